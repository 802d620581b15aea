/*
 * Binds movie, series and episode models to fixed-size poster cards in a RecyclerView and handles
 * what a user does with a card. A tap goes to the listener, and focus enlarges and selects the
 * card. A long press reads external players from the database and opens a popup menu. Menu choices
 * play the item (behind a PIN dialog when it is locked), open the info fragment, cast, remove the
 * item from recent history, or flip its favourite flag. A favourite change writes the database and
 * the model in a background task, then posts an event and, when remote config enables it, sends a
 * POST whose parameters come from adapter fields the task has just filled; the request callbacks
 * clear those fields again.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import androidx.core.content.ContextCompat;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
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
 * Every position gets its own view type and every holder is marked non-recyclable, so a card is
 * never reused for another item; all per-card wiring (listeners, images, icons) happens in
 * onBindViewHolder.
 */
public class VodSeriesListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for the Log.e calls in the favourite and cloud-sync paths.
     */
    public static final String LOG_TAG = "VodSeriesListAdapter";

    /**
     * Scale factors the focus listener applies: SCALE_FOCUSED enlarges the focused card by ten
     * percent and SCALE_NORMAL restores the card that lost focus.
     */
    public static final float SCALE_NORMAL = 1.0f;
    public static final float SCALE_FOCUSED = 1.1f;

    public final int viewTypeFirst = 1;
    public final int viewTypeSecond = 2;

    /**
     * items is the list shown and edited by filter and removeFromRecent. After the constructor it
     * is the caller's own list, so clearing it also empties that list. originalItems is a copy
     * taken once in the constructor, and filter rebuilds items from it.
     */
    public List<BaseModel> items;
    public List<BaseModel> originalItems;
    /**
     * May be null; each call site checks it before use.
     */
    public OnVodActionListener itemListener;

    public Context context;
    public ConnectionInfoModel connectionInfo;
    public LayoutInflater inflater;

    public Drawable posterDrawable;

    public boolean isEpisode;
    /**
     * selectedTextView and selectedView hold the title and card that last gained focus and are
     * shared by all holders, so any card's focus listener can undo the previous card's enlarged,
     * selected state.
     */
    public TextView selectedTextView;


    /**
     * These fields carry one favourite change from updateFavourite to the request built in
     * requestCallback. isVodFavouriteTask decides whether isVodFavourite or isSeriesFavourite sets
     * the request type, and resetFavouriteState returns all of them to false or empty.
     */
    public boolean isVodFavouriteTask;
    public String favouriteStreamId;
    public String streamType;
    public String seriesId;
    public boolean isVodFavourite;
    public boolean isSeriesFavourite;
    public String connectionId;

    public String episodePosterImage;
    public boolean isFirstBind;
    /**
     * The one popup menu last built; showPopupMenu dismisses it before making a new one, and each
     * menu choice dismisses it.
     */
    public PopupWindow popupWindow;

    /**
     * rootView supplies the width and height that setItemSize shares out among the cards.
     */
    public View rootView;
    public View unusedView;
    public View selectedView;
    public RemoteConfigModel remoteConfig;

    /**
     * Mode for sortList's comparator: 1 by number, 2 newest first, 3 name A to Z, 4 name Z to A;
     * any other value leaves the order unchanged because the comparator returns 0.
     */
    public int sortMode;


    /**
     * Stores the caller's list as items without copying and keeps a separate copy in
     * originalItems, so filtering never loses entries. Remote config is read once here for the
     * cloud sync. sortMode starts at 2 (newest first) until sortList reads a stored preference.
     */
    public VodSeriesListAdapter2(Context context, List<BaseModel> mList, OnVodActionListener itemListener, ConnectionInfoModel connectionInfo, Drawable posterDrawable, boolean isEpisode, String episodePosterImage, View rootView) {
        remoteConfig = MyApplication.getRemoteConfig();
        isVodFavouriteTask = false;
        isVodFavourite = false;
        isSeriesFavourite = false;

        streamType = "";
        favouriteStreamId = "";
        seriesId = "";
        connectionId = "";
        this.episodePosterImage = "";

        this.selectedTextView = null;

        isFirstBind = true;
        sortMode = 2;

        this.context = context;
        this.items = mList;
        this.originalItems = new ArrayList<>(mList);
        this.itemListener = itemListener;

        this.inflater = LayoutInflater.from(context);
        this.connectionInfo = connectionInfo;
        this.posterDrawable = posterDrawable;
        this.isEpisode = isEpisode;

        this.episodePosterImage = episodePosterImage;

        this.rootView = rootView;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder rawHolder, @SuppressLint("RecyclerView") int position) {

        BaseModel model = items.get(position);
        // Every holder comes from onCreateViewHolder as a VodViewHolder, so this return only
        // guards against other holder types.
        if (!(rawHolder instanceof VodViewHolder)) {
            return;
        }
        final VodViewHolder holder = (VodViewHolder) rawHolder;

        // Defaults for any model type not matched below, such as seasons: empty texts and no
        // favourite or lock icon.
        String name = "";
        String description = "";
        String posterUrl = "";
        boolean isFavourite = false;
        boolean isParentControl = false;
        Drawable drawable = null;

        // Movies and series share the card layout: the bottom bar is hidden and the poster is
        // stretched to the card with FIT_XY.
        if (model instanceof VodModel) {
            VodViewHolder.getBottomView(holder).setVisibility(View.GONE);
            VodModel currentItem = (VodModel) model;
            name = currentItem.getName();
            description = currentItem.getCategory_name();
            posterUrl = currentItem.getStream_icon();
            isFavourite = currentItem.isFavourite();
            isParentControl = currentItem.isParental_control();
            VodViewHolder.getMediaImage(holder).setScaleType(ImageView.ScaleType.FIT_XY);

        } else if (model instanceof SeriesModel) {
            VodViewHolder.getBottomView(holder).setVisibility(View.GONE);
            SeriesModel currentItem = (SeriesModel) model;
            name = currentItem.getName();
            description = currentItem.getCategory_name();
            posterUrl = currentItem.getStream_icon();

            isFavourite = currentItem.isFavourite();
            isParentControl = currentItem.isParental_control();

            VodViewHolder.getMediaImage(holder).setScaleType(ImageView.ScaleType.FIT_XY);

        } else if (model instanceof SeriesInfoModel.Episodes) {
            // Episodes show the bottom bar, use "Season " plus the season number as the
            // description (for example "Season 2"), and crop the image instead of stretching it.
            // The watched overlay appears only for watched episodes. Episodes never set
            // isFavourite or isParentControl, so both icons stay hidden.
            VodViewHolder.getBottomView(holder).setVisibility(View.VISIBLE);
            SeriesInfoModel.Episodes currentItem = (SeriesInfoModel.Episodes) model;
            name = currentItem.getTitle();
            description = "Season " + currentItem.getSeason();
            posterUrl = currentItem.getMovie_image();
            VodViewHolder.getMediaImage(holder).setScaleType(ImageView.ScaleType.CENTER_CROP);

            VodViewHolder.getWatchedLayout(holder).setVisibility(currentItem.isWatched() ? View.VISIBLE : View.GONE);

        }

        holder.titleText.setText(name);
        holder.descriptionText.setText(description);

        // Visibility is set both ways on every bind, so a card keeps no icon state from an earlier
        // bind.
        if (isFavourite) {
            VodViewHolder.getFavouriteImage(holder).setVisibility(View.VISIBLE);

        } else {
            VodViewHolder.getFavouriteImage(holder).setVisibility(View.GONE);
        }

        if (isParentControl) {
            VodViewHolder.getLockImage(holder).setVisibility(View.VISIBLE);

        } else {
            VodViewHolder.getLockImage(holder).setVisibility(View.GONE);

        }


        // Clears the previous image before any load starts, so an old poster is not shown while
        // the new one loads.
        VodViewHolder.getMediaImage(holder).setImageDrawable(null);

        // Episode and season cards: an empty URL shows the bundled cover at once. Any other value,
        // null included, ignores the episode's own URL. It loads the detail fragment's static
        // lastPosterUrl when that has text, otherwise the bundled cover, both with 20-pixel
        // rounded corners and margin 0. The image is then dimmed to 80 percent opacity.
        if (((model instanceof SeriesInfoModel.Episodes) || (model instanceof SeriesInfoModel.Seasons))) {
            if (posterUrl != null && posterUrl.isEmpty()) {

                VodViewHolder.getMediaImage(holder).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cover_vod));
            } else {
                if (NetflixMovieSeriesDetailFragment.lastPosterUrl != null && !NetflixMovieSeriesDetailFragment.lastPosterUrl.isEmpty()) {
                    Glide.with(context).load(NetflixMovieSeriesDetailFragment.lastPosterUrl).transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(VodViewHolder.getMediaImage(holder));
                } else {
                    Glide.with(context).load(R.drawable.cover_vod).transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(VodViewHolder.getMediaImage(holder));
                }

                VodViewHolder.getMediaImage(holder).setAlpha(0.8f);
            }

        } else {
            // Movie and series cards: an empty URL sets the bundled cover directly. A null URL
            // loads the cover through Glide so it gets rounded corners. Any other URL is loaded
            // with the cover as the placeholder while loading and as the error image.
            if (posterUrl != null && posterUrl.isEmpty()) {
                // Kept in drawable so the step after the listeners can set it again.
                drawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                VodViewHolder.getMediaImage(holder).setImageDrawable(drawable);
            } else if (posterUrl == null) {
                Glide.with(context).load(R.drawable.cover_vod).transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(VodViewHolder.getMediaImage(holder));
            } else {
                Glide.with(context).load(posterUrl).transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(VodViewHolder.getMediaImage(holder));
            }

        }

        // position is the one captured at bind time and is passed unchanged to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilMethods.log("click123_", "click123");
                if (itemListener != null) {
                    itemListener.onItemClick(holder, model, position);
                }
            }

        });

        // Returning true consumes the long press so no click follows it; the menu opens only after
        // the player list has been read.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                loadPlayersAndShowMenu(v, holder, model, position);
                return true;
            }
        });

        // On any focus change, the previously focused card in the shared fields is first scaled
        // back to 1.0 and unselected. Then, if this card gains focus, its title and card are
        // selected, scaled to 1.1 and stored as the new shared selection. When focus moves from
        // card A to card B, A's loss runs first and resets A, then B's gain runs.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (selectedTextView != null) {
                    selectedTextView.setSelected(false);
                }

                if (selectedView != null) {
                    AnimationHelper.scaleX(selectedView, SCALE_NORMAL);
                    AnimationHelper.scaleY(selectedView, SCALE_NORMAL);
                    selectedView.setSelected(false);

                }

                if (hasFocus) {
                    selectedTextView = ((VodViewHolder) holder).titleText;
                    selectedTextView.setSelected(true);

                    selectedView = holder.itemView;

                    AnimationHelper.scaleX(selectedView, SCALE_FOCUSED);
                    AnimationHelper.scaleY(selectedView, SCALE_FOCUSED);
                    selectedView.setSelected(true);

                }

            }
        });

        // Sets the cover drawable again for movie and series cards whose URL was empty; drawable
        // is non-null only in that case.
        if (drawable != null && !(model instanceof SeriesInfoModel.Episodes) && !(model instanceof SeriesInfoModel.Seasons)) {
            VodViewHolder.getMediaImage(holder).setImageDrawable(drawable);
        }

        // Only the first bind of position zero clears the flag; later binds leave it false.
        if (isFirstBind && position == 0) {
            isFirstBind = false;

        }

    }

    /**
     * viewType is ignored and every card uses the same layout. setItemSize with span 7 and a 10 dp
     * margin gives each card one eighth of rootView's width after the margin, and rootView's full
     * measured height.
     */
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView;

        itemView = inflater.inflate(R.layout.cardview_dashboard_vod_item, parent, false);
        setItemSize(itemView, 7, 10);
        return new VodViewHolder(itemView);

    }

    /**
     * Replaces only items, not originalItems, so a later filter call still searches the list given
     * to the constructor. notifyDataSetChanged redraws all cards.
     */
    public void setItems(List<BaseModel> mList) {
        this.items = mList;
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView never hands a
     * holder made for one position to another.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Uses the position as the id, so ids follow positions rather than items and shift when items
     * are removed or filtered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Callbacks to the owning screen: onItemClick comes from a card tap, and onItemRemoved comes
     * from updateFavourite after a favourite is removed.
     */
    public interface OnVodActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position);

        void onItemRemoved(int position);

        void onItemSelected(int pos);
    }


    /**
     * Looks up the card's views once, when the card is created. As an inner class it uses the
     * adapter's context. Each creation also calls CastHelper.refreshSession.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView descriptionText;
        public final ImageView favouriteImage;
        public final LinearLayout bottomLayout;
        public final View vodFrame;
        public final ImageView favouriteIcon;
        public final ImageView lockImage;
        public final View bottomView;
        public final FrameLayout watchedLayout;


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.text_name);
            descriptionText = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            favouriteImage = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockImage = itemView.findViewById(R.id.img_lock);
            watchedLayout = itemView.findViewById(R.id.flwatched);
            bottomView = itemView.findViewById(R.id.rl_bottomview);

            CastHelper.refreshSession(context);

            // A non-recyclable holder is not put back into RecyclerView's pool when its card
            // scrolls away.
            setIsRecyclable(false);

        }

        /**
         * Returns the poster view, which is the one found under media_image and stored in the
         * field named favouriteImage.
         */
        public static ImageView getMediaImage(VodViewHolder vodViewHolder) {
            return vodViewHolder.favouriteImage;
        }

        public static View getBottomView(VodViewHolder vodViewHolder) {
            return vodViewHolder.bottomView;
        }

        /**
         * Returns the img_favourite icon, held in favouriteIcon.
         */
        public static ImageView getFavouriteImage(VodViewHolder vodViewHolder) {
            return vodViewHolder.favouriteIcon;
        }

        public static FrameLayout getWatchedLayout(VodViewHolder vodViewHolder) {
            return vodViewHolder.watchedLayout;
        }

        public static ImageView getLockImage(VodViewHolder vodViewHolder) {
            return vodViewHolder.lockImage;
        }

    }

    /**
     * Width is (rootView width minus extra_margin converted from dp to pixels) divided by
     * span_count + 1. For example, with rootView 1920 px wide and a margin that converts to 20 px,
     * span 7 gives (1920 - 20) / 8 = 237 px by integer division. The values are read from rootView
     * at call time, so rootView must already be laid out. The existing LayoutParams are changed in
     * place, and an inflated child given its parent has them.
     */
    public void setItemSize(View view, int span_count, int extra_margin) {
        int width = rootView.getWidth();
        int padding = UtilMethods.dpToPx(extra_margin);
        view.getLayoutParams().width = ((width - padding) / (span_count + 1));
        view.getLayoutParams().height = rootView.getMeasuredHeight();
    }

    /**
     * Rebuilds items in place from originalItems and redraws. A null or empty query sorts
     * originalItems by the stored preference and restores all of it. Otherwise matching is a
     * case-insensitive substring test: the query "Star" keeps a movie named "Lone Star" and drops
     * "Up". Names come from getName for movies and series and getTitle for episodes, and a null
     * name never matches.
     */
    public void filter(String query) {
        items.clear();
        if (query == null || query.isEmpty()) {

            // sortList sorts originalItems itself, so the unfiltered order stays sorted for later
            // queries too.
            sortList(originalItems);
            items.addAll(originalItems);
        } else {
            query = query.toLowerCase();
            String name = null;

            for (BaseModel item : originalItems) {
                if (item instanceof VodModel) {
                    name = ((VodModel) item).getName();
                } else if (item instanceof SeriesModel) {
                    name = ((SeriesModel) item).getName();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    name = ((SeriesInfoModel.Episodes) item).getTitle();
                }

                if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                    items.add(item);
                }
            }
        }

        notifyDataSetChanged();

    }


    /**
     * Builds the long-press menu from the item type, the cast session, the host screen and the
     * stored players. It shows the menu as a popup anchored to the card and handles the chosen
     * entry by comparing its text with the localized labels. Any earlier popup is dismissed first
     * so that only one is open.
     */
    public final void showPopupMenu(View v, final List<ExternalPlayerModel> externalPlayerModels, final VodViewHolder holder, final BaseModel model, final int position) {
        if (popupWindow != null) popupWindow.dismiss();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // The final true makes the popup focusable, so it takes key input while open; width comes
        // from a dimension resource and height wraps the entries.
        popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT, true);
        final List<String> menuItems = new ArrayList<>();

        // Movies get play, info, add or remove favourite, cast when a cast session exists, and
        // remove-from-recent in the universal history screen. Series get info, favourite and
        // remove-from-recent, with no play or cast. Episodes get play and cast only. Other types
        // get only the close entry.
        boolean isMovie = model instanceof VodModel;
        boolean isEpisode = model instanceof SeriesInfoModel.Episodes;
        if (isMovie) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));
            menuItems.add(context.getString(R.string.ongpressed_popup_movie_info));

            if (((VodModel) model).isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));

            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));

            }

            if (CastHelper.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));

            }
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (model instanceof SeriesModel) {
            menuItems.add(context.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) model).isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));

            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                menuItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (isEpisode) {
            menuItems.add(context.getString(R.string.longpressed_popup_play));

            if (CastHelper.castSession != null) {
                menuItems.add(context.getString(R.string.longpressed_popup_play_with_cast));

            }

        }

        // Each stored external player is listed by its package name, except the one matching the
        // default player preference for movies or series, because the play entry already uses that
        // one. For example, with players p1 and p2 stored and p1 as the movie default, only p2 is
        // added.
        if ((isMovie || isEpisode) && externalPlayerModels != null) {
            final String defaultPlayerPackage;
            if (isMovie) {
                defaultPlayerPackage = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
            } else if (isEpisode) {
                defaultPlayerPackage = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
            } else {
                defaultPlayerPackage = "";
            }

            for (int i = 0; i < externalPlayerModels.size(); i++) {
                ExternalPlayerModel externalPlayerModel = externalPlayerModels.get(i);
                if (!defaultPlayerPackage.equals(externalPlayerModel.getPlayer_package_name())) {
                    menuItems.add(externalPlayerModel.getPlayer_package_name());
                }

            }
        }

        // Close is always the last entry; it matches no branch below and only dismisses the popup.
        menuItems.add(context.getString(R.string.popup_close));

        PopupMenuAdapter adapter = new PopupMenuAdapter(context, menuItems, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.MenuViewHolder menuHolder, int menuPosition) {
                // Play uses the player from the movie or series preference; for series and other
                // types it stays empty.
                String text = menuItems.get(menuPosition);
                String playerPackageName = "";
                if (model instanceof VodModel) {
                    playerPackageName = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                } else if (model instanceof SeriesInfoModel.Episodes) {
                    playerPackageName = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
                }

                // Play runs through the host screen, using that screen's connection. In
                // MovieSeriesActivity the PIN dialog appears only when the item is locked and a
                // PIN is set. In DashBoardActivity and UniversalSearchHistoryLiveActivity a locked
                // item always asks. Only movies and series are checked for a lock, so episodes
                // play at once. A host that is none of these does nothing.
                if (text.equals(context.getString(R.string.longpressed_popup_play)))
                //play_button
                {
                    if (context instanceof MovieSeriesActivity) {
                        boolean isParentalControl = false;
                        if (model instanceof VodModel) {
                            isParentalControl = ((VodModel) model).isParental_control();

                        } else if (model instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) model).isParental_control();

                        }
                        boolean isParentalVerificationRequired = UtilMethods.isPinSet(((MovieSeriesActivity) context).pinCode);


                        if (isParentalControl && isParentalVerificationRequired) {
                            String finalPlayerPackageName = playerPackageName;
                            ParentalControlDialog.show(context, new DialogCallbacks.Listener() {
                                @Override
                                public void onPositive(Dialog dialog) {
                                    ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, model, finalPlayerPackageName, null, false);
                                }

                                @Override
                                public void onNegative(Dialog dialog) {
                                }
                            });
                        } else {
                            ExternalPlayerHelper.playMedia(context, ((MovieSeriesActivity) context).connectionInfo, model, playerPackageName, null, false);
                        }
                    }
                    if (context instanceof DashBoardActivity) {
                        boolean isParentalControl = false;
                        if (model instanceof VodModel) {
                            isParentalControl = ((VodModel) model).isParental_control();

                        } else if (model instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) model).isParental_control();

                        }
                        if (isParentalControl) {
                            String finalPlayerPackageName = playerPackageName;
                            ParentalControlDialog.show(context, new DialogCallbacks.Listener() {
                                @Override
                                public void onPositive(Dialog dialog) {
                                    ExternalPlayerHelper.playMedia(context, ((DashBoardActivity) context).connectionInfoModel, model, finalPlayerPackageName, null, false);
                                }

                                @Override
                                public void onNegative(Dialog dialog) {
                                }
                            });
                        } else {
                            ExternalPlayerHelper.playMedia(context, ((DashBoardActivity) context).connectionInfoModel, model, playerPackageName, null, false);
                        }
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {

                        boolean isParentalControl = false;
                        String finalPlayerPackageName = playerPackageName;
                        if (model instanceof VodModel) {
                            isParentalControl = ((VodModel) model).isParental_control();

                        } else if (model instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) model).isParental_control();

                        }
                        if (isParentalControl) {
                            ParentalControlDialog.show(context, new DialogCallbacks.Listener() {
                                @Override
                                public void onPositive(Dialog dialog) {
                                    ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, model, finalPlayerPackageName, null, false);

                                }

                                @Override
                                public void onNegative(Dialog dialog) {
                                }
                            });
                        } else {
                            ExternalPlayerHelper.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, model, playerPackageName, null, false);
                        }


                    }
                } else if (!text.equals(context.getString(R.string.dialog_start_recording))) {
                    // Every entry except the start-recording label reaches this chain. The info
                    // fragment is opened with the whole current items list and the bind-time
                    // position, using the host screen's connection.
                    if (text.equals(context.getString(R.string.ongpressed_popup_movie_info)) || text.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                        if (context instanceof MovieSeriesActivity) {
                            MovieSeriesListFragment vodFragment = new MovieSeriesListFragment();
                            vodFragment.show(context, ((MovieSeriesActivity) context).connectionInfo, items, position, playerPackageName
                            );
                        } else if (context instanceof DashBoardActivity) {

                            new MovieSeriesListFragment().show(context, ((DashBoardActivity) context).connectionInfoModel, items, position, playerPackageName);

                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                            MovieSeriesListFragment vodFragment = new MovieSeriesListFragment();
                            vodFragment.show(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, items, position, playerPackageName);

                        }


                    } else if (text.equals(context.getString(R.string.str_remove_from_favourite))) {
                        // Remove and add both go through updateFavourite, which updates the
                        // database, the model and the icon.
                        updateFavourite("remove", model, holder, position);

                    } else if (text.equals(context.getString(R.string.str_add_to_favourite))) {
                        updateFavourite("add", model, holder, position);

                    } else if (text.equals(Labels.PLAYER_EXTERNAL) || text.contains(".")) {
                        // entries holding a package name start the item with that external player,
                        // a locked one after its PIN as with the play entry

                        if (context instanceof MovieSeriesActivity) {

                            playAfterPin(((MovieSeriesActivity) context).connectionInfo, model, text);

                        } else if (context instanceof DashBoardActivity) {
                            playAfterPin(((DashBoardActivity) context).connectionInfoModel, model, text);
                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {

                            playAfterPin(((UniversalSearchHistoryLiveActivity) context).connectionInfo, model, text);

                        }

                    } else if (text.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                        // Casting uses the host screen's connection; hosts other than these three
                        // do nothing.
                        if (context instanceof MovieSeriesActivity) {
                            ExternalPlayerHelper.castMedia(context, ((MovieSeriesActivity) context).connectionInfo, model);

                        } else if (context instanceof DashBoardActivity) {
                            ExternalPlayerHelper.castMedia(context, ((DashBoardActivity) context).connectionInfoModel, model);
                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                            ExternalPlayerHelper.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfo, model);

                        }

                    } else if (text.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                        // removeFromRecent deletes the database entry and drops this position from
                        // items.
                        removeFromRecent(model, position);

                    }

                }

                // Dismisses after every choice, including close and texts that match no branch.
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Anchors the popup below the card, shifted right by half its width and up by half its
        // height, which puts the popup's top-left corner at the card's centre.
        if (popupWindow != null && v != null)
            popupWindow.showAsDropDown(v, v.getWidth() / 2, -v.getHeight() / 2);
    }

    // Plays the item with the player given; a locked movie or series asks for the parental PIN first
    private void playAfterPin(ConnectionInfoModel connection, BaseModel model, String player) {
        // Unlike the play entry in MovieSeriesActivity, this asks for the PIN whenever the item is
        // locked and does not check whether a PIN is set; episodes and other types count as
        // unlocked.
        boolean locked = model instanceof VodModel ? ((VodModel) model).isParental_control()
                : model instanceof SeriesModel && ((SeriesModel) model).isParental_control();
        if (locked) {
            ParentalControlDialog.show(context, null, dialog -> ExternalPlayerHelper.playMedia(context, connection, model, player, null, false));
        } else {
            ExternalPlayerHelper.playMedia(context, connection, model, player, null, false);
        }
    }

    /**
     * Reads the stored external players in doInBackground and opens the menu in onPostExecute; the
     * anonymous task's field carries the list from one step to the other. The view, holder, model
     * and position are those captured when the card was bound.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadPlayersAndShowMenu(final View view, final VodViewHolder holder, final BaseModel model, final int position) {
        new BackgroundTask<Void, Void>() {
            public List<ExternalPlayerModel> externalPlayerModels;

            @Override
            public Void doInBackground(Void... voids) {
                externalPlayerModels = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showPopupMenu(view, externalPlayerModels, holder, model, position);
            }
        }.execute();
    }

    /**
     * Returns every field the cloud request reads to false or empty. The request callbacks call it
     * on failure and on success, so the next favourite change starts clean.
     */
    public final void resetFavouriteState() {
        this.isVodFavouriteTask = false;
        this.isVodFavourite = false;
        this.isSeriesFavourite = false;
        this.seriesId = "";
        this.favouriteStreamId = "";
        this.connectionId = "";
        this.streamType = "";
    }

    /**
     * Sends the cloud favourite request to the URL from remote config. The request body is built
     * later by requestCallback.getRequest from the favourite fields, so those fields must be set
     * before this call and stay set until a callback resets them.
     */
    public final void syncCloudFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(context, 11111, url, null, requestCallback).execute();
    }

    /**
     * Callbacks for the cloud request: only getRequest, onError and onSuccess do any work, and
     * getHeaders returns null.
     */
    public ApiCallback requestCallback = new ApiCallback() {
        @Override
        public void onStart() {

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {

            // The POST parameters describe one favourite change, with the connection's name, URL
            // and credentials taken from connectionInfo. stream_id always gets the "favorite_"
            // prefix, so for a series it is the prefix alone, and series_id stays empty for a
            // movie. For reqtype, adding a movie sets isVodFavouriteTask and isVodFavourite true,
            // so !true gives "add". Removing a series leaves both flags false, so !false gives
            // "del".
            return new ApiClient.ApiRequestBuilder().method(ApiClient.POST)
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
                    .addParam("stream_id", "favorite_" + favouriteStreamId)
                    .addParam("series_id", seriesId.equals("") ? "" : "favorite_" + seriesId)
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype", (isVodFavouriteTask ? !isVodFavourite : !isSeriesFavourite) ? "del" : "add")
                    .build();

        }

        @Override
        public void onResponse(String result) {

        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {

        }

        @Override
        public void onError(String message, int responseCode) {
            Log.e(LOG_TAG, "onError: called");
            resetFavouriteState();
        }

        @Override
        public void onSuccess() {
            Log.e(LOG_TAG, "onSuccess: called");
            resetFavouriteState();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;

        }
    };

    /**
     * Sorts the list in place by the stored preference. The type of the first element picks the
     * movie or series preference, and a list that starts with any other type is left unchanged. An
     * empty list keeps the current sortMode. Any exception thrown while sorting is caught and
     * ignored, which ends the sort.
     */
    public final void sortList(List<BaseModel> mListCopy) {

        if (mListCopy != null && !mListCopy.isEmpty()) {
            if (mListCopy.get(0) instanceof VodModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getCurrentlyMoviesSort();
            } else if (mListCopy.get(0) instanceof SeriesModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getSeriesSort();
            } else {
                return;
            }
        }
        try {
            Collections.sort(mListCopy, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {
                    switch (sortMode) {
                        // by number
                        case 1:
                            // Subtracts the numbers and casts to int: num 3 against num 7 gives
                            // -4, so 3 comes first. Pairs of mixed types compare as equal.
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                return (int) (((VodModel) o1).getNum() - ((VodModel) o2).getNum());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return (int) (((SeriesModel) o1).getNum() - ((SeriesModel) o2).getNum());
                            }
                            return 0;

                        // newest first
                        case 2:
                            // Parses the normalized added date (last_modified for series) with the
                            // pattern dd-MMM-yyyy HH:mm:ss in the default locale. It compares d2
                            // with d1, so the later date sorts first. A date that fails to parse
                            // makes the pair compare equal. A new formatter is created for each
                            // comparison.
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                SimpleDateFormat sdfShared = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                Date d1 = null;
                                try {
                                    d1 = sdfShared.parse(UtilMethods.normalizeDate(((VodModel) o1).getAdded()));
                                    Date d2 = sdfShared.parse(UtilMethods.normalizeDate(((VodModel) o2).getAdded()));
                                    return d2.compareTo(d1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                SimpleDateFormat sdfShared = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                Date d1 = null;
                                try {
                                    d1 = sdfShared.parse(UtilMethods.normalizeDate(((SeriesModel) o1).getLast_modified()));
                                    Date d2 = sdfShared.parse(UtilMethods.normalizeDate(((SeriesModel) o2).getLast_modified()));
                                    return d2.compareTo(d1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                            }
                            return 0;

                        // A to Z
                        case 3:
                            // Case-insensitive name order, which case 4 reverses by swapping the
                            // operands. A null name throws, and the outer catch then ends the
                            // sort.
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                return ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());

                            }
                            return 0;

                        // Z to A
                        case 4:
                            if (o1 instanceof VodModel && o2 instanceof VodModel) {
                                return ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                            } else if (o1 instanceof SeriesModel && o2 instanceof SeriesModel) {
                                return ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());

                            }
                            return 0;

                    }
                    return 0;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * doInBackground fills the shared favourite fields, writes the flag to the database by
     * connection id and stream or series id, and sets the model's flag so a later bind shows the
     * right icon. onPostExecute then updates the icon, reports a removal to the listener and posts
     * FavouriteChangedEvent on the default EventBus. It starts the cloud sync when remote config's
     * cloud_recent_fav is "true" and the model was a movie or series. Any action other than "add"
     * (case ignored) removes.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final BaseModel model, final VodViewHolder holder, final int position) {
        Log.e(LOG_TAG, "favouriteTask: action" + action);

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // favouriteStreamId is set only for movies and seriesId only for series; the other
                // one keeps its previous value, which is empty after a reset.
                if (model instanceof VodModel) {
                    isVodFavouriteTask = true;
                    VodModel model1 = (VodModel) model;
                    favouriteStreamId = model1.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(model1.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        isVodFavourite = true;
                        AppDatabase.getInstance(context).updateVodFavourite(model1.getConnection_id(), model1.getStream_id(), true);
                        model1.setFavourite(true);

                    } else {
                        isVodFavourite = false;
                        UtilMethods.log("favo1234_eee","elseee");
                        AppDatabase.getInstance(context).updateVodFavourite(model1.getConnection_id(), model1.getStream_id(), false);
                        model1.setFavourite(false);
                    }

                } else if (model instanceof SeriesModel) {
                    isVodFavouriteTask = false;
                    SeriesModel model2 = (SeriesModel) model;
                    streamType = "series";
                    seriesId = model2.getSeries_id();
                    connectionId = String.valueOf(model2.getConnection_id());

                    if (action.equalsIgnoreCase("add")) {
                        isSeriesFavourite = true;
                        AppDatabase.getInstance(context).updateSeriesFavourite(model2.getConnection_id(), model2.getSeries_id(), true);
                        model2.setFavourite(true);

                    } else {
                        isSeriesFavourite = false;

                        AppDatabase.getInstance(context).updateSeriesFavourite(model2.getConnection_id(), model2.getSeries_id(), false);
                        model2.setFavourite(false);
                    }

                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (action.equalsIgnoreCase("add")) {
                    VodViewHolder.getFavouriteImage(holder).setVisibility(View.VISIBLE);

                } else {
                    VodViewHolder.getFavouriteImage(holder).setVisibility(View.GONE);
                }

                // The listener hears only about removals, with the bind-time position.
                if (itemListener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(LOG_TAG, "onPostExecute: lis not null ");
                    itemListener.onItemRemoved(position);

                } else {
                    Log.e(LOG_TAG, "onPostExecute: lis  null ");

                }
                EventBus.getDefault().post(new FavouriteChangedEvent());

                // The cloud sync reads the values the task has just set
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals("")) {
                    syncCloudFavourites();
                } else {
                    Log.e(LOG_TAG, "favouriteTask: error");
                }
            }
        }.execute();
    }

    /**
     * Deletes the recent entry keyed by connection id, stream or series id, and type "movie" or
     * "series"; other model types pass 0 and empty strings. Afterwards it removes the bind-time
     * position from items and redraws every card. If that empties the list in the universal
     * history screen, the screen starts a new copy of itself with the same connection and media
     * type and finishes the current one.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel model, final int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                long connectionId = 0;
                String streamId = "";
                String type = "";
                if (model instanceof VodModel) {
                    connectionId = ((VodModel) model).getConnection_id();
                    streamId = ((VodModel) model).getStream_id();
                    type = "movie";
                } else if (model instanceof SeriesModel) {
                    connectionId = ((SeriesModel) model).getConnection_id();
                    streamId = ((SeriesModel) model).getSeries_id();
                    type = "series";
                }
                AppDatabase.getInstance(context).removeRecent(connectionId, streamId, type);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // position is the one captured at bind time. Later items shift down by one, and
                // the redraw rebinds every card so that each listener gets its new position.
                items.remove(position);
                notifyDataSetChanged();

                if (items.isEmpty()) {

                    if ((context instanceof UniversalSearchHistoryLiveActivity) && ((UniversalSearchHistoryLiveActivity) context).mediaType.equalsIgnoreCase("universal_history")) {
                        Intent intent = new Intent(context, UniversalSearchHistoryLiveActivity.class);
                        intent.putExtra("connectionInfoModel", connectionInfo);
                        intent.putExtra("media_type", "universal_history");
                        context.startActivity(intent);
                        ((UniversalSearchHistoryLiveActivity) context).finish();
                    }

                }

            }
        }.execute();

    }

}
