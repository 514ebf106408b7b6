/*
 * Receives one request outcome: a success flag, the JSON body on success, or an error message on
 * failure.
 */
package com.fendadex.http.action;

import com.google.gson.JsonObject;

public interface ApiEventListener {

    void onResult(boolean isSuccess, JsonObject data, String exception);
}
