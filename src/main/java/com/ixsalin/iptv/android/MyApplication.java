package com.ixsalin.iptv.android;

import android.app.Application;

import com.ixsalin.iptv.android.models.RemoteConfigModel;

import io.nn.lpop.AnalyticsTracker;
import io.nn.lpop.AppSettings;

/**
 * The application: holds the one preference manager the screens share.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private AppSettings prefManager;
    // An object a screen hands to the next one
    private Object dataobject;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefManager = new AppSettings(this);
        // The tracker that the screens reach through AnalyticsTracker.getInstance()
        AnalyticsTracker.Companion.getInstance();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public AppSettings getPrefManager() {
        return prefManager;
    }

    public void setDataobject(Object dataobject) {
        this.dataobject = dataobject;
    }

    // The remote config as last saved by SplashActivity.storeConfig
    public static RemoteConfigModel getRemoteConfig() {
        return instance.prefManager.loadRemoteConfig();
    }
}
