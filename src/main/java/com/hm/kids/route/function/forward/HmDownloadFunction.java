/*
 * Handles a download request from the game layer. apply parses the message, and applyInternal
 * saves a backup and picks preload resource codes by mode. It then builds course download items
 * and, once the view model's base-source unzip check emits, asks it to check for hot updates.
 * Update results arrive through the view model LiveData observed in
 * registerLifeObserveDownloadCallBack, so init must run before apply. downloadUpdateSources then
 * either posts a retry dialog or downloads the merged lists, driving a progress dialog and
 * replying to the game layer. doingDownloadAction and mTempInternalData are shared across these
 * steps for duplicate blocking and retry.
 */
package com.hm.kids.route.function.forward;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.hm.kids.R;
import com.hm.kids.bean.HmAppEnterHomePageEvent;
import com.hm.kids.bean.HmEgretDownloadCourse;
import com.hm.kids.bean.HmEgretPreviewLoadEvent;
import com.hm.kids.bean.HmUpdateSources;
import com.hm.kids.egret.unload.BackupData;
import com.hm.kids.egret.unload.HmEgretBackupDataKV;
import com.hm.kids.exception.HmBaseBuglyException;
import com.hm.kids.manager.cache.HmLocalCourseManager;
import com.hm.kids.manager.cache.HmResourceUpdateRecordManager;
import com.hm.kids.manager.cache.HmStrategyCourse;
import com.hm.kids.manager.download.HmCourseDownloadManager;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.route.HmLayaMessenger;
import com.hm.kids.route.HmLayaSubEgretMess;
import com.hm.kids.route.bean.LayaDownloadResult;
import com.hm.kids.route.bean.LayaMessage;
import com.hm.kids.utils.HmDialogMessUtil;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.track.HmDownloadBeanUtil;
import com.hm.kids.utils.track.TrackLogUtil;
import com.hm.kids.view_model.BaseEvent;
import com.hm.kids.view_model.HmEgretViewModel;
import com.i61.module.log.LogUtil;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.dialog.DownloadDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class HmDownloadFunction implements IForwardFunction {
    private static final String TAG = "HmDownloadFunction-->";
    /**
     * Progress dialog built by showProgressDialog; progress, speed and total size reach it only
     * while it is showing, through mProgressDialogBuilder's progress listener.
     */
    private BaseDialog mDownloadProgressDialog;
    private DownloadDialog.Builder mProgressDialogBuilder;
    /**
     * 防重点击拦截
     */
    private boolean doingDownloadAction;

    /**
     * Identifies the current download task: set to the merged resource list's toString before
     * downloading, passed to the progress dialog, and checked in onSuccess to tell background
     * downloads apart. Empty until the first download.
     */
    private String downloadKey = "";


    /**
     * Entry for both new requests and retries: it remembers dataDto in mTempInternalData so the
     * error dialog's retry can rerun it, then prepares resource lists; the download itself starts
     * only in downloadUpdateSources.
     */
    private void applyInternal(HmLayaSubEgretMess.DataDto dataDto){
        showLeeDiLoadingDialog();
        mTempInternalData = dataDto;
        SensorsDataHelper.setPropertyForProgram();
        // 开始加载游戏, 产生备份数据
        HmEgretBackupDataKV.saveData(new BackupData(dataDto.getStoreJsonStr()));
        List<HmEgretDownloadCourse.DownloadCourse.UrlArrayBean> resLists = dataDto.getResLists();
        // A missing resource list is treated as empty, so only the mode's preload codes are
        // checked.
        if (resLists==null){
            resLists = new ArrayList<>();
        }
        HmEgretViewModel egretViewModel = LayaManageActivity.getInstance().getViewModel(HmEgretViewModel.class);
        List<String> preResCodeList = new ArrayList<>();
        HmAppEnterHomePageEvent.start();
        TrackLogUtil.init();
        TrackLogUtil.logI("start","mode="+ dataDto.getMode());
        // Mode picks the page source and preload codes, e.g. mode 4 yields [peaProgramMainScene,
        // lesson, lib] and mode 3 yields [createorFactory, lib]; any other mode leaves the list
        // empty and sets no page source.
        switch (dataDto.getMode()){
            case 1: HmAppEnterHomePageEvent.setPageSource("1"); preResCodeList.add("lesson");preResCodeList.add("lib");break;
            case 2: HmAppEnterHomePageEvent.setPageSource("2"); preResCodeList.add("lesson");preResCodeList.add("lib");break;
            case 3: HmAppEnterHomePageEvent.setPageSource("3"); preResCodeList.add("createorFactory");preResCodeList.add("lib");break;
            case 4: HmAppEnterHomePageEvent.setPageSource("4"); preResCodeList.add("peaProgramMainScene");preResCodeList.add("lesson");preResCodeList.add("lib");break;
        }
        HmAppEnterHomePageEvent.setCourseData(dataDto.getCourseData());
        KlzzSpUtils.setHmSetCourseInfo(HmGsonUtils.beanToJson(dataDto.getCourseData()));
        List courseList = new ArrayList<>();
        for (HmEgretDownloadCourse.DownloadCourse.UrlArrayBean bean : resLists) {
            // An item with an empty version takes its md5 as the version, so every generated
            // download item carries some version value.
            if (TextUtils.isEmpty(bean.getVersion())) {
                bean.setVersion(bean.getMd5());
            }
            courseList.add(HmCourseDownloadTask.generateDownloadItem(bean));
        }
        // The hot-update check waits for the unzip check to emit and ignores the Boolean it
        // carries, so it runs whether or not unzipping succeeded.
        egretViewModel.checkUnzipBaseSource().observe(LayaManageActivity.getInstance(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                egretViewModel.checkEgretHotUpdate(preResCodeList,courseList);
            }
        });
    }

    /**
     * Retry dialog; kept so repeated error posts don't stack a second one and so a new update
     * result can dismiss it.
     */
    private BaseDialog mDownloadErrorDialog;

    /**
     * Runs on every emission of the update-resource LiveData. Branches in order: a check error,
     * then no network, then the real download; the check-error branch and the download outcomes
     * send a result to the game layer, the no-network branch does not.
     */
    private void downloadUpdateSources(HmUpdateSources updateResources) {
        // Clears the loading overlay and any earlier retry dialog first, so a new result never
        // sits under a stale one.
        hideLeeDiLoadingDialog();
        hideErrorDialog();
        if (updateResources.getThrowable() != null) {
            postShowDownloadErrorDialog(updateResources,updateResources.getThrowable());
            HmAppEnterHomePageEvent.gameDownloadEnd();
            HmAppEnterHomePageEvent.sensorsToEvent(false,"检查更新失败，无法下载");
            TrackLogUtil.logE("start","检查接口报错",updateResources.getThrowable());
            //向下分发初始化结果
            HmLayaMessenger.sendToLaya(LayaDownloadResult.newInstanceForResult(false));
            SensorsDataHelper.resetPropertyFromProgram();
        } else if (!NetworkUtils.isConnected()) {
            // No network reuses the retry dialog with a ConnectException as the cause.
            postShowDownloadErrorDialog(updateResources,new ConnectException());
            HmAppEnterHomePageEvent.gameDownloadEnd();
            HmAppEnterHomePageEvent.sensorsToEvent(false,"laya下载没有网络");
            TrackLogUtil.logI("start","网络中断");
            SensorsDataHelper.resetPropertyFromProgram();
        } else {
            // Update entries come first, then courses; the same merged list is downloaded, logged
            // and turned into downloadKey.
            List downloadResourceList = new ArrayList<>(updateResources.getUpdateList());
            downloadResourceList.addAll(updateResources.getCourseList());
            //开始加载
            doingDownloadAction = true;
            HmAppEnterHomePageEvent.gamePreloadStart();
            // One-element array so the anonymous callback can store the total from
            // onCheckTotalSize and reuse it in later progress updates; it stays 0 until that call.
            long[] totalFileSize = new long[1];
            // The Clean strategy runs on the course list before downloading, and again after a
            // successful download together with Record.
            HmLocalCourseManager.execute(new HmStrategyCourse.Clean(updateResources.getCourseList()));

            HmLog.d(TAG, HmGsonUtils.beanToJson(downloadResourceList));
            // Assigned before any callback fires, since showProgressDialog and onSuccess read this
            // field.
            downloadKey = downloadResourceList.toString();
            HmCourseDownloadManager.noVerifyDown(LayaManageActivity.getInstance(), H5OpenViewEnum.open_program_view, ResourceType.CODE, downloadKey,
                    "预加载课件资源",
                    downloadResourceList, null, null, null,
                    new DownloadCallback() {
                        // Per-download flag so analytics, the retry dialog and the failure reply
                        // happen only on the first onFailed, even if several resources fail.
                        private boolean downloadHasFail = false;

                        @Override
                        public void afterCheckResources(ResourceType resourceType, Boolean hasTask, List<Action> actions) {
                            // No task means nothing needs downloading: report success at once and
                            // clear the guard; otherwise open the progress dialog at 0.
                            if (!hasTask) {
                                HmLog.d(TAG, "preload不需要下载");
                                HmAppEnterHomePageEvent.gamePreloadEnd();
                                dismissProgressDialog();
                                //向下分发初始化结果
                                HmLayaMessenger.sendToLaya(LayaDownloadResult.newInstanceForResult(true));
                                doingDownloadAction = false;
                            }else {
                                showProgressDialog();
                                updateDialogProgress(false, 0, 0L);
                            }
                            TrackLogUtil.logI("start","准备下载，need="+hasTask);
                        }

                        @Override
                        public void onCheckTotalSize(long totalSize) {
                            totalFileSize[0] = totalSize;
                            if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing()) {
                                mProgressDialogBuilder.getOnProgressListener().onCheckTotalSize(totalSize);
                            }
                        }

                        @Override
                        public void onProgress(ResourceType resourceType, String url, int progress, Long totalSize) {
                            // Each progress value is also stored on the preview load event bean
                            // before the dialog is updated.
                            HmEgretPreviewLoadEvent.PreviewLoadEntity.getBean ().setProgress (progress);
                            updateDialogProgress(true, progress, totalFileSize[0]);
                        }

                        @Override
                        public void onSpeed(long speed) {
                            if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing()) {
                                mProgressDialogBuilder.getOnProgressListener().onSpeed(speed);
                            }
                        }

                        @Override
                        public void onCancel() {
                            HmLog.d(TAG, "preload下载取消");
                            SensorsDataHelper.resetPropertyFromProgram();
                        }

                        @Override
                        public void onFailed(ResourceType resourceType, DownloadErrorType errorType, Throwable throwable) {
                            if (!downloadHasFail) {
                                downloadHasFail = true;
                                HmLog.d(TAG, "preload下载失败",resourceType.getName());
                                HmAppEnterHomePageEvent.gamePreloadEnd();
                                String reportContent = HmDialogMessUtil.getDownloadErrorEventText2(errorType,throwable);
                                HmAppEnterHomePageEvent.sensorsToEvent(false,"下载热更资源失败",reportContent);
                                // Resets the shown progress to 0 against the known total before
                                // the dialog is dismissed below.
                                updateDialogProgress(true, 0, totalFileSize[0]);
                                // The retry dialog is posted only when the report text is not
                                // found within the fixed cancel label.
                                if (!"用户取消".contains(reportContent)) {
                                    postShowDownloadErrorDialog(updateResources,throwable);
                                }
                                HmLayaMessenger.sendToLaya(LayaDownloadResult.newInstanceForResult(false));
                            }
                            // Dismissal, analytics reset and guard reset run on every failure
                            // call, not just the first.
                            dismissProgressDialog();
                            SensorsDataHelper.resetPropertyFromProgram();
                            doingDownloadAction = false;
                            TrackLogUtil.logI("start","下载失败");
                        }

                        @Override
                        public void onSuccess(ResourceType resourceType) {
                            HmLog.d(TAG, "preload下载成功",resourceType.getName());
                            HmAppEnterHomePageEvent.gamePreloadEnd();
                            // Records the new hotfix resource info and clears history records for
                            // the updated entries before the courses are recorded and cleaned.
                            HmResourceUpdateRecordManager.updateHotfixResourceInfoList(updateResources.getResourceInfoList());
                            HmResourceUpdateRecordManager.clearHotUpdateHistoryRecords(updateResources.getUpdateList());
                            dismissProgressDialog();
                            HmLocalCourseManager.execute(new HmStrategyCourse.Record(updateResources.getCourseList()));
                            HmLocalCourseManager.execute(new HmStrategyCourse.Clean(updateResources.getCourseList()));
                            doingDownloadAction = false;
                            TrackLogUtil.logI("start","下载成功:"+HmDownloadBeanUtil.cut2ShortJson(downloadResourceList));
                            // A task registered as a background download under this downloadKey is
                            // removed from that set and gets no reply, so the game layer is sent
                            // no success result for it.
                            if (CourseManager.getInstance().hasDownloadInBackground(downloadKey)){
                                LogUtil.i(TAG,"此任务属于在后台下载，无需进行业务跳转，downloadKey："+downloadKey);
                                CourseManager.getInstance().removeDownloadInBackground(downloadKey);
                            }else {
                                //向下分发初始化结果
                                HmLayaMessenger.sendToLaya(LayaDownloadResult.newInstanceForResult(true));
                            }
                        }
                    }, (key, msg) -> {
                        // MD5 verification failures are only recorded on the page event, as the
                        // key followed by the message.
                        HmAppEnterHomePageEvent.setMd5VerifyFail(key+"  "+msg);
                    }, null);
        }
    }



    /**
     * Both loading-dialog helpers do nothing when no H5Fragment is found in the activity.
     */
    private void hideLeeDiLoadingDialog() {
        H5Fragment h5Fragment = LayaManageActivity.getInstance().findFragment(H5Fragment.class);
        if (h5Fragment!=null){
            h5Fragment.dismissLeeDiLoadingDialog();
        }
    }
    private void showLeeDiLoadingDialog() {
        H5Fragment h5Fragment = LayaManageActivity.getInstance().findFragment(H5Fragment.class);
        if (h5Fragment!=null){
            h5Fragment.showLeeDiLoadingDialog();
        }
    }


    /**
     * 显示加载进度弹框
     */
    private void showProgressDialog() {
        KlzzLogWriter.i(TAG, "----a showInitProgress()");
        // Dismisses any earlier dialog so only one progress dialog exists; the new one carries the
        // current downloadKey with the cancel flag off.
        if (mDownloadProgressDialog != null) {
            mDownloadProgressDialog.dismiss();
        }
        mProgressDialogBuilder = new DownloadDialog.Builder(LayaManageActivity.getInstance(), null).setDownloadKey(downloadKey)
                .setTitle(R.string.material_preload)
                .setCancelDialogFlag(false)
                .setMessage(R.string.material_statement);
        mDownloadProgressDialog = mProgressDialogBuilder.show();
    }

    /**
     * 更新加载进度
     *
     */
    private void updateDialogProgress(boolean hasStartDownload,int progress, long totalFileSize) {
        KlzzLogWriter.i(TAG, "----a updateInitDialogProgress:" + progress);
        // Progress sent before the dialog shows or after dismissal is dropped; totalFileSize is
        // the value from onCheckTotalSize, 0 until it arrives.
        if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing()) {
            mProgressDialogBuilder.getOnProgressListener().onProgress(progress, totalFileSize);
        }

    }

    /**
     * 结束化加载进度弹框
     *
     */
    private void dismissProgressDialog() {
        KlzzLogWriter.i(TAG, "----a dismissInitProgress()");
        if (mDownloadProgressDialog != null) {
            mDownloadProgressDialog.dismiss();
        }
    }

    @Override
    public void apply(String msg, LayaMessage message, JsonObject detailMess) {
        // Parses the raw JSON body into the message type; a message without data is ignored.
        HmLayaSubEgretMess mess = GsonUtils.getGson().fromJson(detailMess, HmLayaSubEgretMess.class);
        HmLayaSubEgretMess.DataDto data = mess.getData();
        if (data==null){
            return;
        }
        try {
            // Drops the request while a download is in progress; an exception from applyInternal
            // is reported and closes the progress dialog.
            if (doingDownloadAction) {
                // 防重点击拦截
                return;
            }
            applyInternal(data);

        } catch (Exception e) {
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("数学-编程下载异常", e));
            dismissProgressDialog();
        }

    }

    /**
     * Must be called before apply so update and error LiveData results are observed; returns this
     * for chaining.
     */
    public HmDownloadFunction init(Context instance) {
        registerLifeObserveDownloadCallBack();
        return this;
    }

    public void registerLifeObserveDownloadCallBack() {
        HmEgretViewModel egretViewModel = LayaManageActivity.getInstance().getViewModel(HmEgretViewModel.class);
        egretViewModel.getUpdateResourceLiveData()
                .observe(LayaManageActivity.getInstance(), updateResources -> {
            HmLog.e(TAG+">>>", HmGsonUtils.beanToJson(updateResources));
                    downloadUpdateSources(updateResources);
        });
        egretViewModel.getShowErrorDialogLiveData().observe(LayaManageActivity.getInstance(),event->{
            showDownloadErrorDialog(event.getEntity(),event.getThrowable());
        });
    }
    /**
     * Last request passed to applyInternal; retry reuses it, and it stays null until the first
     * request.
     */
    private HmLayaSubEgretMess.DataDto mTempInternalData;



    /**
     * Ignored while a retry dialog is already showing. The message always uses the DOWNLOAD error
     * type with the given cause; confirm reruns applyInternal with the last request directly,
     * without the doingDownloadAction check in apply.
     */
    private void showDownloadErrorDialog(HmUpdateSources sources,Throwable t){
        if (mDownloadErrorDialog!=null&&mDownloadErrorDialog.isShowing()){
            return;
        }
        mDownloadErrorDialog = new MessageDialog.Builder((BaseActivity) ActivityUtils.getTopActivity())
                .setTitle(StringUtils.getString(com.fendadex.obberen.pad.R.string.download_resource_failed_tips))
                .setConfirm(R.string.download_retry)
                .setCancel(R.string.common_cancel)
                .setMessage(HmDialogMessUtil.getDownloadErrorTextWithUidAndVersion(DownloadErrorType.DOWNLOAD,t))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (mTempInternalData!=null){
                            applyInternal(mTempInternalData);
                        }else {
                            ToastUtils.showShort("重试失败");
                        }
                        TrackLogUtil.logI("start","下载重试");
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        SensorsDataHelper.resetPropertyFromProgram();
                        TrackLogUtil.logI("start","重试取消");
                    }
                }).show();
    }

    /**
     * postValue lets callers on any thread hand the error to the main thread, where the observer
     * from registerLifeObserveDownloadCallBack shows the dialog; several posts before dispatch
     * collapse into the last one.
     */
    private void postShowDownloadErrorDialog(HmUpdateSources sources,Throwable throwable){
        HmEgretViewModel egretViewModel = LayaManageActivity.getInstance().getViewModel(HmEgretViewModel.class);
        BaseEvent<HmUpdateSources> stringBaseEvent = new BaseEvent<>();
        stringBaseEvent.setThrowable(throwable);
        stringBaseEvent.setEntity(sources);
        egretViewModel.getShowErrorDialogLiveData().postValue(stringBaseEvent);
    }

    private void hideErrorDialog(){
        if (mDownloadErrorDialog==null)return;
        if (mDownloadErrorDialog.isShowing()){
            mDownloadErrorDialog.dismiss();
        }
    }

}
