/*
 * An event whose parameters are collected by name through a Builder and flattened into the
 * alternating array that EventCore expects. The key is also used as the value, so any non-empty
 * key lets it dispatch. The builder's classTag lets senders match the event by that class rather
 * than by EventCoreEx.
 */
package com.fendadex.common.event;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class EventCoreEx extends EventCore {

    protected Class<?> classTag;

    public EventCoreEx(String eventKey) {
        super(18, eventKey, eventKey);
    }

    private ArrayMap<String, Object> params;

    /**
     * Flattens the map into name, value, name, value in iteration order; for example {a=1, b=2}
     * becomes [a, 1, b, 2]. Returns null when nothing was put, and that null is passed on as the
     * whole argument array.
     */
    private Object[] getParams() {
        if (params == null || params.size() == 0) return null;
        Object[] arr = new Object[params.size() * 2];
        int index = 0;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            arr[index] = entry.getKey();
            arr[index + 1] = entry.getValue();
            index = index + 2;
        }
        return arr;
    }

    @Override
    public void sendBeginKeyTimeEvent(String key) {
        super.sendBeginKeyTimeEvent(key);
    }

    public void sendEndKeyTimeEvent() {
        super.sendEndKeyTimeEvent(getParams());
    }

    public void sendEvent() {
        super.sendEvent(getParams());
    }

    public static class Builder<B extends Builder<?>> {

        private final EventCoreEx mCore;

        public Builder(Class<?> classTag, String key) {
            mCore = new EventCoreEx(key);
            mCore.classTag = classTag;
        }

        public EventCoreEx build() {
            return mCore;
        }

        /**
         * Null names are ignored; a null value is stored and later turned into an empty string by
         * checkParams. The unchecked cast lets subclass builders keep chaining their own methods.
         */
        public B put(String name, Object value) {
            if (name != null) {
                if (mCore.params == null) {
                    mCore.params = new ArrayMap<>();
                }
                mCore.params.put(name, value);
            }
            return (B) this;
        }
    }
}
