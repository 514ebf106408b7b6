package com.fendadex.think.mainpage.device;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.js.LayaReceive;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.feedback.FeedbackDialog$Builder;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.CheckDevice;
import com.fendadex.obberen.pad.bean.CheckNetworkBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.dialog2.ParentsVerifyDialog;
import com.fendadex.obberen.pad.ui.view.CustomViewStub;
import com.fendadex.obberen.pad.ui.view.NumberNavigationView;
import com.fendadex.obberen.pad.utils.AudioRecordUtils;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.functions.Consumer;
import java.io.IOException;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.RuntimeProxy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备检测对话框：由 {@link Builder} 创建。
 */
public final class DeviceTestDialog {

    /**
     * 设备测试检测
     */
    public static final class Builder extends CommonDialog$Builder<Builder>
            implements CustomViewStub.OnViewStubListener {

        /**
         * {检测设备信息}
         */
        private CheckDevice mCheckDevice;
        /**
         * {平移动画, 步骤1使用}
         */
        private TranslateAnimation mTranslateAnimation;
        /**
         * {声网视频通信对象}
         */
        @Nullable
        private RtcEngine mRtcEngine;
        /**
         * Either a GLES view or a plain SurfaceView, created in onInflate for step 2. It sits in the
         * camera container only while step 2 is visible.
         */
        private SurfaceView mSurfaceView;
        private VideoCanvas mVideoCanvas;
        /**
         * {喇叭播放音乐}
         */
        @Nullable
        private MediaPlayer mMediaPlayer;
        /**
         * {LaYa实例插件}
         */
        private IPlugin mPlugin;
        /**
         * Set and cleared together with mPlugin, and teardown runs only when both are non-null.
         */
        private IPluginRuntimeProxy mProxy;

        /**
         * Tapping it dismisses the dialog only while cancelable.
         */
        ViewGroup mBackgroundView;
        /**
         * 底部导航步骤进度
         */
        NumberNavigationView mNavigationView;
        /**
         * @see #onInflate(CustomViewStub, View)
         */
        CustomViewStub mViewStub0, mViewStub1, mViewStub2, mViewStub3,
                mViewStub4, mViewStub5, mViewStub6, mFeedbackStub;
        ImageView mCloseView;

        /**
         * The layout depends on the tablet check. Steps 1 to 6 are network, camera, microphone,
         * speaker, course and result, with a feedback view shown on failures. Each stub reports
         * inflation and visibility changes to this builder.
         */
        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(AndroidUtils.checkIsTable() ? R.layout.dialog_device_test : R.layout.dialog_device_test_phone);
            // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the dialog fills the window
            // in both directions.
            setWidth(-1);
            setHeight(-1);

            mBackgroundView = findViewById(R.id.fl_device_test_background);
            mNavigationView = findViewById(R.id.nv_device_test_navigation);
            mViewStub0 = findViewById(R.id.vs_device_test_content_0);
            mViewStub1 = findViewById(R.id.vs_device_test_content_1);
            mViewStub2 = findViewById(R.id.vs_device_test_content_2);
            mViewStub3 = findViewById(R.id.vs_device_test_content_3);
            mViewStub4 = findViewById(R.id.vs_device_test_content_4);
            mViewStub5 = findViewById(R.id.vs_device_test_content_5);
            mViewStub6 = findViewById(R.id.vs_device_test_content_6);
            mFeedbackStub = findViewById(R.id.vs_device_test_content_feedback);
            mCloseView = findViewById(R.id.iv_device_test_close);

            mViewStub0.setOnViewStubListener(this);
            mViewStub1.setOnViewStubListener(this);
            mViewStub2.setOnViewStubListener(this);
            mViewStub3.setOnViewStubListener(this);
            mViewStub4.setOnViewStubListener(this);
            mViewStub5.setOnViewStubListener(this);
            mViewStub6.setOnViewStubListener(this);
            mFeedbackStub.setOnViewStubListener(this);

            // The listeners are registered first so that step 0's inflate callback runs and creates
            // the step 1 animation.
            mViewStub0.setVisibility(View.VISIBLE);

            if (MemoryFieldHolder.isH5()) {
                mNavigationView.findViewById(R.id.vv_index_5).setVisibility(View.GONE);
                mNavigationView.findViewById(R.id.sl_index_5).setVisibility(View.GONE);
            }

            // Releases whatever the steps may still hold, whichever step the user closes on.
            // RtcEngine.destroy is static and runs even when no engine is kept here.
            addOnDismissListener(dialog -> {
                if (mRtcEngine != null) {
                    mRtcEngine.stopPreview();
                    mRtcEngine = null;
                }
                RtcEngine.destroy();

                if (AudioRecordUtils.isVoiceRun()) {
                    AudioRecordUtils.stop();
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                // Uses the same pause, stop and destroy order as hiding the course step.
                if (mPlugin != null && mProxy != null) {
                    mPlugin.game_plugin_onPause();
                    mPlugin.game_plugin_onStop();
                    mPlugin.game_plugin_onDestory();
                    mPlugin = null;
                    mProxy = null;
                }
                RxBus.getDefault().unregister(this);
            });

            // The report is keyed by the device UUID and filled in as each check completes.
            mCheckDevice = new CheckDevice();
            mCheckDevice.setUuid(DeviceUuidFactory.getDeviceUuid(getContext()));

            // Must run after mCloseView and mBackgroundView are looked up, since the override below
            // uses both.
            setCancelable(true);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Animates the window dim amount through the given values over 1000 ms, writing the attributes
         * on every frame. Does nothing when the dialog has no window.
         */
        private void playBackgroundAnim(float... values) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            final WindowManager.LayoutParams params = window.getAttributes();
            ValueAnimator animator = ValueAnimator.ofFloat(values);
            animator.addUpdateListener(animation -> {
                params.dimAmount = (float) animation.getAnimatedValue();
                window.setAttributes(params);
            });
            animator.setDuration(1000);
            animator.start();
        }

        /**
         * Called for each stub after its layout is inflated. It wires that step's buttons and creates
         * the resources the step needs.
         */
        @Override
        public void onInflate(CustomViewStub stub, View inflatedView) {
            if (stub == mViewStub0) {
                // Slides the view horizontally by its own width, from 0 to 1x, with no vertical move.
                // It runs linearly over 1500 ms, repeating forever, while step 1 is visible.
                mTranslateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                mTranslateAnimation.setInterpolator(new LinearInterpolator());
                mTranslateAnimation.setDuration(1500);
                mTranslateAnimation.setFillAfter(false);
                mTranslateAnimation.setRepeatCount(Animation.INFINITE);

                // This button does not advance to step 1. It opens the device test page and dismisses,
                // but only when the dialog's base context is a FragmentActivity; otherwise the click
                // is only tracked.
                inflatedView.findViewById(R.id.btn_device_test_start).setOnClickListener(view -> {
                    if (getContext() instanceof ContextWrapper) {
                        if (((ContextWrapper) getContext()).getBaseContext() instanceof FragmentActivity) {
                            //设置检测
                            SensorsDataNegativeEvent.event(40);
                            KlzzNavigator.getInstance(getContext()).toDeviceTest();
                            dismiss();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else if (stub == mViewStub2) {
                inflatedView.findViewById(R.id.btn_device_test_enable).setOnClickListener(view -> {
                    mViewStub2.setVisibility(View.GONE);
                    mViewStub3.setVisibility(View.VISIBLE);
                    mNavigationView.setProgress(2, true);
                    // Camera check result: "1" means passed and "2" failed. The microphone and speaker
                    // steps below use the same codes, while the network status uses "1" and "3".
                    mCheckDevice.setUserCheckedCamera("1");
                    //设置检测
                    SensorsDataNegativeEvent.event(10, "pass", "通过", "system_detection", "");
                    SLSEvent.with("camera_test").setState(1).send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                inflatedView.findViewById(R.id.btn_device_test_unable).setOnClickListener(view -> {
                    mViewStub2.setVisibility(View.GONE);
                    mViewStub3.setVisibility(View.VISIBLE);
                    mNavigationView.setProgress(2, false);
                    mCheckDevice.setUserCheckedCamera("2");
                    //设置检测
                    SensorsDataNegativeEvent.event(10, "pass", "不通过", "system_detection",
                            "启动摄像头失败");
                    SLSEvent.with("camera_test").setState(0).setErrorType("E4").setErrorCode("E400000001").setErrorMsg("启动摄像头失败").send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                // Any failure here is swallowed, so mRtcEngine stays null and the camera step shows no
                // preview. The GLES view is used when the device supports it, and a plain SurfaceView
                // otherwise.
                try {
                    if (ViEAndroidGLES20.IsSupported(getContext())) {
                        mSurfaceView = new ViEAndroidGLES20(getContext());
                    } else {
                        mSurfaceView = new SurfaceView(getContext());
                    }
                    mRtcEngine = RtcEngine.create(getContext(), getString(R.string.private_app_id), new IRtcEngineEventHandler() {
                    });
                    // Uid 0 binds the canvas to the local user. RENDER_MODE_HIDDEN fills the view and
                    // crops the overflow.
                    mVideoCanvas = new VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
                } catch (Exception e) {
                    // 创建失败时不显示摄像头预览
                }
            } else if (stub == mViewStub3) {
                inflatedView.findViewById(R.id.btn_device_test_enable).setOnClickListener(view -> {
                    mViewStub3.setVisibility(View.GONE);
                    mViewStub4.setVisibility(View.VISIBLE);
                    mNavigationView.setProgress(3, true);
                    mCheckDevice.setUserCheckedMic("1");
                    //设置检测
                    SensorsDataNegativeEvent.event(11, "pass", "通过", "system_detection", "");
                    SLSEvent.with("microphone_test").setState(1).send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                inflatedView.findViewById(R.id.btn_device_test_unable).setOnClickListener(view -> {
                    mViewStub3.setVisibility(View.GONE);
                    mViewStub4.setVisibility(View.VISIBLE);
                    mNavigationView.setProgress(3, false);
                    mCheckDevice.setUserCheckedMic("2");
                    //设置检测
                    SensorsDataNegativeEvent.event(11, "pass", "不通过", "system_detection",
                            "麦克风无响应");
                    SLSEvent.with("microphone_test").setState(0).setErrorType("E4").setErrorCode("E400000001").setErrorMsg("麦克风无响应").send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else if (stub == mViewStub4) {
                inflatedView.findViewById(R.id.btn_device_test_enable).setOnClickListener(view -> {
                    mNavigationView.setProgress(4, true);
                    mViewStub4.setVisibility(View.GONE);
                    mViewStub5.setVisibility(View.VISIBLE);
                    mCheckDevice.setUserCheckedSpk("1");
                    //设置检测
                    SensorsDataNegativeEvent.event(12, "pass", "通过", "system_detection", "");
                    SLSEvent.with("speaker_test").setState(1).send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                inflatedView.findViewById(R.id.btn_device_test_unable).setOnClickListener(view -> {
                    mNavigationView.setProgress(4, false);
                    mViewStub4.setVisibility(View.GONE);
                    mViewStub5.setVisibility(View.VISIBLE);
                    mCheckDevice.setUserCheckedSpk("2");
                    //设置检测
                    SensorsDataNegativeEvent.event(12, "pass", "不通过", "system_detection",
                            "扬声器播放失败");
                    SLSEvent.with("speaker_test").setState(0).setErrorType("E4").setErrorCode("E400000001").setErrorMsg("扬声器播放失败").send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                mMediaPlayer = new MediaPlayer();
                try {
                    // Assets are read through a descriptor with a start offset and length because the
                    // file is a slice of the package, not a standalone file. Playback loops until the
                    // step is hidden.
                    AssetFileDescriptor afd = getContext().getAssets().openFd("check_audio.mp3");
                    try {
                        mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.prepare();
                } catch (IOException e) {
                    // 加载失败时不播放
                }
            } else if (stub == mViewStub5) {
                // Registered with this builder as the key, which the dismiss listener unregisters.
                // Only noticeNative calls with non-empty params are handled, on the UI scheduler.
                RxBus.getDefault().subscribe(this, "laya_js_call_key", RxSchedulers.getUi(), new RxBus.Callback<LayaReceive>() {
                    @Override
                    public void onEvent(LayaReceive receive) {
                        LoggerWriter.e(receive.getParams());
                        if (receive.getCallEnum() == LayaCallEnum.noticeNative && !StringUtils.isEmpty(receive.getParams())) {
                            // The result is applied 1000 ms after the message arrives.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A message without an "args" object or an "act" string throws
                                        // here and leaves the next button as it was. The 20 second
                                        // fallback in onVisibility then ends the step as abnormal.
                                        JSONObject object = new JSONObject(receive.getParams())
                                                .getJSONObject("args");
                                        // "start" changes nothing. "complete" passes the course step
                                        // and clears the course error type, and any other act fails it
                                        // with course error type "5". Each case replaces the earlier
                                        // click listener of the next button.
                                        switch (object.getString("act")) {
                                            case "start":
                                                // 开始课程测试
                                                break;
                                            case "complete":
                                                // 结束课程测试
                                                mViewStub5.findViewById(R.id.btn_device_test_next).setEnabled(true);
                                                ((TextView) mViewStub5.findViewById(R.id.btn_device_test_hint)).setText(R.string.device_test_course_notes2);
                                                mViewStub5.findViewById(R.id.btn_device_test_next).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    @SensorsDataInstrumented
                                                    public void onClick(View view) {
                                                        mNavigationView.setProgress(5, true);
                                                        mNavigationView.setVisibility(View.GONE);
                                                        mViewStub5.setVisibility(View.GONE);
                                                        mViewStub6.setVisibility(View.VISIBLE);
                                                        mCheckDevice.setCourseErrorType(null);
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                    }
                                                });
                                                break;
                                            default:
                                                // 其他结果按课程异常处理
                                                mViewStub5.findViewById(R.id.btn_device_test_next).setEnabled(true);
                                                mViewStub5.findViewById(R.id.btn_device_test_next).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    @SensorsDataInstrumented
                                                    public void onClick(View view) {
                                                        mNavigationView.setProgress(5, false);
                                                        mNavigationView.setVisibility(View.GONE);
                                                        mViewStub5.setVisibility(View.GONE);
                                                        mViewStub6.setVisibility(View.VISIBLE);
                                                        mCheckDevice.setCourseErrorType("5");
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                    }
                                                });
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
            } else if (stub == mViewStub6) {
                // Restart hides the feedback and result views and shows step 1, which resets progress
                // and begins again with the network check.
                inflatedView.findViewById(R.id.btn_device_test_restart).setOnClickListener(v -> {
                    mFeedbackStub.setVisibility(View.GONE);
                    mViewStub6.setVisibility(View.GONE);
                    mViewStub1.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                inflatedView.findViewById(R.id.btn_device_test_close).setOnClickListener(v -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        /**
         * Starts a step's hardware, player or timers when its stub shows, and stops them when it is
         * hidden.
         */
        @Override
        @SuppressLint("CheckResult")
        public void onVisibility(CustomViewStub stub, int visibility) {
            if (stub == mViewStub1) {
                if (visibility == View.VISIBLE) {
                    // mTranslateAnimation is created when step 0 inflates. The constructor makes step
                    // 0 visible first, so the animation exists before this step can show.
                    mTranslateAnimation.start();
                    mNavigationView.setVisibility(View.VISIBLE);
                    // Progress is reset here because the restart button on the result step also comes
                    // back through this step.
                    mNavigationView.resetProgress();
                    // The network check waits 8000 ms when already connected and 10000 ms otherwise.
                    // Both outcomes move on to the camera step; only the progress flag, the stored
                    // status ("1" or "3") and the reported events differ.
                    postDelayed(() -> {
                        NetworkUtils.isAvailableAsync(isAvailable -> {
                            if (isAvailable) {
                                mViewStub1.setVisibility(View.GONE);
                                mViewStub2.setVisibility(View.VISIBLE);
                                mNavigationView.setProgress(1, true);
                                mCheckDevice.setNetworkStatus("1");
                                //设置检测
                                SensorsDataNegativeEvent.event(9, "pass", "通过", "system_detection", "通过");
                                SLSEvent.with("network_test").setState(1).send();
                            } else {
                                mViewStub1.setVisibility(View.GONE);
                                mViewStub2.setVisibility(View.VISIBLE);
                                mNavigationView.setProgress(1, false);
                                mCheckDevice.setNetworkStatus("3");
                                //设置检测
                                SensorsDataNegativeEvent.event(9, "pass", "不通过", "system_detection", "网络超时");
                                SLSEvent.with("network_test").setState(0).setErrorType("E1").setErrorCode("E100000001").setErrorMsg("网络超时").send();
                            }
                        });
                    }, NetworkUtils.isConnected() ? 8000 : 10000);
                } else {
                    try {
                        if (mTranslateAnimation != null && !mTranslateAnimation.hasEnded()) {
                            mTranslateAnimation.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (stub == mViewStub2) {
                // If engine creation failed in onInflate, the camera step shows no preview and the
                // surface is never added or removed.
                if (mRtcEngine == null) {
                    return;
                }
                if (visibility == View.VISIBLE) {
                    // Adding a view that already has a parent throws IllegalStateException. It is
                    // caught so that showing this step again does not crash.
                    try {
                        ((ViewGroup) findViewById(R.id.sl_device_test_camera)).addView(mSurfaceView);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // Only on API 24 exactly, the window dim fades from 0.6 to 0 while the camera is
                    // shown and back to 0.6 on hide.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        playBackgroundAnim(0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0.0f);
                    }
                    // The local canvas is bound before the preview starts. On hide it is unbound
                    // before the preview stops and video is disabled.
                    mRtcEngine.setupLocalVideo(mVideoCanvas);
                    mRtcEngine.enableVideo();
                    mRtcEngine.enableLocalVideo(true);
                    mRtcEngine.startPreview();
                } else {
                    try {
                        ((ViewGroup) findViewById(R.id.sl_device_test_camera)).removeView(mSurfaceView);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mRtcEngine.setupLocalVideo(null);
                    mRtcEngine.stopPreview();
                    mRtcEngine.disableVideo();
                    mRtcEngine.enableLocalVideo(false);
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        playBackgroundAnim(0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f);
                    }
                }
            } else if (stub == mViewStub3) {
                if (visibility == View.VISIBLE) {
                    ImageView microphoneView = findViewById(R.id.tv_device_test_microphone);
                    AudioRecordUtils.start(volume -> post(new Runnable() {
                        @Override
                        public void run() {
                            // Volume maps to four icons: above 60 gives level 3, above 50 level 2,
                            // above 40 level 1 and above 30 level 0. At 30 or below the icon keeps its
                            // last image. For example, 45 shows ic_volume_1 and 20 changes nothing.
                            if (volume > 60) {
                                microphoneView.setImageResource(R.drawable.ic_volume_3);
                            } else if (volume > 50) {
                                microphoneView.setImageResource(R.drawable.ic_volume_2);
                            } else if (volume > 40) {
                                microphoneView.setImageResource(R.drawable.ic_volume_1);
                            } else if (volume > 30) {
                                microphoneView.setImageResource(R.drawable.ic_volume_0);
                            }
                        }
                    }));
                } else {
                    AudioRecordUtils.stop();
                }
            } else if (stub == mViewStub4) {
                // The player is created in onInflate and nulled on dismiss. It plays only while step 4
                // is visible, and on hide it pauses, keeping its position.
                if (mMediaPlayer == null) {
                    return;
                }
                if (visibility == View.VISIBLE) {
                    mMediaPlayer.start();
                } else {
                    mMediaPlayer.pause();
                }
            } else if (stub == mViewStub5) {
                // On H5 the course step is skipped: it is recorded as passed with no course error, and
                // the flow jumps straight to the result step. The constructor also hides the fifth
                // navigation index in this mode.
                if (MemoryFieldHolder.isH5()) {
                    mNavigationView.setProgress(5, true);
                    mNavigationView.setVisibility(View.GONE);
                    mViewStub5.setCustomVisibility(View.GONE);
                    mViewStub6.setVisibility(View.VISIBLE);
                    mCheckDevice.setCourseErrorType(null);
                    return;
                }
                if (visibility == View.VISIBLE) {
                    findViewById(R.id.ll_device_test_progress).setVisibility(View.VISIBLE);
                    mViewStub5.findViewById(R.id.btn_device_test_next).setEnabled(false);
                    ((TextView) mViewStub5.findViewById(R.id.btn_device_test_hint)).setText(R.string.device_test_course_notes1);
                    // The engine is created 2000 ms after this step is shown. Until a result arrives,
                    // the next button stays disabled and the first hint text is shown.
                    postDelayed(() -> {
                        // Set before the engine is constructed, so the static launcher mode already
                        // reads DEVICE_TEST when the engine starts.
                        MemoryFieldHolder.layaLauncherEnum = LauncherEnum.DEVICE_TEST;
                        // 创建实例对象
                        mPlugin = new GameEngine(getActivity());
                        mProxy = new RuntimeProxy(getActivity());
                        // 课程地址
                        String url = MemoryFieldHolder.getAppConfigBean().getCdn_host() + "/video/class/index.js?course=lesson_test";
                        // 加载插件参数
                        mPlugin.game_plugin_set_runtime_proxy(mProxy);
                        mPlugin.game_plugin_set_option("localize", "false");
                        mPlugin.game_plugin_set_option("gameUrl", url);
                        // 创建
                        mPlugin.game_plugin_init(3);
                        // 插件View
                        View object = mPlugin.game_plugin_get_view();
                        ((ViewGroup) findViewById(R.id.fl_device_test_laya)).addView(object);
                    }, 2000);
                    //20s后仍不可点击则允许按异常结束
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delay is measured from when this step is shown, so the course gets
                            // about 18 seconds after the plugin is created at 2000 ms (20000 − 2000).
                            // It acts only if this step is still visible and no course result has
                            // enabled the button yet. A listener already set by a result message is
                            // kept.
                            if (mViewStub5.getVisibility() == View.VISIBLE) {
                                if (!mViewStub5.findViewById(R.id.btn_device_test_next).isEnabled()) {
                                    mViewStub5.findViewById(R.id.btn_device_test_next).setEnabled(true);
                                    mViewStub5.findViewById(R.id.btn_device_test_next).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View view) {
                                            mNavigationView.setProgress(5, false);
                                            mNavigationView.setVisibility(View.GONE);
                                            mViewStub5.setVisibility(View.GONE);
                                            mViewStub6.setVisibility(View.VISIBLE);
                                            mCheckDevice.setCourseErrorType("5");
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    });
                                }
                            }
                        }
                    }, 20000);
                } else {
                    // Teardown runs only when both objects exist, and it nulls them. The dismiss
                    // listener therefore does not repeat it for a step already hidden.
                    if (mPlugin != null && mProxy != null) {
                        // 游戏暂停（如果需要）
                        mPlugin.game_plugin_onPause();
                        // 游戏停止（如果需要）
                        mPlugin.game_plugin_onStop();
                        // 回收游戏资源
                        mPlugin.game_plugin_onDestory();
                        // 删除插件对象
                        mPlugin = null;
                        mProxy = null;
                    }
                }
            } else if (stub == mViewStub6) {
                if (visibility == View.VISIBLE) {
                    mNavigationView.setVisibility(View.GONE);
                    TextView hintView = stub.findViewById(R.id.tv_device_test_hint);
                    TextView networkView = stub.findViewById(R.id.tv_device_test_network);
                    TextView videoView = stub.findViewById(R.id.tv_device_test_video);
                    TextView soundView = stub.findViewById(R.id.tv_device_test_sound);
                    TextView listenView = stub.findViewById(R.id.tv_device_test_listen);
                    TextView courseView = stub.findViewById(R.id.tv_device_test_course);

                    // Starts from the success state, and the loop below overwrites it only when some
                    // step failed.
                    hintView.setTextColor(0xff5cc2b4);
                    hintView.setText(R.string.device_test_result_success);
                    KlzzSpUtils.setDeviceTestIsPass(true);

                    // Entries 0 to 4 are read below as network, video, sound, listen and course. This
                    // is the same order in which setProgress is called with steps 1 to 5.
                    boolean[] resultArray = mNavigationView.getResultArray();
                    for (int index = 0; index < resultArray.length; index++) {
                        // The loop stops at the first failed step. One failure is enough to show the
                        // error hint and store the test as not passed, and the ticket request fires at
                        // most once per showing.
                        if (!resultArray[index]) {
                            hintView.setTextColor(0xfffb4040);
                            hintView.setText(R.string.device_test_result_error);
                            KlzzSpUtils.setDeviceTestIsPass(false);
                            // The ticket request runs only when the check_network module value is 1.
                            int networdTest = MemoryFieldHolder.getAppConfigBean().getModule_config().getCheck_network().getValue();
                            if (networdTest == 1) {
                                ApiService.getInstance().checkNetApi().getCheckNetworkStatus()
                                        .subscribeOn(RxSchedulers.getIo())
                                        .observeOn(RxSchedulers.getUi())
                                        .subscribe(new Consumer<HttpResponse<CheckNetworkBean>>() {
                                            @Override
                                            public void accept(HttpResponse<CheckNetworkBean> response) throws Exception {
                                                //创建好工单 , 可以显示二维码
                                                mFeedbackStub.setVisibility(View.VISIBLE);
                                                // The feedback view is shown as soon as the response
                                                // arrives, before the QR image finishes loading.
                                                Glide.with(getActivity())
                                                        .load(response.getData().getQrCodeImg())
                                                        .into((ImageView) mFeedbackStub.findViewById(R.id.iv_device_test_feedback_qr));
                                                // With createType 2 and status 0, 2, 3 or 4, the
                                                // button only shows the success text and no click
                                                // listener is set here. Any other combination,
                                                // including status 1, shows the help text and wires
                                                // the verification flow below.
                                                if (response.getData().getCreateType() == 2
                                                        && (response.getData().getStatus() == 0
                                                        || response.getData().getStatus() == 2
                                                        || response.getData().getStatus() == 3
                                                        || response.getData().getStatus() == 4)) {
                                                    ((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)).setText(R.string.device_test_feedback_help_success);
                                                } else {
                                                    ((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)).setText(R.string.device_test_feedback_help);
                                                    mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        @SensorsDataInstrumented
                                                        public void onClick(View view) {
                                                            // The current label decides the path. Once a ticket
                                                            // exists, or once parent verification and the
                                                            // bill-level call have switched the label to the
                                                            // success text, later taps open the feedback dialog
                                                            // directly and skip verification.
                                                            if (((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)).getText().toString().equals(getString(R.string.device_test_feedback_help_success))) {
                                                                new FeedbackDialog$Builder(getActivity())
                                                                        .setTag()
                                                                        .show();
                                                            } else {
                                                                //走家长问题提交流程
                                                                new ParentsVerifyDialog(getContext(), getActivity().getSupportFragmentManager(), new ParentsVerifyDialog.ParentPassListener() {
                                                                    @SuppressLint("CheckResult")
                                                                    @Override
                                                                    public void failed(ParentsVerifyDialog dialog) {
                                                                        //提示问题
                                                                        new MessageDialog.Builder((FragmentActivity) ActivityUtils.getTopActivity())
                                                                                .setTitle("验证失败")
                                                                                .setFailureIcon()
                                                                                .setUiDrawable(UIDialog.HELPLESS)
                                                                                .setCancel(null)
                                                                                .setConfirm(null)
                                                                                .setMessage("该操作权限仅限家长操作哦！请通过家长身份验证进行问题反馈")
                                                                                .show();
                                                                    }

                                                                    @Override
                                                                    public void pass(ParentsVerifyDialog dialog) {
                                                                        // Once the parent passes, this call switches the
                                                                        // label to the success text, so later taps skip
                                                                        // verification.
                                                                        ApiService.getInstance().checkNetApi().setCheckNetworkBillLevel()
                                                                                .subscribeOn(RxSchedulers.getIo())
                                                                                .observeOn(RxSchedulers.getUi())
                                                                                .subscribe(new Consumer<HttpResponse<BaseJsonBean>>() {
                                                                                    @Override
                                                                                    public void accept(HttpResponse<BaseJsonBean> response) throws Exception {
                                                                                        ((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)).setText(R.string.device_test_feedback_help_success);
                                                                                        new FeedbackDialog$Builder(getActivity()).show();
                                                                                    }
                                                                                }, Throwable::printStackTrace);
                                                                    }
                                                                }).show();
                                                            }
                                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                        }
                                                    });
                                                }
                                            }
                                        }, Throwable::printStackTrace);
                            }
                            break;
                        }
                    }
                    Drawable successDrawable = getDrawable(R.drawable.ic_test_success);
                    // setCompoundDrawables uses the bounds as set, so both icons are sized 25 dp
                    // square. At density 2.0 that is 50 px, with any fraction dropped by the int cast.
                    successDrawable.setBounds(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
                    Drawable failedDrawable = getDrawable(R.drawable.ic_test_fail);
                    failedDrawable.setBounds(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
                    showResult(stub, networkView, resultArray[0], successDrawable, failedDrawable, R.id.tv_device_test_network_hint,
                            R.id.tv_device_test_network_bg_left, R.id.tv_device_test_network_bg_right);
                    showResult(stub, videoView, resultArray[1], successDrawable, failedDrawable, R.id.tv_device_test_video_hint,
                            R.id.tv_device_test_video_bg_left, R.id.tv_device_test_video_bg_right);
                    showResult(stub, soundView, resultArray[2], successDrawable, failedDrawable, R.id.tv_device_test_sound_hint,
                            R.id.tv_device_test_sound_bg_left, R.id.tv_device_test_sound_bg_right);
                    showResult(stub, listenView, resultArray[3], successDrawable, failedDrawable, R.id.tv_device_test_listen_hint,
                            R.id.tv_device_test_listen_bg_left, R.id.tv_device_test_listen_bg_right);
                    showResult(stub, courseView, resultArray[4], successDrawable, failedDrawable, R.id.tv_device_test_course_hint,
                            R.id.tv_device_test_course_bg_left, R.id.tv_device_test_course_bg_right);

                    // On H5 the course row is hidden, since the course step was skipped and always
                    // recorded as passed.
                    if (MemoryFieldHolder.isH5()) {
                        findViewById(R.id.tv_device_test_course_bg_left).setVisibility(View.GONE);
                        findViewById(R.id.tv_device_test_course_bg_right).setVisibility(View.GONE);
                        findViewById(R.id.tv_device_test_course_hint).setVisibility(View.GONE);
                    }
                }
                // This upload sits outside the visibility check. The collected results are posted each
                // time the result step is shown and again each time it is hidden, for example on
                // restart.
                if (mCheckDevice != null) {
                    ApiService.getInstance().checkNetApi()
                            .checkDevice(mCheckDevice)
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .subscribe(response -> { }, Throwable::printStackTrace);
                }
            }
        }

        /**
         * true shows the close icon and makes a background tap dismiss. false hides the icon and
         * removes the background listener.
         */
        @Override
        public Builder setCancelable(boolean cancelable) {
            if (cancelable) {
                mCloseView.setVisibility(View.VISIBLE);
                mBackgroundView.setOnClickListener(v -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                mCloseView.setVisibility(View.GONE);
                mBackgroundView.setOnClickListener(null);
            }
            return super.setCancelable(cancelable);
        }

        /** One result row of the summary: text, colour, icon, hint and the two background halves. */
        private void showResult(View stub, TextView view, boolean ok, Drawable successDrawable, Drawable failedDrawable,
                                int hintId, int leftId, int rightId) {
            if (ok) {
                view.setText(getString(R.string.common_normal) + "　");
                view.setTextColor(0xff5cc2b4);
                view.setCompoundDrawables(successDrawable, null, null, null);
                stub.findViewById(hintId).setVisibility(View.INVISIBLE);
                stub.findViewById(leftId).setBackgroundResource(R.drawable.bg_device_test_success_left);
                stub.findViewById(rightId).setBackgroundResource(R.drawable.bg_device_test_success_right);
            } else {
                view.setText(R.string.common_abnormal);
                view.setTextColor(0xfffb4040);
                view.setCompoundDrawables(failedDrawable, null, null, null);
                stub.findViewById(hintId).setVisibility(View.VISIBLE);
                stub.findViewById(leftId).setBackgroundResource(R.drawable.bg_device_test_fail_left);
                stub.findViewById(rightId).setBackgroundResource(R.drawable.bg_device_test_fail_right);
            }
        }
    }
}
