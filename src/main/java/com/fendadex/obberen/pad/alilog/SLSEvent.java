/*
 * Builds SLS event logs through a fluent Builder and dispatches them via SLSConfig, and optionally
 * also to SensorsDataNewEvent. beginTime stores a builder per event name with its start time.
 * endTime removes that builder and writes the elapsed ms under "total_times" or a given key.
 * Builders from with() carry no timing. Dispatch code 1011 goes to SLS and Sensors, 1012 to the
 * socket store, and any other code to the general store.
 */
package com.fendadex.obberen.pad.alilog;

import android.text.TextUtils;

import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * des:阿里SLS事件	统计
 */
public class SLSEvent {

    //key开始time  value Builder 为了统计时间
    private static final Map<String, Builder> mBeginTimeMap = new HashMap<>(); //用于计算上次到这次或者第一次到这次的时间

    /**
     * @desc 开始计时
     */
    public static synchronized Builder beginTime(String event) {
        Builder builder = new Builder(event);
        builder.setBeginTime(System.currentTimeMillis());
        // A second beginTime for the same event replaces the earlier builder, along with its start
        // time and any content already put on it.
        mBeginTimeMap.put(event, builder);
        return builder;
    }

    /**
     * @desc 结束计时
     */
    public static Builder endTime(String event) {
        return endTime(event, null);
    }

    public static synchronized Builder endTime(String event, String timeKey) {
        Builder builder = mBeginTimeMap.get(event);
        // With no matching beginTime, a fresh builder with begin time 0 is used, so the elapsed
        // value written is "0".
        if (builder == null) {
            builder = new Builder(event);
        }

        long beginTime = builder.getBeginTime();
        long endTime = 0;
        // Example: a begin at 10000 ended at 10750 writes "750".
        if (beginTime > 0) {
            endTime = System.currentTimeMillis() - beginTime;
        }
        //如果不传timeKey ，使用默认的key
        if (TextUtils.isEmpty(timeKey)) {
            builder.putContent("total_times", String.valueOf(endTime));
        } else {
            builder.putContent(timeKey, String.valueOf(endTime));
        }
        // Removed, so a repeated endTime for the same event starts from a fresh builder.
        mBeginTimeMap.remove(event);
        return builder;
    }

    public static Builder with(String event) {
        return new Builder(event);
    }

    /**
     * @desc 发送日志
     */
    private static synchronized void send(int event, SLSLog sLSLog) {
        switch (event) {
            case 1011://发送到sls 及 sensor
                KlzzLogWriter.d("slsLog", "---send to sls and sensor---");
                SLSConfig.getInstance().send(sLSLog);
                try {
                    // Every content entry is copied as a string property, and the Sensors event
                    // name is taken from the "event" key.
                    Map<String, String> content = sLSLog.getContent();
                    JSONObject jsonObject = new JSONObject();
                    for (Map.Entry<String, String> entry : content.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    SensorsDataNewEvent.send(content.get("event"), jsonObject);
                } catch (Exception e) {
                    // A Sensors failure is only logged, because the SLS send has already happened.
                    KlzzLogWriter.e("sensorsData", "SLSEvent---" + e.getMessage());
                }
                break;
            case 1012://发送到socket
                KlzzLogWriter.d("slsLog", "---send to socket---");
                // The socket route is not sent to Sensors.
                SLSConfig.getInstance().sendToSocket(sLSLog);
                break;
            default://发送到sls
                SLSConfig.getInstance().send(sLSLog);
                break;
        }
    }

    public static void send(SLSLog sLSLog) {
        send(1010, sLSLog);
    }

    public static void sendToSlsAndSensors(SLSLog sLSLog) {
        send(1011, sLSLog);
    }

    public static void sendToSocket(SLSLog sLSLog) {
        send(1012, sLSLog);
    }

    public static class Builder {
        /**
         * The record being built. Its "event" key is set in the constructor.
         */
        private SLSLog mLog;
        private long mBeginTime;

        public Builder(String event) {
            mLog = new SLSLog();
            mLog.putContent("event", event);
        }


        public void setBeginTime(long beginTime) {
            this.mBeginTime = beginTime;
        }

        public long getBeginTime() {
            return mBeginTime;
        }

        public Builder setErrorMsg(String errorMsg) {
            // Null or empty messages are not added.
            if (!TextUtils.isEmpty(errorMsg)) {
                mLog.putContent("error_msg", errorMsg);
            }
            return this;
        }

        public Builder setErrorType(String errorType) {
            mLog.putContent("error_type", errorType);
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            mLog.putContent("error_code", errorCode);
            return this;
        }


        //0-失败，失败时附带默认错误类型和错误码
        public Builder setState(int state) {
            mLog.putContent("state", String.valueOf(state));

            // State 0 also writes the default error type and code.
            if (state == 0) {
                this.setErrorType("E2");
                this.setErrorCode("E20000");
            }

            return this;
        }

        public Builder putContent(String key, String value) {
            mLog.putContent(key, value);
            return this;
        }

        /**
         * Sends to the general store only, and each call sends the same log object again.
         */
        public void send() {
            SLSEvent.send(mLog);
        }

        public void sendToSlsAndSensors() {
            SLSEvent.sendToSlsAndSensors(mLog);
        }


    }//Builder end

}
