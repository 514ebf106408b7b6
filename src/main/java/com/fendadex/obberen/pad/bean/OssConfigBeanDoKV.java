/*
 * Presents OssConfigBean's getters and setters over a key-value store reached through
 * DoKVInstance's holder, keeping one whole bean under the constant KEY. Getters deserialize the
 * stored bean on every call. Setters load it, or start from a new empty bean, change one field and
 * serialize the whole bean back. Because KEY is constant, every instance reads and writes the same
 * stored entry.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

/**
 * <pre>
 *     desc   : 支持KV存储的OssConfigBean对象
 * </pre>
 */
public class OssConfigBeanDoKV extends OssConfigBean {

    private final static String KEY = "com.fendadex.obberen.pad.bean.OssConfigBeanDoKV";

    private OssConfigBeanDoKV() {
    }

    //=========================
    // KV存储相关
    //=========================

    private OssConfigBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, OssConfigBean.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    /**
     * Lets setters work before anything is stored; with no saved bean the first setBucketKey
     * writes a bean whose domain and region are null.
     */
    private OssConfigBean getOssConfigBeanNotNull() {
        OssConfigBean bean = getOssConfigBean();
        return bean == null ? new OssConfigBean() : bean;
    }

    private String serialize(String key, OssConfigBean bean) {
        return getDoKVHolder().serialize(key, bean);
    }

    //=========================
    // getter和setter
    //=========================

    public static OssConfigBeanDoKV newInstance() {
        return new OssConfigBeanDoKV();
    }

    /**
     * Falls back to the inherited field only when nothing is stored; the setters here never write
     * those inherited fields, so on an instance from newInstance the fallback returns null.
     */
    @Override
    public String getBucketKey() {
        OssConfigBean bean = getOssConfigBean();
        return bean == null ? super.getBucketKey() : bean.getBucketKey();
    }

    @Override
    public String getDomainKey() {
        OssConfigBean bean = getOssConfigBean();
        return bean == null ? super.getDomainKey() : bean.getDomainKey();
    }

    @Override
    public String getRegionKey() {
        OssConfigBean bean = getOssConfigBean();
        return bean == null ? super.getRegionKey() : bean.getRegionKey();
    }

    public OssConfigBean getOssConfigBean() {
        return deserialize(KEY);
    }

    /**
     * 从KV中清除该对象
     */
    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    /**
     * Each setter is a full load, change and store cycle, so two setters called in a row cost two
     * reads and two writes of the whole bean.
     */
    @Override
    public void setBucketKey(String bucketKey) {
        OssConfigBean bean = getOssConfigBeanNotNull();
        bean.setBucketKey(bucketKey);
        serialize(KEY, bean);
    }

    @Override
    public void setDomainKey(String domainKey) {
        OssConfigBean bean = getOssConfigBeanNotNull();
        bean.setDomainKey(domainKey);
        serialize(KEY, bean);
    }

    /**
     * A null bean deletes the stored entry and returns an empty string; otherwise returns whatever
     * the holder's serialize returns.
     */
    public String setOssConfigBean(OssConfigBean bean) {
        if (bean == null) {
            remove();
            return "";
        }
        return serialize(KEY, bean);
    }

    @Override
    public void setRegionKey(String regionKey) {
        OssConfigBean bean = getOssConfigBeanNotNull();
        bean.setRegionKey(regionKey);
        serialize(KEY, bean);
    }
}
