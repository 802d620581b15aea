/*
 * Carries a series' detail as two lists: episodes, each tagged with its season as text, and the
 * seasons themselves. Both lists start empty, and the getters hand out the live lists, so whoever
 * fills or filters them changes this model for every holder. Seasons compare by number alone,
 * which lets a set or a contains check drop repeats.
 */
package com.ixsalin.iptv.android.models;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A series' episodes, as the server's series info gives them, in season order.
 */
public class SeriesInfoModel extends BaseModel {

    private ArrayList<Episodes> episodesList = new ArrayList<>();
    private ArrayList<Seasons> seasonList = new ArrayList<>();

    public ArrayList<Episodes> getEpisodesList() {
        return episodesList;
    }

    public ArrayList<Seasons> getSeasonList() {
        return seasonList;
    }

    // A season, the same as another of its number
    public static class Seasons extends BaseModel {

        private String season_number;

        public String getSeason_number() {
            return season_number;
        }

        public void setSeason_number(String season_number) {
            this.season_number = season_number;
        }

        @Override
        public boolean equals(Object other) {
            // Compares season numbers as strings, so "2" matches "2" but not "02". Two seasons
            // with no number are equal, and null or an object that is not a Seasons is never
            // equal.
            return other instanceof Seasons && Objects.equals(season_number, ((Seasons) other).season_number);
        }

        @Override
        public int hashCode() {
            // Hashes the same string that equals compares, so equal seasons land in the same
            // bucket; a null number hashes to 0.
            return Objects.hashCode(season_number);
        }
    }

    public static class Episodes extends BaseModel {

        private String id;
        // The series' id, or for a playlist the episode's own URL
        private String series_id;
        private String container_extension;
        private String title;
        /**
         * Holds the season as text, so to group episodes, match it against
         * Seasons.getSeason_number as strings.
         */
        private String season;
        private String movie_image;
        private boolean watched;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getContainer_extension() {
            return container_extension;
        }

        public void setContainer_extension(String container_extension) {
            this.container_extension = container_extension;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getMovie_image() {
            return movie_image;
        }

        public void setMovie_image(String movie_image) {
            this.movie_image = movie_image;
        }

        public boolean isWatched() {
            return watched;
        }
    }
}
