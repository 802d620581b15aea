/*
 * Loads the stored menu entries into the caller's list in the background, then binds that list to
 * the RecyclerView and shows the row's dialog at full size. The list is filled in place, so
 * entries already in it stay, and running the task again on the same list adds the menu a second
 * time.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.MenuModel
import io.nn.lpop.BackgroundTask
import io.nn.lpop.MenuAdapter

class NetflixEpisodeRowMenuTask(private val menuList: ArrayList<MenuModel>, private val context: Context, private val recyclerView: RecyclerView, private val row: NetflixBrowseRow) : BackgroundTask<Void, Void>() {
    override fun onPostExecute(v: Void?) {
        super.onPostExecute(v)

        // A click only logs the tapped item's name; i indexes menuList, the same list the adapter
        // was built from.
        val adapter = MenuAdapter(context, menuList) { menuViewHolder, i ->
            run {
                val menuitem_name = menuList[i].menuName
                Log.e("BrowseRowNewFragment", "onPostExecute: item clicked:" + menuitem_name)

            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Both the dialog and its window are forced non-null, so the row must have created its
        // dialog before this task finishes.
        val window: Window = row.dialog!!.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        row.dialog!!.show()
    }

    override fun doInBackground(vararg params: Void?): Void? {
        menuList.addAll(AppDatabase.getInstance(context).menuList)
        return null
    }
}
