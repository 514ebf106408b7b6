package com.fendadex.obberen.pad.utils;

import com.fendadex.obberen.pad.config.KLConfigs;

/**
 * Tells whether a page (a fragment or the Laya holder of the host screen) is the app's root
 * page, the one {@link KLConfigs#getRootFragmentClass()} names.
 */
public class CheckPageUtil {

    public static boolean instanceOfRoot(Object page) {
        Class<?> rootClass = KLConfigs.getRootFragmentClass();
        return page != null && rootClass != null && rootClass.isInstance(page);
    }
}
