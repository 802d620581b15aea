/*
 * Hosts a detail fragment built from the media_model extra and forwards key presses to it. The
 * connection from the intent and the fragment's add-favourite view are kept in public fields.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.fragments.NetflixMovieSeriesDetailFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import io.nn.lpop.BaseActivity;

/**
 * A movie's or a series' detail page, with a series' episode rows below it.
 */
public class NetflixMovieSeriesDetailActivity extends BaseActivity {

    public ConnectionInfoModel connectionInfoModel;
    public View clAddFavourite;
    private NetflixMovieSeriesDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        setContentView(R.layout.activity_movie_series_detail);
        BaseModel model = getIntent().getParcelableExtra("media_model");
        detailFragment = NetflixMovieSeriesDetailFragment.newInstance(model, "");
        // The fragment is committed synchronously before its clAddFavourite field is copied. The
        // copy holds the field's value at this moment, not any later assignment.
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_container, detailFragment).commitNow();
        clAddFavourite = detailFragment.clAddFavourite;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment handles each key first. The activity's default handling runs only when the
        // fragment returns false.
        return detailFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
