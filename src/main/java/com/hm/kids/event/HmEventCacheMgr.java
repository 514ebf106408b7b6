/*
 * Keeps tracking events in a dedicated MMKV store as a set of JSON strings, so they can be resent
 * later. add serializes an EventBean with Gson and rewrites the whole set. getCacheEventForBeanSet
 * parses each string back with org.json, and clearCacheEventSet drops the key. Callers read the
 * set before clearing it.
 */
package com.hm.kids.event;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.utils.HmLog;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *
 * 埋点缓存
 *
 */
public class HmEventCacheMgr {
    private static final String TAG = "->HmEventCacheMgr";
    private static HmEventCacheMgr INSTANCE;

    private static final String KEY_CACHE_EVENT_JSON_LIST = "KEY_CACHE_EVENT_JSON_LIST";

    private MMKV mmkv;

    private HmEventCacheMgr() {
        // Opens a store of its own in single-process mode, separate from other MMKV files.
        mmkv = MMKV.mmkvWithID("ID_HM_CACHE_EVENT_DISK", MMKV.SINGLE_PROCESS_MODE);
    }


    private Set<String> getCacheEventForStringSet(){
        // A missing key yields the empty default set, so add and readers never see null.
        return mmkv.getStringSet(KEY_CACHE_EVENT_JSON_LIST, new HashSet<>());
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static HmEventCacheMgr getInstance() {
        if (INSTANCE == null) {
            synchronized (HmEventCacheMgr.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HmEventCacheMgr();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 更新一个全新的 stringSet
     * @param stringSet
     */
    private void updateCacheEventSet(Set<String> stringSet){
        mmkv.putStringSet(KEY_CACHE_EVENT_JSON_LIST, stringSet);
    }

    /**
     * 添加一个事件
     */
    public void add(String eventName, JSONObject eventJson) {
        // Read, add, write back: the whole set is rewritten on every call, and an event whose JSON
        // string equals one already cached is stored only once.
        EventBean eventBean = new EventBean();
        eventBean.setEventJson(eventJson);
        eventBean.setEventName(eventName);
        String jsonStr = GsonUtils.toJson(eventBean);
        Set<String> stringSet = getCacheEventForStringSet();
        stringSet.add(jsonStr);
        updateCacheEventSet(stringSet);

    }

    public void clearCacheEventSet(){
        mmkv.remove(KEY_CACHE_EVENT_JSON_LIST);
    }


    public void commit(){
        mmkv.commit();
    }

    public Set<EventBean> getCacheEventForBeanSet(){
        Set<String> set = getCacheEventForStringSet();
        Iterator<String> iterator = set.iterator();
        // EventBean does not override equals, so this set keeps every parsed bean.
        Set<EventBean> resultSet = new HashSet<>();

        try {
            // The first string that fails to parse ends the loop; beans parsed before it are
            // returned and the rest are left out.
            while (iterator.hasNext()){
                String next = iterator.next();
                EventBean eventBean = parseEventBean(next);
                resultSet.add(eventBean);
            }
        }catch (Exception e){
            HmLog.e(TAG, "json 转化为 bean set exception");
        }

        return resultSet;
    }

    private static EventBean parseEventBean(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        EventBean eventBean = new EventBean();
        // A missing or JSON-null eventName becomes null.
        eventBean.setEventName(json.isNull("eventName") ? null : json.getString("eventName"));
        JSONObject eventJson = json.optJSONObject("eventJson");
        // Gson writes the properties wrapped in "nameValuePairs".
        if (eventJson != null && eventJson.length() == 1 && eventJson.optJSONObject("nameValuePairs") != null) {
            // Example: {"eventJson":{"nameValuePairs":{"a":1}}} unwraps to {"a":1}; an object with
            // any other key, or with more than one key, is kept as is.
            eventJson = eventJson.optJSONObject("nameValuePairs");
        }
        eventBean.setEventJson(eventJson);
        return eventBean;
    }

    /**
     * 事件记录实体
     */
    public static class EventBean{

        /**
         * 事件名称
         */
        private String eventName;

        /**
         * 事件参数
         */
        private JSONObject eventJson;

        public JSONObject getEventJson() {
            return eventJson;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventJson(JSONObject eventJson) {
            this.eventJson = eventJson;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }
    }

}
