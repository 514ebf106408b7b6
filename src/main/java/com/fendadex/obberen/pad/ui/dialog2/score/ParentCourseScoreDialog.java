/*
 * Shows a full-screen dialog where a parent rates a course on dimensions configured by the server
 * and may add a written suggestion, then submits it through ParentCourseScoreViewModel. Shower
 * fetches the last saved scores and opens the dialog once they arrive. afterInit builds the rating
 * rows, wires the listeners and calls subViewModel to fill them. Each rating change rechecks the
 * confirm button and the low-score hint, and feeds a debounced event stream. Pressing confirm sets
 * mCommitSent and commits; a success result on the view model's LiveData shows a success message,
 * and closing that message dismisses this dialog.
 */
package com.fendadex.obberen.pad.ui.dialog2.score;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.dialog2.CommonDialogFragment;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.CourseDimensionBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.ScoreDataBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.utils.OptionalBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ParentCourseScoreDialog extends CommonDialog implements View.OnClickListener {
    ImageView mIvTitle;
    TextView mTvCourseName;
    TextView mTvCourseNameDetail;
    LinearLayout mLlDimensions;

    TextView mTvTips;
    EditText mEtSuggest;
    TextView mTvConfirm;
    ImageView mIvClose;

    /**
     * Set from an int in the constructor; afterInit swaps the title image when the value is
     * non-zero.
     */
    private Integer mSubjectId;
    private Disposable ratingDisposable;
    /**
     * True when any dimension is at 3 stars or fewer. The suggestion text watcher reads it, so
     * typing and rating changes apply the same rule.
     */
    private boolean mLowStar;
    private CourseDimensionBean mData;
    /**
     * Each rating change pushes true here, and the debounce in afterInit turns a burst of changes
     * into one report.
     */
    private PublishSubject<Boolean> mRatingSubject;
    private ParentCourseScoreViewModel mModel;
    private FragmentActivity mActivity;
    private int mCourseType;
    private Integer mCampChapterId;
    private CommitListener mCommitListener;
    /**
     * Set only in onClick, so a commit result already held by the view model before this dialog
     * committed does not trigger its success handling.
     */
    private boolean mCommitSent;
    ScrollView mScroll;
    View mViewSuggestBackground;
    private ParentCourseScoreViewControllerImpl mScoreViewController;

    public ParentCourseScoreDialog(FragmentActivity mActivity,
                                   FragmentManager fm,
                                   ParentCourseScoreViewModel model,
                                   CourseDimensionBean data,
                                   int course_type,
                                   Integer campId,
                                   int subject_id,
                                   CommitListener commitListener,
                                   CommonDialogFragment.OnDialogCancelListener onCancelListener) {
        super(fm, R.style.InputDialogStyle, onCancelListener);
        this.mModel = model;
        this.mActivity = mActivity;
        this.mCourseType = course_type;
        this.mCampChapterId = campId;
        this.mSubjectId = subject_id;
        mCommitListener = commitListener;
        this.mData = data;
    }

    public ParentCourseScoreDialog(FragmentActivity activity,
                                   FragmentManager fm,
                                   ParentCourseScoreViewModel model,
                                   CourseDimensionBean data,
                                   int course_type,
                                   Integer camp_chapterid,
                                   int subject_id,//科目id
                                   CommitListener commitListener) {

        // Delegates with no cancel listener.
        this(activity, fm, model, data, course_type, camp_chapterid, subject_id, commitListener, null);
    }

    public static class Shower {
        /**
         * @param prod_chapterId 章节id
         * @param subject_id     科目id
         * @param coursetype     课程类型
         */
        public static void show(final BaseActivity activity, Integer prod_chapterId, final int subject_id, final int coursetype, CommitListener commitListener, final CommonDialog.OnDismissListener dismissListener) {
            final ParentCourseScoreViewModel scoreViewModel = activity.getViewModel(ParentCourseScoreViewModel.class);
            final MutableLiveData<CourseDimensionBean> data = scoreViewModel.getLastScoreLiveData();
            // Observers left on this activity by an earlier show call are dropped, so one fetch
            // cannot open two dialogs.
            if (data.hasObservers()) {
                data.removeObservers(activity);
            }
            data.observe(activity, new Observer<CourseDimensionBean>() {
                @Override
                public void onChanged(CourseDimensionBean scoreDataBean) {
                    // Null is the value the reset below posts, so it is skipped rather than
                    // opening a dialog with no data.
                    if (scoreDataBean == null) {
                        return;
                    }
                    // The observer removes itself and the held value is cleared, so a later show
                    // call waits for a fresh fetch instead of reopening with the old scores.
                    data.removeObserver(this);
                    data.postValue(null);

                    CommonDialog dialog = new ParentCourseScoreDialog(activity, activity.getSupportFragmentManager(), scoreViewModel, scoreDataBean, coursetype, prod_chapterId, subject_id, commitListener);
                    dialog.setOnDismissListener(dismissListener);
                    dialog.show();
                }
            });

            // The request goes out after the observer is attached, with scoreType 0 and subject_id
            // as the last argument.
            scoreViewModel.getCourseScoreInfo(coursetype, 0, prod_chapterId, subject_id);
        }

        public static void show(final BaseActivity activity, Integer prod_chapterId, final int subject_id, final int coursetype, final CommonDialog.OnDismissListener dismissListener) {
            show(activity, prod_chapterId, subject_id, coursetype , null, dismissListener);
        }
    }

    /**
     * Recomputes two things from the current rows. Confirm is enabled only when no row is at 0
     * stars. mLediView is shown while any row is at 3 stars or fewer and the suggestion is empty.
     * For example, stars 5, 3 and 4 enable confirm and show mLediView until text is typed, while
     * 5, 5, 5 hide it. An empty list enables confirm and hides the view.
     */
    private void checkConfirmEnable() {
        boolean valid = true;
        List<ScoreDataBean> scoreList = mScoreViewController.getScoreList();
        for (ScoreDataBean itemBean : scoreList) {
            if (itemBean.getStar() == 0) {
                valid = false;
                break;
            }
        }
        if (!valid) {
            mTvConfirm.setEnabled(false);
        }
        if (valid) {
            mTvConfirm.setEnabled(true);
        }
        boolean lowStar = false;
        for (ScoreDataBean itemBean : scoreList) {
            if (itemBean.getStar() <= 3) {
                lowStar = true;
                break;
            }
        }
        mLowStar = lowStar;
        mLediView.setVisibility(lowStar && mEtSuggest.getText().toString().length() == 0 ?
                View.VISIBLE : View.GONE);
    }

    private void subViewModel() {
        mTvCourseNameDetail.setText(mData.getChapterName());
        // Each row starts from that dimension's saved star, with 5 used where the saved star is 0.
        mScoreViewController.setData( mData, false);
        // A comment counts as repeated when any configured dimension already has a non-zero star.
        // In that case the saved remark is restored and the confirm text changes.
        boolean isFirstComment = true;
        List<CourseDimensionBean.ConfigBean> dataList = mData.getConfig();
        if (dataList != null) {
            for (CourseDimensionBean.ConfigBean bean : dataList) {
                if (bean.getGetStar() != 0) {
                    isFirstComment = false;
                    break;
                }
            }
        }
        boolean valid = !isFirstComment;
        if (valid) {
            mEtSuggest.setText(mData.getRemark());
            mTvConfirm.setText("再次发表评价");
        }
        // Runs after the rows exist, so the first enable and hint state match the loaded scores.
        checkConfirmEnable();

        // Bound to the dialog fragment's lifecycle, so the observer stops when the dialog goes
        // away.
        mModel.getCommitCourseScoreLiveData().observe(getDialogFragment(), result -> {
            // 0 is the success result. The observer is removed so a later value cannot show the
            // success message again. Other results leave the dialog open. A value held from an
            // earlier dialog is ignored until this dialog sends its own commit.
            if (mCommitSent && result == 0) {
                mModel.getCommitCourseScoreLiveData().removeObservers(getDialogFragment());
                H5Message.create()
                        .setAction("action_flush_ui")
                        .send();
                if (mCommitListener != null) {
                    mCommitListener.onCommitted();
                }
                new MessageDialog.Builder(mActivity).setSucceedIcon().setTitle("课程评价成功")
                        .setUiDrawable(UIDialog.HAPPY).setMessage("您对课程的评价发表成功！\n感谢您对我们的理解与支持~")
                        .setCancelable(true).setCancel(null).setConfirm(null)
                        .addOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(BaseDialog dialog) {
                                ParentCourseScoreDialog.this.dismiss();
                            }
                        }).show();
            }
        });
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_course_score_parent, null);
        mIvTitle = view.findViewById(R.id.iv_title);
        mTvCourseName = view.findViewById(R.id.tv_courseName);
        mTvCourseNameDetail = view.findViewById(R.id.tv_courseNameDetail);
        mLlDimensions = view.findViewById(R.id.ll_dimensions);
        mTvTips = view.findViewById(R.id.tv_tips);
        mEtSuggest = view.findViewById(R.id.et_suggest);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mIvClose = view.findViewById(R.id.iv_close);
        mScroll = view.findViewById(R.id.scroll);
        mViewSuggestBackground = view.findViewById(R.id.view_suggestBackground);
        // checkConfirmEnable and the text watcher both read mLediView, so they rely on this
        // assignment having run.
        mLediView = view.findViewById(R.id.ll_course_score_parent_ledi);
        mTvConfirm.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        return view;
    }

    @Override
    protected void afterShow() {
        Window window = getCoreDialog().getWindow();
        if (window != null) {
            // Forces the window to full screen after showing, matching the size set in setMore.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void afterInit() {
        // The null check comes first because the field is an Integer; a value of 0 keeps the
        // default title image.
        if (mSubjectId != null && mSubjectId != 0) {
            mIvTitle.setImageResource(R.drawable.ic_title_subject);
        }
        // Enabled here for now; the checkConfirmEnable call in subViewModel then sets the real
        // state.
        mTvConfirm.setEnabled(true);
        mScroll.setClickable(true);
        // Tapping the scroll area or the suggestion background opens the keyboard on the
        // suggestion field.
        mScroll.setOnClickListener(v -> {
            KeyboardUtils.showSoftInput(mEtSuggest);
        });
        mViewSuggestBackground.setClickable(true);
        mViewSuggestBackground.setOnClickListener(v -> {
            KeyboardUtils.showSoftInput(mEtSuggest);
        });
        mRatingSubject = PublishSubject.create();
        // Each new value restarts the 500 ms wait. Three changes 200 ms apart give one report, 500
        // ms after the last change. Reports are handled on the IO scheduler.
        mRatingSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.getIo()) //评价事件上报IO线程
                .subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that onDestroy can dispose of the subscription.
                        ratingDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            MTAEvent.event(86);
                        }
                    }
                });

        // Must be created before subViewModel, which fills it, and before checkConfirmEnable reads
        // its score list.
        mScoreViewController = new ParentCourseScoreViewControllerImpl(mLlDimensions);

        // Rows call the controller's internal forwarder, which reaches this lambda, so rows that
        // setData creates later still report here.
        mScoreViewController.setOnRatingChangeListener((dimension, lv) -> {
            checkConfirmEnable();
            mRatingSubject.onNext(true);
        });
        mEtSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reapplies the rule from the end of checkConfirmEnable on every text change, so
                // the hint hides on the first typed character.
                mLediView.setVisibility(mLowStar && mEtSuggest.getText().toString().length() == 0 ?
                        View.VISIBLE : View.GONE);
            }
        });
        subViewModel();

        Window window = getCoreDialog().getWindow();
        if (window != null) {
            KeyboardUtils.registerSoftInputChangedListener(window, new KeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    // A height of 0 means the keyboard is hidden, so the root view scrolls back to
                    // the top.
                    if (height == 0) {
                        getCoreDialog().getRootView().scrollTo(0, 0);
                    } else {
                        // For example, a 600-pixel keyboard with mScroll at y 100 and height 800
                        // gives off = -700 and a scroll of 1300 pixels.
                        float off = mScroll.getY() - mScroll.getHeight();
                        getCoreDialog().getRootView().scrollTo(0, (int) (height - off));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:  //发表评价
                List<ScoreDataBean> scoreList = mScoreViewController.getScoreList();

                // Set before the commit, so the result observer accepts the answer.
                mCommitSent = true;
                // Sends the chapter id and subject id from the constructor, scoreType 0, the
                // current rows and the trimmed suggestion.
                mModel.commitScore(mCourseType, 0, mCampChapterId, mSubjectId,
                        scoreList, mEtSuggest.getText().toString().trim());

                break;

            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the debounce subscription, so no report runs after the dialog is gone.
        RxUtils.unSub(ratingDisposable);
    }

    @Override
    protected void setMore(com.fendadex.common.dialog2.BaseDialog dialog) {
        dialog.setAnimStyle(BaseDialog.AnimStyle.SCALE);
        // Reports event 85, with the user's attendClass as "level", only when login info is
        // present.
        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                .ifNotNull(myInfoBean -> MTAEvent.event(85, "level", myInfoBean.getAttendClass() + ""));
        dialog.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }


    public interface CommitListener {
        void onCommitted();
    }

    View mLediView;
}
