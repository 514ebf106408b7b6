/*
 * Presenter for an upload screen that also lists the user's addresses, so it holds two models:
 * UploadModel as mModel and a separate LogisticsListModel. Both requests go through the inherited
 * execute with a NetworkCallback, and the results are forwarded to the view.
 */
package com.i61.aicourse.presenter;

import com.i61.aicourse.contract.UploadContract;
import com.i61.aicourse.model.LogisticsListModel;
import com.i61.aicourse.model.UploadModel;
import com.i61.ailesson.mvp.presenter.WrapPresenter;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.IPresenter;
import com.i61.base.util.ProgressUtil2;

public class UploadPresenter extends WrapPresenter<UploadContract.Model, UploadContract.View> implements IPresenter {

    /**
     * Second model kept beside mModel; only addressList uses it.
     */
    private LogisticsListModel logisticsListModel;

    public UploadPresenter(UploadContract.View view) {
        super(view);
        mModel = new UploadModel();
        logisticsListModel = new LogisticsListModel();
    }

    public void uploadSingleImage(String filePath) {
        // The progress dialog opened here is dismissed in onComplete of the callback below.
        ProgressUtil2.showProgressDialogWithData(mView.getContext());
        execute(mModel.uploadImage(filePath), new NetworkCallback<String>() {
            @Override
            public void onBizFail(int code, String msg, Object data) {
                mView.saveSingleImageFail(code,msg);
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String imgUrl) {
                mView.saveSingleImageSuccess(imgUrl);
            }

        });
    }

    public void addressList() {
        execute(logisticsListModel.addressList(), new NetworkCallback<AddressListResponse>() {

            @Override
            public void onBizFail(int code, String msg, Object data) {
                // Business and network failures both reach the view only as a message, and no list
                // callback is made.
                mView.showMessage(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int code, String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSuccess(AddressListResponse addressListResponse) {
                // Only the dataList of the response reaches the view.
                mView.addressListSuccess(addressListResponse.getDataList());
            }
        });
    }
}
