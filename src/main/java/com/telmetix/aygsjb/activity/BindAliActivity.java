/*
 * Binds a payout account to the user: it shows the stored mobile number, requests an SMS code for
 * it, and submits that code with the entered account. Requests go through WearSellerApi with tag 1
 * (SMS code) or tag 2 (bind) and are answered in the shared callBack, which shows the server
 * message and closes the screen after a successful bind. AliGainAwordsActivity opens this screen
 * and re-reads the account in its onResume once it closes.
 */
package com.telmetix.aygsjb.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAliActivity extends BaseActivity {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.et_zhifubao)
    EditText etZhifubao;
    @BindView(R.id.confirm_bind)
    TextView confirmBind;
    private MyCountDownTimer myCountDownTimer;

    /**
     * Session token and mobile number read from storage in initData; the number is both shown and
     * sent with the SMS request.
     */
    private String tokenId;
    private String phoneNumber;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_ali);
    }

    @Override
    protected void initData() {
        setTitle("支付宝绑定");
        tokenId = StorageUtil.getTokenId(this);
        phoneNumber = StorageUtil.getValue(this, "user_mobile");
        phone.setText(phoneNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler to this activity, after super.onCreate
        // has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.get_sms_code, R.id.confirm_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_bind:
                // The inputs are not trimmed, so only a fully empty field is rejected; a field of
                // spaces is sent as it is.
                String input_sms_code = etSmsCode.getText().toString();
                String input_zhifubao = etZhifubao.getText().toString();
                if (input_sms_code.equals("")) {
                    ToastManager.show("验证码不能为空");
                    return;
                }
                if (input_zhifubao.equals("")) {
                    ToastManager.show("支付宝账号不能为空");
                    return;
                }
                // Tag 2 routes the reply to the branch that closes this screen on success.
                WearSellerApi.bindAli(2, tokenId, input_sms_code, input_zhifubao, callBack);
                break;
            case R.id.get_sms_code:
                // Checks the number shown in the phone label, which initData filled from storage.
                if (phone.getText().toString().equals("")) {
                    ToastManager.show("手机号不能为空");
                    return;
                }

                WearSellerApi.getBindAliSmscode(1, tokenId, phoneNumber, callBack);
                // A 60-second countdown in one-second ticks keeps the button unclickable; it
                // starts at once, without waiting for the tag 1 reply.
                myCountDownTimer = new MyCountDownTimer(60000, 1000);
                myCountDownTimer.start();
                // Moves focus to the code field so the user can type the code as soon as it
                // arrives.
                etSmsCode.requestFocus();
                break;
            default:
                break;
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSmsCode.setBackgroundResource(R.drawable.register_login_button_yanzhengma_shape_nophone);
            getSmsCode.setClickable(false);
            // Integer division drops the remainder: 42500 ms left shows "42s".
            getSmsCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getSmsCode.setText("重新获取");
            getSmsCode.setBackgroundResource(R.drawable.button_shape03);
            getSmsCode.setClickable(true);
        }
    }

    /**
     * Each branch parses "result" and "message" from the JSON body; a missing key throws
     * JSONException, which is printed and leaves the screen open.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show(message);
                        } else {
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
                            ToastManager.show(message);
                            // Closing after a successful bind returns to the screen that opened
                            // this one.
                            finish();
                        } else {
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
}
