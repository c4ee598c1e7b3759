package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.BaseActivity;

/**
 * Tells the user they are not logged in; "去登录" opens the login screen in place of this one.
 */
public class ToLoginActivity extends BaseActivity {

    @BindView(R.id.toLogin)
    TextView toLogin;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_to_login);
    }

    @Override
    protected void initData() {
        setTitle("登录");
        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }
}
