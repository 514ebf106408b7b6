/*
 * Carries one AI course record that Gson fills from JSON and that implements Parcelable so it can
 * be written to a Parcel and rebuilt from it. writeToParcel writes every field in a fixed order.
 * Both the Parcel constructor used by CREATOR and readFromParcel read the fields back in that same
 * order, ending with aiRecord even though that field is declared first. The nested objects
 * courseConfig, courseCategory, courseStep and aiRecord go through writeParcelable, so their types
 * must themselves be Parcelable. getSubjectTypeName is the only derived value; it turns the
 * subjectType code into a display label.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.fendadex.obberen.pad.bean.course.AIMakeupChapterConfigBean;

public class NewAIRecordBean implements Parcelable {

    /**
     * Declared first but written and read last in the parcel. Moving it in only one of
     * writeToParcel, the Parcel constructor or readFromParcel shifts every later read.
     */
    @SerializedName("aiRecord")
    private AiRecordDTO aiRecord;
    private int liveId;
    private int liveType;
    private int remedialTeachChapterId;
    private int consumeHour;
    private String chapterName;
    private String startTime;
    private String typeStr;
    private int hourCount;
    private int catePid;
    private int cateSid;
    private int cnId;
    /**
     * Parcelled with writeInt and readInt, so widening it to long means changing the write and
     * both reads together.
     */
    private int startTimeStamp;
    private AIMakeupChapterConfigBean.Wrapper courseConfig;
    private int subjectType;
    private int typeCatePid;
    private String gameHost;
    private String courseResourceId;
    private int chapterId;
    private CourseStateBean courseCategory;
    private CourseStateBean courseStep;
    private String remedialGameUrl;
    private String remedialChapterName;
    private String version;
    private String cnDifficulty;
    private int recordType;
    /**
     * Gson uses the field name, so the JSON key is "isPseudo" even though the setter is setPseudo.
     * In a Parcel it travels as a single byte.
     */
    private boolean isPseudo;

    /**
     * Empty constructor for Gson and for callers; fields keep Java defaults until they are set.
     */
    public NewAIRecordBean() {
    }

    /**
     * Accessor without a get prefix. Gson reads the field directly, so this method name has no
     * effect on the JSON key.
     */
    public AiRecordDTO aiRecord() {
        return aiRecord;
    }

    public int getCatePid() {
        return catePid;
    }

    public int getCateSid() {
        return cateSid;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCnDifficulty() {
        return cnDifficulty;
    }

    public int getCnId() {
        return cnId;
    }

    public int getConsumeHour() {
        return consumeHour;
    }

    public CourseStateBean getCourseCategory() {
        return courseCategory;
    }

    public AIMakeupChapterConfigBean.Wrapper getCourseConfig() {
        return courseConfig;
    }

    public String getCourseResourceId() {
        return courseResourceId;
    }

    public CourseStateBean getCourseStep() {
        return courseStep;
    }

    public String getGameHost() {
        return gameHost;
    }

    public int getHourCount() {
        return hourCount;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRemedialChapterName() {
        return remedialChapterName;
    }

    public String getRemedialGameUrl() {
        return remedialGameUrl;
    }

    public int getRemedialTeachChapterId() {
        return remedialTeachChapterId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStartTimeStamp() {
        return startTimeStamp;
    }

    public int getSubjectType() {
        return subjectType;
    }

    /**
     * Maps subjectType codes 1 to 6 to fixed labels, with codes 2 and 6 both giving "魔力". Any
     * other value, including the 0 of an unset field, falls through to "益智". For example,
     * subjectType 3 returns "编程" and 7 returns "益智".
     */
    public String getSubjectTypeName() {
        String subjectTypeStr;
        switch (subjectType) {
            case 1:
                subjectTypeStr = "口才";
                break;
            case 2:
                subjectTypeStr = "魔力";
                break;
            case 3:
                subjectTypeStr = "编程";
                break;
            case 4:
                subjectTypeStr = "美术";
                break;
            case 5:
                subjectTypeStr = "围棋";
                break;
            case 6:
                subjectTypeStr = "魔力";
                break;
            default:
                subjectTypeStr = "益智";
                break;
        }
        return subjectTypeStr;
    }

    public int getTypeCatePid() {
        return typeCatePid;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getVersion() {
        return version;
    }

    public boolean isPseudo() {
        return isPseudo;
    }

    /**
     * Refills this existing instance from a Parcel in exactly the order writeToParcel writes. It
     * repeats the Parcel constructor's steps, so any change to the parcel layout has to be made in
     * all three places.
     */
    public void readFromParcel(Parcel in) {
        liveId = in.readInt();
        liveType = in.readInt();
        remedialTeachChapterId = in.readInt();
        consumeHour = in.readInt();
        chapterName = in.readString();
        startTime = in.readString();
        typeStr = in.readString();
        hourCount = in.readInt();
        catePid = in.readInt();
        cateSid = in.readInt();
        cnId = in.readInt();
        startTimeStamp = in.readInt();
        // readParcelable needs a class loader that can find the stored class, and the Wrapper
        // class's own loader can resolve the app's classes. A null written by writeParcelable
        // comes back as null.
        courseConfig = in.readParcelable(AIMakeupChapterConfigBean.Wrapper.class.getClassLoader());
        subjectType = in.readInt();
        typeCatePid = in.readInt();
        gameHost = in.readString();
        courseResourceId = in.readString();
        chapterId = in.readInt();
        courseCategory = in.readParcelable(CourseStateBean.class.getClassLoader());
        courseStep = in.readParcelable(CourseStateBean.class.getClassLoader());
        remedialGameUrl = in.readString();
        remedialChapterName = in.readString();
        version = in.readString();
        cnDifficulty = in.readString();
        recordType = in.readInt();
        // Pairs with writeByte of 1 or 0; any nonzero byte reads as true.
        isPseudo = in.readByte() != 0;
        aiRecord = in.readParcelable(AiRecordDTO.class.getClassLoader());
    }

    public void setAiRecord(AiRecordDTO aiRecord) {
        this.aiRecord = aiRecord;
    }

    public void setCatePid(int catePid) {
        this.catePid = catePid;
    }

    public void setCateSid(int cateSid) {
        this.cateSid = cateSid;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCnDifficulty(String cnDifficulty) {
        this.cnDifficulty = cnDifficulty;
    }

    public void setCnId(int cnId) {
        this.cnId = cnId;
    }

    public void setConsumeHour(int consumeHour) {
        this.consumeHour = consumeHour;
    }

    public void setCourseCategory(CourseStateBean courseCategory) {
        this.courseCategory = courseCategory;
    }

    public void setCourseConfig(AIMakeupChapterConfigBean.Wrapper courseConfig) {
        this.courseConfig = courseConfig;
    }

    public void setCourseResourceId(String courseResourceId) {
        this.courseResourceId = courseResourceId;
    }

    public void setCourseStep(CourseStateBean courseStep) {
        this.courseStep = courseStep;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setPseudo(boolean pseudo) {
        isPseudo = pseudo;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRemedialChapterName(String remedialChapterName) {
        this.remedialChapterName = remedialChapterName;
    }

    public void setRemedialGameUrl(String remedialGameUrl) {
        this.remedialGameUrl = remedialGameUrl;
    }

    public void setRemedialTeachChapterId(int remedialTeachChapterId) {
        this.remedialTeachChapterId = remedialTeachChapterId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStamp(int startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }


    public void setTypeCatePid(int typeCatePid) {
        this.typeCatePid = typeCatePid;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Small Parcelable holding id, name and subject. Its Parcel constructor, readFromParcel and
     * writeToParcel all use the order id, name, subject.
     */
    public static class CourseStateBean implements Parcelable {
        /**
         * Android looks up this static CREATOR field to rebuild instances, which is how
         * readParcelable in NewAIRecordBean turns parcel data back into CourseStateBean objects.
         */
        public static final Creator<CourseStateBean> CREATOR = new Creator<CourseStateBean>() {
            @Override
            public CourseStateBean createFromParcel(Parcel in) {
                return new CourseStateBean(in);
            }

            @Override
            public CourseStateBean[] newArray(int size) {
                return new CourseStateBean[size];
            }
        };

        private int id;
        private String name;
        private int subject;

        public CourseStateBean() {
        }

        protected CourseStateBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            subject = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcelled data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(subject);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        public int getSubject() {
            return subject;
        }


        public void readFromParcel(Parcel in) {
            id = in.readInt();
            name = in.readString();
            subject = in.readInt();
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixes the layout that the Parcel constructor and readFromParcel read back. flags are
        // passed on to the nested Parcelables.
        dest.writeInt(liveId);
        dest.writeInt(liveType);
        dest.writeInt(remedialTeachChapterId);
        dest.writeInt(consumeHour);
        dest.writeString(chapterName);
        dest.writeString(startTime);
        dest.writeString(typeStr);
        dest.writeInt(hourCount);
        dest.writeInt(catePid);
        dest.writeInt(cateSid);
        dest.writeInt(cnId);
        dest.writeInt(startTimeStamp);
        // writeParcelable stores the object's class name before its data, which is why the
        // matching read needs a class loader; a null field writes only a null marker.
        dest.writeParcelable(courseConfig, flags);
        dest.writeInt(subjectType);
        dest.writeInt(typeCatePid);
        dest.writeString(gameHost);
        dest.writeString(courseResourceId);
        dest.writeInt(chapterId);
        dest.writeParcelable(courseCategory, flags);
        dest.writeParcelable(courseStep, flags);
        dest.writeString(remedialGameUrl);
        dest.writeString(remedialChapterName);
        dest.writeString(version);
        dest.writeString(cnDifficulty);
        dest.writeInt(recordType);
        // The boolean travels as a byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isPseudo ? 1 : 0));
        dest.writeParcelable(aiRecord, flags);
    }

    /**
     * Android needs this field to rebuild NewAIRecordBean from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<NewAIRecordBean> CREATOR = new Creator<NewAIRecordBean>() {
        @Override
        public NewAIRecordBean createFromParcel(Parcel in) {
            return new NewAIRecordBean(in);
        }

        @Override
        public NewAIRecordBean[] newArray(int size) {
            return new NewAIRecordBean[size];
        }
    };

    /**
     * Called by CREATOR and reads in the same order as writeToParcel. Being protected, it can be
     * called only from this package and subclasses.
     */
    protected NewAIRecordBean(Parcel in) {
        liveId = in.readInt();
        liveType = in.readInt();
        remedialTeachChapterId = in.readInt();
        consumeHour = in.readInt();
        chapterName = in.readString();
        startTime = in.readString();
        typeStr = in.readString();
        hourCount = in.readInt();
        catePid = in.readInt();
        cateSid = in.readInt();
        cnId = in.readInt();
        startTimeStamp = in.readInt();
        courseConfig = in.readParcelable(AIMakeupChapterConfigBean.Wrapper.class.getClassLoader());
        subjectType = in.readInt();
        typeCatePid = in.readInt();
        gameHost = in.readString();
        courseResourceId = in.readString();
        chapterId = in.readInt();
        courseCategory = in.readParcelable(CourseStateBean.class.getClassLoader());
        courseStep = in.readParcelable(CourseStateBean.class.getClassLoader());
        remedialGameUrl = in.readString();
        remedialChapterName = in.readString();
        version = in.readString();
        cnDifficulty = in.readString();
        recordType = in.readInt();
        isPseudo = in.readByte() != 0;
        // Read last because writeToParcel writes aiRecord as its final entry.
        aiRecord = in.readParcelable(AiRecordDTO.class.getClassLoader());
    }
}
