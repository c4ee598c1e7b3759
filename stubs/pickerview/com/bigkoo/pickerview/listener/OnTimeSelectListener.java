// Stand-in for Android-PickerView's listener.OnTimeSelectListener (library not served): gets the
// date chosen in a TimePickerView when its returnData() runs.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
