package com.i61.module.log.impl.network;

import com.i61.module.log.impl.LogProtocol;
import com.i61.module.log.impl.network.entity.CrashTagResp;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;
import com.i61.module.log.impl.network.entity.OssStsAuthRsp;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 日志网关接口
 */
public interface LogService {
    @POST("/log-center/o/v1/log/upload")
    Call<BaseResp<String>> uploadLogFile(@Body MultipartBody body);

    @POST("/log-center/o/v1/log/uploadToday")
    Call<BaseResp<String>> uploadTodayLogFile(@Body RequestBody body);

    @POST("/log-center/o/v1/oss/token")
    Call<BaseResp<OssStsAuthRsp>> getToken(@Body RequestBody body);

    @GET("/log-center/o/v1/log/record")
    Call<BaseResp<List<LogProtocol>>> checkLogRecord(@QueryMap Map<String, String> params);

    @POST("/log-center/o/v1/device/bindUser")
    Call<BaseResp<String>> bindUser(@Body RequestBody body);

    @POST("/log-center/o/v1/crash/tag")
    Call<BaseResp<CrashTagResp>> getCrashTag(@Body RequestBody body);

    @POST("/log-center/o/v1/config/nosensitive")
    Call<BaseResp<NosensitiveRsp>> getNosensitive(@Body RequestBody body);

    @POST("/log-center/o/v1/log/updateNotify")
    Call<BaseResp<String>> updateLogNotify(@Body RequestBody body);
}
