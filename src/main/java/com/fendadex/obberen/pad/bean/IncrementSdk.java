/*
 * Parcelable holder of two strings, so it can be passed between Android components inside a
 * Parcel.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IncrementSdk implements Parcelable {

    private String relativeVersionCode;
    private String value;

    /**
     * This reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other swaps the two values.
     */
    protected IncrementSdk(Parcel in) {
        relativeVersionCode = in.readString();
        value = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<IncrementSdk> CREATOR = new Creator<IncrementSdk>() {
        @Override
        public IncrementSdk createFromParcel(Parcel in) {
            return new IncrementSdk(in);
        }

        @Override
        public IncrementSdk[] newArray(int size) {
            return new IncrementSdk[size];
        }
    };

    public String getRelativeVersionCode() {
        return relativeVersionCode;
    }

    public String getValue() {
        return value;
    }

    public void setRelativeVersionCode(String relativeVersionCode) {
        this.relativeVersionCode = relativeVersionCode;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relativeVersionCode);
        dest.writeString(value);
    }
}
