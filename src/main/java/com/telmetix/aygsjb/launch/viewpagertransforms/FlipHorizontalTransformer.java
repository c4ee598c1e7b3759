/*
 * Turns ViewPager pages in place like a card. Each page is shifted back by its own offset and
 * rotated 180 degrees per page of position around its centre. A page is shown only within half a
 * page of the centre, where the rotation stays under 90 degrees; for example, position 0.6 gives
 * 108 degrees and the page is hidden.
 */
package com.telmetix.aygsjb.launch.viewpagertransforms;

import android.view.View;

public class FlipHorizontalTransformer extends TransformAdapter {

    @Override
    public void onTransform(View view, float position) {
        final float rotation = 180f * position;

        view.setTranslationX(view.getWidth() * -position);
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);

        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(rotation);



        if(position>(-0.5f)&&position<0.5f) {
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.INVISIBLE);
        }



    }
}
