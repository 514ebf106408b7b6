/*
 * Runs Retrofit calls described by a ServiceProxy as RxJava Flowables and reports each outcome to
 * a NetworkCallback. It also fills a BaseRequest with device and app fields. request builds the
 * service, asks the proxy for a Flowable, applies the common transformer and hands the result to
 * execute. execute can bind the subscription to a view's lifecycle, does the work on the io
 * scheduler and delivers results on the main thread. Every callback call is null-checked, so a
 * null callback simply drops the result.
 */
package com.i61.base.util;

import android.os.Build;
import android.util.Log;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.ChannelUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.i61.base.base.CommonSubscriber;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.mvp.BaseView;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.util.device.DeviceInfoUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * Rx请求工具
 */
public class RequestUtil {

    /**
     * 补充公共信息
     *
     * @param request
     */
    public static void addCommonRequest(BaseRequest request) {
        // Each value is read at call time through ContextHolder, so it must already hold a
        // context.
        request.setDeviceId(
                DeviceIdUtil.getDeviceId(ContextHolder.getContext()));  //deviceId
        request.setMobileModel(DeviceInfoUtil.getDeviceModel());  //机型 mobile_model
        request.setAppChannel(ChannelUtil.getChannel(ContextHolder.getContext()));  //渠道
        request.setAppVersion(AppUtils.getAppVersionName(ContextHolder.getContext(),
                ContextHolder.getContext().getPackageName())); //版本
        request.setSystemVersion(Build.VERSION.RELEASE);  //系统版本 system_version
        request.setMobileOs(1); //手机系统.1=安卓
        request.setAppFrom(AppConfig.getAppFrom());  // app来源
        request.setHeight(ScreenUtils.getScreenHeight());  // 屏幕高度
        request.setWidth(ScreenUtils.getScreenWidth());  // 屏幕宽度
    }

    public static class RequestInner {

        /**
         * Retrofit.create builds a new service proxy on each call from the shared Retrofit
         * instance.
         */
        private static <T> T createService(final Class<T> service) {
            Retrofit retrofit = BaseRetrofitBuilder.getRetrofit();
            return retrofit.create(service);
        }

        public static <T> void execute(Flowable<BaseResponse<T>> flowable,
                                       final NetworkCallback<T> callback, BaseView baseView) {
            Flowable flow = flowable;
            // Without a view the request is bound to no lifecycle and still delivers after the
            // screen is gone. A view that RxLifecycleUtils cannot match throws
            // IllegalArgumentException here, before subscribing.
            if (baseView != null) {
                flow = flowable.compose(RxLifecycleUtils.bindToLifecycleDestroy(baseView));
            }

            // Subscribing and unsubscribing run on the io scheduler, while every callback runs on
            // the Android main thread.
            flow.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubscriber<BaseResponse<T>>() {

                        @Override
                        public void onBizFail(int code, Throwable e) {
                            if (callback != null) {
                                // The business failure is reported with the throwable's message
                                // and the throwable itself as the extra argument.
                                callback.onBizFail(code, e.getMessage(), e);
                            }
                        }

                        @Override
                        public void onNetworkFail(int errorCode, String msg) {
                            if (callback != null) {
                                callback.onNetworkFail(errorCode, msg);
                            }
                        }

                        @Override
                        public void onSuccess(BaseResponse<T> response) {
                            // Any non-zero code is reported as business failure 4114 with a fixed
                            // message and the whole response, so only code 0 reaches
                            // callback.onSuccess with the data.
                            if (response.getCode() != 0) {
                                LogUtil.info("onSuccess call but result code is not 0!");
                                if (callback != null) {
                                    callback.onBizFail(4114, "未知错误", response);
                                }
                                return;
                            }

                            if (response.getCode() == -5) {
                                LogUtil.info("onSuccess call but result code is null!");
                                if (callback != null) {
                                    callback.onBizFail(4113, response.getMessage(), response);
                                }
                            } else if (response.getCode() == 0) {
                                if (callback != null) {
                                    callback.onSuccess(response.getData());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onBizFail(response.getCode(), response.getMessage(), response);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        public static <T, V> void request(Class<T> service, RequestUtil.ServiceProxy<T, V> proxy, NetworkCallback<V> callback) {
            // Overload with no view, so the request is not bound to any lifecycle.
            RequestInner.request(service, proxy, null, callback);
        }

        public static <T, V> void request(Class<T> service, RequestUtil.ServiceProxy<T, V> proxy, BaseView baseView, NetworkCallback<V> callback) {
            // A null proxy reports 4099 at once, without creating a service.
            if (proxy == null) {
                if (callback != null) {
                    callback.onBizFail(4099, "未知错误", null);
                }
                return;
            }

            Flowable<BaseResponse<V>> flow = null;
            try {
                // Exceptions from creating the service or from the proxy are logged and leave flow
                // null, which the check below turns into 4099.
                T api = createService(service);

                flow = proxy.proxy(api);
                // A proxy that returns null reports 4099 and returns early.
                if (flow == null) {
                    if (callback != null) {
                        callback.onBizFail(4099, "未知错误", null);
                    }
                    return;
                }

            } catch (Exception e) {
                LogUtil.info(Log.getStackTraceString(e));

                e.printStackTrace();
            }

            if (flow != null) {
                // The common transformer is applied before execute, so it sits upstream of the
                // lifecycle binding and the scheduler switches. Exceptions thrown inside execute
                // are not caught here.
                execute(flow.compose(CommonRxRequestUtil.getCommonRequest()), callback, baseView);
            } else {
                if (callback != null) {
                    callback.onBizFail(4099, "未知错误", null);
                }
            }
        }
    }

    /**
     * Maps a created Retrofit service to the Flowable to run. It may throw, and request turns that
     * into code 4099.
     */
    public interface ServiceProxy<T, V> {
        Flowable<BaseResponse<V>> proxy(T service) throws Exception;
    }


}
