/*
 * Shows movie, series and episode cards in a RecyclerView grid and turns taps, long presses and
 * focus changes on them into actions. onBindViewHolder fills each card and hands clicks to the
 * ItemActionListener. A long press first loads the external players from the database in the
 * background, then showLongPressMenu builds a popup whose chosen label picks an action: play,
 * cast, info, favourite toggle or removal from recent. A favourite toggle writes to the database,
 * then may start a cloud sync through apiCallback, which reads the shared fields that the toggle
 * task has just set. filter and sortItems rebuild the displayed items from the originalItems copy
 * made in the constructor.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.dorvobex.goose.player.R;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.NetflixMovieSeriesDetailFragment;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every holder is a VodCardViewHolder, and its layout depends only on the isEpisode flag, never on
 * the view type.
 */
public class VodSeriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "VodSeriesListAdapter";
    public final int TYPE_VOD = 1;
    public final int TYPE_SERIES = 2;
    /**
     * Both axes of the focused card are scaled by this factor, so it grows by 16%, and
     * NORMAL_SCALE puts it back.
     */
    public final static float FOCUS_SCALE = 1.16f;
    public final static float NORMAL_SCALE = 1f;

    public Context context;
    /**
     * The list that is on screen and that getItemCount counts; filter clears and refills it in
     * place.
     */
    public List<BaseModel> items;
    /**
     * A copy taken in the constructor that filter reads from; setItems leaves it as it is, so
     * filtering always starts from the constructor's list.
     */
    public List<BaseModel> originalItems;
    public ConnectionInfoModel connectionInfo;
    public Drawable posterImage;
    // on click listener
    public ItemActionListener listener;
    public LayoutInflater inflater;

    /**
     * The visible labels double as action keys. The click handler reads the chosen label by index
     * from menuItems and compares it with the same string resources, so the text added here must
     * match the text checked below.
     */
    public final void showLongPressMenu(View view, final List<ExternalPlayerModel> mExternalList, final VodCardViewHolder holder, final BaseModel model, final int position) {

        // popupWindow is shared across calls, so any popup still open is closed before a new one
        // replaces it.
        if (popupWindow != null)
            popupWindow.dismiss();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The last argument makes the popup focusable, so it can take key and d-pad focus away
        // from the grid while it is open.
        popupWindow = new PopupWindow(
                popupView,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        // The click lambda reads this list by index, so its order must match the rows that
        // PopupMenuAdapter shows.
        final List<String> menuItems = new ArrayList<>();

        //add predefined
        if (model instanceof VodModel) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            menuItems.add(context.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) model).isFavourite())
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            // Cast is offered only when a cast session exists at the moment the menu is built, not
            // when the item is picked.
            if (CastHelper.castSession != null)
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            // Removal from recent is offered only on the universal search or history screen, and
            // only when its mediaType is "universal_history".
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history"))
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
        } else if (model instanceof SeriesModel) {
            // A series gets no Play entry, only info and the favourite toggle.
            menuItems.add(context.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) model).isFavourite())
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            else
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history"))
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
        } else if (model instanceof SeriesInfoModel.Episodes) {
            // Episodes get Play and possibly Cast, but no info, favourite or recent entries.
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            if (CastHelper.castSession != null)
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
        }

        //add external player names
        if (((model instanceof VodModel) || (model instanceof SeriesInfoModel.Episodes)) && mExternalList != null) {
            String defaultPlayer = "";
            if (model instanceof VodModel)
                defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
            else if (model instanceof SeriesInfoModel.Episodes)
                defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
            for (int i = 0; i < mExternalList.size(); i++) {
                ExternalPlayerModel externalPlayerModel = mExternalList.get(i);
                if (!defaultPlayer.equals(externalPlayerModel.getPlayer_package_name()))
                    menuItems.add(externalPlayerModel.getPlayer_package_name());
            }
        }
        // Close is always the last row. No branch below matches it, so picking it only reaches the
        // dismiss at the end.
        menuItems.add(context.getString(R.string.popup_close));
        PopupMenuAdapter adapter = new PopupMenuAdapter(context, menuItems, (popMenuHolder, currentPos) -> {

            String actionName = menuItems.get(currentPos);
            // The default player is read again when an item is picked, so a preference change made
            // while the menu is open is used. A SeriesModel gets "".
            String defaultPlayer = model instanceof VodModel
                    ? MyApplication.getInstance().getPrefManager().getPlayerForMovie()
                    : model instanceof SeriesInfoModel.Episodes
                    ? MyApplication.getInstance().getPrefManager().getPlayerForSeries() : "";
            // Play passes the default player to ExternalPlayerHelper along with the connection
            // info of whichever host activity owns the context.
            if (actionName.equals(context.getString(R.string.longpressed_popup_play))) {
                if (context instanceof MovieSeriesActivity) {
                    boolean is_parental_control = false;
                    // Only VodModel and SeriesModel carry a parental flag, so an episode keeps
                    // false and plays without a PIN prompt.
                    if (model instanceof VodModel)
                        is_parental_control = ((VodModel) model).isParental_control();
                    else if (model instanceof SeriesModel)
                        is_parental_control = ((SeriesModel) model).isParental_control();
                    // On the movie screen the PIN dialog appears only when the item is locked and
                    // a PIN is set. The search or history branch below asks whenever the item is
                    // locked.
                    boolean is_pin_set = UtilMethods.isPinSet(((MovieSeriesActivity) context).pinCode);
                    if (is_parental_control && is_pin_set) {
                        // onNegative does nothing, so a cancelled or failed PIN entry leaves
                        // playback unstarted.
                        ParentalControlDialog.show(context, new DialogCallbacks.Listener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, model, defaultPlayer, null, false);
                            }

                            @Override
                            public void onNegative(Dialog dialog) {

                            }
                        });
                    } else
                        ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, model, defaultPlayer, null, false);
                } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                    boolean is_parental_control = false;
                    if (model instanceof VodModel)
                        is_parental_control = ((VodModel) model).isParental_control();
                    else if (model instanceof SeriesModel)
                        is_parental_control = ((SeriesModel) model).isParental_control();
                    if (is_parental_control) {
                        ParentalControlDialog.show(context, new DialogCallbacks.Listener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, model, defaultPlayer, null, false);
                            }

                            @Override
                            public void onNegative(Dialog dialog) {

                            }
                        });
                    } else
                        ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, model, defaultPlayer, null, false);
                }
            } else if (actionName.equals(context.getString(R.string.dialog_start_recording))) {
                // recording is not handled here
            } else if (actionName.equals(context.getString(R.string.ongpressed_popup_movie_info)) || actionName.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                // The info fragment gets the whole displayed items list and the position captured
                // at bind time, not just the model.
                if (context instanceof MovieSeriesActivity)
                    new MovieSeriesListFragment().show(context, ((MovieSeriesActivity) context).connectionInfo, items, position, defaultPlayer);
                else if (context instanceof UniversalSearchHistoryLiveActivity)
                    new MovieSeriesListFragment().show(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, items, position, defaultPlayer);
            } else if (actionName.equals(context.getString(R.string.str_remove_from_favourite))) {
                // updateFavourite compares the action ignoring case and treats anything other than
                // "add" as removal.
                updateFavourite("remove", model, holder, position);
            } else if (actionName.equals(context.getString(R.string.str_add_to_favourite))) {
                updateFavourite("add", model, holder, position);
            } else if (actionName.equals(Labels.PLAYER_EXTERNAL) || actionName.contains(".")) {
                // Reached for Labels.PLAYER_EXTERNAL or any label containing a dot, which is how
                // the player package names added above are told apart from fixed labels. The
                // package name itself is passed as the player to use, and the fixed labels are
                // tested first.
                if (context instanceof MovieSeriesActivity)
                    ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, model, actionName, null, false);
                else if (context instanceof UniversalSearchHistoryLiveActivity)
                    ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, model, actionName, null, false);
            } else if (actionName.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                // Cast hands the model to ExternalPlayerHelper with the host activity's connection
                // info, and no player is chosen.
                if (context instanceof MovieSeriesActivity)
                    ExternalPlayerHelper.castMedia(context, ((MovieSeriesActivity) context).connectionInfo, model);
                else if (context instanceof UniversalSearchHistoryLiveActivity)
                    ExternalPlayerHelper.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, model);
            } else if (actionName.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                // Recent removal is only offered for VodModel and SeriesModel, so those are the
                // only types that reach this call.
                removeFromRecent(model, position);
            }
            // Runs after every choice, including Close and labels no branch handles, so the popup
            // never stays open after a pick.
            popupWindow.dismiss();
        });
        recyclerView.setAdapter(adapter);


        // showAsDropDown places the popup under the anchor, so moving it up by the anchor's height
        // plus 30 pulls it back onto the card. For a card 200 px tall the y offset is -170, which
        // puts the popup's top 30 px below the card's top and 30 px in from its left.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 30, -view.getMeasuredHeight() + 30);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(final View view, final VodCardViewHolder holder, final BaseModel model, final int position) {
        new BackgroundTask<Void, Void>() {
            public List<ExternalPlayerModel> externalPlayers;

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showLongPressMenu(view, externalPlayers, holder, model, position);
            }

            @Override
            public Void doInBackground(Void... voids) {
                // The list may come back null, and showLongPressMenu then adds no external player
                // rows.
                externalPlayers = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        }.execute();
    }

    /**
     * Only one popup is kept at a time; showLongPressMenu replaces it and the click handler
     * dismisses it.
     */
    public PopupWindow popupWindow;

    /**
     * These fields carry one favourite toggle from updateFavourite's background task to
     * apiCallback.getRequest. They describe only the most recent toggle and are cleared by
     * resetFavouriteState once the request ends.
     */
    public boolean vodFavourite = false;
    public boolean favouriteAdded = false;
    public boolean seriesFavourite = false;
    /**
     * Read once when the adapter is created; updateFavourite checks it for null before syncing.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public String streamType = "";
    public String streamId = "";
    public String seriesId = "";
    public String connectionId = "";
    /**
     * Chooses the card layout in onCreateViewHolder, so it is set once for the whole adapter.
     */
    public boolean isEpisode;
    public String episodePosterImage = "";
    /**
     * Called on both success and error, so the next toggle starts from empty ids and false flags.
     * isEpisode and episodePosterImage are not touched.
     */
    public final void resetFavouriteState() {
        vodFavourite = false;
        favouriteAdded = false;
        seriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";
    }
    /**
     * Only onSuccess and onError act, and both just reset the toggle state. getRequest builds the
     * POST from the adapter's shared fields and connectionInfo at the moment the request is made.
     */
    public ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(String response) {

        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {

        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetFavouriteState();
        }

        @Override
        public void onError(String message, int code) {
            Log.e(TAG, "onError: called");
            resetFavouriteState();
        }

        @Override
        public ApiRequest getRequest() {
            // reqtype comes from favouriteAdded for a movie and from seriesFavourite for a series.
            // For example, removing a series leaves vodFavourite and seriesFavourite both false,
            // giving "del". Ids get a "favorite_" prefix, and series_id stays "" when no series id
            // was set.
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
                    .addParam("reqtype", (vodFavourite) ? (favouriteAdded) ? "add" : "del" : (seriesFavourite) ? "add" : "del")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are sent.
            return null;
        }
    };

    /**
     * The cloud URL comes from remote config, and the request's contents come from apiCallback, so
     * the toggle fields must be set before this runs.
     */
    public final void syncCloudFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        CloudRequest cloudRequest = new CloudRequest(context, 11111, url, null, apiCallback);
        cloudRequest.execute();
    }

    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, final int position) {
        // The adapter position is read from the holder and captured by the click, long-click and
        // menu code that follows, so they all use the position as of this bind.
        final int adapterPosition = holder.getAdapterPosition();
        BaseModel model = items.get(adapterPosition);
        if (holder instanceof VodCardViewHolder) {
            final VodCardViewHolder cardHolder = (VodCardViewHolder) holder;

            //Set data
            String mediaName = "", mediaDesc = "", logoUrl = "";
            boolean is_favourite = false, is_parental_control = false;
            // The bottom view is hidden for movies and series and shown only for episodes, which
            // also get a watched marker.
            if (model instanceof VodModel) {
                cardHolder.bottomView.setVisibility(View.GONE);
                mediaName = ((VodModel) model).getName();
                mediaDesc = ((VodModel) model).getCategory_name();
                logoUrl = ((VodModel) model).getStream_icon();
                is_favourite = ((VodModel) model).isFavourite();
                is_parental_control = ((VodModel) model).isParental_control();
            } else if (model instanceof SeriesModel) {
                cardHolder.bottomView.setVisibility(View.GONE);
                mediaName = ((SeriesModel) model).getName();
                mediaDesc = ((SeriesModel) model).getCategory_name();
                logoUrl = ((SeriesModel) model).getStream_icon();
                is_favourite = ((SeriesModel) model).isFavourite();
                is_parental_control = ((SeriesModel) model).isParental_control();
                // Series posters are stretched to fill the view, episode images are cropped, and
                // movies keep the layout's scale type.
                cardHolder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (model instanceof SeriesInfoModel.Episodes) {
                cardHolder.bottomView.setVisibility(View.VISIBLE);
                mediaName = ((SeriesInfoModel.Episodes) model).getTitle();
                // Episodes have no category, so the description line is built as "Season " plus
                // the season value, for example "Season 2".
                mediaDesc = "Season " + ((SeriesInfoModel.Episodes) model).getSeason();
                logoUrl = ((SeriesInfoModel.Episodes) model).getMovie_image();
                cardHolder.posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cardHolder.watchedFrame.setVisibility((((SeriesInfoModel.Episodes) model).isWatched()) ? View.VISIBLE : View.GONE);
            }
            cardHolder.nameText.setText(mediaName);
            cardHolder.descriptionText.setText(mediaDesc);

            if (is_favourite)
                cardHolder.favouriteIcon.setVisibility(View.VISIBLE);
            else
                cardHolder.favouriteIcon.setVisibility(View.GONE);

            if (is_parental_control)
                cardHolder.lockIcon.setVisibility(View.VISIBLE);
            else
                cardHolder.lockIcon.setVisibility(View.GONE);

            // The old image is cleared first so that nothing from an earlier bind shows while
            // Glide loads.
            cardHolder.posterView.setImageDrawable(null);
            Drawable drawable = null;
            // set only when the default cover was applied to a movie or series card
            ImageView coverView = null;
            // SeriesInfoModel.Seasons has no branch above, so its logoUrl stays "" and it always
            // gets the default cover here.
            if ((model instanceof SeriesInfoModel.Episodes) || (model instanceof SeriesInfoModel.Seasons)) {
                // An empty string and null take different paths. "" sets the bundled cover
                // directly, while null goes through Glide and, for episodes, falls back to the
                // last poster URL kept by NetflixMovieSeriesDetailFragment.
                if (logoUrl != null && logoUrl.isEmpty()) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    cardHolder.posterView.setImageDrawable(drawable);
                }
                else {
                    if (logoUrl == null) {
                        if (NetflixMovieSeriesDetailFragment.lastPosterUrl == null || NetflixMovieSeriesDetailFragment.lastPosterUrl.isEmpty())
                            Glide.with(context).load(R.drawable.cover_vod).error(R.drawable.cover_vod).fallback(R.drawable.cover_vod).into(cardHolder.posterView);
                        else
                            Glide.with(context).load(NetflixMovieSeriesDetailFragment.lastPosterUrl).override(1080, 1920).centerCrop().error(R.drawable.cover_vod).fallback(R.drawable.cover_vod).into(cardHolder.posterView);
                    } else
                        Glide.with(context).load(logoUrl).override(1080, 1920).centerCrop().error(R.drawable.cover_vod).fallback(R.drawable.cover_vod).into(cardHolder.posterView);
                    // Only images loaded through Glide for episodes and seasons are dimmed to 80%
                    // opacity; the direct default cover keeps full opacity.
                    cardHolder.posterView.setAlpha(0.8f);
                }
            }
            else {
                // For movies and series, an empty URL is the only case that sets coverView, which
                // the check near the end of this method relies on.
                if (logoUrl != null && logoUrl.isEmpty()) {
                    coverView = cardHolder.posterView;
                    drawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    coverView.setImageDrawable(drawable);
                } else {
                    if (logoUrl == null)
                        Glide.with(context).load(R.drawable.cover_vod).error(R.drawable.cover_vod).fallback(R.drawable.cover_vod).into(cardHolder.posterView);
                    else
                        Glide.with(context).load(logoUrl).override(1080, 1920).centerCrop().error(R.drawable.cover_vod).fallback(R.drawable.cover_vod).into(cardHolder.posterView);
                }
            }


            // The tap passes the holder, model and bound position to the listener, and nothing
            // happens when no listener is set.
            cardHolder.itemView.setOnClickListener(view -> {
                UtilMethods.log("click123_","click123");
                if (listener != null) listener.onItemClick(holder, model, adapterPosition);
            });
            // Returning true uses up the long press, so no click fires after the menu is
            // requested.
            cardHolder.itemView.setOnLongClickListener(view -> {
                loadExternalPlayers(view, cardHolder, model, adapterPosition);
                return true;
            });

            // focusedView and selectedTextView are shared by all cards. On any focus change the
            // last focused card is scaled back and deselected first, then the card that gained
            // focus is scaled up and selected, so at most one card stays enlarged.
            cardHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (selectedTextView != null)
                        selectedTextView.setSelected(false);
                    if (focusedView != null) {
                        AnimationHelper.scaleX(focusedView, NORMAL_SCALE);
                        AnimationHelper.scaleY(focusedView, NORMAL_SCALE);
                        focusedView.setSelected(false);
                    }
                    if (hasFocus) {
                        selectedTextView = ((VodCardViewHolder) holder).nameText;
                        selectedTextView.setSelected(true);
                        focusedView = (View) cardHolder.itemView;
                        AnimationHelper.scaleX(focusedView, FOCUS_SCALE);
                        AnimationHelper.scaleY(focusedView, FOCUS_SCALE);
                        focusedView.setSelected(true);
                    }
                }
            });
            // coverView is non-null only when a movie or series with an empty URL got the default
            // cover, and the same drawable is set on it again after the listeners are attached.
            if (coverView != null){
                if ((model instanceof SeriesInfoModel.Episodes) || (model instanceof SeriesInfoModel.Seasons)) {
                } else {
                    coverView.setImageDrawable(drawable);
                }
            }
        }
    }

    public View focusedView;
    public View selectedView;
    public TextView selectedTextView = null;


    /**
     * Width is the screen width minus the margin in pixels, divided by the span count; height is
     * width × 231 / 154. For example, a 1920 px screen with a 60 px margin and 6 spans gives (1920
     * − 60) / 6 = 310 wide and 310 × 231 / 154 = 465 tall.
     */
    public void setCardSize(View v, int span_count, int marginIndp) {
        int mCardWidth = (int) (UtilMethods.getScreenWidth(context) - UtilMethods.dpToPx(marginIndp)) / (span_count);
        // Inflating with the parent and attachToRoot false gives the view layout params, which are
        // changed in place before RecyclerView attaches the view.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = mCardWidth;
        layoutParams.height = (mCardWidth * 231) / 154;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Episode lists use the episode card layout; every other list uses the movie card layout.
        int viewId = isEpisode ? R.layout.cardview_episode_item : R.layout.cardview_vod_item;
        View view = inflater.inflate(viewId, parent, false);
        // The span count comes from the static MovieSeriesListFragment.spanCount, so card width
        // follows that fragment's current grid, with a 30 dp margin.
        setCardSize(view, MovieSeriesListFragment.spanCount, 30);
        return new VodCardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which after filtering may be shorter than originalItems.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item gets a new id when filtering moves it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never shares a holder between
        // positions.
        return position;
    }

    /**
     * Only the displayed list is replaced; a later filter call still rebuilds from the
     * constructor's originalItems.
     */
    public void setItems(List<BaseModel> mList) {
        this.items = mList;
        notifyDataSetChanged();
    }

    // perform filtering according to the user query string
    public void filter(String query) {
        // The displayed list is emptied before it is refilled, so it must be a list that allows
        // clear and add.
        items.clear();
        // With no query, originalItems is sorted in place by the saved preference and then copied
        // back in that order.
        if (query == null || query.isEmpty())
            sortItems(originalItems);

        if (query != null && !query.isEmpty()) {
            // Matching ignores case: "star" matches both "Lone Star" and "STARGATE". Results keep
            // the order of originalItems.
            query = query.toLowerCase();
            // name is reset for each model, so a model of an unhandled type is left out.
            for (BaseModel model : originalItems) {
                String name = null;
                if (model instanceof VodModel)
                    name = ((VodModel) model).getName();
                else if (model instanceof SeriesModel)
                    name = ((SeriesModel) model).getName();
                else if (model instanceof SeriesInfoModel.Episodes)
                    name = ((SeriesInfoModel.Episodes) model).getTitle();
                if (name != null) {
                    name = name.toLowerCase();
                    if (name.contains(query.toLowerCase())) {
                        items.add(model);
                    }
                }
            }
            notifyDataSetChanged();
        } else {
            items.addAll(originalItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Starts at 2, the last-added order, and is replaced from preferences by sortItems when the
     * first item is a movie or series.
     */
    public int sortOrder = 2;

    /**
     * The first element decides the type, and a list starting with anything else is returned
     * unsorted. The comparator only orders pairs of the same type, and any exception thrown while
     * sorting is caught and ignored, leaving the list as the sort left it.
     */
    public final void sortItems(List<BaseModel> mListCopy){
        //sortOrder 0-nothing 1-by number 2-last added 3-ascending 4-descending
        if (mListCopy != null && !mListCopy.isEmpty()) {
            if (mListCopy.get(0) instanceof VodModel) {
                sortOrder = MyApplication.getInstance().getPrefManager().getCurrentlyMoviesSort();
            } else if (mListCopy.get(0) instanceof SeriesModel) {
                sortOrder = MyApplication.getInstance().getPrefManager().getSeriesSort();
            } else
                return;
        }

        try {

            Collections.sort(mListCopy, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel model1, BaseModel model2) {

                    // Mixed pairs, dates that fail to parse and unknown orders all reach the final
                    // return of 0. Collections.sort is stable, so such pairs keep their relative
                    // order.
                    switch (sortOrder) {
                        case 1:
                            if (model1 instanceof VodModel && model2 instanceof VodModel) {
                                // Sorts ascending by num: nums 5 and 12 give −7, so 5 comes first.
                                return (int) (((VodModel) model1).getNum() - ((VodModel) model2).getNum());
                            } else if (model1 instanceof SeriesModel && model2 instanceof SeriesModel) {
                                return (int) (((SeriesModel) model1).getNum() - ((SeriesModel) model2).getNum());
                            }
                            break;
                        case 2:
                            if (model1 instanceof VodModel && model2 instanceof VodModel) {
                                // The month name is parsed in the device's default locale after
                                // UtilMethods.normalizeDate rewrites the stored added value.
                                DateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date d = f.parse(UtilMethods.normalizeDate(((VodModel) model1).getAdded()));
                                    Date d1 = f.parse(UtilMethods.normalizeDate(((VodModel) model2).getAdded()));
                                    // Comparing the second date to the first reverses the order,
                                    // so the newer item comes first.
                                    return d1.compareTo(d);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (model1 instanceof SeriesModel && model2 instanceof SeriesModel) {
                                DateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    // Series use last_modified instead of added, with the same
                                    // newest-first order.
                                    Date d = f.parse(UtilMethods.normalizeDate(((SeriesModel) model1).getLast_modified()));
                                    Date d1 = f.parse(UtilMethods.normalizeDate(((SeriesModel) model2).getLast_modified()));
                                    return d1.compareTo(d);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 3:
                            if (model1 instanceof VodModel && model2 instanceof VodModel) {
                                // Names are compared ignoring case, A to Z. Order 4 below swaps
                                // the operands to give Z to A.
                                return ((VodModel) model1).getName().compareToIgnoreCase(((VodModel) model2).getName());
                            } else if (model1 instanceof SeriesModel && model2 instanceof SeriesModel) {
                                return ((SeriesModel) model1).getName().compareToIgnoreCase(((SeriesModel) model2).getName());
                            }
                            break;
                        case 4:
                            if (model1 instanceof VodModel && model2 instanceof VodModel) {
                                return ((VodModel) model2).getName().compareToIgnoreCase(((VodModel) model1).getName());
                            } else if (model1 instanceof SeriesModel && model2 instanceof SeriesModel) {
                                return ((SeriesModel) model2).getName().compareToIgnoreCase(((SeriesModel) model1).getName());
                            }
                            break;
                    }
                    return 0;
                }
            });



        }catch (Exception e){

        }
    }

    /**
     * originalItems is a separate copy, so clearing and refilling items in filter never empties
     * the source that filter reads.
     */
    public VodSeriesListAdapter(Context context, List<BaseModel> items, ItemActionListener listener, ConnectionInfoModel connectionInfo, Drawable poster_image, boolean isepisode, String episodeposterimage) {
        this.context = context;
        this.items = items;
        originalItems = new ArrayList<>(items);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.connectionInfo = connectionInfo;
        this.posterImage = poster_image;
        this.isEpisode = isepisode;
        this.episodePosterImage = episodeposterimage;
    }

    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final BaseModel model, final VodCardViewHolder holder, final int pos) {
        Log.e(TAG, "favouriteTask: action" + action);
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                if (model instanceof VodModel) {
                    // vodFavourite marks a movie toggle, so getRequest takes reqtype from
                    // favouriteAdded rather than seriesFavourite.
                    vodFavourite = true;
                    VodModel vod_model = (VodModel) model;
                    // A movie toggle sets streamId but leaves seriesId as it was, which is ""
                    // after a reset; a series toggle does the reverse.
                    streamId = vod_model.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vod_model.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        favouriteAdded = true;
                        AppDatabase.getInstance(context).updateVodFavourite(vod_model.getConnection_id(), vod_model.getStream_id(), true);
                        // The model object in the list is changed too, so a rebind shows the new
                        // state without reloading from the database.
                        vod_model.setFavourite(true);
                    } else {
                        favouriteAdded = false;
                        UtilMethods.log("favo1234_eee", "elseee");
                        AppDatabase.getInstance(context).updateVodFavourite(vod_model.getConnection_id(), vod_model.getStream_id(), false);
                        vod_model.setFavourite(false);
                    }
                } else if (model instanceof SeriesModel) {
                    vodFavourite = false;
                    SeriesModel series_model = (SeriesModel) model;
                    streamType = "series";
                    seriesId = series_model.getSeries_id();
                    connectionId = String.valueOf(series_model.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        seriesFavourite = true;
                        AppDatabase.getInstance(context).updateSeriesFavourite(series_model.getConnection_id(), series_model.getSeries_id(), true);
                        series_model.setFavourite(true);
                    } else {
                        seriesFavourite = false;
                        AppDatabase.getInstance(context).updateSeriesFavourite(series_model.getConnection_id(), series_model.getSeries_id(), false);
                        series_model.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The icon is set on the holder that opened the menu, right after the database
                // write.
                if (action.equalsIgnoreCase("add"))
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                else
                    holder.favouriteIcon.setVisibility(View.GONE);
                // Only removals are reported to the listener, with the position captured when the
                // card was bound.
                if (listener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteRemoved(pos);
                } else
                    Log.e(TAG, "onPostExecute: lis  null ");
                // Posted for every toggle, additions and removals alike.
                EventBus.getDefault().post(new FavouriteChangedEvent());
                // The cloud sync reads the values the task has just set
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals(""))
                    syncCloudFavourites();
                else
                    Log.e(TAG, "favouriteTask: error");
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel model, final int pos) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                String type = "";
                long connection_id = 0;
                String stream_id = "";
                if (model instanceof VodModel) {
                    connection_id = ((VodModel) model).getConnection_id();
                    stream_id = ((VodModel) model).getStream_id();
                    type = "movie";
                } else if (model instanceof SeriesModel) {
                    connection_id = ((SeriesModel) model).getConnection_id();
                    stream_id = ((SeriesModel) model).getSeries_id();
                    type = "series";
                }
                AppDatabase.getInstance(context).removeRecent(connection_id, stream_id, type);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (listener != null)
                    listener.onRecentRemoved(pos);
            }
        }.execute();
    }

    /**
     * Lets the host screen react to card taps, favourite removals and removals from recent, each
     * given the position that was bound to the card.
     */
    public interface ItemActionListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, BaseModel model, int position);

        void onFavouriteRemoved(int position);

        void onRecentRemoved(int position);
    }

    /**
     * An inner class, so it can use the adapter's context when refreshing the cast session. Each
     * view is looked up once here and reused by onBindViewHolder.
     */
    public class VodCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView descriptionText;
        public final LinearLayout bottomLayout;
        public final ImageView posterView;
        public final View frameVod;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final FrameLayout watchedFrame;
        public final View bottomView;

        @TargetApi(21)
        public VodCardViewHolder(View itemView) {
            super(itemView);
            //Set layout
            nameText = ((TextView) itemView.findViewById(R.id.text_name));
            descriptionText = ((TextView) itemView.findViewById(R.id.text_description));
            bottomLayout = ((LinearLayout) itemView.findViewById(R.id.linear_bottom));
            posterView = ((ImageView) itemView.findViewById(R.id.media_image));
            frameVod = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = ((ImageView) itemView.findViewById(R.id.img_favourite));
            lockIcon = ((ImageView) itemView.findViewById(R.id.img_lock));
            watchedFrame = itemView.findViewById(R.id.flwatched);
            bottomView = itemView.findViewById(R.id.rl_bottomview);
            // The cast session is refreshed whenever a holder is created; showLongPressMenu reads
            // CastHelper.castSession to decide whether to offer Cast.
            CastHelper.refreshSession(context);
            // RecyclerView will not recycle this holder, so its views are not handed on to other
            // positions.
            setIsRecyclable(false);
        }
    }


}
