/*
 * Base for navigators that hold an Activity and schedule a navigation after a delay in seconds.
 */
package com.belrotec.android.yosemite.base.SchemaNavigator;

import android.app.Activity;

public abstract class SchemaNavigator {

    public Activity mActivity = null;

    public SchemaNavigator(Activity activity) {
        mActivity = activity;
    }

    public abstract void delayNavigate(int delay_second, int milestone, int order);
}
