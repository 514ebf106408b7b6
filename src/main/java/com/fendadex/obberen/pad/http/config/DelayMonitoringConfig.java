package com.fendadex.obberen.pad.http.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The APIs whose delay and failures {@link
 * com.fendadex.obberen.pad.http.interceptor.DelayMonitoringInterceptor} reports: the app config and
 * the class entry.
 */
public class DelayMonitoringConfig {
    private static final List<String> MONITORING_LIST = Collections.unmodifiableList(Arrays.asList(
            "/api-class/aic-student-core/publics/appConfig",
            "/api-class/aic-student-core/live/student/goClass"));

    public static List<String> getMonitoringList() {
        return MONITORING_LIST;
    }
}
