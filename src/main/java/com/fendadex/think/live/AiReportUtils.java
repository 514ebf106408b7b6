/*
 * Runs a once-per-second attention check during a live class, driven by a Handler that re-posts
 * message 1 to itself. Each tick reads the latest face analysis stored by the listener from
 * onAiListener and queues report records for upload. It can also push the analysis to the teacher
 * and counts seconds with no face or low concentration. At the end of each check window it may
 * play a spoken reminder with a tip, and three reminded windows in a row mute reminders for a
 * configured number of minutes. Intervals come from app config, and onDestroy removes the pending
 * tick and mute reset.
 */
package com.fendadex.think.live;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bytedance.labcv.demo.FaceInfoFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.obberen.pad.base.BaseRtcFragment;
import com.fendadex.obberen.pad.bean.AIAnalysisBean;
import com.fendadex.obberen.pad.bean.AIReportBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.EventListener;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AiReportUtils {

    /**
     * Ticks on message 1; onDestroy sets it to null, after which resetIndex skips removing
     * callbacks.
     */
    Handler aiFaceServiceHandler = null;
    protected boolean aiFuncActive = false;
    /**
     * Records are queued every report2TeacherTime ticks, then uploaded and cleared every
     * report2serviceTime ticks.
     */
    private volatile List<AIReportBean> reportDatas = new ArrayList<>();
    /**
     * Latest page as "page_subpage", written by updatePage and copied into each queued record; it
     * stays empty until a positive page pair arrives.
     */
    private volatile String pageNumber = "";
    private AIAnalysisBean lastAnalysisBean;
    /**
     * The interval fields count handler ticks of about one second each; the constructor replaces
     * these defaults with config values.
     */
    private int report2serviceTime = 60;
    private int checkAndNoticeTime = 10;
    private int report2TeacherTime = 5;

    /**
     * Mute length in minutes after three reminded windows in a row; zero or less means no mute
     * starts.
     */
    private int turnOffNoticeInterval=20;

    private boolean reportAiAfterClass = true;

    /**
     * Largest of the three intervals; timeIndex resets to 0 on reaching it.
     */
    private int maxEachTime = 60;
    private int timeIndex = 0;
    /**
     * Seconds in the current check window with no face, or with concentration below 30; cleared at
     * each check.
     */
    private int checkFaceCount = 0;
    private int checkConcentrationCount = 0;

    /**
     * Consecutive check windows, and how many of them produced a reminder; both drop to 0 after a
     * window without one.
     */
    private int checkFaceTotal = 0;
    private int checkNoticeTotal = 0;

    /**
     * True while reminders are muted; resetIndex clears it when checkWattingResetRunnable fires.
     */
    private boolean checkWattingFlag = false;


    private boolean aiReport2Service = false;
    int voiceId = -1;
    private boolean teacherRequest = false;
    private LiveClassFragment liveClassFragment;
    private ShowAiTipsCallback showAiTipsCallback;
    private FaceInfoFragment faceInfoFragment;

    public AiReportUtils(LiveClassFragment fragment, GoClassBean goClassBean, ShowAiTipsCallback showAiTipsCallback) {
        this.liveClassFragment = fragment;
        this.showAiTipsCallback = showAiTipsCallback;
        this.aiFuncActive = MemoryFieldHolder.getAppConfigBean().getModule_config().getAi_func_active().getValue() == 1;

        this.report2serviceTime = MemoryFieldHolder.getAppConfigBean().getModule_config().getAi_func_report_interval().getValue();
        this.checkAndNoticeTime = MemoryFieldHolder.getAppConfigBean().getModule_config().getAi_func_check_interval().getValue();
        this.report2TeacherTime = MemoryFieldHolder.getAppConfigBean().getModule_config().getAi_func_push_interval().getValue();
        this.reportAiAfterClass = MemoryFieldHolder.getAppConfigBean().getModule_config().getReport_ai_after_class().getValue() == 1;
        this.turnOffNoticeInterval = MemoryFieldHolder.getAppConfigBean().getModule_config().getAi_turn_off_notice_interval().getValue();
        // A non-positive interval disables the feature, which also keeps the modulo tests in the
        // tick from dividing by zero.
        if (this.report2serviceTime < 1 || this.checkAndNoticeTime < 1 || this.report2TeacherTime < 1) {
            this.aiFuncActive = false;
        }
        // The class itself must have AI reporting on, meaning getAiReport() == 1, or the feature
        // stays off.
        if (this.aiFuncActive) {
            this.aiReport2Service = goClassBean.getAiReport() == 1;
            if (!this.aiReport2Service) {
                this.aiFuncActive = false;
            }
        }
        // Example: intervals of 60, 10 and 5 give maxEachTime 60, so timeIndex runs from 1 to 60.
        this.maxEachTime = Math.max(report2serviceTime, checkAndNoticeTime);
        this.maxEachTime = Math.max(maxEachTime, report2TeacherTime);

        // Built without a Looper argument, so messages run on the constructing thread's looper.
        aiFaceServiceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Returning without re-posting stops the loop, and nothing else in this class
                // posts message 1 again.
                if (!aiFuncActive) {
                    return;
                }
                // Until an analysis arrives and the lesson has started, the tick re-posts without
                // advancing timeIndex.
                if (lastAnalysisBean == null) {
                    aiFaceServiceHandler.sendEmptyMessageDelayed(1, 1000);
                    return;
                }
                if (!fragment.isLessonStart) {
                    aiFaceServiceHandler.sendEmptyMessageDelayed(1, 1000);
                    return;
                }
                timeIndex++;

                // Example with report2TeacherTime 5: ticks 5, 10 and 15 each queue a record when
                // after-class reporting is on, and each pushes the analysis through callLaya if a
                // teacher requested it.
                if (timeIndex % report2TeacherTime == 0) {
                    //每上报时间推送给老师一条数据
                    if (aiReport2Service && reportAiAfterClass) {
                        reportDatas.add(new AIReportBean(fragment.roomId, fragment.liveId, fragment.courseResourceId,
                                fragment.myselfId, fragment.teacherId, lastAnalysisBean.getFaceNumber(), lastAnalysisBean.getExpression(),
                                lastAnalysisBean.getGestureAction(), lastAnalysisBean.getConcentration(),
                                pageNumber));
                    }
                    if (isTeacherRequest()) {
                        JsonObject aiAnalysis = ProMateController.synAIAnalysis(lastAnalysisBean.getFaceNumber(), lastAnalysisBean.getExpression(),
                                lastAnalysisBean.getGestureAction(), lastAnalysisBean.getConcentration(),
                                fragment.myselfId, fragment.teacherId);
                        fragment.callLaya(aiAnalysis);
                    }

                }

                // The queue goes to JSON and back into a JsonArray for attentionReport, then is
                // cleared before the call; the listener ignores the reply, so records are not
                // re-queued.
                if (timeIndex % report2serviceTime == 0 && reportDatas.size() > 0) {
                    //每上报时间上报一次
                    String service = GsonUtils.getGson().toJson(reportDatas);
                    JsonArray jsonArray = KlzzGsonUtils.parseArray(service);
                    reportDatas.clear();
                    fragment.mCourseModel.attentionReport(new EventListener() {
                        @Override
                        public void onEvent(Object obj) {

                        }
                    }, jsonArray);
                }

                // Each tick adds one sample, so with checkAndNoticeTime 10 the counts are out of
                // 10 when the check below runs.
                if (lastAnalysisBean != null) {
                    if (lastAnalysisBean.getFaceNumber() < 1) {
                        //未检测到人脸
                        checkFaceCount++;
                    }
                    if (lastAnalysisBean.getConcentration() < 30) {
                        //专注度不够
                        checkConcentrationCount++;
                    }
                }

                // While muted the check is skipped, so the sample counts keep growing until
                // resetIndex clears them at the end of the mute.
                if (timeIndex % checkAndNoticeTime == 0 && !checkWattingFlag) {
                    //检测专注状态，并语音提醒
                    voiceId = -1;
                    checkFaceTotal++;
                    if (KLConfigs.isDebug()) {
                        ToastUtils.show("debug:AI.自检周期");
                    }
                    // A count above half the window picks a reminder. With a window of 10, six or
                    // more no-face seconds pick the posture clip; otherwise six or more
                    // low-concentration seconds pick the attention clip.
                    if (checkFaceCount > checkAndNoticeTime / 2) {
                        voiceId = R.raw.ai_sitting_posture;
                    } else if (checkConcentrationCount > checkAndNoticeTime / 2) {
                        voiceId = R.raw.ai_earnest;
                    }
                    if (voiceId != -1 && fragment != null) {
                        checkNoticeTotal++;
                        if (!checkWattingFlag) {
                            if (null != showAiTipsCallback) {
                                showAiTipsCallback.callAiTips(true,
                                        voiceId == R.raw.ai_sitting_posture ? "小朋友，上课要端正坐姿哦~" : "小朋友,上课要认真听讲哦~");
                            }

                            // When playback completes, the tip is hidden two seconds later on the
                            // UI thread, if the callback and an analysis are present.
                            fragment.playAudio(voiceId, false, pid -> {
                                if (null != showAiTipsCallback && null != lastAnalysisBean) {
                                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAiTipsCallback.callAiTips(false, "");

                                        }
                                    }, 2000);

                                }

                            });
                        }

                        // Three windows in a row that all produced a reminder start a mute. The
                        // flag stops further checks, and the reset runnable is posted after
                        // turnOffNoticeInterval minutes; for example, 20 gives 1,200,000 ms.
                        if (checkFaceTotal == 3 && checkNoticeTotal == 3) {
                            //停止AI提醒
                            if (turnOffNoticeInterval > 0) {
                                checkWattingFlag = true;
                                aiFaceServiceHandler.postDelayed(checkWattingResetRunnable, turnOffNoticeInterval * 60 * 1000);
                                if (KLConfigs.isDebug()) {
                                    ToastUtils.show("debug:AI.启动" + turnOffNoticeInterval + "分钟停止提醒");
                                }
                            }
                        }

                    } else {
                        // A window without a reminder breaks the streak that leads to muting.
                        checkNoticeTotal = 0;
                        checkFaceTotal = 0;
                    }
                    // Sample counts restart for the next window whether or not a reminder played.
                    checkFaceCount = 0;
                    checkConcentrationCount = 0;

                }

                // An interval that does not divide maxEachTime restarts counting from zero after
                // each wrap.
                if (timeIndex >= maxEachTime) {
                    timeIndex = 0;
                }
                aiFaceServiceHandler.sendEmptyMessageDelayed(1, 1000);
            }
        };
        // The first tick comes a second later on this thread's looper, so it can only run after
        // the constructor has assigned checkWattingResetRunnable below.
        aiFaceServiceHandler.sendEmptyMessageDelayed(1, 1000);

        // Ends a mute by clearing the flag and all counters through resetIndex.
        checkWattingResetRunnable = new Runnable() {
            @Override
            public void run() {
                resetIndex();
                if (KLConfigs.isDebug()) {
                    ToastUtils.show("debug:AI.结束停止提醒");
                }
            }
        };
    }

    /**
     * Debug builds only. With show true, the fragment tagged "action" is hidden if present. With
     * show false, a FaceInfoFragment is added into faceinfotrans if none exists, or the existing
     * one is shown.
     */
    private void hideAndShowFaceAction(boolean show) {
        if (null != liveClassFragment && KLConfigs.isDebug()) {
            FragmentManager parentFragmentManager = liveClassFragment.getParentFragmentManager();
            FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            faceInfoFragment = (FaceInfoFragment) parentFragmentManager.findFragmentByTag("action");
            if (show) {
                if (faceInfoFragment != null) {
                    transaction.hide(faceInfoFragment).commit();
                }
            } else {
                if (faceInfoFragment == null) {
                    faceInfoFragment = new FaceInfoFragment();
                    transaction.replace(R.id.faceinfotrans, faceInfoFragment, "action").commit();
                } else {
                    transaction.show(faceInfoFragment).commit();
                }
            }
        }

    }

    public boolean isTeacherRequest() {
        return teacherRequest;
    }

    /**
     * Ticks do nothing until this listener is registered, since only it sets lastAnalysisBean.
     */
    public void onAiListener() {
        if (null == this.liveClassFragment) {
            return;
        }
        this.liveClassFragment.setAiFaceListener(new BaseRtcFragment.AiFaceListener() {

            @Override
            public void showFaceAction(boolean show) {
                hideAndShowFaceAction(show);
                if (null != liveClassFragment.aiFaceHandler) {
                    // Posts message 1 to the fragment's own aiFaceHandler five seconds later,
                    // apart from this class's loop.
                    liveClassFragment.aiFaceHandler.sendEmptyMessageDelayed(1, 5000);
                }
            }

            @Override
            public void updateProperty(AIAnalysisBean analysisBean, boolean localEnable) {
                // The next tick reads this analysis; the debug fragment, when present, mirrors it.
                lastAnalysisBean = analysisBean;
                if (null != faceInfoFragment) {
                    faceInfoFragment.updateProperty(analysisBean, localEnable);
                }

            }
        });
    }

    /**
     * Hides any visible tip before releasing the callback, then removes the pending tick and any
     * pending mute reset.
     */
    protected void onDestroy() {
        if (null != showAiTipsCallback) {
            showAiTipsCallback.callAiTips(false, "");
            showAiTipsCallback.onDestroy();
        }
        if (aiFaceServiceHandler != null) {
            aiFaceServiceHandler.removeMessages(1);
            if (checkWattingResetRunnable != null) {
                aiFaceServiceHandler.removeCallbacks(checkWattingResetRunnable);
            }
            aiFaceServiceHandler = null;
        }
    }

    /**
     * Cancels a pending mute reset, then clears timeIndex, the window and streak counters and the
     * mute flag.
     */
    protected void resetIndex() {
        if (aiFaceServiceHandler != null) {
            if (checkWattingResetRunnable != null) {
                aiFaceServiceHandler.removeCallbacks(checkWattingResetRunnable);
            }
        }
        this.timeIndex = 0;
        this.checkFaceCount = 0;
        this.checkConcentrationCount = 0;
        this.checkNoticeTotal = 0;
        this.checkFaceTotal = 0;
        this.checkWattingFlag = false;
    }

    Runnable checkWattingResetRunnable;

    public void setTeacherRequest(boolean teacherRequest) {
        this.teacherRequest = teacherRequest;
    }

    protected void updateAiReportParams(List<Long> teacherUids) {
        if (null == liveClassFragment) {
            return;
        }
        // myselfId is widened to long to match the uid list; a null list or an absent id turns
        // teacher pushes off.
        if (teacherUids != null && teacherUids.contains((long) liveClassFragment.myselfId)) {
            setTeacherRequest(true);
        } else {
            setTeacherRequest(false);
        }
    }

    public void updatePage(int pageNumber, int subPageNumber) {
        // Example: page 3 with subpage 2 stores "3_2"; zero or negative values keep the previous
        // page.
        if (pageNumber > 0 && subPageNumber > 0) {
            String page = pageNumber + "_" + subPageNumber;
            if (!page.equals(this.pageNumber)) {
                this.pageNumber = page;
            }

        }

    }

    public interface ShowAiTipsCallback {
        void callAiTips(boolean show, String tips);

        void onDestroy();
    }
}
