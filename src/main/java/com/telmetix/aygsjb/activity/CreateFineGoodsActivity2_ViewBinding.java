/*
 * Binds CreateFineGoodsActivity2's view fields to views found under a root view, and sends clicks
 * on five of them to the activity's one onViewClicked, which must tell them apart by view id. The
 * constructor does every lookup in turn and casts each result to its field type. It also keeps its
 * own reference to each clickable view so unbind can detach the listeners. unbind nulls the
 * activity's fields, removes the listeners, and may run only once per binding.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class CreateFineGoodsActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the binding has already been released.
   */
  private CreateFineGoodsActivity2 target;

  /**
   * The clickable views are stored separately because unbind nulls the target's fields first but
   * still needs each view to remove its listener.
   */
  private View goodsPlantSortTvView;

  private View goodsBrandTvView;

  private View addSpecTvView;

  private View rulePicIvView;

  private View addGoodLabelView;

  @UiThread
  public CreateFineGoodsActivity2_ViewBinding(CreateFineGoodsActivity2 target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFineGoodsActivity2_ViewBinding(final CreateFineGoodsActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error message.
    target.recyclerViewMaster = Utils.findRequiredViewAsType(source, R.id.recyclerView_master, "field 'recyclerViewMaster'", RecyclerView.class);
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", EditText.class);
    // Clickable views are first fetched as plain View, so the same object can be cast into the
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.goods_plant_sort_tv, "field 'goodsPlantSortTv' and method 'onViewClicked'");
    target.goodsPlantSortTv = Utils.castView(view, R.id.goods_plant_sort_tv, "field 'goodsPlantSortTv'", TextView.class);
    goodsPlantSortTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; since all five views share this handler, the activity must
        // branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    target.goodsNoEt = Utils.findRequiredViewAsType(source, R.id.goods_no_et, "field 'goodsNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_brand_tv, "field 'goodsBrandTv' and method 'onViewClicked'");
    target.goodsBrandTv = Utils.castView(view, R.id.goods_brand_tv, "field 'goodsBrandTv'", TextView.class);
    goodsBrandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDiscountEt = Utils.findRequiredViewAsType(source, R.id.goods_discount_et, "field 'goodsDiscountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_spec_tv, "field 'addSpecTv' and method 'onViewClicked'");
    target.addSpecTv = Utils.castView(view, R.id.add_spec_tv, "field 'addSpecTv'", TextView.class);
    addSpecTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rule_pic_iv, "field 'rulePicIv' and method 'onViewClicked'");
    target.rulePicIv = Utils.castView(view, R.id.rule_pic_iv, "field 'rulePicIv'", ImageView.class);
    rulePicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // minorPicLv is a plain field with no click handler, so it is only bound and later nulled.
    target.minorPicLv = Utils.findRequiredViewAsType(source, R.id.minor_pic_lv, "field 'minorPicLv'", RecyclerView.class);
    target.createBtn = Utils.findRequiredViewAsType(source, R.id.create_btn, "field 'createBtn'", TextView.class);
    target.labelContentTv = Utils.findRequiredViewAsType(source, R.id.label_content_tv, "field 'labelContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_good_label, "field 'addGoodLabel' and method 'onViewClicked'");
    target.addGoodLabel = Utils.castView(view, R.id.add_good_label, "field 'addGoodLabel'", TextView.class);
    addGoodLabelView = view;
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
    CreateFineGoodsActivity2 target = this.target;
    // A second call to unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before any fields are cleared, so a repeated call hits the
    // check above.
    this.target = null;

    target.recyclerViewMaster = null;
    target.goodsNameEt = null;
    target.goodsPlantSortTv = null;
    target.goodsNoEt = null;
    target.goodsBrandTv = null;
    target.goodsDiscountEt = null;
    target.addSpecTv = null;
    target.descriptionEt = null;
    target.rulePicIv = null;
    target.minorPicLv = null;
    target.createBtn = null;
    target.labelContentTv = null;
    target.addGoodLabel = null;

    // Each listener is removed before the saved view is released, so the view no longer holds a
    // callback into the activity.
    goodsPlantSortTvView.setOnClickListener(null);
    goodsPlantSortTvView = null;
    goodsBrandTvView.setOnClickListener(null);
    goodsBrandTvView = null;
    addSpecTvView.setOnClickListener(null);
    addSpecTvView = null;
    rulePicIvView.setOnClickListener(null);
    rulePicIvView = null;
    addGoodLabelView.setOnClickListener(null);
    addGoodLabelView = null;
  }
}
