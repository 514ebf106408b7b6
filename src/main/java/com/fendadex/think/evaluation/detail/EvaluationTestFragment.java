/*
 * Runs one evaluation session in a fragment that hosts a Laya page. The launch JSON from the
 * arguments picks a launcher type, and Laya starts only after an entry cloud animation. Laya
 * callbacks turn each screenshot into a CaptureScreenBean, cache the image, and either submit it
 * through EvaluationAnswerViewModel or, in free practice, only show a result dialog. The view
 * model answers on viewStateLive keys, which drive page turns, retry dialogs, completion tracking
 * and the choice of report page. Mode flags, answerCurrentPage and mPhotoList are shared between
 * callbacks, dialogs and onStop, which posts the collected screenshots over RxBus.
 */
package com.fendadex.think.evaluation.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.selvolin.dimens.DensityUtil;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService.IEvaluation;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.BusWrapListBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.request.ReqEvaluationTimeoutFinish;
import com.fendadex.obberen.pad.bean.request.ReqSubmitEvaluationTimeOut;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.EvaluationLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.EvaluationLaunchSource;
import com.fendadex.obberen.pad.enums.CepingEnum;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.event.UpdateReportEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reachable by route path as well as through getInstance; initData reads everything from the
 * arguments bundle and does nothing when there is none.
 */
@Route(path = "/evaluation/test")
public class EvaluationTestFragment extends KlzzBaseLayaFragment implements View.OnClickListener {
    FrameLayout mContentLayout;
    TextView tvTips;
    TextView mTitleView;
    ImageView ivEvaluationAnswerBack;
    /**
     * Stays null until viewStateLive key 4 creates it; onHiddenChanged then sets it to true when
     * this fragment is on top again.
     */
    MutableLiveData<Boolean> mIsShowEvaluationFragment;
    private EvaluationAnswerViewModel mViewModel;
    BaseDialog exitDialog;
    /**
     * Taken from the "id" field of mData; for most categories initData first renames "evaId" to
     * "id" in the raw JSON.
     */
    public int evaId;
    public String code;
    /**
     * Both timeLimited and remainingTime come from the launch data and are only handed to the
     * launch provider.
     */
    private boolean timeLimited = false;
    private int remainingTime;

    int categoryId;
    private boolean isNewStage;
    private boolean isFinished = false;
    private int subject;
    private int liveId;
    private int mStage;
    /**
     * The parsed launch JSON; it is read again later for tracking, report navigation, the game URL
     * and studyInfoData.
     */
    private JSONObject mData;
    /**
     * Session stamp in whole seconds, taken once in initData and passed with every screenshot
     * saved to the upload cache.
     */
    private long mReloadCount;
    int gradeType;
    private String mName;
    private String courseStep;
    private boolean mSnapStatus;
    /**
     * Read only for new-stage sessions; a value of 1 resets mAnswerProgress to 0.
     */
    private int status;
    /**
     * Total question count from the all_count argument; with the default 0, callLayaAction never
     * treats a corrected question as the last one.
     */
    private int allCount;

    private boolean mHasJump;
    /**
     * Set when a special evaluation with subjectTypePro 1 finishes; after that, back and onCanExit
     * skip the exit dialog and leave directly.
     */
    private boolean isFinshChinese = false;
    private boolean pageIsCorrect = false;//订正内容
    private boolean pageIsAnswer = false;//练习内容
    private boolean isClickedBack = false;
    private boolean isCorrectQuit = false;
    /**
     * answerIsRight and answerCurrentPage are written by each screenshot callback and read later
     * by the correction dialog and the tracking calls.
     */
    private boolean answerIsRight = false;
    private int answerCurrentPage = 0;
    /**
     * Filled only for numeric answers in new-stage or categoryId 4 sessions; while it is 0,
     * callLayaAction sends no next-question tracking.
     */
    private int questionTotal;
    /**
     * Stays -1 unless onLayaComplete takes the timeout path; viewStateLive key 5 passes it to
     * evaluationComplete.
     */
    private int evaluationFinishStatus = -1;
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    /**
     * Progress the learner had already reached. The first tracking event reports mAnswerProgress +
     * 1, so a progress of 3 is sent as question 4.
     */
    private int mAnswerProgress;
    /**
     * Set to 1 for new-stage sessions and left at 0 otherwise; it is passed to the launch
     * provider.
     */
    private int sdkStageEvaluation;
    /**
     * Set when key 2 starts report navigation; onCanExit then returns early for plain evaluations.
     */
    private boolean mIsFinish;

    /**
     * Beans submitted in this session, kept without duplicate file paths; entries are removed on
     * upload results and the list is posted from onStop.
     */
    private List<CaptureScreenBean> mPhotoList;
    /**
     * Passed to the launch provider: answerProgress for new-stage sessions, count for the others.
     */
    int mCount = 0;
    private String mEvaStep;
    private LauncherEnum mLauncherEnum;
    private String evaluationType;
    /**
     * Makes finishLoading send its first-question tracking event only once.
     */
    private boolean isHadLoading = false;

    /**
     * "AnswerViewFragment" as fromPageFlag selects free practice and "TopicStateReportFragment"
     * selects correction; any other value, or none, runs a plain evaluation.
     */
    public static EvaluationTestFragment getInstance(String data, String fromPageFlag, int all_count) {
        EvaluationTestFragment instance = new EvaluationTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("from_page_flag", fromPageFlag);
        bundle.putInt("all_count", all_count);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        // The phone layout is also the one that initView resizes; the tablet layout keeps its own
        // size.
        return AndroidUtils.checkIsTable() ? R.layout.activity_evaluation_answer_pad : R.layout.activity_evaluation_answer;
    }

    @Override
    public FrameLayout getLayoutView() {
        // Container the base class places the Laya view in; it is null until initView runs.
        return mContentLayout;
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // Created lazily once and then reused, so all Laya callbacks share this fragment's fields.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {

                @Override
                public void captureScreenComplete(String path, int page, JsonObject dataResult) {
                    LoggerWriter.e("测评 page is " + page);
                    KlzzLogWriter.w("测评的课件截图完成,path is " + path+"; "+new File(StringUtils.null2Length0(path)).exists());
                    // The whole callback JSON is mapped onto the bean first; the lines below then
                    // override answer-related fields.
                    CaptureScreenBean bean = GsonUtils.getGson().fromJson(dataResult, CaptureScreenBean.class);
                    String answer = dataResult.get("answer").getAsString();
                    //答案为数字时按分数结果解析
                    if (RegexUtils.isMatch("-?\\d+(\\.\\d+)?", answer)) {
                        // With a numeric answer, the cast truncates toward zero: "1.0" gives 1 and
                        // true, while "0.5" gives 0 and false. New-stage sessions set stageAnswer
                        // and score instead of answerValue.
                        if (isNewStage) {
                            bean.setStageAnswer((int) dataResult.get("answer").getAsDouble());
                            bean.setScore(dataResult.get("score").getAsInt());
                            questionTotal = dataResult.get("questionTotal").getAsInt();
                            if (categoryId == 4) {
                                bean.setEvaType(4);//用于订正信息
                            }
                        } else {
                            if (categoryId == 4) {
                                bean.setStageAnswer((int) dataResult.get("answer").getAsDouble());
                                bean.setScore(dataResult.get("score").getAsInt());
                                questionTotal = dataResult.get("questionTotal").getAsInt();
                                if (categoryId == 4) {
                                    bean.setEvaType(4);//用于订正信息
                                }
                                bean.setAnswerValue((int) dataResult.get("answer").getAsDouble() == 1);
                            } else {
                                bean.setAnswerValue((int) dataResult.get("answer").getAsDouble() == 1);
                            }
                        }
                    } else {
                        // Non-numeric answers are parsed as booleans: "true" in any letter case
                        // gives true, and any other text gives false.
                        bean.setAnswerValue(Boolean.parseBoolean(answer));
                    }
                    // The same evaId serves as both the evaluation id and the online work id.
                    bean.setEvaId(evaId);
                    bean.setOnlineWorkId(evaId);
                    bean.setTitle(StringUtils.null2Length0(mTitleView.getText().toString()));
                    bean.setCutTime(System.currentTimeMillis() / 1000);
                    //订正或练习时，页码取自测评题目索引
                    List<Integer> evaluationIndices = MemoryFieldHolder.evaluationIndices;
                    int currentPg;
                    // Pages are 1-based. With indices [3, 7, 9] and page 2, currentPg is 7 + 1 =
                    // 8. With no indices, or a page past their size, it is 0. The value is only
                    // used in correction or practice mode.
                    if (evaluationIndices != null && evaluationIndices.size() > 0 && page <= evaluationIndices.size()) {
                        currentPg = evaluationIndices.get(page - 1) + 1;
                    } else {
                        currentPg = 0;
                    }
                    bean.setPage(pageIsCorrect || pageIsAnswer ? currentPg : page);
                    // Only a path to an existing file is stored and cached; if caching throws
                    // IOException, the trace is printed and the answer is still handled.
                    if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path))
                        try {
                            bean.setFilePath(path);
                            PhotoUploadManager.getInstance().saveFileToCache(bean, mReloadCount);//存入文件
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    answerIsRight = bean.getAnswerValue();
                    answerCurrentPage = page;
                    // Free practice submits nothing: the dialog reports the result, and its
                    // confirm button stops sound and finishes the page.
                    if (pageIsAnswer) {
                        String title;
                        String msg;
                        if (bean.getAnswerValue()) {
                            title = "你真棒，这道练习答对了！";
                            msg = "祝贺你完成了本道题目的练习，你答对了，真的很棒哦！";
                        } else {
                            title = "很遗憾，这道练习答错了！";
                            msg = "千万不要气馁，重新巩固一次，相信你一定能做到的！";
                        }
                        new MessageDialog.Builder(EvaluationTestFragment.this)
                                .setTitle(title)
                                .setMessage(msg)
                                .setConfirm("确定")
                                .setCancel(null)
                                .setCancelable(false)
                                .setCustomImage(bean.getAnswerValue() ? UIDialog.NORMAL : UIDialog.HELPLESS)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        getMediaPlay().allStop();
                                        finish();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                }).show();
                        SensorsDataEvent.event(71,
                                "evaStep", MemoryFieldHolder.evaStep,
                                "evaName", MemoryFieldHolder.evaName,
                                "answers_situation", bean.getAnswerValue() ? "正确" : "错误"
                        );
                    } else {
                        // Plain evaluation and correction both submit; the view model's result
                        // comes back on viewStateLive key 1.
                        submitAnswer(bean);
                    }
                }

                @Override
                public void onLayaComplete(JsonObject resultData) {
                    int status = mData.optInt("status");
                    if (KlzzGsonUtils.getInt(resultData, "status") == 2) {
                        JsonObject submitData = KlzzGsonUtils.getObject(resultData, "submitData");
                        int evaId = KlzzGsonUtils.getInt(submitData, "evaId");
                        int userId = KlzzGsonUtils.getInt(submitData, "userId");
                        int questionIndex = KlzzGsonUtils.getInt(submitData, "questionIndex");
                        // The launch status is kept so that key 5 can later call
                        // evaluationComplete with it.
                        evaluationFinishStatus = status;
                        if (isNewStage) {
                            ReqSubmitEvaluationTimeOut timeout = new ReqSubmitEvaluationTimeOut(evaId);
                            mViewModel.submitEvaluationTimeOut(timeout);
                        } else {
                            ReqEvaluationTimeoutFinish finish = new ReqEvaluationTimeoutFinish(evaId, userId, questionIndex);
                            mViewModel.getEvaluationTimeoutFinish(finish);
                        }
                    } else {
                        //调用交卷接口
                        evaluationComplete(status);
                    }
                    // Set on both paths.
                    isFinished = true;
                }

                @Override
                public void finishLoading() {
                    LayaBoxWrapper.sendHideEvent();
                    if (!isHadLoading) {
                        isHadLoading = true;
                        doStageTest(categoryId == 5 && subject == 1 ? "doStageTest" : "doMatchTest", "", mAnswerProgress + 1);
                    }
                }
            };
        }
        return mOnCourseCallNativeListener;
    }

    /**
     * 测评答题埋点
     */
    private void doStageTest(String eventName, String button, int title_attribute) {
        // Sent only for new-stage or categoryId 4 sessions. evaStep is mEvaStep (the grade) for
        // categoryId 5 with subject 1, and the data's "step" integer otherwise.
        if (isNewStage || categoryId == 4) {
            SensorsDataNewEvent.with(eventName)
                    .putContent("evaName", mName)
                    .putContent("evaStep", categoryId == 5 && subject == 1 ? mEvaStep : mData.optInt("step"))
                    .putContent("subject", KlzzCommonUtils.getSubjectName(subject))
                    .putContent("title_attribute", "第" + title_attribute + "题")
                    .putContent("evaluationType", KlzzCommonUtils.getSubjectName(subject) + evaluationType)
                    .putContent("button", button).send();
        }
    }

    @Override
    protected void initData() {
        if (getArguments() == null) {
            return;
        }
        mReloadCount = System.currentTimeMillis() / 1000;
        try {
            // Every occurrence of the text "evaId" in the raw JSON becomes "id", inside keys or
            // values alike. For example {"evaId":12} becomes {"id":12}, so evaId reads 12.
            mData = new JSONObject(getArguments().getString("data").replace("evaId", "id"));
            categoryId = mData.optInt("categoryId");
            subject = mData.optInt("subject", 0);
            // For these two cases the data is parsed again without renaming; && binds tighter than
            // ||.
            if (categoryId == 5 && subject == 1 || categoryId == 4 && subject != 0) {
                mData = new JSONObject(getArguments().getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable data leaves the page at once, before any mode or Laya setup.
            callExitPage();
            return;
        }
        String fromFlag = getArguments().getString("from_page_flag");
        if (!TextUtils.isEmpty(fromFlag)) {
            if (fromFlag.equals("AnswerViewFragment")) {
                pageIsAnswer = true;
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("自由练习中…");
                tvTips.setTextColor(ColorUtils.getColor(R.color.color_FDFF60));
            }
            if (fromFlag.equals("TopicStateReportFragment")) {
                pageIsCorrect = true;
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("题目订正中…");
                tvTips.setTextColor(ColorUtils.getColor(R.color.color_A2FF00));
            }
        }
        // all_count defaults to 0 when it is missing.
        allCount = getArguments().getInt("all_count", 0);
        gradeType = mData.optInt("gradeType");
        code = mData.optString("code");
        evaId = mData.optInt("id");
        mSnapStatus = mData.optInt("snapStatus") == 1;
        mName = mData.optString("name");
        remainingTime = mData.optInt("remainingTime");
        timeLimited = mData.optBoolean("timeLimited");
        mAnswerProgress = mData.optInt("answerProgress");//已答题进度
        // When "name" is empty, the title falls back to "courseNames".
        if (StringUtils.isEmpty(mName)) {
            mName = mData.optString("courseNames");
        }
        mTitleView.setText(mName);
        // For example, categoryId 4 with subject 2 and gradeType 1 is new-stage, but the same with
        // gradeType 2 is not; categoryId 5 needs subject 1.
        isNewStage = categoryId == 5 && subject == 1 || categoryId == 4 && subject != 0 && gradeType == 1;
        if (isNewStage) {
            mEvaStep = mData.optInt("grade") + "";
            courseStep = mData.optInt("step") + "";
            liveId = mData.optInt("liveId");
            evaluationType = categoryId == 5 && subject == 1 ? "学科阶段测评" : "学科定级测评";
            mStage = mData.optInt("grade");
            status = mData.optInt("status");
            mCount = mData.optInt("answerProgress");
            // A status of 1 restarts tracking at question 1, although mCount keeps the stored
            // progress.
            if (status == 1) {
                mAnswerProgress = 0;
            }
            sdkStageEvaluation = 1;//1 ：新阶段测评，其他值都是旧阶段测评
        } else {
            evaluationType = "学科定级测评";
            //旧阶段的int类型step需要传递mEvaStep字符串，所以初始化该字段
            mEvaStep = mData.optString("courseStep");
            mStage = mData.optInt("stage");
            mCount = mData.optInt("count");
        }
        // Categories 2, 4 and 5 and the pair 3/6 each select a launcher type. Any other category
        // exits without starting Laya or creating the view model.
        mLauncherEnum = LauncherEnum.SPECIAL;
        //学科测评
        if (categoryId == 2) {
            mLauncherEnum = LauncherEnum.SPECIAL;
            SensorsDataEvent.event(9, "evaStep", mEvaStep, "evaName", mName);
        } else if (categoryId == 4) {
            mLauncherEnum = LauncherEnum.RANK;
            SensorsDataEvent.event(10);
        } else if (categoryId == 5) {//新阶段
            mLauncherEnum = LauncherEnum.NEW_STAGE;
            OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                    .ifNotNull(value -> MTAEvent.event(79, "attendClass", value.getAttendClass() + ""));
            MTA2_4Event.event(35, "evaluationID", evaId);
            SensorsDataEvent.event(10);
        } else if (categoryId == 3 || categoryId == 6) {//战车测评
            mLauncherEnum = LauncherEnum.BATTALION;
        } else {//其他测评
            disperseCloudAnim();
            callExitPage();
            return;
        }
        // Laya is shown and initialised only inside the animation callback, after the cloud is
        // dispersed.
        enterProgressCloudAnim(() -> {
            disperseCloudAnim();
            LayaBoxWrapper.sendShowEvent();
            initLaya();
        });
        mPhotoList = new ArrayList<>();
        mViewModel = new BaseViewModelProvider(this).get(EvaluationAnswerViewModel.class);
        mViewModel.viewStateLive().observe(this, target -> {
            if (target == null) {
                return;
            }
            // Key 1 carries the submit result, 2 starts the report, 3 the screenshot upload
            // result, 4 a report dialog and 5 completion after the timeout request.
            switch (target.getKey()) {
                case 1:
                    callLayaAction(target);
                    break;
                case 2: {
                    mIsFinish = true;
                    goReportPage();
                    break;
                }
                case 3: {
                    // For any upload result other than 2, beans with the same file path are
                    // removed so onStop does not post them. The iterator removal avoids a
                    // ConcurrentModificationException.
                    int value = (int) target.getData();
                    CaptureScreenBean bean = (CaptureScreenBean) target.getValue();
                    if (value != 2 && mPhotoList.size() != 0) {
                        Iterator<CaptureScreenBean> iterator = mPhotoList.iterator();
                        while (iterator.hasNext()) {
                            CaptureScreenBean succuessBean = iterator.next();
                            String filePath = StringUtils.null2Length0(bean.getFilePath());
                            if (filePath.equals(succuessBean.getFilePath())) {
                                iterator.remove();
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    evaluationComplete(evaluationFinishStatus);
                    break;
                }
                case 4: {
                    // A new LiveData is made for each dialog and handed to it; onHiddenChanged
                    // writes to the latest one.
                    mIsShowEvaluationFragment = new MutableLiveData<>();
                    IEvaluation iEvaluation = (IEvaluation) ARouter.getInstance().build("/evaluation/chineseimp").navigation();
                    // onHiddenChanged() 回到顶层时会通过 mIsShowEvaluationFragment 通知弹窗
                    iEvaluation.showChineseDialog(getActivity(), this, mIsShowEvaluationFragment,
                            (ReportTopicDataBean) target.getData()).show();
                    break;
                }
            }
        });
        //新阶段测评，进入测评时埋点
        if (MemoryFieldHolder.cepingEnum == CepingEnum.NEW_STAGE) {
            MTA2_4Event.event(35, "evaluationID", evaId);
        }
    }

    /**
     * 测评完成后埋点并获取测评列表
     *
     * @param status 测评状态，2 表示非首次完成
     */
    private void evaluationComplete(int status) {
        // Category 2 reports a first-time finish unless status is 2. Category 4 passes "否" for any
        // nonzero status and "是" for 0. Categories 5 with a subject other than 1 send only an
        // event.
        if (categoryId == (2)) {
            SensorsDataEvent.event(12, "evaStep", mEvaStep, "evaName", mName, "firstTime", status == 2 ? "否" : "是");
        } else if (categoryId == 4) {
            mViewModel.getGradeEvaluationDetail(evaId, mEvaStep, mName, status != 0 ? "否" : "是");
        } else if (categoryId == 5 && subject != 1) {
            SensorsDataEvent.event(13);
        }
        if (isNewStage || categoryId == 4) {
            doStageTest(categoryId == 5 && subject == 1 ? "finishStageTest" : "finishMatchTest", "", answerCurrentPage);
        }
        // A new-stage session fetches the evaluation list with no delay; others pass 3200 to the
        // view model.
        int animDuration = isNewStage ? 0 : 3200;
        mViewModel.evaluationCompleteToGetEvaList(animDuration);
    }

    private void callLayaAction(LiveDataKey target) {
        // A data value of 1 means the answer was saved; any other value opens the upload-failure
        // dialog.
        int result = (int) target.getData();
        CaptureScreenBean value = (CaptureScreenBean) target.getValue();
        //新阶段定级测评标记测评类型
        if (isNewStage && categoryId == 4 && value != null) {
            value.setEvaType(4);//用于订正信息
        }
        if (result == 1) {
            if (pageIsCorrect) {
                boolean answerIsRight = this.answerIsRight;
                //是否是订正的最后一题
                boolean correctedIsLast = allCount != 0 && answerCurrentPage == allCount;

                String title = answerIsRight ? "答对啦！" : "答案错误";
                String msg = "恭喜你，订正正确，你真是太棒了！";
                String rightText = "重新练习";
                String leftText = null;

                // On the last question, a right answer shows "查看报告" on confirm, and a wrong one
                // shows it on the cancel side while confirm stays "重新练习". Elsewhere the same slots
                // carry "订正下一题".
                if (correctedIsLast) {
                    if (!answerIsRight) {
                        msg = "您的答案不正确哦，已经订正到最后一题了，坚持就是胜利哟！";
                    }
                    if (answerIsRight) {
                        rightText = "查看报告";
                    }
                    if (!answerIsRight) {
                        leftText = "查看报告";
                    }
                } else {
                    if (!answerIsRight) {
                        msg = "您的答案不正确哦，再尝试一下别的解决方法吧！";
                    }
                    if (answerIsRight) {
                        rightText = "订正下一题";
                    }
                    if (!answerIsRight) {
                        leftText = "订正下一题";
                    }
                }
                // Right answers play the correct sound; wrong answers play the last-question sound
                // or the normal error sound.
                if (answerIsRight) {
                    getMediaPlay().loadPlaySoundEffects(R.raw.evaluate_correct_right);
                } else if (correctedIsLast) {
                    getMediaPlay().loadPlaySoundEffects(R.raw.evaluate_correct_error_last);
                } else {
                    getMediaPlay().loadPlaySoundEffects(R.raw.evaluate_correct_error);
                }

                new MessageDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setConfirm(rightText)
                        .setCancel(leftText)
                        .setCancelable(false)
                        .setCustomImage(answerIsRight ? UIDialog.NORMAL : UIDialog.HELPLESS)
                        .setDismissListener(dialog -> getMediaPlay().allStop())
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                // The left button appears only after a wrong answer and always
                                // moves Laya to the next page.
                                sendLayaDataToTurnPage(1);
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Confirm after a right answer turns the page; after a wrong
                                // answer it asks Laya to redo the question.
                                if (answerIsRight) {
                                    sendLayaDataToTurnPage(1);
                                } else {
                                    sendLayaDataToRedo();
                                }
                            }
                        }).show();
            } else {
                MTAEvent.event(82);
                // Plain evaluation turns the page straight away. With questionTotal 10 and
                // answerCurrentPage 3 it tracks question 4; on page 10 it sends nothing.
                sendLayaDataToTurnPage(1);
                if (isNewStage || categoryId == 4) {
                    if (answerCurrentPage < questionTotal) {
                        doStageTest(categoryId == 5 && subject == 1 ? "doStageTest" : "doMatchTest", "", answerCurrentPage + 1);
                    }
                }
            }

        } else {
            // Laya is told about the failure before the dialog opens, and cancelling tells it
            // again.
            sendLayaDataToTurnPage(2);
            new MessageDialog.Builder(this)
                    .setTitle("答案上传失败")
                    .setMessage("您提交的答案上传失败，是否重新提交？")
                    .setCancel("放弃提交")
                    .setConfirm("重新提交")
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // A retry resubmits only the answer, one second later, through the
                            // same correction or evaluation call that submitAnswer uses; the
                            // screenshot upload is not repeated.
                            if (target.getValue() instanceof CaptureScreenBean)
                                mTitleView.postDelayed(() -> {
                                    if (pageIsCorrect)
                                        mViewModel.answerCorrect(value, isClickedBack);
                                    else
                                        mViewModel.setEvaluationAnswer(value, isNewStage);
                                }, 1000);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            sendLayaDataToTurnPage(2);
                        }
                    }).show();
        }
    }

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        return new EvaluationLaunchProvider(mLauncherEnum,
                null,
                mCount,
                new EvaluationLaunchSource() {
                    // Of this source, only the online work id and the resource code carry values;
                    // the other getters return null or -1.
                    @Override
                    public String getAnswerApi() {
                        return null;
                    }

                    @Override
                    public int getOnlineWorkId() {
                        return evaId;
                    }

                    @Override
                    public String getDifficulty() {
                        return null;
                    }

                    @Override
                    public String getStage() {
                        return null;
                    }

                    @Override
                    public String getGrade() {
                        return null;
                    }

                    @Override
                    public int getQuestId() {
                        return -1;
                    }

                    @Override
                    public String getCourseResourceIdCode() {
                        return code;
                    }
                },remainingTime,timeLimited, sdkStageEvaluation,mName, courseStep,subject) {

            @Override
            public JsonObject getStudyInfoData() {
                try {
                    // org.json's get throws when the key is missing; the catch then lets the
                    // method return null.
                    if (mData.get("studyInfoData") != null) {
                        return KlzzGsonUtils.getObject(mData, "studyInfoData");
                    }
                } catch (Exception e) {
                    // ignore
                }
                return null;
            }
        };
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.iv_evaluation_answer_title);
        mContentLayout = findViewById(R.id.iv_evaluation_answer_laya);
        ivEvaluationAnswerBack = findViewById(R.id.iv_evaluation_answer_back);
        tvTips = findViewById(R.id.tv_tips);
        ivEvaluationAnswerBack.setOnClickListener(this);
        if (!AndroidUtils.checkIsTable()) {
            int screenHeight = DensityUtil.getScreenHeight();
            int screenWidth = DensityUtil.getScreenWidth();

            int rightWidth = DensityUtil.dp2px(256);
            int mMAX_HEIGHT = screenWidth - rightWidth;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
            int currentHeight = 1920 * screenHeight / 1080;
            if (currentHeight < mMAX_HEIGHT) {
                params.width = currentHeight;
                mContentLayout.setLayoutParams(params);
            } else {
                int height = mMAX_HEIGHT * 1080 / 1920;
                params.width = mMAX_HEIGHT;
                params.height = height;
                mContentLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onBackPressedSupport();
        } else if (resultCode == 188) {
            //重新出题
            callReloadLaya();
        } else if (resultCode == 189) {
            callExitPage();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        showExitDialog();
        return true;
    }

    /**
     * @param msg 是否确认退出
     */
    private void sensorsRecord(boolean msg) {
        // Marks that back was pressed; later correction submits pass this flag to answerCorrect.
        isClickedBack = true;
        SensorsDataEvent.event(pageIsCorrect ? 68 : 70,
                "evaStep", MemoryFieldHolder.evaStep,
                "evaName", MemoryFieldHolder.evaName,
                "isQuit", msg ? "是" : "否"
        );
    }

    private void showExitDialog() {
        // After a finished Chinese evaluation, the page exits without asking.
        if (isFinshChinese) {
            callExitPage();
        } else {
            String title;
            String message;
            // Correction, practice and plain evaluation each get their own sound and text.
            if (pageIsCorrect) {
                getMediaPlay().loadPlaySoundEffects(R.raw.evaluate_correct_exit);
                title = "中途退出提醒";
                message = "错题还未订正完哦，确定退出吗？";
            } else if (pageIsAnswer) {
                getMediaPlay().allStop();
                title = "中途退出练习";
                message = getString(R.string.homework_unfinished_tip);
            } else {
                getMediaPlay().loadPlaySoundEffects(R.raw.math_eva_exit);
                title = getString(R.string.evaluation_exit);
                message = getString(R.string.evaluation_exit_tips);
            }
            exitDialog = new MessageDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setDismissListener(dialog -> {
                        // Tracking runs only in correction or practice. It records whether confirm
                        // was chosen, then resets isCorrectQuit for the next dialog.
                        if (pageIsCorrect || pageIsAnswer) {
                            sensorsRecord(isCorrectQuit);
                            isCorrectQuit = false;
                        }
                        getMediaPlay().allStop();
                    })
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            if (pageIsCorrect || pageIsAnswer)
                                isCorrectQuit = false;
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            MTAEvent.event(81);
                            // Tracks the question the learner left on, then exits. A categoryId 5
                            // session with snapStatus also notifies the view model.
                            doStageTest(categoryId == 5 && subject == 1 ? "doStageTest" : "doMatchTest", "测评中-返回", answerCurrentPage + 1);
                            callExitPage();
                            if (categoryId == 5 && mSnapStatus) {
                                mViewModel.updateStageEvaExitSnap(evaId);
                            }
                            if (pageIsCorrect || pageIsAnswer)
                                isCorrectQuit = true;
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_evaluation_answer_back) {
            showExitDialog();
        }
    }

    @Override
    public void callExitPage() {
        super.callExitPage();
    }

    @Override
    public void onCanExit() {
        // A finished Chinese evaluation exits without the report refresh or dialog handling below.
        if (isFinshChinese) {
            super.onCanExit();
            return;
        }
        if (pageIsCorrect) {
            // After correction, the report is asked to refresh over RxBus.
            RxBus.getDefault().post(new UpdateReportEvent());
        }
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        // Once the report has been requested for a plain evaluation, the base exit handling is
        // skipped.
        if (mIsFinish && !pageIsCorrect && !pageIsAnswer)
            return;
        else {
            super.onCanExit();
        }
    }

    private void toWebReport() {
        String reportUrl = mData.optString("reportUrl");
        String gameUrl = mData.optString("gameUrl");
        int id = mData.optInt("id");
        // The full launch JSON is passed to the web report along with its URLs and id.
        KlzzNavigator.getInstance(this)
                .startWithPop()
                .toWeb(reportUrl, false, mData.toString(), id
                        , gameUrl, 1);
        enterCloudAnim(null);
    }

    private void goReportPage() {
        mHasJump = true;
        // RANK with gradeType 1 opens the web report for new-stage sessions and the rate report
        // with courseStep otherwise. RANK with any other gradeType opens the examination report.
        if (mLauncherEnum == LauncherEnum.RANK) {
            if (gradeType == 1) {
                if (isNewStage) {
                    toWebReport();
                } else {
                    String step = mData.optString("courseStep");
                    KlzzNavigator.getInstance(this).startWithPop().toRateReport(evaId, step, code, subject);
                }
            } else {
                KlzzNavigator.getInstance(this).startWithPop().toExaminationReport(evaId, false);
            }
        } else if (mLauncherEnum == LauncherEnum.NEW_STAGE) {
            // Old NEW_STAGE data opens the stage report only when stage is 2, and the examination
            // report otherwise.
            if (isNewStage) {
                toWebReport();
            } else {
                String tempGameUrl = mData.optString("gameUrl");
                if (mStage == 2) {
                    KlzzNavigator.getInstance(this).startWithPop().toStageReport(evaId, tempGameUrl, mData.toString());
                } else {
                    KlzzNavigator.getInstance(this).startWithPop().toExaminationReport(evaId, true);
                }
            }
        } else if (mLauncherEnum == LauncherEnum.SPECIAL) {
            //学科测评
            if (mData.optInt("subjectTypePro") == 1) {
                //语文报告
                isFinshChinese = true;
                // No page is opened here; the next step depends on what the view model returns.
                mViewModel.getSubjectEvaluationDetail(evaId);
            } else {
                if (mData.optInt("subjectType") == 11) {
                    KlzzNavigator.getInstance(this).startWithPop().toTopicStateReport(evaId, mData.toString());
                } else {//通用报告
                    KlzzNavigator.getInstance(this).startWithPop().toTopicReport(evaId);
                }
            }
        } else if (mLauncherEnum == LauncherEnum.BATTALION) {
            // Category 3 opens the new or old course report depending on newRole; category 6 opens
            // the camp report.
            if (categoryId == 3) {
                if (mData.optInt("newRole") == 1) {
                    KlzzNavigator.getInstance(this).startWithPop().toCourseReportNew(evaId, mData.optInt("campId"), mData.optInt("recordCid"), true);
                } else {
                    KlzzNavigator.getInstance(this).startWithPop().toCourseReport(evaId, mData.optInt("campId"), mData.optInt("recordCid"));
                }
            } else {
                KlzzNavigator.getInstance(this).startWithPop().toCampReport(evaId);
            }
        }
    }

    @Override
    public String getLayoutGameUrl() {
        // For a gameUrl of "a/index.html?course=abc", the name becomes index.js and the text after
        // the first "=" is kept, giving "course=abc" on the local common course path. An empty URL
        // gives an empty course value.
        String mGameUrl = mData.optString("gameUrl");
        mGameUrl = StringUtils.null2Length0(mGameUrl);
        if (!StringUtils.isEmpty(mGameUrl)) {
            mGameUrl = mGameUrl.replace("index.html", "index.js");
        }
        String resultUrl = mGameUrl;
        if (!StringUtils.isEmpty(resultUrl) && resultUrl.length() > 2) {
            // Without "=", indexOf returns -1, so the whole string is kept.
            resultUrl = resultUrl.substring(resultUrl.indexOf("=") + 1);
        }
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + resultUrl + "&loadResMode=1";
    }

    /**
     * notify laya that the screenshot has been handled
     *
     * @param status int 1：success  2：failure
     */
    private void sendLayaDataToTurnPage(int status) {
        // Sends {"cmd":"noticeLaya","args":{"act":"cutScreenDone","type":…,"state":status}}; type
        // comes from the launcher type.
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonObjectInfo = new JsonObject();
        jsonObjectInfo.addProperty("act", "cutScreenDone");
        jsonObjectInfo.addProperty("type", getParamsType());
        jsonObjectInfo.addProperty("state", status);
        jsonObject.addProperty("cmd", "noticeLaya");
        jsonObject.add("args", jsonObjectInfo);
        callLaya(jsonObject);
    }

    /**
     * call laya reload Data
     */
    private void sendLayaDataToRedo() {
        LoggerWriter.e("-------js.laya.------sendLayaDataToRedo");
        // Sends an "action":"mate" message with args origin "native", mainType 2 and minorType
        // "evaRedo".
        JsonObject jsonObjectAction = new JsonObject();
        jsonObjectAction.addProperty("action", "mate");
        JsonObject jsonObjectInfo = new JsonObject();
        jsonObjectInfo.addProperty("origin", "native");
        jsonObjectInfo.addProperty("mainType", 2);
        jsonObjectInfo.addProperty("minorType", "evaRedo");
        jsonObjectAction.add("args", jsonObjectInfo);
        callLaya(jsonObjectAction);
    }

    private String getParamsType() {
        // Maps each launcher type to the type string Laya expects; any other value gives an empty
        // string.
        switch (getLauncherProvider().getLayaLauncherEnum()) {
            case SPECIAL:
                return "sEvaluation";
            case BATTALION:
                return "graduation";
            case RANK:
                return "gdEvaluation";
            case NEW_STAGE:
                return "stageEvaluation";

        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Signals only when a report dialog is waiting and this fragment is both visible and on
        // top.
        if (mIsShowEvaluationFragment != null && getTopFragment() == this && !hidden) {
            mIsShowEvaluationFragment.setValue(true);
        }
    }

    private void submitAnswer(CaptureScreenBean bean) {
        // The answer is submitted first, then the screenshot is uploaded; the upload result comes
        // back on viewStateLive key 3.
        if (pageIsCorrect)
            mViewModel.answerCorrect(bean, isClickedBack);
        else
            mViewModel.setEvaluationAnswer(bean, isNewStage);
        mViewModel.uploadCaptureScreen(bean, isNewStage);
        // A bean whose file path is already listed is not added again; beans without a path are
        // compared as an empty string.
        for (CaptureScreenBean _bean : mPhotoList) {
            String filePath = StringUtils.null2Length0(bean.getFilePath());
            if (filePath.equals(_bean.getFilePath())) {
                return;
            }
        }
        // 标记题目来自新阶段评测
        bean.setNewStage(isNewStage);
        mPhotoList.add(bean);
    }

    /**
     * 把已记录的截图列表通过 RxBus 发送出去
     */
    @Override
    public void onStop() {
        super.onStop();
        // The list is wrapped with key 5 and posted on the photo_homework_action_key channel. It
        // is not cleared afterwards, so a later stop posts the remaining entries again.
        if (mPhotoList != null && mPhotoList.size() > 0) {
            BusWrapListBean mBusBean = new BusWrapListBean<>();
            mBusBean.setData(mPhotoList);
            mBusBean.setKey(5);
            RxBus.getDefault().post(mBusBean, "photo_homework_action_key");
        }
    }
}
