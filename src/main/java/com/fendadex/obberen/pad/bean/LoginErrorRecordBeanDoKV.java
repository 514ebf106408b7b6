/*
 * Backs a LoginErrorRecordBean with a key-value holder, so its records are read from and written
 * to storage rather than kept in this object's fields. Every call asks DoKVInstance for the
 * holder, and all data sits under one key, this class's fully qualified name, so every instance
 * shares the same stored bean. Getters fall back to the inherited field when nothing is stored.
 * Setters load the stored bean, or a fresh one, change a single field and write the whole bean
 * back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.List;

public class LoginErrorRecordBeanDoKV extends LoginErrorRecordBean {


    /**
     * 存进本地的key
     */
    private final static String KEY = LoginErrorRecordBeanDoKV.class.getName();

    /**
     * 获取DoKVHolder实例
     */
    private IDoKVHolder getDoKVHolder() {
        // The holder is looked up on every call and never cached in a field.
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    //-----------------------------------------------------------------------
    /**
     * 对象转json
     */
    private String serialize(String key, LoginErrorRecordBean bean) {
        return getDoKVHolder().serialize(key, bean);
    }


    /**
     * json转对象
     */
    private LoginErrorRecordBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, LoginErrorRecordBean.class);
    }

    /**
     * 删除本地存储数据
     */
    public void remove(){
        getDoKVHolder().remove(KEY);
    }
    //-----------------------------------------------------------------------

    /**
     * 获取LoginErrorRecordBean, 如果没有则新建一个
     */
    private LoginErrorRecordBean getLoginErrorRecordBeanNotNull() {
        // A fresh bean is returned but not saved here, so setters can update one field without a
        // null check and save only once.
        LoginErrorRecordBean bean = deserialize(KEY);
        return bean == null ? new LoginErrorRecordBean() : bean;
    }

    /**
     * 创建LoginErrorRecordBeanDoKV对象
     */
    public static LoginErrorRecordBeanDoKV newInstance() {
        return new LoginErrorRecordBeanDoKV();
    }

    /**
     * Private, so instances can only be obtained through newInstance.
     */
    private LoginErrorRecordBeanDoKV() {

    }

    /**
     * 获取LoginErrorRecordBean
     *
     * @return 返回LoginErrorRecordBean, 如果没有则为{@code null}
     */
    public LoginErrorRecordBean getLoginErrorRecordBean() {
        // Reads storage directly and returns null when nothing is stored under the key.
        return deserialize(KEY);
    }

    /**
     * 设置LoginErrorRecordBean
     */
    public String setLoginErrorRecordBean(LoginErrorRecordBean bean) {
        // A null bean deletes the stored entry and returns an empty string instead of serialized
        // text.
        if (bean == null) {
            remove();
            return "";
        } else {
            return serialize(KEY, bean);
        }
    }

    //-----------------------------------------------------------------------
    @Override
    public List<Record> getRecords() {
        LoginErrorRecordBean bean = getLoginErrorRecordBean();
        // Storage is read on every call; the inherited field is only a fallback and is never
        // written by this class, because setRecords is overridden.
        return bean != null ? bean.getRecords() : super.getRecords();
    }

    @Override
    public void setRecords(List<Record> records) {
        LoginErrorRecordBean bean = getLoginErrorRecordBeanNotNull();
        bean.setRecords(records);
        // Writes back the whole bean, so any other stored fields are kept; the serialized text
        // that is returned is discarded.
        serialize(KEY , bean);
    }
}
