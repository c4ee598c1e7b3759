/*
 * Binds the three views of CreateGoodsStepTwo by id under a root view and clears them on unbind;
 * the one-argument constructor uses the activity's window decor view as that root.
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

public class CreateGoodsStepTwo_ViewBinding implements Unbinder {
  private CreateGoodsStepTwo target;

  @UiThread
  public CreateGoodsStepTwo_ViewBinding(CreateGoodsStepTwo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGoodsStepTwo_ViewBinding(CreateGoodsStepTwo target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another view type.
    target.desTextNum = Utils.findRequiredViewAsType(source, R.id.des_text_num, "field 'desTextNum'", TextView.class);
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", EditText.class);
    target.minorPicGv = Utils.findRequiredViewAsType(source, R.id.minor_pic_gv, "field 'minorPicGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGoodsStepTwo target = this.target;
    // unbind may run once; target is nulled right after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desTextNum = null;
    target.descriptionEt = null;
    target.minorPicGv = null;
  }
}
