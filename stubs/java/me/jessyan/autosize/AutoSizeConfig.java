// Stand-in for AndroidAutoSize: the design size, the screen size and the system density values.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptManager;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;

    /** The app's design is 1024 x 768 dp (landscape), as its own size managers use. */
    private int mDesignWidthInDp = 1024;
    private int mDesignHeightInDp = 768;
    private boolean mBaseOnWidth = true;
    private int mScreenWidth;
    private int mScreenHeight;
    private final float mInitDensity;
    private final int mInitDensityDpi;
    private final float mInitScaledDensity;
    private final float mInitXdpi;
    private Application mApplication;
    private onAdaptListener mOnAdaptListener;
    private final UnitsManager mUnitsManager = new UnitsManager();
    private final ExternalAdaptManager mExternalAdaptManager = new ExternalAdaptManager();

    private AutoSizeConfig() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        mInitDensity = dm.density;
        mInitDensityDpi = dm.densityDpi;
        mInitScaledDensity = dm.scaledDensity;
        mInitXdpi = dm.xdpi;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) sInstance = new AutoSizeConfig();
            }
        }
        return sInstance;
    }

    /**
     * Adapts every activity as it is created, as the library does once it is installed.
     */
    synchronized AutoSizeConfig init(Application application) {
        // An activity's window asks for resources before the activity knows its application.
        if (mApplication != null || application == null) return this;
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                new DefaultAutoAdaptStrategy().applyAdapt(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                new DefaultAutoAdaptStrategy().applyAdapt(activity, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    public Application getApplication() {
        return mApplication;
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    public int getDesignHeightInDp() {
        return mDesignHeightInDp;
    }

    public boolean isBaseOnWidth() {
        return mBaseOnWidth;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        mScreenHeight = screenHeight;
    }

    public float getInitDensity() {
        return mInitDensity;
    }

    public int getInitDensityDpi() {
        return mInitDensityDpi;
    }

    public float getInitScaledDensity() {
        return mInitScaledDensity;
    }

    public float getInitXdpi() {
        return mInitXdpi;
    }

    public onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        mOnAdaptListener = onAdaptListener;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return mExternalAdaptManager;
    }
}
