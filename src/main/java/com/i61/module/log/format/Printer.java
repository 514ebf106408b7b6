package com.i61.module.log.format;

import androidx.annotation.NonNull;

/**
 * Level methods take a non-null message used as a format with args. t returns a Printer, so a tag
 * can be chained before the call, e.g. t("Net").d("code %d", 404).
 */
public interface Printer {
    /**
     * Put the tag to this Printer.
     *
     * @param tag custom tag
     * @return printer
     */
    Printer t(String tag);

    /**
     * Debug log
     *
     * @param message message
     * @param args formatted message arguments
     */
    void d(@NonNull String message, Object... args);

    /**
     * Error log
     *
     * @param message message
     * @param args formatted message arguments
     */
    void e(@NonNull String message, Object... args);

    /**
     * Warning log
     *
     * @param message message
     * @param args formatted message arguments
     */
    void w(@NonNull String message, Object... args);

    /**
     * Info log
     *
     * @param message message
     * @param args formatted message arguments
     */
    void i(@NonNull String message, Object... args);

    /**
     * Verbose log
     *
     * @param message message
     * @param args formatted message arguments
     */
    void v(@NonNull String message, Object... args);

    /**
     * Log string for a JSON format.
     *
     * @param json json string
     */
    void json(String json);

    /**
     * Add a log adapter to print
     *
     * @param adapter adapter
     */
    void addAdapter(@NonNull LogAdapter adapter);
}
