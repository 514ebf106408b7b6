package com.i61.graphics.validator.network

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 验证码接口的公共请求头
 */
class CommonInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("app-platform", "android")
            .header("app-version", AppUtils.getAppVersionName())
            .header("app-package", context.packageName)
            .header("device-model", Build.MODEL)
            .build()
        return chain.proceed(request)
    }
}
