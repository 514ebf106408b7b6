/*
 * Builds paths for cached audio, MIDI, video, upload and APK files under the app's external cache
 * directory, creating each subdirectory on demand before returning a File. URL-based caches name
 * files by the MD5 string of the URL plus an extension, so the same URL always maps to the same
 * file. Named audio files use the trimmed name. Most methods only compute a path and do not create
 * the file; newMp3File and newWavFile create it only when asked.
 */
package com.i61.aiutil.utils

import android.content.Context

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils

import java.io.File

class FileHelper(private var context: Context) {

    /* 音频缓存目录 */
    val mAudioCacheDir = File(context.externalCacheDir, "audio")

    /* 视频缓存目录 */
    private val mVideoCacheDir = File(context.externalCacheDir, "video")

    /* 上传缓存目录 */
    val mUploadCacheDir = File(context.externalCacheDir, "upload")

    /* 下载apk缓存目录 */
    private val mApkCacheDir = File(context.externalCacheDir, "apk")

    /**
     * 缓存处理
     */
    private fun getCacheFile(url: String, fileExtensionStr: String) =
        if (url.isNotEmpty()) {
            // Every URL cache, including MIDI, goes into the audio directory. An empty URL yields
            // null instead of a file.
            FileUtils.createOrExistsDir(mAudioCacheDir)
            File(mAudioCacheDir, "${EncryptUtils.encryptMD5ToString(url)}$fileExtensionStr")
        } else null

    /**
     * 拷贝到上传文件
     */
    fun copyToTempUploadFile(sourceFile: File): File? {
        FileUtils.createOrExistsDir(mUploadCacheDir)
        // The copy keeps the source's file name, so two sources with the same name target the same
        // upload file. Null is returned when the copy fails.
        val uploadFile = File(mUploadCacheDir, FileUtils.getFileName(sourceFile))
        return if (FileUtils.copy(sourceFile, uploadFile)) uploadFile else null
    }

    /**
     * -------- 录音文件 ---------
     */

    /**
     * 音频文件缓存到本地
     */
    fun getAudioCacheFileBySuffix(url: String) =
        if (url.endsWith(".mp3")) {
            // Any URL not ending in .mp3, such as x.m4a, is cached with a .wav extension.
            getCacheFile(url, ".mp3")
        } else {
            getCacheFile(url, ".wav")
        }

    /**
     * -------- 指法频谱文件 ---------
     */

    /**
     * 频谱文件缓存到本地
     */
    fun getMidiCacheFile(url: String) = getCacheFile(url, ".midi")

    /**
     * -------- 合并mp3文件 ---------
     */

    /**
     * 合成文件
     */
    fun getMp3MergeFile() = newMp3File("audio-merge")

    fun getNewVersionApkFile(apkUrl: String): File {
        FileUtils.createOrExistsDir(mApkCacheDir)
        return File(mApkCacheDir, "${EncryptUtils.encryptMD5ToString(apkUrl)}.apk")
    }

    fun getNewVersionApkTempFile(apkUrl: String): File {
        FileUtils.createOrExistsDir(mApkCacheDir)
        // The temp name does not depend on apkUrl, so all APK downloads share this one temp file.
        return File(mApkCacheDir, "downloading.apk.temp")
    }

    /**
     * -------- 合并mp4文件 ---------
     */

    /**
     * 合成文件
     */
    fun getMp4TargetFile() =
        FileUtils.createOrExistsDir(mVideoCacheDir).let { File(mVideoCacheDir, "video_record.mp4") }

    /**
     * -------- 新建本地录音文件 ---------
     */

    /**
     * 创建空的录音文件用作写入
     *
     * @param name            name
     * @param isCreateNewFile 是否创建新的文件（如果有旧的存在则会删除）
     */
    fun newMp3File(name: String, isCreateNewFile: Boolean = false): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        val file = File(mAudioCacheDir, "${name.trim()}.mp3")
        // With isCreateNewFile, any old file is deleted and an empty one is created. Otherwise an
        // existing file is returned as it is.
        if (isCreateNewFile) FileUtils.createFileByDeleteOldFile(file)
        return file
    }

    fun newWavFile(name: String, isCreateNewFile: Boolean = false): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        val file = File(mAudioCacheDir, "${name.trim()}.wav")
        if (isCreateNewFile) FileUtils.createFileByDeleteOldFile(file)
        return file
    }

    fun getTempAudioFile(ext:String):File{
        FileUtils.createOrExistsDir(mAudioCacheDir)
        // ext is appended directly, so callers pass the dot themselves: ".wav" gives tmp.wav.
        return File(mAudioCacheDir, "tmp$ext")
    }

}
