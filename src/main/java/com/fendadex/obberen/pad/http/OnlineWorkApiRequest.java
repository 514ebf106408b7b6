/*
 * Retrofit declarations for the online homework calls. Each is a POST with a JSON body built from
 * a request bean and a Content-type header set per method, and each returns an Observable of
 * HttpResponse wrapping the parsed data. OnlineWorkDetailReq is the request for both
 * onlineWorkDetail and getHomeworkResult. HomeworkResultBean is the result of both
 * setUserOnlineWorkStatus and getHomeworkResult.
 */
package com.fendadex.obberen.pad.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.AnswerQuestionBean;
import com.fendadex.obberen.pad.bean.DeleteInvalidAnswerLogReq;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.OnlineWorkDetailReq;
import com.fendadex.obberen.pad.bean.OnlineWorkProgressBean;
import com.fendadex.obberen.pad.bean.OnlineWorkProgressReq;
import com.fendadex.obberen.pad.bean.SetAnswerImgBean;
import com.fendadex.obberen.pad.bean.UserOnlineWorkStatusReq;
import com.fendadex.obberen.pad.http.annotation.RetryConfig;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OnlineWorkApiRequest {

    @Headers("Content-type:application/json")
    @POST("api/aic-homework/open-api/v1/online-work/onlineWorkDetail")
    Observable<HttpResponse<HomeWorkDetailBean>> onlineWorkDetail(@Body OnlineWorkDetailReq onlineWorkDetailReq);

    @Headers("Content-type:application/json")
    @POST("api/aic-homework/open-api/v1/online-work/getOnlineWorkProgress")
    Observable<HttpResponse<OnlineWorkProgressBean>> getOnlineWorkProgress(@Body OnlineWorkProgressReq onlineWorkProgressReq);

    /**
     * The only call in this interface marked RetryConfig(needRetry = false); the other six carry
     * no RetryConfig. Any logic keyed on that annotation therefore treats answer submission
     * differently from them.
     */
    @RetryConfig(needRetry = false)
    @Headers("Content-type:application/json")
    @POST("api/aic-homework/open-api/v1/online-work/answerQuestion")
    Observable<HttpResponse<JsonObject>> answerQuestion(@Body AnswerQuestionBean answerQuestionBean);

    /**
     * Result is typed JsonElement rather than JsonObject, so the data can be parsed whether the
     * server sends an object, an array, a primitive or null.
     */
    @Headers("Content-type:application/json")
    @POST("api/aic-homework/open-api/v1/online-work/setAnswerImg")
    Observable<HttpResponse<JsonElement>> upLoadAnswerImg(@Body SetAnswerImgBean setAnswerImgBean);

    @Headers("Content-type:application/json")
    @POST("api/aic-homework/open-api/v1/online-work/deleteInvalidAnswerLogByOnlineWorkId")
    Observable<HttpResponse<JsonObject>> deleteInvalidAnswerLogByOnlineWorkId(@Body DeleteInvalidAnswerLogReq deleteInvalidAnswerLogReq);

    @Headers("Content-type:application/json")
    @POST("api/aic-homework/open-api/v1/online-work/setUserOnlineWorkStatus")
    Observable<HttpResponse<HomeworkResultBean>> setUserOnlineWorkStatus(@Body UserOnlineWorkStatusReq userOnlineWorkStatusReq);

    @Headers("Content-type:application/json")
    @POST("api/aic-homework/open-api/v1/online-work/userOnlineWorkFinishInfo")
    Observable<HttpResponse<HomeworkResultBean>> getHomeworkResult(@Body OnlineWorkDetailReq onlineWorkDetailReq);

}
