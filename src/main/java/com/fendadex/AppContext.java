package com.fendadex;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The older code's handle on the application context: the program's Application
 * (com.fendadex.obberen.pad.base.BaseApp, which registers itself with utilcode's Utils.init at
 * start).
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public static Context get() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }
}
