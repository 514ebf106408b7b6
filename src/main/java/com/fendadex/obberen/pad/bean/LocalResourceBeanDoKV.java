/*
 * Stores one LocalResourceBean under a single key in the key-value holder from DoKVInstance. It
 * overrides the list getter and setter to use that storage. The getter deserializes the stored
 * bean, or uses this object's own lazily created list when nothing is stored. The setter loads the
 * stored bean or a new one, replaces its list, and serializes the whole bean back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.List;

public class LocalResourceBeanDoKV  extends LocalResourceBean {

    // 本地资源保存
    private static final String KEY = LocalResourceBeanDoKV.class.getName();


    private LocalResourceBeanDoKV() {

    }

    private LocalResourceBean deserialize(String dokvKey) {
        return getDoKVHolder().deserialize(dokvKey, LocalResourceBean.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private LocalResourceBean getLocalResourceBeanNotNull() {
        LocalResourceBean bean = deserialize(KEY);
        return bean == null ? new LocalResourceBean() : bean;
    }

    public static LocalResourceBeanDoKV newInstance() {
        return new LocalResourceBeanDoKV();
    }

    private String serialize(String dokvKey, LocalResourceBean value) {
        return getDoKVHolder().serialize(dokvKey, value);
    }

    public LocalResourceBean getLocalResourceBean() {
        return deserialize(KEY);
    }

    @Override
    public List<String> getLocalResourceList() {
        LocalResourceBean bean = getLocalResourceBean();
        // The list returned here belongs to a deserialized copy or to this object, so adding to it
        // does not change storage; only setLocalResourceList writes.
        return (bean != null) ? bean.getLocalResourceList() : super.getLocalResourceList();
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    public String setLocalResourceBean(LocalResourceBean bean) {
        if (bean == null) {
            remove();
            return "";
        }
        // Null removes the stored entry and returns an empty string.
        return serialize(KEY, bean);
    }

    @Override
    public void setLocalResourceList(List<String> localResourceList) {
        // Storing null here is read back later as an empty list, because the stored bean's getter
        // creates one lazily.
        LocalResourceBean bean = getLocalResourceBeanNotNull();
        bean.setLocalResourceList(localResourceList);
        serialize(KEY, bean);
    }

}
