package com.i61.aicourse.contract;

import com.i61.base.mvp.IModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

public interface UploadContract$Model extends IModel {
    /**
     * The String payload is consumed by UploadPresenter as the uploaded image URL.
     */
    Flowable<BaseResponse<String>> uploadImage(String filePath);
}
