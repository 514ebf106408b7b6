/*
 * Backs a ModulesStatusBean with a key-value holder, so both module fields are read from and
 * written to storage rather than kept in this object. All data sits under one key, this class's
 * fully qualified name, so every instance shares one stored bean. Getters deserialize on each call
 * and fall back to the inherited fields when nothing is stored. Setters load the stored bean, or a
 * new empty one, change one field and serialize the whole bean back, so updating one module keeps
 * the other.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class ModulesStatusBeanDoKV extends ModulesStatusBean {


    /**
     * 存进本地的key
     */
    private final static String KEY = ModulesStatusBeanDoKV.class.getName();

    /**
     * 获取DoKVHolder实例
     */
    private IDoKVHolder getDoKVHolder() {
        // The holder is looked up on every call and never cached.
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    //-----------------------------------------------------------------------
    /**
     * 对象转json
     */
    private String serialize(String key, ModulesStatusBean bean) {
        return getDoKVHolder().serialize(key, bean);
    }


    /**
     * json转对象
     */
    private ModulesStatusBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, ModulesStatusBean.class);
    }

    /**
     * 删除本地存储数据
     */
    public void remove(){
        getDoKVHolder().remove(KEY);
    }
    //-----------------------------------------------------------------------

    /**
     * 获取ModulesStatusBean, 如果没有则新建一个
     */
    private ModulesStatusBean getModulesStatusBeanNotNull() {
        ModulesStatusBean bean = deserialize(KEY);
        // A new bean is returned but not stored, so a setter writes it only after filling in its
        // field.
        return bean == null ? new ModulesStatusBean() : bean;
    }

    /**
     * 创建ModulesStatusBeanDoKV对象
     */
    public static ModulesStatusBeanDoKV newInstance() {
        return new ModulesStatusBeanDoKV();
    }

    /**
     * Private, so instances come only from newInstance.
     */
    private ModulesStatusBeanDoKV() {

    }

    /**
     * 获取ModulesStatusBean
     *
     * @return 返回ModulesStatusBean, 如果没有则为{@code null}
     */
    public ModulesStatusBean getModulesStatusBean() {
        // Returns null when nothing is stored, which the overridden getters use to choose their
        // fallback.
        return deserialize(KEY);
    }

    /**
     * 设置ModulesStatusBean
     */
    public String setModulesStatusBean(ModulesStatusBean bean) {
        // Null clears the stored entry and returns an empty string in place of serialized text.
        if (bean == null) {
            remove();
            return "";
        } else {
            return serialize(KEY, bean);
        }
    }

    //-----------------------------------------------------------------------
    @Override
    public ModulesStatusBean.Module getTestH5() {
        ModulesStatusBean bean = getModulesStatusBean();
        // Each getter deserializes separately, so reading testH5 and then testOriginal performs
        // two storage reads.
        return bean != null ? bean.getTestH5() : super.getTestH5();
    }

    @Override
    public ModulesStatusBean.Module getTestOriginal() {
        ModulesStatusBean bean = getModulesStatusBean();
        // The inherited field used as a fallback is never written, because setTestOriginal is
        // overridden to write to storage.
        return bean != null ? bean.getTestOriginal() : super.getTestOriginal();
    }

    @Override
    public void setTestH5(ModulesStatusBean.Module testH5) {
        ModulesStatusBean bean = getModulesStatusBeanNotNull();
        bean.setTestH5(testH5);
        // Example: with nothing stored, setTestH5(a) saves a bean holding {testH5=a}, and a later
        // setTestOriginal(b) loads it and saves {testH5=a, testOriginal=b}.
        serialize(KEY , bean);
    }

    @Override
    public void setTestOriginal(ModulesStatusBean.Module testOriginal) {
        ModulesStatusBean bean = getModulesStatusBeanNotNull();
        bean.setTestOriginal(testOriginal);
        // The serialized text returned by serialize is discarded here.
        serialize(KEY , bean);
    }
}
