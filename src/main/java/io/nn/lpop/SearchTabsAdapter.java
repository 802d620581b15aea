package io.nn.lpop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.fragments.UniversalSearchHistoryLiveFragment;

import java.util.ArrayList;

/**
 * The tabs of the search, favourites and history screen: a page for each kind of result.
 * getItem gives the page's one fragment, the one shown, so that keys reach it.
 */
public class SearchTabsAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> tabTitles;
    private final Fragment[] pages;

    public SearchTabsAdapter(FragmentManager fm, int count, ArrayList<String> tabTypes, UniversalSearchHistoryLiveActivity activity,
                             ArrayList<String> tabTitles, String mediaType) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabTitles = tabTitles;
        // All pages are made at once, one per tab. tabTypes needs at least count entries, and
        // tabTitles one for each page.
        pages = new Fragment[count];
        for (int i = 0; i < count; i++) {
            pages[i] = UniversalSearchHistoryLiveFragment.newInstance(tabTypes.get(i), mediaType);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position always gives the same fragment instance.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
