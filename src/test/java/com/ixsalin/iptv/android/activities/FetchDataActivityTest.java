/*
 * Checks the data-load screen against the server the tests run against. `load` inserts a
 * connection for the demo user with the given password and builds the screen with that connection
 * in its intent. With the right password the screen finishes after writing live, VOD and series
 * streams, their category names, the account's user info and the programme guide for connection 1.
 * With a wrong password it stays open, shows the refusal and writes no streams.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FetchDataActivityTest {

    /**
     * The assertions query connection 1, the one connection this helper inserts in each test.
     */
    private FetchDataActivity load(String password) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        connection.setDomain_url(Stub.BASE);
        connection.setUsername("demo");
        connection.setPassword(password);
        AppDatabase.getInstance(MyApplication.getInstance()).insertConnection(connection);
        Intent intent = new Intent().putExtra("connectionInfoModel", connection);
        return Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
    }

    @Test
    public void storesTheServersCategoriesAndStreams() throws Exception {
        Stub.get("/config");
        FetchDataActivity activity = load("demo123");
        Stub.waitFor(activity::isFinishing);

        AppDatabase db = AppDatabase.getInstance(activity);
        // Counts for connection 1 match the server's lists: six live streams, three films and two
        // series.
        assertEquals(6, db.countContent(1, AppDatabase.LIVE_STREAMS));
        assertEquals(3, db.countContent(1, AppDatabase.VOD_STREAMS));
        assertEquals(2, db.countContent(1, AppDatabase.SERIES));
        // Each live stream row carries its category's name, checked here through a raw query.
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT category_name FROM live_streams WHERE name = ?", new String[]{"Football One"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Sports", c.getString(0));
        }
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT expiry_date FROM xstream_user_info WHERE connection_id = ?", new String[]{"1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("2082758400", c.getString(0));
        }
        // The guide: the programme on now, from the server's XMLTV
        List<EPGModel> guide = db.getEpgList("world.news", System.currentTimeMillis(), System.currentTimeMillis());
        // Asking for the span from now to now returns only the programme airing at this moment.
        assertEquals(1, guide.size());
        assertTrue(guide.get(0).getProgramme_title().startsWith("World News at "));
    }

    @Test
    public void aRefusedAccountStaysWithItsReason() throws Exception {
        Stub.get("/config");
        FetchDataActivity activity = load("wrong");
        TextView status = activity.findViewById(R.id.txt_status);
        // The status line is the only sign of the refusal, so the test waits on it instead of
        // racing the request.
        Stub.waitFor(() -> status.getText().toString().contains("refused"));
        // The screen stays open for the user to read the reason, and no streams are written.
        assertFalse(activity.isFinishing());
        assertEquals(0, AppDatabase.getInstance(activity).countContent(1, AppDatabase.LIVE_STREAMS));
    }
}
