/*
 * Maps a schema string to a navigator: "weixin" gives a WeiXinNavigator, any other schema gives
 * null, and a null schema throws from the switch.
 */
package com.belrotec.android.yosemite.base.SchemaNavigator;

import android.app.Activity;

public final class SchemaNavigatorFactory {

    public static SchemaNavigator create(Activity activity, String schema) {
        SchemaNavigator navigator = null;
        switch (schema) {
            case "weixin":
                navigator = new WeiXinNavigator(activity);
                break;
            default:
                break;
        }
        return navigator;
    }
}
