/*
 * Handles seller sign-in. A login click validates the phone and password, turns the password into
 * an MD5 digest and sends request code 2 through WearSellerApi, answered by the shared callBack. A
 * success reply saves the returned data as the token, binds the push account and chains request
 * code 3 with that token. The states value in the code-3 reply picks the next screen and closes
 * this one. The loading dialog and the disabled login button stay that way across both requests
 * and are restored on a non-success reply, on a JSON parse error and in onFail.
 */
package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.StateBean;
import com.telmetix.aygsjb.push.PushUtil;
import com.telmetix.aygsjb.utils.CheckUtil;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.LoadingDialog;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    private static final String TAG = "LoginActivity";

    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.admission)
    TextView admission;
    @BindView(R.id.login)
    TextView login;
    /**
     * Created once in onCreate and shown just before the login request. Only callBack dismisses
     * it, so it stays visible across both chained requests.
     */
    private LoadingDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so the annotated views resolve; onViewClicked and
        // callBack read them without null checks.
        ButterKnife.bind(this);//绑定黄油刀
        // Built here so it already exists before any click can call show on it.
        mDialog = new LoadingDialog(LoginActivity.this,"");//loading动画
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
    }

    /**
     * 控件响应事件
     *
     * @param view
     */
    @OnClick({R.id.admission, R.id.forget_password, R.id.login})
    public void onViewClicked(View view) {
        // Both fields are read and trimmed on every click, even for the navigation buttons. Only
        // the login branch uses them, so leading or trailing spaces never reach validation or the
        // hash.
        String inputPhone = etPhone.getText().toString().trim();
        String inputPassword = etPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.admission:
                startActivity(new Intent(this, RegisterActivity.class));//跳转到注册界面
                break;
            case R.id.forget_password:
                Intent forgetIntent = new Intent(this, ForgetPasswordActivity.class);
                // Tags this launch of the reset screen with type "login".
                forgetIntent.putExtra("type", "login");
                startActivity(forgetIntent);
                break;
            case R.id.login:
                // 判断手机号
                if("".equals(inputPhone)){
                    ToastManager.show("手机号不能为空");
                    return;
                }
                if (!CheckUtil.isMobile(inputPhone)){
                    ToastManager.show("您输入的手机号格式不正确");
                    return;
                }
                // 判断密码
                if("".equals(inputPassword)){
                    ToastManager.show("密码不能为空");
                    return;
                }
                // Only the md5_32 digest of the trimmed password goes into the request; the plain
                // text is never passed to WearSellerApi.
                String postPassword = Md5Util.getInstance().md5_32(inputPassword);
                Log.i(TAG, "onViewClicked: login");
                mDialog.show();
                WearSellerApi.login(2,inputPhone,postPassword,callBack);
                // The button is disabled right after the request is queued, so a second tap cannot
                // start another login while the reply is pending. The branches of callBack turn it
                // back on.
                login.setEnabled(false);
                login.setClickable(false);//防止登录点击两次
                break;
        }
    }

    /**
     * 返回回调
     */
    private CallBack callBack = new CallBack() {
        // One listener serves both requests. The what argument is the request code given to
        // WearSellerApi (2 for login, 3 for the state lookup) and selects the branch.
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 2:
                    // 登录返回
                    try {
                        // getString throws JSONException when result, data or message is absent,
                        // which sends even a success-looking reply into the catch below.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String data = jsonObject.getString("data");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)){
                            // On success the data field is the token. It is saved under "token"
                            // before push binding and is passed straight to the state request; the
                            // dialog stays open until that reply arrives.
                            ToastManager.show(message);
                            // 保存登录获取到的token
                            StorageUtil.setKeyValue(LoginActivity.this,"token",data);
                            // 绑定别名到推送服务
                            PushUtil.bindAccount(LoginActivity.this);
                            // 根据token查询商家审核状态
                            WearSellerApi.getShopState2(3,data,callBack);
                        }else{
                            // A rejected login closes the dialog, shows the server's message and
                            // re-enables the button for another try.
                            if (mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                            ToastManager.show(message);
                            login.setEnabled(true);
                            login.setClickable(true);
                        }
                    } catch (JSONException e) {
                        // An unparseable login reply gives no toast; it only restores the dialog
                        // and button.
                        e.printStackTrace();
                        if (mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        login.setEnabled(true);
                        login.setClickable(true);
                    }
                    break;
                case 3:
                    // 根据审核状态跳转
                    if (mDialog.isShowing()){
                        // Dismissed first because every outcome of the state reply, including a
                        // parse error, ends the loading phase.
                        mDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)){
                            StateBean bean = new Gson().fromJson(result.body(),StateBean.class);
                            String states = bean.data.states;
                            // Example: "0" shows the under-review toast and opens MainActivity
                            // with no extra. "-1" opens PerfectInfoActivity. "1" or "2" opens
                            // MainActivity with authentication_status set to that same string,
                            // which MainActivity reads to pick its dialog. Any other value starts
                            // nothing and leaves this screen open.
                            if ("0".equals(states)){
                                ToastManager.show("资料正在审核中，请耐心等待");
                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            }else if ("-1".equals(states)){//还没有审核信息，去完善资料
                                Intent intent = new Intent(LoginActivity.this,PerfectInfoActivity.class);
                                startActivity(intent);
                                finish();
                            }else if ("1".equals(states)){
                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                intent.putExtra("authentication_status","1");
                                startActivity(intent);
                                finish();
                            }else if ("2".equals(states)) {
                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                intent.putExtra("authentication_status","2");
                                startActivity(intent);
                                finish();
                            }
                        }else{
                            ToastManager.show(message);
                        }
                        // Runs after every parsed state reply. When no screen was started (unknown
                        // states or a non-success result), this lets the user log in again.
                        login.setEnabled(true);
                        login.setClickable(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        login.setEnabled(true);
                        login.setClickable(true);
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            // A failure of either request closes the dialog and re-enables the button without a
            // toast.
            if (mDialog.isShowing()){
                mDialog.dismiss();
            }
            login.setEnabled(true);
            login.setClickable(true);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
