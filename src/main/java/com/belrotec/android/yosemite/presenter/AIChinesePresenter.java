/*
 * Loads AI Chinese level lists and paged lesson lists from AIChineseModel and hands successful
 * results to the view. Each request runs on the io scheduler, delivers on the main thread and is
 * bound through RxLife to this presenter. It can also show a loading dialog, which is dismissed on
 * success or error.
 */
package com.belrotec.android.yosemite.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.belrotec.android.yosemite.base.BasePresenter;
import com.belrotec.android.yosemite.contract.AIChineseContract;
import com.belrotec.android.yosemite.model.AIChineseModel;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Chinese学习的P层
 */
public class AIChinesePresenter extends BasePresenter<AIChineseContract.View> {
    private final AIChineseContract.Mode model;

    /**
     * A single dialog, built from the constructor's context, serves both requests.
     */
    private final LandLoadingDialog dialog;

    public AIChinesePresenter(LifecycleOwner owner, Context mContext) {
        super(owner);
        dialog = new LandLoadingDialog(mContext);
        model = new AIChineseModel();
    }

    /**
     * 获取所有级别的数据
     */
    public void getAiLevelList(boolean isShowDialog){
        if (isShowDialog){
            dialog.show();
        }
        // Placing observeOn before subscribeOn still delivers on the main thread, because
        // subscribeOn acts on the upstream wherever it appears.
        model.getAiLevelList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(aiLevelBeanApiResponse -> {
                    // A response whose success flag is false never reaches the view; only the
                    // dialog is dismissed.
                    if (aiLevelBeanApiResponse.isSuccessfull()){
                        mView.ailevelSuccess(aiLevelBeanApiResponse.getResult());
                    }
                    if (isShowDialog){
                        dialog.dismissDialog();
                    }
                },e ->{
                    // Errors send an empty message to the view before ExceptionUtils handles the
                    // throwable.
                    mView.onError("");
                    ExceptionUtils.wrapperException(e);
                        e.printStackTrace();
                        if (isShowDialog){
                            dialog.dismissDialog();
                        }

                });
    }

    public void getChineseList(int page, int pageSize,int levelId, int unitId,boolean isShowDialog) {
        if (isShowDialog) {
            dialog.show();
        }
        // Page, page size, level id and unit id go to the model unchanged; on success only the
        // result's data list reaches the view.
        model.getChineseList(page,pageSize,levelId,unitId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(aiOralEnglishListApiResponse -> {
                    if (isShowDialog) {
                        dialog.dismissDialog();
                    }
                    if (aiOralEnglishListApiResponse.isSuccessfull()) {
                        mView.listSuccess(aiOralEnglishListApiResponse.getResult().data);
                    }
                }, e -> {
                    mView.onError("");
                    if (isShowDialog) {
                        dialog.dismissDialog();
                    }
                    ExceptionUtils.wrapperException(e);
                });

    }

}
