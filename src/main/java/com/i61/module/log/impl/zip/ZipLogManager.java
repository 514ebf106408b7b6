package com.i61.module.log.impl.zip;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志压缩包的生成、查找与删除
 */
public class ZipLogManager {
    private static final ZipLogManager INSTANCE = new ZipLogManager();

    public static ZipLogManager getInstance() {
        return INSTANCE;
    }

    public String findZipFilePath(String dirPath, String zipName) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(zipName)) return null;
        File f = new File(dirPath, zipName);
        return f.exists() ? f.getPath() : null;
    }

    public File[] getAllZipFiles(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) return null;
        return new File(dirPath).listFiles((dir, name) -> name.endsWith(".zip"));
    }

    public boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * 把各目录中修改时间落在[from, to)内的文件压缩到dirPath/zipName, 没有文件时返回null
     */
    public String zip(List<String> srcDirs, long from, long to, String dirPath, String zipName) throws IOException {
        List<File> picked = new ArrayList<>();
        for (String src : srcDirs) {
            File[] files = TextUtils.isEmpty(src) ? null : new File(src).listFiles();
            if (files == null) continue;
            for (File f : files) {
                if (f.isFile() && f.lastModified() >= from && f.lastModified() < to) picked.add(f);
            }
        }
        File dir = new File(dirPath);
        if (picked.isEmpty() || (!dir.exists() && !dir.mkdirs())) return null;
        File zipFile = new File(dir, zipName);
        byte[] buf = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File f : picked) {
                out.putNextEntry(new ZipEntry(f.getParentFile().getName() + "/" + f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                out.closeEntry();
            }
        }
        return zipFile.getPath();
    }
}
