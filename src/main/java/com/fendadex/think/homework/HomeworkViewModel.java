/*
 * Backs the homework, playground and daily-practice answer screens: it uploads each answer, asks
 * for the final result when a session ends, and loads chapter, config and question-list data. Each
 * network call runs on the IO scheduler, delivers on the UI scheduler, and is bound to this view
 * model through AutoDispose. Results reach the screen as LiveDataKey objects on one shared status
 * LiveData, or on the two public LiveData fields. answerLogId ties the calls together: a
 * successful playground answer stores the returned log id, and later answers and the finish
 * requests send it back. A failed answer is wrapped in a HomeWorkReSubmitBean so the screen can
 * retry it through the single-argument overloads.
 */
package com.fendadex.think.homework;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AnswerQuestionBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.CarnieDailyQuestionBean;
import com.fendadex.obberen.pad.bean.CarnieQuestionBean;
import com.fendadex.obberen.pad.bean.ChapterLevelBean;
import com.fendadex.obberen.pad.bean.DeleteInvalidAnswerLogReq;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkCarnieResultBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.HomeworkSkipResultBean;
import com.fendadex.obberen.pad.bean.OnlineWorkDetailReq;
import com.fendadex.obberen.pad.bean.OnlineWorkProgressBean;
import com.fendadex.obberen.pad.bean.OnlineWorkProgressReq;
import com.fendadex.obberen.pad.bean.RspCourseHomeworkConfig;
import com.fendadex.obberen.pad.bean.UserOnlineWorkStatusReq;
import com.fendadex.obberen.pad.bean.request.ChapterIdBean;
import com.fendadex.obberen.pad.bean.request.QuestionListBean;
import com.fendadex.obberen.pad.bean.request.ReqGetCards;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.enums.CaptureScreenEnum;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.HomeworkAnswerUploadException;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Status keys published on mStatusLiveData: 0 for an answer upload (data 1 on success, 2 on
 * failure with a resubmit bean as value), 3 for a finished-result bean, 4 and 5 for chapter level
 * success and failure, 6 and 7 for progress success and failure, and 9 once the invalid answer log
 * step ends.
 */
public class HomeworkViewModel extends LoadingViewModel {

    /**
     * Log id of the current playground or daily-practice session. 0 means none has been received
     * yet. It is replaced by every successful playground answer and read by later answers and by
     * both finish requests.
     */
    protected int answerLogId = 0;
    public final MutableLiveData<CourseReviewData> mCourseReviewData = new MutableLiveData<>();
    public final MutableLiveData<RspCourseHomeworkConfig> mHomeworkConfigData = new MutableLiveData<>();

    /**
     * Created lazily by viewStateLive(). Several callbacks write this field directly rather than
     * through viewStateLive(), so the screen must call viewStateLive() before those responses
     * arrive.
     */
    protected MutableLiveData<LiveDataKey> mStatusLiveData;
    /**
     * Built inside the chapter-info step on the IO thread and read later in the UI callback. It
     * holds the raw chapter data under "data" and the two extracted public configs under
     * "publicConfig".
     */
    private JsonObject mCourseData;
    /**
     * Study statistics passed to the two-argument result overloads. requestHomeworkResult only
     * reports analytics when this is non-null, and nothing here clears it, so it stays in place
     * for later result calls.
     */
    private JsonObject mJsonSkipData;
    /**
     * Only compared with 1, to decide whether upload and finish failures also send an MTA2_4Event
     * report.
     */
    protected int mType;


    public void setType(int type) {
        this.mType = type;
    }




    /**
     * Lazily creates the status LiveData on first call and returns the same instance after that.
     */
    public MutableLiveData<LiveDataKey> viewStateLive() {
        if (mStatusLiveData == null) {
            mStatusLiveData = new MutableLiveData<>();
        }
        return mStatusLiveData;
    }

    /**
     * 作答题目时间戳
     */
    public void setAnswerTime(int questionId, String syllabus_type, int time) {
        // Fire-and-forget upload: the response is only logged and errors are only printed, so
        // nothing is published to the screen either way.
        ApiService.getInstance()
                .normalApi()
                .setAnswerTime(questionId, syllabus_type, time)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(httpResponse -> {
                    LoggerWriter.e("result is " + httpResponse.toString());
                }, Throwable::printStackTrace);
    }

    /**
     * Two chained requests: chapter info for videoId first, then the level list for chapterId. The
     * second request is made only when the first returns code 200; any other code becomes an
     * error, which the observer turns into key 5.
     */
    public void getChapterLevelList(int videoId, int chapterId) {
        Observable<HttpResponse<ChapterLevelBean>> observable =
                ApiService.getInstance().normalApi().getChapterInfo(videoId).flatMap(response -> {
                    if (response.getCode() == 200) {
                        // Rebuilt for each call, so the key 4 value always holds the course data
                        // from the most recent successful chapter-info response.
                        mCourseData = new JsonObject();
                        JsonObject data = response.getData();
                        mCourseData.add("data", data);
                        JsonObject publicConfig = new JsonObject();
                        // Reads courseConfig.liveChapterConfig.publicConfig. The
                        // recordChapterConfig line below does the same for the recorded variant,
                        // and both are grouped into one object so the screen reads them from a
                        // single place.
                        publicConfig.add("liveChapterConfig", data.get("courseConfig").getAsJsonObject().get("liveChapterConfig").getAsJsonObject().get("publicConfig"));
                        publicConfig.add("recordChapterConfig", data.get("courseConfig").getAsJsonObject().get("recordChapterConfig").getAsJsonObject().get("publicConfig"));
                        mCourseData.add("publicConfig", publicConfig);
                        return ApiService.getInstance().normalApi().chapterLevelList(chapterId);
                    } else {
                        return Observable.error(new IllegalAccessException("http 请求失败"));
                    }
                });


        observable.subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<ChapterLevelBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<ChapterLevelBean> o) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        // A null data object, a null list and an empty list all lead to the else
                        // branch, which publishes key 4 with null data but still carries
                        // mCourseData.
                        if (o.getData() != null && o.getData().getList() != null && o.getData().getList().size() != 0) {
                            // Defaults to the first item and then prefers the first item whose
                            // link type is the string "13". Example: for items A with type "5" and
                            // B with type "13", B is published. If no item matches, A is
                            // published.
                            ChapterLevelBean.ListBean itemBean = o.getData().getList().get(0);
                            for (ChapterLevelBean.ListBean itm : o.getData().getList()) {
                                if ("13".equals(itm.getLinkType())) {
                                    itemBean = itm;
                                    break;
                                }
                            }
                            liveDataKey.setKey(4).setData(itemBean).setValue(mCourseData);
                            mStatusLiveData.setValue(liveDataKey);
                        } else {
                            liveDataKey.setKey(4).setData(null).setValue(mCourseData);
                            mStatusLiveData.setValue(liveDataKey);
                        }

                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        // A failure in either request, including a non-200 chapter-info code, ends
                        // here, and the screen only gets key 5 with no data or value.
                        liveDataKey.setKey(5);
                        mStatusLiveData.setValue(liveDataKey);
                        return true;
                    }
                });
    }

    /**
     * 提交作答记录
     */
    @Log(tag = "net")
    public void submitAnswerQuestion(HomeWorkDetailBean data, CaptureScreenBean item) {
        // Builds the online homework answer request. The status comes from the capture item and is
        // forced to 1 when the item's answer value is true.
        AnswerQuestionBean bean = new AnswerQuestionBean();
        bean.setOnlineWorkId(data.getOnlineWorkId());
        bean.setLevel(item.getLevel());
        bean.setUserId(RouterQuickAccess.loginService().getUid());
        bean.setLiveId(data.getLiveId());
        bean.setStatus(item.getStatus());
        if (item.getAnswerValue()) {
            bean.setStatus(1);
        }
        // Any pending course indices mark the upload as a redo. resolveEnterSource below checks
        // the same holder, so these uploads also report entry source 2.
        if (MemoryFieldHolder.courseIndices.size() > 0) {
            bean.setRedo(1);
        }

        bean.setTime(item.getTime());
        bean.setType(data.getHomeType());
        bean.setAnswerContent(item.getAnswerContent());
        bean.setEnterSource(resolveEnterSource(data));
        KlzzLogWriter.c("课后作业上传答案的参数：" + bean.toString());

        ApiService.getInstance()
                .OnlineWorkApi()
                .answerQuestion(bean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<JsonObject>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<JsonObject> o) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        if (o.getCode() == 200) {
                            // Prefers "logId" and falls back to "userOnlineWorkId", as
                            // parseAnswerLogId shows. This id is published but not stored in
                            // answerLogId, which only the playground flows use.
                            int result = parseAnswerLogId(o.getData());
                            KlzzLogWriter.i("线上作业 answerQuestion 返回log_id：" + result);
                            // Stays 0 when the response has no userOnlineWorkId or it is JSON
                            // null. The item is then updated with 0 as well.
                            int userOnlineWorkId = 0;
                            if (o.getData() != null && o.getData().has("userOnlineWorkId") && !o.getData().get("userOnlineWorkId").isJsonNull()) {
                                userOnlineWorkId = o.getData().get("userOnlineWorkId").getAsInt();
                            }
                            item.setUserOnlineWorkId(userOnlineWorkId);
                            // Success payload for the screen: data 1, value is the parsed log id,
                            // result is the user online work id.
                            liveDataKey.setKey(0).setData(1).setValue(result).setResult(userOnlineWorkId);
                            mStatusLiveData.setValue(liveDataKey);
                        } else {
                            // A non-200 code is handled like a transport error: the original
                            // detail and capture item are published so the screen can retry
                            // through submitAnswerQuestion(HomeWorkReSubmitBean).
                            HomeWorkReSubmitBean reSubmitBean = new HomeWorkReSubmitBean(data, item);
                            liveDataKey.setKey(0).setData(2).setValue(reSubmitBean);
                            mStatusLiveData.setValue(liveDataKey);
                            KlzzLogWriter.e("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是服务器返回提交作业失败的code值");
                            if (1 == mType) {
                                MTA2_4Event.event(22, "msg", "课后作业提交失败");
                            }
                        }
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        KlzzLogWriter.e("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是：", e);
                        // Also reports the failure as a caught exception carrying the live id and
                        // chapter name, before the retry bean is published.
                        BuglyUtils.postCatchException(HomeworkAnswerUploadException.newInstance(data.getLiveId(), data.getChapterName(), e.getMessage()));
                        LiveDataKey liveDataKey = new LiveDataKey();
                        HomeWorkReSubmitBean reSubmitBean = new HomeWorkReSubmitBean(data, item);
                        liveDataKey.setKey(0).setData(2).setValue(reSubmitBean);
                        mStatusLiveData.setValue(liveDataKey);
                        if (1 == mType) {
                            MTA2_4Event.event(22, "msg", e.getMessage());
                        }
                        return true;
                    }
                });

    }

    /**
     * 提交游乐园做题记录
     */
    @Log(tag = "net")
    public void answerCarnieQuestion(HomeWorkDetailBean data, CaptureScreenBean item) {
        // Playground answer request. As in submitAnswerQuestion, a true answer value overrides the
        // status with 1, and the question index comes from the capture item's page.
        CarnieQuestionBean bean = new CarnieQuestionBean();
        bean.setCnId(data.getTestId());
        bean.setTestSort(data.getTestSort());
        bean.setAnswer(item.getStatus());
        if (item.getAnswerValue()) {
            bean.setAnswer(1);
        }
        bean.setTimeLong(item.getTime());
        bean.setQuestionIndex(item.getPage());
        // Type 2 while course indices are pending, otherwise 1.
        bean.setType(MemoryFieldHolder.courseIndices.size() > 0 ? 2 : 1);
        bean.setUserId(RouterQuickAccess.loginService().getUid());
        bean.setTestSortName(data.getName());
        bean.setChapterId(data.getChapterId());
        // Prefers the session id returned by an earlier answer in this view model, then the log id
        // carried by the detail bean. When both are 0 no log id is set, so the server is not given
        // a session to continue.
        if (answerLogId > 0) {
            bean.setLogId(answerLogId);
        } else if (data.getLogId() > 0) {
            bean.setLogId(data.getLogId());
        }
        KlzzLogWriter.c("课后作业上传答案的参数：" + bean.toString());
        ApiService.getInstance().normalApi().answerCarnieQuestion(bean).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<JsonObject>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<JsonObject> o) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        if (o.getCode() == 200) {
                            liveDataKey.setKey(0).setData(1);
                            mStatusLiveData.setValue(liveDataKey);
                            // Stored so the next answer and getCarnieResult reuse the same
                            // session. The item also keeps the id and is tagged as playground
                            // homework for later screen capture handling.
                            int logId = o.getData().get("logId").getAsInt();
                            answerLogId = logId;
                            item.setLogId(logId);
                            item.setCaptureScreenEnum(CaptureScreenEnum.ParkHomeWork);
                        } else {
                            HomeWorkReSubmitBean reSubmitBean = new HomeWorkReSubmitBean(data, item);
                            liveDataKey.setKey(0).setData(2).setValue(reSubmitBean);
                            mStatusLiveData.setValue(liveDataKey);
                            KlzzLogWriter.e("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是服务器返回提交作业失败的code值");
                            if (1 == mType) {
                                MTA2_4Event.event(22, "msg", "课后作业提交失败");
                            }
                        }
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        KlzzLogWriter.e("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是：", e);
                        BuglyUtils.postCatchException(HomeworkAnswerUploadException.newInstance(data.getLiveId(), data.getChapterName(), e.getMessage()));
                        LiveDataKey liveDataKey = new LiveDataKey();
                        HomeWorkReSubmitBean reSubmitBean = new HomeWorkReSubmitBean(data, item);
                        liveDataKey.setKey(0).setData(2).setValue(reSubmitBean);
                        mStatusLiveData.setValue(liveDataKey);
                        if (1 == mType) {
                            MTA2_4Event.event(22, "msg", e.getMessage());
                        }
                        return true;
                    }
                });

    }

    /**
     * 提交游乐园每日练习做题记录
     */
    @Log(tag = "net")
    public void answerCarnieDailyQuestion(HomeWorkDetailBean data, CaptureScreenBean item) {
        // Daily-practice variant of answerCarnieQuestion. It carries a step value from the detail
        // bean and sends no test id.
        CarnieDailyQuestionBean bean = new CarnieDailyQuestionBean();
        bean.setTestSort(data.getTestSort());
        bean.setAnswer(item.getStatus());
        if (item.getAnswerValue()) {
            bean.setAnswer(1);
        }
        bean.setTimeLong(item.getTime());
        bean.setQuestionIndex(item.getPage());
        bean.setType(MemoryFieldHolder.courseIndices.size() > 0 ? 2 : 1);
        bean.setUserId(RouterQuickAccess.loginService().getUid());
        bean.setTestSortName(data.getName());
        bean.setChapterId(data.getChapterId());
        bean.setStep(data.getSetp());
        // Id precedence: answerLogId, then the detail's preLogId, then its logId. The second case
        // sets preLogId instead of logId. Example: answerLogId 0, preLogId 12, logId 30 gives
        // preLogId 12 and no logId.
        if (answerLogId > 0) {
            bean.setLogId(answerLogId);
        } else if (data.getPreLogId() > 0) {
            bean.setPreLogId(data.getPreLogId());
        } else if (data.getLogId() > 0) {
            bean.setLogId(data.getLogId());
        }
        KlzzLogWriter.c("课后作业上传答案的参数：" + bean.toString());
        ApiService.getInstance().normalApi().answerCarnieDailyQuestion(bean).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<JsonObject>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<JsonObject> o) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        if (o.getCode() == 200) {
                            liveDataKey.setKey(0).setData(1);
                            mStatusLiveData.setValue(liveDataKey);
                            // Replaces answerLogId, so getCarnieDailyResult later finishes the
                            // session the server just returned. The item is tagged as playground
                            // practice rather than playground homework.
                            int logId = o.getData().get("logId").getAsInt();
                            answerLogId = logId;
                            item.setLogId(logId);
                            item.setCaptureScreenEnum(CaptureScreenEnum.ParkPractice);
                        } else {
                            HomeWorkReSubmitBean reSubmitBean = new HomeWorkReSubmitBean(data, item);
                            liveDataKey.setKey(0).setData(2).setValue(reSubmitBean);
                            mStatusLiveData.setValue(liveDataKey);
                            KlzzLogWriter.e("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是服务器返回提交作业失败的code值");
                            if (1 == mType) {
                                MTA2_4Event.event(22, "msg", "课后作业提交失败");
                            }
                        }
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        KlzzLogWriter.e("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是：", e);
                        BuglyUtils.postCatchException(HomeworkAnswerUploadException.newInstance(data.getLiveId(), data.getChapterName(), e.getMessage()));
                        LiveDataKey liveDataKey = new LiveDataKey();
                        HomeWorkReSubmitBean reSubmitBean = new HomeWorkReSubmitBean(data, item);
                        liveDataKey.setKey(0).setData(2).setValue(reSubmitBean);
                        mStatusLiveData.setValue(liveDataKey);
                        if (1 == mType) {
                            MTA2_4Event.event(22, "msg", e.getMessage());
                        }
                        return true;
                    }
                });

    }


    @Log(tag = "net")
    public void getOnlineWorkProgress(HomeWorkDetailBean item) {
        // A null item is ignored without publishing any key, so the screen receives neither 6 nor
        // 7.
        if (item == null) {
            return;
        }
        // The entry source is resolved the same way as in submitAnswerQuestion, so progress is
        // read for the same kind of entry the answers were sent with.
        OnlineWorkProgressReq req = new OnlineWorkProgressReq(item.getOnlineWorkId(), item.getLiveId(), resolveEnterSource(item));
        ApiService.getInstance()
                .OnlineWorkApi()
                .getOnlineWorkProgress(req)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<OnlineWorkProgressBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<OnlineWorkProgressBean> data) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        OnlineWorkProgressBean itemData = data.getData();
                        if (data.getCode() == 200 && itemData != null) {
                            // Only a positive id is copied back, so a 0 in the progress response
                            // never overwrites an id the item already has.
                            if (itemData.getUserOnlineWorkId() > 0) {
                                item.setUserOnlineWorkId(itemData.getUserOnlineWorkId());
                            }
                            liveDataKey.setKey(6).setValue(itemData);
                        } else {
                            // A non-200 code and a missing body both produce key 7, the same key
                            // used by the error path.
                            liveDataKey.setKey(7);
                        }
                        viewStateLive().setValue(liveDataKey);
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        KlzzLogWriter.e("线上作业-获取最新进度失败，原因是：", e);
                        LiveDataKey liveDataKey = new LiveDataKey();
                        liveDataKey.setKey(7);
                        viewStateLive().setValue(liveDataKey);
                        return true;
                    }
                });

    }


    /**
     * Marks the user's work status first and then fetches the result. getHomeworkFinishInfo
     * fetches the result only.
     */
    @Log(tag = "net")
    public void getHomeworkResult(HomeWorkDetailBean item) {
        requestHomeworkResult(item, true);
    }


    @Log(tag = "net")
    public void getHomeworkFinishInfo(HomeWorkDetailBean item) {
        requestHomeworkResult(item, false);
    }

    @Log(tag = "net")
    public void getCarnieResult(HomeWorkDetailBean item) {
        // Finish request for a playground session. It sends the play id and the current
        // answerLogId, which stays 0 if no answer succeeded in this view model.
        Map<String, Integer> map = new ArrayMap<>();
        map.put("playId", item.getPlayId());
        map.put("logId", answerLogId);
        ApiService.getInstance().normalApi().carnieFinishAnswer(map).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(AutoDispose.autoDisposable(this)).subscribe(
                response -> {
                    HomeworkCarnieResultBean data = response.getData();
                    // The item's study info is copied onto the result before the code check, so it
                    // is attached even when the result is not published.
                    if (data != null) {
                        data.setStudyInfoData(item.getStudyInfoData());
                    }
                    KlzzLogWriter.i("课后作业完成js回调！［游乐园结束接口调用完成］");
                    // Key 3 is published only for code 200 with a body. Any other code is logged
                    // and emits nothing, and unlike an answer failure no retry bean is offered.
                    if (response.getCode() == 200 && data != null) {
                        KlzzLogWriter.e("线上作业-提交成功");
                        KlzzLogWriter.i("课后作业完成js回调！［完成状态同步］");
                        // Overwrites whatever log id the server returned with the one this view
                        // model tracked, so the screen sees the id the session was built on.
                        data.setLogId(answerLogId);
                        LiveDataKey liveDataKey = new LiveDataKey();
                        liveDataKey.setKey(3);
                        liveDataKey.setValue(data);
                        mStatusLiveData.setValue(liveDataKey);
                    }
                },
                (Consumer<Throwable>) throwable -> {
                    KlzzLogWriter.e("线上作业-设置为完成状态失败，课后作业提交失败,原因是：", throwable);
                    throwable.printStackTrace();
                    if (1 == mType) {
                        MTA2_4Event.event(22, "msg", throwable.getMessage());
                    }
                });

    }

    /**
     * Stores the study statistics for requestHomeworkResult, then makes the normal finish call.
     * The carnie finish path itself never reads mJsonSkipData.
     */
    public void getCarnieResult(HomeWorkDetailBean item, JsonObject studyInfoData) {
        mJsonSkipData = studyInfoData;
        getCarnieResult(item);
    }

    public void getHomeworkResult(HomeWorkDetailBean item, JsonObject studyInfoData) {
        mJsonSkipData = studyInfoData;
        getHomeworkResult(item);
    }

    @Log(tag = "net")
    public void getCarnieDailyResult(HomeWorkDetailBean item) {
        // Same request shape as getCarnieResult but against the daily-practice endpoint. This
        // callback does not copy study info onto the result.
        Map<String, Integer> map = new ArrayMap<>();
        map.put("playId", item.getPlayId());
        map.put("logId", answerLogId);
        ApiService.getInstance().normalApi().carnieDailyFinishAnswer(map).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(AutoDispose.autoDisposable(this)).subscribe(
                response -> {
                    HomeworkCarnieResultBean data = response.getData();
                    KlzzLogWriter.i("课后作业完成js回调！［游乐园结束接口调用完成］");
                    if (response.getCode() == 200 && data != null) {
                        KlzzLogWriter.e("线上作业-提交成功");
                        KlzzLogWriter.i("课后作业完成js回调！［完成状态同步］");
                        data.setLogId(answerLogId);
                        LiveDataKey liveDataKey = new LiveDataKey();
                        liveDataKey.setKey(3);
                        liveDataKey.setValue(data);
                        mStatusLiveData.setValue(liveDataKey);
                    }
                },
                (Consumer<Throwable>) throwable -> {
                    KlzzLogWriter.e("线上作业-设置为完成状态失败，课后作业提交失败,原因是：", throwable);
                    throwable.printStackTrace();
                    if (1 == mType) {
                        MTA2_4Event.event(22, "msg", throwable.getMessage());
                    }
                });

    }

    /**
     * Stores the study statistics and delegates. As with getCarnieResult, this path does not read
     * them.
     */
    public void getCarnieDailyResult(HomeWorkDetailBean item, JsonObject studyInfoData) {
        mJsonSkipData = studyInfoData;
        getCarnieDailyResult(item);
    }

    /**
     * Retry entry point: replays a failed upload with the exact detail and capture item that were
     * wrapped when it failed. The two overloads below do the same for their flows.
     */
    public void answerCarnieDailyQuestion(HomeWorkReSubmitBean homeWorkReSubmitBean) {
        answerCarnieDailyQuestion(homeWorkReSubmitBean.data, homeWorkReSubmitBean.item);
    }

    public void answerCarnieQuestion(HomeWorkReSubmitBean homeWorkReSubmitBean) {
        answerCarnieQuestion(homeWorkReSubmitBean.data, homeWorkReSubmitBean.item);
    }

    public void submitAnswerQuestion(HomeWorkReSubmitBean homeWorkReSubmitBean) {
        submitAnswerQuestion(homeWorkReSubmitBean.data, homeWorkReSubmitBean.item);
    }

    /**
     * 删除线上作业无效答题记录后，重新发起作答流程
     */
    public void deleteInvalidAnswerLog(HomeWorkDetailBean item) {
        // Key 9 is published on every path: a null item, any response code, or an error. The
        // screen can therefore always restart answering after calling this.
        if (item == null) {
            viewStateLive().setValue(new LiveDataKey().setKey(9));
            return;
        }
        DeleteInvalidAnswerLogReq req = new DeleteInvalidAnswerLogReq(item.getOnlineWorkId(), item.getLiveId());
        ApiService.getInstance()
                .OnlineWorkApi()
                .deleteInvalidAnswerLogByOnlineWorkId(req)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> {
                    KlzzLogWriter.i("课后作业 删除无效答题记录完成 code=" + response.getCode());
                    viewStateLive().setValue(new LiveDataKey().setKey(9));
                }, e -> {
                    KlzzLogWriter.e("课后作业 删除无效答题记录失败，继续重新作答流程", e);
                    viewStateLive().setValue(new LiveDataKey().setKey(9));
                });
    }

    /**
     * 获取小讲堂的每道的详细信息
     */
    public void getLittleTeacherQuestionList(CourseReviewData old) {
        // Fetches the question list for the review data's chapter and posts the value returned by
        // setting that list on the review data. A non-200 code or empty body posts nothing.
        ApiService.getInstance()
                .gatewayApi()
                .getLittleTeacherQuestionList(new ChapterIdBean(old.getChapterId()))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<QuestionListBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KlzzLogWriter.e("homework", "---getLittleVideoDetail 错误---" + e.getMessage());
                        // On failure the only feedback is a toast. mCourseReviewData is left
                        // unchanged.
                        KlzzToastUtils.showErrorMsg("获取数据出错了！可以退出重试");
                    }

                    @Override
                    public void onNext(HttpResponse<QuestionListBean> response) {
                        KlzzLogWriter.d("homework", "---getLittleTeacherQuestionList---" + response.toString());
                        if (response.getCode() == 200 && response.getData() != null) {
                            QuestionListBean questionListBean = response.getData();
                            KlzzLogWriter.d("homework", "---getLittleTeacherQuestionList---" + questionListBean.toString());
                            mCourseReviewData.postValue(old.setQuestionListBean(questionListBean));
                        }
                    }
                });

    }

    /**
     * Posts the response body as-is, without checking the code. On error it posts null, so
     * observers see null both for a failed request and for an empty body.
     */
    public void getCourseHomeworkConfig(int packageId) {
        ApiService.getInstance()
                .gatewayApi()
                .getCourseHomeworkConfig(new ReqGetCards(packageId))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<RspCourseHomeworkConfig>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KlzzLogWriter.e("homework", "---getCourseHomeworkConfig 错误---" + e.getMessage());
                        mHomeworkConfigData.postValue(null);
                    }

                    @Override
                    public void onNext(HttpResponse<RspCourseHomeworkConfig> response) {
                        KlzzLogWriter.d("homework", "---getCourseHomeworkConfig---" + response.toString());
                        mHomeworkConfigData.postValue(response.getData());
                    }
                });
    }

    /**
     * 入口来源：courseIndices 非空为 2，isCleanIndices 为 3，其余为 1
     */
    private int resolveEnterSource(HomeWorkDetailBean data) {
        // Course indices take precedence over the clean-indices flag. Example: with pending
        // indices and isCleanIndices true the result is 2, not 3. A null bean gives 1.
        if (data == null) {
            return 1;
        }
        if (!MemoryFieldHolder.courseIndices.isEmpty()) {
            return 2;
        }
        if (data.isCleanIndices()) {
            return 3;
        }
        return 1;
    }

    /**
     * Shared by getHomeworkResult (hookStatus true) and getHomeworkFinishInfo (false). The detail
     * request always passes 1 as its last argument.
     */
    private void requestHomeworkResult(HomeWorkDetailBean item, boolean hookStatus) {
        OnlineWorkDetailReq req = new OnlineWorkDetailReq(item.getOnlineWorkId(), item.getLiveId(), item.getHomeType(), 1);
        Observable<HttpResponse<HomeworkResultBean>> observable;
        if (hookStatus) {
            // Status type is 2 for any home type above 1, otherwise 1. Example: home type 3 gives
            // 2, home type 1 gives 1.
            UserOnlineWorkStatusReq reqS = new UserOnlineWorkStatusReq(item.getLiveId(), item.getHomeType() > 1 ? 2 : 1);
            // The result request starts after the status request emits, and the status response is
            // ignored. A failing status call still stops the chain and reaches the error consumer.
            observable = ApiService.getInstance().OnlineWorkApi().setUserOnlineWorkStatus(reqS)
                    .flatMap(response -> ApiService.getInstance().OnlineWorkApi().getHomeworkResult(req));
        } else {
            observable = ApiService.getInstance().OnlineWorkApi().getHomeworkResult(req);
        }
        observable.subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> {
                    HomeworkResultBean result = response.getData();
                    if (result != null) {
                        result.setStudyInfoData(item.getStudyInfoData());
                    }
                    if (response.getCode() == 200 && result != null) {
                        KlzzLogWriter.e("线上作业-提交成功");
                        int resultId = result.getUserOnlineWorkId();
                        // Only a positive id is written back to the item, matching the rule used
                        // for progress responses.
                        if (resultId > 0) {
                            item.setUserOnlineWorkId(resultId);
                        }
                        LiveDataKey liveDataKey = new LiveDataKey();
                        liveDataKey.setKey(3);
                        liveDataKey.setValue(result);
                        mStatusLiveData.setValue(liveDataKey);
                        // Analytics are sent only after a successful result and only when
                        // statistics were stored through a two-argument overload. The counts come
                        // from mJsonSkipData parsed with Gson.
                        if (mJsonSkipData != null) {
                            HomeworkSkipResultBean dataResult = GsonUtils.getGson().fromJson(mJsonSkipData, HomeworkSkipResultBean.class);
                            // firstTime is "是" when the item's online work status is 0 and "否"
                            // otherwise. Report time and accuracy come from the server result, and
                            // the counts come from the stored statistics.
                            SensorsDataEvent.event(60,
                                    "sumbmit_num", dataResult.getSumbmitNum(),
                                    "correct_num", dataResult.getCorrectNum(),
                                    "renovate_num", dataResult.getRenovateNum(),
                                    "skip_num", dataResult.getSkipNum(),
                                    "titles_num", dataResult.getTitlesNum(),
                                    "skipcheck_num", dataResult.getSkipCheckNum(),
                                    "firstTime", item.getOnlineWorkStatus() == 0 ? "是" : "否",
                                    "reporttime", result.getTime(),
                                    "answers_result", dataResult.getAnswersResultString(),
                                    "answersallcorrect_result", result.getAccuracy(),
                                    "courseName", item.getName(),
                                    "subject", item.getSubjectTypeName());
                        }
                    }
                }, throwable -> {
                    // A failure in either request of the chain lands here. No key is published, so
                    // the screen gets no key 3 and no failure key.
                    KlzzLogWriter.e("线上作业-设置为完成状态失败，课后作业提交失败,原因是：", throwable);
                    throwable.printStackTrace();
                    if (1 == mType) {
                        MTA2_4Event.event(22, "msg", throwable.getMessage());
                    }
                });
    }

    /**
     * Returns 0 for a null body. Otherwise it prefers a non-null "logId", then a non-null
     * "userOnlineWorkId". Example: {"userOnlineWorkId":57} returns 57, and
     * {"logId":8,"userOnlineWorkId":57} returns 8.
     */
    private int parseAnswerLogId(JsonObject data) {
        if (data == null) {
            return 0;
        }
        if (data.has("logId") && !data.get("logId").isJsonNull()) {
            return data.get("logId").getAsInt();
        }
        if (data.has("userOnlineWorkId") && !data.get("userOnlineWorkId").isJsonNull()) {
            return data.get("userOnlineWorkId").getAsInt();
        }
        return 0;
    }

    /**
     * Pairs the detail and capture item of a failed upload. It is published as the key 0 value
     * with data 2 and passed back to the matching retry overload.
     */
    public static class HomeWorkReSubmitBean {
        public final HomeWorkDetailBean data;
        public final CaptureScreenBean item;

        public HomeWorkReSubmitBean(HomeWorkDetailBean data, CaptureScreenBean item) {
            this.data = data;
            this.item = item;
        }
    }
}
