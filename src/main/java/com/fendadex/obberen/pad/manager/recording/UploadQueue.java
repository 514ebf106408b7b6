/*
 * Queues recording segment files and uploads them one at a time as multipart requests, driven from
 * a dedicated Looper thread. add2Queue deletes empty or oversized files, skips data equal to an
 * entry already queued, and wakes the thread, whose handler calls execute on each message. execute
 * takes one file and uploads it; the success or failure callback calls next again, so the chain
 * runs until the queue is empty. Failed files go to a separate error queue, which setClassOver
 * moves back before a final pass that reports through a callback. Network events resume or pause
 * the chain, and shutdown stops the Looper, clears both queues and unregisters from the bus.
 */
package com.fendadex.obberen.pad.manager.recording;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fendadex.common.aop.Log;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.event.NetEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * desc:上传队列和线程
 */
class UploadQueue {

    private static final String TAG = "UploadQueue";

    //文件队列
    final LinkedBlockingQueue<RecordData> mFiles = new LinkedBlockingQueue<>(256);
    //错误文件队列
    final LinkedBlockingQueue<RecordData> mFileErrorQueue = new LinkedBlockingQueue<>(256);
    //RxJava调度器
    final Scheduler mScheduler;
    //上传线程
    private final UploadThread mUploadThread;
    //结束标识
    private boolean mIsFinish;
    //单例线程池
    private static final ExecutorService MEXECUTORSERVICE = Executors.newSingleThreadExecutor();

    /**
     * The thread starts at once and the instance subscribes to RxBus, so every instance needs
     * shutdown to end its Looper and unregister.
     */
    UploadQueue() {
        // MEXECUTORSERVICE is static, so the requests of every UploadQueue share one thread and
        // run one after another across all instances.
        mScheduler = Schedulers.from(MEXECUTORSERVICE);
        mUploadThread = new UploadThread(this);
        // mHandle is only created once run() prepares the Looper; a next() before that is sent
        // by run() once the handler exists.
        mUploadThread.start();

        //监听网络
        RxBus.getDefault().subscribe(this, new RxBus.Callback<NetEvent>() {
            @Override
            public void onEvent(NetEvent event) {
                // A connected network resumes the chain unless the class-over pass has already
                // finished; any other event, including a null networkInfo, cancels the request in
                // flight.
                if (event.networkInfo != null && event.networkInfo.isConnected()) {
                    if (!mIsFinish) {
                        mUploadThread.next();
                    }
                } else {
                    mUploadThread.pause();
                }
            }
        });
    }

    /*添加到文件队列*/
    @Log(tag = TAG)
    void add2Queue(File file) {
        long length = file.length();
        // Files of zero bytes or more than 307200 bytes (300 * 1024) are deleted from disk instead
        // of queued: a 310000-byte file is removed. length() is 0 for a missing file, so a missing
        // file also takes this path.
        if (length <= 0 || length > 300 * 1024) {
            LoggerWriter.i("文件尺寸:" + length + ",删除");
            file.delete();
            return;
        }
        RecordData data = new RecordData(file);
        // The duplicate check relies on RecordData equality; a duplicate is neither queued nor
        // deleted.
        if (mFiles.contains(data)) {
            LoggerWriter.i("已存在文件:" + data.toString());
            return;
        }
        // offer returns false without blocking when the 256-entry queue is full, and the file is
        // then not queued.
        mFiles.offer(data);
        mUploadThread.next();
    }

    /*提交上传文件*/
    @Log(tag = TAG)
    void add2Queue(List<File> files) {
        // An empty list returns without waking the thread.
        if (files.size() <= 0) {
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            long length = file.length();
            // Rejected files are also removed from the caller's list, so after the call that list
            // holds no file outside the size range.
            if (length <= 0 || length > 300 * 1024) {
                LoggerWriter.i("文件尺寸:" + length + ",删除");
                file.delete();
                files.remove(file);
                //移除后下一个元素前移到当前下标
                i--;
                continue;
            }
            RecordData data = new RecordData(file);
            // Duplicates stay in the caller's list but are not queued again.
            if (mFiles.contains(data)) {
                continue;
            }
            mFiles.offer(data);
        }
        // One wake-up for the whole batch; execute then takes the files one per message.
        mUploadThread.next();
    }

    /*下课了*/
    void setClassOver(final Callback callback) {
        // The wrapper sets mIsFinish, so later network-up events no longer restart the chain, then
        // passes the success flag on.
        mUploadThread.setClassOver(finish -> {
            mIsFinish = true;
            if (callback != null) {
                callback.finish(finish);
            }
        });
    }

    /*线程销毁*/
    void shutdown() {
        // isShutdown makes any execute still pending on the Looper return at once, so no new
        // upload starts while the queues are cleared.
        if (mUploadThread != null) {
            mUploadThread.shutdown();
        }
        mScheduler.shutdown();
        mFiles.clear();
        mFileErrorQueue.clear();
        RxBus.getDefault().unregister(this);
    }

    /*上传线程*/
    private static class UploadThread extends Thread {

        //上传执行器
        private volatile UploadHandle mHandle;
        //是否正在执行
        private volatile boolean running = false;
        //是否退出
        private boolean isShutdown = false;
        //是否开始上传
        volatile boolean isStarted = false;
        //是否下课了
        private boolean isClassOver = false;
        //回调
        private Callback mCallback;
        //订阅
        private Disposable mDisposable;
        //上传队列
        private final UploadQueue mUploadQueue;
        //补偿上传标识,-n到0 要不要试着提交-直播过程上传失败的文件
        private int allUploadRetryCount = 0;

        public UploadThread(UploadQueue uploadQueue) {
            this.mUploadQueue = uploadQueue;
        }

        @Override
        public void run() {
            LoggerWriter.d(TAG, "UploadThread执行线程:" + Thread.currentThread().getName());
            // The Looper and handler are made on this thread, so execute runs here, not on the
            // thread that calls next.
            if (mHandle == null) {
                Looper.prepare();
                this.mHandle = new UploadHandle(this);
                if (isStarted) mHandle.sendEmptyMessage(0); // a next() that came before the handler
                // loop() blocks until shutdown quits the Looper.
                Looper.loop();
            }
        }

        /*任务执行*/
        @Log(tag = TAG)
        private void execute() {
            if (isShutdown) {
                return;
            }

            // While logged out, nothing is taken from the queue and running is left as it is.
            if (!RouterQuickAccess.loginService().isLogin()) {
                return;
            }

            LoggerWriter.d(TAG, "数据上传当前线程:" + Thread.currentThread().getName());

            // running is the single-flight gate. It stays true from here until onNext, onError,
            // pause or setClassOver sets it false, so a message that arrives in the meantime
            // returns here.
            if (running) {
                return;
            }
            running = true;

            //取队列数据
            RecordData data = mUploadQueue.mFiles.poll();
            if (data != null) {
                LoggerWriter.d(TAG, "next: " + data.toString());
                //构建提交参数
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data.file);
                MultipartBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", data.fileName, requestBody)
                        .addFormDataPart("userId", data.uid)
                        .addFormDataPart("userType", "" + 1)
                        .addFormDataPart("roomId", data.roomId)
                        .addFormDataPart("seq", data.fileName)//seq 唯一 利用文件名
                        .addFormDataPart("timestamp", "" + System.currentTimeMillis())
                        .build();

                //提交上传
                upload(data, body, 0);
                // Returning leaves running true; the chain continues from the upload callbacks.
                return;
            }

            //队列执行完 判断是否下课...
            if (isClassOver && !mUploadQueue.mFileErrorQueue.isEmpty() && allUploadRetryCount < 0) {
                //重新提交上传过程中失败的数据
                allUploadRetryCount++;
                LoggerWriter.w(TAG, "重试上传失败录播数据 size:" + mUploadQueue.mFileErrorQueue.size());
                mUploadQueue.mFiles.addAll(mUploadQueue.mFileErrorQueue);
                mUploadQueue.mFileErrorQueue.clear();
                running = false;
                next();
                return;
            }

            //下课线程结束
            if (isStarted && isClassOver) {
                // The gate opens first. The callback then gets true only if the error queue is
                // empty; files left there give false.
                running = false;
                if (mUploadQueue.mFileErrorQueue.isEmpty()) {
                    LoggerWriter.w(TAG, "录播数据上传完成");
                    if (mCallback != null) {
                        mCallback.finish(true);
                    }
                } else {
                    LoggerWriter.w(TAG, "录播数据上传未完成但重试过多,放弃size:" + mUploadQueue.mFileErrorQueue.size());
                    if (mCallback != null) {
                        mCallback.finish(false);
                    }
                }
                return;
            }

            // The queue is empty before class over: the gate opens and the thread waits for the
            // next add2Queue call or network event.
            running = false;
        }

        /*执行下一个任务*/
        @Log(tag = TAG)
        private void next() {
            // Marks the chain as started even when no message can be sent yet; run, execute and
            // setClassOver read this flag.
            isStarted = true;
            if (RouterQuickAccess.loginService().isLogin()) {
                if (mHandle != null) {
                    // Each call posts one message. Messages that arrive while running is true
                    // return early in execute, so extra wake-ups only cost a call.
                    mHandle.sendEmptyMessage(0);
                }
            } else {
                LoggerWriter.i(TAG, "登录退出,暂停上传");
            }
        }

        /*中断当前任务*/
        @Log(tag = TAG)
        private void pause() {
            // Disposing fires doOnDispose in upload, which puts the cancelled file back into
            // mFiles; the gate opens so the next network-up next() can take it again.
            RxUtils.unSub(mDisposable);
            running = false;
        }

        /*直接掐断*/
        private void shutdown() {
            isShutdown = true;
            RxUtils.unSub(mDisposable);
            // running is set true, not false, so an execute already queued finds the gate closed
            // as well as the shutdown flag.
            running = true;
            if (mHandle != null) {
                // Quitting the Looper ends run(), and messages sent to the handler afterwards are
                // not delivered.
                mHandle.getLooper().quit();
            }
        }

        /*上传*/
        @Log(tag = TAG)
        private void upload(final RecordData data, final MultipartBody body, int i) {
            // The request subscribes on the shared executor scheduler. mDisposable holds only the
            // latest subscription, which pause, shutdown and setClassOver cancel.
            ApiService.getInstance().PbUploadApi().uploadPlayBackMultiData(body.parts())
                    .doOnDispose(() -> mUploadQueue.mFiles.add(data)) //中断时放回队列
                    .subscribeOn(mUploadQueue.mScheduler)
                    .subscribe(new NextObserver<HttpResponse<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(HttpResponse<Object> t) {
                            LoggerWriter.d(TAG, "上传一个完成");
                            // The uploaded file is deleted from disk before the next message is
                            // posted.
                            data.file.delete();
                            running = false;
                            next();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (KLConfigs.isDebug()) {
                                ExceptionHandler.handle(e);
                            }
                            KlzzLogWriter.e(TAG, "录播分片上传失败", e, false);
                            // Retries call upload again with i + 1 while i is below zero and the
                            // thread is not shut down; otherwise the file is parked in the error
                            // queue and the chain moves on.
                            if (i < 0 && !isShutdown) {
                                LoggerWriter.d(TAG, "重试录播分片" + (i + 1));
                                upload(data, body, i + 1);//重试
                                return;
                            }
                            mUploadQueue.mFileErrorQueue.add(data);//添加失败队列
                            running = false;
                            next();
                        }
                    });
        }

        //录播已下课 标识和补充上传
        public void setClassOver(Callback callback) {
            this.isClassOver = true;
            this.mCallback = callback;
            mUploadQueue.mFileErrorQueue.drainTo(mUploadQueue.mFiles);//添加失败队列
            RxUtils.unSub(mDisposable);//请求 中断 和下课不同步;
            running = false; // as in pause(): the cancelled request's file is queued again and the gate opens for it
            // If no upload has ever started, the callback is only stored and fires later from
            // execute once the chain runs dry; otherwise an already empty queue reports success at
            // once.
            if (isStarted) {
                if (mUploadQueue.mFiles.isEmpty() && mCallback != null) {
                    mCallback.finish(true);
                    return;
                }
                next();
            }
        }

        /*执行器*/
        private static class UploadHandle extends Handler {

            private UploadThread mThread;

            public UploadHandle(UploadThread thread) {
                this.mThread = thread;
            }

            @Override
            public void handleMessage(Message msg) {
                // One message means one execute call; the message contents are ignored.
                mThread.execute();
            }
        }
    }
}
