/*
 * Provides a record toggle with a countdown. Clicks do not change state; they ask a
 * RecordingListener to start or stop, and the caller then calls start() or stop(). start() marks
 * recording, swaps the background and runs a CountDownTimer for limitTime, or five minutes when
 * the limit is zero or negative. The timer ticks each second, filling the progress bar and showing
 * elapsed time as mm:ss; onFinish shows "finish" and reports onTimeout. stop() resets the
 * background and progress and hides the text. recycle() cancels the timer and drops the listener.
 */
package com.fendadex.think.homework.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class RecordButton extends ConstraintLayout implements View.OnClickListener {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long TOTAL_TIME = 5 * 60 * 1000; // 倒计时时间
    private static final long INTERVAL = 1000; // 倒计时间隔

    private boolean mIsRecording = false;  // 录制状态

    private ProgressBar progressBar;
    private ImageView background;
    private TextView countDownView;

    /**
     * Zero or negative falls back to TOTAL_TIME when start() builds the timer.
     */
    private long limitTime = 0;

    /**
     * Formats a duration as if it were a date, so only minutes and seconds show; an hour or more
     * wraps around.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");

    private RecordingListener listener;

    public RecordButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_record_view, this, true);
        progressBar = inflate.findViewById(R.id.pb_progress);
        background = inflate.findViewById(R.id.bg);

        countDownView = inflate.findViewById(R.id.tv_count_down);
        // UTC keeps the local offset out of the formatted duration; 65000 ms gives "01:05".
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Both the image and the surrounding area route taps to the same onClick.
        background.setOnClickListener(this);
        setOnClickListener(this);


        updateBackground();
    }

    private void updateBackground() {
        background.setBackgroundResource(mIsRecording ? R.drawable.ic_little_teacher_start_recording :
                R.drawable.bg_little_teacher_btn_record);
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Only reports intent based on the current state; nothing happens when no listener is set.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (listener != null) {
            if (mIsRecording) {
                listener.onRequestStop();
            } else {
                listener.onRequestStart();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void recycle() {
        KlzzLogWriter.i("回收录制按钮资源");
        // Only the flag is reset; the background and progress bar keep their current look.
        mIsRecording = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (listener != null) {
            listener = null;
        }
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }

    private CountDownTimer countDownTimer;

    public void start() {
        mIsRecording = true;

        updateBackground();

        // The timer is built once with the limit current at that moment, so later setLimitTime
        // calls have no effect; each start() reruns it from the full duration.
        if (countDownTimer == null) {
            long recordTime = limitTime <= 0 ? TOTAL_TIME : limitTime;
            countDownTimer = new CountDownTimer(recordTime, INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, recordTime 300000 and millisUntilFinished 150000 give 150000 /
                    // 300000 × 100 = 50.
                    int progress = (int) (new Long((recordTime - millisUntilFinished)).doubleValue()/recordTime * 100.0);
                    KlzzLogWriter.i("RecordButton progress:" + progress);
                    updateProgress(progress);
                    // Passes elapsed time, not time left: 150000 ms shows "02:30".
                    updateCountDownText(recordTime - millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    countDownView.setText("finish"); // 倒计时完成
                    if (listener != null) {
                        // The listener decides what to do next; recording state and background are
                        // not changed here.
                        listener.onTimeout();
                    }
                }
            };
        }

        countDownTimer.start();
    }

    /**
     * Does not notify the listener; the caller has already been asked through onRequestStop or
     * onTimeout.
     */
    public void stop() {
        mIsRecording = false;

        updateBackground();
        // Progress 0 keeps the bar visible but empty; only a negative value hides it.
        updateProgress(0);
        countDownView.setVisibility(GONE);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * @param leftTimeInMilliseconds 要显示的时间(毫秒)
     */
    public void updateCountDownText(long leftTimeInMilliseconds) {
        String msg = dateFormat.format(leftTimeInMilliseconds);

        if (countDownView.getVisibility() != VISIBLE) {
            countDownView.setVisibility(VISIBLE);
        }
        countDownView.setText(msg);
    }

    public void updateProgress(int progress) {
        // A negative progress hides the bar instead of clamping it.
        if (progress < 0) {
            progressBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(progress);
        }
    }


    public interface RecordingListener {
        void onRequestStart();
        void onRequestStop();
        void onTimeout();
    }

}
