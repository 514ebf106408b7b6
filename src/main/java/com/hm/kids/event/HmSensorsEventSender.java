/*
 * Sends tracking events through SensorsDataHelper, or caches them in HmEventCacheMgr while the
 * network is down. Builder collects string properties for one event name. Its send methods hand a
 * map, a JSONObject or a JSON string to the singleton, and each overload converts to a JSONObject
 * and ends in the synchronized sendToServer. That method fills in programming_version if it is
 * missing, then sends or caches. dispatchCacheEvent later reads the cache, clears it and replays
 * every cached event through the same path.
 */
package com.hm.kids.event;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmVersionUtil;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *  神策事件发送者
 *
 *
 */
public class HmSensorsEventSender {

    public static final String PAGE_PROPERTIES = "pageProperties";

    public static class Builder {

        private final String mEventName;

        public Builder(String eventName) {
            mEventName = eventName;
        }

        /**
         * Keys are unique, so putting the same key twice keeps the last value.
         */
        private final Map<String, String> map = new HashMap<>();

        public Builder putContent(String key, String value) {
            map.put(key, value);
            return this;
        }

        /**
         * 调用神策服务器发送到服务器
         */
        public void send() {
            getInstance().sendToServer(mEventName, map);
        }

        /**
         * 发送
         *
         * @param jsonObject
         */
        public void sendJsonObject(JSONObject jsonObject) {
            getInstance().sendToServer(mEventName, jsonObject);
        }


        /**
         * 发送
         *
         * @param json
         */
        public void sendJsonString(String json) {
            getInstance().sendToServer(mEventName, json);
        }
    }

    /**
     * 实例持有者
     */
    private static final class SingleHolder {

        /**
         * 实例对象
         */
        private static final HmSensorsEventSender INSTANCE = new HmSensorsEventSender();

    }


    /**
     * The holder class creates the instance lazily on the first call, and JVM class initialization
     * guarantees a single instance.
     */
    public static HmSensorsEventSender getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * 为缺少 programming_version 的上传补充编程版本号
     */
    private void attachProgrammingVersion(JSONObject jsonObject){
        // Mutates the caller's object. Example: {"a":"1"} becomes
        // {"a":"1","programming_version":<course version>}; an existing non-empty value is left
        // unchanged, while an empty one is replaced.
        String programming_version = null; 
        try {
            if (jsonObject.has("programming_version")){
                programming_version = jsonObject.getString("programming_version");
            }
        }catch (Exception e){
            HmLog.e("埋点提取编程版本号error："+jsonObject);
        }

        if (TextUtils.isEmpty(programming_version)){
            String courseVersion = HmVersionUtil.getCourseVersion();

            try {
                jsonObject.put("programming_version", courseVersion);
            } catch (JSONException e) {
                HmLog.e("埋点追加编程版本号error："+jsonObject);
            }
        }

    }


    /**
     * 调用神策服务器发送到服务器
     */
    private synchronized void sendToServer(String eventName, JSONObject jsonObject) {

        if (TextUtils.isEmpty(eventName)){
            return;
        }
        // Added before the cache branch, so cached events already carry the version and keep it
        // when replayed.
        attachProgrammingVersion(jsonObject);


        // Offline events go only to the cache; nothing retries them until dispatchCacheEvent is
        // called.
        if (!NetworkUtils.isConnected()) {
            //缓存事件
            HmEventCacheMgr.getInstance().add(eventName,jsonObject);
        }else {
            SensorsDataHelper.event(eventName, jsonObject);
        }

    }

    /**
     * @param eventName 事件名称
     * @return
     */
    public static Builder with(String eventName) {
        return new Builder(eventName);
    }

    /**
     *  将缓存事件拿出来发送到服务器，并清空缓存
     */
    public synchronized void dispatchCacheEvent(){
        Set<HmEventCacheMgr.EventBean> cacheEventForBeanSet = HmEventCacheMgr.getInstance().getCacheEventForBeanSet();
        if (cacheEventForBeanSet == null || cacheEventForBeanSet.size() == 0){
            return;
        }

        // 清空缓存
        HmEventCacheMgr.getInstance().clearCacheEventSet();

        // 分发事件
        for (Iterator<HmEventCacheMgr.EventBean> iterator = cacheEventForBeanSet.iterator(); iterator.hasNext(); ) {
            HmEventCacheMgr.EventBean eventBean = iterator.next();
            iterator.remove(); // 用完就删除
            // The cache was cleared first, so an event sent while still offline is cached again by
            // sendToServer rather than lost. Synchronized methods are reentrant, so this nested
            // call does not block.
            sendToServer(eventBean.getEventName(), eventBean.getEventJson());
        }
    }



    /**
     * 发送
     * @param json
     */
    private void sendToServer(String eventName, String json) {
        if (TextUtils.isEmpty(eventName)){
            return;
        }

        try {
            // Malformed JSON is logged and the event is dropped, neither sent nor cached.
            JSONObject jsonObject = new JSONObject(json);
            sendToServer(eventName, jsonObject);
        }catch (JSONException e){
            HmLog.e(e);
        }
    }


    /**
     * 调用神策服务器发送到服务器
     */
    private void sendToServer(String eventName, Map<String, String> map) {
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        try {
            // Each map entry becomes a string property of the JSONObject.
            JSONObject jsonObject = new JSONObject(map);
            sendToServer(eventName, jsonObject);
        } catch (Exception e) {
            HmLog.e(e);
        }
    }

}
