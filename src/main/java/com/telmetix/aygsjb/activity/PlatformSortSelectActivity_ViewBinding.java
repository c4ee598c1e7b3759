/*
 * Connects PlatformSortSelectActivity's fields and header clicks to the views in its layout. The
 * constructor looks up each view under source, failing with an error naming the field if a view is
 * missing or of the wrong type, and assigns it to the target. The three header views also get
 * click listeners that call onViewClicked, and are kept here so unbind can detach them. unbind
 * clears the target's fields and listeners and may run only once.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class PlatformSortSelectActivity_ViewBinding implements Unbinder {
  private PlatformSortSelectActivity target;

  private View firstSortNameView;

  private View secondSortNameView;

  private View thirdSortNameView;

  @UiThread
  public PlatformSortSelectActivity_ViewBinding(PlatformSortSelectActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // inflated the layout in initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformSortSelectActivity_ViewBinding(final PlatformSortSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Each header view is stored both on the target and in a local field, so unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.first_sort_name, "field 'firstSortName' and method 'onViewClicked'");
    target.firstSortName = Utils.castView(view, R.id.first_sort_name, "field 'firstSortName'", TextView.class);
    firstSortNameView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; all three headers go
    // to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_sort_name, "field 'secondSortName' and method 'onViewClicked'");
    target.secondSortName = Utils.castView(view, R.id.second_sort_name, "field 'secondSortName'", TextView.class);
    secondSortNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_sort_name, "field 'thirdSortName' and method 'onViewClicked'");
    target.thirdSortName = Utils.castView(view, R.id.third_sort_name, "field 'thirdSortName'", TextView.class);
    thirdSortNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The indicators and the list take no clicks, so only their fields are set.
    target.firstFlag = Utils.findRequiredViewAsType(source, R.id.first_flag, "field 'firstFlag'", TextView.class);
    target.secondFlag = Utils.findRequiredViewAsType(source, R.id.second_flag, "field 'secondFlag'", TextView.class);
    target.thirdFlag = Utils.findRequiredViewAsType(source, R.id.third_flag, "field 'thirdFlag'", TextView.class);
    target.sortLv = Utils.findRequiredViewAsType(source, R.id.sort_lv, "field 'sortLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformSortSelectActivity target = this.target;
    // A second call throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields gets a NullPointerException.
    target.firstSortName = null;
    target.secondSortName = null;
    target.thirdSortName = null;
    target.firstFlag = null;
    target.secondFlag = null;
    target.thirdFlag = null;
    target.sortLv = null;

    // Listeners are removed so the header views no longer call into the activity.
    firstSortNameView.setOnClickListener(null);
    firstSortNameView = null;
    secondSortNameView.setOnClickListener(null);
    secondSortNameView = null;
    thirdSortNameView.setOnClickListener(null);
    thirdSortNameView = null;
  }
}
