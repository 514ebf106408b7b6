/*
 * Parcelable holder for four public ints: x, y, w and h. The parcel constructor, readFromParcel
 * and writeToParcel all use the order x, y, w, h, and that order must stay identical across all
 * three or the values land in the wrong fields. CREATOR builds new instances through the parcel
 * constructor.
 */
package com.hm.kids.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {

    public int x;
    public int y;

    public int w;
    public int h;

    public LocationInfo() {
    }

    protected LocationInfo(Parcel source) {
        x = source.readInt();
        y = source.readInt();
        w = source.readInt();
        h = source.readInt();
    }

    /**
     * This refills an existing instance in the same order that writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {

        x = source.readInt();
        y = source.readInt();
        w = source.readInt();
        h = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(w);
        dest.writeInt(h);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written.
        return 0;
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }

        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }
    };
}
