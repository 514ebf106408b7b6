/*
 * Holds the url, version and md5 text of one downloadable file and moves the three strings through
 * an Android Parcel. The parcel constructor, readFromParcel and writeToParcel all use the order
 * url, version, md5.
 */
package com.fendadex.obberen.pad.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载资源基类,封装了通用所有文件的属性结构
 */
public class BaseResourceBean implements Parcelable {

    /**
     * Protected so same-package code, such as the wrapper in CourseConfigBean, reads the fields
     * directly instead of through the getters.
     */
    protected String url;
    protected String version;
    protected String md5;

    /**
     * Swapping two reads here would not fail, because all three values are plain strings; they
     * would just land in the wrong fields.
     */
    protected BaseResourceBean(Parcel in) {
        url = in.readString();
        version = in.readString();
        md5 = in.readString();
    }

    public BaseResourceBean() {

    }

    public static final Creator<BaseResourceBean> CREATOR = new Creator<BaseResourceBean>() {
        @Override
        public BaseResourceBean createFromParcel(Parcel in) {
            return new BaseResourceBean(in);
        }

        @Override
        public BaseResourceBean[] newArray(int size) {
            return new BaseResourceBean[size];
        }
    };

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(version);
        dest.writeString(md5);
    }

    /**
     * Refills this instance in place from a parcel written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.url = in.readString();
        this.version = in.readString();
        this.md5 = in.readString();
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
