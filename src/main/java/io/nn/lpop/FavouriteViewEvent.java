package io.nn.lpop;

import android.view.View;

import com.ixsalin.iptv.android.models.BaseModel;

/**
 * Posted when a movie or a series is added to or removed from the favourites on its detail page.
 */
public class FavouriteViewEvent {

    /**
     * True when the model was added to the favourites, false when it was removed.
     */
    public final boolean added;
    public final View view;
    public final BaseModel model;

    public FavouriteViewEvent(boolean added, View view, BaseModel model) {
        this.added = added;
        this.view = view;
        this.model = model;
    }
}
