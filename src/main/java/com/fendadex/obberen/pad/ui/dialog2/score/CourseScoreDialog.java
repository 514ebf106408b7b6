/*
 * Shows a dialog in which the user rates a course on several dimensions, may write a suggestion,
 * and then submits it. afterInit does the setup once initView has bound the views: a
 * NormalClassScoreViewController builds the rating rows inside mLlDimensions, and
 * CourseScoreViewModel loads the previous evaluation. That evaluation fills in the teacher
 * details, decides whether this is a first evaluation, and seeds the rows. Each rating or text
 * change re-runs checkConfirmEnable, which for course type 2 gates the confirm button on every row
 * being rated, and also on a suggestion when any row has three stars or fewer. Confirm sends a
 * first or a repeat commit through the view model, and the commit result opens a tips dialog whose
 * confirm closes this one.
 */
package com.fendadex.obberen.pad.ui.dialog2.score;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.dialog2.CommonDialogFragment;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.LiveScoreInfoBean;
import com.fendadex.obberen.pad.bean.ScoreDataBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.ui.dialog.LiveTipsDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 课程评价弹框
 */
public class CourseScoreDialog extends CommonDialog implements View.OnClickListener {
    ImageView mIvTeacherImg;
    TextView mTvCourseName;
    TextView mTvTeacherName;
    TextView mTvCourseNameDetail;
    TextView mTvTeacherNameDetail;
    LinearLayout mLlDimensions;
    TextView mTvTips;
    EditText mEtSuggest;
    TextView mTvConfirm;
    ImageView mIvClose;
    ScrollView mScroll;

    private CommitListener mCommitListener;
    private CourseScoreViewModel mModel;
    private NormalClassScoreViewController mScoreViewController;
    private int mTeacherId;
    /**
     * True when the loaded evaluation had zero for difficulty, class and quality; it selects
     * commitScoreFirst over commitScore and picks the analytics event sent on success.
     */
    private boolean mIsFirst;
    /**
     * Set once confirm is tapped, so an evaluation delivered afterwards restores the remark and
     * relabels the button even on a first evaluation.
     */
    private boolean mIsConfirm;
    /**
     * Initial enabled state of the confirm button, used until checkConfirmEnable first runs.
     */
    private boolean isLivePage;

    /**
     * Used both to load the previous evaluation and as the id of every commit.
     */
    private int mLivaId;
    private FragmentManager mFm;
    /**
     * Type 2 gets the stricter confirm rules and a different hint, and is passed as a flag to
     * NormalClassScoreViewController.
     */
    private int mCourseType;
    /**
     * Receives one value per rating change; it is debounced so that a burst of changes yields a
     * single analytics event.
     */
    private PublishSubject<Boolean> mRatingSubject;
    /**
     * Kept so onDestroy can dispose the debounced rating subscription.
     */
    private Disposable ratingDisposable;
    View mViewSuggestBackground;

    /**
     * Delegates with no commit or cancel listener, so a successful commit only shows the tips
     * dialog.
     */
    public CourseScoreDialog(FragmentActivity context, FragmentManager fm, int liveId, int courseType, boolean isLive) {
        this(context, fm, liveId, courseType, isLive, null, null);
    }

    public CourseScoreDialog(FragmentActivity context, FragmentManager fm, int liveId,
                             int courseType, boolean isLive, CommitListener commitListener,
                             CommonDialogFragment.OnDialogCancelListener cancelListener) {
        super(fm, R.style.InputDialogStyle, cancelListener);
        isLivePage = isLive;
        mLivaId = liveId;
        mFm = fm;
        mCourseType = courseType;
        mCommitListener = commitListener;
    }

    /**
     * mScoreViewController is created before the view model is observed and the load is started,
     * because the evaluation observer calls setData on it and checkConfirmEnable reads its rows.
     */
    @Override
    protected void afterInit() {
        // Until ratings arrive, the button is enabled only on the live page; checkConfirmEnable
        // overrides this once data loads or a rating changes.
        mTvConfirm.setEnabled(isLivePage);
        mScroll.setClickable(true);
        // Tapping the scroll area or the suggestion background opens the keyboard for the
        // suggestion field.
        mScroll.setOnClickListener((v) -> {
            KeyboardUtils.showSoftInput(mEtSuggest);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mViewSuggestBackground.setClickable(true);
        mViewSuggestBackground.setOnClickListener((v) -> {
            KeyboardUtils.showSoftInput(mEtSuggest);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mRatingSubject = PublishSubject.create();
        // Example: three rating changes 200 ms apart produce one emission 500 ms after the last; a
        // true value then sends event 86 on the IO scheduler.
        mRatingSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.getIo())
                .subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ratingDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean p) {
                        if (p) {
                            MTAEvent.event(86);
                        }
                    }
                });

        // The flag passed to the controller is true only for course type 2.
        mScoreViewController = new NormalClassScoreViewController(mLlDimensions, mCourseType == 2);
        // Each rating change re-checks the button and feeds the debouncer.
        mScoreViewController.setOnRatingChangeListener((title, rating) -> {
            checkConfirmEnable();
            mRatingSubject.onNext(true);
        });

        // Observers are registered before the load is requested, so the result already has a
        // receiver when it arrives.
        initViewModel();
        mModel.getCourseScoreInfo(mLivaId);

        // Typing can satisfy the type-2 rule that low ratings need a suggestion, so every edit
        // re-checks the button.
        mEtSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmEnable();
            }

        });

        if (mCourseType == 2) {
            mEtSuggest.setHint("您的评价对我们非常重要，说说您的感受或者期望吧，鼓励我们再接再厉！（字数不限）");
        }

        // Scrolls the whole dialog root up while the keyboard is open and back to the top when its
        // height drops to 0. Example: with mScroll at y 600 and height 400, offset is 200, so a
        // 500 px keyboard scrolls the root by 300.
        KeyboardUtils.registerSoftInputChangedListener(getCoreDialog().getWindow(), (keyboardHeight) -> {
            if (keyboardHeight == 0) {
                getCoreDialog().getRootView().scrollTo(0,0);
                return;
            }
            float offset = mScroll.getY() - mScroll.getHeight();
            getCoreDialog().getRootView().scrollTo(0, (int)( keyboardHeight - offset));
        });
    }

    /**
     * setMore, onActivityCreated and this method each set the window size; this one asks for full
     * width and height, and only logs a warning when there is no dialog or window.
     */
    @Override
    protected void afterShow() {
        // 窗口铺满屏幕
        Window window = getCoreDialog() != null ? getCoreDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            LoggerWriter.w("Dialog", "Window or CoreDialog is null, layout adjustment skipped.");
        }

    }

    /**
     * Only binds views and click handlers; afterInit uses these fields, so it needs this method to
     * have run first.
     */
    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_course_score, null);
        mIvTeacherImg = view.findViewById(R.id.iv_teacherImg);
        mTvCourseName = view.findViewById(R.id.tv_courseName);
        mTvTeacherName = view.findViewById(R.id.tv_teacherName);
        mTvCourseNameDetail = view.findViewById(R.id.tv_courseNameDetail);
        mTvTeacherNameDetail = view.findViewById(R.id.tv_teacherNameDetail);
        mLlDimensions = view.findViewById(R.id.ll_dimensions);
        mTvTips = view.findViewById(R.id.tv_tips);
        mEtSuggest = view.findViewById(R.id.et_suggest);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mIvClose = view.findViewById(R.id.iv_close);
        mScroll = view.findViewById(R.id.scroll);
        mViewSuggestBackground = view.findViewById(R.id.countTextView);
        mTvConfirm.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onActivityCreated() {
        super.onActivityCreated();
        Window window = getCoreDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            mIsConfirm = true;
            List<ScoreDataBean> scoreList = mScoreViewController.getScoreList();
            // The quality score is the fourth row when at least four rows exist, and 0 otherwise;
            // rows 0 to 2 are read unconditionally, so at least three rows must exist when confirm
            // is tapped.
            int qualityRating = scoreList.size() >= 4 ? scoreList.get(3).getStar() : 0;
            // mIsFirst comes from the last loaded evaluation; event 87 with the user's
            // attend-class level is recorded only on the repeat path, and both paths send the
            // trimmed suggestion.
            if (mIsFirst) {
                mModel.commitScoreFirst(mLivaId, mTeacherId, scoreList.get(0).getStar(),
                        scoreList.get(1).getStar(), scoreList.get(2).getStar(), qualityRating,
                        mEtSuggest.getText().toString().trim());
            } else {
                MTAEvent.event(87, "level",
                        "" + RouterQuickAccess
                                .loginService()
                                .getAttendClass());
                mModel.commitScore(mLivaId, mTeacherId, scoreList.get(0).getStar(),
                        scoreList.get(1).getStar(), scoreList.get(2).getStar(), qualityRating,
                        mEtSuggest.getText().toString().trim());
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Disposing the debounced subscription stops a pending rating event from firing after the
     * dialog is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxUtils.unSub(ratingDisposable);
    }

    /**
     * Courses other than type 2 always get an enabled button. For type 2, the button is enabled
     * only if no row has 0 stars and, when any rated row has 1 to 3 stars, the suggestion is
     * non-empty; tv_tips is shown only in that empty-suggestion case. Example: stars 5, 3, 4 with
     * empty text disable the button and show the tip, while 5, 4, 0 disable it without the tip.
     */
    private void checkConfirmEnable() {
        if (mCourseType != 2) {
            mTvConfirm.setEnabled(true);
            return;
        }

        boolean isRatingFull = true;
        boolean isHasLowRating = false;
        boolean isCanCommit = false;

        List<ScoreDataBean> scoreList = mScoreViewController.getScoreList();
        for (ScoreDataBean dataBean : scoreList) {
            int star = dataBean.getStar();
            if (star == 0) {
                isRatingFull = false;
            } else {
                if (star <= 3) {
                    isHasLowRating = true;
                }
            }
        }
        if (isHasLowRating) {
            // 评定的星级中有3星及3星以下时
            if (StringUtils.isEmpty(mEtSuggest.getText().toString())) {
                // 文本框中内容为空时，提示不能为空
                mTvTips.setVisibility(View.VISIBLE);
                isCanCommit = false;
            } else {
                mTvTips.setVisibility(View.INVISIBLE);
                isCanCommit = true;
            }
        } else {
            // 没有3星及以下的评价时，隐藏提示且可以提交
            mTvTips.setVisibility(View.INVISIBLE);
            isCanCommit = true;
        }
        if (!isRatingFull || !isCanCommit) {
            mTvConfirm.setEnabled(false);
        } else {
            mTvConfirm.setEnabled(true);
        }
    }

    private void initViewModel() {
        mModel = new BaseViewModelProvider(getDialogFragment())
                .get(CourseScoreViewModel.class);

        mModel.getLastScoreLiveData()
                .observe(getDialogFragment(), new Observer<LiveScoreInfoBean>() {
                    @Override
                    public void onChanged(LiveScoreInfoBean liveScoreInfoBean) {
                        // Removing itself means this observer applies only the first evaluation it
                        // receives; later values on this live data are not handled here.
                        mModel.getLastScoreLiveData().removeObserver(this);

                        mTeacherId = liveScoreInfoBean.getTeacherId();
                        mTvCourseNameDetail.setText(liveScoreInfoBean.getChapterName());
                        mTvTeacherNameDetail.setText(liveScoreInfoBean.getNickname());
                        if (mIvTeacherImg != null) {
                            Glide.with(mIvTeacherImg).load(liveScoreInfoBean.getAvatarUrl())
                                    .transform(new CircleTransformation())
                                    .into(mIvTeacherImg);
                        }

                        // 各维度评分都为0时表示首次评价
                        mIsFirst = liveScoreInfoBean.getChapterDifficulty() == 0
                                && liveScoreInfoBean.getEvaluateClass() == 0
                                && liveScoreInfoBean.getEvaluateQuality() == 0;
                        mScoreViewController.setData(liveScoreInfoBean, mIsFirst);

                        // Repeat evaluations, or a delivery that arrives after confirm was tapped,
                        // restore the saved remark and relabel the button for resubmission.
                        if (!mIsFirst || mIsConfirm) {
                            mEtSuggest.setText(liveScoreInfoBean.getRemark());
                            mTvConfirm.setText("再次发表评价");
                        }
                        // Runs after setData so the button reflects the loaded ratings.
                        checkConfirmEnable();
                    }
                });

        // Result 0 is a successful commit and records event 88 for a first evaluation or 87
        // otherwise. Result 1 tells the user the course was already evaluated and sends an
        // action_flush_top_ui H5Message. Both notify mCommitListener and show a tips dialog whose
        // confirm dismisses this dialog; other codes are ignored.
        mModel.getCommitCourseScoreLiveData().observe(getDialogFragment(), (ret) -> {
            switch (ret) {
                case 0:
                    if (mIsFirst) {
                        MTAEvent.event(88);
                    } else {
                        MTAEvent.event(87);
                    }
                    if (mCommitListener != null) {
                        mCommitListener.onCommitted();
                    }

                    LiveTipsDialog liveTipsDialog = new LiveTipsDialog(mFm, new LiveTipsDialog.OnTipsDialogListener() {
                        @Override
                        public void confirm() {
                            dismiss();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    liveTipsDialog.setIcon(R.drawable.ic_live_dialog_tips_right);
                    liveTipsDialog.setContent("课程评价成功", "您对课程的评价发表成功！\n感谢您对我们的理解与支持~");
                    liveTipsDialog.showCancelBtn(false);
                    liveTipsDialog.show();
                    break;
                case 1:
                    H5Message.create("action_flush_top_ui").send();
                    if (mCommitListener != null) {
                        mCommitListener.onCommitted();
                    }
                    LiveTipsDialog liveTipsDialog2 = new LiveTipsDialog(mFm, new LiveTipsDialog.OnTipsDialogListener() {
                        @Override
                        public void confirm() {
                            dismiss();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    liveTipsDialog2.setIcon(R.drawable.ic_live_dialog_tips_right);
                    liveTipsDialog2.setContent("您已对课程进行评价", "您已经在家长端对该课程进行过评价！感谢支持~");
                    liveTipsDialog2.showCancelBtn(false);
                    liveTipsDialog2.show();
                    break;
            }
        });
    }

    /**
     * Sets the scale animation, a WRAP_CONTENT by MATCH_PARENT size, and a dismiss listener that
     * records event 85 with the attend-class level on every dismissal, whether it came from close,
     * a tips dialog or elsewhere.
     */
    @Override
    protected void setMore(BaseDialog builder) {
        builder.getWindow();
        // 设置动画
        builder.setAnimStyle(R.style.ScaleAnimStyleSlow);
        builder.setOnDismissListener((dialogInterface) -> {
            MTAEvent.event(85, "level",
                    "" + RouterQuickAccess
                            .loginService()
                            .getAttendClass());
        });
        builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 课程评价弹框提交评价成功回调
     */
    public interface CommitListener {
        void onCommitted();
    }

    /**
     * Base class for controllers that place AppraiseDimensionView rows into a LinearLayout.
     * Subclasses fill mDimensionViews under int keys, which getScoreList passes as the first
     * ScoreDataBean argument; T is the type setData accepts.
     */
    public static abstract class CourseScoreViewController<T> {
        protected SparseArray<AppraiseDimensionView> mDimensionViews = new SparseArray<>();
        private final LinearLayout mLinearLayout;
        private List<ScoreDataBean> mList;

        public CourseScoreViewController(LinearLayout linearLayout) {
            mLinearLayout = linearLayout;
        }

        protected LinearLayout getContainView() {
            return mLinearLayout;
        }

        /**
         * Builds the rating rows from the data.
         */
        public abstract void setData(T data, boolean isFirstComment);

        /**
         * Reuses one list and clears it on each call, so a list returned earlier changes on the
         * next call. Entries follow SparseArray index order, which is ascending by key, so the
         * keys decide which rating the dialog reads at positions 0 to 3.
         */
        public List<ScoreDataBean> getScoreList() {
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
            for (int i = 0, size = mDimensionViews.size(); i < size; i++) {
                int key = mDimensionViews.keyAt(i);
                AppraiseDimensionView valueView = mDimensionViews.valueAt(i);
                AppraiseDimensionView.Score score = valueView.getScore();
                mList.add(new ScoreDataBean(key, score.lv, score.desc, score.title));
            }
            return mList;
        }
    }
}
