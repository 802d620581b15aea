/*
 * Shows the announcements held in the app's remote config as a single-column list, or a no-data
 * message when there are none. onCreate binds the views and then picks either the empty state or
 * the filled state. The list is built in a posted task, so the grid is attached and laid out
 * before its adapter arrives. A selection listener keeps selectedIndex current. onKeyDown reads it
 * so that D-pad up from the top item moves focus into the page header instead of staying in the
 * list.
 */
package com.ixsalin.iptv.android.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.utils.UtilMethods
import com.ixsalin.iptv.android.views.LiveVerticalGridView
import com.ixsalin.iptv.android.views.PageHeaderView

import io.nn.lpop.AnnouncementAdapter
import io.nn.lpop.BaseLeanbackActivity

class AnnouncementActivity : BaseLeanbackActivity() {
    private lateinit var pageHeader: PageHeaderView
    private var adapter: AnnouncementAdapter? = null
    /**
     * Read from the "connectionInfoModel" extra in bindViews; it stays null if the launching
     * intent has no such extra.
     */
    var connectionInfo: ConnectionInfoModel? = null
    private lateinit var vgAnnouncement: LiveVerticalGridView
    private lateinit var text_no_data_found: TextView
    /**
     * Fetched once when the activity is constructed. setupAnnouncementList uses it without a null
     * check, which works because updateEmptyState checks it before posting that call.
     */
    private val remoteConfig = MyApplication.getRemoteConfig()
    /**
     * Adapter position of the selected row. It starts at 0, so before any selection an up press
     * counts as being on the first row.
     */
    private var selectedIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_announcement)
        // Must run before updateEmptyState, which touches the lateinit views that bindViews
        // assigns.
        bindViews()
        updateEmptyState()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            // Only key-down events are acted on; anything else falls through to return false.
            event.action == KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        onBackPressed()
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Moving up from the first row hands focus back to the page header
                        val selectedView = currentFocus
                        selectedView?.let {
                            // For example, selectedIndex 0 moves focus to the header, while
                            // selectedIndex 2 returns false and lets the list move up a row.
                            if (it.id == R.id.parent_app_list && selectedIndex < 1) {
                                pageHeader.parentAppList.requestFocus()
                                return true
                            }
                        }
                    }
                }
            }
        }
        // Keys not handled above are reported as not consumed.
        return false
    }

    private fun updateEmptyState() {
        // A null config, a null list and an empty list all lead to the no-data state.
        if (remoteConfig!=null && !remoteConfig.app_announcement.isNullOrEmpty()) {
            text_no_data_found.visibility = View.GONE
            vgAnnouncement.visibility = View.VISIBLE
            vgAnnouncement.post {
                setupAnnouncementList()
            }
        } else {
            text_no_data_found.visibility = View.VISIBLE
            vgAnnouncement.visibility = View.GONE
        }
    }

    private fun bindViews() {
        connectionInfo = intent.getParcelableExtra("connectionInfoModel")
        vgAnnouncement = findViewById(R.id.vgAnnouncement)
        pageHeader = findViewById(R.id.pageHeader)
        text_no_data_found = findViewById(R.id.text_no_data_found)
        pageHeader.titleText.text = "Announcement"
        pageHeader.subtitleText.text = ""
        pageHeader.header_search.visibility = View.GONE
    }

    private fun setupAnnouncementList() {
        val listFiltered = remoteConfig.app_announcement
        adapter =
            AnnouncementAdapter(
                context = this,
                new_announcement = listFiltered,
                adapterInterface = null,
                recyclerView = vgAnnouncement
            )
        // TV devices keep the grid's own layout with one column and wrap-around turned off. Other
        // devices get a plain vertical LinearLayoutManager instead.
        if (UtilMethods.isTvDevice(this)) {
            vgAnnouncement.setNumColumns(1)
            vgAnnouncement.loop = false
        } else {
            vgAnnouncement.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }
        vgAnnouncement.adapter = adapter
        vgAnnouncement.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                selectedIndex = position
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
