/*
 * Shows a title, a message and one labelled confirm button, and reports the tap through a
 * callback. setUiBeforShow writes the constructor's texts into the views, so it depends on
 * onCreateView having found them first. A tap dismisses the dialog and then calls clickConfirm.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.widget.AlignTextView;

/**
 * 单按钮对话框
 *
 */
public class DialogWithOneButton extends BaseDialog<DialogWithOneButton> {

    private Context mContext;
    private TextView dialogTitle, dialogCancel, dialogConfirm;
    /**
     * In double_one_button_dialog the message view must be an AlignTextView, because the result of
     * findViewById is assigned to this type.
     */
    private AlignTextView dialogMsg;
    private String titleString = "温馨提示", msgString = "", confirmString = "";

    /**
     * This form takes no message, so the message view keeps msgString's initial value.
     */
    public DialogWithOneButton(Context context, String title, String confirmTv) {
        super(context);
        this.mContext = context;
        this.titleString = title;
        this.confirmString = confirmTv;
    }

    public DialogWithOneButton(Context context, String title, String msg, String confirmTv) {
        super(context);
        this.mContext = context;
        this.titleString = title;
        this.msgString = msg;
        this.confirmString = confirmTv;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.double_one_button_dialog, null);
        dialogTitle = inflate.findViewById(R.id.dialog_title);
        dialogMsg = inflate.findViewById(R.id.dialog_msg);
        dialogConfirm = inflate.findViewById(R.id.confirm);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        dialogTitle.setText(titleString);
        dialogMsg.setText(msgString);
        dialogConfirm.setText(confirmString);
        // clickCallBack is used without a check, so setCallBack must be called before the user can
        // tap confirm.
        dialogConfirm.setOnClickListener(view -> {
            dismiss();
            clickCallBack.clickConfirm();
        });
    }

    private ButtonOnClickCallBack clickCallBack;

    public void setCallBack(ButtonOnClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public interface ButtonOnClickCallBack {
        void clickConfirm();
    }

}
