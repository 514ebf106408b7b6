/*
 * Uploads one file to Tencent COS in three chained stages. uploadFile sends the file's name, size,
 * extension, mime type and target dir to the server to get a signature record. upLoadOss installs
 * that record's bucket, region, domain and temporary credentials into OssConfigManager and starts
 * a TransferPresenter transfer. When the transfer finishes, upDateStatus reports the outcome back
 * to the server by record id. Listener callbacks are posted to the UI thread, failures are also
 * logged and sent to Bugly, and both Rx requests share one lazily built CompositeDisposable that
 * cancel clears.
 */
package com.fendadex.obberen.pad.http.upload;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.event.mta.NormativeEventParamsBean;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.TencentUploadFileException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;

public class TencentCosService{

    /**
     * Holds only the presenter of the latest transfer; each upLoadOss call replaces it, so cancel
     * reaches just that one.
     */
    private TransferPresenter mTransferPresenter;

    private CompositeDisposable mDisposable;

    /**
     * Built on first use; cancel calls clear rather than dispose, so the same composite keeps
     * accepting subscriptions for later uploads.
     */
    private CompositeDisposable getDisposable() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }

    /**
     * The transfer result goes to the server as 1 or 0 for the record id. onSuccess fires only
     * when the transfer succeeded and the server answers code 200. Every other case ends in
     * onFail, for example status false with a 200 reply, or status true with a null or non-200
     * reply.
     */
    private void upDateStatus(OssSignatureBean bean, boolean status, String url, OnUploadListener onUploadListener) {
        KlzzLogWriter.i("uploadFile", "通知服务器更新状态---start---");
        Disposable disposable = ApiService.getInstance()
                .normalApi()
                .upTencentOss(bean.getId(), status ? 1 : 0)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(response -> {
                    if (status && response != null && response.getCode() == 200) {
                        if (onUploadListener != null) {
                            // The id handed to onSuccess is the server's signature record id as a
                            // string, not anything returned by the COS transfer itself.
                            ViewUtils.runOnUiThread(()->
                                    onUploadListener.onSuccess(String.valueOf(bean.getId()), url));
                        }
                        return;
                    }
                    // The message combines the transfer outcome with the server's msg, or an empty
                    // string when there is no response.
                    String message = String.format(Locale.getDefault(), "上传文件:%1$s，更新状态:%2$s",
                            (status ? "成功" : "失败"), (response != null ? response.getMsg() : ""));
                    KlzzLogWriter.i("uploadFile", message);
                    if (onUploadListener != null) {
                        ViewUtils.runOnUiThread(() -> onUploadListener.onFail(message));
                    }
                    BuglyUtils.postCatchException(TencentUploadFileException.newInstance(message));
                }, e -> {
                    e.printStackTrace();
                    // 更新失败
                    String message = String.format(Locale.getDefault(), "上传文件:%1$s，更新状态:%2$s",
                            (status ? "成功" : "失败"), e.getMessage());
                    KlzzLogWriter.i("uploadFile", message);
                    if (onUploadListener != null) {
                        ViewUtils.runOnUiThread(
                                () -> {
                                    onUploadListener.onFail(message);
                                }
                        );
                    }
                    BuglyUtils.postCatchException(TencentUploadFileException.newInstance(message));
                });
        // Tracked so that cancel can drop a status report that is still pending.
        getDisposable().add(disposable);
    }

    private void upLoadOss(File mFile, OssSignatureBean resultData, OnUploadListener onUploadListener) {
        // The factory cache is cleared before the new config and credentials are stored, so the
        // stored values all come from this signature response.
        CosServiceFactory.clearServiceCache();
        OssConfigBean bean = new OssConfigBean();
        // Bucket and region fall back to the values kept in OssConfigBeanDoKV when the response
        // leaves them empty; the domain is taken as is, even when empty.
        bean.setBucketKey(StringUtils.isEmpty(resultData.getBucket()) ?
                OssConfigBeanDoKV.newInstance().getBucketKey() : resultData.getBucket());
        bean.setRegionKey(StringUtils.isEmpty(resultData.getRegion()) ?
                OssConfigBeanDoKV.newInstance().getRegionKey() : resultData.getRegion());
        bean.setDomainKey(resultData.getOssDomain());
        OssConfigManager.getInstance().setOssConfig(bean);

        // Token and credentials must be present: a null here throws inside the zip combiner, and
        // RxJava routes that throwable to uploadFile's error handler, which calls onFail.
        OssSignatureBean.OssTokenBean ossToken = resultData.getOssToken();
        OssConfigManager.getInstance().setExpiredTime(ossToken.getExpiredTime());
        OssConfigManager.getInstance().setStartTime(ossToken.getStartTime());
        OssConfigManager.getInstance().setTmpSecretId(ossToken.getCredentials().getTmpSecretId());
        OssConfigManager.getInstance().setTmpSecretKey(ossToken.getCredentials().getTmpSecretKey());
        OssConfigManager.getInstance().setSessionToken(ossToken.getCredentials().getSessionToken());

        mTransferPresenter = new TransferPresenter();

        KlzzLogWriter.i("uploadFile", "腾讯云sdk上传参数[cosPath: " + resultData.getPath() + "] ");
        KlzzLogWriter.i("uploadFile", "腾讯云sdk上传参数[filePath: " + mFile.getAbsolutePath() + "] ");
        KlzzLogWriter.i("uploadFile", "开始上传文件---start---");
        // 上传
        mTransferPresenter.uploadFile(resultData.getPath(), mFile.getAbsolutePath(),
                new TransferPresenter.TransferFailedListener() {
                    @Override
                    public void onFailed(String errorMessage) {
                        //上传失败
                        BuglyUtils.postCatchException(TencentUploadFileException.newInstance("腾讯云sdk文件上传失败:" + errorMessage));
                        if (onUploadListener != null) {
                            ViewUtils.runOnUiThread(() -> onUploadListener.onFail(errorMessage));
                        }
                    }

                    @Override
                    public void finish(boolean status, String url) {
                        //上传结束，通知服务器更新状态
                        KlzzLogWriter.i("uploadFile", "上传文件完成---status is " + status + ",url is " + url);
                        // Both outcomes are forwarded, so the server record is marked 1 or 0
                        // either way.
                        upDateStatus(resultData, status, url, onUploadListener);
                    }

                    @Override
                    public void onProgress(float progress) {
                        // 进度
                        if (onUploadListener != null) {
                            ViewUtils.runOnUiThread(() -> onUploadListener.onProgress(progress));
                        }
                    }
                });
    }

    /**
     * Safe to call before any upload, since both fields may still be null.
     */
    public void cancel(){
        if (mTransferPresenter != null){
            mTransferPresenter.cancelAll();
        }
        if (mDisposable != null){
            mDisposable.clear();
        }
    }

    /**
     * Only the signature request is driven by this chain. The actual transfer is started as a side
     * effect in the zip combiner, and the result is delivered later through the transfer
     * callbacks, so the empty onNext below never signals success.
     */
    public void uploadFile(File mFile, String cosPath, OnUploadListener onUploadListener) {
        KlzzLogWriter.i("uploadFile", "获取token---start---");
        // 获取签名
        Disposable disposable = Observable.just(mFile)
                .flatMap((Function<File, ObservableSource<?>>) file -> {
                    long fileLength = FileUtils.getFileLength(file.getAbsolutePath());
                    OssNotifySaveBean ossNotifySaveBean = new OssNotifySaveBean();
                    ossNotifySaveBean.setName(file.getName());
                    // A negative length is sent as 0, so the server never gets a negative size.
                    ossNotifySaveBean.setSize(fileLength < 0 ? 0 : fileLength);
                    ossNotifySaveBean.setExt(com.fendadex.obberen.pad.utils.FileUtils.getExtension(file.getAbsolutePath()));
                    ossNotifySaveBean.setMime(com.fendadex.obberen.pad.utils.FileUtils.getMimeType(file.getAbsolutePath()));
                    ossNotifySaveBean.setDir(cosPath);
                    // Fixed driver value for every request made by this service.
                    ossNotifySaveBean.setDriver("tencent_oss");
                    // zip pairs the single API response with the file. The combiner's return value
                    // is only emitted to the empty onNext, so what it returns has no effect.
                    return Observable.zip(ApiService.getInstance().normalApi().getTencentCosNew(ossNotifySaveBean),
                            Observable.just(file),
                            (response, file1) -> {
                                OssSignatureBean resultData = response.getData();
                                // Both a 200 code and non-null data are required. A 200 reply with
                                // null data still takes the failure branch.
                                if (response.getCode() == 200 && resultData != null) {
                                    // 成功
                                    KlzzLogWriter.i("uploadFile", "获取token成功---" + resultData.toString());
                                    upLoadOss(file1, resultData, onUploadListener);
                                    return Observable.just(resultData);
                                }
                               // 失败
                                BuglyUtils.postCatchException(TencentUploadFileException.newInstance("文件上传失败: my/notifySaveAttachmentNew接口请求失败,无法获取腾讯云的cos签名"));
                                // The throw routes to the error handler below, which reports to
                                // Bugly again and calls onFail, so this failure is reported twice.
                                throw new Exception("文件上传失败: my/notifySaveAttachmentNew接口请求失败,无法获取腾讯云的cos签名");
                            });
                })
                .subscribeOn(RxSchedulers.getIo())
                .subscribe(o -> {

                }, e -> {
                    // Receives failed signature requests, the thrown non-200 case and any
                    // exception raised in upLoadOss. Each is logged, sent as MTA event 127 with
                    // the user id, and passed to onFail with the raw throwable message.
                    e.printStackTrace();
                    NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
                    normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid() + "";
                    normativeEventParamsBean.errorMsg = "文件上传失败:" + e.getMessage();
                    MTAEvent.event(127,
                            "data", GsonUtils.toJson(normativeEventParamsBean));
                    KlzzLogWriter.e("uploadFile", "文件上传失败:" + e.getMessage());
                    BuglyUtils.postCatchException(TencentUploadFileException.newInstance("文件上传失败:" + e.getMessage()));
                    if (onUploadListener != null) {
                        ViewUtils.runOnUiThread(() -> onUploadListener.onFail(e.getMessage()));
                    }
                });
        // Shares the composite with upDateStatus, so one cancel clears both stages' pending
        // requests.
        getDisposable().add(disposable);
    }
}
