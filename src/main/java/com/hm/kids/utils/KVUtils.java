/*
 * Helpers that build maps: small HashMaps from single entries or Pairs, an insertion-ordered
 * LinkedMapBuilder with a value filter, and beanToMap. beanToMap converts any object to a map by
 * writing it to JSON with Gson and reading that JSON back as a Map of the requested key and value
 * types. Conversion failures are logged and produce an empty map instead of an exception.
 */
package com.hm.kids.utils;

import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 键值对工具
 */
public class KVUtils {

    private static final String TAG = "KVUtils>>>";

    /**
     * 将实例类转为<String,String>类型的Map
     *
     * @param object 实例类
     * @return HashMap
     */
    public static Map<String, String> beanToMap(Object object) {
        return beanToMap(object, String.class, String.class, false);
    }

    /**
     * 空字典
     */
    public static HashMap emptyItem() {
        return new HashMap(0);
    }


    /**
     * Map项
     */
    public static <K, V> Map<K, V> item(K k, V v) {
        HashMap<K, V> kvHashMap = new HashMap<>(1);
        kvHashMap.put(k, v);
        return kvHashMap;
    }


    /**
     * Map项
     */
    public static <K, V> Map<K, V> items(Pair<K, V>... pairs) {
        // A null pairs array or a null Pair element throws NullPointerException; with duplicate
        // keys the later pair wins, and insertion order is not kept.
        HashMap<K, V> kvHashMap = new HashMap<>(pairs.length);
        for (Pair<K, V> pair : pairs) {
            kvHashMap.put(pair.first, pair.second);
        }
        return kvHashMap;
    }

    public static <K, V> LinkedMapBuilder<K, V> linkedMapBuilder() {
        return new LinkedMapBuilder<K, V>();
    }

    /**
     * 将实例类转为<String,String>类型的Map
     *
     * @param object     实例类
     * @param useLinkMap 是否使用LinkMap（当前未使用）
     */
    public static Map<String, String> beanToMap(Object object, boolean useLinkMap) {
        return beanToMap(object, String.class, String.class, useLinkMap);
    }


    /**
     * 有序字典创建者
     *
     * @param <K> 键类型
     * @param <V> 值类型
     */
    public static class LinkedMapBuilder<K, V> {
        /**
         * The raw LinkedHashMap keeps first-insertion order; adding an existing key again replaces
         * the value but keeps its original position.
         */
        private LinkedHashMap sourceData;
        /**
         * One set serves all the ignore methods, so the calls interact: ignoreAddNullValue(true)
         * followed by ignoreAddEmptyValue(false) removes null again, and nulls get added.
         */
        private HashSet<Object> ignoreValueSet;

        public LinkedMapBuilder() {
            sourceData = new LinkedHashMap();
            ignoreValueSet = new HashSet<>();
        }

        public LinkedMapBuilder<K, V> add(K k, V v) {
            // The filter runs only here, at add time; entries already in the map are not removed
            // when a value is ignored later.
            if (ignoreValueSet.contains(v)) {
                return this;
            }
            sourceData.put(k, v);
            return this;
        }


        public LinkedHashMap<K, V> build() {
            // Returns the live map, not a copy, so later add calls on the builder still change it.
            return sourceData;

        }

        /**
         * 生成json数据
         *
         * @return json数据
         */
        public String buildJson() {
            return HmGsonUtils.beanToJson(sourceData);
        }


        /**
         * 忽略添加空值
         *
         * @param ignore 是否忽略，true-忽略（不作用于已跳过的值），false-允许空值被添加到map中
         */
        public LinkedMapBuilder<K, V> ignoreAddEmptyValue(boolean ignore) {
            if (ignore) {
                ignoreValueSet.add(null);
                ignoreValueSet.add("");
            } else {
                ignoreValueSet.remove(null);
                ignoreValueSet.remove("");
            }
            return this;
        }

        /**
         * 忽略添加null值
         *
         * @param ignore 是否忽略，true-忽略（不作用于已跳过的值），false-允许null被添加到map中
         */
        public LinkedMapBuilder<K, V> ignoreAddNullValue(boolean ignore) {
            if (ignore) {
                ignoreValueSet.add(null);
            } else {
                ignoreValueSet.remove(null);
            }
            return this;
        }


        /**
         * 不向map中添加该值
         */
        public LinkedMapBuilder<K, V> ignoreAddValue(Object ignoreValue) {
            ignoreValueSet.add(ignoreValue);
            return this;
        }


        /**
         * 不向map中添加这些值
         */
        public LinkedMapBuilder<K, V> ignoreAddValues(Object... ignoreValues) {
            if (ignoreValues == null) {
                ignoreValueSet.add(null);
                return this;
            }
            // Values are matched by equals, as in add; an empty argument list adds nothing.
            ignoreValueSet.addAll(Arrays.asList(ignoreValues));
            return this;
        }
    }


    /**
     * 将实例类转为Map类型
     *
     * @param object     实例类
     * @param keyType    键类型
     * @param valueType  值类型
     * @param useLinkMap 是否使用LinkMap（当前未使用）
     * @return 对应map
     */
    public static Map<String, String> beanToMap(Object object, Type keyType, Type valueType, boolean useLinkMap) {
        String dataJson = GsonUtils.toJson(object);
        if (dataJson == null) {
            return new LinkedTreeMap<String, String>();
        }
        Map<String, String> data = null;
        Type type = GsonUtils.getMapType(keyType, valueType);
        try {
            // With String as the value type, Gson reads numbers and booleans as text, so a field
            // count of 3 becomes "3". A nested object or array field cannot be read as a String,
            // so the parse throws and the empty map below is returned.
            data = GsonUtils.fromJson(dataJson, type);
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        if (data == null) {
            data = new LinkedTreeMap<>();
        }
        return data;
    }
}
