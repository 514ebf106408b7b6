/*
 * An AppCompatDialog that sizes its window each time it is shown and hides the soft keyboard when
 * the dialog is dismissed or a touch lands outside the focused EditText. setSize only stores
 * values; show() applies them after super.show() and picks one of two sizing paths by the width
 * scale. At scale 1 the stored width and height are used, and a MATCH_PARENT height becomes the
 * screen height minus the status bar (on all-screen devices) and any navigation bar. At any other
 * scale the width is a fraction of the screen width and the height fills the screen below the
 * status bar. setContainerView supplies the root view that keyboard hiding relies on.
 */
package com.fendadex.common.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.R;
import com.fendadex.obberen.core.utils.NavigationBarUtils;
import com.fendadex.obberen.core.utils.StatusBarUtils;
import com.fendadex.obberen.core.utils.UIUtils;

/**
 * 按屏幕尺寸调整窗口大小，点击输入框外部时隐藏软键盘的弹窗
 */
public class BaseDialog extends AppCompatDialog {
    //宽高尺寸 WRAP_CONTENT=-2 : MATCH_PARENT=-1 :fixSize=其他
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Set only by setContainerView; it is the view whose window the keyboard is hidden from.
     */
    private View rootView;
    //当前Activity的引用
    protected Context context;
    /**
     * Fraction of screen width read by show(); any value other than 1 sends show() to
     * scaleWindowMatchHeight instead of adaptiveFullScreen.
     */
    private float mWidthScale = 1f;

    /**
     * @param styleId styleId!=0使用样式styleId 否则使用默认样式
     */
    public BaseDialog(Context context, int styleId) {
        super(context, (styleId == 0 ? R.style.BaseDialogStyle : styleId));
        this.context = context;
        // Cancelling a dialog also dismisses it, so this listener hides the keyboard after a back
        // press or an outside touch as well.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(rootView);
            }
        });
        // Sets the cancel flags and the default scale animation; a later setAnimStyle call
        // replaces that animation.
        initView();
    }

    /**
     * 针对全面屏
     */
    private void adaptiveFullScreen() {
        Window window = getWindow();
        if (window == null) return;
        // ADJUST_RESIZE lets the window shrink above the soft keyboard rather than being covered
        // by it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //如果非全屏：不去处理虚拟导航条与状态栏
        layoutParams.height = this.height;
        //如果height == -1 为全面屏
        if (layoutParams.height == WindowManager.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ScreenUtils.getScreenHeight();

            if (UIUtils.isAllScreenDevice(Utils.getApp())) {
                int statusHeight = StatusBarUtils.getHeight(context);
                layoutParams.height = ScreenUtils.getScreenHeight() - statusHeight;
            }
            if (NavigationBarUtils.realHasNavigationBar(context)) {
                int navigationBarHeight = NavigationBarUtils.getVirtualBarHeight(context);
                layoutParams.height = layoutParams.height - navigationBarHeight;
            }
            // The height is now a pixel value rather than MATCH_PARENT, so gravity decides where
            // the window sits vertically.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        layoutParams.width = this.width;
        window.setAttributes(layoutParams);
    }

    private void initView() {
        //点击周边是否取消dialog
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            //设置popwindow显示的动画效果(支持API11+)
            window.setWindowAnimations(R.style.ScaleAnimStyle);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is strictly outside its
     * bounds; a null or non-EditText focus returns false. Example: an EditText at (40, 300) sized
     * 200x60 covers x 40–240 and y 300–360, so a touch at (250, 320) returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //判断点击位置是否在EditText的区域内
            //这里解决了，当有多个EditText，点击其他EditText时，不隐藏键盘
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * 指定去宽度 并匹配高
     */
    private void scaleWindowMatchHeight() {
        Window window = getWindow();
        if (window == null) return;
        //设置popwindow显示的动画效果(支持API11+)
        window.setWindowAnimations(R.style.ScaleAnimStyle);
        // Clearing the decor padding lets the content span the full computed width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: a screen width of 1080 at scale 0.8 gives 864 px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * this.mWidthScale);
        int statusHeight = StatusBarUtils.getHeight(context);
        if (height == WindowManager.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ScreenUtils.getScreenHeight();
            layoutParams.height = layoutParams.height - statusHeight;
            if (NavigationBarUtils.realHasNavigationBar(context)) {
                int navigationBarHeight = NavigationBarUtils.getVirtualBarHeight(context);
                layoutParams.height = layoutParams.height - navigationBarHeight;
            }
        } else {
            // Any height other than MATCH_PARENT, WRAP_CONTENT included, still becomes the screen
            // height minus the status bar on this path.
            layoutParams.height = ScreenUtils.getScreenHeight() - statusHeight;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // rootView stays null until setContainerView is called, so a dialog without content skips
        // keyboard hiding here.
        if (rootView != null) {
            KeyboardUtils.hideSoftInput(rootView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN and before normal dispatch, so the touch still reaches its
        // target after the keyboard hides.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is not null here, because isShouldHideKeyboard returns false for null.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public View getRootView() {
        return rootView;
    }

    public void setAnimStyle(int resId) {
        Window window = getWindow();
        if (window == null) return;
        window.setWindowAnimations(resId);
    }

    public void setContainerView(View rootView) {
        // A null view is ignored, which leaves any earlier content and rootView in place.
        if (rootView == null) return;
        this.rootView = rootView;
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The content is added with WRAP_CONTENT size, and when its parent gives FrameLayout
        // params it is centred in that frame.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only stores the values; they take effect at the next show(), not on a dialog that is already
     * visible.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void show() {
        // The window attributes are set after super.show(), so every show re-applies the current
        // size settings.
        super.show();
        if (this.mWidthScale != 1f) {
            scaleWindowMatchHeight();
        } else {
            adaptiveFullScreen();
        }
    }
}
