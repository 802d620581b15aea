/*
 * Drives the movie and series detail activity on a wide landscape screen. The open helper starts
 * it with a connection and a model and waits for a text that appears only once details are loaded.
 * The movie helper looks titles up in the database loaded by Stub. The tests cover the favourite
 * toggle, the trailer button with and without a YouTube app installed, playback and the history it
 * records, and season selection with the remote's keys. The last test calls the fragment's season
 * filter directly, without an activity.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.NetflixMovieSeriesDetailFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers give a landscape 1920 by 1080 dp screen for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class NetflixMovieSeriesDetailActivityTest {

    private ConnectionInfoModel connection;
    private AppDatabase db;

    @Before
    public void load() throws Exception {
        connection = Stub.loadedConnection();
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for loadedText anywhere in the decor view, since the details arrive after setup
     * returns.
     */
    private NetflixMovieSeriesDetailActivity open(BaseModel model, String loadedText) {
        NetflixMovieSeriesDetailActivity detail = Robolectric.buildActivity(NetflixMovieSeriesDetailActivity.class,
                new Intent().putExtra("connectionInfoModel", connection).putExtra("media_model", model)).setup().get();
        Stub.waitFor(() -> Stub.findText(detail.getWindow().getDecorView(), loadedText) != null);
        return detail;
    }

    /**
     * Returns the first VodModel whose search matches the name; a series with the same name is
     * skipped. Throws AssertionError naming the title when there is none.
     */
    private VodModel movie(String name) {
        for (BaseModel model : db.searchAll(connection.getUid(), name)) {
            if (model instanceof VodModel) return (VodModel) model;
        }
        throw new AssertionError(name);
    }

    private String text(NetflixMovieSeriesDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void movieShowsItsInfoAndFavouriteFlips() {
        NetflixMovieSeriesDetailActivity detail = open(movie("The Long Road"), "A. Reyes");
        assertEquals("The Long Road", text(detail, R.id.tv_name));
        // 6480 s, and 7.4 of 10 on five stars
        assertEquals("1h 48m", text(detail, R.id.tv_duration));
        assertEquals(3.7f, ((RatingBar) detail.findViewById(R.id.rb)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llTrailer).getVisibility());

        // The add and remove buttons swap visibility once the database write finishes, so each
        // click is followed by a wait before the stored flag is read back.
        detail.findViewById(R.id.cl_btn_add_favourite).performClick();
        Stub.waitFor(() -> detail.findViewById(R.id.cl_btn_remove_favourite).getVisibility() == View.VISIBLE);
        assertTrue(movie("The Long Road").isFavourite());
        detail.findViewById(R.id.cl_btn_remove_favourite).performClick();
        Stub.waitFor(() -> detail.findViewById(R.id.cl_btn_add_favourite).getVisibility() == View.VISIBLE);
        assertFalse(movie("The Long Road").isFavourite());
    }

    @Test
    public void trailerOpensTheFirstYouTubeAppInstalled() {
        NetflixMovieSeriesDetailActivity detail = open(movie("The Long Road"), "A. Reyes");
        detail.findViewById(R.id.llTrailer).performClick();
        // With no YouTube app installed, the trailer click only shows this toast and starts
        // nothing.
        assertEquals("Please install youtube from Store", ShadowToast.getTextOfLatestToast());

        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Once the package is installed, the intent targets that package directly, with a watch
        // URL built from the movie's trailer id.
        shadowOf(detail.getPackageManager()).installPackage(youtube);
        detail.findViewById(R.id.llTrailer).performClick();
        Intent trailer = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.google.android.youtube", trailer.getPackage());
        assertEquals("https://www.youtube.com/watch?v=a1b2c3d4e5f", trailer.getDataString());

        // A movie without a trailer id says so
        NetflixMovieSeriesDetailActivity other = open(movie("Quiet Harbour"), "M. Ode");
        // This movie has no trailer id, so the string resource's message is shown instead of
        // opening an app.
        other.findViewById(R.id.llTrailer).performClick();
        assertEquals(other.getString(R.string.str_trailer_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playStartsThePlayerOnTheMovieStream() {
        NetflixMovieSeriesDetailActivity detail = open(movie("The Long Road"), "A. Reyes");
        detail.findViewById(R.id.llPlay).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // Play starts VideoPlayerActivity with a PlayerModel whose URL is built from the server,
        // credentials, stream id and extension.
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerModel media = play.getParcelableExtra("player_model");
        assertEquals("http://127.0.0.1:8765/movie/demo/demo123/1001.mp4", media.getMedia_url());
        // History is written asynchronously, and this movie must be the newest entry.
        Stub.waitFor(() -> !db.getRecentHistory(connection.getUid()).isEmpty());
        assertEquals("The Long Road", ((VodModel) db.getRecentHistory(connection.getUid()).get(0)).getName());
    }

    @Test
    public void seasonPickFocusesItsEpisodes() {
        BaseModel series = null;
        // The same name matches both the movie and the series, so the loop keeps the last result
        // that is not a VodModel.
        for (BaseModel model : db.searchAll(connection.getUid(), "Harbour Lights")) {
            if (!(model instanceof VodModel)) series = model;
        }
        NetflixMovieSeriesDetailActivity detail = open(series, "Season 2");
        Stub.waitFor(() -> Stub.findText(detail.findViewById(R.id.episode_rows), "Storm") != null);
        // A remote's keys, not touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Stub.click("Season 2");
        // Advances the main looper clock by 700 ms, so work the season click posted with a delay
        // runs before focus is checked.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        View decor = detail.getWindow().getDecorView();
        Stub.waitFor(() -> decor.findFocus() != null && Stub.findText(decor.findFocus(), "Storm") != null);

        // Clicking the focused episode starts the player with that episode's stream URL.
        decor.findFocus().performClick();
        PlayerModel episode = shadowOf(detail).getNextStartedActivity().getParcelableExtra("player_model");
        assertEquals("http://127.0.0.1:8765/series/demo/demo123/5021.mkv", episode.getMedia_url());
    }

    // Seasons are kept once each, those with episodes, in number order
    @Test
    public void seasonsAreDedupedFilteredAndSorted() {
        // The filter runs on a bare fragment with no view, which is enough because it only changes
        // the list it is given.
        NetflixMovieSeriesDetailFragment fragment = new NetflixMovieSeriesDetailFragment();
        SeriesInfoModel info = new SeriesInfoModel();
        for (String number : new String[]{"10", "2", "1"}) {
            SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
            episode.setSeason(number);
            info.getEpisodesList().add(episode);
        }
        List<BaseModel> seasons = new ArrayList<>();
        for (String number : new String[]{"10", "2", "3", "2", "1"}) {
            SeriesInfoModel.Seasons season = new SeriesInfoModel.Seasons();
            season.setSeason_number(number);
            seasons.add(season);
        }
        // Season 3 has no episode and is dropped, and the second 2 is dropped as a duplicate. The
        // rest are ordered by number, so 10 comes after 2; a string sort would give 1, 10, 2.
        fragment.removeEmptySeasons(seasons, info);
        List<String> numbers = new ArrayList<>();
        for (BaseModel season : seasons) numbers.add(((SeriesInfoModel.Seasons) season).getSeason_number());
        assertEquals(List.of("1", "2", "10"), numbers);
    }
}
