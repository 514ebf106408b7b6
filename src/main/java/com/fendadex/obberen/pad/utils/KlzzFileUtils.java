/*
 * Resolves, creates and measures the app's storage directories, and formats byte counts as display
 * text. Most directory getters pass a relative path to getEnableInnerCustomDirectory. That method
 * chooses the external or internal app-data root from whether external storage exists and from the
 * disk-file level kept in KlzzSpUtils. onFileStructureNeedsCleaning raises that level, so calls
 * made after it reaches 2 resolve under internal storage. Cache clearing deletes directory
 * contents either inline or on the IO scheduler with a listener. ROOT and mPlaybackTempPath are
 * mutable static state set through init and setPlaybackTempPath.
 */
package com.fendadex.obberen.pad.utils;

import android.os.Environment;
import android.os.StatFs;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.FileUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class KlzzFileUtils extends FileUtil {

    /**
     * Read only by getOldCacheFilePath; init replaces it with any non-empty value.
     */
    private static String ROOT = "obberen";

    /**
     * h5文件夹
     */
    private static final String H5 = "resource" + File.separator + "h5";

    /**
     * 测速
     */
    private static final String TEST_SPEED = "cache" + File.separator + "cache";

    private static final String LOGS_AGORA = "apad-logs" + File.separator + "agora";

    /**
     * 通用的课程
     */
    private static final String COMMON_COURSE = "Course" + File.separator + "commonCourse";
    private static final String RECORD_COURSE = "Course" + File.separator + "recordCourse";
    private static final String BOUTIQUE_COURSE = "Course" + File.separator + "boutique";
    private static final String LAYA_RES = "Course" + File.separator + "nativeResPath";
    private static final String TEMP = "cache" + File.separator + "temp";

    /**
     * Starts with a separator, so "Course" + this gives "Course/Playback" in getPlaybackPath.
     */
    private static final String COMMON_PLAYBACK_PATH = File.separator + "Playback";

    private static final String LIVE_EFFECT = File.separator + "effect";

    /**
     * Passed with its leading separator to getEnableInnerCustomDirectory, giving a doubled
     * separator that java.io.File normalises when it builds the path.
     */
    private static final String PICTURE = File.separator + "picture";

    /**
     * Null until setPlaybackTempPath is called; nothing here derives it from the directory
     * getters.
     */
    private static String mPlaybackTempPath;

    private static final String LOGS_TXCloud = "apad-logs" + File.separator + "TXCloud";
    /**
     * 编程课程-代码题
     */
    private static final String CODE_COURSE = "Course" + File.separator + "code";

    /**
     * Zero or negative input gives 0.0; otherwise plain division, e.g. 2048 bytes gives 2.0 KB.
     */
    public static Float byte2FitMemoryKBSizeFloat(long byteNum){
        Float fsize;
        if (byteNum <= 0) {
            fsize = 0.0F;
        }else {
            fsize = byteNum / 1024.0f;
        }
        return fsize;
    }

    /**
     * byte(字节)根据长度转成mb(兆字节)或gb
     */
    public static String byte2FitMemoryMBSize(long byteNum) {

        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so the comparison has no
        // overflow; e.g. 1572864 gives "1.50MB". The default locale may print a comma as the
        // decimal separator.
        if (byteNum <= 0) {
            return "0MB";
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(),"%.2fMB", (double) byteNum / 1024 / 1024);
        } else {
            return String.format(Locale.getDefault(),"%.2fGB", (double) byteNum / 1024 / 1024 / 1024);
        }
    }

    public static Float byte2FitMemoryMBSizeFloat(long byteNum){
        Float fsize;
        if (byteNum <= 0) {
            fsize = 0.0F;
        }else {
            // Divides twice by 1024, e.g. 1048576 bytes gives 1.0 and 524288 gives 0.5.
            fsize = byteNum/ 1024.0f / 1024.0f;
        }
        return fsize;
    }

    /**
     * Each branch uses the largest unit whose threshold the value reaches, so 1024 bytes prints
     * "1.00KB" and 1536 prints "1.50KB". A negative count returns a message text rather than a
     * size.
     */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum == 0) {
            return "0B";
        } else if (byteNum < 1024) {
            return String.format(Locale.getDefault(),"%.2fB", (double) byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(),"%.2fKB", (double) byteNum / 1024);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(),"%.2fMB", (double) byteNum / 1024 / 1024);
        } else {
            return String.format(Locale.getDefault(),"%.2fGB", (double) byteNum / 1024 / 1024 / 1024);
        }
    }


    /**
     * Returns true only when the directory was missing and mkdirs created it; a directory that
     * already exists returns false.
     */
    public static boolean checkPathDir(String dirpath) {
        boolean isok = false;
        File dir = new File(dirpath);
        if (!dir.exists()) {
            isok = dir.mkdirs();
        }
        return isok;
    }

    /**
     * Both getters create their directories when missing, then only their contents are deleted.
     * The result is true whatever the deletions did.
     */
    public static boolean clearBusinessCache() {
        FileUtils.deleteAllInDir(getCachePath());
        FileUtils.deleteAllInDir(getCourseDirectory());
        return true;
    }

    public static void clearCache(String[] dirs, OnClearCacheListener onClearCacheListener) {
        KlzzLogWriter.i("clearCache", "---start---");
        // Paths are deleted one after another on the IO scheduler, and the listener runs on the UI
        // scheduler. An exception thrown while deleting ends the stream, so later paths in the
        // array are not processed.
        Observable
                .fromArray(dirs)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        FileUtils.deleteAllInDir(s);
                    }
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new ImplObserver<String>() {
                    @Override
                    public void onComplete() {
                        KlzzLogWriter.i("clearCache", "---onComplete---");
                        if (onClearCacheListener != null) {
                            onClearCacheListener.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KlzzLogWriter.e("clearCache", "---onError---" + e.getMessage());
                        if (onClearCacheListener != null) {
                            // Errors also report onComplete, so the listener is called exactly
                            // once but cannot tell success from failure.
                            onClearCacheListener.onComplete();
                        }
                    }
                });
    }

    /**
     * Creates every prefix of childPath under parentPath, one level at a time. parentPath is
     * joined without a separator, so it must end with one: "/a/" and "b/c" create "/a/b" and then
     * "/a/b/c". The result comes only from the last checkPathDir, so it is false when that deepest
     * directory already existed. An empty childPath returns false.
     */
    public static boolean createFolderPaths(String parentPath, String childPath) {

        boolean result = false;
        if (!StringUtils.isEmpty(childPath)) {

            String[] pathDirs = childPath.split(File.separator);
            if (pathDirs != null && pathDirs.length > 0) {

                String path = "";
                for (int i = 0; i < pathDirs.length; i++) {
                    String dirName = pathDirs[i];
                    if (i == 0) {
                        path = dirName;
                    } else {
                        path = path + File.separator + dirName;
                    }

                    result = checkPathDir(parentPath + path);
                }
            }
        }

        return result;
    }

    /**
     * 从URL中提取文件名（URI解析失败时的备用方案，按字符串处理）
     *
     * @param url 预签名URL
     * @return 文件名，如果无法提取则返回空字符串
     */
    @NonNull
    private static String extractFileNameFallback(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        String lastSegment = url;

        // 处理查询参数
        int queryIndex = lastSegment.indexOf('?');
        // The index must be greater than 0, so a '?' or '#' at the very start of the string is not
        // stripped.
        if (queryIndex > 0) {
            lastSegment = lastSegment.substring(0, queryIndex);
        }
        // 处理锚点
        int fragmentIndex = lastSegment.indexOf('#');
        if (fragmentIndex > 0) {
            lastSegment = lastSegment.substring(0, fragmentIndex);
        }

        // 移除尾部的斜杠
        while (lastSegment.endsWith("/")) {
            lastSegment = lastSegment.substring(0, lastSegment.length() - 1);
        }

        // 找到最后一个斜杠
        int lastSlashIndex = lastSegment.lastIndexOf('/');
        // After trailing slashes are removed, a non-empty string never ends in '/', so this only
        // rejects text with no slash at all, or text that became empty.
        if (lastSlashIndex >= 0 && lastSlashIndex < lastSegment.length() - 1) {
            lastSegment = lastSegment.substring(lastSlashIndex + 1);

            try {
                return URLDecoder.decode(lastSegment, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                return lastSegment;
            }
        }

        return "";
    }
    @NonNull
    public static File getAgoraLogDir(){
        return getEnableInnerCustomDirectory(LOGS_AGORA);
    }

    @NonNull
    public static String getBoutiqueCoursePath() {
        final File file = getEnableInnerCustomDirectory(BOUTIQUE_COURSE);
        return file.getAbsolutePath();
    }

    public static String getBusinessCacheSize() {
        String str;
        // Sum of the byte lengths of the cache and Course trees; both getters create their
        // directories first.
        long size = FileUtils.getLength(getCachePath()) + FileUtils.getLength(getCourseDirectory()) ;
        str = byte2FitMemorySize(size);
        return str;
    }

    public static String getCachePath() {
        return getEnableInnerCustomDirectory("cache").getAbsolutePath();
    }

    @androidx.annotation.NonNull
    public static String getCodeCoursePath() {
        final File file = getEnableInnerCustomDirectory(CODE_COURSE);
        return file.getAbsolutePath();
    }


    @NonNull
    public static String getCommonCoursePath() {
        final File file = getEnableInnerCustomDirectory(COMMON_COURSE);
        return file.getAbsolutePath();
    }
    @NonNull
    public static File getCourseDirectory() {
        return getEnableInnerCustomDirectory("Course");
    }

    /**
     * 磁盘文件获取等级，level>=2 时自定义目录改走内部存储路径
     *
     * @return level
     */
    public static int getDiskFileGetterLv() {
        return KlzzSpUtils.getDiskFileGetterLv();
    }

    public static String getDownloadCachePath() {

        // The app-specific external files directory; when the platform returns null, for example
        // without usable external storage, the cache directory is used instead.
        final File f = Utils.getApp().getExternalFilesDir("download");
        if (f != null) {
            return f.getAbsolutePath();
        }

        return getEnableInnerCustomDirectory("cache").getAbsolutePath();
    }


    /**
     * 获取可用的自定义内部路径
     * 1.先判断是否有外部存储空间，有则走外存储优先路径；
     * 2.有外存储空间时，判断disk file等级，等级>=2时走内部路径存放；
     *
     * @param subdirsPath 需要创建的目录，不是自己存放文件的目录，
     *                    自己存放文件的目录createFolderPaths的请使用该方法返回的值，
     *                    创建自己存放文件的目路请使用{@link #createFolderPaths(String, String)}
     * @return 返回对应的目录，创建失败时会输出日志；
     */
    @NonNull
    public static File getEnableInnerCustomDirectory(String subdirsPath) {
        File file = null;

        String dirPath = null;
        // Example: with external storage present, level 0 and "Course/recordCourse", the result is
        // the external app-data path plus "/Course/recordCourse". With level 2 the same relative
        // path is placed under the internal app-data path. A failed mkdirs is only logged, so the
        // returned File may not exist.
        String tempPath = PathUtils.getExternalAppDataPath();
        if (!isEmpty(tempPath)) {//有外存储时按等级选择外部或内部路径
            int mode = KlzzSpUtils.getDiskFileGetterLv();//小于2 走外部AppData路径，否则走内部路径
            String prifixPath = mode < 2 ? tempPath : PathUtils.getInternalAppDataPath();
            dirPath = prifixPath + File.separator + subdirsPath;
            file = new File(dirPath);

            if (!file.exists()) {
                if (!file.mkdirs()) {
                    LoggerWriter.e(String.format("file: %s mkdirs error!", dirPath));
                }

            }

        } else {
            tempPath = PathUtils.getInternalAppDataPath();
            dirPath = tempPath + File.separator + subdirsPath;
            file = new File(dirPath);
            if (!file.exists() && !file.mkdirs()) {
                LoggerWriter.e(String.format("file: %s mkdirs error!", dirPath));
            }
        }

        return file;
    }

    /**
     * 从URL中提取文件名(不包含查询参数)
     * 使用java.net.URI类解析URL，安全且标准
     *
     * @param url 预签名URL
     * @return 文件名，如果无法提取则返回空字符串
     */
    @NonNull
    public static String getExtractFileName(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }

        try {
            //创建URI对象 需要去掉查询参数+去掉锚点
            int queryIndex = url.indexOf('?');
            String noQueryUrl = (queryIndex > 0) ? url.substring(0, queryIndex) : url;
            int fragmentIndex = noQueryUrl.indexOf('#');
            noQueryUrl = (fragmentIndex > 0) ? noQueryUrl.substring(0, fragmentIndex) : noQueryUrl;
            URI uri = new URI(noQueryUrl);

            //获取路径部分
            String path = uri.getPath();
            if (path == null || path.isEmpty()) {
                return "";
            }
            // 移除尾部的斜杠
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            // 找到最后一个斜杠
            int lastSlashIndex = path.lastIndexOf('/');
            // Empty when the path has no slash; the trailing-slash loop above means a final slash
            // cannot remain here.
            if (lastSlashIndex < 0 || lastSlashIndex >= path.length() - 1) {
                return "";
            }
            String fileNameWithParams = path.substring(lastSlashIndex + 1);

            //getPath返回的路径已解码
            return fileNameWithParams;
        } catch (URISyntaxException e) {
            // URI解析失败，使用备用方案

            return extractFileNameFallback(url);
        }
    }
    @NonNull
    public static String getH5Path() {
        return getEnableInnerCustomDirectory(H5).getAbsolutePath();
    }
    @NonNull
    public static String getLayaResPath() {
        return getEnableInnerCustomDirectory(LAYA_RES).getAbsolutePath();
    }

    public static File getLittleTeacherFile(){

        return getEnableInnerCustomDirectory("little_teacher");
    }

    @NonNull
    public static String getLittleTeacherPath() {
        final File f = getEnableInnerCustomDirectory("little_teacher");
        return f.getAbsolutePath();
    }

    @NonNull
    public static File getLogZipDir() {
        return getEnableInnerCustomDirectory("events_zip");
    }

    @NonNull
    public static File getLogZipTempDir() {
        return getEnableInnerCustomDirectory("events_zip_temp");
    }

    @NonNull
    public static File getLogsDir() {
        return getEnableInnerCustomDirectory("apad-logs");
    }

    /**
     * 老的获取路径的方式：外部存储根目录下的ROOT目录
     *
     * @return 外部存储为空时直接返回该值
     */
    @Deprecated
    public static String getOldCacheFilePath() {
        // When the external storage path is empty, that empty value is returned unchanged rather
        // than a path with ROOT appended.
        final String tempPath = PathUtils.getExternalStoragePath();
        String dirPath = tempPath;
        if (!isEmpty(tempPath)) {
            dirPath = tempPath + File.separator + ROOT;
        }

        return dirPath;
    }

    @NonNull
    public static File getPictureCacheDir() {
        return getEnableInnerCustomDirectory(PICTURE);
    }

    @NonNull
    public static File getPicturesDirectory() {
        // Shared public Pictures directory, not app-specific, and not created here.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static String getPlaybackPath() {
        File file = getEnableInnerCustomDirectory("Course" + COMMON_PLAYBACK_PATH);
        return file.getAbsolutePath();
    }
    /**
     * @return path
     * @deprecated 高层可以使用的path
     */
    @Deprecated
    public static String getPlaybackTempPath() {
        return mPlaybackTempPath;
    }

    public static String getRecordCoursePath() {
        final File file = getEnableInnerCustomDirectory(RECORD_COURSE);
        return file.getAbsolutePath();
    }

    @NonNull
    public static File getRecordingDir(){

        return getEnableInnerCustomDirectory("recording");
    }

    @NonNull
    public static File getResourceDirectory() {
        return getEnableInnerCustomDirectory("resource");
    }

    /**
     * StatFs over the external storage root, for reading its block counts and free space.
     */
    public static StatFs getSDStatFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 获取指定缓存的视频文件的最终路径
     * 此方法不要求提前创建子目录，可直接使用该方法将文件复制到该目录下
     *
     * @param dirName 文件名
     * @return Cache目录下以dirName命名的路径；
     */
    public static String getSpiritsCacheVideoFile(String dirName) {
        // Only the cache directory is created (by getCachePath); dirName is appended as plain text
        // and not created.
        return getCachePath() + File.separator + dirName;
    }

    /**
     * 获取存储路径，依次尝试：
     * 1. 外部存储路径；
     * 2. 外部AppData路径；
     * 3. 内部AppData路径；
     *
     * @return 存储路径
     */
    @NonNull
    public static String getStoragePath() {


        // Each fallback is taken only when the previous path is null or empty.
        String path = PathUtils.getExternalStoragePath();

        if (isEmpty(path)) {
            path = PathUtils.getExternalAppDataPath();
            if (isEmpty(path)) {
                path = PathUtils.getInternalAppDataPath();
            }
        }

        return path;
    }

    /**
     * StatFs over the system partition root rather than the data or external storage.
     */
    public static StatFs getSystemStatFs() {
        return new StatFs(Environment.getRootDirectory().getPath());
    }

    @NonNull
    public static File getTXCloudLogDir(){
        return getEnableInnerCustomDirectory(LOGS_TXCloud);
    }


    public static void init(String rootDir) {
        if (!StringUtils.isEmpty(rootDir)) {
            ROOT = rootDir;
        }
    }

    /**
     * 判断字符串是否为null或空串
     *
     * @param str
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str) || str.length() == 0;
    }

    public static int onFileStructureNeedsCleaning(int cleanLevel) {
        KlzzLogWriter.w("onFileStructureNeedsCleaning:"+cleanLevel);
        // Pre-increment stores and returns level + 1, e.g. 1 becomes 2, which moves later
        // getEnableInnerCustomDirectory calls to internal storage. Files or paths already handed
        // out keep their old location.
        KlzzSpUtils.setDiskFileGetterLv(++cleanLevel);
        return cleanLevel;
    }

    /**
     * 设置可用的playback path
     * 注意此方法仅仅为高层获取return,最终使用起来可能为其他路径
     *
     * @param mPlaybackPath 回放的path
     */
    @Deprecated
    public static void setPlaybackTempPath(String mPlaybackPath) {
        KlzzFileUtils.mPlaybackTempPath = mPlaybackPath;
    }

    /**
     * Invoked on the UI scheduler by clearCache, after success and after an error alike.
     */
    public interface OnClearCacheListener {
        void onComplete();
    }
}
