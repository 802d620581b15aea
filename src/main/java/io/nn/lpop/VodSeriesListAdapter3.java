/*
 * Binds movie, series and episode models into fixed-size poster cards for a RecyclerView grid,
 * enlarging the focused card and shrinking the one focused before it. A tap goes straight to the
 * listener, while a long press first reads the external players from the database and then opens a
 * popup menu whose entries depend on the model type and the hosting activity. Choosing a favourite
 * entry writes the flag to the database and to the model, then may post it to a cloud endpoint.
 * That request is built by a callback that reads shared fields set just before by updateFavourite,
 * and resetState clears them when the request succeeds or fails.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvobex.goose.player.R;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VodSeriesListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "VodSeriesListAdapter";
    /**
     * Held by reference, not copied; showPopupMenu also hands this same list and a position to
     * MovieSeriesListFragment.show for the info screen.
     */
    public List<BaseModel> items;
    /**
     * Popup Menu
     */
    public PopupWindow popupWindow;
    public View spareView;
    public LayoutInflater inflater;
    public final int viewTypeVod = 1;
    public final int viewTypeSeries = 2;
    /**
     * A focused card grows to 116% on both axes, and NORMAL_SCALE puts it back to its laid-out
     * size.
     */
    public final static float FOCUS_SCALE = 1.16f;
    public final static float NORMAL_SCALE = 1.0f;
    public Context context;
    public OnItemActionListener listener;
    /**
     * One field shared by every holder, so a card that gains focus can find and shrink whichever
     * card was enlarged before it.
     */
    public View focusedView;
    public ConnectionInfoModel connectionInfo;
    /**
     * Read once when the adapter is built; it supplies the cloud URL, the cloud on/off flag and
     * the about name sent in the favourite request.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * isVod, the two favourite flags and the strings below form the state of one cloud favourite
     * request: updateFavourite fills them, callback.getRequest reads them, and resetState empties
     * them.
     */
    public boolean isVod = false;
    public boolean vodFavourite = false;
    public boolean seriesFavourite = false;
    public String streamType = "", streamId = "", seriesId = "", connectionId = "";

    /**
     * The context should be the hosting activity: play, info, cast and external-player actions
     * only act when it is a MovieSeriesActivity or UniversalSearchHistoryLiveActivity, and it also
     * serves string lookups and database access.
     */
    public VodSeriesListAdapter3(final Context mContext, final List<BaseModel> mList, final OnItemActionListener mListener, ConnectionInfoModel connectionInfoModel) {
        super();
        this.context = mContext;
        this.items = mList;
        this.listener = mListener;
        inflater = LayoutInflater.from(mContext);
        this.connectionInfo = connectionInfoModel;
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, final int position) {
        // The item and bind-time position are captured as finals, so the listeners below pass on
        // these values and do not re-read the list if it later shifts.
        final BaseModel item = items.get(position);

        // onCreateViewHolder only builds VodViewHolder, so every row takes this branch.
        if (holder instanceof VodViewHolder) {

            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder");
            VodViewHolder vodHolder = (VodViewHolder) holder;

            String title = "", desc = "", url = "";
            boolean isFavourite = false;
            boolean isParentalControl = false;

            // Series show name, category and icon, stretched to fill; episodes show their title,
            // "Season " plus the season (season 2 gives "Season 2") and the episode image, cropped
            // to the centre.
            if (item instanceof SeriesModel) {

                Log.e(TAG, "onBindViewHolder: called SeriesModel ");

                SeriesModel seriesModel = (SeriesModel) item;
                title = seriesModel.getName();
                desc = seriesModel.getCategory_name();
                url = seriesModel.getStream_icon();
                isFavourite = seriesModel.isFavourite();
                isParentalControl = seriesModel.isParental_control();
                vodHolder.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (item instanceof SeriesInfoModel.Episodes) {

                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes");
                SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) item;
                title = episodes.getTitle();
                desc = ("Season " + episodes.getSeason());
                url = episodes.getMovie_image();
                vodHolder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else if (item instanceof VodModel) {
                // A movie binds as a series does, which the popup and favourite code expect
                VodModel vodModel = (VodModel) item;
                title = vodModel.getName();
                desc = vodModel.getCategory_name();
                url = vodModel.getStream_icon();
                isFavourite = vodModel.isFavourite();
                isParentalControl = vodModel.isParental_control();
                vodHolder.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);

            } else {
                // Other model types bind with empty text, no favourite or lock icon, and an empty
                // image url.
                Log.e(TAG, "onBindViewHolder: called else ");
            }

            vodHolder.titleView.setText(title);
            vodHolder.descriptionView.setText(desc);
            // The cover_vod drawable is shown while the poster loads and again if the load fails.
            RequestOptions options = new RequestOptions();
            options = options.placeholder(R.drawable.cover_vod);
            options = options.error(R.drawable.cover_vod);


            // Visibility is set in both branches, so a rebind after a favourite change shows the
            // model's current flag.
            if (isFavourite) {
                vodHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                vodHolder.favouriteIcon.setVisibility(View.GONE);
            }
            if (isParentalControl) {
                vodHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                vodHolder.lockIcon.setVisibility(View.GONE);
            }

            Glide.with(context).load(url).apply(options).into(vodHolder.posterImage);

            // Without a listener a tap does nothing; with one, it receives this holder, the bound
            // item and the bind-time position.
            vodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilMethods.log("click123_", "click123");
                    if (listener != null) {
                        listener.onItemClick(holder, item, position);
                    }
                }
            });

            // Returning true consumes the long press, so the tap listener does not also fire for
            // the same press.
            vodHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    loadExternalPlayers(view, vodHolder, item, position);
                    return true;
                }
            });
            // Any focus change, even a loss, first shrinks and deselects the previously enlarged
            // card. Moving from card A to card B: A's loss shrinks A, then B's gain shrinks A
            // again and enlarges and selects B.
            vodHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                    if (focusedView != null) {
                        AnimationHelper.scaleX(focusedView, NORMAL_SCALE);
                        AnimationHelper.scaleY(focusedView, NORMAL_SCALE);
                        focusedView.setSelected(false);
                    }

                    if (b) {
                        focusedView = vodHolder.itemView;
                        AnimationHelper.scaleX(focusedView, FOCUS_SCALE);
                        AnimationHelper.scaleY(focusedView, FOCUS_SCALE);
                        focusedView.setSelected(true);
                    }
                }
            });
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Every view type gets the same card layout, sized from the fragment's static span count
        // and a 50 dp total margin before the holder is built.
        View view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        sizeCardView(view, MovieSeriesListFragment.spanCount, 50);
        return new VodViewHolder(view);
    }

    /**
     * Called from loadExternalPlayers once the player list is read. Any open popup is dismissed
     * first so only one shows; the new popup is focusable and its width comes from the
     * popup_dialog_width dimension.
     */
    public final void showPopupMenu(View anchor, final List<ExternalPlayerModel> externalPlayerModels, final VodViewHolder vodHolder, final BaseModel item, final int position) {

        if (popupWindow != null) popupWindow.dismiss();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerViewMenu = popupView.findViewById(R.id.recycler_popup);
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(context));

        popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Entries are plain strings, and the click handler picks its action by comparing the
        // chosen string with the same resources, so a label decides what runs.
        final List<String> menuItems = new ArrayList<>();

        boolean isVOD = false;
        /**
         * adding default Menu Items
         */

        if (item instanceof VodModel) {

            isVOD = true;

            menuItems.add(context.getString(R.string.longpressed_popup_play));
            menuItems.add(context.getString(R.string.ongpressed_popup_movie_info));

            VodModel vodModel = (VodModel) item;
            if (vodModel.isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }

            if (CastHelper.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }

            if (context instanceof UniversalSearchHistoryLiveActivity) {
                if (((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                    menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }
        } else if (item instanceof SeriesModel) {

            // Series get info, favourite and remove-from-recent, but no play or cast entry.
            menuItems.add(context.getString(R.string.ongpressed_popup_series_info));

            SeriesModel seriesModel = (SeriesModel) item;
            if (seriesModel.isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }

            if (context instanceof UniversalSearchHistoryLiveActivity) {
                if (((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                    menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }


        } else if (item instanceof SeriesInfoModel.Episodes) {

            // Episodes only get play and, with a cast session, cast; they have no favourite entry.
            menuItems.add(context.getString(R.string.longpressed_popup_play));

            if (CastHelper.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }

        }

        /**
         * Adding external Player Optios
         */

        if ((isVOD || item instanceof SeriesInfoModel.Episodes) && (externalPlayerModels != null)) {

            String stream_type = "";
            if (isVOD) {
                stream_type = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
            } else if (item instanceof SeriesInfoModel.Episodes) {
                stream_type = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
            }

            for (int i = 0; i < externalPlayerModels.size(); i++) {

                ExternalPlayerModel externalPlayerModel = externalPlayerModels.get(i);
                if (!stream_type.equals(externalPlayerModel.getPlayer_package_name())) {
                    menuItems.add(externalPlayerModel.getPlayer_package_name());
                }
            }
        }

        // Close always comes last; it matches no branch below, so choosing it only dismisses the
        // popup.
        menuItems.add(context.getString(R.string.popup_close));

        PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(context, menuItems, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.MenuViewHolder viewHolder, int menuPosition) {

                String selectedItem = menuItems.get(menuPosition);


                // Re-read from preferences at click time: the saved movie or series player, or ""
                // for series models. It is passed as the player for play and info.
                final String stream_type = item instanceof VodModel
                        ? MyApplication.getInstance().getPrefManager().getPlayerForMovie()
                        : item instanceof SeriesInfoModel.Episodes
                        ? MyApplication.getInstance().getPrefManager().getPlayerForSeries() : "";

                // In MovieSeriesActivity the item plays at once; on the universal history screen
                // an item under parental control first shows the parental dialog and plays only
                // from onPositive.
                if (selectedItem.equals(context.getString(R.string.longpressed_popup_play))) {

                    if (context instanceof MovieSeriesActivity) {
                        ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, item, stream_type, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {

                        if (item instanceof VodModel ? ((VodModel) item).isParental_control() : item instanceof SeriesModel ? ((SeriesModel) item).isParental_control() : false) {
                            ParentalControlDialog.show(context, new DialogCallbacks.Listener() {
                                @Override
                                public void onNegative(Dialog dialogInterface) {

                                }

                                @Override
                                public void onPositive(Dialog dialogInterface) {
                                    ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, item, stream_type, null, false);

                                }
                            });
                        } else {
                            ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, item, stream_type, null, false);
                        }
                    }
                } else if (selectedItem.equals(context.getString(R.string.dialog_start_recording))) {
                } else if (selectedItem.equals(context.getString(R.string.ongpressed_popup_movie_info)) || selectedItem.equals(context.getString(R.string.ongpressed_popup_series_info))) {


                    // The info screen gets the whole adapter list with the tapped position, so it
                    // can show that item among its neighbours.
                    if (context instanceof MovieSeriesActivity) {

                        MovieSeriesListFragment seriesListFragment = new MovieSeriesListFragment();
                        seriesListFragment.show(context, ((MovieSeriesActivity) context).connectionInfo, items, position, stream_type);


                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        MovieSeriesListFragment seriesListFragment = new MovieSeriesListFragment();
                        seriesListFragment.show(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, items, position, stream_type);
                    }
                } else if (selectedItem.equals(context.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite("remove",item, vodHolder, position);
                } else if (selectedItem.equals(context.getString(R.string.str_add_to_favourite))) {

                    updateFavourite("add",item, vodHolder, position);

                } else if (selectedItem.equals(Labels.PLAYER_EXTERNAL) || selectedItem.contains(".")) {

                    if (context instanceof MovieSeriesActivity) {

                        ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, item, selectedItem, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {

                        ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, item, selectedItem, null, false);
                    }
                } else if (selectedItem.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                    if (context instanceof MovieSeriesActivity) {
                        ExternalPlayerHelper.castMedia(context, ((MovieSeriesActivity) context).connectionInfo, item);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        ExternalPlayerHelper.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, item);
                    }
                } else if (selectedItem.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecent(item, position);
                }

                // Reached after every choice, including close and the branches that do nothing.
                popupWindow.dismiss();
            }
        });

        recyclerViewMenu.setAdapter(popupMenuAdapter);
        // The popup opens offset from the anchor by half its width to the right and half its
        // height upward; with no anchor it is built but never shown.
        if (popupWindow != null) {
            if (anchor != null) {
                popupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
            }

        }
    }

    /**
     * Returns the shared request fields to their defaults; callback calls it on both success and
     * error so the next favourite change starts clean.
     */
    public final void resetState() {
        isVod = false;
        vodFavourite = false;
        seriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";
    }

    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel item, final int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {

                long connectionId = 0;
                String streamId = "", categoryId = "";

                if (item instanceof VodModel) {
                    connectionId = ((VodModel) item).getConnection_id();
                    streamId = ((VodModel) item).getStream_id();
                    categoryId = "movie";
                } else if (item instanceof SeriesModel) {
                    connectionId = ((SeriesModel) item).getConnection_id();
                    streamId = ((SeriesModel) item).getSeries_id();
                    categoryId = "series";
                }

                AppDatabase.getInstance(context).removeRecent(connectionId, streamId, categoryId);

                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                if (listener != null) {
                    listener.onItemRemoved(position);
                }
            }
        }.execute();
    }
    /**
     * Only onError and onSuccess act, and both just reset the shared state; onStart, onResponse
     * and onStream ignore their input, and no extra headers are supplied.
     */
    public ApiCallback callback = new ApiCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(String result) {

        }


        @Override
        public void onError(String error, int code) {
            Log.e(TAG, "onError: called");
            resetState();
        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {

        }
        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetState();
        }
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {
            return new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("fbname", remoteConfig.getAbout_name())
                    .addParam("friendlyname", connectionInfo.getFriendly_name())
                    .addParam("url", connectionInfo.getDomain_url())
                    .addParam("user", connectionInfo.getUsername())
                    .addParam("pass", connectionInfo.getPassword())
                    .addParam("type", "favorite")
                    .addParam("fav", "true")
                    .addParam("history", "false")
                    .addParam("stream_type", streamType)
                    .addParam("connectionId", connectionId)
                    .addParam("stream_id", "favorite_" + streamId)
                    .addParam("series_id", seriesId.equals("") ? "" : "favorite_" + seriesId)
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype", (isVod ? !vodFavourite : !seriesFavourite) ? "del" : "add")
                    .build();
        }
    };

    public final void syncFavouritesToCloud() {
        // Posts to the configured cloud URL with this adapter's callback, which supplies the
        // request body and clears the shared state once it ends.
        String url = remoteConfig.getCloud_recent_fav_url();

        new CloudRequest(this.context, 11111, url, null, this.callback).execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action,final BaseModel item, final VodViewHolder favouriteIcon, final int position) {

        Log.e(TAG, "favouriteTask: action" + action);
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {


                // For movies streamId and streamType are set; for series seriesId and streamType.
                // A type matching neither leaves every field as it was.
                if (item instanceof VodModel) {

                    isVod = true;

                    VodModel vodModel = (VodModel) item;

                    streamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        vodFavourite = true;
                        AppDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else {
                        vodFavourite = false;
                        UtilMethods.log("favo1234_eee", "elseee");
                        AppDatabase.getInstance(context).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }


                } else if (item instanceof SeriesModel) {
                    isVod = false;

                    SeriesModel seriesModel = (SeriesModel) item;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {

                        seriesFavourite = true;
                        AppDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        seriesFavourite = false;
                        AppDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // The icon follows the requested action, not a re-read of the database.
                if (action.equalsIgnoreCase("add")) {
                    favouriteIcon.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    favouriteIcon.favouriteIcon.setVisibility(View.GONE);
                }

                EventBus.getDefault().post(new FavouriteChangedEvent());
                // Only removals reach onFavouriteChanged; an add only changes the icon and posts
                // the event.
                if (listener != null && !action.equalsIgnoreCase("add")) {

                    Log.e(TAG, "onPostExecute: lis not null ");

                    listener.onFavouriteChanged(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }


                // The cloud sync reads the values the task has just set
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals("")) {
                    syncFavouritesToCloud();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(final View anchor, final VodViewHolder vodHolder, final BaseModel item, final int position) {
        new BackgroundTask<Void, Void>() {
            // Carries the database result from the background step to the post step.
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showPopupMenu(anchor, externalPlayers, vodHolder, item, position);
            }

            @Override
            public Void doInBackground(Void... voids) {

                externalPlayers = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        }.execute();
    }

    /**
     * Width is (screen width minus the margin in pixels) divided by span, and height keeps a
     * 154:231 ratio. With a 1080 px screen, a 100 px margin and span 4: width is 980 / 4 = 245 and
     * height is 245 * 231 / 154 = 367 after integer division. A span of 0 throws
     * ArithmeticException.
     */
    public void sizeCardView(View parent, int span, int horizontalMarginInDp) {
        int screenWidth = UtilMethods.getScreenWidth(context);
        int totalSpace = UtilMethods.dpToPx(horizontalMarginInDp);
        int columnWidth = (screenWidth - totalSpace) / span;
        parent.getLayoutParams().width = (columnWidth);
        parent.getLayoutParams().height = (columnWidth * 231) / 154;

    }

    /**
     * onItemClick fires on a tap, onFavouriteChanged after a favourite removal, and onItemRemoved
     * after a recent entry is deleted.
     */
    public interface OnItemActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position);

        void onFavouriteChanged(int position);

        void onItemRemoved(int position);

    }

    /**
     * View Holders
     */

    /**
     * view holder for both VOD/Episodes
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView descriptionView;
        public final LinearLayout bottomLayout;
        public final ImageView posterImage;
        public final FrameLayout frameLayout;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;

        /**
         * Views are found by id in the card layout. On tablets the frame gets a foreground
         * drawable, which needs API 21 for getDrawable(int).
         */
        @TargetApi(21)
        public VodViewHolder(final View pItemView) {
            super(pItemView);
            this.titleView = pItemView.findViewById(R.id.text_name);
            this.descriptionView = pItemView.findViewById(R.id.text_description);
            this.bottomLayout = pItemView.findViewById(R.id.linear_bottom);
            this.posterImage = pItemView.findViewById(R.id.media_image);
            this.frameLayout = pItemView.findViewById(R.id.frame_vod);
            this.favouriteIcon = pItemView.findViewById(R.id.img_favourite);
            this.lockIcon = pItemView.findViewById(R.id.img_lock);

            if (ExternalPlayerHelper.isTablet(context)) {
                this.frameLayout.setForeground(context.getDrawable(R.drawable.fg_vertical_media_card));
            }
            // A non-recyclable holder is kept out of RecyclerView's shared pool, so its view and
            // listeners are not handed to another position.
            setIsRecyclable(false);
        }

    }
}
