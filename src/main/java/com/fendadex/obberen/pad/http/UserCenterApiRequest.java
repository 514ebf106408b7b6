/*
 * Declares one JSON POST that sends a BizTokenReqDto and returns a BizTokenRespDto wrapped in
 * HttpResponse. Its Content-type header names UTF-8 as the charset, which the other JSON calls in
 * these files do not.
 */
package com.fendadex.obberen.pad.http;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.BizTokenRespDto;
import com.fendadex.obberen.pad.bean.request.BizTokenReqDto;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserCenterApiRequest {

    /**
     * 用户中心换取业务token
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("usercenter/o/login/convertBizToken")
    Observable<HttpResponse<BizTokenRespDto>> getBizToken(@Body BizTokenReqDto conversionTokenReq);

}
