/*
 * Runs a review session for one classroom over a question list taken from ReviewCache under the
 * "classroomId" intent extra. onCreate wires the four question views, the selector strip and the
 * completion view to this activity, then getReviewData loads the list and shows item 0.
 * switchSubject is the single path for showing a question; callers must set currentQuestionIndex
 * first, because the answer callbacks write into reviewList at that index. Score callbacks fill
 * each item's answerDetail and refresh the star displays. nextSubjectEvent then moves to the first
 * unanswered item, or, once every item is done, shows the completion view and submits per-question
 * details.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.databinding.ActivityMereviewBinding;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.models.review.InitReviewResult;
import com.belrotec.android.yosemite.models.review.RolePlayContent;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.singsound.SoundEvalManager;
import com.belrotec.android.yosemite.ui.review.ReviewCache;
import com.belrotec.android.yosemite.ui.review.ReviewItemWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Each question view reports score, next, restart and trophy events back through
 * PRQuestionEventListener. The view returned by getShowQuestionView must also implement
 * MEReviewAnswerBoardInterface, or the cast in getBoardInterface throws ClassCastException.
 */
@SuppressLint("AutoDispose")
public class MEReviewActivity extends JoinClassHandleActivity implements PRQuestionEventListener {

    private ActivityMereviewBinding mBinding;
    /**
     * The adapter holds the same list instance as reviewList, so changes to the selected and done
     * flags appear in the strip only after a notifyItemChanged call.
     */
    private SelectViewAdapter mAdapter;

    private static final String TAG = "MEReviewActivity";

    private MainCourseInfo mainCourseInfo;
    private String classRoomId;
    private String topic;
    /**
     * Start of the whole session in epoch milliseconds, reset on restart; the submitted duration
     * is now minus this value.
     */
    private long reviewStartTime;
    /**
     * Reset by switchSubject and restartAnswerEvent, so a question's stored duration covers only
     * its latest attempt.
     */
    private long singleQuestionStartTime;
    /**
     * Item that answer callbacks write into; switchSubject does not change it.
     */
    private int currentQuestionIndex = 0;
    /**
     * Index that switchSubject last displayed, used to clear its selected flag on the next switch
     * and to ignore a tap on the item already shown.
     */
    private int previousIndex = 0;
    private List<ReviewItemWrapper> reviewList;
    /**
     * Null until the first switchSubject call, then always one of the four bound question views.
     */
    private ConstraintLayout currentQuestionView;
    private boolean selectViewShow = true;
    /**
     * Taken from the cache item, then replaced asynchronously by updateReviewID after a restart.
     */
    private int recordId;
    /**
     * Only set inside creatSubmitArray, so it must be read after that method runs.
     */
    private int mark = 0;
    private String coursewareVersion;

    /**
     * review开始上报统计的方法
     */
    private void recordReviewStart() {
        if (mainCourseInfo == null || TextUtils.isEmpty(classRoomId)) {
            return;
        }
        // Runs after getReviewData in onCreate and after a restart, when currentQuestionIndex is 0
        // in both cases, so it reports the first item's stored duration.
        PreviewAndReviewRecordHelper.recordReviewStart(classRoomId, true,
                reviewList.get(currentQuestionIndex).answerDetail.getContent().getDuration(),
                mainCourseInfo.getCourse_type(),
                mainCourseInfo.generateLul(), "-1", "-1");
    }

    /**
     * review结束上报统计的方法
     */
    private void recordReviewEnd() {
        if (mainCourseInfo == null || TextUtils.isEmpty(classRoomId)) {
            return;
        }
        // Guards against calls that arrive before getReviewData has assigned the list.
        if (reviewList == null) {
            return;
        }
        PreviewAndReviewRecordHelper.recordReviewEnd(mainCourseInfo.getCourse_type(), classRoomId,
                "-1", ("" + recordId), reviewList.get(currentQuestionIndex).answerDetail.getType(),
                true, "-1", mainCourseInfo.generateLul(),
                reviewList.get(currentQuestionIndex).answerDetail.getContent().getId(), coursewareVersion);
    }

    /**
     * 记录 review complete 答题过程
     *
     * @param isRight
     */
    private void recordQuestionAnswer(boolean isRight) {
        if (mainCourseInfo == null || TextUtils.isEmpty(classRoomId)) {
            return;
        }
        if (reviewList == null) {
            return;
        }

        // isRight comes from stars != 0 in getScoreCompleteEvent: a correct answer is reported as
        // a finished question with count 1, a wrong one as an error carrying the item's material
        // id.
        if (isRight) {
            PreviewAndReviewRecordHelper.recordReviewQuestionFinish("" + recordId, coursewareVersion, classRoomId,
                    mainCourseInfo.getCourse_type(), mainCourseInfo.generateLul(),
                    reviewList.get(currentQuestionIndex).item.getType(), 1);
        } else {
            PreviewAndReviewRecordHelper.recordReviewAnswerError(mainCourseInfo.getCourse_type(), classRoomId,
                    "-1", ("" + recordId),
                    reviewList.get(currentQuestionIndex).item.getType(), true,
                    "-1", mainCourseInfo.generateLul(),
                    reviewList.get(currentQuestionIndex).item.getMaterialId(), coursewareVersion);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mereview);
        mBinding.reviewBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the screen at once only when every item is done;
                // otherwise it shows the leave-confirm view.
                if (isAllQuestionAnswered()) {
                    finish();
                } else {
                    mBinding.leavePreviewView.setVisibility(View.VISIBLE);
                }
            }
        });

        mBinding.leavePreviewView.setLeaveConfirmListener(new LeavePreviewHintView.OnLeaveConfirmListener() {
            @Override
            public void onConfirm() {
                LoggerWriter.i("确认退出");
                // A review abandoned midway is still reported as ended before the activity closes.
                MEReviewActivity.this.recordReviewEnd();
                MEReviewActivity.this.finish();
            }
        });

        mBinding.followReadView.setupDocumentType(MeReviewFollowReadView.FollowReadType.FollowReadType_review);
        mBinding.followReadView.setEventListener(this);
        mBinding.chooseView.setEventListener(this);
        mBinding.sentenceView.setEventListener(this);
        mBinding.rolePlayView.setEventListener(this);

        mBinding.scoreStarView.setUpScore(0);

        mBinding.completeView.setEventListener(new PreviewCompleteView.PrCompleteViewEventListener() {
            @Override
            public void leavePreview() {
                LoggerWriter.i("完成后退出");
                EventBus.getDefault().post(new ReviewEventModel(1));
                MEReviewActivity.this.finish();
            }

            @Override
            public void restartPreview() {
                LoggerWriter.i("重做");
                // On restart, the answers in the shared list are cleared and a new record id is
                // requested without waiting for the reply, so recordId can briefly hold the old
                // value. The strip is then redrawn, item 0 is shown, and the total score is
                // recomputed from the cleared details.
                MEReviewActivity.this.currentQuestionIndex = 0;
                MEReviewActivity.this.reviewStartTime = System.currentTimeMillis();
                MEReviewActivity.this.resetCacheData();
                MEReviewActivity.this.updateReviewID();
                MEReviewActivity.this.mAdapter.notifyDataSetChanged();
                MEReviewActivity.this.switchSubject(MEReviewActivity.this.currentQuestionIndex);
                MEReviewActivity.this.mBinding.scoreStarView.setUpScore(
                        MEReviewActivity.this.caculateTotalStar()
                );
                EventBus.getDefault().post(new ReviewEventModel(1));
                recordReviewStart();
            }
        });

        // A horizontal layout lets the strip scroll sideways through the questions.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.selectView.setLayoutManager(mLayoutManager);
        mAdapter = new SelectViewAdapter(this);
        mBinding.selectView.setAdapter(mAdapter);

        mAdapter.setListener(new SelectViewAdapter.SelectViewListener() {
            @Override
            public void itemSelected(int index) {
                // A tap on the item already shown is ignored. Otherwise the index becomes current
                // before switchSubject runs, so later score events land on the tapped item.
                if (!(index == MEReviewActivity.this.previousIndex)) {
                    LoggerWriter.i("切换功能:" + index);
                    MEReviewActivity.this.currentQuestionIndex = index;
                    switchSubject(index);
                }
            }
        });
        mBinding.arrowImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the strip between expanded and collapsed.
                MEReviewActivity.this.selectViewShow = !MEReviewActivity.this.selectViewShow;
                MEReviewActivity.this.updateSelectViewFrame();
            }
        });
        // This runs before layout, when the strip height may still be 0. That does no harm here
        // because selectViewShow starts true, which gives topMargin 0.
        updateSelectViewFrame();
        // Order matters: recordReviewStart reads reviewList, so the data must be loaded first.
        reviewStartTime = System.currentTimeMillis();
        getReviewData();
        recordReviewStart();

        // Stops any sound evaluation left running before this screen opens.
        SoundEvalManager.inst().stopEvalution();
    }

    private void getReviewData() {
        mainCourseInfo = BelrotecAppManager.getInstance().getDataCenter().getCurrentMainCourseInfo();
        classRoomId = getIntent().getStringExtra("classroomId");
        topic = getIntent().getStringExtra("topic");
        // The cache entry supplies the item list, the record id and the tag that is used as the
        // courseware version.
        ReviewCache.ReviewCacheItem item = ReviewCache.inst().getFromCache(classRoomId);

        mAdapter.setReviewList(item.items);
        reviewList = item.items;

        recordId = item.recordId;
        coursewareVersion = item.tag;

        // Shows the first item, since currentQuestionIndex starts at 0.
        switchSubject(currentQuestionIndex);
    }

    private ConstraintLayout getShowQuestionView(int type) {
        // Type 1 maps to follow-read, 2 to choice, 3 to sentence and 4 to role play. Any other
        // value, for example 5, falls back to the choice view.
        switch (type) {
            case 1:
                return mBinding.followReadView;
            case 2:
                return mBinding.chooseView;
            case 3:
                return mBinding.sentenceView;
            case 4:
                return mBinding.rolePlayView;
        }
        return mBinding.chooseView;
    }

    private void showSelectedScore(ReviewItemWrapper data) {
        // A done item shows its saved stars. An undone item shows 0 on the regular star view.
        if (data.done) {
            if (data.answerDetail.getType() == 4) {
                // roleplay情况，需要区分用户完成几个角色，二个角色以上用六个星，否则用全部星
                RolePlayContent roleplayData = (RolePlayContent) data.item.getContent();
                if (roleplayData.getOpenRoleIds().size() > 1) {
                    mBinding.sixStarView.setVisibility(View.VISIBLE);
                    mBinding.starView.setVisibility(View.INVISIBLE);
                    mBinding.sixStarView.setUpStar(data.answerDetail.getContent().getStars());
                } else {
                    mBinding.sixStarView.setVisibility(View.INVISIBLE);
                    mBinding.starView.setVisibility(View.VISIBLE);
                    mBinding.starView.setUpStar(data.answerDetail.getContent().getStars());
                }
            } else {
                mBinding.sixStarView.setVisibility(View.INVISIBLE);
                mBinding.starView.setVisibility(View.VISIBLE);
                mBinding.starView.setUpStar(data.answerDetail.getContent().getStars());
            }
        } else {
            mBinding.sixStarView.setVisibility(View.INVISIBLE);
            mBinding.starView.setVisibility(View.VISIBLE);
            mBinding.starView.setUpStar(0);
        }

    }

    @Override
    public void nextSubjectEvent() {
        // When every item is done, the completion view gets the topic and the total stars, the end
        // is recorded, and the results are submitted. A JSONException is only printed.
        if (isAllQuestionAnswered()) {
            // 完成全部练习
            LoggerWriter.i("完成练习");
            mBinding.completeView.setupDocumentType(MeReviewFollowReadView.FollowReadType.FollowReadType_review, topic, caculateTotalStar());
            mBinding.completeView.setVisibility(View.VISIBLE);
            recordReviewEnd();
            try {
                reviewCompleteSubmit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The star display is reset to 0 before the next item is shown.
            mBinding.sixStarView.setVisibility(View.INVISIBLE);
            mBinding.starView.setVisibility(View.VISIBLE);
            mBinding.starView.setUpStar(0);
            // Jumps to the lowest-numbered undone item, not the one after the current item. For
            // example, with items 0 to 3, only item 1 undone and item 3 current, it goes to item
            // 1.
            switchNextQuestion();
            switchSubject(currentQuestionIndex);
        }
    }

    private void switchNextQuestion() {
        for (int i = 0; i < reviewList.size(); i++) {
            // This branch is reached only when some item is undone, so the loop always finds one.
            if (!reviewList.get(i).done) {
                currentQuestionIndex = i;
                return;
            }
        }
    }


    private boolean isAllQuestionAnswered() {
        // Counts the done flags. An empty list gives 0 == 0, so it counts as all answered.
        int completeCount = 0;
        for (int i = 0; i < reviewList.size(); i++) {
            if (reviewList.get(i).done) {
                completeCount += 1;
            }
        }
        return completeCount == reviewList.size();
    }

    // 选中新题目
    private void switchSubject(int index) {
        // An index past the end is logged and ignored. For example, index 4 with four items is
        // rejected.
        if (index > reviewList.size() - 1) {
            LoggerWriter.i("MEReviewActivity", "subject index outside of wordsAndOthersBeanList size");
            return;
        }
        // The first call has no previous view. Later calls stop audio, hide the old view, detach
        // its listeners and clear its selected flag, so the strip highlights only one item.
        if (currentQuestionView != null) {
            // 上次选择的题目
            AudioPlayerManager.inst().stop();
            currentQuestionView.setVisibility(View.INVISIBLE);
            getBoardInterface().resetAllListener();
            reviewList.get(previousIndex).selected = false;
            mAdapter.notifyItemChanged(previousIndex);
        }
        // From here on, previousIndex names the item now on screen.
        previousIndex = index;
        singleQuestionStartTime = System.currentTimeMillis();
        ReviewItemWrapper currentItem = reviewList.get(index);

        currentItem.selected = true;
        // The item's type is copied into answerDetail, which is what the submit and record calls
        // read.
        currentItem.answerDetail.setType(currentItem.item.getType());
        mAdapter.notifyItemChanged(index);
        showSelectedScore(currentItem);

        currentQuestionView = getShowQuestionView(currentItem.item.getType());
        currentQuestionView.setVisibility(View.VISIBLE);

        // Once everything is answered, the board is put into its final state instead of being
        // loaded with the item.
        if (isAllQuestionAnswered()) {
            // 全部做完了，设置回答按钮状态
            getBoardInterface().setAnswerBoardState(MEReviewAnswerBoardInterface.MEReviewAnswerBoardState.ALLQUESTION_COMPLETE);
        } else {
            getBoardInterface().initReviewData(currentItem);
        }
    }

    private MEReviewAnswerBoardInterface getBoardInterface() {
        // Returns null before the first switchSubject, so callers such as onDestroy check
        // currentQuestionView first.
        return (MEReviewAnswerBoardInterface) currentQuestionView;
    }

    private int caculateTotalStar() {
        // Sums the stars stored on every item, answered or not. For example, 3, 2 and 0 give 5.
        int totalStar = 0;
        for (ReviewItemWrapper itemWrapper : reviewList) {
            totalStar += itemWrapper.answerDetail.getContent().getStars();
        }
        return totalStar;
    }

    private void updateSelectViewFrame() {
        // Collapsing pushes the strip down by its own height through topMargin and flips the arrow
        // icon.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mBinding.selectLayout.getLayoutParams();

        int viewHeight = mBinding.selectView.getHeight();
        layout.topMargin = selectViewShow ? 0 : viewHeight;
        mBinding.selectLayout.setLayoutParams(layout);
        mBinding.arrowImageview.setImageResource(selectViewShow ? R.mipmap.review_select_down : R.mipmap.review_select_up);
    }


    // 每次回答完成，调用此接口，切换按钮
    @Override
    public void afterTrophyHandleComplete() {
        ReviewItemWrapper wrapper = reviewList.get(currentQuestionIndex);
        // Redraws the current strip item after the trophy step. When that was the last answer, the
        // board switches to its next-question button.
        mAdapter.notifyItemChanged(currentQuestionIndex);
        if (isAllQuestionAnswered()) {
            getBoardInterface().changeNextQuestionButton();
        }
    }

    @Override
    public void getScoreCompleteEvent(int stars, String text, int score) {
        // 播放奖杯
        showTrophyStarView(stars);
        // The star view is updated for every type, including role play.
        mBinding.starView.setUpStar(stars);

        ReviewItemWrapper currentDataItem = reviewList.get(currentQuestionIndex);
        // The item is marked done before any type check, so a multi-role role play already counts
        // as answered before rolePlayGetScoreCompleteEvent fills in its details.
        currentDataItem.done = true;
        if (currentDataItem.item.getType() != 4) {
            // Milliseconds since switchSubject or the last restartAnswerEvent, narrowed to int.
            currentDataItem.answerDetail.getContent().setDuration((int) (System.currentTimeMillis() - singleQuestionStartTime));
            currentDataItem.answerDetail.getContent().setId(currentDataItem.item.getContent().getId());
            currentDataItem.answerDetail.getContent().setStars(stars);
            currentDataItem.answerDetail.getContent().setScore(score);
            // The attempt counter grows by 1 on each scored attempt.
            currentDataItem.answerDetail.getContent().setCount(currentDataItem.answerDetail.getContent().getCount() + 1);
            if (currentDataItem.item.getType() == 2) {
                // 选择题
                currentDataItem.answerDetail.getContent().setRight(score == 100);
                currentDataItem.answerDetail.getContent().setAnswer("");
            } else if (currentDataItem.item.getType() == 3) {
                // 句子得分
                currentDataItem.answerDetail.getContent().setRight(score == 100);
                // A sentence question keeps the text it was scored with as the answer.
                currentDataItem.answerDetail.getContent().setAnswer(text);
            } else {
                // Any other non-role-play type, such as follow-read, is always stored as right
                // with an empty answer.
                currentDataItem.answerDetail.getContent().setRight(true);
                currentDataItem.answerDetail.getContent().setAnswer("");
            }
            mBinding.scoreStarView.setUpScore(caculateTotalStar());
            mAdapter.notifyItemChanged(currentQuestionIndex);
            LoggerWriter.i("MEReviewActivity", "统计练习数据 ：" +
                    " type : " + currentDataItem.answerDetail.getType() + " duration : " + currentDataItem.answerDetail.getContent().getDuration() +
                    " id : " + currentDataItem.answerDetail.getContent().getId() + " score : " + currentDataItem.answerDetail.getContent().getScore() +
                    " answer : " + currentDataItem.answerDetail.getContent().getAnswer() + " isRight " + currentDataItem.answerDetail.getContent().isRight() +
                    " count: " + currentDataItem.answerDetail.getContent().getCount());
        } else {
            // Role play resets to the regular star view here. For a single role, this method
            // stores the details itself.
            RolePlayContent roleplayData = (RolePlayContent) currentDataItem.item.getContent();
            mBinding.sixStarView.setVisibility(View.INVISIBLE);
            mBinding.starView.setUpStar(stars);
            mBinding.starView.setVisibility(View.VISIBLE);
            // 当前是roleplay,只有一个角色扮演的时才显示,否则依赖rolePlayGetScoreCompleteEvent 事件
            if (roleplayData.getOpenRoleIds().size() <= 1) {
                setUpRolePlayDetail(stars, score);
                mBinding.scoreStarView.setUpScore(caculateTotalStar());
            }
        }
        // Any non-zero star count is reported as correct; 0 stars is reported as an error.
        recordQuestionAnswer(stars != 0);
    }

    @Override
    public void restartAnswerEvent() {
        // A retry restarts the per-question timer, so earlier attempts do not add to the duration.
        singleQuestionStartTime = System.currentTimeMillis();
    }

    private void setUpRolePlayDetail(int stars, int score) {
        ReviewItemWrapper currentDataItem = reviewList.get(currentQuestionIndex);

        // Fills the same fields as the non-role-play branch, but role play is always stored as
        // right. It is called from getScoreCompleteEvent for a single role and from
        // rolePlayGetScoreCompleteEvent otherwise.
        currentDataItem.answerDetail.getContent().setDuration((int) (System.currentTimeMillis() - singleQuestionStartTime));
        currentDataItem.answerDetail.getContent().setId(currentDataItem.item.getContent().getId());
        currentDataItem.answerDetail.getContent().setScore(score);
        currentDataItem.answerDetail.getContent().setAnswer("");
        currentDataItem.answerDetail.getContent().setRight(true);
        currentDataItem.answerDetail.getContent().setCount(currentDataItem.answerDetail.getContent().getCount() + 1);
        currentDataItem.answerDetail.getContent().setStars(stars);
        mAdapter.notifyItemChanged(currentQuestionIndex);
        LoggerWriter.i("MEReviewActivity", "统计练习数据 ：" +
                " type : " + currentDataItem.answerDetail.getType() + " duration : " + currentDataItem.answerDetail.getContent().getDuration() +
                " id : " + currentDataItem.answerDetail.getContent().getId() + " score : " + currentDataItem.answerDetail.getContent().getScore() +
                " answer : " + currentDataItem.answerDetail.getContent().getAnswer() + " isRight " + currentDataItem.answerDetail.getContent().isRight() +
                " count: " + currentDataItem.answerDetail.getContent().getCount());
    }

    // 角色扮演完成
    @Override
    public void rolePlayGetScoreCompleteEvent(int stars, int score) {
        LoggerWriter.i("完成rolePlay[星星:" + stars + ",打分:" + score);
        // A multi-role result is shown on the six-star view, replacing the regular stars set in
        // getScoreCompleteEvent.
        mBinding.sixStarView.setUpStar(stars);
        mBinding.sixStarView.setVisibility(View.VISIBLE);
        mBinding.starView.setVisibility(View.INVISIBLE);
        setUpRolePlayDetail(stars, score);
        mBinding.scoreStarView.setUpScore(caculateTotalStar());
    }

    /**
     * 显示奖杯星星
     *
     * @param stars
     */
    private void showTrophyStarView(int stars) {
        // The trophy appears for every type, but only a choice question plays its audio here and
        // hides it afterwards. Other types rely on the view calling playTrophyAudio.
        mBinding.trophyStarScoreView.setVisibility(View.VISIBLE);
        mBinding.trophyStarScoreView.followReadScore(stars);
        if (reviewList.get(currentQuestionIndex).item.getType() == 2) {
            // 在选择题的时候才播放奖杯音频
            AudioPlayerManager.inst().playAudio(mBinding.trophyStarScoreView.getAudioId(), new AudioPlayerManager.AudioPlayListener() {

                @Override
                public void onPlayCompleted() {
                    MEReviewActivity.this.mBinding.trophyStarScoreView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onDurationReturned(long duration) {

                }
            });
        }
    }

    /**
     * 奖杯显示时才播放奖杯音频，否则不起作用；
     * 播放完成后隐藏奖杯并通知当前答题界面
     */
    @Override
    public void playTrophyAudio() {
        if (mBinding.trophyStarScoreView.getVisibility() == View.VISIBLE) {
            AudioPlayerManager.inst().playAudio(mBinding.trophyStarScoreView.getAudioId(), new AudioPlayerManager.AudioPlayListener() {

                @Override
                public void onPlayCompleted() {
                    MEReviewActivity.this.mBinding.trophyStarScoreView.setVisibility(View.INVISIBLE);
                    // Tells the current board that the trophy step has finished.
                    getBoardInterface().addTrophyComplete();
                }

                @Override
                public void onDurationReturned(long duration) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AutoSize uses millimetre subunits instead of dp and sp while this activity is in front;
        // onPause switches dp and sp support back on.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.MM);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setSupportSP(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the answers in the shared cached list, so the next visit to this classroom does
        // not show them.
        resetCacheData();
        if (currentQuestionView != null) {
            getBoardInterface().resetAllListener();
        }
        AudioPlayerManager.inst().stop();

        // Detaches this activity from all four views.
        mBinding.followReadView.setEventListener(null);
        mBinding.chooseView.setEventListener(null);
        mBinding.sentenceView.setEventListener(null);
        mBinding.rolePlayView.setEventListener(null);
    }

    private void resetCacheData() {
        // Skips work when the list was never loaded or is empty.
        if (reviewList != null && !reviewList.isEmpty()) {
            for (ReviewItemWrapper wrapper : reviewList) {
                wrapper.resetAnswerDetail();
            }
        }
    }

    private void updateReviewID() {
        // The material id comes from the first cached item, so the cache entry must still hold at
        // least one item.
        int materialId = ReviewCache.inst().getFromCache(classRoomId).items.get(0).item.getMaterialId();
        ApiManager.getReviewService().initMainCourseReview(classRoomId, materialId, DeviceInfo.getInstance().getDeviceType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // recordId is replaced only on success. A failure is logged and the old id is
                    // kept.
                    if (response.isSuccessfull()) {
                        InitReviewResult result = response.getResult();
                        recordId = result.getRecordId();
                    }
                }, throwable -> {
                    LoggerWriter.i("MEReviewActivity", "init review record fail  ： " + throwable);
                });
    }

    private void reviewCompleteSubmit() throws JSONException {

        // Milliseconds since the session start or the last restart.
        int duration = (int) (System.currentTimeMillis() - reviewStartTime);
        // Builds one entry per question, including unanswered ones; this also works out the mark.
        JsonArray details = creatSubmitArray();
        JsonObject jObj = new JsonObject();
        jObj.addProperty("recordId", recordId);
        jObj.addProperty("stars", caculateTotalStar());
        jObj.addProperty("status", 1);
        // This reads the mark that creatSubmitArray has just computed.
        jObj.addProperty("mark", mark);
        jObj.addProperty("duration", duration);
        jObj.add("details", details);

        // The request does not block the screen; its result is only logged.
        ApiManager.getCourseService().reviewCompleteSubmit(jObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> {
                    LoggerWriter.i("MEReviewActivity", "preview complete submit info success ： " + apiResponse);
                }, throwable -> {
                    LoggerWriter.i("MEReviewActivity", "preview complete submit info fail  ： " + throwable);
                });
    }

    private JsonArray creatSubmitArray() throws JSONException {
        JsonArray jArray = new JsonArray();
        JsonObject jObj = null;
        JsonObject jContent = null;

        // index counts the items and totalScore sums their scores.
        int index = 0, totalScore = 0;
        for (ReviewItemWrapper reviewItemWrapper : reviewList) {
            jObj = new JsonObject();
            jObj.addProperty("type", reviewItemWrapper.answerDetail.getType());
            jContent = new JsonObject();
            jContent.addProperty("id", reviewItemWrapper.answerDetail.getContent().getId());
            jContent.addProperty("isRight", reviewItemWrapper.answerDetail.getContent().isRight());
            jContent.addProperty("count", reviewItemWrapper.answerDetail.getContent().getCount());
            jContent.addProperty("answer", reviewItemWrapper.answerDetail.getContent().getAnswer());
            jContent.addProperty("duration", reviewItemWrapper.answerDetail.getContent().getDuration());
            jContent.addProperty("score", reviewItemWrapper.answerDetail.getContent().getScore());
            jObj.add("content", jContent);
            jArray.add(jObj);

            totalScore += reviewItemWrapper.answerDetail.getContent().getScore();
            index += 1;
        }
        if (index != 0) {
            // Integer average of the scores. For example, 100, 80 and 75 give 255 / 3 = 85. An
            // empty list leaves mark unchanged.
            mark = totalScore / index;
        }
        return jArray;
    }
}
