/*
 * Drives a live-class screen's network calls and local playback recording, and publishes most
 * results through the MutableLiveData fields that the UI observes. Screenshot and photo uploads
 * follow one chain: a descriptor is built from the local file, a COS signature is fetched, the
 * file is uploaded while the stream's thread blocks, and the outcome is routed by upload type 1 to
 * 4. Recording writes a JSON file shaped like {"frameData":{"key":[...],"key":[...]}}. initRecord
 * creates or resumes that file, writeRecord appends frames, and closeRecord or
 * receiveStarsAndStopRecord append the closing }} and check the result. Those methods share
 * recordBufferedWriter, isFirstRowSendData and courseFrameData, so initRecord must succeed before
 * frames are written and one of the closers must run last.
 */
package com.fendadex.think.live;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hjq.toast.ToastUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.aop.Log;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.NextObserverE;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.common.viewmodel.SingleDataObserver;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.AddReportBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.BigLiveHandsUpTimeBean;
import com.fendadex.obberen.pad.bean.CardCollectData;
import com.fendadex.obberen.pad.bean.ChapterLevelBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseTimeBean;
import com.fendadex.obberen.pad.bean.HandsUpTimeBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.RspBuriedPointClassInto;
import com.fendadex.obberen.pad.bean.RspCardBaseConfig;
import com.fendadex.obberen.pad.bean.RspCardData;
import com.fendadex.obberen.pad.bean.RspJudgeBeforeNextCourse;
import com.fendadex.obberen.pad.bean.RspLiveRoomSwitch;
import com.fendadex.obberen.pad.bean.RspStudentCard;
import com.fendadex.obberen.pad.bean.ScreenshotBean;
import com.fendadex.obberen.pad.bean.StartRecordBean;
import com.fendadex.obberen.pad.bean.TeamDetailBean;
import com.fendadex.obberen.pad.bean.request.ConfigNameBean;
import com.fendadex.obberen.pad.bean.request.ReqCommitHomework;
import com.fendadex.obberen.pad.bean.request.ReqGetCards;
import com.fendadex.obberen.pad.bean.request.ReqGetStudentByPage;
import com.fendadex.obberen.pad.bean.request.ReqInitHomework;
import com.fendadex.obberen.pad.bean.request.ReqLiveId2;
import com.fendadex.obberen.pad.bean.request.ReqLiveRoomSwitch;
import com.fendadex.obberen.pad.broadcast.EventCallBack;
import com.fendadex.obberen.pad.common.event.EnterCourseFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.recording.RecordingChannel;
import com.fendadex.obberen.pad.manager.recording.RecordingManager;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Describe: 课程viewModel ,包含录制课程
 */
@Route(path = "/live/liveclassimpl")
public class LiveClassViewModel extends LoadingViewModel implements RouterService.ILive {

    private final String TAG = "LiveClassViewModel";

    /**
     * Second frame sink next to the local file. initRecord obtains it from
     * RecordingManager.getInstance and starts it. closeRecord stops it but keeps the reference,
     * which lets initRecord check isClassOver later. cleanupOnFailure stops it and sets it to
     * null.
     */
    private RecordingChannel mRecordingManager;


    /**
     * Carries "mate" action messages built by sendSnapshotMsg and sendScreenCaptureMsg. postValue
     * is used because these run on upload callback and IO threads.
     */
    public MutableLiveData<JsonObject> mScreenCaptureLiveData = new MutableLiveData<>();


    /**
     * Result of getChapterLevelList: key 4 with the chosen chapter and mCourseData on success, or
     * key 5 when either request fails.
     */
    public MutableLiveData<LiveDataKey> mLiveDataKey = new MutableLiveData<>();
    /**
     * classInto posts the server value, or a default RspBuriedPointClassInto(0, true, true) on
     * error, so observers get a value in both cases.
     */
    public MutableLiveData<RspBuriedPointClassInto> mBuriedPointClassInto = new MutableLiveData<>();

    /**
     * Outcome of type 3 uploads: true on success, and false on a signature failure or a transfer
     * failure.
     */
    public MutableLiveData<Boolean> photoPicData = new MutableLiveData<>();
    /**
     * Outcome of type 4 batches: the ScreenshotBean once every path has uploaded, or null after
     * any failure.
     */
    public MutableLiveData<ScreenshotBean> lecternPicData = new MutableLiveData<>();
    /**
     * Shared by getBigLiveHandsUpTime and getHandsUpTime, so it holds whichever response arrived
     * last.
     */
    public MutableLiveData<Integer> handsUpTime = new MutableLiveData<>();
    public MutableLiveData<List<CardCollectData>> cardData = new MutableLiveData<>();
    public MutableLiveData<RspJudgeBeforeNextCourse> judgeBeforeNextCourseLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> initHomeworkLiveData = new MutableLiveData<>();
    /**
     * Built by getChapterLevelList with the raw chapter info under "data" and the live and record
     * publicConfig sections under "publicConfig". Each successful info response replaces it, and
     * the key-4 result carries it as its value.
     */
    JsonObject mCourseData;
    /**
     * Attachment ids of finished lectern (type 4) uploads. They accumulate across a batch and are
     * removed only after a commitHomework that carried them succeeds, so ids from a failed commit
     * are sent again with the next batch.
     */
    private List<Integer> uploadSuccessIds = new ArrayList<>();
    /**
     * Room of the active recording. startRecord and initRecord set it, and it is used in the zip
     * name, the room directory and the upload bus event.
     */
    private String mRoomId;
    /**
     * Together with the three fields below, this holds the context of the last uploadScreenCapture
     * call. It is read only by the analytics event in sendSnapshotMsg.
     */
    private String roomId;
    private String coursewareId;
    private int coureseCategoryId;
    private String coursewareCode;
    /**
     * Posted by getStudentByPage only when the response data is non-null.
     */
    public MutableLiveData<RspStudentCard> studentCardInfoLiveData = new MutableLiveData<>();

    /**
     * Posted by getLiveRoomSwitch only when the response list is non-null.
     */
    public MutableLiveData<List<RspLiveRoomSwitch>> liveRoomSwitchLiveData = new MutableLiveData<>();


    /***
     * 录制 --start
     */
    private String uploadZipDirPath = "";

    /**
     * initRecord sets this to liveCourseDir/<uid>/playback_<roomId> under the resource directory.
     * The zip directory is liveCourseDir/zip, and recordFilePath is playback_student.json inside
     * the room directory.
     */
    private String roomDirPath = "";

    private String recordFilePath = "";

    /**
     * initRecord sets this to playback_student_<roomId>_<uid>.zip; for room r1 and uid 42 it
     * becomes playback_student_r1_42.zip.
     */
    private String uploadZipName = "";

    /**
     * True while the next frame is the first after the header, so writeRecord writes it without a
     * leading comma. checkLastFrameData clears it when the file already holds frames. The closers
     * set it to true for a moment so that "}}" is written without a comma.
     */
    private boolean isFirstRowSendData = true;

    /**
     * Resolution stored by uploadScreenCapture only for the photo_resolution analytics field. The
     * single-path convenience overload passes -1 for both, which reports "-1*-1".
     */
    private int picWidth;
    private int picHeight;
    /**
     * Paths of the current type 4 batch that have not yet uploaded successfully.
     * handleUploadSuccess removes each path as it succeeds and commits the batch when the list is
     * empty. Each batch call replaces the list.
     */
    private List<String> uploadingPaths;

    /**
     * The last frame written with needLimit, or the last frame recovered from disk by
     * checkLastFrameData. writeRecord drops a frame equal to it, so a repeated frame is stored
     * only once.
     */
    private String courseFrameData = "";

    /**
     * Append-mode writer that initRecord opens on recordFilePath. While it is non-null,
     * writeRecord and the closers act on the file. closeRecord and cleanupOnFailure close it and
     * set it to null.
     */
    BufferedWriter recordBufferedWriter = null;

    /**
     * Set only after initRecord has opened the writer and written any header. A later initRecord
     * call that finds it true tears the old session down first.
     */
    private boolean isRecordInitialized = false;


    /**
     * Fetches the config named largelive_hands_time and posts it to handsUpTime only when the code
     * is 200 and data is present; other responses are ignored silently. AutoDispose ties the
     * subscription to this ViewModel's lifetime.
     */
    public void getBigLiveHandsUpTime() {
        ConfigNameBean bean = new ConfigNameBean("largelive_hands_time");
        ApiService.getInstance().normalApi()
                .getBigLiveHandsUpTime(bean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<BigLiveHandsUpTimeBean>>() {
                    @Override
                    public void onNext(HttpResponse<BigLiveHandsUpTimeBean> liveHandsUpTimeHttpResponse) {
                        if (liveHandsUpTimeHttpResponse.getCode() == 200 && liveHandsUpTimeHttpResponse.getData() != null) {
                            int largelive_hands_time = liveHandsUpTimeHttpResponse.getData().getLargelive_hands_time();
                            handsUpTime.postValue(largelive_hands_time);
                        }
                    }
                });
    }

    /**
     * Same flow as getBigLiveHandsUpTime, but for debate_hands_time, and it writes into the same
     * handsUpTime field.
     */
    public void getHandsUpTime() {
        ConfigNameBean bean = new ConfigNameBean("debate_hands_time");
        ApiService.getInstance().normalApi()
                .getHandsUpTime(bean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<HandsUpTimeBean>>() {
                    @Override
                    public void onNext(HttpResponse<HandsUpTimeBean> liveHandsUpTimeHttpResponse) {
                        if (liveHandsUpTimeHttpResponse.getCode() == 200 && liveHandsUpTimeHttpResponse.getData() != null) {
                            int debate_hands_time = liveHandsUpTimeHttpResponse.getData().getDebate_hands_time();
                            handsUpTime.postValue(debate_hands_time);
                        }
                    }
                });
    }

    /***
     * 获取直播间开关数据
     */
    public void getLiveRoomSwitch(ReqLiveRoomSwitch map) {
        // Unlike most requests here, this chain has no subscribeOn, so the request runs on
        // whatever scheduler the API observable already uses. Results are handled on the UI
        // scheduler.
        ApiService.getInstance()
                .gatewayApi()
                .getLiveRoomSwitch(map)
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<List<RspLiveRoomSwitch>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HttpResponse<List<RspLiveRoomSwitch>> listHttpResponse) {
                        LoggerWriter.i(TAG, "liveRoomSwitch onNext " + String.valueOf(listHttpResponse.getData()));
                        if (listHttpResponse.getData() != null) {
                            liveRoomSwitchLiveData.postValue(listHttpResponse.getData());
                        }
                    }
                });
    }

    /**
     * Starts a timed enter-course event as soon as it is called. The event is ended on the first
     * emitted item, or on error with the throwable's message. httpResponseTransformer unwraps the
     * response, so callers of the returned SingleDataObserver see TeamDetailBean.
     */
    public SingleDataObserver<TeamDetailBean> getTeamDetail(int stageId, final int liveId, int courselevel) {
        final String keyCode = "checkpoint_live_info";

        EnterCourseFlowEvent.Builder builder = new EnterCourseFlowEvent.Builder(keyCode, courselevel);
        builder.build().sendBeginKeyTimeEvent("spent_Time");

        return ApiService.getInstance()
                .normalApi()
                .teamDetail(stageId, liveId)
                .compose(RxUtils.httpResponseTransformer())
                .doOnError(throwable -> new EnterCourseFlowEvent.Builder(keyCode, courselevel)
                        .setError(throwable.getMessage()).build().sendEndKeyTimeEvent())
                .doOnNext(teamDetailBeans -> new EnterCourseFlowEvent.Builder(keyCode, courselevel)
                        .build().sendEndKeyTimeEvent())
                .as(toSingleDataObserver());

    }

    /**
     * 获取课程章节列表
     */
    public void getChapterLevelList(int id, int liveId) {
        // Chains two requests. The chapter info for id comes first, and only a 200 response
        // triggers the chapter level list for liveId. mCourseData is rebuilt from the first
        // response before the second request is made.
        ApiService.getInstance()
                .normalApi()
                .getChapterInfo(id)
                .flatMap(infoBeanHttpResponse -> {
                    if (infoBeanHttpResponse.getCode() == 200) {
                        mCourseData = new JsonObject();
                        JsonObject data = infoBeanHttpResponse.getData();
                        mCourseData.add("data", data);
                        JsonObject liveRecord = new JsonObject();
                        // The path courseConfig, then liveChapterConfig or recordChapterConfig,
                        // then publicConfig must exist as objects. If a link is missing or not an
                        // object, the exception thrown inside flatMap becomes onError, which leads
                        // to the key 5 result.
                        JsonElement publicConfig = data.get("courseConfig").getAsJsonObject().get("liveChapterConfig").getAsJsonObject().get("publicConfig");
                        liveRecord.add("liveChapterConfig", publicConfig);
                        publicConfig = data.get("courseConfig").getAsJsonObject().get("recordChapterConfig").getAsJsonObject().get("publicConfig");
                        liveRecord.add("recordChapterConfig", publicConfig);

                        mCourseData.add("publicConfig", liveRecord);
                        return ApiService.getInstance().normalApi().chapterLevelList(liveId);
                    }
                    // A non-200 info response is turned into an error, so the level list is never
                    // fetched and onErrorFun publishes key 5.
                    return Observable.error(new IllegalAccessException("http 请求失败"));
                }).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<ChapterLevelBean>>(this) {
                    @Override
                    public boolean onErrorFun(Throwable throwable) {

                        // Key 5 is the only failure signal; the throwable itself is not passed on.
                        LiveDataKey keyData = new LiveDataKey();
                        keyData.setKey(5);
                        mLiveDataKey.setValue(keyData);
                        return true;
                    }

                    @Override
                    public void onNextFun(HttpResponse<ChapterLevelBean> chapterLevelBeanHttpResponse) {
                        LiveDataKey keyData = new LiveDataKey();
                        // A missing or empty list still publishes key 4, with null data, so
                        // observers receive mCourseData either way.
                        if (chapterLevelBeanHttpResponse.getData() == null || chapterLevelBeanHttpResponse.getData().getList() == null || chapterLevelBeanHttpResponse.getData().getList().size() == 0) {
                            keyData.setKey(4).setData(null).setValue(mCourseData);
                            mLiveDataKey.setValue(keyData);
                            return;
                        }
                        // Defaults to the first entry and prefers the first entry whose linkType
                        // is "13". For link types [5, 13, 13], the entry at index 1 is chosen.
                        ChapterLevelBean.ListBean listBean = chapterLevelBeanHttpResponse.getData().getList().get(0);
                        for (ChapterLevelBean.ListBean bean : chapterLevelBeanHttpResponse.getData().getList()) {
                            if ("13".equals(bean.getLinkType())) {
                                listBean = bean;
                                break;
                            }
                        }
                        keyData.setKey(4).setData(listBean).setValue(mCourseData);
                        mLiveDataKey.setValue(keyData);
                    }
                });
    }

    /**
     * Requests the class-entry tracking info for liveId and unwraps it with getData before posting
     * to mBuriedPointClassInto.
     */
    public void classInto(int liveId) {
        ApiService.getInstance()
                .gatewayApi()
                .classInto(new ReqLiveId2(liveId))
                .map(HttpResponse::getData)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<RspBuriedPointClassInto>(this) {

                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        mBuriedPointClassInto.postValue(new RspBuriedPointClassInto(0, true, true));
                        return true;
                    }

                    @Override
                    public void onNextFun(RspBuriedPointClassInto res) {
                        mBuriedPointClassInto.postValue(res);
                    }


                });
    }

    /**
     * Fire-and-forget report. There is no observeOn, so both handlers run on the IO scheduler; the
     * message is logged, and errors are printed only in debug builds.
     */
    public void classReportInfo(int userId, int courseId, int id, String type, String uuid, String timestamp, int reportPath) {
        ApiService.getInstance().normalApi()
                .classReportInfo(userId, courseId, id, type, uuid, timestamp, reportPath)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(adReportBeanHttpResponse -> {
                    LoggerWriter.i(StringUtils.null2Length0(adReportBeanHttpResponse.getMsg()));
                }, throwable -> {
                    if (KLConfigs.isDebug()) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 在线报障状态上报
     */
    public void addStatusLog(AddReportBean addReportBean) {
        // Sends a fault-report status. Success and failure are only logged, and nothing is posted
        // to observers.
        ApiService.getInstance().gatewayApi()
                .addStatusLog(addReportBean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.e(TAG, "在线报障相关---addStatusLog 错误---" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                        LogUtil.d(TAG, "在线报障相关---addStatusLog---" + objectHttpResponse.toString());
                    }
                });
    }

    @Log(tag = "net")
    public void ascendReward(int liveId, int isUpgrade, int rewardId) {
        // Records a reward for the live session. Both subscribe and observe on IO, and the
        // response and any error are ignored.
        ApiService.getInstance().normalApi().rewardRecord(liveId, isUpgrade, rewardId).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserverE<HttpResponse<JsonObject>>() {

                    @Override
                    public void onNext(HttpResponse<JsonObject> data) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });


    }

    /**
     * Copies the ids before sending. If a later batch adds ids while this request is in flight,
     * the removal on success takes out only the ids this request carried.
     */
    public void commitHomework(ReqCommitHomework reqCommitHomework, String minorType) {
        List<Integer> committedIds = new ArrayList<>(uploadSuccessIds);
        ApiService.getInstance().gatewayApi()
                .commitHomework(reqCommitHomework)
                .map(HttpResponse::getData)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<Object>(this) {

                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        // On failure the ids stay in uploadSuccessIds, so the next batch's commit
                        // resends them.
                        LoggerWriter.e(TAG, "commitHomework 提交图片失败: " + throwable.toString());
                        return true;
                    }

                    @Override
                    public void onNextFun(Object o) {
                        // Removes the committed ids only after the server accepted them.
                        uploadSuccessIds.removeAll(committedIds);
                        LoggerWriter.i(TAG, "commitHomework 提交图片成功");
                    }
                });
    }

    public void commitInClassHomework(ScreenshotBean userCamera, String minorType) {
        // Used by type 3 uploads to submit the photo as in-class homework. The outcome is only
        // logged.
        ApiService.getInstance().gatewayApi()
                .commitInClassHomework(userCamera)
                .map(HttpResponse::getData)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<Object>(this) {

                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        LoggerWriter.e("提交图片失败", throwable.toString());
                        return true;
                    }

                    @Override
                    public void onNextFun(Object o) {
                        LoggerWriter.i("提交图片成功");
                    }
                });
    }

    /**
     * 课中（上课前  下课后）获取创意物卡数据
     */
    public void getCards(int id) {
        // Observes on the IO scheduler, so the card list is published with postValue rather than
        // setValue.
        ReqGetCards reqGetCards = new ReqGetCards(id);
        ApiService.getInstance().gatewayApi().getCards(reqGetCards).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<RspCardData>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "getCards error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<RspCardData> listHttpResponse) {
                        if (listHttpResponse != null) {
                            cardData.postValue(listHttpResponse.getData().getCardDetailList());
                        }
                    }
                });
    }

    public void judgeBeforeNextCourse(int id) {
        // Posts the response data as is, including null. Errors are only logged.
        ApiService.getInstance().gatewayApi()
                .judgeBeforeNextCourse(new ReqGetCards(id))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<RspJudgeBeforeNextCourse>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("judgeBeforeNextCourse", "获取判断当前时间是否在下节课以前失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<RspJudgeBeforeNextCourse> listHttpResponse) {
                        judgeBeforeNextCourseLiveData.postValue(listHttpResponse.getData());
                    }
                });
    }

    public void initHomework(int id, int liveId) {
        // Always passes true as the second ReqInitHomework argument and posts the returned integer
        // to initHomeworkLiveData.
        ApiService.getInstance().gatewayApi()
                .initHomework(new ReqInitHomework(id, true, liveId))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<Integer>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("judgeBeforeNextCourse", "获取判断当前时间是否在下节课以前失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<Integer> integerHttpResponse) {
                        initHomeworkLiveData.postValue(integerHttpResponse.getData());
                        LoggerWriter.i("initHomework success" + integerHttpResponse.toString());
                    }
                });
    }

    public void getStudentByPage(ReqGetStudentByPage reqGetStudentByPage) {
        // Like getLiveRoomSwitch, this has no subscribeOn and posts only non-null data.
        ApiService.getInstance().gatewayApi()
                .getStudentByPage(reqGetStudentByPage)
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<RspStudentCard>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HttpResponse<RspStudentCard> rspStudentCardHttpResponse) {
                        LoggerWriter.i(TAG, "reqGetStudentByPage onNext " + String.valueOf(rspStudentCardHttpResponse.getData()));
                        if (rspStudentCardHttpResponse.getData() != null) {
                            studentCardInfoLiveData.postValue(rspStudentCardHttpResponse.getData());
                        }
                    }
                });
    }

    /**
     * 课中，举手信息，收到创意物卡，课后（下课后）执行
     */
    public void getCardBaseConfig(int id) {
        // Works as a gate: only when the returned enable flag equals 1 does it start getCards and
        // judgeBeforeNextCourse for the same id. Any other value leaves cardData and
        // judgeBeforeNextCourseLiveData unchanged.
        ReqGetCards reqGetCards = new ReqGetCards(id);
        ApiService.getInstance().gatewayApi().getCardBaseConfig(reqGetCards).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<RspCardBaseConfig>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "getCardBaseConfig error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<RspCardBaseConfig> rspCardBaseConfigHttpResponse) {
                        if (rspCardBaseConfigHttpResponse != null) {
                            if (rspCardBaseConfigHttpResponse.getData().getEnable() == 1) {
                                getCards(id);//拿到 开关，调用获取课中小卡片数据
                                judgeBeforeNextCourse(id);
                            }
                        }
                    }
                });
    }

    public void handsUp(int liveId, int teacherId, String uid, int utype) {
        // Builds a body of liveId, teacherId and a one-element userList, and sends it to the
        // hands-up endpoint. The response code is read but not acted on.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("liveId", liveId);
        jsonObject.addProperty("teacherId", teacherId);
        JsonArray jsonArray = new JsonArray();
        JsonObject user = new JsonObject();
        user.addProperty("name", uid);
        user.addProperty("uid", utype);

        jsonArray.add(user);
        jsonObject.add("userList", jsonArray);
        ApiService.getInstance()
                .PbUploadApi()
                .handsUp(jsonObject)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                        objectHttpResponse.getCode();
                    }

                });
    }

    /**
     * Same body as handsUp, sent to the cancel endpoint.
     */
    public void handsUpCancel(int liveId, int teacherId, String uid, int utype) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("liveId", liveId);
        jsonObject.addProperty("teacherId", teacherId);
        JsonArray jsonArray = new JsonArray();
        JsonObject user = new JsonObject();
        user.addProperty("name", uid);
        user.addProperty("uid", utype);

        jsonArray.add(user);
        jsonObject.add("userList", jsonArray);
        ApiService.getInstance()
                .PbUploadApi()
                .handsUpCancel(jsonObject)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                        objectHttpResponse.getCode();
                    }

                });
    }


    /**
     * Join report sent without an observeOn. The response message is logged, and errors are
     * printed only in debug builds.
     */
    public void userJoin(String courseStageId, String courseLevelId, int courseId, int brail) {
        ApiService.getInstance().PbApi().userJoin(courseStageId, courseLevelId, courseId, brail)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(jsonObjectHttpResponse -> {
                    LoggerWriter.i(StringUtils.null2Length0(jsonObjectHttpResponse.getMsg()));
                }, throwable -> {
                    if (KLConfigs.isDebug()) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 与录制服务握手，askIndex 为 0 时第一次握手，成功后再发起第二次握手
     */
    @Log(tag = "net")
    public void startRecord(Context context, String roomId, int askIndex, int liveType, int cpbUse, int courseType,
                            EventCallBack callBack) {
        // Two-step handshake with the recording service. A 200 response with canRecord 1 at
        // askIndex 0 calls this method again, with askIndex 1 if shake is at most 1, or 0
        // otherwise, and returns without calling callBack. For example, first shake 1 leads to
        // askIndex 1, and a reply there of canRecord 1 with shake 2 passes the server's timeOffset
        // to callBack. Every other ending passes 0.
        mRoomId = roomId;
        StartRecordBean startRecordBean = new StartRecordBean();
        // cts_req carries the client time in milliseconds from DateUtils.now().
        startRecordBean.setCts_req(DateUtils.now().getTime());
        startRecordBean.setCid(mRoomId);
        startRecordBean.setUid(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()));
        // Picks the version, sdk and share URLs by resource key. If a key appears twice, the later
        // entry overwrites the earlier one.
        for (ResourceConfigBean configBean : MemoryFieldHolder.getLiveChapterConfigs()) {
            if ("courseVersion".equals(configBean.getResourceKey())) {
                LogUtil.i(TAG, "setUrl_course_version:" + configBean.getUrl());
                startRecordBean.setUrl_course_version(configBean.getUrl());
            } else if ("courseSdk".equals(configBean.getResourceKey())) {
                LogUtil.i(TAG, "setUrl_course_sdk:" + configBean.getUrl());
                startRecordBean.setUrl_course_sdk(configBean.getUrl());
            } else if ("courseShare".equals(configBean.getResourceKey())) {
                LogUtil.i(TAG, "setUrl_course_share:" + configBean.getUrl());
                startRecordBean.setUrl_course_share(configBean.getUrl());
            }
        }
        // MemoryFieldHolder.classBean must hold a CourseAdapterClassBean here. Its last
        // COURSE_LIVE config supplies url_course.
        CourseAdapterClassBean classBean = (CourseAdapterClassBean) MemoryFieldHolder.classBean;
        for (ResourceConfigBean configBean : classBean.getBuildLiveChapterConfigs()) {
            if (configBean.getChapterConfigEnum() == ChapterConfigEnum.COURSE_LIVE) {
                LogUtil.i(TAG, "startRecord:" + configBean.getUrl());
                startRecordBean.setUrl_course(configBean.getUrl());
            }
        }
        startRecordBean.setCourse_code(classBean.getCourseResourceId());
        // Client info is joined as maxCpuFreqKHz;totalMemory;freeMemory, all taken from
        // AndroidUtils.
        startRecordBean.setClient_info(AndroidUtils.getCPUMaxFreqKHz() + ";" + AndroidUtils.getTotalMemory(context) + ";"
                + AndroidUtils.getMemoryFree(context));
        // is_big_live is 1 only for liveType 2; live_type carries the raw value as well.
        startRecordBean.setIs_big_live(liveType == 2 ? 1 : 0);
        startRecordBean.setCpb_use(cpbUse);
        startRecordBean.setCourse_type(courseType);
        startRecordBean.setLive_type(liveType);
        // Both timers end either in the second-handshake success branch or in onErrorFun. A
        // recursive first-step call starts them again before they have ended.
        SensorsDataFlowEvent.beginKeyTime(2, "spent_Time");
        SLSEvent.beginTime("start_record_success");
        // The request bean is stored under roomId before it is sent.
        CourseTimeBean.setStartRecordBean(roomId, startRecordBean);
        ApiService.getInstance().PbApi()
                .startRecord(startRecordBean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<JsonObject>(this) {
                    @Override
                    public void onNextFun(JsonObject jsonObject) {
                        LogUtil.i(TAG, "startRecord pb.start-> " + (jsonObject == null ? "null" : jsonObject.toString()));
                        long timeOffset = 0L;
                        // The code is read from the raw JSON body, so a non-200 code skips both
                        // branches and reports offset 0.
                        if (KlzzGsonUtils.getInt(jsonObject, "code") == 200) {
                            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
                            int shake = KlzzGsonUtils.getInt(data, "shake");
                            int canRecord = KlzzGsonUtils.getInt(data, "canRecord");
                            int offset = KlzzGsonUtils.getInt(data, "timeOffset");
                            // First step accepted. The follow-up call replaces this subscription's
                            // role, so the callback waits for that call.
                            if (askIndex == 0 && canRecord == 1) {
                                LogUtil.i(TAG, "startRecord 第一次握手成功");
                                LiveClassViewModel.this.startRecord(context, roomId, shake > 1 ? 0 : 1, liveType, cpbUse,
                                        courseType, callBack);
                                return;
                            }
                            // Only this combination counts as full success and takes the offset
                            // from the response.
                            if (askIndex == 1 && canRecord == 1 && shake == 2) {
                                LogUtil.w(TAG, "startRecord 第二次握手成功");
                                SensorsDataFlowEvent.endKeyTime(2, "spent_Time", "0", "Isitsuccessful", "成功",
                                        "reason", "");
                                SLSEvent.endTime("start_record_success").setState(1).send();
                                MTATechEvent.event(2016, "roomId is", StringUtils.null2Length0(mRoomId), "userId is",
                                        RouterQuickAccess.loginService().getUid(), "result is ", "第二次握手成功");
                                if (KLConfigs.isDebug()) {
                                    ToastUtils.show("第二次握手成功,这是可以录制的");
                                }
                                timeOffset = offset;
                            }
                        }
                        // Reached for any response that is not a first-step success, with
                        // timeOffset still 0 unless the second step succeeded.
                        if (callBack != null) {
                            callBack.onEvent(timeOffset);
                        }
                    }

                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        // On failure the timers still end and are logged. callBack receives 0L,
                        // the same value a refused handshake gives.
                        LogUtil.e(TAG, "onErrorFun: " + throwable.getMessage());
                        SensorsDataFlowEvent.endKeyTime(2, "spent_Time", "0", "Isitsuccessful", "成功", "reason",
                                "手动握手成功，启动录制");
                        SLSEvent.endTime("start_record_success").setState(0).setErrorType("E1")
                                .setErrorCode("E100000001").setErrorMsg(throwable.getMessage()).send();
                        if (callBack != null) {
                            callBack.onEvent(0L);
                        }
                        return true;
                    }
                });
    }

    /**
     * 云克屏
     *
     * @param path 截图的图片路径
     */
    public void uploadScreenCapture(long studentId, String minorType, String path, int type) {
        // Single-path form with no ScreenshotBean, no room context and -1 dimensions. Only types 1
        // to 3 make sense here, because type 4 needs the bean and the pending list.
        uploadScreenCapture(studentId, minorType, path, type, null, -1, -1, null, null, -1, null);
    }

    /**
     * 云克屏批量上传
     */
    public void uploadScreenCapture(long studentId, String minorType, List<String> paths, int type, ScreenshotBean screenshotBean, int picWidth, int picHeight,
                                    String roomId1, String coursewareId, int coureseCategoryId, String coursewareCode) {
        // 记录分辨率
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        roomId = roomId1;
        this.coursewareId = coursewareId;
        this.coureseCategoryId = coureseCategoryId;
        this.coursewareCode = coursewareCode;
        // Seeds the pending list with every path of this batch. handleUploadSuccess empties it one
        // path at a time and commits the batch when nothing is left.
        uploadingPaths = new CopyOnWriteArrayList<>(paths);
        // concatMap runs the paths one after another, and upLoadOss blocks until each transfer
        // reports back. Path n+1 therefore starts only after path n finished. An error in any path
        // ends the whole stream, so the remaining paths are not tried.
        Observable.fromIterable(paths)
                .concatMap(path -> {
                    LogUtil.i(TAG, "工单截图-启动上传腾讯云, 获取腾讯云的cos签名");
                    return Observable.just(path)
                            .flatMap(it -> {
                                return generateOssNotifySaveBean(it, type);
                            })
                            .flatMap(bean -> {
                                return getTencentCosNew(bean);
                            })
                            .flatMap(ossSignatureBean -> {
                                // upLoadOss returns only after a transfer callback has fired. The
                                // success string emitted afterwards only means the signature was
                                // obtained, not that the upload worked.
                                if (ossSignatureBean != null) {
                                    upLoadOss(studentId, minorType, path, ossSignatureBean, type, screenshotBean);
                                    return Observable.just("获取腾讯云的cos签名成功");
                                } else {
                                    return Observable.error(new IllegalArgumentException("网络请求失败"));
                                }

                            });
                })
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(
                        it -> LogUtil.d(TAG, "result is :" + it),
                        throwable -> {
                            LogUtil.e(TAG, "上传失败，终止任务: " + throwable.getMessage());
                            // A batch error is reported once, through the same type-based routing
                            // as single uploads.
                            handleUploadError(throwable, studentId, minorType, type);
                        }
                );
    }

    /**
     * 云克屏
     *
     * @param path           截图的图片路径
     * @param picWidth       分辨率宽
     * @param picHeight      分辨率高
     * @param roomId1        roomId 用于分析问题
     */
    public void uploadScreenCapture(long studentId, String minorType, String path, int type, ScreenshotBean screenshotBean, int picWidth, int picHeight,
                                    String roomId1, String coursewareId, int coureseCategoryId, String coursewareCode) {
        // 记录分辨率
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        roomId = roomId1;
        this.coursewareId = coursewareId;
        this.coureseCategoryId = coureseCategoryId;
        this.coursewareCode = coursewareCode;
        // Same signature-then-upload chain as the batch form, for one path. It does not reset
        // uploadingPaths.
        LogUtil.i(TAG, "工单截图-启动上传腾讯云,获取腾讯云的cos签名");
        //路径转换为oss保存对象
        Observable.just(path)
                .flatMap(it -> generateOssNotifySaveBean(it, type))
                .flatMap(bean -> {
                    return getTencentCosNew(bean);
                })
                .flatMap(ossSignatureBean -> {
                    if (ossSignatureBean != null) {
                        upLoadOss(studentId, minorType, path, ossSignatureBean, type, screenshotBean);
                        return Observable.just("获取腾讯云的cos签名成功");
                    } else {
                        return Observable.error(new IllegalArgumentException("网络请求失败"));
                    }

                })
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(
                        it -> LogUtil.d(TAG, "result is :" + it),
                        throwable -> {
                            handleUploadError(throwable, studentId, minorType, type);
                        }

                );

    }

    /**
     * Maps a signature-stage failure by type. Type 1 sends a screen-capture message with the
     * reason, type 2 sends a snapshot message with code 2 and error 40002, type 3 posts false and
     * type 4 posts null. Any other type is only logged.
     */
    private void handleUploadError(Throwable throwable, long studentId, String minorType, int type) {
        LogUtil.e(TAG, "工单截图: " + throwable.getMessage());
        switch (type) {
            case 1:
                sendScreenCaptureMsg(studentId, minorType, "获取腾讯云签名失败了" + ":" + throwable.getMessage(), "");
                break;
            case 2:
                sendSnapshotMsg(studentId, minorType, 2, "40002", "获取腾讯云签名失败了" + ":" + throwable.getMessage());
                break;
            case 3:
                photoPicData.postValue(false);
                break;
            case 4:
                LogUtil.i(TAG, "上传讲台图片失败" + throwable.getMessage());
                lecternPicData.postValue(null);
                break;
        }
    }


    // ---------------- 辅助方法 ----------------

    private Observable<OssNotifySaveBean> generateOssNotifySaveBean(String pathUri, int type) {

        // Builds the descriptor that the signature endpoint needs: size, MD5, name and a fixed
        // driver. A negative length is sent as 0.
        File file = new File(pathUri);
        long length = FileUtils.getLength(file);

        OssNotifySaveBean ossBean = new OssNotifySaveBean();
        ossBean.setSize(length < 0 ? 0 : length);
        ossBean.setMd5(MD5Utils.calculateMD5(file));
        // Type 1 goes to the liveWorker directory, and every other type goes to livePhoto. dir and
        // path carry the same value.
        String path = type == 1 ? "app/student/liveWorker" : "app/student/livePhoto";
        ossBean.setDir(path);
        ossBean.setPath(path);
        ossBean.setName(file.getName());
        ossBean.setDriver("tencent_oss");
        return Observable.just(ossBean);
    }

    /**
     * Unwraps the signature only from a 200 response. Any other code becomes an error, which
     * handleUploadError reports by type.
     */
    private Observable<OssSignatureBean> getTencentCosNew(OssNotifySaveBean bean) {
        return ApiService.getInstance().normalApi()
                .getTencentCosNew(bean)
                .flatMap(responseResult -> {
                    if (responseResult.getCode() == 200) {
                        return Observable.just(responseResult.getData());
                    }
                    return Observable.error(new IllegalArgumentException("获取腾讯云签名失败"));
                });
    }

    /**
     * Configures credentials, then starts the transfer and blocks the current stream thread on a
     * latch. Either onFailed or finish counts the latch down, and each hands the result to the
     * matching handler before releasing the thread.
     */
    private void upLoadOss(long studentId, String minorType, String path, OssSignatureBean ossSignatureBean, int type, ScreenshotBean screenshotBean) {
        // Must run before the transfer starts, because it replaces the shared OssConfigManager
        // settings with this signature's bucket, region and temporary credentials.
        setUpOssConfig(ossSignatureBean);

        TransferPresenter transferPresenter = new TransferPresenter();
        LogUtil.i(TAG, "工单截图-腾讯云sdk上传参数[cosPath: " + ossSignatureBean.getPath() + "] ");
        LogUtil.i(TAG, "工单截图-腾讯云sdk上传参数[filePath: " + path + "] ");
        // 使用同步回调，在回调中完成所有逻辑
        CountDownLatch latch = new CountDownLatch(1);

        transferPresenter.uploadFile(
                ossSignatureBean.getPath(),
                path,
                new TransferPresenter.TransferFailedListener() {
                    @Override
                    public void onFailed(String msg) {
                        // 在回调中直接处理错误，不做任何重试
                        handleUploadFailure(msg, studentId, minorType, type);
                        latch.countDown();
                    }

                    @Override
                    public void finish(boolean isSuccess, String url) {
                        // 在回调中直接处理结果，不重试
                        handleUploadSuccess(isSuccess, url, path, ossSignatureBean.getId(), studentId, minorType, type, screenshotBean, ossSignatureBean);
                        latch.countDown();
                    }


                    @Override
                    public void onProgress(float progress) {
                    }
                }
        );
        try {
            // 等待上传完成或失败
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait without calling either result handler for this path.
            LogUtil.e(TAG, "上传任务被中断: " + e.getMessage());
        }
    }

    /**
     * Clears cached COS services, then installs the config. An empty bucket or region falls back
     * to the values stored in OssConfigBeanDoKV. The domain and token fields have no fallback.
     */
    private void setUpOssConfig(OssSignatureBean ossSignatureBean) {
        CosServiceFactory.clearServiceCache();
        OssConfigBean ossConfigBean = new OssConfigBean();
        ossConfigBean.setBucketKey(StringUtils.isEmpty(ossSignatureBean.getBucket()) ?
                OssConfigBeanDoKV.newInstance().getBucketKey() : ossSignatureBean.getBucket());
        ossConfigBean.setRegionKey(StringUtils.isEmpty(ossSignatureBean.getRegion()) ?
                OssConfigBeanDoKV.newInstance().getRegionKey() : ossSignatureBean.getRegion());
        ossConfigBean.setDomainKey(ossSignatureBean.getOssDomain());
        OssConfigManager.getInstance().setOssConfig(ossConfigBean);

        OssSignatureBean.OssTokenBean ossTokenBean = ossSignatureBean.getOssToken();
        OssConfigManager.getInstance().setExpiredTime(ossTokenBean.getExpiredTime());
        OssConfigManager.getInstance().setStartTime(ossTokenBean.getStartTime());
        OssConfigManager.getInstance().setTmpSecretId(ossTokenBean.getCredentials().getTmpSecretId());
        OssConfigManager.getInstance().setTmpSecretKey(ossTokenBean.getCredentials().getTmpSecretKey());
        OssConfigManager.getInstance().setSessionToken(ossTokenBean.getCredentials().getSessionToken());
    }

    /**
     * Transfer-stage counterpart of handleUploadError. It uses the same routing, but types 1 and 2
     * report a message starting with 腾讯云上传失败了.
     */
    private void handleUploadFailure(String msg, long studentId, String minorType, int type) {
        switch (type) {
            case 1:
                sendScreenCaptureMsg(studentId, minorType, "腾讯云上传失败了：" + msg, "");
                break;
            case 2:
                sendSnapshotMsg(studentId, minorType, 2, "40002", "腾讯云上传失败了：" + msg);
                break;
            case 3:
                photoPicData.postValue(false);
                break;
            case 4:
                lecternPicData.postValue(null);
                break;
        }

    }

    /**
     * Called from the transfer's finish callback whether or not the upload succeeded, so every
     * branch checks isSuccess itself.
     */
    private void handleUploadSuccess(boolean isSuccess, String url, String path, int id, long studentId, String minorType, int type, ScreenshotBean screenshotBean, OssSignatureBean ossSignatureBean) {
        switch (type) {
            case 1:
                // Reports success or failure to the page, and the url is empty when the upload
                // failed.
                sendScreenCaptureMsg(studentId, minorType, isSuccess ? "上传成功了" : "腾讯云上传失败了", !isSuccess ? "" : url);
                break;
            case 2:
                // Only a successful upload with a bean goes on to screenshot(), which sends the
                // final snapshot message. A failed type 2 finish sends no message.
                if (isSuccess && screenshotBean != null) {
                    screenshotBean.setAttachId(ossSignatureBean.getId());
                    screenshotBean.setAttachUrl(url);
                    screenshotBean.setType(1);
                    screenshot(screenshotBean, minorType);
                }
                break;
            case 3:
                LogUtil.i(TAG, isSuccess ? "上传成功了path:" + url : "腾讯云上传失败了");
                // The observer hears the result first. On success the student's photo is changed
                // to the uploaded url, with the long id narrowed to int.
                photoPicData.postValue(isSuccess);
                if (isSuccess) {
                    ProMateController.stuPhotoChange((int) studentId, 4, url);
                }
                if (isSuccess && screenshotBean != null) {
                    screenshotBean.setAttachId(ossSignatureBean.getId());
                    screenshotBean.setAttachUrl(url);
                    screenshotBean.setType(1);
                    // Marks the submission with link 2 before it is committed as in-class
                    // homework.
                    screenshotBean.setSubmitLink(2);
                    commitInClassHomework(screenshotBean, minorType);
                }
                break;
            case 4:
                LogUtil.i(TAG, isSuccess ? "上传成功了path:" + url : "腾讯云上传失败了");
                // A successful transfer removes its path and adds its id; a failed one is
                // reported like onFailed. The batch is committed once all paths have succeeded.
                if (!isSuccess) {
                    lecternPicData.postValue(null);
                    break;
                }
                // Paths [a, b] show the flow. a succeeds, leaving [b] and ids [7]. b succeeds,
                // leaving [] and ids [7, 9], so the batch commits ids [7, 9] with the bean's
                // liveId and homeworkId and posts the bean. A failed path stays pending, so that
                // batch never commits.
                uploadingPaths.remove(path);
                uploadSuccessIds.add(id);
                if (uploadingPaths.isEmpty()) {
                    commitHomework(new ReqCommitHomework(new ArrayList<>(uploadSuccessIds), screenshotBean.getLive().getLiveId(), screenshotBean.getHomeworkId(), 0), minorType);
                    lecternPicData.postValue(screenshotBean);
                }
                break;
        }
    }

    public void sendSnapshotMsg(long studentId, String minorType, int code, String errCode, String msg) {
        // Way is "all" for getHandAllPhoto, "single" for getHandPerson, and "auto" for any other
        // value, including null or empty.
        String way = "auto";
        if (!TextUtils.isEmpty(minorType) && minorType.equals("getHandAllPhoto")) {
            way = "all";
        } else if (!TextUtils.isEmpty(minorType) && minorType.equals("getHandPerson")) {
            way = "single";
        }
        // photo_success is "yes" only for code 1. Room and courseware fields come from the last
        // uploadScreenCapture call.
        SensorsDataSecondEvent.event(3,
                "studentId", RouterQuickAccess.loginService().getUid(),
                "zbjRoomId", roomId,
                "coursewareId", coursewareId,
                "courseCategoryId", coureseCategoryId,
                "coursewareCode", coursewareCode,
                "photo_success", code == 1 ? "yes" : "no",
                "photo_way", way,
                "photo_resolution", picWidth + "*" + picHeight,
                "error_code", errCode,
                "reason", msg);

        // The page message is built only when minorType is non-empty; the analytics event above is
        // sent in every case.
        if (!TextUtils.isEmpty(minorType)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("action", "mate");

            JsonObject args = new JsonObject();
            args.addProperty("brocast", "1");
            args.addProperty("mainType", "1");
            args.addProperty("origin", "native");
            args.addProperty("minorType",
                    minorType);

            JsonObject data = new JsonObject();
            data.addProperty("uid", studentId);
            data.addProperty("code", code);
            args.add("data", data);
            jsonObject.add("args", args);

            mScreenCaptureLiveData.postValue(jsonObject);
        }
    }

    /**
     * Always reports status 1 under the fixed minorType sendStudentLiveScreenshots. The caller's
     * minorType goes into data.act, and the url is empty on failure.
     */
    private void sendScreenCaptureMsg(long studentId, String minorType, String msg, String url) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "mate");

        JsonObject args = new JsonObject();
        args.addProperty("brocast", "1");
        args.addProperty("mainType", "1");
        args.addProperty("origin", "native");
        args.addProperty("minorType",
                "sendStudentLiveScreenshots");

        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("studentId", studentId);
        data.addProperty("act", minorType);
        data.addProperty("reason", msg);
        data.addProperty("url", url);
        args.add("data", data);
        jsonObject.add("args", args);

        mScreenCaptureLiveData.postValue(jsonObject);
    }

    /**
     * Submits the snapshot record. Success reports code 1 with null error fields, and failure
     * reports code 2 with error 40003 and the throwable's message.
     */
    public void screenshot(ScreenshotBean reqBean, String act) {
        ApiService.getInstance().normalApi().screenshot(reqBean)
                .map(HttpResponse::getData)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<Object>(this) {
                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        sendSnapshotMsg(reqBean.getStudentId().intValue(), act, 2, "40003", throwable.getMessage());
                        return true;
                    }

                    @Override
                    public void onNextFun(Object o) {
                        sendSnapshotMsg(reqBean.getStudentId().intValue(), act, 1, null, null);
                    }
                });
    }

    @Log(tag = "net")
    public void preClassTips(EventListener eventListener) {
        // Passes the tips as a JSON string. On an APIErrorException the listener gets that
        // exception's response; any other error gives it an empty string.
        ApiService.getInstance().normalApi()
                .preClassTips()
                .map(HttpResponse::getData)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<JsonObject>(this) {
                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        if (eventListener != null) {
                            if (throwable instanceof ExceptionHandler.APIErrorException) {
                                ExceptionHandler.APIErrorException apiException = (ExceptionHandler.APIErrorException) throwable;
                                eventListener.onEvent(apiException.getResponse());
                            } else {
                                eventListener.onEvent("");
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onNextFun(JsonObject info) {
                        if (eventListener != null) {
                            eventListener.onEvent(info.toString());
                        }
                    }

                });
    }

    @Override
    public void setUserFinishLiveChallenge(ScopeProvider scopeProvider, int liveId) {
        // The subscription is tied to the caller's scopeProvider instead of this ViewModel, and
        // there is no observeOn.
        ApiService.getInstance().normalApi()
                .userFinishLiveChallenge(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()), liveId)
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(respString -> {
                    LoggerWriter.i(StringUtils.null2Length0(respString.getMsg()));
                }, throwable -> {
                    if (KLConfigs.isDebug()) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 当前设备是否在原生播放课件媒体的机型配置中
     */
    public boolean isEnabledMediaNative(int type) {
        // Only type 10 can use native media playback; every other type returns false immediately.
        if (type != 10) {
            return false;
        }
        // Any missing link in the config chain gives an empty list, and so the result is false.
        List<String> modelList = Optional.ofNullable(AppConfigBeanDoKV.newInstance())
                .map(AppConfigBeanDoKV::getAppConfigBean)
                .map(AppConfigBean::getModule_config)
                .map(AppConfigBean.ModuleConfigBean::getPpt_media_play_by_native_model)
                .map(AppConfigBean.ListValueConfig::getValue)
                .orElse(Collections.emptyList());
        // BRAND "abc" and MODEL "T10" give "abc_T10", which matches the entry "ABC_t10" because
        // the comparison ignores case. An entry "all" enables every device.
        String currentDevice = Build.BRAND + "_" + Build.MODEL;
        LoggerWriter.i("isEnableMediaNative", "currentDevice model: " + currentDevice);
        // anyMatch stops at the first hit, so peek logs only the models checked up to that point.
        return modelList.stream()
                .peek(model -> LoggerWriter.i("isEnableMediaNative", "Checking model: " + model))
                .anyMatch(model -> model.equalsIgnoreCase(currentDevice) || model.equalsIgnoreCase("all"));
    }


    /**
     * 录制 ---start
     */

    public synchronized boolean initRecord(String roomId) {
        // Returns true only when the recording manager has started and the JSON file is open for
        // appending. It is synchronized with writeRecord and closeRecord, so no frame can be
        // written part-way through setup. An empty roomId or uid returns false before any state
        // changes.
        if (TextUtils.isEmpty(roomId)) {
            LogUtil.e(TAG, "initRecord: roomId 为空");
            return false;
        }
        String uId = RouterQuickAccess.loginService().getUid();
        if (TextUtils.isEmpty(uId)) {
            LogUtil.e(TAG, "initRecord: uId 为空");
            return false;
        }

        // 检测是否已经初始化，如果是新的 roomId，先清理旧资源
        if (isRecordInitialized || recordBufferedWriter != null || mRecordingManager != null) {
            LogUtil.w(TAG, "initRecord: 检测到已有初始化，先清理旧资源。roomId: " + this.mRoomId + ", newRoomId: " + roomId);
            closeRecord();
            isRecordInitialized = false;
        }

        this.mRoomId = roomId;
        boolean success = true;
        try {
            // 已下课的 RecordingManager 需要重新创建
            if (mRecordingManager != null && mRecordingManager.isClassOver()) {
                LogUtil.w(TAG, "initRecord: 检测到 RecordingManager 已下课，重新创建");
                mRecordingManager = null;
            }
            mRecordingManager = RecordingManager.getInstance(uId, mRoomId);
            if (mRecordingManager == null) {
                LogUtil.e(TAG, "initRecord: RecordingManager 获取失败, uId: " + uId + ", roomId: " + roomId);
                return false;
            }
            // 启动录制器
            mRecordingManager.start();
            // Only the name is computed here; the zip directory is created below.
            uploadZipName = "playback_student_" + mRoomId + "_" + uId + ".zip";
            LogUtil.i(TAG, "initRecord: 开始初始化录制, roomId: " + mRoomId + ", uId: " + uId);
            // 1. 创建根目录
            String absolutePath = KlzzFileUtils.getResourceDirectory().getAbsolutePath() + File.separator + "liveCourseDir";
            File courseRootDir = new File(absolutePath);
            KlzzFileUtils.createFolderPaths(KlzzFileUtils.getResourceDirectory().getAbsolutePath(), "/" + "liveCourseDir");
            // 添加短暂延迟确保文件系统完成写入
            try {
                // A 10 ms pause before the directory is checked. An interrupt restores the flag
                // and setup continues.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Each later step runs only while every earlier directory exists as a directory, and a
            // failure is logged with both flags.
            success = courseRootDir.exists() && courseRootDir.isDirectory();
            if (!success) {
                LogUtil.e(TAG, "initRecord: 创建根目录失败或路径不是目录: " + absolutePath +
                        ", exists: " + courseRootDir.exists() + ", isDirectory: " + courseRootDir.isDirectory());
            }
            // 2. 创建zip目录
            if (success) {
                // The zip directory sits beside the user directories under liveCourseDir.
                uploadZipDirPath = absolutePath + File.separator + "zip";
                KlzzFileUtils.createFolderPaths(absolutePath, "/zip");
                // 添加短暂延迟确保文件系统完成写入
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                File zipDir = new File(uploadZipDirPath);
                if (zipDir.exists() && zipDir.isDirectory()) {
                    success = true;
                } else {
                    success = false;
                    LogUtil.e(TAG, "initRecord: 创建zip目录失败或路径不是目录: " + uploadZipDirPath +
                            ", exists: " + zipDir.exists() + ", isDirectory: " + zipDir.isDirectory());
                }
            }
            // 3. 创建用户目录
            if (success) {
                // The room directory is nested inside the user directory, so it is only attempted
                // after the user directory exists.
                String userDirPath = absolutePath + File.separator + uId;
                KlzzFileUtils.createFolderPaths(absolutePath, "/" + uId);
                // 添加短暂延迟确保文件系统完成写入
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                File userDir = new File(userDirPath);
                if (userDir.exists() && userDir.isDirectory()) {
                    success = true;
                } else {
                    success = false;
                    LogUtil.e(TAG, "initRecord: 创建用户目录失败或路径不是目录: " + userDirPath +
                            ", exists: " + userDir.exists() + ", isDirectory: " + userDir.isDirectory());
                }
                // 4. 创建房间目录
                if (success) {
                    String roomName = "playback_" + mRoomId;
                    // For uid 42 and room r1 this gives <resources>/liveCourseDir/42/playback_r1,
                    // and the record file is playback_student.json inside it.
                    roomDirPath = userDirPath + File.separator + roomName;
                    KlzzFileUtils.createFolderPaths(userDirPath, "/" + roomName);
                    // 添加短暂延迟确保文件系统完成写入
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    File roomDir = new File(roomDirPath);
                    if (roomDir.exists() && roomDir.isDirectory()) {
                        success = true;
                        recordFilePath = roomDirPath + File.separator + "playback_student.json";
                    } else {
                        success = false;
                        LogUtil.e(TAG, "initRecord: 创建房间目录失败或路径不是目录: " + roomDirPath +
                                ", exists: " + roomDir.exists() + ", isDirectory: " + roomDir.isDirectory());
                    }
                }
            }

            // 5. 初始化BufferedWriter
            if (success) {
                // Decides between starting a new file, which needs a header, and resuming an
                // existing one, which may need repair and tail trimming.
                File recordFile = new File(recordFilePath);
                boolean fileExists = recordFile.exists() && recordFile.isFile();
                boolean needInitContent = false;
                String originalContent = null;

                BufferedWriter writer = null;
                try {
                    if (!fileExists) {
                        // 文件不存在，新建文件
                        isFirstRowSendData = true;
                        needInitContent = true;
                    } else {
                        // 文件存在，检查并修复JSON格式
                        originalContent = readFileContent(recordFile, StandardCharsets.UTF_8);
                        // Partial validation accepts an unfinished recording, because missing
                        // closers are filled in before parsing.
                        boolean jsonValid = validatePartialJson(originalContent);
                        if (!jsonValid) {
                            // JSON格式错误，尝试修复
                            LogUtil.e(TAG, "initRecord: 文件 JSON 格式错误，尝试修复。文件路径: " + recordFilePath +
                                    ", 文件大小: " + recordFile.length() + " bytes");
                            // The repair rewrites the file in place. If it fails, the file is
                            // deleted and rebuilt. If the delete also fails, setup stops with
                            // false after cleanup.
                            boolean repairSuccess = repairJsonFile(recordFilePath);
                            if (!repairSuccess) {
                                // 修复失败，删除文件并重新创建
                                LogUtil.e(TAG, "initRecord: 修复文件失败，将重建文件。文件路径: " + recordFilePath);
                                boolean deleted = recordFile.delete();
                                if (deleted) {
                                    isFirstRowSendData = true;
                                    fileExists = false;
                                    needInitContent = true;
                                    originalContent = null;
                                } else {
                                    LogUtil.e(TAG, "initRecord: 删除损坏文件失败，无法继续初始化。文件路径: " + recordFilePath +
                                            ", 文件是否存在: " + recordFile.exists() + ", 是否可写: " + recordFile.canWrite());
                                    cleanupOnFailure();
                                    isRecordInitialized = false;
                                    return false; // 返回 false 表示初始化失败
                                }
                            }
                        }

                        // JSON格式正常或修复成功，检查最后一帧
                        if (fileExists) {
                            // Removes a final "}}" so appending continues inside the frame object,
                            // and sets isFirstRowSendData and courseFrameData from the existing
                            // frames. If it throws, a changed file is rewritten from the snapshot
                            // and the exception is rethrown, which fails the setup.
                            try {
                                checkLastFrameData(recordFile, StandardCharsets.UTF_8);
                            } catch (IOException e) {
                                LogUtil.e(TAG, "initRecord: 检查最后一帧数据失败: " + e.getMessage());
                                String updatedContent = readFileContent(recordFile, StandardCharsets.UTF_8);
                                if (originalContent != null && !originalContent.equals(updatedContent)) {
                                    LogUtil.w(TAG, "initRecord: 检测到文件被修改，尝试恢复原始内容");
                                    try (FileWriter fw = new FileWriter(recordFile)) {
                                        fw.write(originalContent);
                                    }
                                }
                                throw e;
                            }
                        }
                    }

                    // 根据文件状态创建writer（追加模式）
                    if (success) {
                        // Append mode keeps existing frames. The writer is stored in the field
                        // before the header is written, because writeRecord writes through that
                        // field.
                        writer = new BufferedWriter(new FileWriter(recordFile, true)); // 追加模式
                        recordBufferedWriter = writer; // 保存到成员变量
                        if (needInitContent) {
                            // 新建文件，写入JSON头
                            writeRecord("{\"frameData\":{", false, true);
                        }
                        isRecordInitialized = true;
                        LogUtil.i(TAG, "initRecord: 初始化成功, roomId: " + mRoomId +
                                ", 文件路径: " + recordFilePath);
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "initRecord: 文件操作失败: " + e.getMessage() + ", 文件路径: " + recordFilePath);
                    success = false;
                } finally {
                    // 如果失败，关闭 writer
                    if (!success && writer != null) {
                        // Closes the local writer on failure; the field itself is cleared just
                        // below.
                        try {
                            writer.close();
                        } catch (IOException e) {
                            LogUtil.e(TAG, "initRecord: 关闭 writer 失败: " + e.getMessage());
                        }
                    }
                    // 如果初始化失败，清理已创建的资源
                    if (!success) {
                        // 清理BufferedWriter
                        if (recordBufferedWriter != null) {
                            recordBufferedWriter = null;
                        }
                        // 检查并恢复文件（如果被修改的话）
                        if (originalContent != null && recordFile.exists()) {
                            // If the file changed during a failed setup, the content read at the
                            // start is written back.
                            String currentContent = readFileContent(recordFile, StandardCharsets.UTF_8);
                            if (!originalContent.equals(currentContent)) {
                                LogUtil.w(TAG, "initRecord: 检测到文件被修改，尝试恢复原始内容");
                                try (FileWriter fw = new FileWriter(recordFile)) {
                                    fw.write(originalContent);
                                } catch (IOException e) {
                                    LogUtil.e(TAG, "initRecord: 恢复文件内容失败: " + e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 初始化失败，返回 false 让上层处理
            LogUtil.e(TAG, "initRecord: 初始化失败: " + e.getMessage() + ", roomId: " + roomId);
            // Any unexpected exception, for example from the recording manager, ends in false
            // instead of propagating.
            success = false;
        } finally {
            // 统一清理失败时的资源
            if (!success) {
                // A failed setup leaves no open writer and no running manager behind.
                cleanupOnFailure();
                isRecordInitialized = false;
            }
        }

        return success;
    }

    /**
     * 检查最后一帧的数据
     */
    public void checkLastFrameData(File f, Charset tCharset) throws IOException {
        // Prepares an existing file for more frames and decides whether the next frame needs a
        // leading comma. A missing file, a file no longer than the 15-byte prefix {"frameData":{",
        // or a file with a different prefix is treated as holding no frames.
        if (f == null || !f.exists() || !f.isFile()) {
            isFirstRowSendData = true;
            return;
        }

        Charset charset = tCharset == null ? StandardCharsets.UTF_8 : tCharset;
        RandomAccessFile rf = null;

        try {
            // 读取文件原始内容，用于回滚
            String originalContent = readFileContent(f, charset);

            // A header followed directly by the end marker holds no frame; keep only the header.
            if ("{\"frameData\":{}}".equals(originalContent)) {
                // Content that is exactly the header followed by "}}" holds no frame. It is cut
                // back to the bare header, and the next frame is written as the first.
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    fos.write("{\"frameData\":{".getBytes(charset));
                }
                isFirstRowSendData = true;
                return;
            }

            // This read-only handle is used for prefix and tail checks; writes go through separate
            // streams.
            rf = new RandomAccessFile(f, "r");
            byte[] firstRowData = "{\"frameData\":{\"".getBytes();
            byte[] firstRow = new byte[firstRowData.length];
            // A file of exactly 15 bytes is the prefix with no frame after it.
            if (rf.length() <= firstRowData.length) {
                isFirstRowSendData = true;
                return;
            }
            rf.seek(0);
            int firstMatchResult = rf.read(firstRow);
            // The prefix is compared as raw bytes decoded with the platform default charset. Since
            // it is ASCII, this matches the UTF-8 text.
            if (firstMatchResult == -1 || !new String(firstRow, 0, firstMatchResult).equals("{\"frameData\":{\"")) {
                isFirstRowSendData = true;
                return;
            }
            // Three bytes are enough to recognise the "]}}" ending that a closed recording has.
            byte[] lastRow = new byte["]}}".getBytes().length];
            rf.seek(rf.length() - lastRow.length);
            int lastMatchResult = rf.read(lastRow);
            if (lastMatchResult != -1) {
                // A closed recording ends ...}]}}. Dropping the last two bytes leaves ...}], so
                // the next frame can be appended after a comma. If the result fails partial
                // validation, the original content is written back and an IOException is raised.
                if (new String(lastRow, 0, lastMatchResult).equals("]}}")) {
                    // 去掉最后的结束符 }}
                    int endLength = "}}".getBytes().length;
                    rf.seek(0);
                    // newSize is the file length minus the two "}}" bytes, read from offset 0 in
                    // one call.
                    int newSize = (int) (rf.length() - endLength);
                    byte[] cleanedData = new byte[newSize];
                    if (rf.read(cleanedData) != newSize) {
                        LogUtil.e(TAG, "checkLastFrameData: 读取文件数据不完整");
                        throw new IOException("读取文件数据不完整");
                    }
                    rf.close();
                    rf = null;

                    // 重新写入文件
                    try (FileOutputStream fos = new FileOutputStream(f)) {
                        fos.write(cleanedData);
                    }

                    if (!validatePartialJson(readFileContent(f, charset))) {
                        LogUtil.e(TAG, "checkLastFrameData: 删除结束符后 JSON 格式无效，回滚修改");
                        try (FileWriter fw = new FileWriter(f)) {
                            fw.write(originalContent);
                        }
                        throw new IOException("修改文件后 JSON 格式无效");
                    }
                    LogUtil.w(TAG, "退出重新录制，去掉最后的结束符}}");
                    // The file already holds frames, so the next frame must start with a comma.
                    isFirstRowSendData = false;

                    // 重新打开文件进行读取
                    rf = new RandomAccessFile(f, "r");
                    // The tail is re-read after trimming, so the check below sees the new ending
                    // instead of "]}}".
                    rf.seek(rf.length() - lastRow.length);
                    lastMatchResult = rf.read(lastRow);
                }
                // Scans backwards for the 4-byte separator }]," that sits between two frames, and
                // keeps everything after it as the last frame.
                if (lastMatchResult != -1 && !new String(lastRow, 0, lastMatchResult).equals("]}}")) {
                    // 从文件末尾向前查找最后一帧的起始位置
                    int searchLength = "}],\"".getBytes().length;
                    byte[] tempRow = new byte[searchLength];
                    for (long position = rf.length() - searchLength; position > 0; position--) {
                        rf.seek(position);
                        int readResult = rf.read(tempRow);
                        if (readResult != -1 && new String(tempRow, 0, readResult).equals("}],\"")) {
                            // Seeks to the opening quote of the last frame's key, three bytes past
                            // the separator start. The buffer is a few bytes longer than what
                            // remains, so only frameReadResult bytes are decoded. For
                            // ...}],"k2":[{..}] the stored frame is "k2":[{..}].
                            rf.seek(searchLength + position - 1);
                            byte[] frameData = new byte[(int) (rf.length() - position) + 1];
                            int frameReadResult = rf.read(frameData);
                            if (frameReadResult != -1) {
                                String tempFrameData = new String(frameData, 0, frameReadResult, charset);
                                isFirstRowSendData = false;
                                courseFrameData = tempFrameData;
                                LogUtil.w(TAG, "最后-帧:" + courseFrameData);
                            }
                            break;
                        }
                    }
                }
            }

            // 判断是否是第一次存储，需要去掉开头 {"frameData":{" 的数据
            if (isFirstRowSendData) {
                // Runs when no earlier frame separator was found. It reads everything after the
                // 15-byte prefix.
                rf.seek(firstRowData.length);
                byte[] everyRow = new byte[(int) rf.length() - firstRowData.length];
                if (rf.read(everyRow) != -1) {
                    String str = new String(everyRow, charset);
                    // 匹配最后一帧是完整的原始数据，不是被截断的数据
                    if (!StringUtils.isEmpty(str) && str.endsWith("}\"}]")
                            && str.length() - 4 == str.replaceAll("\\}\"\\}]", "").length()) {
                        isFirstRowSendData = false;
                        courseFrameData = str;
                    }
                    // Any body containing "version" also counts as already holding data.
                    if (str.contains("version")) {
                        isFirstRowSendData = false;
                    }
                }
            }
        } catch (IOException e) {
            // I/O errors reset the first-row state and the remembered frame before they are
            // rethrown. Other exceptions get the same reset and are wrapped in an IOException.
            LogUtil.e(TAG, "checkLastFrameData: 检查最后一帧数据失败: " + e.getMessage());
            isFirstRowSendData = true;
            courseFrameData = "";
            throw e;
        } catch (Exception e) {
            LogUtil.e(TAG, "checkLastFrameData: 检查最后一帧数据时发生未知异常: " + e.getMessage());
            isFirstRowSendData = true;
            courseFrameData = "";
            throw new IOException("检查最后一帧数据失败", e);
        } finally {
            // 关闭 RandomAccessFile
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "checkLastFrameData: 关闭 RandomAccessFile 失败: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 录制过程中 增量写入数据
     *
     * @param courseFrameData 帧数据
     */
    public synchronized void writeRecord(String courseFrameData, boolean needLimit, boolean isKinescope) {
        // needLimit marks a real frame. Such a frame is checked against the last frame and, when
        // it is the first row, against the file's validity; it is then remembered, and afterwards
        // the first-row flag is cleared. Header and closer writes pass needLimit false and are
        // written raw, with a comma prefix unless isFirstRowSendData is true. The manager gets the
        // frame plus "," unless isKinescope is set.
        try {
            if (recordBufferedWriter != null) {
                // 写入 BufferedWriter
                if (needLimit) {
                    // Consecutive identical frames are written only once.
                    if (!StringUtils.isEmpty(this.courseFrameData) && this.courseFrameData.equals(courseFrameData)) {
                        LogUtil.e(TAG, "相同帧:" + courseFrameData);
                        return;
                    }
                    // 写入前验证文件 JSON 格式（如果是第一次写入，确保文件格式正确）
                    if (isFirstRowSendData && !StringUtils.isEmpty(recordFilePath)) {
                        File recordFile = new File(recordFilePath);
                        if (recordFile.exists()) {
                            String currentContent = readFileContent(recordFile, StandardCharsets.UTF_8);
                            boolean jsonValid = validatePartialJson(currentContent);
                            if (!jsonValid) {
                                LogUtil.e(TAG, "writeRecord: 写入前文件 JSON 格式错误，跳过写入");
                                return;
                            }
                        }
                    }
                    this.courseFrameData = courseFrameData;
                }
                // Frames a and b produce {"frameData":{ followed by "a":[..], and then ,"b":[..]
                // appended after it.
                recordBufferedWriter.write((isFirstRowSendData ? "" : ",") + courseFrameData);
                // Each write is flushed, so the file on disk matches what checkLastFrameData and
                // closeRecord read directly.
                recordBufferedWriter.flush();
                if (needLimit) {
                    isFirstRowSendData = false;
                }

            }
            // 同步写入 RecordingManager
            if (mRecordingManager != null) {
                // Header and closer writes pass isKinescope true, so only frames reach the
                // manager.
                if (!isKinescope) {
                    mRecordingManager.write(courseFrameData + ",");
                }
            }
        } catch (IOException e) {
            // Write failures are only logged; the caller gets no signal and the frame is lost.
            LogUtil.e(TAG, "writeRecord: 写入文件失败: " + e.getMessage());
        }
    }


    /**
     * 验证完整 JSON 文件（用于修复后的验证）
     */
    private boolean validateCompleteJson(String filePath) {
        // Stricter than validatePartialJson. The whole file must parse, and its root must be an
        // object with frameData. A non-object root throws, and the general catch turns that into
        // false.
        if (StringUtils.isEmpty(filePath)) {
            LogUtil.e(TAG, "validateCompleteJson: 文件路径为空");
            return false;
        }

        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            LogUtil.e(TAG, "validateCompleteJson: 文件不存在或不是文件: " + filePath);
            return false;
        }

        try {
            String jsonContent = readFileContent(file, StandardCharsets.UTF_8);

            if (StringUtils.isEmpty(jsonContent)) {
                LogUtil.e(TAG, "validateCompleteJson: 文件内容为空: " + filePath);
                return false;
            }

            // 尝试解析 JSON
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(jsonContent);

            // 验证是否包含 frameData 字段
            if (!element.getAsJsonObject().has("frameData")) {
                LogUtil.e(TAG, "validateCompleteJson: JSON 文件缺少 frameData 字段: " + filePath);
                return false;
            }

            LogUtil.i(TAG, "validateCompleteJson: JSON 文件格式校验通过: " + filePath);
            return true;
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "validateCompleteJson: JSON 语法错误: " + filePath + ", " + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.e(TAG, "validateCompleteJson: 校验 JSON 文件失败: " + filePath + ", " + e.getMessage());
            return false;
        }
    }

    /**
     * 验证部分 JSON 文件（用于录制过程中的验证）
     * 允许不完整的 JSON，补齐缺失的括号后再尝试解析
     */
    private boolean validatePartialJson(String jsonContent) {
        // Accepts an unfinished recording. Brackets are counted without regard to quotes, so
        // bracket characters inside string values are counted too. If more closers than openers
        // are found, the check fails.
        if (StringUtils.isEmpty(jsonContent)) {
            // 空内容是允许的（新文件）
            return true;
        }

        // 检查基本格式：必须以 {"frameData":{ 开头
        if (!jsonContent.startsWith("{\"frameData\":{")) {
            LogUtil.e(TAG, "validatePartialJson: JSON 文件格式错误：不是以 {\"frameData\":{ 开头");
            return false;
        }

        // 检查括号是否匹配（简单检查）
        int openBrace = 0;
        int closeBrace = 0;
        int openBracket = 0;
        int closeBracket = 0;

        for (char c : jsonContent.toCharArray()) {
            if (c == '{') {
                openBrace++;
            } else if (c == '}') {
                closeBrace++;
            } else if (c == '[') {
                openBracket++;
            } else if (c == ']') {
                closeBracket++;
            }
        }

        // 允许打开的括号多于关闭的括号（因为文件可能还在录制中）
        // 但关闭的括号不能多于打开的括号
        if (closeBrace > openBrace || closeBracket > openBracket) {
            LogUtil.e(TAG, "validatePartialJson: JSON 文件格式错误：括号不匹配 (开括号: " + openBrace + ", 闭括号: " + closeBrace
                    + ", 开方括号: " + openBracket + ", 闭方括号: " + closeBracket + ")");
            return false;
        }

        try {
            // 未结束的内容先补齐缺失的括号
            if (!jsonContent.endsWith("}}")) {
                // For {"frameData":{"a":[{"x":1} the counts are 3 open and 1 closing brace and 1
                // open square bracket. That appends "]" and then "}}", giving
                // {"frameData":{"a":[{"x":1}]}}, which parses.
                int openBraceNumber = openBrace - closeBrace;
                int openBracketNumber = openBracket - closeBracket;
                StringBuilder sb = new StringBuilder(jsonContent);
                for (int i = 0; i < openBracketNumber; i++) {
                    sb.append("]");
                }
                for (int i = 0; i < openBraceNumber; i++) {
                    sb.append("}");
                }
                jsonContent = sb.toString();
            }

            JsonParser parser = new JsonParser();
            parser.parse(jsonContent);
            return true;
        } catch (JsonSyntaxException e) {
            // Only syntax errors whose message contains "Expected" reject the content; other
            // syntax errors still count as valid.
            if (e.getMessage() != null && e.getMessage().contains("Expected")) {
                LogUtil.e(TAG, "validatePartialJson: JSON 文件格式错误（可能是结构问题）: " + e.getMessage());
                return false;
            }
            // 其他语法错误允许通过
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "validatePartialJson: 校验部分 JSON 失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * 读取文件内容（使用指定字符集）
     */
    private String readFileContent(File file, Charset charset) throws IOException {
        // A missing path gives an empty string. The file is read with one read call into a buffer
        // sized to its length, and only the bytes returned are decoded.
        if (file == null || !file.exists() || !file.isFile()) {
            return "";
        }

        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int size = fis.read(data);
            if (size <= 0) {
                return "";
            }
            return new String(data, 0, size, charset);
        }
    }

    /**
     * 尝试修复损坏的 JSON 文件
     * 如果修复失败，返回 false，由上层决定是否删除文件后重新创建
     * <p>
     * 修复策略：
     * 1. 检查文件格式是否正确（以 {"frameData":{ 开头）
     * 2. 检查括号是否匹配
     * 3. 检查是否缺少结束符并尝试补齐
     * 4. 验证修复后的内容
     */
    private boolean repairJsonFile(String filePath) {
        // Patches a missing leading brace, appends missing closers when the content does not end
        // with "}}", and writes the result back only when it parses to an object with frameData.
        // Any exception, an empty file or an unknown prefix gives false, and the file is left
        // unchanged.
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        try {
            String content = readFileContent(file, StandardCharsets.UTF_8);

            if (StringUtils.isEmpty(content)) {
                return false;
            }

            // 检查基本格式：必须以 {"frameData":{ 开头
            String expectedStart = "{\"frameData\":{";
            if (!content.startsWith(expectedStart)) {
                // 如果开头不对，尝试修复开头
                if (content.startsWith("\"frameData\":")) {
                    // 可能丢失了开头的 {
                    content = "{" + content;
                } else if (content.startsWith("frameData")) {
                    content = "{\"frameData\":{" + content;
                } else {
                    // 格式错误，无法修复
                    LogUtil.e(TAG, "repairJsonFile: 无法修复文件，格式错误: " + filePath);
                    return false;
                }
            }

            // 检查括号匹配
            int openBrace = 0;
            int closeBrace = 0;
            int openBracket = 0;
            int closeBracket = 0;

            for (char c : content.toCharArray()) {
                if (c == '{') openBrace++;
                else if (c == '}') closeBrace++;
                else if (c == '[') openBracket++;
                else if (c == ']') closeBracket++;
            }

            // 如果括号不匹配，尝试修复
            boolean needsNewline = !content.endsWith("}}");
            if (needsNewline) {
                // 补齐缺失的括号
                int missingClose = openBrace - closeBrace;
                int missingBracket = openBracket - closeBracket;

                if (missingClose > 0 || missingBracket > 0) {
                    StringBuilder sb = new StringBuilder(content);
                    // 补齐缺失的方括号
                    for (int i = 0; i < missingBracket; i++) {
                        sb.append("]");
                    }
                    // 补齐缺失的花括号
                    for (int i = 0; i < missingClose; i++) {
                        sb.append("}");
                    }
                    content = sb.toString();
                }
            }

            // 验证修复后的内容是否可以解析
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(content);

            if (element.getAsJsonObject().has("frameData")) {
                // 修复成功，写回文件
                try (FileWriter fw = new FileWriter(file)) {
                    fw.write(content);
                }
                LogUtil.i("repairJsonFile: 成功修复 JSON 文件: " + filePath);
                return true;
            }

            return false;
        } catch (Exception e) {
            LogUtil.e(TAG, "repairJsonFile: 修复 JSON 文件失败: " + filePath + ", " + e.getMessage());
            return false;
        }
    }

    /**
     * 清理资源（失败时调用）
     */
    private void cleanupOnFailure() {
        // Closes the writer and stops the manager, setting both fields to null. Resetting
        // isRecordInitialized is left to the caller.
        LogUtil.i(TAG, "cleanupOnFailure: 开始清理资源");
        // 1. 关闭 BufferedWriter
        if (recordBufferedWriter != null) {
            try {
                recordBufferedWriter.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "cleanupOnFailure: 关闭 writer 失败: " + e.getMessage());
            }
            recordBufferedWriter = null;
        }

        // 2. 停止 RecordingManager
        if (mRecordingManager != null) {
            try {
                mRecordingManager.stop();
            } catch (Exception e) {
                LogUtil.e(TAG, "cleanupOnFailure: 停止 RecordingManager 失败: " + e.getMessage());
            }
            mRecordingManager = null;
        }
    }

    /**
     * 标记 RecordingManager 已下课
     */
    public void classOver() {
        // Only marks the manager. initRecord later sees the mark and replaces the manager.
        if (mRecordingManager != null) {
            mRecordingManager.setClassOver();
        }
    }


    /**
     * 关闭文件流，关闭前补齐缺失的结束符
     */
    public synchronized void closeRecord() {
        // Acts only while a writer is open and a path is set. It flushes, then checks a file that
        // starts with the header and has something after it. If the file does not end with "}}", a
        // trailing comma after "]" is removed by rewriting the file, and "}}" is appended. Because
        // the writer opened in append mode, its next write lands after the shortened content.
        try {
            if (recordBufferedWriter != null && !StringUtils.isEmpty(recordFilePath)) {
                // 在关闭前刷新缓冲区
                try {
                    recordBufferedWriter.flush();

                    // 检查文件末尾是否有尾随逗号和结束符，并进行修复
                    File file = new File(recordFilePath);
                    if (file.exists()) {
                        try {
                            String content = readFileContent(file, StandardCharsets.UTF_8);
                            if (!StringUtils.isEmpty(content) && content.startsWith("{\"frameData\":{") && content.length() > "{\"frameData\":{".length()) {
                                // 必须以 }} 结尾
                                if (!content.endsWith("}}")) {
                                    // 检测是否有尾随逗号
                                    String trimmedContent = content.trim();
                                    boolean hasTrailingComma = false;
                                    // This ending also covers "}],", so the check below it never
                                    // matches on its own.
                                    if (trimmedContent.endsWith("],")) {
                                        trimmedContent = trimmedContent.substring(0, trimmedContent.length() - 1); // 删除尾随逗号
                                        hasTrailingComma = true;
                                        LogUtil.w(TAG, "closeRecord: 检测到文件末尾有尾随逗号，已删除");
                                        // 更新文件内容，删除尾随逗号
                                        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                                            raf.setLength(0);
                                            byte[] fixedContent = trimmedContent.getBytes(StandardCharsets.UTF_8);
                                            raf.write(fixedContent);
                                            raf.getFD().sync(); // 强制同步到磁盘
                                        }
                                    } else if (trimmedContent.endsWith("}],")) {
                                        trimmedContent = trimmedContent.substring(0, trimmedContent.length() - 1); // 删除尾随逗号
                                        hasTrailingComma = true;
                                        LogUtil.w(TAG, "closeRecord: 检测到文件末尾有尾随逗号，已删除");
                                        // 更新文件内容，删除尾随逗号
                                        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                                            raf.setLength(0);
                                            byte[] fixedContent = trimmedContent.getBytes(StandardCharsets.UTF_8);
                                            raf.write(fixedContent);
                                            raf.getFD().sync(); // 强制同步到磁盘
                                        }
                                    }

                                    // 检测缺少结束符 }}
                                    LogUtil.w(TAG, "closeRecord: 检测到文件缺少结束符 }}，自动补充");
                                    // The flag is forced to true so "}}" is written without a
                                    // comma. The previous value is restored afterwards.
                                    boolean originFirstRowSendData = isFirstRowSendData;
                                    isFirstRowSendData = true;
                                    writeRecord("}}", false, true);
                                    recordBufferedWriter.flush();
                                    isFirstRowSendData = originFirstRowSendData;

                                    LogUtil.i(TAG, "closeRecord: 已补充文件结束符 }}" + (hasTrailingComma ? "（已修复尾随逗号问题）" : ""));
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "closeRecord: 检查文件结束符失败: " + e.getMessage());
                        }
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "closeRecord: 刷新缓冲区失败: " + e.getMessage());
                }

                // 关闭文件流
                recordBufferedWriter.close();
            }
            // 确保 mRecordingManager 已停止
            if (mRecordingManager != null) {
                // The manager is stopped but kept, so that initRecord can check isClassOver and
                // decide whether to replace it.
                mRecordingManager.stop();
            }
            // Runs after a successful close. An IOException from close skips it, but the
            // initialised flag is still cleared in the catch.
            recordBufferedWriter = null;
            isRecordInitialized = false;
        } catch (IOException e) {
            LogUtil.e(TAG, "closeRecord: 关闭文件失败: " + e.getMessage());
            isRecordInitialized = false;
        }
    }
    /**
     * 直播间最终压缩 插入结束符
     */
    @Log(tag = "course")
    public void receiveStarsAndStopRecord() {
        // Final step of a recording. Under the lock it appends "}}" and closes the file, checks
        // the file as complete JSON and repairs it if needed. It then posts mRoomId on the bus
        // under courseware_upload_key, even after a failed repair. The timers for steps 3 and 7
        // start here, and only step 3 ends here.
        MTATechEvent.event(1001, "msg", "启动压缩");
        {
            SensorsDataFlowEvent.beginKeyTime(3, "spent_Time");
            SLSEvent.beginTime("start_upload_recorded_resources");

        }
        {
            SensorsDataFlowEvent.beginKeyTime(7, "spent_Time");

            SLSEvent.beginTime("recorded_resources_upload_success");
        }

        // With no open writer, nothing is written or posted, and only a failure event is sent.
        if (recordBufferedWriter != null) {
            // Holding the lock across the closer and closeRecord keeps any writeRecord call from
            // appending a frame after the final "}}".
            synchronized (this) {
                // The flag is not restored, because the recording ends here. closeRecord then sees
                // the "}}" ending and adds nothing more.
                isFirstRowSendData = true;
                writeRecord("}}", false, true);
                closeRecord();
            }

            if (!StringUtils.isEmpty(recordFilePath)) {
                // 验证最终创建的完整 JSON 文件格式
                boolean jsonValid = validateCompleteJson(recordFilePath);
                if (!jsonValid) {
                    LogUtil.e(TAG, "receiveStarsAndStopRecord: 最终 JSON 文件格式错误，尝试修复");
                    boolean repairSuccess = repairJsonFile(recordFilePath);
                    if (!repairSuccess) {
                        LogUtil.e(TAG, "receiveStarsAndStopRecord: 修复 JSON 文件失败");
                        MTATechEvent.event(1001, "msg", "JSON格式错误，修复失败");
                    } else {
                        LogUtil.i(TAG, "receiveStarsAndStopRecord: 成功修复 JSON 文件");
                    }
                } else {
                    LogUtil.i(TAG, "receiveStarsAndStopRecord: JSON 文件格式校验通过");
                }
            }

            // 通知后续流程：录制完成，可以上传资源
            LogUtil.e(TAG, "课件上传-bus事件发送");
            // Subscribers get the room id as the signal that this room's recording can be
            // uploaded.
            RxBus.getDefault().post(mRoomId, "courseware_upload_key");
            {
                SensorsDataFlowEvent.endKeyTime(3, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "");
                SLSEvent.endTime("start_upload_recorded_resources").setState(1)
                        .send();
            }
        } else {
            // Reports that there was no recording to finish.
            MTATechEvent.event(1001, "msg", "压缩失败");
        }
    }
    /***
     * 录制 ---end
     */


    @Override
    public void init(Context context) {

    }
}
