package com.valnetec.core;

import android.app.Application;
import android.content.Context;

/** Core application: holds the app-wide Context for code that has no Context of its own. */
public class CocoCoreApplication extends Application {
    private static CocoCoreApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static CocoCoreApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }
}
