package com.telmetix.aygsjb.app;

import android.app.Application;

/**
 * The application. Keeps the one instance so that code without an Activity can reach a Context.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
