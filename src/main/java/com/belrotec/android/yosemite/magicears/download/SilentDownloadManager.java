/*
 * Downloads courseware for a queue of courses in the background, one course at a time. A course
 * passes through a fixed chain of stages. downloadItem picks it, and downloadItemGetPackage
 * fetches and caches its package info. checkDownloadEnvironment, checkDownloadMemory and
 * checkDownloadMobileNet gate the start. The code part (type 0) downloads, then the course part
 * (type 1), and downloadFinished advances to the next index. All stages share curIndex,
 * curMainCourseInfo and userManual; cancel clears them, and every stage re-checks them after async
 * work. UI reacts through SilentDownloadInterface, and user choices come back through
 * setDownloadMobileNet, clickItem, pause and revert.
 */
package com.belrotec.android.yosemite.magicears.download;

import android.annotation.SuppressLint;
import android.os.StatFs;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.function.Singleton;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.managers.CoursewareManager;
import com.belrotec.android.yosemite.models.EnumDefines;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.models.beans.CoursewareCheckInfoBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.network.download.DownloadListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;


/**
 * Single manager for the one active course download; its own DownloadListener methods apply the
 * same progress and failure handling as the anonymous listeners used for the code and course
 * parts.
 */
public class SilentDownloadManager implements DownloadListener {
    private static final String TAG = "SilentDownloadManager";
    /**
     * Lazily builds the one instance on first inst() call and returns it afterwards.
     */
    private static Singleton<SilentDownloadManager> sDownloadManager = new Singleton<SilentDownloadManager>() {

        @Override
        protected SilentDownloadManager create() {
            return new SilentDownloadManager();
        }
    };

    /**
     * Private queue filled by setCourseList; the list is copied but its MainCourseInfo objects are
     * shared, so state and progress written here show up in the caller's items.
     */
    private List<MainCourseInfo> courseList;
    /**
     * Position of curMainCourseInfo in courseList, or -1 when idle; downloadFinished uses curIndex
     * + 1 to pick the next course.
     */
    private int curIndex;
    /**
     * Course being downloaded, or null when idle; every stage checks it because cancel can clear
     * it while a request or download is still running.
     */
    public MainCourseInfo curMainCourseInfo;

    /**
     * True when the user started this course by tapping it, which lets checkDownloadMobileNet go
     * on over mobile data without asking; cancel, pause and downloadFinished reset it.
     */
    private boolean userManual;
    private SilentDownloadInterface silentDownloadInterface;

    /**
     * Becomes true once the user has answered the mobile data question; until then a silent
     * download on mobile data pauses and asks through onCheckDownloadMobileNet.
     */
    private boolean setDownloadMobileNet;
    /**
     * The user's answer, read only after setDownloadMobileNet is true.
     */
    private boolean downloadMobileNet;


    public static SilentDownloadManager inst() {
        return sDownloadManager.get();
    }

    private SilentDownloadManager() {
        courseList = new ArrayList<>();

        curIndex = -1;
        curMainCourseInfo = null;

        userManual = false;
        silentDownloadInterface = null;

        setDownloadMobileNet = false;
        downloadMobileNet = false;

        registerNetworkStatusListener();

    }

    public void registerSilentDownloadInterface(SilentDownloadInterface silentDownloadInterface) {
        this.silentDownloadInterface = silentDownloadInterface;
    }

    /**
     * Replaces the queue. An empty list first cancels the running course; a non-empty list leaves
     * it running and checkDownload then compares it with the new first item.
     */
    public void setCourseList(List<MainCourseInfo> courseList) {
        LoggerWriter.d(TAG, "setCourseList");

        if (courseList.size() == 0) {
            cancel();
        }

        this.courseList.clear();
        this.courseList.addAll(courseList);
    }

    /**
     * Stores the user's answer. Allowing mobile data resumes a paused or failed current course
     * through revert(false), so it runs the checks again as a silent download. Denying only stores
     * false, and the next silent check on mobile data cancels.
     */
    public void setDownloadMobileNet(boolean downloadMobileNet) {
        LoggerWriter.d(TAG, "setDownloadMobileNet");
        setDownloadMobileNet = true;
        this.downloadMobileNet = downloadMobileNet;


        if (downloadMobileNet) {
            revert(false);
        }
    }

    /**
     * Makes sure the first queued course is the one downloading. Unless forced, it returns while a
     * download is running, and it does nothing for an empty queue. With no current course it
     * starts index 0. A different classroom id cancels and restarts at index 0. The same classroom
     * id keeps the running download and moves its tracking onto the new list's object.
     */
    public void checkDownload(boolean forceDownload) {
        LoggerWriter.d(TAG, "downloadAll");
        if ((curMainCourseInfo != null) &&
                (curMainCourseInfo.getDownloadState() == MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING) &&
                !forceDownload) {
            return;
        }
        if (courseList.size() != 0) {
            if (curMainCourseInfo == null) {
                LoggerWriter.i(TAG, "download task is null ");
                downloadItem(0, false);
            } else {

                // Only index 0 is compared, so a running course at any index is restarted unless
                // it matches the new first item.
                MainCourseInfo checkDownloadCourse = courseList.get(0);
                if (!curMainCourseInfo.getClassroom_id().equals(checkDownloadCourse.getClassroom_id())) {
                    LoggerWriter.i(TAG, "current download task's classroomid is not equal should download task' classroomid");
                    LoggerWriter.i(TAG, "cancle current download task , start a new download task");
                    cancel();
                    downloadItem(0, false);
                } else {
                    LoggerWriter.i(TAG, "should download course is downloading");
                    LoggerWriter.i(TAG, "update course's download info");
                    // Progress callbacks write into curMainCourseInfo, so copying the flags and
                    // switching the reference at 126 makes the running download report into the
                    // object now held in the list.
                    checkDownloadCourse.downloadCode = curMainCourseInfo.downloadCode;
                    checkDownloadCourse.downloadCodeProgress = curMainCourseInfo.downloadCodeProgress;
                    checkDownloadCourse.downloadCourse = curMainCourseInfo.downloadCourse;
                    checkDownloadCourse.downloadCourseProgress = curMainCourseInfo.downloadCourseProgress;
                    checkDownloadCourse.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING);
                    curMainCourseInfo = checkDownloadCourse;
                    curIndex = 0;
                }
            }
        }
    }

    /**
     * Stops the current course: marks it paused, asks CoursewareManager to cancel by its clul and
     * clears all current state, so a later start runs every stage again.
     */
    public void cancel() {
        LoggerWriter.d(TAG, "cancel");
        if (curMainCourseInfo != null) {
            curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_PAUSE);
            CoursewareManager.getInstance().cancelDownload(curMainCourseInfo.getClul());
        }

        this.userManual = false;
        this.curIndex = -1;
        this.curMainCourseInfo = null;
    }

    /**
     * Unlike cancel, keeps curMainCourseInfo and curIndex so revert can resume the same course;
     * acts only on a course in DOWNLOADING state.
     */
    public void pause() {
        LoggerWriter.d(TAG, "pause");
        if (curMainCourseInfo != null && (curMainCourseInfo.getDownloadState() == MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING)) {
            curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_PAUSE);
            CoursewareManager.getInstance().cancelDownload(curMainCourseInfo.getClul());
        }

        this.userManual = false;
    }

    /**
     * Resumes only a PAUSE or FAILED current course by restarting at downloadItemGetPackage, so
     * the cache, disk and network checks all repeat; userManual true skips the mobile data prompt.
     */
    public void revert(boolean userManual) {
        LoggerWriter.d(TAG, "revert");
        if (curMainCourseInfo != null && (curMainCourseInfo.getDownloadState() == MainCourseInfo.DOWNLOAD_STATE_PAUSE || curMainCourseInfo.getDownloadState() == MainCourseInfo.DOWNLOAD_STATE_FAILED)) {
            curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING);
            this.userManual = userManual;
            downloadItemGetPackage();
        }
    }

    /**
     * Empties the queue but leaves the running course alone; when it finishes, downloadFinished
     * finds no next index and stops.
     */
    public void removeAll() {
        this.courseList.clear();
    }

    /**
     * Tapping the current item toggles it: paused resumes as user-started, downloading pauses with
     * a toast, any other state cancels. Tapping another item cancels the current one and starts
     * the tapped one as user-started. Example: index 2 downloading, tap 2 pauses, tap 2 again
     * resumes, tap 5 cancels 2 and starts 5.
     */
    public void clickItem(int index) {
        LoggerWriter.d(TAG, "clickItem");
        if ((curMainCourseInfo != null) && (curIndex == index)) {
            switch (curMainCourseInfo.downloadState) {
                case MainCourseInfo.DOWNLOAD_STATE_PAUSE:
                    revert(true);
                    break;
                case MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING:
                    pause();
                    ToastUtils.showShort(R.string.silent_download_pause);
                    break;
                default:
                    cancel();
                    break;
            }
        } else {
            if (curMainCourseInfo != null) {
                curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_PAUSE);
                cancel();
            }
            downloadItem(index, true);
        }
    }

    /**
     * No bounds check: an index outside courseList throws from get. DOWNLOADING is set before any
     * check so the item shows as active at once.
     */
    public void downloadItem(int index, boolean userManual) {
        LoggerWriter.d(TAG, "downloadItem");
        this.curIndex = index;
        curMainCourseInfo = courseList.get(index);
        curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING);
        this.userManual = userManual;
        downloadItemGetPackage();
    }

    /**
     * First stage. Locked or ended classes count as done and move straight to the next course.
     * Otherwise it reports a start. If CoursewareManager has no package cached for the clul, it
     * requests the package info on the io thread and then the check info for its code and course
     * versions. It caches the result and goes on to checkDownloadEnvironment on the main thread.
     */
    private void downloadItemGetPackage() {
        LoggerWriter.d(TAG, "downloadItemGetPackage");
        if (curMainCourseInfo == null) {
            return;
        }
        // A start or resume begins the course part afresh.
        curMainCourseInfo.downloadCourse = false;
        // class states 0 and 4 need no courseware download
        if (curMainCourseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_LOCK ||
                curMainCourseInfo.getClass_state() == MainCourseInfo.CLASS_STATE_END) {
            downloadFinished();
            return;
        }
        if (silentDownloadInterface != null) {
            silentDownloadInterface.onDownloadStart();
        }

        // clul is captured so the async callbacks can tell whether the current course changed
        // meanwhile. If it did, the fetched package is still cached but the chain stops there, and
        // a failure does not cancel the newer course.
        final String clul = curMainCourseInfo.getClul();
        if (CoursewareManager.getInstance().getCourseWarePackage(clul) == null) {
            ApiManager.getCourseService()
                    .getCoursePackage(curMainCourseInfo.getCourse_type(), curMainCourseInfo.getClassroom_id(), false, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Throwing inside the success consumer sends an unsuccessful response to
                        // the error consumer below, which cancels and reports it.
                        if (!response.isSuccessfull()) throw new ServerException(response);

                        LoggerWriter.d(TAG, "getCoursePackage onSuccess ");
                        final CourseWarePackageBean bean = response.getResult();
                        bean.setClul(clul);

                        ApiManager.getCourseService()
                                .getCourseWareCheckInfo(clul, bean.getCode().getCodeVersion(),
                                        bean.getCourse().getVersion())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(checkInfoResponse -> {
                                    if (!checkInfoResponse.isSuccessfull()) {
                                        throw new ServerException(checkInfoResponse);
                                    }
                                    LoggerWriter.d("belrotec", "getCoursewareCheckInfoCall onSuccess ");
                                    CoursewareCheckInfoBean checkInfoBean = checkInfoResponse.getResult();
                                    bean.setCheckInfo(checkInfoBean);

                                    // Cached before the current-course check, so any later run for
                                    // the same clul skips both requests.
                                    CoursewareManager.getInstance().setCourseWarePackage(clul, bean);
                                    if (curMainCourseInfo != null && clul.equals(curMainCourseInfo.getClul())) {
                                        checkDownloadEnvironment();
                                    }
                                },
                                e -> {
                                    LoggerWriter.d("belrotec", "getCoursewareCheckInfoCall onFailure: " + e.getMessage());
                                    if (curMainCourseInfo != null && clul.equals(curMainCourseInfo.getClul())) {
                                        cancel();
                                    }
                                    ExceptionUtils.handleException(e);
                                });

                    }, e -> {
                        LoggerWriter.d(TAG, "getCoursePackage onFailure: " + e.getMessage());
                        if (curMainCourseInfo != null && clul.equals(curMainCourseInfo.getClul())) {
                            cancel();
                        }
                        ExceptionUtils.handleException(e);
                    });


        } else {
            checkDownloadEnvironment();
        }
    }


    /**
     * Second stage, relying on the package cached by the first. A package whose parts are all
     * prepared finishes at once. Otherwise progress is reset and the disk check follows.
     */
    private void checkDownloadEnvironment() {
        LoggerWriter.d(TAG, "checkDownloadEnvironment");
        if (curMainCourseInfo == null) {
            return;
        }

        String clul = curMainCourseInfo.getClul();
        if (CoursewareManager.getInstance().getCourseWarePackage(clul).coursePrepared()) {
            downloadFinished();
        } else {
            curMainCourseInfo.resetDownloadProgress();
            checkDownloadMemory();
        }

    }

    /**
     * Third stage. The course directory is created first so StatFs has an existing path. Free
     * bytes are block size times available blocks, in GB. Example: 4096-byte blocks × 200000 free
     * = 819200000 bytes ≈ 0.76 GB. That is below 1.0, so the course is cancelled and
     * onCheckDownloadMemory fires.
     */
    @SuppressLint("WrongConstant")
    private void checkDownloadMemory() {
        LoggerWriter.d(TAG, "checkDownloadMemory");

        FileUtils.createOrExistsDir(BelrotecUtil.getCoursePath());
        StatFs statFs =  new StatFs(BelrotecUtil.getCoursePath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();


        // 1073741824 bytes = 1 GB
        double availableSize = ConvertUtils.byte2MemorySize(blockSize * availableBlocks, 1073741824);
        LoggerWriter.d(TAG, "可用的block数目:" + availableBlocks + ",可用大小:" + availableSize + "GB");

        if (availableSize < 1.0) {
            cancel();
            if (silentDownloadInterface != null) {
                silentDownloadInterface.onCheckDownloadMemory();
            }
        } else {
            checkDownloadMobileNet();
        }
    }

    /**
     * Fourth stage. Wifi or ethernet goes on. On mobile data it goes on for a user-started course.
     * A silent download with no answer yet pauses and asks if a listener is registered; otherwise
     * it goes on only if mobile data was allowed, else it cancels. Any other network type shows a
     * toast and cancels.
     */
    private void checkDownloadMobileNet() {
        LoggerWriter.d(TAG, "checkDownloadMobileNet");


        NetworkUtils.NetworkType network = NetworkUtils.getNetworkType();
        if (network == NetworkUtils.NetworkType.NETWORK_WIFI ||
                network == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            // unmetered network: download right away
        } else if (network == NetworkUtils.NetworkType.NETWORK_4G || network == NetworkUtils.NetworkType.NETWORK_3G || network == NetworkUtils.NetworkType.NETWORK_2G || NetworkUtils.isMobileData()) {

            if (userManual) {
                // user started the download, mobile data is allowed
            } else if (!setDownloadMobileNet && silentDownloadInterface != null) {
                // pause rather than cancel keeps the course current, so setDownloadMobileNet(true)
                // can resume it through revert.
                pause();
                silentDownloadInterface.onCheckDownloadMobileNet();
                return;
            } else {
                if (downloadMobileNet) {
                    // mobile data download was allowed
                } else {
                    cancel();
                    return;
                }
            }
        } else {
            ToastUtils.showShort(R.string.net_failed);
            cancel();
            return;
        }
        downloadItemGetPackageState();
    }

    /**
     * Fifth stage, the code part. If the refreshed check shows the code ready, its progress is set
     * full and the course part follows. Otherwise a code download starts unless downloadCode is
     * already set, which stops a repeat call from starting a second download.
     */
    public void downloadItemGetPackageState() {
        LoggerWriter.d(TAG, "downloadItemGetPackageState");
        if (curMainCourseInfo == null) {
            return;
        }
        CourseWarePackageBean courseWarePackageBean = CoursewareManager.getInstance().getCourseWarePackage(curMainCourseInfo.getClul());
        courseWarePackageBean.getCode().checkCoursewarePrepared();
        if (courseWarePackageBean.getCode().isPrepared()) {
            // Clearing downloadCode makes onProgress send later progress to the course part.
            curMainCourseInfo.downloadCode = false;
            curMainCourseInfo.setDownloadProgress(true, 1);
            downloadItemGetCourseState();
        } else {
            if (!curMainCourseInfo.downloadCode) {
                curMainCourseInfo.downloadCode = true;
                downloadItemDownloadCode();
            }
        }
    }

    /**
     * Downloads part 0 of the current clul. Finish sets code progress full and moves to the course
     * stage. An error marks the course FAILED, which revert can resume; this happens only when a
     * listener is registered.
     */
    private void downloadItemDownloadCode() {
        LoggerWriter.d(TAG, "downloadItemDownloadCode");
        if (curMainCourseInfo == null) {
            return;
        }

        CoursewareManager.getInstance().downloadCourseware(curMainCourseInfo.getClul(), 0, new DownloadListener() {
            @Override
            public void onStep(EnumDefines.DownloadStep step) {
                LoggerWriter.d(TAG, String.format("onStep DownloadStep: %s.", String.valueOf(step)));

                switch (step) {
                    case DownloadStep_Finish: {
                        if (curMainCourseInfo != null) {
                            curMainCourseInfo.setDownloadProgress(true, 1);
                        }
                        downloadItemGetCourseState();
                    }
                    break;

                    default:
                        break;
                }
            }

            @Override
            public void onProgress(float progress, long totalBytes, float speed) {
                LoggerWriter.d(TAG, "code onProgress: progress=" + String.valueOf(progress));
                if (curMainCourseInfo != null) {
                    curMainCourseInfo.setDownloadProgress(true, progress);
                }

            }

            @Override
            public void onError(String errorMessage) {
                if (silentDownloadInterface != null && curMainCourseInfo != null) {
                    curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_FAILED);
                    silentDownloadInterface.onDownloadError();
                }
            }
        });
    }

    /**
     * Sixth stage, the course part, built like the code stage with downloadCourse as the repeat
     * guard; a prepared course ends in downloadFinished.
     */
    public void downloadItemGetCourseState() {
        LoggerWriter.d(TAG, "downloadItemGetCourseState");
        if (curMainCourseInfo == null) {
            return;
        }
        CourseWarePackageBean courseWarePackageBean = CoursewareManager.getInstance().getCourseWarePackage(curMainCourseInfo.getClul());
        courseWarePackageBean.getCourse().checkCoursewarePrepared();
        if (courseWarePackageBean.getCourse().isPrepared() == true) {
            curMainCourseInfo.downloadCourse = false;
            curMainCourseInfo.setDownloadProgress(false, 1);
            downloadFinished();
            return;
        } else {
            if (!curMainCourseInfo.downloadCourse) {
                curMainCourseInfo.downloadCourse = true;
                downloadItemDownloadCourse();
                return;
            }
        }
    }

    /**
     * Called only from downloadItemGetCourseState after its null check; downloads part 1 and
     * finishes the course on Finish.
     */
    private void downloadItemDownloadCourse() {
        LoggerWriter.d(TAG, "downloadItemDownloadCourse");

        CoursewareManager.getInstance().downloadCourseware(curMainCourseInfo.getClul(), 1, new DownloadListener() {
            @Override
            public void onStep(EnumDefines.DownloadStep step) {
                LoggerWriter.d(TAG, String.format("onStep DownloadStep: %s.", String.valueOf(step)));

                switch (step) {
                    case DownloadStep_Finish: {
                        if (curMainCourseInfo != null) {
                            curMainCourseInfo.setDownloadProgress(false, 1);
                        }
                        downloadFinished();
                    }
                    break;

                    default:
                        break;
                }
            }

            @Override
            public void onProgress(float progress, long totalBytes, float speed) {
                LoggerWriter.d(TAG, "course onProgress: progress=" + String.valueOf(progress));
                if (curMainCourseInfo != null) {
                    curMainCourseInfo.setDownloadProgress(false, progress);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (silentDownloadInterface != null && curMainCourseInfo != null) {
                    curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_FAILED);
                    silentDownloadInterface.onDownloadError();
                }
            }
        });
    }


    /**
     * Marks the course SUCCESS, clears current state and starts the next index as a silent
     * download that repeats every check. Example: curIndex 1 of 3 starts index 2; after index 2,
     * index 3 is not below size 3, so the queue stops. Locked or ended courses call this without
     * waiting, so a run of them chains in one call stack.
     */
    private void downloadFinished() {
        LoggerWriter.d(TAG, "downloadFinished");
        if (curMainCourseInfo == null) {
            return;
        }

        curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_SUCCESS);

        // The next index must be taken before curIndex is reset to -1.
        int index = curIndex + 1;
        this.userManual = false;
        this.curIndex = -1;
        this.curMainCourseInfo = null;
        if (courseList.size() > index) {
            downloadItem(index, false);
        }
    }

    /**
     * Same failure handling as the anonymous listeners: mark FAILED and notify, only when a
     * listener is registered.
     */
    @Override
    public void onError(String errorMessage) {
        LoggerWriter.d(TAG, "onError:" + errorMessage);
        if (silentDownloadInterface != null && curMainCourseInfo != null) {
            curMainCourseInfo.setDownloadState(MainCourseInfo.DOWNLOAD_STATE_FAILED);
            silentDownloadInterface.onDownloadError();
        }
    }

    /**
     * Progress goes to the part whose flag is set, code first; with neither flag set the value is
     * dropped.
     */
    @Override
    public void onProgress(float progress, long totalBytes, float speed) {
        LoggerWriter.d(TAG, "onProgress: progress=" + String.valueOf(progress));
        if (curMainCourseInfo != null) {
            if (curMainCourseInfo.downloadCode) {
                curMainCourseInfo.setDownloadProgress(true, progress);
            } else if (curMainCourseInfo.downloadCourse) {
                curMainCourseInfo.setDownloadProgress(false, progress);
            }
        }
    }

    /**
     * Finish re-enters at the code-state check, which moves on to the course part or finishes as
     * needed; ExtractEnd sets code progress full.
     */
    @Override
    public void onStep(EnumDefines.DownloadStep step) {
        LoggerWriter.d(TAG, String.format("onStep DownloadStep: %s.", String.valueOf(step)));

        switch (step) {
            case DownloadStep_Finish:
                downloadItemGetPackageState();
                break;
            case DownloadStep_ExtractEnd:
                curMainCourseInfo.setDownloadProgress(true, 1);
                break;
            default:
                break;
        }
    }

    private void registerNetworkStatusListener() {
    }


    /**
     * Callbacks to the UI: a failed part, less than 1 GB free after the course was cancelled, a
     * silent download paused on mobile data until setDownloadMobileNet answers, and each course
     * that reaches the package stage needing a download.
     */
    public interface SilentDownloadInterface {
        public void onDownloadError();

        public void onCheckDownloadMemory();

        public void onCheckDownloadMobileNet();

        public void onDownloadStart();
    }
}
