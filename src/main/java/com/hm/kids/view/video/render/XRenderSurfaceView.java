/*
 * A surface render view whose normal layout can be frozen so that animated bounds survive parent
 * layout passes. While the flag is set, layout calls are dropped, measuring reports the current
 * size, and the base size-change handling is skipped. xLayout still places the view during the
 * freeze.
 */
package com.hm.kids.view.video.render;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.kk.taurus.playerbase.render.RenderSurfaceView;

public class XRenderSurfaceView extends RenderSurfaceView implements IXRendViewFunc {

    private Rect mLayoutRect = new Rect();
    private boolean mDisableLayoutChange;

    public XRenderSurfaceView(Context context) {
        this(context, null);
    }

    public XRenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void disableLayoutChange(boolean disable) {
        mLayoutRect.set(getLeft(), getTop(), getRight(), getBottom());
        this.mDisableLayoutChange = disable;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if(mDisableLayoutChange){
            return;
        }
        super.layout(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mDisableLayoutChange){
            // Reports the last laid-out size as the measured size, so the parent sees no change
            // while frozen.
            setMeasuredDimension(getWidth(),getHeight());
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class's size handling runs only when layout is not frozen.
        if(mDisableLayoutChange){
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void xLayout(int l, int t, int r, int b) {
        // Calls the parent layout directly, so the view is placed even while layout changes are disabled.
        super.layout(l,t,r,b);
        // Keeps the measured size in step with the new bounds; for example, l 0 and r 640 give a
        // width of 640.
        setMeasuredDimension(r - l,b - t);
    }
}
