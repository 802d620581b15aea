/*
 * Tests playlist login through the fragment inside PlaylistLoginActivity, against the server that
 * Stub answers on. The start helper stores the config and finds the fragment. The submit helper
 * fills the form and clicks login, and submitAndWait also waits for the toast that ends a server
 * round trip. The tests read the connections table, the toasts and the field errors to check which
 * outcome occurred.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import io.nn.lpop.AppSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistLoginActivityTest {

    private PlaylistLoginActivity activity;
    private LoginPortal1StreamFragment login;

    private void start() throws Exception {
        Stub.storeConfig();
        activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        // The login form is whichever fragment sits in login_container, and its fields are reached
        // directly.
        login = (LoginPortal1StreamFragment) activity.getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    private void submit(String name, String username, String password, String url) {
        login.nameInput.setText(name);
        login.usernameInput.setText(username);
        login.passwordInput.setText(password);
        login.urlInput.setText(url);
        // The toast record is cleared first, so a later assertion sees only the toast caused by
        // this click.
        ShadowToast.reset();
        login.loginButton.performClick();
    }

    private void submitAndWait(String name, String username, String password, String url) {
        submit(name, username, password, url);
        // Any toast marks the end of the request, whether it succeeded or failed.
        Stub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private List<ConnectionInfoModel> connections() {
        return AppDatabase.getInstance(activity).getAllConnections();
    }

    @Test
    public void goodCredentialsSaveTheConnectionAndShowThePlaylistTab() throws Exception {
        start();
        // A trailing slash on the URL is trimmed, so the stored domain equals Stub.BASE.
        submitAndWait("Living room", "demo", "demo123", Stub.BASE + "/");

        assertEquals("Playlist added successfully.", ShadowToast.getTextOfLatestToast());
        ConnectionInfoModel saved = connections().get(0);
        assertEquals("onestream", saved.getType());
        assertEquals(Stub.BASE, saved.getDomain_url());
        // The expiry from the reply is stored as-is, and a 64-character token is kept for the
        // connection.
        assertEquals(2082758400L, saved.getExpire_date());
        assertEquals(64, saved.getOneStreamToken().length());
        // Exactly one user-info row is written per saved connection.
        assertEquals(1, DatabaseUtils.queryNumEntries(AppDatabase.getInstance(activity).getReadableDatabase(),
                AppDatabase.USER_INFO, "connection_id = ?", new String[]{String.valueOf(saved.getUid())}));
        ListView playlists = activity.findViewById(R.id.list_playlists);
        assertEquals(View.VISIBLE, playlists.getVisibility());
        // After saving, the playlist list becomes visible, with the friendly name as its first
        // entry.
        assertEquals("Living room", playlists.getAdapter().getItem(0));
    }

    // A reply without an expiry saves an account that never expires
    @Test
    public void anAccountWithoutExpiryIsSaved() throws Exception {
        start();
        submitAndWait("Living room", "open", "open123", Stub.BASE);
        assertEquals("Playlist added successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, connections().get(0).getExpire_date());
    }

    @Test
    public void refusedAndExpiredAccountsGiveTheirMessage() throws Exception {
        start();
        // Wrong credentials and an inactive account each give their own toast. Neither saves a
        // connection, and the login button is visible again for another try.
        submitAndWait("Living room", "demo", "wrong", Stub.BASE);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        submitAndWait("Old", "lapsed", "lapsed123", Stub.BASE);
        assertEquals(activity.getString(R.string.str_error_account_no_longer_active), ShadowToast.getTextOfLatestToast());
        assertTrue(connections().isEmpty());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
    }

    @Test
    public void formChecksStopBeforeTheServer() throws Exception {
        start();
        // Each bad field sets an error on its own input, checked in order: empty name, a space in
        // the username, an empty password, a URL without a scheme, a malformed URL.
        submit("", "demo", "demo123", Stub.BASE);
        assertEquals(activity.getString(R.string.login_enter_friendly_name), login.nameInput.getError().toString());
        submit("Living room", "de mo", "demo123", Stub.BASE);
        assertEquals(activity.getString(R.string.login_enter_user_namevalid), login.usernameInput.getError().toString());
        submit("Living room", "demo", "", Stub.BASE);
        assertEquals(activity.getString(R.string.login_enter_password), login.passwordInput.getError().toString());
        submit("Living room", "demo", "demo123", "127.0.0.1:8765");
        assertEquals(activity.getString(R.string.str_error_url_contain_http), login.urlInput.getError().toString());
        submit("Living room", "demo", "demo123", "http//127.0.0.1");
        assertEquals(activity.getString(R.string.login_enter_valid_url), login.urlInput.getError().toString());
        // No toast means none of these submissions reached the server.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        start();
        ConnectionInfoModel existing = new ConnectionInfoModel();
        existing.setFriendly_name("Living room");
        AppDatabase.getInstance(activity).insertConnection(existing);
        Stub.waitFor(() -> true);

        // A friendly name already in the table is refused before anything is saved, so the count
        // stays at one.
        submitAndWait("Living room", "demo", "demo123", Stub.BASE);
        assertEquals(activity.getString(R.string.already_playlist_exist_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, connections().size());
    }

    @Test
    public void aNewDefaultProfileClearsTheOldOne() throws Exception {
        start();
        ConnectionInfoModel old = new ConnectionInfoModel();
        old.setFriendly_name("Kitchen");
        old.setIs_default_login_profile(true);
        AppDatabase.getInstance(activity).insertConnection(old);

        // The default-profile option shows once a connection exists. Ticking it through its label
        // makes the new connection the default and clears the flag on the old one, which stays
        // first in the list.
        assertEquals(View.VISIBLE, login.defaultProfileContainer.getVisibility());
        login.rememberText.performClick();
        submitAndWait("Living room", "demo", "demo123", Stub.BASE);
        List<ConnectionInfoModel> saved = connections();
        assertFalse(saved.get(0).isIs_default_login_profile());
        assertTrue(saved.get(1).isIs_default_login_profile());
    }

    @Test
    public void refreshDnsStoresTheDnsList() throws Exception {
        start();
        ShadowToast.reset();
        // Refresh DNS fetches the config, stores its DNS entries as a string set under
        // KEY_DNS_LIST, and keeps the raw config with its app_dns key.
        activity.findViewById(R.id.btnRefreshDns).performClick();
        Stub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("DNS Refreshed Successfully", ShadowToast.getTextOfLatestToast());
        AppSettings prefs = MyApplication.getInstance().getPrefManager();
        assertTrue(prefs.customPrefs.getStringSet(AppSettings.KEY_DNS_LIST, null).contains(Stub.BASE));
        assertTrue(prefs.getRemoteConfigString().contains("\"app_dns\""));
    }
}
