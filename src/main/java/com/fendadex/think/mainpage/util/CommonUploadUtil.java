/*
 * Uploads local files to Tencent COS and returns the server record id of each, and separately
 * starts a log upload and relays its result. For each file, the private getUploadFileObservable
 * computes the MD5 and sends it with the size and path to getTencentCos. It then writes the
 * returned bucket, region, domain and temporary credentials into the OssConfigManager singleton
 * and runs TransferPresenter's upload. Finally it reports the outcome through upTencentOss and
 * emits the record id. The public list method wraps each file in UploadFile with its renamed
 * target and gathers every id into one list.
 */
package com.fendadex.think.mainpage.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.view_model.UploadLogViewModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

@Route(path = "/mainpage/upload_util")
public class CommonUploadUtil implements RouterService.IUploadUtil {

    @Override
    public Observable<List<Integer>> getUploadFileObservable(List<File> filelist, final String path, RenameCall renameCall) {
        // Null or empty input emits an empty list rather than an error.
        if (filelist == null || filelist.size() == 0) {
            return Observable.just(new ArrayList<>());
        }
        List<UploadFile> uploadFileList = new ArrayList<>();
        for (int i = 0; i < filelist.size(); i++) {
            File file = filelist.get(i);
            // renameCall must be non-null here. It receives the original name and the list index,
            // so the second file is renamed with index 1.
            uploadFileList.add(new UploadFile(file, i, renameCall.rename(file.getName(), i)));
        }
        // Files are requested one at a time: the next upload is requested once the previous observable is emitted
        final Subscription[] subscriptions = new Subscription[1];
        return Flowable.fromIterable(uploadFileList)
                .doOnSubscribe(s -> {
                    // The one-element array lets both the doOnSubscribe and doOnNext lambdas reach
                    // the Subscription, since a lambda can only capture effectively final locals.
                    subscriptions[0] = s;
                    subscriptions[0].request(1);
                })
                .onBackpressureBuffer()
                .flatMap(uploadFile -> Flowable.just(getUploadFileObservable(uploadFile.file, path, uploadFile.targetName)))
                .doOnNext(observable -> subscriptions[0].request(1))
                .toObservable()
                .flatMap(observable -> observable)
                .toList()
                .toObservable();
    }

    @Override
    public Observable<String> getUploadLogObservable(Context context) {
        // The state stream is subscribed before uploadLog is called, so a state produced by the
        // upload finds an observer already attached.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                UploadLogViewModel logViewModel = new UploadLogViewModel();
                Observable<UploadLogViewModel.UploadState> uploadStateObservable = logViewModel.uploadLive();
                uploadStateObservable
                        .observeOn(RxSchedulers.getUi())
                        .doOnSubscribe(emitter::setDisposable)
                        .subscribe(new NextObserver<UploadLogViewModel.UploadState>() {
                            @Override
                            public void onNext(UploadLogViewModel.UploadState uploadState) {
                                // A successful state emits an empty string, and a failed state
                                // ends the stream with an error carrying errorMsg.
                                if (uploadState.isSucceed) {
                                    emitter.onNext("");
                                } else {
                                    emitter.onError(new Throwable(uploadState.errorMsg));
                                }
                            }
                        });
                logViewModel.uploadLog();
            }
        });
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 获取上传文件的obervable
     *
     * @param file     文件
     * @param path     文件上传路径
     * @param filename 上传后的文件名
     * @return 上传结果的observable唯一标志
     */
    private static Observable<Integer> getUploadFileObservable(File file, String path, String filename) {
        return Observable.just(file)
                .map(file1 -> MD5Utils.calculateMD5(file))
                .flatMap(md5 -> {
                    OssNotifySaveBean params = new OssNotifySaveBean();
                    params.setSize(file.length());
                    // The backend path is path and filename joined directly, so path must end with
                    // its own separator, e.g. "logs/" + "a.png" gives "logs/a.png".
                    params.setPath(path + filename);
                    params.setName(filename);
                    params.setDriver("tencent_oss");
                    params.setMd5(md5);
                    return ApiService.getInstance().normalApi().getTencentCos(params);
                })
                .flatMap(ossResponse -> {
                    OssSignatureBean data = ossResponse.getData();
                    return Observable.create((ObservableOnSubscribe<Observable<Integer>>) emitter -> {
                        // The service cache is cleared, and all config and credentials are
                        // written, before TransferPresenter starts the upload below.
                        CosServiceFactory.clearServiceCache();
                        OssConfigBean ossConfigBean = new OssConfigBean();
                        // An empty bucket or region falls back to the locally stored value from
                        // OssConfigBeanDoKV. The domain has no fallback.
                        ossConfigBean.setBucketKey(StringUtils.isEmpty(data.getBucket()) ? OssConfigBeanDoKV.newInstance().getBucketKey() : data.getBucket());
                        ossConfigBean.setRegionKey(StringUtils.isEmpty(data.getRegion()) ? OssConfigBeanDoKV.newInstance().getRegionKey() : data.getRegion());
                        ossConfigBean.setDomainKey(data.getOssDomain());
                        OssConfigManager.getInstance().setOssConfig(ossConfigBean);
                        OssSignatureBean.OssTokenBean ossToken = data.getOssToken();
                        OssConfigManager.getInstance().setExpiredTime(ossToken.getExpiredTime());
                        OssConfigManager.getInstance().setStartTime(ossToken.getStartTime());
                        OssConfigManager.getInstance().setTmpSecretId(ossToken.getCredentials().getTmpSecretId());
                        OssConfigManager.getInstance().setTmpSecretKey(ossToken.getCredentials().getTmpSecretKey());
                        OssConfigManager.getInstance().setSessionToken(ossToken.getCredentials().getSessionToken());

                        // The upload callback emits an unsubscribed Observable that reports 1 for
                        // success or 0 for failure to upTencentOss, then maps the reply to the
                        // record id.
                        new TransferPresenter().uploadFile(data.getPath(), file.getAbsolutePath(), (isSuccess, msg) -> {
                            final int id = data.getId();
                            if (!isSuccess) {
                                KlzzLogWriter.w("上传图片失败");
                            } else {
                                KlzzLogWriter.i("上传图片成功");
                            }
                            // A failed transfer still yields the record id after the backend is
                            // told status 0.
                            emitter.onNext(ApiService.getInstance()
                                    .normalApi()
                                    .upTencentOss(id, isSuccess ? 1 : 0)
                                    .map(ossNotifyResultBaseResponse -> id)
                                    .subscribeOn(RxSchedulers.getIo()));
                        });
                    });
                })
                .flatMap(observable -> observable)
                .take(1);
    }

    /**
     * Holds one file with its index in the input list and the name it is uploaded under.
     */
    public static class UploadFile {
        public File file;
        public int postion;
        public String targetName;

        public UploadFile(File file, int postion, String targetName) {
            this.file = file;
            this.postion = postion;
            this.targetName = targetName;
        }
    }
}
