package com.fendadex.obberen.pad.bean;

import java.util.List;

/**
 * The answer of the missed-lesson list (see its request interface): the lessons in data.
 */
public class MissCourseWrapperBean {
    private List<MissCourseBean> data;

    public List<MissCourseBean> getData() {
        return data;
    }
}
