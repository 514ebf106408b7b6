/*
 * Bridges JSON messages between a web page and native code in both directions. The page calls
 * h5ToNative with a JSON string, and the class's own Gson parses it into an H5Message. An openView
 * action goes to AppRouter with its url, and every other action goes to the overridable
 * onReceiveH5Message hook. Native code sends a NativeMessage through nativeToH5, which serializes
 * it with GsonUtils, URL-encodes the JSON and evaluates a call to window.nativeToH5 in the page
 * through WebInterface. Both directions log each message through printerAndFilterActionLog, and
 * the string constants are the action and callback names exchanged with the page.
 */
package com.i61.aibrowser.inter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.braririo.log.LogUtil;
import com.braririo.util.extend.CollectionExtKt;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.i61.airouter.AppRouter;
import com.i61.webview.WebInterface;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Exposed to a page as a JavaScript bridge object and subclassed to handle actions. The
 * constructor only stores its two arguments, so nothing is sent or received until the page calls
 * h5ToNative or native code calls nativeToH5. The suppressed warnings cover the many public
 * constants and spellings such as actionPramas, which Gson uses as the JSON key because no other
 * name is declared for the field.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class CommonWebInterface {

    // Used only to parse incoming page messages. Registering ObjectTypeAdapter for String sends
    // every String target through it: callBackName, actionName and each value of the Map<String,
    // String> actionPramas. A nested object or array in the payload therefore becomes its JSON
    // text instead of making parsing fail. For example, {"actionPramas":{"list":[1,2]}} yields the
    // value [1,2], as text, under the key list. Outgoing messages use GsonUtils instead, so the
    // adapter plays no part in that direction.
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(String.class, new ObjectTypeAdapter())
            .create();
    // Target of evaluateJavascript in nativeToH5; it is final and set once in the constructor, so
    // every outgoing message goes to the same page host for the life of this object.
    private final WebInterface webInterface;
    private Context context;

    public CommonWebInterface(WebInterface webInterface, Context context) {
        this.webInterface = webInterface;
        this.context = context;
    }

    // Logging helper shared by both directions. The label reflects the runtime type: nativeToH5
    // for a NativeMessage and h5ToNative for an H5Message, and any other object is ignored
    // silently. Each message's own toString supplies the text, so changing those methods changes
    // the log format.
    private void printerAndFilterActionLog(Object data) {
        if (data instanceof NativeMessage) {
            LogUtil.log(String.format("nativeToH5: %s", data));
        } else if (data instanceof H5Message) {
            LogUtil.log(String.format("h5ToNative: %s", data));
        }
    }

    // Entry point the page calls through the bridge. As a JavascriptInterface method, it is
    // invoked by the WebView on its own background thread rather than the main thread, so openView
    // and onReceiveH5Message also run off the main thread. It is final, so subclasses change
    // behavior only through onReceiveH5Message.
    @JavascriptInterface
    public final void h5ToNative(String message) {
        // A null or empty message is dropped without any log line; TextUtils.isEmpty covers both
        // cases.
        if (!TextUtils.isEmpty(message)) {
            H5Message h5Message;
            // JsonSyntaxException and Gson's other parse errors subclass JsonParseException.
            // Malformed JSON is therefore logged and dropped here, and the exception is not thrown
            // back into the page's call.
            try {
                h5Message = mGson.fromJson(message, H5Message.class);
            } catch (JsonParseException e) {
                LogUtil.log("h5ToNative parse failed: " + e.getMessage());
                return;
            }
            // fromJson returns null when the input holds no JSON value, such as a string of only
            // whitespace; this guard stops that case before the logging and routing below
            // dereference the message.
            if (h5Message == null) {
                return;
            }
            printerAndFilterActionLog(h5Message);
            // Calling equals on the constant makes a missing actionName harmless: null fails the
            // test, and the message goes to the hook. A message with actionName openView is
            // consumed here and never reaches onReceiveH5Message, so a subclass cannot intercept
            // it.
            if (OPEN_VIEW.equals(h5Message.actionName)) {
                openView(h5Message.actionPramas);
            } else {
                onReceiveH5Message(h5Message);
            }
        }
    }

    // Hook for every action except openView. The base does nothing, so without an override those
    // messages are parsed, logged and then discarded. The message arrives after ObjectTypeAdapter
    // has coerced its values, so each parameter is a String even when the page sent a number or an
    // object. For example, {"actionName":"share","actionPramas":{"n":3}} arrives with
    // actionPramas.get("n") equal to "3".
    protected void onReceiveH5Message(H5Message h5Message) {

    }

    // Package-private, so it is reachable directly only from this package. A message without
    // actionPramas gives a null map and is ignored. Otherwise the value under the key url is
    // handed to the app router, and that value is null when the key is absent. Because values pass
    // through ObjectTypeAdapter, a url sent as a number or an object arrives as its text form.
    void openView(Map<String, String> formData) {
        if (formData == null) {
            return;
        }
        AppRouter.get().handle(formData.get("url"));
    }

    // Public way to push a message to the page. Logging comes first, so the log shows the message
    // even when the page has no receiver defined. actionPramas is a raw Map, so any values
    // GsonUtils can serialize may be put in it.
    public final void nativeToH5(@NonNull NativeMessage nativeMessage) {
        printerAndFilterActionLog(nativeMessage);
        String nativeToH5Json = GsonUtils.toJson(nativeMessage);
        nativeToH5(nativeToH5Json);
    }

    // Private overload taking JSON that is already serialized; in the code shown, it is called
    // only from the public overload above.
    private void nativeToH5(String nativeToH5Json) {
        // URL-encoding turns quotes, backslashes and line breaks into percent escapes before the
        // text is placed between double quotes in the script. Raw JSON such as {"a":"b"} would end
        // the JavaScript string literal early, while the encoded form %7B%22a%22%3A%22b%22%7D
        // cannot. The page therefore receives encoded text and must decode it before parsing it as
        // JSON.
        String encodeMsg = EncodeUtils.urlEncode(nativeToH5Json);
        // The leading window.nativeToH5 && makes the expression short-circuit when the page has
        // not defined that function. A message sent before the page script has set the function up
        // therefore does nothing, rather than throwing a TypeError inside the page.
        String javaScript = "window.nativeToH5 && window.nativeToH5(\"" + encodeMsg + "\")";
        // A null result callback discards whatever the script evaluates to. Delivery is
        // fire-and-forget, and native code gets no acknowledgement that the page handled the
        // message.
        webInterface.evaluateJavascript(javaScript, null);
    }

    // Action names the page puts in H5Message.actionName. They are compared with String.equals, so
    // case and spelling must match the page exactly. Among all these constants, only OPEN_VIEW is
    // routed by this class itself; every other incoming name reaches onReceiveH5Message unchanged.
    public static final String H5_ACTION_GET_TO_WEB_TT_PARAMS = "getToWebTTParams";
    public static final String H5_ACTION_GET_STATUS_BAR_HEIGHT = "getStatusBarHeight";
    public static final String H5_ACTION_GET_NAV_BAR_HEIGHT = "getNavBarHeight";
    public static final String H5_ACTION_UPDATE_NAV_BAR_CONFIG = "updateNavBarConfig";
    public static final String H5_ACTION_CACHE_DATA = "cacheDataToDisk";
    public static final String H5_ACTION_GET_CACHE_DATA = "getCacheDataToDisk";
    public static final String H5_ACTION_GET_VALUE_WITH_KEY = "getValueWithKey";
    public static final String H5_ACTION_BATCH_GET_CACHE_DATA = "batchGetCacheData";
    public static final String H5_ACTION_DESTROY = "destroy";
    public static final String H5_ACTION_DESTROY_V2 = "destroyV2";
    public static final String H5_ACTION_PLAY_V3 = "playV3";
    public static final String H5_ACTION_PAUSE = "pause";
    public static final String H5_ACTION_RESUME = "resume";
    public static final String H5_ACTION_SEEKTOTIME = "seekToTime";
    public static final String H5_ACTION_PLAY = "play";
    public static final String H5_ACTION_SHOW_VIDEO_MASK = "showVideoMask";
    public static final String H5_ACTION_PLAY_V2 = "playV2";
    public static final String H5_ACTION_PAUSE_V2 = "pauseV2";
    public static final String H5_ACTION_RESUME_V2 = "resumeV2";
    public static final String H5_ACTION_SEEKTOTIME_V2 = "seekToTimeV2";
    public static final String H5_ACTION_REMOVE_CACHE_DATA = "removeCacheDataFromDisk";
    public static final String H5_ACTION_STOP_AUDIO = "stopAudio";
    public static final String H5_ACTION_PAUSE_AUDIO = "pauseAudio";
    public static final String H5_ACTION_RESUME_AUDIO = "resumeAudio";
    public static final String H5_ACTION_UPDATE_LIKE = "updateLike";
    public static final String H5_ACTION_CLOSE = "closeWebView";
    public static final String H5_ACTION_GO_BACK = "goBack";
    public static final String H5_ACTION_SHARE = "share";
    public static final String H5_ACTION_REMOVE_INIT_LOADING = "removeInitLoading";
    public static final String H5_ACTION_GET_USER_INFO = "getUserInfo";
    public static final String H5_ACTION_SYNCHRONIZE_EVENT_PROPERTIES = "synchronizeEventProperties";
    public static final String H5_ACTION_CHECK_VIDEO_DOWNLOAD = "checkVideoDownloaded";
    public static final String H5_ACTION_CHECK_STUDY_DURATION = "checkStudyDuration";
    public static final String H5_ACTION_TRACK_EVENT = "trackEvent";
    // Still public despite the deprecation, so removing the constant would break any code that
    // references it.
    @Deprecated
    public static final String H5_ACTION_OPEN_CAMERA = "openCamera";
    public static final String H5_ACTION_OPEN_WECHAT = "openWechat";
    public static final String H5_ACTION_OPEN_TV_LINK = "openTVLink";
    public static final String H5_ACTION_CHECK_TV_CONNECTION_STATE = "checkTVConnectionState";
    public static final String H5_ACTION_CONNECTION_TV_LINK_DEVICE = "connectionTVLinkDevice";
    public static final String H5_ACTION_PLAY_TV_LINK = "playTVLink";
    public static final String H5_ACTION_DISCONNECTION_TV = "disconnectionTV";
    public static final String H5_ACTION_CLOSE_TV_LINK = "closeTVLink";
    public static final String H5_ACTION_REFRESH_TV_LINK_DEVICE_LIST = "refreshTVLinkDeviceList";
    public static final String H5_ACTION_UPDATE_CURRENT_TEL_CODE = "updateCurrentTelCode";
    public static final String H5_ACTION_CAN_OPEN_TV_LINK = "canOpenTVLink";
    public static final String H5_ACTION_OPEN_TV_LINK_WITH_SCAN_QR = "openTVLinkWithScanQR";

    // Names for NativeMessage.actionName when sending through nativeToH5. Many mirror a page
    // action with an added suffix, but the suffix casing varies between CallBack, such as
    // getUserInfoCallBack, and Callback, such as getStatusBarHeightCallback. Values must be copied
    // exactly rather than derived from the action name.
    public static final String NATIVE_ACTION_STOP_RECORD_CALLBACK = "stopRecordCallBack";
    public static final String NATIVE_ACTION_UPLOAD_WORK_BACK = "uploadWorkCallBack";
    public static final String NATIVE_ACTION_PLAY_RECORD_CALLBACK = "playRecordCallBack";
    public static final String NATIVE_ACTION_START_RECORD_CALLBACK = "startRecordCallBack";
    public static final String NATIVE_ACTION_STOP_PLAY_RECORD_CALLBACK = "stopPlayRecordCallBack";
    public static final String NATIVE_ACTION_PLAY_STATE_CHANGED = "playStateDidChanged";
    public static final String NATIVE_ACTION_PLAY_PROGRESS_CHANGED = "playProgressDidChanged";
    public static final String NATIVE_ACTION_PLAY_PROGRESS_CHANGED_V2 = "playProgressDidChangedV2";
    public static final String NATIVE_ACTION_DEVICE_REVERSAL_NOTI = "deviceReversalNoti";
    public static final String NATIVE_ACTION_FACE_DISTANCE_NOTI = "faceDistanceNoti";
    public static final String NATIVE_ACTION_GET_USER_INFO_BACK = "getUserInfoCallBack";
    public static final String NATIVE_ACTION_KEYBOARD_VISIBLE_CALLBACK = "keyboardVisibleCallBack";
    public static final String NATIVE_ACTION_UPDATE_USER_TOKEN = "updateUserToken";
    public static final String NATIVE_ACTION_AUDIO_END = "audioEnd";
    public static final String NATIVE_ACTION_END_PLAY = "endPlay";
    public static final String NATIVE_ACTION_START_PLAY = "startPlay";
    public static final String NATIVE_ACTION_PLAY_FAIL = "playFailer";
    public static final String NATIVE_ACTION_DETECT_RESULT_CALLBACK = "detectResultCallback";
    public static final String NATIVE_ACTION_DOWNLOAD_PLAY_BACK = "downloadPlayCallBack";
    public static final String NATIVE_ACTION_DOWNLOAD_PLAY_PROGRESS = "downloadPlayProgressNoti";
    public static final String NATIVE_ACTION_DOWNLOAD_PLAY_SPEED = "downloadPlaySpeedNoti";
    public static final String NATIVE_ACTION_TV_PLAYER_STATUS_CB = "tvPlayerStatusCallBack";
    public static final String NATIVE_ACTION_OPEN_TV_LINK_WITH_ERROR_CB = "openTVLinkWithErrorCallBack";
    public static final String NATIVE_ACTION_REFRESH_TV_LINK_DEVICE_LIST_CB = "refreshTVLinkDeviceListCallBack";
    public static final String NATIVE_ACTION_UPDATE_TV_LINK_CONNECTION_STATE_CB = "updateTVLinkConnectionStateCallBack";
    public static final String NATIVE_ACTION_CHECK_TV_CONNECTION_STATE_CB = "checkTVConnectionStateCallBack";
    public static final String NATIVE_ACTION_PLAY_ALERT_GOBACK_NOTI = "playAlertGobackNoti";
    public static final String NATIVE_ACTION_CLOSE_TV_LINK_WITH_ERROR_CB = "closeTVLinkWithErrorCallBack";
    public static final String NATIVE_ACTION_CAN_OPEN_TV_LINK_CB = "canOpenTVLinkCallBack";
    public static final String NATIVE_ACTION_PLAY_TV_LINK_FAILER_CB = "playTVLinkFailerCallBack";
    public static final String NATIVE_ACTION_GET_TO_WEB_TT_PARAMS_CALLBACK = "getToWebTTParamsCallback";
    public static final String NATIVE_ACTION_NETWORK_CHANGED = "networkDidChanged";
    public static final String NATIVE_ACTION_GET_STATUS_BAR_HEIGHT_CALLBACK = "getStatusBarHeightCallback";
    public static final String NATIVE_ACTION_GET_NAV_BAR_HEIGHT_CALLBACK = "getNavBarHeightCallback";
    public static final String NATIVE_ACTION_BATCH_GET_CACHE_DATA_CALLBACK = "batchGetCacheDataCallback";
    public static final String NATIVE_ACTION_GET_CACHE_DATA_BACK = "getCacheDataToDiskCallBack";
    public static final String NATIVE_ACTION_CHECK_STUDY_DURATION_CALLBACK = "checkStudyDurationCallback";
    public static final String NATIVE_ACTION_CHECK_VIDEO_DOWNLOAD_BACK = "checkVideoDownloadedCallBack";
    public static final String NATIVE_ACTION_GET_VALUE_WITH_KEY_CALLBACK = "getValueWithKeyCallBack";
    public static final String NATIVE_ACTION_MOVE_TO_BACKGROUND = "moveToBackground";
    public static final String NATIVE_ACTION_MOVE_TO_FRONT = "moveToFront";
    public static final String NATIVE_ACTION_SHARE_CALLBACK = "shareCallback";
    public static final String NATIVE_ACTION_UPLOAD_PICTURE_BACK = "uploadPictureCallBack";
    public static final String NATIVE_ACTION_REPLAY_VIDEO_RECORD_CALLBACK = "replayVideoRecordCallback";

    // A further block of page action names. Several come in play, pause, resume and stop sets, and
    // most have a matching native constant further below whose value adds a Callback suffix, such
    // as playMIDINote and playMIDINoteCallback.
    public static final String H5_ACTION_APP_NEW_VERSION_DOWNLOAD = "appNewVersionDownload";
    public static final String H5_ACTION_GUIDE_OPEN_NOTIFICATION = "openNotification";
    public static final String H5_ACTION_PLAY_RECORD = "playRecord";
    public static final String H5_ACTION_STOP_PLAY_RECORD = "stopPlayRecord";
    public static final String H5_ACTION_PAUSE_PLAY_VIDEO_RECORD = "pausePlayVideoRecord";
    public static final String H5_ACTION_RESUME_PLAY_VIDEO_RECORD = "resumePlayVideoRecord";
    public static final String H5_ACTION_STOP_PLAY_VIDEO_RECORD = "stopPlayVideoRecord";
    public static final String H5_ACTION_START_PLAY_VIDEO_RECORD = "startPlayVideoRecord";
    public static final String H5_ACTION_PLAY_AUDIO_RECORD = "playAudioRecord";
    public static final String H5_ACTION_PAUSE_PLAY_AUDIO_RECORD = "pausePlayAudioRecord";
    public static final String H5_ACTION_PLAY_ALL_AUDIO_RECORD = "playAllAudioRecord";
    public static final String H5_ACTION_PAUSE_PLAY_ALL_AUDIO_RECORD = "pausePlayAllAudioRecord";
    public static final String H5_ACTION_PAUSE_ALL_AUDIO = "pauseAllAudio";
    public static final String H5_ACTION_RESUME_ALL_AUDIO = "resumeAllAudio";
    public static final String H5_ACTION_STOP_ALL_AUDIO = "stopAllAudio";
    public static final String H5_ACTION_RESUME_PLAY_AUDIO_RECORD = "resumePlayAudioRecord";
    public static final String H5_ACTION_RESUME_PLAY_ALL_AUDIO_RECORD = "resumePlayAllAudioRecord";
    public static final String H5_ACTION_CLEAN_ALL_AUDIO_RECORD = "cleanAllAudioRecord";
    // Deprecated like openCamera above, but kept public; it remains a value that
    // onReceiveH5Message can receive.
    @Deprecated
    public static final String H5_ACTION_CLOSE_CAMERA = "closeCamera";
    public static final String H5_ACTION_CLOSE_PIANO_REAL_KEYS = "closePianoRealkeys";
    public static final String H5_ACTION_DETECT_PIANO_KEY = "detectPianoKey";
    public static final String H5_ACTION_DETECT_PIANO_KEY_BY_DRNN = "detectPianoKeyByDrnn";
    public static final String H5_ACTION_CANCEL_DETECT_PIANO_KEY = "cancelDetectPianoKey";
    public static final String H5_ACTION_DOWNLOAD_PLAY = "downloadPlay";
    public static final String H5_ACTION_OPEN_LESSON = "openLesson";
    public static final String H5_ACTION_OPEN_MINI_PROGRAM = "openMiniProgram";
    public static final String H5_ACTION_OPEN_PIANO_REAL_KEYS = "openPianoRealkeys";
    public static final String H5_ACTION_READ_COMMENTS_VOICE = "readCommentsVoice";
    public static final String H5_ACTION_SET_MIDI_PLAYER_SPEED = "setMIDIPlayerSpeed";
    public static final String H5_ACTION_START_RECORD = "startRecord";
    public static final String H5_ACTION_STOP_RECORD = "stopRecord";
    public static final String H5_ACTION_UPLOAD_PICTURE = "uploadPicture";
    public static final String H5_ACTION_UPLOAD_RECORD = "uploadRecord";
    public static final String H5_ACTION_UPLOAD_VIDEO = "uploadVideo";
    public static final String H5_ACTION_UPLOAD_WORK = "uploadWork";
    public static final String H5_ACTION_REPLAY_VIDEO_RECORD = "replayVideoRecord";
    public static final String H5_ACTION_START_VIDEO_RECORD = "startVideoRecord";
    public static final String H5_ACTION_STOP_VIDEO_RECORD = "stopVideoRecord";
    public static final String H5_ACTION_START_VIDEO_PREVIEW = "startVideoPreview";
    public static final String H5_ACTION_STOP_VIDEO_PREVIEW = "stopVideoPreview";
    public static final String H5_ACTION_START_AUDIO_RECORD = "startAudioRecord";
    public static final String H5_ACTION_STOP_AUDIO_RECORD = "stopAudioRecord";
    public static final String H5_ACTION_UPLOAD_AUDIO_RECORD = "uploadAudioRecord";
    public static final String H5_ACTION_APPLY_AUDIO_AUTHORITY = "applyAudioAuthority";
    public static final String H5_ACTION_PLAY_AUDIO = "playAudio";
    public static final String H5_ACTION_PLAY_REMOTE_AUDIO = "playRemoteAudio";
    public static final String H5_ACTION_STOP_PLAY_REMOTE_AUDIO = "stopPlayRemoteAudio";
    public static final String H5_ACTION_PLAY_MIDI_NOTE = "playMIDINote";
    public static final String H5_ACTION_START_PLAY_MIDI = "startPlayMIDI";
    public static final String H5_ACTION_PAUSE_PLAY_MIDI = "pausePlayMIDI";
    public static final String H5_ACTION_RESUME_PLAY_MIDI = "resumePlayMIDI";
    public static final String H5_ACTION_STOP_PLAY_MIDI = "stopPlayMIDI";
    public static final String H5_ACTION_PLAY_MP3_ARRAY = "playMP3Array";
    public static final String H5_ACTION_PAUSE_PLAY_MP3_ARRAY = "pausePlayMP3Array";
    public static final String H5_ACTION_RESUME_PLAY_MP3_ARRAY = "resumePlayMP3Array";
    public static final String H5_ACTION_STOP_PLAY_MP3_ARRAY = "stopPlayMP3Array";
    public static final String H5_ACTION_CUSTOM_LOAD_ZIP = "customLoadZip";
    public static final String H5_ACTION_CANCEL_LOAD_ZIP = "cancelLoadZip";
    public static final String H5_ACTION_ADD_LOGGER = "addLogger";
    public static final String H5_ACTION_ADD_DEVICE_CURRENT_STATUS_INFO_LOG = "addDeviceCurrentStatusInfoLog";
    public static final String H5_ACTION_OPEN_ADDRESS_CHOOSE_ALERT = "openAddressChooseAlert";
    public static final String H5_ACTION_OPEN_ADDRESS_EDIT_PAGE = "openAddressEditPage";
    public static final String H5_ACTION_OPEN_ONLINE_SERVICE = "openOnlineService";
    public static final String H5_ACTION_SHOW_LOGIN = "showLogin";
    public static final String H5_ACTION_START_PHONE_CALL = "startPhoneCall";
    public static final String H5_ACTION_START_EYE_CARE_SERVICE = "startEyeCareService";
    public static final String H5_ACTION_STOP_EYE_CARE_SERVICE = "stopEyeCareService";


    // Native names answering the block above. Most end in Callback, but a few use CallBack, such
    // as uploadVoiceCallBack and playRemoteAudioCallBack. Progress names such as
    // uploadVideoOnProgress and the load-zip names progressLoadZip and completeLoadZip have no
    // suffix, so none of these can be built by string concatenation.
    public static final String NATIVE_ACTION_START_VIDEO_RECORD_CALLBACK = "startVideoRecordCallback";
    public static final String NATIVE_ACTION_STOP_VIDEO_RECORD_CALLBACK = "stopVideoRecordCallback";
    public static final String NATIVE_ACTION_START_VIDEO_PREVIEW_CALLBACK = "startVideoPreviewCallback";
    public static final String NATIVE_ACTION_STOP_VIDEO_PREVIEW_CALLBACK = "stopVideoPreviewCallback";
    public static final String NATIVE_ACTION_START_AUDIO_RECORD_CALLBACK = "startAudioRecordCallback";
    public static final String NATIVE_ACTION_STOP_AUDIO_RECORD_CALLBACK = "stopAudioRecordCallback";
    public static final String NATIVE_ACTION_PAUSE_PLAY_ALL_AUDIO_RECORD_CALLBACK = "pausePlayAllAudioRecordCallback";
    public static final String NATIVE_ACTION_PAUSE_PLAY_AUDIO_RECORD_CALLBACK = "pausePlayAudioRecordCallback";
    public static final String NATIVE_ACTION_PLAY_ALL_AUDIO_RECORD_CALLBACK = "playAllAudioRecordCallback";
    public static final String NATIVE_ACTION_PLAY_AUDIO_RECORD_CALLBACK = "playAudioRecordCallback";
    public static final String NATIVE_ACTION_RESUME_PLAY_AUDIO_RECORD_CALLBACK = "resumePlayAudioRecordCallback";
    public static final String NATIVE_ACTION_RESUME_PLAY_ALL_AUDIO_RECORD_CALLBACK = "resumePlayAllAudioRecordCallback";
    public static final String NATIVE_ACTION_CLEAN_ALL_AUDIO_RECORD_CALLBACK = "cleanAllAudioRecordCallback";
    public static final String NATIVE_ACTION_AUTO_STOP_PIANO_AUDIO_RECORD_CALLBACK = "autoStopPianoAudioRecordCallback";
    public static final String NATIVE_ACTION_CLOSE_PIANO_REAL_KEYS_CALLBACK = "closePianoRealkeysCallback";
    public static final String NATIVE_ACTION_DETECT_PIANO_KEY_CALLBACK = "detectPianoKeyCallback";
    public static final String NATIVE_ACTION_CANCEL_DETECT_PIANO_KEY_CALLBACK = "cancelDetectPianoKeyCallback";
    public static final String NATIVE_ACTION_OPEN_PIANO_REAL_KEYS_CALLBACK = "openPianoRealkeysCallback";
    public static final String NATIVE_ACTION_FINISHED_PLAY_ALL_AUDIO_RECORD_CALLBACK = "finishedPlayAllAudioRecordCallback";
    public static final String NATIVE_ACTION_FINISHED_PLAY_AUDIO_RECORD_CALLBACK = "finishedPlayAudioRecordCallback";
    public static final String NATIVE_ACTION_FINISHED_PLAY_VIDEO_RECORD_CALLBACK = "finishedPlayVideoRecordCallback";
    public static final String NATIVE_ACTION_START_PLAY_VIDEO_RECORD_CALLBACK = "startPlayVideoRecordCallback";
    public static final String NATIVE_ACTION_STOP_PLAY_VIDEO_RECORD_CALLBACK = "stopPlayVideoRecordCallback";
    public static final String NATIVE_ACTION_PAUSE_PLAY_VIDEO_RECORD_CALLBACK = "pausePlayVideoRecordCallback";
    public static final String NATIVE_ACTION_RESUME_PLAY_VIDEO_RECORD_CALLBACK = "resumePlayVideoRecordCallback";
    public static final String NATIVE_ACTION_UPLOAD_VIDEO_START_CALLBACK = "uploadVideoStartCallback";
    public static final String NATIVE_ACTION_UPLOAD_VIDEO_ON_PROGRESS = "uploadVideoOnProgress";
    public static final String NATIVE_ACTION_UPLOAD_VIDEO_FINISHED_CALLBACK = "uploadVideoFinishedCallback";
    public static final String NATIVE_ACTION_UPLOAD_AUDIO_START_CALLBACK = "uploadAudioStartCallback";
    public static final String NATIVE_ACTION_UPLOAD_AUDIO_ON_PROGRESS = "uploadAudioOnProgress";
    public static final String NATIVE_ACTION_UPLOAD_AUDIO_FINISHED_CALLBACK = "uploadAudioFinishedCallback";
    public static final String NATIVE_ACTION_UPLOAD_VOICE_CALLBACK = "uploadVoiceCallBack";
    public static final String NATIVE_ACTION_APPLY_AUDIO_AUTHORITY_CALLBACK = "applyAudioAuthorityCallback";
    public static final String NATIVE_ACTION_PLAY_REMOTE_AUDIO_CALLBACK = "playRemoteAudioCallBack";
    public static final String NATIVE_ACTION_STOP_PLAY_REMOTE_AUDIO_CALLBACK = "stopPlayRemoteAudioCallBack";
    public static final String NATIVE_ACTION_PLAY_MIDI_NOTE_CALLBACK = "playMIDINoteCallback";
    public static final String NATIVE_ACTION_START_PLAY_MIDI_CALLBACK = "startPlayMIDICallback";
    public static final String NATIVE_ACTION_PAUSE_PLAY_MIDI_CALLBACK = "pausePlayMIDICallback";
    public static final String NATIVE_ACTION_RESUME_PLAY_MIDI_CALLBACK = "resumePlayMIDICallback";
    public static final String NATIVE_ACTION_STOP_PLAY_MIDI_CALLBACK = "stopPlayMIDICallback";
    public static final String NATIVE_ACTION_FINISHED_PLAY_MIDI_CALLBACK = "finishedPlayMIDICallback";
    public static final String NATIVE_ACTION_PLAY_MIDI_ON_PROGRESS = "playMIDIOnProgress";
    public static final String NATIVE_ACTION_SET_MIDI_PLAYER_SPEED_CALLBACK = "setMIDIPlayerSpeedCallback";
    public static final String NATIVE_ACTION_PLAY_MP3_ARRAY_CALLBACK = "playMP3ArrayCallback";
    public static final String NATIVE_ACTION_PAUSE_PLAY_MP3_ARRAY_CALLBACK = "pausePlayMP3ArrayCallback";
    public static final String NATIVE_ACTION_RESUME_PLAY_MP3_ARRAY_CALLBACK = "resumePlayMP3ArrayCallback";
    public static final String NATIVE_ACTION_STOP_PLAY_MP3_ARRAY_CALLBACK = "stopPlayMP3ArrayCallback";
    public static final String NATIVE_ACTION_FINISHED_PLAY_MP3_ARRAY_CALLBACK = "finishedPlayMP3ArrayCallback";
    public static final String NATIVE_ACTION_PLAY_MP3_ARRAY_ON_PROGRESS = "playMP3ArrayOnProgress";
    public static final String NATIVE_ACTION_PROGRESS_LOAD_ZIP_CALLBACK = "progressLoadZip";
    public static final String NATIVE_ACTION_COMPLETE_LOAD_ZIP_CALLBACK = "completeLoadZip";
    public static final String NATIVE_ACTION_OPEN_ADDRESS_CHOOSE_ALERT_CALLBACK = "openAddressChooseAlertCallback";
    public static final String NATIVE_ACTION_OPEN_ADDRESS_EDIT_PAGE_CALLBACK = "openAddressEditPageCallback";

    // Piano recording actions kept together with their native answers. The upload action has three
    // distinct native names (Callback, OnProgress and FinishedCallback), and playback has both a
    // Callback and a FinishedCallback name.
    public static final String H5_ACTION_START_PIANO_AUDIO_RECORD = "startPianoAudioRecord";
    public static final String H5_ACTION_STOP_PIANO_AUDIO_RECORD = "stopPianoAudioRecord";
    public static final String H5_ACTION_UPLOAD_PIANO_AUDIO_RECORD = "uploadPianoAudioRecord";
    public static final String H5_ACTION_PLAY_PIANO_AUDIO_RECORD = "playPianoAudioRecord";
    public static final String H5_ACTION_PAUSE_PLAY_PIANO_AUDIO_RECORD = "pausePlayPianoAudioRecord";
    public static final String H5_ACTION_RESUME_PLAY_PIANO_AUDIO_RECORD = "resumePlayPianoAudioRecord";
    public static final String NATIVE_ACTION_START_PIANO_AUDIO_RECORD_CALLBACK = "startPianoAudioRecordCallback";
    public static final String NATIVE_ACTION_STOP_PIANO_AUDIO_RECORD_CALLBACK = "stopPianoAudioRecordCallback";
    public static final String NATIVE_ACTION_UPLOAD_PIANO_AUDIO_RECORD_CALLBACK = "uploadPianoAudioRecordCallback";
    public static final String NATIVE_ACTION_UPLOAD_PIANO_AUDIO_RECORD_ON_PROGRESS = "uploadPianoAudioRecordOnProgress";
    public static final String NATIVE_ACTION_UPLOAD_PIANO_AUDIO_RECORD_FINISHED_CALLBACK = "uploadPianoAudioRecordFinishedCallback";
    public static final String NATIVE_ACTION_PLAY_PIANO_AUDIO_RECORD_CALLBACK = "playPianoAudioRecordCallback";
    public static final String NATIVE_ACTION_PLAY_PIANO_AUDIO_RECORD_FINISHED_CALLBACK = "playPianoAudioRecordFinishedCallback";
    public static final String NATIVE_ACTION_PAUSE_PLAY_PIANO_AUDIO_RECORD_CALLBACK = "pausePlayPianoAudioRecordCallback";
    public static final String NATIVE_ACTION_RESUME_PLAY_PIANO_AUDIO_RECORD_CALLBACK = "resumePlayPianoAudioRecordCallback";

    // Actions whose constant and value both start with g, followed by their native answers.
    // Playback actions use separate Start, Progress and End callback names rather than one
    // Callback. The recording Interrupt callbacks have no page action of the same name.
    public static final String H5_ACTION_G_CHECK_DEVICE_AUTHORIZATION_STATUS = "gCheckDeviceAuthorizationStatus";
    public static final String H5_ACTION_G_OPEN_CAMERA_PREVIEW = "gOpenCameraPreview";
    public static final String H5_ACTION_G_CLOSE_CAMERA_PREVIEW = "gCloseCameraPreview";
    public static final String H5_ACTION_G_OPEN_PLAYBACK_VIDEO_PREVIEW = "gOpenPlaybackVideoPreview";
    public static final String H5_ACTION_G_CLOSE_PLAYBACK_VIDEO_PREVIEW = "gClosePlaybackVideoPreview";
    public static final String H5_ACTION_G_START_RECORD_VIDEO = "gStartRecordVideo";
    public static final String H5_ACTION_G_STOP_RECORD_VIDEO = "gStopRecordVideo";
    public static final String H5_ACTION_G_START_RECORD_AUDIO = "gStartRecordAudio";
    public static final String H5_ACTION_G_STOP_RECORD_AUDIO = "gStopRecordAudio";
    public static final String H5_ACTION_G_CLEAN_AUDIO_RECORD = "gCleanAudioRecord";
    public static final String H5_ACTION_G_MERGE_AUDIO = "gMergeAudio";
    public static final String H5_ACTION_G_PLAY_AUDIO = "gPlayAudio";
    public static final String H5_ACTION_G_PAUSE_AUDIO = "gPauseAudio";
    public static final String H5_ACTION_G_RESUME_AUDIO = "gResumeAudio";
    public static final String H5_ACTION_G_SEEK_TO_AUDIO = "gSeekToAudio";
    public static final String H5_ACTION_G_STOP_AUDIO = "gStopAudio";
    public static final String H5_ACTION_G_PLAY_AUDIO_GLOBAL = "gPlayAudioGlobal";
    public static final String H5_ACTION_G_PAUSE_AUDIO_GLOBAL = "gPauseAudioGlobal";
    public static final String H5_ACTION_G_RESUME_AUDIO_GLOBAL = "gResumeAudioGlobal";
    public static final String H5_ACTION_G_SEEK_TO_AUDIO_GLOBAL = "gSeekToAudioGlobal";
    public static final String H5_ACTION_G_STOP_AUDIO_GLOBAL = "gStopAudioGlobal";
    public static final String H5_ACTION_G_SYNC_AUDIO_GLOBAL = "gSyncAudioGlobal";
    public static final String H5_ACTION_G_SYNC_PLAY = "gSyncPlay";
    public static final String H5_ACTION_G_SYNC_PAUSE = "gSyncPause";
    public static final String H5_ACTION_G_SYNC_RESUME = "gSyncResume";
    public static final String H5_ACTION_G_SYNC_SEEK_TO = "gSyncSeekTo";
    public static final String H5_ACTION_G_SYNC_STOP = "gSyncStop";
    // The upload maps to separate Start, Progress and Finish callback names, and its cancel action
    // has its own cancel callback name.
    public static final String H5_ACTION_G_UPLOAD_FILE_TO_OSS = "gUploadFileToOSS";
    public static final String H5_ACTION_G_UPLOAD_FILE_TO_OSS_CANCEL = "gUploadFileToOSSCancel";
    public static final String NATIVE_ACTION_G_CHECK_DEVICE_AUTHORIZATION_STATUS_CALLBACK = "gCheckDeviceAuthorizationStatusCallback";
    public static final String NATIVE_ACTION_G_OPEN_CAMERA_PREVIEW_CALLBACK = "gOpenCameraPreviewCallback";
    public static final String NATIVE_ACTION_G_CLOSE_CAMERA_PREVIEW_CALLBACK = "gCloseCameraPreviewCallback";
    public static final String NATIVE_ACTION_G_OPEN_PLAYBACK_VIDEO_PREVIEW_CALLBACK = "gOpenPlaybackVideoPreviewCallback";
    public static final String NATIVE_ACTION_G_CLOSE_PLAYBACK_VIDEO_PREVIEW_CALLBACK = "gClosePlaybackVideoPreviewCallback";
    public static final String NATIVE_ACTION_G_START_RECORD_VIDEO_CALLBACK = "gStartRecordVideoCallback";
    public static final String NATIVE_ACTION_G_STOP_RECORD_VIDEO_CALLBACK = "gStopRecordVideoCallback";
    public static final String NATIVE_ACTION_G_RECORD_VIDEO_INTERRUPT_CALLBACK = "gRecordVideoInterruptCallback";
    public static final String NATIVE_ACTION_G_START_RECORD_AUDIO_CALLBACK = "gStartRecordAudioCallback";
    public static final String NATIVE_ACTION_G_STOP_RECORD_AUDIO_CALLBACK = "gStopRecordAudioCallback";
    public static final String NATIVE_ACTION_G_RECORD_AUDIO_INTERRUPT_CALLBACK = "gRecordAudioInterruptCallback";
    public static final String NATIVE_ACTION_G_CLEAN_AUDIO_RECORD_CALLBACK = "gCleanAudioRecordCallback";
    public static final String NATIVE_ACTION_G_MERGE_AUDIO_CALLBACK = "gMergeAudioCallback";
    public static final String NATIVE_ACTION_G_PLAY_AUDIO_START_CALLBACK = "gPlayAudioStartCallback";
    public static final String NATIVE_ACTION_G_PLAY_AUDIO_PROGRESS_CALLBACK = "gPlayAudioProgressCallback";
    public static final String NATIVE_ACTION_G_PLAY_AUDIO_END_CALLBACK = "gPlayAudioEndCallback";
    public static final String NATIVE_ACTION_G_PAUSE_AUDIO_CALLBACK = "gPauseAudioCallback";
    public static final String NATIVE_ACTION_G_RESUME_AUDIO_CALLBACK = "gResumeAudioCallback";
    public static final String NATIVE_ACTION_G_SEEK_TO_AUDIO_CALLBACK = "gSeekToAudioCallback";
    public static final String NATIVE_ACTION_G_STOP_AUDIO_CALLBACK = "gStopAudioCallback";
    public static final String NATIVE_ACTION_G_PLAY_AUDIO_GLOBAL_START_CALLBACK = "gPlayAudioGlobalStartCallback";
    public static final String NATIVE_ACTION_G_PLAY_AUDIO_GLOBAL_PROGRESS_CALLBACK = "gPlayAudioGlobalProgressCallback";
    public static final String NATIVE_ACTION_G_PLAY_AUDIO_GLOBAL_END_CALLBACK = "gPlayAudioGlobalEndCallback";
    public static final String NATIVE_ACTION_G_PAUSE_AUDIO_GLOBAL_CALLBACK = "gPauseAudioGlobalCallback";
    public static final String NATIVE_ACTION_G_RESUME_AUDIO_GLOBAL_CALLBACK = "gResumeAudioGlobalCallback";
    public static final String NATIVE_ACTION_G_SEEK_TO_AUDIO_GLOBAL_CALLBACK = "gSeekToAudioGlobalCallback";
    public static final String NATIVE_ACTION_G_STOP_AUDIO_GLOBAL_CALLBACK = "gStopAudioGlobalCallback";
    public static final String NATIVE_ACTION_G_SYNC_AUDIO_GLOBAL_CALLBACK = "gSyncAudioGlobalCallback";
    public static final String NATIVE_ACTION_G_SYNC_PLAY_START_CALLBACK = "gSyncPlayStartCallback";
    public static final String NATIVE_ACTION_G_SYNC_PLAY_PROGRESS_CALLBACK = "gSyncPlayProgressCallback";
    public static final String NATIVE_ACTION_G_SYNC_PLAY_END_CALLBACK = "gSyncPlayEndCallback";
    public static final String NATIVE_ACTION_G_SYNC_PAUSE_CALLBACK = "gSyncPauseCallback";
    public static final String NATIVE_ACTION_G_SYNC_RESUME_CALLBACK = "gSyncResumeCallback";
    public static final String NATIVE_ACTION_G_SYNC_SEEK_TO_CALLBACK = "gSyncSeekToCallback";
    public static final String NATIVE_ACTION_G_SYNC_STOP_CALLBACK = "gSyncStopCallback";
    public static final String NATIVE_ACTION_G_START_UPLOAD_FILE_TO_OSS_CALLBACK = "gStartUploadFileToOSSCallback";
    public static final String NATIVE_ACTION_G_UPLOAD_FILE_TO_OSS_PROGRESS_CALLBACK = "gUploadFileToOSSProgressCallback";
    public static final String NATIVE_ACTION_G_FINISH_UPLOAD_FILE_TO_OSS_CALLBACK = "gFinishUploadFileToOSSCallback";
    public static final String NATIVE_ACTION_G_UPLOAD_FILE_TO_OSS_CANCEL_CALLBACK = "gUploadFileToOSSCancelCallback";


    // The only action name that h5ToNative handles itself: a match sends actionPramas to openView.
    // The comparison is case-sensitive, so a page sending OpenView would fall through to
    // onReceiveH5Message instead.
    public static final String OPEN_VIEW = "openView";

    /**
     * 返回给H5的消息体
     */
    public static class NativeMessage {
        /**
         * Public mutable fields are what GsonUtils serializes, so their names are the JSON keys
         * the page reads; renaming either field changes the data the page receives.
         */
        public String actionName;
        /**
         * Starts as an empty HashMap, so callers can put values straight away, and an untouched
         * message serializes this field as {}. It is a raw Map, so keys and values of any type
         * compile without warnings at the call site.
         */
        public Map actionPramas = new HashMap();

        /**
         * Resets the message so the same instance can be filled and sent again. The name becomes
         * null, and the existing map is emptied in place rather than replaced, so any other holder
         * of that map also sees it empty. The null check covers a caller that has set the public
         * map field to null.
         */
        public void clear() {
            actionName = null;
            if (actionPramas != null) {
                actionPramas.clear();
            }
        }

        @Override
        public String toString() {
            // The project's deepToString extension renders the parameters for the log line. The
            // overall result is log text rather than JSON, because actionName is wrapped in single
            // quotes, for example 'share', not double quotes.
            String pramasString = CollectionExtKt.deepToString(actionPramas);
            return "{" +
                    "\"actionName\":" +
                    '\'' + actionName + "\'" +
                    ", \"actionPramas\":" + pramasString +
                    '}';
        }
    }

    /**
     * H5传递的消息
     */
    public static class H5Message {
        /**
         * Filled by mGson using these field names as JSON keys. All three are String-typed or
         * String-valued, so whatever JSON the page placed there passes through ObjectTypeAdapter,
         * and a key missing from the message leaves its field null.
         */
        public String callBackName;
        public String actionName;
        /**
         * After coercion every value is a String. For example, {"count":2,"opts":{"a":true}} gives
         * count mapped to the text 2 and opts mapped to the text {"a":true}, which a handler must
         * parse again if it needs the structure.
         */
        public Map<String, String> actionPramas;

        /**
         * Log text only; the map prints through its own toString, so nested values appear as the
         * JSON strings they were coerced to.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"callBackName\":" +
                    '\'' + callBackName + "\'" +
                    ", \"actionName\":" +
                    '\'' + actionName + "\'" +
                    ", \"actionPramas\":" + actionPramas +
                    '}';
        }
    }

    // Gson deserializer registered for String in mGson. Instead of failing where a String is
    // expected but the JSON holds an object or array, it turns objects and arrays into their JSON
    // text and other values into their string form. This lets the page send numbers, booleans or
    // nested structures while H5Message keeps plain String types.
    private static class ObjectTypeAdapter implements JsonDeserializer<String> {

        /**
         * Checks cases in order. A null element or empty text gives an empty string, an object
         * gives its compact JSON text, and an array is rebuilt element by element. Any other
         * element, such as a primitive, goes to getAsString: a JSON string loses its surrounding
         * quotes, while 12 and true become the text 12 and true.
         */
        private String onDeserializeJson(JsonElement json) {
            if (json != null) {
                String jsonStr = json.toString();
                if (!TextUtils.isEmpty(jsonStr)) {
                    if (json.isJsonObject()) {
                        return json.toString();
                    } else if (json.isJsonArray()) {
                        // Joins each element's rendering with commas. Nested arrays recurse
                        // through this method, while objects and primitives use toString, which
                        // keeps the quotes on strings. For example, [[1,"a"],{"b":2},3] gives
                        // [1,"a"] from the recursion, then {"b":2}, then 3, which are reassembled
                        // as [[1,"a"],{"b":2},3].
                        StringBuilder jsonArrayBuilder = new StringBuilder();
                        try {
                            JsonArray jsonArray = json.getAsJsonArray();
                            JsonElement jsonElement;
                            for (int i = 0; i < jsonArray.size(); i++) {
                                jsonElement = jsonArray.get(i);
                                if (jsonElement instanceof JsonArray) {
                                    jsonArrayBuilder.append(onDeserializeJson(jsonElement));
                                } else if (jsonElement instanceof JsonObject) {
                                    jsonArrayBuilder.append(jsonElement.toString());
                                } else if (jsonElement != null) {
                                    jsonArrayBuilder.append(jsonElement.toString());
                                } else {
                                    // A null slot contributes no text but still receives the
                                    // separator appended next, so its position remains visible as
                                    // an empty item between commas.
                                    jsonArrayBuilder.append("");
                                }
                                // A comma follows every element, including the last one; the
                                // trailing comma is removed after the loop.
                                jsonArrayBuilder.append(",");
                            }
                            // For an empty array nothing was appended, so length is 0, the
                            // deletion is skipped and the result is []. Otherwise exactly the
                            // final comma is removed: elements 1 and 2 build 1,2, with a length of
                            // 4, and deleting the range 3 to 4 leaves 1,2.
                            int length = jsonArrayBuilder.length();
                            if (length > 0) {
                                jsonArrayBuilder.delete(length - 1, length);
                            }
                        } catch (Exception e) {
                            // A failure while walking the array is logged, and the text gathered
                            // up to that point is still wrapped in brackets and returned, rather
                            // than raising a Gson exception into h5ToNative.
                            LogUtil.log("ObjectTypeAdapter JsonDeserializer failed: " + e.getMessage());
                        }
                        return "[" + jsonArrayBuilder.toString() + "]";
                    }

                    //基本类型直接取字符串值
                    return json.getAsString();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }

        /**
         * Gson calls this for every value bound to String in mGson. typeOfT and context are
         * ignored because the result depends only on the element itself.
         */
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return onDeserializeJson(json);
        }
    }
}
