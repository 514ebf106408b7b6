/*
 * Keeps one AppConfigBean in the key-value holder from DoKVInstance under a fixed key, and exposes
 * it through the AppConfigBean getters and setters. Each getter deserializes the stored object and
 * uses its value. When nothing is stored, the getter falls back to the inherited getter. Each
 * setter loads the stored object, or a new one if none exists, changes one field and serializes
 * the whole object back under the same key. These overrides never write the instance's own
 * inherited fields, so every instance from newInstance reads and writes the same stored entry.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.ArrayList;

public class AppConfigBeanDoKV extends AppConfigBean {
    /**
     * Every read, write and removal in this class targets this one entry, so the whole object is
     * stored as a single value.
     */
    private static final String KEY = "com.fendadex.obberen.pad.bean.AppConfigBeanDoKV";


    /**
     * Fetched on every call instead of being kept in a field.
     */
    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private String serialize(String key, AppConfigBean data) {
        return getDoKVHolder().serialize(key, data);
    }

    private AppConfigBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, AppConfigBean.class);
    }

    private AppConfigBeanDoKV() {
    }

    public static AppConfigBeanDoKV newInstance() {
        return new AppConfigBeanDoKV();
    }

    /**
     * A null argument deletes the stored entry and returns an empty string. Otherwise the whole
     * object replaces what is stored, and the holder's serialize result is returned.
     */
    public String setAppConfigBean(AppConfigBean data) {
        if (null == data) {
            this.remove();
            return "";
        }
        return serialize(KEY, data);
    }

    public AppConfigBean getAppConfigBean() {
        return deserialize(KEY);
    }

    /**
     * Lets a setter write one field before anything has been stored: the new AppConfigBean carries
     * that single change, and its other fields keep their defaults.
     */
    private AppConfigBean getAppConfigBeanNotNull() {
        AppConfigBean data = deserialize(KEY);
        if (null == data) {
            data = new AppConfigBean();
        }
        return data;
    }

    /**
     * After removal the getters fall back to inherited values, and the next setter starts again
     * from a new AppConfigBean.
     */
    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public String getCdn_host() {
        AppConfigBean data = getAppConfigBean();
        return (null == data) ? super.getCdn_host() : data.getCdn_host();
    }

    @Override
    public void setCdn_host(String cdn_host) {
        // Read, change, write back: fields already stored, such as type or res_list, survive a
        // change to cdn_host.
        AppConfigBean data = getAppConfigBeanNotNull();
        data.setCdn_host(cdn_host);
        serialize(KEY, data);
    }

    @Override
    public int getType() {
        AppConfigBean data = getAppConfigBean();
        return (null == data) ? super.getType() : data.getType();
    }

    @Override
    public void setType(int type) {
        AppConfigBean data = getAppConfigBeanNotNull();
        data.setType(type);
        serialize(KEY, data);
    }

    @Override
    public ArrayList<ResList> getRes_list() {
        AppConfigBean data = getAppConfigBean();
        return (null == data) ? super.getRes_list() : data.getRes_list();
    }

    @Override
    public void setRes_list(ArrayList<ResList> res_list) {
        AppConfigBean data = getAppConfigBeanNotNull();
        data.setRes_list(res_list);
        serialize(KEY, data);
    }

    @Override
    public ModuleConfigBean getModule_config() {
        AppConfigBean data = getAppConfigBean();
        return (null == data) ? super.getModule_config() : data.getModule_config();
    }

    @Override
    public void setModule_config(ModuleConfigBean module_config) {
        AppConfigBean data = getAppConfigBeanNotNull();
        data.setModule_config(module_config);
        serialize(KEY, data);
    }

    @Override
    public String getHappyForever() {
        AppConfigBean data = getAppConfigBean();
        return (null == data) ? super.getHappyForever() : data.getHappyForever();
    }

    @Override
    public void setHappyForever(String happyForever) {
        AppConfigBean data = getAppConfigBeanNotNull();
        data.setHappyForever(happyForever);
        serialize(KEY, data);
    }

    @Override
    public String getHappyIv() {
        AppConfigBean data = getAppConfigBean();
        return (null == data) ? super.getHappyIv() : data.getHappyIv();
    }

    @Override
    public void setHappyIv(String happyIv) {
        AppConfigBean data = getAppConfigBeanNotNull();
        data.setHappyIv(happyIv);
        serialize(KEY, data);
    }

    @Override
    public AppScene getAppScene() {
        AppConfigBean data = getAppConfigBean();
        return (null == data) ? super.getAppScene() : data.getAppScene();
    }

    @Override
    public void setAppScene(AppScene appScene) {
        AppConfigBean data = getAppConfigBeanNotNull();
        data.setAppScene(appScene);
        serialize(KEY, data);
    }

}
