/*
 * Reaches ButterKnife's DebouncingOnClickListener by reflection and stops its static enabled flag
 * from staying false: hookEnable starts a Handler that checks the flag 10 seconds later and then
 * every 3 seconds, and sets it back to true whenever it finds it false.
 */
package com.fendadex.obberen.pad.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.LogUtils;

import java.lang.reflect.Field;

public class ButterKnifeUtil {

    private static EnableCheckHandler handler;

    @Keep
    private static void hookEnable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            handler = new EnableCheckHandler(enabled);
            handler.sendEmptyMessageDelayed(0,10000);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static class EnableCheckHandler extends Handler{

        Field enabledField;

        public EnableCheckHandler(Field enabledField) {
            this.enabledField = enabledField;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("check");
            if (msg.what == 0) {
                try {
                    // The field is static, so get and setBoolean take null as the instance.
                    boolean f = (Boolean) enabledField.get(null);
                    if (!f) {
                        LogUtils.d("setEnable");
                        enabledField.setBoolean(null, true);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Reschedules itself after each check, even after an access error, so once started
                // the checks never stop.
                sendEmptyMessageDelayed(0,3000);
            }
        }
    }

}
