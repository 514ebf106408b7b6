/*
 * Loads data for the My Class screen: the user's class list, topic class lists, course levels and
 * a main-course preview check. Each comes from MyClassModel on the io scheduler, with results on
 * the main thread, bound through RxLife to this presenter. A loading dialog is shown only when
 * isShowDialog is true and is dismissed on both success and error. Class and topic lists share the
 * view's onSuccess and onError. The preview check and level list have their own success callbacks
 * and send no errors to the view.
 */
package com.belrotec.android.yosemite.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.toast.ToastUtils;
import com.belrotec.android.yosemite.base.BasePresenter;
import com.belrotec.android.yosemite.contract.MyClassContract;
import com.belrotec.android.yosemite.model.MyClassModel;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.belrotec.android.yosemite.models.beans.MyClassRequest;
import com.belrotec.android.yosemite.models.beans.StudyTaskListObjectBean;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyClassPresenter extends BasePresenter<MyClassContract.View> {

    private final MyClassContract.Model model;
    private final List<MainCardListBean> listBeans = new ArrayList<>();
    private final List<StudyTaskListObjectBean> listObjectBeans = new ArrayList<>();
    /**
     * One dialog, built from the constructor's context, serves every request that asks for it.
     */
    private final LandLoadingDialog dialog;

    public MyClassPresenter(LifecycleOwner lifecycle, Context context) {
        super(lifecycle);
        model = new MyClassModel();
        dialog = new LandLoadingDialog(context);
    }



    public void getMyClassList(MyClassRequest request, boolean isShowDialog) {
        if (isShowDialog) {
            dialog.show();
        }
        // A result whose success flag is false only dismisses the dialog; an error also sends the
        // view an empty message before ExceptionUtils handles it.
        model.getMyClassList(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                            .as(RxLife.as(this))
                            .subscribe(apiResponse -> {
                                if (isShowDialog) {
                                    dialog.dismissDialog();
                                }
                                if (apiResponse.isSuccessfull()) {
                                    mView.onSuccess(apiResponse.getResult());
                                }

                    },
                        throwable -> {
                            mView.onError("");
                            if (isShowDialog) {
                                dialog.dismissDialog();
                            }
                            ExceptionUtils.wrapperException(throwable);
                        });

    }

    public void getPreviewData(int levelId, int unitId, int lessonId, int partId, long courseId, String imageUrl, String englishImageUrl, long classInfoId) {
        // The student id comes from AccountManager and courseId is sent as a string; no dialog is
        // shown for this check.
        model.queryMainCoursePreview(levelId, unitId, lessonId, partId, AccountManager.inst().getStudentId(), String.valueOf(courseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(cloudCoursePreViewBean -> {
                    // On success the view gets back every argument unchanged, including the image
                    // URLs and classInfoId the model never receives; otherwise the response's tips
                    // message is shown as a toast.
                    if (cloudCoursePreViewBean.isSuccessfull()) {
                        mView.getPreViewSuccess(levelId, unitId, lessonId, partId, courseId, imageUrl, englishImageUrl, classInfoId);
                    } else {
                        ToastUtils.show(cloudCoursePreViewBean.getTipsMessage());
                    }
                }, throwable -> {
                    // Errors go only to ExceptionUtils; the view is not told.
                    ExceptionUtils.wrapperException(throwable);
                });

    }

    public void getTopicClassList(String subjectTopicId, String subjectId, int page, boolean isShowDialog) {
        if (isShowDialog) {
            dialog.show();
        }
        // Results go to the same onSuccess as getMyClassList, so the view receives both list kinds
        // through one callback.
        model.getTopicClassList(subjectTopicId, subjectId, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(apiResponse -> {
                                if (isShowDialog) {
                                    dialog.dismissDialog();
                                }
                                if (apiResponse.isSuccessfull()) {
                                        mView.onSuccess(apiResponse.getResult());
                                }
                    },
                                throwable -> {
                                    mView.onError("");
                                    if (isShowDialog) {
                                        dialog.dismissDialog();
                                    }
                                    ExceptionUtils.wrapperException(throwable);
                    });

    }

    public void getCourseLevelList(boolean isShowDialog) {
        if (isShowDialog) {
            dialog.show();
        }
        model.getCourseLevelList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(listDataBeanApiResponse -> {
                    if (isShowDialog) {
                        dialog.dismissDialog();
                    }
                    if (listDataBeanApiResponse.isSuccessfull()) {
                        // isShowDialog is passed on so the view can tell a call that showed the
                        // dialog from one that did not.
                        mView.getLevelDataSuccess(listDataBeanApiResponse.getResult(), isShowDialog);
                    }
                }, e -> {
                    // On error the throwable is wrapped and printed and the dialog is closed;
                    // unlike the list requests, mView.onError is not called.
                    ExceptionUtils.wrapperException(e);
                    e.printStackTrace();
                    if (isShowDialog) {
                        dialog.dismissDialog();
                    }
                });
    }
}
