/*
 * Dialog fragment base that reports hide and show changes to StatisticManager.
 */
package com.i61.base.base;

import com.braririo.log.StatisticManager;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;

public class BaseStatisticDialogFragment extends RxDialogFragment {

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Set on the first show and not cleared in this class, so a hide is reported as a pause only
     * after a resume has been reported at least once.
     */
    boolean isResumeStatistic;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && isResumeStatistic) {
            StatisticManager.onPauseStatistic(this);
        } else if (!hidden) {
            isResumeStatistic = true;
            StatisticManager.onResumeStatistic(this);
        }
    }

}
