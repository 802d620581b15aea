/*
 * Holds one series row: the connection it belongs to, the server's series id, the text fields
 * shown on its card and two user flags. Of the flags, only favourite has a setter. num and
 * parental_control can only be read here, so their values come from whatever fills the fields
 * directly.
 */
package com.ixsalin.iptv.android.models;

/**
 * A series of a connection, as stored from the server's series list.
 */
public class SeriesModel extends BaseModel {

    /**
     * Ties the series to its connection; as a long it reads 0 until set.
     */
    private long connection_id;
    /**
     * Kept as text, so ids compare with equals, never ==, and sort as strings, with "10" before
     * "9".
     */
    private String series_id;
    private long num;
    private String name;
    private String stream_icon;
    private String plot;
    private String genre;
    /**
     * Text rather than a number, so parse it before comparing ratings and expect null when unset.
     */
    private String rating;
    private String category_id;
    private String category_name;
    private String last_modified;
    /**
     * Changed through setFavourite and starts false.
     */
    private boolean favourite;
    private boolean parental_control;

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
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

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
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

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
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
}
