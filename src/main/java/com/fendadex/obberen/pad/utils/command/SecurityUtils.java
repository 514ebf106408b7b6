/*
 * Removes sensitive key/value pairs from JSON-like log text and answers whether a field, H5 key,
 * H5 event or request path counts as sensitive. filter loops over the sensitive field names and
 * uses filterMsg to cut each key plus its value, up to the next comma or closing brace. It handles
 * both plain and backslash-escaped quotes. isOn makes every sensitivity check return false in
 * debug builds, but filter does not consult it. The three nested classes hold fixed lists filled
 * once in static initializers.
 */
package com.fendadex.obberen.pad.utils.command;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityUtils {

    /**
     * 过滤敏感字段
     */
    public static String filter(String beforeMsg) {

        String afterReplaceStr = beforeMsg;

        if (beforeMsg != null) {
            try {
                // filterMsg locates only the first occurrence of each key, and removes every copy
                // of exactly that segment text.
                for (String filed : SensitiveDataFiled.values) { //遍历字段内容
                    //包含敏感关键字
                    if (afterReplaceStr.contains(filed)) {
                        afterReplaceStr = filterMsg(afterReplaceStr, "\"" + filed + "\"");
                        // Handles the escaped-quote form found when JSON is embedded as a string
                        // value inside other JSON.
                        afterReplaceStr = filterMsg(afterReplaceStr, "\\\"" + filed + "\\\"");
                    }
                }
            } catch (Exception e) {
                // On error, the text is returned with the replacements made so far.
                KlzzLogWriter.e("替换敏感字段出错");
            }
        }

        return afterReplaceStr;
    }

    private static String filterMsg(String afterReplaceStr, String filter) {

        if (StringUtils.isEmpty(afterReplaceStr) || !afterReplaceStr.contains(filter)) {
            return afterReplaceStr;
        }

        String replaceContent = afterReplaceStr;
        int replaceIndex = afterReplaceStr.indexOf(filter); //敏感字段所在的下标

        //没有找到下标
        if (replaceIndex == -1) {
            return afterReplaceStr;
        }

        // For example, in {"a":1,"authorization":"x","b":2} the tail starts at "authorization".
        // Its first comma ends the segment "authorization":"x", and that segment is removed.
        String subSequence = afterReplaceStr.substring(replaceIndex);  //从下标开始取出后面的字符

        int index = subSequence.indexOf(",");
        int index1 = subSequence.indexOf("}");

        // If neither a comma nor a brace follows, filter stays the bare quoted key and only the
        // key text is removed.
        if (index != -1 || index1 != -1) {

            // The segment ends at whichever of comma or brace comes first. The brace case handles
            // a last field such as {"a":1,"authorization":"x"}.
            if (index != -1 && (index1 == -1 || index < index1)) {  //位置1在前
                filter = subSequence.substring(0, index);     //取出第一个逗号前面的
            } else {
                filter = subSequence.substring(0, index1);  //取出第一个花括号
            }
        }

        // 按字面内容替换，避免字段值中的正则特殊字符导致替换失败
        replaceContent = replaceContent.replace(filter + ",", "");
        // The segment with a trailing comma is removed first, then with a leading comma, then
        // bare, so the neighbouring fields keep one separator between them.
        // {"a":1,"authorization":"x"} becomes {"a":1}.
        replaceContent = replaceContent.replace("," + filter, "");
        replaceContent = replaceContent.replace(filter, "");

        return replaceContent;
    }

    //debug 模式下不需要过滤日志
    public static boolean isOn() {

        // True only in release builds, so all the checks below are off while debugging.
        return !KLConfigs.isDebug();
    }

    //是否属于敏感字段
    public static boolean isSensitiveDataField(String field) {

        if (StringUtils.isEmpty(field)) {
            return false;
        }

        if (!isOn()) {
            return false;
        }

        for (String s : SensitiveDataFiled.values) {
            // This is a case-sensitive substring match, so any field whose name contains a listed
            // word also counts.
            if (field.contains(s)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSensitiveH5DataKey(String key) {
        if (!isOn()) {
            return false;
        }

        // Exact, case-sensitive key match.
        return SensitiveH5DataKey.values.contains(key);
    }

    public static boolean isSensitiveH5Event(String eventName, JsonObject json) {
        if (!isOn()) {
            return false;
        }

        if ("requestData".equals(eventName)) { // json data 节点下面的path是否属于敏感接口
            // Reads data.path from the event JSON and checks it against the sensitive path list.
            String path = KlzzGsonUtils.getString(KlzzGsonUtils.getObject(json, "data"), "path");
            return isSensitivePath(path);

        } else if ("requestOpenView".equals(eventName)) {  //用登录模块去判定是否属于敏感组件
            JsonObject data = KlzzGsonUtils.getObject(json, "data");
            if (data.isJsonObject()) {
                String module = KlzzGsonUtils.getString(data, "module");
                // Only the login module counts as a sensitive view.
                return "new_login".equals(module);
            }
        }

        return false;
    }

    public static boolean isSensitivePath(String path) { //根据 path判定是否属于敏感接口

        if (!isOn()) {
            return false;
        }

        // Exact string match, so a path carrying a query string or a different prefix does not
        // match.
        return SensitivePath.values.contains(path);
    }

    private static class SensitivePath {

        /**
         * Request paths whose traffic is treated as sensitive, consulted by isSensitivePath.
         */
        private static final List<String> values = new ArrayList<>();

        static {
            values.add("/api_index.php/index/account/login"); //登录
            values.add("/api_index.php/index/my/info");       //个人中心
            values.add("/api_index.php/index/sms/sends");     //验证码
            values.add("/api_index.php/index/sms/sendCode");  //验证码
            values.add("/api_index.php/index/account/register"); //注册
            values.add("/api_index.php/index/publics/findPassword"); //忘记密码
            values.add("/api_index.php/index/my/editPassword"); //修改密码
            values.add("/api_index.php/index/my/editInfo"); //修改个人信息
        }

    }

    private static class SensitiveDataFiled {

        /**
         * Key names removed by filter and matched by substring in isSensitiveDataField.
         */
        private static final List<String> values = new ArrayList<>();

        static {
            values.add("klzz_ol_home_token");
            values.add("authorization");
            values.add("klzz_ol_home_auth");
            values.add("X-USER-TOKEN");
        }
    }

    private static class SensitiveH5DataKey {

        /**
         * H5 storage keys matched exactly by isSensitiveH5DataKey.
         */
        private static final List<String> values = new ArrayList<>();

        static {
            values.add("accounts_info");  //账号 key
            values.add("user_info");      //个人信息
            values.add("klzz_cookie");    //cookie信息

            values.add("cookie_info");  //cookie信息
            values.add("main_english_data");
            values.add("updateAuthorIzation"); //更新authorization接口
        }

    }
}
