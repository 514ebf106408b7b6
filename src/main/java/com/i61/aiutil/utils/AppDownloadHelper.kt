/*
 * Downloads an app update APK from a URL and opens the system installer for it. A lazily created
 * singleton holds one OkHttp client, built through the server host interceptor, and one Disposable
 * that marks a download in progress. downloadAppNewVersion checks connectivity and skips while a
 * download is running. It reuses an APK already cached under its URL-derived name. Otherwise it
 * streams the response body into a temp file on the io scheduler, moves that file to the final
 * name, and launches the installer on the main thread.
 */
package com.i61.aiutil.utils

import android.annotation.SuppressLint

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.i61.aiutil.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import okhttp3.OkHttpClient
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor
import okhttp3.Request

class AppDownloadHelper private constructor() {
    /**
     * Non-null while a download subscription is active. It is cleared on error or completion,
     * which lets the next call start a new download.
     */
    private var disposable: Disposable? = null
    private val client = ServerHostInterceptor.addTo(OkHttpClient.Builder())
        .build()

    companion object {
        private var INSTANCE: AppDownloadHelper? = null

        // Synchronized so that concurrent first calls create only one instance.
        @Synchronized
        fun get(): AppDownloadHelper {
            if (INSTANCE == null) {
                INSTANCE = AppDownloadHelper()
            }
            return INSTANCE!!
        }
    }

    private fun launchInstallPage(apkFile: File) {
        val installAppIntent = IntentUtils.getInstallAppIntent(apkFile)
        ContextHolder.getContext().startActivity(installAppIntent)
    }

    @SuppressLint("MissingPermission")
    fun downloadAppNewVersion(url: String) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_fail)
            return
        }
        ToastUtils.showShort(R.string.new_app_version_downloading)
        //防止重复下载
        if (disposable != null) {
            LogUtil.log("dl skip with url=" + url + ", while previous is downloading")
            return
        }
        val context = ContextHolder.getContext()
        val apkFile = FileHelper(context).getNewVersionApkFile(url)
        //存在安装包，提示安装
        if (apkFile.exists()) {
            // A download is written to the temp file and moved only after a complete write, so a
            // file under the final name is taken as a finished APK.
            LogUtil.log("dl with url=" + url + ", file exist, path=" + apkFile.path)
            launchInstallPage(apkFile)
        } else {
            val context = ContextHolder.getContext()
            val apkTempFile = FileHelper(context).getNewVersionApkTempFile(url)
            // Every URL shares one temp file name, so leftovers from an interrupted download are
            // removed before writing. The disposable guard keeps two downloads from writing it at
            // once.
            FileUtils.delete(apkTempFile)
            //下载最新的apk
            LogUtil.log("dl with url=" + url + ", file not exist")
            disposable = Flowable.just(url)
                .concatMap {
                    // execute() blocks, which is allowed here because subscribeOn(Schedulers.io())
                    // runs this lambda off the main thread. An IOException it throws reaches the
                    // error consumer.
                    val call = client.newCall(Request.Builder().url(url).build()).execute()
                    LogUtil.log("dl : " + call.code() + " - " + call.message())
                    if (call.isSuccessful && call.body() != null) {
                        // A failed write emits an error, so the partial temp file is never moved
                        // into place.
                        if (!FileIOUtils.writeFileFromIS(apkTempFile, call.body()!!.byteStream())) {
                            return@concatMap Flowable.error<String>(Throwable("dl write failed"))
                        }
                        FileUtils.move(apkTempFile, apkFile)
                        return@concatMap Flowable.just(apkFile.path)
                    } else {
                        // On a non-2xx response the body is closed before the code and message are
                        // turned into the error.
                        call.body()?.close()
                        return@concatMap Flowable.error<String>(Throwable("${call.code()} - ${call.message()}"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread once the path is emitted. The emitted path itself is
                    // unused because apkFile is captured.
                    launchInstallPage(apkFile)
                }, {
                    LogUtil.log("dl error : ${it.message}")
                    // Clearing on both terminal paths re-enables downloads. After success, the
                    // completion callback runs right after onNext and clears it there.
                    disposable = null
                }, {
                    disposable = null
                })
        }
    }
}
