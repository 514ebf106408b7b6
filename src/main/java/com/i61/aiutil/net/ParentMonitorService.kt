/*
 * Declares the Retrofit endpoints for parent monitoring. Each endpoint POSTs a prebuilt
 * RequestBody and returns a Flowable of a BaseResponse wrapper. AIRequestUtil builds these bodies
 * and runs the calls.
 */
package com.i61.aiutil.net

import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ParentMonitorService {
    /**
     * 查询家长监控配置
     */
    @POST("/pjx-mobile/o/user/monitor/getMonitorConfig")
    fun getMonitorConfig(@Body body: RequestBody): Flowable<BaseResponse<ParentMonitorConfigResponse>>

    /**
     * 查询学生当天学习时长
     */
    @POST("/pjx-mobile/o/user/monitor/getUserDailyStudyTime")
    fun getStudyDuration(@Body body: RequestBody): Flowable<BaseResponse<StudyDurationResponse>>

    /**
     * 保存用户当天学习时长
     */
    @POST("/pjx-mobile/o/user/monitor/saveUserDailyStudyTime")
    fun saveStudyDuration(@Body body: RequestBody): Flowable<BaseResponse<Any>>


}
