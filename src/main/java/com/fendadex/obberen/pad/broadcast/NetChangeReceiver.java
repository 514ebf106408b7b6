/*
 * Reacts to connectivity broadcasts by publishing network and IP events on the RxBus. When the
 * device is connected, it looks up the public IP on RxJava's single scheduler and posts an
 * IPEvent. The lookup tries each URL in order and falls back to the Wi-Fi LAN address. In the same
 * case it posts a NetEvent with the active NetworkInfo and logs the network type. When
 * disconnected, it posts a NetEvent with null and shows a toast on the UI thread if the persisted
 * NoNetToastSwitch allows it.
 */
package com.fendadex.obberen.pad.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;
import com.fendadex.obberen.pad.function.event.IPEvent;
import com.fendadex.obberen.pad.function.event.NetEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.function.log.LogManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;



import org.json.JSONObject;

public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * Lookup URLs that getOutNetIP tries in order. The array index also decides how each response
     * is parsed, so reordering the entries means changing the index checks below.
     */
    private static String[] platforms = new String[]{
            "https://pv.sohu.com/cityjson",
            "https://pv.sohu.com/cityjson?ie=utf-8",
            "https://ip-api.com/json/?lang=zh-CN",
    };

    /**
     * 获取Wi-Fi下分配的内网IP, Wi-Fi未开启时返回空字符串
     */
    public static String getInNetIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi disabled this returns "", so getOutNetIP can also yield "" when every lookup
        // fails off Wi-Fi.
        if (!wifiManager.isWifiEnabled()) {
            return "";
        }
        // The address arrives packed into an int; intToIp writes its lowest byte first.
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return intToIp(ipAddress);
    }

    /**
     * 依次请求各个平台获取外网IP, 全部失败时返回内网IP
     */
    public static String getOutNetIP(Context context, int index) {
        // Each failed or unparsed attempt recurses with index + 1, so recursion depth is bounded
        // by the array length. Once the index passes the end, the LAN IP is returned instead.
        if (index < platforms.length) {
            HttpURLConnection connection = null;
            try {
                if (KLConfigs.isDebug()) LoggerWriter.i("IP测试:" + platforms[index]);
                // The URL is passed through ServerHostInterceptor.rewrite before opening. Connect
                // and read timeouts are each 5000 ms, so a dead platform delays the next attempt
                // rather than blocking forever.
                connection = (HttpURLConnection) new URL(ServerHostInterceptor.rewrite(platforms[index])).openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5 * 1000);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                int code = connection.getResponseCode();
                // A non-200 response throws nothing; it just falls through to the next index.
                if (code == 200) {
                    InputStream is = connection.getInputStream();
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
                        String s;
                        // Lines are appended without separators, so the body becomes one
                        // continuous string.
                        while ((s = reader.readLine()) != null) {
                            sb.append(s);
                        }
                    }
                    // Indexes 0 and 1 return a JSON object embedded in other text, so the text
                    // from the first '{' to the first '}' is parsed. The "cip" field is preferred,
                    // and "query" is the fallback when it is empty. A missing key throws a
                    // JSONException and moves on to the next index.
                    if (index == 0 || index == 1) {
                        String jsonStr = sb.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String cip = jsonObject.getString("cip");
                        return StringUtils.isEmpty(cip) ? jsonObject.getString("query") : cip;
                    } else if (index == 2) {
                        // Index 2 returns plain JSON whose "query" field holds the address.
                        JSONObject jsonObject = new JSONObject(sb.toString());
                        return jsonObject.getString("query");
                    }

                }
            } catch (Exception e) {
                // Every failure is swallowed here and the next index is tried. This covers I/O
                // errors, JSON errors, and substring throwing when no braces are found.
                e.printStackTrace();
            } finally {
                // The connection is released on every path before the recursive call.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return getOutNetIP(context, index + 1);
        }
        return getInNetIp(context);
    }

    private static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (NetworkUtils.isConnected()) {//这里是否需要切换到子线程
            // The IP lookup does blocking network I/O, so it runs on the single scheduler and not
            // on the broadcast thread. The empty onError discards failures. The NetEvent below is
            // posted without waiting for this lookup to finish.
            Observable.just(1).subscribeOn(Schedulers.single())
                    .observeOn(Schedulers.single())
                    .subscribe(new NextObserver<Integer>() {
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // The lookup starts at index 0 so every platform is tried. The posted
                            // value can be a public IP, the LAN IP, or "".
                            String outNetIP = getOutNetIP(context, 0);
                            RxBus.getDefault().post(new IPEvent(outNetIP));
                            if (LogManager.isInited()) {
                                KlzzLogWriter.i("IP地址获取成功:" + outNetIP);
                            }
                        }
                    });

            // getActiveNetworkInfo can return null; the NetEvent carries it unchanged, and the log
            // line checks for null before calling isConnected.
            NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            NetEvent netEvent = new NetEvent(netInfo);

            RxBus.getDefault().post(netEvent);
            if (LogManager.isInited()) {
                KlzzLogWriter.i("网络连接状态:" + (netEvent.networkInfo != null && netEvent.networkInfo.isConnected()));
            }
            // The network type is only logged and does not affect what gets posted.
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            switch (networkType) {
                case NETWORK_ETHERNET:
                    LoggerWriter.i("以太网");
                    break;
                case NETWORK_2G:
                    LoggerWriter.i("2G网络");
                    break;
                case NETWORK_3G:
                    LoggerWriter.i("3G网络");
                    break;
                case NETWORK_4G:
                    LoggerWriter.i("4G网络");
                    break;
                case NETWORK_WIFI:
                    LoggerWriter.i("WIFI网络");
                    break;
                case NETWORK_UNKNOWN:
                    LoggerWriter.i("未知网络");
                    break;
                case NETWORK_NO:
                    LoggerWriter.i("NO网络");
                    break;
            }
        } else {
            //无网络
            KlzzLogWriter.i("网络未连接或者访问异常");
            // A NetEvent with null NetworkInfo tells subscribers there is no connection.
            RxBus.getDefault().post(new NetEvent(null));
            if (NoNetToastSwitch.get().isOpen()) {
                // Toasts must be shown on the UI thread, hence runOnUiThread.
                ViewUtils.runOnUiThread(() -> {
                    ToastUtils.showLong("网络未连接");
                });
            }
        }
    }

    /**
     * Persisted on/off flag for the no-network toast. It is stored in a multi-process MMKV
     * instance so every process reads the same value, and it defaults to on.
     */
    public static class NoNetToastSwitch {

        private static volatile NoNetToastSwitch INSTANCE;
        private static String KEY_MMKV = "no_net_toast_open";
        private MMKV mmkv;

        public static NoNetToastSwitch get() {
            if (INSTANCE == null) {
                INSTANCE = new NoNetToastSwitch();
            }
            return INSTANCE;
        }

        private NoNetToastSwitch() {
            try {
                // If MMKV cannot open the store, mmkv stays null. isOpen then reports true, and
                // open and close silently do nothing.
                mmkv = MMKV.mmkvWithID("id_net_switcher", MMKV.MULTI_PROCESS_MODE);
            } catch (Exception e) {
                LoggerWriter.e(e.toString());
            }
        }

        public boolean isOpen() {
            if(mmkv==null){
                return true;
            }
            return mmkv.getBoolean(KEY_MMKV, true);
        }

        public void open(){
            if(mmkv==null){
                return ;
            }
            mmkv.putBoolean(KEY_MMKV, true);
        }

        public void close(){
            if (mmkv==null){
                return ;
            }
            mmkv.putBoolean(KEY_MMKV, false);
        }
    }
}
