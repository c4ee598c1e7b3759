/*
 * On each connectivity broadcast, shows a toast if there is no connected active network; nothing
 * happens while a network is available.
 */
package com.telmetix.aygsjb.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化（BaseActivity 在页面可见时注册）：没有可用网络时提示一次
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastManager.show(context, "网络连接不可用，请检查网络设置");
        }
    }
}
