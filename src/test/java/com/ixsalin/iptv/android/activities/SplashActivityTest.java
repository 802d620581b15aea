package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensPrivacyThenOnboardingUntilEachIsDone() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        MyApplication.getInstance().getPrefManager().setTocPrivacyAccept(true);
        shadowOf(splash).receiveResult(privacy, Activity.RESULT_OK, new Intent());
        Intent onboarding = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertTrue(onboarding.getBooleanExtra("startup_device_select", false));

        MyApplication.getInstance().getPrefManager().setIntroCompleted(true);
        shadowOf(splash).receiveResult(onboarding, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void storedConfigIsDecodedAndSurvivesReload() {
        String first = "{\"enc_level\":1,\"web_privacy_policy\":\"http://terms.test\",\"legal_msg\":\"<b>Legal</b>\"}";
        SplashActivity.storeConfig(first, RuntimeEnvironment.getApplication());
        String second = "{\"enc_level\":1,\"web_privacy_policy\":\"http://terms2.test\",\"legal_msg\":\"Legal 2\"}";
        SplashActivity.storeConfig(Base64.encodeToString(second.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
                RuntimeEnvironment.getApplication());

        RemoteConfigModel config = MyApplication.getRemoteConfig();
        assertEquals("http://terms2.test", config.getWeb_privacy_policy());
        assertEquals("Legal 2", config.getLegal_msg());
        assertEquals(1, config.getEnc_level());
    }
}
