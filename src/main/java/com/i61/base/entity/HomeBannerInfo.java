/*
 * Describes one home-screen banner: image, type, weight, description, router parameters, and keys
 * for exposure and click tracking. The only constructor sets id, router parameters and exposure
 * key. The other fields start null or 0 and are filled through setters.
 */
package com.i61.base.entity;

public class HomeBannerInfo {
    /**
     * Banner id
     */
    private int id;
    /**
     * Banner图片的url
     */
    private String imgUrl;

    /**
     * Banner类型
     */
    private int type;

    /**
     * 权重
     */
    private int weight;

    private RouterEntity bannerParam;

    private String bannerDesc;

    /**
     * Exposure and click keys are separate strings, and only the exposure key is set at
     * construction.
     */
    private String exposureKey;

    private String clickKey;

    /**
     * With no no-argument constructor, every instance starts from these three values, and imgUrl,
     * type, weight, description and click key stay null or 0 until set.
     */
    public HomeBannerInfo(int id, RouterEntity routerBean, String exposureKey) {
        this.id = id;
        this.bannerParam = routerBean;
        this.exposureKey = exposureKey;
    }

    public String getBannerDesc() {
        return bannerDesc;
    }

    public RouterEntity getBannerParam() {
        return bannerParam;
    }

    public String getClickKey() {
        return clickKey;
    }

    public String getExposureKey() {
        return exposureKey;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public void setBannerDesc(String bannerDesc) {
        this.bannerDesc = bannerDesc;
    }

    public void setBannerParam(RouterEntity bannerParam) {
        this.bannerParam = bannerParam;
    }

    public void setClickKey(String clickKey) {
        this.clickKey = clickKey;
    }

    public void setExposureKey(String exposureKey) {
        this.exposureKey = exposureKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
