/*
 * Shows a draggable chat dialog that hosts a WebView, whose page address comes from a backend
 * request for the given channel. onCreate sizes the window and its card and starts the link
 * request. show builds a fresh WebView each time it is called. Whichever of show or the response
 * arrives second performs the load, because both read the shared url field. File inputs in the
 * page go either to the camera, behind a permission flow, or to a system file picker, and the
 * result or null is handed back to the pending WebView callback. Touches drag the window through
 * its layout params, and setScaleAnimation shrinks the window toward another view before
 * dismissing, which destroys the WebView.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.Robot;
import com.fendadex.obberen.pad.bean.RobotRequest;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.ui.dialog2.PermissionDialog;
import com.fendadex.obberen.pad.ui.view.LollipopFixedWebView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.Objects;

public class ChatWindow extends BaseDialog implements View.OnClickListener {

    private final String TAG = "ChatWindow";
    /**
     * Host activity; later code casts it to BaseActivity and AppCompatActivity, so it must be both
     * for those paths to work.
     */
    private Activity mActivity;
    private WebView mWebView;
    private FrameLayout mFrameLayout;
    private CardView mCardView;
    private TextView tvTitle;
    private WindowManager mWindowManager;
    /**
     * Decor view params cached in onAttachedToWindow and mutated by translateXY; null until the
     * window is attached.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Touch offset inside the window at ACTION_DOWN, subtracted from raw finger positions while
     * dragging.
     */
    private float startX;
    private float startY;
    private OnAccessListener mClickListener;
    /**
     * Chat page address set by the link response or its fallback; show loads it if it is already
     * set.
     */
    private String url;
    private int mChannelId;

    /**
     * Whether the scale button is shown and clickable; only the three-argument constructor sets it
     * to true.
     */
    private boolean mShowScaleBtn = false;
    /**
     * Card height saved when the soft keyboard appears; 0 means nothing has been saved yet to
     * restore.
     */
    private int mHeight = 0;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file-chooser callback from the page; it must receive exactly one value, null meaning
     * no file, and is cleared after delivery.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;


    public ChatWindow(Activity activity, int channelId) {
        super(activity);
        mActivity = activity;
        mChannelId = channelId;
    }

    public ChatWindow(Activity activity, int channelId, boolean showScaleBtn) {
        super(activity);
        this.mShowScaleBtn = showScaleBtn;
        mActivity = activity;
        mChannelId = channelId;
    }

    public boolean isShow() {
        return isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(AndroidUtils.checkIsTable() ? R.layout.window_chat : R.layout.window_chat_phone);

        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display mDisplay = mWindowManager.getDefaultDisplay();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog window covers the whole display, so the card can be placed anywhere
            // inside it and touches outside the card still reach this dialog.
            layoutParams.width = mDisplay.getWidth();
            layoutParams.height = mDisplay.getHeight();

            LoggerWriter.d(TAG, "with: " + layoutParams.width + ", height: " + layoutParams.height);
            window.setAttributes(layoutParams);
        }
        initView();

        // Channel 35 sends source type 2; every other channel sends null.
        Integer sourceType = null;
        if (mChannelId == 35) {
            sourceType = 2;
        }
        getRobotLink(mChannelId, sourceType, RouterQuickAccess.loginService().getName());
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show runs onCreate on the first call, so mFrameLayout exists by this point.
        // dismiss destroys the WebView, so each show needs a new instance.
        LollipopFixedWebView view = new LollipopFixedWebView(mActivity);
        mWebView = view;
        initWebSettings(mWebView);
        mFrameLayout.addView(mWebView);

        // url is still null here if the link request has not finished; the response handler loads
        // it once it arrives.
        if (getWebView() != null && !TextUtils.isEmpty(this.url)) {
            JSHookAop.loadUrl(getWebView(), this.url);
            getWebView().loadUrl(this.url);
        }
    }

    private void initView() {
        mCardView = findViewById(R.id.cv_chat_content);
        if (getWindow() != null) {
            Display mDisplay = mWindowManager.getDefaultDisplay();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCardView.getLayoutParams();
            // Card takes 60% of display width and 80% of height, e.g. a 1920x1200 display gives a
            // 1152x960 card.
            layoutParams.width = (int) (mDisplay.getWidth() * 0.6);
            layoutParams.height = (int) (mDisplay.getHeight() * 0.8);
            mCardView.setLayoutParams(layoutParams);
        }

        mFrameLayout = findViewById(R.id.fl_chat_web);
        tvTitle = findViewById(R.id.tv_title);
        ImageView back = findViewById(R.id.iv_chat_close);

        if (back != null) {
            back.setOnClickListener(this);
        }

        ImageView ivScale = findViewById(R.id.iv_scale);
        if (ivScale != null) {
            if (mShowScaleBtn) {
                ivScale.setVisibility(View.VISIBLE);
                ivScale.setOnClickListener(this);
            } else {
                ivScale.setVisibility(View.INVISIBLE);
            }
        }
        if (mChannelId == 35) {
            tvTitle.setText("蓝莓客服正在为您服务...");
        } else {
            tvTitle.setText("小蓝莓正在为您服务...");
        }

        // Channels 10 and 35 cannot be closed with the back key; only the close button dismisses
        // them.
        if (mChannelId == 10 || mChannelId == 35) {
            setCancelable(false);
        }

        // Shrink the card while the soft keyboard is shown and restore its height afterwards
        KeyboardUtils.registerSoftInputChangedListener(mActivity, height -> {
            ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) layoutParams;
            // A non-zero keyboard height shrinks the card to the screen height minus the keyboard
            // minus 100px, e.g. 1200 - 500 - 100 = 600. A height of 0 restores the saved value.
            if (height != 0) {
                mHeight = fl.height;
                fl.height = ScreenUtils.getScreenHeight() - height - 100;
            } else {
                if (mHeight != 0) {
                    fl.height = mHeight;
                }
            }
            mCardView.setLayoutParams(fl);
        });
    }

    private void initWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Any SSL certificate error cancels the load instead of proceeding.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadMessageAboveL = filePathCallback;
                boolean isCamera = false;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes.length > 0) {
                    String acceptType = acceptTypes[0];
                    isCamera = acceptType.equals("image/*");
                }
                LoggerWriter.i("isCamera: " + isCamera);
                if (isCamera) {
                    takePhotoWithPermission();
                } else {
                    openFileChooseProcess();
                }
                return true;
            }
        });
    }

    /**
     * Converts a picker result into the Uri array the WebView expects. A single data string takes
     * priority over clip data, which carries multiple selections. A cancelled result or missing
     * intent sends null, so the page sees no file chosen instead of waiting forever.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int resultCode, Intent intent) {
        if (mUploadMessageAboveL == null) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (!TextUtils.isEmpty(dataString)) results = new Uri[]{Uri.parse(dataString)};
            else {
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) results[i] = clipData.getItemAt(i).getUri();
                }
            }
        }
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }

    private void openFileChooseProcess() {
        LoggerWriter.i("openFileChooseProcess");
        // The callback-style startActivityForResult belongs to BaseActivity; with any other host
        // activity, no picker opens.
        if (mActivity instanceof BaseActivity) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            ((BaseActivity) mActivity).startActivityForResult(Intent.createChooser(i, "上传文件"), new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    // When both callbacks are set, the array-based callback takes priority.
                    if (mUploadMessage != null || mUploadMessageAboveL != null) {
                        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                        if (mUploadMessageAboveL != null) {
                            onActivityResultAboveL(resultCode, data);
                        } else if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks for permission only when the camera is not already granted, so repeat uploads go
     * straight to the camera.
     */
    private void takePhotoWithPermission() {
        boolean granted = XXPermissions.isGrantedPermission(mActivity, PermissionLists.getCameraPermission());
        if (granted) {
            takePhoto();
        } else {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        // The host activity must be an AppCompatActivity, because both the explanation dialog and
        // RxPermissions need it. The system request is made only after the user taps the
        // explanation dialog's button.
        AppCompatActivity activity = (AppCompatActivity) mActivity;
        showPermissionDialog(activity, () -> {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                    .observeOn(RxSchedulers.getUi())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            takePhoto();
                        } else {
                            safeOnReceiveValue(null);
                            showSettingsDialog(activity);
                        }
                    });
        });
    }

    private void showPermissionDialog(AppCompatActivity activity, PermissionDialog.PermissionClick click) {
        PermissionDialog dialog = new PermissionDialog(activity.getSupportFragmentManager(), "拍摄权限申请",
                "为保障您可以正常使用反馈建议功能，请允许\"蓝莓学堂\"访问相关权限，点击下方按钮，前往开启拍摄权限",
                "去开启").setClickListener(click);
        // Cancelling the explanation dialog also releases the page's pending callback with null.
        dialog.setOnCancelListener(() -> {
            safeOnReceiveValue(null);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showSettingsDialog(AppCompatActivity activity) {
        // The device service is looked up by its router path; it builds the dialog that leads to
        // the camera permission settings.
        RouterService.IDevice iDevice = (RouterService.IDevice) ARouter.getInstance().build("/mainpage/deviceimpl").navigation();
        iDevice.getPermissionDialog(activity.getSupportFragmentManager(), activity, "camera",
                "为保障您可以正常使用反馈建议功能，请允许“蓝莓学堂”访问相关权限点击下方按钮，前往开启摄像头权限").show();
    }

    /**
     * Delivers at most once: the callback is cleared after use, so later calls do nothing.
     */
    private void safeOnReceiveValue(Uri[] uris) {
        if (mUploadMessageAboveL != null) {
            mUploadMessageAboveL.onReceiveValue(uris);
            mUploadMessageAboveL = null;
        }
    }

    private void takePhoto() {
        PictureSelector.create(mActivity)
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first captured item is passed on, using its available path; an
                        // empty result is treated like a cancel.
                        if (mUploadMessageAboveL != null && !result.isEmpty()) {
                            Uri[] uris = new Uri[]{Uri.parse(result.get(0).getAvailablePath())};
                            mUploadMessageAboveL.onReceiveValue(uris);
                        } else {
                            safeOnReceiveValue(null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        safeOnReceiveValue(null);
                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The decor view's params are only available after attachment; drag updates reuse this
        // same object.
        mLayoutParams = (WindowManager.LayoutParams) Objects.requireNonNull(getWindow()).getDecorView().getLayoutParams();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getRawX();
                float endY = event.getRawY();
                translateXY((int) (endX - startX), (int) (endY - startY));
                break;

        }
        return super.onTouchEvent(event);
    }

    /**
     * Gravity START|TOP makes x and y absolute offsets from the top-left. Nothing is pushed to the
     * WindowManager when the position is unchanged.
     */
    private void translateXY(int x, int y) {
        if (mLayoutParams.x != x || mLayoutParams.y != y) {
            mLayoutParams.x = x;
            mLayoutParams.y = y;
            mLayoutParams.gravity = Gravity.START | Gravity.TOP;

            try {
                // updateViewLayout throws IllegalArgumentException if the decor view is no longer
                // attached, e.g. during dismissal; that move is dropped.
                mWindowManager.updateViewLayout(getWindow().getDecorView(), mLayoutParams);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * Fetches the chat link on an IO thread and handles it on the UI thread. autoDispose ties the
     * request to the host BaseActivity's lifecycle. The result is stored in url and loaded right
     * away only if show has already created the WebView.
     */
    public void getRobotLink(int channelId, Integer sourceType, String userName) {
        RobotRequest request = new RobotRequest(channelId, sourceType, userName);
        ApiService.getInstance().normalApi().getRobotLink(request)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(((BaseActivity) mActivity).autoDispose())
                .subscribe(new NextObserver<HttpResponse<Robot>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        KlzzLogWriter.e(TAG, "---getRobotLink 错误---" + throwable.getMessage());
                        // A failed request falls back to a fixed chat page with the user's uid as
                        // the partner id.
                        url = "https://support.example/chat/h5/v7/index.html?sysnum=YOUR_SYSNUM&channelid=13&partnerid=" + RouterQuickAccess.loginService().getUid();
                        if (ChatWindow.this.getWebView() != null) {
                            JSHookAop.loadUrl(ChatWindow.this.getWebView(), url);
                            ChatWindow.this.getWebView().loadUrl(url);
                        }
                    }

                    @Override
                    public void onNext(HttpResponse<Robot> response) {
                        KlzzLogWriter.d(TAG, "---getRobotLink---" + response.toString());
                        // A non-200 code or missing data leaves url unset, so nothing is loaded.
                        if (response.getCode() == 200 && response.getData() != null) {
                            url = response.getData().getUrl();
                            // A successful reply with an empty address uses the same fallback page
                            // as the error path.
                            if (TextUtils.isEmpty(url)) {
                                url = "https://support.example/chat/h5/v7/index.html?sysnum=YOUR_SYSNUM&channelid=13&partnerid=" + RouterQuickAccess.loginService().getUid();
                            }
                            if (ChatWindow.this.getWebView() != null) {
                                JSHookAop.loadUrl(ChatWindow.this.getWebView(), url);
                                ChatWindow.this.getWebView().loadUrl(url);
                            }
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        if (getWebView() != null) {
            ViewParent parent = getWebView().getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(getWebView());
            }
            getWebView().getSettings().setJavaScriptEnabled(false);
            getWebView().removeAllViews();
            getWebView().destroy();
            mWebView = null;
        }

        super.dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The close button dismisses and then notifies the listener. The scale button only
        // notifies, leaving the listener to act, e.g. by calling setScaleAnimation.
        if (view.getId() == R.id.iv_chat_close) {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onCloseClick("关闭按钮");
            }
        } else if (view.getId() == R.id.iv_scale) {
            if (mClickListener != null) {
                mClickListener.onFloatClick("悬浮收起按钮");
            }
        }
        // Reports the click to the Sensors Data analytics auto-tracker after the listener has been
        // notified.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setClickListener(OnAccessListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Does nothing if the target view is null or the dialog is not showing. The translation is the
     * distance between the card's center and the target's center; e.g. a target center of
     * (1800,100) and a card center of (960,600) give a shift of (840,-500).
     */
    public void setScaleAnimation(View view) {
        if (view == null) {
            return;
        }
        if (!isShow()) {
            return;
        }
        // 要做动画的视图
        View animView = getWindow().getDecorView();

        // 目标视图中心坐标
        float targetX = view.getX() + view.getWidth() / 2;
        float targetY = view.getY() + view.getHeight() / 2;

        // 当前对话框中心坐标
        float viewX = mCardView.getX() + mCardView.getWidth() / 2f;
        float viewY = mCardView.getY() + mCardView.getHeight() / 2f;
        // 计算偏移量
        float diffX = targetX - viewX;
        float diffY = targetY - viewY;
        LoggerWriter.d(TAG, "setScaleAnimation " + "targetX: " + targetX + ", targetY: " + targetY + ", viewX: " + viewX + ", viewY: " + viewY + ", diffX: " + diffX + ", diffY: " + diffY);

        // 1. 实现滑动效果
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(animView, "translationX", 0, diffX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(animView, "translationY", 0, diffY);

        // 2.1 机器人服务页缩小的动画效果 - 宽
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(animView, "scaleX", 1f, 0.7f, 0.4f, 0.2f, 0f);
        // 2.2 机器人服务页缩小的动画效果 - 高
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(animView, "scaleY", 1f, 0.7f, 0.4f, 0.2f, 0f);

        // 3. 机器人服务页透明度渐变
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(animView, "alpha", 1f, 0f);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5);
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                LoggerWriter.d(TAG, "onAnimationEnd");
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0f);
                view.setClickable(true);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY, alpha);
                animatorSet.setDuration(200);
                animatorSet.start();
                dismiss();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

                LoggerWriter.d(TAG, "onAnimationCancel");

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animatorSet.start();
    }


    /**
     * Each callback receives a fixed label naming the button that was tapped.
     */
    public interface OnAccessListener {

        void onCloseClick(String text);

        void onFloatClick(String text);
    }
}
