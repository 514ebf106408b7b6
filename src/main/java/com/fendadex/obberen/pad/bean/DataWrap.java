/*
 * Carries an image link, a link, a title, an ad-label flag and a duration, and moves them between
 * Android components as a Parcelable.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataWrap implements Parcelable {
    public String imgUrl;
    public String link;
    public String title;
    public boolean isShowAdLabel;
    public int duration;

    public DataWrap(String imgUrl, String link, String title, boolean isShowAdLabel, int duration) {
        this.imgUrl = imgUrl;
        this.link = link;
        this.title = title;
        this.duration = duration;
        this.isShowAdLabel = isShowAdLabel;
    }

    /**
     * Reads in the same order writeToParcel writes, as the protected constructor does; any change
     * to the field order has to be made in all three places.
     */
    public void readFromParcel(Parcel in) {
        imgUrl = in.readString();
        link = in.readString();
        title = in.readString();
        isShowAdLabel = in.readByte() != 0;
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imgUrl);
        parcel.writeString(link);
        parcel.writeString(title);
        // The flag goes out as one byte, 1 or 0, and both readers treat any non-zero byte as true.
        parcel.writeByte((byte) (isShowAdLabel ? 1 : 0));
        parcel.writeInt(duration);
    }

    /**
     * Lets Parcelable consumers rebuild instances through the protected constructor and allocate
     * arrays of them.
     */
    public static final Creator<DataWrap> CREATOR = new Creator<DataWrap>() {
        @Override
        public DataWrap createFromParcel(Parcel in) {
            return new DataWrap(in);
        }

        @Override
        public DataWrap[] newArray(int size) {
            return new DataWrap[size];
        }
    };

    protected DataWrap(Parcel in) {
        imgUrl = in.readString();
        link = in.readString();
        title = in.readString();
        isShowAdLabel = in.readByte() != 0;
        duration = in.readInt();
    }
}
