/*
 * Resolves where Egret course resources live on local storage and turns load or audio requests
 * into local file locations. Every directory is built under KlzzFileUtils.getCodeCoursePath() plus
 * a kids/<area> segment. The temp, scratch and chat-cache getters also create their folder, while
 * the others only compute a path. parserLocalCourse and getMp3Path join those directories with a
 * caller-supplied relative path and accept the result only when isInsideDir confirms its canonical
 * form stays under that directory and the file exists; otherwise they fall back to the input JSON
 * or an empty string. getMainJs reports the base folder through IParserCallback.
 */
package com.hm.kids.egret;

import android.text.TextUtils;

import com.hm.kids.bean.HmEgretLoadFile;
import com.hm.kids.bean.HmKidsAudioMessage;
import com.hm.kids.constant.HmCommonConfig;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.fendadex.obberen.pad.common.MmKvUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Description：课件资源加载操作
 */
public class HmCourseHandler {
    private static final String TAG = "->>HmCourseHandler";

    /**
     * 获取白鹭课程文件下载根目录
     */
    public static String getCourseDir() {
        // Example: with a root of /r, this yields /r/kids/course. The relative half comes from
        // getCourseDirForRelative, so both methods name the same folder.
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + getCourseDirForRelative());
        HmLog.d(TAG, "getCourseRootDir 课件: " + file);
        return file.getAbsolutePath();
    }

    /**
     * 获取白鹭课程文件下载根目录的相对路径
     */
    public static String getCourseDirForRelative() {
        return "kids" + File.separator + "course";
    }

    /**
     * 获取白鹭公共库下载根目录
     */
    public static String getCommonLibDir() {
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + "kids"
                + File.separator
                + "common");
        HmLog.d(TAG, "getCommonLibDir: " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * ui模块目录
     */
    public static String getUiDir() {
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + "kids"
                + File.separator
                + "ui");
        HmLog.d(TAG, "ui dir: " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 获取游戏存放的根路径
     */
    public static String getGameDir() {
        // The game id is reread from the default MMKV store on every call, so the directory
        // follows whatever id was last saved under hm_download_game. The id is used twice, giving
        // game/base/<id>/<id>.
        String gameId = MmKvUtils.getInstance().getDefaultMMKV().getString("hm_download_game", "");
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + "kids"
                + File.separator
                + "game"
                + File.separator
                + "base"
                + File.separator
                + gameId
                + File.separator
                + gameId);
        HmLog.d(TAG, "get game dir  : " + file);
        return file.getAbsolutePath();
    }

    /**
     * 获取热修复保存的路径
     */
    public static String getHotFixDir() {
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + "kids"
                + File.separator
                + "base");
        HmLog.i(TAG, "getCourseRootDir 热修复: " + file);
        return file.getAbsolutePath();
    }

    /**
     * 获取base文件的本地路径，实际就只是获取到 code_egret_base 文件夹
     */
    public static void getMainJs(IParserCallback callback) {
        // With no callback there is nobody to notify, so neither the logging nor the existence
        // check runs.
        if (callback == null) {
            return;
        }
        HmLog.d("白鹭底座加载");
        String hotFixDir = getHotFixDir();
        HmLog.e(TAG, "热修复             : " + hotFixDir);

        //获取base本地路径
        File fileBase = new File(hotFixDir + File.separator + "code_egret_base");
        if (fileBase.exists()) {
            callback.onNext(getFileUrl(fileBase.getAbsolutePath()) + File.separator);
        } else {
            callback.onError();
        }
    }

    /**
     * 获取白鹭课程存放临时文件的路径
     */
    public static String getTempDir() {
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + "kids"
                + File.separator
                + "temp");
        // Makes the folder usable: it is created when absent, and when a plain file holds the
        // name, that file is deleted and a directory is made in its place. Only a failed delete is
        // logged.
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            boolean result = file.delete();
            file.mkdirs();
            if (!result) HmLog.e("temp目录是个文件，且删除失败");
        }
        HmLog.d(TAG, "getTempDir临时数据目录: " + file);
        return file.getAbsolutePath();
    }

    /**
     * 获取编辑器保存文件的目录
     */
    public static String getScratchDir() {
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + "kids"
                + File.separator
                + "scratch");
        // Same create-or-replace handling as getTempDir, applied to the scratch folder.
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            boolean result = file.delete();
            file.mkdirs();
            if (!result) HmLog.e("scratch目录是个文件，且删除失败");
        }
        HmLog.d(TAG, "getScratchSaveDir 编辑器数据保存目录: " + file);
        return file.getAbsolutePath();
    }

    /**
     * 获取编辑器保存文件的目录
     */
    public static String getScratchSaveDir() {
        // Calls getScratchDir first, so the parent scratch folder is created or repaired before
        // saveData is handled beneath it.
        File file = new File(getScratchDir()
                + File.separator
                + "saveData");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            boolean result = file.delete();
            file.mkdirs();
            if (!result) HmLog.e("scratchSave目录是个文件，且删除失败");
        }
        HmLog.d(TAG, "getScratchSaveDir 编辑器数据保存目录: " + file);
        return file.getAbsolutePath();
    }

    /**
     * 获取编辑器保存文件的详细路径
     */
    public static String getScratchSaveFilePath(String fileName) {
        // Creates the saveData folder as a side effect; fileName is appended exactly as given.
        return getScratchSaveDir() + File.separator + fileName;
    }

    /**
     * 获取白鹭课程存放编辑器的缓存文件的路径
     */
    public static String getChatCacheDir() {
        File file = new File(KlzzFileUtils.getCodeCoursePath()
                + File.separator
                + "kids"
                + File.separator
                + "chat"
                + File.separator
                + "cache");
        // Same create-or-replace handling as getTempDir, applied to both chat and cache levels.
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            boolean result = file.delete();
            file.mkdirs();
            if (!result) HmLog.e("chatCache目录是个文件，且删除失败");
        }
        HmLog.d(TAG, "getChatCachePath 编辑器数据保存目录: " + file);
        return file.getAbsolutePath();
    }

    /**
     * 课程下载中，解析加载地址。有了本地地址，就直接将url替换为本地地址，
     * 否则，原样返回
     *
     * @param json             参数
     */
    public static String parserLocalCourse(String json) {
        // When the bean, its data or its filePath is missing, the caller gets back the exact
        // string it passed in.
        HmEgretLoadFile loadFile = HmGsonUtils.jsonToBean(json, HmEgretLoadFile.class);
        if (loadFile == null) {
            return json;
        }
        HmEgretLoadFile.LoadFile data = loadFile.getData();
        if (data == null) {
            return json;
        }
        String filePath = data.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return json;
        }
        // The common lib, the main course and the ui module are each laid out as
        // <dir>/<fileID>/<filePath>. Other types pass through unchanged.
        if (HmCommonConfig.ResourceType.TYPE_COMMON == data.getType()) {
            HmLog.e(TAG, "parserLocalCourse: 加载lib");
            //说明是公共库的lib，先看本地是不是存在
            String libDir = getCommonLibDir();
            String libPath = libDir + File.separator + data.getFileID() + File.separator + filePath;
            HmLog.i(TAG, "libPath: " + libPath);
            File file = new File(libPath);
            // isInsideDir rejects paths that leave libDir after canonical resolution. For example,
            // fileID ".." with filePath "x/a.js" resolves to kids/x/a.js and is logged as missing.
            // On success only the url field changes, and the whole bean is serialized back into
            // json.
            if (isInsideDir(libDir, file) && file.exists()) {
                HmLog.i(TAG, "parserLocalCourse lib: " + file.getAbsolutePath());
                data.setUrl(getFileUrl(file.getAbsolutePath()));
                json = HmGsonUtils.beanToJson(loadFile);
            } else {
                HmLog.e(TAG, "本地不存在 " + filePath);
            }
        } else if (HmCommonConfig.ResourceType.TYPE_COURSE == data.getType()) {
            HmLog.e(TAG, "parserLocalCourse: 主课件");
            //本地存在资源，直接拿本地的放到json中
            String courseDir = getCourseDir();
            File file = new File(courseDir + File.separator + data.getFileID() + File.separator + filePath);
            // Same containment and existence test as the lib branch, applied against the course
            // directory.
            if (isInsideDir(courseDir, file) && file.exists()) {
                HmLog.i(TAG, "parserLocalCourse course: " + file.getAbsolutePath());
                data.setUrl(getFileUrl(file.getAbsolutePath()));
                json = HmGsonUtils.beanToJson(loadFile);
            } else {
                HmLog.e(TAG, "本地不存在 " + filePath);
            }
        } else if (HmCommonConfig.ResourceType.TYPE_UI == data.getType()) {
            String uiDirPath = getUiDir();
            String saveFilePath = uiDirPath + "/" + data.getFileID() + "/" + filePath;
            File file = new File(saveFilePath);
            if (isInsideDir(uiDirPath, file) && file.exists()) {
                HmLog.i(TAG, "加载ui模块文件：" + file.getAbsolutePath());
                data.setUrl(getFileUrl(file.getAbsolutePath()));
                json = HmGsonUtils.beanToJson(loadFile);
            } else {
                HmLog.i(TAG, "加载ui模块文件不存在：" + file.getAbsolutePath());
            }
        }
        // For types other than common, course and ui, and for files that are not found locally,
        // json is still the input string.
        return json;
    }

    private static String getFileUrl(String path) {
        return "file://" + path;
    }

    /**
     * Compares canonical paths, which resolves .. segments and symlinks. Appending the separator
     * before startsWith keeps sibling names out: with base /r/kids/course, /r/kids/course2/a.js
     * fails while /r/kids/course/1/a.js passes. An IOException during canonicalization counts as
     * outside.
     */
    private static boolean isInsideDir(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取音频文件的本地路径
     *
     * @param message      传递过来的message
     */
    public static String getMp3Path(HmKidsAudioMessage message) {
        String filePath = message.getData().getFilePath();
        switch (message.getData().getType()) {
            case HmCommonConfig.ResourceType.TYPE_COURSE:
                //主课件
                    String courseDir = HmCourseHandler.getCourseDir();
                    File courseFile = new File(courseDir + File.separator + filePath);
                if (isInsideDir(courseDir, courseFile) && courseFile.exists()) {
                    return courseFile.getAbsolutePath();
                }
                break;
            case HmCommonConfig.ResourceType.TYPE_COMMON:
                //脚手架
                    String libDir = HmCourseHandler.getCommonLibDir();
                    File libFile = new File(libDir + File.separator + filePath);
                if (isInsideDir(libDir, libFile) && libFile.exists()) {
                    return libFile.getAbsolutePath();
                }
                break;
            case HmCommonConfig.ResourceType.TYPE_GAME:
                //游戏文件目录
                    String gameDir = HmCourseHandler.getGameDir();
                    File gameFile = new File(gameDir + File.separator + filePath);
                if (isInsideDir(gameDir, gameFile) && gameFile.exists()) {
                    return gameFile.getAbsolutePath();
                }
                break;
            case HmCommonConfig.ResourceType.TYPE_UI:
                //ui模块目录
                    String uiDir = HmCourseHandler.getUiDir();
                    File uiFile = new File(uiDir + File.separator + filePath);
                if (isInsideDir(uiDir, uiFile) && uiFile.exists()) {
                    return uiFile.getAbsolutePath();
                }
                break;
            case HmCommonConfig.ResourceType.TYPE_BASE:
                        // TYPE_BASE resolves against the same code_egret_base folder that getMainJs
                        // checks.
                        String baseDir = HmCourseHandler.getHotFixDir() + File.separator + "code_egret_base";
                        File fileBase = new File(baseDir + File.separator + filePath);
                if (isInsideDir(baseDir, fileBase) && fileBase.exists()) {
                    return fileBase.getAbsolutePath();
                }
                break;
        }
        return "";
    }

    /**
     * onNext receives the base folder URL from getMainJs; onError is called when that folder does
     * not exist.
     */
    public interface IParserCallback {
        void onNext(String jsUrl);

        void onError();
    }
}
