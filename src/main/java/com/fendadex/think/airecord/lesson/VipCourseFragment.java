/*
 * Runs one recorded AI course page by page. initLauncher reads the page list from
 * play_record_config.json. checkpoint sends each page's example.json to Laya, and Laya answers
 * through recordMsgAction with actions such as ready, next, right, wrong, unLock, onStage and
 * clickCount. Those actions drive the teacher clips in mVideoTeacher, and each clip's completion
 * listener in initData moves the lesson on according to mVideoTag. mCurrentIndex, mButtonEnable
 * and mVideoTag are shared between the click handlers, the Laya callbacks and that listener.
 * initData must load mItem and mDataList before Laya reports PREPARED, because that event triggers
 * the first checkpoint. The course report, result dialogs and onward downloads come back through
 * CourseModel's view-state observer.
 */
package com.fendadex.think.airecord.lesson;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.aop.Log;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.js.LayaReceive;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.think.airecord.R;
import com.fendadex.think.airecord.boutique.CongratulateStarDialog;
import com.fendadex.think.airecord.boutique.CourseLearningReportDialog;
import com.fendadex.think.airecord.boutique.EnvelopeDialog;
import com.fendadex.obberen.core.utils.Rom;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseRTCFragment;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiRecordBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.RecordConfigBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.enums.NativeCourseStateEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.ParentCourseScoreDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.ui.view.PptWebView;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.command.sender.LayaActionGroup;
import com.fendadex.obberen.pad.utils.course.CourseResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path. The class also acts as the
 * CourseDownloadExecutor.LoadingListener, so every download started here shows and hides its
 * progress dialog through showLoading and dismissLoading.
 */
@Route(path = "/airecord/airecordfragment")
public class VipCourseFragment extends KlzzBaseRTCFragment implements View.OnClickListener, CourseDownloadExecutor.LoadingListener {
    /**
     * Describes the execution of onClick(View). It is built once in the static block, and every
     * click reuses it to build the JoinPoint that SingleClickAspect receives.
     */
    private static final JoinPoint.StaticPart ON_CLICK_STATIC_PART;

    static {
        // The signature strings must describe onClick exactly: the declaring class, one View
        // parameter named v, and a void return. They must stay in step with the real method.
        Factory factory = new Factory("VipCourseFragment.java", VipCourseFragment.class);
        ON_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.think.airecord.lesson.VipCourseFragment",
                        "android.view.View", "v", "", "void"), 0);
    }

    private final String TAG = "VipCourseFragment";
    /**
     * Course config read from the fragment arguments in initData. Nearly every method dereferences
     * it, so they all rely on initData having returned without the missing-argument exit.
     */
    VipCourseConfigBean mItem;
    private TextView mName;
    private TextView mIndex;
    private EasyTextView mReplay;
    private ImageView mPreview;
    private ImageView mNext;
    private CourseModel mViewModel;
    private BaseVideoView mBaseVideoView, mVideoTeacher;
    /**
     * Page list taken from play_record_config.json. It stays null if that file could not be read,
     * and in that case checkpoint does nothing.
     */
    private List<RecordConfigBean.PagesBean> mDataList;
    /**
     * Zero-based page index. The counter shows it plus one, so with 5 pages index 0 is shown as
     * "1/5".
     */
    private int mCurrentIndex;
    private long mStartTime;
    private String mFilePath;
    /**
     * Blocks the next button while true: changeLayaCourseWare only advances when it is false.
     * playTeacherVideo sets it while a nextSum clip is pending. The ready, next, right, wrong and
     * unLock actions and the nextSum completion clear it.
     */
    private boolean mButtonEnable;
    private boolean mRestartPage;
    /**
     * Tag of the clip loaded in mVideoTeacher (ready, nextSum, rightSum, wrongSum or standby). The
     * completion listener branches on it. mIsLoopVideo only takes effect when the tag is standby.
     */
    private String mVideoTag;
    private boolean mIsLoopVideo;
    private View mTeacherCard;
    private View mTeacherCardShadow;
    private View mCvContentCourseShadow;
    /**
     * True while the teacher video occupies the large content area. changeVideoLocation returns
     * early when asked for the layout that is already in place.
     */
    private boolean mIsTeacherUp;
    /**
     * Fail-path tracking id chosen alongside mEventId in initData. It is begun at start and ended
     * only when the user confirms leaving through the back-button dialog.
     */
    int mEventIdFail;
    private FrameLayout mVideoStudent;
    private RtcEngine mRtcEngine;
    private VideoCanvas mVideoCanvas;
    private SurfaceView mSurfaceView;
    private ViewGroup mlayaContent;
    private FrameLayout mFlLayaShadowFlow;
    /**
     * Set when the study report (key 10) arrives. After that, onCanExit no longer ends mEventId,
     * because showDialog has already ended it.
     */
    private boolean isFinishStudy;
    /**
     * Tracking id chosen by the repair flag in initData. It is ended either in showDialog when the
     * report arrives or in onCanExit if no report came.
     */
    private int mEventId;
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    private LauncherEnum mLauncherEnum;
    /**
     * Flips to true on the first PREPARED state from Laya, so the opening page is sent only once
     * even if PREPARED is reported again.
     */
    public boolean isLaunchInit = false;
    private PptWebView mWebView;
    private BaseDialog mStarDialog;
    /**
     * Set to 3 before opening homework and to 1 before opening the next course. These are the only
     * places in this class that write it.
     */
    private int mLayaReleaseAction;
    /**
     * Set by studyCompletion. The back button uses it to skip the exit confirmation once the
     * course has been completed.
     */
    private boolean isStudyComplete = false;

    /**
     * 是去连接laya 发送数据
     */
    private void initAnimationAndLaya() {
        // Laya is only started inside the entry-animation callback, so initLaya runs after the
        // progress cloud animation finishes. The dispersal animation and the Laya show event come
        // before it.
        enterProgressCloudAnim(() -> {
            disperseCloudAnim();
            LayaBoxWrapper.sendShowEvent();
            initLaya();
        });
    }


    /**
     * The item is stored under "VipCourseFragment.id", and initData reads that same key back. The
     * two strings must change together.
     */
    public static VipCourseFragment getInstance(VipCourseConfigBean item) {
        VipCourseFragment fragment = new VipCourseFragment();
        Bundle args = new Bundle();
        args.putParcelable("VipCourseFragment.id", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parsed from mItem.getAlls() in initData and left null when that string is empty.
     * initLauncher reads its "diff" entry to pick pages, and getLaunchData sends it to Laya as
     * ALLS.
     */
    @Nullable

    private JsonObject layeredAllData;

	@Override
	public FrameLayout getLayoutView() {
		return mFlLayaShadowFlow;
	}

	@Override
	public String getLayoutGameUrl() {

		mLauncherEnum = mItem.isRepair() ? LauncherEnum.REPAIR : LauncherEnum.RECORD;
        String loadURL = "file://";
        String courseResourceId = mItem.getCourseResourceId();
        loadURL += KlzzFileUtils.getRecordCoursePath() + File.separator + mItem.getVersion() + File.separator + "index.js?course=" + courseResourceId + "&loadResMode=1";
        return loadURL;

	}

    @Override
    protected int getLayoutId() {
        // Both the tablet and phone layouts must contain every id that initView looks up, or
        // findViewById returns null and later calls fail.
        return AndroidUtils.checkIsTable() ? R.layout.activity_vip_course : R.layout.activity_vip_course_phone;
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Log(tag = "course")
    @Override
    protected void initView() {
        mVideoTeacher = findViewById(R.id.video_teacher_course);
        mVideoStudent = findViewById(R.id.video_student_course);
        mBaseVideoView = findViewById(R.id.vv_boutique_video);
        mlayaContent = findViewById(R.id.cv_content_course);
        mName = findViewById(R.id.tv_name_course);
        mPreview = findViewById(R.id.iv_preview_course);
        mNext = findViewById(R.id.iv_next_course);
        mIndex = findViewById(R.id.tv_index_course);
        mReplay = findViewById(R.id.view_replay_course);
        mTeacherCard = findViewById(R.id.teacher_card);
        mTeacherCardShadow = findViewById(R.id.teacherCardShadow);
        mCvContentCourseShadow = findViewById(R.id.cv_content_course_shadow);
        mFlLayaShadowFlow = findViewById(R.id.fl_layaShadowFlow);
        mWebView = findViewById(R.id.web_ppt);
        // The content area and the teacher card are placed over their shadow placeholders once
        // those placeholders have been laid out, and only then made visible.
        setGlobalListener(mCvContentCourseShadow, mlayaContent);
        setGlobalListener(mTeacherCardShadow, mTeacherCard);
        mPreview.setOnClickListener(this);
        mNext.setOnClickListener(this);
        findViewById(R.id.iv_back_course).setOnClickListener(this);
        mVideoTeacher.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
    }

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        // getLaunchData adds ALLS only when layeredAllData holds at least one entry. Otherwise
        // Laya receives just aiCourse=true and onlyLayaFlag.
        return new BaseLayaLaunchProvider(mLauncherEnum) {
            @Override
            public JsonObject getLaunchData() {
                if (layeredAllData != null && layeredAllData.size() > 0) {
                    JsonObject data = new JsonObject();
                    data.add("ALLS", layeredAllData);
                    data.addProperty("aiCourse", true);
                    data.addProperty("onlyLayaFlag", mItem.isOnlyLayaFlag());
                    return data;
                }
	            JsonObject data = new JsonObject();
	            data.addProperty("aiCourse", true);
                data.addProperty("onlyLayaFlag", mItem.isOnlyLayaFlag());
	            return data;
            }

            @Override
            public int getCourseType() {
                return 9;
            }


            @Override
            public JsonObject getStudyInfoData() {
                // Study info comes from the item's stored string, parsed into a JsonObject by
                // KlzzGsonUtils.
                return KlzzGsonUtils.parseObject(mItem.getStudyInfoData());
            }
        };
    }

    @Nullable
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // Created lazily on first request and cached, so Laya always talks to the same listener
        // instance.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {

                @Override
                public boolean playSound(String url, String soundEffectId) {
                    // Sound paths resolve against the same version folder as the index.js URL. For
                    // example, url a.mp3 under /r and v1 becomes /r/v1/a.mp3. The method always
                    // reports true.
                    String loadURL = KlzzFileUtils.getRecordCoursePath() + File.separator + mItem.getVersion() + File.separator + url;
                    getMediaPlay().loadPlaySoundEffects(loadURL, soundEffectId);
                    return true;
                }


                @Override
                public void videoStart(int groupId) {
                    mBaseVideoView.start();
                }

                @Log
                @Override
                public void videoFilePath(String evenType, String path, boolean autoplay, boolean fillType, boolean playVideo) {
                    // A playing video is paused and stopped before its source is replaced. After
                    // setDataSource the player seeks to 1 and Laya is hidden, so the video takes
                    // the stage.
                    String loadURL = KlzzFileUtils.getRecordCoursePath() + File.separator + mItem.getVersion() + File.separator + path;
                    LoggerWriter.e("laya json data is path :" + path + ",autoplay is " + autoplay);
                    if (mBaseVideoView.isPlaying()) {
                        mBaseVideoView.pause();
                        mBaseVideoView.stop();
                    }
                    mBaseVideoView.setDataSource(new DataSource(loadURL));
                    mBaseVideoView.seekTo(1);
                    mBaseVideoView.setVisibility(View.VISIBLE);
                    // The listener is replaced on each call, so only the most recently loaded
                    // video tells Laya "stop" when it ends.
                    mBaseVideoView.setOnPlayerEventListener((eventCode, bundle) -> {
                        // playback complete
                        if (eventCode == -99016) {
                            LayaActionGroup.sendNoticeLayaAction(LayaActionGroup.createVideoArgs("stop", true));
                        }
                    });
                    setLayaVisible(false);
                    if (autoplay) mBaseVideoView.start();
                }

                @Override
                public void controlPPT(int groupId, int plotIndex, int actionStep, int sceneTime, boolean b, boolean b1, boolean playVideo, boolean b2) {
                    LoggerWriter.i(TAG, "controlPPT:tabId:" + groupId + "pageIndex:" + plotIndex);
                    // Always asks switchToPpt to autoplay. The playVideo flag becomes videoEnv,
                    // which decides whether the web view's video is started after the jump.
                    switchToPpt(plotIndex, actionStep, sceneTime, true, b, b1, playVideo);

                }


                @Override
                public void getRecordData(String message) {
                    recordMsgAction(message);
                }

                @Override
                public void hiddenVideo() {
                    // Undoes videoFilePath: shows Laya again, stops playback if it is running and
                    // removes the video view from layout.
                    setLayaVisible(true);
                    if (mBaseVideoView.isPlaying()) {
                        mBaseVideoView.stop();
                    }
                    mBaseVideoView.setVisibility(View.GONE);
                }

                @Override
                public void setCourseState(NativeCourseStateEnum state) {
                    // The first PREPARED event loads page mCurrentIndex, which is 0 at launch.
                    // Flipping isLaunchInit to true makes later PREPARED events do nothing here.
                    if (!isLaunchInit && NativeCourseStateEnum.PREPARED == state) {
                        checkpoint(mCurrentIndex);
                        isLaunchInit = !isLaunchInit;
                    }
                }

                @Override
                public void finishLoading() {
                    LayaBoxWrapper.sendHideEvent();
                }

                @Override
                public void switchTab(int tabId, int toTabId, int sceneType, int sceneId, ResourceTabInfo taInfo) {
                    LoggerWriter.e(TAG, "switchTab:goTabId:" + toTabId + "currentInfo:" + taInfo.toString());
                    // Only sceneType 8 is handled; every other scene type is ignored. The tab's
                    // local PPT path is resolved, the switch listener is replaced, and the web
                    // view is asked to open the tab's page, animation step and time offset.
                    if (sceneType == 8) {
                        String pptPath = CourseResourceUtils.getCourseResourceLocalPath(KlzzFileUtils.getRecordCoursePath(), 8, taInfo.getTabId(), mItem.getCourseResourceId());
                        // 设置回调
                        mWebView.setOnSwitchPptListener(new PptWebView.OnSwitchPptListener() {
                            @Override
                            public void onSwitchComplete(int pageIndex, int animIndex) {
                                LoggerWriter.i("PPT切换成功: 页面=" + pageIndex + ", 动画=" + animIndex);
                            }
                            @Override
                            public void onStepChange(int stepIndex, int slideIndex) {
                                LogUtil.i(TAG, "onStepChange stepIndex: " + stepIndex + ", slideIndex: " + slideIndex);
                            }
                            @Override
                            public void onSwitchError(String error) {
                                LoggerWriter.e("PPT切换失败: " + error);
                            }
                        });
                        mWebView.handlePptRequest(pptPath, taInfo.getPageIndex(), taInfo.getAnimIndex(), taInfo.getTimeOffset(), true, 0);

                    }
                }
            };
        }
        return mOnCourseCallNativeListener;
    }

    /**
     * 切换到PPT
     */

    private void switchToPpt(int pageIndex, int animIndex, int timeOffset, boolean autoPlay, boolean showZezhao, boolean t, boolean videoEnv) {
        // PPT页面就绪才继续
        if (!mWebView.isPageReady()) {
            LoggerWriter.e("switchToPpt 失败，因为还没成功注入 js");
            return;
        }


        LoggerWriter.i(TAG, "switchToPpt:animIndex:" + animIndex + " pageIndex:" + pageIndex + " timeOffset:" + timeOffset + " autoplay:" + autoPlay);

        mWebView.gotoTimestamp(pageIndex, animIndex, timeOffset, autoPlay);
        if (videoEnv) {
            mWebView.playVideo();
        }
    }

    @Override
    public void dismissLoading() {
        // Called by CourseDownloadExecutor through LoadingListener while a course or homework
        // download is running.
        dismissLeeDiLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLeeDiLoadingDialog();
    }

    @Override
    public void onCanExit() {
        // Ends the success tracking event only when no report arrived. It then stops both players,
        // ignoring a RuntimeException so teardown continues, releases the local camera and
        // destroys the engine, and calls super last.
        if (!isFinishStudy) {
            if (mItem != null)
                MTAEvent.end(mEventId, "campName", mItem.getName(), "courseName", mItem.getCourseResourceId());
        }

        try {
            mVideoTeacher.stopPlayback();
            mBaseVideoView.stopPlayback();
        } catch (RuntimeException e) {

        }
        if (mRtcEngine != null) {
            mRtcEngine.setupLocalVideo(null);
            mRtcEngine.stopPreview();
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
            mRtcEngine = null;
        }
        // Called even when mRtcEngine is null, which happens when initCameraVideo failed, so the
        // engine is released on every exit.
        RtcEngine.destroy();
        super.onCanExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity result is forwarded to this page's caller, and this page then
        // closes.
        setResult(resultCode, data == null ? null : data.getExtras());
        finish();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Fragment results are handled the same way: the result is forwarded and this page
        // finishes.
        setFragmentResult(resultCode, data);
        finish();
    }

    @Log(tag = "course")
    private void checkpoint(int position) {
        // Positions outside the list are ignored: with 5 pages, checkpoint(5) or checkpoint(-1)
        // changes nothing. A valid position updates the counter and buttons, puts the teacher back
        // in the card and sends the page's example.json to Laya as "sendData". If the file read
        // fails, the UI is updated but nothing is sent.
        if (mDataList == null) return;
        if (position >= 0 && position < mDataList.size()) {
            mCurrentIndex = position;
            String format = (mCurrentIndex + 1) + "/" + mDataList.size();

            setButtonStatus(mCurrentIndex);

            mIndex.setText(format);

            changeVideoLocation(false);

            // Example: a page whose example is p3 reads <mFilePath>/record/p3/example.json.
            String rPath = getPointDir(mDataList.get(position).getExample()) + "example.json";

            JsonObject jsonObject = null;
            try (Source okioSource = Okio.source(new File(rPath))) {
                BufferedSource bufferedSource = Okio.buffer(okioSource);
                String jsonData = bufferedSource.readString(StandardCharsets.UTF_8);
                jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();
                sendRecordDataToLaya("sendData", jsonObject);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // mRestartPage is only true after onPause, so the first resume of a new page skips the
        // restore below.
        if (!mRestartPage) {
            return;
        }

        // A visible but paused main video is simply resumed. Otherwise the current page is
        // reloaded: with mCurrentIndex 3, the decrement makes it 2, the argument is still 3, and
        // checkpoint sets it back to 3 and resends example.json.
        if (mBaseVideoView != null
                && mBaseVideoView.getVisibility() == View.VISIBLE
                && !mBaseVideoView.isPlaying()) {
            resume();
        } else {
            checkpoint(--mCurrentIndex + 1);
        }

        mRestartPage = false;

    }

    @Override
    public void onPause() {
        super.onPause();

        // Marks the page so the next onResume restores playback or reloads the page.
        mRestartPage = true;

        pause();
    }

    /**
     * The main video is paused only while visible. The teacher video and all audio are always
     * paused.
     */
    private void pause() {
        if (mVideoTeacher != null) {
            mVideoTeacher.pause();
        }
        pauseAudio();
        if (mBaseVideoView != null && mBaseVideoView.getVisibility() == View.VISIBLE)
            mBaseVideoView.pause();
    }

    /**
     * Both players are resumed without any visibility check, unlike pause.
     */
    private void resume() {
        if (mBaseVideoView != null)
            mBaseVideoView.resume();
        if (mVideoTeacher != null)
            mVideoTeacher.resume();
    }


    @Log(tag = "course")
    @Override
    protected void initData() {
        // Without the parcelable argument the page shows an error and exits before any setup, so
        // none of the later fields are initialised.
        mItem = getArguments().getParcelable("VipCourseFragment.id");
        if (mItem == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常");
            callExitPage();
            return;
        }
        if (!StringUtils.isEmpty(mItem.getAlls()))
            layeredAllData = KlzzGsonUtils.parseObject(mItem.getAlls());

        // Repair and normal courses use different success/fail tracking ids. Both ids are begun
        // right away.
        if (mItem.isRepair()) {
            mEventId = 67;
            mEventIdFail = 70;
        } else {
            mEventId = 73;
            mEventIdFail = 74;
        }
        MTAEvent.begin(mEventId, "campName", mItem.getName(), "courseName", mItem.getCourseResourceId());
        MTAEvent.begin(mEventIdFail, "campName", mItem.getName(), "courseName", mItem.getCourseResourceId());
        mRestartPage = false;
        // initLauncher must come first, because it fills mFilePath and mDataList before Laya can
        // report PREPARED and trigger checkpoint. The camera, the Laya animation and the view
        // model follow in that order.
        initLauncher();
        initCameraVideo();
        initAnimationAndLaya();
        initViewModel();
        // A repair course shows its plain name. Otherwise the name is formatted together with the
        // course sort number.
        mName.setText(mItem.isRepair() ? mItem.getName() :
                StringUtils.getString(R.string.course_sort_name, mItem.getSort(), mItem.getName()));
        // When a teacher clip ends: a looping standby clip restarts from 0; wrongSum tells Laya to
        // unLock; rightSum advances one page; nextSum clears the button block, resumes Laya and
        // advances. A ready clip ending does nothing.
        mVideoTeacher.setOnPlayerEventListener((eventCode, bundle) -> {
            // playback complete
            if (eventCode == -99016) {
                if (mIsLoopVideo && VIDEO_STANDBY.equals(mVideoTag)) {
                    mVideoTeacher.seekTo(0);
                    mVideoTeacher.start();
                } else {
                    if (VIDEO_WRONG_SUM.equals(mVideoTag)) {
                        sendRecordDataToLaya("unLock", new JsonObject());
                    } else if (VIDEO_RIGHT_SUM.equals(mVideoTag)) {
                        // On the last page this call is ignored by checkpoint's range check, but
                        // right on the last page already finishes the study without playing
                        // rightSum.
                        checkpoint(mCurrentIndex + 1);
                    } else if (VIDEO_NEXT_SUM.equals(mVideoTag)) {
                        // Cleared here so clicks are accepted again, even if a Laya "next"
                        // already cleared it while nextSum played.
                        mButtonEnable = false;
                        resumeLaya();
                        checkpoint(mCurrentIndex + 1);
                    }
                }
            }
        });

        MTA2_4Event.begin(16);

        // Listens for calls from Laya scripts. Only a sendRecordDataToNative call whose args type
        // is playRecord and which contains a challenge key acts: it tells the live service,
        // reached through ARouter, that the challenge for mItem's live id is finished.
        RxBus.getDefault().subscribe(VipCourseFragment.this, "laya_js_call_key", new RxBus.Callback<LayaReceive>() {
            @Override
            public void onEvent(LayaReceive layaReceive) {
                LayaCallEnum callEnum = layaReceive.getCallEnum();
                String params = layaReceive.getParams();

                if (callEnum == LayaCallEnum.sendRecordDataToNative) {
                    if (!StringUtils.isEmpty(params)) {
                        try {
                            JSONObject jsonObject = new JSONObject(params).optJSONObject("args");
                            String type = jsonObject.optString("type");
                            if ("playRecord".equals(type)) {
                                if (jsonObject.has("challenge")) {
                                    RouterService.ILive liveService = (RouterService.ILive) ARouter.getInstance().build("/live/liveclassimpl").navigation();
                                    liveService.setUserFinishLiveChallenge(getScopeProvider(), Integer.parseInt(mItem.getLiveId()));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        if (mItem.isRepair()) {
            // Only repair courses send this tracking event, carrying the category, name, step and
            // live id.
            SensorsDataEvent.event(17, "courseCategory", mItem.getCourseCategory(), "courseName", mItem.getName(), "courseStep", mItem.getCourseStep(), "courseID", mItem.getLiveId());
        }
    }

    @Log(tag = "course")
    private void initLauncher() {
        // Version and path are joined with no separator between them. For example, version v1 and
        // path /c1 give <root>/v1/c1, and the record folder sits below that.
        mFilePath = KlzzFileUtils.getRecordCoursePath() + File.separator + (mItem.getVersion() + mItem.getPath());

        // Start of the timed session. studyCompletion measures usedTime from here, and onAgain
        // resets it.
        mStartTime = DateUtils.now().getTime();


        String filePath = mFilePath + File.separator + "record/play_record_config.json";

        //convert json to java bean
        try (Source okioSource = Okio.source(new File(filePath))) {
            BufferedSource bufferedSource = Okio.buffer(okioSource);
            String jsonData = bufferedSource.readString(StandardCharsets.UTF_8);
            RecordConfigBean coursePlanBean = new Gson().fromJson(jsonData, RecordConfigBean.class);
            // The page list depends on the "diff" value read from layeredAllData, so different
            // difficulty data can yield different pages from the same config.
            mDataList = coursePlanBean.getPages(KlzzGsonUtils.getString(layeredAllData, "diff"));
        } catch (IOException e) {
            //打印错误信息
            e.printStackTrace();
        }
    }

    /**
     * A repair course registers a missed-report entry, while a normal course registers study info.
     * The observer ignores events once the page is exiting, and ignores null keys.
     */
    private void initViewModel() {
        mViewModel = getViewModel(CourseModel.class);
        if (mItem.isRepair()) {
            mViewModel.addMissReportInfo(String.valueOf(mItem.getCampId()), String.valueOf(mItem.getRelationId()), true, 1);
        } else {
            mViewModel.addStudyInfo(String.valueOf(mItem.getCampId()), String.valueOf(mItem.getRelationId()));
        }
        mViewModel.viewStateLive().observe(this, key -> {
            if (hasCallExitPage()) return;
            if (key == null) return;
            switch (key.getKey()) {
                // study report received
                case 10:
                    isFinishStudy = true;
                    CourseReportBean bean = (CourseReportBean) key.getValue();
                    // On a first finish with a nonzero chapter id, the parent score dialog comes
                    // first and the report dialog opens when it is dismissed. Otherwise the report
                    // dialog opens directly.
                    if (bean.getIsFirstFinish() == 1 && bean.getCampChapterId() != 0) {
                        ParentCourseScoreDialog.Shower.show(getBindingActivity(), bean.getCampChapterId(), 0, 5, new CommonDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(CommonDialog dialog) {
                                showDialog(bean);
                            }
                        });
                    } else {
                        showDialog(bean);
                    }
                    break;
                // online homework detail received
                case 20:
                    // The homework detail arrives after a homeWork click. The report dialog is
                    // closed, the live chapter configs are combined with the homework's own, and
                    // the resources are downloaded. Once the download is done, navigation replaces
                    // this page with the homework.
                    if (mStarDialog != null) mStarDialog.dismiss();
                    HomeWorkDetailBean detailBean = (HomeWorkDetailBean) key.getValue();
                    detailBean.reBuildCourseConfig(true);
                    CourseAdapterClassBean courseAdapterClassBean = detailBean.createCourseAdapterBean(true);
                    List chapterConfigs = new ArrayList<>();
                    chapterConfigs.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    chapterConfigs.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
                    KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
                    CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.online_homework, ResourceType.COURSES, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), chapterConfigs, () -> {
                        NoUiSignalCommIo.setLastDownloadVersionCode(detailBean.getVersionCode());
                        HomeWorkDetailBean classBean = (HomeWorkDetailBean) courseAdapterClassBean.getFlag();
                        if (classBean != null) {
                            mLayaReleaseAction = 3;
                            KlzzNavigator.getInstance(VipCourseFragment.this).startWithPop().toHomeWork(classBean, classBean.isCleanIndices());
                        }
                    }, this);
                    break;
            }
        });
    }

    private void showDialog(CourseReportBean bean) {
        // Ends the session tracking before any dialog appears. Repair courses get the repair
        // dialog; other courses get the learning-report dialog when newRole is 1 and the star
        // dialog otherwise.
        MTA2_4Event.event(15);
        MTA2_4Event.end(16);
        MTAEvent.end(mEventId, "campName", bean.getChapterName(), "courseName", bean.getName());
        if (mItem.isRepair()) {
            showRepairDialog(bean);
        } else {
            if (bean.getNewRole() == 1) {
                mStarDialog = new CourseLearningReportDialog.Builder(getBindingActivity(), bean).setListener(new CourseLearningReportDialog.OnResultClicked() {
                    @Override
                    public void onContinue(CourseReportBean bean) {
                        CourseAiRecordBean.ChapterListBean nextChapter = bean.getNextChapter();
                        // If the next chapter has a preview that is not yet done, its resources
                        // are downloaded and the preview page opens. Otherwise the next recorded
                        // course is downloaded through downloadCourse.
                        if (nextChapter.getPreviewId() > 0 && nextChapter.getPreviewStatus() == 0) {
                            CourseAdapterClassBean classBean = nextChapter.getCourseAdapterClassBean(nextChapter.getCourseResourceId());
                            MemoryFieldHolder.classBean = classBean;
                            List chapterConfigs = new ArrayList<>();
                            chapterConfigs.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                            chapterConfigs.addAll(classBean.getBuildLiveChapterConfigs());
                            KlzzSpUtils.setSubjectName(classBean.getId(), classBean.getSubject());
                            CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.record_preview, ResourceType.COURSES, classBean.getId() + "", classBean.getResourceMsg(), chapterConfigs, () -> {
                                PreviewPageData previewPageData = new PreviewPageData(classBean.getTitle(), classBean.getLiveId()
                                        + "", classBean.getCourseCategory(), classBean.getCourseStep(), classBean.getChapterId() + "", classBean.getCampChapterId() + "", classBean.getPrepareLessons(), 0, classBean.getLiveId() + "", classBean.getParamsData());
                                previewPageData.setChapterName(classBean.getChapterName());
                                previewPageData.setCourseStep(classBean.getCourseStep());
                                previewPageData.setCourseResourceId(classBean.getCourseResourceId());
                                KlzzNavigator.getInstance(VipCourseFragment.this).toCoursePreview(previewPageData);
                            }, VipCourseFragment.this);
                        } else {
                            downloadCourse(bean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        Bundle bundle = new Bundle();
                        // Returns result code 403 with relationId parsed as an int, then exits the
                        // page.
                        bundle.putInt("relationId", Integer.parseInt(mItem.getRelationId()));
                        setResult(403, bundle);
                        callExitPage();
                    }

                    @Override
                    public void homeWork(int exerciseId) {
                        // Requests homework detail. The answer comes back through the view-state
                        // observer as key 20.
                        mViewModel.onlineWorkDetail(exerciseId, Integer.parseInt(mItem.getLiveId()), 2, mItem.getCourseResourceId(), 2);
                    }

                    @Override
                    public void onAgain() {
                        // Restarts the course in place: the timer is reset, Laya is shown, the
                        // video is hidden and page 0 is reloaded.
                        mStartTime = DateUtils.now().getTime();
                        setLayaVisible(true);
                        mBaseVideoView.setVisibility(View.GONE);
                        mCurrentIndex = 0;
                        checkpoint(mCurrentIndex);
                    }
                }).show();
            } else {
                mStarDialog = new CongratulateStarDialog.Builder(getBindingActivity(), bean).setListener(new CongratulateStarDialog.OnResultClicked() {

                    @Override
                    public void onFinish() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("relationId", Integer.parseInt(mItem.getRelationId()));
                        setResult(403, bundle);
                        callExitPage();
                    }


                    @Override
                    public void share(Bitmap shareBitmap) {
                        if (shareBitmap != null) {
                            new EnvelopeDialog.Builder(getBindingActivity(), shareBitmap).show();
                        } else {
                            KlzzToastUtils.show(R.string.common_share_tips);
                        }
                    }

                    @Override
                    public void homeWork(int exerciseId) {
                        mViewModel.onlineWorkDetail(exerciseId, Integer.parseInt(mItem.getLiveId()), 2, mItem.getCourseResourceId(), 2);
                    }

                    @Override
                    public void onAgain() {
                        mStartTime = DateUtils.now().getTime();
                        setLayaVisible(true);
                        mBaseVideoView.setVisibility(View.GONE);
                        mCurrentIndex = 0;
                        checkpoint(mCurrentIndex);
                    }


                }).show();
            }
        }
    }


    private void showRepairDialog(CourseReportBean bean) {
        // The repair dialog's finish exits without setting a result, unlike onFinish in the other
        // two dialogs.
        new CongratulateDialog.Builder(getBindingActivity(), bean).setListener(new CongratulateDialog.OnResultClicked() {

            @Override
            public void finish() {
                callExitPage();
            }

            @Override
            public void share(Bitmap shareBitmap) {
                if (shareBitmap != null) {
                    new EnvelopeDialog.Builder(getBindingActivity(), shareBitmap).show();
                } else {
                    KlzzToastUtils.show(R.string.common_share_tips);
                }
            }

            @Override
            public void onAgain() {
                mStartTime = DateUtils.now().getTime();
                setLayaVisible(true);
                mBaseVideoView.setVisibility(View.GONE);
                mCurrentIndex = 0;
                checkpoint(mCurrentIndex);
            }

        }).show();
    }

    @Log(tag = "course")
    private void playTeacherVideo(String path, String tag, boolean loop) {
        // When the nextSum file does not exist, nothing plays, so no completion event can advance
        // the page. The tag is recorded and the next button stays blocked until a Laya action such
        // as ready or next clears mButtonEnable.
        if (!StringUtils.isEmpty(tag) && tag.equals(VIDEO_NEXT_SUM) && !new File(path).exists()) {
            this.mVideoTag = tag;
            this.mIsLoopVideo = false;
            mButtonEnable = true;
            return;
        }
        // The tag and loop flag are stored before start so the completion listener reads the
        // values for this clip.
        this.mVideoTag = tag;
        this.mIsLoopVideo = loop;
        mVideoTeacher.setDataSource(new DataSource(path));
        mVideoTeacher.seekTo(1);
        mVideoTeacher.start();
    }


    @Log(tag = "course")
    private void studyCompletion(int star, int clickTime) {
        isStudyComplete = true;
        long endTime = DateUtils.now().getTime();
        // The int cast applies to the millisecond difference before dividing, so 95,400 ms becomes
        // 95 seconds.
        int usedTime = (int) (endTime - mStartTime) / 1000;
        // A repair course reports page count, star and click time. A normal course reports
        // chapter, relation, the current index, star and seconds used.
        if (mItem.isRepair()) {
            mViewModel.getMissedRecordStudyReport(mDataList.size(), star, clickTime
                    , (long) usedTime, 1);
        } else {
            mViewModel.studyCompletion(mItem
                    .getCampChapterId(), mItem.getRelationId(), mCurrentIndex, star
                    , usedTime);
        }
    }

    private void downloadCourse(CourseReportBean data) {
        // The next chapter's gameUrl serves as the resource id, and its record folder comes from
        // thisConfig's url and version. When the download finishes, a new non-repair config is
        // built and replaces this page.
        CourseAiRecordBean.ChapterListBean bean = data.getNextChapter();
        String resourceId = bean.getGameUrl();
        CourseAdapterClassBean courseAdapterClassBean = bean.getCourseAdapterClassBean(resourceId);
        courseAdapterClassBean.setCourseResourceId(resourceId);
        courseAdapterClassBean.setChapterName(bean.getChapterName());
        courseAdapterClassBean.setSort(bean.getSort());
        courseAdapterClassBean.setPublicVersion(bean.getCourseConfig().getRecordChapterConfig().getPublicVersion());
        JsonElement jsonElement = bean.getCourseConfig().getRecordChapterConfig().getThisConfig();
        String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(jsonElement.getAsJsonObject().get("url").getAsString(), jsonElement.getAsJsonObject().get("version").getAsString());
        LoggerWriter.d("recordPathDirs is " + recordPathDirs);
        courseAdapterClassBean.setRecordPathDirs(recordPathDirs);
        courseAdapterClassBean.setCampId(Integer.parseInt(mItem.getCampId()));
        courseAdapterClassBean.setLiveId(bean.getCampChapterId());
        courseAdapterClassBean.setRelationId(bean.getRelationId());
        List beans = new ArrayList<>();
        beans.addAll(courseAdapterClassBean.getBuildRecordChapterConfigs());
        KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.ai_record_course, ResourceType.REPAIR_RECORD, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), beans, () -> {
            VipCourseConfigBean item = new VipCourseConfigBean();
            item.setCampId(String.valueOf(courseAdapterClassBean.getCampId()));
            item.setLiveId(String.valueOf(courseAdapterClassBean.getLiveId()));
            item.setRelationId(String.valueOf(courseAdapterClassBean.getRelationId()));
            item.setSort(courseAdapterClassBean.getSort());
            item.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());
            item.setName(courseAdapterClassBean.getChapterName());
            item.setVersion(courseAdapterClassBean.getPublicVersion());
            item.setPath(courseAdapterClassBean.getRecordPathDirs());
            item.setRepair(false);
            item.setType(courseAdapterClassBean.getWorkType());
            mLayaReleaseAction = 1;
            KlzzNavigator.getInstance(this).startWithPop().toVipCourse(item);
        }, this);
    }

    /**
     * Example: type p2 gives <mFilePath>/record/p2/ with a trailing separator, so callers append
     * only the file name.
     */
    private String getPointDir(String type) {
        return mFilePath + File.separator + "record" + File.separator + type + File.separator;
    }

    @Log(tag = "course")
    private void initCameraVideo() {
        // Uses the GLES surface when the device supports it. The local preview is rendered into
        // the student frame. Any exception is swallowed, which can leave mRtcEngine null;
        // onCanExit checks for that.
        try {
            if (ViEAndroidGLES20.IsSupported(getBindingActivity())) {
                mSurfaceView = new ViEAndroidGLES20(getBindingActivity());
            } else {
                mSurfaceView = new SurfaceView(getBindingActivity());
            }

            mRtcEngine = RtcEngine.create(getBindingActivity(), getString(R.string.private_app_id),
                    new IRtcEngineEventHandler() {
                    });

            mVideoCanvas = new VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
            mRtcEngine.setupLocalVideo(mVideoCanvas);
            mRtcEngine.enableVideo();
            mRtcEngine.enableLocalVideo(true);
            mRtcEngine.startPreview();
            mVideoStudent.addView(mSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception ignored) {

        }

    }

    /**
     * Page 0 disables previous and the last page disables next. A single-page list disables both.
     * With 5 pages, position 4 disables only next.
     */
    private void setButtonStatus(int position) {
        mPreview.setImageResource(position == 0 ? R.drawable.icon_preview_level_unselect : R.drawable.icon_preview_level_yellow);
        mPreview.setEnabled(position != 0);
        mNext.setImageResource(position == mDataList.size() - 1 ? R.drawable.icon_next_level_unselect : R.drawable.icon_next_level_yellow);
        mNext.setEnabled(position != mDataList.size() - 1);
    }

    /**
     * Asks Laya for its click count. Laya's clickCount reply reaches recordMsgAction, which calls
     * studyCompletion.
     */
    private void finishStudy() {
        sendRecordDataToLaya("clickCount", new JsonObject());
    }

    private void changeLayaCourseWare(boolean needAdd) {
        // Page changes are refused until Laya reports PREPARED. All media is stopped now and again
        // after 200 ms.
        if (!NativeCourseStateEnum.PREPARED.equals(mNativeStateEnum)) {
            KlzzToastUtils.show(R.string.course_sort_ready);
            return;
        }

        getMediaPlay().allStop();
        ViewUtils.runOnUiThreadDelayed(() -> getMediaPlay().allStop(), 200L);
        if (needAdd) {
            // While mButtonEnable is true, next clicks are ignored. The next button is disabled on
            // the last page, so index + 1 exists whenever this branch is reached by a click.
            if (!mButtonEnable) {
                if (mDataList != null && mDataList.size() > 0) {
                    mBaseVideoView.pause();
                    // If the current page has no nextSum clip the course moves on at once; otherwise
                    // the nextSum clip plays and its completion advances the page.
                    if (TextUtils.isEmpty(mDataList.get(mCurrentIndex).getNextSum())) {
                        // Plays the next page's example clip tagged ready, then sets mButtonEnable
                        // to true (it was false) before advancing. The flag then stays set until
                        // Laya clears it.
                        playTeacherVideo(getPointDir(mDataList.get(mCurrentIndex + 1).getExample()) + "example.mp4", VIDEO_READY, false);
                        mButtonEnable = !mButtonEnable;
                        checkpoint(mCurrentIndex + 1);
                    } else {
                        playTeacherVideo(getPointDir(mDataList.get(mCurrentIndex).getNextSum()) + "nextSum.mp4", VIDEO_NEXT_SUM, false);
                        mButtonEnable = true;
                    }
                }
            }
        } else {
            // Going back stops the main video and shows Laya. On page 0, checkpoint(-1) would be
            // ignored, and the previous button is disabled there anyway.
            mBaseVideoView.stop();
            setLayaVisible(true);
            mBaseVideoView.setVisibility(View.GONE);
            checkpoint(mCurrentIndex - 1);
        }
    }

    /**
     * 这里需要处理老师视频切到上层
     *
     * @param onLargeStage 是否上层显示
     */
    private void changeVideoLocation(boolean onLargeStage) {
        // Both players are paused before the views swap and resumed after. A request for the
        // current layout returns before doing anything.
        if (mIsTeacherUp == onLargeStage) return;
        pause();
        mIsTeacherUp = onLargeStage;

        if (mIsTeacherUp) {
            setVideoLocation(mTeacherCardShadow, mlayaContent);
            setVideoLocation(mCvContentCourseShadow, mTeacherCard);
        } else {
            setVideoLocation(mCvContentCourseShadow, mlayaContent);
            setVideoLocation(mTeacherCardShadow, mTeacherCard);
        }
        // Waits 200 ms for the new layout before repositioning the Laya shadow.
        mlayaContent.postDelayed(() -> refreshLayaShadowLocation(), 200L);
        resume();

    }

    /**
     * Runs once: it waits for a layout pass where the shadow has a positive width, removes itself,
     * copies the shadow's bounds onto formView and only then makes formView visible.
     */
    private void setGlobalListener(View shadowView, View formView) {
        shadowView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (shadowView.getWidth() <= 0) return;
                shadowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setVideoLocation(shadowView, formView);
                formView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the shadow's size and window position into formView's margins. formView must carry
     * RelativeLayout.LayoutParams or the cast throws. When Rom.isHyperOs() is true on a tablet
     * above API 33, the status bar height is subtracted from the top margin.
     */
    private void setVideoLocation(View shadowView, View formView) {
        int[] location = new int[2];
        shadowView.getLocationInWindow(location);
        RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) formView.getLayoutParams();
        lay.width = shadowView.getWidth();
        lay.height = shadowView.getHeight();
        lay.leftMargin = location[0];
        //HyperOS 平板 Android 14 及以上适配
        if (Rom.isHyperOs() && AndroidUtils.checkIsTable() && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.TIRAMISU) {
            lay.topMargin = location[1] - BarUtils.getStatusBarHeight();
        } else {
            lay.topMargin = location[1];
        }
        formView.setLayoutParams(lay);
    }

    // routes the click through SingleClickAspect before running the click body
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The closure array must hold this, v and point in that order, because
        // VipCourseFragment$AjcClosure1.run reads them by position. SingleClickAspect decides
        // whether the body runs, and any Throwable is rethrown unchecked.
        try {
            JoinPoint point = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, v);
            SingleClickAspect.aspectOf().aroundJoinPoint(new VipCourseFragment$AjcClosure1(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Previous and next clicks go to changeLayaCourseWare, and replay restarts the main video over
     * Laya. Back exits directly once the study is complete and the course is a repair or no report
     * has arrived yet; otherwise it asks for confirmation. Any other view id exits.
     */
    static final void onClick_aroundBody0(VipCourseFragment fragment, View v, JoinPoint point) {
        if (v.getId() == R.id.iv_preview_course) {
            KlzzLogWriter.i("上一课");
            fragment.changeLayaCourseWare(false);
        } else if (v.getId() == R.id.iv_next_course) {
            KlzzLogWriter.i("下一课");
            fragment.changeLayaCourseWare(true);
        } else if (v.getId() == R.id.view_replay_course) {
            KlzzLogWriter.i("点击重新播放");
            fragment.mReplay.setVisibility(View.GONE);
            fragment.mBaseVideoView.seekTo(0);
            fragment.mBaseVideoView.start();
            fragment.mBaseVideoView.setVisibility(View.VISIBLE);
            fragment.setLayaVisible(false);
        } else if (v.getId() == R.id.iv_back_course) {
            KlzzLogWriter.i("离开课堂");
            if (fragment.isStudyComplete && fragment.mItem.isRepair()) {
                KlzzLogWriter.i("---AI补课完成后直接离开课堂");
                fragment.callExitPage();
            } else if (fragment.isStudyComplete && !fragment.isFinishStudy) {
                KlzzLogWriter.i("---isStudyComplete,!isFinishStudy,离开课堂");
                fragment.callExitPage();
            } else {
                new MessageDialog.Builder(fragment).setTitle(R.string.course_vip_exit).setMessage(R.string.course_vip_exit_tips).setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        MTA2_4Event.event(14, "leaveTime", DateUtils.getFormatTimes());
                        // Confirmed leaving ends the fail tracking id, not mEventId, and then
                        // exits.
                        MTAEvent.end(fragment.mEventIdFail, "campName", fragment.mItem.getName(), "courseName", fragment.mItem.getCourseResourceId());
                        fragment.callExitPage();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
            }
        } else {
            fragment.callExitPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Tags compared by the teacher-clip completion listener. "ready" is also the Laya action name,
     * and recordMsgAction passes it straight through as the tag.
     */
    private static final String VIDEO_READY = "ready";
    private static final String VIDEO_NEXT_SUM = "nextSum";
    private static final String VIDEO_RIGHT_SUM = "rightSum";
    private static final String VIDEO_WRONG_SUM = "wrongSum";
    private static final String VIDEO_STANDBY = "standby";

    /**
     * 发送信息数据到laya
     */
    private void sendRecordDataToLaya(String action, JsonObject data) {
        //{"cmd":"sendRecordDataToLaya","args":{"type":"playRecord","action":"ready","data":{}}};
        JsonObject object = new JsonObject();
        // Every message this class sends to Laya uses this envelope. The action and data go into
        // args unchanged.
        object.addProperty("cmd", "sendRecordDataToLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "playRecord");
        args.addProperty("action", action);
        args.add("data", data);
        object.add("args", args);
        callLaya(object);
    }


    /**
     * 回放视频laya 回调
     */
    private void recordMsgAction(String msg) {
        // Only messages whose args type is playRecord are acted on, and each action string selects
        // one branch. Most branches index mDataList at mCurrentIndex.
        RecordConfigBean.ArgsConfigBean argsConfigBean = GsonUtils.getGson().fromJson(msg, RecordConfigBean.ArgsConfigBean.class);
        RecordConfigBean.ArgsBean argsBean = argsConfigBean.getArgs();
        LoggerWriter.e("laya json data is " + msg);
        if (argsBean != null && "playRecord".equals(argsBean.getType())) {
            final String action = argsBean.getAction();
            // Plays the current page's example clip, then tells Laya "start".
            if (VIDEO_READY.equals(action)) {
                mButtonEnable = false;
                String filePath = getPointDir(mDataList.get(mCurrentIndex).getExample());
                playTeacherVideo(filePath + "example.mp4", argsBean.getAction(), false);
                sendRecordDataToLaya("start", new JsonObject());
            } else if ("insertPlayRecordCmd".equals(argsBean.getAction())) {
                // playPlotVideo restarts the main video over Laya unless it is already playing.
                // Any other inserted command moves the teacher video according to isOnLargeStage.
                if ("playPlotVideo".equals(argsBean.getData().getInsertCmd())) {
                    if (mBaseVideoView.isPlaying()) return;
                    mBaseVideoView.seekTo(1);
                    mBaseVideoView.start();
                    mBaseVideoView.setVisibility(View.VISIBLE);
                    setLayaVisible(false);
                } else {
                    changeVideoLocation(argsBean.getData().isOnLargeStage());
                }
            } else if ("next".equals(argsBean.getAction())) {
                // On the last page it finishes the study. Otherwise it advances the index first,
                // so both the submitted pass and checkpoint use the new page.
                mButtonEnable = false;
                if (mCurrentIndex == mDataList.size() - 1) {
                    finishStudy();
                } else {
                    mCurrentIndex++;
                    if (mBaseVideoView.isPlaying()) {
                        mBaseVideoView.pause();
                    }

                    if (!mItem.isRepair()) {
                        mViewModel.submitPassData(mItem.getCampChapterId(), mCurrentIndex);
                    }
                    checkpoint(mCurrentIndex);
                }
            } else if ("right".equals(argsBean.getAction())) {

                // Locks Laya first. Unlike next, it submits the current, unadvanced index, and
                // advancing is left to the rightSum clip's completion. A page without a rightSum
                // clip does not advance here.
                sendRecordDataToLaya("lock", new JsonObject());
                mButtonEnable = false;
                if (mCurrentIndex == mDataList.size() - 1) {
                    finishStudy();
                } else {
                    if (!mItem.isRepair()) {
                        mViewModel.submitPassData(mItem.getCampChapterId(), mCurrentIndex);
                    }
                    if (!TextUtils.isEmpty(mDataList.get(mCurrentIndex).getRightSum())) {
                        playTeacherVideo(getPointDir(mDataList.get(mCurrentIndex).getRightSum()) + "rightSum.mp4", VIDEO_RIGHT_SUM, false);

                    }
                }
            } else if ("wrong".equals(argsBean.getAction())) {
                // The wrongSum clip's completion sends unLock back to Laya. A page without that
                // clip sends nothing.
                mButtonEnable = false;
                if (!TextUtils.isEmpty(mDataList.get(mCurrentIndex).getWrongSum())) {
                    playTeacherVideo(getPointDir(mDataList.get(mCurrentIndex).getWrongSum()) + "wrongSum.mp4", VIDEO_WRONG_SUM, false);
                }
            } else if ("unLock".equals(argsBean.getAction())) {
                mButtonEnable = false;
                String filePath = getPointDir(mDataList.get(mCurrentIndex).getStandby());
                // The standby clip loops, because loop is true and the tag is standby, until
                // another clip replaces the tag.
                playTeacherVideo(filePath + "standby.mp4", VIDEO_STANDBY, true);
            } else if ("onStage".equals(argsBean.getAction())) {
                // On the last page it finishes the study. Otherwise it plays the onStage clip in
                // the main video unless that video is already playing, and leaves Laya visible.
                if (mCurrentIndex == mDataList.size() - 1) {
                    finishStudy();
                } else {
                    String filePath = getPointDir(mDataList.get(mCurrentIndex).getOnStage()) + "onStage.mp4";
                    if (mBaseVideoView.isPlaying()) return;
                    mBaseVideoView.setDataSource(new DataSource(filePath));
                    mBaseVideoView.seekTo(0);
                    mBaseVideoView.start();
                    mBaseVideoView.setVisibility(View.VISIBLE);
                }
            } else if ("clickCount".equals(argsBean.getAction())) {
                // This is Laya's reply to finishStudy. clickCount is passed as the star value and
                // levelClickCount as the click time.
                studyCompletion(argsBean.getClickCount(), argsBean.getLevelClickCount());
            }
        }
    }


}
