/*
 * Picks the api type, and hence the OkHttp client recipe, for a service interface, then asks
 * ApiCreator for the cached Retrofit and creates the service proxy from it.
 */
package com.fendadex.obberen.pad.http.creater;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.download.DownloadApiService;
import com.fendadex.obberen.pad.http.BIEventService;
import com.fendadex.obberen.pad.http.GatewayUploadApi;
import com.fendadex.obberen.pad.http.HighDefenseApi;
import com.fendadex.obberen.pad.http.PhotoApiRequest;
import com.fendadex.obberen.pad.http.converter.HighDefenseResponseConverterFactory;

import retrofit2.Converter;

/**
 * description: 具体服务获取
 */
public class ApiFactory {

    public static synchronized <T> T create(String baseUrl, Class<T> service) {
        int apiType;
        // Download and photo services use type 3 (download with error reporting), events 6,
        // gateway upload 4, everything else 1.
        if (service == DownloadApiService.class || service == PhotoApiRequest.class) {
            apiType = 3;
        } else if (service == BIEventService.class) {
            apiType = 6;
        } else if(service == GatewayUploadApi.class){
            apiType = 4;
        }else if(service == HighDefenseApi.class){
            // High-defense uses type 5 with its own converter; the new factory is only used if no
            // Retrofit for this URL and type is cached yet.
            return create(baseUrl, 5
                    , new HighDefenseResponseConverterFactory(GsonUtils.getGson()), service);
        }else{
            apiType = 1;
        }
        return create(baseUrl, apiType, service);
    }

    private static synchronized <T> T create(String baseUrl, int apiType, Converter.Factory converterFactory, Class<T> service) {
        return ApiCreator.getRetrofit(baseUrl, apiType, converterFactory).create(service);
    }

    /**
     * Lets the caller choose the type directly, with the default Gson converter.
     */
    public static synchronized <T> T create(String baseUrl, int apiType, Class<T> service) {
        return ApiCreator.getRetrofit(baseUrl, apiType).create(service);
    }

}
