/*
 * Maps integer event ids to analytics events and sends them through the send methods inherited
 * from EventCore. Each static begin, end or event call asks get for a fresh MTAEvent. get looks
 * the id up in a switch that fixes the id, a short name and a tagged name. The caller then invokes
 * the matching sendBeginEvent, sendEndEvent or sendEvent on that object. No state is kept between
 * calls, so a begin and its later end are two separate objects built from the same id.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

/**
 * MTA数据事件
 *  开播类型用 begin 结束用 end 其他一般用 event ， 
 *  开播后的视频播放请用  MTAVideoEvent
 */
public class MTAEvent extends EventCore {

	/**
	 * With no tags, Java picks this overload over the varargs one because a fixed-arity match is
	 * tried first, so the no-argument send method is called rather than one given an empty array.
	 */
	public static void begin(int eventId) {
		get(eventId).sendBeginEvent();
	}

	public static void end(int eventId) {
		get(eventId).sendEndEvent();
	}

	public static void event(int eventId) {
		get(eventId).sendEvent();
	}

	/**
	 * Tags are forwarded unchanged; for example event(7, a, b) builds the id 7 event and passes
	 * the array {a, b} to sendEvent(tags).
	 */
	public static void begin(int eventId, Object... tags) {
		get(eventId).sendBeginEvent(tags);
	}

	/**
	 * An end carries the same names as its begin only if it is given the same id, because get
	 * builds a new object on every call and remembers nothing about the earlier begin.
	 */
	public static void end(int eventId, Object... tags) {
		get(eventId).sendEndEvent(tags);
	}

	public static void event(int eventId, Object... tags) {
		get(eventId).sendEvent(tags);
	}

	/**
	 * Returns a new event per call and caches nothing. Cases are grouped by screen, not sorted by
	 * number, so search the whole switch before adding an id. Java rejects a duplicate case label
	 * at compile time. Ids handled only in MTAVideoEvent (23, 32, 126, 128) fall to the default
	 * here.
	 */
	static private MTAEvent get(int eventId) {
		switch (eventId) {
		////////////////////////// 一、启动页///////////////
		case 1:
			// Example: begin(1) reaches this case and sends a begin event with id 1, short name
			// activityTime and tagged name open_activityTime.
			return new MTAEvent(1, "activityTime", "open_activityTime");
		case 2:
			return new MTAEvent(2, "activityFail", "open_activityFail");
		////////////////////////// 二、 引导页  ///////////////
		case 3:
			return new MTAEvent(3, "openingView", "open_openingView");
		case 4:
			// Timing names like this one (also ids 22, 52, 78, 99 and 117) are listed in this
			// switch, not in MTAVideoEvent, so their begin and end calls go through this class.
			return new MTAEvent(4, "inOpening", "time_inOpening");
		case 5:
			return new MTAEvent(5, "openingSkip", "tap_openingSkip");
		case 22:
			return new MTAEvent(22, "inGuide", "time_inGuide");
		////////////////////////// 三、注册页///////////////
		case 6:
			return new MTAEvent(6, "registerBoard", "tap_registerBoard");
		case 7:
			// The two names are not mechanically derived from each other: here registerUser pairs
			// with tap_register, so each string has to be edited on its own.
			return new MTAEvent(7, "registerUser", "tap_register");
		case 8:
			return new MTAEvent(8, "registerQuit", "tap_registerQuit");
		////////////////////////// 四、登录页///////////////
		case 9:
			return new MTAEvent(9, "loginUser", "tap_loginUser");
		case 10:
			return new MTAEvent(10, "loginLessNumber", "tap_loginLessNumber");
		case 11:
			return new MTAEvent(11, "loginMoreNumber", "tap_loginMoreNumber");
		case 12:
			return new MTAEvent(12, "textLogin", "tap_textLogin");
		case 13:
			return new MTAEvent(13, "passwordLogin", "tap_passwordLogin");
		case 14:
			return new MTAEvent(14, "WechatLogin", "tap_WechatLogin");
		case 15:
			return new MTAEvent(15, "loginFail", "tap_loginFail");
		////////////////////////// 五、完善个人信息///////////////
		case 16:
			return new MTAEvent(16, "finishInfo", "tap_finishInfo");
		case 17:
			return new MTAEvent(17, "defaultInfo", "tap_defaultInfo");
		case 19:
			return new MTAEvent(19, "gradeEdit", "tap_gradeEdit");
		case 18:
			return new MTAEvent(18, "ageEdit", "tap_ageEdit");
		case 20:
			return new MTAEvent(20, "nameEdit", "tap_nameEdit");
		////////////////////////// 六、个人中心///////////////
		case 24:
			return new MTAEvent(24, "personalInfo", "tap_personalInfo");
		case 25:
			return new MTAEvent(25, "personalInfoEdit", "tap_personalInfoEdit");
		case 27:
			return new MTAEvent(27, "evaluateEnter", "tap_evaluateEnter");
		////////////////////////// 七、选课房间页///////////////
		case 26:
			return new MTAEvent(26, "coursePreview", "tap_coursePreview");
		////////////////////////// 八、视听任务页///////////////
		case 33:
			return new MTAEvent(33, "prepareTask", "tap_prepareTask");
		case 37:
			return new MTAEvent(37, "evaluateTask", "tap_evaluateTask");
		case 55:
			return new MTAEvent(55, "testTask", "tap_testTask");
		case 34:
			return new MTAEvent(34, "classTask", "tap_classTask");
		case 36:
			return new MTAEvent(36, "homeworkTask", "tap_homeworkTask");
		case 35:
			return new MTAEvent(35, "previewTask", "tap_previewTask");
		////////////////////////// 九、概念预览页///////////////
		case 38:
			return new MTAEvent(38, "detailView", "tap_detailView");
		case 31:
			return new MTAEvent(31, "conceptView", "tap_conceptView");
		case 40:
			return new MTAEvent(40, "preview", "tap_preview");
		case 41:
			return new MTAEvent(41, "previewAll", "tap_previewAll");
		case 63:
			return new MTAEvent(63, "redoClass", "tap_redoClass");
		case 64:
			return new MTAEvent(64, "redoClassFail", "tap_redoClassFail");
		case 65:
			return new MTAEvent(65, "recordEnter", "tap_recordEnter");
		////////////////////////// 十、已上课时页///////////////
		case 30:
			return new MTAEvent(30, "courseSchedule", "tap_courseSchedule");
		case 39:
			return new MTAEvent(39, "demoClass", "open_demoClass");
		case 103:
			return new MTAEvent(103, "downloads", "open_downloads");
		case 105:
			return new MTAEvent(105, "downloadNow", "tap_downloadNow");
		case 106:
			return new MTAEvent(106, "downloadLater", "tap_downloadLater");
		case 104:
			return new MTAEvent(104, "joinSure", "tap_joinSure");
		case 107:
			return new MTAEvent(107, "landingNumber", "open_landingNumber");
		////////////////////////// 十一、启动上课页///////////////
		case 42:
			return new MTAEvent(42, "classPrepare", "tap_classPrepare");
		////////////////////////// 十二、线上课页（进入教室）///////////////
		case 43:
			return new MTAEvent(43, "classInto", "open_classInto");
		case 44:
			return new MTAEvent(44, "leaveClass", "tap_leaveClass");
		case 108:
			return new MTAEvent(108, "clickTest", "tap_clickTest");
		case 109:
			return new MTAEvent(109, "videoTime", "open_videoTime");
		case 110:
			return new MTAEvent(110, "evenyClassClick", "tap_evenyClassClick");
		case 111:
			return new MTAEvent(111, "openEyeClick", "tap_openEyeClick");
		case 112:
			return new MTAEvent(112, "evenyClassAdjusting", "tap_evenyClassAdjusting");
		case 113:
			return new MTAEvent(113, "seekHelp", "tap_seekHelp");
		case 114:
			return new MTAEvent(114, "sendHelp", "tap_sendHelp");
		case 115:
			return new MTAEvent(115, "successfulHelp", "open_successfulHelp");
		case 116:
			return new MTAEvent(116, "failHelp", "open_failHelp");
		case 117:
			return new MTAEvent(117, "courseTime", "time_courseTime");
		case 118:
			return new MTAEvent(118, "courseQuit", "tap_courseQuit");
		case 121:
			// The short name carries a goover_ prefix that the tagged name lacks, another entry
			// where the pair differs beyond the prefix.
			return new MTAEvent(121, "goover_classAppraise", "tap_classAppraise");
		case 119:
			return new MTAEvent(119, "questionSwitch", "tap_questionSwitch");
		case 120:
			return new MTAEvent(120, "answerRightWrong", "open_answerRightWrong");
		case 45:
			return new MTAEvent(45, "starCount", "tap_starCount");
		case 46:
			return new MTAEvent(46, "starUnCount", "tap_starUnCount");
		case 53:
			return new MTAEvent(53, "askForLeave", "open_askForLeave");
		////////////////////////// 十三、精灵之家///////////////
		case 77:
			return new MTAEvent(77, "spiritHomeEnter", "tap_spiritHomeEnter");
		case 78:
			return new MTAEvent(78, "inSpiritHome", "time_inSpiritHome");
		case 79:
			return new MTAEvent(79, "enterStageEva", "tap_enterStageEva");
		case 80:
			return new MTAEvent(80, "doStageEva", "tap_doStageEva");
		case 82:
			return new MTAEvent(82, "finishStageEva", "open_finishStageEva");
		case 83:
			return new MTAEvent(83, "failStageEva", "open_failStageeEva");
		case 81:
			return new MTAEvent(81, "quiteStageEva", "tap_quiteStageEva");
		case 84:
			return new MTAEvent(84, "timelyParentEva", "tap_timelyParentEva");
		case 89:
			return new MTAEvent(89, "latelyParentEva", "tap_latelyParentEva");
		case 85:
			return new MTAEvent(85, "quiteParentEva", "tap_quiteParentEva");
		case 86:
			return new MTAEvent(86, "alterParentEva", "tap_alterParentEva");
		case 88:
			return new MTAEvent(88, "finishParentEva", "tap_finishParentEva");
		case 90:
			return new MTAEvent(90, "morelateParentEva", "tap_morelateParentEva");
		case 91:
			return new MTAEvent(91, "failParentEva", "open_failParentEva");
		////////////////////////// 十四、上传页///////////////
		case 96:
			return new MTAEvent(96, "uploadLittleVideo", "open_uploadLittleVideo");
		case 97:
			return new MTAEvent(97, "reuploadLittleVideo", "open_reuploadLittleVideo");
		case 98:
			return new MTAEvent(98, "viewLittleVideo", "tap_viewLittleVideo");
		case 99:
			return new MTAEvent(99, "littleVideoTime", "time_littleVideoTime");
		case 100:
			return new MTAEvent(100, "viewHelpVideo", "tap_viewHelpVideo");
		case 92:
			return new MTAEvent(92, "earlyEnterroom", "tap_earlyEnterroom");
		case 101:
			return new MTAEvent(101, "viewTeacherEva", "tap_viewTeacherEva");
		case 87:
			return new MTAEvent(87, "reviseParentEva", "tap_reviseParentEva");
		////////////////////////// 十五、预习页///////////////
		case 93:
			return new MTAEvent(93, "clickCartoon", "open_clickCartoon");
		case 94:
			return new MTAEvent(94, "clickEyeVideo", "open_clickEyeVideo");
		case 95:
			return new MTAEvent(95, "quitePrepare", "tap_quitePrepare");
		////////////////////////// 十六、复习页///////////////
		case 102:
			return new MTAEvent(102, "failUploadLittle", "open_failUploadLittle");
		////////////////// 作业页  ////////////
		case 47:
			return new MTAEvent(47, "homework", "tap_homework");
		case 48:
			return new MTAEvent(48, "homeworkAll", "open_homeworkAll");
		case 49:
			return new MTAEvent(49, "review", "tap_review");
		case 50:
			return new MTAEvent(50, "reviewAll", "tap_reviewAll");
		case 51:
			return new MTAEvent(51, "replay", "tap_replay");
		case 52:
			// inReplay pairs with time_replay, so searching by the short name will not find the
			// tagged name.
			return new MTAEvent(52, "inReplay", "time_replay");
		////////////////////////// 单元测评(课堂测试)///////////////
		case 54:
			return new MTAEvent(54, "testEnter", "tap_testEnter");
		case 56:
			return new MTAEvent(56, "beforeDemoTest", "tap_beforeDemoTest");
		case 57:
			return new MTAEvent(57, "afterDemoTest", "tap_afterDemoTest");
		case 58:
			return new MTAEvent(58, "matchTest", "tap_matchTest");
		case 59:
			return new MTAEvent(59, "subjectTest", "open_subject");
		case 60:
			return new MTAEvent(60, "subjectTestAll", "tap_subjectTestAll");
		/////////// 声音录制页////////
		case 73:
			return new MTAEvent(73, "radioRecordFinish", "open_radioRecordFinish");
		case 74:
			return new MTAEvent(74, "radioRecordFail", "tap_radioRecordFail");
		////////////////////////// 启蒙课//////////////
		case 75:
			return new MTAEvent(75, "beginnerCourse", "open_beginnerCourse");
		case 76:
			return new MTAEvent(76, "beginnerCourseFail", "tap_beginnerCourseFail");
			////////////////////////// 我的课表页///////////////
		case 61:
		    return new MTAEvent(61, "myClassEnter", "tap_myClassEnter");
        ////////////////AI课///////////////////
		case 67:
			return new MTAEvent(67, "AICourseFinish", "open_AICourseFinish");
		case 70:
			return new MTAEvent(70, "AICourseFail", "tap_AICourseFail");
        case 127:
        	// Both names are the same string here and for ids 886 and 122, unlike most entries,
        	// which put a tap_, open_ or time_ prefix on the tagged name only.
        	return new MTAEvent(127, "RES_UPLOAD_ERROR", "RES_UPLOAD_ERROR");
        case 886:
        	return new MTAEvent(886, "log", "log");
        case 124:
        	return new MTAEvent(124, "continueLearning", "tap_continueLearning");
        case 122:
        	return new MTAEvent(122, "activate_student_client", "activate_student_client");
        case 123:
        	return new MTAEvent(123, "re_homework", "tap_reHomework");
        case 125:
        	return new MTAEvent(125, "receiveDemo", "tap_receiveDemo");
		// An unknown id neither throws nor is logged here; it yields an event with id -1 and empty
		// names, and the caller still sends it. MTAVideoEvent instead logs a warning in its
		// default.
		default:
			return new MTAEvent(-1, "", "");
		}

	}

	/**
	 * MTAVideoEvent also calls this constructor to build events for its own ids. The arguments go
	 * straight to EventCore in the order id, short name, tagged name.
	 */
	public MTAEvent(int eventId, String shortPath, String functionAndTag) {
		super(eventId, shortPath, functionAndTag);
	}
}
