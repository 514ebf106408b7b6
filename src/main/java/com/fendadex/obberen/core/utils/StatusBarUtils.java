package com.fendadex.obberen.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    /**
     * The system status bar height in pixels, 0 when the system does not say.
     */
    public static int getHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
