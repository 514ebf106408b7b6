/*
 * Base activity for screens that use a presenter. onCreate makes the status bar transparent with
 * dark icons, registers with EventBus and builds two loading dialogs plus the class-refresh and
 * join-class helpers. onResume and onPause register and unregister EventBus and the join-class
 * callback as a pair, except in InCourseActivity and CourseTransActivity. When the window regains
 * focus it goes immersive unless a subclass turns that off. Closing any screen asks the main app
 * service to refresh its H5 page, and onDestroy dismisses the dialogs and detaches the presenter.
 */
package com.belrotec.android.yosemite.base;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.belrotec.android.yosemite.ui.incourse.CourseTransActivity;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.belrotec.android.yosemite.utils.JoinClassCallbackUtils;
import com.belrotec.android.yosemite.utils.RefreshClassUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类Activity
 */
public class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView,
        CancelAdapt, RefreshClassUtils.RefreshClassListener,
        JoinClassCallbackUtils.ClassStateCallBack {

    /**
     * Permission group kept here for subclasses that request recording, camera and storage access
     * together.
     */
    public static final String[] REVIEW_PERMISSION = new String[]{
            permission.RECORD_AUDIO,
            permission.CAMERA,
            permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Not assigned in this class; subclasses set it, and onDestroy detaches it only when it is
     * non-null.
     */
    protected T mPresenter;
    protected Context mContext;
    public LandLoadingDialog downLoadDialog;
    public LandLoadingDialog loadingDialog;
    protected RefreshClassUtils refreshClass;
    protected JoinClassCallbackUtils joinClassCallbackUtils;

    /**
     * super.finish() runs first, then the main page is told to refresh its H5 content, so this
     * happens for every screen that closes through finish().
     */
    @Override
    public void finish() {
        super.finish();
        sendLayaH5Refresh();
    }


    /**
     * Callback from the join-class helper when course info arrives; it schedules a class reminder
     * for that start time and course through the tools service, passing true as the last argument.
     */
    @Override
    public void getCouserInfoSuccess(long startTime, long courseId, String courseTitle) {
        /// 设置上课提醒
        RouterQuickAccess.belrotecToolsService().setClassReminder(startTime, courseId, courseTitle, true);
    }

    @Override
    public void errorStatue(int errorCode, String errorMessage) {
        /// 不做处理
    }

    // 监听上课事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<MainCardListBean> arrBean) {
        /// Do nothing
    }

    ///获取列表成功
    @Override
    public void getMainListSuccess(List<MainCardListBean> list) {
    }

    @Override
    public void getMainListError() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        EventBus.getDefault().register(this);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //创建一个下载进度框
        downLoadDialog = new LandLoadingDialog(this);
        loadingDialog = new LandLoadingDialog(this);
        // The join-class helper receives downLoadDialog, so both dialogs must be created before
        // these helpers.
        refreshClass = new RefreshClassUtils(this, this);
        joinClassCallbackUtils = new JoinClassCallbackUtils(this, downLoadDialog, this);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locks the orientation to portrait on destroy only on API 27 and 28.
        int currentSdk = android.os.Build.VERSION.SDK_INT;
        if (currentSdk >= 27 && currentSdk < 29) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Both dialogs are closed only if they are showing; loadingDialog is then dismissed again
        // and its reference cleared, while downLoadDialog keeps its reference.
        BaseApi.safeDismiss(loadingDialog);
        BaseApi.safeDismiss(downLoadDialog);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (mPresenter != null) mPresenter.detachView();
    }

    /**
     * The in-course screens skip this, mirroring onResume, so register and unregister always
     * happen as a pair.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 取消上课条事件
        if (!(mContext instanceof InCourseActivity) && !(mContext instanceof CourseTransActivity)) {
            joinClassCallbackUtils.unRegisterJoinClassCallback();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Immersive flags are applied again each time the window regains focus, for example after a
     * dialog closes, as long as hideStatusBar() returns true.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (hideStatusBar()) {
                hideNavigationBar();
            }
        }
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    public void hideNavigationBar() {
        final int flags;
        // From KitKat on, IMMERSIVE_STICKY lets a swipe show the bars for a moment before they
        // hide again; older versions fall back to LOW_PROFILE with the same layout and hide flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        // Any exception while setting the flags is swallowed, leaving the bars as they were.
        try {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!(mContext instanceof InCourseActivity) && !(mContext instanceof CourseTransActivity)) {
            joinClassCallbackUtils.registerJoinClassCallback();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 通知主页面刷新H5
     */
    protected void sendLayaH5Refresh() {
        // Looks up the main app's service through ARouter at path "/app/mainImpl" and casts it to
        // IApp; the result is used without a null check.
        RouterService.IApp mainService = (RouterService.IApp) ARouter.getInstance()
                .build("/app/mainImpl").navigation();
        mainService.callH5Refresh();
    }

    /**
     * Hook that turns on immersive mode on focus; subclasses return false to keep the system bars.
     */
    protected boolean hideStatusBar() {
        return true;
    }
}
