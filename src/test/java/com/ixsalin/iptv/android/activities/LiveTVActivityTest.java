/*
 * Tests the live TV screen opened on the News category of a connection whose content is already
 * loaded. `openNews` builds the screen and waits for its channel list, and `closeTheScreen` closes
 * it after each test. Helpers long-press a channel row to read its popup menu, fetch a channel's
 * stored model from the database, build the expected guide line for the current UTC hour, and take
 * the media URL from the next started player intent. The tests cover guide text and playback,
 * favourites and the default channel, recording through a plugin app, catch-up URLs, reporting a
 * channel, and binding a detached row.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.LiveFullScreenFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import io.nn.lpop.CastHelper;
import io.nn.lpop.ClassicChannelAdapter2;
import io.nn.lpop.Labels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTVActivityTest {

    /**
     * Shared by every test and set in openNews before each one.
     */
    private ConnectionInfoModel connection;
    private ActivityController<LiveTVActivity> screen;
    private LiveTVActivity live;
    private AppDatabase db;

    @Before
    public void openNews() throws Exception {
        connection = Stub.loadedConnection();
        screen = Robolectric.buildActivity(LiveTVActivity.class, new Intent().putExtra("connectionInfoModel", connection)
                .putExtra("category_name", "News")).setup();
        live = screen.get();
        db = AppDatabase.getInstance(live);
        Stub.waitFor(() -> Stub.findText(live.findViewById(R.id.channel_list), "City News") != null);
    }

    // The screen goes with its player, whose answer then comes to no later test
    @After
    public void closeTheScreen() {
        screen.close();
    }

    /**
     * Builds the title the guide holds for the current hour, for example "World News at 14:00"
     * when the UTC clock reads 14:37.
     */
    private static String programmeNow(String channel) {
        SimpleDateFormat hour = new SimpleDateFormat("HH:00");
        hour.setTimeZone(TimeZone.getTimeZone("UTC"));
        return channel + " at " + hour.format(new Date());
    }

    // Long-presses a channel's row and returns its menu's lines
    private List<String> menuOf(String channel) {
        // Climbs from the name up to the row that handles long presses.
        View row = Stub.findText(live.findViewById(R.id.channel_list), channel);
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        // The popup opens in its own window, so it is read from the top window once its list has
        // items.
        Stub.waitFor(() -> Stub.topWindow().findViewById(R.id.recycler_popup) != null
                && ((RecyclerView) Stub.topWindow().findViewById(R.id.recycler_popup)).getChildCount() > 0);
        List<String> lines = new ArrayList<>();
        RecyclerView menu = Stub.topWindow().findViewById(R.id.recycler_popup);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Lines are read in display order, so the list can be compared in full against an
            // expected order.
            lines.add(((TextView) menu.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return lines;
    }

    private LiveChannelModel channel(String name) {
        // Reads the News channels from the database on each call, so the waits below see the flags
        // the menu actions write.
        for (LiveChannelModel channel : db.getLiveByCategory(connection.getUid(), "News")) {
            if (channel.getName().equals(name)) return channel;
        }
        throw new AssertionError(name);
    }

    @Test
    public void showsTheChannelsWithTheirGuideAndPlaysThePickedOne() {
        // The programme on now, shown beside the channel while one plays
        View row = Stub.findText(live.findViewById(R.id.channel_list), "World News");
        while (!row.isLongClickable()) row = (View) row.getParent();
        // The row's current-programme text holds the guide line for this hour.
        TextView programme = row.findViewById(R.id.text_current_epg_programme);
        Stub.waitFor(() -> programme.getText().length() > 0);
        assertEquals(programmeNow("World News"), programme.getText().toString());

        // Clicking a channel shows the fullscreen container and plays its .ts address; City News
        // uses stream 102.
        Stub.click("City News");
        Stub.waitFor(() -> live.findViewById(R.id.fullscreen_container).getVisibility() == View.VISIBLE);
        StyledPlayerView player = live.findViewById(R.id.player_view);
        assertEquals(Stub.BASE + "/live/demo/demo123/102.ts",
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void theChannelMenuTogglesFavouritesAndKeepsOneDefaultChannel() {
        List<String> menu = menuOf("World News");
        // No Cast session on this host, so no Cast line
        assertEquals(List.of("Start recording", "Add to archive", "Add to favourites", "Time shift", "Catch up",
                "Set as default channel", "Report channel", "Close"), menu);
        // Adding and then removing checks both ways of the toggle, and the menu line's text
        // follows the flag.
        Stub.click("Add to favourites");
        Stub.waitFor(() -> channel("World News").isFavourite());
        assertTrue(menuOf("World News").contains("Remove from favourites"));
        Stub.click("Remove from favourites");
        Stub.waitFor(() -> !channel("World News").isFavourite());

        // Setting City News as default and then World News clears City News's flag, as the last
        // assertion checks.
        menuOf("City News");
        Stub.click("Set as default channel");
        Stub.waitFor(() -> channel("City News").isDefault_channel());
        menuOf("World News");
        Stub.click("Set as default channel");
        Stub.waitFor(() -> channel("World News").isDefault_channel());
        assertTrue(!channel("City News").isDefault_channel());
    }

    @Test
    public void recordingAsksForThePluginThenHandsTheStreamToIt() {
        menuOf("World News");
        Stub.click("Start recording");
        // Without the plugin installed, recording sends the user to settings with a plugin
        // request.
        Intent request = shadowOf(live).getNextStartedActivity();
        assertEquals(SettingsFragmentActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(Labels.PLUGIN_REQUEST, request.getStringExtra("req_name"));

        // The plugin and another app that takes shares: one chooser, offering the plugin
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = CastHelper.RECORDING_PLUGIN_PACKAGE;
        shadowOf(live.getPackageManager()).installPackage(plugin);
        // Both apps answer ACTION_SEND for any type, yet the chooser's intent must target only the
        // plugin's share activity.
        for (String app : new String[]{"com.example.notes", CastHelper.RECORDING_PLUGIN_PACKAGE}) {
            ResolveInfo share = new ResolveInfo();
            share.activityInfo = new ActivityInfo();
            share.activityInfo.packageName = app;
            share.activityInfo.name = app + ".Share";
            shadowOf(live.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), share);
        }
        menuOf("World News");
        Stub.click("Start recording");
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(new ComponentName(CastHelper.RECORDING_PLUGIN_PACKAGE, CastHelper.RECORDING_PLUGIN_PACKAGE + ".Share"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent());
        // Nothing else starts until the dialog is confirmed.
        assertNull(shadowOf(live).getNextStartedActivity());

        // Confirming hands the channel's .m3u8 address straight to the plugin package and marks
        // the channel as recording in the database.
        Stub.click("OK");
        Intent record = shadowOf(live).getNextStartedActivity();
        assertEquals(CastHelper.RECORDING_PLUGIN_PACKAGE, record.getPackage());
        assertEquals(Stub.BASE + "/live/demo/demo123/101.m3u8", record.getDataString());
        Stub.waitFor(() -> db.isRecording(connection.getUid(), "World News"));

        // A channel whose stream id is its full address is recorded from that address
        LiveFullScreenFragment.channelOf(live.channels.get(1)).setStream_id(Stub.BASE + "/live/demo/demo123/102.ts");
        menuOf("City News");
        Stub.click("Start recording");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(live).getNextStartedActivity().getAction());
        Stub.click("OK");
        // The full address passes through unchanged, .ts included, instead of the .m3u8 form built
        // for World News.
        assertEquals(Stub.BASE + "/live/demo/demo123/102.ts", shadowOf(live).getNextStartedActivity().getDataString());
    }

    @Test
    public void catchUpPlaysTheProgrammeOnNowFromItsStart() {
        // The catch-up list takes Football One from another category and leaves out City News.
        live.findViewById(R.id.tab_catchup).performClick();
        Stub.waitFor(() -> Stub.findText(live.findViewById(R.id.catchup_list), "Football One") != null);
        assertNull(Stub.findText(live.findViewById(R.id.catchup_list), "City News"));

        Stub.click("World News");
        // Floors now to the hour in milliseconds, so 14:37:12 UTC gives 14:00:00, which is
        // formatted in UTC as the start parameter.
        String start = UtilMethods.formatTime(System.currentTimeMillis() / 3600000 * 3600000, "UTC");
        assertEquals(Stub.BASE + "/streaming/timeshift.php?username=demo&password=demo123&stream=101&start=" + start
                + "&duration=60", playerUrl());

        // A channel without its guide gets the guide and itself joined before the URL is built
        ClassicChannelAdapter2 channels = (ClassicChannelAdapter2) ((RecyclerView) live.findViewById(R.id.channel_list)).getAdapter();
        // Passes the first Sports channel straight to the adapter; its URL must still carry stream
        // 201.
        channels.playCatchupMedia(connection, db.getLiveByCategory(connection.getUid(), "Sports").get(0));
        assertTrue(playerUrl().contains("&stream=201&start="));
    }

    private String playerUrl() {
        // Waits until a start is queued, then takes it off the queue, so each call reads a fresh
        // intent.
        Stub.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent player = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The URL travels inside the player_model extra.
        return ((PlayerModel) player.getParcelableExtra("player_model")).getMedia_url();
    }

    @Test
    public void aReportNeedsAnIssueAndReachesTheServer() {
        menuOf("City News");
        Stub.click("Report channel");
        AlertDialog report = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Submitting with no issue picked only shows a toast, and the same dialog is used for the
        // second try.
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Select an issue", ShadowToast.getTextOfLatestToast());

        // Opens the issue picker by its placeholder line, then picks an issue.
        Stub.click("-- Select Issue --");
        Stub.click("Channel is not loading");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));

        // A list built without a connection offers no report
        report.dismiss();
        ((RecyclerView) live.findViewById(R.id.channel_list)).setAdapter(new ClassicChannelAdapter2(live, live.channels, null, true, null, null));
        Stub.waitFor(() -> Stub.findText(live.findViewById(R.id.channel_list), "World News") != null);
        assertTrue(!menuOf("World News").contains("Report channel"));
    }

    @Test
    public void aRowWithoutAPositionBindsNothing() {
        List<BaseModel> one = new ArrayList<>(List.of(channel("World News")));
        // A holder created outside any RecyclerView has no adapter position, so binding it leaves
        // the channel name empty.
        ClassicChannelAdapter2 adapter = new ClassicChannelAdapter2(live, one, null, true, null, connection);
        RecyclerView.ViewHolder detached = adapter.onCreateViewHolder(new FrameLayout(live), 0);
        adapter.onBindViewHolder(detached, 0);
        assertEquals("", ((TextView) detached.itemView.findViewById(R.id.text_channel_name)).getText().toString());
    }
}
