/*
 * Submits one evaluation answer, then uploads its screenshot to object storage and records the
 * image against the question; it also loads the evaluation result and reports progress. The submit
 * path runs through submitAnswer, requestOssUpload (signature request), initOssAndUpload (storage
 * setup and upload), notifyUploadResult (upload outcome) and saveEvaluationImage (image record).
 * Every outcome reaches the UI through the one keyLiveData, tagged by an integer key: 1 for the
 * submit and upload flow, 2 for the result load. Storage settings are kept in the shared
 * OssConfigManager instance, which each upload overwrites.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.h;
import com.google.gson.JsonElement;
import com.fendadex.obberen.core.a.ErrorTypes;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.d.Logger;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.pad.b.AppLog;
import com.fendadex.obberen.pad.b.EventTracker;
import com.fendadex.obberen.pad.b.StatsReporter;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.CepingResponse;
import com.fendadex.obberen.pad.bean.NormativeEventParamsBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSigntureBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.SetEvaluationAnswerBean;
import com.fendadex.obberen.pad.bean.SetEvaluationImgBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.e.UserManager;
import com.fendadex.obberen.pad.e.UserSession;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.http.i.OssConfigManager;
import com.fendadex.obberen.pad.http.i.OssUploader;
import com.uber.autodispose.c_2;

import io.b.d.g;
import io.b.l;
import io.b.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * description 上传测评答题记录
 */
public class EvaluationAnswerViewModel extends LoadingViewModel {

    /**
     * Single channel for all results. The callbacks below write this field directly rather than
     * through the getter, so getKeyLiveData must be called before any request completes.
     */
    private MutableLiveData<LiveDataKey> keyLiveData;


    /**
     * Creates the LiveData on the first call and returns that same instance afterwards.
     */
    public MutableLiveData<LiveDataKey> getKeyLiveData() {
        if (keyLiveData == null) {
            keyLiveData = new MutableLiveData<>();
        }
        return keyLiveData;
    }


    /**
     * 提交答题记录并上传截图
     */
    public void submitAnswer(CaptureScreenBean captureScreenBean) {
        // The answer record copies the answer, evaluation id, page (sent as the question index)
        // and time from the capture, plus the logged-in user id. The screenshot path is used only
        // later, for the upload.
        SetEvaluationAnswerBean setEvaluationAnswerBean = new SetEvaluationAnswerBean();
        setEvaluationAnswerBean.setAnswer(captureScreenBean.getAnswerValue());
        setEvaluationAnswerBean.setEvaId(captureScreenBean.getEvaId());
        setEvaluationAnswerBean.setQuestionIndex(captureScreenBean.getPage());
        setEvaluationAnswerBean.setTimeLong(captureScreenBean.getTime());
        setEvaluationAnswerBean.setUserId(UserBeanDoKV.newInstance().getData().getId());

        // The lambda below sees the submit response and decides whether to upload. The observer's
        // onSuccess only logs; the upload outcome is reported separately by notifyUploadResult.
        ApiClient.getInstance().getService().setEvaluationAnswer(setEvaluationAnswerBean)
                .b(io.b.i.a_2.b())
                //上传图片
                .a((g) ((g<RxHttpResponse, p>) rxHttpResponse -> requestOssUpload(captureScreenBean, rxHttpResponse)))
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(this))
                .a(new RxObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        AppLog.info("线上作业上传succeed");
                    }


                    @Override
                    public boolean onFailure(Throwable e) {
                        // Failures from the submit, the signature request or the combine step all
                        // land here. Each is tracked with the user's attendClass and the error
                        // message.
                        EventTracker.track(83, new String[]{
                                "attendClass", UserManager.getUser().getAttendClass() + "",
                                "msg", e.getMessage()
                        });
                        // Posts key 1 with data 2 and the capture bean as value, the same shape
                        // notifyUploadResult posts when its own chain fails.
                        LiveDataKey<Object> dataKey = new LiveDataKey<>();
                        dataKey.setKey(1)
                                .setData(2)
                                .setValue(captureScreenBean);
                        keyLiveData.setValue(dataKey);
                        return true;
                    }


                });

    }


    /**
     * A non-200 submit code skips the upload and returns a stream built from an
     * IllegalAccessError. Otherwise it asks for an upload signature for the screenshot and pairs
     * the signature response with the capture bean.
     */
    private l requestOssUpload(CaptureScreenBean captureScreenBean, RxHttpResponse rxHttpResponse) throws Exception {
        if (rxHttpResponse.getCode() != 200) {
            return l.b(new IllegalAccessError());
        }
        File uploadLogZipFile = new File(captureScreenBean.getFilePath());
        long fileLength = com.blankj.utilcode.util.g.h(captureScreenBean.getFilePath());
        OssNotifySaveBean ossNotifySaveBean = new OssNotifySaveBean();
        ossNotifySaveBean.setName(uploadLogZipFile.getName());
        // A negative length from the file-size helper is stored as 0.
        ossNotifySaveBean.setSize(fileLength < 0 ? 0 : fileLength);
        int userId = UserBeanDoKV.newInstance().getData().getId();
        // The directory is per user; for example, user 42 gives app/student/evaluation/42.
        ossNotifySaveBean.setDir("app/student/evaluation/" + userId);
        // The name finally sent replaces the plain file name set above. For example, chapter 7 and
        // shot.png give 7_shot.png.
        String desName = captureScreenBean.getChapterId() + "_" + uploadLogZipFile.getName();
        ossNotifySaveBean.setName(desName);
        ossNotifySaveBean.setDriver("tencent_oss");

        return l.a(ApiClient.getInstance().getService().getOssSignature(ossNotifySaveBean),
                l.b(captureScreenBean), (rxHttpResponse1, captureScreenBeanObservable) -> {
                    OssSigntureBean signatureBean = (OssSigntureBean) rxHttpResponse1.getData();
                    // The upload starts only when the signature call returned 200 with a body.
                    // Otherwise the thrown exception reaches submitAnswer's onFailure.
                    if (rxHttpResponse1.getCode() == 200 && signatureBean != null) {
                        initOssAndUpload(captureScreenBean, signatureBean);
                        return captureScreenBeanObservable;
                    }
                    throw new IllegalArgumentException("网络请求失败");
                });
    }

    /**
     * 开始上传图片
     */
    private void initOssAndUpload(CaptureScreenBean captureScreenBean, OssSigntureBean signatureBean) {
        // Bucket, region and domain come from the signature response. They are stored in the
        // shared OssConfigManager before the uploader is created. FillDataViewModel writes the
        // same instance, so these values hold only for the current upload.
        OssConfigBean ossConfigBean = new OssConfigBean();
        ossConfigBean.setBucketKey(signatureBean.getBucket());
        ossConfigBean.setRegionKey(signatureBean.getRegion());
        ossConfigBean.setDomainKey(signatureBean.getOssDomain());
        OssConfigManager.getInstance().setConfig(ossConfigBean);

        // The temporary credentials and their start and expiry times also come from the signature
        // response.
        OssSigntureBean.OssToken ossToken = signatureBean.getOssToken();
        OssConfigManager.getInstance().setExpiredTime(ossToken.getExpiredTime());
        OssConfigManager.getInstance().setStartTime(ossToken.getStartTime());
        OssConfigManager.getInstance().setTmpSecretId(ossToken.getCredentials().getTmpSecretId());
        OssConfigManager.getInstance().setTmpSecretKey(ossToken.getCredentials().getTmpSecretKey());
        OssConfigManager.getInstance().setSessionToken(ossToken.getCredentials().getSessionToken());

        OssUploader ossUploader = new OssUploader();
        // The destination is the path the server returned with the signature, not the name built
        // in requestOssUpload.
        String desName = signatureBean.getPath();
        ossUploader.upload(desName, captureScreenBean.getFilePath(), (success, dataPutpath) ->
                notifyUploadResult(signatureBean, captureScreenBean, success, dataPutpath));
    }

    /**
     * 通知上传结果
     */
    private void notifyUploadResult(OssSigntureBean signatureBean, CaptureScreenBean captureScreenBean, boolean success, String dataPutpath) {
        // The server gets 1 or 0 for the upload outcome. The image record is saved from the notify
        // response only when the upload succeeded; otherwise the chain fails.
        ApiClient.getInstance().getService().notifyOssUpload(signatureBean.getId(), success ? 1 : 0)
                //保存上传的图片
                .a((g) ((g<RxHttpResponse, p>) rxHttpResponse -> {
                    if (!success) {
                        throw new IllegalStateException("图片上传失败");
                    }
                    return saveEvaluationImage(captureScreenBean, signatureBean, rxHttpResponse);
                }))
                .b(RxSchedulers.io())
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(this))
                .a(new RxObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        // Receives the response of saveEvaluationImage, not of the notify call.
                        handleUploadResponse((RxHttpResponse<JsonElement>) o);
                    }

                    public void handleUploadResponse(RxHttpResponse<JsonElement> rxHttpResponse) {
                        Logger.info("图片上传成功了,更新本地缓存");
                        LiveDataKey<Object> dataKey = new LiveDataKey<>();
                        dataKey.setKey(1)
                                .setData(rxHttpResponse.getCode() == 200 ? 1 : 2);
                        keyLiveData.setValue(dataKey);
                    }


                    @Override
                    public boolean onFailure(Throwable e) {
                        // Covers an upload failure thrown above, a failed notify and a failed
                        // image save. Each is sent to stats with the user id and message, logged,
                        // and tracked the same way as a submit failure.
                        NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
                        normativeEventParamsBean.uid = UserSession.getUid();
                        normativeEventParamsBean.errorMsg = "线上作业上传失败:" + e.getMessage();
                        StatsReporter.report(117, new String[]{"data", h.a(normativeEventParamsBean)});
                        AppLog.error("图片上传-腾讯云配置失败:" + e.getMessage());

                        EventTracker.track(83, new String[]{
                                "attendClass", UserManager.getUser().getAttendClass() + "",
                                "msg", e.getMessage()
                        });
                        LiveDataKey<Object> dataKey = new LiveDataKey<>();
                        dataKey.setKey(1)
                                .setData(2)
                                .setValue(captureScreenBean);
                        keyLiveData.setValue(dataKey);
                        return true;
                    }

                });


    }

    /**
     * 将图片上传信息提交到服务器
     */
    private static p saveEvaluationImage(CaptureScreenBean captureScreenBean, OssSigntureBean signatureBean, RxHttpResponse rxHttpResponse) throws Exception {

        // Links the uploaded image to the question: the signature id becomes answerImgId, and the
        // capture's page is the question index, as in submitAnswer.
        SetEvaluationImgBean setEvaluationImgBean = new SetEvaluationImgBean();
        setEvaluationImgBean.setEvaId(captureScreenBean.getEvaId());
        Logger.debug("测评 上传 page is " + captureScreenBean.getPage());
        setEvaluationImgBean.setQuestionIndex(captureScreenBean.getPage());
        setEvaluationImgBean.setUserId(UserBeanDoKV.newInstance().getData().getId());
        setEvaluationImgBean.setAnswerImgId(signatureBean.getId());
        return ApiClient.getInstance().getService().setEvaluationImg(setEvaluationImgBean);
    }

    /**
     * 加载测评结果
     */
    public void loadCepingResult(int id) {
        // Requests the result for the logged-in user and the given evaluation id. On success the
        // response goes to handleCepingResponse; on failure the error goes to handleError.
        ApiClient.getInstance().getService().getCeping(UserBeanDoKV.newInstance().getData().getId(), id)
                .c(2200L, TimeUnit.MILLISECONDS)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(this))
                .a(cepingResponse -> handleCepingResponse(cepingResponse), throwable -> handleError(throwable));
    }

    /**
     * Posts key 2 with the submit-answer API string as data.
     */
    private void handleCepingResponse(CepingResponse cepingResponse) throws Exception {
        String submitAnswerAPI = cepingResponse.getSubmitAnswerAPI();
        LiveDataKey<String> dataKey = new LiveDataKey<>();
        dataKey.setKey(2)
                .setData(submitAnswerAPI);
        keyLiveData.setValue(dataKey);
    }

    /**
     * 处理错误
     */
    private void handleError(Throwable throwable) throws Exception {
        // Only an ApiException reaches the UI, as key 2 with no data, so observers of key 2 must
        // allow null data. Other errors are only printed.
        if (throwable instanceof ErrorTypes.ApiException) {
            LiveDataKey<String> errorKey = new LiveDataKey<>();
            errorKey.setKey(2);
            keyLiveData.setValue(errorKey);
        }
        throwable.printStackTrace();
    }


    /**
     * 上传进度
     */
    public void reportProgress(int pager, String posValue, int time) {
        // Fire-and-forget: the response is only logged and errors are printed. Nothing is posted
        // to keyLiveData.
        ApiClient.getInstance().getService().reportEvaluationProgress(pager, posValue, time)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(this))
                .a(result -> EvaluationAnswerViewModel.logResponse((RxHttpResponse) result), throwable -> {
                    throwable.printStackTrace();
                });
    }


    private static void logResponse(RxHttpResponse result) throws Exception {
        Logger.debug("result is " + result.toString());
    }


}
