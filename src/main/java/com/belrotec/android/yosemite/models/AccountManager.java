/*
 * Keeps the signed-in account's state in GlobalPref and tells registered listeners when it
 * changes. Login data arrives through setLoginInfoBean, profile data through setUserInfoBean or
 * updateUserInfo, and clear wipes both and signs out. Readers such as isLogin, getToken, getUid
 * and getUserName first ask the router's login service and fall back to the stored preferences
 * only when that service is null. One shared instance comes from inst(), while a few static fields
 * and static helpers hold app-wide flags alongside it.
 */
package com.belrotec.android.yosemite.models;

import android.text.TextUtils;

import com.fendadex.common.function.Singleton;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.GlobalPref;
import com.belrotec.android.yosemite.models.beans.LoginInfoBean;
import com.belrotec.android.yosemite.models.beans.UserInfoBean;
import com.belrotec.android.yosemite.network.HttpConst;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    /**
     * Login-state listeners, called in registration order with true after setLoginInfoBean and
     * with false after clear. Duplicates are kept, so a listener added twice is called twice until
     * it is removed twice.
     */
    private final List<LoginInterface> loginInterfaceList = new ArrayList<>();
    /**
     * Profile listeners, called after setUserInfoBean, updateUserInfo and clear.
     */
    private final List<UserInfoInterface> userInfoInterfaceList = new ArrayList<>();

    /**
     * These mutable statics live only in memory, not in preferences, so they return to these
     * defaults when the process restarts, and clear leaves them untouched.
     */
    public static String AREA_NAME = "CN";
    public static String AREA_CODE = "+86";
    public static int CLICK_ORDER = -1;
    public static boolean LIST_BOTTOM = false;
    public static String LAND_GET_CLASS = "";
    public static boolean COURSE_TYPE = true;
    public static boolean IS_SHOW_DOWNLOAD_DIALOG = false;

    private AccountManager() {

    }

    public void addLoginInterface(LoginInterface li) {
        loginInterfaceList.add(li);
    }

    public void delLoginInterface(LoginInterface li) {
        loginInterfaceList.remove(li);
    }

    public void addUserInfoInterface(UserInfoInterface li) {
        userInfoInterfaceList.add(li);
    }

    public void delUserInfoInterface(UserInfoInterface li) {
        userInfoInterfaceList.remove(li);
    }

    /**
     * Resets every account key to its signed-out value. User id 0 and an empty token make the
     * fallback in isLogin return false, and gender -1 maps to the unknown text. The key names must
     * match the ones the setters and getters use, or stale values survive a logout.
     */
    public void clear() {
        GlobalPref.getPref().putInt("operate_type", 1);
        GlobalPref.getPref().putInt("user_id", 0);
        GlobalPref.getPref().putString("user_pass_token", "");
        GlobalPref.getPref().putString("user_name", "");
        GlobalPref.getPref().putInt("user_gender", -1);
        GlobalPref.getPref().putString("user_birthday", "");
        GlobalPref.getPref().putInt("user_student_id", 0);
        GlobalPref.getPref().putInt("user_trophy_number", 0);
        GlobalPref.getPref().putString("teacher_redirect", "");
        GlobalPref.getPref().putFloat("main_remain", 0);
        GlobalPref.getPref().putFloat("camp_remain", 0);
        GlobalPref.getPref().putFloat("intensive_remain", 0);
        GlobalPref.getPref().putFloat("course_num", 0);
        GlobalPref.getPref().putBoolean("login_path", false);
        GlobalPref.getPref().putBoolean("book_tips", false);
        // Preferences are reset before the login service is told to log out, and listeners run
        // last, so any callback that reads account data already sees the cleared values.
        RouterService.ILogin loginservice = RouterQuickAccess.loginService();

        if (loginservice != null) {
            loginservice.loginOut();
            loginservice.onLoginOut();
        }

        // Adding or removing a listener from inside its own callback would change the list during
        // the for-each loop and throw ConcurrentModificationException.
        for (LoginInterface li : loginInterfaceList) {
            li.onLoginStateChanged(false);
        }

        for (UserInfoInterface li : userInfoInterfaceList) {
            li.onUserInfoChanged();
        }
    }

    public void setLoginPath(boolean loginPath) {
        GlobalPref.getPref().putBoolean("login_path", loginPath);
    }

    public boolean getLoginPath() {
        return GlobalPref.getPref().getBoolean("login_path", false);
    }

    public void setBookTips(boolean bookTips) {
        GlobalPref.getPref().putBoolean("book_tips", bookTips);
    }

    public boolean getBookTips() {
        return GlobalPref.getPref().getBoolean("book_tips", false);
    }

    /**
     * A null bean returns early with no write and no notification. Only the operate type, user id
     * and token are stored here; the profile fields keep their old values until setUserInfoBean
     * runs.
     */
    public void setLoginInfoBean(LoginInfoBean loginInfoBean) {
        if (loginInfoBean == null)
            return;
        int userId = loginInfoBean.getUserId();
        GlobalPref.getPref().putInt("operate_type", loginInfoBean.getOperateType());
        GlobalPref.getPref().putInt("user_id", userId);
        GlobalPref.getPref().putString("user_pass_token", loginInfoBean.getPassToken());

        for (LoginInterface li : loginInterfaceList) {
            li.onLoginStateChanged(true);
        }
    }

    /**
     * Copies ten profile values into preferences, including the remaining-balance floats, and only
     * then notifies profile listeners, so they read the new values.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        GlobalPref.getPref().putString("user_name", userInfoBean.getNick_name());
        GlobalPref.getPref().putInt("user_gender", userInfoBean.getGender());
        GlobalPref.getPref().putString("user_birthday", userInfoBean.getBirth_date());
        GlobalPref.getPref().putInt("user_student_id", userInfoBean.getStudent_id());
        GlobalPref.getPref().putInt("user_trophy_number", userInfoBean.getTrophy_num());
        GlobalPref.getPref().putString("teacher_redirect", userInfoBean.getTeacher_redirect());
        GlobalPref.getPref().putFloat("main_remain", userInfoBean.getMain_remain());
        GlobalPref.getPref().putFloat("camp_remain", userInfoBean.getCamp_remain());
        GlobalPref.getPref().putFloat("intensive_remain", userInfoBean.getIntensive_remain());
        GlobalPref.getPref().putFloat("course_num", userInfoBean.getCourse_num());

        for (UserInfoInterface li : userInfoInterfaceList) {
            li.onUserInfoChanged();
        }
    }

    /**
     * Partial update for an edited profile: only the name and gender change before the profile
     * listeners fire.
     */
    public void updateUserInfo(String nickName, int gender) {
        GlobalPref.getPref().putString("user_name", nickName);
        GlobalPref.getPref().putInt("user_gender", gender);
        for (UserInfoInterface li : userInfoInterfaceList) {
            li.onUserInfoChanged();
        }
    }

    /**
     * Example of the fallback: with no login service, uid 5 and token "x" give true. After clear,
     * uid 0 fails the check, and a never-written user_id key reads as -1, which fails too.
     */
    public boolean isLogin() {
        RouterService.ILogin loginservice = RouterQuickAccess.loginService();
        if (loginservice != null)
            return loginservice.isLogin();

        int uid = getUid();
        String token = getToken();

        return uid > 0 && !TextUtils.isEmpty(token);
    }

    /**
     * Comes from the login service when one exists, otherwise from the stored token, which is
     * empty after clear.
     */
    public String getToken() {
        RouterService.ILogin loginservice = RouterQuickAccess.loginService();
        if (loginservice != null)
            return loginservice.getBelrotecToken();
        return GlobalPref.getPref().getString("user_pass_token", "");
    }

    public int getUid() {
        RouterService.ILogin loginservice = RouterQuickAccess.loginService();
        if (loginservice != null)
            return loginservice.getBelroTecUid();

        return GlobalPref.getPref().getInt("user_id", -1);
    }

    public int getStudentId() {
        return GlobalPref.getPref().getInt("user_student_id", 0);
    }

    public int getTrophyNum() {
        return GlobalPref.getPref().getInt("user_trophy_number", 0);
    }

    public void setTrophyNum(int trophy_num) {
        GlobalPref.getPref().putInt("user_trophy_number", trophy_num);
    }

    /**
     * The login service's English nickname wins only when both getInfo() and its value are
     * non-null. Otherwise the stored user_name is returned, even while the service exists.
     */
    public String getUserName() {
        RouterService.ILogin loginservice = RouterQuickAccess.loginService();
        if (loginservice != null) {

            if (loginservice.getInfo() != null && loginservice.getInfo().getValue() != null) {
                return loginservice.getInfo().getValue().getEnglishNickName();
            }
        }
        return GlobalPref.getPref().getString("user_name", "");
    }

    /**
     * Static, so callers need no inst(); it only writes the classroomid key.
     */
    public static void setClassroomId(String classroomId) {
        GlobalPref.getPref().putString("classroomid", classroomId);
    }


    public String getTeacherRedirect() {
        return GlobalPref.getPref().getString("teacher_redirect", "");
    }

    public static boolean getProtectEyes() {
        return GlobalPref.getPref().getBoolean("eyesProduct", false);
    }

    /**
     * Returns 1 when no proportion has been stored.
     */
    public static int getProportion() {
        return GlobalPref.getPref().getInt("proportion", 1);
    }

    public static void setProportion(int proportion) {
        GlobalPref.getPref().putInt("proportion", proportion);
    }


    public static boolean getReservation() {
        return GlobalPref.getPref().getBoolean("isReservation", false);
    }

    public static void setReservation(boolean isReservation) {
        GlobalPref.getPref().putBoolean("isReservation", isReservation);
    }

    public static float getMainRemain() {
        return GlobalPref.getPref().getFloat("main_remain", 0);
    }

    /**
     * A stored topic_explan_url takes priority; otherwise the default depends on whether HttpConst
     * reports the staging environment.
     */
    public static String getTopicUrl() {
        return GlobalPref.getPref().getString("topic_explan_url", HttpConst.getEnvironment() == HttpConst.ENVIRONMENT_STAGING ?
                "https://mobile.staging.learning.example/specialdesc.html" :
                "https://mobile.learning.example/specialdesc.html");
    }

    public String getBirthday() {
        return GlobalPref.getPref().getString("user_birthday", "");
    }

    /**
     * Gender 0 picks the woman icon; every other value, including the unknown -1, gets the man
     * icon.
     */
    public int getIconResourseId() {
        int gender = getGender();
        int icon = R.mipmap.icon_man;
        if (gender == 0) {
            icon = R.mipmap.icon_woman;
        }

        return icon;
    }

    public int getOperateType() {
        return GlobalPref.getPref().getInt("operate_type", 1);
    }

    public int getGender() {
        return GlobalPref.getPref().getInt("user_gender", -1);
    }

    /**
     * 0 maps to the female text, 1 to the male text, and anything else, such as -1 after clear, to
     * the unknown text.
     */
    public String getGenderString() {

        String genderString = "未知";
        int gender = getGender();
        switch (gender) {
            case 0:
                genderString = "女";
                break;
            case 1:
                genderString = "男";
                break;
        }

        return genderString;
    }

    /**
     * Same rule as getIconResourseId, applied to the gender badge images.
     */
    public int getGenderBitmapResourseId() {

        int gender = getGender();
        int icon = R.mipmap.gender_man;

        if (gender == 0) {
            icon = R.mipmap.gender_woman;
        }

        return icon;
    }

    /**
     * Returns the instance held by sMgr; because the constructor is private, the create override
     * below is the only place an instance is built.
     */
    public static AccountManager inst() {
        return sMgr.get();
    }

    private static final Singleton<AccountManager> sMgr = new Singleton<AccountManager>() {
        @Override
        protected AccountManager create() {
            return new AccountManager();
        }
    };

    /**
     * Called with true after login data is stored and with false after clear.
     */
    public interface LoginInterface {
        void onLoginStateChanged(boolean isLogin);
    }

    public interface UserInfoInterface {
        void onUserInfoChanged();
    }
}
