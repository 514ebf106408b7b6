/*
 * Presenter base tied to a lifecycle owner through rxlife's BaseScope, holding a view reference
 * from attachView until detachView; mView is null before attach and after detach.
 */
package com.belrotec.android.yosemite.base;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.BaseScope;

public class BasePresenter<V extends BaseView> extends BaseScope {

    protected V mView;

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }


}
