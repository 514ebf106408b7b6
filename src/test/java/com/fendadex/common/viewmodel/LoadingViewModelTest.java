package com.fendadex.common.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** A view model's request hands its value to the page's LiveData, and its error to the page's error observer. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewModelTest {

    public static class PageModel extends LoadingViewModel {
        final MutableLiveData<String> name = new MutableLiveData<>();

        DataObserver<String> load(Observable<String> request) {
            return request.as(toDataObserver(name)).loading();
        }
    }

    private static LifecycleOwner resumedOwner() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    @Test
    public void valueReachesThePageAndLoadingEnds() {
        PageModel model = new PageModel();
        LifecycleOwner owner = resumedOwner();
        List<String> shown = new ArrayList<>();

        model.load(Observable.just("Tom")).bind(owner, shown::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shown.size());
        assertEquals("Tom", shown.get(0));
        assertEquals(0, model.getLoadingStatus().getValue().getCurrentStatus());
    }

    @Test
    public void errorGoesToTheBoundErrorObserver() {
        PageModel model = new PageModel();
        LifecycleOwner owner = resumedOwner();
        List<Throwable> errors = new ArrayList<>();
        IllegalStateException failure = new IllegalStateException("offline");

        model.load(Observable.error(failure))
                .bindError(owner, new ErrorObserver() {
                    @Override
                    protected boolean handleThrowable(Throwable throwable) {
                        return errors.add(throwable);
                    }
                })
                .bind(owner, value -> { });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertSame(failure, errors.get(0));
        assertEquals(-1, model.getLoadingStatus().getValue().getCurrentStatus());
    }
}
