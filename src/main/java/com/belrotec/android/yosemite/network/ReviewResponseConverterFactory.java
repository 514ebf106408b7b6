/*
 * Supplies Retrofit with a custom converter only for responses declared as
 * ApiResponse<ReviewResult>, matched by comparing the type's string form. Every other type goes to
 * the base factory, which declines it, so Retrofit moves on to its next factory. The custom
 * converter reads the body with a Gson built by MultiTypeJsonParser, set up so that the "type"
 * element chooses which ReviewContent subclass the content is parsed into.
 */
package com.belrotec.android.yosemite.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.review.FollowReadContent;
import com.belrotec.android.yosemite.models.review.MakeSentenceContent;
import com.belrotec.android.yosemite.models.review.MultiChoiceContent;
import com.belrotec.android.yosemite.models.review.ReviewContent;
import com.belrotec.android.yosemite.models.review.ReviewItem;
import com.belrotec.android.yosemite.models.review.ReviewResult;
import com.belrotec.android.yosemite.models.review.RolePlayContent;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

class ReviewResponseConverterFactory extends Converter.Factory {

    /**
     * Must equal Type.toString() of the declared return type character for character, with fully
     * qualified names; moving or renaming either model class makes the match fail silently, and
     * the default path is used.
     */
    private static final String CLASS_NAME = "com.belrotec.android.yosemite.models.ApiResponse<com.belrotec.android.yosemite.models.review.ReviewResult>";

    static Converter.Factory create() {
        return new ReviewResponseConverterFactory();
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A string comparison rather than a Type check, so only this exact generic signature is
        // intercepted; ApiResponse with any other type argument is left alone.
        String typeName = type.toString();
        if(TextUtils.equals(typeName, CLASS_NAME)){
            // Each match builds a fresh converter, and with it a new Gson.
            return new MultiTypeJsonResponseBodyConverter();
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    /**
     * A non-static inner class, so each instance also keeps a reference to the enclosing factory.
     */
    class MultiTypeJsonResponseBodyConverter implements Converter<ResponseBody, ApiResponse<ReviewResult>> {
        Gson gson;
        TypeAdapter<ApiResponse<ReviewResult>> adapter;

        MultiTypeJsonResponseBodyConverter() {
            this.gson = createGson();
            // The adapter for the whole ApiResponse<ReviewResult> tree comes from the custom Gson,
            // so nested ReviewContent values go through the multi-type rules.
            this.adapter = gson.getAdapter(new TypeToken<ApiResponse<ReviewResult>>() {
            });
        }
        private Gson createGson() {
            // Type values "1" to "4" are registered to FollowReadContent, MultiChoiceContent,
            // MakeSentenceContent and RolePlayContent, so an item whose "type" is "3" maps to
            // MakeSentenceContent; ReviewItem is set as the upper-level class, with
            // forceUseUpperTypeValue on.
            return new MultiTypeJsonParser.Builder<>()
                    .forceUseUpperTypeValue(true)
                    .registerTypeElementName("type")
                    .registerTargetClass(ReviewContent.class)
                    .registerTargetUpperLevelClass(ReviewItem.class)
                    .registerTypeElementValueWithClassType("1", FollowReadContent.class)
                    .registerTypeElementValueWithClassType("2", MultiChoiceContent.class)
                    .registerTypeElementValueWithClassType("3", MakeSentenceContent.class)
                    .registerTypeElementValueWithClassType("4", RolePlayContent.class)
                    .build().getParseGson();
        }

        @Override
        public ApiResponse<ReviewResult> convert(@NonNull ResponseBody value) throws IOException {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                return adapter.read(jsonReader);
            } finally {
                // The body is closed in finally, so it is released whether the read succeeds or
                // throws.
                value.close();
            }
        }
    }

}
