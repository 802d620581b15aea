/*
 * Drives a preview panel for the item that the activity-scoped ContentBrowserViewModel reports as
 * selected, filling title, artwork and description and, after a pause, playing the item's stream
 * in an embedded ExoPlayer. A selection passes through onItemSelected and updatePreview into a
 * debounced updatePreviewInfo, which branches on the item's type: live channels get their icon, an
 * EPG lookup and queued playback, while VOD and series details come back through the LoadCallback
 * methods. Three main-thread handlers, each posting one reusable runnable, carry the delayed steps
 * and read currentItem when they fire. Lifecycle callbacks cancel those posts, pause or release
 * the player and dispose the countdown.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.activities.LiveTVActivity
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.EPGModel
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MediaInfoModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesInfoModel.Episodes
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.utils.UtilMethods
import io.nn.lpop.ApiCallback
import io.nn.lpop.ApiRequest
import io.nn.lpop.BackgroundTask
import io.nn.lpop.BannerHelper
import io.nn.lpop.CloudRequest
import io.nn.lpop.ContentBrowserViewModel
import io.nn.lpop.ExternalPlayerHelper
import io.nn.lpop.LoadCallback
import io.nn.lpop.MediaHelper
import io.nn.lpop.PlayerBuilder
import io.nn.lpop.ResourceIds
import io.nn.lpop.TextPairs
import io.nn.lpop.TimeFormatter
import io.nn.lpop.ViewAnimator
import io.nn.lpop.ViewModelFactory
import io.nn.lpop.StreamLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Can only be hosted by DashBoardActivity, because onCreate casts the activity to it. It
 * implements LoadCallback so that StreamLoader can report movie and series details back here, and
 * PlayerControlView.VisibilityListener with an empty handler.
 */
class NetflixChannelPreviewFragment : Fragment(), LoadCallback, PlayerControlView.VisibilityListener {
    /**
     * Posts infoRunnable. Each delayed step has its own handler, so any one of them can be
     * cancelled without touching the others.
     */
    val handler = Handler(Looper.getMainLooper())
    val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Inside these Runnable lambdas, this is the fragment, so each helper receives the owning
     * instance. Each runnable is a single object, which is what lets removeCallbacks find and drop
     * the earlier post before a new one is queued.
     */
    val playbackRunnable = Runnable { startPlayback(this) }
    private var infoRunnable = Runnable { updatePreviewInfo(this) }
    val logoHandler = Handler(Looper.getMainLooper())
    val epgRunnable = Runnable { loadLiveEpg(this) }
    /**
     * This is the item the delayed steps act on. updatePreview, scheduleBannerShow and
     * onSeriesLoaded set it, and updatePreviewInfo and startPlayback read it when their posts
     * fire, so they see the latest value rather than the one present when the post was scheduled.
     */
    var currentItem: Any? = null
    /**
     * Set only for VOD items and cleared for series and for items named +. It is read only by the
     * log line in setInfo.
     */
    private var pendingItem: Any? = null
    private lateinit var mBrowserViewModel: ContentBrowserViewModel
    private lateinit var remoteConfig: RemoteConfigModel

    var trackSelector: DefaultTrackSelector? = null
    var trackParameters: DefaultTrackSelector.Parameters? = null
    var mediaSource: MediaSource? = null
    var epgDisposable: Disposable?=null
    /**
     * Carries the model from scheduleEpgLoad to loadLiveEpg across the 200 ms delay. A newer live
     * selection overwrites it before the earlier post runs.
     */
    var pendingModel: BaseModel? = null
    lateinit var connectionInfoModel: ConnectionInfoModel
    /**
     * The once-a-minute countdown subscription. It is disposed on each new selection, before a new
     * countdown starts and in onDestroyView, so at most one subscription writes to the time text.
     */
    var timerDisposable: Disposable?=null
    var dataSourceFactory: DataSource.Factory? = null

    /**
     * Holds the same host activity as mContext; both are set in onCreate from the casted activity.
     */
    lateinit var dashBoardActivity: DashBoardActivity

    private var rootView: View? = null

    lateinit var mContext: DashBoardActivity

    /**
     * Shared helper for fades, text swaps and image loads. It is created in onCreate, so nothing
     * may use it before that.
     */
    private lateinit var animator: ViewAnimator
    var playerView: StyledPlayerView?=null
    /**
     * Runs after onViewCreated, which matters because setupObservers needs viewLifecycleOwner and
     * the inflated view. The connection info copied here is what every stream URL and details
     * request is built from.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val connectionInfo = dashBoardActivity.connectionInfoModel
        this.connectionInfoModel = connectionInfo
        Log.e(TAG, "onActivityCreated: ChannelPreviewFragment called")
        mBrowserViewModel = requireActivity().run {
            ViewModelProviders.of(this, ViewModelFactory.getInstance(this))
                .get(ContentBrowserViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        setupObservers()
    }

    /**
     * The cast throws ClassCastException if any other activity hosts the fragment. Setting
     * userVisibleHint goes through the override below; its clear call finds no views yet and only
     * logs. The animator is registered for the lifecycle events of child fragments, including
     * nested ones.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        dashBoardActivity = requireActivity() as DashBoardActivity
        mContext = dashBoardActivity

        userVisibleHint = false
        remoteConfig = MyApplication.getRemoteConfig()
        animator = ViewAnimator.create()
        childFragmentManager.registerFragmentLifecycleCallbacks(animator, true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Cancels all three delayed posts so none of them fires against a missing view, releases the
     * player and stops the countdown. The player field keeps the released instance until
     * initPlayer replaces it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(infoRunnable)
        delayHandler.removeCallbacks(playbackRunnable)
        logoHandler.removeCallbacks(epgRunnable)
        player?.release();
        timerDisposable?.dispose()
    }

    /**
     * Cancels the pending info and playback posts and pauses output without releasing the player.
     * A pending EPG post is left in place and can still run.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(infoRunnable)
        delayHandler.removeCallbacks(playbackRunnable)
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Releases the player outright instead of pausing it. The next playback start builds a fresh
     * player in initPlayer.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(infoRunnable)
        delayHandler.removeCallbacks(playbackRunnable)
        playerView?.onPause();
        player?.release();
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_preview_netflix, container, false)
    }

    /**
     * Changes in the controller's visibility are ignored.
     */
    override fun onVisibilityChange(visibility: Int) {}

    private val previewMode = 1
    /**
     * Player setup needs playerView to be found first, and the banner guideline needs the inflated
     * bannerLayout. Both happen before onActivityCreated attaches the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       super.onViewCreated(view, savedInstanceState)
       playerView = view.findViewById(R.id.player_view)

        initPlayer()
        updateBannerGuideline()
    }
    /**
     * Hiding the fragment wipes the preview images and texts. Showing it changes nothing here,
     * because the next selection fills the panel again.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        if (!visible) {
            clear("setUserVisibleHint")
        }
        super.setUserVisibleHint(visible)
    }
    /**
     * Entry point for a new selection. It stops playback, fades the video frame out over 600 ms,
     * blanks the panel, stores the item and debounces the info update, so several calls within 100
     * ms lead to a single updatePreviewInfo run for the last item.
     */
    fun updatePreview(item:Any?) {
        if (player?.isPlaying == true) {
            player?.stop();
        }

        animator.fadeOut(arrayOf<View?>(view?.findViewById<FrameLayout>(ResourceIds.ViewIds.previewFrame)),600L);
        clear("updatePreview")
        currentItem = item
        schedulePreviewUpdate()
    }

    /**
     * Runs only when the model carries a tmdb_id. The request goes to the public movie database
     * API, and its result only affects the logo image.
     */
    private fun loadTmdbInfo(currentItem: MediaInfoModel) {
        if (currentItem.tmdb_id != null) {
            val poster_url =
                "https://api.themoviedb.org/3/movie/" + currentItem.tmdb_id + "?api_key=YOUR_TMDB_API_KEY&append_to_response=images,release_dates"
            CloudRequest(mContext, 11011, poster_url, null, object : ApiCallback {
                override fun getRequest(): ApiRequest? {
                    return null
                }

                override val headers: HashMap<String, String>?
                    get() = null

                // onResponse fills this and onSuccess reads it, so onSuccess sees a URL only if
                // onResponse has already run and found an English logo.
                var response = ""
                override fun onError(message: String?, code: Int) {}
                // Walks images.logos in order and keeps the first entry whose iso_639_1 is en and
                // that has a file_path, prefixing it with the original-size image host. For
                // example, a file_path of /abc.png becomes a URL ending in /original/abc.png. The
                // return leaves onResponse at that first match, so later English logos are
                // ignored.
                override fun onResponse(body: String?) {
                    if (body != null && body.length > 0) {
                        val json = JSONObject(body)
                        json.has("vote_average")
                        if (json.has("images")) {
                            val objImages = json.getJSONObject("images")
                            var arrLogoEng: JSONArray? = null
                            if (objImages.getJSONArray("logos") != null)
                                arrLogoEng = objImages.getJSONArray("logos")
                            if (arrLogoEng != null) {
                                if (arrLogoEng.length() > 0) {
                                    for (i in 0 until arrLogoEng.length()) {
                                        val objLogo = arrLogoEng.getJSONObject(i)
                                        if (objLogo.has("iso_639_1")) {
                                            val lang = objLogo.getString("iso_639_1")
                                            UtilMethods.log(
                                                TAG,
                                                "getTMDBInfo:  $lang"
                                            )
                                            if (lang == "en") {
                                                if (objLogo.has("file_path")) {
                                                    response =
                                                        "https://image.tmdb.org/t/p/original" + objLogo.getString(
                                                            "file_path"
                                                        )
                                                    return
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An empty logos array is only logged, and response stays
                                    // empty.
                                    UtilMethods.log(
                                        TAG,
                                        "getTMDBInfo array length..: " + arrLogoEng.length()
                                    )
                                }
                            }
                        }
                    }
                }

                fun onFinished() {}
                override fun onStream(inputStream: InputStream?) {}

                // Loads the chosen logo into logoImage. When no English logo was found, it clears
                // any earlier Glide request on that view, so the previous item's logo is not left
                // behind.
                override fun onSuccess() {
                    // If the view is already gone when this callback runs, there is no logo to set.
                    if (response.isNotEmpty()) {
                        Glide.with(mContext)
                            .load(response)
                            .into((view ?: return).findViewById<ImageView>(ResourceIds.ViewIds.logoImage))
                    } else {
                        Glide.with(mContext).clear((view ?: return).findViewById<ImageView>(ResourceIds.ViewIds.logoImage))
                    }
                }

            }).execute()
        }
    }
    /**
     * Blanks the three preview images and the three text fields. With no view, every call here
     * does nothing, and from is used only in the log line. It does not stop the player or the
     * countdown.
     */
    fun clear(from: String) {
        view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage)?.setImageResource(0)
        view?.findViewById<ImageView>(ResourceIds.ViewIds.backdropImage)?.setImageResource(0)
        view?.findViewById<ImageView>(ResourceIds.ViewIds.logoImage)?.setImageResource(0)
        view?.findViewById<AppCompatTextView>(ResourceIds.ViewIds.titleText)?.text = ""
        view?.findViewById<AppCompatTextView>(ResourceIds.ViewIds.timeText)?.text = ""
        view?.findViewById<AppCompatTextView>(ResourceIds.ViewIds.descText)?.text = ""
        Log.e(TAG, "clear: called ${from}")
    }
    /**
     * Must run once the view exists. The placeholder is applied to previewImage, and both
     * observers are bound to viewLifecycleOwner, so they stop delivering when the view is
     * destroyed.
     */
    private fun setupObservers() {

        Log.e(TAG, "setupObservers: called")

        val previewImage = view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage)
        animator.loadImage(previewImage, R.drawable.dummy_img_test, R.drawable.dummy_img_test)

        mBrowserViewModel.itemLive.observe(viewLifecycleOwner) { item: Any? ->
            onItemSelected(
                this,
                item
            )
        }
        // Any emission stops playback, whatever its value, including false or null; the Boolean is
        // passed on but never consulted.
        mBrowserViewModel.showsLive.observe(viewLifecycleOwner) { show: Boolean? ->
            stopPlayback(
                this,
                show
            )
        }
    }

    /**
     * Cancels the running countdown before the panel is reset, so the old programme's remaining
     * time does not keep writing into the cleared time text.
     */
    private fun onItemSelected(
        previewFragment: NetflixChannelPreviewFragment,
        item: Any?
    ) {
        Log.e(TAG, "setupObservers:selectedItem-> " + item!!.javaClass + " ")
        previewFragment.timerDisposable?.dispose()
        previewFragment.updatePreview(item)
    }

    /**
     * Series details arrive here from StreamLoader.loadSeries. The item argument replaces
     * currentItem, so the delayed startPlayback works from it, and it only finds a URL when that
     * item is a SeriesInfoModel with at least one episode.
     */
    override fun onSeriesLoaded(info: Any, item: Any) {
        if (info is MediaInfoModel) {
            currentItem = item
            setInfo("series", info)
            scheduleBannerShow(currentItem)
            // Nothing is loaded if the view has been destroyed by the time the callback arrives.
            MediaHelper().loadPreview(
                info.name,
                mContext,
                view?.findViewById<ImageView>(ResourceIds.ViewIds.logoImage) ?: return,
                null,
                info.name
            )
        }
    }

    /**
     * Movie details arrive here from StreamLoader.loadMovie. currentItem still holds the VodModel
     * stored by updatePreview, and scheduleBannerShow keeps it, so playback is built from that
     * VodModel's stream_id. Details of any other type are ignored.
     */
    override fun onMovieLoaded(item: Any) {
        when (item) {
            is MediaInfoModel -> {
                setInfo("movie",item)
                loadTmdbInfo(item)
                scheduleBannerShow(currentItem)
            }
        }
    }

    override fun onStream(inputStream: InputStream?) {}

    override fun onLoadStart() {}

    override fun onLoadProgress(message: String?) {}

    /**
     * When a details load fails, only the poster is cleared; the title already set by
     * updatePreviewInfo stays.
     */
    override fun onLoadError(message: String?, code: Int, fallBackNeeded: Boolean) {
        clearPosterImage()
    }

    /**
     * Used by the showsLive observer. It stops and pauses the player, fades out the video frame
     * and blanks the panel. It does not cancel pending handler posts or the countdown
     * subscription.
     */
    private fun stopPlayback(
        previewFragment: NetflixChannelPreviewFragment,
        show: Boolean?
    ) {
        if (previewFragment.player?.isPlaying == true) {
            previewFragment.player?.stop();
        }
        previewFragment.player?.playWhenReady = false
        previewFragment.animator.fadeOut(arrayOf<View?>(previewFragment.view?.findViewById<FrameLayout>(
            ResourceIds.ViewIds.previewFrame)), 600L);
        previewFragment.clear("")
    }

    /**
     * Appends 's only when count is above 1. For example, formatCount(1, "Episode") gives "1
     * Episode", formatCount(3, "Episode") gives "3 Episode's", and a count of 0 gives "0 Episode".
     */
    fun formatCount(count: Int, singular: String): String {
        return if (count > 1) "$count $singular's" else "$count $singular"
    }

    /**
     * Shows the remaining time at once, then replaces any previous countdown with an interval that
     * first emits tick 0 one minute later. The interval runs on the io scheduler, and each tick is
     * delivered on the main thread, where the text view is touched.
     */
    private fun startRemainingTimer(initialMs: Long) {
        val remainingText = String.format("~ %s", TimeFormatter.formatDuration(initialMs))
        animator.animateText(
            TextPairs.of(
                listOf(view?.findViewById<AppCompatTextView>(ResourceIds.ViewIds.timeText)),
                listOf(TimeFormatter.formatted(remainingText))
            )
        )

        timerDisposable?.dispose()
        // refresh the remaining time once a minute
        timerDisposable = Observable.interval(1, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ticks ->
                updateRemainingTime(
                    initialMs, this, ticks
                )
            }
    }

    /**
     * Recomputes from the original remaining time instead of from the displayed value, so repeated
     * ticks add no drift. Tick n means n+1 minutes have passed: with initialMs of 1,800,000 (30
     * min), tick 0 shows 29 min and tick 1 shows 28 min.
     */
    private fun updateRemainingTime(
        initialMs: Long,
        previewFragment: NetflixChannelPreviewFragment,
        ticks: Long
    ) {
        val newRemaining = initialMs - if (ticks == 0L) 60000L else 60000L * (ticks + 1)
        val remainingText = String.format("~ %s", TimeFormatter.formatDuration(newRemaining))

        previewFragment.animator.animateText(
            TextPairs.of(
                listOf(previewFragment.view?.findViewById<AppCompatTextView>(ResourceIds.ViewIds.timeText)),
                listOf(TimeFormatter.formatted(remainingText))
            )
        )
    }

    /**
     * Static helpers that receive the fragment explicitly, just as the runnables pass it in. TAG
     * is also used by PreviewPlayerListener.
     */
    companion object {
        const val TAG: String = "NFChannelPreviewFrag"
        const val NO_SCHEDULE_MESSAGE: String = "No schedule data available."
        var previewEnabled: Boolean = true

        /**
         * Orders programmes by ascending start_time, and any pair where either start_time is -1
         * compares as equal. For example, starts of 1,000 and 4,000 give -3,000, so the first one
         * sorts ahead.
         */
        private fun compareEpg(
            item1: EPGModel,
            item2: EPGModel
        ): Int {
            if (item1.start_time != -1L && item2.start_time != -1L) {
                return (item1.start_time - item2.start_time).toInt() // Ascending order
            } else {
                return 0
            }
        }

        /**
         * Fires 100 ms after the last updatePreview. It returns when nothing is selected, fades
         * the preview image in over 400 ms and branches on the item's runtime type. An item named
         * + gets no preview in any branch that checks the name.
         */
        private fun updatePreviewInfo(previewFragment: NetflixChannelPreviewFragment) {
            val item = previewFragment.currentItem ?: return

            previewFragment.animator.fadeIn(
                arrayOf<View?>(previewFragment.view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage)),
                400L
            )
            Log.e(TAG, "hello..........: ")

            // Live channel with EPG: the channel icon fills both the preview and the logo, with a
            // bundled drawable passed as the fallback. Playback is then queued for 2 s and the EPG
            // lookup for 200 ms.
            if (item is LiveChannelWithEpgModel) {
                if (item.liveTVModel.name != "+") {
                    val imageUrl: String = item.liveTVModel.stream_icon
                    previewFragment.animator.animateText(
                        TextPairs.of(
                            listOf(
                                previewFragment.view?.findViewById<AppCompatTextView>(
                                    ResourceIds.ViewIds.titleText
                                )
                            ),
                            listOf(item.liveTVModel.name)
                        )
                    )
                    Log.e(TAG, "setupObservers: called  preview_image url=$imageUrl")
                    previewFragment.animator.loadImage(
                        previewFragment.view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        imageUrl,
                        R.drawable.ic_smart_tv_new_logo
                    )
                    previewFragment.animator.loadImage(
                        previewFragment.view?.findViewById<ImageView>(
                            ResourceIds.ViewIds.logoImage
                        ),
                        imageUrl,
                        R.drawable.ic_smart_tv_new_logo
                    )
                    previewFragment.scheduleBannerShow(item)
                    previewFragment.scheduleEpgLoad(item as BaseModel)
                } else {
                    previewFragment.pendingItem = null
                }
            } else if (item is LiveChannelModel) {
                if (item.name != "+") {
                    val imageUrl: String = item.stream_icon
                    previewFragment.animator.animateText(
                        TextPairs.of(
                            listOf(
                                previewFragment.view?.findViewById<AppCompatTextView>(
                                    ResourceIds.ViewIds.titleText
                                )
                            ),
                            listOf(item.name)
                        )
                    )
                    Log.e(TAG, "setupObservers: called  preview_image url=$imageUrl")
                    previewFragment.animator.loadImage(
                        previewFragment.view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        imageUrl,
                        R.drawable.ic_smart_tv_new_logo
                    )
                    previewFragment.animator.loadImage(
                        previewFragment.view?.findViewById<ImageView>(
                            ResourceIds.ViewIds.logoImage
                        ),
                        imageUrl,
                        R.drawable.ic_smart_tv_new_logo
                    )
                    previewFragment.scheduleBannerShow(item)
                    previewFragment.scheduleEpgLoad(item as BaseModel)
                } else {
                    previewFragment.pendingItem = null
                }
            } else if (item is VodModel) {
                if (item.name != "+") {
                    previewFragment.pendingItem = item
                    previewFragment.animator.animateText(
                        TextPairs.of(
                            listOf(
                                previewFragment.view?.findViewById<AppCompatTextView>(
                                    ResourceIds.ViewIds.titleText
                                )
                            ),
                            listOf(item.name)
                        )
                    )

                    // buildStreamUrl gets true for movies and false for series, and its result is
                    // passed as the loader's last argument.
                    val logoUrl: String? =
                        FetchDataActivity.buildStreamUrl(true, previewFragment.connectionInfoModel)
                    StreamLoader().loadMovie(
                        previewFragment.mContext,
                        previewFragment.connectionInfoModel,
                        previewFragment,
                        null,
                        item.stream_id,
                        SeriesInfoModel(),
                        item as BaseModel,
                        logoUrl
                    )
                } else {
                    previewFragment.pendingItem = null
                }
            } else if (item is SeriesModel) {
                // Series follow the VOD path, except that pendingItem is cleared for every series
                // and the result arrives through onSeriesLoaded.
                previewFragment.pendingItem = null
                if (item.name != "+") {
                    previewFragment.animator.animateText(
                        TextPairs.of(
                            listOf(
                                previewFragment.view?.findViewById<AppCompatTextView>(
                                    ResourceIds.ViewIds.titleText
                                )
                            ),
                            listOf(item.name)
                        )
                    )

                    val logoUrl: String? =
                        FetchDataActivity.buildStreamUrl(false, previewFragment.connectionInfoModel)
                    var watchRequest: StreamLoader = StreamLoader()
                    watchRequest.loadSeries(
                        previewFragment.mContext,
                        previewFragment.connectionInfoModel,
                        previewFragment,
                        null,
                        item.series_id,
                        SeriesInfoModel(),
                        item as BaseModel,
                        logoUrl
                    )
                }
            } else if (item is MenuModel) {
                // Dashboard menu entries: each listed menuConstant shows one bundled drawable with
                // an empty URL. Any value not listed, such as 6, leaves the preview image as it
                // was. No EPG lookup or playback is scheduled for menus.
                Log.e(TAG, "setupObservers: called  MenuModel item= .......1")

                when (item.menuConstant) {
                    1 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_search
                    )

                    2 -> {
                        Log.e(
                            TAG,
                            "setupObservers: called  MenuModel item= .......DASHBOARD_MENU_LIVETV"
                        )
                        previewFragment.animator.loadImage(
                            previewFragment.view
                                ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                            "",
                            R.drawable.l19_preview_live_tv
                        )
                    }

                    3 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_epg
                    )

                    4 -> {
                        Log.e(
                            TAG,
                            "setupObservers: called  MenuModel item= .......DASHBOARD_MENU_VOD"
                        )
                        previewFragment.animator.loadImage(
                            previewFragment.view
                                ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                            "",
                            R.drawable.l19_preview_vod
                        )
                    }

                    5 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_series
                    )

                    7 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_vpn
                    )

                    8 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_recent
                    )

                    9 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_fav
                    )

                    10 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_settings
                    )

                    11 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_catchup
                    )

                    12 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_recording
                    )

                    13 -> previewFragment.animator.loadImage(
                        previewFragment.view
                            ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                        "",
                        R.drawable.l19_preview_multiscreen
                    )
                }
            } else {
                // Any other item type shows the default movie background.
                previewFragment.animator.loadImage(
                    previewFragment.view
                        ?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                    "",
                    R.drawable.ic_default_movie_bg_new
                )
            }
        }

        /**
         * Reads pendingModel when the post fires, so only the latest live selection is looked up.
         * The database read happens in doInBackground, and the views are touched only in
         * onPostExecute. For a LiveChannelWithEpgModel, the fetched list is stored on that same
         * model. A plain LiveChannelModel is wrapped in a fresh LiveChannelWithEpgModel that holds
         * only the list.
         */
        private fun loadLiveEpg(previewFragment: NetflixChannelPreviewFragment) {
            val itemInformation: BaseModel? = previewFragment.pendingModel
            if (itemInformation != null) {
                object : BackgroundTask<Void?, Void?>() {
                    var epgChannel: LiveChannelWithEpgModel? = null
                    override fun doInBackground(vararg params: Void?): Void? {
                        if (LiveTVActivity.isEpgModel(itemInformation)) {
                            epgChannel = itemInformation as LiveChannelWithEpgModel
                            epgChannel!!.setEpg_list(
                                AppDatabase.getInstance(previewFragment.mContext)
                                    .getEpgList(epgChannel!!.liveTVModel.epg_channel_id, -1L, -1L)
                            )
                        } else {
                            val liveModel = itemInformation as LiveChannelModel

                            Log.e("NFChannelPreviewFrag", "setLiveTVInfoBar: liveTVModel$liveModel")
                            this.epgChannel = LiveChannelWithEpgModel()
                            this.epgChannel!!.setEpg_list(
                                AppDatabase.getInstance(previewFragment.mContext)
                                    .getEpgList(liveModel.epg_channel_id, -1L, -1L)
                            )
                        }
                        return null
                    }

                    override fun onPostExecute(unused: Void?) {
                        super.onPostExecute(unused)

                        Log.e(TAG, "onPostExecute: epg ffff.........1")
                        // A missing or empty schedule is only logged. The channel name stays as
                        // the title, and no countdown starts.
                        if (epgChannel != null && epgChannel!!.epg_list != null && epgChannel!!.epg_list.size > 0) {
                            Log.e(TAG, "onPostExecute: epg ffff.........2")
                            // A sort that throws is only logged, and the scan below then walks the
                            // list in whatever order it was left.
                            try {
                                Collections.sort(
                                    epgChannel!!.epg_list,
                                    Comparator { item1: EPGModel, item2: EPGModel ->
                                        compareEpg(item1, item2)
                                    })
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            var isSet = false
                            for (i in 0 until epgChannel!!.epg_list.size) {

                                Log.e(TAG, "onPostExecute: epg ffff.........3")
                                val item = epgChannel!!.epg_list[i]
                                // first programme that has not ended yet
                                if (item.end_time > System.currentTimeMillis()) {

                                    Log.e(TAG, "onPostExecute: epg ffff.........3.1")
                                    isSet = true

                                    Log.e(TAG, "onPostExecute: epg ffff.........3.2")
                                    // Example: for a programme from 10:00 to 11:00 with now at
                                    // 10:20, the elapsed time is 20 min, which is only logged, and
                                    // the remaining time is 40 min, which seeds the countdown.
                                    val startTimeForTimer = item.start_time
                                    val endTimeForTimer = item.end_time

                                    val elapsedTime = System.currentTimeMillis() - startTimeForTimer
                                    val timeRemaining = endTimeForTimer - System.currentTimeMillis()

                                    previewFragment.startRemainingTimer(timeRemaining)

                                    Log.e(
                                        TAG,
                                        "live_classic_epg_progress: setProgress $elapsedTime"
                                    )

                                    // The programme title replaces the channel name in titleText,
                                    // and its description fills descText. Null fields show as
                                    // empty text.
                                    previewFragment.animator.animateText(
                                        TextPairs.of(
                                            listOf<AppCompatTextView?>(
                                                previewFragment.view?.findViewById(ResourceIds.ViewIds.titleText),
                                                previewFragment.view?.findViewById(ResourceIds.ViewIds.descText)
                                            ),
                                            listOf<String?>(
                                                item.programme_title ?: "",
                                                item.programme_desc ?: "",
                                            )
                                        )
                                    )

                                    // Stops at the first match, which after the ascending sort is
                                    // the earliest programme that has not yet ended.
                                    break
                                }
                            }
                            if (!isSet) {
                                Log.e(TAG, "onPostExecute: epg ffff.........4 not found")
                            }
                        } else {
                            Log.e(TAG, "onPostExecute: epg ffff.........5 something")
                        }
                    }
                }.execute()
            }
        }
    }

    /**
     * Each call cancels the previous post, so only the last call within 100 ms runs
     * updatePreviewInfo.
     */
    fun schedulePreviewUpdate() {
        handler.removeCallbacks(infoRunnable)
        handler.postDelayed(infoRunnable, 100)
    }

    /**
     * Playback waits 2 s after the latest call, so moving quickly through items starts no stream.
     * The item passed in becomes currentItem, which startPlayback reads when it fires.
     */
    fun scheduleBannerShow(item: Any?) {
        currentItem = item
        delayHandler.removeCallbacks(playbackRunnable)
        delayHandler.postDelayed(playbackRunnable, 2000L)
    }

    /**
     * Fills the time line with the release date plus the genre: 2019 and Drama give "2019 |
     * Drama", and an empty genre gives just "2019". The plot goes to descText. The backdrop
     * replaces previewImage only when back_image is non-null, with vod_bg as the fallback. The
     * content argument is not read.
     */
    private fun setInfo(content: String, item: MediaInfoModel) {
        Log.e(TAG, "setInfo: called ")
        var backImage: String? = null
        if (item != null && mContext != null) {
            backImage = item.back_image
        }

        animator.animateText(
            TextPairs.of(
                listOf<AppCompatTextView?>(
                    view?.findViewById(ResourceIds.ViewIds.timeText),
                    view?.findViewById(ResourceIds.ViewIds.descText)
                ),
                listOf<String?>(
                    item.release_date + if (item.genre.isNullOrEmpty()) "" else (" | " + item.genre),
                    if (item.plot.isNullOrEmpty()) {
                        ""
                    } else {
                        item.plot
                    },
                )
            )
        )

        if (backImage != null) {
            animator.loadImage(
                view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage),
                backImage,
                R.drawable.vod_bg
            )
        }

        if (pendingItem != null) Log.e(TAG, "setInfo: called " + pendingItem!!.javaClass.toString())
    }
    /**
     * Stays null until onViewCreated calls initPlayer, which is why readers use safe calls.
     */
    private var player: ExoPlayer? = null
    /**
     * Also called by startPlayback before each stream, so each preview gets a fresh player and
     * listener. The !! on previewImage and playerView requires the view to exist. The callers are
     * onViewCreated and the playback post, which onPause, onStop and onDestroyView cancel.
     */
    fun initPlayer() {
        animator.fadeOut(arrayOf<View?>(view?.findViewById<FrameLayout>(ResourceIds.ViewIds.previewFrame)),600L);

        // The player view must already be attached, so this runs after findViewById in
        // onViewCreated. The previous item's player is released before the next is built.
        player?.release()
        player = PlayerBuilder().build(mContext, playerView)
        player?.addListener(
            PreviewPlayerListener(
                view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage)!!,
                playerView!!,
                animator,
                view?.findViewById<FrameLayout>(ResourceIds.ViewIds.previewFrame)
            )
        )

        // Passing true hands audio focus handling to the player.
        player?.setAudioAttributes(AudioAttributes.DEFAULT, true)
        player?.playWhenReady = true
        // The view is bound to the new player and its controls are hidden. prepare runs here
        // before any media item is set; startPlayback then sets the item and prepares again.
        playerView!!.setPlayer(player)
        playerView!!.hideController();
        player?.prepare()
    }
    /**
     * Stores the model for loadLiveEpg and debounces the lookup by 200 ms, so only the last live
     * channel within that window reaches the database.
     */
    private fun scheduleEpgLoad(model: BaseModel) {
        pendingModel = model
        logoHandler.removeCallbacks(epgRunnable)
        logoHandler.postDelayed(epgRunnable, 200)
    }

    /**
     * Fires 2 s after scheduleBannerShow and picks a URL from currentItem's type. A stream field
     * that already starts with http is used as it is; otherwise ExternalPlayerHelper builds a URL
     * from the connection info. If no URL results, for example for a VOD with an empty stream_id
     * or a series with no episodes, it returns before any player is created.
     */
    private fun startPlayback(previewFragment: NetflixChannelPreviewFragment) {
        if (previewFragment.currentItem != null) {

            var url = ""
            if (previewFragment.currentItem is LiveChannelWithEpgModel) {
                val data = previewFragment.currentItem as LiveChannelWithEpgModel
                if (data.liveTVModel.stream_id != null) {
                    url = if (data.liveTVModel.stream_id.startsWith("http")) {
                        data.liveTVModel.stream_id
                    } else {
                        ExternalPlayerHelper.buildStreamUrl(
                            previewFragment.mContext,
                            previewFragment.connectionInfoModel,
                            "live",
                            data.liveTVModel?.stream_id,
                            "ts",
                            data.liveTVModel?.linkTS,
                            data.liveTVModel?.linkM3u8
                        )
                    }
                }
            } else if (previewFragment.currentItem is SeriesInfoModel) {
                val data = previewFragment.currentItem as SeriesInfoModel
                // Only the first episode in the list is previewed.
                if (data.episodesList != null && data.episodesList.isNotEmpty()) {
                    url = if (((data.episodesList[0]) as Episodes).series_id.startsWith("http")) {
                        ((data.episodesList[0]) as Episodes).series_id
                    } else {
                        ExternalPlayerHelper.buildStreamUrl(
                            previewFragment.mContext,
                            previewFragment.connectionInfoModel,
                            "series",
                            (data.episodesList[0] as Episodes).id,
                            (data.episodesList[0] as Episodes).container_extension,
                            "",
                            ""
                        )
                    }
                }
            } else if (previewFragment.currentItem is VodModel) {
                val data = previewFragment.currentItem as VodModel
                if (!data.stream_id.isNullOrEmpty()) {
                    url = data.stream_id
                    if (!url.startsWith("http")) {
                        url = ExternalPlayerHelper.buildStreamUrl(
                            previewFragment.mContext,
                            previewFragment.connectionInfoModel,
                            "movie",
                            data.stream_id,
                            data.container_extension,
                            "",
                            ""
                        )
                    }
                }
            }

            if (url.isEmpty()) {
                return
            }

            previewFragment.apply {

                // Builds a fresh player for this preview. Its ready listener swaps the still image
                // for video.
                initPlayer()

                player!!.playWhenReady = true
                val uri = Uri.parse(url)
                // inferContentType guesses the format from the URI; for example, a path ending in
                // .m3u8 gives HLS. getAdaptiveMimeTypeForContentType returns the matching MIME
                // type for DASH, HLS and SmoothStreaming and null otherwise, which leaves the
                // player to detect the format.
                val type = Util.inferContentType(uri, null)
                val mimeType = Util.getAdaptiveMimeTypeForContentType(type)
                val mediaItem = MediaItem.Builder()
                mediaItem.setUri(uri).setMediaMetadata(MediaMetadata.Builder().setTitle("tesss").build()).setMimeType(mimeType)
                // Passing true resets the position, so the seek below applies to the new item.
                player!!.setMediaItem(mediaItem.build(),true)

                player!!.prepare()

                if (previewFragment.currentItem !is LiveChannelWithEpgModel) {
                    // non-live previews start at a random point between 5 and 15 minutes
                    player?.seekTo((300000..900000).random().toLong())
                }

                playerView!!.hideController()
            }
        }
    }

    /**
     * Swaps the poster for the video once the player is ready and set to play. The preview image
     * is blanked and faded out while the overlay frame is made visible and faded in, both over 600
     * ms. Buffering, ended or paused states do nothing here.
     */
    class PreviewPlayerListener(
        var previewImage: ImageView,
        var playerView: StyledPlayerView,
        var animator: ViewAnimator,
        var overlay: View?

    ) : Player.Listener{

        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            playbackState: @Player.State Int
        ) {
            Log.e("NFChannelPreviewFrag", "onPlayerStateChanged playWhenReady: $playWhenReady")
            Log.e(TAG, "onPlayerStateChanged state: " + (playbackState == Player.STATE_READY))
            if (playbackState == Player.STATE_READY && playWhenReady) {
                animator.loadImage(
                    previewImage,
                    "", R.drawable.empty)

                overlay?.visibility = View.VISIBLE
                animator.fadeOut(arrayOf<View?>(previewImage),600L)
                animator.fadeIn(arrayOf<View?>(overlay),600L)
            }
        }
    }

    /**
     * Clears only the main preview image; the logo, backdrop and texts are kept.
     */
    fun clearPosterImage() {
        view?.findViewById<ImageView>(ResourceIds.ViewIds.previewImage)
            ?.setImageResource(0)
    }

    /**
     * Sizes the banner from the screen height. hBanner is the screen height times the
     * channel_banner_height integer, divided by channel_banner_width; multiplying first makes the
     * integer division lose less. For example, a 1080 px screen with integers 1 and 2 gives 540.
     * BannerHelper turns that into the guideline's start offset, which is applied through a
     * ConstraintSet cloned from bannerLayout. With no context, it returns early.
     */
    fun updateBannerGuideline() {

        val ctx = getContext() ?: return
        val hBanner: Int = BannerHelper.screenHeight(ctx) *
                ctx.resources.getInteger(R.integer.channel_banner_height) /
                ctx.resources.getInteger(R.integer.channel_banner_width)
        val set = ConstraintSet()
        set.clone(view?.findViewById<ConstraintLayout>(ResourceIds.ViewIds.bannerLayout))

        set.setGuidelineBegin(R.id.channel_preview_banner_guideline, BannerHelper.bannerWidth(ctx, hBanner))

        set.applyTo(view?.findViewById<ConstraintLayout>(ResourceIds.ViewIds.bannerLayout))
    }
}
