/*
 * Sends student-side events by id, appending a device model and a fixed product name to every
 * property list before calling EventCore's sendEvent on a new instance. get maps ids 1 to 27 and
 * leaves an unknown id unchanged with an empty name.
 */
package com.fendadex.obberen.pad.common.event;

import com.blankj.utilcode.util.DeviceUtils;
import com.fendadex.common.event.EventCore;

import java.util.Arrays;

/**
 * 神策 学生端事件，附带设备型号和产品名
 */
public class SensorsDataYoseEvent extends EventCore {

	public SensorsDataYoseEvent(int id, String keyTime, String value) {
		super(id, keyTime, value);
	}

	public static void event(int id, Object... map) {
		// A null varargs array becomes empty, so the copy below always has room for exactly the
		// four appended entries.
		map = map == null ? new Object[0] : map;
		// Arrays.copyOf returns a larger copy, so the caller's array is not modified. For a
		// two-element input such as a key and its value, the result has length 6, and indexes 2 to
		// 5 receive device_model, the model, product_name and the product name, keeping the
		// key-then-value order.
		map = Arrays.copyOf(map, map.length + 4);
		map[map.length - 4] = "device_model";
		map[map.length - 3] = DeviceUtils.getModel();
		map[map.length - 2] = "product_name";
		map[map.length - 1] = "示例应用";
		SensorsDataYoseEvent.get(id).sendEvent(map);
	}

	private static SensorsDataYoseEvent get(int id) {
		String eventName;
		switch (id) {
			case 1:
				eventName = "order_class_view";
				break;
			case 2:
				eventName = "order_class";
				break;
			case 3:
				eventName = "english_page_view";
				break;
			case 4:
				eventName = "testHome_view";
				break;
			case 5:
				eventName = "testHomebubble_view";
				break;
			case 6:
				eventName = "testHomebubble_click";
				break;
			case 7:
				eventName = "test_list_view";
				break;
			case 8:
				eventName = "test_start_click";
				break;
			case 9:
				eventName = "test_view_click";
				break;
			case 10:
				eventName = "classguide_view";
				break;
			case 11:
				eventName = "classguide_click";
				break;
			case 12:
				eventName = "aiguide_view";
				break;
			case 13:
				eventName = "aiguide_click";
				break;
			case 14:
				eventName = "quitclass_click";
				break;
			case 15:
				eventName = "quitclass_confirm_click";
				break;
			case 16:
				eventName = "classroom_leave";
				break;
			case 17:
				eventName = "ailoading_view";
				break;
			case 18:
				eventName = "enter_class";
				break;
			case 19:
				eventName = "specialClass_timetable_description_click";
				break;
			case 20:
				eventName = "specialClass_timetable_course_click";
				break;
			case 21:
				eventName = "specialClass_timetable_drawer_button_click";
				break;
			case 22:
				eventName = "specialClass_timetable_type_click";
				break;
			case 23:
				eventName = "specialClass_timetable_card_click";
				break;
			case 24:
				eventName = "specialClass_timetable_button_click";
				break;
			case 25:
				eventName = "specialClass_timetable_nocourse_view";
				break;
			case 26:
				eventName = "page_leave";
				break;
			case 27:
				eventName = "english_course_button_click";
				break;
			default:
				eventName = "";
				break;
		}
		return new SensorsDataYoseEvent(id, eventName, eventName);
	}
}
