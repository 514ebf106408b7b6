/*
 * Wraps a Gson JsonObject and fills it through chained add calls, skipping any value found in an
 * ignore set that ignoreAddValue or ignoreAddValues fill. The set is checked only when add runs,
 * so values added before a value is ignored stay in. The finished object can be taken as is,
 * written to a JSON string, or converted to a map through Gson.
 */
package com.hm.kids.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Json创造者
 */

public class JsonBuilder {
    private static final String TAG = "JsonBuilder>>>";

    /**
     * This is the same object handed to the constructor or to from, not a copy, so every add also
     * changes the caller's JsonObject, and build returns that same object.
     */
    private JsonObject sourceJsonObject;
    /**
     * Raw set matched by equals and hashCode: ignoring Integer 0 does not block add(key, 0L),
     * since an Integer and a Long are never equal.
     */
    private HashSet ignoreAddValueSet = new HashSet();

    public JsonBuilder() {
        this(null);
    }

    /**
     * 创造者
     * @param initJsonObject 赋予初始的json实例
     */
    public JsonBuilder(JsonObject initJsonObject) {
        if (initJsonObject == null) {
            this.sourceJsonObject = new JsonObject();
        } else {
            sourceJsonObject = initJsonObject;
        }
    }

    /**
     * 根据 json实例
     */
    public static JsonBuilder from(JsonObject jsonObject) {
        return new JsonBuilder(jsonObject);
    }

    public JsonBuilder add(String key, String value) {
        if (ignoreAddValueSet.contains(value)) {
            return this;
        }
        // addProperty with a key already present replaces its value.
        sourceJsonObject.addProperty(key, value);
        return this;
    }

    public JsonBuilder add(String key, Number number) {
        if (ignoreAddValueSet.contains(number)) {
            return this;
        }
        sourceJsonObject.addProperty(key, number);
        return this;
    }

    public JsonBuilder add(String key, Boolean aBoolean) {
        if (ignoreAddValueSet.contains(aBoolean)) {
            return this;
        }
        sourceJsonObject.addProperty(key, aBoolean);
        return this;
    }

    public JsonBuilder add(String key, Character character) {
        if (ignoreAddValueSet.contains(character)) {
            return this;
        }
        sourceJsonObject.addProperty(key, character);
        return this;
    }

    public JsonBuilder add(String key, JsonElement jsonElement) {
        if (ignoreAddValueSet.contains(jsonElement)) {
            return this;
        }
        sourceJsonObject.add(key, jsonElement);
        return this;
    }

    public JsonObject build() {
        return sourceJsonObject;
    }

    /**
     * 生成json（Gson）
     */
    public String buildJson() {
        String json = "";
        try {
            // Any exception during writing is logged and yields an empty string rather than
            // propagating.
            json = GsonUtils.toJson(sourceJsonObject);
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        return json;
    }

    /**
     * 生成json数据，并排除null值
     */
    public String buildJsonExcludeNull() {
        String json = "";
        try {
            json = new GsonBuilder().disableHtmlEscaping().create().toJson(sourceJsonObject);
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        return json;
    }


    public <K, V> LinkedTreeMap<K, V> buildMap(Class<K> kClass, Class<V> vClass) {
        Type type = GsonUtils.getMapType(kClass, vClass);
        LinkedTreeMap<K, V> result = new LinkedTreeMap<K, V>();
        try {
            // Only JsonSyntaxException is caught, and then the empty map created above is
            // returned; other exceptions propagate.
            result = GsonUtils.getGson().fromJson(sourceJsonObject, type);
        } catch (JsonSyntaxException e) {
            HmLog.e(TAG, e);
        }
        return result;
    }


    public <K, V> LinkedTreeMap<K, V> buildMapExcludeNull(Class<K> kClass, Class<V> vClass) {
        Type type = GsonUtils.getMapType(kClass, vClass);
        LinkedTreeMap<K, V> result = new LinkedTreeMap<K, V>();
        try {
            // Goes through a JSON string written without nulls, so null members are not parsed
            // back into the map.
            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(sourceJsonObject);
            result = GsonUtils.getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            HmLog.e(TAG, e);
        }
        return result;
    }

    /**
     * 不向json中添加该值
     */
    public JsonBuilder ignoreAddValue(Object ignoreValue) {
        ignoreAddValueSet.add(ignoreValue);
        return this;
    }


    /**
     * 不向json中添加这些值
     */
    public JsonBuilder ignoreAddValues(Object... ignoreValues) {
        if (ignoreValues == null) {
            // A null array, as from ignoreAddValues((Object[]) null), makes null an ignored value;
            // a call with no arguments adds nothing.
            ignoreAddValueSet.add(null);
            return this;
        }
        ignoreAddValueSet.addAll(Arrays.asList(ignoreValues.clone()));
        return this;
    }
}
