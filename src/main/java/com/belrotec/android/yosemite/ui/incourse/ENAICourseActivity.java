/*
 * Runs an AI classroom screen: a full-screen WebView loads local courseware HTML and talks to
 * native code through a JavaScript bridge, while an RTC manager joins a live channel and per-user
 * controllers place each participant's video. Messages from the page arrive in
 * receiveJSMessageAndArg and are passed to handlers that fetch the classroom token or status from
 * the server, move or stage videos, play media natively, run speech evaluation and show trophies;
 * replies go back to the page as named nativeCallJS events. The shared state is currentClassstate,
 * the userControllers map keyed by user id string, and userViewCatches, which holds video surfaces
 * that arrive before their controller exists. Startup order matters: initData builds the state and
 * SDK manager, setUpClassroomManager registers RTC callbacks, setUpWebView loads the page, and
 * setJoinTimeout polls for the channel join; offlineClass tears all of this down and finishes the
 * activity.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.constraint.ResultBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.base.videoplayer.SoundPoolHelper;
import com.belrotec.android.yosemite.base.videoplayer.WebAudioPlayerManager;
import com.belrotec.android.yosemite.exception.MagicEarCourseException;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.classroom.AgoraLiveSDKManager;
import com.belrotec.android.yosemite.managers.classroom.ClassroomCallBack;
import com.belrotec.android.yosemite.managers.classroom.LiveSDKManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.HelpIssues;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.ClassroomStatus;
import com.belrotec.android.yosemite.models.beans.DrawLineBean;
import com.belrotec.android.yosemite.models.beans.IncourseClassroomInfoBean;
import com.belrotec.android.yosemite.models.beans.IncourseRect;
import com.belrotec.android.yosemite.models.beans.StudentInfoStatus;
import com.belrotec.android.yosemite.models.beans.VideoFrameBean;
import com.belrotec.android.yosemite.models.beans.WordCorrection;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.HttpConst;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.router.BelrotecNavigator;
import com.belrotec.android.yosemite.singsound.SoundEvalManager;
import com.belrotec.android.yosemite.ui.toolbox.AIDetentionDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xs.impl.ResultListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AI 课堂页面
 */
@SuppressLint("DefaultLocale")
public class ENAICourseActivity extends BaseActivity implements MEJSInterface.JSInterfaceListener, View.OnClickListener, ResultListener {

    private final String TAG = "belrotec_Classroom";

    private RelativeLayout loadingView;
    private LeaveclassView mLeaveDialog;
    private boolean userLeaving;
    private boolean eyes;
    private long joinTimeStamp;
    private List<HelpIssues> mHelpIssues;
    private IncourseHelpListView helpListView;

    private WebView webView;
    private MEJSInterface jsMEJSInterface;
    private IncourseDrawView mCanvasView;
    private LandLoadingDialog loadingDialog;

    /**
     * Classroom data shared by most handlers: built from the intent's course bean in initData,
     * replaced wholesale by the server result in GetClassInfo, and refreshed by
     * updateClassroomState; its ids, course type and end time drive the server calls and timers.
     */
    private IncourseClassroomInfoBean currentClassstate;
    private RelativeLayout contentView;
    private UserController teacherController;
    /**
     * Controllers for teacher and students, keyed by the user id written as a decimal string (for
     * example "10234"), so every lookup builds the key with userId + "" or String.valueOf.
     */
    private Map<String, UserController> userControllers;
    /**
     * Video surfaces delivered by the RTC callbacks before a controller exists for that user id;
     * updateClassroomState takes them out and attaches them when it creates or re-keys the
     * matching controller, and offlineClass clears them.
     */
    private SparseArray<View> userViewCatches;
    private String startTime;
    private int courseType;

    private ClassroomBean mClassroomBean;
    /**
     * Stage layouts indexed by the number of on-stage users minus one, filled by setUpStageFrames
     * and read by handleStageMsgWithArray.
     */
    private LinkedList<LinkedList<IncourseRect>> upStageFrames;

    /**
     * Runs classOverRunnable at the class end time; its callbacks are removed on leave, on channel
     * restart and in onDestroy so the teacher is not marked as over after teardown.
     */
    private Handler classOverHandle;
    private Runnable classOverRunnable;

    /**
     * Drives the once-per-second join check in setJoinTimeout; onDestroy clears all of its
     * messages.
     */
    private final Handler mTimeOutHandler = new Handler();
    private ImageView mJoinClassLoad;
    private boolean isPlaying = false; //判断当前是否正在播放媒体
    private ImageView mJoinClassLoadBack;
    private boolean mBackground = false;
    /**
     * Set true only by onJoinChannelSuccess and reset to false by setJoinTimeout, onNewIntent and
     * offlineClass; the join poller and onBackPressed both read it.
     */
    private boolean mJoinChannelSuccess = false;
    private TextView joinclasstips;
    /**
     * Count of one-second ticks spent waiting for the channel join; reaching 60 means roughly a
     * minute has passed and the join is treated as failed.
     */
    private int mJoinClassTime;
    private Button retryButton;

    /**
     * Listens for two app broadcasts registered in onCreate: one shows the loading overlay again,
     * the other leaves the class through offlineClass; it is unregistered in onDestroy, so it only
     * acts while the activity exists.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("com.belrotec.action_ai_trans_anim_half".equals(action)) {
                loadingView.setVisibility(View.VISIBLE);
            } else if ("com.belrotec.action_finish_course_page".equals(action)) {
                offlineClass();
            }
        }
    };

    /**
     * Callbacks of the sound evaluation listener registered in onCreate; in this class they only
     * log or do nothing, and the score reaches the page through onResult instead.
     */
    @Override
    public void onRecordingBuffer(byte[] buffer, int length) {

    }

    @Override
    public void onRecordStop() {
        LoggerWriter.d(TAG + " onRecordStop..");
        LoggerWriter.d(TAG + " setUpClassroomManager");
    }

    @Override
    public void onUpdateVolume(int volume) {

    }

    @Override
    public void onBackVadTimeOut() {
        LoggerWriter.d(TAG + " onBackVadTimeOut...");
    }

    @Override
    public void onFrontVadTimeOut() {
        LoggerWriter.d(TAG + " onFrontVadTimeOut...");
    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onBegin() {
        LoggerWriter.d(TAG + " onBegin..");
    }

    @Override
    public void onEnd(ResultBody result) {

    }

    /**
     * Wires up the views, the video player, the trophy animations and window flags, then starts
     * the classroom; initData must run before setUpClassroomManager because it creates
     * mSdkManager, and before setUpWebView because the page URL is built from currentClassstate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoggerWriter.d(TAG + " InCourseActivity onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incourse);

        RouterQuickAccess.belrotecToolsService().cancelClassReminder();

        contentView = findViewById(R.id.contentView);
        loadingView = findViewById(R.id.loadingView);
        correctWordsView = findViewById(R.id.incourseCorrectView);

        mJoinClassLoad = findViewById(R.id.join_loading);
        mJoinClassLoadBack = findViewById(R.id.class_loading_back);
        mJoinClassLoadBack.setOnClickListener(this);
        joinclasstips = findViewById(R.id.joinclass_tips);
        retryButton = findViewById(R.id.retryButton);

        mCanvasView = findViewById(R.id.drawView);
        mVideoView = findViewById(R.id.videoView);
        mVideoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
        // The video view is only used for courseware media played natively; on completion the
        // local microphone is unmuted again, because playback start muted it so the media sound is
        // not sent into the channel.
        mVideoView.setOnPlayerEventListener((code, bundle) -> {
            // -99016：播放完成事件
            if (code == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                LoggerWriter.i("播放完成");
                mSdkManager.muteLocalAudio(false);
                isPlaying = false;
                // Clearing shouldRestart stops onResume from restarting a clip that has already
                // finished.
                shouldRestart = false;
                mVideoView.setVisibility(View.INVISIBLE);
                // In preview mode the page is told that video playback has ended.
                if (preview) {
                    jsMEJSInterface.nativeCallJS(true, "VideoStatus", null);
                }
            }
        });
        mVideoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);

        Glide.with(this).load(R.drawable.loading).into(mJoinClassLoad);

        mTrophyMaskView = findViewById(R.id.trophyMask);
        mTrophyBgView = findViewById(R.id.trophyBg);
        mTrophyLightView = findViewById(R.id.trophyLight);
        mTrophyBigView = findViewById(R.id.trophyBig);
        animationMask = AnimationUtils.loadAnimation(this, R.anim.trophy_mask);
        animationBg = AnimationUtils.loadAnimation(this, R.anim.trophy_alpha);
        animationLight = AnimationUtils.loadAnimation(this, R.anim.trophy_light);
        animationBig = AnimationUtils.loadAnimation(this, R.anim.trophy_big);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mCourseListVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SoundPoolHelper.inst().load(this, "perfect", R.raw.perfect);

        // Order: state and SDK manager, RTC callbacks, evaluation listener, page load, then the
        // join timeout so the one-minute countdown starts after everything is set up.
        initData();
        setUpClassroomManager();
        SoundEvalManager.inst().addEngineListener(this);
        setUpWebView();
        setJoinTimeout();
        hideNavigationBar();

        loadingDialog = new LandLoadingDialog(this);

        // The receiver is registered here and unregistered in onDestroy, matching the activity's
        // whole lifetime rather than its visible period.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belrotec.action_finish_course_page");
        filter.addAction("com.belrotec.action_ai_trans_anim_half");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * Result code pairs 101/501 and 100/500 both mean the follow-up screen was cancelled, and
     * either one leaves the class; any other pair is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 501) {
            LoggerWriter.i(TAG, "enter AI course failed, cancel");
            offlineClass();
        } else if (requestCode == 100 && resultCode == 500) {
            LoggerWriter.i(TAG, "enter next course canceled");
            offlineClass();
        }
    }

    /**
     * Releases in turn the RTC channel, the evaluation listener, the player, the WebView, both
     * handlers' pending work and any running download, then the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSdkManager.leaveChannel();
        SoundEvalManager.inst().removeEngineListener(this);
        mVideoView.stopPlayback();
        destroyWebView();
        mTimeOutHandler.removeCallbacksAndMessages(null);
        // Removing all callbacks here keeps classOverRunnable from touching the teacher view after
        // the activity is gone.
        classOverHandle.removeCallbacksAndMessages(null);
        JoinClassManager.getInstance().cancelDownload();

        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onPause() {
        LoggerWriter.d(TAG + " onPause");
        if (webView != null) {
            webView.onPause();
        }

        JoinClassManager.getInstance().setProcessCallBack(null);

        super.onPause();
    }

    /**
     * While in the background, media is paused, the microphone is unmuted, RTC audio is switched
     * off and the time is recorded so onResume can work out how far playback should have advanced.
     */
    @Override
    protected void onStop() {
        LoggerWriter.d(TAG + " onStop");
        mVideoView.pause();
        WebAudioPlayerManager.inst().pause();
        mSdkManager.muteLocalAudio(false);
        mBackgroundTime = TimeUtils.getNowMills();
        mBackground = true;
        mSdkManager.enableAudio(false);
        super.onStop();
    }

    @Override
    protected void onStart() {
        LoggerWriter.d(TAG + " onStart");
        super.onStart();
    }

    @Override
    protected boolean hideStatusBar() {
        return true;
    }

    @Override
    protected void onRestart() {
        LoggerWriter.d(TAG + " onRestart");
        super.onRestart();
    }

    /**
     * Restores RTC audio and refreshes every controller's view; if media was playing when the
     * screen went away, it restarts it at the position the live lesson has reached by now.
     */
    @Override
    protected void onResume() {
        mBackground = false;
        LoggerWriter.d(TAG + " onResume");
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
        if (mSdkManager != null) {
            mSdkManager.enableAudio(true);
        }
        // Each controller redraws its view because the surfaces may not have been drawn while the
        // activity was stopped.
        for (String key : userControllers.keySet()) {
            UserController controller = userControllers.get(key);
            if (controller != null) {
                controller.updateView(true);
            }
        }

        // shouldRestart is set on a play event and cleared on pause, stop or completion, so only
        // media that was still playing is resumed here.
        if (shouldRestart) {
            long duration = TimeUtils.getNowMills() - mBackgroundTime;
            LoggerWriter.d(TAG + " 进入后台的时间为 ： " + duration);
            if (mediaType == 0) {
                //播放视频
                mSdkManager.muteLocalAudio(true);
                long currentPosition = mVideoView.getCurrentPosition();
                mVideoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
                mVideoView.setDataSource(new DataSource(mediaPath));
                // The elapsed background time is added to the last position so playback catches
                // up; for example a clip at 12,000 ms after 5,000 ms in the background restarts at
                // 17,000 ms.
                mVideoView.seekTo((int) (currentPosition + duration));
                mVideoView.start();
            } else {
                //播放音频
                mSdkManager.muteLocalAudio(true);

                int currentPosition = WebAudioPlayerManager.inst().getCurrentPosition();
                // Audio resumes the same way through the web audio player, and on completion it is
                // rewound to 0 and the microphone unmuted.
                WebAudioPlayerManager.inst().playAudio(mediaPath, currentPosition + (int) duration, new WebAudioPlayerManager.AudioPlayListener() {
                    @Override
                    public void onPlayCompleted() {
                        shouldRestart = false;
                        WebAudioPlayerManager.inst().seekTo(0);
                        mSdkManager.muteLocalAudio(false);
                    }

                    @Override
                    public void onDurationReturned(long duration) {

                    }
                });
            }
        }
        hideNavigationBar();
    }

    /**
     * Every orientation request is dropped, so calls from here or from libraries cannot rotate the
     * classroom screen.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //忽略方向修改请求
    }

    /**
     * Builds the shared state, the class-over task and the RTC manager, reads the launch extras
     * into fields, prepares the stage layouts and starts the help list request; nothing here joins
     * the channel yet.
     */
    private void initData() {

        LoggerWriter.d(TAG + " initData");

        currentClassstate = new IncourseClassroomInfoBean();

        userControllers = new ArrayMap<>();

        userViewCatches = new SparseArray<>();

        classOverHandle = new Handler();
        // When it runs, it marks the teacher's model as class over and redraws the teacher view;
        // classOverRunnable() schedules it for the class end time.
        classOverRunnable = () -> {
            if (teacherController != null) {
                teacherController.getRoleModel().setClassOver(true);
                teacherController.updateUserView();
            }
        };

        // The manager must exist before setUpClassroomManager registers callbacks on it.
        mSdkManager = new AgoraLiveSDKManager();

        mClassroomBean = getIntent().getParcelableExtra("courseInfo");
        mDiffTime = getIntent().getLongExtra("diffTime", 0);
        currentClassstate.updateCoursewareData(mClassroomBean);
        preview = getIntent().getBooleanExtra("preview", false);
        startTime = getIntent().getStringExtra("mainCourseStartTime");
        courseType = getIntent().getIntExtra("mainCourseType", 0);
        setUpStageFrames();
        // The help list loads in the background and is kept in mHelpIssues for the Help message; a
        // failed response is turned into a ServerException so it takes the same error path as a
        // network error and is reported, leaving mHelpIssues null.
        ApiManager.getCourseService().getHelpList(currentClassstate.getCourseType(), DeviceInfo.getInstance().getDeviceType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    if (response.isSuccessfull()) {
                        LoggerWriter.d(TAG + " getHelpList success");
                        mHelpIssues = response.getResult().getIssues();
                    } else {
                        throw new ServerException(response);
                    }
                }, throwable -> {
                    Throwable wrappedThrowable = ExceptionUtils.wrapperException(throwable);
                    LoggerWriter.d(TAG + "getHelpList failed : " + wrappedThrowable.getMessage());
                    collectException("getHelpList failed :" + wrappedThrowable.getMessage());
                });

    }

    //初始化RTC的教室管理器
    private void setUpClassroomManager() {
        // Registers RTC callbacks that keep the join flag, the video surfaces and the volume
        // meters in step with userControllers.
        LoggerWriter.d(TAG + " setUpClassroomManager");
        mSdkManager.setManagerProfile();
        // The callbacks capture the current mSdkManager state; onNewIntent creates a new manager
        // and calls this method again so the new one is wired up too.
        mSdkManager.registerCallback(getBaseContext(), new ClassroomCallBack() {

            @Override
            public void onJoinChannelSuccess(String channel, int uid) {
                LoggerWriter.d(TAG + " " + String.format("onJoinChannelSuccess,classroomId:%s", channel));
                loadingView.setVisibility(View.INVISIBLE);
                if (mLeaveDialog != null) {
                    mLeaveDialog.dismiss();
                }
                mJoinChannelSuccess = true;
            }

            @Override
            public void onConnectionStateChanged(int state, int reason) {
                LoggerWriter.d(TAG + " " + String.format("connection state changed,current state:%d,reason:%d", state, reason));
            }

            @Override
            public void networkQuality(int uid, int txQuality, int rxQuality) {
                // Only every fifth network quality report is logged; the counter resets to 0 after
                // each logged one.
                mNetworkInterval++;
                if (mNetworkInterval >= 5) {
                    LoggerWriter.d(TAG + " " + String.format("user:%d's network quality,rx:%d,tx:%d", uid, rxQuality, txQuality));
                    mNetworkInterval = 0;
                }
            }

            @Override
            public void setupLocalVideoView(View view) {
                LoggerWriter.d(TAG + " " + String.format("setupLocalVideoView,LocalId:%s", currentClassstate.getLocalId()));
                // If the local controller does not exist yet the surface is cached under the local
                // id, and updateClassroomState attaches it once the controller is created.
                UserController controller = userControllers.get(currentClassstate.getLocalId() + "");
                if (controller != null) {
                    controller.getRoleView().addVideoView(view);
                    controller.updateVideoView();
                } else {
                    //把本地SurfaceView保存在userViewCatches，创建对应controller时取出使用
                    userViewCatches.put(currentClassstate.getLocalId(), view);
                }
            }

            @Override
            public void setupRemoteVideoView(int userId, View view) {
                LoggerWriter.d(TAG + " " + String.format("setupRemoteVideoView,userId:%s", userId));

                UserController controller = userControllers.get(userId + "");

                if (controller != null) {
                    controller.getRoleView().addVideoView(view);
                    controller.updateVideoView();
                } else {
                    //把远端 SurfaceView 保存在 userViewCatches ，创建对应controller时取出使用
                    userViewCatches.put(userId, view);
                }
            }


            @Override
            public SurfaceView getVideoView(int userId) {
                // User id 0 is taken as the local user and mapped to the local id before the
                // lookup; null is returned when no controller is known for that id yet.
                if (userId == 0) {
                    userId = currentClassstate.getLocalId();
                }
                UserController controller = userControllers.get(userId + "");
                if (controller != null) {
                    return controller.getRoleView().getVideoView();
                }

                return null;
            }

            @Override
            public void audioVolumeIndication(int userId, int volume) {
                // The same mapping from 0 to the local id applies to volume reports, so the local
                // speaking indicator is driven by the local controller.
                if (userId == 0) {
                    userId = currentClassstate.getLocalId();
                }

                UserController controller = userControllers.get(userId + "");
                if (controller != null) {
                    controller.updateVolume(volume);
                }
            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height) {
                LoggerWriter.d(TAG + " " + String.format("onFirstLocalVideoFrame width:%d,height:%d", width, height));
            }

            @Override
            public void onUserJoined(int uid) {
                LoggerWriter.d(TAG + " " + String.format("user:%d joined", uid));
            }
        });
    }

    /**
     * Builds one list of rectangles per on-stage count from one to five; handleStageMsgWithArray
     * picks the list at count minus one and the rectangle at the member's 1-based index within it.
     */
    private void setUpStageFrames() {

        upStageFrames = new LinkedList<>();

        LinkedList<IncourseRect> frames = new LinkedList<>();

        // A single user on stage gets one large frame.
        frames.add(new IncourseRect(13, 47, 500, 300));
        upStageFrames.add(frames);

        frames = new LinkedList<>();
        frames.add(new IncourseRect(5, 38, 256, 332));
        frames.add(new IncourseRect(266, 38, 256, 332));
        upStageFrames.add(frames);

        frames = new LinkedList<>();
        frames.add(new IncourseRect(5, 38, 169, 332));
        frames.add(new IncourseRect(179, 38, 169, 332));
        frames.add(new IncourseRect(353, 38, 169, 332));
        upStageFrames.add(frames);

        frames = new LinkedList<>();
        frames.add(new IncourseRect(5, 38, 256, 164));
        frames.add(new IncourseRect(266, 38, 256, 164));
        frames.add(new IncourseRect(5, 207, 256, 164));
        frames.add(new IncourseRect(266, 207, 256, 164));
        upStageFrames.add(frames);

        frames = new LinkedList<>();
        // With five users, the first rectangle is the tall centre frame and the other four are
        // half-height tiles on the left and right columns.
        frames.add(new IncourseRect(179, 38, 169, 332));
        frames.add(new IncourseRect(5, 38, 169, 164));
        frames.add(new IncourseRect(5, 207, 169, 164));
        frames.add(new IncourseRect(353, 38, 169, 164));
        frames.add(new IncourseRect(353, 207, 169, 164));
        upStageFrames.add(frames);
    }

    /**
     * Configures the WebView that hosts the courseware: error reporting, file and JavaScript
     * access, autoplay, optional debugging and X5 video settings, then the bridge object and the
     * page load.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void setUpWebView() {
        LoggerWriter.d(TAG + " setUpWebView");
        webView = findViewById(R.id.incourseWebView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                LoggerWriter.i(TAG + " [WebView] onPageFinished url:%s", url);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                LoggerWriter.i(TAG + " [WebView] onPageStarted url:%s", url);
                super.onPageStarted(webView, url, bitmap);
            }

            // Both onReceivedError overloads log the error and report it through collectException,
            // then defer to the default handling.
            @Override
            @RequiresApi(api = 23)
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                LoggerWriter.e(TAG + " " + String.format("[WebView] load url error : %s", webResourceError.getDescription()));
                collectException(String.format("[WebView] load url error : %s", webResourceError.getDescription()));
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LoggerWriter.d(TAG + " [WebView] shouldOverrideUrlLoading url:%s", url);
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LoggerWriter.e(TAG + " " + "[WebView] load url error code : " + errorCode + "  description : " + description + " failingUrl : " + failingUrl);
                collectException("[WebView] load url error code : " + errorCode + "  description : " + description + " failingUrl : " + failingUrl);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        webView.setBackgroundColor(0x00FF00FF);
        webView.getBackground().setAlpha(0xFF);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 允许文件URL中的JS访问所有源
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // 允许JS执行
        webSettings.setJavaScriptEnabled(true);
        // 允许无需用户点击即可播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Remote content debugging is turned on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The X5 video parameters are applied only when the stored "qbsdk_init" flag is true and
        // the X5 extension object is available.
        boolean init = SPUtils.getInstance().getBoolean("qbsdk_init", false);
        if (init) {
            // 设置X5内核的视频播放参数
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            IX5WebViewExtension ex = webView.getX5WebViewExtension();
            if (ex != null) {
                ex.invokeMiscMethod("setVideoParams", data);
            }
        }
        jsMEJSInterface = new MEJSInterface(getApplicationContext(), webView);
        LoggerWriter.i("注册webView的js接口");
        // The page reaches native code through the name "QCefClient"; registering this activity as
        // listener sends every page message to receiveJSMessageAndArg, and destroyWebView removes
        // the same name.
        webView.addJavascriptInterface(jsMEJSInterface, "QCefClient");
        jsMEJSInterface.setInterfaceListener(ENAICourseActivity.this);
        //加载课件页面
        webviewLoadURL();
    }


    //设置进入教室的超时时间
    private void setJoinTimeout() {
        // Polls every second until the RTC join succeeds; after 60 failed ticks it reports a
        // timeout and shows the leave dialog. Calling it again cancels any earlier poller and
        // restarts the count at 0.
        LoggerWriter.e(TAG + " " + "setJoinTimeout");
        //每秒检查一次是否已加入RTC频道
        mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
        mJoinChannelSuccess = false;
        mJoinClassTime = 0;
        // Each tick reposts itself before checking the limit, so the removal of all messages on
        // timeout is what stops the loop; on success the removal stops it at once.
        mTimeOutRunnable = () -> {
            if (mJoinChannelSuccess) {
                mJoinClassTime = 0;
                LoggerWriter.i(TAG + " " + "mJoinClassTime removeCallbacksAndMessages ");
                mTimeOutHandler.removeCallbacksAndMessages(null);
            } else {
                mJoinClassTime++;
                LoggerWriter.e(TAG + " " + "mJoinClassTime is " + mJoinClassTime);
                mTimeOutHandler.postDelayed(mTimeOutRunnable, 1 * 1000L);
                // Example: the join never completes, the count reaches 60 after about 60 seconds,
                // joinClassFail shows the timeout text, and both of its buttons lead to
                // offlineClass.
                if (mJoinClassTime >= 60) {
                    LoggerWriter.d(TAG + " " + "setJoinTimeout join class failed,reason:timeout");
                    collectException("setJoinTimeout join class failed,reason:timeout");
                    joinClassFail(getResources().getString(R.string.classroom_join_timeout));
                    mJoinClassTime = 0;
                    //超时后移除回调
                    mTimeOutHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        // The first tick runs one second after setup.
        mTimeOutHandler.postDelayed(mTimeOutRunnable, 1000L);
    }

    /**
     * Created by setJoinTimeout each time it is called, and reposted by itself until the join
     * succeeds or times out.
     */
    private Runnable mTimeOutRunnable;

    /**
     * Shows the exit confirmation dialog on the UI thread; one dialog instance is reused, but its
     * listener is replaced on each call so the buttons act on the latest code and classOver
     * values.
     */
    private void showLeaveDialogNew(int code, boolean classOver) {
        runOnUiThread(() -> {
            if (tipsDialog == null) {
                tipsDialog = new AIDetentionDialog(ENAICourseActivity.this);
                tipsDialog.setCancelable(false);
            }
            // Confirm passes the close code back to the page as CloseConfirmCallback and leaves
            // the actual exit to the page; cancel only closes the dialog.
            tipsDialog.setBtnClickListener(new AIDetentionDialog.BtnClickListener() {
                @Override
                public void cancel() {
                    tipsDialog.dismiss();
                    userLeaving = false;
                    SensorsDataYoseEvent.event(15,
                            "pageg_name", "退出教室二次确认弹窗", "message", "取消");
                }

                @Override
                public void confirm() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("code", code);
                    jsMEJSInterface.nativeCallJS(true, "CloseConfirmCallback", params);
                    tipsDialog.dismiss();
                    SensorsDataYoseEvent.event(15,
                            "pageg_name", "退出教室二次确认弹窗", "message", "确定");
                    // The quit-state preferences are cleared only when the exit is not inside the
                    // class-over window.
                    if (!classOver) {
                        SPUtils.getInstance(BelrotecNavigator.AI_COURSE_QUIT_SP_NAME).clear();
                    }
                }
            });
            tipsDialog.setCloseType(code);
            String tips = "";
            // Code 1 is a normal exit, whose text depends on whether the class-over window has
            // been reached; any other code uses the restart confirmation text.
            if (code == 1) {
                if (classOver) {
                    tips = getResources().getString(R.string.dialog_in_course_class_over_detention_content);
                } else {
                    tips = getResources().getString(R.string.dialog_in_course_detention_content);
                }
            } else {
                tips = getResources().getString(R.string.classroom_restart_confirm);
            }

            tipsDialog.setContent(tips);
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        });
    }

    /**
     * 从服务器获取教室状态，回传给网页并更新本地用户数据
     */
    private void updateClassState(String event) {
        // Fetches the classroom status, forwards the raw result to the page under the event name
        // it asked with, and then updates the local controllers; on failure it mutes offline
        // students, answers the page with false and "{}", and shows a retry button.
        LoggerWriter.d(TAG + " updateClassState");
        runOnUiThread(() -> joinclasstips.setText(R.string.classroom_join_loading));
        // Because subscribeOn follows the request, the map step runs on an IO thread, so the page
        // gets the result before the response's success flag is checked.
        ViewUtils.runOnUiThread(() -> ApiManager.getCourseService().getClassroomStatus(currentClassstate.getClassroomId(), currentClassstate.getCourseType())
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonObject, ApiResponse<ClassroomStatus>>() {
                    @Override
                    public ApiResponse<ClassroomStatus> apply(JsonObject reStr) throws Exception {
                        String result = reStr.get("result").getAsJsonObject().toString();
                        LoggerWriter.d(TAG + " updateClassState--onSuccess:" + result);
                        ApiResponse<ClassroomStatus> response = new Gson().fromJson(reStr.toString(), new TypeToken<ApiResponse<ClassroomStatus>>() {
                        }.getType());
                        LoggerWriter.i("MEJSInterface   jsMEJSInterface.nativeCallJSWithJsonString(true, " + event + "," + result + ")");
                        // The reply uses the incoming message name, so "GetClassState" and
                        // "UpdateClassState" each get an answer under their own name.
                        jsMEJSInterface.nativeCallJSWithJsonString(true, event, result);
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                            if (!response.isSuccessfull()) {
                                throw new ServerException(response);
                            }
                            updateClassroomState(response.getResult());
                        },
                        throwable -> {
                            LoggerWriter.d(TAG + " updateClassState--onFailure:" + throwable.toString());
                            collectException("updateClassState--onFailure:" + throwable.toString());
                            ExceptionUtils.handleException(throwable);
                            // Without fresh status, any controller whose stored state says offline
                            // has its remote audio muted.
                            updateClassStateFailMuteNolineStudent();
                            LoggerWriter.i("MEJSInterface   jsMEJSInterface.nativeCallJSWithJsonString(false, " + event + ", {} )");
                            jsMEJSInterface.nativeCallJSWithJsonString(false, event, "{}");
                            joinclasstips.setText(R.string.classroom_getCoursewarefail);
                            retryButton.setVisibility(View.VISIBLE);
                            // The retry button hides itself and repeats the same request with the
                            // same event name.
                            retryButton.setOnClickListener(view -> {
                                retryButton.setVisibility(View.INVISIBLE);
                                updateClassState(event);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            });
                        }));
    }

    // 获取状态失败时，将不在线的用户静音
    private void updateClassStateFailMuteNolineStudent() {
        // Goes through every known controller and mutes the remote audio of each one whose model
        // reports not online; online users are left unchanged.
        for (Map.Entry<String, UserController> entry : userControllers.entrySet()) {
            UserController controller = entry.getValue();
            if (!controller.getRoleModel().isOnline()) {
                mSdkManager.muteRemoteAudio((int) controller.getRoleModel().getUserId(), true);
            }
        }
    }

    // 根据教室状态创建或更新老师和学生的controller
    @MainThread
    private void updateClassroomState(ClassroomStatus status) {
        // Applies a status snapshot: refreshes classroom data and the word correction banner,
        // creates or updates the teacher and student controllers, attaches any cached video
        // surfaces and, in stage state, rebuilds the on-stage layout from the server's
        // user-to-index map.
        currentClassstate.updateStateData(status.getClassroom());
        // The word correction JSON is parsed after observeOn, so the parse and the view changes
        // both run on the main thread; the banner shows only when the correction is flagged to
        // show and the class is in stage state.
        Flowable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(integer -> GsonUtils.getGson().fromJson(status.getWordCorrection(), WordCorrection.class))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(correction -> {
                    if (correction != null) {
                        if (correction.isShow() && currentClassstate.isStageState()) {
                            showCorrectWords(correction.getWords());
                        } else {
                            hideCorrectWords();
                        }
                    }
                }, Throwable::printStackTrace);

        long endTime = currentClassstate.getEndTime();
        // Local time minus mDiffTime gives the time on the server's clock, which is compared with
        // the class end time to set the teacher's class-over flag.
        long now = TimeUtils.getNowMills() - mDiffTime;
        // The teacher controller is created once; later snapshots reuse it even when a different
        // teacher id arrives.
        if (teacherController == null && status.getTeacher() != null) {
            status.getTeacher().setClassOver(now > endTime);
            teacherController = new UserController(mSdkManager, status.getTeacher(), this, contentView, currentClassstate.getLocalId());
            teacherController.setUpOriginVideoPos();
            int teacherId = (int) teacherController.getRoleModel().getUserId();
            userControllers.put(String.valueOf(teacherId), teacherController);
            // A teacher surface that arrived before the controller existed is attached now and
            // removed from the cache.
            if (userViewCatches.indexOfKey(teacherId) >= 0) {
                teacherController.getRoleView().addVideoView(userViewCatches.get(teacherId));
                teacherController.updateVideoView();
                userViewCatches.remove(teacherId);
            }
        } else if (status.getTeacher() != null) {
            // A changed teacher id removes the old key, updates the same controller with the new
            // model, drops its old video view and files it under the new id, so a surface cached
            // for the new id can attach.
            status.getTeacher().setClassOver(now > endTime);
            int teacherId = status.getTeacher().getTeacherId();
            long oldTeacherId = teacherController.getRoleModel().getUserId();
            if (teacherId != oldTeacherId) {
                LoggerWriter.d(TAG + "  teacherStandby 删除旧老师信息");
                userControllers.remove(String.valueOf(oldTeacherId));
            }
            teacherController.updateModel(status.getTeacher(), currentClassstate.getLocalId());
            if (!userControllers.containsKey(String.valueOf(teacherId))) {
                LoggerWriter.d(TAG + "  teacherStandby 保存新老师信息");
                teacherController.removeVideoView();
                userControllers.put(String.valueOf(teacherId), teacherController);
            }
            if (userViewCatches.indexOfKey(teacherId) >= 0) {
                teacherController.getRoleView().addVideoView(userViewCatches.get(teacherId));
                teacherController.updateVideoView();
                userViewCatches.remove(teacherId);
            }
        }
        // Outside stage state each video view is restored to its saved history frame.
        if (teacherController != null && !currentClassstate.isStageState()) {
            teacherController.updateRoleViewHistoryFrame();
        }

        List<StudentInfoStatus> students = status.getStudents();
        int studentCount = students == null ? 0 : students.size();
        // Finds the local student's index so other students can be ordered around it; it stays -1
        // when the local user is not in the list, and then every other index is kept as it is.
        int localIndex = -1;
        for (int i = 0; i < studentCount; i++) {
            StudentInfoStatus student = students.get(i);
            if (student.getStudentId() == currentClassstate.getLocalId()) {
                localIndex = student.getIndex();
                break;
            }
        }

        if (students != null && students.size() > 0) {
            for (StudentInfoStatus student : students) {
                // Students with a negative index are skipped, so they get no controller.
                if (student.getIndex() < 0) {
                    continue;
                }
                String key = String.valueOf(student.getStudentId());
                UserController controller = userControllers.get(key);
                if (controller == null) {
                    controller = new UserController(mSdkManager, student, this, contentView, currentClassstate.getLocalId());
                    LoggerWriter.d(TAG + " 添加学生摄像头");
                    userControllers.put(key, controller);
                    int index = controller.getRoleModel().getIndex();
                    // The local student moves to slot 1 and students ranked before it shift down
                    // by one. Example with local index 3: index 1 becomes 2, 2 becomes 3, 3
                    // becomes 1, and 4 stays 4. Index 0 is left without a local index.
                    if (index > 0) {
                        // 本地学生排在第一位，其余学生依次后移
                        if (index > localIndex) {
                            controller.getRoleModel().setLocalIndex(index);
                        } else if (index == localIndex) {
                            controller.getRoleModel().setLocalIndex(1);
                        } else {
                            controller.getRoleModel().setLocalIndex(index + 1);
                        }
                    }
                    controller.setUpOriginVideoPos();
                    // A surface cached for this student before the controller existed is attached
                    // and removed from the cache.
                    if (userViewCatches.indexOfKey(student.getStudentId()) >= 0) {
                        controller.getRoleView().addVideoView(userViewCatches.get(student.getStudentId()));
                        controller.updateVideoView();
                        userViewCatches.remove(student.getStudentId());
                    }
                } else {
                    controller.updateModel(student, currentClassstate.getLocalId());
                }
                if (!currentClassstate.isStageState()) {
                    controller.updateRoleViewHistoryFrame();
                }
            }
        }

        // In stage state every known controller is listed with its stage index if the server's map
        // contains its id, otherwise with index 0 and off stage, and the list then goes through
        // the same path as a page stage message.
        if (currentClassstate.isStageState()) {
            JsonObject user2Idx = status.getClassroom().getStageState().getValue().getUser2Idx();
            // Gson reads the JSON numbers in this map as Number values, which is why they are cast
            // to Number when copied; keys are matched against the same decimal id strings used by
            // userControllers.
            HashMap<?, ?> userIndexMap = GsonUtils.getGson().fromJson(user2Idx, HashMap.class);
            JsonArray users = new JsonArray();
            for (String key : userControllers.keySet()) {
                JsonObject user = new JsonObject();
                user.addProperty("target", Integer.valueOf(key));
                if (userIndexMap.containsKey(key)) {
                    user.addProperty("index", (Number) userIndexMap.get(key));
                    user.addProperty("onStage", Boolean.TRUE);
                } else {
                    user.addProperty("index", 0);
                    user.addProperty("onStage", Boolean.FALSE);
                }
                users.add(user);
            }
            handleStageMsgWithArray(users);
        }
    }


    //处理网页发来的消息
    @Override
    public void receiveJSMessageAndArg(String message, String arg) {
        // Dispatches page messages by name; handlers that touch views move to the UI thread
        // through runOnUiThread, and unknown names are ignored.
        LoggerWriter.d(TAG + " " + String.format("receiveJSMessageAndArg message:%s,arg:%s", message, arg));
        switch (message) {
            case "Log" : {
                LoggerWriter.d("Weblog", arg);
            } break;
            case "GetClassInfo": {
                GetClassInfo();
            } break;
            case "InitClass":
                InitClass();
                break;
            case "showCorrectWords":
                showCorrectWords(arg);
                break;
            case "hideCorrectWords":
                hideCorrectWords();
                break;
            case "Close":
                receiveCloseMsgHandle(arg);
                break;
            case "CloseConfirmModal": {
                receiveCloseConfirmMsgHandle(arg);
            }
            break;
            case "Help": {
                runOnUiThread(this::receiveHelpMsgHandle);
            }
            break;
            case "ReceiveStageMsg": {
                receiveStageMsgHandle(arg);
            }
            break;
            case "ResetAllVideoPos":
                runOnUiThread(() -> {
                    for (Map.Entry<String, UserController> entry : userControllers.entrySet()) {
                        entry.getValue().resetVideoPos();
                    }
                });
                break;
            case "ReceiveSingleMsg": {
                receiveSingleMsgHandle(arg);
            }
            break;
            case "GetClientInfo":
                GetClientInfo();
                break;
            case "GetClassState":
            case "UpdateClassState" : {
                // Both names share one handler, and the message name is passed on as the reply
                // event.
                updateClassState(message);
            }
            break;
            case "AddAllTrophy": {
                onAddAllTrophy();
            }
            break;
            case "WsClassState":
                LoggerWriter.d(TAG + " get class state throw ws");
                Gson gson = new Gson();
                // A status pushed by the page's socket connection is parsed here and applied on
                // the UI thread, skipping the server request.
                ClassroomStatus status = gson.fromJson(arg, ClassroomStatus.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateClassroomState(status);
                    }
                });
                break;
            case "backgroundPlayMuteAll":
                receiveBackgroundPlayMuteAll(arg);
                break;
            case "clientMediaCallBack":
                receiveClientMediaCallBack(arg);
                break;
            case "NativeDrawEnd": {
                runOnUiThread(() -> mCanvasView.laserLineEnd());
            }
            break;
            case "NativeDrawLine": {
                // The line is parsed before posting, so bad JSON fails here rather than on the UI
                // thread.
                DrawLineBean lineBean = new Gson().fromJson(arg, DrawLineBean.class);
                runOnUiThread(() -> mCanvasView.drawLineWithBean(lineBean));
            }
            break;
            case "NativeDrawClear": {
                runOnUiThread(() -> mCanvasView.clear());
            }
            break;
            case "PlayNoticeSound": {
                int resId;
                // The sound resource is looked up by name: an argument of "start" looks for the
                // raw resource notice_start; the page is sent SendNoticeSoundOver when playback
                // completes.
                String soundName = String.format("notice_%s", arg);
                resId = BelrotecAppManager.getInstance().getContext().getResources().getIdentifier(soundName, "raw", BelrotecAppManager.getInstance().getContext().getPackageName());
                AudioPlayerManager.inst().playAudio(resId, new AudioPlayerManager.AudioPlayListener() {
                    @Override
                    public void onPlayCompleted() {
                        Map<String, Object> params = new ArrayMap<>();
                        params.put("success", true);
                        LoggerWriter.i("MEJSInterface jsMEJSInterface.nativeCallJS(true, \"SendNoticeSoundOver\", map)");
                        jsMEJSInterface.nativeCallJS(true, "SendNoticeSoundOver", params);
                    }

                    @Override
                    public void onDurationReturned(long duration) {

                    }
                });
            }
            break;
            case "StopNoticeSound": {
                AudioPlayerManager.inst().stop();
            }
            break;
            case "StartRecord" : {
                webStartRecord(arg);
            }
        }
    }

    // 向网页发送客户端信息
    private void GetClientInfo() {
        // Sends the page a fixed set of client facts in one GetClientInfo call: course type,
        // device, clock offset, server domain for the current environment, static host, user id
        // and token, page size, app version, and flags saying that drawing and media playback are
        // handled natively.
        LoggerWriter.d(TAG + " GetClientInfo");
        BelrotecAppManager.getInstance().getDataCenter();
        Map<String, Object> params = new ArrayMap<>();
        params.put("closeConfirm", 1);
        params.put("courseType", currentClassstate.getCourseType());
        params.put("device", DeviceInfo.getInstance().getDeviceType());
        params.put("difftime", mDiffTime);
        // The domain comes from stored preferences, read under the staging key or the official key
        // depending on the current environment.
        params.put("domain", HttpConst.getEnvironment() == HttpConst.ENVIRONMENT_STAGING
                ? SPUtils.getInstance().getString("ENVIRONMENT_STAGING_URL")
                : SPUtils.getInstance().getString("ENVIRONMENT_OFFICIAL_URL"));
        params.put("isPreClass", false);
        params.put("passToken", AccountManager.inst().getToken());
        params.put("preview", preview);
        params.put("state", "normal");
        params.put("staticHost", SPUtils.getInstance().getString("STATIC_URL", "https://static.courseware.example"));
        params.put("userId", String.valueOf(AccountManager.inst().getUid()));
        params.put("height", IncourseUtils.INCOURSE_WEBVIEW_HEIGHT);
        params.put("width", IncourseUtils.INCOURSE_WEBVIEW_WIDTH);
        params.put("callback", "");
        params.put("appVersion", DeviceInfo.getInstance().getApp_version());
        params.put("OSVersion", false);
        params.put("nativeDraw", true);
        params.put("nativePlay", true);
        params.put("supportWsState", true);
        params.put("isNativeMedia", true);
        LoggerWriter.i("MEJSInterface   jsMEJSInterface.nativeCallJS(true, GetClientInfo " + params.toString());
        jsMEJSInterface.nativeCallJS(true, "GetClientInfo", params);
    }

    /**
     * Leaves the class: resets join state, cancels the class-over task, drops cached surfaces,
     * detaches the evaluation listener, destroys the page, leaves the channel, records the stay
     * duration, finishes, then notifies the main app service and asks for logs to be uploaded.
     */
    private void offlineClass() {
        LoggerWriter.d(TAG + " offlineClass");

        mJoinClassTime = 0;

        mJoinChannelSuccess = false;

        // The class-over task is cancelled before teardown so it cannot run against a finished
        // activity.
        classOverHandle.removeCallbacks(classOverRunnable);
        userViewCatches.clear();

        SoundEvalManager.inst().removeEngineListener(this);
        destroyWebView();
        mSdkManager.leaveChannel();

        // Duration is measured from joinTimeStamp to now in milliseconds.
        SensorsDataYoseEvent.event(16,
                "page_name", "直播教室",
                "duration", System.currentTimeMillis() - joinTimeStamp);


        finish();

        RouterService.IApp service = (RouterService.IApp) ARouter.getInstance().build("/app/mainImpl").navigation();
        service.sendCloseCloudEvent(false);

        sendBroadcast(new Intent("com.belrotec.UPLOADLOGS"));

    }

    private AIDetentionDialog tipsDialog;
    private IncourseCorrectWordsView correctWordsView;

    /**
     * 转JSON数据 并获取evalType,content,time，开始录音评测
     *
     * @param strJson 录音相关参数串
     */
    private void webStartRecord(String strJson) {
        // Starts a timed speech evaluation from page JSON with id, type, content and seconds; the
        // id is kept in mRecordId so onResult can label the score, and missing keys make the get
        // calls throw.
        LoggerWriter.d(TAG + " webStartRecord arg:" + strJson);
        Gson gson = new Gson();
        JsonObject object = gson.fromJson(strJson, JsonObject.class);
        mRecordId = object.get("id").getAsInt();
        int evalType = object.get("type").getAsInt();
        String content = object.get("content").getAsString();
        int time = object.get("seconds").getAsInt();

        mSdkManager.enableLocalAudio(false);
        // Local RTC audio is off while evaluating and comes back when the timer stops the
        // evaluation; seconds 5 gives a 5,000 ms delay, after which the stop runs on a new thread.
        SoundEvalManager.inst().startEvalution(evalType, content);

        //录音时间到后停止评测
        webView.postDelayed(() -> new Thread(() -> {
            SoundEvalManager.inst().stopEvalution();
            mSdkManager.enableLocalAudio(true);
        }).start(), time * 1000);
    }

    //加载网页
    private void webviewLoadURL() {
        // Resets the native media state, then loads the lesson's local demo.html from the course
        // folder.
        isPlaying = false;
        shouldRestart = false;
        mediaType = -1;
        // The folder name joins course type, level, unit and lesson with dashes; for example
        // values 1, 2, 3, 4 give 1-2-3-4/demo.html under the course path.
        String coursePath = String.format("%d-%d-%d-%d", currentClassstate.getCourseType(), currentClassstate.getLevel(), currentClassstate.getRealUnit(), currentClassstate.getLesson());
        String totalPath = BelrotecUtil.getCoursePath() + File.separator + coursePath;
        String htmlPath = totalPath + File.separator + "demo.html";
        String url = "file://" + htmlPath;
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        LoggerWriter.i(TAG + " webView load url: " + url);
    }

    /**
     * 加入教室中
     */
    private void GetClassInfo() {
        // Requests the classroom token, forwards the raw result to the page, and on success takes
        // the server's classroom info as the new currentClassstate and applies its video profile;
        // on failure it answers the page with false and "{}" and shows a retry button.
        LoggerWriter.d(TAG + " GetClassInfo");
        runOnUiThread(() -> joinclasstips.setText(R.string.classroom_join_loading));
        ViewUtils.runOnUiThread(() -> ApiManager.getCourseService().getClassroomToken(currentClassstate.getClassroomId(), currentClassstate.getCourseType())
                .map(reStr -> {
                    // This map step runs on the IO thread because subscribeOn comes after it, so
                    // the page reply and the state swap happen off the main thread.
                    String result = reStr.get("result").getAsJsonObject().toString();
                    LoggerWriter.d(TAG + " GetClassInfo--onSuccess:" + result);
                    ApiResponse<IncourseClassroomInfoBean> response = new Gson().fromJson(reStr.toString(), new TypeToken<ApiResponse<IncourseClassroomInfoBean>>() {
                    }.getType());
                    jsMEJSInterface.nativeCallJSWithJsonString(true, "GetClassInfo", result);
                    if (response.isSuccessfull()) {
                        // The whole state object is replaced here, so course details from the
                        // intent must be applied again after success.
                        currentClassstate = response.getResult();
                        mSdkManager.setVideoEncoderConfiguration(currentClassstate.getVideoProfile());
                    }
                    return response;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                            if (response.isSuccessfull()) {
                                // Course fields from the launch bean are copied into the new
                                // state, and the class-over task is scheduled from its end time.
                                currentClassstate.updateCoursewareData(mClassroomBean);
                                classOverRunnable();
                            } else {
                                throw new ServerException(response);
                            }
                        },
                        throwable -> {
                            KlzzLogWriter.e("GetClassInfo--onFailure:", throwable);
                            jsMEJSInterface.nativeCallJSWithJsonString(false, "GetClassInfo", "{}");
                            joinclasstips.setText(R.string.classroom_getCoursewarefail);
                            retryButton.setVisibility(View.VISIBLE);
                            retryButton.setOnClickListener(view -> {
                                retryButton.setVisibility(View.INVISIBLE);
                                GetClassInfo();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            });
                        }));
    }

    // 到下课时间时更新老师的下课状态
    private void classOverRunnable() {
        // Schedules classOverRunnable for the class end time on the server's clock; if that time
        // has already passed, nothing is posted. Example: end at 10:40 and server time 10:15 gives
        // a delay of 25 minutes in milliseconds.
        long courseClassOverTime = currentClassstate.getEndTime();
        long duration = (TimeUtils.getNowMills() - mDiffTime);
        if (duration < courseClassOverTime) {
            classOverHandle.postDelayed(classOverRunnable, courseClassOverTime - duration);
        }
    }

    //初始化教室
    private void InitClass() {
        // Sends the page its size, then, except in preview, sets up local video and joins the
        // channel with the classroom id and local id on the UI thread.
        LoggerWriter.d(TAG + " InitClass");
        resetClientSize();
        //加入RTC房间
        if (!preview) {
            runOnUiThread(() -> {
                mSdkManager.setupLocalVideo();
                mSdkManager.joinChannel(currentClassstate.getClassroomId(), currentClassstate.getLocalId());
            });
        }
    }

    /**
     * Handles the page's close codes on the UI thread: 1 and 9 leave at once, 2 shows the
     * class-ended dialog and starts its timer, 3 shows init failure, 4 and 5 show network timeout,
     * 6 rebuilds the classroom, and other codes do nothing.
     */
    private void receiveCloseMsgHandle(String arg) {
        // The argument must be a plain integer string, for example "2"; anything else makes
        // parseInt throw before anything is posted.
        int code = Integer.parseInt(arg);
        runOnUiThread(() -> {
            switch (code) {
                case 1: {
                    offlineClass();
                }
                break;
                case 2: {
                    //下课
                    joinClassFail(getResources().getString(R.string.classroom_endclass));
                    // joinClassFail has just created the dialog if needed, so it exists when the
                    // timer is started.
                    mLeaveDialog.startTimer();
                }
                break;
                case 3: {
                    joinClassFail(getResources().getString(R.string.classroom_initfailed));
                }
                break;
                case 4:
                case 5: {
                    //网络超时
                    joinClassFail(getResources().getString(R.string.classroom_network_timeout));
                }
                break;
                case 6: {
                    //重新获取教室信息并重建频道
                    restartGetClassroomInfo();
                }
                break;
                case 9:
                    offlineClass();
                    break;
            }
        });
    }

    /**
     * Rebuilds the classroom in order: stop native media, show loading, cancel the class-over
     * task, blank the page, restart the RTC channel, reload the lesson page, restart the join
     * timeout, and detach every video view.
     */
    private void restartGetClassroomInfo() {
        //1.清除播放状态
        isPlaying = false;
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.setVisibility(View.INVISIBLE);
        }
        WebAudioPlayerManager.inst().stop();
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.INVISIBLE);
        // 清空classOver的回调Handle
        classOverHandle.removeCallbacks(classOverRunnable);
        //清空网页
        WebView agoraJsWebView = webView;
        // A blank page is loaded first so the old courseware stops before the channel is rebuilt.
        JSHookAop.loadUrl(agoraJsWebView, "about:blank");  // 加载一个空白页
        agoraJsWebView.loadUrl("about:blank");
        //2.重建RTC频道
        mSdkManager.restartChannel();
        //3.重新加载网页
        webviewLoadURL();
        //4.等待加入频道
        setJoinTimeout();
        // Old video views are removed so surfaces from the rebuilt channel can be attached through
        // the callbacks.
        for (String key : userControllers.keySet()) {
            UserController controller = userControllers.get(key);
            controller.removeVideoView();
        }
    }


    /**
     * Shows the leave dialog with the given text; the dialog is created once and reused, and both
     * of its buttons lead to offlineClass.
     */
    private void joinClassFail(String tip) {
        LoggerWriter.e(TAG + " " + String.format("joinClassFail,tip:%s", tip));
        if (mLeaveDialog == null) {
            mLeaveDialog = new LeaveclassView(this);
        }
        mLeaveDialog.setAttribute(LeaveclassView.DialogType.DialogTypeone, tip, new LeaveclassView.ClickButtonCallBack() {
            @Override
            public void onClickCancel() {
                offlineClass();
            }

            @Override
            public void onClickConfirm() {
                offlineClass();
            }
        });
    }


    /**
     * 退出确认消息处理，arg 形如 {"code":1}
     */
    private void receiveCloseConfirmMsgHandle(String arg) {
        // The argument must be JSON with an integer "code", for example {"code":1}.
        int code = new Gson().fromJson(arg, JsonObject.class).get("code").getAsInt();
        // Time since the main course start on the server's clock; startTime must be a millisecond
        // number in text form, or parseLong throws.
        long lastTime = System.currentTimeMillis() - Long.parseLong(startTime) - mDiffTime;
        // The class-over text applies only when elapsed time is strictly between 25 and 40
        // minutes; for example 30 minutes, or 1,800,000 ms, lies between 1,500,000 and 2,400,000
        // and gives true.
        boolean classOver = lastTime > 25 * 60 * 1000 && lastTime < 40 * 60 * 1000;
        showLeaveDialogNew(code, classOver);
    }

    /**
     * Time when the screen went to the background, or when media was asked to play while in the
     * background; onResume adds the gap to the playback position.
     */
    private long mBackgroundTime;

    private boolean shouldRestart; // 播放视频或音频时设为true，回到前台时据此恢复播放

    /**
     * Offset from the intent, subtracted from local time to get the server time used for end time
     * and elapsed time checks.
     */
    private long mDiffTime;

    private ImageView mTrophyMaskView, mTrophyBgView, mTrophyLightView, mTrophyBigView;
    private Animation animationMask, animationBg, animationLight, animationBig;

    /**
     * Sends the page its fixed client size as a ClientSizeChanged JSON string built from the
     * IncourseUtils width and height.
     */
    private void resetClientSize() {
        int width = IncourseUtils.INCOURSE_WEBVIEW_WIDTH;
        int height = IncourseUtils.INCOURSE_WEBVIEW_HEIGHT;
        LoggerWriter.d(TAG + " " + "resetClientSize width:" + width + ",height:" + height);
        String messageStr = String.format("{\"width\":%d,\"height\":%d}", width, height);
        jsMEJSInterface.nativeCallJSWithJsonString(true, "ClientSizeChanged", messageStr);
    }

    /**
     * Once joined, back behaves like a code 1 close and asks for confirmation; before the join it
     * leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (mJoinChannelSuccess) {
            receiveCloseConfirmMsgHandle("{\"code\":1}");
        } else {
            offlineClass();
        }
    }



    /**
     * Only the back button on the loading screen is handled, and it leaves the class; every click
     * is still passed to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mJoinClassLoadBack) {
            offlineClass();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the help list on the UI thread; a null list means the request has not succeeded yet
     * and is reported, and an empty list is only logged.
     */
    private void receiveHelpMsgHandle() {
        if (mHelpIssues == null) {
            LoggerWriter.d(TAG + " " + "help list is null");
            collectException("help list is null");
            return;
        }
        if (mHelpIssues.size() > 0) {
            // The list view is created once with the first loaded issues and shown again on later
            // requests.
            if (helpListView == null) {
                helpListView = new IncourseHelpListView(this, mHelpIssues, jsMEJSInterface);
                helpListView.show();
            } else {
                helpListView.show();
            }
        } else {
            LoggerWriter.d(TAG + " " + "help list size is zero");
        }
    }

    /**
     * Last media type string from the page, "video" or "audio".
     */
    private String type;
    /**
     * Path of the last media the page referred to; a play event for the same path while playing
     * resumes instead of reloading, and onResume restarts from it.
     */
    private String mediaPath;
    private int mediaType; // -1：默认值  0：视频  1：音频
    /**
     * Id of the current speech evaluation, echoed back to the page with the score.
     */
    private int mRecordId;
    private BaseVideoView mVideoView;

    private AudioManager mAudioManager;
    private int mCourseListVolume;

    /**
     * Switches to another course when launched again with a different, non-empty course id: leaves
     * the old channel, creates a new RTC manager, registers callbacks, reloads the page and
     * restarts the join timeout. A null intent or a repeated id is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        LoggerWriter.i(TAG, "onNewIntent");
        ClassroomBean newClassroom = intent.getParcelableExtra("courseInfo");
        // Comparing against mClassroomBean assumes it was set in onCreate.
        if (newClassroom == null ||
                TextUtils.isEmpty(newClassroom.getCourse_id()) ||
                TextUtils.equals(newClassroom.getCourse_id(), mClassroomBean.getCourse_id())) {
            LoggerWriter.w(TAG, "same classroom id in new intent !");
            return;
        }

        mClassroomBean = newClassroom;
        mDiffTime = intent.getLongExtra("diffTime", 0);
        startTime = intent.getStringExtra("mainCourseStartTime");
        courseType = intent.getIntExtra("mainCourseType", 0);
        preview = intent.getBooleanExtra("preview", false);
        eyes = intent.getBooleanExtra("eyes", false);

        currentClassstate.updateCoursewareData(mClassroomBean);

        //重建课堂数据
        mSdkManager.leaveChannel();
        // A new manager is created because the old one has just left its channel, and
        // setUpClassroomManager wires the callbacks to it.
        mSdkManager = new AgoraLiveSDKManager();
        setUpClassroomManager();
        mJoinChannelSuccess = false;
        mJoinClassLoadBack.setVisibility(View.VISIBLE);
        setUpWebView();
        setJoinTimeout();
    }

    // 网页在后台播放媒体时，控制本地音频静音
    private void receiveBackgroundPlayMuteAll(String json) {
        // Mutes or unmutes the local microphone when the page asks for it, but only if "targetid"
        // equals the local id; messages for other users are ignored.
        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
        boolean enable = jsonObject.get("enable").getAsBoolean();
        if (jsonObject.get("targetid").getAsInt() == currentClassstate.getLocalId()) {
            mSdkManager.muteLocalAudio(enable);
        }
    }

    /**
     * Plays page media natively: "video" uses the video view placed over the frame the page gives,
     * "audio" uses the web audio player, and play, pause and stop events update the mute state,
     * isPlaying and shouldRestart.
     */
    private void receiveClientMediaCallBack(String json) {
        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
        type = jsonObject.get("type").getAsString();
        String path = jsonObject.get("path").getAsString();
        String event = jsonObject.get("event").getAsString();
        // Progress is in seconds and is cut to a whole number before conversion; 3.7 becomes 3,
        // which seeks to 3,000 ms.
        long progress = (long) jsonObject.get("progress").getAsFloat();
        LoggerWriter.d(TAG + " 视频进度 : " + progress);
        Gson gson = new Gson();
        VideoFrameBean frameBean = gson.fromJson(jsonObject.get("position"), VideoFrameBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("video")) {
                    mediaType = 0;
                    if (event.equals("play")) {

                        mSdkManager.muteLocalAudio(true);

                        // While in the background, play only records the time and positions the
                        // view; shouldRestart then lets onResume start playback with the elapsed
                        // time added.
                        if (mBackground) {
                            mBackgroundTime = TimeUtils.getNowMills();
                            mVideoView.setLayoutParams(creatLayoutParams(frameBean));
                            mVideoView.setVisibility(View.VISIBLE);
                        } else {
                            // The same path while already playing resumes the paused clip rather
                            // than loading it again.
                            if (isPlaying && mediaPath.equals(path)) {
                                mVideoView.resume();
                            } else {
                                isPlaying = true;
                                mVideoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
                                mVideoView.setLayoutParams(creatLayoutParams(frameBean));
                                mVideoView.setVisibility(View.VISIBLE);
                                mVideoView.setDataSource(new DataSource(path));
                                // A new clip starts at the page's progress converted to
                                // milliseconds.
                                mVideoView.seekTo((int) (progress * 1000));
                                mVideoView.start();
                            }
                        }

                        // Set for every video play event, in the foreground or not, so onResume
                        // restores playback after a trip to the background.
                        shouldRestart = true;
                    } else if (event.equals("pause")) {

                        mSdkManager.muteLocalAudio(false);

                        mVideoView.pause();
                        shouldRestart = false;
                    } else if (event.equals("stop")) {

                        mSdkManager.muteLocalAudio(false);

                        isPlaying = false;
                        mVideoView.pause();
                        mVideoView.seekTo(0);
                        mVideoView.setVisibility(View.INVISIBLE);
                        shouldRestart = false;
                    }
                    mediaPath = path;
                } else if (type.equals("audio")) {

                    mediaType = 1;
                    if (event.equals("play")) {

                        mSdkManager.muteLocalAudio(true);

                        // Background audio play, like video, only records the time, and onResume
                        // starts it.
                        if (mBackground) {
                            mBackgroundTime = TimeUtils.getNowMills();
                        } else {
                            //播放音频

                            if (isPlaying && mediaPath.equals(path)) {
                                WebAudioPlayerManager.inst().rePlay();
                            } else {
                                isPlaying = true;
                                WebAudioPlayerManager.inst().playAudio(path, (int) (progress * 1000), new WebAudioPlayerManager.AudioPlayListener() {
                                    @Override
                                    public void onPlayCompleted() {

                                        mSdkManager.muteLocalAudio(false);

                                        shouldRestart = false;
                                        WebAudioPlayerManager.inst().seekTo(0);
                                        if (preview) {
                                            jsMEJSInterface.nativeCallJS(true, "AudioStatus", null);
                                        }
                                    }

                                    @Override
                                    public void onDurationReturned(long duration) {

                                    }
                                });
                            }

                        }
                        // Marks the audio as playing so a return from the background restarts it.
                        shouldRestart = true;
                    } else if (event.equals("pause")) {

                        mSdkManager.muteLocalAudio(false);

                        WebAudioPlayerManager.inst().pause();
                        shouldRestart = false;
                    } else if (event.equals("stop")) {

                        mSdkManager.muteLocalAudio(false);

                        isPlaying = false;
                        WebAudioPlayerManager.inst().stop();
                        shouldRestart = false;
                    }
                    mediaPath = path;
                }
            }
        });
    }

    /**
     * Converts the page frame to pixels: left margin from x, top margin from y, width from width
     * and height from height, each times screen density and rounded to nearest. Example at density
     * 2: x 10.2 becomes 20.9 after the 0.5, which truncates to 20.
     */
    protected RelativeLayout.LayoutParams creatLayoutParams(VideoFrameBean frameBean) {
        int viewWidth = (int) (frameBean.getX() * ScreenUtils.getScreenDensity() + 0.5);
        int viewHeight = (int) (frameBean.getWidth() * ScreenUtils.getScreenDensity() + 0.5);
        int width = (int) (frameBean.getHeight() * ScreenUtils.getScreenDensity() + 0.5);
        int height = (int) (frameBean.getY() * ScreenUtils.getScreenDensity() + 0.5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewHeight, width);
        params.setMargins(viewWidth, height, 0, 0);
        return params;
    }

    // 处理上台下台消息
    private void receiveStageMsgHandle(String jsonStr) {
        // Reads the "users" array from the page message and passes it to handleStageMsgWithArray.
        LoggerWriter.d(TAG + " " + String.format("receiveStageMsgHandle jsonStr:%s", jsonStr));
        JsonObject jsonObject = new Gson().fromJson(jsonStr, JsonObject.class);
        JsonArray users = jsonObject.getAsJsonArray("users");
        handleStageMsgWithArray(users);
    }

    /**
     * Splits members into on-stage and off-stage, then on the UI thread places each on-stage video
     * in the layout for the on-stage count and returns each off-stage video to its normal
     * position.
     */
    private void handleStageMsgWithArray(JsonArray userPosArray) {

        LinkedList<JsonObject> onStageList = new LinkedList<>();
        LinkedList<JsonObject> offStage = new LinkedList<>();

        if (userPosArray.size() > 0) {
            for (int i = 0; i < userPosArray.size(); i++) {
                JsonObject memberObj = userPosArray.get(i).getAsJsonObject();
                if (memberObj.get("onStage").getAsBoolean()) {
                    //上台成员
                    onStageList.add(memberObj);
                } else {
                    //下台成员
                    offStage.add(memberObj);
                }
            }
        }

        runOnUiThread(() -> {
            if (onStageList.size() > 0) {
                if (onStageList.size() > 0) {
                    // The layout is chosen by count; for example two on-stage members use the
                    // second list of two side-by-side frames. setUpStageFrames defines lists only
                    // for one to five members.
                    LinkedList<IncourseRect> rects = upStageFrames.get(onStageList.size() - 1);
                    for (JsonObject member : onStageList) {
                        int index = member.get("index").getAsInt();
                        long targetId = member.get("target").getAsInt();
                        UserController controller = userControllers.get(targetId + "");
                        // Stage indexes start at 1, so index 1 takes the first rectangle of the
                        // chosen layout; members without a controller are skipped.
                        IncourseRect rect = rects.get(index - 1);
                        if (controller != null) {
                            controller.onStageSetVideoPos(rect);
                        }
                    }
                }
            }
            // Off-stage members return to their normal position; unknown ids are skipped.
            for (JsonObject member : offStage) {
                long targetId = member.get("target").getAsInt();
                UserController controller = userControllers.get(targetId + "");
                if (controller != null) {
                    controller.resetVideoPos();
                }
            }
        });
    }

    /**
     * Handles a message aimed at one user; if no controller exists for the target id the message
     * is dropped.
     */
    private void receiveSingleMsgHandle(String json) {
        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
        String type = jsonObject.get("type").getAsString();
        int targetId = jsonObject.get("target").getAsInt();

        LoggerWriter.d(TAG + " " + String.format("receiveSingleMsgHandle type:%s target:%s", type, targetId));
        runOnUiThread(() -> {
            UserController controller = userControllers.get(targetId + "");
            LoggerWriter.d("userControllers size is " + userControllers.keySet().size());
            if (controller == null) {
                return;
            }

            switch (type) {
                case "SetVideoPos":
                    //设置视频位置
                    controller.onSetVideoPos(jsonObject);
                    break;
                case "AddTrophy":
                    //添加奖杯
                    onAddSingleTrophy(controller);
                    break;
                // Audio and video switches are applied only when the target is the teacher; the
                // second argument of setAVEnable is true for audio and false for video.
                case "SetAudioEnable": {
                    //控制老师声音
                    if (targetId == teacherController.getRoleModel().getUserId()) {
                        boolean enable = jsonObject.get("enable").getAsBoolean();
                        controller.setAVEnable(enable, true);
                    }
                    break;
                }
                case "SetVideoEnable": {
                    //控制老师视频
                    if (targetId == teacherController.getRoleModel().getUserId()) {
                        boolean enable = jsonObject.get("enable").getAsBoolean();
                        controller.setAVEnable(enable, false);
                    }
                }
            }

        });
    }


    @Override
    public void onReady() {
    }

    @Override
    public void onPlayCompeleted() {
    }

    /**
     * 给所有在线用户添加奖杯
     */
    private void onAddAllTrophy() {
        // On the UI thread, gives a trophy to each online controller and then plays the trophy
        // effect once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoggerWriter.d("belrotec_Classroom receive all trophy message");
                List<Integer> trophyFrameIndexes = new ArrayList<>();

                for (String key : userControllers.keySet()) {
                    UserController controller = userControllers.get(key);
                    if (controller.getRoleModel().isOnline()) {
                        trophyFrameIndexes.add(controller.getRoleModel().getIndex());
                        controller.addTropy();
                    }
                }
                showTrophy(trophyFrameIndexes);
            }
        });
    }

    /**
     * Adds a trophy only if the user is online, but plays the trophy effect in either case.
     */
    private void onAddSingleTrophy(UserController controller) {
        List<Integer> trophyFrameIndexes = new ArrayList<>();
        if (controller.getRoleModel().isOnline()) {
            controller.addTropy();
        }
        showTrophy(trophyFrameIndexes);
    }

    //播放奖杯动画和音效
    private void showTrophy(List<Integer> frameIndexes) {
        // Starts the four trophy animations; the sound plays on a new thread and only while the
        // screen is in the foreground.
        mTrophyLightView.startAnimation(animationLight);
        mTrophyMaskView.startAnimation(animationMask);
        mTrophyBgView.startAnimation(animationBg);
        mTrophyBigView.startAnimation(animationBig);
        if (!mBackground) {
            new Thread(() -> SoundPoolHelper.inst().play("perfect", false)).start();
        }
    }

    /*********************************Classroom Function*********************************/
    private LiveSDKManager mSdkManager;
    /**
     * Counts network quality reports so only every fifth one is logged.
     */
    private int mNetworkInterval;
    /**
     * Preview mode, read from the intent; it skips the channel join and enables the media-ended
     * events sent to the page.
     */
    private boolean preview;

    /**
     * 评测结果回调，把分数发送给网页
     *
     * @param json
     */
    @Override
    public void onResult(JSONObject json) {

        // Takes the score from result.details[0].score and sends it with the current record id as
        // RecordScore; if any level is missing or parsing fails, the score sent is 0.
        LoggerWriter.d(TAG + " " + "onResult...json:" + json.toString());

        String recordIdStr = String.valueOf(mRecordId);
        int resultScore = 0;
        try {
            // The opt methods return null or defaults instead of throwing, so a missing key just
            // leaves resultScore at 0.
            JSONObject resultObj = json.optJSONObject("result");
            json.optString("audioUrl");
            json.optString("refText");
            if (resultObj != null) {
                JSONArray details = resultObj.optJSONArray("details");
                if (details != null) {
                    JSONObject detail = details.optJSONObject(0);
                    if (detail != null) {
                        resultScore = detail.optInt("score");
                    }
                }
            }
        } catch (Exception e) {
            LoggerWriter.e(TAG, "", e);
            collectException("SoundEvalManager onResult Exception:" + e.getMessage());
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("score", resultScore);
        // The id is sent as a string, while the score stays a number.
        jsonObject.addProperty("id", recordIdStr);
        LoggerWriter.i("MEJSInterface jsMEJSInterface.nativeCallJSWithJsonString(true, \"RecordScore\", " + jsonObject.toString() + "）");
        jsMEJSInterface.nativeCallJSWithJsonString(true, "RecordScore", jsonObject.toString());
    }

    /**
     * Sets the words and makes the correction view visible on the UI thread; visibility changes
     * only from INVISIBLE, so a view in any other state keeps it.
     */
    private void showCorrectWords(String arg) {
        runOnUiThread(() -> {
            correctWordsView.setWords(arg);
            if (correctWordsView.getVisibility() == View.INVISIBLE) {
                correctWordsView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the correction view on the UI thread, only if it is currently visible.
     */
    private void hideCorrectWords() {
        runOnUiThread(() -> {
            if (correctWordsView.getVisibility() == View.VISIBLE) {
                correctWordsView.setVisibility(View.INVISIBLE);
            }
        });
    }
    /*********************************Classroom Function End*********************************/


    public void destroyWebView() {
        // Blanks the page, removes the "QCefClient" bridge and destroys the WebView; the field is
        // set to null so later calls and the lifecycle null checks skip it.
        LoggerWriter.d(TAG + " " + "destroyWebView");
        WebView agoraJsWebView = webView;
        if (agoraJsWebView != null) {
            JSHookAop.loadUrl(agoraJsWebView, "about:blank");  // 加载一个空白页
            agoraJsWebView.loadUrl("about:blank");
            agoraJsWebView.removeJavascriptInterface("QCefClient");
            agoraJsWebView.destroy();
            webView = null;
        }
    }

    /**
     * Reports a message with the course id and topic, using empty strings when no course bean is
     * set.
     */
    private void collectException(String exceptionMsg) {
        String course_id = mClassroomBean == null ? "" : mClassroomBean.getCourse_id();
        String topic = mClassroomBean != null ? mClassroomBean.getTopic() : "";
        BuglyUtils.postCatchException(MagicEarCourseException.newInstance(course_id, topic, exceptionMsg));
    }
}
