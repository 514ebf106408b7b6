/*
 * An event carrying one flag, fixed at construction, that DataStatisticsUtil receives through
 * EventBus and copies into its own field.
 */
package com.i61.base.datastatistics;

public class AppStateChangeEvent {
    boolean isResumeFromBackstage;

    public AppStateChangeEvent(boolean isResumeFromBackstage) {
        this.isResumeFromBackstage = isResumeFromBackstage;
    }

    /**
     * 是否是从后台回到前台
     */
    public boolean isResumeFromBackstage() {
        return isResumeFromBackstage;
    }
}
