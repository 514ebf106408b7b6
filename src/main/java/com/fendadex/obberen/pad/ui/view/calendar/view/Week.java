/*
 * Holds one calendar row: seven Day slots, all null at first, and the row's index.
 */
package com.fendadex.obberen.pad.ui.view.calendar.view;

public class Week {

    public Day[] days;

    public Week(int row) {
        days = new Day[7];
        this.row = row;
    }

    public int row;
}
