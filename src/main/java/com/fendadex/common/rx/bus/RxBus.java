package com.fendadex.common.rx.bus;

import com.fendadex.common.log.LoggerWriter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线: 事件按 (类型, tag) 投递给订阅者; 未带 tag 的 post/subscribe 使用空 tag。
 * 订阅者在 unregister 时取消其全部订阅。
 */
public final class RxBus {

    private static final String TAG = "RxBus";

    private final FlowableProcessor<TagMessage> mBus = PublishProcessor.<TagMessage>create().toSerialized();
    private final Map<Object, List<Disposable>> mSubscriptions = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return Holder.BUS;
    }

    public void post(Object event) {
        post(event, "");
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        mBus.onNext(new TagMessage(event, tag == null ? "" : tag));
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, "", null, callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscribe(subscriber, tag, null, callback);
    }

    public <T> void subscribe(Object subscriber, Scheduler scheduler, Callback<T> callback) {
        subscribe(subscriber, "", scheduler, callback);
    }

    /**
     * @param scheduler 回调所在线程; 为 null 时在 post 的线程回调
     */
    public <T> void subscribe(Object subscriber, String tag, Scheduler scheduler, final Callback<T> callback) {
        if (subscriber == null || callback == null) {
            return;
        }
        final Class<?> type = eventType(callback);
        final String key = tag == null ? "" : tag;
        Flowable<Object> flowable = mBus
                .filter(msg -> msg.tag.equals(key) && type.isInstance(msg.event))
                .map(msg -> msg.event);
        if (scheduler != null) {
            flowable = flowable.onBackpressureBuffer().observeOn(scheduler);
        }
        Disposable disposable = flowable.subscribe(event -> {
            try {
                callback.onEvent(cast(event));
            } catch (Throwable e) {
                LoggerWriter.e(TAG, "onEvent error, tag=" + key + ": " + e);
            }
        }, e -> LoggerWriter.e(TAG, "bus error: " + e));
        List<Disposable> list = mSubscriptions.get(subscriber);
        if (list == null) {
            list = new ArrayList<>();
            mSubscriptions.put(subscriber, list);
        }
        synchronized (list) {
            list.add(disposable);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Disposable> list = mSubscriptions.remove(subscriber);
        if (list == null) {
            return;
        }
        synchronized (list) {
            for (Disposable d : list) {
                d.dispose();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object event) {
        return (T) event;
    }

    /**
     * 从 Callback 的泛型参数取事件类型, 取不到时接收任意类型
     */
    private static Class<?> eventType(Callback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class TagMessage {
        final Object event;
        final String tag;

        TagMessage(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }

    private static final class Holder {
        private static final RxBus BUS = new RxBus();
    }
}
