/*
 * Sorts the screen into high, middle or low layouts by how much height is left after a reserved
 * block whose size scales with the screen width against a 375-wide reference. High is checked
 * first, then middle, and every other screen is low.
 */
package com.belrotec.android.yosemite.base;

import com.blankj.utilcode.util.ScreenUtils;

public class ScreenAdaptUtil {

    public enum ScreenLayoutType {
        ScreenLayoutType_high,
        ScreenLayoutType_middle,
        ScreenLayoutType_low
    }

    /**
     * 判断屏幕的布局类型
     *
     * @return 布局类型
     */
    public static ScreenLayoutType getScreenLayoutType() {
        if (isScreenLayoutTypeHigh()) {
            return ScreenLayoutType.ScreenLayoutType_high;
        } else if (isScreenLayoutTypeMiddle()) {
            return ScreenLayoutType.ScreenLayoutType_middle;
        } else {
            return ScreenLayoutType.ScreenLayoutType_low;
        }
    }

    /**
     * 是否是高的布局类型
     *
     * @return 是否是high
     */
    private static boolean isScreenLayoutTypeHigh() {
        // For example, a width of 750 gives 750/375*269 = 538, so any height above 1057 counts as
        // high.
        int referenceHigh = (int) (ScreenUtils.getScreenWidth() / 375D * 269);
        return ScreenUtils.getScreenHeight() - referenceHigh > 519;
    }

    /**
     * 是否是中的布局类型
     *
     * @return 是否是middle
     */
    private static boolean isScreenLayoutTypeMiddle() {
        // The same width of 750 gives 398, so heights from 827 to 1057 count as middle.
        int referenceHigh = (int) (ScreenUtils.getScreenWidth() / 375D * 199);
        return ScreenUtils.getScreenHeight() - referenceHigh > 428;
    }

}
