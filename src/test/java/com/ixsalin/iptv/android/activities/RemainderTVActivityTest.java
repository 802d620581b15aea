/*
 * Tests the programme reminders screen. The first test inserts one reminder row straight into the
 * reminders table, then checks which section texts the activity shows. The second test calls the
 * static sections method with a fixed clock and checks how reminders are sorted into sections by
 * start and end time. HOUR is one hour in milliseconds.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemainderTVActivityTest {

    private static final long HOUR = 3600000;

    @Test
    public void listsTheRunningReminderAndSaysWhichSectionsAreEmpty() {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        AppDatabase db = AppDatabase.getInstance(MyApplication.getInstance());
        db.insertConnection(connection);
        ContentValues reminder = new ContentValues();
        // The row is tied to the connection's uid and runs from half an hour before now to half an
        // hour after, so it counts as running.
        reminder.put("connection_id", connection.getUid());
        reminder.put("name", "World News");
        reminder.put("programme_title", "Evening bulletin");
        reminder.put("start_time", System.currentTimeMillis() - HOUR / 2);
        reminder.put("end_time", System.currentTimeMillis() + HOUR / 2);
        db.getWritableDatabase().insert(AppDatabase.REMINDERS, null, reminder);

        RemainderTVActivity reminders = Robolectric.buildActivity(RemainderTVActivity.class,
                new Intent().putExtra("connectionInfoModel", connection)).setup().get();
        Stub.waitFor(() -> Stub.findText(reminders.findViewById(R.id.reminder_sections), "Evening bulletin") != null);
        // Sections with no reminders show a placeholder text, while the running section, which
        // holds the reminder, shows none.
        assertTrue(Stub.findText(reminders.findViewById(R.id.reminder_sections), "No reminders for tomorrow") != null);
        assertEquals(null, Stub.findText(reminders.findViewById(R.id.reminder_sections), "No reminder is running now"));
    }

    /**
     * Only start and end times are set, because sections groups reminders by these alone.
     */
    private static LiveChannelModelforsc reminder(long start, long end) {
        LiveChannelModelforsc reminder = new LiveChannelModelforsc();
        reminder.setStart_time(start);
        reminder.setEnd_time(end);
        return reminder;
    }

    @Test
    public void remindersAreGroupedByWhenTheirProgrammeRuns() {
        Calendar noon = Calendar.getInstance();
        // A fixed noon keeps the day boundaries the same on every run: now + 12 h is exactly
        // midnight.
        noon.set(2026, Calendar.DECEMBER, 12, 12, 0, 0);
        long now = noon.getTimeInMillis();
        // It ends exactly at now, and that end is enough to place it among the ended reminders
        // rather than the running ones.
        LiveChannelModelforsc ended = reminder(now - 2 * HOUR, now);
        LiveChannelModelforsc running = reminder(now - HOUR, now + HOUR);
        // Starting at 23:00, it still falls on today; the reminder starting at midnight falls on
        // tomorrow, and the one 36 h ahead falls later.
        LiveChannelModelforsc tonight = reminder(now + 11 * HOUR, now + 12 * HOUR);
        LiveChannelModelforsc tomorrow = reminder(now + 12 * HOUR, now + 13 * HOUR);
        LiveChannelModelforsc later = reminder(now + 36 * HOUR, now + 37 * HOUR);

        // The input is given in reverse order, so the result shows that sections orders the groups
        // itself: running, rest of today, tomorrow, later, ended.
        List<List<LiveChannelModelforsc>> sections = RemainderTVActivity.sections(
                new ArrayList<>(List.of(later, tomorrow, tonight, running, ended)), now);
        assertEquals(List.of(List.of(running), List.of(tonight), List.of(tomorrow), List.of(later), List.of(ended)), sections);
    }
}
