/*
 * Shows each list item as an item_choice row reading "Season " plus its season number, and hands
 * clicks and bindings to the given listener. Every item is cast to SeriesInfoModel.Seasons when
 * bound, so the list may hold only seasons. setItems swaps in a new list and redraws every row.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

import java.util.List;

/**
 * A series' seasons as "Season N" buttons; a click picks the season.
 */
public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder> {

    private final Context context;
    private List<BaseModel> items;
    private final OnItemClickListener listener;

    /**
     * The listener must not be null, since every bind and every click calls it.
     */
    public SeasonAdapter(Context context, List<BaseModel> items, boolean compact, OnItemClickListener listener,
                         SeriesInfoModel seriesInfo) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The list is kept as given, not copied, and is read again at each bind and count.
     */
    public void setItems(List<BaseModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        // E.g. a season numbered "3" shows "Season 3"; any other BaseModel here throws
        // ClassCastException.
        holder.name.setText("Season " + ((SeriesInfoModel.Seasons) items.get(position)).getSeason_number());
        // The position is read when the click happens, not when the row was bound, so a row moved
        // since then reports where it is now.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition(), v));
        // Runs on every bind, so after scrolling the listener hears of the same position again.
        listener.onItemBound(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SeasonViewHolder holder, int position, View v);

        void onItemBound(SeasonViewHolder holder, int position);
    }

    public static class SeasonViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public SeasonViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
        }
    }
}
