/*
 * Tests how the splash activity chooses the next screen, and how it stores the remote config. The
 * start helper builds the splash and waits until it has started another activity or is finishing.
 * The tests set the privacy and intro prefs before feeding each result back, because the splash
 * checks them again on each result. The last test calls storeConfig twice and reads the result
 * through MyApplication.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The choice of next screen can finish after setup returns, so the helper waits for either
        // outcome.
        Stub.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        return splash;
    }

    @Test
    public void opensPrivacyThenOnboardingThenTheLogin() {
        SplashActivity splash = start();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        // The pref is set before the result is delivered, so the splash sees acceptance and moves
        // on to onboarding with the device-select page asked for.
        MyApplication.getInstance().getPrefManager().setTocPrivacyAccept(true);
        shadowOf(splash).receiveResult(privacy, Activity.RESULT_OK, new Intent());
        Intent onboarding = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertTrue(onboarding.getBooleanExtra("startup_device_select", false));

        // The stand-in's config offers the MAC-key login
        MyApplication.getInstance().getPrefManager().setIntroCompleted(true);
        // With the intro completed and no saved playlist, the splash opens the login screen and
        // finishes itself.
        shadowOf(splash).receiveResult(onboarding, Activity.RESULT_OK, new Intent());
        assertEquals(CustomLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSavedPlaylistGoesToItsDataLoadOrItsDashboard() throws Exception {
        MyApplication.getInstance().getPrefManager().setTocPrivacyAccept(true);
        MyApplication.getInstance().getPrefManager().setIntroCompleted(true);
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        AppDatabase.getInstance(MyApplication.getInstance()).insertConnection(connection);

        // A saved connection with no stored content is sent to FetchDataActivity, with the
        // connection as an extra.
        Intent next = shadowOf(start()).getNextStartedActivity();
        assertEquals(FetchDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Home", next.<ConnectionInfoModel>getParcelableExtra("connectionInfoModel").getFriendly_name());

        // Once its content is stored, the dashboard opens instead
        AppDatabase.getInstance(MyApplication.getInstance()).replaceContent(connection.getUid(), AppDatabase.SERIES,
                AppDatabase.SERIES_COLUMNS, new JSONArray("[{series_id:'1',name:'Show'}]"));
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(start()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedConfigIsDecodedAndSurvivesReload() {
        String first = "{\"enc_level\":1,\"web_privacy_policy\":\"http://terms.test\",\"legal_msg\":\"<b>Legal</b>\"}";
        SplashActivity.storeConfig(first, RuntimeEnvironment.getApplication());
        String second = "{\"enc_level\":1,\"web_privacy_policy\":\"http://terms2.test\",\"legal_msg\":\"Legal 2\"}";
        // storeConfig accepts plain JSON or a Base64 copy of it, and the later call replaces the
        // earlier one, so every field read back comes from the second config.
        SplashActivity.storeConfig(Base64.encodeToString(second.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
                RuntimeEnvironment.getApplication());

        RemoteConfigModel config = MyApplication.getRemoteConfig();
        assertEquals("http://terms2.test", config.getWeb_privacy_policy());
        assertEquals("Legal 2", config.getLegal_msg());
        assertEquals(1, config.getEnc_level());
    }
}
