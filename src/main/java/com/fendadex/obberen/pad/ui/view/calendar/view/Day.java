package com.fendadex.obberen.pad.ui.view.calendar.view;

import com.fendadex.obberen.pad.ui.view.calendar.component.State;
import com.fendadex.obberen.pad.ui.view.calendar.model.CalendarDate;

/**
 * One cell of the month grid: its date, where it falls relative to the shown month, and its row and column.
 */
public class Day {
    private final State state;
    private final CalendarDate date;
    private final int posRow;
    private final int posCol;

    public Day(State state, CalendarDate date, int posRow, int posCol) {
        this.state = state;
        this.date = date;
        this.posRow = posRow;
        this.posCol = posCol;
    }

    public State getState() {
        return state;
    }

    public CalendarDate getDate() {
        return date;
    }

    public int getPosRow() {
        return posRow;
    }

    public int getPosCol() {
        return posCol;
    }
}
