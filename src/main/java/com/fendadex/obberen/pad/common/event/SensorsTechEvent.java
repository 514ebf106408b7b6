/*
 * Sends technical device events by id: ids 1 and 2 map to x86 checks, and any other id yields an
 * empty name with its id unchanged. Properties reach sendEvent untouched.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

/**
 * 神策 技术事件统计
 */
public class SensorsTechEvent extends EventCore {

	public SensorsTechEvent(int id, String keyTime) {
		super(id, keyTime, keyTime);
	}

	public static void event(int id, Object... map) {
		get(id).sendEvent(map);
	}

	private static SensorsTechEvent get(int id) {
		String eventName;
		switch (id) {
			case 1:
				eventName = "is_x86_device";
				break;
            case 2:
                eventName = "is_x86_in_class";
                break;
            default:
                eventName = "";
                break;
        }
        return new SensorsTechEvent(id, eventName);
    }
}
