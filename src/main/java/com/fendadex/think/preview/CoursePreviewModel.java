/*
 * Backs the course preview screen. getCoursePreview loads the preview items for a courseware and
 * publishes them through a lazily created LiveData. prepareLessons starts a preview session and
 * keeps the trace id it returns, and the attachment and video reports send that id. viewStateLive
 * must be called before getCoursePreview delivers a result, because both of its callbacks write to
 * mStateLiveData directly. prepareLessons should succeed before the reports are sent, otherwise
 * they carry trace id 0.
 */
package com.fendadex.think.preview;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.CoursePreviewBean;
import com.fendadex.obberen.pad.bean.request.PrepareAttachRequest;
import com.fendadex.obberen.pad.bean.request.ReportPrepareVideoRequest;
import com.fendadex.obberen.pad.bean.request.ReqLiveId;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CoursePreviewModel extends LoadingViewModel {

    /**
     * Holds the preview item list, or null after a failed fetch; it is created on the first
     * viewStateLive call.
     */
    private MutableLiveData<List<CoursePreviewBean.DataBean>> mStateLiveData;
    /**
     * Receives 1 after a successful preview start or scene record; the value does not tell
     * observers which of the two calls succeeded.
     */
    private MutableLiveData<Integer> mStatePrepareLessons;
    /**
     * Trace id from the last successful prepareLessons; it stays 0 until then.
     */
    private int mPreviewTraceId;
    /**
     * Only the value 1 makes a failed preview fetch send an analytics event.
     */
    private int mType;
    /**
     * 1 if the preview video was viewed, otherwise 0, exactly as sent by reportPrepareVideo.
     */
    private int mViewVideo = 0;

    /**
     * Returns the same instance on every call, so observers and the request callbacks share one
     * LiveData.
     */
    public MutableLiveData<List<CoursePreviewBean.DataBean>> viewStateLive() {
        if (null == mStateLiveData) {
            mStateLiveData = new MutableLiveData<>();
        }
        return this.mStateLiveData;
    }

    public MutableLiveData<Integer> viewStatePrepareLessons(){
        if (null == mStatePrepareLessons){
            mStatePrepareLessons = new MutableLiveData<>();
        }
        return this.mStatePrepareLessons;
    }

    /**
     * Runs the request on the IO scheduler and delivers on the UI thread; AutoDispose drops the
     * subscription along with this view model.
     */
    public void getCoursePreview(String courseId, String courseWareId) {
        ApiService.getInstance().normalApi().getCourseWarePreview(courseId, courseWareId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<CoursePreviewBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (1 == mType) {
                            MTA2_4Event.begin(12, "msg", throwable.getMessage());
                        }
                        // Null signals failure to observers, which is distinct from an empty list.
                        mStateLiveData.setValue(null);
                    }

                    @Override
                    public void onNext(CoursePreviewBean coursePreviewBean) {
                        List<CoursePreviewBean.DataBean> data = coursePreviewBean.getData();
                        mStateLiveData.setValue(data);
                    }
                });
    }
    /**
     * 预习课启动
     * @param courseWareId
     */
    public void prepareLessons(String courseWareId ){
        ApiService.getInstance().gatewayApi()
                .prepareLessons(new ReqLiveId(courseWareId))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> {
                    // Only code 200 counts; other codes and errors, which the empty handler
                    // swallows, leave the state and the trace id unchanged.
                    if (null != response && response.getCode() == 200){
                        if (null != mStatePrepareLessons){
                            mStatePrepareLessons.postValue(1);
                        }
                        // The attachment and video reports that follow send this id.
                        mPreviewTraceId = response.getData().getPreviewTraceId();
                    }
                },throwable -> {});
    }
    /**
     * 预习课附件查看
     */
    public void pushPrepareAttach(String courseWareId, int attachId,int type, long timeSpent){
        // courseWareId must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before any request is sent.
        ApiService.getInstance().gatewayApi().pushPrepareAttach(
                new PrepareAttachRequest(Integer.parseInt(courseWareId),attachId,type,timeSpent,mPreviewTraceId))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new ImplObserver());

    }

    public void updateIsVideoView(boolean isViewVideo){
        LoggerWriter.d("updateIsVideoView: " + isViewVideo);
        // Stored as 1 or 0 because that is the form the video report request carries.
        this.mViewVideo = (isViewVideo) ? 1 : 0;
    }

    /**
     * 预习课视频是否查看 完成
     * @param courseWareId
     */
    public void reportPrepareVideo(String courseWareId){
        // Sends whatever mViewVideo and mPreviewTraceId hold at call time, so call
        // updateIsVideoView first.
        ApiService.getInstance().gatewayApi().reportPrepareVideo(
                new ReportPrepareVideoRequest(Integer.parseInt(courseWareId),mPreviewTraceId,mViewVideo))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new ImplObserver());
    }
    /**
     * 记录预习课场景完成
     * @param liveId
     */
    public void setRecordPrepareStatus(String liveId){
        ApiService.getInstance().normalApi().setRecordPrepareStatus(liveId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // Uses the same success signal as prepareLessons, and observers cannot
                        // tell the two apart.
                        if (null != response && response.getCode() == 200 && null != mStatePrepareLessons){
                            mStatePrepareLessons.postValue(1);
                        }
                    }
                },throwable -> {

                });
    }

    /**
     * type 为 1 时，获取预习内容失败会上报事件
     * @param type
     */
    public void setType(int type) {
        mType = type;
    }
}
