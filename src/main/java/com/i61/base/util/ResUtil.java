/*
 * Returns a string resource, looked up through the application context.
 */
package com.i61.base.util;

import android.content.Context;

public class ResUtil {

    public static String getString(Context context, int stringID) {
        return context.getApplicationContext().getResources().getString(stringID);
    }
}
