/*
 * Exercises the dashboard screen in a 1920 by 1080 landscape configuration. Connections with
 * categories and streams are written straight into the app database, the screen is built with the
 * connection in its intent, and `start` waits until four home rows are drawn. Helpers walk the
 * view tree to read row titles, to find a card by its row title and text, and to find text inside
 * the open dialog fragment. The tests check row content and order, focus and the folding left
 * menu, the category and menu pickers that write to the preferences and database, the channel
 * preview player, and which screen a card or menu opens. `screen` and `dashboard` are shared with
 * the helpers; `start` sets both and `closeTheScreen` closes whatever was opened.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvobex.goose.player.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MenuModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class DashBoardActivityTest {

    /**
     * Kept so the teardown can close the screen and a test can recreate it; after a recreate,
     * dashboard must be read from it again.
     */
    private ActivityController<DashBoardActivity> screen;
    private DashBoardActivity dashboard;

    /**
     * Inserts a connection named Home of the given type. With content it also stores two live
     * categories with one stream each, and one VOD category with two films whose added values
     * differ, so ordering by recency can be checked. The uid read after the insert keys every
     * content row.
     */
    private ConnectionInfoModel connection(String type, boolean withContent) throws Exception {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        connection.setType(type);
        AppDatabase db = AppDatabase.getInstance(MyApplication.getInstance());
        db.insertConnection(connection);
        if (withContent) {
            db.replaceCategories(connection.getUid(), "live", new JSONArray(
                    "[{category_id:'1',category_name:'News'},{category_id:'2',category_name:'Sports'}]"));
            db.replaceContent(connection.getUid(), AppDatabase.LIVE_STREAMS, AppDatabase.LIVE_COLUMNS, new JSONArray(
                    "[{stream_id:'1',num:'1',name:'World News',category_id:'1',category_name:'News'},"
                    + "{stream_id:'2',num:'2',name:'Football One',category_id:'2',category_name:'Sports'}]"));
            db.replaceCategories(connection.getUid(), "vod", new JSONArray("[{category_id:'11',category_name:'Drama'}]"));
            db.replaceContent(connection.getUid(), AppDatabase.VOD_STREAMS, AppDatabase.VOD_COLUMNS, new JSONArray(
                    "[{stream_id:'5',name:'Old Film',added:'10',category_id:'11',category_name:'Drama'},"
                    + "{stream_id:'6',name:'New Film',added:'20',category_id:'11',category_name:'Drama'}]"));
        }
        return connection;
    }

    private void start(ConnectionInfoModel connection) {
        // The connection travels under the key connectionInfoModel, the same key the other screens
        // in these tests read.
        screen = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent().putExtra("connectionInfoModel", connection)).setup();
        dashboard = screen.get();
        // The home shows four rows, channels, VODs, series and favourite menus, and any check
        // before they are all drawn could read a partial list.
        Stub.waitFor(() -> rowTitles().size() == 4);
    }

    // The dashboard goes with its preview's player, whose answer then comes to no later test
    @After
    public void closeTheScreen() {
        // Null when a test failed before start ran.
        if (screen != null) screen.close();
    }

    /**
     * Titles are gathered depth-first from the decor view, so the list follows the order of the
     * rows in the view tree.
     */
    private List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        collect(dashboard.getWindow().getDecorView(), R.id.txt_row_title, titles);
        return titles;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null; "+" matches only a view showing exactly "+", not "+1".
     */
    private View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Adds the text of every view carrying this id and casts each to TextView, so the id must only
     * be used on text views.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    // The card showing this text in the row with this title
    private View card(String rowTitle, String name) {
        // Only rows currently attached as children of the rows list are searched, so a row outside
        // the laid-out area is not found.
        RecyclerView rows = dashboard.findViewById(R.id.rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // startsWith lets "Channels" match a title such as "Channels : News  (1)".
            if (((TextView) row.findViewById(R.id.txt_row_title)).getText().toString().startsWith(rowTitle)) {
                View card = findText(row, name);
                while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
                // Climbs from the text view up to the item directly under the row's inner
                // RecyclerView, which is the view that takes focus and clicks.
                return card;
            }
        }
        throw new AssertionError("no row " + rowTitle);
    }

    private View dialogText(String text) {
        // Only the first dialog fragment that has a view is searched.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return findText(fragment.getView(), text);
            }
        }
        return null;
    }

    @Test
    public void showsTheHomeRowsFromTheDatabase() throws Exception {
        start(connection("portal", true));
        // The channels row names its chosen category with its stream count, News holding one
        // stream, followed by the two recently-added rows and the menus row.
        assertEquals(List.of("Channels : News  (1)", "Vods : Recently Added", "Series : Recently Added", "Favorite Menus"),
                rowTitles());
        // Recently added first, and the "+" card last
        RecyclerView vods = ((RecyclerView) dashboard.findViewById(R.id.rows)).getChildAt(1).findViewById(R.id.row_items);
        // New Film was added at 20 and Old Film at 10, so New Film comes first; index 2, after the
        // two films, holds the "+" card.
        assertNotNull(findText(vods.getChildAt(0), "New Film"));
        assertNotNull(findText(vods.getChildAt(2), "+"));
    }

    @Test
    public void aFocusedChannelShowsItsProgrammeAndPlaysInThePreview() throws Exception {
        // This connection's streams and guide come from the server the tests run against, which
        // the preview reads from.
        start(Stub.loadedConnection());
        // Leaving touch mode lets requestFocus move focus as a remote would.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        card("Channels", "World News").requestFocus();
        TextView title = dashboard.findViewById(R.id.channel_preview_title);
        Stub.waitFor(() -> title.getText().toString().startsWith("World News at "));
        // The preview shows once the stand-in's stream is ready to play
        Stub.waitFor(() -> dashboard.findViewById(R.id.channel_preview_frame).getVisibility() == View.VISIBLE);
        // The preview plays the channel's .ts address under the base URL with the account's user
        // name and password.
        assertEquals(Stub.BASE + "/live/demo/demo123/101.ts", ((StyledPlayerView) dashboard.findViewById(R.id.player_view))
                .getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void theLeftMenuFoldsAwayFromFocusAndItsSectionsDriveTheRows() throws Exception {
        start(connection("portal", true));
        // The fourth menu label is filled while the menu is open and emptied when it folds, which
        // the waits below use as the sign of each state.
        TextView label = dashboard.findViewById(R.id.txt_menu_4);
        Stub.waitFor(() -> label.getText().length() > 0);
        // A TV remote: no touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The menu fills its labels 100 ms after it opens
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        card("Vods", "New Film").requestFocus();
        Stub.waitFor(() -> label.getText().length() == 0);
        // While folded, the menu items also stop taking focus.
        assertFalse(dashboard.findViewById(R.id.rl_movies).isFocusable());
        // Opened and folded again before its labels come, it stays folded
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        card("Vods", "Old Film").requestFocus();
        // Idling past the 100 ms label delay shows the delayed fill does not reopen the folded
        // menu.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, label.getText().length());
        card("Vods", "New Film").requestFocus();

        // Left from the first card opens the menu, with focus landing on Home.
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        Stub.waitFor(() -> label.getText().length() > 0);
        assertEquals("Movies", label.getText().toString());
        assertTrue(dashboard.findViewById(R.id.rl_home).hasFocus());

        // Clicking Movies redraws the rows by VOD category; Drama holds the two films.
        dashboard.findViewById(R.id.rl_movies).performClick();
        Stub.waitFor(() -> rowTitles().contains("Drama (2)"));
    }

    @Test
    public void selectingACategoryStoresItAndRefreshesItsRow() throws Exception {
        ConnectionInfoModel connection = connection("portal", true);
        start(connection);
        // The "+" card on the channels row opens the category picker dialog.
        card("Channels", "+").performClick();
        Stub.waitFor(() -> dialogText("Sports") != null);
        // Turned with the dialog open, the dashboard shows it again
        dashboard = screen.recreate().get();
        // The dialog has to be found again through the recreated activity's fragment manager.
        Stub.waitFor(() -> dialogText("Sports") != null);
        ((View) dialogText("Sports").getParent()).performClick();
        // Picking Sports swaps the row to that category with its single stream.
        Stub.waitFor(() -> rowTitles().contains("Channels : Sports  (1)"));

        // The choice is kept both in the preferences and on the connection's database row.
        assertEquals("Sports", MyApplication.getInstance().getPrefManager().getLayoutCategoryLiveTv());
        assertEquals("Sports", AppDatabase.getInstance(dashboard).getConnectionById(connection.getUid())
                .getDefaultLiveCategoryL19());
    }

    @Test
    public void selectingAMenuTogglesItOnTheHome() throws Exception {
        start(connection("portal", true));
        // The "+" card on the menus row opens the menu picker.
        card("Favorite Menus", "+").performClick();
        Stub.waitFor(() -> dialogText("Recent") != null);
        ((View) dialogText("Recent").getParent()).performClick();
        Stub.waitFor(() -> findText(dashboard.findViewById(R.id.rows), "Recent") != null);
        // Index 5 of the stored menu list is Recent, as the next assertion checks; picking it sets
        // its shown flag.
        MenuModel recent = AppDatabase.getInstance(dashboard).getMenuList().get(5);
        assertEquals("Recent", recent.getMenuName());
        assertTrue(recent.isMenuShown());
    }

    @Test
    public void theCatchUpMenuOpensLiveTvOnItsCatchUpList() throws Exception {
        ConnectionInfoModel connection = Stub.loadedConnection();
        AppDatabase db = AppDatabase.getInstance(MyApplication.getInstance());
        // Index 8 of the stored menus is the one whose card reads "Catch up"; marking it shown
        // before start puts it on the favourites row.
        MenuModel catchup = db.getMenuList().get(8);
        catchup.setMenuShown(true);
        db.updateMenu(catchup);
        start(connection);
        card("Favorite Menus", "Catch up").performClick();
        // The click starts the live screen at once, so no wait is needed before reading the
        // intent.
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LiveTVActivity.class.getName(), opened.getComponent().getClassName());
        LiveTVActivity live = Robolectric.buildActivity(LiveTVActivity.class, opened).setup().get();
        // The live screen opens on its catch-up list, with the channel list hidden.
        Stub.waitFor(() -> Stub.findText(live.findViewById(R.id.catchup_list), "Football One") != null);
        assertEquals(View.GONE, live.findViewById(R.id.channel_list).getVisibility());
    }

    @Test
    public void aConnectionWithoutContentGoesToTheDataLoad() throws Exception {
        start(connection("onestream", false));
        // A card on a connection with no stored content sends the user to the data load for
        // movies, flagged to come back to the dashboard.
        card("Vods", "+").performClick();
        Stub.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent load = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FetchDataActivity.class.getName(), load.getComponent().getClassName());
        assertEquals("movie", load.getStringExtra("media_type"));
        assertTrue(load.getBooleanExtra("isjumptodashboard", false));
    }

    @Test
    public void anInactiveCodeLoginServiceReopensTheDashboard() throws Exception {
        ConnectionInfoModel connection = connection("xtream", true);
        // Code-login data whose movie service has status false; the VOD "+" card reads it before
        // going anywhere.
        connection.setCodelogindata("{serverInfo:{movie:{type:'Xtream',status:false},livetv:{type:'M3U',m3url:'http://x'}}}");
        start(connection);
        card("Vods", "+").performClick();
        // The dashboard finishes, shows the inactive-account toast and starts itself again.
        Stub.waitFor(dashboard::isFinishing);
        assertEquals("This account is no longer Active", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
