/*
 * Pages at negative positions slide normally, while pages at positive positions are held in place
 * by cancelling their offset.
 */
package com.telmetix.aygsjb.launch.viewpagertransforms;

import android.view.View;

public class StackTransformer extends TransformAdapter {

    @Override
    public void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
