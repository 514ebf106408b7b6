/*
 * Returns a fixed gateway base URL as a static string.
 */
package com.i61.base.network;

public class Server {
    public static String getBaseUrl() {
        return "https://gateway.example";
    }
}
