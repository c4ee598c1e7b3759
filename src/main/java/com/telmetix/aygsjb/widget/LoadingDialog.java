package com.telmetix.aygsjb.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telmetix.aygsjb.R;

/**
 * A small loading box, a spinner over an optional message, shown while a request runs. An empty
 * message shows the spinner alone. A tap outside does not close it; the back key does.
 */
public class LoadingDialog extends Dialog {

    private final String msg;

    public LoadingDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView loadingMsg = findViewById(R.id.loading_msg);
        if (TextUtils.isEmpty(msg)) {
            loadingMsg.setVisibility(View.GONE);
        } else {
            loadingMsg.setText(msg);
        }
    }
}
