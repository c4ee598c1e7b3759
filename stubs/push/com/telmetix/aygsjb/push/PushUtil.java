package com.telmetix.aygsjb.push;

import android.content.Context;
import android.util.Log;

import com.telmetix.aygsjb.utils.StorageUtil;

/**
 * Stand-in for the app's push-service account binding (the Alibaba cloud push SDK is not rebuilt
 * here). It sends nothing: bindAccount records the logged-in seller (the stored login token) as the
 * bound account, unBindAccount forgets it, and both log what they did.
 */
public class PushUtil {

    private static final String TAG = "PushUtil";
    private static String boundAccount;

    /**
     * 登录后把当前商家绑定到推送服务
     */
    public static void bindAccount(Context context) {
        boundAccount = StorageUtil.getTokenId(context);
        Log.i(TAG, "bindAccount: " + boundAccount);
    }

    /**
     * 退出登录时解除绑定
     */
    public static void unBindAccount() {
        Log.i(TAG, "unBindAccount: " + boundAccount);
        boundAccount = null;
    }
}
