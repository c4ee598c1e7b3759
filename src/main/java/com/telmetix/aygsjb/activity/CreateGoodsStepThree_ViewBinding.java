/*
 * ButterKnife binder for CreateGoodsStepThree. It finds four views under the given root, stores
 * them on the activity and sends clicks on the platform category, seller category and brand rows
 * to onViewClicked. No discount field is bound, and unbind clears exactly the four fields and
 * three listeners set here.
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

public class CreateGoodsStepThree_ViewBinding implements Unbinder {
  private CreateGoodsStepThree target;

  private View platformSortView;

  private View sellerSortView;

  private View sellerBrandView;

  @UiThread
  public CreateGoodsStepThree_ViewBinding(CreateGoodsStepThree target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGoodsStepThree_ViewBinding(final CreateGoodsStepThree target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.platform_sort, "field 'platformSort' and method 'onViewClicked'");
    target.platformSort = Utils.castView(view, R.id.platform_sort, "field 'platformSort'", TextView.class);
    platformSortView = view;
    // Rapid repeated clicks are suppressed by ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only looked up and stored; no listener is attached.
    target.distributeMoneyEt = Utils.findRequiredViewAsType(source, R.id.distribute_money_et, "field 'distributeMoneyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.seller_sort, "field 'sellerSort' and method 'onViewClicked'");
    target.sellerSort = Utils.castView(view, R.id.seller_sort, "field 'sellerSort'", TextView.class);
    sellerSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_brand, "field 'sellerBrand' and method 'onViewClicked'");
    target.sellerBrand = Utils.castView(view, R.id.seller_brand, "field 'sellerBrand'", TextView.class);
    sellerBrandView = view;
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
    CreateGoodsStepThree target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platformSort = null;
    target.distributeMoneyEt = null;
    target.sellerSort = null;
    target.sellerBrand = null;

    // Clearing the listeners releases their references to the activity.
    platformSortView.setOnClickListener(null);
    platformSortView = null;
    sellerSortView.setOnClickListener(null);
    sellerSortView = null;
    sellerBrandView.setOnClickListener(null);
    sellerBrandView = null;
  }
}
