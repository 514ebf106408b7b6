/*
 * Declares Retrofit endpoints for device and network checks. They post device details, read and
 * lower the network-check status, ping the network, and send a form-encoded help request carrying
 * a device id. Each method returns an RxJava Observable of HttpResponse, so the request is sent
 * when something subscribes.
 */
package com.fendadex.obberen.pad.http;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.BaseJsonBean;
import com.fendadex.obberen.pad.bean.CheckDevice;
import com.fendadex.obberen.pad.bean.CheckDeviceV2;
import com.fendadex.obberen.pad.bean.CheckNetworkBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths without a leading slash are appended to the base URL's path, while "/pingEdu" resolves
 * against the host root. For example, with a base path of /gw/ the ping goes to /pingEdu, not
 * /gw/pingEdu.
 */
public interface CheckNetApiRequest {

    /**
     * 上上签 API
     */
    @POST("api_index.php/index/my/checkDevice")
    Observable<HttpResponse<BaseJsonBean>> checkDevice(@Body CheckDevice body);

    /**
     * 上上签 API
     */
    @POST("api_index.php/index/check_device/checkDeviceExt")
    Observable<HttpResponse<BaseJsonBean>> checkDeviceV2(@Body CheckDeviceV2 body);

    /**
     * 获取上上签开关状态
     */
    @POST("index.php/index/My/getCheckNetworkStatus")
    Observable<HttpResponse<CheckNetworkBean>> getCheckNetworkStatus();

    /**
     * 上上签-异常退出-触发账单等级降低
     */
    @POST("index.php/index/My/setCheckNetworkBillLevel")
    Observable<HttpResponse<BaseJsonBean>> setCheckNetworkBillLevel();

    /**
     * 上上签 用于EDU网络质量检测
     */
    @POST("/pingEdu")
    Observable<HttpResponse<BaseJsonBean>> pingEdu();


    /**
     * 学生申请协助
     *
     * @param device_id 设备 id
     */
    @FormUrlEncoded
    @POST("api_index.php/index/check_device/helpCustomer")
    Observable<HttpResponse<BaseJsonBean>> helpCustomer(@Field("device_id") String device_id);
}
