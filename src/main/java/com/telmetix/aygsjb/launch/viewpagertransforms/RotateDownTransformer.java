/*
 * Tilts each page around its bottom centre. ROT_MOD of -15 times -1.25 gives 18.75 degrees per
 * page of position, so position 1 rotates 18.75 degrees clockwise and position -1 rotates 18.75
 * degrees the other way.
 */
package com.telmetix.aygsjb.launch.viewpagertransforms;

import android.view.View;

public class RotateDownTransformer extends TransformAdapter {

    private static final float ROT_MOD = -15f;

    @Override
    public void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final float rotation = ROT_MOD * position * -1.25f;

        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(rotation);
    }

}
