/*
 * Uploads an image file as a multipart body through FileService and emits the server's response
 * carrying a String result. Nothing is sent until the stream is subscribed.
 */
package com.i61.aicourse.model;

import com.i61.aicourse.contract.UploadContract;
import com.i61.base.app.service.FileService;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;

public class UploadModel extends BaseModel implements UploadContract.Model {
    @Override
    public Flowable<BaseResponse<String>> uploadImage(String filePath) {
        return createService(FileService.class).uploadImg(createMultiPartBody(new File(filePath)));
    }

    @Override
    public void onDestroy() {

    }
}
