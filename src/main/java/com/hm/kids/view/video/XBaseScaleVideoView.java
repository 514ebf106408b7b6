package com.hm.kids.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hm.kids.video.WebVideoModalControllerCover;
import com.hm.kids.view.video.render.IXRendViewFunc;
import com.hm.kids.view.video.render.XRenderSurfaceView;
import com.hm.kids.view.video.render.XRenderTextureView;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Video view whose picture can be pinched to a size and dragged, snapping back into the view when
 * the finger lifts (see {@link XScaleVideoViewHelper}).
 */
public class XBaseScaleVideoView extends BaseVideoView {

    private final XScaleVideoViewHelper mScaleHelper;
    private WebVideoModalControllerCover mControllerCover;
    private OnTabUpListener mOnTabUpListener;

    public XBaseScaleVideoView(Context context) {
        this(context, null);
    }

    public XBaseScaleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBaseScaleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleHelper = new XScaleVideoViewHelper(this);
    }

    /**
     * The picture is one of the views whose bounds the gestures can set (IXRendViewFunc).
     */
    @Override
    protected IRender createRender(int renderType) {
        return renderType == IRender.RENDER_TYPE_SURFACE_VIEW ? new XRenderSurfaceView(getContext()) : new XRenderTextureView(getContext());
    }

    public View getRenderView() {
        IRender render = getRender();
        return render == null ? null : render.getRenderView();
    }

    /**
     * While disabled, the picture keeps the bounds the gestures gave it through layout passes.
     */
    public void disableRendViewChangeLayout(boolean disable) {
        View renderView = getRenderView();
        if (renderView instanceof IXRendViewFunc) {
            ((IXRendViewFunc) renderView).disableLayoutChange(disable);
        }
    }

    public XScaleVideoViewHelper getScaleHelper() {
        return mScaleHelper;
    }

    /**
     * Touches that a parent intercepts are handed here, so the picture can still be scaled.
     */
    public void onForwordInterceptTouchEvent(MotionEvent event) {
        mScaleHelper.onInterceptTouchEvent(event);
    }

    /**
     * The controller hides while two fingers scale the picture.
     */
    public void setControllerCover(WebVideoModalControllerCover controllerCover) {
        mControllerCover = controllerCover;
    }

    public void setOnTabUpListener(OnTabUpListener onTabUpListener) {
        mOnTabUpListener = onTabUpListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mScaleHelper.onInterceptTouchEvent(event);
        if (event.getPointerCount() > 1 && mControllerCover != null) {
            mControllerCover.hideCoverImmediately();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mOnTabUpListener != null) {
            mOnTabUpListener.onUp(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    public interface OnTabUpListener {
        void onUp(View v, MotionEvent event);
    }
}
