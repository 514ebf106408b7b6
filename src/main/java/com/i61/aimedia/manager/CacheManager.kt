/*
 * Frees room in the ExoPlayer download cache before content needs storage. cleanCacheForUrl
 * measures a URL's content length off the main thread and passes it to cleanCacheForNeed.
 * cleanCacheForNeed compares twice the needed bytes with getAvailableSpace. It then reports enough
 * space, shows a dialog when even the whole cache cannot cover the gap, or has
 * clearCacheSpaceInternally remove cached spans and download records on an IO thread. After each
 * cleaning pass the check reruns with tryTime raised by one, until space suffices or the retry
 * limit is passed. Callers hear back through callback (-100 when cleaning starts, 0 when done) or
 * through callbackOnClose when a dialog ends the flow.
 */
package com.i61.aimedia.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.StatFs
import android.provider.Settings
import android.view.View
import androidx.core.util.Consumer
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.ObjectUtils
import com.google.android.exoplayer2.upstream.cache.Cache
import com.i61.aimedia.download.ExoLocalFileManager
import com.i61.aimedia.download.ExoUtil
import com.i61.aimedia.widget.LackSpaceHintDialog
import com.i61.base.util.UrlUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.pow

object CacheManager {
    private const val TAG = "CacheManager"

    fun cleanCacheForNeed(context: Context, applySpace: Long, callback: Consumer<Int>?, callbackOnClose: Consumer<Int>?, tryTime: Int) {
        var needSpace = applySpace

        // Zero or negative input falls back to 250 MiB (262,144,000 bytes). This includes the -1
        // that cleanCacheForUrl sends for tiny sizes.
        if (needSpace <= 0) {
            // default needSpace 250M
            needSpace = 250 * 1024.0.pow(2).toLong()
        }

        LogUtil.log(TAG,"cleanSpaceIfNeeded - applySpace: $applySpace , needSpace : $needSpace tryTime: $tryTime")
        // Calls with tryTime 0 through 3 proceed. At 4 the caller gets 0 with no more cleaning,
        // which ends the recursion started in clearCacheSpaceInternally.
        if (tryTime > 3) {
            callback?.accept(0)
            return
        }

        val availableSpace = getAvailableSpace()
        LogUtil.log(TAG,"availableSpace: $availableSpace")
        // getAvailableSpace returns -1 when storage cannot be read. The caller is then let through
        // with 0 rather than blocked.
        if (availableSpace < 0) {
            // 获取异常
            callback?.accept(0)
            return
        }

        // Twice the requested size is demanded. For example, with needSpace 250 MiB and 300 MiB
        // available, 500 > 300, so cleaning is considered.
        if (needSpace * 2 > availableSpace) {

            val exoTotalCacheSpace = ExoLocalFileManager.getExoTotalCacheSpace()
            LogUtil.log(TAG,"exoTotalCacheSpace: $exoTotalCacheSpace")

            // Here even deleting the whole Exo cache could not reach the target (for example, 300
            // + 150 < 500 MiB). Only the lack-of-space dialog is shown, and callback is not
            // called.
            if (needSpace * 2 > (availableSpace + exoTotalCacheSpace)) {
                // lack space
                showLackSpaceHintDialog(context, callbackOnClose)
            } else {
                // Once the positive button has stored this flag, later shortages go straight to
                // cleaning without a dialog.
                val has_user_agree = LocalStorage.getBoolean("has_user_agree_to_always_auto_clean_media_cache", false)
                if (has_user_agree) {
                    clearCacheSpaceInternally(needSpace, availableSpace, context, applySpace, callback, callbackOnClose, tryTime)
                } else {
                    val dialog = LackSpaceHintDialog(context)
                    dialog.refreshData(false)
                    dialog.show()
                    // The negative button also cleans but does not store the flag, so the dialog
                    // appears again next time.
                    dialog.setOnNegativeClickListener(CacheCleanClickListener(Ref.LongRef().apply { element = needSpace }, availableSpace, context, applySpace, callback, callbackOnClose, tryTime))
                    dialog.setOnPositiveClickListener {
                        LocalStorage.putBoolean("has_user_agree_to_always_auto_clean_media_cache", true)
                        clearCacheSpaceInternally(needSpace, availableSpace, context, applySpace, callback, callbackOnClose, tryTime)
                    }
                    // Closing skips cleaning and reports only through callbackOnClose.
                    dialog.setOnCloseListener {
                        callbackOnClose?.accept(0)
                    }
                }
            }

            return
        }
        //空间充足
        callback?.accept(0)
    }

    private fun clearCacheSpaceInternally(needSpace: Long, availableSpace: Long, context: Context, applySpace: Long, callback: Consumer<Int>?, callbackOnClose: Consumer<Int>?, tryTime: Int) {
        // Sent synchronously, before the background work and before any 0.
        callback?.accept(-100)

        Observable.just(0)
            .map { integer ->
                val start = System.currentTimeMillis()
                // This is the number of bytes to free. For example, a 500 MiB target with 300 MiB
                // available gives 200 MiB.
                val calSizeToRemove = needSpace * 2 - availableSpace
                val calSizeToRemoveAbs = abs(calSizeToRemove)
                val allExoCacheFiles = ExoLocalFileManager.getAllExoCacheFiles()

                if (allExoCacheFiles != null && allExoCacheFiles.size > 0) {
                    val removeKeys = ArrayList<String>()
                    var calSize = 0L
                    // Files are taken in the order getAllExoCacheFiles returns them. The file
                    // whose size pushes the sum past the target is still included, so a little
                    // more than needed is usually freed.
                    for (file in allExoCacheFiles) {
                        LogUtil.info(TAG,file.toString())
                        // Null sizes count as zero, and null keys are kept as empty strings.
                        calSize += file.size ?: 0L
                        removeKeys.add(file.key ?: "")

                        if (calSize > calSizeToRemoveAbs) {
                            break
                        }
                    }

                    LogUtil.log(TAG,"calSizeToRemove: $calSize")

                    if (removeKeys.size > 0) {
                        val downloadManager = ExoUtil.getDownloadManager()
                        val downloadIndex = downloadManager?.downloadIndex
                        val exoDownloadCache = ExoLocalFileManager.getExoDownloadCache(null)
                        if (exoDownloadCache != null) {
                            for (key in removeKeys) {
                                try {
                                    // Every span of the key is removed from the cache. A failure
                                    // on one key is logged, and the loop moves to the next key.
                                    val cachedSpans = exoDownloadCache.getCachedSpans(key)
                                    if (cachedSpans != null) {
                                        for (cachedSpan in cachedSpans) {
                                            exoDownloadCache.removeSpan(cachedSpan)
                                        }
                                    }
                                } catch (e: Cache.CacheException) {
                                    e.printStackTrace()
                                    LogUtil.log(TAG,"remove Cache.CacheException ${e.message}")
                                } catch (e: Exception) {
                                    LogUtil.log(TAG,"remove Exception: ${e.message}")
                                }

                                try {
                                    // The download record is removed in a separate try, so this
                                    // step runs even when span removal failed.
                                    val download = downloadIndex?.getDownload(key)
                                    if (download != null) {
                                        downloadManager?.removeDownload(key)
                                        LogUtil.info(TAG,"remove exo download: ${download.request?.uri}")
                                    }
                                }catch (e: Exception) {
                                    e.printStackTrace()
                                    LogUtil.log(TAG,"remove download record failed: ${e.message}")
                                }
                            }
                        }
                    }
                }


                val end = System.currentTimeMillis()

                LogUtil.log(TAG,"free space delta Time: ${end - start} ")

                // The map always emits 0, so the subscriber always takes the re-check branch.
                return@map 0
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { integer: Int? ->
                if (integer != null && integer == 0) {
                    // Space is measured again after deletion. If it is still short, the check
                    // restarts with tryTime + 1 and the resolved needSpace, so a defaulted 250 MiB
                    // carries over.
                    if (needSpace * 2 > getAvailableSpace()) {
                        //recursive
                        cleanCacheForNeed(context, needSpace, callback, callbackOnClose, tryTime + 1)
                    } else {
                        //finish
                        callback?.accept(0)
                    }
                }
            }
    }

    private fun showLackSpaceHintDialog(context: Context, callbackOnClose: Consumer<Int>?) {
        val dialog = LackSpaceHintDialog(context)
        dialog.refreshData(true)
        dialog.show()
        dialog.setOnPositiveClickListener {
            try {
                // Settings opens only from an Activity context; otherwise the button just finishes
                // through callbackOnClose.
                if (context is Activity) {
                    context.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log(TAG,"start system internal storage setting failed: ${e.message}")
            }finally {
                // Runs whether or not the settings screen opened.
                callbackOnClose?.accept(0)
            }
        }

        dialog.setOnCloseListener {
            callbackOnClose?.accept(0)
        }
    }

    fun cleanCacheForUrl(url: String, context: Context, callback: Consumer<Int>?, callbackOnClose: Consumer<Int>?, tryTime: Int) {
        Observable.just(0)
            .map {
                LogUtil.log(TAG,"cleanCacheForUrl: $url")
                // The length is fetched on the IO thread. The subscriber maps sizes under 1024
                // bytes to -1, so cleanCacheForNeed uses its default; for example, 500 becomes -1,
                // which becomes 250 MiB.
                return@map UrlUtil.getUrlContentLength(url)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { size ->
                val calSize = if (size < 1024) -1L else size
                LogUtil.log(TAG,"cleanCacheForUrl size: $size - calSize: $calSize")
                cleanCacheForNeed(context, calSize, callback, callbackOnClose, tryTime)
            }
    }

    /**
     * Called by CacheCleanClickListener. It reads the LongRef's value at click time, runs a
     * cleaning pass, then reports the click for tracking.
     */
    internal fun clearCacheOnClick(needSpace: Ref.LongRef, availableSpace: Long, context: Context, applySpace: Long, callback: Consumer<Int>?, callbackOnClose: Consumer<Int>?, tryTime: Int, v: View?) {
        clearCacheSpaceInternally(needSpace.element, availableSpace, context, applySpace, callback, callbackOnClose, tryTime)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 返回单位是字节，再减去700M的空间
     */
    fun getAvailableSpace(): Long {
        // Stays -1 when there is no context or usable directory, or when StatFs throws.
        var space = -1L
        try {
            val context = ContextHolder.getContext()
            if (context != null) {
                // App-specific external storage is measured first, and the internal files
                // directory is the fallback.
                var file = context.getExternalFilesDir("")
                if (file == null) {
                    file = context.filesDir
                }
                if (file != null && file.absolutePath != null && !ObjectUtils.isEmpty(
                        file.absolutePath
                    )
                ) {
                    val fStats = StatFs(file.absolutePath)
                    space = fStats.availableBytes
                }
            }
        } catch (e: Exception) {
            LogUtil.log(TAG,"getAvailableSpace failed: ${e.message}")
        }
        // 700 MiB (734,003,200 bytes) is held back. For example, 1,000 MiB free gives 300 MiB, and
        // 500 MiB free gives 0.
        val reservedSpace = 700 * 1024.0.pow(2).toLong()
        // Only positive readings are reduced, so -1 passes through as the failure signal and 0
        // stays 0.
        if (space > 0) {
            space -= reservedSpace
            if (space < 0) {
                space = 0
            }
        }
        return space
    }
}
