/*
 * Collects the app's log files, zips them and uploads the archive to one of three destinations
 * chosen by a config switch. Each outcome is reported as an UploadState on a PublishSubject.
 * uploadLog picks uploadToServer (a multipart POST) or uploadLogToOss (passing 1 or 2), and both
 * start from getLogZipFile. The archive is kept in mLogZipFile so a later attempt resends it
 * instead of zipping again, and it is deleted only after a success. The class also loads course
 * reminder data into LiveData and handles a language switch: it changes the locale, offers a
 * restart, notifies the web page and saves the choice on the server and in memory.
 */
package com.fendadex.obberen.pad.view_model;

import android.annotation.SuppressLint;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.LastUploadFailureLogRecordDoKV;
import com.fendadex.obberen.pad.bean.request.CourseRemind;
import com.fendadex.obberen.pad.bean.request.SaveLangRequest;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.alioss.AliOssService;
import com.fendadex.obberen.pad.http.upload.OnUploadListener;
import com.fendadex.obberen.pad.http.upload.TencentCosService;
import com.fendadex.obberen.pad.manager.AppConfigManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadLogViewModel extends LoadingViewModel {

    /**
     * Archive for the current upload attempt. It survives a failed upload so getLogZipFile can
     * hand it back, and it is deleted and set to null after a successful one.
     */
    private File mLogZipFile;
    /**
     * Gives the 14-digit local timestamp placed in each zip name.
     */
    private static final Format FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Created lazily by uploadLive, so read it only through that method.
     */
    private PublishSubject<UploadState> mUploadSubject;
    private final MutableLiveData<CourseRemind> mCourseRemindData = new MutableLiveData<>(null);

    /**
     * Same path as uploadLog; if a previous failed attempt left mLogZipFile on disk, that same
     * archive is sent again.
     */
    public void continueUploadLog() {
        uploadLog();
    }

    @SuppressLint("AutoDispose")
    public void courseRemind() {
        // The request runs on the io scheduler and its result is handled on the UI scheduler.
        // AutoDispose ties the subscription to this view model, and the response's data, which may
        // be null, is posted to mCourseRemindData.
        ApiService.getInstance().secondApi()
                .courseRemind()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<CourseRemind>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<CourseRemind> courseRemindHttpResponse) {
                        mCourseRemindData.setValue(courseRemindHttpResponse.getData());
                    }
                });

    }

    @SuppressLint("AutoDispose")
    public void uploadToServer() {
        // Flushed first so buffered log lines reach the files before they are copied and zipped.
        KlzzLogWriter.flush();
        getLogZipFile().map(file -> {
            // Stored here so onNextFun below can delete the archive on success, or record its path
            // on failure.
            mLogZipFile = file;//reset
            KlzzLogWriter.i("上传文件名" + file.getName() + " 文件大小:" + KlzzFileUtils.byte2FitMemorySize(mLogZipFile.length()));
            // The archive is sent as a multipart form part named "file" that carries the zip's own
            // file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }).delay(500, TimeUnit.MILLISECONDS)
                .flatMap(part -> ApiService.getInstance().downApi().uploadLog("https://log-upload.example/upfile/", part))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new LoadingObserver<String>(UploadLogViewModel.this) {
                    @Override
                    public void onNextFun(String s) {
                        // Success requires the reply body to equal "save file ok\n" exactly,
                        // trailing newline included. Any other text is treated as a failure and
                        // passed on as the error message.
                        if ("save file ok\n".equals(s)) {
                            FileUtils.delete(mLogZipFile);
                            // The whole zip directory is removed too, so archives left over from
                            // earlier attempts go with it.
                            FileUtils.delete(KlzzFileUtils.getLogZipDir());
                            mLogZipFile = null;
                            KlzzLogWriter.i("日志上传成功");
                            uploadLive().onNext(new UploadState(true, null));
                        } else {
                            // On failure the record gets the creation time, the zip path and the
                            // last-try time. The zip stays on disk for the next attempt.
                            LastUploadFailureLogRecordDoKV logRecord = LastUploadFailureLogRecordDoKV.newInstance();
                            logRecord.setCreateTime(System.currentTimeMillis());
                            logRecord.setFilePath(mLogZipFile.getAbsolutePath());
                            logRecord.setLastTryTime(System.currentTimeMillis());
                            KlzzLogWriter.w("日志上传失败:" + s);
                            uploadLive().onNext(new UploadState(false, s));
                        }
                    }
                });
    }

    /**
     * Shared by both cloud upload services. Progress is ignored, and success and failure mirror
     * the two branches of uploadToServer.
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {
        @Override
        public void onProgress(float percentage) {

        }

        @Override
        public void onSuccess(String bucketName, String key) {
            FileUtils.delete(mLogZipFile);
            FileUtils.delete(KlzzFileUtils.getLogZipDir());
            mLogZipFile = null;
            KlzzLogWriter.i("日志上传成功");
            uploadLive().onNext(new UploadState(true, null));
        }

        @Override
        public void onFail(String errorMsg) {
            //上传失败处理
            LastUploadFailureLogRecordDoKV logRecord = LastUploadFailureLogRecordDoKV.newInstance();
            logRecord.setCreateTime(System.currentTimeMillis());
            // 压缩或拷贝失败时还没有压缩文件
            if (mLogZipFile != null) {
                logRecord.setFilePath(mLogZipFile.getAbsolutePath());
            }
            logRecord.setLastTryTime(System.currentTimeMillis());
            KlzzLogWriter.w("日志上传失败:" + errorMsg);
            // The message shown to the user gets a fixed prefix, while the raw error text goes to
            // the log.
            uploadLive().onNext(new UploadState(false, "系统日志提交失败" + errorMsg));
        }
    };

    @SuppressLint({"AutoDispose", "CheckResult"})
    public void uploadLogToOss(int platformType) {
        KlzzLogWriter.flush();
        getLogZipFile().subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        mLogZipFile = file;
                        // platformType 1 uses AliOssService; any other value uses
                        // TencentCosService with a fixed key prefix for Android student logs.
                        if (platformType == 1) {
                            AliOssService aliOssManager = new AliOssService();
                            aliOssManager.uploadFile(file, mOnUploadListener);
                        } else {
                            TencentCosService cosService = new TencentCosService();
                            cosService.uploadFile(file, "app/student/log/android/", mOnUploadListener);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from getLogZipFile, such as a failed copy or zip, are routed into
                        // onFail so subscribers still receive a failed UploadState. In that case
                        // mLogZipFile is still null.
                        KlzzLogWriter.w("日志上传失败", throwable);
                        if (mOnUploadListener != null) {
                            mOnUploadListener.onFail(throwable.getMessage());
                        }


                    }
                });

    }

    @Log
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void uploadLog() {
        // Any value other than 0 or 2, for example 5, takes the default branch and uploads through
        // uploadLogToOss(1).
        int ossLogType = AppConfigManager.getOssLogSwitch();
        // 0: 上传到日志服务器, 2: 腾讯云COS, 其他: 阿里云OSS
        switch (ossLogType) {
            case 0:
                uploadToServer();
                break;
            case 2:
                uploadLogToOss(2);
                break;
            default:
                uploadLogToOss(1);
                break;
        }
    }

    /**
     * Returns the leftover archive if one still exists. Otherwise it copies the logs directory
     * into a temp directory, zips the copy into the zip directory and emits that zip file. If the
     * logs directory is empty, a failed UploadState is pushed at once and an empty Observable is
     * returned, so the caller's subscriber gets no file and nothing is uploaded.
     */
    private Observable<File> getLogZipFile() {
        if (mLogZipFile != null && mLogZipFile.exists()) {//上次没:上传完的
            return Observable.just(mLogZipFile);
        }
        File logsDir = KlzzFileUtils.getLogsDir();
        File[] logArr = logsDir.listFiles();
        if (logArr.length <= 0) {
            UploadState emptyState = new UploadState(false, "没有什么可以提交的哦!");
            uploadLive().onNext(emptyState);
            return Observable.empty();
        }
        KlzzLogWriter.w("日志状态:上传时日志列表:" + Arrays.toString(logArr));
        // If a file named agorasdk.log exists in the package folder on external storage, it is
        // copied into the app's log area before the snapshot is taken.
        String sdcardPath = PathUtils.getExternalStoragePath() + File.separator + Utils.getApp().getPackageName() + File.separator + "agorasdk.log";
        File file = new File(sdcardPath);
        if (file.exists()) {
            FileUtils.copy(file, new File(KlzzFileUtils.getAgoraLogDir() + File.separator + "agorasdk.log"));
        }
        return Observable.just(logsDir)
                .map(logDir -> {
                    // Zipping works on a copy in the temp directory, not on the live log
                    // directory. A failed copy throws, which ends the stream with an error.
                    File logDirTemp = new File(KlzzFileUtils.getLogZipTempDir() + File.separator + logDir.getName());
                    boolean copyResult = FileUtils.copy(logDir, logDirTemp);
                    KlzzLogWriter.i("拷贝日志文件:" + logDir.getAbsolutePath() + " 拷贝后:" + logDirTemp.getAbsolutePath() + " 拷贝结果:" + copyResult);
                    if (!copyResult) {
                        throw new Exception("日志拷贝失败");
                    }
                    return logDirTemp;
                }).flatMap(logDir -> Observable.create((ObservableEmitter<File> emitter) -> {
                    // Example name: with uid 123 logged in, the zip is "123_Android_" plus the
                    // 14-digit timestamp plus "_student.zip". With no login, "no_user" takes the
                    // place of the uid.
                    Date date = new Date(System.currentTimeMillis());
                    String zipName;
                    String format = FORMAT.format(date);
                    if (RouterQuickAccess.loginService().isLogin()) {
                        zipName = RouterQuickAccess.loginService().getUid() + "_Android_" + format + "_student.zip";
                    } else {
                        zipName = "no_user" + "_Android_" + format + "_student.zip";
                    }
                    String zipFilePath = KlzzFileUtils.getLogZipDir() + File.separator + zipName;
                    File zipFile = new File(zipFilePath);
                    KlzzLogWriter.i("压缩文件路径:" + zipFile.getAbsolutePath());
                    if (ZipUtils.zipFile(logDir.getAbsolutePath(), zipFilePath)) {
                        KlzzLogWriter.i("日志压缩完成");
                        // 压缩成功
                        FileUtils.delete(KlzzFileUtils.getLogZipTempDir());
                        emitter.onNext(zipFile);
                        emitter.onComplete();
                    } else {
                        KlzzLogWriter.w("zip.fail!");
                        // Thrown inside create, so it reaches subscribers as onError; in
                        // uploadLogToOss that becomes onFail.
                        throw new ZipException("日志压缩失败!");
                    }
                }));
    }

    /**
     * Carries the zip failure message as a checked exception through the Rx chain.
     */
    private static class ZipException extends Exception {
        ZipException(String message) {
            super(message);
        }
    }

    /**
     * errorMsg is null when isSucceed is true; otherwise it holds text suitable for display.
     */
    public static class UploadState {
        public boolean isSucceed;
        public String errorMsg;

        UploadState(boolean isSucceed, String errorMsg) {
            this.isSucceed = isSucceed;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 日志上传结果
     *
     * @return PublishSubject
     */
    public PublishSubject<UploadState> uploadLive() {
        // A PublishSubject delivers only to current subscribers, so states emitted before the UI
        // subscribes are lost.
        if (mUploadSubject == null) {
            mUploadSubject = PublishSubject.create();
        }
        return mUploadSubject;
    }

    public MutableLiveData<CourseRemind> viewCourseRemindState() {
        return mCourseRemindData;
    }

    // 日志上传管理

    private PublishSubject<CallReUpLoadEvent> mReuploadLD;

    /**
     * Holds title and message text for a re-upload prompt.
     */
    public static class CallReUpLoadEvent {
        public String title;
        public String msg;
    }

    public PublishSubject<CallReUpLoadEvent> reUploadLive() {
        // Created lazily, like uploadLive.
        if (mReuploadLD == null) {
            mReuploadLD = PublishSubject.create();
        }
        return mReuploadLD;
    }


    /**
     * 通知h5 切换语言
     */
    public void sendSwitchLanguage(FragmentActivity activity, int type) {
        LoggerWriter.i("sendSwitchLanguage type:" + type);
        // The restart dialog appears only when changeLanguage reports true. Cancelling or
        // dismissing it finishes the activity; confirming exits ClassNotifyManager and relaunches
        // the app.
        boolean toChange = LanguageUtilsKt.changeLanguage(activity, LanguageUtilsKt.getLocale(type));
        if (toChange) {
            new MessageDialog.Builder(activity)
                    .setTitle(R.string.warm_reminder)
                    .setMessage(activity.getString(R.string.language_switch_restart_notice))
                    .setDismissListener(dialog -> activity.finish())
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            activity.finish();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            ClassNotifyManager.getInstance().exit();
                            AppUtils.relaunchApp();
                        }
                    }).show();
        }
        // The web page notification and the server save below run whether or not the locale
        // changed.
        H5Message.create("action_switch_language")
                .addDataProperty("language", type)
                .send();
        ApiService.getInstance().gatewayApi().saveLangInfo(new SaveLangRequest(type)).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> {
                    if (response != null) {
                        response.getCode();
                    }
                }, throwable -> {
                });
        // Keeps the in-memory language info in step with the chosen type when that bean exists.
        if (MemoryFieldHolder.getLangInfoDataBean() != null) {
            MemoryFieldHolder.getLangInfoDataBean().setChosedLangType(type);
        } else {
            LoggerWriter.e("TAG", "LangInfoDataBean is null, unable to set ChosedLangType.");
        }
    }
}
