/*
 * Lets the user enter a new phone number and an SMS code, and reacts to the server replies for
 * sending the code and for changing the number. Tapping the code button with a non-empty number
 * starts a 60-second MyCountDownTimer that disables the button and shows the seconds left. The
 * timer's finish restores the button and re-attaches mTextWatcher, which keeps the button
 * clickable only while the number has 11 characters. callBack tells replies apart by their what
 * code: 1 for the SMS code and 2 for the number change. A successful number change opens
 * MainActivity and closes this screen.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定新手机号
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_tag)
    ImageView phoneTag;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.smscode)
    ImageView smscode;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Created anew on each code request that passes the empty check, and held so onDestroy can
     * cancel it.
     */
    private MyCountDownTimer myCountDownTimer;

    /**
     * Login token read from StorageUtil in initData.
     */
    private String tokenId ;

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            // what 1 is the SMS code request and what 2 the number change; other codes are
            // ignored.
            switch (what) {
                case 1:
                    try {
                        // A body that is not JSON or lacks result or message throws JSONException,
                        // which is only printed, so no toast appears; a result other than success
                        // or failed also shows nothing.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String  message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("验证码已发送");
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result.equals("success")) {
                            ToastManager.show("手机号更换成功");
                            // The main screen is started before finish so the user lands on it
                            // once this screen closes.
                            startActivity(new Intent(BindPhoneActivity.this,MainActivity.class));
                            finish();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }


        // Failures and completion are not acted on, so a network failure shows no message.
        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void initData() {
        setTitle("绑定新手机号");
        tokenId = StorageUtil.getTokenId(this);
    }




    @OnClick({R.id.confirm, R.id.get_sms_code, R.id.iv_left})
    public void onViewClicked(View view) {
        // Read on every click, including the back icon. Only the empty string is rejected, so a
        // partial number still passes.
        String input_phone = etPhone.getText().toString();
        switch (view.getId()) {
            case R.id.confirm:
                ToastManager.show("确定");
                if (input_phone.equals("")) {
                    ToastManager.show("请输入手机号");
                    return;
                }
                etSmscode.getText().toString();
                break;
            case R.id.get_sms_code:
                if (input_phone.equals("")) {
                    ToastManager.show("请输入手机号");
                    return;
                } else{
                    // 60000 ms in total with a tick every 1000 ms, so the button counts down from
                    // about 60s.
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                    myCountDownTimer.start();
                }
                break;
            case R.id.iv_left:
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating getSmsCode after the
        // screen is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证码发送定时器
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Detached on every tick so typing during the countdown can't make the button
            // clickable again. Example: 42300 ms left shows 42s, since the division truncates.
            etPhone.removeTextChangedListener(mTextWatcher);
            getSmsCode.setBackgroundResource(R.drawable.register_login_button_yanzhengma_shape_nophone);
            getSmsCode.setClickable(false);
            getSmsCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getSmsCode.setText("重新获取");
            // Re-attaching here is what lets later edits to the number gate the button again.
            etPhone.addTextChangedListener(mTextWatcher);
            getSmsCode.setBackgroundResource(R.drawable.button_shape03);
            getSmsCode.setClickable(true);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//获取输入框中的内容
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // onTextChanged runs before afterTextChanged for the same edit, so temp is set by the
            // time its length is read.
            temp = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Exactly 11 characters enables the button. Any other length, such as 10 or 12, only
            // makes it unclickable and leaves its enabled state as it was.
            if (temp.length() == 11) {
                getSmsCode.setEnabled(true);
                getSmsCode.setClickable(true);
            }else {
                getSmsCode.setClickable(false);
            }
        }
    };
}
