/*
 * Looks up a resource string by ID, and when the ID is not found it logs the error and returns an
 * empty string instead of throwing.
 */
package com.hm.kids.utils;

import android.content.Context;
import android.content.res.Resources;

public class HmResourcesUtil {
    public static String getString(Context context, int resId) {
        String result = "";
        try {
            result = context.getResources().getText(resId).toString();
        } catch (Resources.NotFoundException e) {
            HmLog.e(e);
        }
        return result;
    }
}
