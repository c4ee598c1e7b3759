/*
 * Screen for requesting a change of the account phone number. The submit button reads the trimmed
 * phone field, checks it with CheckUtil.isMobile and shows a toast for each outcome. The back icon
 * closes the screen. callBack parses replies as JSON with result and message fields and closes the
 * screen on success.
 */
package com.telmetix.aygsjb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.CheckUtil;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.submit)
    TextView submit;
    private String tokenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to this activity after the base class
        // has run its setup.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void initData() {
        setTitle("申请修改");
        tokenId = StorageUtil.getTokenId(this);
    }

    @OnClick({R.id.iv_left, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.submit:
                // Trimmed, so an entry made only of spaces is treated as empty.
                String input_content = etPhone.getText().toString().trim();

                // This toast appears on every press of submit before validation, so an error toast
                // follows it when the input is bad.
                ToastManager.show("提交申请");
                // Emptiness is checked before format. An empty field therefore gets the
                // enter-a-number prompt, not the format message.
                if("".equals(input_content)){
                    ToastManager.show("请输入手机号");
                    return;
                }else if (!CheckUtil.isMobile(input_content)){
                    ToastManager.show("手机号格式不正确，请重新输入");
                    return;
                }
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
                        // Expects string fields "result" and "message". If either is missing,
                        // JSONException is thrown and only printed, so nothing is shown.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        // Only "success" and "failed" produce a toast; "success" also closes the
                        // screen. Any other result value is ignored without feedback.
                        if(resultStatus.equals("success")){
                            ToastManager.show(message);
                            finish();
                        }else if (resultStatus.equals("failed")){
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
