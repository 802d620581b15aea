package com.ixsalin.iptv.android.models;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a list row that is a whole custom view.
 */
public class ViewWrapper extends RecyclerView.ViewHolder {

    /**
     * The whole row is itemView; this holder keeps no other views.
     */
    public ViewWrapper(View itemView) {
        super(itemView);
    }
}
