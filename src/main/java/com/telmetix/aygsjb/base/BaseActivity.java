/*
 * Base screen for the app. onCreate registers the activity and calls the subclass's initView, then
 * binds ButterKnife, locks portrait, builds shared helpers, wires a common title bar and finally
 * calls initData. The title bar's back image and the hardware back key both go to onClickLeft. The
 * right image and the right text both go to onClickRight, the text through a two-second click
 * throttle. A network-state receiver is registered on every resume and unregistered on every
 * pause, and a static block sets app-wide default refresh header and footer factories once, when
 * the class loads.
 */
package com.telmetix.aygsjb.base;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.utils.ActivityTaskUtils;
import com.telmetix.aygsjb.utils.DynamicTimeFormat;
import com.telmetix.aygsjb.utils.NetWorkStateReceiver;
import com.telmetix.aygsjb.utils.SharedPreferencesUtils;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {


    public Context mContext;
    protected SharedPreferencesUtils spUtils;
    protected LoadingDialog mDialog;
    protected FrameLayout title_lay;           // 1.标题布局
    protected ImageView iv_left;               // 3.后退图片
    protected ImageView iv_right;              // 4.右侧图片
    protected TextView tv_title;               // 8.标题文本
    protected TextView tv_right;               // 9.右侧文本
    protected InputMethodManager inputMethodManager;
    /**
     * Created on the first resume and then reused; it is registered in onResume and unregistered
     * in onPause.
     */
    NetWorkStateReceiver netWorkStateReceiver;
    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Any refresh layout without its own header gets a new ClassicsHeader from this
                // factory, with 16 as the drawable size and its last-updated time formatted by
                // DynamicTimeFormat.
                return new ClassicsHeader(context).setDrawableSize(16).setTimeFormat(new DynamicTimeFormat("最后更新： %s"));
            }
        });
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(16);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAction.getInstance().addActivity(this);
        //初始化View
        mContext = this;
        // initView must set the content view. The bind and the title bar lookups below search that
        // layout, and listeners are attached to iv_left, iv_right and tv_right without null
        // checks, so the layout must contain those ids.
        initView();
        //初始化注解框架
        ButterKnife.bind(this);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //初始化各种工具和组件
        spUtils = new SharedPreferencesUtils(mContext);
        mDialog = new LoadingDialog(mContext, "");
        //添加Activity进入指定容器
        ActivityTaskUtils.addActivity(this);
        //通用标题栏控件初始化
        title_lay = findViewById(R.id.title_lay);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        //设置标题栏点击监听
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        // Only the right text is throttled, so its repeat taps within 2000 ms are dropped; the
        // right image goes through onClick without a throttle.
        tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 点击右侧文本
                onClickRight();
            }
        });
        //初始化数据
        initData();
    }


    /**
     * 设置标题栏是否显示
     *
     * @param isShow true-显示，false-不显示
     */
    protected void showTitleLay(boolean isShow) {
        title_lay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置返回按钮是否显示
     *
     * @param isShow true-显示，false-不显示
     */
    protected void showIvBack(boolean isShow) {
        iv_left.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右侧图片是否显示
     *
     * @param isShow true-显示，false-不显示
     */
    protected void showIvRight(boolean isShow) {
        iv_right.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右侧图片
     *
     * @param resId 图片资源ID
     */
    protected void setRightIv(int resId) {
        iv_right.setImageResource(resId);
    }

    /**
     * 设置右侧文本是否显示
     *
     * @param isShow true-显示，false-不显示
     */
    protected void showTvRight(boolean isShow) {
        tv_right.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右侧文本
     *
     * @param str 字符串
     */
    protected void setRightTv(String str) {
        tv_right.setText(str);
    }

    /**
     * 设置右侧文本字体颜色
     *
     * @param color
     */
    protected void setRightTvColor(int color) {
        tv_right.setTextColor(color);
    }

    /**
     * 设置标题栏文本字体颜色
     *
     * @param color
     */
    protected void setTitleTvColor(int color) {
        tv_title.setTextColor(color);
    }

    /**
     * 设置右侧文本右边的图标
     *
     * @param resId 图片资源ID
     */
    protected void setRightTvDrawable(int resId) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 标题栏左侧点击事件（默认操作销毁当前Activity）
     */
    protected void onClickLeft() {
        // Also reached from onBackPressed, so an override here changes both the title back image
        // and the back key.
        finish();
    }

    /**
     * 标题栏右侧点击事件
     */
    protected void onClickRight() {
    }

    /**
     * 设置标题栏标题
     */
    protected void setTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the two title images reach this switch; other ids do nothing, and tv_right has its
        // own listener.
        switch (v.getId()) {
            case R.id.iv_left:
                onClickLeft();
                break;
            case R.id.iv_right:
                onClickRight();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         *注册广播
         */
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on each resume, and the unregister in onPause keeps at most one registration
        // alive.
        registerReceiver(netWorkStateReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregisters what the last onResume registered; Android throws if the receiver is not
        // registered, so the two calls must stay paired.
        super.onPause();
        /**
         * 取消注册
         */
        unregisterReceiver(netWorkStateReceiver);

    }


    /**
     * 检查登录
     *
     * @param tokenId
     */
    protected boolean checkLogin(String tokenId) {
        // Only an exactly empty token fails, with a toast. A null token passes because
        // "".equals(null) is false, and whitespace is not trimmed.
        if ("".equals(tokenId)) {
            ToastManager.show(mContext, "请先登录");
            return false;
        }
        return true;
    }

    /**
     * 关闭输入法
     */
    protected void closePan() {
        //获取输入法管理器
        if (inputMethodManager == null) {
            // Fetched once and cached. If no view has focus there is no window token to pass, so
            // nothing is hidden.
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        //强制关闭
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        onClickLeft();
    }

    /**
     * 界面初始化
     */
    protected abstract void initView();

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * Throttles clicks per listener instance. lastClickTime starts at 0, so the first click
     * passes. For example, a click accepted at t=10000 sets the time; one at 11500 (gap 1500) is
     * dropped without updating it, and one at 12000 (gap 2000) passes.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        // 两次点击按钮之间的点击间隔不能少于2000毫秒
        private static final int MIN_CLICK_DELAY_TIME = 2000;
        private long lastClickTime;


        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                // 超过点击间隔后再将lastClickTime重置为当前点击时间
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }
    }

}
