/*
 * Routes the app's debug, error and warning logging through one service interface whose default
 * implementation forwards every call to LogUtils. Callers use the static d, e and w methods; the
 * service is created once when the class loads.
 */
package com.selvolin.vipcode.scratchlinkmobile.utils;

import com.blankj.utilcode.util.LogUtils;

public class LogVT {

    /**
     * Set once at class load; there is no way to swap it in this class.
     */
    private static IVTLogService logService = VTLogServiceDefault.getInstance();

    public static void d(Object... contents) {
        logService.d(contents);
    }

    public static void e(Object... contents) {
        logService.e(contents);
    }

    public static void w(Object... contents) {
        logService.w(contents);
    }

    public interface IVTLogService {
        void d(Object... contents);
        void e(Object... contents);
        void w(Object... contents);
    }

    private static class VTLogServiceDefault implements IVTLogService {
        private static VTLogServiceDefault sInstance;

        /**
         * Synchronized so concurrent first calls cannot create two instances.
         */
        public static synchronized VTLogServiceDefault getInstance(){
            if(sInstance==null){
                sInstance=new VTLogServiceDefault();
            }

            return sInstance;
        }

        @Override
        public void d(Object... contents) {
            // The varargs array is passed on whole, so LogUtils receives the same arguments the
            // caller gave.
            LogUtils.d(contents);
        }

        @Override
        public void e(Object... contents) {
            LogUtils.e(contents);
        }

        @Override
        public void w(Object... contents) {
            LogUtils.w(contents);
        }
    }
}
