/*
 * Fetches the AI English list by passing the page number and page size unchanged to the course
 * service and returning its Flowable; nothing is cached or transformed here.
 */
package com.belrotec.android.yosemite.model;

import com.belrotec.android.yosemite.contract.AiEnglishContract;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.AIEnglishBean;
import com.belrotec.android.yosemite.network.ApiManager;

import io.reactivex.Flowable;

public class AIEnglishModle implements AiEnglishContract.Mode {
    @Override
    public Flowable<ApiResponse<AIEnglishBean>> getEnglishList(int pageNum, int pageSize) {
        return ApiManager.getCourseService().getAIEnglishList(pageNum, pageSize);
    }
}
