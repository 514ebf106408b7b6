/*
 * Drives a course review screen that walks a learner through an ordered list of course resources
 * (Laya interactive pages, PPT slides, video, audio and pictures) as one continuous page sequence.
 * Clicks pass through SingleClickAspect into onClickAround, which dispatches to handlers. These
 * handlers update shared counters (mPosition, mTotal, mCurrentResourceIndex and the per-resource
 * page and step indices) and send JSON commands to Laya through callLaya. Laya reports back
 * through the OnCourseCallNativeListener, whose switchTab, updateLessonStatus and controlPPT
 * callbacks show the matching media view and resync those counters. initData must run before most
 * other methods, because it sets mData and the resource list. The actual load starts in
 * handleInitDataLoad once the cloud animation finishes.
 */
package com.fendadex.think.review;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.adapter.CourseResourceAdapter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.course.CourseResourceDialogFragment;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.mask.overcourse.VideoMask;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.ui.view.PptWebView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.command.sender.LayaActionGroup;
import com.fendadex.obberen.pad.utils.course.CourseResourceUtils;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import layaair.game.LayaInstance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered with ARouter under the review fragment path; getInstance is the way to build it with
 * its arguments attached.
 */
@Route(path = "/review/reviewfragment")
public class CourseReviewFragment extends KlzzBaseLayaFragment implements View.OnClickListener {
    private static final String TAG = "CourseReviewFragment";
    /**
     * Created in initView around the Laya CardView; getLayoutView, the loading animation and the
     * course video layout all use its content frame, so it must exist before initData runs.
     */
    LayaBoxWrapper layaBoxWrapper;
    //前一个
    private ImageView mPreview;
    //下一个
    private ImageView mNext;
    private TextView mPreviewQuestion;//上一题
    private TextView mNextQuestion;//下一题
    //课程名称
    private TextView mName;
    //视频
    private VideoMask videoMask;

    /**
     * Read and cleared only by the VideoMask callback set up in initView, which then hides the
     * video.
     */
    private boolean isWatchVideo;
    /**
     * Created lazily and cached by getOnCourseCallNativeListener, so every request returns the
     * same listener.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    //当前页码
    private int mPosition = -1;
    //总页码
    private int mTotal = 0;
    /**
     * Course name with null replaced by an empty string; used as the title and as the courseName
     * field of timing event 52, which begins in initData and ends on back or in onReviewFinish.
     */
    private String mNameStr;
    /**
     * Arguments passed in through getInstance; set in initData and read by the resource lookups,
     * the launch data and the game URL, so those must not run before initData.
     */
    private CourseReviewData mData;
    /**
     * Resource list dialog built in initData from the course extra JSON; onDestroyView clears its
     * listener and drops it, after which folder clicks are ignored.
     */
    private CourseResourceDialogFragment mCourseResourceDialogFragment;

    // 课程资源相关成员变量
    // 当前正在学习的资源
    CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean mCurrentResourceBean;

    private ImageView mIvFolder;
    private ImageView ivAudioBg;
    private String mAudioBackgroundImageSrc;
    private PptWebView mWebView;
    private LinearLayout mPptController;
    private ImageView mPptPlay;
    /**
     * Set to true by onReviewFinish as soon as loading starts, and reset to false at the start of
     * initData.
     */
    private boolean mIsComplete;//复习是否已完成
    /**
     * Course id parsed as an integer for the review status request; it stays 0 if parsing fails.
     */
    private int mLiveId;
    /**
     * Static description of the onClick execution, built once in the static initializer and
     * combined with each click into a JoinPoint for SingleClickAspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Describes the public void onClick(View v) method of this class, so that SingleClickAspect
     * can see which method it wraps.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CourseReviewFragment.java", CourseReviewFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.fendadex.think.review.CourseReviewFragment", "android.view.View",
                "v", "", "void"), 0);
    }

    /**
     * Body of onClick, reached through OnClickClosure only if SingleClickAspect lets the call
     * proceed. Each view id maps to one handler, and unknown ids fall through to the analytics
     * call. The click is reported to Sensors after the handler returns, including clicks that the
     * handler's own checkDebounce drops.
     */
    static final void onClickAround(CourseReviewFragment courseReviewFragment, View v, JoinPoint jp) {
        int id = v.getId();
        if (id == R.id.iv_back_course_review) {
            courseReviewFragment.handleBackClick();
        } else if (id == R.id.iv_refresh_course_review) {
            courseReviewFragment.handleRefreshClick();
        } else if (id == R.id.iv_preview_course_review) {
            courseReviewFragment.handlePreviousPageClick();
        } else if (id == R.id.iv_preview_question_course_review) {
            courseReviewFragment.handlePreviousQuestionClick();
        } else if (id == R.id.iv_next_course_review) {
            courseReviewFragment.handleNextPageClick();
        } else if (id == R.id.iv_next_question_course_review) {
            courseReviewFragment.handleNextQuestionClick();
        } else if (id == R.id.iv_course_folder) {
            courseReviewFragment.handleCourseFolderClick();
        } else if (id == R.id.iv_ppt_prev) {
            courseReviewFragment.handlePptPreviousClick();
        } else if (id == R.id.iv_ppt_next) {
            courseReviewFragment.handlePptNextClick();
        } else if (id == R.id.iv_ppt_play) {
            courseReviewFragment.handlePptPlayClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击防抖缓存 <br>
     * Key: 控件ID, Value: 上次点击时间戳 <br>
     * 与 SingleClickAspect 配合使用，提供双重防抖保护 <br>
     */
    private final SparseArray<Long> mLastClickTimeMap = new SparseArray<>();

    /**
     * 点击防抖间隔时间（毫秒） <br>
     */
    private static final long CLICK_DEBOUNCE_INTERVAL = 100;

    /**
     * Leaves the review: hides any course video and asks Laya to exit the page. The timing event
     * is ended asynchronously, once the observed login info is non-null.
     */
    private void handleBackClick() {
        if (!checkDebounce(R.id.iv_back_course_review)) {
            return;
        }
        RouterQuickAccess.loginService().getInfo().observe(this, myInfoBean -> {
            if (myInfoBean != null) {
                // Ends timing event 52 begun in initData, with the same course name and the
                // current attendance step.
                MTAEvent.end(52, "courseName", mNameStr, "courseStep", "" + RouterQuickAccess.loginService().getAttendClass());
            }
        });

        // 停止视频播放并隐藏视频mask
        CourseVideoViewInstance.getInstance().hiddenVideo();

        // 通知Laya课程资源已退出
        callExitPage();
    }

    /**
     * 处理课程文件夹点击 <br>
     * 添加防抖保护 <br>
     */
    private void handleCourseFolderClick() {
        if (!checkDebounce(R.id.iv_course_folder)) {
            return;
        }
        // Ignored while the dialog is null, which it is after onDestroyView.
        if (mCourseResourceDialogFragment != null) {
            mCourseResourceDialogFragment.show(getBindingActivity().getSupportFragmentManager(), mData.getCourceSourceId());
            // Sends Sensors event 102 with the course details each time the dialog opens.
            SensorsDataEvent.event(102, "courseCategory",
                    mData.getCourseCategory(), "courseName", mData.getCourseName(),
                    "courseStep", mData.getCourseStep(), "courseID", mData.getCourseId(),
                    "sourceLink", "课件复习", "subject", mData.getSubjectTypeName());
        }
    }

    /**
     * 处理下一页点击 <br>
     * 添加防抖保护 <br>
     */
    private void handleNextPageClick() {
        if (!checkDebounce(R.id.iv_next_course_review)) {
            return;
        }
        // mPosition is the 1-based page number across all resources and is -1 before
        // initialization. On the last page (mTotal), or with no valid position, there is no next
        // page. Example: with mTotal 8, mPosition 8 returns here.
        if (mPosition >= mTotal || mPosition < 1) {
            return;
        }
        mPosition++;
        // When the new page is the first page of the next resource, checkSwitchTab moves
        // mCurrentResourceIndex forward itself, so this branch only opens that resource at its
        // first page. Example: a PPT of 3 pages followed by a Laya resource; going from page 3 to
        // 4 switches to the Laya resource.
        if (checkSwitchTab(mPosition)) {
            handleNextPageSwitchTab();
        } else {
            handleNextPageSameResource();
        }
        toggleButtonStatus();
    }

    /**
     * 处理上一页点击 <br>
     * 添加防抖保护 <br>
     */
    private void handlePreviousPageClick() {
        if (!checkDebounce(R.id.iv_preview_course_review)) {
            return;
        }
        // Page 1 is the first page of the first resource, so nothing precedes it.
        if (mPosition <= 1) {
            return;
        }

        // 判断是否需要切换课程资源tab
        boolean needJump = false;
        // needJump is true when the current PPT or Laya resource is on its own first page, so the
        // previous page lives in the previous resource. Video, audio and picture types leave it
        // false and go through checkSwitchTab instead.
        if(mCurrentResourceBean != null){
            if(mCurrentResourceBean.getType() == 8){
                needJump = mPptSlideIndex <=0 ;
            }else if(mCurrentResourceBean.getType() == -1){
                needJump = mLayaPageIndex == 0;
            }
        }
        if (needJump) {
            // 当前资源在第一页，需要切换到上一个资源
            if (mCurrentResourceIndex > 0) {
                LogUtil.i(TAG, "handlePreviousPageClick: 在资源第一页，切换到上一个资源");
                
                // 计算上一个资源最后一页的页码
                int newPosition = 0;
                // Sums the page counts of every resource before the current one, which is exactly
                // the global number of the previous resource's last page. Example: sizes 3 and 4
                // before a current third resource give newPosition 7.
                for (int i = 0; i < mCurrentResourceIndex; i++) {
                    CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean prevResource = mCourseResourceListData.get(i);
                    int prevItemPageSize;
                    // 对于类型为-1的资源，优先使用 mLayaPageSize，未就绪时回退到 pageSize
                    if (prevResource.getType() == -1) {
                        prevItemPageSize = mLayaPageSize > 0 ? mLayaPageSize : prevResource.getPageSize();
                    } else {
                        prevItemPageSize = prevResource.getPageSize();
                    }
                    newPosition += prevItemPageSize;
                }
                mPosition = newPosition;
                // Keeps the position at least 1 when the earlier resources report zero pages.
                if (mPosition < 1) {
                    mPosition = 1;
                }
                
                // 同步更新当前资源索引和资源bean
                mCurrentResourceIndex--;
                mCurrentResourceBean = mCourseResourceListData.get(mCurrentResourceIndex);
                // 对于Laya资源（type=-1），使用最新的 mLayaPageSize
                if (mCurrentResourceBean.getType() == -1 && mLayaPageSize > 0) {
                    mCurrentResourcePageSize = mLayaPageSize;
                } else {
                    mCurrentResourcePageSize = mCurrentResourceBean.getPageSize();
                }
                
                // Runs before switchResourceTab, so that mPptSlideIndex, mLayaPageIndex and the
                // switching-back flag already point at the last page when Laya answers the tab
                // switch.
                handlePreviousPageSwitchTab();
                switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
            } else {
                LogUtil.w(TAG, "handlePreviousPageClick: 已经在第一个资源的第一页，无法继续");
            }
        } else if (checkSwitchTab(--mPosition)) {
            LogUtil.i(TAG, "checkSwitchTab: " + mPosition + " 需要切资源");
            // 如果上一页需要的资源和当前资源不一样 则会由 checkSwitchTab 处理
            handlePreviousPageSwitchTab();
        } else {
            handlePreviousPageSameResource();
        }
        // Refreshes the page buttons for the new mPosition in every branch, including the one that
        // only logs.
        toggleButtonStatus();
    }

    /**
     * 检查页码是否跨过了当前资源的边界，跨过时切换到相邻资源 <br>
     *
     * @param position 新页码
     * @return true=已切换到相邻资源，false=仍在当前资源内
     */
    private boolean checkSwitchTab(int position) {
        // With no resource list there is nothing to switch; this covers the empty bean created in
        // handleInitDataLoad.
        if (mCourseResourceListData == null || mCourseResourceListData.isEmpty()) {
            return false;
        }
        LogUtil.d(TAG, "checkSwitchTab: mPosition=" + position + ", mCurrentResourceIndex=" + mCurrentResourceIndex + ", mLayaPageSize=" + mLayaPageSize);
        // Walks the resources in list order, keeping a running total, so totalPageSize is the
        // global number of the last page of the resource at resourceIndex. Laya resources count
        // mLayaPageSize once Laya has reported it, and their configured pageSize before that.
        int totalPageSize = 0;
        int resourceIndex = 0;
        for (CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean resource : mCourseResourceListData) {
            int itemPageSize;
            if (resource.getType() == -1) {
                itemPageSize = mLayaPageSize > 0 ? mLayaPageSize : resource.getPageSize();
            } else {
                itemPageSize = resource.getPageSize();
            }
            totalPageSize += itemPageSize;
            LogUtil.d(TAG, "checkSwitchTab loop: resourceIndex=" + resourceIndex + ", type=" + resource.getType() + ", itemPageSize=" + itemPageSize + ", totalPageSize=" + totalPageSize);
            // 越过当前资源的最后一页，切到下一个资源
            if (position == totalPageSize + 1 && resourceIndex == mCurrentResourceIndex) {
                if (mCurrentResourceIndex + 1 >= mCourseResourceListData.size()) {
                    return false;
                }
                LogUtil.i(TAG, "checkSwitchTab下一页: 切换到资源" + (mCurrentResourceIndex + 1) + ", mPosition=" + position);
                mCurrentResourceIndex++;
                mCurrentResourceBean = mCourseResourceListData.get(mCurrentResourceIndex);
                if (mCurrentResourceBean.getType() == -1 && mLayaPageSize > 0) {
                    mCurrentResourcePageSize = mLayaPageSize;
                } else {
                    mCurrentResourcePageSize = mCurrentResourceBean.getPageSize();
                }
                switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
                return true;
            }
            // 退到上一个资源的最后一页，切回上一个资源
            if (position == totalPageSize && resourceIndex == mCurrentResourceIndex - 1) {
                if (mCurrentResourceIndex - 1 < 0) {
                    return false;
                }
                LogUtil.i(TAG, "checkSwitchTab上一页: 切换到资源" + (mCurrentResourceIndex - 1) + ", mPosition=" + position + ", totalPageSize=" + totalPageSize);
                mCurrentResourceIndex--;
                mCurrentResourceBean = mCourseResourceListData.get(mCurrentResourceIndex);
                if (mCurrentResourceBean.getType() == -1 && mLayaPageSize > 0) {
                    mCurrentResourcePageSize = mLayaPageSize;
                } else {
                    mCurrentResourcePageSize = mCurrentResourceBean.getPageSize();
                }
                switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
                return true;
            }
            resourceIndex++;
        }
        return false;
    }

    /**
     * 处理下一页 - 切换到相邻资源 <br>
     * 根据资源类型（Laya 或 PPT）发送对应的页面切换指令 <br>
     */
    private void handleNextPageSwitchTab() {
        // Runs after checkSwitchTab has already made the next resource current; each type restarts
        // at its first page.
        if (mCurrentResourceBean == null) {
            return;
        }

        if (mCurrentResourceBean.getType() == -1) {
            // Laya 类型资源 - 新资源从第一页开始
            mLayaPageIndex = 0;
            // mLayaPageIndex is zeroed first so that later updateLessonStatus reports compare
            // against the first page.
            jumpToPage(1, 1);
        } else if (mCurrentResourceBean.getType() == 8) {
            // PPT 类型资源 - 新资源从第一页开始
            if (isPptNotReady()) {
                // Returns without touching the PPT state while the WebView script is not ready.
                return;
            }
            mPptSlideIndex = 0;
            mCurrentStepIndex = 0;
            // Opens slide 0 at step 0 with autoplay, then asks the WebView whether it is a video
            // page and sends the slide index to Laya.
            mWebView.gotoTimestamp(0, 0, 0, true);
            // 切换完成后刷新视频信息和控制按钮
            fetchVideoInfo();
            switchPPT();
        }
    }

    /**
     * 处理下一页 - 同资源内页面切换 <br>
     * 根据资源类型（Laya 或 PPT）发送对应的页面切换指令 <br>
     */
    private void handleNextPageSameResource() {
        // Moves one page inside the current resource; Laya and PPT each keep their own index in
        // step with mPosition.
        if (mCurrentResourceBean == null) {
            return;
        }

        if (mCurrentResourceBean.getType() == -1) {
            mLayaPageIndex++;
            // Laya confirms the move through updateLessonStatus. Because mLayaPageIndex is already
            // incremented, that report finds no difference and does not move mPosition a second
            // time.
            flipPage(false);
        } else if (mCurrentResourceBean.getType() == 8) {
            if (isPptNotReady()) {
                return;
            }
            mPptSlideIndex++;
            // A new slide always starts at its first animation step.
            mCurrentStepIndex = 0;
            mWebView.gotoNextSlide();
            fetchVideoInfo();
            switchPPT();
        }
    }

    /**
     * 处理上一页 - 切换到相邻资源 <br>
     * 将新资源定位到其最后一页 <br>
     */
    private void handlePreviousPageSwitchTab() {
        // Only records where the previous resource should open; it sends no page command. The tab
        // switch comes from switchResourceTab, and switchTabToPPT consumes the flag to open the
        // last slide.
        if (mCurrentResourceBean == null) {
            return;
        }

        // 标记正在从后面切回上一个资源，用于在 switchTabToPPT 中正确定位到最后一页
        mIsSwitchingToPreviousResource = true;

        if (mCurrentResourceBean.getType() == -1) {
            if (mCurrentResourcePageSize > 0) {
                // Example: a Laya resource of 5 pages gives index 4, its last page; a size of 0
                // leaves the index unchanged.
                mLayaPageIndex = mCurrentResourcePageSize - 1;
            }
        } else if (mCurrentResourceBean.getType() == 8) {
            // Example: a PPT of 4 slides gives index 3.
            mPptSlideIndex = mCurrentResourcePageSize - 1;
            mCurrentStepIndex = 0;
        }
        LogUtil.i(TAG, "handlePreviousPageSwitchTab: type=" + mCurrentResourceBean.getType() + ", mPptSlideIndex=" + mPptSlideIndex + ", mLayaPageIndex=" + mLayaPageIndex + ", mCurrentResourcePageSize=" + mCurrentResourcePageSize);
    }

    /**
     * 处理上一页 - 同资源内页面切换 <br>
     * 根据资源类型（Laya 或 PPT）发送对应的页面切换指令 <br>
     */
    private void handlePreviousPageSameResource() {
        if (mCurrentResourceBean == null) {
            return;
        }

        // Laya goes back one page unless it is already on the first page, and confirms through
        // updateLessonStatus as in the forward case.
        if (mCurrentResourceBean.getType() == -1) {
            if (mLayaPageIndex <= 0) {
                LogUtil.w(TAG, "handlePreviousPageSameResource: mLayaPageIndex already at 0, skip");
                return;
            }
            mLayaPageIndex--;
            flipPage(true);
        } else if (mCurrentResourceBean.getType() == 8) {
            if (mPptSlideIndex <= 0) {
                LogUtil.w(TAG, "handlePreviousPageSameResource: mPptSlideIndex already at 0, skip");
                return;
            }
            mPptSlideIndex--;
            mWebView.gotoPreviousSlide();
            mCurrentStepIndex = 0;
            fetchVideoInfo();
            switchPPT();
        }
    }

    /**
     * 处理前一题点击 <br>
     * 添加防抖保护 <br>
     */
    private void handlePreviousQuestionClick() {
        if (!checkDebounce(R.id.iv_preview_question_course_review)) {
            return;
        }
        if (mCurrentResourceBean == null) {
            return;
        }
        // Question stepping exists only in Laya resources; for other types the click does nothing.
        if (mCurrentResourceBean.getType() == -1) {
            flipQuestion(true);
        }
    }

    /**
     * 处理下一题点击 <br>
     * 添加防抖保护 <br>
     */
    private void handleNextQuestionClick() {
        if (!checkDebounce(R.id.iv_next_question_course_review)) {
            return;
        }
        if (mCurrentResourceBean == null) {
            return;
        }
        if (mCurrentResourceBean.getType() == -1) {
            flipQuestion(false);
        }
    }

    /**
     * 处理刷新按钮点击 <br>
     * 添加防抖保护 <br>
     */
    private void handleRefreshClick() {
        if (!checkDebounce(R.id.iv_refresh_course_review)) {
            return;
        }
        if (mCurrentResourceBean == null) {
            return;
        }
        int type = mCurrentResourceBean.getType();
        // Each type reloads in its own way: Laya through flashPage, PPT back to slide 0, video
        // from 0 ms, and audio from the start.
        if (type == -1) {
            flashPage();
        } else if (type == 8) {
            mPptSlideIndex = 0;
            mCurrentStepIndex = 0;
            // With mPptSlideIndex just set to 0, calculatePageIndex puts mPosition on this PPT's
            // first page and refreshes the buttons. Example: a PPT after resources of 3 and 4
            // pages becomes page 8.
            calculatePageIndex(mCurrentResourceBean.getResourceId());
            mWebView.gotoTimestamp(mPptSlideIndex, 0, 0, true);
            // 刷新后更新视频信息和控制按钮
            fetchVideoInfo();
            switchPPT();
        } else if (type == 5) {
            if (videoMask != null) {
                videoMask.start(0);
            }
        } else if (type == 6) {
            switchToAudio(mCurrentResourceBean.getResourceId(), 0);
        }
    }

    /**
     * 处理PPT播放按钮点击 <br>
     * 添加防抖保护 <br>
     */
    private void handlePptPlayClick() {
        if (!checkDebounce(R.id.iv_ppt_play)) {
            return;
        }
        // Replays the current slide from its current step with autoplay; ignored while the WebView
        // is missing or not ready.
        if (mWebView != null && mWebView.isPageReady()) {
            LogUtil.i(TAG, "iv_ppt_play ->gotoTimestamp");
            mWebView.gotoTimestamp(mPptSlideIndex, mCurrentStepIndex, 0, true);
        }
    }

    /**
     * 处理PPT下一步按钮点击 <br>
     * 添加防抖保护 <br>
     */
    private void handlePptNextClick() {
        if (!checkDebounce(R.id.iv_ppt_next)) {
            return;
        }
        if (mCurrentResourceBean == null) {
            return;
        }
        if (mCurrentResourceBean.getType() == 8 && mWebView != null) {
            if (isPptNotReady()) {
                return;
            }
            LogUtil.i(TAG, "ppt 完成加载 iv_ppt_next");
            // A step may cross into the next slide, which is only known from the slide index the
            // WebView returns asynchronously.
            mWebView.gotoNextStep();
            // 累加内部子步骤索引
            mCurrentStepIndex++;
            mWebView.getSlideIndex(value -> {
                try {
                    int slideIndex = Integer.parseInt(value);
                    LogUtil.d(TAG, "getSlideIndex mPptSlideIndex: " + mPptSlideIndex + ", slideIndex: " + slideIndex + ", mCurrentStepIndex: " + mCurrentStepIndex);
                    // When the reported slide is past the tracked one, the counters advance by one
                    // and the new slide is synced with Laya. Example: tracked 2 and reported 3
                    // move mPptSlideIndex to 3 and mPosition up by one. A value that is not an
                    // integer is only logged.
                    if (mPptSlideIndex < slideIndex) {
                        mPptSlideIndex++;
                        mPosition++;
                        mCurrentStepIndex = 0;
                        fetchVideoInfo();
                        switchPPT();
                        toggleButtonStatus();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getSlideIndex error: " + e.getMessage());
                }
            });
        }
    }

    /**
     * 处理PPT上一步按钮点击 <br>
     * 添加防抖保护 <br>
     */
    private void handlePptPreviousClick() {
        if (!checkDebounce(R.id.iv_ppt_prev)) {
            return;
        }
        if (mCurrentResourceBean == null) {
            return;
        }
        if (mCurrentResourceBean.getType() == 8 && mWebView != null) {
            if (isPptNotReady()) {
                return;
            }
            LogUtil.i(TAG, "ppt 完成加载 iv_ppt_prev");
            mWebView.gotoPreviousStep();
            mCurrentStepIndex--;
            mWebView.getSlideIndex(value -> {
                try {
                    int slideIndex = Integer.parseInt(value);
                    LogUtil.d(TAG, "getSlideIndex mPptSlideIndex: " + mPptSlideIndex + ", slideIndex: " + slideIndex + ", mCurrentStepIndex: " + mCurrentStepIndex);
                    // Mirror of the next-step handler: a reported slide below the tracked one
                    // moves both the slide index and mPosition back by one.
                    if (mPptSlideIndex > slideIndex) {
                        mPptSlideIndex--;
                        mPosition--;
                        mCurrentStepIndex = 0;
                        fetchVideoInfo();
                        switchPPT();
                        toggleButtonStatus();
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "getSlideIndex onResult error: " + e.getMessage());
                }
            });
        }
    }

    /**
     * 检查防抖 - 判断当前点击是否应该被响应 <br>
     *
     * @param viewId 控件ID
     * @return true=应该响应，false=应该过滤（重复点击）
     */
    private boolean checkDebounce(int viewId) {
        // Per-view throttle: a click counts only if at least CLICK_DEBOUNCE_INTERVAL ms have
        // passed since the last accepted click on the same view. Filtered clicks do not update the
        // stored time. Example: accepted at 1000, dropped at 1050, accepted at 1120.
        long currentTime = System.currentTimeMillis();
        Long lastTime = mLastClickTimeMap.get(viewId);
        if (lastTime != null && (currentTime - lastTime) < CLICK_DEBOUNCE_INTERVAL) {
            LogUtil.d(TAG, "checkDebounce: 过滤重复点击, viewId=" + viewId + ", interval=" + (currentTime - lastTime) + "ms");
            return false;
        }
        mLastClickTimeMap.put(viewId, currentTime);
        return true;
    }

    /**
     * Set from the course config in initData. When true, hasLayaResource reports no Laya content,
     * so updateLessonStatus does not track Laya page numbers.
     */
    boolean mIsLayaEmptyFlag = false;
    /**
     * Zero means Laya has not reported its page count yet; the page arithmetic then falls back to
     * the Laya resource's configured pageSize.
     */
    private int mLayaPageSize; // laya页数，由 Laya 回调更新

    /**
     * 判断 PPT 资源是否未准备好 <br>
     * <p>
     * 通过检查 PptWebView 的就绪状态，快速判断 ppt 是否已经完成js 注入 <br>
     *
     * @return true=PPT 未准备好，false=PPT 已准备好
     */
    private boolean isPptNotReady() {
        if (mWebView.isPageReady()) {
            return false;
        }
        LogUtil.i(TAG, "ppt 未完成加载，请稍后");
        return true;
    }

    /**
     * Ordered course resources; their order defines the global page numbering used by mPosition.
     * initData replaces this list with the config list when one exists, otherwise it stays empty.
     */
    List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> mCourseResourceListData = new ArrayList<>();

    /**
     * 当前资源页数
     */
    private int mCurrentResourcePageSize = 0;

    /**
     * 当前资源在列表中的索引
     */
    private int mCurrentResourceIndex = 0;

    /**
     * 标记是否正在从后面的资源切换回上一个资源
     */
    private boolean mIsSwitchingToPreviousResource = false;

    /**
     * LAYA 互动页当前页码
     */
    private int mLayaPageIndex = 0;

    /**
     * PPT当前页码
     */
    private int mPptSlideIndex = 0;
    /**
     * Animation step inside the current PPT slide; reset to 0 whenever the slide changes, and
     * moved by the PPT step buttons.
     */
    private int mCurrentStepIndex = 0;


    /**
     * The data is stored under the params_data key that initData reads back. A fragment created
     * without it shows an error toast and loads nothing.
     */
    public static CourseReviewFragment getInstance(CourseReviewData data) {
        CourseReviewFragment courseReviewFragment = new CourseReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params_data", data);
        courseReviewFragment.setArguments(bundle);
        return courseReviewFragment;
    }

    @Override
    public String getLayoutGameUrl() {
        // Reads mData, so initData must have run first. The URL points at index.js in the shared
        // course folder, with the course source id as the course parameter and loadResMode set to
        // 1.
        return "file://"+ KlzzFileUtils.getCommonCoursePath()+ File.separator +"index.js?course="+ mData.getCourceSourceId() +"&loadResMode=1";
    }

    @Override
    protected int getLayoutId() {
        // Tablets and phones use different layouts.
        return AndroidUtils.checkIsTable() ? R.layout.activity_course_review : R.layout.activity_course_review_phone;
    }

    @Override
    public FrameLayout getLayoutView() {
        // The Laya view goes into the content frame of the wrapper created in initView.
        return layaBoxWrapper.getLayaContent();
    }

    /**
     * 计算当前资源在整体中的页码 <br>
     * 根据 courseResourceId 找到对应的资源，并累加之前所有资源的页数 <br>
     *
     * @param courseResourceId 课程资源 ID
     */
    private void calculatePageIndex(int courseResourceId) {
        // Rebuilds mPosition and mCurrentResourceIndex from scratch: each resource before the
        // match adds its page count, then the in-resource index is added. Example: sizes 3 and 4
        // (a Laya resource with mLayaPageSize 4) before a PPT with mPptSlideIndex 1 give 1 + 3 + 4
        // + 1 = 9 and index 2.
        LogUtil.i(TAG, "calculatePageIndex resourceId=" + courseResourceId);
        mCurrentResourceIndex = 0;
        // 页码从1开始计数
        mPosition = 1;
        for (CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean resource : mCourseResourceListData) {
            if (resource.getResourceId() == courseResourceId) {
                // The current size comes from the configured pageSize, even for Laya, unlike the
                // counts summed for earlier resources.
                mCurrentResourcePageSize = resource.getPageSize();
                if (resource.getType() == 8) {
                    mPosition += +mPptSlideIndex;
                    LogUtil.i(TAG, "calculatePageIndex: mPosition=" + mPosition + ", mPptSlideIndex=" + mPptSlideIndex);
                }
                if (resource.getType() == -1) {
                    mPosition += +mLayaPageIndex;
                }
                // If no resource matches, the loop runs to the end and mPosition ends at one more
                // than the sum of all pages.
                break;
            } else {
                // Laya 资源使用 mLayaPageSize，其它资源使用自身页数
                int pageSize = resource.getType() == -1 && mLayaPageSize > 0 ? mLayaPageSize : resource.getPageSize();
                mPosition += pageSize;
                // 间接统计当前 resource 的 index
                mCurrentResourceIndex++;
            }
        }
        toggleButtonStatus();
    }

    private void switchPPT() {
        // 索引边界校验：防止数组越界 <br>
        if (mPptSlideIndex < 0) {
            LogUtil.w(TAG, "switchPPT: mPptSlideIndex is negative: " + mPptSlideIndex + ", resetting to 0");
            mPptSlideIndex = 0;
        }
        if (mCurrentResourcePageSize > 0 && mPptSlideIndex >= mCurrentResourcePageSize) {
            LogUtil.w(TAG, "switchPPT: mPptSlideIndex out of bounds: " + mPptSlideIndex +
                    ", pageSize: " + mCurrentResourcePageSize + ", clamping to " + (mCurrentResourcePageSize - 1));
            mPptSlideIndex = mCurrentResourcePageSize - 1;
        }
        LogUtil.i(TAG, "switchPPT pptSlideIndex: " + mPptSlideIndex);
        JsonObject js = new JsonObject();
        js.addProperty("cmd", "switchPPT");
        js.addProperty("pageIndex", mPptSlideIndex);
        callLaya(js);
    }

    /**
     * 通知 Laya 切换资源tab，并更新题目/PPT控制按钮 <br>
     */
    private void switchResourceTab(int resourceId, int type) {
        // Sends the switchTab command, then resets the controls. The question buttons stay hidden
        // until upDateQuestionBtn shows them for a Laya page, and the PPT play button and
        // controller appear only for type 8.
        JsonObject js = new JsonObject();
        js.addProperty("cmd", "switchTab");
        js.addProperty("goTabId", resourceId);
        js.addProperty("goTabType", type);
        callLaya(js);
        mPreviewQuestion.setVisibility(View.GONE);
        mNextQuestion.setVisibility(View.GONE);
        if (type == 8) {
            mPreviewQuestion.setClickable(true);
            mNextQuestion.setClickable(true);
            mPptPlay.setVisibility(View.VISIBLE);
            if (mPptController != null) {
                mPptController.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPptController != null) {
                mPptController.setVisibility(View.GONE);
            }
        }
    }

    private void changeSelectIndex(int position){
        if(mCourseResourceDialogFragment != null){
            mCourseResourceDialogFragment.changeSelectIndex( position);
        }
    }

    private void handleInitDataLoad() {
        // Runs as the callback of the cloud animation started in initData, after the resource list
        // is known.
        disperseCloudAnim();
        layaBoxWrapper.showLoadingAnim();

        initLaya();
        // Without a resource list, an empty bean typed as Laya with id -1 becomes current, so the
        // Laya-only handlers still have a bean to check.
        if (mCourseResourceListData == null || mCourseResourceListData.isEmpty()) {
            mCurrentResourceBean = new CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean();
            mCurrentResourceBean.setType(-1);
            mCurrentResourceBean.setResourceId(-1);
            mPosition = 1;
        } else {
            mCurrentResourceBean = mCourseResourceListData.get(0);
            CourseResourceAdapter.SelectedNavItem.setSelectItem(0);
            calculatePageIndex(mCurrentResourceBean.getResourceId());
            // mTotal adds every configured pageSize; updateLessonStatus adds the Laya-reported
            // total when Laya first reports.
            for (CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean bean : mCourseResourceListData) {
                mTotal += bean.getPageSize();
            }
            toggleButtonStatus();
        }
        // The review is marked finished and reported as soon as loading starts, not when the last
        // page is reached.
        onReviewFinish();
        ToastUtils.show("正在加载");
    }

    /**
     * 标记复习完成并上报复习状态 <br>
     */
    private void onReviewFinish() {
        // Ends timing event 52 begun in initData and sends the review status for mLiveId; only a
        // success is logged here, and errors go to NextObserver.
        mIsComplete = true;
        MTAEvent.end(52, "courseName", mNameStr, "courseStep", "" + RouterQuickAccess.loginService().getAttendClass());
        ApiService.getInstance().normalApi().updateReviewStatus(mLiveId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<HttpResponse>() {
                    @Override
                    public void onNext(HttpResponse response) {
                        LogUtil.d(TAG, "onReviewFinish updateReviewStatus ok");
                    }
                });
    }

    @Override
    protected void initData() {
        // Order matters here: mData and the dialog must exist before the resource list is parsed,
        // and the load only starts in handleInitDataLoad once the cloud animation finishes.
        mIsComplete = false;
        if (getArguments() == null) {
            ToastUtils.show("数据异常");
            return;
        }
        mData = getArguments().getParcelable("params_data");
        LiveClassStateInstance.getInstance().cleanAllView();
        // 初始化课程资源视频播放视图
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());

        // The dialog is built from the same course extra JSON that is parsed into the resource
        // list below.
        mCourseResourceDialogFragment = CourseResourceDialogFragment.newInstance(mData.getJsExtra());
        // 资源列表弹窗的点击监听
        mCourseResourceDialogFragment.setOnDialogListener(new CourseResourceDialogFragment.OnDialogListener() {
            @Override
            public void onItemClick(View view, int position, CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean data) {
                // A dialog pick switches the tab first, then recomputes the global page from the
                // chosen resource's place in the list, using the current mPptSlideIndex and
                // mLayaPageIndex values.
                changeSelectIndex(position);
                mCurrentResourceBean = data;
                switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
                calculatePageIndex(mCurrentResourceBean.getResourceId());
                if (mCurrentResourceBean.getType() == 8 && (mWebView != null)) {
                    mCurrentStepIndex = 0;
                    // For PPT, the WebView moves straight to the tracked slide at its first step.
                    mWebView.gotoTimestamp(mPptSlideIndex, 0, 0, true);
                }
            }

            @Override
            public void onShow() {
                // Highlights the current resource each time the dialog opens.
                changeSelectIndex(mCurrentResourceIndex);
            }
        });
        CourseMainBean.ListBean currentData = GsonUtils.fromJson(mData.getJsExtra(), CourseMainBean.ListBean.class);
        // The Laya empty flag is read even when the list is absent; the list and background image
        // are taken only when both the config and the list exist.
        mIsLayaEmptyFlag = currentData.getCourseConfig() != null && currentData.getCourseConfig().isLayaEmptyFlag();
        if (currentData.getCourseConfig() != null && currentData.getCourseConfig().getCourseResourceList() != null) {
            // 音频背景图
            mAudioBackgroundImageSrc = currentData.getCourseConfig().getBackgroundImg();
            // 课程列表
            mCourseResourceListData = currentData.getCourseConfig().getCourseResourceList();
        }


        // The folder button is shown only for two or more resources; INVISIBLE keeps its space in
        // the layout.
        if (mCourseResourceListData != null && mCourseResourceListData.size() > 1) {
            mIvFolder.setVisibility(View.VISIBLE);
        } else {
            // 对于单资源课程，设置为INVISIBLE而不是自动隐藏的GONE
            mIvFolder.setVisibility(View.INVISIBLE);
        }

        mNameStr = StringUtils.null2Length0(mData.getCourseName());
        mName.setText(mNameStr);

        try {
            // A non-numeric course id is only logged and leaves mLiveId at its previous value, 0
            // by default.
            mLiveId = Integer.parseInt(mData.getCourseId());
        } catch (Exception e) {
            LogUtil.e(TAG, "getLiveId error: " + e.getMessage());
        }
        enterProgressCloudAnim(this::handleInitDataLoad);


        // Starts timing event 52, which ends on back or in onReviewFinish, and sends Sensors event
        // 19 with the course details.
        MTAEvent.begin(52, "courseName", mNameStr, "courseStep", "" + RouterQuickAccess.loginService().getAttendClass());
        SensorsDataEvent.event(19, "courseCategory", mData.getCourseCategory(),
                "courseName", mData.getCourseName(), "courseStep", mData.getCourseStep(), "courseID", mData.getCourseId());
    }

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        // Little-teacher data launches with the little-teacher review mode and course type 1;
        // anything else uses the review mode and course type 2.
        return new BaseLayaLaunchProvider(mData != null && mData.isLittleTeacher() ? LauncherEnum.LITTLE_TEACHER_REVIEW : LauncherEnum.REVIEW) {
            @Override
            public JsonObject getLaunchData() {
                JsonObject jsonObject = new JsonObject();
                if(mData != null && mData.isLittleTeacher()){
                    JsonObject jsonObjectExtend = new JsonObject();
                    // A level such as 3_7 becomes startPageIdx ["3", "7"]. Without an underscore,
                    // Laya is asked to open the last page and the next-page button is disabled.
                    if(!TextUtils.isEmpty(mData.getLevel()) && mData.getLevel().contains("_")){
                        String[] splitArray = mData.getLevel().split("_");
                        JsonArray array = new JsonArray();
                        array.add(splitArray[0]);
                        array.add(splitArray[1]);
                        jsonObjectExtend.add("startPageIdx", array);
                    }else {
                        jsonObjectExtend.addProperty("toLastPage",1);
                        mNext.setClickable(false);
                        mNext.setEnabled(false);
                    }
                    jsonObject.add("extend", jsonObjectExtend);
                    return jsonObject;
                }
                // Regular reviews only flag the review mode and pass the course id as liveId.
                jsonObject.addProperty("courseReview", true);
                jsonObject.addProperty("liveId", mData.getCourseId());
                return jsonObject;
            }

            @Override
            public JsonObject getStudyInfoData() {
                return KlzzGsonUtils.parseObject(mData.getStudyInfoData());
            }

            @Override
            public int getCourseType() {
                return mData!= null && mData.isLittleTeacher() ? 1 : 2;
            }
        };
    }

    @Override
    protected void initView() {
        // Binds views and listeners; the Laya wrapper and VideoMask created here are needed by
        // initData and the Laya callbacks.
        mPreview = (ImageView) findViewById(R.id.iv_preview_course_review);
        mPreviewQuestion = (TextView) findViewById(R.id.iv_preview_question_course_review);
        mNext = (ImageView) findViewById(R.id.iv_next_course_review);
        mNextQuestion = (TextView) findViewById(R.id.iv_next_question_course_review);
        ImageView refresh = (ImageView) findViewById(R.id.iv_refresh_course_review);
        mName = (TextView) findViewById(R.id.tv_name_course_review);
        CardView mLayaContent = (CardView) findViewById(R.id.cv_laya_content_course_review);

        mIvFolder = (ImageView) findViewById(R.id.iv_course_folder);

        ivAudioBg = (ImageView) findViewById(R.id.iv_audio_bg);

        // 初始化PPT相关视图
        mPptController = (LinearLayout) findViewById(R.id.ll_ppt_control);

        ImageView iv_ppt_prev = (ImageView) findViewById(R.id.iv_ppt_prev);
        mPptPlay = (ImageView) findViewById(R.id.iv_ppt_play);
        ImageView iv_ppt_next = (ImageView) findViewById(R.id.iv_ppt_next);
        layaBoxWrapper = new LayaBoxWrapper(mLayaContent);

        // The VideoMask callback hides the video only while isWatchVideo is set, and clears the
        // flag first.
        videoMask = new VideoMask(getBindingActivity(),layaBoxWrapper.getLayaContent(), () -> {
            if (isWatchVideo) {
                isWatchVideo = false;
                if (videoMask != null) {
                    videoMask.videoShowOrHide( false);
                }
            }
        });
        addMask(videoMask);

        refresh.setOnClickListener(this);
        mPreview.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mPreviewQuestion.setOnClickListener(this);
        mNextQuestion.setOnClickListener(this);
        findViewById(R.id.iv_back_course_review).setOnClickListener(this);
        mPptPlay.setOnClickListener(this);
        // 添加PPT控制按钮监听器
        if (iv_ppt_prev != null) {
            iv_ppt_prev.setOnClickListener(this);
        }
        if (iv_ppt_next != null) {
            iv_ppt_next.setOnClickListener(this);
        }
        mIvFolder.setOnClickListener(this);

        mWebView = (PptWebView) findViewById(R.id.web_ppt);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Runs the click through SingleClickAspect's around advice. OnClickClosure carries this
        // fragment, the view and the join point so that the advice can proceed into onClickAround.
        try {
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
            aspectOf.aroundJoinPoint(new OnClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    /**
     * 供 LAYA 端回调的课程资源监听 <br>
     */
    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // Created once and reused for all later calls, so Laya callbacks always reach the same
        // listener.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                @Override
                public void finishLoading() {
                    // 隐藏加载动画
                    layaBoxWrapper.hiddenLoadingAnim();
                    if (mCurrentResourceBean != null) {
                        switchResourceTab(mCurrentResourceBean.getResourceId(), mCurrentResourceBean.getType());
                    }
                }

                /**
                 * 课程资源切换tab <br>
                 */
                @Override
                public void switchTab(int tabId, int goTabId, int goTabType, int deleteTabId, ResourceTabInfo info) {
                    LogUtil.i(TAG, "switchTab: goTabId=" + goTabId + ", goTabType=" + goTabType + ", deleteTabId=" + deleteTabId);

                    // 停止所有音频/视频播放
                    getMediaPlay().allStop();

                    // 1. 处理PPT视频 - 暂停播放并隐藏控件
                    if (mWebView != null && mWebView.isPageReady()) {
                        LogUtil.i(TAG, "switchTab pauseVideo");
                        mWebView.pauseVideo();
                    }
                    videoMask.showAndHideVideButton(false);


                    // 2. 根据 goTabType 切换到对应类型的资源
                    if (goTabType == -1) {
                        // 互动课件（Laya类型）- 隐藏其他view
                        hidePicView();
                        hideVideoView();
                    } else {
                        switch (goTabType) {
                            case 5: // 视频类型
                                switchToVideo(info.getTabId(), info.getTime(), info.getAutoplay());
                                break;
                            case 6: // 音频类型
                                switchToAudio(info.getTabId(), info.getTime());
                                break;
                            case 7: // 图片类型
                                switchToPic(info.getTabId());
                                break;
                            case 8: // PPT类型
                                // PPT tabs go through switchTabToPPT, which installs the WebView
                                // listener and opens the slide.
                                switchTabToPPT(info);
                                break;
                        }
                    }
                }

                @Override
                public void updateLessonStatus(int restTz, boolean isC, JsonObject page_status, JsonObject pageInfo, int submittedCount, int questionNum) {
                    // 从 Laya 端获取页码和题目状态
                    JsonArray page = pageInfo.getAsJsonArray("page");
                    JsonArray subject = pageInfo.getAsJsonArray("subject");

                    // 只有laya资源需要更新位置信息
                    if (hasLayaResource()) {
                        //页码
                        if (page != null && !page.isJsonNull() && page.size() >= 2) {
                            // The first report records the Laya total and grows mTotal. It also
                            // moves the position to the page Laya opened on, for example the last
                            // page with toLastPage.
                            if (mLayaPageSize == 0) {
                                // 首次加载 Laya 页面，记录页面总数
                                mLayaPageSize = page.get(1).getAsInt();
                                mTotal += mLayaPageSize;
                                if (mCurrentResourceBean != null && mCurrentResourceBean.getType() == -1) {
                                    // Example: Laya opens on page 5 of 5 after toLastPage; the
                                    // index becomes 4 and mPosition moves forward by 4 from the
                                    // resource's first page.
                                    mLayaPageIndex = page.get(0).getAsInt() - 1;
                                    mPosition += mLayaPageIndex;
                                }
                                toggleButtonStatus();
                            } else if (mCurrentResourceBean.getType() == -1) {
                                // laya resource
                                int currPageIndex = page.get(0).getAsInt() - 1;
                                LogUtil.i(TAG, "updateLessonStatus currPageIndex=" + currPageIndex);
                                // 向后翻页, 位置 +1
                                if (currPageIndex > mLayaPageIndex) {
                                    mPosition++;
                                    mLayaPageIndex = currPageIndex;
                                    toggleButtonStatus();
                                }
                                // 回退翻页同步状态, 位置 -1
                                else if (currPageIndex < mLayaPageIndex) {
                                    mPosition--;
                                    mLayaPageIndex = currPageIndex;
                                    toggleButtonStatus();
                                }
                            }
                        }
                    }


                    // 更新题目按钮状态
                    if (subject != null && !subject.isJsonNull() && subject.size() >= 2) {
                        // The question buttons follow the subject counts, and the loading dialog
                        // shown by flipQuestion is dismissed here.
                        upDateQuestionBtn(subject.get(0).getAsInt(), subject.get(1).getAsInt());
                    }
                    dismissLeeDiLoadingDialog();

                }

                @Override
                public void controlPPT(int tabId, int pageIndex, int animIndex, int timeOffset, boolean showPlayBtn, boolean isVideoPage, boolean clickBtn, boolean autoPlay) {
                    // 只处理当前资源
                    if (tabId == mCurrentResourceBean.getResourceId()) {
                        LayaInstance.setLayaConsumeTouchEvent( showPlayBtn);
                        LogUtil.d(TAG, "controlPPT laya消费点击事件: " + showPlayBtn);
                        // 索引边界校验：防止数组越界
                        if (pageIndex < 0 || (mCurrentResourcePageSize > 0 && pageIndex >= mCurrentResourcePageSize)) {
                            // Clamps an out-of-range index into the range 0 to size - 1. Example:
                            // size 3 turns 7 into 2 and -2 into 0; with size 0, only negatives are
                            // caught, and they become 0.
                            int clampedIndex = Math.max(0, Math.min(pageIndex, mCurrentResourcePageSize - 1));
                            LogUtil.w(TAG, "controlPPT: pageIndex out of bounds: " + pageIndex +
                                    ", pageSize: " + mCurrentResourcePageSize + ", clamping to " + clampedIndex);
                            pageIndex = clampedIndex;
                        }

                        switchToPpt(pageIndex, animIndex, timeOffset, showPlayBtn, isVideoPage, clickBtn);
                    }
                }

            @Override
            public CourseVideoViewInstance.OnVideoCompletion getVideoCompletionListener() {
                return new CourseVideoViewInstance.OnVideoCompletion() {
                    @Override
                    public void finish() {
                        // When a course video completes, Laya is told the video stopped; a skip
                        // does nothing.
                        LayaActionGroup.sendNoticeLayaAction(LayaActionGroup.createVideoArgs("stop", true));
                    }

                    @Override
                    public void skip() {
                    }
                };
            }
        };
        }
        return mOnCourseCallNativeListener;
    }

    private void flipPage(boolean isBack) {
        // Stops all media, then sends prevPage or nextPage to Laya.
        getMediaPlay().allStop();
        JsonObject js = new JsonObject();
        js.addProperty("cmd", isBack ? "prevPage" : "nextPage");
        callLaya(js);
    }

    private void flipQuestion(boolean isBack) {
        getMediaPlay().allStop();
        JsonObject js = new JsonObject();
        js.addProperty("cmd", isBack ? "prevSubj" : "nextSubj");
        callLaya(js);
        // The loading dialog stays up until updateLessonStatus dismisses it.
        showLeeDiLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Releases the PPT WebView after the base cleanup and clears the field.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 根据资源列表判断是否有laya类型资源
     */
    private boolean hasLayaResource() {
        // Returns true only if the list is non-empty, the empty flag is off and at least one
        // resource has type -1.
        if (mCourseResourceListData.isEmpty() || mIsLayaEmptyFlag) {
            return false;
        }
        for (CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean resource : mCourseResourceListData) {
            if (resource.getType() == -1) {
                return true;
            }
        }
        return false;
    }




    private void toggleButtonStatus() {
        // -1 means the position is not set yet, so the buttons keep their state. Previous is
        // enabled everywhere except page 1, and next everywhere except exactly page mTotal.
        // Example: mTotal 8 and mPosition 8 disable next.
        if (mPosition == -1) return;

        if (mPreview != null && mNext != null) {
            mPreview.setClickable(mPosition != 1);
            mPreview.setEnabled(mPosition != 1);

            mNext.setClickable(mPosition !=  mTotal);
            mNext.setEnabled(mPosition !=  mTotal);

            LogUtil.i(TAG, "toggleButtonStatus mTotal=" + mTotal + ",  mPosition=" + mPosition);
        }
    }

    /**
     * 更新题目按钮状态 <br>
     *
     * @param currentQuestion 当前题目 <br>
     * @param totalQuestion   题目总数 <br>
     */
    private void upDateQuestionBtn(int currentQuestion, int totalQuestion) {
        // Only Laya resources have questions. A count of 1 of 1 hides both buttons; otherwise both
        // are shown, previous is clickable after the first question and next before the last.
        // Example: 2 of 5 leaves both clickable.
        if (mCurrentResourceBean.getType() != -1) {
            return;
        }
        // 判断有没有题目
        if (currentQuestion == 1 && totalQuestion == 1) {
            mPreviewQuestion.setVisibility(View.GONE);
            mNextQuestion.setVisibility(View.GONE);
        } else {
            mPreviewQuestion.setVisibility(View.VISIBLE);
            mNextQuestion.setVisibility(View.VISIBLE);
        }
        mPreviewQuestion.setClickable(currentQuestion != 1);
        mNextQuestion.setClickable(currentQuestion != totalQuestion);
    }

    @Override
    public void onPause() {
        // Pauses the video overlay together with the fragment; onResume resumes it.
        super.onPause();
        if (videoMask != null) {
            videoMask.pause();
        }
    }


    /**
     * 切换到视频资源 <br>
     *
     * @param resourceId  资源ID <br>
     * @param videoTime   视频时间戳 <br>
     * @param videoAutoPlay 是否自动播放 <br>
     */
    private void switchToVideo(int resourceId, int videoTime, boolean videoAutoPlay) {
        // The local file for a video is resolved from type 5, the resource id and the course
        // source id; without a file, nothing changes.
        String videoUrl = CourseResourceUtils.getCourseResourceLocalPath(5, resourceId, mData.getCourceSourceId());
        LogUtil.i(TAG, "switchToVideo videoUrl: " + videoUrl);

        if (videoUrl == null) {
            LogUtil.e(TAG, "switchToVideo error: videoUrl == null");
            return;
        }
        hidePicView();

        videoMask.setVideoUri(Uri.parse(videoUrl));
        videoMask.videoShowOrHide( true);
        // With autoplay the video starts at videoTime; otherwise it is placed at videoTime and
        // paused.
        if (videoAutoPlay) {
            videoMask.start(videoTime);
        } else {
            videoMask.seekTo(videoTime);
            videoMask.pause();
        }
        videoMask.showAndHideVideButton(true);
    }


    private void hideVideoView() {
        videoMask.videoShowOrHide( false);
    }

    /**
     * 跳转 PPT 到指定页面和动画，页码超出范围时修正到边界 <br>
     */
    private void switchToPpt(int pageIndex, int animIndex, int timeOffset, boolean autoPlay, boolean showPlayBtn, boolean clickBtn) {
        // Nothing happens until the WebView has its script injected.
        if (!mWebView.isPageReady()) {
            LogUtil.e(TAG, "switchToPpt 失败，因为还没成功注入 js");
            return;
        }

        // 索引边界校验：防止数组越界
        if (pageIndex < 0) {
            LogUtil.w(TAG, "switchToPpt: pageIndex is negative: " + pageIndex + ", resetting to 0");
            pageIndex = 0;
        }
        // Same bounds as switchPPT: negatives become 0, and indexes past the end become the last
        // slide when the size is known.
        if (mCurrentResourcePageSize > 0 && pageIndex >= mCurrentResourcePageSize) {
            LogUtil.w(TAG, "switchToPpt: pageIndex out of bounds: " + pageIndex +
                    ", pageSize: " + mCurrentResourcePageSize + ", clamping to " + (mCurrentResourcePageSize - 1));
            pageIndex = mCurrentResourcePageSize - 1;
        }

        LogUtil.i(TAG, "switchToPpt animIndex:" + animIndex + " pageIndex:" + pageIndex + " timeOffset:" + timeOffset + " autoplay:" + autoPlay + ", clickBtn: " + clickBtn);

        // 跳转到指定页面和动画
        mWebView.gotoTimestamp(pageIndex, animIndex, timeOffset, autoPlay);


        // clickBtn also starts the slide's video after the jump.
        if (clickBtn) {
            // 播放视频
            mWebView.playVideo();
        }
    }

    /**
     * 切换到 PPT 资源tab <br>
     *
     * @param info 资源页面信息 <br>
     */
    private void switchTabToPPT(ResourceTabInfo info) {
        String pptUrl = CourseResourceUtils.getCourseResourceLocalPath(8, info.getTabId(), mData.getCourceSourceId());
        // An empty local path leaves the old listener and the view state untouched.
        if (TextUtils.isEmpty(pptUrl)) {
            LogUtil.e(TAG, "switchTabToPPT error: pptUrl is empty");
            return;
        }

        // 设置 PPT 切换监听
        mWebView.setOnSwitchPptListener(new PptWebView.OnSwitchPptListener() {
            @Override
            public void onStepChange(int stepIndex, int slideIndex) {
                // Step reports matter only while a PPT is current. A changed slide index is
                // adopted and the video state is sent again, while mPosition and mCurrentStepIndex
                // are left as they are.
                if (mCurrentResourceBean.getType() == 8) {
                    LogUtil.i(TAG, "stepChange mCurrentStepIndex: " + mCurrentStepIndex + ", stepIndex: " + stepIndex + ", mPptSlideIndex: " + mPptSlideIndex + ", slideIndex: " + slideIndex);
                    if (mPptSlideIndex != slideIndex) {
                        mPptSlideIndex = slideIndex;
                        LogUtil.i(TAG, "stepChange mCurrentStepIndex 2: " + mCurrentStepIndex + ", stepIndex: " + stepIndex + ", mPptSlideIndex: " + mPptSlideIndex + ", slideIndex: " + slideIndex);
                        fetchVideoInfo();
                    }
                }

            }

            @Override
            public void onSwitchComplete(int pageIndex, int animIndex) {
                LogUtil.i(TAG, "switchTab PPT切换成功: 页面=" + pageIndex + ", 动画=" + animIndex);

                // Video info is fetched 500 ms after the switch completes rather than immediately.
                mWebView.postDelayed(() -> fetchVideoInfo(), 500);
            }

            @Override
            public void onSwitchError(@NonNull String errorMessage) {
                LogUtil.e(TAG, "switchTab PPT切换失败: " + errorMessage);
            }
        });
        hidePicView();
        hideVideoView();
        // Normally the slide comes from Laya's tab info. When coming back from a later resource,
        // the last slide set by handlePreviousPageSwitchTab is used and the flag is cleared, so it
        // applies only once.
        int pageIndex = info.getPageIndex();

        // 如果是从后面资源切换回来的（上一页），定位到最后一页
        if (mIsSwitchingToPreviousResource) {
            pageIndex = mPptSlideIndex;
            LogUtil.i(TAG, "switchTabToPPT: 上一页切换，跳转到最后一页 pageIndex=" + pageIndex);
            mIsSwitchingToPreviousResource = false;
        }

        mWebView.handlePptRequest(pptUrl, pageIndex, info.getAnimIndex(), info.getTimeOffset(), true,  500);
    }


    private void switchToAudio(int resourceId, int time) {
        // Audio resources resolve by type 6 and play from the given time. The background view is
        // shown, and an image is loaded into it only when a background URL was configured.
        String musicUrl = CourseResourceUtils.getCourseResourceLocalPath(6, resourceId, mData.getCourceSourceId());
        if (musicUrl == null) {
            return;
        }
        hideVideoView();

        getMediaPlay().startPlayMusic(musicUrl,time,1.0f,false);

        // 显示音频背景
        ivAudioBg.setVisibility(View.VISIBLE);
        if (mAudioBackgroundImageSrc != null) {
            Glide.with(ActivityUtils.getTopActivity()).load(mAudioBackgroundImageSrc).into(ivAudioBg);
        }
    }


    private void switchToPic(int resourceId) {
        // Pictures are shown in the same ImageView as the audio background, so hidePicView clears
        // both.
        String url = CourseResourceUtils.getCourseResourceLocalPath(7, resourceId, mData.getCourceSourceId());
        if (url == null) {
            return;
        }
        hideVideoView();
        ivAudioBg.setVisibility(View.VISIBLE);
        Glide.with(ActivityUtils.getTopActivity()).load(url).into(ivAudioBg);
    }

    private void hidePicView() {
        // Checks first so that an already hidden view is not set again.
        if (ivAudioBg.getVisibility() != View.GONE) ivAudioBg.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoMask != null) {
            videoMask.resume();
        }
    }

    @Override
    public void onCanExit() {
        // 退出时隐藏视频并清理直播课视图
        CourseVideoViewInstance.getInstance().hiddenVideo();
        // Clears the live class views, as initData also did, before handing over to the base exit.
        LiveClassStateInstance.getInstance().cleanAllView();
        super.onCanExit();
    }

    @Override
    public void onDestroyView() {
        // Restores Laya touch consumption, which the controlPPT callback may have turned off, and
        // detaches the dialog listener before the base teardown.
        LayaInstance.setLayaConsumeTouchEvent(true);
        // 清理 Dialog 资源，防止内存泄漏
        if (mCourseResourceDialogFragment != null) {
            mCourseResourceDialogFragment.setOnDialogListener(null);
            mCourseResourceDialogFragment = null;
        }
        super.onDestroyView();
    }

    /**
     * 通知 LAYA 控制 PPT 播放 <br>
     *
     * @param showPlayBtn 是否显示播放按钮，同时作为是否视频页 <br>
     */
    private void controlPPT(boolean showPlayBtn) {
        // Sends controlPPT for the current tab and slide at step 0 with no time offset;
        // isVideoPage mirrors showPlayBtn, and clickBtn is always false.
        JsonObject js = new JsonObject();
        js.addProperty("cmd", "controlPPT");
        js.addProperty("tabId", mCurrentResourceBean.getResourceId());
        js.addProperty("pageIndex", mPptSlideIndex);
        js.addProperty("animIndex", 0);
        js.addProperty("timeOffset", 0);
        js.addProperty("showPlayBtn", showPlayBtn);
        js.addProperty("isVideoPage", showPlayBtn);
        js.addProperty("clickBtn", false);
        callLaya(js);
    }

    /**
     * 获取视频信息 <br>
     * <p>
     * 从 PptWebView 获取当前页是否是视频页，并发送对应的 controlPPT 事件给 LAYA 端 <br>
     */
    private void fetchVideoInfo() {
        LogUtil.i(TAG, "fetchVideoInfo");
        // The WebView answers asynchronously with a string; only the exact value true marks a
        // video page.
        mWebView.fetchVideoInfo(value -> controlPPT(value.equals("true")));
    }
}
