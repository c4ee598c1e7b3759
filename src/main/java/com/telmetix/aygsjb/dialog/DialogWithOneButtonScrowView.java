/*
 * Shows a title, a message and one confirm button in a dialog whose width and height are both
 * fixed, using the double_one_button_scroll_dialog layout. onCreateView finds the views, and
 * setUiBeforShow then writes the constructor's texts into them. A tap dismisses the dialog and
 * then calls clickConfirm on the callback set through setCallBack.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;

/**
 *  带滑动控件的单按钮对话框
 */
public class DialogWithOneButtonScrowView extends BaseDialog<DialogWithOneButtonScrowView> {

    private Context mContext;
    private TextView dialogTitle, dialogCancel, dialogMsg,
            dialogConfirm;
    private String titleString = "温馨提示", msgString = "", confirmString = "";

    /**
     * This form takes no message, so the message view keeps msgString's initial value.
     */
    public DialogWithOneButtonScrowView(Context context, String title, String confirmTv) {
        super(context);
        this.mContext = context;
        this.titleString = title;
        this.confirmString = confirmTv;
    }

    public DialogWithOneButtonScrowView(Context context, String title, String msg, String confirmTv) {
        super(context);
        this.mContext = context;
        this.titleString = title;
        this.msgString = msg;
        this.confirmString = confirmTv;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        // Besides the 85% width, the height is fixed at half of the screen height.
        heightScale(0.5f);
        View inflate = View.inflate(mContext, R.layout.double_one_button_scroll_dialog, null);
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
        // clickCallBack is called without a check, so setCallBack must run before confirm can be
        // tapped.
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
