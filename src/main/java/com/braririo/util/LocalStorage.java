/*
 * Wraps MMKV as a key-value store with typed put and get methods for booleans, ints, longs,
 * strings and JSON-serialized objects. Every call resolves its store through getMMKV. The short
 * overloads pass no store id and land in the shared single-process store, while the MP variants
 * and the explicit overloads can name a separate store opened in multi-process mode. Objects are
 * stored as JSON strings written by either Gson or fastjson, and are read back by parsing that
 * string into the requested class. init has to run before any other method, because every store is
 * opened through MMKV.
 */
package com.braririo.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * description mmkv代理类
 */
public class LocalStorage {

    /**
     * 以下为多进程支持版本
     * 注意：设置 mmapId 参数时需同时传入非0的 mode, 否则使用默认存储
     */


    /**
     * 初始化方法，必须在使用前调用
     *
     * @param context
     */
    public static void init(Context context) {
        // Only MMKV's global setup happens here; no store is opened until the first get or put.
        MMKV.initialize(context);
    }


    /**
     * 获取mmkv对象
     *
     * @param mmapId
     * @param mode
     * @return
     */
    private static MMKV getMMKV(String mmapId, int mode) {
        // A named store is used only when the id is non-empty and the mode is non-zero. A null or
        // empty id, or mode 0, falls back to the shared store id_local_storage in single-process
        // mode. For example, getMMKV("sync", 0) still returns the shared store, not a store named
        // sync.
        MMKV kv = null;
        if (mmapId != null && !mmapId.isEmpty() &&
                mode != 0) {
            kv = MMKV.mmkvWithID(mmapId, mode);
        } else {
            kv = MMKV.mmkvWithID("id_local_storage",
                    MMKV.SINGLE_PROCESS_MODE);
        }

        return kv;
    }

    //boolean操作---------------------------------------------------------------------------------------------------
    /**
     * 以下为boolean方法
     */

    //保存boolean值
    public static boolean putBoolean(String mmapId, int mode, String key, boolean val) {
        MMKV kv = getMMKV(mmapId, mode);
        return kv.encode(key, val);
    }

    //对外开放接口,保存boolean值
    public static boolean putBoolean(String key, boolean val) {
        // Passing null and 0 routes the write to the shared default store.
        return putBoolean(null, 0, key, val);
    }

    //对外开放接口,保存多进程数据
    public static boolean putBooleanMP(String mmapId, String key, boolean val) {
        // Opens the named store in multi-process mode. Reading the value back needs getBooleanMP
        // with the same id, because the plain getBoolean reads the shared store.
        return putBoolean(mmapId, MMKV.MULTI_PROCESS_MODE, key, val);
    }

    //获取boolean值
    public static boolean getBoolean(String mmapId, int mode, String key, boolean defaultVal) {
        MMKV kv = getMMKV(mmapId, mode);
        return kv.decodeBool(key, defaultVal);
    }

    //对外开放接口,获取boolean值
    public static boolean getBoolean(String key, boolean defaultVal) {
        return getBoolean(null, 0, key, defaultVal);
    }

    //对外开放接口，获取多进程boolean值
    public static boolean getBooleanMP(String mmapId, String key, boolean defaultVal){
        return getBoolean(mmapId, MMKV.MULTI_PROCESS_MODE, key, defaultVal);
    }

    //int操作----------------------------------------------------------------------------------------------------
    /**
     * 以下为int方法
     */

    //保存int值
    public static boolean putInt(String mmapId, int mode, String key, int val) {
        MMKV kv = getMMKV(mmapId, mode);
        return kv.encode(key, val);
    }

    //对外开放接口，保存int值
    public static boolean putInt(String key, int val) {
        return putInt(null, 0, key, val);
    }

    //获取int值
    public static int getInt(String mmapId, int mode, String key, int defaultVal) {
        MMKV kv = getMMKV(mmapId, mode);
        return kv.decodeInt(key, defaultVal);
    }

    //对外开放接口，获取int值
    public static int getInt(String key, int defaultVal) {
        return getInt(null, 0, key, defaultVal);
    }

    //对外开放接口，获取int值，默认值为0
    public static int getInt(String key) {
        // Passing an empty id selects the shared store, just like the null id used by the other
        // overloads; a missing key reads as 0.
        return getMMKV("", 0).decodeInt(key, 0);
    }

    //long操作----------------------------------------------------------------------------------------------------
    /**
     * 以下为long方法
     */

    //保存long值
    public static boolean putLong(String mmapId, int mode, String key, long val) {
        MMKV kv = getMMKV(mmapId, mode);
        return kv.encode(key, val);
    }

    //对外开放接口，保存long值
    public static boolean putLong(String key, long val) {
        return putLong(null, 0, key, val);
    }

    //对外开放接口，获取long值
    public static long getLong(String key) {
        MMKV kv = getMMKV("", 0);
        // Reads the shared store and, since no default is passed, uses MMKV's own default for a
        // missing key.
        return kv.decodeLong(key);
    }

    //String操作--------------------------------------------------------------------------------------------
    /**
     * 以下为String方法, String 的获取和保存统一封装
     */
    public static String getString(String key) {
        return getString(null, 0, key);
    }

    public static boolean setString(String key, String value) {
        return setString(null, 0, key, value);
    }

    /**
     * 获取字符串
     *
     * @param mmapId
     * @param mode
     * @param key
     * @return
     */
    public static String getString(String mmapId, int mode, String key) {
        MMKV kv = getMMKV(mmapId, mode);
        // A key that was never written decodes to null and is returned as an empty string, so
        // callers cannot tell a missing key from a stored empty string.
        String res = kv.decodeString(key);
        return (res == null ? "" : res);
    }

    /**
     * 保存字符串
     *
     * @param mmapId
     * @param mode
     * @param key
     * @param value
     * @return
     */
    public static boolean setString(String mmapId, int mode, String key, String value) {
        MMKV mmkv = getMMKV(mmapId, mode);
        return mmkv.encode(key, value);
    }

    //obj操作--------------------------------------------------------------------------------------------
    /**以下为类操作, 传入类的对象并不是类，进行数据保存*/

    //存谷歌gson的objs对象
    public static <T> void putObjectGson(String mmapId, int mode, String key, T obj) {
        // The encode result is discarded, so unlike saveData this method gives no success flag.
        String json = GsonUtils.toJson(obj);
        MMKV kv = getMMKV(mmapId, mode);
        kv.encode(key, json);
    }

    //存阿里的obj对象
    public static <T> boolean saveData(String mmapId, int mode, String key, T obj) {
        // Serialized with fastjson; getData and getArrayData parse it back with the same library.
        String json = JSON.toJSONString(obj);
        MMKV kv = getMMKV(mmapId, mode);
        return kv.encode(key, json);
    }

    /**获取类*/
    //从objs取出obj，谷歌gson
    public static <T> T getObjectGson(String mmapId, int mode, String key, Class<T> clz) {
        T t = null;
        MMKV kv = getMMKV(mmapId, mode);
        String json = kv.decodeString(key);
        // An empty or missing entry returns null without calling Gson.
        if (!TextUtils.isEmpty(json)) {
            t = GsonUtils.fromJson(json, clz);
        }
        return t;
    }

    //从objs取出obj，阿里
    public static <T> T getData(String mmapId, int mode, String key, Class<T> clazz) {
        T d = null;
        // Any exception from reading or parsing is printed, and the method returns null.
        try {
            MMKV kv = getMMKV(mmapId, mode);
            String json = kv.decodeString(key);
            d = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }


    //以下为json操作，传入类后将类内容变成json后进行存储，读取出json后，将其解析
    //从objs取出obj，谷歌gson
    public static <T> T getObjectGson(String key, Class<T> clz) {
        return getObjectGson(null, 0, key, clz);
    }

    //从objs取出obj，阿里
    public static <T> T getData(String key, Class<T> clazz) {
        return getData(null, 0, key, clazz);
    }
    //存阿里的obj对象
    public static <T> boolean saveData(String key, T obj) {
        return saveData(null, 0, key, obj);
    }

    //存谷歌gson的objs对象
    public static <T> void putObjectGson(String key, T obj) {
        putObjectGson(null, 0, key, obj);
    }

    //以下为多进程操作方法
    //存谷歌gson的objs对象
    public static <T> void putObjectGsonMP(String mmapId, String key, T obj) {
        // Objects written here must be read with getObjectGsonMP and the same id.
        putObjectGson(mmapId, MMKV.MULTI_PROCESS_MODE, key, obj);
    }

    //从objs取出obj，谷歌gson
    public static <T> T getObjectGsonMP(String mmapId, String key, Class<T> clz) {
        return getObjectGson(mmapId, MMKV.MULTI_PROCESS_MODE, key, clz);
    }


    //存json数组---------------------------------------------------------------------------------------------------
    // 直接用saveData(), getArrayData()方法即可


    //以下为数组方法--------------------------------------------------------------------------------------------
    /**使用类的数组将其转化json，再将json变成list数据
     * 存要结合saveData，先用saveData存字符串jsonArray(从列表转化过来)，再用getArrayData将其解析为列表
     *
     * @param mmapId
     * @param mode
     * @param key
     * @param c
     * @return
     */

    //从objs取出obj，阿里
    public static <T> List<T> getArrayData(String mmapId, int mode, String key, Class<T> c) {
        MMKV kv = getMMKV(mmapId, mode);
        String json = kv.decodeString(key);

        // Expects a JSON array string written by saveData from a list. Unlike getData, no
        // exception is caught here, so malformed JSON propagates to the caller.
        return JSON.parseArray(json, c);
    }

    //从objs取出obj，阿里
    public static <T> List<T> getArrayData(String key, Class<T> c) {
        return getArrayData(null, 0, key, c);
    }


    public static void removeKey(String mmapId, int mode, String key) {
        MMKV kv = getMMKV(mmapId, mode);
        // MMKV removes the key at once; the chained apply comes from the SharedPreferences editor
        // interface that MMKV implements.
        kv.remove(key).apply();
    }

    public static void removeKey(String key) {
        removeKey(null, 0, key);
    }
}
