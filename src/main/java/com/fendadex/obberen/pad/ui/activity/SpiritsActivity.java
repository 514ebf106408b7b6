/*
 * Hosts a Laya web course page for the spirits course and plays its class videos through
 * LiveManager. initView wraps the content frame in a LayaContainer and attaches the player. After
 * a Lottie animation it loads spirits data, then starts the page whose URL getLayaUrl builds from
 * the CDN host. The page talks back through pageCallback: onLayaLoaded hides the loading view, and
 * onPlayVideo plays a cached video file or downloads it first. Playback end, playback errors and
 * download failures all send a stop notice to the page via notifyLayaStop. finish plays an exit
 * animation and only then releases the web view, Laya and the player.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.ClickTracker;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.enums.ActionCallback;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.PlayerState;
import com.fendadex.obberen.pad.http.down.DownloadCallback;
import com.fendadex.obberen.pad.http.down.DownloadManager;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.SpiritsViewModel;

import java.io.File;
import java.util.Calendar;

import okhttp3.ad;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SpiritsActivity extends BaseLayaActivity {
    /**
     * Created in initView; getLayaContainer and every callback in pageCallback dereference it, so
     * none of them may run before initView.
     */
    LayaContainer contentView;

    @BindView(R.id.fl_content)
    FrameLayout mContentLayout;

    private SpiritsViewModel spiritsViewModel;

    /**
     * Registered both in getLayaUrl and in initView, so it is in place whichever of the two the
     * base class calls first.
     */
    private BaseLayaListener pageCallback = new BaseLayaListener() {
        @Override
        public void onLayaLoaded() {
            contentView.hideLoading();
        }

        @Override
        public void onPlayVideo(String url, int chapterIndex) {
            // Falls back to the stored config when AppState has none; with neither, the host part
            // is empty.
            AppConfigBean bean = AppState.getAppConfig();
            if (bean == null) bean = AppConfigBeanDoKV.newInstance().getAppConfigBean();
            // Example: host "H" and url "c1.mp4" give "H/video/class/c1.mp4", and the cache name
            // becomes "c1.mp4".
            String lastUrl = (bean != null ? bean.getCdn_host() : "") + "/video/class/" + url;
            String cacheName = "";
            // With an empty host the URL starts with "/", so indexOf returns 0, cacheName stays
            // empty and the method returns without playing. A url ending in "/" also leaves
            // cacheName empty.
            if (lastUrl.indexOf("/") > 0) {
                cacheName = lastUrl.substring(lastUrl.lastIndexOf("/") + 1);
            }
            if (StringUtils.isEmpty(cacheName)) {
                return;
            }
            // The download below writes into PathUtils.getVideoDir() under cacheFile's name, and
            // handleResponse then plays from path, so both must resolve to the same file.
            final String path = PathUtils.getVideoPath(cacheName);
            File cacheFile = new File(path);
            // Shared by the cached and downloaded branches. Completion notifies the page and
            // closes the player; an error only notifies the page and leaves the player open.
            LiveManager.LiveListener listener = new LiveManager.LiveListener() {
                @Override
                public void onCompletion() {
                    notifyLayaStop();
                    LiveManager.getInstance().close();
                }

                @Override
                public void onError() {
                    notifyLayaStop();
                }
            };

            // Play the cached video directly, otherwise download it first
            if (cacheFile.exists()) {
                LiveManager.getInstance().play(Uri.fromFile(new File(path)), true, true, listener);
                // The chapter index is passed straight to seekTo after play starts, so the page's
                // index is used as the seek value.
                LiveManager.getInstance().seekTo(chapterIndex);
            } else {
                DownloadManager.getInstance().download(lastUrl, new DownloadCallback(PathUtils.getVideoDir(), cacheFile.getName()) {
                    @Override
                    public void onProgress(long current, long total) {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((ad) object);
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        notifyLayaStop();
                    }

                    public void handleResponse(ad response) {
                        // If webView is null by the time the download finishes, the video is not
                        // played.
                        if (SpiritsActivity.this.webView == null) {
                            return;
                        }

                        LiveManager.getInstance().play(Uri.fromFile(new File(path)), true, true, listener);
                        LiveManager.getInstance().seekTo(chapterIndex);
                    }
                });
            }
        }
    };

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Fills ajc$tjp_0 when the class loads, before any onClick can build a join point from it.
        ajc$preClinit();
    }

    @OnClick({R.id.iv_back})
    public void onClick(final View view) {
        // Builds a join point for this call and hands it, with the ClickTracker aspect instance,
        // to the advice method, which decides whether onClick_aroundBody0 runs.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickTracker safe = ClickTracker.aspectOf();
        onClick_aroundBody1$advice(this, view, makeJP, safe, (ProceedingJoinPoint) makeJP);
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("SpiritsActivity.java", SpiritsActivity.class);
        // Describes the public void onClick(View) signature that the join point reports.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.obberen.pad.ui.activity.SpiritsActivity", "android.view.View", "view", "", "void"), 95);
    }

    private static final void onClick_aroundBody0(SpiritsActivity spiritsActivity, View view, JoinPoint joinPoint) {
        // Back only closes the screen once the Laya page has reached PREPARED; in any other state
        // the click does nothing.
        if (spiritsActivity.layaState == PlayerState.PREPARED) {
            spiritsActivity.finish();
        }
    }

    // Ignores a repeated click on the same view within 2 seconds
    private static final void onClick_aroundBody1$advice(SpiritsActivity spiritsActivity, View view, JoinPoint makeJP, ClickTracker safe, ProceedingJoinPoint se) {
        // Takes the last View among the call's arguments. If there is none, the click body never
        // runs.
        Object[] args = se.getArgs();
        View fastView = null;
        for (Object temp : args) {
            if (temp instanceof View) {
                fastView = (View) temp;
            }
        }
        if (fastView != null) {
            LogUtils.d("SingleClickAspect lastClickTime:" + ClickTracker.getLastClickTime());
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: the last accepted click on the same id was at 10,000 ms and the new one is
            // at 11,500 ms, so 1,500 < 2000 and the click is dropped. A click on a different view
            // id passes even within 2 seconds.
            if (currentTime - ClickTracker.getLastClickTime() < 2000L && fastView.getId() == ClickTracker.getLastViewId()) {
                return;
            }
            // Only an accepted click updates the tracker's stored time and view id, so dropped
            // clicks do not extend the window.
            ClickTracker.setLastClickTime(currentTime);
            ClickTracker.setLastViewId(fastView.getId());
            LogUtils.d("SingleClickAspect currentTime:" + currentTime);
            onClick_aroundBody0(spiritsActivity, view, se);
        }
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SpiritsActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spirits;
    }

    @Override
    protected FrameLayout getLayaContainer() {
        return contentView.getContainer();
    }

    @Override
    protected String getLayaUrl() {
        // Besides returning the URL, this sets the global course type to SPIRITS and registers
        // pageCallback.
        AppState.courseType = CourseType.SPIRITS;
        setLayaListener(pageCallback);

        AppConfigBean bean = AppState.getAppConfig();
        if (bean == null) bean = AppConfigBeanDoKV.newInstance().getAppConfigBean();
        // Without a config or host, the returned URL is just the relative suffix.
        String baseUrl = bean != null ? bean.getCdn_host() : "";
        String suffix = "/video/class/ios.html?course=spirit_1";
        String lastUrl = baseUrl + suffix;
        return lastUrl;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        contentView = new LayaContainer(mContentLayout);
        // The view model is constructed directly rather than obtained through
        // getViewModelProvider.
        spiritsViewModel = new SpiritsViewModel();

        setLayaListener(pageCallback);
        setLayaEnabled(true);
        // Resets the shared player before attaching it to this screen's container, so no earlier
        // state carries over.
        LiveManager.getInstance().reset();
        LiveManager.getInstance().attach(this, contentView.getContainer());

        // The page is loaded only after the animation ends and loadSpirits reports back; the
        // result values are ignored. showLoading runs before loadLaya so that onLayaLoaded has a
        // loading view to hide.
        startLottieAnimation(R.id.anim, () -> {
            spiritsViewModel.loadSpirits(1, new ActionCallback() {
                @Override
                public void onResult(Enum anInt, Object object) {
                    contentView.showLoading();
                    SpiritsActivity.this.initLaya();
                    SpiritsActivity.this.loadLaya();
                }
            });
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with EventTracker.onPageEnd(78) in finish, which runs only after the exit
        // animation.
        EventTracker.onPageStart(78);
    }

    @Override
    public void finish() {
        // The player is reset here and again after the animation. The real finish, the page-end
        // event and releaseLaya all wait until endAnimation.
        LiveManager.getInstance().reset();
        LiveManager.getInstance().updateState(this, 0);
        playExitAnimation(new LottieAnimationActivity.LottieAnimationListener() {
            @Override
            public void endAnimation() {
                releaseWebView();
                SpiritsActivity.super.finish();
                EventTracker.onPageEnd(78);
                SpiritsActivity.this.releaseLaya();
                LiveManager.getInstance().updateState(SpiritsActivity.this, 0);
                LiveManager.getInstance().reset();
            }
        });
    }

    @Override
    public ViewModelProvider getViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    /**
     * Sends {"cmd":"noticeLaya","args":{"type":"video","act":"stop","isEnd":true}} to the page,
     * telling it the video has stopped.
     */
    final void notifyLayaStop() {
        JsonObject body = new JsonObject();
        body.addProperty("cmd", "noticeLaya");
        final JsonObject args = new JsonObject();
        args.addProperty("type", "video");
        args.addProperty("act", "stop");
        args.addProperty("isEnd", true);
        body.add("args", args);
        sendMsgToLaya(body);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels pending video downloads before destruction, then calls
        // loadSpirits with 2 and no callback.
        LiveManager.getInstance().release();
        DownloadManager.getInstance().cancelAll();
        spiritsViewModel.loadSpirits(2, null);
        super.onDestroy();
    }
}
