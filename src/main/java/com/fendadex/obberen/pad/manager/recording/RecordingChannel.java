/*
 * Records a stream of text entries for one uid and live id into rotating files on disk and hands
 * finished files to an upload queue. Callers get a shared instance from getInstance, call start to
 * create the data directory and subscribe the entry subject, then call write. Entries flow from
 * write through the subject into bufferWrite's builder. A one-second timer moves builders into a
 * cache and drains it to the current writer, and a five-second timer swaps in a new file and
 * queues the previous one for upload. stop tears this down in order, and setClassOver stops and
 * reports the final upload outcome to the server.
 */
package com.fendadex.obberen.pad.manager.recording;

import com.blankj.utilcode.util.FileUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.obberen.pad.bean.request.RecordingFinishBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RecordingChannel {

    private static final String TAG = "RecordingChannel";
    /**
     * 缓存
     */
    static ConcurrentHashMap<String, RecordingChannel> INSTANCE_LIST = new ConcurrentHashMap<>(4);
    /**
     * When the cache already holds more than 15 builders, the one-second timer leaves the current
     * builder in place, so new text keeps appending to it.
     */
    private final int MAX_String_Cache = 15;
    private final String mUid;
    private final String mLiveId;
    private File mDir;
    private Disposable mDisposable;
    /**
     * 需要写入的数据源
     */
    private PublishSubject<String> mParamsSubject;
    /**
     * Volatile because the timers read it on the executor thread while closeWriter and
     * createFileAndWriter replace it; readers copy it to a local before use.
     */
    private volatile BufferedWriter mBufferedWriter;
    private File mCurrentWriteFile;
    private boolean isInit = false;
    private boolean isStartWrite = false;
    private Disposable mBufferWriterTimer;
    private StringBuilder mStringBuilder;
    private LinkedList<StringBuilder> mStringBuilderCache;
    private Disposable mChangeFileTimer;
    private final UploadQueue mUploadQueue;
    private boolean mIsClassOver;
    /**
     * Last entry accepted by write; mParams2 plays the same role for bufferWrite, and each drops
     * an entry equal to its value ignoring case, so "A" followed by "a" keeps only "A".
     */
    private String mParams;
    private String mParams2;

    private RecordingChannel(String uid, String liveId) {
        mUid = uid;
        mLiveId = liveId;
        mParamsSubject = PublishSubject.create();
        mUploadQueue = new UploadQueue();
    }

    /**
     * A cached instance that is already class-over is removed and rebuilt when a live one is
     * requested; the recursive call then finds no entry and creates a fresh channel. With
     * isClassOver true, setClassOver runs before caching, so the instance is stored already
     * stopped.
     */
    static synchronized RecordingChannel getInstance(String uid, String liveId, boolean isClassOver) {
        RecordingChannel instance = INSTANCE_LIST.get(uid + liveId);
        if (instance == null) {
            LoggerWriter.i("创建录播管理实例" + uid + ":" + liveId);
            instance = new RecordingChannel(uid, liveId);
            if (isClassOver)
                instance.setClassOver();
            INSTANCE_LIST.put(uid + liveId, instance);
            return instance;
        }
        if (instance.isClassOver() && !isClassOver) {
            INSTANCE_LIST.remove(uid + liveId);
            return getInstance(uid, liveId, false);
        }
        return instance;
    }

    private File getDataDir() {
        return new File(KlzzFileUtils.getRecordingDir(), mUid + File.separator + mLiveId);
    }

    /**
     * Runs on the thread that calls write and holds the same lock as flushBuffer and the timer
     * tick, so appends never interleave with a drain.
     */
    private synchronized void bufferWrite(String params) {
        if (mStringBuilder == null)
            mStringBuilder = new StringBuilder();
        if (params.equalsIgnoreCase(this.mParams2))
            return;
        this.mParams2 = params;
        mStringBuilder.append(params);
    }

    /**
     * An entry leaves the cache only after its write succeeds, so on IOException it and later
     * entries stay cached. With no writer, everything stays cached.
     */
    private synchronized void flushBuffer() {
        if (mStringBuilderCache == null)
            mStringBuilderCache = new LinkedList<>();
        if (mStringBuilder != null) {
            mStringBuilderCache.add(mStringBuilder);
            mStringBuilder = null;
        }
        final BufferedWriter bufferedWriter = mBufferedWriter;
        if (bufferedWriter == null)
            return;
        try {
            while (!mStringBuilderCache.isEmpty()) {
                bufferedWriter.write(mStringBuilderCache.peek().toString());
                mStringBuilderCache.poll();
            }
        } catch (IOException e) {
            ExceptionHandler.handle(e);
        }
    }

    @Log(tag = TAG)
    private void closeWriter() {
        // Cleared first so the change-file timer finds no open file and skips rotation.
        mCurrentWriteFile = null;
        if (mBufferedWriter != null) {
            // The field is nulled before flushing, so later reads find no writer instead of the
            // one being closed.
            final BufferedWriter bufferedWriter = mBufferedWriter;
            mBufferedWriter = null;
            try {
                bufferedWriter.flush();
            } catch (IOException e) {
                ExceptionHandler.handle(e);
            } finally {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    ExceptionHandler.handle(e);
                }
            }
        }

    }

    @Log(tag = TAG)
    private boolean createFileAndWriter() {
        // Closes the previous writer, so callers needing the old file must read mCurrentWriteFile
        // before this call.
        closeWriter();
        try {
            mCurrentWriteFile = new File(mDir, System.currentTimeMillis() + "");
            // The file is named by the current time in milliseconds and opened in append mode.
            mBufferedWriter = new BufferedWriter(new FileWriter(mCurrentWriteFile, true));
            return true;
        } catch (IOException e) {
            ExceptionHandler.handle(e);
        }
        return false;
    }

    @Log(tag = TAG)
    private void startBufferWriterTimer() {
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(StreamExecutor.getThread())
                .subscribe(new NextObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mBufferWriterTimer = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The lock is held for the whole tick, so bufferWrite and flushBuffer
                        // cannot change the builder or cache midway.
                        synchronized (RecordingChannel.this) {
                        if (mStringBuilderCache == null)
                            mStringBuilderCache = new LinkedList<>();
                        if (mStringBuilder != null && mStringBuilderCache.size() <= MAX_String_Cache) {
                            mStringBuilderCache.add(mStringBuilder);
                            mStringBuilder = null;
                        }
                        if (mBufferedWriter != null) {
                            try {
                                while (mStringBuilderCache.size() > 0) {
                                    StringBuilder poll = mStringBuilderCache.poll();
                                    if (poll != null) {
                                        final BufferedWriter bufferedWriter = mBufferedWriter;
                                        if (bufferedWriter != null) {
                                            bufferedWriter.write(poll.toString());
                                        } else {
                                            // push returns the builder to the head, so it is
                                            // written first on the next tick and order is kept.
                                            mStringBuilderCache.push(poll);
                                            break;
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                ExceptionHandler.handle(e);
                                // With no writer, later ticks skip the drain and text accumulates
                                // until a rotation opens a new writer.
                                mBufferedWriter = null;
                            }
                        }
                        }
                    }
                });
    }

    @Log(tag = TAG)
    private void startChangeFileTimer() {
        // Every five seconds, an open file is replaced and the replaced file is emitted; with no
        // open file, nothing is emitted.
        Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(StreamExecutor.getThread())
                .flatMap((aLong) -> {
                    final File currentWriteFile = mCurrentWriteFile;
                    if (currentWriteFile != null && createFileAndWriter()) {
                        return Observable.just(currentWriteFile);
                    }
                    return Observable.empty();
                })
                .doOnDispose(() -> {
                    // closeWriter clears the current file, so it is taken first
                    final File currentWriteFile = mCurrentWriteFile;
                    closeWriter();
                    // This runs when stop disposes mChangeFileTimer; disposal travels up through
                    // delay, so the last partly written file is also queued.
                    if (currentWriteFile != null) {
                        upload(currentWriteFile);
                    }
                })
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribe(new NextObserver<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so stop can dispose this timer.
                        mChangeFileTimer = d;
                    }

                    @Override
                    public void onNext(File file) {
                        upload(file);
                    }
                });
    }

    @Log(tag = TAG)
    private void upload(File file) {
        mUploadQueue.add2Queue(file);
    }

    public boolean isClassOver() {
        return mIsClassOver;
    }

    public RecordingChannel setClassOver() {
        mIsClassOver = true;
        // Stopping first closes and queues the last file before the queue is told the class is
        // over.
        stop();
        mUploadQueue.setClassOver((result) -> {
            // Once the queue reports its outcome, the channel leaves the cache, and the next
            // getInstance for this pair creates a new one.
            RecordingChannel.INSTANCE_LIST.remove(mUid + mLiveId);
            //通知服务器
            if (result) {
                KlzzSpUtils.clearRecordingUploadErrorCount(mUid, mLiveId);
            } else {
                KlzzSpUtils.addRecordingUploadErrorCount(mUid, mLiveId);
            }
            // Reports "1" when the upload result is true and "0" otherwise.
            final RecordingFinishBean recordingFinishBean = new RecordingFinishBean(mUid, "1", mLiveId, System.currentTimeMillis() + "", result ? "1" : "0");
            ApiService.getInstance().gatewayApi()
                    .playbackRecordFinish(recordingFinishBean)
                    .subscribeOn(RxSchedulers.getIo())
                    .subscribe(new ImplObserver<>());
        });
        return this;
    }

    @Log(tag = TAG)
    public void shutdown() {
        stop();
        // Unlike setClassOver, this neither reports to the server nor removes the cached instance.
        mUploadQueue.shutdown();
    }

    @Log(tag = TAG)
    public void start() {
        if (RecordingManager.checkClose()) return;
        // Repeated calls do nothing until stop clears isInit.
        if (isInit) return;
        mDir = getDataDir();
        // If the directory neither exists nor can be created, isInit stays false and write remains
        // a no-op.
        if (mDir.exists() || mDir.mkdirs()) {
            isInit = true;
        } else {
            return;
        }
        // DROP discards entries that arrive without outstanding demand rather than queueing them;
        // no scheduler is set, so bufferWrite runs on the caller's thread.
        mDisposable = mParamsSubject
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe((params) -> bufferWrite(params), ExceptionHandler::handle);
    }

    @Log(tag = TAG)
    public void startUpload() {
        final File dataDir = getDataDir();
        // A missing, non-directory or empty path is deleted and nothing is queued.
        if (!dataDir.exists() || !dataDir.isDirectory()) {
            LoggerWriter.i(TAG, "录播数据为无");
            FileUtils.delete(dataDir);
            return;
        }
        File[] files = dataDir.listFiles();
        if (files == null || files.length <= 0) {
            LoggerWriter.i(TAG, "录播数据为空");
            FileUtils.delete(dataDir);
            return;
        }
        List<File> list = Arrays.asList(files);
        // Copied because Arrays.asList returns a fixed-size view.
        upload(new ArrayList<>(list));
    }

    @Log(tag = TAG)
    public void stop() {
        // The subject and one-second timer stop before flushBuffer so nothing refills the builder
        // while the writer is still open. Disposing mChangeFileTimer then closes and queues the
        // last file, leaving closeWriter with no writer to close.
        RxUtils.unSub(mDisposable);
        RxUtils.unSub(mBufferWriterTimer);
        flushBuffer();
        RxUtils.unSub(mChangeFileTimer);
        closeWriter();
        isStartWrite = false;
        isInit = false;
    }

    /**
     * The first call after start opens a file and starts both timers; if creation fails, the entry
     * is dropped and the next call retries. Consecutive entries equal ignoring case are dropped
     * before reaching the subject.
     */
    public void write(String params) {
        if (!isInit)
            return;
        if (!isStartWrite) {
            if (!createFileAndWriter())
                return;
            isStartWrite = true;
            startChangeFileTimer();
            startBufferWriterTimer();
        }
        if (params.equalsIgnoreCase(this.mParams))
            return;
        this.mParams = params;
        mParamsSubject.onNext(params);
    }

    @Log(tag = TAG)
    private void upload(List<File> files) {
        mUploadQueue.add2Queue(files);
    }

    /**
     * Every getThread call wraps the same single-thread executor, so buffer ticks and file
     * rotations never run concurrently.
     */
    private static class StreamExecutor {
        static ExecutorService ECUTORSERVICE = Executors.newSingleThreadExecutor();

        public static Scheduler getThread() {
            return Schedulers.from(ECUTORSERVICE);
        }
    }
}
