/*
 * Turns the base floating course view into a single tappable elf. The button row is hidden, and
 * the Lottie elf plays its exit animation now and again after five seconds. Once laid out, the elf
 * is centred vertically. A tap reaches the listener only when the network is connected; otherwise
 * a network tip shows for three seconds.
 */
package com.fendadex.think.live.course_function;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AIElfCourseFunction extends CourseFunctionView {

    /**
     * Field initializers run after the super constructor returns, so these getters see the views
     * the base class has already built.
     */
    private LinearLayout content = (LinearLayout) getmLlBtns();
    private LinearLayout flElfNetTips =  getFlElfNetTips();
    private LottieAnimationView ivElfLottie = getIvElfLottie();

    /**
     * 初始化 视图
     *
     * @param context context
     */
    public AIElfCourseFunction(@NonNull Context context, WindowManager windowManager, boolean canTouch, aiElfClickListener aiElfClickListener) {
        super(context,windowManager,canTouch);

        flElfNetTips.setVisibility(View.INVISIBLE);

        content.setVisibility(View.GONE);
        ivElfLottie.setVisibility(View.VISIBLE);

        LottieAnimationView lottieAnimationView = ivElfLottie;

        lottieAnimationView.setAnimation(R.raw.elf_out);
        lottieAnimationView.playAnimation();

        ivElfLottie.postDelayed(() -> {
            if (ivElfLottie!=null) {
                ivElfLottie.setAnimation(R.raw.elf_out);
                ivElfLottie.playAnimation();
            }
        }, 5000);
        
        // Center the elf vertically once it has been measured
        ivElfLottie.post(() -> {
            int screenHeight = ScreenUtils.getScreenHeight();
            int height = ivElfLottie.getMeasuredHeight()/2;
            // This is the top position that puts the elf's middle at the screen's middle; for a
            // 1600-pixel screen and a 400-pixel elf it gives 800 - 200 = 600.
            int locationY = screenHeight/2-height;
            setLocationY(locationY);
        });

        ivElfLottie.setOnClickListener(view -> {
            if (aiElfClickListener!=null) {
                if (NetworkUtils.isConnected()) {
                    aiElfClickListener.clickElf();
                }else {
                    // The visibility check stops repeated offline taps from queueing extra hide
                    // callbacks while the tip is already shown.
                    if (flElfNetTips.getVisibility()!=View.VISIBLE) {
                        flElfNetTips.setVisibility(View.VISIBLE);
                        ViewUtils.runOnUiThreadDelayed(() -> flElfNetTips.setVisibility(View.INVISIBLE), 3000);
                    }
                }
            }
            // Click tracking runs on every tap, including offline taps and taps when no listener
            // was given.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }


    public interface aiElfClickListener{
        void clickElf();
    }

    /**
     * Only the elf's visibility changes here; the tip and button row are left as they are.
     */
    public void hideElf(){
        if (ivElfLottie!=null) ivElfLottie.setVisibility(View.GONE);
    }
    public void showElf(){
        if (ivElfLottie!=null) ivElfLottie.setVisibility(View.VISIBLE);
    }
}
