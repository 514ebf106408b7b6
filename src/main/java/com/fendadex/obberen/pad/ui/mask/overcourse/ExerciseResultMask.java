/*
 * The mask shows an exercise outcome as a Lottie animation picked from resultState and logs an
 * analytics event naming that outcome. Each of its two buttons dismisses the mask, then runs its
 * optional callback, then reports the click. The animation plays in onShowMask and is cancelled in
 * onDismissMask, so it runs only while the mask is shown.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ExerciseResultMask extends BaseLayaMask {


    private final int resultState;
    private final OnClickListener onAgain;
    private final OnClickListener onClose;

    private LottieAnimationView mResultLottie;


    public ExerciseResultMask(int resultState,
                              OnClickListener onAgain,
                              OnClickListener onClose) {
        this.resultState = resultState;
        this.onAgain = onAgain;
        this.onClose = onClose;
    }

    @Override
    protected View initMask(Context context) {
        String exerciseName = "";
        View root = LayoutInflater.from(context).inflate(R.layout.layout_mask_exercise, null);
        mResultLottie = root.findViewById(R.id.iv_result_lottie);
        Button btnAgain = root.findViewById(R.id.btn_again);
        Button btnClose = root.findViewById(R.id.btn_close);
        // States 0 to 3 each pick an animation and a label. Any other value sets no animation and
        // sends the event with exerciseName left as initialized.
        switch (resultState) {
            case 0:
                mResultLottie.setAnimation(R.raw.exercise_error);
                exerciseName = "自由练习错误";
                break;
            case 1:
                mResultLottie.setAnimation(R.raw.exercise_right);
                exerciseName = "自由练习正确";
                break;
            case 2:
                mResultLottie.setAnimation(R.raw.exercise_no_answer);
                exerciseName = "自由练习跳过";
                break;
            case 3:
                mResultLottie.setAnimation(R.raw.exercise_good);
                exerciseName = "语音题练习";
                break;
            default:
                break;
        }
        // The event is sent from initMask, so it fires whenever the view is built, not on each
        // onShowMask.
        SensorsDataEvent.event(88, "page_name","内容巩固-自由练习结果弹窗", "freeexcise_result", exerciseName);
        // dismissSelf runs before onAgain, so the callback runs after this mask has been asked to
        // close. Either callback may be null.
        btnAgain.setOnClickListener(v -> {
            dismissSelf();
            if (onAgain != null) onAgain.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnClose.setOnClickListener(v -> {
            dismissSelf();
            if (onClose != null) onClose.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return root;
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();
        // The null check covers a dismiss before initMask has set the view.
        if (mResultLottie != null) mResultLottie.cancelAnimation();
    }

    @Override
    public void onShowMask() {
        super.onShowMask();
        if (mResultLottie != null) mResultLottie.playAnimation();
    }
}
