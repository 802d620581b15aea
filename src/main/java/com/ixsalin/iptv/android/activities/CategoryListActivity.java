/*
 * Lists the seasons of the series stored in MyApplication through setSeriesInfoModel, and a click
 * starts MovieSeriesActivity for that season's episodes with the same connection. The series must
 * be set before this screen opens, since onCreate reads it without a check.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.BaseActivity;
import io.nn.lpop.SeasonAdapter;

/**
 * The seasons of the series the application holds (media_type "seasons"); a season opens its
 * episodes.
 */
public class CategoryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series);
        ConnectionInfoModel connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.str_seasons);
        // Copied into a list of BaseModel for the adapter; each element is a
        // SeriesInfoModel.Seasons, which the click handler casts back.
        List<BaseModel> seasons = new ArrayList<>(MyApplication.getInstance().getSeriesInfoModel().getSeasonList());
        RecyclerView list = findViewById(R.id.recycler_grid);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SeasonAdapter(this, seasons, true, new SeasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SeasonAdapter.SeasonViewHolder holder, int position, View v) {
                // position indexes the same seasons list the adapter shows; only the connection,
                // the media_type episodes and the season number go into the intent.
                startActivity(new Intent(CategoryListActivity.this, MovieSeriesActivity.class)
                        .putExtra("connectionInfoModel", connectionInfo)
                        .putExtra("media_type", "episodes")
                        .putExtra("season", ((SeriesInfoModel.Seasons) seasons.get(position)).getSeason_number()));
            }

            @Override
            public void onItemBound(SeasonAdapter.SeasonViewHolder holder, int position) {
            }
        }, MyApplication.getInstance().getSeriesInfoModel()));
    }
}
