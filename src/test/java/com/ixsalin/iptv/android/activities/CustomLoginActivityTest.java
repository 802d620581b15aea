/*
 * Drives the code-login screen under Robolectric. Each test stores a config and a device id and
 * key in the preferences, builds the screen, and checks that the screen shows both values. A
 * linked device ends with the screen finishing, its playlists saved in the app database and the
 * main screen started, which in turn forwards to the data load. An unlinked device, or one whose
 * playlist request fails, keeps polling on the main looper until the submit button is enabled
 * again. The tests share the `activity` field that `start` sets, so `pollUntilSubmitIsOffered`
 * only works after `start` has run.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MainActivity;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginWithActiveDeviceFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import io.nn.lpop.AppSettings;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomLoginActivityTest {

    /**
     * The id comes from the login fragment's static value, so every test links, stores and checks
     * the same id.
     */
    private final String deviceId = LoginWithActiveDeviceFragment.uniquePseudoID;
    private CustomLoginActivity activity;

    /**
     * Uses the config served at /config unchanged; the failing-playlist test passes an edited copy
     * to the other overload instead.
     */
    private void start(String key) throws Exception {
        start(key, Stub.get("/config"));
    }

    private void start(String key, String config) throws Exception {
        // The config and preferences must be written before the activity is built, because the two
        // assertions below expect the screen to show them right after setup.
        SplashActivity.storeConfig(config, RuntimeEnvironment.getApplication());
        AppSettings prefs = MyApplication.getInstance().getPrefManager();
        // With the stored flag set, the screen shows exactly the id and key written here, as the
        // assertions at the end of this method check.
        prefs.setMacKeyStored(true);
        prefs.setLoginWithMacDeviceId(deviceId);
        prefs.setLoginWithMacDeviceKey(key);
        activity = Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
        assertEquals(deviceId, ((TextView) activity.findViewById(R.id.txtMacCode)).getText().toString());
        assertEquals(key, ((TextView) activity.findViewById(R.id.txtCode)).getText().toString());
    }

    @Test
    public void aLinkedDeviceSavesItsPlaylistsAndOpensTheMainScreen() throws Exception {
        // Links the device under the same key that start stores next, so a poll can succeed.
        Stub.link(deviceId, "4321", "home");
        // A row already pointing at the same base URL with an older password; after login there
        // are still two rows and the first has type portal and password demo123, so the login
        // updates this row instead of adding a third.
        ConnectionInfoModel earlier = new ConnectionInfoModel();
        earlier.setFriendly_name("Home portal");
        earlier.setDomain_url(Stub.BASE);
        earlier.setPassword("old");
        AppDatabase.getInstance(MyApplication.getInstance()).insertConnection(earlier);

        start("4321");
        // The screen finishing marks a completed login; only then are the started intent and the
        // saved rows read.
        Stub.waitFor(activity::isFinishing);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        List<ConnectionInfoModel> saved = AppDatabase.getInstance(activity).getAllConnections();
        assertEquals(2, saved.size());
        assertEquals("portal", saved.get(0).getType());
        assertEquals("demo123", saved.get(0).getPassword());
        assertEquals("playlist", saved.get(1).getType());
        assertEquals(Stub.BASE, saved.get(1).getDomain_url());
        // The playlist row's guide address is get.php under the base URL with the account's user
        // name and password.
        assertEquals(Stub.BASE + "/get.php?username=demo&password=demo123", saved.get(1).getEpg_url());
        assertTrue(saved.get(1).isMacKey());

        // The main screen sends the logged-in user to the data load of the playlist
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent load = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(FetchDataActivity.class.getName(), load.getComponent().getClassName());
        // The data load receives the first saved connection, which keeps the friendly name of the
        // row inserted before login.
        assertEquals("Home portal", load.<ConnectionInfoModel>getParcelableExtra("connectionInfoModel").getFriendly_name());
    }

    // Lets the polling run its rounds until submit is offered again
    private void pollUntilSubmitIsOffered() {
        TextView submit = activity.findViewById(R.id.btnLoginCodeSubmit);
        assertFalse(submit.isEnabled());
        // At most 40 rounds of 8 seconds of looper time, about 320 seconds in all, so a screen
        // that never re-enables submit fails at the assertion below instead of looping forever.
        for (int round = 0; round < 40 && !submit.isEnabled(); round++) {
            // Waits until submit is enabled or a task is queued on the main looper, so the idle
            // that follows has a poll to run.
            Stub.waitFor(() -> submit.isEnabled()
                    || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            // Advances the paused main looper's clock by 8 seconds, running any delayed task that
            // falls due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        }
        assertTrue(submit.isEnabled());
    }

    // A verified device whose playlist request fails polls again, as an unlinked one does
    @Test
    public void aFailedPlaylistRequestKeepsPolling() throws Exception {
        Stub.link(deviceId, "5678", "home");
        // Pointing the config's playlists path at an unknown path makes the playlist request fail
        // while the device itself is linked.
        start("5678", Stub.get("/config").replace("/mac/playlists", "/mac/unknown"));
        pollUntilSubmitIsOffered();
    }

    @Test
    public void anUnlinkedDeviceKeepsPollingThenOffersSubmitAgain() throws Exception {
        start("9999");
        pollUntilSubmitIsOffered();
        // Nothing is saved for a device that never got linked.
        assertTrue(AppDatabase.getInstance(activity).getAllConnections().isEmpty());

        // The add-playlist button leaves for the main screen without marking the user as logged
        // in.
        activity.findViewById(R.id.btnLoginAddPlaylist).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.getInstance().getPrefManager().isLoggedIn());
    }
}
