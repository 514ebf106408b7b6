package com.fendadex.obberen.pad.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.CheckDeviceResBean;
import com.fendadex.obberen.pad.bean.CheckDeviceStatusBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiRecordBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.H5UrlBeanDoKV;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.onekeylogin.OneKeyLoginManager;
import com.fendadex.obberen.pad.ui.dialog.DownloadFailedDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.dialog.UpdateDialog;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.view_model.H5ViewModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {

    private boolean mEnterHomePage;

    private H5ViewModel mViewModel;

    public boolean vip_start;

    boolean reloadH5StateFlag;

    private boolean isAllPreclass;//false 调用whiteList

    boolean haveTested = false;

    private void showRomNotEnoughDialog(FragmentActivity context, HttpResponse<PlayBean> bean, CourseAdapterClassBean classBean, PlayBean dataBean) {

        DownloadFailedDialog.Builder builder = new DownloadFailedDialog.Builder(context, new DownloadFailedDialog.OnBtnListener() {
            @Override
            public void leftBtnClick() {
                KlzzNavigator.getInstance(context).toParentSetting(2);
                // Both buttons reset this flag so another class request can start once the dialog
                // is handled.
                ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            }

            @Override
            public void rightBtnClick() {
                Observable.just(true).doOnNext(b -> {

                    // Deletes every downloaded course file and the cache on the io thread, so the
                    // stored config maps below must be cleared too, or they would still list
                    // resources that no longer exist on disk.
                    FileUtils.deleteAllInDir(KlzzFileUtils.getCourseDirectory().getAbsolutePath());

                    FileUtils.deleteAllInDir(KlzzFileUtils.getCachePath());

                    ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                    // Returning here only ends this step; the value is still emitted, so the toast
                    // and the retried download still run when nothing is stored.
                    if (resourceBean == null) {
                        return;
                    }
                    resourceBean.getPublicRecordConfigMap().clear();
                    resourceBean.getCourseRecordConfigMap().clear();
                    resourceBean.getCourseRecordLibsConfigMap().clear();
                    resourceBean.getCourseReplayConfigMap().clear();
                    resourceBean.getPublicLiveConfigMap().clear();
                    resourceBean.getCourseLiveConfigMap().clear();
                    // Writes the emptied bean back so the cleared maps survive a restart.
                    ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);

                }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        KlzzToastUtils.show("清除成功");
                        // Retries the same playback download with the original arguments now that
                        // space has been freed.
                        downloadPlaybackCourse(bean, classBean, dataBean);
                        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                    }
                });
            }
        });
        // The close icon is handled apart from the two buttons and gets the same download
        // arguments.
        builder.setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> _lambda$showRomNotEnoughDialog$11(bean, classBean, dataBean, dialog, view));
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

    private void showTest() {
        // Set only after a forced device test is opened, so responses that are not forced let a
        // later call query the server again.
        if (haveTested) {
            LoggerWriter.i("showTest have tested -> return");
            return;
        }
        ApiService.getInstance().gatewayApi().checkDeviceStatus(new CheckDeviceResBean(DeviceUuidFactory.getDeviceUuid(Utils.getApp())))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new Consumer<HttpResponse<CheckDeviceStatusBean>>() {
                    @Override
                    public void accept(HttpResponse<CheckDeviceStatusBean> response) throws Exception {
                        // Returns without setting haveTested, so the check runs again on the next
                        // call instead of stacking a dialog over a forced update.
                        if (UpdateDialog.isShowingAndForceUpdate()) {
                            KlzzLogWriter.w("更新窗口已经展示且为强制更新，不再上层展示检测弹窗");
                            return;
                        }
                        if (response != null && response.getData() != null && response.getData().getIsForce() == 1) {
                            haveTested = true;
                            // isFirstFlag is passed on as 1 for true and 0 for false.
                            KlzzNavigator.getInstance(getContext()).toDeviceTest("系统自曝光", response.getData().isFirstFlag() ? 1 : 0, response.getData().getCanExitMiddle());
                        }
                    }
                });
    }

    private void showUpdateDialog() {
        // setCancel(null) leaves confirm as the only action, and confirm always goes to the app
        // update.
        new MessageDialog.Builder(this)
                .setTitle("请更新应用版本")
                .setMessage("当前客户端不支持新版课堂，请升级！")
                .setConfirm("立即更新")
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(final Dialog dialog) {
                        UpdateDialog.updateToNewest(getBindingActivity());
                    }

                    @Override
                    public void onCancel(final Dialog dialog) {
                    }
                })
                .show();
    }

    private void toClass(GoClassBean goClassBean, CourseAdapterClassBean courseClassBean, int status, String json) {
        // Order is shared live chapter configs, then this course's live chapters, then the common
        // course resource list.
        ArrayList<ResourceConfigBean> list = new ArrayList<>();
        list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        list.addAll(courseClassBean.getBuildLiveChapterConfigs());
        list.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());
        // Preclass demo configs are added only when the list is non-empty, the course status is 0
        // and the course supports preclass.
        if (courseClassBean.getBuildDemoChapterConfigs() != null && courseClassBean.getBuildDemoChapterConfigs().size() > 0 &&
                courseClassBean.getStatus() == 0 && courseClassBean.isSupportPreclass()) {
            list.addAll(courseClassBean.getBuildDemoChapterConfigs());
            // Per the field's note, the white list is created only when not every class is
            // preclass.
            if (!isAllPreclass) {
                mViewModel.createWhiteList();
            }
        }
        // The subject name is stored under the course id before the download, which takes the same
        // id as a string.
        KlzzSpUtils.setSubjectName(courseClassBean.getId(), courseClassBean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.live_course, ResourceType.COURSES,
                courseClassBean.getId() + "", courseClassBean.getResourceMsg(), list,
                () -> _lambda$toClass$5(json, courseClassBean, goClassBean, status), this, status);
    }

    /**
     * Returns true when the error is a GoClassException and has been shown to the user; false
     * tells the caller to handle it itself.
     */
    private boolean toClassError(Throwable e) {
        if (e instanceof H5ViewModel.GoClassException) {
            switch (((H5ViewModel.GoClassException) e).getType()) {
                case 1:
                    // A message mentioning leave shows the fixed cancel-class dialog; any other
                    // type 1 message is only toasted.
                    if (e.getMessage().contains("请假")) {
                        new MessageDialog.Builder(getBindingActivity())
                                .setUiDrawable(UIDialog.NORMAL)
                                .setTitle(e.getMessage())
                                .setTitle(R.string.dialog_cancel_class_title)
                                .setMessage(R.string.dialog_cancel_class_notice)
                                .setCancel(null)
                                .setConfirm(null)
                                .setCancelable(true)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(final Dialog dialog) {
                                    }

                                    @Override
                                    public void onCancel(final Dialog dialog) {
                                    }
                                })
                                .show();
                    } else {
                        KlzzToastUtils.showErrorMsg(e.getMessage());
                    }
                    break;
                case 3:
                    // Type 3 means the client cannot open this class, so the request flag is
                    // cleared before asking for an update.
                    ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                    showUpdateDialog();
                    break;
                default:
                    KlzzToastUtils.showErrorMsg(e.getMessage());
                    break;
            }
            return true;
        }
        return false;
    }

    private void toDown(NewAIRecordBean bean, List<ResourceConfigBean> resourceConfigBeans) {
        KlzzSpUtils.setSubjectName(bean.getLiveId(), bean.getSubjectType());
        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.ai_lesson_view, ResourceType.REPAIR_RECORD, bean.getLiveId() + "", bean.getChapterName(), resourceConfigBeans, () -> _lambda$toDown$6(bean), this);
    }

    @Override
    public void callExitPage() {
        // Cleared before the base class runs its exit handling.
        mEnterHomePage = false;
        super.callExitPage();
    }

    private OneKeyLoginManager mOneKeyLoginManager;

    public void checkEnvAvailable(int aHours, boolean fromClassMsgCenter) {
        // Each call builds a new manager, replacing the previous one and its fromClassMsgCenter
        // setting.
        mOneKeyLoginManager = new OneKeyLoginManager(this, fromClassMsgCenter);
        mOneKeyLoginManager.checkEnvAvailable(aHours);
    }

    @Override
    public void dismissLoading() {
        dismissLeeDiLoadingDialog();
    }

    @SuppressLint({"AutoDispose"})
    public void downAIRecord(CourseAdapterClassBean courseAdapterClassBean) {
        RxPermissions rxPermissions = new RxPermissions(getBindingActivity());
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA).observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<Permission>() {

            @Override
            public void onNext(Permission permission) {
                // A denied camera permission only warns; the download and the course still go
                // ahead.
                if (!permission.granted) {
                    KlzzLogWriter.e("ai record download", "用户没有开启摄像！！");
                    ToastUtils.showLong("需要开启摄像头权限，才能使用完整功能！！！");
                }
                ArrayList<ResourceConfigBean> list = new ArrayList<>();
                // Work type 5 is downloaded as a live course (shared live configs, COURSES, video
                // page); any other type uses record configs and REPAIR_RECORD.
                if (courseAdapterClassBean.getWorkType() == 5) {
                    list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                }
                list.addAll(courseAdapterClassBean.getWorkType() == 5 ? courseAdapterClassBean.getBuildLiveChapterConfigs() : courseAdapterClassBean.getBuildRecordChapterConfigs());
                list.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());

                KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
                CourseDownloadExecutor.down(getBindingActivity(), courseAdapterClassBean.getWorkType() == 5 ? H5OpenViewEnum.ai_record_course_video : H5OpenViewEnum.ai_record_course, courseAdapterClassBean.getWorkType() == 5 ? ResourceType.COURSES : ResourceType.REPAIR_RECORD, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), list, () -> {
                    // Runs only after the download completes; the version code is recorded before
                    // the course page opens.
                    NoUiSignalCommIo.setLastDownloadVersionCode(courseAdapterClassBean.getVersionCode());
                    VipCourseConfigBean vipCourseConfigBean = new VipCourseConfigBean();
                    vipCourseConfigBean.setCampId(String.valueOf(courseAdapterClassBean.getCampId()));
                    vipCourseConfigBean.setCampChapterId(String.valueOf(courseAdapterClassBean.getCampChapterId()));
                    vipCourseConfigBean.setLiveId(String.valueOf(courseAdapterClassBean.getLiveId()));
                    vipCourseConfigBean.setRelationId(String.valueOf(courseAdapterClassBean.getRelationId()));
                    vipCourseConfigBean.setSort(courseAdapterClassBean.getSort());
                    vipCourseConfigBean.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());
                    vipCourseConfigBean.setName(courseAdapterClassBean.getChapterName());
                    vipCourseConfigBean.setVersion(courseAdapterClassBean.getPublicVersion());
                    vipCourseConfigBean.setPath(courseAdapterClassBean.getRecordPathDirs());
                    vipCourseConfigBean.setRepair(false);
                    vipCourseConfigBean.setType(courseAdapterClassBean.getWorkType());
                    vipCourseConfigBean.setCourseStep(courseAdapterClassBean.getCourseStep());
                    vipCourseConfigBean.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
                    vipCourseConfigBean.setOnlyLayaFlag(courseAdapterClassBean.isOnlyLayaFlag());
                    KlzzNavigator.getInstance(H5Fragment.this).toVipCourse(vipCourseConfigBean);
                    // Set after navigation so the fragment can tell a VIP course was started from
                    // here.
                    vip_start = true;
                }, H5Fragment.this);
            }

        });
    }

    public void downCourse(H5OpenViewEnum whichPage, CourseAdapterClassBean courseAdapterClassBean, String recordJson) {
        // Same list order as toClass, without the preclass demo configs.
        ArrayList<ResourceConfigBean> list = new ArrayList<>();
        list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        list.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
        list.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());
        KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(), whichPage, ResourceType.COURSES, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), list, () -> _lambda$downCourse$7(recordJson, whichPage, courseAdapterClassBean), this);
    }

    public void downloadGoOverOld(H5OpenViewEnum whichPage, JsonObject jsonObject) {
        JsonObject data = jsonObject.getAsJsonObject("data");
        JsonArray chapterList = data.get("chapterList").getAsJsonArray();
        if (!chapterList.isJsonNull() && chapterList.size() > 0) {
            // Only the first chapter is used; an empty list falls through to the not-found toast
            // at the end.
            JsonObject chapter = chapterList.get(0).getAsJsonObject();
            String gameUrl = KlzzGsonUtils.getString(chapter, "gameUrl");
            // Without a gameUrl there is nothing to open, so the method stops before any parsing.
            if (TextUtils.isEmpty(gameUrl)) {
                KlzzToastUtils.show(R.string.common_not_found_resource);
                return;
            }
            CourseAiRecordBean courseAiRecordBean = GsonUtils.getGson().fromJson(data, CourseAiRecordBean.class);
            // Typed chapter data comes from the parsed bean while the remaining fields are read
            // from the raw JSON chapter.
            CourseAiRecordBean.ChapterListBean chapterListBean = (CourseAiRecordBean.ChapterListBean) courseAiRecordBean.getChapterList().get(0);
            CourseAdapterClassBean courseAdapterClassBean = chapterListBean.getCourseAdapterClassBean(gameUrl);
            courseAdapterClassBean.setCourseResourceId(gameUrl);
            courseAdapterClassBean.setChapterName(KlzzGsonUtils.getString(chapter, "chapterName"));
            courseAdapterClassBean.setUnitID(KlzzGsonUtils.getInt(chapter, "UnitID"));
            courseAdapterClassBean.setUnitName(KlzzGsonUtils.getString(chapter, "UnitName"));
            courseAdapterClassBean.setCourseCategory(KlzzGsonUtils.getString(chapter, "courseCategory"));
            courseAdapterClassBean.setCampId(courseAiRecordBean.getCampId());
            courseAdapterClassBean.setRelationId(chapterListBean.getRelationId());
            // any review type other than 1 or 2 is treated as 3
            int reviewType = KlzzGsonUtils.getInt(chapter, "reviewType");
            if (reviewType != 1 && reviewType != 2) {
                reviewType = 3;
            }
            courseAdapterClassBean.setReviewType(reviewType);
            courseAdapterClassBean.setCourseType(chapterListBean.getCourseType());
            courseAdapterClassBean.setFinishCount(KlzzGsonUtils.getInt(chapter, "finishCount"));
            // reviewType is already normalized, so this branch is exactly reviewType 3, the
            // record-based review.
            if (reviewType != 1 && reviewType != 2) {
                courseAdapterClassBean.setPublicVersion(chapterListBean.getCourseConfig().getRecordChapterConfig().getPublicVersion());
                JsonElement thisConfig = chapterListBean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                // The record directory is derived from the url and version inside the record
                // chapter config.
                String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(thisConfig.getAsJsonObject().get("url").getAsString(), thisConfig.getAsJsonObject().get("version").getAsString());
                LoggerWriter.d("recordPathDirs is " + recordPathDirs);
                courseAdapterClassBean.setRecordPathDirs(recordPathDirs);
            } else {
                // Public config is initialized only in the live-based branch (types 1 and 2),
                // before its live chapter configs are read.
                GsonUtils.getGson().fromJson(KlzzGsonUtils.getObject(jsonObject, "publicConfig"), CourseMainBean.PublicConfigBean.class).initPublicResourceConfig();
                courseAdapterClassBean.setPublicVersion(KlzzGsonUtils.getString((JsonObject) chapterListBean.getCourseConfig().getLiveChapterConfig().getThisConfig(), "version"));
                String url = ((ResourceConfigBean) courseAdapterClassBean.getBuildLiveChapterConfigs().get(0)).getUrl();
                String version = ((ResourceConfigBean) courseAdapterClassBean.getBuildLiveChapterConfigs().get(0)).getVersion();
                String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(url, version);
                LoggerWriter.d("recordPathDirs is " + recordPathDirs);
                // Replaces the version set above with the version of the first built live chapter
                // config.
                courseAdapterClassBean.setPublicVersion(version);
                courseAdapterClassBean.setRecordPathDirs(recordPathDirs);
            }
            ArrayList<ResourceConfigBean> list = new ArrayList<>();
            ResourceType resourceType;
            // Type 3 downloads only record chapter configs as REPAIR_RECORD; types 1 and 2
            // download shared and course live configs as COURSES.
            if (courseAdapterClassBean.getReviewType() != 1 && courseAdapterClassBean.getReviewType() != 2) {
                resourceType = ResourceType.REPAIR_RECORD;
                list.addAll(courseAdapterClassBean.getBuildRecordChapterConfigs());
            } else {
                resourceType = ResourceType.COURSES;
                list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                list.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
            }
            KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
            CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.open_ReviweCourseWare, resourceType, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), list, () -> _lambda$downloadGoOverOld$15(courseAdapterClassBean, jsonObject), this);
            return;
        }
        KlzzToastUtils.show(R.string.common_not_found_resource);
    }

    @Override
    public String getLayoutGameUrl() {
        if (KLConfigs.isDebug()) {
            String selectUrl = H5UrlBeanDoKV.newInstance().getSelectUrl();
            if (!StringUtils.isEmpty(selectUrl)) {
                return "http://" + selectUrl + "/bin/index.js";
            }
        }
        // The first load closes the startup timing; any later load counts as a reload and starts
        // key timing 29.
        if (MemoryFieldHolder.firstStartUp) {
            SensorsDataFlowEvent.endKeyTime(23, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "");
            SLSEvent.endTime("startup_h5_loadurl").setState(1).send();
        } else {
            reloadH5StateFlag = true;
            SensorsDataFlowEvent.beginKeyTime(29, "spent_Time");
        }
        String h5FileUrl = KlzzFileUtils.getH5Path() + File.separator + "index.js";
        return "file://" + h5FileUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }


}
