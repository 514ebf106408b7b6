package com.fendadex.obberen.core.base;

/**
 * Told when a view model's loading status changes: 1 loading, 0 done, -1 failed.
 */
public interface ILoadingListener {
    void onLoadingStatusChanged(Class aClass, int currentStatus);
}
