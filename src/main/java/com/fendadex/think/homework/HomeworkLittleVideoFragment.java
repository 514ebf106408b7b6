/*
 * Shows a homework task in which the student uploads a short video, with two tabs: an embedded
 * course page in the Laya view and a works panel. The works panel shows the uploaded video, its
 * review status and the teacher's comment. getInstance stores a CourseReviewData in the arguments,
 * and initData reads it back, starts the course view and fetches a LittleTeacherBean through
 * getLittleVideoDetail, which updateLayout then renders. The upload button either opens the
 * gallery picker and passes the chosen file through MediaUploadManager and then uploadLittleVideo,
 * which fetches the detail again, or shows a QR share dialog when isShare is set. The click
 * handlers share mLittleTeacherBean, the comment MediaPlayer with its isAudioPrepare flag, and the
 * floating VideoWindow, so most actions do nothing useful until a detail response has arrived.
 */
package com.fendadex.think.homework;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i61.base.pictureselector.GlideEngine;
import com.fendadex.common.aop.Log;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.think.homework.bean.FileUploadBean;
import com.fendadex.think.homework.bean.UploadResultBean;
import com.fendadex.think.homework.litteteacher.QrCodeDialog;
import com.fendadex.think.homework.utils.MediaUploadManager;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.popwin.VideoWindow;
import com.fendadex.obberen.pad.ui.view.AudioPlayIconView;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.ImageUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.TimeUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers the fragment under this router path so it can be opened by path as well as through
 * getInstance.
 */
@Route(path = "/homework/homeworklittlevideofragment")
public class HomeworkLittleVideoFragment extends KlzzBaseLayaFragment implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mTipTv;
    private CardView mLayaContentLayout;
    private LayaBoxWrapper layaBoxWrapper;
    private String mLiveId;
    private LinearLayout mWorkCommentLl;
    private ImageView mTeacherHeaderIv;
    private TextView mTeacherNameTv;
    private TextView mCommentTextTv;
    private LinearLayout mAudioLl;
    private LinearLayout mAudioPlayLl;
    private AudioPlayIconView mAudioPlayIv;
    private TextView mAudioTimeTv;
    private TextView mAudioUnreadTv;
    private LinearLayout mWorkStatusLl;
    private TextView mWorkStatusTv;
    private TextView mWorkStatusTipTv;
    private TextView mUploadTv;
    private TextView mUploadTimeTipTv;
    private EasyTextView bgWhiteLayout;
    private EasyTextView mTabSubjectTv;
    private EasyTextView mTabWorksTv;
    private ConstraintLayout mVideoContentLayout;
    private ImageView mVideoCoverIv;
    private UploadFileDialog mUploadDialog;
    /**
     * First result of the most recent file upload; only its status, ids and URLs are read, inside
     * the upload callback.
     */
    private UploadResultBean mUploadResultBean;
    /**
     * Created lazily and cached by getOnCourseCallNativeListener, so the course view always gets
     * the same instance.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    /**
     * Course data read from the arguments in initData; getLayoutGameUrl, the launch provider and
     * the analytics event in updateLayout all read it.
     */
    private CourseReviewData mCourseReviewData;
    /**
     * Latest detail from the server, replaced on every updateLayout call; the play, upload and
     * audio handlers and the completion listener read it.
     */
    private LittleTeacherBean mLittleTeacherBean;

    /**
     * Player for the teacher's voice comment; updateAudioTime creates it, and stopAudioAndVideo,
     * the audio tap and onDestroy release it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * False from the moment a new player is created until its prepared callback fires; the audio
     * tap refuses to play while it is false.
     */
    private boolean isAudioPrepare;
    /**
     * Floating player laid over the video cover; a new one is built only when none is currently
     * showing.
     */
    private VideoWindow mVideoWindow;
    /**
     * Reset to false by every updateLayout and set to true only when the comment result is 1,
     * which turns the upload button into a share button.
     */
    private boolean isShare;

    /**
     * The bundle key must match the one initData reads, or initData finds no data and exits the
     * page.
     */
    public static HomeworkLittleVideoFragment getInstance(CourseReviewData data) {
        HomeworkLittleVideoFragment fragment = new HomeworkLittleVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkLittleVideoFragment", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Reports the voice comment as read, passing 2 as the second argument; the response is
     * ignored, and errors go to NextObserver's default handling.
     */
    private void readComment(int commentId) {
        ApiService.getInstance().normalApi().readComment(commentId, 2).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(this.autoDispose())
                .subscribe(new NextObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse response) {

                    }
                });
    }

    /**
     * 上传失败提示dialog
     */
    private void showFailDialog(String failText) {
        // A new dialog is built on each call, so mUploadDialog always holds the most recent
        // failure dialog.
        mUploadDialog = new UploadFileDialog(getChildFragmentManager());
        mUploadDialog.setFailText(failText);
        mUploadDialog.setOnButtonClickListener(new UploadFileDialog.OnButtonClickListener() {
            @Override
            public void onReUpload() {
                // Retrying simulates a tap on the upload button, so it goes through the same
                // onClick branch, including the isShare check and the analytics events.
                mUploadTv.performClick();
            }

            @Override
            public void onClose() {
            }
        });
        mUploadDialog.show();
    }


    /**
     * Cancels the floating video if it is showing, and stops and releases the comment player only
     * when it is playing; a paused or idle player is kept.
     */
    private void stopAudioAndVideo() {
        if (null != mVideoWindow && mVideoWindow.isShow()) {
            mVideoWindow.cancel();
        }
        try {
            // Calls on a released or uninitialised player can throw IllegalStateException, which
            // the catch reduces to a stack trace.
            if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces any current player with a fresh one that prepares the URL asynchronously, so the
     * duration label and the play tap only work after preparation finishes.
     */
    private void updateAudioTime(String audioUrl) {
        try {
            // Cleared first so that a tap during re-preparation is refused rather than acting on
            // the old, released player.
            isAudioPrepare = false;
            if (null != mMediaPlayer) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(audioUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(mp -> {
                isAudioPrepare = true;
                // Duration is in milliseconds and integer-divided, so 12345 ms is shown as 12
                // followed by the seconds mark.
                ViewUtils.runOnUiThread(() -> mAudioTimeTv.setText(mMediaPlayer.getDuration() / 1000 + "″"));
            });
            // When playback ends, the icon is reset, and the read call is sent once: the local
            // reading time is filled in afterwards, so later completions skip it.
            mMediaPlayer.setOnCompletionListener( mp -> {
                mAudioPlayIv.pause();
                // Only an empty reading time counts as unread; the value stored locally is the
                // current time in milliseconds as a string.
                if (null != mLittleTeacherBean && TextUtils.isEmpty(mLittleTeacherBean.getVoiceParentReadingTime())) {
                    readComment(mLittleTeacherBean.getCommentId());
                    mLittleTeacherBean.setVoiceParentReadingTime(String.valueOf(System.currentTimeMillis()));
                }
            });
        } catch (Exception e) {
            // A bad URL or a setDataSource failure lands here; isAudioPrepare stays false, so
            // tapping the audio shows the not-ready toast.
            e.printStackTrace();
        }
    }

    /**
     * Resets the button, panels and isShare to their default state before branching, so a refresh
     * after an upload does not keep the previous state's labels or enablement.
     */
    private void updateLayout(LittleTeacherBean bean) {
        if (null == bean) {
            return;
        }
        this.mLittleTeacherBean = bean;
        isShare = false;
        mWorkCommentLl.setVisibility(View.GONE);
        mWorkStatusLl.setVisibility(View.GONE);
        mUploadTv.setBackgroundResource(R.drawable.ic_upload_btn_bg);
        mUploadTv.setEnabled(true);
        mUploadTv.setVisibility(View.VISIBLE);
        mUploadTimeTipTv.setVisibility(View.GONE);
        mTitleTv.setText(mLittleTeacherBean.getChapterName());
        // Upload status 0 hides both tabs and leaves the course page as the only view; any other
        // value switches to the works view and shows the review state.
        if (bean.getUploadStatus() == 0) {
            mTabSubjectTv.setVisibility(View.GONE);
            mTabWorksTv.setVisibility(View.GONE);
            // A limit of zero or below shows no deadline tip and leaves the button enabled.
            if (bean.getLimitTime() > 0) {
                // The limit is compared in seconds: with a limit of 5000 and a current time of
                // 4000 the upload stays open, while at 5001 the button is disabled.
                long timeLong = System.currentTimeMillis() / 1000;
                if (bean.getLimitTime() >= timeLong) {
                    mUploadTv.setText("上传视频");
                    mUploadTimeTipTv.setText(String.format(Locale.getDefault(), "剩余时间：%s小时", TimeUtils.dateDiffToHour(bean.getLimitTime())));
                } else {
                    mUploadTv.setText("题目已关闭");
                    mUploadTv.setEnabled(false);
                    mUploadTv.setBackgroundResource(R.drawable.btn_corners_50_bg);
                    mUploadTimeTipTv.setText("请在规定时间内作答哦");
                }
                mUploadTimeTipTv.setVisibility(View.VISIBLE);
            }

            //神策统计
            SensorsDataNewEvent.with("little_teacher_detail_show")
                    .putContent("courseCategory", mCourseReviewData.getCourseCategory())
                    .putContent("courseName", mCourseReviewData.getCourseName())
                    .putContent("courseStep", mCourseReviewData.getCourseStep())
                    .putContent("courseID", mCourseReviewData.getCourseId())
                    .putContent("subject", bean.getSubjectName())
                    .putContent("signInStatus", mCourseReviewData.getCheckStatus() == 0 ? "否" : "是")
                    .send();

        } else {
            // Both tabs are shown, and the status panel is made visible here; updateStatusLayout
            // may switch it back to the comment panel.
            mTabSubjectTv.setVisibility(View.VISIBLE);
            mTabWorksTv.setVisibility(View.VISIBLE);
            mWorkCommentLl.setVisibility(View.GONE);
            mWorkStatusLl.setVisibility(View.VISIBLE);
            // Simulating a tap on the works tab runs that onClick branch, which hides the course
            // view, pauses music and shows the video cover.
            mTabWorksTv.performClick();
            ImageUtils.loadImage(getBindingActivity(), mVideoCoverIv, mLittleTeacherBean.getVideoImgUrl());
            // Verify status 1 and 3 set the status text directly, and 2 hands off to
            // updateStatusLayout; any other value leaves the status texts as they were.
            switch (bean.getVerifyStatus()) {
                case 1:
                    mWorkStatusTv.setText("视频上传成功，待审核");
                    mWorkStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_reviewing, 0, 0, 0);
                    if (TextUtils.isEmpty(mLittleTeacherBean.getVerifyDescription())) {
                        mWorkStatusTipTv.setText("请勿上传违规内容");
                    } else {
                        mWorkStatusTipTv.setText(mLittleTeacherBean.getVerifyDescription());
                    }
                    mUploadTv.setText("重新上传");
                    break;
                case 2:
                    updateStatusLayout(bean);
                    break;
                case 3:
                    mWorkStatusTv.setText("审核不通过");
                    mWorkStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_failed, 0, 0, 0);
                    if (TextUtils.isEmpty(mLittleTeacherBean.getVerifyDescription())) {
                        mWorkStatusTipTv.setText("视频不符合要求哦，请修改后重新上传吧~");
                    } else {
                        mWorkStatusTipTv.setText(mLittleTeacherBean.getVerifyDescription());
                    }
                    mUploadTv.setText("重新上传");
                    break;
            }
        }
    }

    /**
     * Called only for verify status 2; comment result 0 keeps the status panel, and 1 and 2 swap
     * it for the teacher comment panel.
     */
    private void updateStatusLayout(LittleTeacherBean bean) {
        // 评论状态(0:未评论 1:已评论直接接收 2:已评论重新上传)
        switch (bean.getCommentResult()) {
            case 0:
                mWorkStatusTv.setText("老师评价中");
                mWorkStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_reviewing, 0, 0, 0);
                if (TextUtils.isEmpty(bean.getVerifyDescription())) {
                    mWorkStatusTipTv.setText("老师正在对你的作品加紧评价中，请耐心等候～");
                } else {
                    mWorkStatusTipTv.setText(bean.getVerifyDescription());
                }
                mUploadTv.setText("重新上传");
                break;
            // Both commented results show the teacher's portrait, name and text, and the voice row
            // only when a voice URL exists; they differ only in the button label and isShare.
            case 1:
            case 2:
                mWorkCommentLl.setVisibility(View.VISIBLE);
                mWorkStatusLl.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getCommenterPortrait())) {
                    ImageUtils.loadCircleImage(getBindingActivity(), mTeacherHeaderIv, bean.getCommenterPortrait());
                }
                mTeacherNameTv.setText(bean.getCommenter());
                mCommentTextTv.setText(bean.getCommentText());
                if (!TextUtils.isEmpty(bean.getCommentVoiceUrl())) {
                    updateAudioTime(bean.getCommentVoiceUrl());

                    // The read label comes from the server field here; the audio tap later changes
                    // it locally without a new fetch.
                    if (TextUtils.isEmpty(bean.getVoiceParentReadingTime())) {
                        mAudioUnreadTv.setText("未读");
                        mAudioUnreadTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_circle_64a9a9, 0, 0, 0);
                    } else {
                        mAudioUnreadTv.setText("已读");
                        mAudioUnreadTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_circle_33cccc, 0, 0, 0);
                    }
                    mAudioLl.setVisibility(View.VISIBLE);
                } else {
                    mAudioLl.setVisibility(View.GONE);
                }
                // Result 1 makes the upload button open the QR share dialog; result 2 keeps it as
                // a re-upload.
                if (bean.getCommentResult() == 1) {
                    isShare = true;
                    mUploadTv.setText("立即分享");
                } else if (bean.getCommentResult() == 2) {
                    mUploadTv.setText("重新上传");
                }
                break;
        }

    }

    /**
     * Media is stopped before the base exit logic, so nothing keeps playing after the page leaves.
     */
    @Override
    public void callExitPage() {
        stopAudioAndVideo();
        super.callExitPage();
    }

    @Override
    public String getLayoutGameUrl() {
        // Reads mCourseReviewData, so it relies on initData having stored it; with a source id of
        // 42 the query ends in index.js?course=42&loadResMode=1.
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + mCourseReviewData.getCourceSourceId() + "&loadResMode=1";
    }

    /**
     * Both branches return the same layout, so tablets and phones share one layout file.
     */
    @Override
    protected int getLayoutId() {
        if (AndroidUtils.checkIsTable()) {
            return R.layout.fragment_homework_little_video;
        } else {
            return R.layout.fragment_homework_little_video;
        }
    }


    /**
     * layaBoxWrapper is created in initView, so this returns the container only after initView has
     * run.
     */
    @Override
    public FrameLayout getLayoutView() {
        return layaBoxWrapper.getLayaContent();
    }

    /**
     * Only a 200 response with non-null data updates the screen; any other code leaves the current
     * layout unchanged, and transport errors show a retry toast.
     */
    public void getLittleVideoDetail(String liveId, String courseverIds, String homeworkTaskId) {
        ApiService.getInstance().normalApi().getLittleVideoDetail(liveId, courseverIds, homeworkTaskId)
                .subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi())
                .as(this.autoDispose())
                .subscribe(new NextObserver<HttpResponse<LittleTeacherBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KlzzLogWriter.e("homework", "---getLittleVideoDetail 错误---" + e.getMessage());
                        KlzzToastUtils.showErrorMsg("获取数据出错了！可以退出重试");
                    }

                    @Override
                    public void onNext(HttpResponse<LittleTeacherBean> response) {
                        KlzzLogWriter.d("homework", "---getLittleVideoDetail---" + response.toString());
                        if (response.getCode() == 200 && null != response.getData()) {
                            LittleTeacherBean bean = response.getData();
                           updateLayout(bean);
                        }
                    }
                });
    }

    /**
     * finishLoading hides the loading animation that initData starts; lesson progress reports from
     * the course are ignored.
     */
    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        if (null == mOnCourseCallNativeListener) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {

                @Override
                @Log(tag = "course")
                public void finishLoading() {
                    layaBoxWrapper.hiddenLoadingAnim();
                }

                @Override
                public void updateLessonStatus(int index, boolean complete, JsonObject data, JsonObject extra, int progress, int total) {
                }
            };
        }
        return mOnCourseCallNativeListener;
    }

    /**
     * Missing arguments only show a toast and keep the page open, while missing course data also
     * exits the page.
     */
    @Override
    protected void initData() {
        if (null == getArguments()) {
            ToastUtils.showShort("数据异常");
            return;
        }
        mCourseReviewData = getArguments().getParcelable("HomeworkLittleVideoFragment");
        if (null == mCourseReviewData) {
            KlzzToastUtils.showErrorMsg("数据加载异常");
            KlzzLogWriter.e("拓展训练，因mItem为Null退出界面！");
            callExitPage();
            return;
        }
        KlzzLogWriter.i("拓展训练，mItem is " + GsonUtils.getGson().toJson(mCourseReviewData));
        // The view setup and the detail request wait for the cloud animation's callback, so no
        // detail fetch happens until that animation ends.
        endCloudAnim(() -> {
            disperseCloudAnim();
            layaBoxWrapper.showLoadingAnim();
            initLaya();
            mLiveId = mCourseReviewData.getCourseId();
            KlzzLogWriter.d("homework", "---liveId---" + mLiveId);
            // The course id is used as the live id, and the two remaining ids are always passed as
            // the strings "1".
            getLittleVideoDetail(mLiveId,"1","1");
        });
    }

    /**
     * The launch data starts the course at a given page, or at its last page; it is wrapped under
     * "extend" only for little-teacher courses.
     */
    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        return new BaseLayaLaunchProvider(LauncherEnum.LITTLE_TEACHER_REVIEW) {
            @Override
            public JsonObject getLaunchData() {
                JsonObject launchData = new JsonObject();
                if (null != mCourseReviewData) {
                    if (mCourseReviewData.isLittleTeacher()) {
                        // A level such as "2_3_1" splits into three parts, and the first two
                        // become startPageIdx ["2","3"]; "2_3" splits into only two parts, so
                        // neither key is added.
                        if (!TextUtils.isEmpty(mCourseReviewData.getLevel()) && mCourseReviewData.getLevel().contains("_")) {
                            String[] split = mCourseReviewData.getLevel().split("_");
                            if (split.length > 2) {
                                JsonArray array = new JsonArray();
                                array.add(split[0]);
                                array.add(split[1]);
                                launchData.add("startPageIdx", array);
                            }
                        } else {
                            // Reached when the level is empty or has no underscore: the course
                            // opens at its last page.
                            launchData.addProperty("toLastPage", 1);
                        }
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.add("extend", launchData);
                        return jsonObject;
                    }
                }
                // With no course data, or a course that is not a little-teacher course, this
                // returns an empty object with no "extend" wrapper.
                return launchData;
            }

            @Override
            public int getCourseType() {
                return 1;
            }
        };
    }


    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_title_home_work);
        mTipTv = findViewById(R.id.tv_tips_home_work);
        mLayaContentLayout = findViewById(R.id.cv_little_laya_content);
        // The wrapper must exist before getLayoutView or initData's loading animation use it,
        // which is why it is built here alongside the view lookups.
        layaBoxWrapper = new LayaBoxWrapper(mLayaContentLayout);
        mWorkCommentLl = findViewById(R.id.ll_little_video_work_comment);
        mTeacherHeaderIv = findViewById(R.id.iv_little_teacher_head);
        mTeacherNameTv = findViewById(R.id.tv_little_teacher_name);
        mCommentTextTv = findViewById(R.id.tv_little_comment_text);
        // Lets a long teacher comment scroll inside its fixed-size text view.
        mCommentTextTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mAudioLl = findViewById(R.id.ll_little_teacher_audio);
        mAudioPlayLl = findViewById(R.id.ll_little_teacher_audio_play);
        mAudioPlayIv = findViewById(R.id.iv_little_teacher_audio_play);
        mAudioTimeTv = findViewById(R.id.tv_little_audio_time);
        mAudioUnreadTv = findViewById(R.id.tv_little_audio_unread);
        mWorkStatusLl = findViewById(R.id.ll_little_video_work_status);
        mWorkStatusTv = findViewById(R.id.tv_little_video_work_status);
        mWorkStatusTipTv = findViewById(R.id.tv_little_video_work_status_tip);
        mUploadTv = findViewById(R.id.tv_upload_btn);
        mUploadTimeTipTv = findViewById(R.id.tv_upload_time_tip);
        bgWhiteLayout = findViewById(R.id.bg_laya_home_work_white);
        mTabSubjectTv = findViewById(R.id.tab_subject);
        mTabWorksTv = findViewById(R.id.tab_works);
        mVideoContentLayout = findViewById(R.id.cl_little_video_content);
        mVideoCoverIv = findViewById(R.id.iv_chinese_homework_video_cover);
        findViewById(R.id.iv_chinese_homework_play).setOnClickListener(this);
        mTabSubjectTv.setOnClickListener(this);
        mTabWorksTv.setOnClickListener(this);
        mUploadTv.setOnClickListener(this);
        mAudioPlayLl.setOnClickListener(this);
        findViewById(R.id.iv_back_home_work).setOnClickListener(this);
    }

    /**
     * Clears the shared live-class views before the base class handles the exit.
     */
    @Override
    public void onCanExit() {
        LiveClassStateInstance.getInstance().cleanAllView();
        super.onCanExit();
    }

    @Override
    public void onClick(View v) {
        // Back stops both the floating video and the comment audio before finishing, so nothing
        // plays after the page closes.
        if (v.getId() == R.id.iv_back_home_work) {
            stopAudioAndVideo();
            finish();
        } else if (v.getId() == R.id.tab_subject) {
            // Switching to the course tab stops the teacher's audio and video, shows the course
            // view and restarts its music.
            stopAudioAndVideo();
            setLayaVisible(true);
            getMediaPlay().startMusic();
            mTabSubjectTv.setSelected(true);
            mTabWorksTv.setSelected(false);
            mTabSubjectTv.setViewBackgroundColor(ContextCompat.getColor(getBindingActivity(), R.color.page_white));
            mTabWorksTv.setViewBackgroundColor(ContextCompat.getColor(getBindingActivity(), R.color.bg_0766BE));
            mLayaContentLayout.setVisibility(View.VISIBLE);
            mVideoContentLayout.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams mParams = (ConstraintLayout.LayoutParams) bgWhiteLayout.getLayoutParams();
            // Margins are changed on the existing params object without a requestLayout call, so
            // they take effect on the next layout pass.
            mParams.setMargins(5, 5, 5, 2);

            //神策统计
            SensorsDataNewEvent.send("topic_expand");
        } else if (v.getId() == R.id.tab_works) {
            // Switching to the works tab only pauses the course music; unlike the other tab, it
            // does not stop the comment audio or the floating video.
            setLayaVisible(false);
            getMediaPlay().pauseMusic();
            mTabSubjectTv.setSelected(false);
            mTabWorksTv.setSelected(true);
            mTabSubjectTv.setViewBackgroundColor(ContextCompat.getColor(getBindingActivity(), R.color.bg_0766BE));
            mTabWorksTv.setViewBackgroundColor(ContextCompat.getColor(getBindingActivity(), R.color.page_white));
            mLayaContentLayout.setVisibility(View.GONE);
            mVideoContentLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams mParams = (ConstraintLayout.LayoutParams) bgWhiteLayout.getLayoutParams();
            mParams.setMargins(0, 0, 0, 2);

            //神策统计
            SensorsDataNewEvent.send("myWork_expand");
        } else if (v.getId() == R.id.iv_chinese_homework_play) {
            // Without a bean or a video URL the tap is only logged, and no analytics event is
            // sent.
            if (null == mLittleTeacherBean || TextUtils.isEmpty(mLittleTeacherBean.getVideoUrl())) {
                KlzzLogWriter.i("homework", "视频链接为空！！！");
                return;
            }
            // Tapping again while the window is showing reuses it instead of opening a second
            // player.
            if (null == mVideoWindow || !mVideoWindow.isShow()) {
                int[] location = new int[2];
                mVideoCoverIv.getLocationInWindow(location);   //获取在当前窗口内的绝对坐标
                int x = location[0];
                int y = location[1];

                // The window is placed over the cover using its window coordinates and measured
                // size, so the video appears where the cover image is.
                mVideoWindow  = new VideoWindow(getActivity(), mLittleTeacherBean.getVideoUrl(),false)
                        .setVideoSize(mVideoCoverIv.getMeasuredWidth(), mVideoCoverIv.getMeasuredHeight())
                        .setXOffset(x)
                        .setYOffset(y)
                        .show();
            }

                    //神策统计
            SensorsDataNewEvent.send("playVideo_littleTeacher");
        } else if (v.getId() == R.id.tv_upload_btn) {
            // Any playing media and course sound are stopped before the picker or the share dialog
            // opens.
            stopAudioAndVideo();
            getMediaPlay().allStop();
            // Opens the picker unless sharing is active with a loaded bean; the picker shows three
            // columns and a camera entry, and requires exactly one video.
            if(!isShare || null == mLittleTeacherBean ) {
                PictureSelector.create(getBindingActivity())
                        .openGallery(SelectMimeType.ofVideo())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .isDisplayCamera(true)
                        .setImageSpanCount(3)
                        .setMaxVideoSelectNum(1)
                        .setMinVideoSelectNum(1)
                        .forResult(mOnResultCallbackListener);

                //神策统计
                if("重新上传".equals(mUploadTv.getText().toString().trim())) {
                    // The event name is chosen by comparing the trimmed button label, so it
                    // depends on the label text that updateLayout set.
                    SensorsDataNewEvent.send("reupload_video_littleTeacher");
                }else{
                    SensorsDataNewEvent.send("upload_video_littleTeacher");
                }
                //神策统计上传结果
                SensorsDataNewEvent.beginTime("upload_result_littleTeacher");

            }else {
                // The share URL comes from the loaded bean; this branch is reached only after
                // updateStatusLayout has set isShare for comment result 1.
                new QrCodeDialog.Builder(getBindingActivity(),mLittleTeacherBean.getShareUrl()).show();
            }


        } else if (v.getId() == R.id.ll_little_teacher_audio_play) {
            // A null player or one still preparing only shows a toast, which also covers the time
            // after stopAudioAndVideo has released the player.
            if (null != mMediaPlayer && isAudioPrepare) {
                try {
                    // Tapping while playing stops and releases the player, prepares a new one and
                    // returns before the read label changes.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        updateAudioTime(mLittleTeacherBean.getCommentVoiceUrl());
                        mAudioPlayIv.pause();
                        return;
                    } else {
                        mAudioPlayIv.start();
                        // Starting from the 1 ms position restarts the comment from its beginning
                        // on every play tap.
                        mMediaPlayer.seekTo(1);
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Marks the comment as read on screen as soon as playback starts; the server is
                // told only when playback completes.
                mAudioUnreadTv.setText("已读");
                mAudioUnreadTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_circle_33cccc,0,0,0);
            } else {
                ToastUtils.showShort("音频还没准备好哦！");
            }
        }
    }

    /**
     * Pausing the fragment pauses the floating video, and onResume resumes it only if the window
     * is still showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mVideoWindow && mVideoWindow.isShow()) {
            mVideoWindow.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mVideoWindow && mVideoWindow.isShow()) {
            mVideoWindow.startPlay();
        }
    }

    /**
     * Unlike stopAudioAndVideo, this releases the player even when it is not playing, before the
     * base class is destroyed.
     */
    @Override
    public void onDestroy() {
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    protected OnResultCallbackListener<LocalMedia> mOnResultCallbackListener =
            new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // The result is handled on the UI thread after a 500 ms delay, and only the
                    // first selected item is used.
                    ViewUtils.runOnUiThreadDelayed(() -> {
                        if (result.size() == 0) {
                            ToastUtils.showLong("选择视频出错了，请重试！");
                            return;
                        }
                        LocalMedia media = result.get(0);
                        KlzzLogWriter.d("uploadFile", "---" + media.toString());

                        //检测视频时长
                        long maxVideoSize = 5 * 60 * 1000;
                        // The default limit is 5 × 60 × 1000 = 300000 ms; a server limit of 3
                        // minutes gives 3 × 60 × 1000 = 180000 ms, so a 200000 ms video is
                        // rejected.
                        if (null != mLittleTeacherBean && mLittleTeacherBean.getLittleTeacherVideoTimeLongLimit() > 0) {
                            maxVideoSize = mLittleTeacherBean.getLittleTeacherVideoTimeLongLimit() * 60L * 1000L;
                        }
                        if (media.getDuration() > maxVideoSize) {
                            KlzzLogWriter.e("uploadFile", "选择视频时长大于5分钟");
                            showFailDialog("请上传5分钟内的视频！");
                            return;
                        }

                        String videoPath;
                        // A trimmed video is uploaded from its cut path; otherwise the real file
                        // path is used.
                        if (media.isCut()) {
                            videoPath = media.getCutPath();
                        } else {
                            videoPath = media.getRealPath();
                        }
                        //上传文件
                        List<FileUploadBean> fileList = new ArrayList<>();
                        fileList.add(new FileUploadBean(videoPath));
                        // The upload manager is created per selection and receives a one-item list
                        // along with the request code 4099.
                        MediaUploadManager uploadManager = new MediaUploadManager(getBindingActivity());
                        uploadManager.uploadFiles(fileList, 4099, new MediaUploadManager.OnUploadFileCallBack() {
                            @Override
                            public void onCallBack(List<UploadResultBean> resultBeans) {
                                // An empty or null result list is ignored without feedback, and
                                // only the first upload result is used.
                                if (null != resultBeans && resultBeans.size() != 0) {
                                    mUploadResultBean = resultBeans.get(0);
                                    // Only status 1 registers the uploaded file and its first
                                    // frame image with the homework, while the analytics event
                                    // below is sent for either outcome.
                                    if (mUploadResultBean.getStatus() == 1) {
                                        uploadLittleVideo(mLiveId, "1", "1", mUploadResultBean.getFileId(), mUploadResultBean.getFileUrl()
                                        ,mUploadResultBean.getFirstImgId(),mUploadResultBean.getFirstImgUrl());
                                    }

                                    SensorsDataNewEvent.endTime("upload_result_littleTeacher")
                                            .putContent("Isitsuccessful", mUploadResultBean.getStatus() == 1 ? "成功" : "失败")
                                            .putContent("reason", mUploadResultBean.getErrorMsg())
                                            .send();

                                }
                            }

                            // A retry requested by the upload manager goes back through the upload
                            // button's click handler.
                            @Override
                            public void onReUpload() {
                                mUploadTv.performClick();
                            }
                        });
                    }, 500);
                }

                @Override
                public void onCancel() {
                }
            };


    /**
     * Both success and error fetch the detail again, so the layout reflects the server's state
     * whatever the outcome.
     */
    public void uploadLittleVideo(String liveId, String courseverIds, String homeworkTaskId, String videoPath, String fileUrl,String videoImgPath, String videoImgUrl) {
        ApiService.getInstance().normalApi().uploadLittleVideo(liveId, courseverIds, homeworkTaskId, videoPath, fileUrl,videoImgPath, videoImgUrl)
                .subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi())
                .as(this.autoDispose())
                .subscribe(new NextObserver<HttpResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KlzzLogWriter.e("uploadFile", "---uploadLittleVideo 失败---" + e.getMessage());
                        getLittleVideoDetail(liveId, courseverIds, homeworkTaskId);
                        showFailDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        getLittleVideoDetail(liveId, courseverIds, homeworkTaskId);
                        // An HTTP success with a non-200 code shows the server's message in the
                        // failure dialog after the refetch has been started.
                        if (response.getCode() != 200) {
                            showFailDialog(response.getMsg());
                        }
                    }
                });
    }

}
