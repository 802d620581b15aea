/*
 * Bundles a 24/7 channel with its guide so both parcel together through BaseModel's JSON form.
 */
package com.ixsalin.iptv.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A 24/7 channel with its programme guide.
 */
public class LiveChannel247WithEpgModel extends BaseModel {

    private LiveChannelModel247 liveTVModel;
    /**
     * Starts as an empty list, so getEpg_list returns a list until setEpg_list is given null.
     */
    private List<EPGModel> epg_list = new ArrayList<>();

    public LiveChannelModel247 getLiveTVModel() {
        return liveTVModel;
    }

    public void setLiveTVModel(LiveChannelModel247 liveTVModel) {
        this.liveTVModel = liveTVModel;
    }

    public List<EPGModel> getEpg_list() {
        return epg_list;
    }

    public void setEpg_list(List<EPGModel> epg_list) {
        this.epg_list = epg_list;
    }
}
