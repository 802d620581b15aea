package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Base of the content models (channels, movies, series) that screens hand to each other. A model
 * is parcelled as its class and its fields in JSON, so each subclass needs no parcel code.
 */
public abstract class BaseModel implements Parcelable {

    private static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name goes first so the creator can build the right subclass; the read order
        // must match.
        dest.writeString(getClass().getName());
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel in) {
            try {
                // A written class name that cannot be found here ends in IllegalStateException,
                // not null.
                Class<?> type = Class.forName(in.readString());
                return (BaseModel) GSON.fromJson(in.readString(), type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
