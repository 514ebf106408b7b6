/*
 * Reports the start and finish of recorded-course study sessions to the backend, fetches the
 * resulting study reports and shows them in a dialog. Each network call runs on the io scheduler,
 * delivers on the UI scheduler and is disposed with this model through AutoDispose. Results reach
 * the UI through one shared LiveData tagged by integer key: 10 carries a CourseReportBean and 20
 * carries a HomeWorkDetailBean. The report id from a start report is kept in mReportId and sent
 * back with the finish report and the report fetch, so a start report should be answered before
 * those calls. showCongratulateStar observes key 10 and fetches the report, then opens one of two
 * dialogs.
 */
package com.fendadex.think.airecord.lesson;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.utils.ZxingUtils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.think.airecord.R;
import com.fendadex.think.airecord.boutique.CongratulateStarDialog;
import com.fendadex.think.airecord.boutique.CourseLearningReportDialog;
import com.fendadex.think.airecord.boutique.EnvelopeDialog;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseAiRecordBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.LevelOperLog;
import com.fendadex.obberen.pad.bean.OnlineWorkDetailReq;
import com.fendadex.obberen.pad.bean.SetRecordBean;
import com.fendadex.obberen.pad.bean.SetRecordRepostBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import com.uber.autodispose.AutoDispose;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Registered with ARouter under this path and reached through the RouterService.IVipCourse
 * interface, so other modules call it through the router.
 */
@Route(path = "/airecord/courseimpl")
public class CourseModel extends LoadingViewModel implements RouterService.IVipCourse {
    /**
     * The one channel for results: key 10 holds a CourseReportBean and key 20 holds a
     * HomeWorkDetailBean. It is created only in viewStateLive(), so that method must run before
     * any call that posts to it.
     */
    private MutableLiveData<LiveDataKey> mStateLiveData;
    /**
     * The last dialog built by showCongratulateStar; each later call replaces it.
     */
    BaseDialog mStarDialog;
    /**
     * Null until a start-report response arrives. The finish report and report fetches read it,
     * and getMissedRecordStudyReport overwrites it with its own response's id.
     */
    private String mReportId = null;

    /**
     * Set once and never reset, so a failed start report gets at most one retry for the whole life
     * of this model, even for a different campId.
     */
    private boolean hasRetryRequest = false;

    @Log(tag = "net")
    public void addStudyInfo(String campId, String relationId, int count, long learningTime, boolean type, int studyNum) {
        Map<String, String> map = new ArrayMap<>();
        map.put("campId", campId);
        map.put("relationId", relationId);
        map.put("studyNum", String.valueOf(studyNum));
        // The boolean goes out as "1" for a start and "2" for a finish.
        map.put("type", type ? "1" : "2");
        // On a start, count and learningTime are ignored even when passed.
        if (!type) {
            map.put("starNum", "3");
            map.put("operNum", String.valueOf(count));
            map.put("learningTime", String.valueOf(learningTime));
            // The reportId is added only after a start response has stored it. A finish sent
            // before that response arrives goes without one.
            if (mReportId != null) {
                map.put("reportId", mReportId);
            }
        }
        ApiService.getInstance().normalApi().addStudyInfo(map)
                  .subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .as(AutoDispose.autoDisposable(this))
                  .subscribe(new NextObserver<HttpResponse<BaseJsonBean>>() {
                      // Only a start report is retried, and only once: the flag is set before the
                      // delayed call. A second failure therefore stops here, after the base
                      // observer's own error handling.
                      @Override
                      public void onError(Throwable e) {
                          super.onError(e);
                          // retry the start report once
                          if (type && !hasRetryRequest) {
                              hasRetryRequest = true;
                              // The retry repeats the same arguments after 200 ms on the UI
                              // thread, going through this method again with its full
                              // map-building.
                              ViewUtils.runOnUiThreadDelayed(() -> addStudyInfo(campId, relationId, count, learningTime, type, studyNum), 200);
                          }
                      }

                      @Override
                      public void onNext(HttpResponse<BaseJsonBean> httpResponse) {
                          // Only a start response's id is kept. A finish response is ignored, so
                          // mReportId keeps the start id.
                          if (type) {
                              mReportId = httpResponse.getData().getReportId();
                          }
                      }
                  });
    }


    /**
     * A start report carrying a studyNum, with no counts.
     */
    public void addStudyInfo(String campId, String relationId, int studyNum) {
        addStudyInfo(campId, relationId, 0, 0, true, studyNum);
    }


    /**
     * Any report with studyNum fixed at 0.
     */
    public void addStudyInfo(String campId, String relationId, int count, long learningTime, boolean type) {
        addStudyInfo(campId, relationId, count, learningTime, type, 0);
    }


    /**
     * The plain start report: no counts and studyNum 0.
     */
    public void addStudyInfo(String campId, String relationId) {
        addStudyInfo(campId, relationId, 0, 0, true);
    }

    @Log(tag = "net")
    public void addMissReportInfo(String campId, String remedialTeachChapterId, boolean type, int recordType) {
        SetRecordBean bean = new SetRecordBean();
        bean.setLiveId(campId);
        bean.setRemedialTeachChapterId(remedialTeachChapterId);
        bean.setRecordType(recordType);
        bean.setType(type ? "1" : "2");
        ApiService.getInstance().gatewayApi().afterMissReportInfo(bean)
                  .subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .as(AutoDispose.autoDisposable(this))
                  .subscribe(new NextObserver<HttpResponse<BaseJsonBean>>() {
                      @Override
                      public void onNext(HttpResponse<BaseJsonBean> httpResponse) {
                          if (type) {
                              mReportId = httpResponse.getData().getReportId();
                          }
                      }
                  });
    }

    @Log(tag = "net")
    public void submitPassData(String campId, int index) {
        // The index is zero-based on this side and one-based on the wire: index 0 is sent as 1.
        // The result is only logged.
        ApiService.getInstance().normalApi().submitPassData(campId, index + 1, 0)
                  .subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .as(AutoDispose.autoDisposable(this))
                  .subscribe(new NextObserver<HttpResponse>() {
                      @Override
                      public void onNext(HttpResponse httpResponse) {
                          LoggerWriter.d("result is " + httpResponse.getCode());
                      }
                  });
    }

    @Log(tag = "net")
    public void studyCompletion(String campId, String relationId, int index, int count, long learningTime) {
        ApiService.getInstance().normalApi().submitPassData(campId, index + 1, 0).flatMap(s -> {
            Map<String, String> map = new ArrayMap<>();
            map.put("campId", campId);
            map.put("relationId", relationId);
            map.put("starNum", "3");
            map.put("type", "2");
            map.put("operNum", String.valueOf(count));
            map.put("learningTime", String.valueOf(learningTime));
            // A missing start id leaves reportId out of the finish map, and the fetch that follows
            // is then sent with a null id.
            if (mReportId != null) {
                map.put("reportId", mReportId);
            }
            return ApiService.getInstance().normalApi().addStudyInfo(map);
        }).flatMap(s -> {
            String uid = RouterQuickAccess.loginService().getUid();
            return ApiService.getInstance().normalApi().getRecordStudyReport(uid, mReportId);
        }).subscribeOn(RxSchedulers.getIo())
          .observeOn(RxSchedulers.getUi())
          .as(AutoDispose.autoDisposable(this)).subscribe(new LoadingObserver<HttpResponse<CourseReportBean>>(this) {

            @Override
            public boolean onErrorFun(Throwable throwable) {
                // Shows the error's message as a toast, then leaves the rest of the handling to
                // LoadingObserver.
                ToastUtils.show(throwable.getMessage());
                return super.onErrorFun(throwable);
            }

            @Override
            public void onNextFun(HttpResponse<CourseReportBean> response) {
                // Uses the same key as getRecordStudyReport, so an observer set up by
                // showCongratulateStar also receives this completion report.
                mStateLiveData.setValue(new LiveDataKey().setKey(10).setValue(response.getData()));
            }
        });
    }

    @Log(tag = "net")
    public void onlineWorkDetail(int onlineWorkId, int liveId, int type, String courseResourceId, int homeType) {
        // The last download version code kept in shared preferences goes into the request as the
        // layer. The fixed 1 is passed as the request's fourth argument.
        String layer = KlzzSpUtils.getDownloadLastVersionCode();
        OnlineWorkDetailReq request = new OnlineWorkDetailReq(onlineWorkId, liveId, type, 1, layer);
        ApiService.getInstance().OnlineWorkApi().onlineWorkDetail(request)
                  .subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .as(AutoDispose.autoDisposable(this)).subscribe(new NextObserver<HttpResponse<HomeWorkDetailBean>>() {
            @Override
            public void onNext(HttpResponse<HomeWorkDetailBean> response) {
                // A 200 response is decorated with the caller's values and posted under key 20.
                // Any other code only toasts the server message, and nothing is posted.
                if (response.getCode() == 200) {
                    HomeWorkDetailBean bean = response.getData();
                    bean.setCourseResourceId(courseResourceId);
                    bean.setLiveId(liveId);
                    bean.setHomeType(homeType);
                    // response.getData() is the same bean decorated above, so the posted value
                    // carries courseResourceId, liveId and homeType.
                    mStateLiveData.setValue(new LiveDataKey().setKey(20).setValue(response.getData()));
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        });
    }

    @Log(tag = "net")
    public void getRecordStudyReport() {
        getRecordStudyReport(mReportId);
    }

    @Log(tag = "net")
    public void getRecordStudyReport(String reportId) {
        // Without a cached user record no request is made; the user only sees a toast.
        if (UserBeanDoKV.newInstance().getData() == null) {
            ToastUtils.show("数据异常");
            return;
        }
        String uid = RouterQuickAccess.loginService().getUid();
        // The map sits before observeOn, so the 900 by 900 QR bitmap is built off the UI thread
        // from the report's share URL.
        ApiService.getInstance().normalApi().getRecordStudyReport(uid, reportId).map(response -> {
            // attach a QR code of the share link
            if (response.getData() != null) {
                Bitmap bitmap = ZxingUtils.createQrCodeBitmap(response.getData().getShareUrl(), 900, 900);
                response.getData().setQrCode(bitmap);
            }
            return response;
        })
                  .subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .as(AutoDispose.autoDisposable(this)).subscribe(new NextObserver<HttpResponse<CourseReportBean>>() {
            @Override
            public void onNext(HttpResponse<CourseReportBean> response) {
                mStateLiveData.setValue(new LiveDataKey().setKey(10).setValue(response.getData()));
            }
        });
    }

    @Log(tag = "net")
    public void getMissedRecordStudyReport(int size, int count, int levelClickCount, long learningTime, int recordType) {
        if (UserBeanDoKV.newInstance().getData() == null) {
            ToastUtils.show("数据异常");
            return;
        }
        SetRecordBean bean = new SetRecordBean();
        bean.setStarNum("3");
        bean.setRecordType(recordType);
        bean.setType("2");
        bean.setOperNum(String.valueOf(count));
        bean.setLearningTime(String.valueOf(learningTime));
        bean.setReportId(mReportId);
        bean.setLevelOperLog(size, levelClickCount);
        ApiService.getInstance().gatewayApi().afterMissReportInfo(bean).flatMap((Function<HttpResponse<BaseJsonBean>, ObservableSource<HttpResponse<CourseReportBean>>>) listHttpResponse -> {
            // The response's id replaces mReportId, so a later getRecordStudyReport() with no
            // argument fetches this report.
            mReportId = listHttpResponse.getData().getReportId();
            String uid = RouterQuickAccess.loginService().getUid();
            // The fetch uses the id just stored, together with the caller's recordType, so it
            // names the record the finish report produced.
            return ApiService.getInstance().gatewayApi().getMissReport(new SetRecordRepostBean(uid, mReportId, recordType));
        }).map(response -> {
            // attach a QR code of the share link, if there is one
            if (response.getData() != null) {
                String shareUrl = response.getData().getShareUrl();
                // Unlike getRecordStudyReport, an empty or missing share URL is skipped, which
                // leaves the report's QR code unset.
                if (!TextUtils.isEmpty(shareUrl)) {
                    Bitmap bitmap = ZxingUtils.createQrCodeBitmap(shareUrl, 900, 900);
                    response.getData().setQrCode(bitmap);
                }
            }
            return response;
        }).subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .as(AutoDispose.autoDisposable(this)).subscribe(new NextObserver<HttpResponse<CourseReportBean>>() {
            @Override
            public void onNext(HttpResponse<CourseReportBean> response) {
                mStateLiveData.setValue(new LiveDataKey().setKey(10).setValue(response.getData()));
            }
        });
    }


    @Override
    public void init(Context context) {

    }

    public void reportAiRecordStudyReport(LevelOperLog params) {
        // Fire-and-forget. Success is logged only for a non-null response with code 200, other
        // codes pass silently, and errors are only logged.
        ApiService.getInstance().gatewayApi().reportAiRecordStudy(params)
                  .subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .as(AutoDispose.autoDisposable(this))
                  .subscribe(response -> {
                      if (response != null && response.getCode() == 200) {
                          LoggerWriter.i("reportAiRecordStudyReport", "reportAiRecordStudyReport success");
                      }
                  }, e -> LoggerWriter.e("reportAiRecordStudyReport", "reportAiRecordStudyReport error:" + e.getMessage()));
    }


    public MutableLiveData<LiveDataKey> viewStateLive() {
        // Created once per model. MutableLiveData.setValue must run on the main thread, so the
        // first call has to come from there. The null start value lets the observers below skip
        // it.
        if (mStateLiveData == null) {
            mStateLiveData = new MutableLiveData<>();
            mStateLiveData.setValue(null);
        }
        return mStateLiveData;
    }

    public void setUserFinishLiveChallenge(int liveChallengeId) {
        // The login uid string is parsed to an int for this request. There is no observeOn, so
        // both callbacks run off the UI thread and do only logging. The stack trace is printed
        // only in debug builds.
        ApiService.getInstance().normalApi().userFinishLiveChallenge(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()), liveChallengeId).subscribeOn(RxSchedulers.getIo())
                  .as(AutoDispose.autoDisposable(this))
                  .subscribe(response -> LoggerWriter.i(StringUtils.null2Length0(response.getMsg())), throwable -> {
                      if (KLConfigs.isDebug()) throwable.printStackTrace();
                  });
    }

    @Override
    public void showCongratulateStar(BaseActivity activity, H5Fragment h5Fragment, H5ViewModel h5ViewModel, JsonObject reportBeanJsonObject, int position, String reportId) {
        // The model is the router's one provider: the report an earlier call showed is dropped, so the
        // observer (which skips null) gets this request's report, not that one.
        viewStateLive().setValue(null);
        // Using the fragment as owner means values are delivered only while it is started, and the
        // observer is dropped when the fragment is destroyed.
        viewStateLive().observe(h5Fragment, new Observer<LiveDataKey>() {
            @Override
            public void onChanged(LiveDataKey liveDataKey) {
                // Skips the cleared value and the initial null from viewStateLive().
                if (liveDataKey == null)
                    return;

                if (liveDataKey.getKey() == 10) {
                    // Removed before the bean is checked, so a null report ends this call's
                    // observer without a dialog.
                    viewStateLive().removeObserver(this);
                    CourseReportBean bean = (CourseReportBean) liveDataKey.getValue();
                    if (bean == null)
                        return;
                    // A newRole of 1 opens the learning-report dialog. Any other value opens the
                    // congratulation dialog, which also offers sharing.
                    if (bean.getNewRole() == 1) {
                        mStarDialog = new CourseLearningReportDialog.Builder(activity, bean)
                                              .setListener(new CourseLearningReportDialog.OnResultClicked() {
                                                  @Override
                                                  public void homeWork(int onlineWorkId) {
                                                      // position indexes the fetched report's chapter
                                                      // list. The report's campChapterId is passed as both
                                                      // the second and third argument.
                                                      String resourceId = (bean.getChapterList().get(position)).getCourseResourceId();
                                                      h5ViewModel.onlineWorkDetail(onlineWorkId, bean.getCampChapterId(), bean.getCampChapterId(), 2, resourceId, null);
                                                  }

                                                  @Override
                                                  public void onAgain() {
                                                      // Rebuilds the chapter at position from the JSON
                                                      // passed in by the caller, not from the fetched
                                                      // report. From it the method fills a
                                                      // CourseAdapterClassBean and starts the record
                                                      // download in the fragment.
                                                      JsonArray chapterList = KlzzGsonUtils.getArray(reportBeanJsonObject, "chapterList");
                                                      JsonElement customPreviewBean = chapterList.get(position);
                                                      CourseAiRecordBean.ChapterListBean record = GsonUtils.fromJson(customPreviewBean.toString(), CourseAiRecordBean.ChapterListBean.class);
                                                      String gameUrl = record.getGameUrl();
                                                      CourseAdapterClassBean courseAdapterClassBean = record.getCourseAdapterClassBean(gameUrl);
                                                      // The game URL serves as both the source for the
                                                      // class bean and its course resource id.
                                                      courseAdapterClassBean.setCourseResourceId(gameUrl);
                                                      courseAdapterClassBean.setChapterName(record.getChapterName());
                                                      courseAdapterClassBean.setSort(record.getSort());
                                                      courseAdapterClassBean.setPublicVersion(record.getCourseConfig().getRecordChapterConfig().getPublicVersion());
                                                      JsonElement recordChapterConfig = record.getCourseConfig().getRecordChapterConfig().getThisConfig();
                                                      // A chapter config that is not a JSON object ends
                                                      // the tap without starting anything.
                                                      if (!recordChapterConfig.isJsonObject()) return;
                                                      String url = recordChapterConfig.getAsJsonObject().get("url").getAsString();
                                                      String version = recordChapterConfig.getAsJsonObject().get("version").getAsString();
                                                      // The local record directory is looked up from the
                                                      // config's url and version strings before the
                                                      // download starts.
                                                      String courseSubjectRecordDir = DownloadDirManager.getCourseSubjectRecordDir(url, version);
                                                      LoggerWriter.d("recordPathDirs is " + courseSubjectRecordDir);
                                                      courseAdapterClassBean.setRecordPathDirs(courseSubjectRecordDir);
                                                      courseAdapterClassBean.setCampId(bean.getCampId());
                                                      courseAdapterClassBean.setLiveId(record.getCampChapterId());
                                                      courseAdapterClassBean.setRelationId(record.getRelationId());
                                                      h5Fragment.downAIRecord(courseAdapterClassBean);
                                                  }

                                                  @Override
                                                  public void onContinue(CourseReportBean bean) {
                                                      // The report here is the one handed over by the
                                                      // dialog, and it shadows the fetched bean. Its next
                                                      // chapter chooses the path.
                                                      CourseAiRecordBean.ChapterListBean record = bean.getNextChapter();
                                                      // A preview id above 0 with previewStatus 0 opens
                                                      // the preview through downCourse. Otherwise the
                                                      // chapter is launched as a record, the same way
                                                      // onAgain does it.
                                                      if (record.getPreviewId() > 0 && record.getPreviewStatus() == 0) { //预习
                                                          CourseAdapterClassBean courseAdapterClassBean = record.getCourseAdapterClassBean(record.getCourseResourceId());
                                                          // The class bean is placed in the shared static
                                                          // holder before the preview download call.
                                                          MemoryFieldHolder.classBean = courseAdapterClassBean;
                                                          h5Fragment.downCourse(H5OpenViewEnum.record_preview, courseAdapterClassBean, "");
                                                      } else {
                                                          // Same bean-building as onAgain, but from the next
                                                          // chapter instead of the chapter at position.
                                                          String gameUrl = record.getGameUrl();
                                                          CourseAdapterClassBean courseAdapterClassBean = record.getCourseAdapterClassBean(gameUrl);
                                                          courseAdapterClassBean.setCourseResourceId(gameUrl);
                                                          courseAdapterClassBean.setChapterName(record.getChapterName());
                                                          courseAdapterClassBean.setSort(record.getSort());
                                                          courseAdapterClassBean.setPublicVersion(record.getCourseConfig().getRecordChapterConfig().getPublicVersion());
                                                          JsonElement recordChapterConfig = record.getCourseConfig().getRecordChapterConfig().getThisConfig();
                                                          // A non-object config again ends the tap silently.
                                                          if (!recordChapterConfig.isJsonObject()) return;
                                                          String url = recordChapterConfig.getAsJsonObject().get("url").getAsString();
                                                          String version = recordChapterConfig.getAsJsonObject().get("version").getAsString();
                                                          String courseSubjectRecordDir = DownloadDirManager.getCourseSubjectRecordDir(url, version);
                                                          LoggerWriter.d("recordPathDirs is " + courseSubjectRecordDir);
                                                          courseAdapterClassBean.setRecordPathDirs(courseSubjectRecordDir);
                                                          courseAdapterClassBean.setCampId(bean.getCampId());
                                                          courseAdapterClassBean.setLiveId(record.getCampChapterId());
                                                          courseAdapterClassBean.setRelationId(record.getRelationId());
                                                          h5Fragment.downAIRecord(courseAdapterClassBean);
                                                      }
                                                  }

                                                  @Override
                                                  public void onFinish() {

                                                  }
                                              }).show();
                    } else {
                        // Detached at this point too, so this branch opens only one dialog per
                        // call.
                        viewStateLive().removeObserver(this);
                        mStarDialog = new CongratulateStarDialog.Builder(activity, bean)
                                              .setListener(new CongratulateStarDialog.OnResultClicked() {
                                                  @Override
                                                  public void homeWork(int onlineWorkId) {
                                                      String resourceId = (bean.getChapterList().get(position)).getCourseResourceId();
                                                      h5ViewModel.onlineWorkDetail(onlineWorkId, bean.getCampChapterId(), bean.getCampChapterId(), 2, resourceId, null);
                                                  }

                                                  @Override
                                                  public void share(Bitmap bitmap) {
                                                      if (bitmap != null)
                                                          new EnvelopeDialog.Builder(activity, bitmap).show();
                                                      else
                                                          KlzzToastUtils.show(R.string.common_share_tips);
                                                  }

                                                  @Override
                                                  public void onAgain() {
                                                      // Same replay path as the other dialog's onAgain,
                                                      // built from the caller's JSON at position.
                                                      JsonArray chapterList = KlzzGsonUtils.getArray(reportBeanJsonObject, "chapterList");
                                                      JsonElement customPreviewBean = chapterList.get(position);
                                                      CourseAiRecordBean.ChapterListBean record = GsonUtils.fromJson(customPreviewBean.toString(), CourseAiRecordBean.ChapterListBean.class);
                                                      String gameUrl = record.getGameUrl();
                                                      CourseAdapterClassBean courseAdapterClassBean = record.getCourseAdapterClassBean(gameUrl);
                                                      courseAdapterClassBean.setCourseResourceId(gameUrl);
                                                      courseAdapterClassBean.setChapterName(record.getChapterName());
                                                      courseAdapterClassBean.setSort(record.getSort());
                                                      courseAdapterClassBean.setPublicVersion(record.getCourseConfig().getRecordChapterConfig().getPublicVersion());
                                                      JsonElement recordChapterConfig = record.getCourseConfig().getRecordChapterConfig().getThisConfig();
                                                      // Nothing is launched when the chapter config is not
                                                      // a JSON object.
                                                      if (!recordChapterConfig.isJsonObject()) return;
                                                      String url = recordChapterConfig.getAsJsonObject().get("url").getAsString();
                                                      String version = recordChapterConfig.getAsJsonObject().get("version").getAsString();
                                                      String courseSubjectRecordDir = DownloadDirManager.getCourseSubjectRecordDir(url, version);
                                                      LoggerWriter.d("recordPathDirs is " + courseSubjectRecordDir);
                                                      courseAdapterClassBean.setRecordPathDirs(courseSubjectRecordDir);
                                                      courseAdapterClassBean.setCampId(bean.getCampId());
                                                      courseAdapterClassBean.setLiveId(record.getCampChapterId());
                                                      courseAdapterClassBean.setRelationId(record.getRelationId());
                                                      h5Fragment.downAIRecord(courseAdapterClassBean);
                                                  }

                                                  @Override
                                                  public void onFinish() {

                                                  }
                                              }).show();
                    }
                }
            }
        });
        // Issued last, once the observer is attached. Its key-10 result arrives later on the UI
        // thread and triggers the dialog above.
        getRecordStudyReport(reportId);
    }
}
