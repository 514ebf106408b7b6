/*
 * A view model that owns one loading-status LiveData, which BaseViewModelProvider observes. It
 * supplies converters for Observable.as() that wrap the upstream in a DataObserver or
 * SingleDataObserver bound to this model.
 */
package com.fendadex.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

public class LoadingViewModel extends BaseViewModel {
    private MutableLiveData<LoadingStateConfigurator.LoadingStatus> mStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<LoadingStateConfigurator.LoadingStatus> getLoadingStatus() {
        return mStatusLiveData;
    }

    @Override
    protected void initModel() {
        super.initModel();
    }

    @SuppressWarnings("unchecked")
    protected <T> ObservableConverter<T, DataObserver<T>> toDataObserver(MutableLiveData<T> data) {
        // Only this converter rejects null; the single variant creates its own LiveData instead.
        if (data == null) {
            throw new IllegalArgumentException("liveData can not null!");
        }
        return upstream -> new DataObserver<>(this, upstream, data);
    }

    @SuppressWarnings("unchecked")
    protected <T> ObservableConverter<T, SingleDataObserver<T>> toSingleDataObserver() {
        return upstream -> new SingleDataObserver<T>(this, upstream);
    }
}
