package com.ixsalin.iptv.android.fragments;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.util.List;

/**
 * The movie and series grids' settings, and their info action.
 */
public class MovieSeriesListFragment extends Fragment {

    // The grids' column count
    public static int spanCount = 5;

    // A movie's or a series' info: its detail page
    public void show(Context context, ConnectionInfoModel connectionInfo, List<BaseModel> items, int position, String player) {
        // position has to be a valid index of items.
        Intent intent = new Intent(context, NetflixMovieSeriesDetailActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfo);
        intent.putExtra("media_model", items.get(position));
        context.startActivity(intent);
    }
}
