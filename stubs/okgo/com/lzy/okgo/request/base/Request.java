// Stand-in for OkGo's com.lzy.okgo.request.base.Request (OkGo is not served): a request being built
// (url, headers, parameters) and sent through OkGo's OkHttpClient by execute(callback).
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** A null value is not sent. */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** A later value replaces an earlier one of the same key; a null value is not sent. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    /** The OkHttp request this one stands for. */
    protected abstract okhttp3.Request generateRequest();

    /** The url with the parameters as its query. */
    protected HttpUrl urlWithParams() {
        HttpUrl base = HttpUrl.get(url);
        HttpUrl.Builder builder = base.newBuilder();
        if ("".equals(base.encodedQuery())) {
            // a url ending in "?" starts a fresh query
            builder.encodedQuery(null);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    protected okhttp3.Request.Builder requestBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Sends the request. On the main thread the callback first gets onStart; the request then goes
     * out, and its outcome comes back as onSuccess, or onError (no answer, HTTP 404 or 5xx, or a body
     * that could not be read), followed by onFinish.
     */
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generateRequest();
            } catch (RuntimeException e) {
                deliver(delivery, callback, Response.<T>error(e, null), false);
                return;
            }
            OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(delivery, callback, Response.<T>error(e, null), false);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response rawResponse) {
                    try {
                        int code = rawResponse.code();
                        if (code == 404 || code >= 500) {
                            deliver(delivery, callback,
                                    Response.<T>error(new IOException("HTTP " + code), rawResponse), false);
                            return;
                        }
                        T body = callback.convertResponse(rawResponse);
                        deliver(delivery, callback, Response.success(body, rawResponse), true);
                    } catch (Throwable e) {
                        deliver(delivery, callback, Response.<T>error(e, rawResponse), false);
                    } finally {
                        rawResponse.close();
                    }
                }
            });
        });
    }

    private static <T> void deliver(Handler delivery, final Callback<T> callback,
                                    final Response<T> response, final boolean success) {
        delivery.post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
