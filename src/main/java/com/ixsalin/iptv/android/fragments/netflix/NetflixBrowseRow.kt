/*
 * Shows the home screen as vertical rows of horizontal cards, fed by a ContentBrowserViewModel
 * shared with the host activity. The home groups form the base rows. Recents, series, movie and
 * channel refreshes and menu groups replace a matching row or join as extra rows after them, and
 * every change rebuilds the row list and redraws it. Each item's type picks its card view.
 * Focusing a card pushes its item and row index to the view model, a click opens the item's screen
 * or player by its type, and a long click on a menu card loads the menus into the dialog's list.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvobex.goose.player.R
import com.google.gson.Gson
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.activities.LiveTVActivity
import com.ixsalin.iptv.android.activities.LiveTVActivity247
import com.ixsalin.iptv.android.activities.MovieSeriesActivity
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.HomeContentGroup
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo
import io.nn.lpop.ChannelCardView
import io.nn.lpop.ChannelCardView2
import io.nn.lpop.ChannelCardView3
import io.nn.lpop.ContentBrowserViewModel
import io.nn.lpop.ContentType
import io.nn.lpop.DialogCallbacks
import io.nn.lpop.ExternalPlayerHelper
import io.nn.lpop.ParentalControlDialog
import io.nn.lpop.TopNavigateType
import io.nn.lpop.ViewModelFactory
import io.nn.lpop.VodSeriesCardView
import io.nn.lpop.VodSeriesCardView2

/**
 * The home rows: one row per [HomeContentGroup] the view model publishes, each a horizontal list
 * of cards. Focusing a card selects it in the view model; a "+" card opens the row's categories,
 * or the data load when nothing is stored yet.
 */
class NetflixBrowseRow : Fragment() {
    /**
     * Made in onViewCreated with the menu list layout; a long click on a menu card fills its
     * recycler_menu. Reading it before onViewCreated throws, since it is lateinit.
     */
    lateinit var dialog: Dialog
    private lateinit var viewModel: ContentBrowserViewModel
    private lateinit var connectionInfoModel: ConnectionInfoModel
    /**
     * The rows the adapter draws, rebuilt by showRows as homeRows followed by extraRows.
     */
    private val rows = ArrayList<HomeContentGroup>()
    /**
     * Replaced whole by each home groups update; replaceRow can also swap single rows in it.
     */
    private val homeRows = ArrayList<HomeContentGroup>()
    // Rows beside the home groups (favourite menus, recents), kept when the home groups change
    private val extraRows = ArrayList<HomeContentGroup>()
    private val rowsAdapter = RowsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_browse_rows, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dashboard's rows, or a series' episode rows below its detail page
        val host = requireActivity()
        // The host's intent must carry the connection; the !! throws if it is missing.
        connectionInfoModel = host.intent.getParcelableExtra("connectionInfoModel")!!
        dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_menu_list)
        val rowList = view.findViewById<RecyclerView>(R.id.rows)
        rowList.layoutManager = LinearLayoutManager(requireContext())
        rowList.adapter = rowsAdapter
        // Scoped to the activity, so fragments of the same host share this view model and its
        // state.
        viewModel = ViewModelProviders.of(host, ViewModelFactory.getInstance(host))
            .get(ContentBrowserViewModel::class.java)
        // A new home list drops the old home rows but keeps extraRows as they are.
        viewModel.homeGroupsLive.observe(viewLifecycleOwner) { groups ->
            homeRows.clear()
            homeRows.addAll(groups)
            showRows()
        }
        // A refreshed row replaces the row of its type; recents join by their title
        for (refreshed in listOf<LiveData<List<HomeContentGroup>>>(viewModel.recentGroupsLive, viewModel.seriesGroupsLive,
            viewModel.movieGroupsLive, viewModel.channelGroupsLive)) {
            // Refreshed groups match by type; a group with no row of its type becomes an extra
            // row, and its next refresh replaces that row in place.
            refreshed.observe(viewLifecycleOwner) { groups -> groups.forEach { replaceRow(it) { row -> row.type == it.type } } }
        }
        // Menu groups match by title instead, so menu groups with different titles make separate
        // rows.
        viewModel.menuGroupsLive.observe(viewLifecycleOwner) { groups ->
            groups.forEach { replaceRow(it) { row -> row.title == it.title } }
        }
        // A season picked on the detail page brings its episodes' row up, focused on its first episode
        viewModel.moviesGroupsLive.observe(viewLifecycleOwner) { index ->
            rowList.scrollToPosition(index)
            // Focus is requested in a posted step after the scroll, because the row's holder
            // exists only once it is laid out. A missing holder or an empty row ends the chain
            // with nothing focused.
            rowList.post {
                rowList.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<RecyclerView>(R.id.row_items)
                    ?.getChildAt(0)?.requestFocus()
            }
        }
    }

    /**
     * Searches homeRows first, then extraRows, and appends when neither has a match. For example,
     * with home rows [A, B] and extra rows [C], a group matching B replaces B, while one matching
     * nothing becomes a fourth row after C.
     */
    private fun replaceRow(group: HomeContentGroup, same: (HomeContentGroup) -> Boolean) {
        val home = homeRows.indexOfFirst(same)
        val extra = extraRows.indexOfFirst(same)
        when {
            home >= 0 -> homeRows[home] = group
            extra >= 0 -> extraRows[extra] = group
            else -> extraRows.add(group)
        }
        showRows()
    }

    private fun showRows() {
        rows.clear()
        rows.addAll(homeRows)
        rows.addAll(extraRows)
        // Redraws the whole list, since rows can change at any position.
        rowsAdapter.notifyDataSetChanged()
    }

    private fun onCardClick(group: HomeContentGroup, item: Any?) {
        when {
            // The "+" menu card must come before the other menu cards, or it would fall into their
            // branch; it opens the dialog for adding and removing menus.
            item is MenuModel && item.menuConstant == PLACEHOLDER_MENU -> {
                val menus = MenuAddRemoveFragment.newInstance("", "")
                menus.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
                menus.show(requireActivity().supportFragmentManager, "MenuAddRemoveFragment")
            }
            // Menu constants not listed here do nothing.
            item is MenuModel -> when (item.menuConstant) {
                1 -> openLists("universal_search")
                8 -> openLists("universal_history")
                9 -> openLists("universal_favourite")
                2 -> viewModel.selectItemNav(TopNavigateType.LIVE_TV)
                4 -> viewModel.selectItemNav(TopNavigateType.MOVIES)
                5 -> viewModel.selectItemNav(TopNavigateType.SHOWS)
                3 -> openScreen(LiveTVActivity::class.java)
                10 -> openScreen(SettingsFragmentActivity::class.java)
                11 -> {
                    LiveTVActivity.catchupRequested = true
                    openScreen(LiveTVActivity::class.java)
                }
            }
            // Checked before the type cases, so a card named "+" opens its row's categories
            // whatever its type; for example, a "+" card in a VOD row opens the movie categories.
            nameOf(item) == "+" -> openCategories(group.type)
            // A channel with a guide sends the wrapper as the playing channel but takes its
            // category from the inner channel.
            item is LiveChannelWithEpgModel -> openChannel(item, item.liveTVModel)
            item is LiveChannelModel -> openChannel(item, item)
            // Movies and series pass different listeners to the parental-control dialog.
            item is VodModel -> openDetail(item, item.isParental_control, NetflixBrowseRow4(requireContext(), connectionInfoModel, item))
            item is SeriesModel -> openDetail(item, item.isParental_control, NetflixEpisodeRowDetailListener(requireContext(), connectionInfoModel, item))
            // Episodes play straight in the player chosen for series, with no detail page.
            item is SeriesInfoModel.Episodes -> ExternalPlayerHelper.playMedia(requireContext(), connectionInfoModel, item,
                MyApplication.getInstance().prefManager.playerForSeries, null, false)
        }
    }

    // The search, the recently played or the favourites of the connection
    private fun openLists(mediaType: String) {
        startActivity(Intent(requireContext(), UniversalSearchHistoryLiveActivity::class.java)
            .putExtra("connectionInfoModel", connectionInfoModel).putExtra("media_type", mediaType))
    }

    // Live TV of every channel with their guide (its catch-up list when asked), or the settings
    private fun openScreen(screen: Class<*>) {
        startActivity(Intent(requireContext(), screen).putExtra("connectionInfoModel", connectionInfoModel))
    }

    // A movie's or a series' detail page, behind the parental-control password when it is locked
    private fun openDetail(item: BaseModel, locked: Boolean, opener: DialogCallbacks.Listener) {
        if (locked) {
            ParentalControlDialog.show(requireContext(), opener)
        } else {
            // The detail page gets a one-item list at position 0.
            MovieSeriesListFragment().show(requireContext(), connectionInfoModel, listOf(item), 0, null)
        }
    }

    // A row of movies or series opens as a grid of its category
    private fun openCategoryGrid(group: HomeContentGroup) {
        // The row's first movie or series decides the media type and the category; a row with
        // neither starts nothing.
        val (mediaType, category) = when (val first = group.payLoad.firstOrNull { it is VodModel || it is SeriesModel }) {
            is VodModel -> "movie" to (first.category_id to first.category_name)
            is SeriesModel -> "series" to (first.category_id to first.category_name)
            else -> return
        }
        startActivity(Intent(requireContext(), MovieSeriesActivity::class.java).putExtra("connectionInfoModel", connectionInfoModel)
            .putExtra("media_type", mediaType).putExtra("category_id", category.first).putExtra("category_name", category.second))
    }

    // A channel plays in live TV, among its category's channels (the 24/7 screen for a 24/7 one)
    private fun openChannel(item: BaseModel, channel: LiveChannelModel) {
        // A null category name counts as not 24/7 and opens the plain live screen.
        val screen = if (channel.category_name?.contains("24/7") == true) LiveTVActivity247::class.java else LiveTVActivity::class.java
        startActivity(Intent(requireContext(), screen).putExtra("connectionInfoModel", connectionInfoModel)
            .putExtra("category_name", channel.category_name).putExtra("currentPlayingChannel", item))
    }

    // The "+" card: the categories of stored content, or the data load
    private fun openCategories(type: ContentType) {
        // Every type other than CHANNEL and VOD, SHOW included, maps to "series".
        val mediaType = when (type) {
            ContentType.CHANNEL -> "live"
            ContentType.VOD -> "movie"
            else -> "series"
        }
        val context = requireContext()
        // Code logins carry their server info as JSON in codelogindata, which Gson parses here;
        // other logins pass the connection itself. Each task also receives this fragment and the
        // content type.
        if (FetchDataActivity.isCodeLogin(connectionInfoModel)) {
            val serverInfo = Gson().fromJson(connectionInfoModel.codelogindata, ModelServerinfo::class.java).serverInfo
            if (type == ContentType.SHOW) {
                NetflixEpisodeRowStatusTask(mediaType, serverInfo, context, connectionInfoModel, this, type).execute()
            } else {
                NetflixBrowseRow5(mediaType, serverInfo, context, connectionInfoModel, this, type).execute()
            }
        } else if (type == ContentType.SHOW) {
            NetflixEpisodeRowAccessTask(connectionInfoModel, mediaType, context, this, type).execute()
        } else {
            NetflixBrowseRow6(connectionInfoModel, mediaType, context, this, type).execute()
        }
    }

    private fun onCardLongClick(item: Any?) {
        // Long on a menu card lists every menu in the row's dialog
        if (item is MenuModel) {
            // The task gets an empty list to fill and the dialog's recycler; long clicks on other
            // card types do nothing.
            NetflixBrowseRow2(ArrayList(), requireContext(), dialog.findViewById(R.id.recycler_menu), this).execute()
        }
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_row, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val group = rows[position]
            holder.title.text = group.title
            // A row of one category's movies or series: a tap on its title opens the category's grid
            val grid = group.payLoad.mapNotNull { (it as? VodModel)?.category_id ?: (it as? SeriesModel)?.category_id }.distinct().size == 1
            // setOnClickListener makes a view clickable even with a null listener, so the next
            // line resets clickable for non-grid rows, which matters when holders are recycled.
            holder.title.setOnClickListener(if (grid) View.OnClickListener { openCategoryGrid(group) } else null)
            holder.title.isClickable = grid
            // The remote's keys stay on the cards
            holder.title.isFocusable = false
            // Menus hidden from the home screen keep their place in the list but get no card
            holder.items.adapter = CardsAdapter(group, group.payLoad.filter { it !is MenuModel || it.isMenuShown })
        }

        override fun getItemCount() = rows.size
    }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txt_row_title)
        /**
         * The horizontal manager is set once per holder; each bind only swaps the card adapter.
         */
        val items: RecyclerView = view.findViewById<RecyclerView>(R.id.row_items).apply {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * group is the whole row, used for clicks and focus; items is the filtered list the cards are
     * made from.
     */
    private inner class CardsAdapter(val group: HomeContentGroup, val items: List<Any?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Channels get the channel cards: the "+" card, a channel with its guide, a plain channel
        override fun getItemViewType(position: Int) = when {
            // Order matters. VodModel and SeriesModel come first, so a "+" movie or series stays
            // type 4 or 5, and anything that is not a channel is 0. Only channels are then split
            // by the "+" name and by guide; for example, a MenuModel is 0 and a plain channel
            // named "+" is 1.
            items[position] is VodModel -> 4
            items[position] is SeriesModel -> 5
            items[position] !is LiveChannelWithEpgModel && items[position] !is LiveChannelModel -> 0
            nameOf(items[position]) == "+" -> 1
            items[position] is LiveChannelWithEpgModel -> 2
            else -> 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val card: View = when (viewType) {
                // Type 0 returns its CardHolder at once, so those cards skip the focus and margin
                // settings below and keep what their layout sets.
                0 -> return CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_card, parent, false))
                1 -> ChannelCardView(parent.context)
                2 -> ChannelCardView2(parent.context)
                4 -> VodSeriesCardView(parent.context)
                5 -> VodSeriesCardView2(parent.context)
                else -> ChannelCardView3(parent.context)
            }
            card.isFocusable = true
            // The home cards' margin, so that the cards of all rows stand in the same columns
            val margin = resources.getDimensionPixelSize(R.dimen.home_card_margin)
            // Layout params are set in code because these card views are built without an inflated
            // parent layout.
            card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(margin, margin, margin, margin) }
            return object : RecyclerView.ViewHolder(card) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val card = holder.itemView
            val width = resources.getDimensionPixelSize(R.dimen.home_card_width)
            when (card) {
                is ChannelCardView -> {
                    card.setMainImageDimensions(width, resources.getDimensionPixelSize(R.dimen.home_card_height))
                    card.setPlusBadgeVisible(true)
                }
                is ChannelCardView2 -> {
                    card.loadImage(iconOf(item) ?: R.drawable.new_ic_tv, R.drawable.ic_smart_tv_new_logo)
                    card.setTitleText(nameOf(item) ?: "", width)
                }
                // Movies and series: the "+" card shows its sign, the others their poster and name
                is VodSeriesCardView -> {
                    // Posters are one and a half times as tall as they are wide; for example, a
                    // 200 px width gives 300 px.
                    card.setPosterSize(width, width * 3 / 2)
                    if (nameOf(item) == "+") card.setTitle("+") else {
                        card.loadImage(iconOf(item) ?: R.drawable.cover_vod, R.drawable.cover_vod)
                        card.setShowTitle(nameOf(item) ?: "", width)
                    }
                }
                is VodSeriesCardView2 -> {
                    card.setCoverSize(width, width * 3 / 2)
                    if (nameOf(item) == "+") card.setTitle("+") else {
                        card.loadImage(iconOf(item) ?: R.drawable.cover_vod, R.drawable.cover_vod)
                        card.showTitle(nameOf(item) ?: "", width)
                    }
                }
                is ChannelCardView3 -> {
                    card.loadImage(iconOf(item) ?: R.drawable.new_ic_tv, R.drawable.ic_smart_tv_new_logo)
                    card.setTitleWithWidth(nameOf(item) ?: "", width)
                }
                else -> {
                    // Only type 0 builds a CardHolder, and only those cards reach this branch.
                    holder as CardHolder
                    holder.name.text = nameOf(item)
                    Glide.with(holder.image).load(iconOf(item)).placeholder(R.drawable.card_placeholder).into(holder.image)
                }
            }
            // Listeners are set on every bind, replacing those of a recycled card.
            card.setOnClickListener { onCardClick(group, item) }
            card.setOnLongClickListener { onCardLongClick(item); true }
            // The item is pushed only when non-null, but the row index is set on every focus gain,
            // found by looking the group up in rows.
            card.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && item != null) viewModel.pushItem(item)
                // The focused row, for the detail page's keys
                if (hasFocus) viewModel.setIndex(rows.indexOf(group))
            }
        }

        override fun getItemCount() = items.size
    }

    private class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.img_card)
        val name: TextView = view.findViewById(R.id.txt_card_name)
    }

    companion object {
        // The menu constant of the "+" menu card
        const val PLACEHOLDER_MENU = 101

        /**
         * Returns null for any other type, which the cards show as an empty title; a guide wrapper
         * without an inner channel also gives null.
         */
        fun nameOf(item: Any?): String? = when (item) {
            is LiveChannelWithEpgModel -> item.liveTVModel?.name
            is LiveChannelModel -> item.name
            is VodModel -> item.name
            is SeriesModel -> item.name
            is MenuModel -> item.menuName
            is SeriesInfoModel.Episodes -> item.title
            else -> null
        }

        /**
         * MenuModel has no case here, so menu cards get a null icon.
         */
        fun iconOf(item: Any?): String? = when (item) {
            is LiveChannelWithEpgModel -> item.liveTVModel?.stream_icon
            is LiveChannelModel -> item.stream_icon
            is VodModel -> item.stream_icon
            is SeriesModel -> item.stream_icon
            is SeriesInfoModel.Episodes -> item.movie_image
            else -> null
        }
    }
}
