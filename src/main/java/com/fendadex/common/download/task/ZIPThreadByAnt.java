/*
 * Extracts a ZIP archive into a target directory and reports progress as a whole percentage of the
 * archive's total uncompressed size. unCompress first clears the per-instance counters and gets
 * the total from getZipTrueSize. It then walks the entries. It skips any entry whose resolved path
 * falls outside the target, creates directories, and copies each file in 1024-byte chunks, with
 * updateProgress adding each chunk to the running byte count.
 */
package com.fendadex.common.download.task;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZIPThreadByAnt {
    private final String TAG = "ZIPThreadByAnt";

    public interface UnZipProgressListener{
        void progress(int progress);
    }

    /**
     * Total, running and last reported values for the current extraction; unCompress resets all
     * three before it uses them.
     */
    private long totalLength;
    private int lastProgress = 0;
    private long length;

    /**
     * Adds a chunk's byte count to the running total and calls the listener only when the
     * truncated percentage rises. For example, with totalLength 2048, after 1024 bytes
     * (1024/2048f)*100 gives 50; later chunks that still give 50 are silent. So each value is
     * reported at most once, and 0 is never reported.
     */
    private void updateProgress(int progress, UnZipProgressListener progressListener){
        length += progress;

        int currentProgress;
        currentProgress = (int)((length / (totalLength*1f)) * 100) ;
        if (lastProgress < currentProgress) {
            lastProgress = currentProgress;
            if (progressListener != null) {
                progressListener.progress(currentProgress);
            }
        }
    }
    
    /**
     * 获取 ZIP 压缩包展开时总共的字节大小
     * @param zipPath:ZIP 压缩包路径
     * @return 展开后的总字节数,非 ZIP 文件为文件本身大小
     */
    public long getZipTrueSize(String zipPath) throws IOException {
        // 非 ZIP 压缩包直接返回文件 size
        if (!zipPath.endsWith(".zip")) return (int) new File(zipPath).length();

        long size = 0;
        ZipFile zipFile = new ZipFile(zipPath);

        // Adds up the uncompressed size recorded for every entry; nothing is decompressed here.
        Enumeration<?> e = zipFile.getEntries();
        while(e.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) e.nextElement();
            size += zipEntry.getSize();
        }

        zipFile.close();
        return size;
    }

    public void unCompress(String instanceOfZip, String targetDir, UnZipProgressListener progressListener) throws IOException {
        length = 0;
        lastProgress = 0;
        // The total comes from a separate ZipFile opened with the library's default entry
        // encoding, before the UTF-8 one below.
        totalLength = getZipTrueSize(instanceOfZip);
        LoggerWriter.d(TAG, "totalLength" + totalLength);

        ZipFile zipFile = new ZipFile(new File(instanceOfZip),"UTF-8");  //解决中文文件夹乱码
        Enumeration<?> e = zipFile.getEntries();
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix test
        // for /data/out. For example, entry ../x resolves to /data/x, which does not start with
        // /data/out/, so it is skipped.
        String targetCanonicalPath = new File(targetDir).getCanonicalPath() + File.separator;

        while(e.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) e.nextElement();

            String filePathName = zipEntry.getName();
            String destFilePathName = targetDir + File.separator + filePathName;

            // 跳过解压后会落到目标目录之外的条目
            if (!new File(destFilePathName).getCanonicalPath().startsWith(targetCanonicalPath)) {
                LoggerWriter.e(TAG, "skip entry outside target dir - " + filePathName);
                continue;
            }

            if (zipEntry.isDirectory()) {  //如果是一个目录,创建
                LoggerWriter.d(TAG, "正在创建解压目录 - " + filePathName);
                File folder = new File(destFilePathName);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }else {
                //如果是一个文件,通过getInputStream(zipEntry)获取这个压缩条目的文件输入流
                LoggerWriter.d(TAG, "正在创建解压路径 结果- " + FileUtil.makeDirs(destFilePathName) + destFilePathName);

                File file = new File(destFilePathName);
                LoggerWriter.d(TAG, "正在创建解压文件 - " + filePathName);

                // A failure here is only logged; the FileOutputStream below opens the path anyway,
                // and its failure goes through the catch that closes the archive.
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    LoggerWriter.e(TAG, e1.toString());
                }
                // Both streams are closed for each entry. A read or write error closes the archive
                // and is thrown, so the caller does not take a part-extracted archive as complete.
                try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destFilePathName));
                     BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry))) {
                    byte[] buf = new byte[1024];
                    int len;
                    len = bis.read(buf);
                    while (len != -1) {
                        bufferedOutputStream.write(buf, 0, len);
                        updateProgress(len, progressListener);
                        len = bis.read(buf);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    LoggerWriter.e(TAG, e1.toString());
                    zipFile.close();
                    throw e1;
                }
            }
        }
        zipFile.close();
    }
}
