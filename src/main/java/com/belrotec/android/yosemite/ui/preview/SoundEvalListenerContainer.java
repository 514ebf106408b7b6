/*
 * Base layout that receives speech-evaluation callbacks through ResultListener and turns a score
 * into a star rating for a subclass. onResult passes the JSON to stepShowResult. That method reads
 * audioUrl and refText from the top level and score from the first entry of result.details, maps
 * the score to 1 to 3 stars, and posts soundEvalGetResult to the UI thread. The other callbacks
 * only log or do nothing, except onRecordStop, which shows a network-failure toast when there is
 * no connection.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.constraint.ResultBody;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.xs.impl.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundEvalListenerContainer extends ConstraintLayout implements ResultListener {

    protected int contentType;
    protected static final int TIMEOUT_DELTA = 4000;

    private static final String TAG = "SingEngine.OnRealTimeResultListener";

    public SoundEvalListenerContainer(Context context) {
        super(context);
    }

    public SoundEvalListenerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raises low scores according to contentType. With 0, scores under 70 gain 20, so 65 becomes
     * 85 and 70 stays 70. With any other value, scores under 10 gain 10, so 5 becomes 15.
     */
    private int adjustScore(int score){
        int adjustScore = score;
        if (contentType == 0){
            if (score < 70){
                adjustScore = score + 20;
            }
        } else {
            if (score < 10){
                adjustScore = score + 10;
            }
        }
        return adjustScore;
    }

    /**
     * Empty hook that subclasses override. It runs on the UI thread with the audio URL, star
     * count, reference text and raw score.
     */
    protected void soundEvalGetResult(String audioUrl, int stars, String refText, int score) {}

    /**
     * A score above 70 gives 3 stars, 40 to 70 inclusive gives 2, and anything lower, including
     * negatives, gives 1. So 71 gives 3, 70 gives 2 and 39 gives 1.
     */
    protected int scoreTransformToStar(int score){
        int stars;
        if (score > 70){
            stars = 3;
        } else if (score >= 40 && score <= 70){
            stars = 2;
        } else {
            stars = 1;
        }

        return stars;
    }

    /**
     * Returns early if the input is null or lacks the result object, the details array or its
     * first entry. In those cases soundEvalGetResult is never called.
     */
    private void stepShowResult(final JSONObject js) {
        LoggerWriter.d(TAG, "stepShowResult...");
        if (js == null)
            return;

        try {
            // 此处处理返回json结果
            JSONObject result = js.optJSONObject("result");

            final String audioUrl = js.optString("audioUrl");
            final String refText = js.optString("refText");

            if (result == null) {
                return;
            }
            JSONArray details = result.optJSONArray("details");
            if (details == null) {
                return;
            }

            //只处理第一个
            JSONObject detail = details.optJSONObject(0);

            if (detail == null)
                return;

            // optInt returns 0 when score is absent or not numeric, and 0 maps to 1 star.
            final int score = detail.optInt("score");
            final int stars = scoreTransformToStar(score);

            //post to mainthread,call ui update
            this.post(new Runnable() {
                @Override
                public void run() {
                    // The values are final locals so the Runnable can capture them.
                    soundEvalGetResult(audioUrl, stars, refText, score);
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * 录音开始
     */
    @Override
    public void onBegin() {
        LoggerWriter.d(TAG, "onBegin.." + getTag());
    }

    @Override
    public void onRecordingBuffer(byte[] buffer, int bufferSize) {

    }

    /**
     * 结束录音，网络未连接时提示
     */
    @Override
    public void onRecordStop() {
        if(!NetworkUtils.isConnected()){
            // post runs the toast on this view's UI thread.
            post(() -> ToastUtils.showLong(R.string.net_failed));
        }
        LoggerWriter.d(TAG, "onRecordStop..");

    }

    /**
     * 测评结果回调
     *
     * @param result
     *            json格式的测评结果
     */
    @Override
    public void onResult(JSONObject result) {
        // The only path from the evaluator's result to stepShowResult.
        stepShowResult(result);
    }

    @Override
    public void onEnd(ResultBody resultBody) {

    }

    @Override
    public void onPlayCompeleted() {
    }

    @Override
    public void onUpdateVolume(int volume) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRecordLengthOut() {

    }
    @Override
    public void onFrontVadTimeOut() {
        LoggerWriter.d(TAG, "onFrontVadTimeOut...");
    }

    @Override
    public void onBackVadTimeOut() {
        LoggerWriter.d(TAG, "onBackVadTimeOut...");
    }
}
