/*
 * Reports the start or end of the fixed course scene to the server and hands the result to an
 * optional listener on the UI thread. The subscription is disposed together with the view model.
 * The listener fires with the response on success and with null on error, so callers move on
 * either way.
 */
package com.fendadex.think.spirit;

import com.google.gson.JsonObject;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

public class SpiritsViewModel extends LoadingViewModel {
    /**
     * 设置场景状态
     * @param sceneType 1：培优课开始  2：培优课结束
     */
    public void setSceneTime(int sceneType, EventListener eventListener) {
        // The second argument is always 1, whatever the scene type.
        ApiService.getInstance().normalApi().setSceneTime(sceneType, 1)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new LoadingObserver<JsonObject>(this) {
                    @Override
                    public boolean onErrorFun(Throwable throwable) {
                        if (eventListener != null) {
                            eventListener.onEvent(null);
                        }
                        //失败状态也触发一次
                        return true;
                    }

                    @Override
                    public void onNextFun(JsonObject jsonObject) {
                        // A null listener, as passed on exit, simply discards the response.
                        if (eventListener != null) {
                            eventListener.onEvent(jsonObject);
                        }
                    }
                });
    }
}
