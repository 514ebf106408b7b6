/*
 * Wraps the hot-fix patch library. queryPatch fetches and loads patches tagged "release" only
 * after privacy consent and with the hot-fix switch on. isErrorCode classifies patch status codes.
 * killProcessSafely ends the process through the library, or directly when the library is absent.
 */
package com.fendadex.obberen.pad.manager;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

public class SophixUtils {

    public static void queryPatch(boolean killSafely){

        if (!KlzzSpUtils.isAgreePrivacy()) {
            KlzzLogWriter.e("未同意协议，不能获取热修复补丁");
            return;
        }
        LoggerWriter.i("热修复是否打开："+(AppConfigManager.getHotFixSwitch() ? "开" : "关"));
        // Passing killSafely true skips the query entirely. Class.forName checks that the library
        // is on the classpath; if it is not, the catch does nothing and no patch is loaded.
        if (!killSafely && AppConfigManager.getHotFixSwitch()){
            try {
                Class.forName(SophixManager.class.getName());
                List<String> tags = new ArrayList<>();
                //正式
                tags.add("release");
                SophixManager.getInstance().setTags(tags).queryAndLoadNewPatch();
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
            }
        }
    }

    /**
     * 判断补丁状态码是否为错误码
     * @param code code
     */
    public static boolean isErrorCode(int code) {
        // Returns false only for 0, 1, 6, 7, 9, 12 and 18; any other code, e.g. 5 or -1, counts as
        // an error.
        if (code != 0) {
            if (code != 1) {
                if (code != 6) {
                    if (code != 7) {
                        if (code != 9) {
                            if (code != 12) {
                                return code != 18;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Without the library, the process kills its own pid and exits with status 0.
     */
    public static void killProcessSafely(){
        try {
            Class.forName(SophixManager.class.getName());
            SophixManager.getInstance().killProcessSafely();
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
