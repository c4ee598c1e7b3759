// Stand-in for Android-PickerView's listener.CustomListener (library not served): gets the
// picker's custom layout (setLayoutRes) once it is inflated, to wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
