/*
 * Carries a task entry and its nested course data across Android Parcel boundaries. The outer bean
 * writes its four scalar fields and then the nested DataDTOTask through writeParcelable, which
 * writes its own nine fields in turn. Each CREATOR rebuilds objects through the protected Parcel
 * constructors, which read back in exactly the write order, and readFromParcel repeats those reads
 * on an existing instance. Any field that is added, removed or reordered must change in the
 * writer, the constructor and readFromParcel together, or later values are read from the wrong
 * positions.
 */
package com.belrotec.android.yosemite.models.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.yosemite.base.IKeep;

public class StudyTaskListObjectBean implements IKeep,Parcelable {
    public int taskType;
    public String taskTitle;
    public String taskDesc;
    /**
     * Held as a String rather than a boolean, so it travels through writeString and readString and
     * may be null.
     */
    public String isArrowShow;
    /**
     * May be null: writeParcelable records a null marker, and readParcelable then returns null.
     */
    public DataDTOTask taskdataX;

    public static class DataDTOTask implements IKeep,Parcelable {
        public String courseId;
        public int type;
        public String value;
        public int level;
        public int unit;
        public int lesson;
        public int courseType;
        public long startTime;
        public long endTime;

        /**
         * Refills an existing instance and must consume the parcel in the order writeToParcel
         * produced, for example startTime before endTime, both as longs.
         */
        public void readFromParcel(Parcel parcel) {
            this.courseId = parcel.readString();
            this.type = parcel.readInt();
            this.value = parcel.readString();
            this.level = parcel.readInt();
            this.unit = parcel.readInt();
            this.lesson = parcel.readInt();
            this.courseType = parcel.readInt();
            this.startTime = parcel.readLong();
            this.endTime = parcel.readLong();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.courseId);
            parcel.writeInt(this.type);
            parcel.writeString(this.value);
            parcel.writeInt(this.level);
            parcel.writeInt(this.unit);
            parcel.writeInt(this.lesson);
            parcel.writeInt(this.courseType);
            parcel.writeLong(this.startTime);
            parcel.writeLong(this.endTime);
        }

        /**
         * Zero declares that no file descriptors are among the written contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by name when rebuilding a DataDTOTask, for
         * instance from readParcelable in the outer bean.
         */
        public static final Parcelable.Creator<DataDTOTask> CREATOR = new Creator<DataDTOTask>() {
            @Override
            public DataDTOTask createFromParcel(Parcel in) {
                return new DataDTOTask(in);
            }

            @Override
            public DataDTOTask[] newArray(int size) {
                return new DataDTOTask[size];
            }
        };

       protected DataDTOTask(Parcel in){
           this.courseId = in.readString();
           this.type = in.readInt();
           this.value = in.readString();
           this.level = in.readInt();
           this.unit = in.readInt();
           this.lesson = in.readInt();
           this.courseType = in.readInt();
           this.startTime = in.readLong();
           this.endTime = in.readLong();
        }
        /**
         * Leaves the strings null and the numbers zero, for building an instance without a parcel.
         */
        public DataDTOTask(){}
    }

    public void readFromParcel(Parcel parcel) {
        this.taskType = parcel.readInt();
        this.taskTitle = parcel.readString();
        this.taskDesc = parcel.readString();
        this.isArrowShow = parcel.readString();
        // The nested class's loader lets the parcel find DataDTOTask.CREATOR by the class name
        // that writeParcelable stored.
        this.taskdataX = parcel.readParcelable(DataDTOTask.class.getClassLoader());
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.taskType);
        parcel.writeString(this.taskTitle);
        parcel.writeString(this.taskDesc);
        parcel.writeString(this.isArrowShow);
        parcel.writeParcelable(this.taskdataX,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StudyTaskListObjectBean> CREATOR = new Creator<StudyTaskListObjectBean>() {
        @Override
        public StudyTaskListObjectBean createFromParcel(Parcel in) {
            return new StudyTaskListObjectBean(in);
        }

        @Override
        public StudyTaskListObjectBean[] newArray(int size) {
            return new StudyTaskListObjectBean[size];
        }
    };

    /**
     * Reads the same sequence as writeToParcel: an int, three strings, then the nested parcelable.
     */
    protected StudyTaskListObjectBean(Parcel in){
        this.taskType = in.readInt();
        this.taskTitle = in.readString();
        this.taskDesc = in.readString();
        this.isArrowShow = in.readString();
        this.taskdataX = in.readParcelable(DataDTOTask.class.getClassLoader());
    }

    public StudyTaskListObjectBean(){}
}
