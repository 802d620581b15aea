/*
 * Holds the signed-in user's id, app type and two access flags; both flags are false on a new
 * object until set.
 */
package com.ixsalin.iptv.android.models;

/**
 * The signed-in online user, as AppSettings stores it in the online preference file.
 */
public class OnlineUserModel {

    private String userId;
    private String app_type;
    /**
     * PrivateAccess and premium are independent flags, and no code here ties one to the other.
     */
    private boolean privateAccess;
    private boolean premium;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public boolean isPrivateAccess() {
        return privateAccess;
    }

    public void setPrivateAccess(boolean privateAccess) {
        this.privateAccess = privateAccess;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
