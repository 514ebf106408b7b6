/*
 * Serves the class list screens by forwarding each query to the course service from ApiManager and
 * returning that service's Flowable as is. Paged previews, the class list, course levels and topic
 * lessons are independent calls with no shared state, so they can be made in any order.
 */
package com.belrotec.android.yosemite.model;

import com.belrotec.android.yosemite.contract.MyClassContract;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.MyClassListBean;
import com.belrotec.android.yosemite.models.beans.MyClassRequest;
import com.belrotec.android.yosemite.models.beans.SelectLevelBean;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.belrotec.android.yosemite.network.ApiManager;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * 描述：所有课堂以及主题课堂里面课堂数据的获取地方
 */
public class MyClassModel implements MyClassContract.Model {

    @Override
    public Flowable<ApiResponse<PreviewResult>> queryMainCoursePreview(int lessonType, int pageNum, int pageSize, int type, int status, String classroomId) {
        // All six arguments go through in the same order, so the classroom id stays a string while
        // the other filters are ints.
        return ApiManager.getCourseService().queryMainCoursePreview(lessonType, pageNum, pageSize, type, status, classroomId);
    }

    @Override
    public Flowable<ApiResponse<MyClassListBean>> getMyClassList(MyClassRequest myClassRequest) {
        return ApiManager.getCourseService().getMyClassList(myClassRequest);
    }

    @Override
    public Flowable<ApiResponse<ArrayList<SelectLevelBean>>> getCourseLevelList() {
        return ApiManager.getCourseService().getCourseLevelList();
    }

    @Override
    public Flowable<ApiResponse<MyClassListBean>> getTopicClassList(String lessonType, String level, int pageNum) {
        // Unlike getMyClassList, which takes a request object, topic lessons are filtered by
        // lesson type and level as strings, and only a page number is sent, with no page size.
        return ApiManager.getCourseService().getTopicClassList(lessonType, level, pageNum);
    }
}
