/*
 * Caches H5 game bundles so a WebView can load them locally. cacheCommonResource and
 * cacheCourseResource choose bundle URLs, cacheResource skips bundles already listed in the index,
 * and downloadFile fetches the zip with OkDownload into the web_cache directory. prepareCacheFile
 * then unzips it there, appends the bundle name to the "h5game_cache_content" index and deletes
 * the zip. On the read side, request paths containing "h5game" are mapped to files under the cache
 * directory, with bundled assets under "web_cache/" as a fallback. Any path containing
 * "index.html" is never served locally.
 */
package com.i61.aimedia;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;
import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.i61.base.application.file.CacheFileManager;
import com.i61.kv.entity.bean.KeyValueEntity;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class CacheUtil {
    /**
     * Progress callbacks for a download. fetchStart has a default body, so implementers may ignore
     * it.
     */
    public interface DownloadListener {
        void onComplete();

        void onReady();

        void onError(String error);

        void onProgress(long progress);

        default void fetchStart(DownloadTask task, long contentLength) {
        }
    }

    /**
     * Maps a URL to its cached copy using the part of the path from the first "h5game" onward. For
     * example, "/s/h5game/abc/main.js" resolves to getCachePath() + "h5game/abc/main.js". Returns
     * null when the path lacks "h5game", contains "index.html", has no cached file, or parsing
     * throws.
     */
    public static File getCacheFile(String url) {
        File res = null;
        try {
            Uri uri = Uri.parse(url);
            String filepath = uri.getPath();
            if (filepath != null && filepath.contains("h5game") && !filepath.contains("index.html")) {
                // A limit of 2 splits only at the first "h5game", so later occurrences stay inside
                // the relative path.
                String[] arr = filepath.split("h5game", 2);
                String filepath2 = "h5game" + arr[1];
                String cachedFileFile = getCachePath() + filepath2;
                if (FileUtils.isFileExists(cachedFileFile)) {
                    res = new File(cachedFileFile);
                    LogUtil.debug("getCacheFile:" + cachedFileFile);
                }
            }

        } catch (Exception e) {
            LogUtil.log("getCacheFile.exception:" + e.getMessage());
        }
        return res;
    }

    /**
     * Returns null to let the WebView load the request normally. Otherwise it returns a response
     * backed by a cached file, or by a bundled asset when no cached file exists, using the same
     * path mapping as getCacheFile.
     */
    public static WebResourceResponse getWebResourceResponse(WebResourceRequest request) {
        String filepath = request.getUrl().getPath();
        LogUtil.debug("nativeInterceptRequest:" + request.getUrl());
        WebResourceResponse resourceResponse = null;
        String mimeType = null;
        if (filepath != null && filepath.contains("h5game") && !filepath.contains("index.html")) {
            try {
                String[] arr = filepath.split("h5game", 2);
                String filepath2 = "h5game" + arr[1];
                // Types for .js, .json and .ttf are fixed here. Every other extension is looked up
                // in MimeTypeMap, and an unknown extension gives no type, which means no
                // interception.
                if (filepath2.endsWith(".js")) {
                    mimeType = "application/javascript";
                } else if (filepath2.endsWith(".json")) {
                    mimeType = "application/json";
                } else if (filepath2.endsWith(".ttf")) {
                    mimeType = "application/octet-stream";
                } else {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
                    LogUtil.debug("extension:" + extension);
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                if (!TextUtils.isEmpty(mimeType)) {
                    InputStream inputStream;
                    inputStream = getCacheResource(filepath2);
                    if (inputStream == null) {
                        inputStream = getAssetResource(filepath2);
                    }
                    if (inputStream != null) {
                        // The open stream is handed to the WebView as the response body and is not
                        // closed here.
                        resourceResponse = new WebResourceResponse(mimeType, "utf-8", inputStream);
                    }
                }
                LogUtil.debug("mimeType:" + mimeType + ",response:" + resourceResponse);
            } catch (Exception e) {
                LogUtil.log("getWebResourceResponse failed:" + e.getMessage());
            }
        }

        return resourceResponse;
    }

    /**
     * The directory is created or checked on every call. The trailing "/" lets callers append
     * relative names directly.
     */
    public static String getCachePath() {
        String path = CacheFileManager.getInstance().getNetworkCachePath() + "/web_cache/";
        FileUtils.createOrExistsDir(path);
        return path;
    }

    /**
     * The index is a run of "name/" entries. Prefixing both sides with "/" forces a match on whole
     * names: with index "abc/abcd/", "abcd" matches as "/abcd/" but "bcd" does not. A missing or
     * empty index means nothing is cached.
     */
    static boolean isFileCached(String destName) {
        String cacheFileContentPath = getCachePath() + "h5game_cache_content";
        String targets = FileIOUtils.readFile2String(cacheFileContentPath);
        return !TextUtils.isEmpty(targets) && ("/" + targets).contains("/" + destName + "/");
    }

    /**
     * Returns null if the file is absent or cannot be opened, which sends the caller on to the
     * asset fallback.
     */
    static InputStream getCacheResource(String filepath2) {
        InputStream inputStream = null;
        try {
            String cachedFileFile = getCachePath() + filepath2;
            if (FileUtils.isFileExists(cachedFileFile)) {
                inputStream = new FileInputStream(cachedFileFile);
                LogUtil.debug("getCacheResource:" + cachedFileFile);
            }
        } catch (Exception e) {
            LogUtil.log("getCacheResource.exception:" + e.getMessage());
        }
        return inputStream;
    }

    /**
     * A missing asset throws on open; the exception is swallowed and null is returned.
     */
    static InputStream getAssetResource(String filepath2) {
        InputStream inputStream = null;
        try {
            String assetsFile = "web_cache/" + filepath2;
            inputStream = ContextHolder.getContext().getAssets().open(assetsFile);
            LogUtil.debug("getAssetResource:" + assetsFile);
        } catch (Exception ignored) {
        }
        return inputStream;
    }

    /**
     * The write appends, so each call adds one more entry to the index.
     */
    static boolean cacheContent(String file, String content) {
        FileUtils.createOrExistsFile(file);
        return FileIOUtils.writeFileFromString(file, content, true);
    }

    /**
     * Downloads a bundle unless an entry with the same name ships in the app's "web_cache" assets.
     * The name is the last path segment up to its first dot, for example "abc" from ".../abc.zip".
     * If listing the assets fails, the error is logged and the download goes ahead.
     */
    public static void cacheCourseResource(String resUrl) {
        LogUtil.debug("cacheCourseResource.url:" + resUrl);
        if (RegexUtils.isURL(resUrl)) {
            String url = resUrl;
            String destName;
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            String[] arr = fileName.split("\\.");
            destName = arr[0];
            try {
                String assetFolder = "web_cache";
                String[] assets = ContextHolder.getContext().getAssets().list(assetFolder);
                for (String asset : assets) {
                    LogUtil.debug("name:" + asset);
                    if (asset.equals(destName)) {
                        return;
                    }
                }
            } catch (IOException e) {
                LogUtil.log("cacheCommonResource.exception:" + e.getMessage());
            }

            cacheResource(url, null);
        }
    }

    /**
     * Reports completion at once when the input is not a URL or the bundle is already in the
     * index. Otherwise it downloads the zip into the cache directory under its original file name
     * and calls onComplete only after extraction and indexing.
     */
    @SuppressLint("CheckResult")
    public static void cacheResource(String resUrl, DownloadListener listener) {
        LogUtil.log("cacheResource.url:" + resUrl);
        if (RegexUtils.isURL(resUrl)) {
            String url = resUrl;
            String destName;
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            String[] arr = fileName.split("\\.");
            destName = arr[0];
            String zipName = fileName;
            String path = getCachePath();
            if (isFileCached(destName)) {
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                // Callbacks hold only a weak reference, so a pending download does not keep the
                // caller alive. If the listener is collected, or was null, its callbacks are
                // silently dropped.
                WeakReference<DownloadListener> wkListener = new WeakReference<>(listener);
                String finalPath = path;
                String finalDestName = destName;
                downloadFile(url, path, zipName, new DownloadListener() {
                    @Override
                    public void onComplete() {
                        // Unzipping and indexing run on the io scheduler. The listener is told on
                        // the main thread, only after the index lists the bundle.
                        Flowable.just(System.currentTimeMillis())
                                .doOnNext(id -> {
                                    prepareCacheFile(finalPath, zipName, finalDestName, "h5game_cache_content");
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(id -> {
                                    if (wkListener.get() != null) {
                                        wkListener.get().onComplete();
                                    }
                                });
                    }

                    @Override
                    public void onReady() {
                        if (wkListener.get() != null) {
                            wkListener.get().onReady();
                        }
                    }

                    @Override
                    public void fetchStart(DownloadTask task, long contentLength) {
                        if (wkListener.get() != null) {
                            wkListener.get().fetchStart(task, contentLength);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (wkListener.get() != null) {
                            wkListener.get().onError(error);
                        }
                    }

                    @Override
                    public void onProgress(long progress) {
                        if (wkListener.get() != null) {
                            wkListener.get().onProgress(progress);
                        }
                    }
                });
            }
        } else {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * Being static synchronized serializes finished downloads, so unzipping and index appends
     * never interleave. If unzipping throws IOException, the index is not updated and the zip is
     * left in place, so a later call downloads the bundle again.
     */
    synchronized static void prepareCacheFile(String path, String zipName, String destName, String cacheFile) {
        try {
            String cacheFileContentPath = path + cacheFile;
            FileUtils.createOrExistsDir(path);
            String zipFile = path + zipName;
            ZipUtils.unzipFile(zipFile, path);
            CacheUtil.cacheContent(cacheFileContentPath, destName + "/");
            //删除zip文件
            FileUtils.delete(zipFile);
        } catch (IOException e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * When the config list is valid, each entry's config value is cached as a bundle URL and url
     * is ignored. Otherwise url alone is cached.
     */
    public static void cacheCommonResource(List<KeyValueEntity> keyValues, String url) {
        if (CheckUtil.checkListIsValid(keyValues)) {
            for (KeyValueEntity keyValue : keyValues) {
                CacheUtil.cacheCourseResource(keyValue.getConfigValue());
            }
        } else {
            CacheUtil.cacheCourseResource(url);
        }
    }

    /**
     * onReady fires on the calling thread before the task is queued. The file is saved as path
     * plus zipName, with up to 3 connections and progress reported at most every 1000 ms. The task
     * is returned so the caller can control it.
     */
    public static DownloadTask downloadFile(String url, String path, String zipName, DownloadListener dl) {
        LogUtil.debug("path:" + path + " ,zipName:" + zipName);
        if (dl != null) {
            dl.onReady();
        }
        DownloadTask task = new DownloadTask.Builder(url, path, zipName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(1000)
                .setConnectionCount(3)
                .build();

        task.enqueue(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                LogUtil.log("task:" + task.getUrl() + " ,cause:" + cause + " ,realCause:" + realCause);
                if (dl != null) {
                    // An exception cause takes priority. Without one, only COMPLETED counts as
                    // success, and any other end cause is reported as its name.
                    if (realCause != null) {
                        dl.onError(realCause.getMessage());
                    } else {
                        if (cause == EndCause.COMPLETED) {
                            dl.onComplete();
                        } else {
                            dl.onError(cause.toString());
                        }
                    }
                }
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                LogUtil.log("DownloadTask:" + task.getUrl() + " ,blockIndex:" + blockIndex + " ,increaseBytes:" + increaseBytes);
                if (dl != null) {
                    // increaseBytes is the increase for one block since the last callback, so
                    // listeners receive a delta, not a running total.
                    dl.onProgress(increaseBytes);
                }
            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LogUtil.log("DownloadTask:" + task.getUrl() + " ,blockIndex:" + blockIndex + " ,contentLength:" + contentLength);
                if (dl != null) {
                    // This is called per block, so with several connections the listener may
                    // receive it more than once, each time with that block's length.
                    dl.fetchStart(task, contentLength);
                }
            }
        });
        return task;
    }

    /**
     * True only for a URL whose bundle name is missing from the index. Non-URLs give false. Unlike
     * cacheCourseResource, it does not check bundled assets.
     */
    public static boolean shouldCacheResource(String url) {
        LogUtil.debug("shouldCacheResource:" + url);
        String destName;
        if (RegexUtils.isURL(url)) {
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            String[] arr = fileName.split("\\.");
            destName = arr[0];
            return !isFileCached(destName);
        }
        return false;
    }
}
