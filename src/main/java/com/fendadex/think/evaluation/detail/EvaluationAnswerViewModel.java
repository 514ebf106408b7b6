/*
 * Runs the network steps of an online evaluation and reports each outcome through one LiveData of
 * LiveDataKey. The key tells observers which step finished: 1 for answer submission or checking, 2
 * for the delayed return to the list, 3 for a screenshot upload, 4 for subject detail data and 5
 * for closing a timed-out evaluation; for keys 1, 3 and 5 the data is 1 on success and 2 on
 * failure. A screenshot upload runs as a chain: hash the file, ask the server for Tencent COS
 * credentials, put them into the shared OssConfigManager, upload, confirm the upload, then attach
 * the image to the question. Callbacks write to the LiveData field directly, so viewStateLive()
 * must be called before any request is started.
 */
package com.fendadex.think.evaluation.detail;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.event.mta.NormativeEventParamsBean;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.CorrectBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.RspEvaluationTimeoutFinish;
import com.fendadex.obberen.pad.bean.SetEvaluationAnswerBean;
import com.fendadex.obberen.pad.bean.SetEvaluationImgBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.bean.request.ReqEvaluationAnswerBean;
import com.fendadex.obberen.pad.bean.request.ReqEvaluationTimeoutFinish;
import com.fendadex.obberen.pad.bean.request.ReqSubmitEvaluationTimeOut;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.EvaAnswerUploadException;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Passes itself as the AutoDispose scope for every chain below, so pending requests are disposed
 * when that scope ends instead of calling back into a finished screen.
 */
public class EvaluationAnswerViewModel extends LoadingViewModel {

    /**
     * Created lazily by viewStateLive(); every result callback in this class posts to this single
     * instance, so observers must switch on the key.
     */
    private MutableLiveData<LiveDataKey> mStatusLiveData;

    /**
     * Returns the same instance on every call after the first; callers should fetch it before
     * starting any upload or request.
     */
    public MutableLiveData<LiveDataKey> viewStateLive() {
        if(mStatusLiveData == null){
            mStatusLiveData = new MutableLiveData<>();
        }
        return mStatusLiveData;
    }

    /**
     * 上传截屏
     */
    public void uploadCaptureScreen(CaptureScreenBean item,boolean evaType){
        // No observeOn follows, so hashing, the signature request and the result handlers all run
        // off the main thread; subscribeOn below moves even this first emission to the io
        // scheduler.
        Observable.just(item.getFilePath())
                .map(s -> {
                    return MD5Utils.calculateMD5(new File(s));
                })
                .flatMap(md5 -> {
                    // A negative length from FileUtils is sent as 0 so the server never receives a
                    // negative size.
                    File file = new File(item.getFilePath());
                    long fileSize = FileUtils.getFileLength(item.getFilePath());
                    OssNotifySaveBean ossNotifySaveBean = new OssNotifySaveBean();
                    ossNotifySaveBean.setName(file.getName());
                    ossNotifySaveBean.setSize(fileSize < 0 ? 0 : fileSize);
                    ossNotifySaveBean.setMd5(md5);
                    // The substring keeps the leading separator, e.g. "/sdcard/eva/p1.png" gives
                    // "/p1.png"; a path with no separator makes lastIndexOf return -1, substring
                    // throws, and the chain ends in the error handler.
                    String childPath = item.getFilePath().substring(item.getFilePath().lastIndexOf(File.separator));
                    ossNotifySaveBean.setPath("app/student/evaluation/" + RouterQuickAccess.loginService().getUid() + "/playback_student/" + childPath);
                    // Replaces the name set above with a chapter-prefixed one, e.g. chapter 12 and
                    // file p1.png give "12_p1.png".
                    ossNotifySaveBean.setName(item.getChapterId() + "_" + file.getName());
                    ossNotifySaveBean.setDriver("tencent_oss");
                    // The zipped item only carries the screenshot along; upLoadOss is started as a
                    // side effect inside the zipper, so reaching onNext means credentials were
                    // obtained, not that the upload finished.
                    return Observable.zip(ApiService.getInstance().normalApi().getTencentCos(ossNotifySaveBean), Observable.just(item), (response, captureScreenBean) -> {
                        OssSignatureBean data = response.getData();
                        if(response.getCode() == 200 && data != null){
                            upLoadOss(item,data,evaType);
                            return captureScreenBean;
                        }
                        // A non-200 code or missing data is turned into an exception so it reaches
                        // the same failure path as a network error.
                        throw new IllegalArgumentException("网络请求失败");
                    });
                })
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(o -> {
                            KlzzLogWriter.i("线上测评");
                        },
                        e -> {
                            // Failure here means the credentials step failed; observers get key 3
                            // with data 2 and the screenshot, and postValue is used because this
                            // runs on a background thread.
                            MTAEvent.event(83, "failReason", e.getMessage());
                            KlzzLogWriter.e("线上测评:腾讯云配置失败了:" + e.getMessage());
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(3).setData(2).setValue(item);
                            mStatusLiveData.postValue(liveDataKey);
                        });
    }

    /**
     * Copies the bucket, region and token from the signature response into the shared
     * OssConfigManager before the upload starts, so a later call overwrites these values for every
     * user of that manager.
     */
    private void upLoadOss(CaptureScreenBean item, OssSignatureBean data,boolean evaType) {
        OssConfigBean config = new OssConfigBean();
        // An empty bucket or region in the response falls back to the value cached in
        // OssConfigBeanDoKV; the domain has no fallback.
        config.setBucketKey(StringUtils.isEmpty(data.getBucket()) ? OssConfigBeanDoKV.newInstance().getBucketKey() : data.getBucket());
        config.setRegionKey(StringUtils.isEmpty(data.getRegion()) ? OssConfigBeanDoKV.newInstance().getRegionKey() : data.getRegion());
        config.setDomainKey(data.getOssDomain());
        OssConfigManager.getInstance().setOssConfig(config);

        // The token and its credentials are read without checks, so a response without them throws
        // here, inside the zipper above, and ends in uploadCaptureScreen's error handler.
        OssSignatureBean.OssTokenBean ossToken = data.getOssToken();
        OssConfigManager.getInstance().setExpiredTime(ossToken.getExpiredTime());
        OssConfigManager.getInstance().setStartTime(ossToken.getStartTime());
        OssConfigManager.getInstance().setTmpSecretId(ossToken.getCredentials().getTmpSecretId());
        OssConfigManager.getInstance().setTmpSecretKey(ossToken.getCredentials().getTmpSecretKey());
        OssConfigManager.getInstance().setSessionToken(ossToken.getCredentials().getSessionToken());

        TransferPresenter transferPresenter = new TransferPresenter();
        // The callback gets a success flag; on failure it logs, reports key 3 with data 2 and
        // returns before any server confirmation is sent.
        transferPresenter.uploadFile(data.getPath(), item.getFilePath(), (success, result) -> {
            if (!success) {
                NormativeEventParamsBean bean = new NormativeEventParamsBean();
                bean.uid = RouterQuickAccess.loginService().getUid();
                bean.errorMsg = "线上测评上传腾讯云失败";
                MTATechEvent.event(117, "data", GsonUtils.toJson(bean), "type", "answer");
                KlzzLogWriter.e("线上测评:腾讯云sdk的图片上传失败");
                LiveDataKey liveDataKey = new LiveDataKey();
                liveDataKey.setKey(3).setData(2).setValue(item);
                mStatusLiveData.setValue(liveDataKey);
                return;
            }
            // After a good upload the file id is confirmed with status 1; the confirmation's body
            // is ignored and only its success lets flatMap send the image-to-question link.
            ApiService.getInstance().normalApi().upTencentOss(data.getId(), 1).flatMap(new Function<HttpResponse, ObservableSource<HttpResponse<JsonElement>>>() {
                @Override
                public ObservableSource<HttpResponse<JsonElement>> apply(HttpResponse response) throws Exception {
                    SetEvaluationImgBean param = new SetEvaluationImgBean();
                    param.setEvaId(item.getEvaId());
                    LoggerWriter.e("测评 上传 page is " + item.getPage());
                    param.setQuestionIndex(item.getPage());
                    param.setUserId(RouterQuickAccess.loginService().getUid());
                    param.setAnswerImgId(data.getId());
                    param.setCutTime(item.getCutTime());
                    // evaType picks the gateway stage-evaluation endpoint; otherwise the normal
                    // API is used, with the same parameters.
                    if(evaType){
                        return ApiService.getInstance().gatewayApi().upLoadEvaAnswerImgStageEva(param);
                    }else{
                        return ApiService.getInstance().normalApi().upLoadEvaAnswerImg(param);
                    }
                }
            }).subscribeOn(RxSchedulers.getIo()).as(AutoDispose.autoDisposable(this)).subscribe(bean -> {
                LoggerWriter.i("图片上传成功了,更新本地缓存");
                LiveDataKey liveDataKey = new LiveDataKey();
                // The final response decides the result: code 200 gives data 1, anything else data
                // 2, always with the screenshot so observers know which page it concerns.
                liveDataKey.setKey(3).setData(bean.getCode() == 200 ? 1 : 2).setValue(item);
                mStatusLiveData.postValue(liveDataKey);
            }, error -> {
                NormativeEventParamsBean bean = new NormativeEventParamsBean();
                bean.uid = RouterQuickAccess.loginService().getUid();
                bean.errorMsg = "线上作业上传失败:" + error.getMessage();
                MTATechEvent.event(117, "data", GsonUtils.toJson(bean), "type", "answer");
                KlzzLogWriter.e("线上测评:腾讯云sdk的图片上传失败:" + error.getMessage());
                MTAEvent.event(83, "failReason", error.getMessage());
                LiveDataKey liveDataKey = new LiveDataKey();
                liveDataKey.setKey(3).setData(2).setValue(item);
                mStatusLiveData.postValue(liveDataKey);
            });
        });
    }

    /**
     * 上传每页答案
     */
    public void setEvaluationAnswer(CaptureScreenBean item,boolean evaType){
        // Stage evaluations (evaType true) send the stage answer plus its type and score to the
        // gateway; the other branch sends the plain answer value to the normal API. Both report
        // under key 1.
        if(evaType){
            ReqEvaluationAnswerBean param = new ReqEvaluationAnswerBean();
            param.setAnswer(item.getStageAnswer());
            param.setEvaId(item.getEvaId());
            param.setEvaType(item.getEvaType());
            param.setQuestionIndex(item.getPage());
            param.setTimeLong(item.getTime());
            param.setUserId(RouterQuickAccess.loginService().getUid());
            param.setScore(item.getScore());
            ApiService.getInstance().gatewayApi().setEvaluationAnswer(param)
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(new LoadingObserver<HttpResponse<JsonElement>>(this) {
                        @Override
                        public boolean onErrorFun(Throwable t) {
                            BuglyUtils.postCatchException(EvaAnswerUploadException.newInstance(item.getEvaId(),t.getMessage()));
                            MTAEvent.event(83, "failReason", t.getMessage());
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(1).setData(2).setValue(item);
                            mStatusLiveData.setValue(liveDataKey);
                            return true;
                        }

                        @Override
                        public void onNextFun(HttpResponse<JsonElement> response) {
                            // Unlike the error path, a success result carries no item; a non-200
                            // code still reports data 2.
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(1).setData(response.getCode() != 200 ? 2 : 1);
                            mStatusLiveData.setValue(liveDataKey);
                        }
                    });
        }else{
            // Same flow as the stage branch but without evaType or score fields.
            SetEvaluationAnswerBean param = new SetEvaluationAnswerBean();
            param.setAnswer(item.getAnswerValue());
            param.setEvaId(item.getEvaId());
            param.setQuestionIndex(item.getPage());
            param.setTimeLong(item.getTime());
            param.setUserId(RouterQuickAccess.loginService().getUid());
            ApiService.getInstance().normalApi().setEvaluationAnswer(param)
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(new LoadingObserver<HttpResponse<JsonElement>>(this) {
                        @Override
                        public boolean onErrorFun(Throwable t) {
                            // Identical failure handling to the stage branch above.
                            BuglyUtils.postCatchException(EvaAnswerUploadException.newInstance(item.getEvaId(),t.getMessage()));
                            MTAEvent.event(83, "failReason", t.getMessage());
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(1).setData(2).setValue(item);
                            mStatusLiveData.setValue(liveDataKey);
                            return true;
                        }

                        @Override
                        public void onNextFun(HttpResponse<JsonElement> response) {
                            // As in the stage branch, the result has no item attached.
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(1).setData(response.getCode() != 200 ? 2 : 1);
                            mStatusLiveData.setValue(liveDataKey);
                        }
                    });
        }
    }

    /**
     * 答案校验
     */
    public void answerCorrect(CaptureScreenBean item, boolean isQuit) {
        // Always uses the normal API, whatever the evaluation type; isQuit does not change the
        // request and only appears in the analytics event.
        SetEvaluationAnswerBean param = new SetEvaluationAnswerBean();
        param.setAnswer(item.getAnswerValue());
        param.setEvaId(item.getEvaId());
        param.setQuestionIndex(item.getPage());
        param.setTimeLong(item.getTime());
        param.setUserId(RouterQuickAccess.loginService().getUid());
        ApiService.getInstance().normalApi().answerCorrect(param)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<CorrectBean>>(this) {

                    @Override
                    public boolean onErrorFun(Throwable t) {
                        BuglyUtils.postCatchException(EvaAnswerUploadException.newInstance(item.getEvaId(),t.getMessage()));
                        MTAEvent.event(83, "failReason", t.getMessage());
                        LiveDataKey liveDataKey = new LiveDataKey();
                        liveDataKey.setKey(1).setData(2).setValue(item);
                        mStatusLiveData.setValue(liveDataKey);
                        return true;
                    }

                    @Override
                    public void onNextFun(HttpResponse<CorrectBean> response) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        // The status is reported before the analytics step, so observers learn the
                        // result even when the response has no data.
                        liveDataKey.setKey(1).setData(response.getCode() == 200 ? 1 : 2);
                        mStatusLiveData.setValue(liveDataKey);
                        // Analytics are sent only when data is present; the answer's correctness
                        // comes from the local item, e.g. getAnswerValue() true is reported as
                        // "正确", while the attempt count and question index come from the server.
                        if (response.getData() != null) {
                            int answerTimes = response.getData().getAnswerTimes();
                            int page = response.getData().getQuestionIndex();
                            SensorsDataEvent.event(69,
                                    "evaStep", MemoryFieldHolder.evaStep, "evaName", MemoryFieldHolder.evaName, "answers_situation",
                                    item.getAnswerValue() ? "正确" : "错误", "answer_times", answerTimes, "questionNumber", page, "isQuit", isQuit ? "是" : "否");
                        }

                    }
                });
    }

    /***
     * 完成测评,跳到列表页
     */
    public void evaluationCompleteToGetEvaList(int delay){
        // delay moves the emission to a background scheduler, so postValue is required; the
        // emitted item carries nothing useful and observers should act on key 2 alone. A delay of
        // 0 still delivers asynchronously.
        Observable.just("").delay(delay,TimeUnit.MILLISECONDS).as(AutoDispose.autoDisposable(this)).subscribe(s -> {
            LiveDataKey liveDataKey = new LiveDataKey();
            liveDataKey.setKey(2).setData(s);
            mStatusLiveData.postValue(liveDataKey);
        });
    }

    /**
     * 学科二级页面年级列表
     */
    public void getSubjectEvaluationDetail(int subject) {
        // Posts key 4 with the response data as returned, which may be null; errors are left to
        // LoadingObserver's default handling.
        String userId = RouterQuickAccess.loginService().getUid();
        ApiService.getInstance().normalApi().getSubjectEvaluationDetail(userId, subject)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<ReportTopicDataBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<ReportTopicDataBean> response) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        liveDataKey.setKey(4).setData(response.getData());
                        mStatusLiveData.setValue(liveDataKey);
                    }
                });
    }

    /**
     * 全科测评报告接口
     */
    public void getGradeEvaluationDetail(int gradeId,String evaStep,String evaName,String firstTime) {
        // Without cached user data no request is made; the user only sees a toast.
        if(UserBeanDoKV.newInstance().getData() == null){
            ToastUtils.show("数据加载异常");
            return;
        }
        String userId = RouterQuickAccess.loginService().getUid();
        // The report is fetched only to send an analytics event; nothing is posted to the LiveData
        // on success or failure.
        ApiService.getInstance().normalApi().getGradeEvaluationDetail(userId, gradeId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<ReportDataBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<ReportDataBean> response) {
                        // Booking status is sent as a boolean while attendance is sent as a label,
                        // e.g. attendStatus 1 gives "已上课".
                        SensorsDataEvent.event(11, "evaStep", evaStep,
                                "evaName", evaName, "firstTime", firstTime,"reserve_Experienceclass",
                                response.getData().getDemoInfo().subscribeStatus == 1,
                                "attend_Experienceclass",response.getData().getDemoInfo().attendStatus == 1 ? "已上课" : "未上课");
                    }
                });
    }

    /***
     * 关闭线上测评中途退出弹窗并跳转列表页面
     */
    public void getEvaluationTimeoutFinish(ReqEvaluationTimeoutFinish req) {
        // Normal-API variant of closing a timed-out evaluation; success is only code 200, which
        // posts key 5 with data 1.
        ApiService.getInstance().normalApi().getEvaluationTimeoutFinish(req)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<RspEvaluationTimeoutFinish>>(this) {

                    @Override
                    public boolean onErrorFun(Throwable t) {
                        // Shows the error text, then still defers to LoadingObserver's default
                        // error handling.
                        ToastUtils.show(t.getMessage());
                        return super.onErrorFun(t);
                    }

                    @Override
                    public void onNextFun(HttpResponse<RspEvaluationTimeoutFinish> response) {
                        if (response.getCode() == 200) {
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(5).setData(1);
                            mStatusLiveData.setValue(liveDataKey);
                        } else {
                            // A non-200 reply shows the server message and leaves the LiveData
                            // untouched, so observers see no key 5.
                            ToastUtils.show(response.getMsg());
                        }
                    }
                });
    }



    /**
     * 关闭线上测评中途退出弹窗并跳转列表页面
     */
    public void submitEvaluationTimeOut(ReqSubmitEvaluationTimeOut req) {
        // Gateway variant with the same key 5 result as getEvaluationTimeoutFinish.
        ApiService.getInstance().gatewayApi().submitEvaluationTimeOut(req)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<JsonElement>>(this) {

                    @Override
                    public boolean onErrorFun(Throwable t) {
                        // Unlike getEvaluationTimeoutFinish, the error is only shown as a toast
                        // and true is returned without calling the default handler.
                        ToastUtils.show(t.getMessage());
                        return true;
                    }

                    @Override
                    public void onNextFun(HttpResponse<JsonElement> response) {
                        if (response.getCode() == 200) {
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(5).setData(1);
                            mStatusLiveData.setValue(liveDataKey);
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }
                });
    }

    /**
     *
     * 阶段测评 点击退出页面
     */
    public void updateStageEvaExitSnap(int questionIndex){
        // Only records the exit question index; the result is logged and errors are printed, and
        // neither reaches the LiveData.
        ApiService.getInstance().normalApi().updateStageEvaExitSnap(questionIndex).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(result ->{
                    LoggerWriter.e("阶段测评 result is "+result.toString());
                },Throwable::printStackTrace);
    }

}
