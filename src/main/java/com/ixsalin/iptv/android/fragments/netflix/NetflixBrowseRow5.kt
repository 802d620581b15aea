/*
 * Runs a two-phase check for one media type. doInBackground sets the isActive and hasContent flags
 * from the server info and the stored row counts, and onPostExecute reads them to pick one of
 * three outcomes. For live, movie and series, a null service section marks the account inactive.
 * An Xtream-typed section takes its status flag, and any other type counts as active when its
 * m3url is non-null. Content counts only when the service is active and the database holds more
 * than zero rows for the connection's uid. The flags are plain fields, so one task instance
 * carries its result from one phase to the next.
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

/**
 * Checks whether the server's service for the media type is active and whether its
 * content is already stored, then opens the categories, fetches the data, or goes back
 * to the dashboard when the account is inactive.
 */
class NetflixBrowseRow5(
    private val mediaType: String,
    private val serverInfo: ServerInfo,
    private val context: Context,
    private val connectionInfoModel: ConnectionInfoModel,
    private val row: NetflixBrowseRow,
    private val contentType: ContentType
) : BackgroundTask<Void?, Void?>() {
    /**
     * Stays false unless an active service has stored rows; onPostExecute looks at it only when
     * isActive is true.
     */
    var hasContent = false
    /**
     * Starts true, so a mediaType matching no branch, or a 24_7 request with no 24_7 section, is
     * treated as active and, with no content found, leads to the fetch screen.
     */
    var isActive = true
    override fun doInBackground(vararg params: Void?): Void? {
        // Matching is exact and case-sensitive on the strings live, movie, series and 24_7.
        when (mediaType) {
            "live" -> if (serverInfo.livetv != null) {
                // The type comparison ignores case, so xtream or XTREAM also take the status-flag
                // branch.
                if (serverInfo.livetv.type.equals("Xtream", ignoreCase = true)) {
                    isActive = serverInfo.livetv.status
                    Log.e("BrowseRowNewFragment", "doInBackground: is ac active:$isActive")
                    if (isActive && AppDatabase.getInstance(context)
                            .countLive(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                } else {
                    // Non-Xtream sections are active only when an m3url is set; the URL's content
                    // is not checked here.
                    isActive = serverInfo.livetv.m3url != null
                    if (isActive && AppDatabase.getInstance(context)
                            .countLive(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                }
            } else {
                isActive = false
            }

            "movie" -> if (serverInfo.movie != null) {
                if (serverInfo.movie.type.equals("Xtream", ignoreCase = true)) {
                    isActive = serverInfo.movie.status
                    if (isActive && AppDatabase.getInstance(context)
                            .countMovies(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                } else {
                    isActive = serverInfo.movie.m3url != null
                    if (isActive && AppDatabase.getInstance(context)
                            .countMovies(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                }
            } else {
                isActive = false
            }

            "series" -> if (serverInfo.show != null) {
                if (serverInfo.show.type.equals("Xtream", ignoreCase = true)) {
                    isActive = serverInfo.show.status
                    if (isActive && AppDatabase.getInstance(context)
                            .countSeries(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                } else {
                    isActive = serverInfo.show.m3url != null
                    if (isActive && AppDatabase.getInstance(context)
                            .countSeries(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                }
            } else {
                isActive = false
            }

            "24_7" -> if (serverInfo.jsonMember247 != null) {
                if (serverInfo.jsonMember247.type.equals("Xtream", ignoreCase = true)) {
                    isActive = serverInfo.jsonMember247.isStatus
                    if (isActive && AppDatabase.getInstance(context)
                            .count247(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                } else {
                    isActive = serverInfo.jsonMember247.m3url != null
                    if (isActive && AppDatabase.getInstance(context)
                            .count247(connectionInfoModel.uid) > 0
                    ) {
                        hasContent = true
                    }
                }
            }
        }
        return null
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        // Example: an Xtream movie section with status true and 120 stored movies makes both flags
        // true, so the category dialog opens. With 0 stored movies the fetch screen starts
        // instead, and with status false the account is left.
        if (isActive) {
            if (hasContent) {
                // The uid and connection come from the hosting DashBoardActivity, not from the
                // connectionInfoModel passed in; the cast requires the row's activity to be a
                // DashBoardActivity.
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
                // When no rows are stored, hands the connection and mediaType to FetchDataActivity
                // with the isjumptodashboard and fromMain flags set to true.
                val intentLoadRows = Intent(context, FetchDataActivity::class.java)
                intentLoadRows.putExtra("connectionInfoModel", connectionInfoModel)
                intentLoadRows.putExtra("isjumptodashboard", true)
                intentLoadRows.putExtra("fromMain", true)
                intentLoadRows.putExtra("media_type", mediaType)
                context.startActivity(intentLoadRows)
            }
        } else {
            // Inactive account: restarts the dashboard for this connection and finishes the
            // current screen, which requires context to be an Activity.
            Toast.makeText(context, "This account is no longer Active", Toast.LENGTH_SHORT).show()
            val intentFetch = Intent(context, DashBoardActivity::class.java)
            intentFetch.putExtra("connectionInfoModel", connectionInfoModel)
            context.startActivity(intentFetch)
            (context as Activity).finish()
        }
    }
}
