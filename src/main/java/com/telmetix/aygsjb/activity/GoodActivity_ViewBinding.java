/*
 * Connects a GoodActivity to the views of its layout with ButterKnife. The constructor looks up
 * each view by resource id, casts it to the field's type and stores it in the activity, then wires
 * the edit_good view's clicks to onViewClicked. unbind releases all of this, so the constructor
 * must run first and unbind at most once; a second unbind throws.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.StarBar;

public class GoodActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private GoodActivity target;

  /**
   * Holds the edit_good view so unbind can remove the click listener set on it.
   */
  private View view2131230922;

  @UiThread
  public GoodActivity_ViewBinding(GoodActivity target) {
    // Binding from the window's decor view searches the whole activity layout, so setContentView
    // must already have run when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodActivity_ViewBinding(final GoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is absent from the layout or the view is not of the given class. A
    // layout change that drops or retypes one of these views therefore fails here rather than
    // later.
    target.bannerGood = Utils.findRequiredViewAsType(source, R.id.banner_good, "field 'bannerGood'", BGABanner.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.secKill_day = Utils.findRequiredViewAsType(source, R.id.secKill_day, "field 'secKill_day'", TextView.class);
    target.secKill_hour = Utils.findRequiredViewAsType(source, R.id.secKill_hour, "field 'secKill_hour'", TextView.class);
    target.secKill_min = Utils.findRequiredViewAsType(source, R.id.secKill_min, "field 'secKill_min'", TextView.class);
    target.secKill_sec = Utils.findRequiredViewAsType(source, R.id.secKill_sec, "field 'secKill_sec'", TextView.class);
    target.timerLay = Utils.findRequiredViewAsType(source, R.id.timer_lay, "field 'timerLay'", LinearLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsDescribe = Utils.findRequiredViewAsType(source, R.id.goods_describe, "field 'goodsDescribe'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    // The edit view is looked up and cast in two steps because the raw View is also kept for the
    // listener. The description names the method too, so a missing view is reported for both uses.
    view = Utils.findRequiredView(source, R.id.edit_good, "field 'editGood' and method 'onViewClicked'");
    target.editGood = Utils.castView(view, R.id.edit_good, "field 'editGood'", TextView.class);
    view2131230922 = view;
    // The debouncing listener drops clicks that arrive in quick succession after one is accepted,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.monthSaleNum = Utils.findRequiredViewAsType(source, R.id.month_sale_num, "field 'monthSaleNum'", TextView.class);
    target.rlTag1 = Utils.findRequiredViewAsType(source, R.id.rl_tag1, "field 'rlTag1'", RelativeLayout.class);
    target.sizeImageIv = Utils.findRequiredViewAsType(source, R.id.size_image_iv, "field 'sizeImageIv'", ImageView.class);
    target.tagPingjia = Utils.findRequiredViewAsType(source, R.id.tag_pingjia, "field 'tagPingjia'", TextView.class);
    target.pingjiaNum = Utils.findRequiredViewAsType(source, R.id.pingjia_num, "field 'pingjiaNum'", TextView.class);
    target.evaluateStarBar = Utils.findRequiredViewAsType(source, R.id.evaluate_starBar, "field 'evaluateStarBar'", StarBar.class);
    target.goodEvaluate = Utils.findRequiredViewAsType(source, R.id.good_evaluate, "field 'goodEvaluate'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.oldGoodPrice = Utils.findRequiredViewAsType(source, R.id.old_good_price, "field 'oldGoodPrice'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    // viewTag2 is kept as a plain View, so no cast or type check is made for it.
    target.viewTag2 = Utils.findRequiredView(source, R.id.view_tag2, "field 'viewTag2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the fields means a repeated call hits the check above and
    // throws instead of running again on a released activity.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the view tree is not
    // kept alive through these fields after unbinding.
    target.bannerGood = null;
    target.close = null;
    target.originalPrice = null;
    target.secKill_day = null;
    target.secKill_hour = null;
    target.secKill_min = null;
    target.secKill_sec = null;
    target.timerLay = null;
    target.goodsName = null;
    target.goodsDescribe = null;
    target.goodPrice = null;
    target.editGood = null;
    target.monthSaleNum = null;
    target.rlTag1 = null;
    target.sizeImageIv = null;
    target.tagPingjia = null;
    target.pingjiaNum = null;
    target.evaluateStarBar = null;
    target.goodEvaluate = null;
    target.recyclerview = null;
    target.oldGoodPrice = null;
    target.shopName = null;
    target.tvActivityName = null;
    target.llTag = null;
    target.ivShopLogo = null;
    target.viewTag2 = null;

    // The listener's closure holds the activity, so detaching it keeps the view from holding the
    // activity reachable.
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
  }
}
