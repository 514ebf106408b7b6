/*
 * Shows a floating toolbar as its own window, using the WindowManager passed in, with an arrow
 * handle that slides a row of function icons open or closed. An optional content panel can sit in
 * a second window directly below the bar. Functions registered through addFunction are keyed by
 * sign, with duplicates ignored, and each gets its icon inserted at the front of the row, is
 * linked back to this group and is prepared. When AndroidUtils.checkIsTable() is true, opening
 * shifts the whole window horizontally by the row width; otherwise the row's own width is animated
 * between zero and its measured width. Touches let the bar be dragged vertically: the new y is
 * saved per user and the content panel follows the bar, and after destroy no further window
 * updates are made.
 */
package com.fendadex.think.live.course_function;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.think.live.R;
import com.fendadex.obberen.core.utils.NavigationBarUtils;
import com.fendadex.obberen.core.utils.StatusBarUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as both the prepared-listener and the group that each inserted Function is linked to.
 */
public class CourseFunctionView extends FrameLayout implements IFunction.PreparedListener, IFunctionGroup {
    /**
     * Bar area whose on-screen bounds decide whether a touch may start a drag.
     */
    private View      mLlBtns;
    private ViewGroup mInflate;

    /**
     * Open state; open and close return early when it already matches, so repeated calls do not
     * animate twice.
     */
    private boolean mIsOpen;
    private View mIvArr;
    private LinearLayout mLlFunctionBtns;
    private WindowManager mWindowManager;

    /**
     * Cleared by fixedOpenBar, after which touches get only the default interception and the bar
     * cannot be dragged.
     */
    private boolean mCanMove = true;

    /**
     * Functions added before the icon row exists; insertCacheFunction replays them into the row.
     */
    private List<Function> mCacheFunctionList;

    /**
     * Registered functions keyed by sign, so the same sign cannot be added twice and
     * notifyFunction can look entries up.
     */
    private HashMap<String, Function> mFunctionMap = new HashMap<>(4);

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used for the 50-pixel drag threshold.
     */
    private float mActionDownX;
    private float mActionDownY;
    /**
     * True while the pointer is more than 50 pixels from the down point on either axis.
     */
    private boolean mIsMove;
    private FrameLayout mFunctionContent;

    private View mContentView;
    /**
     * Set by addContentView and cleared by removeContentView; isOpenFunctionContent also needs
     * mContentView to be non-null.
     */
    private boolean mIsShowingFunctionContent;
    /**
     * Once set, notifyLayoutParams ignores every further window update.
     */
    private boolean mIsDestroy;

    /**
     * Explicit y from setLocationY; -1 means unset, and the saved per-user position is used
     * instead.
     */
    private int mLocationY = -1;

    private int mStatusBarHeight;

    /**
     * Reused buffer for the bar's on-screen position on ACTION_DOWN.
     */
    private int[] location = new int[2];

    /**
     * True when the last ACTION_DOWN landed strictly inside the bar, the only case in which moves
     * drag the window.
     */
    private boolean inMoveLocation = false;

    /**
     * Window params captured at ACTION_DOWN; the drag writes y into them and
     * updateFunctionContentLocation reads that y to place the panel.
     */
    private WindowManager.LayoutParams touchLayoutParams;

    private LinearLayout flElfNetTips;

    private LottieAnimationView ivElfLottie;

    private View.OnClickListener mOpenListener;

    /**
     * Builds the view tree first, then adds this view as a wrap-content, translucent window
     * anchored at the top end of the screen.
     */
    public CourseFunctionView(@NonNull Context context, WindowManager windowManager, boolean isTable) {
        super(context, null);
        init(isTable);
        this.mWindowManager = windowManager;
        android.graphics.Point point = new android.graphics.Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = 67112;
        // From API 28 the window is laid out without using the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        params.packageName = context.getPackageName();
        // With END|TOP gravity, lp.x counts from the right edge and lp.y from the top, so the x
        // and y animations below measure from those edges.
        params.gravity = Gravity.END | Gravity.TOP;
        mWindowManager.addView(this, params);
    }

    public void setOpenListener(View.OnClickListener openListener) {
        mOpenListener = openListener;
    }

    public LinearLayout getFlElfNetTips() {
        return flElfNetTips;
    }

    public LottieAnimationView getIvElfLottie() {
        return ivElfLottie;
    }

    public View getmLlBtns() {
        return mLlBtns;
    }

    /**
     * Linear float animator on a named property; the caller sets the values and starts it.
     */
    private ObjectAnimator createAnim(View view, String prop, long duration
            , float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, prop, values);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    /**
     * If the content panel is shown and there is not enough room below the bar, slides the bar up
     * by the shortfall. Example: screen 2000, navigation bar 100, lp.y 1500, bar height 100 gives
     * disBottom 300; a 500-pixel panel gives (int)(300 - 500 + 0.5) = (int)(-199.5) = -199,
     * because the cast truncates toward zero.
     */
    private void adjustLocation(WindowManager.LayoutParams lp) {
        if (isOpenFunctionContent()) {
            int functionContentH = mContentView.getMeasuredHeight();
            float disBottom = ScreenUtils.getScreenHeight()
                    - NavigationBarUtils.getVirtualBarHeight(getContext())
                    - lp.y
                    - getHeight();
            if (disBottom < functionContentH) {
                startTransYAnimator((int) (disBottom - functionContentH + 0.5));
            }
        }
    }

    /**
     * Created once, so that removeContentView passes the very instance that was registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mTranslationY;

    /*打开FunctionContent的时候，底部距离屏幕边界距离不足，因为这里加动画处理
     * */
    private ViewTreeObserver.OnGlobalLayoutListener getFunctionContentTranslationY() {
        if (mTranslationY == null) {
            mTranslationY = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mFunctionContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int screenHeight = ScreenUtils.getScreenHeight();
                    int[] loc = new int[2];
                    mLlBtns.getLocationInWindow(loc);
                    int viewBottom = loc[1] + mLlBtns.getHeight();
                    int dis = screenHeight - viewBottom;
                    int functionContentH = mFunctionContent.getMeasuredHeight();
                    if (dis < functionContentH) {
                        float translationY = getTranslationY();
                        ObjectAnimator objectAnimator = createAnim(
                                CourseFunctionView.this,
                                "translationY",
                                200,
                                translationY,
                                translationY + (dis - functionContentH));
                        objectAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mIvArr.setClickable(false);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The arrow stays selected after the shift, matching the open
                                // state.
                                mIvArr.setClickable(true);
                                mIvArr.setSelected(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        objectAnimator.start();
                    }
                }
            };
        }
        return mTranslationY;
    }

    /**
     * Inflates the layout, wires the arrow toggle, replays cached functions and positions the
     * window after the first layout pass.
     */
    private void init(boolean isTable) {
        mInflate = (ViewGroup) FrameLayout.inflate(getContext(), R.layout.layout_course_function,
                null);
        mLlBtns = mInflate.findViewById(R.id.ll_btns);
        mIvArr = mInflate.findViewById(R.id.iv_arr);
        mLlFunctionBtns = mInflate.findViewById(R.id.ll_functionContent);
        mFunctionContent = mInflate.findViewById(R.id.fl_functionContent);
        flElfNetTips = mInflate.findViewById(R.id.fl_elf_net_tips);
        ivElfLottie = mInflate.findViewById(R.id.iv_elf_lottie);
        mLlFunctionBtns.setClickable(true);
        addView(mInflate);

        // Only when checkIsTable() is false and the constructor flag is set: once laid out, the
        // row's full width is stored as animatorWidth and the row is collapsed to zero width, so
        // the phone animation can expand it. Otherwise animatorWidth stays 0 and the phone
        // animation does nothing.
        if (!AndroidUtils.checkIsTable()) {
            if (isTable) {
                mLlFunctionBtns.post(() -> {
                    animatorWidth = mLlFunctionBtns.getMeasuredWidth();
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) mLlFunctionBtns.getLayoutParams();
                    layoutParams.width = 0;
                    mLlFunctionBtns.setLayoutParams(layoutParams);
                });
            }
        }
        // The open listener is called only when opening, and after open() has started the
        // animation.
        mIvArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsOpen) {
                    KlzzLogWriter.i("关闭课堂工具");
                    close();
                } else {
                    KlzzLogWriter.i("打开课堂工具");
                    open();
                    if (mOpenListener != null) {
                        mOpenListener.onClick(v);
                    }
                }
            }
        });
        insertCacheFunction();
        // One-shot first-layout placement. When checkIsTable() is true, x is minus the row width,
        // which pushes the row past the right edge until open() adds it back; otherwise x is 0.
        // For y, a saved value of zero or less, or one past the usable bottom, falls back to 42
        // dp. Example: screen 2000, bar 100, navigation 100 allows at most 1800, so a saved 1900
        // becomes 42 dp.
        mLlFunctionBtns.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLlFunctionBtns.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
                if (AndroidUtils.checkIsTable()) {
                    lp.x = -mLlFunctionBtns.getWidth();
                } else {
                    lp.x = 0;
                }
                if (mLocationY == -1) {
                    float location = KlzzSpUtils.getCourseFunctionLocation(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()));
                    if (location <= 0 ||
                            location > ScreenUtils.getScreenHeight() - getHeight() - NavigationBarUtils.getVirtualBarHeight(getContext())) {
                        location = AutoSizeUtils.dp2px(getContext(), 42);
                    }
                    lp.y = (int) location;
                } else {
                    lp.y = mLocationY;
                }
                notifyLayoutParams(CourseFunctionView.this, lp);
            }
        });

        // Used as the top limit while dragging.
        mStatusBarHeight = StatusBarUtils.getHeight(getContext());


    }

    /**
     * Zero means not yet measured, and startTransXAnimatorPhone then returns without animating.
     */
    int animatorWidth = 0;//横条的宽度，用于手机弹出动画

    /**
     * 增加缓存的方法
     */
    private void insertCacheFunction() {
        if (mCacheFunctionList != null) {
            for (Function function : mCacheFunctionList) {
                insertFunction(function);
            }
        }
    }

    /**
     * Index 0 puts the latest function first in the row. The icon is tagged with its sign and gets
     * 11 dp side margins only if its params support margins. The group and listener are set before
     * prepare() runs.
     */
    private void insertFunction(Function function) {
        KlzzLogWriter.i("插入功能:" + function.getFunctionSign());
        View iconView = function.getIconView(getContext());
        iconView.setTag(function.getFunctionSign());
        mLlFunctionBtns.addView(iconView, 0);
        final ViewGroup.LayoutParams params = iconView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.leftMargin = SizeUtils.dp2px(11);
            margin.rightMargin = SizeUtils.dp2px(11);
            iconView.setLayoutParams(params);
        }
        function.setFunctionGroup(this);
        function.setOnPreparedListener(this);
        function.prepare();
    }

    /**
     * Updates the window if it is attached. Otherwise it detaches the view from any parent and
     * adds it again as a window. Does nothing once destroyed. Failures are logged and not
     * rethrown.
     */
    private void notifyLayoutParams(View v, WindowManager.LayoutParams lp) {
        if (mIsDestroy) {
            return;
        }
        if (v.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(v, lp);
        } else {
            try {
                // A view that still has a ViewGroup parent cannot be added as a window, so it is
                // detached first.
                ViewParent parent = v.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(v);
                }
                mWindowManager.addView(v, lp);
            } catch (Throwable throwable) {
                KlzzLogWriter.w("notifyLayoutParams", throwable);
            }
        }
    }

    /**
     * Animates the window's x from its current value by the offset at the animator's default
     * duration, pushing the params to the window on every frame.
     */
    private void startTransXAnimator(int offset) {
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x,
                layoutParams.x + offset);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) animation.getAnimatedValue();
                notifyLayoutParams(CourseFunctionView.this, layoutParams);
            }
        });
        animator.start();

    }

    /**
     * Animates the row's width from 0 to animatorWidth when opening, and back to 0 when closing.
     */
    private void startTransXAnimatorPhone(boolean isOpen) {
        if(animatorWidth == 0){
            return;
        }
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlFunctionBtns.getLayoutParams();
        ValueAnimator animator;
        if(isOpen){
            animator = ValueAnimator.ofInt(0,
                    animatorWidth);
        }else {
            animator = ValueAnimator.ofInt(animatorWidth,
                    0);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.width = (int) animation.getAnimatedValue();
                mLlFunctionBtns.setLayoutParams(layoutParams);
            }
        });
        animator.start();

    }

    /**
     * 开始上下动画
     */
    private void startTransYAnimator(int offset) {
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.y, layoutParams.y + offset);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.y = (int) animation.getAnimatedValue();
                notifyLayoutParams(CourseFunctionView.this, layoutParams);
                updateFunctionContentLocation();
            }
        });
        animator.start();
    }

    /**
     * Places the panel's top at the bar's y plus the bar's height, taking that y from
     * touchLayoutParams.
     */
    private void updateFunctionContentLocation() {
        //同时移动FunctionContent
        if (isOpenFunctionContent() && mContentView.isAttachedToWindow()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mContentView.getLayoutParams();
            lp.y = touchLayoutParams.y + getHeight();
            notifyLayoutParams(mContentView, lp);
        }
    }

    /**
     * Shows the view as a second window below the bar with the same gravity and flags. Any
     * exception is printed, not rethrown.
     */
    public void addContentView(final View view) {
        try {
            if (view != null) {
                // A view that already has a parent is taken to be a window already, so it is
                // removed before being added again.
                if (view.getParent() != null) {
                    mContentView = view;
                    mWindowManager.removeView(view);
                }
                mContentView = view;
                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
                layoutParams.y = lp.y + getHeight();
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.flags = 67112;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mWindowManager.addView(view, layoutParams);

                // The panel's height is known only after layout, so the room check is deferred to
                // its first layout pass and runs once.
                view.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                view.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                adjustLocation(layoutParams);
                            }
                        });
            }
            mIsShowingFunctionContent = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于功能的添加
     */
    public void addFunction(Function function) {
        KlzzLogWriter.i("添加功能:" + function.getFunctionSign());
        if (!mFunctionMap.containsKey(function.getFunctionSign())) {
            mFunctionMap.put(function.getFunctionSign(), function);
            if (mLlFunctionBtns != null) {
                insertFunction(function);
            } else {
                if (mCacheFunctionList == null) {
                    mCacheFunctionList = new ArrayList<>();
                }
                mCacheFunctionList.add(function);
            }
        }
    }

    /**
     * Removes the content panel even when the bar is already closed. Closing moves the window by
     * minus the row width when checkIsTable() is true, and otherwise collapses the row's width.
     */
    @Log
    public void close() {
        removeContentView();
        if (!mIsOpen) {
            return;
        }
        mIsOpen = false;
        int measuredWidth = mLlFunctionBtns.getMeasuredWidth();
        if(AndroidUtils.checkIsTable()){
            startTransXAnimator(-measuredWidth);
        } else {
            startTransXAnimatorPhone(mIsOpen);
        }
        mIvArr.setSelected(false);
    }

    /**
     * Safe to call twice; it also stops notifyLayoutParams from re-adding this view.
     */
    public void destroy() {
        if (!mIsDestroy) {
            mIsDestroy = true;
            if (isAttachedToWindow()) {
                mWindowManager.removeViewImmediate(this);
            }
        }
    }

    /**
     * 打开并固定工具条
     */
    public void fixedOpenBar() {
        open();
        mIvArr.setVisibility(GONE);
        mCanMove = false;
    }

    public boolean isOpenFunctionContent() {
        return mIsShowingFunctionContent && mContentView != null;
    }

    /**
     * Calls refreshState on every registered function, in the HashMap's unspecified order.
     */
    public void notifyAllFunction() {
        Set<Map.Entry<String, Function>> set = mFunctionMap.entrySet();
        for (Map.Entry<String, Function> entry : set) {
            Function value = entry.getValue();
            value.refreshState();
        }
    }

    /**
     * An unknown key is ignored.
     */
    public void notifyFunction(String key) {
        IFunction Function = mFunctionMap.get(key);
        if (Function != null) {
            Function.refreshState();
        }
    }

    public void onFunctionPrepared(String sign) {
    }

    /**
     * Drag handling. ACTION_DOWN records whether the touch started strictly inside the bar.
     * ACTION_MOVE moves the window's top to the finger's raw y, but only past the 50-pixel
     * threshold and between the status bar and the usable bottom. On UP or CANCEL, a tap inside
     * the bar closes an open panel; otherwise the bar is moved back into room and, after a drag,
     * its y is saved. In both cases the event is consumed so the children get no click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanMove) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (inMoveLocation && !mIsMove) {
                    if (isOpenFunctionContent()) {
                        removeContentView();
                        intercept = true;
                        break;
                    }
                } else {
                    WindowManager.LayoutParams lp =
                            (WindowManager.LayoutParams) getLayoutParams();
                    adjustLocation(lp);
                    if (mIsMove) {
                        KlzzSpUtils.setCourseFunctionLocation(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()), lp.y);
                        intercept = true;
                        break;
                    }
                    mIsMove = false;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                touchLayoutParams = (WindowManager.LayoutParams) getLayoutParams();
                mLlBtns.getLocationOnScreen(location);
                int originX = location[0];
                int originY = location[1];
                int endX = originX + mLlBtns.getWidth();
                int endY = originY + mLlBtns.getHeight();
                // Strict inequalities, so a touch exactly on the bar's edge does not start a drag.
                if (originX < ev.getRawX() && ev.getRawX() < endX && originY < ev.getRawY() && ev.getRawY() < endY) {
                    inMoveLocation = true;
                } else {
                    inMoveLocation = false;
                }
                mIsMove = false;
                mActionDownX = ev.getRawX();
                mActionDownY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!inMoveLocation) {
                    break;
                }
                float rawX = ev.getRawX();

                // Example: a down at (500, 800) and a move to (520, 860) gives dy = 60 > 50, so
                // this is a drag. Coming back within 50 on both axes clears it again.
                if (Math.abs(mActionDownX - rawX) > 50 || Math.abs(mActionDownY - ev.getRawY()) > 50) {
                    mIsMove = true;
                } else {
                    mIsMove = false;
                }
                float y1 = ev.getRawY();
                // The window's y must stay above the screen height minus the bar and navigation
                // heights, and below the status bar height.
                if (mIsMove && y1 >= 0 && y1 < (ScreenUtils.getScreenHeight() - getHeight()
                        - NavigationBarUtils.getVirtualBarHeight(getContext())) && y1 >
                        mStatusBarHeight) {
                    touchLayoutParams.y = (int) y1;
                    notifyLayoutParams(CourseFunctionView.this,
                            touchLayoutParams);
                    updateFunctionContentLocation();
                }
                break;
            }
            default:
        }
        return intercept || super.onInterceptTouchEvent(ev);
    }

    /**
     * Mirror of close: adds the row width to x when checkIsTable() is true, and otherwise expands
     * the row's width.
     */
    @Log
    public void open() {
        if (mIsOpen) {
            return;
        }
        mIsOpen = true;
        int measuredWidth = mLlFunctionBtns.getMeasuredWidth();
        if(AndroidUtils.checkIsTable()){
            startTransXAnimator(measuredWidth);
        } else {
            startTransXAnimatorPhone(mIsOpen);
        }
        mIvArr.setSelected(true);
    }

    /**
     * 移除ContentView
     */
    public void removeContentView() {
        mFunctionContent.getViewTreeObserver().removeOnGlobalLayoutListener(getFunctionContentTranslationY());
        if (mFunctionContent != null && mContentView != null) {
            if (mContentView.getParent() != null) {
                mWindowManager.removeView(mContentView);
                mContentView = null;
            }
        }
        mIsShowingFunctionContent = false;
    }

    /**
     * -1 is ignored because it marks an unset location. The value is stored for the first-layout
     * placement and applied at once if the view is already attached.
     */
    public void setLocationY(int locationY) {
        if (locationY == -1) {
            return;
        }
        mLocationY = locationY;
        if (isAttachedToWindow()) {
            WindowManager.LayoutParams lp =
                    (WindowManager.LayoutParams) getLayoutParams();
            lp.y = locationY;
            notifyLayoutParams(CourseFunctionView.this, lp);
        }
    }

    /**
     * Base class for toolbar entries; insertFunction sets the group and prepared listener that it
     * holds.
     */
    public static abstract class Function implements IFunction {
        private IFunctionGroup mGroup;
        private PreparedListener mListener;

        private void setFunctionGroup(IFunctionGroup functionGroup) {
            this.mGroup = functionGroup;
        }

        public void setOnPreparedListener(PreparedListener listener) {
            this.mListener = listener;
        }
    }
}
