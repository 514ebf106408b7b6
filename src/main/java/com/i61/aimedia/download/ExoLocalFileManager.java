/*
 * Reports what is stored in the download cache. getAllExoCacheFiles groups the cached spans by
 * key, totals their lengths, and sorts the results by last access time. getExoDownloadCache hands
 * the shared cache to a callback, which runs synchronously, so results are complete when the
 * caller returns.
 */
package com.i61.aimedia.download;

import androidx.core.util.Consumer;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.i61.aimedia.entity.CacheFileInfo;

import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class ExoLocalFileManager {
    private static final String TAG = "ExoLocalFileManager";

    /**
     * 获取ExoDownload目录下的所有缓存文件信息
     */
    public static Set<CacheFileInfo> getAllExoCacheFiles() {
        // Orders entries by timestamp, oldest first. Ties and nulls return -1, so entries never
        // compare equal and the set keeps every key. For example, two keys that were both last
        // touched at 100 are both kept.
        final TreeSet<CacheFileInfo> treeSet = new TreeSet<CacheFileInfo>(
                (o1, o2) -> {
                    if(o1 != null && o2 != null){
                        int value = o1.getTimestamp().compareTo(o2.getTimestamp());
                        if(value != 0){
                            return value;
                        }
                    }
                    return -1;
                }
        );

        // The consumer runs before getExoDownloadCache returns, so treeSet is fully filled by the
        // return below.
        getExoDownloadCache(cache -> {
            Set<String> keySet = cache.getKeys();
            if(keySet != null){
                for (String key : keySet) {
                    NavigableSet<CacheSpan> spanNavigableSet = cache.getCachedSpans(key);
                    if(spanNavigableSet != null){
                        CacheFileInfo cacheFileInfo = new CacheFileInfo();
                        cacheFileInfo.setKey(key);
                        // Size is the sum of span lengths, and the timestamp is the latest
                        // lastTouchTimestamp among them. A key whose span set is empty gives a
                        // size of 0 and a timestamp of 0.
                        long totalLength = 0;
                        long latestTimestamp = 0;
                        for (CacheSpan cacheSpan : spanNavigableSet) {
                            if(cacheSpan != null){
                                totalLength += cacheSpan.length;
                                if(cacheSpan.lastTouchTimestamp > latestTimestamp){
                                    latestTimestamp = cacheSpan.lastTouchTimestamp;
                                }
                            }
                        }

                        cacheFileInfo.setSize(totalLength);
                        cacheFileInfo.setTimestamp(latestTimestamp);

                        treeSet.add(cacheFileInfo);
                    }
                }
            }
        });
        return treeSet;
    }

    /**
     * Returns the download cache, passing it to the consumer when both are non-null.
     */
    public static Cache getExoDownloadCache(Consumer<Cache> cacheConsumer) {
        Cache cache = ExoUtil.getDownloadCache();
        // The consumer is skipped when there is no cache, and the possibly null cache is still
        // returned.
        if(cache != null && cacheConsumer != null){
            cacheConsumer.accept(cache);
        }
        return cache;
    }

    /**
     * 获取ExoDownload目录下的缓存总大小
     */
    public static long getExoTotalCacheSpace() {
        // Passing null asks only for the cache itself. If no cache is available, the total
        // reported is 0.
        Cache cache = getExoDownloadCache(null);
        if(cache != null){
            return cache.getCacheSpace();
        }
        return 0;
    }
}
