package com.i61.base.util;

import com.i61.base.exception.HttpReqFailException;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.FlowableTransformer;

/**
 * 所有接口共用的处理: 响应码非0的结果转为HttpReqFailException, 交给业务失败回调
 */
public class CommonRxRequestUtil {

    public static <T> FlowableTransformer<BaseResponse<T>, BaseResponse<T>> getCommonRequest() {
        return upstream -> upstream.map(response -> {
            if (response.getCode() != 0) {
                throw new HttpReqFailException(response.getCode(), response.getMessage());
            }
            return response;
        });
    }
}
