package com.fendadex.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Null-safe reads from Gson trees: a missing or JSON-null member gives the empty value.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    private static JsonElement get(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        return object.get(key);
    }

    public static JsonObject getJsonObject(JsonObject object, String key) {
        JsonElement e = get(object, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static String getString(JsonObject object, String key) {
        JsonElement e = get(object, key);
        return e == null ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
