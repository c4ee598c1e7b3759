/*
 * Binds the order-detail layout's views into the fields of an OrderDetailActivity, sends clicks on
 * the submit view to its onViewClicked, and undoes both in unbind. The two-argument constructor
 * looks up every id under source. The one-argument form uses the activity window's decor view, so
 * the content view must already be set. Each lookup throws if its id is absent or the view is not
 * of the expected class, so the layout must contain every id listed. unbind may run only once per
 * instance; a second call throws.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Keeps its own reference to the submit view because unbind nulls target.submit before it
   * detaches this view's listener.
   */
  private View submitView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the root of the whole window, so ids are found anywhere in the activity's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.connectPhone = Utils.findRequiredViewAsType(source, R.id.connect_phone, "field 'connectPhone'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.packageFee = Utils.findRequiredViewAsType(source, R.id.package_fee, "field 'packageFee'", TextView.class);
    target.discountFee = Utils.findRequiredViewAsType(source, R.id.discount_fee, "field 'discountFee'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    // Fetched as a plain View first because the same object is both cast into the field and given
    // the listener; the description string names the field and the method so a missing-view error
    // message mentions both.
    View view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // The debouncing listener drops a click that arrives before an earlier click has finished
    // being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shipFee = Utils.findRequiredViewAsType(source, R.id.ship_fee, "field 'shipFee'", TextView.class);
    target.etExpressName = Utils.findRequiredViewAsType(source, R.id.et_express_name, "field 'etExpressName'", EditText.class);
    target.etExpressNumber = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'etExpressNumber'", EditText.class);
    target.llExpressName = Utils.findRequiredViewAsType(source, R.id.ll_express_name, "field 'llExpressName'", LinearLayout.class);
    target.llExpressNumber = Utils.findRequiredViewAsType(source, R.id.ll_express_number, "field 'llExpressNumber'", LinearLayout.class);
    target.expressCompany = Utils.findRequiredViewAsType(source, R.id.express_company, "field 'expressCompany'", TextView.class);
    target.expressNumber = Utils.findRequiredViewAsType(source, R.id.express_number, "field 'expressNumber'", TextView.class);
    target.llExpressNameTag = Utils.findRequiredViewAsType(source, R.id.ll_express_name_tag, "field 'llExpressNameTag'", LinearLayout.class);
    // tag1 and tag2 are bound as plain Views with no cast, so any view class with these ids is
    // accepted.
    target.tag1 = Utils.findRequiredView(source, R.id.tag1, "field 'tag1'");
    target.llExpressNumberTag = Utils.findRequiredViewAsType(source, R.id.ll_express_number_tag, "field 'llExpressNumberTag'", LinearLayout.class);
    target.tag2 = Utils.findRequiredView(source, R.id.tag2, "field 'tag2'");
    target.leaveMessage = Utils.findRequiredViewAsType(source, R.id.leave_message, "field 'leaveMessage'", TextView.class);
    target.memberDiscountFee = Utils.findRequiredViewAsType(source, R.id.member_discount_fee, "field 'memberDiscountFee'", TextView.class);
    target.actualTotalMoney = Utils.findRequiredViewAsType(source, R.id.actual_total_money, "field 'actualTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Checked before anything is cleared, so a repeated call fails without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.connectPhone = null;
    target.orderNum = null;
    target.orderState = null;
    target.address = null;
    target.orderTime = null;
    target.shopName = null;
    target.recyclerView = null;
    target.packageFee = null;
    target.discountFee = null;
    target.totalMoney = null;
    target.submit = null;
    target.shipFee = null;
    target.etExpressName = null;
    target.etExpressNumber = null;
    target.llExpressName = null;
    target.llExpressNumber = null;
    target.expressCompany = null;
    target.expressNumber = null;
    target.llExpressNameTag = null;
    target.tag1 = null;
    target.llExpressNumberTag = null;
    target.tag2 = null;
    target.leaveMessage = null;
    target.memberDiscountFee = null;
    target.actualTotalMoney = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the
    // activity is no longer reachable through the view.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
