/*
 * Gives Retrofit Gson-based request and response converters that share one Gson instance. The
 * no-argument create builds that Gson with NullStringToEmptyAdapterFactory registered. Each
 * converter request looks up a TypeAdapter for the declared Java type and passes it, with the
 * Gson, to the matching converter class.
 */
package com.belrotec.android.yosemite.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * 创建实例
     */
    public static CustomGsonConverterFactory create() {
        // Builds a new GsonBuilder on each call, so every factory gets its own Gson.
        return create(new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
            .create());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     *
     * 创建实例
     */
    @SuppressWarnings("ConstantConditions")
    // Guarding public API nullability.
    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        // Rejecting null here makes the failure happen during setup rather than on the first
        // request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /**
     * 请求数据序列化
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * 响应数据反序列化
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The adapter is for the declared type, but the response converter applies it only to the
        // envelope's result member.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }
}
