/*
 * Holds the result of a version check: the base response fields plus one nested value that
 * describes the published release. The nested object carries its version name and numeric code,
 * download URL, platform fields, title, content, publish time and three flags that tell the caller
 * how to present the update.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import com.i61.base.network.response.BaseResponse;

@Keep
public class CheckUpdateResponse extends BaseResponse {
    /**
     * This is null when the JSON has no value key, for example when the check returns no release,
     * so callers must check it before they read any field.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return this.value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * The class is static, so Gson can create it without an enclosing CheckUpdateResponse
     * instance.
     */
    public static class ValueBean {
        private String clientType;
        /**
         * The release is described by an int code and also by a String version, and the two are
         * separate fields that nothing here keeps in sync.
         */
        private int code;
        private String downloadUrl;
        private String platform;
        private String publishContent;
        /**
         * Both platform fields exist side by side, one a String and one an int, and each keeps
         * whatever the JSON sends.
         */
        private int publishPlatform;
        /**
         * This is a raw long exactly as received; no unit or time zone is applied here.
         */
        private long publishTime;
        private String publishTitle;
        private String version;
        /**
         * These three are primitive booleans, so any flag missing from the JSON reads false. A
         * response with no needForceUpdate key therefore never counts as a forced update.
         */
        private boolean currentLastest;
        private boolean needForceUpdate;
        private boolean needNotifyUser;

        public String getClientType() {
            return this.clientType;
        }

        public int getCode() {
            return this.code;
        }

        public String getDownloadUrl() {
            return this.downloadUrl;
        }

        public String getPlatform() {
            return this.platform;
        }

        public String getPublishContent() {
            return this.publishContent;
        }

        public int getPublishPlatform() {
            return this.publishPlatform;
        }

        public long getPublishTime() {
            return this.publishTime;
        }

        public String getPublishTitle() {
            return this.publishTitle;
        }

        public String getVersion() {
            return this.version;
        }

        public boolean isCurrentLastest() {
            return this.currentLastest;
        }

        public boolean isNeedForceUpdate() {
            return this.needForceUpdate;
        }

        public boolean isNeedNotifyUser() {
            return this.needNotifyUser;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * The setters follow their own order, not the field order, but each one writes only the
         * field it is named after.
         */
        public void setCurrentLastest(boolean currentLastest) {
            this.currentLastest = currentLastest;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setNeedForceUpdate(boolean needForceUpdate) {
            this.needForceUpdate = needForceUpdate;
        }

        public void setNeedNotifyUser(boolean needNotifyUser) {
            this.needNotifyUser = needNotifyUser;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPublishContent(String publishContent) {
            this.publishContent = publishContent;
        }

        public void setPublishPlatform(int publishPlatform) {
            this.publishPlatform = publishPlatform;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public void setPublishTitle(String publishTitle) {
            this.publishTitle = publishTitle;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
