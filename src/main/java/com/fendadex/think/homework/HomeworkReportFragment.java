/*
 * A post-homework report screen: it shows a finished homework's scores and question grid, then
 * starts retries, teacher-practice flows and offline practice from it. initData reads the result
 * and detail beans from HomeworkReportPageDataDoKV, then initPage binds them to the views and
 * registers LiveData observers on HomeworkViewModel. Click handlers either hand an action code
 * back to a calling fragment (when the call flag is set) or download course resources through
 * CourseDownloadExecutor and navigate. Several flows are asynchronous: clicks set flags such as
 * mPendingRestartNavigation or mLittleTeacherEntryButtonName, and the viewStateLive observer reads
 * them when the matching response arrives. Sensors analytics events are sent alongside most user
 * actions.
 */
package com.fendadex.think.homework;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.CirCleScheduleProgressView;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.ChapterLevelBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkReportPageDataDoKV;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.OnlineWorkProgressBean;
import com.fendadex.obberen.pad.bean.PicHomeworkBean;
import com.fendadex.obberen.pad.bean.ViewType;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.function.audio.AudioUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.ui.dialog.CongratsDialog;
import com.fendadex.obberen.pad.ui.dialog.WaitDialog;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.TimeUtils;
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Fragment routed by ARouter; it also acts as the CourseDownloadExecutor loading listener, so
 * download progress drives the wait dialog owned here.
 */
@Route(path = "/homework/reportfragment")
public class HomeworkReportFragment extends KlzzBaseFragment<CommonActivity> implements View.OnClickListener, CourseDownloadExecutor.LoadingListener {

    private TextView mTvName;
    private TextView mTvFirst;
    private TextView mTvCounts;
    /**
     * Set once the offline-homework config reports tagStatus 10; it lets the practice button
     * proceed even while the expired or commented icon is visible.
     */
    private boolean isCommented=false;
    private TextView mTvEva;
    private EasyTextView mTvChallenge;
    private CirCleScheduleProgressView mProgressView;

    private TextView mTvAgain;
    private TextView mTvRestart;
    private GridLayout mGridLayout;
    private TextView mTvCostTimes;
    private TextView mTvTotalCount;
    private TextView mTvRightCount;
    private TextView mTvWrongCount;
    private TextView mTvLastResult;
    private RelativeLayout rlRightHomework;
    private RelativeLayout rlWrongHomework;
    private RelativeLayout rlAudioHomework;
    private TextView tvAudioCount;

    private Button mBtnFirstLevel;
    private Button mBtnSecondLevel;

    private View mLlAgain;
    private View mLlRestart;
    private View mLittleVideo;

    private Group mLittleTeacher;
    private TextView mLittleVideoTipTv;
    private Button mLimitTime;

    private Button mPractice;
    private ImageView mPracticeExpired;
    /**
     * Zero-based positions of wrong or unanswered questions, filled while grid cells are built and
     * after the challenge questions are scanned; it feeds the wrong-question retry either via the
     * fragment result or MemoryFieldHolder.courseIndices.
     */
    private ArrayList<Integer> mErrorIndex;
    /**
     * Answer detail beans built cell by cell by GridAdapter; each new adapter replaces this list,
     * and toAnswerView passes it to the detail screen by position.
     */
    private ArrayList<AnswerViewBean> mList;
    private BaseDialog mLeeDiDialog;

    private ConstraintLayout mRootLayout;
    /**
     * Whether the challenge questions were finished; it picks both the challenge button text and
     * the analytics label when that button is tapped.
     */
    private boolean finishChallenge;
    private ImageView mIvHomeworkStar;
    private TextView mTvStarCount;
    /**
     * The running star-count animator; kept so a new count animation or a direct text update can
     * cancel the previous one first.
     */
    private ValueAnimator mStarCountAnimator;

    /**
     * True when the report was opened by a fragment expecting a result; clicks then report an
     * action code through setFragmentResult and pop instead of navigating themselves.
     */
    private boolean mCall;
    /**
     * Created together with the first wait dialog; its only message code is 888, which dismisses
     * that dialog.
     */
    private LoadingHandler mHandler;

    private HomeworkViewModel mViewModel;

    /**
     * Set to 166 by the wrong-question retry; downHomeworkResource then opens homework without
     * popping this report, and the value stays set for later downloads.
     */
    private int mActionCode;

    /**
     * Homework detail bean; when it is null the view model is never created, and every later
     * action that needs it is skipped.
     */
    private HomeWorkDetailBean mDetails;

    /**
     * The result currently shown; it is replaced each time bindReportData receives a refreshed
     * result.
     */
    private HomeworkResultBean mItem;
    private int mLiveId;
    private String mHelpPicUrl;
    private String mHelpVideoUrl;
    private String mGameUrl;

    // 神策埋点：课后作业漏斗 page_source 与原始按钮名称
    private String mPageSource = "";
    private String mOriginalButtonName = "";
    /** 小老师入口按钮名称，用于 lt_pratisepg_entrance 的触发点来源（如课后作业报告页点击的那个按钮） */
    private String mLittleTeacherEntryButtonName = "";

    /**
     * Stores the result and its derived URLs before updating the UI, so click handlers and grid
     * cells read the same bean the screen shows; shouldAnimate is true only for the first bind
     * from initPage.
     */
    private void bindReportData(HomeworkResultBean item, boolean shouldAnimate) {
        if (item == null) {
            return;
        }
        this.mItem = item;
        this.mLiveId = item.getLiveId();

        this.mHelpPicUrl = item.getHelpPicUrl();
        this.mHelpVideoUrl = item.getHelpVideoUrl();
        // Falls back to the detail bean's game URL when the result carries none.
        this.mGameUrl = resolveGameUrl(item.getGameUrl());

        updateDynamicUI(item, shouldAnimate);
        updateChallengeAndQuestionGrid(item);
    }

    /**
     * Builds the fragment; only the call flag goes into the arguments bundle, while the detail and
     * result beans are written to HomeworkReportPageDataDoKV, which initData reads back.
     */
    public static HomeworkReportFragment getCallingIntent(HomeworkResultBean item,
            HomeWorkDetailBean details, boolean call) {
        // Copies the challenge score from the result into the detail bean's challenge, only when
        // both sides have a challenge object, so later consumers of the detail bean see the
        // achieved score.
        if (item.getChallenge() != null && details.getChallenge() != null) {
            details.getChallenge().setGetScore(item.getChallenge().getGetScore());
        }

        HomeworkReportPageDataDoKV dokv = HomeworkReportPageDataDoKV.newInstance();
        dokv.setDetails(details);
        dokv.setItem(item);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HomeworkReportFragment.call", call);

        HomeworkReportFragment fragment = new HomeworkReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initData() {
        // Without arguments the call flag cannot be read, so the fragment closes itself at once.
        if (getArguments() == null) {
            pop();
            return;
        }

        mCall = getArguments().getBoolean("HomeworkReportFragment.call");
        HomeworkReportPageDataDoKV dokv = HomeworkReportPageDataDoKV.newInstance();
        mDetails = dokv.getDetails();
        mItem = dokv.getItem();
        // A missing result bean leaves nothing to show, so the page is popped before any view is
        // filled.
        if (mItem == null) {
            pop();
            return;
        }
        // Track source fields are read before binding, because the delayed congratulation dialog
        // posted during binding uses mPageSource.
        initTrackSourceParams();
        // Must exist before initPage, since binding clears this list and the grid adds to it.
        mErrorIndex = new ArrayList<>();
        initPage(mItem);
        trackHomeworkReportDetailEnter("内容巩固报告页面");
    }

    /**
     * Binds the first result with animation, then, only when the detail bean exists, creates the
     * view model and observes three LiveData streams: view-state events, the course review data
     * that opens the teacher video page, and the homework config that decides the practice icons.
     */
    private void initPage(HomeworkResultBean item) {
        // 埋点：进入页面
        SensorsDataEvent.begin(58);

        bindReportData(item, true);

        if (mDetails != null) {
            final BaseViewModelProvider viewModelProvider = new BaseViewModelProvider(this);
            mViewModel = viewModelProvider.get(HomeworkViewModel.class);
            mViewModel.viewStateLive().observe(this, keyBean -> {
                // Any view-state emission re-enables the teacher entry group, which its click
                // handler disables while the chapter level request is in flight.
                mLittleTeacher.setEnabled(true);
                if (keyBean == null) {
                    return;
                }

                // Key 3 carries a refreshed result from getHomeworkFinishInfo; it rebinds without
                // animation, so star count text jumps straight to the total.
                if (keyBean.getKey() == 3) {
                    if (keyBean.getValue() instanceof HomeworkResultBean) {
                        bindReportData((HomeworkResultBean) keyBean.getValue(), false);
                    }
                } else if (keyBean.getKey() == 6) {
                    // 重新巩固前先获取服务端最新进度，再进入课后作业
                    if (mPendingRestartNavigation) {
                        if (keyBean.getValue() instanceof OnlineWorkProgressBean) {
                            OnlineWorkProgressBean progressBean = (OnlineWorkProgressBean) keyBean.getValue();
                            // Negative progress from the server is clamped to 0; a user work id is
                            // copied only when it is positive, so a missing id keeps the locally
                            // stored one.
                            int latestProgress = Math.max(0, progressBean.getProgress());
                            mDetails.setProgress(latestProgress);
                            if (progressBean.getUserOnlineWorkId() > 0) {
                                mDetails.setUserOnlineWorkId(progressBean.getUserOnlineWorkId());
                            }
                            KlzzLogWriter.i("重新巩固获取最新进度成功 progress=" + latestProgress);
                        }
                        // The flag is cleared before the download starts, so a later key 6 or 7
                        // emission with no pending restart is ignored.
                        mPendingRestartNavigation = false;
                        downHomeworkResource(true);
                    }
                } else if (keyBean.getKey() == 7) {
                    // 获取进度失败时，降级使用本地进度继续进入
                    if (mPendingRestartNavigation) {
                        // Key 7 means the progress request failed; the restart still proceeds with
                        // the progress the detail bean already holds.
                        mPendingRestartNavigation = false;
                        KlzzLogWriter.w("重新巩固获取最新进度失败，使用本地进度继续");
                        downHomeworkResource(true);
                    }
                } else if (keyBean.getKey() == 4) {
                    // Key 4 carries the course JSON for the teacher flow; with no chapter level
                    // data, goCourse gets empty level and link type.
                    JsonObject json = (JsonObject) keyBean.getValue();
                    if (keyBean.getData() == null) {
                        goCourse("", "", json);
                    } else {
                        ChapterLevelBean.ListBean data = (ChapterLevelBean.ListBean) keyBean.getData();
                        goCourse(data.getLevel(), data.getLinkType(), json);
                    }

                }
            });
            
            // goCourse ends with a question list request; its result arrives here and opens the
            // teacher video page on the top activity.
            mViewModel.mCourseReviewData.observe(this,courseReviewData -> {
                if (courseReviewData!=null)
                    KlzzNavigator.getInstance(ActivityUtils.getTopActivity()).toHomeworkLittleVideo(courseReviewData);
            });
        }
        // Without a detail bean no view model exists, so the homework config request is skipped.
        if (mDetails == null) {
            return;
        }
        mViewModel.getCourseHomeworkConfig(mDetails.getLiveId());
        mViewModel.mHomeworkConfigData.observe(this, rspCourseHomeworkConfigMsgBean -> {
            // Both practice icons are hidden first so a null config leaves them hidden.
            boolean configVaild = Optional.ofNullable(rspCourseHomeworkConfigMsgBean).isPresent();
            // 在配置未明确之前，先隐藏这两个图标

            mPractice.setVisibility(View.GONE);
            mPracticeExpired.setVisibility(View.GONE);
            if (configVaild) {
                boolean onlineWorkConfigStatus = rspCourseHomeworkConfigMsgBean.getAfterClassOfflineHomeworkConfigStatus();
                boolean onlineWorkValidStatus = rspCourseHomeworkConfigMsgBean.getAfterClassOfflineHomeworkValidStatus();
                mPractice.setVisibility(onlineWorkConfigStatus ? View.VISIBLE : View.GONE);
                // The expired icon shows when the homework is no longer valid; when valid,
                // tagStatus 10 reuses the same icon with a different drawable and marks the page
                // as commented.
                mPracticeExpired.setVisibility(onlineWorkValidStatus ? View.GONE : View.VISIBLE);
                
                // 检查是否有老师点评信息(tagStatus=10)，有点评则显示评价图标
                if (mPracticeExpired.getVisibility() == View.GONE) {
                    if (rspCourseHomeworkConfigMsgBean.getTagStatus() == 10) {
                        isCommented=true;
                        mPracticeExpired.setVisibility(View.VISIBLE);
                        
                        if (getActivity() != null) {
                            mPracticeExpired.setBackground(getActivity().getDrawable(R.drawable.icon_homework_practice_modified));
                        }
                    }
                }
            }
        });
    }


    /**
     * Parses the chapter JSON into the course bean and public config, downloads the course
     * resources, and on completion builds a CourseReviewData for the teacher flow and asks the
     * view model for its questions; navigation happens later in the mCourseReviewData observer.
     */
    private void goCourse(String level,String linkType, JsonObject json) {
        CourseMainBean.ListBean data = GsonUtils.getGson().fromJson(json.get("data"), CourseMainBean.ListBean.class);
        CourseMainBean.PublicConfigBean publicConfig = GsonUtils.getGson().fromJson(json.get("publicConfig"), CourseMainBean.PublicConfigBean.class);
        // Public resource config is initialised before the download so the course resources can
        // resolve shared assets.
        publicConfig.initPublicResourceConfig();
        CourseAdapterClassBean bean = data.getCourseAdapterClassBean();
        // Published through MemoryFieldHolder so other screens read the same class bean.
        MemoryFieldHolder.classBean = bean;

        // The download set is the shared chapter configs followed by this course's own configs.
        ArrayList processBeans = new ArrayList<>();
        processBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        processBeans.addAll(bean.getBuildLiveChapterConfigs());
        KlzzSpUtils.setSubjectName(bean.getId(), bean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(),
                H5OpenViewEnum.little_teacher,
                ResourceType.COURSES,
                bean.getId() + "",
                bean.getResourceMsg(),
                processBeans,
                () -> {
                    // Runs only when the download finishes; recording the public config version
                    // marks which resources are now local.
                    NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());

                    CourseReviewData courseReviewData = new CourseReviewData(mDetails.getName(),
                            mItem.getLiveId() + "", bean.getCourseCategory(), bean.getCourseStep(), bean.getCourseResourceId(), bean.getChapterId(), bean.getParamsData());
                    courseReviewData.setLittleTeacher(true);

                    courseReviewData.setCheckStatus(bean.getCheckStatus());
                    // 附带神策字段：触发点来源、原始按钮名称（点击的是哪个入口按钮）
                    courseReviewData.setPageSource("巩固报告页");
                    // Falls back to the old-flow label when no entry button was recorded by a
                    // click.
                    String originalName = TextUtils.isEmpty(mLittleTeacherEntryButtonName)
                            ? "巩固报告旧流程button" : mLittleTeacherEntryButtonName;
                    courseReviewData.setOriginalButtonName(originalName);
                    // The chapter level is forwarded only when linkType equals "13"; for any other
                    // link type it is empty.
                    courseReviewData.setLevel("13".equals(linkType)?level:"");
                    // 拉取小老师题目列表
                    mViewModel.getLittleTeacherQuestionList(courseReviewData);

                    SensorsDataNewEvent.with("lt_pratisepg_entrance")
                            .putContent("courseCategory", bean.getCourseCategory())
                            .putContent("courseName", bean.getChapterName())
                            .putContent("courseStep", bean.getCourseStep())
                            .putContent("courseID", bean.getLiveId() + "")
                            .putContent("subject", bean.getSubjectName())
                            .putContent("signInStatus", bean.getCheckStatus() == 0 ? "否" : "是")
                            .send();
                }, this);

    }


    /**
     * Fills text fields from the result: name, evaluation, first finish time, accuracy ring,
     * duration, attempt count and the span-styled counters for last accuracy, total, right, wrong
     * and audio questions.
     */
    private void initTexts(HomeworkResultBean item) {
        final HomeworkResultBean i = item;
        mTvName.setText(StringUtils.null2Length0(i.getName()));
        mTvEva.setText(StringUtils.null2Length0(i.getMessage()));
        // The first finish time is in seconds and is multiplied by 1000 for the millisecond
        // converter.
        mTvFirst.setText(TimeStampUtils.convertTimeToYearMonthDayTime(i.getFirstFinishTime() * 1000L, "-"));
        mProgressView.setProgress(i.getAccuracy());
        mProgressView.show();
        mTvCostTimes.setText(StringUtils.getString(R.string.homework_answer_time, i.getTime()));
        int finishCount = i.getFinishCount();
        // Any percent sign is removed and exactly one appended: both "85%" and "85" become "85%".
        String avgAccuracy = i.getAvgAccuracy().replaceAll("%", "") + "%";
        mTvCounts.setText(StringUtils.getString(R.string.homework_counts_result, finishCount, avgAccuracy));
        // An empty last accuracy shows the no-data string with no percent sign; "72" shows a large
        // "72" followed by a smaller "%".
        final String lastResult = item.getLastAccuracy().replaceAll("%", "");
        SpanUtils.with(mTvLastResult)
                .append(TextUtils.isEmpty(lastResult) ? StringUtils.getString(R.string.homework_no_data) : lastResult)
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 26))
                .append(TextUtils.isEmpty(lastResult) ? "" : "%")
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 14))
                .append("\n")
                .append(StringUtils.getString(R.string.homework_last_accuracy))
                .create();

        // A null question list counts as 0 questions.
        List<HomeworkResultBean.QuestionListBean> questionList = i.getQuestionList();
        int count = questionList == null ? 0 : questionList.size();
        SpanUtils.with(mTvTotalCount).append(String.valueOf(count))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 26))
                .append(StringUtils.getString(R.string.homework_question_number_tips))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 16))
                .append("\n")
                .append(StringUtils.getString(R.string.homework_total_question_numbers))
                .create();
        SpanUtils.with(mTvRightCount).append(String.valueOf(i.getTrueCount()))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 26))
                .append(StringUtils.getString(R.string.homework_question_number_tips))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 16))
                .create();
        SpanUtils.with(mTvWrongCount).append(String.valueOf(i.getErrorCount()))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 26))
                .append(StringUtils.getString(R.string.homework_question_number_tips))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 16))
                .create();
        SpanUtils.with(tvAudioCount).append(String.valueOf(i.getAudioCount()))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 26))
                .append(StringUtils.getString(R.string.homework_question_number_tips))
                .setForegroundColor(ColorUtils.getColor(R.color.text_title)).setBold()
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 16))
                .create();

        // The counters are made visible only after their spans are set.
        mTvLastResult.setVisibility(View.VISIBLE);
        mTvTotalCount.setVisibility(View.VISIBLE);
        rlRightHomework.setVisibility(View.VISIBLE);
        rlWrongHomework.setVisibility(View.VISIBLE);
        rlAudioHomework.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the analytics page source and original button name from the detail bean; with no
     * detail bean both stay empty strings.
     */
    private void initTrackSourceParams() {
        if (mDetails == null) {
            return;
        }
        mPageSource = mDetails.getPageSource();
        mOriginalButtonName = mDetails.getOriginalButtonName();
    }

    /**
     * 播放星星飞入动画，返回星星总数动画应使用的时长
     */
    private long startAnim(ImageView imageView, int score) {
        // Returns 0 and adds no overlay when the target icon or activity is missing.
        if (imageView == null || getBindingActivity() == null) {
            return 0;
        }
        
        // Flying stars are 80dp; the landing size is the icon width with a 40dp floor, so an icon
        // not yet laid out (width 0) still gets a visible target.
        int finalStarSize = SizeUtils.dp2px(80);
        int starWidth = Math.max(imageView.getWidth(), SizeUtils.dp2px(40));
        // 在应用窗口级别创建 FrameLayout 容器
        FrameLayout flContainer = new FrameLayout(getBindingActivity());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        flContainer.setLayoutParams(containerParams);
        
        // A full-screen FrameLayout on the decor view lets stars fly over every view of the page.
        ViewGroup decorView = (ViewGroup) getBindingActivity().getWindow().getDecorView();
        decorView.addView(flContainer);
        
        // 计算星星图标的位置（相对于 decorView 的位置），作为飞行终点
        int[] decorLocation = new int[2];
        decorView.getLocationInWindow(decorLocation);
        
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        // 计算 imageView 中心点在 decorView 坐标系中的位置
        float startCenterX = location[0] - decorLocation[0] + imageView.getWidth() / 2f;
        float startCenterY = location[1] - decorLocation[1] + imageView.getHeight() / 2f;
        // 转换为角落位置（因为 leftMargin 和 topMargin 是基于角落的）
        float startX = startCenterX - starWidth / 2f;
        float startY = startCenterY - starWidth / 2f;
        
        // 计算屏幕底部水平居中的位置，星星从此处飞出
        float centerX = (decorView.getWidth() - finalStarSize) / 2f;
        float centerY = decorView.getHeight() - finalStarSize; // 距底部 finalStarSize 的距离
        
        // 动画间隔和总时长
        long delayBetweenStars = 300; // 每个星星之间的延迟
        long allStarsShowTime = 1200; // 所有星星展示停留的时间
        // 最后一个星星的启动时间加展示时长，作为返回的总时长
        long allStartTime = 0;
        // For score 3: last star starts at (3 - 1) * 300 = 600ms, and adding 1200ms gives a
        // returned duration of 1800ms; score 0 returns 0.
        if (score > 0) {
            // 最后一个星星的启动时间 + 动画时长
            long lastStarStartTime = allStartTime + (score - 1) * delayBetweenStars;
            allStartTime = lastStarStartTime + allStarsShowTime;
        }
        
        // 使用 Handler 延迟创建动画
        Handler handler = new Handler();
        
        // 创建多个星星动画
        for (int i = 0; i < score; i++) {
            final int delay = i * (int) delayBetweenStars;
            // Stars are posted 300ms apart; the bottom point is passed as the start and the icon
            // corner as the end.
            handler.postDelayed(() -> playStarAnimWhenActive(flContainer, finalStarSize, starWidth, centerX, centerY, startX, startY), delay);
        }
        
        // 所有星星动画完成后移除容器
        handler.postDelayed(() -> {
            // Removal runs at score * 300 + 2000ms; each star's three phases take 600 + 600 + 300
            // = 1500ms, so the last star finishes 800ms before its container is removed.
            if (flContainer.getParent() != null) {
                decorView.removeView(flContainer);
            }
        }, score * (int) delayBetweenStars + 2000);
        
        return allStartTime;
    }

    /**
     * Skips the star when the activity is gone or finishing, since the post can run after the page
     * closes.
     */
    public void playStarAnimWhenActive(FrameLayout flContainer, int finalStarSize, int starWidth, float startX, float startY, float endX, float endY) {
        if (getBindingActivity() == null || getBindingActivity().isFinishing()) {
            return;
        }
        // 创建单个星星并执行动画
        playSingleStarAnim(flContainer, finalStarSize, starWidth, startX, startY, endX, endY);
    }

    /**
     * One star in three chained phases: 600ms to the container centre growing to 1.2x and turning
     * 180 degrees, 600ms to the end point shrinking to landing size and turning another 180, then
     * a 300ms pulse, after which the star view is removed.
     */
    private void playSingleStarAnim(ViewGroup flContainer, int finalStarSize, int starWidth, float startX, float startY, float endX, float endY) {
        // 创建星星图片
        ImageView starImage = new ImageView(getBindingActivity());
        starImage.setImageResource(com.fendadex.obberen.pad.R.drawable.icon_star);
        FrameLayout.LayoutParams starParams = new FrameLayout.LayoutParams(finalStarSize, finalStarSize);
        starParams.gravity = Gravity.START | Gravity.TOP;
        // Margins place the star at the start; all later motion is translation relative to that
        // spot, so each move is a target minus the start.
        starParams.leftMargin = (int) startX;
        starParams.topMargin = (int) startY;
        starImage.setLayoutParams(starParams);
        flContainer.addView(starImage);
        
        // 计算居中时的位置
        float containerCenterX = (flContainer.getWidth() - finalStarSize) / 2f;
        float containerCenterY = (flContainer.getHeight() - finalStarSize) / 2f;
        float centerMoveX = containerCenterX - startX;
        float centerMoveY = containerCenterY - startY;

        // 起始位置到居中位置的动画
        ObjectAnimator translateXToCenter = ObjectAnimator.ofFloat(starImage, "translationX", 0, centerMoveX);
        translateXToCenter.setDuration(600);
        translateXToCenter.setInterpolator(new LinearInterpolator());
        
        // Vertical motion accelerates while horizontal is linear, giving the path a curve.
        ObjectAnimator translateYToCenter = ObjectAnimator.ofFloat(starImage, "translationY", 0f, centerMoveY);
        translateYToCenter.setDuration(600);
        translateYToCenter.setInterpolator(new AccelerateInterpolator());
        
        // 缩放动画到居中
        ObjectAnimator scaleXToCenter = ObjectAnimator.ofFloat(starImage, "scaleX", 1f, 1.2f);
        scaleXToCenter.setDuration(600);
        ObjectAnimator scaleYToCenter = ObjectAnimator.ofFloat(starImage, "scaleY", 1f, 1.2f);
        scaleYToCenter.setDuration(600);
        
        // 旋转动画到居中
        ObjectAnimator rotationToCenter = ObjectAnimator.ofFloat(starImage, "rotation", 0f, 180f);
        rotationToCenter.setDuration(600);

        // 组合起始到居中动画
        AnimatorSet toCenterSet = new AnimatorSet();
        toCenterSet.playTogether(translateXToCenter, translateYToCenter, scaleXToCenter, scaleYToCenter, rotationToCenter);

        toCenterSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 计算从中心位置到终点（星星图标位置）的移动距离
                float toRightBottomMoveX = endX - containerCenterX;
                float toRightBottomMoveY = endY - containerCenterY;
                
                // 中心位置到终点的动画
                ObjectAnimator translateXToRight = ObjectAnimator.ofFloat(starImage, "translationX", centerMoveX, centerMoveX + toRightBottomMoveX);
                translateXToRight.setDuration(600);
                translateXToRight.setInterpolator(new LinearInterpolator());
                
                ObjectAnimator translateYToRight = ObjectAnimator.ofFloat(starImage, "translationY", centerMoveY, centerMoveY + toRightBottomMoveY);
                translateYToRight.setDuration(600);
                translateYToRight.setInterpolator(new AccelerateInterpolator());
                
                // 缩放动画回到星星图标大小
                ObjectAnimator scaleXToOriginal = ObjectAnimator.ofFloat(starImage, "scaleX", 1.2f, starWidth * 1f / finalStarSize);
                scaleXToOriginal.setDuration(600);
                ObjectAnimator scaleYToOriginal = ObjectAnimator.ofFloat(starImage, "scaleY", 1.2f, starWidth * 1f / finalStarSize);
                scaleYToOriginal.setDuration(600);
                
                // 旋转动画继续
                ObjectAnimator rotationToRight = ObjectAnimator.ofFloat(starImage, "rotation", 180f, 360f);
                rotationToRight.setDuration(600);

                // 组合中心位置到终点的动画
                AnimatorSet toRightBottomSet = new AnimatorSet();
                toRightBottomSet.playTogether(translateXToRight, translateYToRight, scaleXToOriginal, scaleYToOriginal, rotationToRight);

                toRightBottomSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pulse goes 1x, 1.5x, 1x of the landing scale; with 0.5 that is 0.5,
                        // 0.75, 0.5.
                        ObjectAnimator scaleXPulse = ObjectAnimator.ofFloat(starImage, "scaleX", starWidth * 1f / finalStarSize * 1f, starWidth * 1f / finalStarSize * 1.5f, starWidth * 1f / finalStarSize * 1f);
                        scaleXPulse.setDuration(300);

                        ObjectAnimator scaleYPulse = ObjectAnimator.ofFloat(starImage, "scaleY", starWidth * 1f / finalStarSize * 1f, starWidth * 1f / finalStarSize * 1.5f, starWidth * 1f / finalStarSize * 1f);
                        scaleYPulse.setDuration(300);

                        // 组合脉动动画
                        AnimatorSet pulseSet = new AnimatorSet();
                        pulseSet.playTogether(scaleXPulse, scaleYPulse);

                        // 添加脉动完成监听器，动画结束后移除星星
                        pulseSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The star is removed whether its pulse ends or is cancelled, so
                                // no star stays on the overlay.
                                flContainer.removeView(starImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                flContainer.removeView(starImage);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                // 动画重复时不做处理
                            }
                        });

                        pulseSet.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled phase removes the star without starting the next phase.
                        flContainer.removeView(starImage);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // 动画重复时不做处理
                    }
                });

                toRightBottomSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                flContainer.removeView(starImage);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // 动画重复时不做处理
            }
        });

        // 开始第一阶段动画
        toCenterSet.start();
    }

    /**
     * Binds every view and registers this fragment as the click listener for the buttons handled
     * in onClick.
     */
    @Override
    protected void initView() {
        final View view = getView();
        mTvName = view.findViewById(R.id.tv_name_homework);
        mTvFirst = view.findViewById(R.id.tv_first_time_homework);
        mTvCounts = view.findViewById(R.id.tv_counts_homework);
        mTvEva = view.findViewById(R.id.tv_eva_homework);
        mTvChallenge = view.findViewById(R.id.tv_check_result_homework);

        mProgressView = view.findViewById(R.id.progress_rate_homework);
        mTvLastResult = view.findViewById(R.id.tv_last_result_homework);
        mTvTotalCount = view.findViewById(R.id.tv_total_count_homework);
        mTvRightCount = view.findViewById(R.id.tv_right_count_homework);
        mTvWrongCount = view.findViewById(R.id.tv_wrong_count_homework);
        mTvCostTimes = view.findViewById(R.id.tv_cost_time_homework);
        mGridLayout = view.findViewById(R.id.gl_layout_homework);
        mTvAgain = view.findViewById(R.id.tv_wrong_again_homework);
        mTvRestart = view.findViewById(R.id.tv_restart_homework);
        // mLlRestart is bound to the wrong-question retry container and mLlAgain to the restart
        // container; grid logic hides mLlRestart when no wrong questions are recorded.
        mLlRestart = view.findViewById(R.id.ll_wrong_again_homework);
        mLlAgain = view.findViewById(R.id.ll_restart_homework);

        mLittleVideo = view.findViewById(R.id.view_little_teacher);
        mLittleTeacher = view.findViewById(R.id.group_homework_little_video);
        mLittleVideoTipTv = view.findViewById(R.id.tv_homework_little_video_tip);
        mTvChallenge.setOnClickListener(this);
        mTvRestart.setOnClickListener(this);
        mTvAgain.setOnClickListener(this);
        mLlRestart.setOnClickListener(this);
        mLlAgain.setOnClickListener(this);
        mLittleVideo.setOnClickListener(this);
        mLittleVideoTipTv.setOnClickListener(this);
        findViewById(R.id.iv_back_homework).setOnClickListener(this);
        mRootLayout = view.findViewById(R.id.root_view);
        // The root view turns off its own clickability on its first tap.
        mRootLayout.setOnClickListener(v -> {
            mRootLayout.setClickable(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Countdown badge for the old teacher flow; its text and colour are set per upload and
        // deadline state.
        mLimitTime = findViewById(R.id.btn_little_teacher_count_down);

        mPractice=findViewById(R.id.btn_homework_practice);
        mPractice.setOnClickListener(this);
        mPracticeExpired=findViewById(R.id.iv_expired_homework);

        rlRightHomework = findViewById(R.id.rl_right_homework);
        rlWrongHomework = findViewById(R.id.rl_wrong_homework);
        rlAudioHomework = findViewById(R.id.rl_audio_homework);
        tvAudioCount = findViewById(R.id.tv_audio_count);
        mBtnFirstLevel = findViewById(R.id.btn_first_level);
        mBtnSecondLevel = findViewById(R.id.btn_second_level);

        mBtnFirstLevel.setOnClickListener(this);
        mBtnSecondLevel.setOnClickListener(this);
        
        // 初始化星星控件
        mIvHomeworkStar = findViewById(R.id.iv_homework_star);
        mTvStarCount = findViewById(R.id.tv_star_count);
    }

    /**
     * 动态 UI 更新
     */
    private void updateDynamicUI(HomeworkResultBean item, boolean shouldAnimate) {
        // Texts come first because the level buttons and teacher entry below depend only on flags
        // in the same result.
        initTexts(item);
        // homeworkSwitch 1 selects the level-button flow with stars; any other value keeps the old
        // teacher entry.
        boolean isNewProcess = item.getHomeworkSwitch() == 1;

        // 更新按钮可见性
        updateLevelButtonsVisibility(item);

        if (isNewProcess) {
            KlzzLogWriter.i("课后作业报告：使用新流程，显示第一关、第二关按钮");
            // 使用新流程，显示第一关、第二关按钮
            mLittleTeacher.setVisibility(View.GONE);
            mLimitTime.setVisibility(View.GONE);
            mLittleVideoTipTv.setVisibility(View.GONE);

            // 如果需要播放动画且获得星星奖励，弹出恭喜弹窗，在弹窗确认时开始播放星星动画
            if (shouldAnimate && item.getRewardStarNum() > 0) {
                // The dialog is posted after 300ms and only if the activity is still alive; its
                // confirm starts both the star flight and the count animation using the duration
                // the flight returns.
                int rewardStars = item.getRewardStarNum();
                KlzzLogWriter.i("新流程：获得星星奖励，显示恭喜弹窗，星星数：" + rewardStars);
                // 延迟一小段时间再弹窗
                new Handler().postDelayed(() -> {
                    if (getBindingActivity() != null && !getBindingActivity().isFinishing()) {
                        new CongratsDialog.Builder(getBindingActivity())
                                .setCustomImage(R.mipmap.dialog_homework_normal)
                                .setStarCount(rewardStars)
                                // 神策埋点字段
                                .setPageName("巩固报告页")
                                .setPageSource(mPageSource)
                                .setClassroomId(mDetails != null ? String.valueOf(mDetails.getLiveId()) : "")
                                .setCourseCategoryId(mDetails != null ? mDetails.getCatePid() : "")
                                .setCourseName(mDetails != null ? mDetails.getName() : "")
                                .setCourseStep(mDetails != null ? mDetails.getCourseStep() : "")
                                .setCoursewareID(mDetails != null ? String.valueOf(mDetails.getCnId()) : "")
                                .setSubject(mDetails != null ? mDetails.getSubjectTypeName() : "")
                                .setOnConfirmListener(() -> {
                                    // 点击确认按钮后，开始播放星星动画，同时播放星星总数动画
                                    long totalStarAnimTime = startAnim(mIvHomeworkStar, rewardStars);
                                    // totalScore 是当前星星总数，累加奖励后的结果
                                    int totalScore = item.getScore();
                                    // The count restarts from 1 up to the total score, spread over
                                    // the star flight time, so the number finishes with the last
                                    // star.
                                    int beginScore = 1;
                                    animateStarCount(mTvStarCount, beginScore, totalScore, totalStarAnimTime);
                                    KlzzLogWriter.i("点击弹窗确认按钮，开始播放星星动画，星星数：" + rewardStars);
                                    KlzzLogWriter.i("点击弹窗确认按钮后开始播放星星总数动画: " + beginScore + " -> " + totalScore + "，时长: " + totalStarAnimTime + "ms");
                                })
                                .show();
                        KlzzLogWriter.i("恭喜弹窗已显示，星星数：" + rewardStars);
                    }
                }, 300);
            } else if (!shouldAnimate) {
                // 不播放动画时，直接显示星星总数
                int totalScore = Math.max(0, item.getScore());
                // On a refresh the count animation started by updateLevelButtonsVisibility is
                // cancelled and the full total is shown; negative scores show 0.
                if (mStarCountAnimator != null) {
                    mStarCountAnimator.cancel();
                }
                mTvStarCount.setText(String.valueOf(totalScore));
            }
        } else {
            KlzzLogWriter.i("课后作业报告：使用旧流程，显示原来的小老师入口");
            if (item.getLittleTeacher() != null) {
                HomeworkResultBean.LittleTeacherBean littleTeacher = item.getLittleTeacher();

                // The old entry shows only when the teacher practice is unlocked and its status is
                // 1; otherwise the group, badge and tip are hidden.
                boolean isUnlock = littleTeacher.getIsUnlock() == 1;
                boolean isOk = littleTeacher.getLittleTeacherStatus() == 1;
                if (isUnlock && isOk) {
                    mLittleTeacher.setVisibility(View.VISIBLE);
                    // First pass: the badge is visible only for a not-yet-uploaded practice with a
                    // deadline; the branch below then sets its final text.
                    if (littleTeacher.getUploadStatus() == 0) {
                        if (littleTeacher.getLimitTime() > 0) {
                            mLimitTime.setVisibility(View.VISIBLE);
                        } else {
                            mLimitTime.setVisibility(View.GONE);
                        }
                    } else {
                        mLimitTime.setVisibility(View.GONE);
                    }

                    // Deadlines are compared in seconds, so current time is divided by 1000.
                    long currentTime = System.currentTimeMillis() / 1000;
                    // Upload status 1 shows the finished badge regardless of the deadline.
                    if (littleTeacher.getUploadStatus() == 1) {
                        mLittleVideoTipTv.setVisibility(View.GONE);
                        mLimitTime.setVisibility(View.VISIBLE);
                        mLimitTime.setTextColor(getResources().getColor(R.color.page_white));
                        mLimitTime.setText("已完成");
                        mLimitTime.setBackgroundResource(R.drawable.bg_little_teacher_count_down_timeout);
                    } else if (littleTeacher.getLimitTime() > 0 && littleTeacher.getLimitTime() >= currentTime) {
                        // A future deadline shows the remaining hours and the help tip.
                        mLittleVideoTipTv.setVisibility(View.VISIBLE);
                        mLimitTime.setVisibility(View.VISIBLE);
                        mLimitTime.setText(String.format(Locale.getDefault(), "剩余时间：%s小时", TimeUtils.dateDiffToHour(littleTeacher.getLimitTime())));
                    } else if (littleTeacher.getLimitTime() == 0) {
                        // A zero deadline means no time limit, so the badge is hidden.
                        mLimitTime.setVisibility(View.GONE);
                    } else {
                        // Otherwise the deadline has passed: the badge shows the timeout text, and
                        // the help audio plays at once when a URL exists.
                        mLimitTime.setVisibility(View.VISIBLE);
                        mLimitTime.setText("已超时");
                        mLittleVideoTipTv.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getHelpAudioUrl())) {
                            getMediaPlay().loadPlaySoundEffects(item.getHelpAudioUrl());
                        }
                    }
                } else {
                    mLittleTeacher.setVisibility(View.GONE);
                    mLimitTime.setVisibility(View.GONE);
                    mLittleVideoTipTv.setVisibility(View.GONE);
                }
            } else {
                mLittleTeacher.setVisibility(View.GONE);
                mLimitTime.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 通用埋点：进入课后作业报告详情页面
     */
    private void trackHomeworkReportDetailEnter(String pageName) {
        // Sends event 88 when the report opens; course fields prefer the detail bean and fall back
        // to the result bean.
        SensorsDataEvent.event(88, "courseCategory", getTrackCourseCategory(),
                "courseCategoryId", mDetails != null ? mDetails.getCatePid() : 0,
                "courseID", getTrackCourseId(),
                "courseName", getTrackCourseName(),
                "courseStep", getTrackCourseStep(),
                "page_name", pageName,
                "accuracy", getTrackAccuracy(),
                "studentId", getTrackStudentId(),
                "subject", getTrackSubject()
        );
    }

    /**
     * 通用埋点：课后作业报告详情页面（仅在按钮点击时触发）
     */
    private void trackHomeworkReportDetailClick(String buttonName, Object... extraParams) {
        // Key and value alternate in one flat list: each name is added just before its value.
        List<Object> params = new ArrayList<>();
        params.add("courseCategory");
        params.add(getTrackCourseCategory());
        params.add("courseCategoryId");
        params.add(mDetails != null ? mDetails.getCatePid() : 0);
        params.add("courseID");
        params.add(getTrackCourseId());
        params.add("courseName");
        params.add(getTrackCourseName());
        params.add("courseStep");
        params.add(getTrackCourseStep());
        params.add("page_name");
        params.add("内容巩固报告页面");
        params.add("accuracy");
        params.add(getTrackAccuracy());
        params.add("studentId");
        params.add(getTrackStudentId());
        params.add("button_name");
        params.add(buttonName);
        params.add("subject");
        params.add(getTrackSubject());

        // Extra arguments are appended as given, so callers pass them as name, value pairs such as
        // "title_attribute", "普通题".
        if (extraParams != null && extraParams.length > 0) {
            for (Object p : extraParams) {
                params.add(p);
            }
        }

        // Uses event id 88, the same id as the enter event, told apart by the button_name field.
        SensorsDataEvent.event(88, params.toArray());
    }

    /**
     * Detail bean value first, then the result bean, then empty string; the other course getters
     * below follow the same order.
     */
    private String getTrackCourseCategory() {
        if (mDetails != null && !TextUtils.isEmpty(mDetails.getCourseCategory())) {
            return mDetails.getCourseCategory();
        }
        return mItem != null ? StringUtils.null2Length0(mItem.getCourseCategory()) : "";
    }

    /**
     * A detail live id of 0 or less falls back to the result's id; with neither bean the id is
     * "0".
     */
    private String getTrackCourseId() {
        int liveId = 0;
        if (mDetails != null && mDetails.getLiveId() > 0) {
            liveId = mDetails.getLiveId();
        } else if (mItem != null) {
            liveId = mItem.getLiveId();
        }
        return String.valueOf(liveId);
    }

    private String getTrackCourseName() {
        if (mDetails != null && !TextUtils.isEmpty(mDetails.getName())) {
            return mDetails.getName();
        }
        return mItem != null ? StringUtils.null2Length0(mItem.getName()) : "";
    }

    private String getTrackCourseStep() {
        if (mDetails != null && !TextUtils.isEmpty(mDetails.getCourseStep())) {
            return mDetails.getCourseStep();
        }
        return mItem != null ? StringUtils.null2Length0(mItem.getCourseStep()) : "";
    }

    /**
     * Accuracy comes only from the result bean; 0 when it is absent.
     */
    private int getTrackAccuracy() {
        return mItem != null ? mItem.getAccuracy() : 0;
    }

    /**
     * 0 when no login service is available; otherwise the uid string is converted by
     * NumberUtils.parserInt.
     */
    private int getTrackStudentId() {
        RouterService.ILogin login = RouterQuickAccess.loginService();
        return login == null ? 0 : NumberUtils.parserInt(login.getUid());
    }

    /**
     * 获取课程科目用于埋点，mDetails 为空时返回空串
     */
    private String getTrackSubject() {
        return mDetails != null ? mDetails.getSubjectTypeName() : "";
    }

    /**
     * 刷新列表
     */
    private void updateChallengeAndQuestionGrid(HomeworkResultBean item) {
        // Shows the challenge button only when the challenge has at least one question, then
        // builds a new grid adapter and appends the challenge's unfinished questions to the
        // wrong-question indices.
        HomeworkResultBean.ChallengeBean challengeBean = item.getChallenge();
        // 展示不展示挑战题模块
        mTvChallenge.setVisibility(challengeBean != null && challengeBean.getQuestionList() != null && challengeBean.getQuestionList().size() > 0 ? View.VISIBLE : View.GONE);
        // The visibility just set doubles as the check for a non-empty challenge list.
        if (mTvChallenge.getVisibility() == View.VISIBLE && challengeBean != null) {
            // 挑战题是否完成
            finishChallenge = challengeBean.getFinishChallenge() == 1;
            mTvChallenge.setText(finishChallenge ? R.string.homework_check_challenge_result : R.string.homework_not_finish_challenge);
        }

        // A null question list becomes an empty one, giving an empty grid.
        List<HomeworkResultBean.QuestionListBean> questionList = item.getQuestionList();
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        // Cleared so a refresh does not keep indices from the previous result; cells add their own
        // as they are built.
        mErrorIndex.clear();
        // Each cell's tag is its position, which the click passes to toAnswerView.
        GridAdapter adapter = new GridAdapter(questionList, v -> {
            toAnswerView((Integer)v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // More than 8 questions uses 6 columns, otherwise 4: 9 questions give 6 columns, 8 give 4.
        int columns = questionList.size() > 8 ? 6 : 4;
        mGridLayout.setGridColumns(columns);
        mGridLayout.setAdapter(adapter);
        mTvRestart.setVisibility(View.VISIBLE);
        mTvAgain.setVisibility(View.VISIBLE);
        mLlRestart.setVisibility(View.VISIBLE);
        mLlAgain.setVisibility(View.VISIBLE);
        // Hides the wrong-question retry container when no wrong index has been recorded at this
        // point.
        if (mErrorIndex.size() == 0) {
            mLlRestart.setVisibility(View.GONE);
        }

        // Challenge questions get the page title and a resolved game URL before
        // HomeworkChallengeDialog shows them.
        if (challengeBean != null && challengeBean.getQuestionList() != null) {
            for (int i = 0; i < challengeBean.getQuestionList().size(); i++) {
                HomeworkResultBean.QuestionListBean question = challengeBean.getQuestionList().get(i);
                question.setTitle(TextUtils.isEmpty(mTvName.getText()) ? "" : mTvName.getText().toString());
                question.setGameUrl(resolveGameUrl(question.getGameUrl()));

                if (question.getStatus() != 1) {

                    // Challenge indices are offset by the normal question count: with 10
                    // questions, challenge question 0 becomes index 10.
                    mErrorIndex.add(questionList.size() + i);
                }
            }
        }
    }

    /**
     * Opens the answer detail for one grid position, only when the detail bean exists, and logs a
     * right or wrong button event by that position's result.
     */
    private void toAnswerView(int position) {
        if (mDetails!=null){
            ArrayList<ResourceConfigBean> resources=mDetails.getResources();
        KlzzNavigator.getInstance(this).toReportAnswerDetail(mList, position,resources,0,"");
        // The event is sent only when the position exists in mList, so a click before the list
        // covers it still navigates but logs nothing.
        if (mList != null && mList.size() > position) {
            String eventType = mList.get(position).getAnswerResult() ? "对题按钮" : "错题按钮";
            trackHomeworkReportDetailClick(eventType, "title_attribute", "普通题");
        }}
    }

    /**
     * Inner adapter that builds one cell per question and, as a side effect, fills the fragment's
     * mList and mErrorIndex.
     */
    protected class GridAdapter extends BaseGridAdapter {
        private List<HomeworkResultBean.QuestionListBean> mDataList;
        private View.OnClickListener mListener;
        /**
         * Set by the first wrong cell, so only one cell per adapter shows the wrong tip.
         */
        private boolean mSetShow;

        GridAdapter(List<HomeworkResultBean.QuestionListBean> dataList, View.OnClickListener listener) {
            mDataList = dataList;
            mListener = listener;
            // Replaces the fragment's answer list with an empty one sized to the data, so entries
            // from a previous adapter do not remain.
            if (mDataList != null) {
                mList = new ArrayList<>(mDataList.size());
            }
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            HomeworkResultBean.QuestionListBean item = mDataList.get(position);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_answer_grid, parent, false);
            EasyTextView tvIndex = view.findViewById(R.id.tv_index_grid);
            ImageView ivResult = view.findViewById(R.id.iv_result_grid);
            View wrong = view.findViewById(R.id.iv_show_wrong_tips);

            // Status 1 counts as right; any other status is wrong.
            boolean result = item.getStatus() == 1;

            if (!mSetShow && !result) {
                mSetShow = true;
                wrong.setVisibility(View.VISIBLE);
            }

            String indexStr = (position + 1) + "";

            // One-digit numbers are zero-padded: position 0 shows "01", position 11 shows "12".
            tvIndex.setText(indexStr.length() == 1 ? "0"+indexStr : indexStr);

            // Type 3 cells show the audio icon, and the background tells whether an audio answer
            // exists, instead of right or wrong.
            if (item.getQuestionType() == 3) {
                ivResult.setImageResource(R.drawable.ic_audio);
                if (StringUtils.isEmpty(item.getAnswerAudio())){
                    tvIndex.setViewBackgroundColor(ColorUtils.getColor(R.color.bg_jump_index));
                }else tvIndex.setViewBackgroundColor(ColorUtils.getColor(R.color.bg_audio_index));

            } else {
                ivResult.setImageResource(result ? R.drawable.ic_right_result : R.drawable.ic_wrong_result);
                tvIndex.setViewBackgroundColor(ColorUtils.getColor(result ? R.color.bg_right_index :  R.color.bg_wrong_index));
            }
            tvIndex.setTag(position);
            tvIndex.setOnClickListener(mListener);
            // Adds the answer bean in the order cells are built, so toAnswerView's position lookup
            // relies on cells being built once in position order.
            initAnswerList(item, position, result);
            // Audio cells with a status other than 1 are also added as wrong.
            if (!result) {
                mErrorIndex.add(position);
            }
            return view;
        }

        private void initAnswerList(HomeworkResultBean.QuestionListBean item, int position, boolean result) {
            AnswerViewBean viewBean = new AnswerViewBean();
            viewBean.setMineUrl(item.getAnswerImg());
            viewBean.setAnswerUrl(item.getTrueImg());
            viewBean.setAnswerDesc(item.getAnswerDesc());

            viewBean.setPosition(position);
            viewBean.setAnswerResult(result);

            // Every bean records the total question count for the detail pager.
            viewBean.setTotal(getCount());
            viewBean.setGuideVideoPath(item.getGuideVideoPath());
            viewBean.setGuideVoicePath(item.getGuideVoicePath());
            viewBean.setAnswerHistory(item.getAnswerHistory());
            viewBean.setShowRetry(true);
            viewBean.setOnlineWorkId(item.getOnlineWorkId());
            // Uses the same fallback as the page, so a question without its own URL gets the
            // detail bean's.
            viewBean.setGameUrl(resolveGameUrl(item.getGameUrl()));
            viewBean.setTitle(TextUtils.isEmpty(mTvName.getText()) ? "" : mTvName.getText().toString());
            viewBean.setQuestionType(item.getQuestionType());
            viewBean.setAnswerAudio(item.getAnswerAudio());
            mList.add(viewBean);
        }

        @Override
        public int getCount() {
            // 0 for a null list, though the caller never passes null.
            return mDataList == null ? 0 : mDataList.size();
        }
    }

    /**
     * 安全的 Handler
     */
    private static class LoadingHandler extends Handler {
        /**
         * Holds the fragment through a SoftReference so a pending message does not keep it in
         * memory.
         */
        private final SoftReference<HomeworkReportFragment> mActivity;

        private LoadingHandler(HomeworkReportFragment fragment) {
            mActivity = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 888 dismisses the wait dialog, only while the fragment is still reachable.
            if (msg.what == 888) {
                final HomeworkReportFragment fragment = mActivity.get();
                if (fragment != null) {
                    fragment.dismissLeeDiLoadingDialog();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Tablet and phone layouts differ, so every view id bound in initView must exist in both.
        if (AndroidUtils.checkIsTable()) {
            return R.layout.activity_home_work_report;
        } else {
            return R.layout.activity_home_work_report_phone;
        }
    }

    /**
     * Re-reads the module config on each call: isOpenBgm defaults to 0 when missing, value 1 picks
     * SoundMediaPlayer, anything else AudioUtil.
     */
    public AudioPlayer getMediaPlay() {
        AppConfigBean.IntValueConfig isOpenBgm = OptionalBean.ofNullable(AppConfigBeanDoKV.newInstance().getModule_config())
                .getBean(AppConfigBean.ModuleConfigBean::getIsOpenBgm)
                .ifNullGet(() -> new AppConfigBean.IntValueConfig(0));
        if (isOpenBgm.getValue() == 1) {
            return SoundMediaPlayer.getInstance();
        }
        return AudioUtil.getInstance();
    }


    @Override
    @SensorsDataInstrumented
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Every branch falls through to the analytics click call at the end, including the early
        // break of the expired practice case.
        switch (v.getId()) {
            case R.id.iv_back_homework:
                // A calling fragment receives action 0 to mean a plain return.
                if (mCall) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("HomeworkFragment.action", 0);
                    setFragmentResult(-1, bundle);
                }
                pop();
                break;
            case R.id.tv_check_result_homework:
                // The grid's count is passed so the dialog can number challenge questions after
                // the normal ones.
                HomeworkChallengeDialog.Builder builder = new HomeworkChallengeDialog.Builder(getBindingActivity(), mItem, mDetails, mGridLayout.getAdapter().getCount());
                builder.show();

                String eventCheckChallenge = finishChallenge ? "查看挑战题结果" : "你还没开始挑战";
                trackHomeworkReportDetailClick(eventCheckChallenge);
                break;
            case R.id.ll_restart_homework:
            case R.id.tv_restart_homework:
                // Restart in called mode returns action 10 to the caller; otherwise the latest
                // progress is fetched first and the download starts from the observer.
                if (mCall) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("HomeworkFragment.action", 10);
                    setFragmentResult(-1, bundle);
                    pop();
                } else {
                    KlzzLogWriter.i("课后作业 重新做题");
                    // 重新巩固：先获取最新进度，再进入课后作业
                    requestRestartProgressAndGoHomework();
                    trackHomeworkReportDetailClick("重新巩固");
                }
                break;
            case R.id.ll_wrong_again_homework:
            case R.id.tv_wrong_again_homework:
                // When the restart label shows the finish string, the wrong-question button
                // behaves like a full restart with cleared progress.
                if (mTvRestart.getText().equals(StringUtils.getString(R.string.common_finish))) {
                    if (mCall) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("HomeworkFragment.action", 10);
                        setFragmentResult(-1, bundle);
                        pop();
                    } else {
                        KlzzLogWriter.i("课后作业 错题重做");
                        downHomeworkResource(true);
                    }
                } else {
                    // Called mode returns action 12 with the wrong-question index list for the
                    // caller to replay.
                    if (mCall) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("HomeworkFragment.action", 12);
                        bundle.putIntegerArrayList("HomeworkFragment.action_list", mErrorIndex);
                        setFragmentResult(-1, bundle);
                        pop();
                    } else {
                        // Standalone mode publishes the indices through MemoryFieldHolder for the
                        // homework screen, clearing old entries first.
                        MemoryFieldHolder.courseIndices.clear();
                        if (mErrorIndex != null && mErrorIndex.size() > 0) {
                            MemoryFieldHolder.courseIndices.addAll(mErrorIndex);
                        }
                        // 166 makes the download callback open homework without popping this
                        // report.
                        mActionCode = 166;
                        KlzzLogWriter.i("课后作业 错题重做");
                        downHomeworkResource(false);
                        trackHomeworkReportDetailClick("错题重练");
                    }
                }
                break;
            case R.id.btn_first_level:
                // 第一关流程：跳转小老师流程
                KlzzLogWriter.i("点击第一关 - 跳转小老师");
                // 神策埋点：巩固报告页 - 第一关按钮点击（student_click）
                String ltEntryBtn = TextUtils.isEmpty(mOriginalButtonName)
                        ? "巩固报告新流程button" : mOriginalButtonName;
                // Analytics for the first level button; the original button name falls back to the
                // new-flow label when none was passed in.
                SensorsDataNewEvent.with("student_click")
                        .putContent("$element_name", "第一关按钮")
                        .putContent("page_name", "巩固报告页")
                        .putContent("page_source", mPageSource)
                        .putContent("original_button_name", ltEntryBtn)
                        .putContent("Taskstatus", "第1关待完成")
                        .putContent("classroom_id", mDetails != null ? String.valueOf(mDetails.getLiveId()) : "")
                        .putContent("courseCategoryId", mDetails != null ? mDetails.getCatePid() : "")
                        .putContent("courseName", mDetails != null ? mDetails.getName() : "")
                        .putContent("courseStep", mDetails != null ? mDetails.getCourseStep() : "")
                        .putContent("coursewareID", mDetails != null ? String.valueOf(mDetails.getCnId()) : "")
                        .putContent("product_name", "示例学堂学生端")
                        .putContent("subject", mDetails != null ? mDetails.getSubjectTypeName() : "")
                        .send();
                
                // Stops audio and records which entry was used before requesting chapter levels;
                // the response arrives as key 4 and continues in goCourse.
                if (mDetails != null) {
                    getMediaPlay().allStop();
                    mLittleTeacherEntryButtonName = "巩固报告新流程button";
                    int chapterId = mDetails.getLiveChapterId();
                    int liveId = mDetails.getLiveId();
                    mViewModel.getChapterLevelList(liveId, chapterId);
                }
                break;
            case R.id.btn_second_level:
                KlzzLogWriter.i("点击第二关 - 跳转课后作业");
                // The second level button only shows the congratulation dialog with a fixed 5
                // stars and no confirm action.
                new CongratsDialog.Builder(getBindingActivity())
                        .setCustomImage(R.mipmap.dialog_homework_normal)
                        .setStarCount(5)
                        // 神策埋点字段
                        .setPageName("巩固报告页")
                        .setPageSource(mPageSource)
                        .setClassroomId(mDetails != null ? String.valueOf(mDetails.getLiveId()) : "")
                        .setCourseCategoryId(mDetails != null ? mDetails.getCatePid() : "")
                        .setCourseName(mDetails != null ? mDetails.getName() : "")
                        .setCourseStep(mDetails != null ? mDetails.getCourseStep() : "")
                        .setCoursewareID(mDetails != null ? String.valueOf(mDetails.getCnId()) : "")
                        .setSubject(mDetails != null ? mDetails.getSubjectTypeName() : "")
                        .show();
                break;
            case R.id.btn_homework_practice://课后作业跳转
                // 已过期且未点评时只提示
                if(mPracticeExpired.getVisibility()==View.VISIBLE&&!isCommented) {
                    // Expired and not commented: only a toast and an analytics event, with no
                    // navigation.
                    KlzzToastUtils.show("已过提交时间,下次记得早点来哦~");
                    SensorsDataNewEvent.with("student_click")
                            .putContent("module_name", "课后作业")
                            .putContent("$element_name", "线下作业(原生)-已过期")
                            .putContent("liveid", mDetails.getLiveId())
                            .putContent("courseName", mDetails.getChapterName())
                            .send();
                    break;
                }
                // Otherwise the offline practice page opens in edit mode for this chapter.
                if (mDetails != null) {
                    // 跳转线下作业页
                    PicHomeworkBean bean = new PicHomeworkBean(mDetails.getChapterName(), mDetails.getLiveId(), ViewType.EDIT_HOMEWORK);
                    KlzzNavigator.getInstance(this).toHomeWorkPractice(bean);
                }
                // 神策埋点
                if(mPracticeExpired.getVisibility()==View.VISIBLE&&isCommented){//已点评
                    // The analytics label tells a commented page apart from a normal
                    // online-to-offline jump.
                    SensorsDataNewEvent.with("student_click")
                            .putContent("module_name", "课后作业")
                            .putContent("$element_name", "线下作业(原生)-已点评")
                            .putContent("liveid", mDetails.getLiveId())
                            .putContent("courseName", mDetails.getChapterName())
                            .send();
                }else {
                    SensorsDataNewEvent.with("student_click")
                            .putContent("module_name", "课后作业")
                            .putContent("$element_name", "线上跳转线下")
                            .putContent("liveid", mDetails.getLiveId())
                            .putContent("courseName", mDetails.getChapterName())
                            .send();
                }
                break;
            case R.id.view_little_teacher:
                if (mDetails != null) {
                    getMediaPlay().allStop();
                    // The group stays disabled until the next view-state emission, which blocks
                    // repeated taps while the request runs.
                    mLittleTeacher.setEnabled(false);
                    // 小老师关按钮入口：老流程（新流程走 btn_first_level）
                    mLittleTeacherEntryButtonName = "巩固报告旧流程button";
                    int chapterId = mDetails.getLiveChapterId();
                    int liveId = mDetails.getLiveId();
                    mViewModel.getChapterLevelList(liveId, chapterId);
                }
                // 神策埋点：小老师练习入口点击
                SensorsDataNewEvent.send("littleTeacher_practise_report");
                break;
            case R.id.tv_homework_little_video_tip:
                // 播放帮助音频
                if (mItem != null && !TextUtils.isEmpty(mItem.getHelpAudioUrl())) {
                    // Replays the help audio that the timeout state may also have played
                    // automatically.
                    getMediaPlay().loadPlaySoundEffects(mItem.getHelpAudioUrl());
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLeeDiLoadingDialog() {
        // The dialog and handler are created together on first use; later calls reshow the same
        // dialog.
        if (mLeeDiDialog == null) {
            mHandler = new LoadingHandler(this);
            mLeeDiDialog = new WaitDialog.Builder(getBindingActivity()).show();
        } else if (!mLeeDiDialog.isShowing()) {
            mLeeDiDialog.show();
        }
        // Removing pending 888 messages keeps a queued dismissal from closing the dialog just
        // shown.
        mHandler.removeMessages(888);
    }

    @Override
    public void showLoading() {
        showLeeDiLoadingDialog();
    }

    @Override
    public void dismissLeeDiLoadingDialog() {
        // Dismiss only while showing and still attached to a window manager.
        if (mLeeDiDialog != null && mLeeDiDialog.isShowing() && mLeeDiDialog.getWindow() != null && mLeeDiDialog.getWindow().getWindowManager() != null) {
            // A detached window can make dismiss throw IllegalArgumentException, which is ignored.
            try {
                mLeeDiDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已分离时忽略
            }
        }
    }

    @Override
    public void dismissLoading() {
        dismissLeeDiLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Clears pending photo uploads and releases the player picked by the current config.
        PhotoUploadManager.getInstance().clear();
        getMediaPlay().destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is also released when the view goes, so audio stops even if the fragment
        // instance survives.
        getMediaPlay().destroy();
        // 统计巩固页面的浏览页面
        if (mDetails != null) {
            // Sends event 58 with the class step name, only when a detail bean exists.
            RouterService.ILogin login = RouterQuickAccess.loginService();
            int attendClass = login.getAttendClass();
            String attendClassName = login.getAttendClassName(attendClass);
            SensorsDataEvent.event(58, "step", attendClassName, "courseName", mDetails.getName(), "page_name", "内容巩固页面");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment 重新显示时刷新数据
        if (!hidden) {
            // Coming back from hidden reloads the result; the response is rebound through
            // view-state key 3.
            refreshHomeworkResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面可见时刷新数据
        if (!isHidden()) {
            // onResume refreshes only when not hidden, so a hidden fragment does not request.
            refreshHomeworkResult();
        }
    }

    /**
     * 500ms 内的连续刷新合并为一次请求
     */
    private long mLastRefreshRequestTimeMs = 0;
    // 重新巩固是否正在等待最新进度
    private boolean mPendingRestartNavigation = false;

    /**
     * Requests a fresh result, skipping calls within 500ms of the last one: requests at 1000ms and
     * 1300ms send only the first.
     */
    private void refreshHomeworkResult() {
        if (mViewModel == null || mDetails == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The first call passes because the stored time starts at 0.
        if (currentTime - mLastRefreshRequestTimeMs < 500) {
            return;
        }
        mLastRefreshRequestTimeMs = currentTime;
        mViewModel.getHomeworkFinishInfo(mDetails);
    }

    /**
     * Returns the given URL when non-empty, else the detail bean's URL, else an empty string.
     */
    private String resolveGameUrl(String gameUrl) {
        if (!TextUtils.isEmpty(gameUrl)) {
            return gameUrl;
        }
        return mDetails == null ? "" : StringUtils.null2Length0(mDetails.getGameUrl());
    }

    /**
     * 点击"重新巩固"时先调接口获取最新进度，拿到后进入课后作业页
     * 获取失败时降级使用本地缓存进度继续进入
     */
    private void requestRestartProgressAndGoHomework() {
        // Without a view model or detail bean there is no progress request, so the clean download
        // starts directly.
        if (mViewModel == null || mDetails == null) {
            downHomeworkResource(true);
            return;
        }
        // A restart already waiting for progress ignores further taps.
        if (mPendingRestartNavigation) {
            return;
        }
        // 重新巩固：标记清档
        mDetails.setCleanIndices(true);
        // The flag is set before the request so the observer's key 6 or 7 branch acts on the
        // response.
        mPendingRestartNavigation = true;
        mViewModel.getOnlineWorkProgress(mDetails);
    }

    /**
     * Defaults to popping this report once homework opens, unless mActionCode is 166.
     */
    public void downHomeworkResource(boolean clean) {
        downHomeworkResource(clean, true);
    }

    public void downHomeworkResource(boolean clean, boolean pop) {
        // The clean flag goes into the course bean, and its flag object carries the detail bean
        // used for navigation.
        CourseAdapterClassBean bean = mDetails.createCourseAdapterBean(clean);
        ArrayList processBeans = new ArrayList<>();
        processBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());

        processBeans.addAll(bean.getBuildLiveChapterConfigs());
        KlzzSpUtils.setSubjectName(bean.getId(), bean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(),
                H5OpenViewEnum.online_homework,
                ResourceType.COURSES,
                bean.getId() + "",
                bean.getResourceMsg(),
                processBeans,
                () -> {
                    // Called after the download completes; records the downloaded version and
                    // opens homework only when the bean's flag is a detail bean.
                    NoUiSignalCommIo.setLastDownloadVersionCode(mDetails.getVersionCode());
                    HomeWorkDetailBean flag = (HomeWorkDetailBean) bean.getFlag();
                    if (flag != null) {
                        // Homework opens on top of the report for wrong-question retries or when
                        // popping is off; otherwise the report is replaced.
                        if (mActionCode == 166 || !pop) {
                            KlzzNavigator.getInstance(this).toHomeWork(flag, flag.isCleanIndices());
                        } else {
                            KlzzNavigator.getInstance(this).startWithPop().toHomeWork(flag, flag.isCleanIndices());
                        }
                    }
                }, this);

    }

    /**
     * 数字滚动动画
     * @param duration 动画时长(毫秒)，如果不大于 0 则根据数字差值自动计算
     */
    private void animateStarCount(TextView starCountView, int beginScore, int totalScore, long duration) {
        if (starCountView == null) return;

        // The previous animator is cancelled first so two animations never write the same text.
        if (mStarCountAnimator != null) {
            mStarCountAnimator.cancel();
        }

        // A total of 0 or less shows "0" with no animation.
        if (totalScore <= 0) {
            starCountView.setText("0");
            return;
        }

        // The start is clamped to at least 1; when it already reaches the total the total is shown
        // at once.
        int startScore = Math.max(1, beginScore);
        if (startScore >= totalScore) {
            starCountView.setText(String.valueOf(totalScore));
            return;
        }

        // 如果没有传入固定时长，根据数字差值自动计算
        // 每个数字增加的基础时间 60ms + 最小时长 300ms，最长 1200ms
        long finalDuration = duration <= 0 ? Math.min(1200, 300 + (totalScore - startScore) * 60) : duration;

        // With no fixed duration it is 300ms plus 60ms per step, capped at 1200ms: 1 to 10 takes
        // 300 + 9 * 60 = 840ms, while 1 to 20 would be 1440 and is capped.
        ValueAnimator animator = ValueAnimator.ofInt(startScore, totalScore);
        mStarCountAnimator = animator;
        animator.setDuration(finalDuration);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            starCountView.setText(String.valueOf(value));
        });
        animator.start();
    }

    /**
     * 重载方法，不指定时长时自动计算。
     */
    private void animateStarCount(TextView starCountView, int beginScore, int totalScore) {
        // Duration 0 makes the main overload compute it from the score gap.
        animateStarCount(starCountView, beginScore, totalScore, 0);
    }

    /**
     * Shows the level buttons and star widgets only in the new flow, animates the count to the
     * stars held before this reward, and marks the first level button done when the teacher task
     * status is 1.
     */
    private void updateLevelButtonsVisibility(HomeworkResultBean item) {
        boolean isNewProcess = item.getHomeworkSwitch() == 1;
        mBtnFirstLevel.setVisibility(isNewProcess ? View.VISIBLE : View.GONE);
        mBtnSecondLevel.setVisibility(isNewProcess ? View.VISIBLE : View.GONE);
        // 根据 homeworkSwitch 控制星星控件（使用旧流程时隐藏，使用新流程时显示）
        mIvHomeworkStar.setVisibility(isNewProcess ? View.VISIBLE : View.GONE);
        mTvStarCount.setVisibility(isNewProcess ? View.VISIBLE : View.GONE);
        
        // 打印按钮状态
        KlzzLogWriter.i("新流程按钮状态 - 第一关: " + (isNewProcess ? "显示" : "隐藏") +
                ", 第二关: " + (isNewProcess ? "显示" : "隐藏") +
                ", 星星控件: " + (isNewProcess ? "显示" : "隐藏") +
                " (homeworkSwitch: " + item.getHomeworkSwitch() + ")");

        // 如果使用新流程，初始化星星显示并设置按钮状态
        if (isNewProcess) {
            // 初始化星星：本节课星星数 - 本次获取的星星数
            int rewardStars = item.getRewardStarNum();
            int totalStars = item.getScore();
            // The starting count excludes this reward: score 12 with reward 3 animates 1 to 9,
            // taking 300 + 8 * 60 = 780ms; the confirm dialog later counts up to 12.
            int initialStars = totalStars - rewardStars;
            animateStarCount(mTvStarCount, 1, initialStars);

            KlzzLogWriter.i("初始星星总数: " + initialStars + " (本节课: " + totalStars + " - 奖励: " + rewardStars + ")");

            // 根据任务完成状态设置按钮资源
            int level1Resource = R.drawable.ic_level_1_normal;
            // Only the first level button changes drawable by status; the online work status is
            // only logged.
            if (item.getLittleTeacherStatusMain() == 1) {
                level1Resource = R.drawable.ic_level_1_completed;
            }
            mBtnFirstLevel.setBackgroundResource(level1Resource);
            
            // 打印按钮资源状态
            KlzzLogWriter.i("按钮资源状态 - 第一关(小老师): " + (item.getLittleTeacherStatusMain() == 1 ? "已完成" : "未完成") +
                    ", 第二关(线上作业): " + (item.getOnlineWorkStatus() == 1 ? "已完成" : "未完成"));

        }
    }

}
