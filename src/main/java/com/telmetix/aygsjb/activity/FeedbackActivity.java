/*
 * Collects feedback text and an optional phone number and submits them with request code 1. The
 * callback shows a FeedbackDialog on success, and the dialog's listener closes the activity. A
 * "failed" result shows the server message as a toast.
 */
package com.telmetix.aygsjb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.FeedbackDialog;
import com.telmetix.aygsjb.utils.RegexUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.submit)
    TextView submit;
    private String tokenId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initData() {
        setTitle("意见反馈");
        tokenId = StorageUtil.getTokenId(this);
        showIvBack(true);
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The phone is not trimmed, but the content is, so content that is only whitespace
                // counts as empty.
                String input_phone = phone.getText().toString();
                String input_content = etContent.getText().toString().trim();

                if (input_content.isEmpty()) {
                    ToastManager.show("请输入反馈内容");
                    return;
                } else if (!"".equals(input_phone)&&!RegexUtils.isMobileExact(input_phone)) {
                    ToastManager.show("手机格式不正确，请重新输入");
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("content", input_content);
                // The phone is sent even when empty, as an empty string.
                param.put("phone", input_phone);
                JSONObject jsonObject = new JSONObject(param);
                WearSellerApi.feedback(1, this, tokenId, jsonObject, callBack);
                break;
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    String code = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if (code.equals("success")) {
                        // The dialog's callback finishes the activity, which returns the user to
                        // the previous screen.
                        FeedbackDialog feedbackDialog = new FeedbackDialog(mContext, new FeedbackDialog.PriorityListener() {
                            @Override
                            public void refreshPriorityUI() {
                               finish();
                            }
                        });
                        // onCreateView and setUiBeforShow are called in this order before the
                        // dialog is shown.
                        feedbackDialog.onCreateView();
                        feedbackDialog.setUiBeforShow();

                        feedbackDialog.setCancelable(true);

                        feedbackDialog.setCanceledOnTouchOutside(true);
                        feedbackDialog.show();
                    } else if (code.equals("failed")) {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
