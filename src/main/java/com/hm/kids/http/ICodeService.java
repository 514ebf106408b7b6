/*
 * Retrofit endpoints that take absolute URLs and return the response as a raw JsonObject. Every
 * call carries timeOut and retryCount header values, which HmTimeOutInterceptor and
 * HmDnsAndRetryInterceptor read. Passing null makes Retrofit omit the header, so the request keeps
 * the default timeouts and gets no retry chain.
 */
package com.hm.kids.http;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ICodeService {

    String hotFix = "https://oss.files.example/s/platform/interactive/common/interactiveTemplate/wdProj/wdCode/version[1.10.1].json";

    /**
     * The two POST variants differ only in whether extra headers are merged in from a map.
     */
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json"
    })
    @POST
    Observable<JsonObject> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body,
            @Header("timeOut") String timeOut, @Header("retryCount") String retryCount);

    @Headers({
        "Content-Type: application/json",
        "Accept: application/json"
    })
    @POST
    Observable<JsonObject> post(@Url String url, @Body RequestBody body,
            @Header("timeOut") String timeOut, @Header("retryCount") String retryCount);

    /**
     * encoded = true sends query keys and values as given, so callers must have encoded them
     * already.
     */
    @GET
    Observable<JsonObject> get(@Url String url, @QueryMap(encoded = true) Map<String, String> queryParams,
            @Header("timeOut") String timeOut, @Header("retryCount") String retryCount);

    @GET
    Observable<JsonObject> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap(encoded = true) Map<String, String> queryParams,
            @Header("timeOut") String timeOut, @Header("retryCount") String retryCount);

}
