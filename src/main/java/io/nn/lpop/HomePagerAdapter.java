/*
 * Feeds the dashboard's home pager with fragments. There is only one page: a preview fragment
 * built for the given connection, with an empty second argument.
 */
package io.nn.lpop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsalin.iptv.android.fragments.netflix.NetflixPreviewFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

/**
 * The pages of the dashboard's home: the connection's rows.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private final ConnectionInfoModel connectionInfoModel;

    public HomePagerAdapter(FragmentManager fm, ConnectionInfoModel connectionInfoModel) {
        // With this behaviour only the page on screen reaches the resumed state, and pages off
        // screen stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.connectionInfoModel = connectionInfoModel;
    }

    @Override
    public Fragment getItem(int position) {
        return NetflixPreviewFragment.newInstance(connectionInfoModel, "");
    }

    @Override
    public int getCount() {
        return 1;
    }
}
