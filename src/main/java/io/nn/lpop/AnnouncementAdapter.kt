/*
 * Binds each announcement of the given list to a row and reports row clicks to the optional
 * listener. The list is used as passed, so the row count follows its size.
 */
package io.nn.lpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.models.AnnouncementModel

/**
 * The announcements of the remote config, one row each: title and text.
 */
class AnnouncementAdapter(
    val context: Context,
    val new_announcement: List<AnnouncementModel>,
    val adapterInterface: AdapterInterface?,
    val recyclerView: RecyclerView
) : RecyclerView.Adapter<AnnouncementAdapter.ViewHolder>() {

    interface AdapterInterface {
        fun onAnnouncementClick(announcement: AnnouncementModel, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txt_title)
        val description: TextView = view.findViewById(R.id.txt_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the list directly, so the list must not shrink without notifying
        // the adapter.
        val announcement = new_announcement[position]
        holder.title.text = announcement.title
        holder.description.text = announcement.description
        holder.itemView.setOnClickListener {
            // Reads the position at click time, so a row moved since binding reports where it is
            // now; after removal it can be RecyclerView.NO_POSITION (-1). A null listener ignores
            // clicks.
            adapterInterface?.onAnnouncementClick(announcement, holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = new_announcement.size
}
