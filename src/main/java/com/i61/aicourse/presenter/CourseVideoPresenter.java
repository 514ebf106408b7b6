/*
 * Uploads a local file through UploadManager and reports the outcome to the course-video view,
 * with a progress dialog shown during the request. The upload runs on the io scheduler and
 * delivers on the main thread. It is bound to the view's destroy, so a closed screen stops
 * receiving results. On success the returned URL goes back to the view together with the width,
 * height and frameUrl given by the caller, which the presenter passes through untouched.
 */
package com.i61.aicourse.presenter;

import android.text.TextUtils;

import com.i61.aicourse.contract.CourseVideoContract;
import com.i61.aicourse.model.CourseVideoModel;
import com.i61.ailesson.mvp.presenter.WrapPresenter;
import com.i61.ailesson.uploader.UploadManager;
import com.i61.base.base.CommonSubscriber;
import com.i61.base.mvp.IPresenter;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.RxLifecycleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CourseVideoPresenter extends WrapPresenter implements IPresenter {

    public CourseVideoPresenter(CourseVideoContract.View view) {
        super(view);
        mModel = new CourseVideoModel();
    }

    public void uploadImg(long subjectId, long workId, String videoPath, int width, int height, String frameUrl) {
        // subjectId 5 selects the V2 variant of the progress dialog; every other id gets the
        // default one.
        if (subjectId == 5) {
            ProgressUtil2.showProgressDialogWithDataV2(((CourseVideoContract.View)mView).getContext());
        } else {
            ProgressUtil2.showProgressDialogWithData(((CourseVideoContract.View)mView).getContext());
        }
        UploadManager.uploadImage(videoPath)
                .compose(RxLifecycleUtils.bindToLifecycleDestroy(((CourseVideoContract.View) mView)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    public void onBizFail(int code, Throwable e) {
                        ((CourseVideoContract.View)mView).requestFailed(code,e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // This override dismisses the dialog; the failure overrides here only
                        // report to the view.
                        ProgressUtil2.dismissProgressDialog();
                    }

                    @Override
                    public void onNetworkFail(int code, String msg) {
                        ((CourseVideoContract.View)mView).requestFailed(code,msg);
                    }

                    @Override
                    public void onSuccess(String imageUrl) {
                        // A null or empty URL counts as a failure and is reported with code 4 and
                        // an empty message.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ((CourseVideoContract.View)mView).onUploadWorkSuccess(imageUrl,  width, height, frameUrl);
                        } else {
                            ((CourseVideoContract.View)mView).requestFailed(4,"");
                        }
                    }
                });
    }
}
