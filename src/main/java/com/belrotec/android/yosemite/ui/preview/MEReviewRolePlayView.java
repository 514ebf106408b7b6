/*
 * Runs one role-play review question: it plays a dialogue's lines in order, then lets the learner
 * record the lines of each open role in turn while the other lines play from the network. Each
 * recording is scored by the sound evaluation engine, and the pass is replayed with the learner's
 * recordings in place. Stars and scores are then reported to the event listener. The steps are
 * chained through audio-player and engine callbacks that share playAudioIndex, rolesIndex, roleId
 * and rolePlayType. initReviewData must be called before any board state is set, because every
 * step reads the content it stores.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.review.ReviewItem;
import com.belrotec.android.yosemite.models.review.RoleInfo;
import com.belrotec.android.yosemite.models.review.RolePlayContent;
import com.belrotec.android.yosemite.models.review.TalkInfo;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.singsound.SoundEvalManager;
import com.belrotec.android.yosemite.ui.review.EvaluatingView;
import com.belrotec.android.yosemite.ui.review.ReviewItemWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Nothing here loops or starts a thread: each step plays or records the talk at playAudioIndex,
 * and its completion callback advances the index and calls the next step.
 */
public class MEReviewRolePlayView extends SoundEvalListenerContainer implements MEReviewAnswerBoardInterface, View.OnClickListener, CancelAdapt {
    private static final String TAG = "MEReviewRolePlayView";

    /**
     * Set only by initReviewData; every setup method dereferences it, so it must be assigned
     * before setAnswerBoardState or a click runs.
     */
    private RolePlayContent playContent;
    /**
     * RolePlayType_default marks the recording pass and the replay that follows it.
     * RolePlayType_rePlay marks a replay started from the replay button. switchNextReplayTalk and
     * switchNextRolePlay branch on this value.
     */
    private RolePlayType rolePlayType;
    /**
     * Holds one entry per role finished in the recording pass. It is emptied on reset and when
     * recording restarts, and it feeds the total-star and average-score reports.
     */
    private List<RolePlayScore> scores=new LinkedList<>();
    /**
     * Index into getOpenRoleIds(); roleId is reloaded from this entry whenever a role starts.
     */
    private int rolesIndex;
    /**
     * Index into getTalk() and, in the same position, the row returned by
     * scrollerView.getRoleInfoView; the preview, recording and replay passes all share it.
     */
    private int playAudioIndex;
    private int roleId;
    private AnimationDrawable mAnimation;
    /**
     * Stays false for DELAYTIME ms after a recording starts, so stop taps and timeout ends in that
     * window are ignored; onRecordStop sets it back to true.
     */
    private boolean canStopRecord;
    /**
     * True only after the record button is pressed. While false, engine results and record-stop
     * callbacks are dropped, so results cannot advance the dialogue outside a recording pass.
     */
    private boolean handleResult;
    /**
     * Sent with every submitted answer so the server can group them.
     */
    private int recordId;

    private ReviewItem reviewItem;

    private RolePlayScrollerView scrollerView;
    private ImageView contentImageView;
    private ImageView playImageView;
    private ConstraintLayout operationLayout;
    private ImageView recordButton;
    private ImageView nextButton;
    private ImageView restartButton;
    private EvaluatingView animationView;

    private TransitionView transitionView;

    private PRQuestionEventListener eventListener;

    /**
     * Created on the constructing thread's looper; used only to re-enable stopping after the
     * delay.
     */
    Handler delayHandle = new Handler();
    /**
     * Milliseconds before a started recording may be stopped.
     */
    private int DELAYTIME  = 1000;

    public MEReviewRolePlayView(Context context) {
        super(context);
        initView(context);
    }

    public MEReviewRolePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Maps the talk's numeric type to an evaluation mode: 2 stays 2, and any other value, for
     * example 3, becomes 1.
     */
    private int getEvalType(int type) {
        if (type == 2) {
            return 2;
        }
        return 1;
    }

    private void initView(Context context){
        // Proportion 0 selects the 4:3 layout; both layouts must define every id looked up below.
        LayoutInflater.from(context).inflate(AccountManager.getProportion() == 0 ? R.layout.mereview_roleplayview4_3 : R.layout.mereview_roleplayview, this, true);
        scrollerView = findViewById(R.id.roleplay_contentview);
        contentImageView = findViewById(R.id.content_image);
        playImageView = findViewById(R.id.play_button);
        operationLayout = findViewById(R.id.operation_layout);
        restartButton = findViewById(R.id.replay_button);
        recordButton = findViewById(R.id.record_button);
        nextButton = findViewById(R.id.next_button);
        transitionView = findViewById(R.id.transition_view);
        animationView = findViewById(R.id.animationView);
        playImageView.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // All four buttons stay inert until a board state enables them.
        setAllButtonUnclick();
        // The wave animation is the play button's background; it runs only while original audio
        // plays in the preview pass.
        mAnimation = ReviewUtil.getPlayAudioWaveAnimation(context);
        playImageView.setBackground(mAnimation);
        // The timeout length comes from the talk's voiceLength in startRecord; when it runs out,
        // evaluation is stopped, unless the one-second guard is still active.
        animationView.setRecordingTimeoutListener(new EvaluatingView.RecordingAnimationListener() {
            @Override
            public void onAnimationBegin() {
            }

            @Override
            public void onAnimationEnd() {
                if(!canStopRecord){
                    return;
                }
                SoundEvalManager.inst().stopEvalution();
            }
        });
        // A manual stop tap obeys the same guard as the timeout.
        animationView.setStopRecordingClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!canStopRecord){
                    return;
                }
                SoundEvalManager.inst().stopEvalution();
            }
        });
    }

    private void setAllButtonUnclick(){
        playImageView.setClickable(false);
        restartButton.setClickable(false);
        recordButton.setClickable(false);
        nextButton.setClickable(false);
    }

    /**
     * Used for a question already answered: it shows the content and enables replay and next
     * without playing anything. Clearing handleResult makes stray engine results be ignored.
     */
    private void setUpCompleteUI(){
        setUpData();
        handleResult = false;
        transitionView.setVisibility(INVISIBLE);
        playImageView.setClickable(true);
        scrollerView.setInfoViewClickable(true);
        playImageView.setVisibility(VISIBLE);
        operationLayout.setVisibility(VISIBLE);
        restartButton.setClickable(true);
        restartButton.setImageResource(R.mipmap.fr_replay);
        nextButton.setClickable(true);
        nextButton.setImageResource(R.mipmap.fr_next);
    }

    /**
     * For a new question, it resets the state and plays the whole dialogue; recording becomes
     * possible only after the last line.
     */
    private void setUpPrepareUI(){
        setUpData();
        transitionView.setVisibility(INVISIBLE);
        resetAllButton();
        playAudio();
    }

    /**
     * Enables record and play at once, skipping the preview playback.
     */
    private void setUpReadyUI(){
        setUpData();
        transitionView.setVisibility(INVISIBLE);
        scrollerView.initReviewData(playContent);
        recordButton.setImageResource(R.mipmap.review_roleplay_record);
        recordButton.setClickable(true);
        playImageView.setClickable(true);
    }

    /**
     * Same as the complete state, but the next button shows the finish image.
     */
    private void setUpAllQuestionCompleteUI(){
        setUpCompleteUI();
        changeNextQuestionButton();
    }

    /**
     * Shows the question-wide image; each step later replaces it with the image of the current
     * talk.
     */
    private void setUpData(){
        scrollerView.initReviewData(playContent);
        Glide.with(getContext()).load(playContent.getImgURL()).into(contentImageView);
    }

    /**
     * Returns to the first role and first talk with no scores. getOpenRoleIds() must not be empty,
     * or get(0) throws IndexOutOfBoundsException.
     */
    private void resetAllButton(){
        rolePlayType = RolePlayType.RolePlayType_default;
        // Removing the list's own elements from it leaves it empty.
        scores.removeAll(scores);
        rolesIndex = 0;
        playAudioIndex = 0;
        roleId = playContent.getOpenRoleIds().get(rolesIndex);
        operationLayout.setVisibility(VISIBLE);
        restartButton.setClickable(false);
        restartButton.setImageResource(R.mipmap.fr_replay_disable);
        nextButton.setClickable(false);
        nextButton.setImageResource(R.mipmap.fr_next_disable);
        recordButton.setClickable(false);
        recordButton.setImageResource(R.mipmap.review_roleplay_recoddisable);
    }

    /**
     * Restarts the preview from the first talk and locks the info rows, so taps cannot start other
     * playback mid-sequence.
     */
    private void playAudio(){
        playAudioIndex = 0;
        scrollerView.resetAllState();
        scrollerView.setInfoViewClickable(false);
        singlePlayAudio();
    }

    /**
     * Plays one line and recurses from the callback. An error is handled like completion, so one
     * failed URL does not stall the sequence. After the last line, the index returns to 0 and
     * record, play and info-row taps are enabled.
     */
    private void singlePlayAudio(){
        final TalkInfo info = playContent.getTalk().get(playAudioIndex);
        Glide.with(getContext()).load(info.getImg()).into(contentImageView);
        final RoleInfoView infoView = scrollerView.getRoleInfoView(playAudioIndex);
        infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playing);
        scrollToCurrentRole();
        mAnimation.start();
        AudioPlayerManager.inst().playNetAudio(info.getVoiceURL(), new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                mAnimation.stop();
                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                playAudioIndex ++;
                if(playAudioIndex < playContent.getTalk().size()){
                    singlePlayAudio();
                }else{
                    playAudioIndex = 0;
                    recordButton.setImageResource(R.mipmap.review_roleplay_record);
                    recordButton.setClickable(true);
                    playImageView.setClickable(true);
                    scrollerView.setInfoViewClickable(true);
                }
            }

            @Override
            public void onError(String error) {
                mAnimation.stop();
                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                playAudioIndex ++;
                if(playAudioIndex < playContent.getTalk().size()){
                    singlePlayAudio();
                }else{
                    playAudioIndex = 0;
                    recordButton.setImageResource(R.mipmap.review_roleplay_record);
                    recordButton.setClickable(true);
                    playImageView.setClickable(true);
                    scrollerView.setInfoViewClickable(true);
                }
            }

            // For example, a 3200 ms line gives a voiceLength of 7200 ms. That value becomes the
            // recording timeout in startRecord and the length sent in reviewSubmitAudioInfo. Only
            // this preview pass stores durations; the playback callbacks in the recording and
            // replay passes leave voiceLength unchanged.
            @Override
            public void onDurationReturned(long duration) {
                // Recording time is the original audio length plus a 4 second margin
                info.setVoiceLength((int)duration + 4000);
            }
        });
    }

    /**
     * rolesIndex has already been advanced by switchNextRolePlay, so the transition shows the next
     * role's icon. After the switch sound, that role's pass begins.
     */
    private void playSwitchRoleAudio(){
        transitionView.startSwitchTransition(getIconPath());
        transitionView.setVisibility(VISIBLE);
        AudioPlayerManager.inst().playAudio(R.raw.switch_roles, new AudioPlayerManager.AudioPlayListener() {
            @Override
            public void onPlayCompleted() {
                transitionView.setVisibility(INVISIBLE);
                startRolePlay();
            }

            @Override
            public void onDurationReturned(long duration) {

            }
        });
    }

    /**
     * Starts from the first talk with the screen cleared; roleId must already name the role whose
     * recordings are to be played.
     */
    private void startRePlay(){
        playAudioIndex = 0;
        scrollerView.clearScreen();
        stepReplayCurrentIsRole();
    }

    /**
     * Loads roleId from rolesIndex before walking the talks; every role check in the pass compares
     * against it.
     */
    private void startRolePlay(){
        playAudioIndex = 0;
        scrollerView.clearScreen();
        roleId = playContent.getOpenRoleIds().get(rolesIndex);
        stepRecordCurrentIsRole();
    }

    /**
     * A short cue sound plays first, and recording starts only once the cue has finished, so the
     * cue is not captured.
     */
    private void rolePlayRecord(){
        final RoleInfoView roleInfoView = scrollerView.getRoleInfoView(playAudioIndex);
        roleInfoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_recording);
        roleInfoView.setVisibility(VISIBLE);
        AudioPlayerManager.inst().playAudio(R.raw.start_recording_di, new AudioPlayerManager.AudioPlayListener() {
            @Override
            public void onPlayCompleted() {
                startRecord();
            }

            @Override
            public void onDurationReturned(long duration) {
            }
        });
    }

    /**
     * Sets the timeout from voiceLength and sends the talk text as the reference to evaluate
     * against. getType() must hold a decimal integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void startRecord(){
        TalkInfo info = playContent.getTalk().get(playAudioIndex);
        animationView.setVisibility(VISIBLE);
        animationView.updateState(2);
        animationView.setRecordingTimeout(info.getVoiceLength());
        SoundEvalManager.inst().startEvalution(getEvalType(Integer.parseInt(info.getType())),info.getTalkText());
        // Recording can only be stopped after a short delay
        canStopRecord = false;
        // With DELAYTIME at 1000, a stop tap 500 ms after the start is ignored and one at 1200 ms
        // stops evaluation.
        delayHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                canStopRecord = true;
            }
        },DELAYTIME);
    }

    private void recordStoped() {
        scrollerView.getRoleInfoView(playAudioIndex).setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playingRecordEnd);
        animationView.setVisibility(INVISIBLE);
        SoundEvalManager.inst().stopEvalution();
        TalkInfo info = playContent.getTalk().get(playAudioIndex);
        info.setRecordPath(SoundEvalManager.inst().getRecordPath());
        switchNextTalk();
    }

    /**
     * Scrolls so that the current talk's row begins at the top of the scroller.
     */
    private void scrollToCurrentRole(){
        RoleInfoView infoView = scrollerView.getRoleInfoView(playAudioIndex);
        final float itemY = infoView.getY();
        scrollerView.scrollTo(0,(int)itemY);
    }

    /**
     * Decides per talk in the recording pass: lines of roleId are recorded and all others play the
     * original. Played lines advance through switchNextTalk in their callbacks; recorded lines
     * advance from soundEvalGetResult.
     */
    private void stepRecordCurrentIsRole(){
        TalkInfo info = playContent.getTalk().get(playAudioIndex);
        Glide.with(getContext()).load(info.getImg()).into(contentImageView);
        scrollToCurrentRole();
        if(info.getRoleId() == roleId){
            LoggerWriter.i(TAG,"录音阶段 需要录音");
            rolePlayRecord();
        }else{
            LoggerWriter.i(TAG,"录音阶段 需要播放原音");
            stepRecordPlayAudio();
        }
    }

    /**
     * Reveals and plays the original line; an error is treated like completion so the pass keeps
     * moving.
     */
    private void stepRecordPlayAudio(){
        final TalkInfo info = playContent.getTalk().get(playAudioIndex);
        final RoleInfoView infoView = scrollerView.getRoleInfoView(playAudioIndex);
        infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playing);
        infoView.setVisibility(VISIBLE);
        AudioPlayerManager.inst().playNetAudio(info.getVoiceURL(),new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                LoggerWriter.i(TAG,"录音阶段 play net audio complete ");
                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                switchNextTalk();
            }
            @Override
            public void onError(String error) {
                LoggerWriter.i(TAG,"录音阶段 play net audio error : ");
                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                switchNextTalk();
            }
            @Override
            public void onDurationReturned(long duration) {
            }
        });
    }

    /**
     * Replays one talk: lines of roleId play the learner's recordPath, stored when the result
     * arrived, and all others play the original.
     */
    private void stepReplayCurrentIsRole(){
        TalkInfo info = playContent.getTalk().get(playAudioIndex);
        Glide.with(getContext()).load(info.getImg()).into(contentImageView);
        scrollToCurrentRole();
        if(info.getRoleId() == roleId){
            RoleInfoView roleInfoView = scrollerView.getRoleInfoView(playAudioIndex);
            roleInfoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playingRecord);
            roleInfoView.setVisibility(VISIBLE);
            AudioPlayerManager.inst().playNetAudio(info.getRecordPath(), new AudioPlayerManager.NetAudioPlayerListener() {
                @Override
                public void onPlayCompleted() {
                    scrollerView.getRoleInfoView(playAudioIndex).setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playingRecordEnd);
                    switchNextReplayTalk();
                }

                @Override
                public void onError(String error) {
                    scrollerView.getRoleInfoView(playAudioIndex).setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playingRecordEnd);
                    switchNextReplayTalk();
                }

                @Override
                public void onDurationReturned(long duration) {

                }
            });
        }else{
            stepReplayPlayAudio();
        }
    }

    private void stepReplayPlayAudio(){
        final TalkInfo info = playContent.getTalk().get(playAudioIndex);
        final RoleInfoView infoView = scrollerView.getRoleInfoView(playAudioIndex);
        infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playing);
        infoView.setVisibility(VISIBLE);
        AudioPlayerManager.inst().playNetAudio(info.getVoiceURL(),new AudioPlayerManager.NetAudioPlayerListener() {
            @Override
            public void onPlayCompleted() {
                LoggerWriter.i(TAG,"回放阶段 play net audio complete ");
                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                switchNextReplayTalk();
            }
            @Override
            public void onError(String error) {
                LoggerWriter.i(TAG,"回放阶段 play net audio error : ");
                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                switchNextReplayTalk();
            }
            @Override
            public void onDurationReturned(long duration) {
            }
        });
    }

    /**
     * After the last talk, the recording pass goes straight into a replay of the same role.
     * rolePlayType is still default there, so the replay ends by scoring that role.
     */
    private void switchNextTalk(){
        playAudioIndex ++;
        if(playAudioIndex < playContent.getTalk().size()){
            LoggerWriter.i(TAG,"录音过程中  切换下一个角色");
            stepRecordCurrentIsRole();
        }else{
            LoggerWriter.i(TAG,"录音的roleplay完成  切换到回放");
            startRePlay();
        }
    }

    /**
     * In rePlay mode, the end of the talks moves on to the next role's replay. In default mode, it
     * scores roleId, reports it, keeps a RolePlayScore and plays the trophy sound. The listener
     * then calls addTrophyComplete, which continues through switchNextRolePlay. Nothing advances
     * further when no listener is set.
     */
    private void switchNextReplayTalk(){
        playAudioIndex ++;
        if(rolePlayType == RolePlayType.RolePlayType_rePlay){
            if(playAudioIndex < playContent.getTalk().size()){
                stepReplayCurrentIsRole();
            }else {
                playAudioIndex = 0;
                switchNextRolePlay();
            }
        }else {
            if(playAudioIndex < playContent.getTalk().size()){
                stepReplayCurrentIsRole();
            }else{
                if(eventListener != null){
                    int score = caculateScore(roleId);
                    int star = scoreTransformToStar(score);
                    eventListener.getScoreCompleteEvent(star,null,score);
                    RolePlayScore playScore = new RolePlayScore();
                    playScore.starCount = star;
                    playScore.avergeScore = score;
                    scores.add(playScore);
                    eventListener.playTrophyAudio();
                }
            }
        }
    }

    /**
     * Moves to the next open role. In replay mode, it either replays that role or restores the
     * controls. In the recording mode, it either plays the switch transition for the next role or
     * finishes: with more than one role it reports total stars and the average, then enables
     * replay and next.
     */
    private void switchNextRolePlay(){
        rolesIndex ++;
        if(rolePlayType == RolePlayType.RolePlayType_rePlay){
            if(rolesIndex < playContent.getOpenRoleIds().size()){
                roleId = playContent.getOpenRoleIds().get(rolesIndex);
                startRePlay();
            }else {
                playImageView.setVisibility(VISIBLE);
                operationLayout.setVisibility(VISIBLE);
                rolePlayType = RolePlayType.RolePlayType_default;
                return;
            }
        }else {
            if(rolesIndex < playContent.getOpenRoleIds().size()){
                playSwitchRoleAudio();
            }else{
                if(playContent.getOpenRoleIds().size() > 1){
                    eventListener.rolePlayGetScoreCompleteEvent(caculateTotalStar(),caculateAvergeScore());
                }
                playImageView.setVisibility(VISIBLE);
                operationLayout.setVisibility(VISIBLE);
                restartButton.setClickable(true);
                restartButton.setImageResource(R.mipmap.fr_replay);
                nextButton.setClickable(true);
                nextButton.setImageResource(R.mipmap.fr_next);
                eventListener.afterTrophyHandleComplete();
            }
        }
    }

    /**
     * Truncated mean of the per-role scores: 85 and 90 give 175 / 2 = 87.5, which becomes 87. An
     * empty list gives 0.
     */
    private int caculateAvergeScore(){
        int result = 0;
        int totalScore = 0;
        int count = 0;
        for(int i = 0;i < scores.size();i++){
            totalScore = totalScore + scores.get(i).avergeScore;
            count ++;
        }
        if(count!=0){
            result = (int)((float)totalScore / (float)count);
        }
        return result;
    }

    /**
     * Truncated mean of returnedScore over every talk of the given role: 70, 85 and 90 give 245 /
     * 3 = 81.67, which becomes 81. A role with no talks scores 0.
     */
    private int caculateScore(int roleId) {
        int score = 0;
        int totalScore = 0;
        int count = 0;
        for(TalkInfo info:playContent.getTalk()){
            if(info.getRoleId() == roleId){
                totalScore = totalScore + info.getReturnedScore();
                count ++;
            }
        }
        if(count!=0){
            score = (int)((float)totalScore / (float)count);
        }
        LoggerWriter.i(TAG," role play one role is complete  score : " + score);
        return score;
    }

    /**
     * Sums the stars of every finished role, so 2 and 3 give 5.
     */
    private int caculateTotalStar(){
        int totalStar = 0;
        for(RolePlayScore score:scores){
            totalStar = totalStar + score.starCount;
        }
        return totalStar;
    }

    /**
     * Returns the image of the role whose id matches the open role at rolesIndex, or null when no
     * role matches.
     */
    private String getIconPath(){
        int roleId = playContent.getOpenRoleIds().get(rolesIndex);
        for(RoleInfo info:playContent.getRole()){
            if(info.getId() == roleId){
                return info.getImg();
            }
        }
        return null;
    }

    /**
     * Any state outside these four cases leaves the board unchanged.
     */
    @Override
    public void setAnswerBoardState(MEReviewAnswerBoardState state) {
        switch (state){
            case PREPARE:
                setUpPrepareUI();
                break;
            case READY:
                setUpReadyUI();
                break;
            case COMPLETE:
                setUpCompleteUI();
                break;
            case ALLQUESTION_COMPLETE:
                setUpAllQuestionCompleteUI();
                break;
        }
    }

    /**
     * Sends the score for the talk at playAudioIndex, so it must run before that index is
     * advanced. The request runs on the io scheduler and its result on the main thread; success
     * and failure are only logged and never affect the dialogue. Nothing is sent before a review
     * item is set.
     */
    private void reviewSubmitAudioInfo(String result,int score){
        if (reviewItem == null) {
            return;
        }
        TalkInfo talkInfo = playContent.getTalk().get(playAudioIndex);
        ApiManager.getCourseService().reviewSubmitAudioInfo(recordId,reviewItem.getContent().getId(),talkInfo.getAnswerId(),score,talkInfo.getVoiceLength(),result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    LoggerWriter.i(TAG, "review role play complete submit info success ： " + data);
                }, (error) -> {
                    LoggerWriter.i(TAG, "review role play complete submit info fail  ： " + error);
                });
    }

    /**
     * Must run first. It casts the content to RolePlayContent, so other content types throw
     * ClassCastException. It registers this view with the engine until resetAllListener. A done
     * item opens in the complete state; otherwise the preview plays.
     */
    @Override
    public void initReviewData(ReviewItemWrapper item) {
        reviewItem = item.item;
        recordId = item.recordId;
        handleResult = false;
        playContent = (RolePlayContent) item.item.getContent();
        SoundEvalManager.inst().addEngineListener(this);
        if(item.done){
            setAnswerBoardState(MEReviewAnswerBoardState.COMPLETE);
        } else{
            setAnswerBoardState(MEReviewAnswerBoardState.PREPARE);
        }
    }

    /**
     * Called by the listener once the trophy is handled; it resumes the chain paused in
     * switchNextReplayTalk.
     */
    @Override
    public void addTrophyComplete() {
        switchNextRolePlay();
    }

    /**
     * Stops the wave and recording animations and the evaluation, then unregisters from the engine
     * so later results no longer reach this view.
     */
    @Override
    public void resetAllListener() {
        mAnimation.stop();
        animationView.stopAnimation();
        animationView.setVisibility(INVISIBLE);
        SoundEvalManager.inst().stopEvalution();
        SoundEvalManager.inst().removeEngineListener(this);
    }

    @Override
    public void changeNextQuestionButton() {
        nextButton.setImageResource(R.mipmap.fr_complete);
    }

    /**
     * Ignored unless a recording pass is active. It stores the star, recording path and score on
     * the current talk. It submits the score before switchNextTalk, because the submission reads
     * playAudioIndex.
     */
    @Override
    protected void soundEvalGetResult(String speechRef, int star, String rspResult, int returnedScore) {
        if(!handleResult){
            return;
        }
        final TalkInfo info = playContent.getTalk().get(playAudioIndex);
        info.setStarCount(star);
        info.setRecordPath(SoundEvalManager.inst().getRecordPath());
        info.setReturnedScore(returnedScore);
        reviewSubmitAudioInfo(speechRef,returnedScore);
        switchNextTalk();
        LoggerWriter.i(TAG,"record score : " + returnedScore + " star ："+ star);
    }

    /**
     * Play re-runs the preview. Replay walks every open role from the first with its controls
     * hidden until switchNextRolePlay restores them. Record stops the preview, clears the scores
     * and plays the ready cue before the first role's pass. Next only notifies the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_button) {
            playAudio();
        } else if (id == R.id.replay_button) {
            rolesIndex = 0;
            scrollerView.setInfoViewClickable(false);
            roleId = playContent.getOpenRoleIds().get(rolesIndex);
            playImageView.setVisibility(INVISIBLE);
            operationLayout.setVisibility(INVISIBLE);
            rolePlayType = RolePlayType.RolePlayType_rePlay;
            startRePlay();
        } else if (id == R.id.record_button) {
            if(eventListener != null){
                eventListener.restartAnswerEvent();
            }
            handleResult = true;
            scrollerView.setInfoViewClickable(false);
            mAnimation.stop();
            // Stops any preview line still playing so it does not overlap the ready cue.
            AudioPlayerManager.inst().stop();
            rolePlayType = RolePlayType.RolePlayType_default;
            scores.removeAll(scores);
            playImageView.setVisibility(INVISIBLE);
            operationLayout.setVisibility(INVISIBLE);
            transitionView.setVisibility(VISIBLE);
            transitionView.startReadygoTransition();
            AudioPlayerManager.inst().playAudio(R.raw.ready_go, new AudioPlayerManager.AudioPlayListener() {
                @Override
                public void onPlayCompleted() {
                    transitionView.setVisibility(INVISIBLE);
                    rolesIndex = 0;
                    startRolePlay();
                }

                @Override
                public void onDurationReturned(long duration) {

                }
            });
        } else if (id == R.id.next_button) {
            if(eventListener != null){
                eventListener.nextSubjectEvent();
            }
        }
    }

    public void setEventListener(PRQuestionEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * post() runs the UI changes on the view's UI thread. It only resets the recording visuals and
     * the stop guard; advancing to the next talk is left to soundEvalGetResult.
     */
    @Override
    public void onRecordStop() {
        super.onRecordStop();
        post(new Runnable() {
            @Override
            public void run() {
                if(!handleResult){
                    return;
                }
                LoggerWriter.i(TAG, " soundeva record stoped  reset ui ");
                canStopRecord = true;
                animationView.stopAnimation();
                scrollerView.getRoleInfoView(playAudioIndex).setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playingRecordEnd);
                animationView.setVisibility(INVISIBLE);
            }
        });
    }

    @Override
    public void onFrontVadTimeOut() {
        super.onFrontVadTimeOut();
    }

    /**
     * RolePlayType_default is set on reset and when recording starts; RolePlayType_rePlay is set
     * only by the replay button.
     */
    private enum RolePlayType{
        RolePlayType_default,
        RolePlayType_rePlay
    }

    /**
     * One finished role's stars and its truncated average score, taken from caculateScore.
     */
    private class RolePlayScore{
        private int starCount;
        private int avergeScore;
    }
}
