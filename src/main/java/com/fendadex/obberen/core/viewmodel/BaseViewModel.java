/*
 * Gives a ViewModel a lifecycle that AutoDispose can bind to. A BehaviorSubject starts at CREATED
 * and moves to CLEARED in onCleared. The corresponding-events function ends any stream bound while
 * CREATED at CLEARED, and it rejects binding once the model is cleared. Subclasses do their setup
 * in initModel, which the constructor calls before any subclass field initializers run.
 */
package com.fendadex.obberen.core.viewmodel;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 *
 * @description 基类。
 *
 **/
public class BaseViewModel extends ViewModel implements LifecycleScopeProvider<ViewModelEvent> {

    /**
     * Only CREATED has an end event; binding while CLEARED throws, so a stream bound after
     * clearing fails instead of waiting forever.
     */
    private static final CorrespondingEventsFunction<ViewModelEvent> CORRESPONDING_EVENTS = event -> {
        if (event == ViewModelEvent.CREATED) {
            return ViewModelEvent.CLEARED;
        } else {
            throw new IllegalStateException("Cannot bind to ViewModel lifecycle after onCleared.");
        }
    };

    /**
     * Starting with a default value keeps peekLifecycle from returning null.
     */
    private BehaviorSubject<ViewModelEvent> mLifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED);

    public BaseViewModel() {
        initModel();
    }

    @Override
    public CorrespondingEventsFunction<ViewModelEvent> correspondingEvents() {
        return CORRESPONDING_EVENTS;
    }

    @Override
    public Observable<ViewModelEvent> lifecycle() {
        // hide() stops callers from casting back to the subject and emitting events.
        return mLifecycleEvents.hide();
    }

    @CallSuper
    @Override
    protected void onCleared() {
        // CLEARED is emitted before super.onCleared so bound streams are disposed as the model is
        // torn down.
        mLifecycleEvents.onNext(ViewModelEvent.CLEARED);
        super.onCleared();
    }

    @Nullable
    @Override
    public ViewModelEvent peekLifecycle() {
        return mLifecycleEvents.getValue();
    }

    protected void initModel() {
    }
}
