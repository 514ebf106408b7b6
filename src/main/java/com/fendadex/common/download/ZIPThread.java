/*
 * Extracts a zip archive into a target directory and reports whole-percent progress. unCompress
 * resets the counters and takes the total uncompressed size from getZipTrueSize. It then streams
 * each entry, skips any whose canonical path lies outside the target, and passes every chunk
 * written to updateProgress. The counters are instance fields, so one instance serves one
 * extraction at a time.
 */
package com.fendadex.common.download;

import com.fendadex.common.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZIPThread {

    private ZIPListener listener;
    private long length;
    private long totalLength;
    private int lastProgress = 0;

    public interface ZIPListener {
        void progress(int progress);
    }

    /**
     * Adds the chunk to the running total and notifies only when the whole percent rises. For
     * example, with totalLength 2000, chunks of 1024 then 976 give 51 then 100, one call each.
     */
    private void updateProgress(int _length) {
        length = _length + length;
        int progress = (int) (length / (totalLength * 1.0f) * 100);
        if (lastProgress < progress) {//每增加1%通知一次
            lastProgress = progress;
            if (listener != null) {
                listener.progress(progress);
            }
        }
    }

    /**
     * 获取这个ZIP文件解压后的文件的原始大小
     *
     * @param source
     * @throws IOException
     */
    public long getZipTrueSize(String source) throws IOException {
        // The suffix check is case-sensitive. For any path without it, the size of the file itself
        // is returned.
        if (!source.endsWith(".zip")){
            File file = new File(source);
            return (int)file.length();
        }
        ZipFile zipFile = new ZipFile(source);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        long totalSize = 0;
        while (entries.hasMoreElements()) {
            ZipEntry elem = entries.nextElement();
            // Sums the uncompressed sizes recorded for the entries; this total is the denominator
            // for progress.
            totalSize += elem.getSize();
        }
        zipFile.close();
        return totalSize;
    }

    /**
     * 判断解压的文件是否在目标目录内
     */
    private static boolean isInside(File file, String targetPath) throws IOException {
        String path = file.getCanonicalPath();
        // Requiring the separator keeps a sibling such as /data/t2 from passing for target
        // /data/t. Canonical paths resolve .. first, so an entry ../x under /data/t becomes
        // /data/x and is rejected.
        return path.equals(targetPath) || path.startsWith(targetPath + File.separator);
    }

    /**
     * Java实现对文件或文件夹的解压缩
     *
     * @param source
     * @throws IOException
     */
    public void unCompress(String source, String target) throws IOException {

        length = 0;
        lastProgress = 0;
        totalLength = getZipTrueSize(source);

        ZipInputStream zipInput = null;
        zipInput = new ZipInputStream(new FileInputStream(source));
        try {
        FileUtil.createTimeFlag(target);//创建zip的文件创建的时间
        String targetPath = new File(target).getCanonicalPath();
        ZipEntry entry;
        while ((entry = zipInput.getNextEntry()) != null) {
            String name = entry.getName();
            //这里的name为zip生成文件时的相对路径
            if (entry.isDirectory()) {
                // Directory entry names end in a slash, which is dropped before joining.
                name = name.substring(0, name.length() - 1); // 目录最后面的“/”去掉
                File dir = new File(target + File.separator + name);
                //跳过指向目标目录之外的条目
                if (!isInside(dir, targetPath)) {
                    continue;
                }
                dir.mkdirs();
            } else {
                File file = new File(target + File.separator + name);
                //跳过指向目标目录之外的条目
                if (!isInside(file, targetPath)) {
                    continue;
                }
                FileUtil.makeDirs(target + File.separator + name);

                file.createNewFile();
                // 转储文件
                FileOutputStream out = new FileOutputStream(file);
                try {
                byte[] buffer = new byte[1024];
                int byteRead = 0;
                // 进行单次转储
                while ((byteRead = zipInput.read(buffer)) != -1) {
                    out.write(buffer, 0, byteRead);
                    //计算进度
                    updateProgress(byteRead);
                    out.flush();
                }
                } finally {
                    out.close();
                }
            }
        }
        } finally {
            zipInput.close();
        }
    }
}
