/*
 * Connects MessageActivity's annotated fields to views in a layout and sends taps on the three tab
 * layouts to onViewClicked. The constructor looks each view up by id, and a missing view or one of
 * the wrong type throws. unbind nulls every field and removes the three click listeners, and it
 * may run only once.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields have been nulled.
   */
  private View systemMessageLayView;
  private View orderMessageLayView;
  private View noticeMessageLayView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.systemMessage = Utils.findRequiredViewAsType(source, R.id.system_message, "field 'systemMessage'", TextView.class);
    target.systemMessageTag = Utils.findRequiredViewAsType(source, R.id.system_message_tag, "field 'systemMessageTag'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.system_message_lay, "field 'systemMessageLay' and method 'onViewClicked'");
    target.systemMessageLay = Utils.castView(view, R.id.system_message_lay, "field 'systemMessageLay'", FrameLayout.class);
    systemMessageLayView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks, then passes the clicked view
    // on, and its id chooses the tab in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderMessage = Utils.findRequiredViewAsType(source, R.id.order_message, "field 'orderMessage'", TextView.class);
    target.orderMessageTag = Utils.findRequiredViewAsType(source, R.id.order_message_tag, "field 'orderMessageTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_message_lay, "field 'orderMessageLay' and method 'onViewClicked'");
    target.orderMessageLay = Utils.castView(view, R.id.order_message_lay, "field 'orderMessageLay'", FrameLayout.class);
    orderMessageLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noticeMessage = Utils.findRequiredViewAsType(source, R.id.notice_message, "field 'noticeMessage'", TextView.class);
    target.noticeMessageTag = Utils.findRequiredViewAsType(source, R.id.notice_message_tag, "field 'noticeMessageTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_message_lay, "field 'noticeMessageLay' and method 'onViewClicked'");
    target.noticeMessageLay = Utils.castView(view, R.id.notice_message_lay, "field 'noticeMessageLay'", FrameLayout.class);
    noticeMessageLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refresh_lay, "field 'refreshLay'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second call throws here instead of failing on the listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The callback checks refreshLay for null, so responses that arrive after unbind skip the
    // refresh and load-more calls.
    target.recyclerView = null;
    target.systemMessage = null;
    target.systemMessageTag = null;
    target.systemMessageLay = null;
    target.orderMessage = null;
    target.orderMessageTag = null;
    target.orderMessageLay = null;
    target.noticeMessage = null;
    target.noticeMessageTag = null;
    target.noticeMessageLay = null;
    target.refreshLay = null;

    // Removing each listener breaks the view's reference to the activity that the anonymous
    // listener holds.
    systemMessageLayView.setOnClickListener(null);
    systemMessageLayView = null;
    orderMessageLayView.setOnClickListener(null);
    orderMessageLayView = null;
    noticeMessageLayView.setOnClickListener(null);
    noticeMessageLayView = null;
  }
}
