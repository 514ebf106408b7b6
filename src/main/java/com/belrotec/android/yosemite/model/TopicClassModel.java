/*
 * Feeds the topic and special class home pages by passing each request straight to the course
 * service and returning its Flowable. The three calls share no state and keep no results, so each
 * screen refresh asks the server again.
 */
package com.belrotec.android.yosemite.model;

import com.belrotec.android.yosemite.contract.TopicClassContract;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.PhaseStatus;
import com.belrotec.android.yosemite.models.beans.TopicClassHomeListBean;
import com.belrotec.android.yosemite.models.beans.TopicClassListBean;
import com.belrotec.android.yosemite.network.ApiManager;

import io.reactivex.Flowable;

/**
 * 描述：主题课堂和专项课堂主页的数据返回
 */
public class TopicClassModel implements TopicClassContract.Model {

    @Override
    public Flowable<ApiResponse<TopicClassListBean>> getMyCategoryData() {
        return ApiManager.getCourseService().getMyCategoryData();
    }

    @Override
    public Flowable<ApiResponse<TopicClassHomeListBean>> getCategoryData(String data) {
        // The single string is sent unchanged; its format is whatever the course service accepts.
        return ApiManager.getCourseService().getCategoryData(data);
    }

    /**
     * Unit and level are both passed as strings, exactly as received.
     */
    @Override
    public Flowable<ApiResponse<PhaseStatus>> getPhaseStatus(String unit, String level) {
        return ApiManager.getCourseService().getPhaseStatus(unit, level);
    }
}
