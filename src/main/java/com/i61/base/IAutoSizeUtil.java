/*
 * Interface for a type that can supply a Resources instance.
 */
package com.i61.base;

import android.content.res.Resources;

public interface IAutoSizeUtil {
    Resources getResource();
}
