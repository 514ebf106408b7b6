/*
 * Carries a download's total size, bytes loaded so far and a tag across Android Parcels. The
 * parcel constructor reads the three fields in the same order writeToParcel writes them, and
 * CREATOR is what the platform calls to rebuild instances and arrays from a Parcel.
 */
package com.fendadex.obberen.pad.http.down;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description : 文件下载实体
 */
public class DownLoadStateBean implements Parcelable {
    private long total; // 总大小
    private long bytesLoaded; // 已经下载大小
    private String tag;

    /**
     * The reads must follow the write order exactly; swapping two readLong calls would silently
     * exchange total and bytesLoaded.
     */
    protected DownLoadStateBean(Parcel in) {
        total = in.readLong();
        bytesLoaded = in.readLong();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(total);
        dest.writeLong(bytesLoaded);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownLoadStateBean> CREATOR = new Creator<DownLoadStateBean>() {
        @Override
        public DownLoadStateBean createFromParcel(Parcel in) {
            return new DownLoadStateBean(in);
        }

        @Override
        public DownLoadStateBean[] newArray(int size) {
            return new DownLoadStateBean[size];
        }
    };
}
