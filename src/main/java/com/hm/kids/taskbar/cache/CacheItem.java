/*
 * Holds one failed request for later resending: a name saying which request it was, its JSON body
 * and a time stamp. Equality and hash use only name and body, so two items that differ only in
 * time stamp count as duplicates in a set. Constant lists the names the cache classes use.
 */
package com.hm.kids.taskbar.cache;

import java.util.Objects;

public class CacheItem {
    /**
     * Milliseconds since the epoch when SetCache stamps a link-status item; otherwise it stays 0.
     */
    private long timeStamp;
    private String name;
    private String body;

    public CacheItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheItem cacheItem = (CacheItem) o;
        return Objects.equals(name, cacheItem.name) &&
                Objects.equals(body, cacheItem.body);
    }

    public String getBody() {
        return body;
    }

    public String getName() {
        return name;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, body);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public CacheItem(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public static class Constant {
        public static final String NAME_BATCH_REQUEST = "batchRequest";
        public static final String NAME_COMMON_MAP = "commonMap";
        public static final String NAME_UPDATE_LINK_STATUS = "updateLinkStatus";
        public static final String NAME_UPDATE_SECTION_STATUS = "updateSectionStatus";
    }
}
