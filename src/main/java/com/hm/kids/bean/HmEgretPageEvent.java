/*
 * Builds protocol 100109 messages for pausing and resuming. getPauseEvent and getResumeEvent both
 * call getEventByType with type 1 or 2, which wraps a new PageEvent in a new message on each call.
 */
package com.hm.kids.bean;

/**
 * 页面暂停与恢复事件，协议 100109
 */
public class HmEgretPageEvent extends HmBaseEgretMessage<HmEgretPageEvent.PageEvent> {

    /**
     * 暂停混装
     */
    public static HmEgretPageEvent getPauseEvent() {
        return getEventByType(1);
    }

    /**
     * 恢复混装
     */
    public static HmEgretPageEvent getResumeEvent() {
        return getEventByType(2);
    }

    public static class PageEvent {
        /**
         * type=1表示暂停下混装，type=2表示恢复下混装
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * 通过类型获取对应的事件
     *
     * @param type 1暂停混装  2 恢复混装
     */
    private static HmEgretPageEvent getEventByType(int type) {
        HmEgretPageEvent event = new HmEgretPageEvent();

        PageEvent pageEvent   = new PageEvent();
        pageEvent.setType(type);

        event.setData(pageEvent);
        // Every page event uses protocol 100109; only the type inside PageEvent differs.
        event.setProtocol(100109);

        return event;
    }
}
