/*
 * Binds the nine coupon-form views into AddCouponActivity's fields and wires both date fields to
 * the activity's onViewClicked handler. unbind() clears those fields, detaches the two click
 * listeners, and can run only once per instance.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class AddCouponActivity_ViewBinding implements Unbinder {
  private AddCouponActivity target;

  /**
   * Kept so unbind() can remove the click listener from the start-date view; view2131231486 does
   * the same for the end-date view.
   */
  private View view2131231487;

  private View view2131231486;

  @UiThread
  public AddCouponActivity_ViewBinding(AddCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCouponActivity_ViewBinding(final AddCouponActivity target, View source) {
    this.target = target;

    View view;
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", EditText.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", EditText.class);
    target.manelijian = Utils.findRequiredViewAsType(source, R.id.manelijian, "field 'manelijian'", EditText.class);
    target.grantTotalNum = Utils.findRequiredViewAsType(source, R.id.grant_total_num, "field 'grantTotalNum'", EditText.class);
    // Both field injection and the click handler need this view, so it is looked up once and then
    // cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.term_of_validity_start, "field 'termOfValidityStart' and method 'onViewClicked'");
    target.termOfValidityStart = Utils.castView(view, R.id.term_of_validity_start, "field 'termOfValidityStart'", TextView.class);
    view2131231487 = view;
    // DebouncingOnClickListener forwards the click to onViewClicked, which switches on the view id
    // to tell start from end.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.term_of_validity_end, "field 'termOfValidityEnd' and method 'onViewClicked'");
    target.termOfValidityEnd = Utils.castView(view, R.id.term_of_validity_end, "field 'termOfValidityEnd'", TextView.class);
    view2131231486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.durationUse = Utils.findRequiredViewAsType(source, R.id.duration_use, "field 'durationUse'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponName = null;
    target.discountPrice = null;
    target.manelijian = null;
    target.grantTotalNum = null;
    target.termOfValidityStart = null;
    target.termOfValidityEnd = null;
    target.instructions = null;
    target.submit = null;
    target.durationUse = null;

    // The listeners hold the activity through the final target captured in the constructor, so
    // they are cleared here along with the stored views.
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131231486.setOnClickListener(null);
    view2131231486 = null;
  }
}
