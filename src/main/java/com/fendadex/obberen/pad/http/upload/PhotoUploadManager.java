/*
 * Keeps answer screenshots in a JSON journal on disk, uploads each image to Tencent COS, and then
 * reports the stored image to the business endpoint that matches the entry's kind. The batch entry
 * points add, addEva and restartUpLoad share one pipeline. It deletes the files of entries already
 * marked uploaded, drops entries whose file is gone, rewrites the journal, then requests a COS
 * signature per entry and hands it to upLoadOss. upLoadOss refreshes the shared COS credentials,
 * transfers the file and notifies the backend; on success it marks the journal entry uploaded and
 * counts completions against the journal size to post a bus event. uploadSingle runs the same
 * steps for one screenshot outside the journal and reports through an optional callback.
 */
package com.fendadex.obberen.pad.http.upload;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.event.mta.NormativeEventParamsBean;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AnswerCarnieDailyImgBean;
import com.fendadex.obberen.pad.bean.AnswerCarnieQuestionImgBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.SetAnswerChallengeImgBean;
import com.fendadex.obberen.pad.bean.SetAnswerImgBean;
import com.fendadex.obberen.pad.bean.SetEvaluationImgBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.CaptureScreenEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.TencentUploadPhotosException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Des : 图片列表上传管理器
 * desc:
 * 上传流程：
 * 1、保存当前单例的实例
 * 2、过滤掉图片文件不存在的对象,删除本地文件
 * 3、更新本地的实体对象到journal表中
 * 4、遍历上传
 * 5、异步回调  更新业务入库
 */
public class PhotoUploadManager {

    /**
     * Single shared instance, created on the first getInstance call; the journal list and counter
     * below live here and are shared by every caller.
     */
    private static PhotoUploadManager mInstance;

    /**
     * Non-final because the constructor assigns it again with the same expression when external
     * storage is available; NOMEDIA_PATH and JOURNAL are built from the value it holds at field
     * initialization. It is also the monitor object for the counter updates in upLoadOss.
     */
    private String DIR_PATH = KlzzFileUtils.getPictureCacheDir().getAbsolutePath();
    private final String NOMEDIA_PATH = DIR_PATH + File.separator + ".nomedia";

    /**
     * Built from the same cache directory as DIR_PATH; becomes the save location when the
     * external-storage check in the constructor fails.
     */
    private final String APP_DATA_PATH = KlzzFileUtils.getPictureCacheDir().getAbsolutePath();
    private final String APP_DATA_NOMEDIA_PATH = APP_DATA_PATH + File.separator + ".nomedia";
    /**
     * Path of the JSON journal that keeps pending CaptureScreenBean entries across restarts; read
     * once in the constructor and rewritten in full by saveJournal.
     */
    private final String JOURNAL = DIR_PATH + File.separator + "homework_journal";
    /**
     * Holds every subscription started here; always reached through getDisposable so it can be
     * recreated after clear.
     */
    private CompositeDisposable mDisposable;
    /**
     * In-memory copy of the journal, a CopyOnWriteArrayList when loadJournal creates or parses it,
     * so pipelines can iterate a snapshot while callbacks remove and re-add entries. Uploaded
     * entries stay here with their upload flag set until a later pipeline deletes their files and
     * prunes them.
     */
    private List<CaptureScreenBean> mDiskList;
    /**
     * Directory that saveFileToCache copies screenshots into, chosen in the constructor.
     */
    private String mFileSavaPath;
    /**
     * Counts finished uploads from the upLoadOss handlers; when it reaches the journal size a
     * result event is posted and it goes back to zero. Read and written only inside blocks
     * synchronized on DIR_PATH.
     */
    private int uploadCount = 0;

    /**
     * Lazily recreates the container, so subscriptions added after clear go into a fresh
     * CompositeDisposable instead of being disposed at once by the disposed one.
     */
    private CompositeDisposable getDisposable() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }

    /**
     * Creates the manager on first use; the constructor then loads the journal, so any later call
     * sees the entries saved by an earlier run.
     */
    public static PhotoUploadManager getInstance() {
        if (mInstance == null) {
            mInstance = new PhotoUploadManager();
        }
        return mInstance;
    }

    /**
     * Loads the journal before creating directories, relying on JOURNAL having been set by the
     * field initializers. The .nomedia file keeps the Android media scanner from indexing the
     * screenshot folder.
     */
    private PhotoUploadManager() {
        mDiskList = loadJournal();
        mDisposable = getDisposable();
        //创建文件夹
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            DIR_PATH = KlzzFileUtils.getPictureCacheDir().getAbsolutePath();
            FileUtils.createOrExistsDir(DIR_PATH);
            FileUtils.createOrExistsFile(NOMEDIA_PATH);
            mFileSavaPath = DIR_PATH;
        } else {
            FileUtils.createOrExistsDir(APP_DATA_PATH);
            FileUtils.createOrExistsFile(APP_DATA_NOMEDIA_PATH);
            mFileSavaPath = APP_DATA_PATH;
        }
    }

    /**
     * 从本地加载需要上传的文件列表
     */
    private List<CaptureScreenBean> loadJournal() {
        // Returned when the journal file is missing, empty, unreadable or not valid JSON, so the
        // caller gets an empty concurrent list rather than null in those cases.
        List<CaptureScreenBean> list = new CopyOnWriteArrayList<>();
        if (FileUtils.isFileExists(JOURNAL)) {
            // try-with-resources closes the Okio source on the early return and on the exception
            // path.
            try (BufferedSource source = Okio.buffer(Okio.source(new File(JOURNAL)))) {
                String json = source.readString(StandardCharsets.UTF_8);
                if (TextUtils.isEmpty(json)) {
                    return list;
                }
                // The type token asks Gson for a CopyOnWriteArrayList, so mDiskList has the same
                // concurrent list type whether it was parsed or created fresh.
                Type type = new TypeToken<CopyOnWriteArrayList<CaptureScreenBean>>() {
                }.getType();
                return GsonUtils.getGson().fromJson(json, type);
            } catch (JsonSyntaxException | IOException e) {
                e.printStackTrace();
            }

        }

        return list;
    }

    /**
     * 记住上传之前的对象
     */
    private void saveJournal(List<CaptureScreenBean> uploadList) {
        // Serializes the whole list each time, so the journal is always a full snapshot and never
        // an append log.
        String json = GsonUtils.getGson().toJson(uploadList);
        File file = new File(JOURNAL);
        // The old file is deleted before writing; if the write then throws, the error is only
        // logged and the journal on disk may be missing or partial until the next save.
        FileUtils.delete(file);
        try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(file))) {
            bufferedSink.writeString(json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            KlzzLogWriter.e("saveJournal err:" + e.getMessage());
        }
    }

    /**
     * 单题实时上传
     *
     * @param captureBean 截图实体
     * @param logId       作业log_id
     * @param callback    上传回调（null表示不需要回调）
     */
    public void uploadSingle(CaptureScreenBean captureBean, int logId, UploadCallback callback) {
        // A missing screenshot fails fast with code -1 and no signature request; unlike the batch
        // methods, this path never adds the entry to the journal.
        if (captureBean == null || !FileUtils.isFileExists(captureBean.getFilePath())) {
            KlzzLogWriter.e("线上作业-单题上传失败: 文件不存在 " + (captureBean != null ? captureBean.getFilePath() : "null"));
            notifySingleUploadFailed(callback, -1, "文件不存在");
            return;
        }

        KlzzLogWriter.i("线上作业-单题实时上传start: level=" + captureBean.getLevel() + " logId=" + logId);
        String uid = RouterQuickAccess.loginService().getUid();
        File file = new File(captureBean.getFilePath());
        // FileUtils.getFileLength gives a negative value when the length cannot be read; the next
        // line clamps that to 0 before sending.
        long fileSize = FileUtils.getFileLength(captureBean.getFilePath());
        OssNotifySaveBean serviceBean = new OssNotifySaveBean();
        serviceBean.setSize(fileSize < 0 ? 0 : fileSize);
        serviceBean.setMd5(MD5Utils.calculateMD5(file));
        // Object key is app/student/homework/{uid}/{chapterId}_{file name}; for uid "12", chapter
        // 5 and file "a.jpg" it becomes app/student/homework/12/5_a.jpg, and the name is the same
        // chapter-prefixed file name.
        serviceBean.setPath("app/student/homework/" + uid + "/" + captureBean.getChapterId() + "_" + file.getName());
        serviceBean.setName(captureBean.getChapterId() + "_" + file.getName());
        serviceBean.setDriver("tencent_oss");

        // The signature request runs on the IO scheduler and its result is handled on the UI
        // scheduler, so uploadSingleOss and the failure callback start on the UI thread.
        Disposable disposable = ApiService.getInstance().normalApi().getTencentCos(serviceBean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe((ossSignatureBeanHttpResponse -> {
                    OssSignatureBean resultData = ossSignatureBeanHttpResponse.getData();
                    // Only code 200 with a non-null data body counts as a signature; any other
                    // code is passed to the callback together with the server message.
                    if (ossSignatureBeanHttpResponse.getCode() == 200 && resultData != null) {
                        uploadSingleOss(captureBean, resultData, logId, callback);
                    } else {
                        KlzzLogWriter.e("线上作业-单题上传获取cos签名失败");
                        BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureBean.getLiveId(), captureBean.getEvaId(), captureBean.getTitle()
                                , "单题实时上传失败:notifySaveAttachment接口请求失败"));
                        notifySingleUploadFailed(callback, ossSignatureBeanHttpResponse.getCode(), ossSignatureBeanHttpResponse.getMsg());
                    }
                }), throwable -> {
                    KlzzLogWriter.e("线上作业-单题上传异常: " + throwable.getMessage());
                    BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureBean.getLiveId(), captureBean.getEvaId(), captureBean.getTitle()
                            , "单题实时上传异常:" + throwable.getMessage()));
                    notifySingleUploadFailed(callback, -1, throwable.getMessage());
                });
        // Kept in the shared container so clear cancels a pending signature request.
        getDisposable().add(disposable);
    }



    /**
     * 批量添加对象
     *
     * @param captureBeen 截图实体集合
     */
    public void add(List<CaptureScreenBean> captureBeen, boolean isResubmitAll) {
        KlzzLogWriter.i("线上作业-上传start: " + (captureBeen != null && captureBeen.size() > 0));
        if (captureBeen == null || captureBeen.size() == 0) {
            return;
        }

        // The just("") seed moves the branch choice and the journal merge into the subscription,
        // which runs on the IO scheduler rather than on the calling thread.
        Disposable disposable = Observable.just("")
                .flatMap((Function<String, ObservableSource<CaptureScreenBean>>) s -> {
                    // Without full resubmit only the new batch is streamed; the rewrite further
                    // down then replaces mDiskList with this filtered batch, so older journal
                    // entries leave the journal in that case.
                    if (!isResubmitAll) {
                        KlzzLogWriter.i("线上作业-当前是错题重练,不需要上传历史图片:");
                        // 只上传本批次数据
                        return Observable.fromIterable(captureBeen);
                    } else {
                        // 全次提交：合并磁盘数据+当前数据
                        KlzzLogWriter.i("线上作业-当前提交全部图片");
                        // The batch joins the loaded journal, so streaming mDiskList uploads the
                        // batch plus any entries still pending from earlier runs.
                        mDiskList.addAll(captureBeen);
                        return Observable.fromIterable(mDiskList);
                    }
                })
                .doOnNext(bean -> {
                    // Deleting the file of an already uploaded entry makes the existence filter
                    // below drop it, which is how uploaded entries leave the journal.
                    if (bean.getUpload()) {
                        FileUtils.delete(bean.getFilePath());
                    }
                })
                .filter(captureScreenBean -> FileUtils.isFileExists(captureScreenBean.getFilePath()))
                .toList()
                .flatMapObservable(newList -> {
                    // Clearing is possible here because toList has already gathered every item
                    // before this step runs. The surviving entries are saved before any network
                    // call, so an interrupted upload still leaves them in the journal.
                    mDiskList.clear();
                    mDiskList.addAll(newList);
                    saveJournal(mDiskList);
                    // An empty result completes the stream without any signature request or onNext
                    // call.
                    if (mDiskList.size() == 0) {
                        return Observable.empty();
                    } else {
                        return Observable.fromIterable(mDiskList);
                    }
                })
                .flatMap((Function<CaptureScreenBean, ObservableSource<?>>) bean -> {
                    KlzzLogWriter.i("线上作业-启动上传腾讯云,获取腾讯云的cos签名");
                    File file = new File(bean.getFilePath());
                    //申请cos临时账号
                    long fileSize = FileUtils.getFileLength(bean.getFilePath());
                    OssNotifySaveBean serviceBean = new OssNotifySaveBean();
                    serviceBean.setSize(fileSize < 0 ? 0 : fileSize);
                    serviceBean.setMd5(MD5Utils.calculateMD5(file));
                    String path;
                    // Folder by entry kind: a positive logId with ParkHomeWork or ParkPractice
                    // goes to app/student/parkPractice/, any other kind with a positive logId to
                    // app/student/youngUpSmall/, and logId 0 or below to app/student/homework/.
                    // Example: logId 9 with ParkPractice gives parkPractice/, logId 9 with another
                    // enum value gives youngUpSmall/.
                    if (bean.getLogId() > 0) {
                        path = bean.getCaptureScreenEnum() == CaptureScreenEnum.ParkHomeWork ?
                                "app/student/parkPractice/" : "app/student/youngUpSmall/";
                        path = bean.getCaptureScreenEnum() == CaptureScreenEnum.ParkPractice ?
                                "app/student/parkPractice/" : path;
                    } else {
                        path = "app/student/homework/";
                    }
                    serviceBean.setPath(path + RouterQuickAccess.loginService().getUid()
                            + "/" + bean.getChapterId() + "_" + file.getName());
                    serviceBean.setName(bean.getChapterId() + "_" + file.getName());
                    serviceBean.setDriver("tencent_oss");
                    // zip pairs each signature response with the bean that asked for it, since
                    // flatMap runs these requests concurrently and replies may come back in any
                    // order. The COS transfer starts as a side effect inside the zipper; the
                    // emitted value is only logged.
                    return Observable.zip(
                            ApiService.getInstance().normalApi().getTencentCos(serviceBean), Observable.just(bean),
                            (ossSignatureBeanHttpResponse, captureScreenEnum) -> {
                                OssSignatureBean resultData = ossSignatureBeanHttpResponse.getData();
                                if (ossSignatureBeanHttpResponse.getCode() == 200 && resultData != null) {
                                    upLoadOss(captureScreenEnum, resultData, false);
                                    return Observable.just(resultData);
                                }
                                // A failed signature for one entry throws, which ends the whole
                                // stream in the error handler below and cancels the other pending
                                // signature requests; those entries were already saved, so they
                                // stay in the journal for restartUpLoad.
                                throw new IllegalArgumentException("网络请求失败");
                            });
                })
                .subscribeOn(RxSchedulers.getIo())
                .subscribe(o -> {
                    //获取腾讯云cos签名成功
                    LoggerWriter.d("item is" + o.toString());
                    KlzzLogWriter.i("线上作业-获取腾讯云cos参数成功,启动腾讯云sdk");
                }, throwable -> {
                    throwable.printStackTrace();
                    //上传错误日志
                    NormativeEventParamsBean bean = new NormativeEventParamsBean();
                    bean.uid = RouterQuickAccess.loginService().getUid() + "";
                    bean.errorMsg = "线上作业上传失败:" + throwable.getMessage();
                    // Reports the failure with the user id as tech event 117 of type photo, the
                    // same event that upLoadOss and restartUpLoad send.
                    MTATechEvent.event(117, "data", GsonUtils.toJson(bean), "type", "photo");
                    KlzzLogWriter.e("线上作业-上传失败:" + throwable.getMessage());
                    BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance("-1", -1, "", "测评图片上传失败:" + throwable.getMessage()));
                });
        getDisposable().add(disposable);
    }

    /**
     * Evaluation uploads always merge the batch into the loaded journal and then upload every
     * pending evaluation entry.
     */
    public void addEva(List<CaptureScreenBean> captureBeen) {
        if (captureBeen == null || captureBeen.size() == 0) {
            return;
        }
        KlzzLogWriter.w("测评上传start");
        // Appended before pruning, so pending homework entries stay in the journal, but only
        // evaluation entries are uploaded in this run.
        mDiskList.addAll(captureBeen);
        // Streams mDiskList after the append, so old entries and the new batch pass through the
        // same delete-and-filter step.
        Disposable disposable = Observable.fromIterable(mDiskList)
                .doOnNext(bean -> {
                    if (bean.getUpload()) {
                        FileUtils.delete(bean.getFilePath());
                    }
                })
                .filter(camera -> FileUtils.isFileExists(camera.getFilePath()))
                .toList()
                .flatMapObservable((Function<List<CaptureScreenBean>, ObservableSource<CaptureScreenBean>>) captureEvaBeans -> {
                    //动态更新数据
                    mDiskList.clear();
                    mDiskList.addAll(captureEvaBeans);
                    // Saved before the evaluation filter, so the journal keeps every surviving
                    // entry, homework ones included.
                    saveJournal(mDiskList);
                    if (mDiskList.size() == 0) {
                        return Observable.empty();
                    }
                    return Observable.fromIterable(mDiskList).filter(evaBean -> evaBean.getEvaId() > 0);
                })
                .flatMap((Function<CaptureScreenBean, ObservableSource<?>>) bean -> {
                    File file = new File(bean.getFilePath());
                    long fileSize = FileUtils.getFileLength(bean.getFilePath());
                    OssNotifySaveBean serviceBean = new OssNotifySaveBean();
                    // The name set here is replaced below by the chapter-prefixed form, which is
                    // the one the request carries.
                    serviceBean.setName(file.getName());
                    serviceBean.setSize(fileSize < 0 ? 0 : fileSize);
                    serviceBean.setMd5(MD5Utils.calculateMD5(file));
                    serviceBean.setPath("app/student/evaluation/" + RouterQuickAccess.loginService().getUid()
                            + "/" + bean.getChapterId() + "_" + file.getName());
                    serviceBean.setName(bean.getChapterId() + "_" + file.getName());
                    serviceBean.setDriver("tencent_oss");
                    return Observable.zip(
                            ApiService.getInstance().normalApi().getTencentCos(serviceBean), Observable.just(bean),
                            (ossSignatureBeanHttpResponse, captureScreenEnum) -> {
                                //获取腾讯云cos签名
                                OssSignatureBean resultData = ossSignatureBeanHttpResponse.getData();
                                if (ossSignatureBeanHttpResponse.getCode() == 200 && resultData != null) {
                                    // Passes isEva true, so upLoadOss reports the image to the
                                    // evaluation endpoints.
                                    upLoadOss(captureScreenEnum, resultData, true);
                                    return Observable.just(resultData);
                                }
                                BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(bean.getLiveId(), bean.getEvaId(), bean.getTitle()
                                        , "测评图片上传失败:my/notifySaveAttachment接口请求失败,无法获取腾讯云的cos签名"));
                                // On a failed signature a crash report names the entry's live id,
                                // evaluation id and title, and an error Observable is returned
                                // from the zipper as its value.
                                return Observable.error(new IllegalArgumentException("网络请求失败"));
                            });
                })
                .subscribeOn(RxSchedulers.getIo())
                .subscribe(o -> {
                    //获取腾讯云cos签名成功
                    LoggerWriter.d("item is" + o.toString());
                    KlzzLogWriter.i("测评图片上传-获取腾讯云cos签名成功");
                }, throwable -> {
                    throwable.printStackTrace();
                    //上传错误日志
                    NormativeEventParamsBean bean = new NormativeEventParamsBean();
                    bean.uid = RouterQuickAccess.loginService().getUid() + "";
                    bean.errorMsg = "测评上传失败:" + throwable.getMessage();
                    MTAEvent.event(127, "data", GsonUtils.toJson(bean));
                    KlzzLogWriter.e("测评图片上传失败:" + throwable.getMessage());
                    BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance("-1", -1, "", "测评图片上传失败:" + throwable.getMessage()));
                });
        getDisposable().add(disposable);
    }

    /**
     * 获取对应图片的文件路径.
     * 单张:直接返回该文件路径
     * 多张:比较截图时间,返回最新的那个文件
     */
    public String get(String chapterId) {
        // Collects every journal entry whose file path contains chapterId as a substring, so
        // matching depends on how chapter ids appear inside file names.
        List<CaptureScreenBean> resourcelist = new ArrayList<>();
        if (mDiskList != null) {
            for (CaptureScreenBean bean : mDiskList) {
                if (bean == null || !bean.getFilePath().contains(chapterId)) continue;
                resourcelist.add(bean);
            }
        }
        // Returns an empty string, not null, when no path contains chapterId or the journal is
        // empty.
        if (resourcelist.size() == 0) {
            return "";
        }

        if (resourcelist.size() == 1) {
            return resourcelist.get(0).getFilePath();
        } else {
            // Keeps the entry with the greatest cutTime; only a strictly greater time replaces the
            // current pick, so on ties the earliest in list order wins. Example: cut times 100,
            // 300, 300 select the second entry.
            CaptureScreenBean captureScreenBean = resourcelist.get(0);
            for (CaptureScreenBean bean : resourcelist) {
                if (bean.getCutTime() > captureScreenBean.getCutTime()) {
                    captureScreenBean = bean;
                }
            }
            return captureScreenBean.getFilePath();
        }

    }

    /**
     * 手动从journal重启重传
     */
    public void restartUpLoad() {
        //有可能journal为空，所以mDiskList为空。
        if (mDiskList == null || mDiskList.size() == 0) return;

        KlzzLogWriter.i("本地图片重传start");
        // Read once, so every request path and error report in this run uses the same user id.
        final String uid = RouterQuickAccess.loginService().getUid();
        // Unlike add and addEva, nothing new is merged; only the loaded journal is pruned and
        // uploaded again.
        Disposable disposable = io.reactivex.Observable.fromIterable(mDiskList)
                .doOnNext(bean -> {
                    if (bean.getUpload()) {
                        FileUtils.delete(bean.getFilePath());
                    }
                })
                .filter(bean -> FileUtils.isFileExists(bean.getFilePath()))
                .toList()
                .flatMapObservable((Function<List<CaptureScreenBean>, ObservableSource<CaptureScreenBean>>) bean -> {
                    mDiskList.clear();
                    mDiskList.addAll(bean);
                    saveJournal(mDiskList);
                    if (mDiskList.size() == 0) {
                        return Observable.empty();
                    } else {
                        return Observable.fromIterable(bean);
                    }
                })
                .flatMap((Function<CaptureScreenBean, ObservableSource<?>>) bean -> {
                    File file = new File(bean.getFilePath());
                    //申请cos临时账号
                    long fileSize = FileUtils.getFileLength(bean.getFilePath());
                    OssNotifySaveBean serviceBean = new OssNotifySaveBean();
                    serviceBean.setName(file.getName());
                    serviceBean.setSize(fileSize < 0 ? 0 : fileSize);
                    serviceBean.setMd5(MD5Utils.calculateMD5(file));
                    // Folder chosen by evaluation id alone: evaId 0 or below goes to
                    // app/student/homework/, anything positive to app/student/evaluation/. Unlike
                    // add, logId and capture kind play no part here.
                    serviceBean.setPath((bean.getEvaId() <= 0 ? "app/student/homework/"
                            : "app/student/evaluation/")
                            + uid
                            + "/" + bean.getChapterId() + "_" + file.getName());
                    serviceBean.setName(bean.getChapterId() + "_" + file.getName());
                    serviceBean.setDriver("tencent_oss");
                    return Observable.zip(
                            ApiService.getInstance().normalApi().getTencentCos(serviceBean), Observable.just(bean),
                            (ossSignatureBeanHttpResponse, captureScreenEnum) -> {
                                //获取腾讯云cos签名
                                OssSignatureBean resultData = ossSignatureBeanHttpResponse.getData();
                                if (ossSignatureBeanHttpResponse.getCode() == 200 && resultData != null) {
                                    // The same evaId test selects the evaluation or the
                                    // non-evaluation reporting branch in upLoadOss.
                                    upLoadOss(captureScreenEnum, resultData, bean.getEvaId() > 0);
                                    return Observable.just(resultData);
                                }
                                BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(bean.getLiveId(), bean.getEvaId(), bean.getTitle()
                                        , "本地图片上传重传失败:my/notifySaveAttachment接口请求失败,无法获取腾讯云的cos签名"));
                                return Observable.error(new IllegalArgumentException("网络请求失败"));
                            });
                })
                .subscribeOn(RxSchedulers.getIo())
                .subscribe(o -> {
                    //获取腾讯云cos签名成功
                    LoggerWriter.d("item is" + o.toString());
                    KlzzLogWriter.i("本地图片重传succeed");
                }, throwable -> {
                    throwable.printStackTrace();
                    //上传错误日志
                    NormativeEventParamsBean bean = new NormativeEventParamsBean();
                    bean.uid = uid;
                    bean.errorMsg = "本地图片重传失败:" + throwable.getMessage();
                    MTATechEvent.event(117, "data", GsonUtils.toJson(bean), "type", "photo");
                    KlzzLogWriter.e("本地图片重传失败:" + throwable.getMessage());
                    BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance("-1", -1, "", "本地图片上传重传失败:" + throwable.getMessage()));
                });
        getDisposable().add(disposable);
    }

    /**
     * 暴露的删除方法
     */
    public void deleteUploadCache() {
        //有可能journal为空，所以mDiskList为空。
        if (mDiskList == null || mDiskList.size() == 0) return;

        // Same delete-and-prune as the upload pipelines, but it ends at updateDiskList and starts
        // no uploads.
        Disposable disposable = Observable.fromIterable(mDiskList)
                .doOnNext(bean -> {
                    if (bean.getUpload()) {
                        FileUtils.delete(bean.getFilePath());
                    }
                })
                .filter(bean -> FileUtils.isFileExists(bean.getFilePath()))
                .toList()
                .map(this::updateDiskList)
                .subscribeOn(RxSchedulers.getIo())
                .subscribe(list -> {
                    LoggerWriter.d("上传成功的图片都已经删除了");
                }, Throwable::printStackTrace);
        getDisposable().add(disposable);

    }

    /**
     * Disposes every pending signature request, report chain and prune run, then drops the
     * container so getDisposable builds a new one on the next call. The journal and mDiskList are
     * left as they are.
     */
    public void clear() {
        LoggerWriter.d("线上作业-clear");
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable.clear();
            mDisposable = null;
        }
    }

    /**
     * Transfers one journal entry's file to COS at the signature's path. In finish it tells the
     * backend whether the transfer worked and, on success, registers the image with the endpoint
     * chosen from isEva, logId and capture kind. Called inside the signature zippers, so it runs
     * on the thread that delivered the signature response.
     */
    private void upLoadOss(CaptureScreenBean captureScreenBean, OssSignatureBean resultData, boolean isEva) {
        // Installs this signature's bucket, region and temporary credentials in OssConfigManager
        // before the transfer starts.
        refreshTencentCosConfig(resultData, "图片上传");
        TransferPresenter transferPresenter = new TransferPresenter();
        KlzzLogWriter.i("图片上传-腾讯云sdk上传参数[cosPath: " + resultData.getPath() + "] ");
        KlzzLogWriter.i("图片上传-腾讯云sdk上传参数[filePath: " + captureScreenBean.getFilePath() + "] ");
        //上传到腾讯云oss
        transferPresenter.uploadFile(resultData.getPath(), captureScreenBean.getFilePath(), new TransferPresenter.TransferFailedListener() {
            @Override
            public void onFailed(String message) {
                // A transfer failure is only reported as a caught exception here; the journal and
                // counter change only through finish.
                BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureScreenBean.getLiveId(), captureScreenBean.getEvaId(), captureScreenBean.getTitle()
                        , "腾讯云sdk图片上传失败:" + message));
            }

            @Override
            public void onProgress(float progress) {
                //上传进度
            }

            @Override
            public void finish(boolean success, String cosPath) {
                //调用notify接口告诉后台上传是否成功
                AtomicBoolean ab = new AtomicBoolean(false);
                // The backend notify is sent for both outcomes, with 1 for a successful transfer
                // and 0 for a failed one.
                Observable observable = ApiService.getInstance().normalApi().upTencentOss(resultData.getId(), success ? 1 : 0)
                        .flatMap(notifyResponse -> {
                            // After notifying a failed transfer this throws, so the chain goes to
                            // the error handler with the flag still false.
                            if (!success) throw new Exception("上传文件到腾讯云失败！！！");
                            // Set once the transfer succeeded and the notify returned, so the
                            // error handler can tell which step failed.
                            ab.set(true);
                            // Evaluation entries use the gateway endpoint when isNewStage is set
                            // and the normal evaluation endpoint otherwise; the page becomes the
                            // question index.
                            if (isEva) {
                                SetEvaluationImgBean imgBean = new SetEvaluationImgBean();
                                imgBean.setEvaId(captureScreenBean.getEvaId());
                                imgBean.setQuestionIndex(captureScreenBean.getPage());
                                imgBean.setUserId(RouterQuickAccess.loginService().getUid() + "");
                                imgBean.setAnswerImgId(resultData.getId());
                                imgBean.setCutTime(captureScreenBean.getCutTime());
                                KlzzLogWriter.i("线上作业-测评的答题截图上传");
                                if (captureScreenBean.isNewStage()) {
                                    return ApiService.getInstance().gatewayApi().upLoadEvaAnswerImgStageEva(imgBean);
                                }
                                return ApiService.getInstance().normalApi().upLoadEvaAnswerImg(imgBean);
                            }
                            // Entries with a positive logId branch on capture kind: ParkHomeWork,
                            // ParkPractice, or any other kind sent as a challenge report. Entries
                            // without a positive logId fall through to the online-work report at
                            // the end.
                            if (captureScreenBean.getLogId() > 0) {
                                if (captureScreenBean.getCaptureScreenEnum() == CaptureScreenEnum.ParkHomeWork) {
                                    AnswerCarnieQuestionImgBean questionImgBean = new AnswerCarnieQuestionImgBean();
                                    // Integer.valueOf parses the string live id; a non-numeric id
                                    // throws NumberFormatException, which reaches the error
                                    // handler like a failed request.
                                    questionImgBean.setCnId(Integer.valueOf(captureScreenBean.getLiveId()));
                                    questionImgBean.setType(captureScreenBean.getCapType());
                                    questionImgBean.setAnswerImgId(resultData.getId());
                                    questionImgBean.setLogId(captureScreenBean.getLogId());
                                    // Question index is capped at 3: index 5 is sent as 3, index 2
                                    // stays 2.
                                    questionImgBean.setQuestionIndex(captureScreenBean.getQuestionIndex() <= 3 ? captureScreenBean.getQuestionIndex() : 3);
                                    questionImgBean.setCutTime(captureScreenBean.getCutTime());
                                    KlzzLogWriter.i("游乐园作业的答题截图上传");
                                    return ApiService.getInstance().normalApi().answerCarnieQuestionImg(questionImgBean);
                                } else if (captureScreenBean.getCaptureScreenEnum() == CaptureScreenEnum.ParkPractice) {
                                    AnswerCarnieDailyImgBean carnieDailyImgBean = new AnswerCarnieDailyImgBean();
                                    carnieDailyImgBean.setAnswerImgId(resultData.getId());
                                    carnieDailyImgBean.setLogId(captureScreenBean.getLogId());
                                    carnieDailyImgBean.setQuestionIndex(captureScreenBean.getQuestionIndex());
                                    KlzzLogWriter.i("每日一练的答题截图上传");
                                    return ApiService.getInstance().normalApi().answerCarnieDailyImg(carnieDailyImgBean);
                                } else {
                                    //挑战赛
                                    SetAnswerChallengeImgBean challengeImgBean = new SetAnswerChallengeImgBean();
                                    challengeImgBean.setQuestionIndex(captureScreenBean.getPage());
                                    challengeImgBean.setLogId(captureScreenBean.getLogId());
                                    challengeImgBean.setType(captureScreenBean.getCapType());
                                    challengeImgBean.setCutTime(captureScreenBean.getCutTime());
                                    challengeImgBean.setAnswerImgId(resultData.getId());
                                    KlzzLogWriter.i("线上作业-幼升小的答题截图上传");
                                    return ApiService.getInstance().normalApi().upLoadChallengeAnswerImg(challengeImgBean);
                                }
                            }
                            // Default report for entries that are not evaluations and have logId 0
                            // or below.
                            SetAnswerImgBean answerImgBean = new SetAnswerImgBean();
                            answerImgBean.setUserOnlineWorkId(captureScreenBean.getUserOnlineWorkId());
                            answerImgBean.setAnswerImgId(resultData.getId());
                            answerImgBean.setOnlineWorkId(captureScreenBean.getOnlineWorkId());
                            answerImgBean.setCutTime(captureScreenBean.getCutTime());
                            answerImgBean.setLevel(captureScreenBean.getLevel());
                            answerImgBean.setUserId(RouterQuickAccess.loginService().getUid() + "");
                            answerImgBean.setLiveId(captureScreenBean.getLiveId());
                            answerImgBean.setType(captureScreenBean.getType());
                            // The audio id is sent only when present and must be numeric text; a
                            // value like "abc" would throw into the error handler.
                            if (!StringUtils.isEmpty(captureScreenBean.getRecordFileId())) {
                                answerImgBean.setAnswerAudioId(Integer.parseInt(captureScreenBean.getRecordFileId()));
                            }
                            KlzzLogWriter.i("线上作业-内容巩固截图上传");
                            return ApiService.getInstance().OnlineWorkApi().upLoadAnswerImg(answerImgBean);
                        })
                        .subscribeOn(RxSchedulers.getIo()); // 在 IO 线程执行订阅
                // Both handlers run on whichever thread delivers the final response; the
                // synchronized blocks serialize changes to mDiskList and uploadCount across
                // concurrent uploads.
                Disposable disposable = observable.subscribe((Consumer<HttpResponse>) answerImgBeanBaseResponse -> {
                    synchronized (DIR_PATH) {
                        //答题图片上传完毕
                        if (answerImgBeanBaseResponse.getCode() == 200) {
                            LoggerWriter.i("图片上传成功了,更新本地缓存");
                            // Removing and re-adding the same object moves it to the end of the
                            // list with its upload flag set; the saved journal marks it uploaded,
                            // so the next pipeline deletes its file and prunes it.
                            mDiskList.remove(captureScreenBean);
                            captureScreenBean.setUpload(true);
                            mDiskList.add(captureScreenBean);
                            saveJournal(mDiskList);
                            // Example: with three entries in the journal, the third counted
                            // completion makes uploadCount 3, posts update_online_homework_result
                            // once and resets the counter. A non-200 response in the else branch
                            // is not counted.
                            uploadCount++;
                            // 当所有图片上传完成后，才通知接口请求，后台确认提交
                            if (uploadCount == mDiskList.size()) {
                                RxBus.getDefault().post("update_online_homework_result");
                                uploadCount = 0;
                            }
                        } else {
                            //上传不成功
                            BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureScreenBean.getLiveId(), captureScreenBean.getEvaId(), captureScreenBean.getTitle()
                                    , "图片上传更新后台配置的接口(setAnswerImg)请求失败"));
                        }
                    }


                }, (Consumer<Throwable>) throwable -> {
                    // The stack trace is printed only in debug builds; the reports below are sent
                    // in every build.
                    if (KLConfigs.isDebug()) {
                        throwable.printStackTrace();
                    }
                    //上传错误日志
                    NormativeEventParamsBean bean = new NormativeEventParamsBean();
                    bean.uid = RouterQuickAccess.loginService().getUid() + "";
                    bean.errorMsg = "线上作业上传失败: " + throwable.getMessage();
                    MTATechEvent.event(117, "data", GsonUtils.toJson(bean), "type", "photo");
                    KlzzLogWriter.e("图片上传-腾讯云配置失败: " + throwable.getMessage());
                    String errorMessage;
                    // ab true means the transfer succeeded and the notify returned, so the failure
                    // came from building or sending the business report; false means the notify
                    // call failed or the transfer itself failed.
                    if (ab.get()) {
                        errorMessage = "图片上传更新后台配置(notifyUpTtachment)请求失败:";
                    } else {
                        errorMessage = "图片上传更新后台配置(setAnswerImg)请求失败:";
                    }
                    errorMessage += throwable.getMessage();
                    errorMessage += ",参数配置：" + captureScreenBean.toString() + ",answerImgId:" + resultData.getId();
                    BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureScreenBean.getLiveId(), captureScreenBean.getEvaId(), captureScreenBean.getTitle()
                            , errorMessage));
                    // Errors count toward uploadCount too, so an upload that fails this way still
                    // lets the batch reach the result event.
                    synchronized (DIR_PATH) {
                        uploadCount++;
                        if (uploadCount == mDiskList.size()) {
                            RxBus.getDefault().post("update_online_homework_result");
                            uploadCount = 0;
                        }
                    }
                });
                getDisposable().add(disposable);
            }
        });
    }

    /**
     * Replaces mDiskList in place with the given list and saves it as the journal; also serves as
     * the mapper in deleteUploadCache, and returns the same list it received.
     */
    public List updateDiskList(List<CaptureScreenBean> list) {
        mDiskList.clear();
        mDiskList.addAll(list);
        saveJournal(mDiskList);
        return list;
    }

    /**
     * Moves a screenshot into mFileSavaPath and points the bean at the copy; the original is
     * deleted only after the copy is confirmed to exist. An IOException from reading, writing or
     * the check reaches the caller with the bean's path unchanged.
     */
    public void saveFileToCache(CaptureScreenBean captureScreenBean, long timeStamp) throws IOException {
        File originalFile = new File(captureScreenBean.getFilePath());

        // 1. 复制原图到应用缓存目录
        // The name concatenates uid, onlineWorkId, page and timeStamp with no separators. For
        // example, uid "12", work 7, page 3 and time 1000 give "12731000.jpg". The extension is
        // ".png" only when the source path ends with ".png".
        String cacheFileName = mFileSavaPath + File.separator + RouterQuickAccess.loginService().getUid()
                + captureScreenBean.getOnlineWorkId()
                + captureScreenBean.getPage()
                + timeStamp
                + (captureScreenBean.getFilePath().endsWith(".png") ? ".png" : ".jpg");
        // try-with-resources closes both streams even when a read or write throws; the sink
        // creates or overwrites the target file.
        try (BufferedSource bufferedSource = Okio.buffer(Okio.source(originalFile));
             BufferedSink bufferedSink = Okio.buffer(Okio.sink(new File(cacheFileName)))) {
            // Copies in 2048-byte chunks until read returns -1 at the end of the source.
            byte[] buffer = new byte[2048];
            int length;
            while ((length = bufferedSource.read(buffer)) != -1) {
                bufferedSink.write(buffer, 0, length);
            }
            bufferedSink.flush();
        }

        // 验证文件是否真的复制成功
        File targetFile = new File(cacheFileName);
        if (!targetFile.exists()) {
            KlzzLogWriter.e("课后作业-文件复制失败: " + originalFile.getPath() + " -> " + cacheFileName);
            throw new IOException("文件复制失败，目标文件不存在: " + cacheFileName);
        }
        KlzzLogWriter.d("课后作业-文件复制成功: " + cacheFileName + ", size=" + targetFile.length());

        // 2. 删除原图
        FileUtils.delete(originalFile);

        // 3. 实体改为指向缓存文件路径
        captureScreenBean.setFilePath(cacheFileName);

    }


    /**
     * 单题实时上传OSS（之后调用setAnswerImg接口）
     *
     * @param captureBean 截图实体
     * @param resultData  OSS签名信息
     * @param logId       作业log_id
     * @param callback    上传回调（null表示不需要回调）
     */
    private void uploadSingleOss(CaptureScreenBean captureBean, OssSignatureBean resultData, int logId, UploadCallback callback) {
        // Checked again because the signature request ran asynchronously and the screenshot may
        // have been removed in the meantime.
        File file = new File(captureBean.getFilePath());
        if (!file.exists()) {
            KlzzLogWriter.e("线上作业-单题实时上传失败: 文件不存在 " + captureBean.getFilePath());
            BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureBean.getLiveId(), captureBean.getEvaId(), captureBean.getTitle()
                    , "单题实时上传失败: 文件不存在 " + captureBean.getFilePath()));
            notifySingleUploadFailed(callback, -1, "文件不存在");
            return;
        }
        KlzzLogWriter.d("线上作业-单题实时上传文件存在: " + captureBean.getFilePath() + ", size=" + file.length());
        // Same credential refresh as the batch path, with its own log tag.
        refreshTencentCosConfig(resultData, "线上作业-单题实时上传");
        TransferPresenter transferPresenter = new TransferPresenter();
        transferPresenter.uploadFile(resultData.getPath(), captureBean.getFilePath(), new TransferPresenter.TransferFailedListener() {
            @Override
            public void onFailed(String message) {
                KlzzLogWriter.e("线上作业-单题实时上传cos失败: " + message);
                BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureBean.getLiveId(), captureBean.getEvaId(), captureBean.getTitle()
                        , "单题cos上传失败:" + message));
                // Reports code -1 with the transfer message to the callback.
                notifySingleUploadFailed(callback, -1, message);
            }

            @Override
            public void onProgress(float progress) {
                // 进度回调
            }

            @Override
            public void finish(boolean success, String cosPath) {
                // cos上传完成，通知后台
                Observable observable = ApiService.getInstance().normalApi().upTencentOss(resultData.getId(), success ? 1 : 0)
                        .flatMap(notifyResponse -> {
                            // As in upLoadOss, the notify goes out for both outcomes and a failed
                            // transfer then turns into an error for the callback.
                            if (!success) {
                                throw new Exception("单题实时上传到腾讯云失败");
                            }
                            // cos上传成功，调用setAnswerImg接口
                            SetAnswerImgBean answerImgBean = new SetAnswerImgBean();
                            // Unlike the batch report, the logId sent here comes from the caller's
                            // argument rather than the bean.
                            answerImgBean.setLogId(logId);
                            answerImgBean.setAnswerImgId(resultData.getId());
                            answerImgBean.setOnlineWorkId(captureBean.getOnlineWorkId());
                            answerImgBean.setUserOnlineWorkId(captureBean.getUserOnlineWorkId());
                            answerImgBean.setCutTime(captureBean.getCutTime());
                            answerImgBean.setLevel(captureBean.getLevel());
                            answerImgBean.setUserId(RouterQuickAccess.loginService().getUid() + "");
                            answerImgBean.setLiveId(captureBean.getLiveId());
                            answerImgBean.setType(captureBean.getType());
                            if (!StringUtils.isEmpty(captureBean.getRecordFileId())) {
                                answerImgBean.setAnswerAudioId(Integer.parseInt(captureBean.getRecordFileId()));
                            }
                            KlzzLogWriter.i("线上作业-单题实时内容巩固截图上传 logId=" + logId);
                            return ApiService.getInstance().OnlineWorkApi().upLoadAnswerImg(answerImgBean);
                        })
                        .subscribeOn(RxSchedulers.getIo());
                Disposable disposable = observable.subscribe((Consumer<HttpResponse>) response -> {
                    // On code 200 the bean is flagged uploaded and its file is deleted right away,
                    // since this path never records the screenshot in the journal.
                    if (response.getCode() == 200) {
                        KlzzLogWriter.i("线上作业-单题实时上传setAnswerImg成功 level=" + captureBean.getLevel() + " logId=" + logId + " filePath=" + captureBean.getFilePath());
                        captureBean.setUpload(true);
                        // 文件上传成功,删除本地文件
                        FileUtils.delete(captureBean.getFilePath());
                        notifySingleUploadSuccess(callback);
                    } else {
                        KlzzLogWriter.e("线上作业-单题实时上传setAnswerImg失败 code=" + response.getCode() + " msg=" + response.getMsg());
                        BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureBean.getLiveId(), captureBean.getEvaId(), captureBean.getTitle()
                                , "单题实时setAnswerImg接口返回失败:" + response.getCode() + "," + response.getMsg()));
                        notifySingleUploadFailed(callback, response.getCode(), response.getMsg());
                    }
                }, (Consumer<Throwable>) throwable -> {
                    KlzzLogWriter.e("线上作业-单题实时上传链路异常: " + throwable.getMessage());
                    BuglyUtils.postCatchException(TencentUploadPhotosException.newInstance(captureBean.getLiveId(), captureBean.getEvaId(), captureBean.getTitle()
                            , "单题实时上传链路异常:" + throwable.getMessage()));
                    notifySingleUploadFailed(callback, -1, throwable.getMessage());
                });
                getDisposable().add(disposable);
            }
        });
    }

    /**
     * 刷新腾讯云 COS 临时密钥配置（公共方法）
     *
     * @param resultData OSS签名返回的实体
     * @param logTag 日志标签（用于区分调用来源）
     */
    private void refreshTencentCosConfig(OssSignatureBean resultData, String logTag) {
        // bucket, region：优先使用签名返回的值，如果为空则使用配置的默认值
        String bucket = StringUtils.isEmpty(resultData.getBucket()) ? OssConfigBeanDoKV.newInstance().getBucketKey() : resultData.getBucket();
        // Bucket above and region here fall back to the stored OssConfigBeanDoKV values only when
        // the signature leaves them empty or null.
        String region = StringUtils.isEmpty(resultData.getRegion()) ? OssConfigBeanDoKV.newInstance().getRegionKey() : resultData.getRegion();

        // ext: 使用签名返回的值
        String ext = resultData.getOssDomain();
        // The token and its credentials are used without null checks, so the signature must carry
        // them; a missing token throws when its times are read below.
        OssSignatureBean.OssTokenBean ossToken = resultData.getOssToken();

        // 刷新前的配置信息（用于日志输出）
        String oldBucket = OssConfigManager.getInstance().getBucket();
        String oldRegion = OssConfigManager.getInstance().getRegion();
        long oldStartTime = OssConfigManager.getInstance().getStartTime();
        long oldExpiredTime = OssConfigManager.getInstance().getExpiredTime();
        // Logs the previous bucket, region and validity times, so a log shows both the old and the
        // new credential window.
        KlzzLogWriter.i(logTag + "-刷新腾讯云临时凭证前 oldBucket=" + oldBucket + " oldRegion=" + oldRegion + " oldStartTime=" + oldStartTime + " oldExpiredTime=" + oldExpiredTime);

        // 清除 CosServiceFactory 的缓存，确保使用新的凭证
        CosServiceFactory.clearServiceCache();

        // region, bucket更新
        OssConfigBean ossConfigBean = new OssConfigBean();
        // Bucket, region and domain go in together as a new config object, followed by the
        // validity times and the three temporary credential values.
        ossConfigBean.setBucketKey(bucket);
        ossConfigBean.setRegionKey(region);
        ossConfigBean.setDomainKey(ext);

        OssConfigManager.getInstance().setOssConfig(ossConfigBean);
        OssConfigManager.getInstance().setExpiredTime(ossToken.getExpiredTime());
        OssConfigManager.getInstance().setStartTime(ossToken.getStartTime());
        OssConfigManager.getInstance().setTmpSecretId(ossToken.getCredentials().getTmpSecretId());
        OssConfigManager.getInstance().setTmpSecretKey(ossToken.getCredentials().getTmpSecretKey());
        OssConfigManager.getInstance().setSessionToken(ossToken.getCredentials().getSessionToken());
        KlzzLogWriter.i(logTag + "-刷新腾讯云临时凭证后 bucket=" + bucket + " region=" + region + " startTime=" + ossToken.getStartTime() + " expiredTime=" + ossToken.getExpiredTime() + " path=" + resultData.getPath());
    }

    /**
     * 通知单题上传成功
     */
    private void notifySingleUploadSuccess(UploadCallback callback) {
        // A null callback means the caller wants no result; both notify helpers skip it silently.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 通知单题上传失败
     */
    private void notifySingleUploadFailed(UploadCallback callback, int code, String message) {
        if (callback != null) {
            // A null message becomes an empty string, so onFail never receives null.
            callback.onFail(code, StringUtils.null2Length0(message));
        }
    }

    /**
     * 单题上传回调接口
     */
    public interface UploadCallback {
        /**
         * 单题上传成功
         */
        void onSuccess();

        /**
         * 单题上传失败
         */
        void onFail(int errorCode, String errorMessage);
    }


}
