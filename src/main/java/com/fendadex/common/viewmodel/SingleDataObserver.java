/*
 * A DataObserver whose LiveData is a new SingleEventLiveDate created in the constructor, so
 * callers pass only the view model and the upstream.
 */
package com.fendadex.common.viewmodel;

import androidx.annotation.NonNull;

import com.fendadex.obberen.core.livedata.SingleEventLiveDate;

import io.reactivex.Observable;

public class SingleDataObserver<T> extends DataObserver<T> {

    public SingleDataObserver(LoadingViewModel model, @NonNull Observable<T> upstream) {
        super(model, upstream, new SingleEventLiveDate<>());
    }

}
