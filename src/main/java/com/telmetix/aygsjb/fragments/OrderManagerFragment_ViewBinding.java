/*
 * Wires OrderManagerFragment's layout views to its fields and its single click handler, and undoes
 * that wiring on unbind. The constructor finds each view by id in the source view, casts it to the
 * field's type and stores it on the target. Ten of those views also get a debouncing click
 * listener that forwards to target.onViewClicked. Each of the ten is kept in a private view field
 * so unbind can detach its listener later. unbind may run only once after construction: it nulls
 * every bound field on the target, then clears the ten listeners.
 */
package com.telmetix.aygsjb.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class OrderManagerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private OrderManagerFragment target;

  /**
   * This and the view fields below keep the ten clickable views so unbind can still remove their
   * listeners after the target's own fields have been nulled.
   */
  private View viewTupian;

  private View viewOrderManagerBtn;

  private View viewOrderTypeLay1;

  private View viewOrderTypeLay2;

  private View viewOrderTypeLay3;

  private View viewOrderTypeLay4;

  private View viewOrderTypeLay5;

  private View viewOrderTypeLay6;

  private View viewOrderTypeLay7;

  private View viewOrderTypeLay8;

  /**
   * Must run on the UI thread, with source as the root of the fragment's inflated layout; a
   * missing id makes findRequiredView throw with the quoted field name in its message, and a view
   * of the wrong class makes castView throw.
   */
  @UiThread
  public OrderManagerFragment_ViewBinding(final OrderManagerFragment target, View source) {
    this.target = target;

    // Reused for each clickable view across three steps: lookup, cast into the target field, and
    // listener attachment.
    View view;
    view = Utils.findRequiredView(source, R.id.tupian, "field 'tupian' and method 'onViewClicked'");
    target.tupian = Utils.castView(view, R.id.tupian, "field 'tupian'", ImageView.class);
    viewTupian = view;
    // The debouncing listener ignores further clicks until the main loop re-enables it, so a fast
    // double tap reaches onViewClicked once, and every clickable view shares that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_manager_btn, "field 'orderManagerBtn' and method 'onViewClicked'");
    target.orderManagerBtn = Utils.castView(view, R.id.order_manager_btn, "field 'orderManagerBtn'", TextView.class);
    viewOrderManagerBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Count text views have no click handler, so lookup and cast happen in one call and no private
    // view field is kept for them.
    target.orderTypeNum1 = Utils.findRequiredViewAsType(source, R.id.order_type_num1, "field 'orderTypeNum1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay1, "field 'orderTypeLay1' and method 'onViewClicked'");
    target.orderTypeLay1 = Utils.castView(view, R.id.order_type_lay1, "field 'orderTypeLay1'", LinearLayout.class);
    viewOrderTypeLay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTypeNum2 = Utils.findRequiredViewAsType(source, R.id.order_type_num2, "field 'orderTypeNum2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay2, "field 'orderTypeLay2' and method 'onViewClicked'");
    target.orderTypeLay2 = Utils.castView(view, R.id.order_type_lay2, "field 'orderTypeLay2'", LinearLayout.class);
    viewOrderTypeLay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTypeNum3 = Utils.findRequiredViewAsType(source, R.id.order_type_num3, "field 'orderTypeNum3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay3, "field 'orderTypeLay3' and method 'onViewClicked'");
    target.orderTypeLay3 = Utils.castView(view, R.id.order_type_lay3, "field 'orderTypeLay3'", LinearLayout.class);
    viewOrderTypeLay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTypeNum4 = Utils.findRequiredViewAsType(source, R.id.order_type_num4, "field 'orderTypeNum4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay4, "field 'orderTypeLay4' and method 'onViewClicked'");
    target.orderTypeLay4 = Utils.castView(view, R.id.order_type_lay4, "field 'orderTypeLay4'", LinearLayout.class);
    viewOrderTypeLay4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTypeNum5 = Utils.findRequiredViewAsType(source, R.id.order_type_num5, "field 'orderTypeNum5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay5, "field 'orderTypeLay5' and method 'onViewClicked'");
    target.orderTypeLay5 = Utils.castView(view, R.id.order_type_lay5, "field 'orderTypeLay5'", LinearLayout.class);
    viewOrderTypeLay5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTypeNum6 = Utils.findRequiredViewAsType(source, R.id.order_type_num6, "field 'orderTypeNum6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay6, "field 'orderTypeLay6' and method 'onViewClicked'");
    target.orderTypeLay6 = Utils.castView(view, R.id.order_type_lay6, "field 'orderTypeLay6'", LinearLayout.class);
    viewOrderTypeLay6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTypeNum7 = Utils.findRequiredViewAsType(source, R.id.order_type_num7, "field 'orderTypeNum7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay7, "field 'orderTypeLay7' and method 'onViewClicked'");
    target.orderTypeLay7 = Utils.castView(view, R.id.order_type_lay7, "field 'orderTypeLay7'", LinearLayout.class);
    viewOrderTypeLay7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderTypeNum8 = Utils.findRequiredViewAsType(source, R.id.order_type_num8, "field 'orderTypeNum8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_lay8, "field 'orderTypeLay8' and method 'onViewClicked'");
    target.orderTypeLay8 = Utils.castView(view, R.id.order_type_lay8, "field 'orderTypeLay8'", LinearLayout.class);
    viewOrderTypeLay8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ninth row is bound like the others but gets no click listener, so it has no private view
    // field and unbind has no listener of its to clear.
    target.orderTypeNum9 = Utils.findRequiredViewAsType(source, R.id.order_type_num9, "field 'orderTypeNum9'", TextView.class);
    target.orderTypeLay9 = Utils.findRequiredViewAsType(source, R.id.order_type_lay9, "field 'orderTypeLay9'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the fragment's views can still be
    // nulled below.
    OrderManagerFragment target = this.target;
    // A repeated call fails here, before any field is touched, instead of failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds references into its
    // old layout.
    target.tupian = null;
    target.orderManagerBtn = null;
    target.orderTypeNum1 = null;
    target.orderTypeLay1 = null;
    target.orderTypeNum2 = null;
    target.orderTypeLay2 = null;
    target.orderTypeNum3 = null;
    target.orderTypeLay3 = null;
    target.orderTypeNum4 = null;
    target.orderTypeLay4 = null;
    target.orderTypeNum5 = null;
    target.orderTypeLay5 = null;
    target.orderTypeNum6 = null;
    target.orderTypeLay6 = null;
    target.orderTypeNum7 = null;
    target.orderTypeLay7 = null;
    target.orderTypeNum8 = null;
    target.orderTypeLay8 = null;
    target.orderTypeNum9 = null;
    target.orderTypeLay9 = null;

    // Each anonymous listener captures target, so detaching it cuts the path from the view back to
    // the fragment; the view field is then nulled as well.
    viewTupian.setOnClickListener(null);
    viewTupian = null;
    viewOrderManagerBtn.setOnClickListener(null);
    viewOrderManagerBtn = null;
    viewOrderTypeLay1.setOnClickListener(null);
    viewOrderTypeLay1 = null;
    viewOrderTypeLay2.setOnClickListener(null);
    viewOrderTypeLay2 = null;
    viewOrderTypeLay3.setOnClickListener(null);
    viewOrderTypeLay3 = null;
    viewOrderTypeLay4.setOnClickListener(null);
    viewOrderTypeLay4 = null;
    viewOrderTypeLay5.setOnClickListener(null);
    viewOrderTypeLay5 = null;
    viewOrderTypeLay6.setOnClickListener(null);
    viewOrderTypeLay6 = null;
    viewOrderTypeLay7.setOnClickListener(null);
    viewOrderTypeLay7 = null;
    viewOrderTypeLay8.setOnClickListener(null);
    viewOrderTypeLay8 = null;
  }
}
