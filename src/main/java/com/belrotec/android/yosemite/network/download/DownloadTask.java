/*
 * Downloads one file from an ordered list of URL channels, with resume, speed-based failover, MD5
 * check and optional unzip, and reports to a DownloadListener. start either finishes at once on a
 * matching local file or asks for the rest of an MD5-named .tmp file with a Range header. A worker
 * thread copies the body and posts DownloadMsg ordinals to this Handler. handleMessage turns these
 * into listener calls and measures speed from PROGRESS; after too many slow samples,
 * changeDownloadUrl cancels and restarts on the next channel. A finished file is renamed,
 * MD5-checked, then unzipped into a courseId folder.
 */
package com.belrotec.android.yosemite.network.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.models.EnumDefines;
import com.belrotec.android.yosemite.models.beans.DownloadChannelBean;
import com.belrotec.android.yosemite.models.beans.DownloadInfoBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.BaseCallBack;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 将所有的url作为一个task
 */
public class DownloadTask extends Handler {
    private final String TAG = "Download";
    /**
     * Set on the first URL switch. From then on, read and write errors in writeData's copy loop
     * are also reported to the listener.
     */
    private volatile boolean useBackUrl = false;
    /**
     * Byte offset where the next Range request and file write begin; taken from the temp file's
     * length and reset to 0 on a 200 reply.
     */
    private long startIndex;
    /**
     * Partial file named after the expected MD5 plus ".tmp", so a later start with the same MD5
     * resumes from its length.
     */
    private File mTmpFile;
    /**
     * Final file path checked for an existing complete copy.
     */
    private String path;
    private String courseId;
    /**
     * Bytes on disk so far, written by the copy thread and read by handleMessage for progress.
     */
    private float mProgress;
    private long mFileLength;
    private volatile boolean pause;
    private volatile boolean cancel;
    private DownloadListener mListener;
    private final DownloadInfoBean mPoint;
    /**
     * Replaced on every downloadFile, so cancel and changeDownloadUrl act on the latest request
     * only.
     */
    private Call<ResponseBody> downloadCall;
    private float recentProgress;//上一秒的进度

    private int currentDownloadIndex = 0;
    private DownloadChannelBean currentDownloadChannel;
    private List<DownloadChannelBean> url;

    private long recentTime;//最近一次计算的时间，用于计算速度
    private int speedCount;//用来记录当前低于标准值的次数

    private String errorMsg = "";

    /**
     * True from start until handleMessage processes PAUSE, FINISH, CANCEL or ERROR.
     */
    private boolean downloading = false;

    /**
     * Handler's no-argument constructor runs implicitly, so the task must be built on a thread
     * with a Looper, where handleMessage then runs; the URL list must not be empty, because entry
     * 0 is read here.
     */
    public DownloadTask(DownloadInfoBean point, DownloadListener listener) {
        mPoint = point;
        currentDownloadChannel = mPoint.getUrls().get(currentDownloadIndex);
        mListener = listener;
    }

    /**
     * Without a listener handleMessage drops every message, so progress, speed failover and unzip
     * never happen.
     */
    public DownloadTask(DownloadInfoBean point) {
        mPoint = point;
        currentDownloadChannel = mPoint.getUrls().get(currentDownloadIndex);
    }

    /**
     * 当前地址不可下载，或者超过了检查阈值，重新切换地址
     */
    private void changeDownloadUrl() {
        // From here on, writeData also reports I/O errors to the listener, as well as switching
        // URLs.
        useBackUrl = true;
        downloadCall.cancel();

        try {
            currentDownloadIndex++;
            // Once every URL has been tried, an error is reported to the listener, once.
            if (currentDownloadIndex >= mPoint.getUrls().size()) {
                LoggerWriter.i(TAG, "urls are all tried!");
                if (currentDownloadIndex == mPoint.getUrls().size()) {
                    // Example with two URLs: the first switch moves to index 1, the next makes it
                    // 2, equal to the size, and posts ERROR; a third call makes it 3 and stays
                    // silent.
                    sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_ERROR.ordinal());
                }

            } else {
                currentDownloadChannel = mPoint.getUrls().get(currentDownloadIndex);
                // start runs the local-file MD5 check again and resumes from the temp file's
                // current length, now on the new channel.
                start(isCode, courseId);
            }
        } catch (IndexOutOfBoundsException e) {
            LoggerWriter.i(TAG, "urls are all tried!");
        }

    }

    /**
     * 到这里已经下载完成，需要检测下MD5 ，是否跟远程的一致
     */
    private void checkDownloadFileMD5() {
        // Hashes the file under its final name, which writeData has just renamed it to.
        String localMd5 = FileUtils.getFileMD5ToString(mPoint.getDownloadPath() + File.separator + mPoint.getFileName());
        LoggerWriter.i(TAG, "下载的ZIP包的MD5 ： " + localMd5);
        if (localMd5.equalsIgnoreCase(mPoint.getMd5())) {
            sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_FINISH.ordinal());
        } else {
            errorMsg = BelrotecAppManager.getInstance().getContext().getString(R.string.download_check_error);
            LoggerWriter.i(TAG, errorMsg + "diffrent md5 remote:" + mPoint.getMd5() + " local:" + localMd5);
            sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_ERROR.ordinal());
        }
    }

    // 第一次关闭失败后不再关闭其余的流
    private void close(Closeable... closeables) {
        int length = closeables.length;
        try {
            for (int i = 0; i < length; i++) {
                if (null != closeables[i])
                    closeables[i].close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < length; i++) {
                // Clearing entries only affects this varargs array; the callers' variables keep
                // their references.
                closeables[i] = null;
            }
        }
    }

    /**
     * 使用出错返回的时候，有提示
     */
    private void downloadFile() {

        LoggerWriter.i(TAG, String.format("download item url:%s currentDownloadIndex:%d", currentDownloadChannel.getUrl(), currentDownloadIndex));
        // Asks only for the bytes after what the temp file holds: with 3000 bytes on disk the
        // header is "bytes=3000-".
        downloadCall = ApiManager.getDownloadService().download(currentDownloadChannel.getUrl(), "bytes=" + startIndex + "-");
        downloadCall.enqueue(new BaseCallBack<ResponseBody>() {
            @Override
            public void success(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                final Call<ResponseBody> download = call;
                // writeData blocks for the whole body, so it runs on a new thread rather than on
                // the callback's thread.
                new Thread() {
                    @Override
                    public void run() {
                        writeData(download, response);
                    }
                }.start();
            }

            @Override
            public void failure(Call<ResponseBody> call, Throwable t) {
                // A failed request is reported straight to the listener; unlike an I/O error while
                // copying, it does not switch URLs.
                errorMsg = t.getMessage();
                LoggerWriter.i(TAG, t.getMessage());
                sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_ERROR.ordinal());
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (mListener == null)
            return;
        // msg.what must be a DownloadMsg ordinal; any other value throws an index error here.
        EnumDefines.DownloadMsg dif = EnumDefines.DownloadMsg.values()[msg.what];
        switch (dif) {
            case DOWNLOAD_MSG_PROGRESS:
                onProgress(mProgress, mFileLength);
                break;
            case DOWNLOAD_MSG_PAUSE:
                resetStutus();
                mListener.onStep(EnumDefines.DownloadStep.DownloadStep_Pause);
                break;
            case DOWNLOAD_MSG_FINISH:
                resetStutus();
                // needExtract is set only by writeData after a fresh download, so a file that
                // start finds complete is unzipped only if the bean already carried the flag;
                // clearing it first stops a repeated FINISH from unzipping twice.
                if (mPoint.isNeedExtract()) {
                    mPoint.setNeedExtract(false);
                    unzipFile();
                } else {
                    mListener.onStep(EnumDefines.DownloadStep.DownloadStep_Finish);
                }

                break;
            case DOWNLOAD_MSG_CANCEL:
                resetStutus();
                mListener.onStep(EnumDefines.DownloadStep.DownloadStep_Cancel);
                break;
            case DOWNLOAD_MSG_ERROR:
                resetStutus();
                mListener.onError(errorMsg);
                break;
            case DOWNLOAD_MSG_EXTRA:
                // unzipFile runs inside handleMessage, so this step reaches the listener only
                // after extraction has returned, just before ExtractEnd.
                mListener.onStep(EnumDefines.DownloadStep.DownloadStep_Extract);
                break;
            case DOWNLOAD_MSG_EXTRAEND:
                mListener.onStep(EnumDefines.DownloadStep.DownloadStep_ExtractEnd);
                mListener.onStep(EnumDefines.DownloadStep.DownloadStep_Finish);
                break;
            default:
                break;
        }
    }

    private void resetStutus() {
        downloading = false;
        pause = false;
        cancel = false;
    }

    /**
     * Reflects only the messages already handled; a FINISH or ERROR still in the queue leaves it
     * true.
     */
    public boolean isDownloading() {
        return downloading;
    }

    public void onProgress(float progress, long total) {
        // The first sample only records a baseline time and byte count.
        if (recentTime <= 0) {
            recentTime = System.currentTimeMillis();
            recentProgress = progress;
            return;
        }

        //过去一秒内下载的数据大小 判断一次
        long currentTimeMillis = System.currentTimeMillis();
        // Samples less than a second apart are ignored, so the many queued PROGRESS messages do
        // not each count as an interval.
        if (currentTimeMillis - recentTime > 1000) {
            recentTime = currentTimeMillis;
            // Divides the byte gain by a fixed 1000, not by the elapsed time: going from 2,000,000
            // to 2,500,000 bytes gives t = 500, which is compared directly with the channel's
            // minSpeed.
            float t = (progress - recentProgress) / 1000;//下载速度 k/s

            recentProgress = progress;

            int s = currentDownloadChannel.getMinSpeed();//最低下载速度
            // Fraction done, from 0 to 1: 2,500,000 of 10,000,000 bytes gives 0.25.
            float downloadProgress = (progress * 1.0f / total);
            mListener.onProgress(downloadProgress, total, t);

            LoggerWriter.i(TAG, "下载速度 ： " + t + "要求速度： " + s + " 下载进度为 ：" + downloadProgress);//需要检测次数，如果当前速度低于要求速度，自增1
            // A minSpeed of 0 or less turns the check off, and any sample that is fast enough
            // resets the run of slow ones.
            if (t < s && s > 0) {
                speedCount++;
            } else {
                speedCount = 0;
            }

            //持续低过网速的次数达到阈值
            if (speedCount > currentDownloadChannel.getFrequency()) {
                // Needs more than frequency slow samples in a row: with frequency 3, the fourth
                // consecutive slow sample triggers the switch, and the counter starts again.
                LoggerWriter.i(TAG, "取消下载");
                speedCount = 0;

                if (mPoint.getUrls().size() > 1) {
                    // 多个地址可切换，否则不切换
                    changeDownloadUrl();
                }

            }
        }
    }

    /**
     * Only stops the request in flight; no CANCEL message is posted and downloading is left as it
     * is.
     */
    public void cancel() {
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    /**
     * Stored only so changeDownloadUrl can call start again with the same arguments.
     */
    private int isCode;//判断多地址切换的时候传入

    /**
     * Synchronized because both the handler thread (speed failover) and the copy thread (I/O
     * failover) can re-enter start through changeDownloadUrl.
     */
    public synchronized void start(int isCode, String courseId) {
        this.isCode = isCode;
        this.courseId = courseId;
        downloading = true;
        // With an empty courseId, path keeps its earlier value.
        if (!TextUtils.isEmpty(courseId)) {
            path = mPoint.getDownloadPath() + File.separator + mPoint.getFileName();
        }
        String localMd5 = "";
        boolean exist = false;


        //都有可能本地已经存在文件，则直接通知解压文件即可
        if (FileUtils.isFileExists(path)) {
            exist = true;
            localMd5 = FileUtils.getFileMD5ToString(path);
        }

        // A complete file whose MD5 matches skips the network and goes straight to FINISH.
        if (exist && localMd5.equalsIgnoreCase(mPoint.getMd5())) {
            LoggerWriter.d(TAG, String.format("本地已存在文件:%s 执行解压", localMd5));
            sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_FINISH.ordinal());
        } else {
            //需要开启文件下载的线程
            mTmpFile = new File(mPoint.getDownloadPath(), mPoint.getMd5() + ".tmp");
            if (!mTmpFile.getParentFile().exists())
                mTmpFile.getParentFile().mkdirs();
            // File.length() is 0 when the temp file is absent, so a fresh download asks for
            // everything from byte 0.
            startIndex = mTmpFile.length();
            downloadFile();
        }
    }

    private void unzipFile() {
        sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_EXTRA.ordinal());
        String unzipDir = mPoint.getDownloadPath() + File.separator + courseId;
        String unzipPath = mPoint.getDownloadPath() + File.separator + mPoint.getFileName();
        File file = new File(unzipPath);
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            // Runs synchronously on the handler's thread; a failure becomes an ERROR carrying the
            // unzip-error text.
            ZipUtils.unzipFile(unzipPath, unzipDir);
            LoggerWriter.i(TAG, "解压完成");
            sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_EXTRAEND.ordinal());
        } catch (IOException e) {
            e.printStackTrace();
            errorMsg = BelrotecAppManager.getInstance().getContext().getString(R.string.download_unzip_error);

            LoggerWriter.i(TAG, errorMsg + e.getMessage());
            sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_ERROR.ordinal());
        }
    }


    /**
     * 写出文件流
     *
     * @param call     请求文件的call
     * @param response 请求文件的response
     */
    private void writeData(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // 206 is a partial reply to the Range request; 200 means the server is sending the whole
        // file.
        if (response.code() == 206 || response.code() == 200) {
            InputStream bi = null;
            RandomAccessFile raf = null;
            try {
                if (response.code() == 200) {
                    // A 200 body is written from offset 0 instead of after the bytes already held.
                    startIndex = 0;
                }
                // Expected full size: 3000 bytes on disk plus a 7000-byte 206 body gives 10000.
                long total = startIndex + response.body().contentLength();
                bi = response.body().byteStream();
                raf = new RandomAccessFile(mTmpFile, "rw");
                int tProgress = 0;//这个去控制下载进度，精度不够
                raf.seek(startIndex);
                int l = 0;
                byte[] ss = new byte[1024 * 4];
                while ((l = bi.read(ss)) > 0) {
                    /* 将ss的数据写到文件raf
                     * @param  ss   要写入的数据
                     * @param  0    数据的开始位置
                     * @param  l    要写入的长度
                     */
                    raf.write(ss, 0, l);
                    tProgress += l;
                    mFileLength = total;
                    mProgress = startIndex + tProgress;

                    // Only the first chunk sets the baseline here, while onProgress moves
                    // recentTime on the handler thread; until it does, every chunk after the
                    // one-second mark queues another PROGRESS message.
                    if (recentTime <= 0) {
                        recentTime = System.currentTimeMillis();
                        recentProgress = mProgress;
                    } else if (System.currentTimeMillis() - recentTime > 1000) {//如果触发了，就计算一次
                        sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_PROGRESS.ordinal());
                    }
                }
                LoggerWriter.i(TAG, "下载完成");

                //下载完成，把文件流关了先，然后重命名文件
                close(raf, bi, response.body());
                mTmpFile.renameTo(new File(mPoint.getDownloadPath(), mPoint.getFileName()));
                // Marks the fresh file for extraction once handleMessage receives FINISH.
                mPoint.setNeedExtract(true);
                // Runs on this copy thread and only posts FINISH or ERROR to the handler.
                checkDownloadFileMD5();
                return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();

                errorMsg = BelrotecAppManager.getInstance().getContext().getString(R.string.download_write_error);

                //一直写不成功，最后提示！
                LoggerWriter.i(TAG, errorMsg + e.getMessage());
                // The temp file cannot be opened, whichever URL is in use, so this is reported too.
                sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_ERROR.ordinal());
            } catch (IOException e) {
                e.printStackTrace();
                errorMsg = BelrotecAppManager.getInstance().getContext().getString(R.string.download_write_error);

                LoggerWriter.i(TAG, errorMsg + e.getMessage());
                // Messages containing "closed" are ignored. Other I/O errors switch URLs and,
                // after an earlier switch, are also reported (on the last URL by changeDownloadUrl).
                if (!String.valueOf(e.getMessage()).contains("closed")) {
                    // Example: with three URLs after one switch, index 1 gives 1 + 1 < 3, so ERROR
                    // is posted and URL 2 is still tried next.
                    if (useBackUrl && currentDownloadIndex + 1 < mPoint.getUrls().size()) {
                        LoggerWriter.i(TAG, " exception message : " + String.valueOf(e.getMessage()).contains("closed"));
                        sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_ERROR.ordinal());
                    }
                    changeDownloadUrl();
                }
            } finally {
                close(raf, bi, response.body());
            }

        } else {
            // Any other status, such as 404 or 416, is reported as an error with its code, and the
            // URL is not switched.
            errorMsg = "download response code:" + response.code();
            LoggerWriter.i(TAG, errorMsg);
            sendEmptyMessage(EnumDefines.DownloadMsg.DOWNLOAD_MSG_ERROR.ordinal());
        }
    }
}
