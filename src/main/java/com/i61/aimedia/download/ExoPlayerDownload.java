/*
 * Static entry points that wrap the tracker and manager held by ExoUtil. Each call obtains them
 * through ExoUtil, which creates them on first use, then turns the URL string into a Uri and
 * delegates.
 */
package com.i61.aimedia.download;

import android.net.Uri;

import com.braririo.util.ContextHolder;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.util.HashMap;

/**
 * 使用exoplayer
 */
public class ExoPlayerDownload {

    /**
     * Returns whether extension renderers should be used.
     */
    private static boolean useExtensionRenderers() {
        // Always false, so buildRenderersFactory always chooses EXTENSION_RENDERER_MODE_OFF,
        // whatever preferExtensionRenderer says.
        return  false;
    }

    public static void addDownloadListener(DownloadManager.Listener downloadManagerListener) {
        ExoUtil.getDownloadManager().addListener(downloadManagerListener);
    }


    public static RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;

        return new DefaultRenderersFactory(ContextHolder.getContext())
                .setExtensionRendererMode(extensionRendererMode);
    }

    public static void downloadPlay(String url) {
        DownloadTracker downloadTracker = ExoUtil.getDownloadTracker();
        // The URL serves as both the download title and the URI. The fixed "mp4" extension makes
        // the tracker treat it as progressive media.
        downloadTracker.downloadPlay(url, Uri.parse(url), "mp4",
                buildRenderersFactory( false));
    }

    public static Download getDownload(String url) {
        DownloadTracker downloadTracker = ExoUtil.getDownloadTracker();
        return downloadTracker.getDownload(Uri.parse(url));
    }

    public static HashMap<Uri, Download> getDownloads() {
        DownloadTracker downloadTracker = ExoUtil.getDownloadTracker();
        // This is the tracker's live map, so later changes show up in it.
        return downloadTracker.getDownloads();
    }

    public static boolean isDownload(String url) {
        DownloadTracker downloadTracker = ExoUtil.getDownloadTracker();
        // True for any download that is not failed, even one still in progress.
        return downloadTracker.isDownloaded(Uri.parse(url));
    }

    public static boolean isDownloadComplete(String url) {
        DownloadTracker downloadTracker = ExoUtil.getDownloadTracker();
        return downloadTracker.isDownloadComplete(Uri.parse(url));
    }

    public static void removeDownloadListener(DownloadManager.Listener downloadManagerListener) {
        ExoUtil.getDownloadManager().removeListener(downloadManagerListener);
    }
}
