/*
 * Carries a list of course video items together with an index and an evaluation flag, and moves
 * them between Android components through Parcel. The outer object writes the list first, through
 * the nested item type's own Parcelable code, then its two ints. Its Parcel constructor reads them
 * back in that exact order. Each item likewise writes and reads its fifteen fields in one fixed
 * order, and both types expose a CREATOR so Android rebuilds them with createFromParcel.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BoutiqueConfigBean implements Parcelable {


    /**
     * isEvaluateDimension : 是否需要评估
     */


    private ArrayList<BoutiqueListBean> list;
    private int index;

    /**
     * Kept as an int flag; toString leaves it out, so two objects can print the same and still
     * differ here.
     */
    private int isEvaluateDimension;

    public int getIndex() {
        return index;
    }

    public int getIsEvaluateDimension() {
        return isEvaluateDimension;
    }

    public ArrayList<BoutiqueListBean> getList() {
        return list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsEvaluateDimension(int isEvaluateDimension) {
        this.isEvaluateDimension = isEvaluateDimension;
    }

    public void setList(ArrayList<BoutiqueListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BoutiqueConfigBean{" +
                "list=" + list +
                ", index=" + index +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor exactly, because Parcel stores values
        // without names; writing the ints before the list would make the reader take list data as
        // the index. A null list is written as a marker that createTypedArrayList turns back into
        // null.
        dest.writeTypedList(this.list);
        dest.writeInt(this.index);
        dest.writeInt(this.isEvaluateDimension);
    }

    public BoutiqueConfigBean() {
    }

    /**
     * Reads the three values in the order writeToParcel wrote them; protected, so the CREATOR and
     * subclasses can use it.
     */
    protected BoutiqueConfigBean(Parcel in) {
        // Uses the nested type's CREATOR to rebuild each item, so each item's own field order must
        // also stay in step.
        this.list = in.createTypedArrayList(BoutiqueConfigBean.BoutiqueListBean.CREATOR);
        this.index = in.readInt();
        this.isEvaluateDimension = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<BoutiqueConfigBean> CREATOR = new Parcelable.Creator<BoutiqueConfigBean>() {
        @Override
        public BoutiqueConfigBean createFromParcel(Parcel source) {
            return new BoutiqueConfigBean(source);
        }

        @Override
        public BoutiqueConfigBean[] newArray(int size) {
            // Only allocates the array; its slots start as null.
            return new BoutiqueConfigBean[size];
        }
    };

    /**
     * One video item in the list; each field is copied straight to and from the Parcel, with no
     * checks or conversions.
     */
    public static class BoutiqueListBean implements Parcelable {
        /**
         * timeLog : 工作页面日志
         * downConfig: 是否可下载
         * playNum:重复播放2,非重复播放0，0表示总播放次数为1，2播放次数为2
         */
        private String id;
        private String courseResourceId;
        private String campId;
        private String relationId;
        private String title;
        private String imgUrl;
        private String version;
        private String path;
        private String timeLog;
        private String downConfig;
        /**
         * Held as a string although the values described above are numbers, so callers comparing
         * them have to parse it first.
         */
        private String playNum;
        /**
         * 巩固视频对应的小节id
         */
        private int campChapterId;
        /**
         * 视频学习状态 0 未开始，1 进行中,2 已完成
         */
        private int studyStatus;
        /**
         * 视频是否上锁 0 未上锁，1 已上锁
         */
        private int lockStatus;

        private String videoUrl;


        public int getCampChapterId() {
            return campChapterId;
        }

        public String getCampId() {
            return campId;
        }

        public String getCourseResourceId() {
            return courseResourceId;
        }

        public String getDownConfig() {
            return downConfig;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public String getPath() {
            return path;
        }

        public String getPlayNum() {
            return playNum;
        }


        public String getRelationId() {
            return relationId;
        }

        public int getStudyStatus() {
            return studyStatus;
        }

        public String getTimeLog() {
            return timeLog;
        }

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCampChapterId(int campChapterId) {
            this.campChapterId = campChapterId;
        }

        public void setCampId(String campId) {
            this.campId = campId;
        }

        public void setCourseResourceId(String courseResourceId) {
            this.courseResourceId = courseResourceId;
        }

        public void setDownConfig(String downConfig) {
            this.downConfig = downConfig;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public void setStudyStatus(int studyStatus) {
            this.studyStatus = studyStatus;
        }

        public void setTimeLog(String timeLog) {
            this.timeLog = timeLog;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Eleven strings, then campChapterId, studyStatus and lockStatus as ints, then videoUrl
         * last; the Parcel constructor must read in this same order. Adding a field means adding
         * it at the same place in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.courseResourceId);
            dest.writeString(this.campId);
            dest.writeString(this.relationId);
            dest.writeString(this.title);
            dest.writeString(this.imgUrl);
            dest.writeString(this.version);
            dest.writeString(this.path);
            dest.writeString(this.timeLog);
            dest.writeString(this.downConfig);
            dest.writeString(this.playNum);
            dest.writeInt(this.campChapterId);
            dest.writeInt(this.studyStatus);
            dest.writeInt(this.lockStatus);
            dest.writeString(this.videoUrl);
        }

        public BoutiqueListBean() {
        }

        /**
         * Mirror of writeToParcel: reading a string where an int was written would shift every
         * later field.
         */
        protected BoutiqueListBean(Parcel in) {
            this.id = in.readString();
            this.courseResourceId = in.readString();
            this.campId = in.readString();
            this.relationId = in.readString();
            this.title = in.readString();
            this.imgUrl = in.readString();
            this.version = in.readString();
            this.path = in.readString();
            this.timeLog = in.readString();
            this.downConfig = in.readString();
            this.playNum = in.readString();
            this.campChapterId = in.readInt();
            this.studyStatus = in.readInt();
            this.lockStatus = in.readInt();
            this.videoUrl = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each list element.
         */
        public static final Parcelable.Creator<BoutiqueListBean> CREATOR = new Parcelable.Creator<BoutiqueListBean>() {
            @Override
            public BoutiqueListBean createFromParcel(Parcel source) {
                return new BoutiqueListBean(source);
            }

            @Override
            public BoutiqueListBean[] newArray(int size) {
                return new BoutiqueListBean[size];
            }
        };
    }
}
