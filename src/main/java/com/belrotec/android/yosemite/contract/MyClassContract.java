package com.belrotec.android.yosemite.contract;

import com.belrotec.android.yosemite.base.BaseView;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.MyClassListBean;
import com.belrotec.android.yosemite.models.beans.MyClassRequest;
import com.belrotec.android.yosemite.models.beans.SelectLevelBean;
import com.belrotec.android.yosemite.models.preview.PreviewResult;

import java.util.ArrayList;

import io.reactivex.Flowable;

/**
 * My classes: the class list (or a topic's classes), the course levels and a class's preview.
 */
public interface MyClassContract {
    interface View extends BaseView {
        void onSuccess(MyClassListBean classList);

        void onError(String msg);

        void getLevelDataSuccess(ArrayList<SelectLevelBean> obj, boolean isChinese);

        void getPreViewSuccess(int level, int unit, int lesson, int courseType, long startTime, String topic, String courseId, long endTime);
    }

    interface Model {
        Flowable<ApiResponse<PreviewResult>> queryMainCoursePreview(int lessonType, int pageNum, int pageSize, int type, int status, String classroomId);

        Flowable<ApiResponse<MyClassListBean>> getMyClassList(MyClassRequest myClassRequest);

        Flowable<ApiResponse<ArrayList<SelectLevelBean>>> getCourseLevelList();

        Flowable<ApiResponse<MyClassListBean>> getTopicClassList(String lessonType, String level, int pageNum);
    }
}
