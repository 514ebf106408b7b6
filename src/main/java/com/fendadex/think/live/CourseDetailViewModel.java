/*
 * Holds the state behind a course detail screen: two lazily created LiveData holders and three
 * requests that run on the IO scheduler, deliver on the UI scheduler and are disposed with this
 * view model through AutoDispose. The online work detail is stamped with the caller's ids before
 * it is published. The attention report answers through a callback instead of LiveData, and the
 * make-up lesson check writes into the lesson-type LiveData through a LoadingObserver bound to
 * this view model.
 */
package com.fendadex.think.live;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.OnlineWorkDetailReq;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.uber.autodispose.AutoDispose;

public class CourseDetailViewModel extends LoadingViewModel {


  private MutableLiveData<HomeWorkDetailBean> mHomeworkLiveData;
  private MutableLiveData<NewAIRecordBean> mTypeLD;


  /**
   * The holder is created on first call and then reused, so observers and the detail request share
   * one instance.
   */
  public MutableLiveData<HomeWorkDetailBean> homeworkLiveData() {
    if (mHomeworkLiveData == null) {
      mHomeworkLiveData = new MutableLiveData<>();
    }
    return mHomeworkLiveData;
  }

  public MutableLiveData<NewAIRecordBean> LessonsTypesLiveData() {
    if (mTypeLD == null) {
      mTypeLD = new MutableLiveData<>();
    }
    return mTypeLD;
  }

  @Log(tag = "course")
  public void onlineWorkDetail(
      int onlineWorkId, final int liveId, final int campChapterId, final int type,final String courseResourceId) {
    // The request carries the last downloaded version code read from preferences. campChapterId
    // and courseResourceId are not sent; they are kept for the response.
    String deviceVersion = KlzzSpUtils.getDownloadLastVersionCode();
    OnlineWorkDetailReq req = new OnlineWorkDetailReq(onlineWorkId, liveId, type, 1, deviceVersion);
    ApiService.getInstance()
        .OnlineWorkApi()
        .onlineWorkDetail(req)
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(
            new NextObserver<HttpResponse<HomeWorkDetailBean>>() {
              @Override
              public void onNext(HttpResponse<HomeWorkDetailBean> homeworkDetailBeanHttpResponse) {

                // Both shared index collections in MemoryFieldHolder are emptied before each new
                // detail is published, so indices from a previous course do not carry over.
                MemoryFieldHolder.courseIndices.clear();
                MemoryFieldHolder.courseIndicesIndex.clear();

                HomeWorkDetailBean homeWorkDetailBean = homeworkDetailBeanHttpResponse.getData();
                // The response payload is stamped with the caller's arguments, so observers of
                // homeworkLiveData() get them without holding the request.
                homeWorkDetailBean.setCourseResourceId(courseResourceId);
                homeWorkDetailBean.setLiveId(liveId);
                homeWorkDetailBean.setCampChapterId(campChapterId);
                homeWorkDetailBean.setHomeType(type);
                homeworkLiveData().postValue(homeWorkDetailBean);
              }
            });
  }

  /**
   * 关注度上报
   */
  @Log(tag = "net")
  public void attentionReport(final EventListener eventListener, JsonElement element) {
    // The response is unwrapped to its data before delivery. The listener gets onEvent(null) on
    // success, the error response for an APIErrorException, or the string "Error" for any other
    // failure.
    ApiService.getInstance()
        .aiReportApi()
        .attentionReport(element)
        .map(HttpResponse::getData)
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(
            new NextObserver<JsonObject>() {
              @Override
              public void onError(Throwable e) {
                // Base error handling runs first; the listener may be null and is then skipped.
                super.onError(e);
                if (eventListener != null) {
                  if (e instanceof ExceptionHandler.APIErrorException) {
                    eventListener.onEvent(((ExceptionHandler.APIErrorException) e).getResponse());
                  } else {
                    eventListener.onEvent("Error");
                  }
                }
              }

              @Override
              public void onNext(JsonObject s) {
                if (eventListener != null) {
                  eventListener.onEvent(null);
                }
              }
            });
  }

  /**
   * 补课时 上课检测
   */

  public void getMakeUpMissLessonsTypes(int campId, int FragmentType) {
    ApiService.getInstance().normalApi().getMakeUpMissLessonsTypes(campId, FragmentType)
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(new LoadingObserver<HttpResponse<NewAIRecordBean>>(this) {
          @Override
          public void onNextFun(HttpResponse<NewAIRecordBean> aiClassTypeBean) {

            NewAIRecordBean newAIRecordBean = aiClassTypeBean.getData();
            // setValue is used because this observer already runs on the UI scheduler.
            mTypeLD.setValue(newAIRecordBean);
          }
        });
  }
}
