/*
 * The texture-view counterpart of the surface render view, with the same freeze rules. While
 * layout changes are disabled, normal layout requests are ignored, measurement returns the current
 * width and height, and the base onSizeChanged is not called. xLayout is the only way to move the
 * view during that time.
 */
package com.hm.kids.view.video.render;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.kk.taurus.playerbase.render.RenderTextureView;

public class XRenderTextureView extends RenderTextureView implements IXRendViewFunc {

    private boolean mDisableLayoutChange;
    private Rect mLayoutRect = new Rect();

    public XRenderTextureView(Context context) {
        this(context, null);
    }

    public XRenderTextureView(Context context, AttributeSet attrs) {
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
            // While frozen, the measured size is the current size, whatever the parent's measure
            // specs ask for.
            setMeasuredDimension(getWidth(),getHeight());
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base size-change handling is skipped while frozen, so resizes made through xLayout
        // do not reach it.
        if(mDisableLayoutChange){
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void xLayout(int l, int t, int r, int b) {
        // Bypasses the disabled check so the bounds change even while layout changes are disabled.
        super.layout(l,t,r,b);
        // Updates the measured size to the new bounds; for example, t 100 and b 460 give a height
        // of 360.
        setMeasuredDimension(r - l,b - t);
    }
}
