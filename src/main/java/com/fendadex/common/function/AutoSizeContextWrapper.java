/*
 * Wraps a Context so that getResources returns a Resources copy built once in the constructor,
 * from the base context's assets, display metrics and configuration, on which
 * AutoSizeCompat.cancelAdapt has been called.
 */
package com.fendadex.common.function;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * auto size 适配失效的情况显示调整 Resources 尺寸信息
 */

public class AutoSizeContextWrapper extends ContextWrapper {
    private Resources mResources;

    public AutoSizeContextWrapper(Context base) {
        super(base);
        cancelAdapt();
    }

    private synchronized void cancelAdapt() {
        Resources originalResources = super.getResources();
        mResources = new Resources(originalResources.getAssets(), originalResources.getDisplayMetrics(), originalResources.getConfiguration());
        AutoSizeCompat.cancelAdapt(mResources);
    }

    @Override
    public Resources getResources() {
        // Every call returns the same copy made in the constructor, never the base context's
        // Resources.
        return mResources;
    }


}
