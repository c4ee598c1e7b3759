/*
 * Connects CreateGoodsStepFour2's view fields to the views in its layout and forwards taps on the
 * spec_select view to onViewClicked. The constructor looks up each required view by id. unbind
 * clears those fields and the click listener, and it may be called only once.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.MyListView;

public class CreateGoodsStepFour2_ViewBinding implements Unbinder {
  private CreateGoodsStepFour2 target;

  private View specSelectView;

  @UiThread
  public CreateGoodsStepFour2_ViewBinding(CreateGoodsStepFour2 target) {
    // Without a given root, lookups start at the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGoodsStepFour2_ViewBinding(final CreateGoodsStepFour2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spec_select, "field 'specSelect' and method 'onViewClicked'");
    target.specSelect = Utils.castView(view, R.id.spec_select, "field 'specSelect'", TextView.class);
    specSelectView = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a quick double tap does not
    // open the name dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.specChildLv = Utils.findRequiredViewAsType(source, R.id.spec_child_lv, "field 'specChildLv'", MyListView.class);
    target.goodsSpecPriceEt = Utils.findRequiredViewAsType(source, R.id.goods_spec_price_et, "field 'goodsSpecPriceEt'", EditText.class);
    target.goodsSpecKuCun = Utils.findRequiredViewAsType(source, R.id.goods_spec_ku_cun, "field 'goodsSpecKuCun'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGoodsStepFour2 target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specSelect = null;
    target.specChildLv = null;
    target.goodsSpecPriceEt = null;
    target.goodsSpecKuCun = null;

    // The listener is removed so the view no longer refers to this binding or its activity.
    specSelectView.setOnClickListener(null);
    specSelectView = null;
  }
}
