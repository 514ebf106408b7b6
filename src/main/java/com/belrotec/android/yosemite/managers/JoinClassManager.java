/*
 * Runs the steps a learner goes through to enter a lesson. It fetches the courseware description
 * from one of several server entry points and then fetches its check info. It registers the
 * package with CoursewareManager, checks free space (and the network type if asked), downloads the
 * missing parts one after another, and finally supplies the classroom. Every request is subscribed
 * on the IO scheduler and handled on the Android main thread. Each step reports to the single
 * registered JoinClassProcessCallBack. The singleton's fields carry the current course, bean and
 * sizes between steps. A failing step records a JoinClassProcessState, so that restartJoinClass
 * can repeat just that step with the same stored data.
 */
package com.belrotec.android.yosemite.managers;

import android.os.StatFs;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.EnumDefines;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWareBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.models.beans.CoursewareCheckInfoBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ResultException;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.network.download.DownloadListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @desc :  进入课程流程管理
 */

public class JoinClassManager {
    public static String TAG = "JoinClassManager";

    /**
     * Lazily created by getInstance; every caller shares this one object, so only one join flow's
     * state is held at a time.
     */
    private static JoinClassManager mInstance;
    /**
     * Size summary of the current package, taken from the latest courseware response;
     * checkDownloadNet passes its countSize to the callback when the device is not on Wi-Fi.
     */
    private CourseWarePackageBean.AllSize allSize;//大小信息
    /**
     * Courseware description of the current lesson; the download chain reads its prepared flags
     * and resource to pick the next step, and the retry paths reuse it.
     */
    private CourseWareBean mCourseWareBean;
    /**
     * Identity of the current lesson; its clul string is the key under which CoursewareManager
     * stores, downloads and cancels the package.
     */
    private AiCourseInfo mCourseInfo;
    /**
     * The only listener; every report is guarded by a null check, so with no listener the flow
     * still runs but reports nothing.
     */
    private JoinClassProcessCallBack processCallBack;
    /**
     * When true, a device that is not on Wi-Fi stops before downloading and the callback is asked
     * to confirm; set through setShowNetType.
     */
    private boolean checkNet; //是否检测网络类型

    /**
     * Written only by mainCourseClickJoinClass and exposed through getMainCourseClickTime.
     */
    private long mainCourseClickTime;//上次点击时间

    /**
     * Kept, together with courseType, so that restartJoinClass can repeat the courseware request
     * after a getCourseWareFail.
     */
    private String startTime;
    private int courseType;

    /**
     * Set to true by startJoinClassProcess and to false by stopJoinClassProcess,
     * getCourseInfoFailed, or clearing the callback.
     */
    private boolean joinClassing = false;

    /**
     * 进入课程流程接口管理，包括 拉取课件资源、检查课件资源、资源下载、获取教室URL
     */
    public interface JoinClassProcessCallBack {
        /**
         * 获取课件信息成功
         */
        void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacherDTO);


        /**
         * 获取课件信息失败
         *
         * @param message 失败原因
         */
        void getCourseWareFail(String message);

        /**
         * 获取课件校验成功
         */
        void getCoursewareCheckInfoSuccess();

        /**
         * 获取课件校验失败
         *
         * @param message 失败原因
         */
        void getCourseWareCheckInfoFail(String message);


        /**
         * 检测下载空余空间不足
         */
        void checkDownloadMemory();

        /**
         * 检测到非wifi环境
         *
         * @param countSize 需要下载内容大小
         */
        void checkDownloadNet(int countSize);

        /**
         * 空间足够或者wifi 环境正式开始下载
         */
        void startDownloadcourseware(AiCourseInfo courseInfo);

        /**
         * 下载课件成功
         */
        void downloadcoursewareSucess();

        /**
         * 下载视频成功
         */
        void downloadVideoSucess();


        /**
         * 下载视频失败
         */
        void downloadVideoError(String message);

        /**
         * 下载视频进度
         *
         * @param progress    进度
         * @param speed       单位时间下载速率
         * @param totalLength 总大小
         */
        void downloadVideoProcess(float progress, long totalLength, float speed);


        /**
         * 下载资源成功
         */
        void downloadCodeSucess();


        /**
         * 下载资源失败
         */
        void downloadCodeError(String message);

        /**
         * 下载课件失败
         */
        void downloadCourseWareError(String message);

        /**
         * 下载资源进度
         *
         * @param progress    进度
         * @param speed       单位时间下载速率
         * @param totalLength 总大小
         */
        void downloadCodeProcess(float progress, long totalLength, float speed);

        /**
         * 下载课件进度
         *
         * @param progress    进度
         * @param speed       单位时间下载速率
         * @param totalLength 总大小
         */
        void downloadcoursewareProcess(float progress, long totalLength, float speed);

        /**
         * 下载资源全部结束
         */
        void coursewareComplete();

        /**
         * 下载资源全部结束
         */
        void AllAIComplete();

        /**
         * 获取教室信息成功
         */
        void getclassSuccess(ClassroomBean classroomBean);

        /**
         * 获取教室信息失败
         */
        void getClassFail(String message);

        /**
         * 刷新按钮状态信息 （下载中 与 暂停）
         */
        void startJoinClass();


        /**
         * 刷新按钮状态信息 （下载中 与 暂停）
         */
        void stopJoinClass();

    }

    /**
     * 进入课程,各节点流程状态
     */
    public enum JoinClassProcessState {
        /**
         * Each constant names the step at which the flow stopped; restartJoinClass maps each one
         * back to the call that repeats that step.
         */
        getCourseWareFail,//获取课件信息失败
        getCourseWareCheckInfoFail, // 加载课件校验失败
        checkDownloadMemoryFailed, //检测空间失败
        checkDownloadNetNotWifi, //非wifi网络环境
        downloadCodeError,//下载资源失败
        downloadCourseWareError,//下载课件失败
        downloadVideoError,//下载视频失败
        downloadJsonError,//下载json失败
        getClassFail, //获取教室地址失败
    }

    /**
     * Stays null until the first failure and is overwritten by each later one; it is not cleared
     * on success.
     */
    private JoinClassProcessState processState;//流程状态

    /**
     * 进入课堂过程接口回调设置
     */
    public void setProcessCallBack(JoinClassProcessCallBack callBack) {
        LoggerWriter.i(TAG, "setProcessCallBack callback = " + callBack);
        // Clearing the listener also clears the running flag; requests already in flight continue,
        // but their null-guarded reports are dropped.
        if (callBack == null) {
            joinClassing = false;
        }

        this.processCallBack = callBack;
    }

    /**
     * 是否正在下载
     */
    public boolean isDownload() {
        // Delegates to CoursewareManager by the current clul; returns false before any lesson has
        // been resolved.
        if (mCourseInfo != null && mCourseInfo.getClul() != null)
            return CoursewareManager.getInstance().isDownloading(mCourseInfo.getClul());
        return false;
    }

    //单例获取
    public static JoinClassManager getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads that
        // both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (JoinClassManager.class) {
                if (mInstance == null) {
                    mInstance = new JoinClassManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 主页加入课堂界面
     */
    public void mainCourseClickJoinClass(String startTime, int courseType) {
        // Stored so that a failed courseware request can be repeated by restartJoinClass.
        this.courseType = courseType;
        this.startTime = startTime;

        mainCourseClickTime = System.currentTimeMillis();
        // The busy state is signalled before the request, so the UI changes state even while the
        // network call is pending.
        startJoinClassProcess();
        //拉取课件信息
        Flowable<ApiResponse<CourseWareBean>> request = ApiManager.getCourseService().checkCourseInfo(startTime, courseType, false);

        // Work is done on the IO scheduler and both consumers run on the main thread, so the
        // callbacks and field updates here happen on the UI thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "getCoursewareCall onSuccess");
                CourseWareBean bean = response.getResult();
                mCourseInfo = new AiCourseInfo();
                mCourseInfo.setCourse_type(bean.getClassroom().getCourse_type());
                mCourseInfo.setLevel(bean.getClassroom().getLevel());
                mCourseInfo.setUnit(bean.getClassroom().getUnit());
                mCourseInfo.setLesson(bean.getClassroom().getLesson());
                // Builds the storage key from the classroom's four numbers; for example course
                // type 2, level 1, unit 3, lesson 4 gives "2-1-3-4".
                String clul = String.format("%d-%d-%d-%d", bean.getClassroom().getCourse_type(), bean.getClassroom().getLevel(), bean.getClassroom().getUnit(), bean.getClassroom().getLesson());
                mCourseInfo.setClul(clul);
                // Continues with the regular check request, which also stores the bean and its
                // sizes.
                getCourseWareCheckInfo(bean, mCourseInfo.getClul());
            } else {
                // Throwing inside the success consumer makes RxJava route the failed response to
                // the error consumer below, so that server and network errors share one handler.
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "getCoursewareCall onFailure:");
            if (processCallBack != null) {
                // wrapperException turns any throwable into a ResultException whose message is
                // shown through the callback.
                ResultException exception = ExceptionUtils.wrapperException(e);
                processCallBack.getCourseWareFail(exception.message);
            }
            // Recording the failed step lets restartJoinClass repeat the courseware request.
            processState = JoinClassProcessState.getCourseWareFail;
            stopJoinClassProcess();
            // Runs after the callback and the stop, so the UI already shows the failure before the
            // shared handling.
            ExceptionUtils.handleException(e);
        });

    }

    /**
     * 主页回看页面
     */
    public void mainCourseClickHistory(String startTime, int courseType) {
        this.courseType = courseType;
        this.startTime = startTime;

        startJoinClassProcess();
        //拉取课件信息
        Flowable<ApiResponse<CourseWareBean>> request = ApiManager.getCourseService().checkHistoryCourseInfo(startTime, courseType, false, true);

        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "getCoursewareCall onSuccess");

                CourseWareBean bean = response.getResult();
                mCourseInfo = new AiCourseInfo();
                mCourseInfo.setCourse_type(bean.getClassroom().getCourse_type());
                mCourseInfo.setLevel(bean.getClassroom().getLevel());
                mCourseInfo.setUnit(bean.getClassroom().getUnit());
                mCourseInfo.setLesson(bean.getClassroom().getLesson());
                String clul = String.format("%d-%d-%d-%d", bean.getClassroom().getCourse_type(), bean.getClassroom().getLevel(), bean.getClassroom().getUnit(), bean.getClassroom().getLesson());
                // Appending an empty string leaves the key unchanged, e.g. still "2-1-3-4".
                mCourseInfo.setClul(clul + "");
                getCourseWareCheckInfo(bean, mCourseInfo.getClul());
                LoggerWriter.i(TAG, "mainCourseClickHistory获取成功");
            } else {
                LoggerWriter.i(TAG, "mainCourseClickHistory获取失败" + response.getTipsMessage());
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "getCoursewareCall onFailure:");
            if (processCallBack != null) {
                ResultException exception = ExceptionUtils.wrapperException(e);
                processCallBack.getCourseWareFail(exception.message);
            }
            processState = JoinClassProcessState.getCourseWareFail;
            stopJoinClassProcess();
            ExceptionUtils.handleException(e);
        });

    }


    /**
     * AI课程入课
     */
    public void aiCourseClickJoinClass(int level, int unit, int lesson, String clul) {
        startJoinClassProcess();
        LoggerWriter.i(TAG, "aiCourseClickJoinClass");
        //拉取课件信息
        Flowable<ApiResponse<CourseWareBean>> request = ApiManager.getCourseService().getAiCNCourseWareDownloadLUL(level, unit, lesson, clul);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "aiCourseClickJoinClass onSuccess ");
                LoggerWriter.d(new Gson().toJson(response.getResult()));
                // In this AI path, allSize and the teacher are taken straight from the response
                // before the check step, which does not set allSize itself.
                allSize = response.getResult().size;
                if (processCallBack != null)
                    processCallBack.getCoursewareSuccess(response.getResult().teacher);
                mCourseInfo = new AiCourseInfo();
                mCourseInfo.setCourse_type(-1);
                mCourseInfo.setLevel(level);
                mCourseInfo.setUnit(unit);
                mCourseInfo.setLesson(lesson);
                // Course type is fixed at -1 here; for example level 1, unit 2, lesson 3 gives
                // "-1-1-2-3-ai". Because of the suffix, AI packages use a key different from any
                // regular key built from the same numbers.
                String clul2 = String.format("%d-%d-%d-%d", -1, level, unit, lesson);
                mCourseInfo.setClul(clul2 + "-ai");
                // The AI check step finishes with downloadAIComplete rather than a classroom
                // lookup when nothing needs downloading.
                getAICourseWareCheckInfo(response.getResult(), mCourseInfo.getClul());
            } else {
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "aiCourseClickJoinClass onFailure: " + e.getMessage());
            if (processCallBack != null) {
                ResultException exception = ExceptionUtils.wrapperException(e);
                processCallBack.getCourseWareFail(exception.message);
            }
            processState = JoinClassProcessState.getCourseWareFail;
            stopJoinClassProcess();
            ExceptionUtils.handleException(e);
        });

    }

    /**
     * AI课程入课
     */
    public void aiCourseClickJoinClass(String clul, int courseType, int level, int unit, int lesson) {
        startJoinClassProcess();
        LoggerWriter.i(TAG, "aiCourseClickJoinClass");
        //拉取课件信息
        Flowable<ApiResponse<CourseWareBean>> request = ApiManager.getCourseService().getAiCNCourseWareDownload(clul);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "aiCourseClickJoinClass onSuccess ");
                allSize = response.getResult().size;
                if (processCallBack != null)
                    processCallBack.getCoursewareSuccess(response.getResult().teacher);
                mCourseInfo = new AiCourseInfo();
                mCourseInfo.setCourse_type(courseType);
                mCourseInfo.setLevel(level);
                mCourseInfo.setUnit(unit);
                mCourseInfo.setLesson(lesson);
                String clul2 = String.format("%d-%d-%d-%d", courseType, level, unit, lesson);
                mCourseInfo.setClul(clul2 + "-ai");
                getAICourseWareCheckInfo(response.getResult(), mCourseInfo.getClul());
            } else {
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "aiCourseClickJoinClass onFailure: " + e.getMessage());
            if (processCallBack != null) {
                ResultException exception = ExceptionUtils.wrapperException(e);
                processCallBack.getCourseWareFail(exception.message);
            }
            processState = JoinClassProcessState.getCourseWareFail;
            stopJoinClassProcess();
            ExceptionUtils.handleException(e);
        });

    }

    /**
     * 课程类获取
     */
    public void aiCourseClickJoinClass(AiCourseInfo mAIInfo) {
        startJoinClassProcess();
        // Assigned at once, so that isDownload and cancelDownload can see this lesson while the
        // request is pending; it is replaced by a fresh copy on success.
        this.mCourseInfo = mAIInfo;
        LoggerWriter.i(TAG, "getCoursewareCall");
        //拉取课件信息
        Flowable<ApiResponse<CourseWareBean>> request = ApiManager.getCourseService().getAiCourseWare(mAIInfo.getCourse_type(), mAIInfo.getLevel(), mAIInfo.getUnit(), mAIInfo.getLesson());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "getCoursewareCall onSuccess ");

                if (processCallBack != null)
                    processCallBack.getCoursewareSuccess(new CourseWarePackageBean.TeacherDTO());
                CourseWareBean bean = response.getResult();
                mCourseInfo = new AiCourseInfo();
                mCourseInfo.setCourse_type(mAIInfo.getCourse_type());
                mCourseInfo.setLevel(mAIInfo.getLevel());
                mCourseInfo.setUnit(mAIInfo.getUnit());
                mCourseInfo.setLesson(mAIInfo.getLesson());
                String clul2 = String.format("%d-%d-%d-%d", mAIInfo.getCourse_type(), mAIInfo.getLevel(), mAIInfo.getUnit(), mAIInfo.getLesson());
                mCourseInfo.setClul(clul2 + "");
                // Unlike the other AI overloads, this one goes on to the regular check, so its
                // completion ends in downloadCourseWareComplete.
                getCourseWareCheckInfo(bean, mCourseInfo.getClul());
            } else {
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "getCoursewareCall onFailure: " + e.getMessage());
            if (processCallBack != null) {
                ResultException exception = ExceptionUtils.wrapperException(e);
                processCallBack.getCourseWareFail(exception.message);
            }
            processState = JoinClassProcessState.getCourseWareFail;
            stopJoinClassProcess();
            ExceptionUtils.handleException(e);
        });
    }

    /**
     * 获取课件校验信息
     */
    private void getCourseWareCheckInfo(CourseWareBean bean, String clul) {
        bean.setClul(clul);
        // The regular path takes its size summary from the bean here; it is read later only if the
        // network check stops the flow.
        allSize = bean.size;
        String codeVersion = bean.getCode().getCodeVersion();
        String assemble = bean.getCourse().getVersion();
        // Stored before the request, so that a check failure can be repeated by restartJoinClass
        // with the same bean.
        mCourseWareBean = bean;
        LoggerWriter.i(TAG, "getCoursewareCheckInfoCall");
        Flowable<ApiResponse<CoursewareCheckInfoBean>> request = ApiManager.getCourseService().getCourseWareCheckInfo(clul, codeVersion, assemble);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "getCoursewareCheckInfoCall onSuccess ");
                if (processCallBack != null)
                    processCallBack.getCoursewareCheckInfoSuccess();
                bean.setCheckInfo(response.getResult());
                // The package is registered under clul before anything is downloaded, because
                // downloadCourseware and getAiClassRoom look it up by that key.
                CoursewareManager.getInstance().setCourseWarePackage(clul, bean);
                // Missing parts go through the space and network checks first; a fully prepared
                // package skips straight to the classroom step.
                if (!bean.coursePrepared()) {
                    checkDownload();
                } else {
                    downloadCourseWareComplete();
                }
            } else {
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "getCoursewareCheckInfoCall onFailure: " + e.getMessage());
            if (processCallBack != null) {
                ResultException exception = ExceptionUtils.wrapperException(e);
                processCallBack.getCourseWareCheckInfoFail(exception.message);
            }

            processState = JoinClassProcessState.getCourseWareCheckInfoFail;
            stopJoinClassProcess();
            ExceptionUtils.handleException(e);
        });
    }

    /**
     * 获取AI课件校验信息
     */
    private void getAICourseWareCheckInfo(CourseWareBean bean, String clul) {
        // Unlike the regular check, the AI check request sends no clul. The clul is the storage
        // key and, as there, the packages' unzip folder.
        bean.setClul(clul);
        // Only the two version strings go to the server for the AI check.
        String codeVersion = bean.getCode().getCodeVersion();//资源版本号
        String assemble = bean.getCourse().getVersion();
        mCourseWareBean = bean;
        LoggerWriter.i(TAG, "getAICourseWareCheckInfo");
        Flowable<ApiResponse<CoursewareCheckInfoBean>> request = ApiManager.getCourseService().getAICourseWareCheckInfo(codeVersion, assemble);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "getAICourseWareCheckInfo onSuccess ");
                if (processCallBack != null)
                    processCallBack.getCoursewareCheckInfoSuccess();
                bean.setCheckInfo(response.getResult());
                // As in the regular check, the package must be registered under clul before the
                // download chain looks it up.
                CoursewareManager.getInstance().setCourseWarePackage(clul, bean);
                if (!bean.coursePrepared())
                    checkDownload();
                else {
                    // A prepared AI package ends the flow with AllAIComplete; no classroom request
                    // follows.
                    downloadAIComplete();
                }
            } else {
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "getAICourseWareCheckInfo onFailure: " + e.getMessage());
            if (processCallBack != null) {
                ResultException exception = ExceptionUtils.wrapperException(e);
                processCallBack.getCourseWareCheckInfoFail(exception.message);
            }
            processState = JoinClassProcessState.getCourseWareCheckInfoFail;
            stopJoinClassProcess();
            ExceptionUtils.handleException(e);
        });
    }

    /**
     * 下载环境检查
     */
    private void checkDownload() {
        // The memory check is the only entry to the download checks; it hands on to the network
        // check itself.
        checkDownloadMemory();
    }

    /**
     * 检查内存空间大小
     */
    private void checkDownloadMemory() {
        // The course directory is created first, because the StatFs constructor throws
        // IllegalArgumentException for a path that does not exist.
        FileUtils.createOrExistsDir(BelrotecUtil.getCoursePath());
        StatFs statFs = new StatFs(BelrotecUtil.getCoursePath());
        long blockSize = statFs.getBlockSize();//Returns the size of a filesystem block in bytes
        long blocks = statFs.getAvailableBlocks();//Returns the number of blocks available on this filesystem
        // Free bytes are block size times available blocks, converted to GB. For example, 4096 ×
        // 262144 = 1,073,741,824 bytes = 1.0 GB and passes, while 4096 × 200000 = 819,200,000
        // bytes ≈ 0.76 GB fails.
        double countSize = ConvertUtils.byte2MemorySize(blockSize * blocks, MemoryConstants.GB);
        LoggerWriter.i(TAG, "可用的block数目:" + blocks + ",可用大小:" + countSize + "GB");
        // The threshold is a fixed 1 GB, whatever the package's reported size.
        if (countSize < 1) {
            LoggerWriter.i(TAG, "剩余空间不足");
            if (processCallBack != null) {
                processCallBack.checkDownloadMemory();
            }
            processState = JoinClassProcessState.checkDownloadMemoryFailed;
            stopJoinClassProcess();
        } else {
            if (checkNet) {
                checkDownloadNet();
            } else {
                checkDownloadNetCallBack();
            }
        }
    }

    /**
     * 检查网络环境(是否有流量)
     */
    private void checkDownloadNet() {

        // Any network type other than Wi-Fi, including no network, stops the flow. The callback
        // gets the package size so the user can decide, and the flow goes on by calling
        // checkDownloadNetCallBack.
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            LoggerWriter.i(TAG, "不是WIFI 环境");
            if (processCallBack != null) {
                processCallBack.checkDownloadNet(allSize.countSize);
            }
            processState = JoinClassProcessState.checkDownloadNetNotWifi;
            stopJoinClassProcess();
        } else {
            checkDownloadNetCallBack();
        }

    }

    /**
     * Public so that the caller can resume after the user accepts a download without Wi-Fi. It
     * re-signals busy and starts the chain at step 0. It needs mCourseInfo to be set, so it is
     * only usable after a courseware request has succeeded.
     */
    public void checkDownloadNetCallBack() {
        startJoinClassProcess();
        downloadItem(mCourseInfo.getClul(), 0);
    }




    /**
     * 下载 单个资源,包括课件、视频、资源
     */
    private void downloadItem(final String courseId, int isCode) {
        // isCode picks the part to download: 0 for code resources, 1 for courseware, 2 for video,
        // matching the callbacks below.
        LoggerWriter.i(TAG, String.format("start downloadItem isCode: %d.", isCode));
        if (processCallBack != null) {
            processCallBack.startDownloadcourseware(mCourseInfo);//开始下载单个资源
        }
        // CoursewareManager finds the package by courseId, which is the clul registered by the
        // check step. Each step gets its own listener, so the isCode captured here routes its
        // events.
        CoursewareManager.getInstance().downloadCourseware(courseId, isCode, new DownloadListener() {
            @Override
            public void onStep(EnumDefines.DownloadStep step) {
                LoggerWriter.d(TAG, String.format("onStep DownloadStep: %s.", step));
                switch (step) {
                    // Only the Finish step moves the chain forward; other steps are just logged.
                    case DownloadStep_Finish:
                        if (isCode == 0) {
                            if (processCallBack != null) {
                                processCallBack.downloadCodeSucess();
                            }

                            //资源下载完成，课件未准备好则下载课件
                            if (!mCourseWareBean.getCourse().isPrepared()) {
                                // The next step is started from inside this listener, so the
                                // downloads run one after another, never in parallel.
                                downloadItem(courseId, 1);
                            } else if (mCourseWareBean.resource != null) {
                                downloadItem(courseId, 2);
                            } else {
                                downloadCourseWareComplete();
                            }
                        } else if (isCode == 1) {
                            if (processCallBack != null) {
                                processCallBack.downloadcoursewareSucess();
                            }

                            /**
                             * 有视频资源则下载视频
                             */
                            if (mCourseWareBean.resource != null){
                                downloadItem(courseId, 2);
                            }else{
                                downloadCourseWareComplete();
                            }
                        } else if (isCode == 2) {
                            if (processCallBack != null) {
                                processCallBack.downloadVideoSucess();
                            }
                            // Finishing the video ends the flow with AllAIComplete rather than the
                            // classroom step.
                            downloadAIComplete();
                        }
                        break;
                }

            }

            @Override
            public void onProgress(float progressPercent, long totalLength, float speed) {
                LoggerWriter.i(TAG, String.format("当前下载进度 progress:%s , totalLenth: %s", progressPercent, totalLength));
                if (processCallBack != null) {
                    // Progress is forwarded to the callback for the part that is downloading.
                    if (isCode == 0) {
                        processCallBack.downloadCodeProcess(progressPercent, totalLength, speed);
                    } else if (isCode == 1) {
                        processCallBack.downloadcoursewareProcess(progressPercent, totalLength, speed);
                    } else if (isCode == 2) {
                        processCallBack.downloadVideoProcess(progressPercent, totalLength, speed);
                    }
                }
            }

            @Override
            public void onError(String errmsg) {
                LoggerWriter.i(TAG, String.format("downloadItem failed isCode: %d.  %s", isCode, errmsg));
                if (processCallBack != null) {
                    // The failed part is recorded so that restartJoinClass can repeat the same
                    // isCode.
                    if (isCode == 0) {
                        processCallBack.downloadCodeError(errmsg);
                        processState = JoinClassProcessState.downloadCodeError;
                    } else if (isCode == 1) {
                        processCallBack.downloadCourseWareError(errmsg);
                        processState = JoinClassProcessState.downloadCourseWareError;
                    } else if (isCode == 2) {
                        processCallBack.downloadVideoError(errmsg);
                        processState = JoinClassProcessState.downloadVideoError;
                    }
                    stopJoinClassProcess();
                }

            }
        });
    }


    /**
     * 所有资源下载结束
     */
    private void downloadCourseWareComplete() {
        // Reports that the package is complete, then supplies the classroom.
        if (processCallBack != null)
            processCallBack.coursewareComplete();

        // A stored "downloadEN" flag of 1 makes the classroom come from the server. Otherwise the
        // classroom carried in the courseware response is passed on directly.
        if (SPUtils.getInstance().getInt("downloadEN", 0) == 1) {
            getAiClassRoom(mCourseInfo);  //获取教室地址
        } else {
            if (processCallBack != null)
                processCallBack.getclassSuccess(mCourseWareBean.getClassroom());
        }
    }

    /**
     * AI所有资源下载结束
     */
    private void downloadAIComplete() {
        // Only reports; the busy state is left for the caller to end, for example through
        // joinClassSuccess.
        if (processCallBack != null)
            processCallBack.AllAIComplete();
    }


    /**
     * 联网获取AI教室信息
     */
    private void getAiClassRoom(AiCourseInfo bean) {
        String clul = bean.getClul();
        int course_type = bean.getCourse_type();
        int level = bean.getLevel();
        int units = bean.getUnit();
        int lesson = bean.getLesson();
        // Relies on the package registered under this clul by the check step; its code and course
        // versions are sent with the lesson numbers.
        CourseWarePackageBean courseWarePackageBean = CoursewareManager.getInstance().getCourseWarePackage(clul);
        String codeVersion = courseWarePackageBean.getCode().getCodeVersion();//资源版本号
        String assemble = courseWarePackageBean.getCourse().getVersion();

        LoggerWriter.i(TAG, "getClassroomCall");
        Flowable<ApiResponse<ClassroomBean>> request = ApiManager.getCourseService().getAiClassroom(course_type, level, units, lesson, codeVersion, assemble);
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccessfull()) {
                LoggerWriter.i(TAG, "getClassroomCall onSuccess");
                ClassroomBean classroomBean = response.getResult();
                // The flag is reset whether the request succeeds or fails, so the next completion
                // uses the bundled classroom unless the flag is set to 1 again.
                SPUtils.getInstance().put("downloadEN", 0);
                if (processCallBack != null)
                    processCallBack.getclassSuccess(classroomBean);
            } else {
                throw new ServerException(response);
            }
        }, e -> {
            LoggerWriter.i(TAG, "getClassroomCall onFailure: " + e.getMessage());
            SPUtils.getInstance().put("downloadEN", 0);
            if (processCallBack != null) {
                Exception exception = ExceptionUtils.wrapperException(e);
                processCallBack.getClassFail(exception.getMessage());
            }
            // restartJoinClass repeats this lookup directly, without checking the flag again.
            processState = JoinClassProcessState.getClassFail;
            stopJoinClassProcess();
            ExceptionUtils.handleException(e);
        });
    }


    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Cancels the download by the current key, if a lesson has been resolved, and always ends
        // the busy state.
        if (mCourseInfo != null)
            CoursewareManager.getInstance().cancelDownload(mCourseInfo.getClul());
        stopJoinClassProcess();
    }


    /**
     * 重新下载
     */
    public void restartDownload() {
        if (mCourseInfo != null) {
            if (mCourseWareBean != null) {
                // Resumes at step 0 if the code resources are not prepared, otherwise at step 1;
                // the Finish handling then moves on to video or completion as usual.
                downloadItem(mCourseInfo.getClul(), !mCourseWareBean.getCode().isPrepared() ? 0 : 1);
            }
        }
    }

    /**
     * 加入流程启动
     */
    private void startJoinClassProcess() {
        // Paired with stopJoinClassProcess: each sets the running flag and tells the UI to switch
        // between busy and stopped.
        joinClassing = true;
        if (processCallBack != null)
            processCallBack.startJoinClass();
    }

    /**
     * 加入流程暂停
     */
    private void stopJoinClassProcess() {
        joinClassing = false;
        if (processCallBack != null)
            processCallBack.stopJoinClass();
    }

    /**
     * 流程重启
     */
    public void restartJoinClass() {
        // Repeats only the step named by the last failure, using the stored bean, course info,
        // startTime and courseType, so that earlier successful steps are not repeated.
        switch (processState) {
            case getCourseWareFail:
                // The courseware request is repeated through the history request, whichever entry
                // point was used first.
                mainCourseClickHistory(startTime, courseType);
                break;
            case getCourseWareCheckInfoFail:
                getCourseWareCheckInfo(mCourseWareBean, mCourseInfo.getClul());
                break;
            case downloadCodeError:
                downloadItem(mCourseInfo.getClul(), 0);
                break;
            case downloadCourseWareError:
                downloadItem(mCourseInfo.getClul(), 1);
                break;
            case downloadVideoError:
                downloadItem(mCourseInfo.getClul(), 2);
                break;
            case checkDownloadMemoryFailed:
                // Repeats the space check, which continues into the network check and the
                // downloads if it passes.
                checkDownloadMemory();
                break;
            case checkDownloadNetNotWifi:
                // Goes straight to downloading without checking the network type again, since this
                // state means the user was asked about a non-Wi-Fi download.
                checkDownloadNetCallBack();
                break;
            case getClassFail:
                getAiClassRoom(mCourseInfo);
                break;
            case downloadJsonError:
                // Asks CoursewareManager for part 3.
                downloadItem(mCourseInfo.getClul(), 3);
                break;
        }
    }

    /**
     * 加入成功后回调
     */
    public void joinClassSuccess() {
        // Called by the UI once the classroom is entered, to end the busy state.
        stopJoinClassProcess();
    }

    /**
     * 获取课程信息失败
     */
    public void getCourseInfoFailed() {
        // Clears only the running flag; unlike stopJoinClassProcess, it sends no stopJoinClass to
        // the callback.
        joinClassing= false;
    }

    /**
     * 获取上次点击时间
     */
    public long getMainCourseClickTime() {
        return mainCourseClickTime;
    }

    /**
     * 是否需要检查网络类型
     */
    public void setShowNetType(boolean has) {
        // Takes effect at the next memory check, which reads this flag to decide whether to check
        // the network type.
        checkNet = has;
    }

    public void joinClass(ClassroomBean classBean) {
        // Enters through the history request; the start time is turned into a string by
        // concatenation, and the course type comes from the classroom bean.
        mainCourseClickHistory(classBean.getClass_start_time() + "", classBean.getCourse_type());
    }



}
