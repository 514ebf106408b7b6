// Stand-in for EasyFlipView: a card with a front (first child) and a back (second child) that
// flips between them with a rotation, and can flip back by itself after a delay.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    private static final long HALF_FLIP_MS = 200;

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState state = FlipState.FRONT_SIDE;
    private OnFlipAnimationListener listener;
    private int autoFlipBackTime;

    public EasyFlipView(Context context) {
        this(context, null);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show(state);
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * @param millis after a flip to the back, the card flips to the front by itself after this
     */
    public void setAutoFlipBackTime(int millis) {
        this.autoFlipBackTime = millis;
    }

    public void flipTheView() {
        final FlipState next = state == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        animate().rotationY(90).setDuration(HALF_FLIP_MS).withEndAction(() -> {
            show(next);
            setRotationY(-90);
            animate().rotationY(0).setDuration(HALF_FLIP_MS).withEndAction(() -> {
                state = next;
                if (listener != null) {
                    listener.onViewFlipCompleted(this, next);
                }
                if (next == FlipState.BACK_SIDE && autoFlipBackTime > 0) {
                    postDelayed(() -> {
                        if (state == FlipState.BACK_SIDE) {
                            flipTheView();
                        }
                    }, autoFlipBackTime);
                }
            }).start();
        }).start();
    }

    private void show(FlipState side) {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(side == FlipState.FRONT_SIDE ? View.VISIBLE : View.GONE);
        getChildAt(1).setVisibility(side == FlipState.BACK_SIDE ? View.VISIBLE : View.GONE);
    }
}
