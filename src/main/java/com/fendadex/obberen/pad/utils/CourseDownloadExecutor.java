/*
 * Starts a course-resource download behind a free-storage check, or offers to clear stored course
 * data when storage is short. The public down overloads all funnel into the eleven-argument one,
 * which either calls executeDown or shows the storage dialog; clearing storage, or closing that
 * dialog, then calls executeDown directly. executeDown hands the work to CourseManager with either
 * the caller's DownloadCallback or a built-in callback. The built-in callback drives the progress
 * dialog, sends timing events and runs afterDownload. A failure leads to a retry dialog that
 * re-enters down. Failure, cancel and the storage dialog's actions reset ClassNotifyManager's
 * requestCourseClassProcess flag to false.
 */
package com.fendadex.obberen.pad.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.event.EventCoreEx;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.bean.course.DownloadItemInfo;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.EnterCourseFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.dialog.DownloadDialog;
import com.fendadex.obberen.pad.ui.dialog.DownloadFailedDialog;
import com.fendadex.obberen.pad.utils.system.PerformanceUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Stateless holder of static entry points; all per-download state lives in the anonymous callback
 * created by each executeDown call.
 */
public class CourseDownloadExecutor {

    /**
     * Log tag shared by every LogUtil call below.
     */
    private static final String TAG = "下载-CourseDownloadExecutor";

    /**
     * Passes a null openViewEnum, so none of the live_course branches (SLS courseware timer,
     * share/version/SDK checkpoints, sendEndEvent) fire for this entry point.
     */
    public static void down(FragmentActivity context, ResourceType downloadEnum, String downloadKey, @Nullable String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, LoadingListener listener) {
        down(context, null, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, null, listener, null);
    }

    /**
     * Same as the shortest form but keeps openViewEnum; cancelDownload, downloadCallback and
     * eventInfoKey are null.
     */
    public static void down(FragmentActivity context, H5OpenViewEnum openViewEnum, ResourceType downloadEnum, String downloadKey, @Nullable String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, LoadingListener listener) {
        down(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, null, listener, null);
    }

    /**
     * Adds eventInfoKey, which every EnterCourseFlowEvent builder below receives so begin and end
     * events share it.
     */
    public static void down(FragmentActivity context, H5OpenViewEnum openViewEnum, ResourceType downloadEnum, String downloadKey, @Nullable String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, LoadingListener listener, Integer eventInfoKey) {
        down(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, null, listener, eventInfoKey);
    }

    /**
     * Adds cancelDownload, which is handed to the progress dialog builder; downloadCallback stays
     * null, so the built-in callback is used. The retry dialog re-enters through this overload.
     */
    public static void down(FragmentActivity context, H5OpenViewEnum openViewEnum, ResourceType downloadEnum, String downloadKey, @Nullable String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, Runnable cancelDownload, LoadingListener listener, Integer eventInfoKey) {
        down(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, cancelDownload, listener, null, eventInfoKey);
    }

    /**
     * The storage check happens on every call, including retries, so a retry after a full disk
     * shows the clearing dialog again instead of downloading.
     */
    public static void down(FragmentActivity context, H5OpenViewEnum openViewEnum, ResourceType downloadEnum, String downloadKey, @Nullable String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, Runnable cancelDownload, LoadingListener listener, DownloadCallback downloadCallback, Integer eventInfoKey) {
        if (CourseManager.hasEnoughRom()) {
            executeDown(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, cancelDownload, listener, downloadCallback, eventInfoKey);
        } else {
            showRomNotEnoughDialog(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, cancelDownload, listener, downloadCallback , eventInfoKey);
        }
    }

    /**
     * Does not recheck storage; callers from the storage dialog reach it directly after the user
     * has acted.
     */
    private static void executeDown(FragmentActivity context, H5OpenViewEnum openViewEnum, ResourceType downloadEnum, String downloadKey, @Nullable String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, Runnable cancelDownload, LoadingListener listener, DownloadCallback downloadCallback, Integer eventInfoKey) {

        // Clears any background mark left for this key, so onSuccess runs afterDownload unless the
        // key is marked background again while this download is in progress.
        if (CourseManager.getInstance().hasDownloadInBackground(downloadKey)) {
            CourseManager.getInstance().removeDownloadInBackground(downloadKey);
        }

        // Leftover queued actions from an earlier download are discarded before a new one is
        // queued.
        if (!CourseManager.getInstance().downloadActions.isEmpty()) {
            CourseManager.getInstance().cleanDownloadActions();
        }
        // Starts the timing event that addReportData later ends through getReportBuild, which
        // builds the same event name with the same eventInfoKey.
        EnterCourseFlowEvent.Builder beginEnterCourse = new EnterCourseFlowEvent.Builder("checkpoint_course_res_donwload", eventInfoKey);
        beginEnterCourse.build().sendBeginKeyTimeEvent("spent_Time");

        // With a caller-supplied callback, no dialog, reporting or afterDownload handling happens
        // here; the caller owns all of that. Only the begin event above is sent.
        if (downloadCallback != null) {
            CourseManager.getInstance().downloadCourse(downloadEnum, StringUtils.null2Length0(downloadKey), resourceConfigList, downloadCallback);
            return;
        }

        // null2Length0 turns a null downloadKey into a zero-length string for CourseManager, while
        // the callbacks below still use the raw downloadKey for KlzzSpUtils and reporting.
        CourseManager.getInstance().downloadCourse(downloadEnum, StringUtils.null2Length0(downloadKey), resourceConfigList, new DownloadCallback() {

            // Progress dialog shown when resources need downloading; it stays null when nothing
            // needed downloading, and onFailed uses that to decide whether a retry dialog appears.
            private BaseDialog downloadDialog;

            // Assigned only in afterCheckResources when needDownload is true; onSpeed, onProgress,
            // onCheckTotalSize and onCancel dereference it, so they rely on being called only
            // after that step.
            private DownloadDialog.Builder mDownloadBuilder;

            // Stays 0 unless onCheckTotalSize arrives first, so the no-download report and an
            // early success report size 0.
            private long mTotalSize = 0;

            // First callback of a download. It decides between showing progress UI and entering
            // the course at once.
            @Override
            public void afterCheckResources(ResourceType resourceType, Boolean needDownload, List<Action> needDownloadActions) {

                // Dismisses a dialog still open from an earlier check on this same callback
                // instance before possibly creating a new one.
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                // For live courses, opens three timing checkpoints that sendEndEvent later closes,
                // one per resource type courseShare, courseVersion and courseSdk.
                if (openViewEnum == H5OpenViewEnum.live_course) {
                    EnterCourseFlowEvent.Builder beginDownShare = new EnterCourseFlowEvent.Builder("checkpoint_live_down_share_start", eventInfoKey);
                    beginDownShare.build().sendBeginKeyTimeEvent("spent_Time");
                    EnterCourseFlowEvent.Builder beginDownVersionBuilder = new EnterCourseFlowEvent.Builder("checkpoint_live_down_version_start", eventInfoKey);
                    beginDownVersionBuilder.build().sendBeginKeyTimeEvent("spent_Time");
                    EnterCourseFlowEvent.Builder BeginDownSDKBuilder = new EnterCourseFlowEvent.Builder("checkpoint_down_sdk_start", eventInfoKey);
                    BeginDownSDKBuilder.build().sendBeginKeyTimeEvent("spent_Time");

                }
                // needDownload is a Boolean and is unboxed here.
                if (needDownload) {

                    // The courseware_Load timer is only started when something will be downloaded;
                    // sendEndEvent ends it when a courseResource or courseOtherResource action
                    // reports statistics.
                    if (openViewEnum == H5OpenViewEnum.live_course) {
                        //SLS-直播日志对加载的课件资源的记录
                        SLSEvent.beginTime("courseware_Load");
                    }

                    //校验完成, 有更新内容, 则UI开始显示资源下载进度
                    mDownloadBuilder = new DownloadDialog.Builder((FragmentActivity) ActivityUtils.getTopActivity(), cancelDownload)
                            .setIsRes(!TextUtils.isEmpty(resourceTitle))
                            .setTitle(!TextUtils.isEmpty(resourceTitle) ? R.string.download_updating_res : R.string.material_preload)
                            .setMessage(TextUtils.isEmpty(resourceTitle) ? R.string.material_statement : R.string.download_down_progress, resourceTitle)
                            .setDownloadKey(downloadKey);
                    // The dialog is built on the current top activity, not on the context
                    // parameter, so it appears over whatever screen is in front when the check
                    // finishes.
                    downloadDialog = mDownloadBuilder.show();
                } else {

                    // Nothing to fetch: report isNeedDownload 2, close the open-course checkpoint,
                    // then run afterDownload and drop the stored key.
                    LogUtil.i(TAG,"已有资源, 直接进入>>");

                    //无更新内容, 则不显示弹窗, 直接调用afterDownload
                    addReportData(getReportBuild(eventInfoKey)
                                    .put("isDownloadOnce", KlzzSpUtils.isDownloadOnce(downloadKey) ? "是" : "否")
                                    .put("size", mTotalSize)
                                    .put("isNeedDownload", 2)
                            , downloadKey);

                    //直播课进入直播间 过程
                    EnterCourseFlowEvent.Builder enterCourse = new EnterCourseFlowEvent.Builder("checkpoint_open_course", eventInfoKey);
                    // isNeedDownload is 2 on this path and 1 on the success and failure paths, so
                    // reports can tell a cached entry from a real download.
                    enterCourse.put("isNeedDownload", 2);
                    enterCourse.build().sendEndKeyTimeEvent();
                    //是否需要下载课件，结束
                    SLSAppEvent.putEnterClassProperty("6",true, "");
                    if (afterDownload != null) {
                        afterDownload.run();
                    }
                    // Runs after afterDownload, so code inside afterDownload still sees the stored
                    // key.
                    KlzzSpUtils.removeDownloadKey(downloadKey);
                }
            }

            // Forwards raw speed to the dialog's progress listener.
            @Override
            public void onSpeed(long speed) {
                mDownloadBuilder.getOnProgressListener().onSpeed(speed);
            }

            // Updates the dialog bar, and for named resources switches the message once two thirds
            // are done.
            @Override
            public void onProgress(ResourceType resourceType, String retMessage, int progress, Long time) {
                //资源下载进度超过2/3，更新提示语
                if (!TextUtils.isEmpty(resourceTitle) && progress >= 100 * 2 / 3f) {
                    mDownloadBuilder.setMessage(StringUtils.getString(R.string.download_ing_progress, resourceTitle));
                }
                mDownloadBuilder.getOnProgressListener().onProgress(progress, time);
            }

            // Records the total so later success reports carry the real size, and shows it in the
            // dialog.
            @Override
            public void onCheckTotalSize(long totalSize) {
                //下载资源总大小
                mTotalSize = totalSize;
                mDownloadBuilder.getOnProgressListener().onCheckTotalSize(totalSize);
            }

            // Closes the dialog, reports success, and either runs afterDownload or, for a
            // background download, only clears the background mark.
            @Override
            public void onSuccess(ResourceType resourceType) {

                // Null when afterCheckResources skipped the dialog, in which case nothing is
                // dismissed.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }

                LogUtil.i(TAG,"下载资源完成>>");
                //下载成功
                addReportData(getReportBuild(eventInfoKey)
                                .put("isDownloadOnce", KlzzSpUtils.isDownloadOnce(downloadKey) ? "是" : "否")
                                .put("size", mTotalSize)
                                .put("isNeedDownload", 1)
                        , downloadKey);

                //直播课进入直播间 过程
                EnterCourseFlowEvent.Builder enterCourse = new EnterCourseFlowEvent.Builder("checkpoint_open_course", eventInfoKey);
                enterCourse.put("isNeedDownload", 1);
                enterCourse.build().sendEndKeyTimeEvent();
                //是否需要下载课件，结束
                SLSAppEvent.putEnterClassProperty("3",true, "");
                SLSAppEvent.putEnterClassProperty("6",true, "");
                KlzzSpUtils.removeDownloadKey(downloadKey);
                // A key marked background during the download suppresses navigation; the mark is
                // removed so the next download of this key behaves normally.
                if (CourseManager.getInstance().hasDownloadInBackground(downloadKey)) {
                    LogUtil.i(TAG,"此任务属于在后台下载，无需进行业务跳转，downloadKey：" + downloadKey);
                    CourseManager.getInstance().removeDownloadInBackground(downloadKey);
                } else {
                    if (afterDownload != null) {
                        afterDownload.run();
                    }
                }

            }

            // Marks the key failed, reports size 0 with the throwable's message, and closes the
            // open-course checkpoint with that error.
            @Override
            public void onFailed(ResourceType resourceType, DownloadErrorType downloadErrorType, Throwable t) {

                // Stored per key through KlzzSpUtils; the no-download and success paths instead
                // remove the key.
                KlzzSpUtils.setDownloadFailed(downloadKey);

                //下载失败
                addReportData(getReportBuild(eventInfoKey)
                                .put("isDownloadOnce", "否")
                                .put("size", 0)
                                .put("isNeedDownload", 1)
                                .setError(t.getMessage())
                        , downloadKey);

                EnterCourseFlowEvent.Builder enterCourse = new EnterCourseFlowEvent.Builder("checkpoint_open_course", eventInfoKey);
                enterCourse.put("isNeedDownload", 1).setError(t.getMessage());
                enterCourse.build().sendEndKeyTimeEvent();
                //是否需要下载课件，结束
                SLSAppEvent.putEnterClassProperty("3",false, t.getMessage());
                SLSAppEvent.putEnterClassProperty("6",false, t.getMessage());
                // The retry dialog is offered only when a progress dialog had been created, so
                // failures before any progress UI end silently apart from reporting.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    // The retry path calls the ten-argument overload, so cancelDownload and
                    // eventInfoKey are carried into the retry.
                    showDownloadFailDialog(t, resourceType, downloadErrorType, context, openViewEnum,  downloadKey, resourceTitle, resourceConfigList, afterDownload, cancelDownload, listener, eventInfoKey);
                }
                // Reset on every failure, whether or not a retry dialog is shown.
                ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            }

            // User cancel: marks the key canceled, reports the literal cancel reason, closes the
            // progress dialog through its builder, and resets the class-process flag;
            // afterDownload is not run.
            @Override
            public void onCancel() {
                KlzzSpUtils.setDownloadCanceled(downloadKey);

                //用户取消下载
                addReportData(getReportBuild(eventInfoKey)
                                .put("isDownloadOnce", "否")
                                .put("size", 0)
                                .put("isNeedDownload", 1)
                                .setError("用户取消")
                        , downloadKey);

                mDownloadBuilder.dismiss();
                ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            }

            // Per-action download statistics; a null action is ignored.
            @Override
            public void onStatistics(Action action, long connectTime, long speed, long totalSize, String url) {
                if (action != null) {
                    // The action's resource type string selects the checkpoint in sendEndEvent,
                    // and its resource id becomes the courseware id.
                    sendEndEvent(action.getResourceType(), action.getResourceId(), connectTime, speed, totalSize, url, openViewEnum, eventInfoKey);
                }
            }

        });
    }

    /**
     * Ends one live-course checkpoint per finished action; for any other openViewEnum, or an empty
     * name, nothing is sent.
     */
    private static void sendEndEvent(String name, String ware_id, long connectTime, long speed, long totalSize, String url,H5OpenViewEnum openViewEnum, Integer eventInfoKey) {
        if (openViewEnum == H5OpenViewEnum.live_course){
            // The url is normalised to non-null and, when non-empty, is recorded through setError
            // on the chosen checkpoint.
            String error = StringUtils.null2Length0(url);
            EnterCourseFlowEvent.Builder eventBuilder;
            if (!StringUtils.isEmpty(name)) {
                switch (name) {
                    // Both course resource kinds end the same course checkpoint and the SLS
                    // courseware_Load timer begun in afterCheckResources.
                    case "courseResource":
                    case "courseOtherResource":
                        eventBuilder = new EnterCourseFlowEvent.Builder("checkpoint_live_down_course_start", eventInfoKey);
                        // Course details come from the shared in-memory class bean; without one,
                        // only the SLS timer is ended, with room id "0".
                        if (MemoryFieldHolder.classBean != null) {
                            CourseAdapterClassBean beanAdapter = (CourseAdapterClassBean) MemoryFieldHolder.classBean;
                            // The live id keys the room style, purchase flags and page-title
                            // lookups below.
                            int l_id = beanAdapter.getLiveId();
                            eventBuilder.put("courseName", beanAdapter.getChapterName() == null ? "" : beanAdapter.getChapterName())
                                    .put("classroom_id", beanAdapter.getRoomId() == null ? "" : beanAdapter.getRoomId())
                                    .put("check_device", KlzzSpUtils.getDeviceTestStr())
                                    .put("courseCategoryId", beanAdapter.getCampId())
                                    .put("courseCategory", beanAdapter.getCourseCategory())
                                    .put("coursewareID", beanAdapter.getCnId())
                                    .put("course_type", beanAdapter.getCourseType())
                                    .put("subject", beanAdapter.getSubjectName())
                                    .put("room_style", KlzzSpUtils.getRoomStyle(l_id))
                                    .put("is_purchase_experience", KlzzSpUtils.getIsPurchaseExperience(l_id))
                                    .put("is_purchase_standard", KlzzSpUtils.getIsPurchaseStandard(l_id))
                                    .put("$referrer_title", SensorsDataEvent.getReferrerTitleMapValue(l_id + ""))
                                    .put("$title", SensorsDataEvent.getTitleMapValue(l_id + ""))
                                    .put("allMemory", PerformanceUtils.getAllRamGb())
                                    .put("enterCurrentRouteMemory", PerformanceUtils.getAvailRamGb())
                                    .put("zbjmode",beanAdapter.getCourseType() == 11 ? "大直播" : "直播课")
                            ;
                            // The live id is sent as both room_id and live_id.
                            String roomId = String.valueOf(beanAdapter.getLiveId());
                            SLSEvent.endTime("courseware_Load").setState(1).putContent("room_id",roomId).putContent("live_id",roomId).putContent("course_ware_id",ware_id).sendToSlsAndSensors();
                        } else {
                            String roomId = "0";
                            SLSEvent.endTime("courseware_Load").setState(1).putContent("room_id",roomId).putContent("live_id",roomId).putContent("course_ware_id",ware_id).sendToSlsAndSensors();
                        }
                        break;
                    case "courseShare":
                        eventBuilder = new EnterCourseFlowEvent.Builder("checkpoint_live_down_share_start", eventInfoKey);
                        break;
                    case "courseSdk":
                        eventBuilder = new EnterCourseFlowEvent.Builder("checkpoint_down_sdk_start", eventInfoKey);
                        break;
                    case "courseVersion":
                        eventBuilder = new EnterCourseFlowEvent.Builder("checkpoint_live_down_version_start", eventInfoKey);
                        break;
                    // Unknown resource types send no checkpoint.
                    default:
                        eventBuilder = null;
                        break;
                }
                if (eventBuilder != null) {
                    if (!TextUtils.isEmpty(error)) {
                        eventBuilder.setError(error);
                    }
                    eventBuilder.put("size", totalSize)
                            .put("isNeedDownload", totalSize != 0 ? 1 : 2) //totalSize 此时有可能为0
                            .put("connectTime", connectTime)
                            .put("speed", speed)
                            .put("select_cdn", SpeedTestManager.getCourseDownFastCDN()).build().sendEndKeyTimeEvent();
                }
            }
        }
    }

    /**
     * 下载失败, 弹窗
     */
    private static void showDownloadFailDialog(Throwable t, ResourceType downloadEnum, DownloadErrorType courseType, FragmentActivity context, H5OpenViewEnum openViewEnum, String downloadKey, String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, LoadingListener listener,Integer eventInfoKey) {
        // Variant without cancelDownload; it forwards null for it.
        showDownloadFailDialog(t, downloadEnum, courseType, context, openViewEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, null, listener, eventInfoKey);
    }

    private static void showDownloadFailDialog(Throwable t, ResourceType downloadEnum, DownloadErrorType courseType, FragmentActivity context, H5OpenViewEnum openViewEnum, String downloadKey, String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, Runnable cancelDownload, LoadingListener listener,Integer eventInfoKey) {
        // A throwable whose message equals the literal cancel text 取消下载 gets no dialog; any other
        // message, including null, shows the error dialog with a retry button.
        if (!"取消下载".equals(t.getMessage())) {
            // The second argument is the numeric code chosen by getLoadError for the failure type.
            ErrorCatchUtils.onShowErrorDialog(context.getString(R.string.material_f), getLoadError(courseType), true, new OnRetryListener() {
                @Override
                public void onRetry() {
                    LogUtil.i(TAG,"重试下载");
                    // Re-enters the public path, so the storage check runs again before
                    // downloading.
                    down(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, cancelDownload, listener, eventInfoKey);
                }
            });
        }
    }

    /**
     * Maps the error type to a code: ZIP gives 10007, ZIP_MD5 gives 10006, and every other type,
     * including null, keeps 10005.
     */
    private static int getLoadError(DownloadErrorType courseType) {
        int errorCode = 10005;
        if (courseType == DownloadErrorType.ZIP) {
            errorCode = 10007;
        } else if (courseType == DownloadErrorType.ZIP_MD5) {
            errorCode = 10006;
        }
        return errorCode;
    }

    /**
     * 内存不足
     */
    private static void showRomNotEnoughDialog(FragmentActivity context, H5OpenViewEnum openViewEnum, ResourceType downloadEnum, String downloadKey, @Nullable String resourceTitle, List<ResourceConfigBean> resourceConfigList, Runnable afterDownload, Runnable cancelDownload, LoadingListener listener, DownloadCallback downloadCallback,Integer eventInfoKey) {
        //内存不足
        DownloadFailedDialog.Builder dialog = new DownloadFailedDialog.Builder(context, new DownloadFailedDialog.OnBtnListener() {
            @Override
            public void leftBtnClick() {
                // Page index 2 is passed to the settings navigator; the download is abandoned on
                // this path.
                KlzzNavigator.getInstance(context).toParentSetting(2);
                ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            }

            @Override
            public void rightBtnClick() {

                // The loading listener is optional; with null, clearing runs without any loading
                // UI.
                if (listener != null) {
                    listener.showLoading();
                }

                // Deletion and config reset run on the IO scheduler, then the result is observed
                // on the UI scheduler where the dialog and download are restarted.
                Observable.just(true).doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        // Empties the course directory and the cache directory, removing all
                        // downloaded courseware, not just this download's.
                        FileUtils.deleteAllInDir(KlzzFileUtils.getCourseDirectory().getAbsolutePath());
                        FileUtils.deleteAllInDir(KlzzFileUtils.getCachePath());

                        // Clears every resource config map in the stored ResourceBean and writes
                        // it back, so the next check treats all resources as not yet downloaded.
                        ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                        if (resourceBean != null) {
                            resourceBean.getPublicRecordConfigMap().clear();
                            resourceBean.getCourseRecordConfigMap().clear();
                            resourceBean.getCourseRecordLibsConfigMap().clear();
                            resourceBean.getCourseReplayConfigMap().clear();
                            resourceBean.getPublicLiveConfigMap().clear();
                            resourceBean.getCourseLiveConfigMap().clear();
                            ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
                        }
                    }
                }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi())
                        .subscribe(new NextObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {

                                if (listener != null) {
                                    listener.dismissLoading();
                                }
                                KlzzToastUtils.show("清除成功");
                                // 重新调起下载
                                executeDown(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, cancelDownload, listener, downloadCallback, eventInfoKey);
                                // The flag is reset after the new download has been started, not
                                // after it finishes.
                                ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                            }
                        });


            }

        });

        // Closing with the icon dismisses the dialog and downloads anyway, again without
        // rechecking storage.
        dialog.setOnClickListener(R.id.iv_dialog_ui_close, (dialog1, view) -> {
            dialog1.dismiss();
            executeDown(context, openViewEnum, downloadEnum, downloadKey, resourceTitle, resourceConfigList, afterDownload, cancelDownload, listener, downloadCallback, eventInfoKey);
        });

        // The dialog can also be cancelled by back or outside touch; that path runs neither
        // listener.
        dialog.setCancelable(true);
        dialog.setCloseVisible(true);
        dialog.setTitle(R.string.warm_reminder);
        dialog.setMessage(R.string.resource_clearance);
        dialog.setLeftBtnStr(R.string.resource_clear_item);
        dialog.setLeftBtnBg(R.mipmap.download_little_orange);
        dialog.setLeftBtnTextColor(ColorUtils.getColor(R.color.text_ff9018));
        dialog.setRightBtnStr(R.string.resource_clear_one);

        dialog.show();


    }

    /**
     * Adds course details to the report and ends the checkpoint_course_res_donwload timing event
     * begun in executeDown.
     */
    private static void addReportData(EventCoreEx.Builder<EnterCourseFlowEvent.Builder> eventBuilder, String downloadKey) {
        // Details come from the DownloadItemInfo stored under this key; with none stored, only the
        // selected subject is attached before the event is ended.
        DownloadItemInfo downloadItemInfo = KlzzSpUtils.getDownloadItemInfo(downloadKey);
        if (downloadItemInfo != null) {

            LogUtil.i(TAG, String.format("%s data: %s", "checkpoint_course_res_donwload", downloadItemInfo));
            // 所选择的学科
            eventBuilder.put("subject", KlzzSpUtils.getSubjectName(downloadKey))
                    .put("downloadSDK", downloadItemInfo.getDownloadSDK())
                    .put("downloadSDKWay", downloadItemInfo.getDownloadSDKWay())
                    .put("courseVersion", downloadItemInfo.getCourseVersion())
                    .put("fileNames", downloadItemInfo.getFileNames())
                    .put("coursewareCode", downloadItemInfo.getCoursewareCode())
                    .put("courseName", downloadItemInfo.getCoursename())
                    .put("courseCategory", downloadItemInfo.getCoursecategory())
                    .put("courseStep", downloadItemInfo.getCoursestep())
                    .put("course_type", downloadItemInfo.getCourse_type())
                    .build().sendEndKeyTimeEvent()
            ;

        } else {
            // 所选择的学科
            eventBuilder
                    .put("subject", KlzzSpUtils.getSubjectName(downloadKey))
                    .build()
                    .sendEndKeyTimeEvent();
        }
    }

    /**
     * Uses the same event name and eventInfoKey as the begin event in executeDown, so every report
     * call ends that timing event.
     */
    private static EventCoreEx.Builder<EnterCourseFlowEvent.Builder> getReportBuild(Integer eventInfoKey) {
        return new EnterCourseFlowEvent.Builder("checkpoint_course_res_donwload", eventInfoKey);
    }

    /**
     * Callback for the retry button of the download-error dialog.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Optional caller hooks shown and hidden around the storage clearing in the storage dialog.
     */
    public interface LoadingListener {
        void showLoading();

        void dismissLoading();
    }
}
