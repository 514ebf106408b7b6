/*
 * Connects a recording page hosted by a BaseLayaActivity to the native recorder and player.
 * processAudio takes each "act" command from OnlineSpeechData and runs it on AudioRecordManager or
 * on the AudioPlayer passed in, then reports the result back through callLaya as a JSON "recorder"
 * action. One shared instance registers the recorder listeners when it is built. While recording,
 * a 300 ms timer samples the latest sound level and sends the samples to the page in groups of
 * three. An upload hashes the file, asks the server for storage credentials, sends the file with
 * TransferPresenter, reports the outcome to both the server and the page, and offers a retry
 * dialog when it fails.
 */
package com.fendadex.obberen.pad.utils.sound;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;

import com.braririo.util.RxTimer;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.obberen.audio_record.AudioRecordManager;
import com.fendadex.obberen.audio_record.RecordHelper;
import com.fendadex.obberen.audio_record.listener.RecordStateListener;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.h5_page_params.OnlineSpeechData;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioAbilityManager {

    private static final String TAG = "AudioAbilityManager";
    /**
     * The singleton keeps the activity passed to setActivity, so lint's static-field warning is
     * suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AudioAbilityManager instance;
    /**
     * Receives every callback; while it is null, callbacks and the retry dialog are dropped.
     */
    private BaseLayaActivity activity;
    /**
     * Recorder id from the latest valid command; every callback reports it as recorderId,
     * whichever act it answers.
     */
    private String curRecordId = "";
    /**
     * Holds only the most recent level from the size listener; levels reported between timer ticks
     * are overwritten and never sent.
     */
    private int tempDb;
    /**
     * Collects sampled levels until three are ready to send; it is cleared after each send and
     * when the timer stops.
     */
    private final List<Integer> dbArr = new ArrayList<>();
    private final RxTimer dbTimer = new RxTimer();

    /**
     * Listeners are registered as the instance is built, so record state changes drive the level
     * timer without a separate setup call.
     */
    public AudioAbilityManager() {
        initRecordEvent();
    }

    /**
     * Drops the payload without an error when no activity is set, so replies sent before
     * setActivity are lost.
     */
    private void callbackDataToLayaAction(JsonObject object) {
        if (activity == null) {
            return;
        }
        LoggerWriter.i("callbackDataToLayaAction == 发送录音相关数据给课件" + object.toString());
        activity.callLaya(object);
    }

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static AudioAbilityManager getInstance() {
        if (instance == null) {
            synchronized (AudioAbilityManager.class) {
                if (instance == null) {
                    instance = new AudioAbilityManager();
                }
            }
        }
        return instance;
    }

    private void initRecordEvent() {

        AudioRecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onError(String errorMessage) {
                LoggerWriter.i(TAG, "onError：" + errorMessage);
            }

            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                LoggerWriter.i(TAG, "onStateChange：" + state.name());
                // RECORDING starts level sampling, PAUSE and STOP end it and discard the samples
                // not yet sent, and any other state leaves the timer as it is.
                switch (state) {
                    case RECORDING:
                        startDbTimer();
                        break;

                    case PAUSE:
                    case STOP:
                        sropDbTimer();
                        break;

                    default:
                        break;
                }
            }

        });

        // Only stores the level; the timer decides when it is sampled and sent.
        AudioRecordManager.getInstance().setRecordSoundSizeListener(db -> tempDb = db);

        AudioRecordManager.getInstance().setRecordResultListener(result -> LoggerWriter.i(TAG, "录音文件：" + result.getAbsolutePath()));

    }


    /**
     * Builds {"action":"recorder","args":{"type":type,"data":{...}}}. recorderId always comes from
     * curRecordId, and the recordId parameter only fills recordFileId. For example, type
     * "recorder_pause" with result 1 and endType 1 gives data {recorderId, result:1, type:1}.
     */
    private void nativeCallbackToLaya(String type, int result, int endType, String URL, List<Integer> dbArr, String recordId) {

        JsonObject jsonObject = new JsonObject();
        JsonObject args = new JsonObject();
        JsonObject data = new JsonObject();

        jsonObject.addProperty("action", "recorder");
        args.addProperty("type", type);
        data.addProperty("recorderId", curRecordId);

        // Upload replies carry no result field; they carry the file URL and file id instead.
        if (!type.equals("recorder_upload")) {
            data.addProperty("result", result);
        }

        // dbs is added only for "recording", so dbArr is read only here and may be null for every
        // other type.
        if (type.equals("recording")) {
            JsonArray db = new JsonArray(3);
            for (int i = 0; i < dbArr.size(); i++) {
                db.add(dbArr.get(i));
            }
            data.add("dbs", db);
        }

        // Pause, resume and cancel echo the end type: the one the page sent, or 1 from
        // puaseRecord.
        if (type.equals("recorder_pause") || type.equals("recorder_resume") || type.equals("recorder_cancel")) {
            data.addProperty("type", endType);
        }

        if (type.equals("recorder_upload")) {
            data.addProperty("recordFileURL", URL);
            data.addProperty("recordFileId", recordId);
        }

        args.add("data", data);
        jsonObject.add("args", args);
        LoggerWriter.i("recordAudioToLaya", GsonUtils.toJson(jsonObject));
        callbackDataToLayaAction(jsonObject);
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Cancel reports an upload with the
     * placeholder URL "url" and an empty file id. Confirm calls uploadFile again with the same
     * data, so the prompt can repeat for as long as uploads keep failing.
     */
    private void recordFileUploadFailed(OnlineSpeechData onlineSpeechData) {
        if (activity == null) {
            return;
        }
        new MessageDialog.Builder(activity)
                .setTitle("录音答案上传失败")
                .setMessage("您提交的录音答案上传失败，是否重新提交？")
                .setCancel("放弃提交")
                .setConfirm("重新提交")
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        nativeCallbackToLaya("recorder_upload", 0, 0, "url", null, "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        uploadFile(onlineSpeechData);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The buffer is cleared only when a running timer stops, so the next recording starts a new
     * group of three.
     */
    private void sropDbTimer() {
        if (dbTimer.isRunning()) {
            dbTimer.stopTimer();
            dbArr.clear();
        }
    }

    /**
     * The isRunning check stops repeated RECORDING states from starting a second timer. Each 300
     * ms tick appends tempDb, and the third sample triggers a "recording" callback, so the page
     * gets three levels about every 900 ms. The list is cleared only after its values have been
     * copied into the JSON array.
     */
    private void startDbTimer() {
        if (!dbTimer.isRunning()) {
            dbTimer.startTimer(true, 300, () -> {
                dbArr.add(tempDb);
                if (dbArr.size() == 3) {
                    nativeCallbackToLaya("recording", 1, 0, "", dbArr, "");
                    dbArr.clear();
                }
            });
        }
    }


    /**
     * Returns with no reply to the page when the data or its args are null, or when the recorder
     * id has no existing file.
     */
    private void uploadFile(OnlineSpeechData onlineSpeechData) {
        if (onlineSpeechData != null && onlineSpeechData.getArgs() != null) {
            String recordId = onlineSpeechData.getArgs().getData().getRecorderId();
            File audioFile = AudioRecordManager.getInstance().getFileById(recordId);
            if (audioFile == null || !audioFile.exists()) {
                return;
            }
            // The chain runs on the IO scheduler and handles errors on the UI scheduler, so the
            // retry dialog opened from the error handler is built on the main thread.
            Observable
                    .just(audioFile)
                    .map(file -> {
                        return MD5Utils.calculateMD5(file);
                    })
                    .flatMap(fileMd5 -> {
                        // The file's MD5, size, storage path and type are sent to the server to
                        // get upload credentials.
                        String md5 = MD5Utils.calculateMD5(audioFile);
                        OssNotifySaveBean ossNotifySaveBean = new OssNotifySaveBean();
                        ossNotifySaveBean.setSize(audioFile.length());
                        ossNotifySaveBean.setPath("app/student/onlinework/" + RouterQuickAccess.loginService().getUid() + "/audio_" + audioFile.getName());
                        ossNotifySaveBean.setName("audio_" + audioFile.getName());
                        ossNotifySaveBean.setDriver("tencent_oss");
                        ossNotifySaveBean.setMime("wav");
                        ossNotifySaveBean.setExt("wav");
                        ossNotifySaveBean.setMd5(md5);
                        return ApiService.getInstance().normalApi().getTencentCos(ossNotifySaveBean);
                    })
                    .flatMap(response -> {
                        OssSignatureBean ossSignatureBean = response.getData();
                        return Observable.create(emitter -> {
                            CosServiceFactory.clearServiceCache();
                            OssConfigBean ossConfigBean = new OssConfigBean();
                            // Bucket and region fall back to the locally stored OssConfigBeanDoKV
                            // values when the response leaves them empty; the domain is always
                            // taken from the response.
                            ossConfigBean.setBucketKey(StringUtils.isEmpty(ossSignatureBean.getBucket()) ? OssConfigBeanDoKV.newInstance().getBucketKey() : ossSignatureBean.getBucket());
                            ossConfigBean.setRegionKey(StringUtils.isEmpty(ossSignatureBean.getRegion()) ? OssConfigBeanDoKV.newInstance().getRegionKey() : ossSignatureBean.getRegion());
                            ossConfigBean.setDomainKey(ossSignatureBean.getOssDomain());
                            OssConfigManager.getInstance().setOssConfig(ossConfigBean);
                            OssSignatureBean.OssTokenBean ossTokenBean = ossSignatureBean.getOssToken();
                            OssConfigManager.getInstance().setExpiredTime(ossTokenBean.getExpiredTime());
                            OssConfigManager.getInstance().setStartTime(ossTokenBean.getStartTime());
                            OssConfigManager.getInstance().setTmpSecretId(ossTokenBean.getCredentials().getTmpSecretId());
                            OssConfigManager.getInstance().setTmpSecretKey(ossTokenBean.getCredentials().getTmpSecretKey());
                            OssConfigManager.getInstance().setSessionToken(ossTokenBean.getCredentials().getSessionToken());
                            // On failure the retry dialog opens; on success the page gets
                            // recorder_upload with the uploaded path and the server id as a
                            // string. Either outcome is also reported to the server as 1 or 0 in a
                            // separate request whose errors are only logged.
                            new TransferPresenter().uploadFile(ossSignatureBean.getPath(), audioFile.getAbsolutePath(), (upResult, path) -> {
                                int id = ossSignatureBean.getId();
                                if (!upResult) {
                                    KlzzLogWriter.w("上传录音失败");
                                    recordFileUploadFailed(onlineSpeechData);
                                } else {
                                    KlzzLogWriter.i("上传录音成功");
                                    nativeCallbackToLaya("recorder_upload", 1, 0, path, null, id + "");
                                }
                                Observable<Integer> upTencentOss = ApiService.getInstance().normalApi()
                                        .upTencentOss(id, upResult ? 1 : 0)
                                        .map(response1 -> id);
                                upTencentOss.subscribeOn(RxSchedulers.getIo())
                                        .subscribe(reportId -> { }, throwable -> KlzzLogWriter.w("上报录音上传结果失败：" + throwable.getMessage()));
                                // The chain also completes normally after a failed upload, so the
                                // outer error handler does not open a second dialog. It only sees
                                // errors raised earlier, such as a failed credentials request.
                                emitter.onNext(id);
                                emitter.onComplete();
                            });
                        });
                    })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .subscribe(value -> { }, throwable -> {
                        KlzzLogWriter.w("上传录音失败：" + throwable.getMessage());
                        recordFileUploadFailed(onlineSpeechData);
                    });
        }
    }

    /**
     * 录音能力初始化
     */
    public void init(Application context) {
        // Recordings go to an "audioRecord" folder in the app's external files directory, or in
        // the internal files directory when the external one is unavailable.
        AudioRecordManager.getInstance().init(context);
        if (context.getExternalFilesDir(null) != null) {
            AudioRecordManager.getInstance().changeRecordDir(new File(context.getExternalFilesDir(null), "audioRecord").getPath());
        } else {
            AudioRecordManager.getInstance().changeRecordDir(new File(context.getFilesDir(), "audioRecord").getPath());
        }
    }

    /**
     * 执行录音能力
     */
    public void processAudio(OnlineSpeechData onlineSpeechData, BaseLayaActivity activity, AudioPlayer audioPlayer) {

        // 设置Laya
        setActivity(activity);

        // The activity is replaced before validation, so even an ignored command changes where
        // later callbacks go; invalid data returns with no reply.
        if (onlineSpeechData == null || onlineSpeechData.getArgs() == null || onlineSpeechData.getArgs().getData() == null)
            return;

        // Set before the act is examined, so every later callback, including those from async
        // playback and upload, reports this id.
        curRecordId = onlineSpeechData.getArgs().getData().getRecorderId();

        if (StringUtils.isEmpty(curRecordId))
            return;

        LoggerWriter.i(TAG, "当前录制RecordId：" + curRecordId);
        switch (onlineSpeechData.getArgs().getAct()) {
            case "recorder_start": // 获取录音权限

                // Without permission, the start and its success reply happen only after the user
                // grants it; a denial shows a toast and replies with result 0.
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO)
                            .observeOn(RxSchedulers.getUi())
                            .subscribe(new NextObserver<Permission>() {
                                @Override
                                public void onNext(Permission permission) {
                                    if (!permission.granted) {
                                        ToastUtils.showLong("需要开启录音权限，才能使用完整功能！！！");
                                        nativeCallbackToLaya("recorder_start", 0, 0, "", null, "");
                                    } else {
                                        AudioRecordManager.getInstance().start(curRecordId);
                                        nativeCallbackToLaya("recorder_start", 1, 0, "", null, "");
                                    }
                                }
                            });
                } else {
                    AudioRecordManager.getInstance().start(curRecordId);
                    nativeCallbackToLaya("recorder_start", 1, 0, "", null, "");
                }
                break;

            case "recorder_stop":
                // Always replies with success; the STOP state then ends level sampling through the
                // state listener.
                AudioRecordManager.getInstance().stop();
                nativeCallbackToLaya("recorder_stop", 1, 0, "", null, "");
                break;

            case "recorder_pause":
                AudioRecordManager.getInstance().pause();
                if (onlineSpeechData.getArgs().getData() != null) {
                    nativeCallbackToLaya("recorder_pause", 1, onlineSpeechData.getArgs().getData().getType(), "", null, "");
                }

                break;

            case "recorder_resume":
                AudioRecordManager.getInstance().resume();
                if (onlineSpeechData.getArgs().getData() != null) {
                    nativeCallbackToLaya("recorder_resume", 1, onlineSpeechData.getArgs().getData().getType(), "", null, "");
                }
                break;

            case "recorder_cancel":
                // Cancel also pauses the player if it is playing, then echoes the page's type.
                AudioRecordManager.getInstance().cancel();
                if (audioPlayer != null) {
                    if (audioPlayer.isMusicPlaying()) {
                        audioPlayer.pauseMusic();
                    }
                }
                if (onlineSpeechData.getArgs().getData() != null) {
                    nativeCallbackToLaya("recorder_cancel", 1, onlineSpeechData.getArgs().getData().getType(), "", null, "");
                }
                break;

            case "recorder_file_play":
                // Playback uses the file for the current id and replies 0 when there is no player
                // or no file; when playback ends, recorder_file_finish is sent.
                File audioFile = AudioRecordManager.getInstance().getFileById(curRecordId);
                if (audioPlayer != null && audioFile != null && audioFile.exists()) {
                    audioPlayer.startPlayMusic(audioFile.getPath(), 1, loop -> {
                        nativeCallbackToLaya("recorder_file_finish", 1, 0, "", null, "");
                    });
                    nativeCallbackToLaya("recorder_file_play", 1, 0, "", null, "");
                } else {
                    nativeCallbackToLaya("recorder_file_play", 0, 0, "", null, "");
                }
                break;

            case "recorder_file_pause":
                // Replies 0 when nothing is playing, so the page can tell that a pause did
                // nothing.
                if (audioPlayer != null && audioPlayer.isMusicPlaying()) {
                    audioPlayer.pauseMusic();
                    nativeCallbackToLaya("recorder_file_pause", 1, 0, "", null, "");
                } else {
                    nativeCallbackToLaya("recorder_file_pause", 0, 0, "", null, "");
                }
                break;

            case "recorder_file_resume":
                // Sends no reply at all when there is no player.
                if (audioPlayer != null) {
                    audioPlayer.startMusic();
                    nativeCallbackToLaya("recorder_file_resume", 1, 0, "", null, "");
                }
                break;

            case "recorder_upload":
                // Replies come later from uploadFile or the retry dialog, not from here.
                uploadFile(onlineSpeechData);
                break;

            default:
                break;
        }
    }

    /**
     * 暂停录制
     */
    public void puaseRecord() {
        // Acts only while recording and reports a pause with end type fixed at 1; in any other
        // state it does nothing and sends no reply.
        if (AudioRecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            AudioRecordManager.getInstance().pause();
            nativeCallbackToLaya("recorder_pause", 1, 1, "", null, "");
        }
    }

    /**
     * Passing null detaches the manager, which drops later callbacks and failure dialogs.
     */
    public void setActivity(BaseLayaActivity activity) {
        this.activity = activity;
    }

    public void stopRecord() {
        // Stops the recorder without telling the page; the STOP state still ends level sampling.
        AudioRecordManager.getInstance().stop();
    }
}
