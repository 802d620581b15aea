/*
 * Shows a tabbed screen of live, 24/7, movie and series items read from the local database, in one
 * of three modes chosen by the media_type extra: universal search, favourites or recent history.
 * onCreate binds the views and then reads the extras. setupHeader then either wires the search
 * field, whose changes start a SearchTask after a second, or starts one SearchTask at once for
 * favourites and history. The task queries the database off the main thread and sorts the rows
 * into per-type lists; on the main thread it stores them in the activity, rebuilds the pager
 * adapter through setupTabs and then the custom tab views through setupTabViews. currentPage, kept
 * up to date by the page listener, decides which fragment gets key presses.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.microsoft.appcenter.analytics.Analytics;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.UniversalSearchHistoryLiveFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.ixsalin.iptv.android.views.PageHeaderView;
import com.ixsalin.iptv.android.views.SearchEditTextView;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.BaseActivity;
import io.nn.lpop.CastHelper;
import io.nn.lpop.AnalyticsTracker;
import io.nn.lpop.SearchTabsAdapter;

import java.util.ArrayList;
import java.util.List;

public class UniversalSearchHistoryLiveActivity extends BaseActivity {

    public static final String TAG = "UniversalSearchHistoryLiveActivity";
    public PageHeaderView headerView;
    public ConnectionInfoModel connectionInfo;
    /**
     * One of universal_search, universal_favourite or universal_history from the intent; it picks
     * the header layout, the database query and whether a Clear tab is added.
     */
    public String mediaType;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public TextView noDataText;
    public LinearLayout dataLayout;
    public ArrayList<BaseModel> liveChannelList;
    public ArrayList<BaseModel> unknownList;
    public ArrayList<BaseModel> liveChannel247List;
    public ArrayList<VodModel> vodList;
    public ArrayList<SeriesModel> seriesList;
    /**
     * tabTitles and tabTypes run in parallel: the title at index i labels the tab whose type is at
     * index i, and setupTabs rebuilds both together.
     */
    public ArrayList<String> tabTitles;
    public ArrayList<String> tabTypes;
    /**
     * Set to this in onCreate and used as the Context for strings, inflation and intents; it is
     * null before onCreate runs.
     */
    public UniversalSearchHistoryLiveActivity activity;
    /**
     * Set by setupTabs to the last of live, 24_7, movie and series that had results, or to empty
     * when none had.
     */
    public String lastMediaType = "";
    /**
     * Index of the page on screen, updated by the page listener and reset to 0 whenever a new
     * adapter is set; onKeyDown uses it to pick the fragment.
     */
    public int currentPage = 0;
    /**
     * Holds the text last applied by a delayed search run.
     */
    public String searchQuery = "";
    public SearchTabsAdapter pagerAdapter;

    /**
     * Gives the type and result lists empty starting values; vodList, seriesList and tabTitles
     * stay null until the first task result or setupTabs fills them.
     */
    public UniversalSearchHistoryLiveActivity() {
        tabTypes = new ArrayList<>();
        liveChannelList = new ArrayList<>();
        liveChannel247List = new ArrayList<>();
        unknownList = new ArrayList<>();
        currentPage = 0;
        searchQuery = "";
    }

    @Override
    public void onBackPressed() {
        // When focus is on a result item (a movie frame or a live channel row), Back moves focus
        // to the search field instead of leaving the screen.
        if (activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getId() == R.id.frame_vod || activity.getCurrentFocus().getId() == R.id.ll_live_channel_item) {
                headerView.searchEditText.requestFocus();
                return;
            }
        }
        // Drops the object shared through the application instance before the screen closes.
        MyApplication.getInstance().setDataobject(null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search_history_live);
        activity = this;
        AnalyticsTracker.getInstance().trackSegment("ACTIVITY ", "Search");
        UtilMethods.configureDisplay(this);
        // Views must be bound before the extras are read, because loadIntentExtras calls
        // setupHeader, which uses the header, tabs and pager straight away.
        initViews();
        loadIntentExtras();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (pagerAdapter != null) {
            // Key presses go first to the fragment on the current page; default handling is
            // skipped only when that page is a UniversalSearchHistoryLiveFragment and it reports
            // the key as handled.
            if (pagerAdapter.getCount() > 0 && pagerAdapter.getItem(currentPage) instanceof UniversalSearchHistoryLiveFragment && ((UniversalSearchHistoryLiveFragment) pagerAdapter.getItem(currentPage)).handleKeyDown(keyCode, keyEvent)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Tab types are added in the fixed order live, 24_7, movie, series, and only for non-empty
     * lists. Example in history mode with no live rows, 3 movies and 2 series: types become
     * [movie, series, Clear], titles become [Movie, Series, Clear] and lastMediaType ends as
     * series. unknownList is accepted but plays no part in the tabs.
     */
    public final void setupTabs(ViewPager pager, ArrayList<BaseModel> liveChannelList, ArrayList<VodModel> vodList, ArrayList<SeriesModel> seriesList, ArrayList<BaseModel> unknownList, ArrayList<BaseModel> liveChannelList247) {
        if (tabTitles != null) {
            tabTitles.clear();
        }
        this.lastMediaType = "";
        this.tabTitles = new ArrayList<>();
        if (this.tabTypes != null && !this.tabTypes.isEmpty()) {
            tabTypes.clear();
        }
        if (tabTypes == null) {
            tabTypes = new ArrayList<>();
        }
        if (liveChannelList != null && liveChannelList.size() > 0) {
            this.lastMediaType = "live";
            tabTypes.add("live");
        }
        if (liveChannelList247 != null && liveChannelList247.size() > 0) {
            this.lastMediaType = "24_7";
            tabTypes.add("24_7");
        }
        if (vodList != null && vodList.size() > 0) {
            this.lastMediaType = "movie";
            tabTypes.add("movie");
        }
        if (seriesList != null && seriesList.size() > 0) {
            this.lastMediaType = "series";
            tabTypes.add("series");
        }
        // Titles are appended in the same order as the types above, so each title index matches
        // its type index.
        if (tabTypes.contains("live")) {
            tabTitles.add(activity.getString(R.string.str_dashboard_live_tv));
        }
        if (tabTypes.contains("24_7")) {
            tabTitles.add(activity.getString(R.string.str_dashboard_247_channel));
        }
        if (tabTypes.contains("movie")) {
            tabTitles.add(activity.getString(R.string.str_dashboard_movie));
        }
        if (tabTypes.contains("series")) {
            tabTitles.add(activity.getString(R.string.str_dashboard_series));
        }
        // Favourites and history get an extra tab for clearing the list
        if (!mediaType.equals("universal_search")) {
            // Every mode other than universal_search gets this tab even with no results, so in
            // those modes tabTitles is never empty and the no-data branch below is reached only by
            // a search.
            tabTitles.add("Clear");
            tabTypes.add("Clear");
        }
        // Keeps the pager from saving and restoring its own state, so a restored screen does not
        // bring back a page from an earlier adapter.
        pager.setSaveEnabled(false);
        if (tabTitles.size() > 0) {
            this.tabLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
            // A fresh adapter is set each time because the tab count and types can change between
            // searches. The pager shows its first page then, and keys go to it.
            currentPage = 0;
            // Both branches build the adapter from the current count, types and titles and make it
            // the one onKeyDown consults.
            if (this.pagerAdapter == null) {
                SearchTabsAdapter adapter = new SearchTabsAdapter(getSupportFragmentManager(), tabTitles.size(), tabTypes, this, tabTitles, mediaType);
                this.pagerAdapter = adapter;
                pager.setAdapter(adapter);
                return;
            }
            SearchTabsAdapter newAdapter = new SearchTabsAdapter(getSupportFragmentManager(), tabTitles.size(), tabTypes, this, tabTitles, mediaType);
            this.pagerAdapter = newAdapter;
            pager.setAdapter(newAdapter);
            return;
        }
        // With no tabs at all, the strip and pager are hidden and the no-data text is shown
        // instead.
        this.tabLayout.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        // The last results' pages go with their titles
        pager.setAdapter(null);
        this.noDataText.setVisibility(View.VISIBLE);
    }

    public final void initViews() {
        this.headerView = (PageHeaderView) findViewById(R.id.header_view);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.noDataText = (TextView) findViewById(R.id.text_no_data_found);
        this.dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        // Only page selection matters here; it keeps currentPage in step with the visible page so
        // key handling reaches the right fragment.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void loadIntentExtras() {
        // The connection's uid scopes every database query; without both extras setupHeader never
        // runs and the screen stays empty.
        this.connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        String type = getIntent().getStringExtra("media_type");
        this.mediaType = type;
        if (this.connectionInfo != null && type != null) {
            setupHeader();
        }
    }

    /**
     * Must run after setupTabs: setupWithViewPager makes one tab per adapter page, and each tab
     * then gets an inflated layout_search_tab view showing its title. The loop indexes tabs by
     * tabTitles, which lines up because the adapter was built with tabTitles.size() as its count;
     * after a no-data search the titles are empty and the loop does nothing.
     */
    public final void setupTabViews() {
        ArrayList<String> titles = this.tabTitles;
        if (titles != null) {
            TabLayout layout = this.tabLayout;
            if (layout != null) {
                layout.setupWithViewPager(this.viewPager);
                for (int i = 0; i < this.tabTitles.size(); i++) {
                    View tabView = LayoutInflater.from(activity).inflate(R.layout.layout_search_tab, null);
                    ((TextView) tabView.findViewById(R.id.tab_text)).setText(this.tabTitles.get(i));
                    this.tabLayout.getTabAt(i).setCustomView(tabView);
                }
            }
        }
    }

    public void setupHeader() {
        String title;
        CastHelper.selectedIndex = -1;
        if (this.mediaType.equals("universal_search")) {

            Analytics.trackEvent("Universal Search");

            headerView.titleLayout.setVisibility(View.GONE);
            headerView.searchLayout.setVisibility(View.VISIBLE);
            headerView.searchEditText.requestFocus();
            // The tab strip and pager stay hidden until a search returns results.
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            title = activity.getString(R.string.str_search);
            headerView.backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AnalyticsTracker.getInstance().trackActivityClick(UniversalSearchHistoryLiveActivity.this, "Back");

                    finish();
                }
            });
            headerView.searchEditText.setSearchListener(new SearchEditTextView.SearchListener() {
                @Override
                public void onSearchTextChanged(final CharSequence charSequence) {
                    // Run the search a second after the text changes
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each text change posts its own run, and that run keeps the text as
                            // it was at that change.
                            UniversalSearchHistoryLiveActivity.this.searchQuery = charSequence.toString();
                            if (charSequence.toString().equals("")) {
                                // An empty query restarts the screen in its initial state
                                Intent intent = new Intent(getActivity(UniversalSearchHistoryLiveActivity.this), UniversalSearchHistoryLiveActivity.class);
                                // The new instance gets the same connection in search mode, and
                                // this one finishes so Back does not return to the old results.
                                intent.putExtra("connectionInfoModel", UniversalSearchHistoryLiveActivity.this.connectionInfo);
                                intent.putExtra("media_type", "universal_search");
                                UniversalSearchHistoryLiveActivity.this.startActivity(intent);
                                finish();
                                return;
                            }
                            // Any non-empty text starts a new background search with that text.
                            search(charSequence.toString());

                        }
                    }, 1000);
                }
            });
        } else {

            Analytics.trackEvent("Universal Favourite");

            if (this.mediaType.equals("universal_favourite")) {
                title = activity.getString(R.string.str_favourites);
            } else {
                // Any other media type leaves the title empty.
                title = this.mediaType.equals("universal_history") ? activity.getString(R.string.str_dashboard_recents) : "";
            }
            headerView.titleLayout.setVisibility(View.VISIBLE);
            headerView.searchLayout.setVisibility(View.GONE);
            headerView.searchAction.setVisibility(View.GONE);
            headerView.sortAction.setVisibility(View.GONE);
            headerView.refreshAction.setVisibility(View.GONE);
            headerView.filterAction.setVisibility(View.GONE);
            headerView.menuAction.setVisibility(View.GONE);
            // Favourites and history load at once; the empty query does not matter here, since
            // doInBackground reads the query only for universal_search.
            new SearchTask("").execute(new Void[0]);
        }
        headerView.titleText.setText(title);
    }

    /**
     * Loads results for the current media type off the main thread and sorts them into lists by
     * model type, then hands those to the activity and rebuilds the tabs on the main thread.
     */
    public class SearchTask extends BackgroundTask<Void, Void> {
        public String query;
        /**
         * Rows from the database for this run; they stay null for an unknown media type or an
         * empty search query, which onPostExecute treats as nothing to show.
         */
        public List<BaseModel> results;
        // Sorted here off the main thread, and handed to the activity only in onPostExecute
        private ArrayList<BaseModel> liveChannelList, liveChannel247List;
        private ArrayList<VodModel> vodList;
        private ArrayList<SeriesModel> seriesList;

        public SearchTask(String query) {
            this.query = query;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown and the no-data text hidden while the query runs.
            UniversalSearchHistoryLiveActivity.this.getProgressBar(UniversalSearchHistoryLiveActivity.this).setVisibility(View.VISIBLE);
            UniversalSearchHistoryLiveActivity.this.getNoDataText(UniversalSearchHistoryLiveActivity.this).setVisibility(View.GONE);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            UniversalSearchHistoryLiveActivity.this.getProgressBar(UniversalSearchHistoryLiveActivity.this).setVisibility(View.GONE);
            // With null results the tabs and pager are hidden and the no-data text stays hidden,
            // as onPreExecute left it.
            if (this.results == null) {
                UniversalSearchHistoryLiveActivity.this.tabLayout.setVisibility(View.GONE);
                UniversalSearchHistoryLiveActivity.this.viewPager.setVisibility(View.GONE);
                return;
            }
            UniversalSearchHistoryLiveActivity.this.tabLayout.setVisibility(View.VISIBLE);
            UniversalSearchHistoryLiveActivity.this.viewPager.setVisibility(View.VISIBLE);
            // The lists from this run replace the activity's, so setupTabs builds from the newest
            // results.
            UniversalSearchHistoryLiveActivity.this.liveChannelList = liveChannelList;
            UniversalSearchHistoryLiveActivity.this.vodList = vodList;
            UniversalSearchHistoryLiveActivity.this.seriesList = seriesList;
            UniversalSearchHistoryLiveActivity.this.liveChannel247List = liveChannel247List;
            if (UniversalSearchHistoryLiveActivity.this.getTabTitles(UniversalSearchHistoryLiveActivity.this) != null) {
                UniversalSearchHistoryLiveActivity.this.getTabTitles(UniversalSearchHistoryLiveActivity.this).clear();
            }
            // The adapter has to be rebuilt before the tab views, because setupTabViews customises
            // the tabs created from the new adapter.
            UniversalSearchHistoryLiveActivity.this.setupTabsFor(UniversalSearchHistoryLiveActivity.this, UniversalSearchHistoryLiveActivity.this.viewPager, UniversalSearchHistoryLiveActivity.this.liveChannelList, UniversalSearchHistoryLiveActivity.this.vodList, UniversalSearchHistoryLiveActivity.this.seriesList, UniversalSearchHistoryLiveActivity.this.unknownList, UniversalSearchHistoryLiveActivity.this.liveChannel247List);
            UniversalSearchHistoryLiveActivity.this.refreshTabs(UniversalSearchHistoryLiveActivity.this);

        }

        @Override
        public Void doInBackground(Void... params) {
            List<BaseModel> list = this.results;
            if (list != null && !list.isEmpty()) {
                this.results.clear();
            }
            // This reads the activity's mediaType, which is non-null here because setupHeader, the
            // only starter of this task, runs only when the extra exists.
            String mediaType = UniversalSearchHistoryLiveActivity.this.mediaType;
            switch (mediaType) {
                case "universal_favourite":
                    this.results = AppDatabase.getInstance(UniversalSearchHistoryLiveActivity.this.getActivity(UniversalSearchHistoryLiveActivity.this)).getFavourites(UniversalSearchHistoryLiveActivity.this.connectionInfo.getUid());
                    break;
                case "universal_search":
                    // A search with an empty query leaves results null, so no tabs are built.
                    if (!TextUtils.isEmpty(this.query)) {
                        this.results = AppDatabase.getInstance(UniversalSearchHistoryLiveActivity.this.getActivity(UniversalSearchHistoryLiveActivity.this)).searchAll(UniversalSearchHistoryLiveActivity.this.connectionInfo.getUid(), this.query);
                    }
                    break;
                case "universal_history":
                    this.results = AppDatabase.getInstance(UniversalSearchHistoryLiveActivity.this.getActivity(UniversalSearchHistoryLiveActivity.this)).getRecentHistory(UniversalSearchHistoryLiveActivity.this.connectionInfo.getUid());
                    break;
                default:
                    break;
            }
            if (this.results != null) {
                // Fresh lists are created for every search so that results never pile up across
                // searches, and no list the screen shows is filled here. unknownList is never refilled.
                liveChannelList = new ArrayList<>();
                vodList = new ArrayList<>();
                seriesList = new ArrayList<>();
                liveChannel247List = new ArrayList<>();
                // The first matching instanceof check wins. Example: rows [LiveChannelModel,
                // VodModel, SeriesModel, VodModel] give 1 live, 2 movies, 1 series and no 24/7
                // channels, so the tabs become live, movie and series.
                for (int i = 0; i < this.results.size(); i++) {
                    BaseModel baseModel = this.results.get(i);
                    if (baseModel instanceof LiveChannelWithEpgModel) {
                        liveChannelList.add((LiveChannelWithEpgModel) baseModel);
                    } else if (baseModel instanceof LiveChannelModel) {
                        liveChannelList.add((LiveChannelModel) baseModel);
                    } else if (baseModel instanceof LiveChannel247WithEpgModel) {
                        liveChannel247List.add((LiveChannel247WithEpgModel) baseModel);
                    } else if (baseModel instanceof VodModel) {
                        vodList.add((VodModel) baseModel);
                    } else if (baseModel instanceof SeriesModel) {
                        seriesList.add((SeriesModel) baseModel);
                    }
                }
                return null;
            }
            return null;
        }
    }

    /**
     * Static accessors that let SearchTask reach the activity's views, lists and tab setup.
     */
    public static ProgressBar getProgressBar(UniversalSearchHistoryLiveActivity activity) {
        return activity.progressBar;
    }

    public static TextView getNoDataText(UniversalSearchHistoryLiveActivity activity) {
        return activity.noDataText;
    }

    /**
     * Returns the activity field, which is null before onCreate.
     */
    public static UniversalSearchHistoryLiveActivity getActivity(UniversalSearchHistoryLiveActivity activity) {
        return activity.activity;
    }

    public static ArrayList getTabTitles(UniversalSearchHistoryLiveActivity activity) {
        return activity.tabTitles;
    }

    /**
     * Forwards to setupTabs; the raw list types pass straight through to its typed parameters.
     */
    public static void setupTabsFor(UniversalSearchHistoryLiveActivity activity, ViewPager pager, ArrayList liveChannels, ArrayList vodModels, ArrayList seriesModels, ArrayList otherModels, ArrayList liveChannels247) {
        activity.setupTabs(pager, liveChannels, vodModels, seriesModels, otherModels, liveChannels247);
    }

    /**
     * Rebuilds the custom tab views for the adapter that setupTabs just set.
     */
    public static void refreshTabs(UniversalSearchHistoryLiveActivity activity) {
        activity.setupTabViews();
    }

    /**
     * Each call starts its own SearchTask with the given text; favourites and history ignore the
     * text.
     */
    public void search(String name) {
        new SearchTask(name).execute(new Void[0]);
    }

}
