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

    /**
     * The fields are set once in the constructor. Any id missing from layout_page_header leaves
     * its field null, so callers must check before use.
     */
    public TextView titleText;
    public TextView subtitleText;
    public View header_search;
    public View parentAppList;
    public View titleLayout;
    // The search box's row: header_search under the name the search screen uses
    public View searchLayout;
    public View backButton;
    public SearchEditTextView searchEditText;
    // Actions that a page hides where they do not apply
    public View searchAction;
    public View sortAction;
    public View refreshAction;
    public View filterAction;
    public View menuAction;

    public PageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // header and the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_page_header, this, true);
        titleText = findViewById(R.id.header_title);
        subtitleText = findViewById(R.id.header_subtitle);
        header_search = findViewById(R.id.header_search);
        parentAppList = findViewById(R.id.header_app_list);
        titleLayout = findViewById(R.id.header_title_layout);
        searchLayout = header_search;
        backButton = findViewById(R.id.header_back);
        searchEditText = findViewById(R.id.et_search);
        searchAction = findViewById(R.id.header_action_search);
        sortAction = findViewById(R.id.header_action_sort);
        refreshAction = findViewById(R.id.header_action_refresh);
        filterAction = findViewById(R.id.header_action_filter);
        menuAction = findViewById(R.id.header_action_menu);
    }
}
