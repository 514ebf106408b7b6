package com.fendadex.obberen.pad.manager;

import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.google.gson.JsonArray;

/**
 * The course functions this client can serve: the commands of {@link LayaCallEnum}. A course
 * that lists a function outside them (its version-check list) needs a newer client.
 */
public class AppSupportModuleProvider {

    public static JsonArray getFunctionArray() {
        JsonArray functions = new JsonArray();
        for (LayaCallEnum callEnum : LayaCallEnum.values()) {
            functions.add(callEnum.getName());
        }
        return functions;
    }
}
