/*
 * Startup screen that requests permissions, initializes API requests and the session, loads the
 * app config, then routes onward. The path runs initData, an optional logo fade-in,
 * requestPermissionsAndFetch, loadAppConfig, the H5 resource download, prepareStartVideo, and
 * finally either the start video or navigateNextPage. The launchMain flag is threaded through
 * every step. An intent from newInitEnvIntent passes false, so the config is loaded and the screen
 * then finishes without navigating. After the first successful API fetch, configReady makes each
 * onResume reload the config. A failed config load is retried after 5 seconds.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.core.rx.rxpermissions.Permission;
import com.fendadex.obberen.core.rx.rxpermissions.RxPermissions;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.bean.ApiBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.ResourceState;
import com.fendadex.obberen.pad.manager.SessionHelper;
import com.fendadex.obberen.pad.manager.UserSession;
import com.fendadex.obberen.pad.enums.ResourceType;
import com.fendadex.obberen.pad.manager.download.DownloadListeners;
import com.fendadex.obberen.pad.manager.download.DownloadManager;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.http.ApiRequests;
import com.fendadex.obberen.pad.ui.dialog.DownloadProgressDialog;
import com.fendadex.obberen.pad.utils.AppHelper;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.taobao.sophix.SophixManager;
import com.tencent.mid.api.MidCallback;
import com.tencent.mid.api.MidService;

import io.b.d.f;
import io.b.d.g;
import io.b.l;
import io.b.p;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    private RxPermissions permissions;
    BaseDialog dialog;
    /**
     * Set once the API fetch succeeds; from then on onResume reloads the config.
     */
    private boolean configReady;

    public static Intent newIntent(Context context, boolean startAnim) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("params_is_need_start_anim", startAnim);
        return intent;
    }

    public static Intent newInitEnvIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("params_is_need_start_anim", false);
        intent.putExtra("params_for_init_evn", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close a duplicate launcher instance started on top of an existing task
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                // Finishes only when the intent is the launcher's MAIN/LAUNCHER intent and this
                // activity is not the task root.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    /**
     * Set only by the newInitEnvIntent path; onResume passes !initEnvOnly as launchMain.
     */
    private boolean initEnvOnly;

    @SuppressLint("AutoDispose")
    @Override
    protected void initData() {
        permissions = new RxPermissions(this);
        permissions.setLogging(false);

        // Defaults to true, so an intent without the extra still shows the fade-in.
        final boolean needStartAnim = getIntent().getBooleanExtra("params_is_need_start_anim", true);
        // Only logs the result; the startup flow does not wait for or depend on it.
        MidService.requestMid(this, new MidCallback() {

            @Override
            public void onSuccess(Object midStr) {
                Log.d("mid", "success to get mid:" + midStr);
            }

            @Override
            public void onFail(int errCode, String msg) {
                Log.d("mid", "failed to get mid, errCode:" + errCode + ",msg:" + msg);
            }
        });

        // Environment-only mode skips the fade-in and passes false, so loadAppConfig finishes the
        // activity once the config arrives.
        if (getIntent().getBooleanExtra("params_for_init_evn", false)) {
            initEnvOnly = true;
            requestPermissionsAndFetch(false);
            return;
        }

        if (needStartAnim) {
            final boolean finalNeedStartAnim = needStartAnim;
            // Both images fade in together, but only the logo's fade carries the listener that
            // starts the permission and fetch chain.
            fadeInView(R.id.iv_elves, null);
            fadeInView(R.id.iv_wdsw_logo, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    requestPermissionsAndFetch(finalNeedStartAnim);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            requestPermissionsAndFetch(true);
        }
    }

    private void requestPermissionsAndFetch(boolean launchMain) {
        // Forces both images to full opacity, since on the paths without a fade-in they would
        // otherwise stay at their starting alpha.
        findViewById(R.id.iv_wdsw_logo).setAlpha(1.0f);
        findViewById(R.id.iv_elves).setAlpha(1.0f);

        // The permission result is not inspected. ApiRequests and SessionHelper are initialized
        // and the API is fetched whatever the user granted, and success then marks configReady and
        // loads the app config.
        requestStoragePermissions(permissions)
                .a(new g<Permission, p<ApiBean>>() {
                    @Override
                    public p<ApiBean> apply(Permission permission) throws Exception {
                        ApiRequests.init();
                        if (!SessionHelper.isInitialized()) SessionHelper.init();

                        return ApiRequests.fetchApi();
                    }
                })
                .c(1L)
                .a(io.b.a.b.a_2.a())
                .a(bindToLifecycle())
                .a(new RxObserver2<ApiBean>() {
                    @Override
                    public void onSuccess(ApiBean apiBean) {
                        configReady = true;
                        loadAppConfig(launchMain);
                    }
                });
    }

    private void loadAppConfig(boolean launchMain) {
        // getData's result is stored into AppState before the observer runs, so onSuccess reads
        // the config back from AppState. The request is bound to end at ON_STOP.
        ApiClient.getInstance().getService().getAppConfig(2)
                .b((g<RxHttpResponse<AppConfigBean>, AppConfigBean>) RxHttpResponse::getData)
                .b((f<AppConfigBean>) AppState::setAppConfig)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(bindUntilEvent(Lifecycle.Event.ON_STOP))
                .a(new RxObserver2<AppConfigBean>() {
                    @Override
                    public void onSuccess(AppConfigBean appConfigBean) {
                        // The activity finishes and the rest of this handler is skipped.
                        if (!launchMain) {
                            finish();
                            return;
                        }

                        List<String> tags = new ArrayList<>();
                        tags.add("release");
                        // Queries for a new patch under the "release" tag; only reached when
                        // launchMain is true.
                        SophixManager.getInstance()
                                .setTags(tags)
                                .queryAndLoadNewPatch();

                        AppState.getAppConfig().getModule_config().getOpen_h5().setValue(1);
                        if (AppState.getAppConfig().getModule_config().getOpen_h5().getValue() == 1) {

                            // Reset the stored H5 resource info when the H5 folder is missing or empty
                            File dir = new File(PathUtils.getH5Dir());
                            // Names starting with "." are ignored, so a folder holding only
                            // ".nomedia" counts as empty.
                            if (!dir.exists() || dir.exists() && dir.listFiles(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String name) {
                                    return !name.startsWith(".");
                                }
                            }).length == 0) {
                                // Clears the H5 part of the stored resource record, creating an
                                // empty record if none exists, and saves it back.
                                ResourceBean bean = ResourceBeanDoKV.newInstance().getResourceBean();
                                if (bean == null) {
                                    bean = new ResourceBean();
                                }
                                bean.cleanH5();
                                ResourceBeanDoKV.newInstance().setResourceBean(bean);
                            }

                            AppState.setH5Enabled(true);
                            // The builder is created up front, but its dialog is only shown from
                            // onStart when the download reports cache as true.
                            DownloadProgressDialog.DownloadProgressDialogBuilder builder = new DownloadProgressDialog.DownloadProgressDialogBuilder(SplashActivity.this)
                                    .setTitle("资源下载")
                                    .setMessage("资源下载中，请稍候...");
                            // onComplete and a non-cache onStart both mark resources ready and
                            // continue with prepareStartVideo(true). On error the dialog is
                            // dismissed and a toast is shown, and the flow stops there.
                            DownloadManager.getInstance().download(ResourceType.H5, "H5", AppState.getAppConfig().getResourceConfigLists(), new DownloadListeners.DownloadListener() {

                                @Override
                                public void onComplete(ResourceType resourceType) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                    ResourceState.getInstance().setReady(true);
                                    prepareStartVideo(true);
                                }

                                @Override
                                public void onProgress(ResourceType resourceType, String downloadTag, int progress) {
                                    builder.getProgressView().setProgress(progress);
                                }

                                @Override
                                public void onError(ResourceType resourceType, DownloadListeners.DownloadError error) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                    ToastUtils.show("下载失败！");
                                }

                                @Override
                                public void onStart(ResourceType resourceType, Boolean cache) {
                                    if (cache) {
                                        // Kept in the field so onComplete and onError can dismiss
                                        // it. The close button is hidden so the user cannot
                                        // dismiss it mid-download.
                                        dialog = builder.show();
                                        dialog.findViewById(R.id.iv_dialog_ui_close).setVisibility(View.GONE);
                                        return;
                                    }
                                    ResourceState.getInstance().setReady(true);
                                    prepareStartVideo(true);
                                }
                            });

                        } else {
                            AppState.setH5Enabled(false);
                            prepareStartVideo(false);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        // After the parent handler runs, loadAppConfig is called again with the
                        // same launchMain, so a failing request keeps repeating while the
                        // lifecycle binding allows it.
                        super.a(e);
                        // Retry after 5 seconds
                        l.b(true)
                                .c(5L, TimeUnit.SECONDS)
                                .a(io.b.a.b.a_2.a())
                                .a(SplashActivity.this.bindToLifecycle())
                                .a(beat -> loadAppConfig(launchMain));
                    }
                });
    }

    private l<Permission> requestStoragePermissions(RxPermissions permissions) {
        // All five permissions are requested as one combined request.
        return permissions.requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .a(io.b.a.b.a_2.a());
    }

    private void fadeInView(int id, Animator.AnimatorListener listener) {
        // Fades to opaque over 500 ms; the listener is attached only when one is given.
        ViewPropertyAnimator anim = findViewById(id).animate().alpha(1.0f).setDuration(500);
        if (listener != null) {
            anim.setListener(listener);
        }
        anim.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the config each time the screen resumes after the first successful fetch, using
        // launchMain = !initEnvOnly.
        if (configReady) {
            loadAppConfig(!initEnvOnly);
        }
    }

    private void prepareStartVideo(boolean launchMain) {
        // On first run the start video is played from the root directory. If the file is missing,
        // it is first copied from assets: on success it plays and this screen finishes, and on
        // error the flow falls back to navigateNextPage. Once the video has been played,
        // navigation goes straight on.
        if (!AppHelper.hasPlayedStartVideo()) {
            String path = PathUtils.getRootDir().getAbsolutePath() + File.separator + "StartAppFirstMp4.mp4";
            if (!new File(path).exists()) {
                SplashActivity self = this;
                l.b(true)
                        .b((g<Boolean, String>) flag -> copyStartVideoFromAssets(path, flag))
                        .b(io.b.i.a_2.b())
                        .a(io.b.a.b.a_2.a())
                        .a(bindToLifecycle())
                        .a(result -> self.playVideoAndFinish(path, launchMain, result), error -> self.onStartVideoError(launchMain, error));
                return;
            } else {
                Navigator.with(this).playStartVideo(path, launchMain);
                finish();
            }
        } else {
            navigateNextPage(launchMain);
        }
    }

    private static String copyStartVideoFromAssets(String path, Boolean flag) throws Exception {
        // Copies into a ".tmp" file and renames it only after the whole stream is written, so an
        // interrupted copy never leaves a partial file at the final path, which prepareStartVideo
        // would treat as present.
        File tmp = new File(path + ".tmp");
        try (BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
             BufferedInputStream is = new BufferedInputStream(Utils.a().getResources().getAssets().open("StartAppFirstMp4.mp4"))) {
            byte[] buffer = new byte[2048];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        }
        // A failed rename throws, which sends the chain to onStartVideoError and so to
        // navigateNextPage.
        if (!tmp.renameTo(new File(path))) {
            throw new IOException("rename failed: " + tmp);
        }
        return path;
    }

    private void playVideoAndFinish(String path, boolean launchMain, String result) throws Exception {
        Navigator.with(this).playStartVideo(path, launchMain);
        finish();
    }

    private void onStartVideoError(boolean launchMain, Throwable error) throws Exception {
        navigateNextPage(launchMain);
    }

    private void navigateNextPage(boolean launchMain) {
        // launchMain goes to the main screen. Otherwise, a logged-in user goes to the first-space
        // screen when the stored sex value is 3, or to the space screen; a logged-out user goes to
        // login. This screen finishes in every case.
        if (launchMain) {
            Navigator.with(this).startMain();
        } else {
            if (UserSession.isLogin()) {
                boolean firstEnterSpace = UserBeanDoKV.newInstance().getData().getSex() == 3;
                if (firstEnterSpace) {
                    Navigator.with(this).startFirstSpace();
                } else {
                    Navigator.with(this).startSpace();
                }
            } else {
                Navigator.with(this).startLogin();
            }
        }
        finish();
    }

}
