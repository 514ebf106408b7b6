/*
 * Holds one process-wide flag that says whether screen adaptation is based on width or height, and
 * maps it to a design size: 1024 dp when based on width, 768 dp otherwise.
 */
package com.hm.kids.manager;

public class HmAutoSizeManager {
    private static HmAutoSizeManager autoSizeManager = null;

    public static HmAutoSizeManager getInstance() {
        if (autoSizeManager == null) {
            synchronized (HmAutoSizeManager.class) {
                if (autoSizeManager == null) {
                    autoSizeManager = new HmAutoSizeManager();
                }
            }
        }
        return autoSizeManager;
    }

    /**
     * 自适应尺寸方向
     */
    private static boolean isBaseOnWidth = true;

    /**
     * 获取适配的设计图尺寸（dp）
     */
    public int getSizeInDp() {
        // The flag is static, so every instance shares it; with the default of true this returns
        // 1024.
        return isBaseOnWidth ? 1024 : 768;
    }

    public boolean isBaseOnWidth() {
        return isBaseOnWidth;
    }

    public void setBaseOnWidth(boolean baseOnWidth) {
        isBaseOnWidth = baseOnWidth;
    }

}
