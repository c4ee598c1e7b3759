// Part of the stand-in for Fragmentation (library not served): the fragment transactions that
// SupportActivity and SupportFragment run on their FragmentManager. Each fragment is added with
// its class name as tag, which is how findFragment finds it again (also after a restore).
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

final class Transactions {

    private Transactions() {
    }

    private static String tag(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    static <T extends ISupportFragment> T find(FragmentManager manager, Class<T> fragmentClass) {
        Fragment found = manager.findFragmentByTag(fragmentClass.getName());
        if (found == null) {
            for (Fragment fragment : manager.getFragments()) {
                if (fragmentClass.isInstance(fragment)) {
                    found = fragment;
                    break;
                }
            }
        }
        return fragmentClass.isInstance(found) ? fragmentClass.cast(found) : null;
    }

    static void loadRoot(FragmentManager manager, int containerId, ISupportFragment root,
                         boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (allowAnim) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        transaction.add(containerId, (Fragment) root, tag(root));
        if (addToBackStack) {
            transaction.addToBackStack(tag(root));
        }
        transaction.commitAllowingStateLoss();
    }

    /** Adds all of them to the container; only the one at showPosition stays visible. */
    static void loadMultipleRoot(FragmentManager manager, int containerId, int showPosition,
                                 ISupportFragment... fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, tag(fragments[i]));
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows this fragment and hides the others shown in its container. */
    static void showHide(FragmentManager manager, ISupportFragment show) {
        Fragment shown = (Fragment) show;
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != shown && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == shown.getId()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(shown).commitAllowingStateLoss();
    }

    /** Puts to over from in from's container, on the back stack, so pop() brings from back. */
    static void start(FragmentManager manager, Fragment from, ISupportFragment to) {
        manager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(from.getId(), (Fragment) to, tag(to))
                .hide(from)
                .addToBackStack(tag(to))
                .commitAllowingStateLoss();
    }
}
