/*
 * Runs the student side of a live class: it shows the student's own camera, the teacher's video
 * and on-stage classmates through the RTC engine, and hosts a Laya courseware page whose events
 * arrive through layaEventListener. initRtc binds views, resets the shared LiveManager singleton,
 * reads the course and liveData from AppState and picks the waiting or in-class layout. onPostInit
 * creates the local video, registers uid lists and RTC callbacks in updateRemoteStreams, and joins
 * the room after the last-mile test. Courseware callbacks then set who is on stage, private-chat
 * muting, scores, star rewards, recording and the lesson-end flow, through shared fields such as
 * onStageUids, privateChatUids, teacherAudioMuted and classEnded. leavingClass tears these down in
 * a fixed order before finish, which plays an exit animation unless the class ended by jumping to
 * homework.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.j;
import com.blankj.utilcode.util.q;
import com.bumptech.glide.load.DecodeFormat;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.b.g;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.EventTrack;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.base.BaseRtcActivity;
import com.fendadex.obberen.pad.bean.AgoraVoiceBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.common.AppLog;
import com.fendadex.obberen.pad.common.EventTracker;
import com.fendadex.obberen.pad.common.Navigator;
import com.fendadex.obberen.pad.data.AppState;
import com.fendadex.obberen.pad.data.DownloadManager;
import com.fendadex.obberen.pad.data.UserManager;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.VoiceTypeEnum;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.AgoraMyselfVideowHolder;
import com.fendadex.obberen.pad.ui.activity.live.LiveGridController;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.activity.live.LiveSessionHelper;
import com.fendadex.obberen.pad.ui.activity.live.LiveSurfaceEntty;
import com.fendadex.obberen.pad.ui.activity.live.UpperHandPopup;
import com.fendadex.obberen.pad.ui.agora.AgoraVideoViewContainer;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.BaseDialog2;
import com.fendadex.obberen.pad.ui.dialog2.CourseScoreDialog;
import com.fendadex.obberen.pad.ui.popwin.EyeProtectPopup;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.ui.view.course_function.CourseFunctionView;
import com.fendadex.obberen.pad.ui.view.course_function.FunctionEmbelish;
import com.fendadex.obberen.pad.ui.view.course_function.HelpFunction;
import com.fendadex.obberen.pad.ui.view.course_function.LiveFunctionItem;
import com.fendadex.obberen.pad.utils.AppHelper;
import com.fendadex.obberen.pad.utils.ImageLoader;
import com.fendadex.obberen.pad.utils.JsonUtils;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CourseDetailViewModel;
import com.fendadex.obberen.pad.view_model.LiveClassViewModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.b.l;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * @desc 直播课堂
 */
public class LiveClassActivity extends BaseRtcActivity {
    /**
     * Card holding the courseware; it is set INVISIBLE while the class has not started (liveStatus
     * 0) and VISIBLE from lessonStart on, and layaContainerView wraps it.
     */
    @BindView(R.id.cv_laya_layout)
    CardView cvLayaLayout;
    /**
     * Waiting card with the pre-class image and times; shown only while liveStatus is 0 and hidden
     * for good once lessonStart arrives.
     */
    @BindView(R.id.cv_waitting_layout)
    CardView cvWaittinglayout;
    @BindView(R.id.fv_webview)
    public ImageView mWaittingWebview;
    @BindView(R.id.tv_times)
    public TextView mWaittingTimes;

    @BindView(R.id.ll_private_bar)
    ConstraintLayout llPrivateBar;
    @BindView(R.id.label_private_notice)
    TextView tvPrivateNotice;

    /**
     * Kept in a field so the confirm callback can dismiss the same dialog it belongs to; it is
     * only built when the lesson has started.
     */
    BaseDialog leaveDialog = null;

    // 底部功能区
    @BindView(R.id.courseFunctionView)
    CourseFunctionView mCourseFunctionView;

    // 底部视频按钮
    @BindView(R.id.bnt_video)
    public TextView mBntVideo;

    @BindView(R.id.holder_myself)
    FrameLayout mMyselfView;
    @BindView(R.id.grid_video_view_container)
    AgoraVideoViewContainer agoiaVideoViewContainer;

    @BindView(R.id.btn_eye)
    public TextView mBntEye;

    /**
     * Tile for the local user; volume, network quality, own score, hand, pencil and "upper" icons
     * all write into it, and LiveManager also holds it under myUid.
     */
    AgoraMyselfVideowHolder myselfHolder;
    /**
     * Both come from the course bean in initRtc; onlineWorkId must be above 0 for lessonEnd to
     * fetch homework instead of leaving straight away.
     */
    int liveId = 0;
    int onlineWorkId = 0;
    /**
     * Empty until getLayaUrl reads it from the course bean; initRtc passes the current value to
     * every HelpFunction and LiveFunctionItem it creates.
     */
    String courseResourceId = "";

    LayaContainer layaContainerView;
    @BindView(R.id.root_frame)
    FrameLayout mFrameLayout;
    /**
     * Built directly rather than through a ViewModelProvider; it supplies pre-class tips and owns
     * the recording files, and leavingClass releases it.
     */
    LiveClassViewModel liveClassViewModel;
    CourseDetailViewModel courseDetailViewModel;
    /**
     * Shows pushed tip text during the waiting phase; released in leavingClass.
     */
    LiveSessionHelper layaSessionHelper;
    LiveFunctionItem liveFunctionItem;
    /**
     * Created lazily the first time a random invitation arrives with animation enabled;
     * leavingClass dismisses it if present.
     */
    UpperHandPopup upperHandPopup;
    /**
     * Needed to add and remove popupView, which UpperHandPopup.show attaches straight to the
     * window rather than to this layout.
     */
    public WindowManager windowManager;
    /**
     * View currently attached to windowManager by the invitation popup; every path that replaces
     * or closes it calls removeView first and then nulls the field, so the same view is never
     * removed twice.
     */
    View popupView;

    // 头像区域
    @BindView(R.id.vv_teacher)
    FrameLayout mTeacherView;
    /**
     * Placeholder over the teacher frame; shown when the teacher goes offline and hidden on the
     * teacher's first frame, on online, or before a rebuild.
     */
    @BindView(R.id.v_teacher_placeholder)
    ImageView mTeacherPlaceholder;
    /**
     * Set from UserManager in onPostInit; until then it is 0, which the volume and network
     * callbacks also treat as the local user.
     */
    int myUid = 0;
    /**
     * Other students' uids, excluding myUid; stays null when liveData has no liveStudentList, so
     * readers such as updatePrivateChat check for null.
     */
    public Integer[] studentIds;
    /**
     * -1 until onPostInit reads "teacherId" from liveData; every teacher check compares a uid
     * against it.
     */
    int teacherId = -1;
    /**
     * Reapplied whenever the teacher's stream appears again (online, first audio frame, rebuild),
     * so a mute set by a private chat survives reconnects.
     */
    public boolean teacherAudioMuted = false;//老师麦克风的状态
    /**
     * Starts at 4 and is only ever assigned when a state of 4 arrives, for any uid.
     */
    private int teacherVideoState = 4;
    /**
     * Names keyed by uid for every student in liveStudentList, including the local user; passed to
     * LiveManager.onStage, which gets null for an unknown uid.
     */
    public HashMap<Integer, String> studentNames = new HashMap<>();

    /**
     * Used as a set (key equals value) of uids in private chat; updatePrivateChat replaces the
     * whole map each time, and the voice-change event refuses to toggle anyone in it.
     */
    public HashMap<Long, Long> privateChatUids = new HashMap<>();
    /**
     * After updateOnAir this is the very list object the courseware passed in, not a copy.
     */
    public List<Long> onStageUids = new ArrayList<>();
    /**
     * liveData gives seconds, so 120 becomes 120000 ms; a negative value is clamped to 0.
     */
    public long startTimeMillis; //上课时间
    /**
     * True from entry when liveStatus is non-zero, or from lessonStart; it decides whether leaving
     * asks for confirmation and whether lessonEnd may open homework.
     */
    public boolean lessonStarted = false;//是否上课了
    /**
     * Set only by the homework path of lessonEnd; finish then closes at once without the exit
     * animation or afterFinish.
     */
    public boolean finishedByHomework = false;  // 是否因跳转作业而结束

    /**
     * Until true, the network indicator shows "connecting" regardless of quality.
     */
    public boolean layaLoaded = false;//课件是否加载完成
    /**
     * Set by receiveStarsShow; afterwards updateUsers turns screen type 1 into 2, finish skips the
     * early-leave tracking event, and back press offers the score dialog.
     */
    public boolean classEnded = false;//标识是否下课
    /**
     * Set only once recording files are prepared; receiveStarsShow stops recording only when this
     * is true.
     */
    boolean recordStarted = false;//是否已开始录制
    /**
     * Guards the back-press score dialog so it appears at most once; lessonEnd also sets it
     * because it shows its own score dialog.
     */
    boolean scoreDialogShown;//是否已弹出课堂评价
    private CourseScoreDialog scoreDialog;
    private Handler handler;
    private Runnable runnable;

    /**
     * One listener shared by every view in isClientBroadcaster.
     */
    private View.OnTouchListener touchListener;

    /**
     * Carries no extras: the activity reads everything from AppState, so AppState.courseBean and
     * AppState.liveData must be filled before it is started.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LiveClassActivity.class);
    }

    /**
     * The bound button starts the leave flow; once the lesson has started it asks for confirmation
     * first, otherwise it leaves at once.
     */
    @OnClick(R.id.btn_help)
    public void onClick(View view) {
        AppLog.debug("click:想要离开课堂");
        if (lessonStarted) {
            leaveDialog = new MessageDialog.MessageDialogBuilder(this)
                    .setIcon(R.drawable.ic_dialog_error)
                    .setTitle(R.string.leaving_live_title)
                    .setMessage(R.string.leaving_live_notice).setBackground((Drawable) null)
                    .setCancel(R.string.common_cancel)
                    .setConfirm(R.string.common_confirm)
                    .setAutoDismiss(true)
                    .setListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (leaveDialog != null) {
                                leaveDialog.dismiss();
                            }
                            EventTracker.track(44);
                            AppLog.info("onClick:离开");
                            leavingClass();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            AppLog.info("onClick:取消");
                        }
                    })
                    .show();
        } else {
            AppLog.debug("onClick:离开");
            leavingClass();
        }
    }

    /**
     * Depends on layaContainerView, which initRtc creates, so it must not be asked for before
     * initRtc has run.
     */
    @Override
    protected FrameLayout getLayaContainer() {
        return layaContainerView.getFrameLayout();
    }

    @Override
    protected String getLayaUrl() {
        AppState.launcherType = CourseType.LIVE;
        setLayaListener(layaEventListener);
        // Assumes AppState.courseBean is a non-null CourseAdapterClassBean; any other value fails
        // at this cast.
        courseResourceId = ((CourseAdapterClassBean) AppState.courseBean).getCourseResourceId();
        AppLog.info("courseResourceId:" + courseResourceId);
        return "file://" + PathUtils.getCoursePath() + File.separator + "ios.html?course=" + courseResourceId + "&loadResMode=1";
    }

    @Override
    protected void initRtc() {
        // The base setup runs first; ButterKnife.bind must precede every use of the @BindView
        // fields below, starting with LayaContainer.
        super.initRtc();
        ButterKnife.bind(this);
        AppLog.debug("进入课堂");
        layaContainerView = new LayaContainer(cvLayaLayout);
        myselfHolder = new AgoraMyselfVideowHolder(mMyselfView);//我的视频
        windowManager = getWindowManager();
        setLayaListener(layaEventListener);
        liveClassViewModel = new LiveClassViewModel();
        courseDetailViewModel = new BaseViewModelProvider(this).get(CourseDetailViewModel.class);

        llPrivateBar.setVisibility(View.GONE);

        // Flags and the LiveManager singleton are reset before attaching, since the singleton
        // outlives the activity and may still hold a previous class's state.
        layaLoaded = false;
        classEnded = false;
        LiveManager.getInstance().reset();
        LiveManager.getInstance().attach(this, layaContainerView.getFrameLayout());
        // Without a course the activity closes; LiveManager is already attached at this point, and
        // finish still plays the exit animation.
        if (AppState.courseBean == null) {
            finish();
            return;
        }
        onlineWorkId = ((CourseAdapterClassBean) AppState.courseBean).getOnlineWorkId();
        liveId = ((CourseAdapterClassBean) AppState.courseBean).getLiveId();
        startTimeMillis = JsonUtils.getLong(AppState.liveData, "startTime") * 1000L;//上课时间,秒转毫秒
        if (startTimeMillis < 0L) {
            startTimeMillis = 0L;
        }
        layaSessionHelper = new LiveSessionHelper(this);

        // Courseware loading starts only when the entry animation ends, and the feature guide is
        // shown once per user id, marked as shown when its button is pressed.
        playAnimation(R.id.anim, new LottieAnimationActivity.LottieAnimationListener() {
            @Override
            public void endAnimation() {
                hideAnimationView();
                layaContainerView.startLoading();
                AppLog.debug("开云，init Laya");
                initLaya();
                // 初始化播放课堂功能引导
                if (!AppHelper.isGuideShown(UserManager.getUser().getId() + "")) {
                    AppLog.debug("播放课堂功能引导");
                    View view = LayoutInflater.from(LiveClassActivity.this).inflate(R.layout.layout_seek_help_guide, null);
                    new g<>(LiveClassActivity.this)
                            .a(view)
                            .e(-1).f(-1)
                            .d(android.R.style.Animation_Translucent).a(R.id.btn_iKnow, (dialog, vv) -> {
                        AppLog.debug("引导完毕");
                        dialog.b();
                        AppHelper.setGuideShown(UserManager.getUser().getId() + "");
                    }).a();
                }
            }
        });
        // Config value 0 gives just one HelpFunction flagged true; any other value adds
        // LiveFunctionItem, a HelpFunction flagged false and FunctionEmbelish. Any exception while
        // reading the config, such as a missing link in the chain, falls back to the single help
        // function and leaves liveFunctionItem null.
        try {
            if (AppState.getAppConfig().getModule_config().getLiveClassroom_forHelp().getValue() == 0) {
                mCourseFunctionView.addFunction(new HelpFunction(liveId, courseResourceId, true));
            } else {
                liveFunctionItem = new LiveFunctionItem(this, getSupportFragmentManager(), liveId, courseResourceId);
                mCourseFunctionView.addFunction(liveFunctionItem);
                mCourseFunctionView.addFunction(new HelpFunction(liveId, courseResourceId, false));
                mCourseFunctionView.addFunction(new FunctionEmbelish());
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("插入课堂功能时出错:" + e.getMessage());
            mCourseFunctionView.addFunction(new HelpFunction(liveId, courseResourceId, true));
        }
        // Installs the collapse-on-touch listener on the main views.
        isClientBroadcaster();

        // liveStatus 0 means the teacher has not started: courseware and the video and eye buttons
        // are hidden and tips from the view model go to the session helper. Any other value enters
        // the class directly, as lessonStart would.
        if (JsonUtils.getInt(AppState.liveData, "liveStatus") == 0) {
            cvLayaLayout.setVisibility(View.INVISIBLE);
            cvWaittinglayout.setVisibility(View.VISIBLE);
            mBntVideo.setVisibility(View.GONE);
            mBntEye.setVisibility(View.GONE);
            // The tip payload is cast to String, so the view model must deliver text here.
            liveClassViewModel.preClassTips((typeEnum, object) -> {
                if (layaSessionHelper != null) {
                    layaSessionHelper.showTips((String) object);//App推的提示信息
                }
            });
        } else {
            lessonStarted = true;
            if (liveFunctionItem != null) {
                liveFunctionItem.onLessonStart();
            }
            cvLayaLayout.setVisibility(View.VISIBLE);
            cvWaittinglayout.setVisibility(View.GONE);
        }

        // 护眼模式
        if (AppHelper.isEyeProtectEnabled()) {
            AppLog.debug("进入护眼模式");
            EyeProtectPopup.with(this).setColor(AppHelper.getEyeProtectColor()).show();
        }

        //导入背景
        ImageLoader.loadBackground(mFrameLayout, R.drawable.img_bg_live, DecodeFormat.PREFER_RGB_565);
        // 课前提示语，静态加载
        ImageLoader.loadImage(mWaittingWebview, R.drawable.icon_tips_before_class);
    }

    /**
     * 点击任意区域时收起课堂功能区
     */
    @SuppressLint("ClickableViewAccessibility")
    private void isClientBroadcaster() {
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppLog.debug("到处点点");
                if (mCourseFunctionView != null) mCourseFunctionView.close();
                return false;
            }
        };
        mTeacherPlaceholder.setOnTouchListener(touchListener);
        mTeacherView.setOnTouchListener(touchListener);
        mMyselfView.setOnTouchListener(touchListener);
        myselfHolder.placeholder.setOnTouchListener(touchListener);
        myselfHolder.videoFrame.setOnTouchListener(touchListener);
        agoiaVideoViewContainer.setOnTouchListener(touchListener);
        cvLayaLayout.setOnTouchListener(touchListener);
        cvWaittinglayout.setOnTouchListener(touchListener);
        mWaittingWebview.setOnTouchListener(touchListener);
        mWaittingTimes.setOnTouchListener(touchListener);
        mBntVideo.setOnTouchListener(touchListener);
        mFrameLayout.setOnTouchListener(touchListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_class;
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // Turns the DownloadManager off for the length of the class.
        EventTracker.track(43);

        DownloadManager.getInstance().setEnable(false);
        myUid = UserManager.getUser().getId();
        teacherId = JsonUtils.getInt(AppState.liveData, "teacherId");//老师id

        // The local surface is created only when the frame is empty, so a second call cannot stack
        // two renderers; it is registered in LiveManager under myUid.
        if (myselfHolder.videoFrame.getChildCount() == 0) {
            SurfaceView surface = createLocalVideoView();//创建的视频流
            setupSurfaceView(surface);
            myselfHolder.videoFrame.addView(surface, new FrameLayout.LayoutParams(-1, -1));
            LiveManager.getInstance().putSurface(myUid, surface);
            LiveManager.getInstance().putMyselfHolder(myUid, myselfHolder);
        }

        // Uid lists and RTC callbacks are set before the channel is joined, which only happens
        // inside the last-mile callback below.
        updateRemoteStreams();
        AppLog.debug("enableLastmileTest");
        setLastmileCallback(new BaseRtcActivity.LastmileCallback() {
            @Override
            public void onLastmileFinished() {
                // The room id comes from liveData, and the grid container is handed over so remote
                // students can be placed into it.
                String roomId = JsonUtils.getString(AppState.liveData, "roomId");
                joinChannel2(roomId, agoiaVideoViewContainer);
                // 延迟隐藏自己对应视频的占位图
                Utils.a(new Runnable() {
                    @Override
                    public void run() {
                        myselfHolder.placeholder.setVisibility(View.GONE);
                    }
                }, 1200L);
            }
        });

        //声音事件
        RxBus.getDefault().subscribe(this, "agora_voice_change", RxSchedulers.mainThread(), new RxBus.RxCallback<AgoraVoiceBean>() {
            @Override
            public void onEvent(AgoraVoiceBean agoraVoiceBean) {
                // The bus carries a long uid that is narrowed to int for the engine calls.
                int uid = (int) agoraVoiceBean.getUid();
                // 学生私聊状态
                if (privateChatUids != null && privateChatUids.size() > 0) {
                    if (privateChatUids.get((long) uid) != null) {
                        com.hjq.a.j.a(R.string.notice_private_chat);
                        return;
                    }
                }
                // Mute is true for every voice type except OPEN; the engine's result is recorded
                // in LiveManager before a result of -1 is reported with the action-error string.
                int result = getRtcEngine().muteRemoteAudioStream(uid, agoraVoiceBean.getVoiceEnum() != VoiceTypeEnum.OPEN);
                LiveManager.getInstance().updateVoiceState(agoraVoiceBean.getVoiceEnum(), result, uid);
                if (result == -1) {
                    com.hjq.a.j.a(R.string.notice_action_error);
                }
            }
        });

    }

    /**
     * 记录学生名单，并设置老师和学生的视频流回调
     */
    private void updateRemoteStreams() {
        // 学生名单，不包括自己
        JsonArray liveStudentList = JsonUtils.getJsonArray(AppState.liveData, "liveStudentList");
        // Without a list, studentIds keeps its previous value, null on first entry.
        if (liveStudentList != null) {
            ArrayList<Integer> stuUid = new ArrayList<>();
            ArrayList<Integer> showUid = new ArrayList<>();
            // Example: ids 5, 9, 12 with myUid 9 store all three names but give studentIds {5,
            // 12}.
            for (int mi = 0; mi < liveStudentList.size(); ++mi) {
                int id = JsonUtils.getInt(liveStudentList.get(mi).getAsJsonObject(), "id");
                String name = JsonUtils.getString(liveStudentList.get(mi).getAsJsonObject(), "name");
                studentNames.put(id, name);
                if (id != myUid) {//不包括自己的ID
                    stuUid.add(id);
                }
            }
            studentIds = new Integer[stuUid.size()];
            int index = 0;
            for (Integer s : stuUid) {
                studentIds[index] = s;
                index++;
            }
        }

        // 设置老师和学生数组
        setUidLists(new Integer[]{teacherId}, studentIds, new BaseRtcActivity.RtcCallback() {
            // Only the teacher's departure is shown here, by bringing back the placeholder.
            @Override
            public void onUserOffline(int uid) {
                AppLog.debug("onUserOffline: uid=" + uid);
                // 老师离线时显示老师的占位图
                if (uid == teacherId) {
                    mTeacherPlaceholder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFirstLocalVideoFrame() {
                // 隐藏自己对应视频的占位图
                AppLog.debug("onFirstLocalVideoFram");
                myselfHolder.placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid) {
                AppLog.debug("onFirstRemoteVideoFrame: uid=" + uid);
                // 隐藏老师的视频占位图
                if (teacherId == uid) {
                    mTeacherPlaceholder.setVisibility(View.GONE);
                }
            }

            // 用户上线回调，只处理老师
            @Override
            public void onUserOnline(int i, SurfaceView surface) {
                AppLog.debug("onMonitorUserOnline: uid=" + i);
                // Old views are removed before the new surface is added so the teacher frame holds
                // one renderer; teacherAudioMuted is reapplied so an ongoing private chat stays
                // silent.
                if (teacherId == i) {
                    mTeacherPlaceholder.setVisibility(View.GONE);
                    getRtcEngine().muteRemoteAudioStream(i, teacherAudioMuted);
                    mTeacherView.removeAllViews();
                    setupSurfaceView(surface);
                    mTeacherView.addView(surface, new FrameLayout.LayoutParams(-1, -1));
                }

            }

            @Override
            public void onFirstRemoteAudioFrame(int id) {
                AppLog.debug("onFirstRemoteAudioFrame: uid=" + id);
                // Repeats the mute when the teacher's audio first arrives, since a stream that
                // just started may not carry the earlier mute setting.
                if (id == teacherId) {
                    getRtcEngine().muteRemoteAudioStream(id, teacherAudioMuted);
                }
            }

            // 老师视频状态从4变为1且没有画面时，重建老师视频
            @Override
            public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                AppLog.debug("onRemoteVideoStateChanged: uid=" + uid + " state=" + state);
                // Rebuilds only when the teacher reports state 1 and the frame is empty; given how
                // teacherVideoState is assigned, the outcome rests on the uid, the state and the
                // empty frame.
                if (teacherId == uid && state == 1 && teacherVideoState == 4 && mTeacherView.getChildCount() == 0) {
                    mTeacherPlaceholder.setVisibility(View.GONE);
                    reBuildTeachVideo(teacherAudioMuted);
                }
                if (state == 4) {
                    teacherVideoState = state;
                }
            }

            // 音量提示
            @Override
            public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
                // The engine reports uid 0 for the local speaker; the local tile shows
                // totalVolume, while each remote uid gets its own volume through LiveManager.
                if (infos == null) return;

                for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
                    if (info.uid == 0 || info.uid == myUid) {
                        // Local user
                        myselfHolder.setVoiceLevel(totalVolume);
                    } else {
                        // Remote user
                        LiveManager.getInstance().updateVolume(info.uid, info.volume);
                    }
                }
            }

            // 头像中网络质量显示
            @Override
            public void onNetworkQuality(int uid, int txquality, int rxquality) {
                // Before the courseware loads the tile always reads "connecting", whatever the
                // reported quality.
                if (!layaLoaded) {
                    myselfHolder.ivNet.setBackgroundResource(R.drawable.icon_net_normal);
                    myselfHolder.tvNetNotice.setText(R.string.notice_action_connection);
                    myselfHolder.tvNetNotice.setTextColor(getResources().getColor(R.color.text_net));
                    return;
                }
                // Only the local uid (0 or myUid) is shown. The engine's scale runs from 1 for
                // excellent up to 6 for down, so tx 2 and rx 2 read normal, tx 2 and rx 3 read
                // poor, and a 6 on either side reads disabled.
                if (uid == 0 || uid == myUid) {
                    if (txquality <= 2 && rxquality <= 2) {
                        myselfHolder.ivNet.setBackgroundResource(R.drawable.icon_net_normal);
                        myselfHolder.tvNetNotice.setText(R.string.notice_network_normal);
                        myselfHolder.tvNetNotice.setTextColor(getResources().getColor(R.color.text_net));
                    } else if (txquality < 6 && rxquality < 6) {
                        myselfHolder.ivNet.setBackgroundResource(R.drawable.icon_net_error);
                        myselfHolder.tvNetNotice.setText(R.string.notice_network_poor);
                        myselfHolder.tvNetNotice.setTextColor(getResources().getColor(R.color.text_notice));
                    } else {
                        myselfHolder.ivNet.setBackgroundResource(R.drawable.icon_net_error);
                        myselfHolder.tvNetNotice.setText(R.string.notice_network_disable);
                        myselfHolder.tvNetNotice.setTextColor(getResources().getColor(R.color.text_notice));
                    }
                }
            }

        });
    }

    /**
     * Cancels any pending work on the handler and drops it; once handler is null, further calls do
     * nothing.
     */
    public void startPreview() {
        AppLog.debug("finishStartAnim");
        if (handler != null) {
            handler.removeMessages(0);
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                runnable = null;
            }
            handler = null;
        }
    }

    /**
     * Teardown order: session helper, channel, courseware, pending handler work, invitation popup
     * and its window view, then the RTC engine, then LiveManager off-stage and reset, and finally
     * finish. It is reached from the leave button, the login-conflict dialog and both lesson-end
     * paths.
     */
    @EventTrack("course")
    public void leavingClass() {
        if (layaSessionHelper != null) {
            layaSessionHelper.release();
        }
        leaveChannel();
        clearLaya();
        startPreview();
        if (upperHandPopup != null) {
            upperHandPopup.dismiss();
        }
        if (popupView != null) {
            if (windowManager != null) {
                // A view added through the WindowManager must be removed before the activity
                // closes, or the window is leaked.
                windowManager.removeView(popupView);
            }
            popupView = null;
        }
        // The engine is destroyed only after leaveChannel and after the popup cleanup, so nothing
        // above uses it once it is gone.
        destroyRtcEngine();
        if (liveClassViewModel != null) {
            liveClassViewModel.release();
        }
        // Uid 0 is passed before reset clears the singleton's state.
        LiveManager.getInstance().offStage(this, 0);
        LiveManager.getInstance().reset();
        finish();
    }

    @Override
    public ViewModelProvider getViewModelProvider() {
        // A new provider is created on every call rather than cached.
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onBackPressed() {
        // After class end, the first back press shows the score dialog; its dismiss listener calls
        // onBackPressed again, and since scoreDialogShown is now true that call goes to the else
        // branch and leaves.
        if (classEnded && !scoreDialogShown) {
            scoreDialogShown = true;
            AppLog.debug("返回-课堂评价");
            scoreDialog = new CourseScoreDialog(this, getSupportFragmentManager(), liveId, true, new CourseScoreDialog.OnCommitListener() {
                @Override
                public void onCommitted() {
                    AppLog.debug("课堂评价提交");
                    // Sends the user's attend-class level with the rating event.
                    EventTracker.trackParams(84, new String[]{"level", "" + UserManager.getUser().getAttendClass()});
                }
            });
            scoreDialog.setOnDismissListener(new BaseDialog2.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog2 dialog) {
                    AppLog.debug("课堂评价关闭");
                    LiveClassActivity.this.onBackPressed();
                }
            });
            scoreDialog.show();
        } else {
            // A back press while the dialog is still open only dismisses it.
            if (scoreDialog != null && scoreDialog.isShowing()) {
                scoreDialog.dismiss();
            } else {
                AppLog.debug("离开课堂");
                super.onBackPressed();
            }
        }
    }

    // ----------------------- laya回调 --------------------------
    private BaseLayaActivity.BaseLayaListener layaEventListener = new BaseLayaActivity.BaseLayaListener() {
        // laya课件加载完成
        @Override
        public void onCoursewareLoaded() {
            AppLog.debug("laya加载课件加载完成");
            // Enables real network-quality display in onNetworkQuality.
            layaLoaded = true;
            layaContainerView.finishLoading();
        }

        // Announces to the teacher alone that this student can join private chat. Both
        // saveServerData and data carry the entry [2, key, 1]; with myUid 1234 the key is
        // "canPrivateChat_1234".
        private void initPrivateChatMate() {
            String key = ("canPrivateChat_" + myUid);
            JsonObject mate = new JsonObject();
            mate.addProperty("action", "mate");
            JsonObject args = new JsonObject();
            {
                args.addProperty("origin", "native");
                args.addProperty("mainType", 1);
                args.addProperty("minorType", "canPrivateChat");
                JsonArray saveServerData = new JsonArray();
                JsonArray item = new JsonArray();
                item.add(2);
                item.add(key);
                item.add(1);
                saveServerData.add(item);
                args.add("saveServerData", saveServerData);
                JsonArray data = new JsonArray();
                item = new JsonArray();
                item.add(2);
                item.add(key);
                item.add(1);
                data.add(item);
                args.add("data", data);
                args.addProperty("brocast", 1);
                JsonArray brocastList = new JsonArray();
                brocastList.add(teacherId);
                args.add("brocastList", brocastList);
            }
            mate.add("args", args);
            sendMateMessage(mate);
        }

        // Same message shape as initPrivateChatMate, but with minorType "function" and a key such
        // as "canOnAir_1234", again broadcast only to the teacher.
        private void initOnAirMate() {
            String key = ("canOnAir_" + myUid);
            JsonObject mate = new JsonObject();
            mate.addProperty("action", "mate");
            JsonObject args = new JsonObject();
            {
                args.addProperty("origin", "native");
                args.addProperty("mainType", 1);
                args.addProperty("minorType", "function");
                JsonArray saveServerData = new JsonArray();
                JsonArray item = new JsonArray();
                item.add(2);
                item.add(key);
                item.add(1);
                saveServerData.add(item);
                args.add("saveServerData", saveServerData);
                JsonArray data = new JsonArray();
                item = new JsonArray();
                item.add(2);
                item.add(key);
                item.add(1);
                data.add(item);
                args.add("data", data);
                args.addProperty("brocast", 1);
                JsonArray brocastList = new JsonArray();
                brocastList.add(teacherId);
                args.add("brocastList", brocastList);
            }
            mate.add("args", args);
            sendMateMessage(mate);
        }

        // 发送mate消息，并用getGlobalData获取私聊和上台数据
        @Override
        public void initMate() {
            AppLog.info("initMate start");
            // Both capability messages go out before the getGlobalData request, which asks for the
            // "privateChat" and "onAir" keys with brocast 0.
            initPrivateChatMate();
            initOnAirMate();

            JsonObject order = new JsonObject();
            order.addProperty("action", "mate");
            JsonObject args = new JsonObject();
            {
                args.addProperty("origin", "native");
                args.addProperty("mainType", 2);
                args.addProperty("minorType", "getGlobalData");
                JsonArray keys = new JsonArray();
                keys.add("privateChat");
                keys.add("onAir");
                JsonObject data = new JsonObject();
                data.add("keys", keys);
                args.add("data", data);
                args.addProperty("brocast", 0);
            }
            order.add("args", args);
            sendMateMessage(order);
            AppLog.debug("initMate end");
        }

        // 上台名单变化
        @Override
        public void updateOnAir(List<Long> onAirList) {
            AppLog.info("上台:" + onAirList.toString());
            // 全部下台
            if (onAirList.size() == 0) {
                for (Long uid : onStageUids) {
                    closeRemoteStream(uid.intValue());
                }
                onStageUids.clear();
                LiveGridController.getInstance().clear();
            } else {
                if (onStageUids.size() == 0) {
                    // 上台操作
                    for (Long uid : onAirList) {
                        setupRemoteStream(2, uid.intValue());
                    }
                } else {
                    // 先让原来台上的人下台，再让新名单上台
                    for (Long uid : onStageUids) {
                        closeRemoteStream(uid.intValue());
                    }
                    for (Long uid : onAirList) {
                        setupRemoteStream(2, uid.intValue());
                    }
                    // The grid receives the new list only when it replaces an earlier one, not in
                    // the first-time branch.
                    LiveGridController.getInstance().setOnAirList(onAirList);
                }
                // Keeps the incoming list itself, so later changes are read from the object the
                // courseware handed in.
                onStageUids = onAirList;
            }
        }

        // 私聊名单变化
        @Override
        public void updatePrivateChat(List<Long> privateChatloadUids) {
            AppLog.debug("私聊:" + privateChatloadUids.toString());
            privateChatUids = new HashMap<Long, Long>();
            if (privateChatloadUids.size() > 0) {
                llPrivateBar.setVisibility(View.VISIBLE);
                for (Long privateChatUid : privateChatloadUids) {
                    privateChatUids.put(privateChatUid, privateChatUid);
                }
            } else {
                llPrivateBar.setVisibility(View.GONE);
                getRtcEngine().muteRemoteAudioStream(teacherId, false);//老师开麦
                teacherAudioMuted = false;
                AppLog.debug("mateMessage:-->开老师麦1");
            }
            AppLog.debug("mateMessage:-->privateChat.uids:" + new Gson().toJson(privateChatUids));
            // 自己在私聊名单中：开老师声音，关其他学生声音；否则关老师和私聊学生的声音
            if (privateChatUids.get((long) myUid) != null) {
                tvPrivateNotice.setText(R.string.label_private_chat_owner);
                getRtcEngine().muteRemoteAudioStream(teacherId, false);//老师开麦
                teacherAudioMuted = false;
                AppLog.debug("mateMessage:-->开老师麦2");
                if (studentIds != null) {
                    // When this student is in the chat, every other student in studentIds is
                    // muted, not just those in the list.
                    for (Integer soundId : studentIds) {
                        int result = getRtcEngine().muteRemoteAudioStream(soundId, true);
                        LiveManager.getInstance().updateVoiceState(VoiceTypeEnum.CLOSE, result, soundId);
                        AppLog.debug("mateMessage:-->自开.关学生:" + soundId + "  result:" + result);
                    }
                }
            } else if (privateChatUids.size() > 0) {
                teacherAudioMuted = true;
                getRtcEngine().muteRemoteAudioStream(teacherId, true);//关老师麦
                tvPrivateNotice.setText(R.string.label_private_chat);
                Set<Map.Entry<Long, Long>> entries = privateChatUids.entrySet();
                Iterator<Map.Entry<Long, Long>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    // 关闭除老师以外私聊学生的声音
                    Map.Entry<Long, Long> entity = iterator.next();
                    int uid = entity.getKey().intValue();
                    // The teacher's uid can appear in the chat list; it is skipped here because
                    // the teacher was already muted above.
                    if (uid != teacherId) {
                        int result = getRtcEngine().muteRemoteAudioStream(uid, true);
                        LiveManager.getInstance().updateVoiceState(VoiceTypeEnum.CLOSE, result, uid);
                        AppLog.debug("mateMessage:-->自关.关学生:" + uid + "  result:" + result);
                    } else {
                        AppLog.debug("mateMessage:-->自关.老师:" + uid);
                    }
                }
            }
        }

        // 刷新用户列表
        @Override
        @EventTrack("course")
        public void updateUsers(JsonArray array) {
            for (JsonElement userInfo : array) {
                int hasScreenPlay = JsonUtils.getInt(userInfo.getAsJsonObject(), "hasScreenPlay");
                if (hasScreenPlay != 0) {
                    int userId = JsonUtils.getInt(userInfo.getAsJsonObject(), "id");
                    getRtcEngine().muteRemoteAudioStream(userId, false);
                    getRtcEngine().muteRemoteVideoStream(userId, false);
                    if (classEnded && hasScreenPlay == 1) {
                        // 下课后,立即强制该学生下台
                        hasScreenPlay = 2;
                    }
                    LiveManager.getInstance().onStage(hasScreenPlay, LiveClassActivity.this, userId, studentNames.get(userId));
                }
                int userId = JsonUtils.getInt(userInfo.getAsJsonObject(), "id");
                if (JsonUtils.getInt(userInfo.getAsJsonObject(), "userType") == 2) {
                    int totalScore = JsonUtils.getInt(userInfo.getAsJsonObject(), "totalScore");
                    if (userId == myUid) {
                        myselfHolder.tvStarNumber.setText(totalScore + "");
                    } else {
                        LiveManager.getInstance().updateScore(userId, totalScore);
                    }
                }
            }
        }

        @Override
        @EventTrack("course")
        public void updateLessonStatus(int editId, boolean isOpenBrush, JsonObject webPadParam) {
            AppLog.debug("updateLessonStatus: editId=" + editId + " isOpenBrush=" + isOpenBrush + " webPadParam:" + webPadParam);
            if (editId == 0 || editId == myUid) {
                myselfHolder.ivHand.setVisibility(View.VISIBLE);
            } else {
                myselfHolder.ivHand.setVisibility(View.GONE);
            }
            if (isOpenBrush) {
                myselfHolder.ivPencil.setVisibility(View.VISIBLE);
            } else {
                myselfHolder.ivPencil.setVisibility(View.GONE);
            }
            updateWebPadParam(webPadParam, false);
        }

        // 奖励星星
        @Override
        public void rewardStars(JsonArray idList, JsonArray numList) {
            AppLog.debug("奖励星星: idList=" + idList.toString() + " numList:" + numList);
            boolean bInIds = false;
            for (int mi = 0; mi < idList.size(); ++mi) {
                int id = idList.get(mi).getAsInt();
                int num = numList.get(mi).getAsInt();
                if (id == myUid) {
                    bInIds = true;
                }

                final LiveSurfaceEntty entty = LiveManager.getInstance().getSurfaceEntty(id);
                if (entty != null) {
                    int[] animWH = new int[]{q.a(150.0F), q.a(150.0F)};
                    // 开始位置
                    int[] startLocation = new int[]{entty.getLocationX(), entty.getLocationY()};
                    float[] pivotXY = new float[]{entty.getPivotX(), entty.getPivotY()};
                    l.a(300L, TimeUnit.MILLISECONDS).a(io.b.a.b.a_2.a())
                            .c(num).a(bindToLifecycle())
                            .a(new RxObserver2<Long>() {
                                @Override
                                public void onResult(Long aLong) {
                                    // 播放一个动画
                                    new UpperHandPopup().playStarAnim(LiveClassActivity.this, animWH, startLocation, pivotXY, 1200, new UpperHandPopup.OnCloseListener() {
                                        @Override
                                        public void onClose() {
                                        }
                                    });
                                }
                            });
                }
            }

            // 播放获得星星的语音
            if (bInIds) {
                if (idList.size() > 1) {
                    soundPlayer.play(LiveClassActivity.this, R.raw.youarewelldone, false, null);
                } else {
                    soundPlayer.play(LiveClassActivity.this, R.raw.welldone, false, null);
                }
            } else {
                soundPlayer.play(LiveClassActivity.this, R.raw.youclassmatesgetstar, false, null);
            }
        }

        // 老师授权上台/推送学生
        @Override
        @EventTrack("course")
        public void webPad(JsonObject jsonObject) {
            // Same handling as updateLessonStatus's push, but with animation enabled, so an
            // invitation shows the popup.
            updateWebPadParam(jsonObject, true);
        }

        // 登陆冲突互踢出提示
        @Override
        public void onLoginConflict() {
            AppLog.debug("登陆冲突互踢出提示");
            // Pending handler work is cancelled before the dialog appears.
            startPreview();
            // The cancel text is emptied and the close icon hidden, so confirming, which runs
            // leavingClass, is the only way out of the dialog.
            MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(LiveClassActivity.this).setTitle(R.string.notice_account_eject).setMessage(R.string.notice_account_eject_hint).setCancelText("");
            BaseDialog dialog = messageDialogBuilder.setListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    leavingClass();
                }

                @Override
                public void onCancel(Dialog dialog) {
                }
            }).show();
            View view = dialog.findViewById(R.id.iv_dialog_ui_close);
            view.setVisibility(View.GONE);
        }

        // 通知开始录制
        @Override
        public void startRecord() {
            AppLog.debug("startRecord：-1");
            // A callback value of 0 reports "close" with -1. Any other value is used as the start
            // value only once the record files are prepared; otherwise "close" with -1 is reported
            // instead.
            liveClassViewModel.startRecord(getBaseContext(), 0, (value) -> {
                if (value == 0L) {
                    AppLog.debug("startRecord：0");
                    sendRecordStatus("close", -1L);
                } else {
                    AppLog.debug("startRecord：1");
                    //初始化文件
                    if (liveClassViewModel.prepareRecordFiles()) {
                        recordStarted = true;
                        sendRecordStatus("start", value);
                        AppLog.debug("startRecord：2");
                    } else {
                        AppLog.debug("playbackRecordReady初始化失败");
                        sendRecordStatus("close", -1L);
                        AppLog.debug("startRecord：3");
                    }
                }
            });
        }

        // laya录课数据
        @Override
        @EventTrack("course")
        public void playbackRecordData(String jsonString) {
            // Every frame the courseware sends is appended through the view model while the class
            // runs.
            liveClassViewModel.writeFrame(jsonString, true);
        }

        // 老师点击上课
        @Override
        @EventTrack("course")
        public void lessonStart() {
            // Mirrors the non-waiting branch of initRtc, and refreshes LiveManager so tiles
            // reflect the started state.
            lessonStarted = true;
            cvWaittinglayout.setVisibility(View.GONE);
            cvLayaLayout.setVisibility(View.VISIBLE);
            LiveManager.getInstance().refresh();
            if (liveFunctionItem != null) {
                liveFunctionItem.onLessonStart();
            }
        }

        // 下课流程:老师点击下课
        @Override
        @EventTrack("course")
        public void lessonEnd() {
            // Blocks the back-press score dialog, since a score dialog is shown here. The homework
            // observer is registered before the dialog, so a detail delivered later navigates to
            // homework and leaves.
            scoreDialogShown = true;
            courseDetailViewModel.getHomeWorkDetail().observe(LiveClassActivity.this, new Observer<HomeWorkDetailBean>() {
                @Override
                public void onChanged(HomeWorkDetailBean homeWorkDetailBean) {
                    AppState.launcherType = CourseType.EMPTY;
                    lessonStarted = false;
                    finishedByHomework = true;
                    // finishedByHomework makes finish close at once; the courseware is cleared
                    // here and again inside leavingClass.
                    clearLaya();
                    Navigator.with(com.blankj.utilcode.util.a_2.b()).toHomeWork(homeWorkDetailBean, true);
                    leavingClass();
                }
            });

            CourseScoreDialog dialog = new CourseScoreDialog(LiveClassActivity.this, getSupportFragmentManager(), liveId, true);
            dialog.setOnDismissListener(new BaseDialog2.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog2 dialog) {
                    j.a("isLessonStart:" + lessonStarted + " layaLaucherEnum:" + AppState.launcherType + " onlineWorkId:" + onlineWorkId);
                    // Homework is requested only while still in a live lesson with a positive
                    // onlineWorkId; otherwise the state is reset and the class is left directly.
                    if (lessonStarted && AppState.launcherType == CourseType.LIVE && onlineWorkId > 0) {
                        courseDetailViewModel.onlineWorkDetail(onlineWorkId, liveId, 0, 1, courseResourceId);
                    } else {
                        AppState.launcherType = CourseType.EMPTY;
                        lessonStarted = false;
                        leavingClass();
                    }
                }
            });
            dialog.show();
        }

        /**
         * @param screenType 视频类型 0全关 1前台 2上台
         * @param uid        视频标识,为0时取第一个上台的人
         */
        @Override
        @EventTrack("course")
        public void setOnAir(int screenType, int uid) {
            // Uid 0 stands for the first on-air student; with nobody on air it stays 0.
            if (uid == 0 && LiveManager.getInstance().getOnAirUids().size() > 0) {
                uid = LiveManager.getInstance().getOnAirUids().get(0);
            }
            // Type 0 takes the student down; any other type clears the grid first so only the new
            // student is shown.
            if (screenType == 0) {
                closeRemoteStream(uid);
                LiveGridController.getInstance().clear();
            } else {
                LiveGridController.getInstance().clear();
                setupRemoteStream(screenType, uid);
            }
        }

        // 打开上台人的声音和视频
        private void setupRemoteStream(int screenType, int uid) {
            // The voice state is recorded with the audio call's result, and the name is null for a
            // uid missing from studentNames.
            int resultAudio = getRtcEngine().muteRemoteAudioStream(uid, false);
            getRtcEngine().muteRemoteVideoStream(uid, false);
            LiveManager.getInstance().updateVoiceState(VoiceTypeEnum.OPEN, resultAudio, uid);
            LiveManager.getInstance().onStage(screenType, LiveClassActivity.this, uid, studentNames.get(uid));
        }

        // 下台,关闭声音和视频,失败时最多重试两次
        private void closeRemoteStream(int uid) {
            // The local user's own streams are never muted, but LiveManager is still told to take
            // them off stage.
            if (uid != myUid) {// 自己不需要下台
                // Up to three attempts each for audio and video, stopping at the first result of
                // 0; the last audio result is what LiveManager records.
                int result = getRtcEngine().muteRemoteAudioStream(uid, true);
                if (result != 0) {
                    result = getRtcEngine().muteRemoteAudioStream(uid, true);
                    if (result != 0) {
                        result = getRtcEngine().muteRemoteAudioStream(uid, true);
                    }
                }
                int resultVideo = getRtcEngine().muteRemoteVideoStream(uid, true);
                if (resultVideo != 0) {
                    resultVideo = getRtcEngine().muteRemoteVideoStream(uid, true);
                    if (resultVideo != 0) {
                        getRtcEngine().muteRemoteVideoStream(uid, true);
                    }
                }
                LiveManager.getInstance().updateVoiceState(VoiceTypeEnum.CLOSE, result, uid);
            }
            LiveManager.getInstance().offStage(LiveClassActivity.this, uid);
        }

        // 领取星星展示
        @Override
        @EventTrack("course")
        public void receiveStarsShow() {
            // From here classEnded alters updateUsers, finish and back press. If this student is
            // on stage, the other on-stage streams are left playing.
            classEnded = true;
            EventTracker.track(45);
            if (!LiveManager.getInstance().isOnAir(myUid)) {
                // 自己不在台上时,关闭台上所有人的声音和视频
                for (Integer uid : LiveManager.getInstance().getOnAirUids()) {
                    int intValue = uid;
                    getRtcEngine().muteRemoteAudioStream(intValue, true);
                    getRtcEngine().muteRemoteVideoStream(intValue, true);
                }
            }
            LiveGridController.getInstance().clear();
            LiveManager.getInstance().refresh();
            // Recording is stopped only if startRecord prepared files successfully.
            if (recordStarted) {
                liveClassViewModel.receiveStarsAndStopRecord();
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        AppLog.info("离开课堂");
        // The early-leave event is sent only when the class had not ended yet.
        if (!classEnded) {
            EventTracker.track(46);
        }
        // 做个动效进行过渡
        if (!finishedByHomework) {
            // The real finish and afterFinish wait until the exit animation ends; the homework
            // path finishes at once and does not call afterFinish.
            playExitAnimation(new LottieAnimationActivity.LottieAnimationListener() {
                @Override
                public void endAnimation() {
                    LiveClassActivity.super.finish();
                    afterFinish();
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * 重新布局老师视频
     * audioMuted 老师声音的静音状态
     */
    @EventTrack("course")
    private void reBuildTeachVideo(boolean audioMuted) {
        // Works only when the base class's videoViewContainer exists. A new renderer is bound to
        // the teacher in render mode 1, the engine's hidden (crop-to-fill) mode, then audio gets
        // the given mute state and video is unmuted.
        if (videoViewContainer != null) {
            SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
            AppLog.debug("setupRemoteVideo: teacherId=" + teacherId + " mode=1");
            getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, 1, teacherId));

            videoViewContainer.onRemoteUserJoined(teacherId, surface);
            AppLog.debug("显示声音: teacherId=" + teacherId + " muted=" + audioMuted);
            getRtcEngine().muteRemoteAudioStream(teacherId, audioMuted);
            AppLog.debug("显示视频: teacherId=" + teacherId + " muted=" + false);
            getRtcEngine().muteRemoteVideoStream(teacherId, false);
        }
    }

    /**
     * 处理推送过来的上台数据
     */
    @EventTrack("course")
    private void updateWebPadParam(JsonObject paramsJson, boolean animEnable) {
        // The payload sits under "args", and for "randomInvitedComplete" its "data" is itself a
        // JSON string that is parsed a second time.
        paramsJson = JsonUtils.getJsonObject(paramsJson, "args");
        String type = JsonUtils.getString(paramsJson, "type");

        if (type.equals("randomInvitedComplete")) {
            paramsJson = JsonUtils.parseObject(JsonUtils.getString(paramsJson, "data"));
            // 上台学生中是否包含自己
            JsonArray userList = JsonUtils.getJsonArray(paramsJson, "studentList");
            // A missing studentList counts as empty, so the upper icon is hidden and the invited
            // list is cleared.
            if (userList == null) {
                userList = new JsonArray();
            }
            boolean isOnAirUid = false;
            Iterator<JsonElement> iterator = userList.iterator();
            while (iterator.hasNext()) {
                // Example with myUid 9: studentList [5, 9] shows the upper icon, and LiveManager
                // gets [5, 9] as the invited students.
                if (iterator.next().getAsInt() == myUid) {
                    isOnAirUid = true;
                    break;
                }
            }
            if (isOnAirUid == true) {
                myselfHolder.ivUpper.setVisibility(View.VISIBLE);
            } else {
                myselfHolder.ivUpper.setVisibility(View.GONE);
            }

            if (animEnable) {
                //初始化
                if (upperHandPopup == null) {
                    upperHandPopup = new UpperHandPopup();
                }
                // Any earlier popup is dismissed and its window view removed before a new one is
                // attached, so invitations never stack.
                upperHandPopup.dismiss();
                if (popupView != null) {
                    if (windowManager != null) {
                        windowManager.removeView(popupView);
                        popupView = null;
                    }
                }
                popupView = upperHandPopup.show(windowManager, LiveClassActivity.this, userList, new UpperHandPopup.OnCloseListener() {
                    @Override
                    public void onClose() {
                        upperHandPopup.dismiss();
                        if (popupView != null) {
                            if (windowManager != null) {
                                windowManager.removeView(popupView);
                            }
                            popupView = null;
                        }
                    }
                });
            }
            // The invited list is stored whether or not the popup was shown.
            LiveManager.getInstance().setInvitedStudents(userList);
        } else {
            // Any other push type hides the icon and empties the invited list.
            myselfHolder.ivUpper.setVisibility(View.GONE);
            LiveManager.getInstance().setInvitedStudents(new JsonArray());
        }
    }

}
