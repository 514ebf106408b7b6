package com.fendadex.obberen.pad.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.js.JSInterface;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiLessonBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.bean.course.AIMakeupChapterConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.config.AbilityConfig;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.h5.CNH5MessageHandler;
import com.fendadex.obberen.pad.function.h5.EnH5MessageHandler;
import com.fendadex.obberen.pad.function.h5.hm.CodeMessageHandler;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.upload.CourseWareUploadManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.onekeylogin.OneKeyLoginManager;
import com.fendadex.obberen.pad.ui.dialog.UpdateDialog;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.course.CourseConfigUtils;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {
    private final String TAG = "H5Fragment";
    private ChatWindow chatWindow;
    FrameLayout layaLayout;
    private WeakReference<BaseDialog> mDeviceHintDialog;
    OnGubiTokenListener mGubiTokenListener;
    MutableLiveData<Boolean> mH5FragmentIsShow;
    private BaseDialog mH5Show;
    ImageView mIvRefresh;
    private OneKeyLoginManager mOneKeyLoginManager;
    private LinkedList<String> mPagePreparedH5MessagesHolder;
    private CourseWareUploadManager mUploadManager;
    private H5ViewModel mViewModel;
    private ChatWindow onlineServiceChatWindow;
    public boolean star_start = false;
    public boolean star_end = false;
    public boolean over_start = false;
    public boolean over_end = false;
    public boolean vip_start = false;
    public boolean vip_end = false;
    private boolean isNoticeToLiveClass = false;
    private H5CallNativeListenerImpl mH5CallNativeListener = new H5CallNativeListenerImpl();
    private boolean mFirstInit = true;
    boolean isShareLittleTeacher = false;
    boolean isDetailLittleTeacher = false;
    private boolean shutDownUiFlag = true;
    private final EnH5MessageHandler mEnH5MessageHandler = new EnH5MessageHandler(this);
    private final CNH5MessageHandler mCNH5MessageHandler = new CNH5MessageHandler(this);
    private final CodeMessageHandler mCodeMessageHandler = new CodeMessageHandler(this);
    long downloadNotNecessaryResourceSize = 0L;
    boolean reloadH5StateFlag = false;
    private boolean isSupportPreClass = false;
    private boolean isAllPreclass = false;
    /**
     * Calls closer together than 2000 ms are debounced.
     */
    private DebouncingHelper mHelper = new DebouncingHelper(2000L);
    boolean haveTested = false;
    private JsonObject mUpgradeSend;
    private PublishSubject<Boolean> mAutoReloadSubject;
    private Bundle mResultData;
    private boolean mEnterHomePage;

    /**
     * Runs once H5 reports it has entered the home page. It handles update checks, notifications,
     * reporting and the ability report, in that order.
     */
    private void afterRequestExternalPermission() {
        LoggerWriter.i(TAG, "enterHomePage_action, H5进入首页通知客户端, afterRequestExternalPermission");
        showTest();
        UpdateDialog.autoCheckUpdate(getBindingActivity(), false);
        sendElfInfo2H5();
        //上报用户数据,数据存入神策
        RouterQuickAccess.loginService().sendLoginSensorsEvent();
        ((RouterService.IPush) ARouter.getInstance().build("/mainpage/pushimpl").navigation()).sendH5Notification();
        // This flag is set only after the sensors event and the push notification return. If
        // either call throws, it stays false.
        mEnterHomePage = true;
        // Event 28 fires only when eyeshield is on and the overlay permission is already granted.
        if (KlzzSpUtils.isEyeshield() && XXPermissions.isGrantedPermission(getBindingActivity(), PermissionLists.getSystemAlertWindowPermission())) {
            MTA2_4Event.event(28);
        }
        // Only an open_txcloud_rtc value of exactly 1 reports the full supported ability set. Any
        // other value reports the Agora ability.
        boolean canSupportAgora = (MemoryFieldHolder.getAppConfigBean().getModule_config().getOpen_txcloud_rtc().getValue() == 1);
        mViewModel.reportUserCpb(canSupportAgora ? AbilityConfig.getInstance().getSupportAbility() : AbilityConfig.getInstance().getSupportAgora());
        reportPreClassWhite();
    }



    /**
     * Reads recordChapterConfig.thisConfig from the H5 payload. It registers the shared SDK
     * resources, fills the lesson bean with path, ids and versions, adds a courseResource download
     * entry and starts the download.
     */
    private void aiLessonAction(JsonElement jsonElement, CourseAiLessonBean.ListBean bean) {
        LoggerWriter.d("ai_lesson_view thisConfig is " + jsonElement);

        try {
            CourseAdapterClassBean adapterClassBean = bean.getCourseAdapterClassBean();
            JsonObject jsonObjectThisConfig = jsonElement.getAsJsonObject()
                    .getAsJsonObject("recordChapterConfig")
                    .getAsJsonObject("thisConfig");
            // The key check scans the whole serialized object, so a nested key or a string value
            // containing "publicVersion" also passes it. When the key is absent, publicVersion is
            // the empty string, and every target dir below starts with a bare separator.
            String publicVersion = jsonObjectThisConfig.toString().contains("publicVersion") ? jsonObjectThisConfig.get("publicVersion").getAsString() : "";
            // courseSdk, courseShare and courseVersion are registered in the shared
            // MemoryFieldHolder before the lesson's own config. downAILesson later merges that
            // shared list into this download.
            if (jsonObjectThisConfig.toString().contains("courseSdk") && !jsonObjectThisConfig.getAsJsonObject("courseSdk").isJsonNull()) {
                JsonObject courseSdkObj = jsonObjectThisConfig.getAsJsonObject("courseSdk");
                MemoryFieldHolder.addCourseResourseConfig(false, "courseSdk",
                        courseSdkObj.get("url").getAsString(),
                        courseSdkObj.get("md5").getAsString(),
                        courseSdkObj.get("version").getAsString(),
                        File.separator + publicVersion);
            }
            if (jsonObjectThisConfig.toString().contains("courseShare") && !jsonObjectThisConfig.getAsJsonObject("courseShare").isJsonNull()) {
                JsonObject courseSdkObj = jsonObjectThisConfig.getAsJsonObject("courseShare");
                MemoryFieldHolder.addCourseResourseConfig(false, "courseShare",
                        courseSdkObj.get("url").getAsString(),
                        courseSdkObj.get("md5").getAsString(),
                        courseSdkObj.get("version").getAsString(),
                        File.separator + publicVersion);
            }
            if (jsonObjectThisConfig.toString().contains("courseVersion") && !jsonObjectThisConfig.getAsJsonObject("courseVersion").isJsonNull()) {
                JsonObject courseSdkObj = jsonObjectThisConfig.getAsJsonObject("courseVersion");
                MemoryFieldHolder.addCourseResourseConfig(false, "courseVersion",
                        courseSdkObj.get("url").getAsString(),
                        courseSdkObj.get("md5").getAsString(),
                        courseSdkObj.get("version").getAsString(),
                        File.separator + publicVersion);
            }
            String config_url = jsonObjectThisConfig.get("url").getAsString();
            String config_version = jsonObjectThisConfig.get("version").getAsString();
            String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(config_url, config_version);
            LoggerWriter.d("recordPathDirs is " + recordPathDirs);
            adapterClassBean.setRecordPathDirs(recordPathDirs);
            adapterClassBean.setRelationId(bean.getRemedialTeachChapterId());
            adapterClassBean.setChapterName(bean.getChapterName());
            // Without publicVersion, the bean falls back to config_version, while the target dir
            // built at 185 still uses the empty publicVersion. The two paths then differ, e.g.
            // version "5" gives bean version "5" but a dir of "/" plus the record subdir.
            if (jsonObjectThisConfig.toString().contains("publicVersion"))
                adapterClassBean.setPublicVersion(jsonObjectThisConfig.get("publicVersion").getAsString());
            else
                adapterClassBean.setPublicVersion(config_version);
            ArrayList<ResourceConfigBean> listBuildRecordChapterConfigs = adapterClassBean.getBuildRecordChapterConfigs();
            ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
            resourceConfigBean.setResourceType("courseResource");
            resourceConfigBean.setUrl(config_url);
            String config_md5 = jsonObjectThisConfig.get("md5").getAsString();
            resourceConfigBean.setMd5(config_md5);
            resourceConfigBean.setVersion(config_version);
            resourceConfigBean.setDownloadKey(adapterClassBean.getRemedialGameUrl());
            resourceConfigBean.setResourceKey(adapterClassBean.getRemedialGameUrl());
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
            // The target dir is the separator, then publicVersion, then the record subdir derived
            // from the url. For example, publicVersion "2" gives "/2" followed by that subdir.
            resourceConfigBean.setTagetDir(File.separator + publicVersion + DownloadDirManager.getRecordPathDirs(config_url));
            listBuildRecordChapterConfigs.add(resourceConfigBean);
            adapterClassBean.setChapterConfigs(false, listBuildRecordChapterConfigs);
            downAILesson(adapterClassBean);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    @Log
    private void aiLessonViewAction(JsonObject params) {
        if (params == null || params.isJsonNull()) {
            KlzzToastUtils.show(R.string.common_not_found_resource);
            return;
        }
        // data must be a JSON object; getAsJsonObject throws on any other kind of element.
        final JsonElement data = params.getAsJsonObject("data");
        if (data == null || data.isJsonNull()) {
            KlzzToastUtils.show(R.string.common_not_found_resource);
            return;
        }
        final NewAIRecordBean classBean = GsonUtils.getGson().fromJson(data, NewAIRecordBean.class);
        AIMakeupChapterConfigBean recordChapterConfigBean = classBean.getCourseConfig().getRecordChapterConfig();
        List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList = classBean.getCourseConfig().getCourseResourceList();
        List<ResourceConfigBean> listBuildRecordChapterConfigs = CourseConfigUtils.aiMakeup2ResourceConfig(classBean.getCourseResourceId(), recordChapterConfigBean);
        ArrayList<ResourceConfigBean> otherList = CourseConfigUtils.getOtherResourceConfigs(classBean.getCourseResourceId(), courseResourceList);
        // Extra resource configs are appended to the list returned for the record chapter, and a
        // null result adds nothing.
        if (otherList != null) {
            listBuildRecordChapterConfigs.addAll(otherList);
        }
        toDown(classBean, listBuildRecordChapterConfigs);

    }

    private void checkGubiToken(final JsonObject params, OnGubiTokenListener mGubiTokenListener) {
        // A missing status defaults to the string "0", which getAsInt reads as 0. The caller's
        // params object is changed.
        if (!params.has("authorizeStatus"))
            params.addProperty("authorizeStatus", "0");
        // Authorization is saved only when the status is 0 and no local biz token exists. Every
        // other case fetches the token. Both paths show the loading dialog, which
        // dismissLeDiDialog hides.
        if (params.get("authorizeStatus").getAsInt() == 0 && !mViewModel.getBizTokenLocal()) {
            showLeeDiLoadingDialog();
            mViewModel.saveUserAuthorize();
        } else {
            showLeeDiLoadingDialog();
            mViewModel.getBizToken();
        }
        // Only one listener is kept, so a later call replaces the earlier one.
        this.mGubiTokenListener = mGubiTokenListener;
    }

    private void dismissLeDiDialog() {
        ViewModelProvider viewModelProvider = getViewModelProvider();
        if (viewModelProvider instanceof BaseViewModelProvider) {
            ((BaseViewModelProvider) viewModelProvider).dismissLoading();
        }
    }

    private void closeVideoBus() {
        RxBus.getDefault().subscribe(this, "finish_h5_video_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                JsonObject responseObject = new JsonObject();
                responseObject.addProperty("action", "finish_play");
                // Every bus event sends the same fixed msgid with empty data, so H5 cannot tell
                // two finish events apart by msgid.
                responseObject.addProperty("msgid", "msgid1");
                responseObject.add("data", new JsonObject());
                JSInterface.nativeCallJSB64(responseObject.toString());
            }
        });
    }

    /**
     * Callbacks for the result of checkGubiToken.
     */
    interface OnGubiTokenListener {
        void onGet();

        void onFailed();
    }

    @SuppressLint("AutoDispose")
    private void downAILesson(CourseAdapterClassBean courseAdapterClassBean) {
        RxPermissions rxPermissions = new RxPermissions(getBindingActivity());
        // requestEachCombined emits one Permission for the whole request, so onNext runs once.
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA).observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<Permission>() {
            @Override
            public void onNext(Permission permission) {
                // A denied camera only logs and shows a toast. The download still runs.
                if (!permission.granted) {
                    KlzzLogWriter.e("ai lesson download", "用户没有开启摄像！！");
                    ToastUtils.showLong("需要开启摄像头权限，才能使用完整功能！！！");
                }
                // Configs are copied into a fresh list, so appending the shared record configs
                // does not change the bean's own list.
                ArrayList<ResourceConfigBean> buildRecordChapterConfigs = new ArrayList<>();
                buildRecordChapterConfigs.addAll(courseAdapterClassBean.getBuildRecordChapterConfigs());
                buildRecordChapterConfigs.addAll(MemoryFieldHolder.getRecordChapterConfigs());
                KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(),courseAdapterClassBean.getSubject());
                CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.ai_lesson_view, ResourceType.REPAIR_RECORD, courseAdapterClassBean.getId() + ""
                        , courseAdapterClassBean.getResourceMsg(), buildRecordChapterConfigs, () -> {
                            // Runs after the download finishes. H5Fragment.this receives loading
                            // progress.
                            NoUiSignalCommIo.setLastDownloadVersionCode(courseAdapterClassBean.getVersionCode());
                            VipCourseConfigBean vipCourseConfigBean = new VipCourseConfigBean();
                            // campId and liveId both take the live id, turned into a string.
                            vipCourseConfigBean.setCampId(courseAdapterClassBean.getLiveId() + "");
                            vipCourseConfigBean.setLiveId(courseAdapterClassBean.getLiveId() + "");
                            vipCourseConfigBean.setRelationId(courseAdapterClassBean.getRelationId() + "");
                            vipCourseConfigBean.setSort(courseAdapterClassBean.getSort());
                            // If the record path contains the remedial game url, that url is the
                            // resource id. Otherwise courseResourceId is used. This matches the
                            // download and resource keys set at 182 and 183.
                            if (courseAdapterClassBean.getRecordPathDirs().contains(courseAdapterClassBean.getRemedialGameUrl())) {
                                vipCourseConfigBean.setCourseResourceId(courseAdapterClassBean.getRemedialGameUrl());
                            } else
                                vipCourseConfigBean.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());
                            vipCourseConfigBean.setName(courseAdapterClassBean.getChapterName());
                            vipCourseConfigBean.setVersion(courseAdapterClassBean.getPublicVersion());
                            vipCourseConfigBean.setPath(courseAdapterClassBean.getRecordPathDirs());
                            vipCourseConfigBean.setRepair(true);
                            vipCourseConfigBean.setType(courseAdapterClassBean.getWorkType());
                            vipCourseConfigBean.setCourseStep(courseAdapterClassBean.getCourseStep());
                            vipCourseConfigBean.setAlls(courseAdapterClassBean.getAlls());
                            KlzzNavigator.getInstance(getBindingActivity()).toVipCourse(vipCourseConfigBean);
                        }, H5Fragment.this);
            }
        });
    }


}
