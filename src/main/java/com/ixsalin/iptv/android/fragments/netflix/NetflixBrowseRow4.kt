/*
 * Acts as a dialog listener: on the positive button it starts NetflixMovieSeriesDetailActivity
 * with the connection and media given at construction, and on the negative button it does nothing.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import io.nn.lpop.DialogCallbacks

/**
 * Opens the detail screen for the given media once the dialog is confirmed.
 */
class NetflixBrowseRow4(
    private val context: Context,
    private val connectionInfoModel: ConnectionInfoModel,
    private val baseModel: BaseModel
) : DialogCallbacks.Listener {
    override fun onPositive(dialog: Dialog) {
        val intent = Intent(context, NetflixMovieSeriesDetailActivity::class.java)
        intent.putExtra("connectionInfoModel", connectionInfoModel)
        intent.putExtra("media_model", baseModel)
        // The position extra is fixed at 0, whichever item the media came from.
        intent.putExtra("adapterpos", 0)
        context.startActivity(intent)
    }

    override fun onNegative(dialog: Dialog) {

    }
}
