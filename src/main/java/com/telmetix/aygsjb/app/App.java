package com.telmetix.aygsjb.app;

import android.app.Application;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application. Keeps the one instance so that code without an Activity can reach a Context.
 */
public class App extends Application {

    /**
     * The system property that points the app at another backend, e.g. http://127.0.0.1:8080/. When
     * it is set, every request goes to its scheme, host and port, keeping its own path and query,
     * whatever host the code names. Unset, requests go where the code says.
     */
    public static final String SHOP_SERVICE = "shop.service";

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this).setOkHttpClient(httpClient());
    }

    private static OkHttpClient httpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String service = System.getProperty(SHOP_SERVICE);
                    if (service == null || service.isEmpty()) {
                        return chain.proceed(request);
                    }
                    HttpUrl target = HttpUrl.parse(service);
                    if (target == null) {
                        throw new IOException(SHOP_SERVICE + " is not an http(s) URL: " + service);
                    }
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme())
                            .host(target.host())
                            .port(target.port())
                            .build();
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .build();
    }
}
