/*
 * Shows category models as one text row each. Each row is named from whichever of three model
 * types it holds, and a tap passes the model and its position to the callback given at
 * construction.
 */
package io.nn.lpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel

/**
 * A connection's categories (category rows of live, VOD or series models), one line each.
 */
class CategoryListAdapter(
    private val context: Context,
    private val categories: ArrayList<BaseModel>,
    private val onClick: (BaseModel?, Int) -> Unit
) : RecyclerView.Adapter<CategoryListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txt_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        // Each model class has its own category_name, so the type is checked case by case. Any
        // other BaseModel gets a blank row instead of failing.
        holder.name.text = when (category) {
            is LiveChannelModel -> category.category_name
            is VodModel -> category.category_name
            is SeriesModel -> category.category_name
            else -> ""
        }
        // adapterPosition is read when the tap happens, not when the row is bound, so the index
        // stays right after rows move. It is -1 (NO_POSITION) if the row has already been removed.
        holder.itemView.setOnClickListener { onClick(category, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = categories.size
}
