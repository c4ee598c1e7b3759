// Stand-in for Fragmentation's anim.DefaultHorizontalAnimator (library not served): a started
// fragment slides in from the right over the current one, which slides left; pop reverses it.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    private static final long DURATION = 300;

    private static Animation slide(float fromX, float toX) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    @Override
    public Animation enter() {
        return slide(1, 0);
    }

    @Override
    public Animation exit() {
        return slide(0, -0.3f);
    }

    @Override
    public Animation popEnter() {
        return slide(-0.3f, 0);
    }

    @Override
    public Animation popExit() {
        return slide(0, 1);
    }
}
