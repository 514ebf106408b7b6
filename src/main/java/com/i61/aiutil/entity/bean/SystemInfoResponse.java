/*
 * Gson-mapped system configuration: protocol text, H5 page URLs, AB test data, unified jump
 * entries, poster settings and polling values for report sharing. Fields without @SerializedName
 * use their own names as JSON keys. @Keep stops shrinking from renaming them, and that mapping
 * depends on it. AIUtil fills defaults for several URLs and for the poster config, then saves this
 * object to local storage.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.i61.aiutil.abtest.ABTestExpData;
import com.i61.kv.entity.bean.KeyValueEntity;

import java.util.List;

@Keep
public class SystemInfoResponse {

    String addressVersion; // 地址库的版本号
    List<KeyValueEntity> h5CodeResourceUrlList; // H5相关资源域名前缀
    /**
     * Stays 0 when the key is absent, because Gson runs the implicit no-arg constructor, and so
     * this initialiser, before it fills the fields.
     */
    @SerializedName("deviceManagerEnable")
    public int deviceManagerEnable = 0;

    /**
     * AIUtil.setSystemInfo passes this to ABTestManager.init, and it is null when the response
     * omits the key.
     */
    public List<ABTestExpData> getAbTestExpDataList() {
        return abTestExpDataList;
    }

    @SerializedName("abTestExpDataList")
    public List<ABTestExpData> abTestExpDataList; // ab实验相关的信息

    public List<AppUnifiedJumpConfiguration> getAppUnifiedJumpConfigurationDataList() {
        return appUnifiedJumpConfigurationDataList;
    }

    @SerializedName("appUnifiedJumpConfigurationDataList")
    public List<AppUnifiedJumpConfiguration> appUnifiedJumpConfigurationDataList;


    /**
     * Primitive, so an absent key reads as 0 rather than null.
     */
    long timestamp;

    /**
     * Null when absent; AIUtil supplies a parsed default only when nothing was stored.
     */
    UserProtocol userProtocol;

    String h5CodeResourceUrl; // H5相关资源域名前缀

    String questionUrl; // 常见问题链接地址

    String howToStudyUrl; // 如何学习

    String chooseAreaH5Url; // 选择国家地区H5

    /**
     * AIUtil.setSystemInfo backfills this with a default whenever it is empty, and does the same
     * for couponPopupUrl.
     */
    String recommendStoreUrl;

    String couponPopupUrl;

    /**
     * Boxed Long: both stay null when absent, so unboxing them without a null check throws
     * NullPointerException.
     */
    Long squareReportInterval; // 【晒报告】轮询时间
    Long squareReportNum; // 【晒报告】轮询次数

    /**
     * 学习报告配置
     */
    @SerializedName("posterTemplateConfig")
    public PosterTemplateConfig mPosterConfig;

    public String getAddressVersion() {
        return addressVersion;
    }

    public List<KeyValueEntity> getH5CodeResourceUrlList() {
        return h5CodeResourceUrlList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserProtocol getUserProtocol() {
        return userProtocol;
    }

    public String getH5CodeResourceUrl() {
        return h5CodeResourceUrl;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public String getHowToStudyUrl() {
        return howToStudyUrl;
    }

    public String getChooseAreaH5Url() {
        return chooseAreaH5Url;
    }

    /**
     * The getter and setter keep the m prefix in their names, but Gson reads the field directly,
     * so these names do not affect the JSON key.
     */
    public PosterTemplateConfig getmPosterConfig() {
        return mPosterConfig;
    }

    public void setAddressVersion(String addressVersion) {
        this.addressVersion = addressVersion;
    }

    public void setH5CodeResourceUrlList(List<KeyValueEntity> h5CodeResourceUrlList) {
        this.h5CodeResourceUrlList = h5CodeResourceUrlList;
    }

    public void setAbTestExpDataList(List<ABTestExpData> abTestExpDataList) {
        this.abTestExpDataList = abTestExpDataList;
    }

    public void setAppUnifiedJumpConfigurationDataList(List<AppUnifiedJumpConfiguration> appUnifiedJumpConfigurationDataList) {
        this.appUnifiedJumpConfigurationDataList = appUnifiedJumpConfigurationDataList;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserProtocol(UserProtocol userProtocol) {
        this.userProtocol = userProtocol;
    }

    public void setH5CodeResourceUrl(String h5CodeResourceUrl) {
        this.h5CodeResourceUrl = h5CodeResourceUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setHowToStudyUrl(String howToStudyUrl) {
        this.howToStudyUrl = howToStudyUrl;
    }

    public void setChooseAreaH5Url(String chooseAreaH5Url) {
        this.chooseAreaH5Url = chooseAreaH5Url;
    }

    public void setmPosterConfig(PosterTemplateConfig mPosterConfig) {
        this.mPosterConfig = mPosterConfig;
    }

    public String getRecommendStoreUrl() {
        return recommendStoreUrl;
    }

    public void setRecommendStoreUrl(String recommendStoreUrl) {
        this.recommendStoreUrl = recommendStoreUrl;
    }

    public int getDeviceManagerEnable() {
        return deviceManagerEnable;
    }

    public void setDeviceManagerEnable(int deviceManagerEnable) {
        this.deviceManagerEnable = deviceManagerEnable;
    }

    public String getCouponPopupUrl() {
        return couponPopupUrl;
    }

    public void setCouponPopupUrl(String couponPopupUrl) {
        this.couponPopupUrl = couponPopupUrl;
    }

    public Long getSquareReportInterval() {
        return squareReportInterval;
    }

    public void setSquareReportInterval(Long squareReportInterval) {
        this.squareReportInterval = squareReportInterval;
    }

    public Long getSquareReportNum() {
        return squareReportNum;
    }

    public void setSquareReportNum(Long squareReportNum) {
        this.squareReportNum = squareReportNum;
    }
}
