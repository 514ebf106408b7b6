/*
 * Declares Retrofit endpoints for raising and lowering a hand, querying notes, and uploading
 * playback frame data in parts. The hand and note calls take a JsonObject that the caller builds,
 * so their field names are not checked at compile time.
 */
package com.fendadex.obberen.pad.http;

import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.NoteBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * In uploadPlayBackMultiData, each MultipartBody.Part in the list becomes one part of a single
 * multipart request.
 */
public interface GatewayUploadApi {


    //<editor-fold desc="直播课堂">

    /**
     * 举手
     */
    @POST("api/aic-pb/hands/up")
    Observable<HttpResponse<Object>> handsUp(@Body JsonObject body);

    /**
     * 放下举手
     */
    @POST("api/aic-pb/hands/cancel")
    Observable<HttpResponse<Object>> handsUpCancel(@Body JsonObject body);

    /**
     * 查询笔记
     */
    @POST("api/aic-pb/notes/queryNotes")
    Observable<HttpResponse<ArrayList<NoteBean>>> queryNotes(@Body JsonObject reqGetNotes);

    //</editor-fold>

    //<editor-fold desc="回放">

    /**
     * 回放数据分片上传
     */
    @Multipart
    @POST("api/rxd-server/v1/video/frame-data/upload")
    Observable<HttpResponse<Object>> uploadPlayBackMultiData(@Part List<MultipartBody.Part> filePart);

    //</editor-fold>
}
