/*
 * Runs a review lesson screen that drives embedded Laya courseware, a teacher video player, a
 * floating course video and, outside the young mode, a local camera preview. initData reads the
 * VipCourseConfigBean argument and picks one of three modes from its review type. Only GOOVER
 * loads a page list from play_record_config.json; the young and primary modes take their page
 * state from Laya callbacks instead. Laya messages arrive through the listener from
 * getOnCourseCallNativeListener and through recordMsgAction. Both choose teacher clips, move the
 * current level through checkpoint or changeButtonState, and mark an answer as pending, which
 * triggers a screenshot request. When Laya reports a successful capture, answer() uploads the
 * image and posts the answer, and studyCompletion later reports the end before
 * showCourseScoreDialog sets the result and leaves the page.
 */
package com.fendadex.think.airecord.lesson;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.js.LayaReceive;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseRTCFragment;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.GoOverAnswerResultBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.RecordConfigBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.bean.request.GoOverBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.NativeCourseStateEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.MessageDialog2;
import com.fendadex.obberen.pad.ui.dialog2.score.ParentCourseScoreDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.command.sender.GoOverActionGroup;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okio.Okio;
import okio.Source;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/airecord/goover")
public class GoOverCourseFragment extends KlzzBaseRTCFragment implements View.OnClickListener {

    /**
     * Static join point describing onClick's execution, built once by the static initializer;
     * onClick combines it with each click's target and view so SingleClickAspect can see what was
     * clicked.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the method signature with AspectJ's Factory; it must run before the first click,
     * because onClick dereferences onClickJoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GoOverCourseFragment.java", GoOverCourseFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.think.airecord.lesson.GoOverCourseFragment",
                        "android.view.View", "v", "", "void"), 0);
    }

    private BaseVideoView mVideoTeacher;
    private FrameLayout mVideoStudent;
    private View mGroupVideo;
    private TextView mName;
    private TextView mIndex;
    private ImageView mPreview;
    private ImageView mNext;
    private EasyTextView mReplay;
    private CardView mOutView;

    /**
     * Page list read from play_record_config.json only in GOOVER mode; it stays null in the young
     * and primary modes, which is why checkpoint and getIndex return early on null.
     */
    private List<RecordConfigBean.PagesBean> mDataList;
    /**
     * Highest zero-based level index reached so far, raised only in changeButtonState; while it is
     * above the current index the next button is enabled.
     */
    private int mMaxIndex = 0;

    /**
     * Last zero-based page index as last reported to changeButtonState; playAllVideo and the video
     * completion callback compare mCurrentIndex with it to detect the last page.
     */
    private int mMaxCourseIndex = 0;

    /**
     * Set by the Laya "nomal" notice and cleared when a "techVideo" clip starts; while set, a
     * finished clip on a non-last page hides the video instead of reporting allVideoOver, and the
     * live-mode next button pages Laya forward.
     */
    private boolean courseNomal = false;

    /**
     * Path of the clip last handed to the teacher player; playTeacherVideo ignores a request for
     * the same non-empty path, so resetting it to "" lets the same clip start again.
     */
    private String mVideoDataSource;

    /**
     * Set once the next button starts the nextSum clip, so repeated presses on the same level do
     * not restart it; cleared when that clip ends or when Laya sends "ready" or "next".
     */
    private boolean mButtonEnable;

    /**
     * Together with mVideoTag, tells the player listener what to do when the current teacher clip
     * reports event -99016: loop standby, unlock after wrongSum, or advance after rightSum and
     * nextSum.
     */
    private boolean mIsLoopVideo;

    private String mVideoTag;

    // 路径
    private String mFilePath;

    // 当前第几关
    int mCurrentIndex;

    /**
     * False while a "techVideo" clip plays; set back to true when the teacher player reports
     * -99016 in primary mode or when the "nomal" notice arrives.
     */
    private boolean finishTeacherVideo = true;   // 播放完实体教师的视频
    /**
     * Guards setCourseState so that checkpoint(mCurrentIndex) runs only for the first PREPARED
     * state Laya reports.
     */
    public boolean isLaunchInit=false;

    private CourseModel mViewModel;

    private SurfaceView mSurfaceView;
    private RtcEngine mRtcEngine;
    private VideoCanvas mVideoCanvas;

    /**
     * One answer request object reused for every question; its fields are overwritten before each
     * screenshot and posted by answer().
     */
    private GoOverBean mGoOverBean = new GoOverBean();

    VipCourseConfigBean mItem;

    /**
     * Chosen in initData: review type 1 gives GOOVER_YOUNG, 2 gives GOOVER_PRIMARY, and any other
     * value gives GOOVER.
     */
    private LauncherEnum reviewTypeEnum;
    /**
     * 答题开始时间
     */
    private long answerStartTime;
    /**
     * Set when the opening animation ends and Laya starts; completion events report the elapsed
     * milliseconds since then.
     */
    private long mStartTime;

    /**
     * Number of earlier completions taken from the argument bean; zero enables the parent score
     * dialog, while any value above zero enables the next button on every level except the last.
     */
    private int finishCount = 0;
    /**
     * True while an answer waits to be submitted; answer() clears it first, so a repeated capture
     * message does not submit the same answer twice.
     */
    private boolean currentAnswer;
    LayaBoxWrapper layaBoxWrapper;
    private int playVideoCount =0;
    /**
     * Starts true, so setFullScreen(true) does nothing until a setFullScreen(false) call switches
     * to the split layout.
     */
    private boolean mFullScreen =true;
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    /**
     * Set by studyCompletion so that the finish request is sent once; only the retry button in its
     * error dialog resets it.
     */
    private boolean isFinish;   // 结束的

    /**
     * Stores the bean under "GoOverFragment.id", the same key initData reads back.
     */
    public static GoOverCourseFragment getInstance(VipCourseConfigBean bean) {
        GoOverCourseFragment fragment = new GoOverCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GoOverFragment.id", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Laya is hosted in the content frame of the wrapper that initView creates.
     */
    @Override
    public FrameLayout getLayoutView() {
        return layaBoxWrapper.getLayaContent();
    }
    /**
     * Created lazily and cached, so every Laya callback goes through the same instance and works
     * on this fragment's fields.
     */
    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        if(mOnCourseCallNativeListener==null){
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                @Override
                public void finishLoading() {
                    layaBoxWrapper.hiddenLoadingAnim();
                }

                @Override
                public void jLReview(String action, JsonObject data) {
                    // GOOVER mode ignores this callback; young mode acts only on "complete" and
                    // primary mode acts only on "done".
                    if(!isLiveCourse()) return;

                    if(reviewTypeEnum == LauncherEnum.GOOVER_YOUNG){
                        if(action.equals("complete")){
                            //先做提交学习完成
                            SensorsDataEvent.event(15, "courseCategory", mItem.getCourseCategory(), "UnitName", mItem.getUnitName(), "UnitID", mItem.getUnitID() + "", "firstTime", finishCount == 0 ? "是" : "否", "timelong", System.currentTimeMillis() - mStartTime);
                            // Young-mode completion posts the Laya totalTime through
                            // setReviewFinishTimeLong rather than setReviewFinish, then hands the
                            // response to showCourseScoreDialog, which sets the result and exits.
                            int subjectId = mGoOverBean.getSubjectId();
                            int uid = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
                            int time = KlzzGsonUtils.getInt(data,"totalTime");
                            ApiService.getInstance().normalApi().setReviewFinishTimeLong(subjectId, uid,time)
                                    .subscribeOn(RxSchedulers.getIo())
                                    .observeOn(RxSchedulers.getUi())
                                    .subscribe(new LoadingObserver<HttpResponse<JsonObject>>(mViewModel) {
                                        @Override
                                        public void onNextFun(HttpResponse<JsonObject> resp) {
                                            showCourseScoreDialog(resp);
                                        }
                                    });
                        }
                    }else if(reviewTypeEnum == LauncherEnum.GOOVER_PRIMARY) {
                        if(action.equals("done")){
                            currentAnswer = true;
                            // The answer defaults to 0. A numeric string counts as 1 only when its
                            // value truncated to int is 1, so "1.7" gives 1 and "2" gives 0. Any
                            // other string is read as a boolean, so "true" gives 1 and "yes" gives
                            // 0.
                            mGoOverBean.setAnswer(0);
                            if(data.has("answer")){
                                String answer =  data.get("answer").getAsString();
                                if(RegexUtils.isMatch("-?\\d+(\\.\\d+)?", answer)) {
                                    mGoOverBean.setAnswer((int) data.get("answer").getAsDouble() == 1 ? 1 : 0);
                                }else{
                                    mGoOverBean.setAnswer( Boolean.parseBoolean(answer)? 1 : 0);
                                }
                            }
                            mGoOverBean.setTimeLong(KlzzGsonUtils.getInt(data,"time"));
                            // pageIdx is an array whose first element is the zero-based page, and
                            // the question index is sent one-based, so pageIdx [3] becomes
                            // question 4.
                            int index = KlzzGsonUtils.getArray(data,"pageIdx").get(0).getAsInt();
                            mGoOverBean.setQuestionIndex(index+1);
                            screenshot();
                        }
                    }

                }

                @Override
                public void setCourseState(NativeCourseStateEnum prepared) {
                    // In the young and primary modes mDataList is null, so checkpoint returns at
                    // once and only the flag changes.
                    if(!isLaunchInit && NativeCourseStateEnum.PREPARED == prepared) {
                        checkpoint(mCurrentIndex);
                        isLaunchInit =!isLaunchInit;
                    }

                }

                @Override
                public void notice(String action) {
                    if(!isLiveCourse()) return;
                    if(!StringUtils.isEmpty(action)){
                        // The "nomal" notice returns to full-screen courseware, stops the teacher
                        // clip and hides the floating video. It also resets mVideoDataSource so
                        // the same clip can play again later.
                        if(action.equals("nomal")) {
                            courseNomal = true;
                            finishTeacherVideo = true;
                            mVideoDataSource = "";
                            if (mVideoTeacher != null) {
                                mVideoTeacher.stop();
                            }
                            CourseVideoViewInstance.getInstance().hiddenVideo();
                            setFullScreen(true);
                        }

                    }

                }

                @Override
                public void videoFilePath(String singesRoleKey,String filePath, boolean visible, boolean callback, boolean locVideo) {
                    // GOOVER resolves the clip under the record course path plus the bean's
                    // version, and the two live modes resolve it under the common course path.
                    String currentVFilePath  = KlzzFileUtils.getRecordCoursePath() + File.separator + mItem.getVersion() +File.separator+ filePath;
                    if(isLiveCourse()){
                        currentVFilePath  = KlzzFileUtils.getCommonCoursePath() + File.separator + filePath;
                    }

                    // "techVideo" clips go to the teacher player and switch to the split layout
                    // after 100 ms. All other keys go to the floating course video after 500 ms,
                    // with full screen taken from the callback flag.
                    if (singesRoleKey.equals("techVideo")) {   // 一体机教师视频
                        courseNomal =false;
                        finishTeacherVideo =false;
                        playTeacherVideo(currentVFilePath,singesRoleKey,false);
                        ViewUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setFullScreen(false);
                            }
                        },100);
                    } else {
                        setFullScreen(callback);
                        String videoPath = currentVFilePath;
                        ViewUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CourseVideoViewInstance.getInstance().showVideo(Uri.fromFile(new File(videoPath)), true, false, new CourseVideoViewInstance.OnVideoCompletion() {
                                    @Override
                                    public void finish() {
                                        // When the floating clip ends, young mode always calls
                                        // playAllVideo(1). GOOVER completes the lesson on the last
                                        // page and otherwise runs the next-button path.
                                        switch (reviewTypeEnum) {
                                            case GOOVER_YOUNG:
                                                playAllVideo(1);
                                                break;
                                            case GOOVER_PRIMARY:
                                                // Primary mode: in split layout, while the teacher
                                                // clip is still running, or on the last page, it
                                                // hides the video if courseNomal is set on a
                                                // non-last page and otherwise calls playAllVideo(1),
                                                // which completes on the last page; in full screen
                                                // with the teacher clip done on a non-last page it
                                                // sends allVideoOver directly.
                                                if(!mFullScreen || !finishTeacherVideo || mCurrentIndex==mMaxCourseIndex) {
                                                    if (courseNomal && mCurrentIndex!=mMaxCourseIndex){
                                                        CourseVideoViewInstance.getInstance().hiddenVideo();
                                                    }else
                                                        playAllVideo(1);
                                                }else
                                                    GoOverActionGroup.sendNoticeLaya("allVideoOver");
                                                break;
                                            case GOOVER:
                                                if(mDataList!=null && mCurrentIndex==mDataList.size() - 1 ){
                                                    studyCompletion();
                                                }else onClick(findViewById(R.id.iv_next_course));
                                                break;
                                        }
                                    }

                                    @Override
                                    public void skip() {

                                    }
                                });
                            }

                        },500);

                    }
                }

                @Override
                public void updateLessonStatus(int courseType, boolean b, JsonObject jsonObject, JsonObject pageInfo, int i, int i1) {
                    // The "page" array holds [current, max] one-based, and both values are made
                    // zero-based, so [3, 10] becomes index 2 with last index 9; arrays with fewer
                    // than two entries are ignored.
                    JsonArray page = pageInfo.getAsJsonArray("page");
                    JsonArray subject = pageInfo.getAsJsonArray("subject");

                    if (page == null || page.isJsonNull() || page.size() < 2) return;
                    int curPage = page.get(0).getAsInt();
                    int maxPage = page.get(1).getAsInt();

                    changeButtonState(page.get(0).getAsInt() - 1, page.get(1).getAsInt() - 1);
                }

                @Override
                public void getRecordData(String data) {
                    // Laya's record-mode messages arrive as a raw JSON string and are interpreted
                    // by recordMsgAction.
                    recordMsgAction(data);
                }

                @Override
                public boolean playSound(String pathKey, String soundId) {
                    // Sound paths always use the record course path with the bean's version,
                    // whatever the mode.
                    String soundPath = KlzzFileUtils.getRecordCoursePath() + File.separator + mItem.getVersion()
                            + File.separator + pathKey;
                    getMediaPlay().loadPlaySoundEffects(soundPath, soundId);
                    return true;
                }
            };

        }
        return mOnCourseCallNativeListener;
    }

    @Override
    protected void initData() {
        // Reads back the bean stored by getInstance.
        mItem = getArguments().getParcelable("GoOverFragment.id");
        final int reviewType =mItem.getReviewType();

        // The mode is also written to MemoryFieldHolder.layaLauncherEnum.
        reviewTypeEnum = MemoryFieldHolder.layaLauncherEnum =LauncherEnum.GOOVER ;
        if(reviewType ==1) {
            reviewTypeEnum = MemoryFieldHolder.layaLauncherEnum =LauncherEnum.GOOVER_YOUNG ;
        }else if(reviewType ==2) {
            reviewTypeEnum = MemoryFieldHolder.layaLauncherEnum =LauncherEnum.GOOVER_PRIMARY ;
        }
        this.finishCount = mItem.getFinishCount();
        // Must come after the mode is chosen, because initLauncher loads the page list only in
        // GOOVER mode.
        initLauncher();
        // Young mode never creates the camera preview or the RtcEngine, so mSurfaceView and
        // mRtcEngine stay null there.
        if(reviewTypeEnum != LauncherEnum.GOOVER_YOUNG)   // 视频开启
        initCameraVideo();
        initAnimation();
        initViewModel();
        mGoOverBean.setSubjectId(mItem.getSubjectId());
        mName.setText(mItem.getName());
        mVideoTeacher.setOnPlayerEventListener((event, bundle) -> {
            // On player event -99016, primary mode marks the teacher clip done and hands off to
            // playAllVideo(1); the other modes act on mVideoTag instead.
            if (event == -99016) {
                if(reviewTypeEnum == LauncherEnum.GOOVER_PRIMARY){
                    finishTeacherVideo =true;
                    playAllVideo(1);
                    return;
                }

                // A looping standby clip is rewound to 0 and restarted, so it keeps playing until
                // another clip replaces it.
                if ( mIsLoopVideo && "standby".equals(mVideoTag)) {
                    //循环播放
                    if (mVideoTeacher != null) {
                        mVideoTeacher.seekTo(0);
                        mVideoTeacher.start();
                    }
                } else {
                    // After the wrong-answer clip Laya is sent "unLock" with an empty payload;
                    // after the right-answer clip the next level is loaded through checkpoint.
                    if ("wrongSum".equals(mVideoTag)) {
                        // 答错了
                        sendRecordDataToLaya("unLock", new JsonObject());
                    } else if ("rightSum".equals(mVideoTag)) {
                        // 回答正确
                       checkpoint(mCurrentIndex + 1);
                    }else if("nextSum".equals(mVideoTag)){
                        // Cleared here, whether "nextSum" was started by changeLayaCourseWare()
                        // or by a Laya "next" message.
                        mButtonEnable = false;
                        checkpoint(mCurrentIndex + 1);
                    }
                }
            }
        });


        // Only a "captureScreenComplete" message whose data.result is true triggers answer(). A
        // failed or malformed capture reply leaves currentAnswer set.
        RxBus.getDefault().subscribe(this, "laya_js_call_key", new RxBus.Callback<LayaReceive>() {
            @Override
            public void onEvent(LayaReceive receive) {
                if (receive == null) {
                    return;
                }
                LoggerWriter.e(receive.getParams());
                if (receive.getParams() == null) {
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(receive.getParams());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                final String minor = json.optString("minorType");
                if (!"captureScreenComplete".equals(minor)) {
                    return;
                }
                JSONObject curData = json.optJSONObject("data");
                if (curData == null) {
                    return;
                }
                boolean result = curData.optBoolean("result");
                if (!result) {
                    return;
                }
                answer();
            }
        });
        // Analytics event marking the start of the lesson, carrying the unit fields from the bean.
        SensorsDataEvent.event(14, "courseCategory", mItem.getCourseCategory(), "UnitName", mItem.getUnitName(), "UnitID", mItem.getUnitID());

    }

    @Override
    protected void initView() {
        mVideoTeacher = findViewById(R.id.video_teacher_course);
        mVideoStudent = findViewById(R.id.video_student_course);

        ViewGroup layaVg = findViewById(R.id.cv_content_course);
        mName = findViewById(R.id.tv_name_course);
        mPreview = findViewById(R.id.iv_preview_course);
        mNext = findViewById(R.id.iv_next_course);
        mIndex = findViewById(R.id.tv_index_course);
        mReplay = findViewById(R.id.view_replay_course);
        mOutView= findViewById(R.id.cv_content_out);
        mGroupVideo =findViewById(R.id.group_video);

        // The wrapper owns the courseware container; getLayoutView, initLauncher and the loading
        // animation all go through it, so it must exist before they run.
        layaBoxWrapper = new LayaBoxWrapper(layaVg);

        mPreview.setOnClickListener(this);
        mNext.setOnClickListener(this);
        findViewById(R.id.iv_back_course).setOnClickListener(this);

        // Both level buttons start disabled with the unselected icon; changeButtonState enables
        // them later.
        mPreview.setImageResource(R.drawable.icon_next_level_unselect);
        mPreview.setEnabled(false);

        mNext.setImageResource(R.drawable.icon_next_level_unselect);
        mNext.setEnabled(false);

        if (mVideoTeacher != null) {
            mVideoTeacher.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
        }
        // The screenshot path is fixed, so each capture overwrites the same file, and answer()
        // deletes it after the upload.
        screenshotFile = KlzzFileUtils.getRecordCoursePath() + File.separator + "screenshot.jpg";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // The click is wrapped in a join point and handed to SingleClickAspect, which decides
            // whether to run onClickBody through OnClickClosure.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundJoinPoint(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect leave onClick unwrapped, even though
            // onClick declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * 点击逻辑，由 SingleClickAspect 包裹执行
     */
    static void onClickBody(GoOverCourseFragment fragment, View v, JoinPoint point) {

        // The previous button calls changeLayaCourseWare(false) and the next button calls
        // changeLayaCourseWare(true); each logs event 119 with the one-based question number
        // before the level changes.
        if (v.getId() == R.id.iv_preview_course) {
            //上一关
            fragment.changeLayaCourseWare(false);
            MTAEvent.event(119, "courseName",fragment.mItem.getName(),"questionID", String.valueOf(fragment.mCurrentIndex + 1), "switchID", "0");

        } else if (v.getId() == R.id.iv_next_course) {
            //下一关
            fragment.changeLayaCourseWare(true);
            MTAEvent.event(119, "courseName",fragment.mItem.getName(),"questionID", String.valueOf(fragment.mCurrentIndex + 1), "switchID", "1");

        } else if (v.getId() == R.id.view_replay_course) {
            //重播
            fragment.mReplay.setVisibility(View.GONE);
            CourseVideoViewInstance.getInstance().startVideo(0);

        }  else if (v.getId() == R.id.iv_back_course) {
            //点击返回
            new MessageDialog.Builder(fragment).setTitle(R.string.course_vip_exit).setMessage(R.string.course_vip_exit_tips).setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    MTAEvent.event(118, "courseName",fragment.mItem.getName(),"questionID", String.valueOf(fragment.mCurrentIndex + 1));
                    fragment.callExitPage();
                }
                @Override
                public void onCancel(Dialog dialog) {
                }
            }).show();
        } else {
            // Any other view id exits at once, without a dialog.
            fragment.callExitPage();
        }
        // Runs after every branch, including back, where the dialog has only been shown at this
        // point.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_over;
    }

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {

        // Course type is 81 for young, 82 for primary, and 94 for GOOVER and any other mode. Study
        // info is parsed from the bean, and no launch data is supplied.
        return  new BaseLayaLaunchProvider(reviewTypeEnum) {
            @Override
            public int getCourseType() {
                int courseType;
                switch (reviewTypeEnum) {
                    case GOOVER_YOUNG:
                        courseType = 81;
                        break;
                    case GOOVER_PRIMARY:
                        courseType = 82;
                        break;
                    case GOOVER:
                        courseType = 94;
                        break;
                    default:
                        courseType = 94;
                        break;
                }
                return courseType;
            }

            @Override
            public JsonObject getStudyInfoData() {
                return KlzzGsonUtils.parseObject(mItem.getStudyInfoData());

            }

            @Override
            public JsonObject getLaunchData() {
                return null;
            }
        };
    }

    @Override
    public boolean needFixSize() {
        return true;
    }

    /**
     * Both URLs load index.js with the course resource id and loadResMode=1: from the common
     * course directory in live modes, or from the record directory plus the version otherwise.
     */
    @Override
    public String getLayoutGameUrl() {
        String courseResId = mItem.getCourseResourceId();
        if(isLiveCourse()){
            return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + courseResId+"&loadResMode=1";
        }
        return "file://" + KlzzFileUtils.getRecordCoursePath() + File.separator + mItem.getVersion() + File.separator + "index.js?course=" + courseResId+"&loadResMode=1";
    }

    /**
     * Live-class state is restored before the base exit handling runs.
     */
    @Override
    public void onCanExit() {
        // 恢复所有
        LiveClassStateInstance.getInstance().recoveryAll();
        super.onCanExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from stopPlayback are swallowed, so the RtcEngine teardown below still runs.
        try {
            if (mVideoTeacher != null) {
                mVideoTeacher.stopPlayback();
            }
        }catch (RuntimeException e){}
        // callExitPage may already have released and nulled the engine, in which case only the
        // static RtcEngine.destroy() runs here.
        if (mRtcEngine != null) {
            mRtcEngine.setupLocalVideo(null);
            mRtcEngine.stopPreview();
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
            mRtcEngine = null;
        }
        RtcEngine.destroy();
        // 恢复所有
        LiveClassStateInstance.getInstance().recoveryAll();
    }

    /**
     * 完成学习
     */
    @SuppressLint("AutoDispose")
    private void studyCompletion() {
        // The end event is logged on every call; only the request below is guarded by isFinish.
        SensorsDataEvent.event(15, "courseCategory", mItem.getCourseCategory(), "UnitName", mItem.getUnitName(), "UnitID", mItem.getUnitID() + "", "firstTime", finishCount == 0 ? "是" : "否", "timelong", System.currentTimeMillis() - mStartTime);
        if(isFinish) return;
        isFinish = true;

        int subjectId = mGoOverBean.getSubjectId();
        int uid = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
        // retry(2) resubscribes up to twice, so the request is tried at most three times before
        // onErrorFun runs; autoDispose ties the subscription to the fragment's lifecycle.
        ApiService.getInstance().normalApi().setReviewFinish(uid,subjectId).retry(2)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new LoadingObserver<HttpResponse<JsonObject>>(mViewModel) {

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // Retry resets isFinish and calls studyCompletion again. Cancel exits the
                        // page without a completion result.
                        MessageDialog2.newBuild(getChildFragmentManager())
                                .setTitle("提示")
                                .setMessage("网络不太好，未能同步学习完成记录")
                                .setConfirmText("重试")
                                .setCancelText("取消")
                                .setConfirmListener(dialog -> {
                                    dialog.dismiss();
                                    isFinish =false;
                                    studyCompletion();
                                }).setCancelListener(dialog -> {
                            dialog.dismiss();
                            callExitPage();
                        }).build();
                        return super.onErrorFun(e);
                    }

                    @Override
                    public void onNextFun(HttpResponse<JsonObject> resp) {
                        // On success the response goes to showCourseScoreDialog, which stores the
                        // result and leaves the page.
                        showCourseScoreDialog(resp);
                    }
                });
    }

    /**
     * Stops all sounds, then sends Laya "prevPage" when isBefore is true and "nextPage" otherwise.
     */
    public void changePage(boolean isBefore) {
        getMediaPlay().allStop();
        JsonObject data = new JsonObject();
        data.addProperty("cmd", isBefore ? "prevPage" : "nextPage");
        callLaya(data);
    }

    private void changeLayaCourseWare(boolean isBefore) {
        // Level changes are refused with a toast until the courseware has reported PREPARED.
        if(!(NativeCourseStateEnum.PREPARED.equals(mNativeStateEnum))){
            ToastUtils.show(R.string.course_sort_ready);
            return;
        }
        getMediaPlay().allStop();
        // Live modes stop the teacher clip and pause the floating video. With isBefore true (the
        // next button) they page forward if courseNomal is set and otherwise send allVideoOver;
        // with isBefore false they send "prevPage".
        if(isLiveCourse()){
            mVideoDataSource ="";
            if (mVideoTeacher != null) {
                mVideoTeacher.stop();
            }
            CourseVideoViewInstance.getInstance().pauseVideo();
            if(isBefore){
                if(courseNomal){
                    changePage(false);
                }else
                    GoOverActionGroup.sendNoticeLaya("allVideoOver");
            }else {
                changePage(true);
            }

            return;
        }

        // GOOVER mode completes the lesson when leaving the last page, and otherwise submits any
        // pending answer; this runs for both buttons.
        if(mCurrentIndex == mDataList.size() - 1){
            studyCompletion();
        }else  answer();

        if (isBefore ) {
            //下一关
            if(!mButtonEnable) {
                CourseVideoViewInstance.getInstance().pauseVideo();
                String nextSumPath =getPointDir(mDataList.get(mCurrentIndex).getNextSum());
                playTeacherVideo(nextSumPath + "nextSum.mp4", "nextSum",false);
                mButtonEnable = true;
            }
        } else {
            //上一关
            checkpoint(mCurrentIndex - 1);
        }
    }

    /**
     * 检查关卡
     */
    private void checkpoint( int index) {
        // Out-of-range indexes and a null list are ignored. With 5 pages, indexes 0 and 4 use full
        // screen and 1 to 3 the split layout, and index 1 shows "2/5".
        if(mDataList ==null) return;
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        mCurrentIndex = index;

        if (mCurrentIndex == 0 || mCurrentIndex == mDataList.size() - 1) {
            setFullScreen(true);
        }else{
            setFullScreen(false);
        }
        String indexStr = (mCurrentIndex + 1) + "/" + mDataList.size();
        mIndex.setText(indexStr);

        String exampleDir = getPointDir(mDataList.get(index).getExample());
        String templateFile = exampleDir + "example.json";
        // The level's example.json is sent to Laya as "sendData"; a read failure is only logged,
        // and Laya then gets nothing for that level.
        try (Source source = Okio.source(new File(templateFile))) {
            String json = Okio.buffer(source).readString(Charset.forName("utf-8"));
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            sendRecordDataToLaya("sendData", jsonObject);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both arguments are zero-based. Example: index 2, maxCount 9, mMaxIndex 4 gives next enabled,
     * previous enabled and the label "3/10". At index 9 next is forced off even when finishCount
     * is above 0, and at index 0 previous is off.
     */
    private void changeButtonState(int index,int maxCount) {
        mCurrentIndex = index;
        mMaxCourseIndex =maxCount;
        if(mMaxIndex < index) {
            mMaxIndex = index;
        }
        mNext.setImageResource(R.drawable.icon_next_level_unselect);
        mNext.setEnabled(false);

        if (mMaxIndex > mCurrentIndex || finishCount>0) {
            mNext.setImageResource(R.drawable.icon_next_level_yellow);
            mNext.setEnabled(true);
        }
        if(mCurrentIndex == 0){
            mPreview.setImageResource(R.drawable.icon_preview_level_unselect);
            mPreview.setEnabled(false);
        }else if(mCurrentIndex == mMaxCourseIndex){
            mPreview.setImageResource(R.drawable.icon_preview_level_yellow);
            mPreview.setEnabled(true);
            mNext.setImageResource(R.drawable.icon_next_level_unselect);
            mNext.setEnabled(false);
        }else{
            mPreview.setImageResource(R.drawable.icon_preview_level_yellow);
            mPreview.setEnabled(true);
        }

        String indexStr = (mCurrentIndex + 1) + "/" + (mMaxCourseIndex + 1);
        mIndex.setText(indexStr);
    }


    /**
     * 记录数据
     */
    private void recordMsgAction(String json) {

        // Laya's message is parsed into the args of the record config; only type "playRecord" is
        // handled, and a null args object is ignored.
        RecordConfigBean.ArgsBean argsBean = GsonUtils.getGson().fromJson(json, RecordConfigBean.ArgsConfigBean.class).getArgs();
        LoggerWriter.e("laya json data is " + json);
        if (argsBean == null ) return;
        if ("playRecord".equals(argsBean.getType()) ) {
            if ("willShowAnswerFace".equals(argsBean.getAction())) {

                // willShowAnswerFace only stores the result for the next submission.
                mGoOverBean.setAnswer(argsBean.getResult());

            } else if ("ready".equals(argsBean.getAction())) {
                // "ready" finds the level by its level/subj prefix, plays its example clip, tells
                // Laya "start" and refreshes the buttons against the last page index.
                mButtonEnable = false;
                mCurrentIndex = getIndex(argsBean.getLevel(), argsBean.getSubj());
                String culDir = getPointDir(mDataList.get(mCurrentIndex).getExample());
                playTeacherVideo(culDir + "example.mp4", argsBean.getAction(),false);
                sendRecordDataToLaya("start", new JsonObject());
                changeButtonState(mCurrentIndex, mDataList.size() - 1);

            } else if ("insertPlayRecordCmd".equals(argsBean.getAction())) {
                if ("playPlotVideo".equals(argsBean.getData().getInsertCmd())) {
                    CourseVideoViewInstance.getInstance().playVideo();
                }
            } else if ("next".equals(argsBean.getAction()) ){
                // "next" completes the lesson on the last page. Otherwise it plays nextSum, loads
                // the following level at once and hides the floating video.
                mButtonEnable = false;
                if(mCurrentIndex == mDataList.size() - 1){
                    studyCompletion();
                    return;
                }

                String nextSumPath = getPointDir(mDataList.get(mCurrentIndex).getNextSum());
                playTeacherVideo(nextSumPath + "nextSum.mp4", "nextSum",false);
                checkpoint(++mCurrentIndex);
                CourseVideoViewInstance.getInstance().hiddenVideo();

            } else if ("right".equals(argsBean.getAction())) {
                // On the last page a right answer completes the lesson instead of playing
                // rightSum. In both cases answer 1 is recorded with the one-based index and a
                // screenshot is requested.
                if(mCurrentIndex == mDataList.size() - 1){
                    studyCompletion();
                } else {
                    //答对

                    String rightSumPath = getPointDir(mDataList.get(mCurrentIndex).getRightSum());
                    playTeacherVideo(rightSumPath + "rightSum.mp4", "rightSum",false);
                }
                currentAnswer = true;
                mGoOverBean.setAnswer(1);
                mGoOverBean.setQuestionIndex(mCurrentIndex + 1);
                screenshot();
            } else if ("wrong".equals(argsBean.getAction())) {
                //答错

                String wrongSumPath = getPointDir(mDataList.get(mCurrentIndex).getWrongSum());
                // A wrong answer plays wrongSum, records answer 0 for the one-based question and
                // requests a screenshot.
                playTeacherVideo(wrongSumPath + "wrongSum.mp4", "wrongSum",false);
                currentAnswer = true;
                mGoOverBean.setAnswer(0);
                mGoOverBean.setQuestionIndex(mCurrentIndex + 1);
                screenshot();

            } else if ("unLock".equals(argsBean.getAction())) {
                currentAnswer = true;
                // Timing for GOOVER answers starts here; answer() later turns the elapsed time
                // into whole seconds.
                answerStartTime = System.currentTimeMillis();
                // Answer 2 is reported as "P" by getAnswerType.
                mGoOverBean.setAnswer(2);
                mGoOverBean.setQuestionIndex(mCurrentIndex + 1);
                String standbyPath = getPointDir(mDataList.get(mCurrentIndex).getStandby());
                playTeacherVideo(standbyPath + "standby.mp4", "standby",true);
                int unlock_time = 0;
                // The button refresh waits open_time_review_course seconds, falling back to 10
                // when the setting is unset or not positive, so a value of 0 gives a 10 000 ms
                // delay.
                AppConfigBean.IntValueConfig intValueConfig = AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config().getOpen_time_review_course();
                if (intValueConfig != null) {
                    unlock_time = intValueConfig.getValue();
                }
                if (unlock_time <= 0) {
                    unlock_time = 10;
                }
                mPreview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeButtonState(mCurrentIndex, mDataList.size() - 1);
                    }
                }, unlock_time * 1000);

            } else if ("onStage".equals(argsBean.getAction())) {
                // On the last page "onStage" completes the lesson. Otherwise the onStage clip
                // plays in the floating player and the replay button appears when it ends.
                if(mCurrentIndex == mDataList.size() - 1){
                    studyCompletion();
                    return;
                }
                //表彰-成功闯关
                String onStagePath = getPointDir(mDataList.get(mCurrentIndex).getOnStage());
                CourseVideoViewInstance.getInstance().showVideo(Uri.fromFile(new File(onStagePath + "onStage.mp4")), true, true, new CourseVideoViewInstance.OnVideoCompletion() {
                    @Override
                    public void skip() {

                    }

                    @Override
                    public void finish() {
                        showRePlay();
                    }
                });
            }
        }
    }

    /**
     * Maps 0 to "N", 1 to "Y", 2 to "P", and any other value to an empty string.
     */
    private String getAnswerType(int answer) {
        String answerType = "";
        if (answer == 0) {
            answerType = "N";
        } else if (answer == 1) {
            answerType = "Y";
        } else if (answer == 2) {
            answerType = "P";
        }
        return answerType;
    }

    /**
     * 提交答题结果
     */
    @SuppressLint("AutoDispose")
    private void answer(){
        // Acts only while an answer is pending, and clears the flag first.
        if(currentAnswer) {
            currentAnswer = false;
            if (this.screenshotFile != null&& !"".equals(this.screenshotFile)) {
                if (reviewTypeEnum == LauncherEnum.GOOVER) {
                    // GOOVER measures time in whole seconds since unLock, so 12 345 ms becomes 12;
                    // the live modes keep the time Laya supplied.
                    mGoOverBean.setTimeLong((int) ((System.currentTimeMillis() - answerStartTime) / 1000));
                }
                MTAEvent.event(117, "courseName",mItem.getName(),"courseTimeID", finishCount + 1,"timeLong", mGoOverBean.getTimeLong());
                File file = new File(this.screenshotFile);
                // With a screenshot, the steps are: MD5 of the file, a signature request, the
                // upload, a report of the upload status, then setAnswer with the returned image
                // id. Without one, the answer is posted directly.
                if (file.exists()) {
                    Observable.just(file)
                            .map(file1 -> {
                                return MD5Utils.calculateMD5(file);
                            }).flatMap(new Function<String, ObservableSource<HttpResponse<OssSignatureBean>>>() {
                        @Override
                        public ObservableSource<HttpResponse<OssSignatureBean>> apply(String md5) {
                            OssNotifySaveBean param = new OssNotifySaveBean();
                            param.setName(file.getName());
                            param.setSize(file.length());
                            param.setMd5(md5);
                            param.setPath("app/student/goover/" + RouterQuickAccess.loginService().getUid() + "/" + mItem.getRelationId() + "_" + file.getName());
                            param.setName(mItem.getRelationId() + "_" + file.getName());
                            param.setDriver("tencent_oss");
                            return ApiService.getInstance().normalApi().getTencentCos(param);
                        }
                    }).flatMap(response -> {
                        OssSignatureBean bean = response.getData();
                        return Observable.<Observable<Integer>>create(emitter -> {
                            //上传图片
                            OssConfigBean config = new OssConfigBean();
                            // Bucket and region fall back to the stored defaults when the response
                            // leaves them empty; the domain and temporary credentials are written
                            // to OssConfigManager before the upload starts.
                            config.setBucketKey(StringUtils.isEmpty(bean.getBucket()) ? OssConfigBeanDoKV.newInstance().getBucketKey() : bean.getBucket());
                            config.setRegionKey(StringUtils.isEmpty(bean.getRegion()) ? OssConfigBeanDoKV.newInstance().getRegionKey() : bean.getRegion());
                            config.setDomainKey(bean.getOssDomain());
                            OssConfigManager.getInstance().setOssConfig(config);
                            OssSignatureBean.OssTokenBean tokenBean = bean.getOssToken();
                            OssConfigManager.getInstance().setExpiredTime(tokenBean.getExpiredTime());
                            OssConfigManager.getInstance().setStartTime(tokenBean.getStartTime());
                            OssConfigManager.getInstance().setTmpSecretId(tokenBean.getCredentials().getTmpSecretId());
                            OssConfigManager.getInstance().setTmpSecretKey(tokenBean.getCredentials().getTmpSecretKey());
                            OssConfigManager.getInstance().setSessionToken(tokenBean.getCredentials().getSessionToken());

                            TransferPresenter model = new TransferPresenter();
                            // The callback deletes the local file whether or not the upload
                            // succeeded and reports the status as 1 or 0. The emitted report
                            // request maps to the record id, so the answer is posted even after a
                            // failed upload.
                            model.uploadFile(bean.getPath(), file.getAbsolutePath(), (status, url) -> {
                                file.delete();
                                int id = bean.getId();
                                int isSuccess = status ? 1 : 0;
                                if (!status) {
                                    KlzzLogWriter.w("复习课上传图片失败");
                                }
                                emitter.onNext(ApiService.getInstance().normalApi()
                                        .upTencentOss(id, isSuccess)
                                        .subscribeOn(RxSchedulers.getIo())
                                        .observeOn(RxSchedulers.getUi())
                                        .map(result -> id));

                                emitter.onComplete();
                            });

                        });
                    }).flatMap(observable -> observable)
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .subscribe(new ImplObserver<Integer>() {
                                @Override
                                public void onNext(Integer id) {
                                    // The image id is attached before the answer is posted.
                                    mGoOverBean.setAnswerImgId(id);
                                    ApiService.getInstance().normalApi()
                                    .setAnswer(mGoOverBean)
                                    .subscribeOn(RxSchedulers.getIo())
                                    .observeOn(RxSchedulers.getUi())
                                    .subscribe(new LoadingObserver<HttpResponse<GoOverAnswerResultBean>>(mViewModel) {
                                        @Override
                                        public void onNextFun(HttpResponse<GoOverAnswerResultBean> resp) {
                                            currentAnswer = false;
                                            // Young mode skips the per-answer analytics event 120.
                                            if(reviewTypeEnum == LauncherEnum.GOOVER_YOUNG) return;

                                            MTAEvent.event(120, "courseName",mItem.getName(),"questionID", String.valueOf(mCurrentIndex + 1), "courseTimeID", finishCount + 1, "timeLong", String.valueOf(mGoOverBean.getTimeLong()), "answerType", getAnswerType(mGoOverBean.getAnswer()));
                                        }
                                    });
                                }
                            });
                }else{
                    // Without a screenshot file the answer is posted without an upload.
                    ApiService.getInstance()
                            .normalApi()
                            .setAnswer(mGoOverBean)
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .subscribe(new LoadingObserver<HttpResponse>(mViewModel) {
                                @Override
                                public void onNextFun(HttpResponse resp) {
                                    currentAnswer = false;
                                    MTAEvent.event(120, "courseName",mItem.getName(),"questionID", String.valueOf(mCurrentIndex + 1), "courseTimeID", finishCount + 1, "timeLong", String.valueOf(mGoOverBean.getTimeLong()), "answerType", getAnswerType(mGoOverBean.getAnswer()));

                                }
                            });
                }
            }
        }
    }
    //判断是否是宝井课
    private boolean isLiveCourse(){
        // True for the young and primary modes; these use the common course path and take their
        // paging from Laya.
        return reviewTypeEnum == LauncherEnum.GOOVER_YOUNG || reviewTypeEnum == LauncherEnum.GOOVER_PRIMARY ;
    }

    /**
     * Returns the first page whose example name starts with "level_subj". For level 2 and subj 3,
     * both "2_3" and "2_30" match the prefix. It falls back to 0 when nothing matches or the list
     * is null.
     */
    private int getIndex(int level, int subj) {
        int targetIndex = 0;
        if(mDataList == null) return targetIndex;
        for (int i = 0; i < mDataList.size(); i++) {
            String newEx = level + "_" + subj;
            boolean exp = mDataList.get(i).getExample().startsWith(newEx);
            if (exp) {
                targetIndex = i;
                break;
            }
        }

        return targetIndex;
    }


    private String getPointDir(String point) {
        // Ends with a separator so callers can append a file name directly.
        return mFilePath + File.separator + "record" + File.separator + point + File.separator;
    }

    /**
     *开场动画
     */
    private void initAnimation() {
        // Runs after the entry cloud animation: the clouds disperse, the loading animation shows,
        // Laya starts, and the lesson timer begins.
        enterProgressCloudAnim(() -> {
            disperseCloudAnim();
            layaBoxWrapper.showLoadingAnim();
            initLaya();
            mStartTime = System.currentTimeMillis();

        });
    }
    private void initLauncher() {
        // The version and the bean's path are joined with no separator between them.
        mFilePath = KlzzFileUtils.getRecordCoursePath() + File.separator + mItem.getVersion()+ mItem.getPath();
        LiveClassStateInstance.getInstance().cleanAllView();
        // The floating course video is laid over Laya's content frame.
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());
        // Only GOOVER reads record/play_record_config.json; a read failure is logged and leaves
        // mDataList null.
        if (reviewTypeEnum == LauncherEnum.GOOVER) {
            String filePath = mFilePath + File.separator + "record/play_record_config.json";
            try (Source source = Okio.source(new File(filePath))) {
                String json = Okio.buffer(source).readString(Charset.forName("utf-8"));
                RecordConfigBean recordConfigBean = new Gson().fromJson(json, RecordConfigBean.class);
                mDataList = recordConfigBean.getPages();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    private void initViewModel(){
        BaseViewModelProvider provider = new BaseViewModelProvider(this);
        // This view model is passed to each LoadingObserver in the fragment.
        mViewModel = provider.get(CourseModel.class);
    }
    /**
     * 学生视频
     */
    private void initCameraVideo() {
        try {
            // Uses a GL surface when the device supports it and a plain SurfaceView otherwise. The
            // local camera renders in hidden mode with uid 0 into mVideoStudent, and any exception
            // is swallowed, so the lesson continues without a preview.
            if (ViEAndroidGLES20.IsSupported(this.getBindingActivity())) {
                mSurfaceView = new ViEAndroidGLES20(this.getBindingActivity());
            } else {
                mSurfaceView = new SurfaceView(this.getBindingActivity());
            }
            mRtcEngine = RtcEngine.create(this.getBindingActivity(), getString(R.string.private_app_id), new IRtcEngineEventHandler() {
            });
            mVideoCanvas = new VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
            mRtcEngine.setupLocalVideo(mVideoCanvas);
            mRtcEngine.enableVideo();
            mRtcEngine.enableLocalVideo(true);
            mRtcEngine.startPreview();

            mVideoStudent.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the floating video whenever the fragment comes back to the foreground.
        CourseVideoViewInstance.getInstance().resumeVideo();
    }

    /**
     *展示重播按钮
     */
    private void showRePlay() {
        mReplay.setVisibility(View.VISIBLE);
    }

    /**
     * 向 Laya 发送录播数据
     */
    private void sendRecordDataToLaya(String action, JsonObject content) {
        // The resulting envelope is
        // {"cmd":"sendRecordDataToLaya","args":{"type":"playRecord","action":...,"data":...}}.
        final JsonObject data = new JsonObject();
        data.addProperty("cmd", "sendRecordDataToLaya");
        final JsonObject argJson = new JsonObject();
        argJson.addProperty("type", "playRecord");
        argJson.addProperty("action", action);
        argJson.add("data", content);
        data.add("args", argJson);
        callLaya(data);
    }

    /**
     * 设置全屏
     */
    private void setFullScreen(boolean isFullScreen) {
        // Does nothing when the layout is unchanged. Full screen hides the video group, and
        // primary mode also detaches the camera view; the split layout shows it and re-adds the
        // camera in primary mode.
        if(mFullScreen == isFullScreen) return;
        mFullScreen  = isFullScreen;
        if(isFullScreen){
            if(reviewTypeEnum == LauncherEnum.GOOVER_PRIMARY){
                mVideoStudent.removeAllViews();
                mVideoStudent.setVisibility(View.GONE);
            }
            mGroupVideo.setVisibility(View.GONE);
            // Positions are refreshed 200 ms later, once the visibility change has been laid out,
            // so the Laya shadow and the floating video follow the new frame.
            mGroupVideo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayaShadowLocation();
                    CourseVideoViewInstance.getInstance().refreshLocation();
                }
            },200L);

        }else{
            if(reviewTypeEnum == LauncherEnum.GOOVER_PRIMARY){

                mVideoStudent.removeAllViews();
                mVideoStudent.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                mVideoStudent.setVisibility(View.VISIBLE);
            }
            mGroupVideo.setVisibility(View.VISIBLE);
            mGroupVideo.postDelayed(() -> {
                refreshLayaShadowLocation();
                CourseVideoViewInstance.getInstance().refreshLocation();
            }, 200L);
        }
    }

    /**
     * 全部播放
     */
    private synchronized void playAllVideo(int stage) {
        // In primary mode, stage 0 only resets the counter. Stage 1 disables previous and
        // completes the lesson on the last page, and otherwise sends allVideoOver.
        if(reviewTypeEnum == LauncherEnum.GOOVER_PRIMARY){
            if (stage == 0) {
                playVideoCount =0;
                return;
            } else if (stage == 1) {
                if( mCurrentIndex==mMaxCourseIndex){
                    mPreview.setImageResource(R.drawable.icon_next_level_unselect);
                    mPreview.setEnabled(false);
                    studyCompletion();
                    return;
                } else GoOverActionGroup.sendNoticeLaya("allVideoOver");
                return;
            }
        }else if(reviewTypeEnum == LauncherEnum.GOOVER_YOUNG){
            // Young mode disables previous on the last page but always sends allVideoOver; GOOVER
            // mode does nothing here.
            if( mCurrentIndex==mMaxCourseIndex){
                mPreview.setImageResource(R.drawable.icon_next_level_unselect);
                mPreview.setEnabled(false);
            }
            GoOverActionGroup.sendNoticeLaya("allVideoOver");
        }

    }

    /**
     * 播放一体机或者实体教师视频
     */
    private void playTeacherVideo(String playDataSource,String videoTag,boolean loopVideo) {
        // nextSum at level 0 loads level 1 immediately, before the clip plays.
        if(mCurrentIndex == 0 && "nextSum".equals(videoTag)){
            mVideoTag = videoTag;
            mIsLoopVideo = false;
            mButtonEnable = true;
            checkpoint(mCurrentIndex + 1);
        }
        // A request for the clip already loaded is ignored, so an identical path is not restarted.
        if (!StringUtils.isEmpty(mVideoDataSource) && mVideoDataSource.equals(playDataSource)) {
            return;
        }
        if(reviewTypeEnum == LauncherEnum.GOOVER_PRIMARY)  playAllVideo(0); // 开始播放
        mVideoDataSource = playDataSource;
        mVideoTag = videoTag;
        mIsLoopVideo = loopVideo;
        if (mVideoTeacher != null) {
            mVideoTeacher.setDataSource(new DataSource(mVideoDataSource));
            // Playback starts from position 1 rather than 0.
            mVideoTeacher.seekTo(1);
            mVideoTeacher.start();
        }
    }

    /**
     * 显示结束学习课程
     */
    private void showCourseScoreDialog(@Nullable HttpResponse<JsonObject> httpResponse) {
        // Runs on the UI thread. A first completion (finishCount 0) shows the parent rating
        // dialog, with course type 7 for young and 6 otherwise, and exits when it closes; later
        // completions exit at once.
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishWork(httpResponse);
                if(finishCount == 0){
                    int courseType = (reviewTypeEnum == LauncherEnum.GOOVER_YOUNG)  ? 7 : 6;
                    int subjectId =mGoOverBean.getSubjectId();
                    ParentCourseScoreDialog.Shower.show(getBindingActivity(), null, subjectId, courseType, new ParentCourseScoreDialog.CommitListener() {
                        @Override
                        public void onCommitted() {
                            MTAEvent.event(121);
                        }
                    }, new CommonDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(CommonDialog dialog) {
                            callExitPage();
                        }
                    });

                }else{
                    callExitPage();
                }

            }
        });

    }
    @Override
    public void callExitPage() {
        // Runs the base exit, then stops the teacher player and releases the camera engine;
        // mRtcEngine is nulled so onDestroy does not release it twice.
        super.callExitPage();
        if (mVideoTeacher != null) {
            mVideoTeacher.stopPlayback();
        }
        LiveClassStateInstance.getInstance().cleanAllView();
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
            mRtcEngine.disableVideo();
            mRtcEngine.enableLocalVideo(false);
            mRtcEngine.setupLocalVideo(null);
            mRtcEngine = null;
        }
        RtcEngine.destroy();
    }

    private void finishWork(@Nullable HttpResponse<JsonObject> httpResponse) {
        // A null response sets no result. Otherwise the bundle carries the subject id, the
        // server's finishCount and userReviewLogId, and the course type, under result code 2019.
        if(httpResponse!=null){
            Bundle bundle = new Bundle();
            bundle.putInt("subjectId", mGoOverBean.getSubjectId());
            bundle.putInt("finishCount", KlzzGsonUtils.getInt(httpResponse.getData(),"finishCount"));
            bundle.putInt("userReviewLogId", KlzzGsonUtils.getInt(httpResponse.getData(),"userReviewLogId"));
            bundle.putInt("courseType", mItem.getCourseType());
            setResult(2019,bundle);
        }

    }

    private String screenshotFile;
    /**
     * 截图
     */
    private void screenshot(){
        try {
            // Asks Laya to capture the screen into screenshotFile; the handler registered in
            // initData waits for the matching captureScreenComplete reply.
            String screenshotJson = "{\"action\": \"mate\"," +
                    "\"args\": {" +
                    "\"data\": {" +
                    "\"filePathName\": \"" + this.screenshotFile + "\"" +
                    "}," +
                    "\"mainType\": 2," +
                    "\"minorType\": \"captureScreen\"" +
        "}}";
            this.callLaya(new JSONObject(screenshotJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
