package com.i61.aicourse.contract;

import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.network.response.BaseResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

public interface UploadContract {

    interface View extends BaseView {
        void saveSingleImageSuccess(String url);

        void saveSingleImageFail(int code, String msg);

        void addressListSuccess(List<AddressResponse> addressResponses);
    }

    interface Model extends IModel {
        /**
         * The String payload is consumed by UploadPresenter as the uploaded image URL.
         */
        Flowable<BaseResponse<String>> uploadImage(String filePath);
    }
}
