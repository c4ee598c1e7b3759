/*
 * Binds CreateSpecGoodsActivity's views to its fields and sends taps on five of them to its
 * onViewClicked handler, then undoes all of it on unbind. The constructor finds each view under a
 * source view, checks it against the declared widget type and assigns it to the activity. It also
 * keeps the five clickable views in fields of its own so that unbind can remove their listeners.
 * unbind must run once, after binding, and leaves every bound activity field null.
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

public class CreateSpecGoodsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind call detects that.
   */
  private CreateSpecGoodsActivity target;

  /**
   * Clickable views held only so unbind can clear their listeners. Each one is assigned in the
   * constructor right after it is found.
   */
  private View view7f08060e;

  private View view7f0803da;

  private View view7f080615;

  private View view7f080151;

  private View view7f080676;

  @UiThread
  public CreateSpecGoodsActivity_ViewBinding(CreateSpecGoodsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSpecGoodsActivity_ViewBinding(final CreateSpecGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", TextView.class);
    target.masterPicGv = Utils.findRequiredViewAsType(source, R.id.master_pic_gv, "field 'masterPicGv'", MyGridView.class);
    // findRequiredView throws when the id is not under source. The quoted text goes into that
    // error and names both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.step_one_edit, "field 'stepOneEdit' and method 'onViewClicked'");
    // castView fails with a similar message if the layout holds something other than a TextView
    // under this id.
    target.stepOneEdit = Utils.castView(view, R.id.step_one_edit, "field 'stepOneEdit'", TextView.class);
    view7f08060e = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a fast
    // double tap reaches onViewClicked once. The handler gets the clicked view and must tell the
    // five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", TextView.class);
    target.minorPicGv = Utils.findRequiredViewAsType(source, R.id.minor_pic_gv, "field 'minorPicGv'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.step_two_edit, "field 'stepTwoEdit' and method 'onViewClicked'");
    target.stepTwoEdit = Utils.castView(view, R.id.step_two_edit, "field 'stepTwoEdit'", TextView.class);
    view7f0803da = view;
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
    view = Utils.findRequiredView(source, R.id.step_three_edit, "field 'stepThreeEdit' and method 'onViewClicked'");
    target.stepThreeEdit = Utils.castView(view, R.id.step_three_edit, "field 'stepThreeEdit'", TextView.class);
    view7f080615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.specSelect = Utils.findRequiredViewAsType(source, R.id.spec_select, "field 'specSelect'", TextView.class);
    target.goodsSpecLv = Utils.findRequiredViewAsType(source, R.id.goods_spec_lv, "field 'goodsSpecLv'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.add_spec, "field 'addSpec' and method 'onViewClicked'");
    // Unlike the other clickable views, this one is cast to LinearLayout, so the layout must hold
    // a LinearLayout under add_spec.
    target.addSpec = Utils.castView(view, R.id.add_spec, "field 'addSpec'", LinearLayout.class);
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_btn, "field 'createBtn' and method 'onViewClicked'");
    target.createBtn = Utils.castView(view, R.id.create_btn, "field 'createBtn'", TextView.class);
    view7f080676 = view;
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
    CreateSpecGoodsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above trips on any later call.
    this.target = null;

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
    target.stepThreeEdit = null;
    target.specSelect = null;
    target.goodsSpecLv = null;
    target.addSpec = null;
    target.createBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture target.
    view7f08060e.setOnClickListener(null);
    view7f08060e = null;
    view7f0803da.setOnClickListener(null);
    view7f0803da = null;
    view7f080615.setOnClickListener(null);
    view7f080615 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
    view7f080676.setOnClickListener(null);
    view7f080676 = null;
  }
}
