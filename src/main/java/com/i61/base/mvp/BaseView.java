package com.i61.base.mvp;

import android.content.Context;

/**
 * MVP中的视图层
 */
public interface BaseView {
    void showMessage(String message);

    void requestFailed(int requestNo, String errorMessage);

    Context getContext();
}
