package com.belrotec.android.yosemite.models.beans;

import android.os.Parcel;
import android.os.Parcelable;
import com.belrotec.android.yosemite.base.IKeep;

/**
 * A class of a course: its course, level, unit and lesson, its time and teacher. Passed between screens as a Parcelable.
 */
public class ClassroomBean implements IKeep, Parcelable {
    private String course_id;
    private int course_type;
    private int level;
    private int unit;
    private int real_unit;
    private int lesson;
    private long class_start_time;
    private long class_end_time;
    private String topic;
    private int teacher_id;
    private String tag;

    public static final Creator<ClassroomBean> CREATOR = new Creator<ClassroomBean>() {
        @Override
        public ClassroomBean createFromParcel(Parcel in) {
            return new ClassroomBean(in);
        }

        @Override
        public ClassroomBean[] newArray(int size) {
            return new ClassroomBean[size];
        }
    };

    public ClassroomBean() {
    }

    protected ClassroomBean(Parcel in) {
        course_id = in.readString();
        course_type = in.readInt();
        level = in.readInt();
        unit = in.readInt();
        real_unit = in.readInt();
        lesson = in.readInt();
        class_start_time = in.readLong();
        class_end_time = in.readLong();
        topic = in.readString();
        teacher_id = in.readInt();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(course_id);
        dest.writeInt(course_type);
        dest.writeInt(level);
        dest.writeInt(unit);
        dest.writeInt(real_unit);
        dest.writeInt(lesson);
        dest.writeLong(class_start_time);
        dest.writeLong(class_end_time);
        dest.writeString(topic);
        dest.writeInt(teacher_id);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUnit() {
        return unit;
    }

    /** A class built by hand (an AI lesson) is numbered by its unit as is: its courseware folder is read under real_unit. */
    public void setUnit(int unit) {
        this.unit = unit;
        this.real_unit = unit;
    }

    public int getReal_unit() {
        return real_unit;
    }

    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public long getClass_start_time() {
        return class_start_time;
    }

    public long getClass_end_time() {
        return class_end_time;
    }

    public String getTopic() {
        return topic;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
