/*
 * Connects MoreCommentActivity's four view fields to views looked up by id, wires the close icon
 * to onClickView, and later clears them all. The one-argument constructor binds against the
 * activity's decor view.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreCommentActivity_ViewBinding implements Unbinder {
  private MoreCommentActivity target;

  private View closeDialogView;

  @UiThread
  public MoreCommentActivity_ViewBinding(MoreCommentActivity target) {
    // Delegates to the main constructor, using the window's decor view as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCommentActivity_ViewBinding(final MoreCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its view is missing from the source tree, so binding fails
    // immediately instead of leaving a null field.
    target.comments_num = Utils.findRequiredViewAsType(source, R.id.comments_num, "field 'comments_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_dialog, "field 'close_dialog' and method 'onClickView'");
    target.close_dialog = Utils.castView(view, R.id.close_dialog, "field 'close_dialog'", ImageView.class);
    closeDialogView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lay, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.comment_lv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'comment_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCommentActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's null checks on refreshLayout see that the views are
    // gone.
    target.comments_num = null;
    target.close_dialog = null;
    target.refreshLayout = null;
    target.comment_lv = null;

    // Detaches the click handler so the close icon stops calling into the activity.
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
