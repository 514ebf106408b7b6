/*
 * Records audio into one fixed cache file through Recorder, plays that file or a URL back, and
 * uploads it, reporting outcomes through the two nested callback interfaces. A recording starts in
 * startRecord, which asks for the RECORD_AUDIO permission when it is missing before
 * startRecordWithPermission empties the file. stopRecord ends it, and getDuring, playRecord and
 * uploadRecord then read the same file. The player is bound to the given lifecycle owner, and an
 * observer on that owner disposes a pending upload on destroy.
 */
package com.i61.aiutil.manager;

import android.Manifest;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.i61.aimedia.mediaplay.CommonAudioPlayer;
import com.i61.aiutil.R;
import com.i61.aiutil.utils.MediaUtils;
import com.i61.base.model.CommonFileModel;
import com.i61.base.util.DialogUtil;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.ToastUtil;
import com.i61.base.widget.PermissionDialog;
import com.i61.recorder.Recorder;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class RecordManager {

    /**
     * Only set and read through setUploadMp3 and getUploadMp3; uploadRecord does not fill it, so
     * it stays null until a caller stores a pair.
     */
    private Pair<String, Integer> mUploadMp3 = null;

    private FragmentActivity mActivity;

    private RxPermissions mPermissions;
    /**
     * Every new recording reuses this path, so the previous clip is lost when recording restarts.
     */
    private final File mRecordFile;
    private final Recorder mRecorder;
    private final CommonAudioPlayer mPlayer;
    /**
     * Kept so the next setAudioPlayListener call can detach it before attaching a replacement.
     */
    private CommonAudioPlayer.AudioListener mListener;
    private final CommonFileModel mUploadModel;
    /**
     * Holds only the latest upload subscription; a second uploadRecord call replaces the
     * reference.
     */
    private Disposable mDisposable;

    public RecordManager(FragmentActivity activity, LifecycleOwner owner) {
        mActivity = activity;
        mPermissions = new RxPermissions(mActivity);
        mRecordFile = new File(activity.getExternalCacheDir(), "record/work_record.mp3");
        mRecorder = new Recorder(activity);
        mPlayer = CommonAudioPlayer.with(owner);
        mUploadModel = new CommonFileModel();
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    // The observer removes itself after disposing, so it stays registered for at
                    // most one destroy event.
                    source.getLifecycle().removeObserver(this);
                }
            }
        };
        owner.getLifecycle().addObserver(observer);
    }

    /**
     * Whole seconds as reported by MediaUtils, or 0 when no recording file exists yet.
     */
    public int getDuring() {
        if (FileUtils.isFileExists(mRecordFile)) {
            return MediaUtils.getMediaDuringSecond(mRecordFile.getPath());
        }
        return 0;
    }

    public Pair<String, Integer> getUploadMp3() {
        return mUploadMp3;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public boolean play(String url) {
        if (!TextUtils.isEmpty(url)) {
            mPlayer.play(url);
            return true;
        }
        return false;
    }

    public boolean playRecord() {
        if (FileUtils.isFileExists(mRecordFile)) {
            mPlayer.play(mRecordFile.getPath());
            return true;
        }
        return false;
    }

    public void setAudioPlayListener(CommonAudioPlayer.AudioListener audioListener) {
        if (mListener != null) {
            mPlayer.detach(mListener);
        }
        mListener = audioListener;
        mPlayer.attach(mListener);
    }

    public void setUploadMp3(Pair<String, Integer> uploadMp3) {
        mUploadMp3 = uploadMp3;
    }

    public void startRecord(ActionCallback<Boolean> callback) {
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            startRecordWithPermission(callback);
        } else {
            // The explanatory dialog comes first, and the system request runs only once the
            // dialog's action is triggered.
            new PermissionDialog(mActivity, mActivity.getString(R.string.permission_work_recorder), () -> mPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                if (granted) {
                    startRecordWithPermission(callback);
                } else {
                    // A denial with no rationale to show is treated as a permanent refusal, so the
                    // user is sent toward the settings screen instead of being shown a toast.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO)) {
                        DialogUtil.showPermissionSettingDialog(mActivity, mActivity.getString(R.string.tip_permission_record_audio_to_setting));
                    } else {
                        ToastUtil.showCenter(R.string.tip_permission_record);
                    }
                    if (callback != null) {
                        callback.onActionDone(false);
                    }
                }
            })).show();
        }
    }

    /**
     * Skips the permission check, so callers must already hold RECORD_AUDIO.
     */
    public void startRecordWithPermission(ActionCallback<Boolean> callback) {
        // An active recording is stopped first so the file is not deleted while still being
        // written.
        if (mRecorder.isRecording()) {
            mRecorder.stopRecord();
        }

        // Delete then create leaves an empty file at the fixed path before recording begins.
        FileUtils.delete(mRecordFile);
        FileUtils.createOrExistsFile(mRecordFile);
        mRecorder.startRecord(mRecordFile);
        // Reports true as soon as recording is started, not once any audio has been captured.
        if (callback != null) {
            callback.onActionDone(true);
        }
    }

    /**
     * Stops only playback, never the recorder; any exception from the player is swallowed and
     * reported as false.
     */
    public boolean stop() {
        try {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean stopRecord() {
        if (mRecorder.isRecording()) {
            mRecorder.stopRecord();
            return true;
        }
        // False means nothing was recording, so there was nothing to stop.
        return false;
    }

    public void uploadRecord(UploadCallback callback) {
        // The progress dialog is dismissed in both the success and error handlers below.
        ProgressUtil2.showProgressDialogWithData(mActivity);

        // Network work runs on the IO scheduler, and handlers run on the main thread because they
        // touch dialogs and callbacks.
        mDisposable = mUploadModel.uploadMp3(mRecordFile.getPath())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    ProgressUtil2.dismissProgressDialog();
                    if (response.getSucceed()) {
                        if (callback != null) {
                            // The duration is measured again from the local file at callback time,
                            // not taken from the server response.
                            int during = MediaUtils.getMediaDuringSecond(mRecordFile.getPath());
                            callback.onUploadResult(true, response.getData(), during);
                        }
                    } else {
                        if (callback != null) {
                            // A server-reported failure and a thrown error both reach the callback
                            // as false with an empty string and 0.
                            callback.onUploadResult(false, "", 0);
                        }
                    }
                },
                        e -> {
                            ProgressUtil2.dismissProgressDialog();
                            if (callback != null) {
                                callback.onUploadResult(false, "", 0);
                            }
                        });
    }

    public interface UploadCallback {
        void onUploadResult(boolean isSuccess, String mp3Src, int during);
    }

    public interface ActionCallback<T> {
        void onActionDone(T result);
    }

}
