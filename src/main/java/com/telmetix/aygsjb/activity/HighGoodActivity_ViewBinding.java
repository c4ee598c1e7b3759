/*
 * Binds seven views of the HighGoodActivity layout (image, texts and a RecyclerView) into the
 * activity's fields by id, and nulls them again in unbind. The one-argument constructor searches
 * from the window's decor view, and the two-argument form searches from any root view. Each lookup
 * is required, so a missing id or a view of another type fails while binding instead of leaving a
 * null field.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.RoundImageView;

public class HighGoodActivity_ViewBinding implements Unbinder {
  private HighGoodActivity target;

  @UiThread
  public HighGoodActivity_ViewBinding(HighGoodActivity target) {
    // The decor view only holds these ids once the activity has set its content view, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighGoodActivity_ViewBinding(HighGoodActivity target, View source) {
    this.target = target;

    target.clothImg = Utils.findRequiredViewAsType(source, R.id.cloth_img, "field 'clothImg'", RoundImageView.class);
    target.clothGuige = Utils.findRequiredViewAsType(source, R.id.cloth_guige, "field 'clothGuige'", TextView.class);
    target.smallRecyclerView = Utils.findRequiredViewAsType(source, R.id.small_recyclerView, "field 'smallRecyclerView'", RecyclerView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighGoodActivity target = this.target;
    // unbind can run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from using views after unbind, and any later use fails
    // with a NullPointerException.
    target.clothImg = null;
    target.clothGuige = null;
    target.smallRecyclerView = null;
    target.shopName = null;
    target.discount = null;
    target.originalPrice = null;
    target.nowPrice = null;
  }
}
