/*
 * A sentence-building review card: it shows an image, plays the sentence audio, and lays out
 * shuffled answer fragments as buttons that the learner taps into a strip of slots. initReviewData
 * stores the content, builds the expected sentence and the shuffled order, then moves to COMPLETE
 * or PREPARE through setAnswerBoardState. Every state setup rebuilds the buttons and slots from
 * showAnswers in setUpData. Answer buttons stay unclickable until the question audio ends or
 * fails. When every slot is filled, the joined text is scored against correctAnswer and sent to
 * eventListener; addTrophyComplete later replays the audio and reveals the restart and next
 * buttons.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.review.MakeSentenceAnswer;
import com.belrotec.android.yosemite.models.review.MakeSentenceContent;
import com.belrotec.android.yosemite.models.review.ReviewItem;
import com.belrotec.android.yosemite.ui.review.ReviewItemWrapper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Holds one question at a time; switching questions goes through initReviewData, which replaces
 * sentenceContent, correctAnswer and showAnswers together.
 */
public class MEReviewSentenceView extends ConstraintLayout implements View.OnClickListener, MEReviewAnswerBoardInterface {

    private Context baseContext;
    /**
     * Reused for every answer button; each iteration of addSentenceView creates a new instance and
     * overwrites this field.
     */
    private FrameLayout.LayoutParams layoutParams;

    private ConstraintLayout sentenceLayout; //题目部分
    private ImageView contentImageView, playButton;

    private FrameLayout nonSelectSentenceLayout;
    private HorizontalScrollView scrollView; //控件
    private LinearLayout scrollContentLayout;

    private FrameLayout completeButtonLayout;
    private ImageView restartButton, nextButton;

    private FrameLayout completeSentenceLayout; //语句部分

    private TextView correctSentenceTV;

    private ReviewItem reviewItem;
    private MakeSentenceContent sentenceContent;

    /**
     * One slot per fragment, in strip order; index i here is slot i in scrollContentLayout.
     */
    private final List<ScrollSentenceView> bottomSentences = new LinkedList<>();
    private PRQuestionEventListener eventListener;
    private AnimationDrawable mAnimation;

    /**
     * Shuffled fragment order; a fragment's index here is also its button id and its child index
     * in nonSelectSentenceLayout.
     */
    private List<MakeSentenceAnswer> showAnswers;
    private String selectedAnswer;
    /**
     * The fragments joined in their stored order with no separator; filled in by getCorrectAnswer.
     */
    private String correctAnswer;

    public MEReviewSentenceView(Context context) {
        super(context);
        initView(context);
    }

    public MEReviewSentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        baseContext = context;
        // A proportion of 0 picks the 4:3 layout; addSentenceView makes the same check to size and
        // place the buttons.
        LayoutInflater.from(context)
                .inflate(AccountManager.getProportion() == 0? R.layout.mereview_sentenceview4_3 : R.layout.mereview_sentenceview, this, true);

        this.sentenceLayout = this.findViewById(R.id.sentence_layout);
        this.contentImageView = this.findViewById(R.id.content_image);
        this.playButton = this.findViewById(R.id.play_button);
        this.nonSelectSentenceLayout = this.findViewById(R.id.sentence_nonselect_layout);
        this.scrollView = this.findViewById(R.id.scroll_view);
        this.scrollContentLayout = this.findViewById(R.id.scroll_content_layout);
        this.completeButtonLayout = this.findViewById(R.id.complete_layout);
        this.restartButton = this.findViewById(R.id.restart_button);
        this.nextButton = this.findViewById(R.id.next_button);
        this.completeSentenceLayout = this.findViewById(R.id.complete_sentence_layout);
        this.correctSentenceTV = this.findViewById(R.id.correct_answer_tv);

        this.playButton.setOnClickListener(this);
        this.restartButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        // Stays unclickable until a state setup or the audio callback enables it, so audio cannot
        // be restarted mid-play.
        this.playButton.setClickable(false);
        this.mAnimation = ReviewUtil.getPlayAudioWaveAnimation(context);
        this.playButton.setBackground(mAnimation);
    }

    /**
     * Empties both containers so that a following setUpData rebuild does not stack new buttons and
     * slots on old ones.
     */
    private void resetAllViewState() {
        this.scrollView.scrollTo(0, 0);
        nonSelectSentenceLayout.removeAllViews();
        scrollContentLayout.removeAllViews();
        nonSelectSentenceLayout.setVisibility(VISIBLE);
        scrollView.setVisibility(VISIBLE);
        completeButtonLayout.setVisibility(INVISIBLE);
        completeSentenceLayout.setVisibility(INVISIBLE);
        restartButton.setVisibility(INVISIBLE);
        nextButton.setVisibility(INVISIBLE);
    }

    /**
     * Keeps the current showAnswers order and plays no audio, so the answer buttons are enabled
     * right away.
     */
    private void setUpReadyUI() {
        resetAllViewState();
        setUpData();
        this.mAnimation.stop();
        this.playButton.setClickable(true);
        setButtonClickable();
    }

    /**
     * Reshuffles the fragments and starts the audio; the answer buttons are only enabled in the
     * playback callbacks.
     */
    private void setUpPrepareUI() {
        resetAllViewState();
        nonSelectSentenceLayout.setVisibility(VISIBLE);
        scrollView.setVisibility(VISIBLE);
        completeButtonLayout.setVisibility(INVISIBLE);
        completeSentenceLayout.setVisibility(INVISIBLE);
        randowAnswers();
        setUpData();
        playAudio();
    }

    /**
     * Rebuilds the views but hides the selection areas and shows the correct sentence; unlike the
     * other setups it does not clear the containers first, so it relies on its caller having done
     * so.
     */
    private void setUpCompleteUI() {
        setUpData();
        this.playButton.setClickable(true);
        nonSelectSentenceLayout.setVisibility(INVISIBLE);
        scrollView.setVisibility(INVISIBLE);
        completeButtonLayout.setVisibility(VISIBLE);
        completeSentenceLayout.setVisibility(VISIBLE);
        restartButton.setVisibility(VISIBLE);
        nextButton.setVisibility(VISIBLE);
    }

    private void setUpAllQuestionCompleteUI() {
        setUpCompleteUI();
        changeNextQuestionButton();
    }

    /**
     * Needs sentenceContent and showAnswers to be set already; one slot is created per shown
     * fragment.
     */
    private void setUpData() {
        Glide.with(this.getContext()).load(sentenceContent.getImgURL()).into(contentImageView);
        addScrollContent(showAnswers.size());
        addSentenceView(this.showAnswers);
        correctSentenceTV.setText(sentenceContent.getSentence());
    }

    /**
     * 随机排列答案
     */
    private void randowAnswers() {
        // Draws without replacement: with fragments A, B, C the first pick is from 3 items, which
        // is then removed, the next from 2, then the last, so each fragment appears exactly once.
        // An empty answer list gives an empty showAnswers.
        List<MakeSentenceAnswer> tempAnswers = new LinkedList<>(sentenceContent.getAnswers());
        List<MakeSentenceAnswer> tempShowAnswers = new LinkedList<>();
        for (int i = 0; i < sentenceContent.getAnswers().size(); i++) {
            int random = new Random().nextInt(tempAnswers.size());
            tempShowAnswers.add(tempAnswers.get(random));
            tempAnswers.remove(random);
        }
        this.showAnswers = tempShowAnswers;
    }

    /**
     * 设置最下方按钮的可点击状态
     */
    private void setButtonClickable() {
        // Button ids are the indexes 0..n-1 set in addSentenceView, so looking up each id finds
        // every answer button; a missing one is skipped.
        for (int i = 0; i < sentenceContent.getAnswers().size(); i++) {
            Button button = findViewById(i);
            if (null != button) {
                button.setClickable(true);
            }
        }
    }

    /**
     * 播放题目音频
     */
    private void playAudio() {
        // The wave animation runs while the question audio plays; both callbacks stop it.
        this.mAnimation.start();
        AudioPlayerManager.inst().playNetAudio(sentenceContent.getVoiceURL(), new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                mAnimation.stop();
                playButton.setClickable(true);
                setButtonClickable();
            }

            @Override
            public void onError(String err) {
                // On failure the buttons are still unlocked, so the learner can answer without
                // hearing the audio.
                mAnimation.stop();
                playButton.setClickable(true);
                setButtonClickable();
                ToastUtils.showLong(R.string.net_failed);
            }

            @Override
            public void onDurationReturned(long duration) {

            }
        });
    }


    /**
     * 添加用户选择按钮视图
     */
    private void addSentenceView(List<MakeSentenceAnswer> answerList) {

        // Top offset of the button grid: dp_40 normally, reduced to dp_10 when there are more than
        // four fragments, which means three or more rows.
        int marginTop100 = (int) getResources().getDimension(R.dimen.dp_40);

        if (answerList.size() > 4)
            marginTop100 = (int) getResources().getDimension(R.dimen.dp_10);

        for (int i = 0; i < answerList.size(); i++) {
            // Two-column grid: index 3 gives row 1, column 1, so in the 4:3 layout its left margin
            // is dp_10 + dp_154 and its top margin is dp_60 + the top offset.
            int row = i / 2;
            int column = i % 2;
            MakeSentenceAnswer answer = answerList.get(i);
            Button ansBtn = new Button(baseContext);
            ansBtn.setBackgroundResource(R.mipmap.preview_sentence);
            // The index doubles as the view id, which setButtonClickable uses for lookup and which
            // a slot stores to restore this button.
            ansBtn.setId(i);
            ansBtn.setTextColor(getResources().getColor(R.color.color_white));
            ansBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_13));
            ansBtn.setText(answer.getAnswerText());
            ansBtn.setAllCaps(false);
            ansBtn.setGravity(Gravity.CENTER);

            if (AccountManager.getProportion() == 0) {
                layoutParams = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_121),
                        (int) getResources().getDimension(R.dimen.dp_50));
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_10) + column * (int) getResources().getDimension(R.dimen.dp_154);
                layoutParams.topMargin = row * (int) getResources().getDimension(R.dimen.dp_60) + marginTop100;
                ansBtn.setLayoutParams(layoutParams);
            } else {
                layoutParams = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_150),
                        (int) getResources().getDimension(R.dimen.dp_64));
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_10) + column * (int) getResources().getDimension(R.dimen.dp_190);
                layoutParams.topMargin = row * (int) getResources().getDimension(R.dimen.dp_74) + marginTop100;
                ansBtn.setLayoutParams(layoutParams);
            }

            nonSelectSentenceLayout.addView(ansBtn);

            ansBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The button is hidden rather than removed, so child indexes in
                    // nonSelectSentenceLayout stay equal to the ids.
                    v.setVisibility(View.INVISIBLE);
                    mAnimation.stop();
                    // Plays the fragment's own voice after stopping the question's wave animation.
                    AudioPlayerManager.inst().playAudio(answer.getAnswerVoice(), null);
                    int id = v.getId();
                    addSelectSentence(id, answer);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //默认不可点击
            ansBtn.setClickable(false);
        }
    }

    /**
     * 添加已选择句子
     */
    private void addSelectSentence(int id, MakeSentenceAnswer answer) {
        // Puts the fragment into the leftmost empty slot; if every slot is already filled the loop
        // ends without any change. The loop bound relies on there being one slot per answer.
        int i = 0;
        while (i < sentenceContent.getAnswers().size()) {
            ScrollSentenceView scrollSentenceView = bottomSentences.get(i);
            if (scrollSentenceView.isSelected()) {
                i++;
                continue;
            }
            //将添加过单词设置为选择状态
            scrollSentenceView.setSelected(true);
            //设置其对应id已便删除
            scrollSentenceView.setSentenceId(id);
            //显示对应单词 并显示删除按钮 隐藏原来的占位框
            scrollSentenceView.setUpSelectedOrNOT(true, answer);
            //判断答案是否完整
            isAnswerComplete();
            break;
        }
    }

    /**
     * 判断单词是否选择完成 触发得分事件
     */
    private void isAnswerComplete() {
        // Joins the text of the filled slots from left to right with no separator, so the result
        // can match correctAnswer only when the fragments are in stored order.
        StringBuilder sentenceBuilder = new StringBuilder();
        int selectCount = 0;
        for (int i = 0; i < bottomSentences.size(); i++) {
            ScrollSentenceView scrollSentenceView = bottomSentences.get(i);
            if (scrollSentenceView.isSelected()) {
                selectCount++;
                sentenceBuilder.append(scrollSentenceView.getSentenceButton().getText());
            }
        }

        // Scores only once every slot is filled: 3 points and 100 percent for an exact match,
        // otherwise 0 and 0.
        if (selectCount == bottomSentences.size()) {

            int score = 0;
            int percentage = 0;

            selectedAnswer = sentenceBuilder.toString();

            LoggerWriter.i("sentence", " answer : " + selectedAnswer + " correct answer : " + correctAnswer);

            if (selectedAnswer.equals(correctAnswer)) {
                score = 3;
                percentage = 100;
            }

            // Without a listener the result is neither reported nor followed by the trophy audio,
            // and the current audio keeps playing.
            if (null != eventListener) {
                eventListener.getScoreCompleteEvent(score, selectedAnswer, percentage);
                AudioPlayerManager.inst().stop();
                eventListener.playTrophyAudio();
            }
        }
    }

    /**
     * 添加可滚动句子视图
     */
    private void addScrollContent(int optionCount) {

        // Removing the list from itself empties it; the old slot views are taken off screen by
        // resetAllViewState.
        bottomSentences.removeAll(bottomSentences);
        for (int i = 0; i < optionCount; i++) {
            final ScrollSentenceView sentenceView = new ScrollSentenceView(baseContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_174),
                    (int) getResources().getDimension(R.dimen.dp_64));
            params.leftMargin = (int) getResources().getDimension(R.dimen.dp_10);
            // Only the last slot gets a right margin, so the strip does not end flush against the
            // scroll edge.
            if (i == optionCount - 1) {
                params.rightMargin = (int) getResources().getDimension(R.dimen.dp_10);
            }
            sentenceView.setLayoutParams(params);
            scrollContentLayout.addView(sentenceView);
            bottomSentences.add(sentenceView);

            sentenceView.getSentenceButton().setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Tapping a filled slot empties it and shows its button again, using the
                    // stored id as a child index; this holds because the buttons are the only
                    // children, added in index order.
                    removeSelectedSentence(sentenceView);
                    Button ansBtn = (Button) nonSelectSentenceLayout.getChildAt(sentenceView.getSentenceId());
                    ansBtn.setVisibility(VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 删除已选择的句子
     */
    private void removeSelectedSentence(ScrollSentenceView sentenceView) {
        // The slot becomes free again; since addSelectSentence fills the leftmost free slot, the
        // next tap fills this gap first.
        sentenceView.setSelected(false);

        sentenceView.getPlaceholeImageView().setVisibility(VISIBLE);
        sentenceView.getSentenceButton().setVisibility(INVISIBLE);
    }

    /**
     * The expected sentence is the fragments in their stored order, concatenated.
     */
    private void getCorrectAnswer() {
        StringBuilder sentenceBuilder = new StringBuilder();
        for (int i = 0; i < sentenceContent.getAnswers().size(); i++) {
            sentenceBuilder.append(sentenceContent.getAnswers().get(i).getAnswerText());
        }
        correctAnswer = sentenceBuilder.toString();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Restart tells the listener first, then PREPARE reshuffles the fragments and replays the
        // audio.
        switch (view.getId()) {
            case R.id.restart_button:
                if (null != this.eventListener) this.eventListener.restartAnswerEvent();
                this.setAnswerBoardState(MEReviewAnswerBoardInterface.MEReviewAnswerBoardState.PREPARE);
                break;
            case R.id.next_button:
                if (null != this.eventListener) this.eventListener.nextSubjectEvent();
                break;
            case R.id.play_button:
                playAudio();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setEventListener(PRQuestionEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Order matters: the content must be set before getCorrectAnswer and randowAnswers read it,
     * and both must run before the state setup calls setUpData.
     */
    @Override
    public void initReviewData(ReviewItemWrapper reviewItem) {
        resetAllViewState();
        this.reviewItem = reviewItem.item;
        // Assumes the item's content is a MakeSentenceContent; any other type throws a
        // ClassCastException here.
        this.sentenceContent = (MakeSentenceContent) reviewItem.item.getContent();
        getCorrectAnswer();
        randowAnswers();
        if (reviewItem.done) {
            this.setAnswerBoardState(MEReviewAnswerBoardState.COMPLETE);
        } else {
            this.setAnswerBoardState(MEReviewAnswerBoardState.PREPARE);
        }
    }

    @Override
    public void resetAllListener() {
        // Stops only the wave animation and the strip scroll; audio already playing is not stopped
        // here.
        this.mAnimation.stop();
        this.scrollView.scrollTo(0, 0);
    }

    @Override
    public void addTrophyComplete() {
        // Shows the completed sentence at once, but restart and next stay hidden until the
        // replayed audio ends or fails.
        this.nonSelectSentenceLayout.setVisibility(INVISIBLE);
        this.scrollView.setVisibility(INVISIBLE);
        this.completeButtonLayout.setVisibility(VISIBLE);
        this.completeSentenceLayout.setVisibility(VISIBLE);
        this.playButton.setClickable(false);
        this.mAnimation.start();
        AudioPlayerManager.inst().playNetAudio(sentenceContent.getVoiceURL(), new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                restartButton.setVisibility(VISIBLE);
                nextButton.setVisibility(VISIBLE);
                playButton.setClickable(true);
                mAnimation.stop();
                if (null != eventListener) {
                    // Called on both success and error, so the listener always gets the follow-up
                    // once the audio finishes.
                    eventListener.afterTrophyHandleComplete();
                }
            }

            @Override
            public void onError(String err) {
                restartButton.setVisibility(VISIBLE);
                nextButton.setVisibility(VISIBLE);
                playButton.setClickable(true);
                mAnimation.stop();
                if (null != eventListener) {
                    eventListener.afterTrophyHandleComplete();
                }
            }

            @Override
            public void onDurationReturned(long duration) {

            }
        });
    }

    @Override
    public void changeNextQuestionButton() {
        // Only the image of the next button changes; its click still goes to nextSubjectEvent.
        this.nextButton.setImageResource(R.mipmap.review_choose_complete);
    }

    @Override
    public void setAnswerBoardState(MEReviewAnswerBoardState state) {
        // A state without a case here leaves the board unchanged.
        switch (state) {
            case READY:
                setUpReadyUI();
                break;
            case PREPARE:
                setUpPrepareUI();
                break;
            case COMPLETE:
                setUpCompleteUI();
                break;
            case ALLQUESTION_COMPLETE:
                setUpAllQuestionCompleteUI();
                break;
        }
    }
}
