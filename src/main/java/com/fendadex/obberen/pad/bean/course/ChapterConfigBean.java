/*
 * Groups up to three file descriptions for a chapter, the course SDK, share and version entries,
 * each a BaseResourceBean, and parcels them as nested Parcelables. Any of the three may be null,
 * since writeParcelable records a null marker and readParcelable gives null back. Reading and
 * writing both follow the order courseSdk, courseShare, courseVersion.
 */
package com.fendadex.obberen.pad.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 章节的配置信息,包含了课程SDK、课程分享和课件版本资源
 */
public class ChapterConfigBean implements Parcelable {

    private BaseResourceBean courseSdk;
    private BaseResourceBean courseShare;
    private BaseResourceBean courseVersion;

    protected ChapterConfigBean(Parcel in) {
        // The BaseResourceBean class loader resolves the class name that writeParcelable stored,
        // and that class's CREATOR then builds the bean.
        courseSdk = in.readParcelable(BaseResourceBean.class.getClassLoader());
        courseShare = in.readParcelable(BaseResourceBean.class.getClassLoader());
        courseVersion = in.readParcelable(BaseResourceBean.class.getClassLoader());
    }

    public ChapterConfigBean() {

    }

    public static final Creator<ChapterConfigBean> CREATOR = new Creator<ChapterConfigBean>() {

        @Override
        public ChapterConfigBean createFromParcel(Parcel in) {
            return new ChapterConfigBean(in);
        }

        @Override
        public ChapterConfigBean[] newArray(int size) {
            return new ChapterConfigBean[size];
        }
    };

    public BaseResourceBean getCourseSdk() {
        return courseSdk;
    }

    public BaseResourceBean getCourseShare() {
        return courseShare;
    }

    public BaseResourceBean getCourseVersion() {
        return courseVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(courseSdk, flags);
        dest.writeParcelable(courseShare, flags);
        dest.writeParcelable(courseVersion, flags);
    }

    /**
     * Uses the same order and class loader as the parcel constructor, so an object written by
     * writeToParcel can be refilled in place.
     */
    public void readFromParcel(Parcel in) {
        this.courseSdk = in.readParcelable(BaseResourceBean.class.getClassLoader());
        this.courseShare = in.readParcelable(BaseResourceBean.class.getClassLoader());
        this.courseVersion = in.readParcelable(BaseResourceBean.class.getClassLoader());
    }

    public void setCourseSdk(BaseResourceBean courseSdk) {
        this.courseSdk = courseSdk;
    }

    public void setCourseShare(BaseResourceBean courseShare) {
        this.courseShare = courseShare;
    }

    public void setCourseVersion(BaseResourceBean courseVersion) {
        this.courseVersion = courseVersion;
    }
}
