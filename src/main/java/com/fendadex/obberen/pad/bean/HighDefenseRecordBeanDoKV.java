/*
 * Persists one HighDefenseRecordBean under a fixed key in the DoKVInstance holder instead of in
 * fields. getEdu and getFz each deserialize the stored record afresh. setEdu and setFz read the
 * record (or start a new one), replace one member and serialize the whole record back, so the
 * other member is kept.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class HighDefenseRecordBeanDoKV extends HighDefenseRecordBean {
    private static final String KEY = "com.fendadex.obberen.pad.bean.HighDefenseRecordBeanDoKV";

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private HighDefenseRecordBeanDoKV() {

    }

    public static HighDefenseRecordBeanDoKV newInstance() {
        return new HighDefenseRecordBeanDoKV();
    }

    private String serialize(String key, HighDefenseRecordBean t) {
        return getDoKVHolder().serialize(key, t);
    }


    private HighDefenseRecordBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, HighDefenseRecordBean.class);
    }

    public HighDefenseRecordBean getHighDefenseRecordBean() {
        return deserialize(KEY);
    }


    /**
     * An empty store gives a record with both members null, so the first setter call writes a
     * record holding only that member.
     */
    private HighDefenseRecordBean getHighDefenseRecordBeanNotNull() {
        HighDefenseRecordBean highDefenseRecordBean = deserialize(KEY);
        if (highDefenseRecordBean == null) {
            return new HighDefenseRecordBean();
        }
        return highDefenseRecordBean;
    }


    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    /**
     * Returns null when nothing is stored, because the overridden setter never assigns the
     * superclass field.
     */
    @Override
    public HighDefenseBean getEdu() {
        HighDefenseRecordBean highDefenseRecordBean = getHighDefenseRecordBean();
        if (highDefenseRecordBean != null) {
            return highDefenseRecordBean.getEdu();
        }
        return super.getEdu();
    }

    @Override
    public HighDefenseBean getFz() {
        HighDefenseRecordBean highDefenseRecordBean = getHighDefenseRecordBean();
        if (highDefenseRecordBean != null) {
            return highDefenseRecordBean.getFz();
        }
        return super.getFz();
    }

    public String setHighDefenseRecordBean(HighDefenseRecordBean highDefenseRecordBean) {
        // Null removes the key and returns an empty string. A non-null record is serialized as
        // given, not merged with the stored one.
        if (highDefenseRecordBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, highDefenseRecordBean);
    }

    @Override
    public void setEdu(HighDefenseBean edu) {
        HighDefenseRecordBean highDefenseRecordBean = getHighDefenseRecordBeanNotNull();
        highDefenseRecordBean.setEdu(edu);
        serialize(KEY, highDefenseRecordBean);
    }

    @Override
    public void setFz(HighDefenseBean fz) {
        HighDefenseRecordBean highDefenseRecordBean = getHighDefenseRecordBeanNotNull();
        highDefenseRecordBean.setFz(fz);
        serialize(KEY, highDefenseRecordBean);
    }
}
