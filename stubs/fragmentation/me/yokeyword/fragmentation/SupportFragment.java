// Stand-in for Fragmentation's SupportFragment (library not served): a support Fragment that hosts
// ISupportFragments in its child FragmentManager (loadMultipleRootFragment, showHideFragment,
// findFragment), and can start another fragment over itself and pop back. start and pop animate
// with the SupportActivity's FragmentAnimator.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    /** The child fragment of this class, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return Transactions.find(getChildFragmentManager(), fragmentClass);
    }

    /** Adds the fragments as children in the container; the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        Transactions.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows this child fragment and hides the other children shown in its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        Transactions.showHide(getChildFragmentManager(), showFragment);
    }

    /** Puts toFragment over this one, in the same container, on the back stack. */
    public void start(ISupportFragment toFragment) {
        Transactions.start(getFragmentManager(), this, toFragment);
    }

    /** Goes back one entry of this fragment's back stack. */
    public void pop() {
        getFragmentManager().popBackStack();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        FragmentAnimator animator = getActivity() instanceof SupportActivity
                ? ((SupportActivity) getActivity()).fragmentAnimator() : null;
        if (animator == null) {
            return null;
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            return enter ? animator.enter() : animator.exit();
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return enter ? animator.popEnter() : animator.popExit();
        }
        return null;
    }
}
