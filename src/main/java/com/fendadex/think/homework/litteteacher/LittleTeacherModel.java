/*
 * ViewModel that loads a little teacher's details and marks a comment as read, posting each
 * outcome to one shared LiveData as a LiveDataKey. Key 10 carries the detail data and key 20 a
 * Boolean for the read call, so an observer of viewStateLive() tells the two apart by key. Both
 * requests run on the IO scheduler, deliver on the UI thread and are tied to this model's scope
 * through AutoDispose. Call viewStateLive() before either request, since the callbacks write to
 * the field it creates.
 */
package com.fendadex.think.homework.litteteacher;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

/**
 * 小老师
 */
public class LittleTeacherModel extends LoadingViewModel {

    private MutableLiveData<LiveDataKey> mStateLiveData;

    /**
     * Creates the LiveData on the first call and sets its value to null, so a new observer sees
     * null before any result arrives; later calls return the same instance.
     */
    public MutableLiveData<LiveDataKey> viewStateLive() {
        if (mStateLiveData == null) {
            mStateLiveData = new MutableLiveData<>();
            mStateLiveData.setValue(null);
        }
        return mStateLiveData;
    }

    public void getLittleTeacherDetail(String tid) {
        // The logged-in user's id is sent along with the teacher id tid.
        final String uid = RouterQuickAccess.loginService().getUid();

        ApiService.getInstance().normalApi()
                .getLittleTeacherDetail(uid, tid)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(LittleTeacherModel.this))
                .subscribe(new LoadingObserver<HttpResponse<LittleTeacherBean>>(this) {
                    @Override
                    public void onNextFun(HttpResponse<LittleTeacherBean> resp) {
                        final LittleTeacherBean data = resp.getData();

                        mStateLiveData.setValue(new LiveDataKey()
                                .setKey(10)
                                .setData(data));
                    }
                });
    }

    /**
     * Posts true only when the response code is 200; any other code or an error posts false, and
     * the stack trace is printed only in debug builds.
     */
    public void readComment(int cid) {
        ApiService.getInstance().normalApi()
                .readComment(cid, 2)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(resp -> {
                    mStateLiveData.setValue(new LiveDataKey()
                            .setKey(20)
                            .setData(resp.getCode() == 200));
                }, e -> {
                    if (KLConfigs.isDebug()) {
                        e.printStackTrace();
                    }
                    mStateLiveData.setValue(new LiveDataKey()
                            .setKey(20)
                            .setData(Boolean.FALSE));
                });
    }
}
