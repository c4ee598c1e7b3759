/*
 * Connects CreateGoodsActivity to its layout by finding fifteen views by id in the root view and
 * storing them in the activity's fields. Five of them also get click listeners, and all five
 * forward the clicked view to the same onViewClicked method, which has to tell them apart. unbind
 * undoes both steps: it clears the fields and detaches the listeners.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.MyGridView;

public class CreateGoodsActivity_ViewBinding implements Unbinder {
  private CreateGoodsActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View stepOneEditView;
  private View stepTwoEditView;
  private View stepThreeEditView;
  private View stepFourEditView;
  private View createBtnView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  @UiThread
  public CreateGoodsActivity_ViewBinding(CreateGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGoodsActivity_ViewBinding(CreateGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as plain View first and then cast, so a missing id or a view that
    // is not a TextView fails with a message naming the field.
    view = Utils.findRequiredView(source, R.id.step_one_edit, "field 'stepOneEdit' and method 'onViewClicked'");
    target.stepOneEdit = Utils.castView(view, R.id.step_one_edit, "field 'stepOneEdit'", TextView.class);
    stepOneEditView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields are bound as TextView, so the activity's matching fields must accept a
    // TextView.
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", TextView.class);
    target.masterPicGv = Utils.findRequiredViewAsType(source, R.id.master_pic_gv, "field 'masterPicGv'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.step_two_edit, "field 'stepTwoEdit' and method 'onViewClicked'");
    target.stepTwoEdit = Utils.castView(view, R.id.step_two_edit, "field 'stepTwoEdit'", TextView.class);
    stepTwoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", TextView.class);
    target.minorPicGv = Utils.findRequiredViewAsType(source, R.id.minor_pic_gv, "field 'minorPicGv'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.step_three_edit, "field 'stepThreeEdit' and method 'onViewClicked'");
    target.stepThreeEdit = Utils.castView(view, R.id.step_three_edit, "field 'stepThreeEdit'", TextView.class);
    stepThreeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.platformSort = Utils.findRequiredViewAsType(source, R.id.platform_sort, "field 'platformSort'", TextView.class);
    target.distributeMoneyEt = Utils.findRequiredViewAsType(source, R.id.distribute_money_et, "field 'distributeMoneyEt'", TextView.class);
    target.sellerSort = Utils.findRequiredViewAsType(source, R.id.seller_sort, "field 'sellerSort'", TextView.class);
    target.sellerBrand = Utils.findRequiredViewAsType(source, R.id.seller_brand, "field 'sellerBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.step_four_edit, "field 'stepFourEdit' and method 'onViewClicked'");
    target.stepFourEdit = Utils.castView(view, R.id.step_four_edit, "field 'stepFourEdit'", TextView.class);
    stepFourEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kuCunNumEt = Utils.findRequiredViewAsType(source, R.id.ku_cun_num_et, "field 'kuCunNumEt'", TextView.class);
    target.goodsPriceEt = Utils.findRequiredViewAsType(source, R.id.goods_price_et, "field 'goodsPriceEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_btn, "field 'createBtn' and method 'onViewClicked'");
    target.createBtn = Utils.castView(view, R.id.create_btn, "field 'createBtn'", TextView.class);
    createBtnView = view;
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
    CreateGoodsActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepOneEdit = null;
    target.goodsNameEt = null;
    target.masterPicGv = null;
    target.stepTwoEdit = null;
    target.descriptionEt = null;
    target.minorPicGv = null;
    target.stepThreeEdit = null;
    target.platformSort = null;
    target.distributeMoneyEt = null;
    target.sellerSort = null;
    target.sellerBrand = null;
    target.stepFourEdit = null;
    target.kuCunNumEt = null;
    target.goodsPriceEt = null;
    target.createBtn = null;

    // Removing the listeners stops these views from holding click handlers that reference the
    // activity.
    stepOneEditView.setOnClickListener(null);
    stepOneEditView = null;
    stepTwoEditView.setOnClickListener(null);
    stepTwoEditView = null;
    stepThreeEditView.setOnClickListener(null);
    stepThreeEditView = null;
    stepFourEditView.setOnClickListener(null);
    stepFourEditView = null;
    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
