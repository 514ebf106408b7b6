/*
 * MmH5DiskDoKvHolder implements IDoKVHolder by storing objects as Gson JSON strings in the MMKV
 * store with ID id_h5disk. It initializes MMKV before opening that store.
 */
package com.fendadex.obberen.pad.common.dokvHolder;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;
import com.tencent.mmkv.MMKV;

public class MmH5DiskDoKvHolder implements IDoKVHolder {

    private MMKV mMmKv;
    private Gson mGson;

    public MmH5DiskDoKvHolder(Context context) {
        MMKV.initialize(context);
        mMmKv = MMKV.mmkvWithID("id_h5disk", 1);
        mGson = GsonUtils.getGson();
    }


    @Override
    public <T> T deserialize(String key, Class<T> clazz) {
        // A missing key reads as the empty default. Both an absent key and a stored empty string
        // therefore make deserialize return null without calling Gson.
        String json = mMmKv.decodeString(key, "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, clazz);
        }

        return null;
    }

    @Override
    public void remove(String key) {
        mMmKv.remove(key);
    }

    @Override
    public String serialize(String key, Object value) {
        String json = mGson.toJson(value);
        mMmKv.putString(key, json);
        return json;
    }
}
