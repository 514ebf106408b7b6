/*
 * Submits feedback, posts replies to feedback and fetches feedback detail. Images are first
 * uploaded through the upload utility found by its ARouter path, and the returned ids are joined
 * into a comma-separated string sent with the text. When a log is requested, it is uploaded only
 * after the feedback has been created. A failed log upload marks the feedback's log status as "2"
 * instead of failing the whole submission. Results reach the caller as true or false on a Subject,
 * and the view model given to the constructor decides which observer type getLoadingObserver
 * builds.
 */
package com.fendadex.obberen.pad.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.FeedbackDetailBean;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 反馈功能：
 * <br> 1.提交反馈（可附带图片和日志）
 * <br> 2.回复反馈
 * <br> 3.获取反馈详情
 * <br>
 */
@SuppressWarnings("WeakerAccess")
public class FeedbackController {

    /**
     * Used only to choose the observer type. Unlike the score controllers, no subscription here is
     * bound to it through AutoDispose.
     */
    private BaseViewModel mViewModel;

    public FeedbackController(BaseViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    /**
     * Joins the values with commas and no trailing comma; for example [3, 7, 9] gives "3,7,9".
     * Null or empty input gives "".
     */
    private String list2String(@Nullable List<Integer> data) {
        if (data != null && data.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i));
                if (i != data.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Emits the new feedback id returned by feedbackCommit after the images have been uploaded.
     */
    private Observable<String> upLoadAndCommitFeedbackText(String content, int category, @Nullable List<Integer> tags, boolean includeLog, List<File> imgs, Integer classUseTime, String userNumber, Subject<String> errSubject) {
        // Each uploaded file is named uid_index_millis.jpeg; for example uid 42, first image,
        // gives "42_0_<current millis>.jpeg".
        return ((RouterService.IUploadUtil) ARouter.getInstance().build("/mainpage/upload_util").navigation())
                .getUploadFileObservable(imgs, "app/student/feedback/", (file, index) -> String.format("%s_%d_%d.jpeg", "" + RouterQuickAccess.loginService().getUid(), index, System.currentTimeMillis()))
                .onErrorResumeNext(throwable -> {
                    throwable.printStackTrace();
                    KlzzLogWriter.w("图片上传失败", throwable);
                    errSubject.onNext("啊哦~图片上传失败了，请重新上传！");
                    return Observable.empty();
                }).flatMap(imgIds -> ApiService.getInstance().normalApi()
                        .feedbackCommit(content, category, list2String(tags), includeLog ? 1 : 0, list2String(imgIds), classUseTime, userNumber)
                        .map(feedbackResultBeanHttpResponse -> feedbackResultBeanHttpResponse.getData().getFeedbackId()));
    }

    public void commitFeedBack(Context context, String content, int category, @Nullable List<Integer> tags, boolean includeLog, List<File> imgs, Integer classUseTime, String userNumber, Subject<Boolean> subject, Subject<String> errSubject) {
        upLoadAndCommitFeedbackText(content, category, tags, includeLog, imgs, classUseTime, userNumber, errSubject).flatMap(feedbackId -> {
            // The log step runs inside this flatMap so that its failure handler can use the
            // feedbackId that was just created.
            if (includeLog) {
                return ((RouterService.IUploadUtil) ARouter.getInstance().build("/mainpage/upload_util").navigation()).getUploadLogObservable(context)
                        .onErrorResumeNext(throwable -> {
                            if (KLConfigs.isDebug()) {
                                throwable.printStackTrace();
                            }
                            KlzzLogWriter.w("日志上传失败", throwable);
                            // After setting the log status to "2", the stream emits "", so the
                            // submission is still reported as successful.
                            return ApiService.getInstance().normalApi().setLogStatus(feedbackId, "2").flatMap(response -> Observable.just(""));
                        });
            } else {
                return Observable.just("");
            }
        }).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(ConnectionUtil.getLoadingObserver(new ConnectionUtil.LoadCallback<Object>() {
                    @Override
                    public void onCallback(Object object) {
                        // Any emitted item counts as success, whether it is the "" placeholder or
                        // the result of the log upload.
                        subject.onNext(true);
                    }

                    @Override
                    public boolean onError(Throwable e) {
                        // Reached only when the view model is not a LoadingViewModel. Returning
                        // false keeps the default error handling.
                        subject.onNext(false);
                        return super.onError(e);
                    }
                }, mViewModel));

    }

    /**
     * Unlike commitFeedBack, an image upload failure is not caught here. It reaches onError and
     * sends false.
     */
    public void commitReply(int feedbackId, String content, List<File> imgs, Subject<Boolean> subject) {
        ((RouterService.IUploadUtil) ARouter.getInstance().build("/mainpage/upload_util").navigation())
                .getUploadFileObservable(imgs, "app/student/feedback/", (file, index) -> String.format(Locale.getDefault(), "%s_%d_%d.jpeg", RouterQuickAccess.loginService().getUid(), index, System.currentTimeMillis()))
                .flatMap(imgIds -> ApiService.getInstance().normalApi().replyFeedback(feedbackId, content, list2String(imgIds)))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(ConnectionUtil.getLoadingObserver(new ConnectionUtil.LoadCallback<HttpResponse<JsonObject>>() {
                    @Override
                    public boolean onError(Throwable e) {
                        subject.onNext(false);
                        return super.onError(e);
                    }

                    @Override
                    public void onCallback(HttpResponse<JsonObject> jsonObjectHttpResponse) {
                        subject.onNext(true);
                    }
                }, mViewModel));
    }

    public void getDetail(int feedbackId, MutableLiveData<FeedbackDetailBean> liveData) {
        // observeOn to the UI scheduler is required because the LiveData observer built by
        // getLoadingObserver calls setValue.
        ApiService.getInstance().normalApi().getFeedbackDetail(feedbackId)
                .map(HttpResponse::getData)
                .observeOn(RxSchedulers.getUi())
                .subscribe(ConnectionUtil.getLoadingObserver(liveData, mViewModel));
    }

    /**
     * Parcelable tag holding a description and a selection flag.
     */
    public static class FeedbackTag implements Parcelable {

        private String dsc;
        public boolean isSelected;

        public FeedbackTag() {
        }

        public String getDsc() {
            return dsc;
        }

        public void setDsc(String dsc) {
            this.dsc = dsc;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public String toString() {
            return "FeedbackTag{" +
                    "dsc='" + dsc + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (string, then byte) must match the read order in the Parcel
            // constructor.
            dest.writeString(this.dsc);
            // The boolean is written as 1 or 0 and read back as true for any nonzero byte.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        public FeedbackTag(String dsc) {
            this.dsc = dsc;
        }

        protected FeedbackTag(Parcel in) {
            this.dsc = in.readString();
            this.isSelected = in.readByte() != 0;
        }

        /**
         * Android uses the static CREATOR field to rebuild tags from a Parcel, one at a time or as
         * an array.
         */
        public static final Parcelable.Creator<FeedbackTag> CREATOR = new Parcelable.Creator<FeedbackTag>() {
            @Override
            public FeedbackTag createFromParcel(Parcel source) {
                return new FeedbackTag(source);
            }

            @Override
            public FeedbackTag[] newArray(int size) {
                return new FeedbackTag[size];
            }
        };
    }
}
