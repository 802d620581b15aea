/*
 * RecyclerView adapter that lists live channels with their guide data. `onCreateViewHolder`
 * inflates a card, and `ChannelViewHolder` caches its views. `onBindViewHolder` loads the logo
 * through Glide, fills in the name and number, and wires clicks to the listener. It then calls
 * `loadCurrentProgram`, which scans the channel's EPG list on a background task and, on
 * completion, fills in or hides the programme title, time span and progress bar. Times are shown
 * through one shared `SimpleDateFormat`, set at construction to the time zone stored in the app
 * preferences. The list is held by reference, and `getItemCount` reads its current size.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.EPGModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class CatchupChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<LiveChannelWithEpgModel> channels;
    public OnChannelClickListener listener;
    public LayoutInflater inflater;
    public SimpleDateFormat timeFormat;

    public interface OnChannelClickListener {
        void onItemClick(ChannelViewHolder holder, int pos);
    }

    public CatchupChannelAdapter(Context context, List<LiveChannelWithEpgModel> channels, OnChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        // The helper builds the format, and its zone is then replaced with the preference value,
        // so every start and end time shows in that zone.
        timeFormat = ExternalPlayerHelper.createTimeFormat(context);
        timeFormat.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getPrefManager().getTimeZone()));
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        UtilMethods.log("recy1212_","onBindViewHolder");
        if (viewHolder instanceof ChannelViewHolder) {
            final ChannelViewHolder holder = (ChannelViewHolder) viewHolder;

            // `position` must be valid for the list as it is now, or `get` throws.
            final LiveChannelWithEpgModel channel = channels.get(position);
            LiveChannelModel liveTVModel = channel.getLiveTVModel();
            String channelLogo = liveTVModel.getStream_icon();

            // The same icon serves as placeholder and error image, so a null or failed logo URL
            // still shows the TV icon.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_smart_tv_svg)
                    .error(R.drawable.ic_smart_tv_svg);


            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(context)
                    .load(channelLogo)
                    .apply(options);

            requestBuilder.into(ChannelViewHolder.getLogoImage(holder));
            ChannelViewHolder.getChannelNameText(holder).setText(liveTVModel.getName());
            ChannelViewHolder.getChannelNumText(holder).setText(String.valueOf(liveTVModel.getNum()));

            loadCurrentProgram(channel,holder);

            // The listener gets the `position` captured at bind time, not a position read at click
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(holder, position);
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Not attached here, because RecyclerView adds item views itself.
        View view = inflater.inflate(R.layout.cardview_catchup_channel, parent, false);

        return new ChannelViewHolder(view);
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadCurrentProgram(LiveChannelWithEpgModel channel, ChannelViewHolder holder) {

        // Each bind starts a new task; the position check in `onPostExecute` drops results for
        // holders that were rebound in the meantime.
        new BackgroundTask<Void, Void>() {

            public EPGModel currentProgram;

            @Override
            public Void doInBackground(Void... param) {
                // Picks the first programme that has not ended yet
                if (channel.getEpg_list() != null) {
                    // Takes the first entry in list order whose end time is after now. For
                    // example, with entries ending 30 and 90 minutes after midnight and now at 60
                    // minutes, the second entry is chosen. If no entry qualifies, or the list is
                    // null, `currentProgram` stays null.
                    for (int i = 0; i < channel.getEpg_list().size(); i++) {
                        EPGModel epgModel = channel.getEpg_list().get(i);
                        long now = System.currentTimeMillis();
                        if (epgModel.getEnd_time() > now) {
                            currentProgram = epgModel;
                            break;
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);

                // The holder may have been recycled for another row by the time this runs; the
                // result is then left out, so it never lands on the wrong channel.
                int shown = holder.getAdapterPosition();
                // The comparison is by identity, so a list that is replaced by equal but new
                // objects also drops the result.
                if (shown == RecyclerView.NO_POSITION || channels.get(shown) != channel) {
                    return;
                }
                if (currentProgram != null) {
                    ChannelViewHolder.getShowNameText(holder).setText(currentProgram.getProgramme_title());
                    long start = currentProgram.getStart_time();
                    long end = currentProgram.getEnd_time();

                    // Both values are in milliseconds. A 90-minute programme gives a max of
                    // 5,400,000, and 30 minutes in gives a progress of 1,800,000. The int casts
                    // below hold spans up to about 24.8 days. A programme that has not started yet
                    // gives negative progress, which `ProgressBar` clamps to its minimum.
                    long duration = end - start;
                    long progress = (System.currentTimeMillis() - start);

                    // Shows "start - end", both formatted in the adapter's configured time zone.
                    ChannelViewHolder.getShowTimeText(holder).setText(String.format("%s - %s",
                            getTimeFormat(CatchupChannelAdapter.this).format(currentProgram.getStart_time()),
                            getTimeFormat(CatchupChannelAdapter.this).format(currentProgram.getEnd_time())));

                    ChannelViewHolder.getProgressBar(holder).setMax((int) duration);
                    ChannelViewHolder.getProgressBar(holder).setProgress((int) progress);
                    ChannelViewHolder.getShowNameText(holder).setVisibility(View.VISIBLE);
                    ChannelViewHolder.getShowTimeText(holder).setVisibility(View.VISIBLE);
                    ChannelViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
                } else {
                    // Hiding these views also clears text left on a recycled holder by the channel
                    // it showed before.
                    ChannelViewHolder.getShowNameText(holder).setVisibility(View.GONE);
                    ChannelViewHolder.getShowTimeText(holder).setVisibility(View.GONE);
                    ChannelViewHolder.getProgressBar(holder).setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Static accessor that the anonymous task uses to reach the adapter's formatter.
     */
    public static SimpleDateFormat getTimeFormat(CatchupChannelAdapter adapter) {
        return adapter.timeFormat;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Looks up the six child views once per inflated card. The static getters return them without
     * a further `findViewById`.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImage;
        public final TextView channelNameText;
        public final TextView showNameText;
        public final TextView showTimeText;
        public final TextView channelNumText;
        public final ProgressBar progressBar;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.logoImage = itemView.findViewById(R.id.media_image);
            this.channelNameText = itemView.findViewById(R.id.text_channel_name);
            this.showNameText = itemView.findViewById(R.id.text_show_name);
            this.showTimeText = itemView.findViewById(R.id.text_show_time);
            this.channelNumText = itemView.findViewById(R.id.text_channel_num);
            this.progressBar = itemView.findViewById(R.id.progress_show_duration);
        }


        public static ImageView getLogoImage(ChannelViewHolder holder) {
            return holder.logoImage;
        }

        public static TextView getChannelNameText(ChannelViewHolder holder) {
            return holder.channelNameText;
        }

        public static TextView getShowNameText(ChannelViewHolder holder) {
            return holder.showNameText;
        }

        public static TextView getShowTimeText(ChannelViewHolder holder) {
            return holder.showTimeText;
        }

        public static TextView getChannelNumText(ChannelViewHolder holder) {
            return holder.channelNumText;
        }

        public static ProgressBar getProgressBar(ChannelViewHolder holder) {
            return holder.progressBar;
        }
    }
}
