/*
 * Keeps failed requests in two caches, a keyed MapCache and an ordered SetCache, and resends them
 * when the network comes back. Callers add requests after a failure. onNetNormal runs
 * dispatchRetryAllReqCache, which empties each cache's stored copy and its in-memory contents,
 * then resends every recognized item through ServerApi on the io scheduler. A resend that fails
 * with a network error goes back into memory only, so save() must run for it to survive a restart.
 * initIfNeed and reload swap the caches when the user or the stored data change.
 */
package com.hm.kids.taskbar.cache;

import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.hm.kids.taskbar.ServerApi;
import com.hm.kids.taskbar.bean.LinkLocationReqEntity;
import com.hm.kids.taskbar.bean.LinkStatusReqEntity;
import com.hm.kids.taskbar.bean.SectionStatusReqEntity;
import com.hm.kids.utils.HmLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import retrofit2.HttpException;

public class HmTaskbarNetErrorCacheMgr implements INetDispatch {
    private static final String TAG = "-->HmTaskbarNetErrorCacheMgr";
    private static HmTaskbarNetErrorCacheMgr INSTANCE;
    /**
     * Both caches load from LocalCacheMgr when the instance is built, so their storage follows the
     * user id LocalCacheMgr held at that moment.
     */
    private SetCache mSetCache = SetCache.load();
    private MapCache mMapCache = MapCache.load();

    private HmTaskbarNetErrorCacheMgr() {
    }

    public static synchronized HmTaskbarNetErrorCacheMgr getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HmTaskbarNetErrorCacheMgr();
        }
        return INSTANCE;
    }

    /**
     * Not synchronized, unlike getInstance. A first call only creates the manager. Later calls
     * rebuild it only when LocalCacheMgr reports a changed user, and LocalCacheMgr.doInit must run
     * first so the new manager's field initializers load from that user's store.
     */
    public static void initIfNeed() {
        if (INSTANCE == null) {
            INSTANCE = new HmTaskbarNetErrorCacheMgr();
            return;
        }
        if (LocalCacheMgr.checkNeedReInit()) {
            LocalCacheMgr.doInit();
            INSTANCE = new HmTaskbarNetErrorCacheMgr();
        }
    }


    private void retryMapCache() {
        // getCache returns the live map, so removing entries below empties the in-memory cache
        // itself. The stored copy is overwritten with an empty map before any resend, so a failed
        // resend must re-add its entry, and save must run again.
        final Map<String, CacheItem> cache = mMapCache.getCache();
        mMapCache.clearLocal();
        for (Iterator<Map.Entry<String, CacheItem>> iterator = cache.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, CacheItem> next = iterator.next();
            final String key = next.getKey();
            final CacheItem value = next.getValue();
            // Each entry leaves memory whether or not it is resent. Only the link-location key is
            // retried, and entries under any other key are dropped.
            iterator.remove();
            if (MapCache.KEY_LINK_LOCATION.equals(key)) {
                retryUpdateLinkLocation(value);
            }
        }
    }

    private void retrySetCache() {
        final Set<CacheItem> cacheItemSet = mSetCache.getCache();
        // clearLocal deletes the stored set key, and the iterator below drains the in-memory set.
        mSetCache.clearLocal();
        for (Iterator<CacheItem> iterator = cacheItemSet.iterator(); iterator.hasNext(); ) {
            final CacheItem cacheItem = iterator.next();
            // Removed before dispatch, so items that match neither status branch are dropped.
            iterator.remove();
            if (CacheItem.Constant.NAME_UPDATE_LINK_STATUS.equals(cacheItem.getName())) {
                retryUpdateLinkStatus(cacheItem);
                continue;
            }
            if (CacheItem.Constant.NAME_UPDATE_SECTION_STATUS.equals(cacheItem.getName())) {
                retryUpdateSectionStatus(cacheItem);
                continue;
            }
            if (CacheItem.Constant.NAME_BATCH_REQUEST.equals(cacheItem.getName())) {
            }
        }
    }


    private void retryUpdateLinkLocation(CacheItem cacheItem) {
        final String bodyJson = cacheItem.getBody();
        LinkLocationReqEntity linkLocationReqEntity = null;
        try {
            linkLocationReqEntity = GsonUtils.fromJson(bodyJson, LinkLocationReqEntity.class);
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        // If the body fails to parse or parses to null, the retry ends here, and the item is lost
        // because it has already been removed from the cache.
        if (linkLocationReqEntity == null) {
            return;
        }

        final LinkLocationReqEntity finalLinkLocationReqEntity = linkLocationReqEntity;
        ServerApi.getInstance()
                .updateLinkLocation(finalLinkLocationReqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        HmLog.d(TAG, "网络重联，重发请求成功，updateLinkLocation：" + bodyJson);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.d(TAG, "网络重联，重发请求失败，updateLinkLocation：" + bodyJson);
                        if (isNetException(e)) {
                            // Only network failures are cached again, and other errors drop the
                            // request. Re-caching overwrites the single link-location slot.
                            mMapCache.putUpdateLinkLocationCache(finalLinkLocationReqEntity);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void retryUpdateLinkStatus(CacheItem cacheItem) {
        final String bodyJson = cacheItem.getBody();
        LinkStatusReqEntity linkStatusReqEntity = null;
        try {
            linkStatusReqEntity = GsonUtils.fromJson(bodyJson, LinkStatusReqEntity.class);
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        if (linkStatusReqEntity == null) {
            return;
        }

        ServerApi.getInstance()
                .updateLinkStatus(linkStatusReqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        HmLog.d(TAG, "网络重联，重发请求成功，updateLinkStatus：" + bodyJson);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.d(TAG, "网络重联，重发请求失败，updateLinkStatus：" + bodyJson);
                        if (isNetException(e)) {
                            // Re-adds the same item with its original time stamp; other error
                            // kinds drop it.
                            mSetCache.add(cacheItem);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void retryUpdateSectionStatus(CacheItem cacheItem) {
        final String jsonBody = cacheItem.getBody();
        final SectionStatusReqEntity sectionStatusReqEntity = GsonUtils.fromJson(jsonBody, SectionStatusReqEntity.class);
        ServerApi.getInstance()
                .updateSectionStatus(sectionStatusReqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        HmLog.d(TAG, "网络重联，重发请求成功，UpdateSectionStatus：" + jsonBody);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.d(TAG, "网络重联，重发请求失败，UpdateSectionStatus：" + jsonBody);
                        if (isNetException(e)) {
                            addSetCache(cacheItem);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Wraps the entity as a link-status item stamped with the current time. It is held in memory
     * only until save().
     */
    public void addLinkStatusCache(LinkStatusReqEntity reqEntity) {
        mSetCache.addLinkStatusRequest(reqEntity);
    }

    /**
     * Stores under any key, but retryMapCache resends only MapCache.KEY_LINK_LOCATION, so entries
     * under other keys are dropped on the next retry.
     */
    public void addMapCache(String key, CacheItem item) {
        mMapCache.put(key, item);
    }

    public void addSectionStatusCache(SectionStatusReqEntity sectionStatueEntity) {
        mSetCache.addSectionStatueRequest(sectionStatueEntity);
    }

    public void addSetCache(CacheItem cacheItem) {
        mSetCache.add(cacheItem);
    }

    /**
     * Map entries are dispatched before set entries. Both methods return after dispatching and do
     * not wait for server replies.
     */
    public void dispatchRetryAllReqCache() {
        retryMapCache();
        retrySetCache();
    }


    /**
     * 判断是否是网络异常
     */
    public boolean isNetException(Throwable e) {
        // The listed socket, connection and retry exceptions count as network errors. So does any
        // retrofit HttpException, which includes non-2xx server replies.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof HttpRetryException) {
            return true;
        }
        if (e instanceof HttpException) {
            return true;

        }
        // Class.toString gives names such as "class java.net.UnknownHostException", so any
        // exception in a java.net package matches "net". The check runs on the full class name and
        // ignores case.
        String name = e.getClass().toString();
        if (StringUtils.containsIgnoreCase(name, "net")) {
            return true;
        }
        if (StringUtils.containsIgnoreCase(name, "http")) {
            return true;
        }
        return StringUtils.containsIgnoreCase(name, "socket");
    }

    @Override
    public void onNetNormal(NetworkInfo networkInfo) {
        dispatchRetryAllReqCache();
    }

    @Override
    public void onNetError(NetworkInfo networkInfo) {

    }


    public void putLinkLocationCache(LinkLocationReqEntity linkLocationReqEntity) {
        mMapCache.putUpdateLinkLocationCache(linkLocationReqEntity);
    }

    /**
     * Replaces both caches with their stored contents and discards unsaved in-memory changes.
     */
    public void reload() {
        mSetCache = SetCache.load();
        mMapCache = MapCache.load();
    }

    /**
     * Writes both in-memory caches to MMKV, then commits the store.
     */
    public void save() {
        mMapCache.update();
        mSetCache.update();
        LocalCacheMgr.getInstance().save();
    }
}
