package com.selvolin.binding.ext;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The observer runs its create and destroy callbacks once each and then leaves the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleObserverTest {
    @Test
    public void runsCreateAndDestroyThenDetaches() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        List<String> ran = new ArrayList<>();
        registry.addObserver(new LifecycleObserver(
                () -> { ran.add("create"); return Unit.INSTANCE; },
                () -> { ran.add("destroy"); return Unit.INSTANCE; },
                registry));

        registry.setCurrentState(Lifecycle.State.CREATED);
        registry.setCurrentState(Lifecycle.State.DESTROYED);

        assertEquals(List.of("create", "destroy"), ran);
        assertEquals(0, registry.getObserverCount());
    }
}
