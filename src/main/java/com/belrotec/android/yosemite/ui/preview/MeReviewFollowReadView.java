/*
 * Runs one follow-read exercise. It shows a word or sentence with a picture, plays the model
 * audio, records the learner through SoundEvalManager, then plays the recording back and reports
 * the score to a PRQuestionEventListener. Content comes either from a ReviewItemWrapper through
 * initReviewData, which picks the PREPARE or COMPLETE board state, or from a preview bean through
 * previewChangeContentModel. setAnswerBoardState moves every state change onto the UI thread. The
 * record button plays a start cue and then calls startRecord. The handleResult flag, turned on
 * only by that button, decides whether onRecordStop and soundEvalGetResult act on engine
 * callbacks, and canStopRecord blocks a manual stop for the first DELAYTIME milliseconds.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.belrotec.android.yosemite.models.review.FollowReadContent;
import com.belrotec.android.yosemite.models.review.ReviewItem;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.singsound.SoundEvalManager;
import com.belrotec.android.yosemite.ui.review.EvaluatingView;
import com.belrotec.android.yosemite.ui.review.ReviewItemWrapper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.autosize.internal.CancelAdapt;

public class MeReviewFollowReadView extends SoundEvalListenerContainer implements View.OnClickListener, MEReviewAnswerBoardInterface, CancelAdapt {

    /**
     * Preview mode uses the two-line English/Chinese text and registers the engine listener in
     * setupDocumentType. Review mode uses the one-line text and uploads the result after each
     * evaluation.
     */
    public enum FollowReadType {
        FollowReadType_preview,
        FollowReadType_review
    }

    private static final String TAG = "MeReviewFollowReadView";
    private FollowReadType followReadType;
    private ImageView contentImageView;
    private FrameLayout onelineLayout;
    private TextView onelineText;
    private ImageView playButton;
    private ConstraintLayout threeButtonLayout;
    private ImageView replayButton;
    private ImageView recordButton;
    private EvaluatingView recordView;
    private ImageView nextButton;
    private boolean canStopRecord;  // 控制能否手动结束录音

    private ReviewItem reviewItem;

    private ConstraintLayout twolineTextLayout;
    private TextView twolineEnText;
    private TextView twolineCnText;
    private PreviewResult.PreviewBean.WordsAndOthersBean wordsAndOthersBean;

    private String recordPath;
    private String audioPath;
    private String evalutionContent;
    /**
     * Set from the model audio's duration plus 4000 ms each time it plays. It is sent with the
     * review upload and returned by getRecordMaxLength, and it stays 0 until a duration has been
     * reported.
     */
    private int recordMaxLength;
    private PRQuestionEventListener eventListener;
    private AnimationDrawable mAnimation;
    /**
     * True only after the learner taps record for the current item. It is cleared again by
     * initReviewData and setUpCompleteUI, and while it is false onRecordStop and
     * soundEvalGetResult ignore engine callbacks.
     */
    private boolean handleResult;
    /**
     * Milliseconds after recording starts before canStopRecord is set and a manual or timeout stop
     * is accepted.
     */
    private final int DELAYTIME = 1000;
    /**
     * Lets the play button re-enable replay once a recording exists. resetButtonState clears it.
     */
    private boolean isRecordComplete = false;

    public MeReviewFollowReadView(Context context) {
        super(context);
        initView(context);
    }

    public MeReviewFollowReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Maps the inherited contentType, set by setUpData or previewChangeContentModel, to the
     * engine's evaluation mode. Types 0 and 1 give 1, type 2 gives 2, and any other value falls
     * back to the initial 1.
     */
    private int getEvalType() {
        int result = 1;
        switch (contentType) {
            case 0:
            case 1:
                result = 1;     // 词评测
                break;
            case 2:
                result = 2;     // 句评测
                break;
        }
        return result;
    }

    private void initView(Context context) {
        // Uses the 4:3 layout when AccountManager.getProportion() returns 0 and the default layout
        // otherwise. Both layouts must contain every id looked up below, because each lookup is
        // used without a null check.
        View containerView = LayoutInflater.from(context).inflate(
                AccountManager.getProportion() == 0 ? R.layout.mereview_followreadview4_3 : R.layout.mereview_followreadview, this, true);
        contentImageView = containerView.findViewById(R.id.content_image);
        onelineLayout = containerView.findViewById(R.id.oneLine_frame);
        onelineText = containerView.findViewById(R.id.oneLine_text);

        twolineTextLayout = containerView.findViewById(R.id.twoLine_frame);
        twolineEnText = containerView.findViewById(R.id.twoLine_text);
        twolineCnText = containerView.findViewById(R.id.twoLine_text1);

        playButton = containerView.findViewById(R.id.play_button);
        threeButtonLayout = containerView.findViewById(R.id.threeButtonLayout);
        replayButton = containerView.findViewById(R.id.replay_button);
        recordButton = containerView.findViewById(R.id.record_button);
        nextButton = containerView.findViewById(R.id.next_button);
        recordView = containerView.findViewById(R.id.animationView);

        replayButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        // When the recording animation reaches the timeout set in playAudio, evaluation stops, but
        // only after canStopRecord is true. A timeout inside the first DELAYTIME ms is ignored.
        recordView.setRecordingTimeoutListener(new EvaluatingView.RecordingAnimationListener() {
            @Override
            public void onAnimationBegin() {
            }

            @Override
            public void onAnimationEnd() {
                if(!canStopRecord) {
                    return;
                }
                SoundEvalManager.inst().stopEvalution();
            }
        });

        // A stop tap uses the same canStopRecord guard, so tapping stop within DELAYTIME of
        // starting does nothing.
        recordView.setStopRecordingClickListener(view -> {
            if(!canStopRecord) {
                return;
            }
            SoundEvalManager.inst().stopEvalution();
        });

        // One wave animation is the play button's background, so mAnimation.start() and stop()
        // animate that button.
        mAnimation = ReviewUtil.getPlayAudioWaveAnimation(context);
        playButton.setBackground(mAnimation);
    }


    /**
     * Streams the model audio from audioPath. It moves the board to READY whether playback
     * completes or fails, so recording can always begin afterwards.
     */
    private void playAudio() {
        mAnimation.start();
        LoggerWriter.i("playAudio:" + audioPath);

        AudioPlayerManager.inst().playNetAudio(audioPath, new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onDurationReturned(long duration) {
                // The recording allowance is the model duration plus 4 s. For example, a 2500 ms
                // clip gives 6500 ms, used both as the recordView timeout and as recordMaxLength.
                recordMaxLength = (int) (duration+4000);
                recordView.setRecordingTimeout(duration+4000);
            }

            @Override
            public void onPlayCompleted() {
                setAnswerBoardState(MEReviewAnswerBoardInterface.MEReviewAnswerBoardState.READY);
            }

            @Override
            public void onError(String error) {
                setAnswerBoardState(MEReviewAnswerBoardInterface.MEReviewAnswerBoardState.READY);
                ToastUtils.showLong(R.string.net_failed);
            }
        });
    }


    /**
     * Plays back the learner's own recording from recordPath. On completion it re-enables replay
     * and next and asks the listener to play the praise audio, but only when a listener has been
     * set.
     */
    private void playRecordAudio() {
        LoggerWriter.i("录音回放:" + recordPath);
        AudioPlayerManager.inst().playAudio(recordPath, new AudioPlayerManager.AudioPlayListener() {
            @Override
            public void onDurationReturned(long duration) {
            }

            @Override
            public void onPlayCompleted() {
                if (eventListener != null) {
                    replayButton.setClickable(true);
                    replayButton.setImageResource(R.mipmap.fr_replay);
                    nextButton.setClickable(true);
                    nextButton.setImageResource(R.mipmap.fr_next);

                    eventListener.playTrophyAudio();
                }
            }
        });
    }

    /**
     * Sets both text views from the content type. Type 0 gives dp_120 for a single character and
     * dp_32 for longer text. Type 1 gives dp_32 up to 8 characters, dp_27 for 9 to 12, and dp_19
     * beyond that, so 10 characters get dp_27. Type 2 always gives dp_20, and any other type
     * leaves the size at 0. Text must be non-null for types 0 and 1.
     */
    private void previewSetupTextSize(int type, String text) {

        int size = 0;
        switch (type) {
            case 0:
                // 单词
                size = (int) (text.length() > 1 ? getResources().getDimension(R.dimen.dp_32) :
                        getResources().getDimension(R.dimen.dp_120));
                break;
            case 1:
                // 多词
                size = (int) (text.length() <= 8 ? getResources().getDimension(R.dimen.dp_32) :
                        text.length() > 8 && text.length() <= 12 ? getResources().getDimension(R.dimen.dp_27) :
                                getResources().getDimension(R.dimen.dp_19));
                break;
            case 2:
                // 句子
                size = (int) (getResources().getDimension(R.dimen.dp_20));
                break;
        }
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX rather than as
        // sp.
        twolineEnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        onelineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void resetAllListener() {
        // Stops the wave animation, the recording view and the evaluation, then unregisters this
        // view from the engine. No engine callbacks reach it until initReviewData or
        // setupDocumentType registers it again.
        mAnimation.stop();
        recordView.stopAnimation();
        recordView.setVisibility(INVISIBLE);
        SoundEvalManager.inst().stopEvalution();
        // 移除评测监听
        SoundEvalManager.inst().removeEngineListener(this);
    }

    // 录音结束
    private void recordStoped() {
        recordView.stopAnimation();
        playButton.setClickable(true);
        isRecordComplete = true;
        recordView.setVisibility(INVISIBLE);
        threeButtonLayout.setVisibility(VISIBLE);
        SoundEvalManager.inst().stopEvalution();
        recordPath = SoundEvalManager.inst().getRecordPath();
        if (reviewItem != null) {
            ((FollowReadContent) reviewItem.getContent()).setRecordPath(recordPath);
        }
    }

    /**
     * Disables play, replay, record and next and shows disabled icons on the last three.
     * setUpReadyUI re-enables play and record once the model audio ends.
     */
    private void resetButtonState() {
        isRecordComplete = false;
        playButton.setClickable(false);
        replayButton.setImageResource(R.mipmap.fr_replay_disable);
        replayButton.setClickable(false);

        recordButton.setImageResource(R.mipmap.fr_record_disable);
        recordButton.setClickable(false);

        nextButton.setImageResource(R.mipmap.fr_next_disable);
        nextButton.setClickable(false);
    }

    // 每题录音结束后, 上传录音结束信息
    private void reviewSubmitAudioInfo(String audioURL, int score) {
        // Does nothing without a reviewItem. The request runs on the io scheduler, and both
        // outcomes are only logged on the main thread, with no retry or message to the user.
        if (reviewItem != null) {
            ApiManager.getCourseService()
                    .reviewSubmitAudioInfo(reviewItem.getMaterialId(), reviewItem.getContent().getId(), 0, score, recordMaxLength, audioURL)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> LoggerWriter.d(
                            "MeReviewFollowReadView review fellow read complete submit info success ： " + response
                    ), fail -> LoggerWriter.d(
                            "MeReviewFollowReadView review fellow read complete submit info fail  ： " + fail
                    ));
        }
    }

    @Override
    public void addTrophyComplete() {
        if (eventListener != null) {
            eventListener.afterTrophyHandleComplete();
        }
    }

    @Override
    public void initReviewData(ReviewItemWrapper itemWrapper) {
        // Clearing handleResult keeps callbacks tied to the previous item from being handled.
        // After registering for engine events, a finished item goes to COMPLETE with its saved
        // recording, and a new one goes to PREPARE, which plays the model audio.
        this.reviewItem = itemWrapper.item;
        this.handleResult = false;
        SoundEvalManager.inst().addEngineListener(this);
        if (itemWrapper.done) {
            setAnswerBoardState(MEReviewAnswerBoardInterface.MEReviewAnswerBoardState.COMPLETE);
        } else {
            setAnswerBoardState(MEReviewAnswerBoardInterface.MEReviewAnswerBoardState.PREPARE);
        }
    }

    @Override
    public void setAnswerBoardState(MEReviewAnswerBoardState state) {
        // Each branch is posted with ViewUtils.runOnUiThread, so audio-player callbacks such as
        // onPlayCompleted can call this directly. Unknown states do nothing.
        switch (state) {
            case PREPARE:
                ViewUtils.runOnUiThread(()-> setUpPrepareUI());
                break;
            case READY:
                ViewUtils.runOnUiThread(()-> setUpReadyUI());
                break;
            case COMPLETE:
                ViewUtils.runOnUiThread(()-> setUpCompleteUI());
                break;
            case ALLQUESTION_COMPLETE:
                ViewUtils.runOnUiThread(()-> setUpAllQuestionCompleteUI());
                break;
            default:
                break;
        }
    }

    /**
     * Applies the COMPLETE state, then shows the complete icon on the next button.
     */
    private void setUpAllQuestionCompleteUI() {
        setUpCompleteUI();
        changeNextQuestionButton();
    }

    private void setUpCompleteUI() {
        // Restores the recording path saved on the item so replay works on a revisited question.
        // This needs reviewItem to be set, and so does setUpData.
        recordPath = ((FollowReadContent) reviewItem.getContent()).getRecordPath();
        handleResult = false;
        setUpData();
        playButton.setClickable(true);
        recordView.setVisibility(INVISIBLE);
        threeButtonLayout.setVisibility(VISIBLE);
        replayButton.setClickable(true);
        replayButton.setImageResource(R.mipmap.fr_replay);
        nextButton.setClickable(true);
        nextButton.setImageResource(R.mipmap.fr_next);
        recordButton.setClickable(true);
        recordButton.setImageResource(R.mipmap.fr_record);
    }

    /**
     * For a fresh item it fills the content, disables all buttons and plays the model audio. When
     * that audio ends, the board moves to READY.
     */
    private void setUpPrepareUI() {
        setUpData();
        resetButtonState();
        recordView.setVisibility(INVISIBLE);
        threeButtonLayout.setVisibility(VISIBLE);
        playAudio();
    }

    private void setUpReadyUI() {
        // The null check lets READY also follow playAudio in preview mode, where content came from
        // previewChangeContentModel and reviewItem is not set here.
        if (reviewItem != null) {
            setUpData();
        }
        mAnimation.stop();
        playButton.setClickable(true);
        recordButton.setClickable(true);
        recordButton.setImageResource(R.mipmap.fr_record);
    }

    /**
     * Copies the item's text, image, type, audio URL and evaluation text into the view.
     * contentType, audioPath and evalutionContent then feed getEvalType, playAudio and
     * startEvalution.
     */
    private void setUpData() {
        FollowReadContent item = (FollowReadContent) reviewItem.getContent();
        onelineText.setText(item.getReadText());

        Glide.with(getContext())
                .load(item.getImgURL())
                .into(contentImageView);

        contentType = item.getType();
        audioPath = item.getVoiceURL();
        evalutionContent = item.getReadText();

        previewSetupTextSize(item.getType(), item.getReadText());
    }

    /**
     * Runs after the start cue finishes. The UI changes are posted to the UI thread, while
     * stopping playback and starting evaluation run directly. canStopRecord is then cleared and
     * set again DELAYTIME ms later.
     */
    private void startRecord(){
        ViewUtils.runOnUiThread(() -> {
            threeButtonLayout.setVisibility(INVISIBLE);
            recordView.setVisibility(VISIBLE);
            mAnimation.stop();
            replayButton.setClickable(true);
            playButton.setClickable(false);
        });
        // 停止正在播放的音频
        AudioPlayerManager.inst().stop();
        stepStartRecording();
        canStopRecord = false;
        ViewUtils.runOnUiThreadDelayed(()-> {
            // DELAYTIME 后, 此标志位为true, 可手动停止录音
            canStopRecord = true;
        }, DELAYTIME);
    }

    private void stepStartRecording() {
        recordView.updateState(2);
        SoundEvalManager.inst().startEvalution(getEvalType(), evalutionContent);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button:
                AudioPlayerManager.inst().stop();
                // Replay is re-enabled only if a recording already exists for this item.
                if(isRecordComplete) {
                    replayButton.setClickable(true);
                }
                playButton.setClickable(false);
                playAudio();
                break;
            case R.id.replay_button:
                // Stops the model audio and its animation before replaying the recording so the
                // two never play together. Play is re-enabled so the learner can switch back.
                mAnimation.stop();
                AudioPlayerManager.inst().stop();
                playButton.setClickable(true);
                replayButton.setClickable(false);
                playRecordAudio();
                break;
            case R.id.record_button:
                // Notifies the listener of a retry, arms handleResult so the coming engine
                // callbacks are handled, and disables record to block double taps. Recording
                // itself starts only when the start cue sound finishes.
                if(eventListener!=null){
                    eventListener.restartAnswerEvent();
                }
                handleResult = true;
                recordButton.setClickable(false);
                LoggerWriter.i("点击录音");
                AudioPlayerManager.inst().playAudio(R.raw.start_recording_di, new AudioPlayerManager.AudioPlayListener() {
                    @Override
                    public void onDurationReturned(long duration) {

                    }

                    @Override
                    public void onPlayCompleted() {
                        LoggerWriter.i("开始录音");
                        startRecord();
                    }
                });
                break;
            case R.id.next_button:
                // 重置音频资源
                resetCurrentScene();
                if(eventListener!=null){
                    eventListener.nextSubjectEvent();
                }
                break;
        }

        // Runs for every click, including ids not matched by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRecordStop() {
        super.onRecordStop();
        this.post(new Runnable() {
            @Override
            public void run() {
                if (!handleResult) {
                    return;
                }
                LoggerWriter.d(TAG + "  soundeva record stoped  reset ui ");
                canStopRecord = true;
                recordView.stopAnimation();
                playButton.setClickable(true);
                isRecordComplete = true;
                recordView.setVisibility(INVISIBLE);
                threeButtonLayout.setVisibility(VISIBLE);
                recordPath = SoundEvalManager.inst().getRecordPath();
                recordButton.setClickable(true);
                if (reviewItem != null) {
                    ((FollowReadContent) reviewItem.getContent()).setRecordPath(recordPath);
                }
            }
        });
    }

    @Override
    protected void soundEvalGetResult(String recordPath, int score, String result, int duration) {
        if (!handleResult) {
            return;
        }
        if (eventListener != null) {
            eventListener.getScoreCompleteEvent(score, recordPath, duration);
        }
        if (followReadType == FollowReadType.FollowReadType_review) {
            reviewSubmitAudioInfo(recordPath, duration);
        }
        recordButton.setClickable(true);
        playRecordAudio();
    }

    /**
     * Hides the next button so there is nothing to advance to after the final item.
     */
    public void lastSubject(){
        nextButton.setVisibility(INVISIBLE);
    }

    @Override
    public void changeNextQuestionButton(){
        nextButton.setImageResource(R.mipmap.fr_complete);
    }

    /**
     * Called by the next button before moving on. It stops the animation, playback and evaluation
     * and disables all buttons, ready for the next item's content.
     */
    public void resetCurrentScene(){
        mAnimation.stop();
        AudioPlayerManager.inst().stop();
        SoundEvalManager.inst().stopEvalution();
        resetButtonState();
    }

    /**
     * The preview-mode equivalent of setUpData plus setUpPrepareUI. It fills the two-line text,
     * image and evaluation fields from the bean, disables the buttons and plays the bean's audio,
     * which leads to READY.
     */
    public void previewChangeContentModel(PreviewResult.PreviewBean.WordsAndOthersBean wordsAndOthersBean) {
        this.wordsAndOthersBean = wordsAndOthersBean;
        previewSetupTextSize(wordsAndOthersBean.getType(), wordsAndOthersBean.getEnContent());
        twolineEnText.setText(wordsAndOthersBean.getEnContent());
        twolineCnText.setText(wordsAndOthersBean.getZhContent());

        Glide.with(getContext())
                .load(wordsAndOthersBean.getImgFileUrl())
                .into(contentImageView);

        contentType = wordsAndOthersBean.getType();
        audioPath = this.wordsAndOthersBean.getAudioFileUrl();
        evalutionContent = wordsAndOthersBean.getEnContent();

        resetButtonState();
        playAudio();

    }

    public void setEventListener(PRQuestionEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Sets followReadType, which decides whether results are uploaded and which text layout shows.
     * Preview mode registers the engine listener here, while review mode registers it in
     * initReviewData.
     */
    public void setupDocumentType(FollowReadType FRType) {
        this.followReadType = FRType;
        if (FRType == FollowReadType.FollowReadType_preview) {
            onelineLayout.setVisibility(INVISIBLE);
            twolineTextLayout.setVisibility(VISIBLE);
            SoundEvalManager.inst().addEngineListener(this);
        } else {
            onelineLayout.setVisibility(VISIBLE);
            twolineTextLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns 0 until the first model audio reports its duration.
     */
    public int getRecordMaxLength() {
        return recordMaxLength;
    }
}
