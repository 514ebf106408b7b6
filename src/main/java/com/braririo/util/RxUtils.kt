/*
 * Turns clicks on a View into an Observable of true values, throttled so that a burst of clicks
 * yields one item. Subscribing installs the listener on the main thread, and disposing removes it.
 */
package com.braririo.util

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

class RxUtils {
    companion object {

        /**
         * 将view点击事件转为rx订阅
         * @param windowDuration  节流间隔时间 秒
         */
        fun clickView(view: View, windowDuration: Long): Observable<Boolean> {
            // throttleFirst passes the first click and drops the others for windowDuration
            // seconds. With 2, clicks at 0s, 1s and 2.5s emit at 0s and 2.5s.
            return Observable.create(ViewClickOnSubscribe(view))
                .throttleFirst(if (windowDuration <= 0) 0 else windowDuration, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 将view点击事件转为rx订阅
         */
        fun clickView(view: View): Observable<Boolean> {
            return clickView(view, 2)
        }

    }

    private class ViewClickOnSubscribe(private val view: View) : ObservableOnSubscribe<Boolean> {

        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            if (!emitter.isDisposed) {
                view.setOnClickListener { v ->
                    emitter.onNext(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
                // Disposing clears the listener. Because setOnClickListener replaces any earlier
                // listener, only the latest subscription receives clicks.
                emitter.setCancellable { view.setOnClickListener(null) }
            }
        }

    }
}
