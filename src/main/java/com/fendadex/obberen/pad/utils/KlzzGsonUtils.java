/*
 * Null-tolerant accessors over Gson trees, built on the shared Gson instance from GsonUtils.
 * Lookups return a default when the object, key or value is missing or JSON null: an empty array
 * or object, "", false or -1. Other helpers convert objects and arrays into maps of beans or lists
 * of Long. getString and getBoolean catch UnsupportedOperationException from type mismatches. The
 * numeric getters and isTrue let conversion exceptions reach the caller, and a default -1 looks
 * the same as a stored -1.
 */
package com.fendadex.obberen.pad.utils;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * GSON 轻量封装
 */
public class KlzzGsonUtils {

    /**
     * Returns the element held inside jsonObject, so changes to the array also change the parent.
     * The fallback is a new, detached array.
     */
    public static JsonArray getArray(JsonObject jsonObject, String key){
        JsonArray result = null;
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            if(element != null && !element.isJsonNull() && element.isJsonArray()){
                // A value that is not a JSON array falls back to the empty array.
                result = (JsonArray) jsonObject.get(key);
            }
        }

        if(result == null){
            result = new JsonArray();
        }

        return result;
    }

    public static <T> HashMap<String, T> getBeanMap(JsonObject jsonObject, Class<T> clazz) {
        HashMap<String, T> result = new HashMap<>();
        if(jsonObject != null && !jsonObject.isJsonNull()){
            // Gson turns nested objects into maps and numbers into Double. Each value is then
            // written back to JSON text and parsed again into clazz.
            HashMap<String, Object> maps= GsonUtils.getGson().fromJson(jsonObject, HashMap.class);
            if(maps != null && maps.size() > 0){
                for (Map.Entry<String, Object> entry : maps.entrySet()) {
                    String classStr = GsonUtils.getGson().toJson(entry.getValue());
                    // A JSON null value serialises to the text "null", which passes this check and
                    // is stored as a null bean.
                    if(!StringUtils.isEmpty(classStr)){
                        T bean= GsonUtils.getGson().fromJson(classStr, clazz);
                        result.put(entry.getKey(), bean);
                    }
                }
            }
        }

        return result;
    }

    public static boolean getBoolean(JsonObject jsonObject, String key) {
        boolean result = false;
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            if(element != null && !element.isJsonNull()){
                try{
                    result = element.getAsBoolean();
                }catch (UnsupportedOperationException e){
                    result = false;
                }

            }
        }
        return result;
    }

    public static float getFloat(JsonObject jsonObject, String key) {
        // -1 is the default for a missing or null value; a value that cannot be read as a float
        // throws instead.
        float result = -1;
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            if(element != null && !element.isJsonNull()){
                return element.getAsFloat();
            }
        }
        return result;
    }

    public static int getInt(JsonObject jsonObject, String key) {
        int result = -1;
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            if(element != null && !element.isJsonNull()){
                return element.getAsInt();
            }
        }
        return result;
    }

    /**
     * Json数组转list
     * @param objArray
     * @return
     */
    public static List<Long> getJsonArrayValues2List(JsonArray objArray) {
        // Each element must convert to a long, otherwise the exception propagates; an empty or
        // null array gives an empty list.
        List<Long> list = new ArrayList<>();
        if (objArray != null && !objArray.isJsonNull() && objArray.size() > 0) {
            for (JsonElement jsonElement : objArray) {
                list.add(jsonElement.getAsLong());
            }
        }
        return list;
    }

    public static List<Long> getJsonMapValues2List(JsonObject jsonObject) {
        List<Long> list = new ArrayList<>();
        if (jsonObject != null && !jsonObject.isJsonNull()) {
            // Under Gson's default number handling every number arrives as Double, so the Double
            // branch normally runs. longValue truncates, e.g. 3.9 becomes 3, and integers above
            // 2^53 lose precision. Non-numeric values are skipped but still printed. Order follows
            // HashMap iteration, not the JSON order.
            HashMap<?, ?> maps = GsonUtils.getGson().fromJson(jsonObject, HashMap.class);

            if (maps != null && maps.size() > 0) {
                for (Map.Entry<?, ?> entry : maps.entrySet()) {
                    Object value= entry.getValue();
                    if (value instanceof Integer) {
                        Long temp = ((Integer) value).longValue();
                        list.add(temp);
                    } else if (value instanceof Double) {
                        Long temp = ((Double) value).longValue();
                        list.add(temp);
                    } else if (value instanceof Long) {
                        Long temp = ((Long) value).longValue();
                        list.add(temp);
                    }
                    System.out.println("mateMessage:-->" + "[value]" + value);

                }
            }
        }
        return list;
    }

    /**
     * 获取json配置中数组对象里的key对应的值的Long
     * @param objArray
     * @param key
     * @return
     */
    public static List<Long> getKeyArray2List(JsonArray objArray,String key) {
        // Non-object elements, and objects without the key or with a null value, are skipped, e.g.
        // [{"id":5},{"x":1},3] with "id" gives [5].
        List<Long> list = new ArrayList<>();
        if (objArray != null && !objArray.isJsonNull() && objArray.size() > 0) {
            for (JsonElement jsonElement : objArray) {
                if (!jsonElement.isJsonObject() || jsonElement.getAsJsonObject() == null) {
                    continue;
                }
                JsonElement element = jsonElement.getAsJsonObject().get(key);
                if (element != null && !element.isJsonNull()) {
                    list.add(element.getAsLong());
                }
            }
        }
        return list;
    }

    public static long getLong(JsonObject jsonObject, String key) {
        long result = -1L;
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            if(element != null && !element.isJsonNull()){
                return element.getAsLong();
            }
        }
        return result;
    }

    /**
     * 将Json对象转成Map
     *
     * @param object
     * @return
     */
    public static Map<String, String> getMap(JsonObject object) {
        // Uses ArrayMap as the concrete map type; a null input yields null rather than an empty
        // map.
        return GsonUtils.getGson().fromJson(object, new TypeToken<ArrayMap<String, String>>() {
        }.getType());
    }

    public static JsonObject getObject(JsonObject jsonObject, String key){
        JsonObject result = null;
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            // Non-object values give a new empty object that is not attached to the parent, so
            // writes to it are not seen in jsonObject.
            if(element != null && !element.isJsonNull()&& element.isJsonObject()){
                result = (JsonObject) element;
            }
        }
        if(result == null){
            result = new JsonObject();
        }
        return result;
    }

    /**
     * 获取String
     * @param jsonObject
     * @param key
     * @return
     */
    public static String getString(JsonObject jsonObject, String key) {
        String result = "";
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            if(element != null && !element.isJsonNull()){
                try{
                    // A number primitive yields its text, e.g. 12 gives "12"; an object value
                    // throws UnsupportedOperationException and gives "".
                    result = element.getAsString();
                }catch (UnsupportedOperationException e){
                    result = "";
                }
            }
        }
        return result;
    }

    public static boolean isTrue(JsonObject jsonObject, String key) {
        boolean result = false;
        if(jsonObject != null && !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject.get(key);
            if(element != null && !element.isJsonNull()){
                // Same lookup as getBoolean but without the catch, so a value that cannot be read
                // as a boolean throws.
                return element.getAsBoolean();
            }
        }
        return result;
    }

    public static JsonArray parseArray(String jsonString) {
        JsonArray jsonArray;

        if (StringUtils.isEmpty(jsonString)) {
            return new JsonArray();
        }

        // Unlike parseObject there is no catch here, so malformed text throws Gson's syntax
        // exception; only a null parse result falls back to an empty array.
        jsonArray = GsonUtils.getGson().fromJson(jsonString, JsonArray.class);
        if (jsonArray == null) {
            jsonArray = new JsonArray();
        }
        return jsonArray;
    }

    public static JsonObject parseObject(String jsonString) {
        JsonObject jsonObject = null;

        if (StringUtils.isEmpty(jsonString)) {
            return new JsonObject();
        }

        // Parse failures are swallowed, so malformed text and an empty string both give an empty
        // object.
        try {
            jsonObject = GsonUtils.getGson().fromJson(jsonString, JsonObject.class);
        } catch (Exception ignored) {

        }

        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        return jsonObject;
    }

    public static String getString(JsonObject jsonObject, String key, String dVal) {
        // dVal is returned when the value is missing, null, of the wrong type or an empty string.
        String str = getString(jsonObject, key);
        if (StringUtils.isEmpty(str)) {
            return dVal;
        }
        return str;
    }

    public static JsonObject getObject(JSONObject jsonObject, String key){
        // The org.json object is turned into text and reparsed, so the result is a new Gson tree
        // separate from the input; a null input parses as an empty object and gives an empty
        // result.
        String jsonStr = null;
        if(jsonObject!= null)
        {
            jsonStr=jsonObject.toString();
        }
        JsonObject jsonObject2 = parseObject(jsonStr);
        JsonObject result = null;
        if(jsonObject2 != null&& !StringUtils.isEmpty(key)){
            JsonElement element = jsonObject2.get(key);
            if(element != null && !element.isJsonNull()&& element.isJsonObject()){
                result = (JsonObject) element;
            }
        }
        if(result == null){
            result = new JsonObject();
        }
        return result;
    }
}
