/*
 * MTA2_4Event maps an integer event key to a fixed name and ID and sends tracking events through
 * EventCore. Each static entry point calls get to build a fresh event for the key, then hands its
 * varargs or JSON to the matching EventCore send method. No event object is kept between calls. A
 * key with no case still produces an event, marked with key -1 and an empty name and ID.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

public class MTA2_4Event extends EventCore {

    /**
     * The constructor is private so events come only from get, which keeps each key, name and ID
     * consistent with the table in the switch.
     */
    private MTA2_4Event(int key, String name, String id) {
        super(key, name, id);
    }


    /**
     * begin and end each rebuild the event from get, so a begin and its end for the same key carry
     * the same name and ID without sharing an object.
     */
    public static void begin(int key,Object... params){
        get(key).sendBeginEvent(params);
    }

    public static void end(int key,Object... params){
        get(key).sendEndEvent(params);
    }


    public static void event(int key,Object... params){
        get(key).sendEvent(params);
    }

    /**
     * eventJson passes an already built JSON string instead of varargs, so the caller decides its
     * format.
     */
    public static void eventJson(int key,String json){
        get(key).sendJsonEvent(json);
    }

    /**
     * get looks up the key in a switch and returns a new event on every call. For example, get(7)
     * gives name enterAiCampEva and ID tap_enterAiCampEva, while get(29) has no case, falls to
     * default, and gives key -1 with an empty name and ID. The order of the cases does not matter
     * to the switch, which is why 123 can sit between 32 and 35.
     */
    private static MTA2_4Event get(int key) {
        String name;
        String id;
        switch (key) {
            // For keys 1 to 6, each ID is the name with a tap_ prefix.
            case 1: {
                name = "continueClicking";
                id = "tap_continueClicking";
                break;
            }
            case 2: {
                name = "exitClick";
                id = "tap_exitClick";
                break;
            }
            case 3: {
                name = "clickLater";
                id = "tap_clickLater";
                break;
            }
            case 4: {
                name = "clickIn";
                id = "tap_clickIn";
                break;
            }
            case 5: {
                name = "clickTwoIn";
                id = "tap_clickTwoIn";
                break;
            }
            case 6: {
                name = "clickThreeIn";
                id = "tap_clickThreeIn";
                break;
            }
            //课前预习
            //AI 课前预习：进入评测
            case 7: {
                // Keys 7 to 12, 13 to 17 and 18 to 22 each follow one pattern: tap_ IDs for
                // starting or quitting, open_ IDs for finishing or failing, and a time_ ID for the
                // duration entry.
                name = "enterAiCampEva";
                id = "tap_enterAiCampEva";
                break;
            }
            //AI 课前预习：开始评测
            case 8: {
                name = "doAiPreEva";
                id = "tap_doAiPreEva";
                break;
            }
            //AI 课前预习：主动退出评测
            case 9: {
                name = "quiteAiPreEva";
                id = "tap_quiteAiPreEva";
                break;
            }
            //AI 课前预习：完成评测
            case 10: {
                name = "finishAiPreEva";
                id = "open_finishAiPreEva";
                break;
            }
            //AI 课前预习：评测用时
            case 11: {
                // Unlike keys 16 and 21, this ID is not simply the name with a time_ prefix:
                // aiPreAverageTime pairs with time_aiPreTimeAverage.
                name = "aiPreAverageTime";
                id = "time_aiPreTimeAverage";
                break;
            }
            //AI 课前预习：评测失败
            case 12: {
                name = "failAiPrenEva";
                id = "open_failAiPrenEva";
                break;
            }
            //课堂评测
            //AI 课堂评测：开始评测
            case 13: {
                name = "doAiStudyEva";
                id = "tap_doAiStudyEva";
                break;
            }
            //AI 课堂评测：主动退出评测
            case 14: {
                name = "quiteAiStudyEva";
                id = "tap_quiteAiStudyEva";
                break;
            }
            //AI 课堂评测：完成评测
            case 15: {
                name = "finishAiStudyEva";
                id = "open_finishAiStudyEva";
                break;
            }
            //AI 课堂评测：评测用时
            case 16: {
                name = "aiStudyAverageTime";
                id = "time_aiStudyAverageTime";
                break;
            }
            //AI 课堂评测：评测失败
            case 17: {
                name = "failAiStudyEva";
                id = "open_failAiStudyEva";
                break;
            }
            //课后练习
            //AI 课后练习：开始评测
            case 18: {
                name = "doAiPracticeEva";
                id = "tap_doAiPracticeEva";
                break;
            }
            //AI 课后练习：主动退出评测
            case 19: {
                name = "quiteAiPracticeEva";
                id = "tap_quiteAiPracticeEva";
                break;
            }
            //AI 课后练习：完成评测
            case 20: {
                name = "finishAiPracticeEva";
                id = "open_finishAiPracticeEva";
                break;
            }
            //AI 课后练习：评测用时
            case 21: {
                name = "aiPracticeAverageTime";
                id = "time_aiPracticeAverageTime";
                break;
            }
            //AI 课后练习：评测失败
            case 22: {
                name = "failAiPracticeEva";
                id = "open_failAiPracticeEva";
                break;
            }
            //挑战关卡
            //进入挑战
            case 23: {
                name = "challengeIn";
                id = "open_challengeIn";
                break;
            }
            //闯关周期
            case 24: {
                name = "ChallengeLv";
                id = "open_ChallengeLv";
                break;
            }
            //分析时长
            case 25: {
                name = "analysisTime";
                id = "time_analysisTime";
                break;
            }
            //看图片
            case 26: {
                name = "analysisPic";
                id = "open_analysisPic";
                break;
            }
            //看视频
            case 27: {
                name = "analysisVideo";
                id = "tap_analysisVideo";
                break;
            }
            //护眼功能
            case 28: {
                name = "EyeProtectionFunction";
                id = "open_EyeProtectionFunction";
                break;
            }
            //家长设置
            case 31: {
                // Keys 29 and 30 have no case, so they reach default and produce key -1; the same
                // holds for 33, 34 and 51. Here the name and ID also differ in the case of their
                // first letter.
                name = "ParentalSettings";
                id = "open_parentalSettings";
                break;
            }
            //课前老师提醒
            case 32: {
                name = "reminderBeforeClass";
                id = "open_reminderBeforeClass";
                break;
            }
            //校验失败
            case 123: {
                // Key 123 sits outside the run of small keys. It shares one rule with keys 35 to
                // 44, 49, 50, 52 and 56: the name and ID are the same string.
                name = "md5CheckFailure";
                id = "md5CheckFailure";
                break;
            }
            case 35: {
                name = "tap_enterStageEva";
                id = "tap_enterStageEva";
                break;
            }
            case 36: {
                name = "littleTeacherUpload";
                id = "littleTeacherUpload";
                break;
            }
            case 37: {
                name = "helpVideoView";
                id = "helpVideoView";
                break;
            }
            case 38: {
                name = "littleTeacherView";
                id = "littleTeacherView";
                break;
            }
            case 39: {
                name = "helpVideoSee";
                id = "helpVideoSee";
                break;
            }
            case 40: {
                name = "littleTeacherPlay";
                id = "littleTeacherPlay";
                break;
            }
            case 41: {
                name = "littleTeacherVoice";
                id = "littleTeacherVoice";
                break;
            }

            case 42: {
                name = "littleTeacherShare";
                id = "littleTeacherShare";
                break;
            }

            case 43: {
                name = "challengeExerciseUndone";
                id = "challengeExerciseUndone";
                break;
            }

            case 44: {
                name = "challengeExerciseResult";
                id = "challengeExerciseResult";
                break;
            }
            //首页弹窗点击
            case 45: {
                // The name is not the ID without its prefix here: startupHomepage pairs with
                // tap_popWindowClick, so renaming one leaves the other unchanged.
                name = "startupHomepage";
                id = "tap_popWindowClick";
                break;
            }
            //启动页跳过
            case 46: {
                name = "startPageSkip";
                id = "tap_startPageSkip";
                break;
            }
            //课件答题数据
            case 47: {
                // Keys 47, 48 and 53 to 55 pass Chinese display names unchanged as the event name,
                // each paired with an ASCII ID.
                name = "课件答题数据";
                id = "coursewareDate";
                break;
            }
            //点击再次挑战
            case 48:{
                name = "点击再次挑战";
                id = "tap_tryAgain";
                break;
            }
            case 49:{
                name = "tap_SubReport";
                id = "tap_SubReport";
                break;
            }

            case 50:{
                name = "tap_Answer";
                id = "tap_Answer";
                break;
            }

            case 52:{
                name = "switchStep";
                id = "switchStep";
                break;
            }

            case 53:{
                // Keys 53 to 55 use IDs with a park_ prefix rather than tap_, open_ or time_.
                name = "游乐园_同步练习_开始答题";
                id = "park_adventureQuestStarted";
                break;
            }
            case 54:{
                name = "游乐园_同步练习_题目对错";
                id = "park_adventureQuestSub";
                break;
            }
            case 55:{
                name = "游乐园_同步练习_解析视频打开";
                id = "park_adventureGuideVideoPlayed";
                break;
            }
            case 56:{
                name = "support_native_socket";
                id = "support_native_socket";
                break;
            }


            default: {
                // Overwriting key makes any unmapped key show up as -1 instead of the caller's
                // number. No exception is raised here, and the event is still built with an empty
                // name and ID.
                key = -1;
                name = "";
                id = "";
            }
        }
        // Key, name and ID all come from this switch, so adding a tracking event means adding a
        // case here.
        return new MTA2_4Event(key, name, id);
    }
}
