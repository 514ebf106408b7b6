/*
 * Holds a submit response with an id and a next chapter level. Gson fills it through
 * SerializedName, and Android components pass it as a Parcelable. The boxed id goes through
 * writeValue and readValue, which keep a null id null across a Parcel. The Parcel constructor and
 * readFromParcel read the id first, then the string, to match writeToParcel.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LittleTeacherSubmitResponseBean implements Parcelable {


    /**
     * This is a boxed Integer, so a response without "id" leaves it null instead of 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("nextChapterLevel")
    private String nextChapterLevel;

    public Integer getId() {
        return id;
    }

    public String getNextChapterLevel() {
        return nextChapterLevel;
    }


    public void readFromParcel(Parcel source) {
        // readValue returns Object, so the cast is needed; using Integer's class loader reads the
        // boxed value, and null comes back as null.
        id = (Integer) source.readValue(Integer.class.getClassLoader());
        nextChapterLevel = source.readString();
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNextChapterLevel(String nextChapterLevel) {
        this.nextChapterLevel = nextChapterLevel;
    }

    @Override
    public String toString() {
        return "LittleTeacherSubmitResponseBean{" +
                "id=" + id +
                ", nextChapterLevel='" + nextChapterLevel + '\'' +
                '}';
    }

    public LittleTeacherSubmitResponseBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type marker with the value, which is how a null id can be told
        // apart on reading.
        dest.writeValue(this.id);
        dest.writeString(this.nextChapterLevel);
    }

    protected LittleTeacherSubmitResponseBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nextChapterLevel = in.readString();
    }

    public static final Creator<LittleTeacherSubmitResponseBean> CREATOR = new Creator<LittleTeacherSubmitResponseBean>() {
        @Override
        public LittleTeacherSubmitResponseBean createFromParcel(Parcel source) {
            return new LittleTeacherSubmitResponseBean(source);
        }

        @Override
        public LittleTeacherSubmitResponseBean[] newArray(int size) {
            return new LittleTeacherSubmitResponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
