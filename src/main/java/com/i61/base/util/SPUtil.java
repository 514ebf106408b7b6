/*
 * Reads and writes single values in the private "share_data" SharedPreferences file. The runtime
 * type of the value or default picks the typed getter or setter. Writes go through apply, found by
 * reflection, and fall back to a blocking commit.
 */
package com.i61.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SPUtil {

    /**
     * get method
     *
     * @param context    context
     * @param key        key of SharedPreferences
     * @param ddefaultbj default value when key valueisnull
     * @return object need to get
     */
    public static Object get(Context context, String key, Object ddefaultbj) {
        android.content.SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // The default's type picks the getter, so it must match the stored type. SharedPreferences
        // throws ClassCastException on a mismatch, for example an Integer default for a key
        // written as a String.
        if (ddefaultbj instanceof String) {
            return sp.getString(key, (String) ddefaultbj);
        } else if (ddefaultbj instanceof Integer) {
            return sp.getInt(key, (Integer) ddefaultbj);
        } else if (ddefaultbj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) ddefaultbj);
        } else if (ddefaultbj instanceof Float) {
            return sp.getFloat(key, (Float) ddefaultbj);
        } else if (ddefaultbj instanceof Long) {
            return sp.getLong(key, (Long) ddefaultbj);
        } else {
            // A null default, or any other type such as Double, returns null without reading.
            return null;
        }
    }

    /**
     * set method
     *
     * @param context context
     * @param key     key
     * @param object  value
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString text, so a Double 1.5 comes back only as
            // the String "1.5". A null value throws NullPointerException here.
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * reflection compat SharedPreferences apply
     */
    @SuppressWarnings("unchecked")
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used. It is null if Editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply updates memory now and writes to disk in the background, so the
                    // calling thread does not wait.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when no apply method was found or invoking it failed. commit writes
            // synchronously on the calling thread.
            editor.commit();
        }
    }
}
