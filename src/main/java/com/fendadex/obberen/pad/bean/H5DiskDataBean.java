/*
 * Wraps a HashMap from string keys to Gson JsonElement values, offering lookup, put and remove by
 * key.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.JsonElement;

import java.util.HashMap;

public class H5DiskDataBean {


    /**
     * Starts empty, so lookups of unknown keys return null; setH5LocalData swaps in the caller's
     * map object itself, and getH5LocalData hands out that same map.
     */
    private HashMap<String, JsonElement>h5LocalData = new HashMap<>();

    public HashMap<String,JsonElement> getH5LocalData() {
        return this.h5LocalData;
    }

    public void setH5LocalData(HashMap<String, JsonElement> h5LocalData) {
        this.h5LocalData=h5LocalData;
    }

    public JsonElement getH5Value(String key){
        return h5LocalData.get(key);
    }

    public void saveValue(String key,JsonElement value){
        h5LocalData.put(key,value);
    }

    public void remove(String key){
        h5LocalData.remove(key);
    }

}
