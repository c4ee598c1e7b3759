/*
 * Screen for changing the bound phone number. initData takes the current phone from the launching
 * Intent and the token id from storage; both are later handed to an SMS code dialog. The callBack
 * field parses a server reply for request code 1 and either opens that dialog or toasts the server
 * message.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.SmsCodeDialog;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutPhoneActivity extends BaseActivity {

    @BindView(R.id.tag01)
    TextView tag01;
    @BindView(R.id.original_can)
    RelativeLayout originalCan;
    @BindView(R.id.original_can_not)
    RelativeLayout originalCanNot;
    @BindView(R.id.tag02)
    TextView tag02;
    /**
     * Set in initData, read when the SMS code dialog is built.
     */
    private String tokenId;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BindView fields are looked up in the content view, so binding needs the layout from
        // initView to be set already.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about_phone);
    }

    @Override
    protected void initData() {
        setTitle("修改绑定手机号");
        // getStringExtra returns null when the Intent carries no "phone" extra, and that null
        // would reach the dialog.
        phone = getIntent().getStringExtra("phone");
        tokenId = StorageUtil.getTokenId(this);
    }

    @OnClick({R.id.iv_left, R.id.original_can, R.id.original_can_not})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The back arrow closes this screen.
                finish();
                break;
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int code, Response<String> response) {
            switch (code) {
                // Replies with any other code are ignored.
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getString throws JSONException when a key is missing; the catch below
                        // only prints it, so the user sees nothing.
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Result values other than "success" and "failed" fall through with no
                        // feedback.
                        if (result.equals("success")) {
                            SmsCodeDialog dialog = new SmsCodeDialog(AboutPhoneActivity.this, phone, tokenId, new SmsCodeDialog.PriorityListener() {
                                @Override
                                public void refreshPriorityUI() {
                                    // Runs when the dialog reports back, and opens the bind
                                    // screen.
                                    startActivity(new Intent(AboutPhoneActivity.this, BindPhoneActivity.class));
                                }
                            });
                            // The dialog's view is created and set up before it is shown.
                            dialog.onCreateView();
                            dialog.setUiBeforShow();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            dialog.show();
                        } else if (result.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int code, Response<String> response) {
        }

        @Override
        public void onFinish(int code) {
        }
    };
}
