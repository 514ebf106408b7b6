/*
 * Shows a course rating form where the user scores quality, atmosphere and difficulty on star
 * bars, adds a free-text suggestion and submits it through a CourseScoreViewModel scoped to the
 * host activity. createView inflates and binds the layout, setupViews wires the rating listeners
 * and registers two LiveData observers, configureDialog sets the window up and adds a dismiss
 * hook, and loadData requests the course's score info. loadData needs setupViews to have run
 * first, because that is where viewModel is set. The first freshly loaded score info fills in the
 * teacher details and, when allowed, an earlier rating. A confirm click sets submitted and sends
 * the scores, and the score observer then reacts to the returned result code until dismiss removes
 * both observers.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.i;
import com.blankj.utilcode.util.r;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.fendadex.obberen.core.image.ImageTransform;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.analytics.EventTracker;
import com.fendadex.obberen.pad.bean.LiveScoreInfoBean;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CourseScoreViewModel;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CourseScoreDialog extends BaseDialog2 {

    /**
     * Each score starts at 5, so confirm is usable before any bar is touched; a score of 0 means
     * unrated and disables it.
     */
    private int qualityScore = 5;
    private int atmosphereScore = 5;
    private int difficultyScore = 5;
    /**
     * Set only from the loaded score info and sent with the submission; it stays 0 if no fresh
     * info arrived before confirm.
     */
    private int courseId;
    private int teacherId;
    /**
     * Chooses submitScore over submitScoreOrdered and picks the success event id. It also blocks
     * prefilling an earlier rating unless submitted is already true.
     */
    private boolean isReevaluate;
    /**
     * True only while ratings are pushed in by code, so that rating callbacks update scores and
     * labels without logging a user rating event.
     */
    private boolean suppressRatingEvents;
    /**
     * Becomes true on the first confirm click and never resets; it gates the score observer so
     * that a result left over from an earlier opening is ignored.
     */
    private boolean submitted;
    private CourseScoreViewModel viewModel;
    private FragmentActivity activity;
    private OnCommittedListener commitListener;
    /**
     * Both observers are kept in fields so that the dismiss listener can remove exactly these
     * instances.
     */
    private Observer<LiveScoreInfoBean> scoreInfoObserver;
    private Observer<Integer> scoreObserver;


    @BindView(R.id.iv_teacherImg)
    ImageView mIvTeacherImg;
    @BindView(R.id.tv_courseName)
    TextView mTvCourseName;
    @BindView(R.id.tv_teacherName)
    TextView mTvTeacherName;
    @BindView(R.id.tv_courseNameDetail)
    TextView mTvCourseNameDetail;
    @BindView(R.id.tv_teacherNameDetail)
    TextView mTvTeacherNameDetail;
    @BindView(R.id.rating_quality)
    NiceRatingBar mRatingQuality;
    @BindView(R.id.tv_qualityLv)
    TextView mTvQualityLv;
    @BindView(R.id.rating_Atmosphere)
    NiceRatingBar mRatingAtmosphere;
    @BindView(R.id.tv_AtmosphereLv)
    TextView mTvAtmosphereLv;
    @BindView(R.id.rating_Difficulty)
    NiceRatingBar mRatingDifficulty;
    @BindView(R.id.tv_DifficultyLv)
    TextView mTvDifficultyLv;
    @BindView(R.id.et_suggest)
    EditText mEtSuggest;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.scroll)
    ScrollView mScroll;
    @BindView(R.id.view_suggestBackground)
    View mViewSuggestBackground;


    /**
     * Main constructor; the cancel callback goes to the base dialog, and commitListener may be
     * null, which the result handler checks before calling it.
     */
    public CourseScoreDialog(FragmentActivity context, FragmentManager fm,
                             int courseId, boolean isReevaluate, OnCommittedListener commitListener,
                             CommonDialogFragment.CancelCallback cancelCallback) {
        super(context, fm, cancelCallback);
        this.courseId = courseId;
        this.isReevaluate = isReevaluate;
        this.activity = context;
        this.commitListener = commitListener;
    }


    /**
     * Convenience form with no commit listener and no cancel callback.
     */
    public CourseScoreDialog(FragmentActivity context, FragmentManager fm, int courseId,
                             boolean isReevaluate) {
        this(context, fm, courseId, isReevaluate, null, null);
    }

    /**
     * Convenience form with a commit listener but no cancel callback.
     */
    public CourseScoreDialog(FragmentActivity context, FragmentManager fm, int courseId,
                             boolean isReevaluate, OnCommittedListener commitListener) {
        this(context, fm, courseId, isReevaluate, commitListener, null);
    }

    @Override
    protected View createView(Context context) {
        // Inflated with a null parent, so the root's layout params take effect only once the
        // dialog window hosts it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_course_score, null);
        // Fills every @BindView field; it must run before setupViews touches any of them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void setupViews() {
        mTvConfirm.setEnabled(true);

        mRatingQuality.setRatingStatus(com.kaelli.niceratingbar.b_2.Enable);
        mRatingAtmosphere.setRatingStatus(com.kaelli.niceratingbar.b_2.Enable);
        mScroll.setClickable(true);
        // Taps on the scroll area or on the suggestion background both pass mEtSuggest to i.a.
        mScroll.setOnClickListener(this::onScrollClick);
        mViewSuggestBackground.setClickable(true);
        mViewSuggestBackground.setOnClickListener(this::onSuggestBackgroundClick);

        // The float rating is cast to int, which truncates, so a rating of 3.5 would store 3.
        mRatingQuality.setOnRatingChangedListener(new com.kaelli.niceratingbar.a_2() {
            @Override
            public void a(float rating) {
                qualityScore = (int) rating;
                mTvQualityLv.setText(getRatingText(rating));
                updateConfirmEnabled();
                if (!suppressRatingEvents)
                    EventTracker.track(86,
                            new String[]{"level", UserManager.getInstance().getAttendClass() + ""});
            }
        });

        mRatingAtmosphere.setOnRatingChangedListener(new com.kaelli.niceratingbar.a_2() {
            @Override
            public void a(float rating) {
                atmosphereScore = (int) rating;
                mTvAtmosphereLv.setText(getRatingText(rating));
                updateConfirmEnabled();
                if (!suppressRatingEvents)
                    EventTracker.track(86,
                            new String[]{"level", UserManager.getInstance().getAttendClass() + ""});
            }
        });


        mRatingDifficulty.setOnRatingChangedListener(new com.kaelli.niceratingbar.a_2() {
            @Override
            public void a(float rating) {
                difficultyScore = (int) rating;
                mTvDifficultyLv.setText(getRatingText(rating));
                updateConfirmEnabled();
                if (!suppressRatingEvents)
                    EventTracker.track(86,
                            new String[]{"level", UserManager.getInstance().getAttendClass() + ""});
            }
        });

        // The provider is built on the host activity, so the view model and its LiveData outlive
        // this dialog and can already hold values from an earlier opening.
        viewModel = new BaseViewModelProvider(getHostActivity()).get(CourseScoreViewModel.class);
        // Captured before observing because LiveData immediately delivers its current value to a
        // new observer. The reference comparison skips that leftover bean, and only a newly set
        // one is handled.
        final LiveScoreInfoBean staleScoreInfo = viewModel.getScoreInfo().getValue();
        viewModel.getScoreInfo().observe(getHostActivity(), scoreInfoObserver = new Observer<LiveScoreInfoBean>() {
            @Override
            public void onChanged(LiveScoreInfoBean liveScoreInfoBean) {
                if (liveScoreInfoBean == staleScoreInfo) return;
                handleScoreInfo(liveScoreInfoBean);
            }

            // Removes itself first, so only the first fresh emission fills the form and later
            // emissions cannot overwrite the user's edits.
            public void handleScoreInfo(LiveScoreInfoBean liveScoreInfoBean) {
                viewModel.getScoreInfo().removeObserver(this);
                teacherId = liveScoreInfoBean.getTeacherId();
                mTvCourseNameDetail.setText(liveScoreInfoBean.getChapterName());
                mTvTeacherNameDetail.setText(liveScoreInfoBean.getNickname());

                if (mIvTeacherImg != null) {
                    ImageLoader.with(mIvTeacherImg)
                            .load(liveScoreInfoBean.getAvatarUrl())
                            .transform(new ImageTransform())
                            .into(mIvTeacherImg);
                }

                // 已有评价且允许回填时，显示之前的评价内容
                if ((liveScoreInfoBean.getEvaluateQuality() != 0
                        || liveScoreInfoBean.getEvaluateClass() != 0
                        || !r.a(liveScoreInfoBean.getRemark()))
                        && (!isReevaluate || submitted)) {

                    // Prefill needs any earlier score or remark, plus either a first evaluation or
                    // a prior submit. For example, quality 4, class 0 and difficulty 3 on a first
                    // evaluation copies 4, 0 and 3, and confirm is then disabled by the 0.
                    qualityScore = liveScoreInfoBean.getEvaluateQuality();
                    atmosphereScore = liveScoreInfoBean.getEvaluateClass();
                    difficultyScore = liveScoreInfoBean.getChapterDifficulty();

                    // The flag wraps the setRating calls so that any listener callback they fire
                    // updates scores and labels but logs no rating event.
                    suppressRatingEvents = true;
                    mRatingQuality.setRating(liveScoreInfoBean.getEvaluateQuality());
                    mRatingAtmosphere.setRating(liveScoreInfoBean.getEvaluateClass());
                    mRatingDifficulty.setRating(liveScoreInfoBean.getChapterDifficulty());
                    suppressRatingEvents = false;
                    mEtSuggest.setText(liveScoreInfoBean.getRemark());
                    mTvConfirm.setText("再次发表评价");
                }
                // Runs for every handled bean, prefilled or not, so the button reflects the three
                // current scores.
                updateConfirmEnabled();

            }

        });
        // Receives the submission result code; the view model is expected to post it after
        // submitScore or submitScoreOrdered.
        viewModel.getScore().observe(getHostActivity(), scoreObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // LiveData replays its last result to this new observer, and the submitted check
                // drops that replay until the user has clicked confirm.
                if (!submitted) return;
                handleSubmitResult(integer);
            }

            public void handleSubmitResult(Integer result) {
                // Result 0 logs a success event and result 1 logs none. Both call the listener and
                // show a message dialog. Any other value does nothing and leaves this dialog open.
                switch (result) {
                    case 0:
                        if (isReevaluate) {
                            EventTracker.track(88,
                                    new String[]{"level", UserManager.getInstance().getAttendClass() + ""});
                        } else {
                            EventTracker.track(87,
                                    new String[]{"level", UserManager.getInstance().getAttendClass() + ""});
                        }

                        if (commitListener != null) {
                            commitListener.onCommitted();
                        }

                        // This dialog is closed only from the message dialog's dismiss listener,
                        // not directly here.
                        new MessageDialog.MessageDialogBuilder(activity).applyDefaultStyle().setTitle("课程评价成功")
                                .setIcon(R.drawable.ic_dialog_success)
                                .setMessage("您对课程的评价发表成功！\n" + "感谢您对我们的理解与支持~")
                                .setCancelable(true).setConfirmText((CharSequence) null).setCancelText(null)
                                .setOnDismissListener(new BaseDialog.OnDismissListener() {
                                    @Override
                                    public void onDismiss(BaseDialog dialog) {
                                        dismissDialog();
                                    }
                                }).show();
                        break;
                    case 1:
                        if (commitListener != null) {
                            commitListener.onCommitted();
                        }

                        new MessageDialog.MessageDialogBuilder(activity).applyDefaultStyle().setTitle("您已对课程进行评价")
                                .setMessage("您已经在家长端对该课程进行过评价！感谢支持~")
                                .setCancelable(true).setConfirmText((CharSequence) null).setCancelText(null)
                                .setOnDismissListener(new BaseDialog.OnDismissListener() {
                                    @Override
                                    public void onDismiss(BaseDialog dialog) {
                                        dismissDialog();
                                    }
                                }).show();
                        break;
                }

            }
        });
    }

    private void onScrollClick(View view) {
        i.a(mEtSuggest);
    }

    private void onSuggestBackgroundClick(View view) {
        i.a(mEtSuggest);
    }

    /**
     * All three scores must be nonzero; for example, scores of 5, 0 and 3 disable the button.
     */
    private void updateConfirmEnabled() {
        if (qualityScore == 0 || atmosphereScore == 0 || difficultyScore == 0) {
            mTvConfirm.setEnabled(false);
        } else {
            mTvConfirm.setEnabled(true);
        }
    }

    @Override
    protected void configureDialog(DialogShowCallback dialog) {
        // requireNonNull throws a NullPointerException if the window does not exist yet. The soft
        // keyboard starts hidden and pans the content rather than resizing it when the suggestion
        // field gains focus.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.setDialogMode(BaseDialog.DialogMode.CENTER);
        // The observers are tied to the host activity's lifecycle, not the dialog's, so without
        // this removal they would keep this dialog's views referenced and keep reacting to later
        // values. The null check covers a dismiss before setupViews has created the view model.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventTracker.track(85, new String[]{"level", UserManager.getInstance().getAttendClass() + ""});
                if (viewModel != null) {
                    viewModel.getScoreInfo().removeObserver(scoreInfoObserver);
                    viewModel.getScore().removeObserver(scoreObserver);
                }
            }
        });
        // Width wraps the content; height is 600 dp converted to pixels by AutoSizeUtils.
        dialog.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(getHostContext(),
                600.0F));
    }

    @Override
    protected void loadData() {
        // The result arrives through scoreInfoObserver, not as a return value.
        viewModel.loadScoreInfo(courseId);
    }

    @OnClick({R.id.tv_confirm, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Set before submitting so that the score observer accepts the result this call
                // produces.
                submitted = true;
                // Both branches pass atmosphere before quality and send the trimmed suggestion
                // text.
                if (isReevaluate) {
                    viewModel.submitScore(courseId, teacherId,
                            atmosphereScore, qualityScore, difficultyScore,
                            mEtSuggest.getText().toString().trim());
                } else {
                    EventTracker.track(87,
                            new String[]{"level", UserManager.getInstance().getAttendClass() + ""});
                    viewModel.submitScoreOrdered(courseId, teacherId,
                            atmosphereScore, qualityScore, difficultyScore,
                            mEtSuggest.getText().toString().trim());
                }
                break;
            case R.id.iv_close:
                dismissDialog();
                break;
        }
    }


    /**
     * Uses exact float comparisons: 0 to 4 map to fixed labels, and every other value, including 5
     * or any fraction, gets the last label.
     */
    private String getRatingText(float rating) {
        if (rating == 0) return "待评价";
        if (rating == 1) return "非常不满意";
        if (rating == 2) return "不满意";
        if (rating == 3) return "一般";
        if (rating == 4) return "满意";
        else return "非常满意";
    }

    /**
     * Called after result 0 or 1 arrives, before the message dialog is shown.
     */
    public interface OnCommittedListener {
        void onCommitted();
    }
}
