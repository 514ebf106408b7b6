package com.hm.kids.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.Map;

/**
 * Gson helpers of the module: a bean or map that does not parse gives null.
 */
public class HmGsonUtils {

    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            HmLog.e("HmGsonUtils", json, e);
            return null;
        }
    }

    public static <T> T jsonToBean(JsonElement json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            HmLog.e("HmGsonUtils", json, e);
            return null;
        }
    }

    public static Map<String, Object> jsonToMap(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            HmLog.e("HmGsonUtils", json, e);
            return null;
        }
    }

    public static JSONObject mapToJson(Map<String, Object> map) {
        try {
            return new JSONObject(GSON.toJson(map));
        } catch (Exception e) {
            HmLog.e("HmGsonUtils", e);
            return new JSONObject();
        }
    }
}
