package com.i61.aiutil.net

import com.i61.aiutil.entity.bean.SystemInfoResponse
import com.i61.aiutil.entity.bean.UserConfigResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 启动时拉取的系统信息与用户配置
 */
interface SplashService {
    @POST("/pjx-mobile/o/system/getSystemInfo")
    fun getSystemInfo(@Body body: RequestBody): Flowable<BaseResponse<SystemInfoResponse>>

    @POST("/pjx-mobile/o/system/getUserConfigurationInfo")
    fun getUserConfigurationInfo(@Body body: RequestBody): Flowable<BaseResponse<UserConfigResponse>>
}
