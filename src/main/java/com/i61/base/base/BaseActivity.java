/*
 * Base activity that every screen extends to get a shared frame: a status-bar strip, a common
 * title bar and a floating back button, with the subclass's own root view placed beneath them.
 * onCreate runs in a fixed order: it registers with EventBus once, then calls initData() and
 * initData(Bundle), then gets the root view (optionally with a nested content view) and mounts it
 * into the inflated base layout. It then looks up the title views, lets the subclass swap in its
 * own title, styles the status bar, binds ButterKnife, runs initView and initListener, and adds
 * the eye-protection layer last. Title styling rests on two shared fields, mTitleTheme and
 * mTitleLeftImage, which updateStyle combines into colors and back icons. String events from the
 * default bus toggle the blue-filter overlay, and lifecycle callbacks log, report page statistics
 * and release the presenter.
 */
package com.i61.base.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.base.IAutoSizeUtil;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IPresenter;
import com.i61.base.uiframework.R;
import com.i61.base.util.BitmapUtil;
import com.i61.base.util.EyeProtectionManager;
import com.i61.base.util.StatusBarManager;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.view.SystemBarUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity<P extends IPresenter> extends RxAppCompatActivity implements BaseView, ScreenAutoTracker {
    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete screen rather than
     * this base class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Theme codes read by updateStyle; any value other than THEME_TRANSPARENT or THEME_Custom
     * falls into the white branch.
     */
    protected static final int THEME_WHITE = 0;
    protected static final int THEME_TRANSPARENT = 1;
    protected static final int THEME_Custom = 2;
    /**
     * Both text colors are ARGB ints passed straight to setTextColor, not color resource ids.
     */
    protected static final int THEME_WHITE_TEXT_COLOR = 0xFF222326;
    protected static final int THEME_TRANSPARENT_TEXT_COLOR = 0xFFFFFFFF;
    /**
     * Left-icon codes; updateStyle pairs each one with the current theme to pick a back or close
     * icon.
     */
    protected static final int TITLE_LEFT_IMAGE_BACK = 0;
    protected static final int TITLE_LEFT_IMAGE_CLOSE = 1;
    /**
     * These two defaults are what updateStyle reads until setTitleLeftImageStyle, setLeftImage* or
     * setTitleTheme change them.
     */
    protected int mTitleLeftImage = TITLE_LEFT_IMAGE_BACK;
    protected int mTitleTheme = THEME_WHITE;

    /**
     * Inflated from layout_base_activity and set as the content view; mBaseContainer inside it
     * holds mRootView, and its RelativeLayout BELOW rule decides whether content sits under the
     * title.
     */
    protected ViewGroup mBaseLayout;
    protected ViewGroup mBaseContainer;
    protected View mTitleView;
    protected View mRootView;
    protected ImageView mTransparentBackIv;
    /**
     * The only use in this class, in onDestroy, checks it for null before releasing it and then
     * clears the field.
     */
    protected P mPresenter; // 如果当前页面逻辑简单, Presenter 可以为 null
    protected View mStatusBarView;
    protected ImageView mTitleBackIv;
    protected TextView mTitleBackTv;
    protected TextView mTitleCenterTv;
    protected ImageView mTitleRightIv1;
    protected ImageView mTitleRightIv2;
    protected TextView mTitleRightTv;
    /**
     * Host for a subclass-supplied title view; looked up from the base layout and checked for null
     * before use.
     */
    private ViewGroup mVTitleContainer;
    public static final String IS_NOT_ADD_ACTIVITY_LIST = "is_add_activity_list";//是否加入《静态列表集合》
    private IAutoSizeUtil mAutoSizeUtil;

    @Override
    public Resources getResources() {
        // When an auto-size helper is set, every getResources call on this activity returns its
        // resources, including the one dp2px makes through getContext().
        if (mAutoSizeUtil != null) {
            return mAutoSizeUtil.getResource();
        }
        return super.getResources();
    }

    /**
     * Replaces whatever fragment currently occupies the container; any exception from the
     * transaction, such as committing after state has been saved, is printed and swallowed, so the
     * replacement is then skipped.
     */
    protected void commitReplaceFragment(int container, Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(container, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering an object that is already registered makes EventBus throw, so the check
        // keeps onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both data hooks run before initRootView, so the root view can be built from data they
        // loaded; the no-argument one always runs first.
        initData();
        initData(savedInstanceState);
        // The returned root must not be null, because it is added to mBaseContainer a few lines
        // below.
        mRootView = initRootView();

        // The optional content view is nested into the root before the root is mounted;
        // addContentView only does so when the root is a ViewGroup.
        View contentView = onCreateContentView(LayoutInflater.from(this), mRootView, savedInstanceState);
        if (contentView != null) {
            addContentView(contentView);
        }

        mBaseLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_base_activity, null);
        mBaseContainer = mBaseLayout.findViewById(R.id.base_view);
        mBaseContainer.addView(mRootView);
        setContentView(mBaseLayout);

        // These lookups need setContentView to have run first; the title children are searched
        // inside mTitleView, so the base layout must contain view_common_title.
        mStatusBarView = mBaseLayout.findViewById(R.id.statusBarView);
        mTransparentBackIv = mBaseLayout.findViewById(R.id.transparent_back);
        mVTitleContainer = mBaseLayout.findViewById(R.id.v_title_container);
        mTitleView = mBaseLayout.findViewById(R.id.view_common_title);
        mTitleBackIv = mTitleView.findViewById(R.id.title_back);
        mTitleBackTv = mTitleView.findViewById(R.id.title_left_text);
        mTitleCenterTv = mTitleView.findViewById(R.id.title_content);
        mTitleRightIv1 = mTitleView.findViewById(R.id.title_right1);
        mTitleRightIv2 = mTitleView.findViewById(R.id.title_right2);
        mTitleRightTv = mTitleView.findViewById(R.id.title_right_text);

        // If the subclass returns its own title view, it is attached only when it has no parent
        // yet (an inflation that already attached it is not added twice), and the common title is
        // hidden.
        if (mVTitleContainer != null) {
            View titleView = onCreateTitleView(LayoutInflater.from(this), mVTitleContainer, savedInstanceState);
            if (titleView != null) {
                if (titleView.getParent() == null && mVTitleContainer != null) {
                    mVTitleContainer.addView(titleView);
                }
                if (mTitleView != null) {
                    mTitleView.setVisibility(View.GONE);
                }
            }
        }
        // Runs after the lookups because it recolors mStatusBarView, the title bar and its icons.
        initStatusBar();
        // Binding follows setContentView so annotated views resolve against the final hierarchy;
        // initView and initListener then run with bound fields ready.
        ButterKnife.bind(this);
        initView();
        initListener();
        // Last in onCreate so the overlay sits above every view added before it.
        addBlueFilterViewIfNeed();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.log("finish" + " Activity:" + this.getClass().getSimpleName());
        // Exit animation: the previous screen fades in while this one slides out to the right,
        // mirroring the pair in startActivity.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("onDestroy" + " Activity:" + this.getClass().getSimpleName());
        // The presenter is released before unregistering and cleared afterwards, so later calls
        // see null.
        if (mPresenter != null) mPresenter.onDestroy();//释放资源
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.mPresenter = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("onStop" + " Activity:" + this.getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.log("onStart" + " Activity:" + this.getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.log("onRestart" + " Activity:" + this.getClass().getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.log("onTrimMemory" + " level:" + level + ",class:" + this.getClass().getSimpleName());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.log("onLowMemory" + ": " + this.getClass().getSimpleName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log("onNewIntent" + " Activity:" + this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPauseStatistic in onPause, so each visible period is reported as one
        // resume/pause span.
        StatisticManager.onResumeStatistic(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticManager.onPauseStatistic(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 开启加载动画
     */
    public void showLoading() {
    }

    /**
     * 停止加载动画
     */
    public void hideLoading() {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // This screen fades out as the new one slides in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
    }

    /**
     * 显示信息
     */
    @Override
    public final void showMessage(String message) {
        if (getContext() == null) {
            return;
        }
        // Null or empty messages show no toast.
        if (ObjectUtils.isNotEmpty(message)) {
            ToastUtil.showCenter(getContext(), message);
        }
    }

    /**
     * {@link #onEventBus(String)}指定在主线程运行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String option) {
        // Receives every String posted on the default bus on the main thread; only the blue-filter
        // event causes any change.
        LogUtil.info(TAG, "onEventBus1 " + option);
        onBlueFilterOptionChanged(option);
    }


    /**
     * 接收到分发到事件
     *
     * @param message
     */
    public void launchActivity(Intent message) {
    }

    /**
     * 杀死自己
     */
    public void killMyself() {
    }

    /**
     * Runs right after initData() with the same saved state that onCreate received.
     */
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initStatusBar() {
        // getStatusBarColor returns a color resource id; zero or R.color.white gives a white bar
        // plus the white title style, any other id colors both the bar and the title, e.g. a dark
        // color with the white back icon.
        if (getStatusBarColor() != 0 && getStatusBarColor() != R.color.white) {
            StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, getStatusBarColor());
            setTitleBelowColor(getStatusBarColor());
        } else {
            StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, R.color.white);
            setTitleBelow();
        }
    }

    /**
     * Called once in onCreate after both data hooks; its result becomes mRootView and must be a
     * ViewGroup if onCreateContentView is used.
     */
    protected abstract View initRootView();

    /**
     * Runs after binding and status-bar setup, so bound fields and every title view already exist.
     */
    protected abstract void initView();

    /**
     * Runs right after initView.
     */
    protected abstract void initListener();

    /**
     * First hook in onCreate, before any view exists.
     */
    protected abstract void initData();

    @ColorRes
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void requestFailed(int requestNo, String errorMessage) {

    }

    /**
     * No-op by default; subclasses receive a builder that edits the shared title views.
     */
    public void initTitle(TitleBuilder builder) {
    }

    /**
     * Inner class that writes directly into the outer activity's title views, so it works only
     * after onCreate has looked them up; each method returns the same builder so calls chain.
     */
    public class TitleBuilder {
        public TitleBuilder centerText(String centerTitle) {
            mTitleCenterTv.setText(centerTitle);
            mTitleCenterTv.setVisibility(View.VISIBLE);
            return this;
        }

        public TitleBuilder leftText(String leftTilte) {
            return this;
        }

        public TitleBuilder leftDrawablePadding(int left, int top, int right, int bottom) {
            return this;
        }

        public TitleBuilder leftDrawable(@DrawableRes int resId, int width, int height) {
            mTitleBackIv.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * The same listener goes on the left text and the left icon, so tapping either one
         * triggers it.
         */
        public TitleBuilder leftClickListener(View.OnClickListener onClickListener) {
            mTitleBackTv.setOnClickListener(onClickListener);
            mTitleBackIv.setOnClickListener(onClickListener);
            return this;
        }

        /**
         * Takes an ARGB int, so callers resolve resource colors first, as showDefaultTitle does
         * with getColor.
         */
        public TitleBuilder viewBgColor(@ColorInt int color) {
            mTitleView.setBackgroundColor(color);
            return this;
        }
    }

    public final void showTitle() {
        mTitleView.setVisibility(View.VISIBLE);
    }

    private int dp2px(float dpValue) {
        // Converts dp to pixels with the current display density and truncates; e.g. 32 dp at
        // density 3.0 gives 96 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Shows the common title with the given text, a back icon and a white background; a left tap
     * runs the optional listener first, then always finishes the activity, then records the click
     * for tracking.
     */
    protected void showDefaultTitle(TitleBuilder builder, String title, View.OnClickListener onClickListener) {
        showTitle();
        builder
                .centerText(title)
                .leftText("")
                .leftDrawablePadding(0, 0, 0, 0)
                .leftDrawable(R.mipmap.btn_nav_back, dp2px(32), dp2px(32))
                .viewBgColor(getResources().getColor(R.color.white))
                .leftClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if ((onClickListener != null)) {
                            onClickListener.onClick(view);
                        }

                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    /**
     * Gives the view the fixed id content_view and full-size layout params; if the root is not a
     * ViewGroup, the view is not added.
     */
    protected void addContentView(View contentView) {
        contentView.setId(R.id.content_view);
        android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mRootView instanceof ViewGroup) {
            ((ViewGroup) mRootView).addView(contentView, layoutParams);
        }
    }

    protected void setHiddenStatusBar(int hidden_status) {
        // Only 1 hides the status bar; other values leave it as it is.
        if (hidden_status == 1) {
            SystemBarUtils.hideStableStatusBar(this);
        }
    }

    protected void setStatusBarStyle(int style) {
        // Style 0 paints the bar black and clears the light-status-bar flag so the system draws
        // light icons on it; other values do nothing.
        if (style == 0) {
            StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, R.color.black);
            int newUiStatus = getWindow().getDecorView().getSystemUiVisibility();
            newUiStatus &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(newUiStatus);
        }
    }

    protected void setLeftImageBack() {
        // Recording the style keeps the choice when updateStyle later reapplies a theme; both the
        // title icon and the floating back icon change.
        mTitleLeftImage = TITLE_LEFT_IMAGE_BACK;
        mTitleBackIv.setImageResource(R.mipmap.btn_nav_back);
        mTransparentBackIv.setImageResource(R.mipmap.btn_nav_back);
    }

    protected void setLeftImageClose() {
        mTitleLeftImage = TITLE_LEFT_IMAGE_CLOSE;
        mTitleBackIv.setImageResource(R.mipmap.btn_nav_close);
        mTransparentBackIv.setImageResource(R.mipmap.btn_nav_close);
    }

    /**
     * The color must be a string Color.parseColor accepts, such as "#FF3300"; an unparsable or
     * null string is logged and the text keeps its previous color, while text and listener are
     * still set.
     */
    protected void setRightTv(String text, String color, View.OnClickListener onClickListener) {
        mTitleRightTv.setText(text);

        try {
            mTitleRightTv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            LogUtil.log("setRightTv color failed: " + e.getMessage());
        }
        mTitleRightTv.setOnClickListener(onClickListener);
    }


    protected void setRightImage1(String iconBase64, View.OnClickListener onClickListener) {
        // The icon arrives as base64 and is decoded to a bitmap; the button is made visible and
        // given the listener.
        mTitleRightIv1.setImageBitmap(BitmapUtil.base642Bitmap(iconBase64));
        mTitleRightIv1.setVisibility(View.VISIBLE);
        mTitleRightIv1.setOnClickListener(onClickListener);
    }

    protected void setRightImage2(String iconBase64, View.OnClickListener onClickListener) {
        mTitleRightIv2.setImageBitmap(BitmapUtil.base642Bitmap(iconBase64));
        mTitleRightIv2.setVisibility(View.VISIBLE);
        mTitleRightIv2.setOnClickListener(onClickListener);
    }

    protected void setTitleLeftImageRes(@DrawableRes int resId) {
        mTitleBackIv.setImageResource(resId);
        mTransparentBackIv.setImageResource(resId);
    }

    /**
     * Takes a TITLE_LEFT_IMAGE_* code and reapplies the current theme so the icon changes at once.
     */
    protected void setTitleLeftImageStyle(int style) {
        mTitleLeftImage = style;
        updateStyle();
    }

    // 1 为隐藏标题栏，只显示透明返回按钮
    protected void setHiddenNavBar(int hidden_action_bar) {
        // Any value other than 1 restores the full title bar with a white status strip and hides
        // the floating back button.
        if (hidden_action_bar == 1) {
            mTransparentBackIv.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
            mStatusBarView.setVisibility(View.GONE);
            mStatusBarView.setBackgroundResource(android.R.color.transparent);

        } else {
            mTransparentBackIv.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            mStatusBarView.setVisibility(View.VISIBLE);
            mStatusBarView.setBackgroundResource(android.R.color.white);
        }

    }

    /**
     * With needMock the strip takes the system status-bar height and the given color; otherwise it
     * is hidden and its height set to 0, and if it has no layout params the height is left
     * unchanged.
     */
    public void mockStatusBar(boolean needMock, int color) {
        int statusBarHeight = 0;
        if (needMock) {
            statusBarHeight = BarUtils.getStatusBarHeight();
            mStatusBarView.setBackgroundColor(color);
        }
        // Visibility follows needMock, so a false call both hides the strip and zeroes its height.
        mStatusBarView.setVisibility(needMock ? View.VISIBLE : View.GONE);//沉浸式状态栏
        android.view.ViewGroup.LayoutParams lp = mStatusBarView.getLayoutParams();
        if (lp != null) {
            lp.height = statusBarHeight;
        }
    }

    /**
     * Places content below the title container and applies the white theme: white backgrounds,
     * dark text and the dark back icon; the cast requires mBaseContainer's parent to be a
     * RelativeLayout.
     */
    protected void setTitleBelow() {
        mStatusBarView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBaseContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.v_title_container);
        mBaseContainer.setLayoutParams(layoutParams);
        mTitleView.setBackgroundResource(R.color.white);
        mStatusBarView.setBackgroundResource(R.color.white);
        mTitleCenterTv.setTextColor(THEME_WHITE_TEXT_COLOR);
        mTitleRightTv.setTextColor(THEME_WHITE_TEXT_COLOR);
        mTransparentBackIv.setImageResource(R.mipmap.btn_nav_back);
        mTitleBackIv.setImageResource(R.mipmap.btn_nav_back);
    }

    /**
     * Same layout as setTitleBelow but with the given resource as title and strip background and
     * the white back icon, as initStatusBar uses for a non-white bar.
     */
    protected void setTitleBelowColor(@DrawableRes int resId) {
        mStatusBarView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBaseContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.v_title_container);
        mBaseContainer.setLayoutParams(layoutParams);
        mTitleView.setBackgroundResource(resId);
        mStatusBarView.setBackgroundResource(resId);
        mTitleCenterTv.setTextColor(THEME_WHITE_TEXT_COLOR);
        mTitleRightTv.setTextColor(THEME_WHITE_TEXT_COLOR);
        mTransparentBackIv.setImageResource(R.mipmap.btn_nav_white);
        mTitleBackIv.setImageResource(R.mipmap.btn_nav_white);
    }

    /**
     * Dropping the BELOW rule lets content run underneath the title and status strip, which become
     * transparent with white text and icons.
     */
    protected void setTitleTransparent() {
        mStatusBarView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBaseContainer.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        mBaseContainer.setLayoutParams(layoutParams);
        mTitleView.setBackgroundResource(android.R.color.transparent);
        mStatusBarView.setBackgroundResource(android.R.color.transparent);
        mTransparentBackIv.setImageResource(R.mipmap.btn_nav_white);
        mTitleBackIv.setImageResource(R.mipmap.btn_nav_white);
        mTitleCenterTv.setTextColor(THEME_TRANSPARENT_TEXT_COLOR);
        mTitleRightTv.setTextColor(THEME_TRANSPARENT_TEXT_COLOR);
    }

    /**
     * Stores a THEME_* code and reapplies styling at once.
     */
    protected void setTitleTheme(int themeResId) {
        mTitleTheme = themeResId;
        updateStyle();
    }

    /**
     * The theme picks layout and text color, the left-image code picks back or close; e.g.
     * THEME_TRANSPARENT with TITLE_LEFT_IMAGE_CLOSE gives btn_nav_close_white, and THEME_Custom
     * gives a transparent bar with dark text but white icons.
     */
    private void updateStyle() {
        switch (mTitleTheme) {
            case THEME_TRANSPARENT: {
                setTitleTransparent();
                mTitleCenterTv.setTextColor(THEME_TRANSPARENT_TEXT_COLOR);
                mTitleRightTv.setTextColor(THEME_TRANSPARENT_TEXT_COLOR);
                if (mTitleLeftImage == TITLE_LEFT_IMAGE_CLOSE) {
                    mTransparentBackIv.setImageResource(R.mipmap.btn_nav_close_white);
                    mTitleBackIv.setImageResource(R.mipmap.btn_nav_close_white);
                } else {
                    mTransparentBackIv.setImageResource(R.mipmap.btn_nav_white);
                    mTitleBackIv.setImageResource(R.mipmap.btn_nav_white);
                }
                break;
            }
            case THEME_Custom: {
                setTitleTransparent();
                mTitleCenterTv.setTextColor(THEME_WHITE_TEXT_COLOR);
                mTitleRightTv.setTextColor(THEME_WHITE_TEXT_COLOR);
                if (mTitleLeftImage == TITLE_LEFT_IMAGE_CLOSE) {
                    mTransparentBackIv.setImageResource(R.mipmap.btn_nav_close_white);
                    mTitleBackIv.setImageResource(R.mipmap.btn_nav_close_white);
                } else {
                    mTransparentBackIv.setImageResource(R.mipmap.btn_nav_white);
                    mTitleBackIv.setImageResource(R.mipmap.btn_nav_white);
                }
                break;
            }
            case THEME_WHITE:
            default: {
                setTitleBelow();
                mTitleCenterTv.setTextColor(THEME_WHITE_TEXT_COLOR);
                mTitleRightTv.setTextColor(THEME_WHITE_TEXT_COLOR);
                if (mTitleLeftImage == TITLE_LEFT_IMAGE_CLOSE) {
                    mTransparentBackIv.setImageResource(R.mipmap.btn_nav_close);
                    mTitleBackIv.setImageResource(R.mipmap.btn_nav_close);
                } else {
                    mTransparentBackIv.setImageResource(R.mipmap.btn_nav_back);
                    mTitleBackIv.setImageResource(R.mipmap.btn_nav_back);
                }
                break;
            }
        }
    }

    @Nullable
    protected View onCreateTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    protected View onCreateContentView(LayoutInflater inflater, View viewContainer, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        LogUtil.debug("getTrackProperties");
        String pageSource = getIntent().getStringExtra("page_source");
        if (!TextUtils.isEmpty(pageSource)) {
            LogUtil.debug("pageSource:" + pageSource);
            properties.put("page_source", pageSource);
        }
        return properties;
    }

    protected void addBlueFilterViewIfNeed() {
        EyeProtectionManager m = EyeProtectionManager.INSTANCE;
        // Called at the end of onCreate, so a screen opened while the filter is on starts with the
        // overlay.
        if (m.isBlueFilterViewOn()) {
            m.addEyeProtectionLayer(this);
        }
    }

    /**
     * @param blueFilterHasOnOffBeenUpdated EventBus 事件，仅处理 "blue_filter_changed"
     */
    protected void onBlueFilterOptionChanged(String blueFilterHasOnOffBeenUpdated) {
        //如果不是蓝色滤镜变化的通知（可能是EventBus里的其它事件）
        if (!"blue_filter_changed".equals(blueFilterHasOnOffBeenUpdated)) {
            return;
        }

        // The filter state is read first; the finishing and decor-view checks follow before any
        // view changes.
        boolean blueFilterOn = EyeProtectionManager.INSTANCE.isBlueFilterViewOn();
        boolean statusBarColorNeedBeenRefreshed = false;

        //防止页面销毁此时去刷新页面的UI的问题
        if (isFinishing()) {
            return;
        }

        //如果找不到贴膜（就算应该添加也没作用）则放弃
        View decorView = this.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        // The overlay is found by its id, so it is added only when absent and removed only when
        // present; a repeated event with an unchanged state changes nothing.
        View blueRayFilterView = decorView.findViewById(R.id.blue_ray_filter_view);
        if (blueFilterOn) {
            //如果没有贴膜则需要添加
            if (blueRayFilterView == null) {
                EyeProtectionManager.INSTANCE.addEyeProtectionLayer(this);
                statusBarColorNeedBeenRefreshed = true;
            }
        } else {
            //如果有贴膜需要移除
            if (blueRayFilterView != null) {
                if (decorView instanceof ViewGroup) {
                    //移除贴膜
                    View content = decorView.findViewById(android.R.id.content);
                    if (content instanceof ViewGroup) {
                        ((ViewGroup) content).removeView(blueRayFilterView);
                        statusBarColorNeedBeenRefreshed = true;
                    }
                }
            }
        }

        //如果添加或者移除了贴膜则需要将状态栏颜色重置一次以确保效果正确
        if (statusBarColorNeedBeenRefreshed) {
            //根据当前页面的颜色类型决定回写改变后的蓝光滤镜状态
            if (getStatusBarColor() != 0) {
                // Reapplies the screen's own status-bar color, or white when it returns zero,
                // after the overlay was added or removed.
                StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, getStatusBarColor());
            } else {
                StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, R.color.white);
            }
        }
    }

    protected void trackViewAppClick(View view, String hitActKey, String hitActLabel) {
        // Same as the four-argument form with no values.
        trackViewAppClick(view, hitActKey, hitActLabel, null);
    }

    /**
     * A single plain View created from the first tracked view's context and passed to every later
     * tracking call; the view argument only supplies that context.
     */
    View marView;

    protected void trackViewAppClick(View view, String hitActKey, String hitActLabel, String hitActValues) {
        if (marView == null) {
            marView = new View(view.getContext());
        }
        // Every click from this activity is reported against marView, not against the view that
        // was tapped.
        StatisticManager.trackViewAppClick(marView, hitActKey, hitActLabel, hitActValues);
    }

    protected void trackViewAppClick(View view, JSONObject properties) {
        if (marView == null) {
            marView = new View(view.getContext());
        }
        // Same shared view as the key-and-label overload, here with a ready-made properties
        // object.
        StatisticManager.trackViewAppClick(marView, properties);
    }
}
