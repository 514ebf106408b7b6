/*
 * Turns server resource configurations and playback URLs into download Actions and drives them
 * through a shared list-task download. downloadCourse and downloadPlaybackCourse first build the
 * actions through getActionFromResources or getPlaybackActions, and a HandleActionListener passes
 * the result on. Actions whose recorded version matches and whose unpacked files are present are
 * filtered out along the way. startDownload then sums the file sizes with HEAD requests and hands
 * the actions to a BaseListTask. When each piece finishes, downloadCourseSuccess writes its config
 * to ResourceBeanDoKV, and that stored record is what checkSingleResourceStates reads on later
 * runs. Running tasks, the per-key action lists and background keys are kept in this singleton's
 * fields, and cleanDownloadActions cancels and clears the first two.
 */
package com.fendadex.obberen.pad.manager.download;

import android.os.StatFs;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.i61.base.util.ToastUtil;
import com.i61.module.log.LogUtil;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.CourseCallback;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.download.listener.LogCallback;
import com.fendadex.common.download.manager.DownLoadManager;
import com.fendadex.common.download.task.BaseListTask;
import com.fendadex.common.download.task.TaskManager;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.bean.course.DownloadItemInfo;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.CourseResourceStatesEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.http.HttpHeaders;

/**
 * Implements CourseCallback and LogCallback, and startDownload passes getInstance() twice as the
 * last two arguments of getBaseListTask, so each list task is given this singleton as the receiver
 * of downloadCourseSuccess and onMTAEvent.
 */
public class CourseManager implements CourseCallback, LogCallback{
    /**
     * Prefix shared by every log line this class writes.
     */
    private String TAG = "下载-"+CourseManager.class.getSimpleName();
    /**
     * Every BaseListTask that startDownload starts is added here, and the entries stay until
     * cleanDownloadActions cancels them and clears the list; all access synchronizes on the list
     * itself.
     */
    private final List<BaseListTask> mDownloadTasksList = new ArrayList<>();
    // key -> 该key对应的下载action
    public HashMap<String, List<Action>> downloadActions = new HashMap<>();
    /**
     * Keys marked as downloading in the background; this class only adds, removes and tests them,
     * and downloadPlaybackCourse removes its id before starting.
     */
    private Set<String> downloadInBackSet = new HashSet<>();

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization runs once.
     */
    private static class SingletonHolder {
        private static CourseManager INSTANCE = new CourseManager();
    }

    public static CourseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 根据资源配置生成需要下载的 action
     *
     * @param type           资源类型
     * @param download       资源配置
     * @param downloadKey    下载key
     * @param handleActionListener
     */
    private void getActionFromResources(ResourceType type, List<ResourceConfigBean> download, String downloadKey, HandleActionListener handleActionListener) {
        // Actions that survive the version check collect here; the increment pass below may then
        // remove some through the list's iterator.
        List<Action> actions = Collections.synchronizedList(new ArrayList<>());
        if (download != null && !download.isEmpty()) {
            for (ResourceConfigBean bean : download) {
                // For a ResourceType not matched by the branches below, action stays null and
                // checkIfNeedToDownload returns null, so that bean is skipped.
                Action action = null;
                if (type == ResourceType.H5) {
                    action = createDownloadAction(KlzzFileUtils.getH5Path(), bean);
                } else if (type == ResourceType.COURSES) {
                    action = createDownloadAction(KlzzFileUtils.getCommonCoursePath(), bean);
                    // For course packages, the version of the courseVersion bean is written to
                    // this key's stored DownloadItemInfo before the version check, so it is
                    // recorded even when the action is later dropped.
                    DownloadItemInfo downloadItemInfo = KlzzSpUtils.getDownloadItemInfo(downloadKey);
                    if (downloadItemInfo != null && bean.getResourceType().equals("courseVersion")) {
                        downloadItemInfo.setCourseVersion(bean.getVersion());
                        KlzzSpUtils.setDownloadItemInfo(downloadKey, downloadItemInfo);
                    }
                } else if (type == ResourceType.REPAIR_RECORD) {
                    action = createDownloadAction(KlzzFileUtils.getRecordCoursePath(), bean);
                } else if (type == ResourceType.BOUTIQUE_RECORD) {
                    action = createDownloadAction(KlzzFileUtils.getBoutiqueCoursePath(), bean);
                } else if (type == ResourceType.CODE) {
                    action = createDownloadAction(KlzzFileUtils.getCodeCoursePath(), bean);
                }

                // Returns null when the local copy is current, so only resources that need a
                // download or update reach the list.
                action = checkIfNeedToDownload(bean, action);
                if (action != null) {
                    actions.add(action);
                }
            }
        }

        //如果有增量的情况下，先判断增量文件是否存在，如果存在就不用下载action
        //如果不存在则需要下载3件套
        if(hasIncrement(actions)) {
            // This pass runs only when a courseSdkIncrement action is present. For each full
            // courseSdk, courseShare or courseVersion action, it checks the marker file in the
            // unpack dir. If the marker exists, the full package is removed and only the increment
            // is downloaded; if it is missing, the full package stays.
            for (Iterator<Action> iterator = actions.iterator(); iterator.hasNext(); ) {
                Action action = iterator.next();
                String fileFullNamePath = "";
                // Which marker applies is picked by cache name prefix, and createDownloadAction
                // builds the cache name from the bean's download key plus ".zip".
                if (action.getResourceType().equals("courseSdk") ||
                        action.getResourceType().equals("courseShare") ||
                        action.getResourceType().equals("courseVersion")) {
                    if(action.getCacheName().startsWith("courseSdk")){// index.html
                        fileFullNamePath =  File.separator+"index.html";
                    }else if(action.getCacheName().startsWith("courseShare")){// libs
                        fileFullNamePath =  File.separator+"libs";
                    }else if(action.getCacheName().startsWith("courseVersion")){// version.json
                        fileFullNamePath =  File.separator+"version.json";
                    }else if(!StringUtils.isEmpty(action.getResourceType()) &&
                            action.getResourceType().startsWith("courseResource")){// others
                        // Same derivation as in checkSingleResourceStates: the last URL segment up
                        // to "_" plus the version becomes the checked path.
                        if(!StringUtils.isEmpty(action.url) && action.url.lastIndexOf(File.separator) > 0 ){
                            String fileNameWithversion = action.url.substring(action.url.lastIndexOf(File.separator));
                            if(!StringUtils.isEmpty(fileNameWithversion) && fileNameWithversion.contains("_"+action.getVersion())){
                                int endIndex = fileNameWithversion.indexOf("_"+action.getVersion());
                                fileFullNamePath = fileNameWithversion.substring(0,endIndex);
                            }
                            if(StringUtils.isEmpty(fileFullNamePath)){
                                fileFullNamePath = "";
                            }
                        }
                    }

                    if(!TextUtils.isEmpty(fileFullNamePath)) {
                        File file = new File(action.getTagetDir()+fileFullNamePath);
                        // isEmptyDirectory returns false for an existing regular file, so
                        // index.html or version.json count as present once they exist, while libs
                        // must be a non-empty directory.
                        if (!file.exists() || isEmptyDirectory(file)) {
                            // Marker missing: the full package stays in the list, and the item
                            // info records that the SDK is downloaded ("是") in the incremental way
                            // ("增量").
                            DownloadItemInfo downloadItemInfo = KlzzSpUtils.getDownloadItemInfo(downloadKey);
                            if (downloadItemInfo != null) {
                                downloadItemInfo.setDownloadSDK("是");
                                downloadItemInfo.setDownloadSDKWay("增量");
                                KlzzSpUtils.setDownloadItemInfo(downloadKey, downloadItemInfo);
                            }
                            LogUtil.i(TAG, String.format("增量判断 不存在，需要下载三件套, action: %s", action.url));
                        } else {
                            // Marker present: the record says no SDK download ("否") and takes this
                            // action's version as the course version.
                            DownloadItemInfo downloadItemInfo = KlzzSpUtils.getDownloadItemInfo(downloadKey);
                            if (downloadItemInfo != null) {
                                downloadItemInfo.setDownloadSDK("否");
                                downloadItemInfo.setDownloadSDKWay("增量");
                                downloadItemInfo.setCourseVersion(action.getVersion());
                                KlzzSpUtils.setDownloadItemInfo(downloadKey, downloadItemInfo);
                            }
                            LogUtil.i(TAG, String.format("增量判断 存在，移除，只需下载增量更新包，移除action: %s", action.url));
                            // Removal goes through the iterator because removing from the list
                            // directly while iterating would throw
                            // ConcurrentModificationException.
                            iterator.remove();// 移除
                        }
                    }
                }
            }
        }else{
            // With no increment package every full package is kept, and the record says SDK
            // downloaded in the full way ("全量").
            DownloadItemInfo downloadItemInfo = KlzzSpUtils.getDownloadItemInfo(downloadKey);
            if (downloadItemInfo != null) {
                downloadItemInfo.setDownloadSDK("是");
                downloadItemInfo.setDownloadSDKWay("全量");
                KlzzSpUtils.setDownloadItemInfo(downloadKey, downloadItemInfo);
            }
            LogUtil.i(TAG, "无需 增量判断");
        }

        // Exactly one listener method is called, and hasAction is only ever given a non-empty
        // list.
        if (!actions.isEmpty()) {
            handleActionListener.hasAction(actions);
        } else {
            handleActionListener.noAction();
        }
    }

    /**
     * Returns true if any action's resource type equals "courseSdkIncrement", and false for an
     * empty list; AtomicBoolean is used because the lambda cannot assign a local variable.
     */
    private boolean hasIncrement(List<Action> actions){
        AtomicBoolean containsSDKIncrement = new AtomicBoolean(false);
        if(!actions.isEmpty()){
            actions.forEach(action ->{
                if(action.getResourceType().equals("courseSdkIncrement")){
                    containsSDKIncrement.set(true);
                }
            });
        }
        return containsSDKIncrement.get();
    }

    /**
     * Null or missing paths count as empty and regular files never do; a directory is empty when
     * it has no entries or listFiles returns null because it cannot be read.
     */
    private boolean isEmptyDirectory(File directory) {
        if (directory == null) {
            return true;
        }
        if (!directory.exists()) {
            return true;
        }
        if (!directory.isDirectory()) {
            return false;
        }
        File[] files = directory.listFiles();
        return files == null || files.length == 0;
    }

    /**
     * 可用空间（SD卡 + 系统）是否大于 500MB
     */
    public static Boolean hasEnoughRom() {
        // The free bytes of both volumes are summed, so neither has to pass the threshold alone;
        // the comparison is strictly greater-than.
        StatFs sdStatFs = KlzzFileUtils.getSDStatFs();
        StatFs systemStatFs = KlzzFileUtils.getSystemStatFs();
        return sdStatFs.getFreeBytes() + systemStatFs.getFreeBytes() > 524288000L;
    }

    /**
     * 从录播地址中取出 /video/record/ 之后、最后一个 "_" 之前的目录
     */
    public static String getRecordAIMakeUpPathDirs(String url) {
        if (!StringUtils.isEmpty(url) && url.indexOf("/video/record/") > 0) {
            url = url.substring(url.indexOf("/video/record/") + "/video/record/".length());
        }
        String dirs = url.substring(0, url.lastIndexOf("_"));
        return File.separator + dirs;
    }

    /**
     * Receives the summed byte count from getActionsTotalSize exactly once, if the size stream
     * completes.
     */
    interface ActionListener {
        void onTotalSize(long totalSize);
    }

    /**
     * 通过 HEAD 请求计算所有 action 文件的总大小
     * 请求在 io 线程中进行
     *
     * @param actions        下载列表
     */
    private void getActionsTotalSize(List<Action> actions, ActionListener actionListener) {
        // The subscription is set up on the main thread and bound to the top activity's
        // ON_DESTROY. That activity must be a LifecycleOwner for the cast to succeed. If it is
        // destroyed before the HEAD responses arrive, onTotalSize never fires and startDownload
        // starts no task.
        ViewUtils.runOnUiThread(() -> {
            // One HEAD request is sent per action and the results are merged in any order.
            // contentLength gives -1 when the header is absent, and such values are skipped:
            // lengths 100, -1 and 300 give 400. An error from any request ends the stream before
            // toList emits, so onTotalSize is not called.
            Observable.fromIterable(actions)
                    .flatMap(action -> ApiService.getInstance().downApi().getHead(action.url))
                    .map(response1 -> HttpHeaders.contentLength(response1.raw()))
                    .take(actions.size())
                    .toList()
                    .flatMapObservable(list -> {
                        long totalFileLength = 0;
                        for (long length : list) {
                            if (length > 0) {
                                totalFileLength += length;
                            }
                        }
                        return Observable.just(totalFileLength);
                    })
                    .subscribeOn(Schedulers.io())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) ActivityUtils.getTopActivity(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new NextObserver<Long>() {
                        @Override
                        public void onNext(Long totalFileLength) {
                            actionListener.onTotalSize(totalFileLength);
                        }
                    });
        });
    }

    /**
     * 判断本地是否已经存在,不存在就要下载
     */
    private Action checkIfNeedToDownload(ResourceConfigBean resourceConfigBean, Action action) {
        // A null action (unmatched resource type) passes straight through as null.
        if (action == null) {
            return null;
        }
        // The config bean must be attached first, because checkSingleResourceStates reads its
        // chapter enum and downloadCourseSuccess later saves that same bean.
        action.setConfigBean(resourceConfigBean);
        // True means the local copy is NEWEST, in which case the action is dropped; NEED_UPDATE
        // and NEED_DOWNLOAD keep it.
        boolean isServerVersionNewer = isNewestResource(action);
        return isServerVersionNewer ? null : action;
    }

    /**
     * 根据状态获取是否需要下载
     */
    private boolean isNewestResource(Action action) {
        CourseResourceStatesEnum states = checkSingleResourceStates(action);
        return states == CourseResourceStatesEnum.NEWEST;
    }

    /**
     * Looks the action up in the persisted ResourceBean by chapter enum and resource id, the same
     * keys downloadCourseSuccess saves under. A missing record or empty action version gives
     * NEED_DOWNLOAD. A differing version gives NEED_UPDATE. An equal version gives NEWEST, unless
     * the marker path is missing or has zero length.
     */
    public CourseResourceStatesEnum checkSingleResourceStates(Action action) {
        CourseResourceStatesEnum statesEnum = CourseResourceStatesEnum.NEED_DOWNLOAD;
        // With nothing stored yet, an empty bean makes every lookup miss, so every resource
        // reports NEED_DOWNLOAD.
        ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
        if(resourceBean == null){
            resourceBean = new ResourceBean();
        }
        String resourceKey = action.getResourceId();
        ResourceConfigBean beanInLocal = resourceBean.getResourceConfig(action.getConfigBean().getChapterConfigEnum(),
                resourceKey);

        // An empty version on the action forces NEED_DOWNLOAD even when a local record exists.
        if (beanInLocal == null || StringUtils.isEmpty(action.getVersion())) {
            // 没下载过，要下载
            LogUtil.i(TAG, "\n" +
                    "┌---------------------------------------------------------------" + "\n" +
                    "├下载action:" + action.toString() + "\n" +
                    "├下载路径:" + action.getDownloadDir() + "\n" +
                    "├解压路径:" + action.getTagetDir() + "\n" +
                    "├没有下载过，不检查路径:" + "\n" +
                    "├是否需要下载:" + true + "\n" +
                    "├这里没有判断版本号，所以结果不一定正确" + "\n" +
                    "└---------------------------------------------------------------");
        } else {
            // 要对比版本
            if (action.getVersion().equals(beanInLocal.getVersion())) {
                // 版本号一致的。
                // 即使版本号一致，检查本地文件是否存在
                statesEnum = CourseResourceStatesEnum.NEWEST;

                // 判断文件夹是否存在
                String fullFileNamePath = "";
                // courseSdkIncrement must be tested before courseSdk, because
                // "courseSdkIncrement..." also starts with "courseSdk" and would otherwise be
                // checked against index.html.
                if(action.getCacheName().startsWith("courseSdkIncrement")){
                    // 课程增量包
                    fullFileNamePath = File.separator + "index2.html";
                }else if(action.getCacheName().startsWith("courseSdk")){
                    fullFileNamePath = File.separator + "index.html";
                }else if(action.getCacheName().startsWith("courseShare")){// courseShare
                    fullFileNamePath = File.separator + "libs";
                }else if(action.getCacheName().startsWith("courseVersion")){// courseVersion
                    fullFileNamePath = File.separator + "version.json";
                }else if(!StringUtils.isEmpty(action.getResourceType()) &&
                        action.getResourceType().startsWith("courseResource") && !StringUtils.isEmpty(action.url)){
                    // courseResource开头：取 url 文件名中版本号之前的部分
                    if(action.url.lastIndexOf(File.separator) > 0){
                        // Example: url ".../res/pic_3.zip" with version "3" gives the segment
                        // "/pic_3.zip"; "_3" starts at index 4, so the checked path becomes
                        // "/pic".
                        String fileNameWithversion = action.url.substring(action.url.lastIndexOf(File.separator));
                        if(!StringUtils.isEmpty(fileNameWithversion) && fileNameWithversion.contains("_"+action.getVersion())){
                            fullFileNamePath = fileNameWithversion.substring(0, fileNameWithversion.indexOf("_"+action.getVersion()));
                            if(StringUtils.isEmpty(fullFileNamePath)){
                                fullFileNamePath = "";
                            }
                        }
                    }
                }
                // When no marker rule matched, the path suffix stays "" and the unpack directory
                // itself is checked.
                File checkDir = new File(action.getTagetDir()+fullFileNamePath);
                // Example: local and server version are both "5" but libs has zero length, so the
                // result falls back to NEED_DOWNLOAD.
                if(!checkDir.exists() || FileUtils.getLength(checkDir) == 0){ // 判读文件夹存不存在不够，可能文件 解压到一般没有了
                    statesEnum = CourseResourceStatesEnum.NEED_DOWNLOAD;
                }

                LogUtil.i(TAG, "\n" +
                        "┌---------------------------------------------------------------" + "\n" +
                        "├下载action:" + action.toString() + "\n" +
                        "├下载路径:" + action.getDownloadDir() + "\n" +
                        "├解压路径:" + action.getTagetDir() + "\n" +
                        "├检查路径:" + checkDir.getAbsolutePath() + "\n" +
                        "├是否需要下载:" + (statesEnum == CourseResourceStatesEnum.NEED_DOWNLOAD ? true : false) + "\n" +
                        "├这里没有判断版本号，所以结果不一定正确" + "\n" +
                        "└---------------------------------------------------------------");
            } else {
                // 本地版本号不一致，要升级，没有检查本地文件是否存在
                statesEnum = CourseResourceStatesEnum.NEED_UPDATE;
            }
        }

        return statesEnum;
    }

    /**
     * 根据资源配置获取需要下载的资源并开始下载
     */
    public void downloadCourse(ResourceType resourceType, String downloadKey, List<ResourceConfigBean> resources, DownloadCallback callback) {
        // A fresh build of the action list; the retry below re-enters here, so pieces already
        // saved with a matching version are skipped the second time.
        getActionFromResources(resourceType, resources, downloadKey, new HandleActionListener() {
            @Override
            public void hasAction(List<Action> actions) {
                // URLs are joined with commas, with a comma before every name after the first, and
                // stored as this key's file names.
                DownloadItemInfo downloadItemInfo = KlzzSpUtils.getDownloadItemInfo(downloadKey);
                if(downloadItemInfo != null && !actions.isEmpty()){
                    StringBuilder sb = new StringBuilder();
                    for (int i=0; i<actions.size(); i++) {
                        if(i>0){
                            sb.append(",");
                        }
                        String fileName = actions.get(i).getUrl();
                        sb.append(KlzzFileUtils.getExtractFileName(fileName));
                    }
                    downloadItemInfo.setFileNames(sb.toString());
                    KlzzSpUtils.setDownloadItemInfo(downloadKey, downloadItemInfo);
                }
                // Stored before the download starts so cleanDownloadActions can cancel these URLs;
                // startDownload's callbacks remove the key again on success or failure.
                downloadActions.put(downloadKey, actions);
                if (null != callback) {
                    // Reported with true before the size lookup, so listeners learn the action
                    // list before any progress arrives.
                    callback.afterCheckResources(resourceType, true, actions);
                }
                startDownload(resourceType, downloadKey, actions, new DownloadCallback() {
                    @Override
                    public void onSuccess(ResourceType resourceType) {
                        if (null != callback) {
                            callback.onSuccess(resourceType);
                        }
                    }

                    @Override
                    public void onFailed(ResourceType resourceType, DownloadErrorType reason, Throwable throwable) {
                        // An IOException whose message contains "Structure needs cleaning"
                        // triggers a retry while getDiskFileGetterLv returns less than 2. The
                        // file-getter level is first moved on and downloadCourse runs again with
                        // the same arguments. On that path the caller's onFailed is not called. By
                        // this point startDownload's failure handler has already run
                        // cleanDownloadActions.
                        if (throwable instanceof IOException){
                            if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("Structure needs cleaning")) {
                                int lv = KlzzFileUtils.getDiskFileGetterLv();
                                if (lv < 2) {
                                    ToastUtil.show(Utils.getApp(), "文件解压遇到一个问题，正在重试");
                                    KlzzFileUtils.onFileStructureNeedsCleaning(lv);
                                    // 重新下载
                                    downloadCourse(resourceType, downloadKey, resources, callback);
                                    return;
                                }
                            }
                        }
                        if (null != callback) {
                            callback.onFailed(resourceType, reason, throwable);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != callback) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onSpeed(long currentSpeed) {
                        if (null != callback) {
                            callback.onSpeed(currentSpeed);
                        }
                    }

                    @Override
                    public void onStatistics(Action action, long spastTime, long currentSpeed, long fileSize, String errorDescription) {
                        if (null != callback) {
                            callback.onStatistics(action, spastTime, currentSpeed, fileSize, errorDescription);
                        }
                    }

                    @Override
                    public void afterCheckResources(ResourceType type, Boolean needToStartDownload, List<Action> actions) {
                        if (null != callback) {
                            callback.afterCheckResources(type, needToStartDownload, actions);
                        }
                    }

                    @Override
                    public void onProgress(ResourceType type, String downloadId, int currentProgress, Long fileSize) {
                        if (null != callback) {
                            callback.onProgress(type, downloadId, currentProgress, fileSize);
                        }
                    }

                    @Override
                    public void onCheckTotalSize(long totalFileSize) {
                        // Forwards the HEAD-based total so callers can size their progress
                        // display.
                        if(null != callback) callback.onCheckTotalSize(totalFileSize);
                    }
                });
            }

            @Override
            public void noAction() {
                if (null != callback) {
                    callback.afterCheckResources(resourceType, false, null);
                }
            }
        });
    }

    /**
     * 保存已下载资源的配置
     */
    @Override
    public synchronized void downloadCourseSuccess(Action action, ResourceType resourceType) {
        ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
        ResourceConfigBean configBean = action.getConfigBean();
        if (resourceBean == null) resourceBean = new ResourceBean();
        if (configBean != null) {
            //存
            resourceBean.saveResourceConfig(configBean.getChapterConfigEnum(), configBean.getResourceKey(), configBean);
        }
        // Written back even when the action carries no config bean, as with the playback actions,
        // leaving the stored bean unchanged.
        ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
        // Only for playback-tagged downloads whose path ends in .mp4: any old file at
        // targetDir/cacheName is deleted first, then the download is moved there and the source
        // path is deleted.
        if("playback_tag".equals(action.getTips()) && action.getDownloadDir().endsWith(".mp4")){
            FileUtils.delete(action.getTagetDir() + File.separator +action.getCacheName());
            FileUtils.move(action.getDownloadDir(), action.getTagetDir() + File.separator +action.getCacheName());
            FileUtils.delete(action.getDownloadDir());
        }
    }

    /**
     * The cache name is the download key plus ".zip", and the target is rootPath followed by the
     * bean's target dir; rootPath "/h5" and tagetDir "/abc" give "/h5/abc". The tip text differs
     * from "playback_tag", so downloadCourseSuccess never moves these files.
     */
    public Action createDownloadAction(String rootPath, ResourceConfigBean resourceConfigBean) {
        String downloadCacheName = resourceConfigBean.getDownloadKey() + ".zip";
        Action action = new Action();
        action.setResourceId(resourceConfigBean.getResourceKey());
        action.setResourceType(resourceConfigBean.getResourceType());
        action.setCacheName(downloadCacheName);
        action.setUrl(resourceConfigBean.getUrl());
        action.setMd5(resourceConfigBean.getMd5());
        action.setVersion(resourceConfigBean.getVersion());
        action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
        action.setTagetDir(rootPath + resourceConfigBean.getTagetDir());
        action.setFinish2DeleteCache(true); // 删除缓存。
        action.isUseZip(resourceConfigBean.getUseZip());
        action.setTips("关联资源提示");
        return action;
    }

    /**
     * First cancels every task not already cancelled and empties the task list under its lock.
     * Then it cancels every stored URL in DownLoadManager, for all keys rather than one, and
     * clears the map.
     */
    public void cleanDownloadActions() {
        synchronized (mDownloadTasksList) {
            for (int i = 0; i < mDownloadTasksList.size(); i++) {
                BaseListTask action = mDownloadTasksList.get(i);
                if (action != null && !action.isCancel()) {
                    action.cancel();
                }
            }
            mDownloadTasksList.clear();
        }

        if (downloadActions != null) {
            for (Map.Entry<String, List<Action>> stringListEntry : downloadActions.entrySet()) {
                for (Action action : stringListEntry.getValue()) {
                    DownLoadManager.getInstance().getDownloadManager().cancel(action.url);
                }
            }
            downloadActions.clear();
        }
    }

    /**
     * Interrupts any running speed test first. The task is created only after the size lookup
     * returns, so a failed HEAD request means no task is started.
     */
    public void startDownload(ResourceType resourceType, String id, List<Action> actions, DownloadCallback callback) {
        SpeedTestManager.interrupt();
        getActionsTotalSize(actions, totalFileSize -> {
            LogUtil.i(TAG,"所有下载文件大小，onCheckTotalSize: "+totalFileSize);
            if(null != callback) callback.onCheckTotalSize(totalFileSize);

            // The list task gets the HEAD total, the type, this download id and the logged-in
            // user's uid, with a callback that posts most events to the UI thread.
            BaseListTask baseListTask = TaskManager.getInstance().getBaseListTask(totalFileSize,
                    resourceType, id, RouterQuickAccess.loginService().getUid(),
                    new DownloadCallback() {
                        @Override
                        public void onFailed(ResourceType resourceType, DownloadErrorType downloadErrorType, Throwable throwable) {
                            // Failure drops this key and then cancels every running task and
                            // download, not just this one, before posting onFailed.
                            downloadActions.remove(id);
                            CourseManager.getInstance().cleanDownloadActions();
                            ViewUtils.runOnUiThread(() -> {
                                if (callback != null) callback.onFailed(resourceType, downloadErrorType, throwable);
                            });
                        }

                        @Override
                        public void onCancel() {
                            ViewUtils.runOnUiThread(() -> {
                                if (callback != null) callback.onCancel();
                            });
                        }

                        @Override
                        public void onSpeed(long currentSpeed) {
                            if (null != callback) callback.onSpeed(currentSpeed);
                        }

                        @Override
                        public void onStatistics(Action action, long spastTime, long currentSpeed, long fileSize, String errorDescription) {
                            ViewUtils.runOnUiThread(() -> {
                                // The speed is divided by 1024 before it is forwarded; 2048
                                // becomes 2.
                                if (callback != null)
                                    callback.onStatistics(action, spastTime, currentSpeed / 1024, fileSize, errorDescription);
                            });
                        }

                        @Override
                        public void afterCheckResources(ResourceType resourceType, Boolean boolean1, List<Action> list) {

                        }

                        @Override
                        public void onProgress(ResourceType resourceType, String s, int i, Long aLong) {
                            ViewUtils.runOnUiThread(() -> {
                                // The task's own size argument is replaced by the HEAD total known
                                // when this task was built.
                                if (callback != null) callback.onProgress(resourceType, s, i, totalFileSize);
                            });
                        }

                        @Override
                        public void onSuccess(ResourceType resourceType) {
                            System.out.println("---------->onSuccess");
                            // Success drops only this key from downloadActions; other tasks keep
                            // running.
                            downloadActions.remove(id);
                            ViewUtils.runOnUiThread(() -> {
                                if (callback != null) callback.onSuccess(resourceType);
                            });
                        }

                        @Override
                        public void onCheckTotalSize(long totalFileSize) {
                            if(null != callback) callback.onCheckTotalSize(totalFileSize);
                        }
                    }, getInstance(), getInstance());
            // Work is added before startAllList, and the task is registered under the lock so
            // cleanDownloadActions can cancel it once it runs.
            baseListTask.addWork(actions);
            synchronized (mDownloadTasksList) {
                mDownloadTasksList.add(baseListTask);
            }
            baseListTask.startAllList(totalFileSize);
        });
    }

    /**
     * Builds a fixed playback list: course zip, SDK, share and version zips, two mp4 files when
     * online playback is off, and the user file. None of these go through the version check, so
     * they are downloaded every time; only the extra resources appended at the end are filtered.
     */
    private void getPlaybackActions(String id, String version, String courseUrl, String courseSdkUrl, String courseShareUrl
            , String courseVersionUrl, String userFilePath, String userFileMd5, String outPointFileUrl, String offLineVideoUrl,
                                    List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> resourceConfigs,
                                    HandleActionListener handleActionListener){
        // Without an id nothing is built and noAction is reported.
        if (StringUtils.isEmpty(id)){
            handleActionListener.noAction();
            return;
        }
        List<Action> actions = new ArrayList<>();
        // Example: ".../video/class/x/y/c_1.zip" gives coursePath "x/y/c_1.zip" and realPath
        // "x/y". courseUrl must be non-null and contain a separator, or the substring call throws.
        String coursePath = courseUrl;
        if(!StringUtils.isEmpty(courseUrl) && courseUrl.indexOf("/video/class/")>0){
            coursePath = courseUrl.substring(courseUrl.indexOf("/video/class/") + "/video/class/".length());
        }
        String realPath = coursePath.substring(0, coursePath.lastIndexOf(File.separator));
        // The course zip and the user file unpack into the playback temp dir plus realPath, while
        // the SDK, share and version zips unpack into the temp root.
        Action action = new Action();
        action.setResourceId(id);
        action.setUrl(courseUrl);
        action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
        action.setCacheName("urlCourse.zip");
        action.setVersion(version);
        action.setTagetDir(KlzzFileUtils.getPlaybackTempPath() + File.separator+realPath);
        action.setFinish2DeleteCache(!KLConfigs.isDebug());
        action.isUseZip(true);
        // This later setter call decides, so the course cache is deleted after unpacking in every
        // build type; the same holds for the SDK, share and version actions below.
        action.setFinish2DeleteCache(true);
        action.setTips("playback_tag");
        actions.add(action);

        action = new Action();
        action.setResourceId(id);
        action.setUrl(courseSdkUrl);
        action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
        action.setCacheName("urlCourseSdk.zip");
        action.setVersion(version);
        action.setTagetDir(KlzzFileUtils.getPlaybackTempPath());
        action.setFinish2DeleteCache(!KLConfigs.isDebug());
        action.isUseZip(true);
        action.setFinish2DeleteCache(true);
        action.setTips("playback_tag");
        actions.add(action);

        action = new Action();
        action.setResourceId(id);
        action.setUrl(courseShareUrl);
        action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
        action.setCacheName("urlCourseShare.zip");
        action.setVersion(version);
        action.setTagetDir(KlzzFileUtils.getPlaybackTempPath());
        action.setFinish2DeleteCache(!KLConfigs.isDebug());
        action.isUseZip(true);
        action.setFinish2DeleteCache(true);
        action.setTips("playback_tag");
        actions.add(action);

        action = new Action();
        action.setResourceId(id);
        action.setUrl(courseVersionUrl);
        action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
        action.setCacheName("urlCourseVersion.zip");
        action.setVersion(version);
        action.setTagetDir(KlzzFileUtils.getPlaybackTempPath());
        action.setFinish2DeleteCache(!KLConfigs.isDebug());
        action.isUseZip(true);
        action.setFinish2DeleteCache(true);
        action.setTips("playback_tag");
        actions.add(action);

        // 离线视频地址
        boolean ableOnlinePlayback = MemoryFieldHolder.getAppConfigBean().getModule_config().getSwitch_playback_online().getValue()==1?true:false;
        // Only when the online-playback switch value is not 1 are both videos fetched. They are
        // fetched unzipped, their cache is kept, and they carry the playback tag that
        // downloadCourseSuccess uses to move the mp4 into place.
        if(!ableOnlinePlayback) {
            action = new Action();
            action.setResourceId(id);
            action.setUrl(outPointFileUrl);
            action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
            action.setCacheName("student.mp4");
            action.setVersion(version);
            action.isUseZip(false);
            action.setTagetDir(KlzzFileUtils.getPlaybackTempPath() + File.separator);
            action.setFinish2DeleteCache(false);
            action.setTips("playback_tag");
            actions.add(action); //输出点

            action = new Action();
            action.setResourceId(id);
            action.setUrl(offLineVideoUrl);
            action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
            action.setCacheName("teacher.mp4");
            action.setVersion(version);
            action.setFinish2DeleteCache(false);
            action.setTagetDir(KlzzFileUtils.getPlaybackTempPath() + File.separator);
            action.isUseZip(false);
            action.setTips("playback_tag");
            actions.add(action);
        }

        action = new Action();
        action.setResourceId(id);
        action.setUrl(userFilePath);
        action.setDownloadDir(KlzzFileUtils.getDownloadCachePath());
        action.setCacheName("userFile.zip");
        action.setVersion(version);
        action.setTagetDir(KlzzFileUtils.getPlaybackTempPath() + File.separator+realPath);
        // The user file is the only zip whose cache is kept in debug builds, and it carries an md5
        // for verification.
        action.setFinish2DeleteCache(!KLConfigs.isDebug());
        action.isUseZip(true);
        action.setMd5(userFileMd5);
        action.setTips("playback_tag");
        actions.add(action);

        // Extra resources go through the normal version check with an empty download key. Both
        // listener branches report hasAction, so the fixed playback list is always returned.
        getActionFromResources(ResourceType.COURSES, getOtherResourceConfigs(id, resourceConfigs), "", new HandleActionListener() {
            @Override
            public void hasAction(List<Action> otherResources) {
                actions.addAll(otherResources);
                handleActionListener.hasAction(actions);
            }

            @Override
            public void noAction() {
                handleActionListener.hasAction(actions);
            }
        });
    }

    /**
     * 获取回放下载信息并开始下载
     */
    public void downloadPlaybackCourse(String id, String fileName, String version, String courseUrl, String courseSdkUrl,
                                       String courseShareUrl, String courseVersionUrl, String userFilePath, String userFileMd5,
                                       String outPointFileUrl, String offLineVideoUrl,
                                       List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> otherResourceList,
                                       DownloadCallback callback) {
        // Only one playback run at a time: this id stops being a background task, and any tracked
        // downloads are cancelled before new actions are built.
        if (getInstance().hasDownloadInBackground(id)) {
            //删除后台任务
            getInstance().removeDownloadInBackground(id);
        }
        //先判断downloadActions，再去调用cleanDownloadActions
        if (!getInstance().downloadActions.isEmpty()) {
            getInstance().cleanDownloadActions();
        }

        getPlaybackActions(id, version, courseUrl, courseSdkUrl, courseShareUrl, courseVersionUrl,
                userFilePath, userFileMd5, outPointFileUrl, offLineVideoUrl, otherResourceList, new HandleActionListener() {
                    @Override
                    public void hasAction(List<Action> actions) {
                        // Stored under the playback id, so startDownload's callbacks remove it on
                        // completion.
                        downloadActions.put(id, actions);
                        if (null != callback) {
                            callback.afterCheckResources(ResourceType.COURSES, true, actions);
                        }
                        // Unlike downloadCourse, this wrapper only forwards failures and never
                        // retries.
                        startDownload(ResourceType.COURSES, id, actions, new DownloadCallback() {
                            @Override
                            public void onSuccess(ResourceType resourceType) {
                                if (null != callback) {
                                    callback.onSuccess(resourceType);
                                }
                            }

                            @Override
                            public void onFailed(ResourceType resourceType, DownloadErrorType reason, Throwable throwable) {
                                if (null != callback) {
                                    callback.onFailed(resourceType, reason, throwable);
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (null != callback) {
                                    callback.onCancel();
                                }
                            }

                            @Override
                            public void onSpeed(long currentSpeed) {
                                if (null != callback) {
                                    callback.onSpeed(currentSpeed);
                                }
                            }

                            @Override
                            public void afterCheckResources(ResourceType resourceType, Boolean needDownload, List<Action> actions) {
                                if (null != callback) {
                                    callback.afterCheckResources(resourceType, needDownload, actions);
                                }
                            }

                            @Override
                            public void onProgress(ResourceType type, String downloadId, int currentProgress, Long fileSize) {
                                if (null != callback) {
                                    callback.onProgress(type, downloadId, currentProgress, fileSize);
                                }
                            }

                            @Override
                            public void onCheckTotalSize(long totalFileSize) {
                                if(null != callback) callback.onCheckTotalSize(totalFileSize);
                            }
                        });
                    }

                    @Override
                    public void noAction() {
                        if (null != callback) {
                            callback.afterCheckResources(ResourceType.COURSES, false, null);
                        }
                    }
                });

    }

    /**
     * Entries that are null or lack url, md5 or version are skipped. Each remaining entry gets a
     * fixed type and chapter enum, a resource key equal to its resourceId, and the target dir
     * "/parentId/resourceId". Example: parent "p1", resource 7 and url ".../a.zip" give "/p1/7"
     * with unzip on; a URL without ".zip" is stored as-is.
     */
    public ArrayList<ResourceConfigBean> getOtherResourceConfigs(String parentId, List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> resourceConfigs) {
        ArrayList<ResourceConfigBean> otherResourceList = new ArrayList<>();
        if(resourceConfigs != null && !resourceConfigs.isEmpty()){
            for (CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean resourceBean : resourceConfigs) {
                if(resourceBean == null) continue;
                String url = resourceBean.getDownloadUrl();
                String md5 = resourceBean.getMd5();
                String version = resourceBean.getVersion();
                if(StringUtils.isEmpty(url) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version))continue;
                ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
                resourceConfigBean.setResourceType("courseOtherResource");
                resourceConfigBean.setUrl(url);
                resourceConfigBean.setMd5(md5);
                resourceConfigBean.setResourceKey(String.valueOf(resourceBean.getResourceId()));
                resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_NOLAYA);
                resourceConfigBean.setVersion(version);
                resourceConfigBean.setTagetDir(File.separator+parentId+File.separator + resourceBean.getResourceId());

                if(url.endsWith(".zip")) {
                    resourceConfigBean.isUseZip(true);
                } else {
                    resourceConfigBean.isUseZip(false);
                }
                otherResourceList.add(resourceConfigBean);
            }
        }
        return otherResourceList;
    }

    /**
     * 是否有可下载的资源
     * @return
     */
    public boolean hasDownloadAction(){
        // True while any key still has a tracked action list.
        return downloadActions.size() > 0;
    }

    /**
     * 添加后台下载任务
     * @param downloadKey 下载key
     */
    public void addDownloadInBackgroundTask(String downloadKey) {
        // An empty key is logged as an error and not added.
        if(TextUtils.isEmpty(downloadKey)){
            LogUtil.e(TAG, "downloadKey 为空");
            return;
        }
        downloadInBackSet.add(downloadKey);
    }

    /**
     * 移除后台下载任务
     * @param downloadKey 下载key
     */
    public void removeDownloadInBackground(String downloadKey){
        downloadInBackSet.remove(downloadKey);
    }

    /**
     * 判断是否包含后台下载任务
     * @param downloadKey 下载key
     * @return whether
     */
    public boolean hasDownloadInBackground(String downloadKey){
        return downloadInBackSet.contains(downloadKey);
    }

    // ================== 事件打点回调 ======================

    @Override
    public void onMTAEvent(int mtaCode, Object... objs) {
        // Forwards the list task's event code and arguments to MTA2_4Event.
        MTA2_4Event.event(mtaCode, objs);
    }

    /**
     * For each build, getActionFromResources and getPlaybackActions call exactly one of these
     * methods, and hasAction always receives a non-empty list.
     */
    private interface HandleActionListener {
        void hasAction(List<Action> actions);

        void noAction();
    }
}
