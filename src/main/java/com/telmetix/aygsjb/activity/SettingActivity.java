/*
 * Settings screen that shows the app version and the current cache size, and hides the logout
 * entry when no token is stored. On every resume it requests the shop's certification state with
 * request code 1. The callback stores that state in `states`, which both sets the certification
 * row's label and decides what tapping that row does. Clearing the cache and logging out each go
 * through a confirm dialog, and only its second button does the work. Logging out blanks the
 * stored token and adminId, unbinds the push account, opens the login screen and calls `OutSign`.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommonAction;
import com.telmetix.aygsjb.moldeBean.StateBean;
import com.telmetix.aygsjb.push.PushUtil;
import com.telmetix.aygsjb.utils.CheckUtil;
import com.telmetix.aygsjb.utils.DataCleanManager;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.rl_shield)
    RelativeLayout rlShield;
    @BindView(R.id.rl_qualification_certification)
    RelativeLayout rlQualificationCertification;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.clear_cache)
    RelativeLayout clearCache;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.qualification_certification)
    TextView qualificationCertification;
    /**
     * Last formatted size returned by `DataCleanManager`; it is refreshed on start and after each
     * clear.
     */
    private String totalCacheSize;
    private String tokenId;
    /**
     * Certification state string taken from the server response. It stays null until the first
     * successful reply, so until then no branch of the certification click matches and a tap does
     * nothing.
     */
    private String states;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initData() {
        setTitle("设置");
        tokenId = StorageUtil.getTokenId(SettingActivity.this);
        tokenId = StorageUtil.getTokenId(SettingActivity.this);
        version.setText("版本" + CheckUtil.getAppVersionName(SettingActivity.this));
        // An empty stored token is treated as not logged in, so the logout entry is hidden.
        if (tokenId.equals("")) {
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }
        showCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so coming back from another screen re-reads the
        // state. The reply arrives in `callBack` under request code 1.
        WearSellerApi.getShopState2(1, tokenId, callBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the `@BindView` fields and the `@OnClick` handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_check_update, R.id.rl_shield, R.id.rl_qualification_certification, R.id.rl_change_password, R.id.clear_cache, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_shield:
                startActivity(new Intent(SettingActivity.this, ShieldActivity.class));
                break;
            case R.id.rl_qualification_certification:
                // "0" (pending review) only shows a toast. "-1", "1" and "2" each open
                // `PerfectInfoActivity`, passing the same value as the "status" extra. Any other
                // value, including null, does nothing.
                if ("0".equals(states)) {
                    ToastManager.show("资料正在审核中，请耐心等待");
                } else if ("-1".equals(states)) {
                    Intent intent = new Intent(SettingActivity.this, PerfectInfoActivity.class);
                    intent.putExtra("status", "-1");
                    startActivity(intent);
                } else if ("1".equals(states)) {
                    Intent intent = new Intent(SettingActivity.this, PerfectInfoActivity.class);
                    intent.putExtra("status", "1");
                    startActivity(intent);
                } else if ("2".equals(states)) {
                    Intent intent = new Intent(SettingActivity.this, PerfectInfoActivity.class);
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.clear_cache:
                final NormalDialog dialog2 = new NormalDialog(this);
                dialog2.isTitleShow(false)
                        .bgColor(Color.parseColor("#ffffff"))
                        .cornerRadius(5)
                        .content("确定清除缓存吗")
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#99000000"))
                        .dividerColor(Color.parseColor("#55000000"))
                        .btnTextSize(15.5f, 15.5f)
                        .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#ff6c00"))
                        .widthScale(0.85f);
                dialog2.show();

                // The first listener is the left button and only closes the dialog. The second is
                // the confirming button that clears the cache.
                dialog2.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog2.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog2.dismiss();
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                ToastManager.show("缓存已清除");
                                // Re-reads the size so the label shows the value left after
                                // clearing.
                                showCache();
                            }
                        });

                break;
            case R.id.logout:
                final NormalDialog dialog = new NormalDialog(this);
                dialog.isTitleShow(false)
                        .bgColor(Color.parseColor("#ffffff"))
                        .cornerRadius(5)
                        .content("确定退出登录吗")
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#99000000"))
                        .dividerColor(Color.parseColor("#55000000"))
                        .btnTextSize(15.5f, 15.5f)
                        .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#ff6c00"))
                        .widthScale(0.85f);
                dialog.show();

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
                                // Login values are overwritten with empty strings rather than
                                // removed.
                                StorageUtil.setKeyValue(SettingActivity.this, "token", "");
                                StorageUtil.setKeyValue(mContext, "adminId", "");
                                PushUtil.unBindAccount();
                                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                CommonAction.getInstance().OutSign();
                            }
                        });
                break;
            case R.id.rl_check_update:
                // No request is made here; this row always reports that the app is already up to
                // date.
                ToastManager.show("已经是最新版本了~~");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the total cache size as display text. Any exception is printed and the label keeps its
     * previous text.
     */
    private void showCache() {
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
            cacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request code 1, the shop-state query sent from `onResume`.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // `getString` throws `JSONException` if "result" or "message" is missing. That
                    // is caught below, which leaves `states` and the label unchanged.
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result)) {
                        Gson gson = new Gson();
                        // The body is parsed a second time, with Gson into `StateBean`, to reach
                        // `data.states`.
                        StateBean stateBean = gson.fromJson(
                                response.body(), StateBean.class);
                        states = stateBean.data.states;
                        // Labels map "0" to pending review, "-1" to not certified, "1" to passed
                        // and "2" to not passed. Any other value leaves the label's text as it
                        // was.
                        if ("0".equals(states)) {
                            qualificationCertification.setText("待审核");
                        } else if ("-1".equals(states)) {
                            qualificationCertification.setText("未认证");
                        } else if ("1".equals(states)) {
                            qualificationCertification.setText("已通过");
                        } else if ("2".equals(states)) {
                            qualificationCertification.setText("未通过");
                        }
                    } else {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failure and finish are ignored, so a failed request keeps the previous `states` and
        // label.
        @Override
        public void onFail(int what, Response<String> response) {
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
