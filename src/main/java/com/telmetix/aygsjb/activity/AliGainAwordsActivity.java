/*
 * Runs the withdrawal screen: it shows the user's balance and bound payout account, checks and
 * submits a withdrawal form, and lets the user request an SMS code, bind an account through
 * BindAliActivity, or unbind the current one. Every request goes through WearSellerApi with an
 * integer tag and the one shared callBack, whose onSuccess switches on that tag (1 balance, 3
 * withdrawal, 4 account lookup, 5 unbind, 6 SMS code). onResume repeats the balance and account
 * lookups, so the screen refreshes each time it comes back to the foreground, including after
 * binding. Fields such as totalMoney and alipayAccount are written by callBack and read by the
 * click handler.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AliGainAwordsActivity extends BaseActivity {

    /**
     * Request code for opening the binding screen; when that screen closes, onResume runs again
     * and re-reads the bound account.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.ali_number)
    TextView aliNumber;
    @BindView(R.id.gain_num_et)
    EditText gainNumEt;
    @BindView(R.id.real_name)
    EditText realName;
    @BindView(R.id.all_gain_btn)
    TextView allGainBtn;
    @BindView(R.id.et_smsCode)
    EditText etSmsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.confirm_gain_btn)
    TextView confirmGainBtn;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.rl_ali_binded)
    RelativeLayout rlAliBinded;
    @BindView(R.id.jiebang)
    TextView jiebang;
    @BindView(R.id.total_money)
    TextView total_money;

    /**
     * Session token read from storage in initData and sent with every request made here; empty
     * until initData runs.
     */
    private String tokenId = "";
    private MyCountDownTimer myCountDownTimer;
    /**
     * Trimmed form values, captured again on each confirm click before the checks run.
     */
    private String mMoney;
    private String smsCode;
    private String mRealName;
    /**
     * Balance text from the tag 1 reply; starts at "0", so the fill-all button writes 0 if pressed
     * before that reply arrives.
     */
    private String totalMoney = "0";
    /**
     * Bound account text from the tag 4 reply; an empty string means no account is bound, which
     * shows the bind row and stops a withdrawal.
     */
    private String alipayAccount;
    /**
     * Stored mobile number, sent with the SMS code request.
     */
    private String phoneNumber;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ali_gain_awords);
    }

    @Override
    protected void initData() {
        setTitle("支付宝提现");
        tokenId = StorageUtil.getTokenId(this);
        phoneNumber = StorageUtil.getValue(this, "user_mobile");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Issued on every resume rather than once in initData, so balance and account stay current
        // after returning from the binding screen or elsewhere.
        WearSellerApi.accountBalance(1, tokenId, callBack);
        WearSellerApi.getAliPayAccount(4, tokenId, callBack);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its callbacks no longer update getSmsCode once the activity
        // is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_ali, R.id.rl_ali_binded, R.id.confirm_gain_btn, R.id.all_gain_btn,R.id.jiebang, R.id.get_sms_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_gain_btn:
                // Fills the amount field with the last known balance text.
                gainNumEt.setText(totalMoney);
                break;
            case R.id.confirm_gain_btn:
                mMoney = gainNumEt.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                mRealName = realName.getText().toString().trim();
                // The checks run in this order and stop at the first failure, each with its own
                // toast; nothing is sent until all of them pass.
                if ("".equals(alipayAccount)) {
                    ToastManager.show("请绑定支付宝");
                    return;
                }
                if ("".equals(mMoney)) {
                    ToastManager.show("请输入提现金额");
                    return;
                }
                // Only amounts with a decimal point can have too many decimal places
                if (mMoney.contains(".") && mMoney.length() - mMoney.indexOf(".") - 1 > 2) {
                    ToastManager.show("提现金额最多保留两位小数");
                    return;
                }
                if ("".equals(mRealName)) {
                    ToastManager.show("请输入真实姓名");
                    return;
                }
                if ("".equals(smsCode)) {
                    ToastManager.show("请输入验证码");
                    return;
                }
                double money;
                // Text such as "abc" or "1.2." gets past the earlier checks but fails here, and
                // gets the same prompt as an empty amount.
                try {
                    money = Double.parseDouble(mMoney);
                } catch (NumberFormatException e) {
                    ToastManager.show("请输入提现金额");
                    return;
                }
                // Tag 3 routes the reply to the branch that shows the server message and closes
                // this screen on success.
                WearSellerApi.AliDrawRequest(3, this, tokenId, money, smsCode, mRealName, callBack);

                break;
            case R.id.get_sms_code:
                // The countdown starts at once, without waiting for the tag 6 reply: 60 seconds in
                // one-second ticks, with the button unclickable until onFinish.
                WearSellerApi.getBindAliSmscode(6, tokenId, phoneNumber, callBack);
                myCountDownTimer = new MyCountDownTimer(60000, 1000);
                myCountDownTimer.start();
                break;
            case R.id.rl_ali:
                // Opens the binding screen; its result reaches this screen through the account
                // lookup in onResume.
                Intent intent = new Intent(this, BindAliActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.jiebang:
                final NormalDialog dialog = new NormalDialog(this);
                dialog.isTitleShow(false)//
                        .bgColor(Color.parseColor("#ffffff"))//
                        .cornerRadius(5)//
                        .content("确定解除绑定吗")//
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#99000000"))//
                        .dividerColor(Color.parseColor("#55000000"))//
                        .btnTextSize(14f, 14f)//
                        .btnTextColor(Color.parseColor("#99000000"),Color.parseColor("#CCEA4F05"))//
                        .widthScale(0.85f).show();
                // The first listener only closes the dialog; the second closes it and sends the
                // tag 5 unbind request, whose reply switches the layout back.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                WearSellerApi.unBindAli(5, tokenId, callBack);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Turns the SMS button into a read-only seconds counter while the timer runs and restores it
     * when the time is up.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSmsCode.setBackgroundResource(R.drawable.register_login_button_yanzhengma_shape_nophone);
            getSmsCode.setClickable(false);
            // Integer division drops the remainder: 59999 ms left shows "59s".
            getSmsCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label, background and clickability so a new code can be requested.
            getSmsCode.setText("重新获取");
            getSmsCode.setBackgroundResource(R.drawable.button_shape03);
            getSmsCode.setClickable(true);
        }
    }

    /**
     * Shared by all requests here; each branch parses the body as JSON with "result" and "message"
     * keys, and a missing key throws JSONException, which is printed and leaves the screen
     * unchanged.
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
                            // The balance is kept as text, used both for the label and for the
                            // fill-all button.
                            totalMoney = jsonObject.getString("data");
                            total_money.setText(totalMoney);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The server message is shown whatever the outcome; only a success closes
                        // the screen.
                        ToastManager.show(message);
                        if (result1.equals("success")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            // optString gives "" when "data" is absent, which leads to the unbound
                            // layout below.
                            alipayAccount = jsonObject.optString("data");
                            if (!("".equals(alipayAccount))) {
                                rlAliBinded.setVisibility(View.VISIBLE);
                                rlAli.setVisibility(View.GONE);
                                aliNumber.setText("支付宝账号:" + alipayAccount);
                            } else {
                                rlAliBinded.setVisibility(View.GONE);
                                rlAli.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 5:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // On success the bind row is shown again at once, before the follow-up
                        // lookup answers.
                        ToastManager.show(message);
                        if (result1.equals("success")) {
                            rlAli.setVisibility(View.VISIBLE);
                            rlAliBinded.setVisibility(View.GONE);
                            // Re-queries the account so alipayAccount becomes "" and the
                            // withdrawal check asks for binding again.
                            WearSellerApi.getAliPayAccount(4, tokenId, callBack);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Shows the server's reply to the SMS request; the countdown already
                        // started at click time is not changed by it.
                        ToastManager.show(message);
                        if (result1.equals("success")) {
                            ToastManager.show(message);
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
