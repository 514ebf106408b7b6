/*
 * Keeps an in-memory map from a package key to its courseware package bean and drives downloads
 * for the parts of each package through DownloadManager, which tracks tasks by each part's md5.
 * setCourseWarePackage must run for a key before the other per-key methods do anything: for an
 * unknown key they return null or false, or do nothing. The code and course parts are the ones
 * checked, polled and cancelled as a pair, while the resource part is only reachable through
 * downloadCourseware. deleteCoursewareCache works on files alone and prunes the course directory
 * by age, whatever the map holds.
 */
package com.belrotec.android.yosemite.managers;

import com.blankj.utilcode.util.FileUtils;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.network.download.DownloadListener;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Obtained through getInstance, though the public constructor also allows separate instances with
 * their own maps.
 */
public class CoursewareManager {
    private static CoursewareManager mInstance;
    private Map<String, CourseWarePackageBean> CourseWarePackageMap;

    public CoursewareManager() {
        CourseWarePackageMap = new HashMap<>();
    }

    /**
     * Creates the shared instance lazily on first call, re-checking inside the class lock so two
     * racing callers do not each build one.
     */
    public static CoursewareManager getInstance() {
        if (mInstance == null) {
            synchronized (CoursewareManager.class) {
                if (mInstance == null) {
                    mInstance = new CoursewareManager();
                }
            }
        }
        return mInstance;
    }

    public void setCourseWarePackage(String CourseWarePackageKey, CourseWarePackageBean CourseWarePackage) {
        // The code and course parts get checkCoursewarePrepared before the package is stored; the
        // resource part does not.
        CourseWarePackage.getCode().checkCoursewarePrepared();
        CourseWarePackage.getCourse().checkCoursewarePrepared();
        // A second call with the same key replaces the earlier package.
        CourseWarePackageMap.put(CourseWarePackageKey, CourseWarePackage);
    }

    public CourseWarePackageBean getCourseWarePackage(String CourseWarePackageKey) {
        if (CourseWarePackageMap.containsKey(CourseWarePackageKey)) {
            return CourseWarePackageMap.get(CourseWarePackageKey);
        }
        return null;
    }

    public boolean isDownloading(String CourseWarePackageKey) {
        if (CourseWarePackageMap.containsKey(CourseWarePackageKey)) {
            CourseWarePackageBean CourseWarePackage = CourseWarePackageMap.get(CourseWarePackageKey);
            // The md5 of each part is the task key in DownloadManager; a download in progress for
            // either the code or the course part is enough to answer true.
            if (DownloadManager.getInstance().isDownloading(CourseWarePackage.getCode().getMd5())
                    || DownloadManager.getInstance().isDownloading(CourseWarePackage.getCourse().getMd5())) {
                return true;
            }
        }
        return false;
    }

    public void cancelDownload(String CourseWarePackageKey) {
        if (CourseWarePackageMap.containsKey(CourseWarePackageKey)) {
            CourseWarePackageBean CourseWarePackage = CourseWarePackageMap.get(CourseWarePackageKey);
            // Both parts are cancelled by md5, and a part with no task is skipped inside
            // DownloadManager.cancel.
            DownloadManager.getInstance().cancel(CourseWarePackage.getCode().getMd5());
            DownloadManager.getInstance().cancel(CourseWarePackage.getCourse().getMd5());
        }
    }

    /**
     * downloadType: 0 代码包, 1 课件, 2 资源
     */
    public void downloadCourseware(String CourseWarePackageKey, int downloadType, DownloadListener listener) {
        if (CourseWarePackageMap.containsKey(CourseWarePackageKey)) {
            CourseWarePackageBean CourseWarePackage = CourseWarePackageMap.get(CourseWarePackageKey);
            // Any downloadType other than 0, 1 or 2 starts nothing; the type and key are passed
            // along to the task's start.
            if (downloadType == 0) {
                DownloadManager.getInstance().download(CourseWarePackage.getCode(), listener, downloadType, CourseWarePackageKey);
            } else if (downloadType == 1) {
                DownloadManager.getInstance().download(CourseWarePackage.getCourse(), listener, downloadType, CourseWarePackageKey);
            } else if (downloadType == 2) {
                DownloadManager.getInstance().download(CourseWarePackage.getResource(), listener, downloadType, CourseWarePackageKey);
            }
        }
    }

    /**
     * 删除所有超过指定天数的已缓存的课件
     */
    public void deleteCoursewareCache(int days) {
        // Lists the entries of the course directory; a null or empty result skips the whole pass.
        List<File> files = FileUtils.listFilesInDir(BelrotecUtil.getCoursePath());
        if (files != null && files.size() != 0) {
            Date currentTime = new Date();
            for (File file : files) {
                Date fileLastModified = new Date(file.lastModified());
                long timeMillisecond = (currentTime.getTime() - fileLastModified.getTime());
                // Integer division drops the remainder, so an entry modified 47 hours ago counts
                // as 1 day and is kept when days is 2. With days 0, every entry modified before
                // now is deleted.
                long timeDay = timeMillisecond / (1000 * 60 * 60 * 24);

                if (timeDay >= days) {
                    FileUtils.delete(file);
                }
            }
        }
    }
}
