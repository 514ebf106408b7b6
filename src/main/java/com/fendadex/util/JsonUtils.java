package com.fendadex.util;

import com.google.gson.JsonArray;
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

    /** The first object of the array whose member key reads as value; the empty object if none. */
    public static JsonObject getJsonObjectFromArray(JsonArray array, String key, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (e.isJsonObject() && getString(e.getAsJsonObject(), key).equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }
}
