/*
 * Holds one evaluation entry as a mutable bean that Gson can fill from JSON and that Android can
 * pass between components as a Parcelable. The getters and setters read and write the fields
 * directly, with no checks or conversion. writeToParcel and the Parcel constructor move the same
 * twenty-three int and String fields in one fixed order, and CREATOR gives that constructor to the
 * framework. The nested config classes have no behaviour beyond getters and setters, and the one
 * field typed with them is skipped by the Parcel code.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every parceled field is an int or a String, so the Parcel code needs only writeInt/writeString
 * and readInt/readString. Adding a field means adding a matching pair of calls in both
 * writeToParcel and the Parcel constructor, at the same position.
 */
public class EvaBean implements Parcelable {

    private String campId;
    private String categoryName;
    private String code;
    private int count;
    private String courseNames;
    private int evaStatus;
    private int finishTime;
    private int finishTimeBack;
    private String gameUrl;

    private int gradeType;
    /**
     * When Gson reads JSON, the value may come under either "evaId" or "id". When Gson writes this
     * bean, it uses "evaId". If neither key is present, id stays 0.
     */
    @SerializedName(value = "evaId", alternate = "id")
    private int id;
    private String name;
    private int status;
    private int step;
    private int subjectType;
    private int testImg;
    private String testImgUrl;
    private String time;
    private String useClass;
    private String yearTypeSrt;
    private String evaStep;


    /**
     * Declared apart from the other fields but written first to the Parcel. Its position in
     * writeToParcel and in the Parcel constructor must stay the same.
     */
    private int backStatus;

    public int getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(int backStatus) {
        this.backStatus = backStatus;
    }

    /**
     * No-argument constructor for building an empty bean in code; every int field then starts at 0
     * and every String at null.
     */
    public EvaBean() {
    }

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCourseNames() {
        return courseNames;
    }

    public void setCourseNames(String courseNames) {
        this.courseNames = courseNames;
    }

    public String getUseClass() {
        return useClass;
    }

    public void setUseClass(String useClass) {
        this.useClass = useClass;
    }

    public int getTestImg() {
        return testImg;
    }

    public void setTestImg(int testImg) {
        this.testImg = testImg;
    }

    public String getTestImgUrl() {
        return testImgUrl;
    }

    public void setTestImgUrl(String testImgUrl) {
        this.testImgUrl = testImgUrl;
    }


    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public int getGradeType() {
        return gradeType;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Declared after its accessors, yet it is the third value in the Parcel order, read right
     * after campId.
     */
    private int categoryId;

    /**
     * Neither written to nor read from the Parcel, so a copy rebuilt through CREATOR always has
     * this field null. This class has no getter or setter for it, so within the class only
     * reflection-based code such as Gson can fill it.
     */
    @Deprecated
    private CourseConfigBean courseConfig;

    public int getEvaStatus() {
        return evaStatus;
    }

    public void setEvaStatus(int evaStatus) {
        this.evaStatus = evaStatus;
    }

    public int getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
    }

    public int getFinishTimeBack() {
        return finishTimeBack;
    }

    public void setFinishTimeBack(int finishTimeBack) {
        this.finishTimeBack = finishTimeBack;
    }

    public String getYearTypeSrt() {
        return yearTypeSrt;
    }

    public void setYearTypeSrt(String yearTypeSrt) {
        this.yearTypeSrt = yearTypeSrt;
    }

    public String getEvaStep() {
        return evaStep;
    }

    public void setEvaStep(String evaStep) {
        this.evaStep = evaStep;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.backStatus);
        dest.writeString(this.campId);
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.code);
        dest.writeInt(this.count);
        dest.writeString(this.courseNames);
        dest.writeInt(this.evaStatus);
        dest.writeInt(this.finishTime);
        dest.writeInt(this.finishTimeBack);
        dest.writeString(this.gameUrl);
        dest.writeInt(this.gradeType);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeInt(this.step);
        dest.writeInt(this.subjectType);
        dest.writeInt(this.testImg);
        dest.writeString(this.testImgUrl);
        dest.writeString(this.time);
        dest.writeString(this.useClass);
        dest.writeString(this.yearTypeSrt);
        dest.writeString(this.evaStep);
    }

    /**
     * Reads in exactly the order writeToParcel writes. It is protected, so code outside the
     * package and subclasses goes through CREATOR. courseConfig is not read and stays null.
     */
    protected EvaBean(Parcel in) {
        this.backStatus = in.readInt();
        this.campId = in.readString();
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.code = in.readString();
        this.count = in.readInt();
        this.courseNames = in.readString();
        this.evaStatus = in.readInt();
        this.finishTime = in.readInt();
        this.finishTimeBack = in.readInt();
        this.gameUrl = in.readString();
        this.gradeType = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.status = in.readInt();
        this.step = in.readInt();
        this.subjectType = in.readInt();
        this.testImg = in.readInt();
        this.testImgUrl = in.readString();
        this.time = in.readString();
        this.useClass = in.readString();
        this.yearTypeSrt = in.readString();
        this.evaStep = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild EvaBean instances, and arrays
     * of them, from a Parcel.
     */
    public static final Creator<EvaBean> CREATOR = new Creator<EvaBean>() {
        @Override
        public EvaBean createFromParcel(Parcel source) {
            return new EvaBean(source);
        }

        @Override
        public EvaBean[] newArray(int size) {
            return new EvaBean[size];
        }
    };

    /**
     * Describes the JSON layout of the deprecated courseConfig field: one block for live chapters
     * and one for recorded chapters, each with a publicConfig and a version string.
     */
    public static class CourseConfigBean {

        private LiveChapterConfigBean liveChapterConfig;
        private RecordChapterConfigBean recordChapterConfig;

        public LiveChapterConfigBean getLiveChapterConfig() {
            return liveChapterConfig;
        }

        public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfig) {
            this.liveChapterConfig = liveChapterConfig;
        }

        public RecordChapterConfigBean getRecordChapterConfig() {
            return recordChapterConfig;
        }

        public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfig) {
            this.recordChapterConfig = recordChapterConfig;
        }

        public static class LiveChapterConfigBean {

            private PublicConfigBean publicConfig;
            /**
             * For live chapters thisConfig is a single source object, whereas in
             * RecordChapterConfigBean it is a list.
             */
            private CourseSourceBeanX thisConfig;
            private String version;

            public PublicConfigBean getPublicConfig() {
                return publicConfig;
            }

            public void setPublicConfig(PublicConfigBean publicConfig) {
                this.publicConfig = publicConfig;
            }

            public CourseSourceBeanX getThisConfig() {
                return thisConfig;
            }

            public void setThisConfig(CourseSourceBeanX thisConfig) {
                this.thisConfig = thisConfig;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            /**
             * Groups three separate source entries, each an md5, url and version triple.
             */
            public static class PublicConfigBean {

                private CourseSourceBeanX courseSdk;
                private CourseSourceBeanX courseShare;
                private CourseSourceBeanX courseVersion;

                public CourseSourceBeanX getCourseSdk() {
                    return courseSdk;
                }

                public void setCourseSdk(CourseSourceBeanX courseSdk) {
                    this.courseSdk = courseSdk;
                }

                public CourseSourceBeanX getCourseShare() {
                    return courseShare;
                }

                public void setCourseShare(CourseSourceBeanX courseShare) {
                    this.courseShare = courseShare;
                }

                public CourseSourceBeanX getCourseVersion() {
                    return courseVersion;
                }

                public void setCourseVersion(CourseSourceBeanX courseVersion) {
                    this.courseVersion = courseVersion;
                }
            }
        }

        public static class RecordChapterConfigBean {

            private PublicConfigBeanX publicConfig;
            /**
             * Its element type is unknown, so Gson fills it with its default representation of
             * each JSON element rather than with a bean.
             */
            private List<?> thisConfig;
            private String version;

            public PublicConfigBeanX getPublicConfig() {
                return publicConfig;
            }

            public void setPublicConfig(PublicConfigBeanX publicConfig) {
                this.publicConfig = publicConfig;
            }

            public List<?> getThisConfig() {
                return thisConfig;
            }

            public void setThisConfig(List<?> thisConfig) {
                this.thisConfig = thisConfig;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            /**
             * Has the same three fields as PublicConfigBean but is a separate class, so a value of
             * one cannot be assigned to a field of the other.
             */
            public static class PublicConfigBeanX {

                private CourseSourceBeanX courseSdk;
                private CourseSourceBeanX courseShare;
                private CourseSourceBeanX courseVersion;

                public CourseSourceBeanX getCourseSdk() {
                    return courseSdk;
                }

                public void setCourseSdk(CourseSourceBeanX courseSdk) {
                    this.courseSdk = courseSdk;
                }

                public CourseSourceBeanX getCourseShare() {
                    return courseShare;
                }

                public void setCourseShare(CourseSourceBeanX courseShare) {
                    this.courseShare = courseShare;
                }

                public CourseSourceBeanX getCourseVersion() {
                    return courseVersion;
                }

                public void setCourseVersion(CourseSourceBeanX courseVersion) {
                    this.courseVersion = courseVersion;
                }
            }
        }
    }

    /**
     * One downloadable resource, given by its url, an md5 string and a version. Both the live and
     * the recorded config blocks use it.
     */
    public static class CourseSourceBeanX {

        private String md5;
        private String url;
        private String version;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
