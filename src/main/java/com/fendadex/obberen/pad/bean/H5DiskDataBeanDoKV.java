/*
 * Persists one H5DiskDataBean under a fixed key in the key-value holder from DoCookieKvInstance,
 * so the instance keeps no data of its own. Getters deserialize the stored bean on each call.
 * Setters read the stored bean (or a fresh one), change one field and serialize the whole bean
 * back, so fields written elsewhere survive.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.JsonElement;
import com.fendadex.obberen.annotation.dokv.DoCookieKvInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.HashMap;

public class H5DiskDataBeanDoKV extends H5DiskDataBean {
    private static final String KEY = "com.fendadex.obberen.pad.bean.H5DiskDataBeanDoKV";

    private IDoKVHolder getDoKVHolder() {
        return DoCookieKvInstance.getInstance().getDoKVHolder();
    }

    private H5DiskDataBeanDoKV() {

    }

    public static H5DiskDataBeanDoKV newInstance() {
        return new H5DiskDataBeanDoKV();
    }

    private String serialize(String key, H5DiskDataBean t) {
        return getDoKVHolder().serialize(key, t);
    }


    private H5DiskDataBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, H5DiskDataBean.class);
    }

    public H5DiskDataBean getH5DiskDataBean() {
        return deserialize(KEY);
    }


    /**
     * An empty store yields a new bean, so the first setter call creates the stored entry.
     */
    private H5DiskDataBean getH5DiskDataBeanNotNull() {
        H5DiskDataBean h5DiskDataBean = deserialize(KEY);
        if (h5DiskDataBean == null) {
            return new H5DiskDataBean();
        }
        return h5DiskDataBean;
    }


    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    /**
     * Falls back to the superclass value only when nothing is stored; the overridden setter below
     * never writes this instance's own field.
     */
    @Override
    public HashMap<String, JsonElement> getH5LocalData() {
        H5DiskDataBean h5DiskDataBean = getH5DiskDataBean();
        if (h5DiskDataBean != null) {
            return h5DiskDataBean.getH5LocalData();
        }
        return super.getH5LocalData();
    }

    /**
     * A null argument deletes the key and returns an empty string instead of serializing.
     */
    public String setH5DiskDataBean(H5DiskDataBean h5DiskDataBean) {
        if (h5DiskDataBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, h5DiskDataBean);
    }

    @Override
    public void setH5LocalData(HashMap<String, JsonElement> h5LocalData) {
        H5DiskDataBean h5DiskDataBean = getH5DiskDataBeanNotNull();
        h5DiskDataBean.setH5LocalData(h5LocalData);
        serialize(KEY, h5DiskDataBean);
    }
}
