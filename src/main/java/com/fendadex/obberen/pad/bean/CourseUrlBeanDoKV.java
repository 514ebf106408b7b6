/*
 * Persists one CourseUrlBean under a fixed key through the shared DoKV holder, so the selected
 * course address outlives any single instance. Each newInstance object is empty.
 * getSelectedCourseUrl deserializes the stored bean on every call. setSelectedCourseUrl loads it
 * or a new one, changes the address and saves the whole bean back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class CourseUrlBeanDoKV extends CourseUrlBean {

    private static final String KEY = "com.fendadex.obberen.pad.bean.CourseUrlBeanDoKV";

    public static CourseUrlBeanDoKV newInstance() {
        return new CourseUrlBeanDoKV();
    }

    private CourseUrlBeanDoKV() {

    }


    private CourseUrlBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, CourseUrlBean.class);
    }


    private String serialize(String key, CourseUrlBean value) {

        return getDoKVHolder().serialize(key, value);
    }

    private CourseUrlBean getCourseUrlBeanNotNull() {

        CourseUrlBean levelListBean = deserialize(KEY);
        if (levelListBean == null) {
            levelListBean = new CourseUrlBean();
        }
        return levelListBean;
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }


    public CourseUrlBean getCourseUrlBean() {
        return deserialize(KEY);
    }

    public String setCourseUrlBean(CourseUrlBean pCourseUrlBean) {
        // A null bean removes the stored entry and returns an empty string.
        if (pCourseUrlBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, pCourseUrlBean);
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public String getSelectedCourseUrl() {
        CourseUrlBean anno = getCourseUrlBean();
        if (anno != null) {
            return anno.getSelectedCourseUrl();
        }
        // Nothing is stored yet, so this returns the base class default, an empty string.
        return super.getSelectedCourseUrl();
    }

    @Override
    public void setSelectedCourseUrl(String selectedCourseUrl) {
        // A new bean is created when none is stored, so the first call also creates the stored
        // entry.
        CourseUrlBean anno = getCourseUrlBeanNotNull();
        anno.setSelectedCourseUrl(selectedCourseUrl);
        serialize(KEY, anno);
    }
}
