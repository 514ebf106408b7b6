/*
 * Builds JSON request bodies and parameter maps, either from a bean serialized with GsonUtils or
 * key by key through Builder. Builder collects pairs in a JsonBuilder and can emit them as a
 * RequestBody, a JSON string, a JsonObject or a map. Its ExcludeNull variants call JsonBuilder's
 * counterparts.
 */
package com.hm.kids.http;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.JsonBuilder;
import com.hm.kids.utils.KVUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtil {
    private final static String TAG = "RequestJsonBodyUtil>>>";

    /**
     * Declared without a charset, so OkHttp 3's RequestBody.create encodes the string as UTF-8 and
     * appends charset=utf-8 to the content type.
     */
    private static final MediaType sMediaTypeJson = MediaType.parse("application/json");

    public static Builder getWithJsonBuilder() {
        return new Builder();
    }

    /**
     * The bean is serialized with GsonUtils first, so the body holds exactly that JSON text.
     */
    public static RequestBody getBodyWithBean(Object body) {
        String json = GsonUtils.toJson(body);
        return getBodyWithJsonText(json);
    }

    public static Map<String, String> getParamsMapWithBean(Object body) {
        return KVUtils.beanToMap(body, String.class, String.class, false);
    }

    public static RequestBody getBodyWithJsonText(String jsonObject) {
        return RequestBody.create(sMediaTypeJson, jsonObject);
    }

    public static class Builder {
        /**
         * Each Builder owns one JsonBuilder; every add writes to it and every build method reads
         * from it, so one Builder describes one body.
         */
        private JsonBuilder jsonBuilder = new JsonBuilder();

        public Builder add(String key, JsonElement element) {
            jsonBuilder.add(key, element);
            return this;
        }

        /**
         * Logs the JSON under the same tag string as TAG before wrapping it; buildExcludeNull
         * wraps without logging.
         */
        public RequestBody build() {
            String jsonString = jsonBuilder.buildJson();

            HmLog.d("RequestJsonBodyUtil>>>", jsonString);

            return RequestBody.create(sMediaTypeJson, jsonString);
        }

        public String buildJson() {
            String jsonString = jsonBuilder.buildJson();
            HmLog.d("RequestJsonBodyUtil>>>", jsonString);
            return jsonString;
        }

        public String buildJsonExcludeNull() {
            String jsonString = jsonBuilder.buildJsonExcludeNull();
            HmLog.d("RequestJsonBodyUtil>>>", jsonString);
            return jsonString;
        }

        public JsonObject buildJsonObject() {
            return jsonBuilder.build();
        }

        public <K, V> LinkedTreeMap<K, V> buildMap(Class<K> pKClass, Class<V> pVClass) {
            return jsonBuilder.buildMap(pKClass, pVClass);
        }

        public <K, V> LinkedTreeMap<K, V> buildMapExcludeNull(Class<K> pKClass, Class<V> pVClass) {
            return jsonBuilder.buildMapExcludeNull(pKClass, pVClass);
        }

        public RequestBody buildExcludeNull() {
            String jsonString = jsonBuilder.buildJsonExcludeNull();
            return RequestBody.create(sMediaTypeJson, jsonString);
        }

        /**
         * Both ignore methods call JsonBuilder and return this, so they chain with the add calls.
         */
        public Builder ignoreAddValue(Object pIgnoreValue) {
            jsonBuilder.ignoreAddValue(pIgnoreValue);
            return this;
        }

        public Builder ignoreAddValues(Object... pIgnoreValues) {
            jsonBuilder.ignoreAddValues(pIgnoreValues);
            return this;
        }

        public Builder add(String key, String string) {
            jsonBuilder.add(key, string);
            return this;
        }

        public Builder add(String key, Number number) {
            jsonBuilder.add(key, number);
            return this;
        }

        public Builder add(String key, Boolean bool) {
            jsonBuilder.add(key, bool);
            return this;
        }

        public Builder add(String key, Character character) {
            jsonBuilder.add(key, character);
            return this;
        }
    }

    /**
     * Returns the KVUtils linked map builder with String keys and values, the type ICodeService's
     * QueryMap parameters take.
     */
    public static KVUtils.LinkedMapBuilder<String, String> getParamsMap() {
        return KVUtils.linkedMapBuilder();
    }

}
