package com.fendadex.obberen.pad.arouter;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Registers the generated ARouter tables of every module the way the arouter-register plugin
 * does: each Root and Providers table goes through LogisticsCenter.register, which loads it into
 * the Warehouse. Needed where ARouter cannot find the tables by scanning the APK's dex files.
 */
public class RouteTables {
    private static final String PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$";
    /**
     * The module names of the tables; "arouterapi" holds ARouter's own services.
     */
    private static final String[] MODULES = {"arouterapi", "aicourse", "aicoursecommonVideo", "airecord", "app",
            "evaluation", "hm_kids", "homework", "live", "mainpage", "note", "playback", "preview", "review",
            "spirit", "yosemite"};

    /**
     * Call it right before ARouter.init(app): init looks up ARouter's own interceptor service, so
     * the tables must be in place by then.
     */
    public static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : MODULES) {
                for (String table : new String[]{"Root$$", "Providers$$"}) {
                    String name = PACKAGE + table + module;
                    try {
                        Class.forName(name);
                    } catch (ClassNotFoundException e) {
                        // A module whose tables are not in this build has no routes to add.
                        continue;
                    }
                    register.invoke(null, name);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter tables not registered", e);
        }
    }
}
