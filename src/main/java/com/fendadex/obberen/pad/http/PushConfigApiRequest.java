/*
 * Declares one JSON POST that sends a PushConfigBean body. Content-Type and x-auth-type: user are
 * fixed on the method, while the uid argument becomes the klzz_ol_home_uid header on each call.
 * Response data is typed only as Object.
 */
package com.fendadex.obberen.pad.http;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.PushConfigBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PushConfigApiRequest {

    @Headers({"Content-Type: application/json", "x-auth-type: user"})
    @POST("api/aic-student/olStudentNews/receive/deviceId")
    Observable<HttpResponse<Object>> postDeviceId(@Header("klzz_ol_home_uid") String uid,
                                                  @Body PushConfigBean bean);

}
