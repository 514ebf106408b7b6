/*
 * Wraps the Retrofit FileService. downloadFileSync returns a Call that runs only when the caller
 * executes or enqueues it. uploadMp3 wraps the file at filePath as a one-part multipart body and
 * returns the upload Flowable.
 */
package com.i61.base.model;

import com.i61.base.app.service.FileService;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CommonFileModel extends BaseModel {

    private final FileService mApi;

    public CommonFileModel() {
        mApi = createService(FileService.class);
    }

    public Call<ResponseBody> downloadFileSync(String url) {
        return mApi.downloadFileSync(url);
    }

    public Flowable<BaseResponse<String>> uploadMp3(String filePath) {
        return mApi.uploadMp3(createMultiPartBody(new File(filePath)));
    }
}
