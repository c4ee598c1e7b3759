/*
 * Finds the three views that CreateFineGoodsStepOne marks with BindView inside a root view and
 * stores them in its fields. The root is the activity's decor view by default. unbind sets those
 * fields back to null.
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

public class CreateFineGoodsStepOne_ViewBinding implements Unbinder {
  private CreateFineGoodsStepOne target;

  @UiThread
  public CreateFineGoodsStepOne_ViewBinding(CreateFineGoodsStepOne target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFineGoodsStepOne_ViewBinding(CreateFineGoodsStepOne target, View source) {
    this.target = target;

    // Fails with the quoted field name when an id is absent from the layout or the view has the
    // wrong type.
    target.goodsNameNum = Utils.findRequiredViewAsType(source, R.id.goods_name_num, "field 'goodsNameNum'", TextView.class);
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", EditText.class);
    target.masterPicGv = Utils.findRequiredViewAsType(source, R.id.master_pic_gv, "field 'masterPicGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFineGoodsStepOne target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsNameNum = null;
    target.goodsNameEt = null;
    target.masterPicGv = null;
  }
}
