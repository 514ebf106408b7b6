/*
 * Process-wide event bus built on RxJava. post pushes a BaseMessage into one serialized
 * PublishProcessor, and toFlowable gives each subscriber only the items of a requested class. A
 * PublishProcessor replays nothing, so subscribers see only messages posted after they subscribe.
 */
package com.i61.base.event;

import com.i61.base.event.message.BaseMessage;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.FlowableProcessor;
import io.reactivex.rxjava3.processors.PublishProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxEventBus {

    private static volatile RxEventBus mInstance;
    private final Map<Class<?>, Object> mStickyEventMap;
    private FlowableProcessor<Object> mBus;

    private RxEventBus() {
         mStickyEventMap = new ConcurrentHashMap<>();
         // toSerialized lets post be called from several threads at once without breaking the
         // Reactive Streams signalling rules.
         mBus = PublishProcessor.create().toSerialized();
    }

    public static RxEventBus getInstance() {
        // Double-checked locking; the volatile field ensures other threads never see a partly
        // built instance.
        if (mInstance == null) {
            synchronized (RxEventBus.class) {
                if (mInstance == null) {
                    mInstance = new RxEventBus();
                }
            }
        }
        return mInstance;
    }

    public void post(BaseMessage message) {
        mBus.onNext(message);
    }

    /**
     * 返回指定类型的带背压的Flowable实例
     *
     * @param <T>
     * @param type
     * @return
     */
    public <T> Flowable<T> toFlowable(Class<T> type) {
        // ofType both filters and casts, so subscribing with a base message class also delivers
        // messages of its subclasses.
        return mBus.ofType(type);
    }

}
