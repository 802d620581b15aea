package io.nn.lpop;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid's selection listener that hands each selected child to {@link #onChildSelected}.
 */
public abstract class ChildSelectedListener extends OnChildViewHolderSelectedListener {

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // Every selection is passed on. The child may be null when nothing is selected.
        onChildSelected(parent, child, position, subposition);
    }

    public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
