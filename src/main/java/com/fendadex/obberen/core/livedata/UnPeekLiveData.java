package com.fendadex.obberen.core.livedata;

/**
 * LiveData that does not replay its last value to observers added later (the UnPeek-LiveData
 * library's class under this package's name).
 */
public class UnPeekLiveData<T> extends com.kunminx.architecture.ui.callback.UnPeekLiveData<T> {
}
