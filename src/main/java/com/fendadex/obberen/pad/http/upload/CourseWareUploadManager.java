/*
 * Packs per-class playback folders into zip archives and uploads them to cloud object storage,
 * then tells the server which file was stored. Raw data lives under
 * COURSE_DIR/<uid>/playback_<channelId>/playback_student.json, and archives sit in ZIP_DIR as
 * playback_<channelId>_<uid>.zip. Work starts from the constructor or from three RxBus events
 * bound to the activity, and each archive is handed to uploadZipFile. From there the chain runs
 * through goUploadAction, which fetches temporary storage credentials, parseOssData, which runs
 * the transfer, and notifyUpTtachment, which marks the file uploaded and saves the class record.
 * Results reach the activity through UploadFileCallback, and every Rx subscription goes into one
 * CompositeDisposable that destroy disposes.
 */
package com.fendadex.obberen.pad.http.upload;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.event.mta.NormativeEventParamsBean;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.CourseTimeBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.SaveRecordDataBean;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.LastLineInFileUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.CosUploadFailure;
import com.fendadex.obberen.pad.utils.crash.exception.CreateZipPackageFailure;
import com.fendadex.obberen.pad.utils.crash.exception.GetOssFailure;
import com.fendadex.obberen.pad.utils.crash.exception.SaveRecordDataFailure;
import com.fendadex.obberen.pad.utils.crash.exception.UpdateUploadFileStatusFailure;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * @description 课件文件, 压缩上传处理
 */
public class CourseWareUploadManager {
    /**
     * Holds archives waiting for upload. updateLocationZipFile treats any .zip found here as
     * pending, and only a fully saved upload deletes one, so failed archives stay here for the
     * next rescan.
     */
    private final String ZIP_DIR;
    /**
     * Root of the raw playback data. A subfolder named by the user's uid holds one
     * playback_<channelId> folder per class.
     */
    private final String COURSE_DIR;


    /**
     * 用于销毁, 取消注册
     */
    private AppCompatActivity mActivity;
    /**
     * 上传结果回调
     */
    private UploadFileCallback mCallback;
    /**
     * Collects every subscription started in this class so destroy can cancel them together. After
     * dispose, RxJava's composite disposes anything added later at once, so an instance cannot be
     * reused after destroy.
     */
    private CompositeDisposable mDisposable;

    /**
     * The directories are set first because the RxBus handlers and the startup rescan both read
     * them. mCallback is still null at this point, so the startup rescan reports no progress or
     * errors to the activity.
     */
    public CourseWareUploadManager(AppCompatActivity activity) {
        COURSE_DIR = KlzzFileUtils.getResourceDirectory().getAbsolutePath() + File.separator + "liveCourseDir";
        ZIP_DIR = COURSE_DIR + File.separator + "zip";
        mActivity = activity;
        mDisposable = new CompositeDisposable();

        // Subscribes before the login check, so the events keep working once a user logs in. Each
        // handler checks login again when it runs.
        setRxBusSubscribe(activity);

        if (!RouterQuickAccess.loginService().isLogin()) {
            LoggerWriter.d("用户未登录");
            return;
        }
        MTATechEvent.event(2014, "msg", "启动重新上传的检查");
        // Startup rescan with isDeleteFile true, so after a record is saved its raw folder and
        // CourseTimeBean entry are removed.
        updateLocationZipFile(true);
    }

    /**
     * 根据 channelId 检查本地课件文件
     *
     * @param channelId 上课房间 id
     */
    private File checkUploadBySingleFile(String channelId) {
        // Returns the playback_<channelId> directory, not the json file. Matching is by the exact
        // directory name, so the listed directory named playback_<channelId> is returned if it
        // holds a regular file named playback_student.json. Returns null when none does, and the
        // caller reports that as missing local data.
        File dir = new File(COURSE_DIR, "" + RouterQuickAccess.loginService().getUid());
        // A missing uid folder is also sent as a caught-exception report. The not-found case at
        // the end of the method only logs an event.
        if (!dir.exists()) {
            KlzzLogWriter.c("课件上传-本地没有上传的json文件");
            BuglyUtils.postCatchException(
                    CreateZipPackageFailure.newInstance(channelId, "", "课件上传-本地没有上传的json文件")
            );
            MTATechEvent.event(2001, "msg", "课件上传-本地没有找到上传的json文件");
            return null;
        }
        File[] files = dir.listFiles();
        if (files != null && 0 < files.length) {
            for (File file : files) {
                if (!file.getName().equals("playback_" + channelId)) {
                    continue;
                }
                // listFiles returns null for an entry that is not a directory or cannot be read,
                // and such entries are skipped.
                if (null != file.listFiles() && file.listFiles().length > 0) {
                    File[] children = file.listFiles();
                    for (File tmp : children) {
                        // isFile rules out a subdirectory that happens to carry the json name.
                        if ("playback_student.json".equals(tmp.getName()) && tmp.isFile()) {
                            //找到
                            return file;
                        }
                    }
                }
            }
        }
        MTATechEvent.event(2001, "msg", "课件上传-本地没有找到上传的json文件");
        return null;
    }

    /**
     * 获取没有上传过的课件文件
     */
    private List<File> checkUploadFiles(List<String> channelList) {
        // Runs during a rescan. The ids in channelList come from archives already in ZIP_DIR, so a
        // raw folder for one of those channels is deleted instead of being zipped again.
        File dir = new File(COURSE_DIR, "" + RouterQuickAccess.loginService().getUid());
        List<File> files = new ArrayList<>();
        if (!dir.exists()) {
            KlzzLogWriter.c("课件上传-本地没有上传的json文件");
            MTATechEvent.event(2001, "msg", "课件上传-本地没有找到上传的json文件");
            return files;
        }
        File[] jsonDirs = dir.listFiles();
        if (jsonDirs != null && 0 < jsonDirs.length) {
            for (File jsonDir : jsonDirs) {
                // Example: folder playback_123 strips to 123. If playback_123_456.zip was found,
                // 123 is in the list and the folder is deleted. replaceAll removes every
                // occurrence of playback_, not only a leading one.
                if (channelList.contains(jsonDir.getName().replaceAll("playback_", ""))) {
                    //已经上传过的,删除
                    FileUtils.delete(jsonDir);
                    continue;
                }
                // Unlike checkUploadBySingleFile, the json entry is not required to be a regular
                // file. break keeps a folder from being added twice.
                if (null != jsonDir.listFiles() && 0 < jsonDir.listFiles().length) {
                    File[] childrenFiles = jsonDir.listFiles();
                    for (File childrenFile : childrenFiles) {
                        if ("playback_student.json".equals(childrenFile.getName())) {
                            files.add(jsonDir);
                            break;
                        }
                    }
                }
            }
        }
        // The list is empty when the uid folder is missing or has no candidates. uploadClassFile
        // then only logs and returns.
        return files;
    }

    /**
     * 根据文件, 获取压缩包
     */
    private ObservableSource<? extends String> getZipObservable(File file) throws IOException {
        // 1. json文件路径生成 zip 文件路径
        FileUtils.createOrExistsDir(ZIP_DIR);
        // The uid suffix lets uploadZipFile strip it back out to recover the channel id. Example:
        // folder playback_123 for uid 456 gives ZIP_DIR/playback_123_456.zip. The .json removal
        // leaves a folder name unchanged.
        String uid = "" + RouterQuickAccess.loginService().getUid();
        String zipPath =
                ZIP_DIR +
                        File.separator +
                        file.getName().replaceAll(".json", "") +
                        "_" +
                        uid +
                        ".zip";
        KlzzLogWriter.i("课件上传-压缩文件路径为" + zipPath);
        // Zips the whole folder. On failure it emits an empty string instead of an error, so the
        // stream goes on and uploadZipFile takes its compression-failure branch, which reports
        // onUploadError with an empty id.
        if (ZipUtils.zipFile(file.getAbsolutePath(), zipPath)) {
            return Observable.just(zipPath);
        } else {
            // The id in the report is the folder name with playback_ removed.
            BuglyUtils.postCatchException(
                    CreateZipPackageFailure.newInstance(
                            file.getName().replaceAll("playback_", ""),
                            file.getAbsolutePath()
                    )
            );
            KlzzLogWriter.e("课件上传-文件压缩失败,路径为:" + file.getAbsolutePath());
            return Observable.just("");
        }
    }

    /**
     * Hashes the archive, sends its name, size, type, storage path and MD5 to the server, and
     * passes the returned credentials to parseOssData. The work runs off the main thread because
     * of subscribeOn and the delay operator's own scheduler, so every callback call is posted to
     * the UI thread.
     */
    private void goUploadAction(String filePath, String channelId, String uid, boolean isDeleteFile) {
        KlzzLogWriter.i("课件上传-上传课程回顾文件start");
        // 3. 根据压缩包生成 md5 并访问云端
        SensorsDataFlowEvent.beginKeyTime(4, "spent_Time");
        SLSEvent.beginTime("get_oss_token");

        Disposable disposable =
                Observable.just(new File(filePath)) // 被观察者, 记录文件信息
                        .delay(1200, TimeUnit.MILLISECONDS)
                        .map(file -> Objects.requireNonNull(MD5Utils.calculateMD5(file)).toUpperCase()) // 根据文件获取 md5
                        .flatMap(
                                md5 -> {
                                    // Closes the key 3 timer and the
                                    // start_upload_recorded_resources timer that uploadZipFile
                                    // opened, now that hashing has finished. The get_oss_token
                                    // timers opened above are closed in the success or error
                                    // handler.
                                    SensorsDataFlowEvent.endKeyTime(
                                            3, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "");
                                    SLSEvent.endTime("start_upload_recorded_resources").setState(1).send();

                                    // OSS 上传通知结构体封装
                                    OssNotifySaveBean ossNotifySave = new OssNotifySaveBean();
                                    File file = new File(filePath);
                                    ossNotifySave.setName(file.getName());
                                    ossNotifySave.setSize(FileUtils.getLength(file));
                                    ossNotifySave.setExt("zip");
                                    ossNotifySave.setMime("application/zip");
                                    // Example: for ZIP_DIR/playback_123_456.zip and channel 123,
                                    // the path is playback_record/playback_123/playback_student/
                                    // followed by the file-name substring, which starts at and
                                    // keeps the last separator.
                                    ossNotifySave.setPath(
                                            "playback_record/playback_" +
                                                    channelId +
                                                    "/playback_student/" +
                                                    filePath.substring(filePath.lastIndexOf(File.separator))
                                    );
                                    ossNotifySave.setDriver("tencent_oss");
                                    // The hash was uppercased in map, so the server receives
                                    // capital hex digits.
                                    ossNotifySave.setMd5(md5);
                                    // 请求获取OSS key
                                    return ApiService.getInstance().PbApi().getTencentCos(ossNotifySave);
                                }
                        )
                        .subscribeOn(RxSchedulers.getIo())
                        .subscribe(
                                data -> {
                                    // data.getData() may be null here. parseOssData handles null
                                    // by reporting onUploadError.
                                    LoggerWriter.e("腾讯云 返回数据 是否为 null ：" + (null == data.getData()));
                                    // 4.3 根据 OSS 信息执行腾讯云COS上传
                                    SensorsDataFlowEvent.endKeyTime(4, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "");
                                    SLSEvent.endTime("get_oss_token").setState(1).send();
                                    parseOssData(data.getData(), filePath, channelId, uid, isDeleteFile);
                                },
                                throwable -> {
                                    // Any failure from the delay, the hashing or the credentials
                                    // request ends here. The activity gets
                                    // onUploadError(channelId), and the archive stays in ZIP_DIR
                                    // for the next rescan to pick up again.
                                    LoggerWriter.e("腾讯云上传失败异常");
                                    if (KLConfigs.isDebug()) throwable.printStackTrace();
                                    if (null != mCallback) {
                                        ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
                                    }
                                    String s = "课件上传-获取腾讯云cos签名失败异常：" + throwable.getMessage() + "  ";
                                    BuglyUtils.postCatchException(
                                            GetOssFailure.newInstance(channelId, filePath, s)
                                    );
                                    KlzzLogWriter.e(s);
                                    NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
                                    normativeEventParamsBean.uid = "" + RouterQuickAccess.loginService().getUid();
                                    normativeEventParamsBean.errorMsg = "获取腾讯云cos签名失败:" + throwable.getMessage();
                                    MTATechEvent.event(2004, "data", GsonUtils.toJson(normativeEventParamsBean), "type", "回放");
                                    MTATechEvent.event(2005, "msg", "获取腾讯云 id 和 token 失败,原因是:" + throwable.getMessage());
                                    SensorsDataFlowEvent.endKeyTime(
                                            4,
                                            "spent_Time",
                                            "0",
                                            "Isitsuccessful",
                                            "失败",
                                            "reason",
                                            throwable.getMessage()
                                    );
                                    SLSEvent.endTime("get_oss_token")
                                            .setState(0)
                                            .setErrorType("E1")
                                            .setErrorCode("E100000001")
                                            .setErrorMsg(throwable.getMessage())
                                            .send();
                                }
                        );
        mDisposable.add(disposable);
    }

    /**
     * Called from the transfer finish listener with the file id taken from the credentials reply.
     * It first marks that id as uploaded and, only on a 200 reply, saves the class record. A
     * non-200 first reply becomes an error and goes to the throwable handler.
     */
    private void notifyUpTtachment(boolean success, int id, String channelId, String filePath, String uid, boolean isDeleteFile) {
        // 4. 腾讯云回调处理
        if (!success) {
            MTATechEvent.event(2008, "msg", "课件上传-腾讯云sdk上传失败了");
            KlzzLogWriter.e("课件上传-腾讯云sdk上传失败了 ");
            if (null != mCallback) {
                ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
            }
            return;
        }
        // Opens two timers together, one for the status update and one for the overall upload
        // result. Each outcome below closes both.
        SensorsDataFlowEvent.beginKeyTime(6, "spent_Time");
        SLSEvent.beginTime("update_file_upload_status");
        SensorsDataFlowEvent.beginKeyTime(7, "spent_Time");
        SLSEvent.beginTime("recorded_resources_upload_success");

        MTATechEvent.event(2009, "msg", "课件上传-腾讯云sdk上传成功了");
        Disposable subscribe =
                ApiService.getInstance()
                        .PbApi()
                        .upTencentOss(id, 1)
                        .flatMap(optional -> {
                            if (optional.getCode() == 200) {
                                MTATechEvent.event(2010, "msg", "前端上传腾讯云成功，告知服务器上传文件成功");
                                KlzzLogWriter.w("课件上传-前端上传腾讯云成功，告知服务器上传文件成功");
                            } else {
                                BuglyUtils.postCatchException(
                                        UpdateUploadFileStatusFailure.newInstance(channelId, 1, id)
                                );
                                MTATechEvent.event(2011, "msg", "课件上传-前端上传腾讯云成功，告知服务器上传文件没有成功");
                                return Observable.error(
                                        new IllegalAccessException("课件上传-前端上传腾讯云成功，告知服务器上传文件没有成功!")
                                );
                            }
                            // Record fields come from the per-channel data held by CourseTimeBean.
                            // That entry is removed after a successful save when isDeleteFile is
                            // true.
                            SaveRecordDataBean saveRecordDataBean = CourseTimeBean.getSaveRecordDataBean(channelId);
                            return ApiService.getInstance()
                                    .PbApi()
                                    .saveRecordData(uid,
                                            channelId,
                                            id,
                                            saveRecordDataBean.getStart_record_time(),
                                            saveRecordDataBean.getUrl_course_version(),
                                            saveRecordDataBean.getUrl_course_share(),
                                            saveRecordDataBean.getUrl_course_sdk(),
                                            saveRecordDataBean.getUrl_course(),
                                            saveRecordDataBean.getCourse_code(),
                                            saveRecordDataBean.getCpb_use(),
                                            saveRecordDataBean.getCourse_type(),
                                            saveRecordDataBean.getIs_big_live()
                                    );
                        })
                        .subscribeOn(RxSchedulers.getIo())
                        .subscribe(
                                optional -> {
                                    KlzzLogWriter.i("课件上传-腾讯云sdk上传成功了,已告知服务器上传文件的fileId:" + id + ",channelId is " + channelId);
                                    // Only a 200 from saveRecordData counts as done. The callback
                                    // completes and the archive is deleted. With isDeleteFile, the
                                    // raw folder COURSE_DIR/<uid>/playback_<channelId> and its
                                    // CourseTimeBean entry are also deleted, so a later rescan
                                    // finds nothing for the channel.
                                    if (optional.getCode() == 200) {
                                        if (null != mCallback) {
                                            ViewUtils.runOnUiThread(() -> mCallback.onComplete());
                                        }
                                        //上传成功
                                        MTATechEvent.event(2012, "msg", "前端上传腾讯云成功，已告知服务器上传文件的id");
                                        LoggerWriter.d("课件上传-删除压缩文件：filePath is " + filePath);
                                        FileUtils.delete(new File(filePath));
                                        if (isDeleteFile) {
                                            CourseTimeBean.remove(channelId);
                                            String s = COURSE_DIR + File.separator + uid + File.separator + "playback_" + channelId;
                                            LoggerWriter.d("课件上传-删除原文件：s is " + s);
                                            FileUtils.delete(new File(s));
                                        }
                                        SensorsDataFlowEvent.endKeyTime(
                                                6,
                                                "spent_Time",
                                                "0",
                                                "Isitsuccessful",
                                                "成功",
                                                "reason",
                                                ""
                                        );
                                        SLSEvent.endTime("update_file_upload_status").setState(1).send();
                                        SensorsDataFlowEvent.endKeyTime(
                                                7,
                                                "spent_Time",
                                                "0",
                                                "Isitsuccessful",
                                                "成功",
                                                "reason",
                                                ""
                                        );
                                        SLSEvent.endTime("recorded_resources_upload_success")
                                                .setState(1)
                                                .send();
                                    } else {
                                        // A non-200 save keeps both the archive and the raw
                                        // folder, so the next rescan repeats the whole upload.
                                        if (null != mCallback) {
                                            ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
                                        }
                                        MTATechEvent.event(2013, "msg", "上传成功后，后台状态更新失败是网络请求失败");
                                        KlzzLogWriter.i("课件上传-腾讯云sdk上传成功了,后台状态更新失败是网络请求失败 ");
                                        SensorsDataFlowEvent.endKeyTime(
                                                6,
                                                "spent_Time",
                                                "0",
                                                "Isitsuccessful",
                                                "失败",
                                                "reason",
                                                "课件上传-腾讯云sdk上传成功了,后台状态更新失败是网络请求失败"
                                        );
                                        SLSEvent.endTime("update_file_upload_status")
                                                .setState(0)
                                                .setErrorMsg("课件上传-腾讯云sdk上传成功了,后台状态更新失败是网络请求失败")
                                                .send();
                                        SensorsDataFlowEvent.endKeyTime(
                                                7,
                                                "spent_Time",
                                                "0",
                                                "Isitsuccessful",
                                                "失败",
                                                "reason",
                                                "课件上传-腾讯云sdk上传成功了,后台状态更新失败是网络请求失败"
                                        );
                                        SLSEvent.endTime("recorded_resources_upload_success")
                                                .setState(0)
                                                .setErrorMsg("课件上传-腾讯云sdk上传成功了,后台状态更新失败是网络请求失败")
                                                .send();
                                    }
                                },
                                throwable -> {
                                    // Reached by a request failure, or by the non-200 status reply
                                    // turned into an error above. Files are kept, as in the
                                    // non-200 save case.
                                    KlzzLogWriter.e("课件上传-上传成功后，后台状态更新失败,mCallback is null?" + (null == mCallback));
                                    if (null != mCallback) {
                                        ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
                                    }
                                    SensorsDataFlowEvent.endKeyTime(
                                            6,
                                            "spent_Time",
                                            "0",
                                            "Isitsuccessful",
                                            "失败",
                                            "reason",
                                            throwable.getMessage()
                                    );
                                    SLSEvent.endTime("update_file_upload_status")
                                            .setState(0)
                                            .setErrorType("E1")
                                            .setErrorCode("E100000001")
                                            .setErrorMsg(throwable.getMessage())
                                            .send();
                                    SensorsDataFlowEvent.endKeyTime(
                                            7,
                                            "spent_Time",
                                            "0",
                                            "Isitsuccessful",
                                            "失败",
                                            "reason",
                                            throwable.getMessage()
                                    );
                                    SLSEvent.endTime("recorded_resources_upload_success")
                                            .setState(0)
                                            .setErrorType("E1")
                                            .setErrorCode("E100000001")
                                            .setErrorMsg(throwable.getMessage())
                                            .send();
                                    BuglyUtils.postCatchException(SaveRecordDataFailure.newInstance(channelId, uid, id));
                                    NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
                                    normativeEventParamsBean.uid = "" + RouterQuickAccess.loginService().getUid();
                                    normativeEventParamsBean.errorMsg = "Service Ttachment Throwable" + throwable.getMessage();
                                    MTATechEvent.event(117, "data", GsonUtils.toJson(normativeEventParamsBean), "type", "回放");
                                    MTATechEvent.event(2014, "msg", "腾讯云上传成功后，后台状态更新失败,原因是" + throwable.toString());
                                    KlzzLogWriter.e("课件上传-上传成功后，后台状态更新失败,原因是 " + throwable.toString() + "; channelId is " + channelId + ";fileId is " + id);
                                    if (KLConfigs.isDebug()) {
                                        throwable.printStackTrace();
                                    }
                                }
                        );
        mDisposable.add(subscribe);
    }

    /**
     * client 独自处理 腾讯云上传逻辑
     */
    private void parseOssData(OssSignatureBean item, String zipFilePath, String channelId, String uid, boolean isDeleteFile) {
        // A null credentials payload ends the upload here with onUploadError, and the archive
        // stays in ZIP_DIR.
        if (null == item) {
            MTATechEvent.event(2006, "msg", "获取腾讯云 id 和 token 失败,原因是:返回数据解析失败");
            KlzzLogWriter.w("课件上传-获取腾讯云 id 和 token 失败,原因是:返回数据解析失败");
            if (null != mCallback) {
                ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
            }
            return;
        }
        MTATechEvent.event(2007, "msg", "获取腾讯云 id 和 token 成功,启动腾讯云sdk");
        SensorsDataFlowEvent.beginKeyTime(5, "spent_Time");
        SLSEvent.beginTime("cos_upload");

        // The temporary id, key, session token and start and expiry times from the server reply go
        // straight to the transfer.
        OssSignatureBean.OssTokenBean data = item.getOssToken();
        final TransferPresenter server = new TransferPresenter();
        KlzzLogWriter.i("课件上传-腾讯云sdk上传参数[cosPath: " + item.getPath() + "] ");
        KlzzLogWriter.i("课件上传-腾讯云sdk上传参数[filePath: " + zipFilePath + "] ");
        // An empty bucket, region or domain in the reply falls back to the value stored in
        // OssConfigBeanDoKV, so the server may leave them out.
        String bucket =
                TextUtils.isEmpty(item.getBucket()) ?
                        OssConfigBeanDoKV.newInstance().getBucketKey() :
                        item.getBucket();
        String region =
                TextUtils.isEmpty(item.getRegion()) ?
                        OssConfigBeanDoKV.newInstance().getRegionKey() :
                        item.getRegion();
        // Each listener call to mCallback is posted to the UI thread.
        server.uploadFileByBucket(
                bucket,
                TextUtils.isEmpty(item.getOssDomain()) ?
                        OssConfigBeanDoKV.newInstance().getDomainKey() :
                        item.getOssDomain(),
                region,
                data.getCredentials().getTmpSecretId(),
                data.getCredentials().getTmpSecretKey(),
                data.getCredentials().getSessionToken(),
                data.getStartTime(),
                data.getExpiredTime(),
                item.getPath(),
                zipFilePath,
                new TransferPresenter.TransferFailedListener() {

                    @Override
                    public void onFailed(String message) {
                        // Reports the error with the bucket and storage path. notifyUpTtachment is
                        // not called, so the server status is left as it was.
                        KlzzLogWriter.w("课件上传-腾讯云sdk上传失败了:" + message);
                        SensorsDataFlowEvent.endKeyTime(
                                5,
                                "spent_Time",
                                "0",
                                "Isitsuccessful",
                                "失败",
                                "reason",
                                message
                        );
                        SLSEvent.endTime("cos_upload")
                                .setState(0)
                                .setErrorType("E1")
                                .setErrorCode("E100000001")
                                .setErrorMsg(message)
                                .send();
                        BuglyUtils.postCatchException(
                                CosUploadFailure.newInstance(
                                        channelId,
                                        bucket,
                                        item.getPath(),
                                        message
                                )
                        );
                        if (null != mCallback) {
                            ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        // Passes each transfer progress value to onProgress unchanged. No timer or
                        // event is recorded for progress.
                        if (null != mCallback) {
                            ViewUtils.runOnUiThread(() -> mCallback.onProgress(progress));
                        }
                    }

                    @Override
                    public void finish(boolean success, String resultRes) {
                        // A transfer that finished unsuccessfully is reported the same way as
                        // onFailed, with a fixed message in place of one from the transfer.
                        if (!success) {
                            KlzzLogWriter.w("课件上传-腾讯云sdk上传失败了:" + "state == TransferState.FAILED");
                            SensorsDataFlowEvent.endKeyTime(
                                    5,
                                    "spent_Time",
                                    "0",
                                    "Isitsuccessful",
                                    "失败",
                                    "reason",
                                    "state == TransferState.FAILED"
                            );
                            SLSEvent.endTime("cos_upload")
                                    .setState(0)
                                    .setErrorMsg("state == TransferState.FAILED")
                                    .send();
                            BuglyUtils.postCatchException(
                                    CosUploadFailure.newInstance(
                                            channelId,
                                            bucket,
                                            item.getPath(),
                                            "state == TransferState.FAILED"
                                    )
                            );
                            if (null != mCallback) {
                                ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
                            }
                            return;
                        }
                        SensorsDataFlowEvent.endKeyTime(
                                5,
                                "spent_Time",
                                "0",
                                "Isitsuccessful",
                                "成功",
                                "reason",
                                ""
                        );
                        // On success, the file id from the credentials reply is passed on,
                        // together with the archive path, so a later success can delete that path.
                        SLSEvent.endTime("cos_upload").setState(1).send();
                        //成功的处理逻辑
                        notifyUpTtachment(success, item.getId(), channelId, zipFilePath, uid, isDeleteFile);
                    }
                }
        );
    }

    /**
     * Unregisters all three RxBus handlers bound to the activity and disposes pending Rx work.
     * mActivity is set to null so a second call skips the unregister. mCallback is left unchanged.
     */
    public void destroy() {
        if (null != mActivity) {
            RxBus.getDefault().unregister(mActivity);
            mActivity = null;
        }
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    /**
     * Registers three handlers keyed by event string, all bound to the activity so destroy can
     * unregister them together. They treat mCallback differently: the single-channel handler sets
     * it only when unset, the rescan handler always resets it, and the zip handler clears it.
     */
    private void setRxBusSubscribe(AppCompatActivity activity) {
        // 1. 按 channelId 打包上传单个课件
        RxBus.getDefault().subscribe(
                activity,
                "courseware_upload_key",
                new RxBus.Callback<String>() {
                    @Override
                    public void onEvent(String channelId) {
                        // Takes the activity as the callback only when it implements the
                        // interface. Once set, it is kept for later events.
                        if (null == mCallback && activity instanceof UploadFileCallback) {
                            KlzzLogWriter.e("课件上传 设置 回调 成功");
                            mCallback = (UploadFileCallback) activity;
                        }

                        if (!RouterQuickAccess.loginService().isLogin()) {
                            LoggerWriter.d("用户未登录");
                            return;
                        }
                        MTATechEvent.event(1001, "msg", "启动上传");
                        // A null result is passed on, and uploadClassBySingleFile turns it into
                        // onUploadErrorMsg. isDeleteFile is false here, so the raw folder survives
                        // a successful upload.
                        File file = checkUploadBySingleFile(channelId);
                        KlzzLogWriter.e("课件上传-启动");
                        uploadClassBySingleFile(file, channelId, false);
                    }
                }
        );

        // 2. 重新检查并上传本地的课件
        RxBus.getDefault().subscribe(
                activity,
                "courseware_upload_callback_key",
                new RxBus.Callback<String>() {
                    @Override
                    public void onEvent(String channelId) {
                        KlzzLogWriter.e("课件上传 roomId :" + channelId);
                        // Reassigns the callback on every event, which brings it back after the
                        // zip handler cleared it.
                        if (activity instanceof UploadFileCallback) {
                            mCallback = (UploadFileCallback) activity;
                        }

                        if (!RouterQuickAccess.loginService().isLogin()) {
                            LoggerWriter.d("用户未登录");
                            return;
                        }
                        MTATechEvent.event(1001, "msg", "启动上传");

                        updateLocationZipFile(true);
                    }
                }
        );

        // 3. 把 "源路径=文件名" 指定的 zip 复制到 zip 目录后重新上传
        RxBus.getDefault().subscribe(
                activity,
                "courseware_upload_zip_key",
                new RxBus.Callback<String>() {
                    @Override
                    public void onEvent(String s) {
                        // With the callback cleared, the rescan this triggers, and any upload
                        // still running, report nothing to the activity until another event sets
                        // it again.
                        mCallback = null; // 这里不去设置回调逻辑
                        // Example: "src/a.zip=playback_123_456.zip" copies src/a.zip to
                        // ZIP_DIR/playback_123_456.zip. Only the text between the first and second
                        // = is used as the name.
                        if (RouterQuickAccess.loginService().isLogin() && s.contains("=")) {
                            String[] split = s.split("=");
                            String filePath = ZIP_DIR + File.separator + split[1];
                            LoggerWriter.d("启动zip文件重新上传,s is " + filePath);
                            if (FileUtils.copy(split[0], filePath)) {
                                LoggerWriter.d("文件复制成功,删除原文件,重新上传");
                                //删除源文件
                                FileUtils.delete(split[0]);
                                updateLocationZipFile(true);
                            } else {
                                LoggerWriter.d("文件复制失败,上传失败");
                            }
                        } else {
                            LoggerWriter.d("用户未登录或者路径不对");
                        }
                    }
                });
    }

    /**
     * Rescans local data. Every archive in ZIP_DIR is uploaded, and raw folders without an archive
     * are checked with the server, zipped and uploaded in a separate stream. channelList is filled
     * by the first flatMap and read by the second. This works because just emits a single value,
     * so the first step finishes before the second reads the list.
     */
    private void updateLocationZipFile(boolean isDeleteFile) {
        List<String> channelList = new ArrayList<>();
        Disposable disposable =
                Observable
                        .just(ZIP_DIR)
                        .flatMap(
                                s -> {
                                    File dir = new File(s);
                                    FileWrapBean fileWrapBean = new FileWrapBean();
                                    // When ZIP_DIR is missing, an empty wrapper goes on, so raw
                                    // folders are still checked in the next step.
                                    if (!dir.exists()) {
                                        KlzzLogWriter.c("课件上传-本地没有上传的zip文件");
                                        MTATechEvent.event(2003, "msg", "课件上传-本地没有上传的zip文件");
                                        return Observable.just(fileWrapBean);
                                    }
                                    List<File> files = new ArrayList<>();
                                    File[] file = dir.listFiles();
                                    if (file != null && 0 < file.length) {
                                        for (File value : file) {
                                            if (value.getName().endsWith(".zip")) {
                                                // Example: playback_123_456.zip with uid 456 becomes 123.
                                                // replaceAll takes regexes, so the "." in ".zip"
                                                // matches any character.
                                                channelList.add(value.getName().replaceAll("playback_", "").replaceAll(".zip", "").replaceAll("_" + RouterQuickAccess.loginService().getUid(), ""));
                                                files.add(value);
                                            }
                                        }
                                        fileWrapBean.setFiles(files);
                                    }
                                    return Observable.just(fileWrapBean);
                                }
                        )
                        .flatMap(
                                fileWrapBean -> {
                                    //检查json文件. 如果存在, 则打包上传
                                    List<File> fileList = checkUploadFiles(channelList);
                                    // Starts its own subscription for the raw folders. It is not
                                    // part of this stream, so its errors never reach the handler
                                    // below.
                                    uploadClassFile(fileList, isDeleteFile);
                                    // files stays null when the listing is null or empty, which
                                    // gives an empty stream here.
                                    if (null != fileWrapBean.getFiles() && fileWrapBean.getFiles().size() > 0) {
                                        return Observable.fromIterable(fileWrapBean.getFiles());
                                    }
                                    return Observable.empty();
                                }
                        )

                        .subscribeOn(RxSchedulers.getIo())
                        .subscribe(
                                item -> {
                                    // Each archive is uploaded on its own. Errors in this stream
                                    // are only printed, and no callback is made.
                                    if (null != item) {
                                        uploadZipFile(item.getAbsolutePath(), isDeleteFile);
                                    }
                                },
                                Throwable::printStackTrace
                        );
        mDisposable.add(disposable);
    }

    /**
     * 释放事件列表进行打包、上传
     *
     * @param file json 文件
     */
    public static void repairPlaybackJsonEnding(File dir) {
        // Expects the playback folder, not the json file. Appends }} after the last line when that
        // line is non-empty and ends in neither ]}} nor :{}}. A null or empty last line leaves the
        // file untouched. uploadClassFile applies the same check inline.
        File jsonFile = new File(dir, "playback_student.json");
        String lastLine = LastLineInFileUtils.getLastLineStr(jsonFile, 6, StandardCharsets.UTF_8);
        if (lastLine != null && !TextUtils.isEmpty(lastLine) && !lastLine.endsWith("]}}")
                && !lastLine.endsWith(":{}}")) {
            LastLineInFileUtils.insertAfterLastLine(jsonFile, "}}", "UTF-8");
        }
    }

    /**
     * Handles the single-channel event: repairs the json ending, zips the folder and uploads it.
     * Unlike uploadClassFile, it does not first ask the server whether the channel appears in its
     * record list.
     */
    private void uploadClassBySingleFile(File file, String channelId, boolean isDeleteFile) {
        if (null == file) {
            KlzzLogWriter.c("课件上传-本地没有上传的json文件");
            if (null != mCallback) {
                // Called directly rather than posted to the UI thread like the other callback
                // calls, and it passes a message instead of a channel id.
                mCallback.onUploadErrorMsg("本地没有课程回放数据");
            }
            return;
        }
        Disposable disposable =
                Observable
                        // 记录所有的文件信息
                        .just(file)
                        // json 文件结尾不完整时补上 "}}"
                        .map(
                                dir -> {
                                    // The repair must run before zipping, because the archive
                                    // takes the file as it is at that moment.
                                    repairPlaybackJsonEnding(dir);
                                    return dir;
                                }
                        )
                        // 过滤 null 的文件
                        .filter(
                                s -> {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        return Objects.nonNull(s);
                                    }
                                    return true;
                                }
                        )
                        // 继续生成 zip 包
                        .flatMap(this::getZipObservable)
                        .subscribeOn(RxSchedulers.getIo())
                        .subscribe(
                                filePath -> uploadZipFile(filePath, isDeleteFile),
                                throwable -> {
                                    // Errors here come from the repair step or from the
                                    // IOException that getZipObservable declares. A zip that fails
                                    // without throwing emits an empty path instead, and
                                    // uploadZipFile reports it.
                                    if (KLConfigs.isDebug()) throwable.printStackTrace();
                                    if (null != mCallback) {
                                        ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
                                    }
                                    MTATechEvent.event(2002, "msg", "课件上传-课件压缩失败！");
                                    KlzzLogWriter.e("课件上传-课件压缩失败！", throwable);
                                }
                        );
        mDisposable.add(disposable);
    }

    /**
     * For each candidate folder, asks the server for the channel's record status and zips and
     * uploads the folder only when the reply's channelList contains that channel id. Every other
     * outcome, a failed request included, maps to new File(""), which does not exist and is
     * dropped by the filter.
     */
    private void uploadClassFile(List<File> filePaths, boolean isDeleteFile) {

        if (0 == filePaths.size()) {
            KlzzLogWriter.c("课件上传-本地没有上传的json文件");
            MTATechEvent.event(2001, "msg", "课件上传-本地没有找到上传的json文件");
            return;
        }
        Disposable disposable =
                Observable
                        // 所有的 file
                        .fromIterable(filePaths)
                        // 根据 file 生成 null 或者文件实体
                        .flatMap(
                                file -> {
                                    // Example: folder playback_123 splits into [playback, 123], so
                                    // split[1] is 123. Only the text between the first and second
                                    // _ is used as the id.
                                    String[] split = file.getName().split("_");
                                    return Observable.zip(
                                            Observable.just(file),
                                            ApiService
                                                    .getInstance()
                                                    .PbApi()
                                                    .checkChannelRecordStatus(split[1]),
                                            (dir, response) -> {
                                                // A missing, null, non-array or empty channelList is
                                                // treated as the class possibly not having ended, as
                                                // the log says.
                                                JsonElement channelList = response.getData().get("channelList");
                                                if (null == channelList || channelList.isJsonNull() || !channelList.isJsonArray() || 0 == channelList.getAsJsonArray().size()) {
                                                    if (KLConfigs.isDebug()) {
                                                        KlzzToastUtils.show("房间获取数据为空,该房间" + split[1] + "可能没有下课");
                                                    }
                                                    KlzzLogWriter.e("课件上传-房间获取数据为空,该房间" + split[1] + "可能没有下课");
                                                    return new File("");
                                                }

                                                for (JsonElement element : channelList.getAsJsonArray()) {
                                                    // Compares each element, read as a string, with the
                                                    // id from the folder name. A match repairs the json
                                                    // ending in place before the folder goes on to be
                                                    // zipped.
                                                    if (element.getAsString().equals(split[1])) {
                                                        File trueFile = new File(dir, "playback_student.json");
                                                        String s = LastLineInFileUtils.getLastLineStr(trueFile, 6, StandardCharsets.UTF_8);
                                                        if (!TextUtils.isEmpty(s) && !s.endsWith("]}}") && !s.endsWith(":{}}")) {
                                                            LastLineInFileUtils.insertAfterLastLine(trueFile, "}}", "UTF-8");
                                                        }
                                                        return dir;
                                                    }
                                                }
                                                KlzzLogWriter.e("课件上传-房间获取数据为空,该房间" + split[1] + "可能没有下课");
                                                return new File("");
                                            }
                                    ).onErrorReturnItem(new File(""));
                                }
                        )
                        // 校验 file 是否存在
                        .filter(File::exists)
                        // 根据文件生成压缩包
                        .flatMap(this::getZipObservable)
                        .subscribeOn(RxSchedulers.getIo())
                        .subscribe(
                                filePath -> uploadZipFile(filePath, isDeleteFile),
                                throwable -> {
                                    // Because onErrorReturnItem covers each status request, one
                                    // failed request does not end the batch. Mainly zipping errors
                                    // reach this handler, and no callback is made for them.
                                    if (KLConfigs.isDebug()) throwable.printStackTrace();
                                    MTATechEvent.event(2002, "msg", "课件上传-课件压缩失败！");
                                    KlzzLogWriter.e("课件上传-课件压缩失败！", throwable);
                                }
                        );
        mDisposable.add(disposable);
    }

    /**
     * Handles every archive: derives the channel id from the file name, makes sure the name
     * carries the uid suffix, then calls goUploadAction.
     */
    private void uploadZipFile(String filePath, boolean isDeleteFile) {
        LoggerWriter.d("targetPath :" + (null == filePath ? "null" : filePath));
        // A null or empty path, which is what getZipObservable emits on failure, has no separator
        // and goes to the failure branch.
        if (null != filePath && filePath.contains(File.separator)) {
            // 2. 发起获取 ossKey 的 api 接口调用
            // 2.1 构建文件信息
            SensorsDataFlowEvent.beginKeyTime(3, "spent_Time");
            SLSEvent.beginTime("start_upload_recorded_resources");

            String uid = "" + RouterQuickAccess.loginService().getUid();
            String targetPath = filePath;
            // Example: ZIP_DIR/playback_123_456.zip with uid 456 gives the substring
            // /playback_123_456.zip. Cutting the uid suffix leaves /playback_123.zip, splitting on
            // _ gives [/playback, 123.zip], and the last part without .zip is 123. A name without
            // the suffix, such as /playback_123.zip, yields the same id.
            String substring = targetPath
                    .substring(targetPath.lastIndexOf(File.separator))
                    .replaceFirst("_" + uid + "\\.zip$", ".zip");
            String[] split = substring.split("_");
            String channelId = split[split.length - 1].replaceAll(".zip", "");
            MTATechEvent.event(1001, "msg", "发起请求获取腾讯云的id和token");
            KlzzLogWriter.e("课件上传-发起请求获取腾讯云的id和token，channelId is " + channelId + " ; targetPath is " + targetPath);

            File targetFile = new File(targetPath);
            // An archive whose name lacks the uid, such as one copied in by the zip event, is
            // copied to <name>_<uid>.zip in the same folder and the original is deleted, so its
            // name matches the generated ones. A failed copy removes any partial file and stops
            // with onUploadError.
            if (!targetFile.getName().contains(uid)) {
                String fileName = targetFile.getName().replaceAll(".zip", "") + "_" + uid + ".zip";
                String substring1 = targetPath.substring(0, targetPath.lastIndexOf(File.separator));
                File file = new File(substring1 + File.separator + fileName);
                if (!FileUtils.copy(targetFile, file)) {
                    FileUtils.delete(file);
                    KlzzLogWriter.e("课件上传-zip文件复制失败,路径为:" + targetPath);
                    if (null != mCallback) {
                        ViewUtils.runOnUiThread(() -> mCallback.onUploadError(channelId));
                    }
                    return;
                }
                FileUtils.delete(targetFile);
                goUploadAction(file.getAbsolutePath(), channelId, uid, isDeleteFile);
            } else {
                goUploadAction(targetFile.getAbsolutePath(), channelId, uid, isDeleteFile);
            }
        } else {
            KlzzToastUtils.showErrorMsg("课件压缩失败！");
            KlzzLogWriter.e("课件上传-课件压缩失败！");
            if (null != mCallback) {
                // Compression failure is reported with an empty channel id, since none can be read
                // from the path.
                ViewUtils.runOnUiThread(() -> mCallback.onUploadError(""));
            }
            MTATechEvent.event(2002, "msg", "课件上传-课件压缩失败！");
            NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
            normativeEventParamsBean.uid = "" + RouterQuickAccess.loginService().getUid();
            normativeEventParamsBean.errorMsg = "课件压缩失败";
            MTATechEvent.event(117, "data", GsonUtils.toJson(normativeEventParamsBean), "type", "回放");
        }
    }

    /**
     * Carries the archive list between the two steps of updateLocationZipFile. The list is null
     * when ZIP_DIR is missing or its listing is null or empty.
     */
    public static class FileWrapBean {
        private List<File> files;

        public List<File> getFiles() {
            return files;
        }

        public void setFiles(List<File> data) {
            this.files = data;
        }
    }

    /**
     * 文件上传回调标准化
     */
    public interface UploadFileCallback {
        /**
         * Called on the UI thread with each progress value from the transfer listener.
         */
        void onProgress(float n);

        /**
         * Whatever its parameter name says, every call in this class passes a channel id, or an
         * empty string when compression failed, and every call is posted to the UI thread.
         */
        void onUploadError(String message);

        /**
         * 上传异常, 仅是显示消息
         */
        void onUploadErrorMsg(String message);

        /**
         * Called on the UI thread once the server has saved the record, just before the archive is
         * deleted.
         */
        void onComplete();
    }

}
