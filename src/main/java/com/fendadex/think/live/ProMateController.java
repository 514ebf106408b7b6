/*
 * Builds Gson command messages with action "mate" and an args object holding origin, mainType,
 * minorType, a data payload and broadcast settings. Most methods only assemble and return the
 * JsonObject for the caller to send; stuPhotoChange instead sends its message itself through
 * LayaAction. Several builders also write the finished JSON to KlzzLogWriter under the tag
 * LiveProMate. All methods are static and share no state, so they can be called in any order.
 */
package com.fendadex.think.live;

import android.os.Build;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.bean.PhotoChangeBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.command.sender.LayaAction;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : mate 指令发送
 * </pre>
 */
public class ProMateController {

    /**
     * Wraps each function name in a three-element array [2, name, 1], keeping list order. For
     * ["canOnAir_7"] the result is [[2,"canOnAir_7",1]], and an empty list yields an empty array.
     */
    public static JsonArray createFunctionData(List<String> functions) {
        JsonArray dataArr = new JsonArray();
        for (String functionName : functions) {
            JsonArray function = new JsonArray();
            function.add(2);
            function.add(functionName);
            function.add(1);
            dataArr.add(function);
        }
        return dataArr;
    }

    /**
     * 获取全量信息
     */
    public static JsonObject getMateGlobalData(boolean canShowOnair, boolean canLetAll2Air, boolean isLive) {
        // Requests four fixed keys, adding onAir only when canShowOnair is true and allAir when
        // either canLetAll2Air or isLive is true. With all three false, the keys are privateChat,
        // groupClass, stuPKState and stuPhoto. brocast is 0 here, unlike in openFunctions.
        JsonObject json = new JsonObject();
        json.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("origin", "native");
        args.addProperty("mainType", 2);
        args.addProperty("minorType", "getGlobalData");
        JsonArray keys = new JsonArray();
        keys.add("privateChat");
        keys.add("groupClass");
        keys.add("stuPKState");
        keys.add("stuPhoto");
        if (canShowOnair) {
            keys.add("onAir");
        }
        if (canLetAll2Air || isLive) {
            keys.add("allAir");
        }

        JsonObject data = new JsonObject();
        data.add("keys", keys);
        args.add("data", data);
        args.addProperty("brocast", 0);
        json.add("args", args);
        KlzzLogWriter.w("LiveProMate", GsonUtils.getGson().toJson(json));
        return json;
    }

    /**
     * 开启功能
     *
     * @param canShowOnair      是否显示上麦按钮
     * @param canReset          是否显示刷新button
     * @param canScreenShots    是否显示截屏按钮
     * @param canLetAll2Air     是否显示全体上麦
     * @param canAiReport       是否开启人工智能
     * @param cANLetStuScale    是否允许放大学生窗口
     * @param canUseCamera      是否开启自拍
     * @param canShowStuVideo   是否在界面上显示学生
     * @param userid            功能对应的用户id
     * @param brocastId         广播对象
     * @return JsonObject
     */
    public static JsonObject openFunctions(boolean canShowOnair,
                                           boolean canReset,
                                           boolean canScreenShots,
                                           boolean canLetAll2Air,
                                           boolean canAiReport,
                                           boolean cANLetStuScale,
                                           boolean canUseCamera,
                                           boolean canShowStuVideo,
                                           int userid,
                                           int brocastId) {
        // An anonymous ArrayList initializer adds the entries in this fixed order, each suffixed
        // with userid. With userid 42 and every flag false, the list holds only canPrivateChat_42
        // and canGroupClass_42.
        JsonArray functionList = createFunctionData(new ArrayList<String>() {{
            add("canPrivateChat_" + userid);//私聊
            add("canGroupClass_" + userid);//小组课
            if (canShowOnair)
                add("canOnAir_" + userid);// 上麦
            if (canReset)
                add("canRestart_" + userid);// 刷新
            // The screenshot function is added only on Lollipop or newer, even when canScreenShots
            // is true.
            if (canScreenShots && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                add("canWorkOrderScreenShots_" + userid);   // 截屏
            if (canLetAll2Air)
                add("canLetAll2Air_" + userid);   // 全体上麦
            if (canAiReport)
                add("canAiReport_" + userid);   // 人工智能
            if (cANLetStuScale)
                add("canLetStuScale_" + userid);   // 放大
            if (canUseCamera)
                add("canPhoto_" + userid);   // 自拍
            if (canShowStuVideo)
                add("canStuOnWall_" + userid);   // 学生在界面上
        }});

        JsonObject json = new JsonObject();
        json.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("origin", "native");
        args.addProperty("mainType", 1);
        args.addProperty("minorType", "function");
        // The same JsonArray instance is placed under both saveServerData and data, so both keys
        // serialize to identical content.
        args.add("saveServerData", functionList);
        args.add("data", functionList);
        args.addProperty("brocast", 1);
        // Targets one recipient: brocast is 1, with a one-element brocastList holding brocastId.
        JsonArray brocastList = new JsonArray();
        brocastList.add(brocastId);
        args.add("brocastList", brocastList);
        json.add("args", args);
        KlzzLogWriter.w("LiveProMate", GsonUtils.getGson().toJson(json));
        return json;
    }

    /**
     * 刷新结果
     *
     * @param actionType 刷新类型
     * @param brocast    学生id
     */
    public static JsonObject reFreshResult(int actionType, int brocast) {
        JsonObject json = new JsonObject();
        json.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        // args is attached before it is filled; this works because Gson stores the object itself,
        // so properties added later still appear in the output.
        json.add("args", args);
        args.addProperty("origin", "native");
        args.addProperty("mainType", 1);
        args.addProperty("minorType", "studentActionReact");
        args.addProperty("brocast", 1);
        JsonObject data = new JsonObject();
        args.add("data", data);
        data.addProperty("action", "refresh_live_class");
        // The parameter named brocast is sent as studentId and actionType as status. No
        // brocastList is set and the message is not logged.
        data.addProperty("studentId", brocast);
        data.addProperty("status", actionType);
        return json;
    }

    /**
     * 切换课件
     *
     * @param index 课件Index
     * @return JsonObject
     */
    public static JsonObject sendCourseIndex(int[] index) {
        JsonObject json = new JsonObject();
        json.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("mainType", 2);
        args.addProperty("minorType", "background");
        JsonObject data = new JsonObject();
        data.addProperty("act", "out");
        JsonObject value = new JsonObject();
        JsonArray idxs = new JsonArray();
        // index must have at least two elements, or this throws ArrayIndexOutOfBoundsException;
        // only the first two are sent. This message sets no origin or brocast field.
        idxs.add(index[0]);
        idxs.add(index[1]);
        value.add("pageIdxs", idxs);
        data.add("value", value);
        args.add("data", data);
        json.add("args", args);
        KlzzLogWriter.w("LiveProMate", GsonUtils.getGson().toJson(json));
        return json;
    }

    /**
     * 辅导课结束
     * @return JsonObject
     */
    public static JsonObject stopAiHelpCourse() {
        // Ends the help video with act "end"; unlike most builders here, it sets no brocast field.
        JsonObject js = new JsonObject();
        js.addProperty("action", "mate");
        JsonObject jsData = new JsonObject();
        jsData.addProperty("origin", "native");
        jsData.addProperty("mainType", 2);
        jsData.addProperty("minorType", "helpVideo");
        //data 里面数据
        JsonObject sendData = new JsonObject();
        sendData.addProperty("act", "end");
        jsData.add("data", sendData);
        js.add("args", jsData);
        KlzzLogWriter.w("LiveProMate", GsonUtils.getGson().toJson(js));
        return js;
    }

    public static void stuPhotoChange(int cameraId, int state, String error) {
        // Sends immediately instead of returning JSON; the data is a PhotoChangeBean built from
        // the three arguments.
        LayaAction.create("mate")
                .addArgsProperty("mainType", 1)
                .addArgsProperty("minorType", "stuPhotoChange")
                .addArgsProperty("origin", "native")
                .addArgsProperty("brocast", 1)
                .addArgsProperty("data", new PhotoChangeBean(cameraId, state, error))
                .send();
    }

    /**
     * 学生发起求助
     *
     * @param isAiHelp  是否求助
     * @param studentId 学生id
     */
    public static JsonObject studentSendAiHelp(boolean isAiHelp, int studentId) {
        JsonObject js = new JsonObject();
        js.addProperty("action", "mate");
        JsonObject jsData = new JsonObject();
        jsData.addProperty("mainType", 1);
        jsData.addProperty("minorType", "studentSendAiHelp");
        jsData.addProperty("origin", "native");
        jsData.addProperty("brocast", 1);
        //data 里面数据
        JsonObject sendData = new JsonObject();
        // The flag is sent as 1 or 0 rather than as a JSON boolean.
        sendData.addProperty("isAiHelp", isAiHelp ? 1 : 0);
        sendData.addProperty("studentId", studentId);
        jsData.add("data", sendData);

        js.add("args", jsData);
        return js;
    }

    public static JsonObject synAIAnalysis(int face, String expression, String body, int scores, int userId, int brocast) {
        JsonObject json = new JsonObject();
        json.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("origin", "native");
        args.addProperty("mainType", 1);
        args.addProperty("minorType", "aiAnalysis");
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("face", face);
        data.addProperty("expression", expression);
        // body is sent under the key hand and scores under concentration; brocastList targets the
        // single id in brocast.
        data.addProperty("hand", body);
        data.addProperty("concentration", scores);
        args.add("data", data);
        args.addProperty("brocast", 1);
        JsonArray brocasts = new JsonArray();
        brocasts.add(brocast);
        args.add("brocastList", brocasts);
        json.add("args", args);
        return json;
    }

    public static JsonObject synEnqueue(String place) {
        JsonObject js = new JsonObject();
        js.addProperty("action", "mate");
        JsonObject jsData = new JsonObject();
        jsData.addProperty("mainType", 2);
        jsData.addProperty("minorType", "enqueue");
        //data 里面数据
        JsonObject sendData = new JsonObject();
        // place is sent under the key ip, with no origin or brocast field.
        sendData.addProperty("ip", place);
        jsData.add("data", sendData);
        js.add("args", jsData);
        KlzzLogWriter.w("LiveProMate", GsonUtils.getGson().toJson(js));
        return js;
    }


    /**
     * 播放引导视屏
     *
     * @param time 显示视频的时间
     */
    public static JsonObject synGuideVideo(int time) {
        JsonObject js = new JsonObject();
        js.addProperty("action", "mate");
        JsonObject jsData = new JsonObject();
        jsData.addProperty("mainType", 2);
        jsData.addProperty("minorType", "respAISpiritData");
        //data 里面数据
        JsonObject sendData = new JsonObject();
        // time is the only payload field, and this message is not logged.
        sendData.addProperty("time", time);
        jsData.add("data", sendData);
        js.add("args", jsData);
        return js;
    }

    public static JsonObject synNetworkStatus(int value) {
        JsonObject js = new JsonObject();
        js.addProperty("action", "mate");
        JsonObject jsData = new JsonObject();
        jsData.addProperty("mainType", 2);
        jsData.addProperty("minorType", "net");
        //data 里面数据
        JsonObject sendData = new JsonObject();
        // Sends act "state" with value passed through unchanged.
        sendData.addProperty("act", "state");
        sendData.addProperty("value", value);
        jsData.add("data", sendData);
        js.add("args", jsData);
        KlzzLogWriter.w("LiveProMate", GsonUtils.getGson().toJson(js));
        return js;
    }
}
