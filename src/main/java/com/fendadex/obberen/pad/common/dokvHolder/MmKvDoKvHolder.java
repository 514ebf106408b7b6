/*
 * MmKvDoKvHolder persists objects as JSON in MMKV's default store. It reads, writes and removes
 * values the same way as the ID-specific holders, but it builds its own plain Gson instead of
 * using the shared GsonUtils one.
 */
package com.fendadex.obberen.pad.common.dokvHolder;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;
import com.tencent.mmkv.MMKV;

public class MmKvDoKvHolder implements IDoKVHolder {


    private MMKV mmkv;
    private Gson gson;

    public MmKvDoKvHolder(Context context) {
        // defaultMMKV can only be requested after MMKV is initialized, hence this order.
        MMKV.initialize(context);
        mmkv = MMKV.defaultMMKV();
        gson = new Gson();
    }

    @Override
    public <T> T deserialize(String key, Class<T> clazz) {
        String json = mmkv.decodeString(key, "");
        if (!TextUtils.isEmpty(json)){
            return gson.fromJson(json,clazz);
        }

        return null;
    }

    @Override
    public void remove(String key) {
        mmkv.remove(key);
    }

    @Override
    public String serialize(String key, Object value) {
        String json = gson.toJson(value);
        mmkv.putString(key,json);
        return json;
    }
}
