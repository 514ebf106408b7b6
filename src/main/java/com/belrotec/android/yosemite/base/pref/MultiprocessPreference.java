/*
 * Wraps one named SharedPreferences file so that any process of the app can read and write it. The
 * constructor checks once, with ProcessUtils.isMainProcess, which route every later call takes. In
 * the main process each getter and putter works directly on the local file opened in MODE_PRIVATE.
 * In any other process the same call is passed to the static helpers of SharedPrefProvider, which
 * reach the file through a ContentResolver. Local writes use apply, so they are queued in the
 * background and not finished when the method returns.
 */
package com.belrotec.android.yosemite.base.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.blankj.utilcode.util.ProcessUtils;

public class MultiprocessPreference {
    protected Context mContext;
    /**
     * Set only in the constructor, so one object keeps the same route for its whole life.
     */
    private boolean mIsMainProcess = false;
    /**
     * Opened only in the main process; in other processes it stays null, and the branches below
     * never read it there.
     */
    private SharedPreferences mPref;
    private String mPrefName;

    public MultiprocessPreference(Context context, String prefName) {
        mContext = context;
        mPrefName = prefName;
        mIsMainProcess = ProcessUtils.isMainProcess();
        if (mIsMainProcess && mContext != null) {
            mPref = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Removes every key. Outside the main process this becomes a delete request on the URI that
     * holds just the preference name.
     */
    public void clean() {
        if (mIsMainProcess) {
            Editor editor = mPref.edit();
            editor.clear();
            editor.apply();
        } else {
            SharedPrefProvider.clean(mContext, mPrefName);
        }

    }

    /**
     * Returns def when the key is absent, on both routes; over the provider, a missing key comes
     * back as an empty cursor.
     */
    public boolean getBoolean(String key, boolean def) {
        if (mIsMainProcess) {
            return mPref.getBoolean(key, def);
        } else {
            return SharedPrefProvider.getBooleanValue(mContext, mPrefName, key, def);
        }
    }

    public float getFloat(String key, float def) {
        if (mIsMainProcess) {
            return mPref.getFloat(key, def);
        } else {
            return SharedPrefProvider.getFloatValue(mContext, mPrefName, key, def);
        }
    }

    public int getInt(String key, int def) {
        if (mIsMainProcess) {
            return mPref.getInt(key, def);
        } else {
            return SharedPrefProvider.getIntValue(mContext, mPrefName, key, def);
        }
    }

    public String getString(String key, String def) {
        if (mIsMainProcess) {
            return mPref.getString(key, def);
        } else {
            return SharedPrefProvider.getStringValue(mContext, mPrefName, key, def);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (mIsMainProcess) {
            Editor editor = mPref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } else {
            SharedPrefProvider.putValue(mContext, mPrefName, key, value);
        }

    }

    public void putFloat(String key, float value) {
        if (mIsMainProcess) {
            Editor editor = mPref.edit();
            editor.putFloat(key, value);
            editor.apply();
        } else {
            SharedPrefProvider.putValue(mContext, mPrefName, key, value);
        }

    }

    public void putInt(String key, int value) {
        if (mIsMainProcess) {
            Editor editor = mPref.edit();
            editor.putInt(key, value);
            editor.apply();
        } else {
            SharedPrefProvider.putValue(mContext, mPrefName, key, value);
        }

    }

    public void putString(String key, String value) {
        // A null string is dropped here, so putString(key, null) leaves any stored value as it was
        // instead of removing it.
        if (value == null) {
            return;
        }

        if (mIsMainProcess) {
            Editor editor = mPref.edit();
            editor.putString(key, value);
            editor.apply();
        } else {
            SharedPrefProvider.putValue(mContext, mPrefName, key, value);
        }
    }

}
