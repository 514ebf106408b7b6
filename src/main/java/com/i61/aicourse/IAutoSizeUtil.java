/*
 * Declares a hook that returns Resources adjusted for a landscape or portrait flag.
 */
package com.i61.aicourse;

import android.content.res.Resources;

public interface IAutoSizeUtil {

    Resources getResource(Resources resources, boolean islandscap);
}
