/*
 * Assigns the kuCunNumEt and goodsPriceEt EditText fields of CreateGoodsStepFour from views found
 * by id in a source view, which defaults to the activity's decor view, and sets both back to null
 * in unbind.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class CreateGoodsStepFour_ViewBinding implements Unbinder {
  private CreateGoodsStepFour target;

  @UiThread
  public CreateGoodsStepFour_ViewBinding(CreateGoodsStepFour target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGoodsStepFour_ViewBinding(CreateGoodsStepFour target, View source) {
    this.target = target;

    target.kuCunNumEt = Utils.findRequiredViewAsType(source, R.id.ku_cun_num_et, "field 'kuCunNumEt'", EditText.class);
    target.goodsPriceEt = Utils.findRequiredViewAsType(source, R.id.goods_price_et, "field 'goodsPriceEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGoodsStepFour target = this.target;
    // unbind works only once: the first call clears target, so any later call throws here instead
    // of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kuCunNumEt = null;
    target.goodsPriceEt = null;
  }
}
