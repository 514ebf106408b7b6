/*
 * A LoadingViewModel subclass with a single private Integer LiveData field and no methods of its
 * own.
 */
package com.fendadex.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class SimpleViewModel extends LoadingViewModel {
    private MutableLiveData<Integer> mLiveData = new MutableLiveData<>();
}
