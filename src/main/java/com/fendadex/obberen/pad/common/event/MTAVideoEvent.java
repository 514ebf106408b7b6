/*
 * Sends begin and end events for a few video timing ids, building each one as an MTAEvent through
 * its own lookup; it offers no single-event method.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class MTAVideoEvent extends EventCore{
	
	public static void begin(int eventId, Object... tags) {
		get(eventId).sendBeginEvent(tags);
	}
	
	public static void end(int eventId, Object... tags) {
		get(eventId).sendEndEvent(tags);
	}
	
	private static MTAEvent get(int eventId){
		switch (eventId) {
		case 23:
			return new MTAEvent(23, "inConceptVideo", "time_inConceptVideo");
		case 32:
			return new MTAEvent(32, "inConceptView", "time_inConceptView");
		case 126:
			return new MTAEvent(126, "EyeHealthExerciseTime", "time_EyeHealthExerciseTime");
		case 128:
			return new MTAEvent(128, "ExerciseTime", "time_exerciseTime");
		default:
			// Unlike MTAEvent, an unknown id is logged as a warning before the id -1 event is
			// returned and sent.
			KlzzLogWriter.w("传入了错误的MTAVideoEventId! " + eventId);
			return new MTAEvent(-1, "", "");
		}
	}
	
	/** 受保护构造,仅供子类调用 */
	protected MTAVideoEvent() {
		super(0, null, null);
	}
}
