/*
 * Retrofit declarations for recording, playback and attachment-notification calls, mixing
 * form-encoded fields with JSON bodies. Most results are wrapped in a typed HttpResponse.
 * saveRecordData and upTencentOss use the raw HttpResponse type with no type argument.
 */
package com.fendadex.obberen.pad.http;

import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.PlayBackInfo;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.bean.StartRecordBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PbApiRequest {


    @FormUrlEncoded
    @POST("api_index.php/index/record/userJoin")
    Observable<HttpResponse<JsonObject>> userJoin(@Field("uid") String uid, @Field("cid") String cid, @Field("course_type") int course_type, @Field("cpb_use") int cpb_use);
    
    @FormUrlEncoded
    @POST("api_index.php/index/record/checkChannelRecordStatus")
    Observable<HttpResponse<JsonObject>> checkChannelRecordStatus(@Field("cid") String cid);

    /**
     * Returns a bare JsonObject instead of an HttpResponse wrapper, so callers read any status or
     * data fields from the object themselves.
     */
    @POST("api_index.php/index/record/startRecord")
    Observable<JsonObject> startRecord(@Body StartRecordBean bean);


    @POST("api_index.php/index/record/playBackInfo")
    Observable<HttpResponse<PlayBean>> getPlaybackInfo(@Body PlayBackInfo playBackInfo);

    /**
     * The leading slash makes Retrofit resolve this path from the root of the base URL's host,
     * dropping any path the base URL carries. The other calls use relative paths. Every field is a
     * string except the int userFile.
     */
    @FormUrlEncoded
    @POST("/api_index.php/index/record/saveRecordData")
    Observable<HttpResponse> saveRecordData(@Field("uid") String uid, @Field("cid") String cid, @Field("userFile") int userFile, @Field("start_record_time") String start_record_time, @Field("url_course_version") String url_course_version, @Field("url_course_share") String url_course_share, @Field("url_course_sdk") String url_course_sdk, @Field("url_course") String url_course,@Field("course_code")String course_code,@Field("cpb_use")String cpb_use,@Field("course_type")String course_type,@Field("is_big_live")String is_big_live);

    @FormUrlEncoded
    @POST("api_index.php/index/my/notifyUpTtachment")
    Observable<HttpResponse> upTencentOss(@Field("file_id") int file_id,@Field("status")int status);

    @POST("api_index.php/index/my/notifySaveAttachment")
    Observable<HttpResponse<OssSignatureBean>> getTencentCos(@Body OssNotifySaveBean bean);
}
