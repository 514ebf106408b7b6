/*
 * Base for event senders. A subclass names the event classes it accepts, builds a parameter object
 * of type P from the event's arguments or JSON, and delivers it. The base keeps per-sender start
 * times keyed by eventKey. A begin call stores the current millis and the matching end call
 * consumes it to get a duration, so begin and end must reach the same sender with the same key.
 */
package com.fendadex.common.event;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.i61.module.log.LogUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public abstract class EventSender<P> {
    private final String TAG = "EventSender";

    /**
     * Created on first use under the instance lock; maps eventKey to a start time in epoch
     * milliseconds.
     */
    private volatile ArrayMap<String, Long> beginMap;

    private synchronized ArrayMap<String, Long> getBeginMap() {
        if (beginMap == null) {
            beginMap = new ArrayMap<>(10);
        }
        return beginMap;
    }

    /**
     * Maps eventKey to the parameter name that receives the elapsed seconds in endKeyTimeEvent.
     */
    private volatile ArrayMap<String, String> beginKeyTimeMap;

    private synchronized ArrayMap<String, String> getKeyTimeBeginMap() {
        if (beginKeyTimeMap == null) {
            beginKeyTimeMap = new ArrayMap<>(10);
        }
        return beginKeyTimeMap;
    }

    private final List<Class<?>> mClassList;

    /**
     * registerEvent runs before any subclass field initializer or constructor body, so it must not
     * rely on the subclass's own fields.
     */
    public EventSender() {
        mClassList = registerEvent();
    }

    public void beginEvent(EventCore event, @Nullable Object... objects) {
        saveEventStartTime(event.eventKey);
    }

    public void beginKeyTimeEvent(EventCore event, @Nullable String key) {
        saveEventStartTime(event.eventKey);
        // Clearing first means that a begin with an empty key drops any name left by an earlier
        // begin of the same event.
        getKeyTimeBeginMap().remove(event.eventKey);
        if (!TextUtils.isEmpty(key)) {
            getKeyTimeBeginMap().put(event.eventKey, key);
        }
    }

    /**
     * Accepts the event when any registered class is the same as, or a supertype of, the
     * EventCoreEx classTag or the event's own runtime class.
     */
    boolean checkEvent(EventCore event) {
        Class<?> classTag = null;
        if (event instanceof EventCoreEx) {
            classTag = ((EventCoreEx) event).classTag;
        }

        for (Class<?> it : mClassList) {
            if (classTag != null && it.isAssignableFrom(classTag)) {
                return true;
            }
            if (it.isAssignableFrom(event.getClass())) {
                return true;
            }
        }
        return false;
    }

    public void endEvent(EventCore event, Object... objects) {
        // Milliseconds are truncated to whole seconds, so 2500 ms gives 2; with no prior begin the
        // duration is 0.
        final Integer duration = (int) (getEventDuration(event.eventKey) / 1000);
        final P params = buildParams(event, objects);
        sendToServer(event, duration, params);
    }

    @SuppressLint("DefaultLocale")
    public void endKeyTimeEvent(EventCore event, Object... objects) {
        long duration = getEventDuration(event.eventKey); // millisecond
        // Assumes the subclass builds a JSONObject; any other P fails this cast.
        JSONObject jsonObject = (JSONObject) buildParams(event, objects);
        if (getKeyTimeBeginMap().get(event.eventKey) != null) {
            String key = getKeyTimeBeginMap().get(event.eventKey);
            if (!StringUtils.isEmpty(key)) {
                jsonObject.remove(key);
                // For example, 1234 ms gives 1.234, which is stored as 1.23 under the key and as
                // the string "1.23" in finishTime.
                float time = (float) duration / 1000;
                try {
                    time = roundToTwoDecimalPlaces(time);
                    jsonObject.put(key, time);
                    jsonObject.put("finishTime", String.format(Locale.US, "%.2f", time));
                    LogUtil.d(TAG, "endKeyTimeEvent" + " param: " + jsonObject);
                } catch (Exception e) {
                    LogUtil.e(TAG, "endKeyTimeEvent error: " + e.getMessage());
                }
            }
            getKeyTimeBeginMap().remove(event.eventKey);
        }

        sendToServer(event, (P) jsonObject);
    }

    public void event(EventCore event, Object... objects) {
        final P params = buildParams(event, objects);
        sendToServer(event, params);
    }

    /**
     * The start time is consumed, so a second end for the same key without a new begin returns 0.
     */
    protected long getEventDuration(String key) {
        final Long last = getBeginMap().get(key);
        if (null == last) {
            return 0;
        }
        getBeginMap().remove(key);
        final long cur = System.currentTimeMillis();
        final long value = cur - last;
        LogUtil.d(TAG, "eventKey: " + key + ", last: " + last + ", cur: " + cur + ", diff: " + value);
        return value;
    }

    public void jsonEvent(EventCore event, String json) {
        final P params = buildJsonParams(event, json);
        sendToServer(event, params);
    }

    protected abstract void sendToServer(EventCore event, P params);

    protected abstract void sendToServer(EventCore event, @Nullable Integer duration, @NonNull P params);

    protected abstract P buildParams(EventCore event, @Nullable Object... objects);

    protected abstract P buildJsonParams(EventCore event, @Nullable String json);

    protected abstract List<Class<?>> registerEvent();

    public float roundToTwoDecimalPlaces(float number) {
        // Going through Float.toString keeps the short decimal form. 1.005f becomes "1.005" and
        // rounds up to 1.01, whereas new BigDecimal built from the float itself would see
        // 1.00499... and give 1.00.
        BigDecimal bd = new BigDecimal(Float.toString(number));
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    protected void saveEventStartTime(String eventKey) {
        getBeginMap().put(eventKey, System.currentTimeMillis());
    }
}
