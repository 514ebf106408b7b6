/*
 * A ViewModel that turns page actions into backend calls and reports the outcomes to its
 * observers. Most results go out as LiveDataKey items on one PublishSubject, and the integer key
 * tells the subscriber which request finished. Token results, account-abort results and
 * course-review results each go to their own MutableLiveData instead. Network calls run on the IO
 * scheduler, deliver on the UI scheduler and are tied to this ViewModel's lifetime through
 * AutoDispose. Entering a class runs a course-detail request and then a go-class request, and zips
 * both into one AttendClassWrapper. Along the way it sets the global RTC app ids and caches
 * download metadata per course.
 */
package com.fendadex.obberen.pad.view_model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.NextObserverE;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.common.viewmodel.SingleDataObserver;
import com.fendadex.obberen.librtc_txcloud.TXCloudRtc;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.AgreementBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.ChapterLevelBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseDetailBean;
import com.fendadex.obberen.pad.bean.CourseTimeBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.OnlineWorkDetailReq;
import com.fendadex.obberen.pad.bean.RspBuriedPointClassInto;
import com.fendadex.obberen.pad.bean.SaveRecordDataBean;
import com.fendadex.obberen.pad.bean.course.DownloadItemInfo;
import com.fendadex.obberen.pad.bean.request.BusTypeBean;
import com.fendadex.obberen.pad.bean.request.ChapterIdBean;
import com.fendadex.obberen.pad.bean.request.GoClassRequest;
import com.fendadex.obberen.pad.bean.request.QuestionListBean;
import com.fendadex.obberen.pad.bean.request.ReqLiveId2;
import com.fendadex.obberen.pad.bean.request.ReqResetEva;
import com.fendadex.obberen.pad.bean.request.SaveLangRequest;
import com.fendadex.obberen.pad.common.BizTokenManager;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.EnterCourseFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.config.AbilityConfig;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.CourseHelperKt;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.utils.ErrorCatchUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.fendadex.obberen.pad.utils.system.PerformanceUtils;
import com.fendadex.obberen.rtc.AgoraRtc;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Only viewStateLive creates mStatusLiveData, so a caller must call viewStateLive before
 * triggering any request whose result is emitted on it (homework, chapter level, evaluation
 * reset). Otherwise those emissions have no subject to go to.
 */
public class H5ViewModel extends LoadingViewModel {

    /**
     * Error raised while entering a class, so that error handlers can tell a course-status refusal
     * or an unsupported classroom ability apart from other failures. Because it is an
     * APIErrorException, the error dialogs in getCourseDetail and goClass show its message rather
     * than the generic network text.
     */
    public static class GoClassException extends ExceptionHandler.APIErrorException {

        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_COURSE_STATUS = 1;
        public static final int TYPE_UNSUPPORT = 3;
        private final int type;//0 未知, 1 课堂状态异常, 3 不支持的课堂能力

        /**
         * The message is passed as both the first and the third super argument, and the type code
         * as the second. The type is also kept locally for getType.
         */
        public GoClassException(String message, int type) {
            super(message, type, message);
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Pairs the course item from the course-detail step with the go-class result, so one emission
     * carries everything needed to open the classroom.
     */
    public static class AttendClassWrapper {

        private GoClassBean goClassBean;
        private CourseAdapterClassBean classBean;

        public AttendClassWrapper(GoClassBean goClassBean, CourseAdapterClassBean classBean) {
            this.goClassBean = goClassBean;
            this.classBean = classBean;
        }

        public CourseAdapterClassBean getClassBean() {
            return classBean;
        }

        public GoClassBean getGoClassBean() {
            return goClassBean;
        }

    }

    /**
     * Shared result stream for page requests. Keys emitted in this class are 2 and 6 (homework), 4
     * and 5 (chapter level success or failure) and 12 (evaluation reset). Subscribers switch on
     * the key, and value/data carry the payload.
     */
    private PublishSubject<LiveDataKey> mStatusLiveData;
    /**
     * Receives the CourseReviewData object after its question list has been filled in by
     * getLittleTeacherQuestionList.
     */
    public final MutableLiveData<CourseReviewData> mCourseReviewData = new MutableLiveData<>();
    /**
     * Lazily created by getAbortResultLiveDataLiveData; it holds true only when abortCancelAccount
     * got a 200 response.
     */
    private MutableLiveData<Boolean> mAbortResultLiveData;
    /**
     * Lazily created by getTokenResultLiveDataLiveData; it is written by the biz-token and
     * user-authorize flows.
     */
    private MutableLiveData<Boolean> mTokenResultLiveData;
    /**
     * Guards getLittleTeacherQuestionList so that only one question-list request is in flight. It
     * is cleared in both onNext and onError.
     */
    private boolean isLoading = false;

    /**
     * Creates the subject on the first call and returns the same instance afterwards, so every
     * subscriber and every emitter share one stream.
     */
    public PublishSubject<LiveDataKey> viewStateLive() {
        if (null == mStatusLiveData) {
            mStatusLiveData = PublishSubject.create();
        }
        return mStatusLiveData;
    }

    //获取课后作业详情
    public void onlineWorkDetail(int homeworkId, int liveId, int campChaperId, int homeworType, String courseResourceId, String graspData) {
        // Convenience overload: not in look-error mode, with empty page source and button name.
        onlineWorkDetail(homeworkId, liveId, campChaperId, homeworType, courseResourceId, false, graspData, "", "");
    }

    //获取课后作业详情
    public void onlineWorkDetail(int homeworkId, int liveId, int campChaperId, int homeworType, String courseResourceId, String graspData, String graspPageSource, String graspButtonName)    {
        // Same as the full overload with isLookError false, so unfinished homework is emitted
        // directly instead of fetching a result.
        onlineWorkDetail(homeworkId, liveId, campChaperId, homeworType, courseResourceId, false, graspData, graspPageSource, graspButtonName);
    }
    //获取课后作业详情
    public void onlineWorkDetail(int homeworkId, int liveId, int campChaperId, int homeworType, String courseResourceId, boolean isLookError, String graspData, String graspPageSource, String graspButtonName)    {
        // The last downloaded version code from preferences is sent only with the detail request;
        // getHomeworkResult builds its request without it.
        String downloadLastVersionCode = KlzzSpUtils.getDownloadLastVersionCode();
        OnlineWorkDetailReq onlineWorkDetailReq = new OnlineWorkDetailReq(homeworkId,liveId,homeworType,1,downloadLastVersionCode);
        ApiService.getInstance().OnlineWorkApi().onlineWorkDetail(onlineWorkDetailReq)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<HomeWorkDetailBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<HomeWorkDetailBean> response) {
                        if (response.getCode() == 200) {
                            HomeWorkDetailBean bean = response.getData();
                            // The detail response carries no caller context, so course resource,
                            // live id, chapter, homework type and grasp tracking fields are copied
                            // onto the bean for the subscriber that opens the homework.
                            bean.setCourseResourceId(courseResourceId);
                            bean.setLiveId(liveId);
                            bean.setCampChapterId(campChaperId);
                            bean.setHomeType(homeworType);
                            bean.setName(response.getData().getName());
                            bean.setGameUrl(response.getData().getGameUrl());
                            bean.setStudyInfoData(graspData);
                            bean.setPageSource(graspPageSource);
                            bean.setOriginalButtonName(graspButtonName);
                            // Status 1 means done. Unfinished homework is emitted immediately
                            // unless look-error mode asks for a result anyway, while finished
                            // homework always goes through getHomeworkResult.
                            if (bean.getOnlineWorkStatus() != 1) {//未做
                                if (isLookError) {
                                    getHomeworkResult(bean, homeworkId, liveId, isLookError);
                                } else {
                                    //未做卷子
                                    LiveDataKey liveDataKey = new LiveDataKey();
                                    // Key 2 with a null value means there is no result to show.
                                    // getHomeworkResult also emits key 2, but with the result as
                                    // value, so subscribers can tell a fresh paper from a done one
                                    // by the value.
                                    liveDataKey.setKey(2)
                                            .setValue(null)
                                            .setData(bean);
                                    mStatusLiveData.onNext(liveDataKey);
                                }
                            } else {//已做
                                getHomeworkResult(bean, homeworkId, liveId, isLookError);
                            }

                        } else {
                            // A non-200 response only logs; nothing is emitted, so the subscriber
                            // receives no key for this request.
                            LoggerWriter.e("error is " + response.getMsg());
                        }
                    }

                });
    }


    /**
     * Second step of the homework flow: it fetches the answer result and emits it together with
     * the detail bean built by onlineWorkDetail.
     */
    private void getHomeworkResult(final HomeWorkDetailBean detailBean, int homeworkId, int liveId, boolean isLookError) {
        OnlineWorkDetailReq onlineWorkDetailReq = new OnlineWorkDetailReq(homeworkId, liveId, detailBean.getHomeType(), 1);
        ApiService.getInstance().OnlineWorkApi().getHomeworkResult(onlineWorkDetailReq)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<HomeworkResultBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<HomeworkResultBean> response) {
                        HomeworkResultBean data = response.getData();
                        // Nothing is emitted unless the code is 200 and data is present, so a
                        // failed result leaves the page without a key.
                        if (response.getCode() == 200 && data != null) {
                            // The result response lacks game url and name, so they are taken from
                            // the detail bean to keep both objects consistent for the subscriber.
                            data.setGameUrl(detailBean.getGameUrl());
                            data.setName(detailBean.getName());

                            int onlineWorkId = data.getUserOnlineWorkId();
                            // A zero or negative id is treated as absent, and the detail bean
                            // keeps whatever id it already had.
                            if (onlineWorkId > 0) {
                                detailBean.setUserOnlineWorkId(onlineWorkId);
                            }

                            LiveDataKey liveDataKey = new LiveDataKey();
                            // Look-error mode emits key 6, and the normal mode emits key 2 with a
                            // non-null value. For example, with isLookError true and status 1, the
                            // subscriber receives key 6, the value is the result and the data is
                            // the detail.
                            liveDataKey.setKey(isLookError ? 6 : 2)
                                    .setValue(data)
                                    .setData(detailBean);
                            mStatusLiveData.onNext(liveDataKey);
                        }
                    }

                });
    }


    /**
     * Fire-and-forget call: the empty subscribe ignores both the response and any error.
     */
    public void skipUserInfo() {
        ApiService.getInstance().gatewayApi().skip(new BusTypeBean(1))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe();
    }

    /**
     * Fire-and-forget registration with the fixed tag "demo_preheat"; the response is ignored.
     */
    public void createWhiteList() {
        ApiService.getInstance().normalApi()
                .createWhiteList("demo_preheat")
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(H5ViewModel.this))
                .subscribe(response -> {
                });
    }

    /**
     * Fetches the levels of a chapter and emits key 4 with the chosen level as data and the
     * caller's resourceInfo echoed back as value, so the subscriber can match the result to the
     * resource that asked for it.
     */
    public void chapterLevelList(int chapterId, JsonObject resourceInfo) {
        ApiService.getInstance().normalApi().chapterLevelList(chapterId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<ChapterLevelBean>>(this) {

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // On failure, key 5 is emitted with no payload.
                        LiveDataKey liveDataKey = new LiveDataKey();
                        liveDataKey.setKey(5);
                        mStatusLiveData.onNext(liveDataKey);
                        return true;
                    }

                    @Override
                    public void onNextFun(HttpResponse<ChapterLevelBean> entityHttpResponse) {
                        List<ChapterLevelBean.ListBean> chapterList = entityHttpResponse.getData().getList();
                        LiveDataKey liveDataKey = new LiveDataKey();
                        // An empty or missing list still emits key 4, but with null data, so the
                        // subscriber can fall back to opening the resource without a level.
                        if (chapterList == null || chapterList.size() == 0) {
                            liveDataKey.setKey(4)
                                    .setData(null)
                                    .setValue(resourceInfo);
                            mStatusLiveData.onNext(liveDataKey);
                            return;
                        }

                        // Defaults to the first level and replaces it with the first level whose
                        // linkType is the string "13". For example, with the linkTypes ["5", "13",
                        // "13"], the second entry is chosen; with ["5", "7"], the first is chosen.
                        ChapterLevelBean.ListBean target = chapterList.get(0);
                        for (ChapterLevelBean.ListBean bean : chapterList) {
                            // 优先取 linkType = 13 的关卡
                            if ("13".equals(bean.getLinkType())) {
                                target = bean;
                                break;
                            }
                        }
                        liveDataKey.setKey(4)
                                .setData(target)
                                .setValue(resourceInfo);
                        mStatusLiveData.onNext(liveDataKey);
                    }
                });
    }

    /**
     * Looks up purchase flags and room style for a live id and caches them in preferences keyed by
     * that id. goClass later reads them back into its tracking event. afterRequest runs whether
     * the call succeeds or fails, so the caller's next step never waits on this request.
     */
    public void classInto(int liveId, Runnable afterRequest) {
        ApiService.getInstance().gatewayApi().classInto(new ReqLiveId2(liveId))
                .map(HttpResponse::getData)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<RspBuriedPointClassInto>(this) {
                    @Override
                    public void onNextFun(RspBuriedPointClassInto into) {
                        // The values are stored per liveId, so entering different lives does not
                        // overwrite each other's flags.
                        KlzzSpUtils.setIsPurchaseExperience(liveId, into.is_purchase_experience());
                        KlzzSpUtils.setIsPurchaseStandard(liveId, into.is_purchase_standard());
                        KlzzSpUtils.setRoomStyle(liveId, into.getZbjmode());
                        afterRequest.run();
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // Failure still continues the caller's flow; the cached flags keep
                        // whatever values they had before.
                        afterRequest.run();
                        return true;
                    }
                });
    }

    /**
     * Ensures a biz token exists before the caller proceeds. A valid local token posts true at
     * once; otherwise BizTokenManager is asked to refresh.
     */
    public void getBizToken() {
        if (getBizTokenLocal()) {
            return;
        }

        BizTokenManager.requestAuth(new BizTokenManager.RefreshAuthCallback() {
            @Override
            public void onFailed(Throwable throwable) {
                // Failure of the refresh also posts true, so this flow never reports false. Only
                // saveUserAuthorize posts false.
                getTokenResultLiveDataLiveData().postValue(Boolean.TRUE);
            }

            @Override
            public void onSuccess(String s, long l) {
                getTokenResultLiveDataLiveData().postValue(Boolean.TRUE);
            }
        });
    }

    /**
     * Returns true and posts true when BizTokenManager already considers the token valid, so that
     * getBizToken can skip the network request.
     */
    public boolean getBizTokenLocal() {

        if (BizTokenManager.isBizTokenValid()) {
            getTokenResultLiveDataLiveData().postValue(Boolean.TRUE);

            return true;
        }
        return false;
    }

    /**
     * Saves the user's authorization and, on code 200, continues into getBizToken. A non-200 code
     * or an error posts false to the token result.
     */
    public void saveUserAuthorize() {

        // There is no observeOn here, so the callbacks may run on the IO thread; that is why
        // results go through postValue, which LiveData allows from any thread.
        ApiService.getInstance().gatewayApi().saveUserAuthorize()
                .subscribeOn(RxSchedulers.getIo())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        getTokenResultLiveDataLiveData().postValue(Boolean.FALSE);
                    }

                    @Override
                    public void onNext(@NonNull HttpResponse<Object> response) {

                        if (response.getCode() == 200) {
                            getBizToken();
                        } else {
                            getTokenResultLiveDataLiveData().postValue(Boolean.FALSE);
                        }
                    }
                });
    }

    /**
     * Created on first access; the same instance is returned to every observer.
     */
    public MutableLiveData<Boolean> getAbortResultLiveDataLiveData() {
        if(null == mAbortResultLiveData){
            mAbortResultLiveData = new MutableLiveData<>();
        }
        return mAbortResultLiveData;
    }

    public MutableLiveData<Boolean> getTokenResultLiveDataLiveData() {
        if (null == mTokenResultLiveData) {
            mTokenResultLiveData = new MutableLiveData<>();
        }
        return mTokenResultLiveData;
    }

    /**
     * Cancels a pending account cancellation identified by cancelId and posts the outcome to the
     * abort result LiveData; errors post false.
     */
    public void abortCancelAccount(int cancelId) {
        ApiService.getInstance().normalApi()
                .abortCancelAccount(cancelId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserverE<HttpResponse<JsonObject>>() {
                    @Override
                    public void onError(Throwable e) {
                        getAbortResultLiveDataLiveData().postValue(Boolean.FALSE);
                    }

                    @Override
                    public void onNext(HttpResponse<JsonObject> response) {
                        // Only a 200 code counts as success.
                        getAbortResultLiveDataLiveData().postValue(response.getCode() == 200);
                    }
                });
    }

    /**
     * Loads the agreement named "围棋信息共享授权" and opens its copy link in a web page. The subscription
     * is bound to the caller's ScopeProvider rather than to this ViewModel, so it lives as long as
     * that caller.
     */
    public void showGubiPrivacy(ScopeProvider provider) {

        ApiService.getInstance().normalApi()
                .getAgreement(null, "围棋信息共享授权")
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(provider))
                .subscribe(new NextObserver<HttpResponse<AgreementBean>>() {
                    @Override
                    public void onNext(HttpResponse<AgreementBean> response) {

                        // The current top activity is used as the navigation context, so the page
                        // opens over whatever screen is in front when the response arrives.
                        KlzzNavigator.getInstance(ActivityUtils.getTopActivity())
                                .toWeb(response.getData().getCopyLink(), true);
                    }
                });
    }

    /**
     * Resets an evaluation for the logged-in user, then emits key 12 with the same jsonObject and
     * its count set to 0, so the page can reopen the courseware from scratch.
     */
    public void resetEvaluation(JsonObject jsonObject, boolean isNew) {
        // Either an "id" or an "evaId" key must be present.
        if(!jsonObject.has("id") && !jsonObject.has("evaId")) {
            ToastUtils.show("数据异常,无法打开该课件!");
            return;
        }
        // "id" wins when both keys exist. For example, {"evaId": 7} yields "7", and {"id": 3,
        // "evaId": 7} yields "3".
        String id = jsonObject.has("id") ? jsonObject.get("id").getAsString() : jsonObject.get("evaId").getAsString();

        // isNew selects the gateway reset for new-stage evaluations; otherwise the older normal
        // API reset is used. Both branches emit the same key 12 result.
        if (isNew){
            ApiService.getInstance().gatewayApi()
                    .resetNewStageEvaluation(new ReqResetEva(RouterQuickAccess.loginService().getUid() + "", id))
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(new LoadingObserver<HttpResponse<JsonElement>>(this) {
                        @Override
                        public void onNextFun(HttpResponse<JsonElement> response) {
                            // The caller's jsonObject is changed in place, so the object the
                            // caller passed in also shows count 0 after a successful reset.
                            jsonObject.addProperty("count", 0);
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(12);
                            liveDataKey.setData(jsonObject);
                            mStatusLiveData.onNext(liveDataKey);
                        }
                    });
        } else {
            ApiService.getInstance().normalApi()
                    .resetEvaluation(RouterQuickAccess.loginService().getUid() + "", id)
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(new LoadingObserver<HttpResponse<JsonElement>>(this) {
                        @Override
                        public void onNextFun(HttpResponse<JsonElement> response) {
                            // Same in-place update and key 12 emission as the new-stage branch.
                            jsonObject.addProperty("count", 0);
                            LiveDataKey liveDataKey = new LiveDataKey();
                            liveDataKey.setKey(12);
                            liveDataKey.setData(jsonObject);
                            mStatusLiveData.onNext(liveDataKey);
                        }
                    });
        }

    }

    /**
     * Resolves the resource-update service through ARouter by its path and asks it for the total
     * size of the listed resources. The work runs on RxJava's IO scheduler and the result is
     * delivered on the UI thread as a SingleDataObserver.
     */
    public SingleDataObserver<Long> getTotalSize(List<AppConfigBean.ResList> resList) {
        return ((RouterService.IUpdateRes) ARouter.getInstance().build("/mainpage/updateresimpl").navigation())
                .getTotalSize(resList)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.getUi())
                .as(toSingleDataObserver());
    }

    /**
     * Entry flow for a class. It starts a timing event, fetches the course detail and validates it
     * in handleCourseDetail, records timing and room data, then runs goClass and zips both results
     * into an AttendClassWrapper. from 1 skips the status check in handleCourseDetail, and from 0
     * enables the ability check in goClass.
     */
    public SingleDataObserver<AttendClassWrapper> getCourseDetail(int cpid, int isOutLine, int cnid, @Nullable final CourseAdapterClassBean itemA, int from, Integer flow) {
        // Opens the "checkpoint_getcoursedetail" timing span; it is closed either in doOnError or
        // at the start of flatMap.
        new EnterCourseFlowEvent
                .Builder("checkpoint_getcoursedetail", flow)
                .build()
                .sendBeginKeyTimeEvent("spent_Time");
        // The locally stored download version code is sent with the detail request.
        String version = KlzzSpUtils.getDownloadLastVersionCode();
        return ApiService.getInstance().normalApi()
                .courseDetail(cnid, isOutLine, cpid, version)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .map(courseDetailBeanHttpResponse -> handleCourseDetail(itemA, from, courseDetailBeanHttpResponse))
                .doOnError(throwable -> {
                    // This doOnError sits before flatMap, so it sees failures of the detail
                    // request and of handleCourseDetail only. goClass errors are handled by
                    // goClass's own doOnError and show error codes 10003 and 10004 instead of
                    // 10001 and 10002. The requestCourseClassProcess flag is reset so that a new
                    // class entry can start.
                    ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                    new EnterCourseFlowEvent
                            .Builder("checkpoint_getcoursedetail", flow)
                            .setError(throwable.getMessage())
                            .build()
                            .sendEndKeyTimeEvent();
                    SLSAppEvent.putEnterClassProperty("1", false, throwable.getMessage());
                    ViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // API errors, including GoClassException from handleCourseDetail, show
                            // their own message (or the network-retry text when it is empty) with
                            // code 10002. Any other throwable shows the retry text with code
                            // 10001.
                            if (throwable instanceof ExceptionHandler.APIErrorException) {
                                ErrorCatchUtils.onShowErrorDialog(TextUtils.isEmpty(throwable.getMessage()) ? StringUtils.getString(R.string.material_network_error_retry) :
                                        throwable.getMessage(),
                                        10002);
                            } else {
                                ErrorCatchUtils.onShowErrorDialog(StringUtils.getString(R.string.material_network_error_retry),
                                        10001);
                            }
                        }
                    });
                })
                .flatMap(new Function<CourseAdapterClassBean, ObservableSource<AttendClassWrapper>>() {
                    @Override
                    public ObservableSource<AttendClassWrapper> apply(CourseAdapterClassBean itemB) {
                        // Stamps the device time of the detail response on the item, alongside the
                        // server time kept in currentTime.
                        itemB.setCurrentResponseTime(DateUtils.now().getTime());
                        new EnterCourseFlowEvent
                                .Builder("checkpoint_getcoursedetail", flow)
                                .build()
                                .sendEndKeyTimeEvent();
                        SLSAppEvent.putEnterClassProperty("1", true, "");
                        // For non-zero isOutLine with a known room and server time, the server
                        // time and the device time at that moment are saved per room. A record
                        // that already has a cid is left unchanged, so later detail calls do not
                        // overwrite the pair stored first.
                        if (isOutLine != 0
                                && !StringUtils.isEmpty(itemB.getRoomId())
                                && !StringUtils.isEmpty(itemB.getCurrentTime())) {
                            SaveRecordDataBean bean = CourseTimeBean.getSaveRecordDataBean(itemB.getRoomId());
                            if (StringUtils.isEmpty(bean.getCid())) {
                                bean.setCid(itemB.getRoomId());
                                //课程详情返回的时间
                                bean.setDetailTime(NumberUtils.parserLong(itemB.getCurrentTime()));
                                //当前设备时间
                                bean.setDetailDeviceTime(DateUtils.now().getTime());
                                CourseTimeBean.setSaveRecordDataBean(bean);
                            }
                        }
                        // A non-zero isOutLine with no room id is logged and reported with the
                        // whole item as JSON.
                        if (isOutLine != 0 && StringUtils.isEmpty(itemB.getRoomId())) {
                            LoggerWriter.e("courseTime getSaveRecordDataBean: 接口拿到的数据json:" + GsonUtils.toJson(itemB));
                            SLSEvent.with("room_id_null")
                                    .putContent("data_source", "接口拿到的数据")
                                    .putContent("errorRoomIdNull", GsonUtils.toJson(itemB))
                                    .send();
                        }
                        // zip waits for the single item and for goClass's result. goClass receives
                        // itemB itself and writes liveId and roomId into it, so the wrapper
                        // carries the updated item.
                        Observable<CourseAdapterClassBean> observable = Observable.just(itemB);
                        Observable<GoClassBean> observable2 = goClass(cpid, isOutLine, cnid, itemB, from, flow);
                        return Observable.zip(observable, observable2,
                                new BiFunction<CourseAdapterClassBean, GoClassBean, AttendClassWrapper>() {
                                    @Override
                                    public AttendClassWrapper apply(final CourseAdapterClassBean courseAdapterClassBean, GoClassBean goClassBean) {
                                        return new AttendClassWrapper(goClassBean, courseAdapterClassBean);
                                    }
                                });
                    }
                }).as(toSingleDataObserver());
    }

    /**
     * Second step of class entry. It fetches the go-class data, sets ids on the item, checks
     * ability support (only when from is 0) and the live status, then configures the global RTC
     * app ids and caches download metadata. Every failure path resets requestCourseClassProcess
     * and reports the "checkpoint_mygoclass" span with the error.
     */
    private Observable<GoClassBean> goClass(int cpid, int isOutLine, int cnid, @NonNull CourseAdapterClassBean itemA, int from, Integer flow) {
        return ApiService.getInstance().gatewayApi()
                .myGoClass(new GoClassRequest(cpid, isOutLine, cnid))
                .map(response -> {
                    // A response without data becomes a GoClassException carrying the server
                    // message, so it is reported as an API error with code 10004.
                    if (response.getData() == null) {
                        throw new GoClassException(response.getMsg(), GoClassException.TYPE_UNKNOWN);
                    }
                    return response.getData();
                }).doOnNext(goClassBean -> {
                    // The item gets the live and room id assigned by this call; the ability check
                    // and the tracking data below read these updated values.
                    if (itemA != null) {
                        itemA.setLiveId(goClassBean.getLiveId());
                        itemA.setRoomId(goClassBean.getRoomId());
                    }
                    //校验当前版本是否支持该课堂能力
                    if (from == 0) {
                        // cpbUse is a bit mask of required abilities, and -1 is treated as mask 1.
                        // The class is refused when any required bit is missing from the supported
                        // mask. For example, supported 7 and required 5 gives 7 & 5 = 5, which
                        // passes; required 8 gives 7 & 8 = 0, which is not 8, so a TYPE_UNSUPPORT
                        // exception is thrown.
                        int cpbUse = goClassBean.getCpbUse();
                        if (cpbUse == -1) {
                            cpbUse = 1;
                        }

                        int supportAbilities = AbilityConfig.getInstance().getSupportAbility();
                        if ((supportAbilities & cpbUse) != cpbUse) {
                            throw new GoClassException("当前版本存在不支持的课堂能力", GoClassException.TYPE_UNSUPPORT);
                        }
                    }
                    // 没有返回rtcAppid时使用私有化的appId
                    String rtcAppId = goClassBean.getRtcAppid();
                    // AgoraRtc.agoraAppId is static, so whatever is set here applies to every
                    // later RTC use in the process. An empty value from the server falls back to
                    // the private_app_id string resource.
                    if (!TextUtils.isEmpty(rtcAppId)) {
                        AgoraRtc.agoraAppId = rtcAppId;
                        LoggerWriter.i("goClass rtcAppid from api: " + AgoraRtc.agoraAppId);
                    } else {
                        AgoraRtc.agoraAppId = Utils.getApp().getString(R.string.private_app_id);
                        LoggerWriter.w("goClass rtcAppid is empty, fallback private_app_id: " + AgoraRtc.agoraAppId);
                    }
                    // The Tencent signature is always overwritten, while the app id falls back to
                    // a fixed debug or release constant when the parsed value is not positive.
                    int appId = NumberUtils.parserInt(goClassBean.getTencentAppId());
                    TXCloudRtc.tencentSig = goClassBean.getTencentSig();
                    //appId无效时使用默认值
                    TXCloudRtc.txAppId = appId > 0 ? appId : KLConfigs.isDebug() ? 1400452255 : 1400452257;
                    // Only live statuses 0 and 1 may continue. The RTC ids above have already been
                    // set when this check throws.
                    int liveStatus = goClassBean.getLiveStatus();
                    if (liveStatus != 0 && liveStatus != 1) {
                        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                        throw new GoClassException("获取课堂详情异常", GoClassException.TYPE_UNKNOWN);
                    }
                    // Download metadata is cached per course item id. An existing entry is updated
                    // in place, so fields not set here keep their previous values.
                    DownloadItemInfo info = KlzzSpUtils.getDownloadItemInfo(itemA.getId() + "");
                    if (info == null) {
                        info = new DownloadItemInfo();
                    }
                    info.setCoursewareCode(goClassBean.getCoursewareCode());
                    info.setCoursename(goClassBean.getCourseName());
                    info.setCoursecategory(itemA.getCourseCategory());
                    info.setCoursestep(itemA.getCourseStep());
                    info.setCourse_type(itemA.getCourseType());
                    KlzzSpUtils.setDownloadItemInfo(itemA.getId() + "", info);
                    // Closes the go-class timing span with course, room, purchase and memory
                    // details. The room style and purchase flags are read from the per-live
                    // preferences that classInto writes.
                    new EnterCourseFlowEvent.Builder(
                            "checkpoint_mygoclass", flow)
                            .put("courseName", itemA.getChapterName() == null ? "" : itemA.getChapterName())
                            .put("classroom_id", itemA.getRoomId() == null ? "" : itemA.getRoomId())
                            .put("check_device", KlzzSpUtils.getDeviceTestStr())
                            .put("courseCategoryId", goClassBean.getCourseCategoryId())
                            .put("courseCategory", itemA.getCourseCategory())
                            .put("coursewareID", itemA.getCnId())
                            .put("course_type", itemA.getCourseType())
                            .put("subject", itemA.getSubjectName())
                            .put("$referrer_title", SensorsDataEvent.getReferrerTitleMapValue(goClassBean.getLiveId() + ""))
                            .put("$title", SensorsDataEvent.getTitleMapValue(goClassBean.getLiveId() + ""))
                            .put("room_style", KlzzSpUtils.getRoomStyle(itemA.getLiveId()))
                            .put("is_purchase_experience", KlzzSpUtils.getIsPurchaseExperience(itemA.getLiveId()))
                            .put("is_purchase_standard", KlzzSpUtils.getIsPurchaseStandard(itemA.getLiveId()))
                            .put("allMemory", PerformanceUtils.getAllRamGb())
                            .put("enterCurrentRouteMemory", PerformanceUtils.getAvailRamGb())
                            .build()
                            .sendEndKeyTimeEvent();
                    SLSAppEvent.putEnterClassProperty("2", true, "");
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Mirrors the success event with the error message attached, but takes the
                        // category id from the item, because there may be no go-class result on
                        // this path.
                        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
                        new EnterCourseFlowEvent.Builder(
                                "checkpoint_mygoclass", flow)
                                .put("courseName", itemA.getChapterName() == null ? "" : itemA.getChapterName())
                                .put("classroom_id", itemA.getRoomId() == null ? "" : itemA.getRoomId())
                                .put("check_device", KlzzSpUtils.getDeviceTestStr())
                                .put("courseCategoryId", itemA.getCampId())
                                .put("courseCategory", itemA.getCourseCategory())
                                .put("coursewareID", itemA.getCnId())
                                .put("course_type", itemA.getCourseType())
                                .put("subject", itemA.getSubjectName())
                                .put("$referrer_title", SensorsDataEvent.getReferrerTitleMapValue(itemA.getLiveId() + ""))
                                .put("$title", SensorsDataEvent.getTitleMapValue(itemA.getLiveId() + ""))
                                .put("room_style", KlzzSpUtils.getRoomStyle(itemA.getLiveId()))
                                .put("is_purchase_experience", KlzzSpUtils.getIsPurchaseExperience(itemA.getLiveId()))
                                .put("is_purchase_standard", KlzzSpUtils.getIsPurchaseStandard(itemA.getLiveId()))
                                .put("allMemory", PerformanceUtils.getAllRamGb())
                                .put("enterCurrentRouteMemory", PerformanceUtils.getAvailRamGb())
                                .setError(throwable.getMessage())
                                .build()
                                .sendEndKeyTimeEvent();
                        SLSAppEvent.putEnterClassProperty("2", false, throwable.getMessage());
                        ViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // API errors, including the GoClassException thrown above, show
                                // their own message with code 10004; other failures show the retry
                                // text with code 10003.
                                if (throwable instanceof ExceptionHandler.APIErrorException) {
                                    ErrorCatchUtils.onShowErrorDialog(TextUtils.isEmpty(throwable.getMessage()) ? StringUtils.getString(R.string.material_network_error_retry) : throwable.getMessage(),
                                            10004);
                                } else {
                                    ErrorCatchUtils.onShowErrorDialog(StringUtils.getString(R.string.material_network_error_retry),
                                            10003);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Turns the course-detail response into the item used for entry. With a null body it throws,
     * with from 1 it returns the server's item without status checks, and when the status is
     * refused it throws a TYPE_COURSE_STATUS exception. Otherwise it updates and returns the
     * caller's item when one was given.
     */
    private CourseAdapterClassBean handleCourseDetail(@Nullable final CourseAdapterClassBean itemA, int from, HttpResponse<CourseDetailBean> response) throws GoClassException {
        CourseDetailBean data = response.getData();
        if (data == null) {
            LoggerWriter.w("获取课程详情为null");
            ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            throw new GoClassException(response.getMsg(), GoClassException.TYPE_UNKNOWN);
        }

        if (from == 1) {
            return data.getCourseAdapterClassBean();
        }

        // Entry needs student status 0 or 1, check status 0 or 1 and a live status other than 3.
        // The message comes from the check status. For example, check status 2 yields "该课已请假". A
        // refused student status with check status 1 yields "该课已签到", and a check status of 7
        // yields "课堂状态错误".
        if ((data.getStudentStatus() != 0 && data.getStudentStatus() != 1) || (data.getCheckStatus() != 1 && data.getCheckStatus() != 0) || data.getLiveStatus() == 3) {
            ClassNotifyManager.getInstance().requestCourseClassProcess = false;
            // Refusal also sends "action_flush_top_ui" so that the page can refresh its stale top
            // area.
            H5Message.create("action_flush_top_ui").send();
            String msg;
            switch (data.getCheckStatus()) {
                case 0:
                    msg = "该课未签到";
                    break;
                case 1:
                    msg = "该课已签到";
                    break;
                case 2:
                    msg = "该课已请假";
                    break;
                case 3:
                    msg = "该课已旷课";
                    break;
                case 4:
                    msg = "课堂已取消，请刷新重试";
                    break;
                default:
                    msg = "课堂状态错误";
                    break;
            }

            throw new GoClassException(msg, GoClassException.TYPE_COURSE_STATUS);
        }
        // Without a caller item, the server's item is used as it is. With one, only current time,
        // mode and the little-teacher flag are copied onto it, and the caller's own fields are
        // kept.
        if (itemA == null) {
            return data.getCourseAdapterClassBean();
        } else {
            itemA.setCurrentTime(data.getCurrentTime());
            itemA.setMode(data.getMode());
            itemA.setLittleTeacher(data.getLittleTeacher());
            return itemA;
        }
    }

    //获取小视频播放列表
    public void getLittleTeacherQuestionList(CourseReviewData courseReviewData) {
        getLittleTeacherQuestionList(courseReviewData, null);
    }

    //获取小视频播放列表
    public void getLittleTeacherQuestionList(CourseReviewData courseReviewData, String chapterId) {
        // A call made while another is pending is dropped silently, so a repeated tap does not
        // start a second request.
        if (isLoading) return;
        isLoading =true;
        // The request always uses the chapter id stored in courseReviewData; the chapterId
        // argument only picks the starting question afterwards.
        ApiService.getInstance()
                .gatewayApi()
                .getLittleTeacherQuestionList(new ChapterIdBean(courseReviewData.getChapterId()))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<HttpResponse<QuestionListBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared before anything else, so a later call can retry even
                        // if the error handling below fails.
                        isLoading =false;
                        super.onError(e);
                        KlzzLogWriter.e("homework", "---getLittleVideoDetail 错误---" + e.getMessage());
                        KlzzToastUtils.showErrorMsg("获取数据出错了！可以退出重试");
                    }

                    @Override
                    public void onNext(HttpResponse<QuestionListBean> po) {
                        isLoading =false;
                        KlzzLogWriter.d("homework", "---getLittleTeacherQuestionList---" + po.toString());
                        // Only a 200 response with data updates and posts the review data; any
                        // other response leaves the observers unchanged.
                        if (po.getCode() == 200) {
                            if (po.getData() != null) {
                                QuestionListBean quest = po.getData();
                                KlzzLogWriter.d("homework", "---getLittleTeacherQuestionList---" + quest.toString());
                                courseReviewData.setQuestionListBean(quest);
                                // With a chapterId, the current index is set to the position that
                                // CourseHelperKt finds for it in the loaded list; without one, the
                                // existing index is kept.
                                if (!StringUtils.isEmpty(chapterId)) {
                                    int targetIndex = CourseHelperKt.getTargetIndex(courseReviewData, chapterId);
                                    courseReviewData.setCurrentQuestionIndex(targetIndex);
                                }
                                mCourseReviewData.postValue(courseReviewData);
                            }
                        }
                    }
                });
    }

    /**
     * Reports the user's ability mask to the server without acting on the response.
     */
    public void reportUserCpb(int cpb) {
        ApiService.getInstance().normalApi().reportUserCpb(cpb)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> {
                });
    }

    /**
     * app 切换语种
     */
    public void switchLanguage(Context context, int lang) {
        LoggerWriter.i("sendSwitchLanguage" + " type:" + lang);

        // The locale is switched on the device before the server call, so the UI changes even when
        // saving to the server fails, because that failure is ignored.
        LanguageUtilsKt.changeLanguage(context, LanguageUtilsKt.getLocale(lang));
        // The saved-language response is read but not acted on, and errors are swallowed by the
        // empty error consumer.
        ApiService.getInstance().gatewayApi()
                .saveLangInfo(new SaveLangRequest(lang))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> {
                    if (null != response) {
                        response.getCode();
                    }
                }, throwable -> {
                });

        // The in-memory language bean is updated so that later reads see the new choice without
        // reloading; when it has not been loaded yet, the change is only logged.
        if (MemoryFieldHolder.getLangInfoDataBean() != null) {
            MemoryFieldHolder.getLangInfoDataBean().setChosedLangType(lang);
        } else {
            LoggerWriter.e("TAG", "LangInfoDataBean is null, unable to set ChosedLangType.");
        }
    }
}
