package com.fendadex.obberen.pad.http.call_adapter;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.obberen.pad.http.annotation.RetryConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapters whose Observables try a call once more after an I/O failure, unless the
 * API says {@link RetryConfig#needRetry()} false.
 */
public class KlzzRxJava2CallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory delegate;

    private KlzzRxJava2CallAdapterFactory(RxJava2CallAdapterFactory delegate) {
        this.delegate = delegate;
    }

    public static KlzzRxJava2CallAdapterFactory createAsync() {
        return new KlzzRxJava2CallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = delegate.get(returnType, annotations, retrofit);
        if (adapter == null || getRawType(returnType) != Observable.class || !needRetry(annotations)) {
            return adapter;
        }
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> inner = (CallAdapter<Object, Object>) adapter;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return inner.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // an API error (ResponseConverterFactory) is an IOException too, but it is the server's answer, not a failure
                return ((Observable<?>) inner.adapt(call)).retry(1, e -> e instanceof IOException && !(e instanceof ExceptionHandler.APIErrorException));
            }
        };
    }

    static boolean needRetry(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RetryConfig) {
                return ((RetryConfig) annotation).needRetry();
            }
        }
        return true;
    }
}
