/*
 * Runs one after-class homework session inside an embedded course view and reacts to the course's
 * callbacks: each answered page arrives as a screenshot plus answer, is cached, submitted through
 * a view model and added to mPhotoList. The view model reports back through viewStateLive keys,
 * which drive page turns, retry dialogs, the star or result dialog and exits. On course completion
 * the finish is held back first until in-flight single screenshot uploads reach zero, then until
 * an RxBus back-fill of unuploaded screenshots reports "update_online_homework_result", and only
 * then continueHomeworkComplete requests the result. The static MemoryFieldHolder.courseIndices
 * list (non-empty during wrong-question redo) is shared with other screens and changes the launch
 * index, enter source, page numbering and exit-dialog wording; onCanExit clears it. initData reads
 * views that initView binds, so initView must run first.
 */
package com.fendadex.think.homework;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.image.ImageLoadUtil;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.core.utils.UIUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.BusWrapListBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.ChallengeFinishBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkCarnieResultBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.HomeworkSkipTimeBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.EvaluationLaunchSource;
import com.fendadex.obberen.pad.common.layalaunchdata.HomeworkLaunchProvider;
import com.fendadex.obberen.pad.enums.CaptureScreenEnum;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.NewMessageDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reached through the router path as well as getInstance; both need a HomeWorkDetailBean under
 * "HomeworkFragment.key", because initData exits the page when it is missing.
 */
@Route(path = "/homework/homeworkfragment")
public class HomeworkFragment extends KlzzBaseLayaFragment {

    /**
     * Bound in initView and read by initData and the dialogs; mTitle's handler also carries every
     * delayed or main-thread runnable here, so onCanExit can cancel them through it.
     */
    private TextView mTitle;
    private TextView mTip;
    private TextView mTvJumpTips;
    private View backgroundRoot;
    private ImageView iconTips;

    /**
     * Wraps the course container: it shows and hides the loading animation, and getLayoutView
     * hands its content frame to the base class as the course host.
     */
    LayaBoxWrapper layaBoxWrapper;

    /**
     * Set once in initData from the arguments; almost every later method dereferences it without a
     * null check, so it must be non-null before the course starts.
     */
    private HomeWorkDetailBean mItem;
    /**
     * Challenge score captured at start; showStarDialog shows the star dialog only when this was 0
     * and the new result reports 1, so a repeat success gets no second star.
     */
    private int mGetScore;
    /**
     * Both set in showResultDialog when the report screen is opened.
     */
    private boolean mToReport;
    private HomeworkResultBean mHomeworkResultBean;
    /**
     * One entry per distinct capture file path, in capture order; it is cleared on restart or
     * wrong-question redo and posted on RxBus with key 10 for uploading.
     */
    private List<CaptureScreenBean> mPhotoList;
    /**
     * Becomes true when the course reports completion; from then on back press exits without a
     * confirm dialog. reloadHomeWork resets it.
     */
    private boolean mIsFinishStudy;
    /**
     * Kept so that repeated submit failures reuse the visible dialog instead of stacking new ones.
     */
    private BaseDialog mAnswerSubmitFailedDialog;
    /**
     * Either HomeworkChallengeViewModel (testId > 0) or the base HomeworkViewModel;
     * continueHomeworkComplete checks which one to pick the finish call.
     */
    private HomeworkViewModel mViewModel;
    // 正在上传中的单题截图数量
    private final AtomicInteger mInFlightCaptureUploadCount = new AtomicInteger(0);
    // 标记：完成前是否有截图还在上传
    private volatile boolean mIsWaitingLastCaptureUpload;
    // 最后一张截图对象，提交成功后实时上传
    private CaptureScreenBean mLastCapturedItem;
    // 完成消息快照：上传阶段临时保存，重试期间不丢数据
    private volatile JsonObject mPendingLayaCompleteData;
    // 兜底补传阶段：等到 update_online_homework_result 到达后继续 continueHomeworkComplete
    private volatile boolean mIsWaitingRetryUpload;

    /**
     * Read from "HomeworkFragment.type" with default 0, which getInstance never sets; value 1
     * turns on the MTA2_4Event begin/end pair and is also passed to the view model.
     */
    private int mType;
    /**
     * Epoch seconds of the current attempt, renewed in initView, initData and reloadHomeWork, and
     * passed to saveFileToCache with every screenshot so caches from different attempts stay
     * apart.
     */
    private long mReloadCount;
    /**
     * Holds the last resubmit task posted on mTitle so onCanExit can remove it.
     */
    private Runnable mResubmitRunnable;
    /**
     * A single stored instance, because removeCallbacks in onCanExit only matches the same
     * Runnable object that reloadHomeWork posted.
     */
    private final Runnable mReloadLayaRunnable = this::callReloadLaya;
    /**
     * 是否是重新做题
     */
    private boolean mIsRestartHomework;

    /**
     * Created lazily on first request and reused, so the course always talks to one listener bound
     * to this fragment's state.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    /**
     * Packs the item into the arguments Bundle; the type key is not set here, so mType stays 0 for
     * fragments made this way.
     */
    public static HomeworkFragment getInstance(HomeWorkDetailBean item) {
        HomeworkFragment fragment = new HomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkFragment.key", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears courseIndicesIndex before every load so a reload starts with fresh page bookkeeping,
     * then builds the local script URL from the item's game URL.
     */
    @Override
    public String getLayoutGameUrl() {
        MemoryFieldHolder.courseIndicesIndex.clear();
        String gameUrl = getPureGameUrl();
        KlzzLogWriter.c("课后作业 layoutGameUrl：" + gameUrl);
        return gameUrl;
    }

    /**
     * Tablet and phone layouts must both contain every view ID looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return AndroidUtils.checkIsTable() ? R.layout.activity_homework : R.layout.activity_homework_phone;
    }

    /**
     * Returns the cached callback object; every callback runs against mItem, mViewModel and the
     * shared photo list.
     */
    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {

                @Override
                @Log(tag = "course")
                public void captureScreenComplete(String path, int page, JsonObject argsObject) {
                    KlzzLogWriter.c("课后作业的课件截图完成,path is " + path + "; " + new File(StringUtils.null2Length0(path)).exists());
                    KlzzLogWriter.c("课后作业的课件答题结果：" + (argsObject == null ? "null" : argsObject.toString()));
                    CaptureScreenBean captureScreenBean = GsonUtils.getGson().fromJson(argsObject, CaptureScreenBean.class);
                    // The code takes -1 as "no status field"; any other value is copied into
                    // "answer" when that field is missing, so both payload shapes feed the same
                    // parsing below.
                    int answerStatus = KlzzGsonUtils.getInt(argsObject, "status");
                    boolean hasAnswer = argsObject != null && argsObject.has("answer");
                    // 字段名为 status 时，转换为 answer 格式供 CaptureScreenBean 解析
                    if (answerStatus != -1 && !hasAnswer) {
                        argsObject.addProperty("answer", answerStatus);
                        hasAnswer = true;
                    }
                    //答案状态
                    if (hasAnswer) {
                        // Numeric answers are truncated to int and compared with 1, so "1" or
                        // "1.0" gives true while "0" or "0.9" gives false; text goes through
                        // Boolean.parseBoolean, so only "true" in any letter case gives true.
                        String answer = argsObject.get("answer").getAsString();
                        if (RegexUtils.isMatch("-?\\d+(\\.\\d+)?", answer)) {
                            captureScreenBean.setAnswerValue((int) argsObject.get("answer").getAsDouble() == 1);
                        } else {
                            captureScreenBean.setAnswerValue(Boolean.parseBoolean(answer));
                        }
                    }
                    captureScreenBean.setChapterId(mItem.getChapterId());
                    captureScreenBean.setTitle(mItem.getName());
                    captureScreenBean.setLiveId(String.valueOf(mItem.getLiveId()));
                    //采录文件id
                    int indices_count = MemoryFieldHolder.courseIndices.size();
                    if (indices_count > 0) {
                        // During redo the course pages only the wrong questions, so page n is
                        // mapped to courseIndices[n-1] + 1; with courseIndices [2, 5, 7], page 2
                        // becomes 6, and page 4 is clamped to the last entry and becomes 8.
                        captureScreenBean.setPage(MemoryFieldHolder.courseIndices.get(page - 1 >= indices_count ? indices_count - 1 : page - 1) + 1);
                    } else {
                        captureScreenBean.setPage(page);
                    }
                    // Level mirrors the remapped page and is the key that matches this capture
                    // against earlier ones.
                    captureScreenBean.setLevel(captureScreenBean.getPage());
                    // This match uses the page after the remapping above.
                    for (CaptureScreenBean item : mPhotoList) {
                        if (item.getLevel() == captureScreenBean.getLevel()) {
                            // Only the first earlier capture with the same level takes the new
                            // recordFileId; the new bean is still handled as a separate capture
                            // below.
                            item.setRecordFileId(captureScreenBean.getRecordFileId());
                            break;
                        }
                    }
                    captureScreenBean.setCapType(mItem.getChallengeType());
                    // Seconds, not milliseconds, like mReloadCount.
                    captureScreenBean.setCutTime(System.currentTimeMillis() / 1000L);
                    // Stored as an empty string when the path is empty or the file is gone, never
                    // null, because the duplicate check below calls equals on it.
                    captureScreenBean.setFilePath(TextUtils.isEmpty(path) ? "" : FileUtils.isFileExists(path) ? path : "");
                    // For the two Carnie parts the question index equals the mapped page and
                    // liveId is overwritten with testId, replacing the value set above.
                    if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE) {
                        captureScreenBean.setCaptureScreenEnum(CaptureScreenEnum.ParkHomeWork);
                        captureScreenBean.setQuestionIndex(captureScreenBean.getPage());
                        captureScreenBean.setLiveId(mItem.getTestId() + "");
                    } else if (mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                        captureScreenBean.setCaptureScreenEnum(CaptureScreenEnum.ParkPractice);
                        captureScreenBean.setQuestionIndex(captureScreenBean.getPage());
                        captureScreenBean.setLiveId(mItem.getTestId() + "");
                    }
                    // The file is cached before submission; an IOException is only logged, and the
                    // answer is still submitted.
                    try {
                        PhotoUploadManager.getInstance().saveFileToCache(captureScreenBean, mReloadCount);
                    } catch (IOException e) {
                        KlzzLogWriter.e("课后作业保存文件到本地报错", e);
                        e.printStackTrace();
                    }
                    // Each branch submits through its own view-model call; success or failure
                    // comes back as viewStateLive key 0 and is handled in handleLayaAction.
                    if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE) {
                        mViewModel.answerCarnieQuestion(mItem, captureScreenBean);
                    } else if (mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                        mViewModel.answerCarnieDailyQuestion(mItem, captureScreenBean);
                    } else {
                        // 正式答题：先缓存最后一个截图，提交后再实时上传
                        mLastCapturedItem = captureScreenBean;
                        mViewModel.submitAnswerQuestion(mItem, captureScreenBean);
                    }

                    // Deduplicates by file path, so a page captured again with the same file is
                    // not added twice; captures whose path was blanked all compare equal, so only
                    // the first of them is kept.
                    boolean exist = false;
                    for (CaptureScreenBean item : mPhotoList) {
                        if (item.getFilePath().equals(captureScreenBean.getFilePath())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        mPhotoList.add(captureScreenBean);
                    }
                }

                @Override
                @Log(tag = "course")
                public void finishLoading() {
                    layaBoxWrapper.hiddenLoadingAnim();
                    KlzzLogWriter.i("课后作业加载课件加载完成，隐藏加载条");
                    if (mItem.getTestId() > 0) {
                        MTA2_4Event.event(24, "ChallengeLvID", mItem.getTestSort());
                    }
                }

                @Override
                @Log(tag = "course")
                public void onLayaComplete(JsonObject data) {
                    LoggerWriter.d("data is " + data);
                    KlzzLogWriter.i("课后作业完成js回调！［HomeworkFragment］");
                    if (1 == mType) {
                        MTA2_4Event.event(20);
                        MTA2_4Event.end(21);
                    }
                    // Set before any branch so a back press during the waiting phases exits
                    // directly instead of showing the quit dialog.
                    mIsFinishStudy = true;
                    // Carnie results come back as viewStateLive key 3, which posts the photo list
                    // itself, so these parts skip the upload gates.
                    if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE) {
                        KlzzLogWriter.i("课后作业完成js回调！［游乐园结束接口调用］");
                        mViewModel.getCarnieResult(mItem, data);
                        return;
                    } else if (mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                        KlzzLogWriter.i("课后作业完成js回调！［游乐园.每日一练结束接口调用］");
                        mViewModel.getCarnieDailyResult(mItem, data);
                        return;
                    }

                    // 完成前保护：检查是否有截图还在上传
                    int pendingCount = mInFlightCaptureUploadCount.get();
                    if (pendingCount > 0) {
                        KlzzLogWriter.i("课后作业 完成时检测到实时上传未收口 count=" + pendingCount);
                        mIsWaitingLastCaptureUpload = true;
                    }

                    // The completion data is parked, and onSingleScreenshotUploadFinished resumes
                    // through releasePendingHomeworkComplete when the in-flight count reaches
                    // zero.
                    if (mIsWaitingLastCaptureUpload) {
                        KlzzLogWriter.i("课后作业 最后一题截图上传未完成，延迟完成流程 pendingData=" + (data == null ? "null" : data.toString()));
                        mPendingLayaCompleteData = data;
                        return;
                    }

                    // 有未上传的截图时先兜底补传，补传完成后再继续
                    if (startRetryPendingUploads(data)) {
                        return;
                    }

                    // Reached only when no upload is in flight and no local screenshot is left
                    // unuploaded.
                    continueHomeworkComplete(data);
                }

                @Override
                public void onLayaUpgradeFinish() {
                    if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE) {
                        KlzzLogWriter.c("课后作业 游乐园.打开课后同步练习");
                        mViewModel.getCarnieResult(mItem);
                    } else if (mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                        KlzzLogWriter.c("课后作业 游乐园.打开每日一练");
                        mViewModel.getCarnieDailyResult(mItem);
                    } else {
                        KlzzLogWriter.c("课后作业 获取课后作业完成情况");
                        mViewModel.getHomeworkResult(mItem);
                    }
                }

                @Override
                public void timeSkipHomework(JsonObject data) {
                    KlzzLogWriter.c("课后作业 触发timeSkipHomework埋点");
                    ViewUtils.runOnUiThreadDelayed(() -> {
                        HomeworkSkipTimeBean homeworkSkipBean = GsonUtils.getGson().fromJson(data, HomeworkSkipTimeBean.class);
                        SensorsDataEvent.event(59,
                                "step", homeworkSkipBean.getStep(), "firstTime", mItem.getOnlineWorkStatus() == 0 ? "是" : "否",
                                "skipbuttonname", homeworkSkipBean.getSkipbuttonname(), "timelong", homeworkSkipBean.getTimelong(), "courseName", mItem.getName(),
                                "subject", mItem.getSubjectTypeName());
                    }, 1200);
                }

                @Override
                public void redoJump() {
                    KlzzLogWriter.i("课后作业显示重做跳转");
                    mTvJumpTips.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLayaUpgradeComplete() {
                    setResult(-1);
                    KlzzLogWriter.c("课后作业结束并退出界面");
                    callExitPage();
                }
            };
        }
        return mOnCourseCallNativeListener;
    }

    @Override
    public FrameLayout getLayoutView() {
        // The base class mounts the course view into this frame.
        return layaBoxWrapper.getLayaContent();
    }

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        KlzzLogWriter.c("课后作业 初始化laya加载参数：" + GsonUtils.getGson().toJson(mItem));
        // Resumes at progress - 1 only on a normal run: progress 4 starts at index 3, progress 0
        // or 1 at index 0, and a wrong-question redo always starts at 0.
        int initIndex = MemoryFieldHolder.courseIndices.isEmpty() && mItem.getProgress() > 0 ? Math.max(0, mItem.getProgress() - 1) : 0;
        return new HomeworkLaunchProvider(mItem.getPartHomeEnum(), null, mItem.getChallenge(),
                initIndex, new EvaluationLaunchSource() {
            @Override
            public String getCourseResourceIdCode() {
                return mItem.getCourseResourceId();
            }

            @Override
            public String getDifficulty() {
                return mItem.getDifficulty();
            }

            @Override
            public String getGrade() {
                return mItem.getGrade();
            }

            @Override
            public String getStage() {
                return mItem.getStage();
            }

            @Override
            public int getLiveId() {
                return mItem.getLiveId();
            }

            @Override
            public int getOnlineWorkId() {
                return mItem.getOnlineWorkId();
            }

            @Override
            public int getQuestId() {
                return mItem.getQuestId();
            }

            @Override
            public String getAnswerApi() {
                return mItem.getAnswerApi();
            }

            @Override
            public int getEnterSource() {
                // 2 错题重练，3 重新巩固，1 首次作答
                if (!MemoryFieldHolder.courseIndices.isEmpty()) {
                    return 2;
                }
                return mItem.isCleanIndices() ? 3 : 1;
            }

            @Override
            public int getUserOnlineWorkId() {
                return mItem.getUserOnlineWorkId();
            }
        }) {
            @Override
            public JsonObject getStudyInfoData() {
                return KlzzGsonUtils.parseObject(mItem.getStudyInfoData());
            }
        };
    }

    @Override
    protected void initData() {
        // A fresh session counts as a restart; the flag is sent with the photo list so the
        // receiver knows how to treat earlier uploads.
        mIsRestartHomework = true;
        mReloadCount = System.currentTimeMillis() / 1000;
        Bundle arguments = getArguments();
        mItem = arguments.getParcelable("HomeworkFragment.key");
        // Leaves before any view or view model is touched, so the observers below are never
        // registered for a null item.
        if (mItem == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常");
            KlzzLogWriter.e("课后作业因mItem为Null退出界面！");
            callExitPage();
            return;
        }
        KlzzLogWriter.i("课后作业mItem is " + GsonUtils.getGson().toJson(mItem));

        // 游乐园课后同步练习界面：背景图+提示图标+标题左边距
        if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE || mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
            backgroundRoot.setBackgroundResource(R.drawable.bg_homework_exercise);
            iconTips.setVisibility(View.VISIBLE);
            mTip.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) mTitle.getLayoutParams();
            // The start margin moves the title clear of the tip icon shown for Carnie parts.
            titleLp.setMarginStart(UIUtils.dp2Px(Utils.getApp(), 40));
            mTitle.setLayoutParams(titleLp);
        }

        // A missing challenge leaves mGetScore at 0.
        if (mItem.getChallenge() != null) {
            mGetScore = mItem.getChallenge().getGetScore();
        }
        mType = arguments.getInt("HomeworkFragment.type", 0);
        // 重置上传计数器状态
        mInFlightCaptureUploadCount.set(0);
        mIsWaitingLastCaptureUpload = false;
        mIsWaitingRetryUpload = false;
        mPendingLayaCompleteData = null;
        mPhotoList = new ArrayList<>();
        mTitle.setText(StringUtils.null2Length0(mItem.getName()));
        if (1 == mType) {
            MTA2_4Event.begin(21);
        }

        // Challenge items use the challenge view model and show the challenge report tip.
        BaseViewModelProvider provider = new BaseViewModelProvider(this);

        if (mItem.getTestId() > 0) {
            mTip.setText(R.string.report_challenge);
            MTA2_4Event.event(23);
            mViewModel = provider.get(HomeworkChallengeViewModel.class);
        } else {
            mViewModel = provider.get(HomeworkViewModel.class);
        }

        mViewModel.setType(mType);

        mTitle.setText(StringUtils.null2Length0(mItem.getName()));
        // The course launch waits for the cloud animation: a long unfinished normal run asks
        // whether to resume, otherwise the course starts at once.
        endCloudAnim(() -> {
            disperseCloudAnim();
            if (shouldShowResumeDialog()) {
                showResumeHomeworkDialog();
            } else {
                startHomeworkLaya();
            }
        });

        // Observed with this fragment as owner; keys 0, 3, 4, 8 and 9 drive submit feedback,
        // completion, challenge result, exit and restart.
        mViewModel.viewStateLive().observe(this, liveDataKey -> {
            if (liveDataKey == null) return;
            switch (liveDataKey.getKey()) {
                case 0: // 答案提交结果
                    handleLayaAction(liveDataKey);
                    break;
                case 3: // 完成状态同步
                    KlzzLogWriter.i("课后作业完成js回调！［完成状态同步事件接收］");
                    // Carnie completion posts the photo list for upload (key 10), then returns the
                    // result bean under "statusResult" with code -1 and exits.
                    if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE || mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                        KlzzLogWriter.i("课后作业完成js回调！［完成状态同步游乐园结束退出入口］");
                        BusWrapListBean<CaptureScreenBean> message = new BusWrapListBean<>();
                        message.setStatus(mIsRestartHomework);
                        message.setData(mPhotoList);
                        message.setKey(10);
                        RxBus.getDefault().post(message, "photo_homework_action_key");
                        HomeworkCarnieResultBean carnieResultBean = (HomeworkCarnieResultBean) liveDataKey.getValue();
                        // A null value is replaced with an empty bean so tId and cId still reach
                        // the caller.
                        if (carnieResultBean == null) {
                            carnieResultBean = new HomeworkCarnieResultBean();
                        }
                        carnieResultBean.settId(mItem.getTid());
                        carnieResultBean.setcId(mItem.getCid());
                        KlzzLogWriter.i("课后作业完成js回调！［完成状态同步游乐园结束退出完成］");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("statusResult", carnieResultBean);
                        setResult(-1, bundle);
                        callExitPage();
                    } else {
                        showStarDialog(liveDataKey);
                    }
                    break;
                case 8: // 结束并退出页面
                    KlzzLogWriter.c("课后作业结束并退出界面KEY_FINISH_PAGE");
                    callExitPage();
                    break;
                case 4: // 挑战结果通知 laya
                    // Wraps the challenge result as a noticeLaya command of type
                    // sendUpgradeResultData.
                    ChallengeFinishBean finishBean = (ChallengeFinishBean) liveDataKey.getData();
                    JsonObject json = new JsonObject();
                    json.addProperty("cmd", "noticeLaya");
                    JsonObject args = new JsonObject();
                    args.addProperty("type", "sendUpgradeResultData");
                    args.add("data", GsonUtils.getGson().toJsonTree(finishBean));
                    json.add("args", args);
                    callLaya(json);
                    break;
                case 9: // 无效答题记录已删除
                    KlzzLogWriter.i("课后作业 删除无效答题记录完成，开始重新作答");
                    // With progress 1 the launch index becomes max(0, 0) = 0, so the course
                    // restarts from the first page.
                    mItem.setProgress(1);
                    startHomeworkLaya();
                    break;
                default:
                    break;
            }
        });

        // Start analytics are sent only for non-challenge items.
        if (mItem.getTestId() <= 0) {
            LoggerWriter.d("当前不是幼升小挑战赛");
            //Sensors统计 游戏开始
            SensorsDataEvent.event(6,
                    "courseCategory", mItem.getCourseCategory(), "courseName", mItem.getName(),
                    "courseStep", mItem.getCourseStep(), "courseID", mItem.getLiveId(),
                    "subject", mItem.getSubjectTypeName());
            SensorsDataEvent.event(88,
                    "courseCategory", mItem.getCourseCategory(), "courseName", mItem.getName(), "courseStep", mItem.getCourseStep(),
                    "subject", mItem.getSubjectTypeName());
            SensorsDataEvent.event(88,
                    "page_name", "内容巩固课件页面", "subject", mItem.getSubjectTypeName());
        }
    }

    /**
     * 手动通知 laya 接收提交结果
     */
    private void handleLayaAction(LiveDataKey liveDataKey) {
        int action = (int) liveDataKey.getData();
        if (action == 1) {    // 提交成功
            KlzzLogWriter.i("课后作业 答案提交成功了，通知laya切换页面");
            // Any non-number result gives 0, which sendLayaDataToUpdateUserOnlineWorkId ignores.
            int userOnlineWorkId = liveDataKey.getResult() instanceof Number ? ((Number) liveDataKey.getResult()).intValue() : 0;
            sendLayaDataToUpdateUserOnlineWorkId(userOnlineWorkId);
            // The id update goes out before the page turn, so the course has the id before moving
            // on.
            sendLayaDataToTurnPage(1);
            // 提交成功后实时上传最后一张截图
            if (mLastCapturedItem != null) {
                // The log id ties the upload to this submission; the held capture is cleared
                // afterwards, so a second success event does not upload it again.
                int logId = liveDataKey.getValue() instanceof Integer ? (int) liveDataKey.getValue() : 0;
                uploadSingleScreenshot(mLastCapturedItem, logId);
                mLastCapturedItem = null;
            }
        } else {        // 提交失败
            KlzzLogWriter.i("课后作业 提交失败,通知laya答案提交失败");
            // The course is told about the failure first, then the user chooses whether to
            // resubmit.
            sendLayaDataToTurnPage(2);
            // 提交失败 弹窗提示用户
            if (mAnswerSubmitFailedDialog != null && mAnswerSubmitFailedDialog.isShowing())
                return;
            mAnswerSubmitFailedDialog = new MessageDialog.Builder(getBindingActivity())
                    .setTitle("答案上传失败")
                    .setMessage("您提交的答案上传失败，是否重新提交？")
                    .setCancel("放弃提交")
                    .setConfirm("重新提交")
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            // Retry happens only when the failure carried a resubmit bean;
                            // otherwise confirming just closes the dialog.
                            if (liveDataKey.getValue() instanceof HomeworkViewModel.HomeWorkReSubmitBean) {
                                // Posted through mTitle's handler, so onCanExit's
                                // removeCallbacks drops a retry still inside its
                                // one-second delay.
                                mTitle.postDelayed(mResubmitRunnable = () -> {
                                    // The part is checked when the task runs, so the same endpoint
                                    // family as the first attempt is used.
                                    if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE) {
                                        mViewModel.answerCarnieQuestion((HomeworkViewModel.HomeWorkReSubmitBean) liveDataKey.getValue());
                                    } else if (mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
                                        mViewModel.answerCarnieDailyQuestion((HomeworkViewModel.HomeWorkReSubmitBean) liveDataKey.getValue());
                                    } else {
                                        mViewModel.submitAnswerQuestion((HomeworkViewModel.HomeWorkReSubmitBean) liveDataKey.getValue());
                                    }
                                }, 1000);
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    /**
     * Shows the star dialog when this run first earns the challenge score with full accuracy, then
     * always opens the result report; without those conditions the report opens directly.
     */
    private void showStarDialog(LiveDataKey liveDataKey) {
        if (mItem.getTestId() <= 0) {
            LoggerWriter.d("当前不是幼升小挑战赛");
            //sensor上报 小游戏结束
            SensorsDataEvent.event(7,
                    "courseCategory", mItem.getCourseCategory(), "courseName", mItem.getName(),
                    "courseStep", mItem.getCourseStep(), "courseID", mItem.getLiveId(),
                    "firstTime", mItem.getOnlineWorkStatus() == 0 ? "是" : "否",
                    "subject", mItem.getSubjectTypeName());
        }
        KlzzLogWriter.i("课后作业显示结果弹窗");
        HomeworkResultBean resultResultBean = (HomeworkResultBean) liveDataKey.getValue();
        // The same index.html to index.js rewrite that getPureGameUrl uses.
        resultResultBean.setGameUrl(mItem == null ? null : StringUtils.null2Length0(mItem.getGameUrl().replaceAll("index.html", "index.js")));
        resultResultBean.setName(mTitle.getText().toString());
        HomeWorkDetailBean.ChallengeBean requestCallBean = mItem.getChallenge();
        HomeworkResultBean.ChallengeBean resultCallBean = resultResultBean.getChallenge();
        // All must hold: a challenge existed on the request, no score before, a score of 1 now,
        // challenge finished, accuracy 100, and a non-empty question list.
        if (requestCallBean != null && mGetScore == 0 && null != resultCallBean && resultCallBean.getGetScore() == 1
                && resultCallBean.getFinishChallenge() == 1 && resultCallBean.getAccuracy() == 100
                && null != resultCallBean.getQuestionList() && !resultCallBean.getQuestionList().isEmpty()) {
            new StarDialog.Builder(getBindingActivity(), resultResultBean)
                    .addOnDismissListener(dialog -> showResultDialog(resultResultBean))
                    .show();

            // Marks the request challenge as no longer first once the star has been shown.
            requestCallBean.setFirst(false);
        } else {
            showResultDialog(resultResultBean);
        }
    }

    private String getPureGameUrl() {
        String originUrl = StringUtils.null2Length0(mItem.getGameUrl().replaceAll("index.html", "index.js"));
        String course = !StringUtils.isEmpty(originUrl) && originUrl.length() > 2 ? originUrl.substring(originUrl.indexOf("=") + 1) : originUrl;
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + course + "&loadResMode=1";
    }

    @Override
    protected void initView() {
        mReloadCount = System.currentTimeMillis() / 1000L;
        mTitle = (TextView) findViewById(R.id.tv_title_home_work);
        mTip = (TextView) findViewById(R.id.tv_tips_home_work);
        mTvJumpTips = (TextView) findViewById(R.id.tv_jump_homework);
        backgroundRoot = findViewById(R.id.background_root);
        iconTips = (ImageView) findViewById(R.id.icon_tips_home_work);
        FrameLayout mLayaContentLl = (FrameLayout) findViewById(R.id.fl_laya_content_home_work);
        View backRootViewHomework = findViewById(R.id.background_root);
        // RGB_565 decoding uses two bytes per pixel, half of ARGB_8888, which keeps the large
        // background cheap.
        ImageLoadUtil.loadBigDrawableResAsBackground(backRootViewHomework, R.drawable.bg_page, DecodeFormat.PREFER_RGB_565);
        layaBoxWrapper = new LayaBoxWrapper(mLayaContentLl);
        KlzzLogWriter.i("课后作业开始");

        // The back arrow uses the tracked dialog variant, while the system back key uses
        // onBackPressedSupport, which sends no click tracking.
        findViewById(R.id.iv_back_home_work).setOnClickListener(v -> {
            // 已有弹窗显示时不再弹出
            boolean isShowingDialog = false;
            // Any child DialogFragment counts as an open dialog, so a second quit dialog cannot
            // stack over it.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    isShowingDialog = true;
                    break;
                }
            }
            if (isShowingDialog) return;


            KlzzLogWriter.i("课后作业 用户想要退出");
            playExitDialogAudio();
            new NewMessageDialog.Builder(getBindingActivity())
                    .setTitle(getExitDialogTitle())
                    .setMessage(getExitDialogMessage()) // 设置提示内容
                    .setCancel(getExitDialogCancelText())
                    .setConfirm(getExitDialogConfirmText())
                    .setListener(new NewMessageDialog.OnListener() {
                        @Override
                        public void onConfirm() {
                            SoundMediaPlayer.getInstance().stopAllSoundEffects();
                            handleTrackedExitDialogConfirm("课后线上作业退出提示弹窗");
                        }

                        @Override
                        public void onCancel() {
                            SoundMediaPlayer.getInstance().stopAllSoundEffects();
                            handleTrackedExitDialogCancel("课后线上作业退出提示弹窗");
                        }
                    })
                    .show();
            // Exposure is tracked after show so it only records dialogs that were opened.
            trackPopExposure("课后线上作业退出提示弹窗");
        });

        initRxBusSubscribe();

    }

    private void initRxBusSubscribe() {
        // The subscription is tied to this fragment; only the back-fill finish signal is acted on,
        // and only while a back-fill is awaited.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String args) {
                if ("update_online_homework_result".equals(args) && mIsWaitingRetryUpload) {
                    KlzzLogWriter.i("课后作业 兜底补传完成，继续完成流程 pendingData=" + (mPendingLayaCompleteData == null ? "null" : mPendingLayaCompleteData.toString()));
                    // Flag and data are cleared before continuing, so a repeated event cannot
                    // finish the homework twice.
                    mIsWaitingRetryUpload = false;
                    JsonObject pendingData = mPendingLayaCompleteData;
                    mPendingLayaCompleteData = null;
                    if (pendingData != null) {
                        continueHomeworkComplete(pendingData);
                    }
                }
            }
        });
    }

    private boolean isWrongRedoHomework() {
        // A non-empty courseIndices list means only the wrong questions are being redone.
        return !MemoryFieldHolder.courseIndices.isEmpty();
    }

    private String getExitDialogTitle() {
        // Challenge wording wins over the redo and normal texts, though the buttons below still
        // follow redo or normal mode.
        if (mItem != null && mItem.getTestId() > 0) {
            return "是否退出挑战";
        }
        return isWrongRedoHomework() ? getString(R.string.homework_exit_homework_select) : getString(R.string.homework_exit);
    }

    private String getExitDialogMessage() {
        if (mItem != null && mItem.getTestId() > 0) {
            return getString(R.string.homework_unfinished_no_score);
        }
        return isWrongRedoHomework() ? getString(R.string.homework_exit_homework_tips) : getString(R.string.homework_unfinished_tip);
    }

    /**
     * Button meaning flips by mode: in a normal run cancel is the exit button and confirm means
     * keep going, while in redo confirm exits and cancel stays.
     */
    private String getExitDialogCancelText() {
        return isWrongRedoHomework() ? getString(R.string.common_cancel) : getString(R.string.homework_exit_confirm);
    }

    private String getExitDialogConfirmText() {
        return isWrongRedoHomework() ? getString(R.string.common_confirm) : getString(R.string.homework_exit_continue);
    }

    /**
     * Tracking names in a normal run are fixed labels, not the localized button text.
     */
    private String getExitDialogCancelTrackName() {
        if (isWrongRedoHomework()) {
            return getExitDialogCancelText();
        }
        return "确认退出";
    }

    private String getExitDialogConfirmTrackName() {
        if (isWrongRedoHomework()) {
            return getExitDialogConfirmText();
        }
        return "继续答题";
    }

    private String getOnlineHomeworkEnterSource() {
        // Same precedence as getEnterSource in the launch data: redo (2), then restart (3), then
        // first attempt (1).
        if (!MemoryFieldHolder.courseIndices.isEmpty()) {
            return "错题重练";
        }
        if (mItem != null && mItem.isCleanIndices()) {
            return "重新巩固";
        }
        return "首次作答";
    }

    private int getOnlineHomeworkExerciseNumber() {
        // Uses the page of the latest capture, then the saved progress, then 1; a capture with
        // page 0 or less falls through.
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            CaptureScreenBean lastItem = mPhotoList.get(mPhotoList.size() - 1);
            if (lastItem != null && lastItem.getPage() > 0) {
                return lastItem.getPage();
            }
        }
        if (mItem != null && mItem.getProgress() > 0) {
            return mItem.getProgress();
        }
        return 1;
    }

    private boolean shouldShowResumeDialog() {
        // Only a normal, non-redo run past its first page offers resume; progress 1 or a challenge
        // starts directly.
        return mItem.getTestId() <= 0
                && MemoryFieldHolder.courseIndices.isEmpty()
                && mItem.getProgress() > 1;
    }

    private void playExitDialogAudio() {
        // Language codes 2 and 3 get their own prompt clips, and any other value plays the default
        // clip.
        int language = LanguageUtilsKt.getLanguage(getContext());
        int soundRes;
        if (language == 2) {
            soundRes = R.raw.homework_exit_dialog_prompt_yue;
        } else if (language == 3) {
            soundRes = R.raw.homework_exit_dialog_prompt_en;
        } else {
            soundRes = R.raw.homework_exit_dialog_prompt_zh;
        }
        SoundMediaPlayer.getInstance().loadPlaySoundEffects(soundRes, false, null);
    }

    private void showResumeHomeworkDialog() {
        int language = LanguageUtilsKt.getLanguage(getContext());
        int soundRes;
        if (language == 2) {
            soundRes = R.raw.homework_resume_prompt_yue;
        } else if (language == 3) {
            soundRes = R.raw.homework_resume_prompt_en;
        } else {
            soundRes = R.raw.homework_resume_prompt_zh;
        }
        SoundMediaPlayer.getInstance().loadPlaySoundEffects(soundRes, false, null);
        // Confirm deletes the earlier answers through the view model and restarts after key 9
        // arrives; cancel resumes from saved progress.
        new NewMessageDialog.Builder(getBindingActivity())
                .setTitle(R.string.homework_resume_title)
                .setMessage(R.string.homework_resume_message)
                .setCancel(R.string.homework_resume_continue)
                .setConfirm(R.string.homework_resume_restart)
                .setListener(new NewMessageDialog.OnListener() {
                    @Override
                    public void onConfirm() {
                        SoundMediaPlayer.getInstance().stopAllSoundEffects();
                        // 清空无效答题记录并重新作答
                        mViewModel.deleteInvalidAnswerLog(mItem);
                    }

                    @Override
                    public void onCancel() {
                        SoundMediaPlayer.getInstance().stopAllSoundEffects();
                        // 继续作答，启动 laya
                        startHomeworkLaya();
                    }
                })
                .show();
    }

    private void startHomeworkLaya() {
        // The loading animation stays until the course calls finishLoading.
        layaBoxWrapper.showLoadingAnim();
        initLaya();
    }

    private void handleExitDialogConfirm() {
        // In a normal run confirm means keep going, so only redo mode exits here.
        if (isWrongRedoHomework()) {
            exitHomeworkPageFromBackPressDialog();
        }
    }

    private void handleExitDialogCancel() {
        // Redo mode treats cancel as stay; a normal run treats it as exit.
        if (isWrongRedoHomework()) {
            return;
        }
        exitHomeworkPageFromBackPressDialog();
    }

    private void handleTrackedExitDialogCancel(String popTitle) {
        // The pop click is tracked in both modes; the homework click and exit only follow in a
        // normal run.
        trackPopClick(popTitle, getExitDialogCancelTrackName());
        if (isWrongRedoHomework()) {
            return;
        }
        trackOnlineHomeworkClick("退出");
        exitHomeworkPageFromTrackedDialog();
    }

    private void handleTrackedExitDialogConfirm(String popTitle) {
        // Only redo mode exits on confirm, after tracking both clicks.
        trackPopClick(popTitle, getExitDialogConfirmTrackName());
        if (isWrongRedoHomework()) {
            trackOnlineHomeworkClick(getExitDialogConfirmTrackName());
            exitHomeworkPageFromTrackedDialog();
        }
    }

    private void trackOnlineHomeworkClick(String buttonName) {
        if (mItem == null) {
            KlzzLogWriter.w("trackOnlineHomeworkClick mItem is null");
            return;
        }
        RouterService.ILogin loginService = RouterQuickAccess.loginService();
        // Student id is 0 when no login service is available.
        int studentId = loginService == null ? 0 : NumberUtils.parserInt(loginService.getUid());
        SensorsDataNewEvent.with("online_homework_click")
                .putContent("courseCategoryId", mItem.getCatePid())
                .putContent("courseName", mItem.getName())
                .putContent("courseID", String.valueOf(mItem.getLiveId()))
                .putContent("courseStep", mItem.getCourseStep())
                .putContent("coursewareID", String.valueOf(mItem.getCnId()))
                .putContent("studentId", studentId)
                .putContent("enter_source", getOnlineHomeworkEnterSource())
                .putContent("exerciseNumber", getOnlineHomeworkExerciseNumber())
                .putContent("button_name", buttonName)
                .send();
    }

    private void trackPopClick(String popTitle, String buttonName) {
        if (mItem == null) {
            KlzzLogWriter.w("trackPopClick mItem is null");
            return;
        }
        RouterService.ILogin loginService = RouterQuickAccess.loginService();
        int studentId = loginService == null ? 0 : NumberUtils.parserInt(loginService.getUid());
        SensorsDataNewEvent.with("click_pop")
                .putContent("courseCategoryId", mItem.getCatePid())
                .putContent("courseID", String.valueOf(mItem.getLiveId()))
                .putContent("courseName", mItem.getName())
                .putContent("courseStep", mItem.getCourseStep())
                .putContent("studentId", studentId)
                .putContent("pop_title", popTitle)
                .putContent("button_name", buttonName)
                .send();
    }

    private void trackPopExposure(String popTitle) {
        if (mItem == null) {
            KlzzLogWriter.w("trackPopExposure mItem is null");
            return;
        }
        RouterService.ILogin loginService = RouterQuickAccess.loginService();
        int studentId = loginService == null ? 0 : NumberUtils.parserInt(loginService.getUid());
        SensorsDataNewEvent.with("exposure_pop")
                .putContent("courseCategoryId", mItem.getCatePid())
                .putContent("courseID", String.valueOf(mItem.getLiveId()))
                .putContent("courseName", mItem.getName())
                .putContent("courseStep", mItem.getCourseStep())
                .putContent("studentId", studentId)
                .putContent("pop_title", popTitle)
                .send();
    }

    private void exitHomeworkPageFromBackPressDialog() {
        if (1 == mType) {
            // Key 20 on the photo channel announces that the user left; unlike the tracked exit,
            // no result code is set.
            MTA2_4Event.event(19, "courseId", mItem.getCourseResourceId());
        }
        KlzzLogWriter.i("课后作业 用户确认退出");

        BusWrapListBean<CaptureScreenBean> message = new BusWrapListBean<>();
        message.setKey(20);
        RxBus.getDefault().post(message, "photo_homework_action_key");
        KlzzLogWriter.c("课后作业用户选择退出" + (mItem.getTestId() > 0 ? "挑战" : "练习"));
        callExitPage();
    }

    private void exitHomeworkPageFromTrackedDialog() {
        // Carnie parts return code -1 so the caller refreshes; this path does not post key 20.
        if (mItem.getPartHomeEnum() == PartHomeEnum.EXERCISE || mItem.getPartHomeEnum() == PartHomeEnum.PRACTICE) {
            setResult(-1);
        }
        KlzzLogWriter.i("课后作业 用户确认退出");
        callExitPage();
    }

    /**
     * Sends the course step to MTAEvent, then opens the report with request code 130 and starts
     * result analytics tied to user info.
     */
    private void showResultDialog(HomeworkResultBean homeworkResultBean) {
        KlzzLogWriter.c("课后作业 显示结果弹窗");
        // mta上报
        try {
            String url = getPureGameUrl();
            // For "…index.js?course=s12_a&loadResMode=1" this takes "=s12_a&loadResMode=", then
            // the text between "=" and "_" ("s12"), then drops every s or S to get "12"; a URL
            // without "_" throws, which is caught below.
            String course = url.substring(url.indexOf("="), url.length() - 1);
            course = course.substring(course.indexOf("=") + 1, course.indexOf("_"));
            course = course.replaceAll("s", "");
            course = course.replaceAll("S", "");
            MTAEvent.event(48, "courseName", mItem.getName(), "courseStep", course);
        } catch (Exception e) {
            KlzzLogWriter.e("课后作业显示结果弹窗报错", e);
            ExceptionHandler.handle(e);
        }

        mToReport = true;
        mHomeworkResultBean = homeworkResultBean;
        // Request code 130 is the code onFragmentResult waits for.
        KlzzNavigator.getInstance(this).startWithPopTo(HomeworkReportFragment.class)
                .toHomeWorkReport(mHomeworkResultBean, mItem, 130);
        // Old observers are removed first so a second report leaves one observer and sends one
        // analytics event per user-info change.
        RouterQuickAccess.loginService().getInfo().removeObservers(this);
        RouterQuickAccess.loginService().getInfo().observe(this, infoBean -> {
            if (infoBean == null) {
                KlzzLogWriter.e("课后作业infoBean为null");
                return;
            }
            KlzzLogWriter.i("课后作业用户信息变化 infoBean is " + GsonUtils.getGson().toJson(infoBean));
            SensorsDataEvent.event(88,
                    "answersallcorrect_result", homeworkResultBean.getAccuracy(), "types_student", infoBean.getTypesStudent(),
                    "firstTime", mItem.getOnlineWorkStatus() == 0 ? "是" : "否", "subject", mItem.getSubjectTypeName());
        });
    }

    public String getParamsType() {
        // The course uses this string to tell apart the page-turn notices of regular homework and
        // the two Carnie parts; any other launcher type sends an empty string.
        switch (getLauncherProvider().getLayaLauncherEnum()) {
            case HOMEWORK:
                return "homeworkOnline";
            case EXERCISE:
            case PRACTICE:
                return "afterClassPractice";
            default:
                return "";
        }
    }

    public void reloadHomeWork() {
        // Resets the finish flag and page bookkeeping, stamps a new attempt time, and reloads the
        // course after 1000 ms through mTitle, where onCanExit can still cancel it.
        KlzzLogWriter.i("课后作业 重新做题");
        mIsFinishStudy = false;
        MemoryFieldHolder.courseIndicesIndex.clear();
        layaBoxWrapper.showLoadingAnim();
        mReloadCount = System.currentTimeMillis() / 1000L;
        mTitle.postDelayed(mReloadLayaRunnable, 1000);
    }

    @Override
    public boolean onBackPressedSupport() {
        if (!mIsFinishStudy) {
            // With no item there is nothing to confirm, so the page closes directly.
            if (mItem == null) {
                KlzzLogWriter.e("课后作业因mItem为Null退出界面！");
                callExitPage();
                return true;
            }
            KlzzLogWriter.i("课后作业 用户想要退出");
            playExitDialogAudio();

            new NewMessageDialog.Builder(getBindingActivity())
                    .setTitle(getExitDialogTitle())
                    .setMessage(getExitDialogMessage()) // 设置提示内容
                    .setCancel(getExitDialogCancelText())
                    .setConfirm(getExitDialogConfirmText())
                    .setListener(new NewMessageDialog.OnListener() {
                        @Override
                        public void onConfirm() {
                            SoundMediaPlayer.getInstance().stopAllSoundEffects();
                            handleExitDialogConfirm();
                        }

                        @Override
                        public void onCancel() {
                            SoundMediaPlayer.getInstance().stopAllSoundEffects();
                            handleExitDialogCancel();
                        }
                    })
                    .show();
        } else {
            KlzzLogWriter.i("课后作业 结束学习退出");
            BusWrapListBean<CaptureScreenBean> message = new BusWrapListBean<>();
            message.setKey(20);
            RxBus.getDefault().post(message, "photo_homework_action_key");

            KlzzLogWriter.c("课后作业结束并退出界面");
            callExitPage();
        }

        return true;
    }

    @Override
    public void onCanExit() {
        KlzzLogWriter.i("课后作业 退出界面");
        mTitle.removeCallbacks(mReloadLayaRunnable);
        mTitle.removeCallbacks(mResubmitRunnable);
        mInFlightCaptureUploadCount.set(0);
        mIsWaitingLastCaptureUpload = false;
        mIsWaitingRetryUpload = false;
        mPendingLayaCompleteData = null;
        MemoryFieldHolder.courseIndices.clear();
        MemoryFieldHolder.courseIndicesIndex.clear();
        KlzzLogWriter.c("课后作业结束并退出界面");
        super.onCanExit();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result from the report screen (request 130) with data is handled; anything
        // else leaves the page as it is.
        if (requestCode != 130 || resultCode != -1 || data == null)
            return;

        switch (data.getInt("HomeworkFragment.action", 0)) {
            case 10: // 重新做题
                KlzzLogWriter.i("课后作业 重新做题");
                // Restart: all questions again, marked for clean indices, with no redo list and no
                // earlier captures.
                mIsRestartHomework = true;
                if (mItem != null) {
                    mItem.setCleanIndices(true);
                }
                MemoryFieldHolder.courseIndices.clear();
                mPhotoList.clear();
                reloadHomeWork();
                break;
            case 12: // 错题重做
                KlzzLogWriter.i("课后作业 错题重做");
                // Redo: the report's question indices become the static redo list that remaps
                // pages in captureScreenComplete; a missing or empty list gives a normal full run.
                List<Integer> indices = data.getIntegerArrayList("HomeworkFragment.action_list");

                mIsRestartHomework = false;
                if (mItem != null) {
                    mItem.setCleanIndices(false);
                }
                MemoryFieldHolder.courseIndices.clear();
                if (indices != null && indices.size() > 0) {
                    MemoryFieldHolder.courseIndices.addAll(indices);
                }
                mPhotoList.clear();
                reloadHomeWork();
                break;
            default:
                KlzzLogWriter.i("课后作业默认操作！［退出页面］");
                callExitPage();
                break;
        }
    }

    /**
     * 单题AC点实时上传截图
     * 成功/失败都会通过 MainThread 回调执行计数器减计操作，避免并发
     */
    private void uploadSingleScreenshot(CaptureScreenBean item, int logId) {
        KlzzLogWriter.i("课后作业 单题实时上传截图 level=" + item.getLevel() + " logId=" + logId);
        int current = mInFlightCaptureUploadCount.incrementAndGet();
        KlzzLogWriter.i("课后作业 单题实时上传入队 level=" + item.getLevel() + " logId=" + logId + " inFlightCount=" + current);
        PhotoUploadManager.getInstance().uploadSingle(item, logId, new PhotoUploadManager.UploadCallback() {
            @Override
            public void onSuccess() {
                // Both outcomes are moved onto the main thread, so counter updates and completion
                // release run in one thread.
                runOnMainThread(() -> onSingleScreenshotUploadFinished("success", 0, ""));
            }

            @Override
            public void onFail(int code, String msg) {
                runOnMainThread(() -> onSingleScreenshotUploadFinished("fail", code, msg));
            }
        });
    }

    /**
     * 计数器减计、收口判定、延迟完成的单一收敛点
     */
    private void onSingleScreenshotUploadFinished(String reason, int code, String msg) {
        // A value below zero means more finishes than starts; the counter is reset to 0 and this
        // finish releases nothing.
        int remaining = mInFlightCaptureUploadCount.decrementAndGet();
        if (remaining < 0) {
            KlzzLogWriter.e("课后作业 上传计数器异常：" + remaining);
            mInFlightCaptureUploadCount.set(0);
            return;
        }
        KlzzLogWriter.i("课后作业 单题截图上传收口 reason=" + reason + " code=" + code + " remainCount=" + remaining);
        if (!"success".equals(reason)) {
            KlzzLogWriter.e("课后作业 单题截图上传失败 code=" + code + " msg=" + msg);
        }
        // The parked completion is released by the finish that brings the count to zero, whether
        // it succeeded or failed.
        if (mIsWaitingLastCaptureUpload && remaining == 0) {
            releasePendingHomeworkComplete(reason);
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // Posting through mTitle queues the work on the main thread; if the view is not bound yet
        // the task runs on the calling thread.
        if (runnable == null) {
            return;
        }
        if (mTitle != null) {
            mTitle.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 上传收口后继续完成流程
     */
    private void releasePendingHomeworkComplete(String reason) {
        // A second release finds the flag cleared and returns, so the parked data is used once.
        if (!mIsWaitingLastCaptureUpload) {
            return;
        }
        int count = mInFlightCaptureUploadCount.get();
        KlzzLogWriter.i("课后作业 最后一题截图上传完成，继续完成流程 reason=" + reason + " remainCount=" + count);
        mIsWaitingLastCaptureUpload = false;
        JsonObject pendingData = mPendingLayaCompleteData;
        mPendingLayaCompleteData = null;
        if (pendingData != null) {
            // After the single uploads, any unuploaded local file still goes through the back-fill
            // gate before finishing.
            if (!startRetryPendingUploads(pendingData)) {
                continueHomeworkComplete(pendingData);
            }
        }
    }

    /**
     * 触发兜底补传：通过 RxBus 通知补传本地未上传的截图
     * @return true 表示有补传任务，等待 update_online_homework_result 到达后再继续完成流程
     *         false 表示无待补传任务，可直接继续
     */
    private boolean startRetryPendingUploads(JsonObject pendingData) {
        if (mPhotoList == null || mPhotoList.isEmpty()) {
            return false;
        }
        int pendingCount = 0;
        // Counts captures that are not uploaded and whose file still exists; with three captures,
        // one uploaded and one whose file is gone, the count is 1.
        for (CaptureScreenBean item : mPhotoList) {
            if (item != null && !item.getUpload()
                    && FileUtils.isFileExists(item.getFilePath())) {
                pendingCount++;
            }
        }
        if (pendingCount == 0) {
            return false;
        }
        KlzzLogWriter.i("课后作业 完成前触发截图兜底补传 pendingCount=" + pendingCount + " photoListSize=" + mPhotoList.size());
        mPendingLayaCompleteData = pendingData;
        mIsWaitingRetryUpload = true;
        BusWrapListBean<CaptureScreenBean> message = new BusWrapListBean<>();
        message.setStatus(mIsRestartHomework);
        // The whole list is posted, not only the pending entries, together with the restart flag.
        message.setData(mPhotoList);
        message.setKey(10);
        RxBus.getDefault().post(message, "photo_homework_action_key");
        return true;
    }

    /**
     * 继续完成流程：根据 pendingData 调用对应接口
     */
    private void continueHomeworkComplete(JsonObject pendingData) {
        // The challenge view model finishes the page itself; otherwise the result is requested
        // with the completion data and returns later as key 3.
        if (mViewModel instanceof HomeworkChallengeViewModel) {
            ((HomeworkChallengeViewModel) mViewModel).setPageFinish();
        } else {
            mViewModel.getHomeworkResult(mItem, pendingData);
        }
        int testId = mItem.getTestId();
        // Challenges return -1 to the caller, other homework returns 1209.
        if (testId > 0) {
            setResult(-1);
        } else {
            setResult(1209);
        }
    }

    /**
     * 通知 laya 截图答题已处理，切换页面
     * 使用场景：作答完成，提交成功后，通知laya切换到下一页
     *
     * @param state 1 上传状态正常 2 上传失败
     */
    @Log(tag = "course")
    private void sendLayaDataToTurnPage(int state) {
        // Sends
        // {"cmd":"noticeLaya","args":{"act":"cutScreenDone","type":<getParamsType>,"state":state}}
        // to the course.
        JsonObject json = new JsonObject();
        json.addProperty("cmd", "noticeLaya");
        JsonObject args = new JsonObject();
        args.addProperty("act", "cutScreenDone");
        args.addProperty("type", getParamsType());
        args.addProperty("state", state);
        json.add("args", args);
        callLaya(json);
    }

    /**
     * 通知 laya 更新本次作业的 userOnlineWorkId
     * @param userOnlineWorkId 本次作业的唯一id
     */
    @Log(tag = "course")
    private void sendLayaDataToUpdateUserOnlineWorkId(int userOnlineWorkId) {
        // Ids of 0 or below are only logged and never sent.
        if (userOnlineWorkId <= 0) {
            KlzzLogWriter.w("updateUserOnlineWorkId 未发送，userOnlineWorkId 非法：" + userOnlineWorkId);
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("origin", "native");
        args.addProperty("mainType", 2);
        args.addProperty("minorType", "updateUserOnlineWorkId");
        JsonObject data = new JsonObject();
        data.addProperty("userOnlineWorkId", userOnlineWorkId);
        args.add("data", data);
        json.add("args", args);
        // The same data object goes both under args and at the top level, so the course finds the
        // id in either place.
        json.add("data", data);
        callLaya(json);
    }
}
