/*
 * Configuration response bundling person banners, tab icons and floating icons with a few scalar
 * settings. castVideoType and rankBannerShow are public and also have accessors. id and
 * gameVersion are public with no accessors. RewardBanner has getters but no setters.
 */
package com.i61.base.entity;

import java.util.ArrayList;
import java.util.List;

public class ConfigRsp {

    public int id;
    private List<RewardBanner> personBanners;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type.
     */
    private ArrayList<TabIcon> tabIcons;
    private ArrayList<FloatIconBean> floatIcons;
    public int castVideoType;
    public String gameVersion;

    /**
     * Public int, readable directly or through its getter, and 0 until set.
     */
    public int rankBannerShow;


    public int getCastVideoType() {
        return castVideoType;
    }

    public ArrayList<FloatIconBean> getFloatIcons() {
        return floatIcons;
    }

    public ArrayList<TabIcon> getTabIcons() {
        return tabIcons;
    }

    public List<RewardBanner> getPersonBanners() {
        return personBanners;
    }

    public void setPersonBanners(List<RewardBanner> personBanners) {
        this.personBanners = personBanners;
    }

    public void setCastVideoType(int castVideoType) {
        this.castVideoType = castVideoType;
    }

    public void setTabIcons(ArrayList<TabIcon> tabIcons) {
        this.tabIcons = tabIcons;
    }

    public void setFloatIcons(ArrayList<FloatIconBean> floatIcons) {
        this.floatIcons = floatIcons;
    }

    public int getRankBannerShow() {
        return rankBannerShow;
    }

    public void setRankBannerShow(int rankBannerShow) {
        this.rankBannerShow = rankBannerShow;
    }

    public static class RewardBanner {
        private String bannerUrl;
        private String bannerTitle;
        private String jumpUrl;

        public String getBannerTitle() {
            return bannerTitle;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

    }

}
