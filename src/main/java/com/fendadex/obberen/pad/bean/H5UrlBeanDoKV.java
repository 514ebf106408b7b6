/*
 * Persists one H5UrlBean under a fixed key in the DoKVInstance holder. getSelectUrl reads the bean
 * back on every call and setSelectUrl rewrites it every time, so the value lives only in storage.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

/**
 * <pre>
 *     desc   : 选择后的 Bean
 * </pre>
 */
public class H5UrlBeanDoKV extends H5UrlBean {
    private static final String KEY = "com.fendadex.obberen.pad.bean.H5UrlBeanDoKV";

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private H5UrlBeanDoKV() {

    }

    public static H5UrlBeanDoKV newInstance() {
        return new H5UrlBeanDoKV();
    }

    private String serialize(String key, H5UrlBean t) {
        return getDoKVHolder().serialize(key, t);
    }


    private H5UrlBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, H5UrlBean.class);
    }

    public H5UrlBean getH5UrlBean() {
        return deserialize(KEY);
    }


    private H5UrlBean getH5UrlBeanNotNull() {
        H5UrlBean h5UrlBean = deserialize(KEY);
        if (h5UrlBean == null) {
            return new H5UrlBean();
        }
        return h5UrlBean;
    }


    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    /**
     * Without a stored bean this returns the superclass default "", since the overridden setter
     * never touches that field.
     */
    @Override
    public String getSelectUrl() {
        H5UrlBean h5UrlBean = getH5UrlBean();
        if (h5UrlBean != null) {
            return h5UrlBean.getSelectUrl();
        }
        return super.getSelectUrl();
    }

    public String setH5UrlBean(H5UrlBean h5UrlBean) {
        // Passing null deletes the key and returns "" in place of the serialize result.
        if (h5UrlBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, h5UrlBean);
    }

    @Override
    public void setSelectUrl(String selectUrl) {
        // Starts from a new bean when nothing is stored, so the first call creates the entry.
        H5UrlBean h5UrlBean = getH5UrlBeanNotNull();
        h5UrlBean.setSelectUrl(selectUrl);
        serialize(KEY, h5UrlBean);
    }
}
