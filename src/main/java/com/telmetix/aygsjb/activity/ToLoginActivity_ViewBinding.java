/*
 * Binds ToLoginActivity's single toLogin text view from a layout and clears it on unbind. The
 * one-argument constructor searches the window's decor view, and a second unbind throws
 * IllegalStateException.
 */
package com.telmetix.aygsjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetix.aygsjb.R;

public class ToLoginActivity_ViewBinding implements Unbinder {
    private ToLoginActivity target;

    @UiThread
    public ToLoginActivity_ViewBinding(ToLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToLoginActivity_ViewBinding(ToLoginActivity target, View source) {
        this.target = target;

        // Throws if toLogin is missing from the layout or is not a TextView.
        target.toLogin = Utils.findRequiredViewAsType(source, R.id.toLogin, "field 'toLogin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toLogin = null;
    }
}
