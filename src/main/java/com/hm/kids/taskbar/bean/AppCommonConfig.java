package com.hm.kids.taskbar.bean;

import java.util.List;

/**
 * Reply of GET /v1/app/common/config: HTTPDNS switch, resource codes to check, CDN host lists and
 * the CDN speed-test file.
 */
public class AppCommonConfig extends BaseRespBody<AppCommonConfig.DataEntity> {

    public static class DataEntity {
        private boolean dnsEnable;
        private List<String> resCodeList;
        private List<ListValueConfig> cdn;
        private StringValueConfig cdnCodeComTestUrl;

        public boolean isDnsEnable() {
            return dnsEnable;
        }

        public void setDnsEnable(boolean dnsEnable) {
            this.dnsEnable = dnsEnable;
        }

        public List<String> getResCodeList() {
            return resCodeList;
        }

        public void setResCodeList(List<String> resCodeList) {
            this.resCodeList = resCodeList;
        }

        public List<ListValueConfig> getCdn() {
            return cdn;
        }

        public void setCdn(List<ListValueConfig> cdn) {
            this.cdn = cdn;
        }

        public StringValueConfig getCdnCodeComTestUrl() {
            return cdnCodeComTestUrl;
        }

        public void setCdnCodeComTestUrl(StringValueConfig cdnCodeComTestUrl) {
            this.cdnCodeComTestUrl = cdnCodeComTestUrl;
        }
    }

    /**
     * A host and the CDN hosts that stand for it.
     */
    public static class ListValueConfig {
        private String key;
        private List<String> value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }

    public static class StringValueConfig {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
