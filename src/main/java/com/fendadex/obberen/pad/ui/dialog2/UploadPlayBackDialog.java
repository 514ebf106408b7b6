package com.fendadex.obberen.pad.ui.dialog2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.event.mta.NormativeEventParamsBean;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.CourseTimeBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.PlayBackStatusBean;
import com.fendadex.obberen.pad.bean.SaveRecordDataBean;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.http.upload.CourseWareUploadManager;
import com.fendadex.obberen.pad.ui.dialog.DownloadDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.view.TBProgressView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.LastLineInFileUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.CosUploadFailure;
import com.fendadex.obberen.pad.utils.crash.exception.CreateZipPackageFailure;
import com.fendadex.obberen.pad.utils.crash.exception.GetOssFailure;
import com.fendadex.obberen.pad.utils.crash.exception.SaveRecordDataFailure;
import com.fendadex.obberen.pad.utils.crash.exception.UpdateUploadFileStatusFailure;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog that re-uploads a class playback record (Builder) and its completion listener
 * (OnUploadProgressListener).
 */
public final class UploadPlayBackDialog {

    private UploadPlayBackDialog() {
    }

    /**
     * Dialog builder that re-uploads a room's playback record. It first looks for an unzipped
     * playback_student.json directory to close, zip and upload. If none exists, it uploads matching
     * zips already in ZIP_DIR. Each upload asks the server for COS credentials, uploads to COS, then
     * reports the file id and the record data back to the server.
     */
    public static final class Builder extends UIDialog.Builder<DownloadDialog.Builder> implements View.OnClickListener {
        /**
         * Expected layout: COURSE_DIR/<uid>/<room dir>/playback_student.json, with finished zips kept
         * under ZIP_DIR.
         */
        private final String COURSE_DIR = KlzzFileUtils.getResourceDirectory().getAbsolutePath() + File.separator + "liveCourseDir";

        private TextView mTvTitle, mTvMsg, mTvProgress, mTvConfirm, mTvShowTips;
        private View mViewBgProgress, mLayoutProgress;
        private TBProgressView mProgress;
        private UploadPlayBackDialog.OnUploadProgressListener mListener;
        private final String ZIP_DIR = COURSE_DIR + File.separator + "zip";
        private CompositeDisposable mDisposable;
        private String mRoomId;
        private final AtomicInteger mPendingUploads = new AtomicInteger(1);

        public Builder setOnUploadProgressListener(UploadPlayBackDialog.OnUploadProgressListener mListener) {
            this.mListener = mListener;
            return this;
        }

        private FrameLayout updateLayout;
        private float eachWidth;

        /**
         * data must not be null. All progress views start hidden and appear only once the re-upload
         * button is pressed.
         */
        public Builder(FragmentActivity activity, String tips, boolean reUpload, PlayBackStatusBean.DataBean data) {
            super(activity);
            eachWidth = 0f;
            setCustomView(R.layout.dialog_upload_playback);
            mTvTitle = findViewById(R.id.tv_message_title);
            mTvMsg = findViewById(R.id.iv_dialog_content);
            mTvProgress = findViewById(R.id.tv_progress);
            mProgress = findViewById(R.id.pb_tb_progress);
            mLayoutProgress = findViewById(R.id.layout_progress);
            mViewBgProgress = findViewById(R.id.view_bg_progress);
            mTvConfirm = findViewById(R.id.tv_message_confirm);
            mTvShowTips = findViewById(R.id.tv_show_upload_tips);
            updateLayout = findViewById(R.id.layout_update);
            mTvMsg.setText(StringUtils.null2Length0(tips));
            mTvConfirm.setOnClickListener(this);

            mLayoutProgress.setVisibility(View.GONE);
            mTvShowTips.setVisibility(View.GONE);
            mViewBgProgress.setVisibility(View.GONE);
            mTvProgress.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);

            mRoomId = data.getCid();

            // The failure title is shown when the status is 0 or below, when re-uploading, or when
            // there is no room id.
            if (data.getStatus() <= 0 || reUpload || TextUtils.isEmpty(mRoomId)) {
                mTvTitle.setText(R.string.windows_upload_failed);
            }

            // onClick starts an upload only when the button reads the re-upload string. Any other
            // label just closes the dialog.
            mTvConfirm.setText(reUpload ? R.string.windows_re_upload_res : ((data.getStatus() == 1 || data.getStatus() == 3) ? R.string.common_confirm_2 : R.string.windows_i_know));

            if (TextUtils.isEmpty(mRoomId)) {
                mTvConfirm.setText(R.string.windows_i_know);
            }

            // dismiss() disposes this and sets it to null, which cancels every chain added to it.
            mDisposable = new CompositeDisposable();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.tv_message_confirm) {
                // The button label decides the mode. Anything other than the re-upload label simply
                // dismisses.
                if (!StringUtils.getString(R.string.windows_re_upload_res).equals(mTvConfirm.getText().toString())) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mTvConfirm.setVisibility(View.GONE);
                mLayoutProgress.setVisibility(View.VISIBLE);
                mTvShowTips.setVisibility(View.VISIBLE);
                mViewBgProgress.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);

                mTvProgress.setText("0%");
                // An unzipped room directory takes priority. Existing zips are tried only when none is
                // found.
                File file = checkUploadBySingleFile();

                if (file == null) {
                    checkUploadByZipFile();
                } else {
                    uploadClassBySingleFile(file);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * 检查本地未压缩的文件
         */
        private File checkUploadBySingleFile() {
            // Room directories are grouped per logged-in user id.
            File dir = new File(COURSE_DIR, "" + RouterQuickAccess.loginService().getUid());
            if (!dir.exists()) {
                KlzzLogWriter.c("课件上传-本地没有上传的json文件");
                MTATechEvent.event(2001, "msg", "课件上传-本地没有找到上传的json文件");
                mTvShowTips.setText(R.string.window_uploading_no_found);
                return null;
            }
            File[] roomDirs = dir.listFiles();
            if (roomDirs != null && roomDirs.length > 0) {
                for (File roomDir : roomDirs) {
                    // Matching is a suffix test on the directory name. The first directory
                    // that matches and holds a playback_student.json file wins.
                    if (roomDir.getName().endsWith("_" + mRoomId)) {
                        if (roomDir.listFiles() != null && roomDir.listFiles().length > 0) {
                            File[] files = roomDir.listFiles();
                            for (File file : files) {
                                if ("playback_student.json".equals(file.getName()) && file.isFile()) {
                                    // Returns the room directory, not the json file. The later steps
                                    // close the json inside it and zip the whole directory.
                                    return roomDir;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * 检查本地未上传的文件
         */
        private void checkUploadByZipFile() {
            // Runs on the IO scheduler. Every file ending in .zip whose name contains the room id is
            // uploaded, each in its own request chain.
            Disposable disposable = Observable.just(ZIP_DIR)
                    .flatMap(zipDir -> {
                        File zipPath = new File(zipDir);
                        CourseWareUploadManager.FileWrapBean fileWrapBean = new CourseWareUploadManager.FileWrapBean();
                        // Returning a wrapper with no files routes to the "not found" branch below.
                        if (!zipPath.exists()) {
                            KlzzLogWriter.c("课件上传-本地没有上传的zip文件");
                            MTATechEvent.event(2003, "msg", "课件上传-本地没有上传的zip文件");
                            return Observable.just(fileWrapBean);
                        }

                        List<File> fileList = new ArrayList<>();
                        File[] files = zipPath.listFiles();
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                String fileName = StringUtils.null2Length0(file.getName());
                                if (fileName.endsWith(".zip") && fileName.contains(mRoomId)) {
                                    fileList.add(file);
                                }
                            }
                            fileWrapBean.setFiles(fileList);
                        }

                        return Observable.just(fileWrapBean);
                    })
                    .flatMap(fileWrapBean -> {
                        if (fileWrapBean.getFiles() == null || fileWrapBean.getFiles().size() <= 0) {
                            // This chain runs on the IO scheduler, so the view update is posted to the
                            // UI thread. The empty result completes without emitting.
                            ViewUtils.runOnUiThread(() -> mTvShowTips.setText(R.string.window_uploading_no_found));
                            return Observable.empty();
                        }
                        mPendingUploads.set(fileWrapBean.getFiles().size());
                        return Observable.fromIterable(fileWrapBean.getFiles());
                    })
                    .subscribeOn(RxSchedulers.getIo())
                    .subscribe(file -> {
                        if (file != null) {
                            uploadZipFile(file.getAbsolutePath());
                        }
                    }, Throwable::printStackTrace);
            mDisposable.add(disposable);
        }

        /**
         * 压缩课件文件
         *
         * @param file 压缩的文件
         */
        private ObservableSource<? extends String> getZipObservable(File file) throws IOException {
            // The target name is the source name without ".json", plus ".zip". For example, directory
            // playback_123_456 becomes ZIP_DIR/playback_123_456.zip.
            FileUtils.createOrExistsDir(ZIP_DIR);
            String targetPath = ZIP_DIR + File.separator + file.getName().replaceAll(".json", "") + ".zip";
            KlzzLogWriter.i("课件上传-压缩文件路径为" + targetPath);
            // The source is deleted only after a successful zip, so a failed zip leaves it in place
            // for the next attempt.
            if (ZipUtils.zipFile(file.getAbsolutePath(), targetPath)) {
                FileUtils.delete(file);
                return Observable.just(targetPath);
            }
            BuglyUtils.postCatchException(CreateZipPackageFailure.newInstance(file.getName().replaceAll("playback_", ""), file.getAbsolutePath()));
            KlzzLogWriter.e("课件上传-文件压缩失败,路径为:" + file.getAbsolutePath());
            // The empty path has no separator, so uploadZipFile treats it as a zip failure.
            return Observable.just("");
        }

        /**
         * 请求 token 和 id
         *
         * @param filePath  文件路径名
         * @param channelId 频道 id
         * @param uid       用户 id
         */
        private void goUploadAction(final String filePath, String channelId, String uid) {
            KlzzLogWriter.i("课件上传-上传课程回顾文件start");
            Disposable disposable = Observable.just(new File(filePath))
                    .delay(1200, TimeUnit.MILLISECONDS)//延时
                    .map(File -> {
                        // A null MD5 becomes an error through requireNonNull and ends in the
                        // signature-failure handler below.
                        String md5 = MD5Utils.calculateMD5(File);
                        Objects.requireNonNull(md5);
                        return md5.toUpperCase();
                    })
                    .flatMap(md5 -> {
                        OssNotifySaveBean fileSaveParamsBean = new OssNotifySaveBean();
                        File file = new File(filePath);
                        fileSaveParamsBean.setName(file.getName());
                        fileSaveParamsBean.setSize(FileUtils.getLength(file));
                        fileSaveParamsBean.setExt("zip");
                        fileSaveParamsBean.setMime("application/zip");
                        fileSaveParamsBean.setPath("playback_record/playback_" + channelId + "/playback_student/" + filePath.substring(filePath.lastIndexOf(File.separator)));
                        fileSaveParamsBean.setDriver("tencent_oss");
                        fileSaveParamsBean.setMd5(md5);

                        return ApiService.getInstance().PbApi().getTencentCos(fileSaveParamsBean);
                    })
                    .subscribeOn(RxSchedulers.getIo())
                    .subscribe(ossResponse -> {
                        // getData() may be null, and parseOssData stops on null.
                        LoggerWriter.e("腾讯云 返回数据 是否为 null ：" + (ossResponse.getData() == null));
                        parseOssData(ossResponse.getData(), filePath, channelId, uid);
                    }, throwable -> {
                        LoggerWriter.e("腾讯云上传失败异常");
                        if (KLConfigs.isDebug()) {
                            throwable.printStackTrace();
                        }
                        String errorMsg = "课件上传-获取腾讯云cos签名失败异常：" + throwable.getMessage() + "  ";
                        BuglyUtils.postCatchException(GetOssFailure.newInstance(channelId, filePath, errorMsg));
                        KlzzLogWriter.e(errorMsg);

                        NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
                        normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid() + "";
                        normativeEventParamsBean.errorMsg = "获取腾讯云cos签名失败:" + throwable.getMessage();
                        MTATechEvent.event(2004, "data", GsonUtils.toJson(normativeEventParamsBean), "type", "回放");
                        MTATechEvent.event(2005, "msg", "获取腾讯云 id 和 token 失败,原因是:" + throwable.getMessage());
                        ViewUtils.runOnUiThread(() -> mTvShowTips.setText(R.string.windows_upload_error));
                    });
            if (mDisposable != null) {
                mDisposable.add(disposable);
            }
        }

        /**
         * 闭合json串
         */
        static File closePlaybackJson(File playbackFileLocal) throws Exception {
            File jsonFile = new File(playbackFileLocal, "playback_student.json");
            String lastLine = LastLineInFileUtils.getLastLineStr(jsonFile, 6, StandardCharsets.UTF_8);
            if (lastLine != null && !TextUtils.isEmpty(lastLine) && !lastLine.endsWith("]}}") && !lastLine.endsWith(":{}}")) {
                LastLineInFileUtils.insertAfterLastLine(jsonFile, "}}", "UTF-8");
            }
            return playbackFileLocal;
        }

        /**
         * 上传成功后，通知服务
         *
         * @param state     true 上传成功，false 上传失败
         * @param ossId     文件 id
         * @param channelId 频道 id
         * @param filePath  文件路径名
         * @param uid       用户 id
         */
        private void notifyUpTtachment(boolean state, int ossId, String channelId, String filePath, String uid) {

            // On failure this only records the event. The caller shows the error and reports it.
            if (!state) {
                MTATechEvent.event(2008, "msg", "课件上传-腾讯云sdk上传失败了");
                KlzzLogWriter.e("课件上传-腾讯云sdk上传失败了 ");
                return;
            }

            MTATechEvent.event(2009, "msg", "课件上传-腾讯云sdk上传成功了");

            // Step one marks the OSS file id as uploaded, with status 1. Only on code 200 does step
            // two send the record data stored in CourseTimeBean for this channel. Any other code
            // becomes an error and lands in the throwable handler.
            Disposable disposable = ApiService.getInstance().PbApi().upTencentOss(ossId, 1)
                    .flatMap(generalRes -> {
                        if (generalRes.getCode() == 200) {
                            MTATechEvent.event(2010, "msg", "前端上传腾讯云成功，告知服务器上传文件成功");
                            KlzzLogWriter.w("课件上传-前端上传腾讯云成功，告知服务器上传文件成功");

                            SaveRecordDataBean saveRecordDataBean = CourseTimeBean.getSaveRecordDataBean(channelId);

                            return ApiService.getInstance().PbApi().saveRecordData(uid,
                                    channelId,
                                    ossId,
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
                        } else {
                            ViewUtils.runOnUiThread(() -> mTvShowTips.setText(R.string.windows_upload_error));
                            BuglyUtils.postCatchException(UpdateUploadFileStatusFailure.newInstance(channelId, 1, ossId));
                            MTATechEvent.event(2011, "msg", "课件上传-前端上传腾讯云成功，告知服务器上传文件没有成功");
                            return Observable.error(new IllegalAccessException("课件上传-前端上传腾讯云成功，告知服务器上传文件没有成功!"));
                        }
                    })
                    .subscribeOn(RxSchedulers.getIo())
                    .subscribe(generalRes -> {
                        KlzzLogWriter.i("课件上传-腾讯云sdk上传成功了,已告知服务器上传文件的id ");
                        // Local data is removed only when saveRecordData also returns 200. That covers
                        // the zip, the CourseTimeBean entry and the source directory. mListener must
                        // be set by then, since onCancel is called without a check.
                        if (generalRes.getCode() == 200) {
                            MTATechEvent.event(2012, "msg", "前端上传腾讯云成功，已告知服务器上传文件的id");
                            LoggerWriter.d("课件上传-删除压缩文件：filePath is " + filePath);
                            FileUtils.delete(new File(filePath));
                            CourseTimeBean.remove(channelId);

                            // For example, uid 123 and channelId 456 give COURSE_DIR/123/playback_456.
                            String parentPath = COURSE_DIR + File.separator + uid + File.separator + "playback_" + channelId;
                            LoggerWriter.d("课件上传-删除原文件：s is " + parentPath);
                            FileUtils.delete(new File(parentPath));
                            if (mPendingUploads.decrementAndGet() <= 0) {
                                ViewUtils.runOnUiThread(() -> {
                                    mListener.onCancel();
                                    dismiss();
                                });
                            }
                        } else {
                            MTATechEvent.event(2013, "msg", "上传成功后，后台状态更新失败是网络请求失败");
                            KlzzLogWriter.i("课件上传-腾讯云sdk上传成功了,后台状态更新失败是网络请求失败 ");
                        }
                    }, throwable -> {

                        BuglyUtils.postCatchException(SaveRecordDataFailure.newInstance(channelId, uid, ossId));

                        NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
                        normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid() + "";
                        normativeEventParamsBean.errorMsg = "Service Ttachment Throwable" + throwable.getMessage();
                        MTATechEvent.event(117, "data", GsonUtils.toJson(normativeEventParamsBean), "type", "回放");

                        MTATechEvent.event(2014, "msg", "腾讯云上传成功后，后台状态更新失败,原因是" + throwable.toString());
                        KlzzLogWriter.e("课件上传-上传成功后，后台状态更新失败,原因是 " + throwable.toString() + "; channelId is " + channelId + ";fileId is " + ossId);
                        if (KLConfigs.isDebug()) {
                            throwable.printStackTrace();
                        }
                        ViewUtils.runOnUiThread(() -> mTvShowTips.setText(R.string.windows_upload_error));
                    });
            // dismiss() may already have set mDisposable to null while the upload ran.
            if (mDisposable != null) {
                mDisposable.add(disposable);
            }
        }

        /**
         * 解析获取到的回放服务发过来的腾讯云数据
         *
         * @param ossInfo  回放服务返回的参数
         * @param filePath 文件路径名
         * @param channelId 频道 id
         * @param uid       用户 id
         */
        private void parseOssData(OssSignatureBean ossInfo, String filePath, String channelId, String uid) {
            // Missing data stops the upload here after logging.
            if (ossInfo == null) {
                MTATechEvent.event(2006, "msg", "获取腾讯云 id 和 token 失败,原因是:返回数据解析失败");
                KlzzLogWriter.w("课件上传-获取腾讯云 id 和 token 失败,原因是:返回数据解析失败");
                return;
            }
            MTATechEvent.event(2007, "msg", "获取腾讯云 id 和 token 成功,启动腾讯云sdk");

            OssSignatureBean.OssTokenBean ossToken = ossInfo.getOssToken();
            final String bucket;
            TransferPresenter presenter = new TransferPresenter();
            KlzzLogWriter.i("课件上传-腾讯云sdk上传参数[cosPath: " + ossInfo.getPath() + "] ");
            KlzzLogWriter.i("课件上传-腾讯云sdk上传参数[filePath: " + filePath + "] ");

            // Server values take precedence. Empty bucket, region or domain values fall back to the
            // locally stored OssConfigBeanDoKV keys.
            if (TextUtils.isEmpty(ossInfo.getBucket())) {
                bucket = OssConfigBeanDoKV.newInstance().getBucketKey();
            } else {
                bucket = ossInfo.getBucket();
            }

            String region = TextUtils.isEmpty(ossInfo.getRegion()) ? OssConfigBeanDoKV.newInstance().getRegionKey() : ossInfo.getRegion();
            String domain = TextUtils.isEmpty(ossInfo.getOssDomain()) ? OssConfigBeanDoKV.newInstance().getDomainKey() : ossInfo.getOssDomain();
            presenter.uploadFileByBucket(bucket,
                    domain,
                    region,
                    ossToken.getCredentials().getTmpSecretId(),
                    ossToken.getCredentials().getTmpSecretKey(),
                    ossToken.getCredentials().getSessionToken(),
                    ossToken.getStartTime(),
                    ossToken.getExpiredTime(),
                    ossInfo.getPath(),
                    filePath, new TransferPresenter.TransferFailedListener() {
                        @Override
                        public void finish(boolean state, String message) {

                            // Called for both outcomes. notifyUpTtachment returns early when state is
                            // false.
                            notifyUpTtachment(state, ossInfo.getId(), channelId, filePath, uid);

                            if (!state) {
                                ViewUtils.runOnUiThread(() -> mTvShowTips.setText(R.string.windows_upload_error));
                                BuglyUtils.postCatchException(CosUploadFailure.newInstance(channelId, bucket, ossInfo.getPath(), "state == TransferState.FAILED"));
                            }
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            BuglyUtils.postCatchException(CosUploadFailure.newInstance(channelId, bucket, ossInfo.getPath(), errorMessage));
                            ViewUtils.runOnUiThread(() -> mTvShowTips.setText(R.string.windows_upload_error));
                        }

                        @Override
                        public void onProgress(float progress) {
                            ViewUtils.runOnUiThread(() -> {
                                mProgress.setProgress((int) progress);
                                mTvProgress.setText(String.valueOf(mProgress.getProgress()));

                                // Progress of 0 or less updates only the bar and the text, not the
                                // indicator position.
                                if (progress <= 0) {
                                    return;
                                }

                                // Computed once the layout has real widths. While either width is 0,
                                // eachWidth stays 0 and the next callback retries. The value is pixels
                                // per percent of the track minus the indicator width, so at 100 the
                                // indicator ends at the track's right edge. For example, 600 and 80
                                // give 5.2 px, and progress 50 gives leftMargin 260.
                                if (eachWidth == 0) {
                                    int updateWidth = updateLayout.getWidth();
                                    int mLayoutWidth = mLayoutProgress.getWidth();
                                    if (updateWidth > 0 && mLayoutWidth > 0) {
                                        eachWidth = ((1.0f * (updateWidth - mLayoutWidth)) / 100);
                                    }
                                    LoggerWriter.d("updateWidth:" + updateWidth + "  barWidth:" + mLayoutWidth + "  eachWidth:" + eachWidth + " progress:" + progress);
                                }
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayoutProgress.getLayoutParams();
                                layoutParams.leftMargin = (int) (progress * eachWidth);
                                mLayoutProgress.setLayoutParams(layoutParams);
                            });
                        }
                    });
        }

        /**
         * 单个文件上传 （未压缩的文件）
         */
        private void uploadClassBySingleFile(File file) {
            if (file == null) {
                KlzzLogWriter.c("课件上传-本地没有上传的json文件");
                mTvShowTips.setText(R.string.window_uploading_no_found);
                return;
            }
            // Closes the json, zips the directory, then uploads the zip. Any exception from closing or
            // zipping ends in the zip-error handler.
            Disposable disposable = Observable.just(file)
                    .map(Builder::closePlaybackJson)
                    .filter(playbackFile -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            return Objects.nonNull(playbackFile);
                        }
                        return playbackFile != null;
                    })
                    .flatMap(zipFile -> getZipObservable(zipFile))
                    .subscribeOn(RxSchedulers.getIo())
                    .subscribe(uploadZipFile -> uploadZipFile(uploadZipFile), throwable -> {
                        if (KLConfigs.isDebug()) {
                            throwable.printStackTrace();
                        }
                        MTATechEvent.event(2002, "msg", "课件上传-课件压缩失败！");
                        KlzzLogWriter.e("课件上传-课件压缩失败！", throwable);
                        ViewUtils.runOnUiThread(() -> mTvShowTips.setText(R.string.windows_upload_zip_error));
                    });
            mDisposable.add(disposable);
        }

        /**
         * 分割路径文件
         */
        private void uploadZipFile(String zipFilePath) {
            // Derives channelId from the file name by removing a trailing "_<uid>", taking the last "_"
            // segment and stripping ".zip". For example, uid 456 and ".../zip/playback_123_456.zip"
            // give "/playback_123.zip", then "123". A null or empty path is treated as a zip failure.
            LoggerWriter.d("targetPath :" + (zipFilePath == null ? "null" : zipFilePath));
            if (zipFilePath != null && zipFilePath.contains(File.separator)) {
                String uid = "" + RouterQuickAccess.loginService().getUid();
                String fileName = zipFilePath.substring(zipFilePath.lastIndexOf(File.separator));
                String[] split = fileName.replaceFirst("_" + uid + "\\.zip$", ".zip").split("_");
                String channelId = split[split.length - 1].replaceAll(".zip", "");
                MTATechEvent.event(1001, "msg", "发起请求获取腾讯云的id和token");
                KlzzLogWriter.e("课件上传-发起请求获取腾讯云的id和token，channelId is " + channelId + " ; targetPath is " + zipFilePath);
                goUploadAction(zipFilePath, channelId, uid);
            } else {
                KlzzToastUtils.showErrorMsg("课件压缩失败！");
                KlzzLogWriter.e("课件上传-课件压缩失败！");
                MTATechEvent.event(2002, "msg", "课件上传-课件压缩失败！");

                NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
                normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid() + "";
                normativeEventParamsBean.errorMsg = "课件压缩失败";
                MTATechEvent.event(117, "data", GsonUtils.toJson(normativeEventParamsBean), "type", "回放");
            }
        }
    }

    /**
     * onCancel is called on the UI thread only after the upload and both server updates succeed, right
     * before the dialog dismisses.
     */
    public interface OnUploadProgressListener{

        /**
         *  取消
         */
        void onCancel();
    }
}
