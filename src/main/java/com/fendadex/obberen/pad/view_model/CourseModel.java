/*
 * Reports study progress for a course, then loads the resulting study report and homework detail.
 * Every result goes to one LiveData of LiveDataKey, and its key tells them apart: 10 for a report
 * and 20 for homework detail. Opening a record with addStudyInfo(type true) sets reportId from the
 * response. The type 2 post, studyCompletion and getRecordStudyReport all send that reportId, so
 * they send null until the opening response has arrived. state is created only by getState, and
 * the handlers write to it directly, so getState must run before any response. Requests run on
 * RxSchedulers.io, are observed on the main thread and are bound to this view model via
 * AutoDispose; errors are printed.
 */
package com.fendadex.obberen.pad.view_model;

import android.graphics.Bitmap;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.hjq.a.j;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.core.util.QrCodeUtils;
import com.fendadex.obberen.pad.aspect.CourseTrace;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.AutoDispose;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Map;

public class CourseModel extends LoadingViewModel {

    private MutableLiveData<LiveDataKey> state;

    /**
     * Holds the id of the open study record. Only saveReportId writes it; type 2 posts and report
     * fetches read it.
     */
    private String reportId = null;

    public MutableLiveData<LiveDataKey> getState() {
        if (state == null) {
            state = new MutableLiveData<>();
            // Setting null marks the LiveData as holding a value, so an observer that attaches
            // before any result is called once with null. setValue must run on the main thread.
            state.setValue(null);
        }
        return state;
    }

    public void addStudyInfo(String campId, String relationId) {
        // Opens a record, with count and learning time both 0 and type true.
        addStudyInfo(campId, relationId, 0, 0, true);
    }

    @CourseTrace(value = " net  ")
    public void addStudyInfo(String campId, String relationId, int count, long learningTime, boolean type) {
        final Map<String, String> map = new ArrayMap<>();
        map.put("campId", campId);
        map.put("relationId", relationId);
        // type true is sent as "1" and false as "2". Only the "2" form carries the star count,
        // operation count, learning time and the stored reportId.
        map.put("type", type ? "1" : "2");
        if (!type) {
            // The star count is a fixed "3" here and in buildStudyReportRequest; it is never
            // derived from any input.
            map.put("starNum", "3");
            map.put("operNum", String.valueOf(count));
            map.put("learningTime", String.valueOf(learningTime));
            map.put("reportId", reportId);
        }
        ApiClient.getInstance().getService().postStudyInfo(map)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> saveReportId(type, response), Throwable::printStackTrace);
    }

    /**
     * Only a type true response replaces reportId. The payload is cast to BaseJsonBean, and a
     * failing cast throws, which ends in the subscribe error handler's printStackTrace.
     */
    private void saveReportId(boolean type, RxHttpResponse response) throws Exception {
        if (type) {
            reportId = ((BaseJsonBean) response.getData()).getReportId();
        }
    }


    @CourseTrace(value = " net  ")
    public void submitPassData(String campId, int index) {
        // The server index is one-based: index 0 is sent as 1 and index 4 as 5. The third argument
        // is always 0.
        ApiClient.getInstance().getService().submitPass(campId, index + 1, 0)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> logResultCode(response), Throwable::printStackTrace);

    }

    private static void logResultCode(RxHttpResponse response) throws Exception {
        Logger.log("result is " + response.getCode());
    }


    @CourseTrace(value = " net  ")
    public void studyCompletion(String campId, String relationId, int index, int count, long learningTime) {
        // Chains three calls, each starting only after the previous one emits: submitPass, then a
        // type 2 study-info post, then a report fetch. A failure at any step skips the rest and
        // reaches printStackTrace.
        ApiClient.getInstance().getService().submitPass(campId, index + 1, 0)
                .flatMap((Function<RxHttpResponse, Observable>) response -> buildStudyReportRequest(campId, relationId, count, learningTime, response))
                .flatMap((Function<RxHttpResponse, Observable>) response -> fetchReport(response))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> postReportState(response), Throwable::printStackTrace);

    }

    /**
     * The submitPass response only triggers this post and is otherwise ignored. reportId is read
     * when this step runs, not when studyCompletion was called.
     */
    private Observable buildStudyReportRequest(String campId, String relationId, int count, long learningTime, RxHttpResponse response) throws Exception {
        final Map<String, String> map = new ArrayMap<>();
        map.put("campId", campId);
        map.put("relationId", relationId);
        map.put("starNum", "3");
        map.put("type", "2");
        map.put("operNum", String.valueOf(count));
        map.put("learningTime", String.valueOf(learningTime));
        map.put("reportId", reportId);
        return ApiClient.getInstance().getService().postStudyInfo(map);
    }

    private Observable fetchReport(RxHttpResponse response) throws Exception {
        // The user id comes from the stored user data at the moment this step runs.
        String id = UserBeanDoKV.newInstance().getData().getId();
        return ApiClient.getInstance().getService().fetchStudyReport(id, reportId);
    }

    private void postReportState(RxHttpResponse response) throws Exception {
        // Uses key 10, the same key as postData, so observers treat a report from either path the
        // same way.
        state.setValue(new LiveDataKey().setKey(10).setValue(response.getData()));
    }


    @CourseTrace(value = " net  ")
    public void onlineWorkDetail(int onlineWorkId, int liveId, int type, String courseResourceId, int homeType) {
        ApiClient.getInstance().getService().fetchOnlineWork(onlineWorkId, liveId, type)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> handleHomeWorkDetail(courseResourceId, liveId, homeType, response), Throwable::printStackTrace);
    }

    private void handleHomeWorkDetail(String courseResourceId, int liveId, int homeType, RxHttpResponse response) throws Exception {
        // Only code 200 publishes a result. Any other code passes the server message to j.a and
        // leaves state unchanged.
        if (response.getCode() == 200) {
            // The bean is changed in place, so the object published below through
            // response.getData() is this same bean, with the extra fields set.
            HomeWorkDetailBean data = (HomeWorkDetailBean) response.getData();
            data.setCourseResourceId(courseResourceId);
            data.setLiveId(liveId);
            data.setHomeType(homeType);
            state.setValue(new LiveDataKey().setKey(20).setValue(response.getData()));
        } else {
            j.a(response.getMsg());
        }
    }

    @CourseTrace(value = " net  ")
    public void getRecordStudyReport() {
        // Without stored user data, a fixed message goes to j.a and no request is sent.
        if (UserBeanDoKV.newInstance().getData() == null) {
            j.a("数据异常");
            return;
        }
        String id = UserBeanDoKV.newInstance().getData().getId();
        ApiClient.getInstance().getService().fetchStudyReport(id, reportId)
                .map((Function<RxHttpResponse<CourseReportBean>, RxHttpResponse>) response -> addQrCode(response))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> postData(response), Throwable::printStackTrace);

    }

    private static RxHttpResponse addQrCode(RxHttpResponse response) throws Exception {
        // Builds a 900 by 900 QR bitmap from the report's share URL and stores it on the bean. A
        // null payload passes through unchanged. This runs inside map, before the switch to the
        // main thread.
        if (response.getData() != null) {
            Bitmap bitmap = QrCodeUtils.createQrCode(((CourseReportBean) response.getData()).getShareUrl(), 900, 900);
            ((CourseReportBean) response.getData()).setQrCode(bitmap);
        }
        return response;
    }

    private void postData(RxHttpResponse response) throws Exception {
        state.setValue(new LiveDataKey().setKey(10).setValue(response.getData()));
    }


}
