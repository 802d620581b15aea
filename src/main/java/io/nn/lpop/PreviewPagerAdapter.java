/*
 * Supplies a view pager with a single page, a new NetflixBrowseRow fragment.
 */
package io.nn.lpop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsalin.iptv.android.fragments.netflix.NetflixBrowseRow;

/**
 * The pages of the home preview: the rows the view model publishes.
 */
public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    public PreviewPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return new NetflixBrowseRow();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
