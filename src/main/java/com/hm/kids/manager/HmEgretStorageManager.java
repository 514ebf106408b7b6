/*
 * Serves storage requests from the Egret layer. For each table name (the message's jsonKey) it
 * keeps one JSON object string in the default MMKV store. handlerMessage parses a request and
 * dispatches on operType to set, remove, delete, getValue or parserAllData. Every field change
 * loads the whole stored object, edits it and writes it back as a string. Reads reply through the
 * callback; writes and deletes send nothing back.
 */
package com.hm.kids.manager;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.kids.bean.HmEgretStorageMessage;
import com.hm.kids.egret.IMessageCallback;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.fendadex.obberen.pad.common.MmKvUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HmEgretStorageManager {
    /**
     * Holder idiom: the singleton is built when getInstance first touches this class, and JVM
     * class initialisation makes that happen exactly once.
     */
    private static class EgretStorage {
        public static HmEgretStorageManager ins = new HmEgretStorageManager();
    }

    /**
     * One parser, created in the constructor and shared by every request.
     */
    private JsonParser mJsonParser;

    private HmEgretStorageManager() {
        mJsonParser = new JsonParser();
    }

    public static HmEgretStorageManager getInstance() {
        return EgretStorage.ins;
    }

    /**
     * Adds or overwrites one field; with nothing stored it starts a fresh object. For example,
     * setting "a" to "1" on an empty table stores {"a":"1"}. Values are always stored as JSON
     * string properties.
     */
    private void set(String grand, String key, String value) {
        String jsonArrayStr = MmKvUtils.getInstance().getDefaultMMKV().getString(grand, "");
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(jsonArrayStr)) {
            // The stored text must parse to a JSON object, because getAsJsonObject is called on
            // it.
            JsonElement jsonElement = mJsonParser.parse(jsonArrayStr);
            jsonObject = jsonElement.getAsJsonObject();
            jsonObject.addProperty(key, value);
        } else {
            jsonObject.addProperty(key, value);
        }
        HmLog.d("add", jsonObject);
        MmKvUtils.getInstance().put(grand, jsonObject.toString());
    }

    /**
     * Returns the field as text, or "" when the table has no data, the key is absent or its value
     * is JSON null.
     */
    private String getValue(String grand, String key) {
        String jsonArrayStr = MmKvUtils.getInstance().getDefaultMMKV().getString(grand, "");
        JsonObject jsonObject = new JsonObject();
        String value = "";
        if (!TextUtils.isEmpty(jsonArrayStr)) {
            jsonObject = mJsonParser.parse(jsonArrayStr).getAsJsonObject();
            HmLog.d("read", jsonObject);
            JsonElement jsonElement = jsonObject.get(key);
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                value = jsonElement.getAsString();
            }
        }
        return value;
    }

    /**
     * Returns the raw stored string, or "" when the table does not exist.
     */
    private String getAllData(String grand) {
        return MmKvUtils.getInstance().getDefaultMMKV().getString(grand, "");
    }

    /**
     * Drops one field and writes the table back; a key that is not present leaves the object as it
     * was but still rewrites it. A table with no data only logs an error.
     */
    private void remove(String grand, String key) {
        JsonObject jsonObject = new JsonObject();
        String jsonArrayStr = MmKvUtils.getInstance().getDefaultMMKV().getString(grand, "");
        if (!TextUtils.isEmpty(jsonArrayStr)) {
            JsonElement jsonElement = mJsonParser.parse(jsonArrayStr);
            jsonObject = jsonElement.getAsJsonObject();
            jsonObject.remove(key);
            HmLog.d("remove", jsonObject);
            MmKvUtils.getInstance().put(grand, jsonObject.toString());
        } else {
            HmLog.e("表无数据");
        }
    }

    /**
     * Drops the whole table entry from MMKV.
     */
    private void delete(String grand) {
        MmKvUtils.getInstance().remove(grand);
    }

    /**
     * Same removal as delete, except that an empty table name is ignored.
     */
    private void clear(String grand) {
        if (TextUtils.isEmpty(grand)) return;
        MmKvUtils.getInstance().remove(grand);
    }

    public void handlerMessage(String message, IMessageCallback iMessageCallback) {
        // A null callback makes the call return before any dispatch, so even writes need a
        // callback.
        if (iMessageCallback == null || TextUtils.isEmpty(message)) {
            return;
        }
        String key;
        HmEgretStorageMessage egretEventMessage = HmGsonUtils.jsonToBean(message, HmEgretStorageMessage.class);
        if (egretEventMessage == null)
            return;
        HmEgretStorageMessage.Storage data = egretEventMessage.getData();
        if (data == null)
            return;
        key = data.getKey();
        int operType = data.getOperType();
        switch (operType) {
            // Add, remove and get all need a non-empty key; without one the request is dropped
            // with a log line and no reply.
            case HmEgretStorageMessage.TYPE_ADD_FIELD://add key-value
                if (TextUtils.isEmpty(key)) {
                    HmLog.d("key is empty");
                    return;
                }
                this.set(data.getJsonKey(), key, data.getValue());
                break;
            case HmEgretStorageMessage.TYPE_REMOVE_FIELD: //remove key
                if (TextUtils.isEmpty(key)) {
                    HmLog.d("key is empty");
                    return;
                }
                this.remove(data.getJsonKey(), key);
                break;
            // Deletes the whole table; no key is needed.
            case HmEgretStorageMessage.TYPE_REMOVE_ALL: //delete table
                this.delete(data.getJsonKey());
                break;
            case HmEgretStorageMessage.TYPE_GET_FIELD: //read
                if (TextUtils.isEmpty(key)) {
                    HmLog.d("key is empty");
                    return;
                }
                String result = this.getValue(data.getJsonKey(), key);
                // The request object itself is reused as the reply, with only its value replaced.
                egretEventMessage.getData().setValue(result);
                iMessageCallback.sendMessage(HmGsonUtils.beanToJson(egretEventMessage));
                break;
            case HmEgretStorageMessage.TYPE_GET_ALL: //read all
                parserAllData(egretEventMessage, data, iMessageCallback);
                break;
            default:
                HmLog.d("未知类型", message);
                break;
        }
    }

    /**
     * Replies with the whole table. An empty or blank-object table, or text that does not convert
     * to a map, echoes the request back with value "". Otherwise it builds a new reply of the form
     * {protocol:100142, data:{jsonKey, operType, uid, value:map}}, so the table travels as a
     * nested object rather than a string.
     */
    private void parserAllData(HmEgretStorageMessage egretEventMessage, HmEgretStorageMessage.Storage data, IMessageCallback iMessageCallback) {
        String result = this.getAllData(data.getJsonKey());
        HmLog.d("本地数据：", result);
        if (isEmptyJson(result)) {
            HmLog.e("本地数据是空");
            egretEventMessage.getData().setValue("");
            if (iMessageCallback != null) {
                String sendResult = HmGsonUtils.beanToJson(egretEventMessage);
                iMessageCallback.sendMessage(sendResult);
            }
            return;
        }
        Map<String, Object> map = HmGsonUtils.jsonToMap(result);
        Map<String, Object> response = new HashMap<>();
        Map<String, Object> responseData = new HashMap<>();
        if (map == null) {
            egretEventMessage.getData().setValue("");
            if (iMessageCallback != null) {
                String sendResult = HmGsonUtils.beanToJson(egretEventMessage);
                iMessageCallback.sendMessage(sendResult);
            }
        } else {
            response.put("protocol", 100142);
            responseData.put("jsonKey", data.getJsonKey());
            responseData.put("operType", data.getOperType());
            responseData.put("uid", data.getUid());
            responseData.put("value", map);
            response.put("data", responseData);
            JSONObject jsonObject = HmGsonUtils.mapToJson(response);
            if (iMessageCallback != null) {
                iMessageCallback.sendMessage(jsonObject.toString());
            }
        }
    }

    /**
     * True for null or empty text, "{}", or braces with only whitespace between them such as "{ \n
     * }". matches must cover the whole string, so " {}" with a leading space does not count as
     * empty.
     */
    private boolean isEmptyJson(String content) {
        return TextUtils.isEmpty(content) || "{}".equals(content) || content.matches("\\{\\s*?\\}");
    }
}
