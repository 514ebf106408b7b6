/*
 * Carries a list of question entries that Gson fills from a JSON array under the key list, and
 * that Android components can also pass as a Parcelable. The outer bean parcels its list with
 * writeList, which writes each QuestionDTO through its own writeToParcel. Reading builds a fresh
 * ArrayList and uses the CREATOR of QuestionDTO to recreate every element. Both classes have a
 * Parcel constructor and a separate readFromParcel that repeat the same reads, so any new
 * QuestionDTO field must be written and read at the same position in all three places.
 */
package com.fendadex.obberen.pad.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionListBean implements Parcelable {

    @SerializedName("list")
    private List<QuestionDTO> list;

    public QuestionListBean() {
    }

    public List<QuestionDTO> getList() {
        return list;
    }

    public void setList(List<QuestionDTO> list) {
        this.list = list;
    }

    /**
     * One entry of the list, filled by Gson from the JSON keys named in the annotations. Its
     * numeric fields are boxed Integers, so a missing key stays null rather than becoming 0.
     */
    public static class QuestionDTO implements Parcelable {

        @SerializedName("level")
        private String level;
        @SerializedName("stage")
        private Integer stage;
        @SerializedName("item")
        private Integer item;
        @SerializedName("levelType")
        private Integer levelType;
        @SerializedName("levelTypeStr")
        private String levelTypeStr;
        @SerializedName("linkType")
        private Integer linkType;
        @SerializedName("linkTypeStr")
        private String linkTypeStr;
        @SerializedName("stStatus")
        private String stStatus;
        @SerializedName("stStatusStr")
        private String stStatusStr;
        @SerializedName("sort")
        private Integer sort;

        /**
         * These are code values for levelType and linkType; the two link codes select labels in
         * getChapterLinkTypeName.
         */
        public static final int LEVEL_TYPE_VIDEO = 2;
        public static final int LINK_TYPE_BASE = 13;
        public static final int LINK_TYPE_EXTEND = 15;

        public QuestionDTO() {
        }

        public Integer getItem() {
            return item;
        }

        public String getLevel() {
            return level;
        }

        public Integer getLevelType() {
            return levelType;
        }

        public String getLevelTypeStr() {
            return levelTypeStr;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public String getLinkTypeStr() {
            return linkTypeStr;
        }

        public Integer getSort() {
            return sort;
        }

        public String getStStatus() {
            return stStatus;
        }

        public String getStStatusStr() {
            return stStatusStr;
        }

        public Integer getStage() {
            return stage;
        }

        public void setItem(Integer item) {
            this.item = item;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelType(Integer levelType) {
            this.levelType = levelType;
        }

        public void setLevelTypeStr(String levelTypeStr) {
            this.levelTypeStr = levelTypeStr;
        }

        public void setLinkType(Integer linkType) {
            this.linkType = linkType;
        }

        public void setLinkTypeStr(String linkTypeStr) {
            this.linkTypeStr = linkTypeStr;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setStStatus(String stStatus) {
            this.stStatus = stStatus;
        }

        public void setStStatusStr(String stStatusStr) {
            this.stStatusStr = stStatusStr;
        }

        public void setStage(Integer stage) {
            this.stage = stage;
        }

        @Override
        public String toString() {
            return "QuestionDTO{" +
                    "level='" + level + '\'' +
                    ", stage=" + stage +
                    ", item=" + item +
                    ", levelType=" + levelType +
                    ", levelTypeStr='" + levelTypeStr + '\'' +
                    ", linkType=" + linkType +
                    ", linkTypeStr='" + linkTypeStr + '\'' +
                    ", stStatus='" + stStatus + '\'' +
                    ", stStatusStr='" + stStatusStr + '\'' +
                    ", sort=" + sort +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these ten writes is the wire format. readFromParcel and the Parcel
            // constructor read in exactly this order, and swapping two lines would shift every
            // later value into the wrong field.
            dest.writeString(this.level);
            // Boxed Integers go through writeValue, which records a type tag and can therefore
            // carry null; writeInt would need a non-null value.
            dest.writeValue(this.stage);
            dest.writeValue(this.item);
            dest.writeValue(this.levelType);
            dest.writeString(this.levelTypeStr);
            dest.writeValue(this.linkType);
            dest.writeString(this.linkTypeStr);
            dest.writeString(this.stStatus);
            dest.writeString(this.stStatusStr);
            dest.writeValue(this.sort);
        }

        /**
         * Refills an existing instance from a parcel using the same reads, in the same order, as
         * the Parcel constructor. The two methods must stay identical.
         */
        public void readFromParcel(Parcel source) {
            this.level = source.readString();
            // readValue returns Object, hence the cast. A null written by writeValue comes back as
            // null.
            this.stage = (Integer) source.readValue(Integer.class.getClassLoader());
            this.item = (Integer) source.readValue(Integer.class.getClassLoader());
            this.levelType = (Integer) source.readValue(Integer.class.getClassLoader());
            this.levelTypeStr = source.readString();
            this.linkType = (Integer) source.readValue(Integer.class.getClassLoader());
            this.linkTypeStr = source.readString();
            this.stStatus = source.readString();
            this.stStatusStr = source.readString();
            this.sort = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        protected QuestionDTO(Parcel in) {
            this.level = in.readString();
            this.stage = (Integer) in.readValue(Integer.class.getClassLoader());
            this.item = (Integer) in.readValue(Integer.class.getClassLoader());
            this.levelType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.levelTypeStr = in.readString();
            this.linkType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.linkTypeStr = in.readString();
            this.stStatus = in.readString();
            this.stStatusStr = in.readString();
            this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a QuestionDTO from a
         * parcel. This is how readList in the outer bean recreates each element.
         */
        public static final Creator<QuestionDTO> CREATOR = new Creator<QuestionDTO>() {
            @Override
            public QuestionDTO createFromParcel(Parcel source) {
                return new QuestionDTO(source);
            }

            @Override
            public QuestionDTO[] newArray(int size) {
                return new QuestionDTO[size];
            }
        };

        /**
         * Maps linkType to a display label. For example, 13 returns the base label, 15 the
         * extended label and 16 a third label, while any other code, such as 14, falls through to
         * the default. The switch unboxes linkType, so it must be non-null when this is called, or
         * a NullPointerException is thrown.
         */
        public String getChapterLinkTypeName() {
            switch (linkType) {
                case LINK_TYPE_BASE:
                    return "小老师（基础题）";
                case LINK_TYPE_EXTEND:
                    return "小老师（拓展题）";
                case 16:
                    return "作品小报";
                default:
                    return "小老师";
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the list size, then writes each element via writeValue, which for a
        // Parcelable also records its class name.
        dest.writeList(this.list);
    }

    public void readFromParcel(Parcel source) {
        // A new list is created first because readList appends into the list it is given. The
        // QuestionDTO class loader lets the parcel resolve the element class named in the data.
        this.list = new ArrayList<QuestionDTO>();
        source.readList(this.list, QuestionDTO.class.getClassLoader());
    }

    protected QuestionListBean(Parcel in) {
        this.list = new ArrayList<QuestionDTO>();
        in.readList(this.list, QuestionDTO.class.getClassLoader());
    }

    /**
     * Rebuilds the outer bean through the protected Parcel constructor, which reads the list the
     * same way readFromParcel does.
     */
    public static final Creator<QuestionListBean> CREATOR = new Creator<QuestionListBean>() {
        @Override
        public QuestionListBean createFromParcel(Parcel source) {
            return new QuestionListBean(source);
        }

        @Override
        public QuestionListBean[] newArray(int size) {
            return new QuestionListBean[size];
        }
    };
}
