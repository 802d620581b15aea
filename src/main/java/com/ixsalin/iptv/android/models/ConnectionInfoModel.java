/*
 * Keeps one saved playlist connection and parcels it by hand, not through BaseModel's JSON path.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them: a long,
 * eight strings, a byte, a long, a byte, two strings, two bytes, two strings, a long and four
 * strings. Each boolean travels as one byte and comes back true for any non-zero byte. Getters and
 * setters are plain field access with no checks, so any string can be null, and it parcels and
 * unparcels as null.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved playlist connection (a row of AppDatabase's connections table), handed between screens
 * as the "connectionInfoModel" extra.
 */
public class ConnectionInfoModel implements Parcelable {

    /**
     * Written first and read first, so a reader that skipped it would shift every later field.
     */
    private long uid;
    private String friendly_name;
    private String domain_url;
    private String username;
    private String password;
    private String type;
    private String epg_mode;
    private String epg_offset;
    private String group_channel_numbering;
    /**
     * Parcel has no boolean slot here, so each boolean field is packed into one byte on write and
     * unpacked on read.
     */
    private boolean online;
    /**
     * A long, parcelled with writeLong and readLong; no unit or range is checked here.
     */
    private long expire_date;
    private boolean oneStream;
    private String xstreamTimeZone;
    private String oneStreamToken;
    private boolean is_default_login_profile;
    private boolean macKey;
    private String epg_url;
    private String vod_url;
    private long parent_profile_id;
    private String codelogindata;
    private String defaultLiveCategoryL19;
    private String defaultVodCategoryL19;
    private String defaultSeriesCategoryL19;

    /**
     * Leaves strings null, longs 0 and booleans false until setters fill them, and a parcel of
     * such an object carries those defaults.
     */
    public ConnectionInfoModel() {
    }

    /**
     * Only CREATOR calls this. A new field must be read here at the same position where
     * writeToParcel writes it. Otherwise later reads take bytes meant for other fields, for
     * example a readString landing where a long was written.
     */
    protected ConnectionInfoModel(Parcel in) {
        uid = in.readLong();
        friendly_name = in.readString();
        domain_url = in.readString();
        username = in.readString();
        password = in.readString();
        type = in.readString();
        epg_mode = in.readString();
        epg_offset = in.readString();
        group_channel_numbering = in.readString();
        // Any non-zero byte counts as true, and writeToParcel only writes 1 or 0.
        online = in.readByte() != 0;
        expire_date = in.readLong();
        oneStream = in.readByte() != 0;
        xstreamTimeZone = in.readString();
        oneStreamToken = in.readString();
        is_default_login_profile = in.readByte() != 0;
        macKey = in.readByte() != 0;
        epg_url = in.readString();
        vod_url = in.readString();
        parent_profile_id = in.readLong();
        codelogindata = in.readString();
        defaultLiveCategoryL19 = in.readString();
        defaultVodCategoryL19 = in.readString();
        // The last read, matching the last write in writeToParcel.
        defaultSeriesCategoryL19 = in.readString();
    }

    /**
     * Android finds this field by its name when it unparcels a ConnectionInfoModel, and each call
     * builds a fresh object from the parcel's current position.
     */
    public static final Creator<ConnectionInfoModel> CREATOR = new Creator<ConnectionInfoModel>() {
        @Override
        public ConnectionInfoModel createFromParcel(Parcel in) {
            return new ConnectionInfoModel(in);
        }

        @Override
        public ConnectionInfoModel[] newArray(int size) {
            // Every slot starts null until filled.
            return new ConnectionInfoModel[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format shared with the Parcel constructor. Flags is not used, so
     * the output is the same in every write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(friendly_name);
        dest.writeString(domain_url);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(type);
        dest.writeString(epg_mode);
        dest.writeString(epg_offset);
        dest.writeString(group_channel_numbering);
        // True becomes 1 and false becomes 0, the only two bytes this code writes for a flag.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeLong(expire_date);
        dest.writeByte((byte) (oneStream ? 1 : 0));
        dest.writeString(xstreamTimeZone);
        dest.writeString(oneStreamToken);
        dest.writeByte((byte) (is_default_login_profile ? 1 : 0));
        dest.writeByte((byte) (macKey ? 1 : 0));
        dest.writeString(epg_url);
        dest.writeString(vod_url);
        dest.writeLong(parent_profile_id);
        dest.writeString(codelogindata);
        dest.writeString(defaultLiveCategoryL19);
        dest.writeString(defaultVodCategoryL19);
        // Must stay last so the constructor's final read gets it.
        dest.writeString(defaultSeriesCategoryL19);
    }

    public long getUid() {
        return uid;
    }

    /**
     * No check, so any long is stored, including 0 or a negative value.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEpg_mode() {
        return epg_mode;
    }

    public void setEpg_mode(String epg_mode) {
        this.epg_mode = epg_mode;
    }

    public String getEpg_offset() {
        return epg_offset;
    }

    public void setEpg_offset(String epg_offset) {
        this.epg_offset = epg_offset;
    }

    public String getGroup_channel_numbering() {
        return group_channel_numbering;
    }

    public void setGroup_channel_numbering(String group_channel_numbering) {
        this.group_channel_numbering = group_channel_numbering;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public boolean isOneStream() {
        return oneStream;
    }

    public void setOneStream(boolean oneStream) {
        this.oneStream = oneStream;
    }

    public String getXstreamTimeZone() {
        return xstreamTimeZone;
    }

    public void setXstreamTimeZone(String xstreamTimeZone) {
        this.xstreamTimeZone = xstreamTimeZone;
    }

    public String getOneStreamToken() {
        return oneStreamToken;
    }

    public void setOneStreamToken(String oneStreamToken) {
        this.oneStreamToken = oneStreamToken;
    }

    public boolean isIs_default_login_profile() {
        return is_default_login_profile;
    }

    public void setIs_default_login_profile(boolean is_default_login_profile) {
        this.is_default_login_profile = is_default_login_profile;
    }

    public boolean isMacKey() {
        return macKey;
    }

    public void setMacKey(boolean macKey) {
        this.macKey = macKey;
    }

    public String getEpg_url() {
        return epg_url;
    }

    public void setEpg_url(String epg_url) {
        this.epg_url = epg_url;
    }

    public String getVod_url() {
        return vod_url;
    }

    public void setVod_url(String vod_url) {
        this.vod_url = vod_url;
    }

    // The connection whose account a sub-profile shares; 0 for none
    public long getParent_profile_id() {
        return parent_profile_id;
    }

    public void setParent_profile_id(long parent_profile_id) {
        this.parent_profile_id = parent_profile_id;
    }

    public String getCodelogindata() {
        return codelogindata;
    }

    public void setCodelogindata(String codelogindata) {
        this.codelogindata = codelogindata;
    }

    public String getDefaultLiveCategoryL19() {
        return defaultLiveCategoryL19;
    }

    public void setDefaultLiveCategoryL19(String defaultLiveCategoryL19) {
        this.defaultLiveCategoryL19 = defaultLiveCategoryL19;
    }

    public String getDefaultVodCategoryL19() {
        return defaultVodCategoryL19;
    }

    public void setDefaultVodCategoryL19(String defaultVodCategoryL19) {
        this.defaultVodCategoryL19 = defaultVodCategoryL19;
    }

    public String getDefaultSeriesCategoryL19() {
        return defaultSeriesCategoryL19;
    }

    public void setDefaultSeriesCategoryL19(String defaultSeriesCategoryL19) {
        this.defaultSeriesCategoryL19 = defaultSeriesCategoryL19;
    }
}
