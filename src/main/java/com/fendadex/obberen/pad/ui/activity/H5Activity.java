/*
 * Hosts the Laya home page, loaded from a local index.html, and turns the actions its page sends
 * into native screens. Each action's JSON is parsed into course beans, the course's resource
 * bundles are downloaded through DownloadManager, and then the matching screen is opened while
 * Laya is paused. View-model live data and RxBus events feed the same path: evaluation routing,
 * homework result dialogs, a wait-queue overlay that can start a live course by itself after 20
 * seconds, and photo homework uploads. Results from child screens go back to the page as JSON
 * through JSInterface. Some are held until Laya reports loaded, using the
 * prepared/pendingPlayAnimation and reviewPending/reviewReturned flag pairs.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.q;
import com.blankj.utilcode.util.r;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.a.j;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.lifecycle.ActivityLifecycleAdapter;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.BusWrapListBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiLessonBean;
import com.fendadex.obberen.pad.bean.CourseAiRecordBean;
import com.fendadex.obberen.pad.bean.CourseBoutiqueRecordBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.ResourceConfigBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.CourseStateManager;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.manager.download.DownloadListeners;
import com.fendadex.obberen.pad.manager.download.DownloadManager;
import com.fendadex.obberen.pad.enums.ActionCallback;
import com.fendadex.obberen.pad.enums.ClassStatus;
import com.fendadex.obberen.pad.enums.CourseAction;
import com.fendadex.obberen.pad.enums.CourseCategory;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.enums.ResourceType;
import com.fendadex.obberen.pad.http.upload.FileCache;
import com.fendadex.obberen.pad.http.upload.RequestHelper;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.AgreementDialog;
import com.fendadex.obberen.pad.ui.dialog.DebugDialog;
import com.fendadex.obberen.pad.ui.dialog.DownloadProgressDialog;
import com.fendadex.obberen.pad.ui.dialog.FeedbackAndSuggestDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.PrivacyDialogHelper;
import com.fendadex.obberen.pad.ui.dialog.ReportEvents;
import com.fendadex.obberen.pad.ui.dialog.UserInfoDialog;
import com.fendadex.obberen.pad.ui.dialog.WXQRCodeDialog;
import com.fendadex.obberen.pad.ui.dialog2.CourseScoreDialog;
import com.fendadex.obberen.pad.ui.view.ShowQueueView;
import com.fendadex.obberen.pad.utils.ClickThrottle;
import com.fendadex.obberen.pad.utils.JsonUtils;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.FillDataViewModel;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import com.fendadex.obberen.pad.view_model.LoginViewModel;
import com.fendadex.obberen.pad.view_model.MainViewModel;
import com.fendadex.obberen.pad.view_model.RegisterViewModel;

import io.b.l;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Supplies the Laya container, page URL and layout to BaseLayaActivity and handles the page's
 * callbacks through layaListener.
 */
public class H5Activity extends BaseLayaActivity {

    /**
     * Builds a plain intent with no extras; the review-courseware result later replaces this
     * activity's intent through setIntent so its extras can be read.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, H5Activity.class);
    }

    /**
     * Container handed to the base class for Laya. Its handler also carries the delayed wait-queue
     * auto-start, which is why queue teardown purges callbacks on this layout's handler.
     */
    @BindView(R.id.laya_layout)
    FrameLayout layaLayout;

    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    /**
     * Created in initData and released and nulled in onDestroy.
     */
    private RequestHelper requestHelper;
    /**
     * The provider and both view models stay null until initData runs, so page actions that use
     * them depend on initData having run first.
     */
    private BaseViewModelProvider viewModelProvider;
    private H5ViewModel h5ViewModel;
    private MainViewModel mainViewModel;

    @Override
    protected FrameLayout getLayaContainer() {
        return layaLayout;
    }

    @Override
    protected String getLayaUrl() {
        String htmlPath = PathUtils.getLayaRootPath() + File.separator + "index.html";
        String url = "file://" + htmlPath;
        return  url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initView() {
        // Binding has to come first, because getLayaContainer returns the bound layaLayout.
        ButterKnife.bind(this);
        // The listener is set before Laya starts, so onLoaded and onAction are received from the
        // first page load.
        setLayaListener(layaListener);
        // Laya starts only after the intro animation ends. The root background is cleared first so
        // the see-through cover no longer hides the page.
        initLottieAnimation(R.id.anim, new LottieAnimationActivity.LottieAnimationListener() {
            @Override
            public void endAnimation() {
                // 去除透明遮蔽页
                H5Activity.this.findViewById(R.id.laya_root).setBackgroundColor(0);
                startLaya();
            }
        }, false);
        // These three subscriptions exist only in debug builds; release builds never reload,
        // destroy or start a noticed class through RxBus.
        if (AppState.isDebug()) {
            RxBus.getDefault().subscribe(this, "reload_laya_call_key", RxSchedulers.mainThread(), new RxBus.RxCallback<String>() {
                @Override
                public void onEvent(String call) {
                    // 去除透明遮蔽页
                    H5Activity.this.findViewById(R.id.laya_root).setBackgroundColor(0);
                    // A reload first clears the cover again and replays the animation; reloadLaya
                    // runs only when that animation ends.
                    H5Activity.this.playLottieAnimation(new LottieAnimationActivity.LottieAnimationListener() {
                        @Override
                        public void endAnimation() {
                            reloadLaya();
                        }
                    });

                }
            });
            RxBus.getDefault().subscribe(this, "destroy_h5_call_key", RxSchedulers.mainThread(), new RxBus.RxCallback<String>() {
                @Override
                public void onEvent(String call) {
                    destroyLaya();
                }
            });
            // A noticed class goes through startLiveCourse with fromNotice true. That sets
            // evaluateOnExit, so CourseStateManager is told when the live course opens.
            RxBus.getDefault()
                    .subscribe(this, "notice_class_call_key", RxSchedulers.mainThread(), new RxBus.RxCallback<CourseAdapterClassBean>() {
                        @Override
                        public void onEvent(CourseAdapterClassBean call) {
                            startLiveCourse(call, true);
                        }
                    });
        }
    }

    @Override
    public ViewModelProvider getViewModelProvider() {
        // Returns a new BaseViewModelProvider on every call; initData builds its own instance and
        // keeps it.
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts FileCache and the photo-homework subscription; onDestroy releases FileCache
        // again.
        registerCaptureListener();
        requestHelper = new RequestHelper(this);
        viewModelProvider = new BaseViewModelProvider(this);
        h5ViewModel = viewModelProvider.get(H5ViewModel.class);
        mainViewModel = viewModelProvider.get(MainViewModel.class);
        // Both observers use this activity as lifecycle owner, so updates reach handleLiveData and
        // handleLiveKey only while the activity is active.
        h5ViewModel.getLiveData().observe(this, key -> handleLiveData(key));
        mainViewModel.getLiveData().observe(this, key -> handleLiveKey(key));
    }

    /**
     * Stores fromNotice in evaluateOnExit, which the live branch of openCourseByType reads and
     * then clears. When checkLiveCourse calls back, e and result are ignored and the
     * download-then-open path for live_course starts.
     */
    private void startLiveCourse(CourseAdapterClassBean data, boolean fromNotice) {
        evaluateOnExit = fromNotice;
        CourseAction action = CourseAction.live_course;
        h5ViewModel.checkLiveCourse(data.getLiveId(), data.getLiveStudentId(), data.getLiveCnListId(), action, data,
                new ActionCallback() {
                    @Override
                    public void onResult(Enum e, Object result) {
                        downloadThenOpen(action, data);
                    }
                });
    }

    /**
     * 解析答疑辅导课数据并打开
     */
    private void openAiLessonView(final CourseAction action, JsonObject data) {
        Logger.d("ai_lesson_view params is " + data);
        // A missing or non-object "data" member becomes null here, so it takes the not-found path
        // instead of failing in the cast.
        JsonObject recordResult = data.get("data") instanceof JsonObject ? data.getAsJsonObject("data") : null;
        if (recordResult == null || recordResult.isJsonNull()) {
            j.a(R.string.common_not_found_resource);
            return;
        }
        // The whole "data" object maps onto CourseAiLessonBean.ListBean. The adapter bean it
        // yields is then filled with the fields the recorded-course screen needs.
        CourseAiLessonBean.ListBean aiRecordBean = GsonUtils.getGson().fromJson(recordResult, CourseAiLessonBean.ListBean.class);
        CourseAdapterClassBean adapterClassBean = aiRecordBean.getCourseAdapterClassBean();
        // thisConfig has to be a JSON object holding "url", "version" and "publicVersion"; all
        // three are read as strings below.
        JsonElement jsonElement = aiRecordBean.getCourseConfig()
                .getRecordChapterConfig().getThisConfig();
        String downUrl = jsonElement.getAsJsonObject().get("url")
                .getAsString();
        String version = jsonElement.getAsJsonObject().get("version")
                .getAsString();
        // The local path comes from DownloadManager.getRecordPath for this url and version.
        // openCourseByType passes it to the player as the course path.
        String aiRecordPath = DownloadManager.getRecordPath(downUrl, version);
        Logger.d("recordPathDirs is " + aiRecordPath);
        adapterClassBean.setRecordPathDirs(aiRecordPath);
        // For AI lessons the relation id is the remedial-teach chapter id, not a relation id
        // field.
        adapterClassBean.setRelationId(aiRecordBean.getRemedialTeachChapterId());
        adapterClassBean.setChapterName(aiRecordBean.getChapterName());
        adapterClassBean.setPublicVersion(jsonElement.getAsJsonObject()
                .get("publicVersion").getAsString());
        // With action ai_lesson_view, downloadThenOpen downloads only the recorded chapter configs
        // under REPAIR_RECORD.
        downloadThenOpen(action, adapterClassBean);
    }

    /**
     * Set only when a download reports new content. onComplete and onError dismiss it only if it
     * is non-null.
     */
    BaseDialog downloadDialog;

    /**
     * 下载完成后打开课程
     */
    private void downloadThenOpen(final CourseAction action, final CourseAdapterClassBean adapterClassBean) {
        // The builder is created before the download starts, but its dialog is shown only when
        // onStart reports new content; onProgress writes into its progress bar in either case.
        final DownloadProgressDialog.DownloadProgressDialogBuilder dialogBuilder =
                new DownloadProgressDialog.DownloadProgressDialogBuilder((BaseActivity) com.blankj.utilcode.util.a_2.b())
                        .setTitle(R.string.download_course_title)
                        .setMessage(R.string.download_course_notice);

        // The four recorded actions download only the bean's recorded chapter configs. Every other
        // action downloads the public resource configs first, then the live chapter configs. For
        // example, live_course with 2 public and 3 live configs gives a 5-entry list with the
        // public ones first.
        ArrayList<ResourceConfigBean> downList = new ArrayList<>();
        if (action == CourseAction.ai_record_course
                || action == CourseAction.boutique_video_record_course
                || action == CourseAction.ai_lesson_view
                || action == CourseAction.open_ReviweCourseWare) {//录播类课程
            for (ResourceConfigBean bean : adapterClassBean.getRecordChapterConfigs()) {
                downList.add(bean);
            }
        } else {//直播课,包含了公共的部分
            for (ResourceConfigBean bean : AppState.getPublicResourceConfigs()) {
                downList.add(bean);
            }
            for (ResourceConfigBean bean : adapterClassBean.getLiveChapterConfigs()) {
                downList.add(bean);
            }
        }
        // ai_record_course, ai_lesson_view and open_ReviweCourseWare map to REPAIR_RECORD, and
        // boutique_video_record_course maps to BOUTIQUE_RECORD. All other actions, including
        // live_course and the previews, stay COURSES.
        ResourceType resourceType = ResourceType.COURSES;
        if (action == CourseAction.ai_record_course
                || action == CourseAction.ai_lesson_view || action == CourseAction.open_ReviweCourseWare) {
            resourceType = ResourceType.REPAIR_RECORD;
        } else if (action == CourseAction.boutique_video_record_course) {//精品播放
            resourceType = ResourceType.BOUTIQUE_RECORD;
        }
        // The bean's id, as a string, identifies this download to DownloadManager.
        DownloadManager.getInstance().download(resourceType, adapterClassBean.getId() + "", downList,
                new DownloadListeners.DownloadListener() {
                    @Override
                    public void onStart(ResourceType resourceType, Boolean isNew) {
                        // 开始下载
                        if (isNew) {
                            // New content shows the progress dialog and waits for onComplete to
                            // open the course. When nothing new is needed, the course opens at
                            // once without a dialog.
                            downloadDialog = dialogBuilder.show();
                        } else {
                            openCourseByType(action, adapterClassBean);
                        }
                    }

                    @Override
                    public void onProgress(ResourceType resourceType, String subType, int total) {
                        //下载中
                        dialogBuilder.getProgressBar().setProgress(total);

                    }

                    @Override
                    public void onComplete(ResourceType resourceType) {
                        // Dismisses the dialog first, so the progress UI is gone before the course
                        // screen opens.
                        if(downloadDialog != null)
                            downloadDialog.dismiss();
                        //下载完成
                        openCourseByType(action, adapterClassBean);
                    }

                    @Override
                    public void onError(ResourceType resourceType, DownloadListeners.DownloadError error) {
                        //下载失败
                        if(downloadDialog != null)
                            downloadDialog.dismiss();
                        // A failed download opens nothing; the page stays where it was.
                        j.a("下载失败！");
                    }
                });
    }

    /**
     * 根据对应的类型打开课程
     */
    private void openCourseByType(CourseAction action, CourseAdapterClassBean adapterClassBean) {
        if (action == CourseAction.ai_record_course) {
            // Plain recorded course: campId comes from the bean's campId, and repair is false.
            VipCourseConfigBean entity = new VipCourseConfigBean();
            entity.setCampId(String.valueOf(adapterClassBean.getCampId()));
            entity.setRelationId(String.valueOf(adapterClassBean.getRelationId()));
            entity.setSort(adapterClassBean.getSort());
            entity.setCourseResourceId(adapterClassBean.getCourseResourceId());
            entity.setName(adapterClassBean.getChapterName());
            entity.setVersion(adapterClassBean.getPublicVersion());
            entity.setPath(adapterClassBean.getRecordPathDirs());
            entity.setRepair(false);
            Navigator.with(this).openRecordCourse(entity);
            pauseLaya();
            return;
        }

        // Review courseware is started for a result with request code 0. reviewPending lets a
        // later result 20191225 be accepted, and onLoaded then reports the review outcome to the
        // page.
        if(action == CourseAction.open_ReviweCourseWare){
            VipCourseConfigBean entity = new VipCourseConfigBean();
            entity.setCampId(String.valueOf(adapterClassBean.getCampId()));
            entity.setRelationId(String.valueOf(adapterClassBean.getRelationId()));
            entity.setSort(adapterClassBean.getSort());
            entity.setCourseResourceId(adapterClassBean.getCourseResourceId());
            entity.setName(adapterClassBean.getChapterName());
            entity.setVersion(adapterClassBean.getPublicVersion());
            entity.setPath(adapterClassBean.getRecordPathDirs());
            entity.setRepair(false);
            entity.setSubjectId(adapterClassBean.getSubjectId());
            startActivityForResult(GoOverActivity.createIntent(entity), 0);
            pauseLaya();
            reviewPending = true;
            return;
        }

        // AI lesson: campId is filled from the bean's liveId rather than campId, and repair is
        // true, unlike the other two recorded branches.
        if (action == CourseAction.ai_lesson_view) {
            VipCourseConfigBean entity = new VipCourseConfigBean();
            entity.setCampId(String.valueOf(adapterClassBean.getLiveId()));
            entity.setRelationId(String.valueOf(adapterClassBean.getRelationId()));
            entity.setSort(adapterClassBean.getSort());
            entity.setCourseResourceId(adapterClassBean.getCourseResourceId());
            entity.setName(adapterClassBean.getChapterName());
            entity.setVersion(adapterClassBean.getPublicVersion());
            entity.setPath(adapterClassBean.getRecordPathDirs());
            entity.setRepair(true);
            Navigator.with(this).openRecordCourse(entity);
            pauseLaya();
            return;
        }
        // The mapping step runs buildBoutiqueConfig over the whole chapter list. RxSchedulers.io()
        // and then RxSchedulers.mainThread() are passed into the chain, and saveBoutiqueConfig
        // receives the config. Errors only print a stack trace, and Laya is not paused in this
        // branch.
        if (action == CourseAction.boutique_video_record_course) {
            // 后台耗时操作
            l.b(adapterClassBean).b((io.b.d.g<CourseAdapterClassBean, BoutiqueConfigBean>) source -> {
                return buildBoutiqueConfig(source);
            }).b(RxSchedulers.io()).a(RxSchedulers.mainThread()).a(bindToLifecycle()).a(boutiqueConfig -> {
                saveBoutiqueConfig(adapterClassBean, boutiqueConfig);
            }, Throwable::printStackTrace);
            return;
        }
        if (action == CourseAction.live_course) {//直播课
            // A non-null queue means wait-queue views are on screen. Each queue view is removed
            // from the decor view it was added to. The handler purge also drops the pending 20 s auto-start.
            if (queueViews != null) {
                getApplication().unregisterActivityLifecycleCallbacks(queueLifecycleCallbacks);
                for (ShowQueueView view : queueViews) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                queueViews.clear();
                queueViews = null;
                layaLayout.getHandler().removeCallbacksAndMessages(null);
            }
            // The live screen opens after the queue overlay is gone. evaluateOnExit is cleared
            // afterwards, so only a start that came from a notice reports onNoticeCourseStarted.
            Navigator.with(this).openLiveCourse();
            if (evaluateOnExit) {
                CourseStateManager.getInstance().onNoticeCourseStarted();
            }
            pauseLaya();
            evaluateOnExit = false;

        } else if (action == CourseAction.course_preview) {//课程info
            // The last argument tells the two previews apart: course_preview passes 0 and
            // record_preview passes 1.
            Navigator.with(this)
                    .openCoursePreview(adapterClassBean.getTitle(), String.valueOf(adapterClassBean.getChapterId()),
                            String.valueOf(adapterClassBean.getCampChapterId()), 0);
            pauseLaya();
        } else if (action == CourseAction.record_preview) {//录播info
            Navigator.with(this)
                    .openCoursePreview(adapterClassBean.getTitle(), String.valueOf(adapterClassBean.getChapterId()),
                            String.valueOf(adapterClassBean.getCampChapterId()), 1);
            pauseLaya();
        } else if (action == CourseAction.course_review) {//课程回顾
            com.blankj.utilcode.util.j.a("classBean"+adapterClassBean.toString());
            Navigator.with(this)
                    .openCourseReview(adapterClassBean.getTitle(), adapterClassBean.getCourseResourceId(), adapterClassBean.getLiveId());
            pauseLaya();
        }
        // A separate if rather than else-if; only one branch can match, because action holds a
        // single value.
        if (action == CourseAction.course$course_summary) {
            Navigator.with(this)
                    .openCourseSummary(adapterClassBean.getTitle(),adapterClassBean.getCourseResourceId());
            pauseLaya();
        }
    }

    /**
     * Builds one list item per chapter, in the same order. Path, download config and version are
     * filled only when thisConfig is present and not an array. For example, with 3 chapters where
     * the second has an array config, all 3 items are built and the second has no path or version.
     */
    private static BoutiqueConfigBean buildBoutiqueConfig(CourseAdapterClassBean adapterClassBean) throws Exception {
        BoutiqueConfigBean boutiqueConfig = new BoutiqueConfigBean();
        // boutiqueIndex is the chapter the user picked, which onAction set from courseIndex.
        boutiqueConfig.setIndex(adapterClassBean.getBoutiqueIndex());
        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> boutiqueList = adapterClassBean.getBoutiqueList();
        ArrayList<BoutiqueConfigBean.BoutiqueListBean> boutiqueLists = new ArrayList<>(boutiqueList.size());
        for (int i = 0; i < boutiqueList.size(); i++) {
            CourseBoutiqueRecordBean.ChapterListBean chapterListBean = boutiqueList.get(i);
            BoutiqueConfigBean.BoutiqueListBean item = new BoutiqueConfigBean.BoutiqueListBean();
            JsonElement playBackElement = chapterListBean.getCourseConfig().getRecordChapterConfig().getThisConfig();
            // Inside this block thisConfig must hold "videoUrl" and "publicVersion" as strings;
            // its full JSON text is kept as the download config.
            if (playBackElement != null && !playBackElement.isJsonNull() && !playBackElement.isJsonArray()) {
                JsonObject playBackObj = playBackElement.getAsJsonObject();
                String videoUrl = playBackObj.get("videoUrl").getAsString();
                String version = playBackObj.get("publicVersion").getAsString();
                item.setPath(videoUrl);
                item.setDownConfig(playBackElement.toString());
                item.setVersion(version);
            }
            item.setTitle(chapterListBean.getChapterName());
            item.setId(String.valueOf(chapterListBean.getLiveId()));
            // The chapter's gameUrl is used as the course resource id.
            item.setCourseResourceId(chapterListBean.getGameUrl());//资源id
            // Every item gets the campId of the clicked course's bean, not a per-chapter value.
            item.setCampId(String.valueOf(adapterClassBean.getCampId()));
            item.setRelationId(String.valueOf(chapterListBean.getRelationId()));
            item.setImgUrl(chapterListBean.getCoverUrl());
            item.setTimeLog(chapterListBean.getUnlockTime());
            boutiqueLists.add(item);
        }
        boutiqueConfig.setList(boutiqueLists);
        return boutiqueConfig;
    }

    /**
     * Only navigates: opens the boutique player with the bean's title, resource id and the built
     * config; nothing is stored here.
     */
    private void saveBoutiqueConfig(CourseAdapterClassBean adapterClassBean, BoutiqueConfigBean boutiqueConfig) throws Exception {
        Navigator.with(this).openBoutiqueCourse(adapterClassBean.getTitle(), adapterClassBean.getCourseResourceId(), boutiqueConfig);
    }

    /**
     * laya 回调监听
     */
    final BaseLayaActivity.LayaListener layaListener = new BaseLayaActivity.LayaListener() {
        @Override
        public void onLoaded() {
            // Base handling runs first; the two deferred messages below go out only after the page
            // has reloaded.
            handleLayaLoaded();
            // pendingPlayAnimation is set by result 20191209 only while prepared is true. It is
            // cleared here, so the star animation message is sent once per such result.
            if (prepared && pendingPlayAnimation) {
                pendingPlayAnimation = false;
                String playStarAni =
                        "{\n" +
                        "    \"action\": \"playStarAni\",\n" +
                        "    \"msgid\": \"msgid1\",\n" +
                        "    \"data\": {\n" +
                        "        \"returnCode\": 0,\n" +
                        "        \"type\": \"Android\",\n" +
                        "        \"value\": 3\n" +
                        "    }\n" +
                        "}";
                JSInterface.nativeCallJSB64(playStarAni);
            }
            // reviewReturned is consumed here, while reviewPending stays set. The three ints come
            // from the intent that setIntent replaced and default to 0. For example, extras
            // finishCount 3 and subjectId 2 with no log id produce "finishCount": 3, "subjectId":
            // 2, "userReviewLogId": 0.
            if (reviewPending && reviewReturned) {
                reviewReturned = false;
                String reviewFinished = "{\n" +
                        "    \"action\": \"open_ReviweCourseGetOutClass\",\n" +
                        "    \"data\": {\n" +
                        "        \"module\": \"check_and_evaluate\",\n" +
                        "        \"page\": \"assessment_center\",\n" +
                        "        \"param\": {\n" +
                        "            \"finishCount\": " + getIntent().getIntExtra("finishCount", 0) + ",\n" +
                        "            \"subjectId\": " + getIntent().getIntExtra("subjectId", 0) + ",\n" +
                        "            \"userReviewLogId\": " + getIntent().getIntExtra("userReviewLogId", 0) + "\n" +
                        "        },\n" +
                        "        \"returnCode\": 0,\n" +
                        "        \"type\": \"H5\"\n" +
                        "    },\n" +
                        "    \"msgid\": \"msgid1\"\n" +
                        "}";
                JSInterface.nativeCallJSB64(reviewFinished);
            }
        }

        @Override
        public void onHidden() {
        }

        @Override
        public void onExit() {
        }

        @Override
        public void onAction(CourseAction action, final JsonObject data) {
            switch (action) {
                case device_testing: {//设备测试
                    new DebugDialog.DebugDialogBuilder(H5Activity.this).show();
                    break;
                }
                case course_introduction_list: {//课程列表
                    Navigator.with(H5Activity.this)
                            .openCourseIntroductionList();
                    break;
                }
                case system_setting: {//系统设置
                    Navigator.with(H5Activity.this)
                            .openSystemSetting();
                    break;
                }
                case open_classroomAppraise: {//课堂评价
                    // Event 89 is tracked with the user's attend-class level as "level" before the
                    // dialog opens.
                    EventTracker.track(89, new String[]{"level", String.valueOf(UserManager.getInstance().getAttendClass())});
                    // An isEvaluate of 0 is passed as true. When the dialog commits, the page is
                    // asked to refresh its top UI.
                    new CourseScoreDialog(H5Activity.this,
                            getSupportFragmentManager(),
                            data.get("liveId").getAsInt(),
                            0 == data.get("isEvaluate").getAsInt(),
                            new CourseScoreDialog.OnCommittedListener() {
                                @Override
                                public void onCommitted() {
                                    H5Message.create("action_flush_top_ui").send();
                                }
                            }).showDialog();
                    break;
                }
                case feedback_suggestions: {//反馈
                    new FeedbackAndSuggestDialog(H5Activity.this, getSupportFragmentManager()).showDialog();
                    break;
                }
                case open_video: {//原生视频播放
                    // A payload with more than one member gets the fully configured player, each
                    // flag being on only when its int equals 1. A payload holding just "videoUrl"
                    // (size 1) uses playVideo with default options.
                    if(data.size()>1){
                        String videoUrl = JsonUtils.getString(data, "videoUrl");
                        boolean videoFullScreen = JsonUtils.getInt(data, "videoFullScreen") == 1;
                        boolean needCloseButton = JsonUtils.getInt(data, "needCloseButton") == 1;
                        boolean needSkipButton = JsonUtils.getInt(data, "needSkipButton") == 1;
                        boolean needControlBar = JsonUtils.getInt(data, "needControlBar") == 1;
                        boolean playType = JsonUtils.getInt(data, "playType") == 1;
                        boolean autoPlay = JsonUtils.getInt(data, "autoPlay") == 1;
                        boolean autoCloseOfFinished = JsonUtils.getInt(data, "autoCloseOfFinished") == 1;
                        int startSecond = JsonUtils.getInt(data, "startSecond");
                        Navigator.with(H5Activity.this).openVideo(videoUrl,videoFullScreen,needCloseButton,needSkipButton,needControlBar,playType,autoPlay,autoCloseOfFinished,startSecond);
                    }else {
                        String videoUrl = JsonUtils.getString(data, "videoUrl");
                        Navigator.with(H5Activity.this).playVideo(videoUrl,null,0,true);
                    }

                    break;
                }
                case open_link: {//打开webView
                    Intent intent = new Intent(H5Activity.this, WebActivity.class);
                    intent.putExtra("url", data.get("link").getAsString());
                    startActivity(intent);
                    break;
                }
                case live_course: {//开始上课
                    // Both data and publicConfig are parsed, and initPublicResourceConfig is
                    // called before any entry checks.
                    CourseMainBean.ListBean liveMainBean =
                            new Gson().fromJson(JsonUtils.getJsonObject(data, "data"), CourseMainBean.ListBean.class);
                    new Gson().fromJson(JsonUtils.getJsonObject(data, "publicConfig"),
                            CourseMainBean.PublicConfigBean.class).initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = liveMainBean.getCourseAdapterClassBean();
                    // currentCourse is set even when entry is then refused.
                    AppState.currentCourse = adapterClassBean;
                    // A checkStatus of 2 blocks entry with a message and nothing else happens.
                    if (AppState.currentCourse.getCheckStatus() == 2) {
                        j.a("弹窗显示您已经提出请假");
                    } else {
                        // Entry is allowed when the class is WAITING, or status is 1, or status is
                        // 0 and the class is OUT_DATE or TODAY. For example, status 0 with TODAY
                        // enters, while status 0 with any other ClassStatus shows the message.
                        ClassStatus classStatus = ClassStatus.checkStates(adapterClassBean);
                        if (classStatus == ClassStatus.WAITING || adapterClassBean.getStatus() == 1
                                || (adapterClassBean.getStatus() == 0
                                && (classStatus == ClassStatus.OUT_DATE
                                || classStatus == ClassStatus.TODAY))) {
                            startLiveCourse(adapterClassBean, false);
                        } else {
                            j.a("开课前15分钟才能进入课堂");
                        }
                    }

                    break;
                }
                case evaluation_lesson: {//跳转评测
                    // Routing waits for CourseStateManager.check. Status 2 goes to
                    // checkEvaluation. Otherwise categoryId 2 opens EvaluationAnswerActivity and
                    // pauses Laya, and any other category opens the evaluation with the raw JSON,
                    // the same split that live-data key 12 uses.
                    CourseStateManager.getInstance().check(new CourseStateManager.OnCheckedListener() {
                        @Override
                        public void onChecked() {
                            if (data.get("status").getAsInt() == 2) {
                                h5ViewModel.checkEvaluation(data);
                            } else {
                                if (data.get("categoryId").getAsInt() != 2) {
                                    Navigator.with(H5Activity.this).openEvaluation(data.toString());
                                } else {
                                    Intent intent = new Intent(H5Activity.this, EvaluationAnswerActivity.class);
                                    intent.putExtra("data", data.toString());
                                    startActivity(intent);
                                    pauseLaya();
                                }
                            }
                        }
                    });
                    break;
                }
                case login_newUser: {
                    Navigator.with(H5Activity.this).openNewUserLogin();
                    break;
                }
                case game_of_spirit: { // 精灵闯关
                    Navigator.with(H5Activity.this).openGameOfSpirit();
                    pauseLaya();
                    break;
                }
                case record_preview:
                case course_review: {//课程回顾,课程预览
                    // A prepareStatus of 0 sets prepared to true and any other value sets it to
                    // false; if the field is absent, prepared keeps its earlier value.
                    JsonObject dataObj = data.getAsJsonObject("data");
                    if (dataObj.has("prepareStatus")) {
                        prepared = dataObj.get("prepareStatus").getAsInt() == 0;
                    }
                    JsonObject publicConfigObj = data.getAsJsonObject("publicConfig");
                    CourseMainBean.ListBean liveMainBean =
                            new Gson().fromJson(dataObj, CourseMainBean.ListBean.class);
                    new Gson().fromJson(publicConfigObj, CourseMainBean.PublicConfigBean.class)
                            .initPublicResourceConfig();
                    CourseAdapterClassBean classBean = liveMainBean.getCourseAdapterClassBean();
                    AppState.currentCourse = classBean;
                    // Passing the original action lets openCourseByType pick the preview or review
                    // branch after the download.
                    downloadThenOpen(action, classBean);
                    break;
                }
                case course$course_summary: {//课堂总结
                    JsonObject dataObj = data.getAsJsonObject("data");
                    JsonObject publicConfigObj = data.getAsJsonObject("publicConfig");
                    CourseMainBean.ListBean liveMainBean =
                            new Gson().fromJson(dataObj, CourseMainBean.ListBean.class);
                    new Gson().fromJson(publicConfigObj, CourseMainBean.PublicConfigBean.class)
                            .initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = liveMainBean.getCourseAdapterClassBean();
                    AppState.currentCourse = adapterClassBean;
                    downloadThenOpen(action, adapterClassBean);
                    break;
                }
                case online_homework: {//课中作业
                    // onlineWorkStatus updates prepared by the same rule as prepareStatus.
                    if (data.has("onlineWorkStatus")) {
                        prepared = data.get("onlineWorkStatus").getAsInt() == 0;
                    }
                    int liveId = data.get("liveId").getAsInt();
                    int onlineWorkId = data.get("onlineWorkId").getAsInt();
                    String courseResourceId = data.get("courseResourceId").getAsString();
                    int type = data.get("type").getAsInt();
                    int campChapterId = 0;
                    // campChapterId is read only for type 2 and only when it is not JSON null;
                    // otherwise 0 is sent.
                    if (type == 2 && !data.get("campChapterId").isJsonNull()) {
                        campChapterId = data.get("campChapterId").getAsInt();
                    }
                    h5ViewModel.loadOnlineHomework(onlineWorkId, liveId, campChapterId, type, courseResourceId);
                    break;
                }
                // Only logged; no screen is opened for this action.
                case record$ai_view: {//ai课的view展示
                    Logger.d("ai_view params is " + data);
                    break;
                }
                // These two and the loading$ pair below call different base methods:
                // showLoading/dismissLoading here, showLoadingAnimation/dismissLoadingAnimation
                // there.
                case show_loading_animation: {
                    showLoading();
                    break;
                }
                case dismiss_loading_animation: {
                    dismissLoading();
                    break;
                }

                case ai_lesson_view: {
                    openAiLessonView(action, data);
                    break;
                }

                case course_preview: {//课程预览
                    JsonObject liveResult = data.getAsJsonObject("data");
                    if (liveResult == null || liveResult.isJsonNull()) {
                        break;
                    }
                    CourseMainBean.ListBean liveMainBean =
                            GsonUtils.getGson().fromJson(liveResult, CourseMainBean.ListBean.class);
                    JsonObject publicConfigObj = data.getAsJsonObject("publicConfig");
                    new Gson().fromJson(publicConfigObj, CourseMainBean.PublicConfigBean.class)
                            .initPublicResourceConfig();
                    (mainViewModel).loadCoursePreview(liveMainBean.getCourseAdapterClassBean());
                    break;
                }

                case course$online_homework: {//课中作业
                    Logger.d("homework params is " + data);
                    break;
                }

                case loading$show_loading_animation: {
                    showLoadingAnimation();
                    break;
                }
                case loading$dismiss_loading_animation: {
                    dismissLoadingAnimation();
                    break;
                }

                case req_user_agreement: { // 请求用户协议
                    new AgreementDialog.Builder(H5Activity.this,
                            (RegisterViewModel) getViewModel(RegisterViewModel.class)).showAgreement();
                    break;
                }

                case jump_to_appStore: { // 跳转应用市场
                    PrivacyDialogHelper.openAppStore(H5Activity.this);
                    break;
                }
                case enterHomePage_action: {
                    // The device check runs before the privacy dialog is shown.
                    MainActivity.checkUserDevice(H5Activity.this);
                    MainActivity.showPrivacyDialog(H5Activity.this);
                    break;
                }
                case weixin_login: {
                    WXQRCodeDialog qrCodeDialog = new WXQRCodeDialog(H5Activity.this,
                            getSupportFragmentManager(), new com.tencent.a.a.a.b_2() {
                        @Override
                        public void a(com.tencent.a.a.a.a_2 state, String wechatCode) {
                            // Only WechatAuth_Err_OK passes the code to loginByWechat; any other
                            // state shows its code in a message.
                            if (state == com.tencent.a.a.a.a_2.WechatAuth_Err_OK) {
                                // 获取到code: 直接登录
                                ((LoginViewModel) getViewModel(LoginViewModel.class)).loginByWechat(wechatCode);
                            } else {
                                j.a("获取用户信息失败:" + state.getCode());
                            }
                        }

                        @Override
                        public void a(String qrCodeUrl, byte[] qrCodeImageData) {
                        }

                        @Override
                        public void a() {
                        }
                    });

                    ((LoginViewModel) getViewModel(LoginViewModel.class)).getLoginState().observe(qrCodeDialog.getLifecycleOwner(), new Observer() {
                        @Override
                        public void onChanged(Object o) {
                            onLoginStateChanged((Integer) o);
                        }

                        public void onLoginStateChanged(Integer state) {
                            ((LoginViewModel) getViewModel(LoginViewModel.class)).getLoginState().removeObserver(this);
                            qrCodeDialog.dismissDialog();
                        }
                    });

                    qrCodeDialog.showDialog();
                    break;
                }
                case homePage_userInfo: { // 个人信息设置
                    new UserInfoDialog.Builder(H5Activity.this, (FillDataViewModel) getViewModel(FillDataViewModel.class))
                            .show().show();
                    break;
                }
                case boutique_video_record_course: { // 精品课程回顾
                    // courseIndex is bounds-checked against the raw chapterList before any bean
                    // parsing. For example, a list of 3 with courseIndex 3 just breaks.
                    JsonArray chapterList = JsonUtils.getJsonArray(JsonUtils.getJsonObject(data, "data"), "chapterList");
                    int courseIndex = JsonUtils.getInt(data, "courseIndex");
                    if (courseIndex < 0 || courseIndex >= chapterList.size()) {
                        break;
                    }
                    // The video URL is read from
                    // chapterList[courseIndex].courseConfig.recordChapterConfig.thisConfig.videoUrl.
                    String boutiqueVideoUrl = JsonUtils.getString(
                            JsonUtils.getJsonObject(JsonUtils.getJsonObject(JsonUtils.getJsonObject(chapterList.get(courseIndex).getAsJsonObject(),
                                    "courseConfig"), "recordChapterConfig"), "thisConfig"), "videoUrl");
                    if (r.a((CharSequence) boutiqueVideoUrl)) { // url 为空时提示无法播放
                        new MessageDialog.MessageDialogBuilder(H5Activity.this)
                                .setIcon(R.drawable.ic_dialog_error)
                                .setTitle(R.string.error_course_loading_title)
                                .setMessage(R.string.error_course_loading_message)
                                .setSingleMode()
                                .setConfirm((CharSequence) null)
                                .setCancel((CharSequence) null)
                                .setCancelable(true)
                                .show();
                        break;
                    }
                    CourseBoutiqueRecordBean boutiqueRecordBean =
                            GsonUtils.getGson().fromJson(data, CourseBoutiqueRecordBean.class);
                    // The chapter list is copied into a new ArrayList and stored on the bean, so
                    // buildBoutiqueConfig later sees every chapter, not just the clicked one.
                    ArrayList<CourseBoutiqueRecordBean.ChapterListBean> lists = new ArrayList<>(
                            boutiqueRecordBean.getData().getChapterList());
                    // The index is read again from the parsed bean; it is the same courseIndex
                    // that was bounds-checked above.
                    int index = boutiqueRecordBean.getCourseIndex();
                    CourseBoutiqueRecordBean.ChapterListBean boutiqueListBean = lists.get(index);
                    CourseAdapterClassBean adapterClassBean = boutiqueListBean.getCourseAdapterClassBean();
                    adapterClassBean.setCampId(boutiqueRecordBean.getData().getCampId());
                    adapterClassBean.setBoutiqueIndex(index);
                    adapterClassBean.setBoutiqueList(lists);
                    downloadThenOpen(action, adapterClassBean);
                    break;
                }

                case open_evaluation_report: {
                    // categoryId maps 2 to SPECIAL, 4 to RANK, 5 to NEW_STAGE, and 3 or 6 to
                    // BATTALION. Any other value returns before AppState.category changes.
                    int eId = data.get("id").getAsInt();
                    int categoryId = data.get("categoryId").getAsInt();
                    if (categoryId == 2) {
                        AppState.category = CourseCategory.SPECIAL;
                    } else if (categoryId == 4) {
                        AppState.category = CourseCategory.RANK;
                    } else if (categoryId == 5) {
                        AppState.category = CourseCategory.NEW_STAGE;
                    } else if (categoryId == 3 || categoryId == 6) {
                        AppState.category = CourseCategory.BATTALION;
                    } else {
                        return;
                    }
                    if (AppState.category == CourseCategory.RANK || AppState.category == CourseCategory.NEW_STAGE) {
                        if (data.has("code")) {
                            String gameCode = data.get("code").getAsString();
                        }
                        String gameUrl = null;
                        if (data.has("gameUrl")) {
                            gameUrl = data.get("gameUrl").getAsString();
                        }
                        // NEW_STAGE needs "stage" and "gameUrl"; stage 2 opens the new-stage
                        // result and returns. RANK with gradeType 1 opens the rank conclusion.
                        // Every other RANK or NEW_STAGE case opens the evaluation report, flagged
                        // true for NEW_STAGE.
                        if (AppState.category == CourseCategory.NEW_STAGE) {
                            int cateId = data.get("stage").getAsInt();
                            String url = data.get("gameUrl").getAsString();
                            if (cateId == 2) {
                                Navigator.with(H5Activity.this)
                                        .openNewStageResult(eId, url);
                                return;
                            }
                        }
                        if (AppState.category == CourseCategory.RANK) {
                            int gradeType = data.get("gradeType").getAsInt();
                            if (gradeType == 1) {
                                Navigator.with(H5Activity.this)
                                        .openRankConclusion(eId);
                                return;
                            }
                        }

                        Navigator.with(H5Activity.this)
                                .openEvaluationReport(eId, AppState.category == CourseCategory.NEW_STAGE ? true : false);
                    } else if (AppState.category == CourseCategory.SPECIAL) {
                        Navigator.with(H5Activity.this)
                                .openSpecialReport(eId);
                    } else if (AppState.category == CourseCategory.BATTALION) {
                        //分班结果
                        Navigator.with(H5Activity.this)
                                .openBattalionResult(eId);
                    }
                    break;
                }
                // Only the first chapter is used. An empty chapter list or an empty gameUrl shows
                // the not-found message and returns without downloading.
                case ai_record_course:
                    Logger.d("ai_view$online_work params is " + data);
                    JsonObject aiRecordResult = data.getAsJsonObject("data");
                    JsonArray chapterJsonList = aiRecordResult.get("chapterList").getAsJsonArray();
                    if (chapterJsonList.isJsonNull() || chapterJsonList.size() <= 0) {
                        j.a(R.string.common_not_found_resource);
                        return;
                    }

                    JsonObject chapterJson = chapterJsonList.get(0).getAsJsonObject();
                    String courseResourceIdReview = chapterJson.get("gameUrl").getAsString();
                    if(TextUtils.isEmpty(courseResourceIdReview)){
                        j.a(R.string.common_not_found_resource);
                        return;
                    }
                    CourseAiRecordBean aiRecordBean = GsonUtils.getGson().fromJson(aiRecordResult, CourseAiRecordBean.class);
                    CourseAiRecordBean.ChapterListBean chapterListBean = aiRecordBean.getChapterList().get(0);
                    // The adapter bean gets gameUrl as its resource id, plus sort and chapter name
                    // from the raw JSON. Its path comes from thisConfig's url and version, and its
                    // public version from recordChapterConfig.
                    CourseAdapterClassBean utils = chapterListBean.getCourseAdapterClassBean(
                            courseResourceIdReview);
                    utils.setCourseResourceId(courseResourceIdReview); // 课程回顾的资源id
                    utils.setChapterName(chapterJson.get("chapterName").getAsString());
                    utils.setSort(chapterJson.get("sort").getAsInt());
                    utils.setPublicVersion(chapterListBean.getCourseConfig()
                            .getRecordChapterConfig().getPublicVersion());
                    JsonElement recordGameConfig = chapterListBean.getCourseConfig()
                            .getRecordChapterConfig().getThisConfig();
                    String downUrl = recordGameConfig.getAsJsonObject().get("url")
                            .getAsString();
                    String version = recordGameConfig.getAsJsonObject().get("version")
                            .getAsString();
                    String recordPathDirs = DownloadManager.getRecordPath(downUrl, version);
                    Logger.d("recordPathDirs is " + recordPathDirs);
                    utils.setRecordPathDirs(recordPathDirs);
                    utils.setCampId(aiRecordBean.getCampId());
                    utils.setRelationId(chapterListBean.getRelationId());
                    downloadThenOpen(action, utils);
                    break;

                // Same parsing as ai_record_course, except sort is not set; the action itself
                // sends openCourseByType to the for-result review branch.
                case open_ReviweCourseWare: {
                    Logger.d("ai_view$online_work params is " + data);
                    JsonObject reviewResult = data.getAsJsonObject("data");
                    JsonArray reviewChapterList = reviewResult.get("chapterList").getAsJsonArray();
                    if (reviewChapterList.isJsonNull() || reviewChapterList.size() <= 0) {
                        j.a(R.string.common_not_found_resource);
                        return;
                    }

                    JsonObject reviewChapter = reviewChapterList.get(0).getAsJsonObject();
                    String reviewResourceId = reviewChapter.get("gameUrl").getAsString();
                    if (TextUtils.isEmpty(reviewResourceId)) {
                        j.a(R.string.common_not_found_resource);
                        return;
                    }
                    CourseAiRecordBean reviewBean = GsonUtils.getGson().fromJson(reviewResult, CourseAiRecordBean.class);
                    CourseAiRecordBean.ChapterListBean reviewChapterBean = reviewBean.getChapterList().get(0);
                    CourseAdapterClassBean reviewClassBean = reviewChapterBean.getCourseAdapterClassBean(
                            reviewResourceId);
                    reviewClassBean.setCourseResourceId(reviewResourceId);
                    reviewClassBean.setChapterName(reviewChapter.get("chapterName").getAsString());
                    reviewClassBean.setPublicVersion(reviewChapterBean.getCourseConfig()
                            .getRecordChapterConfig().getPublicVersion());
                    JsonElement reviewGameConfig = reviewChapterBean.getCourseConfig()
                            .getRecordChapterConfig().getThisConfig();
                    String reviewPathDirs = DownloadManager.getRecordPath(
                            reviewGameConfig.getAsJsonObject().get("url").getAsString(),
                            reviewGameConfig.getAsJsonObject().get("version").getAsString());
                    Logger.d("recordPathDirs is " + reviewPathDirs);
                    reviewClassBean.setRecordPathDirs(reviewPathDirs);
                    reviewClassBean.setCampId(reviewBean.getCampId());
                    reviewClassBean.setRelationId(reviewChapterBean.getRelationId());
                    downloadThenOpen(action, reviewClassBean);
                    break;
                }

                case course_playback: {
                    // The whole "data" object is parsed as a CourseAdapterClassBean and handed to
                    // MainActivity.startPlayback without a download.
                    JsonObject campMainJson = data.get("data").getAsJsonObject();

                    CourseAdapterClassBean bean = GsonUtils.fromJson(campMainJson.toString(), CourseAdapterClassBean.class);
                    MainActivity.startPlayback(H5Activity.this, bean);
                    break;
                }

                case recordCourse_campEnd_evaluation: { // 精品课程营结束后的评测入口
                    // evaData must be a JSON object. campId and recordCid are optional and are
                    // added as int extras only when present.
                    JsonObject evaData = data.get("evaData") instanceof JsonObject ? data.getAsJsonObject("evaData") : null;
                    if (evaData == null || evaData.isJsonNull()) {
                        j.a("数据错误,无法打开页面");
                        return;
                    }
                    Intent intent = new Intent(H5Activity.this, EvaluationGuideActivity.class);
                    intent.putExtra("data", evaData.toString());
                    if (data.has("campId")) {
                        intent.putExtra("campId", data.get("campId").getAsInt());
                    }
                    if (data.has("recordCid")) {
                        intent.putExtra("recordCid", data.get("recordCid").getAsInt());
                    }
                    startActivity(intent);
                    break;
                }

                case recordCourse_campEnd_openReport: { // 精品课程营的报告页面跳转
                    // All three ids are required ints here, unlike the optional extras of the
                    // evaluation entry above.
                    int evaluationID = data.get("evaluationID").getAsInt();
                    int campId = data.get("campId").getAsInt();
                    int recordCid = data.get("recordCid").getAsInt();
                    Navigator.with(H5Activity.this).openCampEndReport(evaluationID, campId, recordCid);
                    break;
                }
                case recordCourse_achievement_center: { // 精品课程营的成就中心入口
                    int campId = data.get("campId").getAsInt();
                    int recordCid = data.get("recordCid").getAsInt();
                    Navigator.with(H5Activity.this).openAchievementCenter(campId, recordCid);
                    break;
                }
            }
        }

    };

    /**
     * Set from prepareStatus or onlineWorkStatus being 0; result 20191209 turns it into a pending
     * star animation.
     */
    public boolean prepared = false;
    /**
     * Set by result 20191209 while prepared, and cleared when onLoaded sends the animation
     * message.
     */
    public boolean pendingPlayAnimation = false;
    /**
     * Set when review courseware opens; result 20191225 is accepted only while this is true.
     */
    public boolean reviewPending = false;
    /**
     * Set by result 20191225 and cleared when onLoaded reports the review outcome to the page.
     */
    public boolean reviewReturned = false;
    /**
     * Set by startLiveCourse and cleared once the live course screen opens.
     */
    private boolean evaluateOnExit = false;

    /**
     * Handles three H5ViewModel keys. Key 12 carries evaluation JSON in data, key 10 a course plus
     * the ai flag in value, and key 2 a homework result in value with homework detail in data;
     * other keys are ignored.
     */
    private void handleLiveData(LiveDataKey key) {
        if (key == null) {
            return;
        }

        // Same categoryId split as the evaluation_lesson action: 2 opens EvaluationAnswerActivity
        // and pauses Laya, and anything else opens the evaluation screen.
        if (key.getKey() == 12) {
            JsonObject comment = (JsonObject) key.getData();
            if (comment.get("categoryId").getAsInt() != 2) {
                Navigator.with(H5Activity.this).openEvaluation(comment.toString());
            } else {
                Intent intent = new Intent(H5Activity.this, EvaluationAnswerActivity.class);
                intent.putExtra("data", comment.toString());
                startActivity(intent);
                pauseLaya();
            }
        } else if (key.getKey() == 10) {
            showWaitQueue((CourseAdapterClassBean) key.getData(), (Boolean) key.getValue());
        } else if (key.getKey() == 2) {
            new ReportEvents.ResultDialogBuilder(H5Activity.this, (HomeworkResultBean) key.getValue(), false)
                    .setListener(new ReportEvents.ResultDialogListener() {
                        @Override
                        public void onRedoAll() {
                            Navigator.with(com.blankj.utilcode.util.a_2.b())
                                    .openHomework((HomeWorkDetailBean) key.getData(), true);
                            pauseLaya();
                        }

                        @Override
                        public void onRedoSelected(List<Integer> list) {
                            // The selection is replaced, not merged. A null or empty list leaves
                            // selectedIds empty before the homework opens in redo-selected mode.
                            AppState.selectedIds.clear();
                            if (null != list && list.size() > 0) {
                                AppState.selectedIds.addAll(list);
                            }
                            Navigator.with(com.blankj.utilcode.util.a_2.b())
                                    .openHomework((HomeWorkDetailBean) key.getData(), false);
                            pauseLaya();
                        }

                        @Override
                        public void onCancel() {

                        }

                    }).show();
        }
    }

    /**
     * Only key 15 whose value is a CourseAdapterClassBean is handled; it downloads and then opens
     * a course preview.
     */
    private void handleLiveKey(LiveDataKey key) {
        if (key == null) {
            return;
        }

        if (key.getKey() == 15 && key.getValue() instanceof CourseAdapterClassBean) {
            downloadThenOpen(CourseAction.course_preview, (CourseAdapterClassBean) key.getValue());
        }
    }

    // 排队弹出框
    private Queue<ShowQueueView> queueViews;
    private PendingClickListener queueClickListener;
    private ActivityLifecycleAdapter queueLifecycleCallbacks;

    /**
     * The first call builds the queue, the click listener, and app-wide lifecycle callbacks, then
     * adds a view to this activity. Every call then updates the listener and all texts. A non-ai
     * call posts a start after 20 seconds, while an ai call purges the handler instead.
     */
    private void showWaitQueue(CourseAdapterClassBean pendingCourse, boolean ai) {
        if (queueViews == null) {
            queueViews = new LinkedList<>();
            queueClickListener = new PendingClickListener();
            queueLifecycleCallbacks = new ActivityLifecycleAdapter() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // Each started activity gets its own view. The text set here uses the ai value
                    // of the call that created these callbacks.
                    ShowQueueView queueView = addQueueView(activity, queueClickListener);
                    queueViews.offer(queueView);
                    for (ShowQueueView view : queueViews) {
                        view.setData(ai? R.string.window_tips_wait_action: R.string.window_tips_wait_queue);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Removes the destroyed activity's own view from the queue and from its
                    // decor view.
                    FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
                    // Removing while iterating is followed by an immediate break, so the
                    // LinkedList iterator is never advanced after the change and no
                    // ConcurrentModificationException is thrown.
                    for (ShowQueueView view : queueViews) {
                        if (view.getParent() == root) {
                            queueViews.remove(view);
                            root.removeView(view);
                            break;
                        }
                    }
                }
            };
            getApplication().registerActivityLifecycleCallbacks(queueLifecycleCallbacks);

            ShowQueueView queueView = addQueueView(H5Activity.this, queueClickListener);
            queueView.setData(ai? R.string.window_tips_wait_action: R.string.window_tips_wait_queue);
            queueViews.offer(queueView);
        }

        // Later calls only change the target course and mode; the existing views and callbacks are
        // reused.
        queueClickListener.update(pendingCourse, ai);
        for (ShowQueueView view : queueViews) {
            view.setData(ai? R.string.window_tips_wait_action: R.string.window_tips_wait_queue);
        }

        if (!ai) { // 20s后自动进入上课
            // 20 * 1000 is 20,000 ms. The post goes through layaLayout, so the handler purge in
            // the live branch cancels it.
            layaLayout.postDelayed(() -> startCourseNow(pendingCourse), 20 * 1000);
        } else {
            // In ai mode the user starts by tapping instead, so any auto-start already posted is
            // removed.
            layaLayout.getHandler().removeCallbacksAndMessages(null);
        }
    }

    private void startCourseNow(CourseAdapterClassBean pendingCourse) {
        startLiveCourse(pendingCourse, false);
    }

    /**
     * Holds the latest pending course and mode from showWaitQueue. A tap starts the course only
     * when autoStart, which holds the ai flag, is true; in the 20-second mode taps do nothing.
     */
    private class PendingClickListener implements View.OnClickListener {
        private boolean autoStart;
        private CourseAdapterClassBean pendingCourse;

        public void update(CourseAdapterClassBean course, boolean ai) {
            autoStart = ai;
            pendingCourse = course;
        }

        @Override
        public void onClick(View v) {
            if (autoStart) {
                startLiveCourse(pendingCourse, false);
            }
        }
    }


    /**
     * Adds a wrap-content overlay at the bottom-start corner of the given activity's decor view,
     * with margins from q.a(30). The view is always built with this activity as its context, even
     * when added to another activity.
     */
    private ShowQueueView addQueueView(Activity activity, View.OnClickListener listener) {
        FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
        ShowQueueView queueView = new ShowQueueView(H5Activity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.leftMargin = q.a(30);
        params.bottomMargin = q.a(30);
        queueView.setLayoutParams(params);
        queueView.setOnClickListener(listener);
        // The view is added last so it is the topmost child. The live-course branch of
        // openCourseByType removes it again through its parent.
        root.addView(queueView);
        return queueView;
    }

    io.b.j.b_2<Boolean> boolSubject = io.b.j.b_2.b();

    /**
     * 以拍照方式提交作业
     */
    private void registerCaptureListener() {
        FileCache.getInstance().start();
        RxBus.getDefault().subscribe(this, "photo_homework_action_key", new RxBus.RxCallback<BusWrapListBean<CaptureScreenBean>>() {
            @Override
            public void onEvent(BusWrapListBean<CaptureScreenBean> call) {
                switch (call.getKey()) {
                    case 10://拍照提交作业
                        List<CaptureScreenBean> data = call.getData();
                        FileCache.getInstance().upload(data);
                        break;
                    case 20://取消提交作业
                        FileCache.getInstance().cancel();
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and nulling keep release from running twice on the same helper.
        if (null != requestHelper) {
            requestHelper.release();
            requestHelper = null;
        }
        FileCache.getInstance().release();
    }

    private ClickThrottle backPressGuard = new ClickThrottle(2000);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1024) {
            String closeJSB = "{\n" +
                    "    \"action\": \"action_open_view\",\n" +
                    "    \"data\": {\n" +
                    "        \"module\": \"check_and_evaluate\",\n" +
                    "        \"page\": \"assessment_center\",\n" +
                    "        \"param\": \"\",\n" +
                    "        \"returnCode\": 0,\n" +
                    "        \"type\": \"H5\"\n" +
                    "    },\n" +
                    "    \"msgid\": \"msgid1\"\n" +
                    "}";
            JSInterface.nativeCallJSB64(closeJSB);
        } else if (resultCode == 20191209) {
            if (prepared) {
                pendingPlayAnimation = true;
            }
        } else if (resultCode == 20191225) {
            if (reviewPending) {
                // The returned intent replaces this activity's intent so onLoaded can read
                // finishCount, subjectId and userReviewLogId from it.
                setIntent(data);
                reviewReturned = true;
            }
        } else if (resultCode == 20200106) {
            String closeJSB = "{\n" +
                    "    \"action\": \"finish_play\",\n" +
                    "    \"msgid\": \"msgid1\"\n" +
                    "}";
            JSInterface.nativeCallJSB64(closeJSB);
            System.out.println("测试有了");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is caught and returns false without reaching super;
        // the up event and all other keys go to the base dispatch. A first press shows a toast. A
        // press the 2000 throttle does not count as first ends the process with System.exit(0).
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 按两次返回键退出程序
            if (backPressGuard.isFirstClick()) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            } else {
                System.exit(0);
            }

            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
