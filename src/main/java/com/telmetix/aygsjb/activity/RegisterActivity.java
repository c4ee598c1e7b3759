/*
 * Collects a merchant's phone number, password, SMS code and optional referrer phone, checks them
 * locally and sends them through WearSellerApi to register. One click handler dispatches on the
 * view id. The SMS button requests a code as request id 1 and starts a 60-second countdown. The
 * submit button runs an ordered chain of checks and then sends MD5-hashed passwords as request id
 * 2. Both requests share one CallBack that switches on that id and closes the screen after a
 * successful registration, while the countdown and a phone TextWatcher decide when the SMS button
 * is clickable.
 */
package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.DialogWithOneButtonScrowView;
import com.telmetix.aygsjb.utils.CheckUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家入驻
 */
public class RegisterActivity extends Activity {

    private static final String TAG = "RegisterActivity";
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_lay)
    FrameLayout titleLay;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_re_password)
    EditText etRePassword;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.sure_admission)
    TextView sureAdmission;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.iv_re_password)
    ImageView ivRePassword;
    @BindView(R.id.iv_sms_code)
    ImageView ivSmsCode;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et__spread_phone)
    EditText etSpreadPhone;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Agreement flag read on submit, where 0 blocks registration. It starts at 1, so submission
     * passes this check until the checkbox is unticked.
     */
    private int status = 1;

    /**
     * Holds the countdown most recently started by the SMS button, so onDestroy can cancel it.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must run after setContentView, because the @BindView fields are looked up in the
        // inflated layout and are null until then.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The timer is null until the SMS button has been used once. Cancelling stops later onTick
        // and onFinish calls from touching this screen's views after it is destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        tvTitle.setText("商家入驻");

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the checkbox as 1 for checked and 0 for unchecked.
                if (b){
                    status = 1;
                }else {
                    status = 0;
                }
            }
        });

        //设置下划线
        agreement.getPaint().setFlags(agreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }


    /**
     * All four views share this handler. Every input field is read and trimmed before the switch,
     * even for the back and agreement clicks, which do not use the values.
     */
    @OnClick({R.id.iv_left, R.id.get_sms_code, R.id.sure_admission, R.id.agreement})
    public void onViewClicked(View view) {
        String inputPhone = etPhone.getText().toString().trim();
        String inputSmscode = etSmsCode.getText().toString().trim();
        String inputPassword = etPassword.getText().toString().trim();
        String inputRePassword = etRePassword.getText().toString().trim();
        String  inputSpreadPhone = etSpreadPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.get_sms_code:
                // An empty phone field gets its own message before the format check from
                // CheckUtil.isMobile runs.
                if ("".equals(inputPhone)) {
                    ToastManager.show("手机号不能为空");
                    return;
                }
                boolean isPhone = CheckUtil.isMobile(inputPhone);
                if (isPhone) {
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // callback. The reply is handled under case 1 of callBack.
                    WearSellerApi.getSmsCode(1, inputPhone, callBack);
                    // This gives 60 seconds with one tick per second, and each tick updates the
                    // button label.
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                    myCountDownTimer.start();
                    etSmsCode.requestFocus();
                } else {
                    ToastManager.show("您输入的手机号格式不正确");
                }
                break;

            case R.id.sure_admission:
                // The checks run in a fixed order and stop at the first failure, each with its own
                // toast. The order is phone, password, confirmation, match, SMS code, referrer
                // phone, then agreement.
                if ("".equals(inputPhone)) {
                    ToastManager.show("手机号不能为空");
                    return;
                }

                if (!CheckUtil.isMobile(inputPhone)) {
                    ToastManager.show("您输入的手机号格式不正确");
                    return;
                }
                if ("".equals(inputPassword)) {
                    ToastManager.show("密码不能为空");
                    return;
                }
                if (!CheckUtil.isPassword(inputPassword)) {
                    ToastManager.show("请输入8~16位数字或字母");
                    return;
                }
                if ("".equals(inputRePassword)) {
                    ToastManager.show("验证密码不能为空");
                    return;
                }
                if(!CheckUtil.isPassword(inputRePassword)){
                    ToastManager.show("请输入8~16位数字或字母");
                    return;
                }
                // Both passwords are checked against the format rule first, so this comparison
                // only ever sees two well-formed values.
                if (!inputPassword.equals(inputRePassword)) {
                    ToastManager.show("两次输入密码不一致");
                    return;
                }
                if ("".equals(inputSmscode)) {
                    ToastManager.show("验证码不能为空");
                    return;
                }
                // The referrer phone is optional. It is checked only when something was typed, and
                // an empty value is still passed on to register.
                if(!"".equals(inputSpreadPhone)){
                    if (!CheckUtil.isMobile(inputSpreadPhone)) {
                        ToastManager.show("您输入的推广人手机号格式不正确");
                        return;
                    }
                }
                if(status == 0){
                    ToastManager.show("请同意商家入驻协议");
                    return;
                }
                // The plain passwords are never sent. Both are hashed with Md5Util first, and
                // because they were just confirmed equal, the two hashes are the same.
                String passWord = Md5Util.getInstance().md5_32(inputPassword);
                String rePassWord = Md5Util.getInstance().md5_32(inputRePassword);
                // Request id 2 sends the reply to case 2 of callBack, which closes the screen on
                // success.
                WearSellerApi.register(2, this, inputPhone, inputSpreadPhone, passWord, rePassWord, inputSmscode, callBack);
                break;

            case R.id.agreement:
                //点击协议
                DialogWithOneButtonScrowView dialogWithOneButton = new DialogWithOneButtonScrowView(
                        this,"商家入驻协议","尊敬的商家：\n" +
                        "您好，如果您已经准备完成全部资料，并准备提交申请，在您提交申请前，请务必仔细阅读如下全部声明事项：\n" +
                        "1. 您确认并知悉，您的申请需依次经过线上与线下两次审核，如其中任一项审核未通过或您提交了虚假资质或信息，则示例商城有权对申请主体提供的资质和信息进行删除、屏蔽及操作下线等处理。在审核期间你可以正常使用商家端APP（可以添加商品、添加品牌、添加规格等操作但不包括示例展示功能），您的信息（商品等信息）将不会在用户端APP展示，在示例商城审核通过之后，我们会将你们店铺开放，您可以开始销售商品并使用示例展示功能。\n" +
                        "\n" +
                        "2. 您承诺您申请主体为依据中国法律合法成立并有效存续的法人或其它商事主体，能够独立承担法律责任，并具备从事申请业务应具备的行政许可、合法授权或同意，及具有履行合作所需的一切权力、权利及能力。\n" +
                        "\n" +
                        "3. 您承诺所提供证照等资质和信息真实、合法、有效且不侵犯任何第三方合法权益。\n" +
                        "\n" +
                        "4. 您承诺提交审核的证照等资质和信息应符合国家法律、法规、规章的规定，申请主体未伪造、变造、冒用或盗用他人证照等资质，未侵犯他人拥有合法权益的信息等；如因申请主体提供的证照等资质或信息造成外卖用户及相关第三方损失或示例商城损失或承担责任的，申请主体存在质量和安全问题，由此造成的示例商城用户及相关第三方投诉、索赔、经济损失等相关后果均由申请主体予以承担。\n" +
                        "\n" +
                        "5. 您承诺提供的商号、商标、图片等均具有发布和使用的充分权利或授权，否则因申请主体原因造成示例商城或第三方损失的，申请主体承担全部赔偿责任。如因申请主体原因造成示例商城被第三方要求赔偿或发生纠纷、行政处罚、诉讼的，申请主体应向示例商城全额赔偿损失，示例商城亦有权对申请主体提供的的证照等资质和信息进行删除、屏蔽及操作下线等处理。\n" +
                        "\n" +
                        "    对于以上声明，您如果存在异议，请停止申请或与【0000-00000000】联系；如您继续填写并提交申请，则视为您理解上述声明，并确认遵守全部事项并在违反时承担责任。\n", "知道了");
                // The confirm callback is empty, so pressing the dialog's button starts no action
                // in this class.
                dialogWithOneButton.setCallBack(new DialogWithOneButtonScrowView.ButtonOnClickCallBack() {
                    @Override
                    public void clickConfirm() {


                    }
                });
                dialogWithOneButton.show();
                break;
        }
    }

    /**
     * Shared handler for both requests, told apart by the request id passed to WearSellerApi.
     * onFail and onFinish are empty, so failed requests show nothing here.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // Here "result" is read with optString, so a missing key becomes "" and
                        // the server's message is shown. A body that is not JSON is only printed,
                        // with no toast.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.optString("result");
                        String data = jsonObject.optString("data");
                        Log.i(TAG, "onSuccess: " + data);
                        String message = jsonObject.optString("message");
                        if ("success".equals(result)) {
                            ToastManager.show("发送验证码成功");
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Unlike case 1, getString throws when "result" is missing, so such a
                        // reply ends in the parse-failure toast.
                        String result = jsonObject.getString("result");
                        String data = jsonObject.optString("data");
                        String message = jsonObject.optString("message");
                        if ("success".equals(result)) {
                            ToastManager.show(message);
                            // On success the server's message is shown and the activity is
                            // finished, which returns the user to the previous screen.
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastManager.show("数据解析失败");
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总的时间
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The watcher is detached on every tick, so editing the phone cannot re-enable the
            // button during the countdown. Removing a listener that is not attached is harmless,
            // so repeating this each tick is fine.
            etPhone.removeTextChangedListener(mTextWatcher);
            getSmsCode.setBackgroundResource(R.drawable.register_login_button_yanzhengma_shape_nophone);
            getSmsCode.setClickable(false);
            // The label shows whole seconds left by integer division. For example, l = 59,400
            // gives 59400 / 1000 = 59, displayed as "59s".
            getSmsCode.setText(l / 1000 + "s");

        }

        @Override
        public void onFinish() {
            getSmsCode.setText("重新获取");
            // The watcher is attached only here. Before the first countdown ends, typing in the
            // phone field does not change the button's state.
            etPhone.addTextChangedListener(mTextWatcher);
            getSmsCode.setBackgroundResource(R.drawable.button_shape03);
            getSmsCode.setClickable(true);
        }
    }

    /**
     * Makes the SMS button clickable only while the phone field holds exactly 11 characters.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Saved by onTextChanged, which Android calls before afterTextChanged for the same edit,
        // so the length check sees the latest text.
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, 11 digits restore the active background and clickability, while 10 or
            // 12 grey the button out. The format itself is checked again by CheckUtil.isMobile on
            // click.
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
