/*
 * Handles the answer-submission and finish steps of a challenge-style homework. Each outcome
 * reaches the UI as a LiveDataKey posted to mStatusLiveData from the parent view model.
 * submitAnswerQuestion sends one answer at a time and, on success, keeps the server's logId in
 * mLogId. getHomeworkResult then reuses that id to mark the challenge finished, so answers are
 * expected to be submitted before the result is requested. Every subscription is tied to this view
 * model's scope through AutoDispose.
 */
package com.fendadex.think.homework;

import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AnswerChallengeQuestionBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.enums.CaptureScreenEnum;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class HomeworkChallengeViewModel extends HomeworkViewModel{

    /**
     * Server log id from the latest successful submit, and 0 until then. It overrides the bean's
     * own log id in later submits and is what setChallengeFinish receives.
     */
    private int mLogId;
    /**
     * 幼升小获取作业结果
     */
    @Override
    @Log(tag = "net")
    public void getHomeworkResult(HomeWorkDetailBean data) {
        // Challenge type 2 makes no finish request. After a one-second delay it posts status key
        // 8, the same as setPageFinish. postValue is used because delay emits on RxJava's
        // computation scheduler, not the main thread.
        if(data.getChallengeType()==2){
            Observable.just("").delay(1000, TimeUnit.MILLISECONDS)
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(v -> {
                        LiveDataKey l = new LiveDataKey();
                        l.setKey(8);
                        mStatusLiveData.postValue(l);
                    });
            return;
        }
            // Other types report completion with mLogId, which is still 0 if no submit has
            // succeeded, together with the bean's play id.
            ApiService.getInstance().normalApi().setChallengeFinish(mLogId,data.getPlayId())
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(response->{
                        // Any code other than 200 posts no status, like a failed request; it is
                        // only logged.
                        if (response.getCode() == 200) {
                            // setValue works here because results are observed on the UI
                            // scheduler. On success, key 4 carries the response data.
                            LiveDataKey l = new LiveDataKey();
                            l.setKey(4);
                            l.setData(response.getData());
                            mStatusLiveData.setValue(l);
                        } else {
                            KlzzLogWriter.e("幼升小模块测试设置为完成状态失败，原因是服务器返回的code值：" + response.getCode());
                        }
                    },e->{
                        KlzzLogWriter.e("幼升小模块测试设置为完成状态失败，幼升小模块测试提交失败,原因是：",e);
                        e.printStackTrace();
                        // The analytics event 22 fires only when mType, from the parent, is 1.
                        if (1 == mType) {
                            MTA2_4Event.event(22, "msg", e.getMessage());
                        }
                    });
    }

    /**
     * Posts status key 8 after one second and makes no network call. The delay emits off the main
     * thread, hence postValue.
     */
    public void setPageFinish(){
        Observable.just("").delay(1000, TimeUnit.MILLISECONDS)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(v -> {
                    LiveDataKey l = new LiveDataKey();
                    l.setKey(8);
                    mStatusLiveData.postValue(l);
                });
    }

    /**
     * 幼升小提交作业
     */
    @Override
    @Log(tag = "net")
    public void submitAnswerQuestion(HomeWorkDetailBean data, CaptureScreenBean item) {
        AnswerChallengeQuestionBean answerQuestionBean = new AnswerChallengeQuestionBean();
        answerQuestionBean.setTestId(data.getTestId());
        answerQuestionBean.setQuestionIndex(item.getLevel());
        answerQuestionBean.setTestSort(data.getTestSort());
        // The log id is resolved in order: first the bean's id if positive, then mLogId if
        // positive, so mLogId wins. For example, bean 5 with mLogId 12 sends 12, and bean 5 with
        // mLogId 0 sends 5. If both are 0, no log id is set.
        if (data.getLogId() > 0) {
            answerQuestionBean.setLogId(data.getLogId());
        }
        if (mLogId > 0) {
            answerQuestionBean.setLogId(mLogId);
        }
        // The answer is the item's status unless answerValue is true, which forces it to 1.
        answerQuestionBean.setAnswer(item.getStatus());
        if (item.getAnswerValue()) {
            answerQuestionBean.setAnswer(1);
        }
        answerQuestionBean.setTimeLong(item.getTime());
        answerQuestionBean.setType(data.getChallengeType());
        ApiService.getInstance().normalApi().challengeAnswerQuestion(answerQuestionBean)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<JsonObject>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<JsonObject> jsonObjectHttpResponse) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        // Code 200 posts key 0 with data 1. It then stores the returned logId in
                        // mLogId and on the item, so following submits and the finish call reuse
                        // it.
                        if (jsonObjectHttpResponse.getCode() == 200) {
                            //正常提交
                            liveDataKey.setKey(0)
                                    .setData(1);
                            mStatusLiveData.setValue(liveDataKey);
                            mLogId = jsonObjectHttpResponse.getData().get("logId").getAsInt();
                            item.setLogId(mLogId);
                            item.setCaptureScreenEnum(CaptureScreenEnum.YoungUpSmall);
                        } else {
                            //上传失败
                            HomeWorkReSubmitBean homeWorkReSubmitBean = new HomeWorkReSubmitBean(data, item);
                            // Any other code counts as a failed upload. Key 0 with data 2 carries
                            // a HomeWorkReSubmitBean built from this same data and item, so a
                            // retry can resend them.
                            liveDataKey.setKey(0)
                                    .setData(2)
                                    .setValue(homeWorkReSubmitBean);
                            mStatusLiveData.setValue(liveDataKey);
                            KlzzLogWriter.e("用户id为：" + RouterQuickAccess.loginService().getUid() + "幼升小模块测试-作业提交失败,原因是服务器返回提交作业失败的code值");
                            if (1 == mType) {
                                MTA2_4Event.event(22, "msg", "课后作业提交失败");
                            }
                        }
                    }

                    @Override
                    public boolean onErrorFun(Throwable e) {
                        // A request error is reported the same way as a non-200 code, as key 0
                        // with data 2 and the resubmit bean, after the error is logged with the
                        // user id.
                        KlzzLogWriter.e("用户id为：" + RouterQuickAccess.loginService().getUid() + " 幼升小模块测试-作业提交失败,原因是：", e);
                        //作业提交失败
                        LiveDataKey liveDataKey = new LiveDataKey();
                        HomeWorkReSubmitBean homeWorkReSubmitBean = new HomeWorkReSubmitBean(data, item);
                        liveDataKey.setKey(0)
                                .setData(2)
                                .setValue(homeWorkReSubmitBean);
                        mStatusLiveData.setValue(liveDataKey);
                        if (1 == mType) {
                            MTA2_4Event.event(22, "msg", e.getMessage());
                        }
                        return true;
                    }
                });
    }

}
