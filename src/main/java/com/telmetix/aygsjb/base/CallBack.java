package com.telmetix.aygsjb.base;

import com.lzy.okgo.model.Response;

/**
 * what echoes the request id the caller passed. A callback serving several requests must branch on
 * it.
 */
public interface CallBack {

    /**
     * 返回成功的方法
     *
     * @param what     利用what来辨别属于哪一个接口返回回来的结果。
     * @param response 服务器返回的网络请求数据
     */
    void onSuccess(int what, Response<String> response);

    /**
     * 返回失败的方法
     *
     * @param what     利用what来辨别属于哪一个接口返回回来的结果。
     * @param response 服务器返回的网络请求失败数据
     */
    void onFail(int what, Response<String> response);

    /**
     * 结束方法
     *
     * @param what 利用what来辨别属于哪一个接口返回回来的结果。
     */
    void onFinish(int what);

}
