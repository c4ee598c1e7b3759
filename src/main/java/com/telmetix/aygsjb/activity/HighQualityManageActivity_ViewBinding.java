/*
 * Binds ten views of HighQualityManageActivity into its fields by id. It sends clicks on the add
 * button and on both tab layouts to onViewClicked through debouncing listeners, which drop
 * repeated taps in quick succession. The three clickable views are kept in fields so unbind can
 * detach their listeners after nulling the activity's fields. unbind clears target first and
 * throws if called again.
 */
package com.telmetix.aygsjb.activity;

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

public class HighQualityManageActivity_ViewBinding implements Unbinder {
  private HighQualityManageActivity target;

  private View addFineGoodsView;

  private View onShelvesLayView;

  private View offShelvesLayView;

  @UiThread
  public HighQualityManageActivity_ViewBinding(HighQualityManageActivity target) {
    // The decor view holds these ids only after the activity has set its content view, so this
    // must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighQualityManageActivity_ViewBinding(final HighQualityManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refresh_lay, "field 'refreshLay'", SmartRefreshLayout.class);
    target.goods_lv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goods_lv'", ListView.class);
    target.empty_lay = Utils.findRequiredViewAsType(source, R.id.empty_lay, "field 'empty_lay'", FrameLayout.class);
    // Each clickable view is looked up once and then cast, because it is needed both as a typed
    // field and as a click source. The description names both uses for the error raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.add_fine_goods, "field 'addFineGoods' and method 'onViewClicked'");
    target.addFineGoods = Utils.castView(view, R.id.add_fine_goods, "field 'addFineGoods'", ImageView.class);
    addFineGoodsView = view;
    // Every one of the three listeners calls the same onViewClicked, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onShelvesTv = Utils.findRequiredViewAsType(source, R.id.on_shelves_tv, "field 'onShelvesTv'", TextView.class);
    target.onShelvesTag = Utils.findRequiredViewAsType(source, R.id.on_shelves_tag, "field 'onShelvesTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.on_shelves_lay, "field 'onShelvesLay' and method 'onViewClicked'");
    target.onShelvesLay = Utils.castView(view, R.id.on_shelves_lay, "field 'onShelvesLay'", FrameLayout.class);
    onShelvesLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.offShelvesTv = Utils.findRequiredViewAsType(source, R.id.off_shelves_tv, "field 'offShelvesTv'", TextView.class);
    target.offShelvesTag = Utils.findRequiredViewAsType(source, R.id.off_shelves_tag, "field 'offShelvesTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.off_shelves_lay, "field 'offShelvesLay' and method 'onViewClicked'");
    target.offShelvesLay = Utils.castView(view, R.id.off_shelves_lay, "field 'offShelvesLay'", FrameLayout.class);
    offShelvesLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighQualityManageActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLay = null;
    target.goods_lv = null;
    target.empty_lay = null;
    target.addFineGoods = null;
    target.onShelvesTv = null;
    target.onShelvesTag = null;
    target.onShelvesLay = null;
    target.offShelvesTv = null;
    target.offShelvesTag = null;
    target.offShelvesLay = null;

    // Detaching the listeners stops taps from reaching the activity after unbind, and nulling the
    // fields lets the views be collected.
    addFineGoodsView.setOnClickListener(null);
    addFineGoodsView = null;
    onShelvesLayView.setOnClickListener(null);
    onShelvesLayView = null;
    offShelvesLayView.setOnClickListener(null);
    offShelvesLayView = null;
  }
}
