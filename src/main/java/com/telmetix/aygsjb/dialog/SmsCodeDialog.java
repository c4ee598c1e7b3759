/*
 * Shows a verification-code dialog that tells the user which phone (by its last four digits)
 * received a code, with a code field, confirm and cancel buttons, and a resend label driven by a
 * 60-second countdown. Building the view starts the countdown. Each tick keeps resend unclickable
 * and shows the seconds left, and finishing makes it clickable again and attaches the text
 * watcher. A network callback reads JSON replies: request 1 refreshes the caller through the
 * listener and closes the dialog, and request 2 starts a fresh countdown. Dismissing always
 * cancels the running timer.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeDialog extends BaseDialog<SmsCodeDialog> {
    /**
     * Holds whichever countdown is currently running, so that dismiss can cancel it even after it
     * has been replaced.
     */
    private MyCountDownTimer myCountDownTimer;
    private PriorityListener listener;
    private String token;
    /**
     * Filled with the typed code only when confirm is clicked.
     */
    private String inputContent;
    private EditText et_content;
    private TextView reSend;
    private Context context;
    private String phone;
    private  TextView original_phone,confirm,cancel;

    /**
     * The phone must have at least four characters, because onCreateView takes its last four and
     * substring would throw otherwise.
     */
    public SmsCodeDialog(Context context, String phone, String token,PriorityListener listener) {
        super(context);
        this.context = context;
        this.token = token;
        this.listener=listener;
        this.phone=phone;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.smscode_dialog, null);
        original_phone = inflate.findViewById(R.id.original_phone);
        confirm = inflate.findViewById(R.id.confirm);
        cancel = inflate.findViewById(R.id.cancel);
        et_content=inflate.findViewById(R.id.et_content);
        reSend=inflate.findViewById(R.id.reSend);
        // For the phone 13812345678, the substring from length-4 to length gives 5678.
        original_phone.setText("已向您尾号 "+phone.substring(phone.length()-4,phone.length())+" 的手机发送验证码");
        // This is 60000 ms in total with a tick every 1000 ms, so the label counts down from about
        // 60.
        myCountDownTimer=new MyCountDownTimer(60000,1000);
        myCountDownTimer.start();
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputContent = et_content.getText().toString();

            }
        });
    }
    /**
     * Attached only after a countdown finishes and removed again on every tick, so it reacts to
     * typing only while no countdown runs.
     */
    TextWatcher mTextWatcher =new TextWatcher() {
        private CharSequence temp;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp=s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // temp is set in onTextChanged, which runs before afterTextChanged for the same edit,
            // so it is not null here.
            if (temp.length()==11) {
                reSend.setEnabled(true);
                reSend.setClickable(true);
            }else{
                reSend.setBackgroundResource(R.drawable.register_login_button_yanzhengma_shape_nophone);
                reSend.setClickable(false);
            }


        }
    };

    @Override
    public void dismiss() {
        // The null check covers dismissing before onCreateView has run, and cancelling stops later
        // ticks from touching the views after the dialog closes.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.dismiss();
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Removing the watcher on each tick keeps its length check from changing the resend
            // state mid-countdown.
            et_content.removeTextChangedListener(mTextWatcher);
            reSend.setClickable(false);
            // The remaining milliseconds are truncated to whole seconds, so 59400 gives 59 and the
            // label ends in 59s.
            reSend.setText("重发"+l/1000+"s");
        }

        @Override
        public void onFinish() {
            reSend.setText("重发");
            et_content.addTextChangedListener(mTextWatcher);
            reSend.setClickable(true);
            reSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    /**
     * The what value picks the request: 1 for confirming the change and 2 for resending the code.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                //确认修改优先级
                case 1:
                    try {
                        // If the body is not JSON or lacks result or message, a JSONException is
                        // caught and printed, and nothing is shown.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Any result other than success or failed is ignored.
                        if (result1.equals("success")) {
                            listener.refreshPriorityUI();
                            ToastManager.show(message);
                            dismiss();
                        }else if (result1.equals("failed")){
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("验证码已发送");
                            // Assigning the new timer to the field lets dismiss cancel this
                            // countdown too.
                            myCountDownTimer=new MyCountDownTimer(60000,1000);
                            myCountDownTimer.start();
                        }else if (result1.equals("failed")){
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Implemented by the caller, which refreshes its own screen after a confirmed change succeeds.
     */
    public interface PriorityListener{
        public void refreshPriorityUI();
    }
}
