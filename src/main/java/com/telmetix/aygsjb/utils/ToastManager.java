/*
 * Shows toasts through one static Toast slot: the show overloads cancel whatever toast is held
 * before creating and showing a new short one, so rapid calls replace each other instead of
 * queueing. showError builds a long toast placed near the bottom, with a translucent black
 * background and white single-line text. show(String) takes its context from App.getInstance()
 * instead of a caller-supplied one.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetix.aygsjb.app.App;

public class ToastManager {

    /**
     * Shared by all methods and all callers; holds the last toast created so the next show call
     * can cancel it.
     */
    private static Toast toast = null;

    /*错误*/
    public static  void showError(Context context, String message){
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        // Bottom gravity with a 200-pixel vertical offset lifts the toast above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        View toastView = toast.getView();
        // Looks up the default toast layout's text view by android.R.id.message so it can be
        // restyled.
        TextView tv = toastView.findViewById(android.R.id.message);
        // ARGB value: alpha 0xB0 (176 of 255, about 69% opaque) over black.
        toastView.setBackgroundColor(0xB0000000);
        tv.setSingleLine(true);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        toast.show();
    }

    public static void show(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
    public static void show(Context context, int stringId) {
        if (toast != null) {
            toast.cancel();
        }
        // Same as the String overload but takes a string resource id.
        toast = Toast.makeText(context, stringId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(String text) {
        Context context = App.getInstance();
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancle() {
    }

}
