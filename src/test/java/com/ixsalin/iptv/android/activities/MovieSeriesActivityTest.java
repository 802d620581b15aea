/*
 * Exercises the movie and series grid under Robolectric against the fixture data that Stub loads.
 * The open helper starts the grid for a media type and category and waits for a known title. The
 * menuOf helper long-presses that title's card and reads back the popup menu's lines. The tests
 * then act on the menu through Stub.click, and check the favourites table or the intent the grid
 * starts.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieSeriesActivityTest {

    private ConnectionInfoModel connection;

    @Before
    public void load() throws Exception {
        connection = Stub.loadedConnection();
    }

    /**
     * Starts the grid with the connection, media type and category id as intent extras, then
     * blocks until firstItem's text appears in the recycler, so the item list has loaded before
     * any test touches it.
     */
    private MovieSeriesActivity open(String mediaType, String categoryId, String firstItem) {
        MovieSeriesActivity grid = Robolectric.buildActivity(MovieSeriesActivity.class, new Intent()
                .putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType)
                .putExtra("category_id", categoryId)).setup().get();
        Stub.waitFor(() -> Stub.findText(grid.findViewById(R.id.recycler_grid), firstItem) != null);
        return grid;
    }

    // Long-presses a card and returns its menu's lines
    private List<String> menuOf(MovieSeriesActivity grid, String name) {
        // The text view that matches is not always the view holding the long-press handler, so the
        // loop climbs parents until it reaches the long-clickable card.
        View card = Stub.findText(grid.findViewById(R.id.recycler_grid), name);
        while (!card.isLongClickable()) card = (View) card.getParent();
        card.performLongClick();
        // The menu opens in its own window and its rows are bound later, so the helper waits for
        // both the popup recycler and at least one row before reading.
        Stub.waitFor(() -> Stub.topWindow().findViewById(R.id.recycler_popup) != null
                && ((RecyclerView) Stub.topWindow().findViewById(R.id.recycler_popup)).getChildCount() > 0);
        RecyclerView menu = Stub.topWindow().findViewById(R.id.recycler_popup);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            lines.add(((TextView) menu.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return lines;
    }

    @Test
    public void movieGridMenuFlipsTheFavourite() {
        MovieSeriesActivity grid = open("movie", "11", "The Long Road");
        // A movie that is not yet a favourite shows exactly these four entries in this order, with
        // the favourite toggle third.
        assertEquals(List.of("Play", "Movie info", "Add to favourites", "Close"), menuOf(grid, "The Long Road"));
        Stub.click("Add to favourites");
        // The favourite is written asynchronously, so the test polls until any VodModel appears
        // among this connection's favourites.
        Stub.waitFor(() -> {
            for (BaseModel model : AppDatabase.getInstance(grid).getFavourites(connection.getUid())) {
                if (model instanceof VodModel) return true;
            }
            return false;
        });
        // Reopening the menu rebuilds it from the stored state, so index 2 now offers removal.
        assertEquals("Remove from favourites", menuOf(grid, "The Long Road").get(2));

        Stub.click("Movie info");
        // Movie info starts the detail activity and passes the chosen VodModel under media_model.
        Intent info = shadowOf(grid).getNextStartedActivity();
        assertEquals(NetflixMovieSeriesDetailActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("The Long Road", ((VodModel) info.getParcelableExtra("media_model")).getName());
    }

    @Test
    public void seriesGridOpensTheSeriesInfo() {
        MovieSeriesActivity grid = open("series", "21", "Harbour Lights");
        // A series card offers Series info rather than Movie info, and it starts an activity
        // carrying the SeriesModel.
        assertTrue(menuOf(grid, "Harbour Lights").contains("Series info"));
        Stub.click("Series info");
        Intent info = shadowOf(grid).getNextStartedActivity();
        assertEquals("Harbour Lights", ((SeriesModel) info.getParcelableExtra("media_model")).getName());
    }
}
