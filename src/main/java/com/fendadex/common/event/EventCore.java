/*
 * Describes one analytics event by id, key and value, and offers send methods that hand it to the
 * shared EventDispatcher. The optional arguments are read as alternating name/value pairs. Four of
 * the six send methods first pass the arguments through checkParams. Every send method forwards
 * only when eventValue is non-empty, so an event with an empty value is silently dropped.
 */
package com.fendadex.common.event;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.log.LoggerWriter;

public class EventCore {

    private static final String TAG = "MTAEventCore";

    public int eventId;
    public String eventKey;
    public String eventValue;

    public EventCore(int eventId, String eventKey, String eventValue) {
        this.eventKey = eventKey;
        this.eventValue = eventValue;
        this.eventId = eventId;
    }

    /**
     * Warns when the argument count is odd, and replaces each null with an empty string in the
     * array itself, so a caller that passed its own Object[] sees the change. A null array is left
     * as it is.
     */
    protected void checkParams(Object... objects) {
        if (objects != null && objects.length % 2 != 0) {
            LoggerWriter.w(TAG, " begin: " + eventKey + " 事件参数数量异常!");
        }
        if(objects != null){
            for(int i = 0;i<objects.length;i++){
                if(objects[i]==null){
                    objects[i] = "";
                }
            }
        }
    }

    public void sendBeginEvent(Object... objects) {
        checkParams(objects);
        if (!StringUtils.isEmpty(eventValue))
            EventDispatcher.getInstance().beginEvent(this, objects);
    }

    public void sendBeginKeyTimeEvent(String key){
        if(!StringUtils.isEmpty(eventValue))
            EventDispatcher.getInstance().beginKeyTimeEvent(this, key);
    }

    public void sendEndEvent(Object... objects) {
        checkParams(objects);
        if (!StringUtils.isEmpty(eventValue))
            EventDispatcher.getInstance().endEvent(this, objects);
    }

    public void sendEndKeyTimeEvent(Object... objects){
        checkParams(objects);
        if(!StringUtils.isEmpty(eventValue))
            EventDispatcher.getInstance().endKeyTimeEvent(this, objects);
    }

    public void sendEvent(Object... objects) {
        checkParams(objects);
        if (!StringUtils.isEmpty(eventValue))
            EventDispatcher.getInstance().event(this, objects);
    }

    public void sendJsonEvent(String json) {
        if (!StringUtils.isEmpty(eventValue))
            EventDispatcher.getInstance().jsonEvent(this, json);
    }

    @Override
    public String toString() {
        return "MTAEventCore{" +
                "eventId=" + eventId +
                ", eventKey='" + eventKey + '\'' +
                ", eventValue='" + eventValue + '\'' +
                '}';
    }
}
