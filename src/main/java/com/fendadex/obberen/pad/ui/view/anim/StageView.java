/*
 * Hosts a StarACT and drives it frame by frame: each draw pass recomputes the star positions,
 * paints them, and schedules another pass while the act is still running. start kicks off this
 * loop with a single invalidate, and detaching from the window stops the act.
 */
package com.fendadex.obberen.pad.ui.view.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 舞台View，能够接收一个活动动作
 */
public class StageView extends View {

    private StarACT mACT;


    public StageView(Context context) {
        this(context, null);
    }

    public StageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(null == mACT){
            return;
        }

        // 每次绘制之前重新计算坐标
        mACT.calculate();
        // 将动画绘制到Canvas上
        mACT.draw(canvas);
        // Posting the next redraw only while running ends the frame loop once every star has
        // finished.
        if(mACT.isRunning()){
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the act from staying marked as running after the view leaves the
        // window.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the act; nothing moves until start triggers the first draw pass.
     */
    public void setACT(StarACT act){
        mACT = act;
    }

    public void start(){
        if(null == mACT){
            return;
        }

        mACT.start();
        // 开始后先手动执行一次onDraw
        invalidate();
    }

    public void stop(){
        if(null == mACT){
            return;
        }

        mACT.stop();
    }
}
