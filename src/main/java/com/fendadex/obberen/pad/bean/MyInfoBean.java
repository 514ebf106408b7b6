/*
 * Holds one user's profile as plain fields that Gson fills by matching JSON keys to field names,
 * with explicit key names on the interest tag list and its nested type. Callers reach the data
 * only through getters and setters that pass values straight through, except getEnglishNickName,
 * which turns a null or empty nickname into "". Two static nested types model sub-objects:
 * EntranceBean for the entrance object and InterestTagPopListRespDtosDTO for each interest tag
 * entry. No method here checks fields or ties them to each other, so any value ranges depend on
 * whoever fills the bean.
 */
package com.fendadex.obberen.pad.bean;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyInfoBean {

    /**
     * Format pattern with one positional argument (%1$s), so each distinct argument gives a
     * distinct key; for example String.format(KEY_LOCAL_ENGLISH_NICKNAME, 1024) yields
     * "localEnglishNickName_1024".
     */
    public static final String KEY_LOCAL_ENGLISH_NICKNAME = "localEnglishNickName_%1$s";

    /**
     * Fields missing from the JSON keep Java defaults: 0 for the numeric fields, false for
     * sameDevice, and null for strings and objects. A stored 0 therefore looks the same as an
     * absent value.
     */
    private int id;
    private String name;
    private String mobile;
    private int score;
    private int age;
    private int sex;
    private String birthday;
    private String parentName;
    private int relation;
    private String avatar;
    private int avatarStatus;
    private int counselorId;
    private String openid;
    private int payStatus;
    private int attendClass;
    private String deviceId;
    private int areaCode;
    private String wxName;
    private String unionid;
    private int userClassType;
    private String province;
    private String city;
    private String area;
    private String nickName;
    /**
     * Stored as a float, unlike the other counts, so a fractional JSON number such as 1.5 is kept
     * as 1.5 rather than needing a whole number.
     */
    private float liveCount;
    private String idPrefix;
    private int studentType;
    /**
     * Read through isSameDevice rather than a get-prefixed getter; Gson uses the field name, so
     * the JSON key is "sameDevice".
     */
    private boolean sameDevice;
    private int buyRecord;
    private int canRecord;
    /**
     * Nested object that stays null when the JSON has no entrance key, so callers of getEntrance
     * must check for null before reading record or video.
     */
    private EntranceBean entrance;
    private int appleOrder;
    private int isGradeEvaluation;
    private int isNewUser;
    /**
     * Starts as "", so getUserLevel returns "" rather than null on an instance nobody has set.
     */
    private String userLevel = "";

    private int englishLevelCode;

    private String englishLevelDesc;

    /**
     * Stored as given, null included; only getEnglishNickName normalizes it.
     */
    private String englishNickName;
    private int formalLive;
    private int payedTime;
    private int payedStudentStatus;
    private String firstPayedTime;
    private String typesStudent;
    private String studentTypeName;
    /**
     * The annotation pins the JSON key, so renaming this Java field won't change what Gson reads
     * or writes.
     */
    @SerializedName("interestTagPopListRespDtos")
    private List<InterestTagPopListRespDtosDTO> interestTagPopListRespDtos;

    /**
     * Held as a long rather than an int, so values above 2147483647 fit without overflow.
     */
    private long tokenExpired;

    public int getAge() {
        return age;
    }

    public int getAppleOrder() {
        return appleOrder;
    }

    public String getArea() {
        return area;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public int getAttendClass() {
        return attendClass;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBuyRecord() {
        return buyRecord;
    }

    public int getCanRecord() {
        return canRecord;
    }

    public String getCity() {
        return city;
    }

    public int getCounselorId() {
        return counselorId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEnglishLevelCode() {
        return englishLevelCode;
    }

    public String getEnglishLevelDesc() {
        return englishLevelDesc;
    }

    /**
     * StringUtils.isEmpty is true for null and for a zero-length string, so both come back as "";
     * a value of " " is not empty and is returned unchanged.
     */
    public String getEnglishNickName() {
        return StringUtils.isEmpty(englishNickName) ? "" : englishNickName;
    }

    public EntranceBean getEntrance() {
        return entrance;
    }

    public String getFirstPayedTime() {
        return firstPayedTime;
    }

    public int getFormalLive() {
        return formalLive;
    }

    public int getId() {
        return id;
    }

    public String getIdPrefix() {
        return idPrefix;
    }

    /**
     * Returns the list reference itself, so changes a caller makes to it show up in this bean; it
     * is null when the JSON had no such key.
     */
    public List<InterestTagPopListRespDtosDTO> getInterestTagPopListRespDtos() {
        return interestTagPopListRespDtos;
    }

    public int getIsGradeEvaluation() {
        return isGradeEvaluation;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public float getLiveCount() {
        return liveCount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getParentName() {
        return parentName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayedStudentStatus() {
        return payedStudentStatus;
    }

    public int getPayedTime() {
        return payedTime;
    }

    public String getProvince() {
        return province;
    }

    public int getRelation() {
        return relation;
    }

    public int getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public int getStudentType() {
        return studentType;
    }

    public String getStudentTypeName() {
        return studentTypeName;
    }

    public long getTokenExpired() {
        return tokenExpired;
    }

    public String getTypesStudent() {
        return typesStudent;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getUserClassType() {
        return userClassType;
    }

    /**
     * setUserLevel accepts null, and after that this returns null despite the "" initial value.
     */
    public String getUserLevel() {
        return userLevel;
    }

    public String getWxName() {
        return wxName;
    }


    public boolean isSameDevice() {
        return sameDevice;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppleOrder(int appleOrder) {
        this.appleOrder = appleOrder;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setAttendClass(int attendClass) {
        this.attendClass = attendClass;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBuyRecord(int buyRecord) {
        this.buyRecord = buyRecord;
    }

    public void setCanRecord(int canRecord) {
        this.canRecord = canRecord;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounselorId(int counselorId) {
        this.counselorId = counselorId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnglishLevelCode(int englishLevelCode) {
        this.englishLevelCode = englishLevelCode;
    }

    public void setEnglishLevelDesc(String englishLevelDesc) {
        this.englishLevelDesc = englishLevelDesc;
    }

    /**
     * Stores null as-is; getEnglishNickName still hands out "" for it.
     */
    public void setEnglishNickName(String englishNickName) {
        this.englishNickName = englishNickName;
    }

    public void setEntrance(EntranceBean entrance) {
        this.entrance = entrance;
    }

    public void setFirstPayedTime(String firstPayedTime) {
        this.firstPayedTime = firstPayedTime;
    }

    public void setFormalLive(int formalLive) {
        this.formalLive = formalLive;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdPrefix(String idPrefix) {
        this.idPrefix = idPrefix;
    }

    public void setInterestTagPopListRespDtos(List<InterestTagPopListRespDtosDTO> interestTagPopListRespDtos) {
        this.interestTagPopListRespDtos = interestTagPopListRespDtos;
    }

    public void setIsGradeEvaluation(int isGradeEvaluation) {
        this.isGradeEvaluation = isGradeEvaluation;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setLiveCount(float liveCount) {
        this.liveCount = liveCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayedStudentStatus(int payedStudentStatus) {
        this.payedStudentStatus = payedStudentStatus;
    }

    public void setPayedTime(int payedTime) {
        this.payedTime = payedTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setSameDevice(boolean sameDevice) {
        this.sameDevice = sameDevice;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStudentType(int studentType) {
        this.studentType = studentType;
    }

    public void setStudentTypeName(String studentTypeName) {
        this.studentTypeName = studentTypeName;
    }

    public void setTokenExpired(long tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public void setTypesStudent(String typesStudent) {
        this.typesStudent = typesStudent;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserClassType(int userClassType) {
        this.userClassType = userClassType;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    /**
     * Builds a debug string from only some of the fields; age, avatarStatus, the English level and
     * nickname fields, userLevel, the paid-time fields, the interest tag list and tokenExpired are
     * left out. entrance is appended through EntranceBean's toString, which isn't overridden, so
     * it shows the class name and hash code, or "null" when unset.
     */
    @Override
    public String toString() {
        return "MyInfoBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", score=" + score +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", parentName='" + parentName + '\'' +
                ", relation=" + relation +
                ", avatar='" + avatar + '\'' +
                ", counselorId=" + counselorId +
                ", openid='" + openid + '\'' +
                ", payStatus=" + payStatus +
                ", attendClass=" + attendClass +
                ", deviceId='" + deviceId + '\'' +
                ", areaCode=" + areaCode +
                ", wxName='" + wxName + '\'' +
                ", unionid='" + unionid + '\'' +
                ", userClassType=" + userClassType +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", nickName='" + nickName + '\'' +
                ", liveCount=" + liveCount +
                ", idPrefix='" + idPrefix + '\'' +
                ", studentType=" + studentType +
                ", sameDevice=" + sameDevice +
                ", buyRecord=" + buyRecord +
                ", canRecord=" + canRecord +
                ", entrance=" + entrance +
                ", appleOrder=" + appleOrder +
                ", isGradeEvaluation=" + isGradeEvaluation +
                ", isNewUser=" + isNewUser +
                ", formalLive=" + formalLive +
                '}';
    }

    /**
     * Maps the nested entrance object; record and video are plain ints that stay 0 when their keys
     * are missing.
     */
    public static class EntranceBean {

        private int record;
        private int video;

        public int getRecord() {
            return record;
        }

        public int getVideo() {
            return video;
        }

        public void setRecord(int record) {
            this.record = record;
        }

        public void setVideo(int video) {
            this.video = video;
        }
    }

    public static class InterestTagPopListRespDtosDTO {

        /**
         * JSON key "id" lands in idX; because it is an Integer, it is null rather than 0 when the
         * key is missing.
         */
        @SerializedName("id")
        private Integer idX;
        @SerializedName("innerTitle")
        private String innerTitle;
        @SerializedName("outterTitle")
        private String outterTitle;
        @SerializedName("subtitle")
        private String subtitle;

        /**
         * Filled from the olParentInterestTagPopGroupSaveDtos key and null when that key is
         * missing.
         */
        @SerializedName("olParentInterestTagPopGroupSaveDtos")
        private List<InterestTagGroup> olParentInterestTagPopGroupSaveDtos;

        public Integer getIdX() {
            return idX;
        }

        public String getInnerTitle() {
            return innerTitle;
        }

        public List<InterestTagGroup> getOlParentInterestTagPopGroupSaveDtos() {
            return olParentInterestTagPopGroupSaveDtos;
        }

        public String getOutterTitle() {
            return outterTitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setIdX(Integer idX) {
            this.idX = idX;
        }

        public void setInnerTitle(String innerTitle) {
            this.innerTitle = innerTitle;
        }

        public void setOlParentInterestTagPopGroupSaveDtos(List<InterestTagGroup> olParentInterestTagPopGroupSaveDtos) {
            this.olParentInterestTagPopGroupSaveDtos = olParentInterestTagPopGroupSaveDtos;
        }

        public void setOutterTitle(String outterTitle) {
            this.outterTitle = outterTitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}
