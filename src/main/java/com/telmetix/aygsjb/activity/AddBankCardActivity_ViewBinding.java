/*
 * Looks up the four views of the bank-card form in a given view tree and stores them in the
 * matching fields of an AddBankCardActivity. The constructors do the binding; unbind() later
 * clears those fields and the held activity, so each instance can be unbound only once.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the activity's
    // layout must already be set when this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    target.account_name = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'account_name'", EditText.class);
    target.card_num = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'card_num'", EditText.class);
    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", EditText.class);
    target.submit_card = Utils.findRequiredViewAsType(source, R.id.submit_card, "field 'submit_card'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // A second unbind() call finds target already null and fails fast here, instead of silently
    // clearing fields of nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The held reference is dropped before the fields are nulled, so the binding no longer keeps
    // the activity alive even if a later step throws.
    this.target = null;

    target.account_name = null;
    target.card_num = null;
    target.card_name = null;
    target.submit_card = null;
  }
}
