/*
 * Runs a page that shows a little-teacher homework video and the teacher's review of it. The page
 * fills itself from a LittleTeacherBean that the view model delivers under key 10. initPage then
 * inflates one of two stubs: the comment stub when the work is approved and the comment result is
 * nonzero, otherwise the audit-status stub. A key-20 Boolean switches the voice comment to its
 * read state. Clicks go through onClick, which hands a closure to SingleClickAspect; the closure's
 * run calls onClickBody, which routes on the view id. The comment-audio MediaPlayer is gated by
 * mAudioPrepare, paused in onPause and released in onDestroy.
 */
package com.fendadex.think.homework.litteteacher;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity;
import com.fendadex.obberen.pad.ui.video.KlzzCommonVideoView;
import com.fendadex.obberen.pad.ui.view.AudioPlayIconView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/homework/littleteacher")
public class LittleTeacherVideoActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Built once in the static initializer, and every click's JoinPoint is made from it.
     */
    private static JoinPoint.StaticPart sOnClickStaticPart;

    private KlzzCommonVideoView mVideoTeacher;
    private TextView mTvReading;
    private ImageView mIvShare;
    private ImageView mIvHelpVideo;
    private ImageView mIvHelpTips;
    private AudioPlayIconView mAudioPlayIcon;

    private ViewStub mViewStubTeacherAudit;
    private ViewStub mViewStubTeacherVideo;

    /**
     * Only created by setAudio when the bean has a voice URL, so it can stay null; the click,
     * pause and destroy paths check for that.
     */
    private MediaPlayer mPlayer;
    private LittleTeacherModel mViewModel;
    /**
     * Built lazily on the first switch to full screen and reused afterwards.
     */
    private ConstraintSet mFullSet;

    private TextView mTvTitle;
    private String mCourseName;

    /**
     * Compared with 0, 2 and 3 in initPage and initStatusViews; getStatusTips also treats 1 like
     * 2.
     */
    private int mVerifyStatus;
    /**
     * With an approved status, 0 selects the audit stub, while 2 shows the re-upload button in the
     * comment view.
     */
    private int mCommentResult;
    /**
     * Flipped by each -104 player event, and it picks which ConstraintSet the next toggle applies.
     */
    private boolean isFullScreen;
    private String mShareUrl;

    /**
     * Snapshot of the root layout taken in initView before any change, applied to leave full
     * screen.
     */
    private ConstraintSet mNormalSet;
    /**
     * Set true only by the prepared callback; until then the play button shows a toast instead of
     * playing.
     */
    private boolean mAudioPrepare;

    /**
     * True after the player reports -99016 and false again after -99004; onResume leaves the video
     * alone while it is true.
     */
    private boolean mCompleteFinish;
    /**
     * Together with mLogAudioEnd this keeps end events 40 and 41 to one per page, and it stops
     * their begin calls once the end has been logged.
     */
    private boolean mLogVideoEnd;
    private boolean mLogAudioEnd;

    static {
        initJoinPoints();
    }

    // Static join point describing onClick(View) for the single-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("LittleTeacherVideoActivity.java", LittleTeacherVideoActivity.class);
        sOnClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.think.homework.litteteacher.LittleTeacherVideoActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_little_teacher_video;
    }

    @Override
    protected void initData() {
        // Starts tracking id 58, which onDestroy reports together with the course name when the
        // page closes.
        SensorsDataEvent.begin(58);
        mLogVideoEnd = false;
        mLogAudioEnd = false;
        String key = getIntent().getStringExtra("LittleTeacherVideoActivity.key");
        mVideoTeacher.setPlayCoverVisible(true);
        mVideoTeacher.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        // -99004 can fire several times before the end, so begin(40) may repeat; end(40) fires
        // only on the first -99016.
        mVideoTeacher.setOnPlayerEventListener((eventCode, bundle) -> {
            if (eventCode == -99004) {
                mCompleteFinish = false;
                if (!mLogVideoEnd) {
                    MTA2_4Event.begin(40);
                }
            }
            if (eventCode == -99016) {
                mCompleteFinish = true;
                if (!mLogVideoEnd) {
                    mLogVideoEnd = true;
                    MTA2_4Event.end(40);
                }
            }
        });
        mViewModel = getViewModel(LittleTeacherModel.class);
        mViewModel.getLittleTeacherDetail(key);

        // Null states are ignored, and a key-10 state with null data falls through without doing
        // anything.
        mViewModel.viewStateLive().observe(this, dataKey -> {
            if (dataKey == null) {
                return;
            }
            if (dataKey.getKey() == 10 && dataKey.getData() != null) {
                LittleTeacherBean commentBean = (LittleTeacherBean) dataKey.getData();
                initPage(commentBean);
            } else if (dataKey.getKey() == 20) {
                // mTvReading exists only after the comment stub has been inflated, so on the audit
                // layout this update is skipped.
                if (mTvReading == null) {
                    return;
                }
                if (dataKey.getData() == null) {
                    return;
                }
                boolean readSuccess = (boolean) dataKey.getData();
                // A true value shows the read text in the sub-title colour and drops the red dot;
                // setAudio's completion compares against this text, so readComment is not called
                // again.
                if (readSuccess) {
                    mTvReading.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvReading.setText(R.string.little_teacher_read);
                    mTvReading.setTextColor(ColorUtils.getColor(R.color.text_sub_title));
                }
            }
        });
    }

    private void initPage(LittleTeacherBean commentBean) {
        mVerifyStatus = commentBean.getVerifyStatus();
        mCommentResult = commentBean.getCommentResult();
        mShareUrl = commentBean.getShareUrl();
        // Kept for the analytics events sent on clicks and in onDestroy.
        mCourseName = getIntent().getStringExtra("LittleTeacherVideoActivity.name");

        mIvShare.setVisibility(mVerifyStatus == 2 ? View.VISIBLE : View.INVISIBLE);
        mTvTitle.setText(StringUtils.null2Length0(commentBean.getChapterName()));
        // Without a cover URL the cover shown is the one enabled in initData.
        if (!TextUtils.isEmpty(commentBean.getVideoImgUrl())) {
            mVideoTeacher.setPlayCoverVisible(true, commentBean.getVideoImgUrl());
        }
        if (!TextUtils.isEmpty(commentBean.getVideoUrl())) {
            mVideoTeacher.preDataSource(new DataSource(commentBean.getVideoUrl()));
        }
        String helpVideoUrl = getIntent().getStringExtra("LittleTeacherVideoActivity.helpVideoUrl");
        // The icons stay visible when a URL is present, and the help click shows a toast if the
        // extra is empty.
        if (TextUtils.isEmpty(helpVideoUrl)) {
            mIvHelpTips.setVisibility(View.GONE);
            mIvHelpVideo.setVisibility(View.GONE);
        }
        // mVerifyStatus  0 待审核, 2 通过, 3 拒绝
        // 点评意见
        if (mVerifyStatus == 2 && mCommentResult != 0) {
            // For example, status 2 with result 0, or status 0 or 3, falls to the audit stub. A
            // ViewStub can be inflated only once, so this relies on a single key-10 result per
            // activity.
            View view = mViewStubTeacherVideo.inflate();
            initCommentViews(view, commentBean);
        } else {
            View view = mViewStubTeacherAudit.inflate();
            initStatusViews(view);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initStatusViews(View view) {
        TextView tvTips = view.findViewById(R.id.tv_tips_teacher_video);
        TextView tvBtn = view.findViewById(R.id.tv_wrong_again_homework);
        mIvShare.setVisibility(mVerifyStatus == 2 ? View.VISIBLE : View.INVISIBLE);
        tvTips.setText(getStatusTips());
        // Only a rejected status (3) gets the warning icon; pending, 1 and 2 all show the success
        // icon.
        tvTips.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mVerifyStatus == 3 ?
                R.drawable.icon_warning : R.drawable.ic_test_success), null, null, null);
        tvBtn.setText(mVerifyStatus == 0 ? R.string.little_teacher_wait_audit_tips : R.string.little_teacher_upload_again);
        // Status 2 reaches here only with comment result 0, so it is always disabled. Status 3 or
        // 1 gives an orange, clickable re-upload button. Status 0 gives a grey button with the
        // wait text. A disabled button gets no listener, so it ignores taps.
        boolean disable = mVerifyStatus == 0 || (mVerifyStatus == 2 && mCommentResult == 0);
        tvBtn.setBackgroundResource(disable ? R.drawable.shape_bg_999999 : R.drawable.shape_bg_orange);
        if (!disable) {
            tvBtn.setOnClickListener(this);
        }
    }

    private void initCommentViews(View viewStub, LittleTeacherBean commentBean) {
        ImageView mIvHeadTeacher = viewStub.findViewById(R.id.iv_head_teacher_video);
        TextView mTvNameTeacher = viewStub.findViewById(R.id.tv_name_teacher_video);
        ScrollView mScrollDescTeacher = viewStub.findViewById(R.id.scroll_desc_teacher_video);
        TextView mTvDescTeacher = viewStub.findViewById(R.id.tv_desc_teacher_video);
        TextView tvDuration = viewStub.findViewById(R.id.tv_duration_teacher_video);
        TextView tvReTest = viewStub.findViewById(R.id.tv_wrong_again_homework);
        mTvReading = viewStub.findViewById(R.id.tv_reading_teacher_video);
        mAudioPlayIcon = viewStub.findViewById(R.id.ap_view_teacher_video);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_little_teacher)
                .circleCrop();
        // null2Length0 is applied first, so a missing avatar URL loads an empty string and shows
        // the round placeholder.
        Glide.with(this).load(StringUtils.null2Length0(commentBean.getVerifyerUrl())).apply(options).into(mIvHeadTeacher);
        mTvNameTeacher.setText(StringUtils.null2Length0(commentBean.getVerifyer()));
        mScrollDescTeacher.setVisibility(TextUtils.isEmpty(commentBean.getCommentText()) ? View.GONE : View.VISIBLE);
        mTvDescTeacher.setText(StringUtils.null2Length0(commentBean.getCommentText()));
        // Only result 2 makes the re-upload button visible and clickable.
        if (mCommentResult == 2) {
            tvReTest.setVisibility(View.VISIBLE);
            tvReTest.setOnClickListener(this);
        }
        // Without a voice URL, all four audio views are hidden and no MediaPlayer is created, so
        // mPlayer stays null and the audio click branch never runs.
        if (TextUtils.isEmpty(commentBean.getCommentVoiceUrl())) {
            tvDuration.setVisibility(View.GONE);
            mTvReading.setVisibility(View.GONE);
            mAudioPlayIcon.setVisibility(View.GONE);
            viewStub.findViewById(R.id.iv_bg_audio_play_teacher_video).setVisibility(View.GONE);
        } else {
            viewStub.findViewById(R.id.iv_bg_audio_play_teacher_video).setOnClickListener(this);
            // An empty parent-reading time means the comment is unread: it gets the no_read text,
            // the orange colour and a small red dot. A non-empty time gets the read text in the
            // sub-title colour.
            mTvReading.setText(TextUtils.isEmpty(commentBean.getVoiceParentReadingTime()) ?
                    R.string.little_teacher_no_read : R.string.little_teacher_read);
            mTvReading.setTextColor(ColorUtils.getColor(TextUtils.isEmpty(commentBean.getVoiceParentReadingTime()) ?
                    R.color.text_FF6533 : R.color.text_sub_title));

            if (TextUtils.isEmpty(commentBean.getVoiceParentReadingTime())) {
                mTvReading.setCompoundDrawablesWithIntrinsicBounds(getResources().
                        getDrawable(R.drawable.shape_bg_circle_red_small), null, null, null);
            }

            setAudio(tvDuration, commentBean);
        }
    }

    private void setAudio(TextView tvDuration, LittleTeacherBean commentBean) {
        try {
            // Reset before the new player so that clicks are refused until this player's prepared
            // callback runs.
            mAudioPrepare = false;
            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(commentBean.getCommentVoiceUrl());
            // prepareAsync returns at once, and playing is allowed only after the prepared
            // listener below runs.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(mp -> {
                mAudioPrepare = true;
                // The duration is in milliseconds and is shown in whole seconds, e.g. 65432 ms
                // gives "65″".
                ViewUtils.runOnUiThread(() -> tvDuration.setText(mPlayer.getDuration() / 1000 + "″"));
            });
            // When playback ends, event 41 is ended once and the icon animation stops. If the
            // label still reads no_read, readComment is sent for this comment; a later key-20 true
            // changes the label, so later completions skip the call.
            mPlayer.setOnCompletionListener(mp -> {
                if (!mLogAudioEnd) {
                    mLogAudioEnd = true;
                    MTA2_4Event.end(41);
                }
                mAudioPlayIcon.pause();
                String readingText = mTvReading.getText().toString();
                if (StringUtils.getString(R.string.little_teacher_no_read)
                        .equals(readingText)) {
                    mViewModel.readComment(commentBean.getCommentId());
                }
            });
        } catch (IOException e) {
            // If setDataSource fails, the error is only printed; the player is never prepared, so
            // mAudioPrepare stays false and taps only show a toast.
            e.printStackTrace();
        }
    }

    private int getStatusTips() {
        int resId;
        // Values 1 and 2 give the pass text, 3 the fail text, and anything else, 0 included, the
        // waiting text.
        switch (mVerifyStatus) {
            case 1:
            case 2:
                resId = R.string.little_teacher_audit_pass;
                break;
            case 3:
                resId = R.string.little_teacher_audit_fail;
                break;
            default:
                resId = R.string.little_teacher_wait_audit;
                break;
        }
        return resId;
    }

    @Override
    protected void initView() {
        ConstraintLayout mRootView = findViewById(R.id.root_view);
        mTvTitle = findViewById(R.id.tv_title_teacher_video);
        mVideoTeacher = findViewById(R.id.video_teacher_video);
        mViewStubTeacherAudit = findViewById(R.id.view_stub_teacher_audit);
        mViewStubTeacherVideo = findViewById(R.id.view_stub_teacher_video);

        mIvShare = findViewById(R.id.iv_share_teacher_video);
        mIvHelpVideo = findViewById(R.id.iv_help_teacher_video);
        mIvHelpTips = findViewById(R.id.iv_help_tips_teacher_video);
        mIvHelpVideo.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        findViewById(R.id.iv_back_teacher_video).setOnClickListener(this);

        // The root layout is cloned before any full-screen change, so this holds the original
        // placement of the player container.
        this.mNormalSet = new ConstraintSet();
        mNormalSet.clone(mRootView);
        mVideoTeacher.setVideoViewEventHandler(eventCode -> {
            // -104: request to toggle full screen
            if (eventCode == -104) {
                KlzzLogWriter.i("播放器事件:EVENT_CODE_REQUEST_TOGGLE_SCREEN:" + isFullScreen);
                if (!isFullScreen) {
                    isFullScreen = true;
                    // On the first switch, the full set is cloned from the current root layout.
                    // The player container's constraints are cleared and all four sides are pinned
                    // to the parent, so it fills the root. Later toggles reuse this set.
                    if (mFullSet == null) {
                        mFullSet = new ConstraintSet();
                        mFullSet.clone(mRootView);
                        mFullSet.clear(R.id.cv_play_teacher_video);
                        mFullSet.connect(R.id.cv_play_teacher_video, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                        mFullSet.connect(R.id.cv_play_teacher_video, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                        mFullSet.connect(R.id.cv_play_teacher_video, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                        mFullSet.connect(R.id.cv_play_teacher_video, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    }
                    mFullSet.applyTo(mRootView);
                } else {
                    isFullScreen = false;
                    mNormalSet.applyTo(mRootView);
                }
                return false;
            }
            return false;
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // A JoinPoint is built for this call, and the activity, view and join point are packed
            // into the closure state. The closure then goes to SingleClickAspect's around advice,
            // whose call to the closure's run is what reaches onClickBody.
            JoinPoint joinPoint = Factory.makeJP(sOnClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new LittleTeacherVideoActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice or the body throws, checked or not, propagates unchanged through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    // Click handling run by SingleClickAspect through the woven join point
    static final void onClickBody(LittleTeacherVideoActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        // Looked up on every click and sent as the "step" value in the analytics events below.
        String userName = RouterQuickAccess.loginService().getAttendClassName();
        if (id == R.id.iv_back_teacher_video) {
            activity.finish();
        } else if (id == R.id.iv_help_teacher_video) {
            MTA2_4Event.event(39);
            String linkUrl = activity.getIntent().getStringExtra("LittleTeacherVideoActivity.helpVideoUrl");
            // Each early return calls trackViewOnClick itself, because the call at the end of this
            // method would be skipped.
            if (TextUtils.isEmpty(linkUrl)) {
                ToastUtils.show("视频数据异常");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsDataEvent.event(57,
                    "step", userName, "button_name", "视频帮助",
                    "courseName", activity.mCourseName, "page_name", "小老师视频查看页面");
            MTA2_4Event.event(37);
            activity.startActivity(CommonVideoActivity.getCallingIntent(activity, linkUrl,
                    false, true, true, false,
                    true, false, true,
                    false, 1, false));
        } else if (id == R.id.iv_share_teacher_video) {
            MTA2_4Event.event(42);
            // Without a share URL a toast is shown; otherwise a QR-code dialog opens for the URL
            // taken from the bean in initPage.
            if (TextUtils.isEmpty(activity.mShareUrl)) {
                com.blankj.utilcode.util.ToastUtils.showShort("分享数据异常");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsDataEvent.event(57,
                    "step", userName, "button_name", "立即分享",
                    "courseName", activity.mCourseName, "page_name", "小老师视频查看页面");
            new QrCodeDialog.Builder(activity, activity.mShareUrl).show();
        } else if (id == R.id.iv_bg_audio_play_teacher_video) {
            // The player may be null when there is no voice URL, or not yet prepared; both cases
            // only show a toast.
            if (activity.mPlayer != null && activity.mAudioPrepare) {
                // A tap on a playing clip pauses both the player and the icon animation.
                if (activity.mPlayer.isPlaying()) {
                    activity.mPlayer.pause();
                    activity.mAudioPlayIcon.pause();
                } else {
                    if (!activity.mLogAudioEnd) {
                        MTA2_4Event.begin(41);
                    }
                    activity.mAudioPlayIcon.start();
                    // The player seeks to 1 ms before starting, so playing after a pause restarts
                    // near the beginning instead of continuing.
                    activity.mPlayer.seekTo(1);
                    activity.mPlayer.start();
                }
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("音频还没准备好");
            }
        } else if (id == R.id.tv_wrong_again_homework) {
            SensorsDataEvent.event(57,
                    "step", userName, "button_name", "重新上传",
                    "courseName", activity.mCourseName, "page_name", "小老师视频查看页面");
            String helpPicUrl = activity.getIntent().getStringExtra("LittleTeacherVideoActivity.helpPicUrl");
            String helpVideoUrl = activity.getIntent().getStringExtra("LittleTeacherVideoActivity.helpVideoUrl");
            new LittleTeacherGuideDialog.Builder(activity, activity.mCourseName, helpPicUrl, helpVideoUrl).show();
        }
        // Reached by every path that does not return early, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A RuntimeException from stopping the video is swallowed so that the audio player
            // below is still released.
            mVideoTeacher.stopPlayback();
        } catch (RuntimeException ignored) {

        }
        // The player is nulled after release so that no later code touches a released player.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        SensorsDataEvent.event(58, "step",
                RouterQuickAccess.loginService().getAttendClassName(),
                "courseName", mCourseName, "page_name", "小老师视频查看页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both the video and the comment audio pause when the page leaves the foreground; neither
        // restarts by itself except the video in onResume.
        mVideoTeacher.pause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume happens only when the video is not already playing and has not reported
        // completion.
        if (!mVideoTeacher.isPlaying() && !mCompleteFinish) {
            mVideoTeacher.resume();
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
