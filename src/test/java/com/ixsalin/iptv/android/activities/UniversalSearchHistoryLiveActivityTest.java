/*
 * These tests drive UniversalSearchHistoryLiveActivity under Robolectric on a landscape 1920x1080
 * dp screen, in its search, favourites and history modes, which are chosen by the media_type
 * extra. Each test opens the activity through open, using the connection that load prepares. It
 * then acts on the activity through its views or key events and polls with Stub.waitFor until the
 * tab titles, result lists, views or finishing state reach the expected values. The favourites and
 * history tests write rows into the AppDatabase before opening the screen. Several tests expect
 * the screen to finish and start a new copy of itself with the same media_type.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class UniversalSearchHistoryLiveActivityTest {

    /**
     * Rebuilt before each test by load; its uid keys every favourite and recent row the tests
     * write.
     */
    private ConnectionInfoModel connection;
    private AppDatabase db;

    @Before
    public void load() throws Exception {
        connection = Stub.loadedConnection();
        // Taken from Robolectric's application, the same application the activities under test run
        // in.
        db = AppDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private UniversalSearchHistoryLiveActivity open(String mediaType) {
        // setup drives the activity through create, start and resume, so its views exist when get
        // returns it.
        return Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class, new Intent()
                .putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType)).setup().get();
    }

    // Types a query and lets the search's second pass
    private void type(UniversalSearchHistoryLiveActivity search, String query) {
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        // Advances the main looper by one second of shadow time, so work the text change posted
        // for up to that delay runs before the test goes on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theDashboardMenuOpensTheSearch() {
        // Only the connection is passed here; no media_type is set, so the search's media type
        // must come from the dashboard's own click handler.
        ActivityController<DashBoardActivity> screen = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent().putExtra("connectionInfoModel", connection)).setup();
        DashBoardActivity dashboard = screen.get();
        dashboard.findViewById(R.id.rl_search).performClick();
        // getNextStartedActivity only reads the intent the click started; the search activity is
        // never created here.
        Intent search = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(UniversalSearchHistoryLiveActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("universal_search", search.getStringExtra("media_type"));
        // The dashboard goes with its preview's player, whose answer then comes to no later test
        screen.close();
    }

    // Results go to the tab of their kind; a query without results says so
    @Test
    public void resultsAreSplitIntoTabsByKind() {
        UniversalSearchHistoryLiveActivity search = open("universal_search");
        type(search, "e");
        // Results arrive asynchronously, and tabTitles stays null or empty until the first pass
        // has finished.
        Stub.waitFor(() -> search.tabTitles != null && !search.tabTitles.isEmpty());
        // Only kinds with matches get a tab, in this fixed order; the counts below are what the
        // stub connection's data holds for "e".
        assertEquals(List.of("Live TV", "24/7 Channels", "Movies", "Series"), search.tabTitles);
        assertEquals(4, search.liveChannelList.size());
        assertEquals(1, search.liveChannel247List.size());
        assertEquals(2, search.vodList.size());
        assertEquals(1, search.seriesList.size());

        // From the last tab, a search with fewer tabs sends keys to its first page
        search.viewPager.setCurrentItem(3);
        // With "road" only movies match, so the tab count falls from four to one while the pager
        // still points at item 3; the key press below passes if it does not throw.
        type(search, "road");
        Stub.waitFor(() -> search.tabTitles.equals(List.of("Movies")));
        search.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));

        type(search, "zzz");
        // With no matches the no-data text is shown and the whole tab strip is hidden, not just
        // emptied.
        Stub.waitFor(() -> search.findViewById(R.id.text_no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void anEmptyQueryStartsTheSearchAfresh() {
        UniversalSearchHistoryLiveActivity search = open("universal_search");
        type(search, "o");
        // Clearing the field after a query makes the activity finish rather than show an empty
        // result.
        type(search, "");
        assertTrue(search.isFinishing());
        // The restarted screen keeps the universal_search mode.
        assertEquals("universal_search", shadowOf(search).getNextStartedActivity().getStringExtra("media_type"));
    }

    @Test
    public void clearEmptiesTheFavourites() {
        // One live favourite and one movie favourite, so two content tabs are expected, followed
        // by the Clear tab.
        db.setFavourite(connection.getUid(), "101", true, "World News");
        db.updateVodFavourite(connection.getUid(), "1001", true);
        UniversalSearchHistoryLiveActivity favourites = open("universal_favourite");
        Stub.waitFor(() -> favourites.tabTitles != null && !favourites.tabTitles.isEmpty());
        assertEquals(List.of("Live TV", "Movies", "Clear"), favourites.tabTitles);
        favourites.viewPager.setCurrentItem(2);
        // Stub.click acts on the view that shows this text.
        Stub.click("Clear the list");
        // Polls the database itself, since what matters is that the rows are gone, not what the
        // screen shows.
        Stub.waitFor(() -> db.getFavourites(connection.getUid()).isEmpty());
    }

    // The history screen starts again once its last movie is removed
    @Test
    public void removingTheLastRecentMovieReopensTheHistory() {
        db.addRecent(connection.getUid(), "movie", "1001", "The Long Road", "");
        UniversalSearchHistoryLiveActivity history = open("universal_history");
        Stub.waitFor(() -> history.tabTitles != null && !history.tabTitles.isEmpty());
        View card = Stub.findText(history.viewPager, "The Long Road");
        while (!card.isLongClickable()) card = (View) card.getParent();
        card.performLongClick();
        Stub.click("Remove from recent");
        Stub.waitFor(history::isFinishing);
        // Removing the only recent row leaves the history empty, which is why the screen restarts.
        assertTrue(db.getRecentHistory(connection.getUid()).isEmpty());
        assertEquals("universal_history", shadowOf(history).getNextStartedActivity().getStringExtra("media_type"));
    }
}
