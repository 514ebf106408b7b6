/*
 * Runs a live class for a parent: onCreate reads the course and class beans from the arguments and
 * picks either the demo pre-class resource or the real course resource, along with the matching
 * launcher mode. initView sets up RTC, the cloud animation and the Laya course view, and shows
 * either the waiting card or the course card depending on status. initData fills the student name
 * map, joins the RTC room, watches the teacher's video and logs into RTM chat. Calls from the
 * course arrive through mOnCourseCallNativeListener, which drives the video mask, lesson start and
 * end, and the switch from pre-class to the real class. Sent and received chat lines are added to
 * the shared messageBeanList through updateMessageList. Every exit path funnels into callExitPage,
 * which tears down the mask, RTC and chat before the base exit.
 */
package com.fendadex.think.live;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.live.bean.MessageBean;
import com.fendadex.obberen.librtm.ChatManager;
import com.fendadex.obberen.librtm.RTMListener;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseRTCFragment;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.LiveClassLaunchProvider;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.CourseScoreDialog;
import com.fendadex.obberen.pad.ui.laya2.OnAiHelpListener;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.mask.overcourse.VideoMask;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.command.sender.LayaActionGroup;
import com.fendadex.obberen.rtc_common.VideoStatusListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implements LoadingListener through showLoading and dismissLoading, and OnClickListener for the
 * back, send and reload buttons.
 */
public class ParentLiveClassFragment extends KlzzBaseRTCFragment implements CourseDownloadExecutor.LoadingListener, View.OnClickListener {
    private FrameLayout mTeacherView;
    private BaseDialog leavingDialog = null;
    private ImageView mTeacherPlaceholder;
    private CardView cvWaitLayout;
    private CardView cvLayaLayout;
    /**
     * Set on ACTION_DOWN on the message list and cleared on ACTION_UP or ACTION_CANCEL; while it
     * is set, updateMessageList does not jump to the newest line, so a user reading older messages
     * keeps their place.
     */
    private boolean isTouchMessageList;
    private RecyclerView rvMessageList;
    private EditText etImContent;
    private LinearLayout llError;
    private ConstraintLayout clRtm;
    /**
     * Copied from courseData in initView and passed to the score dialog when the lesson ends.
     */
    private int liveId = 0;
    private Button btnReload;
    private Button btnSend;
    private ImageView ivBack;
    private String roomId;
    private String teacherName;
    /**
     * Stays empty until onCreate sets it to the demo or real resource id; lessonStartForTryListen
     * replaces it with the real id, and getLayoutGameUrl builds the course URL from it.
     */
    private String courseResourceId = "";
    /**
     * The logged-in user's id, parsed from the login service; it is sent as a string both as the
     * chat login id and as the sender id of messages the user writes.
     */
    private int myselfId = 0;
    /**
     * Matched against RTC uids to place the teacher's video, and compared as a decimal string
     * against chat sender ids to show the teacher's name.
     */
    private int teacherId = 0;
    /**
     * Set by lessonStart and cleared by callExitPage; while it is true, the back button asks for
     * confirmation before leaving.
     */
    public boolean isLessonStart = false;
    public boolean isLessonEnd = false;
    public boolean isLayaStatusOpened = false;
    /**
     * PARENTLIVE by default and PARENTLIVEPRE for the demo pre-class; both exit paths set it to
     * EMPTY. initLauncherProvider and the video mask callbacks read its current value.
     */
    private LauncherEnum mLauncherEnum = LauncherEnum.PARENTLIVE;
    /**
     * Passed to initRtc; it falls back to 1 when the bean holds no value.
     */
    int cpbUse = 1;
    /**
     * Keyed by student id written as a decimal string (id 42 becomes "42"), so it can be looked up
     * directly with RTM sender ids.
     */
    public HashMap<String, String> studentNames = new HashMap<>();
    private OnAiHelpListener mOnAiHelpListener;
    private List<GoClassBean.LiveStudentListBean> liveStudentList;
    /**
     * Only ever appended to; the whole list is handed to the adapter again after each new message.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();
    private MessageListAdapter messageListAdapter;
    /**
     * True only when onCreate chose the demo resource; lessonStartForTryListen clears it when the
     * pre-class turns into the real class.
     */
    private boolean atPreClass = false;
    private LayaBoxWrapper layaBoxWrapper;
    private CourseAdapterClassBean courseData;
    private GoClassBean goClassData;
    /**
     * Copy of the course status from onCreate; 0 lets atPreClass decide which card initView shows,
     * and any other value shows the course at once.
     */
    private int liveStatus = 0;
    /**
     * The most recent mask made by videoFilePath, replaced on each call; it stays null until the
     * course first asks for a video, so each use checks it first.
     */
    private VideoMask videoMask;
    /**
     * Stores both beans under the keys that onCreate reads back; the keys on the two sides must
     * match.
     */
    public static ParentLiveClassFragment getInstance(CourseAdapterClassBean data, GoClassBean ld) {
        ParentLiveClassFragment fragment = new ParentLiveClassFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("course_data", data);
        bundle.putParcelable("goClass_data", ld);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Releases any earlier chat session before setting it up again, so the reload button can run
     * this repeatedly. Login uses myselfId as a string, and a successful login continues in
     * rtmListener.onLoginSuccess, which joins the roomId channel. The chat panel is shown right
     * away; the login or join failure callbacks swap it for the error panel.
     */
    private void initRTM() {
        ChatManager.getInstance().release();
        ChatManager.getInstance().init(getBindingActivity(), rtmListener);
        ChatManager.getInstance().loginChat(myselfId + "");
        clRtm.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        ClassNotifyManager.getInstance().reset(false);
        myselfId = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
        teacherId = goClassData.getTeacherId();
        teacherName = goClassData.getTeacherName();
        roomId = goClassData.getRoomId();
        // Runs before the room join and chat login, so the name map and the teacher video monitor
        // are already in place when those start.
        initUsers();
        joinRoomId(roomId, 2, 1);

        messageListAdapter = new MessageListAdapter(getBindingActivity());
        rvMessageList.setLayoutManager(new LinearLayoutManager(getBindingActivity(), RecyclerView.VERTICAL, false));
        rvMessageList.setAdapter(messageListAdapter);
        // Returns false, so the RecyclerView still handles its own scrolling; the listener only
        // tracks whether a finger is on the list.
        rvMessageList.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouchMessageList = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouchMessageList = false;
                    break;
            }
            return false;
        });
        // Chat login comes last, after the adapter exists, because incoming channel messages go
        // straight into updateMessageList, which uses messageListAdapter.
        initRTM();
    }

    /**
     * A null student list leaves studentNames empty, and unknown senders are then shown with an
     * empty name; if two students share an id, the later name overwrites the earlier one.
     */
    private void initUsers() {
        liveStudentList = goClassData.getLiveStudentList();
        if (liveStudentList!=null){
            for (GoClassBean.LiveStudentListBean liveStudent : liveStudentList) {
                int studentId = liveStudent.getId();
                String name = liveStudent.getName();
                studentNames.put(studentId + "", name);
            }
        }

        if (rtcVideo != null) {
            // Only the teacher's uid is monitored; video from other users is not attached to any
            // view here.
            rtcVideo.setMonitorUids(teacherId, null, new VideoStatusListener() {
                @Override
                public void onUserOffline(int uid) {
                    KlzzLogWriter.c("onUserOffline: uid=" + uid);
                    // When the teacher goes offline, the placeholder is shown over the teacher
                    // area.
                    if (uid == teacherId && mTeacherPlaceholder != null) {
                        mTeacherPlaceholder.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMonitorUserOnline(int uid, SurfaceView surfaceView) {
                    KlzzLogWriter.c("onMonitorUserOnline: uid=" + uid);

                    // Clears the container before adding the new surface, so a teacher who rejoins
                    // does not stack a second video view on top of the first; the surface fills
                    // the container.
                    if (teacherId == uid && mTeacherPlaceholder != null && mTeacherView != null) {
                        mTeacherPlaceholder.setVisibility(View.GONE);
                        mTeacherView.removeAllViews();
                        stripSurfaceView(surfaceView);
                        mTeacherView.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }

                @Override
                public void onFirstRemoteVideoFrame(int uid) {
                    KlzzLogWriter.c("onFirstRemoteVideoFrame: uid=" + uid);
                    // Hides the placeholder again once a frame arrives, which also covers the case
                    // where the surface was attached before any video reached it.
                    if (teacherId == uid && mTeacherPlaceholder != null) {
                        mTeacherPlaceholder.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    @Override
    public void callExitPage() {
        mLauncherEnum = LauncherEnum.EMPTY;
        isLessonStart = false;
        if (Objects.nonNull(videoMask)) {
            removeMask(videoMask);
        }
        if (Objects.nonNull(rtcVideo)) {
            rtcVideo.deInitRtc();
        }
        // 清理视图
        if (mTeacherView != null) {
            mTeacherView.removeAllViews();
        }
        ChatManager.getInstance().release();
        super.callExitPage();
    }

    @Override
    public String getLayoutGameUrl() {
        String url = "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + courseResourceId + "&loadResMode=1";
        KlzzLogWriter.i("直播 layoutGameUrl: " + url);
        return url;
    }


    @Override
    protected int getLayoutId() {
        // Chooses the tablet or phone layout; both layouts must contain every view id that
        // initView looks up.
        return (AndroidUtils.checkIsTable() ? R.layout.activity_parent_live_class : R.layout.activity_parent_live_class_phone);
    }

    @Override
    public FrameLayout getLayoutView() {
        // Depends on layaBoxWrapper, which initView creates.
        return layaBoxWrapper.getLayaContent();
    }

    @Override
    public OnAiHelpListener getOnAiHelpListener() {
        // Created once and reused; every page status change from the course removes the current
        // video mask, whatever the page contents are.
        if(mOnAiHelpListener == null){
            mOnAiHelpListener = new OnAiHelpListener() {
                @Override
                public void pageStatusChange(JsonArray page) {
                    if (Objects.nonNull(videoMask)) {
                        removeMask(videoMask);
                    }
                }
            };
        }

        return mOnAiHelpListener;
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        return mOnCourseCallNativeListener;
    }

    @Override
    public void showLoading() {
        showLeeDiLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLeeDiLoadingDialog();
    }

    @Override
    protected void initView() {
        super.initView();
        KlzzLogWriter.c("====================进入家长直播课堂===================");
        cvWaitLayout = findViewById(R.id.cv_wait_layout);
        mTeacherPlaceholder = findViewById(R.id.v_teacher_placeholder);
        mTeacherView = findViewById(R.id.vv_teacher);
        cvLayaLayout = findViewById(R.id.cv_laya_layout);
        ivBack = findViewById(R.id.iv_back);
        rvMessageList = findViewById(R.id.rv_message_list);
        etImContent = findViewById(R.id.et_im_content);
        btnSend = findViewById(R.id.btn_send);
        llError = findViewById(R.id.ll_error);
        btnReload = findViewById(R.id.btn_reload);
        clRtm = findViewById(R.id.cl_rtm);

        btnSend.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnReload.setOnClickListener(this);
        layaBoxWrapper = new LayaBoxWrapper(cvLayaLayout);
        // Uses the bean's value, or 1 when the bean holds none; the result goes straight into
        // initRtc.
        cpbUse = goClassData.getCpbUse() != null ? goClassData.getCpbUse() : 1;
        initRtc(cpbUse, 2, 1);
        liveId = courseData.getLiveId();
        // Laya starts only after the cloud animation runs its callback. The loading animation
        // stays up until finishLoading hides it, and the Laya view stays hidden until it is made
        // visible again.
        enterProgressCloudAnim(() -> {
            disperseCloudAnim();
            layaBoxWrapper.showLoadingAnim();
            KlzzLogWriter.c("开云，init Laya");
            initLaya();
            setLayaVisible(false);
        });


        // With status 0, a pre-class shows the course card and otherwise the waiting card is
        // shown; INVISIBLE keeps the course card's layout space while it is hidden. Any other
        // status shows the course straight away.
        if (liveStatus == 0) {
            if(atPreClass){
                setLayaVisible(true);
            }
            cvLayaLayout.setVisibility(atPreClass ? View.VISIBLE : View.INVISIBLE);
            cvWaitLayout.setVisibility(atPreClass ? View.GONE : View.VISIBLE);
        } else {
            setLayaVisible(true);
            cvLayaLayout.setVisibility(View.VISIBLE);
            cvWaitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }


    @Override
    public boolean onBackPressedSupport() {
        KlzzLogWriter.i("直播 点击物理返回按钮");
        KlzzLogWriter.c("离开课堂");
        if (Objects.nonNull(ivBack)) {
            ivBack.callOnClick();
            return true;
        }
        super.onBackPressedSupport();
        return true;
    }

    @Override
    public void onCanExit() {
        mLauncherEnum = LauncherEnum.EMPTY;
        KlzzLogWriter.i("离开课堂");
        super.onCanExit();
    }

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        // Reads mLauncherEnum at call time, so the provider gets whichever mode was set last.
        return new LiveClassLaunchProvider(mLauncherEnum, goClassData, 1);
    }

    /**
     * Receives calls from the running course and turns them into native video, lesson and session
     * actions.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
        @Override
        public void videoFilePath(String displayName, String path, boolean buffering, boolean loop, boolean informWebStatus) {
            // The path from the course is relative to the shared course directory.
            String videoPath = KlzzFileUtils.getCommonCoursePath() + File.separator + path;

            // Each call makes and adds a new mask. Its close callback removes the mask only in
            // pre-class mode, and in every mode tells the course that the video stopped.
            videoMask = new VideoMask(getBindingActivity(), layaBoxWrapper.getLayaContent(),()->{
                if(mLauncherEnum == LauncherEnum.PARENTLIVEPRE){
                    if(Objects.nonNull(videoMask)){
                        removeMask(videoMask);
                    }
                }
                LayaActionGroup.sendNoticeLayaAction(LayaActionGroup.createVideoArgs("stop", true));
            });
            addMask(videoMask);

            // Plays from position 0 at once only in pre-class mode or when buffering is requested;
            // otherwise the mask waits for videoStart or videoPlay.
            if (mLauncherEnum == LauncherEnum.PARENTLIVEPRE || buffering){
                videoMask.setVideoUri(Uri.fromFile(new File(videoPath)));
                videoMask.start(0);
            }
        }
        @Override
        public void videoStart(int start) {
            // This and the next three callbacks act only when a mask exists and is showing; calls
            // made while it is hidden are ignored.
            if(Objects.nonNull(videoMask) && videoMask.isShow()){
                videoMask.start(start);
            }
        }

        @Override
        public void videoStop() {
            if(Objects.nonNull(videoMask) && videoMask.isShow()){
                videoMask.pause();
            }
        }

        @Override
        public void videoPlay(int start) {
            if(Objects.nonNull(videoMask) && videoMask.isShow()){
                videoMask.start(start);
            }
        }

        @Override
        public void videoEnd() {
            if(Objects.nonNull(videoMask) && videoMask.isShow()){
                videoMask.stop();
            }
        }

        @Override
        public void initMate() {
            KlzzLogWriter.i("initMate start");

            KlzzLogWriter.i("initMate end");

        }

        @Override
        public void finishLoading() {
            KlzzLogWriter.c("laya加载课件加载完成");
            // Marks the course as loaded and removes the loading animation that initView showed.
            isLayaStatusOpened = true;
            layaBoxWrapper.hiddenLoadingAnim();
        }

        @Log(tag = "course")
        @Override
        public void lessonStart() {
            // Swaps the waiting card for the course card and drops any video still covering the
            // course.
            isLessonStart = true;

            setLayaVisible(true);

            cvLayaLayout.setVisibility(View.VISIBLE);
            cvWaitLayout.setVisibility(View.GONE);

            if (videoMask != null) {
                removeMask(videoMask);
            }
        }

        @Log(tag = "course")
        @Override
        public void lessonEnd() {
            isLessonEnd = true;

            // Shows the score dialog for this live id; dismissing it in any way leads to
            // callExitPage.
            CommonDialog classFinishDialog = new CourseScoreDialog(getBindingActivity(), getChildFragmentManager(), liveId, courseData.getCourseType(), true);
            classFinishDialog.setOnDismissListener(dialog -> callExitPage());
            classFinishDialog.show();

        }

        @Override
        public void statusRelogin() {
            KlzzLogWriter.c("登录冲突互踢出提示");
            // The cancel text is empty and the close icon is hidden, so confirming, which exits
            // the class, is the only action offered.
            new MessageDialog.Builder(getBindingActivity())
                    .setTitle(R.string.notice_account_eject)
                    .setMessage(R.string.notice_account_eject_hint)
                    .setCancel("")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // 确认退出
                            KlzzLogWriter.c("登录冲突确认退出");
                            callExitPage();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .show().findViewById(R.id.iv_dialog_ui_close).setVisibility(View.GONE);
        }


        @Override
        public void lessonStartForTryListen() {
            // Goes on only when KlzzCommonUtils.isFastClick returns true; otherwise the call is
            // dropped.
            if (!KlzzCommonUtils.isFastClick()) {
                return;
            }
            // Switches the resource id and mode to the real course before the reload, so the
            // reloaded course is built from the real resource in PARENTLIVE mode.
            atPreClass = false;
            courseResourceId = courseData.getCourseResourceId();
            mLauncherEnum = LauncherEnum.PARENTLIVE;
            KlzzLogWriter.c("家长直播 课前转正课：courseResourceId:" + courseResourceId);


            if (Objects.nonNull(videoMask)) {
                removeMask(videoMask);
            }
            callReloadLaya(ParentLiveClassFragment.this, true);
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            KlzzLogWriter.i("直播 点击左上角返回按钮");
            KlzzLogWriter.c("click:想要离开课堂");
            // Asks for confirmation only once the lesson has started; before that, the back button
            // leaves at once.
            if (isLessonStart) {
                leavingDialog = new MessageDialog.Builder(getBindingActivity())
                        .setUiDrawable(UIDialog.HELPLESS)
                        .setTitle(R.string.leaving_live_title)
                        .setMessage(R.string.leaving_live_notice)
                        .setIcon(null)
                        .setCancel(R.string.common_cancel)
                        .setConfirm(R.string.common_confirm)
                        .setCancelable(true)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Closes the dialog before exiting, so it is not left showing on
                                // the page being torn down.
                                if (null != leavingDialog) {
                                    leavingDialog.dismiss();
                                }
                                KlzzLogWriter.i("onClick:离开");
                                callExitPage();
                            }
                            @Override
                            public void onCancel(Dialog dialog) {
                                KlzzLogWriter.i("onClick:取消");
                            }
                        })
                        .show();
            } else {
                KlzzLogWriter.c("onClick:离开");
                callExitPage();
            }
        } else if (id == R.id.btn_send) {
            // Blocks empty or whitespace-only text; the early return skips the tracking call at
            // the bottom, so it is made here instead.
            if (TextUtils.isEmpty(etImContent.getText().toString().trim())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Sends the untrimmed text and adds it to the list at once under the user's own id,
            // without waiting for sendMessageSuccess.
            String content = etImContent.getText().toString();
            ChatManager.getInstance().sendChannelMessage(content);
            updateMessageList(myselfId + "", content);
            etImContent.setText("");
        } else if (id == R.id.btn_reload) {
            // The error panel's reload runs the full chat setup again, from release through login.
            initRTM();
        }
        // Records the click for every path that reaches this point.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads both beans back using the keys written in getInstance; missing arguments leave
        // them null.
        courseData = getArguments() != null ? (CourseAdapterClassBean) getArguments().getParcelable("course_data") : null;
        goClassData = getArguments() != null ? (GoClassBean) getArguments().getParcelable("goClass_data") : null;
        if (courseData != null && goClassData != null) {
            KlzzLogWriter.i("家长直播数据 courseData: " + GsonUtils.getGson().toJson(courseData));
            KlzzLogWriter.i("家长直播数据 goClassString: " + GsonUtils.getGson().toJson(goClassData));
            liveStatus = courseData.getStatus();
            // A pre-class needs all three conditions: a non-empty demo id, status 0, and pre-class
            // support. For example, with demo id "d1", status 0 and support enabled,
            // courseResourceId becomes "d1" and the mode becomes PARENTLIVEPRE. If status is 1,
            // the real id and PARENTLIVE are used.
            if (!TextUtils.isEmpty(courseData.getDemoCourseResourceId()) && liveStatus == 0 && courseData.isSupportPreclass()) {
                courseResourceId = courseData.getDemoCourseResourceId();
                mLauncherEnum = LauncherEnum.PARENTLIVEPRE;
                atPreClass = true;
            } else {
                courseResourceId = courseData.getCourseResourceId();
                mLauncherEnum = LauncherEnum.PARENTLIVE;
            }
            KlzzLogWriter.i("家长直播 courseResourceId:" + courseResourceId);
        } else {
            KlzzLogWriter.w("家长直播 课件信息为空，courseData -> null或者goClassData =null");
            // Without both beans, the class cannot be set up, so the page exits.
            callExitPage();
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Resumes or pauses any mask video along with the fragment's lifecycle.
        if(Objects.nonNull(videoMask)){
            videoMask.resume();
        }
    }
    @Override
    public void onStop(){
        super.onStop();
        if(Objects.nonNull(videoMask)){
            videoMask.pause();
        }
    }


    /**
     * Drives the chat state: a successful login joins the room channel, login or join failures
     * show the error panel, and channel messages are added to the list.
     */
    private RTMListener rtmListener = new RTMListener() {
        @Override
        public void onLoginSuccess() {
            LoggerWriter.i("RTMListener", "onLoginSuccess");
            // Joins the channel named by roomId, the same id used for the RTC room.
            ChatManager.getInstance().createAndJoinChannel(roomId);
        }

        @Override
        public void onLoginFailure(ErrorInfo errorInfo) {
            // Hides the chat panel and shows the error panel, whose reload button calls initRTM
            // again.
            clRtm.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            LoggerWriter.e("RTMListener", "onLoginFailure  errorInfo:" + errorInfo.getErrorCode());

        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            LoggerWriter.i("RTMListener", "onConnectionStateChanged state:" + state + " reason:" + reason);
        }

        @Override
        public void onMemberCountUpdated(int memberCount) {
            LoggerWriter.i("RTMListener", "onMemberCountUpdated  memberCount:" + memberCount);
        }

        @Override
        public void onJoinSuccess() {
            LoggerWriter.i("RTMListener", "onJoinSuccess");
        }

        @Override
        public void onJoinFailure(ErrorInfo errorInfo) {
            clRtm.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            LoggerWriter.e("RTMListener", "onJoinFailure  errorInfo:" + errorInfo.getErrorCode());
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
            // Point-to-point messages are only logged; only channel messages reach the visible
            // list.
            LoggerWriter.i("RTMListener", "onMessageReceived  rtmMessage:" + rtmMessage.getText() + "  peerId:" + peerId);
        }

        @Override
        public void onMemberJoined(RtmChannelMember fromMember) {
            LoggerWriter.i("RTMListener", "onMemberJoined  fromMember:" + fromMember.getUserId());
        }

        @Override
        public void onMemberLeft(RtmChannelMember fromMember) {
            LoggerWriter.i("RTMListener", "onMemberLeft  fromMember:" + fromMember.getUserId());
        }

        @Override
        public void onChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember fromMember) {
            LoggerWriter.i("RTMListener", "onChannelMessageReceived  message:" + rtmMessage.getText() + "  fromMember:" + fromMember.getUserId());
            // The sender id arrives as a string and is used as-is for the name lookup in
            // updateMessageList.
            updateMessageList(fromMember.getUserId(), rtmMessage.getText());
        }

        @Override
        public void getMembersFailure(ErrorInfo errorInfo) {
            LoggerWriter.i("RTMListener", "getMembersFailure");
        }

        @Override
        public void getMembersSuccess(List<RtmChannelMember> members) {
            LoggerWriter.i("RTMListener", "getMembersSuccess");
        }

        @Override
        public void sendMessageSuccess() {
            LoggerWriter.i("RTMListener", "sendMessageSuccess");
        }

        @Override
        public void sendMessageFailure(ErrorInfo errorInfo) {
            LoggerWriter.e("RTMListener", "sendMessageFailure  errorInfo:" + errorInfo.getErrorCode());
        }
    };

    /**
     * Looks up the sender's name by string comparison: with teacherId 7, a userId of "7" gets
     * teacherName, any other id is looked up in studentNames, and an unknown id gets an empty
     * name. The bean is appended, the full list is given to the adapter again, and the view
     * scrolls to the last item unless the user is touching the list.
     */
    public void updateMessageList(String userId, String content) {
        MessageBean bean = new MessageBean();
        String name = "";
        if (userId.equals(teacherId + "")) {
            name = teacherName;
        } else {
            name = studentNames.get(userId);
        }
        bean.setId(userId + "");
        bean.setName(name != null ? name : "");
        bean.setMessageText(content);
        messageBeanList.add(bean);
        messageListAdapter.setData(messageBeanList);
        messageListAdapter.notifyItemRangeChanged(messageBeanList.size(), 1);
        // With three messages, this scrolls to position 2, the newest one.
        if (!isTouchMessageList) {
            rvMessageList.scrollToPosition(messageBeanList.size() - 1);
        }
    }
}
