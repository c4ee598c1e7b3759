/*
 * Scales both pages during a swipe: the right page shrinks and the left page grows by half the
 * scroll fraction, so a fraction of 0.5 gives scales of 0.75 and 1.25.
 */
package com.telmetix.aygsjb.launch.viewpagertransforms;

import android.view.View;

/**
 * 描述：ViewPager左右滑动同时缩放
 */

public class ZoomBothTransform extends TransformAdapter {

    @Override
    public void onRightScorlling(View right, float fractionScroll) {
        right.setScaleX(1 - fractionScroll / 2);
        right.setScaleY(1 - fractionScroll / 2);

    }

    @Override
    public void onLeftScorlling(View left, float fractionScroll) {
        left.setScaleX(1 + (fractionScroll / 2));
        left.setScaleY(1 + (fractionScroll / 2));
    }
}
