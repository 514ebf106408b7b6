/*
 * Stores one H5UeSwitchBean under a fixed key in the DoKVInstance holder; the instance keeps no
 * state of its own. Each getter deserializes the stored bean afresh. Each setter reads the stored
 * bean, updates one field and writes the whole bean back, so setOpen keeps the stored ueTypeId and
 * setUeTypeId keeps the stored flag.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class H5UeSwitchBeanDoKV extends H5UeSwitchBean {
    private static final String KEY = "com.fendadex.obberen.pad.bean.H5UeSwitchBeanDoKV";

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private H5UeSwitchBeanDoKV() {

    }

    public static H5UeSwitchBeanDoKV newInstance() {
        return new H5UeSwitchBeanDoKV();
    }

    private String serialize(String key, H5UeSwitchBean t) {
        return getDoKVHolder().serialize(key, t);
    }


    private H5UeSwitchBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, H5UeSwitchBean.class);
    }

    public H5UeSwitchBean getH5UeSwitchBean() {
        return deserialize(KEY);
    }


    /**
     * A missing entry yields a new bean with false and 0, so the first setter call creates the
     * stored entry.
     */
    private H5UeSwitchBean getH5UeSwitchBeanNotNull() {
        H5UeSwitchBean h5UeSwitchBean = deserialize(KEY);
        if (h5UeSwitchBean == null) {
            return new H5UeSwitchBean();
        }
        return h5UeSwitchBean;
    }


    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    /**
     * With nothing stored this returns the superclass field, which stays 0 because the overridden
     * setter never writes it.
     */
    @Override
    public int getUeTypeId() {
        H5UeSwitchBean h5UeSwitchBean = getH5UeSwitchBean();
        if (h5UeSwitchBean != null) {
            return h5UeSwitchBean.getUeTypeId();
        }
        return super.getUeTypeId();
    }

    @Override
    public boolean isOpen() {
        H5UeSwitchBean h5UeSwitchBean = getH5UeSwitchBean();
        if (h5UeSwitchBean != null) {
            return h5UeSwitchBean.isOpen();
        }
        return super.isOpen();
    }

    public String setH5UeSwitchBean(H5UeSwitchBean h5UeSwitchBean) {
        // Null clears the key and returns "" instead of calling serialize.
        if (h5UeSwitchBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, h5UeSwitchBean);
    }

    @Override
    public void setOpen(boolean open) {
        H5UeSwitchBean h5UeSwitchBean = getH5UeSwitchBeanNotNull();
        h5UeSwitchBean.setOpen(open);
        serialize(KEY, h5UeSwitchBean);
    }

    @Override
    public void setUeTypeId(int ueTypeId) {
        H5UeSwitchBean h5UeSwitchBean = getH5UeSwitchBeanNotNull();
        h5UeSwitchBean.setUeTypeId(ueTypeId);
        serialize(KEY, h5UeSwitchBean);
    }
}
