/*
 * Bridges the LayaAir JavaScript runtime and native code in both directions. Most public instance
 * methods take a string payload and forward it through callJsEvent with a matching LayaCallEnum
 * constant, some logging it or turning null into an empty string first. A smaller set does its
 * work here: JSON storage in the default MMKV instance answered through sendLocalStorageResult,
 * folder creation confined to the Laya resource directory, routing of JS reports by type in
 * reportData, and a WebSocket relay where nativeWebSocket passes commands to WebSocketController
 * and the static webSocketOn* callbacks send events back through nativeSendToWebsocket. Direct
 * replies go through ExportJavaFunction.CallBackToJS using the _apiMap entry for this class name,
 * and other signals are posted on RxBus under string tags.
 */
package com.fendadex.js;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.module.log.LogUtil;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.alilog.SLSLog;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.ui.laya2.LayaState;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.command.SecurityUtils;
import com.fendadex.obberen.pad.utils.command.sender.Call;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.obberen.lib.WebSocketController;

public class JSCommonAPI extends JSInterface {

    /**
     * Prepended to every key that getLocalStorage, setLocalStorage and rmLocalStorage touch in the
     * default MMKV instance, so a JS key "score" is stored as "LayaDiskData_score" and stays apart
     * from keys written without this prefix.
     */
    private static final String MMKV_KEY_PREFIX = "LayaDiskData_";

    /**
     * Equal to the getLaunchParam method name and to the callback name that method passes to
     * CallBackToJS.
     */
    public final static String GET_LAUNCH_PARAM = "getLaunchParam";

    private final static String TAG = "JSCommonAPI";

    /**
     * Cuts everything from the first "$" so an inner or anonymous subclass finds the same _apiMap
     * entry as this class. For example, "com.fendadex.js.JSCommonAPI$1" becomes
     * "com.fendadex.js.JSCommonAPI". A named subclass keeps its own name.
     */
    private String getApiClassName() {
        String className = this.getClass().getName();
        return className.contains("$") ? className.substring(0, className.indexOf("$")) : className;
    }

    //添加积分
    public void addScore(String scoreEntity) {
        callJsEvent(LayaCallEnum.addScore, scoreEntity);
    }

    //添加星星
    public void addStar(final String uid) {
        LoggerWriter.i(TAG, uid);
        // A null uid is sent as an empty string rather than null; mate, nativeRecoverRoomData,
        // requestData and the other methods below using the same ternary follow this rule.
        callJsEvent(LayaCallEnum.addStar, uid == null ? "" : uid);
    }

    public void alert(final String message) {
        LoggerWriter.d(TAG, "js.alertJS.param---> " + message);
    }

    public void brushSetUpdate(final String json) {
        callJsEvent(LayaCallEnum.brushSetUpdate, json);
    }

    //游戏切换状态
    public void switchCtrlState(String jsonString) {
        callJsEvent(LayaCallEnum.switchCtrlState, jsonString);
    }

    /**
     * laya呼叫 通知本地初始化完成
     */
    public void callLaya() {
        LoggerWriter.d(TAG, "js.layout.rec--->callLaya ");
        // Posts STATE_CALL_LAYA under the "LayaState" tag, so only RxBus subscribers registered
        // for that tag see it; nothing goes through callJsEvent here.
        RxBus.getDefault().post(LayaState.STATE_CALL_LAYA, "LayaState");
    }

    public void closeStudentKnowledgePocket() {
        LoggerWriter.i(TAG, "closeStudentKnowledgePocket");
        callJsEvent(LayaCallEnum.closeStudentKnowledgePocket, "");
    }

    public void closeVideoView() {
        LoggerWriter.i(TAG, "closeVideoView");
        callJsEvent(LayaCallEnum.closeVideoView, "");
    }

    public void confirmClose() {
        // Passes null as the payload, unlike the no-argument methods above that pass an empty
        // string; dismissLoadingView, lessonStart, lessonEnd and similar ones also pass null.
        callJsEvent(LayaCallEnum.confirmClose, null);
    }

    public void controlAudioPause(String id) {
        // String.valueOf turns a null id into the text "null" rather than an empty string, so
        // receivers of this and the other valueOf-wrapped calls below get "null" for a missing
        // value.
        callJsEvent(LayaCallEnum.controlAudioPause, String.valueOf(id));
    }

    public void controlAudioPlay(String id) {
        callJsEvent(LayaCallEnum.controlAudioPlay, String.valueOf(id));
    }

    public void controlAudioSeekToTime(String jsonString) {
        callJsEvent(LayaCallEnum.controlAudioSeekToTime, String.valueOf(jsonString));
    }

    public void controlCommonMaterial(String name) {
        callJsEvent(LayaCallEnum.controlCommonMaterial, String.valueOf(name));
    }

    public void controlPPT(String jsonString) {
        callJsEvent(LayaCallEnum.controlPPT, String.valueOf(jsonString));
    }

    public void controlRest(String name) {
        callJsEvent(LayaCallEnum.controlRest, String.valueOf(name));
    }

    public void controlRestMaterial(String name) {
        callJsEvent(LayaCallEnum.controlRestMaterial, String.valueOf(name));
    }

    public void controlStudentAudio(String json) {
        callJsEvent(LayaCallEnum.controlStudentAudio, json);
    }

    public void controlVideoPause(String id) {
        callJsEvent(LayaCallEnum.controlVideoPause, String.valueOf(id));
    }

    public void controlVideoPlay(String id) {
        callJsEvent(LayaCallEnum.controlVideoPlay, String.valueOf(id));
    }

    public void controlVideoSeekToTime(String jsonString) {
        callJsEvent(LayaCallEnum.controlVideoSeekToTime, String.valueOf(jsonString));
    }

    /**
     * Creates root beneath the Laya resource directory, may delete one file named by params, and
     * reports back twice: a direct CallBackToJS with the resolved params, made only when the
     * folder exists inside that directory, and a createFolder event carrying root, made in every
     * case.
     */
    public void createFolder(final String root, final String params) {
        LoggerWriter.d(TAG, "js.laya.rec <---> createFolder " + root + " " + params);
        File parentFile = new File(KlzzFileUtils.getLayaResPath() + File.separator, root);
        // The canonical-path check keeps a root such as "../x", which resolves outside the
        // resource directory, from being created or used.
        boolean parentInRes = isInsideLayaRes(parentFile);
        if (parentInRes) {
            KlzzFileUtils.createFolderPaths(KlzzFileUtils.getLayaResPath() + File.separator, root);
        }

        // exists() is checked after creation, so a createFolderPaths call that did not produce the
        // folder also skips the delete and the direct callback.
        if (parentInRes && parentFile.exists()) {
            String parms = params;
            // Searches case-insensitively for ":full"; pos stays -1 for null or empty params, and
            // a marker at position 0 is also left alone because the test is pos > 0.
            int pos = !StringUtils.isEmpty(parms) ? parms.toLowerCase().indexOf(":full") : -1;
            if (pos > 0) {
                // Example: params "img/a.png:Full" becomes the resource path plus "/img/a.png",
                // the (?i) regex removing the marker in any case; without the marker params is
                // used as given, so a relative value resolves against the process working
                // directory.
                parms = (KlzzFileUtils.getLayaResPath() + File.separator + parms).replaceAll("(?i):full", "");
            }
            File file = new File(parms);
            // Only an existing regular file that still resolves inside the resource directory is
            // deleted; directories and paths outside it are kept.
            if (file.isFile() && file.exists() && isInsideLayaRes(file)) {
                file.delete();
            }
            // The reply carries the possibly rewritten params, not root, so JS learns the absolute
            // path that was resolved.
            ExportJavaFunction.CallBackToJS(_apiMap.get(getApiClassName()), "createFolder", parms);
        }
        // Runs even when root lies outside the resource directory or the folder was not created,
        // so listeners of createFolder see every request's root.
        callJsEvent(LayaCallEnum.createFolder, root);
    }

    /**
     * Resolves both paths canonically, which removes ".." parts and follows symbolic links, then
     * accepts the base itself or anything beneath it. Appending the separator stops a sibling such
     * as "res2" from passing as inside "res". An IOException while resolving counts as outside.
     */
    private static boolean isInsideLayaRes(File file) {
        try {
            String base = new File(KlzzFileUtils.getLayaResPath()).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void dismissLoadingView() {
        callJsEvent(LayaCallEnum.dismissLoadingView, null);
    }

    /**
     * The json argument is not read. The launch data goes out three ways in order: a direct reply
     * under "getLaunchParam", a launchInit event, and an RxBus post tagged
     * "laya_launchparam_call_key"; if an earlier step throws, the later ones are skipped and the
     * error is only logged.
     */
    public void getLaunchParam(final String json) {
        try {
            String launchParam = LayaLaunchDataAdaptor.getData();
            LoggerWriter.i(TAG, "LaunchParam:" + launchParam);
            ExportJavaFunction.CallBackToJS(_apiMap.get(getApiClassName()), "getLaunchParam", launchParam);
            callJsEvent(LayaCallEnum.launchInit, launchParam);
            RxBus.getDefault().post(launchParam, "laya_launchparam_call_key");
        } catch (Throwable throwable) {
            LoggerWriter.e(TAG, "laya启动参数出错" + throwable.getMessage(), throwable);
        }
    }

    //Disk数据获取
    public void getLocalStorage(String params) {
        // Null params are treated as empty text before parsing.
        String parms = params == null ? "" : params;
        String key = "";
        try {
            JsonObject jsonObject = KlzzGsonUtils.parseObject(parms);
            key = KlzzGsonUtils.getString(jsonObject, "key");
            // An empty key replies with an empty JSON object rather than JSON null, the same reply
            // used when an error is caught below.
            if (StringUtils.isEmpty(key)) {
                sendLocalStorageResult("getLocalStorage", key, new JsonObject());
                return;
            }
            // Values are stored as JSON text by setLocalStorage, so parsing restores the original
            // type: a stored 5 is the text "5" and comes back as the number 5, while a stored
            // string hi is the text "\"hi\"" and comes back as a string.
            String value = MMKV.defaultMMKV().decodeString(MMKV_KEY_PREFIX + key, "");

            JsonElement jsonElement = null;
            if (!StringUtils.isEmpty(value)) {
                jsonElement = new JsonParser().parse(value);
            }

            // A key with no stored value decodes to the "" default, leaves jsonElement null and
            // replies JSON null; a stored literal null replies the same way.
            if (jsonElement == null || jsonElement.isJsonNull()) {
                sendLocalStorageResult("getLocalStorage", key, null);
                return;
            }
            sendLocalStorageResult("getLocalStorage", key, jsonElement);

        } catch (Throwable throwable) {
            // Errors such as unparsable stored text reply with an empty object under the key read
            // so far, so a failure still produces a reply to JS.
            KlzzLogWriter.e("getLocalStorage error", throwable);
            sendLocalStorageResult("getLocalStorage", key, new JsonObject());
        }
    }

    public void getTotalMem() {
        LoggerWriter.d(TAG, "js.layout.rec--->getTotalMem ");
    }

    public void goBack(String backtoLay) {

    }

    public void handlePPTActionSequence(final String timeString) {
        callJsEvent(LayaCallEnum.handlePPTActionSequence, timeString);
    }

    public void lessonEnd() {
        callJsEvent(LayaCallEnum.lessonEnd, null);
    }

    public void lessonStart() {
        callJsEvent(LayaCallEnum.lessonStart, null);
    }

    public void lessonStartForTryListen() {
        callJsEvent(LayaCallEnum.lessonStartForTryListen, null);
    }

    public void log(String params) {
        // Drops the message when "videoTime" occurs after the first character, which covers any
        // JSON object text since that starts with "{"; this happens before the level is read or
        // any filtering.
        JsonObject jsonObject = KlzzGsonUtils.parseObject(params);
        //js日志
        if (params.indexOf("videoTime") > 0) {
            return;
        }
        String type = KlzzGsonUtils.getString(jsonObject, "level");
        // Sensitive fields are filtered before any write, so each logged line below uses the
        // filtered text.
        if (SecurityUtils.isSensitiveDataField(params)) {
            params = SecurityUtils.filter(params);
        }
        // Levels match case-insensitively, so "ERROR" works; "debug" is written at info level with
        // a .d marker in the text, and any other level, such as "trace", is not logged at all.
        if (type.equalsIgnoreCase("log")) {
            KlzzLogWriter.i("course", String.format("js日志.i：%s", params));
        } else if (type.equalsIgnoreCase("debug")) {
            KlzzLogWriter.i("course", String.format("js日志.d：%s", params));
        } else if (type.equalsIgnoreCase("error")) {
            KlzzLogWriter.e("course", String.format("js日志.e：%s", params));
        } else if (type.equalsIgnoreCase("warn")) {
            KlzzLogWriter.w("course", String.format("js日志.w：%s", params));
        }
    }

    public void mate(String uid) {
        callJsEvent(LayaCallEnum.mate, uid == null ? "" : uid);
    }

    /**
     * Logs an H5 message in one of four forms and then posts the original, unfiltered JSONObject
     * on RxBus under "laya_js_subject_call_key"; filtering changes only the log text.
     */
    public void msgH5(JSONObject jsonObject) {
        if (jsonObject != null) {
            JsonObject jsonObjectData = KlzzGsonUtils.parseObject(jsonObject.toString());
            String action = KlzzGsonUtils.getString(jsonObjectData, "action");
            // unlog is read from the nested data object; when true the message is logged only in
            // debug builds, and this takes priority over the sensitivity checks.
            boolean unLog = KlzzGsonUtils.getBoolean(KlzzGsonUtils.getObject(jsonObjectData, "data"), "unlog"); // 是否屏蔽打印日志
            if (!StringUtils.isEmpty(action)) {
                // When NoUiSignalCommIo.check returns true the method returns here, so that
                // message is neither logged nor posted on the bus.
                if (NoUiSignalCommIo.check(action, jsonObjectData)) {  // 拦截信令打印
                    return;
                }
            }
            // Both checks run before the branch; a sensitive action takes priority and logs only
            // its name, while a sensitive field alone logs the message with that field filtered.
            boolean check = SecurityUtils.isSensitiveH5Event(action, jsonObjectData);
            boolean sensitiveDataField = SecurityUtils.isSensitiveDataField(jsonObject.toString());
            if (unLog) {
                if (KLConfigs.isDebug()) {
                    LoggerWriter.i(TAG, "接收H5消息--->" + jsonObject.toString());
                }
            } else if (check) {
                LoggerWriter.i(TAG, action + "**SensitiveData**");
            } else if (sensitiveDataField) {
                LoggerWriter.iJson("h5", "接收H5消息--->", SecurityUtils.filter(jsonObject.toString()));
            } else {
                LoggerWriter.iJson("h5", "接收H5消息--->", jsonObject);
            }
            RxBus.getDefault().post(jsonObject, "laya_js_subject_call_key");
        }
    }

    public void nativeRecoverRoomData(final String args) {
        LoggerWriter.i(TAG, "nativeRecoverRoomData: " + args);
        callJsEvent(LayaCallEnum.nativeRecoverRoomData, args == null ? "" : args);
    }

    public void nativeShareRecord(final String args) {
        LoggerWriter.i(TAG, "nativeShareRecord: " + args);
        callJsEvent(LayaCallEnum.nativeShareRecord, args == null ? "" : args);
    }

    public void nativeSocket(String arg) {
        callJsEvent(LayaCallEnum.nativeSocket, arg);
    }

    public void nativeToNative(final String params) {
        LoggerWriter.i(TAG, "nativeToNative: " + params);
        callJsEvent(LayaCallEnum.nativeToNative, params == null ? "" : params);
    }

    //网络状态
    public void netStatus(String data) {
        callJsEvent(LayaCallEnum.netStatus, data);
    }

    public void noticeNative(final String params) {
        // A payload holding "failureNotice" after its first character is logged as an error and
        // reported as event 125 with the current uid, the formatted time and the payload, and is
        // not forwarded; everything else, null included, goes out as a noticeNative event.
        if (!StringUtils.isEmpty(params) && params.indexOf("failureNotice") > 0) {
            KlzzLogWriter.e("h5", String.format("failureNotice.params: %s", params));
            MTA2_4Event.event(125, "uid", RouterQuickAccess.loginService().getUid(), "date", DateUtils.getFormatTimes(), "errormsg", params);
        } else {
            callJsEvent(LayaCallEnum.noticeNative, params);
        }
    }

    public void notifyCollectFourBaseCards(String bool) {
        callJsEvent(LayaCallEnum.notifyCollectFourBaseCards, String.valueOf(bool));
    }

    public void notifyCollectKnowledgePocket(String bool) {
        callJsEvent(LayaCallEnum.notifyCollectKnowledgePocket, String.valueOf(bool));
    }

    public void openStudentKnowledgePocket() {
        LoggerWriter.i(TAG, "openStudentKnowledgePocket");
        callJsEvent(LayaCallEnum.openStudentKnowledgePocket, "");
    }

    public void openVideoView() {
        LoggerWriter.i(TAG, "openVideoView");
        callJsEvent(LayaCallEnum.openVideoView, "");
    }

    public void playMusic() {
        // The no-argument overload sends a null payload, while playMusic(String) forwards the id
        // as given.
        callJsEvent(LayaCallEnum.playMusic, null);
    }

    public void playMusic(String id) {
        callJsEvent(LayaCallEnum.playMusic, id);
    }

    public void playSound(final String id) {
        callJsEvent(LayaCallEnum.playSound, id);
    }

    public void playbackTag(String arg) {
        LoggerWriter.i(TAG, "playbackTag: " + arg);
        callJsEvent(LayaCallEnum.playbackTag, arg == null ? "" : arg);
    }

    public void preLessonEnd() {
        callJsEvent(LayaCallEnum.preLessonEnd, null);
    }

    public void recordCourse_campEnd_openReport(String params) {
        callJsEvent(LayaCallEnum.recordCourse_campEnd_openReport, params);
    }

    public void recorder(String interval) {
        callJsEvent(LayaCallEnum.recorder, String.valueOf(interval));
    }

    public void remindStudent() {
        callJsEvent(LayaCallEnum.remindStudent, "");
    }

    public void requestData(String data) {
        LoggerWriter.i(TAG, "requestData: " + data);
        callJsEvent(LayaCallEnum.requestData, data == null ? "" : data);
    }

    //Disk删除key
    public void rmLocalStorage(String params) {
        // Every outcome replies with a JSON null value, whether the key was empty, the removal
        // finished or an error was caught, so the reply does not say whether anything was removed.
        String parms = params == null ? "" : params;
        String key = "";
        try {
            JsonObject jsonObject = KlzzGsonUtils.parseObject(parms);
            key = KlzzGsonUtils.getString(jsonObject, "key");
            if (StringUtils.isEmpty(key)) {
                sendLocalStorageResult("rmLocalStorage", key, null);
                return;
            }

            MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_PREFIX + key);

            sendLocalStorageResult("rmLocalStorage", key, null);
        } catch (Throwable throwable) {
            KlzzLogWriter.e("rmLocalStorage error", throwable);
            sendLocalStorageResult("rmLocalStorage", key, null);
        }
    }

    public void roomInitComplete() {
        callJsEvent(LayaCallEnum.roomInitComplete, null);
    }

    public void sendCourseLevelConfigToNative(final String json) {
        LoggerWriter.i(TAG, "sendCourseLevelConfigToNative: " + json);
        callJsEvent(LayaCallEnum.sendCourseLevelConfigToNative, json == null ? "" : json);
    }

    public void sendCourseStateToNative(String message) {
        callJsEvent(LayaCallEnum.sendCourseStateToNative, message);
    }

    public void sendPlaybackDataToNative(String data) {
        callJsEvent(LayaCallEnum.sendPlaybackDataToNative, data);
    }

    public void sendRecordDataToNative(String data) {
        // Record data whose "videoTime" text appears after the first character is not forwarded;
        // other data is sent unchanged.
        if (data.indexOf("videoTime") <= 0) {  // 视频进度不发送
            callJsEvent(LayaCallEnum.sendRecordDataToNative, data);
        }
    }

    public void setAuthorUser(int uid) {
        // The int uid is sent as its decimal text, so 42 becomes "42".
        callJsEvent(LayaCallEnum.setAuthorUser, String.valueOf(uid));
    }

    //Disk数据设置
    public void setLocalStorage(String params) {
        String parms = params == null ? "" : params;
        String key = "";
        try {
            JsonObject jsonObject = KlzzGsonUtils.parseObject(parms);
            key = KlzzGsonUtils.getString(jsonObject, "key");
            // value is kept as a raw JsonElement, so numbers, strings, booleans, arrays and
            // objects are all accepted.
            JsonElement value = jsonObject == null ? null : jsonObject.get("value");

            // A missing key, an absent value or an explicit JSON null skips the write and replies
            // with a null value, so a null cannot be stored through this method.
            if (StringUtils.isEmpty(key) || value == null || value.isJsonNull()) {
                sendLocalStorageResult("setLocalStorage", key, null);
                return;
            }

            // toString keeps the JSON form, so a string value hi is stored with its quotes as
            // "\"hi\"", which getLocalStorage relies on to parse it back to a string.
            MMKV.defaultMMKV().encode(MMKV_KEY_PREFIX + key, value.toString());

            // The reply echoes the value just written.
            sendLocalStorageResult("setLocalStorage", key, value);
        } catch (Throwable throwable) {
            KlzzLogWriter.e("setLocalStorage error", throwable);
            sendLocalStorageResult("setLocalStorage", key, null);
        }
    }

    public void setMusicVolume(final double volume) {
        // The double is sent as Java's decimal text: 0.5 becomes "0.5" and 1 becomes "1.0".
        callJsEvent(LayaCallEnum.setMusicVolume, String.valueOf(volume));
    }

    public void setOnAir(String data) {
        callJsEvent(LayaCallEnum.setOnAir, data);
    }

    public void showDialog(String message) {
        LoggerWriter.d(TAG, "js.showDialog.param---> " + message);
    }

    public void stopMusic(String id) {
        callJsEvent(LayaCallEnum.stopMusic, id);
    }

    public void stopSound(final String id) {
        callJsEvent(LayaCallEnum.stopSound, id);
    }

    public void switchTab(String bool) {
        callJsEvent(LayaCallEnum.switchTab, String.valueOf(bool));
    }

    public void teacherTableHomeworkOpen(String data) {
        LoggerWriter.i(TAG, "teacherTableHomeworkOpen: " + data);
        callJsEvent(LayaCallEnum.teacherTableHomeworkOpen, data == null ? "" : data);
    }

    public void teacherTableStatus(String jsonString) {
        LoggerWriter.i(TAG, "teacherTableStatus: " + jsonString);
        callJsEvent(LayaCallEnum.teacherTableStatus, jsonString == null ? "" : jsonString);
    }

    public void tree_container(final String uid) {
        LoggerWriter.d(TAG, "js.tree_container.param---> " + uid);
    }

    public void upAndDownStage(final String jsonString) {
        LoggerWriter.i(TAG, "upAndDownStage: " + jsonString);
        callJsEvent(LayaCallEnum.upAndDownStage, jsonString == null ? "" : jsonString);
    }

    public void updateLessonStatus(String jsonString) {
        callJsEvent(LayaCallEnum.updateLessonStatus, jsonString);
    }

    public void updateUsers(String jsonString) {
        callJsEvent(LayaCallEnum.updateUsers, jsonString);
    }

    public void viewInitComplete() {
        callJsEvent(LayaCallEnum.viewInitComplete, null);
    }

    public void webPad(String uid) {
        callJsEvent(LayaCallEnum.webPad, uid);
    }

    /**
     * 数据上报收集 MTA(统计)  bugly(crash) 阿里云日志采集 slslog 神策(schnetures)
     */
    public static void reportData(String paramsJson) {
        // Routes a {"type":...,"data":{...}} report by its type text, compared in lower case, to
        // statistics, crash logging, event tracking, log upload or a server call; an empty string
        // or an unrecognised type sends nothing.
        if (!StringUtils.isEmpty(paramsJson)) {
            JsonObject object = KlzzGsonUtils.parseObject(paramsJson);
            String type = KlzzGsonUtils.getString(object, "type");
            JsonObject jsonObject = KlzzGsonUtils.getObject(object, "data");
            LoggerWriter.d(String.format("js.laya.rec---> reportData type: %s , params:%s", " type>>" + (type == null ? "" : type), paramsJson));
            if (!StringUtils.isEmpty(type) && !jsonObject.isJsonNull()) {
                // Types "mta" or "1" send tech event 200 with the data object; "bugly" or "2" send
                // that same event and also write the data text through BuglyUtils.logI, as does
                // the literal type "[1,2]" in the last branch.
                if (type.toLowerCase().equals("mta") || type.toLowerCase().equals("1")) {
                    MTATechEvent.event(200, "data", jsonObject);
                } else if (type.toLowerCase().equals("bugly") || type.toLowerCase().equals("2")) {
                    MTATechEvent.event(200, "data", jsonObject);
                    BuglyUtils.logI("layaReportData", jsonObject.toString());
                } else if (type.toLowerCase().equals("3")) {
                    try {
                        KlzzLogWriter.i("sensorsData", "JSCommonAPI---js---" + jsonObject.toString());
                        String eventName = KlzzGsonUtils.getString(jsonObject, "eventName");
                        JsonObject param = KlzzGsonUtils.getObject(jsonObject, "param");
                        if (!StringUtils.isEmpty(eventName) && !param.isJsonNull()) {
                            JSONObject jsonObj = new JSONObject();
                            // Flattens param one level for SensorsDataNewEvent: nested objects
                            // become JSON text and other values their string form, so
                            // {"a":{"b":1},"c":2} gives a="{\"b\":1}" and c="2". An array whose
                            // length is not one, or a JSON null, makes getAsString throw, which
                            // the catch below logs, and the event is not sent.
                            Set<Map.Entry<String, JsonElement>> entrySet = param.entrySet();
                            for (Map.Entry<String, JsonElement> entry : entrySet) {
                                String key = entry.getKey();
                                JsonElement element = entry.getValue();
                                if (element.isJsonObject()) {
                                    jsonObj.put(key, element.getAsJsonObject().toString());
                                } else {
                                    jsonObj.put(key, element.getAsString());
                                }
                            }

                            SensorsDataNewEvent.send(eventName, jsonObj);
                        }
                    } catch (Exception e) {
                        KlzzLogWriter.e("sensorsData", "JSCommonAPI---" + e.getMessage());
                    }

                } else if (type.toLowerCase().equals("4")) {
                    // Type "4" passes the param object's JSON text to SensorsDataEvent unchanged,
                    // without the flattening of type "3", building the event with 0 first and
                    // eventName as both its second and third arguments.
                    String eventName = KlzzGsonUtils.getString(jsonObject, "eventName");
                    JsonElement param = KlzzGsonUtils.getObject(jsonObject, "param");
                    if (!StringUtils.isEmpty(eventName) && !param.isJsonNull()) {
                        SensorsDataEvent event = new SensorsDataEvent(0, eventName, eventName);
                        event.sendJsonEvent(param.toString());
                    }
                } else if (type.toLowerCase().equals("5")) {
                    try {
                        KlzzLogWriter.d("slsLog", "---js--" + jsonObject.toString());
                        // Every top-level data field is copied into the SLSLog, objects as JSON
                        // text and other values as strings, and the "logstore" field also picks
                        // the route: 1 goes to sendToSocket, any other value or no such field goes
                        // to send.
                        SLSLog slsLog = new SLSLog();
                        int logstore = 0;
                        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                        for (Map.Entry<String, JsonElement> entry : entries) {
                            String key = entry.getKey();
                            JsonElement value = entry.getValue();
                            if (value.isJsonObject()) {
                                slsLog.putContent(key, value.getAsJsonObject().toString());
                            } else {
                                slsLog.putContent(key, value.getAsString());
                            }
                            if ("logstore".equals(key)) {
                                // getAsInt on a non-numeric logstore throws, which skips sending
                                // and lands in the catch below.
                                logstore = value.getAsInt();
                            }
                        }

                        if (logstore == 1) {
                            SLSEvent.sendToSocket(slsLog);
                        } else {
                            SLSEvent.send(slsLog);
                        }

                        String event = KlzzGsonUtils.getString(jsonObject, "event");
                        String scene = KlzzGsonUtils.getString(KlzzGsonUtils.getObject(jsonObject, "param"), "scene");
                        // After sending, a course_res_load_error event whose param.scene is
                        // "gameLoader" is also raised as a noticeNative event carrying
                        // {"args":{"type":"resLoadError"}}.
                        if ("course_res_load_error".equals(event) && "gameLoader".equals(scene)) {
                            JSONObject data = new JSONObject();
                            JSONObject args = new JSONObject();
                            args.put("type", "resLoadError");
                            data.put("args", args);
                            callJsEvent(LayaCallEnum.noticeNative, data.toString());
                        }
                    } catch (Exception e) {
                        KlzzLogWriter.e("slsLog", "阿里云 课件日志埋点:" + e.getMessage());
                    }

                } else if (type.toLowerCase().equals("6")) { // 业务闭环埋点上传
                    // Type "6" sends only when the module config's DIBuriedPoint_Switch holds
                    // value 1; with no module config, no switch or any other value it does
                    // nothing.
                    AppConfigBean.IntValueConfig diBuriedPoint_Switch = null;
                    if (null != AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config()) {
                        diBuriedPoint_Switch = AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config().getDIBuriedPoint_Switch();
                    }
                    if (null != diBuriedPoint_Switch && diBuriedPoint_Switch.getValue() == 1) {
                        JsonElement param = KlzzGsonUtils.getObject(jsonObject, "param");
                        if (!param.isJsonNull()) {
                            // Posts param's JSON text with subscription and observation both on
                            // the IO scheduler; successful responses are ignored and failures are
                            // only logged.
                            ApiService.getInstance().learningDataApi().reportData(param.toString())
                                    .subscribeOn(RxSchedulers.getIo())
                                    .observeOn(RxSchedulers.getIo())
                                    .subscribe(new NextObserver<HttpResponse<JsonObject>>() {

                                        @Override
                                        public void onError(Throwable th) {
                                            KlzzLogWriter.e("learningdata上报失败", th == null ? " null" : th.getMessage());
                                        }

                                        @Override
                                        public void onNext(HttpResponse<JsonObject> jsonObjectHttpResponse) {

                                        }
                                    });
                        }

                    }
                } else if (type.toLowerCase().equals("[1,2]")) {
                    MTATechEvent.event(200, "data", jsonObject);
                    BuglyUtils.logI("layaReportData", jsonObject.toString());
                }
            }
        }
    }

    /**
     * Builds {"cmd":action,"action":action,"data":{"key":key,"value":value}} and hands it to
     * Call.callLaya. A null key becomes "" through null2Length0 and a null value becomes JSON
     * null, so data always has both fields; for example getLocalStorage on key "score" holding 5
     * sends data {"key":"score","value":5}.
     */
    private void sendLocalStorageResult(String action, String key, JsonElement value) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", action);
        jsonObject.addProperty("action", action);

        JsonObject data = new JsonObject();
        data.addProperty("key", StringUtils.null2Length0(key));
        JsonElement emptyResult = value == null ? JsonNull.INSTANCE : value;
        data.add("value", emptyResult);
        jsonObject.add("data", data);
        Call.callLaya(jsonObject);
    }

    /**
     * Ids are sent whole, as the library's long values. Open, close and reconnect send the id as
     * "clientId", while messages send it as "edpId".
     */
    public static void webSocketOnClose(long clientId, int code, String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("reason", reason);
        nativeSendToWebsocket("onNativeSocketClose", jsonObject.toString());
    }

    public static void webSocketOnMessage(long edpId, String message) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("edpId", edpId);
        jsonObject.addProperty("message", message);
        nativeSendToWebsocket("onNativeSocketMessage", jsonObject.toString());
    }

    public static void webSocketOnOpen(long edpId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("clientId", edpId);
        nativeSendToWebsocket("onNativeSocketOpen", jsonObject.toString());
    }

    public static void webSocketOnReconnect(long clientId, int action) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("action", action);
        nativeSendToWebsocket("onNativeSocketReconnect", jsonObject.toString());
    }

    /**
     * Wraps an event as {"action":"nativeWebSocket","args":{"dataType":...,"data":...}}. data is
     * added as a string, so the receiver gets JSON text inside JSON and must parse it a second
     * time. Being static, it looks up _apiMap with JSCommonAPI's own class name and sends through
     * the "callLaya" callback.
     */
    public static void nativeSendToWebsocket(String dataType, String data) {
        JsonObject sendJson = new JsonObject();
        sendJson.addProperty("action", "nativeWebSocket");
        JsonObject temp = new JsonObject();
        temp.addProperty("dataType", dataType);
        temp.addProperty("data", data);
        sendJson.add("args", temp);
        ExportJavaFunction.CallBackToJS(_apiMap.get(JSCommonAPI.class.getName()), "callLaya", sendJson.toString());
    }

    /**
     * Expects {"args":{"dataType":...,"data":{"endpointId":...,"message":...}}}. Both endpointId
     * and message must be present even for a command that ignores one, since get on a missing
     * field yields null and the next call throws; the catch then logs and nothing is dispatched.
     */
    public static void nativeWebSocket(String args) {
        try {
            JsonObject jsonObject = new JsonParser().parse(args).getAsJsonObject();
            JsonObject argsNative = jsonObject.getAsJsonObject("args");
            String dataType = argsNative.get("dataType").getAsString();
            JsonObject dataJson = argsNative.getAsJsonObject("data");
            long edpId = 0;
            // A JSON null endpointId leaves edpId at 0; only webSocketClose reads it.
            if (!dataJson.get("endpointId").isJsonNull()) {
                edpId = dataJson.get("endpointId").getAsLong();
            }

            String message = dataJson.get("message").getAsString();
            // Each dataType is checked in turn, but since the names differ at most one branch
            // runs; an unrecognised dataType does nothing.
            if (dataType.equals("webSocketCreateClient")) {
                Long edpIdA = WebSocketController.getInstance().createClient(message);
                JsonObject data = new JsonObject();
                // The new id goes back as a string under "edpId", unlike the long values that the
                // webSocketOn* events send.
                data.addProperty("edpId", edpIdA.toString());
                nativeSendToWebsocket("onNativeSocketCreate", data.toString());
            }

            if (dataType.equals("webSocketInitConfigById")) {
                WebSocketController.getInstance().initConfigById(message);
            }

            if (dataType.equals("webSocketConnect")) {
                WebSocketController.getInstance().connect(message);
            }

            if (dataType.equals("webSocketSendMessage")) {
                // Sends the whole data object as text, endpointId included, rather than only the
                // message field.
                WebSocketController.getInstance().sendMessage(dataJson.toString());
            }

            if (dataType.equals("webSocketClose")) {
                WebSocketController.getInstance().closeClient(edpId);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

    }

    @Override
    public void destory() {

    }
}
