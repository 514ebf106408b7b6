/*
 * Shows an inflated layout as a floating window pinned to the top end corner of the screen, added
 * directly to the WindowManager rather than into an activity's view tree. The constructor inflates
 * the layout, builds the window parameters and adds the view right away, so the window is showing
 * as soon as the object exists. setLocationY later moves the window vertically through
 * notifyLayoutParams, which updates an attached view or re-adds a detached one. onDestroy removes
 * the window at most once, because a flag makes repeated calls do nothing.
 */
package com.fendadex.think.live.course_function;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.fendadex.think.live.R;
import com.fendadex.obberen.core.utils.StatusBarUtils;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class IconFunctionView extends FrameLayout {

    private WindowManager mWindowManager;
    private ViewGroup mInflate;
    private FrameLayout mFunctionContent;
    /**
     * Last vertical offset accepted by setLocationY; -1 means none has been set yet.
     */
    private int mLocationY = -1;
    private int mStatusBarHeight;
    private WindowManager.LayoutParams windowParams;
    /**
     * Set by the first onDestroy call so that later calls return early.
     */
    private boolean mIsDestroy;

    public IconFunctionView(@NonNull Context context, WindowManager mWindowManager, int layout, boolean noTransparent, int locationY) {
        super(context, null);
        // Runs before mWindowManager is assigned, which works because init only needs the context.
        init(layout, noTransparent);
        this.mWindowManager = mWindowManager;
        Point size = new Point();
        this.mWindowManager.getDefaultDisplay().getSize(size);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable keeps key input with the window beneath, not touch modal lets touches
        // outside this window reach windows behind it, and no limits lets it extend past the
        // screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above the window is never laid out into a display cutout area.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        params.packageName = context.getPackageName();
        // With TOP|END gravity, y is measured down from the top edge; for example, locationY 120
        // places the window's top 120 pixels below it.
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = locationY;
        this.windowParams = params;
        this.mWindowManager.addView(this, params);
    }



    /**
     * 初始化View
     *
     * @param layout         文件layout
     */
    private void init(int layout, boolean noTransparent) {
        // Inflated with no root, so the cast needs the layout's root to be a ViewGroup.
        mInflate = (ViewGroup) inflate(getContext(), layout, null);
        // Null if the layout has no view with this id.
        mFunctionContent = mInflate.findViewById(R.id.fl_functionContent);
        addView(mInflate);
        mStatusBarHeight = StatusBarUtils.getHeight(getContext());
    }

    private void notifyLayoutParams(View anchor, WindowManager.LayoutParams newLayoutParams) {
        if (anchor.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(anchor, newLayoutParams);
        } else {
            // Any current parent is removed first because the window manager will not add a view
            // that already has one; a failure here is only logged.
            try {
                ViewParent parent = anchor.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(anchor);
                }
                mWindowManager.addView(anchor, newLayoutParams);
            } catch (Throwable e) {
                KlzzLogWriter.w("notifyLayoutParams", e);
            }
        }
    }

    public View findView(int viewId) {
        if (mInflate == null) {
            return null;
        }

        return mInflate.findViewById(viewId);
    }


    public void onDestroy() {
        if (mIsDestroy) return;
        mIsDestroy = true;
        // The view is removed only while the window manager holds it (it then has a parent),
        // because removing a view the window manager does not hold would throw.
        if (getParent() != null) {
            mWindowManager.removeViewImmediate(this);
        }
    }

    public void setLocationY(int y ){
        // -1 is ignored, the same value mLocationY uses for unset.
        if (y == -1) return;
        mLocationY = y;

        if (isAttachedToWindow()) {
            // Only read while attached, when these are the WindowManager.LayoutParams given to
            // addView; y is changed in place and then re-applied.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            params.y = y;
            notifyLayoutParams(this, params);
        }
    }

}
