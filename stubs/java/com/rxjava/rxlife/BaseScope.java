// Stand-in for RxLife (RxJava 2): a scope that ends when its lifecycle owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public class BaseScope {
    final LifecycleOwner lifecycleOwner;

    public BaseScope(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
