/*
 * Displays a minutes-and-seconds countdown as four single-digit text views in an inflated layout.
 * start() caps the duration at one hour and replaces any running timer with a new one. That timer
 * ticks each second, rewrites the digits, and notifies the finish listener when it runs out.
 * destroy() cancels the timer. The listener may be set before or after start, since it is only
 * read at finish.
 */
package com.fendadex.obberen.pad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.R;

/**
 * 自定义计时器组件
 */
public final class CountDownLayout extends FrameLayout {
    private TextView tvMinuteDecade;  // 分钟显示为十位数
    private TextView tvMinuteTheUnit;
    private TextView tvSecondDecade;
    private TextView tvSecondTheUnit;
    private ViewGroup contentLayout;
    private CountDownTimer timer;
    private int oneMinute = 60 * 1000;
    private int oneHour = 60 * 60 * 1000;

    private OnFinishListener finishListener;

    public CountDownLayout(@NonNull Context context) {
        this(context, null);
    }

    public CountDownLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    /**
     * 加载布局
     */
    private void initLayout() {
        // Inflated without attaching, so the returned root is the inflated layout itself, which is
        // then added as the only child.
        contentLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_count_down_layout, this, false);
        tvMinuteDecade = contentLayout.findViewById(R.id.tv_minute_decade);
        tvMinuteTheUnit = contentLayout.findViewById(R.id.tv_minute_the_unit);
        tvSecondDecade = contentLayout.findViewById(R.id.tv_second_decade);
        tvSecondTheUnit = contentLayout.findViewById(R.id.tv_second_the_unit);
        addView(contentLayout);
    }

    /**
     * 内部资源销毁
     */
    public void destroy() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void setFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void start(long countDownTime) {
        // Longer durations are clamped, so the display never exceeds 60:00.
        countDownTime = countDownTime > oneHour ? oneHour : countDownTime;
        LoggerWriter.i("CountDownLayout", "start->countDownTime:" + countDownTime);
        // Cancelling first keeps a single timer driving the digits; a cancelled timer no longer
        // calls onFinish.
        if (null != timer) {
            timer.cancel();
        }
        timer = new CountDownTimer(countDownTime, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds before the division. Within one hour, the millisecond value fits
                // an int.
                int sec = (int) millisUntilFinished / 1000;

                // For 754000 ms, sec is 754 and the digits are 754/600 = 1, 154/60 = 2, 34/10 = 3
                // and 4, shown as 12:34.
                int minute_decade = sec / 600;
                int minute_the_unit = (sec % 600) / 60;
                int second_decade = (sec % 60) / 10;
                int second_the_unit = sec % 10;

                tvMinuteDecade.setText("" + minute_decade);
                tvMinuteTheUnit.setText("" + minute_the_unit);
                tvSecondDecade.setText("" + second_decade);
                tvSecondTheUnit.setText("" + second_the_unit);
            }

            @Override
            public void onFinish() {
                // The digits are left as the last tick set them.
                if (null != finishListener) {
                    finishListener.finish();
                }
            }
        }.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}
