/*
 * Runs a two-option multiple-choice answer board: it inflates one of two layouts, fills the
 * question image, option texts and answer summary from a MultiChoiceContent, and switches between
 * a choosing panel and an answer panel. initReviewData and setAnswerBoardState pick the starting
 * state: prepare resets the board and plays the question audio, while complete shows the answer
 * panel. Clicks then drive option selection, submission, restart and moving to the next question.
 * Submitting reports a score and coin amount to the PRQuestionEventListener. addTrophyComplete,
 * when called, plays the question audio and then the correct answer's audio before showing restart
 * and next. selectedAnswer is shared between the option clicks and confirm, and mAnimation is
 * started and stopped around each audio playback.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.review.ChoiceAnswer;
import com.belrotec.android.yosemite.models.review.MultiChoiceContent;
import com.belrotec.android.yosemite.ui.review.ReviewItemWrapper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "选择题" 答题板视图
 */
public class MEReviewChooseView extends ConstraintLayout implements View.OnClickListener,MEReviewAnswerBoardInterface {
    /**
     * Panel holding the options and the confirm button; it is hidden on submit and in the complete
     * state, and resetAllViewState shows it again.
     */
    private FrameLayout chooseLayout;
    private ImageView contentImageView;
    private ImageView playButton;
    private ImageView optionImageView1;
    private ImageView optionImageView2;
    private TextView optionTextView1;
    private TextView optionTextView2;
    private ImageView confirmButton;//提交按钮

    /**
     * Panel showing the question text and the correct answer's text; it is always toggled opposite
     * to chooseLayout.
     */
    private FrameLayout answerLayout;
    private TextView answerQuestionTV;
    private TextView answerAnswerTV;
    private ImageView restartButton;
    private ImageView nextButton;
    private AnimationDrawable mAnimation;//波形图片

    private MultiChoiceContent contentModel;
    /**
     * Index into contentModel.getAnswers(): -1 means nothing is chosen, and an option click sets 0
     * or 1. Confirm only becomes clickable through an option click, which also sets this value
     * before confirm reads it.
     */
    private int selectedAnswer = -1;
    /**
     * May be null; each use below checks for null first.
     */
    private PRQuestionEventListener eventListener;

    public MEReviewChooseView(Context context) {
        super(context);
        initView(context);
    }

    public MEReviewChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void addTrophyComplete() {
        //选对选项，播放正确答案语音
        answerCorrect();
    }


    public void changeNextQuestionButton(){
        nextButton.setImageResource(R.mipmap.review_choose_complete);
    }


    private void initView(Context context) {
        // A proportion of 0 selects mereview_chooseview4_3, and any other value selects
        // mereview_chooseview; both layouts must contain every id looked up below.
        LayoutInflater.from(context).inflate(AccountManager.getProportion() == 0 ? R.layout.mereview_chooseview4_3 : R.layout.mereview_chooseview, this, true);
        contentImageView = findViewById(R.id.content_image);
        playButton = findViewById(R.id.play_button);
        optionImageView1 = findViewById(R.id.choose_option_image1);
        optionImageView2 = findViewById(R.id.choose_option_image2);
        optionTextView1 = findViewById(R.id.choose_option1);
        optionTextView2 = findViewById(R.id.choose_option2);
        chooseLayout = findViewById(R.id.choose_layout);
        confirmButton = findViewById(R.id.confirm_button);

        answerLayout = findViewById(R.id.answer_layout);
        answerQuestionTV = findViewById(R.id.answer_question);
        answerAnswerTV = findViewById(R.id.answer_answer);

        restartButton = findViewById(R.id.restart_button);
        nextButton = findViewById(R.id.next_button);

        playButton.setOnClickListener(this);
        optionTextView1.setOnClickListener(this);
        optionTextView2.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The wave drawable is the play button's background, so the start and stop calls elsewhere
        // animate the button while question audio plays.
        mAnimation = ReviewUtil.getPlayAudioWaveAnimation(context);
        playButton.setBackground(mAnimation);

    }

    @Override
    public void initReviewData(ReviewItemWrapper item) {
        // The cast assumes the item's content is a MultiChoiceContent. A done item opens on the
        // answer panel; otherwise prepare resets the board and plays the question audio.
        contentModel = (MultiChoiceContent) item.item.getContent();
        if (item.done) {
            setAnswerBoardState(MEReviewAnswerBoardState.COMPLETE);
        } else {
            setAnswerBoardState(MEReviewAnswerBoardState.PREPARE);
        }
    }

    @Override
    public void setAnswerBoardState(MEReviewAnswerBoardState state) {
        // READY only binds data and enables clicks, with no reset or audio. There is no default
        // branch, so any other state does nothing.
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

    @Override
    public void resetAllListener() {
        // Only the wave animation is stopped here; audio already playing is not stopped and the
        // listener stays set.
        mAnimation.stop();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button://播放题目
                playAudio();
                break;
            case R.id.choose_option1://选择第一项答案
                // Marks this option, enables confirm, stops the wave, plays this option's voice
                // with no callback and records index 0.
                optionImageView1.setImageResource(R.mipmap.review_choose_selected);
                optionImageView2.setImageResource(R.mipmap.review_choose_nonselect);
                confirmButton.setClickable(true);
                confirmButton.setImageResource(R.mipmap.review_choose_confirm);
                mAnimation.stop();
                AudioPlayerManager.inst().playAudio(contentModel.getAnswers().get(0).getAnswerVoice(),null);
                selectedAnswer = 0;
                break;
            case R.id.choose_option2://选择第二项答案
                // Mirror of the first option's branch, using answer index 1.
                optionImageView2.setImageResource(R.mipmap.review_choose_selected);
                optionImageView1.setImageResource(R.mipmap.review_choose_nonselect);
                confirmButton.setClickable(true);
                confirmButton.setImageResource(R.mipmap.review_choose_confirm);
                mAnimation.stop();
                AudioPlayerManager.inst().playAudio(contentModel.getAnswers().get(1).getAnswerVoice(),null);
                selectedAnswer = 1;
                break;
            case R.id.confirm_button://点击提交按钮，提交选狂结果
                mAnimation.stop();
                AudioPlayerManager.inst().stop();
                // The chosen answer decides the reward: a right answer gives 3 points and 100
                // coins, and a wrong one gives 0 and 0.
                ChoiceAnswer answer = contentModel.getAnswers().get(selectedAnswer);
                int point;
                int goldCoin;
                if (answer.isRight()) {
                    point = 3;
                    goldCoin = 100;
                } else {
                    point = 0;
                    goldCoin = 0;
                }

                // The score (with null as its second argument) and the trophy audio request go to
                // the listener before the panels swap.
                if (eventListener != null) {
                    eventListener.getScoreCompleteEvent(point, null, goldCoin);
                    eventListener.playTrophyAudio();
                }
                // Restart and next stay as they were, hidden after a prepare reset, until
                // playAnswerAudio finishes or fails.
                chooseLayout.setVisibility(INVISIBLE);
                answerLayout.setVisibility(VISIBLE);
                break;
            case R.id.restart_button://点击重做按钮，重新答题
                // The listener is told first; then the board returns to its pre-answer state and
                // replays the question, which re-enables the options when it ends.
                if (eventListener != null) {
                    eventListener.restartAnswerEvent();
                }
                resetAllViewState();
                playAudio();
                break;
            case R.id.next_button://点击下一题按钮
                if (eventListener != null) {
                    eventListener.nextSubjectEvent();
                }
                break;
        }
        // Click tracking runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //答案正确的点击动画
    private void answerCorrect() {
        // The play button stays disabled while the question audio and then the correct answer's
        // audio play in sequence. An error on the first clip still moves on to playAnswerAudio, so
        // the chain always reaches its end.
        playButton.setClickable(false);
        mAnimation.start();
        AudioPlayerManager.inst().playNetAudio(contentModel.getVoiceURL(), new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                playAnswerAudio();
            }

            @Override
            public void onDurationReturned(long duration) {

            }

            @Override
            public void onError(String errorMsg) {
                playAnswerAudio();
            }
        });

    }

    private void playAnswerAudio() {
        AudioPlayerManager.inst().playNetAudio(getCorrectAnswer().getAnswerVoice(), new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                if (eventListener != null) {
                    eventListener.afterTrophyHandleComplete();
                }

                playButton.setClickable(true);
                restartButton.setVisibility(VISIBLE);
                nextButton.setVisibility(VISIBLE);
                mAnimation.stop();
            }

            @Override
            public void onDurationReturned(long duration) {

            }

            @Override
            public void onError(String errorMsg) {
                if (eventListener != null) {
                    eventListener.afterTrophyHandleComplete();
                }
                playButton.setClickable(true);
                restartButton.setVisibility(VISIBLE);
                nextButton.setVisibility(VISIBLE);
                mAnimation.stop();
            }
        });


    }

    private void playAudio() {
        // In the prepare and restart paths, only these callbacks re-enable play and the options,
        // after the question audio ends or fails. Failure also shows a network-error toast.
        mAnimation.start();
        AudioPlayerManager.inst().playNetAudio(contentModel.getVoiceURL(), new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                mAnimation.stop();
                playButton.setClickable(true);
                optionTextView1.setClickable(true);
                optionTextView2.setClickable(true);
            }

            @Override
            public void onDurationReturned(long duration) {

            }

            @Override
            public void onError(String errorMsg) {
                mAnimation.stop();
                playButton.setClickable(true);
                optionTextView1.setClickable(true);
                optionTextView2.setClickable(true);
                ToastUtils.showLong(R.string.net_failed);
            }
        });
    }

    private void resetAllViewState() {
        // Clears the selection and disables every control, so nothing is clickable until
        // playAudio's callbacks turn play and the options back on.
        selectedAnswer = -1;
        mAnimation.stop();
        playButton.setClickable(false);
        optionTextView1.setClickable(false);
        optionTextView2.setClickable(false);
        confirmButton.setClickable(false);
        restartButton.setVisibility(INVISIBLE);
        nextButton.setVisibility(INVISIBLE);
        chooseLayout.setVisibility(VISIBLE);
        answerLayout.setVisibility(INVISIBLE);

        optionImageView1.setImageResource(R.mipmap.review_choose_nonselect);
        optionImageView2.setImageResource(R.mipmap.review_choose_nonselect);
        confirmButton.setImageResource(R.mipmap.review_choose_confirm_disable);
    }

    private void setUpData() {
        // Reads answers 0 and 1 directly, so the content needs at least two answers.
        Glide.with(getContext())
                .load(contentModel.getImgURL())
                .into(contentImageView);
        optionTextView1.setText(contentModel.getAnswers().get(0).getAnswerText());
        optionTextView2.setText(contentModel.getAnswers().get(1).getAnswerText());

        answerQuestionTV.setText(contentModel.getQuestion());
        // The answer panel shows the text from getCorrectAnswer, not the user's choice.
        answerAnswerTV.setText(getCorrectAnswer().getAnswerText());
    }

    private void setUpAllQuestionCompleteUI(){
        setUpCompleteUI();
        // The same as complete, except the next button gets the completion image.
        changeNextQuestionButton();
    }

    private void setUpReadyUI(){
        setUpData();
        playButton.setClickable(true);
        optionTextView1.setClickable(true);
        optionTextView2.setClickable(true);
    }

    private void setUpCompleteUI(){
        // Binds data and shows the answer panel with restart and next. Option images and confirm
        // keep whatever state they had.
        setUpData();
        playButton.setClickable(true);
        chooseLayout.setVisibility(INVISIBLE);
        answerLayout.setVisibility(VISIBLE);
        playButton.setClickable(true);
        restartButton.setVisibility(VISIBLE);
        nextButton.setVisibility(VISIBLE);
    }

    private void setUpPrepareUI(){
        // Order matters: the reset disables clicks before playAudio starts, so an option cannot be
        // chosen until the question audio ends or fails.
        resetAllViewState();
        setUpData();
        playAudio();
    }

    private ChoiceAnswer getCorrectAnswer() {
        // Returns the first answer whose isRight is true. For example, [wrong, right] gives index
        // 1, and if no answer is marked right it falls back to index 0.
        for (ChoiceAnswer answer : contentModel.getAnswers()) {
            if (answer.isRight()) {
                return answer;
            }
        }
        return contentModel.getAnswers().get(0);
    }

    /**
     * Replaces any earlier listener; null is allowed because every call site checks for it.
     */
    public void setEventListener(PRQuestionEventListener eventListener) {
        this.eventListener = eventListener;
    }

}
