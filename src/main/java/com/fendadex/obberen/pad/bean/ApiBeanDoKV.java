/*
 * Keeps one ApiBean of endpoint and config values in a key-value store under a single fixed key,
 * and exposes it through the ApiBean getters and setters. Every getter loads the stored bean again
 * and reads one field from it, falling back to the inherited getter when nothing is stored. Every
 * setter loads the stored bean or a new empty one, changes one field and writes the whole bean
 * back, so each setter call persists at once. The store comes from the DoKVInstance singleton on
 * each call, and the whole bean can also be read, replaced or removed in one step.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class ApiBeanDoKV extends ApiBean {
    /**
     * The one storage key for this record; data saved under an earlier value of this key is not
     * read once it changes.
     */
    private static final String KEY = "com.fendadex.obberen.pad.bean.ApiBeanDoKV";

    /**
     * Instances come only from here since the constructor is private; none of them holds a copy of
     * the data, so any number of instances see the same stored record.
     */
    public static ApiBeanDoKV newInstance() {
        return new ApiBeanDoKV();
    }

    private ApiBeanDoKV() {
    }

    /**
     * Asks the singleton for the holder on every call instead of caching it, so each read or write
     * uses whatever holder DoKVInstance returns at that moment.
     */
    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private String serialize(String key, ApiBean apiBean) {
        return getDoKVHolder().serialize(key, apiBean);
    }

    /**
     * The result may be null, which the callers below treat as no saved record.
     */
    private ApiBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, ApiBean.class);
    }

    /**
     * Gives the setters a bean to modify: the saved one, or a fresh ApiBean when none is saved, so
     * the first setter call creates the record.
     */
    private ApiBean getApiBeanNotNull() {
        ApiBean apiBean = deserialize(KEY);
        if (apiBean == null) {
            apiBean = new ApiBean();
        }
        return apiBean;
    }

    /**
     * Deletes the saved record; afterwards the getters fall back to the inherited values and the
     * next setter starts from a new ApiBean.
     */
    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    /**
     * Returns the saved record, or null when none is saved; reading several fields from this one
     * result avoids the repeated loads that the single-field getters below each perform.
     */
    public ApiBean getApiBean() {
        return deserialize(KEY);
    }

    /**
     * A null bean deletes the saved record and returns an empty string; otherwise the whole bean
     * replaces the saved one and the holder's serialize result is returned.
     */
    public String setApiBean(ApiBean bean) {
        if (bean == null) {
            remove();
            return "";
        }
        return serialize(KEY, bean);
    }

    /**
     * Reads the saved record; if there is none, the inherited getter answers from this object's
     * own fields, which the overriding setters never write. The other getters below follow the
     * same pattern.
     */
    @Override
    public String getList() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getList();
        }
        return super.getList();
    }

    @Override
    public String getEduDomain() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getEduDomain();
        }
        return super.getEduDomain();
    }

    @Override
    public String getIndex() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getIndex();
        }
        return super.getIndex();
    }

    @Override
    public String getAppConfig() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getAppConfig();
        }
        return super.getAppConfig();
    }

    @Override
    public String getGameDomain() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getGameDomain();
        }
        return super.getGameDomain();
    }

    /**
     * Each getter call loads the record again, so two getters called in turn can see different
     * records if a setter ran in between.
     */
    @Override
    public int getCacheTime() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getCacheTime();
        }
        return super.getCacheTime();
    }

    @Override
    public int getIsFz() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getIsFz();
        }
        return super.getIsFz();
    }

    @Override
    public String getLogin() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getLogin();
        }
        return super.getLogin();
    }

    @Override
    public String getTeacherLogin() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getTeacherLogin();
        }
        return super.getTeacherLogin();
    }

    @Override
    public String getLeave() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getLeave();
        }
        return super.getLeave();
    }

    @Override
    public String getSends() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getSends();
        }
        return super.getSends();
    }

    @Override
    public String getCourse() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getCourse();
        }
        return super.getCourse();
    }

    @Override
    public String getGoClass() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getGoClass();
        }
        return super.getGoClass();
    }

    @Override
    public String getMyGoClass() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getMyGoClass();
        }
        return super.getMyGoClass();
    }

    @Override
    public String getSignStatus() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getSignStatus();
        }
        return super.getSignStatus();
    }

    @Override
    public String getGetUserStayLiveTime() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getGetUserStayLiveTime();
        }
        return super.getGetUserStayLiveTime();
    }

    @Override
    public String getSendStarInfo() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getSendStarInfo();
        }
        return super.getSendStarInfo();
    }

    @Override
    public String getSetLiveStatus() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getSetLiveStatus();
        }
        return super.getSetLiveStatus();
    }

    @Override
    public String getGetLiveStatus() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getGetLiveStatus();
        }
        return super.getGetLiveStatus();
    }

    @Override
    public String getGetWxOpenPlatfomInfo() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getGetWxOpenPlatfomInfo();
        }
        return super.getGetWxOpenPlatfomInfo();
    }

    @Override
    public String getGetWxOpenPlatformCode() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getGetWxOpenPlatformCode();
        }
        return super.getGetWxOpenPlatformCode();
    }

    @Override
    public String getNewCourse() {
        ApiBean apiBean = getApiBean();
        if (apiBean != null) {
            return apiBean.getNewCourse();
        }
        return super.getNewCourse();
    }

    /**
     * Read, change one field, write back: the rest of the saved record is kept as loaded, and the
     * serialize result is discarded. The other setters below repeat these three steps for their
     * own field.
     */
    @Override
    public void setList(String list) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setList(list);
        serialize(KEY, apiBean);
    }

    @Override
    public void setEduDomain(String eduDomain) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setEduDomain(eduDomain);
        serialize(KEY, apiBean);
    }

    @Override
    public void setIndex(String index) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setIndex(index);
        serialize(KEY, apiBean);
    }

    @Override
    public void setAppConfig(String appConfig) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setAppConfig(appConfig);
        serialize(KEY, apiBean);
    }

    @Override
    public void setGameDomain(String gameDomain) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setGameDomain(gameDomain);
        serialize(KEY, apiBean);
    }

    /**
     * Example: with no saved record, setCacheTime(60) builds a new ApiBean, passes 60 to its
     * setCacheTime and saves that bean under KEY, so getCacheTime then reads from the saved bean
     * rather than the inherited fallback.
     */
    @Override
    public void setCacheTime(int cacheTime) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setCacheTime(cacheTime);
        serialize(KEY, apiBean);
    }

    @Override
    public void setIsFz(int isFz) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setIsFz(isFz);
        serialize(KEY, apiBean);
    }

    @Override
    public void setLogin(String login) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setLogin(login);
        serialize(KEY, apiBean);
    }

    @Override
    public void setTeacherLogin(String teacherLogin) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setTeacherLogin(teacherLogin);
        serialize(KEY, apiBean);
    }

    @Override
    public void setLeave(String leave) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setLeave(leave);
        serialize(KEY, apiBean);
    }

    @Override
    public void setSends(String sends) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setSends(sends);
        serialize(KEY, apiBean);
    }

    @Override
    public void setCourse(String course) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setCourse(course);
        serialize(KEY, apiBean);
    }

    @Override
    public void setGoClass(String goClass) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setGoClass(goClass);
        serialize(KEY, apiBean);
    }

    @Override
    public void setMyGoClass(String myGoClass) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setMyGoClass(myGoClass);
        serialize(KEY, apiBean);
    }

    @Override
    public void setSignStatus(String signStatus) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setSignStatus(signStatus);
        serialize(KEY, apiBean);
    }

    @Override
    public void setGetUserStayLiveTime(String getUserStayLiveTime) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setGetUserStayLiveTime(getUserStayLiveTime);
        serialize(KEY, apiBean);
    }

    @Override
    public void setSendStarInfo(String sendStarInfo) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setSendStarInfo(sendStarInfo);
        serialize(KEY, apiBean);
    }

    @Override
    public void setSetLiveStatus(String setLiveStatus) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setSetLiveStatus(setLiveStatus);
        serialize(KEY, apiBean);
    }

    @Override
    public void setGetLiveStatus(String getLiveStatus) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setGetLiveStatus(getLiveStatus);
        serialize(KEY, apiBean);
    }

    @Override
    public void setGetWxOpenPlatfomInfo(String getWxOpenPlatfomInfo) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setGetWxOpenPlatfomInfo(getWxOpenPlatfomInfo);
        serialize(KEY, apiBean);
    }

    @Override
    public void setGetWxOpenPlatformCode(String getWxOpenPlatformCode) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setGetWxOpenPlatformCode(getWxOpenPlatformCode);
        serialize(KEY, apiBean);
    }

    /**
     * An ApiBean field with no getter and setter override in this class is read and written on
     * this object only and is not saved under KEY.
     */
    @Override
    public void setNewCourse(String newCourse) {
        ApiBean apiBean = getApiBeanNotNull();
        apiBean.setNewCourse(newCourse);
        serialize(KEY, apiBean);
    }
}
