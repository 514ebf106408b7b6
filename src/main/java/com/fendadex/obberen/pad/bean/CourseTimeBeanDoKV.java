/*
 * Stores one CourseTimeBean under a fixed key through the shared DoKV holder, and overrides
 * getCaches and setCaches to go through that store. Instances hold no state of their own. Each
 * read deserializes afresh. Each write loads the stored bean or a new one, replaces its map and
 * serializes it back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.HashMap;

public class CourseTimeBeanDoKV extends CourseTimeBean {

    private static final String KEY = "com.fendadex.obberen.pad.bean.CourseTimeBeanDoKV";

    public static CourseTimeBeanDoKV newInstance() {
        return new CourseTimeBeanDoKV();
    }

    private CourseTimeBeanDoKV() {

    }


    private CourseTimeBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, CourseTimeBean.class);
    }


    private String serialize(String key, CourseTimeBean value) {

        return getDoKVHolder().serialize(key, value);
    }

    private CourseTimeBean getCourseTimeBeanNotNull() {

        CourseTimeBean courseTimeBean = deserialize(KEY);
        if (courseTimeBean == null) {
            courseTimeBean = new CourseTimeBean();
        }
        return courseTimeBean;
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }


    public CourseTimeBean getCourseTimeBean() {
        return deserialize(KEY);
    }

    public String setCourseTimeBean(CourseTimeBean pCourseTimeBean) {
        // A null bean deletes the stored entry and returns an empty string instead of serializing.
        if (pCourseTimeBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, pCourseTimeBean);
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }


    @Override
    public HashMap<String, SaveRecordDataBean> getCaches() {
        // When nothing is stored, this falls back to this throwaway instance's empty map; edits to
        // that map are saved only by a later setCaches.
        CourseTimeBean anno = getCourseTimeBean();
        if (anno != null) {
            return anno.getCaches();
        }
        return super.getCaches();
    }

    @Override
    public void setCaches(HashMap<String, SaveRecordDataBean> tmp) {
        CourseTimeBean anno = getCourseTimeBeanNotNull();
        anno.setCaches(tmp);
        serialize(KEY, anno);
    }
}
