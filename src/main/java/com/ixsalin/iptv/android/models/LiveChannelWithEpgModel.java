package com.ixsalin.iptv.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel with its programme guide.
 */
public class LiveChannelWithEpgModel extends BaseModel {

    private LiveChannelModel liveTVModel;
    private List<EPGModelDescription> epgDes_list = new ArrayList<>();

    public LiveChannelModel getLiveTVModel() {
        return liveTVModel;
    }

    public void setLiveTVModel(LiveChannelModel liveTVModel) {
        this.liveTVModel = liveTVModel;
    }

    public List<EPGModelDescription> getEpgDes_list() {
        return epgDes_list;
    }

    public void setEpgDes_list(List<EPGModelDescription> epgDes_list) {
        this.epgDes_list = epgDes_list;
    }
}
