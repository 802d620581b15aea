/*
 * Fills the caller's menu list from the app database, then binds it to the given RecyclerView
 * through a LinearLayoutManager and a MenuAdapter and shows the row's dialog at full size. The
 * menuList is shared with the caller and is appended to, not replaced, so any entries already in
 * it stay ahead of the stored ones.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.MenuModel
import io.nn.lpop.BackgroundTask
import io.nn.lpop.MenuAdapter

/**
 * Loads the stored menu entries in the background, then shows them in the row's dialog.
 */
class NetflixBrowseRow2(
    private val menuList: ArrayList<MenuModel>,
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val row: NetflixBrowseRow
) : BackgroundTask<Void?, Void?>() {
    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        // The click handler only logs the clicked entry's name. The position indexes menuList,
        // which is the same list the adapter was given.
        val menuAdapter = MenuAdapter(context,menuList, { holder: MenuAdapter.ViewHolder?, position: Int ->
            Log.e(
                "BrowseRowNewFragment",
                "onPostExecute: item clicked:" + menuList[position].menuName
            )
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = menuAdapter
        // The layout is set before show() so the dialog opens filling both dimensions; the !!
        // requires the dialog to already have a window here.
        val window = row.dialog.window
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        row.dialog.show()
    }

    override fun doInBackground(vararg params: Void?): Void? {
        // Appends every stored menu entry to the shared list that onPostExecute later hands to the
        // adapter.
        menuList.addAll(
            AppDatabase.getInstance(context).menuList
        )
        return null
    }
}
