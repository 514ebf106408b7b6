/*
 * Declares the two captcha endpoints, one to fetch a puzzle and one to check an answer. Both are
 * POSTs with an app-scene header and a JSON body. Each returns a Deferred Response wrapping the
 * Input envelope, so HTTP error statuses come back as values and are not thrown. The leading slash
 * in each path resolves against the host root of the base URL.
 */
package com.i61.graphics.validator.network

import com.i61.graphics.validator.model.CaptchaCheckIt
import com.i61.graphics.validator.model.CaptchaCheckOt
import com.i61.graphics.validator.model.CaptchaGetIt
import com.i61.graphics.validator.model.CaptchaGetOt
import com.i61.graphics.validator.model.Input

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ServerApi {

    @POST("/auth/o/v1/captcha/get")
    fun getAsync(
        @Header("app-scene") appScene: String,
        @Body body: CaptchaGetOt
    ): Deferred<Response<Input<CaptchaGetIt>>>

    @POST("/auth/o/v1/captcha/check")
    fun checkAsync(
        @Header("app-scene") appScene: String,
        @Body body: CaptchaCheckOt
    ): Deferred<Response<Input<CaptchaCheckIt>>>

}
