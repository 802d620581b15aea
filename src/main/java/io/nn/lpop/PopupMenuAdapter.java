/*
 * Binds a list of strings to rows inflated from item_choice, putting each string in the row's
 * txt_name view. The adapter keeps the caller's list by reference, so changes to it show only
 * after the caller notifies the adapter. A click reports the holder and the row's current adapter
 * position to the listener.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;

import java.util.List;

/**
 * The lines of a popup menu; a click hands the line's position to the listener.
 */
public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.MenuViewHolder> {

    public interface OnPopupItemClickListener {
        void onItemClick(MenuViewHolder holder, int position);
    }

    private final Context context;
    private final List<String> items;
    private final OnPopupItemClickListener listener;

    public PopupMenuAdapter(Context context, List<String> items, OnPopupItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        // The position is read when the row is clicked, not when it is bound, so it stays right
        // after rows move; it is NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        MenuViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txt_name);
        }
    }
}
