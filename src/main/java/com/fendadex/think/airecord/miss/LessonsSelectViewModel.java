/*
 * Fetches the make-up option details for a missed lesson, identified by an id and a chapter id,
 * and then books the make-up. Each outcome is exposed through a lazily created LiveData. Both
 * requests run on the IO scheduler, deliver on the UI scheduler and are auto-disposed with this
 * view model. The response callbacks write to the LiveData fields directly, so the matching getter
 * must be called before a request starts; the activity observes both before fetching.
 */
package com.fendadex.think.airecord.miss;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

public class LessonsSelectViewModel extends LoadingViewModel {
    /**
     * Holds the latest option details and stays null until LessonsTypesLiveData() first runs.
     */
    private MutableLiveData<NewAIRecordBean> mTypeLD;
    public MutableLiveData<NewAIRecordBean> LessonsTypesLiveData(){
        if (mTypeLD == null){
            mTypeLD = new MutableLiveData<>();
        }
        return mTypeLD;
    }
    /**
     * On success, unwraps the response data and sets it on the UI thread. Failures are left to the
     * LoadingObserver, since no onErrorFun is overridden here.
     */
    public void getMakeUpMissLessonsTypes(int id, int chapterId){
        ApiService.getInstance().normalApi()
                .getMakeUpMissLessonsTypes(id, chapterId)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse<NewAIRecordBean>>(this) {

                    @Override
                    public void onNextFun(HttpResponse<NewAIRecordBean> bean) {
                        NewAIRecordBean data = bean.getData();
                        mTypeLD.setValue(data);
                    }
                });
    }

    /**
     * Carries booking results: either a success state, or a failure state with the server message.
     */
    private MutableLiveData<ResultState> mErrorMsgLD;
    public MutableLiveData<ResultState> makeUpSuccessLiveData(){
        if (mErrorMsgLD == null){
            mErrorMsgLD = new MutableLiveData<>();
        }
        return mErrorMsgLD;
    }

    public void reserveMissedLesson(int id, int chapterId){
        // The third argument to reserveMissedLesson is always the constant 1 here.
        ApiService.getInstance().normalApi()
                .reserveMissedLesson(id, chapterId, 1)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<HttpResponse>(this) {

                    @Override
                    public void onNextFun(HttpResponse bean) {
                        mErrorMsgLD.setValue(new ResultState(true, null));
                    }

                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        // Only an API error with code 201 becomes a failure ResultState carrying
                        // the exception message, and the method returns true in that case. Any
                        // other error returns false, including a 201 code on a different exception
                        // type.
                        if (throwable instanceof ExceptionHandler.APIErrorException && ((ExceptionHandler.APIErrorException) throwable).code == 201){
                            mErrorMsgLD.postValue(new ResultState(false, throwable.getMessage()));
                            return true;
                        }
                        return false;
                    }
                });
    }



    /**
     * Plain holder for a booking result. When isSucceed is true, errorMsg is null; when it is
     * false, errorMsg carries the server message to display.
     */
    public static class ResultState{
        public ResultState(boolean succeed, String msg) {
            isSucceed = succeed;
            errorMsg = msg;
        }

        public boolean isSucceed;
        public String errorMsg;
    }
}
