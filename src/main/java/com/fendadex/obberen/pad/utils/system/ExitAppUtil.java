package com.fendadex.obberen.pad.utils.system;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Leaves the app: every activity is finished, then the process ends.
 */
public class ExitAppUtil {

    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
