/*
 * Process-wide holder for upload settings. Bucket, domain and region are read from
 * OssConfigBeanDoKV on each call and are written through setOssConfig after validation. The
 * temporary secret id, key, session token and validity window live only in fields of the single
 * instance. Their setters fill them, and CosServiceFactory reads them when it builds a client.
 */
package com.fendadex.obberen.pad.http.oss;

import android.text.TextUtils;

import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class OssConfigManager {

    private static OssConfigManager sInstance;

    private OssConfigManager() {

    }
    public static OssConfigManager getInstance() {
        if(null == sInstance) sInstance = new OssConfigManager();
        return sInstance;
    }
    
    private String tmpSecretId;
    private String tmpSecretKey;

    private String sessionToken;

    /**
     * Defaults used until setStartTime and setExpiredTime are called. They are passed unchanged
     * into the credentials.
     */
    private long startTime = 1556182000;
    private long expiredTime = 1556183496;

    private String usersig = "";
    

    public String getBucket() {
        return OssConfigBeanDoKV.newInstance().getBucketKey();
    }

    public String getDomain() {
        return OssConfigBeanDoKV.newInstance().getDomainKey();
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getRegion() {
        return OssConfigBeanDoKV.newInstance().getRegionKey();
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * A null bean is ignored. The bean is rejected with a log entry when both bucket and domain
     * are empty (either one is enough) or when region is empty; otherwise it replaces the stored
     * config. This does not rebuild clients already cached by CosServiceFactory.
     */
    public void setOssConfig(OssConfigBean ossConfigBean) {
        if(null == ossConfigBean) return;

        if(TextUtils.isEmpty(ossConfigBean.getBucketKey()) && TextUtils.isEmpty(ossConfigBean.getDomainKey())) {
            KlzzLogWriter.e("上传异常-腾讯云的桶数据为null");
            return;
        }

        if(TextUtils.isEmpty(ossConfigBean.getRegionKey())) {
            KlzzLogWriter.e("上传异常-腾讯云的区域数据为null");
            return;
        }

        OssConfigBeanDoKV.newInstance().setOssConfigBean(ossConfigBean);
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

}
