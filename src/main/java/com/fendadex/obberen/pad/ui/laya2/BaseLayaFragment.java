/*
 * Base fragment for Laya pages that sends JSON commands to the H5 side through Call.callLaya and
 * ties the page to shared video and audio players. finish, pop and the back key all go through
 * callExitPage, which lets only the first call reach the parent's exit until initLaya clears the
 * flag again. Resume, pause and setPausePlay forward to the video singleton only while
 * isLayaEnable is true, and onCanExit hides Laya and destroys that video before the parent
 * finishes the exit. Each @Log method first reports its join point to LogAspect with a lazily
 * cached annotation, then does its work, rethrowing any Throwable unchecked.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.fendadex.common.aop.Log;
import com.fendadex.common.aop.LogAspect;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.pad.enums.NativeCourseStateEnum;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.function.audio.AudioPlayerEmptyImpl;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.function.log.LogManager;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.command.receive.communication.ICommunicationParser;
import com.fendadex.obberen.pad.utils.command.receive.mate.IMateParser;
import com.fendadex.obberen.pad.utils.command.receive.record.IRecordParser;
import com.fendadex.obberen.pad.utils.command.sender.Call;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 基础Copy为2的Laya2.0Fragment，整合h5与App的所有通信，
 */

public abstract class BaseLayaFragment extends LayaManagerFragment {

    // Cached @Log annotations and join points for the log aspect
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    private static Annotation ajc$anno$3;
    private static Annotation ajc$anno$4;
    private static Annotation ajc$anno$5;
    private static Annotation ajc$anno$7;
    /**
     * Static parts built once in the static initializer; each logged method wraps one of them with
     * this and its arguments into a fresh JoinPoint per call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    /**
     * Set by the first callExitPage and cleared by initLaya; keeps the parent's exit from running
     * twice and is exposed through hasCallExitPage.
     */
    private boolean mHasCallExitPage;

    public NativeCourseStateEnum mNativeStateEnum = NativeCourseStateEnum.PREPARED;

    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static block before any instance exists, so the join point parts are ready for
     * the first logged call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseLayaFragment.java", BaseLayaFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "responseDataToLaya", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment",
                        "java.lang.String:long", "action:timeOffset", "", "void"), 109);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "playbackRecordLaya", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment",
                        "java.lang.String:long", "action:timeOffset", "", "void"), 124);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "flashPage", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment", "", "", "",
                        "void"), 156);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "jumpToPage", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment", "int:int",
                        "level:subj", "", "void"), 174);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callExitPage", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment", "", "",
                        "", "void"), 193);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "releaseAudio", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment", "", "",
                        "", "void"), 269);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startAudio", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment", "", "", "",
                        "void"), 277);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pauseAudio", "com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment", "", "", "",
                        "void"), 285);
    }

    @Override
    @Log
    public void callExitPage() {
        // Example: a back press then finish: the first call sets the flag and runs the parent
        // exit, the second only writes the log line. The aspect and log writer run on every call,
        // repeats included.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = ajc$anno$4;
            if (annotation == null) {
                // Looked up by reflection on first use and cached in the static field;
                // getDeclaredMethod's checked exception is rethrown through sneakyThrow.
                annotation = BaseLayaFragment.class.getDeclaredMethod("callExitPage").getAnnotation(Log.class);
                ajc$anno$4 = annotation;
            }
            aspect.joinPoint(point, (Log) annotation);
            KlzzLogWriter.i("退出回调.callExitPage()！" + mHasCallExitPage);
            if (!mHasCallExitPage) {
                mHasCallExitPage = true;
                super.callExitPage();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void callLaya(JsonObject object) {
        // Passes the Gson object to Call as is, while the org.json overload below sends its
        // toString text.
        Call.callLaya(object);
    }

    public void callLaya(JSONObject object) {
        Call.callLaya(object.toString());
    }


    /**
     * 初始化时执行一些特殊操作
     */
    @Override
    public void initLaya(ILayaVase bindUI) {
        // Clears the exit flag before the parent starts Laya, so a re-initialized page can exit
        // again.
        mHasCallExitPage = false;
        super.initLaya(bindUI);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Log setup is checked on every attach, after the parent's attach.
        LogManager.checkAndInit();
    }


    @Override
    public void finish() {
        // Routed through callExitPage so repeated finish calls exit only once.
        callExitPage();
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public ICommunicationParser[] getCommunicationParsers() {
        // Null by default here; the same holds for the mate and record parsers and the AI help
        // listener below.
        return null;
    }

    @Override
    public IMateParser[] getMateParsers() {
        return null;
    }

    @Override
    public IRecordParser[] getRecordParsers() {
        return null;
    }

    @Override
    public OnAiHelpListener getOnAiHelpListener() {
        return null;
    }

    /**
     * 恢复事件
     */
    @Override
    public void onResume() {
        super.onResume();
        // Video resumes only while Laya is enabled; onPause below uses the same check.
        if (isLayaEnable()) {
            CourseVideoViewInstance.getInstance().onResumeToContinuePlayVideo();
        }
    }

    /**
     * 暂停事件
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isLayaEnable()) {
            CourseVideoViewInstance.getInstance().pauseVideo();
        }
    }


    @Override
    public void onSupportVisible() {
        // Logs visibility changes under the concrete subclass name before the parent handles them.
        BuglyUtils.logI(this.getClass().getSimpleName(), "onSupportVisible");
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        BuglyUtils.logI(this.getClass().getSimpleName(), "onSupportInvisible");
        super.onSupportInvisible();
    }

    /**
     * 设置是否暂停播放
     */
    public void setPausePlay(boolean isPausePlay) {
        if (isLayaEnable()) {
            // Ignored while Laya is disabled.
            CourseVideoViewInstance.getInstance().setPausePlay(isPausePlay);
        }
    }

    /**
     * 处理返回事件
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returns true so the back press counts as handled here, with the exit going through the
        // once-only callExitPage.
        callExitPage();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onCanExit() {
        // Hides Laya and destroys the shared video before the parent's exit; CourseSummaryFragment
        // clears its own views first and then calls this.
        LayaBoxWrapper.sendHideEvent();
        CourseVideoViewInstance.getInstance().destroy();
        super.onCanExit();
    }

    /**
     * 设置返回结果
     *
     * @param resultCode 结果码
     */
    protected void setResult(int resultCode) {
        // No result data is sent; use the two-argument form to attach a Bundle.
        setFragmentResult(resultCode, null);
    }

    /**
     * 设置返回结果
     *
     * @param resultCode 结果码
     * @param bundle     数据
     */
    protected void setResult(int resultCode, Bundle bundle) {
        setFragmentResult(resultCode, bundle);
    }

    /**
     * True after the first callExitPage until initLaya resets it.
     */
    protected boolean hasCallExitPage() {
        return mHasCallExitPage;
    }


    @Log
    public void flashPage() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = ajc$anno$2;
            if (annotation == null) {
                annotation = BaseLayaFragment.class.getDeclaredMethod("flashPage").getAnnotation(Log.class);
                ajc$anno$2 = annotation;
            }
            aspect.joinPoint(point, (Log) annotation);
            // Stops all audio on the bound activity's player, or on a new empty player when no
            // activity is bound, then hides the video before the reset command goes out.
            getMediaPlay().allStop();

            CourseVideoViewInstance.getInstance().hiddenVideo();

            //清除页面缓存数据
            JsonObject callWeb = new JsonObject();
            callWeb.addProperty("cmd", "reset");
            callLaya(callWeb);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Log
    public void jumpToPage(int level, int subj) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.intObject(level), Conversions.intObject(subj));
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = ajc$anno$3;
            if (annotation == null) {
                annotation = BaseLayaFragment.class.getDeclaredMethod("jumpToPage", int.class, int.class)
                        .getAnnotation(Log.class);
                ajc$anno$3 = annotation;
            }
            aspect.joinPoint(point, (Log) annotation);
            LoggerWriter.i("jumpToPage", "level:" + level + " subj:" + subj);
            // For level 2 and subj 5 the message is
            // {"action":"jumpToPage","args":{"level":2,"subj":5}}; unlike the other commands here
            // it uses an action key, not cmd.
            JsonObject callWeb = new JsonObject();
            callWeb.addProperty("action", "jumpToPage");
            JsonObject args = new JsonObject();
            args.addProperty("level", level);
            args.addProperty("subj", subj);
            callWeb.add("args", args);

            callLaya(callWeb);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Log
    public void pauseAudio() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = ajc$anno$7;
            if (annotation == null) {
                annotation = BaseLayaFragment.class.getDeclaredMethod("pauseAudio").getAnnotation(Log.class);
                ajc$anno$7 = annotation;
            }
            aspect.joinPoint(point, (Log) annotation);
            // Pauses music on the activity's player; with no bound activity this acts on a new
            // AudioPlayerEmptyImpl.
            getMediaPlay().pauseMusic();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Log
    public void releaseAudio() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = ajc$anno$5;
            if (annotation == null) {
                annotation = BaseLayaFragment.class.getDeclaredMethod("releaseAudio").getAnnotation(Log.class);
                ajc$anno$5 = annotation;
            }
            aspect.joinPoint(point, (Log) annotation);
            // 释放音频
            getMediaPlay().destroy();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Log(tag = "h5")
    public void playbackRecordLaya(String eventType, long time) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, eventType, Conversions.longObject(time));
            LogAspect aspect = LogAspect.aspectOf();
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = BaseLayaFragment.class.getDeclaredMethod("playbackRecordLaya", String.class, long.class)
                        .getAnnotation(Log.class);
                ajc$anno$1 = annotation;
            }
            aspect.joinPoint(point, (Log) annotation);
            // Example: eventType play with time 1500 sends
            // {"cmd":"sendPlaybackDataToLaya","args":{"type":"playbackRecord","action":"play","timeOffset":1500}};
            // a negative time such as -1 leaves timeOffset out, while 0 is still sent.
            JsonObject pushLayaCmdData = new JsonObject();
            pushLayaCmdData.addProperty("cmd", "sendPlaybackDataToLaya");
            JsonObject pushLayaCmdArgs = new JsonObject();
            pushLayaCmdArgs.addProperty("type", "playbackRecord");
            pushLayaCmdArgs.addProperty("action", eventType);
            if (time >= 0) {
                pushLayaCmdArgs.addProperty("timeOffset", time);
            }
            pushLayaCmdData.add("args", pushLayaCmdArgs);
            callLaya(pushLayaCmdData);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void pop() {
        // Routed through callExitPage like finish and the back key.
        callExitPage();
    }

    @Override
    public boolean isDownloadVideoUrl() {
        return false;
    }

    public AudioPlayer getMediaPlay() {
        // getBindingActivity is called again for the player; with no activity a new
        // AudioPlayerEmptyImpl is returned each time rather than null, so callers such as
        // flashPage need no null check.
        ContainerActivity activity = getBindingActivity();
        if (activity != null) {
            return getBindingActivity().getMediaPlay();
        } else {
            return new AudioPlayerEmptyImpl();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
