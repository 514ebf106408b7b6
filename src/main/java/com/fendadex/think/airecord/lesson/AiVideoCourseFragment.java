/*
 * Hosts an AI video lesson: a Laya course page runs inside a card while native code plays its
 * videos and sound effects and drives page and question navigation. initData reads the
 * VipCourseConfigBean argument and wires CourseModel's LiveData, then starts Laya once
 * enterProgressCloudAnim calls back. Laya calls back through the OnCourseCallNativeListener to
 * report page and question counters, request videos and end loading. When the last page's video
 * ends, finishStudy reports completion; a key 10 result from the model shows the report dialog,
 * whose homework button leads through a key 20 result to a download and on to homework.
 * mCurrentIndex and mEndIndex, taken from Laya's counters, drive both the navigation buttons and
 * the end-of-lesson decision.
 */
package com.fendadex.think.airecord.lesson;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.aop.LogAspect;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.think.airecord.R;
import com.fendadex.think.airecord.boutique.CongratulateStarDialog;
import com.fendadex.think.airecord.boutique.EnvelopeDialog;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.ParentCourseScoreDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements LoadingListener because CourseDownloadExecutor.down receives this fragment as its
 * last argument, and the two callbacks map onto the LeeDi loading dialog.
 */
public class AiVideoCourseFragment extends KlzzBaseLayaFragment implements View.OnClickListener, CourseDownloadExecutor.LoadingListener {
    /**
     * Lesson config from the fragment arguments, set in initData; the launch provider, the game
     * URL and the report calls read it later, so they rely on initData having found it non-null.
     */
    VipCourseConfigBean mItem;
    LayaBoxWrapper layaBoxWrapper;

    private CardView mContent;
    private ImageView mPreview;
    private ImageView mNext;
    private ImageView mPreviewQuestion;
    private ImageView mNextQuestion;
    private ImageView mRefresh;
    private TextView mName;
    private TextView mTitle;
    private CourseModel mViewModel;
    private String mNameStr;
    /**
     * MTAEvent ids set in initData: mEventId is ended when the report dialog opens and
     * mEventIdFail when the user confirms leaving.
     */
    private int mEventId;
    int mEventIdFail;
    /**
     * Report dialog built in showDialog; kept so a homework-detail result can dismiss it before
     * navigating to homework.
     */
    private BaseDialog mStarDialog;
    /**
     * Set by the back button only when it paused a playing video, so cancelling the exit prompt
     * resumes a video only if that click paused it.
     */
    boolean isPauseVideo = false;
    /**
     * Becomes true when studyCompletion reports; together with isFinishStudy it lets back leave
     * without a prompt in the gap before a report result arrives.
     */
    private boolean isStudyComplete = false;
    /**
     * 1-based current page and page count from Laya's "page" array via upDateSkipBtn; equal values
     * mean the last page. Both start at 0 and are reset to 0 on a replay.
     */
    private int mCurrentIndex = 0;
    /**
     * Start time in milliseconds, set on entry and on replay; studyCompletion sends the elapsed
     * whole seconds.
     */
    private long mStartTime;
    private int mEndIndex = 0;
    private TextView mPreviewView;
    private TextView mNextView;
    /**
     * True once the last page's video has finished; while set, showLayaTest leaves the video view
     * alone instead of hiding it.
     */
    private boolean mIsComplete;
    private boolean isFinishStudy;
    /**
     * Assigned AI_VIDEO in getLayoutGameUrl; initLauncherProvider passes whatever value the field
     * holds when the provider is built.
     */
    private LauncherEnum mLauncherEnum;

    /**
     * Stores the config under the key initData reads back; a null config makes initData show an
     * error and exit.
     */
    public static AiVideoCourseFragment getInstance(VipCourseConfigBean vipCourseConfigBean) {
        AiVideoCourseFragment fragment = new AiVideoCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("VipVideoCourseFragment.id", vipCourseConfigBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        mIsComplete = false;
        // getArguments() is dereferenced directly, so the fragment must be created through
        // getInstance or otherwise be given arguments.
        mItem = getArguments().getParcelable("VipVideoCourseFragment.id");

        if (mItem == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常");
            callExitPage();
            return;
        }
        // Clears views left over from a live class, then lays the shared video view out inside
        // this page's Laya container.
        LiveClassStateInstance.getInstance().cleanAllView();
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());
        //结束事件
        mEventId = 73;
        mEventIdFail = 74;
        // Must follow the mItem check, because initViewModel reads mItem's camp and relation ids.
        initViewModel();
        // A null name becomes an empty string, so the title and event fields get "" rather than
        // null.
        mNameStr = StringUtils.null2Length0(mItem.getName());

        mName.setText("");
        mTitle.setText(mNameStr);
        mRefresh.setVisibility(View.GONE);
        // Start of the study timer used for the elapsed seconds in studyCompletion.
        mStartTime = DateUtils.now().getTime();

        // Laya starts only from the animation's callback; the loading animation shown here is
        // hidden when Laya calls finishLoading.
        enterProgressCloudAnim(() -> {
            disperseCloudAnim();
            layaBoxWrapper.showLoadingAnim();
            initLaya();
        });
    }

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        return new BaseLayaLaunchProvider(mLauncherEnum) {

            @Override
            public JsonObject getLaunchData() {
                // Returns {"ALLS": {...}} built from the item's ALLS string; it returns null when
                // mItem is null, when the string is empty, or when the parsed object has no
                // members.
                if (null != mItem && !StringUtils.isEmpty(mItem.getAlls())) {
                    JsonObject allss = KlzzGsonUtils.parseObject(mItem.getAlls());
                    if (allss.size() > 0) {
                        JsonObject result = new JsonObject();
                        result.add("ALLS", allss);
                        return result;
                    }
                }
                return null;
            }

            @Override
            public JsonObject getStudyInfoData() {
                return KlzzGsonUtils.parseObject(mItem.getStudyInfoData());
            }

            @Override
            public int getCourseType() {
                return 83;
            }
        };
    }

    private void initViewModel() {
        mViewModel = getViewModel(CourseModel.class);
        // Results are keyed: 10 carries a CourseReportBean and 20 a HomeWorkDetailBean, and other
        // keys are ignored. Nothing is handled once the page has started exiting.
        mViewModel.viewStateLive().observe(this, liveResult -> {
            if (hasCallExitPage()) {
                return;
            }
            if (null == liveResult) {
                return;
            }
            switch (liveResult.getKey()) {
                case 10: // study report
                    isFinishStudy = true;
                    CourseReportBean bean = (CourseReportBean) liveResult.getValue();
                    // A first finish with a non-zero camp chapter shows the parent score dialog
                    // first and opens the report from its callback. For example, isFirstFinish 1
                    // with chapter 0 goes straight to the report.
                    if (1 == bean.getIsFirstFinish() && 0 != bean.getCampChapterId()) {
                        ParentCourseScoreDialog.Shower.show(getBindingActivity(), bean.getCampChapterId(), 0, 5, dialog -> showDialog(bean));
                    } else {
                        showDialog(bean);
                    }
                    break;
                case 20: // homework detail
                    // Closes the report dialog before leaving for homework.
                    if (mStarDialog != null) {
                        mStarDialog.dismiss();
                    }

                    HomeWorkDetailBean homeWorkDetailBean = (HomeWorkDetailBean) liveResult.getValue();
                    homeWorkDetailBean.reBuildCourseConfig(true);
                    CourseAdapterClassBean courseAdapterClassBean = homeWorkDetailBean.createCourseAdapterBean(true);
                    // Config list for the download: the stored live chapter configs first, then
                    // this homework's own configs.
                    ArrayList data = new ArrayList<>();
                    data.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    data.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
                    //先更新下本地存的名字吧
                    KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
                    // The callback records the homework's version code and, if the adapter bean's
                    // flag holds a HomeWorkDetailBean, replaces this page with homework through
                    // startWithPop.
                    CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.online_homework, ResourceType.COURSES, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), data, () -> {
                        NoUiSignalCommIo.setLastDownloadVersionCode(homeWorkDetailBean.getVersionCode());
                        HomeWorkDetailBean tempHomeWorkDetailBean = (HomeWorkDetailBean) courseAdapterClassBean.getFlag();
                        if (tempHomeWorkDetailBean != null) {
                            KlzzNavigator.getInstance(this).startWithPop().toHomeWork(tempHomeWorkDetailBean,
                                    tempHomeWorkDetailBean.isCleanIndices());
                        }
                    }, this);
                    break;
                default:
                    break;
            }
        });
        // Posted only after the observer is registered on the view model's state.
        mViewModel.addStudyInfo(String.valueOf(mItem.getCampId()), String.valueOf(mItem.getRelationId()));
    }

    private void showDialog(CourseReportBean bean) {
        // Ends the completion events before the report dialog is built; the QR code is cleared on
        // the same bean the dialog receives.
        MTA2_4Event.event(15);
        MTA2_4Event.end(16);
        MTAEvent.end(mEventId, "campName", bean.getChapterName(), "courseName", bean.getName());
        bean.setQrCode(null);
        mStarDialog = new CongratulateStarDialog.Builder(getBindingActivity(), bean)
                .setListener(new CongratulateStarDialog.OnResultClicked() {
                    @Override
                    public void onAgain() {
                        // Replays from the start: resets the timer and page counters, hides the
                        // video, disables the back-page button and calls jumpToPage(1, 1).
                        mStartTime = DateUtils.now().getTime();
                        setLayaVisible(true);
                        CourseVideoViewInstance.getInstance().hiddenVideo();
                        mCurrentIndex = 0;
                        mEndIndex = 0;
                        mPreview.setClickable(false);
                        jumpToPage(1, 1);
                    }

                    @Override
                    public void share(Bitmap bitmap) {
                        if (bitmap != null) {
                            new EnvelopeDialog.Builder(getBindingActivity(), bitmap).show();
                        } else {
                            KlzzToastUtils.show(R.string.common_share_tips);
                        }
                    }

                    @Override
                    public void homeWork(int id) {
                        // The live id, and in onFinish the relation id, must be numeric strings;
                        // Integer.parseInt throws NumberFormatException otherwise.
                        mViewModel.onlineWorkDetail(id, Integer.parseInt(mItem.getLiveId()), 2, mItem.getCourseResourceId(), 2);
                    }

                    @Override
                    public void onFinish() {
                        Bundle bundle = new Bundle();
                        // Returns the relation id to the caller under result code 403, then exits.
                        bundle.putInt("relationId", Integer.parseInt(mItem.getRelationId()));
                        setResult(403, bundle);
                        callExitPage();
                    }
                }).show();
    }

    private void finishStudy() {
        // Called from onAiVideoFinish after the last page's video: marks the live challenge
        // finished, then reports completion.
        mViewModel.setUserFinishLiveChallenge(Integer.parseInt(mItem.getLiveId()));
        studyCompletion(mEndIndex * 0, 0);
    }

    private void flipPage(boolean isPre) {
        // Stops all sound first. Only a forward flip submits pass data, for the page being left
        // (leaving page 3 sends 3); then Laya gets a prevPage or nextPage command.
        getMediaPlay().allStop();
        if (!isPre) {
            mViewModel.submitPassData(mItem.getCampChapterId(), mCurrentIndex);
        }
        JsonObject object = new JsonObject();
        object.addProperty("cmd", isPre ? "prevPage" : "nextPage");
        callLaya(object);
    }

    private void flipQuestion(boolean isPre) {
        // Works like flipPage but sends prevSubj or nextSubj and opens the LeeDi loading dialog,
        // which updateLessonStatus dismisses once Laya reports back.
        getMediaPlay().allStop();
        JsonObject object = new JsonObject();
        object.addProperty("cmd", isPre ? "prevSubj" : "nextSubj");
        callLaya(object);
        showLeeDiLoadingDialog();
    }

    private void showLayaTest() {
        // Runs when a video completes through getVideoCompletionListener: moves on to the next
        // page and hides the video unless the lesson is already complete.
        flipPage(false);
        if (!mIsComplete)
            CourseVideoViewInstance.getInstance().hiddenVideo();
    }

    @Log(tag = "course")
    private void studyCompletion(int status, int levelClickCount) {
        try {
            // The two ints are boxed into a join point and handed to LogAspect before the body
            // runs; the Log annotation is looked up reflectively once and cached in logAnnotation.
            JoinPoint point = Factory.makeJP(studyCompletionJoinPoint, this, this, Conversions.intObject(status), Conversions.intObject(levelClickCount));
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = logAnnotation;
            if (annotation == null) {
                annotation = AiVideoCourseFragment.class.getDeclaredMethod("studyCompletion", int.class, int.class).getAnnotation(Log.class);
                logAnnotation = annotation;
            }
            aspect.joinPoint(point, (Log) annotation);
            // Set before the report goes out, which lets the back button leave without a prompt
            // until a report result arrives.
            isStudyComplete = true;
            // Elapsed milliseconds divided by 1000; for example, 95,400 ms gives 95 seconds.
            long second = (int) (DateUtils.now().getTime() - mStartTime) / 1000;
            mViewModel.studyCompletion(mItem.getCampChapterId(), mItem.getRelationId(), mCurrentIndex, status, second);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Static join point parts are built once in the static initializer; logAnnotation is filled on
     * the first studyCompletion call.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static Annotation logAnnotation;
    private static JoinPoint.StaticPart studyCompletionJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AiVideoCourseFragment.java", AiVideoCourseFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.think.airecord.lesson.AiVideoCourseFragment", "android.view.View", "v", "", "void"), 0);
        studyCompletionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "studyCompletion", "com.fendadex.think.airecord.lesson.AiVideoCourseFragment", "int:int", "count:levelClickCount", "", "void"), 487);

    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // Clicks do not reach onClickBody directly. The fragment, view and join point go into
            // AiVideoCourseFragment$AjcClosure1, and SingleClickAspect's around advice decides
            // whether to proceed into it.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new AiVideoCourseFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the fragment passed explicitly. It dispatches on the
     * clicked view id, and every path ends by recording the click with SensorsDataAutoTrackHelper.
     */
    static void onClickBody(AiVideoCourseFragment fragment, View view, JoinPoint point) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back_course_review) {
            // Observes login info with the fragment as lifecycle owner; each non-null value ends
            // event 52 with the course name and the attend-class step.
            RouterQuickAccess.loginService().getInfo().observe(fragment, bean -> {
                if(bean!=null){
                    MTAEvent.end(52,"courseName",fragment.mNameStr,"courseStep",RouterQuickAccess.loginService().getAttendClass()+"");
                }
            });

            fragment.isPauseVideo = false;
            // Pauses a playing video while the exit prompt is shown and records that this click
            // paused it.
            if (CourseVideoViewInstance.getInstance().isPlayVideo()) {
                fragment.isPauseVideo = true;
                CourseVideoViewInstance.getInstance().pauseVideo();
            }
            if (fragment.isStudyComplete && !fragment.isFinishStudy) { // 如果学习完成并且还没上报了
                KlzzLogWriter.i("---isStudyComplete,!isFinishStudy,离开课堂");
                CourseVideoViewInstance.getInstance().hiddenVideo();
                fragment.callExitPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            new MessageDialog.Builder(fragment)
                    .setTitle(R.string.course_vip_exit)
                    .setMessage(R.string.course_vip_exit_tips)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            MTA2_4Event.event(14, "leaveTime", DateUtils.getFormatTimes());
                            // Confirming the prompt ends the failure event with the item name and
                            // resource id before exiting.
                            MTAEvent.end(fragment.mEventIdFail, "campName", fragment.mItem.getName(), "courseName", fragment.mItem.getCourseResourceId());
                            fragment.callExitPage();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            if (fragment.isPauseVideo) {
                                CourseVideoViewInstance.getInstance().resumeVideo();
                            }
                        }
                    })
                    .show();
        } else if (viewId == R.id.iv_refresh_course_review) {
            fragment.flashPage();
        }  else if (viewId == R.id.iv_preview_course_review) {
            fragment.flipPage(true);
        }  else if (viewId == R.id.iv_preview_question_course_review) {
            fragment.flipQuestion(true);
        }  else if (viewId == R.id.iv_next_course_review) {
            fragment.flipPage(false);
        }  else if (viewId == R.id.iv_next_question_course_review) {
            fragment.flipQuestion(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void upDateSkipBtn(int current, int end) {
        mCurrentIndex = current;
        mEndIndex = end;
        // At the edges the buttons dim to half alpha and stop taking clicks. At 1 of 5, back is
        // disabled; at 5 of 5, next is disabled and event 50 fires. A one-page lesson disables
        // both.
        mPreview.setClickable(current != 1);
        mNext.setClickable(current != end);
        mPreview.setAlpha(current != 1 ? 1f : 0.5f);
        mNext.setAlpha(current != end ? 1f : 0.5f);
        mPreviewView.setAlpha(current != 1 ? 1f : 0.5f);
        mNextView.setAlpha(current != end ? 1f : 0.5f);
        if (current == end) {//学完了一节课
            MTAEvent.event(50,"courseName",mNameStr,"courseStep",RouterQuickAccess.loginService().getAttendClass()+"");
        }
    }

    private void upDateQuestionBtn(int current, int end) {
        // A single question (1 of 1) hides both question buttons; otherwise both show. At either
        // edge a button switches to its _h image and stops taking clicks; for example, 1 of 3
        // greys out only the back button.
        if (current == 1 && end == 1) {
            mPreviewQuestion.setVisibility(View.GONE);
            mNextQuestion.setVisibility(View.GONE);
        } else {
            mPreviewQuestion.setVisibility(View.VISIBLE);
            mNextQuestion.setVisibility(View.VISIBLE);

        }
        mPreviewQuestion.setClickable(current != 1);
        mPreviewQuestion.setImageResource(current == 1 ? R.drawable.btn_syt_h : R.drawable.btn_syt);
        mNextQuestion.setClickable(current != end);
        mNextQuestion.setImageResource(current == end ? R.drawable.btn_xyt_h : R.drawable.btn_xyt);
    }


    @Override
    public void onCanExit() {
        // Clears live-class views before the base class handles the exit.
        LiveClassStateInstance.getInstance().cleanAllView();
        super.onCanExit();
    }

    @Override
    protected int getLayoutId() {
        // The tablet and phone layouts must both contain every id that initView looks up.
        return AndroidUtils.checkIsTable() ? R.layout.activity_course_ai_video : R.layout.activity_course_ai_video_phone;
    }

    @Override
    protected void initView() {
        mPreview = findViewById(R.id.iv_preview_course_review);
        mPreviewQuestion = findViewById(R.id.iv_preview_question_course_review);
        mNext = findViewById(R.id.iv_next_course_review);
        mNextQuestion = findViewById(R.id.iv_next_question_course_review);
        mRefresh = findViewById(R.id.iv_refresh_course_review);
        mName = findViewById(R.id.tv_name_course_review);
        mTitle = findViewById(R.id.tv_title_course_review);
        mContent = findViewById(R.id.cv_laya_content_course_review);
        mPreviewView = findViewById(R.id.tv_preview_course_preview);
        mNextView = findViewById(R.id.tv_next_course_preview);

        // Wraps the card so the Laya content and its loading animation live inside it; initData's
        // getLayaContent call depends on this.
        layaBoxWrapper = new LayaBoxWrapper(mContent);

        mRefresh.setOnClickListener(this);
        mPreview.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mPreviewQuestion.setOnClickListener(this);
        mNextQuestion.setOnClickListener(this);
        // The back button is wired here without a field; it is the only control that opens the
        // exit prompt.
        findViewById(R.id.iv_back_course_review).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is forwarded as this page's result code, along with the extras. Any
        // returning activity closes this page.
        setResult(resultCode, data == null ? null : data.getExtras());
        finish();
    }

    @Override
    public FrameLayout getLayoutView() {
        return layaBoxWrapper.getLayaContent();
    }

    @Override
    public String getLayoutGameUrl() {
        // Also sets mLauncherEnum as a side effect, and reads mItem, so it relies on initData
        // having already set the item.
        mLauncherEnum = LauncherEnum.AI_VIDEO;
        String path = mItem.getCourseResourceId();
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + path + "&loadResMode=1";
    }


    /**
     * Created once and reused, so the join point and annotation caches inside the listener persist
     * across calls.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        if (mOnCourseCallNativeListener == null)
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                private JoinPoint.StaticPart videoFilePathJoinPoint;
                private Annotation videoFilePathLogAnnotation;

                @Override
                public void updateLessonStatus(int currentPage, boolean preEnable, JsonObject subObj, JsonObject data, int maxPage, int courseId) {
                    // "page" and "subject" are read as [current, total] arrays. A missing array,
                    // or one with fewer than two items, leaves its buttons unchanged, and the
                    // loading dialog is dismissed either way.
                    JsonArray pageJsonArray = data.getAsJsonArray("page");
                    JsonArray qiuzeJsonArray = data.getAsJsonArray("subject");

                    if (null != pageJsonArray && !pageJsonArray.isJsonNull() && pageJsonArray.size() >= 2) {
                        upDateSkipBtn(pageJsonArray.get(0).getAsInt(), pageJsonArray.get(1).getAsInt());
                    }
                    if (null != qiuzeJsonArray && !qiuzeJsonArray.isJsonNull() && qiuzeJsonArray.size() >= 2) {

                        upDateQuestionBtn(qiuzeJsonArray.get(0).getAsInt(), qiuzeJsonArray.get(1).getAsInt());
                    }
                    dismissLeeDiLoadingDialog();
                }

                @Log
                @Override
                public void videoFilePath(String type, String path, boolean autoPlay, boolean fill, boolean hide) {
                    try {
                        // join point for the log aspect, created once per listener
                        if (videoFilePathJoinPoint == null) {
                            Factory factory = new Factory("AiVideoCourseFragment.java", getClass());
                            videoFilePathJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "videoFilePath", getClass().getName(), "java.lang.String:java.lang.String:boolean:boolean:boolean", "type:path:autoPlay:fill:hide", "", "void"), 226);
                        }
                        JoinPoint point = Factory.makeJP(videoFilePathJoinPoint, this, this,
                                new Object[]{type, path, Conversions.booleanObject(autoPlay), Conversions.booleanObject(fill),
                                        Conversions.booleanObject(hide)});
                        LogAspect aspect = LogAspect.aspectOf();
                        Annotation annotation = videoFilePathLogAnnotation;
                        if (annotation == null) {
                            // The reflective lookup happens only on the first call for this
                            // listener; later calls reuse videoFilePathLogAnnotation.
                            annotation = getClass().getDeclaredMethod("videoFilePath", String.class, String.class, boolean.class, boolean.class, boolean.class).getAnnotation(Log.class);
                            videoFilePathLogAnnotation = annotation;
                        }
                        aspect.joinPoint(point, (Log) annotation);
                        // Laya sends a path relative to the common course directory.
                        final String filePath = KlzzFileUtils.getCommonCoursePath() + File.separator + path;
                        LoggerWriter.e("laya json data is path :" + path + ",autoplay is " + autoPlay);
                        // The video is shown on the UI thread after 500 ms. When it finishes, it
                        // is hidden; on the last page (mCurrentIndex == mEndIndex) the lesson
                        // ends, otherwise the page flips forward. skip does nothing.
                        ViewUtils.runOnUiThreadDelayed(() -> {
                            CourseVideoViewInstance.getInstance().showVideo(Uri.fromFile(new File(filePath)), true, false,
                                    new CourseVideoViewInstance.OnVideoCompletion() {
                                        @Override
                                        public void finish() {
                                            CourseVideoViewInstance.getInstance().hiddenVideo();
                                            if (mCurrentIndex == mEndIndex) {
                                                onAiVideoFinish();
                                            } else {
                                                flipPage(false);
                                            }
                                        }

                                        @Override
                                        public void skip() {

                                        }
                                    });
                        }, 500);
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }

                @Override
                public CourseVideoViewInstance.OnVideoCompletion getVideoCompletionListener() {
                    // Each call builds a new listener whose finish moves on through showLayaTest.
                    return new CourseVideoViewInstance.OnVideoCompletion() {
                        @Override
                        public void finish() {
                            showLayaTest();
                        }

                        @Override
                        public void skip() {
                        }
                    };
                }

                @Override
                public void hiddenVideo() {
                    CourseVideoViewInstance.getInstance().hiddenVideo();
                }

                @Override
                public boolean playSound(String res, String extandPath) {
                    // The sound path is resolved against the course directory like video paths,
                    // and the method returns true on every call.
                    final String filePath = KlzzFileUtils.getCommonCoursePath() + File.separator + res;
                    getMediaPlay().loadPlaySoundEffects(filePath, extandPath);
                    return true;
                }

                @Override
                public void finishLoading() {
                    // Hides the loading animation started in initData's animation callback.
                    layaBoxWrapper.hiddenLoadingAnim();
                }
            };

        return mOnCourseCallNativeListener;
    }

    private void onAiVideoFinish() {
        // Set before reporting, so a later showLayaTest keeps the video view visible.
        mIsComplete = true;
        finishStudy();
    }

    @Override
    public void showLoading() {
        // The loading callbacks for the homework download are mapped onto the LeeDi dialog.
        showLeeDiLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLeeDiLoadingDialog();
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape without being declared; callers write
        // throw rethrow(...) so that line still counts as ending the method.
        throw (T) thrown;
    }
}
