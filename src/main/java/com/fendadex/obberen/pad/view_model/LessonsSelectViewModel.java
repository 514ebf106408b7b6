/*
 * Loads the make-up lesson type for a user and sends a lesson selection, publishing each outcome
 * through its own LiveData. Both LiveData fields are created only by their getters, while the
 * callbacks write them directly, so the getters must run before a response arrives. A selection
 * either succeeds with a state carrying no message, or fails with the server's message when the
 * error is an API error with code 201.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.exception.ErrorTypes;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.bean.MakeUpMissLessonTypeBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.c_2;

public class LessonsSelectViewModel extends LoadingViewModel {

    private MutableLiveData<MakeUpMissLessonTypeBean> makeUpLessonTypeLiveData;

    private MutableLiveData<LessonsSelectState> lessonsSelectLiveData;

    public MutableLiveData<MakeUpMissLessonTypeBean> getMakeUpLessonTypeLiveData() {
        if (makeUpLessonTypeLiveData == null) {
            makeUpLessonTypeLiveData = new MutableLiveData<>();
        }
        return makeUpLessonTypeLiveData;
    }

    public MutableLiveData<LessonsSelectState> getLessonsSelectLiveData() {
        if (lessonsSelectLiveData == null) {
            lessonsSelectLiveData = new MutableLiveData<>();
        }
        return lessonsSelectLiveData;
    }

    /**
     * success is true with a null message once a selection went through, and false with the
     * server's message for code 201.
     */
    public static class LessonsSelectState {
        public boolean success;
        public String message;

        public LessonsSelectState(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    /**
     * 加载缺失课程数据
     */
    public void loadMakeUpMissLessonType(int userId, int jjType) {
        ApiClient.getInstance().getService().getMakeUpMissLessonType(userId, jjType)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(this))
                .a(new RxObserver<RxHttpResponse<MakeUpMissLessonTypeBean>>(this){
                    @Override
                    public void handleResponse(RxHttpResponse<MakeUpMissLessonTypeBean> data) {
                        MakeUpMissLessonTypeBean typeBean = data.getData();
                        // The response's data is published as it is, so observers may receive
                        // null.
                        makeUpLessonTypeLiveData.setValue(typeBean);
                    }
                });
    }

    public void selectLessons(int userId, int makeUpId) {
        // The third argument is always 1 here.
        ApiClient.getInstance().getService().selectLessons(userId, makeUpId, 1)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(this))
                .a(new RxObserver<RxHttpResponse>(this){
                    @Override
                    public void handleResponse(RxHttpResponse data) {
                        lessonsSelectLiveData.setValue(new LessonsSelectState(true, null));

                    }

                    @Override
                    public boolean onError(Throwable e) {
                        // code 201 is handled here and passes the server's message on
                        if (e instanceof ErrorTypes.ApiException && 201 == ((ErrorTypes.ApiException) e).code) {
                            // postValue, unlike the setValue used elsewhere, may be called off the
                            // main thread, and the value is delivered later on it.
                            lessonsSelectLiveData.postValue(new LessonsSelectState(false, e.getMessage()));
                            return true;
                        }
                        // Other errors, including API errors with other codes, publish no state,
                        // so observers hear nothing for them.
                        return false;
                    }
                });
    }
}
