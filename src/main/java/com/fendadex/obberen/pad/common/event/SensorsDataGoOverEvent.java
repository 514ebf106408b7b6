/*
 * Sends review-reminder and courseware-click events by id through EventCore's sendEvent, using a
 * new instance for each call; there are no timed begin and end methods.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

/**
 * 神策 事件统计管理
 */
public class SensorsDataGoOverEvent extends EventCore {

	public SensorsDataGoOverEvent(int id, String keyTime, String value) {
		super(id, keyTime, value);
	}

    public static void event(int id, Object... map) {
        SensorsDataGoOverEvent.get(id).sendEvent(map);
    }

    /**
     * Ids 2 to 9 are mapped and id 1 is not. Unlike SensorsDataEvent, default leaves id unchanged,
     * so an unknown id such as 1 is sent with its own value and an empty name.
     */
    private static SensorsDataGoOverEvent get(int id) {
        String eventName;
        switch (id) {
            case 2:
                eventName = "NextLevel_RemindReviewLessons";
                break;
            case 3:
                eventName = "LastLevel_RemindReviewLessons";
                break;
            case 4:
                eventName = "Stay_RemindReviewLess";
                break;
            case 5:
                eventName = "Leave_Stay_RemindReviewLess";
                break;
            case 6:
                eventName = "Stay_Stay_RemindReviewLess";
                break;
            case 7:
                eventName = "RedoTheTopic_RemindReviewLess";
                break;
            case 8:
                eventName = "SkipTheTopic_RemindReviewLess";
                break;
            case 9:
                eventName = "Click_courseware";
                break;
            default:
                eventName = "";
                break;
        }
        return new SensorsDataGoOverEvent(id, eventName, eventName);
    }
}
