/*
 * Binds a grid of movie, series and episode cards for a RecyclerView, sizing each card from the
 * screen width, loading its poster with Glide and scaling up the focused card. A click goes
 * straight to the OnVodActionListener. A long press first loads the external player list from
 * AppDatabase in a BackgroundTask, then builds a PopupWindow menu whose entries depend on the item
 * type, the cast session and the hosting activity. Menu choices play, cast, open info, change the
 * favourite flag or remove the item from recents. Favourite changes write the database and then,
 * when the remote config enables cloud sync, post the change through CloudRequest using shared
 * fields that updateFavourite fills and resetState clears when the callback reports success or
 * error.
 */
package io.nn.lpop;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import androidx.recyclerview.widget.ListAdapter;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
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

/**
 * ListAdapter keyed by VodModel.DIFF_CALLBACK. The items field keeps the same list reference that
 * was submitted, and both the popup info action and removeFromRecent work on that list by
 * position.
 */
public class VodSeriesListAdapter4 extends ListAdapter<VodModel, VodSeriesListAdapter4.VodItemViewHolder> {
    public static final String TAG = "VodSeriesListAdapter";
    public final int viewTypeMovie = 1;
    public final int viewTypeSeries = 2;
    public List<BaseModel> items;
    public OnVodActionListener listener;
    public Context context;
    public LayoutInflater inflater;
    public PopupWindow popupWindow;
    /**
     * Read once when the adapter is built. updateFavourite checks it for null and for the cloud
     * sync flag before starting a sync.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getInstance().getPrefManager().loadRemoteConfig();
    public ConnectionInfoModel connectionInfo;
    /**
     * Shared between updateFavourite and favouriteCallback. favouriteInProgress is set true for a
     * movie and false for a series, and it chooses which of the other two flags decides reqtype.
     */
    public boolean favouriteInProgress = false, movieFavourite = false, seriesFavourite = false;

    /**
     * Filled by updateFavourite's background step and read by favouriteCallback when the request
     * is built. resetState puts them back to empty strings, and an empty streamType makes
     * updateFavourite skip the cloud sync.
     */
    public String streamType = "", streamId = "", seriesId = "", connectionId = "";
    public Drawable posterImage;
    public FadeAnimations.FadeListener focusAnimator;
    public View rootView;
    /**
     * The card currently scaled up. The focus listener shrinks it back before enlarging a newly
     * focused card, so through this field only one card is at SCALE_FOCUSED at a time.
     */
    public View focusedView;
    public static final float SCALE_NORMAL = 1.0f;
    /**
     * Focused cards grow by 16 percent on both axes.
     */
    public static final float SCALE_FOCUSED = 1.16f;
    public RequestOptions glideOptions;
    /**
     * Title view of the focused card, kept so its selected state can be cleared when focus moves
     * on.
     */
    public TextView selectedTextView = null;

    public VodSeriesListAdapter4(Context ctx, List<BaseModel> itemList,
                                 OnVodActionListener actionlistener,
                                 ConnectionInfoModel connectionInfoModel,
                                 Drawable posterImage) {
        super(VodModel.DIFF_CALLBACK);
        this.context = ctx;
        this.items = itemList;
        // The grid shows the list it is given
        submitList((List<VodModel>) (List<?>) itemList);
        this.listener = actionlistener;
        inflater = LayoutInflater.from(context);
        connectionInfo = connectionInfoModel;
        this.posterImage = posterImage;
        // Fades a view from fully transparent to opaque over 500 ms, first forcing alpha to 0
        // whatever the view had before.
        focusAnimator = new FadeAnimations.FadeListener() {
            @Override
            public void fadeIn(View view) {
                view.setAlpha(0f);
                ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                fadeInAnimator.setDuration(500);
                fadeInAnimator.start();
            }
        };

        // Shared by every Glide load in onBindViewHolder: cover_vod shows until the poster
        // arrives, the memory cache is skipped and bitmaps decode as ARGB_8888.
        glideOptions = new RequestOptions().placeholder(R.drawable.cover_vod)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888);
        if (posterImage == null) {
            Log.e(TAG, "onBindViewHolder:poster_image is null ");
            context.getResources().getDrawable(R.drawable.cover_vod);
        } else {
            Log.e(TAG, "onBindViewHolder:poster_image is not null ");
        }
    }

    /**
     * Sizes a card so colCount cards fit across the screen after reserving space dp, keeping a
     * 154:231 width-to-height ratio. For example, a 1920 px screen with 50 dp converted to 100 px
     * and six columns gives (1920 - 100) / 6 = 303 px wide and 303 * 231 / 154 = 454 px tall after
     * integer division.
     */
    public void setItemSize(View view, int colCount, int space) {
        space = UtilMethods.dpToPx(space);
        int itemWidth = (UtilMethods.getScreenWidth(context) - space) / colCount;
        int itemHeight = itemWidth * 231 / 154;
        // Writes straight into the view's existing layout params, so the view must already carry
        // params. Inflating with the parent and attachToRoot false in onCreateViewHolder provides
        // them.
        ViewGroup.LayoutParams imageParams = view.getLayoutParams();
        imageParams.width = itemWidth;
        imageParams.height = itemHeight;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items before it are
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position. onCreateViewHolder ignores viewType and inflates the same card layout for
        // every type.
        return position;
    }

    @Override
    @NotNull
    public VodItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        // The column count is read from MovieSeriesListFragment.spanCount each time a holder is
        // created, with 50 dp reserved across the row.
        setItemSize(view, MovieSeriesListFragment.spanCount, 50);
        return new VodItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull VodItemViewHolder holder, int position) {
        // getItem reads from the submitted list. The instanceof checks below pick which model
        // getters fill the card.
        BaseModel baseModel = getItem(position);
        if (holder instanceof VodItemViewHolder) {
            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder");
            String title = "";
            String description = "";
            String media_image = "";
            // These defaults keep the favourite and lock icons hidden for episodes and for any
            // unrecognised model, since only the movie and series branches set them.
            boolean fav = false;
            boolean parental_control = false;

            if (baseModel instanceof VodModel) {
                Log.e(TAG, "onBindViewHolder: called VodModel");
                VodModel vodSeriesModel = (VodModel) baseModel;
                title = vodSeriesModel.getName();
                description = vodSeriesModel.getCategory_name();
                media_image = vodSeriesModel.getStream_icon();
                fav = vodSeriesModel.isFavourite();
                VodItemViewHolder.getMediaImage(holder).setScaleType(ImageView.ScaleType.FIT_XY);
                parental_control = vodSeriesModel.isParental_control();

            } else if (baseModel instanceof SeriesModel) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel ");
                SeriesModel seriesModel = (SeriesModel) baseModel;
                title = seriesModel.getName();
                description = seriesModel.getCategory_name();
                media_image = seriesModel.getStream_icon();
                fav = seriesModel.isFavourite();
                VodItemViewHolder.getMediaImage(holder).setScaleType(ImageView.ScaleType.FIT_XY);
                parental_control = seriesModel.isParental_control();

            } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes");
                SeriesInfoModel.Episodes seriesModel = (SeriesInfoModel.Episodes) baseModel;
                title = seriesModel.getTitle();
                description = "Season " + seriesModel.getSeason();

                media_image = seriesModel.getMovie_image();
                // Episode stills are cropped to fill the card, while movie and series posters are
                // stretched with FIT_XY.
                VodItemViewHolder.getMediaImage(holder).setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The watched marker is only set in this branch; the movie and series branches
                // leave it as it is.
                VodItemViewHolder.getWatchedFrame(holder).setVisibility(seriesModel.isWatched() ? View.VISIBLE : View.GONE);
            } else {
                Log.e(TAG, "onBindViewHolder: called else ");
            }
            holder.nameText.setText(title);
            holder.descriptionText.setText(description);
            if (fav) {
                VodItemViewHolder.getFavouriteIcon(holder).setVisibility(View.VISIBLE);
            } else {
                VodItemViewHolder.getFavouriteIcon(holder).setVisibility(View.GONE);
            }
            if (parental_control) {
                VodItemViewHolder.getLockIcon(holder).setVisibility(View.VISIBLE);
            } else {
                VodItemViewHolder.getLockIcon(holder).setVisibility(View.GONE);
            }
            Log.e(TAG, "onBindViewHolder: hieght---------------" + holder.itemView.getLayoutParams().height);
            Log.e(TAG, "onBindViewHolder: width---------------" + holder.itemView.getLayoutParams().width);
            // Glide is called only for a non-null, non-empty URL; otherwise the image view is not
            // touched by this bind.
            if (media_image != null && !media_image.isEmpty()) {
                Glide.with(context).load(media_image).apply(glideOptions)
                        .into(VodItemViewHolder.getMediaImage(holder));
            }
            // The click and long-press handlers capture baseModel and position from this bind, and
            // a later bind replaces them.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilMethods.log("click123_", "click123");
                    if (listener != null) {
                        // The listener is optional; when none is set, a click does nothing.
                        listener.onItemClick(holder, baseModel, position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the normal click handler does not
                    // also fire.
                    onItemLongPress(view, holder, baseModel, position);
                    return true;
                }
            });

            // Runs on both focus gain and focus loss. First the previously focused card and title
            // are returned to normal scale and unselected; then, only on gain, this card becomes
            // focusedView and is scaled to SCALE_FOCUSED and selected.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if(selectedTextView!=null)
                    selectedTextView.setSelected(false);
                    if (focusedView != null) {
                        AnimationHelper.scaleX(focusedView, SCALE_NORMAL);
                        AnimationHelper.scaleY(focusedView, SCALE_NORMAL);
                        focusedView.setSelected(false);

                    }

                    if (hasfocus) {
                        selectedTextView=holder.nameText;
                        selectedTextView.setSelected(true);
                        focusedView = holder.itemView;

                        AnimationHelper.scaleX(focusedView, SCALE_FOCUSED);
                        AnimationHelper.scaleY(focusedView, SCALE_FOCUSED);
                        focusedView.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * Loads the external player list before showing the popup. The list is read in doInBackground
     * and handed to showPopupMenu from onPostExecute, so the menu sees the loaded value.
     */
    @SuppressLint("StaticFieldLeak")
    public final void onItemLongPress(View view, VodItemViewHolder holder,
                                 BaseModel baseModel, final int position) {

        new BackgroundTask<Void, Void>() {
            public List<ExternalPlayerModel> externalList;

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                showPopupMenu(view, externalList, holder, baseModel, position);
            }

            @Override
            public Void doInBackground(Void... params) {
                externalList = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        }.execute();
    }


    /**
     * Builds the long-press menu as a list of strings and resolves a tapped entry by comparing its
     * text with the same string resources, so any label added here needs a matching branch in the
     * click handler. An open popup is dismissed first because the popupWindow field is replaced
     * below.
     */
    public final void showPopupMenu(View v,
                               List<ExternalPlayerModel> mExternalList,
                               VodItemViewHolder holder,
                               BaseModel baseModel, final int position) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Focusable popup with its width taken from popup_dialog_width and its height wrapping the
        // menu list.
        popupWindow = new PopupWindow(
                popupView,
                (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        // A movie gets play, movie info, add or remove favourite, optional cast and optional
        // remove from recent. A series gets info, favourite and optional remove from recent, and
        // an episode gets play and optional cast. External players and close follow in every case.
        final List<String> menuItems = new ArrayList<>();
        boolean isVod = baseModel instanceof VodModel;
        if (isVod) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            menuItems.add(context.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) baseModel).isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            // Cast entries appear only while CastHelper holds a session.
            if (CastHelper.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
            // Remove from recent is offered only inside UniversalSearchHistoryLiveActivity, and
            // only when that activity shows the universal_history list.
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (baseModel instanceof SeriesModel) {
            menuItems.add(context.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) baseModel).isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (baseModel instanceof SeriesInfoModel.Episodes) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            if (CastHelper.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // For movies and episodes, external players are listed by package name, leaving out the
        // one already set as the default for that type, so the default player is not offered
        // twice.
        if (isVod || baseModel instanceof SeriesInfoModel.Episodes) {
            if (mExternalList != null) {
                String defaultPlayer = "";
                if (isVod) {
                    defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                    defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
                }
                for (int i = 0; i < mExternalList.size(); i++) {
                    ExternalPlayerModel externalPlayerModel = mExternalList.get(i);
                    if (!defaultPlayer.equals(externalPlayerModel.getPlayer_package_name())) {
                        menuItems.add(externalPlayerModel.getPlayer_package_name());
                    }
                }
            }
        }
        // Close matches no branch in the click handler, so choosing it only dismisses the popup.
        menuItems.add(context.getString(R.string.popup_close));

        PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(context, menuItems, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.MenuViewHolder menuholder, int p) {
                // The tapped position indexes menuItems, which is the same list the popup adapter
                // received.
                String item = menuItems.get(p);
                // The default player is looked up again at click time by item type. Series get an
                // empty string, since only movies and episodes play from this menu.
                String defaultPlayer = "";
                if (baseModel instanceof VodModel) {
                    defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                    defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
                }
                if (item.equals(context.getString(R.string.longpressed_popup_play))) {
                    // Connection info comes from the hosting activity rather than from the
                    // adapter's connectionInfo field. In any other activity the play action does
                    // nothing.
                    if (context instanceof MovieSeriesActivity) {
                        ExternalPlayerHelper.playMedia(context,
                                ((MovieSeriesActivity) context).connectionInfo, baseModel, defaultPlayer, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        ExternalPlayerHelper.playMedia(context,
                                ((UniversalSearchHistoryLiveActivity) context).connectionInfo, baseModel,
                                defaultPlayer, null, false);
                    }
                } else if (item.equals(context.getString(R.string.dialog_start_recording))) {

                } else if (item.equals(context.getString(R.string.ongpressed_popup_movie_info)) || item.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                    if (context instanceof MovieSeriesActivity) {
                        MovieSeriesListFragment vodSeriesInfoFragment = new MovieSeriesListFragment();
                        // Passes the whole items list and the card's position so the info screen
                        // can open at this item.
                        vodSeriesInfoFragment.show(context, ((MovieSeriesActivity) context).connectionInfo, items, position, defaultPlayer);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        MovieSeriesListFragment vodSeriesInfoFragment = new MovieSeriesListFragment();
                        vodSeriesInfoFragment.show(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, items, position,
                                defaultPlayer);
                    }
                } else if (item.equals(context.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite("remove", baseModel, holder, position);
                } else if (item.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite("add", baseModel, holder, position);
                } else if (item.equals(Labels.PLAYER_EXTERNAL) || item.contains(".")) {
                    if (context instanceof MovieSeriesActivity) {
                        ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, baseModel, item, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, baseModel, item, null, false);
                    }
                } else if (item.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                    if (context instanceof MovieSeriesActivity) {
                        ExternalPlayerHelper.castMedia(context, ((MovieSeriesActivity) context).connectionInfo, baseModel);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        ExternalPlayerHelper.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, baseModel);
                    }
                } else if (item.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecent(baseModel, position);
                }
                // Every choice, whether handled or not, closes the popup.
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(popupMenuAdapter);
        if (popupWindow != null && v != null) {
            // Anchors the popup at the card's centre. For a 300 x 450 px card it opens 150 px to
            // the right and 225 px up from the card's bottom-left corner.
            popupWindow.showAsDropDown(v, v.getWidth() / 2, (-v.getHeight() / 2));
        }
    }

    /**
     * Writes the favourite flag for a movie or series to AppDatabase and to the model in the
     * background, then updates the card's favourite icon and tells the listener. For example, op
     * "add" on a movie sets streamType to "movie" and both favouriteInProgress and movieFavourite
     * to true, so favouriteCallback later sends reqtype "add". Other model types skip the database
     * step but still get the icon and listener update.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(String op,
                                 BaseModel baseModel, VodItemViewHolder holder, int position) {
        Log.e(TAG, "favouriteTask: action" + op);
        new BackgroundTask<Void, Void>() {
            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // op is compared ignoring case; any value other than add hides the icon.
                if (op.equalsIgnoreCase("add")) {
                    VodItemViewHolder.getFavouriteIcon(holder).setVisibility(View.VISIBLE);
                } else {
                    VodItemViewHolder.getFavouriteIcon(holder).setVisibility(View.GONE);
                }
                if (listener != null) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteChanged(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                // The cloud sync reads the values the task has just set
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav().equals("true")
                        && connectionInfo != null && !streamType.equals("")) {
                    // Reached only when the remote config enables cloud favourites, a connection
                    // is known and a stream type has been set.
                    syncCloudFavourites();
                } else Log.e(TAG, "favouriteTask: error");
            }

            @Override
            public Void doInBackground(Void... params) {
                if (baseModel instanceof VodModel) {
                    // Marks the request as a movie change, so reqtype reads movieFavourite.
                    favouriteInProgress = true;
                    VodModel vodSeriesModel = (VodModel) baseModel;
                    streamId = vodSeriesModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodSeriesModel.getConnection_id());

                    if (op.equalsIgnoreCase("add")) {
                        movieFavourite = true;
                        AppDatabase.getInstance(context).updateVodFavourite(vodSeriesModel.getConnection_id(),
                                vodSeriesModel.getStream_id(),
                                true);
                        // The in-memory model is updated as well, so the next bind and the next
                        // popup show the new state without reloading.
                        vodSeriesModel.setFavourite(true);
                    } else {
                        movieFavourite = false;
                        UtilMethods.log("favo1234_eee", "elseee");

                        AppDatabase.getInstance(context).updateVodFavourite(vodSeriesModel.getConnection_id(),
                                vodSeriesModel.getStream_id(),
                                false);
                        vodSeriesModel.setFavourite(false);
                    }
                } else if (baseModel instanceof SeriesModel) {
                    // False here makes reqtype follow seriesFavourite.
                    favouriteInProgress = false;
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (op.equalsIgnoreCase("add")) {
                        seriesFavourite = true;
                        AppDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(),
                                seriesModel.getSeries_id(),
                                true);
                        seriesModel.setFavourite(true);
                    } else {
                        seriesFavourite = false;
                        AppDatabase.getInstance(context).updateSeriesFavourite(seriesModel.getConnection_id(),
                                seriesModel.getSeries_id(),
                                false);
                        seriesModel.setFavourite(false);
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Posts the pending favourite change to the URL from the remote config. favouriteCallback
     * builds the request and clears the shared state when the call finishes.
     */
    public final void syncCloudFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(context, 11111, url, null, favouriteCallback)
                .execute();
    }

    /**
     * Clears every field that favouriteCallback reads, so a later sync does not resend an earlier
     * item's ids.
     */
    public final void resetState() {
        favouriteInProgress = false;
        movieFavourite = false;
        seriesFavourite = false;
        streamId = "";
        seriesId = "";
        streamType = "";
        connectionId = "";
    }

    /**
     * Only onSuccess, onError and getRequest do work. The request is built from the shared fields
     * at the moment CloudRequest asks for it, so updateFavourite must fill them first.
     */
    public ApiCallback favouriteCallback = new ApiCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetState();
        }

        @Override
        public void onError(String error, int errorcode) {
            Log.e(TAG, "onError: called");

            resetState();
        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {
        }

        @Override
        public void onResponse(String string) {
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {
            // Stream and series ids are prefixed with favorite_, and an empty seriesId is sent as
            // empty. reqtype is add or del: movie changes use movieFavourite and series changes
            // use seriesFavourite.
            ApiRequest loginRequest = new ApiClient.ApiRequestBuilder()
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
                    .addParam("reqtype", favouriteInProgress ?
                            (movieFavourite ? "add" : "del") :
                            (seriesFavourite ? "add" : "del"))
                    .build();
            return loginRequest;
        }
    };

    /**
     * Deletes the item's recent entry in the background, then drops it from items by the position
     * captured at bind time and redraws the whole list.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel baseModel, int position) {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // These local names shadow the adapter's shared fields, so this task leaves the
                // favourite sync state alone. Series use their series id as the stream id, and any
                // other model is sent with empty strings and connection id 0.
                String streamId = "", streamType = "";
                long connectionId = 0;
                if (baseModel instanceof VodModel) {
                    streamType = "movie";
                    connectionId = ((VodModel) baseModel).getConnection_id();
                    streamId = ((VodModel) baseModel).getStream_id();
                } else if (baseModel instanceof SeriesModel) {
                    streamType = "series";
                    connectionId = ((SeriesModel) baseModel).getConnection_id();
                    streamId = ((SeriesModel) baseModel).getSeries_id();
                }
                AppDatabase.getInstance(context).removeRecent(connectionId,
                        streamId, streamType);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Removes the item from the same list that was submitted to ListAdapter, and
                // notifyDataSetChanged makes the grid redraw from it.
                items.remove(position);
                notifyDataSetChanged();
            }
        }.execute();
    }


    /**
     * Callbacks for the host: onItemClick receives the raw item and its bound position, and
     * onFavouriteChanged receives the position whose favourite flag changed.
     */
    public interface OnVodActionListener {

        void onItemClick(RecyclerView.ViewHolder holder, BaseModel vodSeriesModel, int position);

        void onFavouriteChanged(int position);
    }

    /**
     * Declared as an inner class so its constructor can reach the adapter's context. It caches the
     * card's child views once per holder.
     */
    public class VodItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText, descriptionText;

        public final LinearLayout bottomLayout;
        public final ImageView mediaImage, favouriteIcon, lockIcon;

        public final FrameLayout vodFrame;
        public final FrameLayout watchedFrame;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            descriptionText = (TextView) itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            mediaImage = (ImageView) itemView.findViewById(R.id.media_image);
            vodFrame = (FrameLayout) itemView.findViewById(R.id.frame_vod);
            favouriteIcon = (ImageView) itemView.findViewById(R.id.img_favourite);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
            watchedFrame=itemView.findViewById(R.id.flwatched);
            // Asks CastHelper to refresh its session whenever a holder is created; showPopupMenu
            // later reads CastHelper.castSession.
            CastHelper.refreshSession(context);
        }

        /**
         * These static accessors take the holder explicitly, and onBindViewHolder and
         * updateFavourite reach the image and icon views through them.
         */
        public static ImageView getMediaImage(VodItemViewHolder holder) {
            return holder.mediaImage;
        }

        public static ImageView getFavouriteIcon(VodItemViewHolder holder) {
            return holder.favouriteIcon;
        }

        public static FrameLayout getWatchedFrame(VodItemViewHolder holder) {
            return holder.watchedFrame;
        }

        public static ImageView getLockIcon(VodItemViewHolder holder) {
            return holder.lockIcon;
        }
    }
}
