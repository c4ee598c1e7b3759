/*
 * Links the seven views that EvaluateActivity marks with @BindView to its fields, looking each one
 * up by id in the source view. The one-argument constructor uses the activity window's decor view
 * as that source. unbind clears every field and the target, and a second call throws.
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
import com.telmetix.aygsjb.widget.StarBar;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // With no source view given, the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is missing or the view has
    // another type.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", RoundImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.starBarDelivery = Utils.findRequiredViewAsType(source, R.id.starBar_delivery, "field 'starBarDelivery'", StarBar.class);
    target.contentDelivery = Utils.findRequiredViewAsType(source, R.id.content_delivery, "field 'contentDelivery'", TextView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerView_type, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerViewGood = Utils.findRequiredViewAsType(source, R.id.recyclerView_good, "field 'recyclerViewGood'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.username = null;
    target.time = null;
    target.starBarDelivery = null;
    target.contentDelivery = null;
    target.recyclerViewType = null;
    target.recyclerViewGood = null;
  }
}
