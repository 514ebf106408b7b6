/*
 * Stores one PushConfigMap through the shared IDoKVHolder under the fixed KEY, so every instance
 * from newInstance reads and writes the same entry. Each read passes KEY to the holder's
 * deserialize again rather than caching. getMap falls back to the inherited map when nothing comes
 * back, and setMap loads the stored object, changes it and serializes it back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.List;
import java.util.Map;

public class PushConfigMapDoKV extends PushConfigMap {
    private static final String KEY = "com.fendadex.obberen.pad.bean.PushConfigMapDoKV";

    private PushConfigMapDoKV() {
    }

    private PushConfigMap deserialize(String json) {
        return getDoKVHolder().deserialize(json, PushConfigMap.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    /**
     * Gives setMap an object to update: when nothing is stored it starts from an empty
     * PushConfigMap, so the first setMap creates the entry.
     */
    private PushConfigMap getPushConfigMapNotNull() {
        PushConfigMap pushConfigMap = deserialize(KEY);
        if (null == pushConfigMap) {
            pushConfigMap = new PushConfigMap();
        }
        return pushConfigMap;
    }

    public static PushConfigMapDoKV newInstance() {
        return new PushConfigMapDoKV();
    }

    private String serialize(String key, PushConfigMap pushConfigMap) {
        return getDoKVHolder().serialize(key, pushConfigMap);
    }

    @Override
    public Map<Integer, List<String>> getMap() {
        PushConfigMap pushConfigMap = getPushConfigMap();
        if (null != pushConfigMap) {
            return pushConfigMap.getMap();
        }
        return super.getMap();
    }

    public PushConfigMap getPushConfigMap() {
        return deserialize(KEY);
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public void setMap(Map<Integer, List<String>> map) {
        PushConfigMap pushConfigMap = getPushConfigMapNotNull();
        pushConfigMap.setMap(map);
        serialize(KEY, pushConfigMap);
    }

    /**
     * A null argument deletes the entry and returns an empty string; otherwise the holder's
     * serialize result is returned unchanged.
     */
    public String setPushConfigMap(PushConfigMap pushConfigMap) {
        String json;
        if (null == pushConfigMap) {
            remove();
            json = "";
        } else {
            json = serialize(KEY, pushConfigMap);
        }
        return json;
    }
}
