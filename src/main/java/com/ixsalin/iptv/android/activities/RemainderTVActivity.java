/*
 * Runs in one of two modes chosen by media_type. In live_fullscreen mode, the parcelled reminder
 * is copied into a LiveChannelModel and played in a LiveFullScreenFragment. Otherwise,
 * loadReminders reads the connection's reminders in the background and splits them with sections
 * using the current time. It then gives a ReminderListAdapter five header items and the five
 * section lists. The adapter also gets a callback that reruns loadReminders, rebuilding the whole
 * list.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.LiveFullScreenFragment;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.BaseActivity;
import io.nn.lpop.ReminderListAdapter;

/**
 * A connection's programme reminders in sections (running now, today, tomorrow, later, ended),
 * or, with media_type "live_fullscreen", a reminder's channel playing full screen.
 */
public class RemainderTVActivity extends BaseActivity {

    private ConnectionInfoModel connectionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remainder_tv);
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        if ("live_fullscreen".equals(getIntent().getStringExtra("media_type"))) {
            LiveChannelModelforsc reminder = getIntent().getParcelableExtra("currentPlayingChannel");
            // Only connection id, stream id, name and icon are copied; the channel's other fields
            // keep their defaults.
            LiveChannelModel channel = new LiveChannelModel();
            channel.setConnection_id(reminder.getConnection_id());
            channel.setStream_id(reminder.getStream_id());
            channel.setName(reminder.getName());
            channel.setStream_icon(reminder.getStream_icon());
            findViewById(R.id.fullscreen_container).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fullscreen_container, LiveFullScreenFragment.newInstance(connectionInfo, channel)).commit();
            // Returning here keeps the reminder list from loading in fullscreen mode.
            return;
        }
        loadReminders();
    }

    private void loadReminders() {
        new BackgroundTask<Void, List<LiveChannelModelforsc>>() {
            @Override
            public List<LiveChannelModelforsc> doInBackground(Void... voids) {
                return AppDatabase.getInstance(RemainderTVActivity.this).getReminders(connectionInfo.getUid());
            }

            @Override
            public void onPostExecute(List<LiveChannelModelforsc> reminders) {
                List<List<LiveChannelModelforsc>> sections = sections(reminders, System.currentTimeMillis());
                ArrayList<BaseFakeModel> items = new ArrayList<>();
                // Five placeholder items are added, carrying view types 99 through 103 inclusive.
                for (int viewType = 99; viewType <= 103; viewType++) {
                    items.add(new BaseFakeModel(viewType));
                }
                RecyclerView list = findViewById(R.id.reminder_sections);
                list.setLayoutManager(new LinearLayoutManager(RemainderTVActivity.this));
                // Sections are passed in the order ended (4), after tomorrow (3), today (1),
                // tomorrow (2), running now (0).
                list.setAdapter(new ReminderListAdapter(connectionInfo, items, sections.get(4), sections.get(3), sections.get(1),
                        sections.get(2), sections.get(0), RemainderTVActivity.this, () -> loadReminders()));
            }
        }.execute();
    }

    /**
     * Splits reminders by time: running now, later today, tomorrow, after tomorrow, and ended.
     */
    public static List<List<LiveChannelModelforsc>> sections(List<LiveChannelModelforsc> reminders, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        // Truncating to midnight in the default time zone and stepping by DAY_OF_YEAR gives the
        // next two day boundaries. This stays correct on daylight-saving days, where fixed 24-hour
        // offsets would not.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_YEAR, 1);
        long tomorrow = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_YEAR, 1);
        long afterTomorrow = day.getTimeInMillis();
        List<List<LiveChannelModelforsc>> sections = new ArrayList<>();
        // All five lists exist even when empty, so callers can always index 0 to 4.
        for (int i = 0; i < 5; i++) {
            sections.add(new ArrayList<>());
        }
        for (LiveChannelModelforsc reminder : reminders) {
            int section;
            // Order matters: an ended reminder goes to 4 even if it started today, and one still
            // running goes to 0 before day bounds are checked. With now at 14:00, a 13:00–15:00
            // reminder goes to 0, one at 20:00 to 1, one at 09:00 tomorrow to 2, and one ending
            // exactly at 14:00 to 4.
            if (reminder.getEnd_time() <= now) section = 4;
            else if (reminder.getStart_time() <= now) section = 0;
            else if (reminder.getStart_time() < tomorrow) section = 1;
            else if (reminder.getStart_time() < afterTomorrow) section = 2;
            else section = 3;
            sections.get(section).add(reminder);
        }
        return sections;
    }
}
