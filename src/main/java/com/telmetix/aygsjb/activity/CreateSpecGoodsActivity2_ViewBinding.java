/*
 * Binds CreateSpecGoodsActivity2's views by id, routes clicks on five of them to its onViewClicked
 * method, and undoes both on unbind. The constructor finds each view under the given root (the
 * window decor view in the one-argument form) and stores it in the activity's field. For clickable
 * views it also keeps the raw View, so unbind can detach the listener later. Each listener is a
 * ButterKnife DebouncingOnClickListener, whose doClick passes the tapped view on to onViewClicked,
 * so the activity must tell the five apart by that view.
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

public class CreateSpecGoodsActivity2_ViewBinding implements Unbinder {
  private CreateSpecGoodsActivity2 target;

  /**
   * Raw view references are kept only so unbind can remove the click listeners; the activity
   * fields hold the typed casts.
   */
  private View goodsPlantSortTvView;

  private View goodsBrandTvView;

  private View addSpecTvView;

  private View rulePicIvView;

  private View addGoodLabelView;

  @UiThread
  public CreateSpecGoodsActivity2_ViewBinding(CreateSpecGoodsActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSpecGoodsActivity2_ViewBinding(final CreateSpecGoodsActivity2 target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found once with findRequiredView, then cast for the
    // field and given the listener, so both share one lookup.
    View view;
    target.recyclerViewMaster = Utils.findRequiredViewAsType(source, R.id.recyclerView_master, "field 'recyclerViewMaster'", RecyclerView.class);
    target.goodsNameEt = Utils.findRequiredViewAsType(source, R.id.goods_name_et, "field 'goodsNameEt'", EditText.class);
    // The description names both the field and the method, so an error for a missing id mentions
    // both.
    view = Utils.findRequiredView(source, R.id.goods_plant_sort_tv, "field 'goodsPlantSortTv' and method 'onViewClicked'");
    target.goodsPlantSortTv = Utils.castView(view, R.id.goods_plant_sort_tv, "field 'goodsPlantSortTv'", TextView.class);
    goodsPlantSortTvView = view;
    // All five listeners call the same onViewClicked, which receives the tapped view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.priceOrig = Utils.findRequiredViewAsType(source, R.id.price_orig, "field 'priceOrig'", EditText.class);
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
    // Views without click handling get a single typed lookup and keep no raw reference.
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
    CreateSpecGoodsActivity2 target = this.target;
    // Guards against a second unbind: target is nulled on the next line, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.recyclerViewMaster = null;
    target.goodsNameEt = null;
    target.goodsPlantSortTv = null;
    target.goodsNoEt = null;
    target.goodsBrandTv = null;
    target.priceOrig = null;
    target.addSpecTv = null;
    target.descriptionEt = null;
    target.rulePicIv = null;
    target.minorPicLv = null;
    target.createBtn = null;
    target.labelContentTv = null;
    target.addGoodLabel = null;

    // Each listener holds target, so listeners are detached before the stored views are released;
    // otherwise a view would keep the activity reachable.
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
