/*
 * Persists the two failed-request caches as JSON strings in an MMKV store named per logged-in
 * user, with one key for the map and one for the set. One shared instance is used, and
 * checkNeedReInit and doInit replace it when the user id changes. The load methods fall back to
 * empty collections when the data is missing, null or unreadable.
 */
package com.hm.kids.taskbar.cache;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.utils.HmLog;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LocalCacheMgr {
    /**
     * If the login service throws, the uid stays null and string concatenation names the store
     * ID_HM_REQUEST_CACHE_null.
     */
    LocalCacheMgr() {
        String uid = null;
        try {
            uid = RouterQuickAccess.loginService().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUid = uid;
        mmkv = MMKV.mmkvWithID(MAP_ID + "_" + mUid);
    }

    public void removeMapCache() {
        this.mmkv.remove(KEY_REQUEST_FAILED_MAP_CACHE);
    }

    private static LocalCacheMgr INSTANCE;
    private static final String TAG = "->LocalCacheMgr";
    private MMKV mmkv;
    private String mUid;
    private static final String KEY_REQUEST_FAILED_SET_CACHE = "KEY_FAILED_Set_CACHE";
    private static final String KEY_REQUEST_FAILED_MAP_CACHE = "KEY_FAILED_MAP_CACHE";
    private static final String MAP_ID = "ID_HM_REQUEST_CACHE";

    public static void doInit() {
        INSTANCE = new LocalCacheMgr();
    }

    public static synchronized LocalCacheMgr getInstance() {
        if (INSTANCE == null) {
            doInit();
        }
        return INSTANCE;
    }

    public void clear() {
        // Wipes every key in this user's store, not just the two cache keys.
        mmkv.clear();
    }

    public Map<String, CacheItem> loadMapCache() {
        return loadMapCacheFor(String.class, CacheItem.class);
    }

    public <K, V> Map<K, V> loadMapCacheFor(Class<K> keyClass, Class<V> valueClass) {
        final String stringFor = mmkv.getString(KEY_REQUEST_FAILED_MAP_CACHE, "");
        Map<K, V> cacheItemMap = new HashMap<>();
        if (TextUtils.isEmpty(stringFor)) {

            return cacheItemMap;
        }

        try {
            cacheItemMap = GsonUtils.fromJson(stringFor, GsonUtils.getType(HashMap.class, keyClass, valueClass));
        } catch (Exception e) {
            HmLog.d(TAG, e);
            getInstance().removeMapCache();
        }

        if (cacheItemMap == null) {
            return new HashMap<>();
        }
        return cacheItemMap;
    }

    public LinkedHashSet<CacheItem> loadSetCache() {
        return loadSetCacheFor(CacheItem.class);
    }

    public <E> LinkedHashSet<E> loadSetCacheFor(Class<E> clazz) {

        LinkedHashSet<E> cacheItemMap = new LinkedHashSet<>();
        final String stringFor = mmkv.getString(KEY_REQUEST_FAILED_SET_CACHE, "");
        // Unlike the map loader this has no empty-string check; a null result from parsing is
        // replaced with an empty set below.
        try {
            cacheItemMap = GsonUtils.fromJson(stringFor, GsonUtils.getType(LinkedHashSet.class, clazz));
        } catch (Exception e) {
            HmLog.d(TAG, e);
            getInstance().removeSetCache();
        }
        if (cacheItemMap == null) {
            cacheItemMap = new LinkedHashSet<>();
        }
        // Drops a null element, such as one parsed from a JSON array that contains null.
        cacheItemMap.remove(null);

        return cacheItemMap;
    }

    public void removeSetCache() {
        this.mmkv.remove(KEY_REQUEST_FAILED_SET_CACHE);
    }

    public void save() {
        mmkv.commit();
    }

    public void updateMapCache(Map<String, CacheItem> map) {
        final String s = GsonUtils.toJson(map);
        this.mmkv.putString(KEY_REQUEST_FAILED_MAP_CACHE, s);
    }

    public <E> void updateSetCache(Set<E> set) {
        final String s = GsonUtils.toJson(set);
        this.mmkv.putString(KEY_REQUEST_FAILED_SET_CACHE, s);
    }

    /**
     * True when there is no instance, or when a non-null uid differs from the stored one. A null
     * uid (no login) keeps the current store.
     */
    public static boolean checkNeedReInit() {
        if (INSTANCE == null) {
            return true;
        }
        final String uid = RouterQuickAccess.loginService().getUid();
        return uid != null && !uid.equals(INSTANCE.mUid);
    }
}
