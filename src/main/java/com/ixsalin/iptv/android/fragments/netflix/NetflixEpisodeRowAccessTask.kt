/*
 * Checks, off the main thread, whether a portal connection already has stored rows of the
 * requested media type, then on the main thread either opens a category dialog over the row's
 * activity or starts FetchDataActivity to load data. hasContent carries the result from
 * doInBackground to onPostExecute, so the background step must finish before the routing decision
 * is made.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import io.nn.lpop.BackgroundTask
import io.nn.lpop.ContentType

class NetflixEpisodeRowAccessTask(val connectionInfo: ConnectionInfoModel, val mediaType: String, val context: Context, val row:NetflixBrowseRow, val contentType : ContentType) : BackgroundTask<Void, Void>() {
    /**
     * Starts false and is only ever set true, so a connection type other than "portal", or a media
     * type other than live, movie or series, always ends in FetchDataActivity.
     */
    var hasContent = false
    override fun onPostExecute(v: Void?) {
        super.onPostExecute(v)
        if(hasContent){
            // The dialog takes its uid and model from the hosting DashBoardActivity, not from the
            // task's connectionInfo; requireActivity throws if the row is detached, and the cast
            // fails under any other host activity.
            val categoryFr = CategoryAddFragment((row!!.requireActivity() as DashBoardActivity).connectionInfoModel.uid, contentType,(row!!.requireActivity() as DashBoardActivity).connectionInfoModel)
            categoryFr!!.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
            categoryFr!!.show(row!!.requireActivity().supportFragmentManager, "CategoryAddFragment")
        }
        else{
            val intent = Intent(context, FetchDataActivity::class.java)
            intent.putExtra("connectionInfoModel", connectionInfo)
            intent.putExtra("isjumptodashboard", true)
            intent.putExtra("fromMain", true)
            // The mediaType string is passed on unchanged, so it must use the same values the
            // fetch screen expects.
            intent.putExtra("media_type", mediaType)
            context.startActivity(intent)
        }
    }

    override fun doInBackground(vararg params: Void?): Void? {
        if(connectionInfo.type=="portal") {
            if(mediaType.equals("live")){
                // A count above zero, e.g. 1, marks content as present; a count of 0 leaves
                // hasContent false and sends the user to the fetch screen.
                val exists = AppDatabase.getInstance(context)!!.countLive(connectionInfo.uid)
                if(exists>0)
                    hasContent = true
            }
            else if(mediaType.equals("movie")){
                val exists = AppDatabase.getInstance(context)!!.countMovies(connectionInfo.uid)
                if(exists>0)
                    hasContent = true
            }
            else if(mediaType.equals("series")){
                val exists = AppDatabase.getInstance(context)!!.countSeries(connectionInfo.uid)
                if(exists>0)
                    hasContent = true
            }
        }
        return null
    }
}
