/*
 * Submits one homework answer to the server and fetches a homework result, sending outcomes to
 * observers through a single LiveData of LiveDataKey values. A submit builds an AnswerQuestionBean
 * from the page, the detail bean and the captured item. It then publishes key 0 with data 1 on
 * success, or data 2 carrying a SubmitParams so the answer can be resent. A result fetch chains
 * two requests and publishes key 3 with the result bean. The LiveData is created only by
 * getResultLiveData, and fromType set to 1 also sends failures to EventReporter.
 */
package com.fendadex.obberen.pad.view_model;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.pad.aspect.CourseTrace;
import com.fendadex.obberen.pad.bean.AnswerQuestionBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.log.AppLog;
import com.fendadex.obberen.pad.log.EventReporter;
import com.fendadex.obberen.pad.state.AppState;
import com.uber.autodispose.c_2;
import com.uber.autodispose.l;

import io.b.d.f;
import io.b.d.g;
import io.b.p;

import java.util.Map;

public class HomeWorkViewModel extends LoadingViewModel {

    /**
     * Every callback below writes this field directly, so getResultLiveData must run before any
     * request completes or the callbacks meet a null field.
     */
    private MutableLiveData<LiveDataKey> resultLiveData;

    /**
     * Only the value 1 matters: it makes failures also go to EventReporter with code 22.
     */
    private int fromType;

    public MutableLiveData<LiveDataKey> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Holds the three arguments of a failed submit, so an observer can pass them back to the
     * overload below and resend the same answer.
     */
    public static class SubmitParams {
        public final int page;
        public final HomeWorkDetailBean data;
        public final CaptureScreenBean item;

        public SubmitParams(int page, HomeWorkDetailBean data, CaptureScreenBean item) {
            this.page = page;
            this.data = data;
            this.item = item;
        }
    }

    public void submitAnswerQuestion(SubmitParams params) {
        submitAnswerQuestion(params.page, params.data, params.item);
    }

    @CourseTrace(value = " net  ")
    public void submitAnswerQuestion(final int page, final HomeWorkDetailBean data, final CaptureScreenBean item) {
        final AnswerQuestionBean bean = new AnswerQuestionBean();
        bean.setOnlineWorkId(item.getOnlineWorkId());
        // Level is the page by default, and a non-empty redo list overrides it below.
        bean.setLevel(page);
        bean.setUserId(UserBeanDoKV.newInstance().getData().getId());
        bean.setLiveId(data.getLiveId());
        bean.setStatus(item.getStatus());
        bean.setTime(item.getTime());
        bean.setType(data.getHomeType());
        // A non-empty redoList marks this as a redo, and the level becomes this page's stored
        // entry plus one, with page counted from 1; for example, redoList [2, 5] and page 2 give
        // level 6, so page must lie between 1 and the list size.
        if (AppState.redoList.size() > 0) {
            bean.setRedo(1);
            bean.setLevel(AppState.redoList.get(page - 1) + 1);
        }
        ApiClient.getInstance().getService().submitAnswer(bean)
                .b(RxSchedulers.io())
                .a(RxSchedulers.mainThread())
                .a(c_2.a(this))
                .a(new RxObserver<RxHttpResponse<JsonObject>>(this) {
                    @Override
                    public void handleResponse(RxHttpResponse<JsonObject> response) {
                        LiveDataKey liveDataKey = new LiveDataKey();
                        if (response.getCode() == 200) {
                            // Success is published before userOnlineWorkId is read, so observers
                            // are told of it before the item is updated.
                            liveDataKey.setKey(0).setData(1);
                            resultLiveData.setValue(liveDataKey);
                            JsonObject json = response.getData();
                            //保存后台返回的 提交到服务器端成功的userOnlineWorkId
                            int userOnlineWorkId = json.get("userOnlineWorkId").getAsInt();
                            item.setUserOnlineWorkId(userOnlineWorkId);
                        } else {
                            // Any code other than 200 counts as a failure and carries the original
                            // arguments for a retry.
                            SubmitParams submitParams = new SubmitParams(page, data, item);
                            liveDataKey.setKey(0).setData(2).setValue(submitParams);
                            resultLiveData.setValue(liveDataKey);
                            AppLog.error("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是服务器返回提交作业失败的code值");
                            if (1 == fromType) {
                                EventReporter.report(22, new String[]{"msg", "课后作业提交失败"});
                            }
                        }
                    }

                    @Override
                    public boolean onError(Throwable e) {
                        AppLog.error("用户id为：" + bean.getUserId() + " 课后作业提交失败,原因是：" + e.getMessage());
                        LiveDataKey liveDataKey = new LiveDataKey();
                        // A thrown error is published exactly like a non-200 code, so observers
                        // handle both in one branch.
                        SubmitParams submitParams = new SubmitParams(page, data, item);
                        liveDataKey.setKey(0).setData(2).setValue(submitParams);
                        resultLiveData.setValue(liveDataKey);
                        if (1 == fromType) {
                            EventReporter.report(22, new String[]{"msg", e.getMessage()});
                        }
                        return true;
                    }
                });
    }

    @CourseTrace(value = " net  ")
    public void getHomeworkResult(final HomeWorkDetailBean item) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("liveId", item.getLiveId());
            params.put("type", item.getHomeType());
            ((l) ApiClient.getInstance().getService().getHomeworkResult(params)
                    .a((g<RxHttpResponse, p>) response -> {
                        Map<String, Integer> params2 = new ArrayMap<>();
                        params2.put("onlineWorkId", item.getOnlineWorkId());
                        params2.put("liveId", item.getLiveId());
                        params2.put("type", item.getHomeType());
                        return ApiClient.getInstance().getService().getHomeworkResultByOnlineWorkId(params2);
                    }).b(RxSchedulers.io())
                    .a(RxSchedulers.mainThread())
                    .a(c_2.a(this)))
                    .a((f<RxHttpResponse>) response -> handleHomeworkResult(response),
                            (f<Throwable>) error -> handleError(error));
    }

    private void handleHomeworkResult(RxHttpResponse response) throws Exception {
        HomeworkResultBean data = (HomeworkResultBean) response.getData();
        // Nothing is published when the code is not 200 or the data is null, so observers get no
        // key 3 in that case.
        if (response.getCode() == 200 && data != null) {
            LiveDataKey key = new LiveDataKey();
            key.setKey(3);
            key.setValue(data);
            resultLiveData.setValue(key);
        }
    }

    private void handleError(Throwable error) throws Exception {
        // Result-fetch failures are only logged and reported; unlike submit failures, they put no
        // value in resultLiveData.
        error.printStackTrace();
        if (1 == fromType) {
            EventReporter.report(22, new String[]{"msg", error.getMessage()});
        }
    }

}
