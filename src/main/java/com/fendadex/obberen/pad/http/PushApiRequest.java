/*
 * Declares one parameterless GET whose response data is a list of strings, the tags returned by
 * pullJpushTag.
 */
package com.fendadex.obberen.pad.http;

import com.fendadex.common.http.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface PushApiRequest {

    @GET("api_index.php/student/message/pullJpushTag")
    Observable<HttpResponse<List<String>>> pullJpushTag();


}
