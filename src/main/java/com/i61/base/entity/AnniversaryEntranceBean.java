/*
 * Holds entry settings for an anniversary campaign: three nested display configs, each with an
 * on/off flag and a jump link, plus start, end and system times as longs. The nested classes
 * expose public fields with no accessors, so callers read and write them directly.
 */
package com.i61.base.entity;

public class AnniversaryEntranceBean {

    private KingKongIcon kingKongIcon;
    private MyCourseBanner myCourseBanner;
    private SectionListBanner sectionListBanner;
    private long actStartTime;
    private long actEndTime;
    private long sysTime;

    public KingKongIcon getKingKongIcon() {
        return kingKongIcon;
    }

    public void setKingKongIcon(KingKongIcon kingKongIcon) {
        this.kingKongIcon = kingKongIcon;
    }

    public MyCourseBanner getMyCourseBanner() {
        return myCourseBanner;
    }

    public void setMyCourseBanner(MyCourseBanner myCourseBanner) {
        this.myCourseBanner = myCourseBanner;
    }

    public SectionListBanner getSectionListBanner() {
        return sectionListBanner;
    }

    public void setSectionListBanner(SectionListBanner sectionListBanner) {
        this.sectionListBanner = sectionListBanner;
    }

    /**
     * Config for one icon entry; type is an int code, and this class gives its values no meaning.
     */
    public static class KingKongIcon {
        /**
         * 开关
         */
        public boolean showBanner;
        /**
         * 活动结束时间
         */
        public long endTime;
        /**
         * 类型
         */
        public int type;
        /**
         * 跳转链接
         */
        public String jumpUrl;
        /**
         * 文案
         */
        public String content;
        public long sysTime;
    }

    /**
     * The countdown has its own switch, separate from showBanner, and keeps its end time beside a
     * system time.
     */
    public static class MyCourseBanner {
        /**
         * 开关
         */
        public boolean showBanner;
        /**
         * 图片颜色
         */
        public int barType;
        /**
         * 倒计时结束时间
         */
        public long countDownEndTime;
        /**
         * 倒计时开关
         */
        public boolean showCountDown;
        public long sysTime;
        public String jumpUrl;
    }

    public static class SectionListBanner {
        /**
         * 开关
         */
        public boolean showBanner;
        public String jumpUrl;
    }
}
