/*
 * Checks whether the server still offers the requested media type for the account and, if it does,
 * whether rows of that type are already stored, then routes the user. doInBackground reads the
 * matching ServerInfo section and the database counts into active and hasContent, and
 * onPostExecute reads both flags on the main thread. An active type with stored content opens a
 * category dialog, an active type without content opens FetchDataActivity, and an inactive type
 * shows a toast, restarts DashBoardActivity and finishes the current activity.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.mode_code.ServerInfo
import io.nn.lpop.BackgroundTask
import io.nn.lpop.ContentType

class NetflixEpisodeRowStatusTask(val mediaType: String, val serverInfo: ServerInfo, val context: Context, val connectionInfo: ConnectionInfoModel, val row:NetflixBrowseRow, val contentType : ContentType) : BackgroundTask<Void, Void>() {
    // true when content of this type is already stored for the connection
    var hasContent = false
    // false when the server reports the account for this type as inactive
    var active = true
    override fun onPostExecute(v: Void?) {
        super.onPostExecute(v)
        // A media type that matches none of the four branches leaves active true and hasContent
        // false, so it goes to FetchDataActivity.
        if (active) {
            if (hasContent) {
                // Uid and model come from the hosting DashBoardActivity rather than the task's
                // connectionInfo; requireActivity throws if the row is no longer attached.
                val categoryFr = CategoryAddFragment((row!!.requireActivity() as DashBoardActivity).connectionInfoModel.uid, contentType,(row!!.requireActivity() as DashBoardActivity).connectionInfoModel)
                categoryFr!!.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
                categoryFr!!.show(row!!.requireActivity().supportFragmentManager, "CategoryAddFragment")

            } else {
                val intent = Intent(context, FetchDataActivity::class.java)
                intent.putExtra("connectionInfoModel", connectionInfo)
                intent.putExtra("isjumptodashboard", true)
                intent.putExtra("fromMain", true)
                intent.putExtra("media_type", mediaType)
                context.startActivity(intent)
            }
        }
        else{
            Toast.makeText(context, "This account is no longer Active", Toast.LENGTH_SHORT).show()
            // The cast to Activity below fails if the task was given a context that is not an
            // Activity; finish runs after the new DashBoardActivity has been started.
            val inte = Intent(context, DashBoardActivity::class.java)
            inte.putExtra("connectionInfoModel", connectionInfo)
            context.startActivity(inte)
            (context as Activity).finish()
        }
    }

    override fun doInBackground(vararg params: Void?): Void? {
        // Each branch reads the ServerInfo section for its type: an Xtream section is active by
        // its status flag, and any other section type is active when its m3url is non-null. The
        // stored count is checked only when the section is active.
        if (mediaType.equals("series")) {
            // A missing series section means the type is not offered, so active becomes false and
            // the inactive path runs.
            if (serverInfo.show != null) {
                val show = serverInfo.show!!
                if (show!!.type.equals("Xtream", ignoreCase = true)) {

                    active = show!!.status
                    if (active) {
                        if (AppDatabase.getInstance(context)!!.countSeries(connectionInfo.uid) > 0)
                            hasContent = true
                    }
                } else {
                    active = show!!.m3url != null
                    if(active) {
                        if (AppDatabase.getInstance(context)!!.countSeries(connectionInfo.uid) > 0)
                            hasContent = true
                    }
                }
            } else active = false
        } else if (mediaType.equals("24_7")) {
            // When jsonMember247 is null nothing is changed, so active stays true and hasContent
            // false, and onPostExecute launches FetchDataActivity.
            val member24_7 = serverInfo.jsonMember247
            if (member24_7 != null) {
                // The comparison ignores case, so "xtream" and "XTREAM" both take the status
                // branch.
                if (member24_7!!.type.equals("Xtream", ignoreCase = true)) {

                    active = member24_7!!.isStatus
                    if (active) {
                        val exists = AppDatabase.getInstance(context)!!.count247(connectionInfo.uid)

                        if (exists > 0)
                            hasContent = true
                    }
                } else {
                    active = member24_7!!.m3url != null
                    if(active) {
                        val exists = AppDatabase.getInstance(context)!!.count247(connectionInfo.uid)
                        if (exists > 0)
                            hasContent = true
                    }
                }
            }
        } else if (mediaType.equals("live")) {
            if (serverInfo.livetv != null) {
                val livetv = serverInfo.livetv
                if (livetv!!.type.equals("Xtream", ignoreCase = true)) {

                    active = livetv!!.status
                    Log.e("BrowseRowNewFragment", "doInBackground: is ac active:" + active)
                    if (active) {

                        if (AppDatabase.getInstance(context)!!.countLive(connectionInfo.uid) > 0)
                            hasContent = true
                    }
                } else {
                    // Only whether m3url is null is tested here, not its contents.
                    active = livetv!!.m3url != null
                    if(active) {
                        if (AppDatabase.getInstance(context)!!.countLive(connectionInfo.uid) > 0)
                            hasContent = true
                    }
                }
            }else active =false
        } else if (mediaType.equals("movie")) {
            if (serverInfo.movie != null) {
                val movie = serverInfo.movie
                if (movie!!.type.equals("Xtream", ignoreCase = true)) {

                    active = movie!!.status
                    if (active) {
                        val exists = AppDatabase.getInstance(context)!!.countMovies(connectionInfo.uid)

                        if (exists > 0)
                            hasContent = true
                    }
                } else {
                    active = movie!!.m3url != null
                    if(active) {
                        if (AppDatabase.getInstance(context)!!.countMovies(connectionInfo.uid) > 0)
                            hasContent = true
                    }
                }
            } else active = false
        }
        // The result is never returned; it reaches onPostExecute only through active and
        // hasContent.
        return null
    }
}
