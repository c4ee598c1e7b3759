/*
 * Looks up the goodsNameNum TextView, the goodsNameEt EditText and the masterPicGv grid of
 * CreateGoodsStepOne by id in a source view, the activity's decor view by default, and assigns
 * them to its fields; unbind sets them back to null. Each lookup throws when the id is missing or
 * the view has another type, and unbind works once, since it clears the stored target and throws
 * on a second call.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.MyGridView;

public class CreateGoodsStepOne_ViewBinding implements Unbinder {
  private CreateGoodsStepOne target;

  @UiThread
  public CreateGoodsStepOne_ViewBinding(CreateGoodsStepOne target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGoodsStepOne_ViewBinding(CreateGoodsStepOne target, View source) {
    this.target = target;

    target.goodsNameNum = Utils.findRequiredViewAsType(source, R.id.goods_name_num, "field 'goodsNameNum'", TextView.class);
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", EditText.class);
    target.masterPicGv = Utils.findRequiredViewAsType(source, R.id.master_pic_gv, "field 'masterPicGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGoodsStepOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsNameNum = null;
    target.goodsNameEt = null;
    target.masterPicGv = null;
  }
}
