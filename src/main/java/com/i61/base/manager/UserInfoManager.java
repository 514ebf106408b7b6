/*
 * Keeps the signed-in user in memory and persists it in two places: as Gson JSON under KEY_USER in
 * SharedPreferencesUtil, and as an object in LocalStorage's MP_BASE_MAP. The constructor loads
 * KEY_USER once, so the singleton starts as a tourist unless a saved user exists. saveToken and
 * saveOrUpdateUserInfo write both stores. deleteUserInfo clears them, drops the singleton and
 * posts loginout_success on the default EventBus.
 */
package com.i61.base.manager;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.google.gson.Gson;
import com.i61.base.entity.UserInfoData;
import com.i61.base.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {

    private static final String TAG = "UserInfoManager";

    private static UserInfoManager mInstance;
    private SharedPreferencesUtil spInstance;
    private Gson mGson;
    private UserInfoData mUserData;
    /**
     * Volatile so that a login or logout made on one thread is seen by readers on other threads.
     */
    private volatile boolean isTourist;


    private UserInfoManager() {
        spInstance = SharedPreferencesUtil.getInstance();
        mGson = new Gson();
        isTourist = true;
        syncUserDate();
    }

    public static UserInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoManager();
                }
            }
        }
        return mInstance;
    }

    private void syncUserDate() {
        if (spInstance != null) {
            if (!spInstance.exists("KEY_USER")) {
                LogUtil.log(TAG, "user info key not exists");
                return;
            }
            String userDataJson = spInstance.getString("KEY_USER");
            // If KEY_USER holds the JSON text null, mUserData becomes null, yet isTourist is still
            // set to false.
            mUserData = mGson.fromJson(userDataJson, UserInfoData.class);
            isTourist = false;
        } else {
            LogUtil.log(TAG, "spInstance is null");
        }
    }

    public void deleteUserInfo() {
        spInstance.remove("KEY_USER");
        // The next getInstance call builds a fresh manager that reloads from storage; holders of
        // the old reference keep this object.
        UserInfoManager.mInstance = null;
        isTourist = true;
        EventBus.getDefault().post("loginout_success");
        LocalStorage.putObjectGsonMP("MP_BASE_MAP","userInfoData",null);


    }

    public UserInfoData getUserInfo() {
        if (!isTourist) {
            return mUserData;
        }
        // Tourists get null even when mUserData has been set.
        return null;
    }

    public UserInfoData getUserInfoMP() {
        return LocalStorage.getObjectGsonMP("MP_BASE_MAP","userInfoData",UserInfoData.class);
    }

    public boolean isTourist() {
        return isTourist;
    }

    public void saveOrUpdateUserInfo(UserInfoData user) {
        mUserData = user;
        spInstance.putString("KEY_USER", mGson.toJson(user));
        LocalStorage.putObjectGsonMP("MP_BASE_MAP","userInfoData",user);
        // Records that a login has happened at least once.
        LocalStorage.putBoolean("has_never_logged_in", false);
        if (user == null) {
            LogUtil.warn(TAG, "save userInfo null");
        }
    }

    public void saveToken(String token, String userId) {
        // For a tourist, getUserInfo returns null, so a new UserInfoData is built instead of
        // reusing any earlier object.
        UserInfoData user = getUserInfo();
        if (user == null) {
            user = new UserInfoData();
        }
        user.setAccessToken(token);
        user.setUserId(userId);
        saveOrUpdateUserInfo(user);
        // Set after saving, so getUserInfo now returns the saved user.
        isTourist = false;
    }
}
