/*
 * Loads a list of course preview entries into a LiveData and posts a preview submission whose
 * outcome is not used. loadPreview writes the list, or null on failure, straight into previewData,
 * so getPreviewData must be called first to create it. setPreviewType must be called before a
 * failure for the event report to apply. Both requests run on RxSchedulers.io, are observed on the
 * main thread and are bound to this view model via AutoDispose.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.pad.report.EventReporter;
import com.fendadex.obberen.pad.bean.CoursePreviewBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.AutoDispose;

import java.util.List;

public class CoursePreviewModel extends LoadingViewModel {

    private MutableLiveData<List<CoursePreviewBean.DataBean>> previewData;

    /**
     * Compared only with 1, in onPreviewError. It stays 0 until setPreviewType is called.
     */
    private int previewType;

    public MutableLiveData<List<CoursePreviewBean.DataBean>> getPreviewData() {
        if (previewData == null) {
            previewData = new MutableLiveData<>();
        }
        return previewData;
    }

    public void loadPreview(String id) {
        ApiClient.getInstance().getService().fetchPreview(id)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(bean -> onPreviewLoaded(bean), e -> onPreviewError(e));
    }

    private void onPreviewLoaded(CoursePreviewBean bean) throws Exception {
        List<CoursePreviewBean.DataBean> data = bean.getData();
        // The list is published as returned, so a null or empty list reaches observers unchanged.
        previewData.setValue(data);
    }

    private void onPreviewError(Throwable e) throws Exception {
        // Event 12, carrying the error message, is reported only when previewType is 1.
        if (1 == previewType) {
            EventReporter.report(12, new String[]{"msg", e.getMessage()});
        }
        // Publishing null tells observers that loading failed.
        previewData.setValue(null);
        e.printStackTrace();
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public void submitPreview(String id) {
        ApiClient.getInstance().getService().postPreview(id)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(response -> onSubmitSuccess(response), e -> onSubmitError(e));
    }

    // The submit result is ignored.
    private static void onSubmitSuccess(RxHttpResponse response) throws Exception {

    }

    /**
     * Errors end here, so a failed submission leaves neither a log entry nor a LiveData change.
     */
    private static void onSubmitError(Throwable e) throws Exception {

    }
}
