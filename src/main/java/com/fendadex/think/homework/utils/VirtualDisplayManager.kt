/*
 * Wraps MediaProjectionHelper virtual-display creation with one recovery attempt.
 * safeCreateVirtualDisplay tries once. On a SecurityException it runs forceCleanupAll, which stops
 * any active recording, requests garbage collection and waits, and then it retries once 500 ms
 * later on the main thread. The caller learns the outcome only through onSuccess or onFailure, and
 * after a SecurityException that outcome arrives asynchronously.
 */
package com.fendadex.think.homework.utils

import com.fendadex.common.log.LoggerWriter
import com.fendadex.mediaprojection.MediaProjectionHelper
import com.fendadex.obberen.pad.utils.KlzzCommonUtils

/**
 * 虚拟显示管理器 - 用于处理虚拟显示的生命周期和资源清理
 */
object VirtualDisplayManager {
    private const val TAG = "VirtualDisplayManager"

    /**
     * 强制清理所有虚拟显示资源
     */
    fun forceCleanupAll() {
        LoggerWriter.i(TAG, "Force cleanup all virtual displays")

        // Errors are logged and swallowed, so callers cannot tell whether cleanup worked.
        try {
            // 正在录制时停止录制
            val helper = MediaProjectionHelper.getInstance()
            if (helper.isMediaRecording) {
                helper.stopMediaRecorder()
                LoggerWriter.i(TAG, "Stopped media recorder")
            }

            // 强制垃圾回收
            System.gc()
            // Sleeps on the calling thread, so a main-thread caller is blocked for 100 ms.
            Thread.sleep(100)

            LoggerWriter.i(TAG, "Virtual display cleanup completed")
        } catch (e: Exception) {
            LoggerWriter.e(TAG, "Error during force cleanup: ${e.message}")
        }
    }

    /**
     * 安全地创建虚拟显示，如果失败则等待重试
     */
    fun safeCreateVirtualDisplay(
        requestCode: Int,
        resultCode: Int,
        data: android.content.Intent?,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        try {
            val helper = MediaProjectionHelper.getInstance()
            // Both attempts pass identical arguments; only the timing differs.
            helper.createVirtualDisplay(requestCode, resultCode, data, !KlzzCommonUtils.isVanillaIceCReam(), true)
            onSuccess()
        } catch (e: SecurityException) {
            LoggerWriter.w(TAG, "Virtual display limit reached, attempting cleanup and retry")

            // 尝试清理后重试
            forceCleanupAll()

            // 延迟后重试一次
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                // Runs on the main looper 500 ms after cleanup; any exception here, not only
                // SecurityException, ends in the fixed failure message.
                try {
                    val helper = MediaProjectionHelper.getInstance()
                    helper.createVirtualDisplay(requestCode, resultCode, data, !KlzzCommonUtils.isVanillaIceCReam(), true)
                    onSuccess()
                } catch (e2: Exception) {
                    LoggerWriter.e(TAG, "Retry failed: ${e2.message}")
                    onFailure("录制资源已用完，请重启应用后重试")
                }
            }, 500)
        } catch (e: Exception) {
            // Any other exception fails at once, with no cleanup or retry.
            LoggerWriter.e(TAG, "Unexpected error: ${e.message}")
            onFailure("录制初始化失败：${e.message}")
        }
    }
}
