/*
 * Wraps a network request Observable so that it first emits any cached response for the same url
 * and body, then the live response, which is saved as it passes. Cached responses are kept in one
 * JSON map per user. That map is stored as a string in the egret disk MMKV table and keyed by the
 * MD5 of url plus body, and each entry holds a response's JSON text. Caching is skipped when there
 * is no user ID or the caller turns it off, which leaves only the network emission. Cached
 * emissions carry an isFromCache property.
 */
package com.hm.kids.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.MmKvUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

public class HmNetCacheUtil {
    public static Observable<JsonObject> cacheAndNetworkObservable(Observable<JsonObject> observable,
                                                                   String url,
                                                                   JsonElement body,
                                                                   boolean enableCache) {
        // The body's string form is appended to the url, so the same url with different bodies
        // gets different keys; a null body adds the text null.
        String key = MD5Utils.calculateMD5(url+body);
        String userId = getUserId();
        boolean enable = !TextUtils.isEmpty(userId) && enableCache;
        // concat subscribes to the network Observable only after the cache Observable completes,
        // so a cached value always arrives before the live one.
        return Observable.concat(localCacheObservable(key, enable, userId),
                observable.compose(responseCacheTransformer(key, enable, userId)));
    }

    private static Observable<JsonObject> localCacheObservable(final String key, boolean enableCache, String userId) {
        // No scheduler is applied here, so the cache read runs on the subscribing thread.
        return Observable.create(emitter -> {
            try {
                if (enableCache) {
                    LinkedHashMap<String, String> response = null;
                    String responseStr = MmKvUtils.getInstance().getEgretDisk().getString(
                            createMMKVKey(userId),
                            null
                    );
                    if (!TextUtils.isEmpty(responseStr)) {
                        response = GsonUtils.fromJson(responseStr, new TypeToken<LinkedHashMap<String, String>>() {
                        }.getType());
                    }
                    JsonObject cacheObj = null;
                    if (response != null) {
                        String result = response.get(key);
                        cacheObj = GsonUtils.fromJson(result, JsonObject.class);
                    }
                    if (cacheObj != null) {
                        // Marks the object so subscribers can tell cached data from fresh data;
                        // the network copy has no such flag.
                        cacheObj.addProperty("isFromCache", true);
                        emitter.onNext(cacheObj);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // Completes on a hit, a miss or a caught exception alike, which lets concat move on to
            // the network request.
            emitter.onComplete();
        });
    }

    private static ObservableTransformer<JsonObject, JsonObject> responseCacheTransformer(String key, boolean enableCache, String userId) {
        // subscribeOn moves the request to an IO thread. The cache write in doOnNext runs there,
        // and results are then delivered on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    try {
                        // The class lock makes the read-modify-write of the shared per-user map
                        // atomic across concurrent responses, so one save cannot overwrite
                        // another's new entry.
                        if (enableCache) synchronized (HmNetCacheUtil.class) {
                            LinkedHashMap<String, String> respMap = null;
                            String respStr = MmKvUtils.getInstance().getEgretDisk().getString(
                                    createMMKVKey(userId),
                                    null
                            );
                            if (!TextUtils.isEmpty(respStr)) {
                                try {
                                    respMap = GsonUtils.fromJson(respStr,
                                            new TypeToken<LinkedHashMap<String, String>>() {
                                            }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A stored string that fails to parse is replaced by an empty map,
                                // and its old entries are lost on the next write.
                                if (respMap == null) {
                                    respMap = new LinkedHashMap<>();
                                }
                            } else {//第一次缓存
                                respMap = new LinkedHashMap<>();
                            }
                            // put replaces any earlier entry with the same key; each distinct
                            // request adds one entry, and this class never removes any.
                            respMap.put(key, response.toString());
                            MmKvUtils
                                    .getInstance()
                                    .getEgretDisk()
                                    .putString(
                                            createMMKVKey(userId),
                                            GsonUtils.toJson(respMap)
                                    );
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String createMMKVKey(String userId) {
        // One MMKV key per user; for example, user 42 maps to 42_net_response_map.
        return userId + "_net_response_map";
    }
    private static String getUserId() {
        // Stays empty when no user data is stored, which disables caching.
        String id = "";
        UserBean userBean = UserBeanDoKV.newInstance().getUserBean();
        if (userBean != null && userBean.getData() != null ) {
            id = userBean.getData().getId();
        }
        return id;
    }
}
