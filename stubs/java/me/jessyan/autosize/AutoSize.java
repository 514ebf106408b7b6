// Stand-in for AndroidAutoSize: installs the adaptation and adapts one activity.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {

    public static void checkAndInit(Application application) {
        AutoSizeConfig.getInstance().init(application);
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        autoConvertDensity(activity, customAdapt, customAdapt.getSizeInDp(), customAdapt.isBaseOnWidth());
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        autoConvertDensity(activity, activity, config.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp(),
                config.isBaseOnWidth());
    }

    private static void autoConvertDensity(Activity activity, Object target, float sizeInDp, boolean isBaseOnWidth) {
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) listener.onAdaptBefore(target, activity);
        AutoSizeCompat.autoConvertDensity(activity.getResources(), sizeInDp, isBaseOnWidth);
        Application application = AutoSizeConfig.getInstance().getApplication();
        if (application != null) {
            AutoSizeCompat.autoConvertDensity(application.getResources(), sizeInDp, isBaseOnWidth);
        }
        if (listener != null) listener.onAdaptAfter(target, activity);
    }

    public static void cancelAdapt(Activity activity) {
        AutoSizeCompat.cancelAdapt(activity.getResources());
        Application application = AutoSizeConfig.getInstance().getApplication();
        if (application != null) AutoSizeCompat.cancelAdapt(application.getResources());
    }
}
