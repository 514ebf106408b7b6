/*
 * Runs a landscape preview lesson in which the learner reads a list of words and other items
 * aloud, one at a time, and collects stars. getPreviewData pulls the cached preview and the
 * current course, and switchSubject loads each item into the follow-read view. The follow-read
 * listener receives scores, uploads each recording and advances currentIndex. Stars are kept in
 * two fields: currentSubjectScore for the item on screen and totalScore for items already left,
 * folded together whenever the item changes. On the last item, the end of the trophy audio shows
 * the completion page, logs the end and reports completion to the server.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.databinding.ActivityMepreviewBinding;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.singsound.SoundEvalManager;
import com.belrotec.android.yosemite.ui.review.ReviewCache;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YosePreviewActivity extends JoinClassHandleActivity {
    private static final String TAG = "PreviewActivity";


    private ActivityMepreviewBinding mBinding;
    private String topic;
    /**
     * Stars from items already moved past; the on-screen item's stars stay in currentSubjectScore
     * until switchSubject adds them in.
     */
    private int totalScore = 0;


    private int previewCourseId;
    private int currentIndex;
    /**
     * Stars (not the raw score) for the item on screen; a new recording of the same item replaces
     * them rather than adding to them, so only the latest attempt counts.
     */
    private int currentSubjectScore;
    /**
     * Raw evaluator score of the latest recording, written just before submitScore(String) reads
     * it for the upload.
     */
    private int submitScore;


    private PreviewResult previewResult;
    private List<PreviewResult.PreviewBean.WordsAndOthersBean> wordsAndOthersBeanList;
    private MainCourseInfo mainCourseInfo;



    /**
     * Must run after mBinding exists, because switchSubject(0) touches the star and follow-read
     * views. When the cache has no preview, the list stays null and switchSubject only resets the
     * stars, leaving the follow-read view unloaded.
     */
    private void getPreviewData() {
        previewResult = ReviewCache.inst().getPreviewResult();
        mainCourseInfo = BelrotecAppManager.getInstance().getDataCenter().getCurrentMainCourseInfo();
        if (previewResult != null && previewResult.getPreview() != null) {
            previewCourseId = previewResult.getPreview().getPreviewCourseId();
            wordsAndOthersBeanList = previewResult.getPreview().getWordsAndOthers();
            topic = previewResult.getPreview().getEnTitle();
        }
        switchSubject(0);
        currentIndex = 0;

    }

    /**
     * Fire-and-forget report that the whole preview was finished. It runs on the IO scheduler,
     * logs the result on the main thread and is dropped if the activity reaches ON_DESTROY first.
     */
    private void previewCompleteSubmit() {
        ApiManager.getCourseService().previewCompleteSubmit(previewCourseId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((object) -> LoggerWriter.i(TAG, "preview complete submit info success ： " + object),
                        (e) -> LoggerWriter.i(TAG, "preview complete submit info fail  ： " + e));
    }


    private void recordPreviewEnd() {
        LoggerWriter.i("结束预习");
        // Logged against the item at currentIndex, so leaving halfway records the item the learner
        // stopped on; skipped while any of the three sources is missing.
        if (previewResult != null && mainCourseInfo != null && wordsAndOthersBeanList != null) {
            PreviewAndReviewRecordHelper.recordPreviewEnd(currentIndex, wordsAndOthersBeanList.get(currentIndex).getCourseMapId(),
                    previewResult.getTag(), true, mainCourseInfo.getCourse_type(),
                    mainCourseInfo.generateLul(), "-1", wordsAndOthersBeanList.get(currentIndex).getType(), "-1");
        }
    }

    private void recordPreviewStart() {
        LoggerWriter.i("开始预习");
        if (previewResult != null && mainCourseInfo != null) {
            PreviewAndReviewRecordHelper.recordPreviewStart(previewResult.getTag(), mainCourseInfo.getCourse_type(), mainCourseInfo.generateLul());
        }
    }

    /**
     * Uploads the recording for the item at currentIndex with the raw score held in submitScore
     * and the follow-read view's maximum recording length; assumes wordsAndOthersBeanList is
     * non-null.
     */
    private void submitScore(String audioPath) {
        PreviewResult.PreviewBean.WordsAndOthersBean currentSubject = wordsAndOthersBeanList.get(currentIndex);
        //上传打分
        ApiManager.getCourseService().submitSoundEvalAudioInfo(currentSubject.getCourseMapId(),
                submitScore, mBinding.followReadView.getRecordMaxLength(), audioPath,
                DeviceInfo.getInstance().getDeviceType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((object) -> LoggerWriter.i(TAG, "submit preview audio info success ： " + object),
                        (e) -> LoggerWriter.i(TAG, "submit preview audio info fail  ： " + e));
    }

    private void switchSubject(int index) {
        // Rejects an index past the end without touching any score. With an empty list, size - 1
        // is -1, so even index 0 is rejected.
        if (wordsAndOthersBeanList != null && index > wordsAndOthersBeanList.size() - 1) {
            LoggerWriter.i(TAG, "subject index outside of wordsAndOthersBeanList size");
            return;
        }
        // Banks the leaving item's stars before clearing them; e.g. a total of 5 with 3 stars on
        // the current item becomes 8, and the new item starts at 0.
        totalScore = totalScore + currentSubjectScore;
        currentSubjectScore = 0;
        mBinding.starView.setUpStar(0);
        if (wordsAndOthersBeanList != null) {
            mBinding.followReadView.previewChangeContentModel(wordsAndOthersBeanList.get(index));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Forces landscape unless it is already fixed to plain landscape; sensor landscape still
        // allows either landscape direction.
        if (YosePreviewActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            YosePreviewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mepreview);

        // With no loaded items there is nothing to lose, so back closes at once; otherwise a
        // confirmation view is shown first.
        mBinding.reviewBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordsAndOthersBeanList == null) {
                    finish();
                } else {
                    mBinding.leavePreviewView.setVisibility(View.VISIBLE);
                }
            }
        });


        mBinding.followReadView.setupDocumentType(MeReviewFollowReadView.FollowReadType.FollowReadType_preview);
        mBinding.followReadView.setEventListener(new PRQuestionEventListener() {


            //评分完成
            @Override
            public void getScoreCompleteEvent(int stars, String path, int score) {
                LoggerWriter.i("完成录音[星星:" + stars + ",录音路径:" + path + ",打分:" + score);
                mBinding.trophyStarScoreView.setVisibility(View.VISIBLE);
                mBinding.trophyStarScoreView.followReadScore(stars);
                currentSubjectScore = stars;
                submitScore = score;
                mBinding.starView.setUpStar(stars);

                // The display adds this attempt's stars to the banked total; e.g. a total of 8 and
                // 2 stars shows 10, while totalScore itself stays 8 until the next switch.
                mBinding.scoreStarView.setUpScore(totalScore + stars);
                submitScore(path);
            }

            @Override
            public void nextSubjectEvent() {
                LoggerWriter.i("下一题");
                // currentIndex stays on the last subject instead of moving past the end. The trophy
                // that this tap cut short plays again, and its end opens the completion page.
                if (wordsAndOthersBeanList != null && currentIndex >= wordsAndOthersBeanList.size() - 1) {
                    playTrophyAudio();
                    return;
                }
                // Advancing through switchSubject is what banks the finished item's stars.
                currentIndex++;
                switchSubject(currentIndex);
            }

            @Override
            public void restartAnswerEvent() {

            }

            @Override
            public void playTrophyAudio() {
                // Only plays while a score's trophy is showing, so a tap on the last item with no
                // fresh score does nothing.
                if (mBinding.trophyStarScoreView.getVisibility() == View.VISIBLE) {
                    LoggerWriter.i("playTrophyAudio: 播放奖杯");
                    AudioPlayerManager.inst().playAudio(mBinding.trophyStarScoreView.getAudioId(), new AudioPlayerManager.AudioPlayListener() {
                        @Override
                        public void onDurationReturned(long millisecond) {

                        }

                        @Override
                        public void onPlayCompleted() {
                            mBinding.trophyStarScoreView.setVisibility((View.INVISIBLE));
                            //最后一题时显示完成页
                            if (currentIndex == wordsAndOthersBeanList.size() - 1) {
                                mBinding.completeView.setupDocumentType(MeReviewFollowReadView.FollowReadType.FollowReadType_preview, topic, totalScore + currentSubjectScore);
                                mBinding.completeView.setVisibility(View.VISIBLE);
                                recordPreviewEnd();
                                previewCompleteSubmit();
                            }
                        }
                    });
                }
            }

            @Override
            public void rolePlayGetScoreCompleteEvent(int stars, int score) {

            }

            @Override
            public void afterTrophyHandleComplete() {

            }
        });
        mBinding.leavePreviewView.setLeaveConfirmListener(new LeavePreviewHintView.OnLeaveConfirmListener() {
            @Override
            public void onConfirm() {
                LoggerWriter.i("确认退出");

                // Logs the end against the current item before closing; no completion submit is
                // sent on this path.
                recordPreviewEnd();
                finish();

            }
        });
        mBinding.scoreStarView.setUpScore(totalScore);

        mBinding.completeView.setEventListener(new PreviewCompleteView.PrCompleteViewEventListener() {

            @Override
            public void leavePreview() {
                LoggerWriter.i("完成后退出");
                EventBus.getDefault().post(new ReviewEventModel(0));
                finish();
            }

            @Override
            public void restartPreview() {
                LoggerWriter.i("重做");
                {
                    // switchSubject adds the last item's stars to totalScore, so the total is
                    // cleared only after that call; clearing it first would leave the old stars in
                    // it.
                    currentIndex = 0;
                    switchSubject(currentIndex);
                    totalScore = 0;
                    currentSubjectScore = 0;
                    mBinding.starView.setUpStar(0);

                    mBinding.scoreStarView.setUpScore(totalScore);
                }
                EventBus.getDefault().post(new ReviewEventModel(0));
                // A restart opens a new logged session.
                recordPreviewStart();
            }
        });


        getPreviewData();
        recordPreviewStart();
        // Halts any sound evaluation still running, so none is active when the first item loads.
        SoundEvalManager.inst().stopEvalution();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.followReadView.resetCurrentScene();
        mBinding.followReadView.resetAllListener();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
