/*
 * Hosts the Laya-rendered H5 home page and serves as its native bridge. Page messages arrive on
 * the RxBus and msgH5 dispatches them by action: requestData proxies HTTP calls and answers under
 * the same msgid, while requestOpenView replies, saves a shutdown message and lets
 * H5CallNativeListenerImpl download resources through CourseDownloadExecutor and open the native
 * page. Results from those pages are kept by onResult in one-shot fields that pagePrepared replays
 * once the page reports it is ready, together with messages queued while the fragment was not in
 * front. initView starts everything through goOnInit.
 */
package com.fendadex.obberen.pad.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.js.JSInterface;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiLessonBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.bean.course.AIMakeupChapterConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.config.AbilityConfig;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.h5.CNH5MessageHandler;
import com.fendadex.obberen.pad.function.h5.EnH5MessageHandler;
import com.fendadex.obberen.pad.function.h5.hm.CodeMessageHandler;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.upload.CourseWareUploadManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.onekeylogin.OneKeyLoginManager;
import com.fendadex.obberen.pad.ui.dialog.UpdateDialog;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.course.CourseConfigUtils;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import io.reactivex.subjects.PublishSubject;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.aicourse.AICourseManager;
import com.i61.module.log.LogUtil;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.utils.DeviceIdUtils;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.BusWrapListBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.CourseBoutiqueRecordBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.PlayBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.enums.CepingEnum;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.tool.speed.SpeedTestManager;
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.PortraitActivity;
import com.fendadex.obberen.pad.ui.dialog.DownloadDialog;
import com.fendadex.obberen.pad.ui.dialog.DownloadFailedDialog;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.View;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.viewmodel.ErrorObserver;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.bean.BizTokenBeanDoKV;
import com.fendadex.obberen.pad.bean.EvaluationDetailBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.KnowledgeCollectionDetail;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.pagebean.KnowledgePageData;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.graphics.validator.listener.OnCaptchaCallback;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.core.utils.ChannelAttributionUtils;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.alilog.SLSLog;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.H5VersionBean;
import com.fendadex.obberen.pad.bean.PicHomeworkBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.ViewType;
import com.fendadex.obberen.pad.bean.h5_event_data.SynMyInfoDataBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.EnvironmentManager;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.fendadex.obberen.pad.utils.Base64Utils;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.fendadex.obberen.pad.utils.command.SecurityUtils;
import com.fendadex.obberen.pad.utils.system.ExitAppUtil;
import com.fendadex.obberen.pad.utils.system.PerformanceUtils;
import com.fendadex.obberen.pad.view_model.H5ConnectViewModel;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;
import android.app.Activity;
import android.os.Build;
import androidx.lifecycle.Observer;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.i61.aiutil.entity.bean.Lesson;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.obberen.pad.arouter.RouterService.IDevice;
import com.fendadex.obberen.pad.arouter.RouterService.IParentSetting;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.HomeworkCarnieResultBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.common.event.EnterCourseFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.ui.dialog2.GubiPrivacyDialog;
import com.fendadex.obberen.pad.ui.laya2.LayaState;
import layaair.game.LayaInstance;
import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.JsonArray;
import com.fendadex.obberen.pad.bean.CheckDeviceResBean;
import com.fendadex.obberen.pad.bean.CheckDeviceStatusBean;
import com.fendadex.obberen.pad.bean.CourseAiRecordBean;
import com.fendadex.obberen.pad.bean.H5UrlBeanDoKV;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import io.reactivex.functions.Consumer;
import android.net.NetworkInfo;
import androidx.annotation.NonNull;
import com.fendadex.obberen.pad.bean.ChapterLevelBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.PlayBackInfo;
import com.fendadex.obberen.pad.bean.WXLoginBean;
import com.fendadex.obberen.pad.common.event.SensorsTechEvent;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.event.NetEvent;
import com.fendadex.obberen.pad.manager.ModulesStatusManager;
import com.fendadex.obberen.pad.manager.recording.RecordingManager;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.utils.CpuUtil;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.X86DeviceExcepiton;
import org.obberen.lib.WebSocketController;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import com.fendadex.obberen.pad.bean.course.CourseConfigBean;
import com.fendadex.obberen.pad.bean.h5_page_params.H5GoOverDataBean;
import com.fendadex.obberen.pad.bean.pagedata.GoOverStage2InfoBean;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.pagebean.CourseSummaryData;
import com.fendadex.obberen.pad.utils.OptionalBean;
import me.jessyan.autosize.utils.AutoSizeUtils;
import android.net.Uri;
import androidx.lifecycle.Lifecycle;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonSyntaxException;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.bean.PlayBackCourseData;
import com.fendadex.obberen.pad.bean.PlayBackInfoV2;
import com.fendadex.obberen.pad.bean.PlayBackStatusBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.h5_event_data.ReqAgreementDataBean;
import com.fendadex.obberen.pad.bean.h5_page_params.H5GoHomeworkDetailDataBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.ui.dialog.CourseLearningWayDialog;
import com.fendadex.obberen.pad.ui.dialog2.ParentsVerifyDialog;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.ui.dialog2.UploadPlayBackDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.CourseScoreDialog;
import com.fendadex.obberen.pad.ui.dialog2.score.ParentCourseScoreDialog;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.GroupManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Fragment hosting the H5 page. It turns H5 requests into course downloads, permission checks and
 * navigation to class, review, preview and evaluation pages.
 * Hosts the Laya layout and routes H5 requests to native pages; as the download loading listener
 * it shows the loading dialog.
 * Hosts the Laya H5 page and delivers native messages to it once the page reports it is prepared.
 */
public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {
    private final String TAG = "H5Fragment";
    /**
     * Created lazily by the evaluation_service request and then reused, so each later request
     * toggles the same window between shown and cancelled.
     */
    private ChatWindow chatWindow;
    /**
     * Container handed to the base class through getLayoutView so it can place the Laya view;
     * assigned in initView, so it is null until the view has been built.
     */
    FrameLayout layaLayout;
    /**
     * Weak reference to a device hint dialog; openLiveClass dismisses it if it is still showing
     * before leaving for a class. Being weak, it does not keep a closed dialog alive.
     */
    private WeakReference<BaseDialog> mDeviceHintDialog;
    /**
     * Listener of the latest checkGubiToken request. onGetToken and the privacy dialog's refuse
     * path report to whichever listener was stored last, so a newer request replaces an older one.
     */
    OnGubiTokenListener mGubiTokenListener;
    /**
     * Created fresh for every open_chinese_evaluation_result request and handed to that report
     * dialog; onHiddenChanged sets it to true when this fragment is shown again while it is on
     * top.
     */
    MutableLiveData<Boolean> mH5FragmentIsShow;
    /**
     * Non-null while the resource download confirmation dialog exists. showDownloadConfirm only
     * builds a dialog when this is null, and the dialog's dismiss listener resets it, so at most
     * one confirmation is shown at a time.
     */
    private BaseDialog mH5Show;
    ImageView mIvRefresh;
    /**
     * Replaced on every checkEnvAvailable call and destroyed in onStop.
     */
    private OneKeyLoginManager mOneKeyLoginManager;
    /**
     * FIFO of raw H5 messages received on laya_js_h5message while this fragment could not deliver
     * them. Created on first use; pagePrepared sends them in arrival order and then clears the
     * list.
     */
    private LinkedList<String> mPagePreparedH5MessagesHolder;
    /**
     * Created in initData and destroyed and nulled in onDestroy.
     */
    private CourseWareUploadManager mUploadManager;
    /**
     * Assigned in initData; almost every request handler calls into it, so those handlers rely on
     * initData having run first.
     */
    private H5ViewModel mViewModel;
    /**
     * Online service window kept apart from chatWindow because it is built with the serviceType of
     * the request; the serviceType of the first request is the one kept for later openings.
     */
    private ChatWindow onlineServiceChatWindow;
    /**
     * One-shot pair for the star animation. star_start is set when a course page request sends
     * prepareStatus or onlineWorkStatus 0; star_end only becomes true when resultCode 1209 arrives
     * while star_start holds. pagePrepared sends playStarAni when both hold and clears star_end
     * only, so star_start stays until a later request rewrites it.
     */
    public boolean star_start = false;
    public boolean star_end = false;
    /**
     * One-shot pair for the review course: over_start is set after openGoOverCourse navigates;
     * resultCode 2019 then keeps the result Bundle in mResultData and sets over_end, and
     * pagePrepared sends open_ReviweCourseGetOutClass built from that Bundle.
     */
    public boolean over_start = false;
    public boolean over_end = false;
    /**
     * One-shot pair for the VIP record course: vip_start is set after downAIRecord navigates;
     * resultCode 403 keeps the result Bundle and sets vip_end, and pagePrepared then sends
     * recordClassEnd to the page.
     */
    public boolean vip_start = false;
    public boolean vip_end = false;
    /**
     * True when class entry came from the class reminder subscriber on notice_class_call_key and
     * false when it came from the page's live_course request.
     */
    private boolean isNoticeToLiveClass = false;
    /**
     * Receiver of the page's lifecycle actions and of native view requests. It is created with the
     * fragment, so msgH5 can reach it even before initData runs.
     */
    private H5CallNativeListenerImpl mH5CallNativeListener = new H5CallNativeListenerImpl();
    /**
     * True until initLaya first runs. jumpIntoTargetPage and the auto-reload subscriber do nothing
     * while it is set, because on the first load the pending jump page travels inside the
     * initNative reply instead.
     */
    private boolean mFirstInit = true;
    /**
     * Copied from isShare and isDetails of the latest little_teacher request and read later by
     * openDownloadedCourse once that course's resources are downloaded.
     */
    boolean isShareLittleTeacher = false;
    boolean isDetailLittleTeacher = false;
    /**
     * Starts true so the first pagePrepared calls refreshLayaShadowLocation; afterwards only
     * shutdownUiSuccess sets it again, so that refresh happens once after start and once after
     * each shutdown.
     */
    private boolean shutDownUiFlag = true;
    /**
     * {@link EnH5MessageHandler}
     */
    private final EnH5MessageHandler mEnH5MessageHandler = new EnH5MessageHandler(this);
    private final CNH5MessageHandler mCNH5MessageHandler = new CNH5MessageHandler(this);
    /**
     * Receives programme_msg_laya messages from msgH5 together with the action name and the raw
     * message text; English page messages go to the handler above when subjectType is 1.
     */
    private final CodeMessageHandler mCodeMessageHandler = new CodeMessageHandler(this);
    /**
     * Byte size of the last optional resource download shown for confirmation, set by
     * showDownloadConfirm. Timing events report it divided by 1024, e.g. 3,145,728 bytes becomes
     * 3072.
     */
    long downloadNotNecessaryResourceSize = 0L;
    /**
     * Set by getLayoutGameUrl on each load after the first startup, when it begins timing event
     * 29; pagePrepared ends that timing only while the flag is set and then clears it.
     */
    boolean reloadH5StateFlag = false;
    /**
     * Result of reportPreClassWhite for the current uid. It is copied onto each class bean before
     * class entry, and toClass adds demo chapter resources only for classes that carry it.
     */
    private boolean isSupportPreClass = false;
    //false 调用whiteList
    private boolean isAllPreclass = false;
    /**
     * Decides, within its 2000 ms window, whether a back press shows the exit hint or exits the
     * app.
     */
    private DebouncingHelper mHelper = new DebouncingHelper(2000L);
    /**
     * Becomes true only after a forced device check page was opened, after which showTest stops
     * asking the server for the rest of this fragment's life.
     */
    boolean haveTested = false;
    /**
     * Reply for the page built by onResult for request codes 135, 136 and 137; pagePrepared sends
     * it when Laya is enabled and clears it in every case.
     */
    private JsonObject mUpgradeSend;
    /**
     * Receives true on becoming visible and false on becoming invisible. It is created in
     * registeredSubscriber, so visibility changes before that are not seen.
     */
    private PublishSubject<Boolean> mAutoReloadSubject;
    /**
     * Result Bundle kept from resultCode 2019 or 403; pagePrepared reads finishCount, subjectId,
     * userReviewLogId and courseType from it, each defaulting to 0.
     */
    private Bundle mResultData;
    /**
     * True after the page reported enterHomePage_action. callExitPage clears it, and
     * isEnterHomePage also requires Laya to be enabled.
     */
    private boolean mEnterHomePage;

    /**
     * Runs when the page reports enterHomePage_action and performs the home-page start work:
     * device check, an update check with false, the parent-setting notification config, login
     * analytics, the push notification to the page and the capability report. reportPreClassWhite
     * runs last so isSupportPreClass is ready before any class is entered from the home page.
     */
    private void afterRequestExternalPermission() {
        LoggerWriter.i(TAG, "enterHomePage_action, H5进入首页通知客户端, afterRequestExternalPermission");
        showTest();
        UpdateDialog.autoCheckUpdate(getBindingActivity(), false);
        sendElfInfo2H5();
        //上报用户数据,数据存入神策
        RouterQuickAccess.loginService().sendLoginSensorsEvent();
        ((RouterService.IPush) ARouter.getInstance().build("/mainpage/pushimpl").navigation()).sendH5Notification();
        mEnterHomePage = true;
        // The eye-protection event is sent only when eyeshield is on and the overlay permission is
        // already granted; nothing is requested here.
        if (KlzzSpUtils.isEyeshield() && XXPermissions.isGrantedPermission(getBindingActivity(), PermissionLists.getSystemAlertWindowPermission())) {
            MTA2_4Event.event(28);
        }
        // getModule_config() and getOpen_txcloud_rtc() are dereferenced directly, so the app
        // config must be loaded by now. A value of 1 reports getSupportAbility, any other value
        // getSupportAgora.
        boolean canSupportAgora = (MemoryFieldHolder.getAppConfigBean().getModule_config().getOpen_txcloud_rtc().getValue() == 1);
        mViewModel.reportUserCpb(canSupportAgora ? AbilityConfig.getInstance().getSupportAbility() : AbilityConfig.getInstance().getSupportAgora());
        reportPreClassWhite();
    }



    /**
     * Builds the download list for an AI lesson delivered by the view model under key 15 and hands
     * it to downAILesson. The JSON must contain recordChapterConfig.thisConfig with url, version
     * and md5; any read that fails throws, is passed to ExceptionHandler, and nothing is
     * downloaded. Optional courseSdk, courseShare and courseVersion blocks are registered in
     * MemoryFieldHolder under the directory separator plus publicVersion.
     */
    private void aiLessonAction(JsonElement jsonElement, CourseAiLessonBean.ListBean bean) {
        LoggerWriter.d("ai_lesson_view thisConfig is " + jsonElement);

        try {
            CourseAdapterClassBean adapterClassBean = bean.getCourseAdapterClassBean();
            JsonObject jsonObjectThisConfig = jsonElement.getAsJsonObject()
                    .getAsJsonObject("recordChapterConfig")
                    .getAsJsonObject("thisConfig");
            // Presence is tested on the serialized text, so a publicVersion key nested anywhere
            // inside thisConfig also counts, while get() reads only the top-level one. Without it
            // the value is an empty string.
            String publicVersion = jsonObjectThisConfig.toString().contains("publicVersion") ? jsonObjectThisConfig.get("publicVersion").getAsString() : "";
            if (jsonObjectThisConfig.toString().contains("courseSdk") && !jsonObjectThisConfig.getAsJsonObject("courseSdk").isJsonNull()) {
                JsonObject courseSdkObj = jsonObjectThisConfig.getAsJsonObject("courseSdk");
                MemoryFieldHolder.addCourseResourseConfig(false, "courseSdk",
                        courseSdkObj.get("url").getAsString(),
                        courseSdkObj.get("md5").getAsString(),
                        courseSdkObj.get("version").getAsString(),
                        File.separator + publicVersion);
            }
            if (jsonObjectThisConfig.toString().contains("courseShare") && !jsonObjectThisConfig.getAsJsonObject("courseShare").isJsonNull()) {
                JsonObject courseSdkObj = jsonObjectThisConfig.getAsJsonObject("courseShare");
                MemoryFieldHolder.addCourseResourseConfig(false, "courseShare",
                        courseSdkObj.get("url").getAsString(),
                        courseSdkObj.get("md5").getAsString(),
                        courseSdkObj.get("version").getAsString(),
                        File.separator + publicVersion);
            }
            if (jsonObjectThisConfig.toString().contains("courseVersion") && !jsonObjectThisConfig.getAsJsonObject("courseVersion").isJsonNull()) {
                JsonObject courseSdkObj = jsonObjectThisConfig.getAsJsonObject("courseVersion");
                MemoryFieldHolder.addCourseResourseConfig(false, "courseVersion",
                        courseSdkObj.get("url").getAsString(),
                        courseSdkObj.get("md5").getAsString(),
                        courseSdkObj.get("version").getAsString(),
                        File.separator + publicVersion);
            }
            // url and version identify the course record directory; e.g. the same url with a new
            // version yields a different recordPathDirs, so an updated course is not mixed with
            // the old files.
            String config_url = jsonObjectThisConfig.get("url").getAsString();
            String config_version = jsonObjectThisConfig.get("version").getAsString();
            String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(config_url, config_version);
            LoggerWriter.d("recordPathDirs is " + recordPathDirs);
            adapterClassBean.setRecordPathDirs(recordPathDirs);
            adapterClassBean.setRelationId(bean.getRemedialTeachChapterId());
            adapterClassBean.setChapterName(bean.getChapterName());
            // The adapter's public version falls back to the course version when publicVersion is
            // absent, while the target dir below still uses the possibly empty publicVersion; e.g.
            // version 12 without publicVersion gives the adapter 12 but a dir starting with a bare
            // separator.
            if (jsonObjectThisConfig.toString().contains("publicVersion"))
                adapterClassBean.setPublicVersion(jsonObjectThisConfig.get("publicVersion").getAsString());
            else
                adapterClassBean.setPublicVersion(config_version);
            // The course resource itself is appended to the list the adapter bean already built,
            // keyed by the remedial game URL and typed COURSE_RECORD, and the combined list is
            // written back with setChapterConfigs.
            ArrayList<ResourceConfigBean> listBuildRecordChapterConfigs = adapterClassBean.getBuildRecordChapterConfigs();
            ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
            resourceConfigBean.setResourceType("courseResource");
            resourceConfigBean.setUrl(config_url);
            String config_md5 = jsonObjectThisConfig.get("md5").getAsString();
            resourceConfigBean.setMd5(config_md5);
            resourceConfigBean.setVersion(config_version);
            resourceConfigBean.setDownloadKey(adapterClassBean.getRemedialGameUrl());
            resourceConfigBean.setResourceKey(adapterClassBean.getRemedialGameUrl());
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
            resourceConfigBean.setTagetDir(File.separator + publicVersion + DownloadDirManager.getRecordPathDirs(config_url));
            listBuildRecordChapterConfigs.add(resourceConfigBean);
            adapterClassBean.setChapterConfigs(false, listBuildRecordChapterConfigs);
            downAILesson(adapterClassBean);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    @Log
    private void aiLessonViewAction(JsonObject params) {
        if (params == null || params.isJsonNull()) {
            KlzzToastUtils.show(R.string.common_not_found_resource);
            return;
        }
        // Any data that is not a JSON object counts as missing.
        final JsonElement data = params.get("data") instanceof JsonObject ? params.getAsJsonObject("data") : null;
        if (data == null || data.isJsonNull()) {
            KlzzToastUtils.show(R.string.common_not_found_resource);
            return;
        }
        // getCourseConfig() is dereferenced directly, so data must carry courseConfig with a
        // recordChapterConfig.
        final NewAIRecordBean classBean = GsonUtils.getGson().fromJson(data, NewAIRecordBean.class);
        AIMakeupChapterConfigBean recordChapterConfigBean = classBean.getCourseConfig().getRecordChapterConfig();
        List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList = classBean.getCourseConfig().getCourseResourceList();
        List<ResourceConfigBean> listBuildRecordChapterConfigs = CourseConfigUtils.aiMakeup2ResourceConfig(classBean.getCourseResourceId(), recordChapterConfigBean);
        ArrayList<ResourceConfigBean> otherList = CourseConfigUtils.getOtherResourceConfigs(classBean.getCourseResourceId(), courseResourceList);
        if (otherList != null) {
            listBuildRecordChapterConfigs.addAll(otherList);
        }
        toDown(classBean, listBuildRecordChapterConfigs);

    }

    /**
     * Starts obtaining the Gubi token. An absent authorizeStatus is written into params as 0.
     * Status 0 while getBizTokenLocal() returns false saves the user's authorization first; any
     * other combination asks for the token directly, e.g. authorizeStatus 1 always calls
     * getBizToken. Both paths show the loading dialog, which onGetToken dismisses when the view
     * model's token LiveData reports.
     */
    private void checkGubiToken(final JsonObject params, OnGubiTokenListener mGubiTokenListener) {
        if (!params.has("authorizeStatus"))
            params.addProperty("authorizeStatus", "0");
        if (params.get("authorizeStatus").getAsInt() == 0 && !mViewModel.getBizTokenLocal()) {
            showLeeDiLoadingDialog();
            mViewModel.saveUserAuthorize();
        } else {
            showLeeDiLoadingDialog();
            mViewModel.getBizToken();
        }
        // Stored after the request starts; onGetToken reads this field when the result arrives, so
        // a second call before then replaces the first listener.
        this.mGubiTokenListener = mGubiTokenListener;
    }

    /**
     * Closes the loading shown by view model calls made with .loading(); the provider comes from
     * initViewModelProvider, which builds a BaseViewModelProvider.
     */
    private void dismissLeDiDialog() {
        ViewModelProvider viewModelProvider = getViewModelProvider();
        if (viewModelProvider instanceof BaseViewModelProvider) {
            ((BaseViewModelProvider) viewModelProvider).dismissLoading();
        }
    }

    /**
     * Whenever finish_h5_video_key is posted, the page receives finish_play with msgid1 and an
     * empty data object; the posted string itself is ignored. The callback runs on the UI
     * scheduler.
     */
    private void closeVideoBus() {
        RxBus.getDefault().subscribe(this, "finish_h5_video_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                JsonObject responseObject = new JsonObject();
                responseObject.addProperty("action", "finish_play");
                responseObject.addProperty("msgid", "msgid1");
                responseObject.add("data", new JsonObject());
                JSInterface.nativeCallJSB64(responseObject.toString());
            }
        });
    }

    /**
     * Callbacks for the result of checkGubiToken.
     * onGet fires only after a non-empty token has been saved. onFailed fires when the request
     * fails or the token is empty.
     * Reports whether the Gubi token was obtained or failed.
     */
    interface OnGubiTokenListener {
        void onGet();

        void onFailed();
    }

    /**
     * Requests the camera permission and continues whether or not it is granted; a denial only
     * logs and shows a long toast. The download list is the adapter's record configs followed by
     * MemoryFieldHolder's shared record configs. When CourseDownloadExecutor reports completion a
     * VipCourseConfigBean marked as repair is built and the VIP course opens; this fragment is the
     * loading listener.
     */
    @SuppressLint("AutoDispose")
    private void downAILesson(CourseAdapterClassBean courseAdapterClassBean) {
        RxPermissions rxPermissions = new RxPermissions(getBindingActivity());
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA).observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<Permission>() {
            @Override
            public void onNext(Permission permission) {
                if (!permission.granted) {
                    KlzzLogWriter.e("ai lesson download", "用户没有开启摄像！！");
                    ToastUtils.showLong("需要开启摄像头权限，才能使用完整功能！！！");
                }
                ArrayList<ResourceConfigBean> buildRecordChapterConfigs = new ArrayList<>();
                buildRecordChapterConfigs.addAll(courseAdapterClassBean.getBuildRecordChapterConfigs());
                buildRecordChapterConfigs.addAll(MemoryFieldHolder.getRecordChapterConfigs());
                KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(),courseAdapterClassBean.getSubject());
                CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.ai_lesson_view, ResourceType.REPAIR_RECORD, courseAdapterClassBean.getId() + ""
                        , courseAdapterClassBean.getResourceMsg(), buildRecordChapterConfigs, () -> {
                            NoUiSignalCommIo.setLastDownloadVersionCode(courseAdapterClassBean.getVersionCode());
                            VipCourseConfigBean vipCourseConfigBean = new VipCourseConfigBean();
                            vipCourseConfigBean.setCampId(courseAdapterClassBean.getLiveId() + "");
                            vipCourseConfigBean.setLiveId(courseAdapterClassBean.getLiveId() + "");
                            vipCourseConfigBean.setRelationId(courseAdapterClassBean.getRelationId() + "");
                            vipCourseConfigBean.setSort(courseAdapterClassBean.getSort());
                            // The course resource id becomes the remedial game URL when
                            // recordPathDirs contains it, and the adapter's own course resource id
                            // otherwise.
                            if (courseAdapterClassBean.getRecordPathDirs().contains(courseAdapterClassBean.getRemedialGameUrl())) {
                                vipCourseConfigBean.setCourseResourceId(courseAdapterClassBean.getRemedialGameUrl());
                            } else
                                vipCourseConfigBean.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());
                            vipCourseConfigBean.setName(courseAdapterClassBean.getChapterName());
                            vipCourseConfigBean.setVersion(courseAdapterClassBean.getPublicVersion());
                            vipCourseConfigBean.setPath(courseAdapterClassBean.getRecordPathDirs());
                            vipCourseConfigBean.setRepair(true);
                            vipCourseConfigBean.setType(courseAdapterClassBean.getWorkType());
                            vipCourseConfigBean.setCourseStep(courseAdapterClassBean.getCourseStep());
                            vipCourseConfigBean.setAlls(courseAdapterClassBean.getAlls());
                            KlzzNavigator.getInstance(getBindingActivity()).toVipCourse(vipCourseConfigBean);
                        }, H5Fragment.this);
            }
        });
    }

    /**
     * Fetches the storage config on the IO scheduler and stores it, together with the server time,
     * on the UI scheduler. The time string must parse as a long. Failures are only printed, so the
     * previously stored config stays in use.
     */
    private void getAndSaveOssConfig() {
        LoggerWriter.i("getAndSaveOssConfig");
        ApiService.getInstance().normalApi()
                .getTencentOss("tencent_oss")
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(data -> {
                    OssConfigManager.getInstance().setOssConfig(data.getData());
                    long time = Long.parseLong(data.getTime());
                    ResourceBeanDoKV.newInstance().setTime(time);

                }, Throwable::printStackTrace);
    }

    /**
     * Returns a new fragment on every call rather than a shared one.
     */
    public static H5Fragment getInstance() {
        return new H5Fragment();
    }

    /**
     * Builds the resource failure dialog. Its right button starts again from showPlaybackDialog,
     * which fetches the playback info anew; the left button only closes it. res is the message
     * string id.
     */
    private DownloadFailedDialog.Builder getBuilder(CourseAdapterClassBean classBean, final int res) {
        DownloadFailedDialog.Builder builder = new DownloadFailedDialog.Builder(getBindingActivity(), new DownloadFailedDialog.OnBtnListener() {
            @Override
            public void rightBtnClick() {
                showPlaybackDialog(classBean);
            }

            @Override
            public void leftBtnClick() {
            }
        });
        builder.setTitle(R.string.material_f);
        builder.setMessage(res);
        return builder;
    }

    /**
     * Starts the speed test if its inputs changed and plays the cloud entry animation; only when
     * that ends is laya_root made transparent and Laya started. registeredSubscriber runs at once,
     * before the animation ends, so page messages posted early are already handled or cached.
     */
    private void goOnInit() {
        SpeedTestManager.startTestIfChanged();

        enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
            @Override
            public void endAnimation() {
                findViewById(R.id.laya_root).setBackgroundColor(Color.TRANSPARENT);

                initLaya();
            }
        });

        registeredSubscriber();
    }

    /**
     * Tells the page whether the requested view stays inside H5: record$ai_view and h5 give H5,
     * every other enum, including an unrecognised one, gives Native.
     */
    private String getPageType(H5OpenViewEnum h5OpenViewEnum) {
        if (h5OpenViewEnum == H5OpenViewEnum.record$ai_view) {
            return "H5";
        } else if (h5OpenViewEnum == H5OpenViewEnum.h5) {
            return "H5";
        }
        return "Native";
    }

    /**
     * First step of class entry. It continues only when KlzzCommonUtils.isFastClick(1500) returns
     * true, records the subject name, sets ClassNotifyManager's requestCourseClassProcess and
     * requests camera and microphone together. index travels on as loginTypes, extraFlag as the
     * only-Laya flag and extra as the version code that openLiveClass records.
     */
    private void goClassAction(CourseAdapterClassBean classBean, boolean isNoticeToLiveClass, int index, boolean extraFlag, String extra) {
        if (!KlzzCommonUtils.isFastClick(1500)) {
            return;
        }
        KlzzSpUtils.setSubjectName(classBean.getId(), classBean.getSubject());
        ClassNotifyManager.getInstance().requestCourseClassProcess = true;
        XXPermissions.with(requireContext())
                .permission(PermissionLists.getCameraPermission())
                .permission(PermissionLists.getRecordAudioPermission())
                .request((grantedList, deniedList) -> onClassPermissionResult(isNoticeToLiveClass, classBean, index, extraFlag, extra, grantedList, deniedList));
    }

    /**
     * Opens a little-teacher course from the view model's key 4 or 5 result. json must contain
     * data; publicConfig is optional and, when present, its resources are initialised and its
     * version code used, otherwise the version is empty. The data object receives page_source and
     * original_button_name taken from the top level first and from data itself otherwise.
     */
    private void goLittleTeacherCourse(String level, String type, JsonObject json) {
        CourseMainBean.ListBean listBean = GsonUtils.getGson()
                .fromJson(json.get("data").getAsJsonObject(), CourseMainBean.ListBean.class);
        CourseMainBean.PublicConfigBean publicConfig = GsonUtils.getGson()
                .fromJson(json.get("publicConfig"), CourseMainBean.PublicConfigBean.class);
        if (publicConfig != null) {
            publicConfig.initPublicResourceConfig();
        }
        CourseAdapterClassBean classBean = listBean.getCourseAdapterClassBean();
        JsonObject data = KlzzGsonUtils.getObject(json, "data");
        data.addProperty("page_source", resolveLittleTeacherTrackValue(json, data, "page_source"));
        data.addProperty("original_button_name",
                resolveLittleTeacherTrackValue(json, data, "original_button_name"));
        classBean.setParamsData(data);
        // the level is only kept for type "13"
        classBean.setLevel(!"13".equals(type) ? "" : level);
        classBean.setLittleTeacher(true);
        classBean.setLittleTeacher(listBean.getLittleTeacher());
        classBean.setStudyInfoData(KlzzGsonUtils.getObject(json, "studyInfoData").toString());
        // The bean is also placed in MemoryFieldHolder.classBean, where other pages read the
        // current class.
        MemoryFieldHolder.classBean = classBean;
        if (publicConfig != null) {
            downCourse(H5OpenViewEnum.little_teacher, classBean, publicConfig.getVersionCode());
        } else {
            downCourse(H5OpenViewEnum.little_teacher, classBean, "");
        }
    }

    /**
     * miniProgramId 3 starts WeChat authorization and 4 opens a mini program; any other id only
     * creates and registers the API client. For 3, PortraitActivity is started before the SendAuth
     * request, and the reply later arrives on the wechat_login_key bus subscribed in initData. The
     * request state is the fixed prefix plus the device id.
     */
    private void goToWXPage(int miniProgramId, String appid, String path, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(getBindingActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        switch (miniProgramId) {
            case 3:
                // WeChat login authorization
                ActivityUtils.startActivity(new Intent(getBindingActivity(), PortraitActivity.class));
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_" + DeviceIdUtils.getDeviceId();
                api.sendReq(req);
                break;
            case 4:
                // open a WeChat mini program
                if (!TextUtils.isEmpty(appid)) {
                    WXLaunchMiniProgram.Req reqWx = new WXLaunchMiniProgram.Req();
                    reqWx.userName = appid;  // 填小程序原始id
                    reqWx.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    // type 0 opens the release build, 1 the test build and 2 the preview build;
                    // any other value falls back to release.
                    switch (type) {
                        case 0:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            break;
                        case 1:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                            break;
                        case 2:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                            break;
                        default:
                            reqWx.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            break;
                    }
                    api.sendReq(reqWx);
                }
                break;
        }

    }

    /**
     * Builds the boutique list for a parent video course on the IO scheduler and opens the parents
     * class on the UI scheduler. Each chapter becomes a BoutiqueListBean; its thisConfig is used
     * only when it is a JSON object, giving the path from videoUrl, the version from publicVersion
     * and the whole object as the download config. Mapping or navigation errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void gotoParentsClass(final CourseAdapterClassBean classBean) {
        final Observable<CourseAdapterClassBean> observable = Observable.just(classBean);
        observable
                .map(new Function<CourseAdapterClassBean, BoutiqueConfigBean>() {
                    @Override
                    public BoutiqueConfigBean apply(CourseAdapterClassBean it) {
                        BoutiqueConfigBean configBean = new BoutiqueConfigBean();
                        configBean.setIsEvaluateDimension(it.getIsEvaluateDimension());
                        configBean.setIndex(it.getBoutiqueIndex());
                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> list = it.getBoutiqueList();
                        // Sized to the chapter count and filled in the same order, so the boutique
                        // index set on the class still points at the same chapter.
                        ArrayList<BoutiqueConfigBean.BoutiqueListBean> beanList = new ArrayList<>(list.size());
                        for (int i = 0; i < list.size(); i++) {
                            CourseBoutiqueRecordBean.ChapterListBean bean = list.get(i);
                            BoutiqueConfigBean.BoutiqueListBean boutiqueListBean = new BoutiqueConfigBean.BoutiqueListBean();

                            JsonElement element = bean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                            //赋值视频的地址
                            if (element != null && !element.isJsonNull() && !element.isJsonArray()) {
                                JsonObject object = element.getAsJsonObject();
                                if (object.get("videoUrl") != null) {
                                    boutiqueListBean.setPath(object.get("videoUrl").getAsString());
                                }
                                if (object.get("publicVersion") != null) {
                                    boutiqueListBean.setVersion(object.get("publicVersion").getAsString());
                                }
                                boutiqueListBean.setDownConfig(element.toString());
                            }
                            boutiqueListBean.setTitle(bean.getChapterName());
                            boutiqueListBean.setId(String.valueOf(bean.getLiveId()));
                            boutiqueListBean.setCourseResourceId(bean.getGameUrl());
                            boutiqueListBean.setCampId(String.valueOf(it.getCampId()));
                            boutiqueListBean.setRelationId(String.valueOf(bean.getRelationId()));
                            boutiqueListBean.setImgUrl(bean.getCoverUrl());
                            boutiqueListBean.setTimeLog(bean.getUnlockTime());
                            boutiqueListBean.setPlayNum(bean.getPlayNum());
                            boutiqueListBean.setVideoUrl(bean.getVideoUrl());
                            boutiqueListBean.setLockStatus(bean.getLockStatus());
                            boutiqueListBean.setStudyStatus(bean.getStudyStatus());
                            boutiqueListBean.setCampChapterId(bean.getCampChapterId());
                            beanList.add(boutiqueListBean);
                        }
                        configBean.setList(beanList);
                        return configBean;
                    }
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(boutiqueConfigBean -> openParentsClass(classBean, boutiqueConfigBean), Throwable::printStackTrace);
    }

    /**
     * Hands a non-empty link to AICourseManager; an empty or null link shows a configuration-error
     * toast instead.
     */
    private void handleLinkToGuBiSdk(String link) {
        if (!StringUtils.isEmpty(link)) {
            AICourseManager.Companion.handleLink(link);
        } else {
            Toast.makeText(getBindingActivity(), "地址配置有错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads playback resources through CourseManager with progress in a DownloadDialog keyed
     * by the course resource id. The dialog appears only when afterCheckResources fires and closes
     * on cancel, on failure other than a cancellation, or after navigation on success. Success
     * builds PlaybackPageData and picks the new or old playback page from switch_playback_online.
     */
    private void downloadPlaybackCourse(HttpResponse<PlayBean> playBeanHttpResponse, CourseAdapterClassBean classBean,
            PlayBean playBean) {
        //课程回看 loading 弹框
        DownloadDialog.Builder downloadBuilder = new DownloadDialog.Builder(getBindingActivity(), null)
                .setDownloadKey(classBean.getCourseResourceId())
                .setTitle(R.string.material_preload).setMessage(R.string.material_statement);
        CourseManager.getInstance().downloadPlaybackCourse(
                classBean.getCourseResourceId(), classBean.getRoomId(),
                playBeanHttpResponse.getData().getVersion(), playBeanHttpResponse.getData().getUrlCourse(),
                playBeanHttpResponse.getData().getUrlCourseSdk(), playBeanHttpResponse.getData().getUrlCourseShare(),
                playBeanHttpResponse.getData().getUrlCourseVersion(),
                playBeanHttpResponse.getData().getUserFile(),
                playBeanHttpResponse.getData().getUserMD5(), playBeanHttpResponse.getData().getStudentUrlAv(),
                playBeanHttpResponse.getData().getTeacherUrlAv(),
                playBeanHttpResponse.getData().courseResourceList(),
                new DownloadCallback() {
                    @Override
                    public void afterCheckResources(ResourceType downloadEnum, Boolean isStartDownload, List<Action> actionInfoList) {
                        downloadBuilder.show();
                    }

                    @Override
                    public void onCancel() {
                        downloadBuilder.dismiss();
                    }

                    @Override
                    public void onCheckTotalSize(long size) {
                        downloadBuilder.getOnProgressListener().onCheckTotalSize(size);
                    }

                    @Override
                    public void onFailed(ResourceType downloadEnum, DownloadErrorType errorType, Throwable e) {
                        LogUtil.e("H5Fragment", "onFailed downloadEnum: " + downloadEnum + ", errorType: " + errorType + ", msg: " + e.getMessage());
                        // A failure carrying the cancellation message is treated as the user's own
                        // cancel: no failure dialog is shown and the download dialog is left to
                        // onCancel.
                        if (!Objects.equals(e.getMessage(), "取消下载")) {
                            showDownloadPlaybackCourseFailDialog(classBean);
                            downloadBuilder.dismiss();
                        }
                    }

                    @Override
                    public void onProgress(ResourceType downloadEnum, String courseResourceId, int downloadedCount, Long currentSize) {
                        downloadBuilder.getOnProgressListener().onProgress(downloadedCount, currentSize);
                    }

                    @Override
                    public void onSpeed(long speed) {
                        downloadBuilder.getOnProgressListener().onSpeed(speed);
                    }

                    @Override
                    public void onSuccess(ResourceType downloadEnum) {
                        PlaybackPageData pageData = new PlaybackPageData(classBean.getChapterName(), classBean.getLiveId() + "",
                                classBean.getCourseCategory(), classBean.getCourseStep(), classBean.getCourseResourceId());
                        pageData.setPlayData(playBeanHttpResponse.getData());
                        pageData.setHiddenStudentVideo(playBean.isHiddenStudentVideo());
                        pageData.setCourseCategoryId(classBean.catePid());
                        pageData.setCnId(classBean.getCnId());
                        pageData.setLiveId(classBean.getLiveId());
                        pageData.setRoomId(classBean.getRoomId());
                        pageData.setSubject(classBean.subjectStr());

                        // Null-checked here: a missing app config or module config gives the old
                        // playback page, and only switch_playback_online value 1 selects the new
                        // one.
                        boolean useNewPlayback = MemoryFieldHolder.getAppConfigBean() != null && MemoryFieldHolder.getAppConfigBean().getModule_config()
                                .getSwitch_playback_online().getValue() == 1;

                        pageData.setStudyInfoData(classBean.getStudyInfoData());

                        if (useNewPlayback) {
                            KlzzNavigator.getInstance(H5Fragment.this).toPlayback(pageData);
                        } else {
                            KlzzNavigator.getInstance(H5Fragment.this).toPlaybackOld(pageData);
                        }
                        downloadBuilder.dismiss();
                    }

                });
    }

    /**
     * Resets PhotoUploadManager and listens on photo_homework_action_key. Key 10 queues captures
     * with the event's status, 5 queues evaluation captures and 20 deletes the upload cache; other
     * keys do nothing. The storage service cache is cleared on every event, before the key is
     * checked.
     */
    private void initUploadPhotoAction() {
        //初始化或者重置
        PhotoUploadManager.getInstance().restartUpLoad();
        RxBus.getDefault().subscribe(this, "photo_homework_action_key", new RxBus.Callback<BusWrapListBean<CaptureScreenBean>>() {
            @Override
            public void onEvent(BusWrapListBean<CaptureScreenBean> code) {

                CosServiceFactory.clearServiceCache();

                switch (code.getKey()) {
                    case 10:
                        List<CaptureScreenBean> list = code.getData();
                        PhotoUploadManager.getInstance().add(list, code.getStatus());
                        break;
                    case 5:
                        List<CaptureScreenBean> beans = code.getData();
                        PhotoUploadManager.getInstance().addEva(beans);
                        break;
                    case 20:
                        PhotoUploadManager.getInstance().deleteUploadCache();
                        break;
                }
            }
        });
    }

    /**
     * Called from onResume. Sends jump_into_page with the stored page name and then clears it, so
     * each stored name is sent once. Nothing happens while no name is stored or before the first
     * initLaya, because the first load passes the name inside initNative.
     */
    private void jumpIntoTargetPage() {
        if (StringUtils.isEmpty(MemoryFieldHolder.getJumpIntoPage())) {
            return;
        }

        if (mFirstInit) {
            return;
        }
        H5Message.create()
                .setAction("jump_into_page")
                .addDataProperty("name", MemoryFieldHolder.getJumpIntoPage())
                .send();

        MemoryFieldHolder.setJumpIntoPage(null);
    }

    /**
     * Prepares MemoryFieldHolder for an evaluation: sets the launcher to TESTING, copies title,
     * gameUrl, code, id and count into a new evaluationData and chooses cepingEnum from
     * categoryId. A string that is not valid JSON is only printed, leaving evaluationData and
     * cepingEnum as they were.
     */
    private void initEvaluationParams(String jsonObject) {
        MemoryFieldHolder.layaLauncherEnum = LauncherEnum.TESTING;
        try {
            // The replace is textual, so every evaId in the string, in keys and values alike,
            // becomes id. Example: evaId 9 with status 0 stores id 9 and count 0; status 2 also
            // forces count 0.
            JSONObject jsonData = new JSONObject(jsonObject.replace("evaId", "id"));
            int status = jsonData.optInt("status");
            if (status == 2 || status == 0) {
                jsonData.put("count", 0);
            }
            int categoryId = jsonData.optInt("categoryId");
            MemoryFieldHolder.evaluationData = new JsonObject();
            MemoryFieldHolder.evaluationData.addProperty("title", jsonData.optString("title"));
            MemoryFieldHolder.evaluationData.addProperty("gameUrl", jsonData.optString("gameUrl"));
            MemoryFieldHolder.evaluationData.addProperty("code", jsonData.optString("code"));
            MemoryFieldHolder.evaluationData.addProperty("id", jsonData.optInt("id"));
            MemoryFieldHolder.evaluationData.addProperty("count", jsonData.optInt("count"));
            // categoryId 2 gives SPECIAL, 4 RANK, 5 NEW_STAGE, and 3 or 6 BATTALION; any other
            // value keeps the previous cepingEnum.
            if (categoryId == 2) {
                MemoryFieldHolder.cepingEnum = CepingEnum.SPECIAL;
            } else if (categoryId == 4) {
                MemoryFieldHolder.cepingEnum = CepingEnum.RANK;
            } else if (categoryId == 5) {
                MemoryFieldHolder.cepingEnum = CepingEnum.NEW_STAGE;
            } else if (categoryId == 3 || categoryId == 6) {
                MemoryFieldHolder.cepingEnum = CepingEnum.BATTALION;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行下载的课程task
     */
    private void openDownloadedCourse(String h5ParamsData, H5OpenViewEnum viewEnum, CourseAdapterClassBean courseAdapterClassBean) {
        // Runs after a downCourse download completes and opens the page for viewEnum; an enum
        // without a branch opens nothing. h5ParamsData is the public config's version code,
        // recorded first as the last downloaded version.
        NoUiSignalCommIo.setLastDownloadVersionCode(h5ParamsData);
        if (viewEnum == H5OpenViewEnum.record_preview) {
            // The preview id is the live id when it is positive and the camp chapter id otherwise;
            // e.g. liveId 0 with campChapterId 55 gives 55.
            PreviewPageData previewPageData = new PreviewPageData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() > 0 ? courseAdapterClassBean.getLiveId() + "" : courseAdapterClassBean.getCampChapterId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getChapterId() + "",
                    courseAdapterClassBean.getCampChapterId() + "",
                    courseAdapterClassBean.getPrepareLessons(),
                    1,
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getParamsData()
            );
            previewPageData.setChapterName(courseAdapterClassBean.getChapterName());
            previewPageData.setCourseStep(courseAdapterClassBean.getCourseStep());
            previewPageData.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());

            previewPageData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
            KlzzNavigator.getInstance(this)
                    .toCoursePreview(previewPageData);

        } else if ((viewEnum == H5OpenViewEnum.review_knowledge_pocket || viewEnum == H5OpenViewEnum.open_review_card_page)) {
            // Knowledge pocket and review card requests share this page; the pocket or card JSON
            // stored by actionOpenNativeView is parsed here into KnowledgeCollectionDetail.
            KnowledgePageData knowledgePageData = new KnowledgePageData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    courseAdapterClassBean.getParamsData()
            );
            knowledgePageData.setLittleTeacher(courseAdapterClassBean.isLittleTeacher());
            knowledgePageData.setLecture(viewEnum == H5OpenViewEnum.lecture_data);

            knowledgePageData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
            knowledgePageData.setKnowledgePocketData(GsonUtils.fromJson(courseAdapterClassBean.getKnowledgePocketData(), KnowledgeCollectionDetail.class));
            knowledgePageData.setOpenPageScene(courseAdapterClassBean.getOpenPageScene());

            KlzzNavigator.getInstance(this)
                    .toCourseKnowledge(knowledgePageData);

        } else if (viewEnum == H5OpenViewEnum.course_review || viewEnum == H5OpenViewEnum.lecture_data) {
            // lecture_data opens the same review page as course_review, differing only by the
            // lecture flag.
            CourseReviewData courseReviewData = new CourseReviewData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    courseAdapterClassBean.getParamsData()
            );
            courseReviewData.setLittleTeacher(courseAdapterClassBean.isLittleTeacher());
            courseReviewData.setLecture(viewEnum == H5OpenViewEnum.lecture_data);

            courseReviewData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
            KlzzNavigator.getInstance(this)
                    .toCourseReview(courseReviewData);
        } else if (viewEnum == H5OpenViewEnum.little_teacher) {
            // The little-teacher branch does not navigate itself: it builds review data with the
            // share and detail flags of the last request and asks the view model for the question
            // list at the chosen chapter level.
            JsonObject jsonObject = courseAdapterClassBean.getParamsData();
            CourseReviewData courseReviewData = new CourseReviewData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    jsonObject
            );
            courseReviewData.setLittleTeacher(true);
            courseReviewData.setSubjectType(courseAdapterClassBean.getSubject());
            courseReviewData.setPageSource(KlzzGsonUtils.getString(jsonObject, "page_source"));
            courseReviewData.setOriginalButtonName(KlzzGsonUtils.getString(jsonObject, "original_button_name"));
            courseReviewData.setLevel(courseAdapterClassBean.getLevel());
            courseReviewData.setCourseType(courseAdapterClassBean.getCourseType());
            courseReviewData.setToShare(isShareLittleTeacher);
            courseReviewData.setToDetail(isDetailLittleTeacher);

            String chapterLevel = courseAdapterClassBean.getLittleTeacher().getCurrentChapterLevel();
            // 分享时优先使用课程自带的等级
            if (courseReviewData.isToShare() && !TextUtils.isEmpty(courseAdapterClassBean.getLevel())) {
                chapterLevel = courseAdapterClassBean.getLevel();

                LoggerWriter.i("aa chapterLevel", chapterLevel);
            }

            mViewModel.getLittleTeacherQuestionList(courseReviewData, chapterLevel);
        } else if (viewEnum == H5OpenViewEnum.note_detail_page) {
            CourseReviewData courseReviewData = new CourseReviewData(
                    courseAdapterClassBean.getTitle(),
                    courseAdapterClassBean.getLiveId() + "",
                    courseAdapterClassBean.getCourseCategory(),
                    courseAdapterClassBean.getCourseStep(),
                    courseAdapterClassBean.getCourseResourceId(),
                    courseAdapterClassBean.getChapterId(),
                    courseAdapterClassBean.getParamsData()
            );
            courseReviewData.setLittleTeacher(courseAdapterClassBean.isLittleTeacher());
            // The lecture flag is always true here, because the enum being compared is this
            // branch's own.
            courseReviewData.setLecture(viewEnum == H5OpenViewEnum.note_detail_page);
            courseReviewData.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());

            KlzzNavigator.getInstance(this)
                    .toCourseNote(courseReviewData, courseAdapterClassBean, null);
        }
    }


    /**
     * Opens an old-style review course after downloadGoOverOld's download, copying ids, unit and
     * review fields into VipCourseConfigBean with repair false and studyInfoData taken from the
     * request's data. over_start is set after navigation so a later resultCode 2019 is kept for
     * pagePrepared.
     */
    private void openGoOverCourse(CourseAdapterClassBean courseAdapterClassBean, JsonObject data) {
        NoUiSignalCommIo.setLastDownloadVersionCode(courseAdapterClassBean.getVersionCode());
        VipCourseConfigBean configBean = new VipCourseConfigBean();
        configBean.setCampId(String.valueOf(courseAdapterClassBean.getCampId()));
        configBean.setCampChapterId(String.valueOf(courseAdapterClassBean.getCampChapterId()));
        configBean.setRelationId(String.valueOf(courseAdapterClassBean.getRelationId()));
        configBean.setSort(courseAdapterClassBean.getSort());
        configBean.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());
        configBean.setName(courseAdapterClassBean.getChapterName());
        configBean.setVersion(courseAdapterClassBean.getPublicVersion());
        configBean.setPath(courseAdapterClassBean.getRecordPathDirs());
        configBean.setRepair(false);
        configBean.setSubjectId(courseAdapterClassBean.getSubjectId());
        configBean.setReviewType(courseAdapterClassBean.getReviewType());
        configBean.setCourseType(courseAdapterClassBean.getCourseType());
        configBean.setFinishCount(courseAdapterClassBean.getFinishCount());
        configBean.setCourseCategory(courseAdapterClassBean.getCourseCategory());
        configBean.setUnitID(courseAdapterClassBean.getUnitID());
        configBean.setUnitName(courseAdapterClassBean.getUnitName());
        configBean.setStudyInfoData(KlzzGsonUtils.getObject(data, "studyInfoData").toString());

        KlzzNavigator.getInstance(this).toGoOverCourse(configBean);
        over_start = true;

    }

    /**
     * Success path of getCourseDetail: closes the loading, copies the only-Laya flag onto the
     * GoClassBean and continues to toClass with the same loginTypes and version code.
     */
    private void onCourseDetailLoaded(boolean isOnlyLayaCourse, int loginTypes, String h5ParamsData,
                                         H5ViewModel.AttendClassWrapper attendClassWrapper) {
        dismissLeDiDialog();
        GoClassBean goClassBean = attendClassWrapper.getGoClassBean();
        goClassBean.setOnlyLayaFlag(isOnlyLayaCourse);
        toClass(goClassBean, attendClassWrapper.getClassBean(), loginTypes, h5ParamsData);

    }

    /**
     * Permission callback of goClassAction; success means nothing was denied. Both outcomes send
     * the popup exposure and click events and record step 5 of class entry. On success the course
     * detail loads with a loading dialog: a GoClassException ends in toClassError, a result
     * continues to onCourseDetailLoaded.
     */
    private void onClassPermissionResult(boolean isNoticeToLiveClass, CourseAdapterClassBean courseAdapterClassBean, int loginTypes,
                                         boolean toJump, String h5ParamsData,
                                         List granted, List denied) {
        boolean result = denied.isEmpty();
        String elementName = result ? "好" : "不允许";
        // The popup name depends only on the camera's current state: a granted camera names the
        // camera popup, otherwise the microphone popup is named.
        String type = XXPermissions.isGrantedPermission(requireContext(), PermissionLists.getCameraPermission()) ?
                "相机授权弹窗" : "麦克风授权弹窗";
        SensorsDataFlowEvent.event(30, "page_name", "上课页", "pop_name", type);
        SensorsDataFlowEvent.event(31, "page_name", "上课页", "pop_name", type, "$element_name", elementName);
        SLSAppEvent.putEnterClassProperty("5", result, result ? "" : "无权限");
        if (result) {
            // Stored only on success. openLiveClass reads it once and resets it to false.
            this.isNoticeToLiveClass = isNoticeToLiveClass;
            mViewModel.getCourseDetail(courseAdapterClassBean.getLiveId(), courseAdapterClassBean.getLiveStudentId(),
                    courseAdapterClassBean.getLiveCnListId(), courseAdapterClassBean, 0, loginTypes)
                    .loading()
                    .bindError(this, new ErrorObserver() {
                        @Override
                        protected boolean handleThrowable(Throwable throwable) {
                            H5Fragment.this.dismissLeDiDialog();
                            return H5Fragment.this.toClassError(throwable);
                        }
                    })
                    .bind(this, (bean) -> onCourseDetailLoaded(toJump, loginTypes, h5ParamsData, bean));
        } else {
            SLSAppEvent.putEnterClassProperty("5", false, "无权限");
            // Cleared on denial, just as openLiveClass clears it once navigation starts, so
            // the flag is not left set after either outcome.
            ClassNotifyManager.getInstance().requestCourseClassProcess = false;
        }
    }

    /**
     * Navigates to the parents class with the title, course resource id and the boutique config
     * built by gotoParentsClass.
     */
    private void openParentsClass(CourseAdapterClassBean courseAdapterClassBean, BoutiqueConfigBean boutiqueConfig)
            throws Exception {
        KlzzNavigator.getInstance(this)
                .toParentsClass(courseAdapterClassBean.getTitle(),
                        courseAdapterClassBean.getCourseResourceId(),
                        boutiqueConfig);
    }

    /**
     * Observer of the view model's token LiveData. Success with a non-empty stored token saves it,
     * with the stored user id, in AICourseManager and calls onGet; an empty token or a failure
     * calls onFailed. The loading opened by checkGubiToken or the privacy dialog is dismissed in
     * every case.
     */
    private void onGetToken(Boolean isSuccess) {
        if (isSuccess) {
            String token = BizTokenBeanDoKV.newInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                KlzzLogWriter.e(">>>H5Fragment", "token is Empty " + token);
                mGubiTokenListener.onFailed();
            } else {
                AICourseManager.Companion.saveToken(token, String.valueOf(BizTokenBeanDoKV.newInstance().getUserId()));
                if (mGubiTokenListener != null)
                    mGubiTokenListener.onGet();
            }
        } else {
            if (mGubiTokenListener != null)
                mGubiTokenListener.onFailed();
        }
        dismissLeeDiLoadingDialog();

    }

    /**
     * Completion step of loadEvaluationResource. The answer page receives the original request
     * JSON stored as params in the detail bean kept as the adapter's flag; with no flag nothing
     * opens.
     */
    private void openEvaluationAnswer(EvaluationDetailBean detailBean, CourseAdapterClassBean courseAdapterClassBean) {
        NoUiSignalCommIo.setLastDownloadVersionCode(detailBean.getVersionCode());
        EvaluationDetailBean flagDetailBean = (EvaluationDetailBean) courseAdapterClassBean.getFlag();
        if (flagDetailBean != null) {
            KlzzNavigator.getInstance(this)
                    .toEvaluationAnswer(flagDetailBean.getParams());
        }
    }

    /**
     * Chooses the failure text from the network state: resource-failure tips when online,
     * connection failure when offline. Both dialogs retry through showPlaybackDialog.
     */
    private void showPlaybackFailTips(Boolean networkAvailable, CourseAdapterClassBean beans) {
        if (networkAvailable) {
            LogUtil.i("H5Fragment", "网络可用");
            getBuilder(beans, R.string.windows_loading_res_fails_tips).show();
        } else {
            LogUtil.i("H5Fragment", "网络不可用");
            getBuilder(beans, R.string.material_f_connection).show();
        }
    }

    /**
     * Moves the result of the asynchronous network check onto the UI thread before any dialog is
     * built.
     */
    private void onPlaybackNetworkChecked(CourseAdapterClassBean beans, Boolean result) {
        ViewUtils.runOnUiThread(() -> showPlaybackFailTips(result, beans));
    }

    /**
     * Close icon of the low-storage dialog: closes it and retries the download without deleting
     * anything.
     */
    private void retryPlaybackDownload(HttpResponse response, CourseAdapterClassBean beans, PlayBean bean, BaseDialog dialog, View view) {
        dialog.dismiss();
        downloadPlaybackCourse(response, beans, bean);
    }

    /**
     * Final step of class entry, run once class resources are downloaded. It clears
     * requestCourseClassProcess, closes the device hint dialog if still shown, and opens the
     * parent live class for courseType 10 or the live class with loginTypes otherwise. An entry
     * from the class reminder then asks ClassNotifyManager to finish the top activity; the flag is
     * reset either way.
     */
    private void openLiveClass(String h5ParamsData, CourseAdapterClassBean classBean, GoClassBean goClassBean,
                                   int loginTypes) {
        NoUiSignalCommIo.setLastDownloadVersionCode(h5ParamsData);
        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
        if (mDeviceHintDialog != null
                && mDeviceHintDialog.get() != null
                && mDeviceHintDialog.get().isShowing()) {
            mDeviceHintDialog.get().dismiss();
        }
        if (classBean.getCourseType() == 10) {
            KlzzNavigator.getInstance(this)
                    .toParentLiveClassActivity(classBean, goClassBean);
        } else {
            KlzzNavigator.getInstance(this)
                    .toLiveClassActivity(classBean, goClassBean, loginTypes);
        }

        if (isNoticeToLiveClass) {
            ClassNotifyManager.getInstance().notifyTofinishTopActivity();
        }
        isNoticeToLiveClass = false;

    }

    private void openAiMakeUpLesson(NewAIRecordBean item) {
        KlzzNavigator.getInstance(H5Fragment.this).toAiMakeUpLesson(item);

    }

    /**
     * Downloads evaluation resources and opens the answer page. h5ParamsData is parsed into
     * EvaluationDetailBean, its course config rebuilt and the raw JSON kept as params for
     * openEvaluationAnswer. The list is the shared live configs followed by the class's own live
     * configs, downloaded as COURSES under evaluation_lesson.
     */
    private void loadEvaluationResource(String h5ParamsData) {
        EvaluationDetailBean detailBean = GsonUtils.fromJson(h5ParamsData, EvaluationDetailBean.class);
        //构建大课配置
        detailBean.reBuildCourseConfig(true);
        detailBean.setParams(h5ParamsData);
        //适配大课展示
        CourseAdapterClassBean classBean = detailBean.createCourseAdapterBean();
        //拼接课件列表
        ArrayList buildLiveChapterConfigs = new ArrayList<>();
        buildLiveChapterConfigs.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        buildLiveChapterConfigs.addAll(classBean.getBuildLiveChapterConfigs());
        KlzzSpUtils.setSubjectName(classBean.getId(), classBean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(),
                H5OpenViewEnum.evaluation_lesson,
                ResourceType.COURSES,
                classBean.getId() + "",
                classBean.getResourceMsg(),
                buildLiveChapterConfigs,
                () -> openEvaluationAnswer(detailBean, classBean),
                this);
    }

    /**
     * Dispatches a JSON message from the page by its action. An empty text or empty action does
     * nothing, and unknown actions are ignored. Actions that reply (initH5, requestOpenView,
     * requestData) run only with a non-empty msgid, because the reply carries the same msgid for
     * the page to match it to its call.
     */
    private void msgH5(String data) {
        if (!StringUtils.isEmpty(data)) {
            JsonObject receiveData;
            JsonObject msgObject = KlzzGsonUtils.parseObject(data);
            String action = KlzzGsonUtils.getString(msgObject, "action");//方法（动作）名称
            String msgid = KlzzGsonUtils.getString(msgObject, "msgid");//消息ID
            receiveData = KlzzGsonUtils.getObject(msgObject, "data");//各个动作对应的数据结构
            LoggerWriter.d("action=" + action + ", msgid=" + msgid + ", receiveData=" + receiveData.toString());

            if (StringUtils.isEmpty(action)) {
                return;
            }

            // The class reminder is cancelled on any page except curPageName 1.
            if (action.equals("switch_main_view")) {
                int curPageName = KlzzGsonUtils.getInt(receiveData, "curPageName");
                if (curPageName != 1) {
                    RouterQuickAccess.belrotecToolsService().cancelClassReminder();
                }
            } else if (action.equalsIgnoreCase("initH5") && !StringUtils.isEmpty(msgid)) {
                // An empty data object keeps the previous H5VersionBean.
                if (receiveData.size() > 0) {
                    MemoryFieldHolder.h5VersionBean = new Gson().fromJson(receiveData, H5VersionBean.class);
                }

                // initNative gives the page the app version, performance level, screen size,
                // model, channel, authorization, pending jump page, language data, environment and
                // device type.
                JsonObject initNative = new JsonObject();
                initNative.addProperty("action", "initNative");

                JsonObject data1 = new JsonObject();
                // Letters are stripped from the version name; e.g. 3.1.0beta becomes 3.1.0.
                data1.addProperty("version", KLConfigs.versionName().replaceAll("[a-zA-Z]", ""));
                data1.addProperty("performance", PerformanceUtils.getPerformanceLevel());
                data1.addProperty("release", "dev");
                data1.addProperty("appWidth", ScreenUtils.getScreenWidth());
                data1.addProperty("appHeight", ScreenUtils.getScreenHeight());
                data1.addProperty("device", DeviceUtils.getModel());
                data1.addProperty("channel", WalleChannel.getChannel(Utils.getApp()));
                data1.addProperty("platform", "Android");
                data1.addProperty("authorization", RouterQuickAccess.loginService().getAuth());
                data1.addProperty("jump_into_page", MemoryFieldHolder.getJumpIntoPage());
                if (MemoryFieldHolder.getLangInfoDataBean() != null) {
                    data1.add("languageConfigData", GsonUtils.getGson().toJsonTree(MemoryFieldHolder.getLangInfoDataBean()));
                }
                data1.addProperty("language", LanguageUtilsKt.getLanguage(Utils.getApp()));

                // Cleared after being copied, so jumpIntoTargetPage will not send the same page a
                // second time.
                MemoryFieldHolder.setJumpIntoPage(null);
                // Environment mapping: 0 becomes 4, 1 becomes 0, 2 becomes 1, 3 stays 3, and any
                // other value is sent as -1.
                int env = EnvironmentManager.getEnvironment();
                // 本地环境值映射为H5使用的环境类型
                int envOut = -1;
                switch (env) {
                    case 0:
                        envOut = 4;
                        break;
                    case 1:
                        envOut = 0;
                        break;
                    case 2:
                        envOut = 1;
                        break;
                    case 3:
                        envOut = 3;
                        break;
                    default:
                        break;
                }
                data1.addProperty("environmentType", envOut);
                boolean hasNotchScreen = AndroidUtils.hasNotchScreen(getBindingActivity());
                // Tablets report ApadStudent; phones report AphoneXStudent with a notch and
                // AphoneStudent without one.
                String device_type = AndroidUtils.checkIsTable() ? "ApadStudent" : hasNotchScreen ? "AphoneXStudent" : "AphoneStudent";
                // 设备属性
                data1.addProperty("device_type", device_type);
                initNative.addProperty("msgid", msgid);
                initNative.add("data", data1);

                // Startup events are sent only during the first startup; pagePrepared clears
                // firstStartUp afterwards.
                if (MemoryFieldHolder.firstStartUp) {
                    SensorsDataFlowEvent.event(24,
                            "spent_Time", String.valueOf("0"),
                            "Isitsuccessful", "成功",
                            "reason", "");
                    SLSEvent.with("startup_h5_initH5").setState(1).send();
                }
                JSInterface.nativeCallJSB64(initNative.toString());
            } else if (action.equalsIgnoreCase("action_switch_language")) {
                LoggerWriter.d("action=" + action + ", msgid=" + msgid + ", receiveData=" + receiveData.toString());
                int language = KlzzGsonUtils.getInt(receiveData, "language");
                mViewModel.switchLanguage(getBindingActivity(), language);
            } else if (action.equalsIgnoreCase("card_refresh")) {
                // A card refresh repeats the device check, which showTest skips once a forced
                // check has been opened.
                showTest();
            } else if (action.equalsIgnoreCase("requestOpenView") && !StringUtils.isEmpty(msgid)) {
                String module = KlzzGsonUtils.getString(receiveData, "module");
                String subModule = KlzzGsonUtils.getString(receiveData, "subModule");
                // module and subModule select the enum. getPageType's answer is sent back before
                // any native work, so the page learns H5 or Native first.
                H5OpenViewEnum hove = H5OpenViewEnum.getEnum(module, subModule);
                LoggerWriter.d("action=" + action + ", module=" + module + ", subModule=" + subModule);
                JsonObject returnJsonObject = new JsonObject();
                returnJsonObject.addProperty("action", "requestOpenViewResult");//动作(方法)名称
                JsonObject data1 = new JsonObject();
                data1.addProperty("returnCode", 0);//固定输出
                data1.addProperty("type", getPageType(hove));//页面类型
                data1.addProperty("module", KlzzGsonUtils.getString(receiveData, "module"));
                data1.addProperty("subModule", KlzzGsonUtils.getString(receiveData, "subModule"));
                data1.add("param", KlzzGsonUtils.getObject(receiveData, "param"));
                returnJsonObject.addProperty("msgid", msgid);
                returnJsonObject.add("data", data1);
                JSInterface.nativeCallJSB64(returnJsonObject.toString());
                //如果不是h5界面内跳转界面
                if (hove != H5OpenViewEnum.h5) {
                    // sendActionShutdownH5Ui either runs the Gubi token flow or saves the shutdown
                    // message and calls actionOpenNativeView.
                    sendActionShutdownH5Ui(hove, msgid, module, KlzzGsonUtils.getObject(receiveData, "param"));
                }
                if ("main_ui".equals(KlzzGsonUtils.getString(receiveData, "module"))) {

                }
                // These enums have already gone through sendActionShutdownH5Ui above; the work
                // below runs in addition, after it.
                if (hove == H5OpenViewEnum.open_captcha) {
                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    final String appScene = KlzzGsonUtils.getString(param, "appScene");
                    final int captchaEventType = KlzzGsonUtils.getInt(param, "captchaEventType");

                    // Showing the captcha sends exposure event 30; each check sends event 31 with
                    // the result, and only success also sends captcha_verify_success with the
                    // token to the page.
                    CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(getActivity(), appScene, new OnCaptchaCallback() {
                        @Override
                        public void onCaptchaShow() {
                            SensorsDataFlowEvent.event(30,
                                    "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(captchaEventType),
                                    "pop_name", "图形验证");
                        }

                        @Override
                        public void onCaptchaCheck(boolean isSuccess, @Nullable String validateToken) {

                            if (isSuccess) {
                                JsonObject jsonObj = new JsonObject();
                                jsonObj.addProperty("captchToken", validateToken);

                                H5Message.create().setAction("captcha_verify_success")
                                        .setDataWithDefaultProperty(jsonObj)
                                        .send();
                            }

                            SensorsDataFlowEvent.event(31,
                                    "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(captchaEventType),
                                    "pop_name", "图形验证",
                                    "Isitsuccessful", isSuccess ? "成功" : "失败"
                            );
                        }
                    });
                } else if (hove == H5OpenViewEnum.view_homework_photo) {
                    /*
                     *查看课中作品
                     */
                    LoggerWriter.i("打开课中作品");
                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    String chapterName = KlzzGsonUtils.getString(param, "chapterName");
                    int liveId = KlzzGsonUtils.getInt(param, "liveId");
                    KlzzNavigator.getInstance(this).toHomeWorkPractice(new PicHomeworkBean(chapterName, liveId, ViewType.VIEW_HOMEWORK));
                } else if (hove == H5OpenViewEnum.submit_homework_photo) {
                    /*
                     * 提交作业
                     */
                    LoggerWriter.i("提交线下作业");

                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    String chapterName = KlzzGsonUtils.getString(param, "chapterName");
                    int liveId = KlzzGsonUtils.getInt(param, "liveId");

                    // referrer_title and title are stored under the live id so later analytics for
                    // this homework can read them.
                    if (param.has("referrer_title")) {
                        String referrerTitle = param.get("referrer_title").getAsString();

                        SensorsDataEvent.setReferrerTitleMap(liveId + "", referrerTitle);
                    }
                    if (param.has("title")) {
                        String title = param.get("title").getAsString();
                        SensorsDataEvent.setTitleMap(liveId + "", title);
                    }
                    KlzzNavigator.getInstance(this).toHomeWorkPractice(new PicHomeworkBean(chapterName, liveId, ViewType.EDIT_HOMEWORK));
                }
            } else if (action.equalsIgnoreCase("requestData") && !StringUtils.isEmpty(msgid)) {
                // requestData proxies an HTTP call for the page. arkKey inside param selects a
                // secure path from ArkApiMapManager; appConfig is answered from the stored config
                // without a request when one is stored, and login gets the channel attribution
                // added to param before the request.
                String domain = KlzzGsonUtils.getString(receiveData, "domain");//域名
                String path = KlzzGsonUtils.getString(receiveData, "path");//路径
                JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");//参数
                String arkKey = KlzzGsonUtils.getString(param, "arkKey");//ArKKey 用来对应链接
                JsonObject headers = KlzzGsonUtils.getObject(receiveData, "headers");//请求头
                String secure_path = null;
                if (ArkApiMapManager.getMap() != null) {
                    secure_path = ArkApiMapManager.getMap().get(arkKey);
                }
                // Request bodies are logged only on debug builds with SecurityUtils off.
                if (KLConfigs.isDebug() && !SecurityUtils.isOn()) {
                    KlzzLogWriter.h(String.format("h5.requestData: %s", GsonUtils.getGson().toJson(receiveData)));
                }
                if (!TextUtils.isEmpty(arkKey) && "appConfig".equals(arkKey)) {
                    String appConfig = KlzzSpUtils.getAppConfig();
                    if (!TextUtils.isEmpty(appConfig)) {
                        JsonObject config = GsonUtils.fromJson(appConfig, JsonObject.class);
                        H5Message.create("responseData")
                                .setMsgid(msgid)
                                .addDataProperty("param", config)
                                .send();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(arkKey) && "login".equals(arkKey)) {
                    String trackId = ChannelAttributionUtils.getTrackId(Utils.getApp().getApplicationContext(), Utils.getApp().getApplicationInfo().processName);
                    if (!TextUtils.isEmpty(trackId)) {
                        KlzzLogWriter.i("获取的归因信息：" + "(channel:" + WalleChannel.getChannel(requireContext()) + ") " + trackId);
                        param.addProperty("channelAttribution", trackId);
                    }
                }
                // Example: domain D, path /a and secure path /b become D/a and D/b; an empty
                // domain leaves both unchanged, and an empty secure path stays empty.
                if (!TextUtils.isEmpty(domain)) {
                    path = domain + path;
                    if (!TextUtils.isEmpty(secure_path)) {
                        secure_path = domain + secure_path;
                    }
                }
                // No request is made while Laya is not enabled, and a result that arrives after
                // Laya became disabled is dropped, since no page is there to receive it.
                if (!isLayaEnable()) {
                    return;
                }
                // finalPath is the domain-prefixed path that onRequestSucceed compares against the
                // user-info and account paths.
                String finalPath = path;
                getViewModel(H5ConnectViewModel.class)
                        .H5Request(path, param, headers, secure_path)
                        .subscribeOn(RxSchedulers.getIo())
                        .as(autoDispose())
                        .subscribe(new NextObserver<JsonObject>() {


                            @Override
                            public void onNext(JsonObject object) {
                                if (!isLayaEnable()) {
                                    return;
                                }
                                onRequestSucceed(object, arkKey, finalPath, msgid);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Errors are first reported natively by type; a cancelled account
                                // opens the cancel-account dialog with its message and uid. Every
                                // error is then also answered to the page by onRequestError.
                                if (throwable instanceof ConnectException) {
                                    ExceptionHandler.handle(throwable).show();
                                } else if (throwable instanceof ExceptionHandler.AccountCancelException) {
                                    ExceptionHandler.AccountCancelException accountException = (ExceptionHandler.AccountCancelException) throwable;
                                    showCancelAccountDialog(accountException.msg, accountException.uid);
                                } else if (throwable instanceof ExceptionHandler.APIErrorException) {
                                    ExceptionHandler.handle(throwable);
                                } else {
                                    ExceptionHandler.handle(throwable);
                                }
                                onRequestError(throwable, msgid);
                            }
                        });
            } else if (action.equalsIgnoreCase("action_failed")) {
                // 失败消息不做处理
            } else if (action.equalsIgnoreCase("action_shutdown_h5_ui_success")) {
                // The page confirmed hiding its UI: the loading closes, the base class is told,
                // shutdownUiSuccess makes the next pagePrepared refresh the shadow, and step 4 of
                // class entry is recorded.
                dismissLeeDiLoadingDialog();
                onShutDownSucceed();
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.shutdownUiSuccess();
                }
                SLSAppEvent.putEnterClassProperty("4", true, "");
            } else if (action.equalsIgnoreCase("action_page_prepared")) {
                // pagePrepared flushes every pending reply and cached message once the page
                // reports it is ready.
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.pagePrepared();
                }
            } else if (action.equalsIgnoreCase("remove_trans_anmation")) {
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.actionRemoveTransAnimation();
                }
            } else if (action.equalsIgnoreCase("action_flush_top_ui_success")) {
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.actionFlushTopUiSuccess();
                }
            } else if (action.equalsIgnoreCase("action_open_view_success")) {
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.actionOpenViewSuccess();
                }
            } else if (action.equalsIgnoreCase("data_statistics")) {
                //移动端自定义事件统计
                String eventKey = KlzzGsonUtils.getString(receiveData, "eventKey");
                String eventValue = KlzzGsonUtils.getString(receiveData, "eventValue");
                JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                // eventKey and eventValue name the MTA event and param is sent as its JSON body.
                new MTAEvent(0, eventKey, eventValue).sendJsonEvent(param.toString());
            } else if (action.equalsIgnoreCase("sensorsdata_statistics")) {

                String eventKey = KlzzGsonUtils.getString(receiveData, "eventKey");
                JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                // The sensors event uses eventKey as both its key and its value.
                new SensorsDataEvent(0, eventKey, eventKey).sendJsonEvent(param.toString());
            } else if (action.equalsIgnoreCase("class_time_off")) {
                //课程开始倒计时 推送
                long time = KlzzGsonUtils.getLong(receiveData, "time");
                // The countdown time, card and public config go to ClassNotifyManager after
                // studyInfoData is saved there.
                CourseMainBean.ListBean cardBean = new Gson().fromJson(KlzzGsonUtils.getObject(receiveData, "cardData"), CourseMainBean.ListBean.class);
                CourseMainBean.PublicConfigBean publicConfigBean = new Gson().fromJson(KlzzGsonUtils.getObject(receiveData, "publicConfig"), CourseMainBean.PublicConfigBean.class);
                ClassNotifyManager.getInstance().setStudyInfoData(KlzzGsonUtils.getObject(receiveData, "studyInfoData").toString());//保存信息
                ClassNotifyManager.getInstance().setValues(time, cardBean, publicConfigBean);
            } else if (action.equalsIgnoreCase("error_loginOut")) {
                // 加个日志打印一下
                KlzzLogWriter.e("异常登录退出");
                MTATechEvent.event(1003);
            } else if (action.equalsIgnoreCase("close_app")) {
                // close_app restarts the application, while event_exit_app below exits it.
                EnvironmentDialog.restartApplication();
            } else if (action.equalsIgnoreCase("event_exit_app")) {
                ExitAppUtil.exitApp();
            } else if (action.equalsIgnoreCase("syn_myinfo_data")) {
                //更新登录信息
                SynMyInfoDataBean infoDataBean = GsonUtils.fromJson(receiveData.toString(), SynMyInfoDataBean.class);
                // Copies the page's user info and both cookies into the stored account, so native
                // requests use the login state the page just refreshed.
                RouterService.ILogin loginService = RouterQuickAccess.loginService();
                loginService.updateInfo(infoDataBean.getUser_info());
                UserBean txyAccount = loginService.getAccount();
                txyAccount.setBelrotec_cookie(infoDataBean.getBelrotec_cookie());
                txyAccount.setCookie(infoDataBean.getCookie_info());
                loginService.updateAccount(txyAccount);
                LoggerWriter.i("已更新魔力token");
            } else if (action.equalsIgnoreCase("alilogdata_statistics")) {
                //日志埋点
                try {
                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    SLSLog slsLog = new SLSLog();
                    // Each value is read with getAsString, so an object or array value throws and
                    // the whole log entry is dropped by the catch.
                    for (Map.Entry<String, JsonElement> entry : param.entrySet()) {
                        slsLog.putContent(entry.getKey(), entry.getValue().getAsString());
                    }
                    SLSEvent.send(slsLog);
                } catch (Exception e) {
                    e.printStackTrace();
                    KlzzLogWriter.e("slsLog--- H5日志埋点:" + e.getMessage());
                }
            } else if (action.equalsIgnoreCase("save_and_share_by_base64")) {
                //保存、分享图片(base64)
                RxPermissions rxPermissions = new RxPermissions(getBindingActivity());
                // Storage permissions come first; denial only logs and shows a toast. mode 1 saves
                // to the gallery, 2 shares to a WeChat friend and 3 to the timeline; other modes
                // do nothing. Each finished save or share closes the loading with
                // dismissLeeDiLoadingDialogPost, and event 101 records the outcome.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .observeOn(RxSchedulers.getUi())
                        .as(getBindingActivity().autoDispose())
                        .subscribe(new NextObserver<Permission>() {
                            @Override
                            public void onNext(Permission permission) {
                                if (permission.granted) {
                                    String base64 = KlzzGsonUtils.getString(receiveData, "base64");
                                    //1保存 2分享微信好友 3分享微信朋友圈
                                    int mode = KlzzGsonUtils.getInt(receiveData, "mode");
                                    String sub = KlzzGsonUtils.getString(receiveData, "sub");//学科key
                                    String buttonName = KlzzGsonUtils.getString(receiveData, "button_name");
                                    final boolean firstTime = KlzzGsonUtils.getBoolean(receiveData, "firstTime");//是否第一次点击

                                    if (mode == 1) {
                                        //保存
                                        Base64Utils.saveBase64ToGallery(getScopeProvider(), base64, new EventListener<Boolean>() {
                                            @Override
                                            public void onEvent(Boolean isSuccess) {
                                                if (isSuccess) {
                                                    KlzzLogWriter.i("保存或分享图片:(保存图片)保存成功");
                                                    KlzzToastUtils.show("已保存图片至相册");
                                                } else {
                                                    KlzzLogWriter.e("保存或分享图片:(保存图片)保存失败");
                                                    KlzzToastUtils.show("保存图片失败");
                                                }
                                                dismissLeeDiLoadingDialogPost();
                                            }
                                        });
                                        SensorsDataEvent.event(101, "button_name", buttonName);
                                    } else if (mode == 2 || mode == 3) {
                                        //mode 2是分享微信好友 3是分享微信朋友圈
                                        String sharingResult;
                                        // Without an installed, supported WeChat no share starts
                                        // and the result is recorded as the not-installed
                                        // reminder.
                                        if (WeChatManagerUtils.isWeChatAppInstalledAndSupported(getBindingActivity())) {
                                            WeChatShareBean weChatShareBean = new WeChatShareBean();
                                            weChatShareBean.setImgShare(true);
                                            weChatShareBean.setTimeLineCb(mode == 3);
                                            Base64Utils.shareBase64ToWeChat(getBindingActivity(), getScopeProvider(), base64, weChatShareBean, new EventListener<Boolean>() {
                                                @Override
                                                public void onEvent(Boolean data) {
                                                    dismissLeeDiLoadingDialogPost();
                                                }
                                            });
                                            sharingResult = "跳转至微信";
                                        } else {
                                            sharingResult = "提醒未安装微信";
                                            KlzzToastUtils.show("未安装微信");
                                        }

                                        KlzzLogWriter.i("保存或分享图片:(分享图片)" + "button_name" + buttonName
                                                + "firstTime" + (firstTime ? "是" : "否")
                                                + "shareType" + (mode == 2 ? "微信好友" : "朋友圈")
                                                + "sharingResults" + sharingResult
                                        );
                                        SensorsDataEvent.event(101
                                                , "button_name", buttonName
                                                , "firstTime", firstTime ? "是" : "否"
                                                , "shareType", mode == 2 ? "微信好友" : "朋友圈"
                                                , "sharingResults", sharingResult
                                        );

                                    }
                                } else {
                                    KlzzLogWriter.i("保存或分享图片没有存储权限");
                                    KlzzToastUtils.show("为保障你正常使用，请允许“豌豆素质”访问存储权限");
                                }
                            }
                        });
            } else if (action.equalsIgnoreCase("backToHomePage_action")) {
                // Returning to the home page runs the update check with true, whereas entering it
                // through enterHomePage_action passes false.
                UpdateDialog.autoCheckUpdate(getBindingActivity(), true);
            } else if (action.equalsIgnoreCase("programme_msg_laya")) {
                mCodeMessageHandler.handle(action, data);
            } else if (action.equalsIgnoreCase("open_new_programmingPage")) {
                // The whole message, not only data, goes to the programming page.
                KlzzNavigator.getInstance(getBindingActivity()).toHmCodeMainPage(msgObject);
            }
        }
    }

    /**
     * 处理返回的数据,转交给H5
     */
    private void onResult(int requestCode, int resultCode, Bundle data) {
        // Branches are tested in order and the first match wins: request-code branches come before
        // the resultCode-only ones, so e.g. requestCode 456 with resultCode 1209 takes the 456
        // branch and never sets star_end. Codes 123, 68 and 85 only ask the page to refresh its
        // top UI.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            H5Message.create("action_flush_top_ui").send();
        } else if ((requestCode == 68 || requestCode == 85) && resultCode == Activity.RESULT_CANCELED) {
            //回去刷新主界面
            LoggerWriter.i("刷新H5 主页");
            H5Message.create("action_flush_top_ui").send();
        } else if ((requestCode == 136 || requestCode == 137) && resultCode == Activity.RESULT_OK) {
            // 136 and 137 are the numbers openClassExercise and openWrongExercise pass to
            // toHomeWork: 137, daily practice, gives daily_exercise_returnH5_park and 136 gives
            // class_exercise_returnH5_park. The message waits in mUpgradeSend for pagePrepared.
            mUpgradeSend = new JsonObject();
            if (requestCode == 137) {
                mUpgradeSend.addProperty("action", "daily_exercise_returnH5_park");
            } else {
                mUpgradeSend.addProperty("action", "class_exercise_returnH5_park");
            }
            mUpgradeSend.addProperty("msgid", "8");

            JsonObject data1 = new JsonObject();
            data1.addProperty("returnCode", 0);
            data1.addProperty("type", "Android");
            data1.addProperty("backCode", 0);

            // backCode stays 0 unless the result carries a HomeworkCarnieResultBean under
            // statusResult; then it becomes 1 and the bean's tId, stars and logId are added.
            if (null != data) {
                HomeworkCarnieResultBean resultBean = (HomeworkCarnieResultBean) data.getSerializable("statusResult");
                if (null != resultBean) {

                    data1.addProperty("backCode", 1);
                    data1.addProperty("tId", resultBean.gettId());
                    data1.addProperty("currStar", resultBean.getCurrStar());
                    data1.addProperty("star", resultBean.getStar());
                    data1.addProperty("logId", resultBean.getLogId());
                }
            }

            mUpgradeSend.add("data", data1);
        } else if (requestCode == 135 && resultCode == Activity.RESULT_OK) {
            //更新返回
            mUpgradeSend = new JsonObject();
            mUpgradeSend.addProperty("action", "upgrade_return");
            mUpgradeSend.addProperty("msgid", "8");

            JsonObject data1 = new JsonObject();
            data1.addProperty("returnCode", 0);
            data1.addProperty("type", "Android");
            // backCode is 1 when no result Bundle came back and 0 when one did.
            data1.addProperty("backCode", data == null ? 1 : 0);

            mUpgradeSend.add("data", data1);
        } else if (requestCode == 456) {
            // A successful 456 sends playStarAni with index, starNum and value from the result,
            // each defaulting to 0; any other outcome just refreshes the page's top UI.
            if (resultCode == Activity.RESULT_OK && null != data) {
                try {
                    JSONObject jsonObject = new JSONObject("{\n" +
                            "    \"action\": \"playStarAni\",\n" +
                            "    \"data\": {\n" +
                            "        \"module\": \"boutique_video_record_course\",\n" +
                            "        \"page\": \"assessment_center\",\n" +
                            "        \"index\": " + data.getInt("index", 0) + ",\n" +
                            "        \"starNum\": " + data.getInt("starNum", 0) + ",\n" +
                            "        \"value\": " + data.getInt("value", 0) + ",\n" +
                            "        \"type\": \"H5\"\n" +
                            "    },\n" +
                            "    \"msgid\": \"msgid1\"\n" +
                            "}");
                    if (isLayaEnable()) {
                        JSInterface.nativeCallJSB64(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                H5Message.create("action_flush_top_ui").send();
            }

        } else if (resultCode == 1024) {

            // resultCode 1024 reopens the assessment center in the page whatever the request code,
            // provided Laya is enabled.
            if (isLayaEnable()) {
                JSInterface.nativeCallJSB64("{\n" +
                        "    \"action\": \"action_open_view\",\n" +
                        "    \"data\": {\n" +
                        "        \"module\": \"check_and_evaluate\",\n" +
                        "        \"page\": \"assessment_center\",\n" +
                        "        \"param\": \"\",\n" +
                        "        \"returnCode\": 0,\n" +
                        "        \"type\": \"H5\"\n" +
                        "    },\n" +
                        "    \"msgid\": \"msgid1\"\n" +
                        "}");
            }

        } else if (resultCode == 1209) {

            // These only record the return; pagePrepared sends the message later, and only when
            // the matching start flag was already set.
            if (star_start) {
                star_end = true;
            }

        } else if (resultCode == 2019) {

            if (over_start) {
                mResultData = data;
                over_end = true;
            }
        } else if (resultCode == 403) {

            if (vip_start) {
                mResultData = data;
                vip_end = true;
            }
        }
    }

    /**
     * Turns a failed requestData call into a responseData reply with the same msgid, so the page's
     * request is always answered. An APIErrorException passes the server body parsed as param, an
     * HTTP error passes its status code and message, and any other error passes only its message
     * text.
     */
    @Log(tag = "h5")
    private void onRequestError(Throwable throwable, String requestId) {

        if (throwable instanceof ExceptionHandler.APIErrorException) {
            String message = ((ExceptionHandler.APIErrorException) throwable).response;
            LoggerWriter.e("laya.h5.http.error:" + message);
            JsonObject errorJson = new JsonObject();
            errorJson.addProperty("action", "responseData");
            JsonObject jsonObject1 = new JsonObject();
            JsonElement jsonElement = KlzzGsonUtils.parseObject(message);
            jsonObject1.add("param", jsonElement);
            errorJson.addProperty("msgid", requestId);
            errorJson.add("data", jsonObject1);
            JSInterface.nativeCallJSB64(errorJson.toString());
            if (KLConfigs.isDebug()) {
                KlzzLogWriter.d("h5", String.format("h5.onRequestError: %s", errorJson.toString()));
            }
        } else if (throwable instanceof retrofit2.HttpException) {
            retrofit2.HttpException exception = (retrofit2.HttpException) throwable;

            LoggerWriter.e("laya.h5.http.error:" + exception.getMessage());
            JsonObject errorJson = new JsonObject();
            errorJson.addProperty("action", "responseData");
            JsonObject jsonObject1 = new JsonObject();
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("code", exception.code());
            jsonObject2.addProperty("msg", exception.getMessage());
            jsonObject1.add("param", jsonObject2);
            errorJson.addProperty("msgid", requestId);
            errorJson.add("data", jsonObject1);
            JSInterface.nativeCallJSB64(errorJson.toString());
            if (KLConfigs.isDebug()) {
                KlzzLogWriter.d("h5", String.format("h5.onRequestError: %s", errorJson.toString()));
            }
        } else {
            JsonObject exception = new JsonObject();
            exception.addProperty("msg", throwable.getMessage());
            H5Message.create("responseData")
                    .addDataProperty("param", throwable.getMessage())
                    .setMsgid(requestId)
                    .send();
        }

    }

    /**
     * 处理H5请求成功的响应,按需更新本地数据后转发给H5
     */
    private void onRequestSucceed(JsonObject json, String protocol, String url, String msgid) {

        // Before forwarding, some responses update native state: user-info paths update the user
        // info only when no arkKey was given; the WeChat bind path updates the account; login,
        // getWxOpenPlatformCode and /user/info keys or the password and register paths replace the
        // account when the body holds data; appConfig replaces the app config. The response is
        // forwarded in every case.
        if (StringUtils.isEmpty(protocol)
                && ("/api_index.php/index/my/info".equals(url) || url.contains("/client-api/user/info"))) {
            Gson gson = new Gson();
            HttpResponse<MyInfoBean> bean = gson.fromJson(json, new TypeToken<HttpResponse<MyInfoBean>>() {
            }.getType());
            RouterQuickAccess.loginService().updateInfo(bean.getData());
        } else if ("/api_index.php/index/account/wxOpenPlatformBind".equals(url)) {//微信绑定
            Gson gson = new Gson();
            HttpResponse<UserBean> bean = gson.fromJson(json, new TypeToken<HttpResponse<UserBean>>() {
            }.getType());
            RouterQuickAccess.loginService().updateAccount(bean.getData());
        } else if ("login".equals(protocol) || "getWxOpenPlatformCode".equals(protocol) || "/user/info".equals(protocol) || "/api_index.php/index/publics/findPassword".equals(url) || "/api_index.php/index/account/register".equals(url)) {
            UserBean data = new Gson().fromJson(json, UserBean.class);
            if (data != null && data.getData() != null) {
                RouterQuickAccess.loginService().updateAccount(data);
            } else {
                KlzzLogWriter.w("H5用户登录信息相关异常");
            }
        } else if ("appConfig".equals(protocol)) {//刷新更新配置
            Gson gson = new Gson();
            HttpResponse<AppConfigBean> bean = gson.fromJson(json, new TypeToken<HttpResponse<AppConfigBean>>() {
            }.getType());
            MemoryFieldHolder.setAppConfigBean(bean.getData());
        }
        H5Message.create("responseData")
                .setMsgid(msgid)
                .addDataProperty("param", json)
                .send();
    }

    /**
     * Parses the lesson JSON and opens the course video; an empty string shows an error toast
     * instead.
     */
    private void openGubiAILesson(String lessonJson) {
        if (!StringUtils.isEmpty(lessonJson)) {
            Lesson lesson = GsonUtils.fromJson(lessonJson, Lesson.class);
            AICourseManager.Companion.jump2CourseVideo(getBindingActivity(), lesson);
        } else {
            Toast.makeText(getBindingActivity(), "课程数据配置错识破", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册监听事件
     */
    private void registeredSubscriber() {

        // A reload request is ignored while Laya is enabled. Otherwise the fragment waits for Laya
        // to report STATE_RELEASED, removes its observer so the reload runs once, and starts Laya
        // again behind the cloud animation.
        RxBus.getDefault().subscribe(this, "reload_laya_call_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if (isLayaEnable()) {
                    return;
                }
                LayaInstance.getLiveData().observe(H5Fragment.this, new Observer<LayaState>() {
                    @Override
                    public void onChanged(LayaState layaState) {
                        if (layaState == LayaState.STATE_RELEASED) {
                            LayaInstance.getLiveData().removeObserver(this);
                            findViewById(R.id.laya_root).setBackgroundColor(Color.TRANSPARENT);
                            enterProgressCloudAnim(() -> initLaya());

                        }
                    }
                });
            }
        });

        // Class reminder entry: after the view model's classInto check passes, a shutdown message
        // with an empty module is saved as if the page had asked for a native view, and class
        // entry starts with the notice flag true so openLiveClass finishes the reminder's top
        // activity.
        RxBus.getDefault().subscribe(this, "notice_class_call_key", RxSchedulers.getUi(), new RxBus.Callback<CourseMainBean.ListBean>() {
            @Override
            public void onEvent(CourseMainBean.ListBean classItemBean) {

                CourseAdapterClassBean classBean = classItemBean.getCourseAdapterClassBean();
                mViewModel.classInto(classBean.getLiveId(), () -> {
                    dismissLeDiDialog();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("action", "action_shutdown_h5_ui");
                    jsonObject.addProperty("msgid", "msgid1");
                    JsonObject dataObject = new JsonObject();
                    dataObject.addProperty("module", "");
                    dataObject.addProperty("returnCode", 0);
                    dataObject.addProperty("type", "H5");
                    jsonObject.add("data", dataObject);
                    LayaManageActivity.ShutDownMsg shutDownMsg = new LayaManageActivity.ShutDownMsg(jsonObject);
                    saveShutDownMsg(shutDownMsg);

                    // isSupportPreClass is false until reportPreClassWhite has run on
                    // enterHomePage_action.
                    classBean.setSupportPreclass(isSupportPreClass);
                    //开课上报
                    int module = EnterCourseFlowEvent.startCourseEvent(classBean);

                    // The only-Laya flag defaults to false when the card has no course config.
                    boolean showNewFuture = classItemBean.getCourseConfig() != null ? classItemBean.getCourseConfig().isOnlyLayaFlag() : false;
                    LogUtil.i("H5Fragment", "上课提醒弹框 classItem versionCode: " + classItemBean.getVersionCode() + ", classBean versionCode: " + classBean.getVersionCode());
                    SensorsDataEvent.setReferrerTitleMap("" + classItemBean.getLiveId(), "上课提醒弹框");
                    goClassAction(classBean, true, module, showNewFuture, classItemBean.getVersionCode());
                });

            }
        });

        // Page messages are dropped while Laya is not enabled, except in STATE_QUEST_RELOAD.
        // subjectType 1 goes to the English handler, 2 is ignored, and any other value or none
        // goes to msgH5. Exceptions are reported so the subscription keeps working.
        RxBus.getDefault().subscribe(this, "laya_js_subject_call_key", RxSchedulers.getUi(), new RxBus.Callback<JSONObject>() {
            @Override
            public void onEvent(JSONObject jsonObject) {
                try {
                    if (!isLayaEnable() && getLayaState() != LayaState.STATE_QUEST_RELOAD) {
                        KlzzLogWriter.w("ignore event:" + jsonObject.toString(2), false);
                        return;
                    }
                    if (jsonObject.has("subjectType")) {
                        int subjectType = jsonObject.getInt("subjectType");
                        switch (subjectType) {
                            case 1:
                                mEnH5MessageHandler.handle(jsonObject);
                                break;
                            case 2:
                                break;
                            default: {
                                msgH5(jsonObject.toString());
                                break;
                            }
                        }

                    } else {
                        msgH5(jsonObject.toString());
                    }
                } catch (Exception e) {
                    ExceptionHandler.handle(e);
                }
            }
        });
        // 页面不可见或Laya不可用时先缓存消息
        RxBus.getDefault().subscribe(this, "laya_js_h5message", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                LoggerWriter.i("LAYA_JS_H5_MESSAGE_CALL_KEY", s);
                // Delivery needs all three: the fragment active, Laya enabled and this fragment on
                // top; otherwise the message waits for pagePrepared.
                if (isActive() && isLayaEnable() && getTopFragment() == H5Fragment.this) {
                    H5Message.send(s);
                    LoggerWriter.i("LAYA_JS_H5_MESSAGE_CALL_KEY -> send");
                } else {
                    LoggerWriter.i("LAYA_JS_H5_MESSAGE_CALL_KEY -> cache");
                    if (mPagePreparedH5MessagesHolder == null) {
                        mPagePreparedH5MessagesHolder = new LinkedList<>();
                    }
                    mPagePreparedH5MessagesHolder.add(s);
                }
            }
        });

        // Visibility changes feed this subject. throttleWithTimeout of 3 seconds emits only the
        // last value after three quiet seconds, so a quick hide and show yields just the final
        // true. A true value asks for a reload only after the first init and while this fragment
        // is on top, and the reload subscriber above still ignores it while Laya is enabled.
        mAutoReloadSubject = PublishSubject.create();
        //做一个防抖的事件防抖
        mAutoReloadSubject.observeOn(RxSchedulers.getUi())
                .throttleWithTimeout(3, TimeUnit.SECONDS).as(autoDispose()).subscribe(new NextObserver<Boolean>() {
            @Override
            public void onNext(Boolean autoReload) {
                if (autoReload && !mFirstInit && getBindingActivity().getTopFragment() == H5Fragment.this) {
                    KlzzLogWriter.i("自动重加载H5页面");
                    RxBus.getDefault().post("", "reload_laya_call_key");
                }
            }
        });

    }

    /**
     * 根据APP配置中的uid尾号与用户白名单判断是否支持预课
     */
    private void reportPreClassWhite() {

        // Example: tails 3, 3, 7 become 3, 7 on API N and above, and uid 10243 has tail 3, so it
        // is whitelisted without checking the user id list. Ten or more tails set isAllPreclass,
        // which makes toClass skip creating a white list entry. Below API N duplicates remain and
        // count toward the ten.
        int uid = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
        AppConfigBean bean = MemoryFieldHolder.getAppConfigBean();//APP配置
        // Once the module config exists, getPreclass_experience_tailnums() and
        // getPreclass_experience_whitelist() are dereferenced directly.
        List<String> tailList = bean == null ? null : bean.getModule_config() == null ? null : bean.getModule_config().getPreclass_experience_tailnums().getValue();//uid尾号白名单
        List<String> userIdList = bean == null ? null : bean.getModule_config() == null ? null : bean.getModule_config().getPreclass_experience_whitelist().getValue();//userID白名单
        isAllPreclass = false;
        boolean isWhite = false;
        // With neither list present the user is not whitelisted and isAllPreclass stays false.
        if (tailList != null || userIdList != null) {//都为空,则直接走非白名单
            if (tailList != null && tailList.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tailList = tailList.stream().distinct().collect(Collectors.toList());
                }
                if (tailList.size() >= 10) {//全部
                    isAllPreclass = true;
                }
                if (tailList.contains(String.valueOf(uid % 10))) {
                    isWhite = true;
                }
            }
            if (!isWhite && userIdList != null && userIdList.size() > 0) {
                if (userIdList.contains(String.valueOf(uid))) {
                    isWhite = true;
                }
            }
        }
        isSupportPreClass = isWhite;
    }

    /**
     * 优先取第一个对象中的值,为空时再取第二个对象中的值
     */
    private String resolveLittleTeacherTrackValue(JsonObject primary, JsonObject fallback, String key) {
        // A null primary counts as empty and a null fallback yields an empty string; e.g. primary
        // without page_source and fallback with page_source home returns home.
        String value = primary == null ? "" : KlzzGsonUtils.getString(primary, key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return fallback != null ? KlzzGsonUtils.getString(fallback, key) : "";
    }

    /**
     * Resolves the parent-setting service through ARouter and asks it to send its notification
     * config; called when the home page is entered.
     */
    private static void sendElfInfo2H5() {

        IParentSetting parentSetting = (IParentSetting) ARouter.getInstance().build("/mainpage/notifyconfig").navigation();
        parentSetting.notifyConfig();

    }

    /**
     * Delegates to the device service; url carries the message and fromPage the uid of the
     * AccountCancelException.
     */
    private void showCancelAccountDialog(String url,int fromPage) {
        IDevice iDevice = (IDevice) ARouter.getInstance().build("/mainpage/deviceimpl")
                .navigation();
        iDevice.showCancelAccountDialog(getBindingActivity(),url,fromPage);
    }

    /**
     * 课程回放资源下载失败的弹框
     * @param bean
     */
    private void showDownloadPlaybackCourseFailDialog(CourseAdapterClassBean bean) {
        // Checks the network asynchronously and then shows a failure dialog worded for the result.
        LogUtil.i("H5Fragment", "回放资源下载失败，需要先判断网络是否可用");
        NetworkUtils.isAvailableAsync(isAvailable -> onPlaybackNetworkChecked(bean, isAvailable));
    }

    /**
     * Privacy consent for Gubi. Agreeing shows loading and saves the authorization, whose token
     * result reaches onGetToken; refusing reports onFailed; the privacy link opens the policy
     * through the view model. Each choice sends its own event. Callbacks use the
     * mGubiTokenListener field, so it must be set beforehand.
     */
    private void showPrivacyDialog(OnGubiTokenListener gubiTokenListener) {
        SensorsDataNewEvent.send("Popup_exposure");
        GubiPrivacyDialog dialog = new GubiPrivacyDialog(getBindingActivity().getSupportFragmentManager(), new GubiPrivacyDialog.OnAccessListener() {

            @Override
            public void onAgree() {
                showLeeDiLoadingDialog();
                mViewModel.saveUserAuthorize();
                SensorsDataNewEvent.send("Popup_consent");
            }

            @Override
            public void onRefuse() {
                if (null != mGubiTokenListener) {
                    mGubiTokenListener.onFailed();
                }
                SensorsDataNewEvent.send("Popup_no_consent");
            }

            @Override
            public void onPrivacy() {
                mViewModel.showGubiPrivacy( getScopeProvider());
            }
        });
        dialog.show();
    }

    /**
     * Shown when playback resources must be downloaded but storage is short. The left button opens
     * parent settings with 2; the right one deletes course and cache files and clears the six
     * stored resource maps on the IO scheduler, then toasts and retries on the UI. The close icon
     * retries without clearing. Both buttons clear requestCourseClassProcess.
     */
    private void showRomNotEnoughDialog(FragmentActivity context, HttpResponse<PlayBean> bean, CourseAdapterClassBean classBean, PlayBean dataBean) {

        DownloadFailedDialog.Builder builder = new DownloadFailedDialog.Builder(context, new DownloadFailedDialog.OnBtnListener() {
            @Override
            public void leftBtnClick() {
                KlzzNavigator.getInstance(context).toParentSetting(2);
                ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            }

            @Override
            public void rightBtnClick() {
                Observable.just(true).doOnNext(b -> {

                    FileUtils.deleteAllInDir(KlzzFileUtils.getCourseDirectory().getAbsolutePath());

                    FileUtils.deleteAllInDir(KlzzFileUtils.getCachePath());

                    ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                    // This return only leaves the doOnNext lambda; the value still reaches onNext,
                    // so the toast and retry happen even without a stored ResourceBean.
                    if (resourceBean == null) {
                        return;
                    }
                    resourceBean.getPublicRecordConfigMap().clear();
                    resourceBean.getCourseRecordConfigMap().clear();
                    resourceBean.getCourseRecordLibsConfigMap().clear();
                    resourceBean.getCourseReplayConfigMap().clear();
                    resourceBean.getPublicLiveConfigMap().clear();
                    resourceBean.getCourseLiveConfigMap().clear();
                    ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);

                }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        KlzzToastUtils.show("清除成功");
                        downloadPlaybackCourse(bean, classBean, dataBean);
                        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                    }
                });
            }
        });
        builder.setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> retryPlaybackDownload(bean, classBean, dataBean, dialog, view));
        builder.setCancelable(true);
        builder.setCloseVisible(true);
        builder.setTitle(R.string.warm_reminder);
        builder.setMessage(R.string.resource_clearance);
        builder.setLeftBtnStr(R.string.resource_clear_item);
        builder.setLeftBtnBg(R.drawable.mp_agreement_btn_bg_ashen);
        builder.setLeftBtnTextColor(ColorUtils.getColor(R.color.text_ff9018));
        builder.setRightBtnStr(R.string.resource_clear_one);
        builder.show();

    }

    /**
     * Asks the server whether this device must run the device check. The check page opens only
     * when isForce is 1, which also sets haveTested; any other answer leaves it false so
     * card_refresh or a later home entry asks again. A showing forced update dialog suppresses the
     * check without setting the flag. firstFlag true passes 1, false passes 0.
     */
    private void showTest() {
        if (haveTested) {
            LoggerWriter.i("showTest have tested -> return");
            return;
        }
        ApiService.getInstance().gatewayApi().checkDeviceStatus(new CheckDeviceResBean(DeviceUuidFactory.getDeviceUuid(Utils.getApp())))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new Consumer<HttpResponse<CheckDeviceStatusBean>>() {
                    @Override
                    public void accept(HttpResponse<CheckDeviceStatusBean> response) throws Exception {
                        if (UpdateDialog.isShowingAndForceUpdate()) {
                            KlzzLogWriter.w("更新窗口已经展示且为强制更新，不再上层展示检测弹窗");
                            return;
                        }
                        if (response != null && response.getData() != null && response.getData().getIsForce() == 1) {
                            haveTested = true;
                            KlzzNavigator.getInstance(getContext()).toDeviceTest("系统自曝光", response.getData().isFirstFlag() ? 1 : 0, response.getData().getCanExitMiddle());
                        }
                    }
                });
    }

    /**
     * Shown for GoClassException type 3; only the confirm button exists and it leads to the newest
     * version.
     */
    private void showUpdateDialog() {
        new MessageDialog.Builder(this)
                .setTitle("请更新应用版本")
                .setMessage("当前客户端不支持新版课堂，请升级！")
                .setConfirm("立即更新")
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(final Dialog dialog) {
                        UpdateDialog.updateToNewest(getBindingActivity());
                    }

                    @Override
                    public void onCancel(final Dialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Assembles class resources: shared live configs, the class's live configs and the course
     * resource list. Demo chapter configs are added only when the class has some, its status is 0
     * and it supports pre-class; then, unless all tails are whitelisted, the view model creates a
     * white list entry. status is the start-course event result and goes to CourseDownloadExecutor
     * and openLiveClass.
     */
    private void toClass(GoClassBean goClassBean, CourseAdapterClassBean courseClassBean, int status, String json) {
        ArrayList<ResourceConfigBean> list = new ArrayList<>();
        list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        list.addAll(courseClassBean.getBuildLiveChapterConfigs());
        list.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());
        if (courseClassBean.getBuildDemoChapterConfigs() != null && courseClassBean.getBuildDemoChapterConfigs().size() > 0 &&
                courseClassBean.getStatus() == 0 && courseClassBean.isSupportPreclass()) {
            list.addAll(courseClassBean.getBuildDemoChapterConfigs());
            if (!isAllPreclass) {
                mViewModel.createWhiteList();
            }
        }
        KlzzSpUtils.setSubjectName(courseClassBean.getId(), courseClassBean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.live_course, ResourceType.COURSES,
                courseClassBean.getId() + "", courseClassBean.getResourceMsg(), list,
                () -> openLiveClass(json, courseClassBean, goClassBean, status), this, status);
    }

    /**
     * Handles GoClassException from getCourseDetail and returns true for it, false for anything
     * else. Type 1 shows the cancel-class dialog when the message contains the leave keyword and a
     * toast otherwise; type 3 clears requestCourseClassProcess and prompts an update; other types
     * show a toast.
     */
    private boolean toClassError(Throwable e) {
        if (e instanceof H5ViewModel.GoClassException) {
            switch (((H5ViewModel.GoClassException) e).getType()) {
                case 1:
                    if (e.getMessage().contains("请假")) {
                        new MessageDialog.Builder(getBindingActivity())
                                .setUiDrawable(UIDialog.NORMAL)
                                .setTitle(e.getMessage())
                                .setTitle(R.string.dialog_cancel_class_title)
                                .setMessage(R.string.dialog_cancel_class_notice)
                                .setCancel(null)
                                .setConfirm(null)
                                .setCancelable(true)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(final Dialog dialog) {
                                    }

                                    @Override
                                    public void onCancel(final Dialog dialog) {
                                    }
                                })
                                .show();
                    } else {
                        KlzzToastUtils.showErrorMsg(e.getMessage());
                    }
                    break;
                case 3:
                    ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                    showUpdateDialog();
                    break;
                default:
                    KlzzToastUtils.showErrorMsg(e.getMessage());
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Downloads the AI make-up lesson as REPAIR_RECORD keyed by the live id, with the chapter name
     * as message, and opens the lesson on completion.
     */
    private void toDown(NewAIRecordBean bean, List<ResourceConfigBean> resourceConfigBeans) {
        KlzzSpUtils.setSubjectName(bean.getLiveId(), bean.getSubjectType());
        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.ai_lesson_view, ResourceType.REPAIR_RECORD, bean.getLiveId() + "", bean.getChapterName(), resourceConfigBeans, () -> openAiMakeUpLesson(bean), this);
    }

    /**
     * Leaving the page clears the home-page flag before the base class exits.
     */
    @Override
    public void callExitPage() {
        mEnterHomePage = false;
        super.callExitPage();
    }

    /**
     * Builds a new OneKeyLoginManager on every call, replacing the previous reference; onStop
     * destroys the current one.
     */
    public void checkEnvAvailable(int aHours, boolean fromClassMsgCenter) {
        mOneKeyLoginManager = new OneKeyLoginManager(this, fromClassMsgCenter);
        mOneKeyLoginManager.checkEnvAvailable(aHours);
    }

    /**
     * CourseDownloadExecutor's LoadingListener callbacks map onto this fragment's loading dialog.
     */
    @Override
    public void dismissLoading() {
        dismissLeeDiLoadingDialog();
    }

    /**
     * Downloads and opens an AI record course; a camera denial only warns. workType 5 takes shared
     * and class live configs as COURSES under ai_record_course_video; any other workType takes
     * record configs as REPAIR_RECORD under ai_record_course. The course resource list is appended
     * in both cases. On completion the VIP course opens and vip_start is set.
     */
    @SuppressLint({"AutoDispose"})
    public void downAIRecord(CourseAdapterClassBean courseAdapterClassBean) {
        RxPermissions rxPermissions = new RxPermissions(getBindingActivity());
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA).observeOn(RxSchedulers.getUi()).subscribe(new NextObserver<Permission>() {

            @Override
            public void onNext(Permission permission) {
                if (!permission.granted) {
                    KlzzLogWriter.e("ai record download", "用户没有开启摄像！！");
                    ToastUtils.showLong("需要开启摄像头权限，才能使用完整功能！！！");
                }
                ArrayList<ResourceConfigBean> list = new ArrayList<>();
                if (courseAdapterClassBean.getWorkType() == 5) {
                    list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                }
                list.addAll(courseAdapterClassBean.getWorkType() == 5 ? courseAdapterClassBean.getBuildLiveChapterConfigs() : courseAdapterClassBean.getBuildRecordChapterConfigs());
                list.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());

                KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
                CourseDownloadExecutor.down(getBindingActivity(), courseAdapterClassBean.getWorkType() == 5 ? H5OpenViewEnum.ai_record_course_video : H5OpenViewEnum.ai_record_course, courseAdapterClassBean.getWorkType() == 5 ? ResourceType.COURSES : ResourceType.REPAIR_RECORD, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), list, () -> {
                    NoUiSignalCommIo.setLastDownloadVersionCode(courseAdapterClassBean.getVersionCode());
                    VipCourseConfigBean vipCourseConfigBean = new VipCourseConfigBean();
                    vipCourseConfigBean.setCampId(String.valueOf(courseAdapterClassBean.getCampId()));
                    vipCourseConfigBean.setCampChapterId(String.valueOf(courseAdapterClassBean.getCampChapterId()));
                    vipCourseConfigBean.setLiveId(String.valueOf(courseAdapterClassBean.getLiveId()));
                    vipCourseConfigBean.setRelationId(String.valueOf(courseAdapterClassBean.getRelationId()));
                    vipCourseConfigBean.setSort(courseAdapterClassBean.getSort());
                    vipCourseConfigBean.setCourseResourceId(courseAdapterClassBean.getCourseResourceId());
                    vipCourseConfigBean.setName(courseAdapterClassBean.getChapterName());
                    vipCourseConfigBean.setVersion(courseAdapterClassBean.getPublicVersion());
                    vipCourseConfigBean.setPath(courseAdapterClassBean.getRecordPathDirs());
                    vipCourseConfigBean.setRepair(false);
                    vipCourseConfigBean.setType(courseAdapterClassBean.getWorkType());
                    vipCourseConfigBean.setCourseStep(courseAdapterClassBean.getCourseStep());
                    vipCourseConfigBean.setStudyInfoData(courseAdapterClassBean.getStudyInfoData());
                    vipCourseConfigBean.setOnlyLayaFlag(courseAdapterClassBean.isOnlyLayaFlag());
                    KlzzNavigator.getInstance(H5Fragment.this).toVipCourse(vipCourseConfigBean);
                    vip_start = true;
                }, H5Fragment.this);
            }

        });
    }

    /**
     * Common download for course pages: shared live configs, the class's live configs and the
     * course resource list as COURSES; openDownloadedCourse then opens the page for whichPage.
     * recordJson is the public config's version code.
     */
    public void downCourse(H5OpenViewEnum whichPage, CourseAdapterClassBean courseAdapterClassBean, String recordJson) {
        ArrayList<ResourceConfigBean> list = new ArrayList<>();
        list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        list.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
        list.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());
        KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
        CourseDownloadExecutor.down(getBindingActivity(), whichPage, ResourceType.COURSES, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), list, () -> openDownloadedCourse(recordJson, whichPage, courseAdapterClassBean), this);
    }

    /**
     * Old review-course path, also used when the card type is not 3. Only the first chapter
     * counts; an empty list or empty gameUrl shows a not-found toast. Review types 1 and 2 use the
     * live chapter config and public resources as COURSES; everything else uses the record chapter
     * config as REPAIR_RECORD. openGoOverCourse runs after the download.
     */
    public void downloadGoOverOld(H5OpenViewEnum whichPage, JsonObject jsonObject) {
        JsonObject data = jsonObject.getAsJsonObject("data");
        // data must contain chapterList as an array.
        JsonArray chapterList = data.get("chapterList").getAsJsonArray();
        if (!chapterList.isJsonNull() && chapterList.size() > 0) {
            JsonObject chapter = chapterList.get(0).getAsJsonObject();
            String gameUrl = KlzzGsonUtils.getString(chapter, "gameUrl");
            if (TextUtils.isEmpty(gameUrl)) {
                KlzzToastUtils.show(R.string.common_not_found_resource);
                return;
            }
            CourseAiRecordBean courseAiRecordBean = GsonUtils.getGson().fromJson(data, CourseAiRecordBean.class);
            CourseAiRecordBean.ChapterListBean chapterListBean = courseAiRecordBean.getChapterList().get(0);
            CourseAdapterClassBean courseAdapterClassBean = chapterListBean.getCourseAdapterClassBean(gameUrl);
            courseAdapterClassBean.setCourseResourceId(gameUrl);
            courseAdapterClassBean.setChapterName(KlzzGsonUtils.getString(chapter, "chapterName"));
            courseAdapterClassBean.setUnitID(KlzzGsonUtils.getInt(chapter, "UnitID"));
            courseAdapterClassBean.setUnitName(KlzzGsonUtils.getString(chapter, "UnitName"));
            courseAdapterClassBean.setCourseCategory(KlzzGsonUtils.getString(chapter, "courseCategory"));
            courseAdapterClassBean.setCampId(courseAiRecordBean.getCampId());
            courseAdapterClassBean.setRelationId(chapterListBean.getRelationId());
            // any review type other than 1 or 2 is treated as 3
            int reviewType = KlzzGsonUtils.getInt(chapter, "reviewType");
            if (reviewType != 1 && reviewType != 2) {
                reviewType = 3;
            }
            courseAdapterClassBean.setReviewType(reviewType);
            courseAdapterClassBean.setCourseType(chapterListBean.getCourseType());
            courseAdapterClassBean.setFinishCount(KlzzGsonUtils.getInt(chapter, "finishCount"));
            // Example: reviewType 0 is stored as 3 and takes this record branch; reviewType 2
            // takes the live branch below, which also initialises the request's public config.
            if (reviewType != 1 && reviewType != 2) {
                courseAdapterClassBean.setPublicVersion(chapterListBean.getCourseConfig().getRecordChapterConfig().getPublicVersion());
                JsonElement thisConfig = chapterListBean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(thisConfig.getAsJsonObject().get("url").getAsString(), thisConfig.getAsJsonObject().get("version").getAsString());
                LoggerWriter.d("recordPathDirs is " + recordPathDirs);
                courseAdapterClassBean.setRecordPathDirs(recordPathDirs);
            } else {
                GsonUtils.getGson().fromJson(KlzzGsonUtils.getObject(jsonObject, "publicConfig"), CourseMainBean.PublicConfigBean.class).initPublicResourceConfig();
                // The public version is first read from the live thisConfig and then overwritten
                // by the version of the first built live config, whose url and version also give
                // recordPathDirs.
                courseAdapterClassBean.setPublicVersion(KlzzGsonUtils.getString((JsonObject) chapterListBean.getCourseConfig().getLiveChapterConfig().getThisConfig(), "version"));
                String url = courseAdapterClassBean.getBuildLiveChapterConfigs().get(0).getUrl();
                String version = courseAdapterClassBean.getBuildLiveChapterConfigs().get(0).getVersion();
                String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(url, version);
                LoggerWriter.d("recordPathDirs is " + recordPathDirs);
                courseAdapterClassBean.setPublicVersion(version);
                courseAdapterClassBean.setRecordPathDirs(recordPathDirs);
            }
            ArrayList<ResourceConfigBean> list = new ArrayList<>();
            ResourceType resourceType;
            if (courseAdapterClassBean.getReviewType() != 1 && courseAdapterClassBean.getReviewType() != 2) {
                resourceType = ResourceType.REPAIR_RECORD;
                list.addAll(courseAdapterClassBean.getBuildRecordChapterConfigs());
            } else {
                resourceType = ResourceType.COURSES;
                list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                list.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
            }
            KlzzSpUtils.setSubjectName(courseAdapterClassBean.getId(), courseAdapterClassBean.getSubject());
            CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.open_ReviweCourseWare, resourceType, courseAdapterClassBean.getId() + "", courseAdapterClassBean.getResourceMsg(), list, () -> openGoOverCourse(courseAdapterClassBean, jsonObject), this);
            return;
        }
        KlzzToastUtils.show(R.string.common_not_found_resource);
    }

    /**
     * Returns the page entry for Laya. Debug builds with a selected host load its index.js over
     * http and skip the timing bookkeeping. Otherwise the first startup ends the load-URL timing,
     * later loads set reloadH5StateFlag and begin timing event 29 for pagePrepared to end, and the
     * local H5 directory's index.js is loaded as a file URL.
     */
    @Override
    public String getLayoutGameUrl() {
        if (KLConfigs.isDebug()) {
            String selectUrl = H5UrlBeanDoKV.newInstance().getSelectUrl();
            if (!StringUtils.isEmpty(selectUrl)) {
                return "http://" + selectUrl + "/bin/index.js";
            }
        }
        if (MemoryFieldHolder.firstStartUp) {
            SensorsDataFlowEvent.endKeyTime(23, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "");
            SLSEvent.endTime("startup_h5_loadurl").setState(1).send();
        } else {
            reloadH5StateFlag = true;
            SensorsDataFlowEvent.beginKeyTime(29, "spent_Time");
        }
        String h5FileUrl = KlzzFileUtils.getH5Path() + File.separator + "index.js";
        return "file://" + h5FileUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public FrameLayout getLayoutView() {
        return layaLayout;
    }


    /**
     * Sets up work that does not need the page: storage config, photo uploads, network state for
     * the WebSocket, WeChat login replies, the cloud animation bus, video close, recordings by
     * login state, the view model and its observers. mViewModel is assigned partway through, and
     * none of the subscriptions before that use it.
     */
    @SuppressLint("AutoDispose")
    @Override
    protected void initData() {
        getAndSaveOssConfig();

        //初始化图片上传
        initUploadPhotoAction();

        //监听网络变化
        RxBus.getDefault().subscribe(this, new RxBus.Callback<NetEvent>() {
            @Override
            public void onEvent(NetEvent event) {
                NetworkInfo info = event.networkInfo;
                // No network info or a disconnected network counts as unavailable.
                boolean isAvailable = (info != null && info.isConnected());
                WebSocketController.getInstance().setNetworkStatus(isAvailable);
            }
        });

        // 微信登录监听
        RxBus.getDefault().subscribe(this, "wechat_login_key", new RxBus.Callback<WXLoginBean>() {
            @Override
            public void onEvent(WXLoginBean wxLoginBean) {
                // Only errCode 0 continues, and the phone-binding page opens after a one-second
                // delay.
                if (wxLoginBean != null && wxLoginBean.getErrCode() == 0) {
                    ViewUtils.runOnUiThreadDelayed(() -> KlzzNavigator.getInstance(H5Fragment.this).toWechatLoginPhone(wxLoginBean.getCode()), 1000);
                }
            }
        });
        RouterService.IApp app = (RouterService.IApp) (ARouter.getInstance().build("/app/mainImpl")).navigation();
        app.registerCloseCloudEvent(this, new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isPlay) {
                if (isPlay) {
                    enterCloudAnim(null);
                } else {
                    disperseCloudAnimFromEnter();
                }
            }
        });
        closeVideoBus();
        // isRunning tracks login across emissions: null after non-null shuts down and destroys all
        // recordings, non-null after null or at start checks leftover recording data, and repeated
        // values of the same kind do nothing.
        RouterQuickAccess.loginService().getInfo().observe(this, new Observer<MyInfoBean>() {
                    private boolean isRunning = false;

                    @Override
                    public void onChanged(MyInfoBean infoBean) {
                        if (isRunning && infoBean == null) {
                            isRunning = false;
                            RecordingManager.shutdownAndDestroyAll();
                        } else if (!isRunning && infoBean != null) {
                            isRunning = true;
                            RecordingManager.checkLeftOverData();
                        }
                    }
                }
        );
        mUploadManager = new CourseWareUploadManager(getBindingActivity());

        //初始化viewmodle
        mViewModel = getViewModel(H5ViewModel.class);

        RxBus.getDefault().subscribe(this, "go_abort_cancel_account", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer userId) {
                mViewModel.abortCancelAccount(userId);
            }
        });

        mViewModel.getAbortResultLiveDataLiveData().observe(this, result -> {
            if (result) {
                KlzzToastUtils.show("已撤销注销申请，可正常登录");
            } else {
                KlzzToastUtils.show("撤销失败，请重试");
            }
        });

        //查看回顾课视频回执
        mViewModel.mCourseReviewData.observe(this,
                data -> {
                    // The little video page opens from the top activity, which need not be the one
                    // hosting this fragment.
                    if (data != null) {
                        KlzzNavigator.getInstance(ActivityUtils.getTopActivity()).toHomeworkLittleVideo(data);
                    }
                });

        mViewModel.viewStateLive().subscribe(new NextObserver<LiveDataKey>() {
            @Override
            public void onNext(@NonNull LiveDataKey dataKey) {
                // View model events by key: 4 and 5 open the little-teacher course, with level and
                // link type when a level bean came along; 15 starts an AI lesson; 12 loads an
                // evaluation; 2 opens homework or its report.
                if (dataKey.getKey() == 4 ||
                        dataKey.getKey() == 5) {
                    JsonObject obj = (JsonObject) dataKey.getValue();
                    if (dataKey.getData() == null) {
                        goLittleTeacherCourse("", "", obj);
                    } else {
                        ChapterLevelBean.ListBean levelBean = (ChapterLevelBean.ListBean) dataKey.getData();
                        String realLevel = levelBean.getLevel();
                        String linkType = levelBean.getLinkType();
                        goLittleTeacherCourse(realLevel, linkType, obj);
                    }
                } else if (dataKey.getKey() == 15) {
                    JsonElement obj = (JsonElement) dataKey.getData();
                    CourseAiLessonBean.ListBean listBean = (CourseAiLessonBean.ListBean) dataKey.getValue();
                    aiLessonAction(obj, listBean);
                } else if (dataKey.getKey() == 12) {
                    JsonObject obj = (JsonObject) dataKey.getData();
                    // categoryId 2 skips initEvaluationParams, so evaluationData and cepingEnum
                    // keep their earlier values; other categories reset them first.
                    int type = obj.get("categoryId").getAsInt();
                    if (type != 2) {
                        initEvaluationParams(obj.toString());
                        loadEvaluationResource(obj.toString());

                    } else {
                        loadEvaluationResource(obj.toString());
                    }
                } else if (dataKey.getKey() == 2) {
                    HomeWorkDetailBean detailBean = (HomeWorkDetailBean) dataKey.getData();
                    detailBean.reBuildCourseConfig(true);
                    // A null value means no result yet: resources download and the homework page
                    // opens with the detail bean kept as the adapter's flag. A value is a
                    // HomeworkResultBean, and its report opens at once with the game URL copied
                    // in.
                    if (dataKey.getValue() == null) {
                        CourseAdapterClassBean cacb = detailBean.createCourseAdapterBean(false);
                        ArrayList configList = new ArrayList<>();
                        configList.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                        configList.addAll(cacb.getBuildLiveChapterConfigs());
                        KlzzSpUtils.setSubjectName(cacb.getId(), cacb.getSubject());
                        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.online_homework, ResourceType.COURSES,
                                "" + cacb.getId(), cacb.getResourceMsg(), configList, () -> {
                                    NoUiSignalCommIo.setLastDownloadVersionCode(detailBean.getVersionCode());
                                    HomeWorkDetailBean data = (HomeWorkDetailBean) cacb.getFlag();
                                    if (data != null) {
                                        KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(data, data.isCleanIndices());
                                    }
                                }, H5Fragment.this);
                    } else {
                        HomeWorkDetailBean detailBean1 = (HomeWorkDetailBean) dataKey.getData();
                        HomeworkResultBean resultBean = (HomeworkResultBean) dataKey.getValue();
                        resultBean.setGameUrl(detailBean1.getGameUrl());
                        KlzzNavigator.getInstance(H5Fragment.this).toHomeWorkReport(resultBean, detailBean1);
                    }
                }

            }
        });

        mViewModel.getTokenResultLiveDataLiveData().observe(this, this::onGetToken);

        // open_four_card strings are passed to the page unchanged.
        RxBus.getDefault().subscribe(this, "open_four_card", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                JSInterface.nativeCallJSB64(s);
            }
        });
    }


    /**
     * The first real Laya start clears mFirstInit, which enables jumpIntoTargetPage and auto
     * reload.
     */
    @Override
    public void initLaya() {
        super.initLaya();
        mFirstInit = false;
    }

    /**
     * Finds the views, reports x86 CPUs to the analytics and crash services without stopping,
     * initialises module status and continues to goOnInit.
     */
    @Override
    protected void initView() {
        layaLayout = findViewById(R.id.laya_layout);
        mIvRefresh = findViewById(R.id.iv_refresh);
        boolean isNotX86 = CpuUtil.isNotx86CPU();
        if (!isNotX86) {
            SensorsTechEvent.event(1);
            MTATechEvent.event(3000);
            //反馈bugly：
            BuglyUtils.postCatchException(X86DeviceExcepiton.newInstance("this device cpu is X86 kenel。"));
            KlzzLogWriter.w("lihua", "-----------这是X86的设备");
        }
        ModulesStatusManager.init();
        goOnInit();
    }

    /**
     * Both must hold, so a home page entered while Laya is disabled counts as not entered.
     */
    public boolean isEnterHomePage() {
        return isLayaEnable() && mEnterHomePage;
    }

    @Override
    public ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    /**
     * Activity results reach onResult with their extras; a null Intent gives a null Bundle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onResult(requestCode, resultCode, data == null ? null : data.getExtras());
    }

    /**
     * Both branches return true, so the back press never reaches the default handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mHelper.canIGoOn()) {
            Toast.makeText(getBindingActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            ExitAppUtil.exitApp();
            return true;
        }
    }

    /**
     * Releases the courseware uploader and clears the photo upload manager shared with
     * initUploadPhotoAction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mUploadManager) {
            mUploadManager.destroy();
            mUploadManager = null;
        }
        PhotoUploadManager.getInstance().clear();
    }

    /**
     * Fragment results take the same path as activity results.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        onResult(requestCode, resultCode, data);
    }

    /**
     * Only becoming shown marks the report dialog's LiveData true, and only while this fragment is
     * on top; hiding sets nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mH5FragmentIsShow != null && getTopFragment() == this) {
            if (!hidden) {
                mH5FragmentIsShow.setValue(true);
            }
        }

    }

    /**
     * setCanPauseLaya(true) undoes feedback_suggestions turning it off, and a stored jump page is
     * sent on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCanPauseLaya(true);
        jumpIntoTargetPage();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mOneKeyLoginManager) {
            mOneKeyLoginManager.destroy();
        }
    }

    /**
     * Visibility changes feed mAutoReloadSubject, which stays null until registeredSubscriber
     * runs.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (null != mAutoReloadSubject) {
            mAutoReloadSubject.onNext(false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (null != mAutoReloadSubject) {
            mAutoReloadSubject.onNext(true);
        }
    }


    /**
     * Second step of a native view request. Four Gubi enums go through checkGubiToken instead and
     * never save a shutdown message. Every other enum gets an action_shutdown_h5_ui message, saved
     * for the base class, and is dispatched to actionOpenNativeView with its param.
     */
    @Log(tag = "h5")
    public void sendActionShutdownH5Ui(H5OpenViewEnum viewEnum, String msgid, String module, JsonObject param) {

        if (viewEnum == H5OpenViewEnum.open_Go_gatecrash || viewEnum == H5OpenViewEnum.open_Go_playchess || viewEnum == H5OpenViewEnum.open_Gubi_CommonWeb || viewEnum == H5OpenViewEnum.open_Gubi_AiCourse) {
            checkGubiToken(param, new OnGubiTokenListener() {
                @Override
                public void onGet() {
                    if (viewEnum == H5OpenViewEnum.open_Gubi_AiCourse) {
                        // lesson must be a JSON object; any failure reading it shows the data
                        // error toast instead of opening.
                        if (param.has("lesson") && param.get("lesson") != null) {
                            try {
                                String lesson = param.get("lesson").getAsJsonObject().toString();
                                openGubiAILesson(lesson);
                            } catch (Exception e) {
                                Toast.makeText(getBindingActivity(), "课程数据配置错识.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getBindingActivity(), "课程数据配置错识.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // gubiLessonUrl is preferred; web_url is required when gubiLessonUrl is
                        // absent.
                        String gubiLessonUrl = param.has("gubiLessonUrl") ? param.get("gubiLessonUrl").getAsString() : param.get("web_url").getAsString();
                        handleLinkToGuBiSdk(gubiLessonUrl);
                    }
                }

                @Override
                public void onFailed() {
                    Toast.makeText(getBindingActivity(), "您没有咕比权限", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("action", "action_shutdown_h5_ui");
        // An empty msgid becomes msgid1.
        if (StringUtils.isEmpty(msgid)) {
            msgid = "msgid1";
        }
        jsonObj.addProperty("msgid", msgid);
        JsonObject data = new JsonObject();
        data.addProperty("module", module);
        data.add("param", param);
        // evaluation_lesson overrides module and page and replaces param with an empty string.
        if (viewEnum == H5OpenViewEnum.evaluation_lesson) {
            data.addProperty("module", "check_and_evaluate");
            data.addProperty("page", "assessment_center");
            data.addProperty("param", "");
        }

        data.addProperty("returnCode", 0);
        data.addProperty("type", "H5");
        jsonObj.add("data", data);
        saveShutDownMsg(new LayaManageActivity.ShutDownMsg(jsonObj));
        if (mH5CallNativeListener != null) {
            mH5CallNativeListener.actionOpenNativeView(viewEnum, param);
        }
    }

    @Override
    public void showLoading() {
        showLeeDiLoadingDialog();
    }

    /**
     * Starts playback: fetches playback info, sets the CDN for speed tests and locates the
     * resource dir uid/courseResourceId/roomId/version under the playback root. An existing frame
     * data file opens playback directly; otherwise resources download when CourseManager reports
     * enough storage, or the low-storage dialog appears.
     */
    public void showPlaybackDialog(CourseAdapterClassBean classBean) {
        PlayBackInfo info = new PlayBackInfo();
        info.setUid(RouterQuickAccess.loginService().getUid());
        info.setCid(classBean.getRoomId());
        info.setVersionCode(KlzzSpUtils.getDownloadLastVersionCode());
        ApiService.getInstance().PbApi().getPlaybackInfo(info)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<HttpResponse<PlayBean>>() {
                    @Override
                    public void onNext(HttpResponse<PlayBean> response) {
                        PlayBean playBean = response.getData();
                        SpeedTestManager.setPbCdnInfo(response.getData().getCdn());
                        String separator = File.separator;
                        //回放资源本地目录：回放根目录/uid/课程资源id/房间id/版本号
                        File courseDir = new File(KlzzFileUtils.getPlaybackPath() + separator
                                + RouterQuickAccess.loginService().getUid() + separator + classBean.getCourseResourceId()
                                + separator + classBean.getRoomId() + separator + response.getData().getVersion());
                        KlzzFileUtils.setPlaybackTempPath(courseDir.getPath());
                        String urlCourse = response.getData().getUrlCourse();
                        // Example: urlCourse a/video/class/b/c/x.json becomes b/c/x.json,
                        // coursePath b/c, and with roomId 7 and no json name the frame path is
                        // b/c/playback_7/playback_student.json. The prefix is cut only when found
                        // after index 0.
                        if (!KlzzFileUtils.isEmpty(urlCourse) && urlCourse.indexOf("/video/class/") > 0) {
                            urlCourse = urlCourse.substring(urlCourse.indexOf("/video/class/") + "/video/class/".length());
                        }
                        String coursePath = urlCourse.substring(0, urlCourse.lastIndexOf(separator));
                        String jsonName = playBean.getPlaybackJsonName().isEmpty() ? "playback_student.json" : playBean.getPlaybackJsonName();
                        MemoryFieldHolder.frameDataUrl = coursePath + separator + "playback_" + classBean.getRoomId() + separator + jsonName;
                        File frameDataFile = new File(courseDir, MemoryFieldHolder.frameDataUrl);
                        if (frameDataFile.exists() && frameDataFile.isFile()) {
                            //资源已下载，直接进入回放
                            PlaybackPageData pageData = new PlaybackPageData(classBean.getChapterName(),
                                    "" + classBean.getLiveId(), classBean.getCourseCategory(), classBean.getCourseStep(),
                                    classBean.getCourseResourceId());
                            pageData.setPlayData(response.getData());
                            pageData.setHiddenStudentVideo(playBean.isHiddenStudentVideo());
                            pageData.setCourseCategoryId(classBean.catePid());
                            pageData.setCnId(classBean.getCnId());
                            pageData.setLiveId(classBean.getLiveId());
                            pageData.setRoomId(classBean.getRoomId());
                            pageData.setSubject(classBean.subjectStr());
                            // This path reads the app config without a null check, so it must be
                            // loaded.
                            boolean isOnline = MemoryFieldHolder.getAppConfigBean().getModule_config().getSwitch_playback_online()
                                    .getValue().intValue() == 1;
                            pageData.setStudyInfoData(classBean.getStudyInfoData());
                            if (isOnline) {
                                KlzzNavigator.getInstance(H5Fragment.this).toPlayback(pageData);
                            } else {
                                KlzzNavigator.getInstance(H5Fragment.this).toPlaybackOld(pageData);
                            }
                        } else if (CourseManager.hasEnoughRom()) {
                            downloadPlaybackCourse(response, classBean, playBean);
                        } else {
                            showRomNotEnoughDialog(requireActivity(), response, classBean, playBean);
                        }
                    }
                });
    }

    /**
     * Returns null; initLauncherProvider below also returns null, and onCanExit and pop do nothing
     * for this fragment.
     */
    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        return null;
    }

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider()
    {
        return null;
    }

    @Override
    public void onCanExit()
    {
    }

    @Override
    public void pop()
    {
    }

    /**
     * Handles the actions the H5 page asks native code to perform: resource downloads, course
     * pages, review courses, boutique videos and exercises.
     * Handlers for actions reported by the H5 page. They read and reset this fragment's one-shot
     * flags.
     */
    private class H5CallNativeListenerImpl {
        /**
         * Close icon of the download confirmation: only dismisses it, and the dismiss listener
         * then clears mH5Show.
         */
        private void dismissH5Dialog(BaseDialog dialog, View view)
        {
            mH5Show.dismiss();
        }
        
        /**
         * Completion of a confirmed download: downloadNotNecessaryResource sends
         * downloadNotNecessaryResourceEnd and ends the update timing with the size in KB;
         * downloadSubpackage sends downloadSubpackageEnd.
         */
        private void onDownloadFinished(H5OpenViewEnum openViewEnum)
        {
            if(openViewEnum == H5OpenViewEnum.downloadNotNecessaryResource)
            {
                H5Message.create("downloadNotNecessaryResourceEnd")
                        .send();
                SensorsDataFlowEvent.endKeyTime(26, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "", "size", downloadNotNecessaryResourceSize / 1024L);
                SLSEvent.endTime("updates_download")
                        .setState(1)
                        .send();
                
            }
            else if(openViewEnum == H5OpenViewEnum.downloadSubpackage)
            {
                H5Message.create("downloadSubpackageEnd")
                        .send();
            }
        }
        
        /**
         * Confirm button: closes the dialog and turns each complete entry, with url, md5 and
         * version, into a ResourceConfigBean keyed by its name; incomplete entries are skipped.
         * Entries download as ResourceType.H5 under an empty course bean, and onDownloadFinished
         * runs afterwards.
         */
        private void startDownloadResources(List<AppConfigBean.ResList> resList, H5OpenViewEnum openViewEnum, BaseDialog dialog, View view)
        {
            mH5Show.dismiss();
            ArrayList<ResourceConfigBean> resourceConfigBeans = new ArrayList<>(resList.size());
            for(AppConfigBean.ResList list : resList)
            {
                list.getName();
                String res_url = list.getRes_url();
                String md5 = list.getMd5();
                String version = list.getVersion();
                if(!StringUtils.isEmpty(res_url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version))
                {
                    ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
                    resourceConfigBean.setDownloadKey(list.getName());
                    resourceConfigBean.setResourceKey(list.getName());
                    resourceConfigBean.setUrl(res_url);
                    resourceConfigBean.setMd5(md5);
                    if(openViewEnum == H5OpenViewEnum.downloadSubpackage)
                    {
                        resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.H5_JS_EXTEND);
                        // Example: un_zip_path h5/pkg splits into two parts and gets target dir
                        // /pkg; pkg alone or h5/ splits into one part and keeps the default dir.
                        if(!StringUtils.isEmpty(list.getUn_zip_path()) && list.getUn_zip_path().split("/").length > 1)
                        {
                            resourceConfigBean.setTagetDir(File.separator + list.getUn_zip_path().replace("h5/", ""));
                        }
                    }
                    else
                    {
                        resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.H5_JS);
                    }
                    resourceConfigBean.setVersion(version);
                    resourceConfigBeans.add(resourceConfigBean);
                }
            }
            CourseAdapterClassBean classBean = new CourseAdapterClassBean(CourseEnum.EMPTY);
            classBean.setH5ResourceConfigs(resourceConfigBeans);
            classBean.setResourceMsg("游乐园");
            ArrayList<ResourceConfigBean> configBeans = new ArrayList<>();
            configBeans.addAll(classBean.getH5ResourceConfigs());
            SLSEvent.beginTime("updates_download")
                    .putContent("size", String.valueOf(downloadNotNecessaryResourceSize / 1024L));
            KlzzSpUtils.setSubjectName(classBean.getId(), classBean.getSubject());
            CourseDownloadExecutor.down(getBindingActivity(), openViewEnum, ResourceType.H5, classBean.getId() + "", classBean.getResourceMsg(), configBeans, () ->
            {
                onDownloadFinished(openViewEnum);
            }, H5Fragment.this);
        }
        
        /**
         * Shows the size confirmation. The title is bold; in the message everything from the first
         * newline to the end is coloured and set to 20 dp, so the message string must contain a
         * newline. While a dialog is already showing no new one is built, though the size is still
         * updated.
         */
        private void showDownloadConfirm(List<AppConfigBean.ResList> resources, H5OpenViewEnum openViewEnum, Long size)
        {
            downloadNotNecessaryResourceSize = size;
            String fitMemorySize = KlzzFileUtils.byte2FitMemorySize(size);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringUtils.getString(R.string.download_check_update_tips));
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            String string = StringUtils.getString(R.string.download_check_update_msg, fitMemorySize);
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(string);
            ForegroundColorSpan custom = new ForegroundColorSpan(ColorUtils.getColor(R.color.text_necessity));
            AbsoluteSizeSpan size1 = new AbsoluteSizeSpan(AutoSizeUtils.dp2px(getBindingActivity(), 20.0F));
            spannableStringBuilder2.setSpan(custom, string.indexOf("\n"), string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder2.setSpan(size1, string.indexOf("\n"), string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if(mH5Show == null)
            {
                mH5Show = new MessageDialog.Builder(getBindingActivity()).setTitle(spannableStringBuilder)
                        .setMessage(spannableStringBuilder2)
                        .setCancel(null)
                        .setCancelable(false)
                        .setAutoDismiss(false)
                        .setConfirm(StringUtils.getString(R.string.download_update_res))
                        .addOnDismissListener(dialog ->
                        {
                            onH5DialogDismiss(dialog);
                        })
                        .setVisibility(R.id.iv_dialog_ui_close, View.VISIBLE)
                        .setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> dismissH5Dialog(dialog, view))
                        .setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> startDownloadResources(resources, openViewEnum, dialog, view))
                        .show();
            }
        }
        
        /**
         * An empty list means everything is already local, so the matching End message goes out at
         * once. Otherwise the total size is fetched with loading and the confirmation follows.
         */
        private void checkDownloadResources(H5OpenViewEnum openViewEnum, List<AppConfigBean.ResList> resources) throws Exception
        {
            if(resources.size() == 0)
            {
                if(openViewEnum == H5OpenViewEnum.downloadNotNecessaryResource)
                {
                    KlzzLogWriter.c("downloadNotNecessaryResource:本地已经有相关的资源包了,通知laya");
                    H5Message.create("downloadNotNecessaryResourceEnd")
                            .send();
                }
                else if(openViewEnum == H5OpenViewEnum.downloadSubpackage)
                {
                    KlzzLogWriter.c("downloadSubpackage:本地已经有相关的资源包了,通知laya");
                    H5Message.create("downloadSubpackageEnd")
                            .send();
                }
                return;
            }
            KlzzLogWriter.c("downloadResource[" + openViewEnum.toString() + "]:启动下载");
            mViewModel.getTotalSize(resources)
                    .loading()
                    .bind(getViewLifecycleOwner(), aLong -> showDownloadConfirm(resources, openViewEnum, aLong));
        }

        /**
         * Class entry from the live_course request after classInto passes: copies pre-class
         * support and studyInfoData onto the class, stores it in MemoryFieldHolder, records
         * referrer and title, sends the start-course event and continues with goClassAction,
         * notice flag false. json is the public config's version code.
         */
        private void openClassAction(CourseAdapterClassBean itemBean, JsonObject requestBeanJson, CourseMainBean.PublicConfigBean publicConfig, CourseMainBean.ListBean classBean, String json)
        {
            dismissLeDiDialog();
            itemBean.setSupportPreclass(isSupportPreClass);
            itemBean.setStudyInfoData(KlzzGsonUtils.getObject(requestBeanJson, "studyInfoData").toString());
            MemoryFieldHolder.classBean = itemBean;
            LogUtil.json("live_course",GsonUtils.toJson(requestBeanJson));
            LogUtil.json("publicConfig",GsonUtils.toJson(publicConfig));

            if(requestBeanJson.has("referrer_title"))
            {
                String referrer_title = requestBeanJson.get("referrer_title").getAsString();
                SensorsDataEvent.setReferrerTitleMap(itemBean.getLiveId()+"", referrer_title);
            }
            if(requestBeanJson.has("title"))
            {
                String title = requestBeanJson.get("title").getAsString();
                SensorsDataEvent.setTitleMap(itemBean.getLiveId()+"", title);
            }
            int startCourseEvent = EnterCourseFlowEvent.startCourseEvent(itemBean);
            boolean onlyLayaFlag = classBean.getCourseConfig().isOnlyLayaFlag();
            goClassAction(itemBean, false, startCourseEvent,onlyLayaFlag, json);
        }

        /**
         * 打开复习课第二阶段
         *
         * @param mChapterListBean 本节课程
         * @param thisChapterConfigWrapper 本节课配置
         * @param jsonObject 请求数据
         */
        private void openGoOverStage2(H5GoOverDataBean.DataBean.ChapterListBean mChapterListBean, CourseConfigBean.ThisChapterConfigWrapper thisChapterConfigWrapper, JsonObject jsonObject)
        {
            // 124 is passed to the stage-2 page; onResult has no request-code branch for it, so
            // only resultCode branches such as 2019 react when it returns.
            GoOverStage2InfoBean endInfoBean = new GoOverStage2InfoBean(
                    mChapterListBean.getChapterName(),
                    mChapterListBean.getGameUrl(),
                    mChapterListBean.getUnitID(),
                    mChapterListBean.getUnitName(),
                    mChapterListBean.getCourseCategory(),
                    mChapterListBean.getSubjectId(),
                    mChapterListBean.getFinishCount(),
                    mChapterListBean.getReviewType(),
                    thisChapterConfigWrapper.getVersion(),
                    mChapterListBean.getRelationId(),
                    mChapterListBean.getGetScore(),
                    mChapterListBean.getTotalScore()
            );
            endInfoBean.setStudyInfoData(KlzzGsonUtils.getObject(jsonObject, "studyInfoData").toString());
            KlzzNavigator.getInstance(H5Fragment.this).toGoOverCourseStage2(endInfoBean, 124);
        }

        /**
         * 下载复习课课件
         *
         * @param goOverDataBean 复习课数据
         * @param mChapterListBean 本节课
         * @param openViewEnum 打开课程类型
         * @param jsonObject 请求数据
         * @param thisChapterConfig 本节课配置
         */
        private void downloadGoOverCourses(H5GoOverDataBean goOverDataBean, H5GoOverDataBean.DataBean.ChapterListBean mChapterListBean, H5OpenViewEnum openViewEnum, JsonObject jsonObject, CourseConfigBean.ThisChapterConfigWrapper thisChapterConfig)
        {
            // Public live resources come first, then this chapter's live configs for its game URL;
            // the course id and message are empty strings.
            List resList = new ArrayList<>(goOverDataBean.getPublicLiveResourceConfig());
            resList.addAll(thisChapterConfig.createLiveRecourseConfigs(mChapterListBean.getGameUrl()));
            CourseDownloadExecutor.down(getBindingActivity(), openViewEnum, ResourceType.COURSES, "", "", resList, () -> {
                openGoOverStage2(mChapterListBean, thisChapterConfig, jsonObject);
            }, H5Fragment.this);
        }

        /**
         * 处理复习课
         *
         * @param mGoOverDataBean 复习课数据
         * @param openViewEnum 打开课程类型
         * @param jsonObject 请求数据
         * @param mChapterListBean 本节课程
         */
        private void handleGoOverChapter(H5GoOverDataBean mGoOverDataBean, H5OpenViewEnum openViewEnum, JsonObject jsonObject, H5GoOverDataBean.DataBean.ChapterListBean mChapterListBean)
        {
            // Only card type 3 with review type 1 or 2 uses the stage-2 flow; review type 3 and
            // other card types take downloadGoOverOld, and unknown review types are only logged.
            if(mChapterListBean.getCardType() == 3)
            {
                switch(mChapterListBean.getReviewType())
                {
                    case 1:
                    case 2:
                        //取第一个当前课程 H5GoOverDataBean.DataBean.ChapterListBean
                        H5GoOverDataBean.DataBean.ChapterListBean currentCourse = OptionalBean.ofNullable(mGoOverDataBean.getData())
                                .getBean(H5GoOverDataBean.DataBean::getChapterList)
                                .getBean(it -> it.get(0))
                                .get();
                      // The stage-2 flow always uses the first chapter; without a live chapter
                      // config it only logs and nothing opens.
                      OptionalBean.of(currentCourse.getCourseConfig())
                                .getBean(CourseConfigBean::getLiveChapterConfig)
                                .ifNull(() -> KlzzLogWriter.w("缺少复习课课件资源"))
                                .ifNotNull((thisChapterConfig) -> {
                                    downloadGoOverCourses(
                                            mGoOverDataBean,
                                            currentCourse,
                                            openViewEnum,
                                            jsonObject,
                                            thisChapterConfig
                                    );

                                });
                        break;
                    case 3:
                        downloadGoOverOld(openViewEnum, jsonObject);
                        break;
                    default:
                        KlzzLogWriter.w("未知的复习课类型:" + mChapterListBean.getReviewType());
                        break;
                }
            }
            else
            {
                downloadGoOverOld(openViewEnum, jsonObject);
            }
        }

        /**
         * Lets showDownloadConfirm build a new dialog next time.
         */
        private void onH5DialogDismiss(BaseDialog mH5Show1)
        {
            mH5Show = null;
        }
        
        /**
         * Opens the summary after the course$course_summary download, with studyInfoData from the
         * request.
         */
        private void openCourseSummary(CourseMainBean.PublicConfigBean publicConfig, CourseAdapterClassBean itemBean, JsonObject requestBeanJson)
        {
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            CourseSummaryData courseSummaryData = new CourseSummaryData(
                    itemBean.getTitle(), itemBean.getLiveId() + "", itemBean.getCourseCategory(), itemBean.getCourseStep()
                    , itemBean.getCourseResourceId()
            );
            courseSummaryData.setStudyInfoData(KlzzGsonUtils.getObject(requestBeanJson, "studyInfoData").toString());
            KlzzNavigator.getInstance(H5Fragment.this).toCourseSummary(courseSummaryData);
        }
        
        /**
         * 下载精品课列表数据
         *
         * @param itemBean 课程课件数据
         */
        private void loadBoutiqueList(CourseAdapterClassBean itemBean)
        {
            // Same mapping as gotoParentsClass except that campChapterId is not copied; the result
            // opens the boutique video page.
            NoUiSignalCommIo.setLastDownloadVersionCode(itemBean.getVersionCode());
            Observable.just(itemBean)
                    .map(it -> {
                        BoutiqueConfigBean boutiqueConfigBean = new BoutiqueConfigBean();
                        boutiqueConfigBean.setIndex(it.getBoutiqueIndex());
                        boutiqueConfigBean.setIsEvaluateDimension(it.getIsEvaluateDimension());
                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> chapterList = it.getBoutiqueList();
                        ArrayList<BoutiqueConfigBean.BoutiqueListBean> list = new ArrayList<>(chapterList.size());
                        for(int index = 0; index < chapterList.size(); index++)
                        {
                            CourseBoutiqueRecordBean.ChapterListBean listBean = chapterList.get(index);
                            
                            BoutiqueConfigBean.BoutiqueListBean boutiqueListBean = new BoutiqueConfigBean.BoutiqueListBean();
                            
                            JsonElement mJsonDownConfig = listBean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                            if(mJsonDownConfig != null && !mJsonDownConfig.isJsonNull() && !mJsonDownConfig.isJsonArray())
                            {
                                JsonObject object = mJsonDownConfig.getAsJsonObject();
                                JsonElement video_url = object.get("videoUrl");
                                if(video_url != null)
                                {
                                    boutiqueListBean.setPath(video_url.getAsString());
                                }
                                JsonElement public_version = object.get("publicVersion");
                                if(public_version != null)
                                {
                                    boutiqueListBean.setVersion(public_version.getAsString());
                                }
                                boutiqueListBean.setDownConfig(mJsonDownConfig.toString());
                            }
                            
                            boutiqueListBean.setTitle(listBean.getChapterName());
                            boutiqueListBean.setId(String.valueOf(listBean.getLiveId()));
                            boutiqueListBean.setCourseResourceId(listBean.getGameUrl());
                            boutiqueListBean.setCampId(String.valueOf(it.getCampId()));
                            boutiqueListBean.setRelationId(String.valueOf(listBean.getRelationId()));
                            boutiqueListBean.setImgUrl(listBean.getCoverUrl());
                            boutiqueListBean.setTimeLog(listBean.getUnlockTime());
                            boutiqueListBean.setPlayNum(listBean.getPlayNum());
                            boutiqueListBean.setVideoUrl(listBean.getVideoUrl());
                            boutiqueListBean.setStudyStatus(listBean.getStudyStatus());
                            boutiqueListBean.setLockStatus(listBean.getLockStatus());
                            list.add(boutiqueListBean);
                        }
                        boutiqueConfigBean.setList(list);
                        return boutiqueConfigBean;
                    })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(autoDispose())
                    .subscribe(boutiqueConfigBean -> openBoutiqueVideo(itemBean, boutiqueConfigBean), Throwable::printStackTrace);
        }
        
        private void openBoutiqueVideo(CourseAdapterClassBean itemBean, BoutiqueConfigBean boutiqueConfigBean) throws Exception
        {
            KlzzNavigator.getInstance(H5Fragment.this).toBoutiqueVideo(itemBean.getTitle(), itemBean.getCourseResourceId(), boutiqueConfigBean);
        }
        
        /**
         * 游乐园作业打开 一日一练也是这里
         */
        private void openClassExercise(HomeWorkDetailBean publicConfig, CourseAdapterClassBean itemBean, H5OpenViewEnum openViewEnum)
        {
            // The homework bean kept as flag gets EXERCISE or PRACTICE; open_upgrade_challenge
            // keeps its part enum. 137 is passed for daily practice and 136 for the rest, the
            // numbers onResult turns into return messages.
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            HomeWorkDetailBean homeWorkDetailBean = (HomeWorkDetailBean) itemBean.getFlag();
            if(homeWorkDetailBean != null)
            {
                if(openViewEnum == H5OpenViewEnum.open_class_exercise_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.EXERCISE);
                }
                else if(openViewEnum == H5OpenViewEnum.open_dailyPractice_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.PRACTICE);
                }
                if(openViewEnum == H5OpenViewEnum.open_dailyPractice_park)
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 137);
                }
                else
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 136);
                }
            }
        }
        
        /**
         * 游乐园做完错题列表
         */
        private void openWrongExercise(HomeWorkDetailBean publicConfig, CourseAdapterClassBean itemBean, H5OpenViewEnum openViewEnum)
        {
            // Same 136/137 rule as openClassExercise; wrong-answer indices were placed in
            // MemoryFieldHolder.courseIndices before the download.
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            HomeWorkDetailBean homeWorkDetailBean = (HomeWorkDetailBean) itemBean.getFlag();
            if(homeWorkDetailBean != null)
            {
                if(openViewEnum == H5OpenViewEnum.class_exercise_wrong_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.EXERCISE);
                }
                else if(openViewEnum == H5OpenViewEnum.class_dailyPractice_wrong_park)
                {
                    homeWorkDetailBean.setPartHomeEnum(PartHomeEnum.PRACTICE);
                }
                if(openViewEnum == H5OpenViewEnum.class_dailyPractice_wrong_park)
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 137);
                }
                else
                {
                    KlzzNavigator.getInstance(H5Fragment.this).toHomeWork(homeWorkDetailBean, false, 136);
                }
            }
        }
        
        /**
         * 课程预览
         */
        private void openCoursePreview(CourseMainBean.PublicConfigBean publicConfig, CourseAdapterClassBean itemBean, JsonObject requestBeanJson)
        {
            // Unlike record_preview in openDownloadedCourse, this passes 0 instead of 1 and uses
            // the live id as id even when it is 0.
            NoUiSignalCommIo.setLastDownloadVersionCode(publicConfig.getVersionCode());
            PreviewPageData previewPageData = new PreviewPageData(
                    itemBean.getTitle(), itemBean.getLiveId() + "", itemBean.getCourseCategory(), itemBean.getCourseStep()
                    , itemBean.getChapterId() + "", itemBean.getCampChapterId() + ""
                    , itemBean.getPrepareLessons(), 0, "" + itemBean.getLiveId(), itemBean.getParamsData()
            );
            previewPageData.setChapterName(itemBean.getChapterName());
            previewPageData.setCourseStep(itemBean.getCourseStep());
            previewPageData.setCourseResourceId(itemBean.getCourseResourceId());
            previewPageData.setStudyInfoData(KlzzGsonUtils.getObject(requestBeanJson, "studyInfoData").toString());
            KlzzNavigator.getInstance(H5Fragment.this).toCoursePreview(previewPageData);
        }

        /**
         * Sends tech event 122 and ends the cloud animation.
         */
        private void onPagePrepared(Long aLong) throws Exception
        {
            MTATechEvent.event(122);
            endCloudAnim(null);
        }

        /**
         * Tells the page a new user finished login, with fixed msgid 8.
         */
        private void newLoginSuccess()
        {
            H5Message message = H5Message.create();
            message.setAction("login_newUserSuccess");
            message.setMsgid("8");
            message.send();
        }

        /**
         * Third step of a native view request: each H5OpenViewEnum maps to its native work,
         * usually parse, download, then navigate. Unlisted enums do nothing. Many cases read keys
         * directly, so the page must send the fields each case reads.
         */
        public void actionOpenNativeView(H5OpenViewEnum h5OpenViewEnum, JsonObject paramsJson) {
            switch (h5OpenViewEnum) {
                case homePage_userInfo: {//H5展示修改用户信息Dialog
                    RouterService.IUserInfo iFillData = (RouterService.IUserInfo) ARouter.getInstance().
                            build("/mainpage/filldataimpl").navigation();
                    iFillData.showUserInfo(getBindingActivity(),H5Fragment.this);
                    break;
                }
                case course$course_summary: {//课程：启动课程
                    // data and publicConfig are both required; publicConfig is initialised before
                    // the download list is assembled.
                    JsonObject dataObject = paramsJson.getAsJsonObject("data");
                    JsonObject publicConfigObject = paramsJson.getAsJsonObject("publicConfig");

                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(dataObject, CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(publicConfigObject, CourseMainBean.PublicConfigBean.class);
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();
                    MemoryFieldHolder.classBean = adapterClassBean;

                    ArrayList<ResourceConfigBean> liveResourceConfigBeans = new ArrayList<>();
                    liveResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    liveResourceConfigBeans.addAll(adapterClassBean.getBuildLiveChapterConfigs());
                    KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());

                    CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.course$course_summary, ResourceType.COURSES,
                            adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), liveResourceConfigBeans,
                            () -> openCourseSummary(publicConfigBean, adapterClassBean, paramsJson),
                            H5Fragment.this);
                    break;
                }
                case weixin_login: {//微信登录
                    // Phones with a supported WeChat start WeChat authorization; tablets and other
                    // phones open the WeChat login page with 798.
                    if (!AndroidUtils.checkIsTable()
                            && WeChatManagerUtils.isWeChatAppInstalledAndSupported(getBindingActivity())) {
                        goToWXPage(3, null, null, -1);
                        break;
                    }
                    KlzzNavigator.getInstance(H5Fragment.this).toWechatLogin(798);
                    break;
                }
                case live_course: {//课程：开始直播上课H5
                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(
                            KlzzGsonUtils.getObject(paramsJson, "data"), CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(
                            KlzzGsonUtils.getObject(paramsJson, "publicConfig"), CourseMainBean.PublicConfigBean.class);
                    // The version code is read before initPublicResourceConfig, and classInto must
                    // pass before openClassAction runs.
                    String versionCode = publicConfigBean.getVersionCode();
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();

                    mViewModel.classInto(adapterClassBean.getLiveId(),
                            () -> openClassAction(adapterClassBean, paramsJson, publicConfigBean, listBean,
                                    versionCode));

                    break;
                }
                case ai_lesson_view:{
                    // ai_lesson_view is handled entirely by aiLessonViewAction.
                    aiLessonViewAction(paramsJson);

                }
                break;
                case ai_record_course:
                case ai_record_course_video: {
                    LoggerWriter.d("ai_view$online_work params is " + paramsJson);
                    JsonObject data = paramsJson.getAsJsonObject("data");

                    // Only the first chapter is used; an empty list or empty gameUrl shows
                    // not-found.
                    JsonArray chapterList = data.get("chapterList").getAsJsonArray();
                    if (chapterList.isJsonNull() || chapterList.size() <= 0) {
                        KlzzToastUtils.show(R.string.common_not_found_resource);
                        return;
                    }
                    JsonObject chapter = chapterList.get(0).getAsJsonObject();
                    String gameUrl = chapter.get("gameUrl").getAsString();
                    if (TextUtils.isEmpty(gameUrl)) {
                        KlzzToastUtils.show(R.string.common_not_found_resource);
                        return;
                    }

                    CourseAiRecordBean recordBean = GsonUtils.getGson().fromJson(data, CourseAiRecordBean.class);
                    CourseAiRecordBean.ChapterListBean chapterListBean = recordBean.getChapterList().get(0);

                    CourseAdapterClassBean adapterClassBean = chapterListBean.getCourseAdapterClassBean(gameUrl);
                    adapterClassBean.setCourseResourceId(gameUrl);
                    adapterClassBean.setChapterName(chapter.get("chapterName").getAsString());
                    adapterClassBean.setSort(chapter.get("sort").getAsInt());

                    JsonElement resourceConfig;
                    // workType 5 requested as video uses the live chapter config and liveVersion
                    // from publicConfig; otherwise the record chapter config and its public
                    // version.
                    if (adapterClassBean.getWorkType() == 5 && h5OpenViewEnum == H5OpenViewEnum.ai_record_course_video){
                        JsonObject publicConfig = KlzzGsonUtils.getObject(paramsJson, "publicConfig");
                        CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(publicConfig, CourseMainBean.PublicConfigBean.class);
                        publicConfigBean.initPublicResourceConfig();
                        adapterClassBean.setPublicVersion(KlzzGsonUtils.getString(publicConfig, "liveVersion"));

                        resourceConfig = chapterListBean.getCourseConfig().getLiveChapterConfig().getThisConfig();
                    }else {
                        adapterClassBean.setPublicVersion(chapterListBean.getCourseConfig().getRecordChapterConfig().getPublicVersion());
                        resourceConfig = chapterListBean.getCourseConfig().getRecordChapterConfig().getThisConfig();
                    }

                    String recordPathDirs = DownloadDirManager.getCourseSubjectRecordDir(resourceConfig.getAsJsonObject().get("url").getAsString(),
                            resourceConfig.getAsJsonObject().get("version").getAsString());
                    LoggerWriter.d("recordPathDirs is " + recordPathDirs);
                    adapterClassBean.setRecordPathDirs(recordPathDirs);
                    adapterClassBean.setCampId(recordBean.getCampId());
                    // liveId is set to the camp chapter id, which downAIRecord passes on as the
                    // VIP course's live id.
                    adapterClassBean.setLiveId(chapterListBean.getCampChapterId());
                    adapterClassBean.setRelationId(chapterListBean.getRelationId());

                    String studyInfoData = KlzzGsonUtils.getObject(paramsJson, "studyInfoData").toString();
                    adapterClassBean.setStudyInfoData(studyInfoData);
                    downAIRecord(adapterClassBean);
                }
                break;
                case record$ai_view: {
                    LoggerWriter.d("ai_view params is " + paramsJson);
                    break;
                }
                case course$online_homework: {//我的作业：查看作业H5
                    LoggerWriter.d("homework params is " + paramsJson);
                    break;
                }
                case open_chinese_evaluation_result: {//语文智能报告
                    // A new LiveData per request, observed by the dialog; onHiddenChanged sets it
                    // true when this fragment shows again.
                    mH5FragmentIsShow = new MutableLiveData<>();
                    ReportTopicDataBean beanData = GsonUtils.getGson().fromJson(GsonUtils.toJson(paramsJson)
                            , ReportTopicDataBean.class);
                    if (beanData != null) {
                        ((RouterService.IEvaluation) ARouter.getInstance().build("/evaluation/chineseimp")
                                .navigation())
                                .showChineseDialog((FragmentActivity) ActivityUtils.getTopActivity(), H5Fragment.this
                                        , mH5FragmentIsShow, beanData)
                                .show();
                    }

                    break;
                }
                case open_evaluation_report: {//分类测评报告
                    // evaId is copied into id when id is absent. categoryId 2, 4, 5, 3 or 6 sets
                    // cepingEnum as in initEvaluationParams; any other categoryId opens nothing.
                    if (!paramsJson.has("id")) {
                        if (paramsJson.has("evaId")) {
                            paramsJson.addProperty("id", paramsJson.get("evaId").getAsInt());
                        }
                    }
                    int reportID = paramsJson.get("id").getAsInt();
                    int categoryId = paramsJson.get("categoryId").getAsInt();
                    if (categoryId == 2) {
                        //专项
                        MemoryFieldHolder.cepingEnum = CepingEnum.SPECIAL;
                    } else if (categoryId == 4) {
                        //分级
                        MemoryFieldHolder.cepingEnum = CepingEnum.RANK;
                    } else if (categoryId == 5) {
                        //新阶段
                        MemoryFieldHolder.cepingEnum = CepingEnum.NEW_STAGE;
                    } else if (categoryId == 3 || categoryId == 6) {
                        //营队
                        MemoryFieldHolder.cepingEnum = CepingEnum.BATTALION;
                    } else {
                        break;
                    }
                    CepingEnum cepingEnum = MemoryFieldHolder.cepingEnum;
                    // RANK and NEW_STAGE open a web report when reportUrl is non-empty and subject
                    // non-zero. Otherwise NEW_STAGE with stage 2 opens the stage report, RANK with
                    // gradeType 1 the rate report, and the rest the examination report.
                    if (cepingEnum == CepingEnum.RANK || cepingEnum == CepingEnum.NEW_STAGE) {
                        String code = null;
                        if (paramsJson.has("code")) {
                            code = paramsJson.get("code").getAsString();
                        }
                        if (cepingEnum == CepingEnum.NEW_STAGE) {
                            //新阶段
                            String gameUrl = paramsJson.get("gameUrl").getAsString();
                            String reportUrl = "";
                            if (paramsJson.has("reportUrl")) {
                                reportUrl = paramsJson.get("reportUrl").getAsString();
                            }
                            if (!StringUtils.isEmpty(reportUrl)) {
                                //多学科
                                if (paramsJson.has("subject")) {
                                    int subject = paramsJson.get("subject").getAsInt();
                                    if (subject != 0) {
                                        KlzzNavigator.getInstance(H5Fragment.this).toWeb(reportUrl, false, paramsJson.toString(),
                                                reportID, gameUrl, 0);

                                        return;
                                    }
                                }
                            }
                            int stage = paramsJson.has("stage") ? paramsJson.get("stage").getAsInt() : 0;
                            if (stage == 2) {
                                KlzzNavigator.getInstance(H5Fragment.this).toStageReport(reportID, gameUrl, paramsJson.toString());
                                return;
                            }
                        } else if (cepingEnum == CepingEnum.RANK) {
                            //分级
                            String gameUrl = paramsJson.get("gameUrl").getAsString();
                            String reportUrl = null;
                            if (paramsJson.has("reportUrl")) {
                                reportUrl = paramsJson.get("reportUrl").getAsString();
                            }
                            if (!StringUtils.isEmpty(reportUrl)) {
                                //多学科
                                if (paramsJson.has("subject")) {
                                    int subject = paramsJson.get("subject").getAsInt();
                                    if (subject != 0) {
                                        KlzzNavigator.getInstance(H5Fragment.this).toWeb(reportUrl, false, paramsJson.toString(),
                                                reportID, gameUrl, 0);
                                        return;
                                    }
                                }
                            }
                            int gradeType = paramsJson.get("gradeType").getAsInt();
                            if (gradeType == 1) {
                                String courseStep = KlzzGsonUtils.getString(paramsJson, "courseStep");
                                int subject = paramsJson.has("subject") ? paramsJson.get("subject").getAsInt() : 0;
                                KlzzNavigator.getInstance(H5Fragment.this).toRateReport(reportID, courseStep, code, subject);

                                return;
                            }

                        }
                        KlzzNavigator.getInstance(H5Fragment.this).toExaminationReport(reportID, cepingEnum == CepingEnum.NEW_STAGE);
                    } else if (cepingEnum == CepingEnum.SPECIAL) {
                        // SPECIAL with subjectType 11 opens the topic state report, any other
                        // subjectType the topic report.
                        int subjectType = KlzzGsonUtils.getInt(paramsJson, "subjectType");
                        if (subjectType == 11){
                            KlzzNavigator.getInstance(H5Fragment.this).toTopicStateReport(reportID, paramsJson.toString());
                            return;
                        }
                        KlzzNavigator.getInstance(H5Fragment.this).toTopicReport(reportID);

                    } else if (cepingEnum == CepingEnum.BATTALION) {
                        KlzzNavigator.getInstance(H5Fragment.this).toCampReport(reportID);
                    }
                    break;
                }
                case open_upgrade_challenge://首页打开升级挑战三大H5
                case open_class_exercise_park:
                case open_dailyPractice_park: {
                    // Upgrade challenge and park exercises build a HomeWorkDetailBean field by
                    // field; park exercises also copy tId, cId, chapter, step, grade, stage,
                    // difficulty and questId. courseConfig comes from a second full parse of the
                    // same JSON.
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_upgrade_challenge is " + paramsJson);
                    HomeWorkDetailBean detailBean = new HomeWorkDetailBean();
                    detailBean.setPlayId(KlzzGsonUtils.getInt(paramsJson, "playId"));
                    detailBean.setTestId(KlzzGsonUtils.getInt(paramsJson, "testId"));
                    detailBean.setTestSort(KlzzGsonUtils.getInt(paramsJson, "testSort"));
                    detailBean.setName(KlzzGsonUtils.getString(paramsJson, "testName"));
                    detailBean.setGameUrl(KlzzGsonUtils.getString(paramsJson, "gameUrl"));
                    detailBean.setCourseCategory(KlzzGsonUtils.getString(paramsJson, "courseCategory"));
                    detailBean.setCourseStep(KlzzGsonUtils.getString(paramsJson, "courseStep"));
                    detailBean.setChallengeType(1);

                    if ((h5OpenViewEnum == H5OpenViewEnum.open_class_exercise_park)||
                            (h5OpenViewEnum == H5OpenViewEnum.open_dailyPractice_park)) {
                        //习题大厅
                        detailBean.setTid(KlzzGsonUtils.getInt(paramsJson, "tId"));
                        detailBean.setCid(KlzzGsonUtils.getInt(paramsJson, "cId"));
                        detailBean.setChapterId(KlzzGsonUtils.getInt(paramsJson, "chapterId"));
                        detailBean.setSetp(KlzzGsonUtils.getInt(paramsJson, "step"));
                        detailBean.setGrade(KlzzGsonUtils.getString(paramsJson, "grade"));
                        detailBean.setStage(KlzzGsonUtils.getString(paramsJson, "stage"));
                        detailBean.setDifficulty(KlzzGsonUtils.getString(paramsJson, "difficulty"));
                        detailBean.setQuestId(KlzzGsonUtils.getInt(paramsJson, "questId"));
                    }

                    HomeWorkDetailBean bean = GsonUtils.fromJson(paramsJson.toString(), HomeWorkDetailBean.class);
                    detailBean.setCourseConfig(bean.getCourseConfig());

                    detailBean.setCourseResourceId(KlzzGsonUtils.getString(paramsJson, "courseKey"));
                    detailBean.reBuildCourseConfig(true);

                    // The detail bean is kept as the adapter's flag so openClassExercise can read
                    // it after the download.
                    CourseAdapterClassBean adapterClassBean = detailBean.createCourseAdapterBean(true);
                    adapterClassBean.setFlag(detailBean);

                    ArrayList<ResourceConfigBean> liveResourceConfigBeans = new ArrayList<>();
                    liveResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    liveResourceConfigBeans.addAll(adapterClassBean.getBuildLiveChapterConfigs());
                    KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());
                    CourseDownloadExecutor.down(getBindingActivity(), h5OpenViewEnum, ResourceType.COURSES,
                            adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), liveResourceConfigBeans,
                            () -> openClassExercise(detailBean, adapterClassBean, h5OpenViewEnum), H5Fragment.this);
                    break;
                }
                case open_upgrade_detail://首页打开升级试炼（答题报告页）
                case class_exercise_analysis_park://首页打开课堂练习报告页
                case class_dailyPractice_analysis_park: {//首页打开每日练习报告页
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_upgrade_detail is " + paramsJson);
                    H5GoHomeworkDetailDataBean hwDetailData = GsonUtils.fromJson(paramsJson.toString()
                            , H5GoHomeworkDetailDataBean.class);
                    // Each topic becomes an AnswerViewBean on the IO scheduler, with status 1
                    // counted as right and the part enum EXERCISE, PRACTICE or NORMAL by enum; the
                    // list then opens on the UI scheduler with resources rebuilt from a fresh
                    // parse.
                    Observable.fromIterable(hwDetailData.getTopicArray())
                            .map(bean -> {
                                AnswerViewBean viewBean = new AnswerViewBean();
                                viewBean.setMineUrl(bean.getAnswerImg());
                                viewBean.setAnswerUrl(bean.getTrueImg());
                                viewBean.setAnswerDesc(bean.getAnswerDesc());
                                viewBean.setPosition(bean.getLevel());
                                viewBean.setAnswerResult(bean.getStatus() == 1);
                                viewBean.setTotal(hwDetailData.getTotalCount());
                                viewBean.setGuideVideoPath(bean.getGuideVideoPath());
                                viewBean.setShowRetry(true);
                                viewBean.setLevel(bean.getLevel());
                                viewBean.setTestId(bean.getTestId());

                                viewBean.setGameUrl(hwDetailData.getGameUrl());
                                viewBean.setTitle(hwDetailData.getTestName());
                                PartHomeEnum partHomeEnum = PartHomeEnum.NORMAL;
                                if (h5OpenViewEnum == H5OpenViewEnum.class_exercise_analysis_park){
                                    //课堂练习报告
                                    partHomeEnum = PartHomeEnum.EXERCISE;
                                }else if (h5OpenViewEnum == H5OpenViewEnum.class_dailyPractice_analysis_park){
                                    //每日练习报告
                                    partHomeEnum = PartHomeEnum.PRACTICE;
                                }
                                viewBean.setPartHomeEnum(partHomeEnum);
                                String sensors = KlzzGsonUtils.getObject(paramsJson,"sensors").toString();
                                viewBean.setSensors(sensors);
                                return viewBean;
                            }).toList().toObservable().subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .subscribe(new NextObserver<List<AnswerViewBean>>() {
                                @Override
                                public void onNext(List<AnswerViewBean> viewBeans) {
                                    HomeWorkDetailBean detailBean = GsonUtils.fromJson(paramsJson.toString()
                                            , HomeWorkDetailBean.class);
                                    detailBean.setCourseResourceId(hwDetailData.getCourseKey());
                                    detailBean.reBuildCourseConfig(true);
                                    ArrayList<ResourceConfigBean> resourceConfigBeans = detailBean.getResources();
                                    KlzzNavigator.getInstance(ActivityUtils.getTopActivity()).
                                            toAnswerView(new ArrayList<AnswerViewBean>(viewBeans)
                                                    ,hwDetailData.getIndex(), resourceConfigBeans);
                                }
                            });

                    break;
                }
                case open_upgrade_challenge_wrong://升级挑战（错题本）
                case class_exercise_wrong_park://课堂练习（错题本）
                case class_dailyPractice_wrong_park: {//每日练习（错题本）
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_upgrade_challenge_wrong is " + paramsJson);
                    // courseIndices is cleared and refilled from wrongIndex, which the homework
                    // page opened after the download reads.
                    MemoryFieldHolder.courseIndices.clear();
                    JsonArray array = paramsJson.get("wrongIndex").getAsJsonArray();
                    if (array != null && array.size() > 0) {
                        for (int index = 0; index < array.size(); index++) {
                            MemoryFieldHolder.courseIndices.add(array.get(index).getAsInt());
                        }
                    }

                    HomeWorkDetailBean homeWorkDetailBeanData = new HomeWorkDetailBean();
                    homeWorkDetailBeanData.setPlayId(KlzzGsonUtils.getInt(paramsJson, "playId"));
                    homeWorkDetailBeanData.setTestId(KlzzGsonUtils.getInt(paramsJson, "testId"));
                    homeWorkDetailBeanData.setTestSort(KlzzGsonUtils.getInt(paramsJson, "testSort"));
                    homeWorkDetailBeanData.setName(KlzzGsonUtils.getString(paramsJson, "testName"));
                    homeWorkDetailBeanData.setGameUrl(KlzzGsonUtils.getString(paramsJson, "gameUrl"));
                    homeWorkDetailBeanData.setLogId(KlzzGsonUtils.getInt(paramsJson, "logId"));
                    homeWorkDetailBeanData.setPreLogId(KlzzGsonUtils.getInt(paramsJson, "preLogId"));
                    homeWorkDetailBeanData.setSetp(KlzzGsonUtils.getInt(paramsJson, "step"));
                    homeWorkDetailBeanData.setCourseCategory(KlzzGsonUtils.getString(paramsJson, "courseCategory"));
                    homeWorkDetailBeanData.setCourseStep(KlzzGsonUtils.getString(paramsJson, "courseStep"));
                    homeWorkDetailBeanData.setChallengeType(2);


                    if ((h5OpenViewEnum == H5OpenViewEnum.class_exercise_wrong_park)||
                            (h5OpenViewEnum == H5OpenViewEnum.class_dailyPractice_wrong_park)) {
                        //课堂练习（错题本）/每日练习（错题本）
                        homeWorkDetailBeanData.setTid(KlzzGsonUtils.getInt(paramsJson, "tId"));
                        homeWorkDetailBeanData.setCid(KlzzGsonUtils.getInt(paramsJson, "cId"));
                        homeWorkDetailBeanData.setChapterId(KlzzGsonUtils.getInt(paramsJson, "chapterId"));
                        homeWorkDetailBeanData.setSetp(KlzzGsonUtils.getInt(paramsJson, "step"));
                        homeWorkDetailBeanData.setGrade(KlzzGsonUtils.getString(paramsJson, "grade"));
                        homeWorkDetailBeanData.setStage(KlzzGsonUtils.getString(paramsJson, "stage"));
                        homeWorkDetailBeanData.setDifficulty(KlzzGsonUtils.getString(paramsJson, "difficulty"));
                        homeWorkDetailBeanData.setQuestId(KlzzGsonUtils.getInt(paramsJson, "questId"));
                    }


                    HomeWorkDetailBean detailBeanData = GsonUtils.fromJson(paramsJson.toString(),HomeWorkDetailBean.class);

                    homeWorkDetailBeanData.setCourseConfig(detailBeanData.getCourseConfig());

                    homeWorkDetailBeanData.setCourseResourceId(KlzzGsonUtils.getString(paramsJson, "courseKey"));

                    homeWorkDetailBeanData.reBuildCourseConfig(true);

                    CourseAdapterClassBean bean = homeWorkDetailBeanData.createCourseAdapterBean(true);
                    bean.setFlag(homeWorkDetailBeanData);

                    ArrayList<ResourceConfigBean> worstResourceConfigBeans = new ArrayList<>();
                    worstResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    worstResourceConfigBeans.addAll(bean.getBuildLiveChapterConfigs());
                    KlzzSpUtils.setSubjectName(bean.getId(), bean.getSubject());
                    CourseDownloadExecutor.down(getBindingActivity(), h5OpenViewEnum, ResourceType.COURSES,
                            bean.getId() + "", bean.getResourceMsg(), worstResourceConfigBeans,
                            () -> openWrongExercise(homeWorkDetailBeanData, bean, h5OpenViewEnum), H5Fragment.this);

                    break;
                }

                case record_course_report: {
                    JsonObject reportData = KlzzGsonUtils.getObject(paramsJson,"reportData");
                    int newRole = KlzzGsonUtils.getInt(paramsJson,"position");
                    String reportID = KlzzGsonUtils.getInt(paramsJson,"reportID") + "";
                    ((RouterService.IVipCourse) ARouter.getInstance().build("/airecord/courseimpl")
                            .navigation()).showCongratulateStar(getBindingActivity(),H5Fragment.this,
                            mViewModel,reportData,newRole,reportID);
                    break;
                }
                case recordCourse_campEnd_evaluation: {//营末评测
                    // evaData must be an object; status 2 resets the evaluation instead of opening
                    // it.
                    JsonObject evaData = paramsJson.get("evaData") instanceof JsonObject ? paramsJson.getAsJsonObject("evaData") : null;
                    if (evaData == null) {
                        KlzzToastUtils.showErrorMsg("数据错误,无法打开页面");
                        break;
                    }
                    int newRole = KlzzGsonUtils.getInt(paramsJson,"newRole");
                    int campId = paramsJson.get("campId").getAsInt();
                    int recordCid = paramsJson.get("recordCid").getAsInt();
                    evaData.addProperty("newRole",newRole);
                    evaData.addProperty("campId",campId);
                    evaData.addProperty("recordCid",recordCid);
                    int status = KlzzGsonUtils.getInt(evaData,"status");
                    if (status == 2){
                        mViewModel.resetEvaluation(evaData,false);
                        return;
                    }
                    if (!evaData.isJsonNull()){
                        //跳转评测页面
                        initEvaluationParams(evaData.toString());
                        loadEvaluationResource(evaData.toString());
                    }else {
                        KlzzToastUtils.showErrorMsg("数据错误,无法打开页面");
                    }

                    break;
                }
                case recordCourse_campEnd_openReport: {//打开测评报告
                    int evaluationID = KlzzGsonUtils.getInt(paramsJson,"evaluationID");
                    int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                    int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                    KlzzNavigator.getInstance(H5Fragment.this).toCourseReport(evaluationID,campId,recordCid);
                }
                break;
                case recordCourse_campEnd_openReportNew: {//新的，直接打开测评报告
                    int evaluationID = KlzzGsonUtils.getInt(paramsJson,"evaluationID");
                    int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                    int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                    boolean showShare = true;
                    KlzzNavigator.getInstance(H5Fragment.this).toCourseReportNew(evaluationID,campId,recordCid,showShare);
                }
                break;
                case recordCourse_achievement_center: {//成就中心
                    int newRole = KlzzGsonUtils.getInt(paramsJson,"newRole");
                    // newRole 1 opens the new report without share; any other value opens the
                    // medal report.
                    if (newRole == 1){
                        int evaluationID = KlzzGsonUtils.getInt(paramsJson,"evaluationID");
                        int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                        int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                        boolean showShare = false;
                        KlzzNavigator.getInstance(H5Fragment.this).toCourseReportNew(evaluationID,campId,recordCid,showShare);
                    }else {
                        int campId = KlzzGsonUtils.getInt(paramsJson,"campId");
                        int recordCid = KlzzGsonUtils.getInt(paramsJson,"recordCid");
                        KlzzNavigator.getInstance(H5Fragment.this).toMedalReport(campId,recordCid);
                    }
                }
                break;
                case game_of_spirit: {
                    //精灵游戏
                    KlzzNavigator.getInstance(H5Fragment.this).toSpiritsActivity();
                    break;
                }
                case show_loading_cloud_animation: {
                    enterCloudAnim(null);
                    break;
                }
                case dismiss_loading_cloud_animation: {
                    endCloudAnim(null);
                    break;
                }
                case show_loading_animation: {
                    showLeeDiLoadingDialog();
                    break;
                }
                case dismiss_loading_animation: {
                    dismissLeeDiLoadingDialogPost();
                    break;
                }
                case lecture_data://课件资源
                case record_preview:
                case review_knowledge_pocket:
                case note_detail_page:
                case course_review://课程回顾
                case open_review_card_page: {
                    if (paramsJson == null) {
                        KlzzLogWriter.e("课程详情页-课件回顾 json 数据为空");
                        KlzzToastUtils.showErrorMsg("数据异常");
                        return;
                    }

                    JsonObject dataObject = paramsJson.getAsJsonObject("data");
                    // prepareStatus 0 sets star_start, so a later resultCode 1209 makes
                    // pagePrepared play the star animation; any other value clears it.
                    if (dataObject.has("prepareStatus")) {
                        star_start = dataObject.get("prepareStatus").getAsInt() == 0;
                    }
                    JsonObject publicConfigObject = paramsJson.getAsJsonObject("publicConfig");

                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(dataObject, CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(publicConfigObject, CourseMainBean.PublicConfigBean.class);
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();
                    adapterClassBean.setParamsData(dataObject);
                    adapterClassBean.setStudyInfoData(KlzzGsonUtils.getObject(paramsJson,"studyInfoData").toString());
                    if (h5OpenViewEnum == H5OpenViewEnum.open_review_card_page){
                        //卡片复习
                        adapterClassBean.setKnowledgePocketData(KlzzGsonUtils.getObject(paramsJson,"cardData").toString());
                    }else {
                        //知识口袋
                        adapterClassBean.setKnowledgePocketData(KlzzGsonUtils.getObject(paramsJson,"knowledgePocketData").toString());

                    }
                    adapterClassBean.setOpenPageScene(KlzzGsonUtils.getString(paramsJson,"openPageScene"));
                    MemoryFieldHolder.classBean = adapterClassBean;
                    downCourse(h5OpenViewEnum,adapterClassBean, publicConfigBean.getVersionCode());


                    break;
                }
                case course_preview: {
                    //课程预览
                    JsonObject dataObject = paramsJson.getAsJsonObject("data");
                    // An absent data object logs and stops; publicConfig is required.
                    if (dataObject == null || dataObject.isJsonNull()) {
                        KlzzLogWriter.h("启动预习数据异常");
                        break;
                    }

                    CourseMainBean.ListBean listBean = GsonUtils.getGson().fromJson(dataObject, CourseMainBean.ListBean.class);
                    CourseMainBean.PublicConfigBean publicConfigBean = GsonUtils.getGson().fromJson(
                            paramsJson.getAsJsonObject("publicConfig"), CourseMainBean.PublicConfigBean.class);
                    publicConfigBean.initPublicResourceConfig();
                    CourseAdapterClassBean adapterClassBean = listBean.getCourseAdapterClassBean();
                    adapterClassBean.setParamsData(dataObject);

                    ArrayList<ResourceConfigBean> previewResourceConfigBeans = new ArrayList<>();
                    previewResourceConfigBeans.addAll(MemoryFieldHolder.getLiveChapterConfigs());
                    previewResourceConfigBeans.addAll(adapterClassBean.getBuildLiveChapterConfigs());
                    previewResourceConfigBeans.addAll(CourseAdapterClassBean.getBuildCourseResourceListConfigs());
                    KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());
                    CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.course_preview, ResourceType.COURSES,
                            adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), previewResourceConfigBeans,
                            () -> openCoursePreview(publicConfigBean, adapterClassBean, paramsJson),
                            H5Fragment.this);
                    break;
                }
                case course_playback: {//课程-启动录播
                    if (paramsJson == null) {
                        ToastUtils.showShort("数据异常");
                        return;
                    }

                    // The playback key is found in the serialized text; when its data has status
                    // below 4 or userFileId 0, the upload dialog opens and playback does not
                    // start. Cancelling that dialog sends recordResourceUploadSuccess to the page.
                    if(paramsJson.toString().contains("\"playback\":{")){
                        JsonElement playbackJson = paramsJson.get("playback");
                        if (playbackJson != null && !playbackJson.isJsonNull() && playbackJson.isJsonObject()){
                            JsonObject playbackObject = playbackJson.getAsJsonObject();
                            PlayBackStatusBean playBackStatusBean = GsonUtils.getGson().fromJson(playbackObject, PlayBackStatusBean.class);
                            if (playBackStatusBean.getData() != null){
                                boolean isUpload = playBackStatusBean.getData().getUserFileId() == 0;
                                int status = playBackStatusBean.getData().getStatus();
                                String msg = playbackObject.get("msg").getAsString();
                                if (status < 4 || isUpload){
                                    new UploadPlayBackDialog.Builder(getBindingActivity(), msg, isUpload, playBackStatusBean.getData())
                                            .setOnUploadProgressListener(new UploadPlayBackDialog.OnUploadProgressListener() {
                                                @Override
                                                public void onCancel() {
                                                    H5Message.create("recordResourceUploadSuccess").send();

                                                }
                                            }).show();
                                    return;
                                }
                            }
                        }
                    }

                    // Otherwise data is parsed straight into CourseAdapterClassBean and
                    // showPlaybackDialog starts playback.
                    CourseAdapterClassBean bean = GsonUtils.fromJson(paramsJson.get("data").getAsJsonObject().toString(),
                            CourseAdapterClassBean.class);
                    KlzzSpUtils.setSubjectName(bean.getId(), bean.getSubject());

                    bean.setStudyInfoData(KlzzGsonUtils.getObject(paramsJson,"studyInfoData").toString());

                    if (paramsJson.has("referrer_title")){
                        String  referrer_title = paramsJson.get("referrer_title").getAsString();
                        SensorsDataEvent.setReferrerTitleMap(bean.getLiveId()+"",referrer_title);
                    }

                    if (paramsJson.has("title")){
                        String title = paramsJson.get("title").getAsString();
                        SensorsDataEvent.setTitleMap(bean.getLiveId()+"",title);
                    }
                    showPlaybackDialog(bean);
                    break;
                }
                case course_playback_v2: {
                    if (paramsJson == null) {
                        ToastUtils.showShort("数据异常");
                        return;
                    }
                    // Parse errors in data or courseData are only printed, and nothing opens.
                    try {
                        // 解析 data 字段为 PlayBackInfoV2 对象
                        PlayBackInfoV2 coursePlayVo = GsonUtils.fromJson(paramsJson.get("data").getAsJsonObject().toString(),
                                PlayBackInfoV2.class);
                        // 解析 courseData 字段为 PlayBackCourseData 对象
                        PlayBackCourseData courseData = GsonUtils.fromJson(paramsJson.get("courseData").getAsJsonObject().toString(),
                                PlayBackCourseData.class);

                        LoggerWriter.i("H5Fragment","Parsed PlayBackInfoV2: " + coursePlayVo);
                        KlzzNavigator.getInstance(H5Fragment.this).toPlaybackV2(coursePlayVo,courseData);

                    } catch (JsonSyntaxException e) {
                        System.err.println("JSON 解析错误: " + e.getMessage());
                    } catch (IllegalStateException e) {
                        System.err.println("尝试将元素作为错误的类型进行访问: " + e.getMessage());
                    }

                    break;
                }
                case boutique_video_record_course: {//精品录播课
                    JsonObject data = KlzzGsonUtils.getObject(paramsJson,"data");
                    JsonArray list = KlzzGsonUtils.getArray(data,"chapterList");
                    int courseIndex = KlzzGsonUtils.getInt(paramsJson,"courseIndex");
                    // courseIndex must index the chapter list; out of range does nothing. An empty
                    // videoUrl shows the resource failure dialog.
                    if (courseIndex >= 0 && courseIndex < list.size()){
                        JsonObject courseObject = list.get(courseIndex).getAsJsonObject();
                        JsonObject courseConfig = KlzzGsonUtils.getObject(courseObject,"courseConfig");
                        JsonObject recordChapterConfig = KlzzGsonUtils.getObject(courseConfig,"recordChapterConfig");
                        JsonObject configThis = KlzzGsonUtils.getObject(recordChapterConfig,"thisConfig");
                        String videoDir = KlzzGsonUtils.getString(configThis,"videoUrl");
                        if(StringUtils.isEmpty(videoDir)){
                            new MessageDialog.Builder(H5Fragment.this).setUiDrawable(UIDialog.HELPLESS)
                                    .setTitle(R.string.download_fail_res_title)
                                    .setMessage(R.string.material_f_address)
                                    .setFailureIcon()
                                    .setCancel(null)
                                    .setConfirm(null).setCancelable(true).show();
                            return;
                        }
                        CourseBoutiqueRecordBean boutiqueRecordBean = GsonUtils.getGson().fromJson(
                                paramsJson,CourseBoutiqueRecordBean.class);

                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> chapterListBeans = new ArrayList<>(
                                boutiqueRecordBean.getData().getChapterList()
                        );

                        int index = boutiqueRecordBean.getCourseIndex();
                        CourseBoutiqueRecordBean.ChapterListBean chapterListBean = chapterListBeans.get(index);
                        CourseAdapterClassBean adapterClassBean = chapterListBean.getCourseAdapterClassBean();
                        adapterClassBean.setCampId(boutiqueRecordBean.getData().getCampId());
                        adapterClassBean.setBoutiqueIndex(index);
                        adapterClassBean.setBoutiqueList(chapterListBeans);
                        adapterClassBean.setIsEvaluateDimension(boutiqueRecordBean.getIsEvaluateDimension());

                        // Only the chapter's record configs download, as BOUTIQUE_RECORD; the
                        // boutique list is built once the download completes.
                        ArrayList<ResourceConfigBean> boutiqueResourceConfigBeans = new ArrayList<>();
                        boutiqueResourceConfigBeans.addAll(adapterClassBean.getBuildRecordChapterConfigs());
                        KlzzSpUtils.setSubjectName(adapterClassBean.getId(), adapterClassBean.getSubject());
                        CourseDownloadExecutor.down(getBindingActivity(), H5OpenViewEnum.boutique_video_record_course, ResourceType.BOUTIQUE_RECORD,
                                adapterClassBean.getId() + "", adapterClassBean.getResourceMsg(), boutiqueResourceConfigBeans,
                                () -> loadBoutiqueList(adapterClassBean), H5Fragment.this);

                    }
                    break;
                }
                case parent_video_course: {//课程分发-启动H5录播视频
                    JsonObject data = KlzzGsonUtils.getObject(paramsJson,"data");
                    JsonArray list = KlzzGsonUtils.getArray(data,"chapterList");
                    int courseIndex = KlzzGsonUtils.getInt(paramsJson,"courseIndex");
                    if (courseIndex >= 0 && courseIndex < list.size()){
                        JsonObject courseObject = list.get(courseIndex).getAsJsonObject();
                        JsonObject courseConfig = KlzzGsonUtils.getObject(courseObject,"courseConfig");
                        JsonObject recordChapterConfig = KlzzGsonUtils.getObject(courseConfig,"recordChapterConfig");
                        JsonObject configThis = KlzzGsonUtils.getObject(recordChapterConfig,"thisConfig");
                        String videoDir = KlzzGsonUtils.getString(configThis,"videoUrl");
                        if(StringUtils.isEmpty(videoDir)){
                            new MessageDialog.Builder(H5Fragment.this).setUiDrawable(UIDialog.HELPLESS)
                                    .setTitle(R.string.download_fail_res_title)
                                    .setMessage(R.string.material_f_address)
                                    .setFailureIcon()
                                    .setCancel(null)
                                    .setConfirm(null).setCancelable(true).show();
                            return;
                        }
                        CourseBoutiqueRecordBean boutiqueRecordBean = GsonUtils.getGson().fromJson(
                                paramsJson,CourseBoutiqueRecordBean.class);

                        ArrayList<CourseBoutiqueRecordBean.ChapterListBean> chapterListBeans = new ArrayList<>(
                                boutiqueRecordBean.getData().getChapterList()
                        );

                        int index = boutiqueRecordBean.getCourseIndex();
                        CourseBoutiqueRecordBean.ChapterListBean chapterListBean = chapterListBeans.get(index);
                        CourseAdapterClassBean adapterClassBean = chapterListBean.getCourseAdapterClassBean();
                        adapterClassBean.setCampId(boutiqueRecordBean.getData().getCampId());
                        adapterClassBean.setBoutiqueIndex(index);
                        adapterClassBean.setBoutiqueList(chapterListBeans);
                        adapterClassBean.setIsEvaluateDimension(boutiqueRecordBean.getIsEvaluateDimension());

                        // Parent courses skip the download and go straight to building the list.
                        gotoParentsClass(adapterClassBean);

                    }
                    break;
                }
                case look_speed_report: {//学习进度弹框
                    // Integer percent; e.g. speed 3 of numAll 8 gives 300 / 8 = 37. numAll must be
                    // non-zero.
                    int percent = KlzzGsonUtils.getInt(paramsJson, "speed") * 100 / KlzzGsonUtils.getInt(paramsJson, "numAll");
                    new CourseLearningWayDialog.Builder(getBindingActivity(), percent).show();
                    break;
                }
                case course_introduction_list: {//课程-课程介绍列表H5
                    KlzzNavigator.getInstance(H5Fragment.this).toCoursePreviewList();

                    break;
                }
                case open_classroomAppraise: {//评价课程的弹框
                    if(paramsJson != null){
                        JsonElement type = paramsJson.get("type");
                        JsonElement liveId = paramsJson.get("liveId");

                        JsonElement classType = paramsJson.get("classType");
                        JsonElement subjectId = paramsJson.get("subjectId");

                        // classType 1 with type and subjectId but no liveId opens the parent score
                        // dialog by subject; a classType other than 2 opens it by liveId,
                        // courseType falling back to type; classType 2 or absent opens
                        // CourseScoreDialog, which needs liveId and courseType.
                        if (type != null && liveId == null &&
                                classType != null && classType.getAsInt() == 1 &&
                                subjectId != null){
                            //paramsJson 额外添加 courseType字段
                            if (!paramsJson.has("courseType") && paramsJson.has("type")){
                                paramsJson.addProperty("courseType",paramsJson.get("type").getAsInt());
                            }
                            int courseType = KlzzGsonUtils.getInt(paramsJson,"courseType");
                            int subjectId2 = KlzzGsonUtils.getInt(paramsJson,"subjectId");
                            ParentCourseScoreDialog.Shower
                                    .show(getBindingActivity(), null, subjectId2, courseType, null);
                            return;
                        }

                        if (classType !=null && classType.getAsInt() != 2){
                            //家长端评分
                            int courseType = paramsJson.has("courseType") ? KlzzGsonUtils.getInt(paramsJson,"courseType")
                                    : KlzzGsonUtils.getInt(paramsJson,"type");
                            ParentCourseScoreDialog.Shower
                                    .show(getBindingActivity(), paramsJson.get("liveId").getAsInt(), 0, courseType, null);

                            return;
                        }

                        CourseScoreDialog courseScoreDialog = new CourseScoreDialog(getBindingActivity(), getParentFragmentManager(),
                                paramsJson.get("liveId").getAsInt(), paramsJson.get("courseType").getAsInt(), false);
                        courseScoreDialog.show();
                    }else{
                        KlzzLogWriter.w("open_classroomAppraise params == null!");
                    }

                    break;
                }
                case feedback_suggestions: {
                    // Laya keeps running while the feedback page is open; onResume makes it
                    // pausable again.
                    setCanPauseLaya(false);
                    int haveReply = KlzzGsonUtils.getInt(paramsJson,"haveReply");
                    String pageKey = KlzzGsonUtils.getString(paramsJson,"pageKey");
                    // take(1) keeps only the first response, and the subscription ends with the
                    // activity's ON_DESTROY.
                    ApiService.getInstance().normalApi()
                            .getFeedbackTags(pageKey)
                            .take(1)
                            .map(HttpResponse::getData)
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .take(1)
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                    .from(getBindingActivity(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new NextObserver<FeedbackAndSuggestBean>() {
                                @Override
                                public void onNext(FeedbackAndSuggestBean bean) {
                                    KlzzNavigator.getInstance(getBindingActivity()).toFeedbackAndSuggest(bean,pageKey,
                                            haveReply == 1);
                                }
                            });

                    break;
                }
                case open_ReviweCourseWare: {//H5打开课件回顾页
                    LoggerWriter.d("ai_view$online_work params is " + paramsJson);
                    if (paramsJson == null || paramsJson.isJsonNull()){
                        return;
                    }

                    // Only the first chapter decides the path; an empty or absent list does
                    // nothing.
                    H5GoOverDataBean mH5GoOverDataBean = GsonUtils.fromJson(paramsJson.toString(),H5GoOverDataBean.class);
                    OptionalBean.ofNullable(mH5GoOverDataBean.getData())
                            .getBean(H5GoOverDataBean.DataBean::getChapterList)
                            .getBean(list -> list.get(0))
                            .ifNotNull(chapterBean -> handleGoOverChapter(mH5GoOverDataBean, h5OpenViewEnum,
                                    paramsJson, chapterBean));

                    break;
                }
                case open_link: {//打开链接
                    KlzzNavigator.getInstance(H5Fragment.this).toWeb(paramsJson.get("link").getAsString(),
                            KlzzGsonUtils.getInt(paramsJson,"isPortrait") == 1);
                    break;
                }
                case req_user_agreement: {//请求用户协议
                    ((RouterService.IRegister) ARouter.getInstance().build("/mainpage/registerimpl").navigation())
                            .autoShowProtocol(getBindingActivity(), H5Fragment.this, getViewModelProvider(),
                                    "用户协议", true);

                    break;
                }
                case enterHomePage_action: {//进入首页,检查权限
                    afterRequestExternalPermission();
                    break;
                }
                case login_newUser: {
                    // A user who must complete profile info opens the fill-data page with 800;
                    // otherwise the view model skips it and the page is told login succeeded.
                    if (MemoryFieldHolder.needPerfectInfo()) {
                        KlzzNavigator.getInstance(H5Fragment.this).toFillData(800);
                    } else {
                        mViewModel.skipUserInfo();
                        newLoginSuccess();
                    }

                    break;
                }
                case evaluation_lesson: {//测评
                    ClassNotifyManager.getInstance().checkChePing1530(new ClassNotifyManager.ChepingListener() {
                        @Override
                        public void onContinue() {
                            // status is required. After initEvaluationParams, subject 0 with
                            // status 2 resets, a non-zero subject with categoryId 5 and status 1
                            // resets with answerProgress 0, and everything else loads resources.
                            if (paramsJson == null || paramsJson.isJsonNull() || paramsJson.get("status") == null) {
                                //如果出现数据异常，除了toast提示，还需要上报事件
                                KlzzToastUtils.showErrorMsg("数据异常，无法打开页面");
                                KlzzLogWriter.e("h5测评列表跳转遇到了数据异常!");
                                MTATechEvent.event(200, "msg", "h5测评列表跳转遇到了数据异常！");
                                return;
                            }

                            //先初始化所有数据，根据状态进行跳转
                            initEvaluationParams(paramsJson.toString());
                            final int status = paramsJson.get("status").getAsInt();
                            int subject = paramsJson.has("subject") ? paramsJson.get("subject").getAsInt() : 0;

                            if (subject == 0) {
                                if (status == 2) {
                                    mViewModel.resetEvaluation(paramsJson, false);
                                    return;
                                }
                            } else {
                                if(paramsJson.get("categoryId").getAsInt() == 5 &&
                                        status == 1){
                                    paramsJson.addProperty("answerProgress", 0);
                                    mViewModel.resetEvaluation(paramsJson, true);
                                    return;
                                }

                            }
                            loadEvaluationResource(paramsJson.toString());
                        }
                    });

                    break;
                }
                case evaluation_service: {//测评服务

                    // Repeated requests toggle the same window; a showing window is cancelled
                    // rather than shown again.
                    if (chatWindow == null) {
                        chatWindow = new ChatWindow(getBindingActivity(), 10);
                    }
                    if (chatWindow.isShow()) {
                        chatWindow.cancel();
                        return;
                    }
                    chatWindow.show();

                    break;
                }
                case eye_protect:
                case en_eye_protect:
                    {//开启护眼模式
                        // When WalleChannel.isTmallElf returns true only a not-supported dialog
                        // appears. Without the overlay permission a prompt leads to the request,
                        // and the eye-shield window appears only when it is granted and eyeshield
                        // is on.
                        if (WalleChannel.isTmallElf(getBindingActivity())) {
                            new MessageDialog.Builder(H5Fragment.this)
                                    .setTitle("提醒")
                                    .setMessage("该设备当前不支持“护眼功能”使用，若需开启，请更换设备！")
                                    .setConfirm("确定")
                                    .setCancel(null)
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {

                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {

                                        }
                                    })
                                    .show();
                            return;
                        }

                        //权限检测
                        if (!XXPermissions.isGrantedPermission(getBindingActivity(), PermissionLists.getSystemAlertWindowPermission())) {
                            new MessageDialog.Builder(H5Fragment.this)
                                    .setTitle("权限开启提醒")
                                    .setMessage("护眼模式需要您开启悬浮窗的相关权限，建议前往开启")
                                    .setConfirm("立即前往")
                                    .setCancel(null)
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            XXPermissions.with(getBindingActivity())
                                                    .permission(PermissionLists.getSystemAlertWindowPermission())
                                                    .request((permissions, all) -> {
                                                        if (all.isEmpty() && KlzzSpUtils.isEyeshield()) {
                                                            KlzzLogWriter.c("进入护眼模式");
                                                            EyeshieldWindow.getInstance(Utils.getApp()).setProgress(KlzzSpUtils.getEyeshieldlevel()).show();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {

                                        }
                                    })
                                    .show();
                            return;
                        }
                        RouterService.IParentSetting mParent = (RouterService.IParentSetting) ARouter.getInstance().build("/mainpage/notifyconfig").navigation();
                        mParent.showEyeShield(getBindingActivity());
                        break;
                    }
                case req_agreement_list: {//协议页H5获取协议页
                    String result = "";
                    boolean isChina = true;
                    if (paramsJson != null && !"{}".equals(paramsJson.toString())){
                        ReqAgreementDataBean reqAgreement = GsonUtils.fromJson(paramsJson.toString(), ReqAgreementDataBean.class);
                        result = reqAgreement.getProtoStr();
                        isChina = reqAgreement.getIsChina() == 1;
                        reqAgreement.getWhere();

                    }
                    KlzzNavigator.getInstance(H5Fragment.this)
                            .toAgreement(result,isChina);
                    break;
                }
                case req_onekey_login: {//一建登录
                    //是否开启了一键登录
                    boolean hasOpenOneLogin = MemoryFieldHolder.getAppConfigBean().getModule_config()
                            .getOne_click_login().getValue() == 1;

                    //平板不支持
                    if (AndroidUtils.checkIsTable()) {
                        hasOpenOneLogin = false;
                    }
                    // isAuto and the one-key flag, false on tablets or when the app config
                    // disables it, go to checkEnvAvailable.
                    int isAutoLogin = KlzzGsonUtils.getInt(paramsJson,"isAuto");

                    checkEnvAvailable(isAutoLogin,hasOpenOneLogin);
                    break;
                }
                case open_online_service: {//H5打开在线客服
                    int serviceType = paramsJson.get("serviceType").getAsInt();
                    SensorsDataNegativeEvent.event(37);
                    if (onlineServiceChatWindow == null){
                        onlineServiceChatWindow = new ChatWindow(getBindingActivity(),serviceType);
                    }
                    if (onlineServiceChatWindow.isShow()) {
                        onlineServiceChatWindow.cancel();
                        return;
                    }
                    onlineServiceChatWindow.show();
                    break;
                }
                case open_program_view:
                case open_new_programmingPage: {
                    KlzzNavigator.getInstance(getBindingActivity()).toHmCodeMainPage(paramsJson);
                    break;
                }
                case open_payment_page: {//课程商城，打开商品编辑购买H5
                    KlzzNavigator.getInstance(H5Fragment.this).toWeb(KlzzGsonUtils.getString(paramsJson,"link"),
                            KlzzGsonUtils.getInt(paramsJson,"isPortrait") == 1);

                    break;
                }
                case open_NTVerifyCode_View: {//打开验证码页面
                    KlzzNavigator.getInstance(H5Fragment.this).toCaptchaActivity(0,"");
                    break;
                }

                case device_testing:
                case en_device_testing:
                    {
                    //设备检测
                    SpeedTestManager.startTestIfTimeOut();

                    int sourceType = KlzzGsonUtils.getInt(paramsJson,"sourceType");
                    String typeValue = "";

                    // sourceType 0, 1 and 2 each pick a source label; other values use the same
                    // label as 1.
                    switch (sourceType){
                        case 0:
                            typeValue = "系统自曝光";
                            break;
                        case 1:
                            typeValue = "工具箱-检测";

                            break;
                        case 2:
                            typeValue = "设备检测卡片";
                            break;
                        default:
                            typeValue = "工具箱-检测";
                            break;
                    }

                    RouterService.IDevice iFillData = (RouterService.IDevice) ARouter.getInstance().
                            build("/mainpage/deviceimpl").navigation();
                    iFillData.showDeviceTest(getBindingActivity(),typeValue,0,1);

                    break;
                }
                case downloadSubpackage:
                case downloadNotNecessaryResource: {//下载后续课件资源
                    LoggerWriter.d("downloadResource[" + h5OpenViewEnum.toString() + "]　param is " + paramsJson);
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("H5 数据异常");
                        return;
                    }

                    // Entries without url, md5 or version are skipped; the rest are filtered
                    // against the stored H5 map, the normal one for downloadNotNecessaryResource
                    // and the extend one otherwise. An empty array still yields an empty list, so
                    // checkDownloadResources sends the End message.
                    Observable.just(paramsJson.getAsJsonArray("res_list")).flatMap(jsonArray -> {
                                if (jsonArray.size() == 0) {
                                    return Observable.empty();
                                }
                                ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                                ArrayList<AppConfigBean.ResList> needDownList = new ArrayList<>();
                                ArrayList<String> needDownSet = new ArrayList<>();
                                KlzzLogWriter.c("downloadNotNecessaryResource:开始提取还没有下载的数据");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject object = jsonArray.get(i).getAsJsonObject();
                                    AppConfigBean.ResList resList = GsonUtils.getGson()
                                            .fromJson(object, AppConfigBean.ResList.class);
                                    String resUrl = resList.getRes_url();
                                    String md5 = resList.getMd5();
                                    String version = resList.getVersion();
                                    if (StringUtils.isEmpty(resUrl) || StringUtils.isEmpty(md5) ||
                                            StringUtils.isEmpty(version)) {
                                        //数据不完整
                                        continue;
                                    }

                                    ResourceBean.filterH5Resource(needDownSet,needDownList, h5OpenViewEnum== H5OpenViewEnum.downloadNotNecessaryResource ?
                                            resourceBean.getH5ResourceConfigMap() :
                                            resourceBean.getH5ExtendResourceConfigMap(), resList);
                                }

                                return Observable.fromIterable(needDownList);
                            }).map(resList -> resList)
                            .toList()
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .as(autoDispose())
                            .subscribe(resList -> checkDownloadResources(h5OpenViewEnum, resList),
                                    Throwable::printStackTrace);

                    break;
                }
                case little_teacher: {//小老师辅导
                    JsonElement teacherVideoStatus = KlzzGsonUtils.getObject(paramsJson,"teacherVideoStatus");
                    // chapterId -1 is rejected; isShare and isDetails are stored for
                    // openDownloadedCourse before the level list is requested.
                    if (paramsJson == null || TextUtils.isEmpty(teacherVideoStatus.toString())){
                        KlzzLogWriter.e("小老师 json 数据为空");
                        KlzzToastUtils.showErrorMsg("数据异常");
                        return;
                    }

                    JsonObject dataObject = KlzzGsonUtils.getObject(paramsJson,"data");
                    isShareLittleTeacher = KlzzGsonUtils.getBoolean(paramsJson,"isShare");
                    isDetailLittleTeacher = KlzzGsonUtils.getBoolean(paramsJson,"isDetails");

                    int chapterId = KlzzGsonUtils.getInt(dataObject,"chapterId");

                    if (chapterId == -1) {
                        KlzzLogWriter.e("小老师 json 数据为空");
                        KlzzToastUtils.showErrorMsg("数据异常");
                        return;
                    }

                    mViewModel.chapterLevelList(chapterId,paramsJson);

                    break;
                }
                case jump_to_appStore: {
                    UpdateDialog.updateToNewest(getBindingActivity());
                    break;
                }
                case open_activity_link: {
                    KlzzNavigator.getInstance(H5Fragment.this).toActWeb(KlzzGsonUtils.getString(paramsJson,"link")
                            ,KlzzGsonUtils.getInt(paramsJson,"isPortrait") == 1);

                    break;
                }
                case open_applet://跳转微信小程序
                    if(WeChatManagerUtils.isWeChatAppInstalledAndSupported(getBindingActivity())){
                        String appletAppid = KlzzGsonUtils.getString(paramsJson,"appletAppid");
                        String appletPath = KlzzGsonUtils.getString(paramsJson,"appletPath");
                        int appletType = KlzzGsonUtils.getInt(paramsJson,"appletType");
                        goToWXPage(4, appletAppid, appletPath,appletType);

                    }else{
                        KlzzToastUtils.showErrorMsg("未安装微信");
                    }
                    break;

                case open_app: {//打开或下载第三方应用
                    String appName = KlzzGsonUtils.getString(paramsJson, "AppName");
                    String appUrlSchema = KlzzGsonUtils.getString(paramsJson, "AppUrlschema");
                    String appStoreUrl = KlzzGsonUtils.getString(paramsJson, "APPliCationStoreUrl");
                    try {
                        // AppUrlschema is used as the package name: an installed app launches;
                        // otherwise a non-empty store URL opens in a new task. Exceptions are only
                        // printed.
                        if (!appUrlSchema.isEmpty() && AppUtils.isAppInstalled(appUrlSchema)) {
                            AppUtils.launchApp(appUrlSchema);
                            SensorsDataFlowEvent.event(33, "name", appName, "restBtn_type", "打开");
                            break;
                        }
                        if (!appStoreUrl.isEmpty()) {
                            SensorsDataFlowEvent.event(33, "name", appName, "restBtn_type", "下载");
                            Uri uri = Uri.parse(appStoreUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityUtils.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case open_video:
                case en_open_video: {//视频播放
                    // More than one key selects the full player config; a single key opens the URL
                    // with defaults.
                    if (paramsJson.size() > 1){
                        String videoUrl;

                        boolean isPortrait = false;
                        boolean needCloseButton = false;
                        boolean needSkipButton = false;
                        boolean needControlBar  = false;
                        boolean isLocalVideo = false;
                        String embedingPointKey;
                        String embedingPointValue;
                        boolean autoFullScreen = false;
                        boolean autoCloseOfFinished = false;
                        int star = 0;
                        videoUrl = KlzzGsonUtils.getString(paramsJson,"videoUrl");
                        isPortrait = KlzzGsonUtils.getInt(paramsJson,"videoFullScreen") == 1;
                        needCloseButton = KlzzGsonUtils.getInt(paramsJson,"needCloseButton") == 1;
                        needSkipButton = KlzzGsonUtils.getInt(paramsJson,"needSkipButton") == 1;
                        needControlBar = KlzzGsonUtils.getInt(paramsJson,"needControlBar") == 1;
                        isLocalVideo = KlzzGsonUtils.getInt(paramsJson,"playType") == 1;
                        embedingPointKey = KlzzGsonUtils.getString(paramsJson,"embedingPointKey");
                        embedingPointValue = KlzzGsonUtils.getString(paramsJson,"embedingPointValue");
                        autoFullScreen = KlzzGsonUtils.getInt(paramsJson,"autoPlay") == 1;
                        autoCloseOfFinished = KlzzGsonUtils.getInt(paramsJson,"autoCloseOfFinished") == 1;
                        star = KlzzGsonUtils.getInt(paramsJson,"startSecond");
                        KlzzNavigator.getInstance(H5Fragment.this).toCommonVideo(
                                videoUrl,isPortrait,false,needCloseButton,needSkipButton,needControlBar,
                                isLocalVideo,autoFullScreen,autoCloseOfFinished,star,true
                        );

                        return;
                    }

                    String videoUrl = KlzzGsonUtils.getString(paramsJson,"videoUrl");
                    KlzzNavigator.getInstance(H5Fragment.this).toCommonVideo(videoUrl,null,0,true,true);

                    break;
                }
                case online_homework: {//平板端我的作业H5
                    if (paramsJson.has("onlineWorkStatus")) {
                        // onlineWorkStatus 0 sets star_start as for course pages; campChapterId is
                        // read only for type 2 and when not JSON null.
                        star_start = paramsJson.get("onlineWorkStatus").getAsInt() == 0;
                    }
                    int liveId = paramsJson.get("liveId").getAsInt();
                    int rankId = paramsJson.get("onlineWorkId").getAsInt();
                    String gameUrl = paramsJson.get("courseResourceId").getAsString();
                    int type = paramsJson.get("type").getAsInt();
                    int campChapterId = 0;
                    if (type == 2 && !paramsJson.get("campChapterId").isJsonNull()){
                        campChapterId = paramsJson.get("campChapterId").getAsInt();
                    }

                    String referrer_title =null;
                    String title =null;

                    if (paramsJson.has("referrer_title")){
                        referrer_title = paramsJson.get("referrer_title").getAsString();
                        SensorsDataEvent.setReferrerTitleMap(liveId+"",referrer_title);
                    }

                    if (paramsJson.has("title")){
                        title = paramsJson.get("title").getAsString();
                        SensorsDataEvent.setTitleMap(liveId+"",title);
                    }

                    String studyInfoData = KlzzGsonUtils.getObject(paramsJson,"studyInfoData").toString();
                    // Tracking values come from the top level first, then from data.
                    String page_source = resolveLittleTeacherTrackValue(paramsJson,KlzzGsonUtils.getObject(paramsJson,"data"),"page_source");
                    String original_button_name = resolveLittleTeacherTrackValue(paramsJson,KlzzGsonUtils.getObject(paramsJson,"data"),"original_button_name");

                    mViewModel.onlineWorkDetail(rankId, liveId, campChapterId, type, gameUrl,studyInfoData,page_source,original_button_name);
                    break;
                }
                case open_parent_verify: {//家长验证
                    if (paramsJson == null || paramsJson.isJsonNull()) {
                        KlzzToastUtils.showErrorMsg("数据异常!");
                        return;
                    }

                    LoggerWriter.d("open_parent_verify is " + paramsJson);
                    H5Message verifyH5Message = H5Message.create("resp_verify_result")
                            .addDataProperty("moduleName", KlzzGsonUtils.getString(paramsJson, "moduleName"));
                    // Three rounds. Each failure sends result 0 and the third closes the dialog
                    // and resets the count; a pass closes it and sends result 1. The same message
                    // object is reused, so result is overwritten each time.
                    new Point9VerifyDialog(new Point9VerifyDialog.Config()
                            .setRoundCount(3)
                            .setUseChinese()
                            .setShark(), getBindingActivity(),
                            getParentFragmentManager(),
                            new Point9VerifyDialog.ParentPassListener() {
                                int point9CheckNum = 0;

                                @Override
                                public void failed(Point9VerifyDialog dialog) {
                                    //连续失败三次关闭弹框
                                    if (++point9CheckNum >= 3) {
                                        point9CheckNum = 0;
                                        dialog.dismiss();
                                    }
                                    verifyH5Message.addDataProperty("result", 0).send();
                                }

                                @Override
                                public void pass(Point9VerifyDialog dialog) {
                                    dialog.dismiss();
                                    verifyH5Message.addDataProperty("result", 1).send();
                                }
                            }).show();
                    break;
                }

                case system_setting: {//家长设置
                    // Debug builds skip verification; otherwise a failure closes the dialog with a
                    // parent-only tip.
                    if (KLConfigs.isDebug()) {
                        KlzzNavigator.getInstance(H5Fragment.this).toParentSetting();
                    } else {
                        new Point9VerifyDialog(new Point9VerifyDialog.Config()
                                .setRoundCount(3)
                                .setUseChinese()
                                .setShark(), getBindingActivity(),
                                getParentFragmentManager(),
                                new Point9VerifyDialog.ParentPassListener() {
                                    @Override
                                    public void failed(Point9VerifyDialog dialog) {
                                        dialog.dismiss();
                                        ParentsVerifyDialog.showErrorTips(getBindingActivity(), "该操作仅限家长操作，通过验证进入才能进入家长设置哦！");
                                    }

                                    @Override
                                    public void pass(Point9VerifyDialog dialog) {
                                        dialog.dismiss();
                                        KlzzNavigator.getInstance(H5Fragment.this).toParentSetting();
                                    }
                                }).show();
                    }

                    break;
                }

                default:
                    break;

            }
        }
        /**
         * The page's view-opened and top-UI-flushed reports need no native work.
         */
        public void actionOpenViewSuccess() {
        }

        /**
         * 关闭动画 android
         */
        public void actionRemoveTransAnimation() {
            endCloudAnim(null);
        }

        public void actionFlushTopUiSuccess() {

        }

        /**
         * 本地加载h5成功
         */
        public void pagePrepared() {
            //首次登陆是成功的了
            if (MemoryFieldHolder.firstStartUp) {
                // First startup sends the page-prepared startup events; later loads end timing 29
                // only when getLayoutGameUrl began it. firstStartUp is cleared in both cases.
                SensorsDataFlowEvent.event(25, "spent_Time", "0", "Isitsuccessful", "\u6210\u529f", "reason", "");
                SLSEvent.with("startup_h5_page_prepared").setState(1).send();
            } else {
                if (reloadH5StateFlag) {
                    SensorsDataFlowEvent.endKeyTime(29, "spent_Time", "0", "Isitsuccessful", "\u6210\u529f", "reason",
                            "");
                }
                reloadH5StateFlag = false;
            }
            MemoryFieldHolder.firstStartUp = false;

            // The shadow refresh runs once after start and once after each shutdown success.
            if (shutDownUiFlag) {
                shutDownUiFlag = false;
                refreshLayaShadowLocation();
            }
            endCloudAnim(null);
            LayaBoxWrapper.sendHideEvent();
            RouterQuickAccess.loginService().notifyAuth2H5();
            boolean hasSendNotification = false;
            // Pending replies follow in a fixed order: star animation, record class end, review
            // course end, upgrade return, then cached messages. hasSendNotification records
            // whether any of them was sent.
            if (star_start && star_end) {
                star_end = false;
                if (isLayaEnable()) {
                    hasSendNotification = true;
                    JSInterface.nativeCallJSB64("{\n" +
                            "    \"action\": \"playStarAni\",\n" +
                            "    \"msgid\": \"msgid1\",\n" +
                            "    \"data\": {\n" +
                            "        \"returnCode\": 0,\n" +
                            "        \"type\": \"Android\",\n" +
                            "        \"value\": 3\n" +
                            "    }\n" +
                            "}");
                }
            }
            if (vip_start && vip_end) {
                vip_end = false;
                hasSendNotification = true;
                // relationId is read from getArguments(), so the fragment must have arguments
                // here; it defaults to 0.
                JSInterface.nativeCallJSB64("{\n" +
                        "  \"action\":\"recordClassEnd\",\n" +
                        "  \"msgid\":\"msgid1\",\n" +
                        "  \"data\":{\n" +
                        "    \"relationId\" : " + getArguments().getInt("relationId", 0) + "\n" +
                        "  }\n" +
                        "}");

            }

            if (over_start && over_end) {
                over_end = false;
                // mResultData must be present; otherwise over_end is cleared and nothing is sent.
                if (isLayaEnable() && mResultData != null) {
                    hasSendNotification = true;
                    JSInterface.nativeCallJSB64("{\n" +
                            "    \"action\": \"open_ReviweCourseGetOutClass\",\n" +
                            "    \"data\": {\n" +
                            "        \"module\": \"check_and_evaluate\",\n" +
                            "        \"page\": \"assessment_center\",\n" +
                            "        \"param\": {\n" +
                            "            \"finishCount\": " + mResultData.getInt("finishCount", 0) + ",\n" +
                            "            \"subjectId\": " + mResultData.getInt("subjectId", 0) + ",\n" +
                            "            \"userReviewLogId\": " + mResultData.getInt("userReviewLogId", 0) + ",\n" +
                            "            \"courseType\": " + mResultData.getInt("courseType", 0) + "\n" +
                            "        },\n" +
                            "        \"returnCode\": 0,\n" +
                            "        \"type\": \"H5\"\n" +
                            "    },\n" +
                            "    \"msgid\": \"msgid1\"\n" +
                            "}");

                }
            }

            if (mUpgradeSend != null) {
                if (isLayaEnable()) {
                    hasSendNotification = true;
                    JSInterface.nativeCallJSB64(mUpgradeSend.toString());
                }
                mUpgradeSend = null;
            }

            //发送页面准备好之前累积的h5消息
            if (mPagePreparedH5MessagesHolder != null && mPagePreparedH5MessagesHolder.size() > 0) {
                hasSendNotification = true;
                for (String message : mPagePreparedH5MessagesHolder) {
                    H5Message.send(message);
                    LoggerWriter.i("\u53d1\u5c04\u7d2f\u79ef\u7684H5\u4e8b\u4ef6" + message);
                }
                mPagePreparedH5MessagesHolder.clear();
            }

            //首次进入h5界面后的消息
            if (!hasSendNotification) {
                //能否发射通知
                if (!((RouterService.IPush) ARouter.getInstance().build("/mainpage/pushimpl").navigation())
                        .sendH5Notification()) {
                    // Reached when nothing else was sent and the push service sent nothing either,
                    // so the animation ends now; if it did send, the 10-second timer below ends
                    // it.
                    endCloudAnim(null);
                } else {
                    Observable
                            .timer(10, TimeUnit.SECONDS)//10秒钟之后隐藏即可
                            .observeOn(RxSchedulers.getUi())
                            .as(autoDispose())
                            .subscribe(l -> endCloudAnim(null));
                }
            } else {
                endCloudAnim(null);
            }

            // A stored open-four-card command is replayed once and then cleared.
            if (!StringUtils.isEmpty(GroupManager.getInstance().openFourCardCmd) && isLayaEnable()) {
                JSInterface.nativeCallJSB64(GroupManager.getInstance().openFourCardCmd);
                GroupManager.getInstance().openFourCardCmd = "";
            }
        }

        /**
         * Marks that the next pagePrepared must refresh the shadow location.
         */
        public void shutdownUiSuccess() {
            shutDownUiFlag = true;
        }
    }



}
