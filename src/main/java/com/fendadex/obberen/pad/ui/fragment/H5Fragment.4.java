package com.fendadex.obberen.pad.ui.fragment;

import android.Manifest;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.graphics.validator.listener.OnCaptchaCallback;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.rxpermissions.Permission;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.core.utils.ChannelAttributionUtils;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.alilog.SLSLog;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.H5VersionBean;
import com.fendadex.obberen.pad.bean.PicHomeworkBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.ViewType;
import com.fendadex.obberen.pad.bean.h5_event_data.SynMyInfoDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.h5.hm.CodeMessageHandler;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.EnvironmentManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.UpdateDialog;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.utils.Base64Utils;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.fendadex.obberen.pad.utils.command.SecurityUtils;
import com.fendadex.obberen.pad.utils.system.ExitAppUtil;
import com.fendadex.obberen.pad.utils.system.PerformanceUtils;
import com.fendadex.obberen.pad.view_model.H5ConnectViewModel;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;
import java.net.ConnectException;
import java.util.Map;

public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {
    private H5ViewModel mViewModel;
    private H5CallNativeListenerImpl mH5CallNativeListener;
    private final CodeMessageHandler mCodeMessageHandler;

    private void msgH5(String data) {
        if (!StringUtils.isEmpty(data)) {
            JsonObject receiveData;
            JsonObject msgObject = KlzzGsonUtils.parseObject(data);
            String action = KlzzGsonUtils.getString(msgObject, "action");//方法（动作）名称
            String msgid = KlzzGsonUtils.getString(msgObject, "msgid");//消息ID
            receiveData = KlzzGsonUtils.getObject(msgObject, "data");//各个动作对应的数据结构
            LoggerWriter.d("action=" + action + ", msgid=" + msgid + ", receiveData=" + receiveData.toString());

            if (StringUtils.isEmpty(action)) {
                return;
            }

            if (action.equals("switch_main_view")) {
                int curPageName = KlzzGsonUtils.getInt(receiveData, "curPageName");
                if (curPageName != 1) {
                    RouterQuickAccess.belrotecToolsService().cancelClassReminder();
                }
            } else if (action.equalsIgnoreCase("initH5") && !StringUtils.isEmpty(msgid)) {
                if (receiveData.size() > 0) {
                    MemoryFieldHolder.h5VersionBean = new Gson().fromJson(receiveData, H5VersionBean.class);
                }

                JsonObject initNative = new JsonObject();
                initNative.addProperty("action", "initNative");

                JsonObject data1 = new JsonObject();
                data1.addProperty("version", KLConfigs.versionName().replaceAll("[a-zA-Z]", ""));
                data1.addProperty("performance", PerformanceUtils.getPerformanceLevel());
                data1.addProperty("release", "dev");
                data1.addProperty("appWidth", ScreenUtils.getScreenWidth());
                data1.addProperty("appHeight", ScreenUtils.getScreenHeight());
                data1.addProperty("device", DeviceUtils.getModel());
                data1.addProperty("channel", WalleChannel.getChannel(Utils.getApp()));
                data1.addProperty("platform", "Android");
                data1.addProperty("authorization", RouterQuickAccess.loginService().getAuth());
                data1.addProperty("jump_into_page", MemoryFieldHolder.getJumpIntoPage());
                if (MemoryFieldHolder.getLangInfoDataBean() != null) {
                    data1.add("languageConfigData", GsonUtils.getGson().toJsonTree(MemoryFieldHolder.getLangInfoDataBean()));
                }
                data1.addProperty("language", LanguageUtilsKt.getLanguage(Utils.getApp()));

                MemoryFieldHolder.setJumpIntoPage(null);
                int env = EnvironmentManager.getEnvironment();
                // 本地环境值映射为H5使用的环境类型
                int envOut = -1;
                switch (env) {
                    case 0:
                        envOut = 4;
                        break;
                    case 1:
                        envOut = 0;
                        break;
                    case 2:
                        envOut = 1;
                        break;
                    case 3:
                        envOut = 3;
                        break;
                    default:
                        break;
                }
                data1.addProperty("environmentType", envOut);
                boolean hasNotchScreen = AndroidUtils.hasNotchScreen(getBindingActivity());
                String device_type = AndroidUtils.checkIsTable() ? "ApadStudent" : hasNotchScreen ? "AphoneXStudent" : "AphoneStudent";
                // 设备属性
                data1.addProperty("device_type", device_type);
                initNative.addProperty("msgid", msgid);
                initNative.add("data", data1);

                if (MemoryFieldHolder.firstStartUp) {
                    SensorsDataFlowEvent.event(24,
                            "spent_Time", String.valueOf("0"),
                            "Isitsuccessful", "成功",
                            "reason", "");
                    SLSEvent.with("startup_h5_initH5").setState(1).send();
                }
                JSInterface.nativeCallJSB64(initNative.toString());
            } else if (action.equalsIgnoreCase("action_switch_language")) {
                LoggerWriter.d("action=" + action + ", msgid=" + msgid + ", receiveData=" + receiveData.toString());
                int language = KlzzGsonUtils.getInt(receiveData, "language");
                mViewModel.switchLanguage(getBindingActivity(), language);
            } else if (action.equalsIgnoreCase("card_refresh")) {
                showTest();
            } else if (action.equalsIgnoreCase("requestOpenView") && !StringUtils.isEmpty(msgid)) {
                String module = KlzzGsonUtils.getString(receiveData, "module");
                String subModule = KlzzGsonUtils.getString(receiveData, "subModule");
                H5OpenViewEnum hove = H5OpenViewEnum.getEnum(module, subModule);
                LoggerWriter.d("action=" + action + ", module=" + module + ", subModule=" + subModule);
                JsonObject returnJsonObject = new JsonObject();
                returnJsonObject.addProperty("action", "requestOpenViewResult");//动作(方法)名称
                JsonObject data1 = new JsonObject();
                data1.addProperty("returnCode", 0);//固定输出
                data1.addProperty("type", getPageType(hove));//页面类型
                data1.addProperty("module", KlzzGsonUtils.getString(receiveData, "module"));
                data1.addProperty("subModule", KlzzGsonUtils.getString(receiveData, "subModule"));
                data1.add("param", KlzzGsonUtils.getObject(receiveData, "param"));
                returnJsonObject.addProperty("msgid", msgid);
                returnJsonObject.add("data", data1);
                JSInterface.nativeCallJSB64(returnJsonObject.toString());
                //如果不是h5界面内跳转界面
                if (hove != H5OpenViewEnum.h5) {
                    sendActionShutdownH5Ui(hove, msgid, module, KlzzGsonUtils.getObject(receiveData, "param"));
                }
                if ("main_ui".equals(KlzzGsonUtils.getString(receiveData, "module"))) {

                }
                if (hove == H5OpenViewEnum.open_captcha) {
                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    final String appScene = KlzzGsonUtils.getString(param, "appScene");
                    final int captchaEventType = KlzzGsonUtils.getInt(param, "captchaEventType");

                    CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(getActivity(), appScene, new OnCaptchaCallback() {
                        @Override
                        public void onCaptchaShow() {
                            SensorsDataFlowEvent.event(30,
                                    "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(captchaEventType),
                                    "pop_name", "图形验证");
                        }

                        @Override
                        public void onCaptchaCheck(boolean isSuccess, @Nullable String validateToken) {

                            if (isSuccess) {
                                JsonObject jsonObj = new JsonObject();
                                jsonObj.addProperty("captchToken", validateToken);

                                H5Message.create().setAction("captcha_verify_success")
                                        .setDataWithDefaultProperty(jsonObj)
                                        .send();
                            }

                            SensorsDataFlowEvent.event(31,
                                    "page_name", CaptchaGraphicsManager.INSTANCE.getCaptchaEntry(captchaEventType),
                                    "pop_name", "图形验证",
                                    "Isitsuccessful", isSuccess ? "成功" : "失败"
                            );
                        }
                    });
                } else if (hove == H5OpenViewEnum.view_homework_photo) {
                    /*
                     *查看课中作品
                     */
                    LoggerWriter.i("打开课中作品");
                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    String chapterName = KlzzGsonUtils.getString(param, "chapterName");
                    int liveId = KlzzGsonUtils.getInt(param, "liveId");
                    KlzzNavigator.getInstance(this).toHomeWorkPractice(new PicHomeworkBean(chapterName, liveId, ViewType.VIEW_HOMEWORK));
                } else if (hove == H5OpenViewEnum.submit_homework_photo) {
                    /*
                     * 提交作业
                     */
                    LoggerWriter.i("提交线下作业");

                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    String chapterName = KlzzGsonUtils.getString(param, "chapterName");
                    int liveId = KlzzGsonUtils.getInt(param, "liveId");

                    if (param.has("referrer_title")) {
                        String referrerTitle = param.get("referrer_title").getAsString();

                        SensorsDataEvent.setReferrerTitleMap(liveId + "", referrerTitle);
                    }
                    if (param.has("title")) {
                        String title = param.get("title").getAsString();
                        SensorsDataEvent.setTitleMap(liveId + "", title);
                    }
                    KlzzNavigator.getInstance(this).toHomeWorkPractice(new PicHomeworkBean(chapterName, liveId, ViewType.EDIT_HOMEWORK));
                }
            } else if (action.equalsIgnoreCase("requestData") && !StringUtils.isEmpty(msgid)) {
                String domain = KlzzGsonUtils.getString(receiveData, "domain");//域名
                String path = KlzzGsonUtils.getString(receiveData, "path");//路径
                JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");//参数
                String arkKey = KlzzGsonUtils.getString(param, "arkKey");//ArKKey 用来对应链接
                JsonObject headers = KlzzGsonUtils.getObject(receiveData, "headers");//请求头
                String secure_path = null;
                if (ArkApiMapManager.getMap() != null) {
                    secure_path = (String) ArkApiMapManager.getMap().get(arkKey);
                }
                if (KLConfigs.isDebug() && !SecurityUtils.isOn()) {
                    KlzzLogWriter.h(String.format("h5.requestData: %s", GsonUtils.getGson().toJson(receiveData)));
                }
                if (!TextUtils.isEmpty(arkKey) && "appConfig".equals(arkKey)) {
                    String appConfig = KlzzSpUtils.getAppConfig();
                    if (!TextUtils.isEmpty(appConfig)) {
                        JsonObject config = GsonUtils.fromJson(appConfig, JsonObject.class);
                        H5Message.create("responseData")
                                .setMsgid(msgid)
                                .addDataProperty("param", config)
                                .send();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(arkKey) && "login".equals(arkKey)) {
                    String trackId = ChannelAttributionUtils.getTrackId(Utils.getApp().getApplicationContext(), Utils.getApp().getApplicationInfo().processName);
                    if (!TextUtils.isEmpty(trackId)) {
                        KlzzLogWriter.i("获取的归因信息：" + "(channel:" + WalleChannel.getChannel(requireContext()) + ") " + trackId);
                        param.addProperty("channelAttribution", trackId);
                    }
                }
                if (!TextUtils.isEmpty(domain)) {
                    path = domain + path;
                    if (!TextUtils.isEmpty(secure_path)) {
                        secure_path = domain + secure_path;
                    }
                }
                if (!isLayaEnable()) {
                    return;
                }
                String finalPath = path;
                ((H5ConnectViewModel) getViewModel(H5ConnectViewModel.class))
                        .H5Request(path, param, headers, secure_path)
                        .subscribeOn(RxSchedulers.getIo())
                        .as(autoDispose())
                        .subscribe(new NextObserver<JsonObject>() {


                            @Override
                            public void onNext(JsonObject object) {
                                if (!isLayaEnable()) {
                                    return;
                                }
                                onRequestSucceed(object, arkKey, finalPath, msgid);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if (throwable instanceof ConnectException) {
                                    ExceptionHandler.handle(throwable).show();
                                } else if (throwable instanceof ExceptionHandler.AccountCancelException) {
                                    ExceptionHandler.AccountCancelException accountException = (ExceptionHandler.AccountCancelException) throwable;
                                    showCancelAccountDialog(accountException.msg, accountException.uid);
                                } else if (throwable instanceof ExceptionHandler.APIErrorException) {
                                    ExceptionHandler.handle(throwable);
                                } else {
                                    ExceptionHandler.handle(throwable);
                                }
                                onRequestError(throwable, msgid);
                            }
                        });
            } else if (action.equalsIgnoreCase("action_failed")) {
                // 失败消息不做处理
            } else if (action.equalsIgnoreCase("action_shutdown_h5_ui_success")) {
                dismissLeeDiLoadingDialog();
                onShutDownSucceed();
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.shutdownUiSuccess();
                }
                SLSAppEvent.putEnterClassProperty("4", true, "");
            } else if (action.equalsIgnoreCase("action_page_prepared")) {
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.pagePrepared();
                }
            } else if (action.equalsIgnoreCase("remove_trans_anmation")) {
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.actionRemoveTransAnimation();
                }
            } else if (action.equalsIgnoreCase("action_flush_top_ui_success")) {
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.actionFlushTopUiSuccess();
                }
            } else if (action.equalsIgnoreCase("action_open_view_success")) {
                if (mH5CallNativeListener != null) {
                    mH5CallNativeListener.actionOpenViewSuccess();
                }
            } else if (action.equalsIgnoreCase("data_statistics")) {
                //移动端自定义事件统计
                String eventKey = KlzzGsonUtils.getString(receiveData, "eventKey");
                String eventValue = KlzzGsonUtils.getString(receiveData, "eventValue");
                JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                new MTAEvent(0, eventKey, eventValue).sendJsonEvent(param.toString());
            } else if (action.equalsIgnoreCase("sensorsdata_statistics")) {

                String eventKey = KlzzGsonUtils.getString(receiveData, "eventKey");
                JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                new SensorsDataEvent(0, eventKey, eventKey).sendJsonEvent(param.toString());
            } else if (action.equalsIgnoreCase("class_time_off")) {
                //课程开始倒计时 推送
                long time = KlzzGsonUtils.getLong(receiveData, "time");
                CourseMainBean.ListBean cardBean = new Gson().fromJson(KlzzGsonUtils.getObject(receiveData, "cardData"), CourseMainBean.ListBean.class);
                CourseMainBean.PublicConfigBean publicConfigBean = new Gson().fromJson(KlzzGsonUtils.getObject(receiveData, "publicConfig"), CourseMainBean.PublicConfigBean.class);
                ClassNotifyManager.getInstance().setStudyInfoData(KlzzGsonUtils.getObject(receiveData, "studyInfoData").toString());//保存信息
                ClassNotifyManager.getInstance().setValues(time, cardBean, publicConfigBean);
            } else if (action.equalsIgnoreCase("error_loginOut")) {
                // 加个日志打印一下
                KlzzLogWriter.e("异常登录退出");
                MTATechEvent.event(1003);
            } else if (action.equalsIgnoreCase("close_app")) {
                EnvironmentDialog.restartApplication();
            } else if (action.equalsIgnoreCase("event_exit_app")) {
                ExitAppUtil.exitApp();
            } else if (action.equalsIgnoreCase("syn_myinfo_data")) {
                //更新登录信息
                SynMyInfoDataBean infoDataBean = GsonUtils.fromJson(receiveData.toString(), SynMyInfoDataBean.class);
                RouterService.ILogin loginService = RouterQuickAccess.loginService();
                loginService.updateInfo(infoDataBean.getUser_info());
                UserBean txyAccount = loginService.getAccount();
                txyAccount.setBelrotec_cookie(infoDataBean.getBelrotec_cookie());
                txyAccount.setCookie(infoDataBean.getCookie_info());
                loginService.updateAccount(txyAccount);
                LoggerWriter.i("已更新魔力token");
            } else if (action.equalsIgnoreCase("alilogdata_statistics")) {
                //日志埋点
                try {
                    JsonObject param = KlzzGsonUtils.getObject(receiveData, "param");
                    SLSLog slsLog = new SLSLog();
                    for (Map.Entry<String, JsonElement> entry : param.entrySet()) {
                        slsLog.putContent(entry.getKey(), entry.getValue().getAsString());
                    }
                    SLSEvent.send(slsLog);
                } catch (Exception e) {
                    e.printStackTrace();
                    KlzzLogWriter.e("slsLog--- H5日志埋点:" + e.getMessage());
                }
            } else if (action.equalsIgnoreCase("save_and_share_by_base64")) {
                //保存、分享图片(base64)
                RxPermissions rxPermissions = new RxPermissions(getBindingActivity());
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .observeOn(RxSchedulers.getUi())
                        .as(((ContainerActivity) getBindingActivity()).autoDispose())
                        .subscribe(new NextObserver<Permission>() {
                            @Override
                            public void onNext(Permission permission) {
                                if (permission.granted) {
                                    String base64 = KlzzGsonUtils.getString(receiveData, "base64");
                                    //1保存 2分享微信好友 3分享微信朋友圈
                                    int mode = KlzzGsonUtils.getInt(receiveData, "mode");
                                    String sub = KlzzGsonUtils.getString(receiveData, "sub");//学科key
                                    String buttonName = KlzzGsonUtils.getString(receiveData, "button_name");
                                    final boolean firstTime = KlzzGsonUtils.getBoolean(receiveData, "firstTime");//是否第一次点击

                                    if (mode == 1) {
                                        //保存
                                        Base64Utils.saveBase64ToGallery(getScopeProvider(), base64, new EventListener<Boolean>() {
                                            @Override
                                            public void onEvent(Boolean isSuccess) {
                                                if (isSuccess) {
                                                    KlzzLogWriter.i("保存或分享图片:(保存图片)保存成功");
                                                    KlzzToastUtils.show("已保存图片至相册");
                                                } else {
                                                    KlzzLogWriter.e("保存或分享图片:(保存图片)保存失败");
                                                    KlzzToastUtils.show("保存图片失败");
                                                }
                                                dismissLeeDiLoadingDialogPost();
                                            }
                                        });
                                        SensorsDataEvent.event(101, "button_name", buttonName);
                                    } else if (mode == 2 || mode == 3) {
                                        //mode 2是分享微信好友 3是分享微信朋友圈
                                        String sharingResult;
                                        if (WeChatManagerUtils.isWeChatAppInstalledAndSupported(getBindingActivity())) {
                                            WeChatShareBean weChatShareBean = new WeChatShareBean();
                                            weChatShareBean.setImgShare(true);
                                            weChatShareBean.setTimeLineCb(mode == 3);
                                            Base64Utils.shareBase64ToWeChat(getBindingActivity(), getScopeProvider(), base64, weChatShareBean, new EventListener<Boolean>() {
                                                @Override
                                                public void onEvent(Boolean data) {
                                                    dismissLeeDiLoadingDialogPost();
                                                }
                                            });
                                            sharingResult = "跳转至微信";
                                        } else {
                                            sharingResult = "提醒未安装微信";
                                            KlzzToastUtils.show("未安装微信");
                                        }

                                        KlzzLogWriter.i("保存或分享图片:(分享图片)" + "button_name" + buttonName
                                                + "firstTime" + (firstTime ? "是" : "否")
                                                + "shareType" + (mode == 2 ? "微信好友" : "朋友圈")
                                                + "sharingResults" + sharingResult
                                        );
                                        SensorsDataEvent.event(101
                                                , "button_name", buttonName
                                                , "firstTime", firstTime ? "是" : "否"
                                                , "shareType", mode == 2 ? "微信好友" : "朋友圈"
                                                , "sharingResults", sharingResult
                                        );

                                    }
                                } else {
                                    KlzzLogWriter.i("保存或分享图片没有存储权限");
                                    KlzzToastUtils.show("为保障你正常使用，请允许“豌豆素质”访问存储权限");
                                }
                            }
                        });
            } else if (action.equalsIgnoreCase("backToHomePage_action")) {
                UpdateDialog.autoCheckUpdate(getBindingActivity(), true);
            } else if (action.equalsIgnoreCase("programme_msg_laya")) {
                mCodeMessageHandler.handle(action, data);
            } else if (action.equalsIgnoreCase("open_new_programmingPage")) {
                KlzzNavigator.getInstance(getBindingActivity()).toHmCodeMainPage(msgObject);
            }
        }
    }

}
