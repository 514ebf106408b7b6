package com.fendadex.obberen.pad.ui.view.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.fendadex.obberen.pad.ui.view.calendar.CalendarUtils;
import com.fendadex.obberen.pad.ui.view.calendar.component.CalendarAttr;
import com.fendadex.obberen.pad.ui.view.calendar.component.State;
import com.fendadex.obberen.pad.ui.view.calendar.interf.IDayRenderer;
import com.fendadex.obberen.pad.ui.view.calendar.model.CalendarDate;

/**
 * One month page of the calendar: six week rows of seven days (the days of the neighbouring months fill the first
 * and last rows), each drawn by the day renderer in its cell.
 */
@SuppressLint("ViewConstructor")
public class CalendarView extends View {

    private static final int ROWS = 6;

    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer dayRenderer;
    private final Week[] weeks = new Week[ROWS];
    private CalendarDate seedDate;

    public CalendarView(Context context, CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        super(context);
        this.weekArrayType = weekArrayType;
        this.dayRenderer = dayRenderer;
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /**
     * Shows the month of {@code date}.
     */
    public void showDate(CalendarDate date) {
        seedDate = date;
        int first = CalendarUtils.getFirstDayColumn(date.year, date.month, weekArrayType);
        int monthDays = CalendarUtils.getMonthDays(date.year, date.month);
        CalendarDate past = CalendarUtils.modifyMonth(date, -1);
        CalendarDate next = CalendarUtils.modifyMonth(date, 1);
        int pastDays = CalendarUtils.getMonthDays(past.year, past.month);
        for (int row = 0; row < ROWS; row++) {
            weeks[row] = new Week(row);
            for (int col = 0; col < 7; col++) {
                int index = row * 7 + col - first + 1;
                CalendarDate cell;
                State state;
                if (index < 1) {
                    cell = new CalendarDate(past.year, past.month, pastDays + index);
                    state = State.PAST_MONTH;
                } else if (index > monthDays) {
                    cell = new CalendarDate(next.year, next.month, index - monthDays);
                    state = State.NEXT_MONTH;
                } else {
                    cell = new CalendarDate(date.year, date.month, index);
                    state = State.CURRENT_MONTH;
                }
                weeks[row].days[col] = new Day(state, cell, row, col);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (seedDate == null) {
            return;
        }
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        for (Week week : weeks) {
            for (Day day : week.days) {
                canvas.save();
                canvas.translate(cellWidth * (day.getPosCol() + 0.5f), cellHeight * (day.getPosRow() + 0.5f));
                dayRenderer.drawDay(canvas, day);
                canvas.restore();
            }
        }
    }
}
