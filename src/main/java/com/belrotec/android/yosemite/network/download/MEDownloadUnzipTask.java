/*
 * Gets a zip package onto disk as an unpacked folder. prepareFile checks whether the target folder
 * or the zip already exists, then does nothing, unzips, or starts a download. A download tries the
 * model's URLs in order. It resumes into a temp file named after the expected MD5, using an HTTP
 * Range request. It moves to the next URL when a request fails or its measured speed stays below
 * that URL's minimum. A finished file is renamed, checked against the model's MD5 and then
 * unzipped, and each outcome goes to the listener, which must be set before prepareFile.
 */
package com.belrotec.android.yosemite.network.download;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.network.ApiManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MEDownloadUnzipTask {

    public static final String TAG = "Download";
    public static final int ZIP_NOT_EXISTS_FOLDER_NOT_EXISTS = 2;
    public static final int ZIP_NOT_EXISTS_FOLDER_EXISTS = 3;
    public static final int ZIP_EXISTS_FOLDER_NOT_EXISTS = 4;

    @IntDef({ZIP_NOT_EXISTS_FOLDER_NOT_EXISTS, ZIP_NOT_EXISTS_FOLDER_EXISTS, ZIP_EXISTS_FOLDER_NOT_EXISTS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileStatus {}

    public static final int DOWNLOAD_SUCCEED = 2;
    public static final int DOWNLOAD_FAILD = 3;
    public static final int UNZIP_SUCCEED = 4;
    public static final int UNZIP_FAILD = 5;

    @IntDef({DOWNLOAD_SUCCEED, DOWNLOAD_FAILD, UNZIP_SUCCEED, UNZIP_FAILD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskStatus {}

    /**
     * 下载的进度回调
     */
    public interface MEDownloadListener {
        /**
         * 下载进度回调
         * @param progress 下载进度
         */
        void onProgress(float progress);

        /**
         * 下载任务的状态
         *
         * @param status 下载任务的最终状态
         * @param errorMessage 错误信息
         */
        void downloadStatu(@TaskStatus int status , String errorMessage);
    }


    /**
     * Holds the same reference as MEDownloadUnzipTask.this, so the anonymous Retrofit callback can
     * reach the listener through it.
     */
    private MEDownloadUnzipTask thisTask;
    private MEDownloadListener downloadListener;
    private MEDownloadModel downloadModel;
    /**
     * Bytes already in the temp file when the current request started; both the Range header and
     * the write offset come from it.
     */
    private long startIndex;
    /**
     * The request in flight; a URL switch replaces it, and the read loop of an older response
     * compares against it to know it must stop.
     */
    private Call<ResponseBody> downloadCall;

    /**
     * Position in downloadModel.urls of the URL being tried; it only ever moves forward.
     */
    private int downloadURLIndex;
    /**
     * Consecutive one-second samples below the current URL's minimum speed; a single fast sample
     * resets it to 0.
     */
    private int speedCount;
    /**
     * Time of the last speed sample; 0 or below means no sample yet, which is why
     * changeDownloadURL sets it to -1.
     */
    private long recentTime;
    private long recentProgress;
    private File mTmpFile;
    private String unzipPath;
    private String downloadPath;

    private String fileName;

    private MEDownloadURLModel currentUrlModel;

    public MEDownloadUnzipTask(MEDownloadModel downloadModel, String downloadPath, String fileName, String unzipPath) {
        this.downloadModel = downloadModel;
        this.unzipPath = unzipPath;
        this.downloadPath = downloadPath;
        this.fileName = fileName;
        this.downloadURLIndex = 0;//首先使用第一条下载链接
        this.speedCount = 0;
        this.thisTask = this;
    }


    /**
     * downloadFile：如果文件不存在，调用此方法下载zip包。<br/>
     */
    private void downloadFile() {
        // Takes the URL at downloadURLIndex and starts the request; once the index has run past
        // the list, the method only logs and makes no listener call.
        LoggerWriter.i(TAG,"开始下载");

        //存在后备下载链接
        if (downloadURLIndex < downloadModel.urls.size()){
            LoggerWriter.i(TAG,"存在后备下载链接");
            currentUrlModel = downloadModel.urls.get(downloadURLIndex);
            useRetrofitDownload();
        }else{
            LoggerWriter.i(TAG,"downloadFile: 下载连接没有后备 下载失败");
        }

    }

    /**
     * 改变下载的链接
     * 如果第一次下载的下载速度较慢，将尝试下一个下载的链接地址
     */
    private void changeDownloadURL(){
        // Resets the slow count and sampling clock so the next URL is measured from scratch;
        // useRetrofitDownload recomputes startIndex from the temp file, so the new URL resumes
        // after the bytes already written.
        downloadURLIndex++;
        speedCount = 0;
        recentTime = -1;
        downloadFile();
    }


    /**
     * 获取当前文件的准备状态
     * @return zip包及目标目录的状态
     */
    @FileStatus
    public int isFileReadyToComplete() {

        // The folder is checked first, so an existing folder yields ZIP_NOT_EXISTS_FOLDER_EXISTS
        // whether or not the zip is also there.
        File fileUnzip = new File(unzipPath);
        if (fileUnzip.exists()) {
            return ZIP_NOT_EXISTS_FOLDER_EXISTS;
        }

        // Only the renamed zip counts here; a partial .tmp file leaves the state at
        // ZIP_NOT_EXISTS_FOLDER_NOT_EXISTS, so a download starts and resumes from it.
        File fileDownload = new File(downloadPath + File.separator + fileName);
        if (fileDownload.exists()) {
            return ZIP_EXISTS_FOLDER_NOT_EXISTS;
        }
        return ZIP_NOT_EXISTS_FOLDER_NOT_EXISTS;
    }

    /**
     * 解压zip包
     */
    private void unzipFile() {
        String zipPath = downloadPath + File.separator + fileName;
        try {
            ZipUtils.unzipFile(zipPath, unzipPath);
            LoggerWriter.i(TAG, "解压完成");
            downloadListener.downloadStatu(UNZIP_SUCCEED,"");

        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.downloadStatu(UNZIP_FAILD,e.getMessage());
        }
    }


    private void checkZipMD5(){
        // Hashes the finished zip and compares it with the model's MD5 through String.equals,
        // which is case-sensitive.
        String fileMD5ToString = FileUtils.getFileMD5ToString(downloadPath + File.separator + fileName);
        LoggerWriter.i(TAG,"下载的ZIP包的MD5 ： " + fileMD5ToString);
        if (fileMD5ToString.equals(downloadModel.md5)){
            unzipFile();
        }else{
            LoggerWriter.i(TAG,"下载的文件MD5 与服务器返回的不一样");
            // The mismatched zip is deleted; since the temp file was already renamed away, the
            // next prepareFile call downloads again from byte 0.
            new File(downloadPath, fileName).delete();
            downloadListener.downloadStatu(DOWNLOAD_FAILD,"下载的zip包MD5不对");
        }
    }


    /**
     * Runs after every chunk written and samples only when more than 1000 ms have passed. Example:
     * a sample that gained 300000 bytes gives speed 300; against a minimum of 500 that adds 1 to
     * speedCount, and progress 2500 of 10000 sends 0.25 to the listener.
     */
    public void onProgress(long progress,long contentLength){
        if (recentTime <= 0) {//第一次进来，记录下当前的时间、进度
            recentTime = System.currentTimeMillis();
            recentProgress = progress;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - recentTime > 1000) {
                //间隔大于1s时，统计1s内的网速
                recentTime = currentTime;
                long speed = (progress - recentProgress) / 1000L;//1s的下载速度，KB
                recentProgress = progress;
                LoggerWriter.i(TAG,"下载速度 ： " + speed + "要求的速度为 ： " + currentUrlModel.getMinSpeed());
                float downloadP = progress * 1.0f / contentLength;
                LoggerWriter.i(TAG,"下载进度为 ： " + downloadP);
                downloadListener.onProgress(downloadP);
                if (speed < currentUrlModel.getMinSpeed()){//下载速度小于要求的速度
                    speedCount ++;
                }else{
                    speedCount = 0;
                }
                // The call is cancelled before switching; the read loop then sees a different
                // downloadCall and returns.
                if (speedCount >= currentUrlModel.getFrequency()){//速度过慢的次数达到要求就停止，更改下载链接
                    LoggerWriter.i(TAG,"取消下载");
                    downloadCall.cancel();
                    changeDownloadURL();
                }

            }
        }
    }


    /**
     * 主动取消下载
     */
    public void cancelDownload(){
        // Requires a started request, because downloadCall is null until useRetrofitDownload runs.
        downloadCall.cancel();
    }

    private void useRetrofitDownload(){
        // The temp name is the expected MD5, so a later task for the same package finds and
        // resumes the same partial file.
        mTmpFile = new File(downloadPath, downloadModel.md5 + ".tmp");
        if (!mTmpFile.getParentFile().exists()) {
            mTmpFile.getParentFile().mkdirs();
        }else{
            LoggerWriter.i(TAG,"本地存在文件");
        }
        //得到临时文件的长度

        startIndex = mTmpFile.length();
        //Range请求头格式  bytes=0-5  注意等号=和横线-之间是没有空格的 Range:bytes=ISO8859-1字符串（0-65536）

        downloadCall = ApiManager.getApiService().download(currentUrlModel.url, "bytes=" + startIndex + "-");
        // Asks for everything from startIndex on, for example bytes=1000- when 1000 bytes are
        // already on disk; the outcome arrives asynchronously in the callbacks below.
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 206 Partial Content is accepted; any other code, a plain 200 included, is
                // reported as DOWNLOAD_FAILD with the response message.
                if (response.code() == 206){
                    //content-length 不包含总长度
                    InputStream inputStream = null;
                    RandomAccessFile randomAccessFile = null;
                    try {
                        // The body length covers only the remaining bytes, so the total adds
                        // startIndex: 1000 on disk plus 9000 in the body gives 10000.
                        long libraryContentMaxLength = startIndex + response.body().contentLength();
                        inputStream = response.body().byteStream();
                        randomAccessFile = new RandomAccessFile(mTmpFile, "rw");
                        // Writing resumes right after the bytes kept from earlier requests.
                        randomAccessFile.seek(startIndex);

                        int len = 0;
                        int downloaded = 0;
                        byte[] buffer = new byte[1024 * 4];
                        while ((len = inputStream.read(buffer)) > 0) {
                            randomAccessFile.write(buffer, 0, len);
                            downloaded += len;
                            onProgress(startIndex + downloaded,libraryContentMaxLength);
                            // A URL switch made in onProgress replaced downloadCall, so this older
                            // response stops reading and leaves the file to the new request.
                            if (call != downloadCall) {
                                return;
                            }
                        }
                        LoggerWriter.i(TAG,"下载完成");
                        // Streams are closed before the rename and MD5 check; the finally block
                        // closes them again.
                        close(randomAccessFile, inputStream,response.body());
                        //修改文件名字，去掉.tmp
                        mTmpFile.renameTo(new File(downloadPath, fileName));
                        checkZipMD5();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        thisTask.downloadListener.downloadStatu(DOWNLOAD_FAILD, e.getMessage());

                    } catch (IOException e) {
                        e.printStackTrace();
                        thisTask.downloadListener.downloadStatu(DOWNLOAD_FAILD, e.getMessage());
                    } finally {
                        close(randomAccessFile, inputStream, response.body());
                    }
                }else{
                    LoggerWriter.i(TAG,"onResponse: 下载接口code ： " + response.code());
                    thisTask.downloadListener.downloadStatu(DOWNLOAD_FAILD, response.message());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Moves on only if the call was not cancelled and a later URL exists. With URLs a
                // and b, a failure on a switches to b, while a failure on b reports
                // DOWNLOAD_FAILD.
                if (!call.isCanceled() && downloadURLIndex + 1 < downloadModel.urls.size()){
                    LoggerWriter.i(TAG,"下载失败 存在后备下载链接 ： " + t.getMessage());
                    changeDownloadURL();
                }else{
                    thisTask.downloadListener.downloadStatu(DOWNLOAD_FAILD,t.getMessage());
                }
            }
        });

    }

    /**
     * 关闭流
     */
    private void close(Closeable... closeables) {
        // Closes each non-null item in order; an IOException stops the loop at that item and is
        // only printed. Nulling the slots clears just the varargs array, not the caller's
        // variables.
        int length = closeables.length;
        try {
            for (int i = 0; i < length; i++) {
                if (closeables[i] != null) {
                    closeables[i].close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * 解压前准备数据
     */
    public int prepareFile() {
        // Returns the state found before acting; download results arrive later through the
        // listener, while unzipping here runs on the calling thread.
        @FileStatus int fileStatu = isFileReadyToComplete();
        switch (fileStatu){
            case ZIP_NOT_EXISTS_FOLDER_NOT_EXISTS:
                LoggerWriter.i(TAG,"课件包不存在 ，下载文件");
                downloadFile();
                break;
            case ZIP_NOT_EXISTS_FOLDER_EXISTS:
                LoggerWriter.i(TAG,"课件已经存在");
                break;
            case ZIP_EXISTS_FOLDER_NOT_EXISTS:
                LoggerWriter.i(TAG,"课件包存在 ，解压文件");
                unzipFile();
                break;
        }
        return fileStatu;
    }


    /**
     * 设置下载回调
     */
    public void setDownloadListener(MEDownloadListener downloadListener){
        // Must be called before prepareFile, because unzipFile and the download callbacks use the
        // listener without a null check.
        this.downloadListener = downloadListener;
    }
}
