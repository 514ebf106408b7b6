/*
 * Process-wide hub that forwards each event call to the registered senders whose checkEvent
 * accepts the event. The singleton and the sender list live in holder classes that are loaded on
 * first use. Dispatch, registration and unregistration all synchronize on the singleton, so a list
 * change waits for any running dispatch. Each public event method wraps the matching sender call
 * in a lambda and passes it to dispatch.
 */
package com.fendadex.common.event;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.i61.module.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    private EventDispatcher() {
    }

    /**
     * Callbacks must not register or unregister senders, because they run inside the for-each over
     * the list and a change would make its iterator throw ConcurrentModificationException.
     */
    private synchronized void dispatch(EventCore event, Consumer<EventSender<?>> consumer) {
        for (final EventSender<?> sender : SenderList.INSTANCE) {
            if (sender.checkEvent(event)) {
                consumer.accept(sender);
            }
        }
    }

    public static EventDispatcher getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * The new sender is appended, so a replacement moves to the end of the dispatch order.
     */
    private void replace(ArrayList<EventSender<?>> list, EventSender<?> newSender, EventSender<?> oldSender) {
        list.remove(oldSender);
        list.add(newSender);
    }

    public void beginEvent(EventCore event, @Nullable Object... objects) {
        LogUtil.d(TAG, "beginEvent()");
        dispatch(event, s -> s.beginEvent(event, objects));
    }

    public void beginKeyTimeEvent(EventCore event, @Nullable String key) {
        LogUtil.d(TAG, "beginKeyTimeEvent() event: " + event + ", key: " + key);
        dispatch(event, s -> s.beginKeyTimeEvent(event, key));
    }

    public void endEvent(EventCore event, Object... objects) {
        LogUtil.d(TAG, "endEvent()");
        dispatch(event, s -> s.endEvent(event, objects));
    }

    public void endKeyTimeEvent(EventCore event, Object... objects) {
        LogUtil.d(TAG, "endKeyTimeEvent() event: " + event + ", params: " + Arrays.toString(objects));
        dispatch(event, s -> s.endKeyTimeEvent(event, objects));
    }

    public void event(EventCore event, Object... objects) {
        dispatch(event, s -> s.event(event, objects));
    }

    public void jsonEvent(EventCore event, String json) {
        LogUtil.d(TAG, "jsonEvent: " + json);
        dispatch(event, s -> s.jsonEvent(event, json));
    }

    /**
     * Keeps at most one sender per concrete class, comparing the wrapped sender's class whenever
     * either side is a SenderWrapper. For example, registering a bare FooSender replaces a listed
     * wrapper around an older FooSender. With no match, the sender is appended.
     */
    public synchronized void registerSender(EventSender<?> sender) {
        final ArrayList<EventSender<?>> list = SenderList.INSTANCE;
        for (int i = 0; i < list.size(); i++) {
            final EventSender<?> item = list.get(i);
            if (item instanceof SenderWrapper) {
                if (sender instanceof SenderWrapper) {
                    if (((SenderWrapper<?>) item).getSender().getClass() == ((SenderWrapper<?>) sender).getSender().getClass()) {
                        replace(list, sender, item);
                        return;
                    }
                } else {
                    if (((SenderWrapper<?>) item).getSender().getClass() == sender.getClass()) {
                        replace(list, sender, item);
                        return;
                    }
                }
            } else {
                if (item.getClass() == sender.getClass()) {
                    replace(list, sender, item);
                    return;
                }
            }
        }
        list.add(sender);
    }

    /**
     * Removes every sender, bare or wrapped, whose concrete class equals cls exactly; subclasses
     * of cls are not matched.
     */
    public synchronized void unregisterSender(Class<?> cls) {
        final ArrayList<EventSender<?>> list = SenderList.INSTANCE;
        for (int i = 0; i < list.size(); i++) {
            final EventSender<?> sender = list.get(i);
            if (sender instanceof SenderWrapper) {
                if (((SenderWrapper<?>) sender).getSender().getClass() == cls) {
                    list.remove(sender);
                    // Steps back so that the element which shifted into slot i is also checked.
                    i--;
                }
            } else {
                if (sender.getClass() == cls) {
                    list.remove(sender);
                    i--;
                }
            }
        }
    }

    private static class Instance {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    private static class SenderList {
        private static final ArrayList<EventSender<?>> INSTANCE = new ArrayList<>();
    }
}
