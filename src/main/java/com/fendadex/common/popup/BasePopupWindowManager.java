/*
 * Shows a subclass-built view as a popup below an anchor view, paired with a full-screen dimmed
 * background popup whose opacity can be set. The constructor inflates the background view, while
 * both PopupWindow objects are built lazily on the first showPopAsDropDown. The two dismiss
 * listeners close each other, so closing either window closes both.
 */
package com.fendadex.common.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.R;
import com.fendadex.obberen.core.utils.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * pop和backgroud的管理类
 *
 */
public abstract class BasePopupWindowManager {

    /**
     * 弹出窗口
     */
    protected PopupWindow mPopWin;
    /**
     * 背景窗口
     */
    protected PopupWindow mBackGroundPop;
    /**
     * Dismiss监听
     */
    protected PopupWindow.OnDismissListener mListener;
    protected Context mContext;
    /**
     * PopupWindow对应的view
     */
    protected View mRootView;
    /**
     * 背景View
     */
    protected View mBackgroud;
    /**
     * 设置背景View的dismiss监听
     */
    protected PopupWindow.OnDismissListener mBackgroudListener;
    /**
     * 弹出窗口被dismiss的监听
     */
    protected PopupWindow.OnDismissListener mInnerListener;
    protected float mBgAlpha = 0.5f;
    /**
     * 背景View的alpha显示view
     */
    private View mMIdBg;
    /**
     * 第一次显示
     */
    private boolean isFristShow = true;
    /**
     * 是否显示背景
     */
    private boolean showBg = true;

    public BasePopupWindowManager(Context context) {
        this(context, null);
    }

    /**
     * initRootView is called here, before a subclass's own field initializers and constructor body
     * have run, so an override cannot rely on subclass fields. The background starts at alpha 0.5
     * because this class's initializers have already run.
     */
    public BasePopupWindowManager(Context context, PopupWindow.OnDismissListener listener) {
        mContext = context;
        mListener = listener;
        mRootView = this.initRootView();
        initBackgroundPopView(context);
    }

    /**
     * @return 窗口类型, -1表示不设置
     */
    protected int getWindowLayoutType() {
        // Subclasses return a window layout type to apply to both popups; -1 keeps the platform
        // default.
        return -1;
    }

    /**
     * 初始化背景窗口
     */
    private void initBackGroudPop() {
        // Full screen and focusable so it covers the screen and takes touches outside the popup;
        // it needs mBackgroud from the constructor.
        mBackGroundPop = new PopupWindow(mBackgroud, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBackGroundPop.setBackgroundDrawable(new BitmapDrawable());
        mBackGroundPop.setOutsideTouchable(true);
        mBackGroundPop.setFocusable(true);
        mBackGroundPop.setAnimationStyle(R.style.base_popwin_bg_anim_style);
        // Closing the background also closes the popup, and the isShowing check stops the two
        // listeners from dismissing each other again. It reads mPopWin, which initPops always
        // creates before this window.
        mBackgroudListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        };
        mBackGroundPop.setOnDismissListener(mBackgroudListener);
        mBackgroud.findViewById(R.id.id_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the dimmed area dismisses the background, which then dismisses the
                // popup through the listener above.
                mBackGroundPop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化弹窗背景
     *
     * @param context
     */
    private void initBackgroundPopView(Context context) {
        mBackgroud = LayoutInflater.from(context).inflate(R.layout.layout_basepop_backgroud, null);
        mMIdBg = mBackgroud.findViewById(R.id.id_bg);
        mMIdBg.setAlpha(mBgAlpha);
    }

    private int[] mLocation;

    /**
     * 显示下拉popup
     *
     * @param popWindow
     * @param anchor
     * @param xoff
     * @param yoff
     * @param fixHeight 是否设置高度
     */
    private void showAsDropDown(PopupWindow popWindow, View anchor, int xoff, int yoff, boolean fixHeight) {
        int height = popWindow.getHeight();
        // showPopAsDropDown passes fixHeight as false, so only a MATCH_PARENT popup is resized. It
        // gets the space from the anchor's visible bottom to the screen bottom: display height
        // 2000 with the anchor ending at 300 gives 1700, plus the virtual bar height on all-screen
        // devices.
        if (fixHeight || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            //此处获得的是有效区域的高度,并不包括被具有全面屏导航栏占据的部分
            anchor.getGlobalVisibleRect(visibleFrame);
            Resources resources = anchor.getResources();
            int defaultDisplayHeight = resources.getDisplayMetrics().heightPixels;
            int visibleFrameHeight = defaultDisplayHeight - visibleFrame.bottom;
            if (UIUtils.isAllScreenDevice(Utils.getApp())) {
                visibleFrameHeight += UIUtils.getVirtualBarHeight(mContext);
            }
            popWindow.setHeight(visibleFrameHeight);
        }
        if (mLocation == null) {
            mLocation = new int[2];
        }
        anchor.getLocationOnScreen(mLocation);
        int windowLayoutType = getWindowLayoutType();
        // setWindowLayoutType exists only from API 23. The type is applied only when a subclass
        // chose one and the anchor is attached to a window.
        if (windowLayoutType != -1 && anchor.getWindowToken() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popWindow.setWindowLayoutType(windowLayoutType);
        }
        // xoff is an absolute screen x, while y is the anchor's bottom plus yoff. An anchor at
        // screen y 200 that is 100 high, with yoff 10, puts the popup top at 310.
        popWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, mLocation[1] + anchor.getHeight() + yoff);
    }

    /**
     * 显示背景layer
     */
    private void showBg(View anchor) {
        if (mBackGroundPop == null || !showBg) {
            return;
        }
        int windowLayoutType = getWindowLayoutType();
        if (windowLayoutType != -1 && anchor.getWindowToken() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBackGroundPop.setWindowLayoutType(windowLayoutType);
        }
        mBackGroundPop.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mListener = listener;
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if (mPopWin == null) {
            return;
        }

        if (mPopWin.isShowing()) {
            // If the context is an Activity that is already finishing, the popup is left alone
            // instead of dismissed.
            if (getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    mPopWin.dismiss();
                }
            } else {
                mPopWin.dismiss();
            }
        }
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * 初始化根view
     *
     * @return
     */
    protected abstract View initRootView();

    /**
     * 初始化pop
     */
    protected void initPop() {
        mPopWin = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.setOutsideTouchable(true);
        mPopWin.setFocusable(true);
        mPopWin.setAnimationStyle(R.style.base_popwin_anim_style);
        // On dismiss, the subclass onDismiss hook runs first, then the background is closed if it
        // is still showing, then the external listener runs.
        mInnerListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BasePopupWindowManager.this.onDismiss();
                if (mBackGroundPop != null && mBackGroundPop.isShowing()) {
                    mBackGroundPop.dismiss();
                }
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        };
        mPopWin.setOnDismissListener(mInnerListener);

        setMore(mPopWin);
    }

    /**
     * 初始化弹窗
     */
    protected void initPops() {
        // Each window is created once and reused. The background is skipped while showBg is false,
        // and it is created on a later show if the alpha becomes non-zero.
        if (mPopWin == null) {
            initPop();
        }
        if (mBackGroundPop == null && showBg) {
            initBackGroudPop();
        }
    }

    /**
     * 详细设置
     *
     * @param popWin
     */
    protected void setMore(PopupWindow popWin) {
        //子类可以覆盖
    }

    /**
     * 初始化view和data
     */
    protected void initViewAndData() {
        //子类可以覆盖

    }

    /**
     * dismiss回调
     */
    protected void onDismiss() {
        //子类可以覆盖
    }

    /**
     * 设置背景不透明度
     *
     * @param alpha
     */
    public void setBgAlpha(float alpha) {
        this.mBgAlpha = alpha;
        // An alpha of exactly 0 turns the background off completely instead of showing a
        // transparent layer; any other value turns it back on.
        showBg = alpha != 0;
        if (mMIdBg != null) {
            mMIdBg.setAlpha(alpha);
        }
    }

    public void showPopAsDropDown(View anchor, int xoff, int yoff) {
        initPops();
        // initViewAndData runs only on the first show, while onPreShow runs on every show after
        // it.
        if (isFristShow) {
            initViewAndData();
        }
        onPreShow();
        isFristShow = false;
        try {
            // The background is shown first so the popup, added after it, sits above it. Any
            // exception from either show is printed and swallowed.
            showBg(anchor);
            showAsDropDown(mPopWin, anchor, xoff, yoff, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在设置数据之后，弹窗显示之前回调
     */
    protected void onPreShow() {

    }
}
