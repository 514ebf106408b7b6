/*
 * Counts the seconds a user studies each day, keeps a daily limit setting, and syncs both with the
 * server. Each time the app comes to the foreground, getConfig fetches the monitor configuration
 * and today's study time from the server. startStudy runs a one-second ticker that adds to the
 * count, resets it when the day changes and reports every 300 seconds. stopStudy disposes the
 * ticker. studyDurationToday and lastReportDuration are shared by the network callbacks and the
 * ticker thread, and both are written while holding a lock on this object.
 */
package com.i61.aiutil.manager

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.ForegroundCallbacks
import com.braririo.util.LocalStorage
import com.braririo.util.TimeUtil
import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.aiutil.net.AIRequestUtil
import com.i61.base.listener.NetworkCallback

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 家长监控管理
 */
object ParentMonitorManager {
    val TAG = "ParentMonitorManager"

    // 学习时长
    private const val default_study_duration = -1
    /**
     * Read from LocalStorage when the object is first used; -1 is what updateStudyDurationSetting
     * stores for any zero or negative limit.
     */
    var studyDurationSetting = LocalStorage.getInt("studyDurationSetting", default_study_duration)
    /**
     * Writes happen under the object lock, but reportStudyDuration and the logs read it without
     * the lock, so volatile keeps those reads current.
     */
    @Volatile
    var studyDurationToday = 0 //累计学习时长
    /**
     * Example: the server returns 120, so both fields become 120; after 300 ticks the count is
     * 420, the difference is 300, a report is sent, and this becomes 420.
     */
    var lastReportDuration = -1 //上次上报的学习时长
    val REPORT_INTERVAL = 300 //300秒
    var timer: Disposable? = null
    /**
     * The day string from when the object was created; each tick compares it with the current day
     * to detect midnight.
     */
    var monthDay = TimeUtil.formatTimeMonthDay(Date().time)

    /**
     * Runs once, on first access to the object.
     */
    init {
        ForegroundCallbacks.get(ContextHolder.getContext())
            .addListener(object : ForegroundCallbacks.Listener {
                override fun onBecameForeground() {
                    getConfig()
                }

                override fun onBecameBackground() {
                }
            })
    }

    /**
     * Empty, but calling it forces the object to initialize, which registers the foreground
     * listener.
     */
    fun init() {
    }

    private fun getParentMonitorSetting() {
        AIRequestUtil.getParentMonitorSetting(object :
            NetworkCallback<ParentMonitorConfigResponse> {
            override fun onSuccess(data: ParentMonitorConfigResponse?) {
                data?.let {
                    updateStudyDurationSetting(it.dailyStudyTime)
                    // Rest times are saved only when both are nonzero; otherwise the stored pair
                    // is left as it was.
                    if (it.startReminderTime != 0L && it.endReminderTime != 0L) {
                        LocalStorage.saveData("restTimeSetting", listOf(it.startReminderTime, it.endReminderTime))
                        LogUtil.log(TAG, "startReminderTime == ${it.startReminderTime},endReminderTime == ${it.endReminderTime}")
                    }
                }
            }

            override fun onBizFail(code: Int, msg: String?, data: Any?) {

            }

            override fun onComplete() {

            }

        })
    }

    /**
     * 获取用户当天学习时长
     */
    private fun getStudyDuration() {
        AIRequestUtil.getStudyDuration(object : NetworkCallback<StudyDurationResponse> {
            override fun onSuccess(data: StudyDurationResponse?) {
                data?.let {
                    // Setting lastReportDuration to the server value means the next report comes
                    // 300 ticks later, not at once.
                    synchronized(ParentMonitorManager) {
                        studyDurationToday = it.studyTime
                        lastReportDuration = studyDurationToday
                    }
                    LogUtil.log(TAG, "studyDurationToday == $studyDurationToday")
                }
            }

            override fun onBizFail(code: Int, msg: String?, data: Any?) {

            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 保存当天用户学习时长
     */
    fun reportStudyDuration() {
        LogUtil.log(TAG, "reportStudyDuration studyDurationToday == $studyDurationToday")
        AIRequestUtil.reportStudyDuration(studyDurationToday, null)
    }

    fun getConfig() {
        getParentMonitorSetting()
        getStudyDuration()
    }

    fun startStudy() {
        // Disposes any running ticker first, so two tickers never add to the count together.
        timer?.let {
            it.dispose()
        }
        LogUtil.log(TAG, "startStudy studyDurationToday == $studyDurationToday")
        // interval emits its first value immediately and then once a second on RxJava's
        // computation scheduler, so onNext runs off the calling thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(Long.MAX_VALUE)
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    timer = d
                }

                override fun onNext(t: Long) = synchronized(ParentMonitorManager) {
                    studyDurationToday += 1

                    // On the first tick after midnight, the increment above is discarded and both
                    // counters restart at 0.
                    if (monthDay != TimeUtil.formatTimeMonthDay(Date().time)) {
                        //如果过了12点了
                        studyDurationToday = 0
                        lastReportDuration = 0
                    }
                    monthDay = TimeUtil.formatTimeMonthDay(Date().time)
                    // Equality, not >=, so a report fires once at each 300-second step: 300, 600,
                    // and so on after a reset.
                    if (studyDurationToday - lastReportDuration == REPORT_INTERVAL) {
                        lastReportDuration = studyDurationToday
                        reportStudyDuration()
                    }
                }


                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })

    }

    fun stopStudy() {
        LogUtil.log(TAG, "stopStudy studyDurationToday == $studyDurationToday")
        // Nulling the field makes repeated stopStudy calls do nothing.
        timer?.let {
            it.dispose()
            timer = null
        }
    }


    /**
     * Example: 3600 is stored as is; 0 or -5 become -1.
     */
    fun updateStudyDurationSetting(duration: Int) {
        if (duration > 0) {
            studyDurationSetting = duration
            LocalStorage.putInt("studyDurationSetting", studyDurationSetting)
        } else {
            studyDurationSetting = default_study_duration
            LocalStorage.putInt("studyDurationSetting", studyDurationSetting)
        }
        LogUtil.log(TAG, "studyDurationSetting == $studyDurationSetting")
    }
}
