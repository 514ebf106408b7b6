/*
 * Reads and writes app preferences through SPUtils, so the rest of the app can work with named
 * flags, counters, cached JSON and per-item states instead of raw keys. All values go to the
 * default store except the recording upload error counters, which live in the separate
 * "SP_RECORDING" store. Many keys are built by joining a fixed prefix or suffix with an id, so a
 * getter only sees what a setter wrote under the exact same joined string. The getters' defaults
 * decide the answer before anything is stored; for example, the eyeshield level starts at 4, and
 * the crop and take-pic guides start on.
 */
package com.fendadex.obberen.pad.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.obberen.pad.bean.course.DownloadItemInfo;
import com.fendadex.obberen.pad.config.KLConfigs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KlzzSpUtils {

    private static final String TAG = "KlzzSpUtils";

    /**
     * Read-modify-write of a counter in the SP_RECORDING store: a missing key counts as 0, so the
     * first call stores 1 and the second stores 2. key1 and commodityId are joined to the prefix
     * in that order with no separator.
     */
    public static void addRecordingUploadErrorCount(String key1, String commodityId) {
        SPUtils recordingSpUtils = SPUtils.getInstance("SP_RECORDING");
        int count = recordingSpUtils.getInt("recording_upload_error_count" + key1 + commodityId, 0);
        recordingSpUtils.put("recording_upload_error_count" + key1 + commodityId, count + 1);
    }

    public static String getAppConfig() {
        return SPUtils.getInstance().getString("app_config_release", "");
    }

    public static int getCheckGrayUpdateTime() {
        return SPUtils.getInstance().getInt("check_gray_update_time", 0);
    }

    public static int getCheckUpdateTime() {
        return SPUtils.getInstance().getInt("check_update_time", 0);
    }

    /**
     * -1 comes back when no position has been saved for this view id, so callers can tell "never
     * set" apart from a real stored y value.
     */
    public static float getCourseFunctionLocation(int viewId) {
        return SPUtils.getInstance().getFloat("courseFunctionLocation" + viewId, -1);
    }

    /**
     * 获取设备测试信息
     */
    public static String getDeviceTestStr() {
        SPUtils spUtils = SPUtils.getInstance();
        // contains is checked first because getBoolean alone cannot tell a missing key from a
        // stored false. The three results are: key missing gives the not-tested label, stored true
        // gives the pass label, and stored false gives the fail label.
        boolean flag = spUtils.contains("DEVICE_TEST");
        if (flag) {
            boolean deviceTestInfo = spUtils.getBoolean("DEVICE_TEST", false);
            if (deviceTestInfo) {
                return "通过";
            } else {
                return "未通过";
            }

        } else {
            return "未检测";
        }
    }

    public static int getDiskFileGetterLv() {
        return SPUtils.getInstance().getInt("diskFileGetterLv2_7", 0);
    }

    /**
     * The item is kept as Gson JSON under id + "downloadItemInfo". Null comes back when the bare
     * id key is missing or the JSON string is empty; otherwise the string is parsed into a
     * DownloadItemInfo.
     */
    public static DownloadItemInfo getDownloadItemInfo(String id) {
        // The presence check uses the bare id key, which removeDownloadKey clears, so a removed
        // download reads as null here.
        if (!SPUtils.getInstance().contains(id)) {
            return null;
        }
        String downloadStr = SPUtils.getInstance().getString(id + "downloadItemInfo", "");
        if (TextUtils.isEmpty(downloadStr)) {
            return null;
        }
        return GsonUtils.fromJson(downloadStr, DownloadItemInfo.class);
    }

    public static String getDownloadLastVersionCode() {
        return SPUtils.getInstance().getString("DOWNLOAD_LAST_VERSION_CODE", "");
    }


    public static int getEyeshieldlevel() {
        // A level of 4 is returned until setEyeshieldLevel has stored a value.
        return SPUtils.getInstance().getInt("EYESHIELD_LEVEL", 4);
    }

    public static String getHmSetCourseInfo() {
        return SPUtils.getInstance().getString("hm_set_course_info");
    }

    public static boolean getIsOpenSslSocketFactory() {
        return SPUtils.getInstance().getBoolean("is_open_ssl_socket_factory", false);
    }

    public static boolean getIsPurchaseExperience(int courseId) {
        return SPUtils.getInstance().getBoolean(courseId + "is_purchase_experience", false);
    }

    public static boolean getIsPurchaseStandard(int courseId) {
        return SPUtils.getInstance().getBoolean(courseId + "is_purchase_standard", false);
    }

    public static String getLayaVersionKey() {
        return SPUtils.getInstance().getString("layaVersionKey", "");
    }


    public static int getLogType() {
        return SPUtils.getInstance().getInt("log_type", 0);
    }

    /**
     * Reads the counter that clearRecordingUploadErrorCount removes with the same prefix +
     * commodityId + time key; 0 when absent.
     */
    public static int getRecordingUploadErrorCount(String commodityId, String recordTime) {
        SPUtils recordingSpUtils = SPUtils.getInstance("SP_RECORDING");
        return recordingSpUtils.getInt("recording_upload_error_count" + commodityId + recordTime, 0);
    }

    /**
     * Maps the stored code to a label: 1, 2 and 3 each have their own label. Any other value,
     * including the unset default 0, gives an empty string.
     */
    public static String getRoomStyle(int coursewareId) {
        int roomStyle = SPUtils.getInstance().getInt(coursewareId + "room_style", 0);
        if (roomStyle == 1) {
            return "新小班";

        } else if (roomStyle == 2) {
            return "旧小班";

        } else if (roomStyle == 3) {
            return "大直播";

        } else {
            return "";
        }
    }

    /**
     * Reads the subject label that setSubjectName stored under the room id's decimal string; empty
     * when none was stored.
     */
    public static String getSubjectName(String roomId) {
        return SPUtils.getInstance().getString(roomId, "");
    }


    public static int getTodayCrashCount() {
        Date date = new Date();
        // The key carries the current date as yy_MM_dd in the device's default time zone, so each
        // calendar day gets its own counter and the first read on a new day returns 0.
        String formatDate = new SimpleDateFormat("yy_MM_dd").format(date);
        return SPUtils.getInstance().getInt("today_carsh_count" + formatDate, 0);

    }

    public static boolean hasPostPushInfo() {
        return SPUtils.getInstance().getBoolean("isPostPushInfo", false);
    }

    public static boolean isAgreePrivacy() {
        return SPUtils.getInstance().getBoolean("IS_AGREE_PRIVACY", false);
    }


    /**
     * <p>
     * 此次是否需要下载,若一次下载未成功,则可以多次尝试
     **/
    public static boolean isDownloadOnce(String id) {
        // The status under id + "1" is written only by setDownloadFailed and setDownloadCanceled.
        // A missing status gives true, and so does any other string. Only the failed or canceled
        // labels give false.
        String status = SPUtils.getInstance().getString(id + "1", "");
        if (status.isEmpty()) {
            return true;

        } else {
            if (status.equals("下载失败") || status.equals("取消下载")) {
                return false;

            } else {
                return true;
            }
        }
    }


    public static boolean isEyeshield() {
        return SPUtils.getInstance().getBoolean("EYESHIELD", false);
    }

    public static boolean isFirstOpenCard() {
        // Reads true until setFirstOpenCard stores a value.
        return SPUtils.getInstance().getBoolean("is_first_open_card", true);
    }


    public static boolean isGuideLittleTeacherCourseware(String uid) {
        return SPUtils.getInstance().getBoolean("IS_GUIDE_LITTLE_TEACHER_COURSEWARE" + uid, false);
    }

    public static boolean isGuideLittleTeacherCropPic(String uid) {
        // The crop-pic and take-pic guides default to true and their setters store false, while
        // the courseware and record guides default to false and their setters store true. The
        // stored flag therefore means the opposite thing in these two pairs.
        return SPUtils.getInstance().getBoolean("IS_GUIDE_LITTLE_TEACHER_CROP_PIC" + uid, true);
    }

    public static boolean isGuideLittleTeacherRecord(String uid) {
        return SPUtils.getInstance().getBoolean("IS_GUIDE_LITTLE_TEACHER_RECORD" + uid, false);
    }


    public static boolean isGuideLittleTeacherTakePic(String uid) {
        return SPUtils.getInstance().getBoolean("IS_GUIDE_LITTLE_TEACHER_TAKE_PIC" + uid, true);
    }


    public static boolean isPlayLittleTeacherAnimation() {
        return SPUtils.getInstance().getBoolean("IS_PLAY_LITTLE_TEACHER_ANIMATION", false);
    }

    public static boolean isSameCourseVersion() {
        // An unset key reads as 0, so the check fails until setSameCourseVersion has stored the
        // current KLConfigs.versionCode().
        int versionCode = SPUtils.getInstance().getInt("one_clear_resource_version", 0);
        return versionCode == KLConfigs.versionCode();
    }


    public static boolean isSeekHelpGuide(String commodityId) {
        return SPUtils.getInstance().getBoolean("isSeekHelpGuide" + commodityId, false);
    }


    public static boolean isUserTakePhotoWall(String commodityId) {
        return SPUtils.getInstance().getBoolean("live_take_photo_wall" + commodityId, false);
    }

    public static boolean isVersionFirst() {
        // The key includes the version name, so each new version starts at true. The flag is
        // written false on the first call, which means only the first call per version returns
        // true.
        boolean versionFirst = SPUtils.getInstance().getBoolean("version_start_first" + KLConfigs.versionName(), true);
        if (versionFirst) {
            SPUtils.getInstance().put("version_start_first" + KLConfigs.versionName(), false);
        }
        return versionFirst;
    }

    public static void clearRecordingUploadErrorCount(String commodityId, String time) {
        SPUtils recordingSpUtils = SPUtils.getInstance("SP_RECORDING");
        recordingSpUtils.remove("recording_upload_error_count" + commodityId + time);
    }

    public static void clearYesterdayCrashCount() {
        Date date = new Date();
        //yesterday 1 day
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add handles month and year rollover, so on the first day of a month this still
        // resolves to the last day of the previous month. Only that single day's key is removed.
        calendar.add(Calendar.DATE, -1);
        date = calendar.getTime();

        String formatDate = new SimpleDateFormat("yy_MM_dd").format(date);
        SPUtils.getInstance().remove("today_carsh_count" + formatDate);
    }

    /**
     * 清空下载相关的sp
     */
    public static void removeDownloadKey(String key) {
        // Removing the bare key makes getDownloadItemInfo return null, and removing key + "1"
        // clears the failed or canceled status, so isDownloadOnce returns true again.
        SPUtils.getInstance().remove(key);
        SPUtils.getInstance().remove(key + "1");
    }

    public static void setAppConfig(String json) {
        SPUtils.getInstance().put("app_config_release", json);
    }

    public static void setCheckGrayUpdateTime(int seconds) {
        SPUtils.getInstance().put("check_gray_update_time", seconds);
    }

    public static void setCheckUpdateTime(int seconds) {
        SPUtils.getInstance().put("check_update_time", seconds);
    }

    public static void setCourseFunctionLocation(int viewId, float y) {
        SPUtils.getInstance().put("courseFunctionLocation" + viewId, y);
    }

    public static void setDeviceTestIsPass(boolean isPass) {
        SPUtils.getInstance().put("DEVICE_TEST", isPass);
    }

    public static void setDiskFileGetterLv(int diskFileGetterLv) {
        // Clamps the value to at most 2; for example, 5 is stored as 2. Lower values, including
        // negative ones, are stored unchanged.
        if (diskFileGetterLv > 2) {
            diskFileGetterLv = 2;
        }
        SPUtils.getInstance().put("diskFileGetterLv2_7", diskFileGetterLv);
    }

    public static void setDownloadCanceled(String id) {
        SPUtils.getInstance().put(id + "1", "取消下载");
    }

    public static void setDownloadFailed(String id) {
        SPUtils.getInstance().put(id + "1", "下载失败");
    }

    public static void setDownloadItemInfo(String Id, DownloadItemInfo downloadItemInfo) {
        // The whole object is written as Gson JSON; getDownloadItemInfo reads it back only while
        // the bare id key is also present.
        SPUtils.getInstance().put(Id + "downloadItemInfo", GsonUtils.toJson(downloadItemInfo));
    }

    /**
     * 上次的版本号
     */
    public static void setDownloadLastVersionCode(String versionCode) {
        // A null or empty code removes the key rather than storing "", so the getter falls back to
        // its "" default.
        if (TextUtils.isEmpty(versionCode)) {
            LogUtil.i(TAG, "reset versionCode");
            SPUtils.getInstance().remove("DOWNLOAD_LAST_VERSION_CODE");
        } else {
            SPUtils.getInstance().put("DOWNLOAD_LAST_VERSION_CODE", versionCode);
        }
    }


    public static void setEyeshield(boolean isEyeshield) {
        SPUtils.getInstance().put("EYESHIELD", isEyeshield);
    }

    public static void setEyeshieldLevel(int level) {
        SPUtils.getInstance().put("EYESHIELD_LEVEL", level);
    }

    public static void setFirstOpenCard(boolean isFirstOpenCard) {
        SPUtils.getInstance().put("is_first_open_card", isFirstOpenCard);
    }

    public static void setGuideLittleTeacherCourseware(String uid) {
        SPUtils.getInstance().put("IS_GUIDE_LITTLE_TEACHER_COURSEWARE" + uid, true);
    }

    public static void setGuideLittleTeacherCropPic(String uid) {
        SPUtils.getInstance().put("IS_GUIDE_LITTLE_TEACHER_CROP_PIC" + uid, false);
    }

    public static void setGuideLittleTeacherRecord(String uid) {
        SPUtils.getInstance().put("IS_GUIDE_LITTLE_TEACHER_RECORD" + uid, true);
    }


    public static void setGuideLittleTeacherTakePic(String uid) {
        SPUtils.getInstance().put("IS_GUIDE_LITTLE_TEACHER_TAKE_PIC" + uid, false);
    }


    public static void setHasPostPushInfo() {
        SPUtils.getInstance().put("isPostPushInfo", true);
    }

    public static void setHmOnCourse(boolean isOnCourse) {
        SPUtils.getInstance().put("hm_on_course", isOnCourse);
    }

    public static void setHmSetCourseInfo(String routePath) {
        SPUtils.getInstance().put("hm_set_course_info", routePath);
    }

    public static void setIsAgreePrivacy(boolean isAgree) {
        SPUtils.getInstance().put("IS_AGREE_PRIVACY", isAgree);
    }

    public static void setIsOpenSslSocketFactory(boolean isOpenSslSocketFactory) {
        SPUtils.getInstance().put("is_open_ssl_socket_factory", isOpenSslSocketFactory);
    }

    public static void setIsPurchaseExperience(int courseId, boolean isPurchase) {
        SPUtils.getInstance().put(courseId + "is_purchase_experience", isPurchase);
    }

    public static void setIsPurchaseStandard(int courseId, boolean isPurchase) {
        SPUtils.getInstance().put(courseId + "is_purchase_standard", isPurchase);
    }

    public static void setLayaVersionKey(String layaVersionKey) {
        SPUtils.getInstance().put("layaVersionKey", layaVersionKey);
    }


    public static void setLogType(int logType) {
        SPUtils.getInstance().put("log_type", logType);
    }

    /**
     * 设置开课视频已经播放过了
     */
    public static void setOpeningVideoLooked() {
        SPUtils.getInstance().put("isOpeningVideoLooked", true);
    }


    public static void setPlayLittleTeacherAnimation() {
        SPUtils.getInstance().put("IS_PLAY_LITTLE_TEACHER_ANIMATION", true);
    }


    public static void setRoomStyle(int coursewareId, int roomStyle) {
        SPUtils.getInstance().put(coursewareId + "room_style", roomStyle);
    }


    public static void setSameCourseVersion() {
        SPUtils.getInstance().put("one_clear_resource_version", KLConfigs.versionCode());
    }

    public static void setSeekHelpGuide(String commodityId) {
        SPUtils.getInstance().put("isSeekHelpGuide" + commodityId, true);
    }


    public static void setSubjectName(long roomId, int description) {

        // The numeric code becomes a label through getSubjectNameReal. The label is stored under
        // the room id's decimal string, for example 123 becomes "123", and getSubjectName reads it
        // when given that same string.
        String realName = getSubjectNameReal(description);

        SPUtils.getInstance().put(roomId + "", realName);
    }

    public static void setTodayCrash() {
        Date date = new Date();
        // Uses the same date-stamped key as getTodayCrashCount, so a crash just after midnight
        // starts the new day's count at 1.
        String formatDate = new SimpleDateFormat("yy_MM_dd").format(date);
        int todayCarshCount = SPUtils.getInstance().getInt("today_carsh_count" + formatDate, 0);
        SPUtils.getInstance().put("today_carsh_count" + formatDate, todayCarshCount + 1);
    }


    public static void setUserTakePhotoWall(String commodityId) {
        SPUtils.getInstance().put("live_take_photo_wall" + commodityId, true);
    }


    /**
     * Codes 2 and 6 give the same label. Codes 7 and 8, and any code below 1 or above 11, fall
     * through to the default label.
     */
    public static String getSubjectNameReal(int description) {
        switch (description) {
            case 1:
                return "口才";

            case 2:
                return "魔力";

            case 3:
                return "编程";

            case 4:
                return "美术";

            case 5:
                return "围棋";

            case 6:
                return "魔力";

            case 9:
                return "心理";

            case 10:
                return "魔力剑桥";
            case 11:
                return "数学";

            default:
                return "益智";

        }
    }
}
