/*
 * Runs a pre-class warm-up or review page that hosts a Laya interactive lesson, plus any extra
 * video, audio, picture and PPT resources, behind one page counter. The page parameters and a JSON
 * resource list come in through the fragment arguments. The view model's preview data then leads
 * to either a picture-and-text layout or a local Laya game URL. The Laya side calls back through
 * the OnCourseCallNativeListener to report its page count and current page, to switch the native
 * resource views and to signal completion. Prev, next, refresh and PPT-step clicks all work on
 * shared counters: mPosition is the 1-based page across every resource, and mTotal, mLayaPageSize,
 * mLayaPageIndex, mPptSlideIndex and mCurrentResourceIndex track the current resource, so these
 * must stay in step. initData reads views and the wrapper that initView creates, so initView has
 * to run first.
 */
package com.fendadex.think.preview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.common.image.HtmlImageGetter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.R;
import com.fendadex.obberen.core.utils.Rom;
import com.fendadex.obberen.pad.adapter.CourseResourceAdapter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean;
import com.fendadex.obberen.pad.bean.CoursePreviewBean;
import com.fendadex.obberen.pad.bean.PrepareAttachBean;
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.PreviewAllLaunchData;
import com.fendadex.obberen.pad.common.layalaunchdata.PreviewLaunchData;
import com.fendadex.obberen.pad.course.CourseResourceDialogFragment;
import com.fendadex.obberen.pad.enums.NativeCourseStateEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.mask.overcourse.VideoMask;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.ui.view.PptWebView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.course.CourseResourceUtils;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：展示课前预热互动课的fragment
 */
@Route(path = "/preview/previewfragment")
public class CoursePreviewFragment extends KlzzBaseLayaFragment implements View.OnClickListener {

    //--------- View ---------
    LayaBoxWrapper layaBoxWrapper;
    /**
     * Besides refreshing, this button's visibility works as a flag: it becomes VISIBLE when Laya
     * reports PREPARED, and the next-page handler treats INVISIBLE as "lesson not ready yet".
     */
    private ImageView mRefresh;
    private TextView mName;
    /**
     * mEmptyView is shown when the view model returns no preview data and hidden once initPage
     * receives data.
     */
    private TextView mEmptyView, mCurrentChapterIndex, mTotalChapter;
    /**
     * mIvFolder opens the resource list and is visible only when the list has more than one
     * resource.
     */
    private ImageView mNext, mPreview, mIvFolder;
    /**
     * Hosts the PPT resource; every type-8 resource URL is loaded into it in initPage, and slide
     * and step navigation go through it.
     */
    private PptWebView mWebView;
    /**
     * Also used as the picture surface for type-7 resources, as the backdrop for audio, and it is
     * shown during video.
     */
    private ImageView ivAudioBg;//音频背景图
    /**
     * Shown only while the current resource is type 8, as set in switchResourceTab.
     */
    private LinearLayout mPptController;//ppt控制器
    /**
     * Step backward, replay the current slide from the current step, and step forward.
     */
    private ImageView mPptPrev, mPptPlay, mPptNext;

    //--------- data ---------
    CoursePreviewBean.DataBean dataBean;
    //互动课资源列表数据
    List<CourseResourceBean> mCourseResourceListData = new ArrayList<>();
    //课程参数
    PreviewPageData mData;
    //页面类型0：预热  1：复习
    int mPageType;
    /**
     * Overlay that plays video resources; its hide callback marks the warm-up video as watched in
     * the view model.
     */
    private VideoMask videoMask;
    /**
     * Built in initPage from the server game URL; stays null until then and is handed to the base
     * class through getLayoutGameUrl.
     */
    private String mGameUrl;
    //互动课是否为空
    boolean mIsLayaEmptyFlag = false;
    //页码
    int mPosition = -1;
    //总页数、互动课页数、当前资源页数
    private int mTotal = 0, mLayaPageSize = 0, mCurrentResourcePageSize = 0;
    /**
     * Index of mCurrentResourceBean inside mCourseResourceListData; calculatePageIndex and
     * checkSwitchTab keep the two in step.
     */
    private int mCurrentResourceIndex = 0;
    //ppt页索引
    int mPptSlideIndex = 0;

    //距离互动课开始的位置页数
    private int mLayaPageIndex = 0;
    //ppt当前步骤索引
    int mCurrentStepIndex = 0;
    //当前资源对象
    CourseResourceBean mCurrentResourceBean;
    //背景图
    private String mAudioBackgroundImageSrc;
    //ppt播放暂停状态, true播放状态 false暂停状态
    private boolean mPptPlayState = false;
    /**
     * Exit confirmation dialog; onPause checks whether it is showing so it can stop media.
     */
    private BaseDialog existDialog = null;
    /**
     * Set when the back button pauses a playing warm-up video, so that closing or cancelling the
     * exit dialog resumes that video.
     */
    boolean videoPauseTag = false;
    /**
     * Becomes true once the view model reports prepare status 1. After that, finishPrepareLessons
     * on a review page re-posts 1 instead of recording the status again.
     */
    private boolean isFirstFinishPreview = false;
    /**
     * Built from the first preview DataBean in the data observer and passed as API data to the
     * launcher provider.
     */
    private PreviewLaunchData previewLaunchData;
    private CoursePreviewModel mViewModel;
    private boolean isWatchVideo;
    /**
     * Set on prepare-status 1, so the back button exits at once without the confirm dialog.
     */
    private boolean mComplete;
    /**
     * Resource picker dialog; its item clicks move the current resource and page counters.
     */
    private CourseResourceDialogFragment mCourseResourceDialogFragment;

    /**
     * Created lazily once in getOnCourseCallNativeListener and reused for every later call.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; parameters
     * travel only through the arguments bundle.
     */
    public CoursePreviewFragment() {
    }

    /**
     * 创建预习页面实例
     *
     * @return CoursePreviewFragment
     */
    public static CoursePreviewFragment getInstance(PreviewPageData params) {
        // The parcelable is stored under "params_data", the same key initData reads back.
        CoursePreviewFragment coursePreviewFragment = new CoursePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params_data", params);
        coursePreviewFragment.setArguments(bundle);
        return coursePreviewFragment;
    }


    /**
     * Returns the Laya content container of the wrapper built in initView, so this must not be
     * called before initView.
     */
    @Override
    public FrameLayout getLayoutView() {
        return layaBoxWrapper.getLayaContent();
    }

    /**
     * Tablet and phone use separate layouts; both must contain every view id looked up in
     * initView.
     */
    @Override
    protected int getLayoutId() {
        return AndroidUtils.checkIsTable() ? R.layout.activity_course_preview : R.layout.activity_course_preview_phone;
    }

    /**
     * Laya calls into native code through this single listener, which holds the state changes
     * driven from the lesson side.
     */
    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                @Override
                @Log(tag = "course")
                public void setCourseState(NativeCourseStateEnum courseState) {
                    // Only the PREPARED state matters here; showing refresh also tells the
                    // next-page handler that the lesson is ready.
                    if (NativeCourseStateEnum.PREPARED == courseState) {
                        mRefresh.setVisibility(View.VISIBLE);
                    }
                }

                // After loading, the switchTab command is sent again so Laya opens on the resource
                // already chosen natively, for example the first list entry set in initPage.
                @Override
                @Log(tag = "course")
                public void finishLoading() {
                    //加载完毕
                    layaBoxWrapper.hiddenLoadingAnim();

                    if (mCurrentResourceBean != null) {
                        switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
                    }
                }

                // Lesson finished: report the video view, send tracking events, upload quiz
                // results, then show a completion dialog whose buttons either restart or leave.
                @Override
                @Log(tag = "course")
                @SuppressLint("LogNotTim")
                public void onLayaComplete(JsonObject data) {
                    reportPrepareVideo();

                    // A warm-up page (type 0) logs a step event only for users whose pay status is
                    // 1; a review page (type 1) logs a finish time and closes the timed event
                    // begun in initData.
                    if (mPageType == 0) {
                        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                                .ifNotNull(myInfoBean -> {
                                    if (myInfoBean.getPayStatus() == 1) {
                                        MTAEvent.event(41, "courseStep", myInfoBean.getAttendClass() + "", "courseName", StringUtils.null2Length0(mData.getCourseName()));
                                    }
                                });
                    } else if (1 == mPageType) {
                        MTA2_4Event.event(10, "courseId", mData.getChapterId(), "finishTime", DateUtils.getFormatTimes());
                        MTA2_4Event.end(11);
                    }

                    //完成互动课 上报预习附件答题结果
                    JsonObject pageData = KlzzGsonUtils.getObject(data, "pageData");

                    // Each pageData entry maps a key to one attachment answer. For example, entry
                    // A has answer 1 with start 1000 and end 4000, and entry B has answer 0 with
                    // start and end 5000. That gives total 2, rightCount 1 and acculate 3000,
                    // because B's end is not after its start.
                    HashMap<String, PrepareAttachBean> beanMap = KlzzGsonUtils.getBeanMap(pageData, PrepareAttachBean.class);
                    int total = beanMap.entrySet().size();
                    if (total > 0) {
                        int rightCount = 0;
                        long acculate = 0L;
                        for (Map.Entry<String, PrepareAttachBean> entry : beanMap.entrySet()) {
                            PrepareAttachBean attachBean = entry.getValue();
                            if (attachBean != null) {
                                if (attachBean.getAnswer() == 1) {//正确
                                    rightCount++;
                                }
                                // A time span counts only when both stamps are positive and the
                                // end is strictly after the start.
                                if (attachBean.getStartTime() > 0 && attachBean.getEndTime() > 0 && attachBean.getEndTime() > attachBean.getStartTime()) {
                                    acculate += (attachBean.getEndTime() - attachBean.getStartTime());
                                }

                            }
                        }
                        String userId = mData.getCourseId();
                        // Nothing is uploaded when no entry produced a valid time span or the
                        // course id is empty, even if answers exist.
                        if (acculate > 0 && !StringUtils.isEmpty(userId)) {
                            mViewModel.pushPrepareAttach(userId, total, rightCount, acculate);
                        }
                    }

                    //神策事件追踪-互动课-完成
                    SensorsDataEvent.event(5, "courseCategory", mData.getCourseCategory(), "courseName", mData.getCourseName(), "courseStep", mData.getCourseStep(), "courseID", mData.getCourseId(), "firstTime", mData.getPrepareLessons() == 0 ? "是" : "否");

                    // The dialog is not cancelable, so the user must pick "again", which restarts
                    // the lesson, or "finish", which leaves the page. It attaches to the top
                    // activity, which must be a FragmentActivity.
                    new BaseDialogFragment.Builder<>((FragmentActivity) ActivityUtils.getTopActivity()).setContentView(AndroidUtils.checkIsTable() ? R.layout.dialog_preview_complete : R.layout.dialog_preview_complete_phone).setCancelable(false).setOnClickListener(R.id.tv_again_preview, (dialog, view) -> {
                        dialog.dismiss();
                        previewAgain();
                    }).setOnClickListener(R.id.tv_finish_preview, (dialog, view) -> {
                        dialog.dismiss();
                        callExitPage();
                    }).show();

                    // The result is set right after the dialog is shown, whichever button is
                    // chosen later.
                    setResult(1209);
                }

                @Override
                @Log(tag = "course")
                public CourseVideoViewInstance.OnVideoCompletion getVideoCompletionListener() {
                    // prepared marks the video as not yet finished; finish tells Laya the video
                    // ended, hides the native player and marks the video as watched.
                    return new CourseVideoViewInstance.OnVideoCompletion() {
                        @Override
                        public void prepared() {
                            mViewModel.updateIsVideoView(false);
                        }

                        @Override
                        public void skip() {

                        }

                        @Override
                        public void finish() {
                            showLayaTest();
                            mViewModel.updateIsVideoView(true);
                        }
                    };
                }

                // Before any resource switch, all media stops, the video play button hides and any
                // PPT-embedded video pauses, so two resources never play at once. The tab type
                // picks the view.
                @Override
                public void switchTab(int tabId, int tabIndex, int tabTypeId, int totalCount, ResourceTabInfo data) {
                    getMediaPlay().allStop();

                    //切换资源时隐藏视频播放按钮
                    videoMask.showAndHideVideButton(false);

                    if (mWebView != null) mWebView.pauseVideo();

                    // Type codes: 5 video, 6 audio, 7 picture, 8 PPT, -1 the Laya lesson itself;
                    // other values change no view.
                    switch (tabTypeId) {
                        case 5:
                            //视频
                            switchToVideo(data.getTabId(), data.getTime(), data.getAutoplay());
                            break;
                        case 6:
                            //音频
                            switchToAudio(data.getTabId(), data.getTime());
                            break;
                        case 7:
                            //图片
                            switchToPic(data.getTabId());
                            break;
                        case 8:
                            switchToPpt(data.getPageIndex(), data.getAnimIndex(), data.getTimeOffset(), data.getAutoplay());
                            //ppt
                            break;
                        case -1:
                            //互动课
                            hidePicView();
                            hideVideoView();
                            break;
                    }


                }

                @Override
                public void videoStart(int tabId) {
                    super.videoStart(tabId);
                }

                // Acts only when the command is for the current resource and asks for the play
                // button; the video embedded in the PPT page then starts.
                @Override
                public void controlPPT(int tabId, int pageIndex, int animIndex, int timeOffset, boolean showPopupMenu, boolean autoPlay, boolean showPlayBtn, boolean isTrigger) {
                    if (tabId == mCurrentResourceBean.getResourceId()) {
                        if (showPlayBtn) {
                            mWebView.playVideo();
                        }
                    }
                }

                // The "page" array holds [current page, page count], with the current page
                // 1-based. The first call, while mLayaPageSize is 0, adds the lesson's page count
                // to mTotal. Later calls, while the Laya resource is current, move mPosition one
                // step in the direction the lesson moved. Example: with mLayaPageIndex 2 and
                // page[0] = 4, currPageIndex is 3, so mPosition rises by one and the index becomes
                // 3.
                @Override
                @Log(tag = "course")
                public void updateLessonStatus(int editId, boolean isOpenBrush, JsonObject paramsJson, JsonObject webPadParam, int currPageItem, int currSubjectItem) {
                    //如果当前存在互动课资源
                    JsonArray jsonArray = webPadParam.getAsJsonArray("page");
                    KlzzLogWriter.i("updateLessonStatus currPageItem=" + currPageItem + ", currSubjectItem=" + currSubjectItem + ", mLayaPageIndex=" + mLayaPageIndex + ", mPosition=" + mPosition);
                    if (hasLayaResource() && jsonArray != null) {
                        if (jsonArray.isJsonNull()) return;
                        // At least two elements are needed because both the current page and the
                        // count are read.
                        if (jsonArray.size() < 2) return;

                        if (mLayaPageSize == 0) {
                            //首次回调，赋值互动课页码总数
                            mLayaPageSize = jsonArray.get(1).getAsInt();
                            mTotal += mLayaPageSize;
                            toggleButtonStatus();
                        } else {
                            if (mCurrentResourceBean.getType() == -1) {
                                //互动课流转页码索引
                                int currPageIndex = (jsonArray.get(0).getAsInt() - 1);
                                KlzzLogWriter.i("updateLessonStatus currPageIndex=" + currPageIndex);
                                if (currPageIndex > mLayaPageIndex) {
                                    mPosition++;
                                    mLayaPageIndex = currPageIndex;
                                    toggleButtonStatus();
                                } else if (currPageIndex < mLayaPageIndex) {
                                    mPosition--;
                                    mLayaPageIndex = currPageIndex;
                                    toggleButtonStatus();
                                }
                            }
                        }

                        // On a ROM matched by Rom.check, if its version is in the app config's
                        // ignore list, the video player layout is attached to the Laya container
                        // again; at most one re-init happens because of the break.
                        if (Rom.check("HONOR")) {
                            if (AppConfigBeanDoKV.newInstance().getAppConfigBean() != null && AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config() != null) {
                                for (String version : AppConfigBeanDoKV.newInstance().getAppConfigBean().getModule_config().getHm_ignore_update_version().getValue()) {
                                    if (Rom.isSpecificHonorVersion(version)) {
                                        CourseVideoViewInstance.getInstance().initLayout(getActivity(), layaBoxWrapper.getLayaContent());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }
        return mOnCourseCallNativeListener;
    }

    /**
     * Null until initPage has parsed the server game URL.
     */
    @Override
    public String getLayoutGameUrl() {
        return mGameUrl;
    }

    @Override
    protected void initData() {
        // The arguments must carry "params_data", as set by getInstance; mPageType decides warm-up
        // versus review behaviour throughout.
        mData = getArguments().getParcelable("params_data");
        mPageType = mData.getType();
        if (1 == mPageType) {//复习
            MTA2_4Event.begin(11);
        }

        // The picker is built from the same jsExtra JSON that is parsed into the resource list
        // below.
        mCourseResourceDialogFragment = CourseResourceDialogFragment.newInstance(mData.getJsExtra());
        mCourseResourceDialogFragment.setOnDialogListener(new CourseResourceDialogFragment.OnDialogListener() {
            @Override
            public void onItemClick(View view, int position, CourseResourceBean data) {
                // Choosing a resource syncs the highlight, tells Laya to switch tabs and
                // recomputes mPosition. A PPT resumes at step 0 of the remembered slide
                // mPptSlideIndex.
                changeSelectIndex(position);

                mCurrentResourceBean = data;
                switchResourceTab(mCurrentResourceBean.getResourceId(), data.getType());
                calculatePageIndex(data.getResourceId());
                if (mCurrentResourceBean.getType() == 8) {
                    //ppt
                    if (mWebView != null) {
                        mCurrentStepIndex = 0;
                        mWebView.gotoTimestamp(mPptSlideIndex, 0, 0, true);
                    }
                }
            }

            @Override
            public void onShow() {
                // Re-highlights the current resource each time the picker opens, since page flips
                // may have changed it.
                changeSelectIndex(mCurrentResourceIndex);
            }
        });

        // If the course config or its resource list is missing, mCourseResourceListData keeps its
        // empty ArrayList, so later code can iterate it without a null check.
        CourseMainBean.ListBean courseMainResListBean = GsonUtils.fromJson(mData.getJsExtra(), CourseMainBean.ListBean.class);

        if (courseMainResListBean.getCourseConfig() != null) {
            // This flag makes hasLayaResource report no lesson even when a type -1 entry exists.
            mIsLayaEmptyFlag = courseMainResListBean.getCourseConfig().isLayaEmptyFlag();
        }

        //处理资源对象
        if (courseMainResListBean.getCourseConfig() != null && courseMainResListBean.getCourseConfig().getCourseResourceList() != null) {

            //背景图
            mAudioBackgroundImageSrc = courseMainResListBean.getCourseConfig().getBackgroundImg();
            //资源列表集合
            mCourseResourceListData = courseMainResListBean.getCourseConfig().getCourseResourceList();

        }

        // The folder button is INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (mCourseResourceListData != null && mCourseResourceListData.size() > 1) {
            //如果是多资源样式 显示切换资源按钮
            mIvFolder.setVisibility(View.VISIBLE);
        } else {
            //如果是互动课单资源样式 隐藏切换资源按钮
            mIvFolder.setVisibility(View.INVISIBLE);
        }


        //停止直播界面交互状态
        LiveClassStateInstance.getInstance().cleanAllView();
        //初始化播放器配置
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());

        // Course name falls back to an empty string when null.
        mName.setText(StringUtils.null2Length0(mData.getCourseName()));
        mViewModel = new BaseViewModelProvider(this).get(CoursePreviewModel.class);
        // The view model is told the page type before any request is made.
        mViewModel.setType(mPageType);
        // A non-empty response builds the launch data from the first entry and then lays out the
        // page; an empty or null response shows the empty view with refresh and stops the cloud
        // animation.
        mViewModel.viewStateLive().observe(this, dataBeans -> {
            if (null != dataBeans && dataBeans.size() != 0) {
                CoursePreviewBean.DataBean dataBean = dataBeans.get(0);
                if (dataBean != null) {
                    previewLaunchData = new PreviewLaunchData();
                    previewLaunchData.setCnDifficulty(dataBean.getCnDifficulty());
                    previewLaunchData.setNumber(dataBean.getNumber());
                    previewLaunchData.setNumberName(dataBean.getNumberName());
                    previewLaunchData.setChapterId(dataBean.getChapterId() + "");
                    previewLaunchData.setCoursewareCode(dataBean.getCoursewareCode());
                    previewLaunchData.setCurriculumID(dataBean.getCurriculumID());
                    previewLaunchData.setLectureUID(dataBean.getLectureUID());
                    previewLaunchData.setLiveCnListId(dataBean.getLiveCnListId());
                    previewLaunchData.setAlls(dataBean.getAlls());
                }
                initPage(dataBeans);
            } else {
                setEmptyView();
                disperseCloudAnim();
            }
        });
        // Status 1 marks preparation done locally, which unlocks direct exit from the back button.
        mViewModel.viewStatePrepareLessons().observe(this, integer -> {
            if (integer == 1) {
                mData.setPrepareLessons(1);
                isFirstFinishPreview = true;
                mComplete = true;
            }
        });
        // The preview request starts only when the enter animation calls back.
        enterProgressCloudAnim(() -> mViewModel.getCoursePreview(mData.getChapterId(), mData.getLiveId()));

        // Analytics event for entering the page.
        SensorsDataEvent.event(4, "courseCategory", mData.getCourseCategory(), "courseName", mData.getCourseName(), "courseStep", mData.getCourseStep(), "courseID", mData.getCourseId());
    }

    /**
     * Study info is read from mData each time it is requested. When mData is null, jsExtra is
     * replaced by an empty string, and the API data is whatever previewLaunchData holds at call
     * time, which is null before the first non-empty response.
     */
    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        PreviewAllLaunchData previewAllLaunchData = new PreviewAllLaunchData() {
            @Override
            public JsonObject getStudyInfoData() {
                return KlzzGsonUtils.parseObject(mData.getStudyInfoData());
            }
        };
        previewAllLaunchData.parseObject(mData == null ? "" : mData.getJsExtra());
        previewAllLaunchData.setApiData(previewLaunchData);
        return previewAllLaunchData;
    }

    /**
     * 互动课翻页控制
     */
    @SuppressLint("LogNotTimber")
    @Log(tag = "course")
    private void flipPage(boolean isPre) {
        // Media stops before Laya is asked to move one page back or forward.
        getMediaPlay().allStop();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", isPre ? "prevPage" : "nextPage");
        callLaya(jsonObject);
    }

    @Override
    protected void initView() {
        // The Laya area starts hidden.
        setLayaVisible(false);
        mPreview = findViewById(R.id.iv_preview_course_preview);
        mCurrentChapterIndex = findViewById(R.id.tv_cur_chapter_index);
        mNext = findViewById(R.id.iv_next_course_preview);
        mTotalChapter = findViewById(R.id.tv_total_chapter);
        mIvFolder = findViewById(R.id.iv_course_folder);
        mRefresh = findViewById(R.id.iv_refresh_course_preview);
        mName = findViewById(R.id.tv_name_course_preview);
        CardView cv = findViewById(R.id.cv_laya_content_course_preview);
        mEmptyView = findViewById(R.id.tv_empty_course_preview);

        mWebView = findViewById(R.id.web_ppt);
        ivAudioBg = findViewById(R.id.iv_audio_bg);

        mPptController = findViewById(R.id.ll_ppt_control);
        mPptPrev = findViewById(R.id.iv_ppt_prev);
        mPptPlay = findViewById(R.id.iv_ppt_play);
        mPptNext = findViewById(R.id.iv_ppt_next);


        // Wraps the card so the Laya content container and loading animation can be driven through
        // it.
        layaBoxWrapper = new LayaBoxWrapper(cv);
        //默认不可点击上一页
        mPreview.setClickable(false);

        mRefresh.setOnClickListener(this);
        mIvFolder.setOnClickListener(this);
        mPreview.setOnClickListener(this);
        mNext.setOnClickListener(this);
        findViewById(R.id.iv_back_course_preview).setOnClickListener(this);

        mPptPrev.setOnClickListener(this);
        mPptPlay.setOnClickListener(this);
        mPptNext.setOnClickListener(this);

        // When the video mask reports the end, any watched-video overlay is hidden and the view
        // model is told the warm-up video was seen.
        addMask(videoMask = new VideoMask(getBindingActivity(), layaBoxWrapper.getLayaContent(), () -> {
            //隐藏视频
            if (isWatchVideo) {
                isWatchVideo = false;
                if (videoMask != null) videoMask.videoShowOrHide(false);
            }

            //视频预热成功
            mViewModel.updateIsVideoView(true);
        }));
        // The video overlay starts hidden and appears only when a video resource is chosen.
        videoMask.videoShowOrHide(false);

    }

    /**
     * 通知互动课视频播放结束
     */
    private void showLayaTest() {
        // Sends Laya a video stop event flagged as the end, hides the native player, then checks
        // whether this counts as the first completed warm-up.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "noticeLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "video");
        args.addProperty("act", "stop");
        args.addProperty("isEnd", true);
        jsonObject.add("args", args);
        callLaya(jsonObject);

        CourseVideoViewInstance.getInstance().hiddenVideo();
        checkFirstFinish();
    }

    /**
     * 计算当前页面的位置
     *
     * @param tabId tabId
     */
    private void calculatePageIndex(int tabId) {
        // Rebuilds mPosition as 1 plus the pages of every resource before tabId, plus the offset
        // inside it. Example: resources [Laya, video with 1 page, PPT with 5 pages], mLayaPageSize
        // 3 and mPptSlideIndex 2. For the PPT that gives 1 + 3 + 1 + 2 = 7, index 2 and page size
        // 5. An unknown tabId sums every resource and leaves the index at the list size.
        mCurrentResourceIndex = 0;
        //页码位置
        mPosition = 1;

        for (CourseResourceBean bean : mCourseResourceListData) {
            if (bean.getResourceId() != tabId) {
                if (bean.getType() == -1) {
                    // Laya entries count the page total Laya reported, not their own pageSize.
                    mPosition += mLayaPageSize;
                } else {
                    mPosition += bean.getPageSize();
                }
                mCurrentResourceIndex++;
            } else {
                mCurrentResourcePageSize = bean.getPageSize();
                if (bean.getType() == 8) {
                    mPosition += mPptSlideIndex;
                }
                if (bean.getType() == -1) {
                    mPosition += mLayaPageIndex;
                }
                break;
            }
        }

        toggleButtonStatus();
    }

    @SuppressLint("LogNotTimber")
    @Log(tag = "course")
    private void previewAgain() {
        // Laya restarts at page 0 and subject 0, and the native counters are reset to match.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "setPageAndSubj");
        JsonObject data = new JsonObject();
        data.addProperty("page", 0);
        data.addProperty("subj", 0);
        jsonObject.add("data", data);
        callLaya(jsonObject);

        //重置当前页码与互动课页索引
        mLayaPageIndex = 0;
        // Without a current resource, the position simply falls back to page 1.
        if (mCurrentResourceBean != null) {
            calculatePageIndex(mCurrentResourceBean.getResourceId());
        } else {
            mPosition = 1;
        }

        toggleButtonStatus();
    }

    /**
     * 是否包含互动课资源，无资源列表时视为包含
     */
    private boolean hasLayaResource() {
        // An empty list means the page is just the Laya lesson, so it counts as having one.
        if (mCourseResourceListData.isEmpty()) {
            return true;
        }
        if (mIsLayaEmptyFlag) {
            return false;
        }
        for (CourseResourceBean bean : mCourseResourceListData) {
            if (bean.getType() == -1) {
                return true;
            }
        }
        return false;
    }

    private void checkFirstFinish() {
        // Counts as a first completion only on page 1 and only while the course is not yet marked
        // as prepared.
        if (null != mViewModel && (mPosition == 1) && null != mData && mData.getPrepareLessons() == 0) {
            System.out.println();
            finishPrepareLessons();
        }
    }

    private void finishPrepareLessons() {
        // A warm-up page records preparation by course id. A review page records by camp chapter
        // id the first time; afterwards it re-posts 1 so the observer marks completion again.
        if (0 == mPageType) {
            mViewModel.prepareLessons(mData.getCourseId());
        } else {
            if (!isFirstFinishPreview) {
                mViewModel.setRecordPrepareStatus(mData.getCampChapterId());
            } else {
                mViewModel.viewStatePrepareLessons().postValue(1);
            }
        }
    }

    private void initPage(List<CoursePreviewBean.DataBean> dataBeans) {
        // The cloud animation is cleared before the Laya loading animation starts.
        disperseCloudAnim();
        layaBoxWrapper.showLoadingAnim();
        if (dataBeans != null && dataBeans.size() > 0) {
            //课前预热，复习课入口
            dataBean = dataBeans.get(0);

            //图文预习布局
            if (dataBean.getType() == 0) {
                // The picture-and-text layout uses no Laya lesson, so the loading animation and
                // refresh button are removed.
                layaBoxWrapper.hiddenLoadingAnim();

                setActive(false);

                findViewById(R.id.iv_refresh_course_preview).setVisibility(View.GONE);
                ScrollView mRlPhotoType = findViewById(R.id.scroll_photoType);
                mRlPhotoType.setVisibility(View.VISIBLE);
                View mIvPlaySound = findViewById(R.id.iv_playSound);
                TextView mTvPhotoTypeImg = findViewById(R.id.tv_photoTypeImg);
                TextView mTvPhotoTypeText = findViewById(R.id.tv_des);

                mTvPhotoTypeText.setText(dataBean.getTitle());

                // The sound button replays the same opening audio that starts below.
                mIvPlaySound.setOnClickListener(v -> getMediaPlay().loadPlaySoundEffects(dataBean.getVoicePath()));

                // The HTML description is rendered with an image getter that loads its inline
                // images into this text view.
                mTvPhotoTypeImg.setText(Html.fromHtml(dataBean.getDescription(), new HtmlImageGetter(this, mTvPhotoTypeImg), null));

                //播放开场音频
                getMediaPlay().loadPlaySoundEffects(dataBean.getVoicePath());

                //系统预热页
                mCurrentResourceBean = new CourseResourceBean();
                // A placeholder resource of type -1 and id -1 keeps the click handlers from seeing
                // a null current resource.
                mCurrentResourceBean.setType(-1);
                mCurrentResourceBean.setResourceId(-1);
                mPosition = 1;
            } else {
                //设置GameUrl
                String gameUrl = dataBeans.get(0).getGameUrl();
                // Only the part after the last "course=" is kept, so "a?x=1&course=abc" gives
                // "abc". It goes into a local index.js URL under the common course path. A URL
                // without "course=" leaves the page.
                if(gameUrl.contains("course=")) {
                    String str = "course=";
                    int beginIndex = gameUrl.lastIndexOf(str) + str.length();
                    String substring = gameUrl.substring(beginIndex);
                    mGameUrl = "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + substring + "&loadResMode=1";
                    //初始化互动课
                    initLaya();
                    if (mCourseResourceListData != null && mCourseResourceListData.size() > 0) {
                        //设置默认资源 , 同步资源索引和页面数
                        mCurrentResourceBean = mCourseResourceListData.get(0);
                        // The first resource becomes current and is highlighted before page
                        // counting starts.
                        CourseResourceAdapter.SelectedNavItem.setSelectItem(0);
                        calculatePageIndex(mCurrentResourceBean.getResourceId());

                        // Each entry's pageSize is added to mTotal here; the Laya page count is
                        // added later, on the first updateLessonStatus call.
                        for (CourseResourceBean resourceBean : mCourseResourceListData) {
                            if (resourceBean.getType() == 8) {
                                //预先加载Ppt文件
                                String url = CourseResourceUtils.getCourseResourceLocalPath(8, resourceBean.getResourceId(), mData.getCourseResourceId());
                                if (null != mWebView) {
                                    //必须在主线程中调用
                                    mWebView.post(() -> {
                                        JSHookAop.loadUrl(mWebView, url);
                                        mWebView.loadUrl(url);
                                    });
                                }
                            }

                            KlzzLogWriter.i("CoursePreviewFragment.mTotal=" + mTotal + ",  resourceBean.getPageSize()=" + resourceBean.getPageSize());
                            mTotal += resourceBean.getPageSize();
                        }

                        toggleButtonStatus();
                    } else {
                        //系统预热页
                        mCurrentResourceBean = new CourseResourceBean();
                        mCurrentResourceBean.setType(-1);
                        mCurrentResourceBean.setResourceId(-1);
                        mPosition = 1;
                    }

                    //判断是否预热
                    if (mData != null && mData.getPrepareLessons() == 0) {
                        finishPrepareLessons();
                    }


                }else{
                    KlzzLogWriter.e("GameUrl参数出错");
                    //退出页面
                    callExitPage();
                }
            }
            // Reached in both layout branches, even after an exit was requested for a bad game
            // URL.
            mEmptyView.setVisibility(View.GONE);
        } else {
            KlzzLogWriter.e("预习list为空");
            //退出页面
            callExitPage();
        }
    }

    private void reportPrepareVideo() {
        // The course id from the page parameters is what gets reported.
        String userId = mData.getCourseId();
        mViewModel.reportPrepareVideo(userId);
    }

    @SuppressLint("StringFormatInvalid")
    final void toggleButtonStatus() {
        // -1 means no position has been computed yet, so the buttons and labels are left alone.
        // With mPosition 1 and mTotal 4, prev is disabled and next is enabled; at 4 of 4 next is
        // disabled.
        if (mPosition == -1) return;

        //当前页数不能少于1
        mPreview.setClickable(mPosition != 1);
        mPreview.setEnabled(mPosition != 1);

        //当前页数不能超过mTotal
        mNext.setClickable(mPosition != mTotal);
        mNext.setEnabled(mPosition != mTotal);

        if (mCurrentChapterIndex != null) {
            // The same numbers feed the stage labels, so they always match the button states.
            mCurrentChapterIndex.setText(getString(R.string.preview_stage_number, mPosition));
        }

        if (mTotalChapter != null) {
            mTotalChapter.setText(getString(R.string.preview_stage_total, mTotal));
        }

        KlzzLogWriter.i("CoursePreviewFragment.mTotal=" + mTotal + ",  mPosition=" + mPosition);
    }

    /**
     * 设置空View
     */
    private void setEmptyView() {
        // Refresh is shown with the empty view so the user can retry.
        mEmptyView.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCanExit() {
        // Downloads, live-class views and audio are released before the base class exits.
        CourseManager.getInstance().cleanDownloadActions();
        LiveClassStateInstance.getInstance().cleanAllView();
        releaseAudio();
        super.onCanExit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_course_preview) {
            // Once preparation is recorded or completed in this session, back leaves at once; a
            // review page also logs the leave time.
            if (mData.getPrepareLessons() > 0||mComplete) {
                if (1 == mPageType) {
                    MTA2_4Event.event(9, "leaveTime", DateUtils.getFormatTimes(), "courseId", mData.getChapterId());
                }
                //预习完成后退出页面
                callExitPage();
            } else {
                // A playing warm-up video is paused and flagged, so closing the dialog can resume
                // it.
                if (CourseVideoViewInstance.getInstance().isPlayVideo()) {
                    //判断，如果正在播放预热视频  主动暂停当前播放
                    CourseVideoViewInstance.getInstance().pauseVideo();
                    videoPauseTag = true;
                }

                getMediaPlay().loadPlaySoundEffects(R.raw.preview_prepare_back);

                // The close icon and cancel both stop the prompt sound and resume a video paused
                // here; confirm logs and exits.
                existDialog = new MessageDialog.Builder(this).setUiDrawable(UIDialog.NORMAL).setTitle(R.string.course_preview_exit).setMessage(R.string.course_preview_exit_content).setConfirm(R.string.common_confirm).setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> {
                    //主动关闭弹框，如果有预热视频  恢复当前播放
                    dialog.dismiss();
                    getMediaPlay().allStop();
                    if (videoPauseTag) {
                        videoPauseTag = false;
                        CourseVideoViewInstance.getInstance().resumeVideo();
                    }
                }).setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        getMediaPlay().allStop();
                        //神策事件-课程退出
                        SensorsDataEvent.event(62, "courseCategory", mData.getCourseCategory(), "courseName", mData.getChapterName(), "courseStep", mData.getCourseStep(), "courseID", mData.getLiveId(), "button_name", StringUtils.getString(R.string.common_confirm));
                        if (1 == mPageType) {
                            MTA2_4Event.event(9, "leaveTime", DateUtils.getFormatTimes(), "courseId", mData.getChapterId());
                        }
                        callExitPage();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        //取消事件
                        getMediaPlay().allStop();
                        if (videoPauseTag) {
                            videoPauseTag = false;
                            CourseVideoViewInstance.getInstance().resumeVideo();
                        }
                        //神策事件追踪-课程退出弹框-取消
                        SensorsDataEvent.event(63, "courseCategory", mData.getCourseCategory(), "courseName", mData.getChapterName(), "courseStep", mData.getCourseStep(), "courseID", mData.getLiveId(), "button_name", "取消");
                    }
                }).setCancelable(false).setCloseVisible(true).create();

                existDialog.show();
            }
        } else if (v.getId() == R.id.iv_refresh_course_preview) {
            //刷新
            if (mCurrentResourceBean == null) {
                KlzzLogWriter.e("CoursePreviewFragment onClick iv_refresh_course_preview mCurrentResourceBean is null");
                return;
            }
            // Type -1 resets the lesson page. PPT returns to its first slide and step and
            // recomputes mPosition. Video restarts at 0 and audio replays from 0.
            if (mCurrentResourceBean.getType() == -1) {
                //刷新当前页面, 或者说重置当前页面至初始状态
                flashPage();
            } else if (mCurrentResourceBean.getType() == 8) {
                //ppt
                mPptSlideIndex = 0;
                mCurrentStepIndex = 0;
                calculatePageIndex(mCurrentResourceBean.getResourceId());

                mWebView.gotoTimestamp(mPptSlideIndex, 0, 0, true);
                fetchVideoInfo();
            } else if (mCurrentResourceBean.getType() == 5 && videoMask != null) {
                //视频重新播放
                videoMask.start(0);
            } else if (mCurrentResourceBean.getType() == 6) {
                //音频重新播放
                switchToAudio(mCurrentResourceBean.getResourceId(), 0);
            }
        } else if (v.getId() == R.id.iv_preview_course_preview) {
            //上一页
            if (mCurrentResourceBean == null) {
                KlzzLogWriter.e("CoursePreviewFragment onClick iv_preview_course_preview mCurrentResourceBean is null");
                return;
            }
            // mPosition is decremented before checkSwitchTab, which compares the new value with
            // resource boundaries. On a boundary, Laya jumps to its last page and PPT to its last
            // slide. Otherwise the step stays inside the current resource.
            if (mPosition > 1) {
                mPosition--;
                if (checkSwitchTab(mPosition)) {
                    if (mCurrentResourceBean.getType() == -1) {
                        // Entering Laya from the following resource lands on its last page, index
                        // mLayaPageSize - 1.
                        mLayaPageIndex = mLayaPageSize - 1;
                        jumpToPage(mLayaPageSize, 1);
                    }
                    if (mCurrentResourceBean.getType() == 8) {
                        mPptSlideIndex = (mCurrentResourcePageSize - 1);
                        mCurrentStepIndex = 0;
                        mWebView.gotoTimestamp(mPptSlideIndex, 0, 0, true);
                        fetchVideoInfo();
                    }
                } else {
                    if (mCurrentResourceBean.getType() == -1) {
                        mLayaPageIndex--;
                        flipPage(true);
                    }
                    if (mCurrentResourceBean.getType() == 8) {
                        mPptSlideIndex--;
                        mCurrentStepIndex = 0;
                        mWebView.gotoPreviousSlide();
                        fetchVideoInfo();
                    }
                }
                toggleButtonStatus();
            }
        } else if (v.getId() == R.id.iv_next_course_preview) {
            //下一页
            if (mCurrentResourceBean == null) {
                KlzzLogWriter.e("CoursePreviewFragment onClick iv_next_course_preview mCurrentResourceBean is null");
                return;
            }
            // While refresh is INVISIBLE, Laya has not reported PREPARED, so next only signals the
            // end of the warm-up video to Laya.
            if (mRefresh.getVisibility() == View.INVISIBLE) {
                showLayaTest();
                return;
            }

            //未到最后一页时翻到下一页
            if (mPosition < mTotal && mPosition > 0) {
                mPosition++;
                if (checkSwitchTab(mPosition)) {
                    if (mCurrentResourceBean.getType() == -1) {
                        mLayaPageIndex = 0;
                        jumpToPage(1, 1);
                    }
                    if (mCurrentResourceBean.getType() == 8) {
                        mPptSlideIndex = 0;
                        mCurrentStepIndex = 0;
                        mWebView.gotoTimestamp(0, 0, 0, true);

                        fetchVideoInfo();
                    }
                } else {
                    if (mCurrentResourceBean.getType() == -1) {
                        mLayaPageIndex++;
                        flipPage(false);
                    }
                    if (mCurrentResourceBean.getType() == 8) {
                        mPptSlideIndex++;
                        mCurrentStepIndex = 0;
                        mWebView.gotoNextSlide();

                        fetchVideoInfo();
                    }
                }
                toggleButtonStatus();
            }
        } else if (v.getId() == R.id.iv_ppt_prev) {
            //ppt回退逻辑处理
            if (null != mWebView) {
                // Steps back one animation, then asks the web view for its slide. The answer comes
                // asynchronously; a smaller slide means the step crossed into the previous slide,
                // so the slide index and mPosition drop by one. An unparsable answer is ignored.
                mWebView.gotoPreviousStep();
                mCurrentStepIndex--;

                mWebView.getSlideIndex(new PptWebView.ResultListener() {
                    @Override
                    public void onResult(@NonNull String data) {
                        try {//控制ppt翻页
                            int index = Integer.parseInt(data);
                            if (mPptSlideIndex > index) {
                                //索引减一
                                mPptSlideIndex--;
                                //页码减一
                                mPosition--;
                                mCurrentStepIndex = 0;
                                fetchVideoInfo();
                                toggleButtonStatus();
                            }

                        } catch (Exception ignored) {
                            //返回值无法解析时忽略
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.iv_ppt_play) {
            //ppt播放逻辑处理
            if (mWebView != null) {
                // Replays the current slide starting at the step reached so far.
                mWebView.gotoTimestamp(mPptSlideIndex, mCurrentStepIndex, 0, true);
            }
        } else if (v.getId() == R.id.iv_ppt_next) {
            //ppt前进逻辑处理
            if (null != mWebView) {
                // Mirror of the back step: a larger reported slide means the step crossed into the
                // next slide, so the slide index and mPosition rise by one.
                mWebView.gotoNextStep();
                mCurrentStepIndex++;

                mWebView.getSlideIndex(new PptWebView.ResultListener() {
                    @Override
                    public void onResult(@NonNull String data) {
                        try {//控制ppt翻页
                            int index = Integer.parseInt(data);
                            if (mPptSlideIndex < index) {
                                //索引加一
                                mPptSlideIndex++;
                                //页码加一
                                mPosition++;
                                mCurrentStepIndex = 0;
                                fetchVideoInfo();
                                toggleButtonStatus();
                            }

                        } catch (Exception ignored) {
                            //返回值无法解析时忽略
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.iv_course_folder) {
            // 资源
            if (null != mCourseResourceDialogFragment) {
                // The picker is shown with the course resource id as its fragment tag, followed by
                // an analytics event.
                mCourseResourceDialogFragment.show(getActivity().getSupportFragmentManager(), mData.getCourseResourceId());

                //神策埋点 课前预热资源点击
                SensorsDataEvent.event(102, "courseCategory", mData.getCourseCategory(), "courseName", mData.getCourseName(), "courseStep", mData.getCourseStep(), "courseID", mData.getCourseId(), "sourceLink", "课前预热", "subject", mData.getSubjectTypeName());
            }
        }
    }

    final void fetchVideoInfo() {
        // The web view answers asynchronously; only the exact string "true" means the current
        // slide has video, and any other value sends false.
        mWebView.fetchVideoInfo(new PptWebView.ResultListener() {
            @Override
            public void onResult(@NonNull String data) {
                controlPPT("true".equals(data));
            }
        });
    }

    private void changeSelectIndex(int index) {
        //同步更改资源列表中选中item
        if (null != mCourseResourceDialogFragment)
            mCourseResourceDialogFragment.changeSelectIndex(index);
    }

    private void controlPPT(boolean showPopupMenu) {
        // Tells Laya which PPT slide is current. The video flag fills both showPlayBtn and
        // isVideoPage, and the animation and time offset are always 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "controlPPT");
        jsonObject.addProperty("tabId", mCurrentResourceBean.getResourceId());
        jsonObject.addProperty("pageIndex", mPptSlideIndex);
        jsonObject.addProperty("animIndex", 0);
        jsonObject.addProperty("timeOffset", 0);
        jsonObject.addProperty("showPlayBtn", showPopupMenu);
        jsonObject.addProperty("isVideoPage", showPopupMenu);
        jsonObject.addProperty("clickBtn", false);
        callLaya(jsonObject);
    }

    /**
     * 检查是否切换资源
     *
     * @param position 新页数
     * @return 是否切换资源
     */
    private boolean checkSwitchTab(int position) {
        // Called after mPosition has already moved; it walks the cumulative page ends of the
        // resources. Example: Laya 3 pages, video 1 and PPT 5 give ends 3, 4 and 9. Moving from 3
        // to 4 while on index 0 matches end 3 plus one and switches to the video. Moving from 4
        // back to 3 while on index 1 matches end 3 with index 0 below 1 and switches back.
        int total = 0;
        int index = 0;
        for (CourseResourceBean bean : mCourseResourceListData) {
            KlzzLogWriter.i("checkSwitchTab mPosition=" + position + ", item.getType()=" + bean.getType() + ",item.getPageSize()=" + bean.getPageSize() + ",  mLayaPageSize=" + mLayaPageSize);
            total += (bean.getType() == -1 ? mLayaPageSize : bean.getPageSize());

            KlzzLogWriter.i("checkSwitchTab totalPageSize=" + total + ",  resourceIndex=" + index + ",mCurrentResourceIndex=" + mCurrentResourceIndex);
            //点击前往下一个资源
            if ((position == total + 1) && index == mCurrentResourceIndex) {
                // The current resource, its index and its page size change together before Laya is
                // told to switch, so later flips use the new resource.
                mCurrentResourceBean = mCourseResourceListData.get((++mCurrentResourceIndex));
                mCurrentResourcePageSize = mCurrentResourceBean.getPageSize();
                switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
                return true;
            } else if (position == total && index < mCurrentResourceIndex) {
                //点击返回上一个资源
                mCurrentResourceBean = mCourseResourceListData.get((--mCurrentResourceIndex));
                mCurrentResourcePageSize = mCurrentResourceBean.getPageSize();
                switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
                return true;
            }

            index++;
        }

        return false;
    }

    /**
     * 切换tab资源
     */
    private void switchResourceTab(int resourceId, int resourceType) {
        // The controller visibility follows mCurrentResourceBean, not the resourceType argument,
        // so callers must set the current resource before calling this.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "switchTab");
        jsonObject.addProperty("goTabId", resourceId);
        jsonObject.addProperty("goTabType", resourceType);
        jsonObject.addProperty("needReturn", true);
        callLaya(jsonObject);
        if (mCurrentResourceBean.getType() == 8) {
            mPptController.setVisibility(View.VISIBLE);
        } else {
            mPptController.setVisibility(View.GONE);
        }
    }

    /**
     * 切换至ppt类型资源
     */
    private void switchToPpt(int pageIndex, int animIndex, int timeOffset, boolean canExit) {
        // Shows the PPT web view over the other resource views, then asks whether the current
        // slide has video so Laya can show its play button.
        showPptView();
        hidePicView();
        hideVideoView();

        fetchVideoInfo();
    }

    private void showPptView() {
        mWebView.setVisibility(View.VISIBLE);
    }

    private void hidePptView() {
        mWebView.setVisibility(View.GONE);
    }

    /**
     * 切换至视频类型资源
     *
     * @param tabId resourceId
     * @param time  跳转时间
     */
    private void switchToVideo(int tabId, int time, boolean canExit) {
        // A missing local file stops before any view changes. With autoplay the video starts at
        // the given time; otherwise it seeks there and stays paused, and the view model is told
        // the video is not finished yet.
        String url = CourseResourceUtils.getCourseResourceLocalPath(5, tabId, mData.getCourseResourceId());
        if (null == url) return;
        hidePptView();
        videoMask.setVideoUri(Uri.parse(url));
        videoMask.videoShowOrHide(true);


        if (canExit) {
            videoMask.start(time);
        } else {
            videoMask.seekTo(time);
            videoMask.pause();
        }

        ivAudioBg.setVisibility(View.VISIBLE);

        videoMask.showAndHideVideButton(true);

        //视频预热中
        mViewModel.updateIsVideoView(false);
    }

    private void hideVideoView() {
        videoMask.videoShowOrHide(false);
    }

    private void hidePicView() {
        // The visibility is set only when the view is not already GONE.
        if (ivAudioBg.getVisibility() != View.GONE) {
            ivAudioBg.setVisibility(View.GONE);
        }
    }

    /**
     * 切换至音频类型资源
     *
     * @param tabId resourceId
     * @param time  跳转时间
     */
    private void switchToAudio(int tabId, int time) {
        // Audio plays natively from the given time, with the shared background image behind it
        // when the course config supplies one.
        String url = CourseResourceUtils.getCourseResourceLocalPath(6, tabId, mData.getCourseResourceId());
        if (null == url) return;

        hideVideoView();
        hidePptView();
        getMediaPlay().startPlayMusic(url, time, 1, false);

        ivAudioBg.setVisibility(View.VISIBLE);


        if (mAudioBackgroundImageSrc != null) {
            Glide.with(ActivityUtils.getTopActivity()).load(mAudioBackgroundImageSrc).into(ivAudioBg);
        }
    }

    /**
     * 切换至图片类型资源
     *
     * @param tabId resourceId
     */
    private void switchToPic(int tabId) {
        // A missing local picture leaves the current views as they are; otherwise the picture
        // loads into the shared image view.
        String url = CourseResourceUtils.getCourseResourceLocalPath(7, tabId, mData.getCourseResourceId());
        if (null == url) return;

        hideVideoView();
        hidePptView();
        ivAudioBg.setVisibility(View.VISIBLE);
        Glide.with(ActivityUtils.getTopActivity()).load(url).into(ivAudioBg);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is routed through the back button so it follows the same confirm-or-exit rules;
        // true consumes the event.
        findViewById(R.id.iv_back_course_preview).performClick();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the exit dialog is open, media stops as well; the video overlay is paused in every
        // case.
        if (null != existDialog && existDialog.isShowing()) {
            setPausePlay(false);
            getMediaPlay().allStop();
        }
        if (videoMask != null) videoMask.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video overlay resumes with the fragment.
        if (videoMask != null) videoMask.resume();
    }

    @Override
    public void callExitPage() {
        //向服务端报告当前用户已预热过
        reportPrepareVideo();

        // Live-class views, the native video and audio are released before the base exit runs.
        LiveClassStateInstance.getInstance().cleanAllView();
        CourseVideoViewInstance.getInstance().hiddenVideo();
        releaseAudio();
        super.callExitPage();
    }
}
