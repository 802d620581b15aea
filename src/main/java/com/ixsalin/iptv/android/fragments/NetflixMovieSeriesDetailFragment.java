package com.ixsalin.iptv.android.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.CategoryListActivity;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.MediaInfoModel;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo;
import com.ixsalin.iptv.android.models.mode_code.Movie;
import com.ixsalin.iptv.android.models.mode_code.Show;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.ixsalin.iptv.android.views.LiveHorizontalGridView;

import io.nn.lpop.AnalyticsTracker;
import io.nn.lpop.ApiCallback;
import io.nn.lpop.ApiClient;
import io.nn.lpop.ApiRequest;
import io.nn.lpop.BackgroundTask;
import io.nn.lpop.CastHelper;
import io.nn.lpop.ChannelReportDialog;
import io.nn.lpop.ChildSelectedListener;
import io.nn.lpop.CloudRequest;
import io.nn.lpop.ContentBrowserViewModel;
import io.nn.lpop.ContentType;
import io.nn.lpop.DialogCallbacks;
import io.nn.lpop.ExternalPlayerHelper;
import io.nn.lpop.FavouriteChangedEvent;
import io.nn.lpop.FavouriteViewEvent;
import io.nn.lpop.Labels;
import io.nn.lpop.LoadCallback;
import io.nn.lpop.MediaHelper;
import io.nn.lpop.ParentalControlDialog;
import io.nn.lpop.SeasonAdapter;
import io.nn.lpop.StreamLoader;
import io.nn.lpop.TimeFormatter;
import io.nn.lpop.ViewModelFactory;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Handles the clicks of every button on the page through onClick, and receives StreamLoader's
 * results as a LoadCallback, so loading, errors and bound data all arrive through this object.
 */
public class NetflixMovieSeriesDetailFragment extends Fragment implements  View.OnClickListener, LoadCallback {
    public TextView tvName;
    public TextView lblDirector;
    public TextView tvDirectedBy;
    public TextView lblReleaseDate;
    public TextView tvReleaseDate;
    public TextView lblGenre;
    public TextView tvGenre;
    public TextView lblDuration;
    public TextView tvDuration;
    public TextView lblCast;
    public TextView tvCast;
    public TextView lblPlot;
    public TextView tvPlot;
    public TextView tvPlay;
    public View clPlay;
    public TextView tvPlayWithCast;
    public TextView tvTrailer;
    public View llTrailer;
    public TextView tvSeasons;
    public TextView tvEpisodes;
    public ImageView ivFavourite;
    public ImageView ivPoster;
    public View clAddFavourite;
    public View clRemoveFavourite;
    public TextView tvAddFavourite;
    public TextView tvRemoveFavourite;
    public TextView tvError;
    public TextView tvDescription;
    public ConstraintLayout llMain;
    public ConstraintLayout clControlDes;
    public ProgressBar pbLoading;
    public RatingBar ratingBar;
    public ImageView ivBackdrop, ivPreviewTitle;

    public LiveHorizontalGridView seasonGrid;
    public LinearLayout llDirectedBy, llReleaseDate, llCast, llGenre,
       llDuration, llPlot, llSeriesBtn;
    /**
     * Bundle key that newInstance uses to store the Parcelable model; onCreate reads the model
     * back under the same key.
     */
    public static final String ARG_BASE_MODEL = "baseModel";
    public static final String ARG_PARAM2 = "param2";

    public Guideline separatorGuideline;
    public SeasonAdapter seasonAdapter ;
    /**
     * Static, so the value is shared by every instance and outlives the page. It is set after a
     * successful queueLoad and cleared on cast disconnect. While it is true, the local Play button
     * only shows a toast.
     */
    public static boolean castPlaying = false;
    /**
     * Static connection state that bindMediaInfo reads when it decides whether to show the
     * play-with-cast button for a movie. The session listener and playOnCast update it.
     */
    public static boolean castConnected = false;
    public static boolean isCastPending = false;

    public CastContext castContext;
    public CastSession castSession;
    public SessionManagerListener<CastSession> castListener;

    /**
     * Built by playOnCast; loadRemoteMediaAt returns early while this is still null, so a cast
     * session that connects before anything has been cast loads nothing.
     */
    public MediaInfo mediaInfo;

    /**
     * Cast from getActivity in onCreate, so this fragment can only be hosted by that activity
     * type; any other host throws ClassCastException there.
     */
    public NetflixMovieSeriesDetailActivity activity;
    public BaseModel baseModel;
    public String param2Value;
    public ConnectionInfoModel connectionInfo;

    public final String logTag ="MovieSeriesFrag123_";
    /**
     * Null until onSeriesLoaded stores it. The Seasons and Episodes buttons hand it to the
     * application singleton, so they pass null if the series details have not arrived yet.
     */
    public SeriesInfoModel seriesInfo;
    /**
     * Starts empty, but bindMediaInfo overwrites it with whatever the model holds, null included;
     * the trailer click therefore checks for null, empty and the literal text "null".
     */
    public String containerExtension, youtubeId="";
    public String selectedLabel;
    /**
     * Read once, when the fragment object is constructed; favourite syncing and fetchCallback use
     * this copy and not a fresh lookup.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public MediaRouteButton mediaRouteButton;
    public boolean isFavourite;
    /**
     * Scratch fields that the favourite background task fills and that fetchCallback.getRequest
     * reads to build the cloud request; resetFlags returns them to empty strings once that request
     * finishes.
     */
    public String streamType="", favStreamId="", seriesId="", connectionId="";
    public String streamId;
    public Drawable posterDrawable = null;
    /**
     * Index that the shared view model publishes; -1 means none. handleDpadUp moves focus up to
     * the season grid only when this is 0, and focus changes reset it to -1.
     */
    public int itemCounter = -1;
    public boolean isFocusPending = false;
    public ConnectionInfoModel popupConnectionInfo = null;
    /**
     * Selects which of vodFavourite or seriesFavourite decides the "add"/"del" request type in
     * getRequest; true means the last change was to a movie.
     */
    public boolean movieFlag = false;
    public boolean vodFavourite = false;
    public boolean seriesFavourite = false;

    public ContentBrowserViewModel viewModel;
    public PopupWindow popupWindow;

    public NetflixMovieSeriesDetailFragment() {
    }
    /**
     * The model must be Parcelable, because it travels in the arguments Bundle and is restored
     * from there when the fragment is recreated.
     */
    public static NetflixMovieSeriesDetailFragment newInstance(BaseModel baseModel, String param2) {
        NetflixMovieSeriesDetailFragment fragment = new NetflixMovieSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BASE_MODEL, baseModel);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Several button ids share one branch, so a text button and the layout around it behave
        // the same.
        switch (v.getId()) {
            case R.id.tv_btn_play:
            case R.id.llPlay: {
                // A playing cast session blocks local playback entirely; the user must stop the
                // cast first.
                if (castPlaying) {
                    Toast.makeText(activity, "Please stop cast to play here", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This local shadows the streamType field, so playing never disturbs the
                // favourite-sync state. Any model that is neither movie nor series falls back to
                // the movie player preference.
                String streamType = "";
                if (baseModel instanceof VodModel) {
                    streamType = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                } else if (baseModel instanceof SeriesModel) {
                    streamType = MyApplication.getInstance().getPrefManager().getPlayerForSeries();
                } else {
                    streamType = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                }
                // Passing no callback and false for casting makes ExternalPlayerHelper play on
                // this device with the chosen player.
                ExternalPlayerHelper.playMedia(activity, connectionInfo, baseModel, streamType,null,false);
            }
            break;
            case R.id.tv_btn_playwithcast: {
                String moviePlayer = MyApplication.getInstance().getPrefManager().getPlayerForMovie();
                // Only the first result element is checked; when it is a PlayerModel, its media
                // URL is sent to playOnCast and the toast is shown at once, before the background
                // URL resolution has finished.
                ExternalPlayerHelper.PlayCallback callback=new ExternalPlayerHelper.PlayCallback() {
                    @Override
                    public void onResult(Object... result) {
                        if (result !=null){
                            Object object = result[0];
                            if (object instanceof PlayerModel){
                                PlayerModel playerModel = (PlayerModel) object;
                                playOnCast(playerModel.getMedia_url());
                                Toast.makeText(activity, "Currently playing with Cast", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };
                // Tells ExternalPlayerHelper whether a connected session exists, so that it can
                // route the stream to the callback.
                boolean isCasting = castSession != null && castSession.isConnected();
                ExternalPlayerHelper.playMedia(activity, connectionInfo, baseModel, moviePlayer,callback,isCasting);
            }
            break;
            case R.id.llTrailer:
            case R.id.tv_btn_trailer:
                // Rejects null, empty and the text "null" (ignoring case), because bindMediaInfo
                // copies the model's value as it is.
                if(youtubeId != null &&!youtubeId.equalsIgnoreCase("") && !youtubeId.equalsIgnoreCase("null")) {
                    String foundPkg = null;
                    // The first installed package in CastHelper.youtubePackages wins, so the list
                    // order sets the app preference.
                    for (String pkg : CastHelper.youtubePackages) {
                        if (ExternalPlayerHelper.isAppInstalled(requireContext(), pkg)) {
                            foundPkg = pkg;
                            break;
                        }
                    }

                    if (foundPkg != null) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage(foundPkg);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The intent is limited to the found package and carries a watch address
                        // built from youtubeId, so the video opens in that app and not in a
                        // chooser.
                        intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + youtubeId));
                        // The package may be installed and still have no activity for this intent;
                        // that case ends in the same install toast.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Please install youtube from Store", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "Please install youtube from Store", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(activity, ""+
                            activity.getResources().getString(R.string.str_trailer_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_btn_seasons: {
                // Seasons are passed through the MyApplication singleton and not as an extra; only
                // the connection and media type travel in the intent.
                Intent intent = new Intent(activity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "seasons");
                MyApplication.getInstance().setSeriesInfoModel(seriesInfo);
                activity.startActivity(intent);

            }
            break;
            case R.id.tv_btn_episodes: {
                Intent intent = new Intent(activity, MovieSeriesActivity.class);
                intent.putExtra("media_type", "episodes");
                intent.putExtra("connectionInfoModel", connectionInfo);
                MyApplication.getInstance().setSeriesInfoModel(seriesInfo);
                // The episode screen receives the poster that bindMediaInfo last set, or an empty
                // string if nothing has been bound.
                intent.putExtra("poster_image", posterUrl);
                startActivity(intent);
            }
            break;
            case R.id.cl_btn_add_favourite:
            case R.id.tv_btn_add_favourite:
                // The request type is the literal "add" or "remove"; updateFavourite treats
                // anything other than "add" as a removal.
                updateFavourite("add",baseModel);
                break;
            case R.id.cl_btn_remove_favourite:
            case R.id.tv_btn_remove_favourite:
                updateFavourite("remove",baseModel);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ((NetflixMovieSeriesDetailActivity) getActivity());
        // The connection comes from the host activity's field and not from the arguments, so it
        // must already be set when this fragment is created.
        connectionInfo = activity.connectionInfoModel;
        // Without arguments, baseModel stays null and bindData later does nothing, leaving the
        // page unfilled.
        if (getArguments() != null) {
            baseModel = getArguments().getParcelable(ARG_BASE_MODEL);
            param2Value = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_series_detail_netflix, container, false);

        // The views must be bound before bindData, because the loaders and bindMediaInfo write
        // straight into pbLoading and the other views.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onResume() {
        // castListener and castContext exist only after bindViews ran on a non-TV device, so TVs
        // never register a session listener.
        if (castContext != null && castListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castListener, CastSession.class);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removed again, so a paused or destroyed page neither piles up listeners nor hears the cast
        if (castContext != null && castListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(castListener, CastSession.class);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because getViewLifecycleOwner is only valid once the view exists; the
        // observers then stop with the view instead of the fragment.
        observeViewModel();
        AnalyticsTracker.Companion.getInstance().trackSegment("FRAGMENT ", "NetflixMovieSeriesDetail");
    }

    public final void observeViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity);
        // Scoped to the activity, so this view model is shared with the other fragments of the
        // same host; this is how season clicks and episode groups reach them.
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(ContentBrowserViewModel.class);
        viewModel.getFocusLive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    boolean pending = isFocusPending;
                }
            }
        });
        viewModel.getIndexLive().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Keeps the latest index for the D-pad logic in handleDpadUp.
                itemCounter = integer;
            }
        });
    }

    public final void bindViews(View view) {
        tvName = view.findViewById(R.id.tv_name);
        ivPoster = view.findViewById(R.id.iv_poster);
        ivPreviewTitle = view.findViewById(R.id.preview_title);
        ivFavourite = view.findViewById(R.id.iv_favourite);
        llDirectedBy = view.findViewById(R.id.ll_directedBy);
        tvDirectedBy = view.findViewById(R.id.tv_directedBy);
        llReleaseDate = view.findViewById(R.id.ll_releaseDate);
        tvReleaseDate = view.findViewById(R.id.tv_releaseDate);
        llGenre = view.findViewById(R.id.ll_genre);
        tvGenre = view.findViewById(R.id.tv_genre);
        llDuration = view.findViewById(R.id.ll_duration);
        tvDuration = view.findViewById(R.id.tv_duration);
        llCast = view.findViewById(R.id.ll_cast);
        tvCast = view.findViewById(R.id.tv_cast);
        llPlot = view.findViewById(R.id.ll_plot);
        tvPlot = view.findViewById(R.id.tv_plot);
        tvPlay = view.findViewById(R.id.tv_btn_play);
        clPlay = view.findViewById(R.id.llPlay);
        tvPlayWithCast = view.findViewById(R.id.tv_btn_playwithcast);
        tvTrailer = view.findViewById(R.id.tv_btn_trailer);
        llSeriesBtn = view.findViewById(R.id.ll_series_btn);
        llTrailer = view.findViewById(R.id.llTrailer);
        tvSeasons = view.findViewById(R.id.tv_btn_seasons);
        tvEpisodes = view.findViewById(R.id.tv_btn_episodes);
        tvAddFavourite = view.findViewById(R.id.tv_btn_add_favourite);
        clAddFavourite = view.findViewById(R.id.cl_btn_add_favourite);
        clRemoveFavourite = view.findViewById(R.id.cl_btn_remove_favourite);
        tvRemoveFavourite = view.findViewById(R.id.tv_btn_remove_favourite);
        tvError = view.findViewById(R.id.tv_error);
        tvDescription = view.findViewById(R.id.tv_description);
        llMain = view.findViewById(R.id.ll_main);
        clControlDes = view.findViewById(R.id.clControlDes);
        pbLoading = view.findViewById(R.id.pb);
        ratingBar = view.findViewById(R.id.rb);
        ivBackdrop = view.findViewById(R.id.image_backdrop);
        seasonGrid = view.findViewById(R.id.hgSeason);
        separatorGuideline = view.findViewById(R.id.glSeparator1);
        seasonGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Every button, whether text or layout, is routed to this fragment's onClick, which tells
        // them apart by view id.
        tvPlay.setOnClickListener(this);
        clPlay.setOnClickListener(this);
        tvPlayWithCast.setOnClickListener(this);
        tvTrailer.setOnClickListener(this);
        llTrailer.setOnClickListener(this);
        tvSeasons.setOnClickListener(this);
        tvEpisodes.setOnClickListener(this);
        clAddFavourite.setOnClickListener(this);
        tvAddFavourite.setOnClickListener(this);
        tvRemoveFavourite.setOnClickListener(this);
        clRemoveFavourite.setOnClickListener(this);

        // for marquee
        lblDirector = view.findViewById(R.id.txt_lable_director);
        lblReleaseDate = view.findViewById(R.id.txt_lable_rdate);
        lblGenre = view.findViewById(R.id.txt_lable_genre);
        lblDuration = view.findViewById(R.id.txt_lable_duration);
        lblCast = view.findViewById(R.id.txt_lable_cast);
        lblPlot = view.findViewById(R.id.txt_lable_plot);

        // A TextView scrolls its marquee only while it is selected, so each label is marked
        // selected once at bind time.
        lblPlot.setSelected(true);
        lblCast.setSelected(true);
        lblDuration.setSelected(true);
        lblGenre.setSelected(true);
        lblReleaseDate.setSelected(true);
        lblDirector.setSelected(true);

        // Casting is set up only off TV devices. Any exception is just printed, which can leave
        // castContext null; onResume and onPause then skip listener registration.
        if (!UtilMethods.isTvDevice(activity)) {
            try {
                createCastListener();
                castContext = CastContext.getSharedInstance(activity);
                // Picks up a session that was already running before this page opened, so the cast
                // helpers can use it at once.
                castSession = castContext.getSessionManager().getCurrentCastSession();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void bindData() {
        // With no model or connection nothing is loaded, and the page keeps its inflated defaults.
        if (baseModel != null && connectionInfo != null) {
            releasePreview();
            // Base address for the plain-login API, for example domain D gives D +
            // "/player_api.php"; it is used only in the non-code-login branches.
            String url = connectionInfo.getDomain_url() + "/player_api.php";
            if (baseModel instanceof VodModel) {
                streamId = ((VodModel) baseModel).getStream_id();
                containerExtension = ((VodModel) baseModel).getContainer_extension();
                isFavourite = ((VodModel) baseModel).isFavourite();
                UtilMethods.log(logTag+"url", String.valueOf(url +"_"+streamId));
                // For a code login, the connection stores its server data as JSON, which Gson
                // parses to read the movie section's credentials and type.
                if (FetchDataActivity.isCodeLogin(connectionInfo)) {
                    Log.e(logTag, "bindData: ________1");
                    ModelServerinfo mModelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    final Movie movie = mModelServerinfo.getServerInfo().getMovie();
                    // Only a movie section with a username, a password and a matching type string
                    // triggers a network load; every other case shows just the name and poster.
                    if (!TextUtils.isEmpty(movie.getUsername()) && !TextUtils.isEmpty(movie.getPassowrd()) && movie.getType().equalsIgnoreCase("Xtream")) {
                        Log.e(logTag, "bindData: ________2");
                        // Called with true to build the movie stream address; the series branch
                        // calls it with false.
                        streamUrl = FetchDataActivity.buildStreamUrl(true, connectionInfo);
                        new StreamLoader().loadMovie(activity, connectionInfo, this, pbLoading, streamId, seriesInfo, baseModel, streamUrl);
                    } else {
                        Log.e(logTag, "bindData: ________3");
                        bindFromBaseModel(baseModel);
                    }
                } else {
                    // A plain login needs both username and password to query the API; otherwise
                    // the page falls back to the model's own fields.
                    if (!TextUtils.isEmpty(connectionInfo.getUsername()) && !TextUtils.isEmpty(connectionInfo.getPassword())) {
                        streamUrl = url;
                        new StreamLoader().loadMovie(activity, connectionInfo, this, pbLoading, streamId, seriesInfo, baseModel, streamUrl);
                    } else {
                        bindFromBaseModel(baseModel);
                    }
                }
            } else if (baseModel instanceof SeriesModel) {
                // For a series, streamId holds the series id, because StreamLoader.loadSeries
                // looks the details up by that value.
                streamId = ((SeriesModel) baseModel).getSeries_id();
                isFavourite = ((SeriesModel) baseModel).isFavourite();
                UtilMethods.log(logTag+"url", String.valueOf(url +"_"+streamId));
                if (FetchDataActivity.isCodeLogin(connectionInfo)) {
                    ModelServerinfo mModelServerinfo = new Gson().fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class);
                    final Show show = mModelServerinfo.getServerInfo().getShow();
                    if (!TextUtils.isEmpty(show.getUsername()) && !TextUtils.isEmpty(show.getPassowrd()) && show.getType().equalsIgnoreCase("Xtream")) {
                        // Same rule as the movie branch, but it reads the show section of the
                        // parsed server data.
                        streamUrl = FetchDataActivity.buildStreamUrl(false, connectionInfo);
                        new StreamLoader().loadSeries(activity, connectionInfo, this, pbLoading, streamId, seriesInfo, baseModel, streamUrl);
                    } else {
                        bindFromBaseModel(baseModel);
                    }
                } else {
                    if (!TextUtils.isEmpty(connectionInfo.getUsername()) && !TextUtils.isEmpty(connectionInfo.getPassword())) {

                        streamUrl = url;
                        new StreamLoader().loadSeries(activity, connectionInfo, this, pbLoading, streamId, seriesInfo, baseModel, streamUrl);
                    } else {
                        bindFromBaseModel(baseModel);
                    }
                }
            }
        }
    }

    /**
     * Builds a minimal MediaInfoModel from name and poster only, so director, genre and the other
     * rows all show "N/A". A model of any other type binds nothing.
     */
    public final void bindFromBaseModel(BaseModel baseModel) {
        MediaInfoModel info = new MediaInfoModel();
        if (baseModel instanceof VodModel) {
            VodModel vodModel = (VodModel) baseModel;
            info.setName(vodModel.getName());
            info.setPoster_image(vodModel.getStream_icon());
            bindMediaInfo("movie", info);
        } else if (baseModel instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) baseModel;
            info.setName(seriesModel.getName());
            info.setPoster_image(seriesModel.getStream_icon());
            bindMediaInfo("series", info);
        }
    }

    /**
     * posterUrl and mediaName are set in bindMediaInfo and reused as the cast title and artwork;
     * castUrl is rewritten by playOnCast's background step.
     */
    public String posterUrl = "", castUrl = "", mediaName = "";
    public String streamUrl = "";

    /**
     * Static, so it holds the poster address most recently sent to Glide by any instance.
     */
    public static String lastPosterUrl = "";

    public final void bindMediaInfo(String mediaType, MediaInfoModel m) {

        // The spinner is hidden before the null checks, so it stops even when nothing gets bound.
        pbLoading.setVisibility(View.GONE);

        if (m == null || activity == null) {
            return;
        }

        // ---------------------------------------------------
        // Extract MediaInfoModel fields
        // ---------------------------------------------------
        String directedBy     = m.getDirector();
        String releaseDate    = m.getRelease_date();
        String genre          = m.getGenre();
        String cast           = m.getCasts();
        String plot           = m.getPlot();
        // The description shows the same plot text; only its fallback differs, since it is left
        // blank instead of "N/A".
        String description    = m.getPlot();
        posterUrl             = m.getPoster_image();

        String backImage      = m.getBack_image();
        // String.valueOf never returns null, so the empty check further down catches only an empty
        // rating; text that cannot be parsed is caught by the parse and hides the bar.
        String rating         = String.valueOf(m.getRating());
        String name           = m.getName();
        youtubeId             = m.getYoutube_id();

        String durationRaw    = m.getDuration();

        // Trailer
        if (youtubeId != null)
            llTrailer.setVisibility(View.VISIBLE);
        else
            llTrailer.setVisibility(View.GONE);

        // ---------------------------------------------------
        // MOVIE OR SERIES HANDLING
        // ---------------------------------------------------
        if (mediaType.equals("movie")) {

            // Movies always get a Play button. The cast button appears only while the static
            // castConnected flag is set and the device is not a TV.
            llSeriesBtn.setVisibility(View.GONE);
            clPlay.setVisibility(View.VISIBLE);

            if (!castConnected || UtilMethods.isTvDevice(activity)) {
                tvPlayWithCast.setVisibility(View.GONE);
            } else {
                tvPlayWithCast.setVisibility(View.VISIBLE);
            }

            // Layout adjustments
            llPlot.setVisibility(View.GONE);
            llDuration.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);

            // Gives a D-pad user a starting point on Play.
            clPlay.requestFocus();
        }

        else if (mediaType.equals("series")) {

            // isPlayableSeries decides whether a series gets a Play button; the seasons and
            // episodes button row stays hidden in both branches.
            if (FetchDataActivity.isPlayableSeries(connectionInfo)) {
                clPlay.setVisibility(View.VISIBLE);
                llSeriesBtn.setVisibility(View.GONE);
                clPlay.requestFocus();
            } else {
                llSeriesBtn.setVisibility(View.GONE);
                clPlay.setVisibility(View.GONE);

                // Without Play, focus falls to the trailer, or else to whichever favourite button
                // is visible for the current isFavourite state.
                if (llTrailer.getVisibility() == View.VISIBLE) {
                    llTrailer.requestFocus();
                } else if (isFavourite) {
                    clRemoveFavourite.requestFocus();
                } else {
                    clAddFavourite.requestFocus();
                }
            }

            // hide unnecessary items
            llPlot.setVisibility(View.GONE);
            llDuration.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
        }

        // ---------------------------------------------------
        // TEXT PREFILLING
        // ---------------------------------------------------
        Log.e(logTag, "setInfo:directedBy--> " + directedBy);
        // Any value that is null, empty or contains "null" shows "N/A"; for example a JSON null
        // that became the text "null" becomes "N/A".
        if (directedBy != null && directedBy.length() > 0 && !directedBy.contains("null"))
            tvDirectedBy.setText(directedBy);
        else
            tvDirectedBy.setText("N/A");

        Log.e(logTag, "setInfo:releaseDate--> " + releaseDate);
        if (releaseDate != null && releaseDate.length() > 0 && !releaseDate.contains("null"))
            tvReleaseDate.setText(releaseDate);
        else
            tvReleaseDate.setText("N/A");

        Log.e(logTag, "setInfo:genre--> " + genre);
        if (genre != null && genre.length() > 0 && !genre.contains("null"))
            tvGenre.setText(genre);
        else
            tvGenre.setText("N/A");

        Log.e(logTag, "setInfo:cast--> " + directedBy);
        if (cast != null && cast.length() > 0 && !cast.contains("null"))
            tvCast.setText(cast);
        else
            tvCast.setText("N/A");

        if (plot != null && plot.length() > 0 && !plot.contains("null"))
            tvPlot.setText(plot);
        else
            tvPlot.setText("N/A");

        // Unlike the other rows, a missing description is left blank instead of "N/A".
        if (description != null && description.length() > 0 && !description.contains("null"))
            tvDescription.setText(description);
        else
            tvDescription.setText("");

        // ---------------------------------------------------
        // DURATION FORMAT
        // ---------------------------------------------------
        if (durationRaw != null &&
                !durationRaw.equalsIgnoreCase("N/A") &&
                !durationRaw.contains("null")) {

            try {
                // A plain number is taken as seconds, for example "5400" becomes 5,400,000 ms for
                // TimeFormatter. Text such as "01:30:00" throws, the exception is swallowed, and
                // the raw text is shown as it is.
                long ms = Long.parseLong(durationRaw) * 1000;
                durationRaw = TimeFormatter.formatDuration(ms);
            } catch (Exception e) { }
        }

        if (durationRaw != null &&
                durationRaw.length() > 0 &&
                !durationRaw.contains("null"))
            tvDuration.setText(durationRaw);
        else
            tvDuration.setText("N/A");

        // ---------------------------------------------------
        // RATING BAR
        // ---------------------------------------------------
        if (!rating.equalsIgnoreCase("")) {
            ratingBar.setVisibility(View.VISIBLE);
            try {
                float half = (Float.valueOf(rating) / 2f);
                ratingBar.setRating(half);
            } catch (Exception e) {
                ratingBar.setVisibility(View.GONE);
            }
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        // ---------------------------------------------------
        // TITLE
        // ---------------------------------------------------
        UtilMethods.log("name123_", String.valueOf(name));

        // Only mediaName is set here, for use as the cast title; tvName itself is filled by
        // MediaHelper from the load callbacks.
        if (name != null && name.length() > 0)
            mediaName = name;
        else
            mediaName = "N/A";

        // ---------------------------------------------------
        // IMAGE LOADING
        // ---------------------------------------------------
        RequestOptions options = new RequestOptions().placeholder(R.drawable.cover_vod);

        // Glide throws when it is given a destroyed activity, so a late load result that arrives
        // after the activity closed skips the images.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(posterUrl).apply(options).into(ivPoster);

            lastPosterUrl = posterUrl;
        }

        if (!activity.isDestroyed())
            Glide.with(activity).load(backImage).into(ivBackdrop);

        // ---------------------------------------------------
        // FAVOURITE BUTTONS
        // ---------------------------------------------------
        if (isFavourite) {
            ivFavourite.setVisibility(View.VISIBLE);
            clAddFavourite.setVisibility(View.GONE);
            clRemoveFavourite.setVisibility(View.VISIBLE);
        } else {
            ivFavourite.setVisibility(View.GONE);
            clAddFavourite.setVisibility(View.VISIBLE);
            clRemoveFavourite.setVisibility(View.GONE);
        }
    }


    @Override
    public void onMovieLoaded( @NotNull Object movieData) {
        // The loading state is cleared and the content shown before the type check, so an
        // unexpected result type leaves the earlier content visible.
        pbLoading.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);

        if (movieData instanceof MediaInfoModel) {
            MediaInfoModel info = (MediaInfoModel) movieData;
            bindMediaInfo("movie", info);
            loadTmdbInfo(info);
        }
    }

    /**
     * The extra lookup runs only when the details carry a tmdb id; MediaHelper then fills the
     * preview title image and tvName.
     */
    public final void loadTmdbInfo(MediaInfoModel info) {
        if (info.getTmdb_id() != null) {
            new MediaHelper().loadTmdb(info, activity, ivPreviewTitle, tvName, "");
        }
    }

    @Override
    public void onSeriesLoaded(@NotNull Object seriesData, @NotNull Object channelSeriesInfo) {
        pbLoading.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);

        // Both objects must have the expected types. seriesInfo is stored before the seasons load,
        // because the Seasons and Episodes buttons and the grouping read it.
        if (seriesData instanceof MediaInfoModel && channelSeriesInfo instanceof SeriesInfoModel) {
            this.seriesInfo = (SeriesInfoModel) channelSeriesInfo;
            MediaInfoModel info = (MediaInfoModel) seriesData;
            bindMediaInfo("series", info);
            loadSeasons(seriesInfo);

            new MediaHelper().loadPreview(info.getName(), activity, ivPreviewTitle, tvName, info.getName());
        }
    }
    /**
     * Copies the seasons into a BaseModel list so the generic sort and the adapter can take them;
     * a null season list gives an empty list, and the grid is then hidden.
     */
    public final void loadSeasons(SeriesInfoModel seriesInfo) {
        if (seriesInfo != null) {

            List<BaseModel> baseList = new ArrayList<>();
            List<SeriesInfoModel.Seasons> seasonModels = seriesInfo.getSeasonList();
            if (seasonModels != null) {
                for (int i = 0; i < seasonModels.size(); i++) {
                    SeriesInfoModel.Seasons seasons = seasonModels.get(i);
                    baseList.add(seasons);
                }
            }
            setupSeasonRecycler(baseList, seriesInfo);
        }
    }
        /**
         * Sorts, removes duplicates and empty seasons (which sorts again), then shows the grid.
         * The adapter is created once and reused through setItems when more data arrives.
         */
        public final void setupSeasonRecycler
    (List<BaseModel> baseSeasonList, SeriesInfoModel seriesInfo) {
        if (baseSeasonList != null && baseSeasonList.size() > 0) {
            Log.e(logTag, "setRecycler: baseSeasonList is not empty:"+baseSeasonList.size() );
            sortList(baseSeasonList);
            removeEmptySeasons(baseSeasonList, seriesInfo);

            seasonGrid.setVisibility(View.VISIBLE);

            if (seasonAdapter !=null ){
                seasonAdapter.setItems(baseSeasonList);
            }else{
                seasonAdapter = new SeasonAdapter(activity, baseSeasonList, false, new SeasonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SeasonAdapter.SeasonViewHolder holder, int position, View v) {
                        // A season click hides the description panel first; the position reaches
                        // the shared view model 600 ms later, through setMoviesTrigger.
                        hideControlDes();
                        new Handler().postDelayed(() -> selectDelayed(position), 600);
                    }

                    private void selectDelayed(int finalPosition) {
                        viewModel.setMoviesTrigger(finalPosition);
                    }

                    @Override
                    public void onItemBound(SeasonAdapter.SeasonViewHolder holder, int position) {
                    }
                }, seriesInfo);

                // TV grids do not loop around; touch devices get a two-column grid layout instead.
                if (UtilMethods.isTvDevice(activity)) {
                    seasonGrid.setLoop(false);
                } else {
                    seasonGrid.setLayoutManager(new GridLayoutManager(activity,2));
                }
                seasonGrid.setAdapter(seasonAdapter);

                // Selection starts on the first season only when the adapter is new; a reload
                // keeps the current selection.
                seasonGrid.setSelectedPosition(0);
            }
            seasonGrid.setOnChildViewHolderSelectedListener(new ChildSelectedListener() {
                @Override
                public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildSelected(parent, child, position, subposition);
                }
            });
            // The groups are built from seriesInfo's own season list and not from the filtered
            // list, so a season dropped above still gets an empty group.
            groupEpisodesBySeason(seriesInfo);
        } else {
            Log.e(logTag, "setRecycler: baseSeasonList is   empty:");
            seasonGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the category comparator from LiveCategoryFragment. A comparator exception is only
     * printed, and the list is kept in whatever order the sort left it.
     */
    public final void sortList(List<BaseModel> baseList) {
        if (baseList != null && !baseList.isEmpty()) {
            try {
                Collections.sort(baseList, new LiveCategoryFragment.ItemComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The seriesInfo argument must be a SeriesInfoModel, because it is cast when episodes are
     * counted. The HashSet removes duplicates using the models' equals and hashCode but loses
     * their order, which is why the list is sorted again at the end.
     */
    public final void removeEmptySeasons(List<BaseModel> baseSeasonList, BaseModel seriesInfo) {


        if (baseSeasonList != null && !baseSeasonList.isEmpty()) {
            HashSet<BaseModel> set = new HashSet<>(baseSeasonList);
            baseSeasonList.clear();
            baseSeasonList.addAll(set);
        }

        if (baseSeasonList != null && !baseSeasonList.isEmpty() && seriesInfo != null) {
            List<BaseModel> newList = new ArrayList<>(baseSeasonList);
            // Counts the episodes whose season equals each season number. For example, seasons 1,
            // 2 and 3 with episodes only in 1 and 3 leave [1, 3]; a null episode list keeps every
            // season.
            for (int p = 0; p < baseSeasonList.size(); p++) {
                BaseModel bm = baseSeasonList.get(p);
                if (bm instanceof SeriesInfoModel.Seasons) {
                    SeriesInfoModel.Seasons seasonModel = (SeriesInfoModel.Seasons) bm;
                    ArrayList<SeriesInfoModel.Episodes> episodeList = ((SeriesInfoModel) seriesInfo).getEpisodesList();
                    if (episodeList != null) {
                        Log.e(logTag, "setcorrectnumber: episodeList:" + episodeList.size());
                        int cnt = 0;
                        for (int i = 0; i < episodeList.size(); i++) {
                            SeriesInfoModel.Episodes episodeModel = episodeList.get(i);
                            if (episodeModel.getSeason().equals(seasonModel.getSeason_number())) {
                                Log.e(logTag, "setcorrectnumber: aaaaaaaaaaa:" + (i));
                                cnt++;
                            }
                        }
                        Log.e(logTag, "setcorrectnumber: dsdsdsd:" + cnt + " pos:" + p);
                        // a season without any episode is dropped
                        if (cnt == 0) {
                            newList.remove(bm);
                        }
                    } else {
                        Log.e(logTag, "setcorrectnumber: episodeList: is null or empty");
                    }
                }
            }

            // The list is refilled in place so the caller's reference sees the filtered result,
            // and then sorted again.
            baseSeasonList.clear();
            baseSeasonList.addAll(newList);
            sortList(baseSeasonList);
        }
    }


    /**
     * Builds one episode group per season, titled "Season " plus its number, and publishes them
     * through the shared view model. seriesInfo must not be null.
     */
    public final void groupEpisodesBySeason(SeriesInfoModel seriesInfo) {
        ArrayList<HomeContentGroup> array = new ArrayList<>();
        ArrayList<SeriesInfoModel.Episodes> episodeModels = seriesInfo.getEpisodesList();
        ArrayList<SeriesInfoModel.Seasons> seasonList = seriesInfo.getSeasonList();
        List<BaseModel> baseList = new ArrayList<>();
        if (seasonList != null) {
            baseList.addAll(seasonList);
        }

        int group_pos = 0;
        for (int g = 0; g < baseList.size(); g++) {
            SeriesInfoModel.Seasons seasonModel = (SeriesInfoModel.Seasons) baseList.get(g);
            Log.e(logTag, "doInBackground:1 seasonModel.getSeason_number()-> " + seasonModel.getSeason_number());
            // A null episode list produces no groups, so nothing is published.
            if (episodeModels != null ) {
                ArrayList<SeriesInfoModel.Episodes> episodeArray = new ArrayList<>();
                for (int i = 0; i < episodeModels.size(); i++) {
                    SeriesInfoModel.Episodes episodeModel = episodeModels.get(i);
                    Log.e(logTag, "doInBackground: episodeModel getSeason:" + episodeModel.getSeason() + " episode id:" + episodeModel.getId() + "    Season_number()" + seasonModel.getSeason_number());
                    if (episodeModel.getSeason().equals(seasonModel.getSeason_number())) {
                        episodeArray.add(episodeModel);
                    }
                }
                Log.e(logTag, "doInBackground:2 seasonModel.getSeason_number()-> " + seasonModel.getSeason_number() + " Episode cnt:" + episodeArray.size());

                // The group's payload holds only the episodes whose season matches; for example, a
                // season with 8 matching episodes yields a payload of 8.
                HomeContentGroup hcg = new HomeContentGroup(ContentType.EPISODE, "Season " + seasonModel.getSeason_number(), episodeArray, 0);
                Log.e(logTag, "doInBackground:2 after seasonModel.getSeason_number()-> " + seasonModel.getSeason_number() + " Episode cnt:" + hcg.getPayLoad().size());
                array.add(hcg);
                Log.e(logTag, "inside loop onPostExecute episode:p=> " + group_pos + " aaaaaaaaa->" + g);
                for (HomeContentGroup gp : array) {
                    Log.e(logTag, "inside loop onPostExecute episode: " + gp.getTitle() + " Size:" + gp.getPayLoad().size());
                }
            }
            group_pos++;
        }

        // Publishes only when at least one group was built, and tags it as "category".
        if(!array.isEmpty()) {
            for (HomeContentGroup gp : array) {
                Log.e(logTag, "onPostExecute episode: " + gp.getTitle() + " Size:" + gp.getPayLoad().size());
            }
            viewModel.setRecentList(array, "category");
        }
    }

    @Override
    public void onLoadStart() {
        pbLoading.setVisibility(View.VISIBLE);
        llMain.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onLoadProgress( @Nullable String message) {

    }

    @Override
    public void onLoadError(@Nullable String message, int code, boolean fallBackNeeded) {

        tvError.setVisibility(View.VISIBLE);
        llMain.setVisibility(View.GONE);
    }
    @Override
    public void onStream(@Nullable InputStream result) {

    }

    public final void releasePreview() {
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fragments get no key events of their own, so this runs only when the host activity forwards
     * them. It returns true when it moved focus, so the host can consume the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(logTag, "onKeyDown: called..........keyCode->" + keyCode);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return handleDpadUp();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return handleDpadDown();
            }
        }
        return false;
    }

    /**
     * Up from a favourite button goes to the trailer. Up at index 0 outside the grid reopens the
     * description panel and focuses the seasons. Up inside the grid returns to whichever favourite
     * button is visible.
     */
    public final boolean handleDpadUp() {

        Log.e(logTag, "onKeyUp itemCounter: " + itemCounter + " season has focus :" + seasonGrid.hasFocus());
        if (clAddFavourite.hasFocus() || clRemoveFavourite.hasFocus()) {
            itemCounter = -1;
            return llTrailer.requestFocus();
        } else if (itemCounter == 0 && !seasonGrid.hasFocus()) {
            showControlDes();
            return seasonGrid.requestFocus();
        } else if (seasonGrid.hasFocus()) {
            itemCounter = -1;
            if (clAddFavourite.getVisibility() == View.VISIBLE) {
                return clAddFavourite.requestFocus();
            } else if (clRemoveFavourite.getVisibility() == View.VISIBLE) {
                return clRemoveFavourite.requestFocus();
            }
        }
        // False leaves the key to the system's default focus search.
        return false;
    }

    public final boolean handleDpadDown() {
        // Down from a favourite button goes to the season grid; down inside the grid only hides
        // the description panel and returns false, so normal focus movement still happens.
        if (clAddFavourite.hasFocus() || clRemoveFavourite.hasFocus()) {
            itemCounter = -1;
            return seasonGrid.requestFocus();
        } else if (seasonGrid.hasFocus()) {
            hideControlDes();
        }
        return false;
    }

    public final void showControlDes() {
        new MediaHelper().show(clControlDes);
    }

    public final void hideControlDes() {
        new MediaHelper().hide(clControlDes);
    }

    public final void
    createCastListener() {
        // Session start and resume count as connected; end and both failure callbacks count as
        // disconnected; the remaining callbacks are ignored.
        castListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {}

            @Override
            public void onSessionEnding(CastSession session) {}

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {

            }

            // Stores the new session and static flag, then replays any mediaInfo built earlier
            // from position 0 with autoplay. The cast button appears only for movies on non-TV
            // devices.
            private void onApplicationConnected(CastSession session) {
                castConnected = true;
                castSession = session;
                Log.e(logTag, "onApplicationConnected: called");

                loadRemoteMediaAt(0, true);
                if (baseModel != null && (baseModel instanceof VodModel) ){
                    if(!UtilMethods.isTvDevice(activity))
                        tvPlayWithCast.setVisibility(View.VISIBLE);
                    else
                        tvPlayWithCast.setVisibility(View.GONE);
                } else
                    tvPlayWithCast.setVisibility(View.GONE);
            }

            // Clears both static flags, so the local Play button works again, and hides the cast
            // button if it is visible or invisible.
            private void onApplicationDisconnected() {

                castConnected = false;
                Log.e(logTag, "onApplicationDisconnected: called");
                castPlaying = false;
                if ((tvPlayWithCast!=null && tvPlayWithCast.getVisibility() == View.VISIBLE) || tvPlayWithCast.getVisibility() == View.INVISIBLE) {
                    tvPlayWithCast.setVisibility(View.GONE);
                }
            }
        };
    }
    /**
     * Returns quietly when there is no session, no remote client or no mediaInfo. position becomes
     * the start time, so 0 starts from the beginning.
     */
    public final void loadRemoteMediaAt(int position, boolean autoPlay) {
        Log.e(logTag, "loadRemoteMedia: called 1");
        if (castSession == null) {
            return;
        }
        Log.e(logTag, "loadRemoteMedia: called 2");
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        if (mediaInfo == null) {
            Log.e(logTag, "loadRemoteMedia: mediaInfo is null");
            return;
        }

        Log.e(logTag, "loadRemoteMedia: called 3");
        // The one-shot callback unregisters itself on the first status update, so repeated loads
        // do not pile up callbacks.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Log.e(logTag, "loadRemoteMedia: called 4");
                remoteMediaClient.unregisterCallback(this);
            }
        });
        Log.e(logTag, "loadRemoteMedia: called 5");
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build());
    }

    @SuppressLint("StaticFieldLeak")
    public void playOnCast( String mediaUrl) {
        Log.e(logTag, "playoncast: called url is:");

        Log.e(logTag, "playoncast: 1");

        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                // Only a trailing ".ts" is replaced, for example "/movie/1.ts" becomes
                // "/movie/1.m3u8"; other extensions stay as they are.
                castUrl = mediaUrl.replaceAll("\\.ts$", ".m3u8");

                Log.e(logTag, "playoncast: 2 beforeurl");
                try
                {
                    URL url = new URL(castUrl);
                    // If resolving fails, the exception is printed and castUrl keeps the rewritten
                    // but unresolved address.
                    URL resolvedUrl = LiveClassicFragment.resolveHost(url);

                    castUrl =  resolvedUrl.toString();

                    Log.e(logTag, "playoncast onCreate: after url"+castUrl);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            @SuppressLint("StaticFieldLeak")
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                Log.e(logTag, "playoncast: 3");

                // The MIME type follows the final extension: ".m3u8" is sent as the HLS type
                // application/x-mpegURL, and anything else is labelled video/mp4.
                mediaInfo = UtilMethods.createMediaInfo(mediaName, "", "", 333, castUrl, castUrl.endsWith(".m3u8") ? "application/x-mpegURL" : "video/mp4", posterUrl, posterUrl,null);

                if (mediaInfo != null) {
                    if (castSession != null && castSession.isConnected()) {
                        Log.e(logTag, "playoncast: 4");
                        if (castSession != null && !castSession.isConnected()) {
                            castSession.isConnecting();
                        }


                        MediaQueueItem[] mediaQueueItems = {new MediaQueueItem.Builder(mediaInfo)
                                .setAutoplay(true)
                                .setPreloadTime(20)
                                .build()};

                        // The session is fetched again from CastContext because the field may be
                        // stale; this local shadows the field for the rest of the block.
                        CastSession castSession = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
                        if (castSession == null || !castSession.isConnected()) {
                            Log.e(logTag, "playoncast: 5");
                            castConnected = false;
                            Log.w(logTag, "showQueuePopup(): not connected to a cast device");
                            return;
                        }

                        // Loads a single-item queue that starts at index 0 with repeat off; the
                        // item itself autoplays with a 20-second preload.
                        castSession.getRemoteMediaClient().queueLoad(mediaQueueItems, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null);

                        // Only a successful queue load sets castPlaying, which from then on blocks
                        // local playback until the cast disconnects.
                        castPlaying = true;
                        castConnected = true;
                        tvPlayWithCast.setText("Playing on cast");
                    } else {
                        castConnected = false;
                        tvPlayWithCast.setVisibility(View.GONE);
                        Log.e(logTag, "playoncast: 6");
                    }
                }
            }
        }.execute();

    }

    /**
     * The database write runs in the background, then the optional cloud sync.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String reqType, final BaseModel model) {
        // doInBackground writes the favourite flag to the database and updates the model object
        // itself, so later binds of the same model see the new state.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The request fields are filled before the database write; fetchCallback reads
                // them when the sync starts.
                if (model instanceof VodModel) {
                    movieFlag=true;
                    VodModel vodModel = (VodModel) model;
                    favStreamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());

                    if (reqType.equalsIgnoreCase("add")) {
                        vodFavourite = true;
                        AppDatabase.getInstance(activity).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);

                    } else {
                        vodFavourite = false;
                        UtilMethods.log("favo1234_eee",  "elseee");
                        AppDatabase.getInstance(activity).updateVodFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);

                    }

                } else if (model instanceof SeriesModel) {
                    movieFlag = false;
                    SeriesModel seriesModel = (SeriesModel) model;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());


                    if (reqType.equalsIgnoreCase("add")) {
                        seriesFavourite = true;
                        AppDatabase.getInstance(activity).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                       seriesModel.setFavourite(true);

                    }
                    else {
                        seriesFavourite = false;
                        seriesId = seriesModel.getSeries_id();
                        AppDatabase.getInstance(activity).updateSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                       seriesModel.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The clicked button goes GONE, so focus moves to the button that just appeared;
                // otherwise a D-pad user would lose focus. The view event carries the host's
                // add-favourite view and the model.
                if (reqType.equalsIgnoreCase("add")) {
                    ivFavourite.setVisibility(View.VISIBLE);
                    clAddFavourite.setVisibility(View.GONE);
                    clRemoveFavourite.setVisibility(View.VISIBLE);
                    clRemoveFavourite.requestFocus();
                    EventBus.getDefault().post(new FavouriteViewEvent(true, activity.clAddFavourite, model));
                } else {
                    ivFavourite.setVisibility(View.GONE);
                    clAddFavourite.setVisibility(View.VISIBLE);
                    clRemoveFavourite.setVisibility(View.GONE);
                    clAddFavourite.requestFocus();
                    EventBus.getDefault().post(new FavouriteViewEvent(false, activity.clAddFavourite, model));
                }

                // Post the event after updating the database
                EventBus.getDefault().post(new FavouriteChangedEvent());
                // The cloud sync reads the values the task has just set
                if (remoteConfig != null && "true".equals(remoteConfig.getCloud_recent_fav()) && connectionInfo != null && !streamType.equals("")) {
                    loadRecentFavourites();
                }
            }
        }.execute();
    }

    /**
     * Called from both outcomes of fetchCallback, so every sync starts from empty fields. A second
     * favourite change made before the sync finishes overwrites them.
     */
    public final void resetFlags() {
        movieFlag = false;
        vodFavourite = false;
        seriesFavourite = false;
        seriesId = "";
        favStreamId = "";
        connectionId = "";
        streamType = "";
    }
    public final void loadRecentFavourites() {
        // fetchCallback supplies the request through getRequest and resets the favourite fields
        // when the request succeeds or fails.
        String url = remoteConfig.getCloud_recent_fav_url();
        new CloudRequest(activity, 11111, url, null,  fetchCallback).execute();
    }

    public final void showPopupMenu(View anchor) {
        // Any open popup is dismissed first, so repeated calls never stack windows.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_popup_header, null);
        LinearLayout llHome = view.findViewById(R.id.linear_home);
        LinearLayout llSorting = view.findViewById(R.id.linear_sorting);
        LinearLayout llSettings = view.findViewById(R.id.linear_settings);
        LinearLayout llRequest = view.findViewById(R.id.linear_movies_series_request);
        LinearLayout llClose = view.findViewById(R.id.linear_close);
        LinearLayout llParental = view.findViewById(R.id.linear_parentalsetting);
        LinearLayout llArchive = view.findViewById(R.id.linear_showhidearchive);
        ((TextView) view.findViewById(R.id.txt_requestType))
                .setText(String.format("Request %s", baseModel instanceof VodModel ? "Movies" : "Series"));
        popupWindow = new PopupWindow(view,
                (int) activity.getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupConnectionInfo = null;
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // The request item appears only when the remote setting equals "true" (ignoring case); its
        // click only dismisses the popup and logs.
        if (config.getMovie_show_request() != null
                && config.getMovie_show_request().equalsIgnoreCase("true")) {
            llRequest.setVisibility(View.VISIBLE);
        }
        llRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Log.e(logTag, "onClick: openpopupwithrequest:" + (baseModel instanceof VodModel));
            }
        });
        llSorting.setVisibility(View.GONE);
        popupConnectionInfo = activity.connectionInfoModel;
        LinearLayout llReportApp = view.findViewById(R.id.linear_report_app);
        if (UtilMethods.isReportingEnabled(config)) {
            llReportApp.setVisibility(View.VISIBLE);
        } else {
            llReportApp.setVisibility(View.GONE);
        }
        llReportApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                new ChannelReportDialog().show(activity, popupConnectionInfo,
                        "openpopupwithrequest movies series detail");
            }
        });
        // Captured once while the popup is built, so the home, parental and settings items use
        // this connection even if popupConnectionInfo changes later.
        final ConnectionInfoModel connectionInfoModel = popupConnectionInfo;
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Without a connection, the home item only closes the popup.
                if (connectionInfoModel != null) {
                    Intent intent = new Intent(activity, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    activity.startActivity(intent);
                }
            }
        });
        llParental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", Labels.PARENTAL_CONTROL);
                intent.putExtra("req_tag", 3);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                activity.startActivity(intent);
            }
        });
        llArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Each click flips the stored show/hide-archive preference.
                if (MyApplication.getInstance().getPrefManager().isShowHideArchiveSeries()) {
                    MyApplication.getInstance().getPrefManager().setShowHideArchiveSeries(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowHideArchiveSeries(true);
                }
            }
        });
        if (!config.isShowSettings()) {
            llSettings.setVisibility(View.GONE);
        } else {
            llSettings.setVisibility(View.VISIBLE);
        }
        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Settings open directly when access is allowed, behind the parental dialog when a
                // password protects them, and otherwise the user gets a no-permission toast.
                if (UtilMethods.isSettingsAccessAllowed(config)) {
                    Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                    intent.putExtra("connectionInfoModel", connectionInfoModel);
                    activity.startActivity(intent);
                } else if (UtilMethods.isSettingsPasswordProtected(config)) {
                    ParentalControlDialog.show(activity, new DialogCallbacks.Listener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            Intent intent = new Intent(activity, SettingsFragmentActivity.class);
                            intent.putExtra("connectionInfoModel", connectionInfoModel);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                        }
                    });
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_permission),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup is shown only when an anchor view was given; it drops down at the anchor with
        // no offset.
        if (popupWindow != null && anchor != null) {
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * Both outcomes clear the favourite fields; the response body itself is ignored.
     */
    public ApiCallback fetchCallback = new ApiCallback() {
        @Override
        public void onSuccess() {
            Log.e(logTag, "onSuccess: called");
            resetFlags();
        }

        @Override
        public void onError(String msg, int code) {
            Log.e(logTag, "onError: called");
            resetFlags();
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStream(@Nullable InputStream stream) {

        }

        @Override
        public void onStart() {

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {
            String req = "";
            // The request type follows the last change, for example a removed series gives
            // movieFlag false and seriesFavourite false, so "del" is sent.
            if (movieFlag) {
                req = vodFavourite ? "add" : "del";
            } else {
                req = seriesFavourite ? "add" : "del";
            }
            // The connection's name, domain, username and password are posted with each change.
            // stream_id always gets the "favorite_" prefix, while series_id gets it only when
            // non-empty, so "42" becomes "favorite_42" and "" stays "".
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
                    .addParam("stream_type",streamType )
                    .addParam("connectionId",connectionId)
                    .addParam("stream_id", "favorite_"+favStreamId)
                    .addParam("series_id",seriesId.equals("") ? "" : "favorite_"+seriesId)
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype", req)
                    .build();
        }
    };
}
