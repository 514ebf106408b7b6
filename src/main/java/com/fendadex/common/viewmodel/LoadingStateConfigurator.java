/*
 * Posts LoadingStatus values to a status LiveData, skipping repeats and the changes from done to
 * error and from error to done.
 */
package com.fendadex.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class LoadingStateConfigurator {

    private int lastState = 0;
    private MutableLiveData<LoadingStatus> mStatusLiveData;

    public LoadingStateConfigurator(MutableLiveData<LoadingStatus> statusLiveData) {
        mStatusLiveData = statusLiveData;
    }

    public void postLoadingValue(int status) {
        if (null == mStatusLiveData) {
            return;
        }

        // 完成后转为出错、出错后转为完成时不再通知
        boolean isSkipped = (status != -1 ? status == 0 && lastState == -1 : lastState == 0);
        if (status != lastState && !isSkipped) {
            lastState = status;
            LoadingStatus value = new LoadingStatus();
            value.setCurrentStatus(status);
            mStatusLiveData.postValue(value);
        }
    }


    public static class LoadingStatus {

        private int mCurrentStatus;

        public int getCurrentStatus() {
            return mCurrentStatus;
        }

        public void setCurrentStatus(int currentStatus) {
            mCurrentStatus = currentStatus;
        }
    }
}
