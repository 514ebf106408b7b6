package com.fendadex.common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 链式构造 JsonObject
 */
public class GsonObject {

    private final JsonObject mObject = new JsonObject();

    public static GsonObject create() {
        return new GsonObject();
    }

    public GsonObject addProperty(String name, String value) {
        mObject.addProperty(name, value);
        return this;
    }

    public GsonObject addProperty(String name, Number value) {
        mObject.addProperty(name, value);
        return this;
    }

    public GsonObject addProperty(String name, Boolean value) {
        mObject.addProperty(name, value);
        return this;
    }

    public GsonObject add(String name, JsonElement value) {
        mObject.add(name, value);
        return this;
    }

    public JsonObject get() {
        return mObject;
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
