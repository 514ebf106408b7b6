/*
 * Sends requests to the video service to save the record position, update an expansion link's
 * status and add to accumulated study time. Each public method gives RequestInner.request a lambda
 * that builds the service's Flowable from a request body. The overload chain fills in a null view
 * and a timeout of -1, creates the Retrofit service, applies the common request transformer and
 * hands the stream to execute. execute subscribes on the IO scheduler, delivers results on the
 * Android main thread and maps them onto the NetworkCallback, calling onComplete after each
 * callback it makes.
 */
package com.i61.aicourse.util;

import android.util.Log;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.aicourse.service.CommonVideoService;
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest;
import com.i61.aiutil.entity.net.request.ExpansionLinkStatusRequest;
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest;
import com.i61.base.base.CommonSubscriber;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.BaseView;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.util.CommonRxRequestUtil;
import com.i61.base.util.RxLifecycleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AICourseRequestUtil extends BaseModel {

    /**
     * The callback is null, so the outcome is only logged by execute's subscriber and the caller
     * hears nothing back.
     */
    public static void updateUserRecordPosition(UpdateRecordPositionRequest updateRecordPositionRequest){
        RequestInner.request(CommonVideoService.class, service -> {
            return service.updateUserRecordPosition(createRequestBody(updateRecordPositionRequest));
        }, null);
    }

    /**
     * The callback gets the success data or the failure code on the main thread.
     */
    public static void updateExpansionLinkStatus(ExpansionLinkStatusRequest updateStatusRequest, NetworkCallback<Object> callback){
        RequestInner.request(CommonVideoService.class, service -> {
            return service.updateExpansionLinkStatus(createRequestBody(updateStatusRequest));
        }, callback);
    }

    /**
     * As in updateUserRecordPosition, the result is never reported back to the caller.
     */
    public static void accumulateStudyTime(AccumulateStudyTimeRequest request){
        RequestInner.request(CommonVideoService.class, service -> {
            return service.accumulateStudyTime(createRequestBody(request));
        }, null);
    }

    /**
     * Holds the overload chain that defaults the view to null and the timeout to -1 before running
     * the request.
     */
    private static class RequestInner{

        public static <T, V> void request(Class<T> serviceClz, ServiceProxy<T, V> serviceProxy, NetworkCallback<V> networkCallback){
            request(serviceClz, serviceProxy, null, networkCallback);
        }

        public static <T, V> void request(Class<T> serviceClz, ServiceProxy<T, V> serviceProxy, BaseView baseView, NetworkCallback<V> networkCallback){
            request(serviceClz, serviceProxy, baseView, networkCallback, -1);
        }

        /**
         * A timeout greater than zero picks the Retrofit instance built with that timeout, while
         * -1 or 0 uses the default one.
         */
        public static <T, V> void request(Class<T> serviceClz, ServiceProxy<T, V> serviceProxy, BaseView baseView, NetworkCallback<V> networkCallback, long timeout){
            Flowable<BaseResponse<V>> flowable = null;

            if(serviceProxy != null){
                // An exception from creating the service or from the proxy lambda is logged and
                // leaves flowable null, which sends control to the failure branch below.
                try{
                    flowable = serviceProxy.proxy(timeout > 0 ? createService(serviceClz, timeout) : createService(serviceClz));
                }catch(Exception e){
                    LogUtil.info(Log.getStackTraceString(e));
                    e.printStackTrace();
                }

                if(null != flowable){
                    flowable = flowable.compose(CommonRxRequestUtil.getCommonRequest());
                    execute(flowable, networkCallback, baseView);
                } else {
                    // A null stream is reported once through onBizFail with code 4099, and
                    // onComplete is not called here, unlike the paths in execute.
                    if(networkCallback != null){
                        networkCallback.onBizFail(4099, "未知错误", null);
                    }
                }
            } else {
                // A missing proxy is reported the same way as a proxy that failed.
                if(networkCallback != null){
                    networkCallback.onBizFail(4099, "未知错误", null);
                }
            }
        }

        private static <T> T createService(Class<T> serviceClz){
            return BaseRetrofitBuilder.getRetrofit().create(serviceClz);
        }

        private static <T> T createService(Class<T> serviceClz, long timeout){
            return BaseRetrofitBuilder.getRetrofit(timeout).create(serviceClz);
        }

        public static <T> void execute(Flowable<BaseResponse<T>> flowable, NetworkCallback<T> networkCallback,
                                        BaseView baseView) {
            // When a view is given, the stream is composed with its destroy-lifecycle transformer,
            // but the public methods here never pass one.
            if (baseView != null) {
                flowable = flowable.compose(RxLifecycleUtils.bindToLifecycleDestroy(baseView));
            }
            // The work and the unsubscription run on the IO scheduler, and results are observed on
            // the main thread, so the callbacks run on the UI thread.
            flowable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubscriber<BaseResponse<T>>() {
                        @Override
                        public void onBizFail(int errCode, Throwable errMsg) {
                            LogUtil.log(String.format("onBizFail call code=%d, Throwable=%s!", errCode, errMsg.getMessage()));
                            if(networkCallback != null){
                                // The message string is empty here, and the failure details travel
                                // in the Throwable instead.
                                networkCallback.onBizFail(errCode, "", errMsg);
                                networkCallback.onComplete();
                            }
                        }

                        @Override
                        public void onNetworkFail(int errCode, String errMsg) {
                            LogUtil.log(String.format("onNetworkFail call code=%d, Throwable=%s!", errCode, errMsg));
                            if(networkCallback != null){
                                networkCallback.onNetworkFail(errCode, errMsg);
                                networkCallback.onComplete();
                            }
                        }

                        // Left empty, because every other handler calls networkCallback.onComplete
                        // itself.
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSuccess(BaseResponse<T> responseBody) {
                            LogUtil.log(String.format("onSuccess call Response data=%s !", GsonUtils.toJson(responseBody)));
                            // Code 0 is the success case, and it forwards getData. Any other code,
                            // for example 1, goes to onBizFail with the server message and the
                            // whole response.
                            if(responseBody.getCode() == 0) {
                                if(ObjectUtils.isNotEmpty(networkCallback)){
                                    networkCallback.onSuccess(responseBody.getData());
                                    networkCallback.onComplete();
                                }
                            } else {
                                if(ObjectUtils.isNotEmpty(networkCallback)){
                                    networkCallback.onBizFail(responseBody.getCode(), responseBody.getMessage(), responseBody);
                                    networkCallback.onComplete();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Lets each caller choose which method to call on the created service instance. It may throw,
     * and request catches any exception it throws.
     */
    public interface ServiceProxy<T, V>{
        Flowable<BaseResponse<V>> proxy(T service) throws Exception;
    }

}
