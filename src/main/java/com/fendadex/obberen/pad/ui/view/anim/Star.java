/*
 * Moves one bitmap in a straight line from a start point to an end point over 100 ms, after a
 * per-item delay counted from a shared start time. calculate takes the elapsed milliseconds,
 * updates the running flag, fires the listener on each change of that flag and sets the position.
 * draw then paints the bitmap at that position only while the item is running.
 */
package com.fendadex.obberen.pad.ui.view.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 行星，脱离运动轨迹存在的一颗行星
 */
public class Star implements IPuppetry<Long> {

    private static final String TAG = "Star";

    // 当前的时间要减去这个延时，该动画才开始执行
    private final long mDelay;
    private Bitmap mBitmap;
    // 当前星星的坐标
    private float x, y;
    private float startX, startY;
    private boolean isRunning;
    private final Paint mPaint;
    private OnPuppetryAnimationListener mListener;

    // xy轴变化总量
    private final float mDx, mDy;

    public Star(Bitmap bitmap, Paint paint, float sx, float sy, float ex, float ey, long delay) {
        mBitmap = bitmap;
        startX = sx;
        startY = sy;
        mDelay = delay;
        mPaint = paint;

        mDx = ex - sx;
        mDy = ey - sy;

    }

    public void calculate(Long pt){
        // Past delay plus 100 ms the move is over. For example, with delay 200 it ends once pt
        // exceeds 300, and onEnd fires only on the change from running.
        if(pt > mDelay + 100){
            if(isRunning){
                isRunning = false;
                if(mListener != null){
                    mListener.onEnd(this);
                }
            }
            return;
        }else if(!isRunning){
            isRunning = true;
            if(mListener != null){
                mListener.onStart(this);
            }
        }


        long deltaTime = pt - mDelay;
        // Before the delay has passed, the item sits at the start point and is drawn there while
        // waiting.
        if(deltaTime <= 0){
            x = startX;
            y = startY;
        }else{
            // Progress is the fraction of 100 ms gone. Delay 200 and pt 250 give p 0.5, halfway
            // from start to end, and the clamp holds p at 1 at pt 300.
            double p = deltaTime * 1.0 / 100;
            p = p > 1 ? 1 : p;

             x = (float) (startX + mDx*p);
             y = (float) (startY + mDy*p);
        }


    }

    public void draw(Canvas canvas){
        if(!isRunning){
            return;
        }

        // The paint is shared, so this alpha applies to every item drawn with it.
        mPaint.setAlpha(150);
        canvas.drawBitmap(mBitmap, x, y, mPaint);
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void setAnimListener(OnPuppetryAnimationListener l) {
        mListener = l;
    }

    @Override
    public String toString() {
        return "Star{" +
            "mDelay=" + mDelay +
            ", mBitmap=" + mBitmap +
            ", x=" + x +
            ", y=" + y +
            ", startX=" + startX +
            ", startY=" + startY +
            ", isRunning=" + isRunning +
            ", mPaint=" + mPaint +
            ", mDx=" + mDx +
            ", mDy=" + mDy +
            '}';
    }
}
