/*
 * Turns a response body into the declared type. It parses the whole body as a JSON object envelope
 * and checks its code field. A nonzero code raises ApiException with the first "|"-separated piece
 * of result.tips_message. Otherwise, only the result member is re-serialized and read through the
 * Gson adapter for the declared type.
 */
package com.belrotec.android.yosemite.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public static String TAG = "CustomGsonResponseBodyConverter";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the entire body into memory once, and the body cannot be read again.
        // Everything after this line works on the text.
        String result = value.string();
        JsonObject root = gson.fromJson(result, JsonObject.class);
        int errorCode = root.get("code").getAsInt();

        if (errorCode != 0) {
            /**
             * 这里可以自己按照需要返回的数据格式处理
             */
            String[] errorMsgs = root.get("result").getAsJsonObject().get("tips_message").getAsString().split("\\|");
            // Closed explicitly because this throw sits outside the try whose finally closes the
            // body.
            value.close();
            throw new ApiException(String.valueOf(errorCode), errorMsgs[0]);
        }

        /*
         * 【说明】
         * Json 返回格式：data 的值有可能是 Object、Array、或者是 ""（空字符串）
         * 即处理 "result" : [] 异常
         */
        try {
            JsonElement jsonElement = root.get("result");

            // A missing or null result becomes "{}", and objects and arrays are re-serialized. Any
            // other value, such as a string, is serialized as it is.
            String resultJson = "";
            if (jsonElement == null || jsonElement.isJsonNull()) {
                resultJson = "{}";
            } else if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                resultJson = gson.toJson(jsonObject);
            } else if (jsonElement.isJsonArray()) {
                // 处理 "result" : [] && "result" : {} 异常
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                resultJson = gson.toJson(jsonArray);
            } else {
                resultJson = gson.toJson(jsonElement);
            }
            MediaType contentType = value.contentType();
            // The Content-Type charset, or UTF-8 when none is given, is used both to encode the
            // rebuilt JSON and to decode it, so the round trip is consistent.
            Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(resultJson.getBytes(charset));
            InputStreamReader inputStreamReader = new InputStreamReader(byteArrayInputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(inputStreamReader);
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
