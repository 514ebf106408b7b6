/*
 * Records one finished speed test: its config, the per-CDN measurements and the test time. It can
 * render them as a log report or as a HostHolder ranked by speed. getFastHost relies on the stored
 * list order, while transform2HostHolder re-sorts by measured speed itself.
 */
package com.fendadex.obberen.pad.http.tool.speed;

import com.i61.module.log.LogUtil;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.http.cdn.HostStorage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TestResult {
    private String baseHost;
    private TestConfig config;
    private List<CDNResult> mCDNResults;
    private long testTime;

    public TestResult(String baseHost, TestConfig config, List<CDNResult> CDNResults, long testTime) {
        this.baseHost = baseHost;
        this.config = config;
        this.mCDNResults = CDNResults;
        this.testTime = testTime;
    }

    public String getBaseHost() {
        return baseHost;
    }

    public List<CDNResult> getCDNResults() {
        return mCDNResults;
    }

    public TestConfig getConfig() {
        return config;
    }

    public String getFastHost() {
        // "" when there are no results; otherwise the host of the first stored result.
        if (mCDNResults == null || mCDNResults.isEmpty()) {
            return "";
        }
        return mCDNResults.get(0).host;
    }

    public String getPrintResult() {

        // Returns "" when the config or the result list is null, so callers can log the output
        // unconditionally.
        if (config == null)
            return "";
        if (mCDNResults == null)
            return "";
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("==============================测速报告=============================");
        builder.append("\n");
        builder.append("类型：");
        builder.append(config.getFlagHost());
        builder.append("    ");
        builder.append("时间：");
        builder.append(DateUtils.getDateToString(testTime));
        builder.append("\n");
        builder.append("域名↓：");
        List<String> sbList = config.getCdns();
        for (String mCdn : sbList) {
            builder.append("\n");
            builder.append("    ");
            builder.append(mCdn);
        }
        builder.append("\n");

        builder.append("\n");
        builder.append("测试包路径：");
        builder.append(config.getTestPath());
        builder.append("\n");
        builder.append("\n");

        builder.append("结果排序↓：");

        // Results appear in stored order, each with speed, package size and duration.
        for (CDNResult result : mCDNResults) {
            builder.append("\n");
            builder.append("    ");
            builder.append(result.host);
            builder.append("    ");
            builder.append(result.getSpeed());
            builder.append("kb");
            builder.append("\n");
            builder.append("    ");
            builder.append("测试包大小：");
            builder.append(result.packageLen);
            builder.append("kb");
            builder.append("\n");
            builder.append("    ");
            builder.append("耗时：");
            builder.append(result.duaMs);
            builder.append("ms");
            // The failure line is added only for results that recorded a throwable.
            if (result.throwable != null) {
                builder.append("\n");
                builder.append("    ");
                builder.append("→遇到问题：");
                builder.append(result.throwable.getMessage());
            }
            builder.append("\n");
            builder.append("    ");
            builder.append("----------------");
        }
        builder.append("\n");
        builder.append("==================================================================");
        builder.append("\n");

        return builder.toString();
    }

    public long getTestTime() {
        return testTime;
    }

    /**
     * Selection sort on a copy: each pass takes the fastest remaining result and appends its host,
     * so speeds a=3, b=9, c=5 give [b, c, a]. On ties the earlier result wins, because only a
     * strictly greater speed replaces max. A null result list gives an empty host list.
     */
    public HostStorage.HostHolder transform2HostHolder() {
        List<String> cdns = new LinkedList<>();
        if(mCDNResults  != null) {
            ArrayList<CDNResult> data = new ArrayList<>(mCDNResults);
            while (data.size() > 0) {
                CDNResult max = null;
                for (CDNResult result : data) {
                    if(max == null) {
                        max  = result;
                    } else {
                        if(max.getSpeed() < result.getSpeed()) {
                            max = result;
                        }
                    }
                }
                data.remove(max);
                cdns.add(max.host);
            }
            LogUtil.i(SpeedTestManager.TAG, "transform2HostHolder 排序输出：" + cdns.toString());
        }
        return new HostStorage.HostHolder(config.getFlagHost(), cdns);
    }

    /**
     * Per-CDN measurement. Only the host is set at construction; the other fields stay zero or
     * null until setters fill them.
     */
    public static class CDNResult {
        private long duaMs;
        private String host;
        private long packageLen;
        private float speed;
        private Throwable throwable;

        public CDNResult(String host) {
            this.host = host;
        }

        public long getDuaMs() {
            return duaMs;
        }

        public String getHost() {
            return host;
        }

        public long getPackageLen() {
            return packageLen;
        }

        public float getSpeed() {
            return speed;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public void setDuaMs(long duaMs) {
            this.duaMs = duaMs;
        }

        public void setPackageLen(long packageLen) {
            this.packageLen = packageLen;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public String toString() {
            return "CDNResult{" +
                    "host='" + host + '\'' +
                    ", speed=" + speed +
                    ", packageLen=" + packageLen +
                    ", duaMs=" + duaMs +
                    ", throwable=" + throwable +
                    '}';
        }
    }
}
