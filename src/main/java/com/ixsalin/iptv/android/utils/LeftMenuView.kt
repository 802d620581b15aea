/*
 * Builds a vertical side menu of seven rows (home, live TV, shows, movies, search, settings and
 * logout) inflated from menu_layout, and keeps its focus, icon tint, selection marks and label
 * text in step with the activity's ContentBrowserViewModel. setMenuListener wires click and focus
 * callbacks. A click marks its row and reports a numeric id (11 to 14 and 16 to 18) to a
 * MenuItemClickListener. selectMenu maps a TopNavigateType to the same id, stores it in
 * currentMenuId and passes the choice to the view model. currentMenuId then drives
 * requestMenuFocus, refreshIconTint and highlightCurrentSelectedMenu, which share previousIconView
 * and highlightIndicator to grey the old icon and whiten the new one. Expanding shows the labels
 * after a 100 ms post, collapsing empties them, and the shared companion flag menuExpanded lets a
 * collapse cancel an expand that is still waiting.
 */
package com.ixsalin.iptv.android.utils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.DashBoardActivity

import io.nn.lpop.ContentBrowserViewModel
import io.nn.lpop.ResourceIds2
import io.nn.lpop.TopNavigateType
import io.nn.lpop.AppSettings
import io.nn.lpop.ViewModelFactory

class LeftMenuView : LinearLayout {

    /**
     * Receives the id of a clicked row: 11 home, 12 live TV, 13 shows, 14 movies, 16 search, 17
     * settings, 18 logout, the same values as the MENU_ constants in the companion object.
     */
    interface MenuItemClickListener {
        fun onMenuSelected(menuId: Int)
    }

    /**
     * Assigned by setMenuListener before it attaches any click callback. The click handlers
     * dereference it with !!, and they are attached only after this assignment, so a click never
     * finds it null.
     */
    private var menuListener: MenuItemClickListener? = null
    protected var appContext: Context? = null
    /**
     * Id-to-view cache filled by findCachedView. Only successful lookups are stored, so an id that
     * finds nothing is searched again on every call.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap<Int, View?>()
    /**
     * Row that focus should return to. selectMenu and requestMenuFocus set it, and
     * scheduleMenuShow reads it when restoreFocus is true. requestMenuFocus clears focus from the
     * old value before it replaces it.
     */
    private var currentFocusView: View? = null
    /**
     * Icon currently treated as the chosen one. refreshIconTint and highlightCurrentSelectedMenu
     * grey it before pointing it at the icon for currentMenuId, and highlightSelectedMenu marks it
     * selected and white.
     */
    private var previousIconView: ImageView? = null
    /**
     * Row last clicked. Each click handler deselects it before selecting the new row, so clicks
     * leave at most one row selected. clearMenuFocus deselects it and highlightSelectedMenu
     * selects it again.
     */
    private var lastSelectedView: View? = null
    /**
     * Last row that was clicked or gained focus. Losing focus does not clear it, and within this
     * class it is only written, never read.
     */
    private var focusedItem: View? = null
    /**
     * Indicator for the row in currentMenuId, recorded by highlightCurrentSelectedMenu while it is
     * hidden. Only highlightSelectedMenu makes it visible. scheduleMenuShow, clearMenuFocus and
     * highlightCurrentSelectedMenu hide it.
     */
    private var highlightIndicator: View? = null
    var isMenuLocked: Boolean = false
    /**
     * Set by scheduleMenuShow just before it restores focus from code, and reset by the next
     * selectMenu call.
     */
    var focusPending: Boolean = false
    var isIconKeptSelected: Boolean = false
    /**
     * When true, highlightCurrentSelectedMenu leaves the old icon selected and tinted instead of
     * greying it, so two icons can look chosen at once.
     */
    var keepPreviousSelected: Boolean = false

    var menuTag: String? = ""
    private lateinit var mBrowserViewModel: ContentBrowserViewModel
    private var userPreferences: AppSettings? = null
    private var menuLabels: Array<out String?> = arrayOf<String?>()
    /**
     * Id of the chosen row, always one of 11 to 14 or 16 to 18. It starts at 11, so before any
     * selectMenu call, focus and tint go to the home row. Only selectMenu changes it; clicks do
     * not.
     */
    private var currentMenuId = 11
    private var previousMenuId = 11
    private var menuLabel: String? = null
    /**
     * Last TopNavigateType passed to selectMenu with selected true. It is stored only after
     * highlightCurrentSelectedMenu has run.
     */
    private var selectedMenu = TopNavigateType.HOME

    constructor(context: Context) : super(context) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupMenuUI(context)
    }

    /**
     * Shared by all three constructors. The view model is taken from the activity's
     * ViewModelProvider, so every view built in the same DashBoardActivity gets the same
     * ContentBrowserViewModel instance.
     */
    private fun setupMenuUI(context: Context) {
        this@LeftMenuView.appContext = context
        // Any context that is not a DashBoardActivity throws a ClassCastException here, so this
        // view can only be built inside that activity.
        val dashboard = context as DashBoardActivity
        userPreferences = MyApplication.getInstance().prefManager
        mBrowserViewModel = ViewModelProviders.of(
            dashboard,
            ViewModelFactory.getInstance(dashboard)
        )
            .get(ContentBrowserViewModel::class.java)
        // Labels for the seven rows in order. setMenusText reads indexes 0 to 6, so the array
        // needs at least seven entries or it throws ArrayIndexOutOfBoundsException.
        this@LeftMenuView.menuLabels = getResources().getStringArray(R.array.leftMenu)
        setOrientation(VERTICAL)
        setGravity(Gravity.CENTER_VERTICAL)
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates the rows into this layout itself. Every findCachedView id used below must come
        // from this layout, because each cast to RelativeLayout, ImageView or AppCompatTextView
        // throws when the lookup returns null.
        layoutInflater.inflate(R.layout.menu_layout, this, true)
    }

    /**
     * Turns focusability of the named rows and of every direct child on or off. Only the loop also
     * sets focusableInTouchMode, so that flag changes just for direct children.
     */
    fun setAllFocusable(focusable: Boolean) {
        Log.e(TAG, "setAllFocusable: " + focusable)
        (findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout).setFocusable(focusable)
        (findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout).setFocusable(focusable)
        (findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout).setFocusable(focusable)
        (findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout).setFocusable(focusable)
        (findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout).setFocusable(focusable)
        (findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout).setFocusable(focusable)
        (findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout).setFocusable(focusable)
        (findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout).setFocusable(focusable)
        // Direct children only. Views nested deeper keep their own focusable state unless they are
        // among the named rows above.
        val childCount = getChildCount()
        for (i in 0..<childCount) {
            val childAt = getChildAt(i)
            childAt.setFocusable(focusable)
            childAt.setFocusableInTouchMode(focusable)
        }
    }

    /**
     * Stores the listener first, then attaches click and focus callbacks to all seven rows,
     * fourteen in total. A second call replaces the listener and every callback. It ends by
     * calling the empty onMenuListenerSet hook.
     */
    fun setMenuListener(menuItemClickListener: MenuItemClickListener) {
        menuListener = menuItemClickListener
        (findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            // Forwards to onHomeClick, which marks the home row selected and reports id 11.
            override fun onClick(view: View?) {
                this@LeftMenuView.onHomeClick(view)
            }
        })
        (findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            // Forwards to onLogoutClick, which reports id 18.
            override fun onClick(view: View?) {
                this@LeftMenuView.onLogoutClick(view)
            }
        })
        (findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            // Focus changes only recolour the row's icon and record focusedItem. They never reach
            // the MenuItemClickListener.
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                this@LeftMenuView.onHomeFocusChange(
                    view,
                    hasFocus
                )
            }
        })
        (findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                this@LeftMenuView.onLogoutFocusChange(
                    view,
                    hasFocus
                )
            }
        })
        (findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Forwards to onLiveTvClick, which reports id 12.
                this@LeftMenuView.onLiveTvClick(view)
            }
        })
        (findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                this@LeftMenuView.onLiveTvFocusChange(
                    view,
                    hasFocus
                )
            }
        })
        (findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Forwards to onShowsClick, which reports id 13.
                this@LeftMenuView.onShowsClick(view)
            }
        })
        (findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                this@LeftMenuView.onShowsFocusChange(
                    view,
                    hasFocus
                )
            }
        })
        (findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Forwards to onMoviesClick, which reports id 14.
                this@LeftMenuView.onMoviesClick(view)
            }
        })
        (findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                this@LeftMenuView.onMoviesFocusChange(
                    view,
                    hasFocus
                )
            }
        })
        (findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Forwards to onSearchClick, which reports id 16.
                this@LeftMenuView.onSearchClick(view)
            }
        })
        (findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                this@LeftMenuView.onSearchFocusChange(
                    view,
                    hasFocus
                )
            }
        })
        (findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Forwards to onSettingsClick, which reports id 17.
                this@LeftMenuView.onSettingsClick(view)
            }
        })
        (findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout).setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                this@LeftMenuView.onSettingsFocusChange(
                    view,
                    hasFocus
                )
            }
        })
        // Empty hook, reached only after every row callback is in place.
        onMenuListenerSet()
    }

    /**
     * Ignores the owner and does nothing.
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Expands the menu. After the delay, the seven labels get the given visibility and are
     * refilled from menuLabels, every direct child becomes focusable, and focus moves to the row
     * for currentMenuId.
     */
    fun setupMenuExpandedUI(visibility: Int) {
        menuExpanded = true
        // The work is posted 100 ms later on the main looper, so the text, enabled state and focus
        // change after the current layout pass. If collapseMenu runs within those 100 ms, this
        // runnable does nothing, and the menu stays collapsed.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!menuExpanded) return@postDelayed
            this@LeftMenuView.setMenusText(visibility)
            this@LeftMenuView.setMenuEnabled(true)
            this@LeftMenuView.requestMenuFocus()
        }, 100)
    }

    /**
     * Applies the visibility to all seven labels and refills them from menuLabels: index 0 goes to
     * firstMenuText and so on, up to index 6 on seventhMenuText. This is the only method that puts
     * text back after clearMenuTexts has emptied it.
     */
    private fun setMenusText(i: Int) {
        (findCachedView(ResourceIds2.Ids.firstMenuText) as AppCompatTextView).setVisibility(i)
        (findCachedView(ResourceIds2.Ids.secondMenuText) as AppCompatTextView).setVisibility(i)
        (findCachedView(ResourceIds2.Ids.thirdMenuText) as AppCompatTextView).setVisibility(i)
        (findCachedView(ResourceIds2.Ids.fifthMenuText) as AppCompatTextView).setVisibility(i)
        (findCachedView(ResourceIds2.Ids.fourthMenuText) as AppCompatTextView).setVisibility(i)
        (findCachedView(ResourceIds2.Ids.sixthMenuText) as AppCompatTextView).setVisibility(i)
        (findCachedView(ResourceIds2.Ids.seventhMenuText) as AppCompatTextView).setVisibility(i)
        (findCachedView(ResourceIds2.Ids.firstMenuText) as AppCompatTextView).setText(this@LeftMenuView.menuLabels.get(0))
        (findCachedView(ResourceIds2.Ids.secondMenuText) as AppCompatTextView).setText(this@LeftMenuView.menuLabels.get(1))
        (findCachedView(ResourceIds2.Ids.thirdMenuText) as AppCompatTextView).setText(this@LeftMenuView.menuLabels.get(2))
        (findCachedView(ResourceIds2.Ids.fourthMenuText) as AppCompatTextView).setText(this@LeftMenuView.menuLabels.get(3))
        (findCachedView(ResourceIds2.Ids.fifthMenuText) as AppCompatTextView).setText(this@LeftMenuView.menuLabels.get(4))
        (findCachedView(ResourceIds2.Ids.sixthMenuText) as AppCompatTextView).setText(this@LeftMenuView.menuLabels.get(5))
        (findCachedView(ResourceIds2.Ids.seventhMenuText) as AppCompatTextView).setText(this@LeftMenuView.menuLabels.get(6))
    }

    /**
     * Moves focus to the row for currentMenuId. Each branch clears focus on the recorded row,
     * records the new row in currentFocusView and requests focus on it. An id with no branch, such
     * as 15, leaves both focus and currentFocusView as they were.
     */
    fun requestMenuFocus() {
        val currentMenuId = this.currentMenuId

        if (currentMenuId == 11) {
            val home = findCachedView(ResourceIds2.Ids.homeMenu)
            val homeMenu = home as RelativeLayout

            val view = this.currentFocusView
            // The old row is cleared before the new request, so it loses focus even when
            // requestFocus returns false on a row that is not focusable.
            if (view != null) {
                view.clearFocus()
            }

            // findViewById on a view whose own id matches returns that view, so currentFocusView
            // is the home row itself.
            this.currentFocusView = homeMenu.findViewById<RelativeLayout>(ResourceIds2.Ids.homeMenu)

            homeMenu.requestFocus()
        } else if (currentMenuId == 12) {
            val liveTv = findCachedView(ResourceIds2.Ids.liveTvMenu)
            val liveTvMenu = liveTv as RelativeLayout

            val view = this.currentFocusView
            if (view != null) {
                view.clearFocus()
            }

            this.currentFocusView = liveTvMenu.findViewById<RelativeLayout>(ResourceIds2.Ids.liveTvMenu)

            liveTvMenu.requestFocus()
        } else if (currentMenuId == 13) {
            val shows = findCachedView(ResourceIds2.Ids.showsMenu)
            val showsMenu = shows as RelativeLayout

            val view = this.currentFocusView
            if (view != null) {
                view.clearFocus()
            }

            this.currentFocusView = showsMenu.findViewById<RelativeLayout>(ResourceIds2.Ids.showsMenu)

            showsMenu.requestFocus()
        } else if (currentMenuId == 14) {
            val movies = findCachedView(ResourceIds2.Ids.moviesMenu)
            val moviesMenu = movies as RelativeLayout

            val view = this.currentFocusView
            if (view != null) {
                view.clearFocus()
            }

            this.currentFocusView = moviesMenu.findViewById<RelativeLayout>(ResourceIds2.Ids.moviesMenu)


            moviesMenu.requestFocus()
        } else if (currentMenuId == 16) {

            val search = findCachedView(ResourceIds2.Ids.searchMenu)
            val searchMenu = search as RelativeLayout

            val view = this.currentFocusView
            if (view != null) {
                view.clearFocus()
            }

            this.currentFocusView = searchMenu.findViewById<RelativeLayout>(ResourceIds2.Ids.searchMenu)


            searchMenu.requestFocus()
        } else if (currentMenuId == 17) {
            val settings = findCachedView(ResourceIds2.Ids.settingsMenu)
            val settingMenu = settings as RelativeLayout

            val view = this.currentFocusView
            if (view != null) {
                view.clearFocus()
            }

            this.currentFocusView = settingMenu.findViewById<RelativeLayout>(ResourceIds2.Ids.settingsMenu)

            settingMenu.requestFocus()
        } else if (currentMenuId == 18) {
            val logout = findCachedView(ResourceIds2.Ids.logoutMenu)
            val logoutMenu = logout as RelativeLayout

            val view = this.currentFocusView
            if (view != null) {
                view.clearFocus()
            }

            this.currentFocusView = logoutMenu.findViewById<RelativeLayout>(ResourceIds2.Ids.logoutMenu)


            logoutMenu.requestFocus()
        }
    }

    /**
     * Expands the menu like setupMenuExpandedUI, with one difference in focus. It does not call
     * requestMenuFocus, so focus goes only to the remembered row in currentFocusView, and only
     * when restoreFocus is true.
     */
    fun scheduleMenuShow(visibility: Int, restoreFocus: Boolean) {
        // Hidden before the delay, so the indicator is gone even if a collapse cancels the posted
        // work.
        if (this.highlightIndicator != null) {
            highlightIndicator!!.setVisibility(GONE)
        }
        menuExpanded = true
        // The delay matches setupMenuExpandedUI. The indicator is hidden at once, but the text and
        // focus change only after 100 ms, unless the menu has collapsed by then.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!menuExpanded) return@postDelayed
            this@LeftMenuView.setMenusText(visibility)
            this@LeftMenuView.setMenuEnabled(true)
            // When restoreFocus is true, focus goes back to the row recorded in currentFocusView, if
            // there is one. focusPending marks that this focus came from code, and selectMenu
            // resets the flag.
            if (restoreFocus) {
                focusPending = true
                if (currentFocusView != null) {
                    currentFocusView!!.requestFocus()
                }
            }
            // This runs after the focus request, so the expanded menu ends with the indicator
            // hidden and lastSelectedView no longer selected. That happens even when restoreFocus is
            // false.
            this@LeftMenuView.clearMenuFocus()
        }, 100)
    }

    /**
     * Clearing menuExpanded first makes any expand still waiting in its 100 ms post do nothing.
     * The labels are emptied but keep their visibility. setMenuEnabled(false) then makes every
     * direct child unfocusable, clears its focus and reapplies the tint for currentMenuId.
     */
    fun collapseMenu() {
        menuExpanded = false
        clearMenuTexts()
        setMenuEnabled(false)
    }

    /**
     * Moves the click selection to the home row, records it as focusedItem and reports 11.
     * currentMenuId is not touched, so icon tint and focus targets follow only a later selectMenu
     * call.
     */
    private fun onHomeClick(view: View?) {
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
        lastSelectedView = findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout
        (findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout).setSelected(true)
        focusedItem = findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout
        // The !! holds because setMenuListener stores the listener before it attaches this
        // handler.
        menuListener!!.onMenuSelected(11)
    }

    /**
     * Same steps as onHomeClick for the live TV row, reporting 12.
     */
    private fun onLiveTvClick(view: View?) {
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
        lastSelectedView = findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout
        (findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout).setSelected(true)
        focusedItem = findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout
        menuListener!!.onMenuSelected(12)
    }

    /**
     * Same steps as onHomeClick for the shows row, reporting 13.
     */
    private fun onShowsClick(view: View?) {
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
        lastSelectedView = findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout
        (findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout).setSelected(true)
        focusedItem = findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout
        menuListener!!.onMenuSelected(13)
    }

    /**
     * Same steps as onHomeClick for the movies row, reporting 14.
     */
    private fun onMoviesClick(view: View?) {
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
        lastSelectedView = findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout
        (findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout).setSelected(true)
        focusedItem = findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout
        menuListener!!.onMenuSelected(14)
    }

    /**
     * Same steps as onHomeClick for the search row, reporting 16.
     */
    private fun onSearchClick(view: View?) {
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
        lastSelectedView = findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout
        (findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout).setSelected(true)
        focusedItem = findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout
        menuListener!!.onMenuSelected(16)
    }

    /**
     * Same steps as onHomeClick for the settings row, reporting 17.
     */
    private fun onSettingsClick(view: View?) {
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
        lastSelectedView = findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout
        (findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout).setSelected(true)
        focusedItem = findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout
        menuListener!!.onMenuSelected(17)
    }

    /**
     * Same steps as onHomeClick for the logout row, reporting 18.
     */
    private fun onLogoutClick(view: View?) {
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
        lastSelectedView = findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout
        (findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout).setSelected(true)
        focusedItem = findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout
        menuListener!!.onMenuSelected(18)
    }

    /**
     * Tints the home icon white while the row has focus and the unselected colour once it loses
     * focus, even when home is the row in currentMenuId. A later refreshIconTint or
     * highlightCurrentSelectedMenu call puts the white tint back. focusedItem changes only on
     * gain, so after focus leaves it still points here.
     */
    @SuppressLint("NewApi")
    private fun onHomeFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedItem = findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout
        }
        (findCachedView(ResourceIds2.Ids.homeIcon) as ImageView).setImageTintList(
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.left_menu_unselected_color
                )
            )
        )
    }

    /**
     * Same tint rule as onHomeFocusChange, applied to liveTvIcon.
     */
    private fun onLiveTvFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedItem = findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout
        }
        (findCachedView(ResourceIds2.Ids.liveTvIcon) as ImageView).setImageTintList(
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.left_menu_unselected_color
                )
            )
        )
    }

    /**
     * Same tint rule as onHomeFocusChange, applied to showsIcon.
     */
    private fun onShowsFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedItem = findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout
        }
        (findCachedView(ResourceIds2.Ids.showsIcon) as ImageView).setImageTintList(
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.left_menu_unselected_color
                )
            )
        )
    }

    @SuppressLint("NewApi")
    private fun onMoviesFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedItem = findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout
        }
        (findCachedView(ResourceIds2.Ids.moviesIcon) as ImageView).setImageTintList(
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.left_menu_unselected_color
                )
            )
        )
    }

    /**
     * Same tint rule as onHomeFocusChange, applied to searchIcon.
     */
    private fun onSearchFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedItem = findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout
        }
        (findCachedView(ResourceIds2.Ids.searchIcon) as ImageView).setImageTintList(
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.left_menu_unselected_color
                )
            )
        )
    }

    /**
     * Same tint rule as onHomeFocusChange, applied to settingsIcon.
     */
    private fun onSettingsFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedItem = findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout
        }
        (findCachedView(ResourceIds2.Ids.settingsIcon) as ImageView).setImageTintList(
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.left_menu_unselected_color
                )
            )
        )
    }

    /**
     * Same tint rule as onHomeFocusChange, applied to logoutIcon.
     */
    private fun onLogoutFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedItem = findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout
        }
        (findCachedView(ResourceIds2.Ids.logoutIcon) as ImageView).setImageTintList(
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.left_menu_unselected_color
                )
            )
        )
    }

    /**
     * Empty; setMenuListener calls it as its last step.
     */
    fun onMenuListenerSet() {
    }

    /**
     * Greys whichever icon previousIconView holds, then points previousIconView at the icon for
     * currentMenuId and tints that one white. When both are the same icon, the grey is overwritten
     * at once, so the icon ends white. setMenuEnabled(true) calls this once per child, and each
     * repeat gives the same result. An id without a branch changes nothing.
     */
    @SuppressLint("NewApi")
    fun refreshIconTint() {
        if (currentMenuId == 11) {
            if (previousIconView != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), R.color.left_menu_unselected_color)
                    )
                )
            }
            // If the lookup finds no home icon, previousIconView becomes null, the tint below is
            // skipped, and the next call also skips its greying step.
            previousIconView = findCachedView(ResourceIds2.Ids.homeIcon) as ImageView?
            if (findCachedView(ResourceIds2.Ids.homeIcon) as ImageView? != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.white
                        )
                    )
                )
            }
        } else if (currentMenuId == 12) {
            if (previousIconView != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), R.color.left_menu_unselected_color)
                    )
                )
            }
            previousIconView = (findCachedView(ResourceIds2.Ids.liveTvIcon) as ImageView?)
            if (findCachedView(ResourceIds2.Ids.liveTvIcon) as ImageView? != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.white
                        )
                    )
                )
            }
        } else if (currentMenuId == 13) {
            if (previousIconView != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), R.color.left_menu_unselected_color)
                    )
                )
            }
            previousIconView = (findCachedView(ResourceIds2.Ids.showsIcon) as ImageView?)
            if (findCachedView(ResourceIds2.Ids.showsIcon) as ImageView? != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.white
                        )
                    )
                )
            }
        } else if (currentMenuId == 14) {
            if (previousIconView != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), R.color.left_menu_unselected_color)
                    )
                )
            }
            previousIconView = (findCachedView(ResourceIds2.Ids.moviesIcon) as ImageView?)
            if (findCachedView(ResourceIds2.Ids.moviesIcon) as ImageView? != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.white
                        )
                    )
                )
            }
        } else if (currentMenuId == 16) {
            if (previousIconView != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), R.color.left_menu_unselected_color)
                    )
                )
            }
            previousIconView = (findCachedView(ResourceIds2.Ids.searchIcon) as ImageView?)
            if (findCachedView(ResourceIds2.Ids.searchIcon) as ImageView? != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.white
                        )
                    )
                )
            }
        } else if (currentMenuId == 17) {
            if (previousIconView != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), R.color.left_menu_unselected_color)
                    )
                )
            }
            previousIconView = (findCachedView(ResourceIds2.Ids.settingsIcon) as ImageView?)
            if (findCachedView(ResourceIds2.Ids.settingsIcon) as ImageView? != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.white
                        )
                    )
                )
            }
        } else if (currentMenuId == 18) {
            if (previousIconView != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(getContext(), R.color.left_menu_unselected_color)
                    )
                )
            }
            previousIconView = (findCachedView(ResourceIds2.Ids.logoutIcon) as ImageView?)
            if (findCachedView(ResourceIds2.Ids.logoutIcon) as ImageView? != null) {
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.white
                        )
                    )
                )
            }
        }
    }

    /**
     * Makes the given type the chosen row. It sets the id from HOME (11) through LOGOUT (18), with
     * 15 unused, records the row for focus, recolours icons and passes the type to the view model.
     * For example, SHOWS sets currentMenuId to 13 and currentFocusView to the shows row. A type
     * with no branch keeps the old id and row but is still stored and sent to the view model.
     */
    fun selectMenu(view: View?, selected: Boolean, selectedMenu: TopNavigateType) {
        // Every call, selected or not, clears the marker that scheduleMenuShow set for focus
        // coming from code.
        if (focusPending) {
            focusPending = false
        }
        // A call with selected set to false changes nothing: no id, no highlight, no view model
        // update.
        if (selected) {
            if (selectedMenu == TopNavigateType.HOME) {
                this.currentMenuId = 11
                this.currentFocusView = findCachedView(ResourceIds2.Ids.homeMenu) as RelativeLayout
            } else if (selectedMenu == TopNavigateType.LIVE_TV) {
                this.currentMenuId = 12
                this.currentFocusView = findCachedView(ResourceIds2.Ids.liveTvMenu) as RelativeLayout
            } else if (selectedMenu == TopNavigateType.SHOWS) {
                this.currentMenuId = 13
                this.currentFocusView = findCachedView(ResourceIds2.Ids.showsMenu) as RelativeLayout
            } else if (selectedMenu == TopNavigateType.MOVIES) {
                this.currentMenuId = 14
                this.currentFocusView = findCachedView(ResourceIds2.Ids.moviesMenu) as RelativeLayout
            } else if (selectedMenu == TopNavigateType.SEARCH) {
                this.currentMenuId = 16
                this.currentFocusView = findCachedView(ResourceIds2.Ids.searchMenu) as RelativeLayout
            } else if (selectedMenu == TopNavigateType.SETTINGS) {
                this.currentMenuId = 17
                this.currentFocusView = findCachedView(ResourceIds2.Ids.settingsMenu) as RelativeLayout
            } else if (selectedMenu == TopNavigateType.LOGOUT) {
                this.currentMenuId = 18
                this.currentFocusView = findCachedView(ResourceIds2.Ids.logoutMenu) as RelativeLayout
            }
            // Recolouring runs before the type is stored and sent, so the icons already match the
            // new id when the view model update runs.
            highlightCurrentSelectedMenu()
            this.selectedMenu = selectedMenu
            mBrowserViewModel.selectItemNav(selectedMenu)
            Log.e(TAG, "onMenuClick: ....2")
            // An expanded menu needs nothing more. A collapsed one is reopened through
            // scheduleMenuShow without restoring focus, so its labels appear 100 ms later, unless
            // collapseMenu runs first.
            if (menuExpanded) {
                return
            }
            Log.e(TAG, "onMenuClick: ....3")
            scheduleMenuShow(View.VISIBLE, false)
        }
    }

    /**
     * Shows the current choice. It marks previousIconView selected and white, shows the indicator
     * and selects lastSelectedView again. Neither previousIconView nor the indicator is worked out
     * from currentMenuId here, so both match the chosen row only if highlightCurrentSelectedMenu
     * has run since currentMenuId last changed.
     */
    fun highlightSelectedMenu() {
        if (previousIconView != null) {
            previousIconView!!.setSelected(true)
        }

        if (previousIconView != null) {
            previousIconView!!.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        getContext(),
                        R.color.white
                    )
                )
            )
        }
        // getResourceName throws Resources.NotFoundException for an id that is not a resource, so
        // currentFocusView must be null or one of the inflated rows, as selectMenu and
        // requestMenuFocus set it.
        Log.e(
            TAG,
            "highLightSelected: previousFocusedView :-> " + (if (currentFocusView != null) resources.getResourceName(
                currentFocusView!!.id
            ) else null)
        )
        if (highlightIndicator != null) {
            highlightIndicator!!.setVisibility(VISIBLE)
        }
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(true)
        }
    }

    /**
     * Sets focusability on each direct child. Disabling also clears each child's focus and reruns
     * highlightCurrentSelectedMenu. Enabling gives each child the drawable_menu_hover background
     * and reruns refreshIconTint. On the reruns after the first, highlightCurrentSelectedMenu
     * takes its early return and refreshIconTint tints the same icon again, so the outcome does
     * not depend on the child count.
     */
    fun setMenuEnabled(enabled: Boolean) {
        var i = 0
        val childCount = getChildCount()
        while (i < childCount) {
            val relativeLayout = getChildAt(i)
            relativeLayout.setFocusable(enabled)
            relativeLayout.setFocusableInTouchMode(enabled)
            if (!enabled) {
                relativeLayout.clearFocus()
                highlightCurrentSelectedMenu()
            } else {
                relativeLayout.setBackgroundColor(0)
                relativeLayout.setBackground(
                    ContextCompat.getDrawable(
                        relativeLayout.context,
                        R.drawable.drawable_menu_hover
                    )
                )
                refreshIconTint()
            }
            i++
        }
    }

    /**
     * Hides the indicator and tints the icon for currentMenuId white. If that icon is not already
     * previousIconView, it greys and deselects the old icon, unless keepPreviousSelected is set,
     * and records the new icon and indicator, still hidden. Example: going from 11 to 12 whitens
     * liveTvIcon, greys homeIcon, then sets previousIconView to liveTvIcon and highlightIndicator
     * to liveTvIndicator.
     */
    @SuppressLint("NewApi")
    fun highlightCurrentSelectedMenu() {
        Log.e(TAG, "highlightCurrentSelectedMenu: currentSelected :-> $currentMenuId")
        Log.e(
            TAG,
            "highlightCurrentSelectedMenu: previousFocusedImageView :-> " + (if (previousIconView != null) resources.getResourceName(
                previousIconView!!.id
            ) else null)
        )
        if (highlightIndicator != null) {
            highlightIndicator!!.setVisibility(GONE)
        }
        if (currentMenuId == 11) {
            (findCachedView(ResourceIds2.Ids.homeIcon) as ImageView).setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.white)
                )
            )
            // When the previous icon carries R.id.civhome, the method returns here, leaving
            // previousIconView and highlightIndicator as they were and the indicator hidden.
            if (previousIconView != null && previousIconView!!.id == R.id.civhome) {
                return
            }
            // With keepPreviousSelected set, the old icon keeps its selected state and tint but is
            // still replaced in previousIconView, so later calls no longer grey it through that
            // field.
            if (previousIconView != null && !keepPreviousSelected) {
                previousIconView!!.setSelected(false)
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.left_menu_unselected_color
                        )
                    )
                )
            }
            previousIconView = findCachedView(ResourceIds2.Ids.homeIcon) as ImageView
            highlightIndicator = findCachedView(ResourceIds2.Ids.homeIndicator)
        } else if (currentMenuId == 12) {
            (findCachedView(ResourceIds2.Ids.liveTvIcon) as ImageView).setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.white)
                )
            )
            // Each later branch repeats the home steps with its own icon id, early return id and
            // indicator.
            if (previousIconView != null && previousIconView!!.id == R.id.civlivetv) {
                return
            }
            if (previousIconView != null && !keepPreviousSelected) {
                previousIconView!!.setSelected(false)
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.left_menu_unselected_color
                        )
                    )
                )
            }
            previousIconView = findCachedView(ResourceIds2.Ids.liveTvIcon) as ImageView
            highlightIndicator = findCachedView(ResourceIds2.Ids.liveTvIndicator)
        } else if (currentMenuId == 13) {
            (findCachedView(ResourceIds2.Ids.showsIcon) as ImageView).setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.white)
                )
            )
            if (previousIconView != null && previousIconView!!.id == R.id.civShows) {
                return
            }
            if (previousIconView != null && !keepPreviousSelected) {
                previousIconView!!.setSelected(false)
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.left_menu_unselected_color
                        )
                    )
                )
            }
            previousIconView = findCachedView(ResourceIds2.Ids.showsIcon) as ImageView
            highlightIndicator = findCachedView(ResourceIds2.Ids.showsIndicator)
        } else if (currentMenuId == 14) {
            (findCachedView(ResourceIds2.Ids.moviesIcon) as ImageView).setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.white)
                )
            )
            if (previousIconView != null && previousIconView!!.id == R.id.civMovies) {
                return
            }
            if (previousIconView != null && !keepPreviousSelected) {
                previousIconView!!.setSelected(false)
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.left_menu_unselected_color
                        )
                    )
                )
            }
            previousIconView = findCachedView(ResourceIds2.Ids.moviesIcon) as ImageView
            highlightIndicator = findCachedView(ResourceIds2.Ids.moviesIndicator)
        } else if (currentMenuId == 16) {
            (findCachedView(ResourceIds2.Ids.searchIcon) as ImageView).setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.white)
                )
            )
            if (previousIconView != null && previousIconView!!.id == R.id.civSearch) {
                return
            }
            if (previousIconView != null && !keepPreviousSelected) {
                previousIconView!!.setSelected(false)
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.left_menu_unselected_color
                        )
                    )
                )
            }
            previousIconView = findCachedView(ResourceIds2.Ids.searchIcon) as ImageView
            highlightIndicator = findCachedView(ResourceIds2.Ids.searchIndicator)
        } else if (currentMenuId == 17) {
            (findCachedView(ResourceIds2.Ids.settingsIcon) as ImageView).setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.white)
                )
            )
            if (previousIconView != null && previousIconView!!.id == R.id.civSetting) {
                return
            }
            if (previousIconView != null && !keepPreviousSelected) {
                previousIconView!!.setSelected(false)
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.left_menu_unselected_color
                        )
                    )
                )
            }
            previousIconView = findCachedView(ResourceIds2.Ids.settingsIcon) as ImageView
            highlightIndicator = findCachedView(ResourceIds2.Ids.settingsIndicator)
        } else if (currentMenuId == 18) {
            (findCachedView(ResourceIds2.Ids.logoutIcon) as ImageView).setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.white)
                )
            )
            if (previousIconView != null && previousIconView!!.id == R.id.civLogout) {
                return
            }
            if (previousIconView != null && !keepPreviousSelected) {
                previousIconView!!.setSelected(false)
                previousIconView!!.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.left_menu_unselected_color
                        )
                    )
                )
            }
            previousIconView = findCachedView(ResourceIds2.Ids.logoutIcon) as ImageView
            highlightIndicator = findCachedView(ResourceIds2.Ids.logoutIndicator)
        }
    }

    /**
     * Hides the indicator and deselects lastSelectedView. This undoes those two steps of
     * highlightSelectedMenu, but previousIconView stays selected and white.
     */
    fun clearMenuFocus() {
        if (highlightIndicator != null) {
            highlightIndicator!!.setVisibility(GONE)
        }
        if (lastSelectedView != null) {
            lastSelectedView!!.setSelected(false)
        }
    }

    /**
     * Empties all seven labels without hiding them. Only setMenusText fills them again from
     * menuLabels.
     */
    fun clearMenuTexts() {
        (findCachedView(ResourceIds2.Ids.secondMenuText) as AppCompatTextView).setText("")
        (findCachedView(ResourceIds2.Ids.thirdMenuText) as AppCompatTextView).setText("")
        (findCachedView(ResourceIds2.Ids.fifthMenuText) as AppCompatTextView).setText("")
        (findCachedView(ResourceIds2.Ids.fourthMenuText) as AppCompatTextView).setText("")
        (findCachedView(ResourceIds2.Ids.sixthMenuText) as AppCompatTextView).setText("")
        (findCachedView(ResourceIds2.Ids.firstMenuText) as AppCompatTextView).setText("")
        (findCachedView(ResourceIds2.Ids.seventhMenuText) as AppCompatTextView).setText("")
    }

    /**
     * Drops every cached lookup. After this, findCachedView searches the view tree again and
     * caches what it finds.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a child view by id, remembering found views for later calls.
    fun findCachedView(i: Int): View? {
        // A cached view is returned even if it has since been removed from this layout, until
        // clearViewCache runs.
        val view = this.viewCache.get(i)
        if (view != null) {
            return view
        }
        val findViewById = findViewById<View?>(i)
        if (findViewById != null) {
            this.viewCache.put(i, findViewById)
        }
        return findViewById
    }

    /**
     * Ignores the owner and only calls noOp on the view model.
     */
    fun setupExtraMenu(lifecycleOwner: LifecycleOwner) {
        mBrowserViewModel.noOp()
    }

    companion object {
        const val TAG = "LeftMenuView"

        // Menu ids passed to MenuItemClickListener.onMenuSelected.
        const val MENU_HOME = 11
        const val MENU_LIVE_TV = 12
        const val MENU_SHOWS = 13
        const val MENU_MOVIES = 14
        /**
         * No row, click handler, or branch in requestMenuFocus, refreshIconTint or
         * highlightCurrentSelectedMenu uses 15, and selectMenu never assigns it. Those methods do
         * nothing for this id.
         */
        const val MENU_EXTRA = 15
        const val MENU_SEARCH = 16
        const val MENU_SETTINGS = 17
        const val MENU_LOGOUT = 18

        /**
         * A companion field, so one value is shared by every LeftMenuView in the process:
         * collapsing any instance cancels a pending expand in all of them. It starts true, so
         * selectMenu schedules no expand until collapseMenu has cleared it.
         */
        var menuExpanded: Boolean = true

        /**
         * Animates the view's layout width over 100 ms on an accelerating curve. The animator must
         * produce Int values, for example from ValueAnimator.ofInt, because updateViewWidth casts
         * each value to Int; a float animator throws ClassCastException on its first frame. Each
         * call adds another update listener, so reusing one animator also keeps the listeners from
         * earlier calls.
         */
        fun animateViewWidth(
            view: View,
            valueAnimator: ValueAnimator
        ) {
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(
                    valueAnimator: ValueAnimator
                ) {
                    updateViewWidth(view, valueAnimator)
                }
            })
            valueAnimator.setInterpolator(AccelerateInterpolator())
            valueAnimator.setDuration(100)
            valueAnimator.start()
        }

        /**
         * Writes the current animated value into the view's existing layout params, which are
         * changed in place and so must be non-null, then requests a layout pass. For example, with
         * ofInt(0, 300) halfway through the 100 ms, AccelerateInterpolator gives 0.5 × 0.5 = 0.25,
         * so the width becomes 75.
         */
        private fun updateViewWidth(
            view: View,
            valueAnimator: ValueAnimator
        ) {
            val layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
            val animatedValue = valueAnimator.getAnimatedValue()
            layoutParams.width = animatedValue as Int
            view.requestLayout()
        }
    }
}
