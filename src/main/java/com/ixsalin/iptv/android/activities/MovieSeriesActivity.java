/*
 * Shows a grid whose content depends on the media_type extra. onCreate reads the connection, the
 * media type and the parental PIN, then runs loadItems on a background task. For "movie" and
 * "series", loadItems queries the category's rows from the database. For any other type, it
 * filters the series episodes held by the application object. onPostExecute picks one of three
 * adapters using the same media-type test, and passes this activity to each as its listener.
 * onItemClick plays an episode with the series player setting, or opens a movie or series in the
 * detail list fragment.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.BaseActivity;
import io.nn.lpop.ExternalPlayerHelper;
import io.nn.lpop.VodSeriesListAdapter;
import io.nn.lpop.VodSeriesListAdapter3;
import io.nn.lpop.VodSeriesListAdapter4;

/**
 * A grid of one category's movies (media_type "movie") or series ("series"), or of a series'
 * episodes ("episodes", of one season when "season" is given). A movie or a series opens its
 * detail page, an episode plays.
 */
public class MovieSeriesActivity extends BaseActivity implements VodSeriesListAdapter.ItemActionListener,
        VodSeriesListAdapter3.OnItemActionListener, VodSeriesListAdapter4.OnVodActionListener {

    public ConnectionInfoModel connectionInfo;
    // The parental-control password; null when none is set
    public String pinCode;
    /**
     * Read once in onCreate and tested in both loadItems and onPostExecute. Any value other than
     * movie or series, null included, takes the episodes path.
     */
    private String mediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series);
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        mediaType = getIntent().getStringExtra("media_type");
        pinCode = MyApplication.getInstance().getPrefManager().getParentalControlPassword();
        String title = getIntent().getStringExtra("category_name");
        ((TextView) findViewById(R.id.txt_title)).setText(title == null ? "" : title);
        RecyclerView grid = findViewById(R.id.recycler_grid);
        // The column count comes from the list fragment's spanCount, so both grids have the same
        // width.
        grid.setLayoutManager(new GridLayoutManager(this, MovieSeriesListFragment.spanCount));
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... voids) {
                // The read runs off the main thread. The adapter is only set in onPostExecute, so
                // the grid stays empty until then.
                return loadItems();
            }

            @Override
            public void onPostExecute(List<BaseModel> items) {
                MovieSeriesActivity activity = MovieSeriesActivity.this;
                if ("movie".equals(mediaType)) {
                    grid.setAdapter(new VodSeriesListAdapter4(activity, items, activity, connectionInfo, null));
                } else if ("series".equals(mediaType)) {
                    grid.setAdapter(new VodSeriesListAdapter3(activity, items, activity, connectionInfo));
                } else {
                    // The episodes adapter also gets the poster_image extra from the intent that
                    // opened this screen.
                    grid.setAdapter(new VodSeriesListAdapter(activity, items, activity, connectionInfo, null, true,
                            getIntent().getStringExtra("poster_image")));
                }
            }
        }.execute();
    }

    private List<BaseModel> loadItems() {
        String categoryId = getIntent().getStringExtra("category_id");
        AppDatabase database = AppDatabase.getInstance(this);
        if ("movie".equals(mediaType)) {
            // The query result is copied into a new list so it fits the List<BaseModel> return
            // type shared by all three paths.
            return new ArrayList<>(database.getVodByCategoryId(connectionInfo.getUid(), categoryId, true));
        } else if ("series".equals(mediaType)) {
            return new ArrayList<>(database.getSeriesByCategoryId(connectionInfo.getUid(), categoryId, true));
        }
        String season = getIntent().getStringExtra("season");
        List<BaseModel> episodes = new ArrayList<>();
        // Episodes come from the series info the application object currently holds, not from the
        // database. That info must already be set when this screen opens in episodes mode.
        for (SeriesInfoModel.Episodes episode : MyApplication.getInstance().getSeriesInfoModel().getEpisodesList()) {
            // With no season extra, every episode is kept. Otherwise the season strings must match
            // exactly: season "2" keeps episodes whose getSeason() is "2" and drops ones reporting
            // "02".
            if (season == null || season.equals(episode.getSeason())) {
                episodes.add(episode);
            }
        }
        return episodes;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, BaseModel model, int position) {
        if (model instanceof SeriesInfoModel.Episodes) {
            // Episodes play at once, using the player chosen for series in the preferences.
            ExternalPlayerHelper.playMedia(this, connectionInfo, model,
                    MyApplication.getInstance().getPrefManager().getPlayerForSeries(), null, false);
        } else {
            // A movie or series is wrapped in a one-element list and shown from index 0, so the
            // detail view holds only this item.
            List<BaseModel> items = new ArrayList<>();
            items.add(model);
            new MovieSeriesListFragment().show(this, connectionInfo, items, 0, null);
        }
    }

    // A category's grid keeps an item whose favourite is removed, and lists no recents
    @Override
    public void onFavouriteRemoved(int position) {
    }

    @Override
    public void onRecentRemoved(int position) {
    }

    @Override
    public void onFavouriteChanged(int position) {
    }

    @Override
    public void onItemRemoved(int position) {
    }
}
