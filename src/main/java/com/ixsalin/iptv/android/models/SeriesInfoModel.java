package com.ixsalin.iptv.android.models;

import java.util.ArrayList;

/**
 * A series' episodes, as the server's series info gives them, in season order.
 */
public class SeriesInfoModel extends BaseModel {

    private ArrayList<Episodes> episodesList = new ArrayList<>();

    public ArrayList<Episodes> getEpisodesList() {
        return episodesList;
    }

    public static class Episodes extends BaseModel {

        private String id;
        // The series' id, or for a playlist the episode's own URL
        private String series_id;
        private String container_extension;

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
    }
}
