/*
 * A NextObserver whose errors are printed and handled without the show() call that RootObserver
 * makes.
 */
package com.fendadex.common.rx;

import com.fendadex.common.exception.ExceptionHandler;

public abstract class NextObserverE<T> extends NextObserver<T> {

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ExceptionHandler.handle(e);
    }
}
