// Stand-in for OkGo's com.lzy.okgo.callback.Callback (OkGo is not served): what a request reports
// to, on the main thread, in the order onStart, then onSuccess or onError, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the raw answer into the body handed to onSuccess; runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
