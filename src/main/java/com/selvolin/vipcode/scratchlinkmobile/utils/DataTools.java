/*
 * Converts between strings and byte arrays in two encodings, chosen by a type string: "base64"
 * means Base64 text, anything else means UTF-8. toBytes goes from string to bytes; toString goes
 * back, writing the result into a JSON message object.
 */
package com.selvolin.vipcode.scratchlinkmobile.utils;

import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTools {
    public static byte[] toBytes(String data, String type){
        // Base64.DEFAULT decoding accepts input with line breaks; any type other than "base64",
        // including null, reads the string as UTF-8.
        return "base64".equals(type)?Base64.decode(data, Base64.DEFAULT):data.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reuses the given JSON object when present, so fields the caller already set are kept; a new
     * object is made for null.
     */
    public static JSONObject toString(byte[] data, @Nullable String type, @Nullable JSONObject msg) throws JSONException, UnsupportedEncodingException {
        if(msg==null){
            msg=new JSONObject();
        }

        if ("base64".equals(type)) {
            // NO_WRAP keeps the encoded text on one line so it fits in a single JSON string value.
            msg.put("encoding", "base64");
            msg.put("message", Base64.encodeToString(data, Base64.NO_WRAP));
        } else {
            // Removes a leftover "encoding" key from a reused object, so a UTF-8 message is never
            // marked as Base64.
            msg.remove("encoding");
            msg.put("message", new String(data, "UTF-8"));
        }

        return msg;
    }
}
