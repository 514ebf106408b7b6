/*
 * Plays a list of parent-course videos one at a time, taken from a BoutiqueConfigBean in the
 * launching intent. initData reads the list and the starting index, wires up the adapter and the
 * CourseModel observer, and calls setUpdate to play the selected item. One second later,
 * switchScreen expands the video to fill the root. Player events toggle the replay view and report
 * study time when a play completes. The back button either confirms leaving or requests the study
 * report, whose key-10 result sets the activity result and runs onExit. initData uses views bound
 * in initView, so initView must run first.
 */
package com.fendadex.think.airecord.parent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.airecord.R;
import com.fendadex.think.airecord.lesson.CourseModel;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.ParentCourseScoreDialog;
import com.fendadex.obberen.pad.ui.video.KlzzCommonVideoView;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import java.util.ArrayList;

@Route(path = "/airecord/parentclass")
public class ParentsClassActivity extends CommonActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    ImageView mIvParentsClassBack;
    TextView mTitle;
    TextView mAgain;
    ConstraintLayout mRoot;

    CardView mContent;
    ImageView mIvPlay;
    KlzzCommonVideoView mBaseVideoView;
    RecyclerView mRecyclerView;

    private CourseModel mViewModel;
    private boolean isFinishStudy;

    private int mIsEvaluateDimension;

    /**
     * Item whose playback last completed; it stays null until a completion, and then onExit simply
     * finishes.
     */
    private BoutiqueConfigBean.BoutiqueListBean mLastViewCourse;
    /**
     * True when the selected item's study status is anything but 2; it decides whether the result
     * carries index extras.
     */
    private boolean mFirstStudy;
    /**
     * Epoch millis when the current play started, so completion can report the seconds studied
     * since then.
     */
    private long mStartTime = 0;

    private String mChapterName;
    private String mResourceId;
    private int mCurrentIndex;

    private ParentsClassAdapter mAdapter;
    private ArrayList<BoutiqueConfigBean.BoutiqueListBean> mDataList;

    /**
     * Scales by display density and adds 0.5 before truncating, rounding positive values to
     * nearest; e.g. 15dp at density 2.0 gives (int) 30.5 = 30.
     */
    private int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses the same three extra keys that initData and initView read back; the bean is later
     * retrieved with getParcelableExtra.
     */
    public static Intent getCallingIntent(String chapterName, String resourceId, BoutiqueConfigBean data) {
        Intent intent = new Intent(Utils.getApp(), ParentsClassActivity.class);
        intent.putExtra("ParentsClassActivity.key", data);
        intent.putExtra("params_chapter_Name", chapterName);
        intent.putExtra("params_course_resource_id", resourceId);
        return intent;
    }


    /**
     * Records which layout switchScreen last applied; starting false means the first call expands
     * the video.
     */
    private boolean isFullScreen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parents_class;
    }

    @Override
    protected void initData() {
        BoutiqueConfigBean config = getIntent().getParcelableExtra("ParentsClassActivity.key");
        // A missing bean throws only in debug builds; otherwise the screen returns without loading
        // any list or model.
        if (config == null) {
            if (KLConfigs.isDebug()) {
                throw new NullPointerException("BoutiqueConfigBean is null!!");
            }
            return;
        }

        mIsEvaluateDimension = config.getIsEvaluateDimension();
        mViewModel = new BaseViewModelProvider(this).get(CourseModel.class);
        // The observer acts only on key 10, which follows the back-button request made once the
        // replay view is visible.
        mViewModel.viewStateLive().observe(this, liveBean -> {
            if (liveBean == null) {
                return;
            }
            // 10: the study report was recorded
            if (liveBean.getKey() == 10) {
                isFinishStudy = true;
                mStartTime = DateUtils.now().getTime();
                // For an item not yet studied, the result carries the selected position with a
                // fixed starNum of 0 and value of 3; otherwise the result is a plain RESULT_OK.
                if (mFirstStudy) {
                    final Intent intent = new Intent();
                    intent.putExtra("index", mAdapter.getSelectPosition());
                    intent.putExtra("starNum", 0);
                    intent.putExtra("value", 3);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                onExit();
            }
        });

        mCurrentIndex = config.getIndex();
        mDataList = config.getList();
        // The index from the bean must be valid for the list; status 2 counts as already studied.
        mFirstStudy = mDataList.get(mCurrentIndex).getStudyStatus() != 2;
        mAdapter = new ParentsClassAdapter(this);
        mAdapter.setSelectPosition(mCurrentIndex);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mDataList);
        // With no item animator, rows rebind without animation when the adapter redraws the
        // selection highlight.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        setUpdate();
        // Full screen is entered through switchScreen rather than directly, so isFullScreen stays
        // in step with the layout.
        mBaseVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchScreen();
            }
        }, 1000);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mTitle = findViewById(R.id.tv_title_parents_class);
        mAgain = findViewById(R.id.tv_again_parents_class);
        mRoot = findViewById(R.id.root_parents_class);
        mContent = findViewById(R.id.fl_content_parents_class);
        mBaseVideoView = findViewById(R.id.vv_parents_class);
        mRecyclerView = findViewById(R.id.rv_parents_class_list);
        mIvParentsClassBack = findViewById(R.id.iv_parents_class_back);
        mIvPlay = findViewById(R.id.iv_play);
        mIvParentsClassBack.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mAgain.setOnClickListener(this);

        mChapterName = getIntent().getStringExtra("params_chapter_Name");
        mResourceId = getIntent().getStringExtra("params_course_resource_id");

        // The replay view is hidden on the start and stop events and shown on completion; the
        // pause event only logs.
        mBaseVideoView.setOnPlayerEventListener((what, bundle) -> {
            switch (what) {
                case -99004:
                    KlzzLogWriter.i("播放开始");
                    mAgain.setVisibility(View.GONE);
                    break;
                case -99005:
                    KlzzLogWriter.i("播放暂停");
                    break;
                case -99007:
                    KlzzLogWriter.i("播放停止");
                    mAgain.setVisibility(View.GONE);
                    break;
                case -99016:
                    KlzzLogWriter.i("播放完成");
                    mAgain.setVisibility(View.VISIBLE);
                    mBaseVideoView.setPlayCoverVisible(false);
                    // Kept so onExit can decide from this item whether to show the score dialog.
                    mLastViewCourse = mDataList.get(mCurrentIndex);
                    // The millisecond difference is cast to int and then divided, which truncates;
                    // e.g. start at 1,000,000 and completion at 1,095,500 gives 95 seconds.
                    final int studyTime = (int) (DateUtils.now().getTime() - mStartTime) / 1000;
                    // Completion report with the elapsed seconds, unlike the shorter start report
                    // made in setUpdate.
                    mViewModel.addStudyInfo(mLastViewCourse.getCampId(), mLastViewCourse.getRelationId(), 1,
                            studyTime, false, 1);
                    break;
                default:
                    break;
            }
        });

        mBaseVideoView.setVideoViewEventHandler(what -> {
            // -104: the player asks to toggle full screen
            if (what == -104) {
                KlzzLogWriter.i("播放器事件:EVENT_CODE_REQUEST_TOGGLE_SCREEN:" + isFullScreen);
                switchScreen();
            }
            return false;
        });
    }

    @Log
    private void setUpdate() {
        // Nothing happens for an empty list or once onDestroy has nulled the video view.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        if (mBaseVideoView == null) {
            return;
        }
        BoutiqueConfigBean.BoutiqueListBean vipCourseBean = mDataList.get(mCurrentIndex);
        mTitle.setText(vipCourseBean.getTitle());
        // Only items with a non-empty path start playback, reset the start time and record a study
        // start; otherwise just the title changes.
        if (!TextUtils.isEmpty(vipCourseBean.getPath())) {
            mStartTime = DateUtils.now().getTime();
            mBaseVideoView.start(vipCourseBean.getVideoUrl());
            mViewModel.addStudyInfo(vipCourseBean.getCampId(), vipCourseBean.getRelationId(), 1);
        }
    }


    /**
     * Toggles the video card between filling the whole root with square corners and sitting inset
     * with 15dp corners. Inset, it sits between the back and bottom spacers, aligned to the back
     * icon's start and the split guideline's end. The list card is hidden in full screen.
     */
    @SuppressWarnings("ConstantConditions")
    private void switchScreen() {
        if (!isFullScreen) {
            isFullScreen = true;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mRoot);
            // Clearing first drops every old constraint on the card, so none from the other mode
            // survives the new connections.
            constraintSet.clear(mContent.getId());
            constraintSet.connect(mContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(mContent.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(mContent.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(mContent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            mContent.setRadius(0);
            constraintSet.applyTo(mRoot);
            // INVISIBLE keeps the list card's space in the layout while hiding it.
            findViewById(R.id.cv_parents_class_group).setVisibility(View.INVISIBLE);
        } else {
            isFullScreen = false;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mRoot);
            constraintSet.clear(mContent.getId());
            // The inset mode leaves a 5dp gap below the back spacer and above the bottom spacer.
            constraintSet.connect(mContent.getId(), ConstraintSet.TOP, R.id.space_parents_class_back, ConstraintSet.BOTTOM, dp2px(5));
            constraintSet.connect(mContent.getId(), ConstraintSet.BOTTOM, R.id.space_parents_class_bottom, ConstraintSet.TOP, dp2px(5));
            constraintSet.connect(mContent.getId(), ConstraintSet.START, R.id.iv_parents_class_back, ConstraintSet.START);
            constraintSet.connect(mContent.getId(), ConstraintSet.END, R.id.gl_split_parents_class, ConstraintSet.END);
            mContent.setRadius(dp2px(15f));
            constraintSet.applyTo(mRoot);
            findViewById(R.id.cv_parents_class_group).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mBaseVideoView == null) {
            return;
        }
        // Checked starts playback and unchecked pauses it; after onDestroy both are skipped.
        if (isChecked) {
            mBaseVideoView.start();
        } else {
            mBaseVideoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_again_parents_class) {
            KlzzLogWriter.i("重新学习");
            if (mBaseVideoView != null) {
                // Resetting the start time makes the next completion report only the replayed
                // duration.
                mStartTime = DateUtils.now().getTime();
                mBaseVideoView.start();
            }
        } else if (v.getId() == R.id.iv_parents_class_back) {
            KlzzLogWriter.i("点击离开课堂");
            // While the replay view is hidden, leaving needs confirmation and finishes without a
            // study report. Once a play has completed and the view is visible, the model is asked
            // for the report instead, and the key-10 observer then sets the result and exits.
            if (mAgain.getVisibility() != View.VISIBLE) {
                new MessageDialog.Builder(this)
                        .setTitle(R.string.course_vip_exit)
                        .setMessage(R.string.course_vip_exit_tips)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                getIntent().getStringExtra("params_chapter_Name");
                                getIntent().getStringExtra("params_course_resource_id");
                                finish();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        }).show();
            } else {
                mViewModel.getRecordStudyReport();
            }
        } else if (v.getId() == R.id.iv_play) {
            KlzzLogWriter.i("点击播放");
            // 4: the player is paused
            if (4 == mBaseVideoView.getState()) {
                mBaseVideoView.resume();
            } else {
                if (mBaseVideoView != null) {
                    mBaseVideoView.start();
                }
            }
        }
    }

    /**
     * Finishes directly unless the last completed item has a non-empty download config, a status
     * other than 2 and an evaluation flag of 1. In that case the score dialog is shown first and
     * finishes the activity when it closes. The chapter id must be a decimal integer string, as
     * Integer.valueOf throws otherwise.
     */
    private void onExit() {
        if (mLastViewCourse == null || StringUtils.isEmpty(mLastViewCourse.getDownConfig())) {
            finish();
        } else if (mLastViewCourse.getStudyStatus() != 2 && mIsEvaluateDimension == 1) {
            ParentCourseScoreDialog.Shower.show(this, Integer.valueOf(mLastViewCourse.getCampChapterId()), 0, 4,  dialog -> {
                finish();
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before teardown, and the field is then nulled so later null checks
        // skip the player.
        mBaseVideoView.stopPlayback();
        super.onDestroy();
        mBaseVideoView = null;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // An empty URL only shows a toast; the selection still moves and setUpdate still runs for
        // that item.
        if (mDataList.size() > position && TextUtils.isEmpty(mDataList.get(position).getVideoUrl())) {
            KlzzToastUtils.showErrorMsg("播放地址为空，请稍后重试");
        }

        mCurrentIndex = position;
        // Recomputed here so a later study-report result reflects the newly chosen item.
        mFirstStudy = mDataList.get(mCurrentIndex).getStudyStatus() != 2;
        setUpdate();
    }

    // The system back key is ignored; leaving goes through the back button.
    @Override
    public void onBackPressedSupport() {
    }
}
