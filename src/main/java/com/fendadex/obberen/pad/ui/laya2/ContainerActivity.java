/*
 * Hosts the root fragment next to a Laya view area. initView binds the views, wraps the included
 * Laya layout in a LayaBoxWrapper and loads the configured root fragment. initData listens on the
 * RxBus "LayaBoxWrapper" tag to show or hide that wrapper's loading view, which stays hidden while
 * the root page is on top. initLaya sets the card's corner radius for each vase. As the courseware
 * upload callback, the activity lays an error and progress panel over the window's decor view,
 * updates it on progress and removes it when the upload completes or the panel is closed.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.http.upload.CourseWareUploadManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.ParentsVerifyDialog;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.ui.view.TBProgressView;
import com.fendadex.obberen.pad.utils.CheckPageUtil;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.AutoSizeFailedException;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * <pre>
 *     desc  : 用于容纳fragment的容器
 * </pre>
 */
public class ContainerActivity extends BaseLayaActivity implements CourseWareUploadManager.UploadFileCallback {

    /**
     * Builds an explicit Intent for this activity with no extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ContainerActivity.class);
    }

    /**
     * Bound by findViewById in initView, so these stay null until it runs.
     */
    ViewGroup mLayaRoot;
    FrameLayout mFlFragmentContainer;
    CardView mLayaCard;
    ConstraintLayout mRootLayaContainer;
    View IvlogsSetting;
    LottieAnimationView mAnim;

    /**
     * Created in initView from the included Laya layout; getLayaContainer, getLayaGroup and the
     * RxBus handler dereference it, so they rely on initView having run.
     */
    private LayaBoxWrapper mLayaBoxWrapper;

    /**
     * Gates both showLogsIcon and the login observer and click setup in initView.
     */
    private boolean isShowLogsIcon = false;

    /**
     * Returns early when the view is absent or the flag is off; otherwise the icon is shown only
     * for a logged-in user and hidden otherwise.
     */
    private void showLogsIcon(boolean isLogin) {
        if (IvlogsSetting == null || !isShowLogsIcon) {
            return;
        }
        if (isLogin) {
            IvlogsSetting.setVisibility(View.VISIBLE);
        } else {
            IvlogsSetting.setVisibility(View.GONE);
        }
    }

    @Override
    protected LottieAnimationView getCloudView() {
        // The Lottie view bound in initView; null if asked for earlier.
        return mAnim;
    }

    @Override
    protected FrameLayout getLayaContainer() {
        return mLayaBoxWrapper.getLayaContent();
    }

    @Override
    protected ViewGroup getLayaGroup() {
        return (ViewGroup) mLayaBoxWrapper.getLayaRootLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initData() {
        // Subscription is tied to this activity and delivered on the UI scheduler. The root check
        // runs first, so while the root page is on top even a show event hides the loading view.
        RxBus.getDefault().subscribe(this, "LayaBoxWrapper", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String liveBus) {
                // 根页面不显示loading
                if (CheckPageUtil.instanceOfRoot(getTopFragment())) {
                    mLayaBoxWrapper.hiddenLoad();
                    return;
                }
                // Only these two exact strings act; any other value leaves the loading view as it
                // is.
                if (liveBus.equals("LAYABOXWRAPPER_SHOW_EVENT")) {
                    mLayaBoxWrapper.showLoading();
                } else if (liveBus.equals("LAYABOXWRAPPER_HIDE_EVENT")) {
                    mLayaBoxWrapper.hiddenLoad();
                }
            }
        });
    }

    @Override
    public void initLaya(ILayaVase mVase) {
        super.initLaya(mVase);
        // A style from the vase wins and its radius is read as dp, for example 8 becomes dp2px(8).
        // Without a style, the root vase gets square corners and the logs icon follows login
        // state, while any other vase gets 12 dp corners and hides the icon.
        ILayaVase.LayaViewStyle style = mVase.getLayaStyle();
        if (style != null) {
            mLayaCard.setRadius(AutoSizeUtils.dp2px(this, style.getRadius()));
        } else {
            if (CheckPageUtil.instanceOfRoot(mVase)) {
                mLayaCard.setRadius(AutoSizeUtils.dp2px(this, 0));
                showLogsIcon(RouterQuickAccess.loginService().isLogin());
            } else {
                mLayaCard.setRadius(AutoSizeUtils.dp2px(this, 12));
                showLogsIcon(false);
            }
        }
    }

    @Override
    protected void initView() {
        mLayaRoot = findViewById(R.id.laya_root);
        mFlFragmentContainer = findViewById(R.id.fl_fragmentContainer);
        mLayaCard = findViewById(R.id.laya_card);
        mRootLayaContainer = findViewById(R.id.include_laya);
        IvlogsSetting = findViewById(R.id.iv_logs_setting_views);
        FrameLayout maskContainer = findViewById(R.id.fl_maskContent);
        mAnim = findViewById(R.id.anim);
        // Login info is observed with this activity as lifecycle owner, and each change re-reads
        // isLogin on the UI thread to set the icon's visibility.
        if (IvlogsSetting != null && isShowLogsIcon) {
            RouterQuickAccess
                    .loginService()
                    .getInfo()
                    .observe(this, bean ->
                            ViewUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLogsIcon(RouterQuickAccess.loginService().isLogin());
                                }
                            }));

            IvlogsSetting.setOnClickListener(v -> {
                // Verification uses setRoundCount(3), setUseChinese and setShark on the dialog
                // config.
                Point9VerifyDialog.Config config = new Point9VerifyDialog.Config()
                        .setRoundCount(3).setUseChinese().setShark();

                new Point9VerifyDialog(config, this, getSupportFragmentManager(),
                        new Point9VerifyDialog.ParentPassListener() {
                            @Override
                            public void failed(Point9VerifyDialog dialog) {
                                dialog.dismiss();
                                ParentsVerifyDialog.showErrorTips(
                                        ContainerActivity.this,
                                        "该操作仅限家长操作，通过验证进入才能进入家长设置哦！");
                            }

                            @Override
                            public void pass(Point9VerifyDialog dialog) {
                                dialog.dismiss();
                                KlzzNavigator.getInstance(ContainerActivity.this)
                                        .toParentSetting();
                            }
                        }).show();
            });
        }
        // The wrapper must exist before hiddenLoad below and before any RxBus event or initLaya
        // call uses it. The root fragment comes from KLConfigs, and the mask container found above
        // is handed to the base class.
        mLayaBoxWrapper = new LayaBoxWrapper(findViewById(R.id.include_laya));
        loadRootFragment(R.id.fl_fragmentContainer, KLConfigs.getRootFragment());
        mLayaBoxWrapper.hiddenLoad();
        setMaskContent(maskContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 分发给当前的laya容器
        Object homeFragment = getLayaVase();
        // The result goes to the current vase only when it is a Fragment; the base class still
        // handles it afterwards.
        if (homeFragment instanceof Fragment) {
            ((Fragment) homeFragment).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*********************************************courseware upload start*************************************************/
    // 课件视频上传进度
    private View mUploadViews;
    /**
     * The overlay and its three child views are set together in onUploadError and cleared together
     * on close or completion, so a null mUploadViews means no panel is attached.
     */
    private TBProgressView mProgressView;
    private TextView mTvProgress;
    private TextView mUploadText;

    @Override
    public void onComplete() {
        // Only an existing panel is removed and followed by the success dialog; if no error panel
        // was ever shown, completion shows nothing.
        if (mUploadViews != null) {
            ((FrameLayout) (getWindow().getDecorView())).removeView(mUploadViews);
            mUploadViews = null;
            mProgressView = null;
            mTvProgress = null;
            mUploadText = null;
            new MessageDialog.Builder(ContainerActivity.this)
                    .setTitle(StringUtils.getString(R.string.windows_upload_success))
                    .setMessage(StringUtils.getString(R.string.windows_upload_wait))
                    .setConfirm(StringUtils.getString(R.string.common_confirm_2))
                    .show();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgress(float progress) {
        if (mProgressView != null && mTvProgress != null) {
            // Progress is truncated to int, so 42.7 sets 42, and the label then reads the view's
            // own stored value followed by "%".
            mProgressView.setProgress((int) progress);
            mTvProgress.setText(mProgressView.getProgress() + "%");
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onUploadError(String uploadPath) {
        // A null or empty path is ignored, so no panel appears.
        if (TextUtils.isEmpty(uploadPath)) {
            return;
        }
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        if (mUploadViews == null) {
            // First error: inflate without attaching, then add to the decor view and keep the
            // child views. Closing removes the panel and clears all four fields.
            mUploadViews = LayoutInflater.from(ContainerActivity.this).inflate(
                    R.layout.dialog_upload_playback_error, decorView, false);
            decorView.addView(mUploadViews);
            mUploadText = mUploadViews.findViewById(R.id.tv_second_tips);
            mProgressView = mUploadViews.findViewById(R.id.pb_tb_progress);
            mTvProgress = mUploadViews.findViewById(R.id.tv_progress);
            mUploadViews.findViewById(R.id.iv_close_view).setOnClickListener(v -> {
                mUploadViews.setVisibility(View.GONE);
                decorView.removeView(mUploadViews);
                mUploadViews = null;
                mProgressView = null;
                mTvProgress = null;
                mUploadText = null;
            });
            // Retry posts the path on RxBus under "courseware_upload_callback_key". The listener
            // is set only when the panel is created, so it carries the path from that first call.
            mUploadViews.findViewById(R.id.tv_restart_upload).setOnClickListener(
                    v -> RxBus.getDefault().post(uploadPath, "courseware_upload_callback_key"));
        } else {
            // Later errors reuse the panel: it becomes visible again, progress resets to 0% and
            // the text switches to the re-upload failure tip.
            mUploadViews.setVisibility(View.VISIBLE);
            if (mProgressView != null && mTvProgress != null) {
                mProgressView.setProgress(0);
                mTvProgress.setText(mProgressView.getProgress() + "%");
            }
            if (mUploadText != null) {
                mUploadText.setText(R.string.windows_re_upload_fail_tips);
            }
        }
    }

    @Override
    public void onUploadErrorMsg(String msg) {
        // After the toast, the panel is only hidden, not removed, so the next onUploadError takes
        // the reuse branch.
        ToastUtils.show(msg);
        if (mUploadViews != null) {
            mUploadViews.setVisibility(View.GONE);
        }
    }

    /*********************************************courseware upload end***************************************************/

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LoggerWriter.i("onConfigurationChanged new:" + newConfig.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 当autosize适配失败的时候，我们可以自定义处理
        setOnAutoSizeCompatFailCallback(() -> BuglyUtils.postCatchException(AutoSizeFailedException.newInstance()));
        super.onCreate(savedInstanceState);
        // 校验ark的状态
        ArkApiMapManager.checkArkState();
        SLSAppEvent.putLaunchProperty("mainViewExposureTime");
    }

}
