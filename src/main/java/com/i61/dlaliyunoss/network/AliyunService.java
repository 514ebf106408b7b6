/*
 * Retrofit declaration of a single GET call that requests an STS token, sending five query
 * parameters and parsing the reply into StsTokenResponse.
 */
package com.i61.dlaliyunoss.network;

import com.i61.dlaliyunoss.data.StsTokenResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AliyunService {
    /**
     * Under Retrofit rules, the leading slash resolves this path against the host of the base URL.
     */
    @GET("/techcenter-file/o/v2/sls/sts/apply")
    Call<StsTokenResponse> getStsToken(@Query("appCode") String appCode,
                                  @Query("appVer") String appVer,
                                  @Query("logstore") String logstore,
                                  @Query("accessKeyId") String accessKeyId,
                                  @Query("project") String project);
}
