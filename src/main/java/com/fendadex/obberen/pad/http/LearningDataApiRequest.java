/*
 * Declares one form-encoded POST that sends its string argument as the info field and emits the
 * parsed JSON object inside HttpResponse through an Observable.
 */
package com.fendadex.obberen.pad.http;

import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LearningDataApiRequest {


    @FormUrlEncoded
    @POST("route__learn_api/v2/learn_situation/report_data")
    Observable<HttpResponse<JsonObject>> reportData(@Field("info") String info);


}
