/*
 * Passes each touch event that reaches its intercept step to a registered scaling video view, then
 * intercepts exactly as a plain FrameLayout would. The forwarding therefore never changes which
 * view receives the event.
 */
package com.hm.kids.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hm.kids.view.video.XBaseScaleVideoView;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class XFrameLayout extends FrameLayout {

    private final String TAG = "XFrameLayout";
    private XBaseScaleVideoView baseScaleVideoView;

    public XFrameLayout(@NonNull Context context) {
        super(context);
    }

    public XFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public XFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.i(TAG,"转发事件");
        // With no video view registered, events pass through without being forwarded.
        if (baseScaleVideoView != null){
            baseScaleVideoView.onForwordInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Only views of the XBaseScaleVideoView subtype are kept; any other view is ignored and leaves
     * the earlier one in place.
     */
    public void setBaseScaleVideoView(BaseVideoView view){
        if (view instanceof XBaseScaleVideoView){
            baseScaleVideoView = (XBaseScaleVideoView) view;
        }
    }
}
