/*
 * Drives app start-up resource updating and relays HTTP requests for an Egret page and an IDE
 * channel. The update chain runs getAppConfig, then a CDN speed test, then getLoadingVideo, then
 * checkResourceUpdate, and ends by posting one HmUpdateSources to updateResourceLiveData. If the
 * config request or the update check fails, a throwable-carrying HmUpdateSources is posted there
 * instead. Relayed requests go through httpRequest to httpGet or httpPost, and each reply is
 * stamped by handlerSucceed or sendErrorMsg. Egret messages go to egretMessageLiveData; others go
 * to ideHttpObserver, which must be set first. checkUnzipBaseSource separately unpacks zips
 * bundled in assets and guards the work with a stored version marker.
 */
package com.hm.kids.view_model;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.hm.kids.bean.HmAppEnterHomePageEvent;
import com.hm.kids.bean.HmEgretDownloadCourse;
import com.hm.kids.bean.HmEgretHttpMessage;
import com.hm.kids.bean.HmHotfixInfo;
import com.hm.kids.bean.HmSourceInfo;
import com.hm.kids.bean.HmUpdateSources;
import com.hm.kids.constant.HmCommonConfig;
import com.hm.kids.exception.HmBaseBuglyException;
import com.hm.kids.http.HmCodeApi;
import com.hm.kids.http.HmNextObserver;
import com.hm.kids.http.cdn.HmCDNManager;
import com.hm.kids.http.speed.HmSpeedTestManager;
import com.hm.kids.manager.HmHttpDnsManager;
import com.hm.kids.manager.cache.HmResourceUpdateRecordManager;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.taskbar.ServerApi;
import com.hm.kids.taskbar.bean.AppCommonConfig;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.hm.kids.utils.HmNetCacheUtil;
import com.hm.kids.utils.track.TrackLogUtil;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.tool.speed.TestResult;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Every Rx subscription here is bound to this view model through AutoDispose, so in-flight
 * requests are dropped when the view model's scope ends and their callbacks do not fire
 * afterwards.
 */
public class HmEgretViewModel extends LoadingViewModel {
    private static final String TAG = "->>EgretViewModel";
    private MutableLiveData<HmHotfixInfo> hotfixLiveData = new MutableLiveData<>();
    private JsonParser mJsonParser = new JsonParser();
    /**
     * Carries the whole HmEgretHttpMessage serialized to JSON, for requests whose isEgret flag is
     * true.
     */
    private MutableLiveData<String> egretMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseEvent> refreshAuthFailLiveData = new MutableLiveData<>();
    /**
     * Only held here: setEnterEditorRunnable stores it and getAssembleRunnable hands it back;
     * nothing in this class runs it.
     */
    private Runnable assembleRunnable;
    /**
     * Receives only the inner HttpMessage as JSON, for requests with isEgret false; it is
     * dereferenced without a null check, so setIdeHttpCallback must run before such replies
     * arrive.
     */
    private NextObserver<String> ideHttpObserver;
    /**
     * Holds the last result given to setScratchFinishData, replaced on each call.
     */
    private ScratchFinishData mScratchFinishData;

    /**
     * Single outcome channel of the update chain: it gets either the parsed update list or an
     * HmUpdateSources built from the error that stopped the chain.
     */
    private MutableLiveData<HmUpdateSources> updateResourceLiveData = new MutableLiveData<>();

    private MutableLiveData<BaseEvent<HmUpdateSources>> showErrorDialogLiveData = new MutableLiveData<>();


    /**
     * Reports the outcome of unPressFile; unPressAssetFile turns the error case into an exception.
     */
    public interface UpdateCallBack {
        void onUpdateSuccess();

        void onUpdateError(String errorMessage);
    }

    /**
     * 直接开启校验更新逻辑
     */
    public void checkEgretHotUpdate() {
        HmAppEnterHomePageEvent.start();
        // Starts the chain with no extra resource codes and no previously held course list.
        getAppConfig(new ArrayList<>(), new ArrayList<>());
    }

    /**
     * 获取配置以及CDN LIVE 测速
     */
    private void getAppConfig(List<String> needAddResCodeList, List<ResourceConfigBean> courseList) {
        HmAppEnterHomePageEvent.versionGetStart();
        HmLog.i(TAG, "getAppConfig: ");
        Map<String, String> stringMap = new HashMap<>();
        // Config request with no query params; the two trailing strings sit where httpGet passes
        // timeout and try count, so they fill those settings for this call.
        HmCodeApi.getCodeService().get("/v1/app/common/config", stringMap, "5", "3").map(new Function<JsonObject, AppCommonConfig>() {
            @Override
            public AppCommonConfig apply(@NonNull JsonObject baseMessage) throws Exception {
                return HmGsonUtils.jsonToBean(baseMessage, AppCommonConfig.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(appCommonConfig -> {
                    // DNS-over-HTTP follows the config flag; the error branch below turns it off.
                    HmHttpDnsManager.setHttpDnsEnable(appCommonConfig.getData().isDnsEnable());
                    // The rest of the chain runs only from the speed test's onFinish, so the
                    // loading-video query waits until testing ends.
                    HmCDNManager.init(appCommonConfig.getData(), new HmSpeedTestManager.TestCallBack() {
                        @Override
                        public void onFinish(TestResult testResult) {
                            super.onFinish(testResult);
                            // A null test result skips host mapping, but the chain still continues
                            // below.
                            if (testResult != null) {
                                if (KlzzSpUtils.getIsOpenSslSocketFactory()) {
                                    HmSpeedTestManager.showTestResultDialog(testResult);
                                }
                                List<String> urlList = new ArrayList<>();
                                // In debug builds the base host's CDN holder is removed, so no CDN
                                // substitution applies; release builds map the base host to the
                                // measured CDN hosts.
                                if (KLConfigs.isDebug()) {

                                    HmCDNManager.removeHolder(testResult.getBaseHost());
                                } else {
                                    // urlList grows each pass and is handed to addHolder each
                                    // time, so after the loop the base host is registered with
                                    // every result host in order.
                                    for (TestResult.CDNResult cdnResult : testResult.getCDNResults()) {
                                        urlList.add(HttpPathUtils.formatSchemeHost(cdnResult.getHost()));
                                        HmCDNManager.addHolder(testResult.getBaseHost(), urlList);
                                    }
                                    HmLog.i("设置测速结果成功");
                                }
                            }

                            // Config codes come first, then the caller's extras; for example
                            // config [a, b] plus extra [c] gives [a, b, c]. With no config data
                            // only the extras remain.
                            List<String> resCodeList = new ArrayList<>();
                            if (appCommonConfig.getData() != null && appCommonConfig.getData().getResCodeList() != null) {
                                resCodeList = appCommonConfig.getData().getResCodeList();
                            }
                            resCodeList.addAll(needAddResCodeList);

                            getLoadingVideo(resCodeList, courseList);

                        }
                    });


                }, throwable -> {
                    // On config failure the chain stops here: no loading-video or update check
                    // runs, and observers get the throwable through updateResourceLiveData.
                    throwable.printStackTrace();
                    HmHttpDnsManager.setHttpDnsEnable(false);
                    HmAppEnterHomePageEvent.sensorsToEvent(false, "请求配置接口失败", throwable);
                    updateResourceLiveData.setValue(new HmUpdateSources(throwable));
                });

    }

    /**
     * 判断code路径文件夹是否干净
     */
    private boolean haveCleanCodeFolder() {
        // Counts a missing folder, one whose listing is null (not a directory or unreadable) or an
        // empty one as clean; checkUnzipBaseSource uses this to force a re-unpack even when the
        // version marker matches.
        File codeFolder = new File(KlzzFileUtils.getCodeCoursePath());
        if (!codeFolder.exists()) {
            return true;
        }
        String[] files = codeFolder.list();
        if (files == null || files.length == 0) {
            return true;
        }
        return false;
    }

    private void httpGet(String path, JsonElement params, HmEgretHttpMessage egretHttpMessage) {
        // A missing or JSON-null param becomes an empty object, so the request carries no query
        // params.
        if (params == null || params.isJsonNull()) {
            params = new JsonObject();
        }
        Map<String, String> map = null;
        try {
            // Non-object params such as an array or primitive throw here; the error is logged and
            // reported, and the request still goes out with an empty query map.
            map = KlzzGsonUtils.getMap(params.getAsJsonObject());
        } catch (Throwable e) {
            KlzzLogWriter.e(TAG, "提取get请求参数失败");
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("http-get", e));
        }
        if (map == null) {
            map = new HashMap<>();
        }
        JsonElement finalParams = params;
        // Headers, timeout, try count and the cache flag all come from the message; each emitted
        // response is stamped by handlerSucceed, and any error becomes a "-1" reply through
        // sendErrorMsg.
        HmNetCacheUtil.cacheAndNetworkObservable(HmCodeApi.getCodeService().get(path, egretHttpMessage.getData().getMapHeader(), map, egretHttpMessage.getData().getTimeout() + "", egretHttpMessage.getData().getTryCount() + ""), path, params, egretHttpMessage.getData().isCache())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        HmLog.d(TAG, "httpGet网络请求成功", jsonObject.toString());
                        handlerSucceed(jsonObject, egretHttpMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HmLog.e(TAG, "httpGET网络请求失败", e, path, String.valueOf(finalParams));
                        sendErrorMsg(egretHttpMessage);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void httpPost(String path, JsonElement param, HmEgretHttpMessage message) {
        // A missing or JSON-null body param is sent as an empty string.
        if (param == null || param.isJsonNull()) {
            param = new JsonPrimitive("");
        }
        String string = null;
        try {
            // A primitive is sent as its raw text, so the JSON string "abc" goes out as abc
            // without quotes; objects and arrays go as JSON text.
            if (param instanceof JsonPrimitive) {
                string = param.getAsString();
            } else {
                string = param.toString();
            }
        } catch (Exception e) {
            KlzzLogWriter.e(TAG, "提取post请求参数失败");
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("http-post", e));
        }
        if (string == null) {
            string = "";
        }
        // The body is labelled application/json whatever form the text took above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), string);
        JsonElement finalParam = param;
        // Mirrors httpGet: same header, timeout, retry and cache inputs, and the same success and
        // error routing.
        HmNetCacheUtil.cacheAndNetworkObservable(HmCodeApi.getCodeService().post(path, message.getData().getMapHeader(), body, message.getData().getTimeout() + "", message.getData().getTryCount() + ""), path, param, message.getData().isCache())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        HmLog.d("httpPost网络请求成功", jsonObject.toString());
                        handlerSucceed(jsonObject, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HmLog.e(TAG, "httpPost网络请求失败", e, path, finalParam);
                        sendErrorMsg(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendErrorMsg(HmEgretHttpMessage egretHttpMessage) {
        HmEgretHttpMessage.HttpMessage httpMessage = egretHttpMessage.getData();
        // The error reply uses errorCode "-1", never the "00" handlerSucceed writes for code 0.
        // Here returnObject is null and cacheId is 0.
        httpMessage.setErrorCode("-1");
        httpMessage.setReturnObject(null);
        httpMessage.setCacheId(0);
        // Routing matches handlerSucceed: Egret gets the full message, the IDE channel only the
        // inner data.
        if (egretHttpMessage.getData().isEgret()) {
            egretMessageLiveData.setValue(GsonUtils.toJson(egretHttpMessage));
        } else {
            ideHttpObserver.onNext(GsonUtils.toJson(egretHttpMessage.getData()));
        }
    }

    public void httpRequest(String messageJson, HmEgretHttpMessage egretHttpMessage) {
        String path = egretHttpMessage.getData().getPath();
        HmEgretHttpMessage.HttpMessage httpMessage = egretHttpMessage.getData();
        String requestType = httpMessage.getRequestType();
        JsonElement param = httpMessage.getParam();

        // Only the exact string GET uses httpGet; any other value, including null or lowercase
        // get, is sent as a POST.
        if ("GET".equals(requestType)) {
            httpGet(path, param, egretHttpMessage);
        } else {
            HmLog.e(TAG, "httpRequest: 处理post请求");
            httpPost(path, param, egretHttpMessage);
        }

    }

    /**
     * 处理ide server消息
     */
    public void ideHttpRequest(String messageJson) {
        // Marking the message as non-Egret makes its reply go to ideHttpObserver rather than
        // egretMessageLiveData.
        HmEgretHttpMessage egretHttpMessage = HmGsonUtils.jsonToBean(messageJson, HmEgretHttpMessage.class);
        egretHttpMessage.getData().setEgret(false);
        httpRequest(messageJson, egretHttpMessage);
    }

    /***
     * 请求资源更新信息
     * @param videoCode 视频code
     * @param codeList 课件code集合
     * */
    public void checkResourceUpdate(String videoCode, List<String> codeList, List<ResourceConfigBean> oldList) {

        // The caller's list is copied so appending the video code does not change it; codes [x, y]
        // with video v give [x, y, v].
        List<String> resCodes = new ArrayList<>(codeList);
        if (!TextUtils.isEmpty(videoCode))
            resCodes.add(videoCode);

        ServerApi.getInstance().checkResourceUpdate(resCodes).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this)).subscribe(new HmNextObserver<JsonObject>() {
            // Update-check failure ends the chain: the home-page timing is closed and the error is
            // posted like a config failure.
            @Override
            public void onError(@NonNull Throwable e) {
                HmAppEnterHomePageEvent.versionGetEnd();
                HmAppEnterHomePageEvent.sensorsToEvent(false, "请求检查资源更新接口失败", e);
                TrackLogUtil.logI("start", "检查资源更新有问题");
                updateResourceLiveData.setValue(new HmUpdateSources(e));
            }

            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                // Each entry of the data array becomes both a download item and an HmSourceInfo
                // record; an empty array yields empty lists but still posts a result.
                JsonArray dataArray = KlzzGsonUtils.getArray(jsonObject, "data");
                List<ResourceConfigBean> updateDataList = new ArrayList<>();
                List<HmSourceInfo> hmSourceInfoList = new ArrayList<>();

                String videoFilePath = "";
                if (!dataArray.isJsonNull() && dataArray.size() > 0) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject resourceJson = dataArray.get(i).getAsJsonObject();
                        String codeName = KlzzGsonUtils.getString(resourceJson, "resCode");
                        String md5 = KlzzGsonUtils.getString(resourceJson, "resMd5");
                        String resVersion = KlzzGsonUtils.getString(resourceJson, "resVersion");
                        String resUrl = KlzzGsonUtils.getString(resourceJson, "resUrl");
                        String unzipPath = KlzzGsonUtils.getString(resourceJson, "unzipPath");
                        int resType = KlzzGsonUtils.getInt(resourceJson, "resType");

                        // 视频资源以解压路径作为文件ID
                        String fileId = codeName;
                        // All other resource types keep the resource code as their file ID.
                        if (resType == HmCommonConfig.ResourceType.TYPE_OTHER) fileId = unzipPath;

                        HmEgretDownloadCourse.DownloadCourse.UrlArrayBean urlArrayBean = new HmEgretDownloadCourse.DownloadCourse.UrlArrayBean();
                        urlArrayBean.setType(resType);
                        urlArrayBean.setMd5(md5);
                        urlArrayBean.setVersion(resVersion);
                        urlArrayBean.setUrl(resUrl);
                        urlArrayBean.setFileID(fileId);

                        updateDataList.add(HmCourseDownloadTask.generateDownloadItem(urlArrayBean));
                        hmSourceInfoList.add(new HmSourceInfo(codeName, md5, resVersion, fileId, resType));

                        // For the loading video, the path is built under the TYPE_OTHER target
                        // directory as unzipPath/videoCode.mp4; with unzipPath loading and code v1
                        // that ends in loading/v1.mp4.
                        if (!TextUtils.isEmpty(videoCode) && videoCode.equals(codeName)) {
                            videoFilePath = HmCourseDownloadTask.getFullTargetDir(HmCourseDownloadTask.mapFileTypeToName(HmCommonConfig.ResourceType.TYPE_OTHER), unzipPath + File.separator + videoCode + ".mp4");
                        }
                    }

                }
                // When the server did not list the video, for example because it needs no update,
                // the locally recorded path is used.
                if (!TextUtils.isEmpty(videoCode) && TextUtils.isEmpty(videoFilePath)) {
                    videoFilePath = HmResourceUpdateRecordManager.getVideoFilePath(videoCode);
                }

                HmAppEnterHomePageEvent.versionGetEnd();
                // The video flag is true only when getLoadingVideo supplied a non-empty code;
                // oldList is passed through unchanged.
                HmUpdateSources updateData = new HmUpdateSources(updateDataList, hmSourceInfoList, videoFilePath, !TextUtils.isEmpty(videoCode), oldList);
                updateResourceLiveData.setValue(updateData);
            }
        });

    }


    public void handlerSucceed(JsonObject jsonObject, HmEgretHttpMessage egretHttpMessage) {
        int resultCode = KlzzGsonUtils.getInt(jsonObject, "code");
        boolean isFromCache = KlzzGsonUtils.getBoolean(jsonObject, "isFromCache");
        // A result code of 0 is reported as "00"; any other code is sent as its decimal text, for
        // example 401 becomes "401".
        if (resultCode == 0) {
            egretHttpMessage.getData().setErrorCode("00");
        } else {
            egretHttpMessage.getData().setErrorCode(resultCode + "");
        }
        // Cached replies lose their isFromCache marker before forwarding and keep their cacheId;
        // network replies reset cacheId to 0.
        if (isFromCache) {
            jsonObject.remove("isFromCache");
        } else {
            egretHttpMessage.getData().setCacheId(0);
        }

        egretHttpMessage.getData().setReturnObject(jsonObject);
        KlzzLogWriter.i("----handle:" + GsonUtils.toJson(egretHttpMessage));
        if (egretHttpMessage.getData().isEgret()) {
            egretMessageLiveData.setValue(GsonUtils.toJson(egretHttpMessage));
        } else {
            ideHttpObserver.onNext(GsonUtils.toJson(egretHttpMessage.getData()));
        }

    }

    public MutableLiveData<String> getEgretMessageLiveData() {
        return egretMessageLiveData;
    }

    public MutableLiveData<HmHotfixInfo> getHotfixLiveData() {
        return hotfixLiveData;
    }

    public MutableLiveData<BaseEvent> getRefreshAuthFailEvent() {
        return refreshAuthFailLiveData;
    }

    public Runnable getAssembleRunnable() {
        return assembleRunnable;
    }

    /**
     * Sets the same field that getAssembleRunnable returns.
     */
    public void setEnterEditorRunnable(Runnable assembleRunnable) {
        this.assembleRunnable = assembleRunnable;
    }


    /**
     * Needed before any ideHttpRequest reply arrives, because the reply paths call this observer
     * directly.
     */
    public void setIdeHttpCallback(NextObserver<String> ideHttpCallback) {
        this.ideHttpObserver = ideHttpCallback;
    }

    public void checkEgretHotUpdate(List<String> resCodeList, List<ResourceConfigBean> oldList) {
        // Same chain as the no-argument form, except the extra codes are appended to the config
        // codes and oldList reaches the final HmUpdateSources.
        getAppConfig(resCodeList, oldList);
    }

    /**
     * 更新资源列表
     */
    public MutableLiveData<HmUpdateSources> getUpdateResourceLiveData() {
        return updateResourceLiveData;
    }

    /**
     * 检测半私有代码是否已经解压
     */
    public MutableLiveData<Boolean> checkUnzipBaseSource() {
        // Each call returns a fresh LiveData, so callers must observe the returned object rather
        // than a shared field.
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        // Skips unpacking only when the stored marker equals the fixed value and the code folder
        // has content; a wiped folder forces a re-unpack.
        if ("1.10.1".equals(HmMMKVUtil.getHmAppConfig().getString("key_base_source_hm_app_version", "0.0.0")) && !haveCleanCodeFolder()) {
            mutableLiveData.postValue(true);
            return mutableLiveData;
        }
        Observable.create(new ObservableOnSubscribe<List<HmSourceInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<HmSourceInfo>> emitter) throws Exception {

                // Reads the bundled config from assets on the io thread; each top-level key
                // becomes an HmSourceInfo with the key as its code, while the file ID uses the
                // entry's code field or, for TYPE_OTHER, its unzip path.
                String resourceConfigJson = ResourceUtils.readAssets2String(HmCommonConfig.BaseSource.CONFIG_JSON_PATH);
                JsonObject jsonObject = new JsonParser().parse(resourceConfigJson).getAsJsonObject();
                Iterator<String> iterator = jsonObject.keySet().iterator();
                List<HmSourceInfo> hmSourceInfoList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String code = iterator.next();
                    JsonObject sourceJson = jsonObject.get(code).getAsJsonObject();
                    int resType = KlzzGsonUtils.getInt(sourceJson, "type");
                    String version = KlzzGsonUtils.getString(sourceJson, "version");
                    String resCode = KlzzGsonUtils.getString(sourceJson, "code");
                    String md5 = KlzzGsonUtils.getString(sourceJson, "md5");
                    String unzipPath = KlzzGsonUtils.getString(sourceJson, "unzipPath");
                    String fileId = resType == HmCommonConfig.ResourceType.TYPE_OTHER ? unzipPath : resCode;
                    HmSourceInfo hmSourceInfo = new HmSourceInfo(code, md5, version, fileId, resType);
                    hmSourceInfoList.add(hmSourceInfo);
                }
                // The records are saved before any unpacking starts, and then emitted.
                HmResourceUpdateRecordManager.updateHotfixResourceInfoList(hmSourceInfoList);
                emitter.onNext(hmSourceInfoList);
            }
        }).doOnNext(new Consumer<List<HmSourceInfo>>() {
            @Override
            public void accept(List<HmSourceInfo> hmSourceInfos) throws Exception {
                for (HmSourceInfo hmSourceInfo : hmSourceInfos) {

                    // Each source's zip is named after its resource code and extracted into the
                    // directory for its type and file ID; the entrance package also gets a font
                    // file copied beside it.
                    String unpressName = hmSourceInfo.getResCode() + ".zip";
                    String targetDir = HmCourseDownloadTask.getFullTargetDir(HmCourseDownloadTask.mapFileTypeToName(hmSourceInfo.getResType()), hmSourceInfo.getFileID());
                    if (("code_egret_entrance").equals(hmSourceInfo.getResCode())) {
                        ResourceUtils.copyFileFromAssets("game/DFPYuanW9.TTF", targetDir + File.separator + "DFPYuanW9.TTF");
                    }
                    unPressAssetFile("base_source", unpressName, targetDir);
                }
                // The marker is written only after every unpack succeeds; an unzip failure throws
                // out of this block, so the marker stays unchanged and onError posts false.
                HmMMKVUtil.getHmAppConfig().putString("key_base_source_hm_app_version", "1.10.1");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this)).subscribe(new HmNextObserver<List<HmSourceInfo>>() {
            @Override
            public void onNext(@NonNull List<HmSourceInfo> hmSourceInfos) {
                mutableLiveData.postValue(true);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mutableLiveData.postValue(false);
            }
        });


        return mutableLiveData;
    }

    private void unPressAssetFile(String assetsPath, String unpressName, String targetDir) {
        // The asset zip is first copied into the download cache, since unzipping works on a file
        // path; the copy is deleted after extraction.
        String destPath = KlzzFileUtils.getDownloadCachePath() + File.separator + unpressName;
        ResourceUtils.copyFileFromAssets(assetsPath + File.separator + unpressName, destPath);
        unPressFile(destPath, targetDir, true, new UpdateCallBack() {
            @Override
            public void onUpdateSuccess() {
            }

            @Override
            public void onUpdateError(String errorMessage) {
                // Converts the callback error into an exception so the Rx chain in
                // checkUnzipBaseSource fails.
                throw new IllegalStateException(errorMessage + ": " + unpressName);
            }
        });
    }


    /**
     * Only IOException is turned into onUpdateError; other exceptions escape to the caller. A null
     * callback is allowed, and the zip is deleted only when deleteOriginPath is true.
     */
    public static void unPressFile(String zipPath, String targetDir, boolean deleteOriginPath, UpdateCallBack back) {
        try {
            long start = System.currentTimeMillis();
            ZipUtils.unzipFile(zipPath, targetDir);
            if (deleteOriginPath) {
                FileUtils.delete(zipPath);
            }
            KlzzLogWriter.i("----unzip time:" + (System.currentTimeMillis() - start));
            if (back != null) {
                back.onUpdateSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (back != null) {
                back.onUpdateError("解压失败");
            }
        }
    }


    public ScratchFinishData getScratchFinishData() {
        return mScratchFinishData;
    }

    public void setScratchFinishData(int resultCode, Intent data) {
        mScratchFinishData = new ScratchFinishData(resultCode, data);
    }

    public void getLoadingVideo(List<String> resCodeList, List<ResourceConfigBean> oldList) {
        // Either outcome moves on to checkResourceUpdate, so a failed video query only drops the
        // video from the check.
        ServerApi.getInstance().getLoadingVideo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this)).subscribe(new HmNextObserver<JsonObject>() {
            @Override
            public void onError(@NonNull Throwable e) {
                TrackLogUtil.logI("start", "检查视频更新异常");
                checkResourceUpdate("", resCodeList, oldList);
            }

            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                JsonObject resultData = KlzzGsonUtils.getObject(jsonObject, "data");
                // A missing videoCode defaults to empty, which checkResourceUpdate treats as
                // having no video.
                String videoCode = KlzzGsonUtils.getString(resultData, "videoCode", "");
                TrackLogUtil.logI("start", "检查视频更新成功");
                checkResourceUpdate(videoCode, resCodeList, oldList);
            }
        });

    }

    public MutableLiveData<BaseEvent<HmUpdateSources>> getShowErrorDialogLiveData() {
        return showErrorDialogLiveData;
    }
}
