/*
 * Base dialog that takes part in priority queuing through PriorityDialogManager. show() reports
 * the dialog as showing, dismiss() reports its removal, and show(Timing) either shows at once or
 * leaves it to the manager. Each show sets the system bars: fully immersive when a subclass's
 * hideStatusBar() returns true, otherwise a transparent status bar that copies the parent's
 * hide-navigation and fullscreen flags. Both constructors cast the context to AppCompatActivity,
 * so it must be one. updateHideState slides the dialog off the bottom of the screen or back, and
 * isHiding reports that state to the manager.
 */
package com.belrotec.android.yosemite.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.dialog.PriorityDialog;
import com.belrotec.android.yosemite.base.dialog.PriorityDialogManager;

/**
 * 弹框都可以继承这个基类
 */
public class BaseDialog extends Dialog implements PriorityDialog {
    public AppCompatActivity parentActivity;
    public Context mContext;
    /**
     * Set only by updateHideState and read by isHiding.
     */
    private boolean hiding;

    /**
     * Throws ClassCastException if the context is not an AppCompatActivity.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        parentActivity = (AppCompatActivity) context;
        mContext = context;
    }

    public BaseDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        parentActivity = (AppCompatActivity) context;
        mContext = context;
    }

    /**
     * Hook for subclasses; true makes the dialog fully immersive on create, show and focus.
     */
    protected boolean hideStatusBar() {
        return false;
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private void doHideStatusAndNavigationBar() {
        final int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        try {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
        }
    }

    /**
     * 加载布局并设置为全屏居中的弹框内容
     *
     * @param savedInstanceState
     * @param layoutId
     * @return 布局的根视图
     */
    public View onCreateImpl(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(mContext, layoutId, null);
        Window dialogWindow = getWindow();
        setContentView(rootView);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        if (hideStatusBar()) {
            doHideStatusAndNavigationBar();
        }
        return rootView;
    }

    @Override
    public void show() {
        try {
            // The window stays non-focusable during super.show() and the system-UI setup and
            // becomes focusable again at the end; if anything throws first, the manager is told
            // the dialog is gone.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            // Registered as showing only after super.show() has succeeded.
            PriorityDialogManager.getInstance().addShowing(this);
            if (hideStatusBar()) {
                doHideStatusAndNavigationBar();
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();

                    // Translucent status bar
                    window.getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            );
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }

                // 沿用父Activity的全屏和导航栏隐藏状态
                if (parentActivity != null) {
                    // For example, on KitKat or later, if the parent hides navigation but not
                    // fullscreen, the flags become IMMERSIVE_STICKY plus HIDE_NAVIGATION.
                    int uiOptions =
                            parentActivity.getWindow().getDecorView().getSystemUiVisibility();
                    int newUiOptions =
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                    ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    if ((uiOptions & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
                        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    if ((uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                        newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }

                    getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
                }
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
            PriorityDialogManager.getInstance().dealDialogDismiss(this);
        }
    }

    /**
     * Plain show with no focus flag handling, no manager registration and no system-bar changes;
     * errors are only printed.
     */
    public void showWithFocus() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The manager is notified even if super.dismiss() throws, so its record of showing dialogs
     * never keeps a dialog that failed to close.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PriorityDialogManager.getInstance().dealDialogDismiss(this);
    }

    /**
     * Unlike dismiss(), this does not tell the manager, which keeps treating the dialog as
     * showing.
     */
    @Override
    public void hide() {
        try {
            super.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (hideStatusBar()) {
                doHideStatusAndNavigationBar();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * IMMEDIATE shows the dialog at once and still hands it to the manager; other timings leave
     * the decision to the manager alone.
     */
    @Override
    public void show(Timing timing) {
        if (timing == Timing.IMMEDIATE) {
            show();
        }
        PriorityDialogManager.getInstance().show(timing, this);
    }

    /**
     * Fixed default priority of 100 for the manager's ordering; subclasses override this to rank
     * higher or lower.
     */
    @Override
    public int getPriority() {
        return 100;
    }

    /**
     * A null, finishing or, on API 17 and up, destroyed parent activity counts as a destroyed
     * owner.
     */
    @Override
    public boolean ownerDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (parentActivity == null || parentActivity.isDestroyed()
                    || parentActivity.isFinishing());
        } else {
            return (parentActivity == null || parentActivity.isFinishing());
        }
    }

    /**
     * Slides the decor view down by the full screen height over 400 ms to hide and back to 0 to
     * show; the flag is updated even when the decor view is null.
     */
    @Override
    public void updateHideState(boolean hide) {
        Window window = getWindow();
        if (window != null) {
            hiding = hide;
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.animate()
                        .translationY(hide ? ScreenUtils.getScreenHeight() : 0)
                        .setDuration(400)
                        .start();
            }
        }
    }

    /**
     * A dialog with no window or decor view is reported as hiding.
     */
    @Override
    public boolean isHiding() {
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return true;
        } else {
            return hiding;
        }
    }

}
