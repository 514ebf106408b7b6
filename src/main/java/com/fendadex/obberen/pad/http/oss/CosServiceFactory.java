/*
 * Builds and caches Tencent COS clients for uploads. getCosXmlServiceWithProperWay reads the
 * region, the domain and the temporary credentials from OssConfigManager. It then returns one
 * client per region from COS_SERVICE_MAP, building it on first use or when asked to rebuild.
 * getCosXmlService instead builds an uncached client from values the caller passes in. Both paths
 * share one config builder, which sends requests to the domain's host unless the domain is empty,
 * lacks an http prefix, or contains one of two excluded markers.
 */
package com.fendadex.obberen.pad.http.oss;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.Utils;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class CosServiceFactory {

    /**
     * Region-keyed client cache. Entries are added and replaced only inside the class-synchronized
     * getCosXmlServiceWithTemporaryKey. A cached client keeps the credentials it was built with
     * until it is removed here or by an isUpdate call.
     */
    private static final Map<String, CosXmlSimpleService> COS_SERVICE_MAP = new ArrayMap<>();

    /**
     * 清空 COSService 实例的缓存
     */
    public static void clearServiceCache() {
        COS_SERVICE_MAP.clear();
    }

    /**
     * Builds a new client on every call and never touches the cache, so each set of keys passed in
     * gets its own client.
     */
    static CosXmlSimpleService getCosXmlService(String region, String domain, String tmpSecretId,
            String tmpSecretKey, String sessionToken, long startTime, long expiredTime) {
        CosXmlServiceConfig config = getCosXmlServiceConfig(region, domain);

        CosXmlSimpleService cosXmlService;
        OssCredentialProvider ossCredentialProvider = new OssCredentialProvider(tmpSecretId, tmpSecretKey,
                sessionToken, startTime, expiredTime);

        // 使用临时密钥初始化 CosXmlService
        cosXmlService = new CosXmlSimpleService(Utils.getApp(), config, ossCredentialProvider);
        return cosXmlService;
    }

    private static CosXmlServiceConfig getCosXmlServiceConfig(String region, String domain) {
        CosXmlServiceConfig config;
        // A custom host is used only for a non-empty domain that starts with "http" and contains
        // neither "crm-oss" nor "rec-oss". Any other domain falls back to the region-only config,
        // which otherwise matches this one.
        if (!TextUtils.isEmpty(domain) && (domain.startsWith("http") || domain.startsWith("https"))
                && !domain.contains("crm-oss") && !domain.contains("rec-oss")) {
            // Only the host part reaches setHostFormat, so any scheme, port and path in the domain
            // are dropped. A malformed domain gives an empty host.
            String urlHost = getUrlHost(domain);
            //设置请求的超时时间
            config = new CosXmlServiceConfig.Builder()
                    .setRegion(region)
                    .isHttps(true) // 使用 HTTPS 请求
                    .setHostFormat(urlHost)
                    .setConnectionTimeout(10000)
                    .setSocketTimeout(10000)
                    .setDebuggable(false)   // 关闭日志
                    .builder();
        } else {
            //设置请求的超时时间
            config = new CosXmlServiceConfig.Builder()
                    .setRegion(region)
                    .isHttps(true) // 使用 HTTPS 请求
                    .setConnectionTimeout(10000)
                    .setSocketTimeout(10000)
                    .setDebuggable(false)   // 关闭日志
                    .builder();
        }
        return config;
    }

    static CosXmlSimpleService getCosXmlServiceWithProperWay(boolean isUpdate) {
        return getCosXmlServiceWithTemporaryKey(isUpdate);
    }

    private synchronized static CosXmlSimpleService getCosXmlServiceWithTemporaryKey(boolean isUpdate) {
        OssConfigManager ossConfigManager = OssConfigManager.getInstance();

        String region = ossConfigManager.getRegion();
        String domain = ossConfigManager.getDomain();
        // isUpdate drops the cached client so the lookup below misses, and a client is rebuilt
        // from the credentials OssConfigManager holds now.
        if (isUpdate) {
            COS_SERVICE_MAP.remove(region);
        }
        // 按 region 缓存服务实例，每个 region 只创建一个
        CosXmlSimpleService cosXmlService = COS_SERVICE_MAP.get(region);
        if (cosXmlService == null) {
            String tmpSecretId = ossConfigManager.getTmpSecretId();
            String tmpSecretKey = ossConfigManager.getTmpSecretKey();
            String sessionToken = ossConfigManager.getSessionToken();

            long startTime = ossConfigManager.getStartTime();
            long expiredTime = ossConfigManager.getExpiredTime();

            CosXmlServiceConfig config = getCosXmlServiceConfig(region, domain);
            OssCredentialProvider ossCredentialProvider = new OssCredentialProvider(tmpSecretId, tmpSecretKey,
                    sessionToken, startTime, expiredTime);
            // 使用临时密钥初始化 CosXmlService
            cosXmlService = new CosXmlSimpleService(Utils.getApp(), config, ossCredentialProvider);

            COS_SERVICE_MAP.put(region, cosXmlService);
        }
        return cosXmlService;
    }

    /**
     * Returns the URL's host, or an empty string after printing the stack trace when the text
     * cannot be parsed as a URL.
     */
    private static String getUrlHost(String url) {
        try {
            URL mURL = new URL(url);
            return mURL.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }
}
