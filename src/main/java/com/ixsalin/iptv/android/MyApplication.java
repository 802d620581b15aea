package com.ixsalin.iptv.android;

import android.app.Application;

import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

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
    // The series whose seasons and episodes the next screen shows
    private SeriesInfoModel seriesInfoModel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, before any activity starts. getInstance returns null before then.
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

    public SeriesInfoModel getSeriesInfoModel() {
        return seriesInfoModel;
    }

    public void setSeriesInfoModel(SeriesInfoModel seriesInfoModel) {
        this.seriesInfoModel = seriesInfoModel;
    }

    // The remote config as last saved by SplashActivity.storeConfig
    public static RemoteConfigModel getRemoteConfig() {
        // Uses the instance set in onCreate, so this must not run before it.
        return instance.prefManager.loadRemoteConfig();
    }
}
