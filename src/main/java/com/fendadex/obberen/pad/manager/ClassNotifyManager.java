/*
 * Schedules and shows class-start reminders for an upcoming live class. setValues stores the
 * remaining time and the class item, then starts a one-second tick on a Handler. run decrements
 * the countdown and calls checkClassState when it reaches exactly 15, 5 or 0 minutes, while
 * checkChePing1530 lets a caller request the same check before continuing its own flow.
 * checkClassState applies the user's reminder settings, getData fetches course detail to confirm
 * the class can still be entered, and showDialog builds the reminder with buttons, sound and
 * analytics. startClass cancels downloads, returns to the root page and posts the class on the
 * RxBus, with countDown, classItem, timeArea and the current dialog shared across these calls on
 * one singleton.
 */
package com.fendadex.obberen.pad.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonPrimitive;
import com.i61.base.util.UiUtils;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.ClassNotifySettingBean;
import com.fendadex.obberen.pad.bean.ClassNotifySettingBeanDoKV;
import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.bean.CourseDetailBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.function.audio.AudioUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UpdateDialog;
import com.fendadex.obberen.pad.ui.dialog2.CourseNoticeDialog;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer;
import com.fendadex.obberen.pad.utils.system.LayaPopAssistor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class is its own Runnable so secHandler can post and remove the same instance; setValues and
 * reset remove every pending post of it before rescheduling, so calling setValues again restarts a
 * single tick chain instead of adding a second.
 */
public class ClassNotifyManager implements Runnable {

    /**
     * Sound toggle of the dialog currently shown; taken from that dialog right after show() and
     * repainted by noticeSoundUi.
     */
    ImageView mIvSound;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, so the constructor's
     * audio-player choice is made once, from the config present at that moment.
     */
    private static class SingletonHolder {
        private static ClassNotifyManager INSTANCE = new ClassNotifyManager();
    }

    public static ClassNotifyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    long liveId = -1l;//当前课堂的liveid
    /**
     * Milliseconds left until class start; run subtracts 1000 per tick, and -1 marks that no
     * countdown is active.
     */
    long countDown = -1;
    String startTime = "";


    /**
     * Class set by setValues; checkClassState and startClass read its ids, version list and
     * adapter bean.
     */
    CourseMainBean.ListBean classItem;

    /**
     * Only one reminder dialog is kept; showDialog dismisses a visible one before building the
     * next.
     */
    CourseNoticeDialog dialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * run executes there; the checks inside run are still moved onto the UI thread.
     */
    Handler secHandler = new Handler();
    /**
     * Set by cancel so the next run stops rescheduling; setValues and reset clear it.
     */
    boolean isCancel = false;

    /**
     * Holds the reminder point (seconds, used as both key and value) from which startClass entered
     * the class; checkClassState skips that same point while the live page is on top. Cleared when
     * a reminder is shown or refused, or the class changes.
     */
    HashMap<Long, Long> timeArea = new HashMap<>();
    /**
     * True while the notice sound counts as playing; decides whether the icon click stops or
     * replays it.
     */
    boolean isPlaySound = false;

    /**
     * When true, showDialog still dismisses an existing dialog but returns before building a new
     * one; it is set outside this class.
     */
    public boolean requestCourseClassProcess = false;

    /**
     * Chosen once in the constructor and shared by every reminder's sound.
     */
    public AudioPlayer audioPlayer;

    /**
     * 提醒的间隔时间，秒
     */
    public static long cd_cp_30 = 60 * 30;
    /**
     * Reminder points in seconds: 1800, 900, 300 and 0, compared with countDown / 1000. The 1800
     * point is reached only through checkChePing1530, never by the tick.
     */
    public static long cd_second_15 = 60 * 15;
    public static long cd_second_5 = 60 * 5;
    public static long cd_second_0 = 0;
    /**
     * Used by startClass to initialise public resources and copy its version code onto classItem.
     */
    CourseMainBean.PublicConfigBean publicConfig;

    public ClassNotifyManager() {
        // Reads the isOpenBgm module config; when it is absent the value defaults to 0, which
        // selects AudioUtil.
        AppConfigBean.IntValueConfig isOpenBgmIntValueConfig = OptionalBean.ofNullable(AppConfigBeanDoKV.newInstance().getModule_config())
                .getBean(AppConfigBean.ModuleConfigBean::getIsOpenBgm).ifNullGet(() -> new AppConfigBean.IntValueConfig(0));
        boolean isOpenBgm = isOpenBgmIntValueConfig.getValue() == 1;
        // SoundMediaPlayer is used only when isOpenBgm is 1 and the ROM is not Xiaomi; every other
        // case falls back to AudioUtil.
        if (isOpenBgm && !RomUtils.isXiaomi()) {
            audioPlayer = SoundMediaPlayer.getInstance();
            LoggerWriter.i("ClassNotifyManager", "SoundMediaPlayer");
        } else {

            audioPlayer = AudioUtil.getInstance();
            LoggerWriter.i("ClassNotifyManager", "AudioUtil");
        }

    }

    /**
     * Study info attached to the class adapter bean in startClass, so it has to be set before
     * startClass runs.
     */
    protected String studyInfoData;

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    /**
     * Fetches course detail on the IO scheduler and delivers on the UI; the subscription is
     * disposed at ON_DESTROY of the current top activity, which therefore must be a LifecycleOwner
     * for the cast to hold. For a delivered response exactly one listener is called:
     * checkDataListener when the class can be entered, otherwise chepingListener.
     */
    public void getData(int liveId, int liveStudentId, int classId, CheckDataListener checkDataListener, ChepingListener chepingListener) {

        // The last downloaded version code is sent along with the course ids.
        String downloadLastVersionCode = KlzzSpUtils.getDownloadLastVersionCode();

        ApiService.getInstance().normalApi().courseDetail(
                classId, liveStudentId, liveId, downloadLastVersionCode)
                .subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) ActivityUtils.getTopActivity(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<HttpResponse<CourseDetailBean>>() {
                    @Override
                    public void onNext(HttpResponse<CourseDetailBean> courseDetailBeanHttpResponse) {

                        final CourseDetailBean courseInfo = courseDetailBeanHttpResponse.getData();
                        ViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A response without data counts as nothing to remind about, so
                                // the caller's flow resumes.
                                if (courseInfo == null) {
                                    if (chepingListener != null)
                                        chepingListener.onContinue();
                                } else {
                                    //已进入课堂或者课堂被取消
                                    if ((courseInfo.getStudentStatus() == 0
                                            || courseInfo.getStudentStatus() == 1)

                                            && (courseInfo.getCheckStatus() == 1
                                            || courseInfo.getCheckStatus() == 0) &&
                                            3 != courseInfo.getLiveStatus()) {
                                        // Enterable means studentStatus and checkStatus are each 0
                                        // or 1 and liveStatus is not 3; for example 1, 0, 2
                                        // passes, while liveStatus 3 falls through to onContinue.
                                        if (checkDataListener != null)
                                            checkDataListener.onCheckSuccess(courseInfo);
                                    } else
                                        //没有测评继续
                                        if (chepingListener != null) {
                                            chepingListener.onContinue();
                                        }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Stops ticking; with isReType it also forgets the class and its recorded point, so the next
     * setValues treats any class as new and may show an immediate reminder. countDown -1 with
     * isCancel false leaves the manager idle but not cancelled.
     */
    public void reset(boolean isReType) {
        secHandler.removeCallbacks(this);
        if (isReType) {
            timeArea.clear();
            liveId = -1;
        }
        countDown = -1;
        isCancel = false;
    }

    public void setValues(long countDown, CourseMainBean.ListBean classItem, CourseMainBean.PublicConfigBean publicConfig) {
        //拉取服务器上课提醒接口，控制上课提醒的开启/关闭。0由弱网导致加载失败只能原地等待，1正常开启上课提醒。
        if (MemoryFieldHolder.getAppConfigBean().getModule_config().getGlobal_class_reminder().getValue() == 0) {
            // With the global reminder value 0, ticking stops, points are cleared and none of the
            // new values are stored.
            secHandler.removeCallbacks(this);
            timeArea.clear();
            LoggerWriter.d("secHandler.params[getGlobal_class_reminder]: %s", MemoryFieldHolder.getAppConfigBean().getModule_config().getGlobal_class_reminder().getValue() + "");
            return;
        }

        //24小时以后
        if (countDown > 60 * 60 * 24 * 1000) {
            // countDown is in milliseconds, so the limit is 86,400,000 ms; a class more than a day
            // away stops ticking and stores nothing.
            secHandler.removeCallbacks(this);
            timeArea.clear();
            LoggerWriter.d("secHandler.params[countDown > 24小时]: %s", DateUtils.formatTime(countDown) + " ms:" + countDown);
            return;
        }

        // Only past both gates are the new values stored and a previous cancel lifted.
        isCancel = false;
        this.countDown = countDown;
        this.classItem = classItem;
        this.publicConfig = publicConfig;
        startTime = classItem.getStartTime();
        // An immediate check runs only for a new class (no liveId yet, or a different one);
        // sending the same class again just restarts the tick without another dialog.
        if (liveId == -1 || (liveId != classItem.getLiveId())) {
            timeArea.clear();
            // Handles joining mid-window: sec is truncated toward zero, so countDown 420,000 ms
            // gives 420, which lies in (300, 900] and shows the 15-minute reminder now instead of
            // waiting for an exact 900 that has already passed.
            int sec = (int) (countDown / 1000);
            long currentCause = -1;
            if (sec <= cd_second_15 && sec > cd_second_5)//分类讨论,只显示15，5，0
            {
                currentCause = cd_second_15;
            } else if (sec <= cd_second_5 && sec > cd_second_0) {
                currentCause = cd_second_5;
            } else if (sec == cd_second_0) {
                // Any countDown from -999 to 999 truncates to 0, so the -1 inactive marker is
                // excluded explicitly here.
                if (countDown != -1)
                    currentCause = cd_second_0;
            }
            if (currentCause != -1) {
                checkClassState(currentCause, null);
            }
        }
        // Updated after the comparison so a later call with the same class skips the immediate
        // check.
        liveId = classItem.getLiveId();
        // post runs the first tick at once with the stored countDown; removing first drops any
        // tick left from an earlier call.
        secHandler.removeCallbacks(this);
        secHandler.post(this);
    }

    @Override
    public void run() {
        // When the guard fails the tick is not rescheduled, so the chain ends after this call.
        if (countDown >= 0 && !isCancel) {
            secHandler.postDelayed(this, 1000);
            // Captured as final for the inner runnable, because countDown is decremented right
            // after posting it.
            final int cdSecond = (int) (countDown / 1000);
            if (cdSecond % 10 == 0)
                LoggerWriter.d("上课提醒倒计时:", DateUtils.formatTime(countDown) + " ms:" + countDown + "  s:" + cdSecond);
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long currentCause = -1;
                    // Only exact matches fire here, and since countDown drops by exactly 1000 per
                    // tick each whole second is seen once; starting at 905,500 ms the ticks give
                    // 905, 904 … 900 and the 15-minute reminder fires at 900.
                    if (cdSecond == cd_second_15) {
                        currentCause = cd_second_15;
                    } else if (cdSecond == cd_second_5) {
                        currentCause = cd_second_5;
                    } else if (cdSecond == cd_second_0) {
                        currentCause = cd_second_0;
                    }
                    if (currentCause != -1) {
                        checkClassState(currentCause, null);
                    }
                }
            });

        }
        countDown -= 1000;
    }

    /**
     * Decision gate for every reminder: it either calls chepingListener.onContinue when no
     * reminder applies or hands off to getData and showDialog. Timer-driven calls pass null;
     * checkChePing1530 passes the caller's listener.
     */
    private void checkClassState(final long secType, ChepingListener chepingListener) {
        /*
          当用户正处于上课页面且在上课页面面前打开了上课提醒页面，不再允许二次上课
         */
        Activity topActivity = ActivityUtils.getTopActivity();

        // Reminders appear only over ContainerActivity; on any other page the caller continues at
        // once.
        if (!(topActivity instanceof ContainerActivity)) {
            if (chepingListener != null)
                chepingListener.onContinue();
            return;
        }

        Fragment topFragment = (Fragment) ((ContainerActivity) topActivity).getTopFragment();
        // The live page is recognised by the fragment argument fragment_name being "live".
        boolean isLiveFragment = topFragment != null && topFragment.getArguments() != null
                && "live".equals(topFragment.getArguments().getString("fragment_name"));
        // If the class was entered from this same point and the live page is still on top, the
        // reminder is not repeated.
        if (isLiveFragment && timeArea.get(secType) != null) {
            if (chepingListener != null)
                chepingListener.onContinue();
        } else {
            // With no class stored there is nothing to remind about.
            if (classItem != null) {

                ClassNotifySettingBeanDoKV newInstance = ClassNotifySettingBeanDoKV.newInstance();
                ClassNotifySettingBean classNotifySettingBean = newInstance.getClassNotifySettingBean();
                // A missing settings bean is replaced by a default one and saved back, so later
                // calls read the saved one.
                if (classNotifySettingBean == null) {
                    classNotifySettingBean = new ClassNotifySettingBean();
                    newInstance.setClassNotifySettingBean(classNotifySettingBean);
                }
                // The setting is in minutes; multiplying by 60 puts it on the same seconds scale
                // as secType.
                int cancleDuration = 60 * classNotifySettingBean.getConfig();

                // Reminders need the switch at 1 and a positive duration; otherwise all points are
                // cleared and the caller continues.
                if (!(classNotifySettingBean.getSwitchX() == 1 && cancleDuration > 0)) {
                    timeArea.clear();
                    if (chepingListener != null)
                        chepingListener.onContinue();
                    return;
                }


                //避免过高设置取消无效果
                if (secType > cancleDuration) {
                    // Points earlier than the user's lead time are dropped; config 10 gives 600 s,
                    // so the 900 and 1800 reminders are skipped while 300 and 0 still show.
                    timeArea.clear();
                    if (chepingListener != null)
                        chepingListener.onContinue();
                    return;
                }

                // For listener-driven checks a lead time of 15 minutes or less shows nothing and
                // lets the caller proceed; timer-driven calls (null listener) go on to the dialog.
                if (cancleDuration <= cd_second_15) {
                    if (chepingListener != null) {
                        timeArea.clear();
                        chepingListener.onContinue();
                        return;
                    }
                }

                // The dialog is built only after course detail confirms the class can be entered;
                // the class item's version check list is passed on to gate entry on app
                // capabilities.
                getData(classItem.getLiveId(), classItem.getLiveStudentId(), classItem.getLiveCnListId(), new CheckDataListener() {
                    @Override
                    public void onCheckSuccess(CourseDetailBean bean) {
                        showDialog(bean, secType, chepingListener, classItem.getVersionCheckList());
                    }
                }, chepingListener);
            } else if (chepingListener != null) {
                chepingListener.onContinue();
            }
        }
    }


    /**
     * @param secType 弹窗弹出时间
     */
    private void showDialog(CourseDetailBean courseDetailBean, long secType, ChepingListener chepingListener, List<String> versonCheckList) {
        // Clearing here means a point recorded by startClass stops suppressing reminders once any
        // new reminder is shown.
        timeArea.clear();
        BaseActivity baseActivity = (BaseActivity) ActivityUtils.getTopActivity();
        // Keeps only one reminder on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (baseActivity != null) {
            // This return comes after the old dialog was dismissed, so while a course request is
            // in progress no reminder stays visible.
            if (requestCourseClassProcess)
                return;
            dialog = new CourseNoticeDialog(baseActivity, baseActivity.getSupportFragmentManager(), new CourseNoticeDialog.CommitListener() {
                @Override
                public void onCommitted(Integer choice) {

                    boolean isNeedUpdateClient = false;
                    // Each version in the class's check list must appear in the app's supported
                    // function array, compared as JsonPrimitive values; one missing entry requires
                    // an update instead of entry. A null or empty list needs no update.
                    if (versonCheckList != null && !versonCheckList.isEmpty()) {
                        for (String version : versonCheckList) {
                            if (!AppSupportModuleProvider.getFunctionArray().contains(new JsonPrimitive(version))) {
                                isNeedUpdateClient = true;
                                break;
                            }
                        }
                    }
                    if (isNeedUpdateClient) {

                        // Only a confirm action is offered; in this branch no class is started and
                        // no click analytics is sent.
                        new MessageDialog.Builder(baseActivity)
                                .setTitle("更新提醒")
                                .setMessage("该课堂需先更新版本")
                                .setConfirm("立即更新")
                                .setCancel(null)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        UpdateDialog.updateToNewest(baseActivity);
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                }).show();

                        KlzzLogWriter.i("版本过低，能力集不匹配需要更新");
                    } else {
                        String close;
                        // For timer-driven dialogs any choice other than 5 enters the class.
                        if (chepingListener == null) {
                            if (choice == 5) {
                                close = baseActivity.getString(R.string.window_class_later);
                            } else {
                                close = baseActivity.getString(R.string.btn_class);
                                startClass(secType);
                            }

                        } else {
                            // Listener-driven choices: 1 resumes the caller, 2 enters the class, 5
                            // only logs; any other code, including 0 from the 30-minute finish
                            // button, just sets the click label.
                            if (choice != null) {
                                if (choice == 1) {
                                    KlzzLogWriter.i(">>>选择继续");
                                    close = baseActivity.getString(R.string.window_class_later);
                                    chepingListener.onContinue();
                                } else if (choice == 2) {
                                    KlzzLogWriter.i(">>>选择进入课堂");
                                    close = baseActivity.getString(R.string.btn_class);
                                    startClass(secType);
                                } else if (choice == 5) {
                                    close = baseActivity.getString(R.string.window_class_later);
                                    KlzzLogWriter.i(">>>选择稍后进入?");
                                } else {
                                    close = "稍后进入";
                                }
                            } else close = "稍后进入";
                        }
                        /*
                          弹窗关闭埋点
                         */

                        SensorsDataNewEvent.with("click_pop")
                                .putContent("tagwindows_name", (secType > 0 ? "上课提醒弹窗（课前）" : "上课提醒弹窗（上课时间已到）"))
                                .putContent("page_name", "上课页")
                                .putContent("courseID", courseDetailBean.getRoomId())
                                .putContent("course_type", courseDetailBean.getCourseType())
                                .putContent("zbjmode", courseDetailBean.getCourseType() == 11 ? "大直播课" : "")
                                .putContent("courseName", courseDetailBean.getChapterName())
                                .putContent("subject", courseDetailBean.getSubjectTypeName())
                                .putContent("click_element", close).send();
                    }

                }
            });

            // Every dismissal, including the one before a new dialog replaces this one, stops all
            // audio.
            dialog.setOnDismissListener(new CommonDialog.OnDismissListener() {
                @Override
                public void onDismiss(CommonDialog dialog) {

                    KlzzLogWriter.i(">>>取消进入课堂");
                    if (audioPlayer != null) {
                        audioPlayer.allStop();
                    }
                }
            });
            // Default notice is the 0-minute text, used for point 0 and any unmatched value.
            int noticeResId = R.string.waiting_class_0_min;

            if (secType == cd_cp_30) {
                // The second argument is true for timer-driven dialogs and false when a caller
                // waits on the listener.
                dialog.setTimeType(30, chepingListener == null ? true : false);
                noticeResId = R.string.waiting_cp_30_min;
            } else if (secType == cd_second_15) {
                dialog.setTimeType(15, chepingListener == null ? true : false);
                noticeResId = R.string.waiting_class_5_15_min;
            } else if (secType == cd_second_5) {
                dialog.setTimeType(5, chepingListener == null ? true : false);
                noticeResId = R.string.waiting_class_0_5_min;
            } else {
                dialog.setTimeType(0, chepingListener == null ? true : false);
            }

            dialog.setNotice(UiUtils.getString(noticeResId));

            // 按钮类型：0 关闭，1 继续测评，2 进入课堂，5 稍后进入
            if (secType == cd_second_0 || secType == cd_second_5) {
                // At 0 and 5 minutes the confirm button enters the class (2) and the cancel button
                // either resumes the caller (1) or defers (5).
                dialog.setConfirmButton(UiUtils.getString(R.string.btn_class), 2);
                if (chepingListener != null) {
                    dialog.setCancelButton(UiUtils.getString(R.string.ceping_btn_continue), 1);
                } else {
                    dialog.setCancelButton(UiUtils.getString(R.string.window_class_later), 5);
                }
            } else {
                // At 30 minutes no enter button is offered: continue (1) and finish (0).
                if (secType == cd_cp_30) {//30min是关闭弹框的按钮
                    dialog.setCancelButton(UiUtils.getString(R.string.ceping_btn_continue), 1);
                    dialog.setConfirmButton(UiUtils.getString(R.string.common_finish), 0);
                } else if (secType == cd_second_15 && chepingListener != null) {

                    dialog.setCancelButton(UiUtils.getString(R.string.ceping_btn_continue), 1);
                    dialog.setConfirmButton(UiUtils.getString(R.string.btn_class), 2);
                } else {
                    // A timer-driven 15-minute reminder offers only the enter button.
                    dialog.setConfirmButton(UiUtils.getString(R.string.btn_class), 2);
                }
            }
            dialog.show();

            // Taken from the dialog after show(), and the sound starts right after, so the icon
            // reflects the playing state at once.
            mIvSound = dialog.mIvSound;

            playNoticeSound(secType);

            if (mIvSound != null) {
                mIvSound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Each click flips between stopping all effects and replaying this point's
                        // sound.
                        if (isPlaySound) {
                            cancelNoticeSound();
                        } else {
                            playNoticeSound(secType);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            /*
             上课提醒弹窗曝光
             */
            SensorsDataNewEvent.with("exposure_pop")
                    .putContent("tagwindows_name", (secType > 0 ? "上课提醒弹窗（课前）" : "上课提醒弹窗（上课时间已到）"))
                    .putContent("course_type", courseDetailBean.getCourseType())
                    .putContent("courseID", courseDetailBean.getRoomId())
                    .putContent("zbjmode", courseDetailBean.getCourseType() == 11 ? "大直播课" : "")
                    .putContent("courseName", courseDetailBean.getChapterName())
                    .putContent("subject", courseDetailBean.getSubjectTypeName())
                    .send();
        }
    }


    /**
     * 取消要进入的课堂
     */
    public void cancel() {
        // Stops the tick at its next pass through the guard; pending callbacks are not removed,
        // and timeArea and liveId are kept.
        isCancel = true;
        countDown = -1;
    }

    /**
     * 取消并退出上课提醒
     */
    public void exit() {

        // reset goes first because it sets isCancel false; cancel then leaves the manager
        // cancelled with no class and no pending tick.
        reset(true);
        cancel();

    }

    /**
     * Resumes the caller's own flow; called when no reminder dialog is needed or when the user
     * picks continue (1).
     */
    public interface ChepingListener {
        void onContinue();
    }

    /**
     * Receives the course detail when getData finds the class enterable.
     */
    public interface CheckDataListener {
        void onCheckSuccess(CourseDetailBean courseDetailBean);
    }


    /**
     * Chooses the raw sound by point, the 0-minute sound for 0 or any other value; playback and
     * the icon update need both a top activity and an audio player.
     */
    public void playNoticeSound(long secType) {
        BaseActivity topActivity = (BaseActivity) ActivityUtils.getTopActivity();
        int musicRes = R.raw.waiting_class_0_min;
        if (secType == cd_cp_30) {
            musicRes = R.raw.waiting_cp_15_30_min;
        } else if (secType == cd_second_15) {
            musicRes = R.raw.waiting_class_5_15_min;
        } else if (secType == cd_second_5) {
            musicRes = R.raw.waiting_class_0_5_min;
        }

        if (topActivity != null && audioPlayer != null) {
            isPlaySound = true;
            audioPlayer.loadPlaySoundEffects(musicRes);
            noticeSoundUi();
        }
    }

    /**
     * Stops every effect on the shared player, not only the notice sound, then repaints the icon.
     */
    public void cancelNoticeSound() {
        isPlaySound = false;
        if (audioPlayer != null)
            audioPlayer.allStop();//停止所有音效
        noticeSoundUi();
    }

    private void noticeSoundUi() {
        if (mIvSound != null)
            mIvSound.setBackgroundResource(isPlaySound ? R.drawable.waitting_class_sound_open : R.drawable.waitting_class_sound_close);
    }

    /**
     * 检测 测评
     */
    public void checkChePing1530(ChepingListener chepingListener1) {
        // Runs before the caller proceeds with its own flow; with no countdown or no class the
        // caller continues at once.
        if (countDown < 0 && chepingListener1 != null) {
            chepingListener1.onContinue();
            return;
        }
        if (classItem == null && chepingListener1 != null) {
            chepingListener1.onContinue();
            return;
        }

        // Buckets by range: countDown 1,200,000 ms gives 1200, in (900, 1800], so the 30-minute
        // check runs; 120,000 ms gives 120 and the 5-minute check.
        int next = (int) (countDown / 1000);
        if (next <= cd_cp_30 && next > cd_second_15) {//检测一次
            checkClassState(cd_cp_30, chepingListener1);
        } else if (next <= cd_second_15 && next > cd_second_5) {
            checkClassState(cd_second_15, chepingListener1);
        } else if (next <= cd_second_5 && next > cd_second_0) {

            checkClassState(cd_second_5, chepingListener1);
        } else if (next == cd_second_0) {
            // The -1 inactive marker also truncates to 0, so it is excluded and the caller
            // continues.
            if (countDown != -1)
                checkClassState(cd_second_0, chepingListener1);
            else {
                if (chepingListener1 != null)
                    chepingListener1.onContinue();
            }
        } else {
            // More than 30 minutes away means no check and the caller continues.
            if (chepingListener1 != null) {
                chepingListener1.onContinue();
            }
        }
    }


    /**
     * Calls callExitPage on each BaseLayaActivity in the activity stack whose local class name
     * does not contain "H5Fragment".
     */
    public void notifyTofinishTopActivity() {
        List<Activity> activityList = new ArrayList<>();
        List<Activity> activityList2 = ActivityUtils.getActivityList();

        int index = 0;
        int laya_index = 0;
        for (Activity activity : activityList2) {
            if (activity.getLocalClassName().indexOf("LiveClassFragment") < 0) {
                activityList.add(activity);
            }

            boolean isH5Fragment = activity.getLocalClassName().indexOf("H5Fragment") >= 0;

            if (!isH5Fragment && activity instanceof BaseLayaActivity) {
                BaseLayaActivity act = (BaseLayaActivity) activity;
                act.callExitPage();
                if (laya_index == 0) {
                    laya_index = index;
                }
            }

            index++;

        }
    }

    /**
     * Enters the class: records the point for checkClassState, drops pending course downloads,
     * prepares the class bean, then returns to the root page before posting the class item.
     */
    public void startClass(long secType) {
        timeArea.clear();
        // Point 0 is never recorded, so the 0-minute reminder is not suppressed on the live page.
        if (secType != 0)
            timeArea.put(secType, secType);

        // Pending downloads are cleared and announced on "notice_cancel_download_call_key" so
        // subscribers can react.
        if (CourseManager.getInstance().hasDownloadAction()) {

            CourseManager.getInstance().cleanDownloadActions();

            RxBus.getDefault().post("", "notice_cancel_download_call_key");
        }

        // Both the class item and public config are required; otherwise only a parameter-error
        // toast shows.
        if (classItem != null && publicConfig != null) {
            // Initialised before its version code is read and copied onto the class item.
            publicConfig.initPublicResourceConfig();
            classItem.setVersionCode(publicConfig.getVersionCode());
            CourseAdapterBean courseAdapterClassBean = classItem.getCourseAdapterClassBean();
            if (courseAdapterClassBean != null) {

                courseAdapterClassBean.setStudyInfoData(studyInfoData);
                // Stored in MemoryFieldHolder.classBean, with the study info attached, before
                // navigation starts.
                MemoryFieldHolder.classBean = courseAdapterClassBean;

                /**
                 * 用于处理上课提醒独立于LayaActivity的弹框
                 * 先销毁所有Activity，回到根页面后
                 * 发开启上课通知广播
                 */
                LayaPopAssistor.finishActivityAndLayaToRootPage(new LayaPopAssistor.FinishFunction() {
                    @Override
                    public void onToRootPageEnd() {
                        // The class item is posted only after the stack has reached the root page.
                        RxBus.getDefault().post(classItem, "notice_class_call_key");
                    }
                });

            } else
                ToastUtils.showShort("参数错误！");

        } else {
            ToastUtils.showShort("参数错误！");
        }

    }
}
