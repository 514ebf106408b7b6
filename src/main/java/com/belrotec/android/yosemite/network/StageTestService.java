/*
 * Retrofit interface with three parameterless GET endpoints, for stage test info, the monthly test
 * list and a prompt detail, each returned as a Flowable of ApiResponse.
 */
package com.belrotec.android.yosemite.network;

import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.MonthListBean;
import com.belrotec.android.yosemite.models.beans.PromptDetailBean;
import com.belrotec.android.yosemite.models.test.StageListBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface StageTestService {
    @GET("/yosemite-web/uc/stage/test/get/info")
    Flowable<ApiResponse<StageListBean>> getStageTestList();

    @GET("/yosemite-web/uc/client/monthtest/list")
    Flowable<ApiResponse<MonthListBean>> getMonthList();

    @GET("/yosemite-web/uc/client/monthtest/prompt/detail")
    Flowable<ApiResponse<PromptDetailBean>> getPromptDetail();
}
