/*
 * Runs a once-per-second class reminder and a few toolbox actions behind the router service.
 * setClassReminder parses a JSON course list, marks each course showable and starts a timer. On
 * each tick the courses are re-sorted by start time, and ClassStartDialogActivity opens for the
 * latest course that is inside its reminder window or started recently. init ties app foreground
 * and background events to pauseClassReminder and resumeClassReminder, which only toggle
 * mPauseFlag, so the timer keeps ticking while paused and just skips its work. The other methods
 * read and clear a saved AI course record in SharedPreferences, and put booking behind a
 * verification dialog.
 */
package com.belrotec.android.yosemite.router;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendadex.common.aop.Log;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.YoseLiveClassBean;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.ClassStartDialogActivity;
import com.belrotec.android.yosemite.ui.incourse.CourseTransActivity;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.belrotec.android.yosemite.ui.toolbox.CounterDialog;
import com.belrotec.android.yosemite.ui.toolbox.HelpDialog;
import com.belrotec.android.yosemite.ui.toolbox.ReservationDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/belrotec/tools")
public class BelrotecService implements RouterService.Belrotec {

    /**
     * Set in onSubscribe. setClassReminder and cancelClassReminder dispose it, and a tick disposes
     * it once no upcoming course remains.
     */
    private Disposable mClassReminderTimer;
    /**
     * When true, ticks return early and no dialog is launched. Pause and cancel set it; resume and
     * each new setClassReminder clear it.
     */
    private boolean mPauseFlag;

    boolean ifFirstShow = true;

    @Override
    public void init(Context context) {
        RouterInitializer.init();
        RouterQuickAccess.appService().registerAppForground(this, new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean flag) {
                if (flag) {
                    // Coming back to the foreground during a class leaves reminders paused, so no
                    // start dialog covers InCourseActivity.
                    if (ActivityUtils.getTopActivity() instanceof InCourseActivity) {
                        return;
                    }
                    BelrotecService.this.resumeClassReminder();
                } else {
                    BelrotecService.this.pauseClassReminder();
                }
            }
        });
    }

    @Log
    @Override
    public void toolForHelp() {
        // The top activity must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity topActivity = (AppCompatActivity) ActivityUtils.getTopActivity();
        new HelpDialog(topActivity).show();
    }

    @Log
    @Override
    public void toolForAppointmentSettings() {
        AppCompatActivity topActivity = (AppCompatActivity) ActivityUtils.getTopActivity();
        new ReservationDialog(topActivity, new VerificationCallback() {
            @Override
            public void succeed() {
                // Success reopens the flow by calling this method again, which shows a fresh
                // ReservationDialog.
                toolForAppointmentSettings();
            }
        }).show();
    }

    /**
     * Returns true only within 15 minutes after the saved AI class ended, with both ends excluded:
     * end_time 1,000,000 ms gives true for now from 1,000,001 to 1,899,999 ms. A missing or empty
     * record gives false.
     */
    @Override
    public boolean shouldShowAIReminder() {
        String classData = SPUtils.getInstance(BelrotecNavigator.AI_COURSE_QUIT_SP_NAME).
                getString(BelrotecNavigator.AI_COURSE_QUIT_DATA_KEY);
        LoggerWriter.i("EnAITag", "ai class data is " + classData);
        if (!StringUtils.isEmpty(classData)) {
            Gson gson = GsonUtils.getGson();
            YoseLiveClassBean ai = gson.fromJson(classData, YoseLiveClassBean.class);
            long endTime = ai.getData().getEnd_time();
            long now = BelrotecAppManager.getInstance().getDataCenter().getNow();
            return endTime < now && now < endTime + 15 * 60 * 1000;
        }
        return false;
    }

    @Override
    public String getAIRemindDataAndClear() {
        SPUtils sp = SPUtils.getInstance(BelrotecNavigator.AI_COURSE_QUIT_SP_NAME);
        String data = sp.getString(BelrotecNavigator.AI_COURSE_QUIT_DATA_KEY);
        // clear() wipes the whole AI quit preferences file, not just this key, so
        // shouldShowAIReminder returns false afterwards.
        sp.clear();
        return data;
    }

    /**
     * When the reservation flag is set, the callback fires only after CounterDialog reports
     * success, and closing the dialog drops it. Without the flag the callback fires at once. A
     * null callback is ignored on both paths.
     */
    @Log
    @Override
    public void bookingVerification(VerificationCallback callback) {
        if (AccountManager.getReservation()) {
            CounterDialog counterDialog = new CounterDialog(ActivityUtils.getTopActivity());
            counterDialog.setSuccessCallBack(new CounterDialog.SubmitSuccessCallBack() {
                @Override
                public void onClose() {
                    LoggerWriter.i("关闭验证");

                }

                @Override
                public void onSuccess() {
                    LoggerWriter.i("通过验证");
                    if (callback != null) {
                        callback.succeed();
                    }
                }


            });
            counterDialog.show();
        } else {
            if (callback != null) {
                callback.succeed();
            }
        }
    }

    /**
     * Replaces any running reminder. classData is a JSON array of MainCourseInfo. prepareTime is
     * in milliseconds, since it is divided by 1000 and compared with second gaps taken from
     * start_time.
     */
    @Log
    @Override
    public void setClassReminder(long currentTimes, long prepareTime, String classData, boolean isFirstShow) {
        // Disposing first keeps only one timer alive, so two calls never fire two dialogs for one
        // course.
        RxUtils.unSub(mClassReminderTimer);
        mPauseFlag = false;
        List<MainCourseInfo> dataList = GsonUtils.getGson().fromJson(classData,
                new TypeToken<List<MainCourseInfo>>() {
                }.getType());
        // Show flags live on these course objects and are cleared once a course is picked, so each
        // course is picked at most once per setClassReminder call.
        for (MainCourseInfo data : dataList) {
            data.setShow(true);
        }
        // Must run before the first tick, which reads getNow() from the same data center.
        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(currentTimes, prepareTime);
        Observable.interval(1, TimeUnit.SECONDS)
                .doOnNext(tick -> {
                    if (tick % 10 == 0) {
                        LoggerWriter.i("魔力提醒倒计时中...");
                    }
                })
                .observeOn(Schedulers.computation())
                .subscribe(new NextObserver<Long>() {
                               // Clock reading taken on the first unpaused tick. Later ticks
                               // derive the current time as mNow + tick * 1000 ms instead of
                               // reading the clock again.
                               long mNow;

                               @Override
                               public void onSubscribe(Disposable d) {
                                   super.onSubscribe(d);
                                   mClassReminderTimer = d;
                               }

                               @Override
                               public void onNext(Long tick) {
                                   if (mPauseFlag) {
                                       return;
                                   }
                                   if (mNow == 0) {
                                       mNow = BelrotecAppManager.getInstance().getDataCenter().getNow();
                                   }
                                   // prepareTime truncated to whole seconds, e.g. 300,000 ms gives
                                   // 300.
                                   int secPrepare = (int) (prepareTime * 1.0f / 1000);
                                   Observable.fromIterable(dataList)
                                           .toSortedList((o1, o2) -> {
                                               // Ascending start time, so later courses overwrite
                                               // showDialogData and the last course kept decides
                                               // destroy.
                                               return Long.compare(o1.getStart_time(), o2.getStart_time());
                                           }).observeOn(RxSchedulers.getUi())
                                           .subscribe(new NextObserver<List<MainCourseInfo>>() {

                                               @Override
                                               public void onNext(List<MainCourseInfo> dataList) {
                                                   // Worked case: mNow 1,000,000 and tick 5 give a
                                                   // current time of 1,005,000. A course at 1,200,000
                                                   // is then 195 s ahead, inside a 300 s window, so it
                                                   // is picked and its show flag cleared.
                                                   MainCourseInfo showDialogData = null;
                                                   boolean destroy = false;

                                                   for (int i = 0; i < dataList.size(); i++) {
                                                       MainCourseInfo mainCourseData = dataList.get(i);
                                                       //距离上课还有多少时间
                                                       int secReal = (int) (Math.abs(mainCourseData.getStart_time() - (mNow + tick * 1000)) / 1000);
                                                       //上课时间
                                                       long startTime = mainCourseData.getStart_time();
                                                       // A course starting now or later sets destroy true
                                                       // whether or not it falls inside the window, which
                                                       // keeps the timer alive.
                                                       if (startTime >= mNow + tick * 1000) {
                                                           if (secReal <= secPrepare) {
                                                               //符合提醒的时间
                                                               if (secReal == secPrepare || secReal == 0) {
                                                                   // On the exact window edge or the start second the
                                                                   // whole tick ends here, skipping the stop check and
                                                                   // any dialog for this tick.
                                                                   return;
                                                               } else {
                                                                   if (dataList.get(i).isShow()) {
                                                                       showDialogData = mainCourseData;
                                                                       //弹窗提醒,将show至空
                                                                       dataList.get(i).setShow(false);
                                                                   }
                                                               }
                                                           }
                                                           destroy = true;
                                                       } else {
                                                           //超时
                                                           if (secReal > 25 * 60) {
                                                               //超过25分钟 去除
                                                               dataList.remove(mainCourseData);
                                                               // Steps back so the element shifted into this index
                                                               // by remove is not skipped.
                                                               i--;
                                                           } else {
                                                               // A course that started up to 25 minutes ago is
                                                               // still offered once if its flag is set.
                                                               if (dataList.get(i).isShow()) {
                                                                   showDialogData = mainCourseData;
                                                                   //弹窗提醒,将show置空
                                                                   dataList.get(i).setShow(false);
                                                               }
                                                               destroy = false;
                                                           }
                                                       }
                                                   }
                                                       // The timer stops when the latest course in the list
                                                       // has already started, so no upcoming course remains.
                                                       if (!destroy) {
                                                           // An empty list after removals also leaves destroy
                                                           // false and stops the timer.
                                                           RxUtils.unSub(mClassReminderTimer);
                                                       }
                                                       if (showDialogData != null) {
                                                           Activity topActivity = ActivityUtils.getTopActivity();
                                                           // The picked course's flag is already cleared, so a
                                                           // course skipped here for pause, an ongoing class,
                                                           // the download dialog or CourseTransActivity is not
                                                           // offered again.
                                                           if (mPauseFlag || topActivity instanceof InCourseActivity) {
                                                               return;
                                                           }
                                                           if (topActivity instanceof AppCompatActivity) {
                                                               AppCompatActivity topAppCompatActivity = (AppCompatActivity) topActivity;
                                                               Fragment downloadDialog = topAppCompatActivity.getSupportFragmentManager().findFragmentByTag("YoseDownloadDialog");
                                                               if (downloadDialog != null && downloadDialog.isAdded()) {
                                                                   LoggerWriter.i("YoseDownloadDialog 正在显示,不显示课堂提醒");
                                                                   return;
                                                               }
                                                           }
                                                           if(!(topActivity instanceof CourseTransActivity)){
                                                               LoggerWriter.d("当前课堂的id = ", showDialogData.getClassroom_id());
                                                               // Stores the classroom id before launching, and the
                                                               // course is also passed as JSON to
                                                               // ClassStartDialogActivity.
                                                               AccountManager.setClassroomId(showDialogData.getClassroom_id());
                                                               topActivity.startActivity(ClassStartDialogActivity.getCallingIntent(currentTimes, prepareTime, GsonUtils.toJson(showDialogData)));
                                                           }
                                                       }
                                               }
                                           });
                               }

                           }
                );
    }

    @Override
    public void pauseClassReminder() {
        // Only gates tick work. The timer and its tick count keep running, so after resume the
        // computed time has advanced by the elapsed ticks.
        mPauseFlag = true;
    }

    @Override
    public void resumeClassReminder() {
        mPauseFlag = false;
    }

    @Override
    public void cancelClassReminder() {
        // Setting the flag first stops a tick already in flight from launching a dialog. The timer
        // is then disposed and any open start dialog is finished.
        mPauseFlag = true;
        RxUtils.unSub(mClassReminderTimer);
        // close the class start reminder dialog
        ActivityUtils.finishActivity(ClassStartDialogActivity.class);
    }
}
