/*
 * Lists reminder entries in rows from item_reminder, each showing the channel name, the programme
 * title and the start time. The time is written with a format that ExternalPlayerHelper builds
 * once from the context. Taps and long presses go to one listener with the holder and the row's
 * current adapter position. The list is kept by reference, so the caller changes it and notifies
 * the adapter.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The reminders of one section: channel, programme and start time.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    public interface OnReminderClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position);

        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    private final Context context;
    private final List<LiveChannelModelforsc> reminders;
    private final OnReminderClickListener listener;
    private final SimpleDateFormat timeFormat;

    public ReminderAdapter(Context context, List<LiveChannelModelforsc> reminders, OnReminderClickListener listener) {
        this.context = context;
        this.reminders = reminders;
        this.listener = listener;
        // Built once per adapter and reused for every bound row.
        this.timeFormat = ExternalPlayerHelper.createTimeFormat(context);
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReminderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        LiveChannelModelforsc reminder = reminders.get(position);
        holder.name.setText(reminder.getName());
        holder.programme.setText(reminder.getProgramme_title());
        // start_time goes to Date as milliseconds since the epoch, so a value of 0 would show the
        // epoch instant in the format's time zone.
        holder.time.setText(timeFormat.format(new Date(reminder.getStart_time())));
        // The position is read at click time so it matches the row's current place after items
        // move or are removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder, holder.getAdapterPosition());
            // Returning true consumes the long press, so the view does not also fire its normal
            // click for the same touch.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public static class ReminderViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView programme;
        final TextView time;

        ReminderViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name);
            programme = itemView.findViewById(R.id.txt_programme);
            time = itemView.findViewById(R.id.txt_time);
        }
    }
}
