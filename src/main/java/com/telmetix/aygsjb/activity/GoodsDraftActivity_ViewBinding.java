/*
 * Connects a GoodsDraftActivity to its layout with ButterKnife. The constructor stores the list,
 * the placeholder and both tabs' views in the activity, and sends clicks on either tab container
 * to onViewClicked, which tells them apart by view id. unbind clears the fields and both
 * listeners, and may run only once.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class GoodsDraftActivity_ViewBinding implements Unbinder {
  private GoodsDraftActivity target;

  /**
   * The normal tab container, kept so unbind can detach its listener.
   */
  private View view2131231203;

  /**
   * The fine tab container, kept for the same reason.
   */
  private View view2131231041;

  @UiThread
  public GoodsDraftActivity_ViewBinding(GoodsDraftActivity target) {
    // The decor view covers the whole activity layout, so setContentView must have run before
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDraftActivity_ViewBinding(final GoodsDraftActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException naming the field, so
    // the layout must keep all eight views.
    target.wait_list = Utils.findRequiredViewAsType(source, R.id.wait_list, "field 'wait_list'", ListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", FrameLayout.class);
    target.normalGoodsTv = Utils.findRequiredViewAsType(source, R.id.normal_goods_tv, "field 'normalGoodsTv'", TextView.class);
    target.normalGoodsTag = Utils.findRequiredViewAsType(source, R.id.normal_goods_tag, "field 'normalGoodsTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.normal_goods_lay, "field 'normalGoodsLay' and method 'onViewClicked'");
    target.normalGoodsLay = Utils.castView(view, R.id.normal_goods_lay, "field 'normalGoodsLay'", FrameLayout.class);
    view2131231203 = view;
    // Both tabs share one handler. The debouncing listener drops rapid repeat taps that would
    // otherwise reach onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.highlyGoodsTv = Utils.findRequiredViewAsType(source, R.id.highly_goods_tv, "field 'highlyGoodsTv'", TextView.class);
    target.highlyGoodsTag = Utils.findRequiredViewAsType(source, R.id.highly_goods_tag, "field 'highlyGoodsTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.highly_goods_lay, "field 'highlyGoodsLay' and method 'onViewClicked'");
    target.highlyGoodsLay = Utils.castView(view, R.id.highly_goods_lay, "field 'highlyGoodsLay'", FrameLayout.class);
    view2131231041 = view;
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
    GoodsDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.wait_list = null;
    target.emptyLayout = null;
    target.normalGoodsTv = null;
    target.normalGoodsTag = null;
    target.normalGoodsLay = null;
    target.highlyGoodsTv = null;
    target.highlyGoodsTag = null;
    target.highlyGoodsLay = null;

    // The listeners' closures hold the activity, so detaching them lets it be released even if the
    // views outlive it.
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
  }
}
