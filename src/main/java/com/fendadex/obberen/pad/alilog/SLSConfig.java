/*
 * A lazily created singleton that owns two SLSClient instances, one general and one for socket
 * logs, and routes logs to them. send and sendToSocket attach device and user fields, then addLog
 * checks the remote switch, picks the client by event code, and starts a token fetch when that
 * client is uninitialized, the API map is ready and the user is logged in. getStsToken fetches STS
 * credentials and initializes or refreshes both clients. The shared producer callback asks for a
 * new token on unauthorized results. mRetryTimes caps fetches at three, and isTokenGetting
 * suppresses overlapping requests.
 */
package com.fendadex.obberen.pad.alilog;

import android.app.Application;
import android.os.Build;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AliLogToken;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.AppConfigManager;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.sdk.util.AppInfoUtils;
import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SLSConfig {
    private static SLSConfig mInstance;
    private final SLSClient mSlsClient;
    private final SLSClient mSlsClientSocket;
    private Application mContext;
    /**
     * Counts token fetches. Only the producer callback resets it, on any result that is not
     * unauthorized, so three fetches with no such result block further fetches.
     */
    private int mRetryTimes; //重试几次
    /**
     * True from the start of a token request until its onNext or onError runs.
     */
    private boolean isTokenGetting = false; //正在获取StsToken

    public SLSConfig() {
        mContext = Utils.getApp();

        // One callback shared by both clients, so an unauthorized result from either one refreshes
        // credentials for both.
        LogProducerCallback logProducerCallback = new LogProducerCallback() {
            @Override
            public void onCall(int resultCode, String rawLog, String errorMessage, int rawLogBytesSize, int compressedLogBytesSize) {
                // An unauthorized result triggers a fetch unless one is already in flight. Any
                // other code, including other errors, resets the retry count.
                if (LogProducerResult.fromInt(resultCode) == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED) {
                    if (!isTokenGetting) {
                        KlzzLogWriter.e("slsLog", "---token已过期重新获取---", false);
                        getStsToken();
                    }
                } else {
                    mRetryTimes = 0;
                }
            }
        };

        String logStore = KLConfigs.isDebug() ? "uat_logstore_monitor" : "prod_logstore_monitor";
        mSlsClient = new SLSClient(logStore, logProducerCallback);

        String socketLogStore = KLConfigs.isDebug() ? "uat-business-monitor-socket" : "prod_logstore_monitor_socket";
        mSlsClientSocket = new SLSClient(socketLogStore, logProducerCallback);

    }

    /**
     * Creates the instance on first call, checking again inside the class lock.
     */
    public static SLSConfig getInstance() {
        if (mInstance == null) {
            synchronized (SLSConfig.class) {
                if (mInstance == null) {
                    mInstance = new SLSConfig();
                }
            }
        }
        return mInstance;
    }

    private synchronized void addLog(int event, SLSLog sLSLog) {
        try {
            // With the switch off the log is dropped, not queued.
            if (!AppConfigManager.getSlsLogSwitch()) {//sls日志开关
                KlzzLogWriter.i("slsLog", "关闭日志功能");
                return;
            }

            SLSClient sendClient = mSlsClient;
            // Code 1002 selects the socket client, and any other code selects the general one.
            if (1002 == event) {
                sendClient = mSlsClientSocket;
            }

            // A token fetch starts only under these conditions. Either way the log still goes to
            // the client, which queues it until init.
            if (!sendClient.isInit() && ArkApiMapManager.isReady() && RouterQuickAccess.loginService().isLogin()) {//初始化SLS
                if (AppConfigManager.getSlsLogSwitch() && !isTokenGetting) {
                    getStsToken();
                }
            }
            sendClient.addLog(sLSLog);
        } catch (Exception e) {
            KlzzLogWriter.e("slsLog", "slsLog---" + e.getMessage(), false);
        }
    }

    /**
     * @desc 获取设备Info
     */
    protected Map<String, String> getDeviceInfoMap() {
        // Uses field names different from SLSAppEvent. distinct_id is the uid when logged in, or
        // the device UUID only after privacy consent.
        Map<String, String> deviceInfo = new HashMap<>();
        try {
            deviceInfo.put("user_type", "2");
            if (KlzzSpUtils.isAgreePrivacy()) {
                deviceInfo.put("device_id", DeviceUuidFactory.getDeviceUuid(mContext));
            }
            deviceInfo.put("app_name", "student");
            deviceInfo.put("app_version", AppInfoUtils.getAppVersionName(mContext));
            deviceInfo.put("platform_type", AndroidUtils.checkIsTable() ? "pad" : "phone");
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("manufacturer", DeviceUtils.getManufacturer());
            deviceInfo.put("model", DeviceUtils.getModel());
            deviceInfo.put("os", "Android");
            deviceInfo.put("os_version", DeviceUtils.getOS());

            String net = NetworkUtils.networkType(mContext);
            // wifi is "1" only for the "WIFI" network type, and user_network_env is left out when
            // the type is "NULL".
            deviceInfo.put("wifi", "WIFI".equals(net) ? "1" : "0");
            if (!"NULL".equals(net)) {
                deviceInfo.put("user_network_env", net);
            }
            deviceInfo.put("lib", "Android");
            deviceInfo.put("lib_version", "2.6.2");  //固定值

            if (RouterQuickAccess.loginService().isLogin()) {
                deviceInfo.put("distinct_id", RouterQuickAccess.loginService().getUid());
            } else {
                if (KlzzSpUtils.isAgreePrivacy()) {
                    deviceInfo.put("distinct_id", DeviceUuidFactory.getDeviceUuid(mContext));
                }
            }

            deviceInfo.put("event_time", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.unmodifiableMap(deviceInfo);
    }


    public void getStsToken() {
        // At three attempts it returns without touching isTokenGetting.
        if (mRetryTimes >= 3) {
            return;
        }

        isTokenGetting = true;
        mRetryTimes++;
        // The request runs on the IO scheduler and the result is handled on the UI scheduler, so
        // the flags are updated there.
        ApiService.getInstance().normalApi()
                .getAliCloudLogToken()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<HttpResponse<AliLogToken>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure clears the in-flight flag but keeps the retry count.
                        isTokenGetting = false;
                        KlzzLogWriter.e("slsLog", "---token获取失败---" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResponse<AliLogToken> httpResponse) {
                        // Credentials are applied only for code 200 with data. Otherwise the flag
                        // is simply cleared.
                        if (null != httpResponse && httpResponse.getCode() == 200 && httpResponse.getData() != null) {
                            KlzzLogWriter.i("slsLog", "---token获取成功---");
                            // Each client is refreshed if already initialized, or built if not,
                            // and both get the same credentials.
                            if (mSlsClient.isInit()) {
                                mSlsClient.resetSecurityToken(httpResponse.getData().getAccessKeyId(), httpResponse.getData().getAccessKeySecret(), httpResponse.getData().getSecurityToken());
                            } else {
                                mSlsClient.initConfig(httpResponse.getData().getAccessKeyId(), httpResponse.getData().getAccessKeySecret(), httpResponse.getData().getSecurityToken());
                            }

                            if (mSlsClientSocket.isInit()) {
                                mSlsClientSocket.resetSecurityToken(httpResponse.getData().getAccessKeyId(), httpResponse.getData().getAccessKeySecret(), httpResponse.getData().getSecurityToken());
                            } else {
                                mSlsClientSocket.initConfig(httpResponse.getData().getAccessKeyId(), httpResponse.getData().getAccessKeySecret(), httpResponse.getData().getSecurityToken());
                            }
                        }
                        isTokenGetting = false;
                    }
                });
    }


    public void send(SLSLog sLSLog) {
        send(1001, sLSLog);
    }

    public void sendToSocket(SLSLog sLSLog) {
        send(1002, sLSLog);
    }

    private void send(int event, SLSLog sLSLog) {
        // A null log is ignored.
        if (null == sLSLog) return;
        // Device fields are merged before addLog checks the switch.
        sLSLog.putAllContent(getDeviceInfoMap());
        addLog(event, sLSLog);
    }


}
