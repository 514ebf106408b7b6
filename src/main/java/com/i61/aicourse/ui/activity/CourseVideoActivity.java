/*
 * Hosts a course lesson in a web view and acts as its native side. The H5 page drives a native
 * video player, audio clips, file downloads, TV projection and photo upload through messages, and
 * the activity answers with callbacks. Before the page loads, lesson data from the intent decides
 * whether media, static and video resources must be cached first. A download card stays up until
 * three volatile wait flags clear, polled by a one-second timer, and only then initWebView opens
 * the page and prepares the lesson video. Player events become throttled play-state, progress and
 * end messages, and buffering stalls and failed downloads share one retry dialog.
 */
package com.i61.aicourse.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.NumberUtils;
import com.braririo.util.RxTimer;
import com.braririo.util.SimpleRxUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.R;
import com.i61.aicourse.contract.CourseVideoContract;
import com.i61.aicourse.ext.CourseVideoExtKt;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.message.dispatcher.MessageDispatcher;
import com.i61.aicourse.presenter.CourseVideoPresenter;
import com.i61.aicourse.ui.view.CircleClipView;
import com.i61.aicourse.ui.view.video.AspectRatio;
import com.i61.aicourse.ui.view.video.AutoVideoTextureView;
import com.i61.ailesson.projector.DlnaScreenManager;
import com.i61.ailesson.projector.event.ProjectionBrowserEvent;
import com.i61.ailesson.projector.event.ProjectionPlayInfoEvent;
import com.i61.ailesson.projector.event.ProjectionPlayerEvent;
import com.i61.ailesson.projector.event.SyncProjectionStartPlayingEvent;
import com.i61.aimedia.CacheUtil;
import com.i61.aimedia.ExoPlayerUtil;
import com.i61.aimedia.download.ExoPlayerDownload;
import com.i61.aimedia.entity.VideoMediaInfo;
import com.i61.aimedia.entity.local.VideoInfo;
import com.i61.aimedia.manager.CacheManager;
import com.i61.aimedia.widget.DownloadDialog;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.constant.CourseConstant;
import com.i61.aiutil.entity.bean.CourseEventProperties;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.aiutil.entity.bean.QueryUserCourseData;
import com.i61.aiutil.manager.ParentMonitorManager;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.aiutil.net.logserver.AliYunLogTypeEnum;
import com.i61.aiutil.net.logserver.AliyunLogReport;
import com.i61.aiutil.utils.EditActivityDataHolder;
import com.i61.base.base.ActivityManager;
import com.i61.base.util.DialogUtil;
import com.i61.base.util.EyeProtectionManager;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.GyroscopeSensorHelper;
import com.i61.base.util.StringUtils;
import com.i61.base.widget.PermissionDialog;
import com.i61.base.widget.progressBar.CircularProgressBar;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path is the same one the openCocosCourse action navigates to, so a lesson can open
 * another instance of this activity on top of itself.
 */
@Route(path = "/aicourse/CourseVideoActivity")
public class CourseVideoActivity extends BaseWebActivity<CourseVideoPresenter> implements CourseVideoContract.View {
    private static final String TAG = "CourseVideoActivity";
    /**
     * Orientation to restore in onDestroy, or -1 for none. It is static, so one value is shared by
     * every instance, and each launch overwrites it only when the intent carries
     * "pre_orientation".
     */
    private static int preOrientation = -1;
    /**
     * A java.net cookie manager built once in the static block, accepting cookies only from the
     * server that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * Disposables for upload work; each one that is still active is disposed, and the list
     * cleared, in onDestroy.
     */
    private final List<Disposable> mUploadDisposeList = new ArrayList<>();
    /**
     * Play states sent to the page as "state" in playStateDidChanged. The value travels, not the
     * ordinal, so BUFFERING goes out as 1 and END as 4.
     */
    private enum H5PlayState{
        BUFFERING(1),
        PLAYING(2),
        PAUSE(3),
        END(4);

        H5PlayState(int value) {
            this.value = value;
        }

        int value;
    }

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Views of the download card and loading layer, looked up in initGifView;
     * initViewWDWritingCompat restyles several of them for category 5.
     */
    LottieAnimationView gifView;
    TextView mCourseTitleView;
    View mCardView;
    View mDownloadArea;
    CircleClipView mDownloadImg;
    CircularProgressBar mProgressBar;
    TextView mDownloadTips;
    ImageView mCourseCategoryView;
    LinearLayout mCourseTable;
    TextView mCourseTableTextView;
    TextView mCourseDescView;
    TextView mCourseTimeView;
    ImageView mBackImg;
    ImageView mCourseImgView;
    TextView mCourseNumView;
    /**
     * Card texts taken from the lesson in initData and shown by initGifView.
     */
    String mCourseImgUrl;
    String mCourseTitle;
    String mCourseDesc;
    String mCourseNum;
    String mCourseTime;
    String mCourseSource;
    String mMarkUrl;
    Lesson mLesson;
    /**
     * Lesson video URL from the lesson. When it is a URL, the V2 path downloads it ahead of the
     * page and plays from it.
     */
    private String mDownloadVideoUrl;
    String mMediaResourceUrl;
    String mStaticResourceUrl;
    /**
     * URL the player currently plays, set from the lesson in initWebView or replaced by the page's
     * play messages; startPlay does nothing while it is null.
     */
    private String mVideoUrl;
    private AutoVideoTextureView playerView;
    /**
     * One ExoPlayerUtil serves both the lesson video and the page's audio clips; it is null after
     * onDestroy.
     */
    ExoPlayerUtil player;
    DownloadDialog downloadDialog;
    /**
     * Last track group array checked for support, compared by identity in onTracksChanged.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Each wait flag is true while its resource must still be cached before the page may open.
     * They are written from download callbacks and timer ticks and read by the cache timer, hence
     * volatile; isCacheComplete needs all three false.
     */
    volatile boolean waitMediaResource;
    volatile boolean waitStaticResource;
    volatile boolean waitVideoResource;
    /**
     * True from the download click until onCacheComplete, so completion is reported only once even
     * if the cache timer reaches it twice.
     */
    volatile boolean mStartDownload;
    /**
     * Stays -1 until the intent or the parsed lesson supplies a user course id; finish posts it as
     * text.
     */
    private long mUserCourseId = -1L;
    /**
     * Event properties the page pushes through synchronizeEventProperties. They are cleared on
     * each onResume and copied for the photo editor, and their startTime gates buffering tracking.
     */
    CourseEventProperties mCourseEventProperties = new CourseEventProperties();
    /**
     * Category id of the lesson; the value 5 switches on the alternate loading visuals, icons,
     * progress colour and aspect ratio.
     */
    long mCourseCategory;
    /**
     * Created on the first page action this class does not handle itself, then reused; it is also
     * told about display rotation changes.
     */
    MessageDispatcher mMessageDispatcher;

    /**
     * Lesson fields plus the original URL query, filled by simplifyWebUrl and handed to the page
     * as a copy on getToWebTTParams.
     */
    HashMap<String, Object> mWebParams = new HashMap<>();

    /**
     * Statistics for the resource download, reported through mAliyunLogReport when caching fails
     * or completes. Keys are added as each step ends, so a report shows how far the download got.
     */
    ArrayMap<String, String> downloadCourseStatMap = new ArrayMap<>(16);
    /**
     * Statistics for loading the page, reported by onLoadGameSuccess or onLoadGameFail.
     */
    ArrayMap<String, String> loadGameStatMap = new ArrayMap<>(16);
    long mStartDownloadTime = 0L;
    long mStartLoadGameTime = 0L;
    /**
     * Last H5 action name, plus its "msg" parameter if any; it becomes errorMsg when the page
     * never reports removeInitLoading.
     */
    String mLastH5Message = "";
    boolean mLoadGameSuccess = false;
    /**
     * Counts confirm presses on the retry dialog outside a playback stall; written to the download
     * stats as retryTime.
     */
    private int mRetryTime = 0;

    /**
     * bitrateEstimate >> 13 divides by 8192, that is by 8 for bytes and by 1024 for kilobytes: an
     * estimate of 8,192,000 bits per second gives 1000. The label is refreshed only while it is
     * shown, and bufferBit is kept for when the buffer overlay next appears.
     */
    ExoPlayerUtil.SpeedListener speedListener = new ExoPlayerUtil.SpeedListener() {
        @Override
        public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            // bits per second to KB per second
            bufferBit = bitrateEstimate >> 13;

            if (bufferSpeed != null && bufferSpeed.isShown()){
                bufferSpeed.setText(getString(R.string.buffer_speed, bufferBit));
            }
        }
    };
    /**
     * Repeating one-second timer that pushes progress and speed of running downloads to the page;
     * checkDownloadStatus starts it and it stops itself when nothing is running.
     */
    RxTimer mDownloadTimer = new RxTimer();
    /**
     * Repeating one-second poll started by the download click; see onClickToDownloadCourse.
     */
    RxTimer mCacheTimer = new RxTimer();
    MarsUtil marsUtil = new MarsUtil();
    /**
     * Time the lesson video was requested in initWebView. The first-frame listener reports the
     * delay and zeroes it, and endTrackEvent zeroes it too, so each request is reported at most
     * once.
     */
    long mVideoStartTime;
    long mMediaDownloadTime;
    long mStaticDownloadTime;
    long mVideoDownloadTime;
    /**
     * Playback state from the previous onPlayerStateChanged call, used to detect BUFFERING to
     * READY and to act on ENDED only once.
     */
    private int mPlaybackState;
    /**
     * Resume point and play-when-ready flag kept across pause, stop and recreation. After
     * clearStartPosition the point is C.TIME_UNSET, a negative value that startPlay treats as no
     * seek.
     */
    private long startPosition;
    private boolean startAutoPlay;
    /**
     * Latest bandwidth estimate in KB per second, shown on the buffer overlay.
     */
    long bufferBit;
    /**
     * Target of the last real seek. The dialog's retry restarts playback here, and it is reset to
     * 0 once playback passes it.
     */
    long seekPosition;
    TextView bufferSpeed;
    LottieAnimationView bufferView;
    /**
     * Fires 10 s after the buffer overlay appears and opens the retry dialog if playback is still
     * stalled.
     */
    RxTimer bufferTimer = new RxTimer();
    /**
     * Watchdog armed in initWebView and stopped when the page reports removeInitLoading.
     */
    RxTimer loadGameTimer = new RxTimer();
    /**
     * Set on the download click. Above 0, tracking labels the video and page as coming from the
     * preload page rather than the course entry, and initWebView reports the total download time.
     */
    long mAllDownloadTime;
    /**
     * Start of the current buffering period, or 0 when none is open.
     */
    long mBufferingTime;
    /**
     * True when the lesson carries a video URL that this activity downloads itself; it is saved in
     * the instance state and restored in onCreate.
     */
    boolean isV2;
    /**
     * Whether playback was wanted when buffering began; sent with the buffering start and end
     * events.
     */
    boolean isSystemCauseBuffering;
    /**
     * Set by cacheFailed and cleared on retry; the dialog restarts pending downloads only while it
     * is true.
     */
    boolean isDownloadError;


    /**
     * startTime from the last play, resume or seek message. The first isPlaying after it is
     * tracked with the elapsed time, then it is zeroed.
     */
    volatile long mWebStartTime;
    private ViewGroup mRootView;
    private View maskLayer;
    private View mLayGameWebLoading;
    /**
     * Position of the lesson from the intent, 1 by default, passed to tracking and to nested
     * lessons.
     */
    int mLocationOrder;
    /**
     * Last display rotation sent to the page; it starts at -1 so the first sensor event always
     * sends one.
     */
    int mRotation = -1;

    SensorManager mSensorManager;
    /**
     * Every accelerometer sample only asks sendOrientationChangeToH5 to compare rotations, so
     * samples arrive at game rate but messages go out only on a change.
     */
    SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            sendOrientationChangeToH5();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Play states from player callbacks; the subscription in initView passes on only the last
     * state of each 100 ms window.
     */
    PublishSubject<Integer> mH5PlayStatePublisher = PublishSubject.create();

    /**
     * Listener for the media resource. onReady starts the clock, onProgress may open the slow
     * dialog, and onComplete clears waitMediaResource on the UI thread, where the cache timer sees
     * it. onError marks the download as failed.
     */
    CacheUtil.DownloadListener mMediaDownloadListener = new CacheUtil.DownloadListener() {
        @Override
        public void onProgress(long downloadBytes) {
            ThreadUtils.runOnUiThread(() -> checkDownloadProgress());
        }

        @Override
        public void onComplete() {
            // The elapsed time is measured from the moment onReady stamped mMediaDownloadTime.
            marsUtil.trackCourseDownloadEnd(mLesson, mLocationOrder, mCourseSource, "音频", mMediaResourceUrl,String.valueOf(System.currentTimeMillis() - mMediaDownloadTime));
            ThreadUtils.runOnUiThread(() -> {
                waitMediaResource = false;
                downloadCourseStatMap.put("mediaSourceState", "1");
            });
        }

        @Override
        public void onError(String errorMsg) {
            LogUtil.log("mMediaDownloadListener.onError:"+errorMsg);
            downloadCourseStatMap.put("mediaSourceState", "0");
            downloadCourseStatMap.put("mediaSourceErrorMsg", errorMsg);
            cacheFailed();
        }

        @Override
        public void onReady() {
            mMediaDownloadTime = System.currentTimeMillis();
            marsUtil.trackCourseDownload(mLesson, mLocationOrder, mCourseSource,"音频", mMediaResourceUrl);
        }
    };

    /**
     * Same flow as the media listener, for the static resource and waitStaticResource.
     */
    CacheUtil.DownloadListener mStaticDownloadListener = new CacheUtil.DownloadListener() {
        @Override
        public void onProgress(long downloadBytes) {
            ThreadUtils.runOnUiThread(() -> checkDownloadProgress());
        }

        @Override
        public void onComplete() {
            marsUtil.trackCourseDownloadEnd(mLesson, mLocationOrder, mCourseSource,"物料", mStaticResourceUrl,String.valueOf(System.currentTimeMillis() - mStaticDownloadTime));
            ThreadUtils.runOnUiThread(() -> {
                waitStaticResource = false;
                downloadCourseStatMap.put("staticSourceState", "1");
            });
        }

        @Override
        public void onError(String errorMsg) {
            LogUtil.log("mStaticDownloadListener.onError:"+errorMsg);
            downloadCourseStatMap.put("staticSourceState", "0");
            downloadCourseStatMap.put("staticSourceErrorMsg", errorMsg);
            cacheFailed();
        }

        @Override
        public void onReady() {
            mStaticDownloadTime = System.currentTimeMillis();
            marsUtil.trackCourseDownload(mLesson, mLocationOrder, mCourseSource,"物料", mStaticResourceUrl);
        }
    };

    /**
     * Passes the video size to the texture view so it can keep the aspect; a width or height of 0
     * is ignored.
     */
    private VideoListener mVideoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (width != 0 && height != 0) {
                playerView.updateVideoSize(width, height);
            }
        }
    };
    /**
     * Mirrors the DownloadManager's waiting-for-requirements state; while it is true, onIdle drops
     * all requirements.
     */
    boolean isWaitingForRequirements = false;

    /**
     * Listener on ExoPlayerDownload's DownloadManager, registered in initView and removed in
     * onDestroy. Most callbacks only log. onDownloadChanged feeds checkDownloadStatus, and
     * onWaitingForRequirementsChanged with onIdle lifts download requirements.
     */
    DownloadManager.Listener mDownloadListener = new DownloadManager.Listener() {
        private static final String TAG = "DownloadManager ";

        // Appends prefix, then each info in order, then suffix, and does nothing when sb is null.
        // toStringLine fixes the suffix to a newline, so toStringLine(sb, "\t", "state:", 2) adds
        // a tab, "state:2" and a line break.
        private void toStr(StringBuilder sb, String prefix, @NonNull String suffix, Object ... infos){
            if (sb != null ){
                sb.append(prefix);
                if (infos != null){
                    for (int i = 0; i < infos.length; i++) {
                        sb.append(infos[i]);
                    }
                }
                sb.append(suffix);
            }
        }

        private void toStringLine( StringBuilder sb, String prefix, Object ... infos){
            toStr(sb, prefix, "\n", infos);
        }

        // Multi-line text of a download's state, timing, size, reasons, progress and request, used
        // only for logs; a null download gives a fixed placeholder.
        private String getDownloadInfo(Download download){
            if (download != null){
                StringBuilder sb = new StringBuilder();
                toStringLine(sb, "\n","", "downloadInfo:");
                toStringLine(sb, "\t","state:", download.state);
                toStringLine(sb, "\t","startTimeMs:", download.startTimeMs);
                toStringLine(sb, "\t","updateTimeMs:", download.updateTimeMs);
                toStringLine(sb, "\t","contentLength:", download.contentLength);
                toStringLine(sb, "\t","stopReason:", download.stopReason);
                toStringLine(sb, "\t","failureReason:", download.failureReason);
                toStringLine(sb, "\t","isTerminalState:", download.isTerminalState());
                toStringLine(sb, "\t","getBytesDownloaded:", download.getBytesDownloaded());
                toStringLine(sb, "\t","getPercentDownloaded:", download.getPercentDownloaded());
                final DownloadRequest dr = download.request;
                if (dr != null){
                    toStringLine(sb, "\t","DownloadRequest:");
                    toStringLine(sb, "\t\t","uri:", dr.uri == null? "emptyUri":dr.uri.toString());
                    toStringLine(sb, "\t\t","customCacheKey:", dr.customCacheKey == null? "empty":dr.customCacheKey);
                }

                return sb.toString();
            }

            return  "empty download";
        }

        // Logs the paused flag and each current download, numbered from 1; null entries are
        // skipped.
        private String getDownloadManagerInfo(DownloadManager downloadManager){
            if (downloadManager != null){
                StringBuilder sb = new StringBuilder();
                toStringLine(sb, "\n","", "DownloadManagerInfo:");
                toStringLine(sb,"\t","isCurPaused:", downloadManager.getDownloadsPaused());
                List<Download> list = downloadManager.getCurrentDownloads();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Download download = list.get(i);
                        if (download != null) {
                            toStringLine(sb, "\t","download-", (i + 1), ":", getDownloadInfo(download));
                        }
                    }
                }

                return sb.toString();
            }
            return "emptyDownloadManagerInfo";
        }

        // One line per requirement flag, for logging.
        private String getRequirementInfo(Requirements requirements){
            if (requirements != null){
                StringBuilder sb = new StringBuilder();
                sb.append("getRequirements").append(": ").append(requirements.getRequirements()).append("\n").
                        append("isNetworkRequired").append(": ").append(requirements.isNetworkRequired()).append("\n").
                        append("isUnmeteredNetworkRequired").append(": ").append(requirements.isUnmeteredNetworkRequired()).append("\n").
                        append("isChargingRequired").append(": ").append(requirements.isChargingRequired()).append("\n").
                        append("isIdleRequired").append(": ").append(requirements.isIdleRequired()).append("\n");
                return sb.toString();
            }
            return "empty requirements";
        }

        @Override
        public void onDownloadChanged(
                DownloadManager downloadManager, Download download, Exception finalException) {
            LogUtil.log("onDownloadChanged.request:"+download.request.uri+", state:"+download.state);
            LogUtil.log(TAG + "onDownloadChanged: " + getDownloadInfo(download));
            // Every change goes to checkDownloadStatus, which either starts progress reporting or
            // handles a terminal state.
            checkDownloadStatus(download);
        }
        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            LogUtil.log(TAG + "onDownloadRemoved: downloadManager: " + getDownloadManagerInfo(downloadManager)
                    + " , download: " + getDownloadInfo(download));
        }
        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean isDownloadsPaused) {
            LogUtil.log(TAG + "onDownloadsPausedChanged: " + getDownloadManagerInfo(downloadManager) + " ,isDownloadsPaused: "
                        + isDownloadsPaused);
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            LogUtil.log(TAG + "onIdle: " + getDownloadManagerInfo(downloadManager));
            // Requirements(0) asks for no conditions, so downloads held back by a requirement can
            // run once the manager is idle.
            if(isWaitingForRequirements){
                LogUtil.log(TAG + "onIdle: isWaitingForRequirements"  + isWaitingForRequirements);
                if( downloadManager != null ){
                    LogUtil.log(TAG + "onIdle: downloadManager.setRequirements");
                    downloadManager.setRequirements(new Requirements(0));
                }
            }
        }
        @Override
        public void onInitialized(DownloadManager downloadManager) {
            LogUtil.log(TAG + "onInitialized: " + getDownloadManagerInfo(downloadManager));
        }
        @Override
        public void onRequirementsStateChanged(
                DownloadManager downloadManager, Requirements requirements, int notMetRequirements) {
            LogUtil.log(TAG + "onRequirementsStateChanged: dowloadManager: " + getDownloadManagerInfo(downloadManager) +
                    " ,requirement: " + getRequirementInfo(requirements) + " , notMetR: " + notMetRequirements);

        }
        @Override
        public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
            LogUtil.log(TAG + "onWaitingForRequirementsChanged: " + getDownloadManagerInfo(downloadManager) + " , waiting: " + waitingForRequirements);
            // Kept for onIdle and recorded in the download stats as "1" or "0".
            isWaitingForRequirements = waitingForRequirements;
            downloadCourseStatMap.put("isWaitingForReq", waitingForRequirements ?"1":"0" );
        }
    };
    /**
     * Repeating one-second progress report, running only while the player is playing.
     */
    private final RxTimer mReportTimer = new RxTimer();
    /**
     * Reused message objects: each send clears and refills one instead of allocating a new message
     * per tick.
     */
    private final CommonWebInterface.NativeMessage mPlayProgress = new CommonWebInterface.NativeMessage();
    private final CommonWebInterface.NativeMessage mDownloadProgress = new CommonWebInterface.NativeMessage();

    private final CommonWebInterface.NativeMessage mSpeedProgress = new CommonWebInterface.NativeMessage();

    /**
     * Tells the base class where to add its web view.
     */
    @Override
    public ViewGroup getWebViewContainer(){
        return findViewById(R.id.horizontal_webViewContainer);
    }

    /**
     * When the manager provides an auto-size helper, every resource lookup in this activity goes
     * through its adjusted Resources, including the dimensions used for layout here.
     */
    @Override
    public Resources getResources() {
        if(AICourseManager.Companion.getAutoSizeUtil() != null){
            return AICourseManager.Companion.getAutoSizeUtil().getResource(super.getResources(),false);
        }
        return super.getResources();
    }

    /**
     * Subscription of the camera permission request in uploadWork, disposed in onDestroy.
     */
    private Disposable mDisposable;
    private Disposable mH5PlayStateDisposable;

    /**
     * Reads the intent and the lesson JSON, fills the card texts and both statistics maps, builds
     * the retry dialog and creates the presenter.
     */
    @Override
    protected void initData() {
        super.initData();
        LogUtil.log("CourseVideoActivity.loadUrl:"+mWebUrl);
        long curTime = System.currentTimeMillis();
        LogUtil.debug("initData time: " + curTime);
        // One dialog serves two cases, and both buttons branch on bufferView.isShown(). If the
        // buffer overlay is visible, playback stalled; otherwise a resource download is slow or
        // failed.
        downloadDialog = DownloadDialog.builder(this, new DownloadDialog.SelectListener() {
            @Override
            public void onCancel() {
                MarsUtil.trackDialogClickPop("下载中断提示弹窗","返回", CourseConstant.Companion.getSubjectName(mCourseCategory),"课程入口");
                // During playback the page decides how to go back; on the download card the
                // activity simply closes.
                if (bufferView.isShown()) {
                    sendPlayAlertGobackNoti();
                } else {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                MarsUtil.trackDialogClickPop("下载中断提示弹窗","重试", CourseConstant.Companion.getSubjectName(mCourseCategory),"课程入口");
                if (bufferView.isShown()) {
                    // A retry during a stall restarts the video at seekPosition only when
                    // networkStatus is above 0. It returns before the retry count is raised, so
                    // stalls are not counted as retries.
                    if( networkStatus > 0){
                        startPlay(seekPosition, startAutoPlay);
                    }
                    return;
                } else {
                    // After a failure, only resources still flagged as waiting are restarted. The
                    // video goes through downloadPlay, which answers at once if it is already
                    // complete.
                    if (isDownloadError){
                        downloadDialog.dismiss();
                        isDownloadError = false;
                        if (waitMediaResource) {
                            cacheResource(mMediaResourceUrl, mMediaDownloadListener);
                        }
                        if (waitStaticResource) {
                            cacheResource(mStaticResourceUrl, mStaticDownloadListener);
                        }
                        if (waitVideoResource) {
                            downloadPlay(mDownloadVideoUrl);
                        }
                    }else {
                        // For a slow but live download, this restarts the 30 s window that
                        // checkDownloadProgress measures, so the dialog can come back after
                        // another 30 s.
                        downloadStartTime = System.currentTimeMillis();
                    }
                }

                mRetryTime++;
                downloadCourseStatMap.put("retryTime", String.valueOf(mRetryTime));
            }
        });

        downloadDialog.setOnShowListener(di -> MarsUtil.trackDialogPop("下载中断提示弹窗", CourseConstant.Companion.getSubjectName(mCourseCategory),"课程入口"));
        // Dismissing runs hideBufferContent, which shows the overlay again if playback is still
        // stalled.
        downloadDialog.setOnDismissListener(di -> hideBufferContent());
        // userCourseId from the intent is only a fallback; the parsed lesson replaces it.
        mUserCourseId = getIntent().getLongExtra("userCourseId", -1L);
        mCourseTime = getIntent().getStringExtra("course_time");
        mCourseSource = getIntent().getStringExtra("course_source");
        mLocationOrder = getIntent().getIntExtra("location_order",1);
        // The current static value is kept when the extra is absent.
        preOrientation = getIntent().getIntExtra("pre_orientation",preOrientation);

        // If lesson_info is absent or malformed, the exception is logged and mLesson and the
        // resource URLs may stay null; several later paths check mLesson for null.
        try {
            String lessonStr = getIntent().getStringExtra("lesson_info");
            mLesson = GsonUtils.fromJson(lessonStr, Lesson.class);
            mUserCourseId = mLesson.getUserCourseId();

            mMediaResourceUrl = mLesson.getMediaResourceUrl();
            mStaticResourceUrl = mLesson.getStaticResourceUrl();
            mDownloadVideoUrl = mLesson.getVideoUrl();
            LogUtil.log("mMediaResourceUrl: "+ mMediaResourceUrl);
            LogUtil.log("mStaticResourceUrl: "+ mStaticResourceUrl);
            LogUtil.log("mDownloadVideoUrl: "+ mDownloadVideoUrl);
            mCourseImgUrl = StringUtils.null2Empty(mLesson.getCourseImgUrl()).trim();
            mCourseTitle = mLesson.getCourseTitle();
            // The description is the course type name followed directly by the stage code.
            mCourseDesc = CourseConstant.Companion.getCourseTypeName(mLesson.getCourseType()) + mLesson.getCourseStageCode();
            mCourseNum = CourseConstant.Companion.getLessonNum(mLesson.getCourseCategoryId(), mLesson.getCourseType(), mLesson.getLessonNum());
            mCourseCategory = mLesson.getCourseCategoryId();
            mMarkUrl = mLesson.getMarkUrl();
            String courseName = CourseConstant.Companion.getSubjectName(mLesson.getCourseCategoryId());
            ArrayMap<String, String> statMap = new ArrayMap<>();
            statMap.put("courseId", String.valueOf(mLesson.getCourseId()));
            statMap.put("courseUrl", mWebUrl);
            statMap.put("subjectName",courseName );
            statMap.put("courseType",mCourseDesc );
            statMap.put("courseTitle",mCourseTitle );

            // Both maps start with the same course fields. The download map also starts with
            // retryTime 0 and downloadState "0", and onCacheComplete later sets downloadState to
            // "1".
            downloadCourseStatMap.put(AliYunLogTypeEnum.DOWNLOAD_COURSE.getKey(),AliYunLogTypeEnum.DOWNLOAD_COURSE.getValue());
            downloadCourseStatMap.putAll(statMap);
            downloadCourseStatMap.put("retryTime", String.valueOf(mRetryTime));
            downloadCourseStatMap.put("downloadState",   "0");

            loadGameStatMap.put(AliYunLogTypeEnum.LOAD_GAME.getKey(),AliYunLogTypeEnum.LOAD_GAME.getValue());
            loadGameStatMap.putAll(statMap);

        } catch (Exception e) {
            LogUtil.log("parse lesson_info failed: " + e.getMessage());
        }

        mPresenter = new CourseVideoPresenter(this);
        LogUtil.debug("initData cost time: " + (System.currentTimeMillis() - curTime));
    }

    @Override
    protected void initListener() {
        // Back closes the activity, and the click is then passed to the click tracker.
        mBackImg.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SuppressLint("InflateParams")
    @Override
    protected View initRootView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_course_video, null, false);
    }

    /**
     * Builds the player and its listeners, decides which resources must be cached, then lets
     * initGifView choose between the download card and the page. The wait flags must be set before
     * initGifView runs, since it reads them to make that choice.
     */
    @Override
    protected void initView() {
        mRootView = findViewById(R.id.rootView);
        maskLayer = findViewById(R.id.layer_mask);
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();

        mBackImg = findViewById(R.id.back_img);
        bufferSpeed = findViewById(R.id.buffer_speed);
        bufferView = findViewById(R.id.buffer_view);
        // Only the last play state of each 100 ms window is sent, on the main thread: BUFFERING
        // then PLAYING within 100 ms reaches the page as a single state, 2.
        mH5PlayStateDisposable = mH5PlayStatePublisher.throttleLast(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer playState) -> sendPlayState(playState));
        // The third argument reports audio clip states; only STATE_ENDED is forwarded, as audioEnd
        // with the clip URL.
        player = new ExoPlayerUtil(this, new PlayerEventListener(), (String url, boolean loop, int state) -> {
            if (state == Player.STATE_ENDED) {
                sendAudioEnd(url);
            }
        }, playerView);
        player.setVideoListener(mVideoListener);
        ExoPlayerDownload.addDownloadListener(mDownloadListener);
        player.setSpeedListener(speedListener);

        // A real video URL switches on the V2 path. The video counts as cached once a download
        // exists with at least 0.1 percent. Otherwise waitVideoResource holds the page until the
        // cache timer sees more than 10 percent.
        if (RegexUtils.isURL(mDownloadVideoUrl)) {
            isV2 = true;
            Download download = ExoPlayerDownload.getDownload(mDownloadVideoUrl);
            if (download == null || download.getPercentDownloaded() < 0.1F) {
                LogUtil.log("should cache video:"+mDownloadVideoUrl);
                waitVideoResource = true;
            } else {
                waitVideoResource = false;
            }

            // Reports time to first frame only when mVideoStartTime was set by initWebView, then
            // zeroes it, so later first frames are not reported.
            player.setFirstFrameListener(() -> {
                if (mVideoStartTime > 0) {
                    marsUtil.trackLoadingCourseVideoEnd(mLesson, mLocationOrder, mCourseSource, mAllDownloadTime > 0 ? "预加载页面":"课程入口", mDownloadVideoUrl,String.valueOf(System.currentTimeMillis() - mVideoStartTime));
                    mVideoStartTime = 0;
                }
            });
        }

        // Cancels every OkDownload task before this lesson starts its own downloads.
        OkDownload.with().downloadDispatcher().cancelAll();

        // CacheUtil decides per URL whether a resource still has to be fetched; only those set
        // their wait flag.
        if (CacheUtil.shouldCacheResource(mMediaResourceUrl)) {
            waitMediaResource = true;
        }

        if (CacheUtil.shouldCacheResource(mStaticResourceUrl)) {
            waitStaticResource = true;
        }

        initGifView();
        initViewWDWritingCompat();

        ViewGroup vPlaceHolder = findViewById(R.id.v_place_holder);
        if (vPlaceHolder != null) {
            // Distance updates are posted to the UI thread and sent as faceDistanceNoti, with yCm
            // as the distance and the too-close suggestion as shouldPrompt.
            EyeProtectionManager.INSTANCE.initDistanceDetector(getContext(), vPlaceHolder, (isCameraReady, xCm, yCm, isTooCloseSuggestion) -> runOnUiThread(() -> {
                String s = xCm + " - " + yCm + " cm - " + isTooCloseSuggestion;
                LogUtil.log("cva-distanceDetected-onDistanceUpdate: " + s);

                CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
                nativeMessage.actionName = "faceDistanceNoti";
                nativeMessage.actionPramas.put("distance", yCm);
                nativeMessage.actionPramas.put("shouldPrompt", isTooCloseSuggestion);
                nativeToH5(nativeMessage);
            }));
        }

    }

    /**
     * Alternate look for category 5: loading background chosen by device type, other back and
     * download icons, a 200 dp square animation, another progress colour and a fill-height video.
     * It uses views that initGifView looked up, so it runs after it.
     */
    private void initViewWDWritingCompat(){
        if (5L != mCourseCategory ) return;
        if (DeviceUtils.isTablet()) {//pad设备
            mLayGameWebLoading.setBackgroundResource(R.mipmap.bg_loading_pad);
        }else{
            mLayGameWebLoading.setBackgroundResource(R.mipmap.bg_loading);
        }
        mBackImg.setImageResource(R.mipmap.btn_back_1);
        int maxSize = getResources().getDimensionPixelSize(R.dimen.dp_200);
        ViewGroup.LayoutParams lp = gifView.getLayoutParams();
        lp.width = maxSize;
        lp.height = maxSize;
        gifView.setLayoutParams(lp);
        gifView.setAnimation(R.raw.loading_wd_writing);
        lp = bufferView.getLayoutParams();
        lp.width = maxSize;
        lp.height = maxSize;
        bufferView.setAnimation(R.raw.loading_wd_writing);
        mDownloadImg.setBackgroundResource(R.mipmap.icon_updown_1);
        mProgressBar.setProgressColor(0xFFFFC800);
        playerView.setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
    }

    /**
     * Looks up the card and loading views and fills the card from lesson data. It then shows the
     * download card when any wait flag is set, or opens the page at once.
     */
    private void initGifView() {
        mLayGameWebLoading = findViewById(R.id.lay_game_web_loading);
        mCourseImgView = findViewById(R.id.img_courseImgUrl);
        mCourseTitleView = findViewById(R.id.tv_courseTitle);
        mCourseTimeView = findViewById(R.id.tv_lockCourseTime);
        mCourseDescView = findViewById(R.id.tv_course_stage);
        mCourseNumView = findViewById(R.id.tv_course_num);
        mCardView = findViewById(R.id.lay_course_card);
        mDownloadArea = findViewById(R.id.download_area);
        mDownloadImg = findViewById(R.id.download_img);
        mProgressBar = findViewById(R.id.download_progress);
        mDownloadTips = findViewById(R.id.download_tips);
        mCourseCategoryView = findViewById(R.id.img_category);
        mCourseTable = findViewById(R.id.lay_theme_table);
        mCourseTableTextView = findViewById(R.id.tv_theme_table);

        mProgressBar.setProgressColor(0xFFFF9500);
        mProgressBar.showProgressText(false);
        //进度条的宽度
        mProgressBar.setProgressWidth(getResources().getDimension(R.dimen.dp_6));

        // The cover loads only when it is a URL; the category mark loads even when null, falling
        // back to the placeholder.
        if (RegexUtils.isURL(mCourseImgUrl)) {
            GlideUtil.loadRoundedPicture(mCourseImgView, mCourseImgUrl, 12 , R.mipmap.pic_placeholder_class);
        }

        mCourseTitleView.setText(mCourseTitle);
        mCourseDescView.setText(mCourseDesc);
        mCourseTable.setVisibility(StringUtils.isEmpty(mCourseNum) ? View.GONE : View.VISIBLE);
        mCourseTableTextView.setText(mCourseNum);
        mCourseTimeView.setText(mCourseTime);

        gifView = findViewById(R.id.gifView);
        GlideUtil.loadRoundedPicture(mCourseCategoryView, mMarkUrl == null ? null : mMarkUrl.trim(), 15 , R.mipmap.pic_placeholder);
        if( waitMediaResource || waitStaticResource || waitVideoResource) {
            MarsUtil.logAppViewScreen("课程下载页", mCourseCategory);
            mCardView.setVisibility(View.VISIBLE);
            mDownloadArea.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.INVISIBLE);
            // When the video is pending, CacheManager first cleans cache for that URL, and the
            // download starts only if its first callback reports 0. The second callback ignores
            // its value.
            mDownloadImg.setOnClickListener(v->{
                if (waitVideoResource){
                    CacheManager.INSTANCE.cleanCacheForUrl(mDownloadVideoUrl, this, checkVideoNumInt -> {
                        if (checkVideoNumInt == 0){
                            onClickToDownloadCourse();
                        }
                    }, integer -> {
                    }, 1);
                }else {
                    onClickToDownloadCourse();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            if (mLesson != null) {
                marsUtil.trackViewPreLoading(mLesson, mLocationOrder, mCourseSource);
            }
        } else {
            initWebView();
        }
    }

    /**
     * Starts every pending download and the one-second cache poll. Both timestamps and the click
     * tracking come before the guards, so they are set even when a guard returns.
     */
    private void onClickToDownloadCourse() {
        LogUtil.log("CourseVideoActivity", "点击下载课程");
        MarsUtil.logAppClick("课程下载页",mCourseCategory,"下载课程");
        mAllDownloadTime = System.currentTimeMillis();
        mStartDownloadTime = System.currentTimeMillis();
        marsUtil.trackClickPreLoading(mLesson, mLocationOrder, mCourseSource);
        if (waitVideoResource && StringUtils.isEmpty(mDownloadVideoUrl)) {
            LogUtil.log("【点击下载课程】 DownloadVideoUrl is Empty!");
            return;
        }

        if (player == null) {
            LogUtil.log("【点击下载课程】 player is null!");
            return;
        }

        if (waitVideoResource) {
            ExoPlayerDownload.downloadPlay(mDownloadVideoUrl);
        }
        if( waitMediaResource) {
            cacheResource(mMediaResourceUrl, mMediaDownloadListener);
        }
        if( waitStaticResource) {
            cacheResource(mStaticResourceUrl, mStaticDownloadListener);
        }
        // Starts the 30 s window that checkDownloadProgress uses for the progress bar and the slow
        // dialog.
        downloadStartTime = System.currentTimeMillis();
        // The button stays unclickable from here on, so a second click cannot start the downloads
        // again.
        mDownloadImg.setClickable(false);
        if(5L == mCourseCategory ) {
            mDownloadImg.setBackgroundResource(R.mipmap.icon_updown_2);
        }else{
            mDownloadImg.setBackgroundResource(R.drawable.download_ing_02);
        }

        mStartDownload = true;
        // Polls once a second until all three wait flags are clear, then opens the web page. The
        // video flag is cleared here by polling. The media and static flags are cleared by their
        // listeners, posted to the UI thread.
        mCacheTimer.startTimer(true, 1000L, () -> {
            // Stops polling once the activity is destroyed.
            if (isDestroyed()) {
                mCacheTimer.stopTimer();
                return;
            }
            if(isCacheComplete()){
                mCacheTimer.stopTimer();
                // mStartDownload is already false if onCacheComplete ran in the else branch on an
                // earlier tick, so completion is reported once while initWebView still runs here.
                if (mStartDownload) {
                    onCacheComplete();
                }
                initWebView();
            }else {
                if (waitVideoResource) {
                    if (player == null) {
                        LogUtil.log("【VideoCacheTimer】 player is null!");
                        return;
                    }
                    // The video has no listener of its own for the page gate, so its progress is
                    // read from ExoPlayerDownload on each tick.
                    Download download = ExoPlayerDownload.getDownload(mDownloadVideoUrl);
                    if (download != null) {
                        LogUtil.log("mDownloadVideoUrl.onProgress:" + download.getPercentDownloaded() + ", downloaded:" + download.getBytesDownloaded());
                        // getPercentDownloaded is a 0 to 100 percentage, so the page may open once
                        // just over 10 percent of the video is stored.
                        if (download.getPercentDownloaded() > 10.0F && waitVideoResource) {
                            marsUtil.trackCourseDownloadEnd(mLesson, mLocationOrder, mCourseSource, "视频", mDownloadVideoUrl, String.valueOf(System.currentTimeMillis() - mVideoDownloadTime));
                            waitVideoResource = false;
                            downloadCourseStatMap.put("videoSourceState", "1");
                            if (isCacheComplete()){
                                onCacheComplete();
                            }
                        }
                    }
                }
            }



        });
    }

    /**
     * Pauses both eye-care detectors on the page's request; resumeEyeCareService undoes it.
     */
    private void pauseEyeCareService() {
        EyeProtectionManager.INSTANCE.pauseGyroscopeSensor();
        EyeProtectionManager.INSTANCE.pauseDistanceDetector();
    }

    private void resumeEyeCareService() {
        EyeProtectionManager.INSTANCE.resumeGyroscopeSensor();
        EyeProtectionManager.INSTANCE.resumeDistanceDetector();
    }

    /**
     * Releases the player and clears the resume point, so onResume does not seek back into the old
     * video.
     */
    private void h5Destroy() {
        releasePlayer();
        clearStartPosition();
    }

    /**
     * Playback is paused even when the player is not ready; progress reporting stops and the TV
     * pauses only when it is ready.
     */
    private void h5Pause(Map<String, String> params) {
        setPlayWhenReady( false);
        if (player.isPlayerReady()) {
            stopAutoReport();

            final DlnaScreenManager dlnaScreenManager = DlnaScreenManager.INSTANCE;
            if (dlnaScreenManager.getCurrentDeviceInfo() != null) {
                dlnaScreenManager.pausePaly();
            }
        }
    }


    private void releaseAudioPlayer() {
            player.releaseAudioPlayer();
    }

    /**
     * Removes the loading layer from the root view entirely rather than hiding it.
     */
    private void removeGifView() {
        if (mRootView != null) {
            mRootView.removeView(mLayGameWebLoading);
        }
    }

    /**
     * Does nothing until all wait flags are clear; it is called directly from initGifView and from
     * the cache timer. When it proceeds it prepares the lesson video at 0, tags the URL with the
     * page source and load start time, reduces it via simplifyWebUrl, loads it and arms an 8 s
     * watchdog.
     */
    @Override
    protected void initWebView() {
        LogUtil.log("initWebView waitMediaResource:"+ waitMediaResource+ ", waitStaticResource:"+ waitStaticResource+", waitVideoResource:"+waitVideoResource);
        if( isCacheComplete()) {
            mStartLoadGameTime = System.currentTimeMillis();
            mLoadGameSuccess = false;
            loadGameStatMap.put("webviewCore", isUseX5() ? "x5" : "AgentWebView");
            loadGameStatMap.put("isResumeJs", "0");
            if (mAllDownloadTime > 0L) {
                marsUtil.trackCourseDownloadEnd(mLesson, mLocationOrder, mCourseSource,"全部内容", mDownloadVideoUrl,String.valueOf(System.currentTimeMillis() - mAllDownloadTime));
            }

            if (!TextUtils.isEmpty(mDownloadVideoUrl)) {
                mVideoUrl = mDownloadVideoUrl;
                mVideoStartTime = System.currentTimeMillis();
                marsUtil.trackLoadingCourseVideo(mLesson, mLocationOrder, mCourseSource, mAllDownloadTime > 0 ? "预加载页面":"课程入口", mVideoUrl);
                // Prepares the video at position 0 without playing; the page starts it later with
                // a play message.
                startPlay(0L,false);
            }

            mProgressBar.setVisibility(View.INVISIBLE);

            if (mAllDownloadTime > 0L) {
                marsUtil.trackLoadingWeb(mLesson, mLocationOrder, mCourseSource, "预加载页面");
                // These appended parameters do not stay in the loaded URL: simplifyWebUrl moves
                // the whole query into mWebParams, and the page reads them through
                // getToWebTTParams.
                mWebUrl = mWebUrl + "&page_source=预加载页面";
            } else {
                if( isV2) {
                    marsUtil.trackLoadingWeb(mLesson, mLocationOrder, mCourseSource, "课程入口");
                    mWebUrl = mWebUrl + "&page_source=课程入口";
                }
            }
            mWebUrl = mWebUrl + "&startLoadingWebViewTime=" + System.currentTimeMillis();
            simplifyWebUrl();
            super.initWebView();

            setWebBackground(android.R.color.transparent);
            mCardView.setVisibility(View.INVISIBLE);
            mDownloadArea.setVisibility(View.INVISIBLE);
            gifView.setVisibility(View.VISIBLE);
            gifView.playAnimation();


            // If the page has not sent removeInitLoading 8 s after loading began, the web view is
            // paused and resumed, and isResumeJs becomes "1" in the load stats.
            if (!loadGameTimer.isRunning()) {
                loadGameTimer.startTimer(false, 8000L, () -> {
                    LogUtil.log("loadGame over 8000ms, mWebView pause and resume");
                    mWebView.onPause();
                    mWebView.onResume();
                    loadGameStatMap.put("isResumeJs", "1");
                });
            }
        }
    }

    private boolean isCacheComplete() {
        return !waitMediaResource && !waitStaticResource && !waitVideoResource;
    }

    /**
     * A null map or key gives def. Otherwise Boolean.parseBoolean decides, so only "true" in any
     * letter case gives true, and any other text gives false, not def.
     */
    private boolean getBoolean(Map<String, String> params, String key, boolean def) {
        if (params == null) {
            return def;
        }
        String value = params.get(key);
        if (value == null) {
            return def;
        }
        boolean result = def;
        try {
            result = Boolean.parseBoolean(value);
        } catch (Exception e) {
            LogUtil.debug("exception : " + e.getMessage());
        }
        return result;
    }

    /**
     * Parses the part before the first dot, so "12.9" gives 12 and "-3.5" gives -3. A null map or
     * key, or unparsable text, gives 0.
     */
    private long getLong(Map<String, String> params, String key) {
        if (params == null) {
            return 0L;
        }
        String value = params.get(key);
        if (value == null) {
            return 0L;
        }
        long result = 0L;
        try {
            result = Long.parseLong(value.split("\\.")[0]);
        } catch (Exception e) {
            LogUtil.debug("exception : " + e.getMessage());
        }
        return result;
    }

    /**
     * Same rules as getLong but for an int; a value beyond int range fails to parse and gives 0.
     */
    private int getInt(Map<String, String> params, String key) {
        if (params == null) {
            return 0;
        }
        String value = params.get(key);
        if (value == null) {
            return 0;
        }
        int result = 0;
        try {
            result = Integer.parseInt(value.split("\\.")[0]);
        } catch (Exception e) {
            LogUtil.debug("exception : " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds one VideoMediaInfo from the page's parameters and opens the common video activity on
     * it with auto play. The position is scaled by 1000: a page value of 75 becomes 75000.
     */
    private void gotoTvPlayVideo(Map<String, String> params) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setCourseName(params.get("courseTitle"));
        videoInfo.setCourseAgeStage(getLong(params, "ageStageId"));
        videoInfo.setCourseCode(params.get("courseCode"));
        videoInfo.setCourseId(getLong(params, "courseId"));
        videoInfo.setCourseMealType(getInt(params, "courseType"));
        videoInfo.setCourseCategoryId(getLong(params, "courseCategoryId"));
        videoInfo.setCourseStage(params.get("courseStageCode"));
        videoInfo.setCourseUnlockTime(params.get("lockCourseTime"));
        videoInfo.setBatchTime(params.get("batchTime"));
        // subCourseType 1 sets the process name from the tv_course string; otherwise it stays
        // unset.
        if (getInt(params, "subCourseType") == 1) {
            videoInfo.setProcessName(ContextHolder.getContext().getString(R.string.tv_course));
        }
        videoInfo.setUrl(params.get("url"));
        videoInfo.setUserCourseId(getLong(params, "userCourseId"));
        videoInfo.setProcessOrder(params.get("process_order"));
        videoInfo.setExpansionLinkStatus(params.get("expansionLinkStatus"));
        videoInfo.setPageSource(getString(R.string.page_home_course_study));

        VideoMediaInfo videoMediaInfo = new VideoMediaInfo();
        videoMediaInfo.setUrl(params.get("url"));
        videoMediaInfo.setUniqueId(getLong(params,"courseId"));
        videoMediaInfo.setPlayPosition(getLong(params, "position")* 1000);
        videoMediaInfo.setVideoType(3);
        videoMediaInfo.setExtraInfo(videoInfo);
        ArrayList<VideoMediaInfo> mediaInfoList = new ArrayList<>();
        mediaInfoList.add(videoMediaInfo);

        ARouter.getInstance().build("/aicourseCommonVideo/AICommonVideoActivity")
                .withSerializable("video_media_list", mediaInfoList)
                .withInt("cur_video_pos",0)
                .withBoolean("auto_play",true)
                .navigation();
    }

    /**
     * Drops messages once finishing or without an action name. It remembers the action and its msg
     * for the load-failure stats, then handles the message on the UI thread.
     */
    @Override
    protected void processH5Message( CommonWebInterface.H5Message message) {
        if (isFinishing() || message == null || TextUtils.isEmpty(message.actionName)) {
            return;
        }

        LogUtil.debug("processH5Message-data: " + message);

        mLastH5Message = message.actionName;
        if( message.actionPramas != null ){
            mLastH5Message += ":"+message.actionPramas.get("msg");
        }

        ThreadUtils.runOnUiThread(() -> processH5MessageOnUi(message));
    }

    /**
     * Handles one page action. Names with and without a V2 or V3 suffix share one case. Actions
     * not listed go to the MessageDispatcher first and reach the base class only when it does not
     * handle them.
     */
    private void processH5MessageOnUi(CommonWebInterface.H5Message message) {
        boolean shouldShowMask;
        Map<String, String> params;
        switch (message.actionName) {
            case "uploadWork":
                // 3 is the fallback given to safeToInt for cameraOrientation. A non-empty
                // isWDWritting decides, with only "0" meaning false; when it is empty the lesson
                // decides, true only for category 5.
                String cameraOrientationV2 = message.actionPramas.get("cameraOrientation");
                int orientation = NumberUtils.INSTANCE.safeToInt(cameraOrientationV2, 3);
                String isWDWritting = message.actionPramas.get("isWDWritting");
                uploadWork(TextUtils.isEmpty(isWDWritting) ? mLesson != null && 5L == mLesson.getCourseCategoryId() : !"0".equals(isWDWritting), orientation);
                break;
            case "play":
            case "playV3":
                // startTime is kept so the first isPlaying after this message is tracked with its
                // delay.
                mWebStartTime = getLong(message.actionPramas, "startTime");
                h5StartPlay(message.actionPramas);
                break;
            case "resume":
            case "resumeV2":
                params = message.actionPramas;
                if (params != null) {
                    mWebStartTime = getLong(params, "startTime");
                    h5Resume(message.actionPramas);
                }
                break;
            case "pause":
            case "pauseV2":
                params = message.actionPramas;
                if (params != null) {
                    h5Pause(params);
                }
                break;
            case "seekToTime":
            case "seekToTimeV2":
                params = message.actionPramas;
                if (params != null) {
                    mWebStartTime = getLong(params, "startTime");
                    h5SeekToTime(message.actionPramas);
                }
                break;
            case "destroy":
            case "destroyV2":
                h5Destroy();
                break;
            case "showVideoMask":
                params = message.actionPramas;
                // A missing key or unreadable value means no mask. Showing the mask also hides the
                // retry dialog and the buffer overlay and stops its 10 s timer, so neither appears
                // over the mask.
                shouldShowMask = false;
                try {
                    if (params != null && params.containsKey("isShow")) {
                        shouldShowMask = Boolean.parseBoolean(message.actionPramas.get("isShow"));
                    }
                } catch (Exception e) {
                    shouldShowMask = false;
                }
                maskLayer.setVisibility(shouldShowMask ? View.VISIBLE : View.GONE);
                if (shouldShowMask) {
                    if (getContext() != null && downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.hide();
                    }
                    bufferTimer.stopTimer();
                    bufferSpeed.setVisibility(View.INVISIBLE);
                    bufferView.setVisibility(View.INVISIBLE);
                }
                break;
            case "downloadPlay":
                downloadPlay(message.actionPramas.get("url"));
                break;
            case "customLoadZip":
                customLoadZip(message.actionPramas.get("url"));
                break;
            case "cancelLoadZip":
                cancelLoadZip(message.actionPramas.get("url"));
                break;
            case "removeInitLoading":
                onLoadGameSuccess();
                break;
            case "synchronizeEventProperties":
                mCourseEventProperties.startTime = getLong(message.actionPramas, "startTime");
                mCourseEventProperties.process_name = message.actionPramas.get("process_name");
                mCourseEventProperties.process_order = message.actionPramas.get("process_order");
                mCourseEventProperties.segment_name = message.actionPramas.get("segment_name");
                mCourseEventProperties.segment_order = message.actionPramas.get("segment_order");
                mCourseEventProperties.is_first_time_view_process = message.actionPramas.get("is_first_time_view_process");
                break;
            case "checkVideoDownloaded":
                checkVideoDownloadedCallBack(message.actionPramas.get("url"));
                break;
            case "startEyeCareService":
                resumeEyeCareService();
                break;
            case "stopEyeCareService":
                pauseEyeCareService();
                break;
            case "getToWebTTParams":
                // Sends a new HashMap copied from mWebParams rather than the field itself.
                successResultCallback("getToWebTTParamsCallback", new HashMap<>(mWebParams));
                break;

            case "canOpenTVLink":
                setResultOnCanOpenTvLinkCB();
                break;

            case "openTVLink":
                params = message.actionPramas;
                if (params != null) {
                    String url = params.get("url");
                    if (!StringUtils.isEmpty(url)) {
                        // Opens the projection guide with request code 34 and a new-task flag; an
                        // empty URL shows an error instead.
                        ARouter.getInstance().build("/aicourse/ProjectionGuideActivity")
                                .withString("web_url",url)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(this,34);
                    }else{
                        showMessage("TV projection guide url is empty");
                    }
                }
                break;
            case "playTVLink":
                params = message.actionPramas;
                if (params != null) {
                    // On the V2 path the lesson video URL is projected, and the page's url is used
                    // only if that is empty; otherwise the page's url is used. With no connected
                    // device, URL or lesson, control falls through to the error message.
                    String url = mVideoUrl;
                    if (!isV2 || StringUtils.isEmpty(url)) {
                        url = params.get("url");
                    }

                    boolean shouldForceProject = false;
                    if (params.containsKey("forceProject")) {
                        shouldForceProject = Boolean.parseBoolean(message.actionPramas.get("forceProject"));
                    }
                    if (!StringUtils.isEmpty(url) && mLesson != null) {
                        final DlnaScreenManager dlnaScreenManager = DlnaScreenManager.INSTANCE;
                        if (dlnaScreenManager.getCurrentDeviceInfo() != null) {
                            dlnaScreenManager.connectAndPlay(dlnaScreenManager.getCurrentDeviceInfo(), url,2, mLesson.getCourseTitle(), shouldForceProject);
                            break;
                        }
                    }
                    showMessage("play url is null");
                }
                break;

            case "closeTVLink": {
                final DlnaScreenManager dlnaScreenManager = DlnaScreenManager.INSTANCE;
                dlnaScreenManager.dlnaScreenClear();
                dlnaScreenManager.stopPlay();
                break;
            }
            case "checkTVConnectionState":
                // Answers isConnectioned true when a TV device is selected, false otherwise.
                setResultOnCheckTVConnectionStateCB("isConnectioned",DlnaScreenManager.INSTANCE.getCurrentDeviceInfo() != null);
                break;
            case "playAudio":
                // Audio clips play through the same ExoPlayerUtil as the video; loop defaults to
                // false.
                player.playAudio(message.actionPramas.get("url"),getBoolean(message.actionPramas,"loop",false));
                break;

            case "stopAudio":
                player.stopAudio(message.actionPramas.get("url"));
                break;

            case "pauseAudio":
                player.pauseAudio(message.actionPramas.get("url"));
                break;

            case "resumeAudio":
                player.resumeAudio(message.actionPramas.get("url"));
                break;

            case "pauseAllAudio":
                player.pauseAllAudio();
                break;

            case "resumeAllAudio":
                player.resumeAllAudio();
                break;

            case "stopAllAudio":
                player.stopAllAudio();
                break;

            case "openLayaCourse":
                showMessage("暂时不支持这种类型的课件上课");
                break;

            case "openTvPlayVideo":
                params = message.actionPramas;
                if(params != null){
                    gotoTvPlayVideo(params);
                }
                break;
            case "openCocosCourse":
                params = message.actionPramas;
                if(params != null) {
                    String aiCourseUrl = params.get("aiCourseUrl");
                    // Opens another instance of this activity for the given URL, passing on the
                    // lesson position and the orientation to restore.
                    ARouter.getInstance().build("/aicourse/CourseVideoActivity")
                            .withString("web_url", aiCourseUrl)
                            .withInt("location_order", mLocationOrder)
                            .withInt("pre_orientation", preOrientation)
                            .navigation();
                }
                break;

            default:
                // Created with the web interface on first use, then reused for every later action
                // not listed above.
                if (mMessageDispatcher == null) {
                    mMessageDispatcher = new MessageDispatcher(this, mWebInterface);
                }
                // This action also triggers a rotation check before the dispatcher handles it.
                if("gOpenPlaybackVideoPreview".equals(message.actionName)){
                    sendOrientationChangeToH5();
                }
                if (!mMessageDispatcher.processH5Message(message)) {
                    super.processH5Message(message);
                }
                break;
        }
    }

    /**
     * Tells the page that the user chose to go back from the stall dialog.
     */
    void sendPlayAlertGobackNoti(){
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "playAlertGobackNoti";
        nativeToH5(nativeMessage);
    }

    private void setResultOnCheckTVConnectionStateCB(String key, boolean value)  {
            CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
            nativeMessage.actionName = "checkTVConnectionStateCallBack";
            nativeMessage.actionPramas.put(key,value);
            nativeToH5(nativeMessage);
    }

    private void  canOpenTvLinkCB(){
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "canOpenTVLinkCallBack";
        nativeMessage.actionPramas.put("isVisible",true);
        nativeToH5(nativeMessage);
    }

    /**
     * Answers canOpenTVLink with isVisible true, and only once storage read permission is held. On
     * denial no answer is sent, and a settings dialog appears when
     * shouldShowRequestPermissionRationale is false.
     */
    private void setResultOnCanOpenTvLinkCB() {
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            canOpenTvLinkCB();
            return;
        }

        new PermissionDialog(this, getString(R.string.permission_projector_storage), () ->
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Throwable {
                                if (granted != null && granted) {
                                    canOpenTvLinkCB();

                                } else {
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(CourseVideoActivity.this,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        DialogUtil.showPermissionSettingDialog(CourseVideoActivity.this,
                                                CourseVideoActivity.this.getString(R.string.tip_permission_storage_to_setting));
                                    }
                                    LogUtil.log("permission denied:" + Manifest.permission.READ_EXTERNAL_STORAGE);

                                }

                            }
                        })).show();
    }

    /**
     * Camera permission gate for uploadWorkWithPermission. An explanation dialog comes first; its
     * action requests the permission and keeps the subscription in mDisposable. A denial shows the
     * settings dialog or the camera_denied message, depending on the rationale flag.
     */
    void uploadWork(boolean isWDWritting , int screenOrientation) {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            uploadWorkWithPermission(isWDWritting , screenOrientation);
            return;
        }

        new PermissionDialog(ActivityManager.getCurrentActivity(), getString(R.string.permission_work_camera), () ->
                mDisposable = new RxPermissions(this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                uploadWorkWithPermission(isWDWritting ,screenOrientation);

                            } else {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(CourseVideoActivity.this,
                                        Manifest.permission.CAMERA)) {
                                    DialogUtil.showPermissionSettingDialog(CourseVideoActivity.this,
                                            CourseVideoActivity.this.getString(R.string.tip_permission_camera_to_setting));
                                } else {
                                    showMessage(getString(R.string.camera_denied));
                                }
                                LogUtil.log("permission denied:" + Manifest.permission.CAMERA);
                            }
                        })).show();

    }

    /**
     * Hands everything the editor needs to the EditActivityDataHolder singleton, then opens the
     * editor with request code 17 for onActivityResult. The event properties are copied, so
     * setting segment_name leaves this activity's own properties unchanged.
     */
    void uploadWorkWithPermission(boolean isWDWritting , int screenOrientation) {
        EditActivityDataHolder editActivityDataHolder = EditActivityDataHolder.INSTANCE;
        editActivityDataHolder.setScreenOrientation(screenOrientation);
        editActivityDataHolder.setLesson(mLesson);
        CourseEventProperties courseEventProperties = mCourseEventProperties.copy();
        courseEventProperties.segment_name = "作品编辑";
        editActivityDataHolder.setProperties(courseEventProperties);
        editActivityDataHolder.setCourseSource(mCourseSource);
        editActivityDataHolder.setIndex(mLocationOrder);
        editActivityDataHolder.setAllDownloadTime(mAllDownloadTime);
        editActivityDataHolder.setWDWritting(isWDWritting);

        ARouter.getInstance().build("/app/EditActivity").navigation(this, 17);
    }

    /**
     * Any failed presenter request is also reported to the page as an upload failure, state 2,
     * with its code and message.
     */
    @Override
    public void requestFailed(int code, String message) {
        super.requestFailed(code, message);
        uploadWorkBack(2, null, code, message);
    }


    /**
     * Reports one uploaded work as state 1 with a single-entry workList; a null ctr becomes an
     * empty photoFrameUrl.
     */
    @Override
    public void onUploadWorkSuccess(String url, int width, int height, String ctr) {
        List<Map<String, Object>> workInfos = new ArrayList<>(1);
        Map<String, Object> workInfo = new HashMap<>();
        workInfo.put("url", url);
        workInfo.put("width", width);
        workInfo.put("height", height);
        workInfo.put("photoFrameUrl", StringUtils.null2Empty(ctr));
        workInfos.add(workInfo);
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "uploadWorkCallBack";
        nativeMessage.actionPramas.put("state", 1);
        nativeMessage.actionPramas.put("workList", workInfos);
        nativeToH5(nativeMessage);
    }

    /**
     * state 1 sends the file paths as urls; any other state is sent as 2 with the error code and
     * message.
     */
    void uploadWorkBack(int state, List<String> imgFilePaths, int errorCode, String errorMsg) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "uploadWorkCallBack";
        if (state == 1) {
            nativeMessage.actionPramas.put("state", 1);
            nativeMessage.actionPramas.put("urls", imgFilePaths);
        } else {
            nativeMessage.actionPramas.put("state", 2);
            nativeMessage.actionPramas.put("code", errorCode);
            nativeMessage.actionPramas.put("msg", errorMsg);
        }

        nativeToH5(nativeMessage);
    }

    /**
     * Start of the current 30 s progress window; it is reset on the click, on retry and while the
     * dialog is open.
     */
    long downloadStartTime;

    /**
     * Runs on the UI thread for each media or static progress event. The bar fills linearly over
     * 30 s: 12000 ms gives 12000 * 100 / 30000 = 40. Past 30 s the slow dialog opens, and while it
     * is open the window restarts.
     */
    void checkDownloadProgress() {
        if (getContext() == null) {
            return;
        }
        long timePass = System.currentTimeMillis() - downloadStartTime;
        LogUtil.log("checkDownloadProgress: time pass " + timePass + "ms");
        if (downloadDialog!= null && downloadDialog.isShowing()) {
            downloadStartTime = System.currentTimeMillis();
            return;
        }
        if (timePass > 30000) {
            if (downloadDialog != null && !downloadDialog.isShowing()) {
                downloadDialog.setContentSlow();
                downloadDialog.show();
            }else {
                downloadStartTime = System.currentTimeMillis();
            }
        } else {
            mProgressBar.setProgress((int) ((timePass * 100) / 30000));
        }
    }

    /**
     * Only the dialog work is posted to the UI thread. isDownloadError is set so the dialog's
     * retry restarts pending downloads, and the download stats are reported with their failure
     * fields.
     */
    private void cacheFailed() {
        isDownloadError = true;
        if (getContext() != null) {
            ThreadUtils.runOnUiThread(() -> {
                if (downloadDialog != null) {
                    downloadDialog.setContentFail();
                    if (!downloadDialog.isShowing()) {
                        downloadDialog.show();
                    }
                }
            });
        }

        if (mAliyunLogReport != null) {
            mAliyunLogReport.report(true,downloadCourseStatMap);
        }
    }

    /**
     * Shows the finished icon, clears mStartDownload so completion is reported once, and reports
     * downloadState "1" with the time since the click.
     */
    private void onCacheComplete() {
        mProgressBar.setVisibility(View.INVISIBLE);
        if(5L == mCourseCategory ) {
            mDownloadImg.setBackgroundResource(R.mipmap.icon_updown_3);
        }else{
            mDownloadImg.setBackgroundResource(R.drawable.download_finish_03);
        }

        mStartDownload = false;
        downloadCourseStatMap.put("downloadState", "1");
        downloadCourseStatMap.put("downloadTime", String.valueOf(System.currentTimeMillis() - mStartDownloadTime));
        if (mAliyunLogReport != null) {
            mAliyunLogReport.report(true,downloadCourseStatMap);
        }
    }

    /**
     * Starts caching on an io thread and returns at once; results arrive only through the
     * listener.
     */
    void cacheResource(String resourceUrl, CacheUtil.DownloadListener listener) {
        Flowable.just(resourceUrl).doOnNext(s -> CacheUtil.cacheResource(resourceUrl, listener)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Resumes from the saved point and flag; used by onResume.
     */
    private void startPlay() {
        startPlay(startPosition, startAutoPlay);
    }

    /**
     * Needs a video URL and a player, otherwise it only logs. It initializes the player, applies
     * autoPlay, sets the URI and seeks only for a time of 0 or more, so the negative C.TIME_UNSET
     * from clearStartPosition leaves the default position.
     */
    private void startPlay(long time, boolean autoPlay) {
        if (mVideoUrl == null) {
            LogUtil.log("【startPlay】 mVideoUrl is Empty!");
            return;
        }

        if (player == null) {
            LogUtil.log("【startPlay】 player is null!");
            return;
        }
        player.initializePlayer();
        setPlayWhenReady( autoPlay);
        Uri uri = Uri.parse(mVideoUrl);
        LogUtil.log("start play: uri: " + uri + " ,time: " + time);
        player.setUri(uri);
        if(time >= 0 ) {
            player.seekToTime(time);
        }
    }

    /**
     * Captures the position and play flag only while the player is ready, so an unready player
     * keeps the previous values; a negative position is clamped to 0.
     */
    private void updateStartPosition() {
        if (player.isPlayerReady()) {
            startAutoPlay = player.getPlayWhenReady();
            startPosition = Math.max(0, player.getContentPosition());
        }
    }

    /**
     * Closes open tracking and stops progress reporting before the player itself is released.
     */
    private void releasePlayer() {
        endTrackEvent();
        stopAutoReport();
        player.releasePlayer();
    }

    /**
     * Keeps startAutoPlay in step with the player, since the buffer and end handling read it.
     */
    private void setPlayWhenReady( boolean playWhenReady) {
        startAutoPlay = playWhenReady;
        player.setPlayWhenReady(playWhenReady);
    }

    private void clearStartPosition() {
        startAutoPlay = false;
        startPosition = C.TIME_UNSET;
    }

    /**
     * A new intent drops the current video and resume point before the intent is replaced.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        clearStartPosition();
        setIntent(intent);
    }

    /**
     * Empty override, so no blue filter view is added in this activity.
     */
    @Override
    protected void addBlueFilterViewIfNeed() {

    }

    /**
     * Fixes sensor landscape and sets up the gyroscope helper before the base onCreate. It
     * restores the resume point and version flag when recreated, then registers the accelerometer
     * listener and creates the log reporter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        EyeProtectionManager.INSTANCE.initGyroscopeSensorHelper(getContext(), new GyroscopeSensorHelper.GyroscopeSensorAngleCallback() {
            @Override
            public void onOrientationAngleUpdated(float[] eulerAngles, boolean isFacingDown) {
                // Each angle update is posted to the UI thread and sent as deviceReversalNoti,
                // with isFacingDown as shouldPrompt.
                runOnUiThread(() -> {
                    CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
                    nativeMessage.actionName = "deviceReversalNoti";
                    nativeMessage.actionPramas.put("shouldPrompt", isFacingDown);
                    nativeToH5(nativeMessage);

                    LogUtil.log("cva-is Facing Down: " + isFacingDown);
                });
            }
        });
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            startAutoPlay = savedInstanceState.getBoolean("auto_play");
            startPosition = savedInstanceState.getLong("position");
            isV2 = savedInstanceState.getBoolean("key_version");

        } else {
            clearStartPosition();
        }

        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Registered here and unregistered at the end of onDestroy.
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);


        mAliyunLogReport = new AliyunLogReport();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionBrowserEvent event) {
        LogUtil.info(TAG, "onEventBus " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SyncProjectionStartPlayingEvent event) {
        LogUtil.info(TAG, "SyncProjectionStartPlayingEvent");
        // When projection starts, the TV is moved to the local position and resumed. If local
        // playback is not both ready and playing, the TV is paused again 2000 ms later so both
        // sides stay paused.
        if(event != null && player != null){
            long currentPlayPosition = player.getContentPosition();
            final DlnaScreenManager dlnaScreenManager = DlnaScreenManager.INSTANCE;
            dlnaScreenManager.seekTo(currentPlayPosition);
            dlnaScreenManager.resumePlay();
            if(!(player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady())) {
                SimpleRxUtils.delayInMills(2000, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        dlnaScreenManager.pausePaly();
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionPlayInfoEvent event) {
        // Status 2 and status 5 map to the two page callbacks; any other status is ignored.
        if(event != null && event.status == 2){
            CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
            nativeMessage.actionName = "closeTVLinkWithErrorCallBack";
            nativeToH5(nativeMessage);
        }else if(event != null && event.status == 5){
            CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
            nativeMessage.actionName = "playTVLinkFailerCallBack";
            nativeMessage.actionPramas.put("url", DlnaScreenManager.INSTANCE.getMCurUrl());
            nativeToH5(nativeMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionPlayerEvent event) {
        // Only status 3 is forwarded, as tvPlayerStatusCallBack with status 0 and the current TV
        // URL.
        if (event != null && event.status == 3) {
            final CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
            nativeMessage.actionName = "tvPlayerStatusCallBack";
            nativeMessage.actionPramas.put("status", 0);
            nativeMessage.actionPramas.put("url", DlnaScreenManager.INSTANCE.getMCurUrl());
            nativeToH5(nativeMessage);
        }
    }
    @Override
    public void onEventBus(String event) {

    }

    /**
     * Stores the position, play flag and version flag under the keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        updateStartPosition();
        outState.putBoolean("auto_play", startAutoPlay);
        outState.putLong("position", startPosition);
        outState.putBoolean("key_version", isV2);
    }

    @Override
    public void onStart() {
        super.onStart();
        ParentMonitorManager.INSTANCE.startStudy();
        // The player is initialized here and again in startPlay; onPause and onStop release it.
        player.initializePlayer();

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("onResume.startPlay.startPosition:"+startPosition+",startAutoPlay:"+startAutoPlay);
        // Event properties are cleared so stale page values are not used until the page syncs
        // again. Playback then restarts from startPosition if a video URL is set.
        mCourseEventProperties.clear();
        startPlay();
        player.resumeAllAudio();
        DlnaScreenManager.INSTANCE.resumePlay();
        CourseVideoExtKt.noticeWebUpdateCourseLink(this, "viewWillAppear");
    }

    @Override
    public void finish() {
        super.finish();
        // Posts QueryUserCourseData with the user course id, "-1" when unknown, and tells the page
        // it is disappearing.
        EventBus.getDefault().post(new QueryUserCourseData(String.valueOf(mUserCourseId)));
        CourseVideoExtKt.noticeWebUpdateCourseLink(this, "viewWillDisappear");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is captured before release so onResume can continue from it.
        updateStartPosition();
        releasePlayer();
        player.pauseAllAudio();
        DlnaScreenManager.INSTANCE.pausePaly();
    }

    @Override
    public void onStop() {
        super.onStop();
        ParentMonitorManager.INSTANCE.stopStudy();
        updateStartPosition();
        releasePlayer();
        // If the page never sent removeInitLoading, the page load is reported as failed here.
        if (!mLoadGameSuccess) {
            onLoadGameFail();
        }
        setResult(Activity.RESULT_CANCELED);

    }

    @Override
    public void onDestroy() {
        // Order matters: the position is taken before release, and timers stop before the player
        // is released and nulled. The download listener is removed so DownloadManager callbacks
        // stop reaching this activity, and later paths such as sendPlayProgressV2 and downloadPlay
        // check player for null.
        updateStartPosition();
        mCacheTimer.stopTimer();
        mDownloadTimer.stopTimer();
        bufferTimer.stopTimer();
        loadGameTimer.stopTimer();
        releasePlayer();
        releaseAudioPlayer();
        ExoPlayerDownload.removeDownloadListener(mDownloadListener);
        player.onDestroy();
        player = null;
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        if (mH5PlayStateDisposable != null && !mH5PlayStateDisposable.isDisposed()){
            mH5PlayStateDisposable.dispose();
        }
        downloadDialog.dismiss();
        downloadDialog = null;
        mMediaDownloadListener = null;
        mStaticDownloadListener = null;
        mVideoListener = null;
        super.onDestroy();
        // The requested orientation is restored only after the base onDestroy, and only when
        // preOrientation is not -1.
        if (preOrientation != -1) {
            setRequestedOrientation(preOrientation);
        }


        DlnaScreenManager.INSTANCE.destroy();
        EyeProtectionManager.INSTANCE.recycleGyroscopeSensor();
        EyeProtectionManager.INSTANCE.recycleDistanceDetector();

        for (Disposable disposable : mUploadDisposeList) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mUploadDisposeList.clear();

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Reports the play progress to H5 every second.
     */
    private void startAutoReport() {
        mReportTimer.startTimer(true, 1000L, new Runnable() {
            @Override
            public void run() {
                // Ticks keep coming while the timer runs; sendPlayProgressV2 itself skips ticks
                // when the player is not playing.
                sendPlayProgressV2();
            }
        });
    }

    /**
     * Stops the play progress report.
     */
    private void stopAutoReport() {
        mReportTimer.stopTimer();
    }

    private void h5SeekToTime(Map<String, String> params) {
        // isPause equal to 1 pauses; any other value, or none, keeps playing.
        boolean isPause = NumberUtils.INSTANCE.safeToInt(params.get("isPause"), 0) == 1;
        seekToTime( getLong(params, "time"), isPause);
    }

    /**
     * With a ready player and a time above 0 it seeks in place; otherwise, including time 0, it
     * restarts the player at that time. Small moves are skipped: at 10200 ms a request for 10500
     * differs by 300, under the 500 limit, so only the play state and the TV change.
     */
    private void seekToTime(long time, boolean pause) {
        if (time > 0 && player.isPlayerReady()) {
            // An ended player is rewound to 0 first so that play-when-ready takes effect.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekToTime(0L);
            }
            setPlayWhenReady( !pause);
            if (!pause) {
                DlnaScreenManager.INSTANCE.resumePlay();
            }
            if (Math.abs(time - player.getContentPosition()) > 500) {
                player.seekToTime(time);
                // Recorded so the dialog's retry can resume from the seek target.
                seekPosition = time;
            }
            DlnaScreenManager.INSTANCE.seekTo(time);
        } else {
            startPlay(time, !pause);
            DlnaScreenManager dlnaScreenManager = DlnaScreenManager.INSTANCE;
            // In this branch the TV is moved to 0 whatever the requested time.
            dlnaScreenManager.seekTo(0);
            if (!pause) {
                dlnaScreenManager.resumePlay();
            }
        }
    }

    private void h5Resume(Map<String, String> params) {
        // Does nothing unless the player is ready. It then resumes locally and moves the TV to the
        // page's time before resuming it.
        if (player.isPlayerReady()) {
            resume();
            DlnaScreenManager dlnaScreenManager = DlnaScreenManager.INSTANCE;
            dlnaScreenManager.seekTo(getLong(params, "time"));
            dlnaScreenManager.resumePlay();
        }
    }

    private void resume() {
        setPlayWhenReady(true);
    }

    /**
     * Starts the video the page names. A different URL releases the current ready player first,
     * and autoPlay defaults to true. With a TV connected the URL is also projected with forcing
     * on; a missing url leaves mVideoUrl null, so startPlay only logs.
     */
    private void h5StartPlay(Map<String, String> params) {
        clearStartPosition();
        long time = getLong(params, "time");
        String url = params.get("url");
        if (url != null && mVideoUrl != null && !url.equals(mVideoUrl)) {
            if (player.isPlayerReady()) {
                releasePlayer();
            }
        }
        boolean autoPlay = getBoolean(params, "autoPlay", true);
        mVideoUrl = url;

        if (!StringUtils.isEmpty(mVideoUrl) && mLesson != null) {
            final DlnaScreenManager dlnaScreenManager = DlnaScreenManager.INSTANCE;
            if (dlnaScreenManager.getCurrentDeviceInfo() != null) {
                dlnaScreenManager.connectAndPlay(dlnaScreenManager.getCurrentDeviceInfo(), mVideoUrl,2, mLesson.getCourseTitle(), true);
            }
        }
        
        startPlay(time, autoPlay);
    }

    @Override
    public WebResourceResponse nativeInterceptRequest(WebResourceRequest request) {
        // Every web view request is passed to CacheUtil.getWebResourceResponse, the same helper
        // that caches the media and static resources.
        return CacheUtil.getWebResourceResponse(request);
    }

    /**
     * Turns player events into page messages, the buffer overlay, progress reporting and tracking.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                // Active playback.
                startAutoReport();
                mH5PlayStatePublisher.onNext(H5PlayState.PLAYING.value);

                // Tracks the delay from the page's startTime to actual playback once, then zeroes
                // it.
                if (isV2 && mWebStartTime > 0){
                    marsUtil.trackVideoPlaying(mLesson, mLocationOrder, mCourseSource, mCourseEventProperties, String.valueOf(System.currentTimeMillis() - mWebStartTime));
                    mWebStartTime = 0;
                }
                long currentPosition = player.getContentPosition();
                // Once playback passes the last seek target, the target is cleared.
                if (currentPosition > seekPosition) {
                    seekPosition = 0;
                }
            } else {
                // Not playing because playback is paused, ended, suppressed, or the player
                // is buffering, stopped or failed.
                if (player.getPlaybackState() == Player.STATE_READY) {
                    // Not playing because playback is paused.
                    mH5PlayStatePublisher.onNext(H5PlayState.PAUSE.value);
                }
                stopAutoReport();
            }
            LogUtil.log("isPlaying : " + isPlaying);
        }

        @Override
        public void onPlayerError( ExoPlaybackException e) {
            // Failures reach the page only when networkStatus is above 0; they are always logged.
            if( networkStatus > 0 ){
                sendPlayFail( e);
            }
            LogUtil.log("ExoPlaybackException:" + e.getMessage());
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogUtil.log(String.format(Locale.getDefault(),"onPlayerStateChanged: %b,%d", playWhenReady, playbackState));
            // The screen stays on only when playback is wanted and the state is buffering or
            // ready.
            playerView.setKeepScreenOn(playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && playWhenReady);
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    if( playWhenReady ) {
                        showBufferContent();
                    }else {
                        hideBufferContent();
                    }
                    mH5PlayStatePublisher.onNext(H5PlayState.BUFFERING.value);
                    // Buffering is tracked only on the V2 path after the page synced a startTime.
                    // playWhenReady records whether the stall happened during wanted playback.
                    if (isV2 && mCourseEventProperties.startTime > 0){
                        isSystemCauseBuffering = playWhenReady;
                        mBufferingTime = System.currentTimeMillis();
                        marsUtil.trackStartVideoLoading(mLesson, mLocationOrder, mCourseSource, mAllDownloadTime > 0 ? "预加载页面":"课程入口", mVideoUrl,String.valueOf(isSystemCauseBuffering), mCourseEventProperties);
                    }

                    break;
                case Player.STATE_ENDED:
                    // Playback finished
                    if (startAutoPlay && mPlaybackState != Player.STATE_ENDED) {
                        // Only the first ENDED after another state, with autoplay wanted, stops
                        // playback and sends END and endPlay; a repeated ENDED only hides the
                        // overlay.
                        setPlayWhenReady(false);
                        stopAutoReport();
                        mH5PlayStatePublisher.onNext(H5PlayState.END.value);
                        sendPlayEnd();
                    }
                    hideBufferContent();
                    break;
                case Player.STATE_READY:
                    // Ready to play.
                    if (startAutoPlay) {
                        sendPlayStart();
                    }else {
                        stopAutoReport();
                    }

                    // Closes a buffering period, with its duration, when the previous state was
                    // BUFFERING.
                    if (isV2 && mPlaybackState == Player.STATE_BUFFERING && mBufferingTime > 0){
                        marsUtil.trackEndVideoLoading(mLesson, mLocationOrder, mCourseSource, mAllDownloadTime > 0 ? "预加载页面":"课程入口", mVideoUrl,String.valueOf(isSystemCauseBuffering), String.valueOf(System.currentTimeMillis() - mBufferingTime), mCourseEventProperties);
                        mBufferingTime = 0;
                    }
                    hideBufferContent();

                    break;
                case Player.STATE_IDLE:
                    // Initial state or player stopped/failed
                    if (playWhenReady) {
                        showBufferContent();
                    }else {
                        hideBufferContent();
                    }
                    break;
            }
            // Stored last so that every case above compares against the previous state.
            mPlaybackState = playbackState;
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            LogUtil.log("onLoadingChanged : " + isLoading);
        }

        @Override
        public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
            // Identity check: the unsupported-track messages are shown once per new track group
            // array.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = player.getTrackSelector().getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showMessage(getString(R.string.error_unsupported_video));
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showMessage(getString(R.string.error_unsupported_audio));
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    /**
     * Moves every URL parameter into mWebParams and loads the page with only aiCourseUrlVersion in
     * its query. Lesson fields go in first and URL pairs override them. Pairs without exactly one
     * "=", such as "a" or "a=b=c", are skipped, and values stay URL-encoded. Without
     * aiCourseUrlVersion the current time is used, so "?x=1&y=2" loads as "?aiCourseUrlVersion="
     * followed by the time.
     */
    private void simplifyWebUrl() {
        LogUtil.log("初始传入url="+mWebUrl);
        Uri uri = Uri.parse(mWebUrl);

        mWebParams.clear();
        if( mLesson != null ) {
            mWebParams.putAll(AIUtil.objectToMap(mLesson));
            // subCourseType is stored as text, unlike the other lesson fields.
            mWebParams.put("subCourseType", ""+mLesson.getSubCourseType());
        }
        String query = uri.getEncodedQuery();
        String[] kvs = query != null? query.split("&"):null;
        if( kvs != null ) {
            for (String kv : kvs) {
                String[] params = kv.split("=");
                if( params == null || params.length != 2 ) {
                    continue;
                }
                mWebParams.put(params[0], params[1]);
            }
        }

        Object user0 = mWebParams.get("aiCourseUrlVersion");
        String user1 = user0 == null? String.valueOf(System.currentTimeMillis()) : String.valueOf(user0);
        uri = uri.buildUpon().clearQuery().appendQueryParameter("aiCourseUrlVersion",user1).build();
        mWebUrl = uri.toString();

        LogUtil.log("处理后url="+mWebUrl);
    }

    /**
     * Tells the page the video in mVideoUrl finished.
     */
    private void sendPlayEnd() {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "endPlay";
        nativeMessage.actionPramas.put("url", mVideoUrl);
        nativeToH5( nativeMessage);
    }

    /**
     * Sent on each READY while autoplay is wanted, not only on the first one.
     */
    private void sendPlayStart() {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "startPlay";
        nativeMessage.actionPramas.put("url", mVideoUrl);
        nativeToH5( nativeMessage);
    }

    /**
     * state is an H5PlayState value arriving from the throttled stream.
     */
    private void sendPlayState(int state) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "playStateDidChanged";
        nativeMessage.actionPramas = new HashMap<>();
        nativeMessage.actionPramas.put("state", state);
        nativeMessage.actionPramas.put("url", mVideoUrl);
        nativeToH5(nativeMessage);
    }

    /**
     * Sends total and current position only while the player is ready and playing, reusing
     * mPlayProgress.
     */
    private void sendPlayProgressV2() {
        if (player == null){
            LogUtil.log("【sendPlayProgressV2】player=" + player);
            return;
        }
        if (player.isPlayerReady() && player.isPlaying()) {
            long totalDuration = player.getContentDuration();
            long currentDuration = player.getContentPosition();

            mPlayProgress.clear();
            mPlayProgress.actionName = "playProgressDidChangedV2";
            mPlayProgress.actionPramas = new HashMap<>();
            mPlayProgress.actionPramas.put("totalDuration", totalDuration);
            mPlayProgress.actionPramas.put("currentDuration", currentDuration);
            mPlayProgress.actionPramas.put("url", mVideoUrl);
            nativeToH5(mPlayProgress);
        }else{
            LogUtil.log("【sendPlayProgressV2】player=" + player);
        }
    }
    /**
     * Ignores anything that is not a URL. When CacheUtil says the ZIP need not be fetched, success
     * is reported at once; otherwise a fresh listener for this ZIP is kept in
     * mZipDownloadListeners and caching starts.
     */
    private void customLoadZip(String zipUrl) {
        if (!RegexUtils.isURL(zipUrl)) {
            return;
        }

        if (CacheUtil.shouldCacheResource(zipUrl)) {
            CacheUtil.DownloadListener zipDownloadListener = createZipDownloadListener();
            mZipDownloadListeners.add(zipDownloadListener);
            cacheResource(zipUrl, zipDownloadListener);
        } else {
            zipDownloadCompleteCallback(zipUrl,true);
        }
    }
    /**
     * Cancels only a ZIP whose task has already been registered by fetchStart; before that, or for
     * an unknown URL, nothing happens.
     */
    private void cancelLoadZip(String url) {
        if (!RegexUtils.isURL(url)) {
            return;
        }

        if (zipTasks.containsKey(url)) {
            zipTasks.get(url).cancel();
            zipTasks.remove(url);
        }
    }

    /**
     * ZIP tasks by URL, added in fetchStart and removed on cancel.
     */
    Map<String, DownloadTask> zipTasks = new ConcurrentHashMap<>();
    // CacheUtil holds a listener only weakly, so each ZIP download's own listener is kept here
    // until it ends.
    Set<CacheUtil.DownloadListener> mZipDownloadListeners = new CopyOnWriteArraySet<>();

    /**
     * Each listener tracks one ZIP. fetchStart records the URL, size and task, and onProgress adds
     * each increment and sends a percentage. Completion or error removes the listener from the set
     * and sends completeLoadZip.
     */
    private CacheUtil.DownloadListener createZipDownloadListener() {
        return new CacheUtil.DownloadListener() {
        long contentLength = 0;
        final AtomicLong sofarBytes = new AtomicLong(0);
        String url;

        @Override
        public void fetchStart(DownloadTask task, long contentLength) {
            url = task.getUrl();
            this.contentLength = contentLength;
            zipTasks.put(url, task);
        }

        @Override
        public void onProgress(long downloadBytes) {
            long currentBytes = sofarBytes.addAndGet(downloadBytes);
            if (contentLength == 0){
                return;
            }
            // For example 2,500,000 of 10,000,000 bytes gives 25; with an unknown length of 0
            // nothing is sent.
            long progress = currentBytes * 100 / contentLength;
            zipDownloadProgressCallback(url, progress);
        }

        @Override
        public void onComplete() {
            mZipDownloadListeners.remove(this);
            zipDownloadCompleteCallback(url, true);
        }

        @Override
        public void onError(String errorMsg) {
            LogUtil.log("mZipDownloadListener.onError:"+errorMsg);
            mZipDownloadListeners.remove(this);
            zipDownloadCompleteCallback(url, false);
        }

        @Override
        public void onReady() {

        }
    };
    }


    /**
     * Sent both for a ZIP that needed no download and at the end of one, with success false only
     * after an error.
     */
    private void zipDownloadCompleteCallback(String url, boolean success) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "completeLoadZip";
        nativeMessage.actionPramas.put("success", success);
        nativeMessage.actionPramas.put("url", url);
        nativeToH5(nativeMessage);
    }

    private void zipDownloadProgressCallback(String url,long progress) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "progressLoadZip";
        nativeMessage.actionPramas.put("progress", progress);
        nativeMessage.actionPramas.put("url", url);
        nativeToH5(nativeMessage);
    }

    /**
     * code carries the ExoPlaybackException type.
     */
    private void sendPlayFail( ExoPlaybackException error) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "playFailer";
        nativeMessage.actionPramas = new HashMap<>();
        nativeMessage.actionPramas.put("code", error.type);
        nativeMessage.actionPramas.put("msg", error.getMessage());
        nativeMessage.actionPramas.put("url", mVideoUrl);
        nativeToH5( nativeMessage);
    }

    /**
     * Compares the display rotation with the last one sent and returns if it is unchanged.
     * Otherwise it maps ROTATION_90 to 3, ROTATION_180 to 2, ROTATION_270 to 4 and anything else
     * to 1, tells the dispatcher the raw rotation, and sends orientationChanged.
     */
    private void sendOrientationChangeToH5() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if( mRotation == rotation ){
            return;
        }
        mRotation = rotation;
        // orientation value sent to H5 for the display rotation
        int orientation;
        switch( rotation ){
            case Surface.ROTATION_90:
                orientation = 3;
                break;
            case Surface.ROTATION_180:
                orientation = 2;
                break;
            case Surface.ROTATION_270:
                orientation = 4;
                break;
            default:
                orientation = 1;
                break;
        }
        if( mMessageDispatcher != null ) {
            mMessageDispatcher.onRotationChange(rotation);
        }
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "orientationChanged";
        nativeMessage.actionPramas.put("orientation", orientation);
        nativeToH5(nativeMessage);

    }

    private void sendAudioEnd(String url) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "audioEnd";
        nativeMessage.actionPramas = new HashMap<>();
        nativeMessage.actionPramas.put("url", url);
        nativeToH5(nativeMessage);
    }

    /**
     * Downloads a video for the page. A completed download answers downloadPlayCallBack at once;
     * otherwise ExoPlayerDownload starts it, and progress returns through mDownloadListener and
     * checkDownloadStatus.
     */
    void downloadPlay(String url) {
        if (StringUtils.isEmpty(url)) {
            LogUtil.log("【downloadPlay】 url is Empty!");
            return;
        }

        if (player == null) {
            LogUtil.log("【downloadPlay】 player is null!");
            return;
        }

        if (ExoPlayerDownload.isDownloadComplete(url)) {
            Download download = ExoPlayerDownload.getDownload(url);
            downloadPlayCallBack(download);
        } else {
            ExoPlayerDownload.downloadPlay(url);
        }
    }

    void checkVideoDownloadedCallBack(String url){
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "checkVideoDownloadedCallBack";
        nativeMessage.actionPramas = new HashMap<>();
        // state is 1 when ExoPlayerDownload reports the URL as downloaded, else 0.
        boolean isDownloadVideo = ExoPlayerDownload.isDownload(url);
        nativeMessage.actionPramas.put("state", isDownloadVideo ? 1 : 0);
        nativeMessage.actionPramas.put("url", url);
        nativeToH5( nativeMessage);
    }
    void downloadPlayCallBack(Download download) {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "downloadPlayCallBack";
        nativeMessage.actionPramas = new HashMap<>();
        nativeMessage.actionPramas.put("url", download.request.uri.toString());
        // A failed download adds code, set to the state constant itself.
        if (download.state == Download.STATE_FAILED) {
            nativeMessage.actionPramas.put("code", download.state);
        }

        nativeToH5( nativeMessage);
    }

    /**
     * For a running or queued download, it starts the shared progress timer if idle and tracks the
     * start of the lesson video when queued while the page waits. In a terminal state the page
     * gets downloadPlayCallBack; a failed lesson video while waiting also records the failure and
     * opens the fail dialog.
     */
    void checkDownloadStatus(Download download) {
        LogUtil.log("state: " + download.state + ", isRunning:" + mDownloadTimer.isRunning() + ", waitVideoResource:" + waitVideoResource);
        if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED) {
            if (!mDownloadTimer.isRunning()) {
                if (waitVideoResource && download.state == Download.STATE_QUEUED) {
                    mVideoDownloadTime = System.currentTimeMillis();
                    marsUtil.trackCourseDownload(mLesson, mLocationOrder, mCourseSource, "视频", mDownloadVideoUrl);
                }
                mDownloadTimer.startTimer(true, 1000L, () -> {
                    // Nothing is pushed to the page while the lesson video still holds back the
                    // page.
                    if (waitVideoResource) {
                        return;
                    }
                    boolean allFinished = true;
                    for (Download item : ExoPlayerDownload.getDownloads().values()) {
                        if (item.state != Download.STATE_DOWNLOADING && item.state != Download.STATE_QUEUED) {
                            continue;
                        }
                        LogUtil.info("download timer.url:" + item.request.uri + ", BytesDownloaded:" + item.getBytesDownloaded());
                        sendDownloadProgress(item);
                        sendSpeedProgress(item);
                        allFinished = false;
                    }
                    // The timer stops itself once no download is running or queued; the next
                    // change restarts it.
                    if (allFinished) {
                        mDownloadTimer.stopTimer();
                    }
                });
            }
        } else if (download.isTerminalState()) {
            downloadPlayCallBack(download);
            if (waitVideoResource && download.state == Download.STATE_FAILED
                    && download.request.uri.toString().equals(mDownloadVideoUrl)) {
                downloadCourseStatMap.put("videoSourceState", "0");
                downloadCourseStatMap.put("videoSourceErrorMsg", String.valueOf(download.failureReason));
                cacheFailed();
            }
        }
    }

    private void sendDownloadProgress(Download download) {
        mDownloadProgress.clear();
        mDownloadProgress.actionName = "downloadPlayProgressNoti";
        mDownloadProgress.actionPramas = new HashMap<>();
        mDownloadProgress.actionPramas.put("url", download.request.uri.toString());
        // The percentage is truncated, so 42.9 is sent as 42.
        int percent = (int) download.getPercentDownloaded();
        mDownloadProgress.actionPramas.put("value", percent);
        nativeToH5(mDownloadProgress);
    }

    private void sendSpeedProgress(Download download) {
        mSpeedProgress.clear();
        mSpeedProgress.actionName = "downloadPlaySpeedNoti";
        mSpeedProgress.actionPramas = new HashMap<>();
        mSpeedProgress.actionPramas.put("url", download.request.uri.toString());
        // Average speed since the download started, in KB per second. For example, 5,242,880 bytes
        // over 5 s is 1,048,576 bytes per second, shifted right by 10 to 1024. Speed is 0 unless
        // the download is running, has bytes and at least one whole second has passed.
        long seconds = (download.updateTimeMs - download.startTimeMs) / 1000L;
        // KB per second
        long speed = download.state == Download.STATE_DOWNLOADING && seconds > 0L && download.getBytesDownloaded() > 0L
                ? download.getBytesDownloaded() / seconds >> 10 : 0L;
        mSpeedProgress.actionPramas.put("value", speed);
        nativeToH5(mSpeedProgress);
    }

    /**
     * Clears the first-frame clock and closes any open buffering period; called on every release.
     */
    private void endTrackEvent() {
        mVideoStartTime = 0;
        if (isV2 && mBufferingTime > 0) {
            marsUtil.trackEndVideoLoading(mLesson, mLocationOrder, mCourseSource, mAllDownloadTime > 0 ? "预加载页面":"课程入口", mVideoUrl, String.valueOf(isSystemCauseBuffering), String.valueOf(System.currentTimeMillis() - mBufferingTime), mCourseEventProperties);
            mBufferingTime = 0;
        }
    }

    /**
     * Builds a file URI under /android_asset/ for the prompt sounds, or null if that throws.
     */
    @Nullable
    private Uri getAssetUri( String filePath) {
        try {
            return Uri.fromFile(new File("//android_asset/" + filePath));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the stall overlay only when autoplay is wanted and the player exists but is not
     * playing. Speed shows bufferBit, or 0 without network. If the overlay lasts 10 s, the timer
     * opens the dialog with slow or no-network text and plays the matching prompt sound, then
     * stops itself.
     */
    private void showBufferContent() {
        if (!startAutoPlay) {
            return;
        }

        if(player == null || player.isPlaying()) {
            return;
        }

        if( networkStatus > 0 ) {
            bufferSpeed.setText(getString(R.string.buffer_speed, bufferBit));
        }else{
            bufferSpeed.setText(getString(R.string.buffer_speed, 0));
        }
        bufferSpeed.setVisibility(View.VISIBLE);
        bufferView.setVisibility(View.VISIBLE);

        if (!bufferTimer.isRunning()) {
            bufferTimer.startTimer(false, 10000L, () -> {
                if(downloadDialog != null && !downloadDialog.isShowing() ) {

                    Uri uri = null;
                    if( networkStatus > 0 ) {
                        downloadDialog.setContentSlow();
                        uri = getAssetUri("mp3/slow.mp3");
                    }else{
                        downloadDialog.setContent(getString(R.string.course_buffer_no_network));
                        uri = getAssetUri("mp3/nonetwork.mp3");
                    }

                    downloadDialog.show();
                    if (uri != null) {
                        player.playAudio(uri.toString(),false);
                    }
                }
                bufferTimer.stopTimer();
            });
        }
    }

    /**
     * Hides the dialog. The overlay stays, or is shown again, while playback is wanted but not
     * running; only otherwise are the timer and overlay cleared. Since the dialog's dismiss
     * listener also calls this, closing it during a stall brings the overlay back.
     */
    private void hideBufferContent() {
        if (getContext() != null && downloadDialog!= null && downloadDialog.isShowing()) {
            downloadDialog.hide();
        }

        if(player == null)  {
            return;
        }

        if( !player.isPlaying() && startAutoPlay ) {
            showBufferContent();
        } else {
            bufferTimer.stopTimer();
            bufferSpeed.setVisibility(View.INVISIBLE);
            bufferView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the editor result from request code 17 only when resultCode is 0, the value of
        // Activity.RESULT_CANCELED, and data is present. The first path, frame URL and size go to
        // the presenter, which answers through onUploadWorkSuccess or requestFailed.
        if (requestCode == 17) {
            if (resultCode == 0) {
                if (data != null) {
                    // The editor ("/app/EditActivity") hands its photos back as a list under "extra_path": the first is the work.
                    ArrayList<String> paths = data.getStringArrayListExtra("extra_path");
                    String stylePath = paths == null || paths.isEmpty() ? null : paths.get(0);
                    String ctrUrl = data.getStringExtra("extra_frame_url");
                    int width = data.getIntExtra("extra_width", 0);
                    int height =  data.getIntExtra("extra_height", 0);
                    mPresenter.uploadImg(mCourseCategory, mUserCourseId, stylePath, width, height, ctrUrl);
                }
            }
        }
    }

    /**
     * Created in onCreate; every report checks it for null first.
     */
    private AliyunLogReport mAliyunLogReport;

    /**
     * Reports the page load as failed, with the last H5 action as errorMsg and the time since
     * initWebView began loading.
     */
    private void onLoadGameFail(){
        loadGameTimer.stopTimer();
        long timePass = System.currentTimeMillis() - mStartLoadGameTime;
        loadGameStatMap.put("errorMsg",mLastH5Message);
        loadGameStatMap.put("loadState", "0");
        loadGameStatMap.put("loadSendTime", String.valueOf(timePass));

        if (mAliyunLogReport != null){
            mAliyunLogReport.report(true, loadGameStatMap);
        }
    }
    /**
     * Called on removeInitLoading. It removes the loading layer, stops the watchdog and reports
     * success with the load time; the flag keeps onStop from reporting a failure.
     */
    private void onLoadGameSuccess(){
        removeGifView();
        loadGameTimer.stopTimer();
        mLoadGameSuccess = true;
        long timePass = System.currentTimeMillis() - mStartLoadGameTime;
        loadGameStatMap.put("errorMsg", "LoadGameSuccess");
        loadGameStatMap.put("loadState","1");
        loadGameStatMap.put("loadSendTime", String.valueOf(timePass));

        if (mAliyunLogReport != null){
            mAliyunLogReport.report(true, loadGameStatMap);
        }
    }


}
