package com.belrotec.android.yosemite.base.pref;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.Map.Entry;

public class SharedPrefProvider extends ContentProvider {


    public static void clean(Context context, String prefName) {
        // The URI carries only the preference name, with no key segment; the row count that delete
        // returns is ignored.
        Uri uri = new Uri.Builder().scheme("content").authority("com.belrotec.android.magicears.SharedPrefProvider").appendPath(prefName).build();

        ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri, null, null);
    }


    public static boolean getBooleanValue(Context context, String prefName, String key, boolean defValue) {
        boolean ret = defValue;
        Uri uri = getContentUri(prefName, key);

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // ContentResolver.query gives null when it cannot reach the provider; in that case the
        // caller's default is returned.
        if (cursor == null) {
            return ret;
        }
        if (cursor.moveToFirst()) {
            // The column is read as text and parsed, so a stored true comes back through "true" as
            // true; any text other than a case-insensitive "true" reads as false.
            ret = Boolean.parseBoolean(cursor.getString(0));
        }

        cursor.close();
        return ret;
    }

    /**
     * Segment 0 is the preference name and segment 1 is the key; query and insert read them back
     * by these positions.
     */
    private static final Uri getContentUri(String prefName, String key) {
        return new Uri.Builder().scheme("content").authority("com.belrotec.android.magicears.SharedPrefProvider").appendPath(prefName).appendPath(key).build();
    }

    public static float getFloatValue(Context context, String prefName, String key, float defValue) {
        float ret = defValue;
        Uri uri = getContentUri(prefName, key);

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return ret;
        }
        if (cursor.moveToFirst()) {
            // The cursor converts the stored column to float; when the cursor has no row, defValue
            // is kept.
            ret = cursor.getFloat(0);
        }

        cursor.close();
        return ret;
    }

    public static int getIntValue(Context context, String prefName, String key, int defValue) {
        int ret = defValue;
        Uri uri = getContentUri(prefName, key);

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return ret;
        }
        if (cursor.moveToFirst()) {
            ret = cursor.getInt(0);
        }

        cursor.close();
        return ret;
    }

    /**
     * Opens the file named in the URI in MODE_PRIVATE, using the provider's own context and not
     * the caller's.
     */
    private SharedPreferences getLocalPref(String prefName) {
        return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String prefName, String key, String defValue) {
        String ret = defValue;
        Uri uri = getContentUri(prefName, key);

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return ret;
        }
        if (cursor.moveToFirst()) {
            // Unlike the boolean path, the column text is returned exactly as stored.
            ret = cursor.getString(0);
        }

        cursor.close();
        return ret;
    }

    /**
     * Returns false without any call to the provider when value is null or of a type other than
     * Boolean, Integer, Long, String or Float, such as a Double. True only means that the insert
     * was sent.
     */
    public static boolean putValue(Context context, String prefName, String key, Object value) {
        if (value == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else {
            return false;
        }

        // insert() only reads the preference name from the path; the real key travels in the values
        Uri uri = getContentUri(prefName, "key");
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(uri, values);

        return true;
    }

    @SuppressLint("NewApi")
    public Uri insert(Uri uri, ContentValues values) {
        // Only the first path segment is used. Keys and values come from the ContentValues, so one
        // call can write several entries with one apply.
        SharedPreferences pref = getLocalPref(uri.getPathSegments().get(0));
        Editor editor = pref.edit();
        for (Entry<String, Object> item : values.valueSet()) {
            Object value = item.getValue();
            String key = item.getKey();
            // A null entry removes its key; putValue itself never sends null.
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                // Any other type, such as byte[] or Double, throws before apply, so none of the
                // batch is written.
                throw new IllegalArgumentException("Unsupported type " + uri);
            }
        }

        editor.apply();
        return uri;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String prefName = uri.getPathSegments().get(0);
        String key = uri.getPathSegments().get(1);
        // The cursor has one column named after the key. For a missing key it is returned with no
        // rows, which the helpers treat as "use the default".
        MatrixCursor cursor = new MatrixCursor(new String[]{key});
        SharedPreferences pref = getLocalPref(prefName);
        if (!pref.contains(key)) {
            return cursor;
        }
        MatrixCursor.RowBuilder builder = cursor.newRow();
        // getAll keeps each value's saved type, so the row holds the Boolean, Integer, Long, Float
        // or String object as it was written.
        Map<String, ?> map = pref.getAll();
        builder.add(map.get(key));

        return cursor;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returning true reports the provider as loaded; no setup is needed because each call opens
     * its file on demand.
     */
    public boolean onCreate() {
        return true;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
