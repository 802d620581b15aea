/*
 * Shows each menu's name in a row inflated from item_choice. A row is marked selected when that
 * menu's isMenuShown flag is set. A click passes the holder and the row's index to the onClick
 * callback supplied by the owner.
 */
package io.nn.lpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.models.MenuModel

/**
 * The home screen's menus, each marked while it is shown on the home screen.
 */
class MenuAdapter(
    private val context: Context,
    private val menus: ArrayList<MenuModel>,
    private val onClick: (ViewHolder?, Int) -> Unit
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txt_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = menus[position].menuName
        holder.itemView.isSelected = menus[position].isMenuShown
        // adapterPosition is read at click time rather than capturing position, so the callback
        // gets the row's current index even after items shift; it is NO_POSITION (-1) while the
        // row is being removed.
        holder.itemView.setOnClickListener { onClick(holder, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = menus.size
}
