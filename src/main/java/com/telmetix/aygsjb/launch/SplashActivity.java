/*
 * Shows a launch screen with a short countdown, then sends the user on according to login and shop
 * state. onCreate schedules a BaseTimerTask on a java.util.Timer, giving it this activity as its
 * ITimerListener. onTimer posts each tick to the UI thread, updates the label and decrements
 * mCount. When mCount drops below zero, the timer is cancelled and checkIsShowScroll runs: a user
 * with no token goes to LoginActivity, otherwise the shop state is requested and callBack opens
 * MainActivity or LoginActivity and finishes this screen. The tick, onClick and onDestroy share
 * mTimer, and each of them nulls it after cancelling.
 */
package com.telmetix.aygsjb.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.LoginActivity;
import com.telmetix.aygsjb.activity.MainActivity;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.launch.timer.BaseTimerTask;
import com.telmetix.aygsjb.launch.timer.ITimerListener;
import com.telmetix.aygsjb.moldeBean.StateBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.text.MessageFormat;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, ITimerListener {
    private TextView tv_launcher_timer;
    private Timer mTimer = null;
    /**
     * Starts at 1, so the first tick shows 1s and leaves 0, and the second tick shows 0s and
     * leaves -1, which ends the countdown.
     */
    private int mCount = 1;
    private ILauncherListener mILauncherListener = null;
    private String city;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_launcher);
        tv_launcher_timer = findViewById(R.id.tv_launcher_timer);
        initTimer();
    }

    private void initTimer() {
        mTimer = new Timer();
        BaseTimerTask mTimerTask = new BaseTimerTask(this);
        // With a delay of 0 and a period of 1000 ms, the first tick runs at once and the second
        // about a second later, and that second tick starts the routing.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void onClick(View view) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    /**
     * 有token时查询店铺状态，否则进入登录页
     */
    private void checkIsShowScroll() {
        StorageUtil.getBoolean(this, "is_guide_show", false);
        // A non-empty stored token sends a shop-state request tagged 1, whose reply arrives in
        // callBack; otherwise the user goes straight to LoginActivity.
        String token_id = StorageUtil.getTokenId(SplashActivity.this);
        if (!token_id.equals("")) {
            WearSellerApi.getShopState2(1, token_id, callBack);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }

    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if (what == 1) {
                JSONObject jsonObject = null;
                try {
                    // getString throws JSONException when result or message is missing, which
                    // lands in the catch below and opens LoginActivity.
                    jsonObject = new JSONObject(result.body());
                    String result1 = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result1)) {
                        Gson gson = new Gson();
                        // The body is parsed a second time with Gson to reach data.states. States
                        // 1 and 2 are passed to MainActivity as authentication_status, 0 opens
                        // MainActivity without that extra after a toast, and -1 goes back to
                        // login.
                        StateBean stateBean = gson.fromJson(result.body(), StateBean.class);
                        String states = stateBean.data.states;
                        if ("0".equals(states)) {
                            ToastManager.show("资料正在审核中，请耐心等待");
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if ("-1".equals(states)) {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        } else if ("1".equals(states)) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("authentication_status", "1");
                            startActivity(intent);
                            finish();
                        } else if ("2".equals(states)) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("authentication_status", "2");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }

        @Override
        public void onFinish(int what) {

        }

        // Any request failure falls back to the login screen.
        @Override
        public void onFail(int what, Response<String> result) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    };

    @Override
    public void onTimer() {
        // A java.util.Timer runs its tasks on its own background thread, so the label update and
        // any activity start are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_launcher_timer == null) return;
                tv_launcher_timer.setText(MessageFormat.format("跳过\n{0}s", mCount));
                mCount--;
                if (mCount < 0) {
                    // Only a tick that still finds mTimer set does the routing; nulling it here
                    // stops a tick queued before the cancel from sending a second request.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                        checkIsShowScroll();
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from reaching onTimer once the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
