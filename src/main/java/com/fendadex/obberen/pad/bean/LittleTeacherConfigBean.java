/*
 * Carries two int flags and a chapter-level string between Android components as a Parcelable.
 * writeToParcel writes the status, then the unlock flag, then the chapter level. The Parcel
 * constructor and readFromParcel read the same three values back in that order. If the field order
 * changes in one place, it must change in all three, because a Parcel is read by position and not
 * by name.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 点亮小老柏 倾向于获取配置 信息
 */
public class LittleTeacherConfigBean implements Parcelable {

    public LittleTeacherConfigBean() {
    }

    /**
     * The read order must match writeToParcel: the status int, then the unlock int, then the
     * string.
     */
    protected LittleTeacherConfigBean(Parcel in) {
        littleTeacherStatus = in.readInt();
        isUnlock = in.readInt();
        currentChapterLevel = in.readString();
    }

    public static final Creator<LittleTeacherConfigBean> CREATOR = new Creator<LittleTeacherConfigBean>() {
        @Override
        public LittleTeacherConfigBean createFromParcel(Parcel in) {
            return new LittleTeacherConfigBean(in);
        }

        @Override
        public LittleTeacherConfigBean[] newArray(int size) {
            return new LittleTeacherConfigBean[size];
        }
    };


    private int littleTeacherStatus;
    private int isUnlock;
    private String currentChapterLevel;


    public String getCurrentChapterLevel() {
        return currentChapterLevel;
    }

    public int getIsUnlock() {
        return isUnlock;
    }

    public int getLittleTeacherStatus() {
        return littleTeacherStatus;
    }


    /**
     * Refills an existing instance from a Parcel, in the same order as the constructor, so both
     * paths give the same field values.
     */
    public void readFromParcel(Parcel source) {
        littleTeacherStatus = source.readInt();
        isUnlock = source.readInt();
        currentChapterLevel = source.readString();
    }

    public void setCurrentChapterLevel(String currentChapterLevel) {
        this.currentChapterLevel = currentChapterLevel;
    }

    public void setIsUnlock(int isUnlock) {
        this.isUnlock = isUnlock;
    }

    public void setLittleTeacherStatus(int littleTeacherStatus) {
        this.littleTeacherStatus = littleTeacherStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order written here is the order that both readers expect.
        dest.writeInt(littleTeacherStatus);
        dest.writeInt(isUnlock);

        dest.writeString(currentChapterLevel);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
