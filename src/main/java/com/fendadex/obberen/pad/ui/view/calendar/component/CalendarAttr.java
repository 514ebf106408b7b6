package com.fendadex.obberen.pad.ui.view.calendar.component;

/**
 * Settings of the calendar widget.
 */
public class CalendarAttr {

    /**
     * The day a week row starts with.
     */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
