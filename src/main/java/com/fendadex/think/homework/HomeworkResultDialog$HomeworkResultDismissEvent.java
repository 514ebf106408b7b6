package com.fendadex.think.homework;

/**
 * Empty marker type; its class alone signals that the result dialog was dismissed.
 */
public class HomeworkResultDialog$HomeworkResultDismissEvent {
}
