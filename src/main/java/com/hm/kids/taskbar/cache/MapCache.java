/*
 * In-memory map of failed requests keyed by purpose, loaded from LocalCacheMgr and written back to
 * it. Changes stay in memory until update() is called.
 */
package com.hm.kids.taskbar.cache;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.taskbar.bean.LinkLocationReqEntity;

import java.util.HashMap;
import java.util.Map;

public class MapCache {
    private Map<String, CacheItem> mCacheMap;
    public static final String KEY_LINK_LOCATION = "key_link_location";

    MapCache() {
    }

    public static MapCache load() {
        final MapCache mapCache = new MapCache();
        mapCache.mCacheMap = LocalCacheMgr.getInstance().loadMapCache();
        return mapCache;
    }

    public void clear() {
        clearMemory();
        clearLocal();
    }

    public void clearLocal() {
        // Writes an empty map to storage instead of removing the key, and leaves memory untouched.
        LocalCacheMgr.getInstance().updateMapCache(new HashMap<>());
    }

    public void clearMemory() {
        mCacheMap.clear();
    }


    /**
     * Returns the live map, not a copy, so removals by callers change this cache.
     */
    public Map<String, CacheItem> getCache() {
        return mCacheMap;
    }


    public CacheItem getUpdateLinkLocationCache() {
        return mCacheMap.get(KEY_LINK_LOCATION);
    }

    public void put(String key, CacheItem value) {
        mCacheMap.put(key, value);
    }

    /**
     * The fixed key allows at most one pending link-location request; a newer one replaces the
     * older.
     */
    public void putUpdateLinkLocationCache(LinkLocationReqEntity linkLocationReqEntity) {
        final String s = GsonUtils.toJson(linkLocationReqEntity);
        final CacheItem cacheItem = new CacheItem(CacheItem.Constant.NAME_COMMON_MAP, s);
        mCacheMap.put(KEY_LINK_LOCATION, cacheItem);
    }

    public void remove(String key) {
        mCacheMap.remove(key);
    }

    public void removeUpdateLinkLocationCache() {
        mCacheMap.remove(KEY_LINK_LOCATION);
    }

    public void update() {
        LocalCacheMgr.getInstance().updateMapCache(mCacheMap);
    }

}
