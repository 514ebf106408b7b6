package com.fendadex.http.interceptor.logging;

/**
 * Ordered from least to most output. Each level logs everything the level before it does.
 */
public enum  Level {
    /**
     * No logs.
     */
    NONE,
    /**
     * Logs request and response lines.
     */
    BASIC,
    /**
     * Logs request and response lines and their respective headers.
     */
    HEADERS,
    /**
     * Logs request and response lines and their respective headers and bodies (if present).
     */
    BODY
}
