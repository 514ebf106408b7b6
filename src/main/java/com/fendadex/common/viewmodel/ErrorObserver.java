/*
 * A LiveData observer for errors: a subclass returns true from handleThrowable when it has dealt
 * with the error, and false sends the error to ExceptionHandler to be shown.
 */
package com.fendadex.common.viewmodel;

import androidx.lifecycle.Observer;

import com.fendadex.common.exception.ExceptionHandler;

public abstract class ErrorObserver implements Observer<Throwable> {

    @Override
    public void onChanged(Throwable throwable) {
        boolean isHandled = handleThrowable(throwable);
        if (!isHandled) {
            ExceptionHandler.handle(throwable).show();
        }
    }

    protected abstract boolean handleThrowable(Throwable throwable);
}
