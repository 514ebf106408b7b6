/*
 * Carries one course card's data as public fields and moves it between Android components through
 * a Parcel. writeToParcel and both readers, the Parcel constructor used by CREATOR and
 * readFromParcel for refilling an existing instance, must list fields in exactly the same order
 * and with the same types. A Parcel is read by position, so a single mismatch shifts every later
 * value. The int constructor sets only typeOut and leaves every other field at its Java default.
 */
package com.belrotec.android.yosemite.models.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.yosemite.models.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class MainCardListBean extends ApiResponse implements Parcelable {


    public String topic;
    public boolean evaluated;
    public String picture;

    public MainCardListBean(int typeOut) {
        this.typeOut = typeOut;
    }

    public int typeOut;
    /**
     * Android rebuilds instances through this field: createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<MainCardListBean> CREATOR = new Creator<MainCardListBean>() {
        @Override
        public MainCardListBean createFromParcel(Parcel in) {
            return new MainCardListBean(in);
        }

        @Override
        public MainCardListBean[] newArray(int size) {
            return new MainCardListBean[size];
        }
    };
    public int level;
    public int unit;
    public int lesson;
    public int courseType;
    public long startTime;
    public long endTime;
    public String courseId;
    public int teacherId;
    public int courseStatus;
    public String courseStatusDesc;
    public boolean certificate;

    public boolean joinClass;
    public long differTime;
    public long prepareTime;
    public long currentTimestamp;

    /**
     * When read from a parcel this is always a new ArrayList filled by readList.
     */
    public List<StudyTaskListObjectBean> listObjectBeans;





    public boolean preview;
    public boolean review;
    public boolean previewAndReview;
    public boolean courseware;

    public String title;
    public String desc;
    public int type;
    public String url;
    public int isShowStartDialog;
    public int chineseTeacherAi;

    /**
     * Mirrors the Parcel constructor field for field, so any field added to writeToParcel must be
     * added here and there at the same position.
     */
    public void readFromParcel(Parcel in) {
        typeOut = in.readInt();
        level = in.readInt();
        unit = in.readInt();
        lesson = in.readInt();
        topic = in.readString();
        courseType=in.readInt();
        startTime=in.readLong();
        endTime=in.readLong();
        courseId=in.readString();
        teacherId=in.readInt();
        courseStatus=in.readInt();
        courseStatusDesc=in.readString();
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
        evaluated = in.readByte() != 0;
        certificate = in.readByte() != 0;
        preview = in.readByte() != 0;
        review = in.readByte() != 0;
        previewAndReview = in.readByte() != 0;
        courseware = in.readByte() != 0;
        picture=in.readString();
        joinClass = in.readByte() != 0;

        differTime=in.readLong();
        prepareTime=in.readLong();
        currentTimestamp=in.readLong();
        listObjectBeans = new ArrayList<>();
        // Elements are rebuilt with StudyTaskListObjectBean's class loader, so list items must be
        // types that loader can resolve.
        in.readList(listObjectBeans,StudyTaskListObjectBean.class.getClassLoader());

        title=in.readString();
        desc=in.readString();
        type=in.readInt();
        isShowStartDialog = in.readInt();
        url=in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeOut);
        dest.writeInt(level);
        dest.writeInt(unit);
        dest.writeInt(lesson);
        dest.writeString(topic);
        dest.writeInt(courseType);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(courseId);
        dest.writeInt(teacherId);
        dest.writeInt(courseStatus);
        dest.writeString(courseStatusDesc);
        dest.writeByte((byte) (evaluated ? 1 : 0));
        dest.writeByte((byte) (certificate ? 1 : 0));
        dest.writeByte((byte) (preview ? 1 : 0));
        dest.writeByte((byte) (review ? 1 : 0));
        dest.writeByte((byte) (previewAndReview ? 1 : 0));
        dest.writeByte((byte) (courseware ? 1 : 0));
        dest.writeString(picture);
        dest.writeByte((byte) (joinClass ? 1 : 0));
        dest.writeLong(differTime);
        dest.writeLong(prepareTime);
        dest.writeLong(currentTimestamp);
        dest.writeList(listObjectBeans);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(type);
        dest.writeInt(isShowStartDialog);
        dest.writeString(url);
    }

    /**
     * Used by CREATOR; unlike the int constructor it restores every field that writeToParcel
     * writes.
     */
    protected MainCardListBean(Parcel in) {
        typeOut = in.readInt();
        level = in.readInt();
        unit = in.readInt();
        lesson = in.readInt();
        topic = in.readString();
        courseType = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        courseId = in.readString();
        teacherId = in.readInt();
        courseStatus = in.readInt();
        courseStatusDesc = in.readString();
        evaluated = in.readByte() != 0;
        certificate = in.readByte() != 0;
        preview = in.readByte() != 0;
        review = in.readByte() != 0;
        previewAndReview = in.readByte() != 0;
        courseware = in.readByte() != 0;
        picture = in.readString();
        joinClass = in.readByte() != 0;
        differTime = in.readLong();
        prepareTime = in.readLong();
        currentTimestamp = in.readLong();
        listObjectBeans = new ArrayList<>();
        in.readList(listObjectBeans,StudyTaskListObjectBean.class.getClassLoader());
        title = in.readString();
        desc=in.readString();
        type=in.readInt();
        isShowStartDialog = in.readInt();
        url=in.readString();
    }
}
