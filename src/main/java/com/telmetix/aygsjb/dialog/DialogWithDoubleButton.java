/*
 * Shows a title, a message and two labelled buttons, and reports which button was tapped. The
 * constructor's texts are written into the views in setUiBeforShow, after onCreateView has found
 * those views. Either tap dismisses the dialog before calling the matching method of the callback
 * given to setCallBack.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;

/**
 *带左右按钮的对话框
 */
public class DialogWithDoubleButton extends BaseDialog<DialogWithDoubleButton> {

    private Context mContext;
    private TextView dialogTitle, dialogCancel, dialogMsg,
            dialogConfirm;
    private String titleString = "温馨提示", msgString = "", cancelString = "", confirmString = "";

    /**
     * This form takes no message, so the message view keeps msgString's initial value.
     */
    public DialogWithDoubleButton(Context context, String title, String cancelTv, String confirmTv) {
        super(context);
        this.mContext = context;
        this.titleString = title;
        this.cancelString = cancelTv;
        this.confirmString = confirmTv;
    }

    public DialogWithDoubleButton(Context context, String title, String msg, String cancelTv, String confirmTv) {
        super(context);
        this.mContext = context;
        this.titleString = title;
        this.msgString = msg;
        this.cancelString = cancelTv;
        this.confirmString = confirmTv;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.double_button_dialog, null);
        dialogTitle = inflate.findViewById(R.id.dialog_title);
        dialogMsg = inflate.findViewById(R.id.dialog_msg);
        dialogConfirm = inflate.findViewById(R.id.confirm);
        dialogCancel = inflate.findViewById(R.id.cancel);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        dialogTitle.setText(titleString);
        dialogMsg.setText(msgString);
        dialogCancel.setText(cancelString);
        dialogConfirm.setText(confirmString);
        // Both handlers call clickCallBack without a check, so setCallBack must be called before
        // the user can tap either button.
        dialogCancel.setOnClickListener(view -> {
            dismiss();
            clickCallBack.clickCancel();
        });
        dialogConfirm.setOnClickListener(view -> {
            dismiss();
            clickCallBack.clickConfirm();
        });
    }

    private ButtonOnClickCallBack clickCallBack;

    /**
     * One receiver serves both buttons, and a later call replaces the earlier one.
     */
    public void setCallBack(ButtonOnClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    /**
     * clickCancel runs for the cancel button and clickConfirm for the confirm button, each only
     * after the dialog is dismissed.
     */
    public interface ButtonOnClickCallBack {
        void clickCancel();
        void clickConfirm();
    }

}
