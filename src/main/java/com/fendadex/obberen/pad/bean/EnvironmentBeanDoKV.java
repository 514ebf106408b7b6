/*
 * Persists one EnvironmentBean under a fixed key through the shared DoKV holder. Instances hold no
 * value of their own. getEnvironment deserializes the stored bean on every call. setEnvironment
 * loads it or a new one, sets the value and saves the whole bean back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class EnvironmentBeanDoKV extends EnvironmentBean {

    private static final String KEY = "com.fendadex.obberen.pad.bean.EnvironmentBeanDoKV";

    public static EnvironmentBeanDoKV newInstance() {
        return new EnvironmentBeanDoKV();
    }

    private EnvironmentBeanDoKV() {

    }


    private EnvironmentBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, EnvironmentBean.class);
    }


    private String serialize(String key, EnvironmentBean value) {

        return getDoKVHolder().serialize(key, value);
    }

    private EnvironmentBean getEnvironmentBeanNotNull() {

        EnvironmentBean levelListBean = deserialize(KEY);
        if (levelListBean == null) {
            levelListBean = new EnvironmentBean();
        }
        return levelListBean;
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }


    public EnvironmentBean getEnvironmentBean() {
        return deserialize(KEY);
    }

    public String setEnvironmentBean(EnvironmentBean pEnvironmentBean) {
        // Passing null deletes the stored bean, after which getEnvironment falls back to 0.
        if (pEnvironmentBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, pEnvironmentBean);
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }


    @Override
    public int getEnvironment() {
        EnvironmentBean anno = getEnvironmentBean();
        if (anno != null) {
            return anno.getEnvironment();
        }
        // Nothing is stored yet, so the base default of 0 comes back; a stored bean returns its
        // saved value instead.
        return super.getEnvironment();
    }

    @Override
    public void setEnvironment(int tmp) {
        EnvironmentBean anno = getEnvironmentBeanNotNull();
        anno.setEnvironment(tmp);
        serialize(KEY, anno);
    }


}
