/*
 * Manages the high-defense domains: which hosts have a key, and the domain the server issues for
 * each key. A key map is built from config, or from a fixed default, to translate a request host
 * into a key. For each key, a HighDefenseState caches the domain fetched by a blocking POST and an
 * mIsReady flag. While mIsReady is set, callers get the cached value. setError and resetReady
 * clear the flag so the next call fetches again. The HDSwitch flag is set by CDNManager and read
 * by HDHandler.
 */
package com.fendadex.obberen.pad.http.cdn;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.function.Singleton;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.HighDefenseBean;
import com.fendadex.obberen.pad.bean.MemberResponse;
import com.fendadex.obberen.pad.common.KlzzExceptionHandler;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.creater.ApiCreator;
import com.fendadex.obberen.pad.utils.OptionalBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高防管理类
 */
public class HighDefenseManager {

    private static boolean HDSwitch = false;

    private static volatile Map<String, HighDefenseState> highDefenseStateMap;

    private static final String TAG = "HighDefenseManager";

    /**
     * Each config string is a JSON object whose first name is the key and whose value is the
     * domain. The pair is stored inverted: an entry holding key EDU with domain d becomes d mapped
     * to EDU. Parse errors or an empty result give null, so getHDKeyMap falls back to the default
     * map.
     */
    public static final Singleton<Map<String, String>> HD_KEY_MAP_GETTER = new Singleton<Map<String, String>>() {
        @Override
        protected Map<String, String> create() {
            return OptionalBean
                    .ofNullable(AppConfigBeanDoKV.newInstance().getModule_config())
                    .getBean(AppConfigBean.ModuleConfigBean::getHighDefenseDomainMapList)
                    .getBean(config -> {
                        try {
                            Map<String, String> map = null;

                            map = new HashMap<>();

                            List<String> list = config.getValue();
                            for (int j = 0; j < list.size(); j++) {
                                String s = list.get(j);
                                JSONObject jsonObject = new JSONObject(s);
                                JSONArray jsonArray = jsonObject.names();
                                String key = jsonArray.getString(0);
                                String value = jsonObject.getString(key);
                                map.put(value, key);
                            }
                            //判断为空
                            return map == null || map.isEmpty() ? null : map;
                        } catch (JSONException | NullPointerException e) {
                            LoggerWriter.w(TAG, "高防key映射获取失败") ;
                            return null;
                        }
                    }).get();
        }
    };

    public static final Singleton<Map<String, String>> HD_KEY_MAP_DEFAULT = new Singleton<Map<String, String>>() {
        @Override
        protected Map<String, String> create() {
            Map<String, String> defaultMap = new HashMap<>();
            // The scheme is stripped so these keys match url().host() as looked up in HDHandler.
            defaultMap.put(HttpPathUtils.removeScheme(HostProvider.getHost(1)), "EDU");
            defaultMap.put(HttpPathUtils.removeScheme(HostProvider.getHost(2)), "FZ");
            defaultMap.put(HttpPathUtils.removeScheme(HostProvider.getHost(12)), "GW");

            return defaultMap;
        }

    };

    /**
     * 等待阻塞获取
     *
     * @param type 类型
     * @param isForceRetry 是否为重试请求(失败时直接抛出异常)
     * @return 获取服务器下发的新域名
     */
    static String getHighDefenseWithInterceptor(String type, boolean isForceRetry) throws IOException {
        LoggerWriter.i(TAG, "getHighDefenseWithInterceptor: " + type +" "+isForceRetry) ;
        final HighDefenseState state = getState(type);
        if(state == null){
            throw new KlzzExceptionHandler.HighDefenseInterruptException();
        }
        // Once ready, the cached domain is returned even if empty, so the server is not asked
        // again until setError or resetReady.
        if (state.mIsReady.get()){
            return StringUtils.isEmpty(state.mHost) ? "" : state.mHost;
        }
        Response response = state.getInterceptorCall(type).execute();
        String host = "";
        // Reading the body with string() consumes and closes it. Only the non-success path needs
        // the explicit close below.
        if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
            String dataJson = response.body().string();
            try {
                MemberResponse<HighDefenseBean> highDefenseBeanMemberResponse = GsonUtils.fromJson(dataJson, new TypeToken<MemberResponse<HighDefenseBean>>(){}.getType());
                if(highDefenseBeanMemberResponse != null && highDefenseBeanMemberResponse.getCode() == 0){
                    HighDefenseBean bean = highDefenseBeanMemberResponse.getData();
                    LoggerWriter.i("成功获取高防域名:" + bean.getDomain());
                    state.mHost = bean.getDomain();
                    host = state.mHost;
                }else {
                    if(isForceRetry){
                        throw new ExceptionHandler.ServerException(dataJson);
                    }
                    //首次失败时再请求一次
                    host = getHighDefenseWithInterceptor(type, true);
                }
            }catch (JsonSyntaxException e){
                LoggerWriter.w("HD接口解析异常" +e.getMessage());
                throw e;
            } finally {
                // The flag is set even after a failed or thrown fetch. Later callers then get the
                // previous mHost, which may be empty, until the state is reset.
                state.mIsReady.set(true);
            }
            return host;
        }
        response.close();
        // A non-200 reply throws without setting the ready flag, so the next call tries the server
        // again.
        throw new KlzzExceptionHandler.HighDefenseInterruptException();
    }


    private static synchronized OkHttpClient getOkHttpClient() {
        return ApiCreator.getOkHttpClient(5);
    }

    /**
     * Creates the map and the per-type state on demand under the class lock, so it never returns
     * null and each type keeps a single state object.
     */
    private static synchronized HighDefenseState getState(String type) {
        if (highDefenseStateMap == null){
            // 如果高防内网量增大则需要调整大小
            highDefenseStateMap = new HashMap<>(6);
        }
        HighDefenseState state = highDefenseStateMap.get(type);
        if (state == null) {
            state = new HighDefenseState(type);
            highDefenseStateMap.put(type, state);
        }
        return state;
    }

    public static void setHDSwitch(boolean hdSwitch) {
        HDSwitch = hdSwitch;
    }

    public static boolean isHDSwitch() {
        return HDSwitch;
    }

    /**
     * 重置ready状态
     */
    public static synchronized void resetReady(){
        if (highDefenseStateMap == null){
            return;
        }
        for (Map.Entry<String, HighDefenseState> entry : highDefenseStateMap.entrySet()){
            entry.getValue().mIsReady.set(false);
        }
    }

    /**
     * 标记该类型的高防域名失效,下次使用时重新获取
     *
     * @param type 高防类型
     */
    static void setError(String type) {
        HighDefenseState state = getState(type);
        if (state == null){
            return;
        }
        state.setError();
    }

    public static String getDefaultUrl(){
        return HostProvider.getHost(10) + "/member/highDefense/get";
    }

    public static String getDefaultAicUrl() {
        return HostProvider.getHost(10) + "/aic/highDefense/get";
    }

    /**
     * 返回获取高防key资源值(如果找不到返回获取默认高防key资源值)
     */
    public static Map<String, String> getHDKeyMap() {
        Map<String, String> map = HD_KEY_MAP_GETTER.get();
        // A non-empty configured map fully replaces the default, rather than being merged with it.
        return map == null ? HD_KEY_MAP_DEFAULT.get() : map;
    }

    /**
     * 高防状态组
     */
    private static class HighDefenseState {
        /**申请到的host*/
        private String mHost;
        private String mType;
        private AtomicBoolean mIsReady = new AtomicBoolean(false);


        public HighDefenseState(String type) {
            mType = type;
        }

        /**
         * 拦截器的call
         * @param type 类型
         * @return call
         */
        Call getInterceptorCall(String type) {
            // The body carries the given type and the current user's uid, and is posted to the
            // member high-defense endpoint on host 10.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", type);
            jsonObject.addProperty("userId", RouterQuickAccess.loginService().getUid());
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            return getOkHttpClient().newCall(new Request.Builder().url(getDefaultUrl()).post(requestBody).build());
        }

        public void setError() {
            // mHost is kept, but since the flag is cleared the next lookup fetches again instead
            // of returning it.
            mIsReady.set(false);
        }
    }
}
