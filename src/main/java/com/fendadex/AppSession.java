package com.fendadex;

import com.google.gson.JsonObject;

/**
 * In-memory state of the older code's signed-in session.
 */
public class AppSession {

    private static final AppSession INSTANCE = new AppSession();

    /** The session cookie the server gave at sign-in ({"cookie": {klzz_ol_home_*}}). */
    public JsonObject cookieList;
    /** The app configuration from the server (module_config switches). */
    public JsonObject config;

    public static AppSession getInstance() {
        return INSTANCE;
    }
}
