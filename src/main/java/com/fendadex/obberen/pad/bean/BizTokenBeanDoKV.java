/*
 * Persists a BizTokenBean under one fixed key through the DoCookieKvInstance holder and exposes it
 * as a BizTokenBean. Getters deserialize the stored bean and fall back to the inherited value when
 * nothing is stored. Each setter loads the stored bean or a new one, changes one field and
 * serializes the whole bean again. Setting token, userId, expiredTime and serviceTime one after
 * another therefore costs four separate reads and writes of the same entry, while setBizTokenBean
 * stores them all at once.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoCookieKvInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class BizTokenBeanDoKV extends BizTokenBean {
    private static final String KEY = "com.fendadex.obberen.pad.bean.BizTokenBeanDoKV";


    private IDoKVHolder getDoKVHolder() {
        return DoCookieKvInstance.getInstance().getDoKVHolder();
    }

    private String serialize(String key, BizTokenBean data) {
        return getDoKVHolder().serialize(key, data);
    }

    private BizTokenBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, BizTokenBean.class);
    }

    private BizTokenBeanDoKV() {
    }

    public static BizTokenBeanDoKV newInstance() {
        return new BizTokenBeanDoKV();
    }

    /**
     * A null argument clears the stored token data and returns an empty string.
     */
    public String setBizTokenBean(BizTokenBean data) {
        if (null == data) {
            this.remove();
            return "";
        }
        return serialize(KEY, data);
    }

    public BizTokenBean getBizTokenBean() {
        return deserialize(KEY);
    }

    private BizTokenBean getBizTokenBeanNotNull() {
        BizTokenBean data = deserialize(KEY);
        if (null == data) {
            data = new BizTokenBean();
        }
        return data;
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public String getToken() {
        BizTokenBean data = getBizTokenBean();
        // Returns null when a stored bean has no token, and the inherited token when nothing is
        // stored at all.
        return (null == data) ? super.getToken() : data.getToken();
    }

    @Override
    public void setToken(String token) {
        BizTokenBean data = getBizTokenBeanNotNull();
        data.setToken(token);
        serialize(KEY, data);
    }

    @Override
    public long getUserId() {
        BizTokenBean data = getBizTokenBean();
        // With no stored bean this is the inherited userId; these setters never assign the
        // inherited fields.
        return (null == data) ? super.getUserId() : data.getUserId();
    }

    @Override
    public void setUserId(long userId) {
        BizTokenBean data = getBizTokenBeanNotNull();
        data.setUserId(userId);
        serialize(KEY, data);
    }

    @Override
    public long getExpiredTime() {
        BizTokenBean data = getBizTokenBean();
        return (null == data) ? super.getExpiredTime() : data.getExpiredTime();
    }

    @Override
    public void setExpiredTime(long expiredTime) {
        BizTokenBean data = getBizTokenBeanNotNull();
        data.setExpiredTime(expiredTime);
        serialize(KEY, data);
    }

    @Override
    public long getServiceTime() {
        BizTokenBean data = getBizTokenBean();
        return (null == data) ? super.getServiceTime() : data.getServiceTime();
    }

    @Override
    public void setServiceTime(long serviceTime) {
        BizTokenBean data = getBizTokenBeanNotNull();
        data.setServiceTime(serviceTime);
        serialize(KEY, data);
    }

}
