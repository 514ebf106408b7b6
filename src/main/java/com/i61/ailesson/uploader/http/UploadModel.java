/*
 * Turns a domain into a token request: it fills StsTokenRequest, converts it with
 * BaseModel.createRequestBody, and posts it through the Retrofit UploadService. It returns the raw
 * BaseResponse so callers check getSucceed themselves.
 */
package com.i61.ailesson.uploader.http;

import com.i61.ailesson.uploader.bean.StsToken;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

public class UploadModel extends BaseModel {
    private UploadService mApi = createService(UploadService.class);

    public Flowable<BaseResponse<StsToken>> getOssToken(String domain) {
        StsTokenRequest request = new StsTokenRequest();
        request.mDomain = domain;
        return mApi.getOssToken(createRequestBody(request));
    }
}
