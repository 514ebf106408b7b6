/*
 * Logs each call under the tag SA with the wrapped sender's class name, then delegates.
 * EventDispatcher treats the wrapper and the bare sender as the same registration.
 * beginKeyTimeEvent and endKeyTimeEvent are not overridden, so they run the base logic on the
 * wrapper's own timing maps. They reach the wrapped sender only through buildParams and
 * sendToServer.
 */
package com.fendadex.common.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendadex.common.log.LoggerWriter;

import java.util.Arrays;
import java.util.List;

public class SenderWrapper<P> extends EventSender<P> {

    private static final String TAG = "SA";

    private EventSender<P> mSender;

    public SenderWrapper(EventSender<P> sender) {
        mSender = sender;
    }

    private String getSenderName() {
        return mSender.getClass().getSimpleName();
    }

    @Override
    public void beginEvent(EventCore event, @Nullable Object... objects) {
        LoggerWriter.i(TAG, getSenderName() + " beginEvent() " + event.toString() + "," + Arrays.toString(objects));
        mSender.beginEvent(event, objects);
    }

    @Override
    protected P buildJsonParams(EventCore event, @Nullable String json) {
        return mSender.buildJsonParams(event, json);
    }

    @Override
    protected P buildParams(EventCore event, @Nullable Object... objects) {
        return mSender.buildParams(event, objects);
    }

    /**
     * Matching uses the wrapped sender's class list, because the wrapper's own list is null.
     */
    @Override
    boolean checkEvent(EventCore event) {
        return mSender.checkEvent(event);
    }

    @Override
    public void endEvent(EventCore event, Object... objects) {
        LoggerWriter.i(TAG, getSenderName() + " endEvent() " + event.toString() + "," + Arrays.toString(objects));
        mSender.endEvent(event, objects);
    }

    @Override
    public void event(EventCore event, Object... objects) {
        LoggerWriter.i(TAG, getSenderName() + " event() " + event.toString() + "," + Arrays.toString(objects));
        mSender.event(event, objects);
    }

    public EventSender<P> getSender() {
        return mSender;
    }

    @Override
    public void jsonEvent(EventCore event, String json) {
        LoggerWriter.i(TAG, getSenderName() + " jsonEvent() " + event.toString() + "," + json);
        mSender.jsonEvent(event, json);
    }

    @Override
    protected void sendToServer(EventCore event, P params) {
        LoggerWriter.i(TAG, getSenderName() + " sendToServer() " + event.toString() + ", " + params.toString());
        mSender.sendToServer(event, params);
    }

    @Override
    protected void sendToServer(EventCore event, @Nullable Integer duration, @NonNull P params) {
        LoggerWriter.i(TAG, getSenderName() + " sendToServer() " + event.toString() + ", " + params.toString());
        mSender.sendToServer(event, duration, params);
    }

    /**
     * The base constructor calls this before mSender is assigned, so it cannot delegate. The null
     * list is never iterated, because checkEvent is overridden.
     */
    @Override
    protected List<Class<?>> registerEvent() {
        return null;
    }
}
