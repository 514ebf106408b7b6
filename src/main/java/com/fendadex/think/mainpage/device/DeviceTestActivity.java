/*
 * Runs a step-by-step device check on one screen: a timed network probe, a network verdict page,
 * then camera, speaker and microphone pages, and finally a result page, each hosted in its own
 * lazily inflated view stub. Showing or hiding a stub drives the flow. onInflate wires a page's
 * buttons and resources once, and onVisibility starts or stops that page's work and records which
 * stub is current. A verdict comes either from an in-page button or from a tips dialog whose
 * answer returns over the RxBus "device_tips" channel; it marks the navigation view's progress,
 * hides one stub and shows the next. Every finding builds up in a single CheckDeviceV2 record,
 * which the view model sends when the result page appears or when the user confirms an early exit.
 */
package com.fendadex.think.mainpage.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.CheckDeviceV2;
import com.fendadex.obberen.pad.bean.CheckNetworkBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.broadcast.VolumeBroadcastReceiver;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;
import com.fendadex.obberen.pad.http.tool.speed.TestResult;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.ui.view.CustomViewStub;
import com.fendadex.obberen.pad.ui.view.NumberNavigation2View;
import com.fendadex.obberen.pad.utils.AudioRecordUtils;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class DeviceTestActivity extends CommonActivity implements View.OnClickListener,
        CustomViewStub.OnViewStubListener {

    /**
     * Log tag used by the camera preview code.
     */
    private final String TAG = "DeviceTestActivity";
    /**
     * 是否可以中途退出
     */
    int canExitMiddle = 1;
    /**
     * Entry label taken from the intent; it is sent with the exposure event and with the
     * final-outcome event.
     */
    String source = "";
    int isForce = 0;
    ImageView ivBack;
    ImageView ivTitle;
    /**
     * Step bar whose progress and per-step pass flags are set by the verdict methods; its result
     * array feeds the result page rows.
     */
    NumberNavigation2View mNavigationView;
    /**
     * The six pages in flow order: start (network probe), network verdict, camera, speaker,
     * microphone and result. Each one reports to this activity through onInflate the first time it
     * is shown and through onVisibility on every show and hide.
     */
    CustomViewStub mStartStub;
    CustomViewStub mNetworkStub;
    CustomViewStub mCameraStub;
    CustomViewStub mAudioStub;
    CustomViewStub mRecordStub;
    CustomViewStub mResultStub;
    FrameLayout flContent;
    /**
     * Obtained when the start stub inflates. resetCurrentSpkVoice reads the music-stream volume
     * from it, so the speaker page depends on the start page having inflated first.
     */
    AudioManager mAudioManager;
    /**
     * Number of runs on this screen. It starts at 1, setReCheck raises it, and it is reported as
     * detection_times.
     */
    int checkTimes = 1;
    @Nullable
    private MediaPlayer mMediaPlayer;
    @Nullable
    private RtcEngine mRtcEngine;
    DeviceTestViewModel viewModel;
    /**
     * Set by setReCheck so that the next camera preview shows the permission tip again. It is
     * cleared once that has been done.
     */
    boolean reCheckCamera = false;
    boolean reCheckRecord = false;
    /**
     * The single report for this screen, filled in by every step and sent by the view model. Its
     * flags are strings such as "0", "1" and "2" rather than booleans, and the start page resets
     * most of them at the beginning of each run.
     */
    private CheckDeviceV2 mCheckDeviceV2;
    /**
     * Local preview surface. It is a GL view when the device supports one, and it is added to the
     * camera container on each show and removed on each hide.
     */
    private SurfaceView mSurfaceView;
    /**
     * Binds the preview surface for the RTC engine. It is built once and reused by every preview
     * start.
     */
    private VideoCanvas mVideoCanvas;
    TextView check_result_help_tip_phone;
    ImageView iv_help;
    ImageView ivContentBg;
    /**
     * True only when every entry of the result array passed. It decides the result page layout and
     * what the confirm button does.
     */
    boolean checkResultFlag;
    private View audioUnEnableView;
    private View audioEnableView;
    private View cameraEnableView;
    private View cameraUnEnableView;
    private View recordEnableView;
    private View recordUnEnableView;
    private TranslateAnimation mTranslateAnimation;
    /**
     * The last stub whose visibility changed. onResume and onStop use it to restart or stop the
     * preview or the recording.
     */
    private CustomViewStub mCurrentStub;
    /**
     * Result rows keyed 0 to 3. Each list holds the icon, the title and the tip view, in that
     * order.
     */
    Map<Integer, ArrayList<View>> resultViewMap;
    @Nullable
    private IPlugin mPlugin;
    @Nullable
    private IPluginRuntimeProxy mProxy;
    View deviceQrHelp;
    /**
     * Start-page countdown. It disposes itself from inside its own callback once the probe is
     * judged done.
     */
    private Disposable subscribe;
    /**
     * Image address from the network help response. The QR help icon opens it only when it is
     * non-empty.
     */
    String qrCodeImg;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;

    //最大音量
    private double maxVolume=0;
    /**
     * Set when the RTC engine reports lastmile quality. Without it the countdown can only end at
     * its cap.
     */
    private boolean checkAgoraNetFinish=false;
    /**
     * Set when the edu ping finishes or is not configured. Together with the flag above it lets
     * the countdown end early.
     */
    private boolean checkPingNetFinish=false;

    /**
     * @param source          来源
     * @param isForce         是否强制检测
     * @param canExitMiddle   是否可以中途退出。 0 不可以。 1 可以
     */
    public static Intent getCallingIntent(String source, int isForce, int canExitMiddle ) {
        // These extras are read back in initData under the same keys and with the defaults 1, 0
        // and null.
        Intent intent = new Intent(Utils.getApp(),DeviceTestActivity.class);
        intent.putExtra("canExitMiddle", canExitMiddle);
        intent.putExtra("isForce", isForce);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_test;
    }

    @Override
    protected void initData() {
        // This method uses ivBack, deviceQrHelp and the stubs, so it relies on initView having
        // bound them already. A value of 0 hides the back icon so the run cannot be left from the
        // toolbar.
        canExitMiddle = getIntent().getIntExtra("canExitMiddle",1);
        if(canExitMiddle == 0){
            ivBack.setVisibility(View.GONE);
        }
        source = getIntent().getStringExtra("source");
        isForce = getIntent().getIntExtra("isForce", 0);
        viewModel = new BaseViewModelProvider(this).get(DeviceTestViewModel.class);
        // View-model state: key 0 ends the edu ping phase and sets edu_conn to "1", and key 2
        // carries the network help response that reveals the QR help icon.
        viewModel.viewStateLive().observe(this, stateRes -> {
            if(stateRes.getKey() == 0){
                checkPingNetFinish=true;
                mCheckDeviceV2.setEdu_conn("1");

            }else if(stateRes.getKey() == 2){
                // A non-null response always shows the QR help icon and stores its image address
                // for the click handler.
                HttpResponse<CheckNetworkBean> bean = (HttpResponse<CheckNetworkBean>) stateRes.getData();
                if(bean!=null){
                    deviceQrHelp.setVisibility(View.VISIBLE);
                    qrCodeImg=bean.getData().getQrCodeImg();
                }

            }
        });
        // Dialog verdicts for the camera, speaker and microphone steps arrive over RxBus, so the
        // subscription is made before initStart shows the first page.
        registerRxBus();
        // Builds the progress animation and shows the start stub. This is what starts the first
        // network probe.
        initStart();
        // is_force_detection is 1 exactly when canExitMiddle is 0, that is, when the screen cannot
        // be left midway.
        SensorsDataNewEvent.with("device_detection_exposure")
                .putContent("exposure_source",source)
                .putContent("is_force_detection",canExitMiddle==0?1:0)
                .send();
    }


    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivTitle = findViewById(R.id.iv_title);
        mNavigationView = findViewById(R.id.nv_device_test_navigation);
        ivContentBg = findViewById(R.id.iv_content_bg);
        deviceQrHelp=findViewById(R.id.device_qr_help);
        mStartStub = findViewById(R.id.vs_device_test_content_1);
        mNetworkStub = findViewById(R.id.vs_device_test_content_2);
        mCameraStub = findViewById(R.id.vs_device_test_content_3);
        mAudioStub = findViewById(R.id.vs_device_test_content_4);
        mRecordStub = findViewById(R.id.vs_device_test_content_5);
        mResultStub = findViewById(R.id.vs_device_test_content_6);
        mStartStub.setOnViewStubListener(this);
        mNetworkStub.setOnViewStubListener(this);
        mCameraStub.setOnViewStubListener(this);
        mAudioStub.setOnViewStubListener(this);
        mRecordStub.setOnViewStubListener(this);
        mResultStub.setOnViewStubListener(this);

        flContent = findViewById(R.id.fl_content);
        // One report record is created per screen and reused across rechecks. Only the device id
        // is set here; every other field is filled in by the steps.
        mCheckDeviceV2 = new CheckDeviceV2();
        mCheckDeviceV2.setDevice_id(DeviceUuidFactory.getDeviceUuid(this));

        // The QR help icon stays hidden until a failed result fetches a code image. The start page
        // hides it again on each run.
        deviceQrHelp.setVisibility(View.GONE);
        deviceQrHelp.setOnClickListener(this);
    }

    @Override
    public void onBackPressedSupport() {
        // System back never finishes directly; it always goes through the detention dialog.
        checkDeviceStatus();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles the toolbar back icon and the QR help icon. Every click is also passed to
        // auto-tracking at the end.
        int id = v.getId();
        if (id == R.id.iv_back) {
            // At the last step (current progress equal to the number of results) back leaves at
            // once. Before that it asks through the detention dialog.
            if (mNavigationView.getCurrentProgress() == mNavigationView.getResultArray().length) {
                finishAndFlashH5();
            } else {
                checkDeviceStatus();
            }
        }else if(id==R.id.device_qr_help && !StringUtils.isEmpty(qrCodeImg)){
            new DeviceTipsDialog(getSupportFragmentManager(), this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_qr_code, qrCodeImg)).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if the speaker page got as far as registering it.
        if (mVolumeBroadcastReceiver != null) {
            mVolumeBroadcastReceiver.unRegister(this);
        }
        VolumeBroadcastReceiver.unObserveVolumeChangeEvent(this);

        // release tears down the engine, the recorder and the player before the base class cleanup
        // runs.
        release();
        super.onDestroy();
    }

    @Override
    public void onInflate(CustomViewStub stub, View inflated) {
        // Start page: the audio manager and the RTC engine are created here, once per screen. A
        // failure is swallowed and leaves mRtcEngine null, which the probe and the preview code
        // check for.
        if (stub == mStartStub) {
            try {
                mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                mRtcEngine = RtcEngine.create(this, getString(R.string.private_app_id), new IRtcEngineEventHandler() {
                });
            } catch (Exception e) {
            }
        } else if (stub == mNetworkStub) {
            // The network page's next button moves the flow to the camera page and records the
            // network verdict.
            inflated.findViewById(R.id.bt_next).setOnClickListener(v -> {
                hasPermissionsChange();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (stub == mCameraStub) {
            cameraEnableView = inflated.findViewById(R.id.btn_device_test_enable);
            cameraUnEnableView = inflated.findViewById(R.id.btn_device_test_unable);
            // Both camera buttons pass their id as left with right 0, so chooseDeviceVideoState
            // compares the user's answer with the system check and may open a tips dialog.
            cameraEnableView.setOnClickListener(v -> {
                chooseDeviceVideoState(R.id.btn_device_test_enable, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            cameraUnEnableView.setOnClickListener(v -> {
                chooseDeviceVideoState(R.id.btn_device_test_unable, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // On first inflate this only shows a tip when the camera permission is missing.
            // Rechecks repeat it through reCheckCamera.
            checkCameraPermissionAndShowTipsDialog();

            try {
                // A GL surface is used when supported and a plain SurfaceView otherwise. A failure
                // here is swallowed.
                if (ViEAndroidGLES20.IsSupported(this)) {
                    mSurfaceView = new ViEAndroidGLES20(this);
                } else {
                    mSurfaceView = new SurfaceView(this);
                }

                mVideoCanvas = new VideoCanvas(mSurfaceView, 1, 0);
            } catch (Exception e) {
            }

        } else if (stub == mAudioStub) {
            audioEnableView = inflated.findViewById(R.id.btn_device_test_enable);
            audioUnEnableView = inflated.findViewById(R.id.btn_device_test_unable);
            // The "works" button passes its id as right, a final answer that always passes the
            // speaker. The "doesn't work" button passes it as left, so a low volume can be
            // challenged first.
            audioEnableView.setOnClickListener(v -> {
                chooseDeviceSPKState(0, R.id.btn_device_test_enable);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            audioUnEnableView.setOnClickListener(v -> {
                chooseDeviceSPKState(R.id.btn_device_test_unable, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The player loops the asset. sys_check_spk, spk_has and spk are set only in the
            // prepared callback, so an IOException leaves the speaker unflagged and also skips
            // registering the volume receiver.
            mMediaPlayer = new MediaPlayer();
            try {
                final AssetFileDescriptor descriptor = getAssets().openFd("check_audio.mp3");
                mMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                // Looping keeps the sound playing for as long as the page is shown. Hiding the
                // page pauses it.
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mCheckDeviceV2.setSys_check_spk("1");
                        mCheckDeviceV2.setSpk_has("1");
                        mCheckDeviceV2.setSpk("android_spk");
                        resetCurrentSpkVoice();
                    }
                });

                // Volume changes refresh spk_voice, so the low-volume checks on show and on
                // "doesn't work" see the current level.
                mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
                mVolumeBroadcastReceiver.registerReceiver(this);

                VolumeBroadcastReceiver.observeVolumeChangeEvent(this, new RxBus.Callback<VolumeBroadcastReceiver.VolumeChangeEvent>() {
                    @Override
                    public void onEvent(VolumeBroadcastReceiver.VolumeChangeEvent event) {
                        resetCurrentSpkVoice();
                    }
                });

                // Synchronous prepare. Playback itself starts only when the speaker page becomes
                // visible.
                mMediaPlayer.prepare();
            } catch (IOException e) {
            }

        } else if (stub == mRecordStub) {

            recordEnableView = inflated.findViewById(R.id.btn_device_test_enable);
            recordUnEnableView = inflated.findViewById(R.id.btn_device_test_unable);

            // Shows a tip when the record permission is missing. Without the permission
            // startAudioRecord records nothing.
            checkRecordPermissionAndShowTipsDialog();

            // Like the camera page, both buttons pass their id as left, so the answer is compared
            // with mic_tran.
            recordEnableView.setOnClickListener(v -> {
                chooseDeviceVoiceState(R.id.btn_device_test_enable, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            recordUnEnableView.setOnClickListener(v -> {
                chooseDeviceVoiceState(R.id.btn_device_test_unable, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else if (stub == mResultStub) {
            // Double-brace map of the result rows. The list order of icon, title and tips is what
            // the casts in the result loop rely on.
            resultViewMap = new HashMap<Integer, ArrayList<View>>() {{
                put(0, new ArrayList<>(Arrays.asList(stub.findViewById(R.id.iv_device_test_network),
                        stub.findViewById(R.id.tv_device_test_network),
                        stub.findViewById(R.id.tv_device_test_network_tips)
                )));
                put(1, new ArrayList<>(Arrays.asList(stub.findViewById(R.id.iv_device_test_video),
                        stub.findViewById(R.id.tv_device_test_video),
                        stub.findViewById(R.id.tv_device_test_video_tips)
                )));
                put(2, new ArrayList<>(Arrays.asList(stub.findViewById(R.id.iv_device_test_sound),
                        stub.findViewById(R.id.tv_device_test_sound),
                        stub.findViewById(R.id.tv_device_test_sound_tips)
                )));
                put(3, new ArrayList<>(Arrays.asList(stub.findViewById(R.id.iv_device_test_listen),
                        stub.findViewById(R.id.tv_device_test_listen),
                        stub.findViewById(R.id.tv_device_test_listen_tips)
                )));
            }};

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the app returns to the foreground on the camera or microphone page, this restarts
        // what onStop stopped. The container lookup avoids starting a preview before that page's
        // layout exists.
        if (mCurrentStub == mCameraStub) {
            if (findViewById(R.id.sl_device_test_camera) != null) {
                startCameraPreview();
            }
        } else if (mCurrentStub == mRecordStub) {
            startAudioRecord();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground releases the camera preview or the microphone, but only for the
        // page currently shown.
        if (mCurrentStub == mCameraStub) {
            stopCameraPreview(R.id.sl_device_test_camera);
        } else if (mCurrentStub == mRecordStub) {
            AudioRecordUtils.stop();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onVisibility(CustomViewStub stub, int visibility) {
        LogUtil.i("onVisibility", stub.toString());
        // This is set on every change, hide or show. Each transition hides the old page before it
        // shows the new one, so the field ends up on the page now shown.
        this.mCurrentStub = stub;
        if (stub == mStartStub) {
            if (visibility == View.VISIBLE) {
                deviceQrHelp.setVisibility(View.GONE);
                // Check time is recorded in whole seconds since the epoch.
                mCheckDeviceV2.setCheck_time(String.valueOf(DateUtils.now().getTime() / 1000));
                // The animation must already exist the first time the start stub is shown;
                // initStart builds it before making the stub visible.
                mTranslateAnimation.start();
                mCheckDeviceV2.setResult("0");
                // Cleared for each run so that a recheck waits for a fresh lastmile result.
                checkAgoraNetFinish=false;

                //初始化
                AppConfigBean.IntValueConfig eduTest = new AppConfigBean.IntValueConfig(0);
                // The edu ping stays off unless the module config's edu_test value is 1. If the
                // config is missing, the default of 0 applies.
                if (AppConfigBeanDoKV.newInstance().getAppConfigBean() != null && AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config() != null) {
                    AppConfigBean.ModuleConfigBean module_config = AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config();
                    if (module_config != null) {
                        eduTest = module_config.getEdu_test();
                    }
                }
                // When the ping is on, edu_conn is "2" while it is pending, and the view model's
                // key 0 state changes it to "1". When it is off, edu_conn is "0" and the ping
                // counts as already finished.
                if(eduTest.getValue()==1){
                    checkPingNetFinish=false;
                    mCheckDeviceV2.setEdu_conn("2");
                    viewModel.pingEdu();
                }else {
                    checkPingNetFinish=true;
                    mCheckDeviceV2.setEdu_conn("0");
                }

                // Per-device verdicts are reset here, so a recheck does not carry them over from
                // the previous run; speaker presence keeps the one-time prepare result.
                mCheckDeviceV2.setCamera_check("0");
                mCheckDeviceV2.setCamera_tran("0");
                mCheckDeviceV2.setCamera(null);

                mCheckDeviceV2.setMic_has("0");
                mCheckDeviceV2.setMic_tran("0");
                mCheckDeviceV2.setMic(null);

                mCheckDeviceV2.setSys_check_mic("0");
                mCheckDeviceV2.setUser_checked_mic("0");

                mCheckDeviceV2.setSpk_check("0");
                mCheckDeviceV2.setSpk_has("1".equals(mCheckDeviceV2.getSys_check_spk()) ? "1" : "0");
                mCheckDeviceV2.setSpk("1".equals(mCheckDeviceV2.getSys_check_spk()) ? "android_spk" : null);

                // Clears the step bar so the new run's verdicts are not mixed with the last one.
                mNavigationView.resetProgress();

                Button okView = stub.findViewById(R.id.check_net_shutdown);
                // Ticks 0, 1, 2 and so on, once per second on the UI thread. autoDispose ties the
                // subscription to the activity lifecycle.
                subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(RxSchedulers.getUi())
                        .as(autoDispose())
                        .subscribe(value -> {
                            // The countdown ends after tick 5 once both the probe and the ping are
                            // done, or at tick 10 regardless. For example, if both finish by tick
                            // 3 the page still waits until tick 6; if either never finishes, it
                            // ends at tick 10.
                            boolean finish = (value> 5L&&checkAgoraNetFinish&&checkPingNetFinish)|| value >= 10;
                            if (!finish) {
                                // Shows the seconds left. Tick 3, for example, shows the testing
                                // text followed by "7s".
                                okView.setText(getString(R.string.device_testing) + (10 - value) + "s");
                            } else {
                                // Disposes the subscription and stops the probe only once, even if
                                // another tick is already queued.
                                if (!subscribe.isDisposed()) {
                                    subscribe.dispose();
                                    //停止网络检测
                                    if (mRtcEngine != null) {
                                        mRtcEngine.stopLastmileProbeTest();
                                    }
                                    LoggerWriter.i("stopLastmileProbeTest");
                                    // Network status and type are settled in the async callback,
                                    // and only after that does the flow move to the network page,
                                    // so that page reads final values.
                                    NetworkUtils.isAvailableAsync(b -> {
                                        mCheckDeviceV2.checkNetwork_status();
                                        if (!NetworkUtils.isConnected()) {
                                            mCheckDeviceV2.setNetwork_status("0");
                                        } else {
                                            // The type is "4G", "WIFI", or empty for any other
                                            // kind of connected network.
                                            String name = "";
                                            if(NetworkUtils.is4G()){
                                                name="4G";
                                            }else if(NetworkUtils.isWifiConnected()){
                                                name="WIFI";
                                            }
                                            mCheckDeviceV2.setNetwork_type(name);
                                        }
                                        mStartStub.setVisibility(View.GONE);
                                        mNetworkStub.setVisibility(View.VISIBLE);
                                    });

                                }
                            }
                        });

                // The default gives the report a value when no lastmile quality arrives or when
                // there is no engine.
                mCheckDeviceV2.setSound_network("0");
                // Without an engine, checkAgoraNetFinish never becomes true, so the countdown
                // always runs to tick 10.
                if (mRtcEngine == null) {
                    return;
                }
                // Probes both directions. The engine reports the result through onLastmileQuality
                // on the handler below.
                LastmileProbeConfig config = new LastmileProbeConfig();
                config.probeUplink = true;
                config.probeDownlink = true;
                mRtcEngine.startLastmileProbeTest(config);
                LoggerWriter.i("startLastmileProbeTest");
                // The same handler also catches the first local video frame. That is how the later
                // camera page records camera_tran and the camera name.
                mRtcEngine.addHandler(new IRtcEngineEventHandler() {
                    @Override
                    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
                        mCheckDeviceV2.setCamera_tran("1");
                        mCheckDeviceV2.setCamera("android_camera");
                    }

                    @Override
                    public void onLastmileQuality(int quality) {
                        LoggerWriter.i("onLastmileQuality: " + quality);
                        // The reported quality is stored as sound_network and allows the countdown
                        // to finish early.
                        checkAgoraNetFinish=true;
                        mCheckDeviceV2.setSound_network(String.valueOf(quality));
                    }
                });
            } else {
                try {
                    // Hiding the start page stops the endlessly repeating progress animation.
                    if (mTranslateAnimation != null && !mTranslateAnimation.hasEnded()) {
                        mTranslateAnimation.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (stub == mNetworkStub) {
            // Picks the tip text, text colour and icon according to network_status: "1", "2"
            // (which also shows a second tip line), "3", or any other value.
            TextView tvTips = (TextView) stub.findViewById(R.id.tv_tips);
            TextView tvTipSec = (TextView) stub.findViewById(R.id.tv_tips_sec);
            ImageView imageView = (ImageView) stub.findViewById(R.id.iv_net_state_icon);

            tvTipSec.setVisibility(View.GONE);
            if (mCheckDeviceV2.getNetwork_status().equalsIgnoreCase("1")) {
                tvTips.setText(getResources().getText(R.string.check_net_state_1));
                tvTips.setTextColor(getResources().getColor(R.color.color_5DE800));
                imageView.setBackgroundResource(R.drawable.ic_check_net_1);
            } else if (mCheckDeviceV2.getNetwork_status().equalsIgnoreCase("2")) {
                tvTips.setText(getResources().getText(R.string.check_net_state_2));
                tvTips.setTextColor(getResources().getColor(R.color.bg_white));
                tvTipSec.setVisibility(View.VISIBLE);
                tvTipSec.setText(getResources().getText(R.string.check_net_state_2_tip));
                imageView.setBackgroundResource(R.drawable.ic_check_net_2);
            } else if (mCheckDeviceV2.getNetwork_status().equalsIgnoreCase("3")) {
                tvTips.setText(getResources().getText(R.string.check_net_state_3));
                tvTips.setTextColor(getResources().getColor(R.color.color_FF632D));
                imageView.setBackgroundResource(R.drawable.ic_check_net_3);
            } else {
                tvTips.setText(getResources().getText(R.string.check_net_state_0));
                tvTips.setTextColor(getResources().getColor(R.color.color_FF632D));
                imageView.setBackgroundResource(R.drawable.ic_check_net_0);
            }

        } else if (stub == mCameraStub) {
            // The verdict buttons stay hidden for 1.5 s, so the user sees the preview before
            // answering.
            if (visibility == View.VISIBLE) {
                // The preview starts immediately, and the verdict buttons appear after the delay
                // below. Hiding the page tears the preview down again.
                startCameraPreview();
                cameraEnableView.setVisibility(View.INVISIBLE);
                cameraUnEnableView.setVisibility(View.INVISIBLE);
                Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .observeOn(RxSchedulers.getUi())
                        .as(autoDispose())
                        .subscribe(aLong -> {
                            cameraEnableView.setVisibility(View.VISIBLE);
                            cameraUnEnableView.setVisibility(View.VISIBLE);
                        });

            } else {
                stopCameraPreview(R.id.sl_device_test_camera);
            }
        } else if (stub == mAudioStub) {
            // Nothing plays if the page never inflated its player or release has already cleared
            // it.
            if (mMediaPlayer == null) {
                return;
            }
            if (visibility == View.VISIBLE) {
                // Fills spk_voice when the prepared callback never ran.
                if (mCheckDeviceV2.getSpk_voice() == null) {
                    resetCurrentSpkVoice();
                }

                // Warns at 10% volume or below. For example, a volume of 1 out of 15 formats to
                // "0.1" and triggers the toast.
                if (mCheckDeviceV2.getSpk_voice() != null && Double.parseDouble(mCheckDeviceV2.getSpk_voice()) <= 0.1) {
                    KlzzToastUtils.show(getString(R.string.volume_low_for_heared));
                }

                // Plays the looping sound; the verdict buttons appear 1.5 s later so the user has
                // heard it first.
                mMediaPlayer.start();
                audioEnableView.setVisibility(View.INVISIBLE);
                audioUnEnableView.setVisibility(View.INVISIBLE);
                Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .observeOn(RxSchedulers.getUi())
                        .as(autoDispose())
                        .subscribe(aLong -> {
                            audioEnableView.setVisibility(View.VISIBLE);
                            audioUnEnableView.setVisibility(View.VISIBLE);
                        });

            } else {
                // Pause keeps the player prepared, so showing the page again resumes playback
                // without another prepare.
                mMediaPlayer.pause();
            }
        } else if (stub == mRecordStub) {
            if (visibility == View.VISIBLE) {
                // Starts metering the microphone at once; the verdict buttons appear 1.5 s later.
                startAudioRecord();
                recordEnableView.setVisibility(View.INVISIBLE);
                recordUnEnableView.setVisibility(View.INVISIBLE);
                Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .observeOn(RxSchedulers.getUi())
                        .as(autoDispose())
                        .subscribe(aLong -> {
                            recordEnableView.setVisibility(View.VISIBLE);
                            recordUnEnableView.setVisibility(View.VISIBLE);
                        });
            } else {
                AudioRecordUtils.stop();
            }
        } else if (stub == mResultStub) {
            if (visibility == View.VISIBLE) {

                // CDN speed results are copied in when they are available. The fastest CDN is set
                // either way.
                TestResult testResult = SpeedTestManager.getCourseDownloadResult();
                if (testResult != null) {
                    mCheckDeviceV2.setCdn_check(testResult.getCDNResults());
                }
                mCheckDeviceV2.setCdn(SpeedTestManager.getCourseDownFastCDN());

                // The pass preference is set whenever the result page is reached, whatever the
                // outcome.
                KlzzSpUtils.setDeviceTestIsPass(true);
                // Starts true; any failed entry in the loop below clears it.
                checkResultFlag = true;

                boolean[] resultArray = mNavigationView.getResultArray();
                // Rows 0 to 3 are labelled network, video, sound and mic by the report strings
                // used. Entries beyond the map's size are skipped.
                for (int i = 0; i < resultArray.length; i++) {
                    if (i < resultViewMap.size()) {
                        ImageView imageView = (ImageView) resultViewMap.get(i).get(0);
                        TextView textView = (TextView) resultViewMap.get(i).get(1);
                        TextView textView2 = (TextView) resultViewMap.get(i).get(2);
                        imageView.setImageResource(resultArray[i] ? R.drawable.ic_device_test_success : R.drawable.ic_device_test_fail);
                        // A passed row shows the normal-status tip. A failed row gets a
                        // step-specific tip in the branch below.
                        textView2.setText(resultArray[i] ? getResources().getString(R.string.check_report_status_normal) : "");
                        if (resultArray[i]) {
                            if (i == 0) {
                                textView.setText(getResources().getString(R.string.check_report_net_success));
                            } else if (i == 1) {
                                textView.setText(getResources().getString(R.string.check_report_video_success));
                            } else if (i == 3) {
                                textView.setText(getResources().getString(R.string.check_report_mic_success));
                            } else if (i == 2) {
                                textView.setText(getResources().getString(R.string.check_report_sound_success));
                            }
                        } else {
                            // One failed step is enough to switch the page to its failure layout
                            // and turn confirm into recheck.
                            checkResultFlag = false;
                            if (i == 0) {
                                textView.setText(getResources().getString(R.string.check_report_net_fail));
                                textView2.setText(getResources().getString(R.string.check_report_net_fail_tips));
                            } else if (i == 1) {
                                textView.setText(getResources().getString(R.string.check_report_video_fail));
                                textView2.setText(getResources().getString(R.string.check_report_video_fail_tips));
                            } else if (i == 3) {
                                textView.setText(getResources().getString(R.string.check_report_mic_fail));
                                textView2.setText(getResources().getString(R.string.check_report_mic_fail_tips));
                            } else if (i == 2) {
                                textView.setText(getResources().getString(R.string.check_report_sound_fail));
                                textView2.setText(getResources().getString(R.string.check_report_sound_fail_tips));
                            }
                        }

                    }
                }
                // Optional support views: the phone tip is always shown, and the help icon is
                // shown only when the helpline config value is 1.
                View checkresult_fail = stub.findViewById(R.id.checkresult_fail);
                View checkresult_succes = stub.findViewById(R.id.checkresult_succes);
                Button btn_device_test_confirm = ((Button) stub.findViewById(R.id.btn_device_test_confirm));
                Button btn_device_test_close = ((Button) stub.findViewById(R.id.btn_device_test_close));
                iv_help = stub.findViewById(R.id.iv_help);
                check_result_help_tip_phone = stub.findViewById(R.id.check_result_help_tip_phone);
                check_result_help_tip_phone.setText(getString(R.string.check_result_help_phone));
                check_result_help_tip_phone.setVisibility(View.VISIBLE);
                if (MemoryFieldHolder.getAppConfigBean() != null && MemoryFieldHolder.getAppConfigBean().getModule_config() != null && MemoryFieldHolder.getAppConfigBean().getModule_config().getHelpline().getValue() == 1) {
                    iv_help.setVisibility(View.VISIBLE);
                } else {
                    iv_help.setVisibility(View.GONE);
                }
                // Opening the help chat is logged first. When parent verification is configured,
                // the chat opens only after the verification passes.
                iv_help.setOnClickListener(v -> {
                    SensorsDataNegativeEvent.event(43);
                    AppConfigBeanDoKV instance = AppConfigBeanDoKV.newInstance();
                    AppConfigBean.ModuleConfigBean module_config = instance.getAppConfigBean().getModule_config();
                    AppConfigBean.IntValueConfig prove_tparent_helpline = null;
                    if (null != module_config) {
                        prove_tparent_helpline = module_config.getProve_tparent_helpline();
                    }

                    // When the parent-verification config value is 1, a three-round verification
                    // dialog guards the chat. Otherwise the chat opens directly.
                    if (null != prove_tparent_helpline && prove_tparent_helpline.getValue() == 1) {

                        Point9VerifyDialog.Config build = new Point9VerifyDialog.Config().setRoundCount(3)
                                .setUseChinese()
                                .setShark();
                        new Point9VerifyDialog(build, this, getSupportFragmentManager(), new Point9VerifyDialog.ParentPassListener() {
                            // Counts failures for this dialog instance. After three failures the
                            // dialog closes and the count goes back to 0.
                            int point9CheckNum = 0;

                            @Override
                            public void failed(Point9VerifyDialog point9VerifyDialog) {
                                if (++point9CheckNum >= 3) {
                                    point9CheckNum = 0;
                                    point9VerifyDialog.dismiss();
                                }
                            }

                            @Override
                            public void pass(Point9VerifyDialog point9VerifyDialog) {
                                SensorsDataNegativeEvent.event(37);
                                // On a pass the device id is sent to the help request and the chat
                                // window opens.
                                viewModel.helpCustomer(mCheckDeviceV2.getDevice_id());
                                new ChatWindow(DeviceTestActivity.this, 13).show();
                            }
                        }).show();
                    } else {
                        SensorsDataNegativeEvent.event(37);
                        new ChatWindow(this, 13).show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // After a pass, confirm leaves the screen. After a failure it restarts at the
                // start page, which resets the report fields, and counts a recheck.
                btn_device_test_confirm.setOnClickListener(v -> {
                    if (checkResultFlag) {
                        finishAndFlashH5();
                    } else {
                        // The result stub is hidden before the start stub is shown, so
                        // mCurrentStub ends on the start page.
                        mResultStub.setVisibility(View.GONE);
                        mStartStub.setVisibility(View.VISIBLE);
                        setReCheck();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                btn_device_test_close.setOnClickListener(v -> {
                    finishAndFlashH5();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Result "1" means pass and "0" means failure. A failure also fetches network
                // help, which may reveal the QR icon through the key 2 state.
                if (checkResultFlag) {
                    mCheckDeviceV2.setResult("1");
                    checkresult_fail.setVisibility(View.GONE);
                    checkresult_succes.setVisibility(View.VISIBLE);
                    btn_device_test_close.setVisibility(View.GONE);
                    btn_device_test_confirm.setText(R.string.all_right);
                } else {
                    viewModel.getCheckNetworkStatus();
                    SensorsDataNegativeEvent.event(44);
                    mCheckDeviceV2.setResult("0");
                    checkresult_fail.setVisibility(View.VISIBLE);
                    checkresult_succes.setVisibility(View.GONE);
                    btn_device_test_close.setVisibility(View.VISIBLE);
                    btn_device_test_confirm.setText(R.string.device_test_result_recheck);
                }
                // The report is sent each time the result page appears, so every recheck sends its
                // own report.
                viewModel.sendCheckDeviceV2(mCheckDeviceV2);

            }
        }
    }

    /**
     * Decides the speaker step from two button ids, with 0 meaning none. left comes from an
     * in-page button and may be challenged; right is a final answer from the enable button or from
     * a tips dialog. Pass and fail both set spk_check to "1" and user_checked_spk to "1" or "2",
     * then move on to the microphone page. In the failure test, && binds before ||, so it matches
     * right equal to unable, or left equal to unable when the player never prepared.
     */
    private void chooseDeviceSPKState(int left, int right) {

        if ("1".equals(mCheckDeviceV2.getSys_check_spk())) {
            // These events are logged only when the player prepared. A call with both ids 0 logs
            // an event here and matches no branch below.
            if (left == 0 && right == 0) {
                //spk成功首肯
                SensorsDataNegativeEvent.event(28);
            } else if (right == R.id.btn_device_test_enable) {
                //spk成功点击
                SensorsDataNegativeEvent.event(26);
            } else if (right == R.id.btn_device_test_unable) {
                //spk失败点击
                SensorsDataNegativeEvent.event(27);
            }
        }

        // Passes when right is the enable id, or when left is enable and the player prepared.
        if ((left == R.id.btn_device_test_enable && "1".equals(mCheckDeviceV2.getSys_check_spk())) || right == R.id.btn_device_test_enable) {
            mNavigationView.setProgress(3, true);
            SensorsDataNegativeEvent.event(12, "pass", "通过", "system_detection", "");
            SLSEvent.with("speaker_test").setState(1).send();
            mCheckDeviceV2.setSpk_check("1");
            mCheckDeviceV2.setUser_checked_spk("1");
            mAudioStub.setVisibility(View.GONE);
            mRecordStub.setVisibility(View.VISIBLE);
        } else if ((left == R.id.btn_device_test_unable) && !"1".equals(mCheckDeviceV2.getSys_check_spk()) || right == R.id.btn_device_test_unable) {
            mNavigationView.setProgress(3, false);
            SensorsDataNegativeEvent.event(12, "pass", "不通过", "system_detection", "扬声器播放失败");
            SLSEvent.with("speaker_test").setState(0).setErrorType("E4").setErrorCode("E400000001").setErrorMsg("扬声器播放失败").send();
            mCheckDeviceV2.setSpk_check("1");
            mCheckDeviceV2.setUser_checked_spk("2");
            mAudioStub.setVisibility(View.GONE);
            mRecordStub.setVisibility(View.VISIBLE);
        } else if ((left == R.id.btn_device_test_unable) && "1".equals(mCheckDeviceV2.getSys_check_spk())) {
            // left is unable but the player did prepare. At or below 0.3 a type-2 tips dialog
            // opens, and its answer returns through RxBus as right. Above that, the claim is
            // accepted by recursing with right set. For example, spk_voice "0.3" opens the dialog,
            // while "0.5" records a failure.
            if (Double.parseDouble(mCheckDeviceV2.getSpk_voice()) <= 0.3) {
                //音量低弹窗展示
                SensorsDataNegativeEvent.event(25);
                new DeviceTipsDialog(
                        getSupportFragmentManager(),
                        this,
                        new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_tips_text, getString(R.string.check_volume_low_to_heared), 2)
                ).show();
            } else {
                chooseDeviceSPKState(0, R.id.btn_device_test_unable);
            }
        }
    }

    /**
     * Same two-id scheme for the camera, with sys_check_camera as the system result. When the user
     * and the system agree, or right is set, the step passes or fails and moves to the speaker
     * page. When left disagrees with the system, a type-0 tips dialog opens instead, and the
     * choice made there comes back as right through RxBus.
     */
    private void chooseDeviceVideoState(int left, int right) {
        if ("1".equals(mCheckDeviceV2.getSys_check_camera())) {
            // These events only log how the user answered compared with the system result. Calls
            // with both ids 0 only log here.
            if (left == 0 && right == 0) {
                //成功首肯
                SensorsDataNegativeEvent.event(20);
            } else if (right == R.id.btn_device_test_enable) {
                //成功点击
                SensorsDataNegativeEvent.event(18);
            } else if (right == R.id.btn_device_test_unable) {
                //失败点击
                SensorsDataNegativeEvent.event(19);
            }
        } else if (!"1".equals(mCheckDeviceV2.getSys_check_camera())) {
            if (left == 0 && right == 0) {
                //失败首肯
                SensorsDataNegativeEvent.event(24);
            } else if (right == R.id.btn_device_test_enable) {
                //成功点击
                SensorsDataNegativeEvent.event(22);
            } else if (right == R.id.btn_device_test_unable) {
                //失败点击
                SensorsDataNegativeEvent.event(23);
            }
        }

        // Passes when right is the enable id, or when left is enable and sys_check_camera is "1".
        // The failure test after it uses the same precedence as the speaker one.
        if ((left == R.id.btn_device_test_enable && "1".equals(mCheckDeviceV2.getSys_check_camera())) || right == R.id.btn_device_test_enable) {
            mNavigationView.setProgress(2, true);
            SensorsDataNegativeEvent.event(10, "pass", "通过", "system_detection", "");
            SLSEvent.with("camera_test").setState(1).send();
            mCheckDeviceV2.setCamera_check("1");
            mCheckDeviceV2.setUser_checked_camera("1");
            mCameraStub.setVisibility(View.GONE);
            mAudioStub.setVisibility(View.VISIBLE);
        } else if ((left == R.id.btn_device_test_unable) && !"1".equals(mCheckDeviceV2.getSys_check_camera()) || right == R.id.btn_device_test_unable) {
            mNavigationView.setProgress(2, false);
            SensorsDataNegativeEvent.event(10, "pass", "不通过", "system_detection", "启动摄像头失败");
            SLSEvent.with("camera_test").setState(0).setErrorType("E4").setErrorCode("E400000001").setErrorMsg("启动摄像头失败").send();
            mCheckDeviceV2.setCamera_check("1");
            mCheckDeviceV2.setUser_checked_camera("2");
            mCameraStub.setVisibility(View.GONE);
            mAudioStub.setVisibility(View.VISIBLE);
        } else if (left == R.id.btn_device_test_enable && !"1".equals(mCheckDeviceV2.getSys_check_camera())) {
            //提示正常
            SensorsDataNegativeEvent.event(17);
            // left is enable, but the system result is not "1". The dialog states the camera looks
            // normal and asks the user to confirm.
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_tips_text, getString(R.string.camera_normal), 0)
            ).show();
        } else if (left == R.id.btn_device_test_unable && "1".equals(mCheckDeviceV2.getSys_check_camera())) {
            //提示异常
            SensorsDataNegativeEvent.event(21);
            // left is unable, but the system result is "1". The dialog states the camera looks
            // abnormal and asks the user to confirm.
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_tips_text, getString(R.string.camera_abnormal), 0)
            ).show();
        }
    }

    /**
     * Same two-id scheme for the microphone, using mic_tran as the system result; startAudioRecord
     * sets it to "1" once any level arrives. A settled verdict sets mic_check to "1",
     * user_checked_mic to "1" or "2", and opens the result page. A disagreement opens a type-1
     * tips dialog.
     */
    private void chooseDeviceVoiceState(int left, int right) {
        if ("1".equals(mCheckDeviceV2.getMic_tran())) {
            if (left == 0 && right == 0) {
                //成功首肯
                SensorsDataNegativeEvent.event(32);
            } else if (right == R.id.btn_device_test_enable) {
                //成功点击
                SensorsDataNegativeEvent.event(30);
            } else if (right == R.id.btn_device_test_unable) {
                //失败点击
                SensorsDataNegativeEvent.event(31);
            }
        } else if (!"1".equals(mCheckDeviceV2.getMic_tran())) {
            if (left == 0 && right == 0) {
                //失败首肯
                SensorsDataNegativeEvent.event(36);
            } else if (right == R.id.btn_device_test_enable) {
                //成功点击
                SensorsDataNegativeEvent.event(34);
            } else if (right == R.id.btn_device_test_unable) {
                //失败点击
                SensorsDataNegativeEvent.event(35);
            }
        }

        // Passes when right is the enable id, or when left is enable and levels were received.
        if ((left == R.id.btn_device_test_enable && "1".equals(mCheckDeviceV2.getMic_tran())) || right == R.id.btn_device_test_enable) {
            mNavigationView.setProgress(4, true);
            SensorsDataNegativeEvent.event(11, "pass", "通过", "system_detection", "");
            SLSEvent.with("microphone_test").setState(1).send();
            mCheckDeviceV2.setMic_check("1");
            mCheckDeviceV2.setUser_checked_mic("1");
            mRecordStub.setVisibility(View.GONE);
            mResultStub.setVisibility(View.VISIBLE);
        } else if ((left == R.id.btn_device_test_unable) && !"1".equals(mCheckDeviceV2.getMic_tran()) || right == R.id.btn_device_test_unable) {
            mNavigationView.setProgress(4, false);
            SensorsDataNegativeEvent.event(11, "pass", "不通过", "system_detection", "麦克风无响应");
            SLSEvent.with("microphone_test").setState(0).setErrorType("E4").setErrorCode("E400000001").setErrorMsg("麦克风无响应").send();
            mCheckDeviceV2.setMic_check("1");
            mCheckDeviceV2.setUser_checked_mic("2");
            mRecordStub.setVisibility(View.GONE);
            mResultStub.setVisibility(View.VISIBLE);
        } else if (left == R.id.btn_device_test_enable && !"1".equals(mCheckDeviceV2.getMic_tran())) {
            //提示波形异常
            SensorsDataNegativeEvent.event(29);
            // The user says the mic works, but no level arrived. The dialog asks them to check the
            // wave colour.
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_tips_text, getString(R.string.microphone_unable_for_wave_color), 1)
            ).show();
        } else if (left == R.id.btn_device_test_unable && "1".equals(mCheckDeviceV2.getMic_tran())) {
            //提示波形正常
            SensorsDataNegativeEvent.event(33);
            // The user says the mic fails, but levels did arrive. The dialog shows the normal-wave
            // text.
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_tips_text, getString(R.string.microphone_enable_for_wave_color), 1)
            ).show();
        }
    }

    private String coverNum(int value, int max) {
        // Keeps one decimal place. For example, 7 of 15 is 0.466…, which formats as "0.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");//格式化double类型数字
        String spkVoice = decimalFormat.format((float) value / (float) max);
        // Some locales format the decimal separator as a comma. Swapping it for a dot keeps later
        // Double.parseDouble calls working.
        return spkVoice.replaceAll(",", ".");//防止有些国家用逗号当做小数点
    }

    private void resetCurrentSpkVoice() {
        if (mCheckDeviceV2 != null) {
            // Stores the music-stream volume as a fraction of its maximum. This needs
            // mAudioManager, which is set when the start page inflates.
            mCheckDeviceV2.setSpk_voice(coverNum(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        }
    }

    private void checkCameraPermissionAndShowTipsDialog() {
        // Only shows the permission tips dialog; it does not request the permission itself.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_permission_camera)
            ).show();
        }
    }

    private void checkRecordPermissionAndShowTipsDialog() {
        // Same as the camera check, for RECORD_AUDIO.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_permission_record)
            ).show();
        }
    }

    private void checkDeviceStatus() {
        // Forced runs get res_detention. Other runs get res_detention_1, and its confirm button,
        // handled in registerRxBus, ends the run with result "2".
        if (canExitMiddle == 0) {
            //群弹窗
            SensorsDataNegativeEvent.event(41);
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_detention)
            ).show();
        } else {
            //单独弹窗
            SensorsDataNegativeEvent.event(42);
            new DeviceTipsDialog(
                    getSupportFragmentManager(),
                    this,
                    new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_detention_1)
            ).show();
        }
    }

    private void hasPermissionsChange() {

        // Advances from the network page to the camera page, then records the network step: status
        // "1" or "2" passes, and any other value fails.
        mNetworkStub.setVisibility(View.GONE);
        mCameraStub.setVisibility(View.VISIBLE);


        if (mCheckDeviceV2.getNetwork_status().equalsIgnoreCase("1") || mCheckDeviceV2.getNetwork_status().equalsIgnoreCase("2")) {
            mNavigationView.setProgress(1, true);
            SensorsDataNegativeEvent.event(9, "pass", "通过", "system_detection", "通过");
            SLSEvent.with("network_test").setState(1).send();

        } else {
            mNavigationView.setProgress(1, false);
            SensorsDataNegativeEvent.event(9, "pass", "不通过", "system_detection", "网络超时");
            SLSEvent.with("network_test").setState(0).setErrorType("E1").setErrorCode("E100000001").setErrorMsg("网络超时").send();
        }
    }

    private void initStart() {
        // Slides the progress images across by their own width, from 0 to 1 relative to
        // themselves, with no vertical movement.
        mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,//x轴起点类型
                0f,//x轴起点
                Animation.RELATIVE_TO_SELF,//x轴终点类型
                1f,//x轴终点
                Animation.RELATIVE_TO_PARENT,//y轴起点类型
                0f,//y轴起点
                Animation.RELATIVE_TO_PARENT,//y轴终点类型
                0f);//y轴终点
        mTranslateAnimation.setInterpolator(new LinearInterpolator());
        // One pass takes 1.5 s at constant speed and repeats until the start page hides and
        // cancels it.
        mTranslateAnimation.setDuration(1500);
        mTranslateAnimation.setFillAfter(false);
        mTranslateAnimation.setRepeatCount(Animation.INFINITE);
        // Showing the stub inflates it, which triggers onInflate and then onVisibility. Only after
        // that can the progress images be found.
        mStartStub.setVisibility(View.VISIBLE);
        ImageView imageView1 = mStartStub.findViewById(R.id.progress1);
        ImageView imageView2 = mStartStub.findViewById(R.id.progress2);
        // Both images share the one animation, so start and cancel in onVisibility affect both
        // together.
        imageView1.setAnimation(mTranslateAnimation);
        imageView2.setAnimation(mTranslateAnimation);
    }

    private void registerRxBus() {
        RxBus.getDefault().subscribe(this, "device_tips", new RxBus.Callback<DeviceTipsDialog.BuilderBean>() {
            @Override
            public void onEvent(DeviceTipsDialog.BuilderBean builderBean) {
                // Handles every tips-dialog result posted under "device_tips". getRes tells which
                // dialog sent it, getTipsType which step it belongs to (0 camera, 1 microphone, 2
                // speaker), and getTipsCan which button was pressed; that button id is passed on
                // as the right argument.
                if (builderBean.getRes() == DeviceTipsDialog.res_detention_1 && builderBean.getTipsCan() == R.id.btn_device_sure) {
                    //确认退出检测
                    mCheckDeviceV2.setResult("2");
                    // Result "2" marks an exit confirmed by the user. The report is sent before
                    // the screen finishes.
                    viewModel.sendCheckDeviceV2(mCheckDeviceV2);
                    finishAndFlashH5();
                } else if (builderBean.getRes() == DeviceTipsDialog.res_tips_text && builderBean.getTipsType() == 0) {
                    //摄像头
                    chooseDeviceVideoState(0, builderBean.getTipsCan());
                } else if (builderBean.getRes() == DeviceTipsDialog.res_tips_text && builderBean.getTipsType() == 1) {
                    //麦克风
                    chooseDeviceVoiceState(0, builderBean.getTipsCan());
                } else if (builderBean.getRes() == DeviceTipsDialog.res_tips_text && builderBean.getTipsType() == 2) {
                    //扬声器
                    chooseDeviceSPKState(0, builderBean.getTipsCan());
                } else if (builderBean.getRes() == DeviceTipsDialog.res_permission) {
                    builderBean.getTipsCan();
                }
            }
        });
    }

    private void setReCheck(){
        // Counts another run and makes the next camera and microphone starts repeat their
        // permission tips.
        checkTimes++;
        reCheckCamera = true;
        reCheckRecord = true;
    }

    public void finishAndFlashH5(){
        // Every exit path goes through this method. It logs the outcome, the run count and the
        // source, asks the H5 layer to refresh its top UI, then finishes.
        SensorsDataNewEvent.with("device_detection_last_outcome")
                .putContent("last_outcome",mCheckDeviceV2.getResultString())
                .putContent("is_force_detection",canExitMiddle==0?1:0)
                .putContent("exposure_source",source)
                .putContent("detection_times",checkTimes)
                .send();
        RouterQuickAccess.appService().sendH5Message(H5Message.create("action_flush_top_ui").getJson());
        finish();
    }


    /**
     * 开启视频预览
     */
    private void startCameraPreview() {
        // On a recheck, the missing-permission tip is shown again once.
        if (reCheckCamera) {
            checkCameraPermissionAndShowTipsDialog();
            reCheckCamera = false;
        }
        if (mRtcEngine == null) {
            return;
        }
        ViewGroup localContainer = findViewById(R.id.sl_device_test_camera);
        // Returns without a preview when the camera page layout is not yet in the window.
        if (localContainer == null) {
            //布局还未加载完成
            LogUtil.i(TAG, "sl_device_test_camera 还未加载完成");
            return;
        }

        try {
            // addView throws IllegalStateException when the surface already has a parent, for
            // example when onResume starts the preview a second time. The exception is logged and
            // the preview continues.
            localContainer.addView(mSurfaceView);
        } catch (IllegalStateException e) {
            //视图已被添加
            e.printStackTrace();
        }

        // Binds the canvas first, then enables video and starts the local preview. The first frame
        // sets camera_tran through the handler added on the start page.
        mRtcEngine.setupLocalVideo(mVideoCanvas);
        mRtcEngine.enableVideo();
        mRtcEngine.enableLocalVideo(true);
        mRtcEngine.startPreview();

    }

    /**
     * 关闭视频预览
     */
    private void stopCameraPreview(int id) {
        // Removes the surface so the next start can add it again, then unbinds the canvas and
        // turns video off.
        ViewGroup localContainer = findViewById(id);
        if (localContainer != null) {
            try {
                localContainer.removeView(mSurfaceView);
            } catch (IllegalStateException e) {
                LogUtil.e(TAG, "stopCameraPreview error: " + e.getMessage());
            }
        }
        if (mRtcEngine != null) {
            mRtcEngine.setupLocalVideo(null);
            mRtcEngine.stopPreview();
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
        }
    }

    private void startAudioRecord() {
        // The microphone icon is looked up on each start, so it belongs to the microphone page
        // currently shown.
        ImageView ivVoice = (ImageView) findViewById(R.id.tv_device_test_microphone);
        if (reCheckRecord) {
            checkRecordPermissionAndShowTipsDialog();
            reCheckRecord = false;
        }
        // Without the permission nothing is recorded, so mic_tran stays "0" and the microphone
        // step treats the system result as failed.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
            return;
        }

        // Each level callback runs through post. The first callback marks the microphone as
        // present and working.
        AudioRecordUtils.start(voiceValue -> post(new Runnable() {
            @Override
            public void run() {
                mCheckDeviceV2.setMic_has("1");
                mCheckDeviceV2.setMic_tran("1");
                mCheckDeviceV2.setMic("android_mic");
                mCheckDeviceV2.setSys_check_mic("1");
                // mic_voice tracks the peak as a fraction of 100. For example, 72.4 becomes 72 and
                // then "0.7". The peak is not reset between runs, so it covers the whole time the
                // screen has been open.
                if (voiceValue > maxVolume) {
                    maxVolume = voiceValue;
                    mCheckDeviceV2.setMic_voice(coverNum((int) maxVolume, 100));
                }
                // Icon bands: above 60, above 50, above 40 and above 30. A level of 30 or less
                // leaves the previous icon in place.
                if (voiceValue > 60) {
                    ivVoice.setImageResource(R.drawable.ic_volume_3);
                } else if (voiceValue > 50) {
                    ivVoice.setImageResource(R.drawable.ic_volume_2);
                } else if (voiceValue > 40) {
                    ivVoice.setImageResource(R.drawable.ic_volume_1);
                } else if (voiceValue > 30) {
                    ivVoice.setImageResource(R.drawable.ic_volume_0);
                }
            }
        }));
    }

    /**
     * 销毁资源
     */
    public void release() {
        // Stops the preview and drops the reference, so later null checks skip any use of the
        // engine.
        if (mRtcEngine != null) {
            // 停止视频预览
            mRtcEngine.stopPreview();
            // 释放引用
            mRtcEngine = null;
        }
        // The static destroy is called even when no engine was ever created.
        RtcEngine.destroy();

        if (AudioRecordUtils.isVoiceRun()) {
            AudioRecordUtils.stop();
        }
        // The player is stopped, then released, then set to null, so the speaker page's null check
        // skips it afterwards.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mPlugin != null && mProxy != null) {
            mPlugin.game_plugin_onPause();
            mPlugin.game_plugin_onStop();
            mPlugin.game_plugin_onDestory();
            mPlugin = null;
            mProxy = null;
        }
    }
}
