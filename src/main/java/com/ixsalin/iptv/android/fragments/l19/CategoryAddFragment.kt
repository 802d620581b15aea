/*
 * Shows a narrow dialog pinned to the bottom end of the screen that lists the categories stored
 * for one connection and one media type. When the user picks one, its name is saved as the default
 * category. The constructor values uid, mediaType and connectionInfoModel drive everything; they
 * are written to the saved state and read back in onCreate. onViewCreated gets the activity-scoped
 * ContentBrowserViewModel and fills the grid from the database on a BackgroundTask. A click writes
 * the chosen category to preferences and to the connection record in the background, then signals
 * the view model, refreshes the row and dismisses the dialog.
 */
package com.ixsalin.iptv.android.fragments.l19

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.leanback.transition.TransitionHelper
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProviders

import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.utils.UtilMethods

import io.nn.lpop.BackgroundTask
import io.nn.lpop.CategoryListAdapter
import io.nn.lpop.ContentBrowserViewModel
import io.nn.lpop.ContentType
import io.nn.lpop.ViewIds
import io.nn.lpop.ViewModelFactory

/**
 * Dialog that lists the categories of a connection; picking one stores it as the default category.
 */
@SuppressLint("RestrictedApi")
class CategoryAddFragment(
    private var uid: Long = 0,
    private var mediaType: ContentType = ContentType.CHANNEL,
    private var connectionInfoModel: ConnectionInfoModel = ConnectionInfoModel()
) : DialogFragment() {

    /**
     * Read from the fragment arguments in onCreate when arguments exist; otherwise they stay null.
     */
    private var param1: String? = null
    private var param2: String? = null
    var adapter: CategoryListAdapter? = null
    var gridView: VerticalGridView? = null
    /**
     * Maps view ids to views found by findCachedViewById; it is cleared in onDestroyView so views
     * from a destroyed hierarchy are never handed back.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private var themedContext: ContextThemeWrapper? = null
    /**
     * In applyTransitions' start-gravity branch, 0 selects the background fade plus side slide;
     * any other value selects the bottom slide.
     */
    private var transitionStyle = 0

    /**
     * Set in onCreate; every database task and string lookup below uses it, so none of them may
     * run before onCreate.
     */
    lateinit var mContext: Context

    /**
     * Assigned in onViewCreated, which also builds the adapter whose clicks lead to the
     * post-execute callbacks that use it, so it is set before any click can reach it.
     */
    private lateinit var mBrowserViewModel: ContentBrowserViewModel

    /**
     * -1 matches none of the style constants (0, 1, 2), so applyTransitions would take its empty
     * else branch for it.
     */
    fun getInvalidStyle(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = requireContext()
        // A dialog restored with its recreated activity (through the no-argument constructor the
        // defaults give) takes its values back
        if (savedInstanceState != null) {
            uid = savedInstanceState.getLong(KEY_UID)
            mediaType = savedInstanceState.getSerializable(KEY_MEDIA_TYPE) as ContentType
            // The non-null assertion throws if the bundle has no connection entry;
            // onSaveInstanceState always writes one.
            connectionInfoModel = savedInstanceState.getParcelable(KEY_CONNECTION)!!
        }
        if (arguments != null) {
            param1 = requireArguments().getString(ARG_PARAM1)
            param2 = requireArguments().getString(ARG_PARAM2)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys must match the ones onCreate reads, or a restored dialog loses its connection and
        // content type.
        outState.putLong(KEY_UID, uid)
        outState.putSerializable(KEY_MEDIA_TYPE, mediaType)
        outState.putParcelable(KEY_CONNECTION, connectionInfoModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature is removed here, while the dialog is being created and before the
        // fragment's view becomes its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        val window = dialog.window!!
        window.attributes.windowAnimations = R.style.WindowsAnimation

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.e(TAG, "onCreateView: ")
        return inflater.inflate(R.layout.fragment_menu_add_remove, container, false)
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart: called")
        val d = dialog
        if (d != null) {
            var px: Int = UtilMethods.getScreenWidth(context)
            // Integer arithmetic: on a 1920 px wide screen, 1920 * 35 = 67200, and 67200 / 100 =
            // 672 px. The height fills the screen.
            var width: Int = px * 35 / 100
            
            d.window!!.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
            // END and BOTTOM anchor the full-height panel to the end edge of the screen.
            d.window!!.setGravity(Gravity.END or Gravity.BOTTOM)


            val window = d.window!!
            val wlp = window.attributes
            wlp.dimAmount = 0.5f
            // The changed attributes are assigned back to the window so the half dim behind the
            // dialog takes effect.
            window.attributes = wlp
            window.setWindowAnimations(R.style.WindowsAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //try to get already initialized viewModel
        val activity = activity
        if (activity != null) {
            // The scope is the activity, so this returns the same instance that any other caller
            // gets from that activity through this factory. That shared instance is how the
            // trigger calls below are seen outside the dialog.
            val browserViewModel: ContentBrowserViewModel? =
                ViewModelProviders.of(
                    activity,
                    ViewModelFactory.Companion.getInstance(activity)
                ).get(ContentBrowserViewModel::class.java)
            if (browserViewModel != null) {
                this.mBrowserViewModel = browserViewModel
            } else {
                throw Exception("Invalid Activity")
            }
        } else {
            throw Exception("Invalid Activity")
        }


        (findCachedViewById(ViewIds.id.title) as TextView?)?.setText(mContext.resources.getString(R.string.select_category))
        // A single-column grid with 10 px spacing, so it behaves as a vertical list.
        gridView = view.findViewById<VerticalGridView>(R.id.recycler_sf)
        gridView?.setNumColumns(1)
        gridView?.setHorizontalSpacing(10)
        gridView?.setVerticalSpacing(10)

        // Filled in doInBackground and handed to the adapter only in onPostExecute, after loading
        // has finished.
        val menuList = ArrayList<BaseModel>()
        object : BackgroundTask<Void, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                // Any other content type leaves the list empty, so the grid shows no rows.
                when(mediaType){
                    ContentType.CHANNEL->{
                        menuList.addAll(AppDatabase.getInstance(mContext).getLiveCategories(uid))
                    }
                    ContentType.VOD->{
                        menuList.addAll(AppDatabase.getInstance(mContext).getVodCategories(uid))
                    }
                    ContentType.SHOW->{
                        menuList.addAll(AppDatabase.getInstance(mContext).getSeriesCategories(uid))
                    }
                    else->{

                    }
                }
                return null
            }

            override fun onPostExecute(v: Void?) {
                super.onPostExecute(v)
                // The click lambda ignores the model it receives and reads menuList at the given
                // position.
                var tempAdapter: CategoryListAdapter? = CategoryListAdapter(
                    mContext,
                    menuList 
                ){ dataModel, position ->
                    handleCategoryClick(menuList[position], position)
                }

                adapter = tempAdapter
                gridView?.adapter = tempAdapter
            }
        }.execute()
    }


    // Sets the enter, shared element and exit transitions for the current UI style.
    private fun applyTransitions() {
       Log.e(TAG, "onProvideFragmentTransitions: .......1", )

        Log.e(TAG, "onProvideFragmentTransitions: .......2", )
        // 0 (end gravity) gives a fade-and-slide entrance plus a shared-element set; 1 (start
        // gravity) picks between two entrances by transitionStyle; 2 removes both enter
        // transitions.
        when (uiStyle) {
            STYLE_END_GRAVITY ->{
                Log.e(TAG, "onProvideFragmentTransitions: .......3", )
                val firstEntrance = TransitionHelper.createFadeAndShortSlide(GravityCompat.END)
                TransitionHelper.exclude(firstEntrance, R.id.guidedstep_background, true)
                TransitionHelper.exclude(
                    firstEntrance,
                    R.id.guidedactions_sub_list_background,
                    true
                )
                setEnterTransition(firstEntrance)
                val bgSlide = TransitionHelper.createFadeTransition(3)
                TransitionHelper.include(bgSlide, R.id.guidedactions_sub_list_background)
                val changeBounds = TransitionHelper.createChangeBounds(false)

                val sharedTransition = TransitionHelper.createTransitionSet(false)
                TransitionHelper.addTransition(sharedTransition, bgSlide)
                TransitionHelper.addTransition(sharedTransition, changeBounds)
                setSharedElementEnterTransition(sharedTransition)
            }
            STYLE_START_GRAVITY -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......4", )
                if (transitionStyle == 0) {
                    Log.e(TAG, "onProvideFragmentTransitions: .......5", )
                    val bgSlide = TransitionHelper.createFadeTransition(3)
                    TransitionHelper.include(bgSlide, R.id.guidedstep_background)
                    val content2Slide = TransitionHelper.createFadeAndShortSlide(GravityCompat.END or GravityCompat.START)
                    TransitionHelper.include(content2Slide, R.id.content_fragment)
                    TransitionHelper.include(content2Slide, R.id.action_fragment_root)
                    val ts = TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(ts, bgSlide)
                    TransitionHelper.addTransition(ts, content2Slide)
                    setEnterTransition(ts)
                } else {
                    Log.e(TAG, "onProvideFragmentTransitions: .......6", )
                    val bottomSlide = TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM)
                    TransitionHelper.include(bottomSlide, R.id.guidedstep_background_view_root)
                    val transition = TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(transition, bottomSlide)
                    setEnterTransition(transition)
                }
                setSharedElementEnterTransition(null)
            }
            /*Keep default*/
            DEFAULT_UI_STYLE -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......7", )
                setEnterTransition(null)
                setSharedElementEnterTransition(null)
            }
            else -> {}
        }
        // Runs after every branch, including else, so each style gets the same start-side exit
        // slide.
        val exitTransition = TransitionHelper.createFadeAndShortSlide(GravityCompat.START)
        TransitionHelper.exclude(exitTransition, R.id.guidedstep_background, true)
        TransitionHelper.exclude(
            exitTransition,
            R.id.guidedactions_sub_list_background,
            true
        )
        setExitTransition(exitTransition)
        Log.e(TAG, "onProvideFragmentTransitions: .......8", )
    }

    /**
     * With no arguments, or no uiStyle entry, this yields 2. For example, a dialog built with no
     * arguments makes applyTransitions clear the enter and shared-element transitions.
     */
    private val uiStyle: Int
        get() {
            val args = arguments
            val defaultStyle = DEFAULT_UI_STYLE
            return args?.getInt(ARG_UI_STYLE, defaultStyle) ?: defaultStyle
        }

    /**
     * Writes the menu row in the background, then reports the change to the shared view model on
     * completion.
     */
    private fun saveMenuModel(menuModel: MenuModel) {
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                AppDatabase.getInstance(mContext).updateMenu(menuModel)
                return null
            }

            override fun onPostExecute(v: Void?) {
                super.onPostExecute(v)
                // The menu trigger fires only after updateMenu has completed on the background
                // thread.
                mBrowserViewModel.setMenuState(true)
            }
        }.execute()
    }

    /**
     * The runtime type of the clicked item selects the preference setter, the connection field and
     * the view model signal. An item of any other type stores nothing and fires no signal, but the
     * row is still refreshed and the dialog is still dismissed.
     */
    private fun handleCategoryClick(
        clickModel: BaseModel?,
        position: Int
    ) {
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                if(clickModel is LiveChannelModel){
                    var category_name: String = (clickModel as LiveChannelModel).category_name
                    MyApplication.getInstance().prefManager.setLayoutCategoryLiveTv((clickModel as LiveChannelModel).category_name)
                    // This local names the same object as the field, so the field also carries the
                    // new default afterwards and is what onSaveInstanceState writes.
                    var connectionInfoModel = this@CategoryAddFragment.connectionInfoModel
                    connectionInfoModel.setDefaultLiveCategoryL19((clickModel as LiveChannelModel).category_name)
                    // The whole connection record is written back, with the updated live default
                    // category included.
                    AppDatabase.getInstance(mContext).updateConnection(connectionInfoModel)
                    Log.e(TAG, "onPostExecute: item clicked live tv:" + category_name)
                }else if(clickModel is VodModel){
                    var category_name: String = (clickModel as VodModel).category_name
                    MyApplication.getInstance().prefManager.setLayoutCategoryVod((clickModel as VodModel).category_name)
                    var connectionInfoModel = this@CategoryAddFragment.connectionInfoModel
                    connectionInfoModel.setDefaultVodCategoryL19((clickModel as VodModel).category_name)
                    // The whole connection record is written back, with the updated VOD default
                    // category included.
                    AppDatabase.getInstance(mContext).updateConnection(connectionInfoModel)
                    Log.e(TAG, "onPostExecute: item clicked vod :" + category_name)
                }else if(clickModel is SeriesModel){
                    var category_name: String = (clickModel as SeriesModel).category_name
                    MyApplication.getInstance().prefManager.setLayoutCategorySeries((clickModel as SeriesModel).category_name)
                    var connectionInfoModel = this@CategoryAddFragment.connectionInfoModel
                    connectionInfoModel.setDefaultSeriesCategoryL19((clickModel as SeriesModel).category_name)
                    // The whole connection record is written back, with the updated series default
                    // category included.
                    AppDatabase.getInstance(mContext).updateConnection(connectionInfoModel)
                    Log.e(TAG, "onPostExecute: item clicked series :" + category_name)
                }
                return null
            }

            override fun onPostExecute(v: Void?) {
                super.onPostExecute(v)
                // Each content type fires a different signal: live channels call triggerLive, VOD
                // calls triggerHide, and series call triggerClose.
                if(clickModel is LiveChannelModel){
                    mBrowserViewModel.triggerLive()

                }else if(clickModel is VodModel){
                    mBrowserViewModel.triggerHide()

                }else if(clickModel is SeriesModel){
                    mBrowserViewModel.triggerClose()

                }
                // The row is refreshed before dismiss, while the adapter is still attached to the
                // grid.
                adapter?.notifyItemChanged(position)
                dismiss()
            }
        }.execute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is dropped with the view so the next view hierarchy is looked up fresh.
        clearViewCache()
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up in the fragment's view and keeps it for later calls.
    fun findCachedViewById(id: Int): View? {
        // Only hits are stored. A miss, including one made before the view exists or after it is
        // destroyed, returns null and is retried on the next call.
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    companion object {
        private const val TAG = "CategoryAddFragment"

        
        
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * Saved-state keys shared by onSaveInstanceState and onCreate.
         */
        private const val KEY_UID = "uid"
        private const val KEY_MEDIA_TYPE = "media_type"
        private const val KEY_CONNECTION = "connection"
        /**
         * Values of the uiStyle argument: 0 is end gravity, 1 is start gravity and 2 is the
         * default.
         */
        private const val STYLE_START_GRAVITY = 1
        private const val STYLE_END_GRAVITY = 0
        private const val ARG_UI_STYLE = "uiStyle"
        private const val DEFAULT_UI_STYLE = 2
    }
}
