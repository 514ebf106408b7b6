/*
 * Builds the JSON launch payload for a live class from a GoClassBean and app-wide state.
 * getLaunchData gathers class fields, a nested stageEvaData block, socket details, the whole bean
 * serialized under "extra", environment flags and feature markers into one object. getCourseType
 * picks the course code from the launcher kind passed to the base class. Each call builds a fresh
 * object from the stored bean, which is set once at construction.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.manager.EnvironmentManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;

import org.obberen.lib.WebSocketController;

public class LiveClassLaunchProvider extends BaseLayaLaunchProvider {
    private final GoClassBean mGoClassData;
    /**
     * Copied unchanged into the payload under the same key; the class reads it nowhere else.
     */
    private int lessonEndSkipReceiveStar;

    public LiveClassLaunchProvider(LauncherEnum launcherEnum, GoClassBean data, int lessonEndSkipReceiveStar) {
        super(launcherEnum);
        mGoClassData = data;
        this.lessonEndSkipReceiveStar = lessonEndSkipReceiveStar;
    }

    @Override
    public int getCourseType() {
        // The two preview launcher kinds get 102, and every other launcher kind gets 1.
        if (getLayaLauncherEnum() == LauncherEnum.LIVEPRE || getLayaLauncherEnum() == LauncherEnum.PARENTLIVEPRE) {
            return 102;
        }
        return 1;
    }

    @Override
    public JsonObject getLaunchData() {
        JsonObject params = new JsonObject();
        params.addProperty("onlyLayaFlag", mGoClassData.isOnlyLayaFlag());
        params.addProperty("liveId", mGoClassData.getLiveId());
        params.addProperty("teacher", mGoClassData.getTeacherId());
        params.addProperty("isLessonStart", mGoClassData.getLiveStatus());

        JsonObject stageEvaData = new JsonObject();
        // The answer endpoint is the evaluation host from the global provider with a fixed path
        // appended. KLConfigs must have been built first, because before that the provider is null
        // and this line throws.
        stageEvaData.addProperty("submitAnswerAPI", KLConfigs.getGlobalLayaLaunchParamsProvider().getEvaHost() + "/api_index.php/index/test/push");
        stageEvaData.addProperty("liveId", mGoClassData.getLiveId());
        params.add("stageEvaData", stageEvaData);

        // Serializes the whole bean through Gson and parses it back, so "extra" carries every bean
        // field, including ones already copied above. getAsJsonObject requires the bean to
        // serialize to a JSON object.
        JsonElement jsonElement = new JsonParser().parse(GsonUtils.toJson(mGoClassData));
        params.add("extra", jsonElement.getAsJsonObject());
        params.addProperty("logLevel", mGoClassData.getLogLevel());
        // Reads a nested chain of app config from MemoryFieldHolder, so each level must already be
        // loaded.
        params.addProperty("personality_question_config", MemoryFieldHolder.getAppConfigBean().getModule_config().getPersonality_question_config().getValue());
        JsonObject socketInfo = new JsonObject();
        socketInfo.addProperty("roomID", mGoClassData.getRoomId());
        socketInfo.addProperty("portWSS", mGoClassData.getSocketPortWss());
        socketInfo.addProperty("domain", mGoClassData.getSocketDomain());
        socketInfo.addProperty("ip", mGoClassData.getSocketIp());
        socketInfo.addProperty("port", mGoClassData.getSocketPort());
        params.add("socketInfo", socketInfo);
        params.addProperty("knowledge", mGoClassData.getKnowledge());
        //环境
        params.addProperty("environmentType", EnvironmentManager.getEnvironmentType());
        //是否是debug环境
        int environment = EnvironmentManager.getEnvironment();
        // Environment values 1 and 2 both count as debug, and any other value sends false.
        boolean isDebug = environment == 2 || environment == 1;
        params.addProperty("debug", isDebug);

        params.addProperty("lessonEndSkipReceiveStar", lessonEndSkipReceiveStar);

        mGoClassData.getCourseType().intValue();
        // The key is added only when recording is allowed; otherwise it is left out rather than
        // set to a negative value.
        if (MemoryFieldHolder.canRecordCourse()) {
            params.addProperty("openPlaybackRecord", "YES");
        }

        // When the native socket is on, the flag is sent and analytics event 56 is logged with the
        // current uid, once per getLaunchData call.
        if (WebSocketController.getInstance().isOpenNativeSocket()) {
            params.addProperty("isSupportNativeSocket", true);
            MTA2_4Event.event(56, "uid", RouterQuickAccess.loginService().getUid());
        }

        params.addProperty("supportNewLessonRest", true);

        // sdk_version is an array of capability names, here holding one entry.
        JsonArray sdk_version = new JsonArray();
        sdk_version.add("supportControlMaterial");
        params.add("sdk_version", sdk_version);
        return params;
    }
}
