package com.ixsalin.iptv.android.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.nio.charset.StandardCharsets;

import io.nn.lpop.AppSettings;
import io.nn.lpop.BaseLeanbackActivity;

/**
 * The launcher: opens the first screen the saved state asks for.
 */
public class SplashActivity extends BaseLeanbackActivity {

    public static final String[] STORAGE_PERMISSION_REQUEST = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PRIVACY = 1;
    private static final int REQUEST_ONBOARDING = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openNextScreen();
    }

    private void openNextScreen() {
        AppSettings prefManager = MyApplication.getInstance().getPrefManager();
        if (!prefManager.isTocPrivacyAccept()) {
            startActivityForResult(new Intent(this, PrivacyActivity.class), REQUEST_PRIVACY);
        } else if (!prefManager.isIntroCompleted()) {
            // The device type page is shown until the user has chosen a layout
            Intent onboarding = new Intent(this, OnBoardingActivity.class);
            onboarding.putExtra("startup_device_select", !prefManager.isUserSelectedLayout());
            startActivityForResult(onboarding, REQUEST_ONBOARDING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }
        openNextScreen();
    }

    /**
     * Saves a remote config as the config server sent it: Base64-encoded as many times as the
     * saved config's enc_level says, then JSON with the model's field names.
     */
    public static void storeConfig(String json, Context context) {
        AppSettings prefManager = new AppSettings(context);
        long encLevel = prefManager.loadRemoteConfig().getEnc_level();
        for (long i = 0; i < encLevel; i++) {
            json = new String(Base64.decode(json, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        prefManager.setRemoteConfigString(json);
        prefManager.saveRemoteConfig(new Gson().fromJson(json, RemoteConfigModel.class));
    }
}
