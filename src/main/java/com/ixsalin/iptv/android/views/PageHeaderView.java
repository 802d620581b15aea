package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.goose.player.R;

/**
 * The header of a page: title, subtitle, the date and the search box.
 */
public class PageHeaderView extends LinearLayout {

    public TextView titleText;
    public TextView subtitleText;
    public View header_search;
    public View parentAppList;

    public PageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_page_header, this, true);
        titleText = findViewById(R.id.header_title);
        subtitleText = findViewById(R.id.header_subtitle);
        header_search = findViewById(R.id.header_search);
        parentAppList = findViewById(R.id.header_app_list);
    }
}
