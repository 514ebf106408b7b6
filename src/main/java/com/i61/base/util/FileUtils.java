package com.i61.base.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 复制文件(目标所在目录不存在时创建), 成功返回true
     */
    public static boolean copyFile(File src, File dest) {
        return com.blankj.utilcode.util.FileUtils.copy(src, dest);
    }
}
