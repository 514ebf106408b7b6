/*
 * Loads topic-class data for a view: each public method shows the loading dialog, asks the model
 * for an observable, runs it on the IO scheduler and handles the result on the main thread. RxLife
 * ties each subscription to the presenter, so it ends with the presenter's lifecycle. On success
 * the result is cast to the bean type that request returns and passed to the matching view
 * callback. The dialog is dismissed on both the success and the error path.
 */
package com.belrotec.android.yosemite.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.toast.ToastUtils;
import com.belrotec.android.yosemite.base.BasePresenter;
import com.belrotec.android.yosemite.contract.TopicClassContract;
import com.belrotec.android.yosemite.model.TopicClassModel;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.PhaseStatus;
import com.belrotec.android.yosemite.models.beans.TopicClassHomeListBean;
import com.belrotec.android.yosemite.models.beans.TopicClassListBean;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicClassPresenter extends BasePresenter<TopicClassContract.View> {

    private final TopicClassContract.Model model;
    /**
     * A single dialog, built from the constructor's context, is shared by all three requests, so
     * overlapping calls show and dismiss the same instance.
     */
    private final LandLoadingDialog dialog;

    public TopicClassPresenter(LifecycleOwner lifecycleOwner, Context context) {
        super(lifecycleOwner);
        this.model = new TopicClassModel();
        dialog = new LandLoadingDialog(context);
    }

    /**
     * Asks the model for the category list of the given type; on success the data field of the
     * TopicClassHomeListBean result goes to getCategoryDataSuccess.
     */
    public void getCategoryData(String type) {
        dialog.show();
        model.getCategoryData(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe((ApiResponse result) -> {
                    dialog.dismiss();
                    // A response that is not successful closes the dialog and reports onError to
                    // the view.
                    if (result.isSuccessfull()) {
                        mView.getCategoryDataSuccess(((TopicClassHomeListBean) result.getResult()).data);
                    } else {
                        mView.onError(result.getTipsMessage());
                    }
                }, throwable -> {
                    // A thrown error gives the view an empty message rather than a server tip, and
                    // the throwable is handed to ExceptionUtils for its own handling.
                    mView.onError("");
                    dialog.dismiss();
                    ExceptionUtils.wrapperException(throwable);
                });
    }

    /**
     * Same flow as getCategoryData but with no parameter, and the result is cast to
     * TopicClassListBean instead.
     */
    public void getMyCategoryData() {
        dialog.show();
        model.getMyCategoryData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe((ApiResponse result) -> {
                    dialog.dismiss();
                    if (result.isSuccessfull()) {
                        mView.getMyCategoryDataSuccess(((TopicClassListBean) result.getResult()).data);
                    } else {
                        mView.onError(result.getTipsMessage());
                    }
                }, throwable -> {
                    mView.onError("");
                    dialog.dismiss();
                    ExceptionUtils.wrapperException(throwable);
                });
    }

    /**
     * Fetches the phase status for a unit and level, and unlike the other two requests does not
     * call mView.onError on either failure path.
     */
    public void getPhaseStatus(String unit, String level) {
        dialog.show();
        model.getPhaseStatus(unit, level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe((ApiResponse result) -> {
                    dialog.dismiss();
                    if (result.isSuccessfull()) {
                        mView.getPhaseStatusSuccess((PhaseStatus) result.getResult());
                    } else {
                        // A server-side failure message is shown as a toast rather than passed to
                        // the view.
                        ToastUtils.show(result.getTipsMessage());
                    }
                }, throwable -> {
                    dialog.dismiss();
                    // A thrown error only dismisses the dialog and goes to ExceptionUtils, so the
                    // view gets no callback at all.
                    ExceptionUtils.wrapperException(throwable);
                });
    }
}
