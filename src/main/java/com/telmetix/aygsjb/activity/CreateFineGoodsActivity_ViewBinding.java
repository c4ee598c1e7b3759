/*
 * Binds CreateFineGoodsActivity's sixteen view fields to views under a root view, and sends clicks
 * on five of them (three step edits, the add-spec row and the create button) to the activity's one
 * onViewClicked. Lookups run in order in the constructor, with each result cast to the type given
 * there. The constructor keeps the clickable views in its own fields so unbind can detach their
 * listeners. unbind releases everything and may run only once.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.MyListView;

public class CreateFineGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value marks the binding as already cleared.
   */
  private CreateFineGoodsActivity target;

  /**
   * These five fields let unbind reach the clickable views after the target's own fields have been
   * set to null.
   */
  private View stepOneEditView;

  private View stepTwoEditView;

  private View stepThreeEditView;

  private View addSpecView;

  private View createBtnView;

  @UiThread
  public CreateFineGoodsActivity_ViewBinding(CreateFineGoodsActivity target) {
    // Searches the activity's whole window content for the ids, so setContentView must already
    // have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFineGoodsActivity_ViewBinding(final CreateFineGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as TextView, so the layout view at goods_name_et must be a TextView or a subclass,
    // or the lookup throws.
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", TextView.class);
    // The picture grids are looked up as MyGridView; a layout that uses any other class at these
    // ids makes the lookup throw.
    target.masterPicGv = Utils.findRequiredViewAsType(source, R.id.master_pic_gv, "field 'masterPicGv'", MyGridView.class);
    // Fetched as a plain View first, so one object can be cast into stepOneEdit and also kept in
    // stepOneEditView for unbind.
    view = Utils.findRequiredView(source, R.id.step_one_edit, "field 'stepOneEdit' and method 'onViewClicked'");
    target.stepOneEdit = Utils.castView(view, R.id.step_one_edit, "field 'stepOneEdit'", TextView.class);
    stepOneEditView = view;
    // The debouncing listener drops further clicks until the current one has been handled, across
    // all five clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all five views, so onViewClicked must separate them by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", TextView.class);
    target.minorPicGv = Utils.findRequiredViewAsType(source, R.id.minor_pic_gv, "field 'minorPicGv'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.step_two_edit, "field 'stepTwoEdit' and method 'onViewClicked'");
    target.stepTwoEdit = Utils.castView(view, R.id.step_two_edit, "field 'stepTwoEdit'", TextView.class);
    stepTwoEditView = view;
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
    target.discountNum = Utils.findRequiredViewAsType(source, R.id.discount_num, "field 'discountNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.step_three_edit, "field 'stepThreeEdit' and method 'onViewClicked'");
    target.stepThreeEdit = Utils.castView(view, R.id.step_three_edit, "field 'stepThreeEdit'", TextView.class);
    stepThreeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.specSelect = Utils.findRequiredViewAsType(source, R.id.spec_select, "field 'specSelect'", TextView.class);
    // The spec list is looked up as MyListView and, like the grids, has no click binding here.
    target.goodsSpecLv = Utils.findRequiredViewAsType(source, R.id.goods_spec_lv, "field 'goodsSpecLv'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.add_spec, "field 'addSpec' and method 'onViewClicked'");
    // addSpec is bound as a LinearLayout, so the whole row is the touch target, not just its text.
    target.addSpec = Utils.castView(view, R.id.add_spec, "field 'addSpec'", LinearLayout.class);
    addSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The create button goes to onViewClicked the same way as the step edits; no separate submit
    // method is bound.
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
    CreateFineGoodsActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen target fields are nulled so the activity holds no references to views after
    // unbind.
    target.goodsNameEt = null;
    target.masterPicGv = null;
    target.stepOneEdit = null;
    target.descriptionEt = null;
    target.minorPicGv = null;
    target.stepTwoEdit = null;
    target.platformSort = null;
    target.distributeMoneyEt = null;
    target.sellerSort = null;
    target.sellerBrand = null;
    target.discountNum = null;
    target.stepThreeEdit = null;
    target.specSelect = null;
    target.goodsSpecLv = null;
    target.addSpec = null;
    target.createBtn = null;

    // Each listener is removed before its saved view is released, so the views keep no callback
    // into the activity.
    stepOneEditView.setOnClickListener(null);
    stepOneEditView = null;
    stepTwoEditView.setOnClickListener(null);
    stepTwoEditView = null;
    stepThreeEditView.setOnClickListener(null);
    stepThreeEditView = null;
    addSpecView.setOnClickListener(null);
    addSpecView = null;
    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
