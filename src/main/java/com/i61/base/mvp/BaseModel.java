/*
 * Helpers for models. createService builds a Retrofit proxy from the shared BaseRetrofitBuilder
 * instance. createRequestBody passes the request through RequestUtil.addCommonRequest and then
 * turns it into a JSON body. createMultiPartBody wraps a single file for the multipart helper.
 */
package com.i61.base.mvp;

import com.braririo.util.RequestBodyUtil;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.base.FrameModel;
import com.i61.base.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseModel<P extends IPresenter> extends FrameModel {

    /**
     * 给请求添加common模块
     * @param request
     */
    private static void addCommonRequest(BaseRequest request) {
        RequestUtil.addCommonRequest(request);

    }

    /**
     * 获取retrofit代理类
     * @param serviceClazz
     * @param <T>
     * @return
     */
    protected static  <T> T createService(Class<T> serviceClazz) {
        return BaseRetrofitBuilder.getRetrofit().create(serviceClazz);
    }

    /**
     * 构造一个真正用于请求的Body
     * @param request
     * @param <T>
     * @return
     */
    protected static  <T extends BaseRequest> RequestBody createRequestBody(T request) {
        // Runs before serialising, so whatever it adds to the request ends up in the JSON body;
        // reversing the two steps would leave it out.
        addCommonRequest(request);
        return RequestBodyUtil.createJsonRequestBody(request);
    }

    protected static MultipartBody createMultiPartBody(File file){
        List<File> list=new ArrayList<>();
        // A single-element list, because the multipart helper takes a list of files.
        list.add(file);
        return RequestBodyUtil.createFileMutiPart(list);
    }
}
