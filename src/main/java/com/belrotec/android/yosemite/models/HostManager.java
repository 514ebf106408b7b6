/*
 * Resolves web page addresses and startup image addresses for the app and tells listeners when
 * host data changes. An address comes from GlobalPref when one is stored, otherwise from a default
 * chosen by whether HttpConst reports staging. setHostBean and setUserInfoBean write those keys,
 * so later getters return the server's values. One shared instance comes from inst().
 */
package com.belrotec.android.yosemite.models;

import com.fendadex.common.function.Singleton;
import com.belrotec.android.yosemite.base.GlobalPref;
import com.belrotec.android.yosemite.magicears.beans.MainHostBean;
import com.belrotec.android.yosemite.models.beans.UserInfoBean;
import com.belrotec.android.yosemite.network.HttpConst;

import java.util.ArrayList;
import java.util.List;

public class HostManager {
    private boolean promoteShow = false;
    private String promoteRedirect;
    private List<HostListener> hostListenerList = new ArrayList<>();

    private HostManager() {
    }

    private static Singleton<HostManager> sMgr = new Singleton<HostManager>() {
        @Override
        protected HostManager create() {
            return new HostManager();
        }
    };

    public static HostManager inst() {
        return sMgr.get();
    }

    private boolean isStaging() {
        return HttpConst.getEnvironment() == HttpConst.ENVIRONMENT_STAGING;
    }

    /**
     * A mall address stored by setUserInfoBean takes priority over the environment default.
     */
    public String getTrophyMallUrl() {
        return GlobalPref.getPref().getString("trophy_mall_url", isStaging() ?
                "https://staging.learning.example/h5/ai/reward/shop" :
                "https://mobile.learning.example/h5/ai/reward/shop");
    }

    public String getClassDescUrl() {
        return GlobalPref.getPref().getString("class_desc_url", isStaging() ?
                "https://staging.learning.example/h5/ai/class/guide" :
                "https://mobile.learning.example/h5/ai/class/guide");
    }

    /**
     * Unlike the other two address getters, this one reads no preference, so the booking address
     * always follows the environment.
     */
    public String getBookUrl() {
        return isStaging() ?
                "https://staging.learning.example/user/booking" :
                "https://mobile.learning.example/user/booking";
    }

    public static interface HostListener {
        public void onHostChanged();
    }

    public void addHostListener(HostListener li) {
        hostListenerList.add(li);
    }

    public void delHostListener(HostListener li) {
        hostListenerList.remove(li);
    }

    /**
     * Both startup image keys are written before the listeners run, so onHostChanged can read the
     * new values through the getters.
     */
    public void setHostBean(MainHostBean hostBean) {
        GlobalPref.getPref().putString("startupPicUrl", hostBean.getStartupPicUrl());
        GlobalPref.getPref().putString("startupHDPicUrl", hostBean.getStartupHDPicUrl());

        for (HostListener li : hostListenerList) {
            li.onHostChanged();
        }
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        GlobalPref.getPref().putString("trophy_mall_url", userInfoBean.getMall_redirect());
    }

    public String getPromoteRedirect() {
        return promoteRedirect;
    }

    /**
     * Returns an empty string until setHostBean has stored a value.
     */
    public String getStartupPicUrl() {
        return GlobalPref.getPref().getString("startupPicUrl", "");
    }

    public String getStartupHDPicUrl() {
        return GlobalPref.getPref().getString("startupHDPicUrl", "");
    }
}
