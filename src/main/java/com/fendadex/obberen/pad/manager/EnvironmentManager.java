package com.fendadex.obberen.pad.manager;

import com.fendadex.obberen.pad.bean.EnvironmentBeanDoKV;
import com.fendadex.obberen.pad.config.KLConfigs;

/**
 * The server environment: 0 release, 1 uat, 2 dev, 3 pre. Debug builds use the one chosen in the
 * environment dialog (kept in {@link EnvironmentBeanDoKV}); release builds always use 0, as
 * {@link com.fendadex.obberen.pad.http.HostProvider} does.
 */
public class EnvironmentManager {

    public static int getEnvironment() {
        return KLConfigs.isDebug() ? EnvironmentBeanDoKV.newInstance().getEnvironment() : 0;
    }

    /**
     * The environment as the course pages number it: release 4, uat 0, dev 1, pre 3; -1 for any
     * other value.
     */
    public static int getEnvironmentType() {
        switch (getEnvironment()) {
            case 0:
                return 4;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    /** Keeps the chosen environment; it takes effect when the app starts again. */
    public static void switchEnvironment(int environment) {
        EnvironmentBeanDoKV.newInstance().setEnvironment(environment);
    }
}
