/*
 * Uploads a batch of images or videos to Tencent COS while an UploadFileDialog shows progress,
 * then reports the results, sorted by position, through OnUploadFileCallBack. Images are
 * compressed with Luban (GIFs pass through) and upload once every file is ready. Videos may first
 * be transcoded by VideoManager; their cover images then upload as type 4100 before the videos
 * themselves upload as type 4099. Files upload one at a time: a main-thread Handler picks the next
 * index, and each COS callback posts the next message. Per-batch state lives in fields that
 * uploadFiles resets, so batches on one instance share them.
 */
package com.fendadex.think.homework.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.homework.R;
import com.fendadex.think.homework.bean.FileUploadBean;
import com.fendadex.think.homework.bean.OnUploadFileListener;
import com.fendadex.think.homework.bean.UploadResultBean;
import com.fendadex.think.homework.video.TransformationUtil;
import com.fendadex.think.homework.video.VideoManager;
import com.fendadex.think.homework.video.VideoUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.RspUploadFileApi;
import com.fendadex.obberen.pad.bean.SignDtoBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.upload.OnUploadListener;
import com.fendadex.obberen.pad.http.upload.TencentCosService;
import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog;
import com.fendadex.obberen.pad.utils.ImageUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.UploadFilesException;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MediaUploadManager {
    private VideoManager mVideoManager;
    private TransformationListener mTransformationListener;
    /**
     * Paths of videos ready for upload, either transcoded or original, appended as each video
     * finishes its transcode step; its size also counts finished videos for the transcode
     * progress.
     */
    private List<String> mFilePathList = new ArrayList<>();
    /**
     * Compressed image paths in an image batch, or cover paths in a video batch; its size is
     * compared with mFileCount to decide when the next stage starts.
     */
    private List<String> mImgFilePathList = new ArrayList<>();
    private UploadFileDialog mUploadDialog;
    /**
     * Number of files in the current batch, set by uploadFiles; used as the divisor in progress
     * math and to detect the last file in the COS callbacks.
     */
    private  int mFileCount = 0;
    /**
     * Index into mFileUploadBeanList of the file now uploading; -1 until the first handler message
     * increments it to 0.
     */
    private  int mUploadIndex = -1;
    /**
     * List and listener of the COS pass in progress, stored by upLoadFilesToCos and read by the
     * handler and the COS callbacks.
     */
    private List<FileUploadBean> mFileUploadBeanList;
    private OnUploadFileListener mOnUploadFileListener;
    /**
     * Type codes used throughout: 4098 for images, 4099 for videos and 4100 for video covers; 4097
     * is only the initial value.
     */
    private int mFileType = 4097;
    /**
     * Remote COS folder, built on the first upload and then kept for the life of this instance.
     */
    private String mCosDir;
    private boolean isCancel;//是否取消上传
    private OnUploadFileCallBack mOnUploadFileCallBack;
    /**
     * Maps each transcode id to its output file path, so onCompleted can find the file for the id
     * it receives.
     */
    private HashMap<String, String> mPathHashMap = new HashMap<>();
    private TencentCosService mTencentCosService;
    /**
     * Results of the cover pass, matched by index to the video results in uploadCallback.
     */
    private List<UploadResultBean> mVideoCoverResultList;
    private long mUploadTime = 0;
    /**
     * Result of the file now uploading; it is replaced on each handler step, which works only
     * because files upload one after another.
     */
    private UploadResultBean mUploadResultBean;
    private Context mContext;
    /**
     * Dialog progress captured before a stage starts; the stage adds its own share on top of it.
     */
    private int mTmpTotalProgress;
    /**
     * Videos whose cover could not be taken; added to the gathered covers to tell when every video
     * has been handled.
     */
    private int mCoverFailCount;

    /**
     * The context must be an AppCompatActivity for the dialog's fragment manager, and
     * uploadFilebyApi further casts it to BaseActivity. Closing the dialog cancels the upload; the
     * retry button is only forwarded to the caller's callback.
     */
    public MediaUploadManager(Context context) {
        mContext = context;
        mTencentCosService = new TencentCosService();
        mUploadDialog = new UploadFileDialog(((AppCompatActivity) mContext).getSupportFragmentManager());
        mUploadDialog.setOnButtonClickListener(new UploadFileDialog.OnButtonClickListener() {
            @Override
            public void onClose() {
                cancel();
            }

            @Override
            public void onReUpload() {
                if (mOnUploadFileCallBack != null)
                    mOnUploadFileCallBack.onReUpload();
            }
        });
    }

    /**
     * 更新转码进度
     *
     * @param progress
     */
    private void updateTransFormatProgress(float progress) {
        // Maps transcode progress into the first 30 points of the dialog: each finished video
        // counts 100 plus the current one's percent, scaled by 30 and averaged over the batch.
        // Example: with 2 videos, one done and the current at 0.5, index is 150, then 150*30/100/2
        // = 22.
        int fileProgress = (int) (progress * 100);
        int index = mFilePathList.size() * 100 + fileProgress;
        int percent = index * 30 / 100 / mFileCount;
        mUploadDialog.setProgress(percent);
    }

    /**
     * Marks the batch cancelled, drops the pending next-file message and stops the transcoder and
     * the COS upload. mHandler stays null afterwards, so upLoadFilesToCos and the COS callbacks
     * send no further messages on this instance.
     */
    public void cancel() {
        isCancel = true;
        KlzzLogWriter.i("uploadFile", "---用户取消上传文件---");
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler = null;
        }
        if (mVideoManager != null)
            mVideoManager.release();

        mTencentCosService.cancel();
    }

    /**
     * 上传文件
     *
     * @param mediaList   要上传的文件列表
     * @param fileType    文件类型
     * @param callBackUrl 上传结果回调
     */
    public void uploadFiles(final List<FileUploadBean> mediaList, int fileType, OnUploadFileCallBack callBackUrl) {
        // A null or empty list is ignored: no dialog is shown and no callback fires.
        if (mediaList == null || mediaList.size() == 0) {
            KlzzLogWriter.i("uploadFile", "---上传的文件列表为空---");
            return;
        }
        // Resets the per-batch counters and lists; mFileCount drives every completion check
        // further on.
        mFileCount = mediaList.size();
        mFileType = fileType;
        isCancel = false;
        mOnUploadFileCallBack = callBackUrl;
        mFilePathList.clear();
        mImgFilePathList.clear();
        mCoverFailCount = 0;
        KlzzLogWriter.i("uploadFile", "---准备上传---" + mediaList.toString());
        // Only videos need a VideoManager; it is created fresh per batch and released in
        // uploadCallback, setFailedCallBack or cancel.
        if (fileType == 4099) {
            mVideoManager = new VideoManager(mContext);
            mUploadDialog.setTitle(mContext.getString(com.fendadex.obberen.pad.R.string.video_compressing));
        }
        mUploadDialog.show();
        // Each file starts its own async preparation, and the callback that completes the last
        // file starts the next stage. A fileType other than 4098 or 4099 shows the dialog but
        // starts nothing.
        for (FileUploadBean mediaBean : mediaList) {
            //图片上传
            if (fileType == 4098) {
                KlzzLogWriter.i("uploadFile", "---上传图片---");
                uploadImageFiles(mediaBean, mediaList);
            } else if (fileType == 4099) {
                KlzzLogWriter.i("uploadFile", "---上传视频---");
                uploadVideoFiles(mediaBean);
            }
        }

    }

    /**
     * 获取并上传视频的封面
     *
     * @param path
     */
    private void getVideoCover(String path) {
        // Extracts a frame as the cover. If the result file is missing, it shows the failure text
        // without adding to either the cover list or the fail count.
        VideoUtils.loadVideoCover(mContext, path, new VideoUtils.OnResultCallbackListener() {
            @Override
            public void onResult(String path) {
                File file = new File(path);
                if (!file.exists()) {
                    setFailedCallBack(mFileType, "暂不支持该视频文件，请尝试换一个文件上传！", "视频封面获取失败");
                    return;
                }
                mImgFilePathList.add(path);
                // Once every video has a cover, the covers go up first as 4100 and uploadCallback
                // then starts the videos; with any cover missing, the else branch sends the videos
                // alone.
                if (mImgFilePathList.size() == mFileCount) {
                    uploadFilesToOss(mImgFilePathList, 4100);
                } else if (mImgFilePathList.size() + mCoverFailCount == mFileCount) {
                    uploadFilesToOss(mFilePathList, 4099);
                }
            }

            @Override
            public void onFailed(String info) {
                KlzzLogWriter.i("getVideoCover", "获取视频第一帧作为封面失败，继续上传视频：" + info);
                // When a cover cannot be taken, no cover upload runs and the videos go straight
                // to COS as type 4099 once every video has been handled.
                mCoverFailCount++;
                if (mImgFilePathList.size() + mCoverFailCount == mFileCount) {
                    uploadFilesToOss(mFilePathList, 4099);
                }
            }
        });

    }

    /**
     * @param filePathList  上传的文件路径
     * @param fileType      文件类型
     */
    private void uploadFilesToOss(final List<String> filePathList, final int fileType) {
        // Turns the paths into FileUploadBeans whose position is their list index, uploads them
        // one by one and collects one result per file. That position later sorts the results and
        // pairs covers with videos.
        KlzzLogWriter.i("uploadFile", "---上传文件到云oss---" + filePathList.toString());
        // Returns before any upload once cancel() has run; this also stops the video stage when
        // covers finish after cancellation.
        if (isCancel) {
            KlzzLogWriter.i("uploadFile", "---用户取消上传文件---");
            return;
        }

        List<FileUploadBean> fileUploadBeanList = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            FileUploadBean fileUploadBean = new FileUploadBean(i, filePathList.get(i));
            // Bean type 1 marks an image and 2 anything else; it is copied into each result.
            fileUploadBean.setFileType(ImageUtils.isImage(filePathList.get(i)) ? 1 : 2);
            fileUploadBeanList.add(fileUploadBean);
        }

        mUploadDialog.setTitle(mContext.getString(R.string.file_upload_now));
        // Snapshot of the dialog progress, so this stage adds its share on top of the earlier
        // stages.
        mTmpTotalProgress = mUploadDialog.getProgress();
        //上传到腾讯云
        upLoadFilesToCos(fileUploadBeanList, new OnUploadFileListener() {

            // One results list per call; the stage ends when it holds one entry per file,
            // successes and failures together.
            private List<UploadResultBean> resultBeanList = new ArrayList<>();

            @Override
            public void onSuccess(int position, UploadResultBean entity) {
                KlzzLogWriter.i("uploadFile", "---上传文件成功---" + position + "---" + entity.toString());
                resultBeanList.add(entity);
                if (resultBeanList.size() == fileUploadBeanList.size()) {
                    uploadCallback(resultBeanList, fileType);
                    // After videos, uploadCallback closes the dialog itself, or leaves it open on
                    // the failure text.
                    if (fileType == 4098)
                        mUploadDialog.dismiss();

                }
            }

            // A failed file still yields a result so the stage can finish. Only a single-file pass
            // may fall back to the server upload API, and only when the app config's
            // api_upload_enable value is 1.
            @Override
            public void onFail(int position, String msg, UploadResultBean bean) {
                KlzzLogWriter.e("uploadFile", "---upload failed:" + msg + "---" + position);
                boolean isApiUplaod = false;
                if (isCancel)
                    msg = "用户取消上传文件！";
                //单个文件失败后转用接口上传
                if (fileUploadBeanList.size() == 1) {
                    if (AppConfigBeanDoKV.newInstance().getAppConfigBean() != null
                            && AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config() != null
                            && AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config().getApi_upload_enable() != null) {
                        int isUploadByApi = AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config().getApi_upload_enable().getValue();
                        isApiUplaod = isUploadByApi == 1;
                    }
                } else {
                    isApiUplaod = false;
                }
                // Fallback path, never used for images or after cancel. A failed cover is recorded
                // as a failure. A failed video is resent through uploadFilebyApi, which calls
                // uploadCallback itself, so no result is added here.
                if (!isCancel && isApiUplaod && fileType != 4098) {
                    KlzzLogWriter.d("cos上传失败");
                    //上传封面时不用接口上传
                    if (fileType == 4100) {
                        bean.setReason("上传失败，请尝试重新上传文件！");
                        bean.setErrorMsg(msg);
                        resultBeanList.add(bean);
                        if (resultBeanList.size() == fileUploadBeanList.size()) {
                            uploadCallback(resultBeanList, fileType);
                        }
                    }
                    // The position is checked against the path list before it is used as an index.
                    if (fileType == 4099
                            && filePathList.size() > position) {
                        KlzzLogWriter.d("cos上传失败转用接口上传视频");
                        uploadFilebyApi(fileUploadBeanList.get(position).getFilePath(), bean);
                    }

                } else {
                    bean.setReason("上传失败，请尝试重新上传文件！");
                    bean.setErrorMsg(msg);
                    resultBeanList.add(bean);
                    if (resultBeanList.size() == fileUploadBeanList.size()) {
                        uploadCallback(resultBeanList, fileType);
                        if (fileType == 4098)
                            mUploadDialog.dismiss();
                    }
                }
                // Every failure, cancellation included, is reported to crash reporting.
                BuglyUtils.postCatchException(UploadFilesException.newInstance(msg));
            }

            // Stores each file's latest progress in its bean and sums all beans, so the value is
            // the pass total; the scaling below reads each file as 0 to 100.
            @Override
            public void onProgress(int index, float progress) {
                KlzzLogWriter.d("uploadFile", "---upload progress is " + progress + "---" + index);
                int percent = 0;
                for (FileUploadBean file : fileUploadBeanList) {
                    if (file.getPosition() == index) {
                        file.setProgress((int) progress);
                    }
                    percent += file.getProgress();
                }

                // Covers take 2 points and videos 68 points on top of the snapshot, after the 30
                // for transcoding, so a full video batch ends at 100. Example: 2 videos both at
                // 100 give a sum of 200, then 200/2*68/100 = 68. Images use the plain average.
                if (fileType == 4100) {
                    percent = mTmpTotalProgress + percent / mFileCount * 2 / 100;
                    KlzzLogWriter.d("uploadFile", "---total progress: " + index + "---" + percent);
                    mUploadDialog.setProgress(percent);
                } else if (fileType == 4099) {
                    percent = mTmpTotalProgress + percent / mFileCount * 68 / 100;
                    KlzzLogWriter.d("uploadFile", "---total progress: " + index + "---" + percent);
                    mUploadDialog.setProgress(percent);
                } else {
                    KlzzLogWriter.d("uploadFile", "---total progress: " + index + "---" + percent);
                    mUploadDialog.setProgress(percent / mFileCount);
                }
            }
        });
    }

    private void uploadCallback(List<UploadResultBean> resultBeanList, int fileType) {
        KlzzLogWriter.i("uploadFile", "---上传文件回调---" + resultBeanList.toString());
        // Sorts by position, so callers and the cover pairing see results in file order whatever
        // the completion order.
        Collections.sort(resultBeanList, new Comparator<UploadResultBean>() {
            @Override
            public int compare(UploadResultBean o1, UploadResultBean o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        if (fileType == 4100) {
            //图片封面上传完成后上传视频
            mVideoCoverResultList = resultBeanList;
            uploadFilesToOss(mFilePathList, 4099);
            return;
        }

        if (fileType == 4099) {
            // Copies the cover id and URL onto the video at the same index, and only when both
            // passes have the same count.
            if (mVideoCoverResultList != null && mVideoCoverResultList.size() == resultBeanList.size()) {
                for (int i = 0; i < resultBeanList.size(); i++) {
                    resultBeanList.get(i).setFirstImgId(mVideoCoverResultList.get(i).getFileId());
                    resultBeanList.get(i).setFirstImgUrl(mVideoCoverResultList.get(i).getFileUrl());
                }
            }
            // Any video with status 0 or below (0 from COS or a missing file, -1 from the API
            // fallback) leaves the dialog on the failure text and skips the caller's callback and
            // the cleanup below.
            boolean isFinish = true;
            for (UploadResultBean bean : resultBeanList) {
                if (bean.getStatus() <= 0) {
                    isFinish = false;
                    break;
                }

            }
            if (!isFinish) {
                mUploadDialog.setFailText(mContext.getString(R.string.creation_vedio_failed));
                return;
            }
        }
        KlzzLogWriter.i("uploadFile", "---上传文件成功回调---" + resultBeanList.toString());
        // Reached for image batches whatever their statuses, and for video batches only when every
        // video succeeded.
        if (mOnUploadFileCallBack != null) {
            mOnUploadFileCallBack.onCallBack(resultBeanList);
        }
        if (mUploadDialog != null && mUploadDialog.isShowing())
            mUploadDialog.dismiss();

        if (mVideoManager != null)
            mVideoManager.release();
    }

    private void uploadImageFiles(FileUploadBean mediaBean, List<FileUploadBean> mediaList) {
        String imagePath = mediaBean.getFilePath();
        // A missing file shows the failure text and returns, so it never reaches updateImageFile
        // and the image count never completes.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            KlzzLogWriter.e("uploadFile", "---文件不存在！---");
            setFailedCallBack(mFileType, "文件不存在！", "文件不存在！");
            return;
        }
        // GIFs are sent as they are. Other images go through Luban, which leaves files under the
        // ignoreBy size of 100 KB uncompressed.
        if (PictureMimeType.isHasGif(mediaBean.getMimeType())) {
            mediaBean.setCompressPath(imagePath);
            updateImageFile(imagePath, mediaList);
        } else {
            Luban.with(mContext).load(imagePath)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        // Compression finishes asynchronously; the output path is stored on the
                        // bean so the final list can be rebuilt in input order.
                        @Override
                        public void onSuccess(int index, File file) {
                            mediaBean.setCompressPath(file.getAbsolutePath());
                            updateImageFile(file.getAbsolutePath(), mediaList);
                        }

                        @Override
                        public void onError(int index, Throwable e) {
                            KlzzLogWriter.e("uploadFile", "---图片压缩失败---" + e.getMessage());
                            // The dialog shows the failure text, and this image never counts
                            // toward the batch upload.
                            setFailedCallBack(mFileType, "有图片格式错误，请尝试换其它的上传！", "文件压缩失败---" + e.getMessage());

                        }
                    }).launch();
        }

    }

    /**
     * Counts ready images. On the last one, it rebuilds the list from each bean's compressPath, so
     * upload order and positions follow mediaList rather than the order compression finished.
     * Example: three images finishing as 2, 0, 1 still upload as 0, 1, 2.
     */
    private void updateImageFile(String path, List<FileUploadBean> mediaList) {
        mImgFilePathList.add(path);
        if (mImgFilePathList.size() == mediaList.size()) {
            mImgFilePathList.clear();
            for (FileUploadBean bean : mediaList) {
                mImgFilePathList.add(bean.getCompressPath());
            }
            uploadFilesToOss(mImgFilePathList, 4098);
        }
    }

    private void uploadVideoFiles(FileUploadBean mediaBean) {
        final String videoPath = mediaBean.getFilePath();
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            KlzzLogWriter.e("uploadFile", "---文件不存在！---");
            setFailedCallBack(mFileType, "文件不存在！", "文件不存在！");
            return;
        }
        // Videos with an unknown bitrate (0) or a bitrate of at least 2,500,000 are transcoded;
        // lower bitrates upload as they are.
        int videoBitrate = VideoUtils.getBitrate(videoPath);
        int updateVideoBitrate = 2500000;
        if (videoBitrate == 0 || videoBitrate >= updateVideoBitrate) {
            mTmpTotalProgress = mUploadDialog.getProgress();
            // A random id per transcode keys mPathHashMap and is what the listener callbacks
            // receive.
            String transId = UUID.randomUUID().toString();
            // The output goes into the app's file folder, named "transcode_" plus the source's
            // display name.
            File videoCompressFile = new File(KlzzFileUtils.getLittleTeacherFile(),
                    "transcode_" + TransformationUtil.getDisplayName(mContext, videoPath));
            mPathHashMap.put(transId, videoCompressFile.getAbsolutePath());
            // A new listener is created for each transcode, so its callbacks refer to this file.
            mTransformationListener = null;
            if (mTransformationListener == null) {
                mTransformationListener = new TransformationListener() {
                    // Time of the last accepted progress callback, first set in onStarted.
                    private long mTmpTime = 0;

                    @Override
                    public void onStarted(@NonNull String id) {
                        KlzzLogWriter.i("uploadFile", "---transformation---onStarted---");
                        mTmpTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onProgress(@NonNull String id, float progress) {
                        // Below half way, a callback arriving more than 2000 ms after the previous
                        // one cancels the job, and onCancelled then uploads the untouched source.
                        if (progress < 0.5) {
                            long currentTime = System.currentTimeMillis();
                            KlzzLogWriter.d("uploadFile", "---transformation---" + (currentTime - mTmpTime) + "----" + progress);
                            if (mTmpTime != 0 && currentTime - mTmpTime > 2000) {//低于50%的进度，本次时间大于上次2秒，则取消本次转码
                                mVideoManager.cancel(id);
                            } else {
                                mTmpTime = currentTime;
                            }
                        } else {
                            KlzzLogWriter.d("uploadFile", "---transformation------" + progress);
                        }
                        if (progress > 0.99) {
                            //大于99%的进度全按100%处理
                            progress = 1.0f;
                        }
                        updateTransFormatProgress(progress);
                    }

                    @Override
                    public void onCompleted(@NonNull String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos) {
                        // Chooses between output and source. For an H.264 source whose transcode
                        // came out larger, the source is uploaded and the output deleted; other
                        // sources always use the output.
                        File file = new File(Objects.requireNonNull(mPathHashMap.get(id)));
                        String path =mPathHashMap.get(id) ;
                        boolean isAvcVideo= "video/avc".equals(VideoUtils.getVideoMimeType(mContext, Uri.parse(videoPath)));
                        if(isAvcVideo){
                            File oldfile = new File(videoPath);
                            if(file.length()>oldfile.length()){
                                LoggerWriter.i("onCompleted 转码后的文件与原文件的大小，大于原文件，则使用原文件");
                                path=videoPath;
                                file.delete();
                            }
                        }

                        KlzzLogWriter.i("uploadFile", "---transformation---onCompleted---" + path);
                        if (file.exists()) {
                            LoggerWriter.i("uploadFile", "---transformation---onCompleted-- 文件大小：" + file.length());
                        } else {
                            LoggerWriter.i("uploadFile", "---transformation---onCompleted:文件不存在");
                        }
                        updateVideoFiles(mediaBean, path);
                    }

                    // Counts this video's transcode as finished for progress and falls back to the
                    // source file.
                    @Override
                    public void onCancelled(@NonNull String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos) {
                        KlzzLogWriter.i("uploadFile", "---transformation---onCancelled---");
                        updateTransFormatProgress(1.0f);
                        updateVideoFiles(mediaBean, videoPath);
                    }

                    @Override
                    public void onError(@NonNull String id, @Nullable Throwable cause, @Nullable List<TrackTransformationInfo> trackTransformationInfos) {
                        if (cause != null) {
                            KlzzLogWriter.e("uploadFile", "---transformation---onError---" + cause.getMessage());
                        }

                        // On error, only an H.264 source can still upload unchanged; any other
                        // format stops on the failure text and never reaches updateVideoFiles.
                        String videoMimeType = VideoUtils.getVideoMimeType(mContext, Uri.parse(videoPath));
                        if("video/avc".equals(videoMimeType)){
                            //h264视频可以直接上传
                            updateTransFormatProgress(1.0f);
                            updateVideoFiles(mediaBean, videoPath);
                            BuglyUtils.postCatchException(UploadFilesException.newInstance("视频转码失败！！！ path:"+videoPath+","+videoMimeType+","+(cause != null ? cause.getMessage() : null)));
                        }else {
                            mUploadDialog.setFailText("不支持的视频格式！");
                        }

                    }
                };
            }
            // Starts the transcode asynchronously; this call returns before the file is ready.
            mVideoManager.startTransformation(transId, videoPath, videoCompressFile, mTransformationListener);
        } else {
            KlzzLogWriter.i("uploadFile", "---视频码率小于" + updateVideoBitrate + "，不进行压缩，直接上传---videoBitrate---" + videoBitrate);
            // A skipped transcode counts as 100 percent of this file's transcode share.
            updateTransFormatProgress(1.0f);
            updateVideoFiles(mediaBean, videoPath);
        }


    }

    /**
     * Shows the failure text in the dialog, which stays open, and frees the transcoder for video
     * batches. Callers pass the batch type, mFileType, as fileType.
     */
    private void setFailedCallBack(int fileType, String content, String errorMsg) {
        KlzzLogWriter.e("uploadFile", "upload file failed:" + errorMsg);
        if (mUploadDialog != null)
            mUploadDialog.setFailText(content);
        if (fileType == 4099) {
            if (mVideoManager != null)
                mVideoManager.release();
        }
    }

    /**
     * Called once per video when its file is final. It records the path, registers it in the media
     * store and gathers a cover: an existing album image is used directly, otherwise one is
     * extracted asynchronously. The stage switch below mirrors the one in getVideoCover, because
     * whichever video finishes last must start the next upload.
     */
    private void updateVideoFiles(FileUploadBean mediaBean, String path) {
        mFilePathList.add(path);
        ImageUtils.updateSystemMediaStore(mContext, path);
        if (TextUtils.isEmpty(mediaBean.getVideoAlbumPath()) || !new File(mediaBean.getVideoAlbumPath()).exists()) {
            getVideoCover(path);
        } else {
            mImgFilePathList.add(mediaBean.getVideoAlbumPath());
            if (mImgFilePathList.size() == mFileCount) {
                uploadFilesToOss(mImgFilePathList, 4100);
            } else if (mImgFilePathList.size() + mCoverFailCount == mFileCount) {
                uploadFilesToOss(mFilePathList, 4099);
            }
        }
    }


    /**
     * An empty list throws. Otherwise it stores the list and listener in fields and restarts the
     * index at -1; the first message moves the index to 0 and starts file 0.
     */
    private void upLoadFilesToCos(final List<FileUploadBean> fileUploadBeanList, final OnUploadFileListener onUploadFileListener) {
        if (fileUploadBeanList == null || fileUploadBeanList.size() == 0) {
            throw new NullPointerException("media file list has not file !!!");
        } else {
            mFileUploadBeanList = fileUploadBeanList;
            mOnUploadFileListener = onUploadFileListener;
            mUploadIndex = -1;
            // Pending next-file messages are removed first so the new pass starts with exactly one
            // message.
            if (mHandler != null) {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Drives the sequential upload on the main thread; each what == 1 message advances to the next
     * file. A missing file fails at once and the chain moves on without contacting COS; past the
     * end of the list, nothing happens.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                mUploadIndex++;
            }

            if (mFileUploadBeanList != null && mUploadIndex < mFileUploadBeanList.size()) {
                final FileUploadBean fileUploadBean = mFileUploadBeanList.get(mUploadIndex);
                // A new result bean for each file, shared with the COS callbacks through
                // mUploadResultBean.
                mUploadResultBean = new UploadResultBean();
                mUploadResultBean.setFileType(fileUploadBean.getFileType());
                mUploadResultBean.setPosition(fileUploadBean.getPosition());
                boolean isFileExist = FileUtils.isFileExists(fileUploadBean.getFilePath());
                if (mOnUploadFileListener != null && !isFileExist) {
                    mUploadResultBean.setStatus(0);
                    mOnUploadFileListener.onFail(fileUploadBean.getPosition(), "文件不存在！", mUploadResultBean);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(1);
                    }
                    return;
                }
                //上传到腾讯云
                uploadFileToTencentCos(fileUploadBean);
            }

        }
    };

    private void uploadFileToTencentCos(final FileUploadBean fileUploadBean) {
        KlzzLogWriter.i("uploadFile", "开始上传到腾讯云---start---" + mUploadIndex + "---" + fileUploadBean.toString());
        File tmpFile = new File(fileUploadBean.getFilePath());
        // The folder is chosen by mFileType on the first call only: image batches go under
        // thumbnail and everything else, covers included, under the video folder, each keyed by
        // the user's uid.
        if (TextUtils.isEmpty(mCosDir)) {
            mCosDir = mFileType == 4098 ?
                    String.format("app/student/thumbnail/%s/", RouterQuickAccess.loginService().getUid()) :
                    String.format("app/student/litterTeacherVideo/%s/", RouterQuickAccess.loginService().getUid());
        }
        mTencentCosService.uploadFile(tmpFile, mCosDir, new OnUploadListener() {
                    @Override
                    public void onSuccess(String fileId,String fileUrl) {
                        if (mOnUploadFileListener != null) {
                            mUploadResultBean.setStatus(1);
                            mUploadResultBean.setFileId(fileId);
                            mUploadResultBean.setFileUrl(fileUrl);
                            mOnUploadFileListener.onSuccess(fileUploadBean.getPosition(), mUploadResultBean);
                        }
                        // Position mFileCount - 1 is the last file, so no message follows it; the
                        // result is reported before stepping on.
                        if (mHandler != null && fileUploadBean.getPosition() < mFileCount - 1) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mOnUploadFileListener != null) {
                            mUploadResultBean.setStatus(0);
                            mOnUploadFileListener.onFail(fileUploadBean.getPosition(), msg, mUploadResultBean);
                        }
                        if (mHandler != null && fileUploadBean.getPosition() < mFileCount - 1) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        if (mOnUploadFileListener != null) {
                            mOnUploadFileListener.onProgress(fileUploadBean.getPosition(), progress);
                        }
                    }
                }
        );
    }


    private void uploadFilebyApi(String filePath, UploadResultBean resultBean) {
        // Fallback that sends one video to the server's sign-based upload API instead of COS. A
        // missing file returns without any callback.
        File tmpFile = new File(filePath);
        if (!tmpFile.exists()) {
            return;
        }
        // The JSON part describes the file with a fixed code and mp4 type and is sent next to the
        // multipart "file" part.
        SignDtoBean signDtoBean = new SignDtoBean();
        signDtoBean.setCode("market-parent-user-grow");
        signDtoBean.setName(tmpFile.getName());
        signDtoBean.setExt("mp4");
        signDtoBean.setMime("video/mp4");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                GsonUtils.toJson(signDtoBean));
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), tmpFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", tmpFile.getName(), requestBody);
        // Jumps the dialog to 75, since this request reports no progress.
        mUploadDialog.setProgress(75);
        List<UploadResultBean> resultBeanList = new ArrayList<>();
        ApiService
                .getInstance()
                .AttchUploadApi()
                .uploadFileBySign(part, body)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(((BaseActivity) mContext).autoDispose())
                .subscribe(new NextObserver<HttpResponse<RspUploadFileApi>>() {
                    @Override
                    public void onNext(HttpResponse<RspUploadFileApi> response) {
                        // Success needs code 200 and data; the file URL is the OSS domain joined
                        // with the returned path.
                        if (response != null && response.getCode() == 200
                                && response.getData() != null) {
                            mUploadDialog.setProgress(100);
                            resultBean.setStatus(1);
                            resultBean.setFileId("" + response.getData().getId());
                            resultBean.setFileUrl(response.getData().getossDomain() + response.getData().getPath());
                            resultBeanList.add(resultBean);

                            if (mUploadDialog != null) {
                                mUploadDialog.dismiss();
                            }
                            uploadCallback(resultBeanList, 4099);
                        } else {
                            // Status -1 makes uploadCallback keep the dialog on the failure text
                            // instead of calling the caller.
                            resultBean.setStatus(-1);
                            resultBean.setReason("接口上传失败，请尝试重新上传文件！");
                            resultBeanList.add(resultBean);
                            uploadCallback(resultBeanList, 4099);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors end like a rejected response, after the dialog
                        // is dismissed.
                        super.onError(e);
                        if (mUploadDialog != null) {
                            mUploadDialog.dismiss();
                        }
                        if (resultBean != null) {
                            resultBean.setStatus(-1);
                            resultBean.setReason("接口上传失败，请尝试重新上传文件！");
                            resultBean.setErrorMsg(e.getMessage());
                            resultBeanList.add(resultBean);
                            uploadCallback(resultBeanList, 4099);
                        }
                        KlzzLogWriter.e("接口上传文件失败:" + e.getMessage());
                    }
                });
    }


    /**
     * 上传成功后回调
     */
    public interface OnUploadFileCallBack {
        /**
         * Receives results sorted by position; for videos, it is called only when every upload
         * succeeded.
         */
        void onCallBack(List<UploadResultBean> resultBeanList);

        /**
         * Forwarded from the dialog's retry button; this class does nothing else for a retry.
         */
        void onReUpload();
    }


}
