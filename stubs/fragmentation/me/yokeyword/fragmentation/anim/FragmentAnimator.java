// Stand-in for Fragmentation's anim.FragmentAnimator (library not served): the animations of a
// fragment that start() brings in (enter), of the one it covers (exit), and of both when pop()
// goes back (popEnter, popExit). This base animates nothing.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

public class FragmentAnimator {

    public Animation enter() {
        return null;
    }

    public Animation exit() {
        return null;
    }

    public Animation popEnter() {
        return null;
    }

    public Animation popExit() {
        return null;
    }
}
