package com.fendadex.think.live;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.pad.adapter.CardCollectAdapter;
import com.fendadex.obberen.pad.adapter.LiveStudentAdapter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AddReportBean;
import com.fendadex.obberen.pad.base.KlzzBaseRTCFragment;
import com.fendadex.obberen.pad.bean.CardDetail;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.ScreenshotBean;
import com.fendadex.obberen.pad.bean.mate.ReportFaultData;
import com.fendadex.obberen.pad.bean.OnAirBean;
import com.fendadex.obberen.pad.bean.TeamDetailBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.LiveClassLaunchProvider;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.audio.OnAudioCompletionListener;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassOnAirManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.dialog2.score.CourseScoreDialog;
import com.fendadex.obberen.pad.ui.laya2.OnAiHelpListener;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.mask.overcourse.LecternMask;
import com.fendadex.obberen.pad.ui.mask.overcourse.MenuMask;
import com.fendadex.obberen.pad.ui.mask.overcourse.OnAirMask;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.rtc.agora.openlive.model.VideoStatusData;
import com.fendadex.obberen.rtc_common.VideoStatusListener;
import com.fendadex.think.live.course_function.AIElfCourseFunction;
import com.fendadex.think.live.dialog.TroubleDialog;
import com.fendadex.think.live.widget.HandsUpMask;
import com.fendadex.think.live.widget.LecternHideMask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Student live class (route /live/livefragment): the waiting card with the pre-class countdown and
 * videos (CutDownTimes), teacher and own RTC video, the Laya courseware, hands-up (HandsUpMask),
 * the lectern photo masks (LiveClassFragmentPermissionObserver), attention reports (AiReportUtils),
 * the class's creative cards (CardCollectAdapter), the menu (MenuMask) with the teacher's fault
 * report (TroubleDialog), the class's photos of the own camera, on stage (LiveClassOnAirManager),
 * the classmates (LiveStudentAdapter), teams (LiveTeamRightAdapter), stars and trophies
 * (LiveAnimationUtils), the AI elf (AIElfCourseFunction) and the class's record.
 */
public class LiveClassFragment extends KlzzBaseRTCFragment implements CourseDownloadExecutor.LoadingListener, View.OnClickListener {

    static final String KEY_COURSE = "course_data";
    static final String KEY_GO_CLASS = "goClass_data";
    static final String KEY_START_TYPE = "start_class_type";

    CourseAdapterClassBean courseData;
    GoClassBean goClassData;
    int startClassType;
    String roomId;
    int liveId;
    String courseResourceId = "";
    int myselfId;
    int teacherId;
    /** Class start in milliseconds, compared with the server time by CutDownTimes. */
    long startTime;
    public boolean isLessonStart = false;
    boolean isShowTakePhoto = false;
    /** Name of the Laya event that opened the lectern; empty when the teacher's table opened it. */
    String eventName = "";

    CardView cvLayaLayout;
    CardView cvWaitLayout;
    public ImageView mWaittingWebview;
    public TextView mWaittingTimes;
    public TextView mBntVideo;
    public TextView mBntEye;
    ImageView ivTakePhotoCover;
    private FrameLayout mTeacherView;
    private FrameLayout mMyselfView;
    private ImageView mTeacherPlaceholder;
    private LayaBoxWrapper layaBoxWrapper;
    private CardCollectAdapter cardAdapter;
    /** Width over height of the screen, which picks the layouts of the classmates, teams, cards, trophies and menu. */
    float screenRatio;
    LiveStudentAdapter studentAdapter;
    LiveTeamRightAdapter teamAdapter;
    final LiveAnimationUtils animationUtils = new LiveAnimationUtils();
    /** The trophy shown last (playUpgradeTrophyEffects), which sendTrophy hands to its pupil. */
    String trophyUrl;

    LiveClassViewModel viewModel;
    CourseDetailViewModel mCourseModel;
    LecternMask lecternMask;
    LecternHideMask lecternHideMask;
    HandsUpMask handsUpMask;
    OnAirMask onAirMask;
    /** The class's pupils by id, the names their videos on stage show. */
    final HashMap<Integer, String> studentNames = new HashMap<>();
    private CutDownTimes mCutDownTimes;
    private AiReportUtils mAiReportUtils;
    private BaseDialog leavingDialog;
    LauncherEnum mLauncherEnum = LauncherEnum.LIVE;
    /** The AI elf's window, made when the courseware first shows it. */
    AIElfCourseFunction aiElf;
    /** Whether the class is being recorded: the record server agreed and the record file is open. */
    boolean recordStarted = false;

    public static LiveClassFragment getInstance(CourseAdapterClassBean data, GoClassBean ld, int startClassType) {
        return withArguments(new LiveClassFragment(), data, ld, startClassType);
    }

    static <T extends LiveClassFragment> T withArguments(T fragment, CourseAdapterClassBean data, GoClassBean ld, int startClassType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_COURSE, data);
        bundle.putParcelable(KEY_GO_CLASS, ld);
        bundle.putInt(KEY_START_TYPE, startClassType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        courseData = args != null ? (CourseAdapterClassBean) args.getParcelable(KEY_COURSE) : null;
        goClassData = args != null ? (GoClassBean) args.getParcelable(KEY_GO_CLASS) : null;
        startClassType = args != null ? args.getInt(KEY_START_TYPE) : 0;
        if (courseData == null || goClassData == null) {
            KlzzLogWriter.w("直播 课件信息为空，courseData -> null或者goClassData =null");
            callExitPage();
            return;
        }
        KlzzLogWriter.i("直播数据 goClassString: " + GsonUtils.getGson().toJson(goClassData));
        courseResourceId = courseData.getCourseResourceId();
        liveId = courseData.getLiveId();
        roomId = goClassData.getRoomId();
        teacherId = goClassData.getTeacherId() != null ? goClassData.getTeacherId() : 0;
        startTime = goClassData.getStartTime() != null ? goClassData.getStartTime() * 1000L : 0L;
        myselfId = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
    }

    @Override
    protected int getLayoutId() {
        return AndroidUtils.checkIsTable() ? R.layout.fragment_live_class : R.layout.fragment_live_class_phone;
    }

    @Override
    public ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (courseData == null || goClassData == null) {
            return;
        }
        KlzzLogWriter.c("====================进入直播课堂===================");
        cvLayaLayout = findViewById(R.id.cv_laya_layout);
        cvWaitLayout = findViewById(R.id.cv_wait_layout);
        mWaittingWebview = findViewById(R.id.fv_webview);
        mWaittingTimes = findViewById(R.id.tv_times);
        mBntVideo = findViewById(R.id.bnt_video);
        mBntEye = findViewById(R.id.btn_eye);
        ivTakePhotoCover = findViewById(R.id.iv_take_photo_cover);
        mTeacherView = findViewById(R.id.vv_teacher);
        mMyselfView = findViewById(R.id.holder_myself);
        mTeacherPlaceholder = findViewById(R.id.v_teacher_placeholder);
        findViewById(R.id.iv_back).setOnClickListener(this);
        layaBoxWrapper = new LayaBoxWrapper(cvLayaLayout);
        RecyclerView rvCard = new RecyclerView(getBindingActivity());
        rvCard.setLayoutManager(new LinearLayoutManager(getBindingActivity()));
        rvCard.setAdapter(cardAdapter = new CardCollectAdapter(getBindingActivity()));
        ((ViewGroup) mMyselfView.getParent()).addView(rvCard, 2);

        initRtc(cpbUse(), 1, 1);
        enterProgressCloudAnim(() -> {
            disperseCloudAnim();
            layaBoxWrapper.showLoadingAnim();
            initLaya();
            setLayaVisible(true);
        });
        mCutDownTimes = new CutDownTimes(this);
        initHandsUp();
        initClassmates();
        initMenu();
    }

    @Override
    protected void initData() {
        if (courseData == null || goClassData == null) {
            return;
        }
        ClassNotifyManager.getInstance().reset(false);
        viewModel = getViewModel(LiveClassViewModel.class);
        mCourseModel = getViewModel(CourseDetailViewModel.class);
        viewModel.classInto(liveId);
        viewModel.userJoin(String.valueOf(myselfId), roomId, courseData.getCourseType(), cpbUse());
        viewModel.handsUpTime.observe(this, time -> handsUpMask.setHandsUpTime(time));
        viewModel.lecternPicData.observe(this, bean -> dismissLeeDiLoadingDialog());
        viewModel.getHandsUpTime();
        viewModel.cardData.observe(this, cards -> cardAdapter.setData(cards));
        viewModel.getCardBaseConfig(liveId);
        observePhotos();
        viewModel.preClassTips(new EventListener() {
            @Override
            public void onEvent(Object value) {
                mCutDownTimes.initWaittingLayout(value == null ? null : value.toString());
            }
        });
        watchVideos();
        joinRoomId(roomId, 1, 1);
        mAiReportUtils = new AiReportUtils(this, goClassData, new AiReportUtils.ShowAiTipsCallback() {
            @Override
            public void callAiTips(boolean show, String tips) {
                KlzzLogWriter.i("AI提醒 " + show + " " + tips);
                if (show) {
                    menuMask.showTips(0, tips);
                } else {
                    menuMask.hideTips();
                }
            }

            @Override
            public void onDestroy() {
            }
        });
        mAiReportUtils.onAiListener();
    }

    /** The teacher's stream fills the teacher frame; the own camera fills the own frame; the classmates are watched. */
    private void watchVideos() {
        if (rtcVideo == null) {
            return;
        }
        List<Integer> classmates = new ArrayList<>();
        for (GoClassBean.LiveStudentListBean student : pupils()) {
            studentNames.put(student.getId(), student.getName());
            if (student.getId() != myselfId) {
                classmates.add(student.getId());
            }
        }
        rtcVideo.setMonitorUids(teacherId, classmates.toArray(new Integer[0]), new VideoStatusListener() {
            @Override
            public void initClassMateVideoView() {
                LiveClassStateInstance.getInstance().setMyselfHolder(myselfId, mMyselfView);
                onMonitorUserOnline(myselfId, rtcVideo.getLocalSurfaceView());
            }

            @Override
            public void onAudioVolumeIndication(Map<Integer, Integer> volumes, int musicVolume) {
                for (Map.Entry<Integer, Integer> volume : volumes.entrySet()) {
                    LiveClassStateInstance.getInstance().updateVoiceLeave(volume.getKey(), volume.getValue());
                }
            }

            @Override
            public void onUserOffline(int uid) {
                if (uid == teacherId) {
                    mTeacherPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    updateOnline(uid, false, null); // both RTCs tell a classmate's leave here
                }
            }

            @Override
            public void onMonitorUserOnline(int uid, SurfaceView surfaceView) {
                FrameLayout frame = uid == teacherId ? mTeacherView : uid == myselfId ? mMyselfView : null;
                if (frame != null) {
                    frame.removeAllViews();
                    stripSurfaceView(surfaceView);
                    frame.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (uid == teacherId) {
                    mTeacherPlaceholder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid) {
                if (uid == teacherId) {
                    mTeacherPlaceholder.setVisibility(View.GONE);
                }
            }

            @Override
            public void snapshotComplete() {
                // A request whose picture the engine never wrote (it reports no failure) is dropped.
                while (!pendingSnapshots.isEmpty()) {
                    Object[] done = pendingSnapshots.remove(0);
                    if (!new File((String) done[2]).exists()) {
                        continue;
                    }
                    snapshotMinorType = (String) done[0];
                    snapshotType = (Integer) done[1];
                    snapshotPath = (String) done[2];
                    uploadSnapshot();
                    return;
                }
            }

            @Override
            public void updateOnline(int uid, boolean online, SurfaceView surfaceView) {
                studentAdapter.updateOnline(uid, online);
            }
        });
    }

    /** Raising a hand tells the teacher; lowering it withdraws it. */
    void initHandsUp() {
        handsUpMask = createHandsUpMask();
        handsUpMask.setCourseBean(courseData, goClassData);
        handsUpMask.setHandsUpClick(new HandsUpMask.HandsUpClick() {
            @Override
            public void onClick(int status) {
                String uid = String.valueOf(myselfId);
                if (status == 1) {
                    viewModel.handsUp(liveId, teacherId, uid, 1);
                } else {
                    viewModel.handsUpCancel(liveId, teacherId, uid, 1);
                }
            }
        });
        addMask(handsUpMask);
    }

    HandsUpMask createHandsUpMask() {
        return new HandsUpMask(getBindingActivity(), cvLayaLayout);
    }

    /** The videos on stage lie in the OnAirMask over the courseware, placed where the courseware lies now. */
    LiveClassOnAirManager onAirManager() {
        if (onAirMask == null) {
            addMask(onAirMask = new OnAirMask());
        }
        LiveClassOnAirManager.getInstance().init(this, cvLayaLayout, onAirMask.getFlContent(), rtcVideo, teacherId, studentNames, null);
        return LiveClassOnAirManager.getInstance();
    }

    public void playAudio(int rawId, boolean loop, OnAudioCompletionListener listener) {
        getMediaPlay().loadPlaySoundEffects(rawId, loop, listener);
    }

    /** The lectern needs the camera: the observer opens the full or the minimized mask once granted. */
    public void showLectern(int homeworkId, int homeworkType, List<String> paths, boolean fromTeacher, boolean isShow) {
        KlzzLogWriter.i("showLectern homeworkId:" + homeworkId + " teacher:" + fromTeacher + " isShow:" + isShow);
        new RxPermissions(this).requestEach(Manifest.permission.CAMERA)
                .as(autoDispose())
                .subscribe(new LiveClassFragmentPermissionObserver(this, isShow, paths, homeworkId, homeworkType));
    }

    /** Back from the lectern: own video on again, photo state cleared for the classmates. */
    void recoverLiving() {
        if (lecternMask != null) {
            LecternMask shown = lecternMask;
            lecternMask = null; // its dismissMask comes back here
            removeMask(shown);
        }
        if (rtcVideo != null) {
            rtcVideo.enableVideo();
        }
        ivTakePhotoCover.setVisibility(View.GONE);
        sendPhotoStatusToLaya(2);
    }

    void sendPhotoStatusToLaya(int status) {
        ProMateController.stuPhotoChange(myselfId, status, null);
    }

    void setTakePhotoSensor(int type) {
        SensorsDataNewEvent.with("student_zbj_photo").putContent("type", type)
                .putContent("liveid", liveId)
                .putContent("classroom_id", roomId)
                .send();
    }

    /** Room style from the class entry (classInto); 0 until it has answered. */
    int getZbjMode() {
        return viewModel != null && viewModel.mBuriedPointClassInto.getValue() != null
                ? viewModel.mBuriedPointClassInto.getValue().getZbjmode() : 0;
    }

    /**
     * The classmates (the class's pupils but this one) as rows, offline until the room reports them; a tap on one's
     * microphone mutes that classmate. The teams' list stays empty until the courseware forms teams; a tap on a team's
     * microphone turns its pupils' sound on or off.
     */
    void initClassmates() {
        screenRatio = (float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight();
        List<VideoStatusData> classmates = new ArrayList<>();
        for (GoClassBean.LiveStudentListBean student : pupils()) {
            if (student.getId() != myselfId) {
                VideoStatusData classmate = new VideoStatusData(student.getId());
                classmate.setName(student.getName());
                classmate.setHeaderUrl(student.getHeaderImg());
                classmates.add(classmate);
            }
        }
        RecyclerView rvStudent = findViewById(R.id.rv_student);
        rvStudent.setLayoutManager(new LinearLayoutManager(getBindingActivity()));
        rvStudent.setAdapter(studentAdapter = new LiveStudentAdapter(getBindingActivity(), screenRatio));
        studentAdapter.setData(classmates);
        studentAdapter.setClickVoiceListener((classmate, position) -> {
            rtcVideo.rtcMuteRemoteAudioStream(classmate.getUid(), true);
            classmate.setAudioOpen(false);
            studentAdapter.notifyItemChanged(position);
        });
        LiveClassStateInstance.getInstance().setStudentMicrophone(studentAdapter.getStudentMicrophone(), screenRatio);
        RecyclerView rvTeam = findViewById(R.id.rv_team);
        rvTeam.setLayoutManager(new LinearLayoutManager(getBindingActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTeam.setAdapter(teamAdapter = new LiveTeamRightAdapter(getBindingActivity(), screenRatio));
        teamAdapter.setOnCheckedChangeListener((team, position) -> {
            team.setOpenVoice(!team.isOpenVoice());
            for (TeamDetailBean.GroupBean.StudentBean student : team.getStudent()) {
                rtcVideo.rtcMuteRemoteAudioStream(student.getStudentId(), !team.isOpenVoice());
            }
            teamAdapter.notifyItemChanged(position);
        });
    }

    /** The class's pupils (none where the class entry lists none). */
    List<GoClassBean.LiveStudentListBean> pupils() {
        return goClassData.getLiveStudentList() != null ? goClassData.getLiveStudentList() : new ArrayList<>();
    }

    /** Classmates' stars (given, or added when {@code added}); only the rows whose count changed are drawn again. */
    void showStars(Map<Integer, Integer> stars, boolean added) {
        List<VideoStatusData> rows = GsonUtils.fromJson(GsonUtils.toJson(studentAdapter.getData()), GsonUtils.getListType(VideoStatusData.class));
        for (VideoStatusData row : rows) {
            if (stars.containsKey(row.getUid())) {
                row.setStarNum(added ? row.getStarNum() + stars.get(row.getUid()) : stars.get(row.getUid()));
            }
        }
        DiffUtil.DiffResult changes = DiffUtil.calculateDiff(new LiveStudentListDiffCallBack(studentAdapter.getData(), rows));
        studentAdapter.getData().clear();
        studentAdapter.getData().addAll(rows);
        changes.dispatchUpdatesTo(studentAdapter);
    }

    /** Where a pupil sits: a classmate's row (its microphone), else the own frame. */
    View placeOf(int uid) {
        View microphone = studentAdapter.getStudentMicrophone().get(uid);
        return microphone != null ? microphone : mMyselfView;
    }

    /** Stars fly from the bottom of the screen onto a view. */
    void flyStars(View target, int count) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        int flying = SizeUtils.dp2px(150);
        int landed = SizeUtils.dp2px(30);
        animationUtils.transStar(getBindingActivity(), new int[]{flying, flying}, new int[]{landed, landed}, new float[]{at[0], at[1]}, count);
    }

    @Override
    public String getLayoutGameUrl() {
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + courseResourceId + "&loadResMode=1";
    }

    @Override
    public FrameLayout getLayoutView() {
        return layaBoxWrapper.getLayaContent();
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        return mOnCourseCallNativeListener;
    }

    @Override
    public OnAiHelpListener getOnAiHelpListener() {
        return mOnAiHelpListener;
    }

    /** The courseware shows or hides the AI elf; a tap on the elf asks the class for the AI's help. */
    OnAiHelpListener mOnAiHelpListener = new OnAiHelpListener() {
        @Override
        public void showAISpirit(String act, JsonArray page) {
            if (!"show".equals(act)) {
                if (aiElf != null) {
                    aiElf.hideElf();
                }
                return;
            }
            if (aiElf == null) {
                aiElf = new AIElfCourseFunction(getBindingActivity(), getBindingActivity().getWindowManager(), AndroidUtils.checkIsTable(),
                        () -> callLaya(ProMateController.studentSendAiHelp(true, myselfId)));
            }
            aiElf.showElf();
        }
    };

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        return new LiveClassLaunchProvider(mLauncherEnum, goClassData, 1);
    }

    @Override
    public void showLoading() {
        showLeeDiLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLeeDiLoadingDialog();
    }

    OnCourseCallNativeListener mOnCourseCallNativeListener = new LiveCourseCallNative();

    /** What the courseware asks of the class screen. */
    class LiveCourseCallNative extends OnCourseCallNativeListener {
        @Override
        public void finishLoading() {
            layaBoxWrapper.hiddenLoadingAnim();
        }

        @Log(tag = "course")
        @Override
        public void lessonStart() {
            isLessonStart = true;
            mCutDownTimes.destoryTimer();
            cvWaitLayout.setVisibility(View.GONE);
            cvLayaLayout.setVisibility(View.VISIBLE);
        }

        @Log(tag = "course")
        @Override
        public void lessonEnd() {
            isLessonStart = false;
            viewModel.getCardBaseConfig(liveId);
            viewModel.classReportInfo(myselfId, liveId, courseData.getCourseType(), String.valueOf(startTime / 1000),
                    String.valueOf(System.currentTimeMillis() / 1000), Build.BRAND + "_" + Build.MODEL, 1);
            CommonDialog scoreDialog = new CourseScoreDialog(getBindingActivity(), getChildFragmentManager(), liveId, courseData.getCourseType(), false);
            scoreDialog.setOnDismissListener(dialog -> callExitPage());
            scoreDialog.show();
        }

        @Override
        public void setHandsUpStatus(int status) {
            viewModel.getCardBaseConfig(liveId);
            switch (status) {
                case 1:
                    handsUpMask.setForbidHansUp(false);
                    handsUpMask.setHandsUp(true);
                    break;
                case 2:
                    handsUpMask.setHandsUping();
                    break;
                case 3:
                    handsUpMask.setAnswered();
                    break;
                case 4:
                    handsUpMask.setAnswering();
                    break;
                default:
                    handsUpMask.setForbidHansUp(true);
                    handsUpMask.setHandsUpGone();
                    break;
            }
        }

        @Override
        public void notifyCollectFourBaseCards(List<CardDetail> notifyList) {
            int[] at = new int[2];
            mMyselfView.getLocationOnScreen(at); // the class's cards are listed under the own frame
            View column = (View) mMyselfView.getParent();
            animationUtils.transFourBaseCard(getBindingActivity(), new int[]{SizeUtils.dp2px(40), SizeUtils.dp2px(52)},
                    new float[]{at[0], at[1] + mMyselfView.getHeight()}, notifyList, screenRatio, column.getWidth(), null);
            viewModel.getCardBaseConfig(liveId);
        }

        @Override
        public void updateUsers(JsonArray users) {
            Map<Integer, Integer> stars = new HashMap<>();
            for (JsonElement user : users) {
                if (KlzzGsonUtils.getInt(user.getAsJsonObject(), "userType") == 2) {
                    stars.put(KlzzGsonUtils.getInt(user.getAsJsonObject(), "id"), KlzzGsonUtils.getInt(user.getAsJsonObject(), "totalScore"));
                }
            }
            showStars(stars, false);
        }

        /** Stars for some pupils (of one team when groupId names a listed team): they fly to the first one, or to the team's star. */
        @Override
        public void addScore(JsonArray idList, JsonArray numList, int groupId) {
            Map<Integer, Integer> stars = new HashMap<>();
            int count = 0;
            for (int i = 0; i < idList.size(); i++) {
                stars.put(idList.get(i).getAsInt(), numList.get(i).getAsInt());
                count += numList.get(i).getAsInt();
            }
            showStars(stars, true);
            View team = teamAdapter.starImageViews.get(groupId);
            flyStars(team != null ? team : placeOf(idList.get(0).getAsInt()), count);
        }

        /** Stars for the whole class (sendAllStudentStar, addStar). */
        @Override
        public void addAllScore(int num) {
            Map<Integer, Integer> stars = new HashMap<>();
            for (VideoStatusData classmate : studentAdapter.getData()) {
                stars.put(classmate.getUid(), num);
            }
            showStars(stars, true);
            flyStars(mMyselfView, num);
        }

        @Override
        public void studentDiscussionStatus(int status) {
            studentAdapter.setDiscussionStatus(status);
        }

        @Override
        public void playUpgradeTrophyEffects(int studentId, String trophyUrl, String trophyDescribe) {
            LiveClassFragment.this.trophyUrl = trophyUrl;
            LiveAnimationUtils.rewardTrophy(getBindingActivity(), trophyUrl, trophyDescribe, getMediaPlay(), screenRatio);
        }

        /** The trophy shown flies to the pupil it is given to. */
        @Override
        public void sendTrophy(int studentId) {
            int[] at = new int[2];
            placeOf(studentId).getLocationOnScreen(at);
            LiveAnimationUtils.transTrophyToMySelf(getBindingActivity(), trophyUrl, new float[]{at[0], at[1]}, null);
        }

        /** The teacher's random invitation: its pupils roll by, then show together. */
        @Override
        public void webPad(JsonObject data) {
            JsonObject args = KlzzGsonUtils.getObject(data, "args");
            if ("randomInvitedComplete".equals(KlzzGsonUtils.getString(args, "type"))) {
                JsonArray invited = KlzzGsonUtils.getArray(KlzzGsonUtils.parseObject(KlzzGsonUtils.getString(args, "data")), "studentList");
                List<GoClassBean.LiveStudentListBean> students = new ArrayList<>();
                for (JsonElement uid : invited) {
                    for (GoClassBean.LiveStudentListBean student : pupils()) {
                        if (student.getId() == uid.getAsInt()) {
                            students.add(student);
                        }
                    }
                }
                animationUtils.showWebPadParam(getBindingActivity().getWindowManager(), getBindingActivity(), invited, students, null);
            }
        }

        /** The courseware forms teams: the teams of the class, with their stars, as the server has them. */
        @Override
        public void getTeamData(JsonArray group, int type) {
            viewModel.getTeamDetail(liveId, courseData.getChapterId(), 0).bind(LiveClassFragment.this, detail -> teamAdapter.setData(detail.getGroup()));
        }

        /** The teams' list shows while the teams compete. */
        @Override
        public void stuPKState(boolean isEnable) {
            findViewById(R.id.rv_team).setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void teacherTableHomeworkOpen(int id, boolean power, boolean isExist) {
            eventName = "";
            if (power) {
                viewModel.initHomework(liveId, id);
                showLectern(id, 1, null, true, true);
            } else {
                if (lecternMask != null) {
                    removeMask(lecternMask);
                }
                if (lecternHideMask != null && lecternHideMask.isShow()) {
                    exitStuTakePhoto(); // the minimized lectern goes with the table
                }
            }
        }

        @Override
        public void exitStuTakePhoto() {
            if (lecternHideMask != null) {
                removeMask(lecternHideMask);
            }
            recoverLiving();
        }

        /** The class tells the courseware what it can do, then asks for the class's state (on stage, teams, photos). */
        @Override
        public void initMate() {
            callLaya(ProMateController.openFunctions(true, false, true, true, true, false, true, true, myselfId, teacherId));
            callLaya(ProMateController.getMateGlobalData(true, true, true));
        }

        @Override
        public void setOnAir(int screenType, int uid) {
            onAirManager().setOnAir(screenType, uid);
        }

        @Override
        public void setOnAir(List<Long> students) {
            List<Integer> uids = new ArrayList<>();
            for (Long student : students) {
                uids.add(student.intValue());
            }
            onAirManager().setOnAir(uids);
        }

        @Override
        public void letAll2Air(List<OnAirBean> voiceStudentList) {
            onAirManager().letAll2Air(voiceStudentList);
        }

        /** Each of the students goes up (status 1) or down. */
        @Override
        public void upAndDownStage(JsonArray stage) {
            LiveClassOnAirManager onAir = onAirManager();
            for (JsonElement student : stage) {
                int uid = KlzzGsonUtils.getInt(student.getAsJsonObject(), "id");
                if (KlzzGsonUtils.getInt(student.getAsJsonObject(), "status") == 1) {
                    onAir.onAirUp(2, new OnAirBean(uid, -1, -1, 0, 0), onAir.getOnAirUids().size());
                } else {
                    onAir.onAirDown(uid);
                }
            }
        }

        @Override
        public void statusRelogin() {
            new MessageDialog.Builder(getBindingActivity())
                    .setTitle(R.string.notice_account_eject)
                    .setMessage(R.string.notice_account_eject_hint)
                    .setCancel("")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            callExitPage();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .show();
        }

        /** The teacher's fault report: the 咨询 button shows when it names this pupil. */
        @Override
        public void notifyFault(List<ReportFaultData> reportFaultDataList) {
            for (ReportFaultData fault : reportFaultDataList) {
                if (Objects.equals(fault.getStudentId(), myselfId)) {
                    reportFault = fault;
                    menuMask.getIvConsult().setVisibility(View.VISIBLE);
                    menuMask.getIvConsult().setAlpha(1f);
                }
            }
        }

        @Override
        public void openVideoView() {
            menuMask.showVideoCloseBtn(true);
        }

        @Override
        public void closeVideoView() {
            menuMask.showVideoCloseBtn(false);
        }

        @Override
        public void handAllPhoto() {
            takeSnapshot("getHandAllPhoto", 2);
        }

        @Override
        public void handPerson(int uid) {
            if (uid == myselfId) {
                takeSnapshot("getHandPerson", 2);
            }
        }

        @Override
        public void autoPhoto() {
            takeSnapshot("getAutoPhoto", 2);
        }

        @Override
        public void startTakePhoto(long endTime) {
            takeSnapshot("startTakePhoto", 3);
        }

        @Override
        public void studentLiveScreenshots(long uid, String act) {
            if (uid == myselfId) {
                takeSnapshot(act, 1);
            }
        }

        /** The courseware is ready to record the class: once the record server has shaken hands, its frames go to the class's record file. */
        @Override
        public void playbackRecordReady() {
            viewModel.startRecord(getBindingActivity(), roomId, 0, 1, cpbUse(),
                    courseData.getCourseType(), timeOffset -> {
                        recordStarted = timeOffset != 0L && viewModel.initRecord(roomId);
                        playbackRecordLaya(recordStarted ? "start" : "close", recordStarted ? timeOffset : -1L);
                    });
        }

        @Override
        public void playbackRecordData(String data) {
            viewModel.writeRecord(data, true, false);
        }

        /** The stars are handed out at the class's end: the record is closed and goes up (the home page's upload manager). */
        @Override
        public void receiveStarsShow() {
            if (recordStarted) {
                viewModel.receiveStarsAndStopRecord();
            }
        }
    }

    /** The class's menu over the courseware: eye protection, help (the parents' check, then the help chat), sound, tips, the 咨询 button. */
    MenuMask menuMask;
    /** The teacher's fault report naming this pupil (consultStudent), answered through the 咨询 button. */
    ReportFaultData reportFault;

    void initMenu() {
        menuMask = new MenuMask(getBindingActivity(), getBindingActivity().getApplication(), getChildFragmentManager(), screenRatio, true, true, this instanceof BigLiveClassFragment);
        menuMask.setSensorsData(roomId, teacherId, String.valueOf(courseData.getCnId()), courseCategoryId(), goClassData.getCoursewareCode());
        menuMask.setSensorsData(goClassData, courseData);
        menuMask.setOnToggleVoiceListener(mute -> rtcVideo.rtcMuteRemoteAudioStream(teacherId, mute));
        menuMask.setOnVideoCloseListener(() -> CourseVideoViewInstance.getInstance().hiddenVideo());
        menuMask.setOnClick(v -> showFaultReport());
        addMask(menuMask);
    }

    /** The teacher's fault list: 在线求助 asks the class for help, 已解决 closes the report; either answer is logged. */
    void showFaultReport() {
        ReportFaultData fault = reportFault;
        new TroubleDialog(getChildFragmentManager(), fault.getFaultTypeList(), new TroubleDialog.OnAccessListener() {
            @Override
            public void onClose(String closeName) {
            }

            @Override
            public void onRefuse(String refuseName) {
                menuMask.hideIvConsult();
                viewModel.addStatusLog(new AddReportBean(liveId, fault.getOnlineReportId(), 2));
            }

            @Override
            public void onAgree(String agreeName) {
                menuMask.hideIvConsult();
                viewModel.addStatusLog(new AddReportBean(liveId, fault.getOnlineReportId(), 1));
                callLaya(ProMateController.studentSendAiHelp(true, myselfId));
            }
        }).show();
    }

    /** The photos the courseware asked for (minorType, upload type, path), oldest first, until the engine has written them. */
    private final List<Object[]> pendingSnapshots = new ArrayList<>();
    /** The photo being uploaded (its answer's minorType and the upload type). */
    private String snapshotMinorType;
    private int snapshotType;
    private String snapshotPath;

    /** The engine snaps the own camera; snapshotComplete uploads it. */
    void takeSnapshot(String minorType, int type) {
        if (rtcVideo == null) {
            return;
        }
        String path = new File(getBindingActivity().getCacheDir(), "snapshot_" + System.currentTimeMillis() + ".jpg").getPath();
        pendingSnapshots.add(new Object[]{minorType, type, path});
        rtcVideo.snapshot(path);
    }

    void uploadSnapshot() {
        if (snapshotType == 1) {
            viewModel.uploadScreenCapture(myselfId, snapshotMinorType, snapshotPath, 1);
            return;
        }
        ScreenshotBean screenshotBean = new ScreenshotBean();
        ScreenshotBean.LiveBean liveBean = new ScreenshotBean.LiveBean();
        liveBean.setLiveId(liveId);
        liveBean.setChapterId(courseData.getChapterId());
        liveBean.setClassName(courseData.getChapterName());
        liveBean.setCourseCategoryId(goClassData.getCourseCategoryId());
        liveBean.setCourseStepId(goClassData.getCourseStepId());
        liveBean.setNumber(goClassData.getNumber());
        liveBean.setStartTime(startTime / 1000);
        liveBean.setScreenshotType(1);
        screenshotBean.setLive(liveBean);
        screenshotBean.setStudentId(myselfId);
        screenshotBean.setTeacherId(teacherId);
        viewModel.uploadScreenCapture(myselfId, snapshotMinorType, snapshotPath, snapshotType, screenshotBean, -1, -1,
                roomId, String.valueOf(courseData.getCnId()), courseCategoryId(), goClassData.getCoursewareCode());
    }

    /** The class's RTC (1 Agora, 2 TRTC, 3 CloudHub); Agora where the class entry names none. */
    int cpbUse() {
        return goClassData.getCpbUse() != null ? goClassData.getCpbUse() : 1;
    }

    int courseCategoryId() {
        return goClassData.getCourseCategoryId() != null ? goClassData.getCourseCategoryId() : 0;
    }

    /** Upload answers go to the courseware; the own photo's upload is told to the pupil. */
    void observePhotos() {
        viewModel.mScreenCaptureLiveData.observe(this, this::callLaya);
        viewModel.photoPicData.observe(this, uploaded -> KlzzToastUtils.show(uploaded ? R.string.windows_upload_success : R.string.windows_upload_failed));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (!isLessonStart) {
                callExitPage();
                return;
            }
            leavingDialog = new MessageDialog.Builder(getBindingActivity())
                    .setUiDrawable(UIDialog.HELPLESS)
                    .setTitle(R.string.leaving_live_title)
                    .setMessage(R.string.leaving_live_notice)
                    .setCancel(R.string.common_cancel)
                    .setConfirm(R.string.common_confirm)
                    .setCancelable(true)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            callExitPage();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        findViewById(R.id.iv_back).callOnClick();
        return true;
    }

    @Override
    public void callExitPage() {
        mLauncherEnum = LauncherEnum.EMPTY;
        isLessonStart = false;
        if (mCutDownTimes != null) {
            mCutDownTimes.destoryTimer();
        }
        if (mAiReportUtils != null) {
            mAiReportUtils.onDestroy();
        }
        LiveClassOnAirManager.getInstance().cleanAllView();
        LiveClassOnAirManager.getInstance().release();
        if (aiElf != null) {
            aiElf.destroy();
        }
        if (viewModel != null) {
            viewModel.classOver();
            viewModel.closeRecord();
        }
        animationUtils.release();
        LiveAnimationUtils.onDestroy(getBindingActivity());
        if (Objects.nonNull(rtcVideo)) {
            rtcVideo.deInitRtc();
        }
        super.callExitPage();
    }
}
