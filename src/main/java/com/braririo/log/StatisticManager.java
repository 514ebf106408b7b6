package com.braririo.log;

import android.view.View;

import com.braririo.log.constants.StatisticEvent;
import com.braririo.log.statistic.StatisticsManagerSA;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 埋点入口: 设置了 TrackCallback(宿主 App 接管上报)时交给它, 否则直接上报神策
 */
public class StatisticManager {

    private static volatile TrackCallback sTrackCallback;
    /**
     * 页面 -> 停留时长计时器 id
     */
    private static final Map<Object, String> sPageTimers = new WeakHashMap<>();

    private StatisticManager() {
    }

    public static void setTrackCallback(TrackCallback callback) {
        sTrackCallback = callback;
    }

    public static void trackEvent(String eventName, Map<String, String> properties) {
        TrackCallback callback = sTrackCallback;
        if (callback != null) {
            callback.trackEvent(eventName, properties);
        } else {
            StatisticsManagerSA.trackEvent(eventName, properties);
        }
    }

    public static void trackViewAppClick(View view, JSONObject properties) {
        TrackCallback callback = sTrackCallback;
        if (callback != null) {
            callback.trackViewAppClick(view, properties);
        } else {
            StatisticsManagerSA.trackViewAppClick(view, properties);
        }
    }

    public static void trackViewAppClick(View view, String pageTitle, String buttonName) {
        trackViewAppClick(view, pageTitle, buttonName, null);
    }

    /**
     * 以页面标题、按钮名(及所在层级)作为点击事件属性
     */
    public static void trackViewAppClick(View view, String pageTitle, String buttonName, String currentLayer) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticEvent.PAGE_TITLE, pageTitle);
            properties.put(StatisticEvent.BUTTON_NAME, buttonName);
            if (currentLayer != null) {
                properties.put("current_layer", currentLayer);
            }
        } catch (JSONException e) {
            LogUtil.warn("trackViewAppClick: " + e.getMessage());
        }
        trackViewAppClick(view, properties);
    }

    /**
     * 页面可见: 开始页面停留计时
     */
    public static void onResumeStatistic(Object page) {
        if (page == null) {
            return;
        }
        String timer = SensorsDataAPI.sharedInstance().trackTimerStart(StatisticEvent.AppViewStay);
        synchronized (sPageTimers) {
            sPageTimers.put(page, timer);
        }
    }

    /**
     * 页面不可见: 结束计时并以页面类名为 page_title 上报停留事件
     */
    public static void onPauseStatistic(Object page) {
        if (page == null) {
            return;
        }
        String timer;
        synchronized (sPageTimers) {
            timer = sPageTimers.remove(page);
        }
        if (timer == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticEvent.PAGE_TITLE, page.getClass().getSimpleName());
        } catch (JSONException e) {
            LogUtil.warn("onPauseStatistic: " + e.getMessage());
        }
        SensorsDataAPI.sharedInstance().trackTimerEnd(timer, properties);
    }

    public interface TrackCallback {
        void trackEvent(String eventName, Map<String, String> properties);

        void trackViewAppClick(View view, JSONObject properties);
    }
}
