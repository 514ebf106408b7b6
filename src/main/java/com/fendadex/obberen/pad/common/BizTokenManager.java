/*
 * Checks and refreshes a cached business token held in BizTokenBeanDoKV. isBizTokenValid compares
 * the stored expiry with the remote server clock when known, otherwise with the device clock.
 * requestAuth exchanges the stored home authorization token for a new business token on an IO
 * thread. It persists the result and reports the outcome on the UI thread through
 * RefreshAuthCallback.
 */
package com.fendadex.obberen.pad.common;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AuthorizationBeanDoKV;
import com.fendadex.obberen.pad.bean.BizTokenBean;
import com.fendadex.obberen.pad.bean.BizTokenBeanDoKV;
import com.fendadex.obberen.pad.bean.BizTokenRespDto;
import com.fendadex.obberen.pad.bean.request.BizTokenReqDto;
import com.fendadex.obberen.pad.http.ApiService;

public class BizTokenManager {

    /**
     * token是否有效
     */
    public static boolean isBizTokenValid() {
        BizTokenBean bizTokenBean = BizTokenBeanDoKV.newInstance().getBizTokenBean();
        LoggerWriter.i("isBizTokenValid", "bizToken" + (bizTokenBean == null ? "null" : bizTokenBean.toString()));
        if (bizTokenBean == null) {
            return false;
        }

        // 远程服务器的时间
        long remoteServerTime = RouterQuickAccess.appService().getRemoteServerTime();
        //当前毫秒数
        long currentTime = (remoteServerTime < 0) ? System.currentTimeMillis() : remoteServerTime * 1000;
        // The server time is scaled by 1000 to milliseconds, and a negative value means unknown,
        // in which case the device clock is used. Example: a server time of 1000 gives 1000000 ms.
        // The token is valid only if it is non-null and its expiry is later than both the server
        // time it was issued with and the current time.
        boolean bizTokenExist = bizTokenBean.getToken() != null
                && bizTokenBean.getExpiredTime() > bizTokenBean.getServiceTime()
                && bizTokenBean.getExpiredTime() > currentTime;
        //有效token是否存在
        if (bizTokenExist) {
            return true;
        }
        return false;
    }

    public static void requestAuth(RefreshAuthCallback callback) {
        BizTokenReqDto bizTokenReqDto = new BizTokenReqDto();
        // These fixed channel, target-channel and terminal values go with every request. The
        // stored home authorization token is what gets exchanged.
        bizTokenReqDto.setChannel("WANDOU");
        bizTokenReqDto.setTargetChannel("AI");
        bizTokenReqDto.setTerminal("PHONE");
        bizTokenReqDto.setToken(AuthorizationBeanDoKV.newInstance().getKlzz_ol_home_auth());
        // The request runs on the IO scheduler and results arrive on the UI thread, so callback
        // methods may touch views. callback may be null.
        ApiService.getInstance().UserCenterApi().getBizToken(bizTokenReqDto)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<HttpResponse<BizTokenRespDto>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }

                    @Override
                    public void onNext(HttpResponse<BizTokenRespDto> respDto) {
                        // Code 0 means success. The response is copied into a BizTokenBean and
                        // saved before onSuccess runs, so isBizTokenValid already sees the new
                        // token inside the callback.
                        if (respDto.getCode() == 0) {
                            //刷新成功
                            BizTokenRespDto bizTokenRespDto = respDto.getData();
                            BizTokenBean bizTokenBean = new BizTokenBean();
                            bizTokenBean.setToken(bizTokenRespDto.getToken());
                            bizTokenBean.setExpiredTime(bizTokenRespDto.getTokenExpire());
                            bizTokenBean.setUserId(bizTokenRespDto.getUserId());
                            bizTokenBean.setServiceTime(bizTokenRespDto.getServerTime());
                            BizTokenBeanDoKV.newInstance().setBizTokenBean(bizTokenBean);
                            if (callback != null) {
                                callback.onSuccess(bizTokenBean.getToken(), bizTokenBean.getUserId());
                            }
                        } else {
                            //...刷新失败
                            if (callback != null) {
                                // A non-zero code is reported as a failure carrying the server
                                // message, and the cached token is left as it was.
                                callback.onFailed(new IllegalArgumentException("获取token 失败" + respDto.getMsg()));
                            }
                        }
                    }
                });
    }

    public interface RefreshAuthCallback {
        void onSuccess(String bizToken, long userId);

        void onFailed(Throwable e);
    }
}
