/*
 * Sends free-form analytics events whose properties are collected in a JSONObject by a chained
 * Builder. On sending, property keys that fail SADataHelper's check are dropped, and the event
 * goes to SensorsDataHelper. Timed events use beginTime, which stores a Builder per event name in
 * a shared static map, and endTime, which removes it and writes the elapsed milliseconds as a
 * string property. endTime only returns the Builder, so the caller still has to call send on it.
 */
package com.fendadex.obberen.pad.common.event;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.util.SADataHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SensorsDataNewEvent.java
 * @Description: 使用Builder写法传参，此方法可以不用事先定义固定字段名,支持 int,String,Object 类型
 */
@SuppressWarnings("WeakerAccess")
public class SensorsDataNewEvent {

    /** 用于缓存一些开始时间参数 */
    private static volatile Map<String,Builder> mBeginTimeMap = new HashMap<>();
    /**
     * Holds one event name, its pending properties and an optional start time; every putContent
     * returns the same builder, so calls chain.
     */
    public static class Builder{
        private JSONObject mJsonObject ;
        private String mEventName;
        /** 用于缓存传入的开始时间 */
        private long mBeginTime;

        public Builder(String eventName){
            this.mJsonObject = new JSONObject();
            this.mEventName = eventName;
        }

        public long getBeginTime() {
            return mBeginTime;
        }

        /**
         * A JSONException is printed and swallowed, so that pair is skipped and the chain
         * continues.
         */
        public Builder putContent(String key, String value) {
            try {
                mJsonObject.put(key , value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Goes through the public static send, so invalid keys are filtered at send time rather
         * than when they are put.
         */
        public void send() {
            SensorsDataNewEvent.send(mEventName, mJsonObject);
        }

        public void setBeginTime(long beginTime) {
            mBeginTime = beginTime;
        }

        /**
         * Handles a JSONException the same way as the String overload.
         */
        public Builder putContent(String key, int value) {
            try {
                mJsonObject.put(key , value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Handles a JSONException the same way as the String overload.
         */
        public Builder putContent(String key, Object value) {
            try {
                mJsonObject.put(key , value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }
    }

    private synchronized static void send(int count,String eventName){
        SensorsDataHelper.event(eventName);
    }

    /**
     此方法可以不用事先定义固定字段名
     * @param eventName
     * @param object
     */
    public static void send(String eventName,JSONObject object) {
        send(1000,eventName,object);
    }
    /**
     此方法可以不用事先定义固定字段名
     * @param eventName
     */
    public static void send(String eventName) {
        send(1000,eventName);
    }

    /**
     * 此方法可以不用事先定义固定字段名，无效的属性名会被移除
     * @param count
     * @param eventName
     * @param object
     */
    private synchronized static void send(int count,String eventName,JSONObject object){
        // Keys rejected by SADataHelper.assertPropertyKey are removed from the passed object
        // itself, so the caller's JSONObject is changed.
        Iterator<String> keys = object.keys();
        while (keys.hasNext()){
            if (!SADataHelper.assertPropertyKey(keys.next())){
                keys.remove();
            }
        }
        KlzzLogWriter.i("sensorsData",eventName+"---"+object.toString());
        SensorsDataHelper.event(eventName,object);
    }

    /**
     * 使用Builder写法传参
     * @param eventName
     * @return
     */
    public static Builder with(String eventName) {
        return new Builder(eventName);
    }

    /**
     * 需要计算时间差的操作,按事件名记录开始时间
     */
    public static Builder beginTime(String eventName){
        Builder builder = new Builder(eventName);
        builder.setBeginTime(System.currentTimeMillis());
        // A second beginTime for the same name replaces the stored builder, which discards any
        // properties already put on the first one.
        mBeginTimeMap.put(eventName,builder);
        return builder;
    }

    public static Builder endTime(String eventName){
        return endTime(eventName,"");
    }
    /**
     * 需要计算时间差的操作,时间差写入 distinctId 字段,为空时默认使用 spent_Time 字段
     * @param eventName
     * @param distinctId
     * @return
     */
    public static Builder endTime(String eventName, String distinctId){
        Builder builder = mBeginTimeMap.get(eventName);
        if (builder == null){
            builder = new Builder(eventName);
        }
        // A null, empty or whitespace-only distinctId falls back to the spent_Time key.
        if (StringUtils.isTrimEmpty(distinctId)){
            distinctId = "spent_Time";
        }
        long beginTime = builder.getBeginTime();
        // With a start time of 1000 and a current time of 4500, the value written is "3500". If no
        // builder was stored, beginTime is 0 and "0" is written instead.
        builder.putContent(distinctId, beginTime > 0 ? String.valueOf((System.currentTimeMillis() - beginTime)) : "0");
        // Because the entry is removed, a second endTime for the same name finds no builder and
        // reports 0.
        mBeginTimeMap.remove(eventName);
        return builder;
    }
}
