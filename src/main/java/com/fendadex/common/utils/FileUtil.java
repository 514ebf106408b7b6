package com.fendadex.common.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 解压目录中记录解压时间的标记文件
     */
    public static final String TIME_FLAG_NAME = ".time_flag";

    protected FileUtil() {
    }

    /**
     * 创建 filePath 所在的父目录
     *
     * @return 父目录已存在或创建成功
     */
    public static boolean makeDirs(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        File parent = new File(filePath).getParentFile();
        if (parent == null) {
            return false;
        }
        return (parent.exists() && parent.isDirectory()) || parent.mkdirs();
    }

    /**
     * 在目录 dir 中写入当前时间(毫秒)的标记文件, 目录不存在时先创建
     */
    public static boolean createTimeFlag(String dir) {
        File flag = new File(dir, TIME_FLAG_NAME);
        if (!makeDirs(flag.getPath())) {
            return false;
        }
        try (FileWriter writer = new FileWriter(flag, false)) {
            writer.write(String.valueOf(System.currentTimeMillis()));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
