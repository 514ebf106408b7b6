/*
 * When shown, the mask starts a four-second CountDownTimer that swaps the image on each one-second
 * tick, plus a looping scale animation on the same view. When the timer ends, it notifies the
 * CountDownListener and dismisses itself. onDismissMask runs recycle, which cancels both and drops
 * the listener. initMask must run before onShowMask, because ticks write to countDownView.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;

public class CountDownMask extends BaseLayaMask {
    private ImageView countDownView;
    private CountDownListener countDownListener;
    private ValueAnimator scaleAnim;
    /**
     * The timer is created with the instance, so showing the mask again restarts the same timer.
     * onTick fires once at start, then about every second.
     */
    CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            KlzzLogWriter.i("倒计时：" + millisUntilFinished);
            // The strict comparisons pick the image. A tick at 3990 ms left shows bg_count_down_3,
            // 2985 ms shows 2, 1990 ms shows 1, and anything at or below 1000 ms shows the start
            // image.
            if (millisUntilFinished > 3000) {
                countDownView.setBackgroundResource(R.drawable.bg_count_down_3);
            } else if (millisUntilFinished > 2000) {
                countDownView.setBackgroundResource(R.drawable.bg_count_down_2);
            } else if (millisUntilFinished > 1000) {
                countDownView.setBackgroundResource(R.drawable.bg_count_down_1);
            } else {
                countDownView.setBackgroundResource(R.drawable.bg_count_down_start);
            }
        }

        @Override
        public void onFinish() {
            KlzzLogWriter.i("回调倒数完成");
            // The listener is called before dismissSelf because recycle, run from onDismissMask,
            // sets it to null. If dismissal reaches that hook first, the callback would be lost.
            if (countDownListener != null) {
                countDownListener.onFinish();
            }
            dismissSelf();
        }
    };

    public CountDownMask(CountDownListener listener) {
        countDownListener = listener;
    }

    @Override
    protected View initMask(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_count_down_view, null);
        countDownView = view.findViewById(R.id.iv_count_down);
        return view;
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();
        recycle();
    }

    @Override
    public void onShowMask() {
        super.onShowMask();
        start();
    }

    private void start() {
        timer.start();
        startScaleAnim();
        KlzzLogWriter.i("倒计时开始");
    }

    /**
     * 渐变scale动画
     */
    private void startScaleAnim() {
        // The animation goes 1 to 1.25 to 0.75 in 1000 ms, matching the timer tick. It repeats
        // without end, so only the cancel in recycle stops it.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 1.25f, 0.75f);
        anim.setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(animation -> {
            float factor = (float) animation.getAnimatedValue();
            countDownView.setScaleX(factor);
            countDownView.setScaleY(factor);
        });
        anim.start();
        scaleAnim = anim;
    }

    public void recycle() {
        if (timer != null) {
            timer.cancel();
        }

        if (scaleAnim != null) {
            scaleAnim.cancel();
            scaleAnim = null;
        }

        if (countDownListener != null) {
            countDownListener = null;
        }
    }

    public interface CountDownListener {
        /**
         * 倒数完成，提示消失
         */
        void onFinish();
    }
}
