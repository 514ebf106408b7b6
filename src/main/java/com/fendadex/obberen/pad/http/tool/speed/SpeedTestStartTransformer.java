/*
 * Stateless singleton RxJava transformer that passes the upstream Observable to
 * SpeedTestCore.composeStartTest and returns that same Observable, so it can sit in a compose
 * call.
 */
package com.fendadex.obberen.pad.http.tool.speed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * {@link SpeedTestCore#startTest(TestConfig, String, SpeedTestCore.CallBack)} 辅助组件
 */
public final class SpeedTestStartTransformer implements ObservableTransformer {
    public static final SpeedTestStartTransformer INSTANCE = new SpeedTestStartTransformer();

    private SpeedTestStartTransformer() {
    }

    @Override // io.reactivex.ObservableTransformer
    public final ObservableSource apply(Observable observable) {
        SpeedTestCore.composeStartTest(observable);
        return observable;
    }
}
