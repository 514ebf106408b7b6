// Stand-in for RxLife (RxJava 2): binds a stream to a scope, here through AutoDispose, so the
// subscription is disposed when the scope's owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public final class RxLife {
    private RxLife() {
    }

    public static <T> AutoDisposeConverter<T> as(BaseScope scope) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(scope.lifecycleOwner, Lifecycle.Event.ON_DESTROY));
    }
}
