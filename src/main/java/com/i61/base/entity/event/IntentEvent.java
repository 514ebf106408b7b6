/*
 * Plain holder pairing an activity name with a params string.
 */
package com.i61.base.entity.event;

public class IntentEvent {
    private String activityName;
    private String params;
}
