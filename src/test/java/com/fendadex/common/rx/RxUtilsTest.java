package com.fendadex.common.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendadex.common.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/** httpResponseTransformer hands the response's data to the main thread; a response without data is an error. */
@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    private static <T> HttpResponse<T> response(int code, T data) {
        HttpResponse<T> r = new HttpResponse<>();
        r.setCode(code);
        r.setMsg("ok");
        r.setData(data);
        return r;
    }

    private static <T> TestObserver<T> run(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        long end = System.currentTimeMillis() + 5000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.await(10, TimeUnit.MILLISECONDS);
        }
        return observer;
    }

    @Test
    public void unwrapsData() throws InterruptedException {
        TestObserver<String> observer = run(Observable.just(response(200, "course list"))
                .compose(RxUtils.<String>httpResponseTransformer()));
        observer.assertValue("course list");
    }

    @Test
    public void missingDataIsAnError() throws InterruptedException {
        TestObserver<String> observer = run(Observable.just(response(200, (String) null))
                .compose(RxUtils.<String>httpResponseTransformer()));
        assertEquals(0, observer.valueCount());
        assertTrue(observer.errors().get(0) instanceof NullPointerException);
    }
}
