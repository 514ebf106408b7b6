/*
 * Shows a framed character image that can be switched into a cheering state, in which the whole
 * view pulses in scale and its border changes. init inflates the layout and reads two styled
 * attributes: isCheering (default false) is applied through setCheering, and ipResId (default
 * bg_ip_bear) through setIpView. setCheering starts a 500 ms pulse and sets the dark border at
 * once; when the pulse ends, its listener swaps in the light border.
 */
package com.fendadex.think.homework.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class CheeringIpView extends FrameLayout {


    private boolean mIsCheering = false; //是否是表扬状态，表扬状态下会跳动

    private View mIpView; // Ip View
    private ImageView mBorderView; // 边框

    /**
     * A value of -1 means the image is left unchanged.
     */
    private int mIpResourceId;


    public CheeringIpView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CheeringIpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CheeringIpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_little_teacher_cheerleader, this, true);
        mBorderView = view.findViewById(R.id.iv_border);
        mIpView = view.findViewById(R.id.bg);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CheeringIpView, defStyleAttr, 0);

        mIsCheering = ta.getBoolean(R.styleable.CheeringIpView_isCheering, false);
        // The border view was found above, so the state can be applied before the image is set.
        setCheering(mIsCheering);

        mIpResourceId = ta.getResourceId(R.styleable.CheeringIpView_ipResId, R.drawable.bg_ip_bear);
        setIpView(mIpResourceId);

        ta.recycle();
    }

    public boolean isCheering() {
        return mIsCheering;
    }

    public void setCheering(boolean isCheering) {
        mIsCheering = isCheering;

        // Guards calls made before init has found the border; the state is still recorded.
        if (mBorderView == null) {
            return;
        }

        if (mIsCheering) {
            // The keyframes 1.0, 1.2, 1.0, 1.2, 1.0 over 500 ms give two 250 ms pulses that end at
            // normal size.
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f, 1.0f, 1.2f, 1.0f);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f, 1.0f, 1.2f, 1.0f);
            animator1.setDuration(500);
            animator2.setDuration(500);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator1).with(animator2);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    KlzzLogWriter.d("scale 动画开始");
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs when the set ends and replaces the dark border set below, so the dark
                    // border lasts only for the pulse.
                    mBorderView.setBackgroundResource(R.drawable.bg_ip_light);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            animatorSet.start();

        }
        // Runs right after start(), so the border is dark during the pulse; when not cheering, the
        // light border is set at once with no animation.
        mBorderView.setBackgroundResource(mIsCheering ? R.drawable.bg_ip_dark : R.drawable.bg_ip_light);
    }

    public void setIpView(int ipResourceId) {
        mIpResourceId = ipResourceId;
        // The id -1 is still stored, but the image is left as it was.
        if (ipResourceId == -1) {
            return;
        }
        mIpView.setBackgroundResource(ipResourceId);
    }
}
