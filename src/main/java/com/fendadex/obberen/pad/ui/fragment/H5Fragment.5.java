package com.fendadex.obberen.pad.ui.fragment;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.i61.aicourse.AICourseManager;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.module.log.LogUtil;
import com.fendadex.common.aop.Log;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService.IDevice;
import com.fendadex.obberen.pad.arouter.RouterService.IParentSetting;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.HomeworkCarnieResultBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.common.event.EnterCourseFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.h5.EnH5MessageHandler;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog2.GubiPrivacyDialog;
import com.fendadex.obberen.pad.ui.laya2.LayaState;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import io.reactivex.subjects.PublishSubject;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import eldetia.game.LayaInstance;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener{

    /**
     * {@link EnH5MessageHandler}
     */
    private final EnH5MessageHandler mEnH5MessageHandler = new EnH5MessageHandler(this);
    private JsonObject mUpgradeSend;
    private H5ViewModel mViewModel;
    public boolean star_start;
    public boolean star_end;
    public boolean over_start;
    public boolean over_end;
    public boolean vip_start;
    public boolean vip_end;
    private boolean isSupportPreClass;
    private boolean isAllPreclass;

    private Bundle mResultData;

    /**
     * 处理返回的数据,转交给H5
     */
    private void onResult(int requestCode, int resultCode, Bundle data) {
        // Branches are tested in order: the request-code branches first, then branches keyed only
        // on the result code, which apply to any request code not matched above. Request code 456
        // takes every result code, so for 456 the result-code branches are never reached.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            H5Message.create("action_flush_top_ui").send();
        } else if ((requestCode == 68 || requestCode == 85) && resultCode == Activity.RESULT_CANCELED) {
            //回去刷新主界面
            LoggerWriter.i("刷新H5 主页");
            H5Message.create("action_flush_top_ui").send();
        } else if ((requestCode == 136 || requestCode == 137) && resultCode == Activity.RESULT_OK) {
            // The message is only stored in the field; nothing in this method sends it.
            mUpgradeSend = new JsonObject();
            if (requestCode == 137) {
                mUpgradeSend.addProperty("action", "daily_exercise_returnH5_park");
            } else {
                mUpgradeSend.addProperty("action", "class_exercise_returnH5_park");
            }
            mUpgradeSend.addProperty("msgid", "8");

            JsonObject data1 = new JsonObject();
            data1.addProperty("returnCode", 0);
            data1.addProperty("type", "Android");
            // Defaults to 0 and is replaced by 1 below when a result bean is present, because
            // JsonObject keeps one value per key.
            data1.addProperty("backCode", 0);

            if (null != data) {
                HomeworkCarnieResultBean resultBean = (HomeworkCarnieResultBean) data.getSerializable("statusResult");
                if (null != resultBean) {

                    data1.addProperty("backCode", 1);
                    data1.addProperty("tId", resultBean.gettId());
                    data1.addProperty("currStar", resultBean.getCurrStar());
                    data1.addProperty("star", resultBean.getStar());
                    data1.addProperty("logId", resultBean.getLogId());
                }
            }

            mUpgradeSend.add("data", data1);
        } else if (requestCode == 135 && resultCode == Activity.RESULT_OK) {
            //更新返回
            mUpgradeSend = new JsonObject();
            mUpgradeSend.addProperty("action", "upgrade_return");
            mUpgradeSend.addProperty("msgid", "8");

            JsonObject data1 = new JsonObject();
            data1.addProperty("returnCode", 0);
            data1.addProperty("type", "Android");
            // This flag runs the opposite way to the exercise branch: 1 when no data came back and
            // 0 when it did.
            data1.addProperty("backCode", data == null ? 1 : 0);

            mUpgradeSend.add("data", data1);
        } else if (requestCode == 456) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                try {
                    // The numbers are written straight into the JSON text, and a missing key
                    // becomes 0. A malformed result is only printed, and the message is then
                    // dropped.
                    JSONObject jsonObject = new JSONObject("{\n" +
                            "    \"action\": \"playStarAni\",\n" +
                            "    \"data\": {\n" +
                            "        \"module\": \"boutique_video_record_course\",\n" +
                            "        \"page\": \"assessment_center\",\n" +
                            "        \"index\": " + data.getInt("index", 0) + ",\n" +
                            "        \"starNum\": " + data.getInt("starNum", 0) + ",\n" +
                            "        \"value\": " + data.getInt("value", 0) + ",\n" +
                            "        \"type\": \"H5\"\n" +
                            "    },\n" +
                            "    \"msgid\": \"msgid1\"\n" +
                            "}");
                    // When Laya is unavailable this message is dropped, not cached.
                    if (isLayaEnable()) {
                        JSInterface.nativeCallJSB64(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // A cancelled result, or one with no data, only refreshes the top UI.
                H5Message.create("action_flush_top_ui").send();
            }

        } else if (resultCode == 1024) {

            if (isLayaEnable()) {
                JSInterface.nativeCallJSB64("{\n" +
                        "    \"action\": \"action_open_view\",\n" +
                        "    \"data\": {\n" +
                        "        \"module\": \"check_and_evaluate\",\n" +
                        "        \"page\": \"assessment_center\",\n" +
                        "        \"param\": \"\",\n" +
                        "        \"returnCode\": 0,\n" +
                        "        \"type\": \"H5\"\n" +
                        "    },\n" +
                        "    \"msgid\": \"msgid1\"\n" +
                        "}");
            }

        } else if (resultCode == 1209) {

            // An end flag is set only if its matching start flag was set first. An unmatched
            // result code is ignored.
            if (star_start) {
                star_end = true;
            }

        } else if (resultCode == 2019) {

            if (over_start) {
                // Result codes 2019 and 403 share mResultData, so the later of the two overwrites
                // the earlier one.
                mResultData = data;
                over_end = true;
            }
        } else if (resultCode == 403) {

            if (vip_start) {
                mResultData = data;
                vip_end = true;
            }
        }
    }

    /**
     * Messages held while the page is not visible or Laya is not usable. The list is null until
     * the first message is cached, and duplicates are kept.
     */
    private LinkedList<String> mPagePreparedH5MessagesHolder;

    @Log(tag = "h5")
    private void onRequestError(Throwable throwable, String requestId) {

        // Each branch replies under the request's msgid so H5 can match the error to its call. API
        // errors forward the server body parsed as JSON. HTTP errors send the status code and
        // message, and any other error sends only the message text.
        if (throwable instanceof ExceptionHandler.APIErrorException) {
            String message = ((ExceptionHandler.APIErrorException) throwable).response;
            LoggerWriter.e("laya.h5.http.error:" + message);
            JsonObject errorJson = new JsonObject();
            errorJson.addProperty("action", "responseData");
            JsonObject jsonObject1 = new JsonObject();
            JsonElement jsonElement = KlzzGsonUtils.parseObject(message);
            jsonObject1.add("param", jsonElement);
            errorJson.addProperty("msgid", requestId);
            errorJson.add("data", jsonObject1);
            JSInterface.nativeCallJSB64(errorJson.toString());
            if (KLConfigs.isDebug()) {
                KlzzLogWriter.d("h5", String.format("h5.onRequestError: %s", errorJson.toString()));
            }
        } else if (throwable instanceof retrofit2.HttpException) {
            retrofit2.HttpException exception = (retrofit2.HttpException) throwable;

            LoggerWriter.e("laya.h5.http.error:" + exception.getMessage());
            JsonObject errorJson = new JsonObject();
            errorJson.addProperty("action", "responseData");
            JsonObject jsonObject1 = new JsonObject();
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("code", exception.code());
            jsonObject2.addProperty("msg", exception.getMessage());
            jsonObject1.add("param", jsonObject2);
            errorJson.addProperty("msgid", requestId);
            errorJson.add("data", jsonObject1);
            JSInterface.nativeCallJSB64(errorJson.toString());
            if (KLConfigs.isDebug()) {
                KlzzLogWriter.d("h5", String.format("h5.onRequestError: %s", errorJson.toString()));
            }
        } else {
            JsonObject exception = new JsonObject();
            exception.addProperty("msg", throwable.getMessage());
            H5Message.create("responseData")
                    .addDataProperty("param", throwable.getMessage())
                    .setMsgid(requestId)
                    .send();
        }

    }

    /**
     * 处理H5请求成功的响应,按需更新本地数据后转发给H5
     */
    private void onRequestSucceed(JsonObject json, String protocol, String url, String msgid) {

        // The user-info endpoints are handled only when no protocol is given. The login group
        // below parses the whole body as UserBean rather than as a wrapped HttpResponse.
        if (StringUtils.isEmpty(protocol)
                && ("/api_index.php/index/my/info".equals(url) || url.contains("/client-api/user/info"))) {
            Gson gson = new Gson();
            HttpResponse<MyInfoBean> bean = gson.fromJson(json, new TypeToken<HttpResponse<MyInfoBean>>() {
            }.getType());
            RouterQuickAccess.loginService().updateInfo(bean.getData());
        } else if ("/api_index.php/index/account/wxOpenPlatformBind".equals(url)) {//微信绑定
            Gson gson = new Gson();
            HttpResponse<UserBean> bean = gson.fromJson(json, new TypeToken<HttpResponse<UserBean>>() {
            }.getType());
            RouterQuickAccess.loginService().updateAccount(bean.getData());
        } else if ("login".equals(protocol) || "getWxOpenPlatformCode".equals(protocol) || "/user/info".equals(protocol) || "/api_index.php/index/publics/findPassword".equals(url) || "/api_index.php/index/account/register".equals(url)) {
            UserBean data = new Gson().fromJson(json, UserBean.class);
            if (data != null && data.getData() != null) {
                RouterQuickAccess.loginService().updateAccount(data);
            } else {
                KlzzLogWriter.w("H5用户登录信息相关异常");
            }
        } else if ("appConfig".equals(protocol)) {//刷新更新配置
            Gson gson = new Gson();
            HttpResponse<AppConfigBean> bean = gson.fromJson(json, new TypeToken<HttpResponse<AppConfigBean>>() {
            }.getType());
            MemoryFieldHolder.setAppConfigBean(bean.getData());
        }
        // Every response is forwarded, whichever branch ran, and only after the local account or
        // config has been updated.
        H5Message.create("responseData")
                .setMsgid(msgid)
                .addDataProperty("param", json)
                .send();
    }

    private void openGubiAILesson(String lessonJson) {
        // A null or empty lesson string shows a toast instead of opening the course.
        if (!StringUtils.isEmpty(lessonJson)) {
            Lesson lesson = GsonUtils.fromJson(lessonJson, Lesson.class);
            AICourseManager.Companion.jump2CourseVideo(getBindingActivity(), lesson);
        } else {
            Toast.makeText(getBindingActivity(), "课程数据配置错识破", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean mFirstInit;
    private PublishSubject<Boolean> mAutoReloadSubject;

    /**
     * 注册监听事件
     */
    private void registeredSubscriber() {

        // A reload is skipped while Laya is usable. Otherwise it waits for STATE_RELEASED, and
        // LiveData also delivers an already-current value to a new observer.
        RxBus.getDefault().subscribe(this, "reload_laya_call_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if (isLayaEnable()) {
                    return;
                }
                LayaInstance.getLiveData().observe(H5Fragment.this, new Observer<LayaState>() {
                    @Override
                    public void onChanged(LayaState layaState) {
                        if (layaState == LayaState.STATE_RELEASED) {
                            // The observer is removed first, so that a later release does not
                            // start a second init.
                            LayaInstance.getLiveData().removeObserver(this);
                            // Colour 0 is fully transparent in ARGB.
                            findViewById(R.id.laya_root).setBackgroundColor(0);
                            enterProgressCloudAnim(() -> initLaya());

                        }
                    }
                });
            }
        });

        RxBus.getDefault().subscribe(this, "notice_class_call_key", RxSchedulers.getUi(), new RxBus.Callback<CourseMainBean.ListBean>() {
            @Override
            public void onEvent(CourseMainBean.ListBean classItemBean) {

                CourseAdapterClassBean classBean = classItemBean.getCourseAdapterClassBean();
                mViewModel.classInto(classBean.getLiveId(), () -> {
                    dismissLeDiDialog();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("action", "action_shutdown_h5_ui");
                    jsonObject.addProperty("msgid", "msgid1");
                    JsonObject dataObject = new JsonObject();
                    dataObject.addProperty("module", "");
                    dataObject.addProperty("returnCode", 0);
                    dataObject.addProperty("type", "H5");
                    jsonObject.add("data", dataObject);
                    LayaManageActivity.ShutDownMsg shutDownMsg = new LayaManageActivity.ShutDownMsg(jsonObject);
                    // The shutdown message is saved before entering class, and the pre-class flag
                    // is copied into the bean before the start-course report reads it.
                    saveShutDownMsg(shutDownMsg);

                    classBean.setSupportPreclass(isSupportPreClass);
                    //开课上报
                    int module = EnterCourseFlowEvent.startCourseEvent(classBean);

                    // False when the item has no course config.
                    boolean showNewFuture = classItemBean.getCourseConfig() != null ? classItemBean.getCourseConfig().isOnlyLayaFlag() : false;
                    LogUtil.i("H5Fragment", "上课提醒弹框 classItem versionCode: " + classItemBean.getVersionCode() + ", classBean versionCode: " + classBean.getVersionCode());
                    SensorsDataEvent.setReferrerTitleMap("" + classItemBean.getLiveId(), "上课提醒弹框");
                    goClassAction(classBean, true, module, showNewFuture, classItemBean.getVersionCode());
                });

            }
        });

        RxBus.getDefault().subscribe(this, "laya_js_subject_call_key", RxSchedulers.getUi(), new RxBus.Callback<JSONObject>() {
            @Override
            public void onEvent(JSONObject jsonObject) {
                try {
                    // Events are handled only while Laya is usable or a reload has been requested;
                    // all others are logged and dropped. Any failure, including a bad subjectType,
                    // goes to ExceptionHandler.
                    if (!isLayaEnable() && getLayaState() != LayaState.STATE_QUEST_RELOAD) {
                        KlzzLogWriter.w("ignore event:" + jsonObject.toString(2), false);
                        return;
                    }
                    if (jsonObject.has("subjectType")) {
                        int subjectType = jsonObject.getInt("subjectType");
                        // Type 1 goes to the English message handler and type 2 is ignored. Other
                        // types, or no type at all, are passed straight to H5.
                        switch (subjectType) {
                            case 1:
                                mEnH5MessageHandler.handle(jsonObject);
                                break;
                            case 2:
                                break;
                            default: {
                                msgH5(jsonObject.toString());
                                break;
                            }
                        }

                    } else {
                        msgH5(jsonObject.toString());
                    }
                } catch (Exception e) {
                    ExceptionHandler.handle(e);
                }
            }
        });
        // 页面不可见或Laya不可用时先缓存消息
        RxBus.getDefault().subscribe(this, "laya_js_h5message", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                LoggerWriter.i("LAYA_JS_H5_MESSAGE_CALL_KEY", s);
                // A message is sent now only if the fragment is active, Laya is usable and this
                // fragment is on top; otherwise it is cached in arrival order.
                if (isActive() && isLayaEnable() && getTopFragment() == H5Fragment.this) {
                    H5Message.send(s);
                    LoggerWriter.i("LAYA_JS_H5_MESSAGE_CALL_KEY -> send");
                } else {
                    LoggerWriter.i("LAYA_JS_H5_MESSAGE_CALL_KEY -> cache");
                    if (mPagePreparedH5MessagesHolder == null) {
                        mPagePreparedH5MessagesHolder = new LinkedList<>();
                    }
                    mPagePreparedH5MessagesHolder.add(s);
                }
            }
        });

        mAutoReloadSubject = PublishSubject.create();
        //做一个防抖的事件防抖
        mAutoReloadSubject.observeOn(RxSchedulers.getUi())
                .throttleWithTimeout(3, TimeUnit.SECONDS).as(autoDispose()).subscribe(new NextObserver<Boolean>() {
            @Override
            public void onNext(Boolean autoReload) {
                // A reload is triggered only for true, after the first init has finished, and
                // while this fragment is on top.
                if (autoReload && !mFirstInit && getBindingActivity().getTopFragment() == H5Fragment.this) {
                    KlzzLogWriter.i("自动重加载H5页面");
                    RxBus.getDefault().post("", "reload_laya_call_key");
                }
            }
        });

    }

    /**
     * 根据APP配置中的uid尾号与用户白名单判断是否支持预课
     */
    private void reportPreClassWhite() {

        int uid = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
        AppConfigBean bean = MemoryFieldHolder.getAppConfigBean();//APP配置
        // A missing config or module_config yields a null list. When both lists are null the user
        // is treated as not whitelisted.
        List<String> tailList = bean == null ? null : bean.getModule_config() == null ? null : bean.getModule_config().getPreclass_experience_tailnums().getValue();//uid尾号白名单
        List<String> userIdList = bean == null ? null : bean.getModule_config() == null ? null : bean.getModule_config().getPreclass_experience_whitelist().getValue();//userID白名单
        isAllPreclass = false;
        boolean isWhite = false;
        if (tailList != null || userIdList != null) {//都为空,则直接走非白名单
            if (tailList != null && tailList.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Duplicates are removed only on Android N and later; on older devices the
                    // list is used as given.
                    tailList = tailList.stream().distinct().collect(Collectors.toList());
                }
                // Ten or more distinct entries are taken to cover every last digit, so every user
                // qualifies. This flag is set apart from isWhite.
                if (tailList.size() >= 10) {//全部
                    isAllPreclass = true;
                }
                // The last digit of the uid is compared as text, e.g. uid 12345 gives "5".
                if (tailList.contains(String.valueOf(uid % 10))) {
                    isWhite = true;
                }
            }
            // The uid list is checked only when no tail matched. It is compared as the decimal
            // string of the parsed uid, so "00123" would not match 123.
            if (!isWhite && userIdList != null && userIdList.size() > 0) {
                if (userIdList.contains(String.valueOf(uid))) {
                    isWhite = true;
                }
            }
        }
        isSupportPreClass = isWhite;
    }

    /**
     * 优先取第一个对象中的值,为空时再取第二个对象中的值
     */
    private String resolveLittleTeacherTrackValue(JsonObject primary, JsonObject fallback, String key) {
        // An empty value falls back as well, e.g. primary {"k":""} with fallback {"k":"a"} gives
        // "a". If both objects are null the result is "".
        String value = primary == null ? "" : KlzzGsonUtils.getString(primary, key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return fallback != null ? KlzzGsonUtils.getString(fallback, key) : "";
    }

    private static void sendElfInfo2H5() {

        IParentSetting parentSetting = (IParentSetting) ARouter.getInstance().build("/mainpage/notifyconfig").navigation();
        parentSetting.notifyConfig();

    }

    private void showCancelAccountDialog(String url,int fromPage) {
        IDevice iDevice = (IDevice) ARouter.getInstance().build("/mainpage/deviceimpl")
                .navigation();
        iDevice.showCancelAccountDialog(getBindingActivity(),url,fromPage);
    }

    /**
     * 课程回放资源下载失败的弹框
     * @param bean
     */
    private void showDownloadPlaybackCourseFailDialog(CourseAdapterClassBean bean) {
        LogUtil.i("H5Fragment", "回放资源下载失败，需要先判断网络是否可用");
        // The network check is asynchronous, and its result is handled in
        // onPlaybackNetworkChecked.
        NetworkUtils.isAvailableAsync(isAvailable -> onPlaybackNetworkChecked(bean, isAvailable));
    }

    private void showPrivacyDialog(OnGubiTokenListener gubiTokenListener) {
        SensorsDataNewEvent.send("Popup_exposure");
        GubiPrivacyDialog dialog = new GubiPrivacyDialog(getBindingActivity().getSupportFragmentManager(), new GubiPrivacyDialog.OnAccessListener() {

            @Override
            public void onAgree() {
                // Agreeing shows the loading dialog and saves the authorization. Refusing notifies
                // the listener in mGubiTokenListener if one is set, not the parameter passed in.
                showLeeDiLoadingDialog();
                mViewModel.saveUserAuthorize();
                SensorsDataNewEvent.send("Popup_consent");
            }

            @Override
            public void onRefuse() {
                if (null != mGubiTokenListener) {
                    mGubiTokenListener.onFailed();
                }
                SensorsDataNewEvent.send("Popup_no_consent");
            }

            @Override
            public void onPrivacy() {
                mViewModel.showGubiPrivacy( getScopeProvider());
            }
        });
        dialog.show();
    }

    /**
     * Reports whether the Gubi token was obtained or failed.
     */
    interface OnGubiTokenListener {
        void onGet();
        void onFailed();
    }
    OnGubiTokenListener mGubiTokenListener;

}
