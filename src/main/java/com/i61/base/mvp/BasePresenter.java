/*
 * Base presenter for the MVP layer, holding the view and the model. execute binds a Retrofit
 * Flowable to the view through RxLifecycleUtils.bindToLifecycleDestroy, subscribes on the io
 * scheduler and delivers on the Android main thread. Each result is sorted into success, business
 * failure or network failure and forwarded to a NetworkCallback. interceptBizHandler sees every
 * business failure before the callback does. onDestroy releases the model and the view.
 */
package com.i61.base.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.base.base.CommonSubscriber;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.util.RxLifecycleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BasePresenter<M extends IModel, V extends BaseView> implements IPresenter{
    protected final String TAG = this.getClass().getSimpleName();
    protected V mView;
    protected M mModel;

    public BasePresenter(V v) {
        mView = v;
        // onStart runs inside this constructor, before any subclass constructor body, so subclass
        // fields and mModel are still unset when an override runs.
        onStart();
    }

    public BasePresenter() {
        onStart();
    }
    public void onStart() {
        
    }

    /**
     * 具体场景请重写方法
     * @param code
     * @param e
     */
    public void interceptBizHandler(@NonNull  int code, @Nullable Throwable e,String message) {
        
    }


    /**
     * 真正执行Flowable的具体逻辑，并返回调用，结合callback使用
     *
     * @param flowable      被观察者
     * @param callback      callback
     */
    public <T> void execute(Flowable<BaseResponse<T>> flowable, final NetworkCallback callback) {
        flowable.compose(RxLifecycleUtils.bindToLifecycleDestroy(mView))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<BaseResponse<T>>() {

                    @Override
                    public void onBizFail(int code, Throwable e) {
                        // Here the failure arrives as an exception, so an empty message is passed
                        // and the Throwable goes to the callback as its data.
                        interceptBizHandler(code, e, "");
                        callback.onBizFail(code, "", e);
                        callback.onComplete();
                    }

                    @Override
                    public void onNetworkFail(int code, String msg) {
                        callback.onNetworkFail(code, msg);
                        callback.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResponse<T> response) {
                        // Code 0 is the only success value. Any other code, for example 401, goes
                        // to interceptBizHandler and then onBizFail, with the server message and
                        // the whole response as data.
                        if (response.getCode() == 0) {
                            callback.onSuccess(response.getData());
                            callback.onComplete();
                        } else {
                            interceptBizHandler(response.getCode(), new Throwable(response.getMessage()), response.getMessage());
                            callback.onBizFail(response.getCode(), response.getMessage(), response);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before both references are cleared, so the presenter holds
        // neither the model nor the view afterwards.
        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }
        mView = null;
    }
}
