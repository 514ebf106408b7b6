/*
 * Runs a burst of Star items that fly one after another from a common start point to a common end
 * point. start rebuilds the items with a freshly decoded bitmap and records the start time. Each
 * calculate call feeds the elapsed time to every item and ends the run once none is running,
 * recycling the bitmap and notifying the whole-run listener. A host view calls calculate and then
 * draw on each frame while isRunning is true.
 */
package com.fendadex.obberen.pad.ui.view.anim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.fendadex.obberen.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * StarACT - 星星运动轨迹
 */
public class StarACT {
    private static final String TAG = "StarACT";

    private final Resources mResources;

    private List<Star> mStars;
    // 起始坐标
    private final float mStartX, mStartY;
    // 结束坐标
    private final float mEndX, mEndY;
    // 开始时间
    private long mStartTime;
    // 当前行星信息
    private Bitmap mBitmap;
    // 相同的画笔
    private final Paint mPaint;
    // 运行状态
    private boolean mIsRunning;

    private final int mStarCount;
    private OnAnimationListener mAnimationListener;
    private OnPuppetryAnimationListener mPuppetryAnimationListener;

    public StarACT(Resources resources, int count, float sx, float sy, float ex, float ey) {
        mResources = resources;

        mStartX = sx;
        mStartY = sy;

        mEndX = ex;
        mEndY = ey;

        mStarCount = count;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mStars = new ArrayList<>();
    }

    public void calculate() {
        if (!mIsRunning) {
            return;
        }

        long passed = System.currentTimeMillis() - mStartTime;
        boolean keep = false;
        // The run stays alive while at least one item is still running.
        for (Star star : mStars) {
            star.calculate(passed);

            if (star.isRunning()) {
                keep = true;
            }
        }

        // The shared bitmap is recycled only after every item has stopped, and Star.draw skips
        // stopped items, so it is not drawn afterwards.
        if (!keep) {
            mBitmap.recycle();
            if (mAnimationListener != null) {
                mAnimationListener.onEnd();
            }
        }

        mIsRunning = keep;
    }

    public void draw(Canvas canvas) {
        for (Star star : mStars) {
            star.draw(canvas);
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Decodes a new bitmap on each run, because a finished run recycles the previous one.
     */
    public void reset() {
        mBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_star);

        mStars.clear();
        for (int i = 0; i < mStarCount; i++) {
            // Delays step by 100 ms, the length of each move, so items fly one after another. With
            // 3 items, the last one ends once 300 ms have passed.
            Star star = new Star(mBitmap, mPaint, mStartX, mStartY, mEndX, mEndY, i * 100);
            // The item listener is read here, so set it before start for it to reach the items.
            star.setAnimListener(mPuppetryAnimationListener);
            mStars.add(star);
        }
    }

    public void setAnimListener(OnAnimationListener listener) {
        mAnimationListener = listener;
    }

    public void setPuppetryAnimationListener(OnPuppetryAnimationListener l) {
        mPuppetryAnimationListener = l;
    }

    public void start() {
        // 初始化
        reset();
        // 记录开始时间
        mStartTime = System.currentTimeMillis();
        mIsRunning = true;

        if (mAnimationListener != null) {
            mAnimationListener.onStart();
        }

        // With no items the run ends at once, firing onEnd right after onStart.
        if (mStarCount == 0) {
            mIsRunning = false;
            if (mAnimationListener != null) {
                mAnimationListener.onEnd();
            }
        }

    }

    /**
     * Only clears the flag, so calculate then returns early. No onEnd fires and the bitmap is not
     * recycled.
     */
    public void stop() {
        mIsRunning = false;
    }
}
