package com.fendadex.obberen.pad.http.converter;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.obberen.pad.bean.HttpSourceResponse;
import com.fendadex.obberen.pad.common.KlzzExceptionHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON bodies through one Gson: request bodies are written as JSON, answers are read into the
 * API's return type (a String return type gets the body as it is). An answer whose code is one of
 * the API error codes ({@link KlzzExceptionHandler#isInApiError}) ends the call with
 * {@link ExceptionHandler.APIErrorException} (its msg, its code, the body); other codes reach the caller.
 */
public abstract class ResponseConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    protected final Gson gson;

    protected ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = adapter(type);
        return value -> RequestBody.create(JSON, adapter.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        TypeAdapter<Object> adapter = adapter(type);
        return body -> {
            try {
                String json = body.string();
                JsonElement tree = JsonParser.parseString(json);
                JsonElement code = tree.isJsonObject() ? tree.getAsJsonObject().get("code") : null;
                if (code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()
                        && KlzzExceptionHandler.isInApiError(code.getAsInt())) {
                    JsonElement msg = tree.getAsJsonObject().get("msg");
                    throw new ExceptionHandler.APIErrorException(msg != null && msg.isJsonPrimitive() ? msg.getAsString() : null, code.getAsInt(), json);
                }
                Object result = adapter.fromJson(json);
                if (result instanceof HttpSourceResponse) {
                    ((HttpSourceResponse<?>) result).setSourceData(json); // the raw answer, for callers that pass it on as it is
                }
                return result;
            } finally {
                body.close();
            }
        };
    }

    @SuppressWarnings("unchecked")
    private TypeAdapter<Object> adapter(Type type) {
        return (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
    }
}
