/*
 * Persists one user-profile bean in a shared key-value holder and makes a subclass of that bean
 * whose accessors read and write the stored copy instead of its own fields. Every getter
 * deserializes the whole bean from the single key and falls back to this object's inherited value
 * when nothing is stored. Every setter loads the stored bean, or a new empty one, changes one
 * field and serializes the whole bean back. The holder is looked up through the DoKVInstance
 * singleton on each access, so the store must be configured there before any accessor runs.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.List;

/**
 * Key-value backed {@link MyInfoBean}: every getter reads the stored bean and
 * every setter writes the updated bean back under a single key.
 */
public class MyInfoBeanDoKV extends MyInfoBean {
    /**
     * Sole storage key: every read, write and removal in the class goes through it, so all
     * instances share one stored bean rather than each keeping its own.
     */
    private static final String KEY = "com.fendadex.obberen.pad.bean.MyInfoBeanDoKV";

    /**
     * Instances are created only through newInstance; the object carries no state of its own
     * beyond the inherited fields, which the overriding setters below never write.
     */
    private MyInfoBeanDoKV() {
    }

    /**
     * Each call returns a new wrapper, but all wrappers read and write the same entry under KEY,
     * so a change made through one is seen by the others on their next read.
     */
    public static MyInfoBeanDoKV newInstance() {
        return new MyInfoBeanDoKV();
    }

    /**
     * The holder is fetched from the singleton on every call rather than cached, so a holder
     * swapped in DoKVInstance takes effect for all later reads and writes.
     */
    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    /**
     * Returns whatever string the holder produces for the write; the single-field setters ignore
     * it, and only setMyInfoBean passes it on to its caller.
     */
    private String serialize(String key, MyInfoBean data) {
        return getDoKVHolder().serialize(key, data);
    }

    /**
     * Reads back as the plain MyInfoBean type, not as this subclass, so the object returned uses
     * ordinary field accessors and never recurses into the store.
     */
    private MyInfoBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, MyInfoBean.class);
    }

    /**
     * After removal, getMyInfoBean returns null until the next write, and each getter falls back
     * to the inherited value.
     */
    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    /**
     * Used only by the setters, so that a field can be written even when the store is empty; the
     * first setter on an empty store creates the entry with that one field set and every other
     * field at MyInfoBean's initial values.
     */
    private MyInfoBean getMyInfoBeanNotNull() {
        MyInfoBean data = deserialize(KEY);
        if (data == null) {
            data = new MyInfoBean();
        }
        return data;
    }

    /**
     * Replaces the whole stored bean in one write, or clears it when given null, and returns the
     * holder's serialize result or an empty string when it removed the entry.
     */
    public String setMyInfoBean(MyInfoBean values) {
        String ret = "";
        // Null means "clear", not "store an empty bean": the key is removed, so later getters fall
        // back to the inherited values instead of reading a stored default.
        if (values == null) {
            remove();
        } else {
            // The bean is written as given, so a complete profile can be stored with one
            // serialization instead of one per field through the setters.
            ret = serialize(KEY, values);
        }
        return ret;
    }

    /**
     * May return null when nothing is stored; callers reading several fields can call this once
     * and read from the result, because each overridden getter repeats the full deserialization.
     */
    public MyInfoBean getMyInfoBean() {
        return deserialize(KEY);
    }

    @Override
    public int getAge() {
        // Every getter follows this pattern: one deserialization per call, so reading three fields
        // costs three reads of the store, and a write made between those reads can show up in some
        // fields and not in others.
        MyInfoBean bean = getMyInfoBean();
        // Fallback example: on an empty store this returns super.getAge(), the age held in this
        // wrapper's own inherited field; after setAge(7), the stored bean exists and the call
        // returns 7 from it.
        return bean != null ? bean.getAge() : super.getAge();
    }

    @Override
    public int getAppleOrder() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getAppleOrder() : super.getAppleOrder();
    }

    @Override
    public String getArea() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getArea() : super.getArea();
    }

    @Override
    public int getAreaCode() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getAreaCode() : super.getAreaCode();
    }

    @Override
    public int getAttendClass() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getAttendClass() : super.getAttendClass();
    }

    @Override
    public String getAvatar() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getAvatar() : super.getAvatar();
    }

    @Override
    public int getAvatarStatus() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getAvatarStatus() : super.getAvatarStatus();
    }

    @Override
    public String getBirthday() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getBirthday() : super.getBirthday();
    }

    @Override
    public int getBuyRecord() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getBuyRecord() : super.getBuyRecord();
    }

    @Override
    public int getCanRecord() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getCanRecord() : super.getCanRecord();
    }

    @Override
    public String getCity() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getCity() : super.getCity();
    }

    @Override
    public int getCounselorId() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getCounselorId() : super.getCounselorId();
    }

    @Override
    public String getDeviceId() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getDeviceId() : super.getDeviceId();
    }

    @Override
    public int getEnglishLevelCode() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getEnglishLevelCode() : super.getEnglishLevelCode();
    }

    @Override
    public String getEnglishLevelDesc() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getEnglishLevelDesc() : super.getEnglishLevelDesc();
    }

    @Override
    public String getEnglishNickName() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getEnglishNickName() : super.getEnglishNickName();
    }

    @Override
    public EntranceBean getEntrance() {
        // The nested bean comes from the deserialized copy; nothing in this class stores a change
        // made to it until it is passed back through setEntrance or setMyInfoBean.
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getEntrance() : super.getEntrance();
    }

    @Override
    public String getFirstPayedTime() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getFirstPayedTime() : super.getFirstPayedTime();
    }

    @Override
    public int getFormalLive() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getFormalLive() : super.getFormalLive();
    }

    @Override
    public int getId() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getId() : super.getId();
    }

    @Override
    public String getIdPrefix() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getIdPrefix() : super.getIdPrefix();
    }

    @Override
    public List<InterestTagPopListRespDtosDTO> getInterestTagPopListRespDtos() {
        // The list is read from the freshly deserialized bean, and any change made to it is
        // written only if it is stored again through setInterestTagPopListRespDtos or
        // setMyInfoBean.
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getInterestTagPopListRespDtos() : super.getInterestTagPopListRespDtos();
    }

    @Override
    public int getIsGradeEvaluation() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getIsGradeEvaluation() : super.getIsGradeEvaluation();
    }

    @Override
    public int getIsNewUser() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getIsNewUser() : super.getIsNewUser();
    }

    @Override
    public float getLiveCount() {
        // As soon as any bean is stored, this returns the stored value even if that field was
        // never set, for example when only setAge has run on an empty store.
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getLiveCount() : super.getLiveCount();
    }

    @Override
    public String getMobile() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getMobile() : super.getMobile();
    }

    @Override
    public String getName() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getName() : super.getName();
    }

    @Override
    public String getNickName() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getNickName() : super.getNickName();
    }

    @Override
    public String getOpenid() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getOpenid() : super.getOpenid();
    }

    @Override
    public String getParentName() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getParentName() : super.getParentName();
    }

    @Override
    public int getPayStatus() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getPayStatus() : super.getPayStatus();
    }

    @Override
    public int getPayedStudentStatus() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getPayedStudentStatus() : super.getPayedStudentStatus();
    }

    @Override
    public int getPayedTime() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getPayedTime() : super.getPayedTime();
    }

    @Override
    public String getProvince() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getProvince() : super.getProvince();
    }

    @Override
    public int getRelation() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getRelation() : super.getRelation();
    }

    @Override
    public int getScore() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getScore() : super.getScore();
    }

    @Override
    public int getSex() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getSex() : super.getSex();
    }

    @Override
    public int getStudentType() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getStudentType() : super.getStudentType();
    }

    @Override
    public String getStudentTypeName() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getStudentTypeName() : super.getStudentTypeName();
    }

    @Override
    public long getTokenExpired() {
        // Same read path as the int getters; the long value is taken from the stored bean whenever
        // one exists, and the inherited field is used only when the key is absent.
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getTokenExpired() : super.getTokenExpired();
    }

    @Override
    public String getTypesStudent() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getTypesStudent() : super.getTypesStudent();
    }

    @Override
    public String getUnionid() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getUnionid() : super.getUnionid();
    }

    @Override
    public int getUserClassType() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getUserClassType() : super.getUserClassType();
    }

    @Override
    public String getUserLevel() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getUserLevel() : super.getUserLevel();
    }

    @Override
    public String getWxName() {
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.getWxName() : super.getWxName();
    }

    @Override
    public boolean isSameDevice() {
        // Boolean read for the flag whose setter is setSameDevice; it follows the same
        // stored-or-inherited rule as every other getter.
        MyInfoBean bean = getMyInfoBean();
        return bean != null ? bean.isSameDevice() : super.isSameDevice();
    }

    @Override
    public void setAge(int age) {
        // Setter pattern: load the stored bean or a new one, change one field, then write the
        // whole bean back; on an empty store, setAge(7) creates a bean, sets age to 7 and
        // serializes it under KEY.
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setAge(age);
        // The write covers every field, not just the one changed here, so two setters interleaved
        // from different threads can each write back a bean lacking the other's change, and the
        // last serialize wins.
        serialize(KEY, bean);
    }

    @Override
    public void setAppleOrder(int appleOrder) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setAppleOrder(appleOrder);
        serialize(KEY, bean);
    }

    @Override
    public void setArea(String area) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setArea(area);
        serialize(KEY, bean);
    }

    @Override
    public void setAreaCode(int areaCode) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setAreaCode(areaCode);
        serialize(KEY, bean);
    }

    @Override
    public void setAttendClass(int attendClass) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setAttendClass(attendClass);
        serialize(KEY, bean);
    }

    @Override
    public void setAvatar(String avatar) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setAvatar(avatar);
        serialize(KEY, bean);
    }

    @Override
    public void setAvatarStatus(int avatarStatus) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setAvatarStatus(avatarStatus);
        serialize(KEY, bean);
    }

    @Override
    public void setBirthday(String birthday) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setBirthday(birthday);
        serialize(KEY, bean);
    }

    @Override
    public void setBuyRecord(int buyRecord) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setBuyRecord(buyRecord);
        serialize(KEY, bean);
    }

    @Override
    public void setCanRecord(int canRecord) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setCanRecord(canRecord);
        serialize(KEY, bean);
    }

    @Override
    public void setCity(String city) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setCity(city);
        serialize(KEY, bean);
    }

    @Override
    public void setCounselorId(int counselorId) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setCounselorId(counselorId);
        serialize(KEY, bean);
    }

    @Override
    public void setDeviceId(String deviceId) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setDeviceId(deviceId);
        serialize(KEY, bean);
    }

    @Override
    public void setEnglishLevelCode(int englishLevelCode) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setEnglishLevelCode(englishLevelCode);
        serialize(KEY, bean);
    }

    @Override
    public void setEnglishLevelDesc(String englishLevelDesc) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setEnglishLevelDesc(englishLevelDesc);
        serialize(KEY, bean);
    }

    @Override
    public void setEnglishNickName(String englishNickName) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setEnglishNickName(englishNickName);
        serialize(KEY, bean);
    }

    @Override
    public void setEntrance(EntranceBean entrance) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        // Stores the given nested bean as part of the whole profile; passing null writes a profile
        // whose entrance field is null and leaves the entry in place, unlike setMyInfoBean(null),
        // which removes it.
        bean.setEntrance(entrance);
        serialize(KEY, bean);
    }

    @Override
    public void setFirstPayedTime(String firstPayedTime) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setFirstPayedTime(firstPayedTime);
        serialize(KEY, bean);
    }

    @Override
    public void setFormalLive(int formalLive) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setFormalLive(formalLive);
        serialize(KEY, bean);
    }

    @Override
    public void setId(int id) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setId(id);
        serialize(KEY, bean);
    }

    @Override
    public void setIdPrefix(String idPrefix) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setIdPrefix(idPrefix);
        serialize(KEY, bean);
    }

    @Override
    public void setInterestTagPopListRespDtos(List<InterestTagPopListRespDtosDTO> interestTagPopListRespDtos) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        // The list is kept on the loaded bean and serialized with it at once, so its contents at
        // the moment of this call are what gets written.
        bean.setInterestTagPopListRespDtos(interestTagPopListRespDtos);
        serialize(KEY, bean);
    }

    @Override
    public void setIsGradeEvaluation(int isGradeEvaluation) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setIsGradeEvaluation(isGradeEvaluation);
        serialize(KEY, bean);
    }

    @Override
    public void setIsNewUser(int isNewUser) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setIsNewUser(isNewUser);
        serialize(KEY, bean);
    }

    @Override
    public void setLiveCount(float liveCount) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        // Same load, change and write cycle; the float is written back together with every other
        // stored field in one serialization.
        bean.setLiveCount(liveCount);
        serialize(KEY, bean);
    }

    @Override
    public void setMobile(String mobile) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setMobile(mobile);
        serialize(KEY, bean);
    }

    @Override
    public void setName(String name) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setName(name);
        serialize(KEY, bean);
    }

    @Override
    public void setNickName(String nickName) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setNickName(nickName);
        serialize(KEY, bean);
    }

    @Override
    public void setOpenid(String openid) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setOpenid(openid);
        serialize(KEY, bean);
    }

    @Override
    public void setParentName(String parentName) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setParentName(parentName);
        serialize(KEY, bean);
    }

    @Override
    public void setPayStatus(int payStatus) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setPayStatus(payStatus);
        serialize(KEY, bean);
    }

    @Override
    public void setPayedStudentStatus(int payedStudentStatus) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setPayedStudentStatus(payedStudentStatus);
        serialize(KEY, bean);
    }

    @Override
    public void setPayedTime(int payedTime) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setPayedTime(payedTime);
        serialize(KEY, bean);
    }

    @Override
    public void setProvince(String province) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setProvince(province);
        serialize(KEY, bean);
    }

    @Override
    public void setRelation(int relation) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setRelation(relation);
        serialize(KEY, bean);
    }

    @Override
    public void setSameDevice(boolean sameDevice) {
        // Writer for the flag read through isSameDevice; like the other setters it never touches
        // this wrapper's inherited field, so the getter's fallback value stays unchanged.
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setSameDevice(sameDevice);
        serialize(KEY, bean);
    }

    @Override
    public void setScore(int score) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setScore(score);
        serialize(KEY, bean);
    }

    @Override
    public void setSex(int sex) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setSex(sex);
        serialize(KEY, bean);
    }

    @Override
    public void setStudentType(int studentType) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setStudentType(studentType);
        serialize(KEY, bean);
    }

    @Override
    public void setStudentTypeName(String studentTypeName) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setStudentTypeName(studentTypeName);
        serialize(KEY, bean);
    }

    @Override
    public void setTokenExpired(long tokenExpired) {
        // Stored as a long through the same cycle; the value kept in the store is what
        // getTokenExpired reports as long as the key exists.
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setTokenExpired(tokenExpired);
        serialize(KEY, bean);
    }

    @Override
    public void setTypesStudent(String typesStudent) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setTypesStudent(typesStudent);
        serialize(KEY, bean);
    }

    @Override
    public void setUnionid(String unionid) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setUnionid(unionid);
        serialize(KEY, bean);
    }

    @Override
    public void setUserClassType(int userClassType) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setUserClassType(userClassType);
        serialize(KEY, bean);
    }

    @Override
    public void setUserLevel(String userLevel) {
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setUserLevel(userLevel);
        serialize(KEY, bean);
    }

    @Override
    public void setWxName(String wxName) {
        // Setting several fields one after another costs one read and one write per setter;
        // building a MyInfoBean and calling setMyInfoBean once stores them all in a single write.
        MyInfoBean bean = getMyInfoBeanNotNull();
        bean.setWxName(wxName);
        serialize(KEY, bean);
    }
}
