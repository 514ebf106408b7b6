package com.fendadex.obberen.pad.ui.view.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.ui.view.loopview.adapter.LoopViewAdapter;
import com.fendadex.obberen.pad.ui.view.loopview.listener.OnItemSelectedListener;

/**
 * A carousel: the adapter's views stand on a circle of radius R, tilted by the loop's X rotation; the one in front
 * is the selected item, the others are smaller and paler the further back they stand. It turns to an item
 * (setSelectItem), on its own every few seconds when auto rotation is on, or by dragging (distance times multiple).
 */
public class LoopViewLayout extends FrameLayout {

    public enum AutoScrollDirection {
        LEFT, RIGHT
    }

    private static final long AUTO_ROTATION_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoRotation = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (count > 0) {
                int step = direction == AutoScrollDirection.LEFT ? 1 : -1;
                setSelectItem(((selectItem + step) % count + count) % count);
            }
            handler.postDelayed(this, AUTO_ROTATION_INTERVAL);
        }
    };
    private LoopViewAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private AutoScrollDirection direction = AutoScrollDirection.LEFT;
    private ValueAnimator animator;
    private float angle;
    private float r = 200;
    private float loopRotationX;
    private float multiple = 1;
    private int selectItem;
    private boolean autoRotate;
    private float lastX;

    public LoopViewLayout(Context context) {
        this(context, null);
    }

    public LoopViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopViewAdapter<?> getAdapter_2() {
        return adapter;
    }

    public void setAdapter(LoopViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams() == null
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(child.getLayoutParams());
            params.gravity = Gravity.CENTER;
            addView(child, params);
        }
        selectItem = 0;
        angle = 0;
        placeChildren();
    }

    public void setR(float r) {
        this.r = r;
        placeChildren();
    }

    public void setLoopRotationX(float loopRotationX) {
        this.loopRotationX = loopRotationX;
        placeChildren();
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }

    public void setAutoScrollDirection(AutoScrollDirection direction) {
        this.direction = direction;
    }

    public void setAutoRotation(boolean autoRotation) {
        autoRotate = autoRotation;
        handler.removeCallbacks(this.autoRotation);
        if (autoRotation && isAttachedToWindow()) {
            handler.postDelayed(this.autoRotation, AUTO_ROTATION_INTERVAL);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Turns the item at {@code position} to the front; the listener hears of it when the turn ends.
     */
    public void setSelectItem(int position) {
        int count = getChildCount();
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        float step = 360f / count;
        float target = -position * step;
        // The shorter way round.
        float delta = ((target - angle) % 360 + 540) % 360 - 180;
        turn(angle + delta, position);
    }

    private void turn(float to, int position) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(angle, to);
        animator.setDuration(400);
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            placeChildren();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                selectItem = position;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.selected(position, getChildAt(position));
                }
            }
        });
        animator.start();
    }

    private void placeChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double rad = Math.toRadians(angle + i * 360f / count);
            float depth = (float) ((Math.cos(rad) + 1) / 2);
            child.setTranslationX((float) (r * Math.sin(rad)));
            child.setTranslationY((float) (-r * Math.cos(rad) * Math.sin(Math.toRadians(loopRotationX))));
            float scale = 0.4f + 0.6f * depth;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.4f + 0.6f * depth);
            child.setZ(depth);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                handler.removeCallbacks(autoRotation);
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                angle += (event.getX() - lastX) * multiple;
                lastX = event.getX();
                placeChildren();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float step = 360f / getChildCount();
                int nearest = Math.round(-angle / step);
                setSelectItem((nearest % getChildCount() + getChildCount()) % getChildCount());
                setAutoRotation(autoRotate);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoRotation(autoRotate);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoRotation);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
