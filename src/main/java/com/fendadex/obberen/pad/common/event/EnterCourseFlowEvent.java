package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCoreEx;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The check-point events of entering a class. {@link #startCourseEvent} opens a flow for one
 * course and returns its id; every {@link Builder} made with that id carries the course's
 * properties, so all check points of one entry can be told apart.
 */
public class EnterCourseFlowEvent {
    private static final AtomicInteger NEXT_FLOW = new AtomicInteger();
    private static final Map<Integer, Map<String, Object>> FLOWS = new ConcurrentHashMap<>();

    /** Sends the start of entering the class and returns the id of its flow. */
    public static int startCourseEvent(CourseAdapterClassBean bean) {
        int flow = NEXT_FLOW.incrementAndGet();
        Map<String, Object> info = new HashMap<>();
        info.put("live_id", bean.getLiveId());
        info.put("course_name", bean.getTitle());
        info.put("course_type", bean.getCourseType());
        info.put("subject_id", bean.getSubjectId());
        FLOWS.put(flow, info);
        new Builder("checkpoint_start_course", flow).build().sendEvent();
        return flow;
    }

    public static class Builder extends EventCoreEx.Builder<Builder> {

        public Builder(String key, Integer flow) {
            super(EnterCourseFlowEvent.class, key);
            Map<String, Object> info = flow == null ? null : FLOWS.get(flow);
            if (info != null) {
                for (Map.Entry<String, Object> entry : info.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
            }
        }

        /** Marks the check point failed, with the reason. */
        public Builder setError(String message) {
            return put("Isitsuccessful", "失败").put("fail_reason", message);
        }
    }
}
