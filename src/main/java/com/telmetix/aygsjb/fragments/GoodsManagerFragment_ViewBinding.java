/*
 * Binds views from a layout to a GoodsManagerFragment's fields and sends taps on four of them to
 * the fragment's onClick, then undoes all of it in unbind. The constructor looks up each view by
 * id and casts it to the field's type. Each clickable view is also kept in a private field, so
 * unbind can detach its listener after the fragment's fields are cleared. unbind may run once per
 * binding; a second call throws because target is already null.
 */
package com.telmetix.aygsjb.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsManagerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private GoodsManagerFragment target;

  /**
   * This and the next three fields hold the views that received a click listener, so unbind can
   * still reach them after nulling the fragment's fields.
   */
  private View keywordsEtView;

  private View myMsgView;

  private View onShelvesLayView;

  private View offShelvesLayView;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong class throws, and the description
   * string (field and method name) goes into that error message.
   */
  @UiThread
  public GoodsManagerFragment_ViewBinding(final GoodsManagerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.keywords_et, "field 'keywords_et' and method 'onClick'");
    target.keywords_et = Utils.castView(view, R.id.keywords_et, "field 'keywords_et'", TextView.class);
    keywordsEtView = view;
    // The debouncing listener drops repeated taps that arrive too close together and passes the
    // tapped view to target.onClick, so one handler can tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_msg, "field 'my_msg' and method 'onClick'");
    target.my_msg = Utils.castView(view, R.id.my_msg, "field 'my_msg'", ImageView.class);
    myMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, since
    // unbind only has to null the fragment's field.
    target.refresh_lay = Utils.findRequiredViewAsType(source, R.id.refresh_lay, "field 'refresh_lay'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.on_shelves_lay, "field 'on_shelves_lay' and method 'onClick'");
    target.on_shelves_lay = Utils.castView(view, R.id.on_shelves_lay, "field 'on_shelves_lay'", FrameLayout.class);
    onShelvesLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.on_shelves_tv = Utils.findRequiredViewAsType(source, R.id.on_shelves_tv, "field 'on_shelves_tv'", TextView.class);
    target.on_shelves_tag = Utils.findRequiredViewAsType(source, R.id.on_shelves_tag, "field 'on_shelves_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.off_shelves_lay, "field 'off_shelves_lay' and method 'onClick'");
    target.off_shelves_lay = Utils.castView(view, R.id.off_shelves_lay, "field 'off_shelves_lay'", FrameLayout.class);
    offShelvesLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.off_shelves_tv = Utils.findRequiredViewAsType(source, R.id.off_shelves_tv, "field 'off_shelves_tv'", TextView.class);
    target.off_shelves_tag = Utils.findRequiredViewAsType(source, R.id.off_shelves_tag, "field 'off_shelves_tag'", TextView.class);
    target.goods_lv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goods_lv'", ListView.class);
    target.empty_lay = Utils.findRequiredViewAsType(source, R.id.empty_lay, "field 'empty_lay'", FrameLayout.class);
    target.unreadNum = Utils.findRequiredViewAsType(source, R.id.unread_num, "field 'unreadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated unbind
    // reaches the null check and throws rather than clearing twice.
    GoodsManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywords_et = null;
    target.my_msg = null;
    target.refresh_lay = null;
    target.on_shelves_lay = null;
    target.on_shelves_tv = null;
    target.on_shelves_tag = null;
    target.off_shelves_lay = null;
    target.off_shelves_tv = null;
    target.off_shelves_tag = null;
    target.goods_lv = null;
    target.empty_lay = null;
    target.unreadNum = null;

    // Listeners are removed through the kept views because the fragment's own fields were nulled
    // just above.
    keywordsEtView.setOnClickListener(null);
    keywordsEtView = null;
    myMsgView.setOnClickListener(null);
    myMsgView = null;
    onShelvesLayView.setOnClickListener(null);
    onShelvesLayView = null;
    offShelvesLayView.setOnClickListener(null);
    offShelvesLayView = null;
  }
}
