/*
 * Ordered set of failed requests loaded from LocalCacheMgr, which builds a LinkedHashSet so
 * retries follow insertion order. CacheItem name and body decide duplicates. Additions stay in
 * memory until update() writes the set back.
 */
package com.hm.kids.taskbar.cache;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.taskbar.bean.LinkStatusReqEntity;
import com.hm.kids.taskbar.bean.SectionStatusReqEntity;

import java.util.Set;

public class SetCache {
    private static final String TAG = "-->SetCache";
    private Set<CacheItem> mCacheSet;

    SetCache() {
    }

    public static SetCache load() {
        final SetCache setCache = new SetCache();
        setCache.mCacheSet = LocalCacheMgr.getInstance().loadSetCache();
        return setCache;
    }

    public void add(CacheItem cacheItem) {
        // Adding an item equal to one already held leaves the original, with its time stamp, in
        // place.
        mCacheSet.add(cacheItem);
    }

    public void addLinkStatusRequest(LinkStatusReqEntity linkStatusReqEntity) {
        final String s = GsonUtils.toJson(linkStatusReqEntity);
        final CacheItem cacheItem = new CacheItem(CacheItem.Constant.NAME_UPDATE_LINK_STATUS, s);
        // A new item's stamp is always 0 here, so this always stamps the current time.
        if (cacheItem.getTimeStamp() == 0) {
            cacheItem.setTimeStamp(System.currentTimeMillis());
        }

        add(cacheItem);
    }

    public void addSectionStatueRequest(SectionStatusReqEntity sectionStatueEntity) {
        final String s = GsonUtils.toJson(sectionStatueEntity);
        // Unlike link-status items, these keep a time stamp of 0.
        final CacheItem cacheItem = new CacheItem(CacheItem.Constant.NAME_UPDATE_SECTION_STATUS, s);
        add(cacheItem);
    }

    public void clear() {
        clearMemory();
        clearLocal();
    }

    public void clearLocal() {
        // Deletes the stored key, so the next load yields an empty set.
        LocalCacheMgr.getInstance().removeSetCache();
    }

    public void clearMemory() {
        mCacheSet.clear();
    }

    public Set<CacheItem> getCache() {
        if (mCacheSet == null) {
            mCacheSet = LocalCacheMgr.getInstance().loadSetCache();
        }
        return mCacheSet;
    }

    public void remove(CacheItem item) {
        mCacheSet.remove(item);
    }

    public void update() {
        LocalCacheMgr.getInstance().updateSetCache(mCacheSet);
    }
}
