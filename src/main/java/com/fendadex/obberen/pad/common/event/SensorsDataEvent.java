/*
 * Records analytics events for the main feature set by turning an integer id into an event name
 * and passing it to the inherited EventCore send methods. Every static entry point calls get,
 * which builds a new instance on each call, so no instance state carries over between calls. Timed
 * pairs such as beginKeyTime and endKeyTime, or begin and end, are linked only by the id they are
 * given. Two static string maps hold page titles and referrer titles, which callers set and read
 * separately from sending events.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

import java.util.HashMap;

/**
 * 神策 事件统计管理
 */
public class SensorsDataEvent extends EventCore {

	/**
	 * get passes the same event name as both the keyTime and the value argument of EventCore.
	 */
	public SensorsDataEvent(int id, String keyTime, String value) {
		super(id, keyTime, value);
	}

	// 点击总数
	public static void event(int id, Object... map) {
		// The varargs go to sendEvent unchanged, so an unknown id still reaches sendEvent,
		// carrying an empty name and id -1 from get.
		SensorsDataEvent.get(id).sendEvent(map);
	}

	// 点击时长开始
	public static void beginKeyTime(int id, String distinctId) {
		// Only the distinctId string is forwarded, with no property varargs; the matching
		// endKeyTime call resolves the same name only when it is given the same id.
		SensorsDataEvent.get(id).sendBeginKeyTimeEvent(distinctId);
	}

	// 点击时长结束
	public static void endKeyTime(int id, Object... map) {
		SensorsDataEvent.get(id).sendEndKeyTimeEvent(map);
	}

	// 页面使用时长开始
	public static void begin(int id) {
		// Sends an array holding one null element rather than an empty array, so sendBeginEvent
		// receives length 1 with a null entry.
		SensorsDataEvent.get(id).sendBeginEvent(new Object[]{null});
	}

	// 页面使用时长结束
	public static void end(int id, Object... map) {
		// Closes the page timing started by begin; the id is the only link between the two calls,
		// since each one builds its own instance.
		SensorsDataEvent.get(id).sendEndEvent(map);
	}

	/**
	 * Static and shared by all callers for the life of the process; entries are only added or
	 * overwritten here, never removed.
	 */
	private static final HashMap<String, String> titleMap = new HashMap<>();
	private static final HashMap<String, String> referrerTitleMap = new HashMap<>();

	/**
	 * Returns an empty string when the key is absent; a key stored with a null value still yields
	 * null, because containsKey is true for it.
	 */
	public static String getReferrerTitleMapValue(String key) {
		return referrerTitleMap.containsKey(key) ? referrerTitleMap.get(key) : "";
	}

	/**
	 * Same empty-string fallback as getReferrerTitleMapValue, but reading titleMap.
	 */
	public static String getTitleMapValue(String key) {
		return titleMap.containsKey(key) ? titleMap.get(key) : "";
	}

	public static void setReferrerTitleMap(String key, String value) {
		referrerTitleMap.put(key, value);
	}

	public static void setTitleMap(String key, String value) {
		titleMap.put(key, value);
	}

	/**
	 * Maps ids 1 to 106 to event names and wraps the name in a new instance on every call. Any
	 * other id, such as 0 or 107, falls to default, which sets an empty name and rewrites id to
	 * -1, so the event carries -1 rather than the caller's id.
	 */
	private static SensorsDataEvent get(int id) {
		String eventName;
		// Some names here also appear in other mapping classes in this package: authorization in
		// SensorsDataNegativeEvent, and doMakeup, student_exposure and student_click in
		// SensorsDataSecondEvent. The same name can therefore be sent under different ids.
		switch (id) {
			case 1:
				eventName = "register_success";
				break;
			case 2:
				eventName = "login_success";
				break;
			case 3:
				eventName = "classInto";
				break;
			case 4:
				eventName = "doAiPreeva";
				break;
			case 5:
				eventName = "finishAiPreeva";
				break;
			case 6:
				eventName = "doAiPracticeeva";
				break;
			case 7:
				eventName = "finishAiPracticeeva";
				break;
			case 8:
				eventName = "doMatchTest";
				break;
			case 9:
				eventName = "doSubjectTest";
				break;
			case 10:
				eventName = "doStageTest";
				break;
			case 11:
				eventName = "finishMatchTest";
				break;
			case 12:
				eventName = "finishSubjectTest";
				break;
			case 13:
				eventName = "finishStageTest";
				break;
			case 14:
				eventName = "doReviewLessons";
				break;
			case 15:
				eventName = "finishReviewLessons";
				break;
			case 16:
				eventName = "OrderMakeup";
				break;
			case 17:
				eventName = "doMakeup";
				break;
			case 18:
				eventName = "doSummary";
				break;
			case 19:
				eventName = "doCourseware";
				break;
			case 20:
				eventName = "playback_Effective";
				break;
			case 21:
				eventName = "playback";
				break;
			// Ids 22 to 29 and 30 to 37 are the same eight actions as ids 3, 4, 6 and 16 to 21,
			// with _classCard and _classDetail suffixes added. Ids 38 to 40 add _TaskCard to the
			// first three of them.
			case 22:
				eventName = "doAiPreeva_classCard";
				break;
			case 23:
				eventName = "classInto_classCard";
				break;
			case 24:
				eventName = "doAiPracticeeva_classCard";
				break;
			case 25:
				eventName = "doCourseware_classCard";
				break;
			case 26:
				eventName = "doSummary_classCard";
				break;
			case 27:
				eventName = "playback_classCard";
				break;
			case 28:
				eventName = "OrderMakeup_classCard";
				break;
			case 29:
				eventName = "doMakeup_classCard";
				break;
			case 30:
				eventName = "doAiPreeva_classDetail";
				break;
			case 31:
				eventName = "classInto_classDetail";
				break;
			case 32:
				eventName = "doAiPracticeeva_classDetail";
				break;
			case 33:
				eventName = "doCourseware_classDetail";
				break;
			case 34:
				eventName = "doSummary_classDetail";
				break;
			case 35:
				eventName = "playback_classDetail";
				break;
			case 36:
				eventName = "OrderMakeup_classDetail";
				break;
			case 37:
				eventName = "doMakeup_classDetail";
				break;
			case 38:
				eventName = "doAiPreeva_TaskCard";
				break;
			case 39:
				eventName = "classInto_TaskCard";
				break;
			case 40:
				eventName = "doAiPracticeeva_TaskCard";
				break;
			case 41:
				eventName = "finishSubjectTest_TestCard";
				break;
			case 42:
				eventName = "finishSubjectTest_TaskCard";
				break;
			case 43:
				eventName = "doReviewLessons_ReviewCard";
				break;
			case 44:
				eventName = "button_click_entranceTestReport";
				break;
			case 45:
				eventName = "time_entranceTestReport";
				break;
			case 46:
				eventName = "tap_voiceSwitch";
				break;
			case 47:
				eventName = "tap_exitRoom";
				break;
			case 48:
				eventName = "tap_askHelp";
				break;
			case 49:
				eventName = "tap_protectEyes";
				break;
			case 50:
				eventName = "tap_refreshData";
				break;
			case 51:
				eventName = "Exposure_studentRoom";
				break;
			case 52:
				eventName = "Evaluation_course";
				break;
			case 53:
				eventName = "Introduction_coursecard";
				break;
			case 54:
				eventName = "authorization";
				break;
			case 55:
				eventName = "activation";
				break;
			case 56:
				eventName = "Active";
				break;
			case 57:
				eventName = "button_click_littleteacher";
				break;
			case 58:
				eventName = "time_littleteacher";
				break;
			case 59:
				eventName = "time_skiphomework";
				break;
			case 60:
				eventName = "homework_result";
				break;
			case 61:
				eventName = "channelAppDownload";
				break;
			case 62:
				eventName = "confirmExit";
				break;
			case 63:
				eventName = "dropOut";
				break;
			case 64:
				eventName = "touchTimesStartupSage";
				break;
			case 65:
				eventName = "advertisingSpaceSkipping";
				break;
			case 66:
				eventName = "clickAdvertisingSpace";
				break;
			case 67:
				eventName = "specialTopicEvaluationWrongQuestion";
				break;
			case 68:
				eventName = "specialTopicEvaluationWrongQuit";
				break;
			case 69:
				eventName = "wrongQuestionsAndAnswer";
				break;
			case 70:
				eventName = "dropOutOfFreePractice";
				break;
			case 71:
				eventName = "previewQuestionsAndAnswer";
				break;
			case 72:
				eventName = "viewAnswerDetails";
				break;
			case 73:
				eventName = "studentReset_state";
				break;
			case 74:
				eventName = "time_entranceStageTest";
				break;
			case 75:
				eventName = "Other_ways_login";
				break;
			case 76:
				eventName = "Close_One_click_login";
				break;
			case 77:
				eventName = "Login_Active";
				break;
			case 78:
				eventName = "Registration_Submit";
				break;
			case 79:
				eventName = "One_click_login";
				break;
			case 80:
				eventName = "tap_AiHelper";
				break;
			case 81:
				eventName = "trigger_AiHelper";
				break;
			case 82:
				eventName = "Leave_Process_BeforeClass";
				break;
			case 83:
				eventName = "check_parents";
				break;
			case 84:
				eventName = "answer_parentsCheck";
				break;
			case 85:
				eventName = "new_Complete_Information";
				break;
			case 86:
				eventName = "complete_Information";
				break;
			case 87:
				eventName = "crading_Evaluation_Consultation";
				break;
			case 88:
				eventName = "homework_reportdetail";
				break;
			case 89:
				eventName = "judge_cloud_download_speed";
				break;
			case 90:
				eventName = "judge_cloud_total";
				break;
			case 91:
				eventName = "One_click_login_Pop_up_window";
				break;
			case 92:
				eventName = "view_UserAgreement";
				break;
			case 93:
				eventName = "jumptoParentRoom";
				break;
			case 94:
				eventName = "clickClosetoParent";
				break;
			case 95:
				eventName = "clickParentRoomExit";
				break;
			case 96:
				eventName = "Improve_personal_data_page";
				break;
			case 97:
				eventName = "Improve_personal_data";
				break;
			case 98:
				eventName = "log_off_personal_data_page";
				break;
			case 99:
				eventName = "park_dailychlngGuideVideoPlayed";
				break;
			case 100:
				eventName = "voice_code";
				break;
			case 101:
				eventName = "sharing_process";
				break;
			case 102:
				eventName = "courseware_list_button";
				break;
			case 103:
				eventName = "student_zhj_click";
				break;
			case 104:
				eventName = "student_exposure";
				break;
			case 105:
				eventName = "student_click";
				break;
			case 106:
				eventName = "student_result";
				break;
			default:
				eventName = "";
				// Reassigning the parameter changes only the id passed to the constructor below,
				// not the caller's variable.
				id = -1;
				break;
		}
		return new SensorsDataEvent(id, eventName, eventName);
	}
}
