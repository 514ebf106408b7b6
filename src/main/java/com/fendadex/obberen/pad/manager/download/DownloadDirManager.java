/*
 * Turns download file paths into relative folder paths that start with the platform separator. It
 * strips everything up to a "/video/class/" or "/video/record/" marker, then drops the file name
 * or extension.
 */
package com.fendadex.obberen.pad.manager.download;

import com.blankj.utilcode.util.StringUtils;

import java.io.File;

public class DownloadDirManager {
    



    /**
     * The marker is stripped only when found after index 0, then the file name is dropped:
     * "x/video/class/a/b/c.mp4" gives "/a/b". The remaining path must contain a separator, or
     * substring gets -1 and throws.
     */
    public static String getLivePathDirs(String filePath){
        if (!StringUtils.isEmpty(filePath) && filePath.indexOf("/video/class/") > 0){
            filePath = filePath.substring(filePath.indexOf("/video/class/") + 13);
        }
        return File.separator+filePath.substring(0, filePath.lastIndexOf(File.separator));
    }

    /**
     * Same steps as getLivePathDirs, using the 14-character record marker.
     */
    public static String getRecordPathDirs(String filePath){
        if (!StringUtils.isEmpty(filePath) && filePath.indexOf("/video/record/") > 0){
            filePath = filePath.substring(filePath.indexOf("/video/record/") + 14);
        }
        return File.separator+filePath.substring(0, filePath.lastIndexOf(File.separator));
    }
    
    /**
     * When mappingSubjectId occurs after index 0, the path is cut one character before it:
     * "a/b/123_c.mp4" with id "123" gives "/a/b". Otherwise only the extension is dropped, so
     * "a/b/c.mp4" gives "/a/b/c".
     */
    public static String getCourseSubjectRecordDir(String filePath, String mappingSubjectId){
        if (!StringUtils.isEmpty(filePath) && filePath.indexOf("/video/class/") > 0){
            filePath = filePath.substring(filePath.indexOf("/video/class/") + 13);
        }
        if (!StringUtils.isEmpty(filePath) && filePath.indexOf("/video/record/") > 0){
            filePath = filePath.substring(filePath.indexOf("/video/record/") + 14);
        }
        String filePathname;
        if (filePath.indexOf(mappingSubjectId) > 0){
            filePathname = filePath.substring(0, filePath.indexOf(mappingSubjectId)-1);
        }else {
            filePathname = filePath.substring(0, filePath.lastIndexOf("."));
        }
        return File.separator+filePathname;
    }
}
