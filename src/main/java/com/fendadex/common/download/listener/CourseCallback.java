/*
 * Callback that receives the action and resource type of a downloaded course.
 */
package com.fendadex.common.download.listener;

import com.fendadex.common.download.Action;
import com.fendadex.common.download.ResourceType;

public interface CourseCallback {
    void downloadCourseSuccess(Action action, ResourceType resourceType);
}
