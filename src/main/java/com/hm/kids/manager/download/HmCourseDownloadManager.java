/*
 * Starts course resource downloads through CourseManager, first checking free storage and
 * otherwise offering a dialog that can wipe cached course data before retrying. The unverified
 * path copies each config's md5 into a side map and blanks it before the download starts. It wraps
 * the caller's DownloadCallback and keeps the downloaded files on disk. After success it compares
 * their md5 against that map and then deletes them; after an unzip failure it deletes them without
 * checking. The rest clears persisted download-key records in MmKv and the public-live config map,
 * and derives cache file names from URLs.
 */
package com.hm.kids.manager.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hm.kids.bean.HmDownloadVerifyInfo;
import com.hm.kids.utils.HmSimpleTask;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.liulishuo.okdownload.core.Util;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.MmKvUtils;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.dialog.DownloadFailedDialog;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 当前类用于Egret 的课程资源下载
 */
public class HmCourseDownloadManager {

    private static final String TAG = "下载-HmCourseDownloadManager";

    /**
     * 下载课程资源，存储空间不足时弹出清理提示框
     */
    public static void down(final FragmentActivity context, H5OpenViewEnum openViewEnum, final ResourceType downloadEnum, final String downloadKey, @Nullable String mainTaskId, final List<ResourceConfigBean> resourceConfigList, Runnable pauseRunnable, Runnable resumeRunnable, final CourseDownloadExecutor.LoadingListener listener,
                            final DownloadCallback downloadCallback, Integer miniClassType) {
        // Only the storage check decides the path. With enough space the download starts at once,
        // and a null downloadKey is passed on as an empty string. Otherwise the same arguments
        // wait on the dialog, which may start the download later.
        if (CourseManager.hasEnoughRom()) {
            CourseManager.getInstance().downloadCourse(downloadEnum, StringUtils.null2Length0(downloadKey), resourceConfigList, downloadCallback);
        } else {
            showRomNotEnoughDialog(context, downloadEnum, downloadKey, resourceConfigList, listener, downloadCallback);
        }
    }


    /**
     * md5对比失败回调
     */
    public interface Md5VerifyFailCallback {
        /**
         * md5 校验失败回调
         */
        void onFail(String url, String md5);
    }


    /**
     * 无校验的下载
     */
    public static void noVerifyDown(final FragmentActivity context, H5OpenViewEnum openViewEnum, final ResourceType downloadEnum, final String downloadKey, @Nullable String mainTaskId, final List<ResourceConfigBean> resourceConfigList, Runnable pauseRunnable, Runnable resumeRunnable, final CourseDownloadExecutor.LoadingListener listener,
                                    final DownloadCallback downloadCallback, final Md5VerifyFailCallback md5VerifyFailCallback, Integer miniClassType) {
        //移除后台下载缓存数据
        if (CourseManager.getInstance().hasDownloadInBackground(downloadKey)) {
            CourseManager.getInstance().removeDownloadInBackground(downloadKey);
        }

        //清除之前的下载任务
        if (!CourseManager.getInstance().downloadActions.isEmpty()) {
            // Any queued actions from an earlier download are dropped before this one starts.
            CourseManager.getInstance().cleanDownloadActions();
        }

        //需要校验的资源列表
        final List<HmDownloadVerifyInfo> needVerifyResourceList = new ArrayList<>();
        //需要校验的资源map
        final Map<String, String> needDownloadResourceMd5 = removeResourceListMd5(resourceConfigList);
        // removeResourceListMd5 must run before this call, because it blanks the md5 in the same
        // config objects handed to the download, and its map becomes the only copy of the expected
        // hashes. Most events below are forwarded unchanged; afterCheckResources, onSuccess and
        // onFailed add the verify-list handling around the forward.
        down(context, openViewEnum, downloadEnum, downloadKey, mainTaskId, resourceConfigList, pauseRunnable, resumeRunnable
                , listener, new DownloadCallback() {
                    @Override
                    public void afterCheckResources(ResourceType resourceType, Boolean isHasResourceNeedDown,
                                                    List<Action> finalDownloadActions) {
                        //创建需要校验的课程资源列表
                        if (isHasResourceNeedDown) {
                            // finalDownloadActions lists what will actually be fetched, so only
                            // those get verify entries; building them also tells each action to
                            // keep its downloaded file so onSuccess can hash it.
                            needVerifyResourceList.addAll(createNeedVerifyResourceList(finalDownloadActions, needDownloadResourceMd5));
                        }
                        downloadCallback.afterCheckResources(resourceType, isHasResourceNeedDown, finalDownloadActions);
                    }

                    @Override
                    public void onCheckTotalSize(long totalSize) {
                        downloadCallback.onCheckTotalSize(totalSize);
                    }

                    @Override
                    public void onProgress(ResourceType resourceType, String key, int progress, Long totalSize) {
                        downloadCallback.onProgress(resourceType, key, progress, totalSize);
                    }

                    @Override
                    public void onSpeed(long speed) {
                        downloadCallback.onSpeed(speed);
                    }

                    @Override
                    public void onSuccess(ResourceType resourceType) {
                        // Verification runs before the caller hears of success, but the deletions
                        // it queues run on a background pool, so the files may still exist when
                        // the caller's onSuccess runs.
                        checkFileMd5andDelete(needVerifyResourceList, md5VerifyFailCallback);
                        downloadCallback.onSuccess(resourceType);
                    }

                    @Override
                    public void onFailed(ResourceType resourceType, DownloadErrorType downloadErrorType,
                                         Throwable throwable) {
                        //解压出错,删除已下载文件
                        if (downloadErrorType == DownloadErrorType.ZIP) {
                            // Only a ZIP error cleans up the kept files here; other failure types
                            // leave them on disk.
                            deleteUnzipFailFile(needVerifyResourceList);
                        }
                        downloadCallback.onFailed(resourceType, downloadErrorType, throwable);
                    }

                    @Override
                    public void onCancel() {
                        downloadCallback.onCancel();
                    }

                    @Override
                    public void onStatistics(Action action, long downFileTime, long unzipFileTime,
                                             long checkMd5Time,
                                             String logInfo) {
                        downloadCallback.onStatistics(action, downFileTime, unzipFileTime, checkMd5Time, logInfo);
                    }
                }, miniClassType
        );

    }

    /**
     * 校验文件的md5，校验后删除文件
     */
    private static void checkFileMd5andDelete(
            List<HmDownloadVerifyInfo> list, Md5VerifyFailCallback md5VerifyFailCallback) {
        // A null list does nothing. Each entry's downloaded file is hashed and compared with the
        // expected md5, ignoring case. onFail fires only when both hashes are non-empty and
        // differ, so an entry with no configured md5, or a file whose hash comes back empty, never
        // reports.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final HmDownloadVerifyInfo hmDownloadVerifyInfo = list.get(i);
                //本地文件的md5
                String filePath = hmDownloadVerifyInfo.getDownloadPath();
                String localMd5 = FileUtils.getFileMD5ToString(filePath);
                //与配置中的md5比较
                if (!TextUtils.isEmpty(localMd5) && !TextUtils.isEmpty(hmDownloadVerifyInfo.getMd5())
                        && !hmDownloadVerifyInfo.getMd5().equalsIgnoreCase(localMd5)) {
                    //md5校验失败,回调
                    if (md5VerifyFailCallback != null) {
                        md5VerifyFailCallback.onFail(hmDownloadVerifyInfo.geUrl(), hmDownloadVerifyInfo.getMd5());
                    }
                }

                // The file is deleted whether or not it matched, on ThreadUtils' CPU pool rather
                // than the calling thread.
                ThreadUtils.executeByCpu(new HmSimpleTask() {
                    @Override
                    public void doRun() {
                        FileUtils.delete(filePath);
                    }
                });
            }
        }
    }

    /**
     * Builds one verify entry per action, pairing its resource id with the expected md5 from the
     * map. An id with no entry gets a null md5, which checkFileMd5andDelete treats as nothing to
     * compare.
     */
    private static List<HmDownloadVerifyInfo> createNeedVerifyResourceList(
            List<Action> finalDownloadActions, Map<String, String> map) {
        List<HmDownloadVerifyInfo> list = new ArrayList<>();
        for (int i = 0; i < finalDownloadActions.size(); i++) {
            Action action = finalDownloadActions.get(i);
            // 下载完成后不删除缓存文件，用于md5校验
            action.setFinish2DeleteCache(false);
            // The lookup is by resource id while the map was filled by resource key, so the two
            // must hold the same value for a hash to be found.
            String targetUrlMd5 = map.get(action.getResourceId());
            list.add(new HmDownloadVerifyInfo(action.getResourceId(), targetUrlMd5, action));

        }
        return list;
    }

    /**
     * zip解压失败，删除已下载文件
     */
    private static void deleteUnzipFailFile(List<HmDownloadVerifyInfo> list) {
        // Runs only when there are entries; each path is captured as final and deleted on the CPU
        // pool, so the call returns before the files are gone.
        if (list != null && list.size() > 0) {
            for (final HmDownloadVerifyInfo info : list) {
                final String filePath = info.getDownloadPath();
                ThreadUtils.executeByCpu(new HmSimpleTask() {
                    @Override
                    public void doRun() {
                        FileUtils.delete(filePath);
                    }
                });
            }
        }
    }


    /**
     * 将不需要校验的md5删除,空则不会校验
     */
    private static Map<String, String> removeResourceListMd5(List<ResourceConfigBean> resourceConfigBeanList) {
        // Each config's md5 is copied into the map under its resource key, then blanked in the
        // config itself, so the download layer receives an empty md5. A repeated resource key
        // keeps the last md5 seen; a null list yields an empty map.
        Map<String, String> map = new HashMap<>();
        if (resourceConfigBeanList != null) {
            for (int i = 0; i < resourceConfigBeanList.size(); i++) {
                ResourceConfigBean resourceConfigBean = resourceConfigBeanList.get(i);
                map.put(resourceConfigBean.getResourceKey(), resourceConfigBean.getMd5());
                resourceConfigBean.setMd5("");
            }
        }
        return map;
    }


    /**
     * 删除下载内容
     */
    public static void cleanCourseDownloadRecord() {
        // Clears CourseManager's pending actions, then uses the two persisted key sets.
        // Silent-download keys drive deletion of cached zip files, and foreground keys drive
        // removal of entries from the public-live config map.
        CourseManager mCourseManager = CourseManager.getInstance();
        // 清除后台下载动作信息
        mCourseManager.cleanDownloadActions();
        // 清除后台下载任务的缓存文件
        {
            Set<String> silentDownloadRecord = MmKvUtils.getInstance().get("silent_downloading_res_key_record",
                    new TreeSet<String>());
            for (String key : silentDownloadRecord) {
                // Each recorded silent key is treated as a URL whose file name locates the cached
                // zip.
                deleteDownloadZipFileWithUrl(key);
            }
            MmKvUtils.getInstance().put("silent_downloading_res_key_record", silentDownloadRecord);
        }

        // 清除前台下载任务
        {
            Set<String> downloadKeyRecord = MmKvUtils.getInstance().get("download_res_key_record",
                    new TreeSet<String>());
            // Entries are removed while the set still holds the keys; the set is emptied and
            // stored only afterward.
            removeDownloadRecord(downloadKeyRecord);
            downloadKeyRecord.clear();
            MmKvUtils.getInstance().put("download_res_key_record", downloadKeyRecord);
        }
    }

    /**
     * Replaces the stored silent-download set with this list's download keys rather than merging
     * into it. The set is written inside the loop, so it is stored after each key, and an empty or
     * null list writes nothing. A TreeSet rejects null, so every download key must be non-null.
     */
    public static void recordSilentDownloadingKey(List<ResourceConfigBean> resourceList) {
        if (resourceList != null) {
            Set<String> set = new TreeSet<>();
            for (ResourceConfigBean resourceConfigBean : resourceList) {
                set.add(resourceConfigBean.getDownloadKey());
                MmKvUtils.getInstance().put("silent_downloading_res_key_record", set);
            }
        }
    }

    /**
     * Loads the persisted resource bean, removes every public-live config whose download key is in
     * the given set, and saves the bean back; a null set leaves storage untouched.
     */
    public static void removeDownloadRecord(Set<String> timetableSet) {
        if (timetableSet != null) {
            ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
            Map<String, ResourceConfigBean> tableMap = resourceBean.getPublicLiveConfigMap();
            Iterator<Map.Entry<String, ResourceConfigBean>> courseIt =
                    tableMap.entrySet().iterator();
            while (courseIt.hasNext()) {
                if (timetableSet.contains(courseIt.next().getValue().getDownloadKey())) {
                    // Removal goes through the iterator so the map can shrink during the walk
                    // without a ConcurrentModificationException.
                    courseIt.remove();
                }
            }
            ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
        }
    }

    /**
     * The cached zip is located as the download cache path, a separator and the name from
     * getFileNameWithUrl; nothing is deleted when that name is empty.
     */
    public static void deleteDownloadZipFileWithUrl(String url) {
        String fileName = getFileNameWithUrl(url);
        if (!TextUtils.isEmpty(fileName)) {
            FileUtils.delete(KlzzFileUtils.getDownloadCachePath() + File.separator + fileName);
        }
    }

    /**
     * 获取url链接文件名
     */
    public static String getFileNameWithUrl(String path) {
        // The pattern has two top-level alternatives. One is anything ending in a backslash. The
        // other is a slash followed by a run of characters other than backslash, pipe, slash and
        // question mark, with an optional trailing question mark; group 1 holds that run.
        String fileNameRegex = ".*\\\\|/([^\\\\|/|?]*)\\??";
        Pattern pattern = Pattern.compile(fileNameRegex);
        Matcher matcher = pattern.matcher(path);
        String name = "";
        while (matcher.find()) {
            name = matcher.group(1);
        }
        // A URL with no slash, or one ending in a slash, leaves name empty, so the MD5 of the
        // whole path is used instead.
        if (Util.isEmpty(name)) {
            name = Util.md5(path);
        }
        return name;
    }

    /**
     * Stores an empty set, so later cleanCourseDownloadRecord calls find no silent keys and delete
     * no cached zips.
     */
    public static void removeSilentDownloadingKey() {
        MmKvUtils.getInstance().put("silent_downloading_res_key_record", new TreeSet<String>());
    }

    /**
     * Shown by down when storage is short, with the same download arguments held for a later
     * start. Each way out of the dialog except the left button ends in the same downloadCourse
     * call that down would have made.
     */
    private static void showRomNotEnoughDialog(final FragmentActivity context, final ResourceType downloadEnum,
                                               final String downloadKey, final List<ResourceConfigBean> resourceConfigList,
                                               final CourseDownloadExecutor.LoadingListener listener,
                                               final DownloadCallback downloadCallback) {
        DownloadFailedDialog.Builder builder = new DownloadFailedDialog.Builder(context, new DownloadFailedDialog.OnBtnListener() {
            @Override
            public void leftBtnClick() {
                // The left button goes to parent settings without starting the download, and
                // resets requestCourseClassProcess.
                KlzzNavigator.getInstance(context).toParentSetting(2);
                ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            }

            @Override
            public void rightBtnClick() {
                if (listener != null) {
                    listener.showLoading();
                }
                // Deletion runs on the IO scheduler and the follow-up on the UI thread. The
                // download restarts only after the course and cache directories are emptied and
                // the six config maps are cleared and saved.
                Observable.just(true).doOnNext(
                        b -> {
                            FileUtils.deleteAllInDir(KlzzFileUtils.getCourseDirectory().getAbsolutePath());
                            FileUtils.deleteAllInDir(KlzzFileUtils.getCachePath());
                            ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                            // With no stored bean the directories are still emptied, but no config
                            // map is touched.
                            if (null != resourceBean) {
                                resourceBean.getPublicRecordConfigMap().clear();
                                resourceBean.getCourseRecordConfigMap().clear();
                                resourceBean.getCourseRecordLibsConfigMap().clear();
                                resourceBean.getCourseReplayConfigMap().clear();
                                resourceBean.getPublicLiveConfigMap().clear();
                                resourceBean.getCourseLiveConfigMap().clear();
                                ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
                            }
                        }
                ).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (listener != null) {
                            listener.dismissLoading();
                        }
                        KlzzToastUtils.show("清除成功");
                        // The download is retried without checking storage again.
                        CourseManager.getInstance()
                                .downloadCourse(downloadEnum, StringUtils.null2Length0(downloadKey), resourceConfigList, downloadCallback);
                        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                    }
                });

            }
        });
        // Closing via the icon dismisses the dialog and downloads anyway, skipping the cleanup.
        builder.setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> {
            dialog.dismiss();
            CourseManager.getInstance().downloadCourse(downloadEnum, StringUtils.null2Length0(downloadKey), resourceConfigList, downloadCallback);
        });
        builder.setCancelable(true);
        builder.setCloseVisible(true);
        builder.setTitle(R.string.warm_reminder);
        builder.setMessage(R.string.resource_clearance);
        builder.setLeftBtnStr(R.string.resource_clear_item);
        builder.setLeftBtnBg(R.drawable.mp_agreement_btn_bg_ashen);
        builder.setLeftBtnTextColor(ColorUtils.getColor(R.color.text_ff9018));
        builder.setRightBtnStr(R.string.resource_clear_one);
        builder.show();
    }


}
