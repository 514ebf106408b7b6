/*
 * Keeps an in-memory map from media URI to download state and answers queries about it. At
 * construction it loads the map from the download index and subscribes to the download manager,
 * which keeps it current. Listeners are notified after each change. downloadPlay starts an
 * asynchronous preparation through a helper. When preparation succeeds, the helper selects tracks
 * with default parameters and sends an add request to the download service. Only the most recent
 * helper is kept; starting a new one releases the previous one.
 */
package com.i61.aimedia.download;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker {
    private static final String TAG = "DownloadTracker";
    public interface Listener {
        void onDownloadsChanged();
    }

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    /**
     * A copy-on-write set lets listeners add or remove themselves while a notification loop is
     * running, because the loop iterates over a snapshot.
     */
    private final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Keyed by each download's request URI. It is filled by loadDownloads and then updated by
     * DownloadManagerListener, so the same URI always overwrites its earlier entry.
     */
    private final HashMap<Uri, Download> downloads;
    private final DownloadIndex downloadIndex;
    private final DefaultTrackSelector.Parameters trackSelectorParameters;

    /**
     * Holds the helper for the latest downloadPlay call, or null before the first call.
     */
    @Nullable
    private StartDownloadDialogHelper startDownloadDialogHelper;

    public DownloadTracker(
            Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        // Storing the application context keeps this long-lived tracker from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.listeners = new CopyOnWriteArraySet<>();
        this.downloads = new HashMap<>();
        this.downloadIndex = downloadManager.getDownloadIndex();
        this.trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context);
        // The listener is registered before the index is read, so changes reported after
        // construction reach the map.
        downloadManager.addListener(new DownloadManagerListener());
        loadDownloads();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }


    private DownloadHelper getDownloadHelper(Uri uri, String extension, RenderersFactory renderersFactory) {
        // For example, the extension "mp4" passed by ExoPlayerDownload resolves to TYPE_OTHER,
        // which takes the progressive branch.
        int type = Util.inferContentType(uri, extension);
        switch (type) {
            case C.TYPE_DASH:
                return DownloadHelper.forDash(context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_SS:
                return DownloadHelper.forSmoothStreaming(context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_HLS:
                return DownloadHelper.forHls(context, uri, dataSourceFactory, renderersFactory);
            case C.TYPE_OTHER:
                // Progressive content needs neither the data source factory nor the renderers
                // factory.
                return DownloadHelper.forProgressive(context, uri);
            default:
                // Any other content type throws at once, before a helper or a download request
                // exists.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    private void loadDownloads() {
        // try-with-resources closes the cursor in every case. If an IOException occurs, the map
        // keeps whatever rows were read before it.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
    }

    /**
     * 本地播缓存的数据
     *
     * @param title         标题
     * @param uri           播放地址
     * @param extension     视频格式
     * @param renderersFactory RenderersFactory
     */
    public void downloadPlay(String title, Uri uri, String extension, RenderersFactory renderersFactory) {
        Download download = downloads.get(uri);
        // Only completed downloads are skipped. Queued, stopped, downloading and failed ones all
        // go through preparation again.
        if (download != null && download.state == Download.STATE_COMPLETED) {
            return;
        }
        try {
            // A null id with stop reason 0 clears the stop reason for every download, so any
            // stopped download can resume. A failure here is only logged and does not block the
            // new request.
            DownloadService.sendSetStopReason(context, ExoDownloadService.class,
                    null, 0, false);
        } catch (Exception e) {
            LogUtil.log("sendSetStopReason failed: " + e.getMessage());
        }

        // Releasing the previous helper stops a preparation that is still pending, so at most one
        // helper is active.
        if (startDownloadDialogHelper != null) {
            startDownloadDialogHelper.release();
        }
        // The helper's constructor calls prepare immediately. The download request is sent later
        // from its callback, not from this method.
        startDownloadDialogHelper =
                new StartDownloadDialogHelper(
                        getDownloadHelper(uri, extension, renderersFactory),
                        title);
    }

    /**
     * Returns null for a URI the tracker has never seen.
     */
    public Download getDownload(Uri uri) {
        return downloads.get(uri);
    }

    @Nullable
    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = downloads.get(uri);
        // A failed download counts as having no request, so callers treat it as absent.
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    /**
     * Returns the live map rather than a copy, so its contents change as manager callbacks arrive.
     */
    public HashMap<Uri, Download> getDownloads() {
        return downloads;
    }

    /**
     * 视频是否缓存完毕
     *
     * @param uri 视频地址
     * @return true 完全缓存，false 未完全缓存
     */
    public boolean isDownloadComplete(Uri uri) {
        Download download = downloads.get(uri);
        return download != null && download.state == Download.STATE_COMPLETED;
    }

    /**
     * 视频是否已开始下载
     *
     * @param uri 视频地址
     * @return true 已下载
     */
    public boolean isDownloaded(Uri uri) {
        Download download = downloads.get(uri);
        // True for every state except failed, including queued and in-progress downloads. Use
        // isDownloadComplete to require a finished one.
        return download != null && download.state != Download.STATE_FAILED;
    }


    private class DownloadManagerListener implements DownloadManager.Listener {

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            LogUtil.log("onDownloadChanged.uri:" + download.request.uri + ", downloadBytes:" + download.getBytesDownloaded());
            // The map is updated before listeners are told, so a listener that queries the tracker
            // sees the new state.
            downloads.put(download.request.uri, download);
            for (Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            LogUtil.log("onDownloadRemoved.uri:" + download.request.uri);
            downloads.remove(download.request.uri);
            for (Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }
    }

    /**
     * Prepares one DownloadHelper and, once preparation succeeds, turns it into a download
     * request. The helper is released on success, on error, or when it is superseded.
     */
    private final class StartDownloadDialogHelper implements DownloadHelper.Callback {

        private final DownloadHelper downloadHelper;
        private final String name;

        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

        public StartDownloadDialogHelper(DownloadHelper downloadHelper, String name) {
            this.downloadHelper = downloadHelper;
            this.name = name;
            downloadHelper.prepare(this);
        }

        private DownloadRequest buildDownloadRequest() {
            // The title passed to downloadPlay is stored as UTF-8 request data.
            return downloadHelper.getDownloadRequest(Util.getUtf8Bytes(name));
        }

        private void startDownload() {
            startDownload(buildDownloadRequest());
        }

        /**
         * For each period, clears the existing selection and adds the default selection for every
         * renderer, with no overrides. The renderer count comes from the mapped track info of
         * period 0, which onPrepared must set before this is called.
         */
        public void downloadPeriod() {
            for (int periodIndex = 0; periodIndex < downloadHelper.getPeriodCount(); periodIndex++) {
                downloadHelper.clearTrackSelections(periodIndex);
                for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {

                    downloadHelper.addTrackSelectionForSingleRenderer(
                            periodIndex,
                            rendererIndex,
                            trackSelectorParameters,
                            Collections.emptyList());
                }
            }
            DownloadRequest downloadRequest = buildDownloadRequest();
            // An empty list of stream keys means no track was selected, so nothing is queued.
            if (downloadRequest.streamKeys.isEmpty()) {
                // All renderers have been disabled.
                return;
            }
            startDownload(downloadRequest);
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            // Either way the error is only logged and the helper released, so no download is sent
            // for this URI.
            LogUtil.log( e instanceof DownloadHelper.LiveContentUnsupportedException
                    ? "Downloading live content unsupported:"
                    : "Failed to start download:" + e.getMessage());
            downloadHelper.release();
        }

        @Override
        public void onPrepared(DownloadHelper helper) {

            // With zero periods there is nothing to select, and the request built as is covers the
            // whole stream.
            if (helper.getPeriodCount() == 0) {
                LogUtil.log("No periods found. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
                return;
            }
            LogUtil.log("getPeriodCount:" + helper.getPeriodCount());
            // Track mapping from the first period is used for the loop over every period.
            mappedTrackInfo = downloadHelper.getMappedTrackInfo(0);
            downloadPeriod();
            // Released only after the request has been sent, because building the request reads
            // the helper's selections.
            downloadHelper.release();
        }


        /**
         * Called by downloadPlay when a newer request replaces this one.
         */
        public void release() {
            downloadHelper.release();
        }

        //=== Private ===
        private void startDownload(DownloadRequest downloadRequest) {
            try {
                // Starts the service in the background rather than as a foreground service. Any
                // exception is logged and swallowed, so the caller never sees it.
                DownloadService.sendAddDownload(DownloadTracker.this.context, ExoDownloadService.class,
                        downloadRequest, false);
            } catch (Exception e) {
                LogUtil.log("startDownload failed: " + e.getMessage());
            }
        }

    }


}
