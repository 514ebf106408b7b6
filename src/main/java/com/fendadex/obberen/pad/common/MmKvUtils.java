/*
 * MmKvUtils wraps MMKV storage in a lazily created singleton whose first getInstance call
 * initializes MMKV with the application context. Each put, get and remove overload either works on
 * a store passed in or opens the default one first. Scalars and objects are both written as
 * strings, while string sets keep MMKV's own set encoding.
 */
package com.fendadex.obberen.pad.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public final class MmKvUtils {

    private volatile static MmKvUtils sInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a published instance,
     * and the locked re-check stops two racing threads from both constructing one.
     */
    public static MmKvUtils getInstance() {
        if (sInstance == null) {
            synchronized (MmKvUtils.class) {
                if (sInstance == null) {
                    sInstance = new MmKvUtils();
                    sInstance.initialize(Utils.getApp());
                }
            }
        }
        return sInstance;
    }


    private MmKvUtils() {
    }




    private void initialize(Context context) {
        MMKV.initialize(context);
    }


    public <T> void put(@NonNull String key, @NonNull T value) {
        MMKV mmkv = getDefaultMMKV();
        put(mmkv, key, value);
    }

    public <T> void put(MMKV mmkv, @NonNull String key, @NonNull T value) {
        // Boxed scalars are stored as text, so 3 becomes "3" and true becomes "true". Any other
        // type, such as a list or a bean, is stored as Gson JSON.
        if (value instanceof String
                || value instanceof Integer
                || value instanceof Boolean
                || value instanceof Float
                || value instanceof Long
                || value instanceof Double) {
            mmkv.encode(key, String.valueOf(value));
        } else {
            String json = GsonUtils.getGson().toJson(value);
            mmkv.encode(key, json);
        }
    }

    public void put(@NonNull String key, @NonNull Set<String> value) {
        MMKV mmkv = getDefaultMMKV();
        put(mmkv, key, value);
    }

    public void put(MMKV mmkv, @NonNull String key, @NonNull Set<String> value) {
        mmkv.encode(key, value);
    }

    public void remove(@NonNull String key){
        MMKV mmkv = getDefaultMMKV();
        remove(mmkv,key);
    }

    public void remove(MMKV mmkv,@NonNull String key) {
        mmkv.remove(key);
    }



    public Set<String> get(@NonNull String key, @NonNull Set<String> def) {
        MMKV mmkv = getDefaultMMKV();
        return get(mmkv, key, def);
    }


    public Set<String> get(MMKV mmkv, @NonNull String key, @NonNull Set<String> def) {
        return mmkv.decodeStringSet(key,def);
    }

    /**
     * Each call asks MMKV for the store with this ID. getEgretDisk uses a different ID, so keys
     * written to one store are not seen in the other.
     */
    public MMKV getDefaultMMKV() {
        return MMKV.mmkvWithID("id_default",1);
    }

    public MMKV getEgretDisk(){
        return MMKV.mmkvWithID("id_egret_disk",1);
    }
}
