/*
 * ViewModel that downloads H5 resources for the update screen and reports the outcome on two
 * channels. The first is a PublishSubject of coarse states (1 started, 2 succeeded, 3 failed); the
 * second is a LiveData of LiveDataKey events (12 progress percent, 16 done, 14 failure message).
 * startDownLoad turns each ResList into a ResourceConfigBean and hands the batch to CourseManager,
 * whose DownloadCallback drives both channels and the timing analytics. viewStateLive must have
 * been called before any callback fires, because the callbacks post to mStateLiveData without
 * creating it. Clearing the ViewModel asks CourseManager to clean up its download actions.
 */
package com.fendadex.think.mainpage.splash;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.common.viewmodel.SingleDataObserver;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class UpDateResourcesModel extends LoadingViewModel {

    private final String TAG = "下载-UpDateResourcesModel";

    /**
     * Created lazily by viewStateLive. The download callbacks post to it from whatever thread they
     * run on, which is why they use postValue.
     */
    private MutableLiveData<LiveDataKey> mStateLiveData;

    /**
     * Does not replay, so a state emitted before a subscriber attaches is lost; observers must
     * subscribe before startDownLoad.
     */
    private PublishSubject<Integer> mDownloadStateSubject = PublishSubject.create();

    /**
     * Maps the failure category to a user-facing message. A null or unlisted type falls through to
     * the generic download failure text.
     */
    private String getMessage(DownloadErrorType type) {
        if (type == DownloadErrorType.INIT) {
            return StringUtils.getString(R.string.download_resource_init_failed);
        } else if (type == DownloadErrorType.ZIP) {
            return StringUtils.getString(R.string.download_resource_zip_failed);
        } else if (type == DownloadErrorType.STORAGE) {
            return StringUtils.getString(R.string.download_resource_save_failed);
        } else if (type == DownloadErrorType.RESOURCE) {
            return StringUtils.getString(R.string.download_resource_manager_failed);
        } else if (type == DownloadErrorType.ZIP_MD5) {
            return StringUtils.getString(R.string.download_resource_md5_failed);
        } else {
            return StringUtils.getString(R.string.download_resource_failed);
        }
    }

    public PublishSubject<Integer> downloadState() {
        return mDownloadStateSubject;
    }

    /**
     * Resolves the IUpdateRes service by its ARouter path and computes the total size on the io
     * scheduler. The result is delivered on the UI scheduler, wrapped by this ViewModel's
     * toSingleDataObserver.
     */
    public SingleDataObserver<Long> getTotalSize(List<AppConfigBean.ResList> list) {
        return ((RouterService.IUpdateRes) ARouter.getInstance()
                .build("/mainpage/updateresimpl")
                .navigation())
                .getTotalSize(list)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.getUi())
                .as(toSingleDataObserver());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after super so that CourseManager's download actions are cleaned whenever this
        // ViewModel is discarded.
        CourseManager.getInstance().cleanDownloadActions();
    }

    public void startDownLoad(ArrayList<AppConfigBean.ResList> list) {
        // Builds the config list on the io scheduler, then starts one CourseManager batch. The
        // subscription is auto-disposed with this ViewModel. State 1 is emitted as soon as the
        // chain is subscribed, before any mapping happens.
        Observable.fromIterable(list)
                .map(resList -> {
                    ResourceConfigBean bean = new ResourceConfigBean();
                    // The resource name serves as both download key and resource key, so two
                    // entries with the same name share a key.
                    bean.setDownloadKey(resList.getName());
                    bean.setResourceKey(resList.getName());
                    bean.setUrl(resList.getRes_url());
                    bean.setMd5(resList.getMd5());
                    bean.setChapterConfigEnum(ChapterConfigEnum.H5_JS);
                    bean.setVersion(resList.getVersion());
                    return bean;
                }).toList()
                .subscribeOn(RxSchedulers.getIo())
                .doOnSubscribe(disposable -> downloadState().onNext(1))
                .as(AutoDispose.autoDisposable(this))
                .subscribe(beans -> {
                            ArrayList<ResourceConfigBean> configs = new ArrayList<>(beans);
                            // Each call starts a batch of type H5 under the label "H5". All
                            // progress, result and timing reports come through the callback below.
                            CourseManager.getInstance().downloadCourse(ResourceType.H5, "H5", configs, new DownloadCallback() {

                                @Override
                                public void onProgress(ResourceType resourceType, String key, int percent, Long total) {
                                    // Only the percent is forwarded, as key 12; the total argument
                                    // is not used here.
                                    mStateLiveData.postValue(new LiveDataKey().setKey(12).setValue(percent));
                                }

                                @Override
                                public void onSpeed(long speed) {
                                }

                                @Override
                                public void onStatistics(Action action, long expectedSize, long downloadSize, long receivedSize, String error) {
                                    // Closes the download timer (event 22) that
                                    // afterCheckResources opened. An empty or null error counts as
                                    // success.
                                    SensorsDataFlowEvent.endKeyTime(22, "spent_Time",
                                            "0", "Isitsuccessful", TextUtils.isEmpty(error) ? "成功" : "失败", "reason", StringUtils.null2Length0(error),
                                            "size", receivedSize,
                                            "connectTime", expectedSize,
                                            "speed", downloadSize
                                    );
                                    if (TextUtils.isEmpty(error)) {
                                        // Size is sent in KB by integer division; for example,
                                        // 5000 received bytes become 4.
                                        SLSEvent.endTime("start_h5_resource_down")
                                                .setState(1)
                                                .putContent("size", String.valueOf(receivedSize / 1024))
                                                .putContent("connectTime", String.valueOf(expectedSize))
                                                .putContent("speed", String.valueOf(downloadSize))
                                                .send();
                                    } else {
                                        // Sends the same payload as the success branch, plus a
                                        // fixed error type and code and the error text, with null
                                        // turned into an empty string.
                                        SLSEvent.endTime("start_h5_resource_down")
                                                .setState(0)
                                                .putContent("size", String.valueOf(receivedSize / 1024))
                                                .putContent("connectTime", String.valueOf(expectedSize))
                                                .putContent("speed", String.valueOf(downloadSize))
                                                .setErrorType("E1")
                                                .setErrorCode("E100000001")
                                                .setErrorMsg(StringUtils.null2Length0(error))
                                                .send();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSuccess(ResourceType resourceType) {
                                    // Emits on both channels: the subject drives the screen's
                                    // duration analytics, and key 16 tells the screen to finish.
                                    downloadState().onNext(2);
                                    mStateLiveData.postValue(new LiveDataKey().setKey(16));
                                }

                                @Override
                                public void onFailed(ResourceType resourceType, DownloadErrorType downloadErrorType, Throwable t) {
                                    downloadState().onNext(3);
                                    // The throwable's message goes only to the log. The user sees
                                    // the category message carried by key 14.
                                    String msg = getMessage(downloadErrorType);
                                    LogUtil.w(TAG, "H5资源更新失败：" + t.getMessage() + ", errorType: " + msg);
                                    mStateLiveData.postValue(new LiveDataKey().setKey(14).setValue(msg));
                                }

                                @Override
                                public void afterCheckResources(ResourceType resourceType, Boolean flag, List<Action> needDownloadActions) {
                                    // A false flag means nothing needed downloading, so the run is
                                    // reported as done (key 16) without emitting state 2.
                                    if (!flag) {
                                        mStateLiveData.postValue(new LiveDataKey().setKey(16));
                                    } else {
                                        // Otherwise the resource check has finished. Close its
                                        // timers (event 21 and start_h5_resource_head) and open
                                        // the download timers that onStatistics later closes.
                                        SensorsDataFlowEvent.endKeyTime(21, "spent_Time",
                                                "0", "Isitsuccessful", "成功", "reason", ""
                                        );
                                        SLSEvent.endTime("start_h5_resource_head")
                                                .setState(1)
                                                .send();

                                        SensorsDataFlowEvent.beginKeyTime(22, "spent_Time");
                                        SLSEvent.beginTime("start_h5_resource_down");
                                    }
                                }
                            });

                        },
                        throwable -> {
                            // Error path of the mapping and subscription, not of the download
                            // itself. It is reported like a download failure, with the generic
                            // message.
                            throwable.printStackTrace();
                            downloadState().onNext(3);
                            LogUtil.w(TAG, "H5资源更新失败: " + throwable.getMessage());
                            mStateLiveData.postValue(new LiveDataKey().setKey(14).setValue(StringUtils.getString(R.string.download_resource_failed)));
                        }
                );
    }

    public MutableLiveData<LiveDataKey> viewStateLive() {
        // The first call creates the LiveData and sets null, which observers must skip. Because
        // setValue is used, this first call has to run on the main thread.
        if (mStateLiveData == null) {
            mStateLiveData = new MutableLiveData<>();
            mStateLiveData.setValue(null);
        }
        return mStateLiveData;
    }
}
