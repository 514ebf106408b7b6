/*
 * Gathers app-wide constants in nested interfaces: download and cache keys, JavaScript bridge
 * method names, HTTP defaults, asset paths, resource type codes, request and response codes,
 * directory names and network states. All are implicit public static finals, read by other code as
 * keys, names or codes; nothing here holds state or runs logic apart from one derived path.
 */
package com.hm.kids.constant;

import java.io.File;

public interface HmCommonConfig {

    /**
     * Keys under which download state and the hotfix entry are stored.
     */
    interface DownloadKey {

        String DOWNLOAD_GAME = "hm_download_game";
        /**
         * 课程下载状态记录
         */
        String CODE_DOWNLOAD_RES_KEY_RECORD = "download_res_key_record";
        /**
         * 静默下载状态记录
         */
        String CODE_SILENT_DOWNLOADING_RES_KEY_RECORD = "silent_downloading_res_key_record";

        /**
         * 白屏热修复 Key
         */
        String BASE_KIDS_HOTFIX = "base_kids_hotfix";
    }

    /**
     * Method names shared by the web side and native code, so each string must match on both
     * sides.
     */
    interface JsMethod {
        /**
         * 网页调用Native
         */
        String CALL_NATIVE = "webCall";

        /**
         * Native调用网页
         */
        String CALL_EGRET = "ocCallJs";

        /**
         * 执行热修复代码
         */
        String HOTFIX = "excJs";

        /**
         * Scratch 调用 Native 的 JavascriptInterface 对应的 key
         */
        String SCRATCH_METHOD = "native";
    }

    interface BuglyConfig {
        //=============Bugly BEGIN
        /**
         * Bugly 主页
         */
        int MAIN_PAGE = 193316;
        //=============Bugly END
    }

    /**
     * Both values are strings, not numbers, so callers must parse them, for example "5" to 5 and
     * "3" to 3.
     */
    interface HttpConfig {
        /**
         * 请求超时时间
         */
        String DEFAULT_TIME_OUT = "5";
        /**
         * 默认重试次数
         */
        String DEFAULT_RETRY_COUNT = "3";
    }

    interface HttpResponseCode {
        /**
         * 请求成功
         */
        int SUCCESS = 0;
    }

    interface CacheKey {
        /**
         * 网络请求的缓存 Key
         */
        String NET_CACHE_MAP = "net_response_map";
    }

    interface FileUrl {
        String FILE_PROTOCOL_HEADER = "file://";
        String LIB_FLAG = "moduleLibRelease";
    }

    interface Ver {
        /**
         * 开发版本号
         */
        String DEV_VERSION = "1.4.0.uat.03";
    }

    /**
     * A string code, so compare it with equals, not ==.
     */
    interface BuildType {
        /**
         * 灰度测试
         */
        String EGRET_BUILD_TYPE_GRAY = "3";

    }

    /**
     * base_source 相关的 Key 与路径
     */
    interface BaseSource {
        /**
         * Lower-camel name, unlike its upper-case siblings; CONFIG_JSON_PATH is built from it.
         */
        String sourceAssetsPath = "base_source";
        String CODE_EGRET_BASE = "code_egret_base";
        String CODE_EGRET_ENTRANCE = "code_egret_entrance";
        String CODE_EGRET_PEA_PROGRAM_MAIN_SCENE = "code_egret_pea_program_main_scene";
        String PEA_PROGRAM_MAIN_SCENE = "peaProgramMainScene";
        String KEY_IS_FIRST_PLAY_TRANSITION_VIDEO = "key_is_first_play_transition_video";
        String KEY_BASE_SOURCE_INFO_LIST = "key_base_source_info_list";
        /**
         * scratch 打包使用的 Key
         */
        String CODE_SCRATCH = "code_scratch";
        String KEY_BASE_SOURCE_HM_APP_VERSION = "key_base_source_hm_app_version";

        /**
         * 模板配置文件的路径
         */
        String CONFIG_JSON_PATH = sourceAssetsPath + File.separator + "config.json";


    }

    /**
     * 字体资源地址
     */
    interface TypeFace {
        /**
         * Equals DFPYuanW9_NAME with "game/" in front, so the two must change together.
         */
        String DFPYuanW9_PATH = "game/DFPYuanW9.TTF";
        String DFPYuanW9_NAME = "DFPYuanW9.TTF";
    }

    /**
     * Codes run 1 to 7 with no gaps; 0 is not used.
     */
    interface ResourceType {
        /**
         * 课程资源
         */
        int TYPE_COURSE = 1;

        /**
         * 普通资源
         */
        int TYPE_COMMON = 2;

        /**
         * 游戏 lib 资源
         */
        int TYPE_GAME = 3;

        /**
         * UI 文件
         */
        int TYPE_UI = 4;

        /**
         * EgretBase文件
         */
        int TYPE_BASE = 5;

        /**
         * Scratch 资源
         */
        int TYPE_SCRATCH = 6;

        /**
         * 其余资源（打开网页等）
         */
        int TYPE_OTHER = 7;
    }

    /**
     * Request codes start at 700 and response codes at 10010, so the two sets do not overlap.
     */
    interface RequestCode {
        /**
         * 推演动画结束
         */
        int SCRATCH_FINISH = 700;
    }

    interface ResponseCode {

        /**
         * 显示下一题
         */
        int SHOW_NEXT_NODE = 10010;

        /**
         * 播放游戏
         */
        int PLAY_SPOT_NODE = 10011;

        /**
         * 退出教室
         */
        int EXIT_CLASS_ROOM = 10012;


    }

    interface RecordVoice {
        /**
         * 最大录音时长 90s
         */
        int MAX_RECORD_SECONDS = 90;
    }

    /**
     * Each value is one directory name, not a full path; callers join them into paths.
     */
    interface CourseDir {
        /**
         * 教室的临时路径
         */
        String TEMP_DIR = "temp";
        String UI = "ui";

        String KIDS_ROOT_DIR = "kids";
        String EGRET_COURSE_DIR = "course";
        String EGRET_BASE_DIR = "base";
        String SCRATCH_DIR = "scratch";
        String SCRATCH_SAVE_DATA_DIR = "saveData";
        String EGRET_COMMON_DIR = "common";
        String EGRET_GAME_DIR = "game";
        String OTHER = "other";

        String CHAT_DIR = "chat";
        String CHAT_CACHE_DIR = "cache";


    }

    interface NetworkStatus {
        /**
         * Codes run 0 to 2; 0 means no connection.
         */
        int DISCONNECT = 0;//无网络
        int WIFI = 1;//WiFi已连接
        int MOBILE = 2;//移动网络
    }
}
