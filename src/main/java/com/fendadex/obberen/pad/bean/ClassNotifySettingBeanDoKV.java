/*
 * Keeps a ClassNotifySettingBean in key-value storage reached through DoKVInstance, with this
 * class's full name as its only key. The overridden getters read the stored bean on every call and
 * fall back to the superclass defaults, switch 1 and config 30, when nothing is stored. Each
 * overridden setter loads the stored bean, or a fresh default one, changes one field and writes
 * the whole bean back, so the other field keeps its stored value.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

/**
 * 上课通知配置
 */
public class ClassNotifySettingBeanDoKV extends ClassNotifySettingBean {

    private static final String KEY = ClassNotifySettingBeanDoKV.class.getName();

    /**
     * Instances come only from newInstance.
     */
    private ClassNotifySettingBeanDoKV() {
    }

    public static ClassNotifySettingBeanDoKV newInstance() {
        return new ClassNotifySettingBeanDoKV();
    }

    private String serialize(String key, ClassNotifySettingBean value) {
        return getDoKVHolder().serialize(key, value);
    }

    private ClassNotifySettingBean deserialize(String json) {
        return getDoKVHolder().deserialize(json, ClassNotifySettingBean.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    /**
     * A null bean deletes the stored entry and returns an empty string; otherwise the serializer's
     * result is returned.
     */
    public String setClassNotifySettingBean(ClassNotifySettingBean javaBean) {
        if (javaBean == null) {
            remove();
            return "";
        } else {
            return serialize(KEY, javaBean);
        }
    }

    public ClassNotifySettingBean getClassNotifySettingBean() {
        return deserialize(KEY);
    }

    private ClassNotifySettingBean getClassNotifySettingBeanNotNull() {
        ClassNotifySettingBean value = getClassNotifySettingBean();
        return value == null ? new ClassNotifySettingBean() : value;
    }

    @Override
    public int getConfig() {
        ClassNotifySettingBean value = getClassNotifySettingBean();
        return value == null ? super.getConfig() : value.getConfig();
    }

    @Override
    public int getSwitchX() {
        ClassNotifySettingBean value = getClassNotifySettingBean();
        return value == null ? super.getSwitchX() : value.getSwitchX();
    }

    @Override
    public void setConfig(int config) {
        ClassNotifySettingBean value = getClassNotifySettingBeanNotNull();
        value.setConfig(config);
        serialize(KEY, value);
    }

    @Override
    public void setSwitchX(int switchX) {
        ClassNotifySettingBean value = getClassNotifySettingBeanNotNull();
        value.setSwitchX(switchX);
        serialize(KEY, value);
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

}
