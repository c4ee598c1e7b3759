/*
 * Resets the account password with an SMS verification code. When the activity is launched with
 * type "login" the phone field is editable. With type "common" it is filled from the stored mobile
 * number and locked. The get-code button checks the phone number, sends request 1 and starts a
 * 60-second countdown that disables the button. When the countdown ends, the phone watcher is
 * reattached so the button is enabled only for an 11-character number. The confirm button checks
 * all fields, MD5-hashes both passwords and sends request 2, and the activity closes if the server
 * reports success.
 */
package com.telmetix.aygsjb.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.CheckUtil;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    private String user_mobile;
    private String jump;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.iv_sms_code)
    ImageView ivSmsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.et_re_password)
    EditText etRePassword;
    @BindView(R.id.iv_re_password)
    ImageView ivRePassword;
    @BindView(R.id.sure)
    TextView sure;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initData() {
        setTitle("忘记密码");

        // Read from storage and shown only in the locked "common" mode.
        user_mobile = StorageUtil.getValue(this, "user_mobile");

        String type = getIntent().getStringExtra("type");
        jump = getIntent().getStringExtra("jump");

        if ("login".equals(type)) {
            etPhone.setEnabled(true);
        } else if ("common".equals(type)) {
            etPhone.setText(user_mobile);
            etPhone.setEnabled(false);

        }
    }

    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from touching the views after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Ticks once per second and shows the whole seconds left, so 59999 ms displays as "59s"
     * because of integer division.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The phone watcher is removed while counting down so typing cannot re-enable the
            // button. In the code here it is attached again only in onFinish.
            etPhone.removeTextChangedListener(mTextWatcher);
            getSmsCode.setBackgroundResource(R.drawable.register_login_button_yanzhengma_shape_nophone);
            getSmsCode.setClickable(false);
            getSmsCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getSmsCode.setText("重新获取");
            etPhone.addTextChangedListener(mTextWatcher);
            getSmsCode.setBackgroundResource(R.drawable.button_shape03);
            getSmsCode.setClickable(true);
        }
    }

    @OnClick({R.id.get_sms_code, R.id.sure})
    public void onViewClicked(View view) {
        String mPhone = etPhone.getText().toString().trim();

        switch (view.getId()) {
            case R.id.get_sms_code:

                // Both checks return early with a toast, so no request is sent and the countdown
                // does not start.
                if (mPhone.isEmpty()) {
                    ToastManager.show("请输入手机号");
                    return;
                }

                if (!CheckUtil.isMobile(mPhone)) {
                    ToastManager.show("您输入的手机号格式不正确");
                    return;
                }

                WearSellerApi.forgetSendSmsCode(1, mPhone, callBack);
                // The countdown starts as soon as the request is sent, before any reply, and stays
                // running even if sending the code fails.
                myCountDownTimer = new MyCountDownTimer(60000, 1000);
                myCountDownTimer.start();
                etSmsCode.requestFocus();

                break;
            case R.id.sure:

                String mPassword = etPassword.getText().toString().trim();
                String mRePassword = etRePassword.getText().toString().trim();
                String mSmsCode = etSmsCode.getText().toString().trim();

                if (mPhone.isEmpty()) {
                    ToastManager.show("请输入手机号");
                    return;
                }

                if (mSmsCode.isEmpty()) {
                    ToastManager.show("请输入验证码");
                    return;
                }

                if (mPassword.isEmpty()) {
                    ToastManager.show("请输入密码");
                    return;
                }

                if (mRePassword.isEmpty()) {
                    ToastManager.show("请输入确认密码");
                    return;
                }

                // Each password is checked separately against CheckUtil.isPassword. Both values
                // are then sent, as newPassword and surePassword.
                if (!CheckUtil.isPassword(mPassword)) {
                    ToastManager.show("请输入新密码(8~16位数字或字母）");
                    return;
                }

                if (!CheckUtil.isPassword(mRePassword)) {
                    ToastManager.show("请输入新密码(8~16位数字或字母）");
                    return;
                }

                // The request carries MD5 digests of the passwords produced by Md5Util rather than
                // the typed text.
                String md5_32_password = Md5Util.getInstance().md5_32(mPassword);
                String md5_32_re_password = Md5Util.getInstance().md5_32(mRePassword);

                Map<String, Object> param = new HashMap<>();
                param.put("code", mSmsCode);
                param.put("mobile", mPhone);
                param.put("newPassword", md5_32_password);
                param.put("surePassword", md5_32_re_password);

                JSONObject jsonObject = new JSONObject(param);
                WearSellerApi.changeForgetPassword(2,this,jsonObject,callBack);

                break;
        }
    }

    private CallBack callBack = new CallBack() {
        // Network failures produce no message and leave the countdown running.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:   // 获取验证码
                {
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        if ("success".equals(result1)) {
                            ToastManager.show("发送验证码成功");
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 2:   // 忘记密码
                {
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(result.body());
                            String result1 = jsonObject.getString("result");
                            String message = jsonObject.getString("message");

                            // On success the server's message is shown and the activity closes.
                            // Otherwise only the message is shown and the form stays open.
                            if ("success".equals(result1)) {
                                ToastManager.show(message);
                                finish();
                            } else {
                                ToastManager.show(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * temp keeps the latest text passed to onTextChanged. afterTextChanged enables the code button
     * only when that text is exactly 11 characters long and does not check the digits.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() == 11) {
                getSmsCode.setEnabled(true);
                getSmsCode.setBackgroundResource(R.drawable.button_shape03);
                getSmsCode.setClickable(true);
            } else {
                getSmsCode.setBackgroundResource(R.drawable.register_login_button_yanzhengma_shape_nophone);
                getSmsCode.setClickable(false);
            }
        }
    };

}
