/*
 * Process-wide executor, created lazily through the Singleton holder, that runs tasks on a
 * background pool or on the main thread. Disk work goes to a thread pool whose threads come from
 * GlobalThreadFactory. Main-thread work runs inline when the caller is already on the main thread,
 * or is otherwise posted to a Handler bound to the main Looper.
 */
package com.belrotec.android.yosemite.base.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.fendadex.common.function.Singleton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class GlobalTaskExecutor {

    private static Singleton<GlobalTaskExecutor> sInstance = new Singleton<GlobalTaskExecutor>() {
        @Override
        protected GlobalTaskExecutor create() {
            return new GlobalTaskExecutor();
        }
    };

    public static GlobalTaskExecutor inst() {
        return sInstance.get();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private ExecutorService mDiskIO;

    private Handler mMainHandler;

    private GlobalTaskExecutor() {
        // With an unbounded queue the pool never grows past its single core thread, so disk tasks
        // run one at a time in submission order.
        mDiskIO = new ThreadPoolExecutor(1, Integer.MAX_VALUE,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new GlobalThreadFactory("io"));
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void executeOnDiskIO(@NonNull Runnable command) {
        mDiskIO.execute(command);
    }

    public void executeOnMainThread(@NonNull Runnable command) {
        if (isMainThread()) {
            // Runs synchronously here, so the command finishes before this method returns.
            command.run();
        } else {
            postToMainThread(command);
        }
    }

    public void postToMainThread(@NonNull Runnable command) {
        mMainHandler.post(command);
    }

    /**
     * 全局线程工厂
     */
    private static final class GlobalThreadFactory extends AtomicLong implements ThreadFactory {

        private final String namePrefix;

        GlobalThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix + "-pool-thread-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // The counter inherited from AtomicLong numbers the threads io-pool-thread-0,
            // io-pool-thread-1, and so on.
            return new Thread(r, namePrefix + getAndIncrement());
        }

    }

}
