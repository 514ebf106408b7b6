/*
 * Keeps a process-wide cache that maps a scheme-less host to a HostHolder, which holds an ordered
 * list of replacement hosts read from the head and rotated. getHostHolder tries SpeedTestManager
 * by host first. For two HostProvider types it then tries a speed-tested holder by type, then this
 * cache. Failing those, it builds and caches a one-entry holder from HostProvider.getHost. Every
 * returned holder has its blacklisted hosts moved to the end. The static cache is guarded by the
 * singleton's lock through the synchronized instance methods.
 */
package com.fendadex.obberen.pad.http.cdn;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HostStorage {
    private static final HashMap<String, HostHolder> mHostCache = new HashMap<>();
    private static List<String> mBlackList;

    private static class Singleton {
        private static final HostStorage hostManager = new HostStorage();
    }

    private HostStorage() {}

    /**
     * 黑名单中的Host移到轮询列表末尾
     */
    private void checkForBlackList(@Nullable HostHolder holder) {
        // The getHostList call in the condition also creates mCacheList, so the direct field use
        // below never sees null. Hosts move in blacklist order: list [a,b,c] with blacklist [a,b]
        // becomes [b,c,a], then [c,a,b].
        if (holder != null && mBlackList != null && !mBlackList.isEmpty()) {
            for (String host : mBlackList) {
                if (holder.getHostList().contains(host)) {
                    holder.mCacheList.remove(host);
                    holder.mCacheList.addLast(host);
                }
            }
        }
    }

    public static HostStorage getInstance() {
        return Singleton.hostManager;
    }

    /**
     * 添加单个Host
     */
    public synchronized void addHolder(HostHolder hostHolder) {
        // The key is mHost, already stripped of its scheme by the constructor, so a later holder
        // for the same host replaces the earlier one.
        mHostCache.put(hostHolder.mHost, hostHolder);
    }

    /**
     * 批量缓存HostHolder, 以其Host为键
     */
    public synchronized void buildMap(List<HostHolder> urlMap) {
        for (HostHolder temp : urlMap) {
            mHostCache.put(temp.mHost, temp);
        }
    }

    @Nullable
    public synchronized HostHolder getHostHolder(String url) {
        // Stripping the scheme makes the key match HostHolder.mHost for callers that pass a full
        // URL as well as a bare host.
        String host = HttpPathUtils.removeScheme(url);
        HostHolder hostHolder = SpeedTestManager.findHostHolder(host);
        if (hostHolder == null) {
            int hostType = HostProvider.getType(host);
            // A type of 0 returns null before the cache is consulted, so nothing is created for
            // such hosts.
            if (hostType == 0) {
                return null;
            }
            // Only these two types ask SpeedTestManager by type; if it yields null, lookup falls
            // through to the cache.
            if (hostType == 13 || hostType == 7) {
                HostHolder temp8CdnHolder = SpeedTestManager.getHostHolder(hostType);
                if (temp8CdnHolder != null) {
                    hostHolder = temp8CdnHolder;
                    KlzzLogWriter.i("下载-测速管理", "已获取测速CDN Holder:" + temp8CdnHolder.toString());
                }
            }
            if (hostHolder == null) {
                hostHolder = mHostCache.get(host);
                if (hostHolder == null) {
                    // An empty real host leaves hostHolder null and caches nothing, so the next
                    // call tries again.
                    String realHost = HostProvider.getHost(HostProvider.getType(host));
                    if (!TextUtils.isEmpty(realHost)) {
                        List<String> list = new ArrayList<>();
                        list.add(realHost);
                        hostHolder = new HostHolder(host, list);
                        mHostCache.put(host, hostHolder);
                    }
                }
            }
        }
        // Applied on every lookup, including holders from SpeedTestManager; a null holder is
        // ignored.
        checkForBlackList(hostHolder);
        return hostHolder;
    }

    public synchronized void remove(String originUrl) {
        String host = HttpPathUtils.removeScheme(originUrl);
        mHostCache.remove(host);
    }

    public static class HostHolder implements Serializable {
        private String mHost;
        private Map<String, Boolean> mHostMap;
        //Map不能遍历的时候添加删除操作，所以直接copy一个List缓存起来, 用于最后的轮询使用
        private volatile LinkedList<String> mCacheList;

        public HostHolder(String host, List<String> hosts) {
            this.mHost = HttpPathUtils.removeScheme(host);
            // LinkedHashMap keeps insertion order, so the rotation starts at the first given host
            // and duplicate hosts collapse into one entry. A null or empty list leaves the map
            // empty, and peekFirst then returns null.
            mHostMap = new LinkedHashMap<>();
            if (hosts != null && hosts.size() != 0) {
                for (int i = 0; i < hosts.size(); i++) {
                    mHostMap.put(hosts.get(i), true);
                }
                KlzzLogWriter.i("下载-测速管理", "init HostHolder:" + host + " host:" + mHostMap.toString());
            } else {
                KlzzLogWriter.e("下载-测速管理", "HostStorage#HostHolder#init 异常");
            }
        }

        /**
         * Double-checked lazy copy; volatile publishes the finished list to other threads. The
         * copy is taken once, so later changes to mHostMap never reach it.
         */
        public LinkedList<String> getHostList() {
            if (mCacheList == null) {
                synchronized (this) {
                    if (mCacheList == null) {
                        mCacheList = new LinkedList<>(mHostMap.keySet());
                    }
                }
            }
            return mCacheList;
        }

        Map<String, Boolean> getHostMap() {
            return mHostMap;
        }

        public void peek2Last(String host) {
            synchronized (this) {
                LinkedList<String> hostList = getHostList();
                //只有当前第一个元素仍是该host时才移到末尾
                if (host.equals(hostList.peek())) {
                    hostList.addLast(hostList.removeFirst());
                }
            }
        }

        public String peekFirst() {
            synchronized (this) {
                LinkedList<String> hostList = getHostList();
                return hostList.peek();
            }
        }

        @Override
        public String toString() {
            return "HostHolder{" +
                    "mHostType=" + mHostMap +
                    ", mHostMap=" + mHostMap +
                    '}';
        }
    }
}
