/*
 * Shows a side dialog that lists the app's menu entries and lets the user flip each entry's shown
 * flag. onCreate stores the context that later database work uses. onStart sizes and docks the
 * window, and onViewCreated binds the view model and loads the menu list from AppDatabase on a
 * BackgroundTask before attaching a MenuAdapter. A tap toggles isMenuShown in place, redraws that
 * row and calls saveMenuModel. saveMenuModel writes the change on another background task and then
 * calls setMenuState(true) on the activity-scoped ContentBrowserViewModel.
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
import androidx.fragment.app.DialogFragment
import androidx.leanback.transition.TransitionHelper
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProviders
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.utils.UtilMethods
import io.nn.lpop.BackgroundTask
import io.nn.lpop.ContentBrowserViewModel
import io.nn.lpop.MenuAdapter
import io.nn.lpop.ResourceIds2
import io.nn.lpop.ViewModelFactory

@SuppressLint("RestrictedApi")
class MenuAddRemoveFragment : DialogFragment() {

    private var param1: String? = null
    private var param2: String? = null
    private var transitionMode = 0

    var menuGrid: VerticalGridView? = null

    var menuAdapter: MenuAdapter? = null

    /**
     * Set in onCreate and read later by both background tasks, so it must be assigned before
     * onViewCreated runs.
     */
    lateinit var mContext: Context;
    /**
     * Bound in onViewCreated and used by saveMenuModel when a save completes, so a save can only
     * follow view creation.
     */
    private lateinit var mBrowserViewModel: ContentBrowserViewModel

    private var themedContext: ContextThemeWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            // requireContext throws if the fragment is not attached; storing the context here lets
            // the background tasks use it later.
            mContext = requireContext()
        // Both values are null when the fragment was built without arguments.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        // A window feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.window!!.attributes.windowAnimations= R.style.WindowsAnimation
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView: ", )
            return inflater.inflate(
            R.layout.fragment_menu_add_remove, container, false)
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart: called", )
        var dialog = dialog
        dialog?.apply {
            // MATCH_PARENT makes the dialog as tall as the screen allows.
            var height = ViewGroup.LayoutParams.MATCH_PARENT
            // Dialog takes 35% of the screen width at full height, docked to the bottom end
            val width: Int = UtilMethods.getScreenWidth(this@MenuAddRemoveFragment.context) * 35 / 100

            // For example, a 1920-pixel-wide screen gives 1920 * 35 / 100 = 672 pixels, with
            // integer division dropping any fraction.
            window!!.setLayout(width.toInt(), height)
            // END follows layout direction, so in right-to-left locales the dialog docks to the
            // left edge.
            window!!.setGravity(Gravity.END.or(Gravity.BOTTOM))
            val layoutParams = window!!.attributes
            // A dim of 0.5 half-darkens whatever is behind the dialog; the attributes must be
            // assigned back for the change to take effect.
            layoutParams.dimAmount = 0.5f
            window!!.attributes = layoutParams
            window!!.setWindowAnimations(R.style.WindowsAnimation);
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so other screens in that activity share the
        // same instance and see setMenuState calls made here.
        activity?.let {
            mBrowserViewModel = ViewModelProviders.of(
                    it, ViewModelFactory.getInstance(it))[ContentBrowserViewModel::class.java]
        }

            ?: throw Exception("Invalid Activity")

        requireView().findViewById<TextView>(ResourceIds2.Ids.txt_title)?.text = mContext.resources.getString(R.string.select_menu)

        menuGrid = view.findViewById(R.id.recycler_sf)

        // With one column the grid behaves as a vertical list.
        menuGrid?.setNumColumns(1)

        menuGrid?.horizontalSpacing = 10
        menuGrid?.verticalSpacing = 10

        // Filled off the main thread in doInBackground and only read after onPostExecute, so the
        // adapter never sees a half-filled list.
        val menuList: ArrayList<MenuModel> = arrayListOf()
        @SuppressLint("StaticFieldLeak")
        val backgroundTask = object : BackgroundTask<Void?, Void?>() {

            override fun doInBackground(vararg params: Void?): Void? {
                menuList.addAll(AppDatabase.getInstance(mContext).getMenuList())
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                // The adapter is given this same list, so changes made in the click handler show
                // up in the adapter's data without copying.
                menuAdapter = MenuAdapter(mContext, menuList) { holder, position ->
                    val menuName = menuList[position].menuName
                    val menuModel = menuList[position]
                    // Toggling means a second tap on the same row restores the earlier state.
                    menuModel.isMenuShown = !menuModel.isMenuShown
                    menuList[position] = menuModel
                    // Redraws only the tapped row rather than the whole list.
                    menuAdapter?.notifyItemChanged(position)

                    Log.e(TAG, "onPostExecute: item clicked:${menuName}", )
                    // Each tap starts its own save, so quick repeated taps queue one database
                    // write each.
                    saveMenuModel(menuModel)

                }
                menuGrid?.adapter = menuAdapter
            }

        }
        backgroundTask.execute()
    }

    /**
     * Writes the updated entry to AppDatabase off the main thread, then signals the change through
     * the shared view model.
     */
    private fun saveMenuModel(menuModel: MenuModel) {
        @SuppressLint("StaticFieldLeak")
        val backgroundTask = object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                AppDatabase.getInstance(mContext).updateMenu(menuModel)
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                // Runs only after the database write returns, so observers of the menu state read
                // the updated entry.
                mBrowserViewModel.setMenuState(true)

            }
        }
        backgroundTask.execute()
    }


    private fun setupTransitions() {
        Log.e(TAG, "onProvideFragmentTransitions: .......1",)

        Log.e(TAG, "onProvideFragmentTransitions: .......2",)

        when (getUiStyle()) {
            UI_STYLE_1 -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......4",)



                if (transitionMode == 0) {
                    Log.e(TAG, "onProvideFragmentTransitions: .......5",)

                    val bgSlide = TransitionHelper.createFadeTransition(3)
                    TransitionHelper.include(bgSlide, R.id.guidedstep_background)

                    val contentSlide =
                            TransitionHelper.createFadeAndShortSlide(Gravity.START or Gravity.END)
                    TransitionHelper.include(contentSlide, R.id.content_fragment)
                    TransitionHelper.include(contentSlide, R.id.action_fragment_root)

                    val transition = TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(transition, bgSlide)
                    TransitionHelper.addTransition(transition, contentSlide)
                    enterTransition = transition
                } else {
                    Log.e(TAG, "onProvideFragmentTransitions: .......6",)


                    val bgSlide =
                            TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM)
                    TransitionHelper.include(bgSlide, R.id.guidedstep_background_view_root)

                    val transition = TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(transition, bgSlide)
                    enterTransition = transition
                }

                sharedElementEnterTransition = null
            }
            UI_STYLE_0 -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......3",)

                val enter = TransitionHelper.createFadeAndShortSlide(Gravity.END)
                TransitionHelper.exclude(enter, R.id.guidedstep_background, true)
                TransitionHelper.exclude(enter, R.id.guidedactions_sub_list_background, true)
                enterTransition = enter

                val bgAlphaFade = TransitionHelper.createFadeTransition(3)
                TransitionHelper.include(bgAlphaFade, R.id.guidedactions_sub_list_background)
                val actionAlphaFade = TransitionHelper.createChangeBounds(false)

                val group = TransitionHelper.createTransitionSet(false)
                TransitionHelper.addTransition(group, bgAlphaFade)
                TransitionHelper.addTransition(group, actionAlphaFade)
                sharedElementEnterTransition = group
            }
            UI_STYLE_2 -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......7",)
                enterTransition = null
                sharedElementEnterTransition = null
            }
        }
        val enter = TransitionHelper.createFadeAndShortSlide(Gravity.START)
        TransitionHelper.exclude(enter, R.id.guidedstep_background, true)
        TransitionHelper.exclude(enter, R.id.guidedactions_sub_list_background, true)
        exitTransition = enter
        Log.e(TAG, "onProvideFragmentTransitions: .......8")
    }

    /**
     * When there are no arguments or no uiStyle key, this gives UI_STYLE_2. newInstance never
     * stores that key, so instances it creates always get style 2.
     */
    private fun getUiStyle(): Int {
        return arguments?.getInt(ARG_UI_STYLE,
                UI_STYLE_2
        ) ?: UI_STYLE_2
    }

    private val unsetValue: Int
        private get() = -1

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Tag used by every log call in this class.
         */
        const val TAG = "MenuAddRemoveFragment"
        const val UI_STYLE_2 = 2
        const val UI_STYLE_1 = 1
        const val UI_STYLE_0 = 0
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_UI_STYLE = "uiStyle"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MenuAddRemoveFragment.
         */
        fun newInstance(param1: String?, param2: String?) =
                MenuAddRemoveFragment().apply {
                    // Fragment arguments are kept across recreation, so onCreate can read these
                    // values back later; a null parameter is stored as null.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
