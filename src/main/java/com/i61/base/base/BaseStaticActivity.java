/*
 * Activity base that reports each pause and resume to StatisticManager after the framework's own
 * handling, so every screen built on it is tracked with no extra code.
 */
package com.i61.base.base;

import com.braririo.log.StatisticManager;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

public class BaseStaticActivity extends RxAppCompatActivity {

    @Override
    protected void onPause() {
        super.onPause();
        StatisticManager.onPauseStatistic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticManager.onResumeStatistic(this);
    }

}
