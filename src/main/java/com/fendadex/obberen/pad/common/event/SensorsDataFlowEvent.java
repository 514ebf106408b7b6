/*
 * Maps flow and startup checkpoint ids to event names and sends them through the inherited
 * EventCore methods, building a new instance for each call. It offers a plain event call plus a
 * beginKeyTime and endKeyTime pair, and the two halves of that pair resolve to the same name only
 * when given the same id.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;

/**
 * 神策 事件统计管理
 */
public class SensorsDataFlowEvent extends EventCore {

	public SensorsDataFlowEvent(int id, String keyTime, String value) {
		super(id, keyTime, value);
	}

	// 点击总数
	public static void event(int id, Object... map) {
		SensorsDataFlowEvent.get(id).sendEvent(map);
	}

	// 点击时长开始
	public static void beginKeyTime(int id, String distinctId) {
		// Forwards only the distinctId, with no properties.
		SensorsDataFlowEvent.get(id).sendBeginKeyTimeEvent(distinctId);
	}

	// 点击时长结束
	public static void endKeyTime(int id, Object... map) {
		SensorsDataFlowEvent.get(id).sendEndKeyTimeEvent(map);
	}

	/**
	 * Recognised ids are 1 to 7, 13, 18 to 26 and 28 to 33; case 13 sits after 33, but the order
	 * of the labels does not affect matching. Ids 8 to 12, 14 to 17, 27 and anything else reach
	 * default, which gives an empty name and rewrites id to -1.
	 */
	private static SensorsDataFlowEvent get(int id) {
		String eventName;
		switch (id) {
			case 1:
				eventName = "checkpoint_sdk_ready";
				break;
			case 2:
				eventName = "start_record_success";
				break;
			case 3:
				eventName = "start_upload_recorded_resources";
				break;
			case 4:
				eventName = "get_ossToken";
				break;
			case 5:
				eventName = "cos_upload";
				break;
			case 6:
				eventName = "update_file_upload_status";
				break;
			case 7:
				eventName = "recorded_resources_upload_success";
				break;
			case 18:
				eventName = "startup_start";
				break;
			case 19:
				eventName = "checkpoint_start_geturl_success";
				break;
			case 20:
				eventName = "checkpoint_start_appconfig_success";
				break;
			case 21:
				eventName = "checkpoint_start_h5_resource_head";
				break;
			case 22:
				eventName = "start_h5_resource_down";
				break;
			case 23:
				eventName = "checkpoint_startup_h5_loadurl";
				break;
			case 24:
				eventName = "checkpoint_startup_h5_initH5";
				break;
			case 25:
				eventName = "checkpoint_startup_h5_page_prepared";
				break;
			case 26:
				eventName = "Updates_Download";
				break;
			case 28:
				eventName = "checkpoint_live_ab_course";
				break;
			case 29:
				eventName = "checkpoint_live_laya_course";
				break;
			case 30:
				eventName = "app_pop_exposure";
				break;
			case 31:
				eventName = "app_pop_click";
				break;
			case 32:
				eventName = "app_updates_download";
				break;
			case 33:
				eventName = "app_dkxz";
				break;
			case 13:
				eventName = "checkpoint_live_shutdown_h5";
				break;
			default:
				eventName = "";
				id = -1;
				break;
		}
		return new SensorsDataFlowEvent(id, eventName, eventName);
	}
}
