/*
 * Shows the settings layout, with the page header's title taken from the req_name extra and its
 * subtitle from reqfor.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.views.PageHeaderView;

import io.nn.lpop.BaseActivity;

/**
 * The settings screen, opened on the page its "req_name" extra names.
 */
public class SettingsFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        PageHeaderView header = findViewById(R.id.pageHeader);
        header.titleText.setText(getIntent().getStringExtra("req_name"));
        header.subtitleText.setText(getIntent().getStringExtra("reqfor"));
    }
}
