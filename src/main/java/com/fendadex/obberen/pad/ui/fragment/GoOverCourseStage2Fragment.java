/*
 * Runs a review course inside a Laya game view and surrounds it with native controls: back,
 * previous and next buttons, a star counter and a level progress bar. Course data comes in as a
 * Parcelable argument and sets the launcher type, the reward state and the launch JSON sent to the
 * game. Game events arrive through the communication parser, the native-call listener and the mate
 * parser. An answer is handed to the view model as a bean. The game later reports
 * captureScreenComplete, the image is uploaded, and the result picks the feedback mask that moves
 * the game on. When the game finishes, an H5 message is posted on RxBus and the page exits.
 */
package com.fendadex.obberen.pad.ui.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.utils.GsonObject;
import com.fendadex.common.viewmodel.ErrorObserver;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.core.utils.UIUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.GoOverAnswerResultBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.mate.CaptureScreenData;
import com.fendadex.obberen.pad.bean.pagedata.GoOverStage2InfoBean;
import com.fendadex.obberen.pad.bean.request.GoOverBean;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataGoOverEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog2.MessageDialog2;
import com.fendadex.obberen.pad.ui.dialog2.OceanMessageDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.mask.overcourse.RegretMask;
import com.fendadex.obberen.pad.ui.mask.overcourse.RewardsMask;
import com.fendadex.obberen.pad.ui.mask.overcourse.SucceedMask;
import com.fendadex.obberen.pad.ui.mask.overcourse.TimeoutMask;
import com.fendadex.obberen.pad.ui.mask.overcourse.WonderfulMask;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.ui.view.ThermometerProgress;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.command.bean.UpdateLessonStatusBean;
import com.fendadex.obberen.pad.utils.command.receive.communication.ICommunicationParser;
import com.fendadex.obberen.pad.utils.command.receive.communication.goover.GoOverCommunicationParser;
import com.fendadex.obberen.pad.utils.command.receive.mate.IMateParser;
import com.fendadex.obberen.pad.utils.command.receive.mate.Laya2NativeMate;
import com.fendadex.obberen.pad.utils.command.sender.GameControlCmdGroup;
import com.fendadex.obberen.pad.utils.command.sender.GoOverActionGroup;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.obberen.pad.view_model.GoOverCourseStage2ViewModel;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 复习课
 */
public class GoOverCourseStage2Fragment extends KlzzBaseLayaFragment implements View.OnClickListener {

    /**
     * Builds the fragment with the course data stored under "params_data". initData reads it back
     * from that key and exits the page if no arguments were set.
     */
    public static GoOverCourseStage2Fragment getInstance(GoOverStage2InfoBean courseData) {

        GoOverCourseStage2Fragment fragment = new GoOverCourseStage2Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params_data", courseData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ImageView mIvBackCourse;//返回
    private ImageView mIvBtnLeft;//上一关
    private ImageView mIvBtnRight;//下一关
    private TextView mTvStartCount;//获得的星星数
    private ThermometerProgress mTpProgress; // 关卡进度条

    private GoOverCourseStage2ViewModel mStage2ViewModel;
    /**
     * Highest level number reported so far; updateLessonStatusNew uses it to enable the right
     * button again after the user has moved back to an earlier level.
     */
    private int mCurrentMaxLv; // 记录当前最大的关卡数
    private int mCurrentStarCount; //当前获得的星星数
    private int mTotalLv = 0; //总关卡数
    /**
     * Level number from the latest lesson status; it is used as the question index both in the
     * answer bean and in the upload.
     */
    private int mCurrentLv; //当前是第几关

    /**
     * Set by onPageIsExercises; it decides whether the right button records a timeout answer or
     * only tells the game the video ended.
     */
    private boolean mCurrentPageIsExercises; // 当前是否为练习页面

    private FrameLayout mLayaShadow;

    /**
     * 当前进度条刻度
     */
    private float mCurrentPro;

    /**
     * Starts from the course data and is replaced by the count returned when the game completes.
     * It is sent in the launch data and the exit message, and any value above zero keeps the right
     * button enabled.
     */
    private int mFinishCount;// 0-首刷
    private int mSubjectId; // 科目id

    /**
     * Time in milliseconds when the current exercise page began; nextPage measures elapsed seconds
     * from it.
     */
    private long mExercisesStartTime;

    private ImageView mIvUserIcon;

    private LauncherEnum reviewTypeEnum;
    /**
     * 类型 1-LauncherEnum.GOOVER_YOUNG 2-LauncherEnum.GOOVER_PRIMARY
     */
    private int mReviewTypeId;
    private GoOverStage2InfoBean mCourseData;

    /**
     * True when the score already gained reaches the total score. It chooses the title, icon and
     * event label of the exit dialog.
     */
    private boolean mIsNoScoreCanGet; // 是否已无奖励可获取

    /**
     * Filled from the course-finish response and 0 until that response arrives; finishCourse sends
     * whatever value it holds at that moment.
     */
    private int mUserReviewLogId; // 用户练习记录id

    /**
     * Set when Laya is shown after the cloud animation; analytics durations are measured from this
     * point, not from page creation.
     */
    private long mBeginTimeMillis;


    @Override
    public String getLayoutGameUrl() {
        // Points the loader at index.js in the common course folder, passing the course's game URL
        // and loadResMode=1 as query parameters.
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + mCourseData.getGameUrl() + "&loadResMode=1";
    }

    @Override
    protected void initData() {

        // Without arguments there is no course data, so the page exits before any field that
        // depends on it is read.
        if (getArguments() == null) {
            callExitPage();
            return;
        }

        mCourseData = getArguments().getParcelable("params_data");

        mReviewTypeId = mCourseData.getReviewType();
        // Any review type other than 1 or 2 keeps this young launcher as the default.
        reviewTypeEnum = LauncherEnum.GOOVER_YOUNG;
        if (mReviewTypeId == 1) {
            reviewTypeEnum = LauncherEnum.GOOVER_YOUNG;
        } else if (mReviewTypeId == 2) {
            reviewTypeEnum = LauncherEnum.GOOVER_PRIMARY;
        }

        // Stored in a shared static holder, so code outside this fragment can read the current
        // launcher type.
        MemoryFieldHolder.layaLauncherEnum = reviewTypeEnum;

        mFinishCount = mCourseData.getFinishCount();
        mSubjectId = mCourseData.getSubjectId();

        // Example: gotScore 30 with totalScore 30 gives true, so the exit dialog uses the
        // no-reward variant.
        mIsNoScoreCanGet = mCourseData.getGotScore() >= mCourseData.getTotalScore();

        // Dereferences mTpProgress, so initView must already have bound the views. Courses
        // finished before show a flag icon at the target.
        if (mFinishCount != 0){
            mTpProgress.setTargetIconResource(R.drawable.icon_flag);
        }

        // Laya is shown and started only after the cloud animation ends, and the course timer
        // starts at that same moment.
        endCloudAnim(() -> {
            LayaBoxWrapper.sendShowEvent();// 云彩结束后,显示laya
            initLaya();

            mBeginTimeMillis = System.currentTimeMillis();
        });


        // The factory from getDefaultViewModelProviderFactory reads mSubjectId, which is assigned
        // above, before this call.
        mStage2ViewModel = getViewModel(GoOverCourseStage2ViewModel.class);

        // The default icon sits on the progress bar until the avatar snapshot replaces it.
        mTpProgress.setProgressSubIconResource(R.drawable.ic_default_user_icon);
        if (RouterQuickAccess.loginService().isLogin()) {
            // Each update of the login info reloads the avatar; the observer is tied to this
            // fragment's lifecycle.
            RouterQuickAccess.loginService().getInfo().observe(this, new Observer<MyInfoBean>() {
                @Override
                public void onChanged(MyInfoBean myInfoBean) {
                    // Loads the avatar into mIvUserIcon as a circle with a 2dp colored border; on
                    // failure the default icon is shown instead.
                    Glide.with(getBindingActivity())
                            .asDrawable()
                            .load(RouterQuickAccess.loginService().getAvatar())
                            .error(R.drawable.ic_default_user_icon)
                            .transform(new CircleTransformation(AutoSizeUtils.dp2px(getBindingActivity(), 2), ColorUtils.getColor(R.color.bg_FDF475)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure itself, so the
                                    // error drawable is set.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Glide still sets the drawable, because false is returned.
                                    // One second later the image view is captured into a bitmap,
                                    // and that snapshot becomes the progress bar icon.
                                    ViewUtils.runOnUiThreadDelayed(() -> {
                                        mTpProgress.setProgressSubIconBitmap(UIUtils.loadBitmapFromViewBySystem(mIvUserIcon));
                                    }, 1000);
                                    return false;
                                }
                            })
                            .into(mIvUserIcon);
                }
            });
        }


        // Only logs the parameters of each JS call posted under this key; null events are ignored.
        RxBus.getDefault().subscribe(this, "laya_js_call_key", new RxBus.Callback<LayaReceive>() {
            @Override
            public void onEvent(LayaReceive layaReceive) {

                if (layaReceive == null) return;

                LoggerWriter.e(layaReceive.getParams());

            }
        });

        // Analytics event sent when the page data is ready, tagged with the course category and
        // unit.
        SensorsDataEvent.event(14
                , "courseCategory", mCourseData.getCourseCategory()
                , "UnitName", mCourseData.getUnitName()
                , "UnitID", mCourseData.getUnitID()
        );
    }


    @Override
    protected void initView() {

        mLayaShadow = findViewById(R.id.laya_shadow);
        mIvBackCourse = findViewById(R.id.iv_back_course);
        mIvBtnLeft = findViewById(R.id.iv_btnLeft);
        mIvBtnRight = findViewById(R.id.iv_btnRight);
        mTvStartCount = findViewById(R.id.tv_starCount);
        mTpProgress = findViewById(R.id.tp_progress);
        mIvUserIcon = findViewById(R.id.iv_userIcon);

        // The debug views act exactly like the left and right buttons. Their listeners are always
        // attached, but the views are made visible only in debug builds.
        View tvDebugLeft = findViewById(R.id.tv_debugLeft);
        View tvDebugRight = findViewById(R.id.tv_debugRight);

        mIvBackCourse.setOnClickListener(this);
        mIvBtnLeft.setOnClickListener(this);
        mIvBtnRight.setOnClickListener(this);
        tvDebugLeft.setOnClickListener(this);
        tvDebugRight.setOnClickListener(this);

        if (KLConfigs.isDebug()) {
            tvDebugLeft.setVisibility(View.VISIBLE);
            tvDebugRight.setVisibility(View.VISIBLE);
        }

        // The video player is laid out inside the same container that hosts Laya.
        CourseVideoViewInstance.getInstance().initLayout(this, mLayaShadow);

        // Both level buttons stay disabled until the first lesson status arrives in
        // updateLessonStatusNew.
        mIvBtnLeft.setEnabled(false);
        mIvBtnRight.setEnabled(false);


        mTpProgress.setLevelMode(true);
    }


    @Override
    public ICommunicationParser[] getCommunicationParsers() {
        // One parser turns game messages into the callbacks below. Its debouncer is created once,
        // so the 500 ms window covers all answers on this page.
        return new ICommunicationParser[]{new GoOverCommunicationParser(new GoOverCommunicationParser.GoOverCommunicationListener() {

            DebouncingHelper mDebouncingHelper = new DebouncingHelper(500);

            @Override
            public void onTimeOut() {

                // Retry resets the current game level. Skip goes through nextPage, which records a
                // timeout answer before advancing.
                addMask(new TimeoutMask(getMediaPlay(), () -> {
                    SensorsDataGoOverEvent.event(7
                            , "courseCategory", mCourseData.getCourseCategory()
                            , "UnitName", mCourseData.getUnitName()
                            , "UnitID", mCourseData.getUnitID()
                    );
                    GameControlCmdGroup.reset();
                }, () -> {
                    SensorsDataGoOverEvent.event(8
                            , "courseCategory", mCourseData.getCourseCategory()
                            , "UnitName", mCourseData.getUnitName()
                            , "UnitID", mCourseData.getUnitID()
                    );
                    nextPage();
                }));
            }

            @Override
            public void onAnswerInfo(int index, int total, int timeLong, boolean isRetry, boolean isRight, int score) {
                // An answer that arrives within 500 ms of the last accepted one is dropped with a
                // log line; only accepted answers build an answer bean.
                if (mDebouncingHelper.canIGoOn()) {

                    screenShot(timeLong, isRight, false);

                } else {
                    KlzzLogWriter.w("答案提交太快");
                }

            }

            @Override
            public void onPageIsExercises(boolean isExercises) {
                // Entering an exercise page restarts the timer that nextPage reads; any playing
                // video is hidden on every page change.
                mCurrentPageIsExercises = isExercises;

                if (mCurrentPageIsExercises) {
                    mExercisesStartTime = System.currentTimeMillis();
                }
                CourseVideoViewInstance.getInstance().hiddenVideo();
            }

            @Override
            public void onGameFinish() {

                CourseVideoViewInstance.getInstance().hiddenVideo();

                // Uses the finish count from the launch data, not mFinishCount, which
                // onGameCompleted may have replaced. A first run shows the rewards mask with 30,
                // and a later run shows the success mask; both end in finishCourse.
                if (mCourseData.getFinishCount() == 0) {
                    // 首刷
                    addMask(new RewardsMask(30, () -> {
                        finishCourse();
                    }));
                } else {
                    // 完美通关
                    addMask(new SucceedMask(() -> {
                        finishCourse();
                    }));

                }
            }


            @Override
            public void onStageInfoUpdate(int total, int current) {
                // A zero total would make the divisor below zero, so the update is skipped.
                if (total == 0) {
                    KlzzLogWriter.w("关卡进度数据错误,totalLv == 0");
                    return;
                }

                float pro;
                // Reaching the last level fills the bar to 100. Otherwise progress is spread over
                // 0 to 99 across total-1 steps. Example: total 5, current 2 gives 99*2/4 = 49.5,
                // shown as 49. A total of 1 with a different current would leave a zero divisor,
                // hence the second check.
                if (total == current) {
                    pro = 100f;
                } else {
                    total = total - 1;
                    if (total == 0) {
                        KlzzLogWriter.w("关卡进度数据错误,totalLv - 1 == 0");
                        return;
                    }
                    pro = 99f * current / total;
                }

                // 进度只增不减
                if (mCurrentPro < pro) {
                    mCurrentPro = pro;
                    mTpProgress.setProgressAnim((int) mCurrentPro);
                }
            }

            @Override
            public void onGameCompleted(int getScore, float perfectRate) {

                // Reports completion, whether this is the first run, and the milliseconds since
                // Laya was shown.
                SensorsDataEvent.event(15
                        , "courseCategory", mCourseData.getCourseCategory()
                        , "UnitName", mCourseData.getUnitName()
                        , "UnitID", mCourseData.getUnitID()
                        , "firstTime", mFinishCount == 0 ? "是" : "否"
                        , "timelong", System.currentTimeMillis() - mBeginTimeMillis);


                // Marks the course finished. The returned finish count and log id replace the
                // local values that finishCourse sends later.
                mStage2ViewModel.setCourseFinish().loading()
                        .bind(GoOverCourseStage2Fragment.this, new Observer<GoOverAnswerResultBean>() {
                            @Override
                            public void onChanged(GoOverAnswerResultBean bean) {
                                mFinishCount = bean.getFinishCount();
                                mUserReviewLogId = bean.getUserReviewLogId();
                            }
                        });
            }

        })};
    }

    private void finishCourse() {

        // Builds the exit message, whose param object holds finish count, subject, log id and
        // review type. The values are read when this runs, so they include whatever
        // onGameCompleted has stored by then.
        String json = H5Message.create("open_ReviweCourseGetOutClass")
                .addDataProperty("module", "check_and_evaluate")
                .addDataProperty("page", "assessment_center")
                .addDataProperty("returnCode", 0)
                .addDataProperty("type", "H5")
                .addDataProperty("param", GsonObject.create()
                        .addProperty("finishCount", mFinishCount)
                        .addProperty("subjectId", mSubjectId)
                        .addProperty("userReviewLogId", mUserReviewLogId)
                        .addProperty("courseType", mReviewTypeId)
                        .addProperty("cardType", 3)
                        .addProperty("isNew", 1)
                        .get()
                )
                .setMsgid("msgid1")
                .getJson();

        // Posted on the laya_js_h5message key before the page exits.
        RxBus.getDefault().post(json, "laya_js_h5message");
        callExitPage();
    }

    /**
     * @param timeLong   单位-秒
     * @param isCorrect  是否回答正确
     * @param isTimeOut  是否超时
     */
    private void screenShot(final int timeLong, final boolean isCorrect, final boolean isTimeOut) {
        // Encodes the answer as 2 for timeout, 1 for correct and 0 for wrong; a timeout stores 0
        // seconds. Example: a correct answer after 12 s gives answer 1 and timeLong 12. The upload
        // result later exposes a GoOverBean whose answer code selects the feedback.
        GoOverBean goOverBean = new GoOverBean();
        goOverBean.setSubjectId(mSubjectId);
        goOverBean.setAnswer(isTimeOut ? 2 : (isCorrect ? 1 : 0));
        goOverBean.setTimeLong(isTimeOut ? 0 : timeLong);
        goOverBean.setQuestionIndex(mCurrentLv);
        mStage2ViewModel.tackScreenShotOnAnswer(goOverBean);
    }

    /**
     * @param isScreenShotSuccess 是否回答正确
     * @param bean                答题结果
     */
    private void showAnswerFeedback(boolean isScreenShotSuccess, GoOverAnswerResultBean bean) {
        // The flag is true only when the uploaded answer code was 1, that is, a correct answer.
        if (isScreenShotSuccess) {

            // With status 1, the mask receives the star count held before this answer plus the
            // gain, and then the counter adds the gain. Example: 5 held and 3 won gives a mask
            // with 5 and 3, and a label of 8.
            if (bean.getGetScoreStatus() == 1) {

                final int starCount = bean.getGetScoreNum();
                // Closing the mask moves the game to the next page.
                addMask(new WonderfulMask(getMediaPlay(), mCurrentStarCount, starCount, () -> GameControlCmdGroup.nextPage()));
                mCurrentStarCount += starCount;
                String starCountStr = mCurrentStarCount + "";
                mTvStartCount.setText(starCountStr);
            } else {
                // No stars awarded for this answer, so the mask shows zero gained and the stars
                // already earned.
                addMask(new WonderfulMask(getMediaPlay(), mCurrentStarCount, 0, () -> GameControlCmdGroup.nextPage()));
            }

        } else {
            // 回答错误

            addMask(new RegretMask(getMediaPlay(), () -> {
                // Retry resets the current level. The other button advances directly, so unlike
                // the timeout mask it records no timeout answer.
                SensorsDataGoOverEvent.event(7
                        , "courseCategory", mCourseData.getCourseCategory()
                        , "UnitName", mCourseData.getUnitName()
                        , "UnitID", mCourseData.getUnitID()
                );
                GameControlCmdGroup.reset();
            }, () -> {

                SensorsDataGoOverEvent.event(8
                        , "courseCategory", mCourseData.getCourseCategory()
                        , "UnitName", mCourseData.getUnitName()
                        , "UnitID", mCourseData.getUnitID()
                );

                GameControlCmdGroup.nextPage();
            }));
        }
    }

    private void nextPage() {

        // Whole seconds since the exercise page began, truncated; example: 45900 ms gives 45.
        long l = (System.currentTimeMillis() - mExercisesStartTime) / 1000;
        // Records the current level as a timeout answer before the game is told to advance.
        screenShot((int) l, false, true);

        GameControlCmdGroup.nextPage();
    }

    private void prePage() {
        // Stops all sounds before asking the game for the previous page.
        getMediaPlay().allStop();
        GameControlCmdGroup.prePage();
    }


    @Override
    protected int getLayoutId() {
        // Tablets and phones use different layouts; both must contain every view id looked up in
        // initView.
        return AndroidUtils.checkIsTable() ? R.layout.fragment_goover_stage2 : R.layout.fragment_goover_stage2_phone;
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        return new OnCourseCallNativeListener() {
            @Override
            public boolean playSound(String musicId, String type) {
                // The sound file is resolved under the record course path, then the course version
                // folder, then the id from the game. The method returns true after handing the
                // file to the player.
                String filePath = KlzzFileUtils.getRecordCoursePath() + File.separator + mCourseData.getVersion() + File.separator + musicId;
                getMediaPlay().loadPlaySoundEffects(filePath, type);
                return true;
            }

            @Override
            public void updateLessonStatusNew(UpdateLessonStatusBean updateLessonStatusBean) {

                // The page list holds the current level at index 0 and the total at index 1, so it
                // needs at least two entries.
                List<Integer> currentPageNo = updateLessonStatusBean.getPage();
                mCurrentLv = currentPageNo.get(0);
                mTotalLv = currentPageNo.get(1);

                if (mCurrentLv > mCurrentMaxLv) {
                    mCurrentMaxLv = mCurrentLv;
                }

                // Left is enabled except on level 1. Right is enabled when the course was finished
                // before or the user has already been past this level, and never on the last
                // level. Example: on a first run with max 3 and current 3, right is off; going
                // back to 2 turns it on.
                mIvBtnLeft.setEnabled(true);
                if (mFinishCount > 0 || mCurrentMaxLv > mCurrentLv) {
                    mIvBtnRight.setEnabled(true);
                } else {
                    mIvBtnRight.setEnabled(false);
                }

                if (mCurrentLv == 1) {
                    mIvBtnLeft.setEnabled(false);
                }

                if (mCurrentLv == mTotalLv) {
                    mIvBtnRight.setEnabled(false);
                }
            }


            @Override
            public void videoFilePath(String videoId, String videoPath, boolean isautoclose, boolean isCanSkip, boolean isMustFinsh) {
                // The video path from the game is relative to the common course folder. When
                // playback finishes, the game is told the video ended.
                String wild = KlzzFileUtils.getCommonCoursePath() + File.separator + videoPath;
                CourseVideoViewInstance.getInstance().showVideo(Uri.fromFile(new File(wild)), true, false, new CourseVideoViewInstance.OnVideoCompletion() {
                    @Override
                    public void finish() {
                        GoOverActionGroup.noticeVideoFinish();
                    }

                    @Override
                    public void skip() {

                    }
                });
            }
        };
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the subject id to the view model factory, so it depends on initData having set
        // mSubjectId.
        return new GoOverCourseStage2ViewModel.ViewModeFactory(mSubjectId);
    }

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        // Built with the launcher enum that initData chose from the review type.
        return new BaseLayaLaunchProvider(reviewTypeEnum) {
            @Override
            public int getCourseType() {
                // default shares the GOOVER_PRIMARY branch, so any launcher other than
                // GOOVER_YOUNG returns 82.
                switch (getLayaLauncherEnum()) {
                    default:
                    case GOOVER_PRIMARY:
                        return 82;
                    case GOOVER_YOUNG:
                        return 81;
                }
            }

            @Override
            public JsonObject getLaunchData() {

                // Sends the finish count and the course's total score to the game at launch.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("finishCount", mFinishCount);
                jsonObject.addProperty("firistAward", mCourseData.getTotalScore());
                return jsonObject;
            }

            @Override
            public JsonObject getStudyInfoData() {
                // Study info is kept as a string in the course data and parsed into a JSON object
                // here.
                return KlzzGsonUtils.parseObject(mCourseData.getStudyInfoData());
            }
        };
    }

    @Override
    public IMateParser[] getMateParsers() {
        return new IMateParser[]{new IMateParser() {
            @Override
            public void parse(String cmdName, Laya2NativeMate.Args message, Void aVoid) {
                // Only captureScreenComplete is handled; other command names are ignored.
                switch (cmdName) {
                    case "captureScreenComplete":
                        CaptureScreenData captureScreenData = message.parerData(CaptureScreenData.class);

                        // The upload starts only when the capture succeeded and returned a
                        // non-empty file path; otherwise no feedback mask is shown for that
                        // answer.
                        if (captureScreenData != null && captureScreenData.isResult()) {

                            if (!TextUtils.isEmpty(captureScreenData.getFilePath())) {
                                // Uses mCurrentLv as it stands when the capture result arrives as
                                // the level number.
                                uploadAnswer(mCurrentLv, captureScreenData.getFilePath());
                            }
                        }
                        break;
                }
            }

            private void uploadAnswer(int index, String imgPath) {

                // On failure a dialog offers two choices. Retry calls this method again with the
                // same level and file. Next question goes through nextPage and records a timeout
                // answer.
                mStage2ViewModel.uploadAnswer(mCourseData.getRelationId(), index /*关卡号*/, imgPath)
                        .loading()
                        .bindError(GoOverCourseStage2Fragment.this, new ErrorObserver() {
                            @Override
                            protected boolean handleThrowable(Throwable error) {

                                MessageDialog2.newBuild(getChildFragmentManager())
                                        .setTitle("提示")
                                        .setMessage("提交答题信息失败，需要重试吗？")
                                        .setCancelable(false)
                                        .setCancelText("下一题").setCancelListener((dialog) -> {
                                    dialog.dismiss();
                                    nextPage();
                                }).setConfirmText("重试").setConfirmListener((dialog) -> {
                                    dialog.dismiss();
                                    uploadAnswer(index, imgPath);
                                }).build().show();

                                return false;
                            }
                        })
                        .bind(GoOverCourseStage2Fragment.this, mResultBean -> {
                            // On success, the stored answer code picks correct or wrong feedback.
                            showAnswerFeedback(mResultBean.mGoOverBean.getAnswer() == 1
                                    , mResultBean.mGoOverAnswerResultBean);
                        });


            }

        }};
    }

    @Override
    public FrameLayout getLayoutView() {
        return mLayaShadow;
    }

    @Override
    public void onClick(View v) {
        // Left and debug-left go back a page. Right and debug-right stop sounds. On exercise pages
        // they then record a timeout answer and advance; on other pages they tell the game the
        // video ended.
        int id = v.getId();
        if (id == R.id.iv_back_course) {
            onBackPressedSupport();
        } else if (id == R.id.iv_btnLeft || id == R.id.tv_debugLeft) {

            SensorsDataGoOverEvent.event(3);

            prePage();
        } else if (id == R.id.iv_btnRight || id == R.id.tv_debugRight) {

            SensorsDataGoOverEvent.event(2);

            getMediaPlay().allStop();

            if (mCurrentPageIsExercises) {
                nextPage();
            } else {
                GoOverActionGroup.noticeVideoFinish();
            }
        }
    }

    @Override
    public boolean needFixSize() {
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {

        // 根据是否还有奖励可领取,显示不同的退出确认弹窗

        if (mCourseData != null) {
            // Back is consumed whenever course data exists. The dialog's cancel button reports the
            // current level and time spent, then leaves the page; confirm only closes the dialog,
            // so the user stays.
            SensorsDataGoOverEvent.event(4
                    , "type", !mIsNoScoreCanGet ? "有奖励拿取弹窗" : "无奖励拿取弹窗"
                    , "courseCategory", mCourseData.getCourseCategory()
                    , "UnitName", mCourseData.getUnitName()
                    , "UnitID", mCourseData.getUnitID()
            );

            OceanMessageDialog.newBuild(getChildFragmentManager())
                    .setTitle(getString(!mIsNoScoreCanGet ? R.string.topic_reward_leave_confirm : R.string.topic_adventure_leave_confirm))
                    .setIcon(!mIsNoScoreCanGet ? R.drawable.icon_ocean_picture : R.drawable.icon_ocean_pictureboat)
                    .setCancelListener(dialog -> {

                        SensorsDataGoOverEvent.event(5
                                , "type", !mIsNoScoreCanGet ? "有奖励拿取弹窗" : "无奖励拿取弹窗"
                                , "courseCategory", mCourseData.getCourseCategory()
                                , "UnitName", mCourseData.getUnitName()
                                , "UnitID", mCourseData.getUnitID()
                                , "courseware_page", mCurrentLv /*当前所在卡片*/
                                , "timelong", System.currentTimeMillis() - mBeginTimeMillis
                        );

                        dialog.dismiss();
                        callExitPage();

                    })
                    .setConfirmListener(dialog -> {

                        SensorsDataGoOverEvent.event(6
                                , "type", !mIsNoScoreCanGet ? "有奖励拿取弹窗" : "无奖励拿取弹窗"
                        );

                        dialog.dismiss();
                    }).build().show();

            return true;
        } else {

            // Without course data, the default back handling applies.
            return super.onBackPressedSupport();
        }
    }

}
