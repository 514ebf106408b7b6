/*
 * Shows adapter-built children stacked in the centre of a FrameLayout and swaps the first two back
 * and forth in an animation. Children 0 and 1 trade places: the front one is at full scale, and
 * the back one sits at 0.4 scale and alpha, shifted right by mDistance. Every rotation request is
 * an empty handler message. It comes from toggle, from startLoop's delayed repeat, or from the
 * scroll callback. handleMessage turns each request into a 1200 ms linear animation of mMove from
 * 0 to mDistance. At the end, mGoIndex and mBackIndex swap and the listener is told. A data change
 * reported by the adapter removes and rebuilds every child.
 */
package com.fendadex.obberen.pad.ui.view.loopview.move;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 循环滚动的View
 */
public class LoopMoveView extends FrameLayout implements Handler.Callback {

    /**
     * 滚动自动轮播的间隔
     */
    private static final int AUTO_ROTATION_INTERVAL = 1400;

    /**
     * Horizontal offset in pixels of the back child and the travel of each animation. It defaults
     * to 330.
     */
    private float mDistance;
    private int mTouchSlop;
    /**
     * Current animated offset, between 0 and mDistance.
     */
    private float mMove;
    /**
     * Index of the child currently in front. Only 0 and 1 are ever used, so children from index 2
     * on are never animated.
     */
    private int mGoIndex;
    private int mBackIndex;
    /**
     * When true, each handled request schedules the next one AUTO_ROTATION_INTERVAL ms later.
     */
    private boolean mAutoRotation;
    /**
     * Created on the constructing thread's Looper and dispatches to handleMessage. All rotation
     * requests are queued here, so stopLoop can cancel them.
     */
    private Handler mHandler;
    /**
     * Most recent animator. It is kept so that requests arriving while it runs can be dropped.
     */
    private ValueAnimator mRotationAnimator;
    @Nullable
    private OnItemSelectedListener mOnItemSelectedListener;
    @Nullable
    private BaseLoopAdapter mAdapter;
    @Nullable
    private DataSetObserver mObserver;

    /**
     * Receives the index of the child that has just moved to the front, and that child.
     */
    public interface OnItemSelectedListener {
        void selected(int selId, View childView);
    }

    public LoopMoveView(@NonNull Context context) {
        this(context, null);
    }

    public LoopMoveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopMoveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new GestureDetector(context, getGestureController());
        mDistance = 330;
        // Distance a scroll must exceed before it counts as a rotation gesture.
        mTouchSlop = new ViewConfiguration().getScaledTouchSlop();
        mHandler = new Handler(this);
        mAutoRotation = false;
    }

    /**
     * When the horizontal scroll distance exceeds the touch slop, cancels pending rotations and
     * asks for one immediately. It always reports the event as consumed.
     */
    private GestureDetector.OnGestureListener getGestureController() {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceX) > mTouchSlop) {
                    stopLoop();
                    mHandler.sendEmptyMessage(0);
                }
                return true;
            }
        };
    }

    /**
     * 移动的距离，每个Item的大小，居中摆放。第一个摆放全大的View，剩余View都摆放全小的
     * 向右移动的View位置
     */
    public void setDistance(float distance) {
        // Call this before setAdapter. resetLayout only reads the value when it positions the back
        // child, and the animation only reads it per frame.
        mDistance = distance;
    }

    /**
     * 自动播放，定时间隔
     */
    public void setAutoRotation(boolean autoRotation) {
        mAutoRotation = autoRotation;
    }

    /**
     * 设置子View转动结束的回调
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * A null argument throws NullPointerException after any previous adapter and observer have
     * already been detached. The old children stay in place until then.
     */
    public void setAdapter(BaseLoopAdapter adapter) {
        if (null != mAdapter && null != mObserver) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter = null;
            mObserver = null;
        }
        Objects.requireNonNull(adapter, "BaseLoopAdapter can not be null!!");
        mAdapter = adapter;
        // Clears the old children so that indices match the new adapter's positions from 0.
        removeAllViews();
        resetLayout();
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                removeAllViews();
                resetLayout();
            }
        };
        mAdapter.registerDataSetObserver(mObserver);
    }

    /**
     * Requires mAdapter to be non-null. Resets the front/back pair to 0 and 1 and adds one centred
     * child per adapter position.
     */
    private void resetLayout() {
        mGoIndex = 0;
        mBackIndex = 1;
        int childCount = mAdapter.getCount();
        for (int index = 0; index < childCount; index++) {
            View childView = mAdapter.getContentView(index, this);
            // The tag records each child's adapter position.
            childView.setTag(index);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            // Keeps the child's own width and height when it has layout params, and otherwise
            // wraps content.
            LayoutParams params = new LayoutParams(layoutParams == null ? LayoutParams.WRAP_CONTENT : layoutParams.width
                    , layoutParams == null ? LayoutParams.WRAP_CONTENT : layoutParams.height);
            params.gravity = Gravity.CENTER;
            addView(childView, params);
        }
        // With a single child there is no back view, which is why startLoop and toggle return
        // early for a count of 1.
        if (childCount >= 2) {
            View backChild = getChildAt(1);
            backChild.setScaleX(0.4f);
            backChild.setScaleY(0.4f);
            backChild.setAlpha(0.4f);
            // Matches the state the animation ends in at mMove == mDistance, so the first rotation
            // starts without a jump.
            backChild.setTranslationX(mDistance);
        }
        postInvalidate();
    }

    /**
     * 开启轮播
     */
    public void startLoop() {
        // setAdapter must already have been called, because mAdapter is dereferenced here.
        if (mAdapter.getCount() == 1) {
            return;
        }
        setAutoRotation(true);
        // The first rotation comes after one full interval. handleMessage then keeps the chain
        // going.
        mHandler.sendEmptyMessageDelayed(0, AUTO_ROTATION_INTERVAL);
    }

    /**
     * 停止轮播
     */
    public void stopLoop() {
        // Drops queued requests only. A running animation finishes, and mAutoRotation stays as it
        // is, so a later handled request resumes periodic scheduling.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 执行一次转动
     */
    public void toggle() {
        if (mAdapter.getCount() == 1) {
            return;
        }
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Each update recomputes both children from mMove. On end the indices swap, so the next run
     * moves the opposite pair the same way.
     */
    private void startRotationAnim(float start, float end) {
        mRotationAnimator = ValueAnimator.ofFloat(start, end);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        // 200 ms shorter than the auto interval, so an auto rotation leaves a 200 ms pause between
        // animations.
        mRotationAnimator.setDuration(1200);
        mRotationAnimator.addUpdateListener(animation -> {
            mMove = (float) animation.getAnimatedValue();
            updateViewsStatus(mGoIndex, mBackIndex);
        });
        mRotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the swap, the child that just reached the centre is the new front for the
                // listener and for the next run.
                int lGoIndex = mGoIndex;
                mGoIndex = mBackIndex;
                mBackIndex = lGoIndex;
                if (null != mOnItemSelectedListener) {
                    mOnItemSelectedListener.selected(mGoIndex, getChildAt(mGoIndex));
                }
            }
        });
        mRotationAnimator.start();
    }

    /**
     * Scale and alpha are clamped to 0.4..1. With mDistance 330 and mMove 99, the front child gets
     * (330-99)/330 = 0.7 and the back child gets 99/330 = 0.3, raised to 0.4. At mMove 330 the
     * front is at 0.4 and offset 330, and the back is at 1.0 and offset 0.
     */
    private void updateViewsStatus(int goIndex, int backIndex) {
        View goChild = getChildAt(goIndex);
        goChild.setScaleX(Math.min(1.0f, Math.max((mDistance - mMove) / mDistance, 0.4f)));
        goChild.setScaleY(Math.min(1.0f, Math.max((mDistance - mMove) / mDistance, 0.4f)));
        goChild.setAlpha(Math.min(1.0f, Math.max((mDistance - mMove) / mDistance, 0.4f)));
        // The front child slides right as it shrinks.
        goChild.setTranslationX(mMove);
        // 透明度变化、缩放比例变化
        View backChild = getChildAt(backIndex);
        backChild.setScaleX(Math.min(1.0f, Math.max(mMove / mDistance, 0.4f)));
        backChild.setScaleY(Math.min(1.0f, Math.max(mMove / mDistance, 0.4f)));
        backChild.setAlpha(Math.min(1.0f, Math.max(mMove / mDistance, 0.4f)));
        // The back child slides from mDistance to the centre as it grows.
        backChild.setTranslationX(mDistance - mMove);

        this.postInvalidate();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // With no children there is nothing to rotate, so all pending requests are cancelled.
        if (getChildCount() == 0) {
            stopLoop();
            return false;
        }
        // A request arriving mid-animation returns here. It neither starts an animation nor
        // schedules the next auto rotation.
        if (null != mRotationAnimator && mRotationAnimator.isRunning()) {
            return false;
        }
        startRotationAnim(0, mDistance);
        // Schedules the next auto rotation only after one has been started.
        if (mAutoRotation) {
            mHandler.sendEmptyMessageDelayed(0, AUTO_ROTATION_INTERVAL);
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending messages so the handler stops driving a view that is no longer attached.
        stopLoop();
    }
}
