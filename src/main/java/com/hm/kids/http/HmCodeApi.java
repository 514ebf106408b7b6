/*
 * Picks the service host from HmEnvironment.getEnv(): 1 gives the dev URL, 2 gives production, and
 * 0 or any other value gives test. The socket URL is derived from that host. ICodeService is
 * created once, through HmApiCreator's shared client with a Gson converter.
 */
package com.hm.kids.http;

import com.hm.kids.utils.HmEnvironment;

import retrofit2.converter.gson.GsonConverterFactory;

public class HmCodeApi {
    public static final String BASE_URL_PRO = "https://app.example";
    public static final String BASE_URL_TEST = "https://uat-app.example";
    public static final String BASE_URL_DEV = "https://uat-app.example";
    public static final String BASE_URL_SOCKET = getSocketUrlByEnv();
    private static volatile ICodeService sCodeService;

    private static String getBaseUrlByEnv() {
        int env = HmEnvironment.getEnv();
        if (env == 0) {
            return BASE_URL_TEST;
        } else if (1 == env) {
            return BASE_URL_DEV;
        } else if (2 == env) {
            return BASE_URL_PRO;
        } else {
            return BASE_URL_TEST;
        }
    }

    private static String getSocketUrlByEnv() {
        return getBaseUrlByEnv().replace("https://", "wss://") + "/v1/socket";
    }

    /**
     * Double-checked locking on the volatile field. The environment is read only on the first
     * call, and that base URL is kept for the life of the service.
     */
    public static ICodeService getCodeService() {
        if (sCodeService == null) {
            synchronized (HmCodeApi.class) {
                if (sCodeService == null) {
                    sCodeService = HmApiCreator.getRetrofit(getBaseUrlByEnv(), GsonConverterFactory.create()).create(ICodeService.class);
                }
            }
        }
        return sCodeService;
    }
}
