/*
 * Maps secondary click, exposure and makeup ids to event names and sends them via EventCore's
 * sendEvent on a new instance per call. Its constructor takes one name and passes it as both
 * keyTime and value.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

/**
 * 神策 事件统计管理
 */
public class SensorsDataSecondEvent extends EventCore {

	public SensorsDataSecondEvent(int id, String keyTime) {
		super(id, keyTime, keyTime);
	}

	// 点击总数
	public static void event(int id, Object... map) {
		// The properties are forwarded unchanged.
		SensorsDataSecondEvent.get(id).sendEvent(map);
	}

	/**
	 * Ids 1 to 11 and 15 to 27 are mapped. Ids 12 to 14 and any other id hit default, which keeps
	 * the id with an empty name. SensorsDataEvent also maps doMakeup, student_exposure and
	 * student_click, under ids 17, 104 and 105.
	 */
	private static SensorsDataSecondEvent get(int id) {
		String eventName;
		switch (id) {
			case 1:
				eventName = "click_failureReport";
				break;
			case 2:
				eventName = "itConsultation";
				break;
			case 3:
				eventName = "takePhoto";
				break;
			case 4:
				eventName = "speech_analysis";
				break;
			case 5:
				eventName = "Rp_reportBtnClick";
				break;
			case 6:
				eventName = "Rp_questionBtnClick";
				break;
			case 7:
				eventName = "last_makeup";
				break;
			case 8:
				eventName = "nextlevel_makeup";
				break;
			case 9:
				eventName = "finishMakeup";
				break;
			case 10:
				eventName = "redo_finish_Makeup_window";
				break;
			case 11:
				eventName = "doMakeup";
				break;
			case 15:
				eventName = "tap_handup_exposure";
				break;
			case 16:
				eventName = "tap_handup_click";
				break;
            case 17:
                eventName = "note_exposure";
                break;
            case 18:
                eventName = "note_staytime";
                break;
            case 19:
                eventName = "note_click";
                break;
            case 20:
                eventName = "student_serverhelp_guide_exposure";
                break;
			case 21:
				eventName = "student_serverhelp_guide_click";
				break;
			case 22:
				eventName = "student_serverhelp_exposure";
				break;
			case 23:
				eventName = "student_serverhelp_click";
				break;
			case 24:
				eventName = "student_zbj_exposure";
				break;
			case 25:
				eventName = "student_zbj_click";
				break;
			case 26:
				eventName = "student_exposure";
				break;
			case 27:
				eventName = "student_click";
				break;
            default:
                eventName = "";
                break;
        }
        return new SensorsDataSecondEvent(id, eventName);
    }
}
