/*
 * Hosts an H5 page in a WebView and lets URL query flags and JavaScript messages shape the title
 * bar, status bar and backgrounds around it. parseWebUrl turns the page URL into flag fields, and
 * configWeb applies those fields to the views. Both run at start, on a new intent, and whenever
 * back navigation reloads the config from the WebView's history URL. Page messages arrive through
 * processH5Message; keyboard changes and button taps go back to the page through nativeToH5 and
 * nativeCallBackH5. File inputs wait in a callback field through a permission check and a picker
 * until a result is delivered.
 */
package com.i61.aicourse.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.ui.dialog.OnlineServicePictureSelectDialog;
import com.i61.aicourse.util.KeyboardStatusDetector;
import com.i61.aiutil.entity.bean.TitleImageData;
import com.i61.aiutil.manager.ParentMonitorManager;
import com.i61.base.mvp.BasePresenter;
import com.i61.base.util.BitmapUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.util.ToastUtil;
import com.i61.base.widget.PermissionDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registered as a route so it can be opened by path; the page to load comes in as mWebUrl, which
 * onNewIntent reads from the "web_url" extra.
 */
@Route(path = "/aicourse/CommonWebViewActivity")
public class CommonWebViewActivity<T extends BasePresenter> extends BaseWebActivity<T> {

    /**
     * Used as the log tag and as the fragment tag of the picture selection dialog.
     */
    public static final String TAG = "CommonWebView";
    /**
     * Set to 1 or 0 on every parse from the "hiddenNavBar" query parameter; configWeb passes it to
     * setHiddenNavBar.
     */
    protected int hiddenNavBar;
    /**
     * Only ever set to 1 by parseWebUrl and never reset here, so once a page asks for it, later
     * pages in this activity keep it.
     */
    protected int hiddenStatusBar;
    /**
     * Inverted from the "showStatusBar" query parameter: 0 only when it is "1", otherwise 1.
     */
    protected int transparentStatusBar;
    /**
     * Raw "navBarType" query value; setNavBarType shows the transparent back button only for "1".
     */
    protected String navBarType;
    //标题栏标题
    protected String navBarTitle;
    //标题栏左边按钮图片：叉:"icon_close" 箭头:"back_painting" 默认: back_painting
    protected String navBarLeftImageName = "back_painting";
    /**
     * -1 means no style was given; parseWebUrl sets 1 for "1" and 0 for any other non-empty value,
     * and leaves the old value when the parameter is absent.
     */
    protected int statusBarStyle = -1;
    //标题栏头部背景色
    protected String barBackgroundColor = null;
    //标题栏标题颜色
    protected String titleColor = null;
    //标题栏右侧按钮图片（base64String）
    protected String rightBtnImage = null;
    //标题栏左侧按钮回调js方法名称
    protected String navBarLeftBtnCallBackName = null;
    //标题栏右侧按钮回调js方法名称
    protected String navBarRightBtnCallBackName = null;
    // 0:不是横屏 1:需要横屏
    protected int needLandscape;
    /**
     * Like the other flags below, it is only raised to 1 from the URL and is not reset on a later
     * parse.
     */
    protected int needPlayer;
    //0:H5背景为非透明 1:H5设置为透明背景
    protected int needWebTransparent;
    /**
     * Read from the "openWKSchemeURLProtocol" query parameter; this class stores it but does not
     * act on it.
     */
    protected int openWKSchemeURLProtocol;
    protected int needProgress;
    protected int needInitLoading;

    // 处理键盘弹起
    protected KeyboardStatusDetector mKeyboardStatusDetector;
    /**
     * Black overlay added to the decor view while a custom (fullscreen) view is shown; null
     * otherwise.
     */
    private FrameLayout fullscreenContainer;    // 视频播放相关
    /**
     * Status bar height in pixels, used to size the spacer view that stands in for the transparent
     * status bar.
     */
    protected int mStatusBarHeight;

    /**
     * Created in the constructor so it is bound to this activity before any permission request is
     * made.
     */
    private RxPermissions rxPermissions;
    /**
     * Carries one keyboard visibility change from the detector callback through the subject to the
     * throttled subscriber.
     */
    private static class KeyBoardEvent {
        public boolean mIsVisible;
        public float mHeightDiff;

        public KeyBoardEvent(boolean isVisible, float heightDiff) {
            this.mIsVisible = isVisible;
            this.mHeightDiff = heightDiff;
        }
    }

    /**
     * Buffers keyboard events so that rapid show and hide changes can be throttled before reaching
     * the page.
     */
    private final PublishSubject<KeyBoardEvent> mSubject = PublishSubject.create();
    /**
     * Subscription to the throttled keyboard stream; disposed in onDestroy.
     */
    private Disposable mDisposable = null;

    public CommonWebViewActivity() {
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public ViewGroup getWebViewContainer() {
        // The container view that the base class places the WebView into.
        return findViewById(R.id.web_view_container);
    }

    @Override
    protected void initData() {
        // The base class runs first so mWebUrl is available before it is parsed.
        super.initData();
        parseWebUrl();
    }

    /**
     * 解析web url参数
     */
    void parseWebUrl() {
        // With no URL all flags keep their current values.
        if (TextUtils.isEmpty(mWebUrl)) {
            return;
        }
        Uri uri = Uri.parse(mWebUrl);
        // Every flag matches the exact string "1"; values such as "true" or "2" count as off.
        if ("1".equals(uri.getQueryParameter("hiddenNavBar"))) {
            hiddenNavBar = 1;
        } else {
            hiddenNavBar = 0;
        }
        navBarType = uri.getQueryParameter("navBarType");
        navBarTitle = uri.getQueryParameter("navBarTitle");
        // A missing title is null and makes decode throw; the empty catch keeps the raw (possibly
        // null) value and parsing carries on.
        try {
            navBarTitle = URLDecoder.decode(navBarTitle,"GBK");
        } catch (Exception e) {

        }
        // May be null when absent; setNavBarLeftImage and goBack treat empty as "back_painting".
        navBarLeftImageName = uri.getQueryParameter("navBarLeftImageName");
        if ("1".equals(uri.getQueryParameter("hiddenStatusBar"))) {
            hiddenStatusBar = 1;
        }

        if ("1".equals(uri.getQueryParameter("showStatusBar"))) {
            transparentStatusBar = 0;
        } else {
            transparentStatusBar = 1;
        }

        // Orientation is requested on every parse, so a back step to a page without needLandscape
        // forces portrait again.
        if("1".equals(uri.getQueryParameter("needLandscape"))) {
            needLandscape = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            needLandscape = 0;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if("1".equals(uri.getQueryParameter("needPlayer"))) {
            needPlayer = 1;
        }
        if("1".equals(uri.getQueryParameter("needWebTransparent"))) {
            needWebTransparent = 1;
        }

        // Example: "statusBarStyle=1" gives 1, "statusBarStyle=0" or "=x" gives 0, and no
        // parameter keeps the previous value (initially -1).
        if (!TextUtils.isEmpty(uri.getQueryParameter("statusBarStyle"))) {
            if ("1".equals(uri.getQueryParameter("statusBarStyle"))) {
                statusBarStyle = 1;
            } else {
                statusBarStyle = 0;
            }
        }
        if("1".equals(uri.getQueryParameter("openWKSchemeURLProtocol"))) {
            openWKSchemeURLProtocol = 1;
        }

        if("1".equals(uri.getQueryParameter("needProgress"))) {
            needProgress = 1;
        }

        if("1".equals(uri.getQueryParameter("needInitLoading"))) {
            needInitLoading = 1;
        }
    }

    @Override
    protected void initListener() {
        // The title bar back icon and the transparent back icon share one handler, so an H5 left
        // button callback takes over both.
        mTitleBackIv.setOnClickListener(v->{
            goBackFromNavtive();

            // Reports the click to the analytics tracker after the back action runs.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        mTransparentBackIv.setOnClickListener(v->{
            goBackFromNavtive();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    @Override
    protected View initRootView() {
        // Inflated without a parent; the base class is expected to attach it.
        return LayoutInflater.from(this).inflate(R.layout.activity_webview, null, false);
    }

    /**
     * Left empty; initView handles the status bar instead.
     */
    @Override
    protected void initStatusBar() {

    }

    /**
     * Resizes the spacer view that sits where the transparent status bar draws.
     */
    private void setStatusBarViewHeight(int statusBarViewHeight) {
        ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
        params.height = statusBarViewHeight;
        mStatusBarView.setLayoutParams(params);
    }

    @Override
    protected void initView() {
        super.initView();
        // The status bar is made transparent first, then the spacer is sized to its height so
        // content is not drawn under it.
        BarUtils.transparentStatusBar(this);
        mStatusBarHeight = BarUtils.getStatusBarHeight();
        mStatusBarView = findViewById(R.id.statusBarView);
        setStatusBarViewHeight(mStatusBarHeight);
        // Needs the flags from initData, so initData must have run before initView.
        configWeb();

        // The detector reports raw changes into mSubject rather than calling the page directly.
        mKeyboardStatusDetector = new KeyboardStatusDetector().registerActivity(this)
                .setKeyboardVisibilityListener((isVisible, heightDiff) -> mSubject.onNext(new KeyBoardEvent(isVisible, heightDiff)));

        // throttleLast emits only the latest event in each 500 ms window on the main thread; a
        // show followed by a hide within 500 ms reaches the page as the hide alone.
        mDisposable = mSubject.throttleLast(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(event -> native2H5KeyboardVisible(event.mIsVisible, event.mHeightDiff));
    }

    /**
     * Applies the parsed fields to the views; called again after each re-parse so the chrome
     * follows the current page.
     */
    void configWeb() {
        // Resets the title bar before the flags are applied, so stale text and right buttons from
        // a previous page are cleared.
        initTopNavContainer();
        setHiddenNavBar(hiddenNavBar);
        setNavBarType(navBarType);
        setNavBarLeftImage(navBarLeftImageName);
        setHiddenStatusBar(hiddenStatusBar);
        setStatusBarStyle(statusBarStyle);
        setNeedWebTransparent(needWebTransparent);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
    }

    @Override
    public boolean isUseX5() {
        // intent 中带 force_x5 时强制使用X5
        boolean x5Switch = getIntent().getBooleanExtra("force_x5", false);
        // Logs the intent switch; X5 is used when either the switch or the base class says so.
        LogUtil.log("[force]x5Switch:" + x5Switch);
        return x5Switch || super.isUseX5();
    }

    private void initTopNavContainer() {
        // Default back arrow; setNavBarLeftImage may replace it right after.
        setTitleLeftImageRes(R.mipmap.btn_nav_back);
        mTitleBackTv.setText("");
        mTitleCenterTv.setText("");
        mTitleRightIv1.setVisibility(View.GONE);
        mTitleRightIv2.setVisibility(View.GONE);
        mTitleRightTv.setText("");
    }

    /**
     * 是否需要透明背景
     * @param needTransparent 1:透明背景
     */
    private void setNeedWebTransparent(int needTransparent) {
        // Any value other than 1 gives an opaque white WebView, decor view and container.
        if(needTransparent==1) {
            setWebBackground(android.R.color.transparent);
            // The decor and container must be transparent too, or their own background would show
            // through the transparent WebView.
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            getWebViewContainer().setBackgroundColor(Color.TRANSPARENT);

        } else {
            setWebBackground(android.R.color.white);
            getWindow().getDecorView().setBackgroundColor(Color.WHITE);
            getWebViewContainer().setBackgroundColor(Color.WHITE);
        }
    }

    /***
     * 设置左上角透明返回按钮是否显示
     * @param navBarType "1":显示
     */
    protected void setNavBarType(String navBarType) {
        // A null type is turned into "" so the string switch does not throw and falls to the
        // default branch.
        if (TextUtils.isEmpty(navBarType)) navBarType = "";
        switch (navBarType) {
            case "1":
                mTransparentBackIv.setVisibility(View.VISIBLE);
                break;
            default:
                mTransparentBackIv.setVisibility(View.GONE);
                break;
        }
    }

    private void setNavBarTitle(String navBarTitle) {
        // Forces the title visible, since initTopNavContainer only clears its text.
        mTitleCenterTv.setVisibility(View.VISIBLE);
        mTitleCenterTv.setText(navBarTitle);
    }

    /**
     * 图片、close、返回
     * @param navBarLeftImage 左侧按钮图片名称
     */
    private void setNavBarLeftImage(String navBarLeftImage) {
        // Unknown and empty names both end in setLeftImageBack; only "icon_close" picks the close
        // image.
        if (TextUtils.isEmpty(navBarLeftImage))
            navBarLeftImage = "back_painting";
        switch (navBarLeftImage) {
            case "icon_close":
                setLeftImageClose();
                break;
            case "back_painting":
                setLeftImageBack();
                break;
            default:
                setLeftImageBack();
                break;
        }
    }

    /**
     * Sends keyboard visibility to the page as a "keyboardVisibleCallBack" action.
     */
    protected void native2H5KeyboardVisible(boolean isVisible, float heightDiff) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "keyboardVisibleCallBack";
        nativeMessage.actionPramas = new HashMap<>();
        nativeMessage.actionPramas.put("keyboardVisible", isVisible);
        // The height is sent as a fraction of the screen height: a heightDiff of 800 on a 2400 px
        // screen is sent as about 0.333.
        nativeMessage.actionPramas.put("heightDiff", heightDiff / ScreenUtils.getScreenHeight());
        nativeToH5(nativeMessage);
    }

    /**
     * Applies a page-supplied nav bar config; all values are strings taken from the message's
     * parameter map.
     */
    private void updateNavBarConfig(Map<String, String> params) {
        LogUtil.debug("updateNavBarConfig = " + params);

        if (params != null) {
            // Starts from a reset bar, so buttons not named in this config disappear.
            initTopNavContainer();
            barBackgroundColor = params.get("barBackgroundColor");
            titleColor = params.get("titleColor");
            rightBtnImage = params.get("rightBtnImage");
            navBarLeftBtnCallBackName = params.get("navBarLeftBtnCallBackName");
            navBarRightBtnCallBackName = params.get("navBarRightBtnCallBackName");
            // leftImage and navLeftIocnName read the same "leftBtnImageName" key; leftImage is
            // passed to setRightTv below.
            String leftImage = params.get("leftBtnImageName");
            String rightBtnTitle = params.get("rightBtnTitle");
            String rightBtnArrayData = params.get("rightBtnArray");
            String navLeftIocnName = params.get("leftBtnImageName");
            // Names other than these four leave the image set by initTopNavContainer, the back
            // arrow.
            if ("icon_close".equals(navLeftIocnName)) {
                setTitleLeftImageRes(R.mipmap.btn_nav_close);
            } else if ("icon_close_white".equals(navLeftIocnName)) {
                setTitleLeftImageRes(R.mipmap.btn_nav_close_white);
            } else if ("back_painting".equals(navLeftIocnName)) {
                setTitleLeftImageRes(R.mipmap.btn_nav_back);
            } else if ("back_painting_white".equals(navLeftIocnName)) {
                setTitleLeftImageRes(R.mipmap.btn_nav_white);
            }
            // Any failure here, such as a bad color string, skips the rest of this block, but the
            // title and title color below are still applied.
            try {
                if (!TextUtils.isEmpty(barBackgroundColor)) {
                    // "transparent" is a keyword; other values go to Color.parseColor, which
                    // accepts forms like "#RRGGBB" and "#AARRGGBB" and throws on anything else.
                    if ("transparent".equals(barBackgroundColor)) {
                        setTitleTransparent();
                    } else {
                        setTitleBelow();
                        // The title bar and the status bar spacer get the same color so they read
                        // as one band.
                        mTitleView.setBackgroundColor(Color.parseColor(barBackgroundColor));
                        mStatusBarView.setBackgroundColor(Color.parseColor(barBackgroundColor));
                    }
                }

                if (!TextUtils.isEmpty(rightBtnTitle)) {
                    // The tap calls back to the page only when a right callback name was
                    // configured.
                    setRightTv(rightBtnTitle, leftImage, v -> {
                        if (!TextUtils.isEmpty(navBarRightBtnCallBackName)) {
                            nativeCallBackH5(navBarRightBtnCallBackName);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    });
                }
                // rightBtnArray wins over rightBtnImage; only when the array value is empty is the
                // single right image used.
                if (!TextUtils.isEmpty(rightBtnArrayData)) {
                    // Expects a JSON list of objects with image and callback fields; a parse
                    // failure throws and is caught below.
                    List<TitleImageData> pathList = GsonUtils.fromJson(rightBtnArrayData, GsonUtils.getListType(TitleImageData.class));
                    if (CheckUtil.checkListIsValid(pathList)) {
                        // Only the first two entries are shown, in the two right image slots;
                        // further entries are ignored.
                        for (int i = 0; i < pathList.size(); i++) {
                            TitleImageData titleImageData = pathList.get(i);
                            if (i == 0) {
                                setRightImage1(titleImageData.getImageBase64String(), v -> {
                                    // Each button captures its own entry, so it calls back the
                                    // callback name of that entry.
                                    nativeCallBackH5(titleImageData.getCallBackName());

                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                });
                            } else if (i == 1) {
                                setRightImage2(titleImageData.getImageBase64String(), v -> {
                                    nativeCallBackH5(titleImageData.getCallBackName());

                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                });
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(rightBtnImage)) {
                    mTitleRightIv1.setVisibility(View.VISIBLE);
                    // The image arrives as a base64 string and is decoded to a bitmap here.
                    mTitleRightIv1.setImageBitmap(BitmapUtil.base642Bitmap(rightBtnImage));
                    mTitleRightIv1.setOnClickListener(v -> {
                        nativeCallBackH5(navBarRightBtnCallBackName);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    // Neither array nor image: the right icon is hidden and its old bitmap and
                    // listener are dropped.
                    mTitleRightIv1.setVisibility(View.GONE);
                    mTitleRightIv1.setImageBitmap(null);
                    mTitleRightIv1.setOnClickListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "set nav bar failed: " + e.getMessage());
            }

            // A transparent bar shows no title, matching processTitle, which also skips titles
            // then.
            if(!"transparent".equals(barBackgroundColor)) {
                setNavBarTitle(params.get("title"));
            }

            try {
                if (!TextUtils.isEmpty(titleColor)) {
                    if ("transparent".equals(titleColor)) {
                        // "#00000000" is fully transparent, so the title text is hidden while
                        // still laid out.
                        mTitleCenterTv.setTextColor(Color.parseColor("#00000000"));
                    } else {
                        mTitleCenterTv.setTextColor(Color.parseColor(titleColor));
                    }
                }
            } catch (Exception e) {
                LogUtil.log(TAG, "set text color failed: " + e.getMessage());
            }
        }
    }

    @Override
    protected void processH5Message(CommonWebInterface.H5Message h5Message) {
        // Switched to the UI thread because the handlers touch views.
        ThreadUtils.runOnUiThread(() -> {
            // A null or empty action becomes "" and falls through to the base class handler.
            String actionName = TextUtils.isEmpty(h5Message.actionName)?"":h5Message.actionName;
            switch(actionName) {
                case "goBack":
                    goBackFromJs();
                    break;
                case "updateNavBarConfig":
                    updateNavBarConfig(h5Message.actionPramas);
                    break;
                default:
                    super.processH5Message(h5Message);
                    break;
            }
        });
    }

    /**
     * js调用返回
     */
    private void goBackFromJs() {
        // Page-initiated back skips the H5 left callback that goBackFromNavtive would use.
        goBack();
    }

    /**
     * 点击左上角返回调用
     */
    private void goBackFromNavtive() {
        // If the page registered a left button callback, the page decides what back does and no
        // native navigation happens.
        if (TextUtils.isEmpty(navBarLeftBtnCallBackName)) {
            goBack();
        } else {
            nativeCallBackH5(navBarLeftBtnCallBackName);
        }
    }

    /**
     * Back behaviour depends on the left icon: the close icon always finishes the activity.
     */
    private void goBack() {
        String navBarLeftImage = TextUtils.isEmpty(navBarLeftImageName)? "back_painting" :navBarLeftImageName;
        switch (navBarLeftImage) {
            case "icon_close":
                finish();
                break;
            case "back_painting":
            default:
                if (mWebView != null) {
                    // When goBack() returns true the activity finishes; otherwise the flags are
                    // re-read from the WebView's history URL so the chrome matches the page now
                    // shown.
                    if (mWebView.goBack()) {
                        finish();
                    } else {
                        String curWebUrl = mWebView.getHistoryUrl();
                        refreshWebConfig(curWebUrl);
                    }
                }
                break;
        }
    }

    @Override
    public void processTitle(String title) {
        LogUtil.info("onReceivedTitle:" + title);
        // Titles containing either marker string are not shown.
        if (!title.contains("ailesson_h5") &&
                !title.contains("ailesson_app_h5")) {
            // Transparent bars show no title.
            if ("transparent".equals(barBackgroundColor)) {
                return;
            }

            // A title from the URL takes precedence over the page's document title.
            if (!TextUtils.isEmpty(navBarTitle)) {
                setNavBarTitle(navBarTitle);
            } else {
                setNavBarTitle(title);
            }
        }
    }


    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, boolean isCaptureEnabled) {
        // Capture requests go to the camera path and return isX5, so without X5 false is returned
        // and the callback is not kept.
        if (isCaptureEnabled) {
            boolean isX5 = isUseX5();
            if (isX5) {
                mUploadCallbackAboveL = filePathCallback;
            }
            checkCameraPermission(isX5);
            return isX5;
        }
        // Plain file selection keeps the callback until onActivityResult or a permission denial
        // completes it.
        mUploadCallbackAboveL = filePathCallback;
        checkPermission();
        return true;
    }

    private void checkCameraPermission(boolean isX5) {
        // All three permissions must already be granted to go straight to the picture dialog.
        if (PermissionUtils.isGranted(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openCameraAction(isX5);
        } else {
            // 动态请求权限
            new PermissionDialog(this, getString(R.string.permission_online_service_camera), () -> {
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // When granted, an X5 callback is completed with an empty array
                                // and cleared, so the page receives no file.
                                if (isX5) {
                                    if (mUploadCallbackAboveL != null) {
                                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                                    }
                                    mUploadCallbackAboveL = null;
                                }
                            } else {
                                ToastUtil.show(this, getString(R.string.with_no_permission_to_do_next));
                                // A denial completes a pending X5 callback with null so the page
                                // does not keep waiting.
                                if (isX5 && mUploadCallbackAboveL != null) {
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                    mUploadCallbackAboveL = null;
                                }
                            }
                        });

            }).show();
        }
    }

    /**
     * 弹出图片选择框，选择结果回传给H5
     */
    private void openCameraAction(boolean isX5) {
        // Only the X5 path shows the selection dialog; otherwise nothing happens.
        if (!isX5) {
            return;
        }
        OnlineServicePictureSelectDialog dialog = new OnlineServicePictureSelectDialog();
        // An empty path completes the callback with an empty array rather than null; either way
        // the callback is cleared so it is used once.
        dialog.setOnSelectListener(path -> {
            if (mUploadCallbackAboveL != null) {
                if (!StringUtils.isEmpty(path)) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{Uri.parse(path)});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                }
                mUploadCallbackAboveL = null;
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 动态加载读写权限
     */
    @SuppressLint("CheckResult")
    private void checkPermission() {
        // Only read storage is checked, but all three permissions are requested when it is
        // missing.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionDialog permissionDialog = new PermissionDialog(this, "示例学堂需要存储权限，以便您选择相册图片进行进行活动参与", () -> {

                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            // The picker opens only once permission is granted; denial completes
                            // and clears both kinds of pending callback with null.
                            if (granted) {
                                openImageFile();
                            } else {
                                ToastUtil.show(this, "无法正常获取图片,请去设置打开权限后操作!");
                                if (mUploadCallbackAboveL != null) {
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                    mUploadCallbackAboveL = null;
                                }
                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                    mUploadMessage = null;
                                }
                            }
                        });

            });
            permissionDialog.show();
            return;
        }

        openImageFile();
    }

    /**
     * Request code that ties the picker result in onActivityResult back to these callbacks.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1002;

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // Single-URI callback form; it is stored and served by the same permission check and
        // picker as the array form.
        mUploadMessage = valueCallback;
        checkPermission();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Results arriving with no pending callback are ignored.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            // The array callback is checked first, so if both are pending only it gets this
            // result.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                // With no data the callback is cleared without being called.
                if (data != null) {
                    Uri result = data.getData();
                    mUploadMessage.onReceiveValue(result);
                }
                mUploadMessage = null;
            }

        }

    }

    /**
     * Pending single-URI callback; cleared after each delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending array callback, shared by the picker, the picture dialog and the permission
     * handlers; each path clears it after calling it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Builds the URI array from the picker result; a cancel or missing intent delivers null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE && mUploadCallbackAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections come in ClipData, one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is present it replaces the ClipData list with that single
                // URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }


    @Override
    public void onHideCustomView() {
        // Shows the status bar again and removes the overlay added by onShowCustomView.
        BarUtils.setStatusBarVisibility(this, true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;

        // Only switches back when the screen is landscape now, so a portrait page is not reset
        // needlessly.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onShowCustomView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The video view is wrapped in a black holder laid over the whole decor view.
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        BarUtils.setStatusBarVisibility(this, false);

        // Fullscreen video turns a portrait screen to landscape; onHideCustomView undoes this.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        }
    }

    /**
     * Fills the parent in both directions; used for both the holder and the video view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    @Override
    public View getVideoLoadingProgressView() {
        // An empty full-size frame is returned as the video loading view, so nothing is drawn
        // while video loads.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so taps do not pass through the overlay to the page beneath.
            return true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Study time is tracked only for game URLs; onStop stops it under the same check.
        if (mWebUrl != null && mWebUrl.contains("h5game/ailessongame")) {
            ParentMonitorManager.INSTANCE.startStudy();
        }
        LogUtil.info(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWebUrl != null && mWebUrl.contains("h5game/ailessongame")) {
            ParentMonitorManager.INSTANCE.stopStudy();
        }
        // Sets a canceled result on every stop.
        setResult(Activity.RESULT_CANCELED);
        LogUtil.info(TAG, "onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as the force_x5 check, read
        // the new extras.
        setIntent(intent);
        // A new page URL re-runs parsing and the view config, but this method does not load the
        // URL.
        mWebUrl = getIntent().getStringExtra("web_url");
        parseWebUrl();
        configWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cast to BasePresenter to reach onDestroy, since T is not used here.
        if (mPresenter != null) ((BasePresenter) mPresenter).onDestroy();
        if (mKeyboardStatusDetector != null) {
            mKeyboardStatusDetector.unRegisterActivity();
        }
        // Stops throttled keyboard events from reaching the page after destroy.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void openImageFile() {
        // GET_CONTENT with an image type lets the user choose one image from any provider that
        // offers openable content.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onInterceptKeyEvent(int keyCode, KeyEvent event) {
        super.onInterceptKeyEvent(keyCode, event);
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(mWebView!=null) {
                    String curWebUrl = mWebView.getHistoryUrl();
                    refreshWebConfig(curWebUrl);
                }
                break;
        }
    }

    /**
     * Swaps mWebUrl for the given URL, then re-parses and re-applies the config; flags missing
     * from the new URL keep values only where parseWebUrl does not reset them.
     */
    private void refreshWebConfig(String curWebUrl) {
        mWebUrl = curWebUrl;
        parseWebUrl();
        configWeb();
    }
}
