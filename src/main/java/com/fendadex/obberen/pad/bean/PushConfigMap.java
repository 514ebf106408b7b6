/*
 * Maps a config id to a list of user strings, creating the HashMap lazily on first use.
 */
package com.fendadex.obberen.pad.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushConfigMap {
    private Map<Integer, List<String>> map;

    public Map<Integer, List<String>> findMap() {
        if (map == null) {
            map = new HashMap<>(7);
        }
        return map;
    }

    /**
     * Unlike findMap, returns null when nothing has been saved or set yet.
     */
    public Map<Integer, List<String>> getMap() {
        return map;
    }

    public void removeConfig(int configId) {
        findMap().remove(configId);
    }

    /**
     * Replaces any list already saved for configId; removeConfig on an unknown id removes nothing
     * but still creates the map.
     */
    public void saveConfig(int configId, List<String> users) {
        findMap().put(configId, users);
    }


    public void setMap(Map<Integer, List<String>> map) {
        this.map = map;
    }
}
