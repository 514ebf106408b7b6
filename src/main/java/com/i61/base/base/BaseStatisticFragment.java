/*
 * Fragment base for statistics. It supplies track properties from the host intent, reports hide
 * and show changes to StatisticManager, and sends click events through a placeholder view.
 * isResumeStatistic holds back pause reports until a resume has been reported.
 */
package com.i61.base.base;

import android.text.TextUtils;
import android.view.View;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.trello.rxlifecycle4.components.support.RxFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseStatisticFragment extends RxFragment implements ScreenAutoTracker {
    protected final String TAG = this.getClass().getSimpleName();
    boolean isResumeStatistic;
    View marView;
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Always returns an object, empty when page_source is missing or empty; BaseFragment
        // returns null in that case.
        JSONObject jsonObject = new JSONObject();
        String pageSource = getActivity().getIntent().getStringExtra("page_source");
        LogUtil.debug("getTrackProperties.pageSource: " + pageSource);
        if (!TextUtils.isEmpty(pageSource)) {
            jsonObject.put("page_source", pageSource);
        }
        return jsonObject;
    }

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

    protected void trackViewAppClick(View view, String track, String trackName) {
        // Delegates with a null layer.
        trackViewAppClick(view, track, trackName, null);
    }

    protected void trackViewAppClick(View view, String track, String trackName, String currentLayer) {
        // Clicks are sent with marView, not the clicked view. The passed view only provides the
        // Context for creating marView the first time, and marView is reused after that.
        if (marView == null) {
            marView = new View(view.getContext());
        }
        StatisticManager.trackViewAppClick(marView, track, trackName, currentLayer);
    }

    protected void trackViewAppClick(View view, JSONObject jsonObject) {
        if (marView == null) {
            marView = new View(view.getContext());
        }
        StatisticManager.trackViewAppClick(marView, jsonObject);
    }

    @Override
    public String getScreenUrl() {
        return null;
    }
}
