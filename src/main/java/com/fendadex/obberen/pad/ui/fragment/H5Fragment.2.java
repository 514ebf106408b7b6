package com.fendadex.obberen.pad.ui.fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.i61.aicourse.AICourseManager;
import com.i61.module.log.LogUtil;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DeviceIdUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.BusWrapListBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseBoutiqueRecordBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.CepingEnum;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.PortraitActivity;
import com.fendadex.obberen.pad.ui.dialog.DownloadDialog;
import com.fendadex.obberen.pad.ui.dialog.DownloadFailedDialog;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

public class H5Fragment extends KlzzBaseLayaFragment
        implements CourseDownloadExecutor.LoadingListener {

    private boolean mFirstInit;

    private void getAndSaveOssConfig() {
        LoggerWriter.i("getAndSaveOssConfig");
        ApiService.getInstance().normalApi()
                .getTencentOss("tencent_oss")
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(data -> {
                    OssConfigManager.getInstance().setOssConfig(data.getData());
                    // Runs after setOssConfig, so a non-numeric time still leaves the OSS config
                    // stored. The NumberFormatException goes to printStackTrace and the time is
                    // not saved.
                    long time = Long.parseLong(data.getTime());
                    ResourceBeanDoKV.newInstance().setTime(time);

                }, Throwable::printStackTrace);
    }

    /**
     * Returns a new fragment on every call; no instance is shared.
     */
    public static H5Fragment getInstance() {
        return new H5Fragment();
    }

    private DownloadFailedDialog.Builder getBuilder(CourseAdapterClassBean classBean, final int res) {
        DownloadFailedDialog.Builder builder = new DownloadFailedDialog.Builder(getBindingActivity(), new DownloadFailedDialog.OnBtnListener() {
            @Override
            public void rightBtnClick() {
                // The right button retries by showing the playback dialog again; the left button
                // only closes.
                showPlaybackDialog(classBean);
            }

            @Override
            public void leftBtnClick() {
            }
        });
        builder.setTitle(R.string.material_f);
        builder.setMessage(res);
        return builder;
    }

    private void goOnInit() {
        SpeedTestManager.startTestIfChanged();

        enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
            @Override
            public void endAnimation() {
                // The root is made transparent before initLaya, so the Laya view is not hidden
                // behind the progress background.
                findViewById(R.id.laya_root).setBackgroundColor(Color.TRANSPARENT);

                initLaya();
            }
        });

        // Runs straight away, without waiting for the animation to end, so subscribers exist
        // before Laya starts.
        registeredSubscriber();
    }

    /**
     * Both record$ai_view and h5 count as "H5"; every other value, null included, is "Native".
     */
    private String getPageType(H5OpenViewEnum h5OpenViewEnum) {
        if (h5OpenViewEnum == H5OpenViewEnum.record$ai_view) {
            return "H5";
        } else if (h5OpenViewEnum == H5OpenViewEnum.h5) {
            return "H5";
        }
        return "Native";
    }

    private void goClassAction(CourseAdapterClassBean classBean, boolean isNoticeToLiveClass, int index, boolean extraFlag, String extra) {
        // Goes on only when isFastClick(1500) returns true; any other click in that window is
        // dropped.
        if (!KlzzCommonUtils.isFastClick(1500)) {
            return;
        }
        KlzzSpUtils.setSubjectName(classBean.getId(), classBean.getSubject());
        // Set before the permission request, so it is true whatever the user grants or denies.
        ClassNotifyManager.getInstance().requestCourseClassProcess = true;
        XXPermissions.with(requireContext())
                .permission(PermissionLists.getCameraPermission())
                .permission(PermissionLists.getRecordAudioPermission())
                .request((grantedList, deniedList) -> _lambda$goClassAction$4(isNoticeToLiveClass, classBean, index, extraFlag, extra, grantedList, deniedList));
    }

    private void goLittleTeacherCourse(String level, String type, JsonObject json) {
        CourseMainBean.ListBean listBean = GsonUtils.getGson()
                .fromJson(json.get("data").getAsJsonObject(), CourseMainBean.ListBean.class);
        CourseMainBean.PublicConfigBean publicConfig = GsonUtils.getGson()
                .fromJson(json.get("publicConfig"), CourseMainBean.PublicConfigBean.class);
        if (publicConfig != null) {
            publicConfig.initPublicResourceConfig();
        }
        CourseAdapterClassBean classBean = listBean.getCourseAdapterClassBean();
        JsonObject data = KlzzGsonUtils.getObject(json, "data");
        // The tracking fields are written back into "data" before it is stored on classBean, so
        // the stored params already carry them.
        data.addProperty("page_source", resolveLittleTeacherTrackValue(json, data, "page_source"));
        data.addProperty("original_button_name",
                resolveLittleTeacherTrackValue(json, data, "original_button_name"));
        classBean.setParamsData(data);
        // the level is only kept for type "13"
        classBean.setLevel(!"13".equals(type) ? "" : level);
        classBean.setLittleTeacher(true);
        classBean.setLittleTeacher(listBean.getLittleTeacher());
        classBean.setStudyInfoData(KlzzGsonUtils.getObject(json, "studyInfoData").toString());
        MemoryFieldHolder.classBean = classBean;
        // With no publicConfig an empty version code is passed instead.
        if (publicConfig != null) {
            downCourse(H5OpenViewEnum.little_teacher, classBean, publicConfig.getVersionCode());
        } else {
            downCourse(H5OpenViewEnum.little_teacher, classBean, "");
        }
    }

    private void goToWXPage(int miniProgramId, String appid, String path, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(getBindingActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Only ids 3 (login) and 4 (mini program) do anything. Other ids just register the app.
        switch (miniProgramId) {
            case 3:
                // WeChat login authorization
                ActivityUtils.startActivity(new Intent(getBindingActivity(), PortraitActivity.class));
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state carries the device id, so a reply can be matched to this device.
                req.state = "wechat_sdk_" + DeviceIdUtils.getDeviceId();
                api.sendReq(req);
                break;
            case 4:
                // open a WeChat mini program
                if (!TextUtils.isEmpty(appid)) {
                    WXLaunchMiniProgram.Req reqWx = new WXLaunchMiniProgram.Req();
                    reqWx.userName = appid;  // 填小程序原始id
                    reqWx.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    // Type 1 is test and 2 is preview. Type 0 and any unknown value fall back to
                    // release.
                    switch (type) {
                        case 0:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            break;
                        case 1:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                            break;
                        case 2:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                            break;
                        default:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            break;
                    }
                    api.sendReq(reqWx);
                }
                break;
        }

    }

    @SuppressLint("CheckResult")
    private void gotoParentsClass(final CourseAdapterClassBean classBean) {
        // The mapping runs on the IO thread; the result reaches the UI thread through the second
        // lambda.
        final Observable<CourseAdapterClassBean> observable = Observable.just(classBean);
        observable
                .map(new Function<CourseAdapterClassBean, BoutiqueConfigBean>() {
                    @Override
                    public BoutiqueConfigBean apply(CourseAdapterClassBean it) {
                        BoutiqueConfigBean configBean = new BoutiqueConfigBean();
                        configBean.setIsEvaluateDimension(it.getIsEvaluateDimension());
                        configBean.setIndex(it.getBoutiqueIndex());
                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> list = it.getBoutiqueList();
                        // Sized to the chapter count, since exactly one entry is added per
                        // chapter.
                        ArrayList<BoutiqueConfigBean.BoutiqueListBean> beanList = new ArrayList<>(list.size());
                        for (int i = 0; i < list.size(); i++) {
                            CourseBoutiqueRecordBean.ChapterListBean bean = list.get(i);
                            BoutiqueConfigBean.BoutiqueListBean boutiqueListBean = new BoutiqueConfigBean.BoutiqueListBean();

                            JsonElement element = bean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                            //赋值视频的地址
                            if (element != null && !element.isJsonNull() && !element.isJsonArray()) {
                                JsonObject object = element.getAsJsonObject();
                                // A missing key leaves that field at its default instead of
                                // throwing.
                                if (object.get("videoUrl") != null) {
                                    boutiqueListBean.setPath(object.get("videoUrl").getAsString());
                                }
                                if (object.get("publicVersion") != null) {
                                    boutiqueListBean.setVersion(object.get("publicVersion").getAsString());
                                }
                                boutiqueListBean.setDownConfig(element.toString());
                            }
                            boutiqueListBean.setTitle(bean.getChapterName());
                            boutiqueListBean.setId(String.valueOf(bean.getLiveId()));
                            boutiqueListBean.setCourseResourceId(bean.getGameUrl());
                            boutiqueListBean.setCampId(String.valueOf(it.getCampId()));
                            boutiqueListBean.setRelationId(String.valueOf(bean.getRelationId()));
                            boutiqueListBean.setImgUrl(bean.getCoverUrl());
                            boutiqueListBean.setTimeLog(bean.getUnlockTime());
                            boutiqueListBean.setPlayNum(bean.getPlayNum());
                            boutiqueListBean.setVideoUrl(bean.getVideoUrl());
                            boutiqueListBean.setLockStatus(bean.getLockStatus());
                            boutiqueListBean.setStudyStatus(bean.getStudyStatus());
                            boutiqueListBean.setCampChapterId(bean.getCampChapterId());
                            beanList.add(boutiqueListBean);
                        }
                        configBean.setList(beanList);
                        return configBean;
                    }
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(boutiqueConfigBean -> _lambda$gotoParentsClass$2(classBean, boutiqueConfigBean), Throwable::printStackTrace);
    }

    private void handleLinkToGuBiSdk(String link) {
        // An empty or null link is not passed to the SDK; a toast reports the bad address.
        if (!StringUtils.isEmpty(link)) {
            AICourseManager.Companion.handleLink(link);
        } else {
            Toast.makeText(getBindingActivity(), "地址配置有错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadPlaybackCourse(HttpResponse<PlayBean> playBeanHttpResponse, CourseAdapterClassBean classBean,
            PlayBean playBean) {
        //课程回看 loading 弹框
        DownloadDialog.Builder downloadBuilder = new DownloadDialog.Builder(getBindingActivity(), null)
                .setDownloadKey(classBean.getCourseResourceId())
                .setTitle(R.string.material_preload).setMessage(R.string.material_statement);
        CourseManager.getInstance().downloadPlaybackCourse(
                classBean.getCourseResourceId(), classBean.getRoomId(),
                playBeanHttpResponse.getData().getVersion(), playBeanHttpResponse.getData().getUrlCourse(),
                playBeanHttpResponse.getData().getUrlCourseSdk(), playBeanHttpResponse.getData().getUrlCourseShare(),
                playBeanHttpResponse.getData().getUrlCourseVersion(),
                playBeanHttpResponse.getData().getUserFile(),
                playBeanHttpResponse.getData().getUserMD5(), playBeanHttpResponse.getData().getStudentUrlAv(),
                playBeanHttpResponse.getData().getTeacherUrlAv(),
                playBeanHttpResponse.getData().courseResourceList(),
                new DownloadCallback() {
                    @Override
                    public void afterCheckResources(ResourceType downloadEnum, Boolean isStartDownload, List<Action> actionInfoList) {
                        // Shown once the resource check is done, whether or not a download
                        // actually starts.
                        downloadBuilder.show();
                    }

                    @Override
                    public void onCancel() {
                        downloadBuilder.dismiss();
                    }

                    @Override
                    public void onCheckTotalSize(long l) {
                        downloadBuilder.getOnProgressListener().onCheckTotalSize(l);
                    }

                    @Override
                    public void onFailed(ResourceType downloadEnum, DownloadErrorType errorType, Throwable e) {
                        LogUtil.e("H5Fragment", "onFailed downloadEnum: " + downloadEnum + ", errorType: " + errorType + ", msg: " + e.getMessage());
                        // A failure whose message is exactly this text skips the dialog and leaves
                        // the progress dialog open. Every other failure shows the failure dialog
                        // and closes progress.
                        if (!Objects.equals(e.getMessage(), "取消下载")) {
                            showDownloadPlaybackCourseFailDialog(classBean);
                            downloadBuilder.dismiss();
                        }
                    }

                    @Override
                    public void onProgress(ResourceType downloadEnum, String courseResourceId, int downloadedCount, Long currentSize) {
                        downloadBuilder.getOnProgressListener().onProgress(downloadedCount, currentSize);
                    }

                    @Override
                    public void onSpeed(long l) {
                        downloadBuilder.getOnProgressListener().onSpeed(l);
                    }

                    @Override
                    public void onSuccess(ResourceType downloadEnum) {
                        PlaybackPageData pageData = new PlaybackPageData(classBean.getChapterName(), classBean.getLiveId() + "",
                                classBean.getCourseCategory(), classBean.getCourseStep(), classBean.getCourseResourceId());
                        pageData.setPlayData(playBeanHttpResponse.getData());
                        pageData.setHiddenStudentVideo(playBean.isHiddenStudentVideo());
                        pageData.setCourseCategoryId(classBean.catePid());
                        pageData.setCnId(classBean.getCnId());
                        pageData.setLiveId(classBean.getLiveId());
                        pageData.setRoomId(classBean.getRoomId());
                        pageData.setSubject(classBean.subjectStr());

                        // The new playback page is used only when the app config exists and the
                        // switch value is exactly 1. Any other value, or no config, uses the old
                        // page.
                        boolean useNewPlayback = MemoryFieldHolder.getAppConfigBean() != null && MemoryFieldHolder.getAppConfigBean().getModule_config()
                                .getSwitch_playback_online().getValue() == 1;

                        pageData.setStudyInfoData(classBean.getStudyInfoData());

                        if (useNewPlayback) {
                            KlzzNavigator.getInstance(H5Fragment.this).toPlayback(pageData);
                        } else {
                            KlzzNavigator.getInstance(H5Fragment.this).toPlaybackOld(pageData);
                        }
                        // Dismissed after navigation has been requested, so the dialog covers the
                        // hand-off.
                        downloadBuilder.dismiss();
                    }

                });
    }

    private void initUploadPhotoAction() {
        //初始化或者重置
        PhotoUploadManager.getInstance().restartUpLoad();
        RxBus.getDefault().subscribe(this, "photo_homework_action_key", new RxBus.Callback<BusWrapListBean<CaptureScreenBean>>() {
            @Override
            public void onEvent(BusWrapListBean<CaptureScreenBean> code) {

                // The COS service cache is cleared on every event, even for keys that are ignored
                // below.
                CosServiceFactory.clearServiceCache();

                // Key 10 adds captures with their status, 5 adds evaluation captures, and 20
                // deletes the upload cache. Other keys do nothing.
                switch (code.getKey()) {
                    case 10:
                        List<CaptureScreenBean> list = code.getData();
                        PhotoUploadManager.getInstance().add(list, code.getStatus());
                        break;
                    case 5:
                        List<CaptureScreenBean> beans = code.getData();
                        PhotoUploadManager.getInstance().addEva(beans);
                        break;
                    case 20:
                        PhotoUploadManager.getInstance().deleteUploadCache();
                        break;
                }
            }
        });
    }

    private void jumpIntoTargetPage() {
        if (StringUtils.isEmpty(MemoryFieldHolder.getJumpIntoPage())) {
            return;
        }

        // The jump is only sent while mFirstInit is false. A pending page then waits in
        // MemoryFieldHolder until a later call.
        if (mFirstInit) {
            return;
        }
        H5Message.create()
                .setAction("jump_into_page")
                .addDataProperty("name", MemoryFieldHolder.getJumpIntoPage())
                .send();

        // Cleared after sending so the same page is opened once, not on every call.
        MemoryFieldHolder.setJumpIntoPage(null);
    }

    private void initEvaluationParams(String jsonObject) {
        // Set before parsing, so the launcher stays TESTING even when the JSON fails to parse and
        // evaluationData is left as it was.
        MemoryFieldHolder.layaLauncherEnum = LauncherEnum.TESTING;
        try {
            // Every "evaId" in the raw text becomes "id", in keys and values alike, so "id" is
            // read afterwards. For example {"evaId":7,"status":0,"count":3} ends up with id 7 and
            // count 0.
            JSONObject jsonData = new JSONObject(jsonObject.replace("evaId", "id"));
            int status = jsonData.optInt("status");
            // Status 0 or 2 forces count to 0. Any other status keeps the sent count, and a
            // missing count reads as 0.
            if (status == 2 || status == 0) {
                jsonData.put("count", 0);
            }
            int categoryId = jsonData.optInt("categoryId");
            MemoryFieldHolder.evaluationData = new JsonObject();
            MemoryFieldHolder.evaluationData.addProperty("title", jsonData.optString("title"));
            MemoryFieldHolder.evaluationData.addProperty("gameUrl", jsonData.optString("gameUrl"));
            MemoryFieldHolder.evaluationData.addProperty("code", jsonData.optString("code"));
            MemoryFieldHolder.evaluationData.addProperty("id", jsonData.optInt("id"));
            MemoryFieldHolder.evaluationData.addProperty("count", jsonData.optInt("count"));
            // Only categories 2, 3, 4, 5 and 6 are mapped. Any other value, including a missing
            // one (0), leaves cepingEnum at its previous value.
            if (categoryId == 2) {
                MemoryFieldHolder.cepingEnum = CepingEnum.SPECIAL;
            } else if (categoryId == 4) {
                MemoryFieldHolder.cepingEnum = CepingEnum.RANK;
            } else if (categoryId == 5) {
                MemoryFieldHolder.cepingEnum = CepingEnum.NEW_STAGE;
            } else if (categoryId == 3 || categoryId == 6) {
                MemoryFieldHolder.cepingEnum = CepingEnum.BATTALION;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
