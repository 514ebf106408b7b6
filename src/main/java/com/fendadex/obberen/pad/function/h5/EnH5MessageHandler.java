/*
 * Handles messages from the embedded H5 page for the English side, as dispatched by the base
 * class's handle. "requestOpenView" looks up the subModule in H5OpenEnglishEnum. An unknown name
 * is reported back as an H5 view. A known constant is reported as native and routed by openNative
 * to a KlzzNavigator page or a tools-service screen, usually after beforeOpenLaya stores a
 * shutdown message on the Laya fragment. "en_send_card_success_time" stores the class reminder
 * list and may then push an AI-course-start message back to the page through sendAIDialog.
 */
package com.fendadex.obberen.pad.function.h5;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.GsonObject;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.h5_event_data.EnCourseNoticeBean;
import com.fendadex.obberen.pad.bean.h5_event_data.EnEvaluationGradingBean;
import com.fendadex.obberen.pad.bean.h5_event_data.EnPreviewHomeworkBean;
import com.fendadex.obberen.pad.bean.h5_page_params.H5BaseData;
import com.fendadex.obberen.pad.bean.h5_page_params.MMEvaluationDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.H5OpenEnglishEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class EnH5MessageHandler extends MessageHandler {
    private final String TAG = "EnH5MessageHandler";

    public EnH5MessageHandler(BaseLayaFragment h5Fragment) {
        super(h5Fragment);
    }

    @Override
    protected void onHandle(String action, JSONObject jsonObject) throws Exception {
        // Any action other than the two cases below matches nothing and is ignored.
        switch (action) {
            case "requestOpenView":
                openView(jsonObject);
                break;
            case "en_send_card_success_time":
                // getJSONObject throws JSONException when "data" is absent, and handle logs that
                // exception and rethrows it.
                EnCourseNoticeBean data = GsonUtils.fromJson(jsonObject.getJSONObject("data").toString(), EnCourseNoticeBean.class);

                // Starts as true, so an empty or missing course list still leads on to the AI
                // reminder check.
                boolean isNeedShowAI = true;
                // The OptionalBean chain yields null instead of throwing when data or its
                // courseData is null.
                List<EnCourseNoticeBean.CourseDataBean.DataBean> courseDataList = OptionalBean.ofNullable(data)
                        .getBean(EnCourseNoticeBean::getCourseData)
                        .getBean(EnCourseNoticeBean.CourseDataBean::getData).get();

                if (courseDataList != null && courseDataList.size() > 0) {
                    // The reminder receives the page's current timestamp, the prepare time and the
                    // whole list serialized back to JSON.
                    RouterQuickAccess.belrotecToolsService().setClassReminder(data.getCurrentTimestamp(), data.getPrepareTime(),
                            GsonUtils.toJson(courseDataList), true);
                    // A single course with status 4 or 5 suppresses the AI reminder. For statuses
                    // [1, 4], the loop stops at the second entry and isNeedShowAI becomes false.
                    for (EnCourseNoticeBean.CourseDataBean.DataBean dataBean : courseDataList) {
                        if (dataBean.getCourseStatus() == 4 || dataBean.getCourseStatus() == 5) {
                            isNeedShowAI = false;
                            break;
                        }
                    }
                }else {
                    LoggerWriter.i("courseDataList empty");
                }

                if (isNeedShowAI){
                    sendAIDialog();
                }

                break;
        }
    }

    /**
     * send ai tips
     */
    private void sendAIDialog(){
        // Pushes an "en_ai_course_start" message only when three things hold: the tools service
        // says a reminder is due, MemoryFieldHolder reports H5 mode, and the stored reminder JSON
        // contains a "data" object.
        RouterService.Belrotec belrotecService = RouterQuickAccess.belrotecToolsService();
        if (belrotecService.shouldShowAIReminder()) {
            LoggerWriter.i("show ai reminder" );
            String jsonParams = belrotecService.getAIRemindDataAndClear();
            JsonObject o = GsonUtils.fromJson(jsonParams, JsonObject.class);
            JsonObject asJsonObject = o.getAsJsonObject("data");
            if (MemoryFieldHolder.isH5() && asJsonObject != null) {

                H5Message driverAppMsg = H5Message.create();
                driverAppMsg.setAction("en_ai_course_start");
                driverAppMsg.setMsgid("live");
                // Each top-level key of "data" is copied unchanged into the message's data, so the
                // page receives the stored fields as they were kept.
                Iterator<String> iterator = asJsonObject.keySet().iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    driverAppMsg.addDataProperty(next, asJsonObject.get(next));

                }
                LoggerWriter.i("h5Message.send()");
                driverAppMsg.send();

            }
        }
    }

    /**
     * The "Native" result is sent inside the try, so it goes out only after valueOf succeeds. An
     * unknown name sends the "H5" result and returns without navigating.
     */
    protected void openView(JSONObject jsonObject) {
        final H5BaseData data = transform2H5BaseData(jsonObject);
        H5BaseData.DataBean dataBean = data.getData();
        H5OpenEnglishEnum openEnum;
        try {
            // A subModule that names no constant throws IllegalArgumentException and takes the H5
            // path below.
            openEnum = H5OpenEnglishEnum.valueOf(dataBean.getSubModule());
            preperHandleOpenView(data);
        } catch (IllegalArgumentException e) {
            onHandleNotNativeView(data);
            return;
        }
        openNative(data, dataBean, openEnum);


    }

    /**
     * Routes a resolved constant to its destination. Constants with no case below do nothing
     * beyond the Native result that openView already sent.
     */
    private void openNative(H5BaseData data, H5BaseData.DataBean dataBean, H5OpenEnglishEnum openEnum) {
        JsonObject params = dataBean.getParam();
        switch (openEnum) {
            case en_evaluation_phase:   //阶段评估
            case en_evaluation_monthly: //月度复测
                // Without params, the user lands on the evaluation list instead of a specific
                // test.
                if (params == null || params.isJsonNull()) {
                    KlzzNavigator.getInstance(mH5Fragment).toMagicEarsEvaluationList();
                    return;
                }
                //月度复测&&阶段测评
                OptionalBean.ofNullable(GsonUtils.fromJson(params.toString(), MMEvaluationDataBean.class))
                        .getBean(MMEvaluationDataBean::getData)
                        .ifNotNull(x -> {
                            // Runs only when parsing produced a bean whose data is non-null. The
                            // test page gets the inner value and type plus the outer desc;
                            // otherwise nothing happens at all.
                            MMEvaluationDataBean.DataBeanX.DataBean data1 = x.getData();
                            KlzzNavigator.getInstance(mH5Fragment)
                                    .toMagicEarsTestEvaluation(data1.getValue(), x.getDesc(),
                                            data1.getType());
                        });
                break;
            case en_assessment_center:  //测评中心
                KlzzNavigator.getInstance(mH5Fragment).toMagicEarsEvaluationList();
                break;
            case en_system_setting:   //系统设置
                RouterQuickAccess.belrotecToolsService().toolForAppointmentSettings();
                break;
            case en_help:       //操作指引
                RouterQuickAccess.belrotecToolsService().toolForHelp();
                break;
            case en_chinese_teacher_ai:
                LogUtil.i(TAG, "en_chinese_teacher_ai");
                // Stores the shutdown message first, then hands the "data" element of params to
                // the AI class page.
                beforeOpenLaya(data);
                KlzzNavigator.getInstance(mH5Fragment).toMagicEarsAIClass(
                        KlzzGsonUtils.getObject(params, "data"));
                break;
            case en_open_lookCourse: //查看已学课程
                JsonElement o = KlzzGsonUtils.getObject(params, "data");
                // An empty "data" object such as {} shows a toast and leaves both the current page
                // and the stored shutdown state untouched.
                if (o.getAsJsonObject().size() > 0) {
                    beforeOpenLaya(data);
                    KlzzNavigator.getInstance(mH5Fragment).toMagicEarsCourseWare(o.toString());
                } else {
                    ToastUtils.showShort("数据出错");
                }
                break;
            case en_open_preReview: //预习&复习
                JsonElement mPreReviewLesson = KlzzGsonUtils.getObject(params, "data");
                // This is the same empty-object check as the look-course case, written as an early
                // return.
                if (mPreReviewLesson.getAsJsonObject().size() == 0) {
                    ToastUtils.showShort("数据异常");
                    return;
                }
                beforeOpenLaya(data);
                KlzzNavigator.getInstance(mH5Fragment).toMagicEarsPreviewAndReview(mPreReviewLesson.toString());
                break;
            case en_open_ai_course_list:   //ai课表页
                if (params == null || params.isJsonNull()) {
                    KlzzToastUtils.showErrorMsg("数据出错!");
                    return;
                }
                // All three keys are read directly from params. For cnStatus=true and
                // enStatus=false, the branch below opens the Chinese list at the given level; when
                // both are true, the chooser page opens instead.
                boolean cnStatus = params.get("cnStatus").getAsBoolean();
                boolean enStatus = params.get("enStatus").getAsBoolean();
                String level = params.get("level").getAsString();
                // The shutdown message is stored before the branch, so it is saved for each of the
                // four outcomes below.
                beforeOpenLaya(data);
                if (cnStatus && enStatus) {
                    KlzzNavigator.getInstance(mH5Fragment).toAIChoose(level);
                } else if (cnStatus && !enStatus) {
                    KlzzNavigator.getInstance(mH5Fragment).toAIChineseList(level);
                } else if (!cnStatus && enStatus) {
                    KlzzNavigator.getInstance(mH5Fragment).toAIEnglishList(level);
                } else {
                    KlzzToastUtils.showErrorMsg("数据出错!");
                }
                break;
            case en_evaluation_grading: //定级测评
                if (params == null || params.isJsonNull()) {
                    KlzzToastUtils.showErrorMsg("数据出错!");
                    return;
                }
                // The rank level is read from data.rankLevel inside the params JSON.
                EnEvaluationGradingBean dataBean1 = GsonUtils.fromJson(params.toString(), EnEvaluationGradingBean.class);
                beforeOpenLaya(data);
                KlzzNavigator.getInstance(mH5Fragment).toMagicEarsEvaluation(dataBean1.getData().getRankLevel());
                break;
            case en_open_preClass: //预习
            case en_open_review:   //复习
                if (params == null || params.isJsonNull()) {
                    KlzzToastUtils.showErrorMsg("数据出错");
                    return;
                }
                // Navigation needs params.data.data. If any level of that path is missing, the
                // handler returns without a toast and without storing a shutdown message.
                EnPreviewHomeworkBean bean = GsonUtils.fromJson(params.toString(), EnPreviewHomeworkBean.class);
                if (bean == null || bean.getData() == null || bean.getData().getData() == null) {
                    return;
                }
                EnPreviewHomeworkBean.DataBeanX data1 = bean.getData();
                EnPreviewHomeworkBean.DataBeanX.DataBean db = data1.getData();
                // Flattens the nested lesson fields into one object for the preview page. courseId
                // is mapped to "classroom_id" and "topic" is taken from the outer desc.
                JsonElement classroom_id = GsonObject.create().addProperty("classroom_id", db.getCourseId())
                        .addProperty("teacher_name", db.getTeacherName())
                        .addProperty("lesson", db.getLesson())
                        .addProperty("level", db.getLevel())
                        .addProperty("unit", db.getUnit())
                        .addProperty("courseType", db.getCourseType())
                        .addProperty("startTime", db.getStartTime())
                        .addProperty("endTime", db.getEndTime())
                        .addProperty("topic", data1.getDesc())
                        .get();
                beforeOpenLaya(data);
                KlzzNavigator.getInstance(mH5Fragment).toMagicEarsPreviewAndReview(classroom_id.toString());
                break;
            case en_open_preView:
                // beforeOpenLaya and the level lookup run inside the callback, so nothing is
                // stored or opened unless bookingVerification invokes it.
                RouterQuickAccess.belrotecToolsService().bookingVerification(() -> {
                    beforeOpenLaya(data);
                    String mLevel = KlzzGsonUtils.getString(params, "level");
                    KlzzNavigator.getInstance(mH5Fragment).toMagicEarsBooking(mLevel); //预约页
                });
                break;
            case en_open_topicLesson:   //专题课程
                if (params == null || params.isJsonNull()) {
                    KlzzToastUtils.showErrorMsg("数据出错!");
                    return;
                }
                beforeOpenLaya(data);
                // "level" must exist in params and hold a JSON primitive that can be read as a
                // string.
                KlzzNavigator.getInstance(mH5Fragment).toMagicEarsSpecialSubject(params.get("level").getAsString()); //参数为当前等级
                break;
            case en_open_liveClass:   //直播课堂
                if (params == null || params.isJsonNull()) {
                    KlzzToastUtils.showErrorMsg("数据出错!");
                    return;
                }
                LoggerWriter.i("params is :" + params.toString());
                beforeOpenLaya(data);
                // The whole params object, not a nested field, is passed to the live class page.
                KlzzNavigator.getInstance(mH5Fragment).toMagicEarsLiveClass(params.toString());
                break;
        }
    }
}
