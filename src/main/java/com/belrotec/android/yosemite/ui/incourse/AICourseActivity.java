/*
 * Runs an AI-led lesson screen: a full-screen WebView loads local courseware HTML, and the page
 * drives the native side by sending named messages to receiveJSMessageAndArg, which answers
 * through MEJSInterface callbacks. Class and roster state comes from server calls or page messages
 * and goes into updateClassroomState. That method keeps userControllers (one per teacher or
 * student, keyed by user id string) in step and lays out their video tiles. The live-classroom
 * manager hands over video views through ClassroomCallBack, and views that arrive before their
 * controller exists wait in userViewCatches. Leaving goes through offlineClass, which reports
 * progress before finishing.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.constraint.ResultBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.base.videoplayer.SoundPoolHelper;
import com.belrotec.android.yosemite.base.videoplayer.WebAudioPlayerManager;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.classroom.ClassroomCallBack;
import com.belrotec.android.yosemite.managers.classroom.DummyLiveManager;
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
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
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
import io.reactivex.functions.Consumer;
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
 * Besides the page-bridge listener, it is a click listener and the speech-evaluation
 * ResultListener; the evaluation callbacks feed RecordScore back to the page.
 */
public class AICourseActivity extends BaseActivity implements MEJSInterface.JSInterfaceListener, View.OnClickListener, ResultListener {
    private final String TAG = "AICourseActivity";
    private final int courseType = 0;

    private ConstraintLayout loadingView;
    private View root;
    private ImageView ivLoadingBg;
    private LeaveclassView mLeaveDialog;
    private RelativeLayout contentView;
    private LiveSDKManager mSdkManager;
    private ClassroomBean mClassroomBean;
    private IncourseClassroomInfoBean currentClassstate;
    private UserController teacherController;
    /**
     * Controllers for every known participant, teacher included, keyed by String.valueOf(userId);
     * lookups from numeric ids must convert to the same string form or they miss.
     */
    private HashMap<String, UserController> userControllers;
    /**
     * Video views handed over by the live manager before a matching controller exists, keyed by
     * numeric uid; updateClassroomState attaches an entry and removes it once it creates or
     * re-keys that controller.
     */
    private SparseArray<View> userViewCatches;
    private IncourseCorrectWordsView correctWordsView;
    private IncourseDrawView mCanvasView;
    private WebView webView;
    private MEJSInterface jsMEJSInterface;
    /**
     * Created in initData on the UI thread, so it posts to the main looper; it fires
     * classOverRunnable at the class end time and is cleared on leave, restart and destroy.
     */
    private Handler classOverHandle;
    private Runnable classOverRunnable;
    private AudioManager mAudioManager;
    private Handler handler;

    /**
     * Stage layouts built by initStageFrames: entry n-1 lists the tiles used when n users are on
     * stage.
     */
    private LinkedList<LinkedList<IncourseRect>> upStageFrames;

    //trophy
    private BaseVideoView mVideoView;
    private ImageView mTrophyBigView;
    private ImageView mTrophyLightView;
    private ImageView mTrophyBgView;
    private ImageView mTrophyMaskView;

    private Animation animationMask;
    private Animation animationBg;
    private Animation animationLight;
    private Animation animationBig;

    private List<HelpIssues> mHelpIssues;
    private IncourseHelpListView helpListView;

    private String teacherName;
    /**
     * Eye-protection flag; initData cancels the eye-protection overlay when it is false.
     */
    private boolean eyes;//护眼模式
    private  int mCourseListVolume;
    private long clickTimeStamp;
    private long joinTimeStamp;
    /**
     * Offset subtracted from the device clock before comparing with the class end time, and sent
     * to the page as difftime.
     */
    private long mDiffTime;
    private int mJoinClassTime;
    /**
     * Counts networkQuality callbacks so that only every fifth one is logged.
     */
    private int mNetworkInterval;

    /**
     * True between onStop and onResume; media play requests received meanwhile only record the
     * time, and the trophy sound is skipped.
     */
    private boolean mBackground=false;
    private long mBackgroundTime;
    /**
     * -1 after a page load, 0 when the last media event was video, 1 for audio; onResume uses it
     * to pick which player to restart.
     */
    private int mediaType;
    private String mediaPath;
    /**
     * Set when the page asks to play media and cleared on pause, stop or completion; onResume
     * restarts media only while it is set.
     */
    private boolean shouldRestart;
    private String type;
    /**
     * Set when the close confirmation dialog is shown; the dialog's confirm button forwards the
     * close code to the page only while this is true.
     */
    private boolean userLeaving;
    /**
     * Set once the channel is joined; onBackPressed asks for confirmation only after that, and
     * leaves at once before it.
     */
    private boolean mJoinChannelSuccess=false;
    private boolean isFisrt=true;
    /**
     * Marks that a media item was started; together with mediaPath it decides whether a play event
     * resumes the same item or loads a new one.
     */
    private boolean isPlaying;
    private boolean preview;

    private AIDetentionDialog tipsDialog;

    /**
     * Builds the screen in a fixed order. initData creates the manager, state bean and handlers
     * that setUpClassroomManager and setUpWebView use. The courseware data must be in
     * currentClassstate before setUpWebView builds the local page path from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoggerWriter.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Fullscreen and keep-screen-on flags keep the lesson visible without system bars or
        // screen timeout for the whole session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ai_course);
        initViews();
        initData();
        setUpClassroomManager();
        SoundEvalManager.inst().addEngineListener(this);
        currentClassstate.updateCoursewareData(mClassroomBean);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        setUpWebView();
        hideNavigationBar();
        // Sends the finish-course-page action as a broadcast, so receivers registered for that
        // action elsewhere in the app can react to the lesson opening.
        sendBroadcast(new Intent("com.belrotec.action_finish_course_page"));
    }

    /**
     * Answers the page's GetClassInfo message by fetching the classroom token. Parsing runs on the
     * io thread, where the raw result object is forwarded to the page as a success callback before
     * the response code is checked.
     */
    private void GetClassInfo() {
        LoggerWriter.i(TAG, "GetClassInfo");
        ApiManager.getCourseService()
                .getClassroomToken(currentClassstate.getClassroomId(), currentClassstate.getCourseType())
                .subscribeOn(Schedulers.io()).map(new io.reactivex.functions.Function<JsonObject, ApiResponse<IncourseClassroomInfoBean>>() {
                    @Override
                    public ApiResponse<IncourseClassroomInfoBean> apply(JsonObject jsonObject) throws Exception {
                        // The result field must be a JSON object; if it is missing or of another
                        // type, getAsJsonObject throws and the error consumer below sends the page
                        // a failure callback.
                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                        String roomJson = result.toString();
                        LoggerWriter.i(TAG, "GetClassInfo--onSuccess:" + roomJson);
                        ApiResponse<IncourseClassroomInfoBean> response =
                                new Gson().fromJson(jsonObject.toString(), new TypeToken<ApiResponse<IncourseClassroomInfoBean>>() {
                                }.getType());
                        jsMEJSInterface.nativeCallJSWithJsonString(true,
                                "GetClassInfo", roomJson);
                        // A successful response replaces currentClassstate entirely and applies
                        // its video profile to the manager, still on the io thread.
                        if (response.isSuccessfull()) {
                            currentClassstate = response.getResult();
                            mSdkManager.setVideoEncoderConfiguration(currentClassstate.getVideoProfile());
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<IncourseClassroomInfoBean>>() {
                    @Override
                    public void accept(ApiResponse<IncourseClassroomInfoBean> response) throws Exception {
                        // Back on the main thread, the replaced bean gets the course data from the
                        // intent's ClassroomBean again, and the class-over timer is armed from its
                        // end time.
                        if (response.isSuccessfull()) {
                            currentClassstate.updateCoursewareData(mClassroomBean);
                            //start timer
                            classOverRunnable();
                            return;
                        }
                        // Throwing here routes a failed response code to the error consumer, so
                        // the page then gets a failure callback with an empty object.
                        throw new ServerException(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoggerWriter.i(TAG, "GetClassInfo--onFailure:" + throwable.toString());
                        jsMEJSInterface.nativeCallJSWithJsonString(false,
                                "GetClassInfo", "{}");
                    }
                });
    }

    /**
     * Replies to the page's GetClientInfo request with a flat map of session settings: account
     * token and ids, device and app version, webview size from IncourseUtils, and flags telling
     * the page that drawing and playback are handled natively.
     */
    private void GetClientInfo() {
        LoggerWriter.i(TAG, "GetClientInfo");
        BelrotecAppManager.getInstance().getDataCenter();
        Map map = new HashMap<>();
        map.put("closeConfirm", 1);
        map.put("courseType", currentClassstate.getCourseType());
        map.put("device", DeviceInfo.getInstance().getDeviceType());
        map.put("difftime", mDiffTime);
        // The API domain is read from shared preferences: the staging key when HttpConst reports
        // the staging environment, the official key otherwise.
        map.put("domain", HttpConst.getEnvironment() == HttpConst.ENVIRONMENT_STAGING ? SPUtils.getInstance().getString("ENVIRONMENT_STAGING_URL") : SPUtils.getInstance().getString("ENVIRONMENT_OFFICIAL_URL"));
        map.put("isPreClass", false);
        map.put("passToken", AccountManager.inst().getToken());
        map.put("preview", preview);
        map.put("state", "normal");
        map.put("staticHost", SPUtils.getInstance().getString("STATIC_URL", "https://static.courseware.example"));
        // userId and aiUserId both carry the logged-in uid as a string.
        map.put("userId", String.valueOf(AccountManager.inst().getUid()));
        map.put("height", IncourseUtils.INCOURSE_WEBVIEW_HEIGHT);
        map.put("width", IncourseUtils.INCOURSE_WEBVIEW_WIDTH);
        map.put("callback", "");
        map.put("teacherId", mClassroomBean.getTeacher_id());
        map.put("aiUserId", String.valueOf(AccountManager.inst().getUid()));
        map.put("userName", String.valueOf(AccountManager.inst().getUserName()));
        map.put("appVersion", DeviceInfo.getInstance().getApp_version());
        map.put("OSVersion", false);
        map.put("nativeDraw", true);
        map.put("nativePlay", true);
        map.put("supportWsState", true);
        map.put("isNativeMedia", false);
        map.put("NEW_UI", true);
        jsMEJSInterface.nativeCallJS(true, "GetClientInfo", map);
    }

    /**
     * Handles the page's InitClass message: it first sends the fixed client size, then on the UI
     * thread joins the channel with the classroom id and the local id that setClassStateData
     * stored from the first student.
     */
    private void InitClass() {
        LoggerWriter.i(TAG, "InitClass");
        resetClientSize();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                mSdkManager.setupLocalVideo();
                mSdkManager.joinChannel(currentClassstate.getClassroomId(), currentClassstate.getLocalId());
                // Clears the preference file named by AI_COURSE_QUIT_SP_NAME once joining has
                // started.
                SPUtils.getInstance(BelrotecNavigator.AI_COURSE_QUIT_SP_NAME).clear();
            }
        });
        // refresh the class list 5 seconds after joining the channel
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This Handler is created inside a UI-thread runnable, so it binds to the main
                // looper; the page bridge thread calling InitClass may have no looper of its own.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshClass.refreshClass(false, false);
                    }
                }, 5000);
            }
        });
    }

    // schedules the class-over flag for the teacher view at the class end time
    private void classOverRunnable() {
        // Compares the end time with the offset-adjusted clock. For example, end 10,000,000 ms and
        // adjusted now 9,400,000 ms posts the runnable 600,000 ms later. When the end has passed
        // nothing is posted; updateClassroomState then marks classOver directly.
        long endTime = currentClassstate.getEndTime();
        long currentTimeMillis = TimeUtils.getNowMills() - mDiffTime;
        if (currentTimeMillis < endTime) {
            classOverHandle.postDelayed(classOverRunnable, endTime - currentTimeMillis);
        }
    }

    private void exitProcess() {
        finish();
    }

    @Override
    protected void onRestart() {
        LoggerWriter.i(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        LoggerWriter.i(TAG, "onStart");
        super.onStart();
    }

    /**
     * Going to the background pauses native video and web audio, unmutes local audio, turns
     * manager audio off and stamps mBackgroundTime; onResume uses that stamp to skip media forward
     * by the time spent away.
     */
    @Override
    protected void onStop() {
        LoggerWriter.i(TAG, "onStop");
        mVideoView.pause();
        WebAudioPlayerManager.inst().pause();
        mSdkManager.muteLocalAudio(false);
        mBackgroundTime = TimeUtils.getNowMills();
        mBackground = true;
        mSdkManager.enableAudio(false);
        super.onStop();
    }

    /**
     * Also runs right after onCreate on first show; the null checks cover the manager and bridge,
     * while userControllers already exists from initData.
     */
    @Override
    protected void onResume() {
        mBackground=false;
        LoggerWriter.i(TAG, "onResume");
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
        if (mSdkManager != null) {
            mSdkManager.enableAudio(true);
        }
        for (String id : userControllers.keySet()) {
            UserController userController = userControllers.get(id);
            if (userController != null) {
                userController.updateView(true);
            }
        }
        // Tells the page to resume its AI events with status 1; onPause sends status 0.
        if (jsMEJSInterface != null) {
            resetClientSize();
            jsMEJSInterface.nativeCallJSWithJsonString(true, "LocalAiEventControl",
                    "{\"status\":1}");
        }
        // Restarts the media the page last played. The position is advanced by the time spent away
        // so playback keeps pace with the page: a video at 30,000 ms after 12,000 ms away restarts
        // at 42,000 ms. Local audio is muted again while it plays.
        if (shouldRestart) {
            long time = (TimeUtils.getNowMills() - mBackgroundTime);
            LoggerWriter.i(TAG, "进入后台的时间为 ： " + time);
            if (mediaType == 0) {
                mSdkManager.muteLocalAudio(true);
                long currentPosition = mVideoView.getCurrentPosition();
                mVideoView.setDataSource(new DataSource(mediaPath));
                mVideoView.seekTo((int) (currentPosition + time));
                mVideoView.start();
            } else if (mediaType == 1) {
                mSdkManager.muteLocalAudio(true);
                int currentPosition = WebAudioPlayerManager.inst().getCurrentPosition();
                WebAudioPlayerManager.inst().playAudio(mediaPath, currentPosition + (int) time, new WebAudioPlayerManager.AudioPlayListener
                        () {
                    @Override
                    public void onPlayCompleted() {
                        // On completion the restart flag is cleared, the player rewound and the
                        // mute lifted, as in the foreground audio play path.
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

    @Override
    protected void onPause() {
        LoggerWriter.i(TAG, "onPause");
        if (jsMEJSInterface != null) {
            jsMEJSInterface.nativeCallJSWithJsonString(true, "LocalAiEventControl",
                    "{\"status\":0}");
        }
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    /**
     * Reads the launch intent (courseInfo parcel, teacherName, clickTime) and creates the state
     * bean, maps, handlers and the DummyLiveManager. A missing courseInfo leaves an empty
     * ClassroomBean, and clickTime defaults to 0.
     */
    private void initData() {
        LoggerWriter.i(TAG, "initData");
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mCourseListVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Preloads the sound under the key perfect, which showTrophy plays.
        SoundPoolHelper.inst().load(this, "perfect", R.raw.perfect);
        mClassroomBean = new ClassroomBean();
        ClassroomBean courseInfo = getIntent().getParcelableExtra("courseInfo");
        if (courseInfo != null) {
            mClassroomBean = courseInfo;
        }
        teacherName = getIntent().getStringExtra("teacherName");
        clickTimeStamp = getIntent().getLongExtra("clickTime", 0);

        currentClassstate = new IncourseClassroomInfoBean();
        userControllers = new HashMap<>();
        userViewCatches = new SparseArray<>();
        classOverHandle = new Handler();
        // Runs at the class end time: flags the teacher's role model as class over and refreshes
        // the teacher view; if no teacher controller exists yet, nothing happens.
        classOverRunnable = new Runnable() {
            @Override
            public void run() {
                if (teacherController != null) {
                    teacherController.getRoleModel().setClassOver(true);
                    teacherController.updateUserView();
                }
            }
        };
        // The manager is a DummyLiveManager given the course info; offlineClass and
        // setClassStateData check for this type to upload progress and to start the teacher video.
        mSdkManager = new DummyLiveManager();
        ((DummyLiveManager) mSdkManager).setCourseInfo(mClassroomBean);
        handler = new Handler();
        //护眼模式
        EyeshieldWindow.init(getApplication());
        if (!eyes) {
            LoggerWriter.i("是否开护眼", "未开");
            EyeshieldWindow.getInstance(getApplication()).cancel();
        }
        // fetchHelpList reads the course type from this freshly created bean, before GetClassInfo
        // replaces it.
        initStageFrames();
        fetchHelpList();
    }

    /**
     * Entry k holds k+1 tiles, so there are layouts for one to five users on stage.
     * handleStageMsgWithArray picks the entry by on-stage count and the tile by each user's
     * 1-based index. Order inside an entry matters, because index 1 takes the first rect.
     */
    private void initStageFrames() {
        upStageFrames = new LinkedList<>();
        LinkedList<IncourseRect> frameBeans;
        frameBeans = new LinkedList<>();
        frameBeans.add(new IncourseRect(13, 47, 500, 300));
        upStageFrames.add(frameBeans);

        frameBeans = new LinkedList<>();
        frameBeans.add(new IncourseRect(5, 38, 256, 332));
        frameBeans.add(new IncourseRect(266, 38, 256, 332));
        upStageFrames.add(frameBeans);

        frameBeans = new LinkedList<>();
        frameBeans.add(new IncourseRect(5, 38, 169, 332));
        frameBeans.add(new IncourseRect(179, 38, 169, 332));
        frameBeans.add(new IncourseRect(353, 38, 169, 332));
        upStageFrames.add(frameBeans);

        frameBeans = new LinkedList<>();
        frameBeans.add(new IncourseRect(5, 38, 256, 164));
        frameBeans.add(new IncourseRect(266, 38, 256, 164));
        frameBeans.add(new IncourseRect(5, 207, 256, 164));
        frameBeans.add(new IncourseRect(266, 207, 256, 164));
        upStageFrames.add(frameBeans);

        frameBeans = new LinkedList<>();
        frameBeans.add(new IncourseRect(179, 38, 169, 332));
        frameBeans.add(new IncourseRect(5, 38, 169, 164));
        frameBeans.add(new IncourseRect(5, 207, 169, 164));
        frameBeans.add(new IncourseRect(353, 38, 169, 164));
        frameBeans.add(new IncourseRect(353, 207, 169, 164));
        upStageFrames.add(frameBeans);
    }

    /**
     * Binds views and loads the four trophy animations once, so showTrophy only has to restart
     * them; the loading background is drawn at its original size.
     */
    private void initViews() {
        contentView = ((RelativeLayout) findViewById(R.id.contentView));
        loadingView = ((ConstraintLayout) findViewById(R.id.loadingView));
        correctWordsView = ((IncourseCorrectWordsView) findViewById(R.id.incourseCorrectView));
        mCanvasView = ((IncourseDrawView) findViewById(R.id.drawView));
        mVideoView = ((BaseVideoView) findViewById(R.id.videoView));

        mTrophyMaskView = ((ImageView) this.findViewById(R.id.trophyMask));
        mTrophyBgView = ((ImageView) this.findViewById(R.id.trophyBg));
        mTrophyLightView = ((ImageView) this.findViewById(R.id.trophyLight));
        mTrophyBigView = ((ImageView) this.findViewById(R.id.trophyBig));
        ivLoadingBg = findViewById(R.id.iv_ai_loading_bg);
        root = findViewById(R.id.cl_ai_root);

        animationMask = AnimationUtils.loadAnimation(this, R.anim.trophy_mask);
        animationBg = AnimationUtils.loadAnimation(this, R.anim.trophy_alpha);
        animationLight = AnimationUtils.loadAnimation(this, R.anim.trophy_light);
        animationBig = AnimationUtils.loadAnimation(this, R.anim.trophy_big);
        Glide.with(this)
                .load(R.mipmap.img_ai_course_bg)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(ivLoadingBg);

        //设置视频模式
        mVideoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW);
        // On play completion the video hides itself and the media flags are cleared, so onResume
        // will not restart it. Local audio is unmuted, and in preview mode the page is told
        // through VideoStatus.
        mVideoView.setOnPlayerEventListener((status, bundle) -> {
            // play complete
            if (status == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                mSdkManager.muteLocalAudio(false);
                isPlaying=false;
                shouldRestart = false;
                mVideoView.setVisibility(View.GONE);
                if (preview)jsMEJSInterface.nativeCallJS(true,"VideoStatus",null);
            }
        });

        tipsDialog = new AIDetentionDialog(this);
        tipsDialog.setCancelable(false);
        // The dialog only reports: cancel drops the leaving flag, and confirm sends the stored
        // close type to the page as CloseConfirmCallback.
        tipsDialog.setBtnClickListener(new AIDetentionDialog.BtnClickListener() {
            @Override
            public void cancel() {
                if (userLeaving) {
                    userLeaving = false;
                }
            }

            @Override
            public void confirm() {
                if (userLeaving) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("code", tipsDialog.getCloseType());
                    jsMEJSInterface.nativeCallJS(true, "CloseConfirmCallback", hashMap);
                }
            }
        });
    }

    /**
     * Fetches the classroom status for GetClassState or UpdateClassState and answers the page
     * under that same event name. The raw result reaches the page from the io thread; the parsed
     * status then drives updateClassroomState on the main thread.
     */
    private void updateClassState(String event) {
        LoggerWriter.i(TAG, "updateClassState");
        ApiManager.getCourseService()
                .getClassroomStatus(currentClassstate.getClassroomId(), currentClassstate.getCourseType())
                .subscribeOn(Schedulers.io()).map(new io.reactivex.functions.Function<JsonObject, ApiResponse<ClassroomStatus>>() {
                    @Override
                    public ApiResponse<ClassroomStatus> apply(JsonObject jsonObject) throws Exception {
                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                        String updateJson = result.toString();
                        LoggerWriter.i(TAG, "updateClassState--onSuccess:" + updateJson);
                        ApiResponse<ClassroomStatus> response =
                                new Gson().fromJson(jsonObject.toString(), new TypeToken<ApiResponse<ClassroomStatus>>() {
                                }.getType());
                        jsMEJSInterface.nativeCallJSWithJsonString(true,
                                event, updateJson);
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<ClassroomStatus>>() {
                    @Override
                    public void accept(ApiResponse<ClassroomStatus> response) throws Exception {
                        if (response.isSuccessfull()) {
                            updateClassroomState(response.getResult());
                            return;
                        }
                        throw new ServerException(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any failure, including a bad response code thrown above, offline
                        // participants get their remote audio muted and the page gets a failure
                        // callback with an empty object.
                        LoggerWriter.i(TAG, "updateClassState--onFailure:" + throwable.toString());
                        ExceptionUtils.handleException(throwable);
                        updateClassStateFailMuteNolineStudent();
                        jsMEJSInterface.nativeCallJSWithJsonString(false,
                                event, "{}");
                    }
                });
    }

    /**
     * Walks every controller, teacher included, and mutes remote audio for those whose role model
     * is offline; online users are left as they are.
     */
    private void updateClassStateFailMuteNolineStudent() {
        for (Map.Entry<String, UserController> entry : userControllers.entrySet()) {
            UserController value = entry.getValue();
            if (!value.getRoleModel().isOnline()) {
                mSdkManager.muteRemoteAudio((int) value.getRoleModel().getUserId(), true);
            }
        }
    }

    /**
     * Merges a ClassroomStatus into the screen. Its callers, server polling, the WsClassState push
     * and setClassStateData, all reach it on the main thread. Classroom state is applied first so
     * that isStageState reflects this status; then come the teacher, the students, and finally the
     * stage layout.
     */
    @MainThread
    private void updateClassroomState(final ClassroomStatus status) {
        currentClassstate.updateStateData(status.getClassroom());
        // Word correction is parsed after a thread hop, so it is applied after the rest of this
        // method. Because observeOn comes before map, the parse itself runs on the main thread. A
        // null parse leaves the words view as it is, and parse errors are dropped.
        Flowable.just(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<Integer, WordCorrection>() {
                    @Override
                    public WordCorrection apply(Integer integer) throws Exception {
                        return new Gson().fromJson(status.getWordCorrection(), WordCorrection.class);
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<WordCorrection>() {
                    @Override
                    public void accept(WordCorrection wordCorrection) throws Exception {
                        if (wordCorrection != null) {
                            if (wordCorrection.isShow() && currentClassstate.isStageState()) {
                                showCorrectWords(wordCorrection.getWords());
                            } else {
                                hideCorrectWords();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // End time against the offset-adjusted clock sets classOver on the teacher model for every
        // incoming status.
        long endTime = currentClassstate.getEndTime();
        long currentTimeMillis = (TimeUtils.getNowMills() - mDiffTime);
        // First teacher status: a controller is created and registered under its user id. Any
        // video view the manager delivered earlier for that id is attached and dropped from the
        // cache.
        if (teacherController == null && status.getTeacher() != null) {
            status.getTeacher().setClassOver(currentTimeMillis > endTime);
            teacherController = new UserController(mSdkManager, status.getTeacher(),
                    this, contentView, currentClassstate.getLocalId());
            teacherController.setVolumeVisibility(View.GONE);
            teacherController.setUpOriginVideoPos();
            int teacherId = (int) teacherController.getRoleModel().getUserId();
            userControllers.put(String.valueOf(teacherId), teacherController);
            if (userViewCatches.indexOfKey(teacherId) >= 0) {
                teacherController.getRoleView().addVideoView(userViewCatches.get(teacherId));
                teacherController.updateVideoView();
                userViewCatches.remove(teacherId);
            }
        } else if (status.getTeacher() != null) {
            status.getTeacher().setClassOver(currentTimeMillis > endTime);
            int teacherId = status.getTeacher().getTeacherId();
            final long controlId = teacherController.getRoleModel().getUserId();
            if (teacherId != controlId) {
                LoggerWriter.i(TAG, " teacherStandby 删除旧老师信息");
                userControllers.remove(String.valueOf(controlId));
            }
            teacherController.updateModel(status.getTeacher(), currentClassstate.getLocalId());
            if (!userControllers.containsKey(String.valueOf(teacherId))) {
                LoggerWriter.i(TAG, " teacherStandby 保存新老师信息");
                teacherController.removeVideoView();
                userControllers.put(String.valueOf(teacherId), teacherController);
            }
            if (userViewCatches.indexOfKey(teacherId) >= 0) {
                teacherController.getRoleView().addVideoView(userViewCatches.get(teacherId));
                teacherController.updateVideoView();
                userViewCatches.remove(teacherId);
            }
        }
        // Outside stage state, each view returns to its stored history frame; the student loop
        // below does the same for students.
        if (!currentClassstate.isStageState() && teacherController != null) {
            teacherController.updateRoleViewHistoryFrame();
        }
        // localIndex stays -1 when the list is null or empty, or when the local id is not in it.
        List<StudentInfoStatus> list = status.getStudents();
        int listSize = (list == null) ? 0 : list.size();
        int localIndex = -1;
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                StudentInfoStatus studentInfoStatus = list.get(i);
                if (studentInfoStatus.getStudentId() == currentClassstate.getLocalId()) {
                    localIndex = studentInfoStatus.getIndex();
                    break;
                }
            }
        }
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                StudentInfoStatus studentInfoStatus = list.get(i);
                // Students with a negative index are skipped entirely: no controller is created or
                // updated for them.
                if (studentInfoStatus.getIndex() >= 0) {
                    String studentKey = String.valueOf(studentInfoStatus.getStudentId());
                    UserController user = userControllers.get(studentKey);
                    if (user == null) {
                        user = new UserController(mSdkManager, studentInfoStatus, this,
                                contentView, currentClassstate.getLocalId());
                        user.setVolumeVisibility(View.GONE);
                        userControllers.put(studentKey, user);
                        // Display slot is remapped so the local student takes slot 1 and the
                        // students before it shift up. With localIndex 3: index 1 becomes 2, 2
                        // becomes 3, 3 becomes 1, and 4 stays 4. With localIndex -1 every positive
                        // index is kept, and index 0 sets nothing.
                        if (user.getRoleModel().getIndex() > 0) {
                            if (user.getRoleModel().getIndex() > localIndex) {
                                user.getRoleModel().setLocalIndex(user.getRoleModel().getIndex());
                            } else if (user.getRoleModel().getIndex() == localIndex) {
                                user.getRoleModel().setLocalIndex(1);
                            } else {
                                user.getRoleModel().setLocalIndex(user.getRoleModel().getIndex() + 1);
                            }
                        }
                        user.setUpOriginVideoPos();
                        if (userViewCatches.indexOfKey(studentInfoStatus.getStudentId()) >= 0) {
                            user.getRoleView().addVideoView(userViewCatches.get(studentInfoStatus.getStudentId()));
                            user.updateVideoView();
                            userViewCatches.remove(studentInfoStatus.getStudentId());
                        }
                    } else {
                        // Existing controllers only get their model updated; the slot remap above
                        // happens only when a controller is created.
                        user.updateModel(studentInfoStatus, currentClassstate.getLocalId());
                    }
                    if (!currentClassstate.isStageState()) {
                        user.updateRoleViewHistoryFrame();
                    }
                }
            }
        }
        // In stage state the server's user2Idx map, from id string to stage index, becomes the
        // same users array the page sends with ReceiveStageMsg. For example, user2Idx {101:1,
        // 102:2} with controllers 101, 102 and 103 puts 101 and 102 on stage at 1 and 2, and 103
        // off stage with index 0.
        if (currentClassstate.isStageState()) {
            JsonObject idx = status.getClassroom().getStageState().getValue().getUser2Idx();
            // Gson fills a raw HashMap with Double values for numbers; handleStageMsgWithArray
            // reads them back with getAsInt.
            HashMap<String, Number> idxMap = new Gson().fromJson(idx, HashMap.class);
            JsonArray jsonArray = new JsonArray();
            for (String id : userControllers.keySet()) {
                JsonObject object = new JsonObject();
                object.addProperty("target", Integer.valueOf(id));
                if (idxMap.containsKey(id)) {
                    object.addProperty("index", idxMap.get(id));
                    object.addProperty("onStage", true);
                } else {
                    object.addProperty("index", 0);
                    object.addProperty("onStage", false);
                }
                jsonArray.add(object);
            }
            handleStageMsgWithArray(jsonArray);
        }
    }

    /**
     * Words are always replaced, but visibility only flips from INVISIBLE to VISIBLE, so a view
     * that is GONE stays hidden; hideCorrectWords likewise only flips VISIBLE to INVISIBLE.
     */
    private void showCorrectWords(final String words) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                correctWordsView.setWords(words);
                if (correctWordsView.getVisibility() == View.INVISIBLE) {
                    correctWordsView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void hideCorrectWords() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (correctWordsView.getVisibility() == View.VISIBLE) {
                    correctWordsView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Restarts the four trophy animations and plays the preloaded perfect sound at volume 0.3 on a
     * worker thread, except while the activity is in the background.
     */
    private void showTrophy(List<Integer> list) {
        mTrophyLightView.startAnimation(animationLight);
        mTrophyMaskView.startAnimation(animationMask);
        mTrophyBgView.startAnimation(animationBg);
        mTrophyBigView.startAnimation(animationBig);

        if (!mBackground) new Thread(() -> SoundPoolHelper.inst().playOnce("perfect",0.3f)).start();

    }

    /**
     * Dispatch point for the page bridge. Calls may arrive off the UI thread, so branches that
     * touch views hop with runOnUiThread, while network-backed branches start directly. Unknown
     * messages are ignored.
     */
    @Override
    public void receiveJSMessageAndArg(final String message, final String arg) {
        LoggerWriter.i(TAG, String.format("receiveJSMessageAndArg message:%s,arg:%s", message, arg));
        switch (message) {
            case "ResetAllVideoPos": {
                runOnUiThread(() -> {
                    for (Map.Entry<String, UserController> user : userControllers.entrySet()) {
                        user.getValue().resetVideoPos();
                    }
                });
            }
            break;
            case "SetClassState": {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setClassStateData(arg);
                    }
                });
            }
            break;
            case "GetClientInfo": {
                GetClientInfo();
            }
            break;
            case "GetClassInfo": {
                GetClassInfo();
            }
            break;
            case "InitClass": {
                InitClass();
            }
            break;
            case "GetClassState": {
                updateClassState("GetClassState");
            }
            break;
            case "UpdateClassState": {
                updateClassState("UpdateClassState");
            }
            break;
            case "WsClassState": {
                LoggerWriter.i(TAG, "get class state throw ws");
                // Parsed on the calling thread; the UI thread then merges it exactly like a polled
                // status.
                final ClassroomStatus status = new Gson().fromJson(arg, ClassroomStatus.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateClassroomState(status);
                    }
                });
            }
            break;
            case "Close": {
                receiveCloseMsgHandle(arg);
            }
            break;
            case "CloseConfirmModal": {
                receiveCloseConfirmMsgHandle(arg);
            }
            break;
            case "StartRecord": {
                webStartRecord(arg);
            }
            break;
            case "NativeDrawEnd": {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCanvasView.laserLineEnd();
                    }
                });
            }
            break;
            case "NativeDrawClear": {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCanvasView.clear();
                    }
                });
            }
            break;
            case "NativeDrawLine": {
                final DrawLineBean lineBean = new Gson().fromJson(arg, DrawLineBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCanvasView.drawLineWithBean(lineBean);
                    }
                });
            }
            break;
            case "clientMediaCallBack": {
                receiveClientMediaCallBack(arg);
            }
            break;
            case "ReceiveStageMsg": {
                receiveStageMsgHandle(arg);
            }
            break;
            case "ReceiveSingleMsg": {
                receiveSingleMsgHandle(arg);
            }
            break;
            case "showCorrectWords": {
                showCorrectWords(arg);
            }
            break;
            case "hideCorrectWords": {
                hideCorrectWords();
            }
            break;
            case "AddAllTrophy": {
                onAddAllTrophy();
            }
            break;
            case "Log": {
                LoggerWriter.i("Weblog", arg);
            }
            break;
            case "Help": {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveHelpMsgHandle();
                    }
                });
            }
            break;
            case "PlayNoticeSound": {
                // The sound is a raw resource named notice_ plus the argument, so 3 gives
                // notice_3; getIdentifier returns 0 when no such resource exists. On completion
                // the page gets SendNoticeSoundOver with success true.
                String fileName = String.format("notice_%s", arg);
                Resources resource = BelrotecAppManager.getInstance().getContext().getResources();
                int resId = resource.getIdentifier(fileName, "raw", BelrotecAppManager.getInstance().getContext().getPackageName());
                AudioPlayerManager.inst().playAudio(resId, new AudioPlayerManager.AudioPlayListener() {
                    @Override
                    public void onPlayCompleted() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("success", true);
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
            case "backgroundPlayMuteAll":
                receiveBackgroundPlayMuteAll(arg);
                break;
            default:
                break;
        }
    }

    /**
     * Expects enable and targetid fields; only a target equal to the local id changes anything,
     * muting or unmuting local audio.
     */
    private void receiveBackgroundPlayMuteAll(String arg) {
        JsonObject msgJson = new Gson().fromJson(arg, JsonObject.class);
        boolean enable = msgJson.get("enable").getAsBoolean();
        int userId = msgJson.get("targetid").getAsInt();
        if (userId == currentClassstate.getLocalId()) {
            mSdkManager.muteLocalAudio(enable);
        }
    }

    /**
     * Handles the page's requests for native playback: type video or audio, event play, pause or
     * stop, a start progress in seconds, and a position frame for the video. Fields are read on
     * the calling thread, where a missing field throws before any playback change.
     */
    private void receiveClientMediaCallBack(String json) {
        JsonObject msgJson = new Gson().fromJson(json, JsonObject.class);
        final String type = msgJson.get("type").getAsString();
        String path = msgJson.get("path").getAsString();
        String event = msgJson.get("event").getAsString();
        float progress = msgJson.get("progress").getAsFloat();
        LoggerWriter.i(TAG, "视频进度 : " + progress);
        VideoFrameBean positionBean = new Gson().fromJson(msgJson.get("position"), VideoFrameBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progress is in seconds, so 12.5 starts at 12,500 ms. A play with the same path
                // while isPlaying resumes; any other play lays out the view and starts the new
                // source. isPlaying is tested first, so a null mediaPath is never compared.
                if (type.equals("video")) {
                    mediaType = 0;
                    if (event.equals("play")) {
                        mSdkManager.muteLocalAudio(true);
                        if (!mBackground) {
                            if (isPlaying && mediaPath.equals(path))
                                mVideoView.resume();
                            else{
                                isPlaying = true;
                                mVideoView.setLayoutParams(creatLayoutParams(positionBean));
                                mVideoView.setVisibility(View.VISIBLE);
                                mVideoView.setDataSource(new DataSource(path));
                                mVideoView.seekTo((int) (progress * 1000));
                                mVideoView.start();
                            }
                        }else {
                            mBackgroundTime=TimeUtils.getNowMills();
                            mVideoView.setLayoutParams(creatLayoutParams(positionBean));
                            mVideoView.setVisibility(View.VISIBLE);
                        }
                        shouldRestart = true;
                    } else if (event.equals("pause")) {
                        mSdkManager.muteLocalAudio(false);
                        mVideoView.pause();
                        shouldRestart = false;
                    }
                    else if (event.equals("stop")) {
                        mSdkManager.muteLocalAudio(false);
                        isPlaying=false;
                        mVideoView.pause();
                        mVideoView.seekTo(0);
                        mVideoView.setVisibility(View.INVISIBLE);
                        shouldRestart = false;
                    }
                    // mediaPath follows every event, so the next play compares against the last
                    // path seen.
                    mediaPath = path;
                } else if (type.equals("audio")) {
                    // Same flow as video, through the shared WebAudioPlayerManager with no view to
                    // lay out. Completion also clears shouldRestart and rewinds, and in preview
                    // mode sends AudioStatus.
                    mediaType = 1;
                    if (event.equals("play")) {
                        mSdkManager.muteLocalAudio(true);
                        if (!mBackground) {
                            if (isPlaying && mediaPath.equals(path))
                                WebAudioPlayerManager.inst().rePlay();
                            else {
                                isPlaying = true;
                                WebAudioPlayerManager.inst().playAudio(path, (int) (progress * 1000), new WebAudioPlayerManager.AudioPlayListener() {
                                    @Override
                                    public void onPlayCompleted() {
                                        mSdkManager.muteLocalAudio(false);
                                        shouldRestart = false;
                                        WebAudioPlayerManager.inst().seekTo(0);
                                        if (preview) jsMEJSInterface.nativeCallJS(true,"AudioStatus",null);
                                    }
                                    @Override
                                    public void onDurationReturned(long duration) {
                                    }
                                });
                            }
                        }else {
                            mBackgroundTime=TimeUtils.getNowMills();
                        }
                        shouldRestart = true;
                    } else if (event.equals("pause")) {
                        mSdkManager.muteLocalAudio(false);
                        WebAudioPlayerManager.inst().pause();
                        shouldRestart = false;
                    } else if (event.equals("stop")) {
                        mSdkManager.muteLocalAudio(false);
                        isPlaying=false;
                        WebAudioPlayerManager.inst().stop();
                        shouldRestart = false;
                    }
                    mediaPath = path;
                }
            }
        });
    }

    /**
     * Converts the page's frame units to pixels by screen density, rounding half up: width 33.3 at
     * density 1.5 gives 49.95 + 0.5 = 50.45, stored as 50. Position goes into the left and top
     * margins of RelativeLayout params.
     */
    protected RelativeLayout.LayoutParams creatLayoutParams(VideoFrameBean frameBean){
        int x=(int) (frameBean.getX()*ScreenUtils.getScreenDensity() + 0.5);
        int w=(int) (frameBean.getWidth()*ScreenUtils.getScreenDensity()+0.5);
        int h =(int) (frameBean.getHeight()*ScreenUtils.getScreenDensity()+0.5);
        int y=(int) (frameBean.getY()*ScreenUtils.getScreenDensity()+0.5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,h);
        params.setMargins(x,y,0,0);
        return  params;
    }


    /**
     * Handles per-user page messages; a target that is not a known controller id drops the
     * message. Enable toggles apply only when the target is the teacher, and setAVEnable's second
     * argument is false for video and true for audio.
     */
    private void receiveSingleMsgHandle(String jsonString) {
        JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);
        final String type = jsonObject.get("type").getAsString();
        final int target = jsonObject.get("target").getAsInt();
        LoggerWriter.i(TAG, String.format("receiveSingleMsgHandle type:%s target:%s", type, target));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserController user = userControllers.get(String.valueOf(target));
                if (user == null) {
                    return;
                }
                switch (type) {
                    case "SetVideoPos":
                        user.onSetVideoPos(jsonObject);
                        break;
                    case "SetVideoEnable":
                        if (target == teacherController.getRoleModel().getUserId()) {
                            user.setAVEnable(jsonObject.get("enable").getAsBoolean(), false);
                        }
                        break;
                    case "SetAudioEnable":
                        if (target == teacherController.getRoleModel().getUserId()) {
                            user.setAVEnable(jsonObject.get("enable").getAsBoolean(), true);
                        }
                        break;
                    case "AddTrophy":
                        onAddSingleTrophy(user);
                        break;
                }
            }
        });
    }

    /**
     * Gives a trophy to every online user, collecting their indices, and plays the animation once
     * for the whole class; offline users get none.
     */
    private void onAddAllTrophy() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoggerWriter.i(TAG, "receive all trophy message");
                List<Integer> list = new ArrayList<>();
                for (String key : userControllers.keySet()) {
                    UserController user = userControllers.get(key);
                    if (user.getRoleModel().isOnline()) {
                        list.add(user.getRoleModel().getIndex());
                        user.addTropy();
                    }
                }
                showTrophy(list);
            }
        });
    }

    /**
     * The animation plays even when the user is offline; only the trophy on the user itself
     * depends on being online.
     */
    private void onAddSingleTrophy(UserController user) {
        List<Integer> list = new ArrayList<>();
        if (user.getRoleModel().isOnline()) {
            user.addTropy();
        }
        showTrophy(list);
    }

    /**
     * Expects an object whose users array holds target, index and onStage fields for each user.
     */
    private void receiveStageMsgHandle(String jsonString) {
        LoggerWriter.i(TAG, String.format("receiveStageMsgHandle jsonStr:%s", jsonString));
        JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);
        JsonArray jsonArray = jsonObject.getAsJsonArray("users");
        handleStageMsgWithArray(jsonArray);
    }

    /**
     * Splits users by onStage, then on the UI thread places on-stage users into the layout for
     * their count and returns off-stage users to their own position. Three users on stage use the
     * three-tile layout, where index 3 takes the third tile. Unknown targets are ignored.
     */
    private void handleStageMsgWithArray(JsonArray jsonArray) {
        final LinkedList<JsonObject> onStageList = new LinkedList<>();
        final LinkedList<JsonObject> offStageList = new LinkedList<>();
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject object = jsonArray.get(i).getAsJsonObject();
                boolean onStage = object.get("onStage").getAsBoolean();
                if (onStage) {
                    onStageList.add(object);
                } else {
                    offStageList.add(object);
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onStageList.size() > 0) {
                    if (onStageList.size() > 0) {
                        final LinkedList<IncourseRect> listBeans = upStageFrames.get(onStageList.size() - 1);
                        for (JsonObject object : onStageList) {
                            int idx = object.get("index").getAsInt();
                            int target = object.get("target").getAsInt();
                            UserController user = userControllers.get(String.valueOf(target));
                            // Stage indices are 1-based: only 1 through the layout's tile count
                            // place a tile; index 0 or 4 in a three-tile layout is logged and
                            // skipped.
                            if (idx - 1 >= 0 && idx - 1 < listBeans.size()) {
                                IncourseRect bean = listBeans.get(idx - 1);
                                if (user != null) {
                                    user.onStageSetVideoPos(bean);
                                }
                            } else {
                                LoggerWriter.w(TAG, "indexOutOfBounds during stage! index - 1 = " + (idx - 1) + ", frameBeans.size() = " + (listBeans == null ? -1 : listBeans.size()));
                            }
                        }
                    }
                }
                for (JsonObject object : offStageList) {
                    int userId = object.get("target").getAsInt();
                    UserController user = userControllers.get(String.valueOf(userId));
                    if (user != null) {
                        user.resetVideoPos();
                    }
                }
            }
        });
    }

    /**
     * mHelpIssues is null until fetchHelpList succeeds, so Help does nothing before that; the list
     * view is created once and then reused.
     */
    private void receiveHelpMsgHandle() {
        if (mHelpIssues == null) {
            LoggerWriter.i(TAG, "help list is null");
            return;
        }
        if (mHelpIssues.size() > 0) {
            if (helpListView == null) {
                helpListView = new IncourseHelpListView(this, mHelpIssues, jsMEJSInterface);
                helpListView.show();
            } else {
                helpListView.show();
            }
        } else {
            LoggerWriter.i(TAG, "help list size is zero");
        }
    }

    /**
     * Shows the leave confirmation for a page request or the back button. Code 1 shows the
     * detention text, and any other code the restart text. userLeaving and the stored code let the
     * dialog's confirm reply to the page.
     */
    private void receiveCloseConfirmMsgHandle(String jsonString) {
        JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);
        final int code = jsonObject.get("code").getAsInt();
        String content = "";
        long currentTimeMillis = (TimeUtils.getNowMills() - mDiffTime);
        switch (code) {
            case 1:
                if (currentTimeMillis < currentClassstate.getEndTime()) {
                    content = getResources().getString(R.string.classroom_leave_confirm);
                } else {
                    content = getResources().getString(R.string.classroom_end_confirm);
                }
                break;
            case 6:
                content = getResources().getString(R.string.classroom_restart_confirm);
                break;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userLeaving = true;
                tipsDialog.setCloseType(code);
                tipsDialog.setContent(getResources().getString(code == 1 ? R.string.dialog_ai_course_detention_content : R.string
                        .classroom_restart_confirm));
                tipsDialog.show();
            }
        });
    }

    /**
     * Close codes: 1 and 9 leave the class, 2 shows the class-ended dialog and starts its timer, 3
     * reports init failure, 4 and 5 a network timeout, and 6 restarts the channel. Other codes are
     * ignored, and a non-integer argument throws on the calling thread.
     */
    private void receiveCloseMsgHandle(final String code) {
        final int intCode = Integer.parseInt(code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (intCode) {
                    case 1:
                    {
                        offlineClass();
                    }
                    break;
                    case 2://异常课程结束
                    {
                        joinClassFail(getResources().getString(R.string.classroom_endclass));
                        // joinClassFail has just created the dialog if needed, so it is non-null
                        // here.
                        mLeaveDialog.startTimer();
                    }
                    break;
                    case 3:
                    {
                        joinClassFail(getResources().getString(R.string.classroom_initfailed));
                    }
                    break;
                    case 4:
                    case 5:
                        joinClassFail(getResources().getString(R.string.classroom_network_timeout));
                        break;
                    case 6:
                        restartGetClassroomInfo();
                        break;
                    case 9:
                        offlineClass();
                        break;
                }
            }
        });
    }

    /**
     * 课程结束or用户主动退出
     */
    private void offlineClass() {
        // Tears down in order: timers and caches first, then the speech listener, then the WebView
        // so the page sends no more messages, then the channel. With the DummyLiveManager it
        // reports time since joining and uploads the teacher video progress, and the upload
        // finishes the activity.
        LoggerWriter.i(TAG, "offlineClass");
        mJoinClassTime = 0;
        mJoinChannelSuccess = false;
        classOverHandle.removeCallbacks(classOverRunnable);
        userViewCatches.clear();
        SoundEvalManager.inst().removeEngineListener(this);
        destroyWebView();
        mSdkManager.leaveChannel();
        if (mSdkManager instanceof DummyLiveManager) {
            SensorsDataYoseEvent.event(16, "page_name", "AI课教室", "duration",
                    System.currentTimeMillis() - joinTimeStamp);
            updateAICourseProgress(((DummyLiveManager) mSdkManager).getTeacherVideoProgress());
        } else {
            exitProcess();
        }
    }

    /**
     * progress[0] goes up as scheduleTime and progress[1] as totalTime; a null or shorter array
     * skips the upload. The activity finishes whether the upload succeeds or fails.
     */
    private void updateAICourseProgress(int[] progress) {
        if (progress != null && progress.length >= 2) {
            JsonObject params = new JsonObject();
            params.addProperty("courseId", mClassroomBean.getCourse_id());
            params.addProperty("scheduleTime", progress[0]);
            params.addProperty("totalTime", progress[1]);
            ApiManager.getCourseService().updateAICourseProgress(params)
                    .subscribeOn(Schedulers.io())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                            Lifecycle.Event.ON_DESTROY)))
                    .subscribe(response -> {
                        LoggerWriter.i(TAG, "update ai progress " + response.isSuccessfull());
                        exitProcess();
                    }, throwable -> {
                        LoggerWriter.i(TAG, "update ai progress failed, message is " + throwable.getMessage());
                        exitProcess();
                    });
        } else {
            exitProcess();
        }
    }

    /**
     * Shows the leave dialog, reusing it if it already exists, and logs a failed-join analytics
     * event with the time since the lesson was tapped; lul is level-unit-lesson, such as 2-5-3.
     * Both buttons leave the class.
     */
    private void joinClassFail(String failMsg) {
        LoggerWriter.i(TAG, String.format("joinClassFail,tip:%s", failMsg));
        if (mLeaveDialog == null) {
            mLeaveDialog = new LeaveclassView(this);
        }
        String classmsg=String.format("%d-%d-%d",currentClassstate.getLevel(),
                currentClassstate.getRealUnit(),currentClassstate.getLesson());
        SensorsDataYoseEvent.event(18,"page_name","AI课教室","room_id",currentClassstate.getClassroomId(),"lul",classmsg,"course_type",mClassroomBean.getCourse_type()+""
                ,"duration",System.currentTimeMillis()-clickTimeStamp,"success",false,"userId",""+AccountManager.inst().getUid());
        mLeaveDialog.setAttribute(LeaveclassView.DialogType.DialogTypeone, failMsg,
                new LeaveclassView.ClickButtonCallBack() {
                    @Override
                    public void onClickConfirm() {
                        offlineClass();
                    }

                    @Override
                    public void onClickCancel() {
                        offlineClass();
                    }
                });
    }


    /**
     * Handles SetClassState. It binds the teacher's remote video, with a null view when no teacher
     * controller exists yet, and takes the first student as the local user. It then merges the
     * status, starts the teacher video and acknowledges with SetClassStateCallBack. Any exception
     * is logged and no acknowledgement is sent.
     */
    private void setClassStateData(String jsonString) {
        try {
            LoggerWriter.i(TAG, "setClassStateData");
            mSdkManager.setupRemoteVideo(mClassroomBean.getTeacher_id(), teacherController == null ? null : teacherController.getRoleView().getVideoView());

            Gson gson = new Gson();
            ClassroomStatus status = gson.fromJson(jsonString, ClassroomStatus.class);

            if (status == null) {
                LoggerWriter.w(TAG, "status from course is null");
                return;
            }
            // The local id must be set before updateClassroomState, which uses it for slot
            // remapping and controller creation; the first student also gets the account's user
            // name.
            if (status.getStudents() != null && status.getStudents().size() > 0) {
                StudentInfoStatus studentStatus = status.getStudents().get(0);
                studentStatus.setStudentName(AccountManager.inst().getUserName());
                currentClassstate.setLocalId(studentStatus.getStudentId());
            }
            status.getTeacher();
            updateClassroomState(status);
            if (mSdkManager instanceof DummyLiveManager) {
                ((DummyLiveManager) mSdkManager).startTeacherVideo();
            }
            jsMEJSInterface.nativeCallJS(true, "SetClassStateCallBack", null);
        } catch (Exception e) {
            LoggerWriter.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * Registers the manager callbacks that report channel events and hand over video views;
     * setManagerProfile runs before registration.
     */
    private void setUpClassroomManager() {
        LoggerWriter.i(TAG, "setUpClassroomManager");
        mSdkManager.setManagerProfile();
        mSdkManager.registerCallback(this, new ClassroomCallBack() {
            @Override
            public void onJoinChannelSuccess(final String classId, int userId) {

                LoggerWriter.i(TAG, String.format("onJoinChannelSuccess,classroomId:%s", classId));
                String classmsg=String.format("%d-%d-%d",currentClassstate.getLevel(),
                        currentClassstate.getRealUnit(),currentClassstate.getLesson());
                SensorsDataYoseEvent.event(18,"page_name","AI课教室","room_id",currentClassstate.getClassroomId(),"lul",classmsg,"course_type",mClassroomBean.getCourse_type()+""
                        ,"duration",System.currentTimeMillis()-clickTimeStamp,"success",true,"userId",""+AccountManager.inst().getUid());
                SensorsDataYoseEvent.event(0,"","");
                // joinTimeStamp starts the duration reported by offlineClass, and
                // mJoinChannelSuccess makes the back button ask before leaving; the analytics
                // event above logs a successful join with time since the tap.
                joinTimeStamp = System.currentTimeMillis();
                loadingView.setVisibility(View.INVISIBLE);
                if (mLeaveDialog != null) {
                    mLeaveDialog.dismiss();
                }
                mJoinChannelSuccess = true;
            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height) {
                LoggerWriter.i(TAG, String.format("onFirstLocalVideoFrame width:%d,height:%d", width, height));
            }

            @Override
            public void onUserJoined(int uid) {
                LoggerWriter.i(TAG, String.format("user:%d joined", uid));
            }

            @Override
            public void onConnectionStateChanged(int state, int reason) {
                LoggerWriter.i(TAG, String.format("connection state changed,current state:%d,reason:%d", state, reason));
            }

            // Volume updates go to the matching controller's indicator; ids without a controller
            // are ignored.
            @Override
            public void audioVolumeIndication(int userId, int volume) {
                // uid 0 stands for the local user
                if (userId == 0) {
                    userId = currentClassstate.getLocalId();
                }
                UserController userController = userControllers.get(String.valueOf(userId));
                if (userController != null) {
                    userController.updateVolume(volume);
                }
            }

            @Override
            public void networkQuality(int uid, int txQuality, int rxQuality) {
                mNetworkInterval++;
                //网络质量统一调用一次callback频率过高，改为5次才调用一次
                if (mNetworkInterval >= 5) {
                    LoggerWriter.i(TAG, String.format("user:%d's network quality,rx:%d,tx:%d", uid, rxQuality, txQuality));
                    mNetworkInterval = 0;
                }
            }

            // Attaches the local video view to the local student's controller, or caches it under
            // the local id until updateClassroomState creates that controller.
            @Override
            public void setupLocalVideoView(View videoView) {
                LoggerWriter.i(TAG, String.format("setupLocalVideoView,LocalId:%s", currentClassstate.getLocalId()));
                UserController userController = userControllers.get(String.valueOf(currentClassstate.getLocalId()));
                LoggerWriter.i(TAG, userController == null ? "user = null" : userController.toString());
                if (userController != null) {
                    userController.getRoleView().addVideoView(videoView);
                    userController.updateVideoView();
                } else {
                    LoggerWriter.i(TAG, "localId = " + currentClassstate.getLocalId());
                    userViewCatches.put(currentClassstate.getLocalId(), videoView);
                }
            }

            // Same as the local case for a remote uid: attach now if its controller exists,
            // otherwise cache the view for updateClassroomState.
            @Override
            public void setupRemoteVideoView(int uid, View videoView) {
                LoggerWriter.i(TAG, String.format("setupRemoteVideoView,userId:%s", uid));
                UserController userController = userControllers.get(String.valueOf(uid));
                LoggerWriter.i(TAG, userController == null ? "user = null" : userController.toString());
                if (userController != null) {
                    userController.getRoleView().addVideoView(videoView);
                    userController.updateVideoView();
                } else {
                    userViewCatches.put(uid, videoView);
                }
            }

            // Returns the rendered view for a uid, mapping 0 to the local user; the result is null
            // when no controller exists.
            @Override
            public View getVideoView(int uid) {
                if (uid == 0) {
                    uid = currentClassstate.getLocalId();
                }
                UserController userController = userControllers.get(String.valueOf(uid));
                if (userController != null) {
                    return userController.getRoleView().getVideoView();
                }
                return null;
            }
        });
    }

    /**
     * Configures the courseware WebView and registers the bridge under the name QCefClient, which
     * destroyWebView also uses to remove it. The listener is attached before the page loads, so
     * the page's first messages are handled.
     */
    private void setUpWebView() {
        LoggerWriter.i(TAG, "setUpWebView");
        webView = ((WebView) findViewById(R.id.incourseWebView));
        //设置背景颜色
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                LoggerWriter.i(TAG, "[WebView] onPageFinished url" + url);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                LoggerWriter.i(TAG, "[WebView] onPageStarted url" + url);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LoggerWriter.i(TAG, String.format("[WebView] load url error code : " + errorCode + "  description : " + description + " failingUrl : " + failingUrl));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                LoggerWriter.i(TAG, String.format("[WebView] load url error : %s", webResourceError.getDescription()));
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            /**
             * application intercept url loading by this method
             * @return if want to intercept the loading of given url return true otherwise return false
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LoggerWriter.i(TAG, "[WebView] shouldOverrideUrlLoading url " + url);
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        ///设置背景色为全透明
        webView.setBackgroundColor(0xff00ff);
        webView.getBackground().setAlpha(255);
        //进行参数设置
        WebSettings webSettings = webView.getSettings();
        // DOM storage, file access, universal access from file URLs and JavaScript are enabled
        // because the courseware is a local HTML page loaded through a file URL.
        webSettings.setDomStorageEnabled(true);
        // 设置是否允许使用file
        webSettings.setAllowFileAccess(true);
        // file域执行JS代码的权限
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // 允许webview执行JS
        webSettings.setJavaScriptEnabled(true);
        // 解决音频视频自动播放问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page's media start without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // 设置浏览器debug模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        jsMEJSInterface = new MEJSInterface(this, webView);
        webView.addJavascriptInterface(jsMEJSInterface, "QCefClient");
        jsMEJSInterface.setInterfaceListener(this);
        webviewLoadURL();
    }

    /**
     * Loads the help issues for the course type and device; on failure mHelpIssues stays null, and
     * Help messages are then ignored.
     */
    private void fetchHelpList() {
        ApiManager.getCourseService().getHelpList(currentClassstate.getCourseType(),
                DeviceInfo.getInstance().getDeviceType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<HelpIssues.HelpListBean>>() {
                    @Override
                    public void accept(ApiResponse<HelpIssues.HelpListBean> response) throws Exception {
                        if (response.isSuccessfull()) {
                            LoggerWriter.i(TAG, "getHelpList success");
                            mHelpIssues = response.getResult().getIssues();
                            return;
                        }
                        throw new ServerException(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoggerWriter.i(TAG, "getHelpList failed : " + ExceptionUtils.wrapperException(throwable).getMessage());
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Starts speech evaluation for the page: id is kept for onResult, type and content go to the
     * evaluator, and seconds sets how long it records, so 5 becomes 5,000 ms. Manager local audio
     * is off while recording. After the delay, evaluation stops and audio is re-enabled on a
     * worker thread rather than the UI thread the post runs on.
     */
    private void webStartRecord(String arg) {
        LoggerWriter.i(TAG, "webStartRecord arg:" + arg);
        JsonObject jsonObject = new Gson().fromJson(arg, JsonObject.class);
        int recordId = jsonObject.get("id").getAsInt();
        mRecordId = recordId;
        int type = jsonObject.get("type").getAsInt();
        String audioContent = jsonObject.get("content").getAsString();
        int seconds = jsonObject.get("seconds").getAsInt() * 1000;
        mSdkManager.enableLocalAudio(false);
        SoundEvalManager.inst().startEvalution(type, audioContent);
        webView.postDelayed(() -> {
            new Thread(() -> {
                SoundEvalManager.inst().stopEvalution();
                mSdkManager.enableLocalAudio(true);
            }).start();
        }, seconds);
    }

    @Override
    public void onBegin() {
        LoggerWriter.d(TAG, "onBegin..");
    }

    @Override
    public void onRecordStop() {
        LoggerWriter.d(TAG, "onRecordStop..");
    }

    @Override
    public void onFrontVadTimeOut() {
        LoggerWriter.d(TAG, "onFrontVadTimeOut...");
    }

    @Override
    public void onBackVadTimeOut() {
        LoggerWriter.d(TAG, "onBackVadTimeOut...");
    }

    /**
     * Id of the latest recording request; onResult tags the score with it, so overlapping
     * recordings report under the newest id.
     */
    private int mRecordId;

    /**
     * Sends the first detail's score to the page as RecordScore: result.details[0].score 85 sends
     * score 85 with the id as a string. A missing result, empty details or a parse error sends 0.
     */
    @Override
    public void onResult(JSONObject jsonObject) {
        LoggerWriter.i(TAG, "onResult...json:" + jsonObject.toString());
        String recordId = String.valueOf(mRecordId);
        int totalScore = 0;
        try {
            JSONObject result = jsonObject.optJSONObject("result");
            jsonObject.optString("audioUrl");
            jsonObject.optString("refText");
            if (result != null) {
                JSONArray details = result.optJSONArray("details");
                if (details != null) {
                    JSONObject element = details.optJSONObject(0);
                    if (element != null) {
                        totalScore = element.optInt("score");
                    }
                }
            }
        } catch (Exception e) {

        }
        JsonObject recordScore = new JsonObject();
        recordScore.addProperty("score", totalScore);
        recordScore.addProperty("id", recordId);
        jsMEJSInterface.nativeCallJSWithJsonString(true, "RecordScore", recordScore.toString());
    }

    @Override
    public void onEnd(ResultBody body) {
    }

    @Override
    public void onPlayCompeleted() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onRecordLengthOut() {
    }

    @Override
    public void onRecordingBuffer(byte[] buffer, int length) {
    }

    @Override
    public void onUpdateVolume(int volume) {
    }

    /**
     * Empty override: orientation requests made on this screen have no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected boolean hideStatusBar() {
        return true;
    }

    /**
     * Final cleanup that also covers exits not passing through offlineClass. destroyWebView
     * returns at once when offlineClass already destroyed the view, and pending posts on handler
     * are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSdkManager.leaveChannel();
        JoinClassManager.getInstance().cancelDownload();
        handler.removeCallbacksAndMessages(null);
        classOverHandle.removeCallbacks(classOverRunnable);
        SoundEvalManager.inst().removeEngineListener(this);
        destroyWebView();
        BaseApi.safeDismiss(tipsDialog);
        BaseApi.safeDismiss(mLeaveDialog);
    }

    /**
     * Blanks the page before removing the bridge and destroying the view, then clears the field so
     * later calls return early.
     */
    public void destroyWebView() {
        LoggerWriter.i(TAG, String.format("destroyWebView"));
        if (webView == null) {
            return;
        }
        JSHookAop.loadUrl(webView, "about:blank");
        webView.loadUrl("about:blank");
        webView.removeJavascriptInterface("QCefClient");
        webView.destroy();
        webView = null;
    }

    /**
     * Resets media state and loads the local courseware entry page. The folder name is course
     * type, level, real unit and lesson joined by dashes, plus -ai: 0, 2, 5, 3 gives
     * 0-2-5-3-ai/index_h5.html under the course path.
     */
    private void webviewLoadURL() {
        isPlaying = false;
        shouldRestart = false;
        mediaType = -1;
        String courseLocalPath = String.format("%d-%d-%d-%d-ai",currentClassstate.getCourseType(),currentClassstate.getLevel(),
                currentClassstate.getRealUnit(),currentClassstate.getLesson());
        String currentCoursePath = BelrotecUtil.getCoursePath() + File.separator + courseLocalPath;
        String realIndexUrl = currentCoursePath + File.separator + "index_h5.html";
        JSHookAop.loadUrl(webView, "file://" + realIndexUrl);
        webView.loadUrl("file://" + realIndexUrl);
        LoggerWriter.i(TAG, "webView load url: file://" + realIndexUrl);
    }

    /**
     * Sends the fixed webview size as ClientSizeChanged; it is called at InitClass and on every
     * resume while the bridge exists.
     */
    private void resetClientSize() {
        int width = IncourseUtils.INCOURSE_WEBVIEW_WIDTH;
        int height = IncourseUtils.INCOURSE_WEBVIEW_HEIGHT;
        LoggerWriter.i(TAG, "resetClientSize width:" + width + ",height:" + height);
        jsMEJSInterface.nativeCallJSWithJsonString(true, "ClientSizeChanged", String.format("{\"width\":%d,\"height\":%d}", width, height));

    }

    /**
     * After joining, back opens the leave confirmation as code 1; before that it leaves at once
     * through offlineClass.
     */
    @Override
    public void onBackPressed() {
        //正式课结束前全程弹窗确认
        if (mJoinChannelSuccess) receiveCloseConfirmMsgHandle("{\"code\":1}");
        else offlineClass();
    }

    /**
     * Forces fontScale back to 1 on each call so the system font size setting cannot resize text;
     * a scale of 1.3 is rewritten to 1 and the resources updated in place.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
            if (resources != null && resources.getConfiguration().fontScale != 1) {
                //非默认值
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = 1; //设置默认
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        return resources;
    }

    /**
     * Close code 6: stops native media, shows loading, cancels the class-over timer, blanks the
     * page and asks the manager to restart the channel; the courseware page is not reloaded here.
     */
    private void restartGetClassroomInfo() {
        isPlaying=false;
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.setVisibility(View.INVISIBLE);
        }
        WebAudioPlayerManager.inst().stop();
        loadingView.setVisibility(View.VISIBLE);
        classOverHandle.removeCallbacks(classOverRunnable);
        JSHookAop.loadUrl(webView, "about:blank");
        webView.loadUrl("about:blank");
        mSdkManager.restartChannel();
    }
}
