/*
 * Drives the AI English list screen. getEnglishList loads a page of lessons through AIEnglishModle
 * on the io scheduler and passes the data list to the view on the main thread. getReviewData asks
 * the ReviewCache singleton for review data and forwards its callbacks to the view and the loading
 * dialog.
 */
package com.belrotec.android.yosemite.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.belrotec.android.yosemite.base.BasePresenter;
import com.belrotec.android.yosemite.contract.AiEnglishContract;
import com.belrotec.android.yosemite.model.AIEnglishModle;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.ui.review.ReviewCache;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AIEnglishPresenter extends BasePresenter<AiEnglishContract.View> {


    private final LandLoadingDialog dialog;
    private final AiEnglishContract.Mode model;

    public AIEnglishPresenter (LifecycleOwner owner, Context context){
        super(owner);
        this.dialog = new LandLoadingDialog(context);
        this.model = new AIEnglishModle();
    }


    public void getEnglishList(int page, int pageSize, boolean isShowDialog) {
        if (isShowDialog) {
            dialog.show();
        }
        // Bound through RxLife to this presenter; a false success flag only dismisses the dialog,
        // while an error also sends the view an empty message.
        model.getEnglishList(page,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(aiEnglishBeanApiResponse -> {
                    if (isShowDialog) {
                        dialog.dismissDialog();
                    }
                    if (aiEnglishBeanApiResponse.isSuccessfull()) {
                        mView.listSuccess(aiEnglishBeanApiResponse.getResult().data);
                    }
                }, e -> {
                    mView.onError("");
                    if (isShowDialog) {
                        dialog.dismissDialog();
                    }
                    ExceptionUtils.wrapperException(e);
                });

    }

    public void getReviewData(int levelId, int unitId, int lessonId, int partId) {
        try {
            // The listener's four ids go on to the view's reviewSuccess; showLoading toggles the
            // same dialog getEnglishList uses, but closes it with dismiss rather than
            // dismissDialog.
            ReviewCache.inst().queryReviewData(levelId, unitId, lessonId, partId, new ReviewCache.ReviewLoadListener() {
                @Override
                public void gotoReview(int levelId, int unitId, int lessonId, int partId) {
                    mView.reviewSuccess(levelId, unitId, lessonId, partId);
                }

                @Override
                public void showLoading(boolean show) {
                    if (show){
                        dialog.show();
                    }else{
                        dialog.dismiss();
                    }
                }

                // Main-course review requests are ignored by this presenter.
                @Override
                public void mainCourseGotoReview(String courseUrl) {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the query land here; they are printed and the
            // view is not told.
            e.printStackTrace();
        }
    }
}
