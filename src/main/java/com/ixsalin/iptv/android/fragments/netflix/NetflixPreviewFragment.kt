/*
 * Loads live channels, movies and series from the local database for the connection passed in the
 * fragment's arguments, and hands them as titled content groups to a ContentBrowserViewModel
 * shared with the hosting activity. The fragment reacts to that view model's LiveData: a
 * navigation type chooses which set of category groups to build, and separate triggers reload EPG
 * channels, movies, series or the menu. Each loader runs its queries in a BackgroundTask's
 * doInBackground and hands the results to the view model in onPostExecute. The three list fields
 * are shared by several loaders, and most loaders append a "+" placeholder item as the last entry.
 * Loaders need the context and view model set in onActivityCreated and the connection read in
 * onCreate.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.HomeContentGroup
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import io.nn.lpop.BackgroundTask
import io.nn.lpop.ContentBrowserViewModel
import io.nn.lpop.ContentType
import io.nn.lpop.PreviewPagerAdapter
import io.nn.lpop.TopNavigateType
import io.nn.lpop.ViewAnimator
import io.nn.lpop.ViewModelFactory
import java.util.Locale

/**
 * Instances are meant to come from newInstance, which puts the connection into the arguments that
 * onCreate reads.
 */
class NetflixPreviewFragment : Fragment() {



    /**
     * Each of these lists is cleared and refilled by the loaders that use it, so it holds only the
     * latest load. After a load it ends with the "+" placeholder, which is why titles subtract one
     * from its size.
     */
    var vodList:ArrayList<BaseModel> = ArrayList()
    var seriesList:ArrayList<BaseModel> = ArrayList()
    var liveTvList:ArrayList<BaseModel> = ArrayList()


    /**
     * Set in onActivityCreated and used by the background tasks to reach AppDatabase.
     */
    private lateinit var context: Context
    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity that
     * ask for it get the same instance.
     */
    private lateinit var browserViewModel: ContentBrowserViewModel


    /**
     * Read from the arguments in onCreate; its uid keys every database query. If there are no
     * arguments it stays null: the !! uses in the loaders then throw, while the lookups wrapped in
     * ?.let are skipped.
     */
    private var connectionInfo: ConnectionInfoModel? = null

    /**
     * Runs after onViewCreated, so viewLifecycleOwner already exists when the observers are
     * registered at the end. The context and view model must be set before that, because the
     * observers can start loaders at once.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(TAG, "onActivityCreated: called" )
        context = requireContext()
        browserViewModel = activity?.let {
            ViewModelProviders.of(it, ViewModelFactory.getInstance(it)).get(ContentBrowserViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        animator = ViewAnimator.create()
        // The recursive flag makes the animator receive callbacks for fragments in nested managers
        // as well, including this fragment's child manager used by the pager.
        activity?.supportFragmentManager?.registerFragmentLifecycleCallbacks(animator, true)

        observeBrowserViewModel()

    }

    /**
     * Connects each LiveData from the view model to one loader. The loaders publish their results
     * back to the same view model.
     */
    private fun observeBrowserViewModel() {


        // These two observers are bound to the fragment's view, so a recreated view replaces them
        // rather than adding another pair.
        browserViewModel.getNavLive().observe(this.viewLifecycleOwner) { navType ->
            Log.e(TAG, "setupObservers:contentMenuUpdate ${navType.getType()}")
            // The navigation value is compared through getType(). Any type other than the four
            // listed leaves the screen as it is.
            val type = navType.getType()

            if (type == TopNavigateType.HOME.getType()) {
                // With refresh false, loadHomeContent only publishes the three home groups and
                // skips buildChannelGroup.
                loadHomeContent(false)
            } else if (type == TopNavigateType.LIVE_TV.getType()) {
                loadLiveGroups()
            } else if (type == TopNavigateType.MOVIES.getType()) {
                loadVodGroups()
            } else if (type == TopNavigateType.SHOWS.getType()) {
                loadSeriesGroups()
            }
        }
        // The pair is destructured, and its first value is passed as y and its second as x.
        browserViewModel.getPositionLive().observe(this.viewLifecycleOwner) { (first, second) ->
            onScrollPositionChanged(
                first,
                second
            )
        }
        // The remaining observers use viewLifecycleOwner too and are removed when the view is
        // destroyed.
        browserViewModel.getMenuStateLive().observe(this.viewLifecycleOwner) { loadMenu() }
        // Only a true value reloads channels; false is ignored.
        browserViewModel.getLiveTriggerLive().observe(this.viewLifecycleOwner) { isOpening ->
            if (isOpening) {
                loadLiveTvEpg()
            }
        }

        browserViewModel.getHideTriggerLive().observe(
            this.viewLifecycleOwner
        ) { isShuffle ->
            if (isShuffle) {
                // refresh true makes loadVodTv call buildVodsGroup and skip the delayed series
                // load.
                loadVodTv(true)
            }
        }

        browserViewModel.getCloseTriggerLive().observe(
            this.viewLifecycleOwner
        ) { isPlay ->
            if (isPlay) {
                // refresh true makes loadSeries call buildShowsGroup rather than buildSeriesGroup.
                loadSeries(true)
            }
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From API 33 the typed getParcelable overload is used, and older releases use the
            // generic form. In both branches !! throws if arguments exist but hold no connection
            // under ARG_PARAM1.
            if (Build.VERSION.SDK_INT >= 33){
                connectionInfo = it.getParcelable(ARG_PARAM1, ConnectionInfoModel::class.java)!!
            }else{
                connectionInfo = it.getParcelable<ConnectionInfoModel>(ARG_PARAM1)!!
            }
        }
   }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.netflix_preview_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup is nullable, so the pager is set up only if the layout contains it.
        val viewPager: ViewPager? = requireView().findViewById(R.id.viewPager)
        viewPager?.apply {
            // The child fragment manager makes this fragment own the page fragments.
            adapter = PreviewPagerAdapter(childFragmentManager)

            setPageTransformer(
                true,
                ViewPager.PageTransformer { page, position -> // Customize the animation for each page
                    page.translationX = -position * page.width
                    // A page a full width or more away is made fully transparent.
                    if (position <= -1 || position >= 1) {
                        page.alpha = 0f
                    } else if (position == 0f) {
                        page.alpha = 1f
                    } else {
                        page.alpha = 1 - Math.abs(position)
                    }
                })
        }


    }


    /**
     * Receives the pair from getPositionLive. The body is empty, so position updates change
     * nothing here.
     */
    fun onScrollPositionChanged(y: Int, x: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animator registered in onActivityCreated goes with the view, as it comes again with
        // the next one
        activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(animator)

    }


    /**
     * Public entry point that does the same load as the HOME navigation type.
     */
    fun refreshHome() {
        loadHomeContent(false)
    }

    private lateinit var animator: ViewAnimator

    companion object {
        private const val TAG = "NetflixPreviewFrag"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"


        /**
         * Stores the connection under ARG_PARAM1 and the string under ARG_PARAM2. onCreate reads
         * back only ARG_PARAM1.
         */
        @JvmStatic
        fun newInstance(param1: ConnectionInfoModel, param2: String): NetflixPreviewFragment {
            val fragment = NetflixPreviewFragment()
            val args = Bundle()
            args.putParcelable(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args

            return fragment
        }
    }


    /**
     * Builds the three home rows. The background step fills the live, movie and series lists, and
     * onPostExecute wraps them in one HomeContentGroup each and publishes them together with
     * setHomeGroups. When refresh is true, the channel group is also rebuilt.
     */
    fun loadHomeContent(refresh: Boolean = false) {
        // This is a var because the background step may replace an empty preference with the first
        // stored live category. The anonymous task captures the variable itself, so onPostExecute
        // sees the replaced value.
        var liveCategory = MyApplication.getInstance().prefManager.layoutCategoryLiveTv
        val vodCategory = MyApplication.getInstance().prefManager.layoutCategoryVod
        val seriesCategory = MyApplication.getInstance().prefManager.layoutCategorySeries



        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                Log.e(TAG, "onPostExecute: item viewmodel cateId:" + liveCategory + "  pref=" + MyApplication.getInstance().prefManager.layoutCategoryLiveTv, )

                liveTvList.clear()
                vodList.clear()
                seriesList.clear()

                // With a preferred category, only its channels are loaded.
                if (!liveCategory.isNullOrEmpty()) {
                    connectionInfo?.let {
                        val list = AppDatabase.getInstance(context).getLiveEpg(
                            it.uid, liveCategory
                        )
                        if (list != null) {
                            liveTvList.addAll(list)
                        }
                    }
                } else {
                    // With no preference, the first category returned by getLiveCategories is
                    // chosen, and its channels are loaded. If there are no categories, the list
                    // gets only the placeholder.
                    val list = AppDatabase.getInstance(context).getLiveCategories(
                        connectionInfo!!.uid,
                        false,
                        "live"
                    )
                    if (!list.isNullOrEmpty()) {
                        liveCategory = list[0]!!.category_name
                        connectionInfo?.let {
                            val channels = AppDatabase.getInstance(context).getLiveEpg(
                                it.uid, liveCategory
                            )
                            if (channels != null) {
                                liveTvList.addAll(channels)
                            }
                        }
                    }
                }
                // A preferred movie category narrows the query. Without one, every category is
                // requested through ALL_CATEGORIES.
                if (!vodCategory.isNullOrEmpty()) {
                   vodList.addAll(
                       AppDatabase.getInstance(context).getVodByCategory(
                           connectionInfo!!.uid,
                           vodCategory
                       )
                   )
                } else {
                    vodList.addAll(
                        AppDatabase.getInstance(context).getVodByCategory(
                            connectionInfo!!.uid,
                            AppDatabase.ALL_CATEGORIES
                        )
                    )
                }
                // Series follow the same rule as movies: the preferred category if set, otherwise
                // ALL_CATEGORIES.
                if (!seriesCategory.isNullOrEmpty()) {
                   seriesList.addAll(
                       AppDatabase.getInstance(context).getSeries(
                           connectionInfo!!.uid,
                           seriesCategory
                       )
                   )
                } else {
                    seriesList.addAll(
                        AppDatabase.getInstance(context).getSeries(
                            connectionInfo!!.uid,
                            AppDatabase.ALL_CATEGORIES
                        )
                    )
                }

                // The placeholders go after the real items, so each list has at least one entry
                // and "+" is always last.
                liveTvList.add(newLiveTvPlaceholder())
                vodList.add(newVodPlaceholder())
                seriesList.add(newSeriesPlaceholder())

                return null
            }


            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                // The placeholder makes liveTvList non-empty here, so only the refresh flag
                // decides whether buildChannelGroup runs.
                if (refresh && !liveTvList.isNullOrEmpty()) {
                    browserViewModel.buildChannelGroup(liveTvList, liveCategory)
                } else if (liveTvList.isNullOrEmpty()) {
                }

                // a list holding only the "+" placeholder counts as "Recently Added"
                browserViewModel.setHomeGroups(
                    listOf(
                        HomeContentGroup(
                            ContentType.CHANNEL,
                            title = when {
                                // liveCategory may have been filled from the first stored category
                                // during the background step, so this check reads the value after
                                // that fallback. The count leaves out the "+" placeholder.
                                liveCategory.isEmpty() -> {
                                    "Channels"
                                }
                                else -> {
                                    "Channels : " + liveCategory + "  (" + (liveTvList.size - 1) + ")"
                                }
                            }, liveTvList
                        ),
                        HomeContentGroup(
                            ContentType.VOD,
                            title = when {
                                // Example: vodCategory "Action" with 4 movies gives size 5 and the
                                // title "Vods : Action  (4)". With no stored movies the size is 1,
                                // and the title falls back to "Recently Added".
                                vodCategory.isEmpty() || vodList.size == 1 -> {
                                    "Vods : Recently Added"
                                }
                                else -> {
                                    "Vods : " + vodCategory + "  (" + (vodList.size - 1) + ")"
                                }
                            },
                            vodList

                        ),
                        HomeContentGroup(
                            ContentType.SHOW,
                            title = when {
                                // Same rule as the movie title: an empty preference or a
                                // placeholder-only list gives "Recently Added", otherwise the
                                // category name and item count without the "+".
                                seriesCategory.isEmpty() || seriesList.size == 1 -> {
                                    "Series : Recently Added"
                                }
                                else -> {
                                    "Series : " + seriesCategory + "  (" + (seriesList.size - 1) + ")"
                                }
                            },
                            seriesList

                        )
                    )
                )

            }
        }.execute()
    }


    /**
     * Reloads only the live channel list, using the same category choice as loadHomeContent, and
     * then always rebuilds the channel group.
     */
    fun loadLiveTvEpg() {
        // This is a var so that the first-category fallback made in the background reaches
        // buildChannelGroup in onPostExecute.
        var liveCategory = MyApplication.getInstance().prefManager.layoutCategoryLiveTv
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {

                Log.e(TAG, "onPostExecute: item viewmodel cateId:" + liveCategory + "  pref=" + MyApplication.getInstance().prefManager.layoutCategoryLiveTv, )


                liveTvList.clear()


                if (!liveCategory.isNullOrEmpty()) {
                    connectionInfo?.let {
                        val list = AppDatabase.getInstance(context).getLiveEpg(
                            it.uid, liveCategory
                        )
                        if (list != null) {
                            liveTvList.addAll(list)
                        }
                    }


                } else {
                    val list = AppDatabase.getInstance(context).getLiveCategories(
                        connectionInfo!!.uid,
                        false,
                        "live"
                    )
                    if (!list.isNullOrEmpty()) {
                        liveCategory = list[0]!!.category_name
                        connectionInfo?.let {
                            val channels = AppDatabase.getInstance(context).getLiveEpg(
                                it.uid, liveCategory
                            )
                            if (channels != null) {
                                liveTvList.addAll(channels)
                            }

                        }
                    }

                }

                // Appended last, as in loadHomeContent, so consumers can treat the final entry as
                // the "+" item.
                liveTvList.add(newLiveTvPlaceholder())

                return null
            }


            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)

                // The category passed here may be the fallback from the background step rather
                // than the stored preference.
                browserViewModel.buildChannelGroup(liveTvList, liveCategory)
            }
        }.execute()
    }




    /**
     * Reloads the series list for the preferred category only. Unlike loadHomeContent, an empty
     * preference does not fall back to all categories, so the list then holds only the "+" item.
     */
    private fun loadSeries(refresh: Boolean = false) {
        val category = MyApplication.getInstance().prefManager.layoutCategorySeries
        Log.e(TAG, "loadSeries   category=" + category)

        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {

                seriesList.clear()
                if (!category.isNullOrEmpty()) {
                   seriesList.addAll(
                       AppDatabase.getInstance(context).getSeries(
                           connectionInfo!!.uid,
                           category
                       )
                   )
                }
                // Builds the same kind of "+" item as newSeriesPlaceholder.
                val placeHolder = SeriesModel()
                placeHolder.name = "+"
               seriesList.add(placeHolder)


                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)

                Log.e(TAG, "loadSeries   category size=" + seriesList.size)

                // The list always holds at least the placeholder here. refresh true (the close
                // trigger) publishes through buildShowsGroup. refresh false (the delayed call from
                // loadVodTv) publishes through buildSeriesGroup.
                if (refresh && !seriesList.isNullOrEmpty()) {
                    browserViewModel.buildShowsGroup(seriesList, category)
                } else if (!seriesList.isNullOrEmpty()) {
                    browserViewModel.buildSeriesGroup(seriesList, category)
                }
            }
        }.execute()
    }

    /**
     * Each call returns a new placeholder, so every list or group gets its own instance.
     */
    private fun newSeriesPlaceholder(): SeriesModel {
        val seriesModel = SeriesModel()
        seriesModel.name = "+"
        return seriesModel
    }

    private fun newVodPlaceholder(): VodModel {
        val vodModel = VodModel()
        vodModel.name = "+"
        return vodModel
    }

    /**
     * Builds one SHOW group per stored series category, titled with its item count. The groups
     * list lives on the task object: it is filled in the background and published in
     * onPostExecute.
     */
    fun loadSeriesGroups() {
        object : BackgroundTask<Void?, Void?>() {
            var seriesData: List<SeriesModel>? = null
            val groups = ArrayList<HomeContentGroup>()
            override fun doInBackground(vararg params: Void?): Void? {
                seriesData =
                    AppDatabase.getInstance(context)
                        .getSeriesCategories(connectionInfo!!.uid, true)
                for (i in seriesData!!.indices) {
                    Log.e(TAG, "doInBackground: category_name ->" + seriesData!![i].category_name)
                    // Categories named "all" in any letter case are skipped. Locale.ROOT keeps
                    // that check independent of the device language. Example: "Drama" with 8
                    // series gives the group "Drama (8)".
                    if (seriesData!![i].category_name.lowercase(Locale.ROOT) != "all") {
                        val categoryItems =
                            AppDatabase.getInstance(context)
                                .getSeriesByCategoryId(connectionInfo!!.uid, seriesData!![i].category_id, true)

                        // Categories with no series produce no group.
                        if (categoryItems.isNotEmpty()) {
                            groups.add(
                                HomeContentGroup(
                                    ContentType.SHOW,
                                    seriesData!![i].category_name + " (" + categoryItems.size + ")", categoryItems, 0
                                )
                            )
                        }
                    }
                }

                // If no category produced a group, a single "Add Series" group with the "+" item
                // is published, so the screen never receives an empty list from this loader.
                if(groups.isEmpty()) {
                    groups.add(
                        HomeContentGroup(
                            ContentType.SHOW,
                            "Add Series", listOf(newSeriesPlaceholder()), 0
                        )
                    )
                }

                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                browserViewModel.setHomeGroups(groups)
            }
        }.execute()
    }

    private fun newLiveTvPlaceholder(): LiveChannelWithEpgModel {
        val liveChannelWithEpgModel = LiveChannelWithEpgModel()
        val liveChannelModel = LiveChannelModel()
        liveChannelModel.name = "+"

        liveChannelWithEpgModel.liveTVModel = liveChannelModel
        return liveChannelWithEpgModel
    }

    /**
     * Same flow as loadSeriesGroups, but for movies. It passes false as the last argument of
     * getVodByCategoryId, and its empty-result fallback is titled "Add Movies".
     */
    fun loadVodGroups() {
        object : BackgroundTask<Void?, Void?>() {
            var vodData: List<VodModel>? = null
            val groups = ArrayList<HomeContentGroup>()
            override fun doInBackground(vararg params: Void?): Void? {
                vodData =
                    AppDatabase.getInstance(context)
                        .getVodCategories(connectionInfo!!.uid, true)
                for (i in vodData!!.indices) {
                    Log.e(TAG, "doInBackground: category_name ->" + vodData!![i].category_name)
                    // As with series, the "all" category is skipped, compared in lower case under
                    // Locale.ROOT.
                    if (vodData!![i].category_name.lowercase(Locale.ROOT) != "all") {
                        val categoryItems =
                            AppDatabase.getInstance(context)
                                .getVodByCategoryId(connectionInfo!!.uid, vodData!![i].category_id, false)
                        Log.e(TAG, "doInBackground: category_name inside->" + vodData!![i].category_name + "  categoryItems ->" + categoryItems.size )
                        if (categoryItems.isNotEmpty()) {
                            groups.add(
                                HomeContentGroup(
                                    ContentType.VOD,
                                        vodData!![i].category_name + " (" + categoryItems.size + ")", categoryItems, 0
                                )
                            )
                        }
                    }
                }

                // A lone "+" group keeps the movie screen from receiving an empty group list.
                if(groups.isEmpty()) {
                    groups.add(
                        HomeContentGroup(
                            ContentType.VOD,
                            "Add Movies", listOf(newVodPlaceholder()), 0
                        )
                    )
                }

                Log.e(TAG, "doInBackground: vodlistSize: " + groups.size)
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                browserViewModel.setHomeGroups(groups)
            }
        }.execute()
    }
    /**
     * Builds channel groups per live category. Items are looked up by category name rather than
     * id, and there is no placeholder fallback, so setHomeGroups can receive an empty list.
     */
    fun loadLiveGroups() {
        object : BackgroundTask<Void?, Void?>() {
            var liveData: List<LiveChannelModel>? = null
            val groups = ArrayList<HomeContentGroup>()
            override fun doInBackground(vararg params: Void?): Void? {
                liveData =
                    AppDatabase.getInstance(context)
                        .getLiveCategories(connectionInfo!!.uid, true, "live")
                for (i in liveData!!.indices) {
                    Log.e(TAG, "doInBackground: category_name ->" + liveData!![i].category_name)
                    // The "all" category is skipped here too, so channels are shown only under
                    // their own categories.
                    if (liveData!![i].category_name.lowercase(Locale.ROOT) != "all") {
                        val categoryItems =
                            AppDatabase.getInstance(context)
                                .getLiveByCategory(connectionInfo!!.uid, liveData!![i].category_name)
                        if (categoryItems.isNotEmpty()) {
                            groups.add(
                                HomeContentGroup(
                                    ContentType.CHANNEL,
                                    liveData!![i].category_name + " (" + categoryItems.size + ")", categoryItems, 0
                                )
                            )
                        }
                    }
                }

                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)



                browserViewModel.setHomeGroups(groups)
            }
        }.execute()
    }

    /**
     * Reloads the movie list for the preferred category. An empty preference leaves only the "+"
     * item, because there is no ALL_CATEGORIES fallback here.
     */
    fun loadVodTv(refresh: Boolean = false) {
        val category = MyApplication.getInstance().prefManager.layoutCategoryVod
        Log.e(TAG, "loadVodTV   category=" + category)
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {

                vodList.clear()
                if (!category.isNullOrEmpty()) {
                   vodList.addAll(
                       AppDatabase.getInstance(context).getVodByCategory(
                           connectionInfo!!.uid,
                           category
                       )
                   )
                }
                val placeHolder = VodModel()
                placeHolder.name = "+"
                vodList.add(placeHolder)


                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)

                Log.e(TAG, "loadVodTV   category size=" + vodList.size)

                // With refresh the list is published through buildVodsGroup. Otherwise it goes
                // through buildVodsGroupRecent, and a series load is chained after it.
                if (refresh && !vodList.isNullOrEmpty()) {
                    browserViewModel.buildVodsGroup(vodList,  category)
                } else if (!vodList.isNullOrEmpty()) {
                    browserViewModel.buildVodsGroupRecent(vodList,  category)
                }

                if(!refresh) {

                    // A Handler built without arguments uses the looper of the thread running
                    // onPostExecute. After 1500 ms it starts loadSeries(false), which then calls
                    // buildSeriesGroup.
                    val handler = Handler()
                    handler.postDelayed({ loadSeries(false) }, 1500)
                }
            }
        }.execute()
    }


    /**
     * Reads the stored menus, appends a "+" entry and publishes the list through
     * buildFavoriteGroup. Both menuList and failed are locals captured by the task, so a new list
     * is used on each call.
     */
    fun loadMenu() {
        val menuList = ArrayList<MenuModel>()
        var failed = false
        object : BackgroundTask<Void?, Void?>() {

            override fun doInBackground(vararg params: Void?): Void? {
                try {
                    if (menuList.isNotEmpty()) {
                        menuList.clear()
                    }
                   // A failed read of the menus is logged, and builds no favourite group
                   menuList.addAll(AppDatabase.getInstance(context).menuList)

                    // The "+" entry is added after the stored menus, marked as shown, with
                    // menuConstant 101.
                    val mm = MenuModel()
                    mm.menuName = "+"
                    mm.menuConstant = 101
                    mm.isMenuShown = true
                    menuList.add(mm)

                } catch (e: Exception) {
                    // The flag is set in the background step and read in onPostExecute.
                    failed = true
                    Log.e(TAG, "loadMenu: the menus could not be read", e)
                }
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                // The favourite group is built only when the database read and the "+" entry both
                // succeeded.
                if (!failed) browserViewModel.buildFavoriteGroup(menuList)
            }
        }.execute()
    }


}
