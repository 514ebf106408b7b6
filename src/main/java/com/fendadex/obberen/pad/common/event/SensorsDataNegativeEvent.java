/*
 * Reports failure, device-check, popup and exception-unit events by mapping an id to a name and
 * calling EventCore's sendEvent on a new instance. Only the one-shot event path exists here, with
 * no timed begin and end calls. Ids 1 to 48 are mapped, and an unknown id keeps its value with an
 * empty name.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

/**
 * 神策 事件统计管理
 */
public class SensorsDataNegativeEvent extends EventCore {

	public SensorsDataNegativeEvent(int id, String keyTime, String value) {
		super(id, keyTime, value);
	}

	// 点击总数
	public static void event(int id, Object... map) {
		// The property varargs pass through untouched; no device or product fields are added,
		// unlike in SensorsDataYoseEvent.
		SensorsDataNegativeEvent.get(id).sendEvent(map);
	}

	/**
	 * The default branch does not reset id, so an id such as 0 or 49 reaches the constructor
	 * unchanged, together with an empty name.
	 */
	private static SensorsDataNegativeEvent get(int id) {
		String eventName;
		switch (id) {
			case 1:
				eventName = "rush_collapse";
				break;
			case 2:
				eventName = "server_unstable";
				break;
			case 3:
				eventName = "update_time";
				break;
			case 4:
				eventName = "update_failed";
				break;
			case 5:
				eventName = "message_login_failed";
				break;
			case 6:
				eventName = "password_login_failed";
				break;
			case 7:
				eventName = "wechat_login_failed";
				break;
			case 8:
				eventName = "registration_failed";
				break;
			case 9:
				// Ids 9 to 13 name the network, camera, microphone, speaker and courseware checks;
				// their capitalisation is mixed and is passed to the constructor exactly as
				// written.
				eventName = "Network_test";
				break;
			case 10:
                eventName = "camera_test";
                break;
            case 11:
                eventName = "Microphone_test";
                break;
            case 12:
                eventName = "speaker_test";
                break;
            case 13:
                eventName = "Courseware_test";
                break;
            case 14:
                eventName = "API_Response";
                break;
            case 15:
                eventName = "liveAudio_Abnormal";
                break;
            case 16:
                eventName = "liveVideo_Abnormal";
                break;
            case 17:
                // Ids 17 to 36 come in groups of four, each a base name followed by _can, _cant
                // and _close variants. The groups are camera normal 17 to 20, camera abnormal 21
                // to 24, loudspeaker low 25 to 28, microphone normal 29 to 32 and microphone
                // abnormal 33 to 36.
                eventName = "camera_normal_popups";
                break;
            case 18:
                eventName = "camera_normal_popups_can";
                break;
            case 19:
                eventName = "camera_normal_popups_cant";
                break;
            case 20:
                eventName = "camera_normal_popups_close";
                break;
            case 21:
                eventName = "camera_abnormal_popups";
                break;
            case 22:
                eventName = "camera_abnormal_popups_can";
                break;
            case 23:
                eventName = "camera_abnormal_popups_cant";
                break;
            case 24:
                eventName = "camera_abnormal_popups_close";
                break;
            case 25:
                eventName = "loudspeaker_low_popups";
                break;
            case 26:
                eventName = "loudspeaker_low_popups_can";
                break;
            case 27:
                eventName = "loudspeaker_low_popups_cant";
                break;
            case 28:
                eventName = "loudspeaker_low_popups_close";
                break;
            case 29:
                eventName = "microphone_normal_popups";
                break;
            case 30:
                eventName = "microphone_normal_popups_can";
                break;
            case 31:
                eventName = "microphone_normal_popups_cant";
                break;
            case 32:
                eventName = "microphone_normal_popups_close";
                break;
            case 33:
                eventName = "microphone_abnormal_popups";
                break;
            case 34:
                eventName = "microphone_abnormal_popups_can";
                break;
            case 35:
                eventName = "microphone_abnormal_popups_cant";
                break;
            case 36:
                eventName = "microphone_abnormal_popups_close";
                break;
            case 37:
                eventName = "advice_button_online";
                break;
            case 38:
                eventName = "advice_online";
                break;
            case 39:
                // Ids 39 to 47 cover exception-unit events: compel and uncompel pairs, their
                // return_ counterparts, then consult, retest and card variants.
                eventName = "exception_unit_compel";
                break;
            case 40:
                eventName = "exception_unit_uncompel";
                break;
            case 41:
                eventName = "return_exception_unit_compel";
                break;
            case 42:
                eventName = "return_exception_unit_uncompel";
                break;
            case 43:
                eventName = "consult_exception_unit";
                break;
            case 44:
                eventName = "retest_exception_unit";
                break;
            case 45:
                eventName = "check_exception_unit_card";
                break;
            case 46:
                eventName = "consult_exception_unit_card";
                break;
            case 47:
                eventName = "retest_exception_unit_card";
                break;
            case 48:
                // SensorsDataEvent also maps authorization, under id 54, so the same name can be
                // sent from either class.
                eventName = "authorization";
                break;
            default:
                eventName = "";
                break;
        }
        return new SensorsDataNegativeEvent(id, eventName, eventName);
    }
}
