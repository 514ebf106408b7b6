/*
 * Lists a calendar cell's states: current, past or next month, or selected.
 */
package com.fendadex.obberen.pad.ui.view.calendar.component;

public enum State {

    CURRENT_MONTH,
    PAST_MONTH,

    NEXT_MONTH,
    SELECT

}
