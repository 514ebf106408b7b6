/*
 * Holds process-wide singletons for ExoPlayer downloading: a database provider, a SimpleCache
 * under an "ExoDownloads" folder, a download manager, and the tracker built on top of them. Most
 * are created lazily on first access. initDownloadManager creates the manager and tracker
 * together, which is why getDownloadManager and getDownloadTracker both call it first. Data source
 * builders layer the cache over a default source, which in turn wraps the HTTP factory with its
 * error logging. Downloads write into the same cache that playback sources read from.
 */
package com.i61.aimedia.download;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class ExoUtil {
    /**
     * The provider is shared by the cache and the download index, so both use one database.
     */
    private static DatabaseProvider databaseProvider;
    //  DownloadDirectory.
    private static File downloadDirectory;

    /**
     * One instance per process is needed because SimpleCache locks its folder, and a second
     * instance on the same folder fails.
     */
    private static Cache downloadCache;
    private static volatile DownloadManager downloadManager;
    private static DownloadTracker downloadTracker;

    private static CacheDataSourceFactory buildCacheDataSource(DataSource.Factory externalDataSource, Cache cache) {
        // Reads are served from the cache first and fall back to the external source, while the
        // sink writes what is fetched back into the cache. A fragment size of Long.MAX_VALUE means
        // files are not split. After a cache read error the cache is bypassed.
        return new CacheDataSourceFactory(
                cache,
                externalDataSource,
                new FileDataSource.Factory(),
                new CacheDataSinkFactory(cache, Long.MAX_VALUE),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                new CacheDataSource.EventListener() {
                    @Override
                    public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {

                    }

                    @Override
                    public void onCacheIgnored(int reason) {
                        LogUtil.log("onCacheIgnored.reason:" + reason);
                    }
                }
        );
    }

    public static DataSource.Factory buildDataSourceFactory() {
        // Used for playback and by the tracker's helpers, so data they fetch is stored in the
        // download cache.
        return buildCacheDataSource(buildDefaultSourceFactory(), getDownloadCache());
    }

    public static DataSource.Factory buildDefaultSourceFactory() {
        return new DefaultDataSourceFactory(ContextHolder.getContext(), buildHttpDataSourceFactory());
    }

    public static HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new AILessonHttpDataSourceFactory(getUserAgent());
    }

    private static DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(ContextHolder.getContext());
        }
        return databaseProvider;
    }

    public static synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            // The folder name must match the one in getVideoCachePath so both refer to the same
            // place.
            File downloadContentDirectory = new File(getDownloadDirectory(), "ExoDownloads");
            LogUtil.warn("downloadContentDirectory:" +downloadContentDirectory.getAbsolutePath());
            // NoOpCacheEvictor never removes content, so the cache keeps growing until downloads
            // are removed.
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    // Prefers external app storage, falls back to internal files dir.
    private static File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // getExternalFilesDir can return null when external storage is unavailable, which
            // triggers the internal fallback. The result is cached after the first lookup.
            downloadDirectory = ContextHolder.getContext().getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = ContextHolder.getContext().getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public static DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    public static String getUserAgent() {
        return Util.getUserAgent(ContextHolder.getContext(), "AILesson");
    }

    public static String getVideoCachePath() {
        File downloadContentDirectory = new File(getDownloadDirectory(), "ExoDownloads");
        return downloadContentDirectory.getAbsolutePath();
    }

    public static synchronized void initDownloadManager() {
        if (downloadManager == null) {
            // The index and cache share one database provider. The downloader writes into the same
            // cache and fetches over HTTP.
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            DefaultDownloaderFactory downloaderFactory =
                    new DefaultDownloaderFactory(
                            new CacheDataSource.Factory().setCache(getDownloadCache()).setUpstreamDataSourceFactory(buildHttpDataSourceFactory()));
            downloadManager =
                    new DownloadManager(ContextHolder.getContext(), downloadIndex, downloaderFactory);
            // The tracker is built after the manager because its constructor subscribes to the
            // manager and reads its index.
            downloadTracker = new DownloadTracker(ContextHolder.getContext(), buildDataSourceFactory(), downloadManager);
        }

    }

}
