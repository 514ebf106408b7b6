/*
 * Builds the Retrofit ServerApi used by the captcha module. JSON goes through Moshi with the
 * BigDecimal adapter, and calls run through an OkHttp client. Service methods may return Deferred
 * because of the coroutine call adapter. init calls getServer and stores the result in server.
 * Reading server before that throws UninitializedPropertyAccessException.
 */
package com.i61.graphics.validator.network

import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor

import android.content.Context

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object Configuration {

    lateinit var server: ServerApi
    var token: String = ""

    fun getServer(cx: Context, url: String): ServerApi {
        val moshi = Moshi.Builder()
            .add(BigDecimalAdapter())
            .build()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // Interceptors run in the order added: CommonInterceptor first, then full body logging,
        // then whatever ServerHostInterceptor.addTo installs.
        val client = OkHttpClient.Builder().addInterceptor(CommonInterceptor(cx))
            .addInterceptor(interceptor)
            .let { ServerHostInterceptor.addTo(it) }
            .build()
        val retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(url)
            .build()
        return retrofit.create(ServerApi::class.java)
    }

}
