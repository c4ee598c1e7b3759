package com.telmetix.aygsjb.widget;

import android.content.Context;

/**
 * The progress box of StringDialogCallback: the same loading box as LoadingDialog, under the name
 * that callback uses.
 */
public class CustomProgressDialog extends LoadingDialog {

    public CustomProgressDialog(Context context, String msg) {
        super(context, msg);
    }
}
