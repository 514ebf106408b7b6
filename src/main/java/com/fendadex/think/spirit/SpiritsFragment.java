/*
 * Hosts a Laya game course fixed to "spirit_1" inside a fragment. initView builds the Laya
 * container and plays a cloud animation. It then reports scene start (type 1) through
 * SpiritsViewModel, and once that call finishes, whether it succeeded or failed, it shows loading,
 * disperses the clouds and starts Laya. Laya calls back through mOnCourseCallNativeListener to
 * play course videos, from the cache or after a download. The fragment tells Laya whenever a video
 * stops. Exit reports scene end (type 2) and clears the shared course and video state.
 */
package com.fendadex.think.spirit;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.download.listener.BaseProgressCallBack;
import com.fendadex.common.download.manager.DownLoadManager;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.NativeCourseStateEnum;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 培优直播第一课
 */
@Route(path = "/spirit/spiritfragment")
public class SpiritsFragment extends KlzzBaseLayaFragment implements View.OnClickListener{
    /**
     * Created in initView and used to report scene start and scene end.
     */
    private SpiritsViewModel viewModel;
    FrameLayout mContentLayout;
    ImageView ivBack;
    /**
     * Assigned in initView, so getLayoutView only works after initView has run.
     */
    LayaBoxWrapper layaBoxWrapper;
    public static SpiritsFragment getInstance() {
        return new SpiritsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spirits;
    }

    @Override
    public FrameLayout getLayoutView() {
        return layaBoxWrapper.getLayaContent();
    }

    @Override
    protected void initData() {
        // Begins analytics event 78, which onCanExit ends.
        MTAEvent.begin(78);
    }

    @Override
    protected void initView() {
        mContentLayout=(FrameLayout) findViewById(R.id.fl_content);
        ivBack= (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        layaBoxWrapper = new LayaBoxWrapper(mContentLayout);
        viewModel = new SpiritsViewModel();

        // Clears views left from an earlier live class before the video layout is bound to this
        // fragment's Laya content.
        LiveClassStateInstance.getInstance().cleanAllView();
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());
        enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
            @Override
            public void endAnimation() {
                // Type 1 marks the start; the listener runs on both success and error, so Laya
                // starts even when the report fails.
                viewModel.setSceneTime(1, new EventListener() {
                    @Override
                    public void onEvent(Object object) {
                        layaBoxWrapper.showLoadingAnim();
                        disperseCloudAnim();
                        initLaya();
                    }
                });
            }
        });
    }

    @Override
    public String getLayoutGameUrl() {
        AppConfigBean appConfigBean = MemoryFieldHolder.getAppConfigBean();
        // Falls back to the stored config when the in-memory one is missing; with neither, the URL
        // becomes the host-less "/video/class/index.js?course=spirit_1".
        if (appConfigBean == null) {
            appConfigBean = AppConfigBeanDoKV.newInstance().getAppConfigBean();
        }
        String cdnHost = appConfigBean != null ? appConfigBean.getCdn_host() : "";
        return cdnHost + "/video/class/index.js?course=spirit_1";
    }

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        return new BaseLayaLaunchProvider(LauncherEnum.SPIRITS) {
            @Override
            public JsonObject getLaunchData() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("host", ArkApiMapManager.getApis().getGameDomain());
                jsonObject.addProperty("showRoomInfo", 0);
                jsonObject.addProperty("resolutionWidth", ScreenUtils.getScreenWidth());
                int navBarHeight = 0;
                // The visible navigation bar is subtracted, so a 1600-pixel screen with a 48-pixel
                // bar gives a resolutionHeight of 1552.
                navBarHeight = BarUtils.isNavBarVisible(ActivityUtils.getTopActivity())?BarUtils.getNavBarHeight():0;
                jsonObject.addProperty("resolutionHeight", ScreenUtils.getScreenHeight() - navBarHeight);
                // Matches the course named in getLayoutGameUrl.
                jsonObject.addProperty("course", "spirit_1"); //固定值
                return jsonObject;
            }

            @Override
            public int getCourseType() {
                return 1;
            }
        };
    }

    @Override
    public ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onCanExit() {
        // Pairs with the MTAEvent.begin(78) in initData.
        MTAEvent.end(78);
        CourseManager.getInstance().cleanDownloadActions();
        LiveClassStateInstance.getInstance().recoveryAll();
        LiveClassStateInstance.getInstance().cleanAllView();
        // Type 2 marks the end; no listener is passed because nothing waits on the result.
        viewModel.setSceneTime(2, null);
        super.onCanExit();
    }

    // 返回界面按钮-----Start
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back only exits once the course state is PREPARED; earlier clicks do nothing but are
        // still tracked.
        if (mNativeStateEnum == NativeCourseStateEnum.PREPARED) {
            callExitPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    // 返回界面按钮------End

    // laya 交互部分-Start
    // 回调laya方法类
    private OnCourseCallNativeListener mOnCourseCallNativeListener = new OnCourseCallNativeListener() {

        @Override
        public void downloadUrl(String url, int showButtonTime) {
            String videoName = "";
            AppConfigBean appConfigBean = MemoryFieldHolder.getAppConfigBean();
            if (appConfigBean == null) {
                appConfigBean = AppConfigBeanDoKV.newInstance().getAppConfigBean();
            }
            String cdnHost = appConfigBean != null ? appConfigBean.getCdn_host() : "";
            // With host "cdn" and url "lesson/intro.mp4", the full URL is
            // "cdn/video/class/lesson/intro.mp4" and the video name is "intro.mp4". With an empty
            // host the URL starts with "/", indexOf returns 0, and videoName stays empty.
            url = cdnHost  + "/video/class/" + url;
            if (url.indexOf("/") > 0) {
                videoName = url.substring(url.lastIndexOf("/") + 1);
            }

            // With no file name nothing plays and Laya is not notified.
            if (StringUtils.isEmpty(videoName)) {
                return;
            }
            String videoPath = KlzzFileUtils.getSpiritsCacheVideoFile(videoName);
            File file = new File(videoPath);
            // finish notifies Laya and also hides the video view, while skip only notifies.
            CourseVideoViewInstance.OnVideoCompletion callback = new CourseVideoViewInstance.OnVideoCompletion() {
                @Override
                public void finish() {
                    stopVideo2NoticeLaya();
                    CourseVideoViewInstance.getInstance().hiddenVideo();
                }

                @Override
                public void skip() {
                    stopVideo2NoticeLaya();
                }
            };

            // A cached file plays at once; otherwise the URL is downloaded and the same videoPath
            // is played on success.
            if (file.exists()) {
                CourseVideoViewInstance.getInstance().showVideo(Uri.fromFile(new File(videoPath)), true,
                        true, callback);
                // Laya's showButtonTime is passed through to control the skip button.
                CourseVideoViewInstance.getInstance().setSkipVisibility(showButtonTime);
            } else {
                DownLoadManager.getInstance().getDownloadManager().load(url, KlzzFileUtils.getCachePath() + File.separator +
                        "localResource", "", new BaseProgressCallBack<File>(KlzzFileUtils.getCachePath(), file.getName()) {
                    @Override
                    public void onSuccess(File downloadedFile) {
                        CourseVideoViewInstance.getInstance().showVideo(Uri.fromFile(new File(videoPath)), true,
                                true, callback);
                        CourseVideoViewInstance.getInstance().setSkipVisibility(showButtonTime);
                    }

                    // A failed download plays nothing and tells Laya the video stopped.
                    @Override
                    public void onError(Throwable e, Object tag) {
                        stopVideo2NoticeLaya();
                    }

                    @Override
                    public void onProgress(Object tag, long current, long total) {

                    }
                });
            }
        }

        @Override
        public void finishLoading() {
            // Hides the loading animation that initView showed before starting Laya.
            layaBoxWrapper.hiddenLoadingAnim();
        }

        @Override
        public boolean playSound(String action, String soundId) {
            return super.playSound(action, soundId);
        }

    };

    /**
     * Sends {"cmd":"noticeLaya","args":{"type":"video","act":"stop","isEnd":true}} so Laya knows
     * playback ended, whether it finished, was skipped or failed to download.
     */
    private void stopVideo2NoticeLaya() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "noticeLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "video");
        args.addProperty("act", "stop");
        args.addProperty("isEnd", true);
        jsonObject.add("args", args);
        callLaya(jsonObject);
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        return mOnCourseCallNativeListener;
    }

    // laya 交互部分-End
    @Override
    public boolean isDownloadVideoUrl() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
