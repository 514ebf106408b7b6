/*
 * Holds one set of course-view tracking fields and can reset itself, copy itself or pass through
 * an Android Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: startTime first, then the five strings. Adding or reordering a field means changing
 * both, or the values shift into the wrong fields.
 */
package com.i61.aiutil.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CourseEventProperties implements Parcelable {
    public long startTime;
    /**
     * 子栏目名称
     */
    public String process_name;

    /**
     * 子栏目顺序
     */
    public String process_order;

    /**
     * 是否是第一次进入该子栏目
     */
    public String is_first_time_view_process;

    // 环节名称
    public String segment_name;

    // 环节位置
    public String segment_order;

    public CourseEventProperties() {
    }

    /**
     * Restores the state of a freshly constructed instance, so the same object can be reused for
     * the next view.
     */
    public void clear() {
        startTime = 0;
        process_name = null;
        process_order = null;
        is_first_time_view_process = null;
        segment_name = null;
        segment_order = null;
    }

    /**
     * Copies field by field, and sharing the String references is harmless because strings are
     * immutable, so later changes to either object leave the other untouched.
     */
    public CourseEventProperties copy() {
        CourseEventProperties p = new CourseEventProperties();
        p.startTime = startTime;
        p.process_name = process_name;
        p.process_order = process_order;
        p.is_first_time_view_process = is_first_time_view_process;
        p.segment_name = segment_name;
        p.segment_order = segment_order;
        return p;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeString(this.process_name);
        dest.writeString(this.process_order);
        dest.writeString(this.is_first_time_view_process);
        dest.writeString(this.segment_name);
        dest.writeString(this.segment_order);
    }

    protected CourseEventProperties(Parcel in) {
        this.startTime = in.readLong();
        this.process_name = in.readString();
        this.process_order = in.readString();
        this.is_first_time_view_process = in.readString();
        this.segment_name = in.readString();
        this.segment_order = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, and newArray only allocates
     * an array filled with null.
     */
    public static final Parcelable.Creator<CourseEventProperties> CREATOR = new Parcelable.Creator<CourseEventProperties>() {
        @Override
        public CourseEventProperties createFromParcel(Parcel source) {
            return new CourseEventProperties(source);
        }

        @Override
        public CourseEventProperties[] newArray(int size) {
            return new CourseEventProperties[size];
        }
    };
}
