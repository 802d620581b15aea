/*
 * Robolectric tests of AnnouncementActivity's list, fed through SplashActivity.storeConfig: stored
 * app_announcement entries fill the vgAnnouncement grid and hide the no-data text, and with none
 * stored the text shows and the grid hides.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @Test
    public void listsTheStoredAnnouncements() {
        // Stored before the activity is built, so its setup finds the two entries.
        SplashActivity.storeConfig("{\"app_announcement\":[{\"title\":\"Maintenance\",\"description\":\"Sunday 02:00\"},"
                + "{\"title\":\"News\",\"description\":\"More channels\"}]}", RuntimeEnvironment.getApplication());
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        // Idling the main looper lets the grid lay out its rows before getChildAt(0) reads one.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.vgAnnouncement);
        assertEquals(View.GONE, activity.findViewById(R.id.text_no_data_found).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The first row shows the first entry's description.
        assertEquals("Sunday 02:00", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_description)).getText());
    }

    @Test
    public void showsNoDataWithoutAnnouncements() {
        // Each Robolectric test starts with a fresh application, so the other test's stored config
        // is not seen here.
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_no_data_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vgAnnouncement).getVisibility());
    }
}
