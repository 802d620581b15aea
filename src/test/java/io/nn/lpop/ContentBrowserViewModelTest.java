/*
 * These tests exercise ContentBrowserViewModel directly through its LiveData outputs. Navigation
 * and item selections arrive asynchronously, so those tests poll with Stub.waitFor. The group
 * builders publish their results right away, so each title is read straight after the call that
 * builds it.
 */
package io.nn.lpop;

import static org.junit.Assert.assertEquals;

import com.ixsalin.iptv.android.Stub;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.VodModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentBrowserViewModelTest {

    private final ContentBrowserViewModel viewModel = new ContentBrowserViewModel();

    @Test
    public void onlyTheLastOfQuickNavigationsIsOpened() {
        List<TopNavigateType> opened = new ArrayList<>();
        // observeForever needs no lifecycle owner; every emitted navigation is appended in order.
        viewModel.getNavLive().observeForever(opened::add);
        // Two selections in quick succession; only the later one is expected to reach observers.
        viewModel.selectItemNav(TopNavigateType.MOVIES);
        viewModel.selectItemNav(TopNavigateType.SHOWS);
        Stub.waitFor(() -> !opened.isEmpty());
        // After the first emission, the test waits a further 1.5 seconds of real time, so a late
        // MOVIES emission would still be caught.
        long settled = System.currentTimeMillis() + 1500;
        Stub.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(List.of(TopNavigateType.SHOWS), opened);
    }

    @Test
    public void aSelectedItemSettlesIntoTheItemAndChannelType() {
        VodModel first = new VodModel();
        VodModel second = new VodModel();
        viewModel.pushItem(first);
        viewModel.pushItem(second);
        Stub.waitFor(() -> viewModel.getItemLive().getValue() != null);
        // Of the two pushes, the later one wins.
        assertEquals(second, viewModel.getItemLive().getValue());
        // A VodModel still settles the type to CHANNEL.
        assertEquals(ContentType.CHANNEL, viewModel.getTypeEventLive().getValue());
    }

    @Test
    public void groupTitlesCountTheirItemsExceptForASingleOne() {
        ArrayList<BaseModel> one = new ArrayList<>(List.of(new VodModel()));
        viewModel.buildChannelGroup(one, "News");
        // A single-item list gives the bare kind title, while a two-item list adds the group name
        // and a count.
        assertEquals("Channels", title(viewModel.getRecentGroupsLive().getValue()));
        ArrayList<BaseModel> two = new ArrayList<>(List.of(new VodModel(), new VodModel()));
        viewModel.buildChannelGroup(two, "News");
        assertEquals("Channels : News  (1)", title(viewModel.getRecentGroupsLive().getValue()));
        // With an empty group name, two items still give only the bare title.
        viewModel.buildVodsGroup(two, "");
        assertEquals("Vods", title(viewModel.getSeriesGroupsLive().getValue()));
        viewModel.buildShowsGroup(two, "Drama");
        assertEquals("Series : Drama  (1)", title(viewModel.getMovieGroupsLive().getValue()));
    }

    /**
     * Only the first group's title is checked.
     */
    private static String title(List<HomeContentGroup> groups) {
        return groups.get(0).getTitle();
    }
}
