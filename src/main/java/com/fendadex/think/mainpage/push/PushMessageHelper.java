/*
 * Routes a tapped push notification to the right place in the app and queues its raw JSON until
 * the H5 page takes it. onClickNotification parses the message and adds it to the shared VECTOR
 * queue. If the app is already running, it hands the message through publishSubject, which init()
 * must have created, to handle() on the UI thread. Otherwise it launches the app directly.
 * handle() opens a link, drops the message, or waits until the H5 home page is active.
 * sendNotification2H5 then delivers one queued message at a time.
 */
package com.fendadex.think.mainpage.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.module.log.LogUtil;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RootObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.other.WebActivity;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.PushReceiveBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.ui.laya2.ILayaVase;
import com.fendadex.obberen.pad.utils.CheckPageUtil;
import com.fendadex.obberen.pad.utils.system.LayaPopAssistor;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Vector;

/**
 * @describe 阿里推送消息控制器
 */
@Route(path = "/mainpage/pushimpl")
public class PushMessageHelper implements RouterService.IPush {

    private static final String TAG = "PushMessageHelper";
    //true 支持跳转
    private static boolean WEB_NATIVE;

    /**
     * Stays null until init() runs; onClickNotification checks for null and falls back to
     * launching the app directly.
     */
    private static PublishSubject<MessageWrapper> publishSubject;

    @Override
    public void init(Context context) {

    }

    /**
     * 兼容版本获取前台 packagename, 需要 UsagerStats 权限支持
     */
    private static String getForegroundProcessName(Context context) {
        // The first pass returns the first process marked IMPORTANCE_FOREGROUND, so the
        // usage-stats path below only runs when none is found.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> rais = am.getRunningAppProcesses();
        if (rais != null && rais.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo rai : rais) {
                if (rai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return rai.processName;
                }
            }
        }

        // Usage stats only apply above Lollipop; older devices get an empty string when no
        // foreground process was found above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = context.getPackageManager();
            Intent settingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List<ResolveInfo> list = packageManager.queryIntentActivities(settingsIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // If no activity can show the usage-access settings screen, the permission can never
            // be granted, so the method gives up with an empty string.
            if (list.size() <= 0) {
                LogUtil.w("Process", "getForegroundProcessName: noun of access to usage information.");
                return "";
            }
            try { // Check if user has granted our app the PACKAGE_USAGE_STATS permission
                PackageManager packageManager1 = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager1.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // When usage access is missing, the settings screen is opened for the user.
                // startActivity returns at once, so the re-check below normally still sees the old
                // mode, and a grant only takes effect on a later call.
                if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName) != AppOpsManager.MODE_ALLOWED) { // 没有授权
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 启动新界面
                    context.startActivity(settingsIntent);

                }
                if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName) != AppOpsManager.MODE_ALLOWED) {
                    LogUtil.i("Process", "getForegroundProcessName: refuse to device usage stats.");
                    return "";
                }
                UsageStatsManager usageStatsManager =
                        (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

                List<UsageStats> usageStatsList = null;
                if (usageStatsManager != null) {
                    long endTime = System.currentTimeMillis();
                    // The query covers the last seven days: 86400000 ms per day times 7 gives
                    // 604,800000 ms, which still fits in an int.
                    long beginTime = endTime - 86400000 * 7;
                    usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                            beginTime, endTime);
                }
                if (usageStatsList == null || usageStatsList.isEmpty()) {
                    // Returns null here rather than an empty string; isAppForeground compares with
                    // equalsIgnoreCase, which yields false for null.
                    return null;
                }
                UsageStats usageStats = null;
                // Keeps the entry with the latest last-used time, so the most recently used
                // package stands for the foreground app. On a tie, the earlier entry is kept.
                for (UsageStats stats : usageStatsList) {
                    if (usageStats == null || stats.getLastTimeUsed() > usageStats.getLastTimeUsed()) {
                        usageStats = stats;
                    }
                }
                if (usageStats != null) {
                    return usageStats.getPackageName();
                }
                return null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * 获取APP启动的主Activity
     */
    private static Intent getLaunchAppIntent(Context context, boolean newStack) {
        PackageManager packageManager = context.getPackageManager();
        //获得APP启动的 主 Activity
        Intent intent = packageManager.getLaunchIntentForPackage("com.fendadex.obberen.pad");
        if (intent == null) { // APP 不存在
            return null;
        }
        // Callers start from a non-activity context such as a notification click, so they pass
        // true to get NEW_TASK.
        if (newStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//另起任务栈
        }
        return intent;
    }

    /**
     * 包装类，保存上下文、原始消息和解析后的推送数据
     */
    public static class MessageWrapper {
        public Context mContext;
        public JsonObject mMessage;
        public PushReceiveBean mBean;

        public MessageWrapper(Context context, JsonObject message, PushReceiveBean bean) {
            mContext = context;
            mMessage = message;
            mBean = bean;
        }
    }

    /**
     * Holds raw messages that have been received but not yet delivered. Append happens in
     * onClickNotification and removal from the front happens in sendNotification2H5; the other
     * paths remove a specific message once it has been handled another way.
     */
    private static final Vector<JsonObject> VECTOR = new Vector<>();

    /**
     * Creates the subject only once. Events are observed on the UI scheduler, so handle() always
     * runs on the UI thread, whatever thread called onClickNotification.
     */
    public static void init() {
        if (publishSubject == null) {
            publishSubject = PublishSubject.create();
            publishSubject.subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .subscribe(new NextObserver<MessageWrapper>() {

                        @Override
                        public void onError(Throwable e) {
                            RootObserver.onErrorNoShow(e);
                        }

                        @Override
                        public void onNext(MessageWrapper messageWrapper) {
                            LogUtil.i(TAG, "init handle");
                            handle(messageWrapper);
                        }
                    });
        }
    }

    public static void onClickNotification(Context context, String messageContent) {
        // An empty payload carries nothing to route, so the app is simply opened.
        if (StringUtils.isEmpty(messageContent)) {
            context.startActivity(getLaunchAppIntent(context, true));
            return;
        }
        PushReceiveBean bean = null;
        JsonObject jsonObject = null;
        try {
            bean = GsonUtils.fromJson(messageContent, PushReceiveBean.class);
            jsonObject = new JsonParser().parse(messageContent).getAsJsonObject();
            if (jsonObject != null) {
                // The message is queued before validation. Every failure path below removes only
                // this message again; older pending messages stay queued.
                VECTOR.add(jsonObject);
            }
        } catch (Exception e) {
            // jsonObject is still null if parsing failed before the add, and removing null from
            // the Vector then does nothing.
            VECTOR.remove(jsonObject);
            //转换异常
            context.startActivity(getLaunchAppIntent(context, true));
            return;
        }
        if (bean == null || jsonObject == null) {
            VECTOR.remove(jsonObject);
            context.startActivity(getLaunchAppIntent(context, true));
            return;
        }

        // The running check looks at tasks and services, not at foreground state; handle() decides
        // foreground or background later.
        if (isAppRunning(context, "com.fendadex.obberen.pad")
                && publishSubject != null) { //App running,
            LogUtil.i(TAG, "trans handle");
            publishSubject.onNext(new MessageWrapper(context, jsonObject, bean));
        } else {

            if (bean.getActionType() == 1) {
                LogUtil.i(TAG, "launch");
                VECTOR.remove(jsonObject);
                context.startActivity(getLaunchAppIntent(context, true));

            } else if (bean.getActionType() == 3 && WEB_NATIVE) {
                VECTOR.remove(jsonObject);
                if (!StringUtils.isEmpty(bean.getActionLink())) {
                    Intent intent = WebActivity.getCallingIntent(bean.getActionLink(), false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//另起任务栈
                    context.startActivities(new Intent[]{getLaunchAppIntent(context, true), intent});
                } else {
                    context.startActivity(getLaunchAppIntent(context, true));
                }
            } else {
                // Messages of other action types stay in VECTOR on this path, so the H5 page can
                // pick them up through sendNotification2H5 once the app has started.
                LogUtil.i(TAG, "launch");
                context.startActivity(getLaunchAppIntent(context, true));
            }
        }
    }

    /**
     * Reports true when any of the first 30 running tasks has a base activity from the package, or
     * any of the first 30 running services shares its uid. It reports false when the package is
     * not installed.
     */
    private static boolean isAppRunning(Context context, @NonNull String packageName) {
        PackageManager packageManager = context.getPackageManager();
        int myUid = -1;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            if (info == null) {
                return false;
            }
            myUid = info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(30);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                    //find in base activity
                    if (packageName.equals(taskInfo.baseActivity.getPackageName())) {
                        return true;
                    }
                }
            }
            List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(30);
            if (null != runningServiceInfos && runningServiceInfos.size() > 0) {
                for (ActivityManager.RunningServiceInfo service : runningServiceInfos) {
                    if (myUid == service.uid) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 处理传入的消息
     */
    private static void handle(MessageWrapper wrapper) {
        Context context = wrapper.mContext;

        boolean isAppForeground = isAppForeground(context);
        // Both checks must agree: the app's own foreground flag and the usage-stats package
        // lookup.
        if (BaseApp.isForeground() && isAppForeground) {
            // Action type 1 only asks to open the app, which is already showing, so the message is
            // just dropped.
            if (wrapper.mBean.getActionType() == 1) { //打开app
                VECTOR.remove(wrapper.mMessage);
                KlzzLogWriter.i(TAG, "打开app1");
            } else if (wrapper.mBean.getActionType() == 3
                    && WEB_NATIVE) {
                //打开链接
                VECTOR.remove(wrapper.mMessage);
                String url = wrapper.mBean.getActionLink();
                KlzzLogWriter.i(TAG, "打开链接1:" + url);
                if (!StringUtils.isEmpty(url)) {
                    KlzzNavigator.getInstance(context).toWeb(url, false);
                }
            } else {
                Activity topActivity = ActivityUtils.getTopActivity();
                // On a root page, an H5Fragment already on its home page receives the message now.
                // Any other root page leaves it queued and returns without navigating away.
                if (topActivity instanceof ContainerActivity) {
                    ILayaVase vase = ((ContainerActivity) topActivity).getLayaVase();
                    if (CheckPageUtil.instanceOfRoot(vase)) {
                        if (vase instanceof H5Fragment) {
                            if (((H5Fragment) vase).isEnterHomePage()) {
                                sendNotification2H5();
                            } else {
                                KlzzLogWriter.i(TAG, "等待H5活跃1");
                            }
                        }
                        return;
                    }

                    // During a live session the message is discarded rather than interrupting the
                    // page.
                    if (MemoryFieldHolder.layaLauncherEnum == LauncherEnum.LIVE) {
                        VECTOR.remove(wrapper.mMessage);
                        KlzzLogWriter.i(TAG, "直播中,不处理");
                        return;
                    }
                }

                if (!ActivityUtils.isActivityExistsInStack(ContainerActivity.class)) {
                    KlzzLogWriter.i(TAG, "等待H5活跃2");
                    return;
                }

                CourseManager.getInstance().cleanDownloadActions();
                // Pending downloads are cleared and activities are popped back to the root page.
                // sendNotification2H5 runs as the callback once the page is ready, which delivers
                // the oldest queued message.
                LayaPopAssistor.finishActivityAndLayaToRootPage(PushMessageHelper::sendNotification2H5);
            }
        } else { //app 在后台
            context.startActivity(getLaunchAppIntent(context, true)); //app回到前台
            if (wrapper.mBean.getActionType() == 1) {
                VECTOR.remove(wrapper.mMessage);
                KlzzLogWriter.i(TAG, "打开app2");
            } else if (wrapper.mBean.getActionType() == 3
                    && WEB_NATIVE) {
                VECTOR.remove(wrapper.mMessage);
                String url = wrapper.mBean.getActionLink();
                KlzzLogWriter.i(TAG, "打开链接2:" + url);
                if (!StringUtils.isEmpty(url)) {
                    KlzzNavigator.getInstance(context).toWeb(url, false);
                }
            } else {
                // Other action types are retried every 800 ms until both foreground checks pass.
                // Each retry re-enters this branch and starts the launch intent again while the
                // app is still in the background.
                ViewUtils.runOnUiThreadDelayed(() -> {
                    handle(wrapper);
                }, 800);
            }
        }
    }

    /**
     * 发送通知给H5
     */
    public static boolean sendNotification2H5() {
        // Delivers only the oldest message per call and returns false when the queue is empty, so
        // callers can loop or poll until it reports false.
        if (VECTOR.size() != 0) {
            JsonObject jsonObject = VECTOR.remove(0);
            CourseManager.getInstance().cleanDownloadActions();

            KlzzLogWriter.i("推送转发H5");

            H5Message.create("reciveJpushMessage")
                    .setMsgid("reciveJpush_0")
                    .addDataProperty("param", jsonObject)
                    .addDataProperty("returnCode", 0)
                    .addDataProperty("type", "JPush")
                    .send();
            return true;
        } else {
            return false;
        }
    }

    //判断app是否在前台
    private static boolean isAppForeground(Context context) {
        String appProcessName = getForegroundProcessName(context);
        return "com.fendadex.obberen.pad".equalsIgnoreCase(appProcessName);
    }


    /**
     * Router-facing entry that lets other modules ask for the next queued message to be sent to
     * H5.
     */
    @Override
    public boolean sendH5Notification() {
        return sendNotification2H5();
    }
}
