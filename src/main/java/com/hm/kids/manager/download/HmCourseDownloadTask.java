/*
 * Turns Egret download descriptions into ResourceConfigBean items for the public-live chapter and
 * computes where their contents unpack. A numeric resource type maps to a folder name, which with
 * the file id forms a relative path /kids/<folder>/<id>. getFullTargetDir then roots that path
 * under the code course path.
 */
package com.hm.kids.manager.download;

import com.hm.kids.bean.HmEgretDownloadCourse;
import com.hm.kids.constant.HmCommonConfig;
import com.hm.kids.utils.HmLog;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HmCourseDownloadTask {
    private static final String TAG = "->HmEgretCourseTask";

    /**
     * The URL serves as download key, resource key and URL at once, and the md5 is copied as
     * given. Example: type TYPE_GAME with file id g1 gets target dir /kids/game/g1.
     */
    public static ResourceConfigBean generateDownloadItem(HmEgretDownloadCourse.DownloadCourse.UrlArrayBean data) {
        ResourceConfigBean item = new ResourceConfigBean();
        item.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_LIVE);
        item.setMd5(data.getMd5());
        item.setDownloadKey(data.getUrl());
        item.setResourceKey(data.getUrl());
        item.setVersion(String.valueOf(data.getVersion()));


        String typeName = mapFileTypeToName(data.getType());
        HmLog.i("资源分类 parent：" + typeName);
        HmLog.i("资源分类 sub   ：" + data.getFileID());

        String targetDir = getRelativeTargetDir(typeName, data.getFileID());
        HmLog.i(TAG, "generateCourseTask: " + targetDir);

        item.setTagetDir(targetDir);
        item.setUrl(data.getUrl());

        return item;
    }

    /**
     * egret的请求数据，转成 ResourceConfigBean list
     */
    public static ArrayList<ResourceConfigBean> generateDownloadList(HmEgretDownloadCourse data) {
        // data and its getData() must be non-null; only a null URL array is handled, giving an
        // empty list.
        List<HmEgretDownloadCourse.DownloadCourse.UrlArrayBean> urlArray = data.getData().getUrlArray();
        ArrayList<ResourceConfigBean> list = new ArrayList<>();
        if (urlArray == null) {
            return list;
        }

        for (HmEgretDownloadCourse.DownloadCourse.UrlArrayBean urlArrayBean : urlArray) {
            list.add(generateDownloadItem(urlArrayBean));
        }

        return list;

    }

    public static String getFullTargetDir(String folderName, String courseName) {
        String relativeTargetDir = getRelativeTargetDir(folderName, courseName);

        return getFullTargetDir(relativeTargetDir);
    }

    /**
     * 获取解压缩完成的目录
     */
    public static String getFullTargetDir(String path) {
        // 不以 "/" 开头，添加补齐
        if (!path.startsWith(File.separator)) {
            // Paths from getRelativeTargetDir always start with the separator and take the other
            // branch. A path like kids/x gets one inserted, giving the code course path followed
            // by /kids/x.
            return KlzzFileUtils.getCodeCoursePath() + File.separator + path;
        } else {
            return KlzzFileUtils.getCodeCoursePath() + path;
        }
    }

    /**
     * 获取解压缩相对路径  "/kids/folderName/courseName"
     */
    public static String getRelativeTargetDir(String folderName, String courseName) {
        return File.separator + "kids" + File.separator + folderName + File.separator + courseName;
    }

    public static String getScratchCodeDirFullPath() {
        // Resolves to the code course path followed by /kids/scratch/code_scratch.
        return HmCourseDownloadTask.getFullTargetDir(HmCourseDownloadTask.mapFileTypeToName(HmCommonConfig.ResourceType.TYPE_SCRATCH), "code_scratch");
    }

    /**
     * 文件类型映射为文件夹名
     */
    public static String mapFileTypeToName(int type) {
        // Any type without a case, including unknown values, falls into the folder other.
        String dir = "other";
        switch (type) {
            case HmCommonConfig.ResourceType.TYPE_COURSE:
                dir = "course";
                break;
            case HmCommonConfig.ResourceType.TYPE_COMMON:
                dir = "common";
                break;
            case HmCommonConfig.ResourceType.TYPE_GAME:
                dir = "game";
                break;
            case HmCommonConfig.ResourceType.TYPE_UI:
                dir = "ui";
                break;
            case HmCommonConfig.ResourceType.TYPE_BASE:
                dir = "base";
                break;
            case HmCommonConfig.ResourceType.TYPE_SCRATCH:
                dir = "scratch";
                break;
            default:
                break;
        }
        return dir;
    }

}
