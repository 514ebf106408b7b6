// Stand-in for AndroidAutoSize: sets a Resources' density so the design size fills the screen side.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeCompat {

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        autoConvertDensity(resources, config.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp(),
                config.isBaseOnWidth());
    }

    /**
     * For example a 2048 px wide screen and a 1024 dp design width give density 2.
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        float screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        float density = screenSize / sizeInDp;
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        UnitsManager units = config.getUnitsManager();
        float xdpi = config.getInitXdpi();
        if (units.getSupportSubunits() == Subunits.PT) {
            xdpi = screenSize / sizeInDp * 72f;
        } else if (units.getSupportSubunits() == Subunits.IN) {
            xdpi = screenSize / sizeInDp;
        } else if (units.getSupportSubunits() == Subunits.MM) {
            xdpi = screenSize / sizeInDp * 25.4f;
        }
        setDensity(resources.getDisplayMetrics(),
                units.isSupportDP() ? density : config.getInitDensity(),
                units.isSupportDP() ? (int) (density * 160) : config.getInitDensityDpi(),
                units.isSupportSP() ? scaledDensity : config.getInitScaledDensity(), xdpi);
    }

    /**
     * Puts back the system density.
     */
    public static void cancelAdapt(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        setDensity(resources.getDisplayMetrics(), config.getInitDensity(), config.getInitDensityDpi(),
                config.getInitScaledDensity(), config.getInitXdpi());
    }

    private static void setDensity(DisplayMetrics dm, float density, int densityDpi, float scaledDensity, float xdpi) {
        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
        dm.xdpi = xdpi;
    }
}
