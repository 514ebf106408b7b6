/*
 * Runs a live classroom screen that hosts a local HTML courseware page in a WebView and bridges it
 * to native video calling, media playback, drawing, trophy animations and speech scoring. The page
 * sends named messages into receiveJSMessageAndArg, which dispatches them to handlers that fetch
 * classroom info or status, lay out per-user camera views held in userControllers, play media or
 * leave the class; answers go back through nativeCallJS calls. A one-second join timeout ticks
 * until the channel callback reports success. Preview mode downloads courseware first and never
 * joins the channel.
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
import com.blankj.utilcode.util.StringUtils;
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
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.base.videoplayer.SoundPoolHelper;
import com.belrotec.android.yosemite.base.videoplayer.WebAudioPlayerManager;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.classroom.AgoraLiveSDKManager;
import com.belrotec.android.yosemite.managers.classroom.ClassroomCallBack;
import com.belrotec.android.yosemite.managers.classroom.LiveSDKManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.HelpIssues;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.ClassroomStatus;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.models.beans.DrawLineBean;
import com.belrotec.android.yosemite.models.beans.IncourseClassroomInfoBean;
import com.belrotec.android.yosemite.models.beans.IncourseRect;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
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
import com.belrotec.android.yosemite.ui.ClassStartDialog;
import com.belrotec.android.yosemite.ui.toolbox.AIDetentionDialog;
import com.belrotec.android.yosemite.utils.RefreshClassUtils;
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
 * Receives page messages through the bridge listener, handles the loading-screen back button as a
 * click listener, and gets speech evaluation results as a ResultListener; onResult is the callback
 * that feeds scores back to the page. DefaultLocale is suppressed because many String.format calls
 * here run without an explicit locale.
 */
@SuppressLint("DefaultLocale")
public class InCourseActivity extends BaseActivity implements MEJSInterface.JSInterfaceListener, View.OnClickListener, ResultListener {

    /**
     * Prefix put in front of most log lines so classroom logs can be filtered together.
     */
    private final String TAG="belrotec_Classroom";

    private long clickTimeStamp;

    /**
     * Handler and runnable that flag the teacher view as class over; classOverRunnable() posts the
     * runnable at the class end time, and offlineClass, restartGetClassroomInfo and the
     * next-course flow remove it before the class is left or reloaded.
     */
    private Handler classOverHandle;
    private Runnable classOverRunnable;

    /**
     * Next-course offer dialog; showClassStartDialog removes an attached instance before creating
     * a new one, so only one is added at a time.
     */
    private ClassStartDialog classStartDialog;

    /**
     * Course launched by the intent or onNewIntent, replaced when JoinClassManager reports
     * getclassSuccess; its course id identifies the current course when the course list is
     * scanned.
     */
    private ClassroomBean mClassroomBean;
    /**
     * Shared classroom state used for ids, times, course fields and stage state; GetClassInfo
     * replaces the whole object with the server result, so code reads it through this field each
     * time rather than keeping a reference.
     */
    private IncourseClassroomInfoBean currentClassstate;
    /**
     * Video-call manager; initData creates it and onNewIntent creates a fresh one, and
     * setUpClassroomManager has to run after each creation so its callbacks are registered.
     */
    private LiveSDKManager mSdkManager;
    private String startTime;
    private int courseType;
    private AudioManager mAudioManager;
    /**
     * Music stream volume read once at creation.
     */
    private int mCourseListVolume;
    private LeaveclassView mLeaveDialog;
    private LandLoadingDialog loadingDialog;
    /**
     * Per-user camera controllers keyed by the user id as a decimal string, for example id 1024 is
     * stored under "1024"; every lookup converts an int id with String.valueOf so keys match.
     */
    private Map<String, UserController> userControllers;
    /**
     * Renderer views the call manager delivered before a controller for that user existed, keyed
     * by int user id; updateClassroomState attaches and removes them when it creates the matching
     * controller.
     */
    private SparseArray<View> userViewCatches;

    /**
     * Base time subtracted from the current time for the duration value in the leave analytics
     * events.
     */
    private long joinTimeStamp;

    private RelativeLayout contentView;
    private RelativeLayout loadingView;
    private IncourseCorrectWordsView correctWordsView;

    private IncourseDrawView mCanvasView;
    private BaseVideoView mVideoView;
    private ImageView mJoinClassLoad;
    private ImageView mJoinClassLoadBack;

    private Button retryButton;
    private RefreshClassUtils refreshClassUtils;

    private AIDetentionDialog tipsDialog;
    private IncourseHelpListView helpListView;
    private List<HelpIssues> mHelpIssues;
    private TextView joinclasstips;

    /**
     * Time the activity last stopped, or a play request arrived while in background; onResume adds
     * the elapsed time to the media position so playback catches up.
     */
    private long mBackgroundTime;
    /**
     * Counts network quality callbacks so that only every fifth one is logged.
     */
    private int mNetworkInterval;
    /**
     * Id of the latest StartRecord request, sent back with the score in onResult.
     */
    private int mRecordId;

    private Animation animationMask;
    private Animation animationLight;
    private Animation animationBg;
    private Animation animationBig;
    private ImageView mTrophyMaskView;
    private ImageView mTrophyBgView;
    private ImageView mTrophyLightView;
    private ImageView mTrophyBigView;
    /**
     * Drives the one-second join timeout ticks; setJoinTimeout posts to it and onDestroy clears
     * every message it holds.
     */
    private final Handler mTimeOutHandler = new Handler();
    private Runnable mTimeOutRunnable;
    /**
     * Seconds counted without a channel join success; reaching 60 fails the join.
     */
    private int mJoinClassTime;
    /**
     * Offset subtracted from the local clock before any comparison with class end times; taken
     * from the diffTime extra and 0 when the extra is absent.
     */
    private long mDiffTime;

    /**
     * True while a page-requested media item is loaded; with mediaPath it decides whether a play
     * event resumes the same item or starts a new one.
     */
    private boolean isPlaying = false;
    private String mediaPath;
    private int mediaType;
    /**
     * Set when a play event arrives and cleared on pause, stop or completion; onResume reopens the
     * media at the shifted position only while it is set.
     */
    private boolean shouldRestart;
    /**
     * True between onStop and onResume; play requests and the trophy sound check it so nothing
     * starts audibly while the screen is hidden.
     */
    private boolean mBackground = false;

    /**
     * Teacher camera controller, also stored in userControllers under the teacher id; set to null
     * when moving to the next course so the next state update builds a new one.
     */
    private UserController teacherController;
    /**
     * Set by onJoinChannelSuccess and read by the timeout ticks and onBackPressed; cleared
     * whenever the class is left, restarted or replaced.
     */
    private boolean mJoinChannelSuccess = false;
    /**
     * Media type of the last clientMediaCallBack message, kept in a field so the runnable posted
     * to the UI thread reads it.
     */
    private String type;

    /**
     * Layouts for one to five users on stage, built once by setUpStageFrames and read by
     * handleStageMsgWithArray.
     */
    private LinkedList<LinkedList<IncourseRect>> upStageFrames;

    /**
     * Set when the user asks to close after class end; after the course list refresh finds nothing
     * to enter, the leave dialog is shown only while it is still set, and the dialog's cancel
     * clears it.
     */
    private boolean userLeaving;
    /**
     * Guards refreshCourseList so a second request is not started while one is running.
     */
    private boolean courseListRefreshing;

    private WebView webView;

    /**
     * Bridge object through which the page calls native code and native code answers with named
     * callbacks; created in setUpWebView, so calls to it need the page set up first.
     */
    private MEJSInterface jsMEJSInterface;
    private boolean eyes;
    /**
     * Preview mode from the intent: downloads courseware through JoinClassManager instead of
     * joining the channel, and tells the page when media finishes.
     */
    private boolean preview;

    /**
     * Listens for two app broadcasts: one shows the loading cover, the other leaves the class
     * through offlineClass. Registered in onCreate and unregistered in onDestroy.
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
     * Wires views and listeners, then calls initData before setUpClassroomManager because initData
     * creates mSdkManager. A normal class loads the page and starts the join timeout at once;
     * preview waits for the courseware fetch and loads the page from getclassSuccess.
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
        // Video completion hands control back: the local microphone muted during playback is
        // unmuted, and clearing isPlaying and shouldRestart keeps onResume and the next play event
        // from treating the finished clip as still loaded.
        mVideoView.setOnPlayerEventListener((eventCode, bundle) -> {
            // playback complete
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                LoggerWriter.i("播放完成");
                mSdkManager.muteLocalAudio(false);
                isPlaying = false;
                shouldRestart = false;
                mVideoView.setVisibility(View.INVISIBLE);
                // Only preview tells the page the video finished, through the VideoStatus
                // callback.
                if (preview)
                    jsMEJSInterface.nativeCallJS(true, "VideoStatus", null);
            }
        });
        // The player fills its layout params, which receiveClientMediaCallBack sets from the
        // page's frame.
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
        // Captured before any playback or call audio changes the stream level.
        mCourseListVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //窗口不熄屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Preloads the sound under the key perfect that showTrophy plays, so it is ready before
        // the first trophy.
        SoundPoolHelper.inst().load(this, "perfect", R.raw.perfect);
        initData();
        setUpClassroomManager();
        // Registers this activity for speech evaluation callbacks; offlineClass, the next-course
        // flow and onDestroy remove it again.
        SoundEvalManager.inst().addEngineListener(this);
        if (!preview) {
            setUpWebView();
            setJoinTimeout();
        } else {
            // Preview skips the WebView and timeout here; the callback set in
            // checkCoursewareForPreview loads the page once the class is fetched.
            checkCoursewareForPreview();
        }
        hideNavigationBar();
        // Dialog shown while refreshCourseList waits for the course list.
        loadingDialog = new LandLoadingDialog(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belrotec.action_finish_course_page");
        filter.addAction("com.belrotec.action_ai_trans_anim_half");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * Reads launch extras and creates the state, maps and handlers the rest of the activity uses,
     * then starts an asynchronous help-list fetch whose result receiveHelpMsgHandle reads; a
     * failure leaves mHelpIssues null and the help message then only logs.
     */
    private void initData() {
        LoggerWriter.d(TAG + " initData");
        currentClassstate = new IncourseClassroomInfoBean();
        userControllers = new ArrayMap<>();
        userViewCatches = new SparseArray<>();
        classOverHandle = new Handler();
        // Marks the teacher as class over and redraws its view; does nothing when no teacher
        // controller exists yet.
        classOverRunnable = () -> {
            if (teacherController != null) {
                teacherController.getRoleModel().setClassOver(true);
                teacherController.updateUserView();
            }
        };
        mSdkManager = new AgoraLiveSDKManager();
        mClassroomBean = getIntent().getParcelableExtra("courseInfo");
        mDiffTime = getIntent().getLongExtra("diffTime", 0);
        startTime = getIntent().getStringExtra("mainCourseStartTime");
        courseType = getIntent().getIntExtra("mainCourseType", 0);
        preview = getIntent().getBooleanExtra("preview", false);
        eyes = getIntent().getBooleanExtra("eyes", false);
        clickTimeStamp = getIntent().getLongExtra("clickTime", 0);
        // Copies the course fields into state before the help-list request below, which reads the
        // course type from it.
        currentClassstate.updateCoursewareData(mClassroomBean);
        setUpStageFrames();
        // AutoDispose ends the subscription at ON_DESTROY so the callbacks do not run after the
        // activity is destroyed.
        ApiManager.getCourseService().getHelpList(currentClassstate.getCourseType(), DeviceInfo.getInstance().getDeviceType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    // An unsuccessful response is thrown as ServerException so it lands in the
                    // same error branch as network failures.
                    if (!response.isSuccessfull()) {
                        throw new ServerException(response);
                    }
                    LoggerWriter.d(TAG + " getHelpList success");
                    mHelpIssues = response.getResult().getIssues();
                }, e -> {
                    Exception ex = ExceptionUtils.wrapperException(e);
                    LoggerWriter.d(TAG + "getHelpList failed : " + ex.getMessage());
                    collectException("getHelpList failed :"+ex.getMessage());
                });
    }

    /**
     * Installs a JoinClassManager progress callback that mirrors fetch and download stages into
     * the tips text and shows the retry button on each failure, then starts the course fetch.
     * getclassSuccess stores the classroom and sets up the page, and coursewareComplete hides the
     * loading cover.
     */
    private void checkCoursewareForPreview() {
        LoggerWriter.i( "start preview courseware");
        JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {

            @Override
            public void AllAIComplete() {
            }

            @Override
            public void coursewareComplete() {
                joinclasstips.setText(R.string.classroom_downloadsuccess);
                loadingView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void downloadCodeProcess(float speed, long size, float downloadSpeed) {
                String classroom_code_progress = getResources().getString(R.string.classroom_code_progress);
                // speed is a fraction from 0 to 1; multiplying by 100 and truncating gives the
                // percent, so 0.456 shows as 45.
                joinclasstips.setText(String.format(classroom_code_progress, (int) (speed * 100)));
            }

            @Override
            public void downloadCodeError(String error) {
                joinclasstips.setText(R.string.classroom_downloadfailed);
                retryButton.setVisibility(View.VISIBLE);
                collectException("课件下载失败:"+StringUtils.null2Length0(error));
            }

            @Override
            public void downloadCodeSucess() {
                joinclasstips.setText(R.string.classroom_downloadsuccess);
            }

            @Override
            public void downloadcoursewareProcess(float speed, long size, float downloadSpeed) {
                String classroom_courseware_progress = getResources().getString(R.string.classroom_courseware_progress);
                joinclasstips.setText(String.format(classroom_courseware_progress, (int) (speed * 100)));
            }

            @Override
            public void downloadcoursewareSucess() {
                joinclasstips.setText(R.string.classroom_downloadsuccess);
            }

            @Override
            public void downloadCourseWareError(String error) {
                joinclasstips.setText(R.string.classroom_downloadfailed);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void downloadVideoProcess(float speed, long size, float downloadSpeed) {
            }

            @Override
            public void downloadVideoSucess() {
            }

            @Override
            public void downloadVideoError(String error) {
            }

            @Override
            public void getClassFail(String tip) {
                joinclasstips.setText(R.string.classroom_getCoursewarefail);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void getclassSuccess(ClassroomBean classroom) {
                joinclasstips.setText(R.string.classroom_join_loading);
                // State is updated before setUpWebView because webviewLoadURL builds the page path
                // from these course fields.
                currentClassstate.updateCoursewareData(classroom);
                mClassroomBean = classroom;
                setUpWebView();
            }

            @Override
            public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacher) {
                joinclasstips.setText(R.string.classroom_join_loading);
            }

            @Override
            public void getCourseWareFail(String tip) {
                joinclasstips.setText(R.string.classroom_getCoursewarefail);
                retryButton.setVisibility(View.VISIBLE);
                collectException("getCourseWareFail:"+tip);
            }

            @Override
            public void startDownloadcourseware(AiCourseInfo aiCourseInfo) {
                joinclasstips.setText(R.string.classroom_coursewareupdate);
            }

            @Override
            public void getCoursewareCheckInfoSuccess() {
                joinclasstips.setText(R.string.classroom_join_loading);
            }

            @Override
            public void getCourseWareCheckInfoFail(String tip) {
                joinclasstips.setText(R.string.classroom_getCoursewareCheckInfoFail);
                retryButton.setVisibility(View.VISIBLE);
                collectException("获取课件信息失败");
            }

            @Override
            public void checkDownloadNet(int type) {
                joinclasstips.setText(R.string.incourse_download_net_failed);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void checkDownloadMemory() {
                joinclasstips.setText(R.string.courseware_download_memory_failed);
                retryButton.setVisibility(View.VISIBLE);
                collectException("获取课件信息失败");
            }

            @Override
            public void startJoinClass() {}

            @Override
            public void stopJoinClass() {}
        });
        // Local copies of the launch extras, captured by the retry listener below so a retry
        // repeats the same request.
        String startTime = getIntent().getStringExtra("mainCourseStartTime");
        int courseType = getIntent().getIntExtra("mainCourseType", 0);
        // Starts the fetch and download chain whose progress lands in the callback above.
        JoinClassManager.getInstance().mainCourseClickHistory(startTime, courseType);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hiding the button first keeps a second tap from starting another request before
                // a new failure shows it again.
                retryButton.setVisibility(View.GONE);
                JoinClassManager.getInstance().mainCourseClickHistory(startTime, courseType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Shows the single-button leave dialog with the given tip, and both buttons leave the class.
     * The dialog is created once and reused, and receiveCloseMsgHandle relies on mLeaveDialog
     * being set after this call when it starts the timer.
     */
    private void joinClassFail(String tip) {
        LoggerWriter.e(TAG+" "+String.format("joinClassFail,tip:%s", tip));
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
     * Applies the manager profile and registers call callbacks that route local and remote
     * renderer views and volume levels to controllers by user id. It has to follow every
     * assignment of mSdkManager, which is why onNewIntent calls it right after creating a new
     * manager.
     */
    private void setUpClassroomManager() {
        LoggerWriter.d(TAG+" setUpClassroomManager");
        mSdkManager.setManagerProfile();
        mSdkManager.registerCallback(getBaseContext(), new ClassroomCallBack() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
                LoggerWriter.d(TAG+" "+String.format("connection state changed,current state:%d,reason:%d", state, reason));
            }

            @Override
            public void onUserJoined(int uid) {
                LoggerWriter.d(TAG+" "+String.format("user:%d joined", uid));
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid) {
                LoggerWriter.d(TAG+" "+String.format("onJoinChannelSuccess,classroomId:%s", channel));
                // Hiding the cover and setting mJoinChannelSuccess lets the next timeout tick stop
                // the timer and resets the count.
                loadingView.setVisibility(View.INVISIBLE);
                if (mLeaveDialog != null) {
                    mLeaveDialog.dismiss();
                }
                mJoinChannelSuccess = true;
            }

            @Override
            public void audioVolumeIndication(int userId, int volume) {
                // The call reports the local user as id 0, so it is replaced by the local id
                // before the controller lookup.
                if (userId == 0) {
                    userId = currentClassstate.getLocalId();
                }
                UserController userController = userControllers.get(String.valueOf(userId));
                if (userController != null) {
                    userController.updateVolume(volume);
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void networkQuality(int uid, int txQuality, int rxQuality) {
                // Logs on the fifth callback and resets, so callbacks 5, 10, 15 are logged and the
                // rest are counted only.
                mNetworkInterval++;
                if (mNetworkInterval >= 5) {
                    LoggerWriter.d(TAG+" "+String.format("user:%d's network quality,rx:%d,tx:%d", uid, rxQuality, txQuality));
                    mNetworkInterval = 0;
                }
            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height) {
                LoggerWriter.d(TAG+" "+String.format("onFirstLocalVideoFrame width:%d,height:%d", width, height));
            }

            @Override
            public void setupLocalVideoView(View rendererView) {
                LoggerWriter.d(TAG+" "+String.format("setupLocalVideoView,LocalId:%s", currentClassstate.getLocalId()));
                // If the local controller exists the renderer is attached now; otherwise it waits
                // in userViewCatches until updateClassroomState creates the controller.
                UserController userController = userControllers.get(String.valueOf(currentClassstate.getLocalId()));
                if (userController != null) {
                    userController.getRoleView().addVideoView(rendererView);
                    userController.updateVideoView();
                } else {
                    userViewCatches.put(currentClassstate.getLocalId(), rendererView);
                }
            }

            @Override
            public void setupRemoteVideoView(int userId, View rendererView) {
                LoggerWriter.d(TAG+" "+String.format("setupRemoteVideoView,userId:%s", userId));
                // Same routing for remote users: attach now or keep the renderer keyed by user id
                // until a controller appears.
                UserController userController = userControllers.get(String.valueOf(userId));
                if (userController != null) {
                    userController.getRoleView().addVideoView(rendererView);
                    userController.updateVideoView();
                } else {
                    userViewCatches.put(userId, rendererView);
                }
            }

            // Returns the surface from the user's controller, mapping id 0 to the local id;
            // returns null when no controller exists for that user.
            @Override
            public SurfaceView getVideoView(int userId) {
                if (userId == 0) {
                    userId = currentClassstate.getLocalId();
                }
                UserController userController = userControllers.get(String.valueOf(userId));
                if (userController != null) {
                    return userController.getRoleView().getVideoView();
                }
                return null;
            }
        });
    }

    /**
     * Leaves the class: clears timers, cached views and the evaluation listener, blanks and
     * detaches the page, leaves the channel, reports the duration, finishes, then sends the app
     * module's close event and broadcasts a log upload. The back button, failure dialogs, close
     * codes 1 and 9, the finish broadcast and cancelled follow-on screens all end here.
     */
    private void offlineClass() {
        LoggerWriter.d(TAG+" offlineClass");
        mJoinClassTime = 0;
        mJoinChannelSuccess = false;
        classOverHandle.removeCallbacks(classOverRunnable);
        userViewCatches.clear();
        SoundEvalManager.inst().removeEngineListener(this);
        destroyWebView();
        mSdkManager.leaveChannel();
        SensorsDataYoseEvent.event(16, "page_name", "直播教室", "duration", System.currentTimeMillis() - joinTimeStamp);
        finish();
        RouterService.IApp app= (RouterService.IApp) ARouter.getInstance().build("/app/mainImpl").navigation();
        app.sendCloseCloudEvent(false);
        sendBroadcast(new Intent("com.belrotec.UPLOADLOGS"));
    }



    /**
     * Configures the page host: logs load events and reports load errors, enables JavaScript, DOM
     * storage and file access so the local demo.html can load neighbouring files, lets media start
     * without a touch, and registers the bridge before loading the page. Runs from onCreate, from
     * getclassSuccess in preview, and from onNewIntent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        LoggerWriter.d(TAG+" setUpWebView");
        webView = findViewById(R.id.incourseWebView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                LoggerWriter.i(TAG+" "+"[WebView] onPageStarted url:%s", url);
                super.onPageStarted(webView, url, favicon);
            }

            // Two error overloads: this one receives the request object on newer platforms, the
            // one below receives a code and failing URL; both log and report the error.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LoggerWriter.e(TAG+" "+String.format("[WebView] load url error : %s", error.getDescription()));
                collectException(String.format("[WebView] load url error : %s", error.getDescription()));
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LoggerWriter.e(TAG + " [WebView] load url error code : " + errorCode + "  description : " + description
                        + " failingUrl : " + failingUrl);
                collectException("[WebView] load url error code : " + errorCode + "  description : " + description
                        + " failingUrl : " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                LoggerWriter.i(TAG+" "+"[WebView] onPageFinished url:%s", url);
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LoggerWriter.d(TAG+" "+"[WebView] shouldOverrideUrlLoading url:%s", url);
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        webView.setBackgroundColor(16711935);
        webView.getBackground().setAlpha(255);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setJavaScriptEnabled(true);
        // Lets the page start audio and video on its own, as playback is driven by page messages
        // rather than touches.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Page debugging is enabled only when the application flags mark the build debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // The extension video parameters are set only when the qbsdk_init preference is true and
        // the WebView returns an extension object.
        if (SPUtils.getInstance().getBoolean("qbsdk_init",false)){
            Bundle bundle = new Bundle();
            bundle.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
            bundle.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
            bundle.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
            if (x5WebViewExtension != null) {
                x5WebViewExtension.invokeMiscMethod("setVideoParams", bundle);
            }
        }
        jsMEJSInterface = new MEJSInterface(getApplicationContext(), webView);
        LoggerWriter.i("注册webView的js接口");
        // The page reaches native code through the global name QCefClient; destroyWebView removes
        // the same name.
        webView.addJavascriptInterface(jsMEJSInterface, "QCefClient");
        jsMEJSInterface.setInterfaceListener(this);
        webviewLoadURL();
    }

    /**
     * Shows the next-course offer. Entering tears this class down in place, then starts the
     * transition activity for the next course; closing shows the leave dialog only if the user was
     * already leaving.
     */
    private void showClassStartDialog(MainCardListBean bean) {
        if (classStartDialog != null && classStartDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(classStartDialog).commitAllowingStateLoss();
        }
        classStartDialog = ClassStartDialog.newInstance(bean.topic, bean.startTime, bean.endTime, BelrotecAppManager.getInstance().getDataCenter().getNow());
        classStartDialog.setClickEnterClassListener(new ClassStartDialog.OnClickEnterClassListener() {
            @Override
            public void onClickEnterClass() {
                SensorsDataYoseEvent.event(11, "page_from", "直播教室", "message", "进入教室");
                loadingView.setVisibility(View.VISIBLE);
                mJoinClassLoadBack.setVisibility(View.GONE);
                // Detaches each controller's video and removes its background view from the layout
                // before the maps are cleared.
                for (String user : userControllers.keySet()) {
                    UserController userController = userControllers.get(user);
                    if (userController != null) {
                        userController.removeVideoView();
                    }
                    contentView.removeView((View) userController.getRoleViewBg());
                }
                // Clearing the teacher and all controllers lets the next class build fresh ones
                // from its first state update.
                teacherController = null;
                mJoinClassTime = 0;
                classOverHandle.removeCallbacks(classOverRunnable);
                userViewCatches.clear();
                userControllers.clear();
                SoundEvalManager.inst().removeEngineListener(InCourseActivity.this);
                destroyWebView();
                mSdkManager.leaveChannel();
                Intent intent = new Intent("com.belrotec.UPLOADLOGS");
                SensorsDataYoseEvent.event(16, "page_name", "直播教室", "duration", System.currentTimeMillis() - joinTimeStamp);
                sendBroadcast(intent);
                // The start time goes as its decimal string, built by string concatenation.
                CourseTransActivity.startTransForNextCourse(InCourseActivity.this, "" + bean.startTime, bean.courseType);
                mJoinChannelSuccess = false;
            }

            @Override
            public void onClickClose() {
                SensorsDataYoseEvent.event(11, "page_from", "直播教室", "message", "关闭按钮");
                if (userLeaving) {
                    showLeaveDialogNew(1, true);
                }
            }
        });
        classStartDialog.show(getSupportFragmentManager(), "classStart");
    }

    /**
     * Scans the refreshed list: a course with status 4 or 5 that starts after the current class
     * and has a different id counts as next, and when several match the last one in list order
     * wins. With a next course it offers it; otherwise a current course with chineseTeacherAi
     * equal to 3 goes to the AI transition, else the leave dialog is shown while leaving.
     */
    private void dealWithNextCourseOrAiCourse(List<MainCardListBean> courses) {
        boolean nextCoursePresent = false;
        MainCardListBean currentCourse = null;
        MainCardListBean nextCourse = null;
        for (int i = 0; i < courses.size(); i++) {
            Object course = courses.get(i);
            // Entries that are not MainCardListBean are skipped.
            if (course instanceof MainCardListBean) {
                MainCardListBean cardListBean = (MainCardListBean) course;
                if (cardListBean.courseStatus == 4 || cardListBean.courseStatus == 5) {
                    if (cardListBean.startTime > currentClassstate.getStartTime() && !TextUtils.equals(cardListBean.courseId, mClassroomBean.getCourse_id())) {
                        nextCoursePresent = true;
                        nextCourse = cardListBean;
                    }
                }
                if (TextUtils.equals(cardListBean.courseId, mClassroomBean.getCourse_id())) {
                    currentCourse = cardListBean;
                }
            }
        }
        if (nextCoursePresent) {
            showClassStartDialog(nextCourse);
        } else {
            // An AI follow-up is chosen only when no next live course matched and the current
            // course is found in the list.
            if (currentCourse != null && currentCourse.chineseTeacherAi == 3) {
                LoggerWriter.i(TAG, "no next course, enter AI");
                // Builds a classroom carrying just the course id, type, level, unit and lesson for
                // the AI transition.
                ClassroomBean classroomBean = new ClassroomBean();
                classroomBean.setCourse_id(currentCourse.courseId);
                classroomBean.setCourse_type(currentCourse.courseType);
                classroomBean.setLevel(currentCourse.level);
                classroomBean.setUnit(currentCourse.unit);
                classroomBean.setLesson(currentCourse.lesson);
                CourseTransActivity.startTransForAI(InCourseActivity.this, classroomBean, true, 8);
                mSdkManager.leaveChannel();
                SensorsDataYoseEvent.event(16, "pageg_name", "直播教室", "duration", System.currentTimeMillis() - joinTimeStamp);
            } else {
                LoggerWriter.i(TAG, "no AI course");
                if (userLeaving) {
                    showLeaveDialogNew(1, true);
                }
            }
        }
        // Cleared again here so a later close request can refresh the list once more.
        courseListRefreshing = false;
    }

    /**
     * Creates the refresher lazily, then requests the list only when none is in flight and shows
     * the loading dialog. Success and error both clear courseListRefreshing and dismiss the
     * dialog, so a close tap during a request is ignored.
     */
    private void refreshCourseList() {
        if (refreshClassUtils == null) {
            refreshClassUtils = new RefreshClassUtils(this, new RefreshClassUtils.RefreshClassListener() {
                @Override
                public void getMainListSuccess(List<MainCardListBean> mCourses) {
                    courseListRefreshing = false;
                    dealWithNextCourseOrAiCourse(mCourses);
                    BaseApi.safeDismiss(loadingDialog);
                }

                @Override
                public void getCouserInfoSuccess(long starttime, long endtime, String weekday) {
                }

                @Override
                public void getMainListError() {
                    LoggerWriter.i(TAG, "getMainListError");
                    BaseApi.safeDismiss(loadingDialog);
                    courseListRefreshing = false;
                    BaseApi.safeDismiss(loadingDialog);
                    if (userLeaving) {
                        showLeaveDialogNew(1, true);
                    }
                }
            });
        }
        if (!courseListRefreshing) {
            courseListRefreshing = true;
            loadingDialog.show();
            refreshClassUtils.refreshClass(false, true);
        }
    }

    /**
     * Close code 6 path: stops page-driven video and audio, shows the loading cover, blanks the
     * page and restarts the channel. It installs the progress callback before joinClass so no
     * event is missed, and getclassSuccess stores the fetched classroom and calls restartClassromm
     * to reload.
     */
    private void restartGetClassroomInfo() {
        isPlaying = false;
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.setVisibility(View.INVISIBLE);
        }
        WebAudioPlayerManager.inst().stop();
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.INVISIBLE);
        classOverHandle.removeCallbacks(classOverRunnable);
        // Blanking the page stops the old courseware before restartClassromm reloads it.
        JSHookAop.loadUrl(webView,"about:blank");
        webView.loadUrl("about:blank");
        mSdkManager.restartChannel();
        JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {
            @Override
            public void AllAIComplete() {
            }

            @Override
            public void coursewareComplete() {
                joinclasstips.setText(R.string.classroom_downloadsuccess);
            }

            @Override
            public void downloadCodeProcess(float speed, long size, float downloadSpeed) {
                String startDownloadProcess;
                startDownloadProcess = getResources().getString(R.string.classroom_downloadprocess);
                // The progress string takes the percent and a literal percent sign as separate
                // format arguments, so 0.3 renders 30 followed by %.
                joinclasstips.setText(String.format(startDownloadProcess, (int) (speed * 100), "%"));
            }

            @Override
            public void downloadCodeError(String error) {
                joinclasstips.setText(R.string.classroom_downloadfailed);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void downloadCodeSucess() {
                joinclasstips.setText(R.string.classroom_downloadsuccess);
            }

            @Override
            public void downloadcoursewareProcess(float speed, long size, float downloadSpeed) {
                String startDownloadProcess;
                startDownloadProcess = getResources().getString(R.string.classroom_downloadprocess);
                joinclasstips.setText(String.format(startDownloadProcess, (int) (speed * 100), "%"));
            }

            @Override
            public void downloadcoursewareSucess() {
                joinclasstips.setText(R.string.classroom_downloadsuccess);
            }

            @Override
            public void downloadCourseWareError(String error) {
                joinclasstips.setText(R.string.classroom_downloadfailed);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void downloadVideoProcess(float speed, long size, float downloadSpeed) {
            }

            @Override
            public void downloadVideoSucess() {
            }

            @Override
            public void downloadVideoError(String error) {
            }

            @Override
            public void getClassFail(String tip) {
                joinclasstips.setText(R.string.classroom_getCoursewarefail);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void getclassSuccess(ClassroomBean classroom) {
                joinclasstips.setText(R.string.classroom_join_loading);
                currentClassstate.updateCoursewareData(classroom);
                mClassroomBean = classroom;
                restartClassromm();
            }

            @Override
            public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacher) {
                joinclasstips.setText(R.string.classroom_join_loading);
            }

            @Override
            public void getCourseWareFail(String tip) {
                joinclasstips.setText(R.string.classroom_getCoursewarefail);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void startDownloadcourseware(AiCourseInfo aiCourseInfo) {
                joinclasstips.setText(R.string.classroom_coursewareupdate);
            }

            @Override
            public void getCoursewareCheckInfoSuccess() {
                joinclasstips.setText(R.string.classroom_join_loading);
            }

            @Override
            public void getCourseWareCheckInfoFail(String tip) {
                joinclasstips.setText(R.string.classroom_getCoursewareCheckInfoFail);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void checkDownloadNet(int type) {
                joinclasstips.setText(R.string.incourse_download_net_failed);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void checkDownloadMemory() {
                joinclasstips.setText(R.string.courseware_download_memory_failed);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void startJoinClass() {

            }

            @Override
            public void stopJoinClass() {

            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                retryButton.setVisibility(View.INVISIBLE);
                // Retry here calls restartJoinClass, while the preview retry repeats
                // mainCourseClickHistory.
                JoinClassManager.getInstance().restartJoinClass();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        JoinClassManager.getInstance().joinClass(mClassroomBean);
    }

    /**
     * Reloads the course page from the updated state, detaches every controller's video so the new
     * renderers can attach, rearms the join timeout and tells JoinClassManager the join went
     * through.
     */
    private void restartClassromm() {
        webviewLoadURL();
        for (String user : userControllers.keySet()) {
            UserController userController = userControllers.get(user);
            userController.removeVideoView();
        }
        setJoinTimeout();
        JoinClassManager.getInstance().joinClassSuccess();
    }

    /**
     * update user state
     */
    @MainThread
    private void updateClassroomState(ClassroomStatus classroomStatus) {
        // The classroom part of the status is merged into the shared state first because the stage
        // checks and end time below read from it.
        currentClassstate.updateStateData(classroomStatus.getClassroom());
        //显示修改错误的字词
        Flowable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aBoolean -> GsonUtils.getGson().fromJson(classroomStatus.getWordCorrection(), WordCorrection.class))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(wordCorrection -> {
                    // The correction is parsed from its JSON string inside the stream; words show
                    // only when flagged and the class is in stage state, otherwise they hide, and
                    // a null parse result leaves the view unchanged.
                    if (wordCorrection != null) {
                        if (wordCorrection.isShow() && currentClassstate.isStageState()) {
                            // show correct words
                            showCorrectWords(wordCorrection.getWords());
                        } else {
                            // hide correct words
                            hideCorrectWords();
                        }
                    }
                }, Throwable::printStackTrace);
        // currentTime is the local clock minus mDiffTime; the teacher is flagged class over once
        // it is past the end time.
        final long endTime = currentClassstate.getEndTime();
        long currentTime = TimeUtils.getNowMills() - mDiffTime;
        // First status with a teacher: creates the controller, stores it by teacher id and
        // attaches any renderer that arrived earlier.
        if (teacherController == null && classroomStatus.getTeacher() != null) {  // 创建老师摄像头
            classroomStatus.getTeacher().setClassOver(currentTime > endTime);
            teacherController = new UserController(mSdkManager, classroomStatus.getTeacher(), this, contentView, currentClassstate.getLocalId());
            teacherController.setUpOriginVideoPos();
            int teacherId = (int) teacherController.getRoleModel().getUserId();
            userControllers.put(String.valueOf(teacherId), teacherController);
            // A waiting renderer is attached and removed from the cache so it is used once.
            if (userViewCatches.indexOfKey(teacherId) >= 0) {
                teacherController.getRoleView().addVideoView(userViewCatches.get(teacherId));
                teacherController.updateVideoView();
                userViewCatches.remove(teacherId);
            }
        } else if (classroomStatus.getTeacher() != null) {  // 更新老师视频
            classroomStatus.getTeacher().setClassOver(currentTime > endTime);
            int newTeacherId = classroomStatus.getTeacher().getTeacherId();
            long oldTeacherId = teacherController.getRoleModel().getUserId();
            // When the teacher id changes the same controller is re-keyed: the old key is removed,
            // the model updated, and it is stored under the new id with the old video detached so
            // the new teacher's renderer can attach.
            if (newTeacherId != oldTeacherId) {
                LoggerWriter.d(TAG + "  teacherStandby 删除旧老师信息");
                userControllers.remove(String.valueOf(oldTeacherId));
            }
            teacherController.updateModel(classroomStatus.getTeacher(), currentClassstate.getLocalId());
            if (!userControllers.containsKey(String.valueOf(newTeacherId))) {
                LoggerWriter.d(TAG + "  teacherStandby 保存新老师信息");
                teacherController.removeVideoView();
                userControllers.put(String.valueOf(newTeacherId), teacherController);
            }
            if (userViewCatches.indexOfKey(newTeacherId) >= 0) {
                teacherController.getRoleView().addVideoView(userViewCatches.get(newTeacherId));
                teacherController.updateVideoView();
                userViewCatches.remove(newTeacherId);
            }
        }
        // Outside stage state every controller returns to its history frame position.
        if (!currentClassstate.isStageState() && teacherController != null) {
            teacherController.updateRoleViewHistoryFrame();
        }
        List<StudentInfoStatus> students = classroomStatus.getStudents();
        int studentsSize = students == null ? 0 : students.size();
        // Seat index of the local student; stays -1 when the list is empty or the local user is
        // absent.
        int localIndex = -1;
        if (studentsSize > 0) {
            for (int i = 0; i < studentsSize; i++) {
                StudentInfoStatus studentInfoStatus = students.get(i);
                if (studentInfoStatus.getStudentId() == currentClassstate.getLocalId()) {
                    localIndex = studentInfoStatus.getIndex();
                    break;
                }
            }
        }
        if (students != null && students.size() > 0) {
            for (StudentInfoStatus studentInfoStatus : students) {
                // Students with a negative index get no controller and are not updated.
                if (studentInfoStatus.getIndex() < 0) {
                    continue;
                }
                UserController studentController = userControllers.get(String.valueOf(studentInfoStatus.getStudentId()));
                if (studentController == null) {  // 创建学生摄像头
                    studentController = new UserController(mSdkManager, studentInfoStatus, this, contentView, currentClassstate.getLocalId());
                    LoggerWriter.d(TAG + " 添加学生摄像头");
                    userControllers.put(String.valueOf(studentInfoStatus.getStudentId()), studentController);
                    // Seats are renumbered so the local student takes slot 1: higher indexes keep
                    // their value, the local index becomes 1, lower ones shift up by one. With
                    // local index 3, indexes 1, 2, 3, 4 map to 2, 3, 1, 4. Index 0 keeps the
                    // default local index.
                    if (studentController.getRoleModel().getIndex() > 0) {
                        if (studentController.getRoleModel().getIndex() > localIndex) {
                            studentController.getRoleModel().setLocalIndex(studentController.getRoleModel().getIndex());
                        } else {
                            if (studentController.getRoleModel().getIndex() == localIndex) {
                                studentController.getRoleModel().setLocalIndex(1);
                            } else {
                                studentController.getRoleModel().setLocalIndex(studentController.getRoleModel().getIndex() + 1);
                            }
                        }
                    }
                    // Origin position is set after the local index so placement uses the
                    // renumbered slot.
                    studentController.setUpOriginVideoPos();
                    if (userViewCatches.indexOfKey(studentInfoStatus.getStudentId()) >= 0) {
                        studentController.getRoleView().addVideoView(userViewCatches.get(studentInfoStatus.getStudentId()));
                        studentController.updateVideoView();
                        userViewCatches.remove(studentInfoStatus.getStudentId());
                    }
                } else {  // 更新学生视频
                    studentController.updateModel(studentInfoStatus, currentClassstate.getLocalId());
                }
                if (!currentClassstate.isStageState()) {
                    studentController.updateRoleViewHistoryFrame();
                }
            }
        }
        // In stage state, builds one entry per known user from the stage's user-to-index map and
        // hands them to the stage layout; users missing from the map get onStage false and index
        // 0.
        if (currentClassstate.isStageState()) {
            JsonObject user2Idx = classroomStatus.getClassroom().getStageState().getValue().getUser2Idx();
            // Gson reads the JSON object into a map whose numbers are Double, hence the Number
            // cast; keys are user ids as strings, matching the controller keys.
            HashMap stagedList = GsonUtils.getGson().fromJson(user2Idx, HashMap.class);
            JsonArray users = new JsonArray();
            for (String list : userControllers.keySet()) {
                JsonObject user = new JsonObject();
                user.addProperty("target", Integer.valueOf(list));
                if (stagedList.containsKey(list)) {
                    user.addProperty("index", (Number) stagedList.get(list));
                    user.addProperty("onStage", true);
                } else {
                    user.addProperty("index", 0);
                    user.addProperty("onStage", false);
                }
                users.add(user);
            }
            handleStageMsgWithArray(users);
        }
    }

    /**
     * Fixed layouts for one to five users on stage: entry n-1 holds n rectangles, chosen by
     * handleStageMsgWithArray from the staged count and read by each user's 1-based index.
     */
    private void setUpStageFrames() {
        upStageFrames = new LinkedList<>();
        LinkedList<IncourseRect> oneFrame = new LinkedList<>();
        oneFrame.add(new IncourseRect(13, 47, 500, 300));
        upStageFrames.add(oneFrame);
        LinkedList<IncourseRect> twoFrames = new LinkedList<>();
        twoFrames.add(new IncourseRect(5, 38, 256, 332));
        twoFrames.add(new IncourseRect(266, 38, 256, 332));
        upStageFrames.add(twoFrames);
        LinkedList<IncourseRect> threeFrames = new LinkedList<>();
        threeFrames.add(new IncourseRect(5, 38, 169, 332));
        threeFrames.add(new IncourseRect(179, 38, 169, 332));
        threeFrames.add(new IncourseRect(353, 38, 169, 332));
        upStageFrames.add(threeFrames);
        LinkedList<IncourseRect> fourFrames = new LinkedList<>();
        fourFrames.add(new IncourseRect(5, 38, 256, 164));
        fourFrames.add(new IncourseRect(266, 38, 256, 164));
        fourFrames.add(new IncourseRect(5, 207, 256, 164));
        fourFrames.add(new IncourseRect(266, 207, 256, 164));
        upStageFrames.add(fourFrames);
        LinkedList<IncourseRect> fiveFrames = new LinkedList<>();
        // In the five-user layout the first rectangle is the full-height centre tile and the other
        // four are half-height tiles on both sides.
        fiveFrames.add(new IncourseRect(179, 38, 169, 332));
        fiveFrames.add(new IncourseRect(5, 38, 169, 164));
        fiveFrames.add(new IncourseRect(5, 207, 169, 164));
        fiveFrames.add(new IncourseRect(353, 38, 169, 164));
        fiveFrames.add(new IncourseRect(353, 207, 169, 164));
        upStageFrames.add(fiveFrames);
    }

    /**
     * Splits users by onStage, then on the UI thread places each staged user in the rectangle for
     * its index within the layout for the staged count, and returns unstaged users to their origin
     * position. With three staged users, index 2 takes upStageFrames.get(2).get(1), the tile at x
     * 179. Users without a controller are skipped.
     */
    private void handleStageMsgWithArray(JsonArray usersJson) {
        LinkedList<JsonObject> staged = new LinkedList<>();
        LinkedList<JsonObject> unstaged = new LinkedList<>();
        if (usersJson.size() > 0) {
            for (int i = 0; i < usersJson.size(); i++) {
                JsonObject user = usersJson.get(i).getAsJsonObject();
                if (user.get("onStage").getAsBoolean()) {
                    staged.add(user);
                } else {
                    unstaged.add(user);
                }
            }
        }
        runOnUiThread(() -> {
            if (staged.size() > 0 && staged.size() > 0) {
                // The staged count has to be 1 to 5 and each index within 1 to that count, since
                // both look-ups use list indexes.
                LinkedList<IncourseRect> originRects = upStageFrames.get(staged.size() - 1);
                for (JsonObject stagedUser : staged) {
                    int index = stagedUser.get("index").getAsInt();
                    long targetId = stagedUser.get("target").getAsInt();
                    UserController userController = userControllers.get(String.valueOf(targetId));
                    IncourseRect rect = originRects.get(index - 1);
                    if (userController != null) {
                        userController.onStageSetVideoPos(rect);
                    }
                }
            }
            for (JsonObject unstagedUser : unstaged) {
                long targetId = unstagedUser.get("target").getAsInt();
                UserController userController = userControllers.get(String.valueOf(targetId));
                if (userController != null) {
                    userController.resetVideoPos();
                }
            }
        });
    }

    /**
     * Resets the flag and count, then posts a runnable every second that counts while the channel
     * has not joined. At 60 counts, about one minute, it reports the timeout, shows the failure
     * dialog and clears the handler; once mJoinChannelSuccess is true the next tick resets the
     * count and clears the handler.
     */
    private void setJoinTimeout() {
        LoggerWriter.e(TAG+" setJoinTimeout");
        mJoinChannelSuccess = false;
        mJoinClassTime = 0;
        mTimeOutRunnable = () -> {
            if (!mJoinChannelSuccess) {
                mJoinClassTime++;
                LoggerWriter.e(TAG+" mJoinClassTime is " + mJoinClassTime);
                // The repost comes before the limit check; the removeCallbacksAndMessages in the
                // limit branch cancels it.
                mTimeOutHandler.postDelayed(mTimeOutRunnable, 1000);
                if (mJoinClassTime >= 60) {
                    LoggerWriter.d(TAG + " setJoinTimeout join class failed,reason:timeout");
                    collectException("setJoinTimeout join class failed,reason:timeout");
                    joinClassFail(getResources().getString(R.string.classroom_join_timeout));
                    mJoinClassTime = 0;
                    mTimeOutHandler.removeCallbacksAndMessages(null);
                }
            } else {
                mJoinClassTime = 0;
                LoggerWriter.i(TAG + " mJoinClassTime removeCallbacksAndMessages ");
                mTimeOutHandler.removeCallbacksAndMessages(null);
            }
        };
        mTimeOutHandler.postDelayed(mTimeOutRunnable, 1000);
    }

    /**
     * Fetches classroom info and hands the raw result to the page as GetClassInfo inside the map
     * step, before observeOn, so on the background thread. On success it replaces
     * currentClassstate, applies the video profile, re-applies the course fields and schedules the
     * class-over marker; on failure the page gets false with {} and retry repeats the whole call.
     */
    private void GetClassInfo() {
        LoggerWriter.d(TAG +" GetClassInfo");
        runOnUiThread(() -> joinclasstips.setText(R.string.classroom_join_loading));
        ViewUtils.runOnUiThread(() -> {
            ApiManager.getCourseService().getClassroomToken(currentClassstate.getClassroomId(),
                    currentClassstate.getCourseType())
                    .map(new Function<JsonObject, ApiResponse<IncourseClassroomInfoBean>>() {
                        @Override
                        public ApiResponse<IncourseClassroomInfoBean> apply(JsonObject jsonObject) throws Exception {
                            // The result member has to be a JSON object; otherwise map throws and
                            // the error branch runs.
                            String result = jsonObject.get("result").getAsJsonObject().toString();
                            LoggerWriter.d(TAG +" GetClassInfo"+"--onSuccess:" + result);
                            ApiResponse<IncourseClassroomInfoBean> apiResponse =
                                    new Gson().fromJson(jsonObject.toString(), new TypeToken<ApiResponse<IncourseClassroomInfoBean>>() {
                                    }.getType());
                            jsMEJSInterface.nativeCallJSWithJsonString(true, "GetClassInfo", result);
                            if (apiResponse.isSuccessfull()) {
                                currentClassstate = apiResponse.getResult();
                                mSdkManager.setVideoEncoderConfiguration(currentClassstate.getVideoProfile()); // 更新视频流profile
                            }
                            return apiResponse;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(response -> {
                        if (!response.isSuccessfull()) {
                            throw new ServerException(response);
                        }
                        // The server object replaced currentClassstate, so the course fields from
                        // mClassroomBean are copied onto it again.
                        currentClassstate.updateCoursewareData(mClassroomBean);
                        classOverRunnable();
                    }, e -> {
                        KlzzLogWriter.e("GetClassInfo" + "--onFailure:", e);
                        jsMEJSInterface.nativeCallJSWithJsonString(false, "GetClassInfo", "{}");
                        joinclasstips.setText(R.string.classroom_getCoursewarefail);
                        retryButton.setVisibility(View.VISIBLE);
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                retryButton.setVisibility(View.INVISIBLE);
                                GetClassInfo();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    });
        });
    }

    /**
     * Posts the class-over runnable for the time left, for example 300000 ms when the corrected
     * clock is five minutes before the end time; at or after the end time nothing is posted.
     */
    private void classOverRunnable() {
        long endTime = currentClassstate.getEndTime();
        long currentTime = TimeUtils.getNowMills() - mDiffTime;
        if (currentTime < endTime) {
            classOverHandle.postDelayed(classOverRunnable, endTime - currentTime);
        }
    }

    /**
     * Fetches classroom status for a page event name, UpdateClassState or GetClassState, and
     * returns the raw status to the page under that name from the map step before the UI work. On
     * success the status updates native views; on failure offline users are muted, the page gets
     * false with {}, and retry repeats the same event.
     */
    private void updateClassState(String event) {
        LoggerWriter.d(TAG+" updateClassState");
        runOnUiThread(() -> joinclasstips.setText(R.string.classroom_join_loading));
        ViewUtils.runOnUiThread(() -> {
            ApiManager.getCourseService().getClassroomStatus(currentClassstate.getClassroomId(),
                    currentClassstate.getCourseType())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<JsonObject, ApiResponse<ClassroomStatus>>() {
                        @Override
                        public ApiResponse<ClassroomStatus> apply(JsonObject jsonObject) throws Exception {
                            String classroomStatuStr = jsonObject.get("result").getAsJsonObject().toString();
                            LoggerWriter.d(TAG+" updateClassState"+ "--onSuccess:" + classroomStatuStr);
                            ApiResponse<ClassroomStatus> apiResponse =
                                    new Gson().fromJson(jsonObject.toString(), new TypeToken<ApiResponse<ClassroomStatus>>() {
                                    }.getType());
                            LoggerWriter.i("MEJSInterface   jsMEJSInterface.nativeCallJSWithJsonString(true, "+event+","+classroomStatuStr+")");
                            jsMEJSInterface.nativeCallJSWithJsonString(true, event, classroomStatuStr);
                            return apiResponse;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(response -> {
                        if (!response.isSuccessfull()) {
                            throw new ServerException(response);
                        }
                        updateClassroomState(response.getResult());
                    }, e -> {
                        LoggerWriter.d(TAG+" updateClassState" + "--onFailure:" + e.toString());
                        collectException("updateClassState" + "--onFailure:" + e.toString());
                        ExceptionUtils.handleException(e);
                        updateClassStateFailMuteNolineStudent();
                        LoggerWriter.i("MEJSInterface   jsMEJSInterface.nativeCallJSWithJsonString(false, "+event+", {} )");
                        jsMEJSInterface.nativeCallJSWithJsonString(false, event, "{}");
                        joinclasstips.setText(R.string.classroom_getCoursewarefail);
                        retryButton.setVisibility(View.VISIBLE);
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                retryButton.setVisibility(View.INVISIBLE);
                                updateClassState(event);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    });
        });
    }

    /**
     * Mutes remote audio for every controller whose user is marked offline, using the last known
     * states because the fetch failed.
     */
    private void updateClassStateFailMuteNolineStudent() {
        for (Map.Entry<String, UserController> entry : userControllers.entrySet()) {
            UserController userController = entry.getValue();
            boolean isOnline = userController.getRoleModel().isOnline();
            if (!isOnline) {
                mSdkManager.muteRemoteAudio((int) userController.getRoleModel().getUserId(), true);
            }
        }
    }

    /**
     * receive single message
     */
    private void receiveSingleMsgHandle(String arg) {
        // Reads type and target on the calling thread, then routes to the target's controller on
        // the UI thread; unknown targets and message types are ignored.
        JsonObject json = new Gson().fromJson(arg, JsonObject.class);
        String type = json.get("type").getAsString();
        int target = json.get("target").getAsInt();
        LoggerWriter.d(TAG+" "+String.format("receiveSingleMsgHandle type:%s target:%s", type, target));
        runOnUiThread(() -> {
            UserController controller = userControllers.get(String.valueOf(target));
            LoggerWriter.d("userControllers size is "+userControllers.keySet().size());
            if (controller == null) {
                return;
            }
            switch (type) {
                case "SetAudioEnable":
                    // Enable messages act only when the target is the teacher; the last argument
                    // picks audio when true and video when false.
                    if (target == teacherController.getRoleModel().getUserId()) {
                        boolean enable = json.get("enable").getAsBoolean();
                        controller.setAVEnable(enable, true);
                    }
                    break;
                case "SetVideoEnable":
                    if (target == teacherController.getRoleModel().getUserId()) {
                        boolean enable = json.get("enable").getAsBoolean();
                        controller.setAVEnable(enable, false);
                    }
                    break;
                case "SetVideoPos":
                    // The controller reads the position from the message itself.
                    controller.onSetVideoPos(json);
                    break;
                case "AddTrophy":
                    onAddSingleTrophy(controller);
                    break;
            }
        });
    }

    /**
     * Adds a trophy to the controller only while its user is online, then runs the shared trophy
     * animation and sound.
     */
    private void onAddSingleTrophy(UserController controller) {
        ArrayList<Integer> singleTrophy = new ArrayList<>();
        if (controller.getRoleModel().isOnline()) {
            controller.addTropy();
        }
        showTrophy(singleTrophy);
    }

    // add a trophy to every online user
    private void onAddAllTrophy() {
        // Posted to the UI thread: every online controller gets a trophy and its seat index is
        // collected before the animation runs once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoggerWriter.d(TAG + " receive all trophy message");
                List<Integer> onlineArray = new ArrayList<>();
                for (String targetId : userControllers.keySet()) {
                    UserController value = userControllers.get(targetId);
                    if (value.getRoleModel().isOnline()) {
                        onlineArray.add(value.getRoleModel().getIndex());
                        value.addTropy();
                    }
                }
                showTrophy(onlineArray);
            }
        });
    }

    /**
     * Starts the four trophy animations together; the preloaded perfect sound plays on a new
     * thread only while the activity is in foreground.
     */
    private void showTrophy(List<Integer> indices) {
        mTrophyLightView.startAnimation(animationLight);
        mTrophyMaskView.startAnimation(animationMask);
        mTrophyBgView.startAnimation(animationBg);
        mTrophyBigView.startAnimation(animationBig);
        if (!mBackground) {
            new Thread(() -> {
                SoundPoolHelper.inst().play("perfect", false);
            }).start();
        }
    }

    /**
     * Posted to the UI thread because callers include bridge messages and stream callbacks; the
     * words are updated on every call while visibility changes only from INVISIBLE.
     */
    private void showCorrectWords(String words) {
        runOnUiThread(() -> {
            correctWordsView.setWords(words);
            if (correctWordsView.getVisibility() == View.INVISIBLE) {
                correctWordsView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideCorrectWords() {
        runOnUiThread(() -> {
            if (correctWordsView.getVisibility() == View.VISIBLE) {
                correctWordsView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * receive stage message and then refresh ui
     */
    private void receiveStageMsgHandle(String arg) {
        // Expects a users array of objects with target, index and onStage, the same shape
        // updateClassroomState builds, and shares its layout code.
        LoggerWriter.d(TAG+" "+String.format("receiveStageMsgHandle jsonStr:%s", arg));
        JsonObject object = new Gson().fromJson(arg, JsonObject.class);
        JsonArray users = object.getAsJsonArray("users");
        handleStageMsgWithArray(users);
    }

    /**
     * The value is the close code as decimal text: 1 and 9 leave directly, 2 shows the class-ended
     * dialog and starts its timer, 3 reports an init failure, 4 and 5 a network timeout, 6
     * restarts the join, and other codes do nothing.
     */
    private void receiveCloseMsgHandle(String value) {
        int errorCode = Integer.parseInt(value);
        runOnUiThread(() -> {
            switch (errorCode) {
                case 1:
                    offlineClass();
                    break;
                case 2:
                    joinClassFail(getResources().getString(R.string.classroom_endclass));
                    // joinClassFail has just set mLeaveDialog, so the timer runs on that dialog.
                    mLeaveDialog.startTimer();
                    break;
                case 3:
                    joinClassFail(getResources().getString(R.string.classroom_initfailed));
                    break;
                case 4:
                case 5:
                    joinClassFail(getResources().getString(R.string.classroom_network_timeout));
                    break;
                case 9:
                    offlineClass();
                    break;
                case 6:
                    restartGetClassroomInfo();
                    break;
            }
        });
    }

    /**
     * Shows the help list from the fetched issues, creating the view once and reusing it; a
     * missing or empty list only logs.
     */
    private void receiveHelpMsgHandle() {
        if (mHelpIssues == null) {
            LoggerWriter.d(TAG+" help list is null");
            collectException("help list is null");
        } else {
            if (mHelpIssues.size() > 0) {
                if (helpListView == null) {
                    helpListView = new IncourseHelpListView(InCourseActivity.this, mHelpIssues, jsMEJSInterface);
                    helpListView.show();
                } else {
                    helpListView.show();
                }
            } else {
                LoggerWriter.d(TAG+" help list size is zero");
            }
        }
    }

    /**
     * Code 1 is a close request: after class end it marks the user as leaving and refreshes the
     * course list to offer what comes next, before the end it asks for confirmation. Any other
     * code asks for confirmation with the class-over flag.
     */
    private void receiveCloseConfirmMsgHandle(String arg) {
        JsonObject json = new Gson().fromJson(arg, JsonObject.class);
        int code = json.get("code").getAsInt();
        // The class counts as over when the corrected clock is at or past the end time, so exactly
        // equal counts as over.
        boolean isClassOver = (TimeUtils.getNowMills() - mDiffTime) >= currentClassstate.getEndTime();
        if (code == 1) {
            if (isClassOver) {
                userLeaving = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshCourseList();
                    }
                });
                // loading dialog refresh course list
            } else {
                showLeaveDialogNew(code, false);
            }
            SensorsDataYoseEvent.event(14, "page_name", "直播教室", "message", "关闭按钮");
        } else {
            showLeaveDialogNew(code, isClassOver);
        }
    }

    /**
     * Handles page requests to play, pause or stop native video or audio. Fields are parsed on the
     * calling thread and applied on the UI thread; progress is seconds as a float truncated to
     * whole seconds, so 12.7 seeks to 12000 ms. The local microphone is muted during playback and
     * unmuted on pause, stop or completion.
     */
    private void receiveClientMediaCallBack(String json) {
        JsonObject mediaInfo = new Gson().fromJson(json, JsonObject.class);
        type = mediaInfo.get("type").getAsString();
        String path = mediaInfo.get("path").getAsString();
        String event = mediaInfo.get("event").getAsString();
        long progress = (long) mediaInfo.get("progress").getAsFloat();
        LoggerWriter.d(TAG+" 视频进度 : " +  progress);
        VideoFrameBean bean = new Gson().fromJson(mediaInfo.get("position"), VideoFrameBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("video")) {  // video type
                    mediaType = 0;
                    if (event.equals("play")) {
                        mSdkManager.muteLocalAudio(true);
                        if (!mBackground) {
                            // isPlaying is checked first, so mediaPath is read only after an item
                            // has loaded; the same path resumes, while a new path or nothing
                            // playing positions the view from the page frame and starts from
                            // progress.
                            if (isPlaying && mediaPath.equals(path)) {
                                mVideoView.resume();
                            } else {
                                isPlaying = true;
                                mVideoView.setLayoutParams(creatLayoutParams(bean));
                                mVideoView.setVisibility(View.VISIBLE);
                                mVideoView.setDataSource(new DataSource(path));
                                mVideoView.seekTo((int) (progress * 1000));
                                mVideoView.start();
                            }
                        } else {
                            // In background a play request only records the time and places the
                            // view; shouldRestart below makes onResume start it.
                            mBackgroundTime = TimeUtils.getNowMills();
                            mVideoView.setLayoutParams(creatLayoutParams(bean));
                            mVideoView.setVisibility(View.VISIBLE);
                        }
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
                    // The path is recorded after every event so the next play can tell whether it
                    // is the same item.
                    mediaPath = path;
                } else if (type.equals("audio")) {  // audio type
                    mediaType = 1;
                    if (event.equals("play")) {
                        mSdkManager.muteLocalAudio(true);
                        if (!mBackground) {
                            if (isPlaying && mediaPath.equals(path)) {
                                WebAudioPlayerManager.inst().rePlay();
                            } else {
                                isPlaying = true;
                                // New audio starts at the progress position; its completion
                                // unmutes the microphone, rewinds, and in preview tells the page
                                // through AudioStatus.
                                WebAudioPlayerManager.inst().playAudio(path, (int) (progress * 1000), new WebAudioPlayerManager.AudioPlayListener() {
                                    @Override
                                    public void onPlayCompleted() {
                                        mSdkManager.muteLocalAudio(false);
                                        shouldRestart = false;
                                        WebAudioPlayerManager.inst().seekTo(0);
                                        if (preview)
                                            jsMEJSInterface.nativeCallJS(true, "AudioStatus", null);
                                    }

                                    @Override
                                    public void onDurationReturned(long duration) {

                                    }
                                });
                            }
                        } else {
                            // In background audio is not started; onResume starts it from the
                            // recorded time.
                            mBackgroundTime = TimeUtils.getNowMills();
                        }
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
     * Clears the media flags, then loads demo.html from the local course folder named
     * courseType-level-realUnit-lesson, for example 1-2-3-4 gives the course path, then
     * /1-2-3-4/demo.html.
     */
    private void webviewLoadURL() {
        isPlaying = false;
        shouldRestart = false;
        mediaType = -1;
        String course = String.format("%d-%d-%d-%d", currentClassstate.getCourseType(),
                currentClassstate.getLevel(), currentClassstate.getRealUnit(), currentClassstate.getLesson());
        String courseDirPath = BelrotecUtil.getCoursePath() + File.separator + course;
        String realPath = courseDirPath + File.separator + "demo.html";
        JSHookAop.loadUrl(webView,"file://" + realPath);
        webView.loadUrl("file://" + realPath);
        LoggerWriter.i(TAG+" "+"webView load url: file://" + realPath);
    }

    /**
     * Converts the page frame to pixels with the screen density, adding 0.5 before truncating to
     * round: x 100 at density 2.0 gives 200.5, so a 200 px margin. Only left and top margins are
     * set.
     */
    protected RelativeLayout.LayoutParams creatLayoutParams(VideoFrameBean videoFrameBean) {
        int marginLeft = (int) (videoFrameBean.getX() * ScreenUtils.getScreenDensity() + 0.5);
        int width = (int) (videoFrameBean.getWidth() * ScreenUtils.getScreenDensity() + 0.5);
        int height = (int) (videoFrameBean.getHeight() * ScreenUtils.getScreenDensity() + 0.5);
        int top = (int) (videoFrameBean.getY() * ScreenUtils.getScreenDensity() + 0.5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(marginLeft, top, 0, 0);
        return layoutParams;
    }

    /**
     * Shows the reused confirmation dialog on the UI thread. The listener is replaced on each call
     * so it captures the current code and class-over flag; confirm sends CloseConfirmCallback with
     * the code, and when the class is not over also clears the AI course quit preferences.
     */
    private void showLeaveDialogNew(int code, final boolean classOver) {
        runOnUiThread(() -> {
            if (tipsDialog == null) {
                tipsDialog = new AIDetentionDialog(this);
                tipsDialog.setCancelable(false);
            }
            tipsDialog.setBtnClickListener(new AIDetentionDialog.BtnClickListener() {
                @Override
                public void confirm() {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("code", code);
                    jsMEJSInterface.nativeCallJS(true, "CloseConfirmCallback", result);
                    tipsDialog.dismiss();
                    SensorsDataYoseEvent.event(15, "pageg_name", "退出教室二次确认弹窗", "message", "确定");
                    if (!classOver) {
                        SPUtils.getInstance(BelrotecNavigator.AI_COURSE_QUIT_SP_NAME).clear();
                    }
                }

                @Override
                public void cancel() {
                    tipsDialog.dismiss();
                    userLeaving = false;
                    SensorsDataYoseEvent.event(15, "pageg_name", "退出教室二次确认弹窗", "message", "取消");
                }
            });
            tipsDialog.setCloseType(code);
            int tips;
            // Code 1 picks the leave text, with a separate text after class end; any other code
            // picks the restart text.
            if (code == 1) {
                tips = R.string.dialog_in_course_detention_content;
                if (classOver) {
                    tips = R.string.dialog_in_course_class_over_detention_content;
                }
            } else {
                tips = R.string.classroom_restart_confirm;
            }
            String content = getResources().getString(tips);
            tipsDialog.setContent(content);
            // Showing only when hidden lets a repeated request just update the content.
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        });
    }
    //销毁webView
    public void destroyWebView() {
        // Blanks the page, removes the bridge name and drops the reference; later calls do nothing
        // because of the null check, and onResume and onPause check for null too.
        LoggerWriter.d(TAG+" destroyWebView");
        if (webView != null) {
            JSHookAop.loadUrl(webView,"about:blank");
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("QCefClient");
            webView=null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mJoinClassLoadBack) {
            offlineClass();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Speech evaluation callbacks; apart from onResult they only log or do nothing.
     */
    @Override
    public void onBegin() {
        LoggerWriter.d(TAG+" onBegin..");
    }

    @Override
    public void onEnd(ResultBody result) {
    }

    @Override
    public void onPlayCompeleted() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onRecordStop() {
        LoggerWriter.d(TAG+" onRecordStop..");
        LoggerWriter.d(TAG+" setUpClassroomManager");
    }

    @Override
    public void onRecordingBuffer(byte[] buffer, int readSize) {
    }

    @Override
    public void onUpdateVolume(int volume) {
    }

    @Override
    public void onBackVadTimeOut() {
        LoggerWriter.d(TAG+" onBackVadTimeOut...");
    }

    @Override
    public void onRecordLengthOut() {
    }

    @Override
    public void onFrontVadTimeOut() {
        LoggerWriter.d(TAG+" onFrontVadTimeOut...");
    }

    /**
     * web logic
     */
    private void webStartRecord(String data) {
        // Reads id, type, content and seconds from the page, disables the local call microphone
        // and starts evaluation. After seconds times 1000 ms, so 5 gives 5000, a new thread stops
        // evaluation and enables the microphone again; the score arrives later through onResult.
        LoggerWriter.d(TAG+" "+"webStartRecord arg:" + data);
        JsonObject json = new Gson().fromJson(data, JsonObject.class);
        mRecordId = json.get("id").getAsInt();
        int type = json.get("type").getAsInt();
        String content = json.get("content").getAsString();
        int seconds = json.get("seconds").getAsInt();
        int recordTime = seconds * 1000;
        mSdkManager.enableLocalAudio(false);
        SoundEvalManager.inst().startEvalution(type, content);
        webView.postDelayed(() -> new Thread(() -> {
            SoundEvalManager.inst().stopEvalution();
            mSdkManager.enableLocalAudio(true);
        }).start(), recordTime);
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // Takes the score of the first entry in result.details, staying 0 when any level is
        // missing or parsing throws, and sends it with the latest StartRecord id as RecordScore.
        LoggerWriter.d(TAG+" "+"onResult...json:" + jsonObject.toString());
        int score = 0;
        String recordId = String.valueOf(mRecordId);
        try {
            JSONObject result = jsonObject.optJSONObject("result");
            jsonObject.optString("audioUrl");
            jsonObject.optString("refText");
            if (result != null) {
                JSONArray details = result.optJSONArray("details");
                if (details != null) {
                    JSONObject jsonObj = details.optJSONObject(0);
                    if (jsonObj != null)
                        score = jsonObj.optInt("score");
                }
            }
        } catch (Exception e) {
            LoggerWriter.e(TAG, "", e);
            collectException("SoundEvalManager onResult Exception:"+e.getMessage());
        }
        JsonObject json = new JsonObject();
        json.addProperty("score", score);
        json.addProperty("id", recordId);
        LoggerWriter.i("MEJSInterface jsMEJSInterface.nativeCallJSWithJsonString(true, \"RecordScore\", "+json.toString()+"）");
        jsMEJSInterface.nativeCallJSWithJsonString(true, "RecordScore", json.toString());
    }

    @Override
    protected boolean hideStatusBar() {
        return true;
    }

    /**
     * android activity lifecycle
     */
    @Override
    protected void onStart() {
        LoggerWriter.d(TAG+" onStart");
        super.onStart();
    }

    /**
     * Clears the background flag, resumes the page and call audio and refreshes each controller
     * view. If media was playing when the activity stopped, it reopens it shifted by the time
     * away: a video at 30000 ms after 12000 ms away continues at 42000 ms.
     */
    @Override
    protected void onResume() {
        mBackground = false;
        LoggerWriter.d(TAG+" onResume");
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
        if (mSdkManager != null) {
            mSdkManager.enableAudio(true);
        }
        for (String user : userControllers.keySet()) {
            UserController userController = userControllers.get(user);
            if (userController != null) {
                userController.updateView(true);
            }
        }
        if (shouldRestart) {
            long currentTime = TimeUtils.getNowMills();
            long duration = currentTime - mBackgroundTime;
            LoggerWriter.d(TAG+" 进入后台的时间为 ： " +  duration);
            // Any type other than 0 takes the audio branch; webviewLoadURL sets -1 only together
            // with clearing shouldRestart, so this block does not run then.
            if (mediaType == 0) {  // video
                mSdkManager.muteLocalAudio(true);
                long current = mVideoView.getCurrentPosition();
                mVideoView.setDataSource(new DataSource(mediaPath));
                mVideoView.seekTo((int) (current + duration));
                mVideoView.start();
            } else {  // audio
                mSdkManager.muteLocalAudio(true);
                int seconds = WebAudioPlayerManager.inst().getCurrentPosition();
                int position = seconds + (int) duration;
                WebAudioPlayerManager.inst().playAudio(mediaPath, position, new WebAudioPlayerManager.AudioPlayListener() {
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
     * Pauses both players, unmutes the microphone, records the stop time and background flag and
     * turns call audio off; onResume reverses each of these.
     */
    @Override
    protected void onStop() {
        LoggerWriter.d(TAG+" onStop");
        mVideoView.pause();
        WebAudioPlayerManager.inst().pause();
        mSdkManager.muteLocalAudio(false);
        mBackgroundTime = TimeUtils.getNowMills();
        mBackground = true;
        mSdkManager.enableAudio(false);
        super.onStop();
    }

    /**
     * Once the channel is joined, back goes through the same confirmation as the page's close
     * button with code 1; before that it leaves at once.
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
     * Detaches the JoinClassManager progress callback so its events no longer update this screen;
     * the preview and restart flows set it when they start.
     */
    @Override
    protected void onPause() {
        LoggerWriter.d(TAG+" onPause");
        if (webView != null) {
            webView.onPause();
        }
        JoinClassManager.getInstance().setProcessCallBack(null);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        LoggerWriter.d(TAG+" onRestart");
        super.onRestart();
    }

    /**
     * Request 101 with result 501 is a failed AI course entry and request 100 with result 500 a
     * cancelled next course; both leave the class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101
                && resultCode == 501) {
            LoggerWriter.i(TAG, "enter AI course failed, cancel");
            offlineClass();
        } else if (requestCode == 100
                && resultCode == 500) {
            LoggerWriter.i(TAG, "enter next course canceled");
            offlineClass();
        }
    }

    /**
     * Entry point for every page message, dispatched by name. Handlers that touch views post to
     * the UI thread themselves, and unknown names are ignored.
     */
    @Override
    public void receiveJSMessageAndArg(final String message, final String arg) {
        LoggerWriter.d(TAG+" "+String.format("receiveJSMessageAndArg message:%s,arg:%s", message,arg));
        switch (message) {
            case "CloseConfirmModal":
                receiveCloseConfirmMsgHandle(arg);
                break;
            case "Close":
                receiveCloseMsgHandle(arg);
                break;
            case "UpdateClassState":
                updateClassState("UpdateClassState");
                break;
            case "GetClassState":
                updateClassState("GetClassState");
                break;
            case "ReceiveStageMsg":
                receiveStageMsgHandle(arg);
                break;
            case "Help":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveHelpMsgHandle();
                    }
                });
                break;
            case "GetClassInfo":
                GetClassInfo();
                break;
            case "GetClientInfo":
                GetClientInfo();
                break;
            case "ReceiveSingleMsg":
                receiveSingleMsgHandle(arg);
                break;
            case "AddAllTrophy":
                onAddAllTrophy();
                break;
            case "NativeDrawLine":
                // Parsed on the calling thread, drawn on the UI thread.
                DrawLineBean drawLineEntity = new Gson().fromJson(arg, DrawLineBean.class);
                runOnUiThread(() -> mCanvasView.drawLineWithBean(drawLineEntity));
                break;
            case "NativeDrawClear":
                runOnUiThread(() -> mCanvasView.clear());
                break;
            case "NativeDrawEnd":
                runOnUiThread(() -> mCanvasView.laserLineEnd());
                break;
            case "StartRecord":
                webStartRecord(arg);
                break;
            case "Log":
                LoggerWriter.d("Weblog", arg);
                break;
            case "InitClass":
                InitClass();
                break;
            case "clientMediaCallBack":
                receiveClientMediaCallBack(arg);
                break;
            case "ResetAllVideoPos":
                runOnUiThread(() -> {
                    for (Map.Entry<String, UserController> entry : userControllers.entrySet()) {
                        entry.getValue().resetVideoPos();
                    }
                });
                break;
            case "showCorrectWords":
                showCorrectWords(arg);
                break;
            case "hideCorrectWords":
                hideCorrectWords();
                break;
            case "backgroundPlayMuteAll":
                receiveBackgroundPlayMuteAll(arg);
                break;
            // A state the page already holds is applied directly, skipping the status fetch done
            // by updateClassState.
            case "WsClassState":
                LoggerWriter.d(TAG+" get class state throw ws");
                ClassroomStatus classroomStatus = new Gson().fromJson(arg, ClassroomStatus.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateClassroomState(classroomStatus);
                    }
                });
                break;
            case "PlayNoticeSound": {
                // The argument names a raw sound resource with the notice_ prefix, for example
                // ding becomes notice_ding; completion tells the page through SendNoticeSoundOver.
                String noticeName = String.format("notice_%s", arg);
                int identifier = BelrotecAppManager.getInstance().getContext().getResources().
                        getIdentifier(noticeName, "raw", BelrotecAppManager.getInstance().getContext().getPackageName());
                AudioPlayerManager.inst().playAudio(identifier, new AudioPlayerManager.AudioPlayListener() {
                    @Override
                    public void onPlayCompleted() {
                        Map<String, Object> map = new ArrayMap<>();
                        map.put("success", true);
                        LoggerWriter.i("MEJSInterface jsMEJSInterface.nativeCallJS(true, \"SendNoticeSoundOver\", map)");
                        jsMEJSInterface.nativeCallJS(true, "SendNoticeSoundOver", map);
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
        }
    }

    /**
     * Mutes or unmutes the local microphone only when the target id is the local user; other
     * targets are ignored.
     */
    private void receiveBackgroundPlayMuteAll(String arg) {
        JsonObject args = new Gson().fromJson(arg, JsonObject.class);
        boolean enable = args.get("enable").getAsBoolean();
        int targetId = args.get("targetid").getAsInt();
        if (targetId == currentClassstate.getLocalId()) {
            mSdkManager.muteLocalAudio(enable);
        }
    }

    /**
     * Sends the client size to the page, then, unless in preview, sets up local video and joins
     * the channel on the UI thread; the join result arrives through onJoinChannelSuccess.
     */
    private void InitClass() {
        LoggerWriter.d(TAG+" InitClass");
        resetClientSize();
        if (!preview)
            runOnUiThread(() -> {
                mSdkManager.setupLocalVideo();
                mSdkManager.joinChannel(currentClassstate.getClassroomId(), currentClassstate.getLocalId());
            });
    }


    /**
     * Sends the fixed page size as a JSON string, for example width 1024 and height 768 give
     * {"width":1024,"height":768}.
     */
    private void resetClientSize() {
        int width = IncourseUtils.INCOURSE_WEBVIEW_WIDTH;
        int height = IncourseUtils.INCOURSE_WEBVIEW_HEIGHT;
        LoggerWriter.d(TAG+" resetClientSize width:" + width + ",height:" + height);
        jsMEJSInterface.nativeCallJSWithJsonString(true, "ClientSizeChanged",
                String.format("{\"width\":%d,\"height\":%d}", width, height));
    }

    /**
     * Answers the page with the settings it starts from: course type, device, clock offset, server
     * domain, login token and user id, page size and feature flags.
     */
    private void GetClientInfo() {
        LoggerWriter.d(TAG + " GetClientInfo");
        BelrotecAppManager.getInstance().getDataCenter();
        Map<String, Object> result = new ArrayMap<>();
        result.put("closeConfirm", 1);
        result.put("courseType", currentClassstate.getCourseType());
        result.put("device", DeviceInfo.getInstance().getDeviceType());
        result.put("difftime", mDiffTime);
        String domain;
        // The domain comes from a preference chosen by the current environment, staging or
        // official.
        if (HttpConst.getEnvironment() == HttpConst.ENVIRONMENT_STAGING) {
            domain = SPUtils.getInstance().getString("ENVIRONMENT_STAGING_URL");
        } else {
            domain = SPUtils.getInstance().getString("ENVIRONMENT_OFFICIAL_URL");
        }
        result.put("domain", domain);
        result.put("isPreClass", false);
        result.put("passToken", AccountManager.inst().getToken());
        result.put("preview", preview);
        result.put("state", "normal");
        String staticUrl=SPUtils.getInstance().getString("STATIC_URL","https://static.courseware.example");
        result.put("staticHost", staticUrl );
        result.put("userId", String.valueOf(AccountManager.inst().getUid()));

        result.put("height",IncourseUtils.INCOURSE_WEBVIEW_HEIGHT);
        result.put("width",IncourseUtils.INCOURSE_WEBVIEW_WIDTH);

        result.put("callback", "");
        result.put("appVersion", DeviceInfo.getInstance().getApp_version());
        result.put("OSVersion", false);
        result.put("nativeDraw", true);
        result.put("nativePlay", true);
        result.put("supportWsState", true);
        result.put("isNativeMedia", true);

        // keep the pass token out of the log
        Map<String, Object> logged = new HashMap<>(result);
        logged.remove("passToken");
        LoggerWriter.i("MEJSInterface   jsMEJSInterface.nativeCallJS(true, GetClientInfo "+logged.toString());
        jsMEJSInterface.nativeCallJS(true,"GetClientInfo" , result);
    }

    /**
     * Empty override, so requests to change orientation made on this activity have no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    /**
     * Switches to a different course delivered by a new intent: only a non-empty course id
     * different from the current one is applied. It reloads the extras, creates a new call manager
     * and registers its callbacks, then loads the page or starts the preview download as onCreate
     * does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        LoggerWriter.i(TAG, "onNewIntent");
        final ClassroomBean classroomBean = intent.getParcelableExtra("courseInfo");
        if (classroomBean != null && !TextUtils.isEmpty(classroomBean.getCourse_id()) && !TextUtils.equals(classroomBean.getCourse_id(), mClassroomBean.getCourse_id())) {
            mClassroomBean = classroomBean;
            mDiffTime = intent.getLongExtra("diffTime", 0);
            startTime = intent.getStringExtra("mainCourseStartTime");
            courseType = intent.getIntExtra("mainCourseType", 0);
            preview = intent.getBooleanExtra("preview", false);
            eyes = intent.getBooleanExtra("eyes", false);
            currentClassstate.updateCoursewareData(mClassroomBean);
            mSdkManager = new AgoraLiveSDKManager();
            setUpClassroomManager();
            mJoinChannelSuccess = false;
            mJoinClassLoadBack.setVisibility(View.VISIBLE);
            if (!preview) {
                setUpWebView();
                setJoinTimeout();
            } else {
                checkCoursewareForPreview();
            }
        } else {
            LoggerWriter.w(TAG, "same classroom id in new intent !");
        }
    }

    private void collectException(String desc) {
        if (mClassroomBean!=null){
            mClassroomBean.getCourse_id();
        }
        if (mClassroomBean!=null){
            mClassroomBean.getTopic();
        }
    }

    /**
     * Leaves the channel, clears both handlers, cancels downloads, unregisters the broadcast
     * receiver and removes the evaluation listener, undoing what onCreate and the join flow set
     * up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSdkManager.leaveChannel();
        mTimeOutHandler.removeCallbacksAndMessages(null);
        classOverHandle.removeCallbacksAndMessages(null);
        JoinClassManager.getInstance().cancelDownload();
        unregisterReceiver(finishReceiver);
        SoundEvalManager.inst().removeEngineListener(this);
    }
}
