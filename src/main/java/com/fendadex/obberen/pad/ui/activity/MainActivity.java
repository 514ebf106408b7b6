/*
 * Home screen of the app. It binds the views, fills a horizontal course list from data held by
 * MainViewModel, and routes course clicks to playback, preview, homework, live or review. Live and
 * review resources are fetched through DownloadManager before Navigator opens the lesson. Clicks
 * arrive from two places: the adapter's listeners and RxBus "course_click_key" events. The view
 * model's LiveData keys trigger list rebuilds, preview downloads and the wait tip.
 * CourseDataManager's static course list and currentCourse are shared state written here. Handlers
 * that use mainViewModel rely on initData having assigned it.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.hjq.a.j;
import com.hjq.b.g;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.base.dialog.BaseDialogFragment;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.core.transform.ImageTransform;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.CourseAdapter;
import com.fendadex.obberen.pad.adapter.MainActivityAdapter;
import com.fendadex.obberen.pad.adapter.view_holder.CourseClickEvent;
import com.fendadex.obberen.pad.bean.AgreementBean;
import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAdapterEvaluationBean;
import com.fendadex.obberen.pad.bean.CourseAdapterTaskBean;
import com.fendadex.obberen.pad.bean.CourseDemoBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.MyTaskBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.PlayBackInfo;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.bean.ResourceConfigBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.StudentActivityListBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.enums.ActionCallback;
import com.fendadex.obberen.pad.enums.ClassStatus;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.enums.ResourceType;
import com.fendadex.obberen.pad.function.animation.BezierInterpolator;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.manager.CourseDataManager;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.manager.download.DownloadListeners;
import com.fendadex.obberen.pad.manager.download.DownloadManager;
import com.fendadex.obberen.pad.model.FeedbackBean;
import com.fendadex.obberen.pad.ui.dialog.CourseDetailDialog;
import com.fendadex.obberen.pad.ui.dialog.CoursePreviewDialog;
import com.fendadex.obberen.pad.ui.dialog.DebugDialog;
import com.fendadex.obberen.pad.ui.dialog.DeviceCheckDialog;
import com.fendadex.obberen.pad.ui.dialog.DownloadProgressDialog;
import com.fendadex.obberen.pad.ui.dialog.FeedbackAndSuggestDialog;
import com.fendadex.obberen.pad.ui.dialog.PrivacyDialogHelper;
import com.fendadex.obberen.pad.ui.dialog.UserInfoDialog;
import com.fendadex.obberen.pad.utils.AnimationHelper;
import com.fendadex.obberen.pad.utils.AppHelper;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.FeedbackViewModel;
import com.fendadex.obberen.pad.view_model.FillDataViewModel;
import com.fendadex.obberen.pad.view_model.MainViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Builds an explicit Intent targeting this activity. Callers add their own flags or extras
     * before starting it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @BindView(R.id.tv_user_name)
    TextView tvUsername;
    @BindView(R.id.iv_user_head)
    ImageView ivUserImage;
    @BindView(R.id.rv_course_list)
    RecyclerView rvCourseList;
    @BindView(R.id.layout_main_course_introduce)
    ViewGroup mVgIntroduce;
    @BindView(R.id.tv_classCount)
    TextView mTvClassCount;
    @BindView(R.id.tv_starCount)
    TextView mTvStarCount;
    @BindView(R.id.iv_main_flash)
    View mIvMainFlash;
    @BindView(R.id.ll_entranceFeedback)
    View mLlEntranceFeedback;
    @BindView(R.id.background_root)
    ViewGroup mBackgroundRoot;
    @BindView(R.id.fl_userInfoBg)
    ViewGroup mFlUserInfoBg;
    @BindView(R.id.activity)
    RecyclerView mActivityView;
    @BindView(R.id.layout_main_icon_area)
    ViewGroup mLayoutMainIconArea;
    @BindView(R.id.iv_main_icon_bar)
    ImageView mIvMainIconBar;
    @BindView(R.id.iv_loadFunnel)
    ImageView mIvLoadFunnel;
    /**
     * Created lazily on the first wait-tip event together with waitWindow. Later events only
     * change its text.
     */
    private TextView waitTipView;
    /**
     * Built once in showWaitTip and reused for every later wait-tip event.
     */
    private g waitWindow;
    private BaseViewModelProvider viewModelProvider;
    private MainViewModel mainViewModel;
    private FillDataViewModel fillDataViewModel;
    CourseAdapter courseAdapter;
    MainActivityAdapter activityAdapter;
    /**
     * Kept as a field so onDestroy can cancel the infinitely repeating rotation started in
     * initView.
     */
    private ObjectAnimator funnelAnimator;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Views must be bound first, because every @BindView field used below is null until this
        // call.
        ButterKnife.bind(this);
        // This one-shot observer removes itself on its first delivery, so checkUserDevice runs
        // once per activity instance. The observer in initData keeps updating the header on every
        // change.
        UserManager.getMyInfoLiveData()
                .observe(this, new Observer<MyInfoBean>() {
                    @Override
                    public void onChanged(MyInfoBean myInfoBean) {
                        updateUserInfo(myInfoBean);
                    }

                    /**
                     * 首次收到用户信息后检查设备
                     * @param MyInfoBean 用户信息
                     */
                    public void updateUserInfo(MyInfoBean MyInfoBean) {
                        // Removing inside onChanged is what makes this a single check. Without it,
                        // every user-info refresh would reopen the device dialog.
                        UserManager.getMyInfoLiveData().removeObserver(this);
                        checkUserDevice(MainActivity.this);
                    }
                });

        // The adapter is created here but receives data only when loadCourseList calls setData.
        courseAdapter = new CourseAdapter(this);
        courseAdapter.setAdapterType(1);
        // Clicks on the item_entity view go to onCourseItemClick. The per-type listeners below
        // receive the typed bean for EVALUATION, CLASS and TASK items.
        courseAdapter.setViewClickListener(R.id.item_entity, this::onCourseItemClick);
        courseAdapter.setOnTypeClickListener(CourseEnum.EVALUATION, this::onEvaluationItemClick);
        courseAdapter.setOnTypeClickListener(CourseEnum.CLASS, MainActivity::onClassItemClick);
        courseAdapter.setOnTypeClickListener(CourseEnum.TASK, this::onTaskItemClick);
        // The list scrolls horizontally; loadCourseList pads it to a multiple of three items.
        rvCourseList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvCourseList.setAdapter(courseAdapter);

        AnimationHelper.animate(mFlUserInfoBg, R.anim.slide_in_from_left);
        // Called at startup so the icon area begins collapsed, with the bar image set to its open
        // state.
        hideMainIconBar();
        startFunnelAnimation();
        // The privacy dialog is requested on every initView, and PrivacyDialogHelper decides what
        // to display.
        showPrivacyDialog(this);

    }
    /**
     * 课程列表 item 单击事件
     */
    private void onCourseItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The cast assumes every item the adapter holds is a CourseAdapterBean, which holds for
        // the list loadCourseList builds.
        CourseAdapterBean courseAdapterBean = (CourseAdapterBean) courseAdapter.getItem(position);
        // Only CLASS items act here. DEMO, UN_INSTALLED, EVALUATION and TASK fall through to
        // break, and any other enum value reaches j.a.
        switch (courseAdapterBean.getCourseEnum()) {
            case DEMO:
            case UN_INSTALLED:
            case EVALUATION:
                break;
            case TASK:
                break;
            // Tracks event 38 with the chapter id and name as key/value pairs, then opens the
            // detail dialog with the four ids that identify the live lesson.
            case CLASS:
                CourseAdapterClassBean item = (CourseAdapterClassBean) courseAdapterBean;
                EventTracker.track(
                        38,
                        new String[]{"chapterId", String.valueOf(item.getChapterId()),
                                "chapterName", item.getChapterName()}
                );
                new CourseDetailDialog.Builder(
                        this,
                        item.getLiveId(),
                        item.getLiveStudentId(),
                        item.getLiveCnListId(),
                        item.getCourseResourceId()
                ).show();
                break;
            default:
                j.a("item 单击事件");
                break;
        }
    }

    /**
     * 测评条目单击事件
     */
    private void onEvaluationItemClick(View itemView, CourseEnum type, CourseAdapterEvaluationBean item, int position) {
        // The switch uses the position argument as a choice code: 3 opens a preview dialog for the
        // item's id, 2 passes a fixed message to j.a, and 1 or any other value does nothing.
        switch (position) {
            case 1:
                break;
            case 2:
                j.a("定级测评");
                break;
            case 3:
                new CoursePreviewDialog.Builder(this, item.getId()).show();
                break;
            default:
                break;
        }
    }

    /**
     * 任务栏条目单击事件
     */
    private void onTaskItemClick(View itemView, CourseEnum type, CourseAdapterTaskBean item, int position) {
        // The switch dispatches on a code from 1 to 4 that picks one of the task sub-beans inside
        // MyTaskBean.
        MyTaskBean myTaskBean = item.getMyTaskBean();
        switch (position) {
            case 1:
                // Code 1 scans the shared course list for the entry whose id equals the task's
                // live id and makes it currentCourse. If nothing matches, currentCourse is left as
                // it was.
                MyTaskBean.LiveTaskBean liveTask = myTaskBean.getLiveTask();
                for (CourseAdapterBean bean : CourseDataManager.getCourseList()) {
                    if (bean.getId() == liveTask.getLiveId()) {
                        CourseDataManager.currentCourse = bean;
                        break;
                    }
                }
                break;
            case 2:
                j.a(">>" + myTaskBean.getSubjectEvaTask().getStartTime());
                break;
            case 3:
                j.a(">>" + myTaskBean.getPrepareLessonsTask().getStartTime());
                break;
            // Code 4 loads homework details for the online task. It passes a fixed 1 where the
            // RxBus HOMEWORK path passes the item's course type.
            case 4:
                MyTaskBean.OnlineWorkTaskBean onlineWorkTask = myTaskBean.getOnlineWorkTask();
                mainViewModel.loadHomeWorkDetail(
                        onlineWorkTask.getOnlineWorkId(),
                        onlineWorkTask.getLiveId(),
                        1,
                        onlineWorkTask.getCourseResourceId(),
                        1
                );
                break;
            default:
                break;
        }
    }


    /**
     * Spins the loading funnel with a Bezier easing curve. Each turn goes from 0 to 359 degrees,
     * so the last frame stops one degree short of the start pose before the next cycle begins.
     */
    private void startFunnelAnimation() {
        // 创建插值器
        BezierInterpolator interpolator = new BezierInterpolator(0.65f, 0.01f, 0.44f, 1.00f);
        // 创建属性动画
        funnelAnimator = ObjectAnimator.ofFloat(mIvLoadFunnel, "rotation", 0f, 359f);
        funnelAnimator.setDuration(2000);
        // -1 is ValueAnimator.INFINITE, so the spin never ends by itself. stopFunnelAnimation in
        // onDestroy is the only place that cancels it.
        funnelAnimator.setRepeatCount(-1);
        funnelAnimator.setInterpolator(interpolator);
        funnelAnimator.start();
    }

    private void stopFunnelAnimation() {
        // The null check covers teardown before startFunnelAnimation ran. isRunning skips a cancel
        // on an animator that is already stopped.
        if (funnelAnimator != null && funnelAnimator.isRunning()) {
            funnelAnimator.cancel();
        }
    }

    // ---------页面初始化会用到的成员----------- //

    @Override
    protected ViewModelProvider createViewModelProvider() {
        // Keeps its own reference to the provider it returns, so the base class and this activity
        // share one instance.
        viewModelProvider = new BaseViewModelProvider(this);
        return viewModelProvider;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //阶段埋点，进入首页
        EventTracker.track(107);
        // mainViewModel is assigned only here. The adapter callbacks, RxBus handler and onClick
        // cases that call it depend on initData having run.
        mainViewModel = getViewModel(MainViewModel.class);
        mainViewModel.getLiveData().observe(this, this::onLiveDataChanged);

        // This second observer on the user-info LiveData stays registered and redraws the header
        // on each change, unlike the one-shot observer in initView.
        UserManager.getMyInfoLiveData().observe(this, this::updateUserInfo);

        //FillDataViewModel
        fillDataViewModel = getViewModel(FillDataViewModel.class);

        // 处理课程item点击
        RxBus.getInstance().register(this, "course_click_key", RxSchedulers.mainThread(), new RxBus.RxCallback<CourseClickEvent>() {
            // Receives course click events posted on the "course_click_key" channel, delivered on
            // the main thread and registered against this activity. It records the clicked bean as
            // currentCourse and then dispatches on the event's CourseType.
            @Override
            public void onEvent(CourseClickEvent courseClickEvent) {
                CourseType courseType = courseClickEvent.getCourseType();
                CourseAdapterBean courseAdapterBean = courseClickEvent.getCourseBean();
                // Set before the switch so every branch, including those that only pass a message
                // to j.a, leaves the clicked bean as the current course. TASK_LIVE may replace it
                // with the matching class bean.
                CourseDataManager.currentCourse = courseAdapterBean;


                switch (courseType) {
                    case PLAYBACK:
                        // Playback is handled by the static startPlayback, which needs no
                        // view-model state.
                        startPlayback(MainActivity.this, (CourseAdapterClassBean) courseAdapterBean);
                        break;
                    case PREVIEW:
                        // Preview only asks the view model to load class info here. The PREVIEW
                        // download itself starts from onLiveDataChanged when the model posts key
                        // 15 with a class bean.
                        mainViewModel.loadLiveClassInfo((CourseAdapterClassBean) courseAdapterBean);
                        break;
                    case HOMEWORK:
                        CourseAdapterClassBean item = (CourseAdapterClassBean) courseAdapterBean;
                        // A reviewStatus of 1 passes a message to j.a instead of loading homework.
                        // Any other status requests homework details with the item's own course
                        // type.
                        if (item.getReviewStatus() == 1) {
                            j.a("已经完成课后作业.先弹出报表?");
                        } else {
                            mainViewModel.loadHomeWorkDetail(
                                    item.getOnlineWorkId(),
                                    item.getLiveId(),
                                    item.getCourseType(),
                                    item.getCourseResourceId(),
                                    1
                            );
                        }
                        break;
                    case TASK_LIVE:
                        // Resolves the task's live id to the real class bean in the shared list,
                        // then deliberately falls through into LIVE. If no bean matches,
                        // courseAdapterBean stays a CourseAdapterTaskBean and the instanceof check
                        // below stops the flow.
                        MyTaskBean.LiveTaskBean liveTask = ((CourseAdapterTaskBean) courseAdapterBean).getMyTaskBean().getLiveTask();
                        for (CourseAdapterBean bean : CourseDataManager.getCourseList()) {
                            if (bean.getId() == liveTask.getLiveId()) {
                                CourseDataManager.currentCourse = bean;
                                courseAdapterBean = bean;
                                break;
                            }
                        }
                        // 注意这里的case TASK_LIVE: 无break
                    case LIVE:
                        // Guards the cast below, mainly for the TASK_LIVE fall-through, where the
                        // bean can still be a task bean.
                        if (!(courseAdapterBean instanceof CourseAdapterClassBean)) {
                            j.a("数据类型错误!");
                            break;
                        }
                        CourseAdapterClassBean classBean = (CourseAdapterClassBean) courseAdapterBean;
                        // 学生如果被请假后会显示 被请假
                        if (classBean.getCheckStatus() == 2) {
                            // A checkStatus of 2 stops here before any status request is made.
                            j.a("弹窗显示您已经提出请假");
                            break;
                        }

                        // ClassStatus.checkStates derives the lesson's state from the bean. That
                        // state is combined below with the raw status field.
                        ClassStatus classStatus = ClassStatus.checkStates(classBean);
                        // Entry is allowed when the state is WAITING, when status is 1, or when
                        // status is 0 and the state is OUT_DATE or TODAY. For example, status 0
                        // with state TODAY passes, while status 0 with any other state except
                        // WAITING goes to the else branch.
                        if (classStatus == ClassStatus.WAITING || classBean.getStatus() == 1 || (classBean.getStatus() == 0 && (classStatus == ClassStatus.OUT_DATE || classStatus == ClassStatus.TODAY))) {
                            // The view model checks the live status remotely. Only when it invokes
                            // the callback do resources download and the lesson open, keeping the
                            // original courseType, so TASK_LIVE reaches openCourseByType
                            // unchanged.
                            mainViewModel.checkLiveStatus(
                                    classBean.getLiveId(),
                                    classBean.getLiveStudentId(),
                                    classBean.getLiveCnListId(),
                                    courseType,
                                    classBean,
                                    new ActionCallback() {
                                        @Override
                                        public void onAction(Enum aEnum, Object obj) {
                                            downloadCourseResources(courseType, classBean);
                                        }
                                    });
                        } else {
                            // Passes the not-yet-open notice to j.a whenever the entry condition
                            // above fails.
                            j.a("开课前15分钟才能进入课堂");
                        }
                        break;
                    case REVIEW:
                        // Review skips the live-status check and goes straight to the resource
                        // download, which then opens the review screen.
                        downloadCourseResources(courseType, (CourseAdapterClassBean) courseAdapterBean);
                        break;
                    case REPAIR:
                        j.a("AI学习课");
                        break;
                    case ORDER:
                        j.a("预约补课");
                        break;
                    default:
                        break;
                }
            }
        });

        // 获取用户信息
        mainViewModel.loadUserInfo();

        // Watches the feedback list once, to decide whether the feedback entrance appears.
        FeedbackViewModel feedbackViewModel = getViewModel(FeedbackViewModel.class);
        feedbackViewModel.getListLiveData().observe(this, new Observer<List<FeedbackBean.Item>>() {
            @Override
            public void onChanged(List<FeedbackBean.Item> lst) {
                handleFeedbacks(lst);
            }

            /**
             * 反馈列表非空时显示反馈入口
             * @param lst 反馈列表
             */
            public void handleFeedbacks(List<FeedbackBean.Item> lst) {
                // Unregisters on the first delivery, so the visibility is decided once from the
                // first list and later list changes do not toggle the entrance.
                feedbackViewModel.getListLiveData().removeObserver(this);
                // An empty list hides the entrance; any non-empty list shows it.
                if (lst.isEmpty()) {
                    mLlEntranceFeedback.setVisibility(View.GONE);
                } else {
                    mLlEntranceFeedback.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping an activity item opens WebActivity with that item's url as the "url" extra.
        activityAdapter = new MainActivityAdapter(MainActivity.this);
        activityAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("url", activityAdapter.getItem(position).getUrl());
                startActivity(intent);
            }
        });
        mActivityView.setAdapter(activityAdapter);
        // Fetches the student activity list, binds the subscription to this activity's lifecycle
        // with bindLifecycle(), and passes the response to handleActivityList.
        ApiClient.getInstance().getApiService().getStudentActivityList()
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new io.b.d.f() {
                    @Override
                    public void accept(Object rxHttpResponse) throws Exception {
                        handleActivityList((RxHttpResponse<StudentActivityListBean>) rxHttpResponse);
                    }

                    /**
                     * 处理网络请求到的活动列表
                     * @param rxHttpResponse 包含HTTP信息的响应对象
                     */
                    public void handleActivityList(RxHttpResponse<StudentActivityListBean> rxHttpResponse) throws Exception {
                        // getData() must be non-null; the list itself may be null or empty, which
                        // the check below covers.
                        final List<StudentActivityListBean.ListBean> list = rxHttpResponse.getData().getList();
                        // The adapter gets the full list, including items that never produce a
                        // popup below.
                        activityAdapter.setData(list);
                        // Scans items in order and shows a popup for each qualifying one, so
                        // several dialogs can open at once.
                        if (list != null && !list.isEmpty())
                            for (final StudentActivityListBean.ListBean bean : list) {
                                // The first item whose pushStatus is not 1 ends the whole scan, so
                                // items after it are never checked.
                                if (bean.getPushStatus() != 1) {
                                    break;
                                }
                                List<String> platform = bean.getPlatform();
                                // A missing or empty platform list likewise ends the scan rather
                                // than skipping just that item.
                                if (platform == null || platform.size() == 0) {
                                    break;
                                }
                                // Only items whose platform list contains "1" or "5" get a popup;
                                // others are skipped and the scan continues.
                                if (!(platform.contains("1") || platform.contains("5"))) {
                                    continue;
                                }
                                // The popup shows the item's HTML content as trimmed plain text.
                                // Close dismisses it, and go opens the item's url in WebActivity
                                // and then dismisses.
                                new BaseDialogFragment
                                        .Builder<>(MainActivity.this)
                                        .setContentView(R.layout.dialog_activity)
                                        .setText(R.id.message, HtmlCompat.fromHtml(bean.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())
                                        .addOnShowListener(new BaseDialog.OnShowListener() {
                                            @Override
                                            public void onShow(BaseDialog dialog) {
                                                // The cover image is loaded in onShow because the
                                                // icon view can only be looked up once the dialog
                                                // exists.
                                                final ImageView icon = dialog.findViewById(R.id.icon);
                                                Glide.with(MainActivity.this).load(bean.getCoverUrl()).into(icon);
                                            }
                                        })
                                        .setOnClickListener(R.id.close, new BaseDialog.DialogClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog, View clickedView) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setOnClickListener(R.id.go, new BaseDialog.DialogClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog, View clickedView) {
                                                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                                                intent.putExtra("url", bean.getUrl());
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show()
                                ;
                            }
                    }
                });
        // Requests the "tencent_oss" storage config and stores it through saveOssConfig. Errors
        // are only printed, and the subscription is bound to this activity's lifecycle.
        ApiClient.getInstance().getApiService().getOssConfig("tencent_oss")
                .b(RxSchedulers.background())
                .a(io.b.a.b.a_2.a())
                .a(bindLifecycle())
                .a(
                        rxHttpResponse -> saveOssConfig(rxHttpResponse),
                        Throwable::printStackTrace
                );
    }

    /**
     * 处理 MainViewModel 发出的事件
     */
    private void onLiveDataChanged(LiveDataKey liveDataKey) {
        // A null key is ignored.
        if (liveDataKey == null) return;

        // Dispatches on the numeric key the view model posts.
        switch (liveDataKey.getKey()) {
            // Key 12 rebuilds the course list from whatever the view model currently holds.
            case 12:
                onRefreshRequested();
                break;
            // Key 15 starts a PREVIEW download only when the value is a class bean; any other
            // value is ignored.
            case 15:
                if (liveDataKey.getValue() instanceof CourseAdapterClassBean) {
                    downloadCourseResources(
                            CourseType.PREVIEW,
                            (CourseAdapterClassBean) liveDataKey.getValue()
                    );
                }
                break;
            case 10:
            case 11:
                // Keys 10 and 11 both show the wait tip. For example, key 11 passes true and shows
                // the action text, while key 10 passes false and shows the queue text.
                showWaitTip(11 == liveDataKey.getKey());
                break;
            default:
                break;
        }
    }

    // ---------页面更新用户信息----------- //

    /**
     * 更新用户信息
     *
     * @param user user
     */
    private void updateUserInfo(MyInfoBean user) {
        // A null user leaves the header untouched.
        if (user == null) return;

        tvUsername.setText(user.getName());
        mTvStarCount.setText(String.valueOf(user.getScore()));
        // Shows lessons attended over total, for example a live count of 3 and a course total of
        // 20 gives "3/20".
        mTvClassCount.setText(String.format("%s/%d", String.valueOf(user.getLiveCount()), user.getCourseTotal()));
        ImageLoader.with(ivUserImage)
                .load(user.getAvatar())
                .placeholder(R.drawable.ic_default_user_icon)
                .transform(new ImageTransform())
                .into(ivUserImage);
        // A payStatus of 0 hides the course-introduction entry; any other value shows it.
        mVgIntroduce.setVisibility(user.getPayStatus() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 保存 OSS 配置
     *
     * @param response 包含 OssConfigBean 的响应
     */
    private static void saveOssConfig(RxHttpResponse response) throws Exception {
        // The cast assumes the response data is an OssConfigBean, as requested in initData.
        OssConfigBean ossConfigBean = (OssConfigBean) response.getData();
        OssConfigManager.getInstance().setConfig(ossConfigBean);
    }

    // 跳转到回放
    public static void startPlayback(BaseActivity activity, CourseAdapterClassBean bean) {
        // Static so other screens can start playback with their own activity, whose lifecycle the
        // request is bound to. The request identifies the current user id and the lesson's room
        // id.
        PlayBackInfo reviewInfo = new PlayBackInfo();
        reviewInfo.setUid(UserBeanDoKV.newInstance().getData().getId());
        reviewInfo.setCid(bean.getRoomId());
        ApiClient
                .getInstance()
                .getPlaybackService()
                .getPlayInfo(reviewInfo)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(activity.bindLifecycle())
                .a(new RxObserver2<RxHttpResponse<PlayBean>>() {
                    @Override
                    public void onSuccess(RxHttpResponse<PlayBean> response) {
                        // Local playback directory, built as course root / user id / course
                        // resource id / room id / version, so each version gets its own folder.
                        File file = new File(PathUtils.getCourseRootPath() + File.separator + UserBeanDoKV.newInstance().getUserBean().getData().getId()
                                + File.separator + bean.getCourseResourceId() + File.separator + bean.getRoomId() + File.separator + response.getData().getVersion());
                        // The directory is created before the existence check and any download
                        // that targets it.
                        PathUtils.createDir(file.getPath());
                        String urlCourse = response.getData().getUrlCourse();
                        // Strips everything up to and including "/video/class/", whose 13
                        // characters explain the +13. For example, "x/video/class/a/b.zip" becomes
                        // "a/b.zip". The strip needs indexOf to be above 0, so a match at position
                        // 0 is kept as is.
                        if (!PathUtils.isEmpty(urlCourse) && urlCourse.indexOf("/video/class/") > 0) {
                            urlCourse = urlCourse.substring(urlCourse.indexOf("/video/class/") + 13);
                        }
                        // Replaces the file name with a room folder. For example, "a/b.zip" with
                        // room 42 gives "a/playback_42/playback_student.json". The result is
                        // stored statically in CourseDataManager, where the playback screen can
                        // read it.
                        CourseDataManager.playbackJsonPath = urlCourse.substring(0, urlCourse.lastIndexOf(File.separator)) + File.separator + "playback_" + bean.getRoomId() +
                                File.separator + "playback_student.json";
                        File fileArr = new File(file, CourseDataManager.playbackJsonPath);
                        // An existing json file means the resources are already local, so playback
                        // opens at once without a download.
                        if (fileArr.exists() && fileArr.isFile()) {
                            Intent intent = new Intent(activity, PlaybackActivity.class);
                            intent.putExtra("dtAvGame", response.getData().getDtAvGame());
                            intent.putExtra("recordTimeDifference", response.getData().getRecordTimeDifference());
                            intent.putExtra("resourceId", bean.getCourseResourceId());
                            activity.startActivity(intent);
                        } else {
                            // The dialog is only built here; it appears when the download manager
                            // calls onCheck.
                            DownloadProgressDialog.DownloadProgressDialogBuilder downloadProgressDialogBuilder =
                                    new DownloadProgressDialog.DownloadProgressDialogBuilder(activity)
                                            .setTitle(R.string.download_course_title)
                                            .setMessage(R.string.download_course_notice);
                            // Passes every course, SDK, share, version, user-file and audio/video
                            // URL from the response. The listener drives the progress dialog and
                            // opens PlaybackActivity on completion.
                            DownloadManager.getInstance().downloadPlayback(
                                    bean.getCourseResourceId(),
                                    bean.getRoomId(),
                                    response.getData().getVersion(),
                                    response.getData().getUrlCourse(),
                                    response.getData().getUrlCourseSdk(),
                                    response.getData().getUrlCourseShare(),
                                    response.getData().getUrlCourseVersion(),
                                    response.getData().getUserFile(),
                                    response.getData().getUserMD5(),
                                    response.getData().getStudentUrlAv(),
                                    response.getData().getTeacherUrlAv(),
                                    new DownloadListeners.DownloadListener() {
                                        // In this listener onCheck always shows the dialog,
                                        // whatever isNeedDownload says.
                                        @Override
                                        public void onCheck(ResourceType type, Boolean isNeedDownload) {
                                            downloadProgressDialogBuilder.show();
                                        }

                                        @Override
                                        public void onProgress(ResourceType type, String filePath, int bytesRead) {
                                            downloadProgressDialogBuilder.getProgressView().setProgress(bytesRead);
                                        }

                                        @Override
                                        public void onError(ResourceType type, DownloadListeners.DownloadError downloadError) {
                                            j.a("下载失败！");
                                            downloadProgressDialogBuilder.dismiss();
                                        }

                                        // After a download the intent also carries the chapter
                                        // name and id, which the direct launch above does not add.
                                        @Override
                                        public void onComplete(ResourceType type) {
                                            Intent intent = new Intent(activity, PlaybackActivity.class);
                                            intent.putExtra("dtAvGame", response.getData().getDtAvGame());
                                            intent.putExtra("recordTimeDifference", response.getData().getRecordTimeDifference());
                                            intent.putExtra("resourceId", bean.getCourseResourceId());
                                            intent.putExtra("name",bean.getChapterName());
                                            intent.putExtra("id",bean.getChapterId());
                                            activity.startActivity(intent);
                                            downloadProgressDialogBuilder.dismiss();
                                        }
                                    });
                        }
                    }
                });
    }


    /**
     * Holds the dialog shown by the most recent downloadCourseResources call that needed a
     * download. Its onError and onComplete dismiss whatever this field holds at that moment.
     */
    BaseDialog downloadDialog;

    /**
     * Checks and, if needed, downloads all resources for a lesson, then opens it by type. The
     * lesson opens at once when nothing is missing, or after onComplete.
     */
    private void downloadCourseResources(CourseType courseType, CourseAdapterClassBean bean) {
        DownloadProgressDialog.DownloadProgressDialogBuilder downloadProgressDialogBuilder =
                new DownloadProgressDialog.DownloadProgressDialogBuilder(MainActivity.this)
                        .setTitle(R.string.download_course_title)
                        .setMessage(R.string.download_course_notice);

        // Shared public resources come first, then the lesson's own chapter configs, in one list
        // handed to the download manager.
        ArrayList<ResourceConfigBean> mResources = new ArrayList<>();
        for (ResourceConfigBean publicResource : CourseDataManager.getPublicResources()) {
            mResources.add(publicResource);
        }
        // getLiveChapterConfigs must return a non-null collection for this loop.
        for (ResourceConfigBean classResource : bean.getLiveChapterConfigs()) {
            mResources.add(classResource);
        }
        // Start the download manager to check resources
        DownloadManager.getInstance().downloadResources(
                ResourceType.COURSES,
                bean.getId() + "",
                mResources,
                new DownloadListeners.DownloadListener() {
                    // The bean id, turned into a string, is the key for this download under
                    // ResourceType.COURSES.
                    @Override
                    public void onCheck(ResourceType type, Boolean isNeedDownload) {
                        // 是否要下载资源（有没有）
                        if (isNeedDownload) {
                            // The returned dialog is kept in downloadDialog so the error and
                            // completion callbacks can dismiss it.
                            downloadDialog = downloadProgressDialogBuilder.show();
                        } else {
                            // go to real course
                            openCourseByType(courseType, bean);
                        }
                    }

                    @Override
                    public void onProgress(ResourceType type, String filePath, int bytesRead) {
                        downloadProgressDialogBuilder.getProgressView().setProgress(bytesRead);
                    }

                    @Override
                    public void onError(ResourceType type, DownloadListeners.DownloadError downloadError) {
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        j.a("下载失败！");
                    }

                    @Override
                    public void onComplete(ResourceType type) {
                        // The null check covers the case where onCheck reported no download and so
                        // no dialog was shown.
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        // go to real course
                        openCourseByType(courseType, bean);
                    }
                });
    }

    /**
     * Maps the course type to a Navigator screen after resources are ready. LIVE and TASK_LIVE
     * share the live screen, and PREVIEW and REVIEW have their own. Every other type only reaches
     * the j.a call.
     */
    private void openCourseByType(CourseType courseType, CourseAdapterClassBean bean) {
        j.a("将进入->" + courseType.getName());
        if (courseType == CourseType.LIVE || courseType == CourseType.TASK_LIVE) {
            Navigator.with(this).openLive();
        }

        if (courseType == CourseType.PREVIEW) {
            // The chapter id is passed as a string, followed by null and 0.
            Navigator.with(this).openPreview(bean.getTitle(), String.valueOf(bean.getChapterId()), null, 0);
        }

        if (courseType == CourseType.REVIEW) {
            // Review needs the title, course resource id and live id.
            Navigator.with(this).openReview(bean.getTitle(), bean.getCourseResourceId(), bean.getLiveId());
        }
    }

    /**
     * 通知课程列表刷新
     */
    private void onRefreshRequested() {
        // Key 12 from the view model ends here, so a refresh always rebuilds the entire list.
        loadCourseList();
    }

    /**
     * 创建课程列表
     */
    private void loadCourseList() {
        int secondItem = 0;

        // Both calls run before any add, so the list and shared course state are rebuilt from
        // scratch.
        CourseDataManager.clear();
        CourseDataManager.reset();

        // Demo data takes precedence: when the view model holds it, the main course data is
        // ignored for this build.
        if (mainViewModel.getCourseDemo() != null) {
            List<CourseDemoBean.DemoCourse> demoList = mainViewModel.getCourseDemo().getDemoList();
            if (demoList != null && demoList.size() > 0) {
                for (CourseDemoBean.DemoCourse item : demoList) {
                    CourseDataManager.addCourse(item.getCourseAdapterClassBean());
                }
            }

            List<CourseAdapterEvaluationBean> evaluationList = mainViewModel.getCourseDemo().getList();
            if (evaluationList != null && evaluationList.size() > 0) {
                for (CourseAdapterEvaluationBean item : evaluationList) {
                    CourseDataManager.addCourse(item);
                }
            }

            // Public resource config comes from the demo data in this branch and from the main
            // data in the other. downloadCourseResources later reads it through
            // getPublicResources.
            mainViewModel.getCourseDemo().getPublicConfig().initPublicResourceConfig();

            if (demoList != null && demoList.size() != 0) {
                secondItem++;
            }
            if (evaluationList != null && evaluationList.size() != 0) {
                secondItem++;
            }
        } else if (mainViewModel.getCourseMain() != null) {

            // 1. task item
            CourseAdapterTaskBean class0 = new CourseAdapterTaskBean(CourseEnum.TASK);
            // In the main branch a task item always comes first, wrapping the view model's
            // MyTaskBean, followed by the main course entries.
            class0.setMyTaskBean(mainViewModel.getMyTask());
            CourseDataManager.addCourse(class0);
            // 2. main course list
            List<CourseMainBean.ListBean> coursesList = mainViewModel.getCourseMain().getList();
            if (coursesList != null && coursesList.size() > 0) {
                for (CourseMainBean.ListBean item : coursesList) {
                    CourseDataManager.addCourse(item.getCourseAdapterClassBean());
                }
            }

            // Main data also fills the public resource config before the view-model fields are
            // cleared.
            mainViewModel.getCourseMain().getPublicConfig().initPublicResourceConfig();
        }

        // Both sources are cleared after use, so a later refresh with no new data leaves the list
        // empty.
        mainViewModel.setCourseDemo(null);
        mainViewModel.setCourseMain(null);

        // 按每 3 个一组补齐占位条目
        int addEmptyItem = CourseDataManager.getCourseList().size() % 3;
        // Pads with UN_INSTALLED placeholders up to a multiple of three. For example, 7 courses
        // give 7 % 3 = 1, so 2 placeholders make 9. An empty list, or one already a multiple of
        // three, gets none.
        if (CourseDataManager.getCourseList().size() > 0 && addEmptyItem != 0) {
            for (int i = 0; i < 3 - addEmptyItem; i++) {
                CourseAdapterBean class1 = new CourseAdapterBean(CourseEnum.UN_INSTALLED);
                CourseDataManager.addCourse(class1);
            }
        }

        // 展示加载动画
        rvCourseList.setVisibility(View.VISIBLE);
        // The list slides in from the right each time it is rebuilt.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        rvCourseList.setAnimation(animation);
        animation.start();

        // The adapter receives the shared CourseDataManager list itself.
        courseAdapter.setData(CourseDataManager.getCourseList());
    }

    // -- 显示等待浮窗 --
    private void showWaitTip(boolean isAction) {
        // The view and window are created together on first use. waitTipView being null is the
        // signal that neither exists yet.
        if (waitTipView == null) {
            waitWindow = new g<>(this)
                    .i(R.layout.window_wait_queue)
                    .h(Gravity.START | Gravity.BOTTOM)
                    .d(android.R.style.Animation_Translucent)
                    .a();
            waitTipView = (TextView) waitWindow.j(R.id.tv_content_window);
            waitTipView.setOnClickListener(MainActivity::onWaitTipClick);
        }
        // true selects the action text and false the queue text.
        waitTipView.setText(isAction ? R.string.window_tips_wait_action : R.string.window_tips_wait_queue);
    }

    private static void onWaitTipClick(View view) {
    }

    /**
     * One handler for the header, settings, debug, feedback, icon-bar and bottom icon buttons,
     * dispatched on the view id.
     */
    @OnClick({R.id.iv_main_flash, R.id.iv_main_setting, R.id.iv_user_head, R.id.layout_main_course_introduce, R.id.ll_entranceFeedback, R.id.iv_main_devices, R.id.icon_my_course, R.id.icon_record, R.id.icon_cheping, R.id.iv_main_icon_bar, R.id.iv_spirits})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_devices:
                new DebugDialog.DebugDialogBuilder(this).show();
                break;
            case R.id.iv_main_setting:
                Navigator.with(this).openSettings();
                break;
            case R.id.iv_main_flash:
                // The flash button reloads user info, which refreshes the header through the
                // LiveData observer.
                mainViewModel.loadUserInfo();
                break;
            case R.id.iv_user_head:
                EventTracker.track(24);
                // The user-info dialog is given fillDataViewModel, which initData creates.
                new UserInfoDialog.Builder(this, fillDataViewModel).show();
                break;
            case R.id.layout_main_course_introduce:
                Navigator.with(this).openCourseIntroduce();
                break;
            case R.id.ll_entranceFeedback:
                // Feedback uses the support fragment manager, so the dialog is managed as a
                // fragment.
                FeedbackAndSuggestDialog feedbackAndSuggestDialog = new FeedbackAndSuggestDialog(this, getSupportFragmentManager());
                feedbackAndSuggestDialog.showDialog();
                break;
            case R.id.icon_record:
                // These three icons only record a tracking event with the user's attendClass as
                // "level", and only when my info is loaded; they navigate nowhere.
                if (UserManager.getMyInfo() != null) {
                    EventTracker.track(65,
                            new String[]{"level", UserManager.getMyInfo().getAttendClass() + ""});
                }
                break;
            case R.id.icon_cheping:
                if (UserManager.getMyInfo() != null) {
                    EventTracker.track(54,
                            new String[]{"level", UserManager.getMyInfo().getAttendClass() + ""});
                }
                break;
            case R.id.icon_my_course:
                if (UserManager.getMyInfo() != null) {
                    EventTracker.track(61,
                            new String[]{"level", UserManager.getMyInfo().getAttendClass() + ""});
                }
                break;
            case R.id.iv_main_icon_bar:
                // Toggles based on current visibility; the bar is disabled during each animation,
                // so a fast second tap cannot start the opposite animation.
                if (mLayoutMainIconArea.getVisibility() == View.VISIBLE) {
                    hideMainIconBar();
                } else {
                    showMainIconBar();
                }
                break;
            case R.id.iv_spirits:
                Navigator.with(this).openSpirits();
                break;
            default:
                break;
        }
    }

    /**
     * Makes the area visible before animating, since a view that is GONE would not show the
     * slide-in.
     */
    private void showMainIconBar(){
        mLayoutMainIconArea.setVisibility(View.VISIBLE);
        AnimationHelper.animateVisibility(mLayoutMainIconArea, R.anim.slide_in_from_right, 50, true,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The bar is disabled and shows the close image while sliding in, and
                        // becomes clickable again when the animation ends.
                        mIvMainIconBar.setClickable(false);
                        mIvMainIconBar.setImageResource(R.drawable.img_main_icon_bar_close);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIvMainIconBar.setClickable(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
    }
    /**
     * Slides the icon area out and only sets it GONE when the animation ends, so the slide-out is
     * seen.
     */
    private void hideMainIconBar(){
        AnimationHelper.animateVisibility(mLayoutMainIconArea, R.anim.slide_out_to_right, 50, false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // While sliding out the bar switches to the open image and stays unclickable until
                // the end.
                mIvMainIconBar.setClickable(false);
                mIvMainIconBar.setImageResource(R.drawable.img_main_icon_bar_open);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutMainIconArea.setVisibility(View.GONE);
                mIvMainIconBar.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the infinite funnel rotation started in initView.
        stopFunnelAnimation();
    }

    /**
     * Shows a forced, non-cancelable device-check dialog when the guide has not been shown for the
     * stored user id or the device differs. A null user shows nothing.
     */
    public static void checkUserDevice(BaseActivity activity) {
        MyInfoBean user = UserManager.getMyInfo();
        // 未完成引导或设备不一致时弹出提示
        if (user != null && (!AppHelper.isGuideShown(UserBeanDoKV.newInstance().getData().getId())
                || !user.isSameDevice())) {
            // setForce(true) together with setCancelable(false) leaves the dialog's own controls
            // as the only way out.
            new DeviceCheckDialog.BaseDialogBuilder(activity)
                    .setCancelable(false)
                    .setForce(true)
                    .show();
        }
    }

    /**
     * Runs the first-use guide at most once per stored user id: an intro dialog, a full-screen
     * image sequence, a second dialog, then a video.
     */
    public static void showGuideFlow(BaseActivity activity) {
        if (AppHelper.isGuideShown(UserBeanDoKV.newInstance().getData().getId())) {
            return;
        }
        // The flag is set before anything is shown, so the guide will not repeat even if the user
        // leaves part-way through.
        AppHelper.setGuideShown(UserBeanDoKV.newInstance().getData().getId());
        new BaseDialogFragment.Builder<>(activity)
                .setContentView(R.layout.dialog_guide_1)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setCancelable(false)
                .setOnClickListener(R.id.test, new BaseDialog.DialogClickListener() {
                    // Counts taps on the guide image inside this listener instance. Each call to
                    // showGuideStep reads it and then increments it.
                    private int step;

                    @Override
                    public void onClick(BaseDialog dialog, View clickedView) {
                        // Closes the intro dialog and builds a full-screen black ImageView that
                        // starts on the first guide picture.
                        dialog.dismiss();
                        final ImageView imageView = new ImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The id matches the one passed with the step lambda below, so taps on
                        // this image call showGuideStep.
                        imageView.setId(android.R.id.icon);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setBackgroundColor(Color.BLACK);
                        ImageLoader.with(activity).load(R.drawable.bg_guide_1)
                                .transition(com.bumptech.glide.load.resource.c.c_2.c())
                                .format(DecodeFormat.PREFER_RGB_565).into(imageView);
                        // Starts timing tracking event 22; case 4 of showGuideStep ends it.
                        EventTracker.trackStart(22);
                        // The image view is given to g with match-parent size and the translucent
                        // animation style, and the step lambda is registered for
                        // android.R.id.icon.
                        new g<>(activity)
                                .a(imageView)
                                .e(WindowManager.LayoutParams.MATCH_PARENT)
                                .f(WindowManager.LayoutParams.MATCH_PARENT)
                                .d(android.R.style.Animation_Translucent)
                                .a(android.R.id.icon, (com.hjq.b.b_2<ImageView>) (guideWindow, guideView) -> showGuideStep(activity, guideWindow, guideView))
                                .a();
                    }

                    // Advances the guide on each tap. For example, step 0 loads guide picture 2
                    // and step 3 loads picture 5. Step 4 calls b() on the helper, ends tracking
                    // and opens the second dialog. Later taps fall to default.
                    private void showGuideStep(BaseActivity activity, g dialogHelper, ImageView imageView) {
                        switch (step) {
                            case 0:
                                ImageLoader.with(activity).load(R.drawable.bg_guide_2).format(DecodeFormat.PREFER_RGB_565).into(imageView);
                                dialogHelper.c();
                                break;
                            case 1:
                                ImageLoader.with(activity).load(R.drawable.bg_guide_3).format(DecodeFormat.PREFER_RGB_565).into(imageView);
                                dialogHelper.c();
                                break;
                            case 2:
                                ImageLoader.with(activity).load(R.drawable.bg_guide_4).format(DecodeFormat.PREFER_RGB_565).into(imageView);
                                dialogHelper.c();
                                break;
                            case 3:
                                ImageLoader.with(activity).load(R.drawable.bg_guide_5).format(DecodeFormat.PREFER_RGB_565).into(imageView);
                                dialogHelper.c();
                                break;
                            // The fifth tap finishes the picture sequence; c() was called after
                            // each earlier picture, and b() is called here instead.
                            case 4:
                                dialogHelper.b();
                                EventTracker.trackEnd(22);
                                new BaseDialogFragment.Builder<>(activity)
                                        .setContentView(R.layout.dialog_guide_2)
                                        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                                        .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                                        .setCancelable(false)
                                        .setOnClickListener(R.id.test, (dialog2, v) -> playGuideVideo(activity, dialog2, v))
                                        .show();
                                break;
                            default:
                                break;
                        }
                        // Runs after every case, including default, so step keeps growing past 4
                        // and only the default branch is reached afterwards.
                        step++;
                    }

                    // Closes the second guide dialog and fetches the agreement named "新手流程视频",
                    // whose file URL is then played.
                    private void playGuideVideo(BaseActivity activity, BaseDialog dialog, View clickedView) {
                        dialog.dismiss();
                        ApiClient.getInstance().getApiService().getAgreement(null, "新手流程视频")
                                .b(io.b.i.a_2.b())
                                .a(io.b.a.b.a_2.a())
                                .a(activity.bindLifecycle())
                                .a(new RxObserver2<RxHttpResponse<AgreementBean>>() {
                                    @Override
                                    public void onSuccess(RxHttpResponse<AgreementBean> response) {
                                        // Opens the video by its file URL with null, 23 and true
                                        // as the remaining arguments.
                                        Navigator.with(activity).openVideo(response.getData().getFileUrl(), null, 23, true);
                                    }
                                });
                    }
                })
                .show();
    }
    @SuppressLint({"AutoDispose", "CheckResult"})
    public static void showPrivacyDialog(BaseActivity activity){
        // Delegates entirely to PrivacyDialogHelper.
        PrivacyDialogHelper.show(activity);
    }

    // 课程条目点击暂无处理
    private static void onClassItemClick(View itemView, CourseEnum type, CourseAdapterClassBean item, int position) {
    }

}
