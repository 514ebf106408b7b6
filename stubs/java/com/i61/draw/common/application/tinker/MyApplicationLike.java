// Stand-in for the Tinker hot-fix application delegate named by BaseTinkerApplication: no patches are loaded; it only holds what Tinker's loader hands it.
package com.i61.draw.common.application.tinker;

import android.app.Application;
import android.content.Intent;

public class MyApplicationLike {
    private final Application application;
    private final Intent tinkerResultIntent;

    public MyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
        this.tinkerResultIntent = tinkerResultIntent;
    }

    public Application getApplication() {
        return application;
    }
}
