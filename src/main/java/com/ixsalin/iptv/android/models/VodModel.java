/*
 * Holds one movie row: the connection it belongs to, its stream id, the text shown on its card,
 * the container extension and two flags. DIFF_CALLBACK lets a list adapter decide which rows to
 * keep, move or rebind when a new list arrives. Identity rests on stream_id alone, and content
 * counts as changed only when the favourite flag differs.
 */
package com.ixsalin.iptv.android.models;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * A movie of a connection, as stored from the server's VOD streams.
 */
public class VodModel extends BaseModel {

    private long connection_id;
    /**
     * The movie's identity for DIFF_CALLBACK; it is text, so it is compared with Objects.equals.
     */
    private String stream_id;
    private long num;
    private String name;
    private String stream_icon;
    private String rating;
    private String added;
    private String category_id;
    private String category_name;
    private String container_extension;
    private boolean favourite;
    private boolean parental_control;

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public long getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    // Movies are the same when their stream is
    public static final DiffUtil.ItemCallback<VodModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<VodModel>() {
        @Override
        public boolean areItemsTheSame(VodModel oldItem, VodModel newItem) {
            // Objects.equals makes two movies without a stream id count as the same item too.
            // Name, icon and connection play no part, so two entries with one stream_id are one
            // item.
            return Objects.equals(oldItem.stream_id, newItem.stream_id);
        }

        @Override
        public boolean areContentsTheSame(VodModel oldItem, VodModel newItem) {
            // Reuses the identity check, then compares only favourite. Toggling it from false to
            // true reports a change and the row rebinds, while a new name, icon or rating with the
            // same stream_id and flag counts as unchanged content.
            return areItemsTheSame(oldItem, newItem) && oldItem.favourite == newItem.favourite;
        }
    };
}
