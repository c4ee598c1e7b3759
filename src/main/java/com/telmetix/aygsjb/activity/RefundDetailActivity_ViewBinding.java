/*
 * Assigns each view field of RefundDetailActivity by finding its id under a source view and
 * casting the view to the field's type, and unbind clears all of them again. The one-argument
 * constructor uses the activity window's decor view as the source, so lookups succeed only once a
 * content view has been set. A binding serves one bind/unbind cycle: unbind nulls its target
 * reference, so a second call throws.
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
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

/**
 * Its one piece of state is target; a null target marks the bindings as already cleared.
 */
public class RefundDetailActivity_ViewBinding implements Unbinder {
  private RefundDetailActivity target;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Uses the whole window hierarchy as the lookup root, the same root ButterKnife uses when it
    // binds an activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    this.target = target;

    // Each required lookup must find a view with that id, or ButterKnife throws
    // IllegalStateException naming the quoted field; the AsType form also casts the view to the
    // given class.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.refundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.refund_time, "field 'refundTime'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refundTotalMoney = Utils.findRequiredViewAsType(source, R.id.refund_total_money, "field 'refundTotalMoney'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.expressCompany = Utils.findRequiredViewAsType(source, R.id.express_company, "field 'expressCompany'", TextView.class);
    target.expressNumber = Utils.findRequiredViewAsType(source, R.id.express_number, "field 'expressNumber'", TextView.class);
    target.shipFee = Utils.findRequiredViewAsType(source, R.id.ship_fee, "field 'shipFee'", TextView.class);
    target.llExpressNameTag = Utils.findRequiredViewAsType(source, R.id.ll_express_name_tag, "field 'llExpressNameTag'", LinearLayout.class);
    // tag1 is declared as a plain View, so it is fetched without a cast.
    target.tag1 = Utils.findRequiredView(source, R.id.tag1, "field 'tag1'");
    target.llExpressNumberTag = Utils.findRequiredViewAsType(source, R.id.ll_express_number_tag, "field 'llExpressNumberTag'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", ImageView.class);
    target.describeContent = Utils.findRequiredViewAsType(source, R.id.describe_content, "field 'describeContent'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.leaveMessage = Utils.findRequiredViewAsType(source, R.id.leave_message, "field 'leaveMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the null check and the clearing below work on one value.
    RefundDetailActivity target = this.target;
    // A repeated unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields is what makes any later unbind call fail at the
    // check above.
    this.target = null;

    // Nulling every field releases the views, so the activity no longer holds its layout once
    // unbound.
    target.username = null;
    target.phone = null;
    target.orderNum = null;
    target.orderState = null;
    target.refundReason = null;
    target.refundTime = null;
    target.shopName = null;
    target.recyclerView = null;
    target.refundTotalMoney = null;
    target.agree = null;
    target.refuse = null;
    target.rlTag = null;
    target.expressCompany = null;
    target.expressNumber = null;
    target.shipFee = null;
    target.llExpressNameTag = null;
    target.tag1 = null;
    target.llExpressNumberTag = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.describeContent = null;
    target.llImage = null;
    target.leaveMessage = null;
  }
}
