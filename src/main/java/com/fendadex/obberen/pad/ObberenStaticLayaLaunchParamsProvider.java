/*
 * Implements IGlobalLayaLaunchParamsProvider by reading the signed-in user's id, avatar, names,
 * three login cookie fields and a host from app-wide singletons. Every getter reads fresh values
 * on each call, and the class keeps no state of its own.
 */
package com.fendadex.obberen.pad;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.layalaunchdata.IGlobalLayaLaunchParamsProvider;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

public class ObberenStaticLayaLaunchParamsProvider implements IGlobalLayaLaunchParamsProvider {
    @Override
    public int getUId() {
        // The login service returns the uid as a string, so it is converted to an int through
        // NumberUtils.parserInt.
        return NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
    }

    @Override
    public String getAvatarPath() {
        return UserInfoManager.getAvatar();
    }



    @Override
    public JsonObject getCookieJson() {
        JsonObject jsonObject = new JsonObject();
        // The cookie object is serialised to JSON text with Gson and parsed back into a
        // JsonObject, so its fields can be read by key whatever its class is. Only the three home
        // uid, time and token keys are copied into the result, and any other cookie fields are
        // dropped.
        JsonObject cookieJson = KlzzGsonUtils.parseObject(new Gson().toJson(UserBeanDoKV.newInstance().getCookie()));
        jsonObject.addProperty("klzz_ol_home_uid", KlzzGsonUtils.getString(cookieJson, "klzz_ol_home_uid"));
        jsonObject.addProperty("klzz_ol_home_time", KlzzGsonUtils.getString(cookieJson, "klzz_ol_home_time"));
        jsonObject.addProperty("klzz_ol_home_token", KlzzGsonUtils.getString(cookieJson, "klzz_ol_home_token"));


        return jsonObject;
    }

    @Override
    public String getEvaHost() {
        String host = ArkApiMapManager.getApis().getEduDomain();
        // StringUtils.isEmpty is true for both null and "", so either case falls back to
        // HostProvider.getHost(1).
        if (StringUtils.isEmpty(host)) return HostProvider.getHost(1);
        return host;
    }

    @Override
    public String getName() {
        return UserInfoManager.getName();
    }

    public String getNickName() {
        return UserInfoManager.getNickName();
    }
}
