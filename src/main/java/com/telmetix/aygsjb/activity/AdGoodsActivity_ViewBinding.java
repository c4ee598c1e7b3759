/*
 * Connects AdGoodsActivity's seven view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor binds against the activity's decor view, and the
 * two-argument one binds against any given root view.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class AdGoodsActivity_ViewBinding implements Unbinder {
  private AdGoodsActivity target;

  @UiThread
  public AdGoodsActivity_ViewBinding(AdGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdGoodsActivity_ViewBinding(AdGoodsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // source view or the view has another type.
    target.goodChecked = Utils.findRequiredViewAsType(source, R.id.good_checked, "field 'goodChecked'", TextView.class);
    target.goodDiscount = Utils.findRequiredViewAsType(source, R.id.good_discount, "field 'goodDiscount'", EditText.class);
    target.goodNum = Utils.findRequiredViewAsType(source, R.id.good_num, "field 'goodNum'", EditText.class);
    target.maxNum = Utils.findRequiredViewAsType(source, R.id.max_num, "field 'maxNum'", EditText.class);
    target.rlGoodName = Utils.findRequiredViewAsType(source, R.id.rl_good_name, "field 'rlGoodName'", RelativeLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.spDwon = Utils.findRequiredViewAsType(source, R.id.spDwon, "field 'spDwon'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdGoodsActivity target = this.target;
    // A second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodChecked = null;
    target.goodDiscount = null;
    target.goodNum = null;
    target.maxNum = null;
    target.rlGoodName = null;
    target.submit = null;
    target.spDwon = null;
  }
}
