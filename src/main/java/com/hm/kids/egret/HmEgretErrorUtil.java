package com.hm.kids.egret;

/**
 * The engine reports a JS error as text; a message it meant to send (e.g. exit page 100135) is the
 * JSON object inside that text.
 */
public class HmEgretErrorUtil {

    /**
     * @return the JSON object text in the error, or null when it holds none
     */
    public static String parseErrorJson(String jsError) {
        if (jsError == null) {
            return null;
        }
        int start = jsError.indexOf('{');
        int end = jsError.lastIndexOf('}');
        return start >= 0 && end > start ? jsError.substring(start, end + 1) : null;
    }
}
