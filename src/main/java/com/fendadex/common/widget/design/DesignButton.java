/*
 * A button built on KlzzConstraintLayout that inflates one GradientRoundLayout into the container
 * and styles it from attributes. It overrides both click setters to debounce on its own clickable
 * flag, which re-arms after the delay only while no countdown runs and the button is not disabled.
 * startCountdown disables the button, rewrites its text once per second from a Timer whose work is
 * posted to the UI thread, and then re-enables it. While that timer exists, the text, background
 * and enable setters return without effect.
 */
package com.fendadex.common.widget.design;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendadex.AppContext;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.HandlerUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设计稿模式的按钮
 */

public class DesignButton extends KlzzConstraintLayout {

    GradientRoundLayout widgetButton;

    String btnText;

    int textSize;

    int textColor;

    int backgroundColor;

    int pressBackgroundColor;

    /**
     * Attribute index 0, default false, forwarded to the button's setClickEffect.
     */
    private boolean clickEffect;

    /**
     * True after disable() until the button is enabled again.
     */
    private boolean disabled;

    /**
     * Shared by both click setters; cleared on each delivered click, by disable() and by
     * startCountdown.
     */
    public boolean clickable = true;

    int countdown = 0;

    /**
     * Non-null while a countdown runs; it is the guard that blocks the setters below.
     */
    Timer countdownTimer;

    public DesignButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);

        initViews(context);
    }

    /**
     * 获取自定义属性
     */

    private void loadAttributes(Context context, AttributeSet attrs){
        // Attributes are read by index from the DesignButton styleable; text size defaults to 16
        // and colours default to app colour resources.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DesignButton);

        btnText = array.getString(4);

        textSize = array.getInt(3, 16);

        textColor = array.getColor(5, getResources().getColor(R.color.colorTextButton));

        backgroundColor = array.getColor(1, getResources().getColor(R.color.colorAssistWindowButton));

        pressBackgroundColor = array.getColor(2, getResources().getColor(R.color.colorAssistButtonFocus));

        clickEffect = array.getBoolean(0, false);

        array.recycle();
    }

    private void initViews(Context context){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_layout_buttom, getContainer());

        widgetButton = (GradientRoundLayout) view.findViewById(R.id.widget_buttom);

        widgetButton.setText(btnText);

        widgetButton.setTextSizeFromDp(context, textSize);

        widgetButton.setTypedTextColor(textColor);

        widgetButton.setClickEffect(clickEffect);

        widgetButton.setTypedColorBackground(backgroundColor);

        widgetButton.setTypedPressBackground(pressBackgroundColor);
    }

    /**
     * 重写点击监听
     * @param listener
     */
    @Override
    public void setBntOnClickListener(final OnClickListener listener) {
        // The wrapped listener is set on widgetButton, replacing the parent's container-based
        // debounce. listener must be non-null because it is called without a check.
        widgetButton.setBntOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickable) {
                    clickable = false;
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            // Re-arming is skipped while counting down or disabled, so a click
                            // made just before startCountdown cannot re-enable the button
                            // mid-countdown.
                            if(countdownTimer == null && !disabled){
                                clickable = true;
                            }
                        }
                    }, 1500);
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 按指定防抖时间设置点击监听
     * @param duration
     * @param listener
     */
    @Override
    public void setDelayedClickListener(final int duration, final OnClickListener listener) {
        widgetButton.setBntOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickable) {
                    clickable = false;
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            if(countdownTimer == null && !disabled){
                                clickable = true;
                            }
                        }
                    }, duration);
                    listener.onClick(v);
                }
            }
        });
    }


    /**
     * 设置按键是否可用
     */

    public void disable(){
        clickable = false;

        disabled = true;

        // Applied only while countdownTimer is null, as it is in startCountdown after the old
        // timer has been cancelled.
        setBntBackground(R.color.colorAssistButtonDisable);
    }

    public void setBntActionEnable(boolean enabled){
        if(enabled){
            enable();
        }else{
            disable();
        }
    }

    public void enable(){
        setBntEnable(R.color.colorAssistWindowButton);
    }

    public void setBntEnable(int resColor){
        // A running countdown owns the button state, so enabling is ignored until the countdown
        // finishes; the final tick clears the timer first so that its own call goes through.
        if(countdownTimer != null)
            return;

        clickable = true;

        disabled = false;

        setBntBackground(resColor);
    }

    public void setBntBackground(int resColor){
        if(countdownTimer != null)
            return;

        backgroundColor = resColor;

        widgetButton.setColorBackground(resColor);
    }

    /**
     * 设置按钮文本
     */

    public void setBtnText(int resId){
        // Ignored during a countdown, so the text restored afterwards is whatever btnText held
        // when the countdown started.
        if(countdownTimer != null)
            return;

        btnText = AppContext.getContext().getString(resId);

        widgetButton.setText(btnText);
    }

    public void setBtnText(String text){
        if(countdownTimer != null)
            return;

        btnText = text;

        widgetButton.setText(btnText);
    }

    public GradientRoundLayout getWidgetButton() {
        return widgetButton;
    }

    /**
     * 按钮倒计时
     */

    public void startCountdown(final int resId, int duration, final int stopEnableColor){
        // Starting again cancels the previous timer so that only one timer ticks.
        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Runs after the old timer has been cleared, so the guard does not block disable()'s
        // background change.
        setBntActionEnable(false);

        countdown = duration;

        countdownTimer = new Timer();

        // The string resource is a format that receives the remaining count as an int argument, so
        // it needs an integer placeholder.
        final String format = AppContext.getContext().getString(resId);

        // Delay 0 and period 1000 ms mean the first tick fires at once. With duration 3, the text
        // reads 2, then 1 a second later, and at two seconds the count reaches 0 and the button is
        // restored; the visible count runs from duration-1 down to 1.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so every field and view change is posted to
                // the UI thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;

                        if(countdown > 0){
                            if(widgetButton != null) {
                                widgetButton.setText(String.format(format, countdown));
                            }
                        }else{
                            if(countdownTimer != null){
                                countdownTimer.cancel();
                            }
                            // The timer is cleared before setBntEnable so that its guard lets the
                            // enable through; btnText then restores the original label.
                            countdownTimer = null;
                            if(widgetButton != null){
                                setBntEnable(stopEnableColor);
                                widgetButton.setText(btnText);
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }
}
