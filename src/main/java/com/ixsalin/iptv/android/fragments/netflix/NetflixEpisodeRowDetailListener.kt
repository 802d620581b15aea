/*
 * Dialog callbacks for one media item: confirming opens the detail screen for that item, and
 * cancelling leaves everything as it is.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import io.nn.lpop.DialogCallbacks

class NetflixEpisodeRowDetailListener(private val context: Context, private val connectionInfo: ConnectionInfoModel, private val media: BaseModel) : DialogCallbacks.Listener
{
    override fun onPositive(dialog: Dialog) {
        // The connection and the media model travel as extras, and adapterpos is always 0 for the
        // detail screen.
        val intent = Intent(context, NetflixMovieSeriesDetailActivity::class.java)
        intent.putExtra("connectionInfoModel", connectionInfo)
        intent.putExtra("media_model", media)
        intent.putExtra("adapterpos", 0)
        context.startActivity(intent)
    }

    override fun onNegative(dialog: Dialog) {
        //don't do anything
    }

}
