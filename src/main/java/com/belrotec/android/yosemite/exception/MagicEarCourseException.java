package com.belrotec.android.yosemite.exception;

/**
 * An error in a classroom, reported to crash collection with the course it happened in.
 */
public class MagicEarCourseException extends Exception {

    private MagicEarCourseException(String message) {
        super(message);
    }

    public static MagicEarCourseException newInstance(String courseId, String topic, String msg) {
        return new MagicEarCourseException(String.format("course_id:%s, topic:%s, %s", courseId, topic, msg));
    }
}
