/*
 * Loads report data for the stored user and publishes every result through one
 * LiveData<LiveDataKey>. Each load tags its result with a key so a single observer can tell them
 * apart: 1 for both report variants, -1 for stages, 2 for topics, 3 for camps, 4 for camps by type
 * and 5 for medals. Every load reads the user id from UserBeanDoKV when it is called, and results
 * are delivered on the main thread through RxSchedulers.mainThread(). getLiveData must be called
 * first, because the callbacks write to the field directly.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.hjq.a.j;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.bean.ReportMedalDataBean;
import com.fendadex.obberen.pad.bean.ReportStageBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.c_2;

public class ReportViewModel extends LoadingViewModel {
  private MutableLiveData<LiveDataKey> liveData;

  /**
   * Unlike the main screen's LiveData, this one starts with no value, so observers get nothing
   * until the first result arrives.
   */
  public MutableLiveData<LiveDataKey> getLiveData() {
    if(liveData == null) {
      liveData = new MutableLiveData<>();
    }
    return liveData;
  }

  public void loadReport(int type) {
    // Shows "数据加载异常" (data load error) and sends no request when no user record is stored. The
    // other loads here assume a record exists.
    if(UserBeanDoKV.newInstance().getData() == null) {
      j.a("数据加载异常");
      return;
    }
    String userId = UserBeanDoKV.newInstance().getData().getId();
    ApiClient.getInstance().getPrimaryApi().getReportData(userId, type)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<ReportDataBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<ReportDataBean> bean) {
            handleReport(bean);
          }
          
          private void handleReport(RxHttpResponse<ReportDataBean> response) {
            // Posts the report data under key 1. loadReportSecondary uses the same key, so the
            // observer cannot tell the two apart, and whichever response arrives last replaces the
            // other.
            liveData.setValue(new LiveDataKey().setKey(1).setValue(response.getData()));
          }
        });
  }

  /**
   * Same flow as loadReport but a different endpoint. It does not check the stored record before
   * reading the user id.
   */
  public void loadReportSecondary(int type) {
    String userId = UserBeanDoKV.newInstance().getData().getId();
    ApiClient.getInstance().getPrimaryApi().getReportDataSecondary(userId, type)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<ReportDataBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<ReportDataBean> bean) {
            handleSecondary(bean);
          }
          
          private void handleSecondary(RxHttpResponse<ReportDataBean> bean) {
            liveData.setValue(new LiveDataKey().setKey(1).setValue(bean.getData()));
          }
        });
  }

  /**
   * Loads the stages for a subject and posts them under key -1. The topics, camps and medals loads
   * each take a stage or topic value as a parameter.
   */
  public void loadStages(int courseSubject) {
    String userId = UserBeanDoKV.newInstance().getData().getId();
    ApiClient.getInstance().getPrimaryApi().getReportStages(userId, courseSubject)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<ReportStageBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<ReportStageBean> bean) {
            handleStages(bean);
          }
          
          private void handleStages(RxHttpResponse<ReportStageBean> response) {
            // Uses the negative key -1, which stays distinct from the positive keys 1 to 5 used by
            // the other loads.
            liveData.setValue(new LiveDataKey().setKey(-1).setValue(response.getData()));
          }
        });
  }

  /**
   * Loads the topics for one stage and posts them under key 2.
   */
  public void loadTopics(int stage) {
    String userId = UserBeanDoKV.newInstance().getData().getId();
    ApiClient.getInstance().getPrimaryApi().getReportTopics(userId, stage)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<ReportTopicDataBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<ReportTopicDataBean> bean) {
            handleTopics(bean);
          }
          
          private void handleTopics(RxHttpResponse<ReportTopicDataBean> response) {
            liveData.setValue(new LiveDataKey().setKey(2).setValue(response.getData()));
          }
        });
  }

  /**
   * Loads the camps for a topic and posts them under key 3.
   */
  public void loadCamps(int topic) {
    String userId = UserBeanDoKV.newInstance().getData().getId();
    ApiClient.getInstance().getPrimaryApi().getReportCamps(userId, topic)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<ReportCampDataBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<ReportCampDataBean> bean) {
            handleCamps(bean);
          }
          
          private void handleCamps(RxHttpResponse<ReportCampDataBean> response) {
            liveData.setValue(new LiveDataKey().setKey(3).setValue(response.getData()));
          }
        });
  }

  /**
   * Returns the same bean type as loadCamps, and the two are told apart only by key 4 versus key
   * 3.
   */
  public void loadCampsByType(int stage, int courseType, int type) {
    String userId = UserBeanDoKV.newInstance().getData().getId();
    ApiClient.getInstance().getPrimaryApi().getReportCampsByType(userId, stage, courseType, type)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<ReportCampDataBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<ReportCampDataBean> bean) {
            handleCampsByType(bean);
          }
          
          private void handleCampsByType(RxHttpResponse<ReportCampDataBean> response) {
            liveData.setValue(new LiveDataKey().setKey(4).setValue(response.getData()));
          }
        });
  }

  /**
   * Loads the medals for a stage and course type and posts them under key 5.
   */
  public void loadMedals(int stage, int courseType) {
    String userId = UserBeanDoKV.newInstance().getData().getId();
    ApiClient.getInstance().getPrimaryApi().getReportMedals(userId, stage, courseType)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(new RxObserver<RxHttpResponse<ReportMedalDataBean>>(this) {
          @Override
          public void onSuccess(RxHttpResponse<ReportMedalDataBean> bean) {
            handleMedals(bean);
          }
          
          private void handleMedals(RxHttpResponse<ReportMedalDataBean> response) {
            liveData.setValue(new LiveDataKey().setKey(5).setValue(response.getData()));
          }
        });
  }
}
