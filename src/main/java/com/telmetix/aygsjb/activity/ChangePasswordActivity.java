/*
 * Lets a signed-in user change their password. The confirm button reads three fields, validates
 * them, and sends MD5 digests of the old, new and repeated passwords to
 * WearSellerApi.changePassword with the stored token. The shared callBack then reads the server's
 * JSON reply. initView sets the layout, and initData loads tokenId, which the request needs. The
 * forgot-password button opens ForgetPasswordActivity instead.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_re_new_password)
    EditText etReNewPassword;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    /**
     * Session token read once in initData and sent unchanged with every change-password request.
     */
    private String tokenId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void initData() {
        setTitle("修改密码");
        tokenId = StorageUtil.getTokenId(this);
    }

    @OnClick({R.id.forget_password,R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                // Passes type=common as an extra for ForgetPasswordActivity to read.
                intent.putExtra("type","common");
                startActivity(intent);
                break;
            case R.id.confirm:
                // Each field is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                String oldPassword = etOldPassword.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                String reNewPassword = etReNewPassword.getText().toString().trim();

                //使用阿里MD5加密
                String md5_oldPassword = Md5Util.getInstance().md5_32(oldPassword);
                // All three digests are computed before any check runs, but they are sent only
                // when every check passes.
                String md5_newPassword = Md5Util.getInstance().md5_32(newPassword);
                String md5_reNewPassword = Md5Util.getInstance().md5_32(reNewPassword);

                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // message at a time: first each field's emptiness, then CheckUtil.isPassword on
                // each field. Example: old password filled and new password empty shows only the
                // new-password prompt.
                if (oldPassword.isEmpty()){
                    ToastManager.show("请输入旧密码");
                    return;
                }else if(newPassword.isEmpty()){
                    ToastManager.show("请输入密码");
                    return;
                }else if(reNewPassword.isEmpty()){
                    ToastManager.show("请输入确认密码");
                    return;
                }else if(!CheckUtil.isPassword(oldPassword)){
                    ToastManager.show("请输入旧密码(8~16个字符/不包括特殊字符）");
                    return;
                }else if(!CheckUtil.isPassword(newPassword)){
                    ToastManager.show("请输入新密码(8~16个字符/不包括特殊字符）");
                    return;
                }else if(!CheckUtil.isPassword(reNewPassword)){
                    ToastManager.show("请输入新密码(8~16个字符/不包括特殊字符）");
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("oldPassword",md5_oldPassword);
                param.put("newPassword",md5_newPassword);
                // surePassword carries the digest of the repeated entry, so the server receives
                // both the new digest and the confirmation digest.
                param.put("surePassword",md5_reNewPassword);
                JSONObject jsonObject = new JSONObject(param);

                // Request id 1 routes the reply to case 1 of callBack.onSuccess.
                WearSellerApi.changePassword(1,this,tokenId,jsonObject,callBack);
                break;
            default:
                break;
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        // Expects a body with string fields "result" and "message". A missing
                        // field or a non-JSON body throws JSONException, which is only printed, so
                        // the screen stays open with no toast.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        // On success the server's message is shown and the screen closes. Any
                        // other result shows the message and keeps the form open for another try.
                        if ("success".equals(resultStatus)){
                            ToastManager.show(message);
                            finish();
                        }else{
                            ToastManager.show(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
