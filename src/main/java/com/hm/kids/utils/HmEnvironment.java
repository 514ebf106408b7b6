package com.hm.kids.utils;

import com.hm.kids.BuildConfig;

/**
 * The module's server environment: 0 dev, 1 uat, 2 pro. A release build is pro.
 */
public class HmEnvironment {

    public static final int ENV_DEV = 0;
    public static final int ENV_UAT = 1;
    public static final int ENV_PRO = 2;

    public static int getEnv() {
        if ("release".equals(BuildConfig.BUILD_TYPE)) {
            return ENV_PRO;
        }
        return "uat".equals(BuildConfig.BUILD_TYPE) ? ENV_UAT : ENV_DEV;
    }
}
