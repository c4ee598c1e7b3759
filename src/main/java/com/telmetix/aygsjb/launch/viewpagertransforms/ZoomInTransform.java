/*
 * Shrinks the right page by the full scroll fraction, so 0.3 gives a scale of 0.7; the left hook
 * is not overridden here.
 */
package com.telmetix.aygsjb.launch.viewpagertransforms;

import android.view.View;

/**
 * 描述：ViewPager 向右滑动缩放大小
 */

public class ZoomInTransform extends TransformAdapter {
    @Override
    public void onRightScorlling(View right, float fractionScroll) {
        right.setScaleX(1 - fractionScroll);
        right.setScaleY(1 - fractionScroll);
    }
}
