package com.fendadex.obberen.core.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * <p>
 * 相信大家开发中一定遇到过这样的需求, 要求延迟执行任务! Android中我们经常会使用Handler执行延迟循环任务, 如果执行时间很短还可以, 对于景色执行时间的
 * 延迟任务好像就不合适了,毕竟我们不好因为一个延迟任务去占据应用程序的主线程, 不好处理后台进程。 其实, 除了Handler还有JDK提供的 Executors.newScheduledThreadPool 来
 * 执行延时任务。 于是,我们可以有两种选择:
 * <p>
 * Handler.postDelay() 需要Looper Handler.sendMessageDelay() 需要Looper 需要处理Message
 * JDK提供 Executors.newScheduledThreadPool 需要确保线程管理的当一个线程死了,需要有死了可以重启的机制。 假如我们现在只需要执行延迟任务,
 * 需要尽可能的简单。以下提供一种简单的延迟任务执行工具类
 *
 */
public class LightTaskUtils {

    private Handler mHandler;
    private HandlerThread mWorkerThread;
    @SuppressLint("ObsoleteSdkInt")
    public LightTaskUtils(){
        // Each instance starts its own thread, which runs until removePost is called.
        mWorkerThread = new HandlerThread("LightTaskThread");
        mWorkerThread.start();
        //Handler绑定到工作线程的Looper上，任务在工作线程中执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the handler posts asynchronous messages, which sync barriers on this
            // looper do not hold back.
            mHandler = Handler.createAsync(mWorkerThread.getLooper());
            return;
        }
        mHandler = new Handler(mWorkerThread.getLooper());

    }

    /**
     * 延迟执行任务
     * {@link Runnable} task
     *
     */
    public void postDelayed(Runnable task, long delay) {
        if(mHandler != null){
            // The delay is in milliseconds. After removePost the handler is null, so tasks are
            // silently dropped.
            mHandler.postDelayed(task,delay);
        }
    }

    /**
     * 删除所有任务
     */
    public void removePost() {
       if(mWorkerThread != null){
           // The instance cannot be reused after this, because later postDelayed calls do nothing.
           mWorkerThread.quit();
           mWorkerThread = null;
       }
       if(mHandler != null){
           //清除队列中所有尚未执行的消息
           mHandler.removeCallbacksAndMessages(null);
           mHandler = null;
       }
    }
}
