package com.telmetix.aygsjb.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the photo viewer. Its pages are zoomable PhotoViews: while a page is pinched the
 * pager can see a pointer index that is already gone, which ViewPager reports by throwing. Such an
 * event is not taken by the pager and stays with the page.
 */
public class ScaleViewPager extends ViewPager {

    public ScaleViewPager(Context context) {
        super(context);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range: the pinch on the page goes on.
            return false;
        }
    }
}
