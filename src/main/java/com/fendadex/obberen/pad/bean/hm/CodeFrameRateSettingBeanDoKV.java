/*
 * Persists one CodeFrameRateSettingBean through the holder from DoKVInstance and presents that
 * stored record as if it were the bean itself. Each getter deserializes the record. Each setter
 * reads the record, or a new bean when none exists, changes one field and serializes the whole
 * record back, so every call is a full round trip. The inherited fields are never set here, so
 * with no stored record the getters return the superclass defaults, 0 and null.
 */
package com.fendadex.obberen.pad.bean.hm;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class CodeFrameRateSettingBeanDoKV extends CodeFrameRateSettingBean {
    /**
     * Single fixed key shared by every instance, so all instances read and write the same record.
     */
    private static final String KEY = "com.fendadex.obberen.pad.bean.hm.CodeFrameRateSettingBeanDoKV";

    public static CodeFrameRateSettingBeanDoKV newInstance() {
        return new CodeFrameRateSettingBeanDoKV();
    }

    private CodeFrameRateSettingBeanDoKV() {
    }

    /**
     * Lets the setters work before anything is stored, so the first setFrameRate or setUid creates
     * the record.
     */
    private CodeFrameRateSettingBean getCodeFrameRateSettingBeanNotNull() {
        CodeFrameRateSettingBean codeFrameRateSettingBean = getCodeFrameRateSettingBean();

        return codeFrameRateSettingBean == null ? new CodeFrameRateSettingBean() : codeFrameRateSettingBean;
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private String serialize(String key, CodeFrameRateSettingBean bean) {
        return getDoKVHolder().serialize(key, bean);
    }

    private CodeFrameRateSettingBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, CodeFrameRateSettingBean.class);
    }

    public CodeFrameRateSettingBean getCodeFrameRateSettingBean() {
        return deserialize(KEY);
    }

    /**
     * Passing null deletes the key and returns an empty string instead of the holder's serialize
     * result.
     */
    public String setCodeFrameRateSettingBean(CodeFrameRateSettingBean bean) {
        if (bean == null) {
            remove();
            return "";
        } else {
            return serialize(KEY, bean);
        }
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public int getFrameRate() {
        CodeFrameRateSettingBean codeFrameRateSettingBean = getCodeFrameRateSettingBean();
        // With no stored record this falls back to super, whose field is never written here, so it
        // yields 0.
        return codeFrameRateSettingBean != null ? codeFrameRateSettingBean.getFrameRate() : super.getFrameRate();
    }

    @Override
    public void setFrameRate(int frameRate) {
        CodeFrameRateSettingBean codeFrameRateSettingBean = getCodeFrameRateSettingBeanNotNull();
        codeFrameRateSettingBean.setFrameRate(frameRate);
        setCodeFrameRateSettingBean(codeFrameRateSettingBean);
    }

    @Override
    public String getUid() {
        CodeFrameRateSettingBean codeFrameRateSettingBean = getCodeFrameRateSettingBean();
        return codeFrameRateSettingBean != null ? codeFrameRateSettingBean.getUid() : super.getUid();
    }

    @Override
    public void setUid(String uid) {
        CodeFrameRateSettingBean codeFrameRateSettingBean = getCodeFrameRateSettingBeanNotNull();
        codeFrameRateSettingBean.setUid(uid);
        setCodeFrameRateSettingBean(codeFrameRateSettingBean);
    }
}
