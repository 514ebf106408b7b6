/*
 * Builds and sends the app's backend requests and hands back RxJava Observables. Every public
 * method is reached through a single instance. Each method packs its arguments into a JSON body or
 * a query map with RequestBodyUtil. It then passes that to the shared code service from HmCodeApi
 * with the same two trailing string arguments. Most methods return the raw JsonObject response.
 * The link-location and sub-link queries map the response into typed beans instead. The class
 * keeps no fields, so calls share no state. checkResourceUpdate is the one method that also reads
 * local stored data before it builds its body.
 */
package com.hm.kids.taskbar;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.hm.kids.bean.HmSourceInfo;
import com.hm.kids.http.HmCodeApi;
import com.hm.kids.http.RequestBodyUtil;
import com.hm.kids.manager.cache.HmResourceUpdateRecordManager;
import com.hm.kids.taskbar.bean.BaseRespBody;
import com.hm.kids.taskbar.bean.BatchReqEntity;
import com.hm.kids.taskbar.bean.ClassRoomScoreConfigReqEntity;
import com.hm.kids.taskbar.bean.HomeWorkReqEntity;
import com.hm.kids.taskbar.bean.LearnerLinkLocationRespEntity;
import com.hm.kids.taskbar.bean.LinkLocationReqEntity;
import com.hm.kids.taskbar.bean.LinkStatusReqEntity;
import com.hm.kids.taskbar.bean.SectionLocationReqEntity;
import com.hm.kids.taskbar.bean.SectionStatusReqEntity;
import com.hm.kids.taskbar.bean.SubNodeInfoRespEntity;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.hm.kids.utils.HmVersionUtil;
import com.hm.kids.utils.track.TrackLogUtil;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DeviceIdUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ServerApi {

    /**
     * Holder idiom: SingleHolder is initialised on its first access, which happens here, and class
     * initialisation runs once, so every caller gets the same instance without any explicit
     * locking.
     */
    public static ServerApi getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Builds the parameterised type BaseRespBody<JsonElement>, so Gson keeps the generic payload
     * as a raw JSON tree rather than binding it to a concrete bean.
     */
    private BaseRespBody map2BaseRespEntity(JsonObject map) {
        Type type = GsonUtils.getType(BaseRespBody.class, JsonElement.class);
        return GsonUtils.getGson().fromJson(map, type);
    }

    public Observable<JsonObject> batchRequest(List<BatchReqEntity> data) {
        // The whole list is serialised as one JSON array body.
        RequestBody body = RequestBodyUtil.getBodyWithBean(data);
        return HmCodeApi.getCodeService().post("/v1/app/common/offLineContinue", body, "5", "3");
    }

    public Observable<JsonObject> chatIsOpen(String linkId) {
        Map<String, String> params = new HashMap<>();
        params.put("learnerLinkId", linkId);
        return HmCodeApi.getCodeService().get("/v1/app/im/isOpen", params, "5", "3");
    }

    public Observable<JsonObject> chatListMsg(Long conversationId, Long lastPageMinMessageId) {
        // The builder's ignore setting is configured before any field is added, so it governs both
        // id arguments; the page size is fixed at 10 per call.
        RequestBody body = RequestBodyUtil.getWithJsonBuilder()
                .ignoreAddValue(null)
                .add("conversationId", conversationId)
                .add("lastPageMinMessageId", lastPageMinMessageId)
                .add("pageSize", 10)
                .build();
        return HmCodeApi.getCodeService().post("/v1/app/im/message/listMessage", body, "5", "3");
    }

    /**
     * 检测资源包更新
     *
     * @param resCodeList
     */
    public Observable<JsonObject> checkResourceUpdate(List<String> resCodeList) {

        //检测资源更新时候，顺便检测下“更新资源记录”是否在版本外，进行移除
        HmResourceUpdateRecordManager.checkAndRemoveRecordIfNotValid();


        //判断当前资源包是否当前版本
        List<HmSourceInfo> resList = new ArrayList<>();
        // The "[]" default means a missing key parses to an empty list, so the map below simply
        // stays empty.
        List<HmSourceInfo> currentResourceList = GsonUtils.fromJson(HmMMKVUtil.getHmAppConfig().getString("key_base_source_info_list", "[]"), new TypeToken<List<HmSourceInfo>>() {
        }.getType());

        // Indexed by resCode; if the stored list repeats a code, the later entry overwrites the
        // earlier one.
        Map<String, HmSourceInfo> currentResourceMap = new HashMap<>();
        if (currentResourceList != null) {
            for (HmSourceInfo hmSourceInfo : currentResourceList) {
                currentResourceMap.put(hmSourceInfo.getResCode(), hmSourceInfo);
            }

        }

        // Output keeps the order of resCodeList, with one entry per requested code, duplicates
        // included. Example: stored codes {A}, requested [A, B] gives [stored A, placeholder B].
        for (String resCode : resCodeList) {

            HmSourceInfo currentHmResourcePackageEntity = currentResourceMap.get(resCode);

            if (currentHmResourcePackageEntity != null) {
                resList.add(currentHmResourcePackageEntity);
            } else {
                // A code with no stored entry is reported with version "0.0.0", empty strings and
                // 0 in the other fields.
                resList.add(new HmSourceInfo(resCode, "", "0.0.0", "", 0));
            }
        }

        String resListJsonString = HmGsonUtils.beanToJson(resList);

        HmLog.d(">>>resCodeList", GsonUtils.toJson(resCodeList));

        HmLog.d(">>>ResList", resListJsonString);

        // Re-parsed into a JsonArray so that reslist is added to the body as a nested JSON array
        // value, not as a quoted string.
        JsonArray reslist = GsonUtils.fromJson(resListJsonString, JsonArray.class);

        HmMMKVUtil.getHmAppConfig().getString("", "");
        String uid = RouterQuickAccess.loginService().getUid();

        // The device type is chosen at call time: "Apad" when the tablet check passes, otherwise
        // "Aphone".
        RequestBodyUtil.Builder builder = RequestBodyUtil.getWithJsonBuilder()
                .add("deviceId", DeviceIdUtils.getDeviceId())
                .add("deviceType", AndroidUtils.checkIsTable() ? "Apad" : "Aphone")
                .add("env", HmVersionUtil.getEnvText())
                .add("os", "Android")
                .add("reslist", reslist)
                .add("userId", uid);

        RequestBody body = builder.build();

        // buildJson renders the same builder that produced the body, so the log line shows exactly
        // the fields that were sent.
        TrackLogUtil.logI("start", "检查资源更新：" + builder.buildJson());

        return HmCodeApi.getCodeService().post("/v1/app/resource/check", body, "5", "3");
    }

    public Observable<JsonObject> createHomeWork(HomeWorkReqEntity data) {
        RequestBody body = RequestBodyUtil.getBodyWithBean(data);
        return HmCodeApi.getCodeService().post("/v1/app/homework", body, "5", "3");
    }


    public Observable<JsonObject> getAttachSign(String driver,
                                                String ext,
                                                String name,
                                                String type,
                                                String mime,
                                                Long size
    ) {
        // Same builder pattern as the other body requests; size is a boxed Long, so it may arrive
        // as null.
        RequestBody body = RequestBodyUtil.getWithJsonBuilder()
                .ignoreAddValue(null)
                .add("driver", driver)
                .add("ext", ext)
                .add("name", name)
                .add("type", type)
                .add("mime", mime)
                .add("size", size)
                .build();
        return HmCodeApi.getCodeService().post("/v1/app/im/attach/getSign", body, "5", "3");
    }

    public Observable<JsonObject> getClassRoomScoreConfig(int courseId, int learnerId, int scheduleId, int sectionId) {
        ClassRoomScoreConfigReqEntity data = new ClassRoomScoreConfigReqEntity();
        data.setCourseId(courseId);
        data.setLearnerId(learnerId);
        data.setScheduleId(scheduleId);
        data.setSectionId(sectionId);
        // The bean's four int fields become string query parameters for the GET request.
        Map<String, String> params = RequestBodyUtil.getParamsMapWithBean(data);

        return HmCodeApi.getCodeService().get("/v1/app/classroom/score/config", params, "5", "3");
    }

    public Observable<JsonObject> getExtendValue(String extendKey) {
        RequestBody body = RequestBodyUtil.getWithJsonBuilder()
                .ignoreAddValue(null)
                .add("extendKey", extendKey)
                .build();
        return HmCodeApi.getCodeService().post("/v1/app/learner/extend/selectByLearnerIdAndKey", body, "5", "3");
    }

    public Observable<LearnerLinkLocationRespEntity> getLinkLocation(int learnerid, int learnersectionid) {
        // The two ints are added as JSON values and then read back as a String-to-String map,
        // which is used as the GET query.
        LinkedTreeMap data = RequestBodyUtil.getWithJsonBuilder()
                .add("learnerId", learnerid)
                .add("learnerSectionId", learnersectionid)
                .buildMap(String.class, String.class);
        // The raw JSON is converted to the response bean inside map. An exception thrown by the
        // conversion reaches subscribers through onError rather than being thrown here.
        return HmCodeApi.getCodeService().get("/v1/app/learnerLink/learnerLinkLocation", data, "5", "3")
                .map(new Function<JsonObject, LearnerLinkLocationRespEntity>() {
                    @Override
                    public LearnerLinkLocationRespEntity apply(@NonNull JsonObject jsonObject) throws Exception {
                        return HmGsonUtils.jsonToBean(jsonObject, LearnerLinkLocationRespEntity.class);
                    }
                });
    }

    public Observable<JsonObject> getLoadingVideo(
    ) {
        // An empty map sends the request with no query parameters.
        return HmCodeApi.getCodeService().get("/v1/app/common/loadingVideo", new HashMap<>(), "5", "3");
    }

    public Observable<SubNodeInfoRespEntity> getSubLinkListInfo(int learnerSectionId) {
        // Public entry that turns the int id into a string and always passes a null linkTagId to
        // the private overload.
        return getSubLinkListInfo(learnerSectionId + "", null);
    }

    public Observable<JsonObject> setExtendValue(String extendKey, String extendValue) {
        RequestBody body = RequestBodyUtil.getWithJsonBuilder()
                .ignoreAddValue(null)
                .add("extendKey", extendKey)
                .add("extendValue", extendValue)
                .build();
        return HmCodeApi.getCodeService().post("/v1/app/learner/extend/insertOrUpdate", body, "5", "3");
    }

    public Observable<JsonObject> updateLinkLocation(LinkLocationReqEntity data) {
        RequestBody body = RequestBodyUtil.getBodyWithBean(data);
        return HmCodeApi.getCodeService().post("/v1/app/learnerLink/learnerLinkLocation", body, "5", "3");
    }

    public Observable<JsonObject> updateLinkStatus(LinkStatusReqEntity data) {
        RequestBody body = RequestBodyUtil.getBodyWithBean(data);
        return HmCodeApi.getCodeService().post("/v1/app/section/updateLinkStatus", body, "5", "3");
    }

    public Observable<JsonObject> updateSectionLocation(SectionLocationReqEntity data) {
        RequestBody body = RequestBodyUtil.getBodyWithBean(data);
        return HmCodeApi.getCodeService().post("/v1/app/course/learnerSectionLocation", body, "5", "3");
    }

    public Observable<JsonObject> updateSectionStatus(SectionStatusReqEntity data) {
        RequestBody body = RequestBodyUtil.getBodyWithBean(data);
        return HmCodeApi.getCodeService().post("/v1/app/section/updateSectionStatus", body, "5", "3");
    }


    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ServerApi() {
    }

    private static final class SingleHolder {
        private static final ServerApi INSTANCE = new ServerApi();
    }

    private Observable<SubNodeInfoRespEntity> getSubLinkListInfo(String learnerSectionId, String linkTagId) {
        // ignoreAddNullValue(true) is set before the adds, so it applies to the linkTagId that the
        // public overload always passes as null.
        LinkedHashMap<String, String> data = RequestBodyUtil.getParamsMap().ignoreAddNullValue(true)
                .add("learnerSectionId", learnerSectionId)
                .add("linkTagId", linkTagId)
                .build();
        return HmCodeApi.getCodeService().get("/v1/app/subLink/list", data, "5", "3")
                .map(new Function<JsonObject, SubNodeInfoRespEntity>() {
                    @Override
                    public SubNodeInfoRespEntity apply(@NonNull JsonObject jsonObject) throws Exception {
                        return HmGsonUtils.jsonToBean(jsonObject, SubNodeInfoRespEntity.class);
                    }
                });
    }
}
