/*
 * Adds a progress dialog to an OkGo string callback, and subclasses supply the response handling.
 * The dialog is built in the constructor, shown in onStart unless the activity is finishing, and
 * dismissed in onFinish or onError only while the activity is still alive.
 */
package com.telmetix.aygsjb.base;

import android.app.Activity;

import com.telmetix.aygsjb.widget.CustomProgressDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends StringCallback {

    private CustomProgressDialog dialog;
    private Activity activity;

    public StringDialogCallback(Activity activity, String content) {
        dialog = new CustomProgressDialog(activity, content);
        dialog.setCanceledOnTouchOutside(false);
        this.activity = activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // 如果网络请求前,activity已经退出,则不显示progress
        if (!activity.isFinishing()) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
        // This check runs after the show branch, so if the activity is already finishing when the
        // request starts, the dialog is dismissed at once.
        if (activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        // 如果网络请求结束,activity已经退出,则不影藏progress
        if (!activity.isFinishing()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<String> response) {
        // The parent's error handling runs before the dialog is closed.
        super.onError(response);
        // 如果网络请求出错,activity已经退出,则不影藏progress
        if (!activity.isFinishing()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }
}
