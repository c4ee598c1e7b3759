/*
 * Splits ViewPager's single per-page transform callback into one general hook plus two
 * side-specific hooks, all empty by default.
 */
package com.telmetix.aygsjb.launch.viewpagertransforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 翻页动画的基类。每页先调 onTransform；正在滑进滑出的两页再分别调
 * onRightScorlling（右边那页，position 0..1）和 onLeftScorlling（左边那页，position -1..0），
 * fraction 为滑过的比例 0..1。子类只重写需要的方法
 */
public abstract class TransformAdapter implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
        // The centred page (position 0) and pages beyond ±1 get only onTransform; position 0.3
        // also calls onRightScorlling with 0.3.
        if (position > 0 && position <= 1) {
            onRightScorlling(page, position);
        } else if (position < 0 && position >= -1) {
            // Negated so the fraction is positive, e.g. position -0.25 passes 0.25.
            onLeftScorlling(page, -position);
        }
    }

    public void onTransform(View view, float position) {
    }

    public void onRightScorlling(View view, float fraction) {
    }

    public void onLeftScorlling(View view, float fraction) {
    }
}
