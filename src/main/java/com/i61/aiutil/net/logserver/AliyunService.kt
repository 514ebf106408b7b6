package com.i61.aiutil.net.logserver

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * SLS上报用的STS临时凭证(凭证字段加密下发, 用requestId解密)
 */
interface AliyunService {
    @GET("/techcenter-file/o/v2/sls/sts/apply")
    fun getStsToken(@Query("appCode") appCode: String): Call<StsTokenResponse>
}
