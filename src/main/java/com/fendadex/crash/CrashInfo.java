package com.fendadex.crash;

import android.app.Activity;

import java.io.Serializable;

/**
 * What the crash screen offers: restart (into the launcher activity), error details, an image.
 */
public class CrashInfo implements Serializable {

    private boolean restartEnabled = true;
    private boolean errorDetailsEnabled = true;
    private Class<? extends Activity> restartActivity;
    private Integer imageResource;

    public boolean isRestartEnabled() {
        return restartEnabled;
    }

    public boolean isErrorDetailsEnabled() {
        return errorDetailsEnabled;
    }

    public Class<? extends Activity> getRestartActivity() {
        return restartActivity;
    }

    public void setRestartActivity(Class<? extends Activity> restartActivity) {
        this.restartActivity = restartActivity;
    }

    public Integer getImageResource() {
        return imageResource;
    }
}
