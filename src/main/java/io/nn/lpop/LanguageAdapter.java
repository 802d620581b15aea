/*
 * Lists language models as rows. The row whose code equals the stored language code is marked
 * selected. A click hands the holder and its current adapter position to the callback, which
 * despite its name onBind runs only on clicks, never during binding.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.LanguageModel;

import java.util.ArrayList;

/**
 * The languages of the onboarding language page; the stored language is shown selected, and a
 * click hands the row to the callback.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {

    public interface Callback {
        void onBind(Holder holder, int position);
    }

    private final Context context;
    private final ArrayList<LanguageModel> languages;
    private final Callback callback;

    public LanguageAdapter(Context context, ArrayList<LanguageModel> languages, Callback callback) {
        this.context = context;
        this.languages = languages;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LanguageModel language = languages.get(position);
        holder.name.setText(language.getName());
        // The stored code is read on every bind, so after it changes a notifyDataSetChanged is
        // enough to move the highlight. getCode() must be non-null, since equals is called on it.
        holder.itemView.setSelected(language.getCode().equals(MyApplication.getInstance().getPrefManager().getLanguageCode()));
        // The position is read when the click happens, so it follows rows that moved after binding
        // and is -1 if the row is gone.
        holder.itemView.setOnClickListener(v -> callback.onBind(holder, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_language);
        }
    }
}
