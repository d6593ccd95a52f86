package com.tools.common;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类: keeps the running application for code that has no context of its own.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance == null ? null : sInstance.getApplicationContext();
    }
}
