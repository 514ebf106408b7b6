/*
 * Lazily created singleton that chooses the app's cache root and hands out subdirectories under
 * it. init prefers the external cache dir. When that dir is unavailable, init falls back to the
 * internal cache and registers a media receiver once; the receiver's broadcasts rerun init, so the
 * root can move back to external storage. init also clears the remembered subdirectory paths, so
 * getNetworkCachePath and getPicDirPath rebuild them under the new root. init must run before
 * either getter, because both dereference parentDir.
 */
package com.i61.base.application.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

public class CacheFileManager {
    private final static String TAG = "CacheFileManager";
    private static CacheFileManager instance;
    protected File parentDir;
    private boolean isSDCardCache;
    private String networkCacheDirPath;
    private String picDirPath;
    private boolean isMediaReceiverRegistered;

    /**
     * Package-private so DataFileManager can extend it, while other callers go through
     * getInstance.
     */
    CacheFileManager() {
    }

    @Nullable
    private String createDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            if (!file.mkdir()) {
                return null;
            }
        }
        return file.toString();
    }

    public static CacheFileManager getInstance() {
        if (instance == null) {
            synchronized (CacheFileManager.class) {
                if (instance == null) {
                    instance = new CacheFileManager();
                }
            }
        }
        return instance;
    }

    private final BroadcastReceiver myMediaReceiver = new BroadcastReceiver() {

        //Handle media mounting
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            LogUtil.debug("receive ACTION_MEDIA:" + intent.getScheme());
            LogUtil.debug("receive ACTION_MEDIA:" + intent.getAction());
            // Each media event reruns init, which may switch parentDir between external and
            // internal cache.
            init(context);
        }
    };

    private void registerMedidReceiver(Context context) {
        if (isMediaReceiverRegistered) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.setPriority(1000);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media broadcasts carry a file: URI, so without this data scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("file");
        context.registerReceiver(myMediaReceiver, intentFilter);
        isMediaReceiverRegistered = true;

    }


    public String getNetworkCachePath() {
        // The empty check also catches a null left by a failed createDir, so a failed creation is
        // retried on the next call.
        if (TextUtils.isEmpty(networkCacheDirPath)) {
            networkCacheDirPath = createDir(parentDir.getAbsolutePath().concat("/network/"));
        }
        return networkCacheDirPath;
    }

    public String getPicDirPath() {
        if (TextUtils.isEmpty(picDirPath)) {
            picDirPath = createDir(parentDir.getAbsolutePath().concat("/pic/"));
        }
        return picDirPath;
    }

    public void init(Context context) {
        if (context == null) {
            throw new RuntimeException("不能使用空指针初始化应用文件存储目录！");
        }
        File dir = context.getExternalCacheDir();
        isSDCardCache = true;
        // A null result means external storage is unavailable, so the internal cache is used until
        // a media broadcast triggers another init.
        if (dir == null) {
            dir = context.getCacheDir();
            isSDCardCache = false;
            registerMedidReceiver(context);
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
        parentDir = dir;
        // Cleared so the getters rebuild paths under the new root; for example, after the
        // fallback, getPicDirPath yields the internal cache path plus /pic/.
        networkCacheDirPath = null;
        picDirPath = null;
    }
}
