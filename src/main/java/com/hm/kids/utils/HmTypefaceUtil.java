package com.hm.kids.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Makes a font from the assets the app's default font (the Typeface constants the views fall back to).
 */
public class HmTypefaceUtil {

    public static void replaceSystemDefaultFontFromAsset(Context context, String fontPath) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            for (String name : new String[]{"DEFAULT", "SANS_SERIF", "MONOSPACE", "SERIF"}) {
                Field field = Typeface.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, typeface);
            }
        } catch (Exception e) {
            HmLog.e("HmTypefaceUtil", fontPath, e);
        }
    }
}
