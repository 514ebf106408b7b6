/*
 * Converts between Bitmaps and Base64 text, using JPEG bytes as the encoded form, so
 * toBase64String and base642Bitmap form a round trip.
 */
package com.i61.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.EncodeUtils;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static Bitmap base642Bitmap(String base64) {
        return base642Bitmap(base64, null);
    }

    public static String toBase64String(Bitmap bitmap) {
        return EncodeUtils.base64Encode2String(BitmapUtil.toByteArray(bitmap));
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 JPEG drops any alpha channel, so transparency is lost on the round trip.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    public static Bitmap base642Bitmap(String base64, BitmapFactory.Options options) {
        if (base64 == null) {
            return null;
        }

        String base64Content = base64;
        // Strips a data URI prefix such as "data:image/png;base64," by keeping only what follows
        // the first comma.
        if (base64Content.contains(",")) {
            base64Content = base64Content.substring(base64Content.indexOf(",") + 1);
        }

        try {
            byte[] imageBytes = EncodeUtils.base64Decode(base64Content);
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        } catch (Exception e) {
            return null;
        }
    }
}
