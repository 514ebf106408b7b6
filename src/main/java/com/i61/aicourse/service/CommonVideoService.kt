/*
 * Retrofit endpoints for lesson video reporting: each method posts a prebuilt RequestBody and
 * returns a Flowable of BaseResponse, which sends nothing until the caller subscribes.
 */
package com.i61.aicourse.service

import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface CommonVideoService {
    //视频观看完成后调用
    @POST("pjx-mobile/o/user/lesson/hasWatched")
    fun hasWatched(@Body body: RequestBody?): Flowable<BaseResponse<String>>


    /**
     * 更新用户观看进度
     */
    @POST("pjx-mobile/o/user/lessonV2/updateUserRecordPosition")
    fun updateUserRecordPosition(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * 上报学习数据
     */
    @POST("pjx-mobile/o/studyReport/accumulateStudyTime")
    fun accumulateStudyTime(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the other three endpoints.
     */
    @POST("/pjx-mobile/o/user/lesson/updateExpansionLinkStatus")
    fun updateExpansionLinkStatus(@Body body: RequestBody?): Flowable<BaseResponse<Any>>

}
