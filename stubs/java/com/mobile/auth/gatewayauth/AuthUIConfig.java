// Stand-in for the Aliyun number-auth (one-key login) SDK (com.mobile.auth.gatewayauth): the look of the sign-in page.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    final Map<String, Object> values = new HashMap<>();

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setPageBackgroundPath(String v0) {
            config.values.put("PageBackgroundPath", v0);
            return this;
        }

        public Builder setNumberSize(int v0) {
            config.values.put("NumberSize", v0);
            return this;
        }

        public Builder setNumberColor(int v0) {
            config.values.put("NumberColor", v0);
            return this;
        }

        public Builder setNumFieldOffsetY(int v0) {
            config.values.put("NumFieldOffsetY", v0);
            return this;
        }

        public Builder setSloganOffsetY(int v0) {
            config.values.put("SloganOffsetY", v0);
            return this;
        }

        public Builder setSloganTextColor(int v0) {
            config.values.put("SloganTextColor", v0);
            return this;
        }

        public Builder setSloganTextSize(int v0) {
            config.values.put("SloganTextSize", v0);
            return this;
        }

        public Builder setLogBtnText(String v0) {
            config.values.put("LogBtnText", v0);
            return this;
        }

        public Builder setLogBtnTextSize(int v0) {
            config.values.put("LogBtnTextSize", v0);
            return this;
        }

        public Builder setLogBtnTextColor(int v0) {
            config.values.put("LogBtnTextColor", v0);
            return this;
        }

        public Builder setLogBtnOffsetY(int v0) {
            config.values.put("LogBtnOffsetY", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            config.values.put("LogBtnHeight", v0);
            return this;
        }

        public Builder setLogBtnWidth(int v0) {
            config.values.put("LogBtnWidth", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            config.values.put("LogBtnBackgroundPath", v0);
            return this;
        }

        public Builder setSwitchAccText(String v0) {
            config.values.put("SwitchAccText", v0);
            return this;
        }

        public Builder setSwitchAccTextSize(int v0) {
            config.values.put("SwitchAccTextSize", v0);
            return this;
        }

        public Builder setSwitchOffsetY(int v0) {
            config.values.put("SwitchOffsetY", v0);
            return this;
        }

        public Builder setSwitchAccTextColor(int v0) {
            config.values.put("SwitchAccTextColor", v0);
            return this;
        }

        public Builder setUncheckedImgPath(String v0) {
            config.values.put("UncheckedImgPath", v0);
            return this;
        }

        public Builder setCheckedImgPath(String v0) {
            config.values.put("CheckedImgPath", v0);
            return this;
        }

        public Builder setProtocolLayoutGravity(int v0) {
            config.values.put("ProtocolLayoutGravity", v0);
            return this;
        }

        public Builder setProtocolGravity(int v0) {
            config.values.put("ProtocolGravity", v0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            config.values.put("VendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            config.values.put("VendorPrivacySuffix", v0);
            return this;
        }

        public Builder setPackageName(String v0) {
            config.values.put("PackageName", v0);
            return this;
        }

        public Builder setProtocolAction(String v0) {
            config.values.put("ProtocolAction", v0);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            config.values.put("AppPrivacyOne", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            config.values.put("AppPrivacyTwo", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyThree(String v0, String v1) {
            config.values.put("AppPrivacyThree", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            config.values.put("AppPrivacyColor", new Object[]{v0, v1});
            return this;
        }

        public Builder setPrivacyConectTexts(String[] v0) {
            config.values.put("PrivacyConectTexts", v0);
            return this;
        }

        public Builder setPrivacyMargin(int v0) {
            config.values.put("PrivacyMargin", v0);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int v0) {
            config.values.put("PrivacyOffsetY_B", v0);
            return this;
        }

        public Builder setPrivacyBefore(String v0) {
            config.values.put("PrivacyBefore", v0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            config.values.put("LogBtnToastHidden", v0);
            return this;
        }

        public Builder setPrivacyState(boolean v0) {
            config.values.put("PrivacyState", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            config.values.put("NavHidden", v0);
            return this;
        }

        public Builder setLogoHidden(boolean v0) {
            config.values.put("LogoHidden", v0);
            return this;
        }

        public Builder setLightColor(boolean v0) {
            config.values.put("LightColor", v0);
            return this;
        }

        public Builder setStatusBarHidden(boolean v0) {
            config.values.put("StatusBarHidden", v0);
            return this;
        }

        public Builder setDialogWidth(int v0) {
            config.values.put("DialogWidth", v0);
            return this;
        }

        public Builder setDialogHeight(int v0) {
            config.values.put("DialogHeight", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            config.values.put("ScreenOrientation", v0);
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
