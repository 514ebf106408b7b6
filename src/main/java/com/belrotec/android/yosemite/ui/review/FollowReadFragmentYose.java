/*
 * Runs one follow-read question inside a paged review: it plays a reference recording, records and
 * scores the learner through the shared sound-evaluation engine, then caches, submits and displays
 * the result. Two page observers drive it: when another page starts being selected, this page goes
 * inactive and drops the engine listener; when this page is selected, it registers the listener
 * and starts or resumes the flow. The steps run in order: stepPlayFollowVoice, stepStartRecording,
 * the engine's onRecordStop and onResult, then stepShowResult. From there the result goes to
 * updateResultToCache, submitReviewItem and showTrophy. mWrapperItem, shared with the activity
 * through the ViewModel, carries the answer state. mActive gates every posted view update.
 */
package com.belrotec.android.yosemite.ui.review;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.constraint.ResultBody;
import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.databinding.FragmentFollowReadBinding;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.review.FollowReadContent;
import com.belrotec.android.yosemite.models.review.ReviewContent;
import com.belrotec.android.yosemite.models.review.SubmitReviewResult;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.singsound.SoundEvalManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xs.impl.ResultListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟读题
 */
@SuppressLint("AutoDispose")
public class FollowReadFragmentYose extends YoseBaseFragment implements ResultListener {
    private static final String TAG = "FollowReadFragment";
    private FragmentFollowReadBinding mBinding;
    /**
     * Position of this page in the review list, from the "index" argument; compared with the
     * values the selected and selecting observers receive.
     */
    private int mIndex;
    private ReviewDataViewModel mModel;
    private ReviewCompleteDialog mCompleteDialog;
    /**
     * Per-question entry from the activity-scoped ViewModel; its done flag and answerDetail are
     * written here and read back by showTrophy, addTrophy and submitReviewItem.
     */
    private ReviewItemWrapper mWrapperItem;
    /**
     * Cleared when another page is being selected or the view is destroyed; posted runnables check
     * it so a late engine or player callback does not change this page's view or start recording.
     */
    private boolean mActive;
    /**
     * Set when recording starts; updateResultToCache stores now minus this as the answer duration
     * in milliseconds.
     */
    private long mStartTime;

    /**
     * Moves view changes requested from engine and player callbacks onto the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_follow_read, container, false);
        // Throws if the fragment was created without arguments.
        mIndex = getArguments().getInt("index");
        // Scoped to the activity, so every review page reads and writes the same model.
        mModel = (new ViewModelProvider(getActivity())).get(ReviewDataViewModel.class);
        mWrapperItem = mModel.getReviewItem(mIndex);
        // The activity is the lifecycle owner, so these observers outlive this view; onDestroyView
        // removes them explicitly.
        mModel.getSelectedPage().observe(getActivity(), mIndexObserver);
        mModel.getSeletingPage().observe(getActivity(), mSeletingPageObserver);
        mActive = true;
        mBinding.animationView.setRecordingTimeoutListener(new EvaluatingView.RecordingAnimationListener() {
            @Override
            public void onAnimationBegin() {

            }

            @Override
            public void onAnimationEnd() {
                // recording timed out, stop evaluation
                SoundEvalManager.inst().stopEvalution();
            }
        });

        mBinding.animationView.setReplayClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // replay
                startFollowRead();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBinding.animationView.setStopRecordingClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // stop recording, and show evaluating animation, and wait for evaluating result.
                SoundEvalManager.inst().stopEvalution();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Needs mWrapperItem to be present and its content to be a FollowReadContent; the cast
        // inside throws otherwise.
        initContent();
        LogUtil.d(TAG, "follow read fragment onCreateView:" + getTag());
        return mBinding.getRoot();
    }

    @Override
    protected boolean animated() {
        return false;
    }

    private void initContent() {
        FollowReadContent content = ((FollowReadContent)mWrapperItem.item.getContent());
        Glide.with(getContext()).load(content.getImgURL()).into(mBinding.readImg);
        mBinding.readText.setText(content.getReadText());
    }


    /**
     * Of the engine callbacks, only onRecordStop and onResult advance the flow; the rest are empty
     * or only log.
     */
    @Override
    public void onReady() {

    }

    @Override
    public void onBegin() {
        LoggerWriter.d(TAG, "onBegin.." + getTag());
    }

    @Override
    public void onEnd(ResultBody resultBody) {

    }


    @Override
    public void onUpdateVolume(int volume) {

    }

    @Override
    public void onRecordingBuffer(byte[] bytes, int bufferSize) {

    }

    @Override
    public void onBackVadTimeOut() {
        LoggerWriter.d(TAG, "onBackVadTimeOut...");
    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onFrontVadTimeOut() {
        LoggerWriter.d(TAG, "onFrontVadTimeOut...");
    }

    @Override
    public void onRecordStop() {
        // The recording has ended, so the view switches to the evaluating state while the engine
        // computes the score.
        stepStartEvaluating();
        LoggerWriter.d(TAG, "onRecordStop..");
    }

    @Override
    public void onPlayCompeleted() {

    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // The engine's JSON result; stepShowResult ignores it unless it matches the current
        // sentence.
        stepShowResult(jsonObject);
    }

    private void stepStartEvaluating() {
        LogUtil.d(TAG, "stepStartEvaluating...");
        // When offline, checkNetwork has already posted the finished state and a toast, so the
        // evaluating state is skipped.
        if (checkNetwork()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mActive) {
                        // View states used in this class: 0 reset, 2 recording, 3 evaluating, 4
                        // finished or showing the result.
                        mBinding.animationView.updateState(3);
                    }
                }
            });
        }
    }

    private boolean checkNetwork() {
        if (!NetworkUtils.isConnected()) {
            // Posted without checking mActive, so an inactive page can also switch to state 4 and
            // show the toast.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 网络问题
                    mBinding.animationView.updateState(4);
                    ToastUtils.showLong(R.string.net_failed);
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Raises low scores by question type. Type 0, a short sentence: 55 becomes 75, while 70 stays
     * 70. Any other type: 5 becomes 15, while 10 stays 10. Null content returns the score
     * unchanged.
     */
    private int adjustScore(int score) {
        FollowReadContent content = (FollowReadContent) mWrapperItem.item.getContent();
        if (content != null) {
            // 0-短句， 1-长文。
            if (content.getType() == 0) {
                if (score < 70) {
                    return score + 20;
                }
            } else {
                if (score < 10) {
                    return score + 10;
                }
            }
        }
        return score;
    }

    /**
     * Reads result.details[0].score. Any missing level, or any exception, leaves the page
     * unchanged with no result shown.
     */
    private void stepShowResult(JSONObject jsonObject) {
        LoggerWriter.d(TAG, "stepShowResult...");
        if (jsonObject != null) {
            try {
                JSONObject resultObj = jsonObject.optJSONObject("result");
                String audioUrl = jsonObject.optString("audioUrl");
                // optString gives an empty string when the key is absent, and that will not match
                // a real read text.
                String refText = jsonObject.optString("refText");
                if (resultObj != null) {
                    JSONArray details = resultObj.optJSONArray("details");
                    if (details != null) {
                        JSONObject detail = details.optJSONObject(0);
                        if (detail != null) {
                            // 内容没有改变时才更新
                            if (mWrapperItem.item.getContent() instanceof FollowReadContent  &&
                                    TextUtils.equals(refText, ((FollowReadContent)mWrapperItem.item.getContent()).getReadText())) {
                                // optInt yields 0 when the score is missing, which after
                                // adjustment is 20 or 10.
                                int score = detail.optInt("score");
                                int adjstedScore = adjustScore(score);
                                // Must run before submitReviewItem, which sends the stars, score
                                // and duration read back from answerDetail.
                                updateResultToCache(audioUrl, adjstedScore);
                                // 提交评测结果给服务器
                                submitReviewItem();
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mActive) {
                                            // 显示分数
                                            showTrophy(true);
                                            mBinding.animationView.updateState(4);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers were registered against the activity, so without this they would keep firing
        // into a destroyed view.
        mModel.getSelectedPage().removeObserver(mIndexObserver);
        mModel.getSeletingPage().removeObserver(mSeletingPageObserver);
        SoundEvalManager.inst().removeEngineListener(this);
        // The engine and player are singletons shared by all pages; stopping them only while this
        // page is active leaves another page's session alone.
        if (mActive) {
            SoundEvalManager.inst().stopEvalution();
            AudioPlayerManager.inst().stop();
        }
        mActive = false;
        LogUtil.d(TAG, "onDestoryView..." + getTag());
    }


    /**
     * Fires on every page for each selection. The matching page starts or resumes its flow; the
     * others reset their animation.
     */
    private Observer<Integer> mIndexObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable final Integer integer) {
            if (mIndex == integer) {
                selected();
                LoggerWriter.d(TAG, "follow read fragment, currentpage selected..." + getTag() + ", observer:" + this.toString());
            } else {
                unselected();
                LoggerWriter.d(TAG, "follow read fragment, currentpage unselected..." + getTag() + ", observer:" + this.toString());
            }
        }
    };

    /**
     * Fires before a selection completes. The page being entered re-arms mActive and stops any
     * running evaluation. Pages being left detach from the engine and stop audio, but only if they
     * were active.
     */
    private Observer<Integer> mSeletingPageObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            if (mIndex == integer) {
                // 如果本页已经选中
                showTrophy(false);
                mActive = true;
                SoundEvalManager.inst().stopEvalution();
                LoggerWriter.d(TAG, "follow read fragment, currentpage selecting..." + getTag() + ", observer:" + this.toString());
            } else {
                // 本页面要消失了
                if (mActive) {
                    SoundEvalManager.inst().removeEngineListener(FollowReadFragmentYose.this);
                    SoundEvalManager.inst().stopEvalution();
                    AudioPlayerManager.inst().stop();
                }
                mActive = false;
                LoggerWriter.d(TAG, "follow read fragment, currentpage unselecting..." + getTag() + ", observer:" + this.toString());
            }
        }
    };

    private void unselected() {
        // 当前页面没有被选中，重置动画状态
        mBinding.animationView.updateState(0);
    }

    private void selected() {
        // Registered here, before recording can start, so that onRecordStop and onResult reach
        // this page.
        SoundEvalManager.inst().addEngineListener(this);
        if (mWrapperItem != null) {
            if (mWrapperItem.done) {
                resumeFollowRead();
            } else {
                startFollowRead();
            }
        }
    }

    private void resumeFollowRead() {
        // 已经跟读过了，回到当前跟读页面，那就显示上次的评测结果。
        mBinding.animationView.updateState(4);
        // done is true here, so the trophy count shown is the cached stars, without sound or
        // dialog.
        showTrophy(false);
    }

    /**
     * Marks the question done and answered, and stores score and stars. It increments the attempt
     * count and records the time since recording began. Example: an adjusted score of 75 gives 3
     * stars.
     */
    private void updateResultToCache(String audioUrl, int score) {
        mWrapperItem.done = true;
        mWrapperItem.answered = true;
        mWrapperItem.answerDetail.getContent().setScore(score);
        mWrapperItem.answerDetail.getContent().setStars(convertToTrophyCount(score));
        int count = mWrapperItem.answerDetail.getContent().getCount();
        mWrapperItem.answerDetail.getContent().setCount(count + 1);
        mWrapperItem.answerDetail.getContent().setDuration((int) (System.currentTimeMillis() - mStartTime));
    }

    /**
     * Score bands: up to 40 gives 1 star, 41 to 70 gives 2, above 70 gives 3. A short sentence
     * scored 50 is raised to 70 and gets 2 stars.
     */
    private int convertToTrophyCount(int score) {
        // 1-3颗星
        if (score <= 40) {
            return 1;
        } else if (score > 40 && score <= 70) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Types 0 and 1 both map to engine mode 1; type 2 maps to mode 2; unknown types fall back to
     * 1. The value goes to startEvalution.
     */
    private int getEvalType() {
        // 0-短句 1-长文
        FollowReadContent content = (FollowReadContent) mWrapperItem.item.getContent();
        switch (content.getType()) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 1;
        }
    }

    private void startFollowRead() {
        LogUtil.d(TAG, "startFollowRead()...." + getTag());
        // Cleared before showTrophy so the trophy count shown during the new attempt is 0.
        mWrapperItem.done = false;
        showTrophy(false);
        mBinding.animationView.updateState(0);
        stepPlayFollowVoice();
    }

    private void stepPlayFollowVoice() {
        LogUtil.d(TAG, "stepPlayFollowVoice...");
        // Posted, and it re-checks mActive and the network, so a page that became inactive in
        // between does nothing.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mActive) {
                    if (checkNetwork()) {
                        ReviewContent reviewContent = mWrapperItem.item.getContent();
                        if (reviewContent instanceof FollowReadContent) {
                            String url = ((FollowReadContent) reviewContent).getVoiceURL();
                            AudioPlayerManager.inst().playAudio(url, new AudioPlayerManager.AudioPlayListener() {
                                @Override
                                public void onDurationReturned(long duration) {
                                    // The recording window is the clip length plus 4000 ms; for
                                    // example, a 3000 ms clip allows 7000 ms. When the window
                                    // expires, the animation's end callback stops evaluation.
                                    mBinding.animationView.setRecordingTimeout(duration + 4000);
                                }

                                @Override
                                public void onPlayCompleted() {
                                    // Recording starts only after the reference audio finishes
                                    // playing.
                                    stepStartRecording();
                                }
                            });
                        } else {
                            LogUtil.d(TAG, "not follow read type, do nothing");
                        }
                    }
                }
            }
        });
    }

    private void stepStartRecording() {
        LogUtil.d(TAG, "stepStartRecording...");
        if (checkNetwork()) {
            ReviewContent reviewContent = mWrapperItem.item.getContent();
            if (reviewContent instanceof FollowReadContent) {
                // Taken before the post, so the stored duration includes the short delay until the
                // engine starts.
                mStartTime = System.currentTimeMillis();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActive) {
                            // ui变化.
                            mBinding.animationView.updateState(2);
                            // The read text given here comes back as refText, and stepShowResult
                            // compares it with the current content.
                            SoundEvalManager.inst().startEvalution(getEvalType(), ((FollowReadContent) reviewContent).getReadText());
                        }
                    }
                });
            }
        }
    }


    private void showTrophy(boolean animated) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Stays 0 unless the question is done; otherwise it is the cached star count, 1 to 3.
            int trophyCount = 0;
            if (mWrapperItem.done) {
                trophyCount = mWrapperItem.answerDetail.getContent().getStars();
            }
            YoseReviewActivity activity = (YoseReviewActivity) getActivity();
            if (animated) {
                if (trophyCount == 3) {
                    AudioPlayerManager.inst().playAudio(R.raw.excellent, null);
                }
                else if (trophyCount == 2) {
                    AudioPlayerManager.inst().playAudio(R.raw.goodjob, null);
                }else {
                    AudioPlayerManager.inst().playAudio(R.raw.nicetry, null);
                }
                // 弹出完成提示
                int delayTime = 1500 + (300 * (trophyCount - 1));
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCompleteDialog();
                    }
                }, delayTime);
            }
            // Runs in both modes; only the animated mode adds the sound and the dialog.
            activity.showTrophy(trophyCount, animated);
        }
    }

    private void submitReviewItem() {
        // Sends the cached answer, plus the model's all-done flag, to the server on an io thread;
        // the result is handled on the main thread.
        ApiManager.getReviewService().submitAIReivewQuestion(mModel.getRecordId(), mWrapperItem.answerDetail.getContent().getId(),
                mWrapperItem.answerDetail.getContent().getStars(),
                mWrapperItem.answerDetail.getContent().getScore(),
                mWrapperItem.answerDetail.getContent().getDuration(),
                mWrapperItem.answerDetail.getContent().isRight(),
                mModel.allDone(),
                mWrapperItem.answerDetail.getContent().getAnswer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<SubmitReviewResult>>() {
                    @Override
                    public void accept(ApiResponse<SubmitReviewResult> result) throws Exception {
                        int code = result.getCode();
                        if (code == 0) {
                            // 0 is success
                            // 提交成功后，只处理加奖杯动画，不处理小红点。
                            mModel.setTodayLimited(result.getResult().isLimitFlag());
                            // Stores the limit flag and total count before addTrophy, which reads
                            // todayLimited.
                            mModel.setTrophyCount(result.getResult().getTotalQuantity());
                            addTrophy();
                            LoggerWriter.d(TAG, "submit review item sucess...");
                        } else {
                            // failed
                            LoggerWriter.d(TAG, "submit request success, but submit failed");
                            // Throwing inside the success consumer makes RxJava deliver the error
                            // to the second consumer, which passes it to ExceptionUtils.
                            throw new ServerException(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoggerWriter.d(TAG, "submit review failed, e:" + throwable.getLocalizedMessage());
                        ExceptionUtils.handleException(throwable);
                    }
                });
    }

    // call after receive submit result
    private void addTrophy() {
        // 给UI加一个奖杯，不加红点
        if (!mModel.todayLimited()) {
            if (getActivity() != null) {
                int newTrophyCount = mWrapperItem.done ? mWrapperItem.answerDetail.getContent().getStars() : 0;
                YoseReviewActivity activity = (YoseReviewActivity) getActivity();
                activity.addTotalTrophy(newTrophyCount);
            }
        }
    }

    private void showCompleteDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            YoseReviewActivity activity = (YoseReviewActivity) getActivity();
            // Created once and reused for later results on this page; the listener closes over
            // this fragment.
            if (mCompleteDialog == null) {
                mCompleteDialog = new ReviewCompleteDialog(activity);
                mCompleteDialog.setOnActionListener(new ReviewCompleteDialog.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        onCompleteAction(action);
                        BaseApi.safeDismiss(mCompleteDialog);
                    }
                });
            }

            // Type 1 is shown when every question is done. Type 2 is shown only on the last page
            // when some remain. Any other page shows nothing.
            if (mModel.allDone() == 1) {
                // all done
                mCompleteDialog.setType(1);
                mCompleteDialog.show();
            } else {
                if (activity.isLast(mIndex)) {
                    mCompleteDialog.setType(2);
                    mCompleteDialog.show();
                }
            }
        }
    }

    private void onCompleteAction(int action) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            YoseReviewActivity activity = (YoseReviewActivity) getActivity();
            // Action 1 closes the review; any other action jumps to the first unanswered question.
            if (action == 1) {
                activity.finish();
            } else {
                activity.gotoFirstNotAnsweredQuestion();
            }
        }
    }
}
