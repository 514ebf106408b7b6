/*
 * Carries three nullable Integer values between JSON, through Gson field names, and Android
 * Parcels. The Parcel constructor, readFromParcel and writeToParcel all handle chapterIdX,
 * userStatus and state in that same order, and CREATOR is the hook Android uses to rebuild
 * instances and arrays from a Parcel.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AiRecordDTO implements Parcelable {

    /**
     * The JSON key is chapterId while the Java field is chapterIdX; Gson uses the annotation's
     * name for both reading and writing.
     */
    @SerializedName("chapterId")
    private Integer chapterIdX;
    @SerializedName("userStatus")
    private Integer userStatus;
    @SerializedName("state")
    private Integer state;

    public Integer getChapterIdX() {
        return chapterIdX;
    }

    public Integer getState() {
        return state;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    /**
     * Refills an existing instance rather than creating one; the reads must follow the write order
     * in writeToParcel or values land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        chapterIdX = (Integer) source.readValue(Integer.class.getClassLoader());
        userStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        state = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public void setChapterIdX(Integer chapterIdX) {
        this.chapterIdX = chapterIdX;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type, so a null Integer survives the round trip and
        // comes back as null.
        dest.writeValue(this.chapterIdX);
        dest.writeValue(this.userStatus);
        dest.writeValue(this.state);
    }

    public AiRecordDTO() {
    }

    protected AiRecordDTO(Parcel in) {
        this.chapterIdX = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.state = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<AiRecordDTO> CREATOR = new Creator<AiRecordDTO>() {
        @Override
        public AiRecordDTO createFromParcel(Parcel source) {
            return new AiRecordDTO(source);
        }

        @Override
        public AiRecordDTO[] newArray(int size) {
            return new AiRecordDTO[size];
        }
    };
}
