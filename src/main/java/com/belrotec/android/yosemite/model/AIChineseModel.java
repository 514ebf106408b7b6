/*
 * Supplies the AI Chinese screens' data by handing each request to the course service from
 * ApiManager and returning its Flowable unchanged. Nothing is cached, mapped or error-handled
 * here, and the level list and the paged lesson list are separate calls.
 */
package com.belrotec.android.yosemite.model;

import com.belrotec.android.yosemite.contract.AIChineseContract;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.AIChineseListBean;
import com.belrotec.android.yosemite.models.beans.AiLevelBean;
import com.belrotec.android.yosemite.network.ApiManager;

import io.reactivex.Flowable;

/**
 * 描述：AI中文model层
 */
public class AIChineseModel implements AIChineseContract.Mode {
    @Override
    public Flowable<ApiResponse<AIChineseListBean>> getChineseList(int levelId, int pageNum, int pageSize, int requestType) {
        // The four arguments go through in the same order they arrive.
        return ApiManager.getCourseService().getAIChineseList(levelId, pageNum, pageSize, requestType);
    }

    @Override
    public Flowable<ApiResponse<AiLevelBean>> getAiLevelList() {
        return ApiManager.getCourseService().getAiLevelList();
    }
}
