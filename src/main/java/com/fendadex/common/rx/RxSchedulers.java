/*
 * Supplies the schedulers used in the Rx code: the main thread for UI work, and for IO either the
 * shared Schedulers.io() or, once fix1024 is set, one lazily built scheduler on a fixed pool of 50
 * threads.
 */
package com.fendadex.common.rx;

import android.os.Build;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class RxSchedulers {

    private static volatile Scheduler ioScheduler;
    private static boolean fix1024;

    private RxSchedulers() {
    }

    public static Scheduler getIo() {
        if (!fix1024) {
            return Schedulers.io();
        }
        if (ioScheduler == null) {
            synchronized (RxSchedulers.class) {
                if (ioScheduler == null) {
                    ioScheduler = Schedulers.from(Executors.newFixedThreadPool(50));
                }
            }
        }
        return ioScheduler;
    }

    public static Scheduler getUi() {
        return AndroidSchedulers.mainThread();
    }

    public static void setFix1024(boolean isFix1024) {
        // The flag changes only when the device brand matches this string; on any other brand it
        // stays false.
        if ("huawei".equalsIgnoreCase(Build.BRAND)) {
            fix1024 = isFix1024;
        }
    }

}
