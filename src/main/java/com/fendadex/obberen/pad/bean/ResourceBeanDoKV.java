/*
 * Stores one ResourceBean in a key-value holder under a single fixed key and makes this subclass a
 * view onto that stored copy. Each overridden getter deserializes the stored bean on every call
 * and falls back to the inherited value when nothing is stored. Each overridden setter does a
 * read-modify-write: it loads the stored bean or a blank one, changes one field and serializes the
 * whole bean back. Nothing is cached in this object, so every call goes through the holder
 * obtained from the DoDownKvInstance singleton.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.annotation.dokv.DoDownKvInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.HashMap;

public class ResourceBeanDoKV extends ResourceBean {

    /**
     * Private so instances come only from newInstance; every instance reads and writes the same
     * KEY entry.
     */
    private ResourceBeanDoKV() {
    }

    /**
     * The single store key for the whole bean; changing it leaves anything saved under the old
     * value unreachable.
     */
    private static final String KEY = "com.fendadex.obberen.pad.bean.ResourceBeanDoKV";

    public static ResourceBeanDoKV newInstance() {
        return new ResourceBeanDoKV();
    }

    /**
     * Used by the setters so the first write into an empty store starts from a new ResourceBean;
     * fields never written keep whatever a new ResourceBean holds.
     */
    private ResourceBean getResourceBeanNotNull() {
        ResourceBean resourceBean = deserialize(KEY);
        if (resourceBean == null) {
            resourceBean = new ResourceBean();
        }
        return resourceBean;
    }

    /**
     * Returns null when deserialize yields nothing, and the getter overrides treat that null as
     * the cue to fall back to the superclass.
     */
    public ResourceBean getResourceBean() {
        return deserialize(KEY);

    }

    /**
     * After removal every getter falls back to the superclass value until a setter writes again.
     */
    public void remove() {
        getDoKVHolder().remove(KEY);

    }

    /**
     * A null argument clears the entry and returns an empty string; otherwise the result is
     * whatever the holder's serialize returns.
     */
    public  String setResourceBean(ResourceBean resourceBean) {
        if (resourceBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, resourceBean);
    }

    /**
     * Fetched from the singleton on each call instead of being kept in a field.
     */
    private IDoKVHolder getDoKVHolder() {
        return DoDownKvInstance.getInstance().getDoKVHolder();

    }


    private String serialize(String key, ResourceBean resourceBean) {
        return getDoKVHolder().serialize(key, resourceBean);
    }

    private ResourceBean deserialize(String key) {
        return getDoKVHolder().deserialize(key,ResourceBean.class);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseLiveConfigMap() {
        // With nothing stored this returns super.getCourseLiveConfigMap(), the value inherited by
        // this instance, which the overridden setters here never write.
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getCourseLiveConfigMap();
        }
        return super.getCourseLiveConfigMap();
    }

    @Override
    public void setCourseLiveConfigMap(HashMap<String, ResourceConfigBean> courseLiveConfigMap) {
        // Reading the stored bean first keeps the other maps and the time intact, since
        // serializing a fresh bean would replace the whole entry; a null map is stored as given
        // rather than removing the entry.
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setCourseLiveConfigMap(courseLiveConfigMap);
        // The string returned by serialize is ignored here, unlike in setResourceBean.
        serialize(KEY, resourceBean);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseOtherResourceConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getCourseOtherResourceConfigMap();
        }
        return super.getCourseOtherResourceConfigMap();

    }

    @Override
    public void setCourseOtherResourceConfigMap(HashMap<String, ResourceConfigBean> courseOtherResourceBeanMap) {
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setCourseOtherResourceConfigMap(courseOtherResourceBeanMap);
        serialize(KEY, resourceBean);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseRecordLibsConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getCourseRecordLibsConfigMap();
        }
        return super.getCourseRecordLibsConfigMap();
    }

    @Override
    public void setCourseRecordLibsConfigMap(HashMap<String, ResourceConfigBean> courseRecordLibConfigMap) {
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setCourseRecordLibsConfigMap(courseRecordLibConfigMap);
        serialize(KEY, resourceBean);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseRecordConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getCourseRecordConfigMap();
        }
        return super.getCourseRecordConfigMap();

    }

    @Override
    public void setCourseRecordConfigMap(HashMap<String, ResourceConfigBean> courseRecordConfigMap) {
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setCourseRecordConfigMap(courseRecordConfigMap);
        serialize(KEY, resourceBean);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getCourseReplayConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getCourseReplayConfigMap();
        }
        return super.getCourseReplayConfigMap();
    }

    @Override
    public void setCourseReplayConfigMap(HashMap<String, ResourceConfigBean> courseReplayConfigMap) {
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setCourseReplayConfigMap(courseReplayConfigMap);
        serialize(KEY, resourceBean);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getPublicLiveConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getPublicLiveConfigMap();
        }
        return super.getPublicLiveConfigMap();

    }

    @Override
    public void setPublicLiveConfigMap(HashMap<String, ResourceConfigBean> publicLiveConfigMap) {
        // Same read-modify-write as the other setters, so two setters called in turn each write
        // the full bean and the second keeps the first's change.
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setPublicLiveConfigMap(publicLiveConfigMap);
        serialize(KEY, resourceBean);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getPublicRecordConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getPublicRecordConfigMap();
        }
        return super.getPublicRecordConfigMap();
    }

    @Override
    public void setPublicRecordConfigMap(HashMap<String, ResourceConfigBean> publicRecordConfigMap) {
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setPublicRecordConfigMap(publicRecordConfigMap);
        serialize(KEY, resourceBean);
    }

    @Override
    public HashMap<String, ResourceConfigBean> getH5ResourceConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getH5ResourceConfigMap();
        }
        return super.getH5ResourceConfigMap();
    }

    @Override
    public void setH5ResourceConfigMap(HashMap<String, ResourceConfigBean> h5ResourceConfigMap) {
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setH5ResourceConfigMap(h5ResourceConfigMap);
        serialize(KEY, resourceBean);

    }

    @Override
    public HashMap<String, ResourceConfigBean> getH5ExtendResourceConfigMap() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getH5ExtendResourceConfigMap();
        }
        return super.getH5ExtendResourceConfigMap();
    }

    @Override
    public void setH5ExtendResourceConfigMap(HashMap<String, ResourceConfigBean> h5ExtendResourceConfigMap) {
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setH5ExtendResourceConfigMap(h5ExtendResourceConfigMap);
        serialize(KEY, resourceBean);
    }

    @Override
    public long getTime() {
        ResourceBean resourceBean = getResourceBean();
        if (resourceBean != null) {
            return resourceBean.getTime();
        }
        // Falls back to the inherited time only when no bean is stored at all, not when the stored
        // time is zero.
        return super.getTime();

    }

    @Override
    public void setTime(long time) {
        // Worked case: on an empty store, setTime(5) starts from a new ResourceBean, sets time 5
        // and saves it; a later getTime deserializes that bean and returns 5.
        ResourceBean resourceBean = getResourceBeanNotNull();
        resourceBean.setTime(time);
        serialize(KEY, resourceBean);
    }
}
