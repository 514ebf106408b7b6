package com.fendadex.obberen.pad.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.js.JSInterface;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.bean.ChapterLevelBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiLessonBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.PlayBackInfo;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.bean.WXLoginBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsTechEvent;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.event.NetEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;
import com.fendadex.obberen.pad.http.upload.CourseWareUploadManager;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.ModulesStatusManager;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.manager.recording.RecordingManager;
import com.fendadex.obberen.pad.onekeylogin.OneKeyLoginManager;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.CpuUtil;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.X86DeviceExcepiton;
import com.fendadex.obberen.pad.utils.system.ExitAppUtil;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;

import org.obberen.lib.WebSocketController;

/**
 * Hosts the Laya layout and routes H5 requests to native pages; as the download loading listener
 * it shows the loading dialog.
 */
public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {
    FrameLayout layaLayout;
    private PublishSubject<Boolean> mAutoReloadSubject;
    private boolean mEnterHomePage;
    MutableLiveData<Boolean> mH5FragmentIsShow;
    ImageView mIvRefresh;
    private OneKeyLoginManager mOneKeyLoginManager;
    private CourseWareUploadManager mUploadManager;
    private H5ViewModel mViewModel;
    private H5CallNativeListenerImpl mH5CallNativeListener;
    private boolean mFirstInit;
    private DebouncingHelper mHelper;

    interface OnGubiTokenListener {
        void onFailed();

        void onGet();
    }

    @Override
    public FrameLayout getLayoutView() {
        return layaLayout;
    }


    @SuppressLint("AutoDispose")
    @Override
    protected void initData() {
        getAndSaveOssConfig();

        //初始化图片上传
        initUploadPhotoAction();

        //监听网络变化
        RxBus.getDefault().subscribe(this, new RxBus.Callback<NetEvent>() {
            @Override
            public void onEvent(NetEvent event) {
                NetworkInfo info = event.networkInfo;
                // A null NetworkInfo counts as offline.
                boolean isAvailable = (info != null && info.isConnected());
                WebSocketController.getInstance().setNetworkStatus(isAvailable);
            }
        });

        // 微信登录监听
        RxBus.getDefault().subscribe(this, "wechat_login_key", new RxBus.Callback<WXLoginBean>() {
            @Override
            public void onEvent(WXLoginBean wxLoginBean) {
                // Only a successful WeChat result (error code 0) continues; the phone step runs on
                // the UI thread one second later.
                if (wxLoginBean != null && wxLoginBean.getErrCode() == 0) {
                    ViewUtils.runOnUiThreadDelayed(() -> KlzzNavigator.getInstance(H5Fragment.this).toWechatLoginPhone(wxLoginBean.getCode()), 1000);
                }
            }
        });
        RouterService.IApp app = (RouterService.IApp) (ARouter.getInstance().build("/app/mainImpl")).navigation();
        app.registerCloseCloudEvent(this, new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isPlay) {
                if (isPlay) {
                    enterCloudAnim(null);
                } else {
                    disperseCloudAnimFromEnter();
                }
            }
        });
        closeVideoBus();
        RouterQuickAccess.loginService().getInfo().observe(this, new Observer<MyInfoBean>() {
                    // Tracks whether recording is started so repeated nulls or repeated infos do
                    // nothing; only a logout (info becomes null) stops recording and only a login
                    // (info becomes non-null) checks leftover data.
                    private boolean isRunning = false;

                    @Override
                    public void onChanged(MyInfoBean infoBean) {
                        if (isRunning && infoBean == null) {
                            isRunning = false;
                            RecordingManager.shutdownAndDestroyAll();
                        } else if (!isRunning && infoBean != null) {
                            isRunning = true;
                            RecordingManager.checkLeftOverData();
                        }
                    }
                }
        );
        mUploadManager = new CourseWareUploadManager(getBindingActivity());

        //初始化viewmodle
        mViewModel = getViewModel(H5ViewModel.class);

        RxBus.getDefault().subscribe(this, "go_abort_cancel_account", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer userId) {
                mViewModel.abortCancelAccount(userId);
            }
        });

        mViewModel.getAbortResultLiveDataLiveData().observe(this, result -> {
            if (result) {
                KlzzToastUtils.show("已撤销注销申请，可正常登录");
            } else {
                KlzzToastUtils.show("撤销失败，请重试");
            }
        });

        //查看回顾课视频回执
        mViewModel.mCourseReviewData.observe(this,
                data -> {
                    if (data != null) {
                        KlzzNavigator.getInstance(ActivityUtils.getTopActivity()).toHomeworkLittleVideo(data);
                    }
                });

        mViewModel.viewStateLive().subscribe(new NextObserver<LiveDataKey>() {
            @Override
            public void onNext(@NonNull LiveDataKey dataKey) {
                // Keys 4 and 5 carry the course JSON as the value; without a level bean the course
                // opens with empty level and link type.
                if (dataKey.getKey() == 4 ||
                        dataKey.getKey() == 5) {
                    JsonObject obj = (JsonObject) dataKey.getValue();
                    if (dataKey.getData() == null) {
                        goLittleTeacherCourse("", "", obj);
                    } else {
                        ChapterLevelBean.ListBean levelBean = (ChapterLevelBean.ListBean) dataKey.getData();
                        String realLevel = levelBean.getLevel();
                        String linkType = levelBean.getLinkType();
                        goLittleTeacherCourse(realLevel, linkType, obj);
                    }
                } else if (dataKey.getKey() == 15) {
                    JsonElement obj = (JsonElement) dataKey.getData();
                    CourseAiLessonBean.ListBean listBean = (CourseAiLessonBean.ListBean) dataKey.getValue();
                    aiLessonAction(obj, listBean);
                } else if (dataKey.getKey() == 12) {
                    JsonObject obj = (JsonObject) dataKey.getData();
                    // Category 2 only loads the evaluation resource; every other category
                    // initialises evaluation params first.
                    int type = obj.get("categoryId").getAsInt();
                    if (type != 2) {
                        initEvaluationParams(obj.toString());
                        loadEvaluationResource(obj.toString());

                    } else {
                        loadEvaluationResource(obj.toString());
                    }
                } else if (dataKey.getKey() == 2) {
                    HomeWorkDetailBean detailBean = (HomeWorkDetailBean) dataKey.getData();
                    detailBean.reBuildCourseConfig(true);
                    // A null value means no homework result yet, so the courseware is downloaded
                    // and the homework opened; a non-null value is the result and goes straight to
                    // the report.
                    if (dataKey.getValue() == null) {
                        CourseAdapterClassBean cacb = detailBean.createCourseAdapterBean(false);
                        // The download list joins the live chapter configs held in memory with
                        // those built for this homework.
                        ArrayList configList = new ArrayList<>();
                        configList.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                        configList.addAll(cacb.getBuildLiveChapterConfigs());
                        KlzzSpUtils.setSubjectName(cacb.getId(), cacb.getSubject());
                        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.online_homework, ResourceType.COURSES,
                                "" + cacb.getId(), cacb.getResourceMsg(), configList, () -> {
                                    // Runs after the download finishes; the version code is
                                    // recorded before navigating.
                                    NoUiSignalCommIo.setLastDownloadVersionCode(detailBean.getVersionCode());
                                    HomeWorkDetailBean data = (HomeWorkDetailBean) cacb.getFlag();
                                    if (data != null) {
                                        KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(data, data.isCleanIndices());
                                    }
                                }, H5Fragment.this);
                    } else {
                        HomeWorkDetailBean detailBean1 = (HomeWorkDetailBean) dataKey.getData();
                        HomeworkResultBean resultBean = (HomeworkResultBean) dataKey.getValue();
                        resultBean.setGameUrl(detailBean1.getGameUrl());
                        KlzzNavigator.getInstance(H5Fragment.this).toHomeWorkReport(resultBean, detailBean1);
                    }
                }

            }
        });

        mViewModel.getTokenResultLiveDataLiveData().observe(this, this::onGetToken);

        RxBus.getDefault().subscribe(this, "open_four_card", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                JSInterface.nativeCallJSB64(s);
            }
        });
    }


    @Override
    public void initLaya() {
        super.initLaya();
        // Cleared only after the base Laya setup has run.
        mFirstInit = false;
    }

    @Override
    protected void initView() {
        layaLayout = findViewById(R.id.laya_layout);
        mIvRefresh = findViewById(R.id.iv_refresh);
        // An x86 CPU is reported to analytics, Bugly and the log, but initialisation still
        // continues.
        boolean isNotX86 = CpuUtil.isNotx86CPU();
        if (!isNotX86) {
            SensorsTechEvent.event(1);
            MTATechEvent.event(3000);
            //反馈bugly：
            BuglyUtils.postCatchException(X86DeviceExcepiton.newInstance("this device cpu is X86 kenel。"));
            KlzzLogWriter.w("lihua", "-----------这是X86的设备");
        }
        ModulesStatusManager.init();
        goOnInit();
    }

    public boolean isEnterHomePage() {
        // True only when Laya is enabled and the home page has been entered.
        return isLayaEnable() && mEnterHomePage;
    }

    @Override
    public ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and fragment results both end in onResult; a null intent passes null
        // extras.
        onResult(requestCode, resultCode, data == null ? null : data.getExtras());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed; when the helper allows going on only a toast is shown,
        // otherwise the app exits.
        if (mHelper.canIGoOn()) {
            Toast.makeText(getBindingActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            ExitAppUtil.exitApp();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The upload manager is released and set to null so it is destroyed once.
        if (null != mUploadManager) {
            mUploadManager.destroy();
            mUploadManager = null;
        }
        PhotoUploadManager.getInstance().clear();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        onResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posts true only when this fragment is on top and becoming visible; hiding never posts
        // false.
        if (mH5FragmentIsShow != null && getTopFragment() == this) {
            if (!hidden) {
                mH5FragmentIsShow.setValue(true);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setCanPauseLaya(true);
        jumpIntoTargetPage();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The one-key login manager is destroyed on every stop but the field is kept.
        if (null != mOneKeyLoginManager) {
            mOneKeyLoginManager.destroy();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Tells the auto-reload stream the page is no longer visible; onSupportVisible sends true.
        if (null != mAutoReloadSubject) {
            mAutoReloadSubject.onNext(false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (null != mAutoReloadSubject) {
            mAutoReloadSubject.onNext(true);
        }
    }


    @Log(tag = "h5")
    public void sendActionShutdownH5Ui(H5OpenViewEnum viewEnum, String msgid, String module, JsonObject param) {

        // The Gubi views need a token first and return early, so no shutdown message is saved and
        // the native view listener is not called for them.
        if (viewEnum == H5OpenViewEnum.open_Go_gatecrash || viewEnum == H5OpenViewEnum.open_Go_playchess || viewEnum == H5OpenViewEnum.open_Gubi_CommonWeb || viewEnum == H5OpenViewEnum.open_Gubi_AiCourse) {
            checkGubiToken(param, new OnGubiTokenListener() {
                @Override
                public void onGet() {
                    if (viewEnum == H5OpenViewEnum.open_Gubi_AiCourse) {
                        // A missing lesson or one that is not a JSON object both end in the same
                        // toast instead of opening the lesson.
                        if (param.has("lesson") && param.get("lesson") != null) {
                            try {
                                String lesson = param.get("lesson").getAsJsonObject().toString();
                                openGubiAILesson(lesson);
                            } catch (Exception e) {
                                Toast.makeText(getBindingActivity(), "课程数据配置错识.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getBindingActivity(), "课程数据配置错识.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Prefers "gubiLessonUrl" and uses "web_url" only when that key is absent.
                        String gubiLessonUrl = param.has("gubiLessonUrl") ? param.get("gubiLessonUrl").getAsString() : param.get("web_url").getAsString();
                        handleLinkToGuBiSdk(gubiLessonUrl);
                    }
                }

                @Override
                public void onFailed() {
                    Toast.makeText(getBindingActivity(), "您没有咕比权限", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("action", "action_shutdown_h5_ui");
        // An empty or null msgid is replaced with "msgid1" so the shutdown message always carries
        // one.
        if (StringUtils.isEmpty(msgid)) {
            msgid = "msgid1";
        }
        jsonObj.addProperty("msgid", msgid);
        JsonObject data = new JsonObject();
        data.addProperty("module", module);
        data.add("param", param);
        // For evaluation_lesson the module set above is overwritten and "param" becomes an empty
        // string, so the incoming param is not sent.
        if (viewEnum == H5OpenViewEnum.evaluation_lesson) {
            data.addProperty("module", "check_and_evaluate");
            data.addProperty("page", "assessment_center");
            data.addProperty("param", "");
        }

        data.addProperty("returnCode", 0);
        data.addProperty("type", "H5");
        jsonObj.add("data", data);
        // The shutdown message is saved before the native view opens, so it exists by the time
        // that view reports back.
        saveShutDownMsg(new LayaManageActivity.ShutDownMsg(jsonObj));
        if (mH5CallNativeListener != null) {
            mH5CallNativeListener.actionOpenNativeView(viewEnum, param);
        }
    }

    @Override
    public void showLoading() {
        showLeeDiLoadingDialog();
    }

    public void showPlaybackDialog(CourseAdapterClassBean classBean) {
        PlayBackInfo info = new PlayBackInfo();
        info.setUid(RouterQuickAccess.loginService().getUid());
        info.setCid(classBean.getRoomId());
        info.setVersionCode(KlzzSpUtils.getDownloadLastVersionCode());
        ApiService.getInstance().PbApi().getPlaybackInfo(info)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<HttpResponse<PlayBean>>() {
                    @Override
                    public void onNext(HttpResponse<PlayBean> response) {
                        PlayBean playBean = response.getData();
                        SpeedTestManager.setPbCdnInfo(response.getData().getCdn());
                        String separator = File.separator;
                        //回放资源本地目录：回放根目录/uid/课程资源id/房间id/版本号
                        File courseDir = new File(KlzzFileUtils.getPlaybackPath() + separator
                                + RouterQuickAccess.loginService().getUid() + separator + classBean.getCourseResourceId()
                                + separator + classBean.getRoomId() + separator + response.getData().getVersion());
                        KlzzFileUtils.setPlaybackTempPath(courseDir.getPath());
                        String urlCourse = response.getData().getUrlCourse();
                        if (!KlzzFileUtils.isEmpty(urlCourse) && urlCourse.indexOf("/video/class/") > 0) {
                            urlCourse = urlCourse.substring(urlCourse.indexOf("/video/class/") + "/video/class/".length());
                        }
                        // Drops the last path segment, so "a/b/x.json" gives coursePath "a/b";
                        // File.separator is "/" on Android, matching URL slashes.
                        String coursePath = urlCourse.substring(0, urlCourse.lastIndexOf(separator));
                        // An empty playback JSON name from the server falls back to
                        // "playback_student.json".
                        String jsonName = playBean.getPlaybackJsonName().isEmpty() ? "playback_student.json" : playBean.getPlaybackJsonName();
                        // The frame data path is relative to courseDir, e.g.
                        // "a/b/playback_123/playback_student.json" for room 123 with the default
                        // JSON name.
                        MemoryFieldHolder.frameDataUrl = coursePath + separator + "playback_" + classBean.getRoomId() + separator + jsonName;
                        File frameDataFile = new File(courseDir, MemoryFieldHolder.frameDataUrl);
                        if (frameDataFile.exists() && frameDataFile.isFile()) {
                            //资源已下载，直接进入回放
                            PlaybackPageData pageData = new PlaybackPageData(classBean.getChapterName(),
                                    "" + classBean.getLiveId(), classBean.getCourseCategory(), classBean.getCourseStep(),
                                    classBean.getCourseResourceId());
                            pageData.setPlayData(response.getData());
                            pageData.setHiddenStudentVideo(playBean.isHiddenStudentVideo());
                            pageData.setCourseCategoryId(classBean.catePid());
                            pageData.setCnId(classBean.getCnId());
                            pageData.setLiveId(classBean.getLiveId());
                            pageData.setRoomId(classBean.getRoomId());
                            pageData.setSubject(classBean.subjectStr());
                            // A switch value of exactly 1 selects the newer playback page; any
                            // other value opens the old one.
                            boolean isOnline = MemoryFieldHolder.getAppConfigBean().getModule_config().getSwitch_playback_online()
                                    .getValue().intValue() == 1;
                            pageData.setStudyInfoData(classBean.getStudyInfoData());
                            if (isOnline) {
                                KlzzNavigator.getInstance(H5Fragment.this).toPlayback(pageData);
                            } else {
                                KlzzNavigator.getInstance(H5Fragment.this).toPlaybackOld(pageData);
                            }
                        } else if (CourseManager.hasEnoughRom()) {
                            downloadPlaybackCourse(response, classBean, playBean);
                        } else {
                            showRomNotEnoughDialog(requireActivity(), response, classBean, playBean);
                        }
                    }
                });
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // This fragment supplies no course call listener.
        return null;
    }

}
