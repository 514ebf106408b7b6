/*
 * Connects an embedded Laya course runtime to native Android code. Messages that the course posts
 * on an RxBus channel are received on the UI thread and gated by Laya state. They are then
 * dispatched by call type to an OnCourseCallNativeListener, an OnAiHelpListener, three parser
 * dispatchers, the sound players or the shared course video view. initLaya installs the listeners
 * and parsers, and onCreate registers the subscriber. Course data requests are proxied through
 * H5ConnectViewModel, and some responses also update login or app-config state before the reply
 * returns through responseDataToLayaAction and callLaya. Exiting tears down video, downloads and
 * audio, then waits for a cloud animation, and onCanExit drops the listeners and parser
 * registrations.
 */
package com.fendadex.obberen.pad.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.i61.module.log.LogUtil;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.js.JSInterface;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.core.utils.ChannelAttributionUtils;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.CardDetail;
import com.fendadex.obberen.pad.bean.ClassRestData;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.OnAirBean;
import com.fendadex.obberen.pad.bean.RestMaterialData;
import com.fendadex.obberen.pad.bean.StudentAudioBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo;
import com.fendadex.obberen.pad.bean.h5_page_params.OnlineSpeechData;
import com.fendadex.obberen.pad.bean.mate.ReportFaultData;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.NativeCourseStateEnum;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.function.audio.AudioUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.function.log.LogManager;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.dialog.WaitDialog;
import com.fendadex.obberen.pad.ui.laya2.ILayaVase;
import com.fendadex.obberen.pad.ui.laya2.LayaState;
import com.fendadex.obberen.pad.ui.laya2.OnAiHelpListener;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.command.SecurityUtils;
import com.fendadex.obberen.pad.utils.command.bean.UpdateLessonStatusBean;
import com.fendadex.obberen.pad.utils.command.receive.communication.ICommunicationParser;
import com.fendadex.obberen.pad.utils.command.receive.communication.NoticeNativeParserDispatcher;
import com.fendadex.obberen.pad.utils.command.receive.mate.IMateParser;
import com.fendadex.obberen.pad.utils.command.receive.mate.MataParserDispatcher;
import com.fendadex.obberen.pad.utils.command.receive.record.IRecordParser;
import com.fendadex.obberen.pad.utils.command.receive.record.RecordParserDispatcher;
import com.fendadex.obberen.pad.utils.command.sender.Call;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.sound.AudioAbilityManager;
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer;
import com.fendadex.obberen.pad.view_model.H5ConnectViewModel;

import java.io.File;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Abstract base for every screen that hosts a Laya course. Subclasses supply an ILayaVase through
 * initLaya. That vase decides which listener receives the course callbacks and which extra parsers
 * see raw payloads. This class decodes each course message and calls the listener methods in an
 * order that depends on the payload's type fields. It also owns the sound player choice and the
 * pause and resume handling for music, video and recording.
 */
public abstract class BaseLayaActivity extends LayaManageActivityWrapper {

    private static final String TAG = "BaseLayaActivity";
    /**
     * 原生交互状态
     */
    public NativeCourseStateEnum mNativeStateEnum = NativeCourseStateEnum.PREPARED;
    /**
     * Receives almost every decoded course callback. It is set in initLaya and cleared in
     * onCanExit. Most dispatch paths check it for null first, so a message that arrives after
     * onCanExit is dropped instead of being delivered.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    /**
     * Used only by mateMessage, for the showAISpirit, pageStatusChange, lockStatusChange and
     * pageReset minor types with mainType 2. Like the course listener, it is cleared in onCanExit.
     */
    private OnAiHelpListener onAiHelpListener;
    /**
     * Allows one courseware socket rebuild request at a time. It becomes true when a request
     * starts, and it is reset on error, on a response without data, or when the delayed rebuild
     * message is built.
     */
    boolean reBuildCourseWareNet = false;
    /**
     * Built lazily and kept, so repeated resLoadError notices reuse one failure dialog instead of
     * creating a new one each time.
     */
    private MessageDialog.Builder mBuilder;


    /**
     * These three dispatchers receive the raw params string of the mate, noticeNative and
     * sendRecordDataToNative calls before this class's own handling runs. Their parser lists are
     * filled in initLaya and emptied in onCanExit.
     */
    private MataParserDispatcher mMataParserManager = new MataParserDispatcher();
    private NoticeNativeParserDispatcher mNoticeNativeParserManager = new NoticeNativeParserDispatcher();
    private RecordParserDispatcher mRecordParserManager = new RecordParserDispatcher();

    /**
     * Copies the listeners and parser arrays out of the vase, then calls the superclass. Because
     * super.initLaya runs last, the listeners and parsers are already set when it executes. A null
     * parser array leaves that dispatcher's current registration unchanged.
     */
    @Override
    public void initLaya(ILayaVase vase) {
        mOnCourseCallNativeListener = vase.getOnCourseCallNativeListener();
        onAiHelpListener = vase.getOnAiHelpListener();
        // This flag switches "video" notices with act "videoUrl" from playing a file to reporting
        // a download URL through the listener.
        setDownloadVideoUrl(vase.isDownloadVideoUrl());
        IMateParser[] mateParsers = vase.getMateParsers();
        if (mateParsers != null) {
            // Arrays.asList returns a fixed-size list view that is backed by the vase's array. The
            // dispatcher therefore receives the same parser instances, in the same order.
            List<IMateParser> list = Arrays.asList(mateParsers);
            mMataParserManager.setParsers(list);
        }
        ICommunicationParser[] communicationParsers = vase.getCommunicationParsers();
        if (communicationParsers != null) {
            List<ICommunicationParser> list = Arrays.asList(communicationParsers);
            mNoticeNativeParserManager.setParsers(list);
        }
        IRecordParser[] recordParsers = vase.getRecordParsers();
        if (recordParsers != null) {
            List<IRecordParser> list = Arrays.asList(recordParsers);
            mRecordParserManager.setParsers(list);
        }

        super.initLaya(vase);
    }

    /**
     * Supplies the provider used to create this activity's view models.
     */
    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }


    /**
     * The single point through which native code sends JSON to the course. It is used by
     * responseDataToLayaAction and by the delayed socket rebuild message, and subclasses can call
     * it directly.
     */
    public void callLaya(JsonObject json) {
        Call.callLaya(json);
    }


    /**
     * 课件相关请求后返回数据的整理并返回给lay
     */
    private void onRequestError(Throwable throwable, final String msgId, String path) {
        // Converts a failed course data request into replies in three ways. APIErrorException
        // carries the server's error body, which is parsed as the reply param. HttpException gets
        // a synthetic {code, msg} param. Any other throwable sends back only {msg}. In the first
        // two cases the reply is delivered twice: once through nativeCallJSB64 with a "msgid"
        // field, and once through responseDataToLayaAction, where msgId becomes the path.
        if (throwable instanceof ExceptionHandler.APIErrorException) {
            ExceptionHandler.APIErrorException exception = (ExceptionHandler.APIErrorException) throwable;
            String response = exception.response;
            LogUtil.e(TAG, "laya.h5.http.error:" + response);

            // Envelope for the direct reply:
            // {"action":"responseData","msgid":<msgId>,"data":{"param":<error body>}}.
            JsonObject result = new JsonObject();
            result.addProperty("action", "responseData");

            JsonObject data = new JsonObject();
            data.add("param", KlzzGsonUtils.parseObject(response));

            result.addProperty("msgid", msgId);
            result.add("data", data);

            // Sends the envelope straight to the JS side, bypassing callLaya.
            JSInterface.nativeCallJSB64(result.toString());
            // The full error reply is written to the h5 log only in debug builds.
            if (KLConfigs.isDebug()) {
                KlzzLogWriter.d("h5", String.format("h5.onRequestError: %s", result.toString()));
            }

            // The same parsed body is sent a second time in the responseData format that success
            // replies use. This lets code on the course side that matches by path also see the
            // error.
            responseDataToLayaAction(KlzzGsonUtils.parseObject(response), msgId);
        } else if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            String response = exception.getMessage();
            LogUtil.e(TAG, "laya.h5.http.error:" + response);

            JsonObject result = new JsonObject();
            result.addProperty("action", "responseData");

            JsonObject data = new JsonObject();
            JsonObject param = new JsonObject();

            // Example: an HTTP 404 response produces the param {"code":404,"msg":<exception
            // message>}. The same param object is reused for the second delivery below.
            param.addProperty("code", exception.code());
            param.addProperty("msg", exception.getMessage());
            data.add("param", param);

            result.addProperty("msgid", msgId);
            result.add("data", data);

            JSInterface.nativeCallJSB64(result.toString());
            if (KLConfigs.isDebug()) {
                KlzzLogWriter.d("h5", String.format("h5.onRequestError: %s", result.toString()));
            }

            responseDataToLayaAction(param, msgId);
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("msg", throwable.getMessage());
            responseDataToLayaAction(json, msgId);
        }
    }

    /**
     * 课件相关请求后返回数据的整理并返回给lay
     */
    private void onRequestSucceed(JsonObject result, String arkKey, String path, String originPath) {
        // Some endpoints update native state before the reply is forwarded. User-info paths
        // (checked only when arkKey is empty) refresh the cached MyInfoBean. The wx bind path
        // updates the account from the wrapped data. The login-style keys and paths parse the
        // whole response as a UserBean. appConfig stores the config in MemoryFieldHolder. After
        // any of these, or none, the raw result is always forwarded unchanged.
        if (StringUtils.isEmpty(arkKey)
                && ("/api_index.php/index/my/info".equals(path) || path.contains("/client-api/user/info"))) {
            // The TypeToken keeps the generic argument at runtime, so Gson can fill
            // HttpResponse.getData() with a MyInfoBean instead of a map.
            Type t = new TypeToken<HttpResponse<MyInfoBean>>() {
            }.getType();
            HttpResponse<MyInfoBean> dataResponse = new Gson().fromJson(result, t);
            RouterQuickAccess.loginService().updateInfo(dataResponse.getData());
        } else if ("/api_index.php/index/account/wxOpenPlatformBind".equals(path)) {
            Type t = new TypeToken<HttpResponse<UserBean>>() {
            }.getType();
            HttpResponse<UserBean> dataResponse = new Gson().fromJson(result, t);
            RouterQuickAccess.loginService().updateAccount(dataResponse.getData());
        } else if ("login".equals(arkKey)
                || "getWxOpenPlatformCode".equals(arkKey)
                || "/user/info".equals(arkKey)
                || "/api_index.php/index/publics/findPassword".equals(path)
                || "/api_index.php/index/account/register".equals(path)) {
            // Unlike the branches above, this one deserializes the whole response as the UserBean.
            // It accepts the result only when getData() is present, and otherwise just logs a
            // warning.
            UserBean userBean = new Gson().fromJson(result, UserBean.class);
            if (userBean != null && userBean.getData() != null) {
                RouterQuickAccess.loginService().updateAccount(userBean);
            } else {
                KlzzLogWriter.w("H5用户登录信息相关异常");
            }
        } else if ("appConfig".equals(arkKey)) {
            Type t = new TypeToken<HttpResponse<AppConfigBean>>() {
            }.getType();
            HttpResponse<AppConfigBean> configBeanHttpResponse = new Gson().fromJson(result, t);
            AppConfigBean appConfigBean = configBeanHttpResponse.getData();
            // Saved globally. The "socket" branch in mateMessage reads module_config from this
            // holder.
            MemoryFieldHolder.setAppConfigBean(appConfigBean);
        }

        // originPath is the path exactly as the course sent it, without the domain prefix. The
        // course can therefore match the reply to its request. Example: domain "D" and path "/p"
        // are sent to "D/p", but the reply carries "/p".
        responseDataToLayaAction(result, originPath);
    }

    /**
     * 订阅者
     */
    private void registerSubscriber() {
        LogUtil.i(TAG, "registerSubscriber:" + getClass().getSimpleName());
        // Subscribes this activity to the "laya_js_call_key" channel and delivers events on the UI
        // scheduler. All of the switch below therefore runs on the main thread. It is called once
        // from onCreate.
        RxBus.getDefault().subscribe(this, "laya_js_call_key", RxSchedulers.getUi(), new RxBus.Callback<LayaReceive>() {

            @Override
            public void onEvent(LayaReceive layaReceive) {
                // Events are dropped while Laya is disabled. The exception is the
                // STATE_QUEST_RELOAD state, where events pass through so that reload traffic can
                // still be handled. Dropped events are logged with a warning.
                if (!isLayaEnable() && (getLayaState() != LayaState.STATE_QUEST_RELOAD)) {
                    KlzzLogWriter.w("ignore event:" + layaReceive.toString(), false);
                    return;
                }

                // The params string may be null. Most cases replace null with "" before parsing,
                // and most payloads are JSON objects.
                String paramsJson = layaReceive.getParams();
                // Read once per event. The updateLessonStatus and noticeNative branches choose
                // their routes by this launcher type.
                LauncherEnum layaLauncherType = getLayaLauncherType();
                switch (layaReceive.getCallEnum()) {
                    // These lifecycle signals have no payload and are forwarded as-is when a
                    // listener is installed.
                    case launchInit:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.launchInit();
                        }
                        break;
                    case roomInitComplete:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.roomInitComplete();
                        }
                        break;
                    case viewInitComplete:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.viewInitComplete();
                        }
                        break;
                    // The socket payload is passed through as the raw string, without parsing.
                    case nativeSocket:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.nativeSocket(paramsJson);
                        }
                        break;
                    case mate:
                        // Mate messages have their own router, which also feeds the mate parser
                        // dispatcher.
                        mateMessage(paramsJson);
                        break;
                    // Proxies an HTTP request for the course. The steps are: read the domain,
                    // path, param, headers and arkKey; optionally answer appConfig from cache; add
                    // channel attribution to login; prefix the domain; and send the request
                    // through H5ConnectViewModel. The result is then processed by onRequestSucceed
                    // or onRequestError.
                    case requestData: {
                        //从课件请求数据
                        JsonObject dataJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        String domain = KlzzGsonUtils.getString(dataJson, "domain");
                        String path = KlzzGsonUtils.getString(dataJson, "path");
                        JsonObject param = KlzzGsonUtils.getObject(dataJson, "param");
                        String arkKey = KlzzGsonUtils.getString(param, "arkKey");
                        JsonObject headers = KlzzGsonUtils.getObject(dataJson, "headers");
                        String arkPath = null;
                        // The ark map may not be loaded yet. In that case arkPath stays null and
                        // the request goes to the plain path.
                        if (ArkApiMapManager.getMap() != null) {
                            arkPath = ArkApiMapManager.getMap().get(arkKey);
                        }

                        // The outgoing request is logged only in debug builds with SecurityUtils
                        // switched off.
                        if (KLConfigs.isDebug() && !SecurityUtils.isOn()) {
                            String jsonData = GsonUtils.getGson().toJson(dataJson);
                            KlzzLogWriter.h(String.format("h5.requestData: %s", jsonData));
                        }
                        // A cached app config from preferences answers the request without any
                        // network call. The return exits the whole event handler, not only this
                        // case, and the reply path is the undecorated path.
                        if (!TextUtils.isEmpty(arkKey) && "appConfig".equals(arkKey)) {
                            String appConfigStr = KlzzSpUtils.getAppConfig();
                            if (!TextUtils.isEmpty(appConfigStr)) {
                                JsonObject objectJson = GsonUtils.fromJson(appConfigStr, JsonObject.class);
                                responseDataToLayaAction(objectJson, path);
                                return;
                            }
                        }
                        // For login, the channel attribution track id is added to the request
                        // param object in place, and only when one is available.
                        if (!TextUtils.isEmpty(arkKey) && "login".equals(arkKey)) {
                            String trackId = ChannelAttributionUtils.getTrackId(Utils.getApp().getApplicationContext(), Utils.getApp().getApplicationInfo().processName);
                            if (!TextUtils.isEmpty(trackId)) {
                                param.addProperty("channelAttribution", trackId);
                            }
                        }

                        // The domain prefixes both the plain path and the ark path. Example:
                        // domain "D", path "/p" and arkPath "/q" become "D/p" and "D/q". With no
                        // domain, both stay relative.
                        String pathNew = path;
                        if (!TextUtils.isEmpty(domain)) {
                            pathNew = domain + path;
                            if (!TextUtils.isEmpty(arkPath)) {
                                arkPath = domain + arkPath;
                            }
                        }
                        // Events in STATE_QUEST_RELOAD pass the first gate while Laya is disabled.
                        // This second check stops them from starting a network request.
                        if (!isLayaEnable()) {
                            return;
                        }
                        // An effectively final copy is needed so the anonymous observer can
                        // capture the decorated path.
                        String finalPath = pathNew;
                        // The request runs on the IO scheduler. autoDispose ties the subscription
                        // to this activity's lifecycle, so callbacks do not run after it is
                        // disposed.
                        getViewModel(H5ConnectViewModel.class)
                                .H5Request(pathNew, param, headers, arkPath)
                                .subscribeOn(RxSchedulers.getIo())
                                .as(autoDispose())
                                .subscribe(new NextObserver<JsonObject>() {
                            @Override
                            public void onNext(JsonObject result) {
                                // The response is discarded if Laya became disabled while the
                                // request was in flight.
                                if (!isLayaEnable()) {
                                    return;
                                }
                                // Passes both paths: the decorated one for endpoint matching, and
                                // the course's original one for the reply.
                                onRequestSucceed(result, arkKey, finalPath, path);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // ConnectException gets a visible message from ExceptionHandler.
                                // Account-cancel errors get no handling here, and every other
                                // error is only passed to ExceptionHandler.handle. The course
                                // always receives an error reply afterwards.
                                if (throwable instanceof ConnectException) {
                                    ExceptionHandler.handle(throwable).show();
                                } else if (throwable instanceof ExceptionHandler.AccountCancelException) {
                                    ExceptionHandler.AccountCancelException e = (ExceptionHandler.AccountCancelException) throwable;
                                } else if (throwable instanceof ExceptionHandler.APIErrorException) {
                                    ExceptionHandler.handle(throwable);
                                } else {
                                    ExceptionHandler.handle(throwable);
                                }
                                // The course's original path is passed as the message id, so that
                                // value comes back as both "msgid" and "path".
                                onRequestError(throwable, path, finalPath);
                            }
                        });
                        break;
                    }
                    case dismissLoadingView:
                        // The course hiding its loading view becomes finishLoading on the
                        // listener. sdkReady and firstLevelReady in mateMessage trigger the same
                        // call.
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.finishLoading();
                        }
                        break;
                    // Only the status "statusRelogin" has an effect. Every other status value is
                    // ignored.
                    case netStatus: {
                        JsonObject netStatusJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        String status = KlzzGsonUtils.getString(netStatusJson, "status");
                        if (!StringUtils.isEmpty(status)) {
                            if (status.equals("statusRelogin")) {
                                if (mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.statusRelogin();
                                }
                            }
                        }
                        break;
                    }
                    // Handles only args.type "playbackRecord". The action "ready" signals that
                    // recording can start, and "sendData" forwards one frame of data.
                    case sendPlaybackDataToNative: {
                        JsonObject obj = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        JsonObject params = KlzzGsonUtils.getObject(obj, "args");
                        String type = KlzzGsonUtils.getString(params, "type");
                        if (!StringUtils.isEmpty(type) && type.equals("playbackRecord")) {
                            String action = KlzzGsonUtils.getString(params, "action");
                            if (!StringUtils.isEmpty(action)) {
                                if (action.equals("ready")) {
                                    KlzzLogWriter.i("h5", "startRecord：" + -1 + " ready");
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.playbackRecordReady();
                                    }
                                } else if (action.equals("sendData")) {
                                    JsonObject frameData = KlzzGsonUtils.getObject(params, "frameData");
                                    // An empty frameData object is skipped. Otherwise the outer
                                    // braces are removed from its JSON text: {"a":1,"b":2} becomes
                                    // "a":1,"b":2 before it is passed to playbackRecordData.
                                    if (frameData.size() > 0) {
                                        String dataJsonStr = frameData.toString();
                                        String str = dataJsonStr.substring(1, dataJsonStr.length() - 1);
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.playbackRecordData(str);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case sendCourseStateToNative: {
                        JsonObject courseStateJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        JsonObject courseState = KlzzGsonUtils.getObject(courseStateJson, "args");
                        String state = KlzzGsonUtils.getString(courseState, "state");
                        // The public field is updated before the listener is told, so the listener
                        // can read either the argument or mNativeStateEnum and get the same value.
                        mNativeStateEnum = NativeCourseStateEnum.getType(state);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.setCourseState(mNativeStateEnum);
                        }
                        break;
                    }

                    // Lesson start, try-listen start and lesson end are payload-free signals
                    // passed straight to the listener.
                    case lessonStart:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.lessonStart();
                        }
                        break;

                    case lessonStartForTryListen:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.lessonStartForTryListen();
                        }
                        break;

                    case lessonEnd:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.lessonEnd();
                        }
                        break;
                    case setOnAir: {
                        JsonObject onAirJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int uid = KlzzGsonUtils.getInt(onAirJson, "uid");
                        int screenType = KlzzGsonUtils.getInt(onAirJson, "screenType");
                        // The code treats -1 as "missing". The call is made only when both uid and
                        // screenType were read as something other than -1.
                        if (uid != -1 && screenType != -1) {
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.setOnAir(screenType, uid);
                            }
                        }
                        break;
                    }

                    case updateUsers: {
                        // The params are parsed as a JSON array, not an object, and the array is
                        // handed over whole.
                        JsonArray usersJsonArray = KlzzGsonUtils.parseArray(paramsJson == null ? "" : paramsJson);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.updateUsers(usersJsonArray);
                        }
                        break;
                    }

                    case updateLessonStatus: {
                        // For these replay-style launchers, the listener receives the typed bean,
                        // then the raw JSON with placeholders: editorID -1, brush false, the same
                        // object as both status and pad param, and page and subject -1. The return
                        // then ends the handler, which skips the field extraction below.
                        if (layaLauncherType == LauncherEnum.PREVIEW
                                || layaLauncherType == LauncherEnum.REVIEW
                                || layaLauncherType == LauncherEnum.AI_VIDEO
                                || layaLauncherType == LauncherEnum.GOOVER
                                || layaLauncherType == LauncherEnum.GOOVER_YOUNG
                                || layaLauncherType == LauncherEnum.GOOVER_PRIMARY
                        ) {
                            // Parsing and the typed callback are wrapped together. A malformed
                            // payload therefore only logs a warning, and the raw-JSON callback
                            // after it still runs.
                            try {
                                UpdateLessonStatusBean bean = GsonUtils.fromJson(paramsJson, UpdateLessonStatusBean.class);
                                mOnCourseCallNativeListener.updateLessonStatusNew(bean);
                            } catch (Throwable throwable) {
                                KlzzLogWriter.w("updateLessonStatus解析出错", throwable);
                            }

                            if (mOnCourseCallNativeListener != null) {
                                JsonObject jsObj = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                                mOnCourseCallNativeListener.updateLessonStatus(-1,
                                        false, jsObj,
                                        jsObj, -1, -1);
                            }
                            // This return leaves the whole onEvent, not just the switch.
                            return;
                        }

                        try {
                            UpdateLessonStatusBean bean = GsonUtils.fromJson(paramsJson, UpdateLessonStatusBean.class);
                            mOnCourseCallNativeListener.updateLessonStatusNew(bean);
                        } catch (Throwable throwable) {
                            KlzzLogWriter.w("updateLessonStatus解析出错", throwable);
                        }

                        // Pulls the fields the listener needs: currBChannel.editorID,
                        // brushStatus.isOpenBrush and otherSetting.webPadParam. The whole parsed
                        // object is also passed along.
                        JsonObject jsonObject = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        JsonObject currBChannelObj = KlzzGsonUtils.getObject(jsonObject, "currBChannel");
                        int editorID = KlzzGsonUtils.getInt(currBChannelObj, "editorID");
                        JsonObject brushStatusObj = KlzzGsonUtils.getObject(jsonObject, "brushStatus");
                        boolean isOpenBrush = KlzzGsonUtils.isTrue(brushStatusObj, "isOpenBrush");
                        JsonObject otherSetting = KlzzGsonUtils.getObject(jsonObject, "otherSetting");
                        JsonObject padParam = KlzzGsonUtils.getObject(otherSetting, "webPadParam");

                        JsonArray pageArray = KlzzGsonUtils.getArray(jsonObject, "page");
                        // Page and subject each take the first element of their array, or -1 when
                        // the array is empty. Example: "page":[3,7] gives page 3, and "page":[]
                        // gives -1.
                        int page = !pageArray.isJsonNull() && pageArray.size() > 0 ? pageArray.get(0).getAsInt() : -1;

                        JsonArray subjectArray = KlzzGsonUtils.getArray(jsonObject, "subject");
                        int subject = !subjectArray.isJsonNull() && subjectArray.size() > 0 ? subjectArray.get(0).getAsInt() : -1;

                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.updateLessonStatus(editorID,
                                    isOpenBrush, jsonObject, padParam,
                                    page, subject);
                        }
                        break;
                    }
                    case addScore: {
                        JsonObject addScoreParamsJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // idList and numList are passed as JSON arrays, with groupId as an int.
                        // Pairing the two lists is left to the listener.
                        JsonArray idList = KlzzGsonUtils.getArray(addScoreParamsJson, "idList");
                        JsonArray numList = KlzzGsonUtils.getArray(addScoreParamsJson, "numList");
                        int groupId = KlzzGsonUtils.getInt(addScoreParamsJson, "groupId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.addScore(idList, numList, groupId);
                        }
                        break;
                    }
                    case playbackTag: {
                        JsonObject playbackTagJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.playbackTag(playbackTagJson);
                        }
                        break;
                    }
                    case upAndDownStage: {
                        JsonObject StageJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // "students" must be present and must be an array; the students are passed
                        // on as a JSON array.
                        JsonArray students = StageJson.get("students").getAsJsonArray();
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.upAndDownStage(students);
                        }
                        break;
                    }
                    case nativeRecoverRoomData: {
                        // The whole payload is forwarded as a parsed JSON object.
                        JsonObject 切换摄像头回调的数据 = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.nativeRecoverRoomData(切换摄像头回调的数据);
                        }
                        break;
                    }
                    case sendCourseLevelConfigToNative: {
                        JsonObject jsonObjectLevel = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // Forwarded only when "args" exists. Its object form becomes the level
                        // config argument.
                        if (jsonObjectLevel.has("args")) {
                            JsonObject argsJson = jsonObjectLevel.get("args").getAsJsonObject();
                            if (mOnCourseCallNativeListener != null && argsJson != null) {
                                mOnCourseCallNativeListener.sendCourseLevelConfigToNative(argsJson);
                            }
                        }
                        break;
                    }
                    case nativeToNative: {
                        // The actionName is compared case-insensitively. The first two actions
                        // form an if/else pair, and the rest are independent ifs. Most actions
                        // read their values from actionParams. Example:
                        // {"actionName":"sendAllStudentStar","actionParams":{"num":3}} calls
                        // addAllScore(3).
                        JsonObject nativeToNativeJsonObject = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        String nativeToNativeActionName = KlzzGsonUtils.getString(nativeToNativeJsonObject, "actionName");
                        if (nativeToNativeActionName.equalsIgnoreCase("sendAllStudentStar")) {
                            int num = nativeToNativeJsonObject.get("actionParams")
                                    .getAsJsonObject().get("num").getAsInt();
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.addAllScore(num);
                            }
                        } else if (nativeToNativeActionName.equalsIgnoreCase("uploadStudentLog")) {
                            // uidArr is read from the top level of the payload, not from
                            // actionParams. Each element is converted to an int before the list is
                            // passed on.
                            JsonArray uidArr = nativeToNativeJsonObject.getAsJsonArray("uidArr");
                            List<Integer> res = new ArrayList<>();
                            for (int i = 0; i < uidArr.size(); i++) {
                                res.add(uidArr.get(i).getAsInt());
                            }
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.uploadStudentLog(res);
                            }
                        }
                        if (nativeToNativeActionName.equalsIgnoreCase("controlHandUpStatus")) {
                            int status2 = nativeToNativeJsonObject.get("actionParams")
                                    .getAsJsonObject().get("status").getAsInt();
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.setHandsUpStatus(status2);
                            }
                        }

                        if (nativeToNativeActionName.equalsIgnoreCase("controlStudentAnswer")) {
                            JsonArray students = nativeToNativeJsonObject.get("actionParams")
                                    .getAsJsonObject().get("students").getAsJsonArray();
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.controlStudentAnswer(students);
                            }
                        }

                        if (nativeToNativeActionName.equalsIgnoreCase("clearScreen")) {
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.clearScreen();
                            }
                        }

                        if (nativeToNativeActionName.equalsIgnoreCase("messageDelete")) {
                            if (mOnCourseCallNativeListener != null) {
                                String messageId = nativeToNativeJsonObject.get("actionParams")
                                        .getAsJsonObject().get("messageId").getAsString();
                                mOnCourseCallNativeListener.messageDelete(messageId);
                            }
                        }

                        if (nativeToNativeActionName.equalsIgnoreCase("teacherVideoStatus")) {
                            int status1 = nativeToNativeJsonObject.get("actionParams")
                                    .getAsJsonObject().get("status").getAsInt();
                            // reset is read from the top level, while status comes from
                            // actionParams.
                            boolean reset1 = KlzzGsonUtils.getBoolean(nativeToNativeJsonObject, "reset");
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.teacherVideoStatus(status1, reset1);
                            }
                        }

                        if (nativeToNativeActionName.equalsIgnoreCase("studentDiscussion")) {
                            int status2 = nativeToNativeJsonObject.get("actionParams")
                                    .getAsJsonObject().get("status").getAsInt();
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.studentDiscussionStatus(status2);
                            }
                        }
                        break;
                    }
                    case nativeShareRecord: {
                        JsonObject jsonobj = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // Calls the same teacherVideoStatus callback as the nativeToNative action,
                        // but here both values sit at the top level of the payload.
                        int teacherVideoStatus = KlzzGsonUtils.getInt(jsonobj, "teacherVideoStatus");
                        boolean reset = KlzzGsonUtils.getBoolean(jsonobj, "reset");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.teacherVideoStatus(teacherVideoStatus, reset);
                        }
                        break;
                    }
                    case sdkToNative: {
                        JsonObject sdkToNativeObj = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        break;
                    }

                    case addStar: {
                        JsonObject addstarParamsJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // The star count goes through addAllScore, the same callback that the
                        // sendAllStudentStar action uses.
                        int count = KlzzGsonUtils.getInt(addstarParamsJson, "count");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.addAllScore(count);
                        }
                        break;
                    }

                    case teacherTableHomeworkOpen: {
                        JsonObject teacherTableHomeworkOpenJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // The homework-table type, open flag and show flag are forwarded together.
                        int bookType = KlzzGsonUtils.getInt(teacherTableHomeworkOpenJson, "type");
                        boolean isOpen = KlzzGsonUtils.getBoolean(teacherTableHomeworkOpenJson, "isOpen");
                        boolean isShow = KlzzGsonUtils.getBoolean(teacherTableHomeworkOpenJson, "isShow");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.teacherTableHomeworkOpen(bookType, isOpen, isShow);
                        }
                        break;
                    }
                    case teacherTableStatus: {
                        JsonObject teacherTableStatusJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int useStatus = KlzzGsonUtils.getInt(teacherTableStatusJson, "status");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.teacherTableStatus(useStatus);
                        }
                        break;
                    }
                    case openStudentKnowledgePocket:
                        // These four open and close signals for the knowledge pocket and the video
                        // view carry no payload.
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.openStudentKnowledgePocket();
                        }
                        break;
                    case openVideoView:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.openVideoView();
                        }
                        break;

                    case closeVideoView:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.closeVideoView();
                        }
                        break;
                    case closeStudentKnowledgePocket:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.closeStudentKnowledgePocket();
                        }
                        break;

                    case switchTab: {
                        JsonObject tabParamsJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        JsonObject currentInfo = KlzzGsonUtils.getObject(tabParamsJson, "currentInfo");
                        int goTabId = KlzzGsonUtils.getInt(tabParamsJson, "goTabId");
                        int goTabType = KlzzGsonUtils.getInt(tabParamsJson, "goTabType");
                        int courseResourceType = KlzzGsonUtils.getInt(tabParamsJson, "courseResourceType");
                        // currentInfo is deserialized into a ResourceTabInfo. The listener gets
                        // the resource type, the target tab id and type, a fixed 0, and that info
                        // object.
                        ResourceTabInfo resourceTabInfo = new Gson().fromJson(currentInfo, ResourceTabInfo.class);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.switchTab(courseResourceType, goTabId, goTabType, 0, resourceTabInfo);
                        }
                        break;
                    }
                    case controlPPT: {
                        // Reads every PPT position and flag field, logs the parsed payload, and
                        // passes all the values on in one call.
                        JsonObject paramsJson2 = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int tabId = KlzzGsonUtils.getInt(paramsJson2, "tabId");
                        int pageIndex = KlzzGsonUtils.getInt(paramsJson2, "pageIndex");
                        int animIndex = KlzzGsonUtils.getInt(paramsJson2, "animIndex");
                        int timeOffset = KlzzGsonUtils.getInt(paramsJson2, "timeOffset");
                        boolean isVideoPage = KlzzGsonUtils.getBoolean(paramsJson2, "isVideoPage");
                        boolean showPlayBtn = KlzzGsonUtils.getBoolean(paramsJson2, "showPlayBtn");
                        boolean clickBtn = KlzzGsonUtils.getBoolean(paramsJson2, "clickBtn");
                        boolean isResetPPTHandles = KlzzGsonUtils.getBoolean(paramsJson2, "isResetPPTHandles");
                        LogUtil.i(TAG, "controlPPT paramsJson: " + paramsJson2);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlPPT(tabId, pageIndex, animIndex, timeOffset,
                                    isVideoPage, showPlayBtn, clickBtn, isResetPPTHandles);
                        }
                        break;
                    }

                    case handlePPTActionSequence:
                        if (mOnCourseCallNativeListener != null) {
                            // The action sequence is passed as a raw string, with null replaced by
                            // "".
                            mOnCourseCallNativeListener.handlePPTActionSequence(paramsJson == null ? "" : paramsJson);
                        }
                        break;

                    case notifyCollectKnowledgePocket: {
                        // Only the "num" count is forwarded.
                        JsonObject notifyCollectKnowledgePocketJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int notifyCollectKnowledgePocketNum = KlzzGsonUtils.getInt(notifyCollectKnowledgePocketJson, "num");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.notifyCollectKnowledgePocket(notifyCollectKnowledgePocketNum);
                        }
                        break;
                    }

                    case controlVideoPlay: {
                        JsonObject controlVideoPlayJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // These video and audio controls each address a tab by tabId. The seek
                        // variants also carry a time and an autoplay flag.
                        int controlVideoPlayTabId = KlzzGsonUtils.getInt(controlVideoPlayJson, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlVideoPlay(controlVideoPlayTabId);
                        }
                        break;
                    }

                    case controlVideoPause: {
                        JsonObject controlVideoPauseJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int controlVideoPauseTabId = KlzzGsonUtils.getInt(controlVideoPauseJson, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlVideoPause(controlVideoPauseTabId);
                        }
                        break;
                    }

                    case controlVideoSeekToTime: {
                        JsonObject controlVideoSeekToTimeJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int controlVideoSeekToTimeId = KlzzGsonUtils.getInt(controlVideoSeekToTimeJson, "tabId");
                        int time = KlzzGsonUtils.getInt(controlVideoSeekToTimeJson, "time");
                        boolean autoplay = KlzzGsonUtils.getBoolean(controlVideoSeekToTimeJson, "autoplay");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlVideoSeekToTime(controlVideoSeekToTimeId, time, autoplay);
                        }
                        break;
                    }

                    case controlAudioPlay: {
                        JsonObject controlAudioPlayJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int controlAudioPlayad = KlzzGsonUtils.getInt(controlAudioPlayJson, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlAudioPlay(controlAudioPlayad);
                        }
                        break;
                    }

                    case controlAudioPause: {
                        JsonObject controlAudioPauseJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int controlAudioPauseid = KlzzGsonUtils.getInt(controlAudioPauseJson, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlAudioPause(controlAudioPauseid);
                        }
                        break;
                    }
                    case controlAudioSeekToTime: {
                        JsonObject controlAudioSeekToTimeJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int controlAudioSeekToTimeid = KlzzGsonUtils.getInt(controlAudioSeekToTimeJson, "tabId");
                        int seekTotime = KlzzGsonUtils.getInt(controlAudioSeekToTimeJson, "time");
                        boolean isautoplay = KlzzGsonUtils.getBoolean(controlAudioSeekToTimeJson, "autoplay");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlAudioSeekToTime(controlAudioSeekToTimeid, seekTotime, isautoplay);
                        }
                        break;
                    }
                    case webPad: {
                        // The whole payload is forwarded as a JSON object.
                        JsonObject jsObj = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.webPad(jsObj);
                        }
                        break;
                    }
                    case noticeNative: {
                        // The notice parser dispatcher sees the raw string first. The built-in
                        // handling then branches on args.type across two separate chains: JLReview
                        // through homeworkOnline, then preview through resLoadError. When type is
                        // empty, only args.data.type "nomal" is passed on, through notice.
                        mNoticeNativeParserManager.parse(paramsJson);
                        JsonObject params1 = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        JsonObject args = KlzzGsonUtils.getObject(params1, "args");
                        String noticeNativeType = KlzzGsonUtils.getString(args, "type");
                        if (!StringUtils.isEmpty(noticeNativeType)) {
                            if ("JLReview".equals(noticeNativeType)) {
                                String act = KlzzGsonUtils.getString(args, "act");
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                // Forwarded only with a non-empty act and a data object that is
                                // not JSON null.
                                if (mOnCourseCallNativeListener != null && !StringUtils.isEmpty(act) && !data.isJsonNull()) {
                                    mOnCourseCallNativeListener.jLReview(act, data);
                                }
                            } else if ("techVideo".equals(noticeNativeType)) {
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                String playStatus = KlzzGsonUtils.getString(data, "act");
                                String videoFilePath = KlzzGsonUtils.getString(data, "url");
                                boolean isAutoPlay = KlzzGsonUtils.getInt(data, "autoPlay") == 1;
                                boolean isFillScreen = KlzzGsonUtils.getInt(data, "fill") == 1;
                                boolean isHideVideo = KlzzGsonUtils.getInt(data, "hide") == 1;
                                // The teacher-video URL goes to the listener only when download
                                // mode is off and the launcher is one of the GOOVER variants.
                                if (!isDownloadVideoUrl && mOnCourseCallNativeListener != null) {
                                    if (layaLauncherType == LauncherEnum.GOOVER
                                            || layaLauncherType == LauncherEnum.GOOVER_YOUNG
                                            || layaLauncherType == LauncherEnum.GOOVER_PRIMARY) {
                                        mOnCourseCallNativeListener.videoFilePath(noticeNativeType, videoFilePath, isAutoPlay, isFillScreen, isHideVideo);
                                    }
                                }
                            } else if ("video".equals(noticeNativeType)) {
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                String playStatus = KlzzGsonUtils.getString(data, "act");
                                String videoFilePath = KlzzGsonUtils.getString(data, "url");
                                String videoClassify = KlzzGsonUtils.getString(data, "classify");
                                boolean isAutoPlay = KlzzGsonUtils.getInt(data, "autoPlay") == 1;
                                boolean isFillScreen = KlzzGsonUtils.getInt(data, "fill") == 1;
                                int needSkip = KlzzGsonUtils.getInt(data, "needJump");
                                boolean isHideVideo = KlzzGsonUtils.getInt(data, "hide") == 1;
                                // A "videoUrl" act can take one of three routes. In download mode,
                                // the listener receives the URL. For the launchers listed here,
                                // the listener plays it natively. Otherwise the shared
                                // CourseVideoViewInstance plays the local file under the common
                                // course path.
                                if (!StringUtils.isEmpty(playStatus) && playStatus.equals("videoUrl")) {
                                    if (isDownloadVideoUrl) {
                                        if (mOnCourseCallNativeListener != null) {
                                            // needJump 1 maps to 0 and any other value maps to 8.
                                            // These are the int values of View.VISIBLE and
                                            // View.GONE, matching the skip-button rule used by the
                                            // shared player below.
                                            mOnCourseCallNativeListener.downloadUrl(videoFilePath, needSkip == 1 ? 0 : 8);
                                        }
                                    } else if (mOnCourseCallNativeListener != null
                                            && (layaLauncherType == LauncherEnum.RECORD
                                            || layaLauncherType == LauncherEnum.AI_VIDEO
                                            || layaLauncherType == LauncherEnum.REPAIR
                                            || layaLauncherType == LauncherEnum.PLAYBACK
                                            || layaLauncherType == LauncherEnum.GOOVER
                                            || layaLauncherType == LauncherEnum.GOOVER_YOUNG
                                            || layaLauncherType == LauncherEnum.GOOVER_PRIMARY
                                            || layaLauncherType == LauncherEnum.PARENTLIVE
                                            || layaLauncherType == LauncherEnum.PARENTLIVEPRE
                                            || layaLauncherType == LauncherEnum.LIVE
                                            || layaLauncherType == LauncherEnum.LIVEPRE)) {
                                        mOnCourseCallNativeListener.videoFilePath(noticeNativeType, videoFilePath, isAutoPlay, isFillScreen, isHideVideo);
                                    } else {
                                        // The URL is treated as relative to the common course
                                        // folder. Example: url "a/b.mp4" becomes <common course
                                        // path>/a/b.mp4.
                                        String videoFrom = KlzzFileUtils.getCommonCoursePath();
                                        videoFrom += "/" + videoFilePath;
                                        // The third argument is true for the PREVIEW, REVIEW,
                                        // LITTLE_TEACHER_REVIEW and SUMMARY launchers. The fourth
                                        // reads the global MemoryFieldHolder launcher, not this
                                        // activity's type. The completion listener comes from the
                                        // course listener when one exists.
                                        CourseVideoViewInstance.getInstance().showVideo(
                                                0,
                                                Uri.fromFile(new File(videoFrom)),
                                                layaLauncherType == LauncherEnum.PREVIEW
                                                        || layaLauncherType == LauncherEnum.REVIEW
                                                        || layaLauncherType == LauncherEnum.LITTLE_TEACHER_REVIEW
                                                        || layaLauncherType == LauncherEnum.SUMMARY
                                                , MemoryFieldHolder.layaLauncherEnum == LauncherEnum.SUMMARY,
                                                mOnCourseCallNativeListener != null ? mOnCourseCallNativeListener.getVideoCompletionListener() : null
                                        );
                                        CourseVideoViewInstance.getInstance().setSkipVisibility(needSkip == 1 ? View.VISIBLE : View.GONE);

                                        // Only the summary launcher shows the replay control.
                                        if (layaLauncherType == LauncherEnum.SUMMARY) {
                                            CourseVideoViewInstance.getInstance().setAgainVisibility(null, View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Playback commands are routed to the listener for these
                                    // launchers. This set excludes the GOOVER variants and
                                    // AI_VIDEO that the videoUrl route includes, so their start,
                                    // play, stop and end commands go to the shared player.
                                    boolean nativeVideo = mOnCourseCallNativeListener != null && (layaLauncherType == LauncherEnum.PARENTLIVE ||
                                            layaLauncherType == LauncherEnum.PARENTLIVEPRE ||
                                            layaLauncherType == LauncherEnum.LIVE ||
                                            layaLauncherType == LauncherEnum.REPAIR ||
                                            layaLauncherType == LauncherEnum.RECORD ||
                                            layaLauncherType == LauncherEnum.LIVEPRE ||
                                            layaLauncherType == LauncherEnum.PLAYBACK);
                                    if (!StringUtils.isEmpty(playStatus) && playStatus.equals("start")) {
                                        // For "start", time is used exactly as it was sent.
                                        int time = KlzzGsonUtils.getInt(data, "time");
                                        if (nativeVideo) {
                                            mOnCourseCallNativeListener.videoStart(time);
                                        } else {
                                            CourseVideoViewInstance.getInstance().startVideo(time);
                                        }
                                    } else if (!StringUtils.isEmpty(playStatus) && playStatus.equals("play")) {
                                        // "time" is required here and is given in seconds; it is
                                        // converted to milliseconds. Example: 12 becomes 12000.
                                        int time = data.get("time").getAsInt() * 1000;
                                        if (nativeVideo) {
                                            mOnCourseCallNativeListener.videoPlay(time);
                                        } else {
                                            //播放器与课件时间相差超过3500ms时重新定位
                                            if (CourseVideoViewInstance.getInstance().getVideoView() != null) {
                                                int playerTime = CourseVideoViewInstance.getInstance().getProgress();
                                                int kpTime = time;
                                                LogUtil.d(TAG, "测试 BaseLayaActivity 收到了：" + playerTime + "---" + kpTime);
                                                int diff = CourseVideoViewInstance.getInstance().getProgress() - kpTime;
                                                // The shared player seeks only when it has drifted
                                                // more than 3500 ms. Example: course 12000 and
                                                // player 15000 gives a diff of 3000, so nothing
                                                // happens. With the player at 16000 the diff is
                                                // 4000, so it restarts at 12000.
                                                if (Math.abs(diff) > 3500) {
                                                    CourseVideoViewInstance.getInstance().startVideo(kpTime);
                                                    LogUtil.d(TAG, "测试 BaseLayaActivity 调整了：" + kpTime);
                                                }
                                            }
                                        }
                                    } else if (!StringUtils.isEmpty(playStatus) && playStatus.equals("stop")) {
                                        // "stop" pauses the video and "end" stops it, either in
                                        // the listener or in the shared player.
                                        if (nativeVideo) {
                                            mOnCourseCallNativeListener.videoStop();
                                        } else {
                                            CourseVideoViewInstance.getInstance().pauseVideo();
                                        }
                                    } else if (!StringUtils.isEmpty(playStatus) && playStatus.equals("end")) {
                                        if (nativeVideo) {
                                            mOnCourseCallNativeListener.videoEnd();
                                        } else {
                                            CourseVideoViewInstance.getInstance().stopVideo();
                                        }
                                    }
                                }
                            } else if (noticeNativeType.equals("nomal")) {
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                String act = KlzzGsonUtils.getString(data, "act");
                                String url = KlzzGsonUtils.getString(data, "url");
                                if (!StringUtils.isEmpty(act)) {
                                    // A videoUrl act with an empty url hides the video in both the
                                    // listener and the shared player.
                                    if (act.equals("videoUrl")) {
                                        if (StringUtils.isEmpty(url)) {
                                            if (mOnCourseCallNativeListener != null) {
                                                mOnCourseCallNativeListener.hiddenVideo();
                                            }
                                            CourseVideoViewInstance.getInstance().hiddenVideo();
                                        }
                                    }
                                }
                            } else if (noticeNativeType.equals("receiveStars")) {
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                String act = KlzzGsonUtils.getString(data, "act");
                                if (!StringUtils.isEmpty(act)) {
                                    // Only the act "show" triggers receiveStarsShow. After that,
                                    // playUpgradeNextStudent(0, "", "") is called for every
                                    // receiveStars notice that has a listener.
                                    if (act.equals("show")) {
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.receiveStarsShow();
                                        }
                                    }
                                }
                                if (mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.playUpgradeNextStudent(0, "", "");
                                }
                            } else if (noticeNativeType.equals("captureScreenComplete")) {
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                String filePath = KlzzGsonUtils.getString(data, "filePath");
                                String recordFileId = KlzzGsonUtils.getString(data, "recordFileId");
                                int page = KlzzGsonUtils.getInt(data, "page");
                                JsonObject submitData = KlzzGsonUtils.getObject(data, "submitData");
                                // recordFileId is copied into submitData before forwarding, so the
                                // listener gets a single object to submit.
                                submitData.addProperty("recordFileId", recordFileId);
                                if (mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.captureScreenComplete(filePath, page, submitData);
                                }
                            } else if (noticeNativeType.equals("gdEvaluation")
                                    || noticeNativeType.equals("sEvaluation")
                                    || noticeNativeType.equals("graduation")
                                    || noticeNativeType.equals("stageEvaluation")) {
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                String act = KlzzGsonUtils.getString(data, "act");
                                if (!StringUtils.isEmpty(act)) {
                                    // For all four evaluation types, the whole data object is
                                    // passed to onLayaComplete, provided that act is non-empty.
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(data);
                                    }
                                }
                            } else if (noticeNativeType.equals("homeworkOnline")) {
                                JsonObject data = KlzzGsonUtils.getObject(args, "data");
                                String act = KlzzGsonUtils.getString(data, "act");
                                if (!StringUtils.isEmpty(act)) {
                                    // redoJump returns from the whole handler. The act "complete"
                                    // passes data.param, or null when that key is absent.
                                    if ("redoJump".equals(act)) {
                                        //跳转重做
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.redoJump();
                                        }
                                        return;
                                    }

                                    if (act.equals("complete")) {
                                        JsonObject param = data.has("param") ? data.get("param").getAsJsonObject() : null;
                                        //课后/课上作业完成成功
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.onLayaComplete(param);
                                        }
                                    }
                                }
                            }
                            // Second chain, checked after the first one has run. The preview,
                            // kpUpgrade and afterClassPractice types read data.act directly, so
                            // these payloads must contain it.
                            if ("preview".equals(noticeNativeType)) {
                                JsonObject asJsonObject = args.getAsJsonObject("data");
                                if ("complete".equals(asJsonObject.get("act").getAsString())) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(asJsonObject);
                                    }
                                }
                            } else if ("kpUpgrade".equals(noticeNativeType)) {
                                // Three independent acts: "ranking" calls onLayaUpgradeComplete,
                                // "complete" calls onLayaComplete(null), and
                                // "getUpgradeResultData" calls onLayaUpgradeFinish.
                                String act = args.getAsJsonObject("data").get("act").getAsString();
                                if ("ranking".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaUpgradeComplete();
                                    }
                                }
                                if ("complete".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(null);
                                    }
                                }
                                if ("getUpgradeResultData".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaUpgradeFinish();
                                    }
                                }
                            } else if ("afterClassPractice".equals(noticeNativeType)) {
                                String act = args.getAsJsonObject("data").get("act").getAsString();
                                KlzzLogWriter.i("课后作业完成js回调！");
                                if ("complete".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(null);
                                    }
                                }
                            } else if ("resLoadError".equals(noticeNativeType)) {
                                // A resource load failure is logged together with the raw payload,
                                // and then the failure dialog is shown.
                                KlzzLogWriter.e("resLoadError", "课件加载错误：" + paramsJson);
                                showCatchErrorDialog();
                            }
                        } else {
                            // Reached when args.type is empty. Only a data.type of "nomal" is
                            // passed on, through notice.
                            JsonObject data = KlzzGsonUtils.getObject(args, "data");
                            if (!data.isJsonNull()) {
                                String dataType = KlzzGsonUtils.getString(data, "type");
                                if (!StringUtils.isEmpty(dataType) && "nomal".equals(dataType)
                                        && mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.notice(dataType);
                                }
                            }
                        }
                        break;
                    }
                    case playSound: {
                        // Sound effects resolve "url" against the common course folder by default,
                        // or against the Laya resource folder for SPIRITS. For the replay-style
                        // launchers listed here, the listener may play the sound itself. A true
                        // return from it ends the handler; otherwise the local player plays the
                        // file.
                        JsonObject jsonParams = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        String name = KlzzGsonUtils.getString(jsonParams, "url");
                        String type = KlzzGsonUtils.getString(jsonParams, "type");
                        String soundPath = KlzzFileUtils.getCommonCoursePath() + File.separator + name;

                        LauncherEnum launcherEnum = getLayaLauncherType();
                        if (launcherEnum == LauncherEnum.SPIRITS) {
                            soundPath = KlzzFileUtils.getLayaResPath() + File.separator + name;
                        } else if (launcherEnum == LauncherEnum.REPAIR
                                || launcherEnum == LauncherEnum.RECORD
                                || launcherEnum == LauncherEnum.AI_VIDEO
                                || launcherEnum == LauncherEnum.GOOVER
                                || launcherEnum == LauncherEnum.PLAYBACK) {
                            if (mOnCourseCallNativeListener != null) {
                                boolean isPlaying = mOnCourseCallNativeListener.playSound(name, type);
                                if (isPlaying) {
                                    // Returning here skips the local player completely, so the
                                    // sound is not played twice.
                                    return;
                                }
                            }
                        }
                        getMediaPlay().loadPlaySoundEffects(soundPath, type);
                        break;
                    }
                    case stopSound: {
                        JsonObject jsonStopSound = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        boolean isAll = KlzzGsonUtils.isTrue(jsonStopSound, "isType");
                        if (!isAll) {
                            int isType = KlzzGsonUtils.getInt(jsonStopSound, "isType");
                            String value = KlzzGsonUtils.getString(jsonStopSound, "value");
                            String stopSoundPath = KlzzFileUtils.getCommonCoursePath() + File.separator + value;
                        }
                        // Stops every sound effect on the current player.
                        getMediaPlay().stopAllSoundEffects();
                        break;
                    }
                    case setMusicVolume: {
                        // The params are a bare number string, not JSON, and it is parsed directly
                        // as a float volume.
                        float volume = NumberUtils.parserFloat(paramsJson);
                        getMediaPlay().setMusicVolume(volume);
                        break;
                    }
                    case playMusic: {
                        // Background music follows the same path rules as playSound. For these
                        // launchers, however, a present listener always takes over and the handler
                        // returns. This launcher set also leaves out PLAYBACK, which playSound
                        // includes.
                        JsonObject jsonParams1 = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        String name1 = KlzzGsonUtils.getString(jsonParams1, "url");
                        float volume1 = KlzzGsonUtils.getFloat(jsonParams1, "volume");
                        String soundPath1 = KlzzFileUtils.getCommonCoursePath() + File.separator + name1;

                        LauncherEnum launcherEnum1 = getLayaLauncherType();
                        if (launcherEnum1 == LauncherEnum.SPIRITS) {
                            soundPath1 = KlzzFileUtils.getLayaResPath() + File.separator + name1;
                        } else if (launcherEnum1 == LauncherEnum.REPAIR
                                || launcherEnum1 == LauncherEnum.RECORD
                                || launcherEnum1 == LauncherEnum.AI_VIDEO
                                || launcherEnum1 == LauncherEnum.GOOVER
                        ) {
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.playMusic(name1, volume1);
                                return;
                            }
                        }

                        getMediaPlay().startPlayMusic(soundPath1, volume1);
                        break;
                    }
                    case stopMusic: {
                        JsonObject musicJson = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        int isType = KlzzGsonUtils.getInt(musicJson, "isType");
                        String name2 = KlzzGsonUtils.getString(musicJson, "value");
                        String soundPath2 = KlzzFileUtils.getCommonCoursePath() + File.separator + name2;
                        // Stops background music on the current player.
                        getMediaPlay().stopMusic();
                        break;
                    }
                    case sendRecordDataToNative:
                        // The record parser dispatcher gets the raw string first, and the listener
                        // then receives the same raw string.
                        mRecordParserManager.parse(paramsJson);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.getRecordData(paramsJson);
                        }
                        break;
                    case controlStudentAudio: {
                        StudentAudioBean bean = null;
                        // Parsing and the callback share one try block, so a malformed payload is
                        // logged instead of being thrown out of the event handler.
                        try {
                            bean = GsonUtils.fromJson(paramsJson, StudentAudioBean.class);
                            mOnCourseCallNativeListener.controlStudentAudio(bean.getStudents());
                        } catch (Throwable throwable) {
                            KlzzLogWriter.w("controlStudentAudio解析出错", throwable);
                        }

                        break;
                    }
                    case recorder: {
                        // The payload is parsed into OnlineSpeechData. AudioAbilityManager then
                        // handles it together with this activity and the player that getMediaPlay
                        // currently selects.
                        OnlineSpeechData onlineSpeechData = GsonUtils.fromJson(paramsJson, OnlineSpeechData.class);
                        AudioAbilityManager.getInstance().processAudio(onlineSpeechData, BaseLayaActivity.this, getMediaPlay());
                        break;
                    }

                    case notifyCollectFourBaseCards: {
                        JsonObject paramsJsonsss = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        // cardDetailList is serialized back to text and parsed as a typed
                        // List<CardDetail> through a TypeToken.
                        List<CardDetail> cards = GsonUtils.fromJson(paramsJsonsss.get("cardDetailList").toString(),
                                new TypeToken<List<CardDetail>>() {
                                }.getType());
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.notifyCollectFourBaseCards(cards);
                        }
                        break;
                    }
                    case controlRest: {
                        ClassRestData classRestData = null;
                        // Rest, rest-material and common-material payloads are each parsed into
                        // their bean inside a try, so a bad payload only logs a warning. The
                        // common-material case reuses ClassRestData as its type.
                        try {
                            classRestData = GsonUtils.fromJson(paramsJson, ClassRestData.class);
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.controlRest(classRestData);
                            }
                        } catch (Throwable throwable) {
                            KlzzLogWriter.w("controlRest解析出错", throwable);
                        }

                        break;
                    }

                    case controlRestMaterial: {
                        RestMaterialData restMaterialData = null;
                        try {
                            restMaterialData = GsonUtils.fromJson(paramsJson, RestMaterialData.class);
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.controlRestMaterial(restMaterialData);
                            }
                        } catch (Throwable throwable) {
                            KlzzLogWriter.w("controlRestMaterial解析出错", throwable);
                        }

                        break;
                    }

                    case controlCommonMaterial: {
                        ClassRestData controlCommonMaterialData = null;
                        try {
                            controlCommonMaterialData = GsonUtils.fromJson(paramsJson, ClassRestData.class);
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.controlCommonMaterial(controlCommonMaterialData);
                            }
                        } catch (Throwable throwable) {
                            KlzzLogWriter.w("controlCommonMaterial解析出错", throwable);
                        }

                        break;
                    }

                    case remindStudent: {
                        // The reminder payload is forwarded as a parsed object.
                        JsonObject paramsJson3 = KlzzGsonUtils.parseObject(paramsJson == null ? "" : paramsJson);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.remindStudent(paramsJson3);
                        }
                    }
                }
            }
        });
    }

    //课件资源加载失败提示弹窗
    private void showCatchErrorDialog() {
        // Nothing is shown while the activity is finishing or an exit is already underway. The
        // isCallExiting flag is set at the start of callExitPage.
        if (isFinishing() || isCallExiting) {
            return;
        }
        // The builder is created once with a non-cancelable helpless-style dialog. Cancel exits
        // the page, and confirm opens the clear-cache confirmation.
        if (mBuilder == null) {
            mBuilder = new MessageDialog.Builder(this)
                    .setTitle("课件资源加载失败")
                    .setMessage("请尝试清理缓存后重新进入哦！")
                    .setUiDrawable(UIDialog.HELPLESS)
                    .setFailureIcon()
                    .setCancelable(false)
                    .setCloseVisible(true)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            callExitPage();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            showClearCacheDialog();
                        }

                    });
        }
        // The isShowing check stops repeated load errors from stacking dialogs.
        if (!mBuilder.isShowing()) {
            mBuilder.show();
        }
    }

    //清除课件缓存确认弹窗
    private void showClearCacheDialog() {
        // A new confirmation is built on every call. Both answers end in callExitPage; confirm
        // first clears the common course folder behind a wait dialog.
        KlzzLogWriter.i("resLoadError", "---showClearCacheDialog---");
        new MessageDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("确定清除课件资源吗？这将会导致下次观看资源需要重新加载哦")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        KlzzLogWriter.i("resLoadError", "---onCancel clearCache---");
                        callExitPage();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        KlzzLogWriter.i("resLoadError", "---clearCache---");
                        // The wait dialog is kept so the clear-cache completion callback can
                        // dismiss it before exiting.
                        BaseDialog mDialog = new WaitDialog.Builder(BaseLayaActivity.this).show();
                        KlzzFileUtils.clearCache(new String[]{KlzzFileUtils.getCommonCoursePath()}, new KlzzFileUtils.OnClearCacheListener() {
                            @Override
                            public void onComplete() {
                                mDialog.dismiss();
                                callExitPage();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Routes a mate payload. The mate parser dispatcher always sees the raw string, even an empty
     * one. Built-in handling then keys on minorType, usually combined with mainType 1 or 2. Each
     * check is an independent if. Most branches return after handling, and the rest fall through
     * to later comparisons on other names.
     */
    @Log(tag = "course")
    public void mateMessage(String paramsJson) {
        if (KLConfigs.isDebug()) {
            System.out.println("mateMessage:-->" + paramsJson);
        }

        // This runs before the empty check, so registered parsers also receive empty payloads.
        mMataParserManager.parse(paramsJson);

        if (StringUtils.isEmpty(paramsJson)) {
            return;
        }
        JsonObject jsonObject = KlzzGsonUtils.parseObject(paramsJson);
        int mainType = KlzzGsonUtils.getInt(jsonObject, "mainType");
        String minorType = KlzzGsonUtils.getString(jsonObject, "minorType");
        // Without a minorType there is nothing to route, so only the dispatcher has acted.
        if (StringUtils.isEmpty(minorType)) {
            return;
        }

        if ("getStudentLiveScreenshots".equals(minorType) && mainType == 1) {
            // "data" must be a JSON object. Otherwise the message is ignored.
            if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull() || !jsonObject.get("data").isJsonObject()) {
                return;
            }
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            String act = KlzzGsonUtils.getString(data, "act");
            // studentId is read as a long and passed as the screen id, together with act.
            long screenId = KlzzGsonUtils.getLong(data, "studentId");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.studentLiveScreenshots(screenId, act);
            }
            return;
        }

        if ("consultStudent".equals(minorType)) {
            // "data" must be an array. It is deserialized with a TypeToken into a
            // List<ReportFaultData>, logged, and passed to notifyFault.
            if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull() || !jsonObject.get("data").isJsonArray()) {
                return;
            }
            Type type = new TypeToken<List<ReportFaultData>>() {
            }.getType();
            List<ReportFaultData> data = new Gson().fromJson(jsonObject.get("data").toString(), type);
            LogUtil.e(TAG, "consultStudent: " + data.toString());
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.notifyFault(data);
            }
        }

        if ("notifyAICollectEvent".equals(minorType) && mainType == 1) {

            if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull() || !jsonObject.get("data").isJsonArray()) {
                return;
            }

            // Collects the "id" value of each element of the data array into a list of longs.
            List<Long> datas = KlzzGsonUtils.getKeyArray2List(jsonObject.get("data").getAsJsonArray(), "id");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.notifyAIReport(datas);
            }
            return;
        }

        // privateChat data comes in two forms. An array holds triples of the shape [id,
        // "privateChat", uids]. An object holds entries whose values carry the same triple under
        // the keys "0", "1" and "2". Each matching entry fires the callback once.
        if ("privateChat".equals(minorType) && mainType == 1) {

            if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull()) {
                return;
            } else if (jsonObject.get("data").isJsonArray()) {
                JsonArray data = KlzzGsonUtils.getArray(jsonObject, "data");

                if (data == null || data.isJsonNull()) {
                    return;
                }

                for (JsonElement dataElement : data) {
                    if (dataElement == null || !dataElement.isJsonArray()) {
                        continue;
                    }

                    JsonArray dataItem = (JsonArray) dataElement;

                    // Only three-element triples whose second element is "privateChat" are used.
                    // Example: [5,"privateChat",[101,102]] calls privateChat([101,102]).
                    if (dataItem.size() != 3) {
                        continue;
                    }

                    if (dataItem.get(1) == null || !dataItem.get(1).getAsString().equals("privateChat")) {
                        continue;
                    }

                    if (dataItem.get(2) == null || dataItem.get(2).isJsonNull() || !dataItem.get(2).isJsonArray()) {
                        // A JSON null uid slot means nobody, so an empty list is sent. Any other
                        // value that is not an array is skipped without a callback.
                        if (dataItem.get(2) != null && dataItem.get(2).isJsonNull()) {
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.privateChat(new ArrayList<>());
                            }
                        }

                        continue;
                    }

                    JsonArray uidArray = (JsonArray) dataItem.get(2);

                    List<Long> uids = KlzzGsonUtils.getJsonArrayValues2List(uidArray);

                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.privateChat(uids);
                    }

                }
            } else if (jsonObject.get("data").isJsonObject()) {
                JsonElement dataElement = KlzzGsonUtils.getObject(jsonObject, "data");

                if (dataElement == null || dataElement.isJsonNull()) {
                    return;
                }
                // Gson turns the object into a HashMap. Each value is re-serialized and read with
                // the keys "0" (id), "1" (type) and "2" (uid map). The uid map's values become the
                // uid list.
                HashMap<?, ?> uidMap = new Gson().fromJson(dataElement, HashMap.class);
                for (Map.Entry<?, ?> entry : uidMap.entrySet()) {
                    JsonObject json = KlzzGsonUtils.parseObject(new Gson().toJson(entry.getValue()));
                    int id = KlzzGsonUtils.getInt(json, "0");
                    String type = KlzzGsonUtils.getString(json, "1");
                    JsonObject uidList = KlzzGsonUtils.getObject(json, "2");
                    if (type.equals("privateChat")) {
                        List<Long> uids = KlzzGsonUtils.getJsonMapValues2List(uidList);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.privateChat(uids);
                        }
                    }
                }
            } else {
                return;
            }

            return;
        }

        // onAir uses the same two triple formats as privateChat and passes its lists to setOnAir.
        // This branch has no final return, so after handling it continues to the later checks.
        if ("onAir".equals(minorType) && mainType == 1) {

            if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull()) {
                return;
            } else if (jsonObject.get("data").isJsonArray()) {
                JsonArray data = KlzzGsonUtils.getArray(jsonObject, "data");

                if (data == null || data.isJsonNull()) {
                    return;
                }

                for (JsonElement dataElement : data) {
                    if (dataElement == null || !dataElement.isJsonArray()) {
                        continue;
                    }

                    JsonArray dataItem = (JsonArray) dataElement;

                    if (dataItem.size() != 3) {
                        continue;
                    }

                    if (dataItem.get(1) == null || !dataItem.get(1).getAsString().equals("onAir")) {
                        continue;
                    }

                    if (dataItem.get(2) == null || dataItem.get(2).isJsonNull() || !dataItem.get(2).isJsonArray()) {
                        if (dataItem.get(2) != null && dataItem.get(2).isJsonNull()) {
                            if (mOnCourseCallNativeListener != null) {
                                // A JSON null uid slot clears the on-air list by passing an empty
                                // list.
                                mOnCourseCallNativeListener.setOnAir(new ArrayList());
                            }
                        }

                        continue;
                    }

                    JsonArray uidArray = (JsonArray) dataItem.get(2);

                    List<Long> uids = KlzzGsonUtils.getJsonArrayValues2List(uidArray);

                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.setOnAir(uids);
                    }

                }
            } else if (jsonObject.get("data").isJsonObject()) {
                JsonElement dataElement = KlzzGsonUtils.getObject(jsonObject, "data");

                if (dataElement == null || dataElement.isJsonNull()) {
                    return;
                }
                HashMap<?, ?> uidMap = new Gson().fromJson(dataElement, HashMap.class);
                for (Map.Entry<?, ?> entry : uidMap.entrySet()) {
                    JsonObject json = KlzzGsonUtils.parseObject(new Gson().toJson(entry.getValue()));
                    int id = KlzzGsonUtils.getInt(json, "0");
                    String type = KlzzGsonUtils.getString(json, "1");
                    JsonObject uidList = KlzzGsonUtils.getObject(json, "2");
                    if (type.equals("onAir")) {
                        List<Long> uids = KlzzGsonUtils.getJsonMapValues2List(uidList);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.setOnAir(uids);
                        }
                    }
                }
            } else {
                return;
            }
        }
        // letAll2Air expects an array of triples with the type "allAir". Every element of the
        // third slot is deserialized separately into an OnAirBean, so one bad element only logs a
        // warning and is skipped.
        if ("letAll2Air".equals(minorType) && mainType == 1) {

            if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull()) {
                return;
            }

            JsonArray data = KlzzGsonUtils.getArray(jsonObject, "data");

            if (data == null || data.isJsonNull()) {
                return;
            }

            for (JsonElement dataElement : data) {
                if (dataElement == null || !dataElement.isJsonArray()) {
                    continue;
                }

                JsonArray dataItem = (JsonArray) dataElement;

                if (dataItem.size() != 3) {
                    continue;
                }

                if (dataItem.get(1) == null || !dataItem.get(1).getAsString().equals("allAir")) {
                    continue;
                }

                // Unlike privateChat and onAir, any third slot that is not an array, whether null
                // or another value, sends an empty list here.
                if (dataItem.get(2) == null || dataItem.get(2).isJsonNull() || !dataItem.get(2).isJsonArray()) {
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.letAll2Air(new ArrayList<>());
                    }

                    continue;
                }

                JsonArray uidArray = (JsonArray) dataItem.get(2);

                List<OnAirBean> uids = new ArrayList<>();
                for (JsonElement jsonElement : uidArray) {
                    if (jsonElement != null) {
                        try {
                            uids.add(GsonUtils.fromJson(jsonElement.toString(), OnAirBean.class));
                        } catch (Throwable throwable) {
                            KlzzLogWriter.w("letAll2Air解析出错", throwable);
                        }
                    }
                }

                if (mOnCourseCallNativeListener != null) {
                    mOnCourseCallNativeListener.letAll2Air(uids);
                }

            }

            return;
        }

        if (minorType.equals("handAllPhoto") && mainType == 1) {
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.handAllPhoto();
            }
            return;
        }

        if (minorType.equals("handPerson") && mainType == 1) {
            //举起某个人的手
            JsonArray datas = KlzzGsonUtils.getArray(jsonObject, "data");
            if (datas.isJsonNull() || datas.size() <= 0) {
                return;
            }
            JsonObject data = (JsonObject) datas.get(0);
            int uid = KlzzGsonUtils.getInt(data, "uid");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.handPerson(uid);
            }
            return;
        }

        if (minorType.equals("autoPhoto") && mainType == 1) {
            //自拍功能
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.autoPhoto();
            }
            return;
        }

        if ("sdkReady".equals(minorType)) {
            // The SDK-ready flag is set whether or not a listener exists. With a listener on a
            // LIVE launcher, the cloud animation is dispersed and success analytics are sent
            // before finishLoading.
            setLayaSdkReady();
            if (mOnCourseCallNativeListener != null) {
                if (getLayaLauncherType() == LauncherEnum.LIVE) {
                    KlzzLogWriter.i("直播.二次开云");
                    disperseCloudAnim();
                    SensorsDataFlowEvent.event(1, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "");
                    SLSEvent.with("sdk_ready").setState(1).send();
                }
                mOnCourseCallNativeListener.finishLoading();
            }

            return;
        }

        if ("firstLevelReady".equals(minorType)) {
            // The order is: finish loading, tell the teacher side the refresh succeeded, then
            // initialise mate.
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.finishLoading();
            }

            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.noticeTeacherRefreshSuccess();
            }
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.initMate();
            }
            return;
        }

        if ("getGlobalData".equals(minorType) && mainType == 2) {
            // getGlobalData returns an array of {key, value} entries. The keys handled are
            // privateChat, onAir, allAir, groupClass, stuPKState and stuPhoto.
            JsonArray jsonArray = KlzzGsonUtils.getArray(jsonObject, "data");
            for (JsonElement jsonElement : jsonArray) {
                // Each element is cast to a JsonObject, so every entry in the array must be an
                // object.
                String key = KlzzGsonUtils.getString((JsonObject) jsonElement, "key");
                JsonElement valueObj = null;
                if (!jsonElement.isJsonNull()) {
                    valueObj = ((JsonObject) jsonElement).get("value");
                }
                // privateChat always fires, with an empty list when the value is null. onAir, in
                // contrast, skips a null value without calling the listener.
                if (!StringUtils.isEmpty(key) && "privateChat".equals(key)) {
                    List<Long> uids = new ArrayList<>();
                    if (valueObj != null && !valueObj.isJsonNull()) {
                        if (valueObj.isJsonArray()) {
                            uids = KlzzGsonUtils.getJsonArrayValues2List((JsonArray) valueObj);
                        } else if (valueObj.isJsonObject()) {
                            uids = KlzzGsonUtils.getJsonMapValues2List((JsonObject) valueObj);
                        }
                    }
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.privateChat(uids);
                    }
                } else if (!StringUtils.isEmpty(key) && "onAir".equals(key)) {
                    if (valueObj == null || valueObj.isJsonNull()) {
                        continue;
                    }

                    List<Long> uids = new ArrayList<>();

                    if (valueObj.isJsonArray()) {
                        uids = KlzzGsonUtils.getJsonArrayValues2List((JsonArray) valueObj);
                    } else if (valueObj.isJsonObject()) {
                        uids = KlzzGsonUtils.getJsonMapValues2List((JsonObject) valueObj);
                    }

                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.setOnAir(uids);
                    }
                } else if (!StringUtils.isEmpty(key) && "allAir".equals(key)) {
                    if (valueObj == null || valueObj.isJsonNull() || !valueObj.isJsonArray()) {
                        continue;
                    }

                    List<OnAirBean> uids = new ArrayList<>();
                    for (JsonElement element : (JsonArray) valueObj) {
                        if (element != null) {
                            try {
                                uids.add(GsonUtils.fromJson(element.toString(), OnAirBean.class));
                            } catch (Throwable throwable) {
                                KlzzLogWriter.w("letAll2Air解析出错", throwable);
                            }
                        }
                    }

                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.letAll2Air(uids);
                    }
                } else if (!StringUtils.isEmpty(key) && key.equals("groupClass")) {
                    // The team data is forwarded with the type fixed to 1.
                    JsonObject dataObject = (JsonObject) valueObj;
                    KlzzGsonUtils.getInt(dataObject, "type");
                    JsonArray group = KlzzGsonUtils.getArray(dataObject, "group");
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.getTeamData(group, 1);
                    }
                } else if (!StringUtils.isEmpty(key) && key.equals("stuPKState")) {
                    // The boolean is read directly from the entry's "value" field.
                    boolean teamPkStatus = KlzzGsonUtils.getBoolean((JsonObject) jsonElement, "value");
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.stuPKState(teamPkStatus);
                    }
                } else if (!StringUtils.isEmpty(key) && key.equals("stuPhoto")) {
                    JsonObject dataObject = (JsonObject) valueObj;
                    long endTime = KlzzGsonUtils.getLong(dataObject, "endTime");
                    JsonArray stu = KlzzGsonUtils.getArray(dataObject, "stu");
                    // Finds the logged-in student's status in "stu" by comparing each stuId with
                    // the login uid parsed as an int. The callback runs only if a match was found
                    // and endTime > 0. Example: uid 7 with stu [{stuId:7,status:2}] and endTime
                    // 900 calls stuPhoto(900, 2).
                    int uid = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
                    int status = -1;
                    if (!stu.isJsonNull() && stu.size() > 0) {
                        for (JsonElement stuObj : stu) {
                            if (stuObj instanceof JsonObject) {
                                int stuId = KlzzGsonUtils.getInt((JsonObject) stuObj, "stuId");
                                if (stuId == uid) {
                                    status = KlzzGsonUtils.getInt((JsonObject) stuObj, "status");
                                    break;
                                }
                            }
                        }
                    }
                    if (mOnCourseCallNativeListener != null && status != -1 && endTime > 0) {
                        mOnCourseCallNativeListener.stuPhoto(endTime, status);
                    }
                }
            }
            return;
        }

        if (minorType.equals("socket") && mainType == 2) {
            // Reads the socket_courseware switch from the app config held in MemoryFieldHolder,
            // such as the one onRequestSucceed stores. A value of 0 turns this handling off.
            int socketCourseWare = MemoryFieldHolder.getAppConfigBean().getModule_config().getSocket_courseware().getValue();
            if (socketCourseWare == 0) {
                return;
            }
            JsonObject dataJson = KlzzGsonUtils.getObject(jsonObject, "data");
            // The socket state comes from data.value. The Laya enable check is done after reading
            // it.
            int state = KlzzGsonUtils.getInt(dataJson, "value");
            if (!isLayaEnable()) {
                return;
            }

            // A socket value of 0 starts a rebuild. The reBuildCourseWareNet flag lets only one
            // rebuild request run at a time. The flag is cleared on error or an answer without
            // data, or in the delayed task once the new address has been sent.
            if (state == 0) {
                if (MemoryFieldHolder.classBean != null) {
                    if (!reBuildCourseWareNet) {
                        reBuildCourseWareNet = true;
                        // The class bean is used as a CourseAdapterClassBean. Its live ids select
                        // the courseware network info, and its room id goes into the rebuild
                        // message.
                        CourseAdapterClassBean classBean = (CourseAdapterClassBean) MemoryFieldHolder.classBean;
                        // The request is subscribed on the UI scheduler and tied to the activity's
                        // lifecycle through autoDispose.
                        getViewModel(H5ConnectViewModel.class).coursewareNetRequest(classBean.getLiveId(), classBean.getLiveStudentId(), classBean.getLiveCnListId())
                                .subscribeOn(RxSchedulers.getUi())
                                .as(autoDispose())
                                .subscribe(new NextObserver<HttpResponse<JsonObject>>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        reBuildCourseWareNet = false;
                                        ExceptionHandler.handle(e);
                                    }

                                    @Override
                                    public void onNext(HttpResponse<JsonObject> response) {
                                        JsonObject latestSocketData = response.getData();
                                        if (latestSocketData == null) {
                                            reBuildCourseWareNet = false;
                                            return;
                                        }
                                        // The rebuild message is sent one second later, on the UI
                                        // thread. Its shape is
                                        // {"action":"mate","args":{"mainType":2,"minorType":"socket","data":{"act":"reBuild","value":{domain,
                                        // ip, port, portWSS, roomID, server}}}}, filled from the
                                        // response's socket fields.
                                        ViewUtils.runOnUiThreadDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                reBuildCourseWareNet = false;
                                                JsonObject result = new JsonObject();
                                                result.addProperty("action", "mate");
                                                JsonObject args = new JsonObject();
                                                args.addProperty("mainType", 2);
                                                args.addProperty("minorType", "socket");
                                                JsonObject data = new JsonObject();
                                                data.addProperty("act", "reBuild");
                                                JsonObject value = new JsonObject();
                                                value.addProperty("domain", KlzzGsonUtils.getString(latestSocketData, "socketDomain"));
                                                value.addProperty("ip", KlzzGsonUtils.getString(latestSocketData, "socketIp"));
                                                value.addProperty("port", KlzzGsonUtils.getString(latestSocketData, "socketPort"));
                                                value.addProperty("portWSS", KlzzGsonUtils.getString(latestSocketData, "socketPortWss"));
                                                value.addProperty("roomID", classBean.getRoomId());
                                                value.add("server", KlzzGsonUtils.getArray(latestSocketData, "server"));
                                                data.add("value", value);
                                                args.add("data", data);
                                                result.add("args", args);
                                                // Laya is checked again because the state may have
                                                // changed during the delay.
                                                if (isLayaEnable()) {
                                                    callLaya(result);
                                                }
                                            }
                                        }, 1000);
                                    }
                                });
                    }
                }
            }
        }

        if (minorType.equals("showAISpirit") && mainType == 2) {
            //设置AI精灵全局显示状态中
            if (onAiHelpListener != null) {
                // The AI spirit act and the data.page array are forwarded to the AI help listener.
                JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
                String act = KlzzGsonUtils.getString(data, "act");
                JsonArray page = KlzzGsonUtils.getArray(KlzzGsonUtils.getObject(jsonObject, "data"), "page");
                onAiHelpListener.showAISpirit(act, page);
            }
            return;
        }

        if (minorType.equals("pageStatusChange") && mainType == 2) {
            //作答数量更新中
            if (onAiHelpListener != null) {
                // Only the data.page array is forwarded when the page status changes.
                JsonArray page = KlzzGsonUtils.getArray(KlzzGsonUtils.getObject(jsonObject, "data"), "page");
                onAiHelpListener.pageStatusChange(page);
            }
            return;
        }

        if (minorType.equals("lockStatusChange") && mainType == 2) {
            if (onAiHelpListener != null) {
                JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
                String act = KlzzGsonUtils.getString(data, "act");
                onAiHelpListener.lockStatusChange(act);
            }
            return;
        }

        if (minorType.equals("pageReset") && mainType == 2) {
            if (onAiHelpListener != null) {
                onAiHelpListener.pageReset();
            }
            return;
        }

        if (minorType.equals("groupClass") && mainType == 1) {
            //获取小队信息
            if (mOnCourseCallNativeListener != null) {
                // The team info sits in the third slot of the first triple in data. It is an
                // object with "type" and "group", and both are passed to getTeamData.
                JsonArray dataJsonArray = KlzzGsonUtils.getArray(jsonObject, "data");
                JsonArray useDataJsonArray = dataJsonArray.get(0).getAsJsonArray();
                if (useDataJsonArray != null) {
                    JsonObject group = useDataJsonArray.get(2).getAsJsonObject();
                    int type = KlzzGsonUtils.getInt(group, "type");
                    JsonArray useGro = KlzzGsonUtils.getArray(group, "group");
                    mOnCourseCallNativeListener.getTeamData(useGro, type);
                }
            }
            return;
        }

        if (minorType.equals("stuPKState") && mainType == 1) {
            //是否开启小队pk
            JsonArray dataJsonArray = KlzzGsonUtils.getArray(jsonObject, "data");
            // The PK flag is the boolean in the third slot of the first triple. Payloads with
            // fewer than three slots are ignored.
            if (dataJsonArray.size() > 0) {
                JsonArray useDataJsonArray = dataJsonArray.get(0).getAsJsonArray();
                if (useDataJsonArray != null && useDataJsonArray.size() >= 3) {
                    boolean status = useDataJsonArray.get(2).getAsBoolean();
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.stuPKState(status);
                    }
                }
            }
            return;
        }

        if (minorType.equals("stuLiveData") && mainType == 2) {
            //学生回调数据
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            String eventId = KlzzGsonUtils.getString(data, "eventId");
            JsonObject params = KlzzGsonUtils.getObject(data, "params");
            // Before the event id is checked, params are given the current formatted time, the
            // user's attend-class step (0 when no info is cached), the uid and platform 1.
            if (params != null) {
                RouterService.ILogin loginService = RouterQuickAccess.loginService();
                MyInfoBean value = loginService.getInfo().getValue();
                params.addProperty("date", DateUtils.getFormatTimes());
                params.addProperty("step", value != null ? value.getAttendClass() : 0);
                params.addProperty("uid", loginService.getUid());
                params.addProperty("platform", 1);
            }

            if (StringUtils.isEmpty(eventId) || data.isJsonNull()) {
                return;
            }

            // Only two event ids are reported, as MTA events 47 and 48. Other ids are dropped.
            if (eventId.equals("coursewareDate")) {
                MTA2_4Event.eventJson(47, params.toString());
            } else if (eventId.equals("tap_tryAgain")) {
                MTA2_4Event.eventJson(48, params.toString());
            }
            return;
        }

        if (minorType.equals("afterClassPracData") && mainType == 2) {
            //课后练习数据埋点数据准备
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            String eventId = KlzzGsonUtils.getString(data, "eventId");
            // These params are forwarded without enrichment. park_adventureQuestStarted maps to
            // event 53 and park_adventureQuestSub to event 54.
            JsonElement params = KlzzGsonUtils.getObject(data, "params");

            if (StringUtils.isEmpty(eventId) || data.isJsonNull()) {
                return;
            }

            if (eventId.equals("park_adventureQuestStarted")) {
                MTA2_4Event.eventJson(53, params.toString());
            } else if (eventId.equals("park_adventureQuestSub")) {
                MTA2_4Event.eventJson(54, params.toString());
            }
            return;
        }

        if (minorType.equals("sendTrophy") && mainType == 1) {
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            if (data == null || data.isJsonNull()) {
                return;
            }
            // Awards a trophy to the studentId found in data. A missing or JSON-null data object
            // ends the handling.
            int studentId = KlzzGsonUtils.getInt(data, "studentId");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.sendTrophy(studentId);
            }
            return;
        }

        if (minorType.equals("notifyUpload") && mainType == 1) {
            //触发快照上传
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.notifyUpload();
            }
            return;
        }

        if (minorType.equals("teacherActionReact") && mainType == 1) {
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            if (data == null || data.isJsonNull()) {
                return;
            }
            String action = KlzzGsonUtils.getString(data, "action");
            String student = KlzzGsonUtils.getString(data, "studentId");

            // Both action and studentId must be non-empty. studentId is read as a string here.
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(student)) {
                return;
            }

            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.teachActionReact(action, student);
            }
            return;
        }

        if (minorType.equals("beforeClassFinish") && mainType == 2) {
            if (mOnCourseCallNativeListener != null) {
                // beforeClassFinish and beforeClassPages do not return, so the checks after them
                // still run for these messages.
                mOnCourseCallNativeListener.beforeClassFinish();
            }
        }

        if (minorType.equals("beforeClassPages") && mainType == 2) {
            // Here "data" is the page count itself, not an object.
            int pages = KlzzGsonUtils.getInt(jsonObject, "data");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.beforeClassPages(pages);
            }
        }

        if (minorType.equals("timeSkipHomework") && mainType == 2) {
            if (mOnCourseCallNativeListener != null) {
                JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
                // data.param must exist as an object, and it is passed whole to timeSkipHomework.
                JsonObject param = data.get("param").getAsJsonObject();
                mOnCourseCallNativeListener.timeSkipHomework(param);
            }
        }

        // This check and the next two compare minorType without regard to case and accept any
        // mainType.
        if (minorType.equalsIgnoreCase("playUpgradeTrophyEffects")) {
            //小班课知识点升级，奖杯动画
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            int studentId = KlzzGsonUtils.getInt(data, "studentId");
            String trophyUrl = KlzzGsonUtils.getString(data, "trophyUrl");
            String trophyDescribe = KlzzGsonUtils.getString(data, "trophyDescribe");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.playUpgradeTrophyEffects(studentId, trophyUrl, trophyDescribe);
            }
            return;
        }

        if (minorType.equalsIgnoreCase("playUpgradeNextStudent")) {
            //小班课知识点升级，下一个奖杯
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            int studentId = KlzzGsonUtils.getInt(data, "studentId");
            String trophyUrl = KlzzGsonUtils.getString(data, "trophyUrl");
            String trophyDescribe = KlzzGsonUtils.getString(data, "trophyDescribe");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.playUpgradeNextStudent(studentId, trophyUrl, trophyDescribe);
            }
            return;
        }

        if (minorType.equalsIgnoreCase("ascendReward")) {
            //闯关
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            int rewardId = KlzzGsonUtils.getInt(data, "rewardId");
            // rewardId and isUpgrade are passed as ints.
            int isUpgrade = KlzzGsonUtils.getInt(data, "isUpgrade");
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.ascendReward(rewardId, isUpgrade);
            }
            return;
        }

        if (minorType.equals("startTakePhoto") && mainType == 1) {
            //开始自拍
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");
            long value = KlzzGsonUtils.getLong(data, "endTime");

            // An endTime of -1 is treated as missing, and in that case the callback is skipped.
            if (mOnCourseCallNativeListener != null && value != -1) {
                mOnCourseCallNativeListener.startTakePhoto(value);
            }

            return;
        }

        if (minorType.equals("exitStuTakePhoto") && mainType == 1) {
            //关闭自拍
            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.exitStuTakePhoto();
            }
            return;
        }

        if (minorType.equals("rejectWork") && mainType == 1) {
            JsonObject data = KlzzGsonUtils.getObject(jsonObject, "data");

            // stuId and endTime are forwarded without any checks.
            int stuId = KlzzGsonUtils.getInt(data, "stuId");
            long value = KlzzGsonUtils.getLong(data, "endTime");

            if (mOnCourseCallNativeListener != null) {
                mOnCourseCallNativeListener.rejectWork(stuId, value);
            }

            return;
        }

        if (minorType.equals("clearResCompleted")) {
        }
    }


    /**
     * 退出页面
     */
    @Override
    @Log
    public void callExitPage() {
        // isCallExiting is set first, so the error dialog cannot open while the page is exiting.
        // The shared video, live views, pending downloads and audio are torn down. The superclass
        // exit is deferred until the cloud animation ends.
        KlzzLogWriter.i("退出回调.callExitPage()！关云");
        isCallExiting = true;
        CourseVideoViewInstance.getInstance().hiddenVideo();
        CourseVideoViewInstance.getInstance().destroy();
        LiveClassStateInstance.getInstance().cleanAllView();
        CourseManager.getInstance().cleanDownloadActions();
        getMediaPlay().destroy();
        //动画播放完成后再退出
        enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
            @Override
            public void endAnimation() {
                BaseLayaActivity.super.callExitPage();
            }
        });
    }


    @Override
    public void onCanExit() {
        // After the superclass has run, the listeners are dropped so that late events reach
        // null-checked paths as no-ops, and the dispatchers release their parsers.
        super.onCanExit();
        getMediaPlay().destroy();
        mOnCourseCallNativeListener = null;
        onAiHelpListener = null;
        //清空命令分发引擎的注册列表
        mMataParserManager.clear();
        mNoticeNativeParserManager.clear();
        mRecordParserManager.clear();
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        // Log setup is checked after the superclass has initialised the activity.
        LogManager.checkAndInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RxBus subscriber is registered once per creation, after super.onCreate, so course
        // events can only arrive after that point.
        registerSubscriber();
    }

    @Override
    protected void onDestroy() {
        // Audio playback and any active recording are stopped once the activity is destroyed.
        super.onDestroy();
        getMediaPlay().destroy();
        AudioAbilityManager.getInstance().stopRecord();
    }

    @Override
    public void onBackPressedSupport() {
        //不能退出
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Entering split screen is only logged locally and to Bugly; the course state is left
        // unchanged.
        if (isInMultiWindowMode) {
            KlzzLogWriter.e("启动了分屏!");
            BuglyUtils.logI(TAG, "启动了分屏!");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sound effects are stopped outright, while music is paused and marked for resuming. Video
        // is paused only while Laya is enabled, and recording is paused as well.
        getMediaPlay().stopAllSoundEffects();
        if (getMediaPlay().isMusicPlaying()) {
            getMediaPlay().pauseMusic();
            isNeedResumeMusic = true;
        }
        //暂停后，判断是否正在播放的视频
        if (isLayaEnable()) {
            CourseVideoViewInstance.getInstance().pauseVideo();
        }
        AudioAbilityManager.getInstance().puaseRecord();
    }

    /**
     * Set in onPause only when music was actually playing. onResume uses it once and then clears
     * it.
     */
    private boolean isNeedResumeMusic;

    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts only if onPause paused it, so music the course had already stopped stays
        // silent.
        if (isNeedResumeMusic) {
            getMediaPlay().startMusic();
            isNeedResumeMusic = false;
        }

        //继续播放后，需要对视频进行恢复播放
        if (isLayaEnable()) {
            // Live launchers do not resume the shared video after a pause. All other launchers
            // continue playback.
            if (getLayaLauncherType() != LauncherEnum.LIVE &&
                    getLayaLauncherType() != LauncherEnum.LIVEPRE &&
                    getLayaLauncherType() != LauncherEnum.PARENTLIVE &&
                    getLayaLauncherType() != LauncherEnum.PARENTLIVEPRE
            ) {
                CourseVideoViewInstance.getInstance().onResumeToContinuePlayVideo();
            }
        }
    }

    public AudioPlayer getMediaPlay() {
        // Reads isOpenBgm from the stored app config on every call, with a missing config counting
        // as 0. A value of 1 selects SoundMediaPlayer, and any other value selects AudioUtil.
        AppConfigBean.IntValueConfig openBgm = OptionalBean.ofNullable(AppConfigBeanDoKV.newInstance().getModule_config()).
                getBean(AppConfigBean.ModuleConfigBean::getIsOpenBgm).
                ifNullGet(() -> new AppConfigBean.IntValueConfig(0));

        if (openBgm.getValue() == 1) {
            return SoundMediaPlayer.getInstance();
        } else {
            return AudioUtil.getInstance();
        }
    }

    /**
     * Set from the vase in initLaya. When true, "video" notices only report download URLs instead
     * of playing.
     */
    private boolean isDownloadVideoUrl;

    public void setDownloadVideoUrl(boolean downloadVideoUrl) {
        isDownloadVideoUrl = downloadVideoUrl;
    }

    @Override
    public void pop() {
        // All audio is stopped before a page pop, so sound does not continue on the screen behind.
        getMediaPlay().allStop();
        super.pop();
    }

    @Override
    public void popTo(Class<?> toClass, boolean includeTargetClass, Runnable afterPopTransactionRunnable) {
        getMediaPlay().allStop();
        super.popTo(toClass, includeTargetClass, afterPopTransactionRunnable);
    }

    /**
     * Wraps a reply for the course as
     * {"cmd":"responseData","action":"responseData","data":{"param":params,"path":path}}, logs it
     * and sends it through callLaya. Example: params {"code":0} with path "/p" produces data
     * {"param":{"code":0},"path":"/p"}.
     */
    void responseDataToLayaAction(JsonObject params, String path) {
        JsonObject result = new JsonObject();
        result.addProperty("cmd", "responseData");
        result.addProperty("action", "responseData");
        JsonObject data = new JsonObject();
        data.add("param", params);
        data.addProperty("path", path);
        result.add("data", data);
        LogUtil.i(TAG, "responseDataToLayaAction == 发送回数据给课件" + result.toString());
        callLaya(result);
    }
}
