package com.fendadex.obberen.pad.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * des :
 * 专注度上报
 */

public interface AiReportApiRequest {


    /**
     * 专注度数据上报接口
     */
    @POST("api/rxd-server/v1/ai/attention/report")
    Observable<HttpResponse<JsonObject>> attentionReport(@Body JsonElement params);

}
