/*
 * Supplies the evaluation host and the user's cookie, id, name and avatar path, which the
 * controller puts into each launch payload.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import com.google.gson.JsonObject;

public interface IGlobalLayaLaunchParamsProvider {

    /**
     * 获取评估接口所用的 HOST
     */
    public String getEvaHost();

    public JsonObject getCookieJson();

    public int getUId();

    public String getName();

    public String getAvatarPath();
}
