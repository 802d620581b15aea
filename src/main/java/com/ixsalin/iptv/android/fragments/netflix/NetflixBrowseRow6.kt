/*
 * Chooses, for portal connections, between the category dialog and the fetch screen by counting
 * stored rows for the media type under the connection's uid. Unlike the server-info check, it has
 * no inactive outcome. A connection type other than portal, or a mediaType other than live, movie
 * or series, leaves hasContent false, so in those cases onPostExecute starts the fetch screen.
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

/**
 * For portal connections, checks whether content of the media type is already stored,
 * then opens the categories or fetches the data.
 */
class NetflixBrowseRow6(
    private val connectionInfoModel: ConnectionInfoModel,
    private val mediaType: String,
    private val context: Context,
    private val row: NetflixBrowseRow,
    private val contentType: ContentType
) : BackgroundTask<Void?, Void?>() {
    /**
     * Written only by doInBackground and read by onPostExecute. It starts false and is never
     * reset, so it reflects a single run.
     */
    var hasContent = false
    override fun doInBackground(vararg params: Void?): Void? {
        // Type and media names are compared exactly, so Portal or LIVE do not match.
        if (connectionInfoModel.type == "portal") {
            if (mediaType == "live") {
                if (AppDatabase.getInstance(context).countLive(connectionInfoModel.uid) > 0
                ) {
                    hasContent = true
                }
            } else if (mediaType == "movie") {
                if (AppDatabase.getInstance(context).countMovies(connectionInfoModel.uid) > 0
                ) {
                    hasContent = true
                }
            } else if (mediaType == "series") {
                if (AppDatabase.getInstance(context)
                        .countSeries(connectionInfoModel.uid) > 0
                ) {
                    hasContent = true
                }
            }
        }
        return null
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        if (hasContent) {
            // Uses the hosting DashBoardActivity's connection rather than the one passed in; the
            // cast requires the row to sit in a DashBoardActivity.
            val CategoryAddFragment: DialogFragment = CategoryAddFragment(
                (row.requireActivity() as DashBoardActivity).connectionInfoModel.uid,
                contentType,
                (row.requireActivity() as DashBoardActivity).connectionInfoModel
            )
            CategoryAddFragment.setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.You_Dialog
            )
            CategoryAddFragment.show(
                row.requireActivity().supportFragmentManager, "CategoryAddFragment"
            )
        } else {
            // Example: a portal connection asking for series with zero stored series reaches this
            // branch and hands the connection and media type to FetchDataActivity with both flags
            // true.
            val intentLoadRows = Intent(context, FetchDataActivity::class.java)
            intentLoadRows.putExtra("connectionInfoModel", connectionInfoModel)
            intentLoadRows.putExtra("isjumptodashboard", true)
            intentLoadRows.putExtra("fromMain", true)
            intentLoadRows.putExtra("media_type", mediaType)
            context.startActivity(intentLoadRows)
        }
    }
}
