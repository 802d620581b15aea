/*
 * Holds a movie's or series' details, all as strings that are null until set. It neither extends
 * BaseModel nor implements Parcelable or Serializable, so it cannot be put into an Intent extra as
 * it stands. No field is parsed or checked here, so dates, durations and ratings stay in whatever
 * text form the server sent.
 */
package com.ixsalin.iptv.android.models;

/**
 * A movie's or a series' details, as the server's info calls give them.
 */
public class MediaInfoModel {

    private String name;
    private String plot;
    private String genre;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String release_date;
    /**
     * Back image and poster image are separate strings, and either may be null on its own.
     */
    private String back_image;
    private String tmdb_id;
    private String director;
    private String casts;
    /**
     * Text as given, with no unit conversion.
     */
    private String duration;
    /**
     * A string, so comparing or averaging ratings needs a parse first.
     */
    private String rating;
    private String youtube_id;
    private String poster_image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    // Null when the server knows no TMDB entry
    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getCasts() {
        return casts;
    }

    public void setCasts(String casts) {
        this.casts = casts;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(String poster_image) {
        this.poster_image = poster_image;
    }
}
