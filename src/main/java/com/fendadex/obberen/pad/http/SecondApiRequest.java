/*
 * Retrofit declarations for several unrelated student calls. All are POSTs returning
 * HttpResponse-wrapped data. updateActivationStatus alone returns a Single, emitting one result or
 * an error, while the others return Observable.
 */
package com.fendadex.obberen.pad.http;

import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.GoOverAnswerResultBean;
import com.fendadex.obberen.pad.bean.IPRegionBean;
import com.fendadex.obberen.pad.bean.RefreshAuthBean;
import com.fendadex.obberen.pad.bean.request.CourseRemind;
import com.fendadex.obberen.pad.bean.request.GoOverBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * courseRemind, getIsChina and refreshAuth take no arguments and send no body. setAnswer posts a
 * GoOverBean JSON body, while setReviewFinish and updateActivationStatus send form fields.
 * setAnswer and setReviewFinish share GoOverAnswerResultBean as their result type.
 */
public interface SecondApiRequest {
    /**
     * 剩余课次
     */
    @POST("api_index.php/magic/user/courseRemain")
    Observable<HttpResponse<CourseRemind>> courseRemind();

    /**
     * 复习，学生提交答案
     */
    @POST("api_index.php/index/review/setAnswer")
    Observable<HttpResponse<GoOverAnswerResultBean>> setAnswer(@Body GoOverBean goOverBean);

    /**
     * 判断ip 是否国内
     */
    @POST("api_index.php/index/publics/getRegion")
    Observable<HttpResponse<IPRegionBean>> getIsChina();

    /**
     * 刷新token
     */
    @POST("route_student/token/refresh")
    Observable<HttpResponse<RefreshAuthBean>> refreshAuth();

    /**
     * 完成复习
     */
    @FormUrlEncoded
    @POST("api_index.php/index/review/setReviewFinish")
    Observable<HttpResponse<GoOverAnswerResultBean>> setReviewFinish(@Field("subjectId") int subjectId);

    /**
     * 上报AB测试激活状态
     */
    @FormUrlEncoded
    @POST("api_index.php/student/Abtest/updateActivationStatus")
    Single<HttpResponse<JsonObject>> updateActivationStatus(@Field("code") String code);
}
