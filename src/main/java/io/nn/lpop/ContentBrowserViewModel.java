/*
 * Holds the UI state of a TV-style content browser. Screen events go into RxJava PublishSubjects,
 * are debounced or throttled, and end up as values in LiveData fields that the UI observes through
 * read-only aliases and getters. pushItem, selectItemNav, setPosition and refreshType are the
 * entry points. The subscriptions built in bindStreams, bindNavigation and bindNavStreams turn
 * those events into the selected item, sidebar and drawer visibility, list position and navigation
 * target, and they switch to the Android main thread before any setValue. The build…Group methods
 * wrap a list in one titled HomeContentGroup and publish it to a group LiveData, several of which
 * are shared by more than one builder. Methods that call setValue must run on the main thread;
 * values passed to postValue appear in getValue only after the main thread applies them.
 */
package io.nn.lpop;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.mode_code.Show;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Every MutableLiveData here has a LiveData field that is assigned the same object, so observers
 * of the alias see every value set through the mutable field. All subscriptions go into one
 * CompositeDisposable that is released in onCleared.
 */
public final class ContentBrowserViewModel extends BaseViewModel {

    @NotNull
    public static final String TAG = "ContentBrowserViewModel";
    /**
     * Second debounce on focus events in bindStreams: the sidebar is hidden once focus events have
     * been quiet for 500 ms after it was shown.
     */
    public static final long SEARCH_DELAY_MS = 500L;
    public static final long PUSH_DELAY_MS = 500L;
    /**
     * throttleFirst window on visibility events: the first event opens the drawer, and further
     * events in the next 700 ms are dropped.
     */
    public static final long INDEX_DELAY_MS = 700L;
    /**
     * Debounce on pushed items: an item reaches onItemSelected only if no newer item arrives
     * within 750 ms.
     */
    public static final long NAV_DELAY_MS = 750L;
    /**
     * Debounce on navigation selections before onNavSelected runs.
     */
    public static final long TIP_DELAY_MS = 400L;
    /**
     * First debounce on focus events: the sidebar is shown 150 ms after the last focus event in a
     * burst.
     */
    public static final long RETRY_DELAY_MS = 150L;
    /**
     * throttleLast window on visibility events: the drawer is closed at the end of each 3 s window
     * that saw an event.
     */
    public static final long TIMEOUT_MS = 3000L;

    public final int pageSize = 11;

    /**
     * Receives every subscription made by the three bind methods, so a single dispose call in
     * onCleared stops all timers and callbacks.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Fed by onNavSelected and refreshType. Each of the four filtered subscriptions in
     * bindNavStreams reacts to one navigation type string. A PublishSubject keeps no value, so
     * emissions made before subscribing are lost.
     */
    public final PublishSubject<String> navTypeSubject = PublishSubject.create();
    /**
     * Fed only by pushItem here. Only the last item of a burst survives the 750 ms debounce.
     */
    public final PublishSubject<Object> itemSubject = PublishSubject.create();
    /**
     * Receives true from pushItem. Its pipeline shows and later hides the sidebar.
     */
    public final PublishSubject<Boolean> focusSubject = PublishSubject.create();
    /**
     * Receives true from pushItem alongside focusSubject. Its pipeline opens and later closes the
     * channel drawer.
     */
    public final PublishSubject<Boolean> visibleSubject = PublishSubject.create();
    /**
     * Fed by selectItemNav. After the debounce, onNavSelected updates topNav and forwards the type
     * string to navTypeSubject.
     */
    public final PublishSubject<TopNavigateType> navSubject = PublishSubject.create();
    /**
     * Fed by setPosition. It is not time-filtered, only moved to the main thread before
     * positionState is set.
     */
    public final PublishSubject<Pair<Integer, Integer>> positionSubject =
        PublishSubject.create();
    public final PublishSubject<String> typeSubject = PublishSubject.create();

    public final MutableLiveData<Show> selectedShow = new MutableLiveData<>();
    public final MutableLiveData<Object> selectedItem = new MutableLiveData<>();
    public final MutableLiveData<Object> navItem = new MutableLiveData<>();
    /**
     * Set to ContentType.CHANNEL by onItemSelected each time a debounced item arrives, whatever
     * that item is.
     */
    public final MutableLiveData<ContentType> contentType = new MutableLiveData<>();
    /**
     * Starts with a posted HOME. getCurrentNavType and refreshType read it, and onNavSelected
     * replaces it.
     */
    public final MutableLiveData<TopNavigateType> topNav = new MutableLiveData<>();
    public final MutableLiveData<Object> objectState = new MutableLiveData<>();
    /**
     * Starts with a posted false. triggerLoading sets true, resetLoading posts false, and
     * showLoadingIfIdle acts only on false.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> retryState = new MutableLiveData<>();
    /**
     * Written by setSidebarVisible, which skips a value equal to the one currently held.
     */
    public final MutableLiveData<Boolean> sidebarVisible = new MutableLiveData<>();
    /**
     * Written by setChannelVisible, which skips a value equal to the one currently held.
     */
    public final MutableLiveData<Boolean> drawerOpen = new MutableLiveData<>();
    /**
     * Receives a fresh Pair built from each value sent through setPosition.
     */
    public final MutableLiveData<Pair<Integer, Integer>> positionState = new MutableLiveData<>();
    public final MutableLiveData<Integer> scrollState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> focusState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> searchVisible = new MutableLiveData<>();
    /**
     * Flipped by toggleExpanded, which tracks the last posted value in expandedPosted.
     */
    public final MutableLiveData<Boolean> expandedState = new MutableLiveData<>();
    // The value last posted, which getValue gives only once the main thread has applied it
    private Boolean expandedPosted;
    public final MutableLiveData<Integer> loadedCount = new MutableLiveData<>();
    public final MutableLiveData<List<Show>> showList = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    public final MutableLiveData<JsonElement> jsonState = new MutableLiveData<>();
    public final MutableLiveData<List<Show>> movieList = new MutableLiveData<>();
    public final MutableLiveData<Integer> indexState = new MutableLiveData<>();
    public final MutableLiveData<Integer> secondaryIndexState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> fullscreenState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> tipState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dismissState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> menuState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> favoriteState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> liveTvState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hiddenState = new MutableLiveData<>();
    public final MutableLiveData<Integer> countState = new MutableLiveData<>();
    public final MutableLiveData<Integer> sortState = new MutableLiveData<>();
    public final MutableLiveData<Integer> groupState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shuffleState = new MutableLiveData<>();
    public final MutableLiveData<List<Object>> gridItems = new MutableLiveData<>();
    public final MutableLiveData<List<Object>> gridRows = new MutableLiveData<>();
    public final MutableLiveData<Boolean> typeTrigger = new MutableLiveData<>();

    /**
     * These aliases are the same objects as the mutable fields above, typed as LiveData so that
     * callers are handed a type without setters.
     */
    public final LiveData<Show> showLive = selectedShow;
    public final LiveData<Object> itemLive = selectedItem;
    public final LiveData<TopNavigateType> topNavLive = topNav;
    public final LiveData<Object> objectLive = objectState;
    public final LiveData<Boolean> loadingLive = loadingState;
    public final LiveData<Boolean> refreshLive = refreshState;
    public final LiveData<Boolean> retryLive = retryState;
    public final LiveData<Boolean> sidebarLive = sidebarVisible;
    public final LiveData<Boolean> drawerLive = drawerOpen;
    public final LiveData<Pair<Integer, Integer>> positionLive = positionState;
    public final LiveData<Integer> scrollLive = scrollState;
    public final LiveData<Boolean> focusLive = focusState;
    public final LiveData<Boolean> searchLive = searchVisible;
    public final LiveData<Boolean> expandedLive = expandedState;
    public final LiveData<Integer> loadedCountLive = loadedCount;
    public final LiveData<List<Show>> showListLive = showList;
    public final LiveData<Integer> pageIndexLive = pageIndex;
    public final LiveData<JsonElement> jsonLive = jsonState;
    public final LiveData<List<Show>> movieListLive = movieList;
    public final LiveData<Integer> indexLive = indexState;
    public final LiveData<Integer> secondaryIndexLive = secondaryIndexState;
    public final LiveData<Boolean> fullscreenLive = fullscreenState;
    public final LiveData<Boolean> tipLive = tipState;
    public final LiveData<Boolean> dismissLive = dismissState;
    public final LiveData<Boolean> menuStateLive = menuState;
    public final LiveData<Boolean> favoriteStateLive = favoriteState;
    public final LiveData<Boolean> liveTvLive = liveTvState;
    public final LiveData<Boolean> hiddenLive = hiddenState;
    public final LiveData<Integer> countLive = countState;
    public final LiveData<Integer> sortLive = sortState;
    public final LiveData<Integer> groupLive = groupState;
    public final LiveData<List<Object>> gridLive = gridItems;
    public final LiveData<Boolean> shuffleLive = shuffleState;
    public final LiveData<List<Object>> gridRowsLive = gridRows;
    public final LiveData<Boolean> typeLive = typeTrigger;
    public final LiveData<ContentType> typeEventLive = contentType;

    /**
     * Starts as the TAG text, not an empty string, until setCurrentCategory replaces it.
     */
    @NotNull public String currentCategory = TAG;
    @NotNull public String selectedTitle = "";
    /**
     * -1 means no tab has been set yet through setTabIndex.
     */
    public int tabIndex = -1;
    public int secondaryIndex;
    public int selectedIndex;
    /**
     * -1 means no count has been set yet through setSelectedCount.
     */
    public int selectedCount = -1;

    {
        // Instance initializers run before the constructor body. postValue only schedules the
        // value, so until the main thread applies it, getValue on these three returns null.
        // getCurrentNavType then gives "", and showLoadingIfIdle does nothing.
        topNav.postValue(TopNavigateType.HOME);
        loadingState.postValue(false);
        sidebarVisible.postValue(false);
    }

    /**
     * The subscriptions are made before the trigger fields below are assigned. The bindNavStreams
     * callbacks read homeTrigger only when a debounced event arrives, which is after construction
     * has finished. Each final field must be assigned exactly once here.
     */
    public ContentBrowserViewModel() {
        bindStreams();
        bindNavigation();
        bindNavStreams();
        // Each trigger is paired with a read-only alias pointing to the same object, in the same
        // way as the fields declared at the top.
        homeTrigger = new MutableLiveData<>();
        navLive = homeTrigger;
        homeGroups = new MutableLiveData<>();
        homeGroupsLive = homeGroups;
        liveTvTrigger = new MutableLiveData<>();
        liveTvGroupsLive = liveTvTrigger;
        moviesTrigger = new MutableLiveData<>();
        moviesGroupsLive = moviesTrigger;
        showsTrigger = new MutableLiveData<>();
        showsLive = showsTrigger;
        vodGroups = new MutableLiveData<>();
        vodGroupsLive = vodGroups;
        channelGroups = new MutableLiveData<>();
        channelGroupsLive = channelGroups;
        recentGroups = new MutableLiveData<>();
        recentGroupsLive = recentGroups;
        seriesGroups = new MutableLiveData<>();
        seriesGroupsLive = seriesGroups;
        movieGroups = new MutableLiveData<>();
        movieGroupsLive = movieGroups;
        menuGroups = new MutableLiveData<>();
        menuGroupsLive = menuGroups;
        favoriteTrigger = new MutableLiveData<>();
        favoriteTriggerLive = favoriteTrigger;
        liveTrigger = new MutableLiveData<>();
        liveTriggerLive = liveTrigger;
        hideTrigger = new MutableLiveData<>();
        hideTriggerLive = hideTrigger;
        closeTrigger = new MutableLiveData<>();
        closeTriggerLive = closeTrigger;
        recentList = new MutableLiveData<>();
        recentListLive = recentList;
        channelList = new MutableLiveData<>();
        channelListLive = channelList;
    }

    /**
     * Getters like this one return the read-only alias, so observers cannot write the value.
     */
    @NotNull
    public final LiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    @NotNull
    public final LiveData<List<Object>> getGridRowsLive() {
        return gridRowsLive;
    }

    @NotNull
    public final LiveData<Object> getObjectLive() {
        return objectLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getSeriesGroupsLive() {
        return seriesGroupsLive;
    }

    @NotNull
    public final String getSelectedTitle() {
        return selectedTitle;
    }

    @NotNull
    public final LiveData<Object> getItemLive() {
        return itemLive;
    }

    @NotNull
    public final LiveData<Boolean> getFullscreenLive() {
        return fullscreenLive;
    }

    @NotNull
    public final LiveData<JsonElement> getJsonLive() {
        return jsonLive;
    }

    @NotNull
    public final LiveData<Boolean> getRefreshLive() {
        return refreshLive;
    }

    @NotNull
    public final LiveData<Boolean> getSidebarLive() {
        return sidebarLive;
    }

    @NotNull
    public final LiveData<Boolean> getExpandedLive() {
        return expandedLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getMovieGroupsLive() {
        return movieGroupsLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getChannelListLive() {
        return channelListLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getRecentListLive() {
        return recentListLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getVodGroupsLive() {
        return vodGroupsLive;
    }

    /**
     * Emits the int passed to setLiveTvTrigger, not a list of groups.
     */
    @NotNull
    public final LiveData<Integer> getLiveTvGroupsLive() {
        return liveTvGroupsLive;
    }

    @NotNull
    public final LiveData<Boolean> getFocusLive() {
        return focusLive;
    }

    public final int getTabIndex() {
        return tabIndex;
    }

    @NotNull
    public final LiveData<Boolean> getFavoriteStateLive() {
        return favoriteStateLive;
    }

    @NotNull
    public final LiveData<Boolean> getFavoriteTriggerLive() {
        return favoriteTriggerLive;
    }

    @NotNull
    public final LiveData<List<Show>> getMovieListLive() {
        return movieListLive;
    }

    @NotNull
    public final LiveData<Integer> getPageIndexLive() {
        return pageIndexLive;
    }

    /**
     * Falls back to "" when topNav has no value yet, for example before the initial HOME post is
     * applied, or when the type string is null.
     */
    @NotNull
    public final String getCurrentNavType() {
        TopNavigateType type = topNav.getValue();
        if (type != null) {
            String value = type.getType();
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    @NotNull
    public final LiveData<Boolean> getMenuStateLive() {
        return menuStateLive;
    }

    @NotNull
    public final LiveData<Boolean> getCloseTriggerLive() {
        return closeTriggerLive;
    }

    @NotNull
    public final String getCurrentCategory() {
        return currentCategory;
    }

    public final int getSelectedCount() {
        return selectedCount;
    }

    @NotNull
    public final LiveData<Show> getShowLive() {
        return showLive;
    }

    public final int getSecondaryIndex() {
        return secondaryIndex;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    @NotNull
    public final LiveData<Boolean> getDismissLive() {
        return dismissLive;
    }

    @NotNull
    public final LiveData<Integer> getGroupLive() {
        return groupLive;
    }

    @NotNull
    public final LiveData<Integer> getCountLive() {
        return countLive;
    }

    @NotNull
    public final LiveData<Boolean> getRetryLive() {
        return retryLive;
    }

    @NotNull
    public final LiveData<Boolean> getHideTriggerLive() {
        return hideTriggerLive;
    }

    @NotNull
    public final LiveData<List<Show>> getShowListLive() {
        return showListLive;
    }

    @NotNull
    public final LiveData<Integer> getScrollLive() {
        return scrollLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getMenuGroupsLive() {
        return menuGroupsLive;
    }

    @NotNull
    public final LiveData<Integer> getSortLive() {
        return sortLive;
    }

    @NotNull
    public final LiveData<Boolean> getTipLive() {
        return tipLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getChannelGroupsLive() {
        return channelGroupsLive;
    }

    @NotNull
    public final LiveData<TopNavigateType> getTopNavLive() {
        return topNavLive;
    }

    @NotNull
    public final LiveData<Boolean> getSearchLive() {
        return searchLive;
    }

    @NotNull
    public final LiveData<Boolean> getLiveTriggerLive() {
        return liveTriggerLive;
    }

    /**
     * Returns the mutable field itself, so the caller can set values on it directly.
     */
    @NotNull
    public final MutableLiveData<Object> getObjectState() {
        return objectState;
    }

    @NotNull
    public final LiveData<ContentType> getTypeEventLive() {
        return typeEventLive;
    }

    @NotNull
    public final LiveData<Boolean> getDrawerLive() {
        return drawerLive;
    }

    /**
     * Emits the int passed to setMoviesTrigger.
     */
    @NotNull
    public final LiveData<Integer> getMoviesGroupsLive() {
        return moviesGroupsLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getHomeGroupsLive() {
        return homeGroupsLive;
    }

    @NotNull
    public final LiveData<Integer> getIndexLive() {
        return indexLive;
    }

    @NotNull
    public final LiveData<Pair<Integer, Integer>> getPositionLive() {
        return positionLive;
    }

    @NotNull
    public final LiveData<Boolean> getTypeLive() {
        return typeLive;
    }

    /**
     * Returns the mutable field itself. onNavSelected also writes false to it.
     */
    @NotNull
    public final MutableLiveData<Boolean> getDismissState() {
        return dismissState;
    }

    /**
     * Emits the navigation type set by openHome, openLiveTv, openMovies and openShows after their
     * 500 ms debounce.
     */
    @NotNull
    public final LiveData<TopNavigateType> getNavLive() {
        return navLive;
    }

    @NotNull
    public final LiveData<List<HomeContentGroup>> getRecentGroupsLive() {
        return recentGroupsLive;
    }

    @NotNull
    public final LiveData<Integer> getLoadedCountLive() {
        return loadedCountLive;
    }

    @NotNull
    public final LiveData<Boolean> getHiddenLive() {
        return hiddenLive;
    }

    @NotNull
    public final LiveData<Boolean> getShuffleLive() {
        return shuffleLive;
    }

    @NotNull
    public final LiveData<List<Object>> getGridLive() {
        return gridLive;
    }

    @NotNull
    public final LiveData<Boolean> getLiveTvLive() {
        return liveTvLive;
    }

    /**
     * Emits true each time triggerShows runs.
     */
    @NotNull
    public final LiveData<Boolean> getShowsLive() {
        return showsLive;
    }

    @NotNull
    public final LiveData<Integer> getSecondaryIndexLive() {
        return secondaryIndexLive;
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    public final void setFocusState(boolean focused) {
        focusState.setValue(focused);
    }

    /**
     * Every trigger method sets true, even when true is already held. LiveData still delivers each
     * set to active observers, so a repeat call counts as a new event.
     */
    public final void triggerType() {
        typeTrigger.setValue(true);
    }

    public final void triggerFavorite() {
        favoriteTrigger.setValue(true);
    }

    public final void triggerLive() {
        liveTrigger.setValue(true);
    }

    public final void triggerHide() {
        hideTrigger.setValue(true);
    }

    public final void triggerClose() {
        closeTrigger.setValue(true);
    }

    public final void triggerShows() {
        showsTrigger.setValue(true);
    }

    /**
     * Changes only the field and notifies no observer. Use setSecondaryIndex when observers must
     * hear of the change.
     */
    public final void updateSecondaryIndex(int index) {
        secondaryIndex = index;
    }

    /**
     * The field changes at once, but secondaryIndexState catches up only when the main thread runs
     * the post. Reading both in between can give different values.
     */
    public final void setSecondaryIndex(int index) {
        secondaryIndexState.postValue(index);
        secondaryIndex = index;
    }

    public final void setSelectedCount(int index) {
        selectedCount = index;
    }

    public final void setTabIndex(int index) {
        tabIndex = index;
    }

    public final void setGroupState(@Nullable Integer state) {
        groupState.setValue(state);
    }

    public final void setHidden(boolean hidden) {
        hiddenState.setValue(hidden);
    }

    public final void setShuffle(boolean enabled) {
        shuffleState.setValue(enabled);
    }

    public final void setFavoriteState(boolean favorite) {
        favoriteState.setValue(favorite);
    }

    /**
     * The comparison reads getValue, which lags behind any pending post. A null value never equals
     * the argument, so the first call always posts. Two quick posts coalesce into the later value.
     */
    public final void setSidebarVisible(boolean visible) {
        if (!Intrinsics.areEqual(sidebarLive.getValue(), visible)) {
            sidebarVisible.postValue(visible);
        }
    }

    /**
     * Same pattern as setSidebarVisible, applied to drawerOpen.
     */
    public final void setChannelVisible(boolean visible) {
        if (!Intrinsics.areEqual(drawerLive.getValue(), visible)) {
            drawerOpen.postValue(visible);
        }
    }

    public final void setLiveTvTrigger(int index) {
        liveTvTrigger.setValue(index);
    }

    public final void setMoviesTrigger(int index) {
        moviesTrigger.setValue(index);
    }

    /**
     * An empty list is ignored, so the previous grid stays on screen. The list is stored without a
     * copy, so later changes to it are visible to observers.
     */
    public final void setGridItems(@NotNull List<? extends Object> tempGrid) {
        Intrinsics.checkNotNullParameter(tempGrid, "tempGrid");
        if (!tempGrid.isEmpty()) {
            gridItems.setValue((List<Object>) tempGrid);
        }
    }

    public final void setSearchVisible(boolean visible) {
        searchVisible.setValue(visible);
    }

    /**
     * Publishes menuList to menuGroups, the same target used by buildChannelsGroup, buildVodGroup
     * and buildRecentSeriesGroup, so observers see whichever of these ran last.
     */
    public final void setRecentList(@NotNull ArrayList<HomeContentGroup> menuList, @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");

        menuGroups.setValue(menuList);
    }

    /**
     * Posts the new index for observers and updates selectedIndex immediately. The field can run
     * ahead of indexState until the post is applied.
     */
    public final void setIndex(int index) {
        indexState.postValue(index);
        selectedIndex = index;
    }

    /**
     * Uses postValue, so it may be called off the main thread.
     */
    public final void setFullscreen(boolean fullscreen) {
        fullscreenState.postValue(fullscreen);
    }

    public final void setCurrentCategory(@NotNull String category) {
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        currentCategory = category;
    }

    public final void setSelectedTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        selectedTitle = title;
    }

    /**
     * The pair goes through positionSubject and reaches positionState on the main thread, so
     * positionLive updates after this call returns.
     */
    public final void setPosition(@NotNull Pair<Integer, Integer> position) {
        Intrinsics.checkNotNullParameter(position, "position");
        positionSubject.onNext(position);
    }

    public final void setScroll(int value) {
        scrollState.setValue(value);
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public final void setMenuState(boolean state) {
        menuState.setValue(state);
    }

    public final void setHomeGroups(@NotNull List<HomeContentGroup> groups) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        homeGroups.setValue(groups);
    }

    /**
     * Counts every item in the list. "News" with 5 items gives "Channels : News  (5)". The group
     * goes to recentList.
     */
    public final void buildChannelsGroupRecent(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        // An empty category gives plain "Channels". The size is not subtracted, unlike
        // buildChannelGroup.
        String title = categoryName.length() == 0 ? "Channels" : "Channels : " + categoryName + "  ("
                + menuList.size() + ")";
        HomeContentGroup group = new HomeContentGroup(ContentType.CHANNEL, title, menuList, 0);

        recentList.setValue(CollectionsKt.listOf(group));
    }

    /**
     * Same title rule as buildChannelsGroupRecent, but publishes to menuGroups.
     */
    public final void buildChannelsGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        String title = categoryName.length() == 0 ? "Channels" : "Channels : " + categoryName + "  ("
                + menuList.size() + ")";
        HomeContentGroup group = new HomeContentGroup(ContentType.CHANNEL, title, menuList, 0);

        menuGroups.setValue(CollectionsKt.listOf(group));
    }

    // A single-item list or an empty category keeps the plain "Channels" title.
    public final void buildChannelGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        // The count leaves out the "+" placeholder that ends the list
        String title = categoryName.length() != 0 && menuList.size() != 1
                ? "Channels : " + categoryName + "  (" + (menuList.size() - 1) + ")"
                : "Channels";
        // With "Sports" and 3 items the title is "Channels : Sports  (2)". The group goes to
        // recentGroups.
        HomeContentGroup group = new HomeContentGroup(ContentType.CHANNEL, title, menuList, 0);

        recentGroups.setValue(CollectionsKt.listOf(group));
    }

    /**
     * An empty category gives "Vods : Recently Added". Otherwise the full size is used, so "Drama"
     * with 4 items gives "Vods : Drama  (4)". Publishes to menuGroups.
     */
    public final void buildVodGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        String title = categoryName.length() == 0 ? "Vods : Recently Added"
                : "Vods : " + categoryName + "  (" + menuList.size() + ")";
        HomeContentGroup group = new HomeContentGroup(ContentType.VOD, title, menuList, 0);

        menuGroups.setValue(CollectionsKt.listOf(group));
    }

    public final void buildVodsGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        // A single item or an empty category gives plain "Vods". With "Drama" and 2 items, the
        // last the "+" placeholder, the title is "Vods : Drama  (1)".
        String title = categoryName.length() != 0 && menuList.size() != 1
                ? "Vods : " + categoryName + "  (" + (menuList.size() - 1) + ")" : "Vods";
        HomeContentGroup group = new HomeContentGroup(ContentType.VOD, title, menuList, 0);

        // seriesGroups is also written by buildMoviesGroup.
        seriesGroups.setValue(CollectionsKt.listOf(group));
    }

    /**
     * Builds the same title and group as buildVodsGroup for the same input, and publishes to the
     * same seriesGroups.
     */
    public final void buildMoviesGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        String title = categoryName.length() != 0 && menuList.size() != 1
                ? "Vods : " + categoryName + "  (" + (menuList.size() - 1) + ")" : "Vods";
        HomeContentGroup group = new HomeContentGroup(ContentType.VOD, title, menuList, 0);

        seriesGroups.setValue(CollectionsKt.listOf(group));
    }

    /**
     * Full-size count with plain "Vods" for an empty category. Publishes to channelList, which
     * buildSeriesGroup also writes.
     */
    public final void buildVodsGroupRecent(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        String title = categoryName.length() == 0 ? "Vods" : "Vods : " + categoryName + "  ("
                + menuList.size() + ")";
        HomeContentGroup group = new HomeContentGroup(ContentType.VOD, title, menuList, 0);

        channelList.setValue(CollectionsKt.listOf(group));
    }

    public final void buildShowsGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        // A single item or an empty category gives plain "Series". With "Drama" and 4 items, the
        // last the "+" placeholder, the title is "Series : Drama  (3)".
        String title = categoryName.length() != 0 && menuList.size() != 1
                ? "Series : " + categoryName + "  (" + (menuList.size() - 1) + ")" : "Series";
        HomeContentGroup group = new HomeContentGroup(ContentType.SHOW, title, menuList, 0);

        // Publishes to movieGroups.
        movieGroups.setValue(CollectionsKt.listOf(group));
    }

    /**
     * An empty category gives "Series : Recently Added". Otherwise the full size is used: "Drama"
     * with 4 items gives "Series : Drama  (4)". Publishes to menuGroups.
     */
    public final void buildRecentSeriesGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        String title = categoryName.length() == 0 ? "Series : Recently Added"
                : "Series : " + categoryName + "  (" + menuList.size() + ")";
        HomeContentGroup group = new HomeContentGroup(ContentType.SHOW, title, menuList, 0);

        menuGroups.setValue(CollectionsKt.listOf(group));
    }

    /**
     * Full-size count, with plain "Series" for an empty category. Shares channelList with
     * buildVodsGroupRecent.
     */
    public final void buildSeriesGroup(@NotNull ArrayList<BaseModel> menuList,
            @NotNull String categoryName) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        String title = categoryName.length() == 0 ? "Series" : "Series : " + categoryName + "  ("
                + menuList.size() + ")";
        HomeContentGroup group = new HomeContentGroup(ContentType.SHOW, title, menuList, 0);

        channelList.setValue(CollectionsKt.listOf(group));
    }

    /**
     * The title is fixed and there is no count. Publishes to channelGroups.
     */
    public final void buildFavoriteGroup(@NotNull ArrayList<MenuModel> menuList) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        HomeContentGroup group = new HomeContentGroup(ContentType.MENU, "Favorite Menus", menuList, 0);

        channelGroups.setValue(CollectionsKt.listOf(group));
    }

    /**
     * Same group as buildFavoriteGroup, but published to vodGroups.
     */
    public final void buildFavoriteGroupAlt(@NotNull ArrayList<MenuModel> menuList) {
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        HomeContentGroup group = new HomeContentGroup(ContentType.MENU, "Favorite Menus", menuList, 0);

        vodGroups.setValue(CollectionsKt.listOf(group));
    }

    /**
     * One item feeds three streams with different timing. Pushes at 0 ms and 300 ms open the
     * drawer at 0 and show the sidebar at 450 ms. The selected item becomes the 300 ms one at 1050
     * ms, and the sidebar hides at 950 ms unless more pushes come.
     */
    public final void pushItem(@NotNull Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        itemSubject.onNext(item);
        focusSubject.onNext(true);
        visibleSubject.onNext(true);
    }

    public final void resetScroll() {

    }

    /**
     * Each of these sets true through setValue, so each must run on the main thread.
     */
    public final void triggerLiveTv() {
        liveTvState.setValue(true);
    }

    public final void triggerTip() {
        tipState.setValue(true);
    }

    public final void triggerRefresh() {
        refreshState.setValue(true);
    }

    public final void triggerLoading() {
        loadingState.setValue(true);
    }

    /**
     * Posts instead of sets, so a false posted before a later triggerLoading is still applied
     * after it and leaves loadingState false.
     */
    public final void resetLoading() {
        loadingState.postValue(false);
    }

    public final void resetState() {

    }

    /**
     * Re-emits the current navigation type so that the matching bindNavStreams branch fires again
     * after its 500 ms debounce. Emits "" when topNav has no value yet.
     */
    public final void refreshType() {
        TopNavigateType type = topNav.getValue();
        String value = type == null ? null : type.getType();
        navTypeSubject.onNext(value == null ? "" : value);
    }

    public final void noOp() {

    }

    /**
     * Posts rather than sets, so it may be called from a background thread. It toggles the value
     * last posted, so quick calls each count before the main thread applies them.
     */
    public final synchronized void toggleExpanded() {
        MutableLiveData<Boolean> source = expandedState;
        // expandedPosted takes precedence over getValue because a pending post is not yet visible
        // there. Starting from false, two quick calls post true and then false, not true twice.
        Boolean value = expandedPosted != null ? expandedPosted : source.getValue();
        if (value != null) {
            source.postValue(expandedPosted = !value.booleanValue());
        } else value = null;

        // Only reached when nothing has been posted or set yet; the first toggle then posts true.
        if (value == null) {
            source.postValue(expandedPosted = true);
        } else {
            // value is non-null on this branch, so the check passes and has no effect.
            Intrinsics.checkNotNullExpressionValue(value, "value?.also { postValue(!it) } ?: postValue(true)");
        }
    }

    // The subscriptions and their timers end with the screen that held the view model
    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    /**
     * Builds four pipelines. Debounce and throttle run their timers on RxJava's computation
     * scheduler, so the doOnNext callbacks run off the main thread and only use postValue setters.
     * observeOn moves the final subscribers, which use setValue, onto the main thread. Focus
     * events at 0, 100 and 200 ms show the sidebar at 350 ms and hide it at 850 ms.
     */
    public final void bindStreams() {
        ContentBrowserViewModel viewModel = this;

        // onItemSelected calls setValue, so it must come after observeOn.
        disposables.add(
                itemSubject
                        .debounce(NAV_DELAY_MS, TimeUnit.MILLISECONDS)
                        .doOnNext(item -> onItemDebounced(item))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(item -> onItemSelected(viewModel, item)));

        // Show the sidebar as soon as focus settles, hide it again once focus events stop.
        disposables.add(
                focusSubject
                        .debounce(RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
                        .doOnNext(flag -> showSidebar(viewModel, flag))
                        .debounce(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS)
                        .doOnNext(flag -> hideSidebar(viewModel, flag))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe());

        // showChannels and hideChannels run on the computation thread, which works because
        // setChannelVisible posts. One event at 0 ms opens the drawer at once, and the close comes
        // when the 3 s sampling window ends. subscribe() takes no action because the work is done
        // in doOnNext.
        disposables.add(
                visibleSubject
                        .throttleFirst(INDEX_DELAY_MS, TimeUnit.MILLISECONDS)
                        .doOnNext(flag -> showChannels(viewModel, flag))
                        .throttleLast(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                        .doOnNext(flag -> hideChannels(viewModel, flag))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe());

        // There is no time filter, so every position reaches positionState in order on the main
        // thread.
        disposables.add(
                positionSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(position -> onPositionChanged(viewModel, position)));
    }

    /**
     * Only the last selection in a 400 ms burst reaches onNavSelected, which runs on the main
     * thread.
     */
    public final void bindNavigation() {
        ContentBrowserViewModel viewModel = this;

        disposables.add(
                navSubject
                        .debounce(TIP_DELAY_MS, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(item -> onNavSelected(viewModel, item)));
    }

    /**
     * Each type has its own filter and its own 500 ms debounce, so they do not suppress each
     * other. HOME at 0 ms and MOVIES at 100 ms set homeTrigger to HOME at 500 ms and then to
     * MOVIES at 600 ms.
     */
    public final void bindNavStreams() {
        ContentBrowserViewModel viewModel = this;

        disposables.add(
                navTypeSubject
                        .filter(type -> isHomeType(type))
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .doOnNext(type -> onHomeSelected(type))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(type -> openHome(viewModel, type)));

        disposables.add(
                navTypeSubject
                        .filter(type -> isLiveTvType(type))
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .doOnNext(type -> onLiveTvSelected(type))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(type -> openLiveTv(viewModel, type)));

        disposables.add(
                navTypeSubject
                        .filter(type -> isMoviesType(type))
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .doOnNext(type -> onMoviesSelected(type))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(type -> openMovies(viewModel, type)));

        disposables.add(
                navTypeSubject
                        .filter(type -> isShowsType(type))
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .doOnNext(type -> onShowsSelected(type))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(type -> openShows(viewModel, type)));
    }

    /**
     * Intrinsics.areEqual also accepts null on either side. The matching string comes from
     * TopNavigateType.HOME.getType().
     */
    public static final boolean isHomeType(String type) {
        Intrinsics.checkNotNullParameter(type, "it");
        return Intrinsics.areEqual(type, TopNavigateType.HOME.getType());
    }

    public static final void onHomeSelected(String type) {

    }

    /**
     * Ignores the type string and always sets HOME. It runs on the main thread after observeOn.
     */
    public static final void openHome(ContentBrowserViewModel viewModel, String type) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.homeTrigger.setValue(TopNavigateType.HOME);
    }

    public static final void onItemDebounced(Object item) {

    }

    /**
     * Matches the MOVIES type string for the branch that ends in openMovies.
     */
    public static final boolean isMoviesType(String type) {
        Intrinsics.checkNotNullParameter(type, "it");
        return Intrinsics.areEqual(type, TopNavigateType.MOVIES.getType());
    }

    public static final void onShowsSelected(String type) {

    }

    /**
     * Sets MOVIES, whatever the type string.
     */
    public static final void openMovies(ContentBrowserViewModel viewModel, String type) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.homeTrigger.setValue(TopNavigateType.MOVIES);
    }

    /**
     * Matches the LIVE_TV type string for the branch that ends in openLiveTv.
     */
    public static final boolean isLiveTvType(String type) {
        Intrinsics.checkNotNullParameter(type, "it");
        return Intrinsics.areEqual(type, TopNavigateType.LIVE_TV.getType());
    }

    public static final void onMoviesSelected(String type) {

    }

    /**
     * Sets LIVE_TV, whatever the type string.
     */
    public static final void openLiveTv(ContentBrowserViewModel viewModel, String type) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.homeTrigger.setValue(TopNavigateType.LIVE_TV);
    }

    /**
     * Matches the SHOWS type string for the branch that ends in openShows.
     */
    public static final boolean isShowsType(String type) {
        Intrinsics.checkNotNullParameter(type, "it");
        return Intrinsics.areEqual(type, TopNavigateType.SHOWS.getType());
    }

    public static final void onLiveTvSelected(String type) {

    }

    /**
     * Sets SHOWS, whatever the type string.
     */
    public static final void openShows(ContentBrowserViewModel viewModel, String type) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.homeTrigger.setValue(TopNavigateType.SHOWS);
    }

    /**
     * The emitted flag is ignored. Going through setSidebarVisible means a post, so this is safe
     * to run from the debounce thread.
     */
    public static final void hideSidebar(ContentBrowserViewModel viewModel, Boolean value) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.setSidebarVisible(false);
    }

    public static final void showSidebar(ContentBrowserViewModel viewModel, Boolean value) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.setSidebarVisible(true);
    }

    /**
     * The emitted flag is ignored, and setChannelVisible posts false from the throttle thread.
     */
    public static final void hideChannels(ContentBrowserViewModel viewModel, Boolean value) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.setChannelVisible(false);
    }

    public static final void showChannels(ContentBrowserViewModel viewModel, Boolean value) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.setChannelVisible(true);
    }

    /**
     * Runs after observeOn, so setValue is on the main thread. The selected item is stored before
     * the content type changes, so an observer of contentType can read the new item.
     */
    public static final void onItemSelected(ContentBrowserViewModel viewModel, Object item) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.selectedItem.setValue(item);
        Log.e(TAG, "listenSelectedItem   currentSelectedItem value=" + item);
        viewModel.contentType.setValue(ContentType.CHANNEL);
    }

    /**
     * topNav is set first so that getCurrentNavType and refreshType already see the new type. The
     * type string then enters navTypeSubject and starts the 500 ms debounce in bindNavStreams
     * before homeTrigger changes.
     */
    public static final void onNavSelected(ContentBrowserViewModel viewModel, TopNavigateType item) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Log.e(TAG, "listenSelectedItemNav selectItemNav: called: " + item + "  ");
        viewModel.topNav.setValue(item);
        viewModel.navTypeSubject.onNext(item.getType());
        viewModel.dismissState.setValue(false);
    }

    /**
     * Unpacks the pair and stores a new Pair holding the same two numbers.
     */
    public static final void onPositionChanged(ContentBrowserViewModel viewModel, Pair<Integer, Integer> position) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        int index = position.getFirst();
        int offset = position.getSecond();
        viewModel.positionState.setValue(new Pair<>(index, offset));
    }

    /**
     * Acts only when the value is exactly false. null, as before the initial post is applied, and
     * true both leave it unchanged.
     */
    public final void showLoadingIfIdle() {
        Boolean value = loadingLive.getValue();
        if (value != null && !value) {
            loadingState.setValue(true);
        }
    }

    /**
     * Acts only when retryState already holds false. It gets no initial value in this class,
     * unlike loadingState.
     */
    public final void showRetryIfIdle() {
        Boolean value = retryLive.getValue();
        if (value != null && !value) {
            retryState.setValue(true);
        }
    }

    /**
     * navItem changes at once for every call, while topNav changes only after the 400 ms debounce.
     * Two selections 200 ms apart leave navItem with the second one right away, and topNav gets
     * only that second one 400 ms later.
     */
    public final void selectItemNav(@NotNull TopNavigateType itemNav) {
        Intrinsics.checkNotNullParameter(itemNav, "itemNav");
        Log.e(TAG, "selectItemNav: called: " + itemNav.getType());

        resetLoading();
        navSubject.onNext(itemNav);
        navItem.setValue(itemNav);
    }

    // Default-argument bridges: bit 2 of flags replaces the category name with "".
    public static void buildChannelsGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        // flags 2 or 3 pass "" and give the plain "Channels" title. flags 0 or 1 keep the caller's
        // category name. token is not read.
        viewModel.buildChannelsGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildChannelsGroupRecentDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildChannelsGroupRecent(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildChannelGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildChannelGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildVodGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildVodGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildVodsGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildVodsGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildMoviesGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildMoviesGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildVodsGroupRecentDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildVodsGroupRecent(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildShowsGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildShowsGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildRecentSeriesGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildRecentSeriesGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    public static void buildSeriesGroupDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.buildSeriesGroup(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    /**
     * Same flag rule. The category name is passed on, but setRecentList publishes only the list.
     */
    public static void setRecentListDefault(ContentBrowserViewModel viewModel, ArrayList menuList, String categoryName, int flags, Object token) {
        viewModel.setRecentList(menuList, (flags & 2) != 0 ? "" : categoryName);
    }

    /**
     * Has no members beyond its constructors. The single instance is created when the class is
     * initialized.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * These final fields are declared after the methods but are each assigned exactly once in the
     * constructor.
     */
    @NotNull public final MutableLiveData<TopNavigateType> homeTrigger;
    @NotNull public final LiveData<TopNavigateType> navLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> homeGroups;
    @NotNull public final LiveData<List<HomeContentGroup>> homeGroupsLive;
    /**
     * Carries the int passed to setLiveTvTrigger and is read through liveTvGroupsLive.
     */
    @NotNull public final MutableLiveData<Integer> liveTvTrigger;
    @NotNull public final LiveData<Integer> liveTvGroupsLive;
    @NotNull public final MutableLiveData<Integer> moviesTrigger;
    @NotNull public final LiveData<Integer> moviesGroupsLive;
    /**
     * Carries the true set by triggerShows and is read through showsLive.
     */
    @NotNull public final MutableLiveData<Boolean> showsTrigger;
    @NotNull public final LiveData<Boolean> showsLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> vodGroups;
    @NotNull public final LiveData<List<HomeContentGroup>> vodGroupsLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> channelGroups;
    @NotNull public final LiveData<List<HomeContentGroup>> channelGroupsLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> recentGroups;
    @NotNull public final LiveData<List<HomeContentGroup>> recentGroupsLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> seriesGroups;
    @NotNull public final LiveData<List<HomeContentGroup>> seriesGroupsLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> movieGroups;
    @NotNull public final LiveData<List<HomeContentGroup>> movieGroupsLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> menuGroups;
    @NotNull public final LiveData<List<HomeContentGroup>> menuGroupsLive;
    @NotNull public final MutableLiveData<Boolean> favoriteTrigger;
    @NotNull public final LiveData<Boolean> favoriteTriggerLive;
    @NotNull public final MutableLiveData<Boolean> liveTrigger;
    @NotNull public final LiveData<Boolean> liveTriggerLive;
    @NotNull public final MutableLiveData<Boolean> hideTrigger;
    @NotNull public final LiveData<Boolean> hideTriggerLive;
    @NotNull public final MutableLiveData<Boolean> closeTrigger;
    @NotNull public final LiveData<Boolean> closeTriggerLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> recentList;
    @NotNull public final LiveData<List<HomeContentGroup>> recentListLive;
    @NotNull public final MutableLiveData<List<HomeContentGroup>> channelList;
    @NotNull public final LiveData<List<HomeContentGroup>> channelListLive;

    @NotNull
    public static final Companion Companion = new Companion(null);
}
