/*
 * Wraps a detail provider and builds the complete Laya launch payload. getLaunchData writes app,
 * environment and user fields, then copies every entry of the detail provider's launch data over
 * them, adds study info when present, and sets courseType. User values come from the global
 * provider held by KLConfigs. Both providers must be non-null, or the call shows an error toast
 * and throws.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.manager.EnvironmentManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import java.util.Map;

import layaair.game.LayaInstance;

public class LayaLaunchProviderController extends BaseLayaLaunchProvider {
    private final BaseLayaLaunchProvider mDetailProvider;

    public LayaLaunchProviderController(BaseLayaLaunchProvider detailProvider) {
        // Reads the detail provider's launcher kind, so a null detail provider throws here, before
        // checkNotNull in getLaunchData is ever reached.
        super(detailProvider.mLauncherEnum);
        this.mDetailProvider = detailProvider;
    }

    /**
     * Builds userVO from the global provider, then adjusts id and controlType according to the
     * launcher kind.
     */
    private void addUserData(LauncherEnum launcherEnum, JsonObject jsonObject, IGlobalLayaLaunchParamsProvider mGlobalParamsProvider) {
        JsonObject userVO = new JsonObject();
        userVO.add("cookie", mGlobalParamsProvider.getCookieJson());
        userVO.addProperty("id", mGlobalParamsProvider.getUId());
        // For these kinds the user id taken from the global provider is overwritten with 0.
        if (launcherEnum == LauncherEnum.RECORD || launcherEnum == LauncherEnum.AI_VIDEO || launcherEnum == LauncherEnum.REPAIR || launcherEnum == LauncherEnum.PREVIEW
                || launcherEnum == LauncherEnum.GOOVER || launcherEnum == LauncherEnum.GOOVER_YOUNG || launcherEnum == LauncherEnum.GOOVER_PRIMARY) {
            userVO.addProperty("id", 0);
        }
        userVO.addProperty("userType", 2);
        userVO.addProperty("controlType", 1);
        // controlType stays 1 unless the kind is one of these, which set it to 0.
        if (launcherEnum == LauncherEnum.LIVE || launcherEnum == LauncherEnum.RECORD || launcherEnum == LauncherEnum.AI_VIDEO
                || launcherEnum == LauncherEnum.REPAIR || launcherEnum == LauncherEnum.GOOVER || launcherEnum == LauncherEnum.GOOVER_YOUNG
                || launcherEnum == LauncherEnum.GOOVER_PRIMARY || launcherEnum == LauncherEnum.LIVEPRE
                || launcherEnum == LauncherEnum.PARENTLIVEPRE) {
            userVO.addProperty("controlType", 0);
        }
        userVO.addProperty("name", mGlobalParamsProvider.getName());
        userVO.addProperty("headerImg", mGlobalParamsProvider.getAvatarPath());
        jsonObject.add("userVO", userVO);
    }

    /**
     * Shows the message as an error toast before throwing, so the user sees it as well.
     */
    private void checkNotNull(Object provider, String tap) {
        if (provider == null) {
            KlzzToastUtils.showErrorMsg(tap);
            throw new NullPointerException(tap);
        }
    }

    @Override
    public int getCourseType() {
        // Used only when the detail provider reports 0. Testing takes its number from
        // MemoryFieldHolder.cepingEnum, and unlisted kinds give 1.
        switch (mLauncherEnum) {
            case PREVIEW:
                return 4;
            case SUMMARY:
                return 97;
            case REVIEW:
                return 2;
            case SPECIAL:
                return 5;
            case BATTALION:
                return 10;
            case RANK:
                return 11;
            case NEW_STAGE:
                return 14;
            case HOMEWORK:
                return 12;
            case EXERCISE:
                return 15;
            case PRACTICE:
                return 16;
            case TESTING:
                return MemoryFieldHolder.cepingEnum.getType();
            case GOOVER:
                return 94;
            case RECORD:
            case REPAIR:
                return 9;
            case AI_VIDEO:
                return 83;
            case PARENTLIVEPRE:
            case LIVEPRE:
                return 102;
            case DEVICE_TEST:
                return 98;
            case GOOVER_YOUNG:
                return 81;
            case GOOVER_PRIMARY:
                return 82;
            default:
                return 1;
        }
    }

    @Override
    public JsonObject getLaunchData() {
        IGlobalLayaLaunchParamsProvider mGlobalParamsProvider = KLConfigs.getGlobalLayaLaunchParamsProvider();
        checkNotNull(mGlobalParamsProvider, "GlobalProvider 不能为空!");
        checkNotNull(mDetailProvider, "DetailProvider 不能为空!");

        final JsonObject jsonObject = new JsonObject();
        // Letters are stripped from the app version, so 2.3.1beta becomes 2.3.1.
        jsonObject.addProperty("version", AppUtils.getAppVersionName().replaceAll("[a-zA-Z]", ""));
        addUserData(mLauncherEnum, jsonObject, mGlobalParamsProvider);
        // The evaluation endpoint is the global host followed by a fixed path.
        jsonObject.addProperty("afterClassEvaAPI", mGlobalParamsProvider.getEvaHost() + "/api_index.php/index/test/afterClassEva");
        jsonObject.addProperty("nativeResPath", KlzzFileUtils.getLayaResPath());
        jsonObject.addProperty("release", "official");

        jsonObject.addProperty("logLevel", "log");
        jsonObject.addProperty("nativeVersion", DeviceUtils.getSDKVersionName());
        jsonObject.addProperty("cmd", "getLaunchParam");
        jsonObject.addProperty("liveId", 0);
        jsonObject.addProperty("teacher", 0);
        jsonObject.addProperty("isLessonStart", 0);
        jsonObject.addProperty("environmentType", EnvironmentManager.getEnvironmentType());
        int i = EnvironmentManager.getEnvironment();
        // debug is true only for environments 1 and 2.
        jsonObject.addProperty("debug", i == 2 || i == 1);
        if (KLConfigs.isDebug()) {
            jsonObject.addProperty("showStat", true);
        }

        final JsonObject launchData = mDetailProvider.getLaunchData();
        if (launchData != null) {
            // Detail entries are added after the base fields, so a key present in both takes the
            // detail value.
            for (Map.Entry<String, JsonElement> entry : launchData.entrySet()) {
                jsonObject.add(entry.getKey(), entry.getValue());
            }
        }


        final JsonObject studyInfoData = mDetailProvider.getStudyInfoData();
        // Empty study info is left out, as well as null.
        if (studyInfoData != null && studyInfoData.size() > 0) {
            jsonObject.add("studyInfoData", studyInfoData);
        }
        // A nonzero course type from the detail provider wins, and 0 falls back to this class's
        // mapping; for example, a homework report yields 12.
        jsonObject.addProperty("courseType", mDetailProvider.getCourseType() != 0 ? mDetailProvider.getCourseType() : getCourseType());
        jsonObject.addProperty("appType", 3);

        // layaNativeVersion is sent only when LayaInstance reports a 2.x engine.
        if (LayaInstance.isLaya2xVersion()) {
            jsonObject.addProperty("layaNativeVersion", "2.1.0");
        }

        return jsonObject;
    }

}
